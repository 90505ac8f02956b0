/*
 * Runs the shared panorama tests on robot "107", whose screen holds PiPanoFragment, and adds tests
 * of its own. These cover the licence request, toggling the tool row, view modes kept in
 * YouRenPreferences, remote keys in VR mode, the video resuming after another screen, and the
 * sound following the fragment's hide and show. openLive waits until loading ends, so every test
 * starts with the video shown.
 */
package com.dalritro.blap.module.devicecontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.launch.Finger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/** The panorama camera (CA_HI3518_P) in MyControlActivity. */
public class PiPanoFragmentTest extends PanoramaFragmentTest {

    @Override
    protected void openLive() {
        start("107").workState = "2";
        openCamera("MyControlActivity");
        assertTrue(until(() -> !loading()));
    }

    @Test
    public void videoShowsWhileTheLicenceIsAskedAndNeverGranted() {
        openLive();

        // The test waits for at least one licence request, then waits another second to see that
        // loading does not come back, since the licence is never granted.
        assertTrue(until(() -> robot.licenceAsked > 0));
        screens.waitFor(1000);
        assertFalse(loading());
    }

    @Test
    public void aTapOnTheVideoShowsTheToolRowAndASecondHidesIt() {
        openLive();
        // At the start the tool row is absent.
        assertTrue(until(() -> screens.find("rl_show", 0) == null));
        // The video is the first child of layout_pi.
        View video = ((ViewGroup) view("layout_pi")).getChildAt(0);
        float[] centre = {video.getWidth() / 2f, video.getHeight() / 2f};

        // Start and end are both the centre, so this is a tap with no drag; the first tap shows
        // the tool row and the second removes it.
        Finger.touch(screens, video, 0, centre, centre);
        assertTrue(screens.find("rl_show", 0) != null);
        Finger.touch(screens, video, 0, centre, centre);
        assertNull(screens.find("rl_show", 0));
    }

    @Test
    public void viewModesChangeThePictureAndAllButVrAreKept() {
        openLive();
        tapVideo();

        screens.click("tv_camera", 0);
        screens.click("tv_item_plane", 0);
        assertEquals(lang("CL_CMA_Flat"), text("tv_camera"));
        // Flat mode is stored as camera model 2 for CA_HI3518_P.
        assertEquals(2, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_HI3518_P").getCameraModel());

        screens.click("tv_camera", 0);
        screens.click("tv_item_vr", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation());
        // VR turns the screen to landscape, but the stored model is still 2, so VR is never kept.
        assertEquals(2, YouRenPreferences.getCameraState(RuntimeEnvironment.getApplication(), "CA_HI3518_P").getCameraModel());
    }

    @Test
    public void remoteKeysDriveStartAndShrinkInVrMode() {
        openLive();
        tapVideo();
        screens.click("tv_camera", 0);
        screens.click("tv_item_vr", 0);

        // The up arrow works like the pad: held it sends d_up, released it sends d_stop.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(until(() -> "d_up".equals(robot.direction)));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(until(() -> "d_stop".equals(robot.direction)));
        // DPAD_CENTER starts the robot, so workState becomes "1".
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(until(() -> "1".equals(robot.workState)));
        // In VR mode back only returns to portrait; the screen stays open.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation());
        assertEquals("MyControlActivity", screens.screen());
    }

    /** Back from another screen (the robot's options), the video plays again. */
    @Test
    public void theVideoPlaysAgainBackFromAnotherScreen() {
        openLive();
        // The set is read through reflection from the fragment's mCamera; this is the live set, so
        // later polls see it change.
        Set<Integer> showing = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment(), "mCamera"), "showing");
        assertTrue(until(() -> showing.contains(0)));
        tapVideo();
        screens.click("image_more", 0);
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 5000));
        assertTrue(until(() -> !showing.contains(0)));
        screens.back();
        assertTrue(screens.waitForScreen("MyControlActivity", 5000));
        assertTrue(until(() -> showing.contains(0)));
    }

    @Test
    public void hidingTheFragmentStopsItsSoundAndShowingRestartsIt() {
        openLive();
        tapVideo();
        // The sound button makes the robot start listening.
        screens.click("image_sound_size", 0);
        assertTrue(until(() -> robot.listening));

        // The hide goes through the fragment manager, and pump runs the commit before the poll.
        fragment().getFragmentManager().beginTransaction().hide(fragment()).commit();
        screens.pump();
        assertTrue(until(() -> !robot.listening));
        fragment().getFragmentManager().beginTransaction().show(fragment()).commit();
        screens.pump();
        assertTrue(until(() -> robot.listening));
    }
}
