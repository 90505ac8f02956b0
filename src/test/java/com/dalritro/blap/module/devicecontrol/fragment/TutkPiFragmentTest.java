/*
 * Runs the shared panorama tests on robot "108", whose screen holds TutkPiFragment, and adds tests
 * of its own. These cover the stream quality switch, view modes while the licence is never
 * granted, remote keys in VR mode including ENTER, reconnecting after the camera goes offline, and
 * the phone's audio mode being restored on leaving.
 */
package com.dalritro.blap.module.devicecontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.dalritro.blap.app.YouRenPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The R16 panorama camera (CA_R16_P) in MyControlActivity, over the raw TUTK calls. */
public class TutkPiFragmentTest extends PanoramaFragmentTest {

    @Override
    protected void openLive() {
        start("108").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(fragment() instanceof TutkPiFragment);
        assertTrue(until(() -> !loading()));
    }

    @Test
    public void videoShowsAndHdSwitchesTheStream() {
        openLive();
        // The stream starts at quality 5; choosing HD sets it to 1.
        assertTrue(until(() -> robot.quality == 5));

        screens.click("tv_definition_max", 0);
        screens.click("tv_hd", 0);

        assertTrue(until(() -> robot.quality == 1));
        assertEquals(lang("CL_CMA_HD"), text("tv_definition_max"));
    }

    @Test
    public void viewModesChangeThePictureWhileTheLicenceIsNeverGranted() {
        openLive();
        tapVideo();

        screens.click("tv_camera", 0);
        screens.click("tv_item_plane", 0);
        assertEquals(lang("CL_CMA_Flat"), text("tv_camera"));
        assertEquals(2, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_R16_P").getCameraModel());
        screens.click("tv_camera", 0);
        screens.click("tv_item_vr", 0);
        // VR turns the screen to landscape, but the stored model stays 2, the value set by flat
        // mode.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation());
        assertEquals(2, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_R16_P").getCameraModel());
        // The modes switched even though the licence was asked for and not granted.
        assertTrue(until(() -> robot.licenceAsked > 0));
    }

    @Test
    public void remoteKeysDriveStartAndShrinkInVrMode() {
        openLive();
        tapVideo();
        screens.click("tv_camera", 0);
        screens.click("tv_item_vr", 0);

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(until(() -> "d_left".equals(robot.direction)));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(until(() -> "d_stop".equals(robot.direction)));
        // ENTER starts the robot just as DPAD_CENTER does on the other camera.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        assertTrue(until(() -> "1".equals(robot.workState)));
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation());
        assertEquals("MyControlActivity", screens.screen());
    }

    @Test
    public void aLostCameraShowsTheLoadingPictureAndReconnects() {
        openLive();

        robot.setOnline(false);
        // Going offline brings back the loading picture.
        assertTrue(until(this::loading));
        // the app hands each push on through a thread pool, so it is seen gone before it comes back
        assertTrue(until(() -> "Offline".equals(text("tv_state"))));
        // After coming back online, the loop waits up to 300 × 100 ms, about 30 s, for the video
        // to reconnect.
        robot.setOnline(true);
        for (int i = 0; i < 300 && loading(); i++) {
            screens.waitFor(100);
        }
        assertTrue(!loading());
    }

    @Test
    public void leavingTheVideoGivesThePhoneItsSoundBack() {
        // The audio manager is taken from the application before opening, so the same one is read
        // after leaving.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        openLive();
        // While the video is live, the phone is in communication mode with the speaker on.
        assertTrue(until(() -> audio.getMode() == AudioManager.MODE_IN_COMMUNICATION && audio.isSpeakerphoneOn()));
        screens.back();
        // The current screen name is the failure message, so it shows where back ended up.
        assertTrue(screens.screen(), until(() -> audio.getMode() == AudioManager.MODE_NORMAL && !audio.isSpeakerphoneOn()));
    }
}
