/*
 * A custom-drawn slider. Touches become a value between min and max, rounded to a whole number
 * while dragging, and are reported to a single OnSeekChangeListener. onDraw places the thumb with
 * the same track geometry that seekTo uses. Progress is stored as a float, so setProgress may
 * leave a fraction that the next drag rounds.
 */
package com.dalritro.blap.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 整数刻度的滑杆：范围min~max，拖动时回调onSeeking，松手时回调onStopTrackingTouch
 */
public class IndicatorSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private boolean userSeekAble = true;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        // Re-clamping keeps progress inside the new range; for example, progress 80 becomes 50
        // when max is set to 50. Setting max at or below min is accepted, but touches are then
        // ignored.
        this.max = max;
        setProgress(progress);
    }

    public void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setUserSeekAble(boolean userSeekAble) {
        this.userSeekAble = userSeekAble;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        // The thumb radius is a quarter of the view's height. Both track ends are inset by it, so
        // the thumb stays inside the padding.
        return getHeight() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the whole gesture. Touches are ignored when seeking is turned
        // off, the view is disabled or the range is empty.
        if (!userSeekAble || !isEnabled() || max <= min) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent such as a scroll view from taking over the drag once the finger
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A press alone moves the thumb to the touched spot, before any move event.
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lifting position is applied before onStopTrackingTouch, so the listener
                // reads the final value.
                seekTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按触点位置取最近的整数刻度
     */
    private void seekTo(float x) {
        float left = getPaddingLeft() + thumbRadius();
        // Example: width 220, height 40 and no padding give a radius of 10 and a track starting at
        // 10 that spans 200. A touch at x 110 gives ratio 0.5, which is progress 50 for the range
        // 0..100. Touches past either end clamp to min or max.
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        float ratio = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left) / width));
        int newProgress = Math.round(min + ratio * (max - min));
        // This returns early only when progress already equals that exact whole number. A fraction
        // such as 49.6, which getProgress rounds to 50, is still set to 50 and reported.
        if (newProgress == getProgress() && newProgress == progress) {
            return;
        }
        setProgress(newProgress);
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = true;
            listener.onSeeking(params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        // When the range is empty the thumb sits at the left end, which also avoids dividing by
        // zero.
        float x = max <= min ? left : left + (right - left) * (progress - min) / (max - min);
        // The track line is half as thick as the thumb radius.
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }
}
