/*
 * Draws a position marker on a map overlay: a square outline with a text label, centred on the
 * current point, and a pin whose orientation follows the rotation set by the caller. The caller
 * sizes it with setViewSize, then supplies a target through setData or by dragging inside the
 * square. startAnimation moves that pending point (old_dx, old_dy) into the drawn position (dx,
 * dy) and runs a 10 ms animation along one axis. The getters turn pixel positions into map units
 * by dividing by newWidth and newHeight, and setScale and setCloseTouch adjust drawing for the
 * caller's zoom and interaction state.
 */
package com.dalritro.blap.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.utils.YRLog;

public class LocationView extends View {
    private static final String TAG = "LocationView";
    private Matrix matrixPath;//使用矩阵放大缩小path
    private Paint linePaint;//绘制直线画笔
    private Paint locationPaint;//扇形画笔
    private Paint locationTranslatePaint;//扇形画笔透明度30
    private Paint roundPaint;//中心点画笔
    private Paint roundTranslatePaint;//中心点画笔透明度30
    private Path locationPath;//扇形路径
    private Path mindCirclePath;//中心点路径
    /**
     * Set and cleared only by the animator listener; while false, startAnimation will not start
     * another animation.
     */
    private boolean isAnimationEnd = true;//动画是否完成
    private int viewHeight = 0;//view高
    private int viewWidth = 0;//view宽
    private RectF regionRectF;//矩形范围
    private int roundNum = 0;//中心点旋转角度
    private float widthSpace;//宽度间距
    private float heightSpace;//高度间距
    /**
     * Replaced by the dis argument of setViewSize divided by 1000. widthSpace and heightSpace are
     * computed only there, so they stay 0 until a non-empty dis arrives.
     */
    private float mapDis = (float) 0.03;//地图长宽
    private float scale = 1;//当前页面缩放比例
    private RectF touchRectF;//点击事件位置范围
    /**
     * Pending position: written by setData, onSizeChanged and a touch outside the square, and
     * copied into dx/dy by startAnimation.
     */
    private float old_dx;//平移x
    private float old_dy;//平移y
    /**
     * newdx/newdy are the pin coordinate along the animated axis; the other axis of the pin is
     * taken directly from dx or dy.
     */
    private float newdx;//动画平移x
    private float newdy;//动画平移y
    /**
     * Applied centre of the square. Both stay 0 until a position is applied, and onDraw draws
     * nothing while neither is positive.
     */
    private float dx;//最终平移x
    private float dy;//最终平移y
    /**
     * Square bounds, recomputed on each draw and reused by the hit test in onTouchEvent and by
     * getMapCoordinate, so they reflect the last frame drawn.
     */
    private float top;
    private float right;
    private float left;
    private float bottom;
    private boolean isMove;//是否可以移动
    private Long tsLong;//时间戳
    /**
     * Updated only by a successful getMapCoordinate call.
     */
    private int centerX = 0;//中心点x坐标
    private int centerY = 0;//中心点y坐标
    private ValueAnimator valueAnimator;//动画控制器
    private Paint rectPaint;//矩形画笔
    private Paint paintBg;//矩形背景画笔
    private Paint paintText;//文字画笔
    private RectF textRectF;//文字范围类
    private Path textPath;//文本路径
    //dp转像素
    private int textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
    private String strText = "2.0m X 2.0m";
    private float newWidth;
    private float newHeight;
    /**
     * Read only by init, so it must be set before init runs; the constructors taking an
     * AttributeSet keep "0".
     */
    private String type = "0";//0标图位置标识 1扫描位置标识
    private float translate_x;//地图中心点x
    private float translate_y;//地图中心点y
    private boolean isCloseTouch = false;//关闭触摸
    /**
     * Marks that a pending position is waiting. Set by setData, setViewRotate, onSizeChanged and a
     * touch outside the square; cleared only when startAnimation accepts the point.
     */
    private boolean isTouch;//真实触摸事件
    private boolean isHideText = false;
    private boolean isWorking = false;//是否处于工作状态

