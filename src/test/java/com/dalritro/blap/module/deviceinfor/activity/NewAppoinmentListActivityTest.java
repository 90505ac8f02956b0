package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Robot;

/** The weekly schedule, opened from the hub: one day, a batch of days, deleting one and all, offline; the clock sync. */
public class NewAppoinmentListActivityTest extends RobotTest {

    /** Opens the list and waits until the robot's schedule is shown (the loading dialog is gone). */
    private void openSchedule() {
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_appoint_time", "NewAppoinmentListActivity");
        assertTrue(dump(), until(10000, () -> !heard("113").isEmpty() && screens.windows().size() == 1));
        read();
    }

    /** The user reads the list: the app refuses a request sent again within 600 ms, and every refresh is the same 113. */
    private void read() {
        screens.waitFor(1000);
    }

    /** The time shown in a row of the list (Monday first), or null while the list is not shown. */
    private String time(int row) {
        View view = screens.find("tv_time", row);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** A day's new time reaches the robot, and the list shows what the robot then keeps. */
    @Test
    public void aDaysTimeIsChanged() {
        startWith("101");
        robot.scheduled("1", 8, 30);
        openSchedule();
        assertEquals("08:30", time(0));

        open("rv_time", "NewAppointmentTimeActivity"); // Monday
        dragWheel("wheel_start_hour", 100000); // to 23; the minute stays 30
        screens.click("tv_submit", 0);
        assertTrue(dump(), screens.waitForScreen("NewAppoinmentListActivity", 10000));
        assertTrue(dump(), until(10000, () -> "23:30".equals(time(0))));
        JsonObject sent = heard("115").get(0);
        assertEquals("1 23 30", field(sent, "orderId") + " " + field(sent, "hour") + " " + field(sent, "minute"));
    }

    /** A batch sets one time on several days; none chosen is refused, a day already set is overwritten once confirmed. */
    @Test
    public void severalDaysAreSetAtOnce() {
        startWith("101");
        robot.scheduled("1", 8, 30);
        openSchedule();

        open("tv_all_delete1", "NewBatchReservationActivity");
        screens.click("tv_submit", 0);
        assertEquals(lang("CL_OPN_AOT_PleaseCheckWorkingDay"), ShadowToast.getTextOfLatestToast());
        screens.click("img_mod", 0);
        screens.click("img_wed", 0);
        dragWheel("wheel_start_hour", 100000); // to 23
        dragWheel("wheel_start_minute", -100000); // to 00
        screens.click("tv_submit", 0);
        assertTrue(dump(), text("dialog_selection").contains(lang("CL_OPN_AOT_MON")));
        assertTrue(heard("149").isEmpty());

        screens.click("tv_confirm", 0);
        assertTrue(dump(), screens.waitForScreen("NewAppoinmentListActivity", 10000));
        assertTrue(dump(), until(10000, () -> "23:00".equals(time(0)) && "23:00".equals(time(2))));
        assertEquals("--:--", time(1));
        assertEquals("1,3", field(heard("149").get(0), "orderIds"));
    }

    /** In delete mode a chosen day, then every day, is switched off on the robot once the user confirms. */
    @Test
    public void oneDayThenAllAreDeleted() {
        startWith("101");
        robot.scheduled("1", 8, 30);
        robot.scheduled("2", 9, 0);
        openSchedule();

        screens.click("iv_delete", 0);
        screens.click("iv_choose", 1); // Tuesday
        assertTrue(dump(), until(5000, () -> screens.find("tv_confirm", 0) != null));
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(10000, () -> "--:--".equals(time(1))));
        assertEquals("08:30", time(0));
        assertEquals("2", field(heard("117").get(0), "orderIds"));
        read();

        assertEquals(lang("COM_DeleteAllRecord"), text("tv_all_delete"));
        screens.click("tv_all_delete", 0);
        assertEquals(lang("COM_ConfirmToDelete"), text("dialog_selection"));
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(10000, () -> "--:--".equals(time(0))));
        assertEquals(2, heard("117").size());
    }

    /** Saving a day to an offline robot: the app shows the robot's answer and stays on the day; the robot hears nothing. */
    @Test
    public void aDayIsNotSavedToAnOfflineRobot() {
        startWith("101");
        openSchedule();
        robot.setOnline(false);

        open("rv_time", "NewAppointmentTimeActivity");
        screens.click("tv_submit", 0);
        // by now the app talks to the robot over its LAN link, and the robot's answer is shown
        assertTrue(dump(), until(10000, () -> "robot offline".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("NewAppointmentTimeActivity", screens.screen());
        assertEquals(1, screens.windows().size()); // the loading dialog is gone: the user may try again
        assertTrue(heard("115").isEmpty());
    }

    /** Reopened while the robot is offline, its answer holds no days: the list shows no rows, not last time's. */
    @Test
    public void anOfflineRobotsEmptyAnswerShowsNoDays() {
        startWith("101");
        robot.scheduled("1", 8, 30);
        openSchedule();
        assertEquals("08:30", time(0));
        screens.back();
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 3000));
        robot.setOnline(false);

        open("tv_appoint_time", "NewAppoinmentListActivity");
        assertTrue(dump(), until(10000, () -> time(0) == null));
        assertEquals("NewAppoinmentListActivity", screens.screen());
    }

    /** Opening the schedule sets the clock of each robot the cloud lists as not offline. */
    @Test
    public void theClockOfEachOnlineRobotIsSet() {
        startWith("101");
        Robot asleep = cloud.bindRobot(account, "101");
        asleep.workState = "0";
        openSchedule();

        assertTrue(until(10000, () -> !heard("139").isEmpty()));
        assertTrue(field(heard("139").get(0), "setTime").matches("\\d{12}000[0-6]"));
        assertTrue(asleep.heard.isEmpty());
    }
}
