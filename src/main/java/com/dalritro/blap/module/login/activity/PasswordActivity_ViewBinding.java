/*
 * Connects PasswordActivity's view fields to the views of its layout and sends clicks on four of
 * those views to the activity's single onClick(View) method. The constructor looks up each view
 * under a root view, casts it into the matching activity field, and keeps each clickable view in
 * its own view… field. unbind later undoes both steps. The activity's fields are usable only after
 * the constructor returns, and unbind may run only once per instance.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private PasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on the login view. The other view…
   * fields do the same for sendCode, passWord_eyes and rl.
   */
  private View view2131296646;

  private View view2131296717;

  private View view2131296642;

  private View view2131296866;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener, so the field cast, the stored
    // reference and the listener all refer to the same object.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // the wrong type, and the quoted description goes into that message.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131296646 = view;
    // Passes the clicked view to target.onClick so the activity can switch on its id. The
    // debouncing listener drops a repeat click that comes before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone_get = Utils.findRequiredViewAsType(source, R.id.phone_get, "field 'phone_get'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    target.twice_password = Utils.findRequiredViewAsType(source, R.id.twice_password, "field 'twice_password'", EditText.class);
    target.yx_get = Utils.findRequiredViewAsType(source, R.id.yx_get, "field 'yx_get'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    target.phone_get_tx = Utils.findRequiredViewAsType(source, R.id.phone_get_tx, "field 'phone_get_tx'", TextView.class);
    target.yx_get_tx = Utils.findRequiredViewAsType(source, R.id.yx_get_tx, "field 'yx_get_tx'", TextView.class);
    target.code_tx = Utils.findRequiredViewAsType(source, R.id.code_tx, "field 'code_tx'", TextView.class);
    target.twice_password_tx = Utils.findRequiredViewAsType(source, R.id.twice_password_tx, "field 'twice_password_tx'", TextView.class);
    target.passWord_tx = Utils.findRequiredViewAsType(source, R.id.passWord_tx, "field 'passWord_tx'", TextView.class);
    target.account_text = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'account_text'", TextView.class);
    target.account_text1 = Utils.findRequiredViewAsType(source, R.id.account_text1, "field 'account_text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passWord_eyes, "field 'passWord_eyes' and method 'onClick'");
    target.passWord_eyes = Utils.castView(view, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_text = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rl_text'", RelativeLayout.class);
    target.rl_yx = Utils.findRequiredViewAsType(source, R.id.rl_yx, "field 'rl_yx'", RelativeLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    // rl has no field in the activity; only its click is wired, so unbind reaches it solely
    // through view2131296866.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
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
    PasswordActivity target = this.target;
    // A second call fails fast rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.tbTool = null;
    target.title = null;
    target.login = null;
    target.phone_get = null;
    target.code = null;
    target.passWord = null;
    target.twice_password = null;
    target.yx_get = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.phone_get_tx = null;
    target.yx_get_tx = null;
    target.code_tx = null;
    target.twice_password_tx = null;
    target.passWord_tx = null;
    target.account_text = null;
    target.account_text1 = null;
    target.passWord_eyes = null;
    target.rl_text = null;
    target.rl_yx = null;
    target.rl_phone = null;

    // Each anonymous listener captures target, so removing the listeners breaks the chain from
    // view to listener to activity.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
