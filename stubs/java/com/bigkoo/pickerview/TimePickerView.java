/*
 * Stands in for com.bigkoo.pickerview.TimePickerView (a picker dialog library): wheels for the
 * year, month, day, hour, minute and second that setType turns on, within setRangDate and
 * starting at setDate; returnData() reports the picked time to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar current = Calendar.getInstance();
    private final WheelPicker[] wheels = new WheelPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        layoutRes = builder.layoutRes;
        customListener = builder.customListener;
        outSideCancelable = builder.outSideCancelable;
        bgColor = builder.bgColor;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
    }

    public void returnData() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        builder.listener.onTimeSelect(current.getTime(), contentView);
    }

    @Override
    void createWheels(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int index = i;
                wheels[i] = addWheel(row, new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        int day = current.get(Calendar.DAY_OF_MONTH);
                        // the day is set last, so that a shorter month does not roll it over
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(FIELDS[index], first(index) + position);
                        if (index != 2) {
                            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        refresh();
                    }
                });
            }
        }
    }

    @Override
    void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                int last = i == 0 ? (builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : first(0) + 200)
                        : current.getActualMaximum(FIELDS[i]);
                for (int value = first(i); value <= last; value++) {
                    // months count from 0 in Calendar and from 1 on the wheel
                    items.add((i == 1 ? value + 1 : value) + (builder.label[i] != null ? builder.label[i] : ""));
                }
                wheels[i].setData(items);
                wheels[i].setSelectedItemPosition(current.get(FIELDS[i]) - first(i));
            }
        }
    }

    private int first(int index) {
        if (index == 0) {
            return builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        }
        return current.getActualMinimum(FIELDS[index]);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] label = new String[FIELDS.length];
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean outSideCancelable = true;
        private int bgColor = 0xFFFFFFFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The wheels' text size is fixed in this picker. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** The wheels of this picker do not wrap around. */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /** The title bar is the app's own layout in this picker. */
        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** The labels written after the values of each wheel. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.label = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels are written on every item in this picker. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The picker always shows as a dialog. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
