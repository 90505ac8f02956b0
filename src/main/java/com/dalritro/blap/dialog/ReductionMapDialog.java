/*
 * Asks the user to confirm restoring a map, showing a localized title, three explanation lines, a
 * confirm button and a close icon. onCreate fills the texts from LanguageParserTool and routes
 * confirm taps to DIALOG_CONFIRM and close-icon taps to DIALOG_CLOSE on the registered
 * OnButtonClickListener. Neither tap dismisses the dialog itself. The remaining setters adjust the
 * title, close icon and confirm button and override the defaults onCreate set, so they must run
 * after onCreate.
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

public class ReductionMapDialog extends AlertDialog {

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
    private Context context;
    /**
     * Fraction of screen width for the window; both the one-argument and the theme constructors
     * use 0.8.
     */
    private float size;

    public ReductionMapDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public ReductionMapDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    /**
     * This constructor uses the default size of 0.8 of the screen width.
     */
    public ReductionMapDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.size = 0.8f;
    }

    /**
     * 关闭按钮
     */
    private ImageView mImgaClose;
    private TextView tvTitle;
    private TextView mTvConfirm;
    private TextView tv_explanation;
    private TextView tv_explanation_one;
    private TextView tv_explanation_two;

    /**
     * Caller-owned value carried with the dialog; it is not read here.
     */
    private Object tag;
    public OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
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
        setContentView(R.layout.dialog_reducation_map);

        mImgaClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_explanation = (TextView) findViewById(R.id.tv_explanation);
        tv_explanation_one = (TextView) findViewById(R.id.tv_explanation_one);
        tv_explanation_two = (TextView) findViewById(R.id.tv_explanation_two);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RestoreMap"));
        tv_explanation.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_ConfirmToRestoreTheMap"));
        tv_explanation_one.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RestoreWillIOverwriteTheMap"));
        tv_explanation_two.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_MakeSureChargingOnTheMap"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));


        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so a listener must be registered before the dialog is
                // shown and tapped.
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });


        mImgaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports its own code, 2, so the listener can tell it apart from confirm.
                onButtonClickListener.onClick(DIALOG_CLOSE);
            }
        });


        // At 0.8 on a 1080 px wide screen the window is 864 px wide; height follows the content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden close icon also gives up its space in the
     * layout.
     */
    public void setCloseVisiblty(boolean isshow) {

        if (isshow) {
            mImgaClose.setVisibility(View.VISIBLE);

        } else {
            mImgaClose.setVisibility(View.GONE);
        }
    }


    //设置标题是可见
    public void setTitleViewText(String titlestring) {

        // Visibility is forced back on, so this both undoes an earlier setTitleViewGone and
        // replaces the title set in onCreate.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titlestring);
    }

    //设置标题隐藏
    public void setTitleViewGone() {
        tvTitle.setVisibility(View.GONE);
    }


    public void setViewColosR(int colos) {

        mTvConfirm.setTextColor(colos);
    }

    public void setRightViewText(String string) {

        // Overrides the default label from onCreate; called before onCreate, it would find
        // mTvConfirm still null.
        mTvConfirm.setText(string);
    }
}
