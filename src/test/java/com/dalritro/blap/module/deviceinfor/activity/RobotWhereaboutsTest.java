package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.DalriTroApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What the app shows when a robot's state push says where it finds itself: on a wrong charging base, lost on its map. */
public class RobotWhereaboutsTest extends RobotTest {

    /** A fresh process: the last test's IM service left its "log in again when back in front" flag set. */
    @Before
    public void freshProcess() {
        DalriTroApplication.reLoginServiceTag = false;
        DalriTroApplication.reLoginIMTag = false;
    }

    @Test
    public void aLostMapAndAWrongBaseArePoppedUp() {
        startOnTheIm("103"); // the laser: its funDefine's tenth sign says it can be relocated
        robot.finds("1005");
        assertTrue(dump(), screens.waitForScreen("ReLocationDialogActivity", 5000));

        robot.finds("1004");
        assertTrue(dump(), screens.waitForScreen("DialogActivity", 5000));
        assertEquals(lang("CL_MAP_UsingWrongChargingBase"), text("tv_content"));
    }

    @Test
    public void aLostMapIsAToastWhereTheModelCannotRelocate() {
        startOnTheIm("102");
        robot.finds("1005");
        assertTrue(dump(), until(5000, () -> ShadowToast.showedToast(lang("CL_MAP_RobotNavigateMapFailed"))));
        assertEquals("MainActivity", screens.screen());
    }

    @Test
    public void aWrongBaseIsPoppedUpAfterTheAppWasQuitAndOpenedAgain() {
        startOnTheIm("102");
        screens.back(); // twice: the app quits
        screens.back();
        assertEquals("", screens.screen());
        screens.reopen();
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        assertTrue(until(15000, () -> cloud.connected(account)));

        robot.finds("1004");
        assertTrue(dump(), screens.waitForScreen("DialogActivity", 5000));
    }
}
