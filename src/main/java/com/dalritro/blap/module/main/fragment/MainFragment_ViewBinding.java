/*
 * Connects MainFragment's fields to the views under a given root view and sends clicks on five
 * image views to the target's onClick, then undoes all of it in unbind. The constructor looks up
 * each required view by id and casts it into the matching target field. It also keeps its own
 * reference to every clickable view so that unbind can detach the listener later. unbind is meant
 * to run once after construction; a second call throws because target is cleared first.
 */
package com.dalritro.blap.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared, which is what the guard in
   * unbind checks.
   */
  private MainFragment target;

  /**
   * These private view references exist only so unbind can remove the click listeners, including
   * one for a view the target has no field for.
   */
  private View imageAddView;

  private View imageViewAddSceneView;

  private View imageTopAddView;

  private View imageScanView;

  private View imageDeletView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onClick'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    imageAddView = view;
    // Each listener debounces rapid repeated clicks, then forwards to the same target.onClick, so
    // that method has to tell the five views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_logo_bg = Utils.findRequiredViewAsType(source, R.id.image_logo_bg, "field 'image_logo_bg'", ImageView.class);
    target.ll_tb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'll_tb'", ViewGroup.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.linerTabLayout, "field 'llTab'", LinearLayout.class);
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_add_Scene, "field 'imageViewAddScene' and method 'onClick'");
    target.imageViewAddScene = Utils.castView(view, R.id.image_add_Scene, "field 'imageViewAddScene'", ImageView.class);
    imageViewAddSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_top_add, "field 'imageTopAdd' and method 'onClick'");
    target.imageTopAdd = Utils.castView(view, R.id.image_top_add, "field 'imageTopAdd'", ImageView.class);
    imageTopAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan, "field 'imageScan' and method 'onClick'");
    target.imageScan = Utils.castView(view, R.id.image_scan, "field 'imageScan'", ImageView.class);
    imageScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // image_delet is bound only for its click and sets no target field, so this binding holds the
    // only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.image_delet, "method 'onClick'");
    imageDeletView = view;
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
    MainFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the old hierarchy, so the
    // bound fields read null until the next binding.
    target.imageAdd = null;
    target.image_logo_bg = null;
    target.ll_tb = null;
    target.llTab = null;
    target.rlNetworkError = null;
    target.textNetwork = null;
    target.textTitleName = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imageViewAddScene = null;
    target.imageLogo = null;
    target.imageTopAdd = null;
    target.imageScan = null;

    // The anonymous listeners capture target, so each is removed before the view reference is
    // dropped; otherwise the views would keep the fragment reachable.
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    imageViewAddSceneView.setOnClickListener(null);
    imageViewAddSceneView = null;
    imageTopAddView.setOnClickListener(null);
    imageTopAddView = null;
    imageScanView.setOnClickListener(null);
    imageScanView = null;
    imageDeletView.setOnClickListener(null);
    imageDeletView = null;
  }
}
