package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.tool.LanguageParserTool;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.Robot;
import standin.StandIns;

/**
 * The failure screen of provisioning: its retry paths and the firmware upgrade it offers. The upgrade runs last:
 * DownloadFirmwareActivity's UDP thread, woken after the screen closed its socket, opens port 12002 again and holds it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectErrorActivityTest extends AddDeviceTest {

    /** A robot on its hotspot that answered UDP with an older firmware, as provisioning hands it on. */
    private static RobotMsg oldFirmware(Robot robot) {
        // The robot's own firmware goes in as the UDP version, which is what the screen compares
        // with the cloud's newer firmware.
        RobotMsg msg = new RobotMsg();
        msg.setDeviceId(robot.deviceId);
        msg.setDeviceType("1");
        msg.setUdpVersion(robot.firmware);
        return msg;
    }

    @Test
    public void aCameraRobotLeftWithTheAppsPasswordIsAddedByTheRetryOnceReset() {
        startLoggedIn();
        Robot robot = StandIns.hotspotRobot();
        robot.cameraPass = "set-by-the-app"; // the failed attempt logged in as admin/123456 and set the app's own password
        // Model and robot id 107 rather than homeWifi's 101, so the retry runs through this
        // model's steps.
        ConnectInfo info = new ConnectInfo("HomeNet", "02:00:00:00:00:01", "secret12", "BL-P600");
        info.setRobotId("107");
        info.setInModel("107");
        YouRenPreferences.saveIsGiveLocationPremiss(); // as the Wi-Fi step did
        // Code 105 with no RobotMsg; the retry must lead to the reset screen.
        ConnectErrorActivity.start(top(), "Family wi fi is not stable(105)", null, info, 105);
        assertTrue(screens.waitForScreen("ConnectErrorActivity", 3000));
        screens.click("tv_connect_wifi", 0);
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 3000));
        robot.reset(); // its reset button, as this step asks
        screens.click("tv_how_reset", 0);
        assertTrue(screens.waitForScreen("WIFIloginActivity", 5000));
        screens.waitFor(500);
        screens.type("edit_pw", 0, "secret12");
        screens.click("tv_next", 0);
        assertTrue(screens.waitForScreen("ConnectRobotActivity", 3000));
        // This model's hotspot prefix shows as CLEANBOT_, unlike CLEANBOTVAC_ for model 101.
        assertTrue(until(5000, () -> "CLEANBOT_".equals(text("wifi_name_image"))));
        screens.click("tv_connect_wifi", 0);
        away(() -> wifi("CLEANBOT_ABCD"));
        // Each poll rebroadcasts a finished scan, since the app waits for scan results; the screen
        // log becomes the failure message.
        assertTrue(screens.takeLog(), until(60000, () -> {
            scanDone();
            return "AddSceneActivity".equals(screens.screen());
        }));
        assertEquals(robot.deviceId, cloud.robotsOf(account).get(0).deviceId);
    }

    @Test
    public void aWeakSignalFailsWithItsCodeOffersUpgradeAndRetriesFromTheReset() {
        startLoggedIn();
        Robot robot = StandIns.hotspotRobot();
        // A signal this weak makes provisioning fail with code 10512.
        robot.rssi = "-80";
        try {
            ConnectRobotActivity.launch(top(), homeWifi());
            assertTrue(until(5000, () -> "CLEANBOTVAC_".equals(text("wifi_name_image"))));
            screens.click("tv_connect_wifi", 0);
            away(() -> wifi("CLEANBOTVAC_ABCD"));
            assertTrue(until(20000, () -> {
                scanDone();
                return "ConnectErrorActivity".equals(screens.screen());
            }));
        } finally {
            robot.rssi = "-45";
        }
        // The message is the language text for 10512 with XXX replaced by the home SSID, followed
        // by the code in parentheses.
        assertEquals(LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10512Desc").replace("XXX", "HomeNet") + "(10512)",
                text("text_error_message"));
        assertTrue(until(3000, () -> screens.find("tv_update", 0) != null)); // UDP said 1.0.0, the cloud has 1.1.0

        YouRenPreferences.saveIsGiveLocationPremiss(); // as the Wi-Fi step did
        screens.click("tv_connect_wifi", 0);
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 3000));
        // The retry passes type 1; getIntExtra would give 0 if the extra were missing.
        assertEquals(1, top().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void retryFollowsTheCodeAndUpgradeAsksForStorage() {
        startLoggedIn();
        // Code 101 with no RobotMsg: no upgrade button is shown, and the retry opens the hotspot
        // step directly.
        ConnectErrorActivity.start(top(), "Cannot scan for hotspot(101)", null, homeWifi(), 101);
        screens.waitFor(300);
        assertNull(screens.find("tv_update", 0));
        screens.click("tv_connect_wifi", 0);
        assertEquals("ConnectRobotActivity", screens.screen());
        screens.back();

        // Code 120 makes the retry go back to the device list instead.
        ConnectErrorActivity.start(top(), "Robot connnect with APP timed out(120)", null, homeWifi(), 120);
        screens.pump();
        screens.click("tv_connect_wifi", 0);
        assertEquals("MainActivity", screens.screen());

        // Code 113 together with an older firmware offers the upgrade.
        ConnectErrorActivity.start(top(), "Family wi fi is not stable(113)", oldFirmware(StandIns.hotspotRobot()), homeWifi(), 113);
        assertTrue(until(3000, () -> screens.find("tv_update", 0) != null));
        screens.click("tv_update", 0);
        screens.click("tv_confirm", 0); // never asked: easypermissions takes it as denied for good
        assertEquals(LanguageParserTool.getInstance().getStringValue("COM_LackOfAuthority"), text("message"));
        screens.back();
        // Marking both storage permissions as needing a rationale makes easypermissions treat them
        // as no longer permanently denied.
        for (String perm : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(DalriTroApplication.getInstance().getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        screens.click("tv_update", 0);
        screens.click("tv_confirm", 0); // denied once before: asked again
        assertEquals("ConnectErrorActivity", screens.screen());
        assertTrue(Arrays.asList(shadowOf(top()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void upgradeDownloadsTheFirmwareAndHandsItToTheRobotOverItsHotspot() {
        startLoggedIn();
        Robot robot = StandIns.hotspotRobot();
        String before = robot.firmware;
        YouRenPreferences.saveIsGiveLocationPremiss(); // as the model list did
        // Storage is granted up front, so the upgrade goes straight to the download.
        shadowOf(DalriTroApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectErrorActivity.start(top(), "Family wi fi is not stable(113)", oldFirmware(robot), homeWifi(), 113);
        assertTrue(until(3000, () -> screens.find("tv_update", 0) != null));
        screens.click("tv_update", 0);
        screens.click("tv_confirm", 0);

        // downloaded from the cloud: on to the reset, then the robot's hotspot
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 10000));
        // The download screen has already closed, so the test checks the screen log to see that it
        // was passed through.
        assertTrue(screens.takeLog().contains("screen: DownloadFirmwareActivity"));
        screens.click("tv_how_reset", 0);
        assertTrue(screens.waitForScreen("ConnectRobotActivity", 3000));
        assertTrue(until(5000, () -> "CLEANBOTVAC_".equals(text("wifi_name_image"))));
        screens.click("tv_connect_wifi", 0);
        try {
            away(() -> wifi("CLEANBOTVAC_ABCD"));
            assertTrue(screens.waitForScreen("DownloadFirmwareActivity", 3000));
            // The upgrade is done when no retry button remains and a confirm button is shown.
            assertTrue(until(15000, () -> screens.find("tv_retry", 0) == null && screens.find("tv_confirm", 0) != null));
            assertEquals("1.1.0", robot.firmware);
        } finally {
            robot.firmware = before;
        }
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 3000));
        // The reset screen reopens with robot id 101, taken from homeWifi.
        assertEquals("101", top().getIntent().getStringExtra("robotId"));
        assertNotNull(top().getIntent().getStringExtra("robotModel"));
    }
}
