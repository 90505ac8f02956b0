/*
 * Fills MapDetailActivity's fields with the views that show a cleaning record: time and day, clean
 * mode, area, start time, cleaned area and time, an ESMapView and layout containers. Only the back
 * button and the rotation button are clickable, and both send the tapped view to the activity's
 * onClick. The constructor keeps those two views, so that unbind can remove their listeners.
 * unbind also nulls every field and may run only once.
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

public class MapDetailActivity_ViewBinding implements Unbinder {
    /**
     * A null value here is how unbind tells that the bindings are already gone.
     */
    private MapDetailActivity target;
    /**
     * Both view references exist only so unbind can clear listeners after the activity's fields
     * have been nulled.
     */
    private View view7f090153;
    private View view7f090157;

    @UiThread
    public MapDetailActivity_ViewBinding(MapDetailActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapDetailActivity_ViewBinding(final MapDetailActivity target, View source) {
        this.target = target;
        // This lookup fails at once with an IllegalStateException if iv_red_back is absent, so a
        // layout change shows up when the binding is created.
        View view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        this.view7f090153 = view;
        // The debouncing listener ignores a second click that comes before it resets, and then
        // calls the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        // iv_clean_model and tv_clean_model share a prefix but are checked against different
        // types, ImageView and TextView.
        target.iv_clean_model = Utils.findRequiredViewAsType(source, R.id.iv_clean_model, "field 'iv_clean_model'", ImageView.class);
        target.tv_clean_model = Utils.findRequiredViewAsType(source, R.id.tv_clean_model, "field 'tv_clean_model'", TextView.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
        target.tv_clean_the_time = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_time, "field 'tv_clean_the_time'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_rotation, "field 'iv_rotation' and method 'onClick'");
        target.iv_rotation = Utils.castView(view2, R.id.iv_rotation, "field 'iv_rotation'", ImageView.class);
        this.view7f090157 = view2;
        // The rotation button and the back button reach the same onClick, so the activity must
        // tell them apart by the view they pass.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field mapView is bound from the id view_map, not map_view, and the error text names
        // the field.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
        target.lt_clean = Utils.findRequiredViewAsType(source, R.id.lt_clean, "field 'lt_clean'", LinearLayout.class);
        // lt_no_model is declared as RelativeLayout, while lt_clean is a LinearLayout. A layout
        // change to either type fails in castView.
        target.lt_no_model = Utils.findRequiredViewAsType(source, R.id.lt_no_model, "field 'lt_no_model'", RelativeLayout.class);
        target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapDetailActivity target = this.target;
        if (target == null) {
            // Guards against a double unbind, which would otherwise fail with a
            // NullPointerException on the view references below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_red_back = null;
        target.tv_hour = null;
        target.tv_day = null;
        target.iv_clean_model = null;
        target.tv_clean_model = null;
        target.tv_area = null;
        target.tv_start_time = null;
        target.tv_clean_the_area = null;
        target.tv_clean_the_time = null;
        target.iv_rotation = null;
        target.mapView = null;
        target.lt_clean = null;
        target.lt_no_model = null;
        target.rl_view = null;
        // Removing the listener drops the captured activity reference held by the view.
        this.view7f090153.setOnClickListener(null);
        this.view7f090153 = null;
        this.view7f090157.setOnClickListener(null);
        this.view7f090157 = null;
    }
}
