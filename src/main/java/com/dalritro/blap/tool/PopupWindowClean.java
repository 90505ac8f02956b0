/*
 * Shows a full-screen popup from the dialog_clean layout, with the cancelTV text looked up through
 * LanguageParserTool. The constructor inflates and configures the popup, queues a message that
 * shows it centered about one second later, then calls the subclass's showPopupWindow. The context
 * must be an Activity, since the handler casts it to one. Tapping the popup's root view dismisses
 * it and re-enables clearCacheTV.
 */
package com.dalritro.blap.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;

public abstract class PopupWindowClean {

    public TextView clearCacheTV;
    public TextView cancelTV, titleTV, okTV;
    public PopupWindow menuPop_order = null;
    public View menuView_order, orderView;
    Context context;
    View view;
    public PopupWindowClean(Context context, TextView clearCacheTV) {
        this.context = context;
        this.clearCacheTV = clearCacheTV;
        initView();
        showPopupWindow();
    }

    private void initView() {
        // 初始化菜单pop
        if (menuPop_order == null) {
            menuView_order = LayoutInflater.from(context).inflate(R.layout.dialog_clean, null);
            menuPop_order = new PopupWindow(menuView_order, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            menuPop_order.setAnimationStyle(R.style.popwin_anim_style);
            menuPop_order.setOutsideTouchable(false);
            menuPop_order.setFocusable(false);
            menuView_order.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (menuPop_order.isShowing()) {
                        // clearCacheTV is re-enabled only here, when a tap dismisses the popup.
                        clearCacheTV.setEnabled(true);
                        menuPop_order.dismiss();
                    }
                }
            });

            cancelTV = (TextView) menuView_order.findViewById(R.id.cancelTV);
            cancelTV.setText(LanguageParserTool.getInstance().getStringValue("CT_ClearCompleted"));
            if (menuPop_order != null && !menuPop_order.isShowing()) {
                popupHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists when initView
     * queues its message; the no-argument Handler binds to the constructing thread's Looper, so
     * construction needs a thread that has one.
     */
    private Handler popupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    View decorView = ((Activity) context).getWindow().getDecorView();
                    // Showing is skipped when the activity is finishing or its decor view has no
                    // window token yet, because the popup needs an attached window.
                    if (menuPop_order != null && !((Activity) context).isFinishing() && decorView.getWindowToken() != null) {
                        menuPop_order.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                        menuPop_order.update();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 展示popupWindow
     */
    public abstract void showPopupWindow();
}
