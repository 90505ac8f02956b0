/*
 * Lists accessories. Each row shows the accessory's name, image, used share as a progress bar and
 * remaining hours, plus a reset button. Pressing the button sends an app broadcast carrying the
 * accessory's id and name. The adapter holds the caller's list by reference, and every row uses
 * the one view type and layout.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.Material;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single view type returned for every row.
     */
    public static final int TYPE_SUB = 4;
    private List<Material> data;
    private Context context;
    public MaterialAdapter(Context context, List<Material> mDatas) {
        this.context = context;
        this.data = mDatas;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter to show it.
     */
    public void setData(List<Material> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_material, viewGroup, false);
        return new VodItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Material info = data.get(position);
        VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;
        // A null name leaves the text as it was, so a recycled row may keep an earlier name.
        if (info.getMaterialName() != null)
            vodItemViewHolder.item_name.setText(info.getMaterialName());
        vodItemViewHolder.item_shop.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AccessoryReset"));
        // Bar and remaining text are updated only when both times are present; otherwise a
        // recycled row keeps the earlier values. The bar value is use divided by total times 100.
        // For example, use "1800" and total "3600" give 50.
        if (info.getTotalTime() != null && info.getUseTime() != null) {
            float usePresent = (Float.parseFloat(info.getUseTime())) / Float.parseFloat(info.getTotalTime());
            usePresent = usePresent * 100;
            vodItemViewHolder.bar.setProgress((int) usePresent);
            String stringReamin = LanguageParserTool.getInstance().getStringValue("CL_OPN_RemainXXXHours");
            // Both strings must also parse as integers here. The difference is divided by 3600
            // below to give hours.
            float remainTime = Integer.parseInt(info.getTotalTime()) - Integer.parseInt(info.getUseTime());
            // A used time at or over the total shows 0 rather than a negative count.
            if (remainTime <= 0) {
                stringReamin = stringReamin.replace("XXX", "0");
                vodItemViewHolder.item_refrsh.setText(stringReamin);
            } else {
                // The "#" pattern prints no decimals and rounds half-even. For example, total
                // 36000 and use 9000 leave 27000, which is 7.5 hours and prints "8".
                DecimalFormat decimalFormat = new DecimalFormat("#");
                remainTime = remainTime / 3600;
                String remainTimeStr = decimalFormat.format(remainTime);
                remainTimeStr = remainTimeStr.replace(",", ".");
                stringReamin = stringReamin.replace("XXX", remainTimeStr);
                vodItemViewHolder.item_refrsh.setText(stringReamin);
            }
        }
        if (info.getImgUrl() != null)
            GlideUtils.materialImage(info.getImgUrl(), vodItemViewHolder.item_img);
        // Receivers of the MATERIAL_LIST action read the extras "materialId" and "materialname".
        vodItemViewHolder.item_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.MATERIAL_LIST);
                intent.putExtra("materialId", info.getMaterialId());
                intent.putExtra("materialname",info.getMaterialName());
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    static class VodItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.item_img)
        ImageView item_img;
        @BindView(R.id.item_refrsh)
        TextView item_refrsh;
        @BindView(R.id.item_shop)
        TextView item_shop;
        @BindView(R.id.bar)
        ProgressBar bar;

        /**
         * The binding class fills the annotated fields from the row view.
         */
        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
