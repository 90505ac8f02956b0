/*
 * Holds the views of one row in a software-version list and forwards taps on the whole row to the
 * supplied listeners with the row's position. Every child view, including the layout and both
 * image views, is found once in the constructor and exposed as a public field. The adapter can
 * then update each one per item without further lookups.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

public class UpdateVersionHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;
    public TextView tv_soft_name;
    public TextView tv_version_code;
    public TextView tv_can_update;
    public TextView tv_updatting;
    public TextView tv_not_update;
    public RelativeLayout rt_menu;
    public TextView tv_desc;
    public ImageView iv_show_desc;
    public ImageView iv_hide_desc;

    public UpdateVersionHolder(View v,MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        rt_menu = (RelativeLayout) v.findViewById(R.id.rt_menu);
        iv_show_desc = (ImageView) v.findViewById(R.id.iv_show_desc);
        iv_hide_desc = (ImageView) v.findViewById(R.id.iv_hide_desc);
        tv_soft_name = (TextView) v.findViewById(R.id.tv_soft_name);
        tv_version_code = (TextView) v.findViewById(R.id.tv_version_code);
        tv_can_update = (TextView) v.findViewById(R.id.tv_can_update);
        tv_updatting = (TextView) v.findViewById(R.id.tv_updatting);
        tv_not_update = (TextView) v.findViewById(R.id.tv_not_update);
        tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        mListener = listener;
        mLongClickListener = longClickListener;
        // Handlers are set on the row root v, not on rt_menu or the image views, so the position
        // reported belongs to the whole row. A null listener simply makes that gesture a no-op.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Returns true unconditionally, so a long press is consumed and never also delivered as a
     * click, with or without a listener.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        return true;
    }
}
