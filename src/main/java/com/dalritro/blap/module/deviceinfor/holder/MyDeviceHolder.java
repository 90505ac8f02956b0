/*
 * Holds the views of one device row in a RecyclerView list and reports taps on the row to the
 * listeners given at construction, together with the row's position. Child views are looked up
 * once in the constructor and exposed as public fields for the adapter to fill.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

public class MyDeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;
    public TextView iv_set_current;
    public ImageView iv_device_imag;
    public ImageView iv_device_fault;
    public TextView tv_device_name;
    public TextView tv_device_state;
    public MyDeviceHolder(View v,MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        iv_device_imag=(ImageView) v.findViewById(R.id.iv_device_imag);
        iv_device_fault=(ImageView) v.findViewById(R.id.iv_device_fault);
        tv_device_name=(TextView) v.findViewById(R.id.tv_device_name);
        tv_device_state = (TextView) v.findViewById(R.id.tv_device_state);
        // The view with this id must be a TextView, or a subclass of it, in the row layout;
        // otherwise the cast throws ClassCastException.
        iv_set_current = (TextView) v.findViewById(R.id.iv_set_current);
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
     * Returns true whether or not a listener exists, so a long press is consumed and the click
     * listener is not also called for it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        return true;
    }
}
