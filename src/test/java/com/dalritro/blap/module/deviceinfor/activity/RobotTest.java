package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.launch.Finger;
import com.dalritro.blap.testing.AppTest;

import com.dalritro.blap.tool.LanguageParserTool;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Cloud;
import standin.Robot;

/** A user with one robot of a model, logged in through the stored account, at the device list. */
public abstract class RobotTest extends AppTest {
    private static final AtomicInteger USERS = new AtomicInteger();
    protected Cloud.Account account;
    protected Robot robot;

    /** A new account with a bound robot of this model (101 general, 102 vSLAM...); the app starts logged in. */
    protected Robot startWith(String robotId) {
        account = cloud.register("info" + USERS.incrementAndGet() + "-" + System.nanoTime() + "@robots.example", "abc123");
        robot = cloud.bindRobot(account, robotId);
        robot.firmware = "1.1.0"; // up to date, so no upgrade prompt; the firmware tests set it back
        storeLogin(account);
        screens.launch();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        for (int i = 0; i < 100 && screens.find("carview", 0) == null; i++) {
            screens.waitFor(100);
        }
        return robot;
    }

    /** Starts with a robot of this model, then waits until the app is on the IM, where the pushes come. */
    protected void startOnTheIm(String robotId) {
        startWith(robotId);
        assertTrue(until(15000, () -> cloud.connected(account)));
    }

    /** Opens the robot's screen from the device list, as a tap on its card does. */
    protected void openRobot(String screen) {
        assertTrue(screens.click("carview", 0));
        assertTrue(screens.takeLog(), screens.waitForScreen(screen, 10000));
    }

    /** The command values the robot heard with this transitCmd or opCmd, oldest first. */
    protected List<JsonObject> heard(String cmd) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : robot.heard) {
            if (cmd.equals(field(v, "transitCmd")) || cmd.equals(field(v, "opCmd"))) {
                out.add(v);
            }
        }
        return out;
    }

    protected static String field(JsonObject v, String key) {
        return v.has(key) && v.get(key).isJsonPrimitive() ? v.get(key).getAsString() : null;
    }

    /** The language pack's text for a key, as the screens show it. */
    protected static String lang(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    /** What the user sees and what happened, for a failed check's message. */
    protected String dump() {
        return screens.tree() + screens.takeLog() + "robot heard: " + robot.heard;
    }

    /** Puts a finger on the view (down) or lifts it (up), as on the remote-control arrows. */
    protected void touch(String id, boolean down) {
        View view = screens.find(id, 0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 5, 5, 0));
        screens.waitFor(300);
    }

    /** Opens the robot's settings hub from its map screen. */
    protected void openHub() {
        assertTrue(screens.click("iv_clean_record", 0));
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 3000));
    }

    protected String text(String id) {
        return text(id, 0);
    }

    protected String text(String id, int n) {
        return ((TextView) screens.find(id, n)).getText().toString();
    }

    /** Opens a screen from the hub (or the screen shown) by tapping the view, and waits for it. */
    protected void open(String id, String screen) {
        assertTrue(id, screens.click(id, 0));
        assertTrue(dump(), screens.waitForScreen(screen, 5000));
    }

    /** Lets ms pass while the user looks at the screen: each window is drawn, so view animations run. */
    protected void watch(long ms) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 50) {
            for (View root : screens.windows()) {
                root.draw(new android.graphics.Canvas(frame));
            }
            screens.waitFor(50);
        }
    }

    /** Drags a wheel picker up by that many pixels (a long drag ends on its last item). */
    protected void dragWheel(String id, float up) {
        View wheel = screens.find(id, 0);
        Finger.touch(screens, wheel, 0, new float[] {10, 0}, new float[] {10, -up});
    }

    /** Waits until the condition holds, at most ms. */
    protected boolean until(long ms, java.util.function.BooleanSupplier condition) {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            screens.waitFor(100);
        }
        return condition.getAsBoolean();
    }
}
