/*
 * Opens DialogActivity in two ways and checks its text and where its buttons lead. It is either
 * launched directly with the argument lists the app passes for a fault or a failed upgrade, or
 * opened by cloud events: share requests from another account and notices. Share tests check the
 * account's robot list, schedule clashes check which schedule screen opens per robot, and the
 * upgrade test checks that OK becomes clickable again.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.DalriTroApplication;

import org.junit.Test;

import standin.Cloud;
import standin.Robot;

/** The dialogs the app opens on a push: a fault, a share request, a schedule clash. */
public class DialogActivityTest extends RobotTest {

    @Test
    public void aFaultLeadsToTheRobotsFaults() {
        startWith("101");
        robot.fault("E12");
        // as DalriTroApplication.getDeviceInfo opens it for a fault pushed without a record
        DialogActivity.launch(DalriTroApplication.getInstance(), "2", "General robot", "1", robot.deviceId, robot.authCode, "127.0.0.1", "0");
        assertTrue(screens.waitForScreen("DialogActivity", 3000));
        // "XXX" in the message is replaced by the robot's name given to launch.
        assertEquals(lang("COM_XXXRobotMalfunctionGoToCheckTheFaultDetails").replace("XXX", "General robot"), text("tv_content"));
        open("tv_ok", "GetRobotErrorsListActivity");
    }

    @Test
    public void aShareRequestIsAcceptedOrRefused() {
        startOnTheIm("101");
        // The nanoTime suffix gives each run a new address to register.
        Cloud.Account friend = cloud.register("friend" + System.nanoTime() + "@robots.example", "abc123");
        Robot accepted = cloud.bindRobot(friend, "102");
        Robot refused = cloud.bindRobot(friend, "103");

        cloud.shareRobot(accepted, account);
        assertTrue(dump(), screens.waitForScreen("DialogActivity", 5000));
        screens.click("tv_ok", 0);
        // Accepting adds the shared robot to this account's robots.
        assertTrue(until(3000, () -> cloud.robotsOf(account).contains(accepted)));

        cloud.shareRobot(refused, account);
        // This is the second dialog, for the share that will be refused.
        assertTrue(until(5000, () -> "DialogActivity".equals(screens.screen())));
        screens.click("tv_cancel", 0);
        assertTrue(until(3000, () -> !"DialogActivity".equals(screens.screen())));
        // Cancel closes the dialog and the refused robot never joins the account.
        assertFalse(cloud.robotsOf(account).contains(refused));
    }

    @Test
    public void aScheduleClashOpensTheSchedule() {
        startOnTheIm("101");
        cloud.notice(robot, "107", "The schedule clashes with a cleaning run");
        assertTrue(dump(), screens.waitForScreen("DialogActivity", 5000));
        assertEquals("The schedule clashes with a cleaning run", text("tv_content"));
        open("tv_ok", "NewAppoinmentListActivity");
    }

    @Test
    public void aLaserRobotsScheduleClashOpensItsSchedule() {
        startOnTheIm("103");
        cloud.notice(robot, "107", "The schedule clashes with a cleaning run");
        assertTrue(dump(), screens.waitForScreen("DialogActivity", 5000));
        open("tv_ok", "JAppoinmentListActivity");
        assertTrue(dump(), until(5000, () -> !heard("200").isEmpty()));
    }

    @Test
    public void aRetriedUpgradeOfAModuleTheCloudDoesNotListEndsItsLoading() {
        startWith("101");
        // as DalriTroApplication.getUpdateDeviceInfo opens it when the robot's upgrade of its module "2" failed
        DialogActivity.launch(DalriTroApplication.getInstance(), "4", robot.deviceId, "127.0.0.1", "0", "BL-G100", "2", "101", robot.authCode, "");
        assertTrue(screens.waitForScreen("DialogActivity", 3000));
        // click returns true only if tv_ok was found and tapped.
        assertTrue(screens.click("tv_ok", 0));
        // The test passes once OK is clickable again, meaning its loading ended even though the
        // cloud does not list module "2".
        assertTrue(dump(), until(5000, () -> screens.find("tv_ok", 0).isClickable()));
    }
}
