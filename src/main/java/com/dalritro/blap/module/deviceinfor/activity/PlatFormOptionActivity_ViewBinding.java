/*
 * Fills the many view fields of PlatFormOptionActivity from its layout and clears them again. The
 * constructor resolves each id in turn against the given root. Where the field is typed it casts
 * to LinearLayout, RelativeLayout, TextView, ImageView or SeekBar, and it stores a plain View for
 * the view_* entries. Nothing here registers listeners, so unbind() only nulls the activity's
 * fields and the stored target. A missing or wrongly typed id stops construction with an
 * IllegalStateException, and unbind() may run only once.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritro.blap.R;

public class PlatFormOptionActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, non-null between construction and the first unbind(). Its null state is the
   * only guard against unbinding twice.
   */
  private PlatFormOptionActivity target;

  @UiThread
  public PlatFormOptionActivity_ViewBinding(PlatFormOptionActivity target) {
    // Searches from the window's decor view, so setContentView must have run first. Otherwise the
    // very first lookup, lt_device_info, throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Taking an explicit source lets the bindings resolve against any inflated root that contains
   * all of these ids, not only the activity window.
   */
  @UiThread
  public PlatFormOptionActivity_ViewBinding(PlatFormOptionActivity target, View source) {
    this.target = target;

    // Lookups run strictly in this order and stop at the first failure, leaving every later field
    // unassigned. The exception message carries the quoted field name, which points straight at
    // the missing id.
    target.lt_device_info = Utils.findRequiredViewAsType(source, R.id.lt_device_info, "field 'lt_device_info'", LinearLayout.class);
    target.lt_mode = Utils.findRequiredViewAsType(source, R.id.lt_mode, "field 'lt_mode'", LinearLayout.class);
    target.lt_water_tank = Utils.findRequiredViewAsType(source, R.id.lt_water_tank, "field 'lt_water_tank'", LinearLayout.class);
    target.lt_fan = Utils.findRequiredViewAsType(source, R.id.lt_fan, "field 'lt_fan'", LinearLayout.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_water_tank = Utils.findRequiredViewAsType(source, R.id.tv_water_tank, "field 'tv_water_tank'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    // Untyped findRequiredView accepts any View subclass. These view_* ids can therefore switch to
    // another widget in the layout without breaking the binding, as long as the activity field
    // stays typed as View.
    target.view_mode = Utils.findRequiredView(source, R.id.view_mode, "field 'view_mode'");
    target.view_water = Utils.findRequiredView(source, R.id.view_water, "field 'view_water'");
    target.view_fan = Utils.findRequiredView(source, R.id.view_fan, "field 'view_fan'");
    // The three time-related TextViews are cast the same way. Replacing one in the layout with a
    // non-TextView makes construction fail here.
    target.tv_appoint_time = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tv_appoint_time'", TextView.class);
    target.tv_no_disturb_time = Utils.findRequiredViewAsType(source, R.id.tv_no_disturb_time, "field 'tv_no_disturb_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remote_control = Utils.findRequiredViewAsType(source, R.id.tv_remote_control, "field 'tv_remote_control'", TextView.class);
    // Cast to RelativeLayout, not LinearLayout like the first four lt_ containers. Changing the
    // tag in the layout without changing the class argument makes the cast fail at runtime.
    target.rt_partition = Utils.findRequiredViewAsType(source, R.id.rt_partition, "field 'rt_partition'", RelativeLayout.class);
    target.tv_partition_title = Utils.findRequiredViewAsType(source, R.id.tv_partition_title, "field 'tv_partition_title'", TextView.class);
    target.iv_partition_switch = Utils.findRequiredViewAsType(source, R.id.iv_partition_switch, "field 'iv_partition_switch'", ImageView.class);
    target.iv_partition_bkdj = Utils.findRequiredViewAsType(source, R.id.iv_partition_bkdj, "field 'iv_partition_bkdj'", ImageView.class);
    target.iv_time_switch = Utils.findRequiredViewAsType(source, R.id.iv_time_switch, "field 'iv_time_switch'", ImageView.class);
    target.rt_time = Utils.findRequiredViewAsType(source, R.id.rt_time, "field 'rt_time'", RelativeLayout.class);
    target.iv_red_back = Utils.findRequiredViewAsType(source, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    // Despite the lt_ prefix, lt_device_version is cast to RelativeLayout, as are
    // lt_device_failure and lt_voice_prompt below. The prefix does not tell the type, so check the
    // class argument before editing the layout.
    target.lt_device_version = Utils.findRequiredViewAsType(source, R.id.lt_device_version, "field 'lt_device_version'", RelativeLayout.class);
    target.iv_new_version = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'iv_new_version'", ImageView.class);
    target.lt_device_failure = Utils.findRequiredViewAsType(source, R.id.lt_device_failure, "field 'lt_device_failure'", RelativeLayout.class);
    target.iv_new_failure = Utils.findRequiredViewAsType(source, R.id.iv_new_failure, "field 'iv_new_failure'", ImageView.class);
    target.tv_clean_record = Utils.findRequiredViewAsType(source, R.id.tv_clean_record, "field 'tv_clean_record'", TextView.class);
    target.tv_upload_log = Utils.findRequiredViewAsType(source, R.id.tv_upload_log, "field 'tv_upload_log'", TextView.class);
    target.tv_search_device = Utils.findRequiredViewAsType(source, R.id.tv_search_device, "field 'tv_search_device'", TextView.class);
    target.tv_device_delete = Utils.findRequiredViewAsType(source, R.id.tv_device_delete, "field 'tv_device_delete'", TextView.class);
    // The untyped view_* run from here to view_version resolves ten views back to back. Any one of
    // them missing from the layout aborts all lookups after it.
    target.view_upload_log = Utils.findRequiredView(source, R.id.view_upload_log, "field 'view_upload_log'");
    target.view_device_delete = Utils.findRequiredView(source, R.id.view_device_delete, "field 'view_device_delete'");
    target.view_device_info = Utils.findRequiredView(source, R.id.view_device_info, "field 'view_device_info'");
    target.view_appoint = Utils.findRequiredView(source, R.id.view_appoint, "field 'view_appoint'");
    target.view_clean_record = Utils.findRequiredView(source, R.id.view_clean_record, "field 'view_clean_record'");
    target.view_partition = Utils.findRequiredView(source, R.id.view_partition, "field 'view_partition'");
    target.view_time = Utils.findRequiredView(source, R.id.view_time, "field 'view_time'");
    target.view_remote_control = Utils.findRequiredView(source, R.id.view_remote_control, "field 'view_remote_control'");
    target.view_search = Utils.findRequiredView(source, R.id.view_search, "field 'view_search'");
    target.view_version = Utils.findRequiredView(source, R.id.view_version, "field 'view_version'");
    target.tv_device_info_title = Utils.findRequiredViewAsType(source, R.id.tv_device_info_title, "field 'tv_device_info_title'", TextView.class);
    target.tv_voice_prompt_title = Utils.findRequiredViewAsType(source, R.id.tv_voice_prompt_title, "field 'tv_voice_prompt_title'", TextView.class);
    target.tv_mc = Utils.findRequiredViewAsType(source, R.id.tv_mc, "field 'tv_mc'", TextView.class);
    target.tv_guzhang = Utils.findRequiredViewAsType(source, R.id.tv_guzhang, "field 'tv_guzhang'", TextView.class);
    target.view_failure = Utils.findRequiredView(source, R.id.view_failure, "field 'view_failure'");
    target.lt_voice_prompt = Utils.findRequiredViewAsType(source, R.id.lt_voice_prompt, "field 'lt_voice_prompt'", RelativeLayout.class);
    // rv_volume is also a RelativeLayout. Only its prefix differs from the rt_ containers; the
    // cast is the same.
    target.rv_volume = Utils.findRequiredViewAsType(source, R.id.rv_volume, "field 'rv_volume'", RelativeLayout.class);
    target.iv_volume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'iv_volume'", ImageView.class);
    // seek_bar is the only SeekBar cast. A SeekBar subclass in the layout still passes, but a
    // plain ProgressBar or View does not.
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.rt_carpet = Utils.findRequiredViewAsType(source, R.id.rt_carpet, "field 'rt_carpet'", RelativeLayout.class);
    target.tv_carpet_title = Utils.findRequiredViewAsType(source, R.id.tv_carpet_title, "field 'tv_carpet_title'", TextView.class);
    target.tv_carpet = Utils.findRequiredViewAsType(source, R.id.tv_carpet, "field 'tv_carpet'", TextView.class);
    target.view_carpet = Utils.findRequiredView(source, R.id.view_carpet, "field 'view_carpet'");
    target.view_voice_prompt = Utils.findRequiredView(source, R.id.view_voice_prompt, "field 'view_voice_prompt'");
    target.rt_voice_switch = Utils.findRequiredViewAsType(source, R.id.rt_voice_switch, "field 'rt_voice_switch'", RelativeLayout.class);
    target.tv_voice_switch_title = Utils.findRequiredViewAsType(source, R.id.tv_voice_switch_title, "field 'tv_voice_switch_title'", TextView.class);
    target.iv_voice_switch = Utils.findRequiredViewAsType(source, R.id.iv_voice_switch, "field 'iv_voice_switch'", ImageView.class);
    target.view_voice_switch = Utils.findRequiredView(source, R.id.view_voice_switch, "field 'view_voice_switch'");
    target.tv_voice_package = Utils.findRequiredViewAsType(source, R.id.tv_voice_package, "field 'tv_voice_package'", TextView.class);
    target.view_voice_package = Utils.findRequiredView(source, R.id.view_voice_package, "field 'view_voice_package'");
    target.tv_hardware = Utils.findRequiredViewAsType(source, R.id.tv_hardware, "field 'tv_hardware'", TextView.class);
    target.view_hardware = Utils.findRequiredView(source, R.id.view_hardware, "field 'view_hardware'");
    target.tv_mode_title = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tv_mode_title'", TextView.class);
    target.tv_water_tank_title = Utils.findRequiredViewAsType(source, R.id.tv_water_tank_title, "field 'tv_water_tank_title'", TextView.class);
    target.tv_fan_title = Utils.findRequiredViewAsType(source, R.id.tv_fan_title, "field 'tv_fan_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_partition = Utils.findRequiredViewAsType(source, R.id.tv_partition, "field 'tv_partition'", TextView.class);
    // The carpet_add group is the last set bound. Every field added to this constructor needs a
    // matching null assignment in unbind(), or its view stays reachable from the activity after
    // unbinding.
    target.rt_carpet_add = Utils.findRequiredViewAsType(source, R.id.rt_carpet_add, "field 'rt_carpet_add'", RelativeLayout.class);
    target.iv_carpet_add_switch = Utils.findRequiredViewAsType(source, R.id.iv_carpet_add_switch, "field 'iv_carpet_add_switch'", ImageView.class);
    target.tv_carpet_add = Utils.findRequiredViewAsType(source, R.id.tv_carpet_add, "field 'tv_carpet_add'", TextView.class);
    target.tv_carpet_add_msg = Utils.findRequiredViewAsType(source, R.id.tv_carpet_add_msg, "field 'tv_carpet_add_msg'", TextView.class);
    target.view_carpet_add = Utils.findRequiredView(source, R.id.view_carpet_add, "field 'view_carpet_add'");
  }

  /**
   * Must be called at most once per instance, as the last use of these bindings. Afterwards every
   * field listed below reads null in the activity, so code that still runs must check them.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlatFormOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is rejected by the check above.
    this.target = null;

    // Each assignment mirrors one lookup in the constructor, so the activity no longer holds
    // references to these views once unbind() returns.
    target.lt_device_info = null;
    target.lt_mode = null;
    target.lt_water_tank = null;
    target.lt_fan = null;
    target.tv_mode = null;
    target.tv_water_tank = null;
    target.tv_fan = null;
    target.view_mode = null;
    target.view_water = null;
    target.view_fan = null;
    target.tv_appoint_time = null;
    target.tv_no_disturb_time = null;
    target.tv_time = null;
    target.tv_remote_control = null;
    target.rt_partition = null;
    target.tv_partition_title = null;
    target.iv_partition_switch = null;
    target.iv_partition_bkdj = null;
    target.iv_time_switch = null;
    target.rt_time = null;
    target.iv_red_back = null;
    target.lt_device_version = null;
    target.iv_new_version = null;
    target.lt_device_failure = null;
    target.iv_new_failure = null;
    target.tv_clean_record = null;
    target.tv_upload_log = null;
    target.tv_search_device = null;
    target.tv_device_delete = null;
    target.view_upload_log = null;
    target.view_device_delete = null;
    target.view_device_info = null;
    target.view_appoint = null;
    target.view_clean_record = null;
    target.view_partition = null;
    target.view_time = null;
    target.view_remote_control = null;
    target.view_search = null;
    target.view_version = null;
    target.tv_device_info_title = null;
    target.tv_voice_prompt_title = null;
    target.tv_mc = null;
    target.tv_guzhang = null;
    target.view_failure = null;
    target.lt_voice_prompt = null;
    target.rv_volume = null;
    target.iv_volume = null;
    target.seek_bar = null;
    target.rt_carpet = null;
    target.tv_carpet_title = null;
    target.tv_carpet = null;
    target.view_carpet = null;
    target.view_voice_prompt = null;
    target.rt_voice_switch = null;
    target.tv_voice_switch_title = null;
    target.iv_voice_switch = null;
    target.view_voice_switch = null;
    target.tv_voice_package = null;
    target.view_voice_package = null;
    target.tv_hardware = null;
    target.view_hardware = null;
    target.tv_mode_title = null;
    target.tv_water_tank_title = null;
    target.tv_fan_title = null;
    target.tv_title = null;
    target.tv_partition = null;
    target.rt_carpet_add = null;
    target.iv_carpet_add_switch = null;
    target.tv_carpet_add = null;
    target.tv_carpet_add_msg = null;
    // No listeners were set in the constructor, so there is nothing to detach after the fields are
    // cleared.
    target.view_carpet_add = null;
  }
}
