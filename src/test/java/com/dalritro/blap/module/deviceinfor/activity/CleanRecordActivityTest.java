package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalritro.blap.utils.DateUtils;

import org.junit.Test;

/** Clean records, opened from the hub: the list by day and its pages, the detail of one, deleting one and all. */
public class CleanRecordActivityTest extends RobotTest {

    private final long now = System.currentTimeMillis() / 1000;

    private void openRecords() {
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_clean_record", "CleanRecordActivity");
        screens.waitFor(1000);
    }

    private int rows() {
        return ((RecyclerView) screens.find("rv_list", 0)).getAdapter().getItemCount();
    }

    @Test
    public void aRecordShowsItsDetail() {
        startWith("101");
        robot.cleanRun(now - 3600, 1500);
        openRecords();

        screens.click("tv_cleaning_time", 0);
        assertTrue(screens.waitForScreen("MapDetailActivity", 3000));
        assertTrue(until(3000, () -> "Auto".equals(text("tv_clean_model"))));
        assertEquals("25", text("tv_start_time"));
        assertEquals(DateUtils.getStrTime11(String.valueOf(now - 3600)), text("tv_day"));
    }

    @Test
    public void oneThenAllRecordsAreDeleted() {
        startWith("101");
        robot.cleanRun(now - 7200, 600);
        robot.cleanRun(now - 3600, 600);
        robot.cleanRun(now - 1800, 600);
        openRecords();
        assertEquals(4, rows()); // and the "all shown" foot

        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0); // the first row's delete mark
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> rows() == 3));

        screens.click("tv_all_delete", 0);
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> screens.find("refreshL", 0) != null));
        assertEquals(View.VISIBLE, screens.find("nothingMsgTV", 0).getVisibility());
        assertEquals(lang("COM_NoRecord"), text("nothingMsgTV"));
        screens.back();
        screens.back();
        assertTrue(screens.waitForScreen("MapGeneralActivity", 3000)); // the robot's map stays open
    }

    /** 25 runs over two days: the first page holds 20 with a day heading where the day changes; scrolling to its end loads the rest. */
    @Test
    public void recordsComeByDayAndPageByPage() {
        startWith("101");
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        long today = midnight.getTimeInMillis() / 1000;
        for (int i = 0; i < 25; i++) {
            robot.cleanRun((i < 5 ? today - 3600 : today) + i * 60, 60); // 5 runs late yesterday, then 20 today; the newest come first
        }
        openRecords();
        assertTrue(until(3000, () -> rows() == 20));
        RecyclerView list = (RecyclerView) screens.find("rv_list", 0);
        list.scrollToPosition(0);
        screens.waitFor(200);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(com.dalritro.blap.R.id.tv_day).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(com.dalritro.blap.R.id.tv_day).getVisibility());

        list.scrollBy(0, 100000);
        assertTrue(until(5000, () -> rows() == 26)); // and the "all shown" foot
        list.scrollToPosition(20);
        screens.waitFor(200);
        View firstOfYesterday = list.getLayoutManager().findViewByPosition(20);
        assertEquals(DateUtils.getStrTime11(String.valueOf(today - 3600 + 4 * 60)), ((android.widget.TextView) firstOfYesterday.findViewById(com.dalritro.blap.R.id.tv_day)).getText().toString());
        assertEquals(View.VISIBLE, firstOfYesterday.findViewById(com.dalritro.blap.R.id.tv_day).getVisibility());
    }

    /** Deleting one record once page 2 is shown reloads from page 1: 20 rows again, none twice. */
    @Test
    public void deletingOneAfterPageTwoShowsNoRecordTwice() {
        startWith("101");
        for (int i = 0; i < 25; i++) {
            robot.cleanRun(now - 86400 + i * 60, 60);
        }
        openRecords();
        assertTrue(until(3000, () -> rows() == 20));
        RecyclerView list = (RecyclerView) screens.find("rv_list", 0);
        list.scrollBy(0, 100000);
        assertTrue(until(5000, () -> rows() == 26)); // and the "all shown" foot
        list.scrollToPosition(0);
        screens.waitFor(200);

        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0); // the first row's delete mark
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> rows() != 25)); // the 24 left and the foot, until the reload comes
        assertEquals(20, rows());
    }
}
