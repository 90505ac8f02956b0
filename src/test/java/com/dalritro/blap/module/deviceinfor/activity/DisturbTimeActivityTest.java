/*
 * Covers the do-not-disturb hours opened from the hub. A save sends command "213" to the robot and
 * returns to PlatFormOptionActivity. With the robot offline, the save shows a toast and the screen
 * stays open.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Do-not-disturb hours, opened from the hub. */
public class DisturbTimeActivityTest extends RobotTest {

    @Test
    public void savedHoursGoToTheRobotAndTheScreenCloses() {
        startWith("101");
        openRobot("MapGeneralActivity");
        openHub();
        open("rt_time", "DisturbTimeActivity");
        // The drag is far larger than the wheel, so it stops at its last hour.
        dragWheel("wheel_end_hour", 100000); // 23
        screens.click("starding", 0);

        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 3000));
        // Only the end wheel moved, yet both the start and end times reach the robot as 23:00,
        // with isOpen "1".
        assertEquals("23:00", field(heard("213").get(0), "sTime"));
        assertEquals("23:00", field(heard("213").get(0), "eTime"));
        assertEquals("1", field(heard("213").get(0), "isOpen"));
    }

    @Test
    public void hoursNotSavedShowWhyAndStay() {
        startWith("101");
        robot.setOnline(false);
        openRobot("MapGeneralActivity");
        openHub();
        open("rt_time", "DisturbTimeActivity");
        screens.click("starding", 0);
        // The offline robot's refusal shows as the toast "robot offline".
        assertTrue(dump(), until(3000, () -> "robot offline".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("DisturbTimeActivity", screens.screen());
    }
}
