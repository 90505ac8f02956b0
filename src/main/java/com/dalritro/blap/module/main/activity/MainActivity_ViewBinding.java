/*
 * Connects MainActivity's annotated fields to views found under a source view and routes clicks on
 * the four tab buttons to its onClick. The one-argument constructor uses the activity window's
 * decor view as that source. Each lookup is required, so a missing view or one of the wrong type
 * makes binding fail. Four view fields keep the buttons so unbind can remove their listeners.
 */
package com.dalritro.blap.module.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.ControlScrollViewPager;
import com.dalritro.blap.widget.TabRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private MainActivity target;

    private View view2131296830;
    private View view2131296832;
    private View view2131296831;
    private View view2131296829;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ControlScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.rdoBtnOne, "field 'rdoBtnOne' and method 'onClick'");
        target.rdoBtnOne = Utils.castView(view, R.id.rdoBtnOne, "field 'rdoBtnOne'", TabRadioButton.class);
        view2131296830 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rdoBtnTwo, "field 'rdoBtnTwo' and method 'onClick'");
        target.rdoBtnTwo = Utils.castView(view, R.id.rdoBtnTwo, "field 'rdoBtnTwo'", TabRadioButton.class);
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rdoBtnThree, "field 'rdoBtnThree' and method 'onClick'");
        target.rdoBtnThree = Utils.castView(view, R.id.rdoBtnThree, "field 'rdoBtnThree'", TabRadioButton.class);
        view2131296831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rdoBtnFour, "field 'rdoBtnFour' and method 'onClick'");
        target.rdoBtnFour = Utils.castView(view, R.id.rdoBtnFour, "field 'rdoBtnFour'", TabRadioButton.class);
        view2131296829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws IllegalStateException, because the first call sets target to
        // null.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mainViewPager = null;
        target.rdoBtnOne = null;
        target.rdoBtnTwo = null;
        target.rdoBtnThree = null;
        target.rdoBtnFour = null;
        target.bottomLayout = null;
        target.activityMain = null;

        // Clearing the listeners stops the buttons from calling back into the unbound activity.
        view2131296830.setOnClickListener(null);
        view2131296830 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
    }
}
