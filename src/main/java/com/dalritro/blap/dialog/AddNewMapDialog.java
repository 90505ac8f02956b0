/*
 * Builds a confirmation dialog with an optional title, a message, cancel and confirm buttons and a
 * close icon. Each control only reports a status code to the single listener set through
 * setOnButtonClickListener: 0 for cancel, 1 for confirm, 2 for close. The dialog never dismisses
 * itself, so the listener must do it. Views are bound in onCreate, which runs on the first show(),
 * so the setters that change text, colours or visibility work only after that; before it the view
 * fields are null.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

/**
 * 创建新地图
 *
 */
public class AddNewMapDialog extends AlertDialog {

    private Context        context;
    /**
     * Fraction of the screen width; 0.8 unless a value is given to the float constructor.
     */
    private float          size;
    private TextView       mDialogSelect;
    private TextView       mTvConfirm;
    private TextView       mTvDismiss;
    private TextView       tvTitle;// 标题
    private View           orderView;
    private ImageView      mImgaClose;// 关闭菜单
    public OnButtonClickListener onButtonClickListener;
    /**
     * Held for the caller to read back, for example inside the listener; the dialog itself never
     * reads it.
     */
    private Object         tag;// 储存需要携带参数
    public static final int DIALOG_DISMISS = 0;// 取消
    public static final int DIALOG_CONFIRM = 1;// 确认
    public static final int DIALOG_CLOSE   = 2;// 关闭

    /**
     * 创建对话框
     * 
     * @param context
     *            上下文
     */
    public AddNewMapDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    /**
     * This constructor uses the same default size as the single-argument constructor.
     */
    public AddNewMapDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.size = 0.8f;
    }
    /**
     *
     * @param context
     *            上下文
     * @param size
     *            设置对话框大小
     */
    public AddNewMapDialog(Context context, float size) {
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
    /**
     * Binds the views and sets the localized default button labels. The listener is read when a
     * button is clicked, not here, so it may be set at any time before the first click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_new_map);
        // 绑定控件
        mImgaClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        // 默认取消事件
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            // Clicks call the listener without a null check, so setOnButtonClickListener must have
            // been called before the user can tap.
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
        // 默认关闭事件
        mImgaClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CLOSE);

            }
        });
        // Width is the screen width times size, cut to an int: 1080 pixels at 0.8 gives 864.
        // Height follows the content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LayoutParams.WRAP_CONTENT);
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /* 单按钮 */
    public void setSinleButton(boolean isSinleButton) {
        // True hides cancel together with orderView, which sits between the buttons, leaving
        // confirm alone; false shows both again.
        if (isSinleButton == true) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /* 关闭按钮显示与否 */
    public void setCloseVisiblty(boolean isCloseVisiblty) {
        // Hides or shows only the close icon; while it is visible, its click still reports
        // DIALOG_CLOSE.
        if (isCloseVisiblty == true) {
            mImgaClose.setVisibility(View.VISIBLE);
        } else {
            mImgaClose.setVisibility(View.GONE);
        }
    }

    public void setDissButtonGone() {
        // Unlike setSinleButton(true), this leaves orderView visible.
        mTvDismiss.setVisibility(View.GONE);
    }

    /* 设置字符显示的对齐方式 */
    public void setContentGravity(int setContentGravity) {
        mDialogSelect.setGravity(setContentGravity);
    }

    public void setTitleViewText(String titleViewText) {
        // Also makes the title visible, so it undoes an earlier setTitleViewGone.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleViewText);
    }
    public void setTitleViewGone() {
        tvTitle.setVisibility(View.GONE);

    }
    /* 设置显示文案 */
    public void setinistView(String settext) {
        mDialogSelect.setText(settext);
    }

    public void setViewColosL(int color) {
        // L colours the cancel button; setViewColosR colours confirm.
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
         * @param status
         *            取消、确定或关闭
         */
        public void onClick(int status);
    }

}
