/*
 * Lets the user draw one straight split line over a region, then move it, drag its end, or delete
 * it, and reports the result in the coordinate space set by setViewCoefficient. A fresh stroke
 * traces linePath freehand while the finger moves. On release that path is replaced by a straight
 * segment from start to end, and the view shows a delete handle at the start and a move handle at
 * the end, each backed by a hit rectangle. On each down, onTouchEvent decides whether the touch is
 * outside, on the delete handle, on the end handle, on the line body, or starts a new line, and
 * the move and up branches act on the flags it leaves. Endpoint coordinates of zero mean no line
 * exists.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.SplitRegionListener;
import com.dalritro.blap.listener.SplitTouchListener;

public class SplitView extends View {

    private Paint paintViewDotted,paintPath,paintDelBg,paintDel,paintMoveBg,paintMove;
    /**
     * Line endpoints in view pixels. All four are zero when there is no line, and onDraw and
     * ACTION_UP treat a value of zero or below as absent.
     */
    private float startLineX,startLineY,endLineX,endLineY;
    private PathMeasure mPathMeasure;
    private int mPathLength;
    private boolean isZoom,isDownMid;
    private Path linePath;
    /**
     * rectF is the region supplied by setViewCoefficient. rectFDel and rectFZoom are squares of
     * side 2 * spaceSize around the start and end points; they are set only once a committed line
     * exists and are emptied by startView.
     */
    private RectF rectF,rectFDel,rectFZoom;
    /**
     * Touch tolerance in pixels: a point on the path counts as hit when it lies within this
     * distance of the touch on both axes.
     */
    private float spaceSize = 10;
    private float[] mCurrentPosition = new float[2];
    private SplitTouchListener mSplitTouchListener;
    /**
     * Captured once when the instance is created; getCurrentTimeMillis returns this value, not the
     * time of the call.
     */
    private Long tsLong = System.currentTimeMillis();
    private int viewHeight = 0,viewWidth=0;
    private static final String TAG = "SplitView";
    private final int DRAG = 1;	//拖动
    private final int ZOOM = 2;	//拉伸
    private final int NONE = 0; //无状态
    private int mode = NONE;		//默认无状态
    /**
     * Scale set by setScale; stroke widths and handle sizes are divided by it.
     */
    private float scale = 1.0f;
    /**
     * Divisors that convert view pixels into the coordinates reported through the region listener
     * and by getPosS and getPosE.
     */
    private float widthCoefficient = 0.0f,heightCoefficient=0.0f;
    /**
     * Last touch position and the translation accumulated since ACTION_DOWN, kept separately for
     * the end-handle drag (the _zoom pair) and the whole-line move (the New pair).
     */
    private float old_x_downNew = 0,old_y_downNew = 0,old_translate_x_zoom = 0,old_translate_y_zoom = 0,
            old_translate_xNew = 0,old_translate_yNew = 0;
    /**
     * Snapshot of the endpoints taken at ACTION_DOWN or on commit; moves add the accumulated
     * translation to these, not to the live endpoints.
     */
    private float zoomRightAdd = 0,zoomBottomAdd = 0,zoomLeftAdd = 0,zoomTopAdd = 0;
    private SplitRegionListener mRegionListener;
    /**
     * Set when a gesture starts outside every hit area. ACTION_MOVE is then ignored, and ACTION_UP
     * reports a tap to the split touch listener.
     */
    private boolean isTouchOutSide = false;

    public SplitView(Context context) {
        super(context);
        init();
    }

    public SplitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Creates the paints and reusable geometry once. The dash pattern is 6 on and 8 off, and
     * paintViewDotted is only configured here.
     */
    public void init(){
        paintViewDotted = new Paint();
        paintViewDotted.setColor(getResources().getColor(R.color.map_forbidden));
        paintViewDotted.setAntiAlias(true);
        paintViewDotted.setStyle(Paint.Style.STROKE);
        paintViewDotted.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));
        paintViewDotted.setStrokeWidth(3);

        paintDelBg = new Paint();
        paintDelBg.setAntiAlias(true);
        paintDelBg.setColor(getResources().getColor(R.color.region_delet_bg));

        paintDel = new Paint();
        paintDel.setAntiAlias(true);
        paintDel.setStrokeWidth(2);
        paintDel.setColor(getResources().getColor(R.color.region_delet));

        paintMoveBg = new Paint();
        paintMoveBg.setAntiAlias(true);
        paintMoveBg.setColor(getResources().getColor(R.color.region_move_bg));

        paintMove = new Paint();
        paintMove.setAntiAlias(true);
        paintMove.setStrokeWidth(2);
        paintMove.setColor(getResources().getColor(R.color.region_move));

        paintPath = new Paint();
        paintPath.setColor(getResources().getColor(R.color.split_color));
        paintPath.setStrokeWidth(3);
        paintPath.setStyle(Paint.Style.STROKE);
        paintPath.setStrokeJoin(Paint.Join.ROUND);
        paintPath.setAntiAlias(true);

        rectFDel = new RectF();
        rectFZoom = new RectF();
        rectF = new RectF();
        linePath = new Path();
        mPathMeasure = new PathMeasure();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes from setViewCoefficient rather than from the measure specs, so the view
        // measures 0 by 0 until that is called.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Nothing is drawn unless a start point exists.
        if(startLineX > 0 && startLineY > 0) {
            // Committed or adjusted lines are drawn as a straight segment with handles. While a
            // fresh stroke is being drawn (mode DRAG or ZOOM with neither flag set), the raw
            // traced path is drawn instead.
            if(isZoom || mode == NONE || isDownMid) {
                // A line shorter than 10 px on both axes is not drawn and its endpoints are
                // cleared, so the next down starts a new line.
                if(Math.abs(endLineX - startLineX) > 10 || Math.abs(endLineY - startLineY) > 10) {
                    canvas.drawLine(startLineX,startLineY,endLineX,endLineY, paintPath);
                    // Dividing by scale keeps radius times scale at 21 and arm times scale at 8;
                    // at scale 2 the radius is 10.5 and the arm is 4.
                    float radius = 21.0f/scale;
                    float half = 8.0f/scale;
                    // Start handle: a filled circle with an X, drawn where the delete hit area
                    // rectFDel lies.
                    canvas.drawCircle(startLineX,startLineY,radius,paintDelBg);
                    canvas.drawLine(startLineX - half,startLineY - half,startLineX + half,
                        startLineY + half,paintDel);
                    canvas.drawLine(startLineX + half,startLineY - half,startLineX - half,
                        startLineY + half,paintDel);
                    // End handle: a filled circle with a diagonal and two corner brackets, drawn
                    // where the resize hit area rectFZoom lies.
                    canvas.drawCircle(endLineX,endLineY,radius,paintMoveBg);
                    canvas.drawLine(endLineX - half,endLineY - half,endLineX + half,
                        endLineY + half,paintMove);
                    canvas.drawLine(endLineX - half,endLineY - half,endLineX - half,
                        endLineY,paintMove);
                    canvas.drawLine(endLineX - half,endLineY - half,endLineX,
                        endLineY - half,paintMove);
                    canvas.drawLine(endLineX,endLineY + half,endLineX + half,
                        endLineY + half,paintMove);
                    canvas.drawLine(endLineX + half,endLineY + half,endLineX + half,
                        endLineY,paintMove);
                } else {
                    startLineX = startLineY = endLineX = endLineY = 0;
                }
            } else {
                if(!linePath.isEmpty()) {
                    canvas.drawPath(linePath, paintPath);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                // First pass: checks whether the touch lies within spaceSize of any point sampled
                // at each whole pixel of length along the current path.
                boolean isDownLine = false;
                if(!linePath.isEmpty()) {
                    mPathMeasure.setPath(linePath,false);
                    mPathLength = (int) mPathMeasure.getLength();
                    for (int i = 0; i < mPathLength; i++) {
                        mPathMeasure.getPosTan(i, mCurrentPosition, null);
                        if(mCurrentPosition[0] > event.getX() - spaceSize && mCurrentPosition[0] < event.getX() + spaceSize) {
                            if(mCurrentPosition[1] > event.getY() - spaceSize && mCurrentPosition[1] < event.getY() + spaceSize) {
                                isDownLine = true;
                                break;
                            }
                        }
                    }
                }
                // The gesture goes on only if it starts on the region, on the line, or on either
                // handle.
                if((!rectF.isEmpty() && rectF.contains(event.getX(),event.getY()))
                    || isDownLine || (!rectFZoom.isEmpty()
                    && rectFZoom.contains(event.getX(),event.getY())) || (!rectFDel.isEmpty()
                    && rectFDel.contains(event.getX(),event.getY()))){
                    //岛区域内
                    isTouchOutSide = false;
                } else {
                    // Any other down clears the drag flags and stops here; the later MOVE is
                    // skipped and UP reports the tap.
                    isZoom = isDownMid = false;
                    if(!rectF.contains(event.getX(),event.getY())) {
                        isTouchOutSide = true;
                    }
                    break;
                }
                // Delete handle: tells the listener the region is gone (zeros and false), clears
                // everything, and returns false so the rest of the gesture is not delivered.
                if(!rectFDel.isEmpty() && rectFDel.contains(event.getX(),event.getY())) {
                    if(mRegionListener != null) {
                        mRegionListener.onRegionListener(0,0,0,0,false);
                    }
                    startView();
                    return false;
                }
                mPathMeasure.setPath(linePath,false);
                mPathLength = (int) mPathMeasure.getLength();
                // This second pass skips the last 10 px of the path, so a touch near the end
                // handle is not taken as grabbing the line body. isDownMid stays false unless a
                // sample matches.
                for (int i = 0; i < mPathLength - 10; i++) {
                    mPathMeasure.getPosTan(i, mCurrentPosition, null);
                    if(mCurrentPosition[0] > event.getX() - spaceSize && mCurrentPosition[0] < event.getX() + spaceSize) {
                        if(mCurrentPosition[1] > event.getY() - spaceSize && mCurrentPosition[1] < event.getY() + spaceSize) {
                            isDownMid = true;
                            isZoom = false;
                            break;
                        }
                    }
                    isDownMid = false;
                }
                // When both the body and the end handle match, the end handle wins.
                if(!rectFZoom.isEmpty() && rectFZoom.contains(event.getX(),event.getY())){
                    isZoom = true;
                    isDownMid = false;
                } else {
                    isZoom = false;
                }
                mode = DRAG;
                // Moving or resizing: records the touch and snapshots the endpoints, and clears
                // the accumulated translation so MOVE measures from here.
                if(isDownMid || isZoom) {
                    old_x_downNew = event.getX();
                    old_y_downNew = event.getY();
                    zoomRightAdd = endLineX;
                    zoomBottomAdd = endLineY;
                    zoomLeftAdd = startLineX;
                    zoomTopAdd = startLineY;
                    old_translate_x_zoom = old_translate_y_zoom = old_translate_xNew = old_translate_yNew = 0;
                } else {
                    // No line yet: starts a one-point path at the touch, which MOVE then extends.
                    if (startLineX == 0 && startLineY == 0 && endLineX == 0 && endLineY == 0) {
                        linePath.reset();
                        endLineX = startLineX = event.getX();
                        endLineY = startLineY = event.getY();
                        linePath.moveTo(startLineX, startLineY);
                        linePath.lineTo(startLineX, startLineY);
                        old_x_downNew = event.getX();
                        old_y_downNew = event.getY();
                    } else {
                        // A line exists and the touch is on the region but off the line and
                        // handles, so the gesture is declined.
                        mode = NONE;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(!isTouchOutSide) {
                    // Switching from DRAG to ZOOM makes onDraw show the traced path during a fresh
                    // stroke.
                    mode = ZOOM;
                    if(isZoom || isDownMid) {
                        if(isZoom) {
                            // The accumulated offset equals the total movement since down. With
                            // down at x 100 and moves to 105 then 112, the offset is 5 then 12, so
                            // endLineX becomes its snapshot plus 12 while the start point stays
                            // put.
                            float xNew = event.getX() - old_x_downNew + old_translate_x_zoom;
                            float yNew = event.getY() - old_y_downNew + old_translate_y_zoom;
                            old_translate_x_zoom = xNew;
                            old_translate_y_zoom = yNew;
                            old_x_downNew = event.getX();
                            old_y_downNew = event.getY();
                            endLineX = zoomRightAdd + old_translate_x_zoom;
                            endLineY = zoomBottomAdd + old_translate_y_zoom;
                        } else {
                            // Same accumulation as the end-handle drag, but applied to both
                            // snapshot endpoints, which translates the whole line.
                            float xNew = event.getX() - old_x_downNew + old_translate_xNew;
                            float yNew = event.getY() - old_y_downNew + old_translate_yNew;
                            old_x_downNew = event.getX();
                            old_y_downNew = event.getY();
                            old_translate_xNew = xNew;
                            old_translate_yNew = yNew;
                            startLineX = zoomLeftAdd + old_translate_xNew;
                            startLineY = zoomTopAdd + old_translate_yNew;
                            endLineX = zoomRightAdd + old_translate_xNew;
                            endLineY = zoomBottomAdd + old_translate_yNew;
                        }
                    } else {
                        // Fresh stroke: extends the traced path and moves the end point with the
                        // finger.
                        linePath.lineTo(event.getX(), event.getY());
                        endLineX = event.getX();
                        endLineY = event.getY();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that started outside, or a line under 5 px on both axes, counts as a
                // tap and is passed on with the up position.
                if (isTouchOutSide || (startLineX > 0 && startLineY > 0 && endLineX > 0 && endLineY > 0
                        && Math.abs(endLineX - startLineX) < 5 && Math.abs(endLineY - startLineY) < 5)) {
                    mSplitTouchListener.onActionUpListener(event.getX(), event.getY());
                }
                if (!isTouchOutSide) {
                    // Commit: isZoom true with mode NONE makes onDraw show the straight line and
                    // handles. The path is rebuilt as one straight segment, which drops the
                    // freehand trace.
                    isZoom = true;
                    isDownMid = false;
                    mode = NONE;
                    zoomRightAdd = endLineX;
                    zoomBottomAdd = endLineY;
                    zoomLeftAdd = startLineX;
                    zoomTopAdd = startLineY;
                    linePath.reset();
                    linePath.moveTo(startLineX, startLineY);
                    linePath.lineTo(endLineX, endLineY);
                    // A line longer than 10 px on either axis gets its handle hit squares. A
                    // shorter one is discarded, and if a committed line existed before (rectFZoom
                    // set), the listener is told it was removed.
                    if (startLineX > 0 && startLineY > 0 && endLineX > 0 && endLineY > 0
                            && (Math.abs(endLineX - startLineX) > 10 || Math.abs(endLineY - startLineY) > 10))
                    {
                        rectFZoom.setEmpty();
                        rectFDel.setEmpty();
                        rectFDel.set(startLineX - spaceSize, startLineY - spaceSize, startLineX + spaceSize, startLineY + spaceSize);
                        rectFZoom.set(endLineX - spaceSize, endLineY - spaceSize, endLineX + spaceSize, endLineY + spaceSize);
                    } else {
                        if (mRegionListener != null && !rectFZoom.isEmpty()) {
                            mRegionListener.onRegionListener(0,0,0,0,false);
                        }
                        startView();
                    }
                    invalidate();
                    // Reports the committed line in converted coordinates: with widthCoefficient
                    // 2, a startLineX of 300 is sent as 150. If startView just cleared a short
                    // line, this check fails and nothing is sent.
                    if (mRegionListener != null
                            && (Math.abs(endLineX - startLineX) > 10 || Math.abs(endLineY - startLineY) > 10))
                    {
                        int l = Math.round(startLineX / widthCoefficient);
                        int t = Math.round(startLineY / heightCoefficient);
                        int r = Math.round(endLineX / widthCoefficient);
                        int b = Math.round(endLineY / heightCoefficient);
                        mRegionListener.onRegionListener(l, t, r, b, true);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming, except where a branch above
        // returned false.
        return true;
    }

    /**
     * Acts only on a change. Widths are divided by the scale so that width times scale stays 3 for
     * the line and 2 for the handle marks.
     */
    public void setScale(float s){
        if(scale != s){
            scale = s;
            paintPath.setStrokeWidth(3f/scale);
            paintDel.setStrokeWidth(2f/scale);
            paintMove.setStrokeWidth(2f/scale);
            invalidate();
        }
    }

    /**
     * Places a line in code as if it had been committed: it sets the snapshots for later moves,
     * the straight path and the handle hit squares, and calls no listener.
     */
    public void setLineToBound(float sX,float sY,float eX,float eY){
        startLineX = sX;
        startLineY = sY;
        endLineX = eX;
        endLineY = eY;
        zoomRightAdd = endLineX;
        zoomBottomAdd = endLineY;
        zoomLeftAdd = startLineX;
        zoomTopAdd = startLineY;
        old_x_downNew = old_y_downNew = old_translate_x_zoom = old_translate_y_zoom = old_translate_xNew
                = old_translate_yNew = 0;
        linePath.reset();
        linePath.moveTo(startLineX, startLineY);
        linePath.lineTo(endLineX, endLineY);
        mPathMeasure.setPath(linePath,false);
        mPathLength = (int) mPathMeasure.getLength();
        rectFZoom.setEmpty();
        rectFDel.setEmpty();
        rectFDel.set(startLineX - spaceSize,startLineY - spaceSize,startLineX + spaceSize,startLineY + spaceSize);
        rectFZoom.set(endLineX - spaceSize,endLineY - spaceSize,endLineX + spaceSize,endLineY + spaceSize);
        invalidate();
    }

    /**
     * Clears the line, path, handles, flags and tracking state; the region rectF and the
     * coefficients are kept.
     */
    public void startView(){
        isZoom = isDownMid = false;
        mPathLength = 0;
        linePath.reset();
        startLineX = startLineY = endLineX = endLineY = 0;
        old_x_downNew = old_y_downNew = old_translate_x_zoom = old_translate_y_zoom = old_translate_xNew
             = old_translate_yNew = zoomRightAdd = zoomBottomAdd = zoomLeftAdd = zoomTopAdd = 0;
        rectFDel.setEmpty();
        rectFZoom.setEmpty();
        invalidate();
    }

    /**
     * Supplies the region used for hit testing, the divisors for reported coordinates, and the
     * size that onMeasure returns.
     */
    public void setViewCoefficient(int vWidth,int vHeight,float wCoefficient,float hCoefficient,RectF r){
        rectF = r;
        widthCoefficient = wCoefficient;
        heightCoefficient = hCoefficient;
        viewWidth = vWidth;
        viewHeight = vHeight;
        invalidate();
    }

    public String getCurrentTimeMillis(){
        return tsLong.toString();
    }

    /**
     * Start point as x,y in converted coordinates, each rounded to the nearest integer.
     */
    public String getPosS(){
        int x = Math.round(startLineX / widthCoefficient);
        int y = Math.round(startLineY / heightCoefficient);
        return x + "," + y;
    }

    /**
     * End point in the same form as getPosS.
     */
    public String getPosE(){
        int x = Math.round(endLineX / widthCoefficient);
        int y = Math.round(endLineY / heightCoefficient);
        return x + "," + y;
    }

    public void setRegionListener(SplitRegionListener regionListener){
        mRegionListener = regionListener;
    }

    public void setSplitTouchListener(SplitTouchListener splitTouchListener){
        mSplitTouchListener = splitTouchListener;
    }

    /**
     * Builds a new straight segment from the current endpoints and samples it at each whole pixel
     * of length, returning true as soon as a sample lies in rectF. A length below 1, no line, or
     * an empty region gives false.
     */
    public boolean isRegionContainLine(){
        PathMeasure pathMeasure = new PathMeasure();
        float[] currentPosition = new float[2];
        Path path = new Path();
        path.moveTo(startLineX, startLineY);
        path.lineTo(endLineX, endLineY);
        pathMeasure.setPath(path,false);
        int pathLength = (int) pathMeasure.getLength();
        if (pathLength > 0 && !rectF.isEmpty()) {
            for (int i = 0; i < pathLength; i++) {
                pathMeasure.getPosTan(i, currentPosition, null);
                if (rectF.contains(currentPosition[0], currentPosition[1])) {
                    return true;
                }
            }
        }
        return false;
    }
}
