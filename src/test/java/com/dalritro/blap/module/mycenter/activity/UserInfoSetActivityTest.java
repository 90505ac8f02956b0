/*
 * Covers the personal info screen's date and country pickers and the save. The date picker is
 * closed untouched, so it keeps today. The country wheel is moved one row by a synthetic tap from
 * `tapNextRow`, which finds the wheel through the recursive `wheel` search. Saving must put the
 * birthday, country, country code and address on the server record, and the country code in the
 * local user info.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Personal info: the date and country pickers, and the save that reaches the server. */
public class UserInfoSetActivityTest extends UserTest {

    /**
     * Depth-first search that returns the first `WheelPicker` in the tree, or null if there is
     * none.
     */
    private static WheelPicker wheel(View v) {
        if (v instanceof WheelPicker) {
            return (WheelPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** A finger's tap on the wheel row below the middle one. */
    private void tapNextRow() {
        // The picker is searched for in the most recent window, where the picker dialog sits.
        WheelPicker w = wheel(screens.windows().get(screens.windows().size() - 1));
        // The tap point is a fifth of the height below the middle. For a 500-pixel wheel that is
        // 250 + 100 = 350, one row below the centre.
        float y = w.getHeight() / 2f + w.getHeight() / 5f;
        // Both events share a down time, and the up comes 50 ms later, so the wheel reads them as
        // a single tap.
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void pickedDateAndCountryAreSaved() {
        logIn();
        open("rdoBtnFour", "head_img");
        screens.click("rl_2", 0);
        screens.waitFor(500);

        screens.click("ll_time", 0);
        screens.click("tv_finish", 0);
        // The date is formatted the way the screen shows it, so it can be compared with the
        // picker's default of today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text("time_get"));

        screens.click("ll_county", 0);
        tapNextRow();
        screens.click("tv_finish", 0);
        // One row below the starting country is Germany.
        assertEquals("Germany", text("country_get"));

        fill("login", "address_get", "1 Main Street");
        assertEquals(today, user.birthday);
        assertEquals("Germany", user.country);
        // Picking the country also sets its dialling code, which is saved on the server and in the
        // local user info.
        assertEquals("49", user.countryCode);
        assertEquals("1 Main Street", user.address);
        assertEquals("49", YouRenPreferences.getUserInfo(RuntimeEnvironment.getApplication()).getCountryCode());
    }
}
