/*
 * Connects the accessory row holder's name, image, remaining-time text, reset button and progress
 * bar to their views in the inflated row. unbind nulls those fields and may be called only once.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class MaterialAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees the null and throws.
   */
  private MaterialAdapter.VodItemViewHolder target;

  @UiThread
  public MaterialAdapter$VodItemViewHolder_ViewBinding(
      MaterialAdapter.VodItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the row layout or has another
    // view type.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    target.item_refrsh = Utils.findRequiredViewAsType(source, R.id.item_refrsh, "field 'item_refrsh'", TextView.class);
    target.item_shop = Utils.findRequiredViewAsType(source, R.id.item_shop, "field 'item_shop'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor filled.
    target.item_name = null;
    target.item_img = null;
    target.item_refrsh = null;
    target.item_shop = null;
    target.bar = null;
  }
}
