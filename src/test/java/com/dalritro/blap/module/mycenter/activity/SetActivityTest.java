/*
 * Covers the settings screen: the version check, the push toggle, clearing the image cache,
 * logging out, choosing a region and the privacy agreement. Each test logs in and opens settings
 * through `openSettings`. The helper `sent` looks through every broadcast the app has recorded to
 * confirm a logout was announced.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.UserTest;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YouRenSdkUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: version check, push toggle, clear cache, log out, region, privacy agreement. */
public class SetActivityTest extends UserTest {
    /**
     * One application instance serves both the preference reads and the shadow's broadcast record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void openSettings() {
        logIn();
        open("rdoBtnFour", "set");
        assertEquals("SetActivity", screens.screen());
    }

    /**
     * Returns true if any recorded broadcast has this action, whatever its order or count.
     */
    private boolean sent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void versionCheckSaysNewestOrOpensTheHint() {
        openSettings();
        String version = YouRenSdkUtil.VERSION_NAME;
        // An older `VERSION_NAME` makes the server's version look newer. The `finally` restores
        // the real value even if the hint never opens.
        YouRenSdkUtil.VERSION_NAME = "2.2.0";
        try {
            screens.click("img_version", 0);
            assertTrue(screens.waitForScreen("HintActivity", 3000));
        } finally {
            YouRenSdkUtil.VERSION_NAME = version;
        }
        // The hint names version 2.2.7. After the restore, the second check reports the newest
        // version, so the real `VERSION_NAME` counts as up to date.
        assertTrue(text("contentTV").contains("2.2.7"));
        screens.click("okTV", 0);
        screens.click("img_version", 0);
        screens.waitFor(500);
        assertEquals(lang("CT_NewestVersion"), toast());
        assertEquals("SetActivity", screens.screen());
    }

    @Test
    public void pushToggleReachesTheServer() {
        openSettings();
        screens.click("clean_toast", 0);
        screens.waitFor(500);
        assertEquals("0", user.isOpenPush);
        assertTrue(screens.find("clean_toast", 0).isSelected());
        screens.click("clean_toast", 0);
        screens.waitFor(500);
        assertEquals("1", user.isOpenPush);
        assertEquals("1", YouRenPreferences.getAccount(app).getIsOpenPush());
    }

    @Test
    public void clearCacheEmptiesTheAppFolder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "dalriTro/image");
        // `mkdirs` returns false when the folder already exists, so `isDirectory` accepts that
        // case too.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.jpg"))) {
            // A 2048-byte file gives the cache folder a non-zero size before clearing.
            out.write(new byte[2048]);
        }
        // Storage is marked as mounted and permissions are granted, so the app can reach the
        // external folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openSettings();
        screens.click("cache", 0);
        assertFalse(folder.exists());
        // After clearing, the folder is gone and the size label reads "0M".
        assertEquals("0M", text("tv_filesize"));
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToMain() {
        openSettings();
        screens.click("login", 0);
        assertTrue(screens.waitForScreen("MainActivity", 5000));
        screens.waitFor(500);
        assertFalse(DalriTroApplication.getLogin());
        // Logging out leaves an empty account name in the preferences and a null token on the
        // server record.
        assertEquals("", YouRenPreferences.getAccount(app).getAccount());
        assertNull(user.token);
        assertTrue(sent(BoLoUtils.SENT_LOGIN));
    }

    @Test
    public void regionChangeSavesTheAreaAndLogsOut() {
        openSettings();
        screens.click("area", 0);
        // The third region row is the one expected to save as "EU". Confirming it also logs the
        // user out.
        tapRow("rv_list", 2);
        screens.click("keep", 0);
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("MainActivity", 5000));
        assertEquals("EU", YouRenPreferences.getSelectArea(app));
        assertTrue(sent(BoLoUtils.SENT_LOGIN));
        assertFalse(DalriTroApplication.getLogin());
    }

    @Test
    public void privacyAgreementShowsTheServersText() {
        openSettings();
        screens.click("deal", 0);
        screens.waitFor(500);
        assertEquals("DealInfoActivity", screens.screen());
        assertTrue(text("tv_argument_title").length() > 0);
        // The agreement body is the server's text.
        assertTrue(text("tv_argument_content").contains("Use the robots with care."));
    }
}
