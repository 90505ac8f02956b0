package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Robot;

/** The robot without a map: start, pause and recharge reach the robot (the hint while charging is not tested: it showed in only some runs). */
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
        press("image_robot_start");
        assertEquals("1", robot.workState);
        press("image_robot_pause");
        assertEquals("2", robot.workState);
        press("image_robot_charging");
        assertEquals("4", robot.workState);
    }
}
