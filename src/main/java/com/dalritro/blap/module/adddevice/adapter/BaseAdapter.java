/*
 * Base for RecyclerView adapters over scene lists; it builds one LayoutInflater from the
 * constructor's Context for subclasses to inflate item views.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dalritro.blap.module.login.bean.Scene;

import java.util.List;

/**
 * 场景列表适配器的基类
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater inflater;

    public BaseAdapter(Context context) {
        // Built once here so subclasses reuse it instead of calling LayoutInflater.from for each
        // item.
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 换成新的场景列表并刷新，type为列表模式
     */
    public abstract void notifyDataSetChanged(List<Scene> dataList, String type);
}
