package com.dalritro.blap.testing;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.launch.Screens;
import com.dalritro.blap.module.login.bean.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.StandIns;

/** Starts the stand-in servers, points the app at them and gives each test the phone's part (Screens). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Cloud cloud;
    protected Screens screens;

    @Before
    public void startStandIns() {
        System.setProperty("blap.server", "127.0.0.1");
        cloud = StandIns.startOnce();
        screens = new Screens();
    }

    /** Stores the account as a past login (region CN, past the first-run pages), so the app starts logged in. */
    protected void storeLogin(Cloud.Account account) {
        DalriTroApplication app = DalriTroApplication.getInstance();
        YouRenPreferences.saveFirstMessage(app, "2.2.7", false);
        YouRenPreferences.saveSelectArea(app, "CN");
        Account stored = new Account();
        stored.setAccount(account.mail);
        stored.setPassWord("abc123");
        stored.setAccountType("2");
        YouRenPreferences.storeAccount(app, stored);
    }

    @After
    public void endApp() {
        screens.close();
    }
}
