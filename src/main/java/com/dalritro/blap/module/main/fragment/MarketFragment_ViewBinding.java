/*
 * Connects a MarketFragment to its inflated layout: the constructor looks up each required view in
 * the source hierarchy and assigns it to the target's fields. Clicks on the back, home and refresh
 * images go through debouncing listeners to target.onClick. Those three clickable views are also
 * kept in fields here so that unbind can detach their listeners later. unbind clears the target's
 * view fields and those listeners, and a second call throws.
 */
package com.dalritro.blap.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.ProgressWebView;

public class MarketFragment_ViewBinding implements Unbinder {
    private MarketFragment target;

    /**
     * Kept only so unbind can remove this view's click listener; the two fields below follow the
     * same pattern.
     */
    private View view2131296595;

    private View view2131296570;

    private View view2131296597;

    @UiThread
    public MarketFragment_ViewBinding(final MarketFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from source, so
        // the layout must contain every view bound here.
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        view2131296595 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
        // target.onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onClick'");
        target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
        target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketFragment target = this.target;
        // Copying target to a local and nulling the field first makes any second unbind fail fast
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.iv_home = null;
        target.tv_title = null;
        target.iv_refresh = null;
        target.webview = null;

        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
    }
}
