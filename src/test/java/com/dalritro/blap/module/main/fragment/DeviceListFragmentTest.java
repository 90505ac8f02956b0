package com.dalritro.blap.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.testing.UserTest;
import com.dalritro.blap.utils.CommRecyclerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Cloud;
import standin.Robot;

/** The device grid: each card's menu. */
public class DeviceListFragmentTest extends UserTest {

    private void menu(int card, String item) {
        screens.click("imageView_show", card);
        screens.click(item, 0);
        screens.waitFor(1000);
    }

    /** Waits (at most 5 s) until the first card shows this state, as the robot's push reports it. */
    private void cardShows(String state) {
        for (int i = 0; i < 50 && !state.equals(text("tv_device_sate")); i++) {
            screens.waitFor(100);
        }
        assertEquals(state, text("tv_device_sate"));
    }

    private CommRecyclerAdapter<?> cards() {
        return (CommRecyclerAdapter<?>) ((RecyclerView) screens.find("main_recyclerView", 0)).getAdapter();
    }

    private String deviceAt(int n) {
        return ((DeviceDataInfo) cards().getData(n)).getDeviceId();
    }

    private void startWithRobots() {
        start();
        waitFor("tv_device_name");
        screens.waitFor(1000);
    }

    @Test
    public void cardMenuStartsPausesAndRecharges() {
        Robot robot = cloud.bindRobot(newUser(false));
        startWithRobots();
        menu(0, "ly_item1");
        assertEquals("1", robot.workState);
        cardShows("Working");
        menu(0, "ly_item1");
        assertEquals("2", robot.workState);
        cardShows("Standby");
        menu(0, "ly_item2");
        assertEquals("4", robot.workState);
        cardShows("Returning to dock");
    }

    @Test
    public void cardMenuSetsTheDefaultAndRemoves() {
        Cloud.Account a = newUser(false);
        Robot first = cloud.bindRobot(a);
        Robot second = cloud.bindRobot(a);
        startWithRobots();
        assertEquals(second.deviceId, deviceAt(1));
        menu(1, "ly_item4");
        screens.click("tv_confirm", 0);
        screens.waitFor(1000);
        assertEquals(second.deviceId, YouRenPreferences.getRobotMsg(RuntimeEnvironment.getApplication()).getDeviceId());

        menu(0, "ly_item5");
        screens.click("tv_confirm", 0);
        screens.waitFor(1500);
        assertEquals(1, cloud.robotsOf(a).size());
        assertEquals(second, cloud.robotsOf(a).get(0));
        assertEquals(1, cards().getItemCount());
        assertTrue(first.online);
    }
}
