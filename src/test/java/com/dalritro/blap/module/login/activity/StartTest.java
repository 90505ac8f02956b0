/*
 * Runs the program from its launch, as a new user would. It covers the first run through region
 * choice to registration, logging in to the device list, login field errors, a later start with
 * the stored account, the agreement dialog and the newer-version offer. Accounts and robots are
 * set up on the cloud object first, then the UI is driven through screens. assertMainWithDevices
 * checks the main screen against the robot bound beforehand. Waits are bounded polls, up to 15 s
 * for a screen change, and cloud fields a test changes are restored in a finally block.
 */
package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.AppTest;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.CommRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Robot;

/** The jobs of the program's start, done as a new user does them, against the stand-in cloud. */
public class StartTest extends AppTest {

    /** First start: the splash, region choice, then the register page. */
    private void firstRunToRegister() {
        // After china, the login button of SelectAreaActivity leads to ResigerActivity; tests that
        // log in go on from there with login_noll.
        screens.launch();
        assertTrue(screens.waitForScreen("SelectAreaActivity", 15000));
        assertTrue(screens.click("china", 0));
        assertTrue(screens.click("login", 0));
        assertTrue(screens.waitForScreen("ResigerActivity", 15000));
    }

    private void logIn(String account, String pwd) {
        // Types both fields and presses login; each caller waits for the outcome itself.
        screens.type("accountNumber", 0, account);
        screens.type("passWord", 0, pwd);
        screens.click("login", 0);
    }

    private String text(String id) {
        return ((TextView) screens.find(id, 0)).getText().toString();
    }

    /** Waits for the main screen and checks its tabs and the server's device list in the first one. */
    private void assertMainWithDevices(Robot robot) {
        // Waits up to 15 s for the main screen, then requires the app's login flag to be set.
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        assertTrue(DalriTroApplication.getLogin());
        // The first tab's label is compared with the language entry MA_Device, so the check holds
        // in whichever language is loaded.
        assertEquals(LanguageParserTool.getInstance().getStringValue("MA_Device"), text("tab_radio_btn"));
        // Polls up to 100 × 100 ms, 10 s, for the first card's name view, since the device list
        // arrives after the screen.
        for (int i = 0; i < 100 && screens.find("tv_device_name", 0) == null; i++) {
            screens.waitFor(100);
        }
        CommRecyclerAdapter<?> devices = (CommRecyclerAdapter<?>) ((RecyclerView) screens.find("main_recyclerView", 0)).getAdapter();
        // Exactly one card, holding the robot that was bound to the account before the start.
        assertEquals(1, devices.getItemCount());
        assertEquals(robot.deviceId, ((DeviceDataInfo) devices.getData(0)).getDeviceId());
        assertFalse(text("tv_device_name").isEmpty());
    }

    @Test
    public void firstRunGoesThroughRegionChoiceToRegistration() {
        firstRunToRegister();
        screens.type("yx_register", 0, "new@robots.example");
        screens.click("sendCode", 0);
        screens.waitFor(1000);
        // The code is read from the cloud after sendCode has been pressed and a second has passed.
        String code = cloud.code("new@robots.example");
        assertNotNull(code);
        screens.type("code", 0, code);
        screens.type("passWord", 0, "abc123");
        screens.type("twice_password", 0, "abc123");
        screens.click("select_deal", 0);
        screens.click("register", 0);

        assertTrue(screens.waitForScreen("MainActivity", 15000));
        assertNotNull(cloud.account("new@robots.example"));
        // Registration also stores the account locally, and it is read back through
        // YouRenPreferences.
        assertEquals("new@robots.example", YouRenPreferences.getAccount(DalriTroApplication.getInstance()).getAccount());
    }

    @Test
    public void registeredAccountLogsInToTheDeviceList() {
        Cloud.Account account = cloud.register("user@robots.example", "abc123");
        Robot robot = cloud.bindRobot(account);
        firstRunToRegister();
        screens.click("login_noll", 0);
        assertTrue(screens.waitForScreen("LoginActivity", 5000));

        logIn("user@robots.example", "abc123");

        assertMainWithDevices(robot);
    }

