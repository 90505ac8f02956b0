/*
 * Tests the window robot's control screen. Each test first calls open(), which starts robot "106"
 * with workState "2" and waits until the screen shows standby. The test then acts on views by id
 * and uses until to poll either the robot's fields (workState, direction, workMode) or the shown
 * state text. The tests cover start and pause from the centre button, the direction pad, a mode
 * tap, a fault, going offline, and a firmware list refreshed by a drag built from raw touch
 * events.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.module.devicecontrol.ControlTest;

import org.junit.Test;

/** The window robot's screen (CleanWindowRobotActivity), opened from the device list. */
public class CleanWindowRobotActivityTest extends ControlTest {

    /** A window robot in standby, its screen open and its state read from the robot. */
    private void open() {
        // The robot's workState is set before the screen opens, so the first state the screen
        // reads is "2", which shows as COM_Standby.
        start("106").workState = "2";
        screens.click("carview", 0);
        assertTrue(screens.waitForScreen("CleanWindowRobotActivity", 5000));
        // The state text is polled because it only shows once the robot's state has come in, after
        // the screen itself is up.
        assertTrue(until(() -> lang("COM_Standby").equals(text("tv_state"))));
    }

    @Test
    public void centreStartsAndPausesAndPushesShowTheState() {
        open();

        screens.click("image_center", 0);
        assertTrue(until(() -> "1".equals(robot.workState)));
        assertTrue(until(() -> lang("COM_Working").equals(text("tv_state"))));
        screens.click("image_center", 0);
        assertTrue(until(() -> "2".equals(robot.workState)));
        assertTrue(until(() -> lang("COM_Standby").equals(text("tv_state"))));
    }

    @Test
    public void padDrivesWhileHeldAndStopsOnRelease() {
        open();

        // Holding the left arrow gives d_left and releasing it gives d_stop.
        touch("view_left", MotionEvent.ACTION_DOWN);
        assertTrue(until(() -> "d_left".equals(robot.direction)));
        touch("view_left", MotionEvent.ACTION_UP);
        assertTrue(until(() -> "d_stop".equals(robot.direction)));
        // Resetting the direction and waiting 2.5 s checks that the robot receives no further
        // direction after the release.
        robot.direction = "none";
        screens.waitFor(2500);
        assertEquals("none", robot.direction);
    }

    @Test
    public void aModeTapReachesTheRobot() {
        open();

        // ll_item index 2 sets workMode "3" on the robot.
        screens.click("ll_item", 2);

        assertTrue(until(() -> "3".equals(robot.workMode)));
    }

    @Test
    public void cleaningTheDeviceOpensItsScreen() {
        open();

        screens.click("tv_clean_robot", 0);

        assertTrue(screens.waitForScreen("CleanRobotActivity", 5000));
    }

    @Test
    public void aFaultShowsWithANewNoticeThatOpensTheFaultList() {
        open();

        robot.fault("21");
        assertTrue(until(() -> lang("CL_ERROR").equals(text("tv_state"))));
        assertTrue(waitFor("iv_new_failure"));
        assertTrue(view("view_top").isEnabled());
        screens.click("rt_device_failure", 0);
        assertTrue(screens.waitForScreen("GetRobotErrorsListActivity", 5000));
    }

    @Test
    public void offlineDisablesPadModesAndCentreAndReturningRefreshesTheState() {
        open();

        robot.setOnline(false);
        assertTrue(until(() -> lang("COM_Offline").equals(text("tv_state"))));
        assertFalse(view("view_top").isEnabled());
        assertFalse(view("image_center").isEnabled());
        // This mode tap while offline must not reach the robot, so workMode is still "1" half a
        // second later.
        screens.click("ll_item", 1);
        screens.waitFor(500);
        assertEquals("1", robot.workMode);

        screens.click("tv_update_version", 0);
        assertTrue(screens.waitForScreen("DeviceVersionActivity", 5000));
        robot.online = true;
        robot.workState = "1";
        screens.back();
        assertTrue(until(() -> lang("COM_Working").equals(text("tv_state"))));
        // When back online and working, the centre button is enabled again but the pad stays
        // disabled.
        assertFalse(view("view_top").isEnabled());
        assertTrue(view("image_center").isEnabled());
    }

    /** The firmware versions list the robot's module with what it runs; once it is upgraded, a pull down shows the new version. */
    @Test
    public void firmwareVersionsShowWhatTheRobotRunsAndAPullRefreshesThem() {
        open();
        screens.click("tv_update_version", 0);
        assertTrue(screens.waitForScreen("DeviceVersionActivity", 5000));
        assertTrue(until(() -> screens.find("version", 0) != null));
        // The row shows the version the robot reported when the list was first loaded.
        assertEquals(lang("CT_CurrentVersion") + " 1.0.0", text("version"));

        // Only the robot changes here; the list keeps "1.0.0" until the pull makes the screen
        // fetch again.
        robot.firmware = "1.1.0";
        View list = view("swipeLayout");
        long down = SystemClock.uptimeMillis();
        // One gesture sharing a single down time: ACTION_DOWN at y=10, then moves at 60, 110, …
        // 410, nine events in all, followed by ACTION_UP at 410, a 400 px pull.
        for (int y = 10; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 410, 0));
        View spinner = ((ViewGroup) list).getChildAt(1); // the swipe's spinner, after the list
        // This is an offscreen 480×800 bitmap that the window is drawn into each round.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // The loop runs at most 50 rounds of 100 ms, about 5 s, and stops as soon as the row reads
        // 1.1.0.
        for (int i = 0; i < 50 && !(lang("CT_CurrentVersion") + " 1.1.0").equals(text("version")); i++) {
            if (spinner.getAnimation() != null) {
                spinner.getAnimation().setStartTime(-60000); // long over: a window drawn here has a frame time of 0
            }
            // Each draw steps the spinner's animation, which was shifted into the past above,
            // before the 100 ms wait.
            list.getRootView().draw(canvas);
            screens.waitFor(100);
        }
        assertEquals(lang("CT_CurrentVersion") + " 1.1.0", text("version"));
        // A single row shows that the refresh replaced the list rather than adding to it.
        assertEquals(1, ((RecyclerView) view("rv_list")).getAdapter().getItemCount());
    }
}
