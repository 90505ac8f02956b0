/*
 * Wires UpdateModelStateActivity's progress, state and explanation views to their layout ids and
 * routes taps on confirm, retry, cancel and back to its single onClick. Twelve views are stored on
 * the activity; the back view gets a listener but no field. References to the four clickable views
 * stay on the binding so unbind can remove their listeners after clearing the activity's fields,
 * and a second unbind throws.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.RoundProgressBar;

public class UpdateModelStateActivity_ViewBinding implements Unbinder {
    private UpdateModelStateActivity target;

    /**
     * Four click targets are held here, one per listener, solely for detaching in unbind.
     */
    private View view2131297199;
    private View view2131297344;
    private View view2131297164;
    private View view2131296595;

    @UiThread
    public UpdateModelStateActivity_ViewBinding(UpdateModelStateActivity target) {
        // The single-argument form binds against the activity's decor view, so setContentView must
        // have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateModelStateActivity_ViewBinding(final UpdateModelStateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in its message, if the id is missing or the view is
        // not of the stated type, e.g. a layout where mRoundProgressBar is a plain View fails
        // here.
        target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
        target.iv_progess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'iv_progess'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_updating = Utils.findRequiredViewAsType(source, R.id.tv_updating, "field 'tv_updating'", TextView.class);
        target.tv_download_explain = Utils.findRequiredViewAsType(source, R.id.tv_download_explain, "field 'tv_download_explain'", TextView.class);
        target.lt_update_success = Utils.findRequiredViewAsType(source, R.id.lt_update_success, "field 'lt_update_success'", LinearLayout.class);
        target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.tv_update_state = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tv_update_state'", TextView.class);
        target.tv_update_seccess_explain = Utils.findRequiredViewAsType(source, R.id.tv_update_seccess_explain, "field 'tv_update_seccess_explain'", TextView.class);
        // Confirm, retry and cancel each become both a field and a click source; all three
        // listeners call the same onClick, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        view2131297199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onClick'");
        target.tv_retry = Utils.castView(view, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        view2131297344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        view2131297164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is only a click source: it is looked up and given a listener but never
        // stored on the activity, so unbind has no field to clear for it.
        view = Utils.findRequiredView(source, R.id.iv_red_back, "method 'onClick'");
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateModelStateActivity target = this.target;
        // Clearing target before the fields makes any later unbind call hit this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoundProgressBar = null;
        target.iv_progess = null;
        target.tv_title = null;
        target.tv_updating = null;
        target.tv_download_explain = null;
        target.lt_update_success = null;
        target.iv_state = null;
        target.tv_update_state = null;
        target.tv_update_seccess_explain = null;
        target.tv_confirm = null;
        target.tv_retry = null;
        target.tv_cancel = null;

        // Listeners are set to null so the views no longer hold the anonymous listeners, which
        // reference the activity.
        view2131297199.setOnClickListener(null);
        view2131297199 = null;
        view2131297344.setOnClickListener(null);
        view2131297344 = null;
        view2131297164.setOnClickListener(null);
        view2131297164 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
    }
}
