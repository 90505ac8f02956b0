/*
 * Shows cleaning-mode choices, each row an icon loaded from its URL plus a name. The row whose
 * sign equals the selection string is colored with the theme color. setIsUnClick can disable the
 * adapter, which grays every row and makes taps do nothing. Otherwise a tap passes the row index
 * to the listener. setDate and setIsUnClick both redraw all rows, and the disabled gray wins over
 * the selection highlight.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;

import java.util.List;

public class FunDialogAdapter extends RecyclerView.Adapter<FunDialogAdapter.MyViewHolder> {
    private List<ClearDialogBean> mClearDialogBeen;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Sign of the selected mode, matched with equals. Null highlights no row.
     */
    private String mSelectSrt;

    /**
     * When true, rows draw gray and ignore taps. It starts false, so a new adapter is clickable.
     */
    private boolean isUnClick = false;

    public FunDialogAdapter(Context context, List<ClearDialogBean> lists) {
        this.mContext = context;
        this.mClearDialogBeen = lists;
        inflater = LayoutInflater.from(context);
    }


    public void setDate(String select) {
        this.mSelectSrt = select;
        notifyDataSetChanged();
    }

    public void setIsUnClick(boolean is) {
        this.isUnClick = is;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_dialog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The icon loads only for a non-empty URL; a row without one gets the layout's default
        // icon back.
        if (mClearDialogBeen.get(position).getOrderIcon() != null && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
            YRLog.e("地图清扫模式图标OrderIcon=", mClearDialogBeen.get(position).getOrderIcon());
            Glide.with(mContext).load(mClearDialogBeen.get(position).getOrderIcon()).into(holder.imageView);
        } else {
            // Cancels any pending Glide load on a recycled holder, so an earlier row's image
            // cannot arrive later and replace the default icon.
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.uicommon_icon);
        }
        // The tint is applied only when a URL was loaded, so the default icon keeps its own colors
        // in every state while the text color still changes.
        if (isUnClick) {
            if (mClearDialogBeen.get(position).getOrderIcon() != null && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.map_mode_gray));
            }
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.map_mode_gray));
        } else if (mSelectSrt != null && mSelectSrt.equals(mClearDialogBeen.get(position).getOrderSign())) {
            if (mClearDialogBeen.get(position).getOrderIcon() != null && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.app_theme_color));
            }
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
        } else {
            if (mClearDialogBeen.get(position).getOrderIcon() != null && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                // Removes a gray or theme tint left on a recycled holder by an earlier row.
                holder.imageView.clearColorFilter();
            }
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.default_black));
        }
        holder.mTextView.setText(mClearDialogBeen.get(position).getOrderName());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so taps stop as soon as setIsUnClick(true) runs,
                // even before the rows redraw.
                if (!isUnClick) {
                    if (mSelectClickListener != null) {
                        mSelectClickListener.onSaveSelectClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClearDialogBeen.size();
    }

    public void setSaveSelectClick(onSaveSelectClickListener selectClick) {
        mSelectClickListener = selectClick;
    }

    private onSaveSelectClickListener mSelectClickListener;

    public interface onSaveSelectClickListener {
        void onSaveSelectClick(int pos);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout linearLayout;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_dialog);
            imageView = view.findViewById(R.id.image_dialog);
            linearLayout = view.findViewById(R.id.ll_item);
        }
    }


}
