package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home Wi-Fi the robot is to join. */
public class WIFIloginActivityTest extends AddDeviceTest {
    static final String LONG = "abcdefghijklmnopqrstuvwxyz012345"; // 32 characters

    /** Opened as the reset screen opens it; type 1 (after a failed attempt): the user joins the hotspot by hand. */
    private void open() {
        WIFIloginActivity.launch(top(), "101", null, "BL-G100", 1, "101", false);
        assertTrue(until(5000, () -> String.valueOf(text("tv_linkexplain")).contains("Hold the Wi-Fi button")));
    }

    private static String words(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    /** Next; true when it opened the hotspot step (then back here). */
    private boolean next() {
        screens.click("tv_next", 0);
        boolean opened = "ConnectRobotActivity".equals(screens.screen());
        if (opened) {
            screens.back();
        }
        return opened;
    }

    @Test
    public void theHomeWifiAndItsCachedPasswordGoToTheHotspotStep() {
        startLoggedIn();
        CacheManager.getInstance().put("HomeNet", "cached12");
        open();
        assertEquals("HomeNet", text("textview_wifi"));
        assertTrue(until(1000, () -> "cached12".equals(text("edit_pw"))));
        screens.click("tv_next", 0);
        assertTrue(screens.waitForScreen("ConnectRobotActivity", 3000));
        ConnectInfo info = (ConnectInfo) top().getIntent().getSerializableExtra("CONNECTINFO");
        assertEquals("HomeNet", info.getApSsid());
        assertEquals("cached12", info.getApPassword());
        assertEquals("101", info.getRobotId());
        assertEquals("105", CacheManager.getInstance().get("ERROR_32_CODE"));
    }

    @Test
    public void noWifiIsRefusedAndLongNamesArePutOnRecord() {
        startLoggedIn();
        wifi(null);
        open();
        assertEquals(words("CWF_PleaseConnectWiFi"), ShadowToast.getTextOfLatestToast());
        screens.type("edit_pw", 0, "secret12");
        assertTrue(!next());

        away(() -> wifi(LONG));
        assertEquals(LONG, text("textview_wifi"));
        screens.click("tv_next", 0);
        assertEquals("ConnectRobotActivity", screens.screen());
        assertEquals(words("CWF_WiFiIsNameIsTooLong"), ShadowToast.getTextOfLatestToast());
        assertEquals("106", CacheManager.getInstance().get("ERROR_32_CODE"));
        // back from the hotspot step, the screen fills in the password cached for this name, after a thread hop: one
        // other than the field's is cached meanwhile, so that the fill is seen to land before another is typed
        CacheManager.getInstance().put(LONG, "cached34");
        screens.back();
        assertTrue(until(1000, () -> "cached34".equals(text("edit_pw"))));
        screens.type("edit_pw", 0, "&&&&&&&&&&&"); // 33 characters once URL-encoded
        assertTrue(next());
        assertEquals("108", CacheManager.getInstance().get("ERROR_32_CODE"));

        CacheManager.getInstance().put("HomeNet", "&&&&&&&&&&&");
        away(() -> wifi("HomeNet"));
        assertTrue(until(1000, () -> "&&&&&&&&&&&".equals(text("edit_pw"))));
        assertTrue(next());
        assertEquals(words("CWF_WiFisPasswordIsTooLong"), ShadowToast.getTextOfLatestToast());
        assertEquals("107", CacheManager.getInstance().get("ERROR_32_CODE"));
    }
}
