package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import standin.Robot;

/** The weekly schedule, opened from the hub: one day, a batch of days, deleting one and all; the clock sync. */
public class NewAppoinmentListActivityTest extends RobotTest {

    private void openSchedule() {
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_appoint_time", "NewAppoinmentListActivity");
        assertTrue(until(3000, () -> !heard("113").isEmpty()));
    }

    @Test
    public void daysAreSetInBatchesEditedAndDeleted() {
        startWith("101");
        openSchedule();
        assertEquals(7, ((RecyclerView) screens.find("rv_list", 0)).getAdapter().getItemCount());
        assertEquals(lang("CL_OPN_AOT_MON"), text("tv_day", 0));
        assertEquals("--:--", text("tv_time", 0));

        open("rv_time", "NewAppointmentTimeActivity"); // Monday
        dragWheel("wheel_start_hour", 100000); // to 23
        dragWheel("wheel_start_minute", -100000); // to 00
        screens.click("tv_submit", 0);
        assertTrue(screens.waitForScreen("NewAppoinmentListActivity", 3000));
        assertTrue(dump(), until(3000, () -> "23:00".equals(text("tv_time", 0))));
        assertEquals("1", field(heard("115").get(0), "orderId"));

        open("tv_all_delete1", "NewBatchReservationActivity");
        screens.click("img_tud", 0);
        screens.click("img_wed", 0);
        dragWheel("wheel_start_hour", -100000);
        dragWheel("wheel_start_minute", -100000);
        screens.click("tv_submit", 0);
        assertTrue(screens.waitForScreen("NewAppoinmentListActivity", 3000));
        assertTrue(until(3000, () -> "00:00".equals(text("tv_time", 1)) && "00:00".equals(text("tv_time", 2))));
        assertEquals("2,3", field(heard("149").get(0), "orderIds"));

        screens.click("iv_delete", 0);
        screens.click("iv_choose", 1); // Tuesday
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> "--:--".equals(text("tv_time", 1))));
        screens.click("tv_all_delete", 0);
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> "--:--".equals(text("tv_time", 0)) && "--:--".equals(text("tv_time", 2))));
        assertEquals(2, heard("117").size());
    }

    /** Opening the schedule sets the clock of each robot the cloud lists as not offline. */
    @Test
    public void theClockOfEachOnlineRobotIsSet() {
        startWith("101");
        Robot asleep = cloud.bindRobot(account, "101");
        asleep.workState = "0";
        openSchedule();

        assertTrue(until(3000, () -> !heard("139").isEmpty()));
        assertTrue(field(heard("139").get(0), "setTime").matches("\\d{12}000[0-6]"));
        assertTrue(asleep.heard.isEmpty());
    }
}
