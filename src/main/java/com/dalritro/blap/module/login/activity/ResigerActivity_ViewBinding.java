/*
 * Connects ResigerActivity's @BindView fields to views in its layout and sends clicks on
 * phoneLoginTV, codeLoginTV and rl to the activity's onClick(View). Each clickable view is also
 * kept in a view… field, so that unbind can remove its listener after clearing the activity's
 * fields. unbind must be called only once.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class ResigerActivity_ViewBinding implements Unbinder {
  private ResigerActivity target;

  private View view2131296645;

  private View view2131296610;

  private View view2131296866;

  @UiThread
  public ResigerActivity_ViewBinding(ResigerActivity target) {
    // Looks up the views under the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResigerActivity_ViewBinding(final ResigerActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // The same object becomes the phoneLoginTV field, the stored reference and the listener's
    // host. codeLoginTV and rl follow the same pattern.
    view = Utils.findRequiredView(source, R.id.phoneLoginTV, "field 'phoneLoginTV' and method 'onClick'");
    target.phoneLoginTV = Utils.castView(view, R.id.phoneLoginTV, "field 'phoneLoginTV'", TextView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.codeLoginTV, "field 'codeLoginTV' and method 'onClick'");
    target.codeLoginTV = Utils.castView(view, R.id.codeLoginTV, "field 'codeLoginTV'", TextView.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TableLayout.class);
    // Bound as a plain View with no cast, since the field is declared as View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view2131296866 = view;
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
    ResigerActivity target = this.target;
    // Throws on a second call instead of failing on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.phoneLoginTV = null;
    target.codeLoginTV = null;
    target.title = null;
    target.vpPager = null;
    target.tb = null;
    target.view = null;
    target.rl = null;

    // The listeners capture target, so detaching them stops the views from keeping the finished
    // activity reachable.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
