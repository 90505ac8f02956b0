/*
 * Shows a list of stored maps. Each row carries a name, clear and apply or restore actions, and
 * one of three states: the map drawing, an empty-map notice, or an "updating" text with animated
 * dots. The row count mItemSum is set apart from the bean list, so rows can exist before their
 * beans arrive. Each row index owns one endlessly repeating ValueAnimator that drives the dots.
 * Clicks reach the listener given to setOnItemClick, but only while clicks are enabled and the row
 * is not updating.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.EditOrdinaryMapBean;
import com.dalritro.blap.module.deviceinfor.holder.ShowAllFootHolder;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;

import java.util.ArrayList;
import java.util.List;

public class EditingOrdinaryMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row count reported to the RecyclerView. It may exceed the bean list, and rows past the
     * list's end render in the updating state. It stays 0 until setItemSum runs.
     */
    private int mItemSum;
    /**
     * View type codes. Any type other than viewBody is inflated as the footer.
     */
    private int viewBody = 1;
    private int viewFoot = 2;
    private EditingMapAdapter.OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<RegionBitmapBean> regionBitmapBeanList;
    boolean isAllData = false;
    /**
     * Read at bind time for the button colours and at click time for the click guard.
     */
    private boolean isCanClick = true;
    private boolean isFirstEmpty = true;
    /**
     * Reused by setJniBitmap, which resets it on every call.
     */
    private Matrix matrix = new Matrix();
    //更新中文字后追加的点
    private String[] scoreText = {"     ", ".    ", ". .  ", ". . .", ". . . .", ". . . . ." , ". . . . . ."};
    /**
     * Indexed by row position. onBindViewHolder calls get(position) for every body row, so the
     * list must hold at least mItemSum animators.
     */
    private List<ValueAnimator> valueAnimatorList = new ArrayList<>();

    /**
     * Old animators are cancelled before the list is cleared, so none keeps running without a
     * reference. Each new one counts from 0 to 7 over 5000 ms and repeats forever. For example,
     * itemSum 3 creates animators at indices 0, 1 and 2 and then rebinds all rows.
     */
    public void setItemSum(int itemSum) {
        mItemSum = itemSum;
        cancelAnimator();
        valueAnimatorList.clear();
        for (int i = 0; i < itemSum; i++) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 7).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(valueAnimator);
        }
        notifyDataSetChanged();
    }

    /**
     * Lowers the row count only. It neither rebinds rows nor changes the animators, so the caller
     * must notify the adapter for the list to shrink.
     */
    public void changeItemSum( ) {
        mItemSum = mItemSum-1;
    }

    /**
     * Creates one animator per initial bean, in list order. The row count is still 0, so nothing
     * is shown until setItemSum is called.
     */
    public EditingOrdinaryMapAdapter(final Context context, final List<RegionBitmapBean> regionBitmapBeanList) {
        mContext = context;
        this.regionBitmapBeanList = regionBitmapBeanList;
        int index = 0;
        for(RegionBitmapBean regionBitmapBean : regionBitmapBeanList) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 7).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(index, valueAnimator);
            index++;
        }
    }

    /**
     * Replaces the beans and rebinds. The row count and the animators stay as they are, so rows
     * past the new list's end show the updating state.
     */
    public void setData(final List<RegionBitmapBean> regionBitmapBeanList){
        this.regionBitmapBeanList=regionBitmapBeanList;
        YRLog.e("设置地图bitmap bitmaps=", regionBitmapBeanList.size()+"");
        notifyDataSetChanged();
    }

    /**
     * No rebind is triggered. The click guard sees the new value at once, but the button colours
     * change only on the next bind.
     */
    public void initCanClick(boolean can) {
        isCanClick = can;
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void initIsFirstEmptyMap(boolean can) {
        isFirstEmpty = can;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == viewBody) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_editing_ordinary_map, viewGroup, false);
            return new VodItemViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_foot_all_data, viewGroup, false);
        return new ShowAllFootHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemSum;
    }

    /**
     * position 等于条目数时为底部布局
     */
    @Override
    public int getItemViewType(int position) {
        if (position == mItemSum) {
            return viewFoot;
        }
        return viewBody;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        if (holder instanceof VodItemViewHolder) {
            final VodItemViewHolder vodItemViewHolder =(VodItemViewHolder) holder;
            vodItemViewHolder.mapView.setCloseTouch(true);

            YRLog.e("动画 position=", position+"");
            YRLog.e("地图map的长度=", regionBitmapBeanList.size()+"");
            // The bean may still be absent; then the name is cleared, so a recycled row does not
            // show an earlier name. A blank name falls back to "map" plus the position, e.g.
            // "map2".
            if (regionBitmapBeanList.size()>position){
                if (!TextUtils.isEmpty(regionBitmapBeanList.get(position).getMapName())){
                    vodItemViewHolder.mTvMapName.setText(regionBitmapBeanList.get(position).getMapName());
                } else {
                    vodItemViewHolder.mTvMapName.setText("map"+position);
                }
            } else {
                vodItemViewHolder.mTvMapName.setText("");
            }
            // Base colours for the two buttons. The empty-map and loaded-map branches below may
            // recolour the clear button.
            if (isCanClick) {
                vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.commonly_black));
                vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
            }
            // Row 0 is the map in use: it shows the "in use" label and offers restore. Other rows
            // hide the label and offer apply. Texts are set on every bind so that a recycled
            // holder does not keep another row's wording.
            if (position == 0) {
                vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_InUse"));
                vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Clear"));
                vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Restore"));
                vodItemViewHolder.mTvDesc.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_NoDataPleaseLetRobotToStartCleaning"));
            } else {
                vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setVisibility(View.GONE);
                vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Clear"));
                vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Apply"));
                vodItemViewHolder.mTvDesc.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_NoData"));
                vodItemViewHolder.mTvNoData.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_NoData"));
            }
            // The updating state applies when no bean exists yet at this position or the bean
            // there is null. For example, with 2 beans, rows 2 and up and any null entry show the
            // animated progress text.
            if (regionBitmapBeanList.size() < 1 || regionBitmapBeanList.size()-1 < position||(regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position) == null) ) {
                vodItemViewHolder.mTvProgress.setVisibility(View.VISIBLE);
                valueAnimatorList.get(position).start();
                valueAnimatorList.get(position).removeAllUpdateListeners();
                // Earlier listeners are removed before a new one is added, so only the holder
                // bound last receives updates.
                valueAnimatorList.get(position).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The value is between 0 and 7 and indexes scoreText after the modulo.
                        int value = (int) animation.getAnimatedValue();
                        vodItemViewHolder.mTvProgress.setText(LanguageParserTool.getInstance().getStringValue("MA_Updating")+scoreText[value % scoreText.length]);
                    }
                });

            } else {
                if (regionBitmapBeanList.size() > position) {
                    // Empty map: the drawing is hidden and the clear text is greyed. Row 0 shows
                    // the empty layout and other rows show the no-data text. Hiding the progress
                    // text also lets clicks through, because the click guard checks it.
                    if (regionBitmapBeanList.get(position).isEmptyMap()) {
                        // Overrides the colour chosen at the top of the bind, whatever isCanClick
                        // is.
                        vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_Light));
                        vodItemViewHolder.mapView.setVisibility(View.INVISIBLE);

                        if (position == 0){
                            vodItemViewHolder.rlEmptyMap.setVisibility(View.VISIBLE);
                            vodItemViewHolder.mTvNoData.setVisibility(View.GONE);
                        } else {
                            vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                            vodItemViewHolder.mTvNoData.setVisibility(View.VISIBLE);
                        }
                        // Stops the dots for this index, since the row is no longer updating.
                        valueAnimatorList.get(position).cancel();
                        vodItemViewHolder.mTvProgress.setVisibility(View.GONE);
                    } else {
                        vodItemViewHolder.mapView.setVisibility(View.VISIBLE);
                        // When clicks are disabled, the grey set earlier is kept.
                        if (isCanClick) {
                            vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.black_word));
                        }
                        GlideUtils.loadGif(mContext, vodItemViewHolder.mImgProgess, R.drawable.icon_down);
                        valueAnimatorList.get(position).cancel();
                        vodItemViewHolder.mTvProgress.setVisibility(View.GONE);
                        vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                        vodItemViewHolder.mTvNoData.setVisibility(View.GONE);
                    }
                }
            }
            // The map is drawn only when the bean has map data whose MaxX is above 0. Otherwise
            // only a log line is written and setPathObstacle is not called.
            if (regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position) != null && regionBitmapBeanList.get(position).getEditOrdinaryMapBean() != null && regionBitmapBeanList.get(position).getEditOrdinaryMapBean().getMaxX() > 0) {
                YRLog.e("设置地图 position=", position+"");
                EditOrdinaryMapBean editOrdinaryMapBean = regionBitmapBeanList.get(position).getEditOrdinaryMapBean();
                Path path = new Path();

                vodItemViewHolder.mapView.setPathObstacle(editOrdinaryMapBean.getPathEmpty(), editOrdinaryMapBean.getPathObstacle(), editOrdinaryMapBean.getPathDeletePoint(), editOrdinaryMapBean.getPathLine(), editOrdinaryMapBean.getDegreeBot(), editOrdinaryMapBean.getRobotX(), editOrdinaryMapBean.getRobotY(), editOrdinaryMapBean.getMaxX(), editOrdinaryMapBean.getMinX(), editOrdinaryMapBean.getMaxY(), editOrdinaryMapBean.getMinY(), editOrdinaryMapBean.isShowTrack(), path);
            } else {
                YRLog.e("不满足设置地图条件 position=", position+"");
            }
            // Listeners are set again on every bind and capture this holder and position. The
            // index passed stays right only if rows are rebound after they move, as
            // notifyDataSetChanged does. setOnItemClick must have been called before the first
            // click, and a click is ignored while the row is updating or clicks are disabled.
            vodItemViewHolder.mRtEditName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                        onItemClickListener.editMapName(position);
                    }
                }
            });
            vodItemViewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                        onItemClickListener.deleteMap(position);
                    }
                }
            });
            vodItemViewHolder.mTvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                        onItemClickListener.usemap(position);
                    }
                }
            });
        }

    }
    /**
     * Stops every per-row animator; the animators repeat forever until cancelled here or in a
     * bind. Any exception is printed, not thrown.
     */
    public void cancelAnimator() {
        try {
            for(ValueAnimator va : valueAnimatorList) {
                va.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Row callbacks; each receives the row's position.
     */
    public interface OnItemClickListener {
        /**
         * 编辑地图名字
         *
         * @param index
         */
        void editMapName(int index);

        /**
         * 应用地图
         *
         * @param index
         */
        void usemap(int index);

        /**
         * 删除地图
         *
         * @param index
         */
        void deleteMap(int index);
    }

    /**
     * The position must index an existing, non-null bean. After the name change every row is
     * rebound.
     */
    public void changMapName(String s, int position) {
        regionBitmapBeanList.get(position).setMapName(s);
        notifyDataSetChanged();
    }

    /**
     * Compares the given name with each stored bean name, exactly and case-sensitively. A row that
     * shows the fallback "mapN" has a blank stored name, so "mapN" is not reported as taken.
     */
    public boolean isRename(String name) {
        boolean isRename = false;
        for (RegionBitmapBean regionBitmapBean : regionBitmapBeanList) {
            if (regionBitmapBean.getMapName().equals(name)) {
                isRename = true;
            }
        }
        return isRename;
    }

    /**
     * Returns the stored name, which may be blank while the row shows the "map" plus position
     * fallback.
     */
    public String getMapName(int position) {
        return regionBitmapBeanList.get(position).getMapName();
    }
    public void setOnItemClick(EditingMapAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The scale factors are the view size divided by the given width and height, applied to the
     * bitmap's own dimensions. For example, a 300x200 view with width 150 and height 100 gives
     * factors 2 and 2, so a 150x100 bitmap becomes 300x200. A null or recycled bitmap leaves the
     * image unchanged. Exceptions during the copy are printed, not thrown.
     */
    public void setJniBitmap(Bitmap bitmap, float width, float height, ImageView map_view1) {
        //计算宽高的缩放比例
        float widthFator = map_view1.getWidth() / width;
        float hightFactor = map_view1.getHeight() / height;
        matrix.reset();
        matrix.setScale(widthFator, hightFactor);
        if (bitmap != null) {
            try {
                if (bitmap.isRecycled()) {
                    return;
                }
                map_view1.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fields are filled by the ButterKnife binding created in the constructor.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.map_view)
        ESMapView mapView;
        @BindView(R.id.rt_empty_map)
        RelativeLayout rlEmptyMap;
        @BindView(R.id.rt_edit_name)
        RelativeLayout mRtEditName;
        @BindView(R.id.tv_map_name)
        TextView mTvMapName;
        @BindView(R.id.iv_editor)
        ImageView mImagEditor;
        @BindView(R.id.iv_map)
        ImageView mImagMap;
        @BindView(R.id.tv_using)
        TextView mTvUsing;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_use)
        TextView mTvUse;
        @BindView(R.id.rl_control)
        RelativeLayout rl_control;
        @BindView(R.id.iv_progess)
        ImageView mImgProgess;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_index)
        TextView mTvIndex;
        @BindView(R.id.view_line)
        View mVwLine;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_nodata)
        TextView mTvNoData;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
