/*
 * Shows a grid of map setting entries, each an icon and a label, and passes taps to a listener as
 * the entry's position type. The constructor and setDate both build newDataList, the list the rows
 * read, from the full beanList. Entries of position type 3 are dropped unless isShow is true, and
 * the result is then sorted. The isSelect flag set by setDate dims every row and is also handed to
 * the listener on each tap.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.laser.bean.MapSetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapSetAdapter extends RecyclerView.Adapter<MapSetAdapter.MyViewHolder> {


    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The full list as given; it is kept by reference, so each setDate rebuild reads its current
     * contents.
     */
    private List<MapSetBean> beanList;
    /**
     * The filtered and sorted copy that row positions refer to; rows never index beanList
     * directly.
     */
    private List<MapSetBean> newDataList = new ArrayList<>();
    private boolean isSelect;
    private onSaveSelectClickListener mSelectClickListener;

    public MapSetAdapter(Context context, List<MapSetBean> data, boolean isShow) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        beanList = data;
        newDataList.clear();
        if (isShow) {
            newDataList.addAll(beanList);

        } else {
            for (int i=0;i<beanList.size();i++){
                int type=beanList.get(i).getPositionType();
                if (type!=3){
                    newDataList.add(beanList.get(i));
                }
            }
        }
        // Collections.sort uses the natural ordering of MapSetBean, so MapSetBean must implement
        // Comparable.
        Collections.sort(newDataList);


    }

    /**
     * Sets the dimmed state and filters again; passing isShow as false hides type 3 entries even
     * if they were shown before.
     */
    public void setDate(boolean flag,boolean isShow) {
        this.isSelect = flag;
        newDataList.clear();

        if (isShow) {
            newDataList.addAll(beanList);

        } else {
            for (int i=0;i<beanList.size();i++){
                int type=beanList.get(i).getPositionType();
                if (type!=3){
                    newDataList.add(beanList.get(i));
                }
            }
        }
        Collections.sort(newDataList);

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_fixed_dialog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(newDataList.get(position).getImgRes()));
        holder.mTextView.setText(newDataList.get(position).getTvRes());
        if (isSelect) {
            // ImageView alpha here is on a 0 to 255 scale, so 178 is about 70%, matching the
            // text's 0.7f.
            holder.mImageView.setAlpha(178);
            holder.mTextView.setAlpha(0.7f);
        } else {
            holder.mImageView.setAlpha(255);
            holder.mTextView.setAlpha(1f);
        }


        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectClickListener != null) {

                    // The listener receives the entry's position type rather than the row index,
                    // read from newDataList at tap time using the position from bind time.
                    mSelectClickListener.onSaveSelectClick(newDataList.get(position).getPositionType(), isSelect);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this returns newDataList.size(); zero yields no rows.
        return newDataList.size() > 0 ? newDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
        private RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_dialog);
            mImageView = (ImageView) view.findViewById(R.id.image_dialog);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    public interface onSaveSelectClickListener {
        public void onSaveSelectClick(int positionType, boolean isSelect);
    }

    public void setSaveSelectClick(onSaveSelectClickListener listener) {
        mSelectClickListener = listener;
    }
}
