/*
 * Builds a plain two-button confirmation dialog with a message, cancel and confirm. Each button
 * only passes 0 (cancel) or 1 (confirm) to the listener, and closing the dialog is left to the
 * listener. It works like AddNewMapDialog without the title and close icon, with a default width
 * of 0.7 of the screen and a window dim of 0.3. Views exist only after onCreate, which runs on the
 * first show(), so the text, colour and visibility setters must be called after that.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class CommDialog extends AlertDialog {

    private Context        context;
    private float          size;
    private TextView       mDialogSelect;
    private TextView       mTvConfirm;
    private TextView       mTvDismiss;
    private View           orderView;
    public OnButtonClickListener onButtonClickListener;
    private Object         tag;// 储存需要携带参数
    public static final int DIALOG_DISMISS = 0;// 取消
    public static final int DIALOG_CONFIRM = 1;// 确认

    /**
     * 创建对话框
     * 
     * @param context
     *            上下文
     */
    public CommDialog(Context context) {
        super(context);
        this.context = context;
        // Default width fraction; on a 1080-pixel-wide screen 0.7 gives 756 pixels.
        this.size = 0.7f;
    }

    /**
     * 创建对话框
     * 
     * @param context
     *            上下文
     * @param size
     *            设置对话框大小
     */
    public CommDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    /**
     * 设置按钮点击事件
     * 
     * @param onButtonClickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm);
        // 绑定控件
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        // 默认取消事件
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            // There is no null check here: the listener must be set before a button can be
            // pressed.
            @Override
            public void onClick(View arg0) {
                // 执行监听事件
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });
        // 默认确定事件
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 执行监听事件
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Darkens what lies behind the dialog by 0.3; 0 would leave it undimmed and 1 fully dark.
        getWindow().setDimAmount(0.3f);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /* 单按钮 */
    public void setSinleButton(boolean isSinleButton) {
        // Hiding cancel also hides orderView, which sits between the two buttons; false restores
        // both.
        if (isSinleButton == true) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);

        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);

        }
    }

    /* 设置字符显示的对齐方式 */
    public void setContentGravity(int setContentGravity) {
        // Takes Gravity constants such as Gravity.CENTER and applies them to the message text.
        mDialogSelect.setGravity(setContentGravity);
    }

    /* 设置显示文案 */
    public void setinistView(String settext) {
        mDialogSelect.setText(settext);
    }

    /**
     * L is the cancel button and R, in setViewColosR, is the confirm button.
     */
    public void setViewColosL(int color) {
        mTvDismiss.setTextColor(color);
    }

    public void setViewColosR(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setRightViewText(String settext) {
        mTvConfirm.setText(settext);
    }

    public void setDissViewText(String settext) {
        mTvDismiss.setText(settext);
    }

    public interface OnButtonClickListener {
        /**
         * 监听点击事件
         * 
         * @param dialogStat
         *            取消或确定
         */
        public void onClick(int dialogStat);
    }

}
