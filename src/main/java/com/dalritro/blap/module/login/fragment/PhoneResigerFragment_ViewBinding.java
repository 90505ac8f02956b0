/*
 * Binds six views from the fragment's layout to its onClick, each through a debouncing click
 * listener, and clears those listeners in unbind. The constructor fails if any of the six views is
 * missing from the layout, including phoneLoginTV and codeLoginTV.
 */
package com.dalritro.blap.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class PhoneResigerFragment_ViewBinding implements Unbinder {
    private PhoneResigerFragment target;

    /**
     * Each view is kept so unbind can remove its listener.
     */
    private View view7f09022b;
    private View view7f090056;
    private View view7f090249;
    private View view7f0902e9;
    private View view7f0901c2;
    private View view7f0902e6;

    @UiThread
    public PhoneResigerFragment_ViewBinding(final PhoneResigerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found; the text names the method in that
        // error message.
        view = Utils.findRequiredView(source, R.id.phoneLoginTV, "method 'onClick'");
        view7f09022b = view;
        // The debouncing listener ignores clicks that arrive in quick succession before passing
        // the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.codeLoginTV, "method 'onClick'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendCode, "method 'onClick'");
        view7f0902e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_noll, "method 'onClick'");
        view7f0901c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_deal, "method 'onClick'");
        view7f0902e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing each listener stops the views from calling back into a fragment that is being
        // torn down.
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f090249.setOnClickListener(null);
        view7f090249 = null;
        view7f0902e9.setOnClickListener(null);
        view7f0902e9 = null;
        view7f0901c2.setOnClickListener(null);
        view7f0901c2 = null;
        view7f0902e6.setOnClickListener(null);
        view7f0902e6 = null;
    }
}
