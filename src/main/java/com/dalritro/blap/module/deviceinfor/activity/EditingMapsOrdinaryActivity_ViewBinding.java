/*
 * Attaches the views of EditingMapsOrdinaryActivity's layout to its fields, including a
 * LoadMoreRecyclerView list, refresh views and an ESMapView. Only the back button and the refresh
 * row get click listeners, and both go to the activity's onClick. unbind must follow construction
 * exactly once. It nulls the fields and removes both listeners.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class EditingMapsOrdinaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and the null check in unbind depends on this.
     */
    private EditingMapsOrdinaryActivity target;
    /**
     * Held so unbind can detach the listener. The activity's own field cannot be used for this,
     * because unbind nulls it.
     */
    private View view7f09011f;
    private View view7f0901dc;

    @UiThread
    public EditingMapsOrdinaryActivity_ViewBinding(EditingMapsOrdinaryActivity target) {
        // The decor view serves as the lookup root, so every required id must be inside the layout
        // that is already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditingMapsOrdinaryActivity_ViewBinding(final EditingMapsOrdinaryActivity target, View source) {
        this.target = target;
        // The description string appears in the exception if iv_back is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.view7f09011f = view;
        // The anonymous listener keeps target alive for as long as the view keeps the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
        // The id lt_refresh fills the field mLtRefresh, and clicks on it reach the same onClick as
        // the back button.
        View view2 = Utils.findRequiredView(source, R.id.lt_refresh, "field 'mLtRefresh' and method 'onClick'");
        target.mLtRefresh = Utils.castView(view2, R.id.lt_refresh, "field 'mLtRefresh'", LinearLayout.class);
        this.view7f0901dc = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
        target.rtRefresh = Utils.findRequiredViewAsType(source, R.id.rt_refresh, "field 'rtRefresh'", RelativeLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        // The map view is bound only by type and gets no click listener, so any touch handling
        // belongs to ESMapView itself.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ESMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditingMapsOrdinaryActivity target = this.target;
        if (target == null) {
            // A second unbind call lands here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_back = null;
        target.tv_title = null;
        target.rv_list = null;
        target.mLtRefresh = null;
        target.nothingMsgTV = null;
        target.rtRefresh = null;
        target.tvRefresh = null;
        target.ivRefresh = null;
        target.mapView = null;
        // Clearing the listener removes the last path from the view to the activity that this
        // binding created.
        this.view7f09011f.setOnClickListener(null);
        this.view7f09011f = null;
        this.view7f0901dc.setOnClickListener(null);
        this.view7f0901dc = null;
    }
}
