/*
 * Opens the search-results screen with a scanned code and checks what the cloud's answer for that
 * code puts on screen. A known robot fills the name and model and passes its id and model on to
 * ResetDeviceActivity. An unknown one raises a toast and keeps tv_next on this screen. A last case
 * parses a robot reply whose module values are words.
 */
package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.tool.LanguageParserTool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The robot a scanned code names, before its reset instructions. */
public class SearchResultsActivityTest extends AddDeviceTest {

    @Test
    public void showsTheScannedRobotAndGoesOn() {
        startLoggedIn();
        // This preference is stored before launch, and the later tap on tv_next reaches
        // ResetDeviceActivity with no dialog tapped.
        YouRenPreferences.saveIsGiveLocationPremiss();
        SearchResultsActivity.launch(top(), CustomCaptureActivityTest.OURS, "1", false);
        assertTrue(until(5000, () -> "Laser robot".equals(text("tv_name"))));
        assertEquals("BL-L300", text("tv_model"));
        screens.click("tv_next", 0);
        assertTrue(screens.waitForScreen("ResetDeviceActivity", 3000));
        // The reset screen receives the scanned robot's id and model as intent extras.
        assertEquals("103", top().getIntent().getStringExtra("robotId"));
        assertEquals("BL-L300", top().getIntent().getStringExtra("robotModel"));
    }

    @Test
    public void anUnknownRobotBlocksNext() {
        startLoggedIn();
        // This code names robotId 999, which is expected to be refused.
        SearchResultsActivity.launch(top(), "http://qr.robots.example/add?robotId=999&robot_type_model=XX-1&k=8cb0d0f130374a50a90a66d4b2fc3a54", "1", false);
        assertTrue(until(5000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(LanguageParserTool.getInstance().getStringValue("CWF_TheQRCodeDoesNotDelong"), ShadowToast.getTextOfLatestToast());
        screens.click("tv_next", 0);
        assertEquals("SearchResultsActivity", screens.screen());
    }

    @Test
    public void aModelWhoseFeaturesAreWordsIsRead() {
        // The modules hold words such as "HD camera" and "yes", and suportOrder holds a number.
        // Reading the name shows that the whole reply parsed.
        HttpResult<RobotBean> reply = new Gson().fromJson("{\"result\":\"0\",\"data\":{\"robot\":{\"robotName\":\"Laser robot\","
                + "\"modules\":{\"vision\":\"HD camera\",\"radar\":\"yes\",\"map\":\"yes\",\"clearModel_1\":\"Smart map\","
                + "\"suportCtrl\":\"yes\",\"voice\":\"yes\",\"suportOrder\":2}}}}", new TypeToken<HttpResult<RobotBean>>() {
        }.getType());
        assertEquals("Laser robot", reply.getData().getRobot().getRobotName());
    }
}
