/*
 * Wires FeedBackActivity's fields to views found by id in a source view and routes clicks on ten
 * of them to the activity's single onClick through debounced listeners. Each required lookup
 * throws at bind time if the id is missing or the view has another type, with the quoted field
 * description in the message. The ten clickable views are also kept in private fields so unbind
 * can detach their listeners later. unbind nulls all thirty view fields on the target and may run
 * only once; a second call throws.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

/**
 * Binds the views of FeedBackActivity and its click handlers; unbind() undoes it.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect that it already
   * ran.
   */
  private FeedBackActivity target;

  /**
   * Cached only for unbind, which removes the click listener from each of these ten views.
   */
  private View feedListView;
  private View moreView;
  private View questionView;
  private View rlPhoneView;
  private View rlHelpView;
  private View llQuestion1View;
  private View llQuestion2View;
  private View llQuestion3View;
  private View llQuestion4View;
  private View llQuestion5View;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Activity form: searches the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the same object goes into the target field and the private
    // cache, and it gets the listener.
    View view;
    // Non-clickable views take one call that finds by id and casts to the field type.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // Clickable views are found as a plain View first, then cast with castView, so the same object
    // can be cached and given a listener; the description names both the field and onClick for the
    // error message.
    view = Utils.findRequiredView(source, R.id.feed_list, "field 'feed_list' and method 'onClick'");
    target.feed_list = Utils.castView(view, R.id.feed_list, "field 'feed_list'", ImageView.class);
    feedListView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // runs its posted re-enable step, so a fast double tap reaches onClick once; onClick must tell
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // questiom and question are separate ids and fields; only question, bound below, gets a
    // listener.
    target.questiom = Utils.findRequiredViewAsType(source, R.id.questiom, "field 'questiom'", TextView.class);
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", RelativeLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'onClick'");
    target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_mail gets no listener, unlike rl_phone and rl_help, so taps on it do not reach onClick
    // through this class.
    target.rl_mail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rl_mail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rl_help' and method 'onClick'");
    target.rl_help = Utils.castView(view, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_help = Utils.findRequiredViewAsType(source, R.id.text_help, "field 'text_help'", TextView.class);
    target.text_mail = Utils.findRequiredViewAsType(source, R.id.text_mail, "field 'text_mail'", TextView.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_phone'", TextView.class);
    target.text_more = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'text_more'", TextView.class);
    // view to view3 are typed as plain View, so any view class with these ids passes the type
    // check.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", View.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", View.class);
    // ll_question has no listener; ll_question1 to ll_question5 below each have one.
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_question1, "field 'll_question1' and method 'onClick'");
    target.ll_question1 = Utils.castView(view, R.id.ll_question1, "field 'll_question1'", LinearLayout.class);
    llQuestion1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question2, "field 'll_question2' and method 'onClick'");
    target.ll_question2 = Utils.castView(view, R.id.ll_question2, "field 'll_question2'", LinearLayout.class);
    llQuestion2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question3, "field 'll_question3' and method 'onClick'");
    target.ll_question3 = Utils.castView(view, R.id.ll_question3, "field 'll_question3'", LinearLayout.class);
    llQuestion3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question4, "field 'll_question4' and method 'onClick'");
    target.ll_question4 = Utils.castView(view, R.id.ll_question4, "field 'll_question4'", LinearLayout.class);
    llQuestion4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question5, "field 'll_question5' and method 'onClick'");
    target.ll_question5 = Utils.castView(view, R.id.ll_question5, "field 'll_question5'", LinearLayout.class);
    llQuestion5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five question texts get no listeners; clicks are handled only on the ll_questionN views.
    target.tv_question1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tv_question1'", TextView.class);
    target.tv_question2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tv_question2'", TextView.class);
    target.tv_question3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_question3'", TextView.class);
    target.tv_question4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tv_question4'", TextView.class);
    target.tv_question5 = Utils.findRequiredViewAsType(source, R.id.tv_question5, "field 'tv_question5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared at once while the clears below still
    // reach the activity.
    FeedBackActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity keeps no view references
    // after unbind.
    target.tbTool = null;
    target.mail = null;
    target.phone = null;
    target.feed_list = null;
    target.questiom = null;
    target.feed = null;
    target.more = null;
    target.question = null;
    target.rl_phone = null;
    target.rl_mail = null;
    target.rl_help = null;
    target.text_help = null;
    target.text_mail = null;
    target.text_phone = null;
    target.text_more = null;
    target.view = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.ll_question = null;
    target.ll_question1 = null;
    target.ll_question2 = null;
    target.ll_question3 = null;
    target.ll_question4 = null;
    target.ll_question5 = null;
    target.tv_question1 = null;
    target.tv_question2 = null;
    target.tv_question3 = null;
    target.tv_question4 = null;
    target.tv_question5 = null;

    // Removing each listener drops the anonymous class that captured target; the cached view is
    // then cleared.
    feedListView.setOnClickListener(null);
    feedListView = null;

    moreView.setOnClickListener(null);
    moreView = null;

    questionView.setOnClickListener(null);
    questionView = null;

    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;

    rlHelpView.setOnClickListener(null);
    rlHelpView = null;

    llQuestion1View.setOnClickListener(null);
    llQuestion1View = null;

    llQuestion2View.setOnClickListener(null);
    llQuestion2View = null;

    llQuestion3View.setOnClickListener(null);
    llQuestion3View = null;

    llQuestion4View.setOnClickListener(null);
    llQuestion4View = null;

    llQuestion5View.setOnClickListener(null);
    llQuestion5View = null;
  }
}
