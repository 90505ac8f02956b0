/*
 * Lists categories, one row per FirstAppCategory, each row titled with the category name when it
 * has one. getItemViewType sorts each category into one of three kinds: one with robots gets a
 * nested list filled by a RobotAdapter, and one without robots gets a no-data layout whose image
 * shows only when it is the sole category. initData rebuilds robotList and indexList from the
 * current categories and runs from both the constructor and setData, before any redraw.
 */
package com.dalritro.blap.module.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.adapter.DeviceAdapter;
import com.dalritro.blap.module.adddevice.adapter.RobotAdapter;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.widget.InRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HelpDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every robot of every category, flattened in category order; rebuilt by initData.
     */
    private List<FirstAppCategory.Robot> robotList = new ArrayList<>();
    /**
     * For each category with a non-null robot list, the number of two-per-row rows its robots
     * fill; categories with a null list add no entry, so positions here match category positions
     * only when every list is non-null.
     */
    private List<Integer> indexList = new ArrayList<>();
    private String lastName = "";

    /**
     * View-type codes: ONEDATE for the only category when it has no robots, TWOCAT for a robotless
     * category among several, HAVEROBOT for any category with robots.
     */
    private int ONEDATE = 0x0001;
    private int TWOCAT = 0x0002;
    private int HAVEROBOT = 0x0003;

    private DeviceAdapter.onItemClickListener onItemClick;
    private List<FirstAppCategory> firstAppCategoryList;
    private Context mContext;
    private LayoutInflater mInfalter;

    public HelpDeviceAdapter(Activity mContext, List<FirstAppCategory> firstAppCategoryList) {
        this.mContext = mContext;
        this.firstAppCategoryList = firstAppCategoryList;
        // initData reads firstAppCategoryList.size(), so the list passed in must not be null.
        initData();
        mInfalter = LayoutInflater.from(mContext);
    }

    public void setData(List<FirstAppCategory> firstAppCategoryList) {
        lastName = "";
        this.firstAppCategoryList = firstAppCategoryList;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ONEDATE and TWOCAT inflate the same no-data layout and differ only in how
        // onBindViewHolder sets the image; every other code, including the 0 returned for a null
        // list, gets the robot layout.
        if (viewType == ONEDATE) {
            return new OneDeviceViewHolder(mInfalter.inflate(R.layout.rc_item_device_nodate, parent, false));
        } else if (viewType == TWOCAT) {
            return new TwoDeviceViewHolder(mInfalter.inflate(R.layout.rc_item_device_nodate, parent, false));
        } else {
            return new DeviceRobotViewHolder(mInfalter.inflate(R.layout.rc_item_device_manny, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FirstAppCategory firstAppCategory = firstAppCategoryList.get(position);
        if (holder instanceof OneDeviceViewHolder) {
            final OneDeviceViewHolder mRobotHolder = (OneDeviceViewHolder) holder;
            mRobotHolder.tvNoRecord.setText("COM_NoRecord");
            if (firstAppCategory.getaCaName() != null) {
                mRobotHolder.rt_title.setVisibility(View.VISIBLE);
                mRobotHolder.tv_title.setText(firstAppCategory.getaCaName());
            } else {
                mRobotHolder.rt_title.setVisibility(View.GONE);
            }
            // With a single robotless category the no-data image is shown.
            mRobotHolder.iv_nodate.setVisibility(View.VISIBLE);
        } else if (holder instanceof TwoDeviceViewHolder) {
            final TwoDeviceViewHolder mRobotHolder = (TwoDeviceViewHolder) holder;
            mRobotHolder.tvNoRecord.setText("COM_NoRecord");
            if (firstAppCategory.getaCaName() != null) {
                mRobotHolder.rt_title.setVisibility(View.VISIBLE);
                mRobotHolder.tv_title.setText(firstAppCategory.getaCaName());
            } else {
                mRobotHolder.rt_title.setVisibility(View.GONE);
            }
            // Among several categories a robotless one keeps its title but hides the no-data
            // image.
            mRobotHolder.iv_nodate.setVisibility(View.GONE);
        } else if (holder instanceof DeviceRobotViewHolder) {
            final DeviceRobotViewHolder mRobotHolder = (DeviceRobotViewHolder) holder;
            if (firstAppCategory.getaCaName() != null) {
                mRobotHolder.rt_title.setVisibility(View.VISIBLE);
                mRobotHolder.tv_title.setText(firstAppCategory.getaCaName());
            } else {
                mRobotHolder.rt_title.setVisibility(View.GONE);
            }
            // A new RobotAdapter is built on every bind, so the nested list always reflects this
            // category's current robots; the cast holds because the constructor only accepts an
            // Activity.
            mRobotHolder.mRobotRc.setAdapter(new RobotAdapter((Activity) mContext, firstAppCategory.getRobot()));
        }
    }

    @Override
    public int getItemCount() {
        // One row per category; no header or footer rows are added.
        return firstAppCategoryList.size();
    }


    /**
     * The type depends on the content of the category at the given position.
     */
    @Override
    public int getItemViewType(int position) {
        if (firstAppCategoryList == null) {
            return 0;
        }
        // With exactly one category the choice is ONEDATE versus HAVEROBOT; e.g. a single category
        // with 3 robots gives HAVEROBOT, and one with an empty or null robot list gives ONEDATE.
        if (firstAppCategoryList.size() == 1) {
            if (firstAppCategoryList.get(0).getRobot() != null && firstAppCategoryList.get(0).getRobot().size() > 0) {
                return HAVEROBOT;
            } else {
                return ONEDATE;
            }
        } else {
            // each item's own category decides its type
            FirstAppCategory firstAppCategory = firstAppCategoryList.get(position);
            if (firstAppCategory.getRobot() != null && firstAppCategory.getRobot().size() > 0) {
                return HAVEROBOT;
            }
        }
        // Reached only with several categories and a robotless one at this position.
        return TWOCAT;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }


    class OneDeviceViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rt_title;
        private TextView tv_title;
        private ImageView iv_nodate;
        private TextView tvNoRecord;

        public OneDeviceViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_nodate = (ImageView) view.findViewById(R.id.iv_nodate);
            tvNoRecord = (TextView) view.findViewById(R.id.tv_no_record);
        }
    }

    class TwoDeviceViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rt_title;
        private TextView tv_title;
        private ImageView iv_nodate;
        private TextView tvNoRecord;

        public TwoDeviceViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_nodate = (ImageView) view.findViewById(R.id.iv_nodate);
            tvNoRecord = (TextView) view.findViewById(R.id.tv_no_record);
        }
    }

    class DeviceRobotViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rt_title;
        private TextView tv_title;
        private InRecyclerView mRobotRc;

        public DeviceRobotViewHolder(View view) {
            super(view);
            rt_title = (RelativeLayout) view.findViewById(R.id.rt_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            mRobotRc = (InRecyclerView) view.findViewById(R.id.rv_list_robot);
        }
    }

    public void initData() {
        // Both lists are cleared first so repeated calls from setData don't accumulate entries.
        robotList.clear();
        indexList.clear();
        for (int i = 0; i < firstAppCategoryList.size(); i++) {
            FirstAppCategory firstAppCategory = firstAppCategoryList.get(i);
            if (firstAppCategory.getRobot() != null) {
                robotList.addAll(firstAppCategory.getRobot());
                // number of rows when robots are shown two per row
                int index;
                // Rows needed at two robots per row, rounded up: 5 robots gives 5/2+1 = 3, 4 gives
                // 2, and an empty non-null list gives 0.
                if (firstAppCategory.getRobot().size() % 2 == 1) {
                    index = firstAppCategory.getRobot().size() / 2 + 1;
                } else {
                    index = firstAppCategory.getRobot().size() / 2;
                }
                indexList.add(index);
            }
        }
    }

    /**
     * Stores a listener of DeviceAdapter's onItemClickListener type, not this class's own
     * interface of the same name.
     */
    public void setSaveSelectClick(DeviceAdapter.onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
}
