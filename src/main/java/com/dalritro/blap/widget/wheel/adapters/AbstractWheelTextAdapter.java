/*
 * Base class for wheel text adapters. Subclasses supply item text and count, and getItem inflates
 * or reuses a row view. It then sets the row's text with the optional label and picks the font
 * size depending on whether the index is the current one.
 */
package com.dalritro.blap.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮文字适配器：条目布局itemResource中的itemTextResource显示getItemText(index)+label，
 * 当前项用maxTextSize，其余用minTextSize
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Read only when a row is bound, so a change affects rows built afterwards, not rows already
     * shown.
     */
    protected int currentIndex;
    protected int maxTextSize;
    protected int minTextSize;
    protected String label;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxTextSize, int minTextSize, String label) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        this.label = label;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // An index before the first item or past the last gives null instead of a view.
            return null;
        }
        if (convertView == null) {
            // A reused view skips inflation. If the layout has no itemTextResourceId view, the row
            // is returned without text.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            // Item text "08" with label "h" shows as "08h"; a null label shows the text alone.
            textView.setText(label == null ? getItemText(index) : getItemText(index) + label);
            // TextView.setTextSize(float) takes scaled pixels (sp), so both sizes are sp values.
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        }
        return convertView;
    }
}
