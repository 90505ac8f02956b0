/*
 * Draws a robot's map inside a square view: a scaled map bitmap, the cleaning track, a charge
 * icon, the robot dot, forbidden zones with hatching, cleaning areas, virtual walls, room-name
 * labels and a location pin, all under one scale-then-translate transform. onSizeChanged fixes
 * Width and Height to the smaller side, and setViewCoefficient then turns map units into view
 * pixels for setCharge, setTrackPath, setRobotPos and the string and bitmap-only
 * setBitmapBackground overloads. Touch gestures change scale (pinch, kept in 1 to 5) and dx/dy
 * (drag), and onDraw applies them around the view centre. The setBitmapBackground overloads centre
 * on a given map point and fit the map with setScaleToBig unless the user touched recently.
 * setPathAnimation moves the robot along a short PathMeasure, and most marker sizes are divided by
 * scale so they keep one on-screen size.
 */
package com.dalritro.blap.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.EndAnimationListener;
import com.dalritro.blap.listener.MoveChangedListener;
import com.dalritro.blap.listener.TouchEventSelectListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无极地图WiFi类型
 */
public class LaserMapView extends View {

    private static final String TAG = "LaserMapView";
    /**
     * Left edge, in canvas units, of the background box of the last room label onDraw handled;
     * static, so every instance shares it and it holds the last label's value after each draw.
     */
    public static float leftRoomX;
    /**
     * Pixel width of the last room name measured in onDraw with paintText; static and shared like
     * leftRoomX.
     */
    public static float textNameWidth;
    /**
     * Location rectangle drawn as a tinted box with a pin; onDraw draws it only when
     * isCloseLocation is false and its bottom Y is above 0.
     */
    private PointArea mPointArea;
    private Context mContext;
    /**
     * View pixels per map unit, set by setViewCoefficient; while they stay 0, every converted
     * coordinate is 0, so that call must come after layout and before map data.
     */
    private float widthCoefficient = 0;
    private float heightCoefficient = 0;
    /**
     * Charge point already in view pixels, because setCharge multiplies by the coefficients.
     */
    private float charge_x = 0;
    private float charge_y = 0;
    /**
     * Translation applied after the centre scale in onDraw, in pre-scale canvas units: a dx of 10
     * at scale 3 shifts the picture by 30 screen pixels.
     */
    private float dx = 0;
    private float dy = 0;
    /**
     * Zoom about the view centre; touch handling and setScaleToBig keep it between 1 and 5, and
     * onDraw divides marker sizes and stroke widths by it.
     */
    private float scale = 1.0f;
    //按下的点X
    private float old_x_down = 0;
    //按下的点Y
    private float old_y_down = 0;
    //按下时，dx的缓存值
    private float old_translate_x = 0;
    //按下时，dy的缓存值
    private float old_translate_y = 0;
    //按下时，dist的缓存值
    private float oldDist = 1;
    //最近一次触摸的时间
    private long touchTime;
    //无旋转的偏移量X，用于限制图片的移动范围
    private float mark_translate_x = 0;
    //无旋转的偏移量Y，用于限制图片的移动范围
    private float mark_translate_y = 0;
    private float markScale = 1.0f;
    /**
     * Robot position in view pixels; the pair (0, 0) means no position, and onDraw then draws the
     * robot only at the centre of an empty map.
     */
    private float robotBitmapX = 0;
    private float robotBitmapY = 0;
    //上一次缩放的比例
    private float oldScale = 1.0f;
    /**
     * The charge icon is drawn only when this flag and isGetMap are both true.
     */
    private boolean isHaveCharge;
    /**
     * When true, onTouchEvent returns false at once, so the gesture is not consumed and the map
     * neither moves nor reports taps.
     */
    private boolean isCloseTouch;
    //平移中心X坐标
    private float centerX;
    //平移中心Y坐标
    private float centerY;
    //是否是首次移动
    private boolean isFirstMove;

    //图片左边目标
    private float leftMap;
    //图片顶部目标
    private float topMap;
    //图片右边目标
    private float rightMap;
    //图片底部目标
    private float bottomMap;

    //直线路径长度
    private float pathLength;
    //平移动画监听
    private EndAnimationListener animationListener;

