package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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

    /** Pressed on a charging robot the pad asks to start it first; offline or upgrading, a dialog says why; nothing moves. */
    @Test
    public void aChargingOfflineOrUpgradingRobotIsNotDriven() {
        startWith("101");
        robot.workState = "5";
        openPad();
        touch("view_top", true);
        touch("view_top", false);
        assertEquals(lang("CL_PleaseStartTheRobot"), ShadowToast.getTextOfLatestToast());

        robot.setOnline(false);
        assertTrue(until(5000, () -> pressedTo("CL_RobotIsOffine")));
        robot.workState = "30";
        robot.updateTo = "1.1.1";
        robot.setOnline(true); // back, upgrading its firmware
        assertTrue(until(5000, () -> pressedTo("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade")));
        assertTrue(heard("108").isEmpty());
    }

    /** Presses and releases the up arrow; true if the dialog then shows this text. */
    private boolean pressedTo(String key) {
        touch("view_top", true);
        touch("view_top", false);
        return screens.find("dialog_selection", 0) != null && lang(key).equals(text("dialog_selection"));
    }
}
