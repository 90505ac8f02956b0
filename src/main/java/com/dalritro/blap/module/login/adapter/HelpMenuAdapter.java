/*
 * Shows one menu row per category name and keeps a single selected row, tracked by position in
 * index. Tapping a row's text selects it, broadcasts REFRESH_MENU_DEVICE with that category's
 * aCaId, and redraws all rows so only the new one shows the selection mark; intSelect clears the
 * selection.
 */
package com.dalritro.blap.module.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class HelpMenuAdapter extends RecyclerView.Adapter<HelpMenuAdapter.MenuViewHolder> {
    private int HEAD_CODE = 0x00001;
    private int BODY_CODE = 0x00002;

    private onItemClickListener onItemClick;
    private List<FirstAppCategory> firstAppCategoryList;
    private Context mContext;
    private LayoutInflater mInfalter;

    public HelpMenuAdapter(Activity mContext, List<FirstAppCategory> firstAppCategoryList) {
        this.mContext = mContext;
        this.firstAppCategoryList = firstAppCategoryList;
        mInfalter = LayoutInflater.from(mContext);
    }

    //初始化恢复选择
    public void intSelect() {
        // -1 matches no position, so after the redraw no row is selected.
        index = -1;
        notifyDataSetChanged();
    }


    public void setData(List<FirstAppCategory> firstAppCategoryList) {
        this.firstAppCategoryList = firstAppCategoryList;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(mInfalter.inflate(R.layout.rc_item__menu, parent, false));
    }

    /**
     * Position of the selected row; starting at 0 selects the first row before any tap.
     */
    private int index = 0;

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        YRLog.e("下标position=", "" + position);
        // The first row hides view_line; every later row shows it.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_menu.setText(firstAppCategoryList.get(position).getaCaName());
        if (index == position) {
            holder.iv_select.setVisibility(View.VISIBLE);
            // Selected state on rt_menu goes together with the visible iv_select.
            holder.rt_menu.setSelected(true);
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.rt_menu.setSelected(false);
        }
        holder.tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; the full notifyDataSetChanged below
                // rebinds every row, which both clears the old mark and gives each listener a
                // fresh position.
                index = position;
                holder.iv_select.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.REFRESH_MENU_DEVICE);
                intent.putExtra("aCaId", firstAppCategoryList.get(position).getaCaId());
                mContext.sendBroadcast(intent);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so setData and the constructor need a non-null
        // list.
        return firstAppCategoryList.size();
    }

    public void setSaveSelectClick(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are never reused
        // between positions; onCreateViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }

    public interface onItemClickListener {

        void onItemClick(int position);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_menu;
        private ImageView iv_select;
        private RelativeLayout rt_menu;
        private View view_line;

        public MenuViewHolder(View view) {
            super(view);
            tv_menu = (TextView) view.findViewById(R.id.tv_menu);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            rt_menu = (RelativeLayout) view.findViewById(R.id.rt_menu);
            view_line = view.findViewById(R.id.view_line);
        }
    }

    private boolean mIsBin;
    private String mType;


}