    /**
     * Only this constructor reads the styleable: index 0 of mapview becomes isGoneRobotImg,
     * default false, and the array is recycled once read.
     */
    public LaserMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mapview);
        isGoneRobotImg = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * The styleable is not read here, so isGoneRobotImg stays false.
     */
    public LaserMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LaserMapView(Context context) {
        super(context);
        init(context);
    }

    //拖动状态
    private final int DRAG = 1;
    //缩放状态
    private final int ZOOM = 2;
    //初始状态
    private final int NONE = 0;
    //当前模式
    private int mode = NONE;
    /**
     * Scales incoming map bitmaps by the coefficients when they are copied in the
     * setBitmapBackground overloads; release sets it to null.
     */
    private Matrix matrix;
    /**
     * Map background, drawn at the canvas origin over mCacheBitmap.
     */
    private Bitmap jniBitmap;
    /**
     * Bitmap passed to start(); drawn first and unscaled, under the map.
     */
    private Bitmap mCacheBitmap;
    /**
     * Both hold the square side chosen in onSizeChanged, so Width also serves as the vertical
     * limit when dragging.
     */
    private int Height = 0;
    private int Width = 0;
    /**
     * Midpoint of the two fingers, recorded when a second pointer goes down.
     */
    private PointF mid = new PointF();

    /**
     * 禁区
     */
    private Paint paintForbiddenBg = null;
    /**
     * Hatch lines inside forbidden zones; onDraw resets its width to 3 / scale each frame.
     */
    private Paint paintQLine = null;
    /**
     * 清扫区
     */
    private Paint paintPartition = null;
    /**
     * 清扫区框
     */
    private Paint paintViewSide = null;
    /**
     * 禁区框
     */
    private Paint forbiddenSide = null;
    /**
     * Translucent fill of the location rectangle.
     */
    private Paint locationPartition = null;
    /**
     * 充电
     */
    private Paint paintCharge = null;
    /**
     * White lightning shape drawn over the charge circle.
     */
    private Paint paintCharge1 = null;
    /**
     * 坐标点
     */
    private Paint paintRound = null;
    /**
     * 直线
     */
    private Paint paintLineRect = null;

    /**
     * 文字
     */
    private Paint paintText = null;
    /**
     * 文字选中
     */
    private Paint paintSelectText = null;
    /**
     * 房间背景
     */
    private Paint paintRoomBackground = null;
    /**
     * Label paints: selected background when labels are not clickable, and inner fill and outer
     * frame of a selected clickable label.
     */
    private Paint paintRoomBackgroundSelect = null;
    private Paint paintRoomSelect = null;
    private Paint paintRoomFrame = null;
    /**
     * 边界
     */
    private Paint paintBoundary = null;
    private Paint paintDiffuse = null;
    /**
     * One of two track paths that alternate between robot animations; see onAnimationStart.
     */
    private Path pathTrackNew = new Path();
    /**
     * Pin shape for the location marker, rebuilt each draw.
     */
    private Path locationPath = new Path();
    private Paint locationPaint;
    private Paint linePaint;
    private Paint roundPaint;
    private Paint locationRectPaint = null;
    //定位中心点小圆
    private Path mindCirclePath = new Path();
    private Paint locationTranslatePaint;
    private Paint roundTranslatePaint;
    /**
     * The setters store the caller's list objects, so clearing them here in release or cleanMap
     * also empties the caller's list; release may leave the first two null.
     */
    private List<MapArea> cleanAreaList = new ArrayList<>();
    private List<MapArea> forbiddenAreaList = new ArrayList<>();
    private List<RegionNameBean> regionNames = new ArrayList<>();
    private List<VirtualWallBean> virtualWallBeans = new ArrayList<>();
    /**
     * Three paints for the same track: paintLaser has round joins and anti-alias, paintLowLaser
     * drops the round join, paintHighLaser drops anti-alias as well; setTrackPath picks one by
     * point count.
     */
    private Paint paintLaser;
    private Paint paintLowLaser;
    private Paint paintHighLaser;
    /**
     * Path, matrices and rectangle reused on every frame so onDraw allocates no new ones for the
     * charge icon and wall caps.
     */
    private Path pathCharge = new Path();
    private Matrix matrixPath = new Matrix();
    private Matrix virtualWallMatrix = new Matrix();
    private RectF virtualWallRectF = new RectF();
    private Path virtualWallPath = new Path();
    /**
     * About 12 dp in pixels, from the system display density; onDraw divides it by scale so labels
     * keep this on-screen size.
     */
    private float textSize = Resources.getSystem().getDisplayMetrics().density * 12.0f;
    //    文字缩小后的大小
    private float newTextSize = 0;
    /**
     * Robot position along the animated path, written by getPosTan on each animation frame and
     * read by onDraw.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * pathTrackSum holds the full track set by setTrackPath; pathTrack and pathTrackNew hold only
     * the segment drawn during animations.
     */
    private Path pathTrack = new Path();
    private Path pathTrackSum = new Path();
    //开启平移动画
    private boolean isStartMotion;
    //隐藏轨迹
    private boolean isHidePath;
    private boolean isClosePartition;
    private boolean isCloseForbidden;
    private boolean isCloseLocation;

    /**
     * Current robot animation; setPathAnimation cancels it before starting a new one.
     */
    private ValueAnimator valueAnimator;

    /**
     * Down point divided by scale; ACTION_UP compares it with the last move point to decide
     * whether the gesture was a tap.
     */
    private float mDownX;
    private float mDownY;

    private float mMoveX;
    private float mMoveY;


    /**
     * Left edge of each label's background box, keyed by the label's index in regionNames and
     * rewritten on every draw.
     */
    public static Map<Integer, Float> leftXMap = new HashMap<>();
    private boolean isNoRobotPos;

    /**
     * Builds every paint from colour resources; all constructors call it before anything can draw.
     * Text paints are centre-aligned, so drawText's x is the label's centre.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        matrix = new Matrix();

        paintRound = new Paint();
        paintRound.setAntiAlias(true);
        paintRound.setColor(getResources().getColor(R.color.map_robot));

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(getResources().getColor(R.color.white));

        paintSelectText = new Paint();
        paintSelectText.setAntiAlias(true);
        paintSelectText.setTextSize(textSize);
//        居中对齐
        paintSelectText.setTextAlign(Paint.Align.CENTER);
        paintSelectText.setColor(getResources().getColor(R.color.black));

        paintRoomBackground = new Paint();
        paintRoomBackground.setAntiAlias(true);
        paintRoomBackground.setTextSize(textSize);
        paintRoomBackground.setTextAlign(Paint.Align.CENTER);
        paintRoomBackground.setColor(getResources().getColor(R.color.map_room_gray_bj));

        paintRoomBackgroundSelect = new Paint();
        paintRoomBackgroundSelect.setAntiAlias(true);
        paintRoomBackgroundSelect.setTextSize(textSize);
        paintRoomBackgroundSelect.setTextAlign(Paint.Align.CENTER);
        paintRoomBackgroundSelect.setColor(getResources().getColor(R.color.map_room_select_bj));

        paintRoomFrame = new Paint();
        paintRoomFrame.setAntiAlias(true);
        paintRoomFrame.setTextSize(textSize);
        paintRoomFrame.setTextAlign(Paint.Align.CENTER);
        paintRoomFrame.setColor(getResources().getColor(R.color.map_room_frame));

        paintRoomSelect = new Paint();
        paintRoomSelect.setAntiAlias(true);
        paintRoomSelect.setTextSize(textSize);
        paintRoomSelect.setTextAlign(Paint.Align.CENTER);
        paintRoomSelect.setColor(getResources().getColor(R.color.map_room_select));


        /**
         * 充电区域
         */
        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));

        /**
         * 充电区域
         */
        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);

        /**
         * 边界
         */
        paintBoundary = new Paint();
        paintBoundary.setAntiAlias(true);
        paintBoundary.setColor(getResources().getColor(R.color.app_theme_color));
        // Alpha 51 of 255, about 20 percent, for the halo around the robot dot.
        paintBoundary.setAlpha(51);

        /**
         * 定位
         */
        locationPartition = new Paint();
        locationPartition.setColor(getResources().getColor(R.color.location_rect));
        locationPartition.setAntiAlias(true);
        locationPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 102 of 255, about 40 percent, for the location fill; paintPartition uses the same
        // value.
        locationPartition.setAlpha(102);

        /**
         * 清扫区
         */
        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintPartition.setColor(getResources().getColor(R.color.map_part_fill));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPartition.setAlpha(102);

        /**
         * 清扫区框
         */
        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(1);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_forbidden_border));

        /**
         * 禁区框
         */
        forbiddenSide = new Paint();
        forbiddenSide.setStrokeWidth(3);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(R.color.map_forbidden_side));
        /**
         * 禁区
         */
        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        // Alpha 26 of 255, about 10 percent, so the forbidden fill stays faint under its hatching.
        paintForbiddenBg.setAlpha(26);
        paintQLine = new Paint();
        paintQLine.setAntiAlias(true);
        paintQLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintQLine.setColor(getResources().getColor(R.color.map_forbidden_fill));
        // Hatch lines at half opacity (128 of 255).
        paintQLine.setAlpha(128);
        paintQLine.setStrokeWidth(3);

        /**
         * 路线
         */
        paintLaser = new Paint();
        paintLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLaser.setStrokeWidth(2);
        paintLaser.setStyle(Paint.Style.STROKE);
        paintLaser.setStrokeJoin(Paint.Join.ROUND);
        paintLaser.setAntiAlias(true);

        paintLowLaser = new Paint();
        paintLowLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLowLaser.setStrokeWidth(2);
        paintLowLaser.setStyle(Paint.Style.STROKE);
        paintLowLaser.setAntiAlias(true);

        paintHighLaser = new Paint();
        paintHighLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintHighLaser.setStrokeWidth(2);
        // No anti-alias and no round join, the cheapest of the three track paints.
        paintHighLaser.setStyle(Paint.Style.STROKE);


        //        定位
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.location_line));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_round));
//        半透明
        locationTranslatePaint = new Paint();
        locationTranslatePaint.setAntiAlias(true);
        locationTranslatePaint.setColor(getResources().getColor(R.color.map_location_yellow_translate));

        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));

        roundTranslatePaint = new Paint();
        roundTranslatePaint.setAntiAlias(true);
        roundTranslatePaint.setColor(getResources().getColor(R.color.map_location_white_translate));

        paintLineRect = new Paint();
        paintLineRect.setAntiAlias(true);
        paintLineRect.setColor(getResources().getColor(R.color.map_forbidden));
        paintLineRect.setStyle(Paint.Style.FILL);
    }

    /**
     * Uses the default measuring; the square size is chosen in onSizeChanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero size is kept, and later size changes are ignored. With 1080 by
        // 1500 the side is 1080 for both, and onMeasureListener hears this once.
        if (Width == 0 || Height == 0) {
            Width = Math.min(w, h);
            Height = Width;
            if (onMeasureListener != null) {
                onMeasureListener.onListener(Width, Height);
            }
        }
    }

    /**
     * 地图实际宽高转view宽高的系数
     *
     * @param inputWidth  地图实际宽度
     * @param inputHeight 地图实际高度
     */
    public void setViewCoefficient(float inputWidth, float inputHeight) {
        // Example: Width 1080 and map width 800 give 1.35 pixels per map unit. The matrix is reset
        // and set to the same scale, so bitmaps copied later fill the square.
        widthCoefficient = Width / inputWidth;
        heightCoefficient = Height / inputHeight;

        matrix.reset();
        matrix.setScale(widthCoefficient, heightCoefficient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Scales about the view centre first and translates afterwards, so dx and dy are in
        // pre-scale units and each is multiplied by scale on screen.
        canvas.scale(scale, scale, Width / 2.0f, Height / 2.0f);
        YRLog.e("地图绘制机器人     scale=", scale + "");
        YRLog.e("地图绘制机器人     centerX=", centerX + "   centerY=" + centerY + "   isTouch=" + isTouch + "  dx=" + dx + "  dy=" + dy);
        // An empty map is always drawn unshifted and clears any drag offset.
        if (isEmptyMap) {
            dx = 0;
            dy = 0;
            canvas.translate(dx, dy);
        } else if (centerX != 0 && centerY != 0 && !isTouch) {
            //  平移到地图中心
            canvas.translate(centerX, centerY);
            // When a centre is known and the user has not touched, the map is moved so that point
            // sits at the view centre. The offset is copied into dx, dy and the drag bases so a
            // later drag starts from it. A centre with either coordinate 0 falls through to plain
            // dx/dy.
            dx = centerX;
            dy = centerY;
            old_translate_x = dx;
            old_translate_y = dy;
        } else {
            canvas.translate(dx, dy);
        }
        // Reports the translation and scale applied in each frame.
        if (coordinateListener != null) {
            coordinateListener.onListener(dx, dy, scale);
        }
        // Draw order sets stacking: cache, map, track, charge, robot, forbidden zones, cleaning
        // areas, walls, labels and location pin, each on top of the ones before it.
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
        if (jniBitmap != null && !jniBitmap.isRecycled()) {
            canvas.drawBitmap(jniBitmap, 0, 0, null);
        }

        // 绘制轨迹，点数多时降低画笔质量
        YRLog.e("地图刷新绘制轨迹点isHidePath=", isHidePath + "");
        // The track is drawn unscaled, so setTrackPath callers must pass it in view pixels.
        if (!pathTrackSum.isEmpty() && !isHidePath) {
            if (isCloseAntiAlias) {
                canvas.drawPath(pathTrackSum, paintHighLaser);
            } else if (isCloseStrokeJoin) {
                canvas.drawPath(pathTrackSum, paintLowLaser);
            } else {
                canvas.drawPath(pathTrackSum, paintLaser);
            }
        }

        // 绘制充电点
        if (isHaveCharge && isGetMap) {
            // Radius 15 / scale keeps the circle 15 screen pixels wide: at scale 3 it is 5 canvas
            // units.
            canvas.drawCircle(charge_x, charge_y, 15 / scale, paintCharge);
            pathCharge.reset();
            // The bolt is built at fixed size around the charge point and then scaled by 1 / scale
            // about that point, so it also keeps a fixed on-screen size.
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
        if (!isGoneRobotImg) {
            //绘制机器人
            if (isStartMotion) {
                // During an animation the robot follows mCurrentPosition; a position with x or y
                // exactly 0, or an empty path, draws nothing. The position is also copied into
                // robotBitmapX/Y, so it remains after the animation ends.
                if (mCurrentPosition[0] != 0 && mCurrentPosition[1] != 0 && pathLength > 0) {
                    robotBitmapX = mCurrentPosition[0];
                    robotBitmapY = mCurrentPosition[1];
                    // onAnimationStart flips isStartAnimation and clears the path not being drawn
                    // to, so each animation appends to a path that was emptied when the previous
                    // animation began and left untouched during it.
                    if (!isStartAnimation) {
                        if (!isHidePath) {
                            if (pathTrack.isEmpty()) {
                                // The first point is a moveTo so the segment does not start from
                                // the canvas origin.
                                pathTrack.moveTo(mCurrentPosition[0], mCurrentPosition[1]);
                            }
                            pathTrack.lineTo(mCurrentPosition[0], mCurrentPosition[1]);
                            canvas.drawPath(pathTrack, paintLaser);
                        }
                    } else {
                        if (!isHidePath) {
                            if (pathTrackNew.isEmpty()) {
                                pathTrackNew.moveTo(mCurrentPosition[0], mCurrentPosition[1]);
                            }
                            pathTrackNew.lineTo(mCurrentPosition[0], mCurrentPosition[1]);
                            canvas.drawPath(pathTrackNew, paintLaser);
                        }
                    }
                    // Records the last drawn robot position for getRobotEndX and getRobotEndY.
                    endX = mCurrentPosition[0];
                    endY = mCurrentPosition[1];

                    // A 16-pixel translucent halo under a 10-pixel dot, both divided by scale to
                    // keep their screen size.
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 16 / scale, paintBoundary);
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 10 / scale, paintRound);
                }
            } else {
                YRLog.e("地图刷新绘制机器人坐标111","robotBitmapX="+robotBitmapX+"   robotBitmapY="+robotBitmapY);
                // Without a position, the robot is drawn only when the empty map is shown, at the
                // view centre.
                if (robotBitmapX == 0 && robotBitmapY == 0) {
                    //无坐标时仅空地图在中心绘制机器人
                    if (isEmptyMap) {
                        endX = Width / 2.0f;
                        endY = Height / 2.0f;
                        canvas.drawCircle(Width / 2.0f, Height / 2.0f, 16 / scale, paintBoundary);
                        canvas.drawCircle(Width / 2.0f, Height / 2.0f, 10 / scale, paintRound);
                    }
                } else {
                    endX = robotBitmapX;
                    endY = robotBitmapY;
                    // 绘制机器人
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 16 / scale, paintBoundary);
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 10 / scale, paintRound);
                }
            }
        }

        //绘制禁区
        forbiddenSide.setStrokeWidth(3 / scale);
        paintQLine.setStrokeWidth(3 / scale);
        // isCloseForbidden hides both forbidden zones and virtual walls; zones without AreaFloats
        // are skipped.
        if (!isCloseForbidden && forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
            for (int i = 0; i < forbiddenAreaList.size(); i++) {
                if (forbiddenAreaList.get(i).getAreaFloats() != null) {
                    float x1 = forbiddenAreaList.get(i).getAreaFloats().getLeftX();
                    float x2 = forbiddenAreaList.get(i).getAreaFloats().getRightX();
                    float y1 = forbiddenAreaList.get(i).getAreaFloats().getTopY();
                    float y2 = forbiddenAreaList.get(i).getAreaFloats().getBottomY();
                    canvas.drawRect(x1, y1, x2, y2, paintForbiddenBg);
                    // Ten steps along each side give 19 parallel lines at the same slope as the
                    // anti-diagonal. With x1 0, x2 100, y1 0, y2 50, wd is 10 and hd is 5, so the
                    // first line runs from (0, 5) to (10, 0) and the tenth from (0, 50) to (100,
                    // 0).
                    float wd = (x2 - x1) / 10;
                    float hd = (y2 - y1) / 10;
                    canvas.drawLine(x1, y1 + hd, x1 + wd, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 2, x1 + wd * 2, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 3, x1 + wd * 3, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 4, x1 + wd * 4, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 5, x1 + wd * 5, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 6, x1 + wd * 6, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 7, x1 + wd * 7, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 8, x1 + wd * 8, y1, paintQLine);
                    canvas.drawLine(x1, y1 + hd * 9, x1 + wd * 9, y1, paintQLine);
                    canvas.drawLine(x1, y2, x2, y1, paintQLine);
                    canvas.drawLine(x1 + wd, y2, x2, y1 + hd, paintQLine);
                    canvas.drawLine(x1 + wd * 2, y2, x2, y1 + hd * 2, paintQLine);
                    canvas.drawLine(x1 + wd * 3, y2, x2, y1 + hd * 3, paintQLine);
                    canvas.drawLine(x1 + wd * 4, y2, x2, y1 + hd * 4, paintQLine);
                    canvas.drawLine(x1 + wd * 5, y2, x2, y1 + hd * 5, paintQLine);
                    canvas.drawLine(x1 + wd * 6, y2, x2, y1 + hd * 6, paintQLine);
                    canvas.drawLine(x1 + wd * 7, y2, x2, y1 + hd * 7, paintQLine);
                    canvas.drawLine(x1 + wd * 8, y2, x2, y1 + hd * 8, paintQLine);
                    canvas.drawLine(x1 + wd * 9, y2, x2, y1 + hd * 9, paintQLine);
                    // The border is drawn last so it covers the hatch line ends.
                    canvas.drawRect(x1, y1, x2, y2, forbiddenSide);
                }
            }
        }

