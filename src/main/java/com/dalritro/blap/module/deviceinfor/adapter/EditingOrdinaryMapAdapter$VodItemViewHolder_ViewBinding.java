/*
 * Connects each view field of the map-list row holder to the matching child of its inflated row,
 * and disconnects them again. The constructor looks up every id under the given root view and
 * casts it to the field's type. unbind nulls the same fields and may run only once per binding.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.ESMapView;

public class EditingOrdinaryMapAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, and that null is what makes a
   * second unbind call fail.
   */
  private EditingOrdinaryMapAdapter.VodItemViewHolder target;

  @UiThread
  public EditingOrdinaryMapAdapter$VodItemViewHolder_ViewBinding(
      EditingOrdinaryMapAdapter.VodItemViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception when the id is absent from the
    // row layout or the view has another type. The quoted string names the field in that error
    // message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ESMapView.class);
    target.rlEmptyMap = Utils.findRequiredViewAsType(source, R.id.rt_empty_map, "field 'rlEmptyMap'", RelativeLayout.class);
    target.mRtEditName = Utils.findRequiredViewAsType(source, R.id.rt_edit_name, "field 'mRtEditName'", RelativeLayout.class);
    target.mTvMapName = Utils.findRequiredViewAsType(source, R.id.tv_map_name, "field 'mTvMapName'", TextView.class);
    target.mImagEditor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'mImagEditor'", ImageView.class);
    target.mImagMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mImagMap'", ImageView.class);
    target.mTvUsing = Utils.findRequiredViewAsType(source, R.id.tv_using, "field 'mTvUsing'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.mImgProgess = Utils.findRequiredViewAsType(source, R.id.iv_progess, "field 'mImgProgess'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    // The line field is a plain View, so the untyped lookup is used and no cast is made.
    target.mVwLine = Utils.findRequiredView(source, R.id.view_line, "field 'mVwLine'");
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditingOrdinaryMapAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are. A repeated call therefore stops at the check
    // above instead of nulling an already released holder.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer points at the
    // row's views. A field added to one method must be added to the other.
    target.mapView = null;
    target.rlEmptyMap = null;
    target.mRtEditName = null;
    target.mTvMapName = null;
    target.mImagEditor = null;
    target.mImagMap = null;
    target.mTvUsing = null;
    target.mTvDelete = null;
    target.mTvUse = null;
    target.rl_control = null;
    target.mImgProgess = null;
    target.mTvProgress = null;
    target.mTvIndex = null;
    target.mVwLine = null;
    target.mTvDesc = null;
    target.mTvNoData = null;
  }
}
