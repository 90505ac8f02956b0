package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Manuals: categories and robots from the server; a robot's manual (PDF) and video tabs. */
public class GetDeviceHelpListActivityTest extends UserTest {

    @Test
    public void manualListOpensARobotsManualAndVideo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn();
        open("rdoBtnFour", "rl_help");
        screens.click("rl_help", 0);
        screens.waitFor(500);
        assertEquals("GetDeviceHelpListActivity", screens.screen());
        assertEquals("Vacuum robots", text("tv_menu"));
        assertEquals("BL-G100", text("tv_model_one"));

        screens.click("iv_device_one", 0);
        screens.waitFor(1000);
        assertEquals("GetRobotHelpInfoActivity", screens.screen());
        assertEquals(2, ((ViewPager) screens.find("vp_pager", 0)).getAdapter().getCount());
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BL-G100.pdf").length() > 0);
        screens.click("distance1", 0);
        assertEquals(1, ((ViewPager) screens.find("vp_pager", 0)).getCurrentItem());
        assertNotNull(screens.find("redLine1", 0));
    }
}
