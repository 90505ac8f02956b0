package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The remote-control pad, opened from the robot's settings hub. */
public class ControlActivityTest extends RobotTest {

    private void openPad() {
        openRobot("MapGeneralActivity");
        openHub();
        screens.click("tv_remote_control", 0);
        assertTrue(screens.waitForScreen("ControlActivity", 3000));
    }

    @Test
    public void anArrowDrivesTheRobotUntilReleased() {
        startWith("101");
        robot.workState = "2";
        int y = robot.y;
        openPad();

        touch("view_top", true);
        assertTrue(until(3000, () -> "d_up".equals(robot.direction)));
        assertEquals("1", field(heard("108").get(0), "direction"));
        assertTrue(robot.y < y);
        touch("view_top", false);
        assertTrue(until(3000, () -> "d_stop".equals(robot.direction)));
        assertEquals("1", field(heard("108").get(heard("108").size() - 1), "tag"));
    }
}
