package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Joining the robot's hotspot by hand in the system's Wi-Fi settings (the right one: ConnectErrorActivityTest). */
public class ConnectRobotActivityTest extends AddDeviceTest {

    private void open() {
        ConnectRobotActivity.launch(top(), homeWifi());
        assertTrue(until(5000, () -> "CLEANBOTVAC_".equals(text("wifi_name_image"))));
        screens.click("tv_connect_wifi", 0);
        assertTrue(screens.takeLog().contains("android.settings.WIFI_SETTINGS"));
    }

    @Test
    public void onAnotherNetworkTheWrongNetworkDialogLeadsHome() {
        startLoggedIn();
        open();
        away(() -> wifi("OtherNet"));
        assertTrue(text("dialog_selection").contains("CLEANBOTVAC_"));
        screens.click("tv_dismiss", 0); // return to the initial page
        assertTrue(screens.waitForScreen("MainActivity", 3000));
    }
}
