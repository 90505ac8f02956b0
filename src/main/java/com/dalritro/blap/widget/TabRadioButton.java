/*
 * A tab item that wraps an inflated layout holding a TextView, whose top drawable, text and
 * selected state it drives, and a tip ImageView that starts hidden. The two-argument constructor,
 * which XML inflation uses, inflates the layout and reads the top drawable, text and tip image
 * from the TabRadioButton attributes at indexes 0, 1 and 2. onFinishInflate then finds the child
 * views and applies those values. The other constructors do neither.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.utils.UIUtils;

public class TabRadioButton extends FrameLayout {

    TextView radioButton;
    Drawable topDrawable;
    CharSequence text;
    Drawable tipImg;
    ImageView tipImgView;

    public TabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.radio_button_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton);
        topDrawable = a.getDrawable(0);
        text = a.getText(1);
        tipImg = a.getDrawable(2);
        a.recycle();
    }

    /**
     * Returns the inner TextView, not its text.
     */
    public TextView getText(){
        return radioButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radioButton = (TextView) findViewById(R.id.tab_radio_btn);
        tipImgView = (ImageView) findViewById(R.id.tip_img);
        tipImgView.setVisibility(View.GONE);
        if (topDrawable != null) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
        radioButton.setCompoundDrawablePadding(UIUtils.dp2px(3));
        radioButton.setText(text);
        tipImgView.setImageDrawable(tipImg);
    }

    /**
     * Replaces the top drawable by resource id; this relies on the views found in onFinishInflate.
     */
    public void setTopDrawable(int id) {
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), id), null, null);
    }

    /**
     * Passes selection to the inner TextView only and does not call the superclass, so this
     * frame's own selected state is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        radioButton.setSelected(selected);
    }

}
