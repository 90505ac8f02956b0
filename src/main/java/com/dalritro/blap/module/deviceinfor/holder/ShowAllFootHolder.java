/*
 * Holds the single text view of a footer row. No click or long-click handlers are set on it, so
 * taps on this row produce no callback.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

public class ShowAllFootHolder extends RecyclerView.ViewHolder{
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;
    public TextView tv_desc;

    public ShowAllFootHolder(View v) {
        super(v);
        tv_desc = (TextView) v.findViewById(R.id.tv_desc);
    }
}
