/*
 * Draws a square robot map on a View: free-space and obstacle paths, an optional track line, a
 * charger marker, the robot dot and a selected area with a rotated pin, all under one
 * zoom-then-pan transform. Callers feed data through setPathObstacle, setCharge, setPointArea and
 * setViewRotation, which turn map units into pixels as side * value / mapCoefficient, so
 * onSizeChanged must set Width and Height first or every position becomes zero. onTouchEvent
 * changes the shared dx, dy and scale that onDraw applies, with zoom kept between 1 and 3. release
 * resets the transform and recycles both bitmaps.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.MoveChangedListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.utils.YRLog;

public class ESMapView extends View {
    private Paint paintBot = null;
    private Paint paintEmpty = null;
    private Paint paintObstacle = null;
    private Paint paintLine = null;
    private Paint locationPaint, locationRectPaint = null;
    private Paint paintPartition = null;
    private Paint paintReplaceObstracle = null;
    private Paint paintCharge = null, paintCharge1 = null;
    private Paint paintBoundary, paintRound = null;
    private Bitmap mRobotBitmap = null;
    private Bitmap mChargingBitmap = null;
    private boolean isHaveCharge = false;
    /**
     * Charger centre in view pixels, set by setCharge and read only while isHaveCharge is true.
     */
    private float charge_x, charge_y = 0;

    /**
     * Pan offsets in unscaled units, because onDraw translates after scaling: at scale 3 a 30 px
     * finger drag changes dx by 10.
     */
    private float dx, dy = 0;
    private float scale = 1;
    /**
     * Last finger position and last pan offset, both divided by scale; each drag move adds its
     * delta onto these.
     */
    private float old_x_down, old_y_down, old_translate_x, old_translate_y = 0;
    /**
     * Zoom baseline: a pinch multiplies oldScale by how much the finger spacing grew since
     * oldDist.
     */
    private float oldScale = 3;
    private float oldDist = 3;

    private ViewOnMeasureListener onMeasureListener;

    private Bitmap mCacheBitmap;
    private final int DRAG = 1;    /** 拖拽**/
    private final int ZOOM = 2;    /** 缩放**/
    private final int NONE = 0;    /** 不改变**/
    private int mode = NONE;
    /**
     * Map units across one side of the square: with Width 800, a map x of 50 lands at 800 * 50 /
     * 100 = 400 px.
     */
    private float mapCoefficient = 100;//比例系数
    private PointF mid = new PointF();  // 两点中心点
    /**
     * Side of the square map area after onSizeChanged, not the raw view size.
     */
    public int Height = 0;
    public int Width = 0;
    private int degree = 0;
    private Matrix degreeMatrix = new Matrix();

    private Path pathLine = new Path();
    private Path pathEmpty = new Path();
    private Path pathObstacle = new Path(), pathObstacleLine = new Path();
    private Path pathDeletePoint = new Path();
    private Path mindCirclePath = new Path();
    private Path locationPath = new Path();
    private Path pathCharge = new Path();
    private float robotX = 0;// 机器人X坐标
    private float robotY = 0;// 机器人y坐标
    private boolean isShowTrack;// 是否显示清扫地图的运行轨迹
    private boolean isCloseLocation = false;
    private Matrix matrixPath = new Matrix();
    private boolean isCloseTouch = false;

    private int mRotation;// 机器人旋转角度
    private PointArea mPointArea;//分区域数据
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;
    private CoordinateListener coordinateListener;
    private MoveChangedListener moveChangedListener;
    private boolean isControlBoundary = true;
    boolean closeLocation = true;
    /**
     * How much wider than tall the view is; auto-fit in setPathObstacle adds a fifth of it to dx.
     */
    private int widthDieffence = 0;
    /**
     * "1" picks the general palette in setMapType and any other value the vslam palette; must not
     * be null, since onDraw and setMapType call equals on it.
     */
    private String mapType = "1";//1则是全景模式

    public ESMapView(Context context) {
        super(context);
        init(context);
    }

    public ESMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ESMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor; decodes both bitmaps and builds the paints, which start with
     * the vslam colours until setMapType runs.
     */
    public void init(Context context) {
        mRobotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.device_jqr);
        mChargingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.device_cdq);

        paintBot = new Paint();
        paintBot.setAntiAlias(true);

        paintObstacle = new Paint();
        paintObstacle.setAntiAlias(true);
        paintObstacle.setStyle(Paint.Style.FILL);
        paintObstacle.setColor(getResources().getColor(R.color.map_zhangai_vslam));

        paintEmpty = new Paint();
        paintEmpty.setStyle(Paint.Style.FILL);
        paintEmpty.setAntiAlias(true);
        paintEmpty.setColor(getResources().getColor(R.color.map_kong_vslam));

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paintLine.setColor(getResources().getColor(R.color.map_line));
        paintLine.setStrokeWidth(1f);//线宽
        paintLine.setStrokeJoin(Paint.Join.ROUND);//设置接头的形状
        paintLine.setAntiAlias(true);//抗锯齿
        paintLine.setStyle(Paint.Style.STROKE);//设置空心

        paintReplaceObstracle = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paintReplaceObstracle.setColor(getResources().getColor(R.color.map_kong_vslam));
        paintReplaceObstracle.setStrokeWidth(10f);//线宽
        paintReplaceObstracle.setStrokeCap(Paint.Cap.SQUARE);//设置线帽的形状
        paintReplaceObstracle.setAntiAlias(true);//抗锯齿
        paintReplaceObstracle.setStyle(Paint.Style.STROKE);//设置空心

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.tv_red));
        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.tv_red));

        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));

        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);

        paintRound = new Paint();
        paintRound.setAntiAlias(true);
        paintRound.setColor(getResources().getColor(R.color.map_robot));

        paintBoundary = new Paint();
        paintBoundary.setAntiAlias(true);
        paintBoundary.setColor(getResources().getColor(R.color.app_theme_color));
        paintBoundary.setAlpha(51);

        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paintPartition.setColor(getResources().getColor(R.color.tv_red));//画笔颜色
        paintPartition.setAntiAlias(true);//抗锯齿
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边
        paintPartition.setAlpha(50);
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);//设置抗锯齿
        roundPaint.setColor(getResources().getColor(R.color.white));
    }

    private Paint roundPaint;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sides are trimmed to the shorter one: 1080 x 1920 becomes 1080 x 1080, and 1920 x
        // 1080 also becomes 1080 x 1080 with widthDieffence 840.
        Width = w;
        Height = h;
        YRLog.e("地图比例 Width=", Width + "");
        YRLog.e("地图比例 Height=", Height + "");
        //保持地图为正方形
        if (Width > Height) {
            widthDieffence = Width - Height;
            Width = Height;
        }
        if (Height > Width) {
            Height = Width;
        }
        // The listener gets the squared size, not the view size.
        if (onMeasureListener != null) {
            onMeasureListener.onListener(Width, Height);
        }
        // Sets the stroke width to one map unit in pixels, e.g. 1080 / 100 = 10.8 px.
        paintObstacle.setStrokeWidth(Width / mapCoefficient);//越小越精密
        paintEmpty.setStrokeWidth(Width / mapCoefficient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before onSizeChanged has given a positive size.
        if (canvas == null || Height <= 0 || Width <= 0) {
            return;
        }
        // save and the matching restore keep the zoom and pan from reaching anything drawn after
        // this view.
        canvas.save();

        // Zoom about the square's centre, then pan; this order is why dx and dy are in unscaled
        // units.
        canvas.scale(scale, scale, (float) Width / 2, (float) Height / 2);
        canvas.translate(dx, dy);
        // Reports the transform on every frame, not only on touch.
        if (coordinateListener != null) {
            coordinateListener.onListener(dx, dy, scale);
        }
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
        // Layers go from bottom to top: cached bitmap, free space, obstacles, deleted points
        // repainted in the free-space paint, track, charger, robot, area.
        if (!pathEmpty.isEmpty()) {
            canvas.drawPath(pathEmpty, paintEmpty);//路径
        }

        // 必须先绘制障碍物，防止路径和机器人被障碍物覆盖
        if (!pathObstacle.isEmpty()) {
            canvas.drawPath(pathObstacle, paintObstacle);//路径
        }
        if (!pathDeletePoint.isEmpty()) {
            canvas.drawPath(pathDeletePoint, paintEmpty);//路径
        }
        YRLog.e("清扫记录详情 mapType=", mapType);
        if (mapType.equals("1")) {//全景
        } else if (mapType.equals("2")) {//实时图
        }
        if (isShowTrack && !pathLine.isEmpty()) {
            canvas.drawPath(pathLine, paintLine);
        }
        // Radius 15 / scale and the 1 / scale path scale cancel the canvas zoom, so the marker
        // keeps the same on-screen size at any zoom.
        if (isHaveCharge) {
            canvas.drawCircle(charge_x, charge_y, 15 / scale, paintCharge);
            pathCharge.reset();
            // Builds a bolt shape from fixed offsets around the charger centre, then shrinks it
            // about that centre.
            pathCharge.moveTo(charge_x, charge_y - 9);
            pathCharge.lineTo(charge_x + 2, charge_y - 2);
            pathCharge.lineTo(charge_x + 7, charge_y - 2);
            pathCharge.lineTo(charge_x, charge_y + 9);
            pathCharge.lineTo(charge_x - 2, charge_y + 2);
            pathCharge.lineTo(charge_x - 7, charge_y + 2);
            pathCharge.close();
            matrixPath.reset();
            matrixPath.setScale(1 / scale, 1 / scale, charge_x, charge_y);
            pathCharge.transform(matrixPath);
            canvas.drawPath(pathCharge, paintCharge1);
        }

        // A robot at exactly (0, 0) counts as having no position and is not drawn.
        if (robotX != 0 || robotY != 0) {
            // Outer halo and inner dot, again divided by scale to keep a fixed on-screen size.
            canvas.drawCircle(robotX, robotY, 16 / scale, paintBoundary);
            canvas.drawCircle(robotX, robotY, 10 / scale, paintRound);
        }


        // The area is drawn only when location display is on, an area is set and its bottom edge
        // is above zero.
        if (!isCloseLocation && mPointArea != null && mPointArea.getAreafloats() != null && mPointArea.getAreafloats().getBottomY() > 0) {
            locationRectPaint.setStrokeWidth(3 / scale);
            locationPath.reset();
            mindCirclePath.reset();
            // postScale and postRotate add onto matrixPath, so it has to be reset first or earlier
            // transforms would stack up.
            matrixPath.reset();

            float pointX_xiaoAreaLength = mPointArea.getAreafloats().getLeftX();
            float pointY_xiaoAreaLength = mPointArea.getAreafloats().getTopY();
            float pointXiaoAreaWidth = mPointArea.getAreafloats().getRightX();
            float pointYxiaoArealHeight = mPointArea.getAreafloats().getBottomY();
            // Area centre: left 100 and right 300 give x 200.
            float pointXBigRobot = pointX_xiaoAreaLength + (pointXiaoAreaWidth - pointX_xiaoAreaLength) / 2;
            float pointYBigRobot = pointY_xiaoAreaLength + (pointYxiaoArealHeight - pointY_xiaoAreaLength) / 2;
            // Semi-transparent fill first; the outline is drawn at the end so it lies over the
            // pin.
            canvas.drawRect(pointX_xiaoAreaLength, pointY_xiaoAreaLength, pointXiaoAreaWidth, pointYxiaoArealHeight, paintPartition);
            if (mRotation == 0 || mRotation == 180 || mRotation == 360) {
                // Pin is a triangle pointing down from the centre plus a radius-25 circle, shrunk
                // by 1 / scale and turned by 360 - mRotation about the centre, e.g. 270 degrees
                // for mRotation 90.
                locationPath.moveTo(pointXBigRobot - 19.1f, pointYBigRobot + 16.2f);
                locationPath.lineTo(pointXBigRobot, pointYBigRobot + 33.3f);
                locationPath.lineTo(pointXBigRobot + 19.1f, pointYBigRobot + 16.2f);
                locationPath.addCircle(pointXBigRobot, pointYBigRobot, 25, Path.Direction.CCW);
                matrixPath.postScale(1 / scale, 1 / scale, pointXBigRobot, pointYBigRobot);
                matrixPath.postRotate(360 - mRotation, pointXBigRobot, pointYBigRobot);
                locationPath.transform(matrixPath);
                // The white inner circle gets the same matrix, so it stays centred in the pin.
                mindCirclePath.addCircle(pointXBigRobot, pointYBigRobot, 12.5f, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                canvas.drawPath(locationPath, locationPaint);
                canvas.drawPath(mindCirclePath, roundPaint);

            } else {
                locationPath.moveTo(pointXBigRobot - 19.1f, pointYBigRobot + 16.2f);
                locationPath.lineTo(pointXBigRobot, pointYBigRobot + 33.3f);
                locationPath.lineTo(pointXBigRobot + 19.1f, pointYBigRobot + 16.2f);
                locationPath.addCircle(pointXBigRobot, pointYBigRobot, 25, Path.Direction.CCW);
                matrixPath.postScale(1 / scale, 1 / scale, pointXBigRobot, pointYBigRobot);
                matrixPath.postRotate(360 - mRotation, pointXBigRobot, pointYBigRobot);
                locationPath.transform(matrixPath);
                mindCirclePath.addCircle(pointXBigRobot, pointYBigRobot, 12.5f, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                canvas.drawPath(locationPath, locationPaint);
                canvas.drawPath(mindCirclePath, roundPaint);
            }
            canvas.drawRect(pointX_xiaoAreaLength, pointY_xiaoAreaLength, pointXiaoAreaWidth, pointYxiaoArealHeight, locationRectPaint);
        }
        canvas.restore();

    }

    /**
     * 清扫
     */
    public void setPathObstacle(Path pathEmpty, Path pathObstacle, Path pathDeletePoint, Path pathLine, int degree, int robotX, int robotY, float maxX, float minX, float maxY, float minY, boolean isShowTrack, Path pathObstacleLine) {
        // reset then addPath replaces each stored path with the caller's contours.
        this.pathEmpty.reset();
        this.pathEmpty.addPath(pathEmpty);
        this.pathObstacle.reset();
        this.pathObstacle.addPath(pathObstacle);
        this.pathDeletePoint.reset();
        this.pathDeletePoint.addPath(pathDeletePoint);
        // The track path is kept as the same object rather than copied, so later edits to it show
        // on the next draw.
        this.pathLine = pathLine;
        this.degree = degree;
        this.isShowTrack = isShowTrack;
        this.pathObstacleLine.reset();
        this.pathObstacleLine.addPath(pathObstacleLine);
        // Robot position in pixels: map x 40 with Width 1000 gives 1000 * 40 / 100 = 400.
        this.robotX = Width * robotX / mapCoefficient ;
        this.robotY = Height * robotY / mapCoefficient ;
        degreeMatrix.reset();
        degreeMatrix.setRotate(this.degree);
        // The robot bitmap is replaced by a copy turned by degree through degreeMatrix.
        if (isShowTrack && mRobotBitmap != null && !mRobotBitmap.isRecycled()) {//清扫
            mRobotBitmap = Bitmap.createBitmap(mRobotBitmap, 0, 0, mRobotBitmap.getWidth(), mRobotBitmap.getHeight(), degreeMatrix, false);
        }
        // Auto-fit runs only until the user first drags or pinches, and only when a bounding box
        // is given.
        if (!isTouchMap && maxX > 0 && maxY > 0) {
            // Bounding box size in pixels: Width 1000, minX 20 and maxX 60 give w 400.
            float w = Width * (maxX - minX) / mapCoefficient ;
            float h = Height * (maxY - minY) / mapCoefficient ;
            YRLog.e("地图比例 w=", w + "");
            YRLog.e("地图比例 h=", h + "");
            YRLog.e("地图比例 Width=", Width + "");
            YRLog.e("地图比例 Height=", Height + "");
            // Centres the box: (1000 - 400) / 2 - 200 = 100, which moves the box from 200..600 to
            // 300..700 around the centre 500.
            dx = ((Width - w) / 2) - Width * minX / mapCoefficient + widthDieffence / 5;
            dy = ((Height - h) / 2) - Height * minY / mapCoefficient ;
            YRLog.e("地图比例 dx=", dx + "");
            YRLog.e("地图比例 dy=", dy + "");
            old_translate_x = dx;
            old_translate_y = dy;
            // Fills 90% of the side: 1000 * 0.9 / 400 = 2.25, then kept between 1 and 3.
            scale = Math.max(Width, Height) * 0.9f / Math.max(w, h);
            if (scale > 3) {
                scale = 3;
            }
            if (scale < 1) {
                scale = 1;
            }
            // Both zoom baselines start from the fitted scale.
            oldScale = scale;
            oldDist = scale;
            YRLog.e("地图比例scale= ", scale + "");
        }
        invalidate();
    }

    /**
     * 充电
     */
    public void setCharge(boolean haveCharge, float chargex, float chargey) {
        isHaveCharge = haveCharge;
        if (isHaveCharge) {
            this.charge_x = Width * chargex / mapCoefficient ;
            this.charge_y = Height * chargey / mapCoefficient ;
        }
    }

    public void setCloseLocation(boolean flag) {
        isCloseLocation = flag;
        invalidate();
    }

    /**
     * Set by any drag or pinch so that setPathObstacle stops re-centring; only release clears it.
     */
    private boolean isTouchMap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go to other handlers while touch is off.
        if (isCloseTouch) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //设置拖动模式
                mode = DRAG;
                // Down positions are divided by scale to match the units of dx and dy.
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                mDownX = event.getX() / scale;
                mDownY = event.getY() / scale;
                // Clearing the move point lets the up handler tell a plain tap from a drag.
                mMoveY=0;
                mMoveX=0;
                break;
            case MotionEvent.ACTION_UP:
            // A second finger lifting also ends the gesture: mode becomes NONE, so later moves do
            // nothing until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == DRAG) {
                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                }
                if (moveChangedListener != null && mode == DRAG) {
                    // A tap is an up with no recorded move, or one within 10 unscaled units of the
                    // down point (20 px at scale 2).
                    if (mMoveY == 0 && mMoveX == 0) {
                        moveChangedListener.onMoveChanged();
                    } else if (Math.abs(mMoveY - mDownY) < 10 && Math.abs(mMoveX - mDownX) < 10) {//没有走
                        moveChangedListener.onMoveChanged();
                    }
                }
                if (isControlBoundary) {
                    if (!(Math.abs(mMoveY - mDownY) < 10 && Math.abs(mMoveX - mDownX) < 10)) {//有移动

                        // After a real move, the pan snaps back to zero once |dx * scale| reaches
                        // Width * (scale - 1) / 2: with Width 1000 and scale 2 the limit is 500,
                        // so dx 260 (520) resets; at scale 1 the limit is 0, so any drag resets.
                        float maxWidth = Width * (scale - 1) / 2;
                        float maxHeight = Width * (scale - 1) / 2;
                        float tempWidth = Math.abs(dx * scale);
                        float tempdy = Math.abs(dy * scale);
                        if (tempWidth >= maxWidth || tempdy >= maxHeight) {
                            dx = 0;
                            old_translate_x = 0;
                            dy = 0;
                            old_translate_y = 0;
                        }
                    }
                }
                mMoveY=0;
                mMoveX=0;
                mode = NONE;
                invalidate();
                break;
            // A second finger switches to pinch mode and records the starting finger spacing.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 手指按下屏幕有两个的时候，即双触摸操作，就调用方法设置缩放模式
                mode = ZOOM;
                oldDist = spacing(event);
                midPoint(mid, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    //缩放
                    float newDist = spacing(event);
                    // Each move scales against the last move: oldDist 200, newDist 220 and
                    // oldScale 1.5 give 1.65.
                    float scale_current = newDist / oldDist * oldScale;
                    if (scale_current > 3f) {
                        scale_current = 3f;
                    }
                    if (scale_current < 1f) {
                        scale_current = 1f;
                    }
                    scale = scale_current;
                    oldDist = newDist;
                    oldScale = scale_current;
                    isTouchMap = true;
                    invalidate();
                } else if (mode == DRAG) {
                    // Adds the finger delta since the last move, in unscaled units, onto the
                    // previous pan, then moves the anchor to this position.
                    dx = event.getX() / scale - old_x_down + old_translate_x;//考虑缩放后
                    dy = event.getY() / scale - old_y_down + old_translate_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;
                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                    isTouchMap = true;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * 计算两点之间的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点之间的中心点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 重置缩放和平移状态并释放位图
     */
    public void release() {
        dx = 0;
        dy = 0;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1;
        oldScale = 1;
        oldDist = 1;
        isTouchMap = false;
        isHaveCharge = false;
        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            mRobotBitmap.recycle();
            mRobotBitmap = null;
        }
        if (mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
            mChargingBitmap.recycle();
            mChargingBitmap = null;
        }
        pathLine.reset();
        pathObstacle.reset();
        pathObstacleLine.reset();
    }

    public void setViewOnMeasureListener(ViewOnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    /**
     * A null or recycled bitmap is ignored and the previous cache is kept, but the view still
     * redraws.
     */
    public void start(Bitmap cacheBitmap) {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            mCacheBitmap = cacheBitmap;
        }
        invalidate();
    }

    /**
     * Current zoom, from 1 to 3.
     */
    public float getScale() {
        return scale;
    }

    /**
     * Pan in unscaled units; multiply by scale for pixels.
     */
    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public void setCoordinateListener(CoordinateListener coordinateListener) {
        this.coordinateListener = coordinateListener;
    }

    public void setMoveChangedListener(MoveChangedListener moveChangedListener) {
        this.moveChangedListener = moveChangedListener;
    }

    /**
     * Degrees; the pin is drawn turned by 360 minus this value.
     */
    public void setViewRotation(int mRotation) {
        this.mRotation = mRotation;
        invalidate();
    }

    /**
     * A null area hides the area rectangle and the pin.
     */
    public void setPointArea(PointArea pointArea) {
        this.mPointArea = pointArea;
        invalidate();
    }

    /**
     * Takes effect from the next touch event; no redraw is needed.
     */
    public void setCloseTouch(boolean closeTouch) {
        isCloseTouch = closeTouch;
    }

    /**
     * 地图类型
     * @param mapType
     */
    public void setMapType(String mapType) {
        // Only recolours the paints; the change shows on the next redraw.
        this.mapType = mapType;
        if (mapType.equals("1")) {
            paintObstacle.setColor(getResources().getColor(R.color.map_zhangai_general));
            paintEmpty.setColor(getResources().getColor(R.color.map_kong_general));
            paintLine.setColor(getResources().getColor(R.color.map_line_general));
            paintReplaceObstracle.setColor(getResources().getColor(R.color.map_kong_general ));
        } else {
            paintObstacle.setColor(getResources().getColor(R.color.map_zhangai_vslam));
            paintEmpty.setColor(getResources().getColor(R.color.map_kong_vslam));
            paintLine.setColor(getResources().getColor(R.color.map_line_vslam));
            paintReplaceObstracle.setColor(getResources().getColor(R.color.map_kong_vslam));
        }

    }
}
