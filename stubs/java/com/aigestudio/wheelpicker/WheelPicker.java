/*
 * Stands in for com.aigestudio.wheelpicker.WheelPicker (a wheel picker view): shows its items in a
 * column with the selected one in the middle; a drag or a tap on an item selects it and reports
 * it to the OnItemSelectedListener. setSelectedItemPosition selects without reporting.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {

        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private List<?> data = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener listener;
    private float downY;
    private float scroll;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no wheel attributes from attrs, so text size and the five visible rows are
     * fixed. The library's picker takes them from its XML attributes.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List data) {
        this.data = data;
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = selected + i;
            if (position >= 0 && position < data.size()) {
                paint.setColor(i == 0 && scroll == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(String.valueOf(data.get(position)), centerX,
                        centerY + i * itemHeight - scroll + textOffset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) { // a drag turns the wheel, not a scroll view around it
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll = downY - event.getY();
                invalidate();
                return true;
            // On release the selection jumps straight to its row and is reported at once. The
            // library's picker flings and settles with a scroll animation before it reports.
            case MotionEvent.ACTION_UP:
                float moved = downY - event.getY();
                // a tap picks the item under the finger, a drag the item moved into the middle
                float rows = Math.abs(moved) < touchSlop ? (event.getY() - getHeight() / 2f) : moved;
                scroll = 0;
                performClick();
                pick(selected + Math.round(rows / itemHeight));
                return true;
            case MotionEvent.ACTION_CANCEL:
                scroll = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(int position) {
        invalidate();
        if (data.isEmpty()) {
            return;
        }
        selected = Math.max(0, Math.min(position, data.size() - 1));
        if (listener != null) {
            listener.onItemSelected(this, data.get(selected), selected);
        }
    }
}
