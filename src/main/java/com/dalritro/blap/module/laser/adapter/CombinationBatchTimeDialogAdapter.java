/*
 * Lists time options in a dialog, one row per model, highlighting the row whose sign equals the
 * current selection string. The caller supplies the first selection and the list, and can replace
 * the selection with setDate, which redraws every row. Taps report only the row position to the
 * listener. The adapter never changes the selection itself, so the caller must call setDate to
 * move the highlight.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.GoodFunDate;

import java.util.List;

//连续 时间选择的弹框
public class CombinationBatchTimeDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //当前选中项的标识
    private String mSelectSrt;
    /**
     * The reference passed in is stored and read on every bind and count, so the caller's later
     * edits show after a notify call.
     */
    private List<GoodFunDate.Model> modelList;
    private Context mContext;

    public CombinationBatchTimeDialogAdapter(Context context, String select, List<GoodFunDate.Model> models) {
        this.mContext = context;
        this.mSelectSrt = select;
        this.modelList = models;
    }

    //重置选项
    public void setDate(String select) {
        this.mSelectSrt = select;
        notifyDataSetChanged();
    }


    /**
     * getItemViewType returns this for every position, so there is a single row type.
     */
    public static final int TYPE_SUB = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_appionttime, parent, false);
        return new VodItemViewHolder(view);


    }


    @Override
    public int getItemCount() {
        return modelList.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;


        // Only the last row hides its divider: with three models, rows 0 and 1 show it and row 2
        // does not.
        if (position == modelList.size() - 1) {
            vodItemViewHolder.views.setVisibility(View.GONE);
        } else {
            vodItemViewHolder.views.setVisibility(View.VISIBLE);
        }
        // An exact match with equals highlights at most the rows equal to the selection. A null
        // selection leaves every row black.
        if (mSelectSrt != null && mSelectSrt.equals(modelList.get(position).getOrderSign())) {
            vodItemViewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));


        } else {

            vodItemViewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.black_word));

        }

        //控件设置
        vodItemViewHolder.tv_week.setText(modelList.get(position).getOrderName());
        //item的点击事件
        vodItemViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectClickListener != null) {
                    // Only the index is reported, so the listener must map it back to the list
                    // given to the constructor.
                    mSelectClickListener.onSaveSelectClick(position);

                }

            }
        });

    }

    public void setSaveSelectClick(onSaveSelectClickListener selectClick) {
        mSelectClickListener = selectClick;
    }

    private onSaveSelectClickListener mSelectClickListener;


    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.views)
        View views;
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.tv_week)
        TextView tv_week;

        VodItemViewHolder(View view) {
            super(view); //把item view 交给butterknife
            ButterKnife.bind(this, view);
        }
    }


    public interface onSaveSelectClickListener {
        void onSaveSelectClick(int pos);
    }
}
