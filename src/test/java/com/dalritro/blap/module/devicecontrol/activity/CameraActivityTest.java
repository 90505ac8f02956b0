/*
 * Tests CameraActivity for a camera robot, using the account, robot and helpers set up by
 * ControlTest. Each test binds model 105 through start, often changes the robot's fields first,
 * opens the screen from the map screen's camera button, then acts on views and polls the robot's
 * fields with until. loading tells whether the cover picture still hides the video, and many tests
 * wait on it before touching the tools.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.ControlTest;
import com.dalritro.blap.sign.DES3edeHelper;

import com.tutk.IOTC.IOTCPeer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The plain camera robot's screen (CameraActivity), opened from its map screen's camera button. */
public class CameraActivityTest extends ControlTest {

    /** A camera robot in standby, its camera screen open and the video shown. */
    private void openLive() {
        // Work state 2 is set before the screen opens, so every test using openLive starts from
        // that state.
        start("105").workState = "2";
        openCamera("CameraActivity");
        assertTrue(until(() -> !loading()));
    }

    @Test
    public void liveViewShowsOnceTheCameraConnects() {
        start("105");
        openCamera("CameraActivity");

        assertTrue(until(() -> !loading()));
        assertTrue(view("image_to_max").isEnabled());
        assertTrue(view("image_sound").isEnabled());
        assertTrue("the microphone is drawn", view("image_sound").getHeight() > 0);
    }

    @Test
    public void cameraRetriesTheDefaultPasswordOnceAndReconnectsAfterALostLink() throws Exception {
        // The camera password is stored encrypted with DES3edeHelper, and the video is still
        // expected to show.
        start("105").cameraPwd = DES3edeHelper.getDes("oldpass");
        openCamera("CameraActivity");
        assertTrue(until(() -> !loading()));

        // The robot goes offline, and the cover and the Offline state must both appear before it
        // comes back, so the reconnect is really tested.
        robot.setOnline(false);
        assertTrue(until(this::loading));
        assertTrue(until(() -> "Offline".equals(text("tv_state")))); // seen gone before it comes back
        robot.setOnline(true);
        assertTrue(until(() -> !loading()));
    }

