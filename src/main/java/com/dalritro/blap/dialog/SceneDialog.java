/*
 * Collects a scene name with an input field capped at 20 characters plus cancel and confirm
 * buttons; the heading, hint and labels come from LanguageParserTool. A TextWatcher on the field
 * greys out the confirm button and makes it unclickable while the text is empty. It restores the
 * dark color and clickability once there is text. Button taps send DIALOG_DISMISS or
 * DIALOG_CONFIRM to the registered listener without closing the dialog, and the listener can read
 * the entered name through getEditext. The soft keyboard is forced visible when the window
 * appears, and all view setters and getters need onCreate to have run first.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class SceneDialog extends AlertDialog {

    private EditText edit_name;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private View orderView;
    private Context context;
    /**
     * Fraction of the screen width used for the window; 0.8 by default.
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
    private TextView mDialogSelect;
    private Object tag;
    public OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public SceneDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public SceneDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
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
        setContentView(R.layout.dialog_scene);
        //设置dialog的居中标题
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        //设置dialog的输入框
        edit_name = (EditText) findViewById(R.id.edit_name);
        //取消按钮
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        //确定按钮
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        //分割线
        orderView = findViewById(R.id.orderView);
        //文字变化的监听
        edit_name.addTextChangedListener(textWatcher);
        //editext提示文字
        edit_name.setHint(LanguageParserTool.getInstance().getStringValue("MA_PleaseInputSceneName"));
        mDialogSelect.setText(LanguageParserTool.getInstance().getStringValue("MA_AddAScene"));
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        // LengthFilter(20) truncates typed, pasted or setEditext text, so a 25-character value
        // keeps only its first 20 characters.
        edit_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set beforehand, because it is invoked without a null check.
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });

        // For example, a 1080 px screen at 0.8 gives an 864 px wide window, with height wrapping
        // the content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //弹出时始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 0.3 gives a light dim; 0 would leave what is behind the dialog undimmed.
        getWindow().setDimAmount(0.3f);
    }


    //设置监听，检测输入框的文字是否改变，改变后根据文字的内容设置确定按钮的颜色
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Checks the field's current text. Deleting the last character leaves an empty string,
            // which turns confirm gray_deep and unclickable, while typing one character turns it
            // dark_black and clickable again. This works because the watcher is registered in
            // onCreate after edit_name and mTvConfirm are assigned.
            if(TextUtils.isEmpty(edit_name.getText().toString())){

                mTvConfirm.setTextColor(context.getResources().getColor(R.color.gray_deep));
                mTvConfirm.setClickable(false);
            }else{
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.dark_black));
                mTvConfirm.setClickable(true);
            }
            if(TextUtils.isEmpty(edit_name.getText().toString())){
                // Reapplies the localized hint whenever the field becomes empty.
                edit_name.setHint(LanguageParserTool.getInstance().getStringValue("MA_PleaseInputSceneName"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void show() {
        super.show();
    }

    //dialog*单个按钮
    public void setSinleButton(boolean isleft) {
        if (isleft) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    //返回editext的内容
    public String getEditext() {
        // Returns the raw text, possibly empty and untrimmed, so a name made only of spaces comes
        // back as is.
        return edit_name.getText().toString();
    }

    //设置editext的内容
    public void setEditext(String editext) {
        // setText fires the watcher, so a non-empty value also enables and darkens the confirm
        // button.
        edit_name.setText(editext);
        // Null clears the field, because setText treats null as empty, and the cursor move is
        // skipped.
        if (editext != null) {
            edit_name.setSelection(edit_name.getText().length());//将光标移至文字末尾
        }
    }

    public void setDissButtonGone() {
        // Hides only the cancel button; unlike setSinleButton(true), the divider stays visible.
        mTvDismiss.setVisibility(View.GONE);
    }

    //重置contentView的居中属性
    public void setContentGravity(int gravity) {

        // Applies to the heading view, not to the input field.
        mDialogSelect.setGravity(gravity);
    }

    public void setinistView(String dialogtext) {
        mDialogSelect.setText(dialogtext);
    }

    public void setViewColosL(int colos) {

        mTvDismiss.setTextColor(colos);
    }

    public void setViewColosR(int colos) {

        mTvConfirm.setTextColor(colos);
    }

    public void setRightViewText(String string) {

        mTvConfirm.setText(string);
    }

    public void setDissViewText(String string) {

        mTvDismiss.setText(string);
    }

}
