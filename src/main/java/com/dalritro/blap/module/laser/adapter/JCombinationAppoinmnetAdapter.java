/*
 * Shows a list of Orders as appointment rows that can be switched on or off, each with a day
 * summary and an HH:MM time. Binding follows the same path as the plain appointment adapter, but
 * each row also reads its valid flag to set the selection icon and to decide whether the row can
 * be tapped. In normal mode the selection icon is shown; in delete mode the delete icon replaces
 * it. Delete and row taps go out as JAPPOINMENT broadcasts with type "1" or "2", while selection
 * taps go to a listener registered through setSaveSelectClick.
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

public class JCombinationAppoinmnetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this for every position, so one holder type serves all rows.
     */
    public final static int TYPE_SUB = 4;

    private Context context;
    private List<Orders> data;
    private boolean isDelete;
    /**
     * These text fields are shared across binds, so after a bind they hold the values of the last
     * row bound.
     */
    private String orderIds = "";
    private String orderId = "";
    private String orderId1 = "";
    private String orderId2 = "";
    private String orderId3 = "";
    private String orderId4 = "";
    private String orderId5 = "";
    private String orderId6 = "";
    private String minute = "";
    private String hour = "";
    /**
     * Written on each selection tap just before it is passed to the listener; nothing else reads
     * it.
     */
    private boolean isOpen = true;
    /**
     * Optional; when null, selection taps do nothing.
     */
    private onSaveSelectClickListener mSelectClickListener;

    /**
     * Receives the tapped icon, the adapter position captured at bind time and the icon's selected
     * state at the moment of the tap.
     */
    public interface onSaveSelectClickListener {
        public void onSaveSelectClick(View view, int position, boolean isSelect);
    }

    public JCombinationAppoinmnetAdapter(Context context, List<Orders> data, boolean isDelete) {
        this.context = context;
        this.data = data;
        this.isDelete = isDelete;
    }


    public void setData(List<Orders> newList, boolean isDelete) {

        this.data = newList;
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_appoimne, viewGroup, false);
        return new JCombinationAppoinmnetAdapter.VodItemViewHolder(mView);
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

        String valid = info.getValid();

        // A valid of "1" shows the icon unselected and lets the row be tapped; any other non-empty
        // value shows it selected and blocks row taps. A null or empty valid changes neither, so a
        // reused holder keeps what its previous row set.
        if (valid != null && !valid.isEmpty()) {
            if (valid.equals("1")) {
                vodItemViewHolder.iv_election_select.setSelected(false);

                vodItemViewHolder.rl.setClickable(true);

            } else {
                vodItemViewHolder.iv_election_select.setSelected(true);
                vodItemViewHolder.rl.setClickable(false);
            }

        }


        // Delete mode swaps the selection icon for the delete icon; this row has no go arrow.
        if (isDelete) {
            vodItemViewHolder.iv_delete.setVisibility(View.VISIBLE);
            vodItemViewHolder.iv_election_select.setVisibility(View.GONE);
        } else {
            vodItemViewHolder.iv_delete.setVisibility(View.GONE);
            vodItemViewHolder.iv_election_select.setVisibility(View.VISIBLE);
        }

        //        "0" 周日             周一           周二            周三           周四              周五             周六

        if (info.getOrderId() != null || info.getOrderIds() != null) {
            // orderId takes precedence; orderIds is used only when orderId is null.
            String orderId = "";
            if (info.getOrderId() != null) {
                orderId = info.getOrderId();
            } else if (info.getOrderIds() != null) {
                orderId = info.getOrderIds();
            }

            // Seven parts give everyday, two parts with 0 and 6 give weekend, and five parts with
            // 1 to 5 give working days; any other set lists its days starting with Sunday.
            String[] ss = orderId.split(",");
            if (ss.length == 7) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_Everyday");
            } else if (ss.length == 2 && orderId.contains("0") && orderId.contains("6")) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_Weekend");
            } else if (ss.length == 5 && orderId.contains("1") && orderId.contains("2") && orderId.contains("3") && orderId.contains("4") && orderId.contains("5")) {
                orderIds = LanguageParserTool.getInstance().getStringValue("CL_AOT_WorkingDay");
            } else {

                // The day labels are fields, so each is blanked before this row decides which ones
                // to fill.
                this.orderId = "";
                orderId1 = "";
                orderId2 = "";
                orderId3 = "";
                orderId4 = "";
                orderId5 = "";
                orderId6 = "";
                if (orderId.contains("0")) {
                    // Labels are padded with three spaces, and Tuesday with four; for "2,4" the
                    // text is the Tuesday label, four spaces, the Thursday label and three spaces.
                    this.orderId = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SUN") + "   ";
                }
                if (orderId.contains("1")) {
                    orderId1 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_MON") + "   ";
                }
                if (orderId.contains("2")) {
                    orderId2 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_TUE") + "    ";
                }
                if (orderId.contains("3")) {
                    orderId3 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_WED") + "   ";
                }
                if (orderId.contains("4")) {
                    orderId4 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_THU") + "   ";
                }
                if (orderId.contains("5")) {
                    orderId5 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_FRI") + "   ";
                }
                if (orderId.contains("6")) {
                    orderId6 = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SAT") + "   ";
                }

                orderIds = this.orderId + orderId1 + orderId2 + orderId3 + orderId4 + orderId5 + orderId6;
            }
            vodItemViewHolder.time.setText(orderIds);

        } else {
            vodItemViewHolder.time.setText("");
        }


        // Padding keeps two digits: minute "7" becomes "07" and "45" stays as is. A missing part
        // leaves that side of the colon empty, and non-numeric text makes Integer.parseInt throw.
        minute = "";
        hour = "";
        if (info.getMinute() != null && !info.getMinute().isEmpty()) {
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

        // The delete broadcast carries the row's sign and the position from bind time; the rows
        // shown here change only once setData supplies new data.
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
                // The row tap sends only the type and position, so the receiver gets no order
                // fields from this broadcast.
                intent.putExtra("type", "2");
                intent.putExtra("position", position);
                context.sendBroadcast(intent);

            }
        });

        vodItemViewHolder.iv_election_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's selected state is only read here, never toggled. When this adapter
                // set it, selected means valid was not "1", so a tap on a selected icon reports
                // true.
                if (vodItemViewHolder.iv_election_select.isSelected()) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }

                if (mSelectClickListener != null) {
                    mSelectClickListener.onSaveSelectClick(view, position, isOpen);
                }
            }
        });
    }

    public void setSaveSelectClick(onSaveSelectClickListener listener) {
        mSelectClickListener = listener;
    }

    @Override
    public int getItemViewType(int postion) {
        return TYPE_SUB;
    }

    /**
     * Holds five views and has no go arrow; ButterKnife.bind fills the package-visible fields
     * through the matching binding class.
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
        @BindView(R.id.iv_election_select)
        ImageView iv_election_select;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
