/*
 * Finds the row's views once, keeps them in public fields for the adapter to fill, and forwards
 * taps on the root item view to the click and long-click listeners together with the holder's
 * position.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

/**
 * Row holder for one day of the weekly schedule (item_new_appoimne): the day, its time, the
 * delete-choice mark and the arrow; rv_time is the tappable part of the row.
 */
public class AppointmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;
    public ImageView iv_choose;
    public ImageView iv_launch;
    public TextView tv_day;
    public TextView tv_time;
    public View rv_time;

    /**
     * Either listener may be null; the root view gets this holder as both click and long-click
     * handler, so a tap anywhere on the row reaches onClick.
     */
    public AppointmentHolder(View v, MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        iv_choose = (ImageView) v.findViewById(R.id.iv_choose);
        iv_launch = (ImageView) v.findViewById(R.id.iv_launch);
        tv_day = (TextView) v.findViewById(R.id.tv_day);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        rv_time = v.findViewById(R.id.rv_time);
        mListener = listener;
        mLongClickListener = longClickListener;
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getPosition can be RecyclerView.NO_POSITION (-1) when the holder is not laid out, so
            // a listener should check for it before indexing data.
            mListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        // Returning true, even with no listener set, consumes the long press, so no click follows
        // it.
        return true;
    }
}
