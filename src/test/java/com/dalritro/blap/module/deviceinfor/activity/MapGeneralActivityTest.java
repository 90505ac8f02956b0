package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The general robot's map screen: live map, last run of an offline robot, the checks before a command. */
public class MapGeneralActivityTest extends RobotTest {

    @Test
    public void liveMapShowsTheCurrentRun() {
        startWith("101");
        robot.workState = "1";
        screens.waitFor(4500);
        openRobot("MapGeneralActivity");

        assertTrue(until(5000, () -> !heard("131").isEmpty() && !text("tv_area").isEmpty()));
        assertTrue(Integer.parseInt(text("tv_area")) >= 1);
        assertEquals("0", text("tv_start_time"));
    }

    @Test
    public void anOfflineRobotShowsItsLastRun() {
        startWith("101");
        robot.cleanRun(System.currentTimeMillis() / 1000 - 3600, 600);
        robot.setOnline(false);
        openRobot("MapGeneralActivity");

        assertTrue(dump(), until(5000, () -> "10".equals(text("tv_start_time"))));
        assertTrue(heard("131").isEmpty());
    }

    /** The robot deleted elsewhere: asking the cloud for it answers 1002 and the app starts again. */
    @Test
    public void aRobotNoLongerBoundRestartsTheApp() {
        startWith("105");
        openRobot("MapGeneralActivity");
        cloud.unbindRobot(robot);
        screens.takeLog();
        screens.click("image_camera", 0);
        screens.waitFor(3000);
        String log = screens.takeLog();
        assertTrue(log, log.contains("screen: LogoActivity"));
    }
}
