package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.devicecontrol.ControlTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.Robot;

/** Starting and stopping a window robot's cleaning from its control screen. */
public class CleanRobotActivityTest extends ControlTest {

    @Test
    public void theButtonStartsAndStopsTheCleaning() {
        // bound before the app starts: a second start logs in to the IM again, and the app drops its IM session to
        // set it up anew, so that what the screen sends meanwhile fails
        Robot robot = start("106");
        robot.workState = "6"; // fully charged
        screens.click("carview", 0);
        assertTrue(screens.waitForScreen("CleanWindowRobotActivity", 5000));
        String full = lang("COM_BatteryFull");
        assertTrue(until(() -> full.equals(text("tv_state")))); // the state the button needs
        screens.click("tv_clean_robot", 0);
        assertTrue(screens.waitForScreen("CleanRobotActivity", 3000));
        String start = lang("CL_WIN_StartCleaning");
        String stop = lang("CL_WIN_StopCleaning");
        assertTrue(until(() -> start.equals(text("text_clean_btn")) && screens.find("text_clean_btn", 0).isEnabled()));
        // the robot's answer to the screen's own state query has come (a later one would undo the tap's push)
        assertTrue(until(() -> "1".equals(ReflectionHelpers.getField(screens.top().get(), "cleanModule"))));

        screens.click("text_clean_btn", 0);
        assertTrue(until(() -> stop.equals(text("text_clean_btn"))));
        assertEquals("2", robot.workMode);
        screens.click("text_clean_btn", 0);
        assertTrue(until(() -> start.equals(text("text_clean_btn"))));
        assertEquals("1", robot.workMode);
    }
}
