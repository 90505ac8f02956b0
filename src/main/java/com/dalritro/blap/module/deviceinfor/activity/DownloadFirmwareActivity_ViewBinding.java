/*
 * Binds views from the layout of DownloadFirmwareActivity into that activity's fields and sends
 * clicks on four of them to the activity's single onClick method. The constructor looks up each
 * view by id, checks its type and assigns it to the target. For clickable views it also keeps its
 * own reference, so unbind can detach the listener later. unbind must be called at most once: it
 * nulls every field it set and removes the listeners.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class DownloadFirmwareActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind, so a null value here means the
     * bindings have already been cleared.
     */
    private DownloadFirmwareActivity target;
    /**
     * Kept only so unbind can remove the click listener that was installed on the same view.
     */
    private View view7f090153;
    private View view7f09038c;
    private View view7f0903af;
    private View view7f090440;

    @UiThread
    public DownloadFirmwareActivity_ViewBinding(DownloadFirmwareActivity target) {
        // Looks views up under the window's decor view, so the activity's content layout must
        // already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadFirmwareActivity_ViewBinding(final DownloadFirmwareActivity target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException when the id is missing under source, and
        // uses the description text in the message.
        View view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        // castView checks the found view against ImageView and fails with the field name if the
        // layout holds another type.
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        this.view7f090153 = view;
        // The listener captures target, so the view holds a reference to the activity until unbind
        // removes it. The debouncing base class drops a repeat click that arrives before it
        // resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back, confirm, retry and cancel views all call the same onClick, so the
                // activity must tell them apart by the view it is passed.
                target.onClick(v);
            }
        });
        // Display-only views need no listener, so the lookup and the type check are done in one
        // call and no reference is kept.
        target.iv_progess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'iv_progess'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view2, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        this.view7f0903af = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onClick'");
        target.tv_retry = Utils.castView(view3, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        this.view7f090440 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view4, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        this.view7f09038c = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadFirmwareActivity target = this.target;
        if (target == null) {
            // Because target is cleared first, a second unbind fails here instead of calling
            // setOnClickListener on views that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_red_back = null;
        target.iv_progess = null;
        target.tv_title = null;
        target.tv_state = null;
        target.tv_content = null;
        target.tv_confirm = null;
        target.tv_retry = null;
        target.tv_cancel = null;
        // Removing the listener breaks the link from the view back to the activity through the
        // captured target.
        this.view7f090153.setOnClickListener(null);
        this.view7f090153 = null;
        this.view7f0903af.setOnClickListener(null);
        this.view7f0903af = null;
        this.view7f090440.setOnClickListener(null);
        this.view7f090440 = null;
        this.view7f09038c.setOnClickListener(null);
        this.view7f09038c = null;
    }
}
