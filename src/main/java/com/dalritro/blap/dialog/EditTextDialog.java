/*
 * Asks the user for a short text in a dialog with a prompt, a text field capped at 40 characters,
 * and cancel and confirm buttons. A TextWatcher keeps confirm grey and unclickable while the field
 * is empty and enables it once text is present. Pressing Done or Enter on the keyboard also
 * confirms under the same rule. The buttons only send 0 or 1 to the listener, and the caller reads
 * the text with getEditext and dismisses the dialog itself. Views are bound in onCreate, on the
 * first show(), so every setter must come after that.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

/**
 * 带一个输入框对话框
 * 
 */
public class EditTextDialog extends AlertDialog {

    private Context         context;
    private float           size;
    private TextView        mDialogSelect;
    private EditText        edit_name;
    private TextView        mTvConfirm;
    private TextView        mTvDismiss;
    private View            orderView;
    /**
     * Must be set before the buttons are tapped: button clicks call it without a null check,
     * unlike the keyboard path.
     */
    public OnButtonClickListener onButtonClickListener;
    private Object          tag;
    public static final int DIALOG_DISMISS = 0;// 取消
    public static final int DIALOG_CONFIRM = 1;// 确认

    /**
     * 创建对话框
     * 
     * @param context
     *            上下文
     */
    public EditTextDialog(Context context) {
        super(context);
        this.context = context;
        // Default width fraction of the screen, also used by the theme constructor.
        this.size = 0.8f;
    }
    
    /**
     * This constructor uses the default size of 0.8.
     */
    public EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.size = 0.8f;
    }

    /**
     * 创建对话框
     * 
     * @param context
     *            上下文
     * @param size
     *            设置对话框大小
     */
    public EditTextDialog(Context context, float size) {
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
        setContentView(R.layout.dialog_share);
        // 绑定控件
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        edit_name = (EditText) findViewById(R.id.edit_name);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        edit_name.setHint(LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInputMapName"));
        // The watcher is attached before any text is set, so later calls to setEditext or
        // setEditView also update the confirm button.
        edit_name.addTextChangedListener(textWatcher);
        mDialogSelect.setText(LanguageParserTool.getInstance().getStringValue("CT_InputAccountYouShare"));
        // 默认取消事件
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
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
        // setOnClickListener above makes the view clickable, so this call must come after it for
        // confirm to start disabled while the field is empty.
        mTvConfirm.setClickable(false);
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from
        // showing; clearing it lets the keyboard open for the text field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The filter also applies to text set from code, so setEditext with 50 characters keeps
        // only the first 40.
        edit_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
        edit_name.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done or Enter (on key down) confirms only when the field is non-empty,
                // like the confirm button.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    edit_name.requestFocus();
                    // IME actions arrive with a null event. A hardware Enter sends both a down and
                    // an up event, and only the down one confirms, so one press fires once.
                    // Returning true consumes the action whether or not the field is empty.
                    if(onButtonClickListener!=null && !TextUtils.isEmpty(edit_name.getText().toString())
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                        onButtonClickListener.onClick(DIALOG_CONFIRM);
                    return true;
                }
                return false;
            }
        });
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /* 单按钮 */
    public void setSinleButton(boolean isSinleButton) {
        if (isSinleButton == true) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);

        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);

        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; both hold the same text at this point. Deleting the
            // last character makes the field empty and disables confirm again.
            if (!TextUtils.isEmpty(edit_name.getText().toString())) {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.dark_black));
                mTvConfirm.setClickable(true);
            } else {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.gray_deep));
                mTvConfirm.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns the text as typed, not trimmed; a field holding only spaces passes the empty check
     * and can be confirmed.
     */
    public String getEditext() {
            return edit_name.getText().toString();
    }
    /**
     * Text longer than 40 characters is cut by the filter; the cursor goes to the end of what is kept.
     */
    public void setEditext(String StrName) {
        edit_name.setText(StrName);
        edit_name.setSelection(edit_name.getText().length());
    }

    public void setDissButtonGone() {
        mTvDismiss.setVisibility(View.GONE);
    }

    /* 设置字符显示的对齐方式 */
    public void setContentGravity(int setContentGravity) {
        mDialogSelect.setGravity(setContentGravity);
    }

    /* 设置显示文案 */
    public void setinistView(String fristStr) {
        mDialogSelect.setText(fristStr);
    }

    public void setEditView(String fristStr) {
        // Sets the text like setEditext but does not move the cursor to the end.
        edit_name.setText(fristStr);
    }

    public void setViewColosL(int color) {
        mTvDismiss.setTextColor(color);
    }

    public void setViewColosR(int color) {
        // R is confirm; a colour set here is replaced by the watcher on the next text change.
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
         *            状态
         */
        public void onClick(int dialogStat);
    }

}
