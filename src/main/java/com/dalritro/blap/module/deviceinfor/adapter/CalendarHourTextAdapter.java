/*
 * Feeds hour labels to a wheel picker by cycling through a caller-supplied string list, so the
 * wheel seems endless. getItemsCount reports Integer.MAX_VALUE, and getItemText maps any wheel
 * index back into the list with a modulo.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.wheel.adapters.AbstractHourWheelTextAdapter;

import java.util.ArrayList;

public class CalendarHourTextAdapter extends AbstractHourWheelTextAdapter {
    ArrayList<String> list;

    public CalendarHourTextAdapter(Context context, ArrayList<String> list, int currentHour, int currentMinuteIndex, int minuteIndex, String label) {
        super(context, R.layout.item_birth_year, R.id.tempValue, currentHour, currentMinuteIndex, minuteIndex,label);
        this.list = list;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {

        return super.getItem(index, cachedView, parent);
    }

    @Override
    public CharSequence getItemText(int index) {
        // With a 24-entry list, index 25 maps to entry 1. An empty list makes the modulo throw
        // ArithmeticException.
        int listIndex = index%list.size();
        return list.get(listIndex)+"";
    }

    @Override
    public int getItemsCount() {
        return Integer.MAX_VALUE;
    }
}
