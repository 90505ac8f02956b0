/*
 * Checks the consumables screen reached through the map screen's hub: the hours left on each item
 * after a known cleaning time, and that resetting the first item brings back only its own hours.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Consumables, opened from the hub: wear left, and a reset. */
public class MateriaActivityTest extends RobotTest {

    @Test
    public void wearIsShownAndAResetReloadsIt() {
        startWith("101");
        // The run ended a day ago and lasted 36000 seconds, so every item has lost ten hours.
        robot.cleanRun(System.currentTimeMillis() / 1000 - 86400, 36000); // ten hours of cleaning
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_hardware", "MateriaActivity");
        assertTrue(until(3000, () -> screens.find("item_name", 2) != null));
        assertEquals("Main brush", text("item_name", 0));
        // The main brush starts at 300 hours, as its reset shows, so ten hours of cleaning leave
        // 290.
        assertEquals(lang("CL_OPN_RemainXXXHours").replace("XXX", "290"), text("item_refrsh", 0));

        screens.click("item_shop", 0);
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> lang("CL_OPN_RemainXXXHours").replace("XXX", "300").equals(text("item_refrsh", 0))));
        // The second item still shows 190, its full count less the same ten hours, so the reset
        // touched one row only.
        assertEquals(lang("CL_OPN_RemainXXXHours").replace("XXX", "190"), text("item_refrsh", 1));
    }
}
