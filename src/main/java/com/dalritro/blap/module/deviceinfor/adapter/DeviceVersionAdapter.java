/*
 * Lists device software versions in a RecyclerView. Each row shows a VersionData's software name,
 * and below it the localized "CT_CurrentVersion" label followed by a space and the device version.
 * Every position uses one view type and one layout. Holders get their TextViews through
 * ButterKnife and the generated ViewBinding.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.tool.LanguageParserTool;

import java.util.List;

/**
 * 设备版本适配器
 */
public class DeviceVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single view type getItemViewType returns for every position.
     */
    public static final int TYPE_SUB = 4;

    private Context context;
    private List<VersionData> data ;

    public DeviceVersionAdapter(Context context, List<VersionData> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * refresh for rows to change.
     */
    public void setData(List<VersionData> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_version, parent, false);
        return new VodItemViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // data must be non-null here, since the constructor and setData store whatever they are
        // given.
        return data.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VersionData versionData = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates VodItemViewHolder.
        VodItemViewHolder itemHolder = (VodItemViewHolder) holder;

        itemHolder.model.setText(versionData.getSoftName());
        itemHolder.version.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + " " + versionData.getDeviceVer());
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.model)
        TextView model;
        @BindView(R.id.version)
        TextView version;

        VodItemViewHolder(View view) {
            super(view);
            // Fills model and version through the generated ViewBinding, which throws if either id
            // is missing from item_device_version.
            ButterKnife.bind(this, view);
        }
    }

}
