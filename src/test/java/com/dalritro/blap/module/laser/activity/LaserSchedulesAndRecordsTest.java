/*
 * Runs through the laser robot's schedule lists and a cleaning record's map, all reached from the
 * map screen that openLaserMap opens. The schedule tests add, confirm, delete and edit entries and
 * check each step by the row count of rv_list, pausing with read() between requests. The combined
 * list is launched directly with the RobotInfo taken from the map screen's intent. The record test
 * starts the robot and sends it to recharge, then opens the record's map and checks
 * LaserMapView.leftXMap after a screenshot has drawn it.
 */
package com.dalritro.blap.module.laser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;

import com.dalritro.blap.widget.LaserMapView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The laser robot's schedules and a cleaning record's laser map, reached from its map screen. */
public class LaserSchedulesAndRecordsTest extends LaserAppTest {

    /** The list as the user reads it (the app refuses a repeat of the same request within 600 ms). */
    private void read() {
        // One second is longer than the 600 ms window, so the next request is not refused as a
        // repeat.
        screens.waitFor(1000);
    }

    private int rows() {
        RecyclerView list = (RecyclerView) screens.find("rv_list", 0);
        // Zero while the list or its adapter is not yet there, so waitUntil can poll before the
        // screen has loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void schedulesAreAddedConfirmedOnTakenDaysDeletedAndEdited() {
        openLaserMap();
        screens.click("tv_appointment", 0);
        assertTrue(screens.waitForScreen("JAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> screens.find("tv_all_delete1", 0) != null, 5000));
        read();

        screens.click("tv_all_delete1", 0);
        assertTrue(screens.waitForScreen("JBatchReservationActivity", 5000));
        // Submitting with no day picked only shows a toast and stays on the form.
        screens.click("tv_submit", 0);
        assertTrue(ShadowToast.showedToast(value("CL_OPN_AOT_PleaseCheckWorkingDay")));
        // img_mod toggles the Monday box, as the confirmation below shows by naming Monday.
        screens.click("img_mod", 0);
        screens.click("tv_submit", 0);
        assertTrue(screens.waitForScreen("JAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> rows() == 1, 5000));
        read();

        // a second Monday schedule is sent only once the user confirms it
        screens.click("tv_all_delete", 0);
        assertTrue(screens.waitForScreen("JBatchReservationActivity", 5000));
        screens.click("img_mod", 0);
        screens.click("tv_submit", 0);
        // Monday is already taken by the first schedule, so the app asks before sending the second
        // one.
        assertTrue(text("dialog_selection").contains(value("CL_OPN_AOT_MON")));
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("JAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> rows() == 2, 5000));
        read();

        // Two taps on the first iv_delete and a confirm take the list from two rows to one.
        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0);
        screens.click("tv_confirm", 0);
        assertTrue(waitUntil(() -> rows() == 1, 5000));
        screens.click("keep", 0);
        read();

        // editing moves the schedule from Monday to Tuesday
        screens.click("rl", 0);
        assertTrue(screens.waitForScreen("JBatchReservationActivity", 5000));
        // img_mod clears Monday and img_tud picks Tuesday, so the saved row's time reads Tuesday
        // and the row count stays 1.
        screens.click("img_mod", 0);
        screens.click("img_tud", 0);
        screens.click("tv_submit", 0);
        assertTrue(screens.waitForScreen("JAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> text("time").trim().equals(value("CL_OPN_AOT_TUE")), 5000));
        assertEquals(1, rows());
    }

    /** A combined schedule (mode, suction, water, rooms): the list the robot's settings open for such robots. */
    @Test
    public void combinedSchedulesAreAddedSwitchedOffAndDeleted() {
        openLaserMap();
        Activity map = screens.top().get();
        // Launched directly, with the RobotInfo the map screen was started with and the extra
        // argument "1".
        JCombinationAppoinmentListActivity.launch(map, (RobotInfo) map.getIntent().getSerializableExtra("robotInfo"), "1");
        screens.pump();
        assertTrue(screens.waitForScreen("JCombinationAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> screens.find("tv_all_delete1", 0) != null, 5000));
        read();

        screens.click("tv_all_delete1", 0);
        assertTrue(screens.waitForScreen("JCombinationBatchReservationActivity", 5000));
        // After one go_election tap the save is refused with a toast asking for a partition; after
        // a second tap it saves.
        screens.click("go_election", 0);
        read();
        screens.click("tv_save", 0);
        assertTrue(ShadowToast.showedToast(value("CL_MAP_PleaseSelectAPartition")));
        screens.click("go_election", 0);
        screens.click("tv_save", 0);
        assertTrue(screens.waitForScreen("JCombinationAppoinmentListActivity", 5000));
        assertTrue(waitUntil(() -> rows() == 1, 5000));
        read();

        screens.click("iv_election_select", 0);
        // Switching the schedule off is seen as iv_election_select becoming selected.
        assertTrue(waitUntil(() -> screens.find("iv_election_select", 0).isSelected(), 5000));
        read();

        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0);
        screens.click("tv_confirm", 0);
        assertTrue(waitUntil(() -> rows() == 0, 5000));
    }

    @Test
    public void aFinishedRunsRecordShowsItsLaserMap() throws Exception {
        openLaserMap();
        screens.click("tv_start", 0);
        assertTrue(waitUntil(() -> screens.find("tv_pause", 0) != null, 5000));
        // Two seconds of cleaning before recharge ends the run.
        screens.waitFor(2000);
        screens.click("tv_recharge", 0);
        // The record is opened only once the robot reports work state 5.
        assertTrue(waitUntil(() -> "5".equals(robot.workState), 10000));

        screens.click("iv_clean_record", 0);
        assertTrue(screens.waitForScreen("PlatFormOptionActivity", 5000));
        screens.click("tv_clean_record", 0);
        assertTrue(screens.waitForScreen("CleanRecordActivity", 5000));
        assertTrue(waitUntil(() -> screens.find("tv_clean_time", 0) != null, 5000));
        screens.click("tv_clean_time", 0);
        assertTrue(screens.waitForScreen("JMapDetailActivity", 5000));
        screens.waitFor(2000);

        // Cleared right before the shot, so the two entries asserted below come from drawing this
        // record's map.
        LaserMapView.leftXMap.clear();
        File shot = File.createTempFile("record", ".png");
        screens.shot(shot.getPath());
        // Only the drawing matters; the file is removed.
        shot.delete();
        assertEquals(2, LaserMapView.leftXMap.size());
        assertTrue(text("tv_hour").length() > 0);
    }
}
