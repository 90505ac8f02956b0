package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.CommRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;

import standin.Robot;
import standin.StandIns;

/** Adding a robot from the model list to the device list, the app joining the robot's hotspot itself. */
public class ConnectingActivityTest extends AddDeviceTest {

    @Test
    public void aNewRobotIsProvisionedBoundAndListed() {
        startLoggedIn();
        Robot robot = StandIns.hotspotRobot();
        screens.click("image_top_add", 0);
        // The model list loads before its first model can be chosen.
        assertTrue(until(5000, () -> screens.find("iv_device_one", 0) != null));
        screens.click("iv_device_one", 0);
        screens.click("tv_confirm", 0);
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 5000));
        screens.click("tv_how_reset", 0);
        assertTrue(screens.waitForScreen("WIFIloginActivity", 5000));
        screens.waitFor(500);
        screens.type("edit_pw", 0, "secret12");
        screens.click("tv_next", 0);

        // the phone joins the robot's open hotspot that the app asked for
        wifi("CLEANBOTVAC_ABCD");
        ConnectivityManager cm = (ConnectivityManager) DalriTroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network callback the app registered gets onAvailable, as the system would call it
        // when the requested network comes up.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        assertTrue(screens.waitForScreen("ConnectingActivity", 3000));
        assertEquals("0", top().getIntent().getStringExtra("Type"));
        // The screen is kept while it is on top, so its step images can still be checked after
        // AddSceneActivity opens.
        ConnectingActivity connecting = (ConnectingActivity) top();
        assertTrue(screens.takeLog(), screens.waitForScreen("AddSceneActivity", 30000));

        // The robot received the home SSID and password from the app.
        assertEquals("HomeNet", robot.wifiSSid());
        assertEquals("secret12", robot.wifiPwd);
        // The RobotMsg saved in preferences holds the version the robot reported.
        assertEquals("1.0.0", YouRenPreferences.getRobotMsg(DalriTroApplication.getInstance()).getUdpVersion());
        assertEquals(robot.deviceId, cloud.robotsOf(account).get(0).deviceId);
        // Each of the three step images must show add_jzwc once provisioning has finished.
        for (int step : new int[]{R.id.image_step_one, R.id.image_step_two, R.id.image_step_three}) {
            assertEquals(R.drawable.add_jzwc, shadowOf(((ImageView) connecting.findViewById(step)).getDrawable()).getCreatedFromResId());
        }
        screens.click("tv_submit", 0);
        assertTrue(screens.takeLog(), screens.waitForScreen("MainActivity", 5000));
        assertTrue(until(5000, () -> screens.find("tv_device_name", 0) != null));
        // The list's adapter is read to check the first row's device id, not just that some row
        // exists.
        CommRecyclerAdapter<?> devices = (CommRecyclerAdapter<?>) ((RecyclerView) screens.find("main_recyclerView", 0)).getAdapter();
        assertEquals(robot.deviceId, ((DeviceDataInfo) devices.getData(0)).getDeviceId());
        // The home Wi-Fi password is cached under its SSID.
        assertEquals("secret12", CacheManager.getInstance().get("HomeNet"));
    }
}
