/*
 * Holds the views of one list row for a RecyclerView adapter and turns taps on that row into
 * callbacks that carry the row's position. The constructor looks up each child view once, so
 * binding code can fill the public fields without searching the layout again. It also registers
 * the holder as the row's click and long-click handler, so both listeners passed in receive the
 * row view and its position.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

public class CleanRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;
    public TextView tv_clean_time;
    public TextView tv_clean_area;
    public TextView tv_cleaning_time;
    public ImageView iv_jt;
    public ImageView iv_delete;
    public TextView tv_the_cleaning_time;
    public TextView tv_day;
    public View view;
    public LinearLayout ll_gray;

    /**
     * Either listener may be null, because the handlers check before calling. A null listener just
     * makes that gesture do nothing. Each findViewById result is null if the inflated layout has
     * no view with that id.
     */
    public CleanRecordHolder(View v,MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        iv_delete=(ImageView) v.findViewById(R.id.iv_delete);
        iv_jt=(ImageView) v.findViewById(R.id.iv_jt);
        tv_day=(TextView) v.findViewById(R.id.tv_day);
        tv_the_cleaning_time=(TextView) v.findViewById(R.id.tv_the_cleaning_time);
        tv_cleaning_time=(TextView) v.findViewById(R.id.tv_cleaning_time);
        tv_clean_area = (TextView) v.findViewById(R.id.tv_clean_area);
        tv_clean_time = (TextView) v.findViewById(R.id.tv_clean_time);
        view = v.findViewById(R.id.view);
        ll_gray=(LinearLayout)v.findViewById(R.id.ll_gray);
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
     * Returns true even when no long-click listener was given, so a long press is always consumed
     * and no ordinary click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        return true;
    }
}
