/*
 * Stands in for com.bigkoo.pickerview's BasePickerView (a picker dialog library): a dialog that
 * shows the app's layout (bound through its CustomListener) above a row of wheels.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Always shows as a platform Dialog, built on the first show; the library can also attach the
 * picker to the activity's own view.
 */
public abstract class BasePickerView {

    final Context context;
    View contentView;
    private Dialog dialog;
    int layoutRes;
    CustomListener customListener;
    boolean outSideCancelable = true;
    int bgColor = 0xFFFFFFFF;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** Adds the wheels to the row and fills them. */
    abstract void createWheels(LinearLayout row);

    /** Refills the wheels before each show. */
    abstract void refresh();

    WheelPicker addWheel(LinearLayout row, WheelPicker.OnItemSelectedListener listener) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setOnItemSelectedListener(listener);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (layoutRes != 0) {
                View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
                content.addView(custom);
                if (customListener != null) {
                    customListener.customLayout(custom);
                }
            }
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(bgColor);
            createWheels(row);
            content.addView(row);
            contentView = content;
            dialog = new Dialog(context);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
        }
        refresh();
        dialog.show();
    }

    /**
     * withAnim is ignored here, while the library animates the picker in when it is true.
     */
    public void show(boolean withAnim) {
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
