/*
 * Connects SceneListActivity's @BindView fields and @OnClick handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id in the given root and stores
 * it in the matching field. For the four clickable views it also sets a listener that forwards to
 * target.onClick. Those four views are kept in fields so unbind can remove their listeners after
 * clearing the activity's fields.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritro.blap.R;
import com.dalritro.blap.ui.BLToolbar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SceneListActivity_ViewBinding implements Unbinder {
    private SceneListActivity target;

    private View refreshLClickView;

    private View tvSaveClickView;

    private View ivEditorClickView;

    private View ivEditorSaveClickView;

    @UiThread
    public SceneListActivity_ViewBinding(SceneListActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneListActivity_ViewBinding(final SceneListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field for that error message.
        target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
        target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
        refreshLClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
        // re-enable it posts after a handled click, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSaveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_editor, "field 'iv_editor' and method 'onClick'");
        target.iv_editor = Utils.castView(view, R.id.iv_editor, "field 'iv_editor'", ImageView.class);
        ivEditorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_editor_save, "field 'iv_editor_save' and method 'onClick'");
        target.iv_editor_save = Utils.castView(view, R.id.iv_editor_save, "field 'iv_editor_save'", ImageView.class);
        ivEditorSaveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvNothing = Utils.findRequiredViewAsType(source, R.id.nothingMsgTV, "field 'tvNothing'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneListActivity target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTool = null;
        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.refreshL = null;
        target.tv_save = null;
        target.iv_editor = null;
        target.iv_editor_save = null;
        target.tvNothing = null;

        // Removing the listeners drops their references to the activity.
        refreshLClickView.setOnClickListener(null);
        refreshLClickView = null;
        tvSaveClickView.setOnClickListener(null);
        tvSaveClickView = null;
        ivEditorClickView.setOnClickListener(null);
        ivEditorClickView = null;
        ivEditorSaveClickView.setOnClickListener(null);
        ivEditorSaveClickView = null;
    }
}
