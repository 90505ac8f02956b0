/*
 * Connects a GetRobotErrorsListActivity to its layout. The constructor looks up each required view
 * in the source view and stores it in the matching activity field. Clicks on four of those views
 * (refreshL, keep, iv_delete, tv_all_delete) all go to the activity's single onClick method. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. The four clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind clears every field and may run only once.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dalritro.blap.widget.LoadMoreRecyclerView;

public class GetRobotErrorsListActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private GetRobotErrorsListActivity target;

    /**
     * This field and the three after it hold the clickable views found by the constructor, kept
     * only so unbind can remove their listeners.
     */
    private View view2131297139;

    private View view2131296685;

    private View view2131297127;

    private View view2131297050;

    @UiThread
    public GetRobotErrorsListActivity_ViewBinding(GetRobotErrorsListActivity target)
    {
        // Searches the whole window, so the layout must be inflated before this runs or the
        // required-view lookups throw.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public GetRobotErrorsListActivity_ViewBinding(final GetRobotErrorsListActivity target, View source)
    {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is absent,
        // and the typed variants also throw when the view is not of the stated class.
        target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // refreshL is both a field and a click source, so the raw view is fetched first, then
        // cast, and the same instance is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
        target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
        view2131297139 = view;
        // The debouncing listener drops further clicks on debounced views until the current click
        // has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // All four clickable views share the activity's onClick, which has to branch on
                // the passed view's id.
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
        target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        view2131297127 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tv_all_delete' and method 'onClick'");
        target.tv_all_delete = Utils.castView(view, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
        view2131297050 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        // These remaining fields are display-only and get no listener.
        target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        // Reading target into a local and nulling the field first makes a repeated unbind fail
        // fast instead of clearing twice.
        GetRobotErrorsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every bound view.
        target.tbTool = null;
        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.refreshL = null;
        target.title = null;
        target.keep = null;
        target.iv_delete = null;
        target.tv_all_delete = null;
        target.because = null;
        target.day = null;
        target.tvNothing = null;

        // Listeners are removed because each anonymous listener holds the activity through the
        // captured target; the stored views are then dropped.
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131297127.setOnClickListener(null);
        view2131297127 = null;
        view2131297050.setOnClickListener(null);
        view2131297050 = null;
    }

}
