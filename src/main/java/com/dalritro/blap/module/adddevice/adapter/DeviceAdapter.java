/*
 * Shows device categories in a RecyclerView, one row per category, and picks a row layout by
 * whether the category has robots and how many categories there are. Robot rows hold a nested
 * two-column grid that gets a fresh GridRobotAdapter on every bind. Rows without robots show only
 * the title, plus an empty-state image when there is a single category. setData swaps in a new
 * list, rebuilds the derived robotList and indexList through initData, and refreshes every row.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.InRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Flat list of the robots from all categories, rebuilt by initData.
     */
    private List<FirstAppCategory.Robot> robotList = new ArrayList<>();
    /**
     * One entry per category with a robot list: how many two-robot rows it needs, which is its
     * robot count halved and rounded up.
     */
    private List<Integer> indexList = new ArrayList<>();
    private String lastName = "";
    private List<FirstAppCategory> firstAppCategoryList;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches.
     */
    private int ONEDATE = 1;
    private int TWOCAT = 2;
    private int HAVEROBOT = 3;//Robot
    private DeviceAdapter.onItemClickListener onItemClick;

    public DeviceAdapter(Activity mContext, List<FirstAppCategory> firstAppCategoryList) {
        this.mContext = mContext;
        this.firstAppCategoryList = firstAppCategoryList;
        // initData reads firstAppCategoryList, so the list must be assigned first and must not be
        // null.
        initData();
        mInfalter = LayoutInflater.from(mContext);
    }

    
    //更新数据
    public void setData(List<FirstAppCategory> firstAppCategoryList) {
       lastName = "";
        this.firstAppCategoryList = firstAppCategoryList;
        // initData clears both derived lists first, so repeated setData calls do not pile up
        // robots from earlier lists.
        initData();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ONEDATE and TWOCAT share the no-data layout and differ only in how onBindViewHolder sets
        // the empty image. Any other type, including 0, gets the robot layout.
        if (viewType == ONEDATE) {
            return new OneDeviceViewHolder(mInfalter.inflate(R.layout.rc_item_device_nodate, parent, false));
        } else if (viewType == TWOCAT) {
            return new TwoDeviceViewHolder(mInfalter.inflate(R.layout.rc_item_device_nodate, parent, false));
        } else {
            return new DeviceRobotViewHolder(mInfalter.inflate(R.layout.rc_item_device_manny, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstAppCategory category = firstAppCategoryList.get(position);
        if (holder instanceof OneDeviceViewHolder) {

            // Each branch shows the title bar only when the category has a name. Otherwise it sets
            // the bar to GONE so it takes no space, and sets it in both branches because a
            // recycled holder may carry the other state.
            if (category.getaCaName() != null) {
                ((OneDeviceViewHolder) holder).rt_title.setVisibility(View.VISIBLE);
                ((OneDeviceViewHolder) holder).tv_title.setText(category.getaCaName());
            } else {
                ((OneDeviceViewHolder) holder).rt_title.setVisibility(View.GONE);
            }

            ((OneDeviceViewHolder) holder).iv_nodate.setVisibility(View.VISIBLE);

        } else if (holder instanceof TwoDeviceViewHolder) {

            // Same title handling as the single-category case, but the empty image is hidden
            // because several categories fill the list.
            if (category.getaCaName() != null) {
                ((TwoDeviceViewHolder) holder).rt_title.setVisibility(View.VISIBLE);
                ((TwoDeviceViewHolder) holder).tv_title.setText(category.getaCaName());
            } else {
                ((TwoDeviceViewHolder) holder).rt_title.setVisibility(View.GONE);
            }
            ((TwoDeviceViewHolder) holder).iv_nodate.setVisibility(View.GONE);
        } else if (holder instanceof DeviceRobotViewHolder) {//Robot

            if (category.getaCaName() != null) {
                ((DeviceRobotViewHolder) holder).rt_title.setVisibility(View.VISIBLE);
                ((DeviceRobotViewHolder) holder).tv_title.setText(category.getaCaName());
            } else {
                ((DeviceRobotViewHolder) holder).rt_title.setVisibility(View.GONE);
            }

            YRLog.e("向上滑动", "Robot大小=" + category.getRobot().size());

            ((DeviceRobotViewHolder) holder).mRobotRc.setHasFixedSize(true);
            ((DeviceRobotViewHolder) holder).mRobotRc.setLayoutManager(new GridLayoutManager(mContext, 2));
            // The cast holds because the constructor only accepts an Activity.
            GridRobotAdapter adapter = new GridRobotAdapter((Activity) mContext, category.getRobot());
            ((DeviceRobotViewHolder) holder).mRobotRc.setAdapter(adapter);
        }
    }


    @Override
    public int getItemCount() {
        return firstAppCategoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a single category the type is worked out from the whole list; with several, each
        // row's own category decides its type.
        if (firstAppCategoryList == null) {
            // A type of 0 is mapped by onCreateViewHolder to the robot layout.
            return 0;
        } else if (firstAppCategoryList.size() == 1) {
            if (firstAppCategoryList.get(0).getRobot() != null && firstAppCategoryList.get(0).getRobot().size() > 0) {
                return HAVEROBOT;
            } else {
                // A lone category whose robot list is null or empty gets the layout with the
                // empty-state image.
                return ONEDATE;
            }
        } else {
            // The category at this position decides between HAVEROBOT and TWOCAT for its row.
            FirstAppCategory category = firstAppCategoryList.get(position);
            if (category.getRobot() != null && category.getRobot().size() > 0) {
                return HAVEROBOT;
            }
        }
        // Reached for a category without robots when there are several categories.
        return TWOCAT;
    }

    /**
     * 处理数据
     */
    public void initData() {
        robotList.clear();
        indexList.clear();

        // Categories with a null robot list are skipped, so indexList can be shorter than the
        // category list and its entries need not line up with category positions.
        for (int i = 0; i < firstAppCategoryList.size(); i++) {
            FirstAppCategory category = firstAppCategoryList.get(i);
            if (category.getRobot() != null) {

                robotList.addAll(category.getRobot());
                int index = 0;
                // Rounds the half up: 5 robots give 5/2+1 = 3 rows, and 4 robots give 4/2 = 2.
                if (category.getRobot().size() % 2 == 1) {
                    index = category.getRobot().size() / 2 + 1;
                } else {
                    index = category.getRobot().size() / 2;
                }
                indexList.add(index);

            }
        }
    }




    public void setSaveSelectClick(DeviceAdapter.onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for a category that has robots: the title bar plus the nested robot grid.
     */
    class DeviceRobotViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RelativeLayout rt_title;
        private InRecyclerView mRobotRc;

        public DeviceRobotViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            mRobotRc = (InRecyclerView) view.findViewById(R.id.rv_list_robot);
        }
    }


    /**
     * Holder for the single-category, no-robot case; iv_nodate is the empty-state image.
     */
    class OneDeviceViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_title;
        private RelativeLayout rt_title;
        private ImageView iv_nodate;


        public OneDeviceViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_nodate = (ImageView) view.findViewById(R.id.iv_nodate);
        }
    }



    /**
     * Holder for a robot-less category when there are several; same views, but its empty image is
     * hidden.
     */
    class TwoDeviceViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_title;
        private RelativeLayout rt_title;
        private ImageView iv_nodate;


        public TwoDeviceViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_nodate = (ImageView) view.findViewById(R.id.iv_nodate);
        }
    }
}
