/*
 * Holds the views of one voice package row and forwards taps and long presses on the whole row,
 * with the row's position, to the listeners passed in. Its child views are found once in the
 * constructor and kept in public fields for the adapter to update.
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

public class VoicePackageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;

    public ImageView iv_download;
    public TextView tv_name;
    public ImageView iv_progess;
    public ImageView iv_used;
    public RelativeLayout rt_voice;
    /**
     * Listeners may be null; the click handlers test for null before calling, so a missing
     * listener makes that gesture do nothing.
     */
    public VoicePackageHolder(View v,MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        iv_download = (ImageView) v.findViewById(R.id.iv_download);
        iv_used = (ImageView) v.findViewById(R.id.iv_used);
        iv_progess = (ImageView) v.findViewById(R.id.iv_progess);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        rt_voice = (RelativeLayout) v.findViewById(R.id.rt_voice);
        mListener = listener;
        mLongClickListener = longClickListener;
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
     * Returns true even with no listener, so every long press is consumed and never followed by a
     * click callback.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        return true;
    }
}
