/*
 * Draws one rectangular zone over a map and lets the user move, resize or delete it by touch. A
 * caller first configures it through one of the two setMapSize overloads. These fix the view size,
 * the rotation in roundNum, the pixels per map unit (newWidth, newHeight) and a base rectangle.
 * After that, onTouchEvent adds drag and resize offsets to that base and onDraw paints the result
 * from the zoom* fields, which getMapcoordinate and getEndRegion also read back. Presses that hit
 * the zone post RxBus events tagged with this view's creation time, and a delete hit calls
 * release, after which nothing is drawn.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

/**
 * 编辑区域--禁区
 */
public class ForbiddenView extends View {


    private Paint paintText = null;
    private Paint paintViewDotted = null;
    private Paint paintViewBg = null;
    private Paint paintQLine = null;
    private Paint paintViewSide;
    private Paint paintDelet;
    private Paint paintMove;
    private Paint paintDeletBg;
    private Paint paintMoveBg;
    private Paint paintRect;
    /**
     * isSelect starts true; while it is true the zone is drawn hatched with no handles, and delete
     * and resize hits are ignored. isViewDestroy stops all drawing once set, isTouch records that
     * an ACTION_DOWN reached this view, and isViewInSide is set by the second setMapSize when a
     * listed region lies inside the default rectangle.
     */
    private boolean isViewDestroy, isSelect = true, isTouch, isViewInSide;
    /**
     * Hit areas for the delete handle, the resize handle and the whole rectangle, rebuilt on every
     * ACTION_DOWN from the current edges and the rotation.
     */
    private RectF rectFDel;
    private RectF rectFZoom;
    private RectF rectFMid;
    private boolean isDownMid;
    private boolean isZoom;
    /**
     * A single Region reused by getEndRegion, so every caller receives the same object,
     * overwritten on each call.
     */
    private Region regionEnd;
    /**
     * Path and bounds reused in onDraw to lay the size label along an edge when the map is
     * rotated.
     */
    private Path textPath;
    private RectF textRectF;

    /**
     * textSize is set before init because init copies it into paintText; 12 times the system
     * density gives 12 dp in pixels, e.g. 36 px at density 3. The field initializer to 0 has
     * already run by this point, so this value stands.
     */
    public ForbiddenView(Context context) {
        super(context);
        textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        init(context);
    }

