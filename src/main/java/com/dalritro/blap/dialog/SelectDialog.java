/*
 * Shows a general choice dialog with an optional title, a message, cancel and confirm buttons, and
 * a close icon. onCreate labels the two buttons from LanguageParserTool but leaves the title and
 * message to the caller. It routes cancel, confirm and close taps to the listener as
 * DIALOG_DISMISS, DIALOG_CONFIRM and DIALOG_CLOSE without dismissing the dialog. The setters that
 * hide the cancel button, divider, close icon or title, and that set texts and colors, work on
 * views found in onCreate, so they belong after show().
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class SelectDialog extends AlertDialog {

    private Context context;
    /**
     * Fraction of screen width the window occupies; every constructor except the float one uses
     * 0.8.
     */
    private float size;

    /**
     * dialog 被取消
     **/
    public static final int DIALOG_DISMISS = 0;

    /**
     * dialog 被确定
     **/
    public static final int DIALOG_CONFIRM = 1;

    /**
     * dialog 关闭
     **/
    public static final int DIALOG_CLOSE = 2;

    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private View orderView;
    private TextView mDialogSelect;

    /**
     * Arbitrary caller value kept with the dialog; never read here.
     */
    private Object tag;
    public OnButtonClickListener onButtonClickListener;
    private ImageView mImgaClose;
    private TextView tvTitle;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public SelectDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public SelectDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    /**
     * This constructor uses the same default size as SelectDialog(Context).
     */
    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.size = 0.8f;
    }

    /**
     * Click callback
     */
    public interface OnButtonClickListener {
        /**
         * Pass the click type to the interface
         * @param dialogType dialog click type
         */
        void onClick(int dialogType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);

        mImgaClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));

        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons calls the listener without a check, so it must be set
                // before any tap.
                onButtonClickListener.onClick(DIALOG_DISMISS);

            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });


        mImgaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close sends 2, a code distinct from cancel's 0, so listeners can treat the icon
                // separately.
                onButtonClickListener.onClick(DIALOG_CLOSE);
            }
        });


        // For example, a 720 px screen width times 0.8 gives 576 px; height wraps the content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth()*size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    //dialog*单个按钮
    public void setSinleButton(boolean isleft) {
        // true hides cancel together with its divider, leaving confirm alone; false shows both
        // again.
        if (isleft) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    //关闭按钮控制显影
    public void setCloseVisiblty(boolean isshow) {

        // Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        if (isshow) {
            mImgaClose.setVisibility(View.VISIBLE);

        } else {
            mImgaClose.setVisibility(View.GONE);
        }
    }
    /**
     * Hides cancel but keeps the divider, unlike setSinleButton(true).
     */
    public void setDissButtonGone() {
        mTvDismiss.setVisibility(View.GONE);
    }

    //重置contentView的居中属性
    public void setContentGravity(int gravity) {

        mDialogSelect.setGravity(gravity);
    }


    //设置标题是可见
    public void setTitleViewText(String titlestring) {

        // Visibility is forced on because setTitleViewGone may have hidden the title; onCreate
        // gives the title no text of its own.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titlestring);
    }

    //设置标题隐藏
    public void setTitleViewGone() {
        tvTitle.setVisibility(View.GONE);
    }


    /**
     * Sets the message body, which onCreate leaves unset.
     */
    public void setinistView(String dialogtext) {
        mDialogSelect.setText(dialogtext);
    }

    public void setViewColosL(int colos) {

        mTvDismiss.setTextColor(colos);
    }

    public void setViewColosR(int colos) {

        // colos is a resolved color int, not a resource id, since setTextColor takes the color
        // value directly.
        mTvConfirm.setTextColor(colos);
    }

    public void setRightViewText(String string) {

        mTvConfirm.setText(string);
    }

    public void setDissViewText(String string) {

        mTvDismiss.setText(string);
    }


}
