package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Robot;

/** The robot without a map: start, pause and recharge reach the robot; recharge while charging only hints. */
public class EmptyMapRobotActivityTest extends UserTest {

    private void press(String id) {
        screens.click(id, 0);
        screens.waitFor(1500);
    }

    @Test
    public void startPauseAndRechargeReachTheRobot() {
        Robot robot = cloud.bindRobot(newUser(false), "104");
        start();
        waitFor("tv_device_name");
        screens.waitFor(1000);
        screens.click("carview", 0);
        screens.waitFor(1000);
        assertEquals("EmptyMapRobotActivity", screens.screen());
        // the robot's state (charging) as the screen hears it
        for (int i = 0; i < 50 && text("text_robot_state").isEmpty(); i++) {
            screens.waitFor(100);
        }

        press("image_robot_charging");
        assertEquals(lang("CL_PleaseStartTheRobot"), toast());
        assertNotEquals("4", robot.workState);
        press("image_robot_start");
        assertEquals("1", robot.workState);
        press("image_robot_pause");
        assertEquals("2", robot.workState);
        press("image_robot_charging");
        assertEquals("4", robot.workState);
    }
}
