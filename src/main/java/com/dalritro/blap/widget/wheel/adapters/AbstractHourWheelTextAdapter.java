/*
 * Passes every constructor argument unchanged to AbstractWheelTextAdapter and adds nothing else;
 * subclasses still supply the item text and count.
 */
package com.dalritro.blap.widget.wheel.adapters;

import android.content.Context;

/**
 * 小时滚轮的文字适配器，与AbstractWheelTextAdapter相同
 */
public abstract class AbstractHourWheelTextAdapter extends AbstractWheelTextAdapter {

    protected AbstractHourWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                           int currentIndex, int maxTextSize, int minTextSize, String label) {
        super(context, itemResource, itemTextResource, currentIndex, maxTextSize, minTextSize, label);
    }
}
