/*
 * Base for laser-robot screen tests. openLaserMap registers a fresh account and binds a model 103
 * robot to it. It then launches the app and walks region selection, login and the device list
 * until MapLaserRegionActivity shows at least one room. The other helpers read that screen:
 * overlays collects children of rl_view by class, rooms and room read the RoomView's region list,
 * and touch turns overlay coordinates into events on rl_view. openLaserMap has to run first, since
 * it sets robot and lands on the map screen.
 */
package com.dalritro.blap.module.laser.activity;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.testing.AppTest;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.widget.RoomView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.Robot;

/** A new user with a laser robot (stand-in model 103), logged in and on the robot's map screen. */
abstract class LaserAppTest extends AppTest {
    protected Robot robot;

    protected void openLaserMap() {
        // The nanoTime suffix makes each account new, so no earlier binding or schedule carries
        // over.
        Cloud.Account account = cloud.register("laser" + System.nanoTime() + "@robots.example", "abc123");
        robot = cloud.bindRobot(account, "103");
        screens.launch();
        assertTrue(screens.waitForScreen("SelectAreaActivity", 15000));
        screens.click("china", 0);
        screens.click("login", 0);
        assertTrue(screens.waitForScreen("ResigerActivity", 15000));
        screens.click("login_noll", 0);
        assertTrue(screens.waitForScreen("LoginActivity", 5000));
        screens.type("accountNumber", 0, account.mail);
        screens.type("passWord", 0, "abc123");
        screens.click("login", 0);
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        assertTrue(waitUntil(() -> screens.find("carview", 0) != null, 10000));
        screens.click("carview", 0);
        assertTrue(screens.waitForScreen("MapLaserRegionActivity", 15000));
        assertTrue(waitUntil(() -> rooms().size() > 0, 10000));
    }

    protected boolean waitUntil(BooleanSupplier done, long ms) {
        // Checks every 100 ms while the screens keep running, then checks once more, so a
        // condition met on the last step still counts.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            screens.waitFor(100);
        }
        return done.getAsBoolean();
    }

    protected String text(String id) {
        return ((TextView) screens.find(id, 0)).getText().toString();
    }

    protected static String value(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    /** The overlays on the map, in drawing order. */
    protected List<View> overlays(Class<? extends View> type) {
        List<View> out = new ArrayList<>();
        // A missing map container gives an empty list rather than an exception.
        ViewGroup map = (ViewGroup) screens.find("rl_view", 0);
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            if (type.isInstance(map.getChildAt(i))) {
                out.add(map.getChildAt(i));
            }
        }
        return out;
    }

    /** The rooms the map screen shows (RoomView's list). */
    protected List<RegionNameBean> rooms() {
        List<View> views = overlays(RoomView.class);
        // Copies the RoomView's list, so later map updates don't change what the caller holds;
        // with no RoomView the list is empty.
        return views.isEmpty() ? new ArrayList<>() : new ArrayList<>(((RoomView) views.get(0)).getMapRegionInfos());
    }

    protected RegionNameBean room(String name) {
        for (RegionNameBean room : rooms()) {
            if (name.equals(room.getRegionName())) {
                return room;
            }
        }
        // Null when no room has that name; tapRoom would then fail on it.
        return null;
    }

    /** A finger on the map: down at the first point, through the others, up at the last (overlay units). */
    protected void touch(View overlay, float... xy) {
        ViewGroup map = (ViewGroup) screens.find("rl_view", 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            float[] p = {xy[i], xy[i + 1]};
            // The overlay's matrix maps the point into its parent's frame; adding the overlay's
            // left and top gives rl_view coordinates.
            overlay.getMatrix().mapPoints(p);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // i counts floats, not points, so the k-th point is stamped down + 40k ms: with three
            // points the times are down, down + 40 and down + 80.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, p[0] + overlay.getLeft(), p[1] + overlay.getTop(), 0);
            map.dispatchTouchEvent(event);
            event.recycle();
            // A single point gets a down and an up at the same place 20 ms apart, which makes a
            // tap.
            if (i == 0 && xy.length == 2) {
                event = MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, p[0] + overlay.getLeft(), p[1] + overlay.getTop(), 0);
                map.dispatchTouchEvent(event);
                event.recycle();
            }
        }
        // Pumps the screens after the gesture, so its effects are visible to the caller.
        screens.pump();
    }

    /** Taps the middle of a room on the map. */
    protected void tapRoom(String name) {
        RegionNameBean room = room(name);
        touch(overlays(RoomView.class).get(0), room.getCx(), room.getCy());
    }
}
