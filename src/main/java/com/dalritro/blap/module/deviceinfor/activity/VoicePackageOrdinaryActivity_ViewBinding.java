/*
 * Fills the activity's annotated fields with views found by id under a root view. Clicks on
 * refreshL and iv_red_back go to the activity's onClick through debouncing listeners. unbind
 * clears those fields and removes the listeners.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class VoicePackageOrdinaryActivity_ViewBinding implements Unbinder {
  private VoicePackageOrdinaryActivity target;

  private View view7f090248;

  private View view7f090153;

  @UiThread
  public VoicePackageOrdinaryActivity_ViewBinding(VoicePackageOrdinaryActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoicePackageOrdinaryActivity_ViewBinding(final VoicePackageOrdinaryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    view7f090248 = view;
    // DebouncingOnClickListener ignores a click that arrives before a previous one has been
    // handled, so a quick double tap on the retry panel starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'mTvNothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_back, "method 'onClick'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePackageOrdinaryActivity target = this.target;
    // Clearing the bindings is allowed once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.refreshL = null;
    target.mTvTitle = null;
    target.mTvNothing = null;

    // Removing the listeners drops the views' references to the activity through target.
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
