/*
 * Checks the settings hub reached through startWith, openRobot and openHub. Each row must open its
 * own screen, and back must return to the hub every time. Deleting the robot, once the user
 * confirms, must end on the device list with the account holding no robot.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The robot's settings hub, opened from its map screen. */
public class PlatFormOptionActivityTest extends RobotTest {

    @Test
    public void eachRowOpensItsScreen() {
        startWith("101");
        openRobot("MapGeneralActivity");
        openHub();
        // Each pair is the view tapped on the hub and the screen it must open.
        String[][] rows = {{"lt_device_info", "RobotInformationActivity"}, {"tv_appoint_time", "NewAppoinmentListActivity"},
                {"rt_time", "DisturbTimeActivity"}, {"tv_remote_control", "ControlActivity"},
                {"lt_device_version", "UpdateVersionActivity"}, {"lt_device_failure", "GetRobotErrorsListActivity"},
                {"tv_clean_record", "CleanRecordActivity"}, {"tv_voice_package", "VoicePackageOrdinaryActivity"},
                {"tv_hardware", "MateriaActivity"}};
        for (String[] row : rows) {
            open(row[0], row[1]);
            screens.waitFor(1000); // its first answer in (a loading dialog would take the back)
            screens.back();
            // The screen's name is the message, so a failed check names the row that did not come
            // back.
            assertTrue(row[1], screens.waitForScreen("PlatFormOptionActivity", 3000));
        }
        // After all nine round trips the hub still shows its own title.
        assertEquals(lang("CL_OPN_RobotInformation"), text("tv_device_info_title"));
    }

    @Test
    public void deletingTheRobotUnbindsItAndClosesItsMap() {
        startWith("101");
        openRobot("MapGeneralActivity");
        openHub();
        screens.click("tv_device_delete", 0);
        assertEquals(lang("CL_OPN_RemoveRobot"), text("dialog_selection"));
        screens.click("tv_confirm", 0);

        assertTrue(dump(), screens.waitForScreen("MainActivity", 5000));
        // The cloud, not only the screen, must have lost the binding.
        assertTrue(cloud.robotsOf(account).isEmpty());
    }
}