    public ForbiddenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        init(context);
    }

    public ForbiddenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        init(context);
    }


    /**
     * Stamps tsLong with the creation time, which later identifies this view in RxBus posts and
     * getTsLong, then builds every Paint and reusable geometry object once so onDraw refills them
     * instead of creating new ones.
     */
    public void init(Context context) {

        tsLong = System.currentTimeMillis();
        // Dashed outline for the unselected state: 6 px drawn, 8 px gap, 3 px wide until setScale
        // rescales the width.
        paintViewDotted = new Paint();
        paintViewDotted.setColor(getResources().getColor(R.color.map_forbidden));
        paintViewDotted.setAntiAlias(true);
        //设置空心
        paintViewDotted.setStyle(Paint.Style.STROKE);
        //设置虚线
        paintViewDotted.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));
        //设置粗细
        paintViewDotted.setStrokeWidth(3);

        // Fill for the selected state, at alpha 26 out of 255, about 10 percent opacity.
        paintViewBg = new Paint();
        paintViewBg.setAntiAlias(true);
        paintViewBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintViewBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        paintViewBg.setAlpha(26);

        // Half-opaque (alpha 128) stroke for the diagonal hatch lines drawn in the selected state.
        paintQLine = new Paint();
        paintQLine.setAntiAlias(true);
        paintQLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintQLine.setColor(getResources().getColor(R.color.map_forbidden_fill));
        paintQLine.setAlpha(128);
        paintQLine.setStrokeWidth(3);

        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(3);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_forbidden_side));

        // The delete and move handles each pair a filled circle paint with a 2 px line paint for
        // the cross or arrow drawn on top.
        paintDeletBg = new Paint();
        paintDeletBg.setAntiAlias(true);
        paintDeletBg.setColor(getResources().getColor(R.color.region_delet_bg));

        paintDelet = new Paint();
        paintDelet.setAntiAlias(true);
        paintDelet.setStrokeWidth(2);
        paintDelet.setColor(getResources().getColor(R.color.region_delet));

        paintMoveBg = new Paint();
        paintMoveBg.setAntiAlias(true);
        paintMoveBg.setColor(getResources().getColor(R.color.region_move_bg));

        paintMove = new Paint();
        paintMove.setAntiAlias(true);
        paintMove.setStrokeWidth(2);
        paintMove.setColor(getResources().getColor(R.color.region_move));

        // Fill for the small squares drawn on the two corners that carry no handle.
        paintRect = new Paint();
        paintRect.setAntiAlias(true);
        paintRect.setColor(getResources().getColor(R.color.map_forbidden));

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.map_forbidden));

        // Created once and refilled in place by onTouchEvent, getEndRegion and onDraw.
        rectFZoom = new RectF();
        rectFDel = new RectF();
        rectFMid = new RectF();
        regionEnd = new Region();
        textPath = new Path();
        textRectF = new RectF();

    }

    /**
     * Current rectangle in view pixels, rebuilt on every move from the base edges plus the drag
     * and resize offsets; onDraw, getMapcoordinate and getEndRegion all read these.
     */
    private float zoomleft = 0, zoomtop = 0, zoomright = 0, zoombottom = 0;

    /**
     * Bounds of the last non-empty listed region, used by the second setMapSize as the anchor for
     * a new zone.
     */
    private float oldleft = 0, oldtop = 0, oldright = 0, oldbottom = 0;

    /**
     * Base rectangle fixed by setMapSize; touch offsets are added to these rather than to the
     * current edges, so they act as the origin of every gesture.
     */
    private float zoomRightAdd = 0, zoomBottomAdd = 0, zoomLeftAdd = 0, zoomTopAdd = 0;

    /**
     * Rectangle in map units, which the second setMapSize multiplies by newWidth/newHeight; the
     * defaults span 100 units. The first overload copies the AreaFloat edges here and into the
     * base rectangle unscaled.
     */
    private float initLeft = 450, initTop = 450, initRight = 550, initBottom = 550;
    /**
     * Size reported by onMeasure; 0 until a setMapSize call supplies it.
     */
    private int viewHeight = 0, viewWidth = 0;

    /**
     * Map rotation in degrees; 90, 180 and 270 move the handles and label to other corners and
     * change which edges a resize drag moves, and any other value is treated as unrotated.
     */
    private int roundNum = 0;
    /**
     * Multiplier from map units to the label's metres; setMapSize replaces it with the supplied
     * string divided by 1000, e.g. "50" gives 0.05.
     */
    private float mapDis = 0.03f;
    /**
     * Pixels per map unit on each axis; view pixels divided by these give map units. onDraw draws
     * nothing while newWidth is not positive.
     */
    private float newWidth, newHeight;
    /**
     * Size label such as "5.0m X 2.5m", recomputed by setMapSize and on each move.
     */
    private String strText = "";
    /**
     * Scale factor from setScale; line widths, handle sizes, hit areas and text size are divided
     * by it.
     */
    private float scale = 1;
    /**
     * Half-size of the square hit areas around the handles, 42 / scale, twice the 21 / scale
     * radius of the drawn circle, so the touch target is larger than the icon.
     */
    private float offset = 42;
    /**
     * Accumulated drag translation added to all four base edges.
     */
    private float dxNew = 0;
    private float dyNew = 0;

    /**
     * Pointer position at the last accepted move step; a step that fails its bounds check leaves
     * this unchanged, so the next step is measured from the last accepted position.
     */
    private float old_x_downNew = 0;
    private float old_y_downNew = 0;
    /**
     * Translation reached at the last accepted move step; each new step adds the pointer delta to
     * it.
     */
    private float old_translate_xNew = 0;
    private float old_translate_yNew = 0;
    /**
     * Label text size in pixels, set in the constructors before init.
     */
    private int textSize = 0;

    /**
     * Ignores the parent's constraints and reports viewWidth by viewHeight, which is 0 by 0 before
     * setMapSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setMapSize supplies a positive newWidth, or after release. It is
        // also skipped while the left edge is at or left of 0, which release produces by zeroing
        // the edges.
        if (newWidth <= 0 || isViewDestroy || canvas == null || zoomleft <= 0)
            return;
        YRLog.e("禁区设置选中  绘制禁区  isSelect=", isSelect + "");
        canvas.save();
        // Selected: translucent fill, diagonal hatch and solid border. Unselected: dashed border
        // with corner squares and handles.
        if (isSelect) {
            // 画禁区
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewBg);

            // Hatch step is a tenth of the width and height, e.g. 10 and 5 px for a 100 by 50 box.
            float xd = (zoomright - zoomleft) / 10;
            float yd = (zoombottom - zoomtop) / 10;

            // These nine lines join the left edge to the top edge at steps of xd and yd, filling
            // the upper-left half with parallel diagonals.
            canvas.drawLine(zoomleft, zoomtop + yd, zoomleft + xd, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 2, zoomleft + xd * 2, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 3, zoomleft + xd * 3, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 4, zoomleft + xd * 4, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 5, zoomleft + xd * 5, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 6, zoomleft + xd * 6, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 7, zoomleft + xd * 7, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 8, zoomleft + xd * 8, zoomtop, paintQLine);
            canvas.drawLine(zoomleft, zoomtop + yd * 9, zoomleft + xd * 9, zoomtop, paintQLine);
            // The main diagonal runs from bottom-left to top-right, then nine more join the bottom
            // edge to the right edge for the lower-right half, making 19 parallel lines in total.
            canvas.drawLine(zoomleft, zoombottom, zoomright, zoomtop, paintQLine);
            canvas.drawLine(zoomleft + xd, zoombottom, zoomright, zoomtop + yd, paintQLine);
            canvas.drawLine(zoomleft + xd * 2, zoombottom, zoomright, zoomtop + yd * 2, paintQLine);
            canvas.drawLine(zoomleft + xd * 3, zoombottom, zoomright, zoomtop + yd * 3, paintQLine);
            canvas.drawLine(zoomleft + xd * 4, zoombottom, zoomright, zoomtop + yd * 4, paintQLine);
            canvas.drawLine(zoomleft + xd * 5, zoombottom, zoomright, zoomtop + yd * 5, paintQLine);
            canvas.drawLine(zoomleft + xd * 6, zoombottom, zoomright, zoomtop + yd * 6, paintQLine);
            canvas.drawLine(zoomleft + xd * 7, zoombottom, zoomright, zoomtop + yd * 7, paintQLine);
            canvas.drawLine(zoomleft + xd * 8, zoombottom, zoomright, zoomtop + yd * 8, paintQLine);
            canvas.drawLine(zoomleft + xd * 9, zoombottom, zoomright, zoomtop + yd * 9, paintQLine);
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewSide);
        } else {
            // 画禁区
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewDotted);

            // These locals shadow the field offset. 21 / scale is the handle circle radius, 8 /
            // scale the half-size of the icon strokes and 6 / scale the half-size of the corner
            // squares, all shrinking in step as scale grows.
            float offset = 21 / scale;
            float offset2 = 8 / scale;
            float offset3 = 6 / scale;
            // Each rotation puts delete on one corner and move/resize on the opposite one, with
            // plain squares on the other two. onTouchEvent builds its hit areas at the same
            // corners, so the two must change together.
            if (roundNum == 90) {
                //右下点
                canvas.drawRect(zoomright - offset3, zoombottom - offset3, zoomright + offset3, zoombottom + offset3, paintRect);
                //左上点
                canvas.drawRect(zoomleft - offset3, zoomtop - offset3, zoomleft + offset3, zoomtop + offset3, paintRect);
                //删除 左下
                canvas.drawCircle(zoomleft, zoombottom, offset, paintDeletBg);
                // Two crossing lines make an X on the delete circle.
                canvas.drawLine(zoomleft - offset2, zoombottom - offset2, zoomleft + offset2, zoombottom + offset2, paintDelet);
                canvas.drawLine(zoomleft + offset2, zoombottom - offset2, zoomleft - offset2, zoombottom + offset2, paintDelet);
                //移动 右上
                canvas.drawCircle(zoomright, zoomtop, offset, paintMoveBg);
                // A diagonal with short strokes bent off each end draws a two-headed arrow on the
                // resize circle.
                canvas.drawLine(zoomright - offset2, zoomtop - offset2, zoomright + offset2, zoomtop + offset2, paintMove);
                canvas.drawLine(zoomright - offset2, zoomtop - offset2, zoomright - offset2, zoomtop, paintMove);
                canvas.drawLine(zoomright - offset2, zoomtop - offset2, zoomright, zoomtop - offset2, paintMove);
                canvas.drawLine(zoomright, zoomtop + offset2, zoomright + offset2, zoomtop + offset2, paintMove);
                canvas.drawLine(zoomright + offset2, zoomtop + offset2, zoomright + offset2, zoomtop, paintMove);
            } else if (roundNum == 180) {
                //右上
                canvas.drawRect(zoomright - offset3, zoomtop - offset3, zoomright + offset3, zoomtop + offset3, paintRect);
                //左下
                canvas.drawRect(zoomleft - offset3, zoombottom - offset3, zoomleft + offset3, zoombottom + offset3, paintRect);
                //删除 右下
                canvas.drawCircle(zoomright, zoombottom, offset, paintDeletBg);
                canvas.drawLine(zoomright - offset2, zoombottom - offset2, zoomright + offset2, zoombottom + offset2, paintDelet);
                canvas.drawLine(zoomright + offset2, zoombottom - offset2, zoomright - offset2, zoombottom + offset2, paintDelet);
                //移动 左上
                canvas.drawCircle(zoomleft, zoomtop, offset, paintMoveBg);
                canvas.drawLine(zoomleft - offset2, zoomtop - offset2, zoomleft + offset2, zoomtop + offset2, paintMove);
                canvas.drawLine(zoomleft - offset2, zoomtop - offset2, zoomleft - offset2, zoomtop, paintMove);
                canvas.drawLine(zoomleft - offset2, zoomtop - offset2, zoomleft, zoomtop - offset2, paintMove);
                canvas.drawLine(zoomleft, zoomtop + offset2, zoomleft + offset2, zoomtop + offset2, paintMove);
                canvas.drawLine(zoomleft + offset2, zoomtop + offset2, zoomleft + offset2, zoomtop, paintMove);
            } else if (roundNum == 270) {
                //右下点
                canvas.drawRect(zoomright - offset3, zoombottom - offset3, zoomright + offset3, zoombottom + offset3, paintRect);
                //左上点
                canvas.drawRect(zoomleft - offset3, zoomtop - offset3, zoomleft + offset3, zoomtop + offset3, paintRect);
                //删除 右上
                canvas.drawCircle(zoomright, zoomtop, offset, paintDeletBg);
                canvas.drawLine(zoomright - offset2, zoomtop - offset2, zoomright + offset2, zoomtop + offset2, paintDelet);
                canvas.drawLine(zoomright + offset2, zoomtop - offset2, zoomright - offset2, zoomtop + offset2, paintDelet);
                //移动 左下
                canvas.drawCircle(zoomleft, zoombottom, offset, paintMoveBg);
                canvas.drawLine(zoomleft - offset2, zoombottom - offset2, zoomleft + offset2, zoombottom + offset2, paintMove);
                canvas.drawLine(zoomleft - offset2, zoombottom - offset2, zoomleft - offset2, zoombottom, paintMove);
                canvas.drawLine(zoomleft - offset2, zoombottom - offset2, zoomleft, zoombottom - offset2, paintMove);
                canvas.drawLine(zoomleft, zoombottom + offset2, zoomleft + offset2, zoombottom + offset2, paintMove);
                canvas.drawLine(zoomleft + offset2, zoombottom + offset2, zoomleft + offset2, zoombottom, paintMove);
            } else {
                //右上
                canvas.drawRect(zoomright - offset3, zoomtop - offset3, zoomright + offset3, zoomtop + offset3, paintRect);
                //左下
                canvas.drawRect(zoomleft - offset3, zoombottom - offset3, zoomleft + offset3, zoombottom + offset3, paintRect);
                //删除 左上
                canvas.drawCircle(zoomleft, zoomtop, offset, paintDeletBg);
                canvas.drawLine(zoomleft - offset2, zoomtop - offset2, zoomleft + offset2, zoomtop + offset2, paintDelet);
                canvas.drawLine(zoomleft + offset2, zoomtop - offset2, zoomleft - offset2, zoomtop + offset2, paintDelet);
                //移动 右下
                canvas.drawCircle(zoomright, zoombottom, offset, paintMoveBg);
                canvas.drawLine(zoomright - offset2, zoombottom - offset2, zoomright + offset2, zoombottom + offset2, paintMove);
                canvas.drawLine(zoomright - offset2, zoombottom - offset2, zoomright - offset2, zoombottom, paintMove);
                canvas.drawLine(zoomright - offset2, zoombottom - offset2, zoomright, zoombottom - offset2, paintMove);
                canvas.drawLine(zoomright, zoombottom + offset2, zoomright + offset2, zoombottom + offset2, paintMove);
                canvas.drawLine(zoomright + offset2, zoombottom + offset2, zoomright + offset2, zoombottom, paintMove);
            }

        }


        if (strText != null) {
            if (roundNum == 90) {
                // For rotated maps the label follows a path. At 90 it is a zero-width rectangle
                // just right of the right edge, reaching from the bottom edge to above the top
                // edge by textSize / scale × character count × newHeight, and drawTextOnPath runs
                // the text along it.
                textRectF.set(zoomright + textSize / scale, zoombottom, zoomright + textSize / scale, zoomtop - textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 180) {
                // At 180 it is a zero-height rectangle one text size above the top edge, reaching
                // leftward from the right edge by textSize / scale × character count × newWidth.
                textRectF.set(zoomright, zoomtop - textSize / scale, zoomright - textSize / scale * strText.length() * newWidth, zoomtop - textSize / scale);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 270) {
                // At 270 it is a zero-width rectangle left of the left edge, running down from the
                // top edge by the same length computed with newHeight.
                textRectF.set(zoomleft - textSize / scale, zoomtop, zoomleft - textSize / scale, zoomtop + textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else {
                // Unrotated, the label sits under the bottom-left corner, one text size below the
                // bottom edge.
                canvas.drawText(strText, zoomleft, zoombottom + textSize / scale, paintText);
            }
        }
        canvas.restore();

    }


    /**
     * ACTION_DOWN returns false when the press misses both the rectangle and its handles, or when
     * it hits delete, so the rest of that gesture is not delivered here. Every other path returns
     * true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                // Hit areas are recomputed from the current edges on each press because moves and
                // resizes change the corners.
                rectFDel.setEmpty();
                rectFZoom.setEmpty();
                rectFMid.setEmpty();
                // Corners match the handles drawn for the same rotation in onDraw, e.g. at 90
                // delete is bottom-left and resize is top-right.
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


                // Delete is checked first and only while unselected. It marks the view destroyed,
                // posts the delete event, zeroes the geometry and declines the gesture.
                if (!isSelect && !rectFDel.isEmpty() && rectFDel.contains(event.getX(), event.getY())) {
                    YRLog.e("禁区设置选中  删除禁区 ", "   isDownMid=" + isDownMid + "   isZoom=" + isZoom);
                    isViewDestroy = true;
                    RxBus.get().post(BoLoUtils.MAP_VIEW_DELETE_FORBIDDEN, "true");
                    release();
                    return false;
                }
                // A press inside the rectangle starts a drag. The resize handle, checked next,
                // overrides that when both match, since the handle overlaps the corner.
                if (!rectFMid.isEmpty() && rectFMid.contains(event.getX(), event.getY())) {
                    isDownMid = true;
                    isZoom = false;
                } else {
                    isDownMid = false;
                }
                if (!isSelect && !rectFZoom.isEmpty() && rectFZoom.contains(event.getX(), event.getY())) {
                    isZoom = true;
                    isDownMid = false;
                } else {
                    isZoom = false;
                }

                if (!isDownMid && !isZoom) {  //  触摸不在其中
                    return false;
                }
                // Announces this view, by its creation time, as the one being edited. mode DRAG
                // then holds off setSelect until the gesture ends.
                RxBus.get().post(BoLoUtils.MAP_VIEW_SELECT_FORBIDDEN, tsLong + "");
                mode = DRAG;
                // Start point against which the first move step is measured.
                old_x_downNew = event.getX();
                old_y_downNew = event.getY();
                YRLog.e("禁区设置选中  isSelect= ", isSelect + "   isDownMid=" + isDownMid + "   isZoom=" + isZoom);
                break;

            // Any pointer lifting ends the gesture as far as setSelect is concerned. Offsets are
            // kept, so the next gesture continues from where this one stopped.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                //缩放
                if (isZoom) {
                    // Steps with the pointer outside the view's bounds are ignored.
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        // Candidate total resize offset: the pointer delta since the last accepted
                        // step plus the offset accepted so far.
                        float dx = event.getX() - old_x_downNew + old_translate_x_zoom;
                        float dy = event.getY() - old_y_downNew + old_translate_y_zoom;
                        // Each rotation checks that the dragged edge stays beyond the opposite
                        // base edge, and each axis is accepted on its own. At 90 the right and top
                        // edges move: with base left 100 and right 200, a total dx of -120 gives
                        // 80, not above 100, so the step is rejected and the width stays positive.
                        if (roundNum == 90) {
                            // 判断是否已经移到了边界
                            if ((zoomRightAdd + dx > zoomLeftAdd)) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }

                            if (zoomBottomAdd - dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 180) {
                            // 判断是否已经移到了边界
                            if ((zoomRightAdd - dx > zoomLeftAdd)) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }

                            if (zoomBottomAdd - dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 270) {
                            // 判断是否已经移到了边界
                            if ((zoomRightAdd - dx > zoomLeftAdd)) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }

                            if (zoomBottomAdd + dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else {
                            // 判断是否已经移到了边界
                            if ((zoomRightAdd + dx > zoomLeftAdd)) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();
                                old_translate_x_zoom = dxNewZoom;
                            }

                            if (zoomBottomAdd + dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();
                                old_translate_y_zoom = dyNewZoom;
                            }

                        }

                    }
                } else {
                    //移动
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        // Candidate total drag. It is kept only if the base edges shifted by it,
                        // with the resize offsets added as written for each edge, stay between 0
                        // and the view width and height. Otherwise the previous translation and
                        // start point remain.
                        float dx = event.getX() - old_x_downNew + old_translate_xNew;
                        float dy = event.getY() - old_y_downNew + old_translate_yNew;
                        //  判断是否已经移到了边界
                        if ((zoomBottomAdd + dy + dyNewZoom < getHeight() && zoomRightAdd + dx + dxNewZoom < getWidth())
                                && (zoomLeftAdd + dx + ((roundNum == 180 || roundNum == 270) ? dxNewZoom : 0) > 0 && zoomTopAdd + dy > 0)) {
                            dxNew = dx;
                            dyNew = dy;
                            old_x_downNew = event.getX();
                            old_y_downNew = event.getY();
                            old_translate_xNew = dxNew;
                            old_translate_yNew = dyNew;
                        }
                    }
                }

                // Rebuilds the edges as base + drag + resize. Which edges take the resize offset
                // follows the rotation: right and bottom at 0, right and top at 90, left and top
                // at 180, left and bottom at 270, matching the resize handle's corner.
                if (roundNum == 90) {
                    //上下翻转
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew;

                } else if (roundNum == 180) {
                    //左右上下
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew;
                } else if (roundNum == 270) {
                    //左右上下翻转
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;
                } else {
                    //原始
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;

                }

                // The label gives map distance as pixel span / pixels per unit × mapDis, rounded
                // to one decimal. With a width of 250 px, newWidth 2.5 and mapDis 0.05: 250 × 0.05
                // / 2.5 = 5, times 10 rounds to 50, and divided by 10 gives "5.0m".
                strText = (float) Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10 + "m X "
                        + (float) Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10 + "m";

                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;

        }

        return true;
    }

    /**
     * Shows an existing zone. The AreaFloat edges become both the base and the current rectangle,
     * used directly as view pixels without newWidth scaling, and the view is left selected
     * (hatched, no handles). A null af keeps the previous rectangle, and a parse failure is
     * printed and skips the label update.
     */
    public void setMapSize(int roundNum1, int width, int height, float newWidth1, float newHeight1, AreaFloat af, String mapDis1) {
        viewHeight = height;
        viewWidth = width;
        roundNum = roundNum1;
        newWidth = newWidth1;
        newHeight = newHeight1;

        try {
            if (af != null) {
                initLeft = af.getLeftX();
                initTop = af.getTopY();
                initRight = af.getRightX();
                initBottom = af.getBottomY();

                zoomleft = zoomLeftAdd = initLeft;
                zoomtop = zoomTopAdd = initTop;
                zoomright = zoomRightAdd = initRight;
                zoombottom = zoomBottomAdd = initBottom;
            }

            // A null or empty string keeps the current mapDis.
            if (mapDis1 != null && !mapDis1.equals("")) {
                mapDis = Float.parseFloat(mapDis1) / 1000;
            }

            strText = (float) Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10 + "m X "
                    + (float) Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10 + "m";


        } catch (Exception e) {
            e.printStackTrace();
        }
        YRLog.e("禁区设置选中  setMapSize  isSelect=", isSelect + "");
        // Existing zones start selected, the opposite of the second overload.
        isSelect = true;
        invalidate();
    }

    /**
     * Places a zone for editing and leaves it unselected, so its handles show. The init edges are
     * scaled by newWidth/newHeight and shifted by offsetCenterX/Y into view pixels. If a listed
     * region lies inside that rectangle, the zone is instead placed relative to the last non-empty
     * region.
     */
    public void setMapSize(int roundNum1, int getWidth, int getHeight, float newWidth1, float newHeight1, List<Region> listHome, float offsetCenterX,
                           float offsetCenterY, String width0, String height0, int index, String mapDis1) {
        viewHeight = getHeight;
        viewWidth = getWidth;
        roundNum = roundNum1;
        try {

            if (mapDis1 != null && !mapDis1.equals("")) {
                mapDis = Float.parseFloat(mapDis1) / 1000;
            }

            // Only with index -1 and both map sizes given is a new 100-unit square centred on the
            // map; otherwise the init edges from before are reused.
            if (index == -1) {
                if (width0 != null && height0 != null && !width0.equals("") && !height0.equals("")) {

                    float mapWidth = Float.parseFloat(width0);
                    float mapHeight = Float.parseFloat(height0);

                    // E.g. a 400 by 300 map gives 150..250 across and 100..200 down, in map units.
                    initLeft = mapWidth / 2 - 50f;
                    initTop = mapHeight / 2 - 50f;
                    initRight = mapWidth / 2 + 50f;
                    initBottom = mapHeight / 2 + 50f;
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        newWidth = newWidth1;
        newHeight = newHeight1;

        // A region counts as inside when its bounds lie within the scaled default rectangle
        // widened by 1 px on each side; for a default spanning 100..200 px across, bounds of
        // 99..201 still match.
        if (listHome != null && listHome.size() > 0) {
            for (int i = 0; i < listHome.size(); i++) {
                if (listHome.get(i).getBounds().left < (initLeft * newWidth) - offsetCenterX - 1 || listHome.get(i).getBounds().right > (initRight * newWidth) - offsetCenterX + 1
                        || listHome.get(i).getBounds().top < (initTop * newHeight) - offsetCenterY - 1 || listHome.get(i).getBounds().bottom > (initBottom * newHeight) - offsetCenterY + 1) {
                } else {
                    isViewInSide = true;
                }
            }
        }
        // With no region inside, the scaled init rectangle is used. E.g. initLeft 150, newWidth 2
        // and offsetCenterX 50 give a left edge of 250 px.
        if (!isViewInSide) {
            zoomleft = zoomLeftAdd = (initLeft * newWidth) - offsetCenterX;
            zoomtop = zoomTopAdd = (initTop * newHeight) - offsetCenterY;
            zoomright = zoomRightAdd = (initRight * newWidth) - offsetCenterX;
            zoombottom = zoomBottomAdd = (initBottom * newHeight) - offsetCenterY;

        } else if (listHome != null && listHome.size() > 0) {
            // Walks from the end so that the last non-empty region's bounds become the anchor.
            for (int i = listHome.size() - 1; i >= 0; i--) {
                if (listHome.get(i).getBounds().isEmpty()) {
                    continue;
                }
                oldleft = listHome.get(i).getBounds().left;
                oldtop = listHome.get(i).getBounds().top;
                oldright = listHome.get(i).getBounds().right;
                oldbottom = listHome.get(i).getBounds().bottom;
                break;
            }
            String areaType = "36";
            if (TextUtils.equals("2", areaType)) {
                if (oldbottom + newHeight * 40 < viewHeight && oldright + newWidth * 40 < viewWidth) {
                    zoomleft = zoomLeftAdd = oldleft + newWidth * 35;
                    zoomtop = zoomTopAdd = oldtop + newHeight * 35;
                    zoomright = zoomRightAdd = oldright + newWidth * 35;
                    zoombottom = zoomBottomAdd = oldbottom + newHeight * 35;
                } else {
                    zoomleft = zoomLeftAdd = oldleft;
                    zoomtop = zoomTopAdd = oldtop;
                    zoomright = zoomRightAdd = oldright;
                    zoombottom = zoomBottomAdd = oldbottom;
                }
            } else {
                // Offsets the copy 35 map units (newWidth × 35 px) down and right when the anchor
                // still has 40 units plus the label height before the view's bottom and right
                // edges; otherwise the zone is placed exactly over the anchor.
                if (oldbottom + textSize + newHeight * 40 < viewHeight && oldright + textSize + newWidth * 40 < viewWidth) {
                    zoomleft = zoomLeftAdd = oldleft + newWidth * 35;
                    zoomtop = zoomTopAdd = oldtop + newHeight * 35;
                    zoomright = zoomRightAdd = oldright + newWidth * 35;
                    zoombottom = zoomBottomAdd = oldbottom + newHeight * 35;
                } else {
                    zoomleft = zoomLeftAdd = oldleft;
                    zoomtop = zoomTopAdd = oldtop;
                    zoomright = zoomRightAdd = oldright;
                    zoombottom = zoomBottomAdd = oldbottom;
                }
            }
        }


        // Same label formula as in onTouchEvent, using the newly placed edges.
        strText = (float) Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10 + "m X "
                + (float) Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10 + "m";

        YRLog.e("禁区设置选中  setMapSize222   isSelect=", isSelect + "");
        isSelect = false;
        invalidate();

    }

    /**
     * Only a changed scale does any work. Strokes, label size and the hit-area half-size are
     * divided by it, e.g. at scale 2 strokes become 1.5 and 1 px and offset becomes 21.
     */
    public void setScale(float currentScale) {

        if (this.scale != currentScale) {
            this.scale = currentScale;
            paintViewDotted.setStrokeWidth(3 / this.scale);
            paintViewSide.setStrokeWidth(3 / this.scale);
            paintQLine.setStrokeWidth(3 / this.scale);
            paintMove.setStrokeWidth(2 / this.scale);
            paintDelet.setStrokeWidth(2 / this.scale);
            paintText.setTextSize(textSize / this.scale);
            offset = 42 / this.scale;
            invalidate();
        }

    }

    /**
     * Ignored while a gesture is in progress, i.e. between a consumed ACTION_DOWN and the next up,
     * cancel or pointer-up, so a selection change cannot restyle the zone mid-drag.
     */
    public void setSelect(boolean isSel) {
        YRLog.e("禁区设置选中  setSelect222   isSelect=", isSel + "   mode=" + mode);
        if (mode == NONE) {
            this.isSelect = isSel;
            invalidate();
        }

    }


    /**
     * Same as setSelect, but applies even during a gesture.
     */
    public void setForSelect(boolean isSel) {
        YRLog.e("禁区设置选中  setSelect222   isSelect=", isSel + "   mode=" + mode);
        this.isSelect = isSel;
        invalidate();

    }

    public boolean isSelect() {
        return isSelect;
    }


    /**
     * Marks the view destroyed so onDraw stops, resets the outline and fill paints, and zeroes
     * every offset and every base and current edge, so getMapcoordinate then returns null.
     */
    public void release() {

        isViewDestroy = true;

        old_translate_x_zoom = 0;
        old_translate_y_zoom = 0;
        paintViewDotted.reset();
        paintViewBg.reset();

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
     * Accumulated resize offsets at the last accepted step; these are the resize counterparts of
     * old_translate_xNew and old_translate_yNew.
     */
    private float old_translate_x_zoom = 0;
    private float old_translate_y_zoom = 0;

    //禁区缩放参数
    private float dxNewZoom = 0;
    /**
     * Resize offset added to the edges on the handle's side.
     */
    private float dyNewZoom = 0;

    /**
     * mode is DRAG from a consumed ACTION_DOWN until up, cancel or pointer-up; setSelect reads it.
     */
    private final int NONE = 0;
    private final int DRAG = 1;
    private int mode = NONE;


    /**
     * Converts the current rectangle to map units as "left,top;right,bottom", truncating toward
     * zero and clamping negatives to 0; e.g. a left edge of 250 px with newWidth 2.5 gives 100.
     * Returns null when right and bottom both come out 0, as after release.
     */
    public String getMapcoordinate() {

        int left = (int) (zoomleft / newWidth);
        int right = (int) (zoomright / newWidth);
        int top = (int) (zoomtop / newHeight);
        int bottom = (int) (zoombottom / newHeight);

        if (left < 0)
            left = 0;
        if (right < 0)
            right = 0;
        if (top < 0)
            top = 0;
        if (bottom < 0)
            bottom = 0;
        if (right > 0 || bottom > 0) {
            return left + "," + top + ";" + right + "," + bottom;
        }
        return null;
    }

    /**
     * Creation time in milliseconds, set by init; it serves as this view's id in the select event
     * and in the getters below.
     */
    public Long tsLong;


    public boolean IsDestroy() {
        return isViewDestroy;
    }

    public String getCurrentTimeMillis() {
        return tsLong.toString();

    }

    /**
     * Integer-truncated copy of the current rectangle in view pixels, written into the shared
     * regionEnd.
     */
    public Region getEndRegion() {
        regionEnd.setEmpty();
        regionEnd.set((int) zoomleft, (int) zoomtop, (int) zoomright, (int) zoombottom);
        return regionEnd;
    }

    /**
     * True once any ACTION_DOWN has reached this view; nothing in this class clears it.
     */
    public boolean isTouchView() {
        return isTouch;
    }

    public long getTsLong() {
        return tsLong;
    }


}
