/*
 * Opens the voice pack list from the hub, picks the second row, confirms the change and checks
 * that the one command 220 sent has voiceSign 2. A tap on the third row while that install runs
 * only brings a toast. The list then marks a pack as in use, and still exactly one 220 was heard.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Voice packs, opened from the hub: one is installed; another is refused while it installs. */
public class VoicePackageOrdinaryActivityTest extends RobotTest {

    @Test
    public void aChosenVoiceIsInstalledOneAtATime() {
        startWith("101");
        openRobot("MapGeneralActivity");
        openHub();
        open("tv_voice_package", "VoicePackageOrdinaryActivity");
        assertTrue(until(3000, () -> screens.find("rt_voice", 2) != null));

        screens.click("rt_voice", 1);
        assertEquals(lang("CL_OPN_ChangeVoicePackage"), text("dialog_selection"));
        screens.click("tv_confirm", 0);
        assertTrue(until(3000, () -> !heard("220").isEmpty() && screens.find("iv_progess", 0) != null));
        assertEquals("2", heard("220").get(0).getAsJsonObject("voiceUpdate").get("voiceSign").getAsString());

        screens.click("rt_voice", 2);
        assertEquals(lang("CL_OPN_VoicePackageIsDownloading"), ShadowToast.getTextOfLatestToast());
        assertTrue(until(5000, () -> screens.find("iv_used", 0) != null));
        assertEquals(1, heard("220").size());
    }
}
