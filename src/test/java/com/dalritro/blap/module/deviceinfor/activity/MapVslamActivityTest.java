package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dalritro.blap.R;
import com.dalritro.blap.widget.LocationView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The vSLAM robot's map screen: live map, start/pause/recharge, cleaning settings, spot cleaning. */
public class MapVslamActivityTest extends RobotTest {

    /** The view ids that MapVslamActivity's @OnClick names by number keep those numbers. */
    @Test
    public void clickIdsKeepTheirNumbers() {
        int[] numbers = {2131296595, 2131297324, 2131297367, 2131297337, 2131296550, 2131296599, 2131296462, 2131296470,
                2131296463, 2131296464, 2131296469, 2131296887, 2131296473, 2131296676, 2131296679, 2131297290, 2131297190};
        int[] ids = {R.id.iv_red_back, R.id.tv_pause, R.id.tv_start, R.id.tv_recharge, R.id.iv_clean_record, R.id.iv_rotation,
                R.id.image_camera, R.id.image_control, R.id.image_center, R.id.image_center_pause, R.id.image_content_delete,
                R.id.rl_network_error, R.id.image_delet, R.id.ll_map_max, R.id.ll_map_point, R.id.tv_map_set, R.id.tv_clean_set};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(numbers[i], ids[i]);
        }
    }

    @Test
    public void liveMapShowsTheRobotsStateAreaAndTime() {
        startWith("102");
        robot.workState = "1"; // started on the robot itself
        screens.waitFor(4500);
        openRobot("MapVslamActivity");

        assertTrue(until(5000, () -> !heard("98").isEmpty() && !heard("131").isEmpty()));
        assertTrue(until(3000, () -> !text("tv_area").isEmpty()));
        assertTrue(Integer.parseInt(text("tv_area")) >= 1);
        assertEquals("0", text("tv_start_time"));
        assertTrue(text("tv_device_sate").startsWith("Working"));
    }

    @Test
    public void cleaningSettingsSetModeFanAndWater() {
        startWith("102");
        robot.workState = "2";
        openRobot("MapVslamActivity");
        assertTrue(until(3000, () -> !heard("131").isEmpty()));

        screens.click("tv_clean_set", 0);
        assertNotNull(dump(), screens.find("ry_clean_mode", 0));
        screens.click("ll_item", 1); // mode 2, Edge
        assertTrue(until(3000, () -> "2".equals(robot.workMode)));
        screens.click("ll_item", 5); // fan 3, Strong
        assertTrue(until(3000, () -> "3".equals(robot.fan)));
        screens.click("ll_item", 6); // water 1, Low
        assertTrue(until(3000, () -> "1".equals(robot.waterTank)));
    }

    @Test
    public void aMarkOnTheSpotTabCleansThatSpot() throws Exception {
        startWith("102");
        openRobot("MapVslamActivity");
        assertTrue(until(3000, () -> !heard("131").isEmpty()));
        // the first map reply sets the tab to the robot's own work type, so the tab is changed after it
        assertTrue(until(5000, () -> Boolean.FALSE.equals(ReflectionHelpers.getField(screens.top().get(), "isFirstEnterMap"))));

        screens.click("ll_map_point", 0);
        screens.shot(System.getProperty("java.io.tmpdir") + "/spot.png");
        // the marker (a LocationView over the map) dragged onto the middle of the room, cell 50,50
        ViewGroup map = (ViewGroup) screens.find("rl_view", 0);
        LocationView marker = (LocationView) map.getChildAt(map.getChildCount() - 1);
        float cell = marker.getWidth() / 100f;
        PointF at = new PointF(marker.getLocationXY().x * cell, marker.getLocationXY().y * cell);
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50 * cell, 50 * cell, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50 * cell, 50 * cell, 0));
        screens.shot(System.getProperty("java.io.tmpdir") + "/spot.png"); // the user looks at the marker
        screens.click("tv_start", 0);
        assertTrue(screens.takeLog(), until(3000, () -> !heard("pointArea").isEmpty()));
        assertTrue(until(3000, () -> "1".equals(robot.workState)));
        assertEquals("43,43;56,56", field(heard("pointArea").get(0).getAsJsonObject("pointArea"), "area"));
    }

    @Test
    public void startPauseAndRechargeGoToTheRobot() {
        startWith("102");
        openRobot("MapVslamActivity");
        assertTrue(until(5000, () -> !text("tv_device_sate").isEmpty() && !text("tv_area").isEmpty()));

        screens.click("tv_start", 0);
        assertTrue(dump(), until(3000, () -> "1".equals(robot.workState)));
        assertEquals("1", field(heard("100").get(0), "start"));
        // the shown state follows the IM pushes and the screen's polls, slow on a loaded machine
        assertTrue(until(6000, () -> text("tv_device_sate").startsWith("Working")));
        // the start's push taken in before the pause (its hadWork; the shown state may come from the start's reply)
        assertTrue(until(5000, () -> Boolean.TRUE.equals(ReflectionHelpers.getField(screens.top().get(), "isHadWork"))));
        screens.click("tv_pause", 0);
        assertTrue(dump(), until(3000, () -> "2".equals(robot.workState)));
        assertTrue(dump(), until(6000, () -> "Standby".equals(text("tv_device_sate"))));

        // a run under way: recharge first asks to end it
        screens.click("tv_start", 0);
        assertTrue(until(4000, () -> "1".equals(robot.workState) && heard("100").size() == 2));
        assertTrue(dump(), until(6000, () -> text("tv_device_sate").startsWith("Working")));
        // the start's push taken in (hadWork: recharge then asks first)
        assertTrue(until(5000, () -> Boolean.TRUE.equals(ReflectionHelpers.getField(screens.top().get(), "isHadWork"))));
        screens.click("tv_recharge", 0);
        assertEquals(lang("CL_MAP_RobotHasAnUnfinishedCleaningTask"), text("dialog_selection"));
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> "4".equals(robot.workState)));
        assertEquals("1", field(heard("104").get(0), "charge"));
    }

    /** The pad opened on a standing-by robot: offline or upgrading, its start button shows why not. */
    @Test
    public void anOfflineOrUpgradingRobotTakesNoCommand() {
        startWith("102");
        robot.workState = "2";
        openRobot("MapVslamActivity");
        // the controls answer once the screen's own state and map queries are answered
        assertTrue(until(5000, () -> !text("tv_device_sate").isEmpty() && !text("tv_area").isEmpty()));
        screens.click("image_control", 0);
        robot.setOnline(false);
        assertTrue(until(3000, () -> "Offline".equals(text("tv_device_sate"))));
        screens.click("image_center", 0);
        assertTrue(dump(), until(1000, () -> screens.find("dialog_selection", 0) != null));
        assertEquals(lang("CL_RobotIsOffine"), text("dialog_selection"));
        screens.click("tv_confirm", 0);

        robot.workState = "30";
        robot.updateTo = "1.1.1";
        robot.setOnline(true); // back, upgrading its firmware
        assertTrue(until(3000, () -> "Upgrading".equals(text("tv_device_sate"))));
        screens.click("image_center", 0);
        assertEquals(lang("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"), text("dialog_selection"));
        assertTrue(heard("100").isEmpty());
    }
}
