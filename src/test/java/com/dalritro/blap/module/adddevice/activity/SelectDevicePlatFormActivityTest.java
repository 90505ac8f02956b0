/*
 * Opens the model picker from the main screen's add button and checks what the cloud's catalogue
 * puts on it. With no saved robot id there is no recent section. With id 103 saved, a recent list
 * replaces the device list. Picking a model stores its id and the device type, then opens the
 * reset instructions. With the cloud down, a refresh view and a timeout toast stand in for the
 * menu until refreshL is tapped.
 */
package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Picking the model to add, from the main screen's "+". */
public class SelectDevicePlatFormActivityTest extends AddDeviceTest {

    @Test
    public void pickingAModelOpensItsResetInstructions() {
        startLoggedIn();
        // Type "0" is stored first, so the later check on type "1" shows that picking a model
        // wrote it.
        YouRenPreferences.savePeiWangType("0");
        screens.click("image_top_add", 0);
        assertTrue(until(5000, () -> screens.find("tv_model_two", 0) != null));
        // No robot id has been saved yet, so no recent section shows.
        assertNull(screens.find("rt_recent", 0));
        assertEquals("Vacuum robots", text("tv_menu"));
        assertEquals("BL-G100", text("tv_model_one"));
        assertEquals("BL-V200", text("tv_model_two"));

        screens.click("iv_device_two", 0);
        screens.click("tv_confirm", 0); // the app collects location: confirm
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 5000));
        assertEquals("102", top().getIntent().getStringExtra("robotId"));
        // The chosen id, 102, is both passed to the reset screen and saved as the stored robot
        // ids.
        assertEquals("102", YouRenPreferences.getRobotIds(DalriTroApplication.getInstance()));
        assertEquals("1", YouRenPreferences.getPeiWangDeviceType());
    }

    @Test
    public void recentModelsShowAndCloudDownOffersRetry() {
        startLoggedIn();
        // With 103 saved, the screen opens with a recent list instead of rv_list_device, and that
        // list's model shows as BL-L300.
        YouRenPreferences.saveRobotId(DalriTroApplication.getInstance(), "103");
        screens.click("image_top_add", 0);
        assertTrue(until(5000, () -> screens.find("rv_list_recent", 0) != null && screens.find("tv_model_one", 0) != null));
        assertNull(screens.find("rv_list_device", 0));
        assertEquals("BL-L300", text("tv_model_one"));
        screens.back();
        assertTrue(screens.waitForScreen("MainActivity", 3000));

        // The finally block restores the cloud even if an assertion fails, so the retry below runs
        // against a working cloud.
        cloud.down = true;
        try {
            screens.click("image_top_add", 0);
            assertTrue(until(5000, () -> screens.find("refreshL", 0) != null));
            assertEquals(LanguageParserTool.getInstance().getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"),
                    ShadowToast.getTextOfLatestToast());
            assertNull(screens.find("tv_menu", 0));
        } finally {
            cloud.down = false;
        }
        // Tapping refresh reloads the menu and swaps refreshL for swipeLayout.
        screens.click("refreshL", 0);
        assertTrue(until(5000, () -> screens.find("tv_menu", 0) != null));
        assertNull(screens.find("refreshL", 0));
        assertNotNull(screens.find("swipeLayout", 0));
    }
}
