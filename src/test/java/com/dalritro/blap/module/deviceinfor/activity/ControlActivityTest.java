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

    @Test
    public void aChargingUpgradingOrOfflineRobotIsNotDriven() {
        startWith("101"); // on its dock, charging
        openPad();
        touch("view_left", true);
        touch("view_left", false);
        assertEquals(lang("CL_PleaseStartTheRobot"), ShadowToast.getTextOfLatestToast());

        robot.workState = "30";
        robot.updateTo = "1.1.1";
        robot.setOnline(true);
        screens.waitFor(1000);
        touch("view_left", true);
        assertEquals(lang("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"), text("dialog_selection"));
        touch("view_left", false);
        screens.click("tv_confirm", 0);

        robot.setOnline(false);
        screens.waitFor(1000);
        touch("view_left", true);
        assertEquals(lang("CL_RobotIsOffine"), text("dialog_selection"));
        assertTrue(heard("108").isEmpty());
    }
}
