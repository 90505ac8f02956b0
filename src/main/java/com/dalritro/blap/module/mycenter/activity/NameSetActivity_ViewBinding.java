/*
 * Binds NameSetActivity's toolbar, name input, label, Save button and background layout by id.
 * Clicks on Save and on the background both go to the activity's single onClick, which tells them
 * apart by view id. unbind() clears those fields and removes both click listeners.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class NameSetActivity_ViewBinding implements Unbinder {
  private NameSetActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind() can still
   * detach their listeners after those fields are nulled.
   */
  private View keepView;
  private View rlView;

  @UiThread
  public NameSetActivity_ViewBinding(NameSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameSetActivity_ViewBinding(final NameSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.name_get = Utils.findRequiredViewAsType(source, R.id.name_get, "field 'name_get'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    keepView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main looper has run
    // again, which limits double taps on Save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", LinearLayout.class);
    rlView = view;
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
    NameSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.name_get = null;
    target.name = null;
    target.keep = null;
    target.rl = null;

    // Removing each listener releases the anonymous class's reference to the captured final
    // target.
    keepView.setOnClickListener(null);
    keepView = null;
    rlView.setOnClickListener(null);
    rlView = null;
  }
}
