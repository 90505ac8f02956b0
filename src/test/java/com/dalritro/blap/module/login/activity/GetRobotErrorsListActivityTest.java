/*
 * Exercises the fault notice screens of a bound robot through the UI. Faults are raised on the
 * robot object, the list is opened with GetRobotErrorsListActivity.launch, and its RecyclerView
 * adapter is counted through rows(). The first test walks the list, a notice's detail page, single
 * deletion, delete-all, and reopening to the empty message. The second checks paging at exactly 20
 * notices. Fixed pauses and bounded polls give the list's server reply time to arrive.
 */
package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Robot;

/** A robot's fault notices: the list, a notice's detail, deleting one and deleting all. */
public class GetRobotErrorsListActivityTest extends UserTest {

    /**
     * Counts every adapter row, which includes one row beyond the notices while any are listed.
     */
    private int rows() {
        return ((RecyclerView) screens.find("rv_list", 0)).getAdapter().getItemCount();
    }

    @Test
    public void noticesListOpenAndDelete() {
        Robot robot = cloud.bindRobot(newUser(false));
        robot.fault("E12");
        robot.fault("E13");
        robot.fault("E14");
        start();
        GetRobotErrorsListActivity.launch(screens.top().get(), "1", robot.deviceId, robot.authCode, "127.0.0.1", "0");
        screens.waitFor(500);
        // Three faults give 3 + 1 = 4 rows: the extra row is counted by rows() besides the
        // notices.
        assertEquals(3 + 1, rows());

        screens.click("rl", 0);
        screens.waitFor(500);
        assertEquals("GetRobotErrorInfoActivity", screens.screen());
        // Row 0 opens E14, the fault raised last, so the list shows the latest fault first.
        assertEquals("Error E14", text("error_question1"));
        assertEquals("Clear the robot and start it again", text("resolvent"));
        back();

        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(lang("COM_OperateSuccesful"), toast());
        // One notice gone leaves 2 + 1 = 3 rows.
        assertEquals(2 + 1, rows());
        assertEquals("Error E13", ((TextView) screens.find("because", 1)).getText().toString());

        screens.click("tv_all_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        // With no notices the extra row goes too, so the count is 0 rather than 1, and the
        // delete-all control is gone.
        assertEquals(0, rows());
        assertNull(screens.find("tv_all_delete", 0));
        back();
        // Reopening the list from scratch shows the no-record message instead of an empty list.
        GetRobotErrorsListActivity.launch(screens.top().get(), "1", robot.deviceId, robot.authCode, "127.0.0.1", "0");
        screens.waitFor(500);
        assertEquals(lang("COM_NoRecord"), text("nothingMsgTV"));
    }

    /** Exactly one page of 20 notices: scrolling to its end says all are shown, and no retry view covers the list. */
    @Test
    public void aFullSinglePageLoadsNoEmptyPage() {
        Robot robot = cloud.bindRobot(newUser(false));
        for (int i = 0; i < 20; i++) {
            robot.fault("E" + i);
        }
        start();
        GetRobotErrorsListActivity.launch(screens.top().get(), "1", robot.deviceId, robot.authCode, "127.0.0.1", "0");
        // Polls every 100 ms for at most 50 rounds, 5 s, until the list exists and holds all 20
        // rows; rows() is only called once the list has been found.
        for (int i = 0; i < 50 && (screens.find("rv_list", 0) == null || rows() != 20); i++) {
            screens.waitFor(100);
        }
        assertEquals(20, rows());

        ((RecyclerView) screens.find("rv_list", 0)).scrollBy(0, 100000);
        // Stops waiting as soon as either the all-shown toast or a refreshL view appears, so the
        // two asserts below tell which of them happened.
        for (int i = 0; i < 50 && !lang("COM_AlreadyDisplayAllData").equals(toast()) && screens.find("refreshL", 0) == null; i++) {
            screens.waitFor(100);
        }
        assertNull(screens.find("refreshL", 0));
        assertEquals(lang("COM_AlreadyDisplayAllData"), toast());
    }
}
