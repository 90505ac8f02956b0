/*
 * Connects EditingMapsLaserActivity's fields to the views in its layout, including a
 * LoadMoreRecyclerView list and a group of refresh and empty-message views. Clicks on the back
 * button, the new-add view and the refresh row are all routed to the activity's onClick. The
 * constructor fills the fields and keeps the three clickable views, so that unbind, which may run
 * only once, can null the fields and detach those listeners.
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
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class EditingMapsLaserActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, and that is the marker that rejects a second call.
     */
    private EditingMapsLaserActivity target;
    /**
     * These three references exist only to undo setOnClickListener in unbind, and each is null
     * after that.
     */
    private View view7f09011f;
    private View view7f0901dc;
    private View view7f090419;

    @UiThread
    public EditingMapsLaserActivity_ViewBinding(EditingMapsLaserActivity target) {
        // Passes the decor view as the root for the lookups, so the content view must already be
        // in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditingMapsLaserActivity_ViewBinding(final EditingMapsLaserActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        // A view that is missing or of the wrong type fails here with an IllegalStateException
        // that names iv_back, not a later NullPointerException.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.view7f09011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The type check is against LoadMoreRecyclerView, so a plain RecyclerView in the layout
        // under rv_list would be rejected.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_newAdd, "field 'tv_newAdd' and method 'onClick'");
        target.tv_newAdd = Utils.castView(view2, R.id.tv_newAdd, "field 'tv_newAdd'", TextView.class);
        this.view7f090419 = view2;
        // Uses the same onClick as the back button, so the handler must branch on the clicked
        // view.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is mLtRefresh, but the layout id is lt_refresh, and the error text uses the
        // field name.
        View view3 = Utils.findRequiredView(source, R.id.lt_refresh, "field 'mLtRefresh' and method 'onClick'");
        target.mLtRefresh = Utils.castView(view3, R.id.lt_refresh, "field 'mLtRefresh'", LinearLayout.class);
        this.view7f0901dc = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The empty-message and refresh-state views are bound but get no listener here, so any
        // taps on them are handled elsewhere or ignored.
        target.nothingMsgTV = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'nothingMsgTV'", TextView.class);
        target.rtRefresh = Utils.findRequiredViewAsType(source, R.id.rt_refresh, "field 'rtRefresh'", RelativeLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditingMapsLaserActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so if a later step throws, unbind still cannot be run a
        // second time.
        this.target = null;
        target.iv_back = null;
        target.tv_title = null;
        target.rv_list = null;
        target.tv_newAdd = null;
        target.mLtRefresh = null;
        target.nothingMsgTV = null;
        target.rtRefresh = null;
        target.tvRefresh = null;
        target.ivRefresh = null;
        // Detaching the listener releases the activity reference that the anonymous listener
        // captured.
        this.view7f09011f.setOnClickListener(null);
        this.view7f09011f = null;
        this.view7f090419.setOnClickListener(null);
        this.view7f090419 = null;
        this.view7f0901dc.setOnClickListener(null);
        this.view7f0901dc = null;
    }
}
