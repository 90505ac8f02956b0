/*
 * Covers the account screen's avatar and account deletion. An album or media-store picture passes
 * through cropping, is uploaded, and is then announced by broadcast. The avatar entry asks for
 * storage and camera permissions, and after a refusal it sends the user to the app's settings
 * page. Each test opens the screen through `openAccount`, which logs in first. Picker and crop
 * results are passed in through `answer`.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.UserTest;
import com.dalritro.blap.utils.BoLoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/** The account screen: the avatar (with its permissions) and deleting the account. */
public class MycenterActivityTest extends UserTest {
    /**
     * Three permissions, matching the count the avatar entry is expected to request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    private void openAccount() {
        logIn();
        open("rdoBtnFour", "head_img");
        assertEquals("MycenterActivity", screens.screen());
    }

    @Test
    public void albumPictureIsCroppedUploadedAndAnnounced() {
        openAccount();
        // Permissions are granted after the screen opens but before the photo chooser, so no
        // permission prompt gets in the way.
        shadowOf(app).grantPermissions(PERMISSIONS);
        screens.click("rl_name", 0);
        screens.click("tv_photo", 0);
        // The first answer is the album pick. The second, an empty intent, completes the crop
        // step.
        answer(new Intent().setData(Uri.fromFile(picture())));
        answer(new Intent());

        // The uploaded avatar URL must also be saved in the local user info.
        assertTrue(user.face.contains("/file/"));
        assertEquals(user.face, YouRenPreferences.getUserInfo(app).getFaceImg());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent update = null;
        // The loop keeps the last `UPDATE_INFOR` broadcast sent. If none was sent, `update` stays
        // null and the next line fails.
        for (Intent i : sent) {
            update = BoLoUtils.UPDATE_INFOR.equals(i.getAction()) ? i : update;
        }
        assertEquals(user.face, update.getStringExtra("url"));
    }

    @Test
    public void aMediaStorePictureIsCroppedIntoACopy() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "hall.png");
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        byte[] photo = Files.readAllBytes(picture().toPath());
        try (OutputStream out = resolver.openOutputStream(row)) {
            out.write(photo);
        }
        openAccount();
        shadowOf(app).grantPermissions(PERMISSIONS);
        screens.click("rl_name", 0);
        screens.click("tv_photo", 0);
        answer(new Intent().setData(row));

        // Peeking reads the crop request without consuming it. Its output extra gives the file the
        // crop would write.
        Uri cropped = shadowOf(screens.top().get()).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Junk is written into the crop output. The media-store row must still hold the original
        // bytes, which shows the crop targets a copy and not the source.
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{1, 2, 3});
        try (InputStream in = resolver.openInputStream(row)) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void avatarAsksForPermissionsAndSendsToSettingsWhenDenied() {
        openAccount();
        Activity account = screens.top().get();
        screens.click("rl_name", 0);
        screens.click("button1", 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(account).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);

        // -1 is Android's `PERMISSION_DENIED` for all three permissions.
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        // After a refusal, the next tap opens the app's settings page instead of the chooser.
        screens.click("button1", 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(account).getNextStartedActivityForResult().intent.getAction());
        assertNull(screens.find("tv_photo", 0));

        shadowOf(app).grantPermissions(PERMISSIONS);
        // 0 is `PERMISSION_GRANTED`. Granting the permissions and then reporting success should
        // bring up the chooser.
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        // `pump` runs the pending work so the chooser appears before it is looked up.
        screens.pump();
        assertNotNull(screens.find("tv_photo", 0));
    }

    @Test
    public void deletingTheAccountLeavesForTheLoginScreen() {
        openAccount();
        screens.click("rl_delete", 0);
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("LoginActivity", 5000));
        // Once deleted, the account can no longer be found on the server under its name.
        assertNull(cloud.account(name));
    }
}
