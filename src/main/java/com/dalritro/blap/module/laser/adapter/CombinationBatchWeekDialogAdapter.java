/*
 * Lists week days for multiple selection. A row is marked checked when its sign occurs in the
 * selection string, a run of signs each followed by a comma. A tap adds or removes that row's sign
 * plus comma and passes the whole new string to the listener. setDate replaces the string from
 * outside and redraws. Each bind copies the checked state into the row image's selected flag.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.GoodFunDate;

import java.util.List;

//星期选择的弹框
public class CombinationBatchWeekDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GoodFunDate.Model> modelList;
    private Context mContext;

    //已选中项的标识，以逗号结尾拼接
    private String mSelectSrt;

    public CombinationBatchWeekDialogAdapter(Context context, String select, List<GoodFunDate.Model> models) {
        this.mContext = context;
        this.mSelectSrt = select;
        this.modelList = models;
    }

    //重置选项
    public void setDate(String select) {
        this.mSelectSrt = select;
        notifyDataSetChanged();
    }


    public static final int TYPE_SUB = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_week, parent, false);
        return new VodItemViewHolder(view);


    }


    @Override
    public int getItemCount() {
        return modelList.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;


        if (position == modelList.size() - 1) {
            vodItemViewHolder.views.setVisibility(View.GONE);
        } else {
            vodItemViewHolder.views.setVisibility(View.VISIBLE);
        }
        // With a selection of "1,3,", rows with signs "1" and "3" bind as checked, and a row with
        // sign "2" binds unchecked.
        if (mSelectSrt != null && mSelectSrt.contains(modelList.get(position).getOrderSign())) {
            vodItemViewHolder.img.setSelected(true);
        } else {
            vodItemViewHolder.img.setSelected(false);
        }
        //控件设置
        vodItemViewHolder.text_week.setText(modelList.get(position).getOrderName());
        //item的点击事件
        vodItemViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image's selected flag, not the string, decides between adding and removing,
                // so bind must keep the two in step.
                if (vodItemViewHolder.img.isSelected()) {
                    vodItemViewHolder.img.setSelected(false);
                    // Removes the sign with its trailing comma, so "1,3," minus row "1" becomes
                    // "3,". This calls replace on mSelectSrt, so it needs a non-null selection.
                    CombinationBatchWeekDialogAdapter.this.mSelectSrt = CombinationBatchWeekDialogAdapter.this.mSelectSrt.replace(modelList.get(position).getOrderSign() + ",", "");
                } else {
                    vodItemViewHolder.img.setSelected(true);
                    // Appends the sign and then a comma, keeping each entry comma-terminated so
                    // the removal above can match it. For example, "3," plus row "1" becomes
                    // "3,1,".
                    mSelectSrt = mSelectSrt + modelList.get(position).getOrderSign() + ",";
                }

                if (mSelectClickListener != null) {
                    // Passes the full updated string, so the listener can store it and later hand
                    // it back through setDate.
                    mSelectClickListener.onSaveSelectClick(position, mSelectSrt);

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
        @BindView(R.id.text_week)
        TextView text_week;
        @BindView(R.id.img)
        ImageView img;

        VodItemViewHolder(View view) {
            super(view); //把item view 交给butterknife
            ButterKnife.bind(this, view);
        }
    }


    public interface onSaveSelectClickListener {
        void onSaveSelectClick(int position, String selectedSigns);

    }
}
