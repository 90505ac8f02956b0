/*
 * Generic RecyclerView adapter: subclasses return a layout id per position from getItemViewType,
 * which onCreateViewHolder inflates, and fill rows in convert. Items live in an internal list that
 * setData appends to and clearDate empties, each followed by a full refresh. Clicks go to one
 * OnItemClickListener.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：getItemViewType返回条目布局id，convert填数据；
 * 设了setOnclickViewId时点击该子View（否则整行）回调OnItemClickListener
 */
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter<CommRecyclerViewHolder> {

    private final LayoutInflater inflater;
    private final List<T> listData = new ArrayList<>();
    /**
     * Zero means no child id is set, so the whole row takes clicks.
     */
    private int onclickViewId;
    private OnItemClickListener onItemClick;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CommRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract void convert(CommRecyclerViewHolder holder, T item);

    /**
     * The value must be a layout resource id, because onCreateViewHolder inflates viewType
     * directly.
     */
    @Override
    public abstract int getItemViewType(int position);

    @Override
    public CommRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the view; RecyclerView adds it itself.
        return new CommRecyclerViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommRecyclerViewHolder holder, int position) {
        convert(holder, listData.get(position));
        // A child id that is not found in the row yields null, and that row then gets no click
        // listener.
        View clickView = onclickViewId != 0 ? holder.getView(onclickViewId) : holder.itemView;
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // Position is read at click time, not captured at bind, so it stays right
                        // after items move; a detached holder reports RecyclerView.NO_POSITION.
                        onItemClick.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setOnclickViewId(int onclickViewId) {
        this.onclickViewId = onclickViewId;
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public T getData(int position) {
        return listData.get(position);
    }

    public List<T> getListData() {
        return listData;
    }

    /**
     * 追加数据
     */
    public void setData(List<T> data) {
        // Appends rather than replaces, so call clearDate first to replace the list; a null list
        // throws NullPointerException.
        listData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearDate() {
        listData.clear();
        notifyDataSetChanged();
    }
}
