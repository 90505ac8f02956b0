/*
 * Feeds an ExpandableListView with device categories as groups and their robots as children,
 * placing two robots side by side in each child row. The group count is the number of categories,
 * and the child count is the robot count halved and rounded up. getChildView maps child row r to
 * robots 2r and 2r+1 and hides the second slot when that robot does not exist. A tap on a robot
 * image goes to the OnClickDeviceListener as a group position and a robot index, so
 * setOnClickDeviceListener must be called before rows can be tapped.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ExPandableListViewAdapter extends BaseExpandableListAdapter{

    private LayoutInflater mInflater;
    private Context context;
    private List<FirstAppCategory> data_list=new ArrayList<>();
    private OnClickDeviceListener onClickDeviceListener;

    public ExPandableListViewAdapter(Context context,List<FirstAppCategory> data){
        this.context=context;
        mInflater=LayoutInflater.from(context);
        data_list=data;
    }

    public void setData(List<FirstAppCategory> data){
        data_list=data;
        notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    // Stays 0 when groupPosition is past the end of the list, so an out-of-range group reports no
    // children instead of throwing.
    int counnt = 0;
        if (groupPosition<data_list.size()){
        // Two robots per row, rounded up: 3 robots give 3/2+1 = 2 rows, and 4 robots give 4/2 = 2.
        // The group's robot list must not be null here.
        if(data_list.get(groupPosition).getRobot().size() % 2 == 1){
            counnt = data_list.get(groupPosition).getRobot().size()/2+1;
        }else {
            counnt = data_list.get(groupPosition).getRobot().size()/2;
        }}
        return counnt;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data_list.get(groupPosition).getRobot().get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather holder;
        // A fresh row is inflated and its views are cached in a holder stored as its tag. A
        // recycled row reuses that holder instead of searching again.
        if (convertView == null) {
            holder = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.rc_item_device_manny
                    , parent, false);
            holder.rt_title= (RelativeLayout) convertView.findViewById(R.id.rt_title);
            holder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (HodlerViewFather) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may carry the other state.
        if (data_list.get(groupPosition).getaCaName() != null) {
            holder.rt_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(data_list.get(groupPosition).getaCaName());
        } else {
            holder.rt_title.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.rc_item_grid_robot, parent, false);
            holder.tv_model_one = (TextView) convertView.findViewById(R.id.tv_model_one);
            holder.tv_model_two = (TextView) convertView.findViewById(R.id.tv_model_two);
            holder.iv_device_one = (ImageView) convertView.findViewById(R.id.iv_device_one);
            holder.iv_device_two = (ImageView) convertView.findViewById(R.id.iv_device_two);
            holder.lt_device_one = (LinearLayout) convertView.findViewById(R.id.lt_device_one);
            holder.lt_device_two = (LinearLayout) convertView.findViewById(R.id.lt_device_two);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Row r always has a first robot at index 2r, because the child count keeps 2r below the
        // robot count.
        holder.tv_model_one.setText(data_list.get(groupPosition).getRobot().get(childPosition*2).getRobotModel());
        GlideUtils.displayCustomQualityImage(data_list.get(groupPosition).getRobot().get(childPosition*2).getRobotImg(),holder.iv_device_one, 100);

        //存在第二个设备时显示
        if (childPosition*2+1<data_list.get(groupPosition).getRobot().size()){
            holder.lt_device_two.setVisibility(View.VISIBLE);
            holder.tv_model_two.setText(data_list.get(groupPosition).getRobot().get(childPosition*2+1).getRobotModel());
            GlideUtils.displayCustomQualityImage(data_list.get(groupPosition).getRobot().get(childPosition*2+1).getRobotImg(),holder.iv_device_two, 100);
        }else {
            holder.lt_device_two.setVisibility(View.INVISIBLE);
        }
        //设备单击
        holder.iv_device_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeviceListener.onClick(groupPosition,childPosition*2);
            }
        });

        holder.iv_device_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是大于一个设备的情况下
                if (childPosition*2+1<data_list.get(groupPosition).getRobot().size()) {
                    onClickDeviceListener.onClick(groupPosition, childPosition * 2 + 1);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnClickDeviceListener(OnClickDeviceListener onClickDeviceListener) {
        this.onClickDeviceListener = onClickDeviceListener;
    }

    /**
     * Cache of the views in one two-robot child row, stored as that row's tag.
     */
    private class HolderView{
        TextView titleView;
        TextView descView;
        private ImageView iv_device_one;
        private LinearLayout lt_device_one;
        private LinearLayout lt_device_two;
        private TextView tv_model_one;
        private TextView tv_model_two;
        private ImageView iv_device_two;
    }

    /**
     * Cache of a group row's title views.
     */
    private  class HodlerViewFather{
        private TextView tv_title;
        private RelativeLayout rt_title;
    }
}
