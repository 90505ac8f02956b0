/*
 * Lists ShareRobotInfo entries, each row showing a robot image, model and account, plus accept and
 * reject controls only while the entry's state is "0". A tap on a row, its accept control or its
 * reject control goes with the row position to the single OnItemClickListener the adapter holds,
 * so setOnItemClick has to be called before a row can be tapped. setData swaps the list and
 * redraws every row.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageAdapter extends RecyclerView.Adapter<RobotMessageAdapter.VodItemViewHolder> {

    private Context mContext;
    /**
     * viewBody is returned for every position, so all rows share one layout.
     */
    private int viewBody = 1;
    private int viewFoot = 2;
    /**
     * Starts empty but is replaced by the constructor and by setData with the caller's list, which
     * is then shared and not copied.
     */
    List<ShareRobotInfo> shareRobotInfoList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RobotMessageAdapter(Context mContext, List<ShareRobotInfo> shareRobotInfoList) {
        this.mContext = mContext;
        this.shareRobotInfoList = shareRobotInfoList;
    }

    public void setData(List<ShareRobotInfo> shareRobotInfoList) {
        this.shareRobotInfoList = shareRobotInfoList;
        notifyDataSetChanged();
    }

    @Override
    public VodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext. attachToRoot false lets
        // RecyclerView add the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_robot_message_item, parent, false);
        return new VodItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return shareRobotInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewBody;
    }

    @Override
    public void onBindViewHolder(VodItemViewHolder holder, final int position) {
        ShareRobotInfo shareRobotInfo = shareRobotInfoList.get(position);
        GlideUtils.displayCustomQualityImage(shareRobotInfo.getRobotImg(), holder.mImagPic, 100);
        holder.mTvType.setText(shareRobotInfo.getRobotModel());
        holder.mTvAccount.setText(shareRobotInfo.getAccount());
        // Calling equals on the literal makes a null state count as not "0", so null or any value
        // other than "0" hides the menu and both buttons.
        if ("0".equals(shareRobotInfo.getState())) {
            holder.mLtMenu.setVisibility(View.VISIBLE);
            holder.mTvAccept.setVisibility(View.VISIBLE);
            holder.mTvReject.setVisibility(View.VISIBLE);
        } else {
            holder.mLtMenu.setVisibility(View.GONE);
            holder.mTvAccept.setVisibility(View.GONE);
            holder.mTvReject.setVisibility(View.GONE);
        }
        // 点接受按钮
        holder.mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.accept(position);
            }
        });

        // 点拒绝按钮
        holder.mTvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.reject(position);
            }
        });
        // 点item
        holder.mLtItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClic(position);
            }
        });

    }

    /**
     * Only one listener is kept, and a later call replaces it for every row, including rows
     * already bound, because the click handlers read the field at click time.
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method receives the adapter position the tapped row had when bound. itemClic fires for
     * the lt_item container, and accept and reject fire for the two buttons.
     */
    public interface OnItemClickListener {
        void itemClic(int position);

        void accept(int position);

        void reject(int position);
    }

    /**
     * Static holder whose seven annotated fields ButterKnife.bind fills through
     * RobotMessageAdapter$VodItemViewHolder_ViewBinding.
     */
    static

    class VodItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lt_item)
        LinearLayout mLtItem;
        @BindView(R.id.imageView)
        ImageView mImagPic;
        @BindView(R.id.textType)
        TextView mTvType;
        @BindView(R.id.textAccount)
        TextView mTvAccount;
        @BindView(R.id.lt_menu)
        LinearLayout mLtMenu;
        @BindView(R.id.textAccept)
        TextView mTvAccept;
        @BindView(R.id.textReject)
        TextView mTvReject;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
