/*
 * Shows cleaning records in a RecyclerView, grouped into runs of adjacent records that share the
 * day string DateUtils.getStrTime11 derives from their creation time. The first record of each run
 * shows a day header and gray band, and its divider is hidden when the next record falls on
 * another day. When isAllData is set, a footer row with localized "all data shown" text follows
 * the records. In delete mode each row swaps its arrow icon for a delete icon, and clicking it
 * broadcasts the row's position and record id. updateListView replaces the list and both flags
 * together, then redraws every row.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.deviceinfor.bean.CleanRecord;
import com.dalritro.blap.module.deviceinfor.holder.CleanRecordHolder;
import com.dalritro.blap.module.deviceinfor.holder.ShowAllFootHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *  清扫记录主界面
 */
public class CleanRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CleanRecord> cleanRecordList = new ArrayList<>();

    private MyItemClickListener mItemClickListener;

    private MyItemLongClickListener mItemLongClickListener;

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder checks to choose the row
     * or the footer layout.
     */
    private int viewBody = 1, viewFoot = 2;
    boolean isDelete = false;
    boolean isAllData = false;
    Context context;

    public CleanRecordAdapter(Context context, List<CleanRecord> cleanRecordList, boolean isDelete, boolean isAllData) {
        super();
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list show up only after the
        // adapter is notified.
        this.cleanRecordList = cleanRecordList;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == viewBody) {
            // 这里加载CleanRecordHolder的布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_clean_record,viewGroup,false);
            // The holder receives the listener values as they are at creation time, so the setters
            // below must run before rows are created to reach them.
            return new CleanRecordHolder(view,mItemClickListener,mItemLongClickListener);
        } else {
            // 这里加载Footholder的布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_foot_all_data,viewGroup,false);
            return new ShowAllFootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if(viewHolder instanceof CleanRecordHolder) {
            CleanRecordHolder showAllholder = (CleanRecordHolder) viewHolder;
            CleanRecord cleanRecord = cleanRecordList.get(position);
            if (isDelete) {
                showAllholder.iv_delete.setVisibility(View.VISIBLE);
                showAllholder.iv_jt.setVisibility(View.GONE);
            } else {
                showAllholder.iv_delete.setVisibility(View.GONE);
                showAllholder.iv_jt.setVisibility(View.VISIBLE);
            }
            showAllholder.tv_the_cleaning_time.setText(cleanRecord.getClearArea());
            // clearTime must be a numeric string; anything else makes parseLong throw
            // NumberFormatException while binding.
            long time = Long.parseLong(cleanRecord.getClearTime());
            String min = DateUtils.toMinute(time);
            showAllholder.tv_cleaning_time.setText(min);
            if(cleanRecord.getCreateTime() != null){
                String day = DateUtils.getStrTime11(cleanRecordList.get(position).getCreateTime());
                showAllholder.tv_day.setText(day);
                // Position 0 has no previous record, so it always starts a new day group with a
                // visible header.
                switch (position) {
                    case 0:
                        showAllholder.tv_day.setVisibility(View.VISIBLE);
                        showAllholder.ll_gray.setVisibility(View.VISIBLE);
                        bindDivider(showAllholder, position, day);
                        break;
                    default:
                        day = DateUtils.getStrTime11(cleanRecordList.get(position).getCreateTime());
                        // Comparing with the previous record's day decides whether this row
                        // continues a group (header hidden) or starts one.
                        String lastDay = DateUtils.getStrTime11(cleanRecordList.get(position - 1).getCreateTime());
                        if(day.equals(lastDay)){
                            showAllholder.tv_day.setVisibility(View.GONE);
                            showAllholder.ll_gray.setVisibility(View.GONE);
                            // Hides the divider only when the next record exists and falls on
                            // another day. The last record keeps it visible, which matches
                            // bindDivider.
                            if(cleanRecordList.size() > position +1){
                                String nextDay = DateUtils.getStrTime11(cleanRecordList.get(position+1).getCreateTime());
                                if(day.equals(nextDay)){
                                    showAllholder.view.setVisibility(View.VISIBLE);
                                }else{
                                    showAllholder.view.setVisibility(View.GONE);
                                }
                            }else{
                                showAllholder.view.setVisibility(View.VISIBLE);
                            }
                        }else{
                            showAllholder.tv_day.setVisibility(View.VISIBLE);
                            showAllholder.ll_gray.setVisibility(View.VISIBLE);
                            bindDivider(showAllholder, position, day);
                        }
                        break;
                }
            }else{
                showAllholder.tv_day.setVisibility(View.GONE);
                showAllholder.ll_gray.setVisibility(View.GONE);
            }

            String cleanId = cleanRecord.getClearId();
            showAllholder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.CLEAN_RECORD_DELETE);
                    intent.putExtra("type","1");
                    // Position and id are fixed when the row is bound. "type" is "1" and is sent
                    // alongside them on the CLEAN_RECORD_DELETE broadcast.
                    intent.putExtra("index",position);
                    intent.putExtra("cleanId",cleanId);
                    context.sendBroadcast(intent);
                }
            });
        }else if(viewHolder instanceof ShowAllFootHolder){
            ShowAllFootHolder footHolder = (ShowAllFootHolder) viewHolder;
            footHolder.tv_desc.setText(LanguageParserTool.getInstance().getStringValue("COM_AlreadyDisplayAllData"));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no footer appears even when isAllData is set.
        // With 5 records and isAllData, the count is 6 and the footer sits at position 5.
        if (cleanRecordList != null && !cleanRecordList.isEmpty()) {
            if (isAllData) {
                // 条目+1 是因为有底部的footview
                return cleanRecordList.size() + 1;
            } else {
                return cleanRecordList.size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1、item布局  2、底部的布局（footview）
        // 如果当前位置等于item的条目数，那么显示footview，否则显示清扫记录
        if (position == cleanRecordList.size()) {
            // Position equals the list size only for the extra row that getItemCount adds when
            // isAllData is true.
            return viewFoot;
        }
        return viewBody;
    }

    /**
     *  刷新清扫记录数据
     */
    public void updateListView(List<CleanRecord> cleanRecordList,boolean isDelete,boolean isAllData) {
        this.cleanRecordList = cleanRecordList;
        this.isDelete = isDelete;
        this.isAllData = isAllData;
        // A full refresh is needed because the delete-icon visibility, footer presence and day
        // headers can all change together.
        notifyDataSetChanged();
    }

    /**
     * Example: for days A, A, B, row 0 keeps its divider, row 1 hides it because row 2 is day B,
     * and row 2 keeps it as the last record.
     */
    private void bindDivider(CleanRecordHolder holder, int position, String day) {
        if (cleanRecordList.size() > position + 1
                && !day.equals(DateUtils.getStrTime11(cleanRecordList.get(position + 1).getCreateTime()))) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only affects holders created after this call, since each holder gets the listener when it is
     * constructed.
     */
    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }
}
