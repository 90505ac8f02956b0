/*
 * Shows a flat list of robots, one per item, each with its model name and image. Tapping a robot's
 * image stores its id in preferences, opens ResetDeviceActivity for it, and registers the host
 * activity with the application. It then notifies the optional item listener. setData replaces the
 * list and refreshes all items.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.activity.ResetDeviceActivity;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class GridRobotAdapter extends RecyclerView.Adapter<GridRobotAdapter.GridRobotViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<FirstAppCategory.Robot> robotList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    private GridRobotAdapter.onItemClickListener onItemClick;

    public GridRobotAdapter(Activity mContext, List<FirstAppCategory.Robot> robotList) {
        this.mContext = mContext;
        this.robotList = robotList;
        mInfalter = LayoutInflater.from(mContext);
    }

    //更新数据
    public void setData(List<FirstAppCategory.Robot> robotList) {
        this.robotList =robotList;
        notifyDataSetChanged();
    }

    @Override
    public GridRobotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridRobotViewHolder(mInfalter.inflate(R.layout.rc_item_grid_robot, parent, false));
    }

    @Override
    public void onBindViewHolder(GridRobotViewHolder holder, final int position) {
        YRLog.e("修改下标","position="+position);
        holder.tv_model_one.setText(robotList.get(position).getRobotModel());
        GlideUtils.displayCustomQualityImage(robotList.get(position).getRobotImg(), holder.iv_device_one, 100);
        holder.iv_device_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is read from robotList again at click time with the bound position,
                // so it comes from whichever list is current when the image is tapped.
                YouRenPreferences.saveRobotId(mContext, robotList.get(position).getRobotId());
                ResetDeviceActivity.launch(mContext, robotList.get(position).getRobotId(), robotList.get(position).getRobotImg(), robotList.get(position).getRobotModel(), 0,
                        robotList.get(position).getInModel(),true);
                // The cast holds because the constructor only accepts an Activity. The activity is
                // added to the application's list after the launch call.
                DalriTroApplication.getInstance().addActivity((Activity) mContext);
                // The listener is optional; without one, the tap still saves the id and launches.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        YRLog.e("获取item数量count=",""+robotList.size());
        return robotList.size();
    }

    @Override
    public int getItemViewType(int position) {
        YRLog.e("获取getItemViewType=",""+position);
        return position;
    }

    public void setSaveSelectClick(GridRobotAdapter.onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only the first-slot views of the two-robot item layout are looked up; the second slot stays
     * as the layout defines it.
     */
    class GridRobotViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_model_one;
        private ImageView iv_device_one;
        private LinearLayout lt_device_one;

        public GridRobotViewHolder(View view) {
            super(view);
            tv_model_one = (TextView) view.findViewById(R.id.tv_model_one);
            iv_device_one = (ImageView) view.findViewById(R.id.iv_device_one);
            lt_device_one = (LinearLayout) view.findViewById(R.id.lt_device_one);
        }
    }
}
