package com.dalritro.blap.module.devicecontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.ControlTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The R16 panorama camera (CA_R16_P) in MyControlActivity, over the raw TUTK calls. */
public class TutkPiFragmentTest extends ControlTest {

    private void openLive() {
        start("108").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(fragment() instanceof TutkPiFragment);
        assertTrue(until(() -> !loading()));
    }

    @Test
    public void videoShowsAndHdSwitchesTheStream() {
        openLive();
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
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation());
        assertEquals(2, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_R16_P").getCameraModel());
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
        assertTrue(until(this::loading));
        robot.setOnline(true);
        for (int i = 0; i < 300 && loading(); i++) {
            screens.waitFor(100);
        }
        assertTrue(!loading());
    }

    @Test
    public void startPauseAndRechargeReachTheRobot() {
        openLive();
        tapVideo();

        screens.click("tv_start", 0);
        assertTrue(until(() -> "1".equals(robot.workState)));
        tapVideo();
        assertTrue(waitFor("tv_pause"));
        screens.click("tv_pause", 0);
        assertTrue(until(() -> "2".equals(robot.workState)));
        screens.click("tv_charge", 0);
        assertTrue(until(() -> "4".equals(robot.workState)));
    }

    @Test
    public void cleaningModeFanAndWaterReachTheRobot() {
        openLive();
        tapVideo();

        screens.click("tv_operation_max", 0);
        screens.click("tv_model", 0);
        screens.click("ll_item", 1);
        assertTrue(until(() -> "2".equals(robot.workMode)));
        screens.click("tv_operation_max", 0);
        screens.click("tv_fan", 0);
        screens.click("ll_item", 2);
        assertTrue(until(() -> "3".equals(robot.fan)));
        screens.click("tv_operation_max", 0);
        screens.click("tv_water", 0);
        screens.click("ll_item", 0);
        assertTrue(until(() -> "1".equals(robot.waterTank)));
    }

    @Test
    public void mapAndMoreOpenTheRobotsScreens() {
        openLive();
        tapVideo();

        screens.click("image_more", 0);
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 5000));
        screens.back();
        assertTrue(screens.waitForScreen("MyControlActivity", 5000));
        tapVideo();
        screens.click("image_map", 0);
        assertTrue(screens.waitForScreen("MapGeneralActivity", 5000));
    }
}
