/*
 * Draws one rectangular partition over a map and lets the user move it by its body, resize it from
 * one corner handle, or delete it from another corner handle. One of the two setMapSize overloads
 * places the rectangle, either from AreaFloat coordinates or from map lengths and existing
 * regions. Both store the rotation, the map cell size and the size that onMeasure reports.
 * onTouchEvent adds move offsets (dxNew, dyNew) and resize offsets (dxNewZoom, dyNewZoom) to a
 * base rectangle kept in the *Add fields. It rebuilds the drawn edges according to roundNum,
 * refreshes a size label, and posts select or delete events through RxBus that carry tsLong.
 * setScale divides stroke widths, text size and the touch margin by the scale factor, and
 * getMapcoordinate and getEndRegion report the current rectangle back.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class PartitionView extends View {

    /**
     * Identifier of this partition, built in init from the current time plus count. It is the
     * payload of the select event and is returned by getCurrentTimeMillis and getTsLong.
     */
    public Long tsLong;
    public int count = 0;
    /**
     * Set to true by the second setMapSize when any region's bounds fit inside the default
     * rectangle. It then chooses placement next to the last non-empty region instead of the
     * default position.
     */
    private boolean isViewInSide;
    /**
     * Hit areas rebuilt on every ACTION_DOWN: a square around the delete corner, a square around
     * the resize corner (rectFZoom) and the rectangle body (rectFMid).
     */
    private RectF rectFDel;
    private RectF rectFZoom;
    private RectF rectFMid;
    private Paint paintText = null, paintViewDotted = null, paintView = null, paintViewSide = null;
    private Paint paintRect;//操作点方块画笔
    private Paint paintDeletBg;//删除圆形背景
    private Paint paintDelet;//删除符号
    private Paint paintMoveBg;//移动圆形背景
    private Paint paintMove;//移动符号
    private Path textPath;
    private RectF textRectF;
    private float newWidth;
    private float newHeight;

    /**
     * When true the rectangle is drawn filled with a solid border, and the delete and resize
     * handles do not respond. Dragging the body works either way.
     */
    private boolean isSelect = true;
    /**
     * Resize offsets are added only to the edges that meet at the resize-handle corner. The
     * old_translate_*_zoom pair holds the last accepted value, so each move adds only the distance
     * since the last accepted point.
     */
    private float dxNewZoom = 0;
    private float dyNewZoom = 0;
    private float old_translate_x_zoom = 0;
    private float old_translate_y_zoom = 0;
    /**
     * Edges actually drawn, hit-tested and reported, in view pixels. A zoomleft of 0 or less
     * suppresses drawing entirely.
     */
    private float zoomleft = 0, zoomtop = 0, zoomright = 0, zoombottom = 0;
    /**
     * Bounds of the last non-empty region passed to the second setMapSize; used only there.
     */
    private float oldleft = 0, oldtop = 0, oldright = 0, oldbottom = 0;
    /**
     * Base rectangle to which the move and resize offsets are added. setViewRotate copies the
     * current edges into it so all offsets can restart at zero.
     */
    private float zoomRightAdd = 0, zoomBottomAdd = 0, zoomLeftAdd = 0, zoomTopAdd = 0;//初始化分区矩形位置
    /**
     * Default rectangle in map cells. The second setMapSize converts it to pixels as cell *
     * newWidth - offsetX. With newWidth 2 and offsetX 100, initLeft 450 becomes 800 px. The first
     * overload instead copies AreaFloat values in directly.
     */
    private float initLeft = 450, initTop = 450, initRight = 550, initBottom = 550;//初始化分区矩形位置

    /**
     * Length per map cell used by the size label, which carries an m suffix. setMapSize sets it to
     * mapPrecision / 1000, so "50" gives 0.05.
     */
    private float mapDis = 0.03f;
    /**
     * Canvas scale factor. Handle sizes, stroke widths, text size and the touch margin are divided
     * by it.
     */
    private float scale = 1;
    /**
     * Half-width of the square hit areas around the handle corners. It is 50 until setScale sets
     * it to 42 / scale.
     */
    private float offset = 50;//点击的误差

    /**
     * The move offset is applied to all four edges. old_x_downNew and old_y_downNew are the last
     * accepted touch point, shared by the move and resize paths.
     */
    private float dxNew = 0;
    private float dyNew = 0;
    private float old_x_downNew = 0;
    private float old_y_downNew = 0;
    private float old_translate_xNew = 0;
    private float old_translate_yNew = 0;
    private final int DRAG = 1;
    private final int NONE = 0;
    /**
     * DRAG from an accepted ACTION_DOWN until up, cancel or pointer-up. setSelect is ignored while
     * it is DRAG.
     */
    private int mode = NONE;

    /**
     * Rotation in degrees. 90, 180 and 270 each have their own branch, and any other value uses
     * the unrotated layout. It decides which corner carries each handle and which edges the resize
     * offsets move.
     */
    private int roundNum = 0;//记录旋转度数
    /**
     * Set by the delete handle or release. Once set, onDraw returns without drawing.
     */
    private boolean isViewDestroy;
    /**
     * When true, onTouchEvent returns false at once and the rectangle is drawn in its filled
     * style.
     */
    private boolean isCloseTouch;
    /**
     * Which gesture the current ACTION_DOWN started. Resize wins when the touch lies in both the
     * body and the resize square.
     */
    private boolean isZoom;
    private boolean isDownMid;
    /**
     * Reused by getEndRegion, so every call returns the same object with new bounds.
     */
    private Region regionEnd;
    /**
     * 12 density-independent units converted to pixels with the system display density.
     */
    private int textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Size label such as "5.0m X 3.8m", rebuilt after each placement and each move event.
     */
    private String strText = "";

    /**
     * count is stored before init reads it, so views created in the same millisecond with
     * different counts get different tsLong values. The other constructors add 0.
     */
    public PartitionView(Context context, int count) {
        super(context);
        this.count = count;
        init(context);
    }

    public PartitionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PartitionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates every paint and reusable geometry object. It must run before setScale or onDraw,
     * which dereference them.
     */
    public void init(Context context) {
        tsLong = System.currentTimeMillis() + count;
        paintViewDotted = new Paint();
        paintViewDotted.setColor(getResources().getColor(R.color.map_part));
        paintViewDotted.setAntiAlias(true); // 设置画笔的锯齿效果
        paintViewDotted.setStyle(Paint.Style.STROKE);
        // Dashes of 6 pixels drawn with gaps of 8, starting at phase 0.
        paintViewDotted.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));
        paintViewDotted.setStrokeWidth(3);

        paintView = new Paint();
        paintView.setAntiAlias(true); // 设置画笔的锯齿效果
        paintView.setStyle(Paint.Style.FILL_AND_STROKE);
        paintView.setColor(getResources().getColor(R.color.map_part_fill));
        // Alpha 102 of 255 makes the fill about 40% opaque.
        paintView.setAlpha(102);
        paintViewSide = new Paint();
        paintViewSide.setAntiAlias(true); // 设置画笔的锯齿效果
        paintViewSide.setStrokeWidth(3);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_forbidden_border));

        paintText = new Paint();
        paintText.setAntiAlias(true); // 设置画笔的锯齿效果
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.map_part));

        paintRect = new Paint();//操作点方块画笔
        paintRect.setAntiAlias(true); // 设置画笔的锯齿效果
        paintRect.setColor(getResources().getColor(R.color.map_part));
        paintDeletBg = new Paint();//删除圆形背景
        paintDeletBg.setAntiAlias(true); // 设置画笔的锯齿效果
        paintDeletBg.setColor(getResources().getColor(R.color.region_delet_bg));
        paintDelet = new Paint();//删除符号
        paintDelet.setAntiAlias(true); // 设置画笔的锯齿效果
        paintDelet.setStrokeWidth(2);
        paintDelet.setColor(getResources().getColor(R.color.region_delet));
        paintMoveBg = new Paint();//移动圆形背景
        paintMoveBg.setAntiAlias(true); // 设置画笔的锯齿效果
        paintMoveBg.setColor(getResources().getColor(R.color.region_move_bg));
        paintMove = new Paint();//移动符号
        paintMove.setAntiAlias(true); // 设置画笔的锯齿效果
        paintMove.setStrokeWidth(2);
        paintMove.setColor(getResources().getColor(R.color.region_move));
        rectFZoom = new RectF();
        rectFDel = new RectF();
        rectFMid = new RectF();
        textPath = new Path();
        textRectF = new RectF();
        regionEnd = new Region();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with viewWidth and viewHeight, which stay 0 until a
        // setMapSize call stores them.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private int viewHeight = 0;
    private int viewWidth = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing can be drawn before the map cell width is known, or after the view is deleted or
        // released.
        if (newWidth <= 0 || isViewDestroy || canvas == null) return;
        // release zeroes zoomleft, so this also hides a released view.
        if (zoomleft <= 0) return;
        canvas.save();
        // The filled style is used in selected mode or when touch is closed. Otherwise the dashed
        // outline, handles and size label are drawn.
        if (isSelect || isCloseTouch) {
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintView);
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewSide);
        } else {
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewDotted);

            // Handle radius, corner square half-size and icon half-length shrink with scale. At
            // scale 2 they are 10.5, 3 and 4.
            float FengKuan = 21 / scale;
            float rectD = 6 / scale;
            float line = 8 / scale;

            // Each rotation puts the delete circle with an X and the resize circle with a
            // two-headed arrow on the same corners that onTouchEvent tests. Small squares mark the
            // other two corners.
            if (roundNum == 90) {
                canvas.drawRect(zoomright - rectD, zoombottom - rectD, zoomright + rectD, zoombottom + rectD, paintRect);
                canvas.drawRect(zoomleft - rectD, zoomtop - rectD, zoomleft + rectD, zoomtop + rectD, paintRect);

                canvas.drawCircle(zoomleft, zoombottom, FengKuan, paintDeletBg);
                canvas.drawLine(zoomleft - line, zoombottom - line, zoomleft + line, zoombottom + line, paintDelet);////////   \
                canvas.drawLine(zoomleft + line, zoombottom - line, zoomleft - line, zoombottom + line, paintDelet);////////   /
                canvas.drawCircle(zoomright, zoomtop, FengKuan, paintMoveBg);
                canvas.drawLine(zoomright - line, zoomtop - line, zoomright + line, zoomtop + line, paintMove);////////   \
                // After the diagonal shaft, two short strokes at each end form the arrowheads.
                canvas.drawLine(zoomright - line, zoomtop - line, zoomright - line, zoomtop, paintMove);
                canvas.drawLine(zoomright - line, zoomtop - line, zoomright, zoomtop - line, paintMove);
                canvas.drawLine(zoomright, zoomtop + line, zoomright + line, zoomtop + line, paintMove);
                canvas.drawLine(zoomright + line, zoomtop + line, zoomright + line, zoomtop, paintMove);
            } else if (roundNum == 180) {
                canvas.drawRect(zoomright - rectD, zoomtop - rectD, zoomright + rectD, zoomtop + rectD, paintRect);
                canvas.drawRect(zoomleft - rectD, zoombottom - rectD, zoomleft + rectD, zoombottom + rectD, paintRect);

                canvas.drawCircle(zoomright, zoombottom, FengKuan, paintDeletBg);
                canvas.drawLine(zoomright - line, zoombottom - line, zoomright + line, zoombottom + line, paintDelet);////////   \
                canvas.drawLine(zoomright + line, zoombottom - line, zoomright - line, zoombottom + line, paintDelet);////////   /
                canvas.drawCircle(zoomleft, zoomtop, FengKuan, paintMoveBg);
                canvas.drawLine(zoomleft - line, zoomtop - line, zoomleft + line, zoomtop + line, paintMove);////////   \
                canvas.drawLine(zoomleft - line, zoomtop - line, zoomleft - line, zoomtop, paintMove);
                canvas.drawLine(zoomleft - line, zoomtop - line, zoomleft, zoomtop - line, paintMove);
                canvas.drawLine(zoomleft, zoomtop + line, zoomleft + line, zoomtop + line, paintMove);
                canvas.drawLine(zoomleft + line, zoomtop + line, zoomleft + line, zoomtop, paintMove);
            } else if (roundNum == 270) {
                canvas.drawRect(zoomright - rectD, zoombottom - rectD, zoomright + rectD, zoombottom + rectD, paintRect);
                canvas.drawRect(zoomleft - rectD, zoomtop - rectD, zoomleft + rectD, zoomtop + rectD, paintRect);

                canvas.drawCircle(zoomright, zoomtop, FengKuan, paintDeletBg);
                canvas.drawLine(zoomright - line, zoomtop - line, zoomright + line, zoomtop + line, paintDelet);////////   \
                canvas.drawLine(zoomright + line, zoomtop - line, zoomright - line, zoomtop + line, paintDelet);////////   /
                canvas.drawCircle(zoomleft, zoombottom, FengKuan, paintMoveBg);
                canvas.drawLine(zoomleft - line, zoombottom - line, zoomleft + line, zoombottom + line, paintMove);////////   \
                canvas.drawLine(zoomleft - line, zoombottom - line, zoomleft - line, zoombottom, paintMove);
                canvas.drawLine(zoomleft - line, zoombottom - line, zoomleft, zoombottom - line, paintMove);
                canvas.drawLine(zoomleft, zoombottom + line, zoomleft + line, zoombottom + line, paintMove);
                canvas.drawLine(zoomleft + line, zoombottom + line, zoomleft + line, zoombottom, paintMove);
            } else {
                canvas.drawRect(zoomright - rectD, zoomtop - rectD, zoomright + rectD, zoomtop + rectD, paintRect);
                canvas.drawRect(zoomleft - rectD, zoombottom - rectD, zoomleft + rectD, zoombottom + rectD, paintRect);

                canvas.drawCircle(zoomleft, zoomtop, FengKuan, paintDeletBg);
                canvas.drawLine(zoomleft - line, zoomtop - line, zoomleft + line, zoomtop + line, paintDelet);////////   \
                canvas.drawLine(zoomleft + line, zoomtop - line, zoomleft - line, zoomtop + line, paintDelet);////////   /
                canvas.drawCircle(zoomright, zoombottom, FengKuan, paintMoveBg);
                canvas.drawLine(zoomright - line, zoombottom - line, zoomright + line, zoombottom + line, paintMove);////////   \
                canvas.drawLine(zoomright - line, zoombottom - line, zoomright - line, zoombottom, paintMove);
                canvas.drawLine(zoomright - line, zoombottom - line, zoomright, zoombottom - line, paintMove);
                canvas.drawLine(zoomright, zoombottom + line, zoomright + line, zoombottom + line, paintMove);
                canvas.drawLine(zoomright + line, zoombottom + line, zoomright + line, zoombottom, paintMove);
            }
            // In rotated layouts the label follows a rectangle path with zero width or zero
            // height, so it runs along one side. The path's length grows with textSize / scale
            // times the character count times the cell size.
            if (strText != null) {
                if (roundNum == 90) {
                    textRectF.set(zoomright + textSize / scale, zoombottom, zoomright + textSize / scale, zoomtop - textSize / scale * strText.length() * newHeight);
                    textPath.reset();
                    textPath.addRect(textRectF, Path.Direction.CCW);
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
                } else if (roundNum == 180) {
                    textRectF.set(zoomright, zoomtop - textSize / scale, zoomright - textSize / scale * strText.length() * newWidth, zoomtop - textSize / scale);
                    textPath.reset();
                    textPath.addRect(textRectF, Path.Direction.CCW);
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
                } else if (roundNum == 270) {
                    textRectF.set(zoomleft - textSize / scale, zoomtop, zoomleft - textSize / scale, zoomtop + textSize / scale * strText.length() * newHeight);
                    textPath.reset();
                    textPath.addRect(textRectF, Path.Direction.CCW);
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
                } else {
                    // Unrotated layout: the label sits one scaled text height below the
                    // bottom-left corner.
                    canvas.drawText(strText, zoomleft, zoombottom + textSize / scale, paintText);
                }
            }
        }
        canvas.restore();
    }

    public void setScale(float scale) {
        // Returning early on an unchanged value avoids resetting paints and redrawing. At scale 2
        // the borders become 1.5, the icon strokes 1 and offset 21.
        if (this.scale == scale) return;
        this.scale = scale;
        paintViewDotted.setStrokeWidth(3 / this.scale);
        paintViewSide.setStrokeWidth(3 / this.scale);
        paintMove.setStrokeWidth(2 / this.scale);
        paintDelet.setStrokeWidth(2 / this.scale);
        paintText.setTextSize(textSize / scale);
        offset = 42 / this.scale;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from ACTION_DOWN means this view gets no further events of that gesture.
        if (isCloseTouch) return false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                rectFDel.setEmpty();
                rectFZoom.setEmpty();
                rectFMid.setEmpty();
                // Handle corners per rotation; they mirror the corners drawn in onDraw.
                if (roundNum == 90) {
                    rectFDel.set(zoomleft - offset, zoombottom - offset, zoomleft + offset, zoombottom + offset);
                    rectFZoom.set(zoomright - offset, zoomtop - offset, zoomright + offset, zoomtop + offset);
                } else if (roundNum == 180) {
                    rectFDel.set(zoomright - offset, zoombottom - offset, zoomright + offset, zoombottom + offset);
                    rectFZoom.set(zoomleft - offset, zoomtop - offset, zoomleft + offset, zoomtop + offset);
                } else if (roundNum == 270) {
                    rectFDel.set(zoomright - offset, zoomtop - offset, zoomright + offset, zoomtop + offset);
                    rectFZoom.set(zoomleft - offset, zoombottom - offset, zoomleft + offset, zoombottom + offset);
                } else {
                    rectFDel.set(zoomleft - offset, zoomtop - offset, zoomleft + offset, zoomtop + offset);
                    rectFZoom.set(zoomright - offset, zoombottom - offset, zoomright + offset, zoombottom + offset);
                }
                rectFMid.set(zoomleft, zoomtop, zoomright, zoombottom);
                // The delete check runs first, so a touch on the delete square is never taken as a
                // body drag even where it overlaps the body. It works only in edit mode and posts
                // the delete event before all geometry is cleared.
                if (!isSelect && !rectFDel.isEmpty() && rectFDel.contains(event.getX(), event.getY())) {
                    isViewDestroy = true;
                    RxBus.get().post(BoLoUtils.MAP_VIEW_DELETE_PARTITION, "true");
                    release();
                    return false;
                }
                if (!rectFMid.isEmpty() && rectFMid.contains(event.getX(), event.getY())) {//是否可以移动区域
                    isDownMid = true;
                    isZoom = false;
                } else {
                    isDownMid = false;
                }
                // Runs after the body test, so a touch in the resize square clears isDownMid and
                // becomes a resize.
                if (!isSelect && !rectFZoom.isEmpty()) {//是否可以缩放区域
                    if (rectFZoom.contains(event.getX(), event.getY())) {
                        isZoom = true;
                        isDownMid = false;
                    } else {
                        isZoom = false;
                    }
                } else {
                    isZoom = false;
                }
                // A touch on neither body nor resize handle is not consumed.
                if (!isDownMid && !isZoom) return false;
                // The partition's identifier is posted as a string so listeners can tell which
                // partition was touched.
                RxBus.get().post(BoLoUtils.MAP_VIEW_SELECT_PARTITION, tsLong + "");
                mode = DRAG;
                // Only the down point is reset. The old_translate_* offsets keep their values, so
                // a new drag continues from where the previous one ended.
                old_x_downNew = event.getX();
                old_y_downNew = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // b is the candidate total resize offset: distance since the last accepted point
                // plus the last accepted offset. Each axis is accepted only if the moved edge
                // stays short of the opposite one. A rejected axis keeps its anchor, so the
                // rejected distance carries into the next event. With zoomLeftAdd 100,
                // zoomRightAdd 200 and a finger moving from 300 to 180, b is -120 and 80 > 100
                // fails, so the width holds.
                if (isZoom) {//移动放大缩小
                    // Events outside the view's bounds change nothing, though the label is still
                    // rebuilt below.
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        float b = event.getX() - old_x_downNew + old_translate_x_zoom;
                        float b1 = event.getY() - old_y_downNew + old_translate_y_zoom;
                        if (roundNum == 90) {
                            // The move offset shifts both edges equally, so comparing base edges
                            // with the resize offset alone decides whether the rectangle would
                            // flip.
                            if (zoomRightAdd + b > zoomLeftAdd) {//避免左右颠倒
                                dxNewZoom = b;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd - b1 > zoomTopAdd) {//避免上下颠倒
                                dyNewZoom = b1;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 180) {
                            if (zoomRightAdd - b > zoomLeftAdd) {//避免左右颠倒
                                dxNewZoom = b;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd - b1 > zoomTopAdd) {//避免上下颠倒
                                dyNewZoom = b1;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 270) {
                            if (zoomRightAdd - b > zoomLeftAdd) {//避免左右颠倒
                                dxNewZoom = b;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd + b1 > zoomTopAdd) {//避免上下颠倒
                                dyNewZoom = b1;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else {
                            if (zoomRightAdd + b > zoomLeftAdd) {//避免左右颠倒
                                dxNewZoom = b;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }
                            // The unrotated layout also keeps the height above 20 pixels. With
                            // zoomTopAdd 100 and zoomBottomAdd 200, b1 must exceed -80.
                            if (zoomBottomAdd + b1 > zoomTopAdd + 20) {//避免上下颠倒
                                dyNewZoom = b1;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        }
                    }
                } else {//移动区域
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        // Candidate total move offset, built the same way as the resize offset. It
                        // is accepted only if the moved rectangle stays inside the view.
                        float b = event.getX() - old_x_downNew + old_translate_xNew;
                        float b1 = event.getY() - old_y_downNew + old_translate_yNew;
                        // 限制 View 不能被拖动出屏幕
                        // 限制不能超过底部
                        //新高度+y<绘制区高度  限制不能超过右边   新宽度+x<绘制区宽度  限制不能超过左边
                        if ((zoomBottomAdd + b1 + dyNewZoom < getHeight()) && (zoomRightAdd + b + dxNewZoom < getWidth()) && (zoomLeftAdd + b + ((roundNum == 180 || roundNum == 270) ? dxNewZoom : 0) > 0) && (zoomTopAdd + b1 > 0)) {
                            dxNew = b;
                            dyNew = b1;
                            old_x_downNew = event.getX();
                            old_y_downNew = event.getY();
                            old_translate_xNew = dxNew;
                            old_translate_yNew = dyNew;
                        }
                    }
                }
                // The move offsets shift all four edges, and the resize offsets go to the two
                // edges meeting at the resize corner: right and top for 90, left and top for 180,
                // left and bottom for 270, right and bottom otherwise.
                if (roundNum == 90) {
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew;
                } else if (roundNum == 180) {
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew;
                } else if (roundNum == 270) {
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;
                } else {
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;
                }
                // Pixel size divided by cell size gives cells, which are multiplied by mapDis and
                // rounded to one decimal. A width of 200 px with newWidth 2 and mapDis 0.05 gives
                // 5.0. A height of 150 gives 3.75, which rounds to 3.8.
                strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10f) / 10f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10f) / 10f + "m";
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Only the mode is cleared. The offsets stay so the next gesture builds on them.
                mode = NONE;
                break;
        }
        // Every event after an accepted down is consumed.
        return true;
    }

    /**
     * Used for a stored partition: AreaFloat values become view-pixel edges directly, and the view
     * is put in the filled, selected style. With a null af the previous edges are kept.
     */
    public void setMapSize(int roundNum, int viewWidth, int viewHeight, float mapWidth, float mapHeight, AreaFloat af, String mapPrecision) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.roundNum = roundNum;
        this.newWidth = mapWidth;
        this.newHeight = mapHeight;
        try {
            if (af != null) {
                initLeft = af.getLeftX();
                zoomLeftAdd = initLeft;
                zoomleft = initLeft;
                initTop = af.getTopY();
                zoomTopAdd = initTop;
                zoomtop = initTop;
                initRight = af.getRightX();
                zoomRightAdd = initRight;
                zoomright = initRight;
                initBottom = af.getBottomY();
                zoomBottomAdd = initBottom;
                zoombottom = initBottom;
            }
            if (mapPrecision != null && !mapPrecision.equals("")) {
                // A malformed mapPrecision throws NumberFormatException, which is caught below
                // before the label is updated.
                mapDis = Float.parseFloat(mapPrecision) / 1000;
            }
            strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10f) / 10f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10f) / 10f + "m";
        } catch (Exception e) {
            e.printStackTrace();
        }
        isSelect = true;
        invalidate();
    }

    /**
     * Places a new partition in edit mode. The rectangle is either the default square converted to
     * pixels or a same-size copy set beside the last existing region.
     */
    public void setMapSize(int roundNum, int viewWidth, int viewHeight, float mapWidth, float mapHeight, List<Region> regions, float offsetX, float offsetY, String xLength, String yLength, int defaultFlag, String mapPrecision) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.roundNum = roundNum;
        try {
            if (mapPrecision != null && !mapPrecision.equals("")) {
                // All parsing shares one try, so a malformed precision also skips the length-based
                // centring below.
                mapDis = Float.parseFloat(mapPrecision) / 1000;
            }
            // Centres a 100-cell square on the map. xLength "800" gives initLeft 350 and initRight
            // 450.
            if (defaultFlag == -1 && xLength != null && yLength != null && !xLength.equals("") && !yLength.equals("")) {
                float xLen = Float.parseFloat(xLength);
                float yLen = Float.parseFloat(yLength);
                initLeft = (xLen / 2) - 50;
                initTop = (yLen / 2) - 50;
                initRight = (xLen / 2) + 50;
                initBottom = (yLen / 2) + 50;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.newWidth = mapWidth;
        this.newHeight = mapHeight;
        // A region counts as inside when its bounds lie within the default rectangle in pixels,
        // with 1 pixel of tolerance on each side.
        if (regions != null && regions.size() > 0) {
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).getBounds().left < initLeft * newWidth - offsetX - 1) {
                    continue;
                }
                if (regions.get(i).getBounds().right > initRight * newWidth - offsetX + 1) {
                    continue;
                }
                if (regions.get(i).getBounds().top < initTop * newHeight - offsetY - 1) {
                    continue;
                }
                if (regions.get(i).getBounds().bottom > initBottom * newHeight - offsetY + 1) {
                    continue;
                }
                isViewInSide = true;
            }
        }
        if (!isViewInSide) {
            // Cell coordinates become pixels relative to the drawing origin by multiplying by the
            // cell size and subtracting the offset.
            zoomLeftAdd = initLeft * newWidth - offsetX;
            zoomleft = zoomLeftAdd;
            zoomTopAdd = initTop * newHeight - offsetY;
            zoomtop = zoomTopAdd;
            zoomRightAdd = initRight * newWidth - offsetX;
            zoomright = zoomRightAdd;
            zoomBottomAdd = initBottom * newHeight - offsetY;
            zoombottom = zoomBottomAdd;
        } else {
            if (regions != null && regions.size() > 0) {
                // Scans from the end so the last non-empty region is used.
                for (int i = regions.size() - 1; i >= 0; i--) {
                    if (!regions.get(i).getBounds().isEmpty()) {
                        oldleft = regions.get(i).getBounds().left;
                        oldtop = regions.get(i).getBounds().top;
                        oldright = regions.get(i).getBounds().right;
                        oldbottom = regions.get(i).getBounds().bottom;
                        break;
                    }
                }
                if ("36".equals("2")) {
                    if (oldbottom + newHeight * 40 < viewHeight + 40 && oldright + newWidth * 40 < viewWidth + 40) {
                        zoomLeftAdd = oldleft + newWidth * 20;
                        zoomleft = zoomLeftAdd;
                        zoomTopAdd = oldtop + newHeight * 20;
                        zoomtop = zoomTopAdd;
                        zoomRightAdd = oldleft + (initRight - initLeft) * newWidth + newWidth * 20;
                        zoomright = zoomRightAdd;
                        zoomBottomAdd = oldtop + (initBottom - initTop) * newHeight + newHeight * 20;
                        zoombottom = zoomBottomAdd;
                    } else {
                        zoomLeftAdd = oldleft;
                        zoomleft = zoomLeftAdd;
                        zoomTopAdd = oldtop;
                        zoomtop = zoomTopAdd;
                        zoomRightAdd = oldright;
                        zoomright = zoomRightAdd;
                        zoomBottomAdd = oldbottom;
                        zoombottom = zoomBottomAdd;
                    }
                } else {
                    // Offsets the default-size rectangle by 20 cells right and down from that
                    // region's top-left when there is room. Otherwise it takes exactly that
                    // region's bounds. With newHeight 2, textSize 36, oldbottom 500 and viewHeight
                    // 700, 500 + 36 + 80 = 616 < 740, so the offset placement applies if the width
                    // test also passes.
                    if (oldbottom + textSize + newHeight * 40 < viewHeight + 40 && oldright + textSize + newWidth * 40 < viewWidth + 40) {
                        zoomLeftAdd = oldleft + newWidth * 20;
                        zoomleft = zoomLeftAdd;
                        zoomTopAdd = oldtop + newHeight * 20;
                        zoomtop = zoomTopAdd;
                        zoomRightAdd = oldleft + (initRight - initLeft) * newWidth + newWidth * 20;
                        zoomright = zoomRightAdd;
                        zoomBottomAdd = oldtop + (initBottom - initTop) * newHeight + newHeight * 20;
                        zoombottom = zoomBottomAdd;
                    } else {
                        zoomLeftAdd = oldleft;
                        zoomleft = zoomLeftAdd;
                        zoomTopAdd = oldtop;
                        zoomtop = zoomTopAdd;
                        zoomRightAdd = oldright;
                        zoomright = zoomRightAdd;
                        zoomBottomAdd = oldbottom;
                        zoombottom = zoomBottomAdd;
                    }
                }
            }
        }
        // Edit mode shows the handles and the label.
        strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10f) / 10f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10f) / 10f + "m";
        isSelect = false;
        invalidate();
    }

    /**
     * True after the delete handle is tapped or release runs.
     */
    public boolean IsDestroy() {
        return isViewDestroy;
    }

    /**
     * Marks the view destroyed and zeroes every edge, base and offset. onDraw then draws nothing
     * and getMapcoordinate returns null.
     */
    public void release() {
        isViewDestroy = true;
        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        paintViewDotted.reset();
        paintViewSide.reset();
        paintView.reset();
        dxNewZoom = 0;
        dyNewZoom = 0;
        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        zoomleft = 0;
        zoomtop = 0;
        zoomright = 0;
        zoombottom = 0;
        zoomRightAdd = 0;
        zoomBottomAdd = 0;
        zoomLeftAdd = 0;
        zoomTopAdd = 0;
        dxNew = 0;
        dyNew = 0;
        old_x_downNew = 0;
        old_y_downNew = 0;
        old_translate_xNew = 0;
        old_translate_yNew = 0;
        invalidate();
    }

    /**
     * Converts pixel edges back to cells by dividing by the cell size and truncating toward zero.
     * For example, zoomleft 801 with newWidth 2 gives 400. Left and top are clamped at 0. The
     * result reads "left,top;right,bottom", or null when right and bottom are both at most 0.
     */
    public String getMapcoordinate() {
        int left = (int) (zoomleft / newWidth);
        int right = (int) (zoomright / newWidth);
        int top = (int) (zoomtop / newHeight);
        int bottom = (int) (zoombottom / newHeight);
        if (left < 0) left = 0;
        if (top < 0) top = 0;
        if (right <= 0 && bottom <= 0) {
            return null;
        }
        return left + "," + top + ";" + right + "," + bottom;
    }

    /**
     * Same identifier posted with the select event, as decimal text.
     */
    public String getCurrentTimeMillis() {
        return tsLong.toString();
    }

    /**
     * Copies the drawn edges into the base rectangle and zeroes every offset and anchor. Otherwise
     * the old offsets would be reapplied to different edges under the new rotation and the
     * rectangle would jump.
     */
    public void setViewRotate(int roundNum) {
        this.roundNum = roundNum;
        zoomLeftAdd = zoomleft;
        zoomTopAdd = zoomtop;
        zoomRightAdd = zoomright;
        zoomBottomAdd = zoombottom;
        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        dxNewZoom = 0;
        dyNewZoom = 0;
        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        dxNew = 0;
        dyNew = 0;
        old_x_downNew = 0;
        old_y_downNew = 0;
        old_translate_xNew = 0;
        old_translate_yNew = 0;
        invalidate();
    }

    public void setSelect(boolean select) {
        // Ignored during a drag so an outside change cannot switch the drawing style mid-gesture.
        // setPartSelect applies unconditionally.
        if (mode != NONE) return;
        isSelect = select;
        invalidate();
    }

    /**
     * Edges are truncated to int, and the shared region is overwritten by the next call.
     */
    public Region getEndRegion() {
        regionEnd.setEmpty();
        regionEnd.set((int) zoomleft, (int) zoomtop, (int) zoomright, (int) zoombottom);
        return regionEnd;
    }

    /**
     * True disables touch handling and forces the filled style.
     */
    public void setViewTouchState(boolean isDraw) {
        isCloseTouch = isDraw;
        invalidate();
    }

    public boolean getViewTouchState() {
        return isCloseTouch;
    }

    /**
     * Same as setSelect but without the drag check, and it logs the new value and the mode.
     */
    public void setPartSelect(boolean select) {
        YRLog.e("清扫区域设置选中  setSelect222   isSelect=", select + "   mode=" + mode);
        isSelect = select;
        invalidate();
    }

    /**
     * Unboxes the identifier built in init.
     */
    public long getTsLong() {
        return tsLong;
    }

}
