/*
 * Shows a list of service entries two per row in a RecyclerView: row i displays list items 2i and
 * 2i+1, so the row count is the list size divided by two, rounded up. Binding fills each slot's
 * name and icon. The icon comes from a URL through GlideUtils when one is set, and otherwise from
 * a local drawable picked by menu type. Tapping a slot whose service URL is non-null posts that
 * URL on RxBus under BoLoUtils.CLICK_SERVICE_MENU, so the reaction to a tap lives with whatever
 * subscribes to that tag.
 */
package com.dalritro.blap.module.main.adapter;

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
import com.dalritro.blap.module.adddevice.adapter.RecentDeviceAdapter;
import com.dalritro.blap.module.main.bean.ServiceDate;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

/**
 * 服务的适配器
 */

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MenuViewHolder> {


    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInfalter;
    /**
     * Backing list, read by index at bind time and again at tap time. It must be non-null, because
     * getItemCount calls size() on it, and setData replaces the reference without copying the
     * list.
     */
    private List<ServiceDate> serviceDateList;
    private Context mContext;
    private RecentDeviceAdapter.onItemClickListener onItemClick;

    public ServiceAdapter(Activity context, List<ServiceDate> serviceDateList) {
        this.mContext = context;
        this.serviceDateList = serviceDateList;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and redraws every row; the row count is simply recomputed from the
     * new size.
     */
    public void setData(List<ServiceDate> serviceDateList) {
        this.serviceDateList = serviceDateList;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Passing attachToRoot false lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        return new MenuViewHolder(mInfalter.inflate(R.layout.rc_item_service, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder mHolder, final int index) {
        YRLog.e("下标position=", "" + index);
        // The first slot of a bound row always exists, because getItemCount never yields a row
        // past ceil(size/2), so 2*index is inside the list.
        mHolder.tv_menu_one.setText(serviceDateList.get(2 * index).getServiceName());
        if (serviceDateList.get(2 * index).getServiceIcon() != null) {
            GlideUtils.displayCustomQualityImage(serviceDateList.get(2 * index).getServiceIcon(), mHolder.iv_menu_one, 100);
        } else {
            initImagView(serviceDateList.get(2 * index).getServiceMenuType(), mHolder.iv_menu_one);
        }
        // Odd-length lists leave the last row with one item. For 5 items, row 2 shows item 4;
        // 2*2+1 = 5 is not below 5, so the second slot is hidden.
        if (2 * index + 1 < serviceDateList.size()) {
            mHolder.tv_menu_two.setText(serviceDateList.get(2 * index + 1).getServiceName());
            // A non-null icon URL takes priority over the local drawable chosen by menu type.
            if (serviceDateList.get(2 * index + 1).getServiceIcon() != null) {
                GlideUtils.displayCustomQualityImage(serviceDateList.get(2 * index + 1).getServiceIcon(), mHolder.iv_menu_two, 100);
            } else {
                initImagView(serviceDateList.get(2 * index + 1).getServiceMenuType(), mHolder.iv_menu_two);
            }
            // Visibility is set in both branches because a rebound holder may still be hidden from
            // its previous bind.
            mHolder.lt_menu_two.setVisibility(View.VISIBLE);
        } else {
            mHolder.lt_menu_two.setVisibility(View.GONE);
        }


        // The listener reads the list when tapped, not at bind time, so after setData the captured
        // index points into whatever list is current. A null URL makes the tap do nothing.
        mHolder.lt_menu_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceDateList.get(2 * index).getServiceUrl() != null)
                    RxBus.get().post(BoLoUtils.CLICK_SERVICE_MENU, serviceDateList.get(2 * index).getServiceUrl());
            }
        });
        // This listener is set even when the slot is hidden. A GONE view receives no taps, so
        // index 2*index+1 is not read on a single-item row.
        mHolder.lt_menu_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceDateList.get(2 * index + 1).getServiceUrl() != null)
                    RxBus.get().post(BoLoUtils.CLICK_SERVICE_MENU, serviceDateList.get(2 * index + 1).getServiceUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as rounding size/2 up: 4 items give 2 rows, 5 give 3, and an empty list gives 0.
        if (serviceDateList.size() > 0) {
            if (serviceDateList.size() % 2 == 1) {
                return serviceDateList.size() / 2 + 1;
            }
            return serviceDateList.size() / 2;
        }
        return 0;
    }

    /**
     * Holds the two side-by-side slots of a row. Each slot's LinearLayout container is what
     * receives the click listener and the visibility changes, and it wraps that slot's icon and
     * label.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_menu_one, tv_menu_two;
        private ImageView iv_menu_one, iv_menu_two;
        private LinearLayout lt_menu_one, lt_menu_two;

        public MenuViewHolder(View itemView) {
            super(itemView);
            tv_menu_one = (TextView) itemView.findViewById(R.id.tv_menu_one);
            tv_menu_two = (TextView) itemView.findViewById(R.id.tv_menu_two);
            iv_menu_one = (ImageView) itemView.findViewById(R.id.iv_menu_one);
            iv_menu_two = (ImageView) itemView.findViewById(R.id.iv_menu_two);
            lt_menu_one = (LinearLayout) itemView.findViewById(R.id.lt_menu_one);
            lt_menu_two = (LinearLayout) itemView.findViewById(R.id.lt_menu_two);
        }
    }

    public void setSaveSelectClick(RecentDeviceAdapter.onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Maps a known menu type to a local drawable; any other type leaves the ImageView's current
     * image as it is. It is called only when the item has no icon URL, and equals is called on
     * menuType, so the type must then be non-null.
     */
    public void initImagView(String menuType, ImageView view) {
        if (menuType.equals("accept_card")) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.service_sy_lqbxc));
        } else if (menuType.equals("ser_repair")) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.service_sy_zxbx));
        } else if (menuType.equals("my_repair")) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.service_sy_wdbx));
        } else if (menuType.equals("accept_parts")) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.service_sy_lqpj));
        } else if (menuType.equals("ser_card")) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.service_sy_wdbxc));
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
