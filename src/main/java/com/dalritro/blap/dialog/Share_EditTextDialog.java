/*
 * Shows a dialog with a localized title, one text field and cancel and confirm buttons, sized to a
 * fraction of the screen width on a transparent window background. onCreate inflates the layout
 * and sends both buttons and the keyboard's done or Enter action to the single
 * OnButtonClickListener as DIALOG_DISMISS or DIALOG_CONFIRM. The dialog takes no other action on
 * these events, and the caller reads the typed text through getEditext. A text watcher greys out
 * the confirm button and makes it unclickable while the field is empty. The view setters use views
 * created in onCreate, so they work only after the dialog has been shown or created.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class Share_EditTextDialog extends AlertDialog {
    /**
     * Kept so the text watcher can resolve the colour resources it applies to the confirm button.
     */
    private Context context;
    /**
     * 对话框Left按钮 <br/>
     * 取消按钮
     */
    public static final int DIALOG_DISMISS = 0;
    /**
     * 对话框Right按钮 <br/>
     * 确认按钮
     */
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Receives DIALOG_DISMISS or DIALOG_CONFIRM. Both button handlers call it directly, so it must
     * be set before the user can tap either button.
     */
    public OnButtonClickListener onButtonClickListener;
    private TextView mDialogSelect;//标题
    private EditText edit_name;//用户输入框
    /**
     * Hidden and shown together with the cancel button by setSinleButton; setDissButtonGone leaves
     * it as it is.
     */
    private View orderView;

    private TextView mTvDismiss;// Left按钮  取消按钮
    private TextView mTvConfirm;// Right按钮 确认按钮


    /**
     * Opaque caller data; the dialog stores it and never reads it.
     */
    private Object tag;//标记符


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Fraction of screen width used for the window.
     */
    private float size;

    /**
     * The default width is 80% of the screen, so a 1080-pixel-wide screen gives an 864-pixel
     * window.
     */
    public Share_EditTextDialog(Context context) {
        super(context);
        this.context=context;
        size=0.8f;
    }

    /**
     * size is used as given, with no range check; 0.5f on a 1080-pixel screen gives a 540-pixel
     * window.
     */
    public Share_EditTextDialog(Context context, float size) {
        super(context);
        this.context=context;
        this.size=size;
    }

    /**
     * Applies the given theme but keeps the default 0.8 width fraction.
     */
    public Share_EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        size=0.8f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);//标题
        edit_name = (EditText) findViewById(R.id.edit_name);//用户输入账户
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);//左边
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);//右边
        orderView=findViewById(R.id.orderView);
        // The watcher is attached before any text is set, so later setEditext calls also update
        // the confirm button's state.
        edit_name.addTextChangedListener(textWatcher);

        mDialogSelect.setText(LanguageParserTool.getInstance().getStringValue("CT_InputAccountYouShare"));
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        // 点击取消事件
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });
        // 点击确定事件
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // setOnClickListener above marks the view clickable, so this call must come after it to
        // keep confirm inert until text is typed.
        mTvConfirm.setClickable(false);
        // 设置自定义Dialog宽度
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Soft keyboards send IME_ACTION_DONE, while hardware keyboards send a key event
                // with a null-safe check on ENTER. Either path confirms even when the field is
                // empty (the caller then shows its hint); a key event confirms only on key down.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //处理事件
                    edit_name.requestFocus();
                    // The ACTION_UP of the same Enter press also reaches this method and is
                    // consumed by the return below without a second confirm.
                    if(onButtonClickListener!=null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)){
                        onButtonClickListener.onClick(DIALOG_CONFIRM);
                    }

                    // Returning true consumes the action, so the editor does not run its own
                    // default handling for it.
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

    /**
     * 标题和确定按钮
     *
     * @param one true 则不显示取消按钮
     */
    public void setSinleButton(boolean one) {
        if (one) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the raw field text, untrimmed; it is empty, not null, when nothing was typed.
     */
    public String getEditext() {
        return edit_name.getText().toString();
    }
    public void setEditext(String str) {
        edit_name.setText(str);
    }

    /**
     * Unlike setSinleButton(true), this hides only the cancel button and leaves orderView visible.
     */
    public void setDissButtonGone(){
        mTvDismiss.setVisibility(View.GONE);
    }

    public void setContentGravity(int gravity) {
        mDialogSelect.setGravity(gravity);
    }

    public void setinistView(String str) {
        mDialogSelect.setText(str);
    }

    public void setViewColosL(int color) {
        mTvDismiss.setTextColor(color);
    }

    public void setViewColosR(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setRightViewText(String str) {
        mTvConfirm.setText(str);
    }

    public void setDissViewText(String str) {
        mTvDismiss.setText(str);
    }
    /**
     * beforeTextChanged checks the text before an edit and onTextChanged checks it after, and the
     * later call sets the final state. For example, typing the first letter first disables the
     * button on "" and then enables it on "a".
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (TextUtils.isEmpty(edit_name.getText().toString())) {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.gray_deep));
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.dark_black));
                mTvConfirm.setClickable(true);
            }
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (TextUtils.isEmpty(edit_name.getText().toString())) {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.gray_deep));
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setTextColor(context.getResources().getColor(R.color.dark_black));
                mTvConfirm.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public interface OnButtonClickListener {
        void onClick(int which);
    }

}
