/*
 * Opens ResetDeviceActivity for model BL-G100 and checks where its reset-done button leads. On the
 * home Wi-Fi it leads to WIFIloginActivity. With no Wi-Fi name it shows a dialog naming one
 * blocking setting. The second test switches off one more setting each time, and the dialog moves
 * each time. This shows the checks run in the order Wi-Fi, GPS, location permission.
 */
package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.Test;

/** The reset instructions of the chosen model, and the checks before the home Wi-Fi. */
public class ResetDeviceActivityTest extends AddDeviceTest {

    private void open() {
        YouRenPreferences.saveIsGiveLocationPremiss();
        ResetDeviceActivity.launch(top(), "101", null, "BL-G100", 0, "101", false);
        // The reset text appears once the model's instructions have loaded.
        assertTrue(until(5000, () -> "Press the reset button until the robot speaks".equals(text("tv_reset"))));
    }

    private String dialog() {
        return text("dialog_selection");
    }

    private static String words(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    @Test
    public void resetDoneOnTheHomeWifiOpensTheWifiStep() {
        startLoggedIn();
        open();
        screens.click("tv_how_reset", 0);
        assertTrue(screens.waitForScreen("WIFIloginActivity", 3000));
        assertEquals("101", top().getIntent().getStringExtra("robotId"));
    }

    @Test
    public void withoutAWifiNameTheSettingsThatBlockItAreOffered() {
        startLoggedIn();
        wifi(null);
        open();
        // Permission is denied only after opening, so only the button's check sees it.
        shadowOf(DalriTroApplication.getInstance()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screens.click("tv_how_reset", 0);
        assertEquals(words("CWF_AuthorityOfAPPLocationDoesntOpen"), dialog());
        screens.click("tv_dismiss", 0);
        // GPS goes off while the permission stays denied, and the GPS dialog wins, so GPS is
        // checked before the permission.
        gps(false);
        screens.click("tv_how_reset", 0);
        assertEquals(words("CWF_AuthorityOfGPSDoesntOpenIt"), dialog());
        screens.click("tv_dismiss", 0);
        // With Wi-Fi also off, the Wi-Fi dialog wins, so Wi-Fi is checked first of the three.
        wifiManager().setWifiEnabled(false);
        screens.click("tv_how_reset", 0);
        assertEquals(words("CWF_WiFiPermissionsOff"), dialog());
        // Confirm opens the system Wi-Fi settings while the reset screen stays on top.
        screens.click("tv_confirm", 0);
        assertTrue(screens.takeLog().contains("android.settings.WIFI_SETTINGS"));
        assertEquals("ResetDeviceActivity", screens.screen());
    }
}
