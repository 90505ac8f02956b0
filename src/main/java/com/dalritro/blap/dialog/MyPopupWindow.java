/*
 * Base for a full-screen notice popup with a title, a message, and cancel and confirm texts. Each
 * constructor stores its arguments, builds the popup through initView and then calls the
 * subclass's showPopupWindow, where the public view fields can be given click handlers. The popup
 * itself appears a second later through popupHandler, centred on the activity's window, and only
 * if that activity is still running and attached.
 */
package com.dalritro.blap.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * @file MyPopupWindow
 * @brief 提示弹出窗
 *
 */
public abstract class MyPopupWindow {
    public PopupWindow menuPop_order = null;
    public View menuView_order;
    public TextView titleTV, orderContentTV, cancelTV, okTV;
    public View orderView;
    Context context;
    View view;

    /**
     * Default message, used by the two-argument constructor; the other constructors replace it
     * before initView reads it.
     */
    String content = LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut");
    String okStr;
    String title;
    boolean isShowCancel= true;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the popup, and that thread needs one.
     */
    private Handler popupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (context != null) {
                        // Shows the popup only when the context is an Activity that is not
                        // finishing and whose decor view has a window token; otherwise the message
                        // is dropped and the popup never appears.
                        if (context instanceof Activity && !((Activity) context).isFinishing()
                                && ((Activity) context).getWindow().getDecorView().getWindowToken() != null) {
                            menuPop_order.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                    Gravity.CENTER, 0, 0);
                            menuPop_order.update();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 创建弹出窗口
     * 
     * @param context
     * @param showView
     */
    public MyPopupWindow(Context context, View showView) {
        this.context = context;
        this.view = showView;
        initView();
        // showPopupWindow runs inside this constructor, before the subclass's own field
        // initializers and constructor body have run, so it must not rely on them.
        showPopupWindow();
    }
    public MyPopupWindow(Context context, View showView, String content) {
        this.context = context;
        this.view = showView;
        this.content = content;
        initView();
        showPopupWindow();
    }

    public MyPopupWindow(Context context, View showView, String content,boolean isShowCancel) {
        this.context = context;
        this.view = showView;
        this.content = content;
        this.isShowCancel = isShowCancel;
        initView();
        showPopupWindow();
    }
    private void initView() {
        if (menuPop_order == null) {
            menuView_order =
                    LayoutInflater.from(context).inflate(R.layout.dialog_my_popuwindow, null);

            // Fills the parent in both directions and is focusable, so it takes key and touch
            // input while shown.
            menuPop_order = new PopupWindow(menuView_order, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            menuPop_order.setAnimationStyle(R.style.popwin_anim_style);
            menuPop_order.setOutsideTouchable(true); // 设置点击屏幕其他地方弹出框消失
            menuPop_order.setFocusable(true);

            titleTV = (TextView) menuView_order.findViewById(R.id.titleTV);
            orderContentTV = (TextView) menuView_order.findViewById(R.id.contentTV);
            orderView = menuView_order.findViewById(R.id.orderView);
            cancelTV = (TextView) menuView_order.findViewById(R.id.cancelTV);
            okTV = (TextView) menuView_order.findViewById(R.id.okTV);
            titleTV.setText(LanguageParserTool
                    .getInstance().getStringValue("COM_Notice"));
            orderContentTV.setText(LanguageParserTool
                    .getInstance().getStringValue("COM_NetworkTimedOut"));
            cancelTV.setText(LanguageParserTool
                    .getInstance().getStringValue("COM_Cancel"));
            okTV.setText(LanguageParserTool
                    .getInstance().getStringValue("COM_Confirm"));
            // Hiding cancel leaves orderView visible.
            if (isShowCancel)
                cancelTV.setVisibility(View.VISIBLE);
            else
                cancelTV.setVisibility(View.GONE);
            // The given content replaces the default message text set just above.
            orderContentTV.setText(content);
            // 延迟一秒后居中显示
            if (menuPop_order != null && !menuPop_order.isShowing()) {
                popupHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * 展示弹出窗
     */
    public abstract void showPopupWindow();
}
