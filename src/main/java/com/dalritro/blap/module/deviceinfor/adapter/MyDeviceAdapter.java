/*
 * Binds a list of RobotInfoData records to device rows in a RecyclerView, one row per record. Each
 * bind sets the robot's picture, a display name, and a localized state label whose icon and color
 * follow the record's work-state code. The click and long-click listeners reach a holder only when
 * onCreateViewHolder builds it, so they must be set before rows are first created. updateListView
 * swaps the whole list and redraws every row.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.holder.MyDeviceHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.bumptech.glide.Glide;
import com.dalritro.blap.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceAdapter extends RecyclerView.Adapter<MyDeviceHolder> {

    /**
     * Holds the caller's list object itself, not a copy, because the constructor and
     * updateListView assign it directly; changes the caller makes show up at the next bind.
     */
    List<RobotInfoData> robotInfoList = new ArrayList<>();
    Context context;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public MyDeviceAdapter(Context context, List<RobotInfoData> robotInfoList) {
        this.context = context;
        this.robotInfoList = robotInfoList;
    }

    @Override
    public MyDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_my_device, parent, false);
        // The listeners passed here are whatever the fields hold at this moment, so a listener set
        // later does not reach holders that already exist.
        return new MyDeviceHolder(view, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MyDeviceHolder holder, final int position) {

        RobotInfoData robotInfoData = robotInfoList.get(position);

        // With no image the ImageView gets the layout's default picture, so a recycled row does
        // not keep the picture of the robot bound before it.
        if (robotInfoData.getRobotImg() != null) {
            GlideUtils.displayCustomQualityImage(robotInfoData.getRobotImg(), holder.iv_device_imag, 100);
        } else {
            // Cancels any Glide load still pending for this recycled view so it cannot land on top
            // of the default picture set next.
            Glide.clear(holder.iv_device_imag);
            holder.iv_device_imag.setImageResource(R.drawable.di_icon);
        }

        // The device name wins unless it is null or empty, and then the robot name is used; if
        // both are missing the text is not set, so a recycled row keeps its previous name.
        if (robotInfoData.getDeviceName() != null && !robotInfoData.getDeviceName().equals("")) {
            holder.tv_device_name.setText(robotInfoData.getDeviceName());
        } else if(!(robotInfoData.getRobotName() == null)){
            // Appending an empty string yields the value's text form.
            holder.tv_device_name.setText(robotInfoData.getRobotName() + "");
        }


        // Work-state codes are compared as strings: "7" is the fault state with the fault marker
        // shown, "0" is offline in gray, and every other code gets the red icon and color before
        // its label is picked. For example, "4" gives the COM_Recharging label in red with the
        // device_h icon.
        if (robotInfoData.getWorkState().equals("7")) {
            holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("CL_ERROR"));
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
            // intrinsic-bounds variant is used for these drawables.
            Drawable drawable = context.getResources().getDrawable(R.drawable.device_h);
            holder.tv_device_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tv_device_state.setTextColor(context.getResources().getColor(R.color.tv_red));
            //添加故障提示
            holder.iv_device_fault.setVisibility(View.VISIBLE);

        } else {

            // Hidden in every non-fault case so a recycled row that showed a fault does not keep
            // the marker.
            holder.iv_device_fault.setVisibility(View.GONE);

            if (robotInfoData.getWorkState().equals("0")) {
                holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Offline"));
                Drawable drawable = context.getResources().getDrawable(R.drawable.device_hd);
                holder.tv_device_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.tv_device_state.setTextColor(context.getResources().getColor(R.color.gray_word));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.device_h);
                holder.tv_device_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.tv_device_state.setTextColor(context.getResources().getColor(R.color.tv_red));

                // A code not listed in this chain, such as "9", still gets the red icon and color
                // but no new text, so the label from the row's previous bind stays.
                if (robotInfoData.getWorkState().equals("1")) {
                    //工作中
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Working"));
                } else if (robotInfoData.getWorkState().equals("2")) {
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Standby"));
                } else if (robotInfoData.getWorkState().equals("3")) {//完成工作
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Finished"));
                } else if (robotInfoData.getWorkState().equals("4")) {//回充
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Recharging"));

                } else if (robotInfoData.getWorkState().equals("5")) {
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_Charging"));
                } else if (robotInfoData.getWorkState().equals("6")) {
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_BatteryFull"));
                } else if (robotInfoData.getWorkState().equals("8")) {
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("COM_LowBattery"));
                } else if (robotInfoData.getWorkState().equals("100")) {//在线
                    holder.tv_device_state.setText(LanguageParserTool.getInstance().getStringValue("MA_Online"));
                }
            }
        }

        holder.iv_set_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if (robotInfoList != null && !robotInfoList.isEmpty())
            return robotInfoList.size();
        return 0;
    }


    /**
     * Replaces the list reference and redraws all rows with one whole-set change notice.
     */
    public void updateListView(List<RobotInfoData> robotInfoDatas) {

        robotInfoList = robotInfoDatas;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only for holders created after this call, since onCreateViewHolder passes the
     * current listener to each new holder.
     */
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

}
