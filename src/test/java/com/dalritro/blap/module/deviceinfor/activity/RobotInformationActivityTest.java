/*
 * Checks that the information screen shows the bound robot's model, id, serial and WiFi name. It
 * also checks that a blank name is refused with an error on the field. A saved name must then show
 * on the information screen, the hub and the map screen as the user goes back twice.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

/** Robot information and rename, opened from the hub. */
public class RobotInformationActivityTest extends RobotTest {

    @Test
    public void infoIsShownAndANewNameReachesTheOtherScreens() {
        startWith("101");
        openRobot("MapGeneralActivity");
        openHub();
        open("lt_device_info", "RobotInformationActivity");
        assertEquals("BL-G100", text("tv_robotModel"));
        assertEquals(robot.deviceId, text("tv_robotId"));
        // The serial shown is the robot's device id, the same value as tv_robotId.
        assertEquals(robot.deviceId, text("tv_sn"));
        assertEquals("Home WiFi", text("tv_wifi_name"));

        open("tv_robotName", "UpdateDeviceNameActivity");
        // A lone space counts as empty, so the field's error is expected rather than a save.
        screens.type("et_device_name", 0, " ");
        screens.click("tv_save", 0);
        assertEquals(lang("CL_OPN_RobotNameCanNotBeEmpty"), String.valueOf(((EditText) screens.find("et_device_name", 0)).getError()));

        screens.type("et_device_name", 0, "Kitchen bot");
        screens.click("tv_save", 0);
        assertTrue(screens.waitForScreen("RobotInformationActivity", 3000));
        assertEquals("Kitchen bot", text("tv_robotName"));
        screens.back();
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 3000));
        // Going back, each earlier screen shows the new name without being opened again.
        assertEquals("Kitchen bot", text("tv_mc"));
        screens.back();
        assertTrue(screens.waitForScreen("MapGeneralActivity", 3000));
        assertEquals("Kitchen bot", text("tv_title"));
    }
}
