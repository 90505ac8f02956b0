/*
 * Shows a weekly appointment schedule as RecyclerView rows, one per Orders entry, with at most
 * seven rows. Each bind maps the order id to a localized weekday and formats the stored hour and
 * minute as HH:MM. It shows "--:--" when the entry is switched off, and it shows either a
 * selection icon or a launch icon depending on delete mode. Tapping the selection icon sends a
 * broadcast with the order id and row position. Tapping the row opens NewAppointmentTimeActivity
 * with the auth code, device id, address and port given to the constructor.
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
import com.dalritro.blap.module.deviceinfor.activity.NewAppointmentTimeActivity;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.holder.AppointmentHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class NewAppointmentListAdapter extends RecyclerView.Adapter<AppointmentHolder> {

    /**
     * Holds the caller's list object, assigned directly by the constructor and updateListView.
     */
    List<Orders> timeList = new ArrayList<>();
    /**
     * When true, every row shows the choose icon and hides the launch icon; it changes only
     * through the constructor or updateListView.
     */
    boolean isDelete = false;
    Context         context;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;
    private String deviceId = "";
    private String authCode = "";
    /**
     * Cleared, together with idStr, each time updateListView swaps the list.
     */
    List<String> chooseList = new ArrayList<>();

    private String deviceIp;
    private String devicePort;

    private String workState = "";


    /**
     * isAll is stored here and passed on only when an enabled entry is opened for editing.
     */
    public NewAppointmentListAdapter(Context context, List<Orders> timeList, boolean isDelete,String authCode, String deviceId,String deviceIp,String devicePort,String isAll) {
        this.context = context;
        this.timeList = timeList;
        this.isDelete = isDelete;
        this.deviceId = deviceId;
        this.authCode = authCode;

        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.isAll = isAll;
    }

    @Override
    public AppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_appoimne, parent, false);
        return new AppointmentHolder(view, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public int getItemCount() {

        // Reports one row per order, at most seven, so every bound position exists in the list.
        return timeList == null ? 0 : Math.min(timeList.size(), 7);

    }

    /**
     * Static, so one value is shared by every instance of this adapter, and updateListView on any
     * instance resets it.
     */
    static String idStr = "";
    String isAll = "";

    @Override
    public void onBindViewHolder(final AppointmentHolder holder, final int position) {

        // With no data no rows are reported, so this early return is only a guard.
        if (timeList==null||timeList.isEmpty()){
            return;
        }

        final Orders order = timeList.get(position);

        String dayStr = "";

        // Order ids "0" to "6" map to Sunday through Saturday, so "1" is Monday; any other id
        // leaves the day text empty.
        if (order.getOrderId().equals("1")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_MON");
        } else if (order.getOrderId().equals("2")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_TUE");
        } else if (order.getOrderId().equals("3")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_WED");
        } else if (order.getOrderId().equals("4")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_THU");
        } else if (order.getOrderId().equals("5")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_FRI");
        } else if (order.getOrderId().equals("6")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SAT");
        } else if (order.getOrderId().equals("0")) {
            dayStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SUN");
        }

        holder.tv_day.setText(dayStr);
        // This raw text is replaced by the branches below, except when the entry is on but the
        // hour or minute is null, where this unpadded form stays.
        holder.tv_time.setText(order.getHour() + ":" + order.getMinute());

        // Only an open value of "0" marks the entry as off; null or any other value is treated as
        // on.
        if (order.getOpen()!=null && order.getOpen().equals("0")){
            holder.tv_time.setText("--:--");
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.gray_word));
        }else{

            if (order.getHour()!=null&&order.getMinute()!=null){
                // The parsed numbers only decide the zero padding, while the text uses the
                // original strings. For example, hour "7" and minute "5" give "07:05", and "14"
                // and "30" give "14:30". A non-numeric value makes parseInt throw
                // NumberFormatException.
                int hour = Integer.parseInt(order.getHour());
                int minte = Integer.parseInt(order.getMinute());

                if (hour<10){
                    if (minte<10){
                        holder.tv_time.setText("0"+order.getHour()+":"+"0"+order.getMinute());
                    }else{
                        holder.tv_time.setText("0"+order.getHour()+":"+order.getMinute());
                    }
                }else{
                    if (minte<10){
                        holder.tv_time.setText(order.getHour()+":"+"0"+order.getMinute());
                    }else{
                        holder.tv_time.setText(order.getHour()+":"+order.getMinute());
                    }
                }

            }
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.tv_red));
        }


        if (isDelete) {
            holder.iv_choose.setVisibility(View.VISIBLE);
            holder.iv_launch.setVisibility(View.GONE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
            holder.iv_launch.setVisibility(View.VISIBLE);
        }


        // The broadcast carries type "10", the row's order id and the position captured at bind
        // time, for any receiver listening for UPDATA_APPOINTMENT_TIME.
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                intent.putExtra("type", "10");
                intent.putExtra("orderId", order.getOrderId());
                intent.putExtra("position", position);
                context.sendBroadcast(intent);

            }
        });



        holder.rv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day name is read back from the view, so the activity receives the localized
                // text shown on screen.
                String dayName = holder.tv_day.getText().toString();


                // Only an open value of exactly "1" opens mode "2" with the current hour, minute
                // and isAll; null, "0" or any other value opens mode "1" without a time.
                if (order.getOpen()!=null&&order.getOpen().equals("1")){
                    YRLog.e("预约时间hour=",order.getHour());
                    YRLog.e("预约时间minute=",order.getMinute());
                        NewAppointmentTimeActivity.launch(context, "2", dayName, order.getOrderId(), order.getHour(),order.getMinute(),authCode, deviceId,deviceIp,devicePort,isAll);
                }else{
                        NewAppointmentTimeActivity.launch(context, "1", dayName, order.getOrderId(),authCode, deviceId,deviceIp,devicePort);
                }
            }
        });
    }

    /**
     * Replaces the list and mode together, clears the selection state and redraws every row; the
     * new isDelete decides which icon each row shows.
     */
    public void updateListView(List<Orders> list, boolean isDelete) {
        timeList = list;
        this.isDelete = isDelete;
        idStr = "";
        chooseList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

}
