/*
 * Connects SelectAreaActivity's fields and click handler to views under a given root view, and
 * later undoes the link. The constructor looks up each view by id and casts it where the field is
 * narrower than View. For each of the six clickable views it keeps its own reference and installs
 * a listener that forwards to target.onClick. unbind clears the target's fields and removes those
 * listeners, and it may run only once per instance.
 */
package com.dalritro.blap.module.login.activity;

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

public class SelectAreaActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind is detected.
     */
    private SelectAreaActivity target;

    /**
     * References kept only so unbind can remove the click listeners from the same views.
     */
    private View view7f09004a;
    private View view7f09004f;
    private View view7f09002c;
    private View view7f09002a;
    private View view7f090094;
    private View view7f0901c1;

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once as View, cast for the field, kept in its own
        // slot, then given a listener.
        View view;
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.chance_show = Utils.findRequiredViewAsType(source, R.id.chance_show, "field 'chance_show'", TextView.class);
        // findRequiredView throws IllegalStateException if the id is missing under source; the
        // description string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.chance, "field 'chance' and method 'onClick'");
        target.chance = Utils.castView(view, R.id.chance, "field 'chance'", TextView.class);
        view7f09004a = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onClick once and the six buttons share one switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.china, "field 'china' and method 'onClick'");
        target.china = Utils.castView(view, R.id.china, "field 'china'", TextView.class);
        view7f09004f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.asia, "field 'asia' and method 'onClick'");
        target.asia = Utils.castView(view, R.id.asia, "field 'asia'", TextView.class);
        view7f09002c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.america, "field 'america' and method 'onClick'");
        target.america = Utils.castView(view, R.id.america, "field 'america'", TextView.class);
        view7f09002a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.europe, "field 'europe' and method 'onClick'");
        target.europe = Utils.castView(view, R.id.europe, "field 'europe'", TextView.class);
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored as a plain View, so no cast is needed, and no listener is attached.
        target.view_g = Utils.findRequiredView(source, R.id.view_g, "field 'view_g'");
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view7f0901c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored with a type check through findRequiredViewAsType but with no listener, like the
        // other non-clickable fields.
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.vwChina = Utils.findRequiredView(source, R.id.vw_china, "field 'vwChina'");
        target.vwAsia = Utils.findRequiredView(source, R.id.vw_asia, "field 'vwAsia'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAreaActivity target = this.target;
        // Calling unbind a second time fails here instead of working on an already cleared
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are set to null so the activity does not keep references to views after
        // unbinding.
        target.mTvArea = null;
        target.chance_show = null;
        target.chance = null;
        target.ll = null;
        target.china = null;
        target.asia = null;
        target.america = null;
        target.europe = null;
        target.view_g = null;
        target.login = null;
        target.background = null;
        target.vwChina = null;
        target.vwAsia = null;

        // Listeners are removed through the kept references, because the target's fields were
        // already set to null above.
        view7f09004a.setOnClickListener(null);
        view7f09004a = null;
        view7f09004f.setOnClickListener(null);
        view7f09004f = null;
        view7f09002c.setOnClickListener(null);
        view7f09002c = null;
        view7f09002a.setOnClickListener(null);
        view7f09002a = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;
    }
}
