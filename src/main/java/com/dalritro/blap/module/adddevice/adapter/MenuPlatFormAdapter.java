/*
 * Shows a vertical list of category names in which a row is highlighted when its name equals
 * aCaName. Tapping a row records that name and position, marks the row, sends a broadcast with the
 * REFRESH_MENU_DEVICE action carrying the category's aCaId, and redraws the whole list so the
 * earlier highlight clears. intSelect clears the selection and redraws. intSelectName only sets
 * the name, so it appears on the next bind.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

public class MenuPlatFormAdapter extends RecyclerView.Adapter<MenuPlatFormAdapter.MenuViewHolder> {
    private int HEAD_CODE = 1;
    private int BODY_CODE = 2;
    private Context mContext;
    private LayoutInflater mInfalter;
    private onItemClickListener onItemClick;
    private List<FirstAppCategory> firstAppCategoryList;
    private boolean mIsBin ;
    private String mType;
    /**
     * Set to the tapped position, and to -1 by intSelect. Rows are highlighted by name, so this
     * value only feeds the log output.
     */
    private int index = 0; //默认下标是0，第一个
    /**
     * Name of the selected category. Binding calls equals on it, so it must stay non-null.
     */
    private String aCaName = "";
    /**
     * 带参数的构造方法
     * @param mContext
     * @param firstAppCategoryList
     */
    public MenuPlatFormAdapter(Activity mContext, List<FirstAppCategory> firstAppCategoryList) {
        this.mContext = mContext;
        this.firstAppCategoryList = firstAppCategoryList;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * 清除选中的下标
     */
    public void intSelect() {
        index = -1;
        aCaName = "";
        notifyDataSetChanged();
    }
    /**
     * Sets the name without calling notifyDataSetChanged. Visible rows change only when the caller
     * next refreshes the list, for example through setData.
     */
    public void intSelectName(String aCaName) {
        this.aCaName = aCaName;
    }

    //定义点击接口
    public interface onItemClickListener{
        void onItemClick(int potsion);
    }

    public void setData(List<FirstAppCategory> firstAppCategoryList) {
        this.firstAppCategoryList = firstAppCategoryList;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(mInfalter.inflate(R.layout.rc_item__menu, parent ,false));
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        // The divider view is hidden for position 0 and shown on every other row.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_menu.setText(firstAppCategoryList.get(position).getaCaName());
        YRLog.e("选择型号下标position=", ""+position );
        YRLog.e("选择型号下标index=", ""+index );

        // The highlight is chosen by name, not position. Every row whose name equals aCaName gets
        // the check icon, the selected state and bold text. All other rows are reset, because a
        // reused holder would otherwise keep its old state.
        if (aCaName.equals(firstAppCategoryList.get(position).getaCaName())) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.rt_menu.setSelected(true);
            holder.tv_menu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.rt_menu.setSelected(false);
            holder.tv_menu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.rt_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YRLog.e("选择型号点击下标position=", "" + position);
                // The listener captures the position it was bound with. The full rebind below
                // gives every row a new listener for its current position.
                aCaName = firstAppCategoryList.get(position).getaCaName();
                index = position;

                YRLog.e("选择型号点击下标index=", ""+index);
                // Marks the tapped row at once. The notifyDataSetChanged at the end then rebinds
                // all rows, which clears the previously selected one.
                holder.iv_select.setVisibility(View.VISIBLE);
                holder.rt_menu.setSelected(true);
                Intent RefreshReceiverIntent = new Intent();
                RefreshReceiverIntent.setAction(BoLoUtils.REFRESH_MENU_DEVICE);
                // Receivers of REFRESH_MENU_DEVICE get the category id under the key "aCaId", not
                // the name or the position.
                RefreshReceiverIntent.putExtra("aCaId", firstAppCategoryList.get(position).getaCaId());
                mContext.sendBroadcast(RefreshReceiverIntent);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return firstAppCategoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    //点击事件
    public void setSaveSelectClick(onItemClickListener onClick){
        this.onItemClick = onClick;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rt_menu;
        private TextView tv_menu;
        private ImageView iv_select;
        private View view_line;

        public MenuViewHolder(View itemView) {
            super(itemView);
            tv_menu = (TextView) itemView.findViewById(R.id.tv_menu);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rt_menu = (RelativeLayout) itemView.findViewById(R.id.rt_menu);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

}
