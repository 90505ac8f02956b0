/*
 * Shows the robots of a category two per row: row p holds robot 2p in the first slot and robot
 * 2p+1 in the second when that robot exists. Tapping a slot saves that robot's id to preferences
 * and opens GetRobotHelpInfoActivity with its id, model and name. The row count has no upper cap,
 * so every robot in the list gets a slot.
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
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.login.activity.GetRobotHelpInfoActivity;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class RobotAdapter extends RecyclerView.Adapter<RobotAdapter.RobotViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private DeviceAdapter.onItemClickListener onItemClick;
    /**
     * The constructor replaces this initial empty list with its argument. That argument must be
     * non-null, because getItemCount reads its size.
     */
    private List<FirstAppCategory.Robot> robotList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    public RobotAdapter(Activity mContext,List<FirstAppCategory.Robot> robotList) {
        this.mContext = mContext;
        this.robotList = robotList;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws every row from the new list.
     */
    public void setData(List<FirstAppCategory.Robot> robotList) {
        this.robotList = robotList;
        notifyDataSetChanged();
    }


    @Override
    public RobotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RobotViewHolder(mInfalter.inflate(R.layout.rc_item_robot, parent ,false));
    }

    @Override
    public void onBindViewHolder(RobotViewHolder holder, final int position) {

        YRLog.e("修改下标","position="+position);
        holder.tv_model_one.setText(robotList.get(position * 2).getRobotModel());//第一个设备
        GlideUtils.displayCustomQualityImage(robotList.get(position * 2).getRobotImg(), holder.iv_device_one, 100);
        // When robot 2p+1 does not exist, the second slot is neither filled nor hidden.
        if ((position * 2 + 1) < robotList.size()) {
            holder.tv_model_two.setText(robotList.get(position * 2 + 1).getRobotModel());//第二个设备
            GlideUtils.displayCustomQualityImage(robotList.get(position * 2 + 1).getRobotImg(), holder.iv_device_two, 100);
        }
        // The listeners capture the bound position and read the robot from the current list at tap
        // time.
        holder.lt_device_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YouRenPreferences.saveRobotId(mContext,robotList.get(position*2).getRobotId());
                // The robot id is saved to preferences before the help screen is launched with the
                // id, model and name.
                GetRobotHelpInfoActivity.launch(mContext, robotList.get(position*2).getRobotId(),robotList.get(position*2).getRobotModel(),robotList.get(position*2).getRobotName());
            }
        });
        holder.lt_device_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 奇数个数据时最后一行的第二个位置为空
                if ((position * 2 + 1) >= robotList.size()) {
                    // With 3 robots, row 1 computes index 3 here. That equals the size, so the tap
                    // is ignored instead of reading past the end.
                    return;
                }
                YouRenPreferences.saveRobotId(mContext,robotList.get(position*2+1).getRobotId());
                GetRobotHelpInfoActivity.launch(mContext, robotList.get(position*2+1).getRobotId(),robotList.get(position*2+1).getRobotModel(),robotList.get(position*2+1).getRobotName());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Gives ceil(n/2) rows: 7 robots give 3 + 1 = 4 rows, 6 give 3, and an empty list gives 0.
        int count = 0;
        if(robotList.size() > 0){
            if (robotList.size() % 2 == 1) {//说明是奇数个数据
                count = (robotList.size() / 2) + 1;//奇数是加一
            } else {
                count = (robotList.size() / 2);//偶数没有加一
            }
        }
        YRLog.e("获取item数量count=",""+count);
        return count ;
    }

    @Override
    public int getItemViewType(int position) {
        YRLog.e("获取getItemViewType=",""+position);
        return position;
    }

    //点击事件
    public void setSaveSelectClick(DeviceAdapter.onItemClickListener onClick){
        this.onItemClick = onClick;
    }

    //定义点击接口
    public interface onItemClickListener{
        void onItemClick(int potsion);
    }

    class RobotViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_model_one,tv_model_two;
        private LinearLayout lt_device_two,lt_device_one;//设备表布局
        private ImageView iv_device_one,iv_device_two;
        public RobotViewHolder(View itemView) {
            super(itemView);
            tv_model_one = (TextView) itemView.findViewById(R.id.tv_model_one);
            tv_model_two = (TextView) itemView.findViewById(R.id.tv_model_two);
            iv_device_one = (ImageView) itemView.findViewById(R.id.iv_device_one);
            iv_device_two = (ImageView) itemView.findViewById(R.id.iv_device_two);

            lt_device_one = (LinearLayout) itemView.findViewById(R.id.lt_device_one);
            lt_device_two = (LinearLayout) itemView.findViewById(R.id.lt_device_two);

        }
    }

}
