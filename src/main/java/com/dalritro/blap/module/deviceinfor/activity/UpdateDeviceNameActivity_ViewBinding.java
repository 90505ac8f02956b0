/*
 * Connects UpdateDeviceNameActivity's annotated fields to the views in its layout and routes taps
 * on the back and save views to its onClick. The constructor looks each view up by id, casts it
 * and stores it on the activity; unbind reverses this and can run only once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class UpdateDeviceNameActivity_ViewBinding implements Unbinder {
    private UpdateDeviceNameActivity target;

    /**
     * Kept only so unbind can detach the click listener from these two views.
     */
    private View view2131296595;
    private View view2131297354;

    @UiThread
    public UpdateDeviceNameActivity_ViewBinding(UpdateDeviceNameActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDeviceNameActivity_ViewBinding(final UpdateDeviceNameActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws with this description naming the field and method, so a layout
        // change fails at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        view2131296595 = view;
        // The debouncing listener ignores a repeat tap arriving before the previous one has been
        // handled, then hands the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        view2131297354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDeviceNameActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.et_device_name = null;
        target.tv_num = null;
        target.tv_save = null;
        target.mTvTitle = null;

        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131297354.setOnClickListener(null);
        view2131297354 = null;
    }
}