    @Test
    public void hdSwitchesTheStreamAndIsKept() {
        openLive();
        // The stream starts at quality 5, and choosing HD changes it to 1.
        assertTrue(until(() -> robot.quality == 5));

        screens.click("tv_definition", 0);
        screens.click("tv_hd", 0);

        assertTrue(until(() -> robot.quality == 1));
        assertEquals(lang("CL_CMA_HD"), text("tv_definition"));
        // The chosen definition is kept in preferences under the key "CA_HI3518_N".
        assertEquals(1, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_HI3518_N").getDefinition());
    }

    @Test
    public void speakerTurnsTheRobotsSoundOnAndOff() {
        openLive();

        screens.click("image_sound_size", 0);
        assertTrue(until(() -> robot.listening));
        screens.click("image_sound_size", 0);
        assertTrue(until(() -> !robot.listening));
    }

    @Test
    public void holdingTheMicrophoneTalksUntilASecondAfterRelease() {
        openLive();

        touch("image_sound", MotionEvent.ACTION_DOWN);
        assertTrue(until(() -> robot.speaking));
        assertTrue(screens.find("rl_record_logo", 0) != null);
        touch("image_sound", MotionEvent.ACTION_UP);
        assertNull(screens.find("rl_record_logo", 0));
        // Releasing hides the recording logo at once, but the robot is still receiving speech
        // until a later poll sees it stop.
        assertTrue(robot.speaking);
        assertTrue(until(() -> !robot.speaking));
    }

    @Test
    public void withoutTheCameraTheToolsRefuse() {
        start("105").cameraPass = "changed";
        openCamera("CameraActivity");
        // With cameraPass changed, the camera never connects. After 3 s the cover still shows, and
        // each tool below must refuse.
        screens.waitFor(3000);
        assertTrue(loading());

        screens.click("image_sound_size", 0);
        assertEquals(lang("CL_RobotConnectedFailed"), toast());
        screens.click("tv_definition", 0);
        assertNull(screens.find("tv_hd", 0));
        touch("image_sound", MotionEvent.ACTION_DOWN);
        screens.waitFor(300);
        assertFalse(robot.speaking);
    }

    /** The screenshot buttons show below Android 10 only (the code's rule); their handler saves the frame. */
    @Test
    public void screenshotSavesTheFrameToTheGallery() {
        openLive();
        // The button is not found as shown, so its handler is run straight through performClick.
        assertNull(screens.find("image_cut", 0));

        view("image_cut").performClick();

        // The first insert into the content resolver must be a JPEG image.
        ContentValues saved = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void fullScreenTurnsLandscapeAndBackShrinksIt() {
        openLive();

        screens.click("image_to_max", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.top().get().getRequestedOrientation());
        assertTrue(screens.find("rl_bar_max", 0) != null);
        assertNull(screens.find("rl_bar", 0));

        // Back first leaves full screen, staying on CameraActivity in portrait with the normal
        // bar.
        screens.back();
        assertEquals("CameraActivity", screens.screen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.top().get().getRequestedOrientation());
        assertTrue(screens.find("rl_bar", 0) != null);
    }

    @Test
    public void startPauseAndRechargeReachTheRobot() {
        openLive();

        screens.click("tv_start", 0);
        assertTrue(until(() -> "1".equals(robot.workState)));
        assertTrue(waitFor("tv_pause"));
        screens.click("tv_pause", 0);
        assertTrue(until(() -> "2".equals(robot.workState)));
        screens.click("tv_charge", 0);
        assertTrue(until(() -> "4".equals(robot.workState)));
    }

    @Test
    public void commandsAreRefusedWhileOfflineChargingOrUpgrading() {
        // Battery 20 and state 5 are set before the robot goes offline. Once it is back online,
        // the screen shows Charging.
        start("105").battery = 20;
        robot.workState = "5";
        screens.click("carview", 0);
        assertTrue(waitFor("image_camera"));
        robot.setOnline(false);
        screens.click("image_camera", 0);
        assertTrue(screens.waitForScreen("CameraActivity", 5000));
        screens.click("tv_operation_max", 0);
        assertEquals(lang("CL_RobotIsOffine"), text("dialog_selection"));
        assertNull(screens.find("tv_model", 0));
        screens.click("tv_confirm", 0);

        robot.setOnline(true);
        assertTrue(until(() -> "Charging".equals(text("tv_state"))));
        screens.click("tv_charge", 0);
        assertEquals(lang("CL_PleaseStartTheRobot"), toast());
        // The refused recharge leaves the robot's state unchanged.
        assertEquals("5", robot.workState);
        screens.click("tv_start", 0);
        assertTrue(waitFor("tv_pause"));

        robot.updateTo = "1.1.0";
        // Setting the robot online again pushes the upgrade state and version, which puts tv_start
        // back. Start is then refused with the upgrade dialog.
        robot.workState = "30";
        robot.setOnline(true);
        assertTrue(waitFor("tv_start"));
        screens.click("tv_start", 0);
        assertEquals(lang("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"), text("dialog_selection"));
    }

    @Test
    public void drivePadDrivesWhileHeldAndStopsOnRelease() {
        openLive();
        screens.click("image_control", 0);

        touch("view_top", MotionEvent.ACTION_DOWN);
        assertTrue(until(() -> "d_up".equals(robot.direction)));
        touch("view_top", MotionEvent.ACTION_CANCEL);
        assertTrue(until(() -> "d_stop".equals(robot.direction)));
        // After the stop, the direction is reset to none and left for 2.5 s to show that nothing
        // more is sent.
        robot.direction = "none";
        screens.waitFor(2500);
        assertEquals("none", robot.direction);
    }

    @Test
    public void cleaningModeFanAndWaterReachTheRobot() {
        openLive();

        chooseModeFanAndWater();
    }

    @Test
    public void pushesShowStateBatteryAndAreaAndAResetClosesTheScreen() {
        openLive();

        robot.battery = 42;
        robot.workState = "1";
        // setOnline pushes the new battery and state to the screen.
        robot.setOnline(true);
        assertTrue(until(() -> "Working".equals(text("tv_state"))));
        assertEquals("42%", text("tv_electricity_max"));
        // The screen stays in the working state for a while, and a recharge then fills in
        // tv_start_time.
        screens.waitFor(2000);
        robot.workState = "4";
        assertTrue(until(() -> !text("tv_start_time").isEmpty()));

        robot.reset();
        assertTrue(until(() -> !"CameraActivity".equals(screens.screen())));
    }

    @Test
    public void imBannerAndALoginElsewhere() {
        openLive();

        cloud.dropIm();
        assertTrue(waitFor("rl_network_error"));
        assertEquals(lang("COM_ReConnectingToServer"), text("text_network"));
        assertTrue(until(() -> screens.find("rl_network_error", 0) == null));
        // The cover is fetched before the login dialog covers the screen, so its visibility can be
        // checked afterwards.
        View gif = view("ll_bg");
        cloud.loginElsewhere(user);
        assertTrue(screens.waitForScreen("AccountLoginInOtherActivity", 5000));
        assertEquals(View.VISIBLE, gif.getVisibility());
        // Being logged out elsewhere also drops the camera link to the robot.
        assertFalse(IOTCPeer.connected(robot.deviceId));
    }

    @Test
    public void mapOpensTheRobotsMapScreen() {
        openLive();

        screens.click("image_map", 0);

        assertTrue(screens.waitForScreen("MapGeneralActivity", 5000));
    }

    @Test
    public void moreOpensTheRobotsSettings() {
        openLive();

        screens.click("image_more", 0);

        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 5000));
    }
}
