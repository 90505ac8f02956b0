package com.dalritro.blap.module.devicecontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.devicecontrol.ControlTest;

import org.junit.Test;

/** The R16 panorama camera (CA_R16_P) in MyControlActivity, over the raw TUTK calls. */
public class TutkPiFragmentTest extends ControlTest {

    @Test
    public void videoShowsAndHdSwitchesTheStream() {
        start("108").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(fragment() instanceof TutkPiFragment);
        assertTrue(until(() -> !loading()));
        assertTrue(until(() -> robot.quality == 5));

        screens.click("tv_definition_max", 0);
        screens.click("tv_hd", 0);

        assertTrue(until(() -> robot.quality == 1));
        assertEquals(lang("CL_CMA_HD"), text("tv_definition_max"));
    }

    @Test
    public void aLostCameraShowsTheLoadingPictureAndReconnects() {
        start("108").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(until(() -> !loading()));

        robot.setOnline(false);
        assertTrue(until(this::loading));
        robot.setOnline(true);
        screens.waitFor(20000);
        assertTrue(until(() -> !loading()));
    }
}
