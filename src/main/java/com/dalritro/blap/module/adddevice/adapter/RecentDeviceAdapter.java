/*
 * Lays out recently used devices two per row: row p shows device 2p in the first slot and device
 * 2p+1 in the second, and hides the second slot when that device does not exist. Tapping a slot
 * saves that device's getRobotType through savePeiWangType (when it is non-null) and its robot id
 * to preferences. It then opens ResetDeviceActivity with the device's details and registers the
 * hosting activity with the application. The row count stops at three rows, so at most six devices
 * appear.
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
import com.dalritro.blap.module.adddevice.bean.SelectDeviceBean;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class RecentDeviceAdapter extends RecyclerView.Adapter<RecentDeviceAdapter.HeadViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private onItemClickListener onItemClick;
    private List<SelectDeviceBean> mRecentBean;
    /**
     * Set from the constructor's isBand argument and passed unchanged to
     * ResetDeviceActivity.launch from both slots.
     */
    private boolean mIsBin ;
    private String mType;
    /**
     * The context is stored as Context, but the click handlers cast it back to Activity. The cast
     * holds because this constructor accepts only an Activity.
     */
    public RecentDeviceAdapter(Activity mContext, List<SelectDeviceBean> mRecentBean, String mType, boolean isBand) {
        this.mContext = mContext;
        this.mRecentBean = mRecentBean;
        mIsBin = isBand;
        this.mType = mType;
        mInfalter = LayoutInflater.from(mContext);
    }

    //定义点击接口
    public interface onItemClickListener{
        void onItemClick(int potsion);
    }

    /**
     * Replaces the list reference and redraws. The new list must be non-null, because getItemCount
     * reads its size.
     */
    public void setData(List<SelectDeviceBean> mRecentBean) {
        this.mRecentBean = mRecentBean;
        notifyDataSetChanged();
    }


    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadViewHolder(mInfalter.inflate(R.layout.rc_item_select_device_head, parent ,false));
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, final int position) {

        YRLog.e("下标position=", ""+position );

            
            // The header label is hidden on every row.
            holder.tv_recent.setVisibility(View.GONE);
            holder.tv_model_one.setText(mRecentBean.get(position * 2).getRobotModel());//第一个设备
            GlideUtils.displayCustomQualityImage(mRecentBean.get(position * 2).getRobotImg(), holder.iv_recent_one, 100);
            // The second slot is filled only when index 2p+1 is in range. With 5 devices, row 2
            // covers index 4 only, so its second slot is hidden.
            if ((position * 2 + 1) < mRecentBean.size()) {
                holder.tv_model_two.setText(mRecentBean.get(position * 2 + 1).getRobotModel());//第二个设备
                GlideUtils.displayCustomQualityImage(mRecentBean.get(position * 2 + 1).getRobotImg(), holder.iv_recent_two, 100);
                holder.lt_recent_two.setVisibility(View.VISIBLE);
            } else {
                holder.lt_recent_two.setVisibility(View.GONE);
            }


            // The listeners capture the bound position. The device index is recomputed as position
            // * 2 from the current list at tap time.
            holder.lt_recent_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The setup type is saved only when non-null, so a null type leaves the
                    // previously saved value in place.
                    if(null != mRecentBean.get(position * 2).getRobotType()) {
                        YouRenPreferences.savePeiWangType(mRecentBean.get(position * 2).getRobotType());
                    }
                    YouRenPreferences.saveRobotId(mContext,mRecentBean.get(position * 2).getRobotId());
                    // Passes the device's id, image and model, the constant 0, its inModel, and
                    // mIsBin.
                    ResetDeviceActivity.launch(mContext, mRecentBean.get(position * 2).getRobotId(),mRecentBean.get(position * 2).getRobotImg(),mRecentBean.get(position * 2).getRobotModel(), 0,mRecentBean.get(position * 2).getInModel(),mIsBin);
                    // The launching activity is registered with the application after the next
                    // screen is started.
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });
            // This listener is set even when the second slot is hidden. A view set to GONE
            // receives no taps, so the handler runs only when device 2p+1 exists.
            holder.lt_recent_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mRecentBean.get(position * 2 + 1).getRobotType()) {
                        YouRenPreferences.savePeiWangType(mRecentBean.get(position * 2 + 1).getRobotType());
                    }

                    YouRenPreferences.saveRobotId(mContext,mRecentBean.get(position * 2 + 1).getRobotId());
                    ResetDeviceActivity.launch(mContext, mRecentBean.get(position * 2 + 1).getRobotId(),mRecentBean.get(position * 2 + 1).getRobotImg(),mRecentBean.get(position * 2 + 1).getRobotModel(), 0,mRecentBean.get(position * 2 + 1).getInModel(),mIsBin);
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });



    }

    @Override
    public int getItemCount() {
        // Gives the number of rows needed for pairs. For 1 to 6 devices it is ceil(n/2): 5 gives 2
        // + 1 = 3, and 4 gives 2. For 7 or more it is fixed at 3, and an empty list gives 0.
        int count = 0;
        if (mRecentBean.size() > 0) {
            if (mRecentBean.size() < 7) {
                if (mRecentBean.size() % 2 == 1) {
                    count = (mRecentBean.size() / 2) + 1;//奇数是加一
                } else {
                    count = (mRecentBean.size() / 2);//偶数没有加一
                }
            } else {
                count = 3;//3条数据
            }

        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    //点击事件
    public void setSaveSelectClick(onItemClickListener onClick){
        this.onItemClick = onClick;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{


        private TextView tv_recent;
        private TextView tv_model_one,tv_model_two;
        private ImageView iv_recent_one,iv_recent_two;
        private LinearLayout lt_recent_one,lt_recent_two;//设备表布局
        private View vw_line,vw_line_left,vw_line_right;
        public HeadViewHolder(View itemView) {
            super(itemView);

            tv_recent = (TextView) itemView.findViewById(R.id.tv_recent);
            tv_model_one = (TextView) itemView.findViewById(R.id.tv_model_one);
            tv_model_two = (TextView) itemView.findViewById(R.id.tv_model_two);

            iv_recent_one = (ImageView) itemView.findViewById(R.id.iv_recent_one);
            iv_recent_two = (ImageView) itemView.findViewById(R.id.iv_recent_two);


            lt_recent_one = (LinearLayout) itemView.findViewById(R.id.lt_recent_one);
            lt_recent_two = (LinearLayout) itemView.findViewById(R.id.lt_recent_two);
            vw_line = itemView.findViewById(R.id.vw_line);
            vw_line_left = itemView.findViewById(R.id.vw_line_left);
            vw_line_right = itemView.findViewById(R.id.vw_line_right);

        }
    }

}
