/*
 * Binds UpdateVersionActivity's list, refresh and update-all views to layout ids and sends taps on
 * back, refresh and update-all to its onClick. The constructor stores seven views on the activity
 * and keeps the three clickable ones so unbind can detach their listeners; unbind nulls everything
 * and throws if run twice.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
    private UpdateVersionActivity target;

    /**
     * Held only so unbind can clear listeners.
     */
    private View view2131296595;
    private View view2131296597;
    private View view2131297153;

    @UiThread
    public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
        // Looks views up from the decor view, which requires the content layout to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
        this.target = target;

        View view;
        // Back, refresh and update-all are each stored and given a debouncing listener that passes
        // the tapped view to onClick.
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
        target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The swipe layout, the list and the no-update label are only stored; this binding
        // attaches no click handling to them.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_update, "field 'tv_all_update' and method 'onClick'");
        target.tv_all_update = Utils.castView(view, R.id.tv_all_update, "field 'tv_all_update'", TextView.class);
        view2131297153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_all_no_update = Utils.findRequiredViewAsType(source, R.id.tv_all_no_update, "field 'tv_all_no_update'", TextView.class);
        // The title field here is spelled mTVTitle but is still bound to the shared tv_title id;
        // the lookup fails at bind time if the id is missing.
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateVersionActivity target = this.target;
        // Fails on a second call since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.iv_refresh = null;
        target.srl_refresh = null;
        target.rv_list = null;
        target.tv_all_update = null;
        target.tv_all_no_update = null;
        target.mTVTitle = null;

        // Detaches the three listeners in the order they were attached and drops the view
        // references.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131297153.setOnClickListener(null);
        view2131297153 = null;
    }
}
