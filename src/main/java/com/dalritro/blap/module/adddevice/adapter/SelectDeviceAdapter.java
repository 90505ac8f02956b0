/*
 * Lays out selectable devices two per row, with an optional header row showing up to two recently
 * chosen devices above rows built from the full device list. getItemCount and getItemViewType
 * derive the row layout from the sizes of the two lists. onBindViewHolder skips the header and
 * maps each body row r to list indices 2r and 2r+1. Tapping any device saves its robot id to
 * preferences, launches ResetDeviceActivity with that device's details and the bind flag, and
 * registers the hosting activity with the application. setData swaps both lists and redraws.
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
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SelectDeviceBean> mRecentBean;
    private List<SelectDeviceBean> mLiveBeen;
    private LayoutInflater mInfalter;
    private String mType;
    private boolean mIsBin;
    /**
     * HEAD_CODE marks the recent-selection header at position 0, and BODY_CODE marks every pair
     * row.
     */
    private int HEAD_CODE = 1;
    private int BODY_CODE = 2;



    /**
     * Both lists must be non-null because getItemCount and getItemViewType call size on them;
     * isBind is passed to ResetDeviceActivity on every tap.
     */
    public SelectDeviceAdapter(Activity mContext, List<SelectDeviceBean> mRecentBean, List<SelectDeviceBean> mLiveBeen,String type,boolean isBind) {
        this.mContext = mContext;
        this.mRecentBean = mRecentBean;
        this.mLiveBeen = mLiveBeen;
        this.mIsBin = isBind;
        this.mType = type;
        mInfalter = LayoutInflater.from(mContext);
    }

    // 自定义数据改变
    public void setData(List<SelectDeviceBean> recentBean, List<SelectDeviceBean> liveBeen) {
        // Replacing both references before notifying makes the row count and the header's presence
        // come from the new sizes.
        this.mRecentBean = recentBean;
        this.mLiveBeen = liveBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both types inflate the same layout, so the holder class alone tells onBindViewHolder
        // which branch to take.
        if (viewType == HEAD_CODE) {
            return new HeadViewHolder(mInfalter.inflate(R.layout.rc_item_select_device_head, parent, false));
        } else {
            return new BodyViewHolder(mInfalter.inflate(R.layout.rc_item_select_device_head, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YRLog.e("下标position=", position + "");

        if (holder instanceof HeadViewHolder) {
            // 最近选择项
            HeadViewHolder vh = (HeadViewHolder) holder;
            vh.tv_recent.setText(LanguageParserTool.getInstance().getStringValue("MA_RecentSelection"));
            vh.tv_recent.setVisibility(View.VISIBLE);
            // Index 0 exists here because the header type is returned only when mRecentBean has at
            // least one entry.
            SelectDeviceBean selectDeviceBean = mRecentBean.get(0);
            vh.tv_model_one.setText(selectDeviceBean.getRobotModel());
            GlideUtils.displayCustomQualityImage(selectDeviceBean.getRobotImg(), vh.iv_recent_one, 100);
            vh.vw_line.setVisibility(View.VISIBLE);
            vh.vw_line_left.setVisibility(View.VISIBLE);


            // 判断第二个数据
            if (mRecentBean.size() > 1) {
                vh.tv_model_two.setText(mRecentBean.get(1).getRobotModel());
                GlideUtils.displayCustomQualityImage(mRecentBean.get(1).getRobotImg(), vh.iv_recent_two, 100);
                vh.lt_recent_two.setVisibility(View.VISIBLE);

                vh.vw_line.setVisibility(View.VISIBLE);
                vh.vw_line_right.setVisibility(View.VISIBLE);
            } else {
                vh.lt_recent_two.setVisibility(View.GONE);

                vh.vw_line_right.setVisibility(View.GONE);
            }
            vh.lt_recent_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is saved to preferences before ResetDeviceActivity opens with the id,
                    // image, model, a fixed 0, the in-model value and the bind flag; the current
                    // activity is then registered with the application.
                    YouRenPreferences.saveRobotId(mContext, mRecentBean.get(0).getRobotId());
                    ResetDeviceActivity.launch(mContext, mRecentBean.get( 0).getRobotId(), mRecentBean.get( 0).getRobotImg(), mRecentBean.get(0).getRobotModel(), 0, mRecentBean.get(0).getInModel(),mIsBin);
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });

            vh.lt_recent_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouRenPreferences.saveRobotId(mContext, mRecentBean.get(1).getRobotId());
                    ResetDeviceActivity.launch(mContext, mRecentBean.get(1).getRobotId(), mRecentBean.get(1).getRobotImg(), mRecentBean.get(1).getRobotModel(), 0, mRecentBean.get(1).getInModel(),mIsBin);
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });
        } else {
            BodyViewHolder vh = (BodyViewHolder) holder;
            if (mRecentBean.size() > 0) {
                // Shifts past the header so pair rows count from 0: with recents present, position
                // 3 becomes row 2, which covers device indices 4 and 5.
                position = position - 1;
            }
            // Only the first pair row carries the all-types title; the others hide it.
            if (position == 0) {
                vh.tv_recent.setText(LanguageParserTool.getInstance().getStringValue("CWF_AllType"));
                vh.tv_recent.setVisibility(View.VISIBLE);
            } else {
                vh.tv_recent.setVisibility(View.GONE);
            }
            vh.tv_model_one.setText(mLiveBeen.get(position * 2).getRobotModel());
            GlideUtils.displayCustomQualityImage(mLiveBeen.get(position * 2).getRobotImg(), vh.iv_recent_one, 100);

            // The right divider shows only when a second entry follows in this row: with 5
            // devices, row 2 checks 4 < 4, which is false, so it hides.
            if (position * 2 < mLiveBeen.size() - 1) {
                vh.vw_line_left.setVisibility(View.VISIBLE);
                vh.vw_line_right.setVisibility(View.VISIBLE);
            } else {
                vh.vw_line_left.setVisibility(View.VISIBLE);
                vh.vw_line_right.setVisibility(View.GONE);
            }

            // 判断第二个数据
            if ((position * 2 + 1) < mLiveBeen.size()) {
                vh.tv_model_two.setText(mLiveBeen.get(position * 2 + 1).getRobotModel());
                GlideUtils.displayCustomQualityImage(mLiveBeen.get(position * 2 + 1).getRobotImg(), vh.iv_recent_two, 100);
                vh.lt_recent_two.setVisibility(View.VISIBLE);
                vh.vw_line.setVisibility(View.VISIBLE);
            } else {
                vh.lt_recent_two.setVisibility(View.GONE);
                vh.vw_line.setVisibility(View.VISIBLE);
            }
            // The listeners need an effectively final copy because position was reassigned above.
            final  int index =position;
            vh.lt_recent_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouRenPreferences.saveRobotId(mContext, mLiveBeen.get(index * 2).getRobotId());
                    ResetDeviceActivity.launch(mContext, mLiveBeen.get(index * 2).getRobotId(), mLiveBeen.get(index * 2).getRobotImg(), mLiveBeen.get(index * 2).getRobotModel(), 0, mLiveBeen.get(index * 2).getInModel(),mIsBin);
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });

            vh.lt_recent_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouRenPreferences.saveRobotId(mContext, mLiveBeen.get(index * 2 + 1).getRobotId());
                    ResetDeviceActivity.launch(mContext, mLiveBeen.get(index * 2 + 1).getRobotId(), mLiveBeen.get(index * 2 + 1).getRobotImg(), mLiveBeen.get(index * 2 + 1).getRobotModel(), 0, mLiveBeen.get(index * 2 + 1).getInModel(),mIsBin);
                    DalriTroApplication.getInstance().addActivity((Activity) mContext);
                }
            });
        }
    }

    /**
     * Rows are the pair count rounded up, plus one header when recent items exist. For example, 5
     * devices with recents give 5/2 + 2 = 4 rows (the header and three pairs), and 4 devices
     * without recents give 2.
     */
    @Override
    public int getItemCount() {
        if (mRecentBean.size() > 0) {
            if ((mLiveBeen.size() % 2) == 1) {
                return mLiveBeen.size() / 2 + 2;
            } else {
                return mLiveBeen.size() / 2 + 1;
            }

        } else {
            if ((mLiveBeen.size() % 2) == 1) {
                return mLiveBeen.size() / 2 + 1;
            } else {
                return mLiveBeen.size() / 2;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when recent items exist; otherwise every row is a pair
        // row.
        if (mRecentBean.size() > 0) {
            if (position == 0) {
                return HEAD_CODE;
            } else {
                return BODY_CODE;
            }
        } else {
            return BODY_CODE;
        }
    }

    /**
     * 最近选择的设备
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds both device slots of one row, the title above them, and the dividers between and
         * beside them.
         */
        private TextView tv_recent;
        private ImageView iv_recent_one;
        private TextView tv_model_one;
        private  ImageView iv_recent_two;
        private TextView tv_model_two;
        private LinearLayout lt_recent_one;
        private LinearLayout lt_recent_two;
        private View vw_line;
        private View vw_line_left;
        private View vw_line_right;
        public HeadViewHolder(View view) {
            super(view);
             tv_recent = view.findViewById(R.id.tv_recent);
             tv_model_one = view.findViewById(R.id.tv_model_one);
             tv_model_two = view.findViewById(R.id.tv_model_two);
             iv_recent_one = view.findViewById(R.id.iv_recent_one);
             iv_recent_two = view.findViewById(R.id.iv_recent_two);
             lt_recent_one = view.findViewById(R.id.lt_recent_one);
             lt_recent_two = view.findViewById(R.id.lt_recent_two);
            vw_line = view.findViewById(R.id.vw_line);
            vw_line_left = view.findViewById(R.id.vw_line_left);
            vw_line_right = view.findViewById(R.id.vw_line_right);
        }
    }

    /**
     * Holds the same views as the header holder over the same layout, kept as a separate type so
     * onBindViewHolder can tell the two row kinds apart with instanceof.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_recent;
        private ImageView iv_recent_one;
        private TextView tv_model_one;
        private  ImageView iv_recent_two;
        private TextView tv_model_two;
        private LinearLayout lt_recent_one;
        private LinearLayout lt_recent_two;

        private View vw_line;
        private View vw_line_left;
        private View vw_line_right;
        public BodyViewHolder(View view) {
            super(view);
             tv_recent = view.findViewById(R.id.tv_recent);
             tv_model_one = view.findViewById(R.id.tv_model_one);
             tv_model_two = view.findViewById(R.id.tv_model_two);
             iv_recent_one = view.findViewById(R.id.iv_recent_one);
             iv_recent_two = view.findViewById(R.id.iv_recent_two);
             lt_recent_one = view.findViewById(R.id.lt_recent_one);
             lt_recent_two = view.findViewById(R.id.lt_recent_two);
            vw_line = view.findViewById(R.id.vw_line);
            vw_line_left = view.findViewById(R.id.vw_line_left);
            vw_line_right = view.findViewById(R.id.vw_line_right);
        }
    }

    private onItemClickListener onItemClick;

    public void setSaveSelectClick(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
    public interface onItemClickListener {
        public void onItemClick(int position);
    }
}