//        清扫区
        YRLog.e("设置区域清扫  底图绘制清扫区域  isClosePartition=",isClosePartition+"   cleanAreaList.size()="+(cleanAreaList == null ? 0 : cleanAreaList.size()));
        // Cleaning-area outlines stay 3 screen pixels wide; each area is filled first and then
        // outlined.
        paintViewSide.setStrokeWidth(3 / scale);
        if (!isClosePartition && cleanAreaList != null && cleanAreaList.size() > 0) {
            for (int i = 0; i < cleanAreaList.size(); i++) {
                if (cleanAreaList.get(i).getAreaFloats() != null) {
                    canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(), cleanAreaList.get(i).getAreaFloats().getTopY(), cleanAreaList.get(i).getAreaFloats().getRightX(), cleanAreaList.get(i).getAreaFloats().getBottomY(), paintPartition);
                    canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(), cleanAreaList.get(i).getAreaFloats().getTopY(), cleanAreaList.get(i).getAreaFloats().getRightX(), cleanAreaList.get(i).getAreaFloats().getBottomY(), paintViewSide);
                }
            }
        }

        // 绘制虚拟墙
        if (!isCloseForbidden && virtualWallBeans != null && virtualWallBeans.size() > 0) {
            // A wall is drawn only when its left X is above 0, so a wall starting at X 0 or below
            // is skipped.
            for (int i = 0; i < virtualWallBeans.size(); i++) {
                if (virtualWallBeans.get(i).getAreafloats() != null && virtualWallBeans.get(i).getAreafloats().getLeftX() > 0) {
                    float x1 = virtualWallBeans.get(i).getAreafloats().getLeftX();
                    float y1 = virtualWallBeans.get(i).getAreafloats().getTopY();
                    float x2 = virtualWallBeans.get(i).getAreafloats().getRightX();
                    float y2 = virtualWallBeans.get(i).getAreafloats().getBottomY();
                    // Wall angle in degrees: from (0, 0) to (10, 10) atan2 gives 45.
                    float angle = (float) (Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI);
                    virtualWallMatrix.reset();
                    // Each end gets a square of 12 screen pixels centred on the end point and
                    // turned to the wall's angle; the line between the ends uses forbiddenSide, 3
                    // screen pixels wide.
                    virtualWallMatrix.setRotate(angle, x1, y1);
                    virtualWallRectF.set(x1 - 6 / scale, y1 - 6 / scale, x1 + 6 / scale, y1 + 6 / scale);
                    virtualWallPath.reset();
                    virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                    virtualWallPath.transform(virtualWallMatrix);
                    canvas.drawPath(virtualWallPath, paintLineRect);

                    virtualWallMatrix.reset();
                    virtualWallMatrix.setRotate(angle, x2, y2);
                    virtualWallRectF.set(x2 - 6 / scale, y2 - 6 / scale, x2 + 6 / scale, y2 + 6 / scale);
                    virtualWallPath.reset();
                    virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                    virtualWallPath.transform(virtualWallMatrix);
                    canvas.drawPath(virtualWallPath, paintLineRect);
                    canvas.drawLine(x1, y1, x2, y2, forbiddenSide);
                }
            }
        }

        //绘制房间名称
        if (regionNames != null && regionNames.size() > 0) {
            // Both text paints are resized each frame so names stay about 12 dp on screen.
            newTextSize = textSize / scale;
            paintText.setTextSize(newTextSize);
            paintSelectText.setTextSize(newTextSize);
            for (int i = 0; i < regionNames.size(); i++) {
                if (regionNames.get(i).getRegionName() != null) {
                    float x = regionNames.get(i).getCx();
                    float y = regionNames.get(i).getCy();

                    String s = regionNames.get(i).getRegionName();
                    // Names longer than 8 characters keep the first 8 plus an ellipsis: "Living
                    // room 1" becomes "Living r...".
                    if (s.length() > 8) {
                        s = s.substring(0, 8) + "...";
                    }
                    // Turns the canvas by 360 - mRotation about the label centre and turns it back
                    // at the end of this iteration, so only the label and its box are rotated.
                    canvas.rotate(360 - mRotation, x, y);
                    if (regionNames.get(i).isSelect()) {
                        // Adding half the text size to the baseline puts the text's vertical
                        // middle near the label point. The text drawn here is covered by the box
                        // below and drawn again on top of it.
                        canvas.drawText(s, x, y + newTextSize / 2, paintSelectText);
                    } else {
                        canvas.drawText(s, x, y + newTextSize / 2, paintText);
                    }
                    paintText.measureText(s);

                    // Bounds come from paintText even for selected labels; both paints have the
                    // same size, so the measurements match.
                    Rect bounds = new Rect();
                    paintText.getTextBounds(s, 0, s.length(), bounds);
                    int realTextWidth = bounds.width();
                    int realTextHeight = bounds.height();
                    textNameWidth = realTextWidth;
                    // 名称背景框的左边界
                    leftRoomX = regionNames.get(i).getCx() - realTextWidth / 2 - 62 / scale;
                    leftXMap.put(i, regionNames.get(i).getCx() - realTextWidth / 2 - 62 / scale);
                    regionNames.get(i).setLeftX(leftRoomX);

                    // Clickable labels get a box padded 62 screen pixels on the left and 14 on the
                    // right. Non-clickable labels get 18 on each side.
                    if (isCanClick) {
                        RectF rectF2500 = new RectF();
                        //圆角框
                        if (regionNames.get(i).isSelect()) {
                            // A selected clickable label draws an outer frame and then an inner
                            // fill inset by 4 units divided by scale on each side (62 to 58, 9 to
                            // 5, 14 to 10, 19 to 15). The frame colour shows as a 4-pixel border,
                            // and each corner radius matches its box's half height.
                            rectF2500.set(regionNames.get(i).getCx() - realTextWidth / 2 - 62 / scale, regionNames.get(i).getCy() - realTextHeight / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 14 / scale, regionNames.get(i).getCy() + realTextHeight / 2 + 19 / scale);
                            canvas.drawRoundRect(rectF2500, realTextHeight / 2 + 19 / scale, realTextHeight / 2 + 19 / scale, paintRoomFrame);
                            RectF rectF2400 = new RectF();
                            rectF2400.set(regionNames.get(i).getCx() - realTextWidth / 2 - 58 / scale, regionNames.get(i).getCy() - realTextHeight / 2 - 5 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 10 / scale, regionNames.get(i).getCy() + realTextHeight / 2 + 15 / scale);
                            canvas.drawRoundRect(rectF2400, realTextHeight / 2 + 15 / scale, realTextHeight / 2 + 15 / scale, paintRoomSelect);
                            // Text is drawn after the boxes so it stays on top.
                            canvas.drawText(s, x, y + newTextSize / 2, paintSelectText);
                        } else {
                            rectF2500.set(regionNames.get(i).getCx() - realTextWidth / 2 - 62 / scale, regionNames.get(i).getCy() - realTextHeight / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 14 / scale, regionNames.get(i).getCy() + realTextHeight / 2 + 19 / scale);
                            canvas.drawRoundRect(rectF2500, realTextHeight / 2 + 19 / scale, realTextHeight / 2 + 19 / scale, paintRoomBackground);
                            canvas.drawText(s, x, y + newTextSize / 2, paintText);

                        }
                    } else {
                        //                    选中
                        if (regionNames.get(i).isSelect()) {
                            // Non-clickable boxes use symmetric 18-pixel side padding, with the
                            // selected paint for selected names.
                            canvas.drawText(s, x, y + newTextSize / 2, paintSelectText);
                            RectF rectF22 = new RectF();
                            rectF22.set(regionNames.get(i).getCx() - realTextWidth / 2 - 18 / scale, regionNames.get(i).getCy() - realTextHeight / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 18 / scale, regionNames.get(i).getCy() + realTextHeight / 2 + 19 / scale);
                            //圆角框
                            canvas.drawRoundRect(rectF22, realTextHeight / 2 + 19 / scale, realTextHeight / 2 + 19 / scale, paintRoomBackgroundSelect);
                            canvas.drawText(s, x, y + newTextSize / 2, paintSelectText);
                        } else {
                            RectF rectF11 = new RectF();
                            rectF11.set(regionNames.get(i).getCx() - realTextWidth / 2 - 18 / scale, regionNames.get(i).getCy() - realTextHeight / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 18 / scale, regionNames.get(i).getCy() + realTextHeight / 2 + 19 / scale);
                            //    圆角框
                            canvas.drawRoundRect(rectF11, realTextHeight / 2 + 19 / scale, realTextHeight / 2 + 19 / scale, paintRoomBackground);
                            canvas.drawText(s, x, y + newTextSize / 2, paintText);
                        }
                    }
                    // Undoes the rotation from above so the next label and the later drawing use
                    // the unrotated canvas.
                    canvas.rotate(mRotation - 360, x, y);
                }
            }
        }

        if (!isCloseLocation && mPointArea != null && mPointArea.getAreafloats() != null && mPointArea.getAreafloats().getBottomY() > 0) {
            locationRectPaint.setStrokeWidth(3 / scale);
            locationPath.reset();
            mindCirclePath.reset();
            matrixPath.reset();
            //绘制定位
            float left = (mPointArea.getAreafloats().getLeftX());
            float top = (mPointArea.getAreafloats().getTopY());
            float right = (mPointArea.getAreafloats().getRightX());
            float bottom = (mPointArea.getAreafloats().getBottomY());
            // Pin centre is the middle of the location rectangle.
            float pinX = left + (right - left) / 2;
            float pinY = top + (bottom - top) / 2;

            // The fill is widened by 1 unit on the left, right and bottom before the edge lines
            // are drawn over it.
            canvas.drawRect(left - 1, top, right + 1, bottom + 1, locationPartition);
            if (mRotation == 0 || mRotation == 180 || mRotation == 360) {
                // Offsets are built multiplied by scale and then shrunk by 1 / scale about the
                // centre, giving a fixed size in canvas units: a circle of radius 7 with a tip 11
                // below. The pin then turns by 360 - mRotation about its centre, like the labels.
                locationPath.moveTo(pinX - 5 * (scale), pinY + 4 * scale);
                locationPath.lineTo(pinX, pinY + 11 * scale);
                locationPath.lineTo(pinX + 5 * (scale), pinY + 4 * scale);
                locationPath.addCircle(pinX, pinY, 7 * scale, Path.Direction.CCW);
                matrixPath.postScale(1.0f / scale, 1.0f / scale, pinX, pinY);
                matrixPath.postRotate(360 - mRotation, pinX, pinY);
                locationPath.transform(matrixPath);

                // The inner dot uses the same matrix, so it stays centred in the pin head.
                mindCirclePath.addCircle(pinX, pinY, 3.5f * scale, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);

                // While working, translucent paints are used for the pin and its dot.
                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            } else {
                locationPath.moveTo(pinX - 5 * scale, pinY + 4 * scale);
                locationPath.lineTo(pinX, pinY + 11 * scale);
                locationPath.lineTo(pinX + 5 * scale, pinY + 4 * scale);
                locationPath.addCircle(pinX, pinY, 7 * scale, Path.Direction.CCW);
                matrixPath.postScale(1.0f / scale, 1.0f / scale, pinX, pinY);
                matrixPath.postRotate(360 - mRotation, pinX, pinY);
                locationPath.transform(matrixPath);

                mindCirclePath.addCircle(pinX, pinY, 3.5f * scale, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);

                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            }

            // Horizontal edges reach 1.5 units past each side so they cover the corners where the
            // 3-wide vertical strokes end.
            float rightHengX = right + 1.5f;
            float leftHengX = left - 1.5f;
            //横线
            canvas.drawLine(leftHengX, top, rightHengX, top, linePaint);
            //竖线
            canvas.drawLine(left, top, left, bottom, linePaint);
            //横线
            canvas.drawLine(leftHengX, bottom, rightHengX, bottom, linePaint);
            //竖线
            canvas.drawLine(right, top, right, bottom, linePaint);
        }
        // Pairs with the save at the top, so scale and translation do not leak into later drawing
        // of the view.
        canvas.restore();
    }

    /**
     * 设置充电点位置
     *
     * @param isCharge 是否有回充信息
     * @param x        充电点X
     * @param y        充电点Y
     */
    public void setCharge(boolean isCharge, float x, float y) {
        // Coordinates are converted with the current coefficients, so setViewCoefficient must be
        // called first. When isCharge is false the old point is kept but not drawn.
        this.isHaveCharge = isCharge;
        if (isHaveCharge) {
            charge_x = x * widthCoefficient;
            charge_y = y * heightCoefficient;
        }
    }


    /**
     * Set by a user gesture; it stops onDraw from centring and the touch-aware setBitmapBackground
     * from refitting. It is cleared by isPosTouch, by 60 seconds without touch, by setViewRotation
     * or by the float overload.
     */
    private boolean isTouch;
    /**
     * Last drawn robot position in canvas units, read through getRobotEndX and getRobotEndY.
     */
    private float endX;
    private float endY;
    /**
     * Whether the current gesture still counts as a tap; it is passed to touchEventSelectListener
     * on release.
     */
    private boolean isCanSelect = true;
    /**
     * Read from the layout attribute; when true the robot dot is never drawn.
     */
    private boolean isGoneRobotImg;
    //    房间名称是否可以点击
    private boolean isCanClick;
    //    是否展示空地图
    private boolean isEmptyMap;
    //    地图数据是否获取到
    private boolean isGetMap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false does not consume the gesture, so the view ignores it.
        if (isCloseTouch) {
            return false;
        }
        YRLog.e("地图点击事件 event.getAction()=", event.getAction() + "");
        // The raw action includes the pointer index shifted left by 8, so any action for a second
        // pointer (pointer down for index 1 is 5 | 256 = 261) exceeds 20 and cancels tap
        // selection.
        if (event.getAction() > 20) {
            isCanSelect = false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //单点触摸
            case MotionEvent.ACTION_DOWN:
                isCanSelect = true;
                // While isFirstMove is set, by the float setBitmapBackground, touches do not mark
                // the map as touched, so onDraw keeps centring until that first gesture ends.
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                mode = DRAG;
                // Dividing by scale keeps the drag in pre-scale units: a 30-pixel move at scale 3
                // changes dx by 10, which the canvas scale shows as 30 pixels, so the map follows
                // the finger.
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                mDownX = event.getX() / scale;
                mDownY = event.getY() / scale;
                // Zeroed so that, with no move, the release counts as a tap.
                mMoveY = 0;
                mMoveX = 0;
                break;
            //多点触摸
            case MotionEvent.ACTION_POINTER_DOWN:
                isCanSelect = false;
                mode = ZOOM;
                touchTime = System.currentTimeMillis();
                if (!isFirstMove) {
                    isTouch = true;
                }
                // The second finger switches to ZOOM; the starting distance is the base for scale
                // changes.
                oldDist = spacing(event);
                midPoint(mid, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                if (mode == ZOOM) {
                    float dist = spacing(event);
                    //按两指距离的变化计算缩放比例，限制在1到5之间
                    float newScale = (dist / oldDist) * oldScale;
                    if (newScale > 5) {
                        newScale = 5;
                    }
                    if (newScale < 1) {
                        dx = 0;
                        old_translate_x = dx;
                        dy = 0;
                        old_translate_y = dy;
                        newScale = 1;
                    }
                    scale = newScale;
                    oldDist = dist;
                    oldScale = newScale;
                    invalidate();
                } else if (mode == DRAG) {
                    // New offset = previous offset + finger movement since the last event, both in
                    // pre-scale units.
                    float x = event.getX() / scale - old_x_down + old_translate_x;
                    float y = event.getY() / scale - old_y_down + old_translate_y;
                    //防止上下左右滑空白
                    float moveX = Width * (scale - 1) / 2;
                    float offsetX = Math.abs(x * scale);
                    float offsetY = Math.abs(y * scale);
                    if (offsetX < moveX && offsetY < moveX) {
                        mark_translate_x = x;
                        mark_translate_y = y;
                    }
                    dx = x;
                    dy = y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;

                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                    invalidate();
                }
                break;
            //多点松开
            //单点松开
            case MotionEvent.ACTION_POINTER_UP:
            // Any finger lifting ends the gesture; a drag snaps back to the last offset that
            // stayed in bounds.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isFirstMove = false;
                if (mode == DRAG) {
                    dx = mark_translate_x;
                    dy = mark_translate_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;

                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                }

                // A drag that moved less than 10 pre-scale units on each axis, or not at all,
                // reports onMoveChanged as a tap.
                if (moveChangedListener != null && mode == DRAG) {
                    if (mMoveY == 0 && mMoveX == 0) {
                        moveChangedListener.onMoveChanged();
                    } else if (Math.abs(mMoveY - mDownY) < 10 && Math.abs(mMoveX - mDownX) < 10) {
                        moveChangedListener.onMoveChanged();
                    }
                }
                mMoveY = 0;
                mMoveX = 0;
                touchTime = System.currentTimeMillis();
                // Past the limit the offset is reset to 0. At scale 1 the limit is 0, so any
                // release recentres the map.
                float moveX = Width * (scale - 1) / 2;
                float offsetX = Math.abs(dx * scale);
                float offsetY = Math.abs(dy * scale);
                if (offsetX >= moveX || offsetY >= moveX) {
                    dx = 0;
                    old_translate_x = dx;
                    dy = 0;
                    old_translate_y = dy;
                }
                mode = NONE;
                invalidate();
                YRLog.e("地图触摸事件传递   LaserMapView偏移量   dx=", dx + "  dy=" + dy + "  isCanSelect=" + isCanSelect);
                if (touchEventSelectListener != null) {
                    // The position is in pre-scale units and does not include dx or dy.
                    touchEventSelectListener.onTouchActionUp(isCanSelect, event.getX() / scale, event.getY() / scale);
                }

                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers; it needs at least two pointers, which ZOOM mode
     * guarantees until a pointer lifts and resets the mode.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the average of the first two pointer positions into point.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * 释放
     */
    public void release() {
        // After release, cleanAreaList or forbiddenAreaList may be null, and so may matrix. The
        // setBitmapBackground overloads that use the matrix need it set again first. The lists are
        // nulled only when they were non-empty.
        widthCoefficient = -1;
        // Lists are cleared before being dropped, so a caller that still holds the same list
        // object also sees it emptied.
        if (cleanAreaList != null && cleanAreaList.size() > 0) {
            cleanAreaList.clear();
            cleanAreaList = null;
        }
        if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
            forbiddenAreaList.clear();
            forbiddenAreaList = null;
        }

        // Returns the transform to identity: no offset, scale 1, and a pinch base of 1.
        dx = 0;
        dy = 0;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1.0f;
        oldScale = 1.0f;
        oldDist = 1;
        isHaveCharge = false;
        isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 666  release()" + "   isHidePath=" + isHidePath);

        /**
         * 底图
         */
        if (jniBitmap != null && !jniBitmap.isRecycled()) {
            // The map bitmap is recycled and dropped; onDraw checks both null and recycled before
            // drawing.
            jniBitmap.recycle();
            jniBitmap = null;
        }

        robotBitmapY = 0;
        robotBitmapX = 0;
        if (matrix != null) {
            matrix.reset();
            matrix = null;
        }
    }

    /**
     * Sets the three overlay flags and redraws, leaving track visibility as it is.
     */
    public void hideChildView(boolean isHidePartition, boolean isForbidden, boolean isHideLocation) {
        isClosePartition = isHidePartition;
        isCloseForbidden = isForbidden;
        isCloseLocation = isHideLocation;
        YRLog.e(TAG, "hideChildView地图刷新" + "isClosePartition=" + isClosePartition + " isCloseForbidden=" + isCloseForbidden + " isCloseLocation=" + isCloseLocation + " isHidePath=" + isHidePath);
        invalidate();
    }

    /**
     * 隐藏显示划区域
     *
     * @param isHidePartition
     */
    public void hidePartition(boolean isHidePartition) {
        // Redraws at once so the areas appear or vanish straight away.
        this.isClosePartition = isHidePartition;
        YRLog.e(TAG, "hidePartition地图刷新" + "isHidePartition=" + isHidePartition);
        invalidate();
    }

    /**
     * 隐藏显示View子类的东西
     * 清扫区，禁区，定位，轨迹
     *
     * @param isHidePartition
     * @param isForbidden
     * @param isHideLocation
     * @param isHideTrackPath
     */
    public void hideChildView(boolean isHidePartition, boolean isForbidden, boolean isHideLocation, boolean isHideTrackPath) {
        // Like the three-flag version, but also sets whether the track is hidden.
        isClosePartition = isHidePartition;
        isCloseForbidden = isForbidden;
        isCloseLocation = isHideLocation;
        this.isHidePath = isHideTrackPath;
        YRLog.e(TAG, "显示隐藏轨迹 000  hideChildView()    isHidePath=" + isHidePath);

        invalidate();
    }

    /**
     * Takes effect on the next touch event; no redraw is needed.
     */
    public void setCloseTouch(boolean closeTouch) {
        isCloseTouch = closeTouch;
    }

    /**
     * 开启View的显示
     */
    public void showChildView() {
        // Shows every overlay and the track and turns touch back on.
        isClosePartition = false;
        isCloseForbidden = false;
        isCloseLocation = false;
        isCloseTouch = false;
        isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 000  showChildView()" + "   isHidePath=" + isHidePath);
        invalidate();
    }

    /**
     * Hides cleaning areas and the location, shows forbidden zones, walls and the track, and turns
     * touch back on.
     */
    public void showAllMapChildView() {
        isClosePartition = true;
        isCloseForbidden = false;
        isCloseLocation = true;
        isCloseTouch = false;
        isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 000  showAllMapChildView()()" + "   isHidePath=" + isHidePath);

        invalidate();
    }

    public void hideTrackPath(boolean isClose) {
        isHidePath = isClose;
        YRLog.e(TAG, "hideTrackPath地图刷新" + "isHideTrack=" + isClose);
        YRLog.e(TAG, "显示隐藏轨迹 000  hideTrackPath()()" + "   isHidePath=" + isHidePath);
        invalidate();
    }

    /**
     * Whether the track is hidden at present.
     */
    public boolean gethideTrackPath() {
        return isHidePath;
    }

    /**
     * 设置禁区
     *
     * @param list 禁区list
     */
    public void setForbiddenArea(List<MapArea> list) {
        // The list is stored by reference; while forbidden zones are hidden no redraw is
        // requested, and the new zones appear on the next redraw.
        this.forbiddenAreaList = list;
        if (!isCloseForbidden) {
            invalidate();
        }
    }

    /**
     * 设置清扫区域
     *
     * @param cleanAreaList 清扫区list
     */
    public void setCleanAreaList(List<MapArea> cleanAreaList) {
        // Same rule as setForbiddenArea, with the cleaning-area flag.
        this.cleanAreaList = cleanAreaList;
        if (!isClosePartition) {
            invalidate();
        }
    }

    /**
     * Told the translation and scale on every onDraw.
     */
    private CoordinateListener coordinateListener;

    public void setCoordinateListener(CoordinateListener coordinateListener) {
        this.coordinateListener = coordinateListener;
    }

    /**
     * Set by setTrackPath from the point count to pick a cheaper track paint.
     */
    private boolean isCloseAntiAlias;
    private boolean isCloseStrokeJoin;

    /**
     * 设置动态绘制的轨迹点集合
     *
     * @param path 轨迹集合
     */
    public void setTrackPath(Path path, float x, float y, int pointCount) {
        // Above 7000 points the round join is dropped, and above 12000 anti-alias is dropped too:
        // 9000 points draw with paintLowLaser and 13000 with paintHighLaser.
        if (pointCount > 7000) {
            isCloseStrokeJoin = true;
        } else {
            isCloseStrokeJoin = false;
        }
        if (pointCount > 12000) {
            isCloseAntiAlias = true;
        } else {
            isCloseAntiAlias = false;
        }
        Log.e(TAG, "setTrackPath: " + pointCount);
        // Reset followed by addPath replaces the stored track with the given path's segments,
        // which must already be in view pixels.
        if (pathTrackSum != null && mContext != null) {
            pathTrackSum.reset();
            pathTrackSum.addPath(path);
        }
        // The robot moves only when both coordinates are non-zero and the track has points;
        // coordinates are in map units and are converted by the coefficients.
        if (x != 0 && y != 0 && pointCount > 0) {
            // 绘制下发坐标小圆点
            robotBitmapX = x * widthCoefficient;
            robotBitmapY = y * heightCoefficient;
        }
        invalidate();
    }

    /**
     * Converts map units to view pixels without redrawing; the robot moves on the next draw.
     */
    public void setRobotPos(int x, int y) {
        robotBitmapX = x * widthCoefficient;
        robotBitmapY = y * heightCoefficient;

    }

    /**
     * 设置无极地图
     *
     * @param bitmap    传入的jni的bitmap
     * @param leftStr   传入的left
     * @param topStr    传入的top
     * @param rightStr  传入的right
     * @param bottomStr 传入的bottom
     */
    public void setBitmapBackground(Bitmap bitmap, String leftStr, String topStr, String rightStr, String bottomStr, String centerX, String centerY,boolean isPosTouch
    ) {
        // Any exception, such as a bound string that is not an integer ("12.5" fails in
        // Integer.valueOf), is caught below and skips the remaining steps, including the redraw.
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                // Copies the bitmap through matrix without filtering, so map cells stay sharp: 200
                // by 200 with a coefficient of 5.4 becomes 1080 by 1080.
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            if (leftStr != null && !leftStr.equals("")) {
                // Bounds are map units converted to pixels and clamped: left or top at or past the
                // view edge become 0, and right or bottom at 0 or below, or past the edge, become
                // the full side.
                leftMap = Integer.valueOf(leftStr) * widthCoefficient;
                if (leftMap >= Width) {
                    leftMap = 0;
                }
            }

            if (topStr != null && !topStr.equals("")) {
                topMap = Integer.valueOf(topStr) * heightCoefficient;
                if (topMap >= Height) {
                    topMap = 0;
                }
            }

            if (rightStr != null && !rightStr.equals("")) {
                rightMap = Integer.valueOf(rightStr) * widthCoefficient;
                if (rightMap <= 0 || rightMap > Width) {
                    rightMap = Width;
                }
            }

            if (bottomStr != null && !bottomStr.equals("")) {
                bottomMap = Integer.valueOf(bottomStr) * heightCoefficient;
                if (bottomMap <= 0 || bottomMap > Height) {
                    bottomMap = Height;
                }
            }
            // isPosTouch forces a reset of the touched state and offset; otherwise the reset
            // happens only when the last touch is more than 60 seconds old.
            if (isPosTouch){
                isTouch = false;
                dx=0;
                dy=0;
                old_translate_x = dx;
                old_translate_y = dy;
            }else {
                if (System.currentTimeMillis() - touchTime > 60000) {
                    isTouch = false;
                    dx=0;
                    dy=0;
                    old_translate_x = dx;
                    old_translate_y = dy;
                } else {
                    isTouch = true;
                }
            }
            // The centre is used only when both strings are non-empty, not both "0", and rightStr
            // is not "0". With Width 1080, coefficient 1.35 and centre X "300", centerX is 540 -
            // 405 = 135, which moves that map point to the view middle.
            if (centerX != null && !centerX.equals("") && centerY != null && !centerY.equals("") &&!(centerY.equals("0")&&centerX.equals("0")) &&rightStr!=null&&!rightStr.equals("0")) {
                this.centerX = Width / 2.0f - Float.parseFloat(centerX) * widthCoefficient;
                this.centerY = Height / 2.0f - Float.parseFloat(centerY) * heightCoefficient;
            }
//            初始化地图
            if (!isTouch && rightMap > 0 && bottomMap > 0) {
                setScaleToBig();
            }

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置无极地图
     *
     * @param bitmap    传入的jni的bitmap
     * @param leftStr   传入的left
     * @param topStr    传入的top
     * @param rightStr  传入的right
     * @param bottomStr 传入的bottom
     */
    public void setBitmapBackground(Bitmap bitmap, String leftStr, String topStr, String rightStr, String bottomStr, String centerX, String centerY,String saveMode) {
        // Unlike the touch-aware overload, this leaves isTouch and the offset alone and always
        // refits when the bounds are positive.
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            if (leftStr != null && !leftStr.equals("")) {
                leftMap = Integer.valueOf(leftStr) * widthCoefficient;
                if (leftMap >= Width) {
                    leftMap = 0;
                }
            }

            if (topStr != null && !topStr.equals("")) {
                topMap = Integer.valueOf(topStr) * heightCoefficient;
                if (topMap >= Height) {
                    topMap = 0;
                }
            }

            if (rightStr != null && !rightStr.equals("")) {
                rightMap = Integer.valueOf(rightStr) * widthCoefficient;
                if (rightMap <= 0 || rightMap > Width) {
                    rightMap = Width;
                }
            }

            if (bottomStr != null && !bottomStr.equals("")) {
                bottomMap = Integer.valueOf(bottomStr) * heightCoefficient;
                if (bottomMap <= 0 || bottomMap > Height) {
                    bottomMap = Height;
                }
            }
                // Aligns the drag bases with the current offset so the next drag starts from what
                // is shown.
                old_translate_x = dx;
                old_translate_y =dy;
            if (centerX != null && !centerX.equals("") && centerY != null && !centerY.equals("") &&!(centerY.equals("0")&&centerX.equals("0")) &&rightStr!=null&&!rightStr.equals("0")) {
                this.centerX = Width / 2.0f - Float.parseFloat(centerX) * widthCoefficient;
                this.centerY = Height / 2.0f - Float.parseFloat(centerY) * heightCoefficient;
            }
//            初始化地图
            if (rightMap > 0 && bottomMap > 0) {
                setScaleToBig();
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片背景
     *
     * @param bitmap 拼接图背景
     */
    public void setBitmapBackground(Bitmap bitmap, float left, float top, float right, float bottom, float centerXFloat, float centerYFloat) {
        // Bounds and centre are taken as view pixels, with no coefficient applied, and the map is
        // always refit.
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            leftMap = left;
            topMap = top;
            rightMap = right;
            bottomMap = bottom;

            centerX = Width / 2.0f - centerXFloat;
            centerY = Height / 2.0f - centerYFloat;
            isTouch = false;

//            初始化地图
            setScaleToBig();
            // The first gesture after this does not count as touching, so onDraw keeps centring
            // during it.
            isFirstMove = true;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片背景
     *
     * @param bitmap 拼接图背景
     */
    public void setBitmapBackground(Bitmap bitmap) {
        // Only replaces the bitmap, scaled through matrix; bounds, centre and scale stay as they
        // are.
        if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
//              用matrix参数调整bitmap的大小
            jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            invalidate();
        }
    }

    /**
     * 设置移动平移动画
     *
     * @param pathMeasure 机器人移动路径
     */
    public void setPathAnimation(PathMeasure pathMeasure, boolean is_faster1, int minX, int minY, int maxX, int maxY) {
        // Cancelling fires onAnimationCancel on the old animator, which tells the listener the
        // motion has ended.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        isStartMotion = false;
        if (pathMeasure != null && mContext != null) {
            pathLength = pathMeasure.getLength();
            // Only paths longer than 0 and shorter than 100 canvas units are animated; other
            // lengths, or no path, report the end to the listener at once.
            if (pathLength > 0 && pathLength < 100) {
                // 900 ms when is_faster1 is set, otherwise 2000 ms.
                int duration = is_faster1 ? MOTION_FASTER_DURATION : MOTION_FAST_DURATION;
                isStartMotion = true;
                Log.e(TAG, "执行了动画: " + pathLength);
                valueAnimator = ValueAnimator.ofFloat(0, pathLength);
                valueAnimator.setDuration(duration);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Flips which track path onDraw draws to, and clears the other one.
                        isStartAnimation = !isStartAnimation;
                        if (isStartAnimation) {
                            pathTrack.reset();
                        } else {
                            pathTrackNew.reset();
                        }
                        if (animationListener != null) {
                            animationListener.onAnimation(false);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With a listener set, the end clears isStartMotion, so onDraw goes back
                        // to robotBitmapX/Y, which hold the last animated position.
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }
                });

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is a distance along the path; getPosTan turns it into
                        // the point written to mCurrentPosition.
                        float value = (float) animation.getAnimatedValue();
                        pathMeasure.getPosTan(value, mCurrentPosition, null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Only the rectangle from minX, minY to maxX, maxY is invalidated, so
                            // the caller must pass a view-coordinate area that covers the robot's
                            // motion.
                            postInvalidateOnAnimation(minX, minY, maxX, maxY);
                        } else {
                            YRLog.e("地图刷新轨迹执行动画刷新", "地图刷新轨迹执行动画刷新");
                            invalidate();
                        }
                    }
                });
//                    启动动画
                valueAnimator.start();
            } else {
                // Reports that no motion will run.
                if (animationListener != null) {
                    animationListener.onAnimation(true);
                    isStartMotion = false;
                }
            }
        } else {
            if (animationListener != null) {
                animationListener.onAnimation(true);
                isStartMotion = false;
            }
        }
    }

    /**
     * Flipped at each animation start to choose pathTrack or pathTrackNew.
     */
    private boolean isStartAnimation;
    private static final int MOTION_FAST_DURATION = 2000;
    private static final int MOTION_FASTER_DURATION = 900;

    /**
     * Fits the longer side of the map bounds into 80 percent of the view: Width 1080 with bounds
     * 540 wide and 300 tall gives 864 / 540 = 1.6, kept in 1 to 5. If neither side is positive,
     * scale is left as it is. oldScale is synced so a pinch continues from here.
     */
    public void setScaleToBig() {
        float xVal = rightMap - leftMap;
        float yVal = bottomMap - topMap;
        if (xVal > 0 || yVal > 0) {
            if (xVal >= yVal) {
                //                    保留地图80%的范围
                scale = Width * 0.8f / xVal;
            } else {
//                    保留地图80%的范围
                scale = Height * 0.8f / yVal;
            }
            if (scale > 5) {
                scale = 5;
            }
            if (scale < 1) {
                scale = 1;
            }
            oldScale = scale;
            oldDist = scale;
        }

    }

    /**
     * 平移动画执行完毕接口
     *
     * @param listener
     */
    public void setEndAnimationListener(EndAnimationListener listener) {
        // Told false when a robot animation starts and true when it ends, is cancelled or cannot
        // run.
        this.animationListener = listener;
    }

    /**
     * 清除轨迹点集合
     */
    public void cleanPath() {
        // Clears all track paths and animation state without redrawing; the change shows on the
        // next draw.
        pathTrackNew.reset();
        pathTrack.reset();
        pathTrackSum.reset();
        pathLength = 0;
        isHidePath = false;
        isStartMotion = false;
    }


    /**
     * 清除地图
     */
    public void cleanMap() {
        try {
            // A blank bitmap of the view size replaces the map. Width and Height must already be
            // set, since creating a 0x0 bitmap throws and aborts the rest of the reset. Lists
            // that are null, as after release, are skipped.
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            if (forbiddenAreaList != null) {
                forbiddenAreaList.clear();
            }
            if (cleanAreaList != null) {
                cleanAreaList.clear();
            }
            if (regionNames != null) {
                regionNames.clear();
            }
            if (virtualWallBeans != null) {
                virtualWallBeans.clear();
            }
            // Resets map content and the whole transform; centerX and centerY set to 0 turn off
            // auto-centring in onDraw.
            pathTrackSum.reset();
            mPointArea = null;
            isHaveCharge = false;
            isStartMotion = false;
            robotBitmapX = 0;
            robotBitmapY = 0;
            centerX = 0;
            centerY = 0;
            dx = 0;
            dy = 0;
            old_x_down = 0;
            old_y_down = 0;
            old_translate_x = 0;
            old_translate_y = 0;
            scale = 1.0f;
            oldScale = 1.0f;
            mRotation = 0;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanMapOnly() {
        try {
            // Like cleanMap, but labels, walls, location, robot position and the transform are
            // kept.
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            if (forbiddenAreaList != null) {
                forbiddenAreaList.clear();
            }
            if (cleanAreaList != null) {
                cleanAreaList.clear();
            }
            pathTrackSum.reset();
            isHaveCharge = false;
            isStartMotion = false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置房间中心点
     *
     * @param regionNames
     */
    public void setCentralPoint(List<RegionNameBean> regionNames) {
        // Stored by reference; onDraw writes each label's left edge back into these beans.
        this.regionNames = regionNames;
        invalidate();
    }


    /**
     * 设置传入的数据
     * 此方法执行后会刷新一次地图
     * 不需要再单独刷新
     *
     * @param roomBean       名称中心点数据
     * @param forbiddenArea  禁区数据
     * @param cleanAreaList0 划区数据
     * @param virtualWall    虚拟墙
     * @param mPointArea     定位数据
     */
    public void setChildViewData(List<RegionNameBean> roomBean, List<MapArea> forbiddenArea, List<MapArea> cleanAreaList0, List<VirtualWallBean> virtualWall, PointArea mPointArea, int robotStatus, boolean isFirst, boolean isCharging, String workModel) {
        // Track visibility: shown when isFirst or status is 0. For status 1, 2 or 3 it is hidden
        // when charging or when workModel is not "work", so workModel must be non-null there.
        // Other statuses keep the current setting.
        this.regionNames = roomBean;
        this.forbiddenAreaList = forbiddenArea;
        this.cleanAreaList = cleanAreaList0;
        this.virtualWallBeans = virtualWall;
        this.mPointArea = mPointArea;
        if (isFirst || robotStatus == 0) {
            YRLog.e("地图刷新1111", "地图刷新1111");
            isHidePath = false;
        } else {
            if (robotStatus == 1 || robotStatus == 2 || robotStatus == 3) {
                YRLog.e("地图刷新2222", "地图刷新2222");
                if (isCharging || !workModel.equals("work")) {
                    isHidePath = true;
                } else {
                    isHidePath = false;
                }
            }
        }
        invalidate();
    }


    /**
     * 设置传入的数据
     * 此方法执行后会刷新一次地图
     * 不需要再单独刷新
     *
     * @param roomBean       名称中心点数据
     * @param forbiddenArea  禁区数据
     * @param cleanAreaList0 划区数据
     * @param mPointArea     定位数据
     */
    public void setChildViewData(List<RegionNameBean> roomBean, List<MapArea> forbiddenArea, List<MapArea> cleanAreaList0, List<VirtualWallBean> virtualWall, PointArea mPointArea, boolean isCloseLocation1) {
        // Replaces all overlay data and the location flag and redraws, leaving track visibility as
        // it is.
        this.regionNames = roomBean;
        this.forbiddenAreaList = forbiddenArea;
        this.cleanAreaList = cleanAreaList0;
        this.virtualWallBeans = virtualWall;
        this.mPointArea = mPointArea;
        this.isCloseLocation = isCloseLocation1;
        invalidate();
    }

    /**
     * 仅仅设置定位数据
     *
     * @param mPointArea 定位数据
     */
    public void setmPointAreaData(PointArea mPointArea) {
        // Stored without redrawing; it shows on the next draw.
        this.mPointArea = mPointArea;
    }

    /**
     * 仅仅设置清扫区域数据
     *
     * @param cleanAreaList0 清扫区域数据
     */
    public void setmCleanAreaData(List<MapArea> cleanAreaList0) {
        // Stored without redrawing, even when cleaning areas are visible.
        this.cleanAreaList = cleanAreaList0;
    }

    /**
     * Called once from onSizeChanged with the square side; it must be set before layout to receive
     * it.
     */
    private ViewOnMeasureListener onMeasureListener;

    public void setViewOnMeasureListener(ViewOnMeasureListener listener) {
        this.onMeasureListener = listener;
    }

    /**
     * Told when a drag ends as a tap, as decided in onTouchEvent.
     */
    private MoveChangedListener moveChangedListener;

    public void setMoveChangedListener(MoveChangedListener listener) {
        this.moveChangedListener = listener;
    }

    /**
     * Receives every release with the tap flag and the pre-scale touch position.
     */
    private TouchEventSelectListener touchEventSelectListener;

    public void setTouchEventSelectListener(TouchEventSelectListener touchEventSelectListener) {
        this.touchEventSelectListener = touchEventSelectListener;
    }

    /**
     * Current zoom, between 1 and 5 after touch handling or setScaleToBig.
     */
    public float getScale() {
        return scale;
    }

    /**
     * Current translation in pre-scale units.
     */
    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    /**
     * Last drawn robot position truncated to int; it changes only when onDraw draws the robot.
     */
    public int getRobotEndX() {
        return (int) endX;
    }

    public int getRobotEndY() {
        return (int) endY;
    }

    /**
     * Degrees used only to turn room labels and the location pin in onDraw.
     */
    private int mRotation;

    /**
     * Clears the touched state and refits, so the next draw centres and scales the map again.
     */
    public void setViewRotation(int mRotation1) {
        this.mRotation = mRotation1;
        isTouch = false;
        setScaleToBig();
        invalidate();
    }

    /**
     * Sets the bitmap drawn under the map at the origin, without scaling, and redraws.
     */
    public void start(Bitmap bitmap) {
        this.mCacheBitmap = bitmap;
        invalidate();
    }

    private boolean isWorking;

    /**
     * Redraws only when the value changes; it switches the pin to translucent paints.
     */
    public void setIsWorking(boolean isWorking) {
        if (this.isWorking != isWorking) {
            this.isWorking = isWorking;
            invalidate();
        }
    }

    /**
     * 设置区块是否可以点击
     */
    public void setRoomIsCanClick(boolean isCan) {
        // Takes effect on the next draw; no redraw is requested.
        YRLog.e("设置区块是否可以点击  isCan=", "" + isCan);
        this.isCanClick = isCan;
    }

    /**
     * 重置轨迹点
     */
    public void reseatTrack() {
        // Clears all track paths and redraws at once, unlike cleanPath.
        pathTrack.reset();
        pathTrackNew.reset();
        pathTrackSum.reset();
        invalidate();
    }

    /**
     * 关闭定位
     *
     * @param isClose
     */
    public void setCloseLocation(boolean isClose) {
        // Stored without redrawing.
        this.isCloseLocation = isClose;
    }

    /**
     * 清除定位信息
     */
    public void cleanPointArea() {
        // Removes the location marker from the next draw; onDraw skips it while it is null.
        this.mPointArea = null;
    }

    /**
     * 设置平铺地图标志
     *
     * @param mapValue "1" 显示铺满的空地图
     *                 其他值 不显示空地图
     */
    public void setEmptyMapCenter(String mapValue) {
        // mapValue must be non-null. "1" shows the empty map: offset forced to 0, and the robot at
        // the centre when it has no position.
        if (mapValue.equals("1")) {
            isEmptyMap = true;
            dx=0;
            dy=0;
        } else {
            isEmptyMap = false;
        }
        invalidate();
    }

    /**
     * Gates the charge icon together with isHaveCharge; no redraw is requested.
     */
    public void setGetMap(boolean isGetMap) {
        this.isGetMap = isGetMap;
    }

    public void setNoRobotPos(boolean isNoRobotPos) {
        this.isNoRobotPos=isNoRobotPos;
    }

}
