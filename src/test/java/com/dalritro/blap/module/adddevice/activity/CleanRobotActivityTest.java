package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.Robot;

/** Starting and stopping a window robot's cleaning from its control screen. */
public class CleanRobotActivityTest extends AddDeviceTest {

    @Test
    public void theButtonStartsAndStopsTheCleaning() {
        startLoggedIn();
        Robot robot = cloud.bindRobot(account, "106");
        robot.workState = "6"; // fully charged
        screens.launch();
        assertTrue(until(5000, () -> screens.find("carview", 0) != null));
        screens.click("carview", 0);
        assertTrue(screens.waitForScreen("CleanWindowRobotActivity", 5000));
        String full = LanguageParserTool.getInstance().getStringValue("COM_BatteryFull");
        assertTrue(until(5000, () -> full.equals(text("tv_state")))); // the state the button needs
        screens.click("tv_clean_robot", 0);
        assertTrue(screens.waitForScreen("CleanRobotActivity", 3000));
        String start = LanguageParserTool.getInstance().getStringValue("CL_WIN_StartCleaning");
        String stop = LanguageParserTool.getInstance().getStringValue("CL_WIN_StopCleaning");
        assertTrue(until(3000, () -> start.equals(text("text_clean_btn")) && screens.find("text_clean_btn", 0).isEnabled()));
        // the robot's answer to the screen's own state query has come (a later one would undo the tap's push)
        assertTrue(until(5000, () -> "1".equals(ReflectionHelpers.getField(screens.top().get(), "cleanModule"))));

        screens.click("text_clean_btn", 0);
        assertTrue(until(10000, () -> stop.equals(text("text_clean_btn"))));
        assertEquals("2", robot.workMode);
        screens.click("text_clean_btn", 0);
        assertTrue(until(10000, () -> start.equals(text("text_clean_btn"))));
        assertEquals("1", robot.workMode);
    }
}
