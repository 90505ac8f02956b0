/*
 * Binds FeedSumbitActivity's views into its fields and sends clicks on rl_1 to rl_4, the four
 * iv_x_* buttons, iv_img_add and tv_sumbit to the activity's single onClick(View), which must tell
 * them apart by view id. The constructor does all lookups in one pass under a source root. Each
 * clickable view is also kept in a private field so unbind can later detach its listener. unbind
 * undoes both steps and may run only once per binding.
 */
package com.dalritro.blap.module.mycenter.activity;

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
import com.dalritro.blap.widget.ScrollViewTouch;

public class FeedSumbitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private FeedSumbitActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners, since the target's typed
   * fields are already nulled by then.
   */
  private View rl1View;
  private View rl2View;
  private View rl3View;
  private View rl4View;
  private View ivXOneView;
  private View ivXTwoView;
  private View ivXThreeView;
  private View ivXFourView;
  private View ivImgAddView;
  private View tvSumbitView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public FeedSumbitActivity_ViewBinding(FeedSumbitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view by id under source; a missing id or a view of the wrong class makes Utils
   * throw, and the quoted description names the field, and the method where there is one, that
   * failed.
   */
  @UiThread
  public FeedSumbitActivity_ViewBinding(final FeedSumbitActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.edittext_info = Utils.findRequiredViewAsType(source, R.id.edittext_info, "field 'edittext_info'", EditText.class);
    target.edittext_title = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'edittext_title'", EditText.class);
    // For clickable views the raw View is found first, then cast into the typed field, and the
    // same instance is kept for unbind; the description covers both the field and the onClick
    // binding.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl_1' and method 'onClick'");
    target.rl_1 = Utils.castView(view, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    rl1View = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind clears it; debouncing drops further clicks until the main thread has run a posted
    // reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl_2' and method 'onClick'");
    target.rl_2 = Utils.castView(view, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl_3' and method 'onClick'");
    target.rl_3 = Utils.castView(view, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl_4' and method 'onClick'");
    target.rl_4 = Utils.castView(view, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image slots themselves take no clicks; only their iv_x_* companions and iv_img_add are
    // routed to onClick.
    target.iv_img_one = Utils.findRequiredViewAsType(source, R.id.iv_img_one, "field 'iv_img_one'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_one, "field 'iv_x_one' and method 'onClick'");
    target.iv_x_one = Utils.castView(view, R.id.iv_x_one, "field 'iv_x_one'", ImageView.class);
    ivXOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_two = Utils.findRequiredViewAsType(source, R.id.iv_img_two, "field 'iv_img_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_two, "field 'iv_x_two' and method 'onClick'");
    target.iv_x_two = Utils.castView(view, R.id.iv_x_two, "field 'iv_x_two'", ImageView.class);
    ivXTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_three = Utils.findRequiredViewAsType(source, R.id.iv_img_three, "field 'iv_img_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_three, "field 'iv_x_three' and method 'onClick'");
    target.iv_x_three = Utils.castView(view, R.id.iv_x_three, "field 'iv_x_three'", ImageView.class);
    ivXThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_four = Utils.findRequiredViewAsType(source, R.id.iv_img_four, "field 'iv_img_four'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_four, "field 'iv_x_four' and method 'onClick'");
    target.iv_x_four = Utils.castView(view, R.id.iv_x_four, "field 'iv_x_four'", ImageView.class);
    ivXFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_add, "field 'iv_img_add' and method 'onClick'");
    target.iv_img_add = Utils.castView(view, R.id.iv_img_add, "field 'iv_img_add'", ImageView.class);
    ivImgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_sumbit goes to the same onClick as the image buttons and rows, so the handler has to
    // branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views are bound without listeners.
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    target.tv_img_info = Utils.findRequiredViewAsType(source, R.id.tv_img_info, "field 'tv_img_info'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
  }

  /**
   * Reads and nulls this.target first, so a repeated call throws instead of touching fields that
   * are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedSumbitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree.
    target.tbTool = null;
    target.edittext_info = null;
    target.edittext_title = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.iv_img_one = null;
    target.iv_x_one = null;
    target.iv_img_two = null;
    target.iv_x_two = null;
    target.iv_img_three = null;
    target.iv_x_three = null;
    target.iv_img_four = null;
    target.iv_x_four = null;
    target.iv_img_add = null;
    target.tv_sumbit = null;
    target.titles = null;
    target.tv_img_info = null;
    target.tv_info = null;
    target.sc = null;

    // Detaching each listener removes the views' references to the activity captured by the
    // anonymous listeners; the kept view fields are needed here because the target's own fields
    // were nulled above.
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    ivXOneView.setOnClickListener(null);
    ivXOneView = null;
    ivXTwoView.setOnClickListener(null);
    ivXTwoView = null;
    ivXThreeView.setOnClickListener(null);
    ivXThreeView = null;
    ivXFourView.setOnClickListener(null);
    ivXFourView = null;
    ivImgAddView.setOnClickListener(null);
    ivImgAddView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
  }
}
