package com.dalritro.blap.module.devicecontrol.fragment;

import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.devicecontrol.ControlTest;

import org.junit.Test;

/** What both panorama camera fragments offer alike from the video's tool row: the robot's commands and its screens. */
public abstract class PanoramaFragmentTest extends ControlTest {

    /** Opens the camera robot's live video in MyControlActivity, with the fragment under test. */
    protected abstract void openLive();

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

        chooseModeFanAndWater();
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
