/*
 * A custom view that lets the user draw one straight segment over a map, then delete it, move it
 * whole, or drag its end point. While isTouchUp is false, a drag records a raw path from the down
 * point to the pointer. ACTION_UP or ACTION_CANCEL fixes the segment, builds the end-square
 * rotation matrices and measures its length. Afterwards, touches are hit-tested against a delete
 * zone at the start, a move zone at the end, or the line body. Endpoints are always rebuilt as
 * base coordinates (zoom*Add) plus a whole-line offset (dxNew/dyNew), and the end also gets an
 * end-only offset (dxNewZoom/dyNewZoom). The getters divide view pixels by the coefficients set in
 * setViewCoefficient or setMapSize, so one of those must run first.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.SaveSelectClickListener;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.text.DecimalFormat;

public class MapLineView extends View {
    /**
     * True for a drag that started in the end-point zone; such a drag moves only the end point.
     */
    private boolean isZoom;//是否在拖动终点改变线段
    /**
     * True for a drag that started on the line body; such a drag translates both endpoints.
     */
    private boolean isDownMid;//是否点击了中间
    /**
     * When true, onDraw shows a solid line with square end markers; when false, it shows a dotted
     * line with delete and move handles, and only then do the handle zones respond to touches.
     */
    private boolean isSelect;
    /**
     * False while the first stroke is being drawn; true once the segment is fixed by a touch-up or
     * by either setter.
     */
    private boolean isTouchUp; //是否抬手了
    private final static String TAG = "MapLineView";
    /**
     * Both matrices rotate an end square about its own endpoint by the line angle, so the squares
     * line up with the segment.
     */
    private Matrix startMatrix = new Matrix();
    private Matrix endMatrix = new Matrix();
    private Path rectPath = new Path();
    private RectF rectF = new RectF();
    private float startLineX, startLineY, endLineX, endLineY;
    /**
     * Creation time of the view, returned as text by getCurrentTimeMillis.
     */
    private Long tsLong = System.currentTimeMillis();
    /**
     * onMeasure reports these values instead of the measure spec, so the view measures 0 by 0
     * until a setter assigns them.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    private Path linePath;
    private Paint paintDel, paintDelBg, paintMove, paintMoveBg, paintFillRect, paintPath;
    private boolean isViewDestroy;
    private float scale = 1;
    /**
     * Truncated pixel length of the fixed segment, used to step along it in the body hit test.
     */
    private int mPathLength;//path的长度
    private float mCurrentPosition[];// 当前点坐标
    private PathMeasure pathMeasure;//path测量类
    private Paint paintViewDotted;
    /**
     * View pixels per map unit; the coordinate getters divide by these, and both start at 0.
     */
    private float widthCoefficient = 0;
    private float heightCoefficient = 0;
    private SaveSelectClickListener mSelectClickListener;
    /**
     * Square hit zones built on each ACTION_DOWN around the start (delete) and end (move) points.
     */
    private RectF rectFZoom, rectFDel;  //区域缩放  和 删除的区域

    /**
     * Half the side of each hit zone; setScale replaces it with 42 / scale.
     */
    private float offset = 62;

    /**
     * mode is DRAG only while a handle or body drag is in progress, and setSelect is ignored then.
     */
    private final int DRAG = 1;// 拖动

    private final int NONE = 0;// 静止
    private int mode = NONE;// 当前触摸模式

    public MapLineView(Context context) {
        super(context);
        init();
    }

    public MapLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates every paint and the path helpers; the dotted paint uses 6 px dashes and 8 px gaps.
     */
    public void init() {
        paintViewDotted = new Paint();
        paintViewDotted.setColor(getResources().getColor(R.color.map_forbidden));
        paintViewDotted.setAntiAlias(true);
        paintViewDotted.setStyle(Paint.Style.STROKE);
        paintViewDotted.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));//设置虚线的间隔和点的长度
        paintViewDotted.setStrokeWidth(3f);

        paintDelBg = new Paint();
        paintDelBg.setAntiAlias(true);
        paintDelBg.setColor(getResources().getColor(R.color.region_delet_bg));
        paintDel = new Paint();
        paintDel.setAntiAlias(true);
        paintDel.setStrokeWidth(2f);
        paintDel.setColor(getResources().getColor(R.color.region_delet));

        paintMoveBg = new Paint();
        paintMoveBg.setAntiAlias(true);
        paintMoveBg.setColor(getResources().getColor(R.color.region_move_bg));
        paintMove = new Paint();
        paintMove.setAntiAlias(true);
        paintMove.setStrokeWidth(2f);
        paintMove.setColor(getResources().getColor(R.color.region_move));

        paintFillRect = new Paint();
        paintFillRect.setAntiAlias(true);
        paintFillRect.setStyle(Paint.Style.FILL);
        paintFillRect.setStrokeWidth(3f);
        paintFillRect.setColor(getResources().getColor(R.color.map_forbidden));

        paintPath = new Paint();
        paintPath.setColor(getResources().getColor(R.color.map_forbidden));
        paintPath.setStrokeWidth(3f);
        paintPath.setStyle(Paint.Style.STROKE);
        paintPath.setStrokeJoin(Paint.Join.ROUND);
        paintPath.setAntiAlias(true);

        rectFZoom = new RectF();
        rectFDel = new RectF();
        linePath = new Path();
        pathMeasure = new PathMeasure();
        mCurrentPosition = new float[2];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * dxNew/dyNew hold the committed whole-line offset and dxNewZoom/dyNewZoom the extra end
     * offset. old_translate_* hold the running totals, old_*_downNew the last accepted pointer
     * position, and zoom*Add the base endpoints that the offsets are added to.
     */
    private float dxNewZoom = 0, dyNewZoom = 0, dxNew = 0, dyNew = 0, old_x_downNew = 0, old_y_downNew = 0, old_translate_x_zoom = 0,
            old_translate_y_zoom = 0, old_translate_xNew = 0, old_translate_yNew = 0, zoomRightAdd = 0, zoomBottomAdd = 0, zoomLeftAdd = 0, zoomTopAdd = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        YRLog.e("虚拟墙   绘制 startLineX=", startLineX + "   startLineY=" + startLineY + "   isTouchUp=" + isTouchUp);
        YRLog.e("虚拟墙   绘制 endLineX=", endLineX + "   endLineY=" + endLineY + "   isTouchUp=" + isTouchUp);
        if (!isTouchUp) {
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, paintPath);
            }
        } else if (startLineX > 0 && startLineY > 0) {
            if (isSelect) {
                canvas.drawLine(startLineX, startLineY, endLineX, endLineY, paintPath);
                // The marker half-size shrinks as scale grows, for example 6 / 2 = 3 px at scale
                // 2.
                float diffSize = 6 / scale;
                rectPath.reset();
                rectF.set(startLineX - diffSize, startLineY - diffSize, startLineX + diffSize, startLineY + diffSize);
                rectPath.addRect(rectF, Path.Direction.CCW);
                // Rotating the axis-aligned square about the endpoint turns its sides parallel to
                // the segment.
                rectPath.transform(startMatrix);
                canvas.drawPath(rectPath, paintFillRect);
                rectPath.reset();
                rectF.set(endLineX - diffSize, endLineY - diffSize, endLineX + diffSize, endLineY + diffSize);
                rectPath.addRect(rectF, Path.Direction.CCW);
                rectPath.transform(endMatrix);
                canvas.drawPath(rectPath, paintFillRect);
            } else {

                canvas.drawLine(startLineX, startLineY, endLineX, endLineY, paintViewDotted);
                // The start gets a circle with an X for delete; the end gets a circle with a
                // diagonal and two corner brackets for move, both of radius 21 / scale.
                float bgDiff = 21 / scale;
                float diff = 8 / scale;
                canvas.drawCircle(startLineX, startLineY, bgDiff, paintDelBg);
                canvas.drawLine(startLineX - diff, startLineY - diff, startLineX + diff, startLineY + diff, paintDel);
                canvas.drawLine(startLineX + diff, startLineY - diff, startLineX - diff, startLineY + diff, paintDel);

                canvas.drawCircle(endLineX, endLineY, 21 / scale, paintMoveBg);
                canvas.drawLine(endLineX - diff, endLineY - diff, endLineX + diff, endLineY + diff, paintMove);

                canvas.drawLine(endLineX - diff, endLineY - diff, endLineX - diff, endLineY, paintMove);
                canvas.drawLine(endLineX - diff, endLineY - diff, endLineX, endLineY - diff, paintMove);

                canvas.drawLine(endLineX, endLineY + diff, endLineX + diff, endLineY + diff, paintMove);
                canvas.drawLine(endLineX + diff, endLineY + diff, endLineX + diff, endLineY, paintMove);

            }
        }
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://第一个点按下
                if (!isTouchUp) {//未放手时可拖动绘制  放手后可拖动范围（0，0）-（viewWidth,viewHeight）
                    // Both endpoints start at the touch, and the base left and top are recorded
                    // for later offsets.
                    endLineX = startLineX = event.getX();
                    endLineY = startLineY = event.getY();
                    linePath.moveTo(startLineX, startLineY);
                    linePath.lineTo(startLineX, startLineY);
                    zoomLeftAdd = startLineX;
                    zoomTopAdd = startLineY;
                } else {//放手后
                    //初始移动时
                    rectFDel.setEmpty();
                    // The zones are squares of side 2 * offset around each endpoint; the delete
                    // test runs first, so it wins where the zones overlap on a short segment.
                    rectFDel.set(startLineX - offset, startLineY - offset, startLineX + offset, startLineY + offset);
                    rectFZoom.setEmpty();
                    rectFZoom.set(endLineX - offset, endLineY - offset, endLineX + offset, endLineY + offset);

                    if (!isSelect && !rectFDel.isEmpty() && rectFDel.contains(event.getX(), event.getY())) {
                        //删除  起点的圆
                        isViewDestroy = true;
                        // Posts the delete event, zeroes the line through release and declines the
                        // rest of the gesture.
                        RxBus.get().post(BoLoUtils.MAP_VIEW_DELETE_FORBIDDEN_LINE, "true");
                        release();
                        return false;
                    } else if (!isSelect && !rectFZoom.isEmpty() && rectFZoom.contains(event.getX(), event.getY())) {
                        //缩放 终点的圆
                        isZoom = true;
                        isDownMid = false;
                    } else {
                        isZoom = false;
                    }
                    // Walks the measured path in 1 px steps, stopping 10 px before the end, and
                    // accepts a point within 10 px horizontally and 30 px vertically of the touch.
                    // For example, a 200 px line tests positions 0 to 189; lines of 20 px or less
                    // cannot be dragged by the body.
                    if (!isZoom && mPathLength > 20) {
                        for (int i = 0; i < mPathLength - 10; i++) {
                            pathMeasure.getPosTan(i, mCurrentPosition, null);// 根据进度获取当前坐标值
                            if (mCurrentPosition[0] > event.getX() - 10 && mCurrentPosition[0] < event.getX() + 10
                                    && mCurrentPosition[1] > event.getY() - 30 && mCurrentPosition[1] < event.getY() + 30) {
                                //判断移动范围
                                isDownMid = true;
                                isZoom = false;
                                break;
                            } else {
                                isDownMid = false;
                            }
                        }
                    } else {
                        isDownMid = false;
                    }
                    // On a hit, announce selection, enter DRAG and show the handles; otherwise
                    // return false so the touch is not consumed.
                    if (isDownMid || isZoom) {
                        RxBus.get().post(BoLoUtils.MAP_VIEW_SELECT_FORBIDDEN, "2");
                        mode = DRAG;
                        old_x_downNew = event.getX();
                        old_y_downNew = event.getY();
                        isSelect = false;
                    } else {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                YRLog.e("虚拟墙   删除按钮  rectFDel.left=", rectFDel.left + "    rectFDel.right" + rectFDel.right);
                if (!isTouchUp) {
                    // While drawing, the end point and the base right and bottom follow the
                    // pointer.
                    linePath.lineTo(event.getX(), event.getY());
                    zoomRightAdd = endLineX = event.getX();
                    zoomBottomAdd = endLineY = event.getY();
                    YRLog.e("虚拟墙   移动 isTouchUp 坐标 event.getX()=", event.getX() + "   event.getY()=" + event.getY());
                } else {
                    if (isZoom) {
                        // Only pointer positions inside the view count; each step adds the delta
                        // since the last position to the running end offset, for example last x
                        // 100, now 110 and total 5 gives 15.
                        if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                            dxNewZoom = event.getX() - old_x_downNew + old_translate_x_zoom;
                            old_translate_x_zoom = dxNewZoom;
                            dyNewZoom = event.getY() - old_y_downNew + old_translate_y_zoom;
                            old_translate_y_zoom = dyNewZoom;
                            old_x_downNew = event.getX();
                            old_y_downNew = event.getY();
                        }
                    } else {
                        YRLog.e("虚拟墙   宽高  getWidth()=", getWidth() + "   getHeight()=" + getHeight());
                        YRLog.e("虚拟墙   移动坐标 event.getX()=", event.getX() + "   event.getY()=" + event.getY());
                        if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                            // A proposed offset is the committed total plus the pointer delta; it
                            // is accepted only if both resulting endpoints stay strictly inside
                            // the view.
                            float dx = event.getX() - old_x_downNew + old_translate_xNew;
                            float dy = event.getY() - old_y_downNew + old_translate_yNew;
                            //如果超出范围  不进行移动
                            if (zoomLeftAdd + dx > 0 && zoomLeftAdd + dx < getWidth() && zoomTopAdd + dy > 0 && zoomTopAdd + dy < getHeight()
                                    && zoomRightAdd + dx + dxNewZoom > 0 && zoomRightAdd + dx + dxNewZoom < getWidth()
                                    && zoomBottomAdd + dy + dyNewZoom > 0 && zoomBottomAdd + dy + dyNewZoom < getHeight()) {
                                dxNew = dx;
                                dyNew = dy;
                                old_x_downNew = event.getX();
                                old_y_downNew = event.getY();
                                old_translate_xNew = dxNew;
                                old_translate_yNew = dyNew;
                            }
                        } else {
                            // Pointer outside the view: keep the committed offsets, so the line
                            // stays where it last was.
                            old_translate_xNew = dxNew;
                            old_translate_yNew = dyNew;
                        }

                        YRLog.e("虚拟墙   偏移量  dxNew=", dxNew + "   dyNew=" + dyNew);

                    }
                    // Rebuilds both endpoints from bases and offsets after either kind of drag.
                    startLineX = zoomLeftAdd + dxNew;
                    startLineY = zoomTopAdd + dyNew;
                    endLineX = zoomRightAdd + dxNew + dxNewZoom;
                    endLineY = zoomBottomAdd + dyNew + dyNewZoom;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /**
                 * 当绘制完成，当手指抬起后，绘制的线段的起始坐标才可用
                 * 当手指抬起后，可进行线段的复位、 移动、 旋转、改变线段长度的操作
                 */
                mode = NONE;
                isTouchUp = true;
                linePath.reset();
                linePath.moveTo(startLineX, startLineY);
                linePath.lineTo(endLineX, endLineY);
                // 求线段的旋转角度数
                float rotateDegree = (float) (Math.atan2(endLineY - startLineY, endLineX - startLineX) * 180 / Math.PI);
                startMatrix.reset();
                startMatrix.setRotate(rotateDegree, startLineX, startLineY);
                endMatrix.reset();
                endMatrix.setRotate(rotateDegree, endLineX, endLineY);
                // Re-measures the rebuilt straight path so the body hit test follows the new
                // position.
                pathMeasure.setPath(linePath, false);
                mPathLength = (int) pathMeasure.getLength();
                // A segment shorter than 10 px on both axes counts as a tap: the view returns to
                // drawing mode and the listener gets (0, 0); otherwise it gets (1, 0).
                if (Math.abs(endLineX - startLineX) < 10 && Math.abs(endLineY - startLineY) < 10) {
                    startView();
                    if (mSelectClickListener != null) {
                        mSelectClickListener.onSaveSelectClick(0, 0);
                    }
                } else {
                    if (mSelectClickListener != null) {
                        mSelectClickListener.onSaveSelectClick(1, 0);
                    }
                }

                invalidate();
                break;
        }
        return true;
    }

    /**
     * Divides stroke widths and the hit-zone half-size by the scale, and redraws only when the
     * scale changes.
     */
    public void setScale(float s) {
        if (scale != s) {
            scale = s;
            paintViewDotted.setStrokeWidth(3 / scale);
            paintFillRect.setStrokeWidth(3 / scale);
            paintDel.setStrokeWidth(2 / scale);
            paintMove.setStrokeWidth(2 / scale);
            paintPath.setStrokeWidth(3 / scale);
            offset = 42 / scale;
            invalidate();
        }
    }

    /**
     * Ignored mid-drag so a drag's own handle state is not overridden.
     */
    public void setSelect(boolean select) {
        if (mode == NONE) {
            isSelect = select;
            invalidate();
        }
    }

    /**
     * Returns to drawing mode and zeroes every coordinate, offset and base, so the next
     * ACTION_DOWN starts a new stroke.
     */
    public void startView() {
        isTouchUp = false;
        linePath.reset();
        startLineX = 0;
        startLineY = 0;
        endLineX = 0;
        endLineY = 0;
        old_x_downNew = 0;
        old_y_downNew = 0;
        old_translate_xNew = 0;
        old_translate_yNew = 0;
        dxNewZoom = 0;
        dyNewZoom = 0;
        dxNew = 0;
        dyNew = 0;
        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        zoomRightAdd = 0;
        zoomBottomAdd = 0;
        zoomLeftAdd = 0;
        zoomTopAdd = 0;
        mCurrentPosition[0] = 0;
        mCurrentPosition[1] = 0;
        invalidate();
    }

    /**
     * True once release has run, including after a delete-zone tap.
     */
    public boolean IsDestroy() {
        return isViewDestroy;
    }

    /**
     * Zeroed coordinates fail the positive-start check in onDraw, so nothing more is drawn in
     * fixed mode.
     */
    public void release() {
        isViewDestroy = true;
        paintViewDotted.reset();
        startLineX = 0;
        startLineY = 0;
        endLineX = 0;
        endLineY = 0;
    }

    /**
     * 增加线
     *
     * @param width
     * @param height
     * @param wCoefficient
     * @param hCoefficient
     */
    public void setViewCoefficient(int width, int height, float wCoefficient, float hCoefficient) {
        widthCoefficient = wCoefficient;
        heightCoefficient = hCoefficient;
        viewWidth = width;
        viewHeight = height;
        isSelect = true;
        dxNew = dyNew = dxNewZoom = dyNewZoom = 0;
        old_translate_xNew = old_translate_yNew = old_translate_x_zoom = old_translate_y_zoom = 0;
        startLineX = viewWidth / 2f - 100;
        startLineY = viewHeight / 2f;
        zoomLeftAdd = startLineX;
        zoomTopAdd = startLineY;
        endLineX = viewWidth / 2f + 100;
        endLineY = viewHeight / 2f;
        zoomRightAdd = endLineX;
        zoomBottomAdd = endLineY;
        linePath.reset();
        linePath.moveTo(startLineX, startLineY);
        linePath.lineTo(endLineX, endLineY);
        pathMeasure.setPath(linePath, false);
        mPathLength = (int) pathMeasure.getLength();
        isTouchUp = true;
        invalidate();
    }

    /**
     * Loads the segment from the given view-space corners; with null the current coordinates stay,
     * but the view still switches to fixed mode.
     */
    public void setMapSize(int width, int height, float wCoefficient, float hCoefficient, AreaFloat areaFloat) {
        viewHeight = height;
        viewWidth = width;
        widthCoefficient = wCoefficient;
        heightCoefficient = hCoefficient;
        if (areaFloat != null) {
            startLineX = areaFloat.getLeftX();
            startLineY = areaFloat.getTopY();
            endLineX = areaFloat.getRightX();
            endLineY = areaFloat.getBottomY();
            zoomLeftAdd = startLineX;
            zoomTopAdd = startLineY;
            zoomRightAdd = endLineX;
            zoomBottomAdd = endLineY;
            linePath.reset();
            linePath.moveTo(startLineX, startLineY);
            linePath.lineTo(endLineX, endLineY);
            pathMeasure.setPath(linePath, false);
            mPathLength = (int) pathMeasure.getLength();
        }
        isTouchUp = true;
        invalidate();
    }

    public VirtualWallBean getLineCoordinate() {
        // Converts view pixels to map units by dividing and rounding; for example x 300 with
        // coefficient 2 gives 150. Returns null unless all four values are positive.
        int left = Math.round(startLineX / widthCoefficient);
        int top = Math.round(startLineY / heightCoefficient);
        int right = Math.round(endLineX / widthCoefficient);
        int bottom = Math.round(endLineY / heightCoefficient);
        if (right > 0 && left > 0 && bottom > 0 && top > 0) {
            VirtualWallBean virtualWallBean = new VirtualWallBean();
            // Both positions are stored as "x,y" text.
            virtualWallBean.setPosE(right + "," + bottom);
            virtualWallBean.setPosS(left + "," + top);
            return virtualWallBean;
        } else {
            return null;
        }
    }

    public String getCurrentTimeMillis() {
        return tsLong.toString();
    }

    /**
     * Same conversion as getLineCoordinate but with no positivity check.
     */
    public String getPosS() {
        return Math.round(startLineX / widthCoefficient) + "," + Math.round(startLineY / heightCoefficient);
    }

    public String getPosE() {
        return Math.round(endLineX / widthCoefficient) + "," + Math.round(endLineY / heightCoefficient);
    }

    public void setSaveSelectClick(SaveSelectClickListener l) {
        this.mSelectClickListener = l;
    }

    //机器人是否在线段上
    public boolean isOnMapLine(int x, int y) {
        int sX = Math.round(startLineX);
        int sY = Math.round(startLineY);
        int eX = Math.round(endLineX);
        int eY = Math.round(endLineY);
        YRLog.e(TAG, "机器人坐标 robotX=" + x + "   robotY=" + y);
        YRLog.e(TAG, "机器人坐标 startLineX=" + startLineX + "   startLineY=" + startLineY);
        YRLog.e(TAG, "机器人坐标 sX=" + sX + "   sY=" + sY);
        YRLog.e(TAG, "机器人坐标 endLineX=" + endLineX + "   endLineY=" + endLineY);
        YRLog.e(TAG, "机器人坐标 eX=" + eX + "   eY=" + eY);
        double aData = ((double) (eX - sX) / (eY - sY));
        double bData = ((double) (eX - x) / (eY - y));
        // A point outside the segment's bounding box on either axis is rejected before any slope
        // test.
        if ((sX > x && eX > x) || (sX < x && eX < x)) {
            //限制坐标范围（比如 x=10，这条线段 x 的距离为 5-6）
            return false;
        } else if ((sY > y && eY > y) || (sY < y && eY < y)) {
            return false;
        } else if (sX == eX && x == sX) {
            return true;
        } else if (sY == eY && y == sY) {
            return true;
        } else if (x == eX && y == eY) {
            return true;
        } else {
            YRLog.e(TAG, "机器人坐标 (eX - sX) / (eY - sY)=" + aData + "   (eX - robotX) / (eY - robotY)=" + bData);
            // Otherwise the point is on the line when the segment's dx/dy equals the point-to-end
            // dx/dy after both are formatted to one decimal. For example, start (0,0), end (10,20)
            // and point (5,10) give 0.5 and 0.5, so both format as ".5" and match.
            DecimalFormat decimalFormat = new DecimalFormat("#.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
            String aStr = decimalFormat.format(aData);//format 返回的是字符串
            String bStr = decimalFormat.format(bData);//format 返回的是字符串
            YRLog.e(TAG, "机器人坐标 aStr=" + aStr + "   bStr=" + bStr);
            if (aStr.equals(bStr)) {
                return true;
            }
        }
        return false;
    }
}
