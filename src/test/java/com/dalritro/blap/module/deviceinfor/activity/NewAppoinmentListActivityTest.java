package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Robot;

/** The weekly schedule, opened from the hub: the clock sync. */
public class NewAppoinmentListActivityTest extends RobotTest {

    private void openSchedule() {
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_appoint_time", "NewAppoinmentListActivity");
        assertTrue(until(3000, () -> !heard("113").isEmpty()));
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
