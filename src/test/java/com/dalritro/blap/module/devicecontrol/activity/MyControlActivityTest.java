/*
 * Checks how back behaves on the panorama camera's screen for robot "107". A first back from full
 * screen only returns to portrait and stays on the screen, and only a second back leaves it.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.dalritro.blap.module.devicecontrol.ControlTest;
import com.dalritro.blap.module.devicecontrol.fragment.PiPanoFragment;

import org.junit.Test;

/** The panorama cameras' screen, which picks its fragment by the robot's camera. */
public class MyControlActivityTest extends ControlTest {

    @Test
    public void backShrinksTheFullScreenFirstAndThenLeaves() {
        start("107").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(fragment() instanceof PiPanoFragment);
        assertTrue(until(() -> !loading()));
        // The tap on the video shows the tool row that holds image_to_max.
        tapVideo();
        screens.click("image_to_max", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation());

        // This first back is used to restore portrait, so the screen is still MyControlActivity
        // afterwards.
        screens.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation());
        assertEquals("MyControlActivity", screens.screen());
        screens.back();
        assertTrue(until(() -> !"MyControlActivity".equals(screens.screen())));
    }
}
