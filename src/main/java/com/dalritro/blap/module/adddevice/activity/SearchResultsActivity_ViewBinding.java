/*
 * Connects SearchResultsActivity to its layout. It finds the toolbar, image and text views by id,
 * stores them in the activity's fields, and sends taps on tv_next to the activity's onClick.
 * unbind undoes all of this and may be called only once.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  private View view2131297306;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    // With no root view given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so a layout change
    // fails here rather than later.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.imageRobot = Utils.findRequiredViewAsType(source, R.id.image_robot, "field 'imageRobot'", ImageView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // The tv_next view is kept so that unbind can detach its listener.
    view2131297306 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not launch the next
    // screen twice.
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
    SearchResultsActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.imageRobot = null;
    target.tvModel = null;
    target.tvName = null;
    target.tvNext = null;

    // Removing the listener breaks the link from the view back to the activity.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
  }
}
