package com.dalritro.blap.module.devicecontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.testing.AppTest;
import com.dalritro.blap.tool.LanguageParserTool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import standin.Cloud;
import standin.Robot;

/** A user whose stored account the app logs in with, owning one robot whose control screen a test opens. */
public abstract class ControlTest extends AppTest {
    private static final AtomicInteger N = new AtomicInteger();
    protected Cloud.Account user;
    protected Robot robot;

    /** A new account with a robot of this model (Catalogue robotId); the app starts logged in on the device list. */
    protected Robot start(String model) {
        String name = "dev" + System.nanoTime() % 100000000 + N.incrementAndGet() + "@robots.example";
        user = cloud.register(name, "abc123");
        robot = cloud.bindRobot(user, model);
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        YouRenPreferences.saveFirstMessage(c, "2.2.7", false);
        YouRenPreferences.saveSelectArea(c, "CN");
        Account a = new Account();
        a.setAccount(name);
        a.setPassWord("abc123");
        a.setAccountType("2");
        YouRenPreferences.storeAccount(c, a);
        screens.launch();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        assertTrue(waitFor("carview"));
        return robot;
    }

    /** Taps the robot's card in the device list, then (on its map screen) the camera button. */
    protected void openCamera(String screen) {
        screens.click("carview", 0);
        assertTrue(waitFor("image_camera"));
        screens.click("tv_dismiss", 0);
        screens.click("image_camera", 0);
        assertTrue(screens.waitForScreen(screen, 5000));
    }

    /** Waits (at most 5 s) until a view of this id shows. */
    protected boolean waitFor(String id) {
        for (int i = 0; i < 50 && screens.find(id, 0) == null; i++) {
            screens.waitFor(100);
        }
        return screens.find(id, 0) != null;
    }

    /** Waits (at most 5 s) until the condition holds. */
    protected boolean until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            screens.waitFor(100);
        }
        return done.getAsBoolean();
    }

    /** The text of the shown view of this id (a dialog's first), or else of the top screen's. */
    protected String text(String id) {
        View v = screens.find(id, 0);
        return ((TextView) (v != null ? v : view(id))).getText().toString();
    }

    /** The top screen's view of this id, shown or not. */
    protected View view(String id) {
        Context c = RuntimeEnvironment.getApplication();
        return screens.top().get().findViewById(c.getResources().getIdentifier(id, "id", c.getPackageName()));
    }

    /** The camera fragment MyControlActivity shows. */
    protected android.app.Fragment fragment() {
        return screens.top().get().getFragmentManager().findFragmentById(view("fl_content").getId());
    }

    /** True while the loading picture covers the video (the camera is not shown). */
    protected boolean loading() {
        return screens.find("ll_bg", 0) != null;
    }

    protected static String lang(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks cleaning mode 2, fan 3 and water 1 from the camera's operation menu; each reaches the robot. */
    protected void chooseModeFanAndWater() {
        screens.click("tv_operation_max", 0);
        screens.click("tv_model", 0);
        screens.click("ll_item", 1);
        assertTrue(until(() -> "2".equals(robot.workMode)));
        screens.click("tv_operation_max", 0);
        screens.click("tv_fan", 0);
        screens.click("ll_item", 2);
        assertTrue(until(() -> "3".equals(robot.fan)));
        screens.click("tv_operation_max", 0);
        screens.click("tv_water", 0);
        screens.click("ll_item", 0);
        assertTrue(until(() -> "1".equals(robot.waterTank)));
    }

    /** A finger going down on (or up from) the view of this id. */
    protected void touch(String id, int action) {
        View v = screens.find(id, 0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        screens.pump();
    }

    /** A tap on the video once its tool row has hidden itself (3 s after the video starts), which shows the row again. */
    protected void tapVideo() {
        for (int i = 0; i < 100 && screens.find("rl_content", 0) != null; i++) {
            screens.waitFor(100);
        }
        long t = SystemClock.uptimeMillis();
        ((ViewGroup) view("layout_pi")).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        screens.pump();
    }

    protected int orientation() {
        return screens.top().get().getRequestedOrientation();
    }

    protected void key(int action, int code) {
        screens.top().get().dispatchKeyEvent(new KeyEvent(action, code));
        screens.waitFor(300);
    }
}
