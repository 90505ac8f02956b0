/*
 * A simpler tab item that inflates its own layout and shows only a text label, taken from index 1
 * of the TabRadioButton attributes. As in TabRadioButton, only the two-argument constructor
 * inflates and reads attributes, and onFinishInflate finds the TextView and sets the text.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalritro.blap.R;

public class TabRadioControlButton extends FrameLayout {

    TextView radioButton;
    CharSequence text;

    public TabRadioControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabRadioControlButton(Context context) {
        super(context);
    }

    public TabRadioControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.radio_button_control_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton);
        text = a.getText(1);
        a.recycle();
    }

    /**
     * Returns the label view, not its text.
     */
    public TextView getText(){
        return radioButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radioButton = (TextView) findViewById(R.id.tab_radio_btn);
        radioButton.setText(text);
    }

    /**
     * Selection goes to the inner TextView only, not to this frame.
     */
    @Override
    public void setSelected(boolean selected) {
        radioButton.setSelected(selected);
    }

}
