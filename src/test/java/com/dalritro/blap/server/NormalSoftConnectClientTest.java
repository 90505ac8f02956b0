package com.dalritro.blap.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error code a failed robot puts at the end of its hotspot's name. */
@RunWith(RobolectricTestRunner.class)
public class NormalSoftConnectClientTest {

    @Test
    public void theCodeIsTheNumberAfterTheLastUnderscoreOfASecond() {
        assertEquals(32, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12_32"));
        assertEquals(-1, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12"));
        assertEquals(-1, NormalSoftConnectClient.checkWifiName("CLEANBOTVAC_AB12_x"));
        assertEquals(-1, NormalSoftConnectClient.checkWifiName(""));
    }
}
