/*
 * Lays out an ESMapView at 1000×800 and fits it to square extents through setPathObstacle. It
 * reads back the scale and the offsets, including the zoom limits of 1 and 3. A second test drags
 * the view and shows that the next map update keeps the user's zoom and pan instead of refitting.
 */
package com.dalritro.blap.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A record's map (grid units 0..100) is fitted into the square view: centred, zoom 1..3. */
@RunWith(RobolectricTestRunner.class)
public class ESMapViewTest {

    @Test
    public void mapExtentIsCentredAndZoomedIntoTheSquare() {
        ESMapView view = new ESMapView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 800);

        // extent 20..60 of 100 in an 800 square: 320 px, zoom 800 * 0.9 / 320, the wider view's 200 px shift it by 40
        fit(view, 60, 20);
        assertEquals(2.25f, view.getScale(), 1e-4);
        assertEquals(120f, view.getDx(), 1e-4);
        // Grid 20..60 is 160..480 px in the 800 square, centred at 320. dy is the 80 px from there
        // to the square's centre at 400, unscaled. dx is that same 80 plus 40.
        assertEquals(80f, view.getDy(), 1e-4);

        fit(view, 100, 0);
        // Extent 0..100 fills all 800 px, so the zoom would be 720 / 800 = 0.9. It is held at the
        // lower bound of 1.
        assertEquals(1f, view.getScale(), 1e-4);
        fit(view, 52, 50);
        // Extent 50..52 is 16 px, so the zoom would be 720 / 16 = 45. It is held at the upper
        // bound of 3.
        assertEquals(3f, view.getScale(), 1e-4);
    }

    @Test
    public void aDragOutlastsTheNextMapUpdate() {
        ESMapView view = new ESMapView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 800);
        fit(view, 60, 20);
        // A drag 100 px right and 50 px down. The offsets it leaves are read before the next fit.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, 450, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 500, 450, 0));
        float dx = view.getDx(), dy = view.getDy();

        fit(view, 100, 0); // the next map update keeps the user's zoom and pan
        // Extent 0..100 alone would give zoom 1, as above, so 2.25 shows that the earlier zoom was
        // kept.
        assertEquals(2.25f, view.getScale(), 1e-4);
        assertEquals(dx, view.getDx(), 1e-4);
        assertEquals(dy, view.getDy(), 1e-4);
    }

    private static void fit(ESMapView view, float max, float min) {
        // The paths are empty, and max and min go in twice, so the two extent pairs the call takes
        // are equal.
        view.setPathObstacle(new Path(), new Path(), new Path(), new Path(), 0, 40, 40,
                max, min, max, min, false, new Path());
    }
}
