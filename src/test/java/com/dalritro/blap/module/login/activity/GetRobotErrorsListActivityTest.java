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
        assertEquals(3 + 1, rows());

        screens.click("rl", 0);
        screens.waitFor(500);
        assertEquals("GetRobotErrorInfoActivity", screens.screen());
        assertEquals("Error E14", text("error_question1"));
        assertEquals("Clear the robot and start it again", text("resolvent"));
        back();

        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(lang("COM_OperateSuccesful"), toast());
        assertEquals(2 + 1, rows());
        assertEquals("Error E13", ((TextView) screens.find("because", 1)).getText().toString());

        screens.click("tv_all_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(0, rows());
        assertNull(screens.find("tv_all_delete", 0));
        back();
        GetRobotErrorsListActivity.launch(screens.top().get(), "1", robot.deviceId, robot.authCode, "127.0.0.1", "0");
        screens.waitFor(500);
        assertEquals(lang("COM_NoRecord"), text("nothingMsgTV"));
    }
}
