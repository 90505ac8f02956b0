/*
 * Shows a two-button confirmation dialog whose title, message and button labels default to
 * localized strings fetched from LanguageParserTool by key, which callers can then override.
 * onCreate inflates the layout, looks up the views and wires cancel and confirm to report
 * DIALOG_DISMISS or DIALOG_CONFIRM to the registered OnButtonClickListener. Neither tap closes the
 * dialog, so the listener decides whether to dismiss it. The text, color, gravity and
 * single-button setters use views that only exist after onCreate, which runs when the dialog is
 * first shown, so call them after show().
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class NormalDialog extends AlertDialog {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_dismiss;
    private TextView tv_confirm;
    private View orderView;
    private Context context;
    /**
     * Fraction of the screen width the window takes; the one-argument constructor sets it to 0.8.
     */
    private float size;

    /**dialog 被取消 **/
    public static final int DIALOG_DISMISS = 0;

    /**dialog 被确定  **/
    public static final int DIALOG_CONFIRM = 1;

    /**
     * Opaque value the caller can keep with the dialog; nothing in this class reads it.
     */
    private Object tag;
    public OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public NormalDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public NormalDialog(Context context, float size) {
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
        setContentView(R.layout.dialog_normal);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("COM_WarmWarning"));
        tv_confirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        tv_dismiss.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        tv_content.setText(LanguageParserTool.getInstance().getStringValue("LG_SwitchAreaHin"));

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before either
                // button can be tapped.
                onButtonClickListener.onClick(DIALOG_DISMISS);

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // Width is screen width times size, truncated to int: 1080 px at 0.8 gives 864 px, and
        // height wraps the content. The transparent background removes the default window frame so
        // only the layout's own drawing shows.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    //设置单个按钮
    public void setSinleButton(boolean isleft) {
        // true hides the cancel button and its divider so only confirm remains; false restores
        // both.
        if (isleft) {
            tv_dismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            tv_dismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    //重置contentView的居中属性
    public void setContentGravity(int gravity) {

        // gravity takes android.view.Gravity flags, for example Gravity.START to left-align the
        // message.
        tv_content.setGravity(gravity);
    }

    /**
     * Replaces the default title and message set in onCreate, so it must be called after onCreate
     * has run.
     */
    public void setInistView(String dialogtitle, String dialogtext) {
        tv_title.setText(dialogtitle);
        tv_content.setText(dialogtext);
    }

    public void setViewColosL(int colos) {

        // colos is a resolved color int, not a resource id, because setTextColor takes the color
        // value itself.
        tv_dismiss.setTextColor(colos);
    }

    public void setViewColosR(int colos) {

        tv_confirm.setTextColor(colos);
    }

    public void setRightViewText(String string) {

        tv_confirm.setText(string);
    }

    public void setDissViewText(String string) {

        tv_dismiss.setText(string);
    }

}
