package com.dalritro.blap.module.mycenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Robot;

/** The profile tab: its menu rows come from the server; the share row's red dot shows unaccepted shares. */
public class MyCenterFragmentTest extends UserTest {

    @Test
    public void menuRowsFollowTheServerAndTheDotFollowsUnacceptedShares() {
        Robot robot = cloud.bindRobot(newUser(false));
        // The second newUser replaces user and name, so start() logs in as the account the robot
        // is shared with, not as its owner.
        cloud.share(robot, newUser(false));
        cloud.userMenuTypes = "help,shareRobot";
        try {
            start();
            screens.click("rdoBtnFour", 0);
            screens.waitFor(500);
        } finally {
            // The cloud is started once and shared by all tests, so the full menu list is put back
            // even when start() fails. The tab has already loaded its rows by then, so restoring
            // the list here does not change what this test sees.
            cloud.userMenuTypes = "help,shop,member,shareRobot";
        }
        assertNotNull(screens.find("rl_help", 0));
        assertNotNull(screens.find("rl_share", 0));
        assertNull(screens.find("rl_vip", 0));
        assertNull(screens.find("area", 0));
        assertNotNull(screens.find("iv_new_failure", 0));

        screens.click("rl_share", 0);
        screens.waitFor(500);
        ((ViewPager) screens.find("vp_pager", 0)).setCurrentItem(1, false); // a swipe to the accepted robots
        screens.waitFor(500);
        screens.click("textAccept", 0);
        screens.waitFor(500);
        assertEquals(1, cloud.robotsOf(user).size());
        back();
        screens.waitFor(1000);
        assertEquals("MainActivity", screens.screen());
        assertNull(screens.find("iv_new_failure", 0));
    }
}
