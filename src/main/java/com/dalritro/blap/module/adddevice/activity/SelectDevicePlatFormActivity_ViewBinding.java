/*
 * Connects SelectDevicePlatFormActivity to its layout. It looks up the back and scan icons, the
 * recent row, the swipe-refresh container, three lists, the title, the empty message and the
 * refresh layout, and stores each one in the activity's fields. Four of these views, iv_red_back,
 * iv_scan, rt_recent and refreshL, send taps to the activity's single onClick, which tells them
 * apart by view. unbind clears the fields and detaches those four listeners, and it may be called
 * only once.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class SelectDevicePlatFormActivity_ViewBinding implements Unbinder
{
   private SelectDevicePlatFormActivity target;
   
   /**
    * These four fields hold the clickable views, one each for iv_red_back, iv_scan, rt_recent and
    * refreshL, so that unbind can remove their listeners.
    */
   private View view2131296595;
   
   private View view2131296600;
   
   private View view2131296933;
   
   private View view2131296840;
   
   @UiThread
   public SelectDevicePlatFormActivity_ViewBinding(SelectDevicePlatFormActivity target)
   {
      // With only the activity given, lookups search its window's whole decor view.
      this(target, target.getWindow().getDecorView());
   }
   
   @UiThread
   public SelectDevicePlatFormActivity_ViewBinding(final SelectDevicePlatFormActivity target, View source)
   {
      this.target = target;
      
      View view;
      // findRequiredView throws if the id is absent, and castView throws if the view is not an
      // ImageView, so a mismatched layout fails when binding rather than on first use.
      view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
      target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
      view2131296595 = view;
      // The debouncing listener drops taps that come too quickly one after another, so one gesture
      // does not reach onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onClick'");
      target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
      view2131296600 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClick(p0);
         }
      });
      // iv_recent and tv_recent are only assigned to fields; they get no click handling here.
      target.iv_recent = Utils.findRequiredViewAsType(source, R.id.iv_recent, "field 'iv_recent'", ImageView.class);
      target.tv_recent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tv_recent'", TextView.class);
      // The recent row is bound as a LinearLayout, so its layout element must be one, or castView
      // throws.
      view = Utils.findRequiredView(source, R.id.rt_recent, "field 'rtRecent' and method 'onClick'");
      target.rtRecent = Utils.castView(view, R.id.rt_recent, "field 'rtRecent'", LinearLayout.class);
      view2131296933 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClick(p0);
         }
      });
      // Both LoadMoreRecyclerView fields and the ExpandableListView must exist in the layout,
      // though none of them is wired to onClick.
      target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
      target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.rv_list_menu, "field 'mRecyclerMenu'", LoadMoreRecyclerView.class);
      target.mRecyclerDevice = Utils.findRequiredViewAsType(source, R.id.rv_list_device, "field 'mRecyclerDevice'", ExpandableListView.class);
      target.mRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.rv_list_recent, "field 'mRecyclerRecent'", LoadMoreRecyclerView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
      // refreshL is the fourth view whose taps go to onClick, and it is bound as a RelativeLayout.
      view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
      target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", RelativeLayout.class);
      view2131296840 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClick(p0);
         }
      });
   }
   
   @Override
   @CallSuper
   public void unbind()
   {
      SelectDevicePlatFormActivity target = this.target;
      // Throwing here keeps a second unbind from reaching the already cleared view fields.
      if (target == null)
         throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      
      // Clearing every field means the activity no longer holds the views after unbind.
      target.iv_red_back = null;
      target.iv_scan = null;
      target.iv_recent = null;
      target.tv_recent = null;
      target.rtRecent = null;
      target.swipeLayout = null;
      target.mRecyclerMenu = null;
      target.mRecyclerDevice = null;
      target.mRecyclerRecent = null;
      target.title = null;
      target.tvNothing = null;
      target.refreshL = null;
      
      // Each clickable view loses its listener before its field is cleared, so none of them keeps
      // a reference back to the activity.
      view2131296595.setOnClickListener(null);
      view2131296595 = null;
      view2131296600.setOnClickListener(null);
      view2131296600 = null;
      view2131296933.setOnClickListener(null);
      view2131296933 = null;
      view2131296840.setOnClickListener(null);
      view2131296840 = null;
   }
}
