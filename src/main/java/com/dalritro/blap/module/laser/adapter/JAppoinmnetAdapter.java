/*
 * Shows a list of Orders as repeating appointment rows in a RecyclerView, each with a day summary
 * and an HH:MM time, and reports taps as broadcasts. onCreateViewHolder inflates item_appoimne and
 * wraps it in VodItemViewHolder, whose views ButterKnife fills. onBindViewHolder then turns the
 * row's comma-separated day digits and hour and minute strings into text. The isDelete flag, set
 * in the constructor or by setData, chooses between a delete icon and a go arrow on every row, and
 * both click handlers send a broadcast with action BoLoUtils.JAPPOINMENT.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class JAppoinmnetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type: getItemViewType returns it for every position, so all rows share
     * one holder class.
     */
    public final static int TYPE_SUB = 4;

    private Context context;
    private List<Orders> data;
    /**
     * When true, rows show the delete icon and hide the go arrow; when false, the reverse.
     */
    private boolean isDelete;
    /**
     * The label and time strings are adapter fields, not locals, so they hold the values of the
     * most recently bound row.
     */
    private String orderIds = "";
    /**
     * Per-weekday labels are reset and refilled only in the custom-days branch of
     * onBindViewHolder; orderId holds Sunday, and orderId1 to orderId6 hold Monday to Saturday.
     */
    private String orderId = "";
    private String orderId1 = "";
    private String orderId2 = "";
    private String orderId3 = "";
    private String orderId4 = "";
    private String orderId5 = "";
    private String orderId6 = "";
    private String minute = "";
    private String hour = "";

    public JAppoinmnetAdapter(Context context, List<Orders> data, boolean isDelete) {
        this.context = context;
        this.data = data;
        this.isDelete = isDelete;
    }


    /**
     * Replaces the list reference and the delete mode together, then redraws every row, because
     * notifyDataSetChanged reports no per-item changes.
     */
    public void setData(List<Orders> newList, boolean isDelete) {

        this.data = newList;
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_appoimne, viewGroup, false);
        return new JAppoinmnetAdapter.VodItemViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        if (data != null && !data.isEmpty()) {
            return data.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Orders info = data.get(position);
        VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;

        // This adapter never shows the selection icon that the row layout contains.
        vodItemViewHolder.iv_election_select.setVisibility(View.GONE);
        if (isDelete) {
            vodItemViewHolder.iv_delete.setVisibility(View.VISIBLE);
            vodItemViewHolder.iv_go.setVisibility(View.GONE);
        } else {
            vodItemViewHolder.iv_delete.setVisibility(View.GONE);
            vodItemViewHolder.iv_go.setVisibility(View.VISIBLE);
        }

        //        "0" 周日             周一           周二            周三           周四              周五             周六

        if (info.getOrderId() != null) {
            String orderId = info.getOrderId();
            // Day digits come from a comma-separated list such as "1,3,5"; the summary is chosen
            // by the number of parts and by which digit characters appear anywhere in the string,
            // not by their position.
            String[] ss = orderId.split(",");
            // Seven parts map to the everyday label, two parts containing 0 and 6 to weekend, and
            // five parts containing 1 through 5 to working days; anything else falls through to
            // the per-day list.
            if (ss.length == 7) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_Everyday");
            } else if (ss.length == 2 && orderId.contains("0") && orderId.contains("6")) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_Weekend");
            } else if (ss.length == 5 && orderId.contains("1") && orderId.contains("2") && orderId.contains("3") && orderId.contains("4") && orderId.contains("5")) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_WorkingDay");
            } else {

                // These are fields, so they are cleared first; otherwise a label set by an earlier
                // row would carry into this one.
                this.orderId = "";
                orderId1 = "";
                orderId2 = "";
                orderId3 = "";
                orderId4 = "";
                orderId5 = "";
                orderId6 = "";
                if (orderId.contains("0")) {
                    this.orderId = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SUN") + " ";
                }
                if (orderId.contains("1")) {
                    orderId1 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_MON") + " ";
                }
                if (orderId.contains("2")) {
                    orderId2 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_TUE") + " ";
                }
                if (orderId.contains("3")) {
                    orderId3 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_WED") + " ";
                }
                if (orderId.contains("4")) {
                    orderId4 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_THU") + " ";
                }
                if (orderId.contains("5")) {
                    orderId5 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_FRI") + " ";
                }
                if (orderId.contains("6")) {
                    orderId6 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SAT") + " ";
                }

                // The order is fixed from Sunday to Saturday, so "3,1" yields the Monday label and
                // then the Wednesday label, each followed by a space. An empty orderId splits into
                // one empty part, matches no digit and gives empty text.
                orderIds = this.orderId + orderId1 + orderId2 + orderId3 + orderId4 + orderId5 + orderId6;
            }
            vodItemViewHolder.time.setText(orderIds);

        } else {
            vodItemViewHolder.time.setText("");
        }


        // Reset for each row so a missing value shows as blank. For example, hour "8" and minute
        // "5" give "08:05", and a null hour gives ":05".
        minute = "";
        hour = "";
        if (info.getMinute() != null && !info.getMinute().isEmpty()) {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number;
            // values that already have two digits, such as "30", are used as given.
            if (Integer.parseInt(info.getMinute()) < 10) {
                minute = "0" + info.getMinute();
            } else {
                minute = info.getMinute();
            }


        }
        if (info.getHour() != null && !info.getHour().isEmpty()) {
            if (Integer.parseInt(info.getHour()) < 10) {
                hour = "0" + info.getHour();
            } else {
                hour = info.getHour();
            }


        }
        vodItemViewHolder.because.setText(hour + ":" + minute);

        // The delete broadcast carries type "1", the row's sign and the adapter position captured
        // when the row was bound; this adapter does not remove the item itself.
        vodItemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YRLog.e("广播预约删除", "广播预约删除");

                Intent intent = new Intent();
                intent.setAction(BoLoUtils.JAPPOINMENT);
                intent.putExtra("type", "1");
                intent.putExtra("sign", info.getSign());
                intent.putExtra("position", position);
                context.sendBroadcast(intent);

            }
        });
/**
 *  点击某一项发送预约广播
 *  type 为 1 还是 2（删除还是跳转）
 */
        vodItemViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YRLog.e("广播预约跳转", "广播预约跳转");
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.JAPPOINMENT);
                // The raw, unpadded orderId, minute and hour strings are sent, not the formatted
                // text shown in the row.
                intent.putExtra("type", "2");
                intent.putExtra("sign", info.getSign());
                intent.putExtra("orderIds", info.getOrderId());
                intent.putExtra("minute", info.getMinute());
                intent.putExtra("hour", info.getHour());
                context.sendBroadcast(intent);
                YRLog.e("minute11111", minute);
                YRLog.e("hour11111", hour);
            }
        });
    }


    @Override
    public int getItemViewType(int postion) {
        return TYPE_SUB;
    }

    /**
     * Holds the row's views; the fields are package-visible so the binding class can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;//时间
        @BindView(R.id.because)
        TextView because;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;//删除
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.iv_go)
        ImageView iv_go;
        @BindView(R.id.iv_election_select)
        ImageView iv_election_select;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
