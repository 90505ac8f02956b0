/*
 * Binds a MyCenterFragment's fields to the views of its layout, sends clicks on seven of those
 * views to the fragment's onClick, and undoes all of it in unbind. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it on the target. It also
 * keeps each clickable view in a field of this object, so unbind can remove its listener later.
 * Call the constructor once per binding, before unbind; unbind may run only once.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MyCenterFragment target;

  /**
   * Each clickable view is held here as well as on the target, so unbind can still reach it after
   * the target's fields have been nulled.
   */
  private View view2131296707;

  private View view2131296437;

  private View view2131297004;

  private View view2131296299;

  private View view2131296875;

  private View view2131296904;

  private View view2131296897;

  /**
   * If a view is missing or has the wrong type, the Utils lookup throws with the quoted field
   * description, so a layout that lacks one of these ids fails here rather than later.
   */
  @UiThread
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once as a plain View and then cast for the field, so the
    // same reference can get a listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.login_resiger, "field 'login_resiger' and method 'onClick'");
    target.login_resiger = Utils.castView(view, R.id.login_resiger, "field 'login_resiger'", TextView.class);
    view2131296707 = view;
    // DebouncingOnClickListener hands the click to doClick, then ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, so the fragment must tell the sources apart
        // by the view passed in as p0.
        target.onClick(p0);
      }
    });
    target.customNumber = Utils.findRequiredViewAsType(source, R.id.customNumber, "field 'customNumber'", TextView.class);
    target.customNumber1 = Utils.findRequiredViewAsType(source, R.id.customNumber1, "field 'customNumber1'", TextView.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'head_img' and method 'onClick'");
    target.head_img = Utils.castView(view, R.id.head_img, "field 'head_img'", ImageView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageView.class);
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", RelativeLayout.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rl_help' and method 'onClick'");
    target.rl_help = Utils.castView(view, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rl_vip' and method 'onClick'");
    target.rl_vip = Utils.castView(view, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    // These plain View fields take no cast, so a view of any type with that id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.iv_new_failure = Utils.findRequiredViewAsType(source, R.id.iv_new_failure, "field 'iv_new_failure'", ImageView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then;
   * subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a later call throws instead of repeating
    // the cleanup.
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the old layout.
    target.login_resiger = null;
    target.customNumber = null;
    target.customNumber1 = null;
    target.custom = null;
    target.background = null;
    target.head_img = null;
    target.set = null;
    target.name = null;
    target.area = null;
    target.rl_help = null;
    target.rl_vip = null;
    target.rl_share = null;
    target.text_share = null;
    target.shop = null;
    target.vip = null;
    target.help = null;
    target.view = null;
    target.view2 = null;
    target.view1 = null;
    target.viewShare = null;
    target.iv_new_failure = null;

    // Listeners are removed through this object's own references, because the target's fields are
    // already null; each anonymous listener holds the target, so leaving one attached would keep
    // the fragment reachable from its view.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