    public LocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LocationView(Context context, String type) {
        super(context);
        this.type = type;
        init();
    }

    public void init() {
        regionRectF = new RectF();
        locationPath = new Path();
        mindCirclePath = new Path();
        touchRectF = new RectF();
        tsLong = System.currentTimeMillis();
        linePaint = new Paint();
        // Each paint picks one colour for type "0" and another for any other type.
        if (type.equals("0"))
            linePaint.setColor(getResources().getColor(R.color.tv_red));
        else
            linePaint.setColor(getResources().getColor(R.color.location_line));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        if (type.equals("0"))
            locationPaint.setColor(getResources().getColor(R.color.tv_red));
        else
            locationPaint.setColor(getResources().getColor(R.color.location_round));
        locationTranslatePaint = new Paint();
        locationTranslatePaint.setAntiAlias(true);
        locationTranslatePaint.setColor(getResources().getColor(R.color.map_location_yellow_translate));
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));
        roundTranslatePaint = new Paint();
        roundTranslatePaint.setAntiAlias(true);
        roundTranslatePaint.setColor(getResources().getColor(R.color.map_location_white_translate));
        paintBg = new Paint();
        if (type.equals("0"))
            paintBg.setColor(getResources().getColor(R.color.tv_red));
        else
            paintBg.setColor(getResources().getColor(R.color.location_rect));
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha values are out of 255, so the background fill is much fainter for type "0" (50)
        // than for other types (102).
        if (type.equals("0"))
            paintBg.setAlpha(50);
        else
            paintBg.setAlpha(102);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(3f);
        if (type.equals("0"))
            rectPaint.setColor(getResources().getColor(R.color.tv_red));
        else
            rectPaint.setColor(getResources().getColor(R.color.location_rect));
        paintText = new Paint();
        paintText.setAntiAlias(true);
        // textSize is 12 dp in pixels from the system density, e.g. 36 at density 3; setScale
        // later divides it by the scale.
        paintText.setTextSize(textSize);
        if (type.equals("0"))
            paintText.setColor(getResources().getColor(R.color.tv_red));
        else
            paintText.setColor(getResources().getColor(R.color.location_rect));
        matrixPath = new Matrix();
        textPath = new Path();
        textRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs. The size is whatever setViewSize last stored, and 0 by 0
        // before that.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only when no position has been set and none is pending: the first size change seeds a
        // default centre.
        if (old_dx == 0 && old_dy == 0 && !isTouch) {
            // For a 1000-pixel-wide view and translate_x of 100, the default x is 500 - 100 = 400.
            old_dx = w / 2f - translate_x;
            old_dy = h / 2f - translate_y;
            isTouch = true;
        }
        // Does nothing unless setViewSize has given a non-empty region that contains the pending
        // point.
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a position with a positive coordinate has been applied.
        if (dx > 0 || dy > 0) {
            //保存画布状态
            canvas.save();
            //重置前一个状态
            locationPath.reset();
            // Paths and matrix are reused across frames, so each draw must clear what the previous
            // one built.
            mindCirclePath.reset();
            matrixPath.reset();
            // The square is centred on (dx, dy), with widthSpace and heightSpace as half-width and
            // half-height.
            left = dx - widthSpace;
            right = dx + widthSpace;
            top = dy - heightSpace;
            bottom = dy + heightSpace;
            // Background fill is outset by 3/scale on each side, e.g. 1.5 at scale 2.
            canvas.drawRect(left - 3f / scale, top - 3f / scale, right + 3f / scale, bottom + 3f / scale, paintBg);
            //根据状态画线画圆
            if (roundNum == 0 || roundNum == 180 || roundNum == 360) {
                //三角形
                locationPath.moveTo(dx - 5 * scale, newdy + 4 * scale);
                // Branch for rotation 0, 180 or 360: the pin keeps x at dx and takes y from the
                // animated newdy. The *scale offsets and the 1/scale matrix cancel, so after
                // transform the circle radius is 7, the tip sits 11 below centre and the inner dot
                // has radius 3.5, whatever the scale.
                locationPath.lineTo(dx, newdy + 11 * scale);
                locationPath.lineTo(dx + 5 * scale, newdy + 4 * scale);
                //圆形
                locationPath.addCircle(dx, newdy, 7f * scale, Path.Direction.CCW);
                //中心小圆点
                matrixPath.postScale(1f / scale, 1f / scale, dx, newdy);
                // Rotates the pin by 360 - roundNum about its own centre, e.g. 270 degrees for a
                // rotation of 90.
                matrixPath.postRotate(360 - roundNum, dx, newdy);
                locationPath.transform(matrixPath);
                mindCirclePath.addCircle(dx, newdy, 3.5f * scale, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                // While working, the translucent paints are used instead of the solid ones.
                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            } else {
                //三角形
                locationPath.moveTo(newdx - 5 * scale, dy + 4 * scale);
                // Branch for any other rotation: y is fixed at dy and x comes from the animated
                // newdx, matching which value the update listener writes.
                locationPath.lineTo(newdx, dy + 11 * scale);
                locationPath.lineTo(newdx + 5 * scale, dy + 4 * scale);
                //圆形
                locationPath.addCircle(newdx, dy, 7f * scale, Path.Direction.CCW);
                //中心小圆点
                matrixPath.postScale(1f / scale, 1f / scale, newdx, dy);
                matrixPath.postRotate(360 - roundNum, newdx, dy);
                locationPath.transform(matrixPath);
                mindCirclePath.addCircle(newdx, dy, 3.5f * scale, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            }
            // The horizontal edges extend 1.5 past each side, half the 3-pixel stroke, so the
            // corners are filled where they meet the vertical edges.
            canvas.drawLine(left - 1.5f, top, right + 1.5f, top, linePaint);
            canvas.drawLine(left, top, left, bottom, linePaint);
            canvas.drawLine(left - 1.5f, bottom, right + 1.5f, bottom, linePaint);
            canvas.drawLine(right, top, right, bottom, linePaint);
            // For 90, 180 and 270 the label follows a path around a rectangle with zero width or
            // zero height beside one side of the square, so the text runs along that side. Its
            // extent is textSize/scale times the character count times newHeight or newWidth. Any
            // other rotation draws plain text one text size below the bottom-left corner.
            if (roundNum == 90) {
                //90
                textRectF.set(right + textSize / scale, bottom, right + textSize / scale, top - textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                if (isHideText == false)
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 180) {
                //180
                textRectF.set(right, top - textSize / scale, right - textSize / scale * strText.length() * newWidth, top - textSize / scale);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                if (isHideText == false)
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 270) {
                //270
                textRectF.set(left - textSize / scale, top, left - textSize / scale, top + textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                if (isHideText == false)
                    canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else {
                //0
                if (isHideText == false)
                    canvas.drawText(strText, left, bottom + textSize / scale, paintText);
            }
            //恢复画布
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        YRLog.e("地图点击事件 指哪扫哪", "地图点击事件 指哪扫哪 isCloseTouch=" + isCloseTouch);
        // While touch is closed, every event goes straight to the superclass handler.
        if (isCloseTouch == false) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    //矩形范围判断点击
                    touchRectF.set(left, top, right, bottom);
                    // Hit test against the square from the last draw. A press inside starts a drag
                    // and consumes the event; a press outside records the point as pending and
                    // falls through to the superclass. That point is applied only when
                    // startAnimation next runs.
                    if (touchRectF.contains(event.getX(), event.getY())) {
                        isMove = true;
                        return true;
                    } else {
                        isMove = false;
                        isTouch = true;
                        old_dx = event.getX();
                        old_dy = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMove == false)
                        break;
                    //点击屏幕外
                    if (event.getY() >= getHeight() || event.getY() <= 0 || event.getX() >= getWidth() || event.getX() <= 0)
                        break;
                    // Moves that reach or pass any view edge are dropped, so the centre stays
                    // strictly inside the view. A drag writes the pending, applied and pin
                    // coordinates together and skips the animation, so a later startAnimation
                    // starts from where the drag stopped.
                    newdx = dx = old_dx = event.getX();
                    newdy = dy = old_dy = event.getY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 加载数据
     *
     * @param old_dx
     * @param old_dy
     */
    public void setData(float old_dx, float old_dy) {
        // The point only becomes visible if startAnimation accepts it; otherwise it stays pending
        // with isTouch set.
        this.old_dx = old_dx;
        this.old_dy = old_dy;
        isTouch = true;
        startAnimation();
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Rejects a point outside the region set by setViewSize, e.g. (900, 300) when the region
        // is 800 by 600. isTouch stays set, so a later call can still apply a newly queued point.
        if (regionRectF.isEmpty() || !regionRectF.contains(old_dx, old_dy) || !isTouch)
            return;
        isTouch = false;
        // dx/dy are taken before the destroyed and busy checks, so the square moves on the next
        // draw even when no animation is started.
        dx = old_dx;
        dy = old_dy;
        if (isViewDestroy)
            return;
        if (!isAnimationEnd)
            return;
        //根据状态改变ValueAnimator变换值
        if (roundNum == 0) {
            // Start values make the pin slide in from an edge: from 0 for rotations 0 and 90, from
            // the view height for 180, and from the view width for 270. The end value is dy or dx,
            // on the same axis that onDraw animates.
            valueAnimator = ValueAnimator.ofFloat(0, dy);
        } else if (roundNum == 90) {
            valueAnimator = ValueAnimator.ofFloat(0, dx);
        } else if (roundNum == 180) {
            valueAnimator = ValueAnimator.ofFloat(viewHeight, dy);
        } else if (roundNum == 270) {
            valueAnimator = ValueAnimator.ofFloat(viewWidth, dx);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0, dy);
        }
        // 10 ms, so the slide finishes almost at once.
        valueAnimator.setDuration(10);
        // Cancel and repeat also mark the animation as ended, so a later startAnimation is not
        // blocked.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimationEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimationEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimationEnd = true;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After release, updates stop writing state or requesting redraws.
                if (isViewDestroy)
                    return;
                //赋值x或者y
                if (roundNum == 0 || roundNum == 180 || roundNum == 360)
                    newdy = (float) animation.getAnimatedValue();
                else
                    newdx = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 获取当前位置在地图上的坐标
     *
     * @return
     */
    public String getMapCoordinate() {
        // Requires the whole square to lie inside the view and every edge and the centre to be
        // positive; otherwise it returns null and leaves centerX/centerY unchanged.
        if (dx > 0 && dy > 0 && left > 0 && top > 0 && right <= getWidth() && bottom <= getHeight() && left < getWidth() && top < getHeight()) {
            //intLeft ,  intTop         正常四个点位置
            // intRight, intBottom
            int intLeft = (int) (left / newWidth);
            int intRight = (int) (right / newWidth);
            int intTop = (int) (top / newHeight);
            int intBottom = (int) (bottom / newHeight);
            YRLog.e("指哪扫哪 dx=", dx + "");
            YRLog.e("指哪扫哪 dy=", dy + "");
            YRLog.e("指哪扫哪 left=", left + "");
            YRLog.e("指哪扫哪 right=", right + "");
            YRLog.e("指哪扫哪 top=", top + "");
            YRLog.e("指哪扫哪 bottom=", bottom + "");
            YRLog.e("指哪扫哪 intLeft + \",\" + intTop + \";\" + intRight + \",\" + intBottom=", intLeft + "," + intTop + ";" + intRight + "," + intBottom);
            // Integer averages truncate, e.g. (50 + 151) / 2 gives 100; for the example above the
            // centre is (100, 75).
            centerX = (intLeft + intRight) / 2;
            centerY = (intTop + intBottom) / 2;
            return intLeft + "," + intTop + ";" + intRight + "," + intBottom;
        }
        return null;
    }

    /**
     * 获取当前中心点在地图上的坐标
     *
     * @return
     */
    public Point getCenterPoint() {
        // Reflects the last successful getMapCoordinate call, or (0, 0) before one.
        return new Point(centerX, centerY);
    }

    /**
     * 获取xy坐标
     *
     * @return
     */
    public Point getXY() {
        // Truncates toward zero. Before setViewSize newWidth is 0, so the float division gives
        // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int x = (int) (dx / newWidth);
        int y = (int) (dy / newHeight);
        return new Point(x, y);
    }

    /**
     * Set only by release; checked by startAnimation and the animator's update listener.
     */
    private boolean isViewDestroy;//view 是否销毁

    /**
     * 获取创建时的时间戳
     *
     * @return 数据
     */
    public String getCurrentTimeMillis() {
        // Creation time in milliseconds, recorded in init.
        return tsLong.toString();
    }

    /**
     * 标记view已销毁
     */
    public void release() {
        isViewDestroy = true;
    }

    /**
     * 获取xy坐标
     *
     * @return 当前位置的xy坐标
     */
    public PointF getLocationXY() {
        // Same conversion as getXY but without truncation.
        return new PointF(dx / newWidth, dy / newHeight);
    }

    /**
     * 根据界面放大比例，区分放大变化
     *
     * @param scale 当前缩放比例
     */
    public void setScale(float scale) {
        // Skips work when the scale is unchanged.
        if (this.scale != scale) {
            this.scale = scale;
            // Both values vary inversely with the scale, e.g. at scale 2 the stroke is 1.5 and the
            // text is half of textSize.
            rectPaint.setStrokeWidth(3f / scale);
            paintText.setTextSize(textSize / scale);
            invalidate();
        }
    }

    /**
     * 设置view旋转角度
     *
     * @param roundNum
     */
    public void setViewRotate(int roundNum) {
        // Neither redraws nor animates by itself. It only marks the stored point as pending again,
        // so the new rotation takes effect at the next startAnimation, for example from setData or
        // onSizeChanged.
        this.roundNum = roundNum;
        isTouch = true;
    }

    /**
     * 设置view显示及坐标
     *
     * @param width  界面宽
     * @param height 界面高
     * @param round  旋转状态
     * @param newW   新宽
     * @param newH   新高
     * @param dis    长宽图
     */
    public void setViewSize(int width, int height, int round, float newW, float newH, String dis, float translate_x, float translate_y) {
        this.roundNum = round;
        this.viewHeight = height;
        this.viewWidth = width;
        this.regionRectF.setEmpty();
        // The full view rectangle becomes the region that startAnimation checks pending points
        // against.
        this.regionRectF.set(0, 0, this.viewWidth, this.viewHeight);
        // Pixels per map unit, used by the getters to convert positions.
        newWidth = newW;
        newHeight = newH;
        this.translate_x = translate_x;
        this.translate_y = translate_y;
        // dis must parse as a float, or Float.parseFloat throws. With newWidth 2 and dis "20",
        // mapDis is 0.02 and the half-width is 2 / 0.02 = 100 pixels. A null or empty dis keeps
        // the previous half-sizes.
        if (dis != null && !dis.equals("")) {
            this.mapDis = Float.parseFloat(dis) / 1000;
            this.widthSpace = newWidth / this.mapDis;
            this.heightSpace = newHeight / this.mapDis;
        }
        // Only redraws; the new measured size from onMeasure takes effect at the next layout pass.
        invalidate();
    }

    /**
     * 设置关闭触摸事件
     *
     * @param touch 是否关闭
     */
    public void setCloseTouch(boolean touch) {
        this.isCloseTouch = touch;
        // Closing touch also hides the size label, and reopening shows it again.
        this.isHideText = touch;
        invalidate();
    }

    public void setIsWorking(boolean isWorking) {
        // Redraws only when the state actually changes.
        if (this.isWorking != isWorking) {
            this.isWorking = isWorking;
            invalidate();
        }
    }
}