    @Test
    public void loginShowsTheMessageOfAnEmptyFieldOrWrongPassword() {
        cloud.register("user2@robots.example", "abc123");
        firstRunToRegister();
        screens.click("login_noll", 0);
        assertTrue(screens.waitForScreen("LoginActivity", 5000));

        // Empty-account and empty-password messages are read without waiting, while the
        // wrong-password message from the cloud is given 2 s to arrive.
        logIn("", "abc123");
        assertEquals(LanguageParserTool.getInstance().getStringValue("LG_PleaseInputAccount"), ShadowToast.getTextOfLatestToast());
        logIn("user2@robots.example", "");
        assertEquals(LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPassword"), ShadowToast.getTextOfLatestToast());
        logIn("user2@robots.example", "wrong1");
        screens.waitFor(2000);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", screens.screen());
        // A refused login leaves the app's login flag unset.
        assertFalse(DalriTroApplication.getLogin());
    }

    @Test
    public void laterStartLogsInWithTheStoredAccount() {
        Cloud.Account account = cloud.register("user3@robots.example", "abc123");
        Robot robot = cloud.bindRobot(account);
        firstRunToRegister();
        screens.click("login_noll", 0);
        logIn("user3@robots.example", "abc123");
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        // Closing and launching again makes the second start run on what the first one stored.
        screens.close();

        // No login is typed here, so reaching the device list shows the stored account was used.
        screens.launch();

        assertMainWithDevices(robot);
    }

    @Test
    public void agreementDialogShowsUntilAccepted() {
        Cloud.Account account = cloud.register("user4@robots.example", "abc123");
        cloud.publishAgreement("New privacy policy", "<p>new</p>");
        // account.agreed is kept so the assertion below can show that accepting changed it on the
        // cloud.
        String agreed = account.agreed;
        firstRunToRegister();
        screens.click("login_noll", 0);
        logIn("user4@robots.example", "abc123");
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        screens.waitFor(1000);
        assertNotNull(screens.find("tv_agree", 0));

        // Confirming after iv_choose removes the dialog, stores acceptance for this userId and
        // changes account.agreed.
        screens.click("iv_choose", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(1000);

        assertNull(screens.find("tv_agree", 0));
        assertTrue(YouRenPreferences.getIsIsAcceptAgreement(DalriTroApplication.getInstance(), account.userId));
        assertNotEquals(agreed, account.agreed);
    }

    @Test
    public void aNewerVersionOnTheCloudIsOfferedAtEachStart() {
        Cloud.Account account = cloud.register("user5@robots.example", "abc123");
        Robot robot = cloud.bindRobot(account);
        // The cloud's version is kept and restored in finally, so the change is undone even when
        // an assertion fails.
        String was = cloud.appVersion;
        cloud.appVersion = "3.0.0";
        try {
            screens.launch();
            assertTrue(screens.waitForScreen("SelectAreaActivity", 15000));
            assertTrue(screens.click("china", 0));
            assertTrue(screens.click("login", 0));
            // Polls up to 10 s for the version dialog, which on the first start appears after
            // region choice.
            for (int i = 0; i < 100 && screens.find("tv_version", 0) == null; i++) {
                screens.waitFor(100);
            }
            assertEquals("V 3.0.0", text("tv_version"));
            // Closing the offer lets the first start go on to registration.
            assertTrue(screens.click("iv_close", 0));
            assertTrue(screens.waitForScreen("ResigerActivity", 15000));
            screens.click("login_noll", 0);
            assertTrue(screens.waitForScreen("LoginActivity", 5000));
            logIn("user5@robots.example", "abc123");
            assertTrue(screens.waitForScreen("MainActivity", 15000));
            screens.close();

            screens.launch(); // a later start: the splash's own check
            for (int i = 0; i < 100 && screens.find("tv_version", 0) == null; i++) {
                screens.waitFor(100);
            }
            // On this start the offer shows on LogoActivity itself, with a title naming the
            // version, and closing it continues to the main screen with the stored account.
            assertEquals("LogoActivity", screens.screen());
            assertEquals("V 3.0.0", text("tv_version"));
            assertEquals("New version 3.0.0", text("tv_update_title"));
            assertTrue(screens.click("iv_close", 0));
            assertMainWithDevices(robot);
        } finally {
            cloud.appVersion = was;
        }
    }
}
