/*
 * Looks up each view of one map list row by its resource id and stores it in the matching field of
 * an EditingMapAdapter.VodItemViewHolder, then sets those fields back to null in unbind. The
 * constructor does all lookups at once against the row's root view. unbind can run only once,
 * because it drops its own reference to the holder and throws on a second call. The constructor
 * sets fifteen fields and unbind clears the same fifteen, so a new bound view has to be added in
 * both places.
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
import com.dalritro.blap.widget.BitmapView;

public class EditingMapAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind, which is how a repeated unbind is detected.
   */
  private EditingMapAdapter.VodItemViewHolder target;

  /**
   * Each findRequiredViewAsType call fails if source has no view with that id or the view has
   * another type; the quoted text names the field in that error message.
   */
  @UiThread
  public EditingMapAdapter$VodItemViewHolder_ViewBinding(EditingMapAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.bitmapView = Utils.findRequiredViewAsType(source, R.id.bitmap_view, "field 'bitmapView'", BitmapView.class);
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
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.mVwLine = Utils.findRequiredView(source, R.id.view_line, "field 'mVwLine'");
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditingMapAdapter.VodItemViewHolder target = this.target;
    // The first unbind set target to null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referring to the holder even though the
    // holder itself lives on.
    this.target = null;

    target.bitmapView = null;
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
  }
}
