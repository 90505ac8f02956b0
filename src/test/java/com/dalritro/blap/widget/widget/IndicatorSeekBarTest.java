/*
 * Drags a 400 px IndicatorSeekBar, set to min 1 and max 3, from near its right end to past its
 * left end. The listener records the progress on each seeking event and on release. After user
 * seeking is switched off, a touch that would have moved the bar leaves its progress unchanged.
 */
package com.dalritro.blap.widget.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The water slider: a drag gives whole steps between min and max, reported while seeking and on release. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorSeekBarTest {

    @Test
    public void dragGivesWholeStepsWithinMinAndMax() {
        IndicatorSeekBar bar = new IndicatorSeekBar(RuntimeEnvironment.getApplication(), null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(bar);
        bar.layout(0, 0, 400, 40);
        bar.setMin(1);
        bar.setMax(3);
        final List<Integer> seeking = new ArrayList<>();
        final List<Integer> released = new ArrayList<>();
        bar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                seeking.add(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                released.add(seekBar.getProgress());
            }
        });

        touch(bar, MotionEvent.ACTION_DOWN, 390);
        touch(bar, MotionEvent.ACTION_MOVE, 210);
        // x -50 lies left of the bar, so progress stops at min 1 and goes no lower.
        touch(bar, MotionEvent.ACTION_UP, -50);

        // Each touch reports one value. 390 of 400 px gives max 3, 210 near the middle gives 2,
        // and -50 gives 1. Release reports only the final value.
        assertEquals("[3, 2, 1]", seeking.toString());
        assertEquals("[1]", released.toString());

        bar.setUserSeekAble(false);
        // A down at 390 would give 3 while seeking is on. With seeking off, progress stays at the
        // 1 the drag left.
        touch(bar, MotionEvent.ACTION_DOWN, 390);
        assertEquals(1, bar.getProgress());
    }

    private static void touch(IndicatorSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        bar.onTouchEvent(event);
        // The event goes back to MotionEvent's pool once onTouchEvent returns, so the bar must not
        // keep a reference to it.
        event.recycle();
    }
}
