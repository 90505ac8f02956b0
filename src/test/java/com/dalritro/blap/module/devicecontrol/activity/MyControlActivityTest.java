package com.dalritro.blap.module.devicecontrol.activity;

import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.devicecontrol.ControlTest;
import com.dalritro.blap.module.devicecontrol.fragment.PiPanoFragment;

import org.junit.Test;

/** The panorama cameras' screen, which picks its fragment by the robot's camera. */
public class MyControlActivityTest extends ControlTest {

    @Test
    public void aPanoramaCameraGetsThePanoramaFragment() {
        start("107");

        openCamera("MyControlActivity");

        assertTrue(fragment() instanceof PiPanoFragment);
    }
}
