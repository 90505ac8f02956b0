/*
 * Feeds minute labels to a wheel picker the same way: getItemsCount reports Integer.MAX_VALUE, and
 * getItemText wraps each wheel index into the caller's string list with a modulo.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class CalendarMinuteTextAdapter extends AbstractWheelTextAdapter {
    ArrayList<String> list;

    public CalendarMinuteTextAdapter(Context context, ArrayList<String> list, int currentHour, int currentMinuteIndex, int minuteIndex, String label) {
        super(context, R.layout.item_birth_year, R.id.tempValue, currentHour, currentMinuteIndex, minuteIndex,label);
        this.list = list;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {

        return super.getItem(index, cachedView, parent);
    }

    @Override
    public CharSequence getItemText(int index) {
        // With a 12-entry list, index 30 maps to entry 6. The list must be non-empty, or the
        // modulo throws.
        int listIndex = index%list.size();
        return list.get(listIndex)+"";
    }

    @Override
    public int getItemsCount() {
        return Integer.MAX_VALUE;
    }
}
