package com.dalritro.blap.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Cloud;

/** A test that starts as a registered user whose account the login screen stored: the app opens on Main. */
public abstract class UserTest extends AppTest {
    private static final AtomicInteger N = new AtomicInteger();
    protected static final String PWD = "abc123";
    protected Cloud.Account user;
    protected String name;

    /** A fresh process: the last test's IM service left its "log in again when back in front" flag set. */
    @Before
    public void freshProcess() {
        DalriTroApplication.reLoginServiceTag = false;
        DalriTroApplication.reLoginIMTag = false;
    }

    /** A new account on the stand-in cloud (a phone number when phone is true, else a mail address). */
    protected Cloud.Account newUser(boolean phone) {
        String n = String.valueOf(System.nanoTime() % 100000000 * 100 + N.incrementAndGet() % 100);
        name = phone ? "139" + n : "u" + n + "@robots.example";
        user = cloud.register(name, PWD);
        return user;
    }

    /** Starts the app after its first run (region chosen) with no account stored: Main, logged out. */
    protected void startLoggedOut() {
        Context c = RuntimeEnvironment.getApplication();
        YouRenPreferences.saveFirstMessage(c, "2.2.7", false);
        YouRenPreferences.saveSelectArea(c, "CN");
        screens.launch();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
    }

    /** Stores the account as LoginActivity does and starts the app, which logs in with it and opens Main. */
    protected void start() {
        Context c = RuntimeEnvironment.getApplication();
        YouRenPreferences.saveFirstMessage(c, "2.2.7", false);
        YouRenPreferences.saveSelectArea(c, "CN");
        Account a = new Account();
        a.setAccount(name);
        a.setPassWord(PWD);
        a.setAccountType(name.contains("@") ? "2" : "1");
        YouRenPreferences.storeAccount(c, a);
        screens.launch();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        for (int i = 0; i < 150 && !cloud.connected(user); i++) {
            screens.waitFor(100);
        }
        assertTrue(cloud.connected(user));
    }

    protected Cloud.Account logIn() {
        newUser(false);
        start();
        return user;
    }

    /** Taps a tab of Main's bottom bar, then a view of that tab. */
    protected void open(String tab, String id) {
        screens.click(tab, 0);
        assertTrue(screens.click(id, 0));
        screens.waitFor(500);
    }

    /** Waits (at most 5 s) until a view of this id shows; true if it does. */
    protected boolean waitFor(String id) {
        for (int i = 0; i < 50 && screens.find(id, 0) == null; i++) {
            screens.waitFor(100);
        }
        return screens.find(id, 0) != null;
    }

    /** The system's back on the top screen. */
    protected void back() {
        screens.top().get().onBackPressed();
        screens.waitFor(300);
    }

    protected void dump(String tag) {
        System.out.println("=== " + tag + " [" + screens.screen() + "]\n" + screens.tree() + "--- log\n" + screens.takeLog());
    }

    protected String text(String id) {
        return ((TextView) screens.find(id, 0)).getText().toString();
    }

    protected static String lang(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the fields (id, text, id, text...), then taps the button and lets the server answer. */
    protected void fill(String button, String... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            screens.type(idText[i], 0, idText[i + 1]);
        }
        screens.click(button, 0);
        screens.waitFor(600);
    }

    /** A finger's tap on row n of a list (the lists that take taps through an item touch listener). */
    protected void tapRow(String listId, int n) {
        RecyclerView list = (RecyclerView) screens.find(listId, 0);
        View row = list.getLayoutManager().findViewByPosition(n);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        screens.pump();
    }

    /** Answers the top screen's last request for a result (album pick, crop) as the other app would. */
    protected void answer(Intent data) {
        Activity a = screens.top().get();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
        screens.waitFor(1000);
    }

    /** A small PNG picture in the app's cache, as a photo the user picks. */
    protected static File picture() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + N.incrementAndGet() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
