/*
 * Drives the manuals flow through the user interface with Robolectric, with login and screen
 * helpers from UserTest. One test grants storage first, reaches the category list from the fourth
 * tab and follows a robot into its manual and video pages. The other launches the manual page
 * directly without the grant and answers the dialog and permission request by hand. Both tests
 * expect a non-empty PDF in the app's external Downloads directory.
 */
package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Manuals: categories and robots from the server; a robot's manual (PDF) and video tabs. */
public class GetDeviceHelpListActivityTest extends UserTest {

    @Test
    public void manualListOpensARobotsManualAndVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions up front lets the manual page download at once with no
        // dialog to answer; the second test covers the dialog case instead.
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
        // The manual is saved as the model name plus .pdf; a length above zero shows the download
        // finished within the second waited above.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BL-G100.pdf").length() > 0);
        screens.click("distance1", 0);
        assertEquals(1, ((ViewPager) screens.find("vp_pager", 0)).getCurrentItem());
        assertNotNull(screens.find("redLine1", 0));
    }

    @Test
    public void aManualAsksForStorageAndOpensOnceItIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        logIn();
        // as the robot list of robot adding opens it, without asking for storage first
        GetRobotHelpInfoActivity.launch(screens.top().get(), "101", "BL-G100", "Vacuum robot");
        screens.waitFor(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.pump();
        Activity info = screens.top().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The shadow grant alone does not notify the activity, so the result is delivered by hand;
        // each 0 is PackageManager.PERMISSION_GRANTED, one per requested permission.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // document is a field of the shown view, read by reflection; it stays null until a manual
        // has been loaded into it.
        Object shown = ReflectionHelpers.getField(screens.find("webView", 0), "document");
        assertNull(shown); // the grant returns at once: the download does not hold the main thread
        screens.waitFor(1000);
        File manual = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BL-G100.pdf");
        assertTrue(manual.length() > 0);
        assertEquals(Uri.fromFile(manual), ReflectionHelpers.getField(screens.find("webView", 0), "document"));
    }
}
