/*
 * Fills a RecyclerView with one row per ClearDialogBean: Glide loads the icon from the bean's
 * OrderIcon value and the text shows OrderName. Two pieces of state set how rows are tinted:
 * clickEnabled, and the selected sign given to setDate; both setters rebind every row. A tap
 * passes the row's bound position to the registered listener, but only while clicks are enabled.
 */
package com.dalritro.blap.module.devicecontrol.adapter;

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

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private boolean clickEnabled = false;
    private String mSelectSrt;
    private onSaveSelectClickListener mSelectClickListener;
    /**
     * Only the list reference is kept; getItemCount reads its size on each call, so the caller
     * must notify the adapter after changing it.
     */
    private List<ClearDialogBean> mClearDialogBeen;


    public ModeAdapter(Context mContext, List<ClearDialogBean> mClearDialogBeen) {
        this.mContext = mContext;
        this.mClearDialogBeen = mClearDialogBeen;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The selection is matched against each bean's OrderSign; null matches no row.
     */
    public void setDate(String selectStr) {
        this.mSelectSrt = selectStr;
        notifyDataSetChanged();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_mode, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows with a null or empty icon get the layout's default icon and no tint; anything left
        // on a recycled holder from the row it showed before is cleared.
        if (mClearDialogBeen.get(position).getOrderIcon() != null && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
            YRLog.e("窗机模式图标OrderIcon=", mClearDialogBeen.get(position).getOrderIcon() + "    isUnClick=" + clickEnabled);
            Glide.with(mContext).load(mClearDialogBeen.get(position).getOrderIcon()).into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.uicommon_icon);
            holder.imageView.clearColorFilter();
        }
        // clickEnabled set to true is the state that allows clicks and highlights the selection.
        if (!clickEnabled) {
            if (mClearDialogBeen.get(position).getOrderIcon() != null &&
                    !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.map_mode_gray_light));
            }
        } else {
            // Example with clicks enabled: the row whose OrderSign equals the selected string is
            // tinted in the theme colour, and every other row with an icon is tinted deep gray;
            // with clicks disabled, rows with an icon are light gray.
            if (mSelectSrt != null && mSelectSrt.equals(mClearDialogBeen.get(position).getOrderSign())) {
                if (mClearDialogBeen.get(position).getOrderIcon() != null
                        && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                    holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.app_theme_color));
                }
            } else {
                if (mClearDialogBeen.get(position).getOrderIcon() != null
                        && !mClearDialogBeen.get(position).getOrderIcon().equals("")) {
                    holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.map_mode_gray_deep));
                }
            }
        }
        // The name is set on every bind, whether the row has an icon or not.
        holder.mTextView.setText(mClearDialogBeen.get(position).getOrderName());
        // The click handler checks clickEnabled at tap time, so a change through setClickEnabled applies
        // without rebinding. position is the index captured at bind.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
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

    public void setSaveSelectClick(onSaveSelectClickListener saveSelectClick) {
        this.mSelectClickListener = saveSelectClick;
    }

    /**
     * Receives the adapter position that was captured when the tapped row was bound.
     */
    public interface onSaveSelectClickListener {
        void onSaveSelectClick(int position);
    }

    /**
     * Looks up the row's three views once per inflated layout so that binds can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView mTextView;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_dialog);
            imageView = (ImageView) itemView.findViewById(R.id.image_dialog);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
