/*
 * Looks up the error-details screen's toolbar and ten text views by id and stores them in the
 * activity's fields. search is the only view given a click listener, which forwards to the
 * activity's onClick. unbind nulls those fields, detaches that listener and marks the binding
 * cleared; calling it twice throws.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

/**
 * @desc butterknife框架的View绑定类的编译类
 **/

public class GetRobotErrorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to reject a repeated call.
   */
  private GetRobotErrorInfoActivity target;
  
  /**
   * Kept only so unbind can remove the search view's click listener.
   */
  private View view;
  
  @UiThread
  public GetRobotErrorInfoActivity_ViewBinding(GetRobotErrorInfoActivity activity) {
    // Searches the activity's whole window hierarchy for the bound ids.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public GetRobotErrorInfoActivity_ViewBinding(final GetRobotErrorInfoActivity target, View source) {
    this.target = target;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.reQuestion = Utils.findRequiredViewAsType(source, R.id.reQuestion, "field 'reQuestion'", TextView.class);
    target.solvent = Utils.findRequiredViewAsType(source, R.id.solvent, "field 'solvent'", TextView.class);
    target.resolvent = Utils.findRequiredViewAsType(source, R.id.resolvent, "field 'resolvent'", TextView.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", TextView.class);
    target.customNumber = Utils.findRequiredViewAsType(source, R.id.customNumber, "field 'customNumber'", TextView.class);
    // search is fetched as a plain view first, so the same reference can be cast into the field
    // and also given the listener.
    View view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    this.view = view;
    // Debounced, so rapid repeated taps on search reach onClick once rather than queuing several
    // commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.error_question = Utils.findRequiredViewAsType(source, R.id.error_question, "field 'error_question'", TextView.class);
    target.error_question1 = Utils.findRequiredViewAsType(source, R.id.error_question1, "field 'error_question1'", TextView.class);
    target.customNumber1 = Utils.findRequiredViewAsType(source, R.id.customNumber1, "field 'customNumber1'", TextView.class);
  }
  
  @CallSuper
  public void unbind() {
    GetRobotErrorInfoActivity getRobotErrorInfoActivity = target;
    if (getRobotErrorInfoActivity != null) {
      target = null;
      getRobotErrorInfoActivity.tbTool = null;
      getRobotErrorInfoActivity.question = null;
      getRobotErrorInfoActivity.reQuestion = null;
      getRobotErrorInfoActivity.solvent = null;
      getRobotErrorInfoActivity.resolvent = null;
      getRobotErrorInfoActivity.custom = null;
      getRobotErrorInfoActivity.customNumber = null;
      getRobotErrorInfoActivity.search = null;
      getRobotErrorInfoActivity.error_question = null;
      getRobotErrorInfoActivity.error_question1 = null;
      getRobotErrorInfoActivity.customNumber1 = null;
      // After this the activity's fields are null, and code that touches them after unbind will
      // fail.
      view.setOnClickListener(null);
      view = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
