/*
 * Binds a list of Area items to item_select_text rows, showing each area's name. The row whose
 * position equals the static AreaActivity.sLastPosition gets the check icon, and also the theme
 * text colour once isShowText is true. Selection lives outside the adapter, so whoever changes
 * sLastPosition or isShowText must refresh the list.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.Area;
import com.dalritro.blap.module.mycenter.activity.AreaActivity;

import java.util.List;

/**
 * 区域列表，AreaActivity.sLastPosition那一行打勾
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaViewHolder> {
    private Context mContext;
    private List<Area> areaList;
    /**
     * 用户点过一行后为true，选中的一行文字用主题色
     */
    public boolean isShowText = false;

    public AreaListAdapter(Context context, List<Area> areaList) {
        this.mContext = context;
        this.areaList = areaList;
    }

    /**
     * Only swaps the reference; the caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void setData(List<Area> areaList) {
        this.areaList = areaList;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_text, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        holder.tv_name.setText(areaList.get(position).getName());
        // E.g. with sLastPosition 2 and isShowText false, row 2 shows the check in black text and
        // every other row hides it. Rows are recycled, so both branches are set on every bind.
        boolean select = position == AreaActivity.sLastPosition;
        holder.iv_select.setVisibility(select ? View.VISIBLE : View.GONE);
        holder.tv_name.setTextColor(mContext.getResources().getColor(select && isShowText ? R.color.app_theme_color : R.color.black));
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        AreaViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
