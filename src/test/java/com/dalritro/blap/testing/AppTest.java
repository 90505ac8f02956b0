package com.dalritro.blap.testing;

import com.dalritro.blap.launch.Screens;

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

    @After
    public void endApp() {
        screens.close();
    }
}
