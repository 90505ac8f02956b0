/*
 * Holds two separate checks. One covers checkWifiName, which takes the number at the end of a
 * hotspot's name or gives -1. The other covers ConnectUtil.bindToNetwork, whose network callback
 * registration is read back through Robolectric's ConnectivityManager shadow.
 */
package com.dalritro.blap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

/** The error code a failed robot puts at the end of its hotspot's name; binding to the robot's hotspot. */
@RunWith(RobolectricTestRunner.class)
public class NormalSoftConnectClientTest {

    @Test
    public void theCodeIsTheNumberAfterTheLastUnderscoreOfASecond() {
        assertEquals(32, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12_32"));
        // "CLEANBOTVAC_AB12_32" gives 32. These names give -1: one with a single underscore, one
        // whose tail is not a number, and the empty name.
        assertEquals(-1, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12"));
        assertEquals(-1, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12_x"));
        assertEquals(-1, NormalSoftConnectClient.checkWifiName(""));
    }

    @Test
    public void bindingTheRobotsHotspotAsksOnceAndForWifiOnly() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectUtil.bindToNetwork(app);
        // Two calls still leave one callback in the shadow, so a repeated bind does not register
        // again.
        ConnectUtil.bindToNetwork(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        Map<ConnectivityManager.NetworkCallback, Object> registered =
                ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        NetworkRequest request = ReflectionHelpers.getField(registered.values().iterator().next(), "request");
        assertFalse(request.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }
}
