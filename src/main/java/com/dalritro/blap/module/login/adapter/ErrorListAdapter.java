/*
 * Shows a list of ErrorCode records as rows, with one footer row after the last record when
 * isAllData is set. Row taps and delete-icon taps are not handled here: each sends a broadcast
 * with action BoLoUtils.ERROR_DELETE carrying the row position, and the receiver of that action
 * does the work. setData swaps the list and both flags together and then redraws everything.
 */
package com.dalritro.blap.module.login.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.ErrorCode;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

/**
 * 功能描述：错误列表
 */
public class ErrorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: viewBody for record rows, viewFoot for the single footer row.
     */
    private int viewBody = 0x0001;
    private int viewFoot = 0x0002;
    private Context context;
    private List<ErrorCode> data;
    /**
     * When true, getItemCount adds one slot past the records for the footer.
     */
    boolean isAllData = false;
    /**
     * Controls whether each row's delete icon is visible.
     */
    private boolean isDelete;

    public ErrorListAdapter(Context context, List<ErrorCode> data, boolean isDelete, boolean isAllData) {
        this.context = context;
        this.data = data;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
    }

    public void setData(List<ErrorCode> data, boolean isDelete, boolean isAllData) {
        this.data = data;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewBody) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_geterror, parent, false);
            return new VodItemViewHolder(view);
        } else {
            View viewFoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_foot_all_data, parent, false);
            return new ShowAllFootHolder(viewFoot);
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty data yields no rows at all, so the footer is not shown even when isAllData
        // is true.
        if (data == null || data.isEmpty()) return 0;
        if (isAllData) {
            return data.size()+1;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index data.size(), one past the last record; e.g. with 3 records and
        // isAllData, positions 0 to 2 are bodies and 3 is the footer. Without isAllData that
        // position is never requested.
        if (position == data.size()) {
            return viewFoot;
        } else {
            return viewBody;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VodItemViewHolder) {
            final ErrorCode info = data.get(position);
            final VodItemViewHolder vodHolder = (VodItemViewHolder) holder;
            if (isDelete) {
                vodHolder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                vodHolder.iv_delete.setVisibility(View.GONE);
            }
            // A null error time clears the text instead of leaving a recycled holder's old value.
            if (info.getErrorTime() != null) {
                vodHolder.time.setText(DateUtils.getTime(info.getErrorTime()));
            } else {
                vodHolder.time.setText("");
            }
            // An isRead of "1" greys the description and any other non-null value makes it black;
            // when isRead is null the color is not changed here.
            if (info.getIsRead() != null) {
                if (info.getIsRead().equals("1")) {
                    vodHolder.because.setTextColor(UIUtils.getColor(R.color.login_gray_view));
                } else {
                    vodHolder.because.setTextColor(UIUtils.getColor(R.color.black_word));
                }
            }
            vodHolder.because.setText(info.getErrorDesc());
            vodHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.ERROR_DELETE);
                    // Type "1" marks a delete request and also carries the record's error id as
                    // cleanId; index is the adapter position at bind time.
                    intent.putExtra("type", "1");
                    intent.putExtra("index", position);
                    intent.putExtra("cleanId", info.getErrorRecodeId());
                    context.sendBroadcast(intent);
                }
            });
            vodHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YRLog.e("我被点击了", "我被点击了");
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.ERROR_DELETE);
                    // Type "2" marks a row tap and sends only the index, with no id.
                    intent.putExtra("type", "2");
                    intent.putExtra("index", position);
                    context.sendBroadcast(intent);

                }
            });
        } else {
            ShowAllFootHolder footHolder = (ShowAllFootHolder) holder;
            // The footer text comes from LanguageParserTool under the key
            // COM_AlreadyDisplayAllData.
            footHolder.tv_desc.setText(LanguageParserTool.getInstance().getStringValue("COM_AlreadyDisplayAllData"));
        }
    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.because)
        TextView because;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.rl)
        LinearLayout rl;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ShowAllFootHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc)
        TextView tv_desc;

        ShowAllFootHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
