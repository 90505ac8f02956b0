package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Robot;

/** The robot without a map: start, pause and recharge reach the robot (the hint while charging is not tested: it showed in only some runs). */
public class EmptyMapRobotActivityTest extends UserTest {

    private void press(String id) {
        screens.click(id, 0);
        screens.waitFor(1500);
    }

    /** Taps the button once it shows (the app shows pause only when it hears the robot work), and waits (at most 5 s) until the robot is in this state. */
    private void press(String id, Robot robot, String state) {
        assertTrue(id, waitFor(id));
        press(id);
        for (int i = 0; i < 50 && !state.equals(robot.workState); i++) {
            screens.waitFor(100);
        }
        assertEquals(state, robot.workState);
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
        press("image_robot_start", robot, "1");
        press("image_robot_pause", robot, "2");
        press("image_robot_charging", robot, "4");
    }

    /** An arrow held on an offline robot shows the offline dialog (the repeat runs on the timer's thread) and does not crash. */
    @Test
    public void anArrowHeldOnAnOfflineRobotShowsTheOfflineDialog() {
        Robot robot = cloud.bindRobot(newUser(false), "104");
        robot.workState = "2"; // standing by, so the pad opens
        robot.firmware = "1.1.0"; // up to date, so no upgrade prompt
        start();
        waitFor("tv_device_name");
        screens.waitFor(1000);
        screens.click("carview", 0);
        screens.waitFor(1000);
        assertEquals("EmptyMapRobotActivity", screens.screen());
        press("image_robot_control");
        assertTrue(waitFor("view_top"));
        robot.setOnline(false);
        for (int i = 0; i < 50 && !lang("COM_Offline").equals(text("text_robot_state")); i++) {
            screens.waitFor(100);
        }
        assertEquals(lang("COM_Offline"), text("text_robot_state"));
        View up = screens.find("view_top", 0);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        screens.waitFor(3000);
        assertTrue(screens.takeLog(), waitFor("dialog_selection"));
        assertEquals(lang("CL_RobotIsOffine"), text("dialog_selection"));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
