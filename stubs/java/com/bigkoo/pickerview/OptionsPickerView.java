/*
 * Stands in for com.bigkoo.pickerview.OptionsPickerView (a picker dialog library): one wheel of
 * the items given to setPicker (read again at each show, so the list may fill later);
 * returnData() reports the picked row to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {

        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private WheelPicker wheel;
    private int option;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        layoutRes = builder.layoutRes;
        customListener = builder.customListener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void returnData() {
        // options2 and options3 always come back as 0 because this stub has one wheel, while the
        // library can fill up to three linked wheels.
        listener.onOptionsSelect(option, 0, 0, contentView);
    }

    @Override
    void createWheels(LinearLayout row) {
        wheel = addWheel(row, new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                option = position;
            }
        });
    }

    @Override
    void refresh() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        option = Math.max(0, Math.min(option, texts.size() - 1));
        wheel.setData(texts);
        wheel.setSelectedItemPosition(option);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Labels are not used by this picker. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The picker always shows as a dialog. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
