/*
 * Fills a RecyclerView with one row per saved map, where the row count comes from setItemSum and
 * not from the RegionBitmapBean list. This lets rows appear before their bean or bitmap has
 * arrived. Each row index owns one repeating ValueAnimator in valueAnimatorList. While a row has
 * no bean, its animator cycles dots after an "updating" text; once a bean is present the animator
 * is cancelled. Row 0 is treated as the map in use, with clear and restore actions, while later
 * rows get delete and apply. Colors depend on isCanClick and workSign, and taps reach
 * OnItemClickListener only when clicks are allowed and the progress text is GONE.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.dalritro.blap.module.deviceinfor.holder.ShowAllFootHolder;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.BitmapView;

import java.util.ArrayList;
import java.util.List;

public class EditingMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row count reported to the RecyclerView, set by setItemSum and lowered by changeItemSum; it
     * may be larger than the bean list.
     */
    private int mItemSum;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<RegionBitmapBean> regionBitmapBeanList;
    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; any type other than viewBody
     * inflates the footer row.
     */
    private int viewBody = 0x000001;
    private int viewFoot = 0x000002;
    boolean isAllData = false;
    /**
     * When false, the row actions are drawn in gray_opint_line and every tap listener does
     * nothing.
     */
    private boolean isCanClick = true;
    private boolean isFirstEmpty = true;
    /**
     * Device work state compared with fixed strings to choose text colors; it must be set before
     * any bind while isCanClick is true, since equals is called on it.
     */
    private String workSign;
    /**
     * Reused by setJniBitmap and reset on each call, so scales from earlier calls do not pile up.
     */
    private Matrix matrix = new Matrix();
    /**
     * Seven dot frames appended to the updating text; the animator runs from 0 to 7, and the
     * modulo in the listener turns the end value 7 back into frame 0.
     */
    private String[] scoreText = {"     ", ".    ", ". .  ", ". . .", ". . . .", ". . . . .", ". . . . . ."};
    /**
     * One animator per row index, looked up by position when a row is bound, so it needs at least
     * getItemCount() entries.
     */
    private List<ValueAnimator> valueAnimatorList = new ArrayList<>();

    /**
     * Builds one animator per bean, each counting 0 to 7 over 5000 ms and repeating forever once
     * started; setItemSum later replaces them to match the row count.
     */
    public EditingMapAdapter(Context mContext, List<RegionBitmapBean> regionBitmapBeans) {
        this.mContext = mContext;
        this.regionBitmapBeanList = regionBitmapBeans;
        for (RegionBitmapBean bitmap : regionBitmapBeans) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, scoreText.length).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(valueAnimator);
        }

    }

    /**
     * Cancels and drops every old animator before building sum new ones, so no old animator keeps
     * running behind a row that no longer exists. All rows are then redrawn.
     */
    public void setItemSum(int sum) {
        this.mItemSum = sum;
        cancelAnimator();
        valueAnimatorList.clear();
        for (int i = 0; i < sum; i++) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, scoreText.length).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorList.add(valueAnimator);
        }
        notifyDataSetChanged();
    }

    /**
     * Only lowers the count; no animator is removed and no notify is sent here.
     */
    public void changeItemSum() {
        --mItemSum;
    }

    /**
     * Replaces the bean list but leaves mItemSum as it is. Rows past the new list's end keep their
     * updating text until their beans arrive.
     */
    public void setData(List<RegionBitmapBean> regionBitmapBeans) {
        this.regionBitmapBeanList = regionBitmapBeans;
        YRLog.e("设置地图bitmap bitmaps=", regionBitmapBeans.size() + "");
        notifyDataSetChanged();
    }

    public void initCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }

    public void setWorkSign(String workSign) {
        this.workSign = workSign;
    }


    public void initIsFirstEmptyMap(boolean isFirstEmpty) {
        this.isFirstEmpty = isFirstEmpty;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewBody) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editing_map, parent, false);
            return new VodItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_foot_all_data, parent, false);
            return new ShowAllFootHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return mItemSum;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mItemSum) {
            return viewFoot;
        }
        return viewBody;
    }

    /**
     * Binds a body row in fixed steps: name, colors, row-0 versus other-row labels, the
     * bean-present or loading state, the map image, then click listeners. Later steps override
     * colors and visibility set by earlier ones, so the order matters.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VodItemViewHolder) {

            final VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;

            YRLog.e("动画 position=" , position + "");

            YRLog.e("地图map的长度=" , regionBitmapBeanList.size() + "");

            // Bean may not exist yet for this position. In that case the name is cleared, so a
            // recycled row does not show a name from an earlier binding.
            if (regionBitmapBeanList.size() > position) {
                String mapName = regionBitmapBeanList.get(position).getMapName();
                if (!TextUtils.isEmpty(mapName)) {
                    vodItemViewHolder.mTvMapName.setText(regionBitmapBeanList.get(position).getMapName());
                } else {
                    vodItemViewHolder.mTvMapName.setText("map" + position);
                }
            } else {
                vodItemViewHolder.mTvMapName.setText("");
            }

            // Delete and name are black for standby and the three charging states, but use is
            // black only for the charging states. Example: "standby" gives a black delete and name
            // with a commonly_black use, and any unlisted state gives commonly_black for all
            // three.
            if (isCanClick) {
                if (workSign.equals("standby") || workSign.equals("charging") || workSign.equals("bpcharging") || workSign.equals("finishedcharging")) {
                    vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.commonly_black));
                }
                if (workSign.equals("charging") || workSign.equals("bpcharging") || workSign.equals("finishedcharging")) {
                    vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.commonly_black));
                }
                if (workSign.equals("standby") || workSign.equals("charging") || workSign.equals("bpcharging") || workSign.equals("finishedcharging")) {
                    vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.commonly_black));
                }
            } else {
                vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                vodItemViewHolder.mTvMapName.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));

            }

            // Only later rows hide the empty-map panel here; row 0 gets its panel visibility from
            // the bean checks below.
            if (position > 0) {
                vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
            }

            // Row 0 shows the in-use label and offers clear and restore; every other row hides
            // that label and offers delete and apply. Texts are looked up by key through
            // LanguageParserTool.
            if (position == 0) {
                vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_InUse"));
                vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Clear"));
                vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Restore"));


            } else {
                vodItemViewHolder.mVwLine.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUse.setVisibility(View.VISIBLE);
                vodItemViewHolder.mTvUsing.setVisibility(View.GONE);
                vodItemViewHolder.mTvDelete.setText(LanguageParserTool.getInstance().getStringValue("COM_Delete"));
                vodItemViewHolder.mTvUse.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_Apply"));
            }

            vodItemViewHolder.mTvDesc.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));


            // True only when a non-null bean exists at this position, since every size check here
            // reduces to size > position.
            if (regionBitmapBeanList.size() >= 1 && regionBitmapBeanList.size() - 1 >= position && (regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position) != null)
            ) {

                // An empty map on row 0 shows the empty panel and grays the clear action,
                // overriding the color chosen above. On later rows the apply action is recolored
                // by isCanClick alone, ignoring workSign.
                if (regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position).isEmptyMap()) {
                    if (position == 0) {
                        vodItemViewHolder.rlEmptyMap.setVisibility(View.VISIBLE);
                        vodItemViewHolder.mTvDelete.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    } else {
                        vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                        if (isCanClick) {
                            vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.black));
                        } else {
                            vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                        }
                    }

                    // With a bean present the row is no longer loading, so its animator stops and
                    // the progress text is hidden. Hiding it is what lets the tap listeners below
                    // act.
                    valueAnimatorList.get(position).cancel();
                    vodItemViewHolder.mTvProgress.setVisibility(View.GONE);

                } else {
                    GlideUtils.loadGif(mContext, vodItemViewHolder.mImgProgess, R.drawable.icon_down);
                    valueAnimatorList.get(position).cancel();
                    vodItemViewHolder.mTvProgress.setVisibility(View.GONE);
                    vodItemViewHolder.rlEmptyMap.setVisibility(View.GONE);
                    if (isCanClick) {
                        vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        vodItemViewHolder.mTvUse.setTextColor(mContext.getResources().getColor(R.color.gray_opint_line));
                    }
                }

            } else {
                // Map data not loaded yet: show an animated "updating" text
                vodItemViewHolder.mTvProgress.setVisibility(View.VISIBLE);
                // Each bind of this position removes the animator's earlier listeners before
                // adding one, so repeated binds do not stack updates.
                valueAnimatorList.get(position).start();
                ValueAnimator finalValueAnimator = valueAnimatorList.get(position);
                finalValueAnimator.removeAllUpdateListeners();
                finalValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The holder may have been recycled for another row; updates are then
                        // dropped so this row's dots are not written into it.
                        if (vodItemViewHolder.getAdapterPosition() != position) {
                            return;
                        }
                        // Example: an animated value of 3 appends the frame ". . .", and the end
                        // value 7 wraps to frame 0.
                        int currentPosition = (int) animation.getAnimatedValue();
                        vodItemViewHolder.mTvProgress.setText(LanguageParserTool.getInstance().getStringValue("MA_Updating") + scoreText[currentPosition % scoreText.length]);
                    }
                });
            }
            // The bitmap is shown only if it exists, is not recycled and has a positive size.
            // Otherwise the image view is hidden, so a recycled row cannot keep showing an older
            // map.
            if (regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position) != null && regionBitmapBeanList.get(position).getBitmap() != null && !regionBitmapBeanList.get(position).getBitmap().isRecycled() && regionBitmapBeanList.get(position).getBitmap().getWidth() > 0 && regionBitmapBeanList.get(position).getBitmap().getHeight() > 0) {
                YRLog.e("设置地图 position=", position + "");
                vodItemViewHolder.mImagMap.setImageBitmap(regionBitmapBeanList.get(position).getBitmap());
                vodItemViewHolder.mImagMap.setVisibility(View.VISIBLE);
            } else {
                vodItemViewHolder.mImagMap.setVisibility(View.GONE);
                YRLog.e("不满足设置地图条件 position=", position + "");
            }
            // Listeners capture the bound position and are replaced on each bind. Each one
            // requires isCanClick and a GONE progress text before calling onItemClickListener,
            // which must already be set through setOnItemClick.
            vodItemViewHolder.mRtEditName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                        onItemClickListener.editMapName(position);

                    }
                }
            });
            vodItemViewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current map cannot be cleared while it is empty
                    if (position == 0 && regionBitmapBeanList.size() > position && regionBitmapBeanList.get(position).isEmptyMap()) {

                    } else {
                        if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                            onItemClickListener.deleteMap(position);

                        }
                    }

                }
            });
            vodItemViewHolder.mTvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanClick && vodItemViewHolder.mTvProgress.getVisibility() == View.GONE) {
                        onItemClickListener.usemap(position);
                    }
                }
            });
        }
    }

    /**
     * Stops every row animator. An exception is printed, and the remaining animators in the loop
     * are then skipped.
     */
    public void cancelAnimator() {
        try {
            for (ValueAnimator valueAnimator : valueAnimatorList) {
                valueAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the bean in place and redraws all rows; position must be a valid index into the bean
     * list.
     */
    public void changMapName(String mapName, int position) {
        regionBitmapBeanList.get(position).setMapName(mapName);
        notifyDataSetChanged();
    }

    /**
     * True if any bean already has exactly this name, with a case-sensitive match; the loop checks
     * all beans without stopping early. Every bean name must be non-null, since equals is called
     * on it.
     */
    public boolean isRename(String mapName) {
        boolean isRename = false;
        for (RegionBitmapBean bitmap : regionBitmapBeanList) {
            if (bitmap.getMapName().equals(mapName)) {
                isRename = true;
            }
        }
        return isRename;
    }

    public String getMapName(int position) {
        return regionBitmapBeanList.get(position).getMapName();
    }

    /**
     * Views of one body row, filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class.
     */
    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bitmap_view)
        BitmapView bitmapView;
        @BindView(R.id.rt_empty_map)
        RelativeLayout rlEmptyMap;
        @BindView(R.id.rt_edit_name)
        RelativeLayout mRtEditName;
        @BindView(R.id.rl_control)
        RelativeLayout rl_control;


        @BindView(R.id.iv_editor)
        ImageView mImagEditor;
        @BindView(R.id.iv_map)
        ImageView mImagMap;
        @BindView(R.id.iv_progess)
        ImageView mImgProgess;
        @BindView(R.id.tv_map_name)
        TextView mTvMapName;
        @BindView(R.id.tv_using)
        TextView mTvUsing;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_use)
        TextView mTvUse;
        @BindView(R.id.tv_index)
        TextView mTvIndex;
        @BindView(R.id.view_line)
        View mVwLine;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method receives the row position captured when that row was last bound.
     */
    public interface OnItemClickListener {
        void editMapName(int position);

        void deleteMap(int position);

        void usemap(int position);
    }

    /**
     * Scales bitmap by the image view's current size divided by realw and realh, then shows the
     * scaled copy. Example: a 600-pixel-wide view with realw 300 gives sw 2. The view must already
     * be laid out, since an unmeasured view gives zero scales. Errors from createBitmap are
     * printed and leave the old image in place.
     */
    public void setJniBitmap(Bitmap bitmap, float realw, float realh, ImageView mImgMap) {
        float sw = mImgMap.getWidth() / realw;
        float sh = mImgMap.getHeight() / realh;
        matrix.reset();
        matrix.setScale(sw, sh);
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                mImgMap.setImageBitmap(bitmap2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
