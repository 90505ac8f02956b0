/*
 * View that draws nine round-capped white vertical bars across its width, with heights scaled by a
 * volume clamped to 0 to 100; setVolume stores the value and invalidates so onDraw redraws.
 */
package com.dalritro.blap.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对讲时的音量条：竖线高度随音量（0~100）变化
 */
public class VoiceLineView extends View {

    private static final int LINES = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setVolume(int volume) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) LINES;
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(step / 2);
        for (int i = 0; i < LINES; i++) {
            // 中间最高，两边递减
            float weight = 1f - Math.abs(i - LINES / 2) / (float) (LINES / 2 + 1);
            // At volume 0 every bar keeps a half-height of step/4, leaving a short stub.
            float half = Math.max(step / 4, getHeight() / 2f * weight * volume / 100f);
            float x = step * i + step / 2;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
