/*
 * Draws a check-mark marker for each named map region and tracks which regions are selected in
 * single-select, merge and multi-select modes. Callers load regions through setViewData or
 * setMapRegionInfo, which also build one touch rectangle per region from the name width, scale and
 * rotation; setScale and setViewRotate rebuild those rectangles. setSelectRoom forwards the last
 * coordinates stored by onTouchEvent to the TouchEventListener according to the active click mode.
 * The setChooseRoom, setMergeChooseRoom and setSplitChooseRoom methods toggle the RegionNameBean
 * flags, update the selection lists and post the one reused selectItemInfo instance on RxBus.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.TouchEventListener;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.ViewSelectItemInfo;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class RoomView extends View {
    private Paint locationPaint;
    private Paint roundPaint;
    private Paint enabledPaint;
    private Paint paintNoSelect;
    private Paint paintNoSelectLine;
    private Paint paintText;
    private TouchEventListener touchEventListener;
    /**
     * Zero means no size has been set, so onMeasure keeps the default measurement.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Degrees; the touch-rectangle builders sort it into the ranges (0,90], (90,180], (180,270]
     * and everything else, including 0 and negatives.
     */
    private int rotateNum = 0;//旋转角度
    /**
     * Marker sizes, stroke widths and touch rectangles are divided by this value, so it must not
     * be zero.
     */
    private float scale = 1.0f;//缩放比例
    private boolean isClickable = true;//是否可点击
    private boolean isShowDialog;//是否拉起输入框
    private boolean isDoubleClick;//是否双击
    private boolean isSingleClick;//是否单击
    /**
     * setViewData stores the caller's list itself, so this list and the caller's may be the same
     * object.
     */
    private List<RegionNameBean> regionNames = new ArrayList<>();//分区合并的数据
    /**
     * Region numbers in the order they were picked; removeSelectRoomRegionNum deletes every copy
     * of a number.
     */
    private List<Integer> mSelectList = new ArrayList<>();//合并分区选区分区数据集合
    /**
     * Index i holds the hit area of regionNames.get(i); it is rebuilt whenever scale, rotation or
     * region data change.
     */
    private List<RectF> touchRectFs = new ArrayList<>(); // 触摸区域集合
    private List<RectF> rectFList = new ArrayList<>();//区域矩阵集合
    private ViewSelectItemInfo selectItemInfo = new ViewSelectItemInfo();//返回信息
    private List<Integer> selectIntegerList = new ArrayList<>();//返回集合
    /**
     * 12 scaled by the system display density, which gives 12dp in pixels for the name
     * measurements.
     */
    private float textSize = Resources.getSystem().getDisplayMetrics().density * 12;
    private String TAG = "RoomView";
    float old_x_down = 0;
    float old_y_down = 0;
    private int types = 1;

    /**
     * Merge slots: the first and second region picked in merge mode, with 0 meaning an empty slot.
     */
    private int oldPosition;
    private int newPosition;
    private boolean isCanSelect = false;//是否可手动选择
    private float touchX = 0;
    private float touchY = 0;

    public RoomView(Context context) {
        super(context);
        init();
    }


    public RoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds all paints once so onDraw does not allocate them; the two line paints use round joins
     * and caps so the short check-mark strokes have rounded ends.
     */
    public void init() {
        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.map_robot));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStrokeWidth(3);
        roundPaint.setStrokeJoin(Paint.Join.ROUND); // 默认为MITER
        roundPaint.setStrokeCap(Paint.Cap.ROUND);
        roundPaint.setColor(getResources().getColor(R.color.white));

        enabledPaint = new Paint();
        enabledPaint.setAntiAlias(true);
        enabledPaint.setColor(getResources().getColor(R.color.map_room_enable_circle));

        paintNoSelect = new Paint();
        paintNoSelect.setAntiAlias(true);
        paintNoSelect.setColor(getResources().getColor(R.color.map_room_enable_circle));

        paintNoSelectLine = new Paint();
        paintNoSelectLine.setAntiAlias(true);
        paintNoSelectLine.setStrokeWidth(3);
        paintNoSelectLine.setStrokeJoin(Paint.Join.ROUND); // 默认为MITER
        paintNoSelectLine.setStrokeCap(Paint.Cap.ROUND);
        paintNoSelectLine.setColor(getResources().getColor(R.color.map_room_enable_line));

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * When setViewData has supplied both a positive width and a positive height, they replace
     * whatever size the parent's measure specs allowed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * For each region the canvas is rotated by 360 minus rotateNum around the region centre, so
     * the marker stays upright against a rotated map, and then rotated back by the same amount so
     * the next region starts from the unrotated canvas. Example: rotateNum 90 gives a rotate of
     * 270 and then of -270.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionNames != null && regionNames.size() > 0) {
            canvas.save();
            for (int i = 0; i < regionNames.size(); i++) {
                String text = regionNames.get(i).getRegionName();
                if (text.length() > 8) {
                    text = text.substring(0, 8) + "...";
                }
                paintText.measureText(text);

                canvas.rotate(360 - rotateNum, regionNames.get(i).getCx(), regionNames.get(i).getCy());
                Rect bounds = new Rect();
                paintText.getTextBounds(text, 0, text.length(), bounds);
                int rectWidth = bounds.width();
                // The marker's left edge is read from LaserMapView.leftXMap at the same index i as
                // the region, so that data must line up with regionNames.
                float startX = LaserMapView.leftXMap.get(i);
                // The marker is a circle with two strokes forming a check; all offsets are divided
                // by scale, so at scale 2 the radius of 20 becomes 10 units. Only selection
                // changes the colours; enabled and disabled regions are drawn with the same paints
                // here.
                if (regionNames.get(i).isSelect()) {
                    canvas.drawCircle(30 / scale + startX, regionNames.get(i).getCy() + 5 / scale, 20 / scale, locationPaint);
                    canvas.drawLine(20 / scale + startX, (regionNames.get(i).getCy() + 5 / scale), 25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), roundPaint);
                    canvas.drawLine(25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), 38 / scale + startX, (regionNames.get(i).getCy() + 1) + (4 / scale) - 12 / scale, roundPaint);
                } else if (regionNames.get(i).isEnabled()) {
                    canvas.drawCircle(30 / scale + startX, regionNames.get(i).getCy() + 5 / scale, 20 / scale, enabledPaint);
                    canvas.drawLine(20 / scale + startX, (regionNames.get(i).getCy() + 5 / scale), 25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), paintNoSelectLine);
                    canvas.drawLine(25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), 38 / scale + startX, (regionNames.get(i).getCy() + 1) + (4 / scale) - 12 / scale, paintNoSelectLine);

                } else {
                    canvas.drawCircle(30 / scale + startX, regionNames.get(i).getCy() + 5 / scale, 20 / scale, enabledPaint);
                    canvas.drawLine(20 / scale + startX, (regionNames.get(i).getCy() + 5 / scale), 25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), paintNoSelectLine);
                    canvas.drawLine(25 / scale + startX, (regionNames.get(i).getCy() + 1) + (7 / scale), 38 / scale + startX, (regionNames.get(i).getCy() + 1) + (4 / scale) - 12 / scale, paintNoSelectLine);
                }
                canvas.rotate(rotateNum - 360, regionNames.get(i).getCx(), regionNames.get(i).getCy());
            }
            canvas.restore();

        }
    }

    /**
     * 放大比例比例
     */
    public void setScale(float s) {
        // Work is skipped when the scale is unchanged. Otherwise the strokes become 3/scale wide
        // and every touch rectangle is rebuilt for the new scale.
        if (scale != s) {
            scale = s;
            roundPaint.setStrokeWidth(3 / scale);
            paintNoSelectLine.setStrokeWidth(3 / scale);
            touchRectFs.clear();
            if (regionNames != null && regionNames.size() > 0) {
                for (int i = 0; i < regionNames.size(); i++) {
                    float textWidth = paintText.measureText(regionNames.get(i).getRegionName());
                    // Half the name's pixel width plus a margin of 20, both divided by scale. The
                    // full name is measured, not a shortened one.
                    float dx = textWidth / 2 / scale + 20 / scale;//偏移的真实像素
                    // In (0,90] and (180,270] the rectangle is tall: ±15/scale across x and ±dx
                    // along y. Any other angle makes it wide. Example: a name 60 wide at scale 1
                    // gives dx 50, so rotateNum 0 gives cx±50 by cy±15, while 90 gives cx±15 by
                    // cy±50.
                    if (rotateNum > 0 && rotateNum <= 90) {
                        touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                    } else if (rotateNum > 90 && rotateNum <= 180) {
                        touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                    } else if (rotateNum > 180 && rotateNum <= 270) {
                        touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                    } else {
                        touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Keeps a reference to the given list instead of copying it, re-enables every region and
     * clears the merge selection list. It calls neither invalidate nor requestLayout, so the new
     * size takes effect only on the next measure pass.
     */
    public void setViewData(int width, int height, int rn, List<RegionNameBean> regionNames, int types) {
        mSelectList.clear();
        rotateNum = rn;
        viewHeight = height;
        viewWidth = width;
        this.regionNames = regionNames;
        this.types = types;
        touchRectFs.clear();
        rectFList.clear();
        if (this.regionNames != null && this.regionNames.size() > 0) {
            for (int i = 0; i < this.regionNames.size(); i++) {
                this.regionNames.get(i).setEnabled(true);
                float textWidth = paintText.measureText(this.regionNames.get(i).getRegionName());
                float dx = textWidth / 2 / scale + 20 / scale;//偏移的真实像素
                if (rotateNum > 0 && rotateNum <= 90) {
                    touchRectFs.add(new RectF(this.regionNames.get(i).getCx() - 15 / scale, this.regionNames.get(i).getCy() - dx, this.regionNames.get(i).getCx() + 15 / scale, this.regionNames.get(i).getCy() + dx));
                } else if (rotateNum > 90 && rotateNum <= 180) {
                    touchRectFs.add(new RectF(this.regionNames.get(i).getCx() - dx, this.regionNames.get(i).getCy() - 15 / scale, this.regionNames.get(i).getCx() + dx, this.regionNames.get(i).getCy() + 15 / scale));
                } else if (rotateNum > 180 && rotateNum <= 270) {
                    touchRectFs.add(new RectF(this.regionNames.get(i).getCx() - 15 / scale, this.regionNames.get(i).getCy() - dx, this.regionNames.get(i).getCx() + 15 / scale, this.regionNames.get(i).getCy() + dx));
                } else {
                    touchRectFs.add(new RectF(this.regionNames.get(i).getCx() - dx, this.regionNames.get(i).getCy() - 15 / scale, this.regionNames.get(i).getCx() + dx, this.regionNames.get(i).getCy() + 15 / scale));
                }
                // Adds one empty RectF per region, so rectFList stays the same length as
                // regionNames.
                rectFList.add(new RectF());
            }
        }
    }

    /**
     * 设置地图旋转角度
     */
    public void setViewRotate(int rn) {
        // Only the touch rectangles depend on rotation here; onDraw reads rotateNum directly, so
        // invalidate is enough to redraw.
        rotateNum = rn;
        touchRectFs.clear();
        if (regionNames != null && regionNames.size() > 0) {
            for (int i = 0; i < regionNames.size(); i++) {
                float textWidth = paintText.measureText(regionNames.get(i).getRegionName());
                float dx = textWidth / 2 / scale + 20 / scale;//偏移的真实像素
                if (rotateNum > 0 && rotateNum <= 90) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                } else if (rotateNum > 90 && rotateNum <= 180) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                } else if (rotateNum > 180 && rotateNum <= 270) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                } else {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                }
            }
        }
        invalidate();
    }


    /**
     * 双击合并时设置可选分区
     */
    public void setDoubleClickData(List<Integer> list) {
        // Enters merge mode. A null or empty list enables every region; otherwise only regions
        // whose number matches an entry stay enabled.
        isDoubleClick = true;
        isSingleClick = false;
        if (regionNames != null && regionNames.size() > 0) {
            for (int i = 0; i < regionNames.size(); i++) {
                if (list != null && list.size() > 0) {
                    regionNames.get(i).setEnabled(false);
                    for (int j = 0; j < list.size(); j++) {
                        // The match is on text, so a region number stored as "03" does not match
                        // the entry 3.
                        String id = "" + list.get(j);
                        if (regionNames.get(i).getRegionNum().equals(id)) {
                            regionNames.get(i).setEnabled(true);
                        }
                    }
                } else {
                    regionNames.get(i).setEnabled(true);
                }
            }
        }
        invalidate();
    }

    /**
     * 分区单选
     */
    public void setSplitViewData(int regionNum) {
        // Also turns off isClickable, so setSelectRoom ignores taps until cleanView turns it back
        // on. A regionNum of 0 or less leaves every enabled flag as it was.
        isClickable = false;
        isSingleClick = true;
        if (regionNames != null && regionNames.size() > 0) {
            if (regionNum > 0) {
                for (int j = 0; j < regionNames.size(); j++) {
                    if (regionNames.get(j).getRegionNum().equals(regionNum + "")) {
                        regionNames.get(j).setEnabled(true);
                    } else {
                        regionNames.get(j).setEnabled(false);
                    }
                }
            }
        }
        invalidate();
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public List<RegionNameBean> getMapRegionInfos() {
        return regionNames;
    }

    /**
     * The input is copied before regionNames is cleared, because newList may be the same object as
     * regionNames (the list from getMapRegionInfos, or one stored by setViewData); clearing first
     * would then empty the source too.
     */
    public void setMapRegionInfo(List<RegionNameBean> newList) {
        List<RegionNameBean> source = newList == null ? null : new ArrayList<>(newList);
        regionNames.clear();
        if (source != null && source.size() > 0) {
            regionNames.addAll(source);
        }
        touchRectFs.clear();
        rectFList.clear();
        if (regionNames != null && regionNames.size() > 0) {
            for (int i = 0; i < regionNames.size(); i++) {
                regionNames.get(i).setEnabled(true);
                float textWidth = paintText.measureText(regionNames.get(i).getRegionName());
                float dx = textWidth / 2 / scale + 20 / scale;//偏移的真实像素
                if (rotateNum > 0 && rotateNum <= 90) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                } else if (rotateNum > 90 && rotateNum <= 180) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                } else if (rotateNum > 180 && rotateNum <= 270) {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - 15 / scale, regionNames.get(i).getCy() - dx, regionNames.get(i).getCx() + 15 / scale, regionNames.get(i).getCy() + dx));
                } else {
                    touchRectFs.add(new RectF(regionNames.get(i).getCx() - dx, regionNames.get(i).getCy() - 15 / scale, regionNames.get(i).getCx() + dx, regionNames.get(i).getCy() + 15 / scale));
                }
                rectFList.add(new RectF());
            }
        }
    }

    /**
     * Only sets matching regions to selected and never clears other selections. It redraws only
     * when both the given list and the region list are non-empty.
     */
    public void setSelectItemInfo(List<Integer> list) {
        if (list != null && list.size() > 0) {
            if (regionNames != null && regionNames.size() > 0) {
                for (int i = 0; i < regionNames.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        String id = "" + list.get(j);
                        if (regionNames.get(i).getRegionNum().equals(id)) {
                            regionNames.get(i).setSelect(true);
                        }
                    }
                }
                invalidate();
            }
        }
    }

    /**
     * 获取合并时的开始位置跟结束位置
     */
    public String getSelectViewPosition() {
        // Returns the two merge slots as "old,new", for example "3,7", and null until both slots
        // hold a positive number.
        if (oldPosition > 0 && newPosition > 0) {
            return oldPosition + "," + newPosition;
        } else {
            return null;
        }

    }

    /**
     * 获取选中的房间ID
     */
    public int getViewRn() {
        // When several regions are selected, the last one in list order wins. A number that does
        // not parse is logged, and the value found so far is kept, which is -1 if there was none.
        int regionNum = -1;
        if (regionNames != null && regionNames.size() > 0) {
            for (int j = 0; j < regionNames.size(); j++) {
                if (regionNames.get(j).isSelect()) {
                    try {
                        regionNum = Integer.parseInt(regionNames.get(j).getRegionNum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return regionNum;
    }

    /**
     * Clears every selection, re-enables every region and resets the click mode and merge slots.
     * With no regions loaded, nothing is reset, not even the flags.
     */
    public void cleanView() {
        if (regionNames != null && regionNames.size() > 0) {
            for (int i = 0; i < regionNames.size(); i++) {
                regionNames.get(i).setSelect(false);
                regionNames.get(i).setEnabled(true);
            }
            isShowDialog = false;
            isDoubleClick = false;
            isSingleClick = false;
            isClickable = true;
            oldPosition = 0;
            newPosition = 0;
            mSelectList.clear();
            invalidate();
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The stored coordinates are the ones setSelectRoom hands to the listener; its own x and y
        // arguments are only logged.
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() > 20) {
            isCanSelect = false;
        }
        // Returning false leaves the event unconsumed, so Android passes it on to the views behind
        // this one.
        return false;
    }

    /**
     * 设置点击类型
     */
    public void setClickModel(boolean isSingleClick, boolean isDoubleClick, boolean isShowDialog) {
        this.isSingleClick = isSingleClick;
        this.isDoubleClick = isDoubleClick;
        this.isShowDialog = isShowDialog;
        invalidate();
    }

    /**
     * 选取方式
     */
    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public void setChooseRoom(int regionNum) {
        YRLog.e("划分检测块号regionNum=", regionNum + "");
        for (int j = 0; j < regionNames.size(); j++) {
            // Toggles only a region that matches and is enabled. Integer.parseInt throws
            // NumberFormatException if any region number is not numeric.
            if (Integer.parseInt(regionNames.get(j).getRegionNum()) == regionNum && regionNames.get(j).isEnabled()) {
                YRLog.e("划分检测块号  命名分区  设置前   regionNum是否选中", regionNames.get(j).isSelect() + "  regionNum=" + regionNum);
                regionNames.get(j).setSelect(!regionNames.get(j).isSelect());
                YRLog.e("划分检测块号  命名分区  设置后   regionNum是否选中", regionNames.get(j).isSelect() + "  regionNum=" + regionNum);
                invalidate();
            }
            // Every currently selected region is appended to selectIntegerList, which is not
            // cleared here; the multi-select branch of setSelectRoom clears it before each tap.
            if (regionNames.get(j).isSelect()) {
                selectIntegerList.add(Integer.parseInt(regionNames.get(j).getRegionNum()));
            }
        }
        // Posts with both click flags false, marking the event as a multi-select change.
        selectItemInfo.setDoubleClick(false);
        selectItemInfo.setSingleClick(false);
        selectItemInfo.setShowDialog(isShowDialog);
        selectItemInfo.setIntegerList(selectIntegerList);
        selectItemInfo.setType(types);
        RxBus.get().post(BoLoUtils.MAP_ROOM_VIEW_SELECT_POSITION, selectItemInfo);
    }


    /**
     * 双击合并
     */
    public void setMergeChooseRoom(int regionNum) {
        // Regions that do not match the number, or are disabled, are skipped, so a tap on a
        // disabled region posts nothing.
        for (int j = 0; j < regionNames.size(); j++) {
            if (Integer.parseInt(regionNames.get(j).getRegionNum()) != regionNum) {
                continue;
            } else if (!regionNames.get(j).isEnabled()) {
                continue;
            }
            regionNames.get(j).setSelect(!regionNames.get(j).isSelect());
            if (regionNames.get(j).isSelect()) {
                mSelectList.add(regionNum);
            } else {
                removeSelectRoomRegionNum(regionNum);
            }
            // Fills the first empty slot on select and empties the matching slot on deselect.
            // Example: select 3 gives old 3; select 7 gives new 7; deselect 3 gives old 0 and new
            // 7; select 5 gives old 5. A third pick while both slots are full is added to
            // mSelectList but to neither slot.
            if (regionNames.get(j).isSelect()) {
                if (oldPosition == 0) {
                    oldPosition = Integer.parseInt(regionNames.get(j).getRegionNum());
                } else if (newPosition == 0) {
                    newPosition = Integer.parseInt(regionNames.get(j).getRegionNum());
                }
            } else {
                regionNames.get(j).setSelect(false);
                if (oldPosition == Integer.parseInt(regionNames.get(j).getRegionNum())) {
                    oldPosition = 0;
                } else if (newPosition == Integer.parseInt(regionNames.get(j).getRegionNum())) {
                    newPosition = 0;
                }
            }
            invalidate();

            // One post per matching region, carrying both merge slots.
            selectItemInfo.setDoubleClick(true);
            selectItemInfo.setSingleClick(false);
            selectItemInfo.setOldPosition(oldPosition);
            selectItemInfo.setNewPosition(newPosition);
            selectItemInfo.setShowDialog(isShowDialog);
            selectItemInfo.setType(types);
            RxBus.get().post(BoLoUtils.MAP_ROOM_VIEW_SELECT_POSITION, selectItemInfo);
        }
    }

    /**
     * 单选监听
     */
    public void setSplitChooseRoom(int regionNum) {

        YRLog.e("RoomView判定选择的区块 regionNum=", regionNum + "");
        boolean clickRoom = false;
        // Single select: the tapped region becomes the only selection, every other region is
        // deselected and dropped from mSelectList, and tapping an already selected region
        // deselects it.
        for (int i = 0; i < regionNames.size(); i++) {
            if (Integer.parseInt(regionNames.get(i).getRegionNum()) == regionNum) {

                YRLog.e("RoomView判定选择的区块  命名分区  设定了之前  " + "regionNames.get(i).getRegionNum()=", regionNames.get(i).getRegionNum()
                        + "   regionNames.get(i).isSelect()" + regionNames.get(i).isSelect());
                YRLog.e("RoomView判定选择的区块 选择区块的中心点坐标 " + "CX=", regionNames.get(i).getCx() + "   CY=" + regionNames.get(i).getCy());
                if (!regionNames.get(i).isSelect()) {
                    regionNames.get(i).setSelect(true);
                    YRLog.e("RoomView判定选择的区块  命名分区  设定了之后 " + "regionNames.get(i).getRegionNum()=", regionNames.get(i).getRegionNum()
                            + "   regionNames.get(i).isSelect()" + regionNames.get(i).isSelect());
                    mSelectList.add(regionNum);
                    selectIntegerList.clear();
                    selectIntegerList.add(Integer.parseInt(regionNames.get(i).getRegionNum()));
                    // Position is the index in regionNames, not the region number.
                    selectItemInfo.setPosition(i);
                    selectItemInfo.setDoubleClick(false);
                    selectItemInfo.setSingleClick(true);
                    selectItemInfo.setShowDialog(isShowDialog);
                    selectItemInfo.setIntegerList(selectIntegerList);
                    selectItemInfo.setType(types);
                    RxBus.get().post(BoLoUtils.MAP_ROOM_VIEW_SELECT_POSITION, selectItemInfo);
                    clickRoom = true;
                } else {
                    regionNames.get(i).setSelect(false);
                    removeSelectRoomRegionNum(Integer.parseInt(regionNames.get(i).getRegionNum()));
                }
            } else {
                regionNames.get(i).setSelect(false);
                removeSelectRoomRegionNum(Integer.parseInt(regionNames.get(i).getRegionNum()));
            }
        }

        // If no region became newly selected, including when a selection was just removed, a
        // separate touch event with "1" is posted instead of a selection.
        if (!clickRoom) {
            RxBus.get().post(BoLoUtils.MAP_ROOM_VIEW_ON_TOUCH, "1");
        }
        invalidate();
    }

    public List<Integer> getmSelectList() {
        return mSelectList;
    }

    /**
     * Walks backwards so that removing by index does not shift entries still to be checked; every
     * copy of the number is removed. The == compares values because the Integer is unboxed against
     * the int.
     */
    public void removeSelectRoomRegionNum(int regionNum) {
        for (int j = mSelectList.size() - 1; j >= 0; j--) {
            if (regionNum == mSelectList.get(j)) {
                mSelectList.remove(j);
            }
        }
    }

    /**
     * 将地图点击事件按当前选择方式分发给监听器
     */
    public void setSelectRoom(boolean isActionDown, float x, float y) {
        YRLog.e("地图触摸事件传递   区块room接收点击事件方法    x=", x + "   y=" + y + "   isCanSelect=" + isCanSelect);
        // Acts only on a press, while clicks are allowed, with regions loaded and at most one
        // touch rectangle per region. Single-select wins over merge, and merge wins over
        // multi-select.
        if (isActionDown && isClickable && regionNames.size() > 0 && touchRectFs.size() > 0
                && touchRectFs.size() <= regionNames.size()) {
            YRLog.e(TAG, "手势操作  手势按下事件");
            if (isSingleClick) {
                YRLog.e(TAG, "单选  分割和重命名");
                if (touchEventListener != null) {
                    YRLog.e(TAG, "按下地图的坐标old_x_down=" + touchX + "   old_y_down=" + touchY);
                    touchEventListener.onActionSplit(touchX, touchY);
                }
            } else if (isDoubleClick) {
                YRLog.e(TAG, "双选  isDoubleClick 合并");
                if (touchEventListener != null) {
                    YRLog.e(TAG, "按下地图的坐标old_x_down=" + touchX + "   old_y_down=" + touchY);
                    touchEventListener.onActionMerge(touchX, touchY);
                }
            } else {
                YRLog.e(TAG, "多选 选区");
                // Multi-select starts each tap with an empty result list, which setChooseRoom then
                // refills from the current selections.
                selectIntegerList.clear();
                if (touchEventListener != null) {
                    YRLog.e(TAG, "按下地图的坐标old_x_down=" + touchX + "   old_y_down=" + touchY);
                    touchEventListener.onActionDownListener(touchX, touchY);
                }
            }
        }
    }


    /**
     * Selects exactly the matching region, even a disabled one, and deselects the rest. It neither
     * updates mSelectList nor posts anything.
     */
    public void setChooseRegionNum(int regionNum) {
        YRLog.e("RoomView判定选择的区块 regionNum=", regionNum + "");
        for (int i = 0; i < regionNames.size(); i++) {
            if (Integer.parseInt(regionNames.get(i).getRegionNum()) == regionNum) {

                YRLog.e("RoomView判定选择的区块  命名分区  设定了之前  " + "regionNames.get(i).getRegionNum()=", regionNames.get(i).getRegionNum()
                        + "   regionNames.get(i).isSelect()" + regionNames.get(i).isSelect());
                YRLog.e("RoomView判定选择的区块 选择区块的中心点坐标 " + "CX=", regionNames.get(i).getCx() + "   CY=" + regionNames.get(i).getCy());
                regionNames.get(i).setSelect(true);
                YRLog.e("RoomView判定选择的区块  命名分区  设定了之后 " + "regionNames.get(i).getRegionNum()=", regionNames.get(i).getRegionNum()
                        + "   regionNames.get(i).isSelect()" + regionNames.get(i).isSelect());

            } else {
                regionNames.get(i).setSelect(false);
            }
        }
        invalidate();
    }
}
