/*
 * Binds GetRobotHelpInfoActivity's views. Each required id is looked up in the source view and
 * stored in the matching activity field. Clicks on kind and distance1 go through debouncing
 * listeners to the activity's onClick. The one-argument constructor searches the window's decor
 * view, so the layout must be set first. The two clickable views are remembered so unbind can
 * remove their listeners before clearing every field, and unbind throws if called a second time.
 */
package com.dalritro.blap.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;

public class GetRobotHelpInfoActivity_ViewBinding implements Unbinder
{
    private GetRobotHelpInfoActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View view2131296627;
    private View view2131296381;

    @UiThread
    public GetRobotHelpInfoActivity_ViewBinding(GetRobotHelpInfoActivity target)
    {
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public GetRobotHelpInfoActivity_ViewBinding(final GetRobotHelpInfoActivity target, View source)
    {
        this.target = target;

        View view;
        target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);

        // kind is fetched as a plain view, cast to TextView, and given a listener; a missing id or
        // wrong type throws with the field name in the message.
        view = Utils.findRequiredView(source, R.id.kind, "field 'kind' and method 'onClick'");
        target.kind = Utils.castView(view, R.id.kind, "field 'kind'", TextView.class);
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.distance1, "field 'distance1' and method 'onClick'");
        target.distance1 = Utils.castView(view, R.id.distance1, "field 'distance1'", TextView.class);
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        // view, redLine1 and redLine are stored as plain View, so no type check is made for them.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.redLine1 = Utils.findRequiredView(source, R.id.redLine1, "field 'redLine1'");
        target.redLine = Utils.findRequiredView(source, R.id.redLine, "field 'redLine'");
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        GetRobotHelpInfoActivity target = this.target;
        // Target is nulled before the fields are cleared, so a repeated call fails here rather
        // than on already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTool = null;
        target.kind = null;
        target.distance1 = null;
        target.view = null;
        target.redLine1 = null;
        target.redLine = null;
        target.vpPager = null;
        target.ll = null;

        // Removing the listeners drops the anonymous classes' hold on the activity through the
        // captured target.
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296381.setOnClickListener(null);
        view2131296381 = null;
    }

}
