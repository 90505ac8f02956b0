/*
 * Drives the device grid of the main screen. Card menu commands are checked on the robot objects
 * and on the card text, and setting the default and removing a robot are checked on preferences
 * and on the cloud. Reordering is done by a long-press drag built from raw touch events.
 * startWithRobots waits for the first card name plus one more second, so every test starts on a
 * loaded grid. The drag tests move the first of three cards past the third's middle and expect the
 * order second, third, first.
 */
package com.dalritro.blap.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.testing.UserTest;
import com.dalritro.blap.utils.CommRecyclerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import standin.Cloud;
import standin.Robot;

/** The device grid: each card's menu; a long press and a drag reorder the cards. */
public class DeviceListFragmentTest extends UserTest {

    /**
     * Opens the menu of the card at this index, picks one item, then waits a second for its
     * effect.
     */
    private void menu(int card, String item) {
        screens.click("imageView_show", card);
        screens.click(item, 0);
        screens.waitFor(1000);
    }

    /** Waits (at most 5 s) until the first card shows this state, as the robot's push reports it. */
    private void cardShows(String state) {
        // At most 50 polls of 100 ms; if the text never matches, the assertion reports what was
        // last shown.
        for (int i = 0; i < 50 && !state.equals(text("tv_device_sate")); i++) {
            screens.waitFor(100);
        }
        assertEquals(state, text("tv_device_sate"));
    }

    private CommRecyclerAdapter<?> cards() {
        return (CommRecyclerAdapter<?>) ((RecyclerView) screens.find("main_recyclerView", 0)).getAdapter();
    }

    private String deviceAt(int n) {
        return ((DeviceDataInfo) cards().getData(n)).getDeviceId();
    }

    private void startWithRobots() {
        start();
        // The first card name appears when the list loads; the extra second lets the rest of the
        // grid settle.
        waitFor("tv_device_name");
        screens.waitFor(1000);
    }

    @Test
    public void cardMenuStartsPausesAndRecharges() {
        Robot robot = cloud.bindRobot(newUser(false));
        startWithRobots();
        // ly_item1 is pressed twice: the first press sets the card to Working, and the second, on
        // the working robot, to Standby; robot.workState is checked after each press.
        menu(0, "ly_item1");
        cardShows("Working");
        assertEquals("1", robot.workState);
        menu(0, "ly_item1");
        cardShows("Standby");
        assertEquals("2", robot.workState);
        menu(0, "ly_item2");
        cardShows("Returning to dock");
        assertEquals("4", robot.workState);
    }

    @Test
    public void cardMenuSetsTheDefaultAndRemoves() {
        Cloud.Account a = newUser(false);
        Robot first = cloud.bindRobot(a);
        Robot second = cloud.bindRobot(a);
        startWithRobots();
        // Robots appear in bind order, so the second robot bound is card 1.
        assertEquals(second.deviceId, deviceAt(1));
        menu(1, "ly_item4");
        screens.click("tv_confirm", 0);
        screens.waitFor(1000);
        // Setting the default needs a confirmation and stores that robot as the one read back from
        // YouRenPreferences.
        assertEquals(second.deviceId, YouRenPreferences.getRobotMsg(RuntimeEnvironment.getApplication()).getDeviceId());

        // Removes card 0, the first robot, after confirmation.
        menu(0, "ly_item5");
        screens.click("tv_confirm", 0);
        screens.waitFor(1500);
        assertEquals(1, cloud.robotsOf(a).size());
        assertEquals(second, cloud.robotsOf(a).get(0));
        assertEquals(1, cards().getItemCount());
        // Removal only drops the binding: the removed robot is still marked online.
        assertTrue(first.online);
    }

    /** Sends a touch event at (x, y) of the grid and lets the main thread run for ms. */
    private void touch(RecyclerView grid, long down, int action, float x, float y, long ms) {
        // Every event of a gesture shares its down time, as a MotionEvent sequence requires, and
        // each event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
        // Idling the main looper for ms runs the handlers a real gesture would give time to, such
        // as the long-press timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first card, held and dragged past the middle of the third (below it), drops there. */
    @Test
    public void dragMovesACardAndTheServerKeepsTheOrder() {
        Cloud.Account a = newUser(false);
        Robot first = cloud.bindRobot(a);
        Robot second = cloud.bindRobot(a);
        Robot third = cloud.bindRobot(a);
        startWithRobots();
        RecyclerView grid = (RecyclerView) screens.find("main_recyclerView", 0);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // 20 px below the third card's middle, so the drag ends past that middle.
        float endY = to.getTop() + to.getHeight() / 2f + 20;
        long down = SystemClock.uptimeMillis();
        // Holding still for the long-press timeout plus the tap timeout plus 100 ms lets the long
        // press fire before the first move.
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y, ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps, each followed by 50 ms; with y = 100 and endY = 520, step 5 is at
            // 310 and step 10 at 520.
            touch(grid, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 50);
        }
        touch(grid, down, MotionEvent.ACTION_UP, x, endY, 50);
        // The new order is kept on the server, so 1.5 s passes before the adapter and the cloud's
        // list are read.
        screens.waitFor(1500);
        assertEquals(Arrays.asList(second.deviceId, third.deviceId, first.deviceId),
                Arrays.asList(deviceAt(0), deviceAt(1), deviceAt(2)));
        // The cloud's list holds the same robot objects in the new order.
        assertEquals(Arrays.asList(second, third, first), cloud.robotsOf(a));
    }

    /** While the first card is still held over the third, before any drop or server reply, the list is in the order shown. */
    @Test
    public void aCardDraggedTwoPlacesIsInTheShownOrderBeforeTheDrop() {
        Cloud.Account a = newUser(false);
        Robot first = cloud.bindRobot(a);
        Robot second = cloud.bindRobot(a);
        Robot third = cloud.bindRobot(a);
        startWithRobots();
        RecyclerView grid = (RecyclerView) screens.find("main_recyclerView", 0);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float endY = to.getTop() + to.getHeight() / 2f + 20;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y, ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            touch(grid, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 50);
        }
        // Read before ACTION_UP, so the adapter must already match the order on screen while the
        // card is held.
        assertEquals(Arrays.asList(second.deviceId, third.deviceId, first.deviceId),
                Arrays.asList(deviceAt(0), deviceAt(1), deviceAt(2)));
        // Lifting the finger ends the gesture.
        touch(grid, down, MotionEvent.ACTION_UP, x, endY, 50);
    }
}
