/*
 * Fills VoicePackageActivity's annotated fields with views looked up by id under a root view, the
 * window's decor view by default. It routes clicks on refreshL and iv_red_back to target.onClick.
 * A missing id, or a view of the wrong type, makes Butter Knife throw an error that names the
 * field. unbind clears the fields and both listeners, and it can run only once.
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

public class VoicePackageActivity_ViewBinding implements Unbinder {
  private VoicePackageActivity target;

  /**
   * Kept so that unbind can detach the refreshL click listener.
   */
  private View view2131296840;

  /**
   * Kept for the back button, which has a click handler but no field in the activity.
   */
  private View view2131296595;

  @UiThread
  public VoicePackageActivity_ViewBinding(VoicePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoicePackageActivity_ViewBinding(final VoicePackageActivity target, View source) {
    this.target = target;

    View view;
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view2131296840 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap does not start two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'mTvNothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_back, "method 'onClick'");
    view2131296595 = view;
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
    VoicePackageActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.refreshL = null;
    target.mTvTitle = null;
    target.mTvNothing = null;

    // Removing the listeners drops their references to the activity held through target.
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
