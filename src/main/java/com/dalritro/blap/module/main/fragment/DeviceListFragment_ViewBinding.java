/*
 * Connects DeviceListFragment's view fields to its layout. The constructor finds six views in the
 * given root by ID and assigns them to the fragment, and unbind clears those fields so the views
 * are not held after the fragment's view goes away. Lookups use Butter Knife's
 * findRequiredViewAsType, which throws if an ID is missing or the view has another type.
 */
package com.dalritro.blap.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

/**
 * 设备管理
 */
public class DeviceListFragment_ViewBinding implements Unbinder {
    private DeviceListFragment target;

    /**
     * Must run on the UI thread after the fragment's view is inflated, since it reads the views
     * from source.
     */
    @UiThread
    public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
        target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
        target.rl_add_device = Utils.findRequiredViewAsType(source, R.id.rl_add_device, "field 'rl_add_device'", RelativeLayout.class);
        target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListFragment target = this.target;
        // A second unbind throws. Clearing target first means each binding is released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.empty_layout = null;
        target.tvNothing = null;
        target.rl_add_device = null;
        target.image_add = null;
    }
}
