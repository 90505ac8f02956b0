/*
 * Drives the firmware screen, reached from the robot's map screen through the hub, and checks both
 * outcomes of tapping the upgrade offer. openFirmware sets the robot's firmware to 1.0.0 before
 * any screen opens, and both tests call startWith before it. A robot in work state 2 gets a notice
 * that upgrades need charging, and no command 127 is heard. A robot left in its default state
 * receives a 127 naming 1.1.0, enters work state 30 and ends with a success text and firmware
 * 1.1.0.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Firmware: the upgrade list from the hub, the upgrade and its progress. */
public class UpdateVersionActivityTest extends RobotTest {

    private void openFirmware() {
        // Set before the screens open, so the version row read below shows 1.0.0 and a newer
        // version is offered.
        robot.firmware = "1.0.0";
        openRobot("MapGeneralActivity");
        screens.click("tv_dismiss", 0); // not now: the upgrade prompt of the map screen
        openHub();
        open("lt_device_version", "UpdateVersionActivity");
        assertTrue(dump() + robot.firmware, until(3000, () -> screens.find("tv_can_update", 0) != null));
        assertEquals(lang("CT_CurrentVersion") + "1.0.0", text("tv_version_code"));
    }

    @Test
    public void aRobotNotChargingIsNotUpgraded() {
        startWith("101");
        robot.workState = "2";
        openFirmware();
        open("tv_can_update", "UpdateFirmwareDialogActivity");
        assertEquals(lang("CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus"), text("tv_content"));
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("UpdateVersionActivity", 3000));
        assertTrue(heard("127").isEmpty());
    }

    @Test
    public void aChargingRobotIsUpgradedAndItsProgressFollowed() {
        startWith("101");
        openFirmware();
        screens.click("tv_can_update", 0);
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> "30".equals(robot.workState)));
        // The first command 127 heard carries an update array whose first entry names 1.1.0 as
        // softVer.
        assertEquals("1.1.0", heard("127").get(0).getAsJsonArray("update").get(0).getAsJsonObject().get("softVer").getAsString());

        assertTrue(dump(), until(3000, () -> screens.find("tv_updatting", 0) != null));
        open("tv_updatting", "UpdateModelStateActivity");
        assertTrue(dump(), until(8000, () -> screens.find("lt_update_success", 0) != null));
        // The success template with XXX replaced by 1.
        assertEquals(lang("CL_UpgradeXXXModuleSuccessful").replace("XXX", "1"), text("tv_update_state"));
        assertEquals("1.1.0", robot.firmware);
    }
}
