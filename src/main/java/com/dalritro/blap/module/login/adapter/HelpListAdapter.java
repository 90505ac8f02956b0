/*
 * RecyclerView adapter that shows one row per RobotHelp. onCreateViewHolder inflates the row
 * layout, and HelpViewHolder looks up the row's two child views once. onBindViewHolder then fills
 * them from the list item at that position, passing the image reference to GlideUtils and setting
 * the model text.
 */
package com.dalritro.blap.module.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.utils.GlideUtils;

import java.util.List;

/**
 * 说明书的机器人列表：图片和型号
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.HelpViewHolder> {
    private Context mContext;
    private List<RobotHelp> robotHelpList;

    public HelpListAdapter(Context context, List<RobotHelp> robotHelpList) {
        this.mContext = context;
        this.robotHelpList = robotHelpList;
    }

    /**
     * Replaces only the list reference; the rows on screen change after the caller notifies the
     * adapter.
     */
    public void setData(List<RobotHelp> robotHelpList) {
        this.robotHelpList = robotHelpList;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the parent's layout params apply and the
        // RecyclerView adds the view itself.
        return new HelpViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_help_robot, parent, false));
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        RobotHelp robotHelp = robotHelpList.get(position);
        GlideUtils.displayImage(robotHelp.getRobotImg(), holder.iv_robot);
        holder.tv_model.setText(robotHelp.getRobotModel());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly here and its items in
        // onBindViewHolder.
        return robotHelpList.size();
    }

    /**
     * Caches the two child views once per inflated row, so binding a recycled row skips
     * findViewById.
     */
    class HelpViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_robot;
        TextView tv_model;

        HelpViewHolder(View view) {
            super(view);
            iv_robot = (ImageView) view.findViewById(R.id.iv_robot);
            tv_model = (TextView) view.findViewById(R.id.tv_model);
        }
    }
}
