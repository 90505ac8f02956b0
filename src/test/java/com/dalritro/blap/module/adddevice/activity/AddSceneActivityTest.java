package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;

import org.junit.Test;

import standin.Robot;

/** Putting the robot just added into scenes. */
public class AddSceneActivityTest extends AddDeviceTest {
    private TagFlowLayout tags;

    /** The last tag is "+": a new scene by that name. */
    private void newScene(String name) {
        // The count is taken before the click so the wait expects exactly one more tag; for
        // example, 1 before and 2 after the first scene.
        int count = tags.getChildCount();
        tags.getChildAt(count - 1).performClick();
        screens.pump();
        screens.type("edit_name", 0, name);
        screens.click("tv_confirm", 0);
        assertTrue(until(5000, () -> tags.getChildCount() == count + 1));
    }

    @Test
    public void theRobotGoesIntoTheChosenScenes() {
        startLoggedIn();
        Robot robot = cloud.bindRobot(account);
        AddSceneActivity.start(top(), robot.deviceId, "1");
        assertTrue(screens.waitForScreen("AddSceneActivity", 3000));
        tags = (TagFlowLayout) screens.find("id_flowlayout", 0);
        // A single tag at first means only the "+" tag, since the new account has no scenes yet.
        assertTrue(until(5000, () -> tags.getChildCount() == 1));

        newScene("Kitchen");
        newScene("Bedroom");
        assertEquals(Arrays.asList("Kitchen", "Bedroom"), cloud.sceneNames(account, null));
        // Tags now read Kitchen, Bedroom, "+". A new scene is selected when created, and clicking
        // tag 0 adds Kitchen to the selection.
        assertTrue(tags.getChildAt(1).isSelected()); // the new one
        tags.getChildAt(0).performClick();
        screens.click("tv_submit", 0);

        assertTrue(screens.waitForScreen("MainActivity", 5000));
        assertEquals(Arrays.asList("Kitchen", "Bedroom"), cloud.sceneNames(account, robot));
    }
}
