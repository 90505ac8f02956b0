/*
 * Binds AreaActivity's list, retry layout, save button, back arrow and title to its fields. Clicks
 * on the retry layout and the save button go to AreaActivity.onClick, which tells them apart by
 * view id. The one-argument constructor searches the activity window's decor view. The two
 * clickable views are kept here so unbind can remove their listeners; unbind clears the activity's
 * bound fields and drops the target, and a second call throws IllegalStateException.
 */
package com.dalritro.blap.module.mycenter.activity;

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
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class AreaActivity_ViewBinding implements Unbinder {
  private AreaActivity target;

  private View view7f090248;

  private View view7f090170;

  @UiThread
  public AreaActivity_ViewBinding(AreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaActivity_ViewBinding(final AreaActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view7f090248 = view;
    // Both listeners call the same onClick, and debouncing stops a rapid double tap from running
    // it twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // keep2 gets no listener here, because AreaActivity sets its back handler itself in initView.
    target.keep2 = Utils.findRequiredViewAsType(source, R.id.keep2, "field 'keep2'", ImageView.class);
    target.keep1 = Utils.findRequiredViewAsType(source, R.id.keep1, "field 'keep1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshL = null;
    target.keep = null;
    target.keep2 = null;
    target.keep1 = null;

    // Listeners are removed through the stored references, since the activity's fields are already
    // null.
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
  }
}
