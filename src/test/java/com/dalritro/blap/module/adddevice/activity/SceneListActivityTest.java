/*
 * Drives the scene list through the shared screen helper. A scene is added by tapping tv_save and
 * filling the name dialog, renamed by tapping its row, reordered in edit mode, and removed on the
 * separate delete screen. On-screen checks go through shows, and server checks read the cloud's
 * scene names for the logged-in account. The list field is read once per test, after the screen
 * opens, and is then passed to touch for row gestures.
 */
package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Scene;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Scene management from the device list: add, rename, reorder, delete. */
public class SceneListActivityTest extends AddDeviceTest {
    private RecyclerView list;

    /**
     * Fills the first edit_name field and confirms. It serves both the new-scene dialog opened by
     * tv_save and the rename dialog opened by tapping a row, so the caller must open the right one
     * first.
     */
    private void dialog(String name) {
        screens.type("edit_name", 0, name);
        screens.click("tv_confirm", 0);
    }

    /**
     * Returns true only when the rows match names exactly, in order and with nothing extra. It
     * waits 100 ms, compares row i with names[i], then requires no row at names.size(). For
     * example, with rows Kitchen, Bedroom and Office, checking Kitchen and Bedroom fails on the
     * third row.
     */
    private boolean shows(List<String> names) {
        screens.waitFor(100);
        for (int i = 0; i < names.size(); i++) {
            if (screens.find("text_scene", i) == null || !names.get(i).equals(((android.widget.TextView) screens.find("text_scene", i)).getText().toString())) {
                return false;
            }
        }
        return screens.find("text_scene", names.size()) == null;
    }

    @Test
    public void scenesAreAddedRenamedAndReordered() {
        startLoggedIn();
        screens.click("image_add_Scene", 0);
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        list = (RecyclerView) screens.find("rv_list", 0);
        screens.click("tv_save", 0);
        dialog("Kitchen");
        screens.click("tv_save", 0);
        dialog("Bedroom");
        assertTrue(until(3000, () -> shows(Arrays.asList("Kitchen", "Bedroom"))));

        screens.click("text_scene", 0);
        assertEquals("Kitchen", text("edit_name"));
        dialog("Living room");
        assertTrue(until(3000, () -> shows(Arrays.asList("Living room", "Bedroom"))));
        // This is read without waiting, because by the time the new name shows in the list the
        // cloud is expected to hold it in the same order.
        assertEquals(Arrays.asList("Living room", "Bedroom"), cloud.sceneNames(account, null));

        screens.click("iv_editor", 0);
        screens.click("img", 0); // the handle: drag it
        // With the handle tapped, touch drags row 0 toward row 1, and the two rows must show
        // swapped before anything is saved.
        touch(list, 0, 1);
        assertTrue(shows(Arrays.asList("Bedroom", "Living room")));
        screens.click("iv_editor_save", 0);
        // iv_editor appears again once edit mode is left, which marks the save as done before the
        // cloud order is read.
        assertTrue(until(3000, () -> screens.find("iv_editor", 0) != null));
        assertEquals(Arrays.asList("Bedroom", "Living room"), cloud.sceneNames(account, null));
    }

    @Test
    public void chosenScenesAreDeleted() {
        startLoggedIn();
        screens.click("image_add_Scene", 0);
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        for (String name : new String[]{"Kitchen", "Bedroom", "Office"}) {
            screens.click("tv_save", 0);
            dialog(name);
            screens.waitFor(300);
        }
        RemoveSceneListActivity.launch(top());
        assertTrue(screens.waitForScreen("RemoveSceneListActivity", 3000));
        list = (RecyclerView) screens.find("rv_list", 0);
        assertTrue(until(3000, () -> shows(Arrays.asList("Kitchen", "Bedroom", "Office"))));
        // Office is marked here. Kitchen then gets an odd number of taps, so two of the three rows
        // end up marked and only Bedroom remains.
        touch(list, 2, 2);
        touch(list, 0, 0);
        touch(list, 0, 0);
        touch(list, 0, 0); // Kitchen on, off, on again
        screens.click("tv_save", 0);
        assertTrue(shows(Arrays.asList("Bedroom")));
        screens.click("iv_editor_save", 0);
        // This polls because deletion reaches the cloud only after iv_editor_save is tapped; the
        // exact survivor is checked next.
        assertTrue(until(3000, () -> cloud.sceneNames(account, null).size() == 1));
        assertEquals(Arrays.asList("Bedroom"), cloud.sceneNames(account, null));
        // Going back to the scene list must show only the remaining scene.
        screens.back();
        assertTrue(until(3000, () -> shows(Arrays.asList("Bedroom"))));
    }

    /** Rows marked on an earlier visit to the delete screen, left with back, are not deleted on the next visit. */
    @Test
    public void rowsMarkedOnAnEarlierVisitAreNotDeleted() {
        startLoggedIn();
        screens.click("image_add_Scene", 0);
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        for (String name : new String[]{"Kitchen", "Bedroom", "Office"}) {
            screens.click("tv_save", 0);
            dialog(name);
            screens.waitFor(300);
        }
        RemoveSceneListActivity.launch(top());
        assertTrue(screens.waitForScreen("RemoveSceneListActivity", 3000));
        assertTrue(until(3000, () -> shows(Arrays.asList("Kitchen", "Bedroom", "Office"))));
        touch((RecyclerView) screens.find("rv_list", 0), 0, 0); // Kitchen marked, then the user changes their mind
        // Leaving by back does not save, so all three scenes stay in the cloud.
        screens.back();
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        RemoveSceneListActivity.launch(top());
        assertTrue(screens.waitForScreen("RemoveSceneListActivity", 3000));
        assertTrue(until(3000, () -> shows(Arrays.asList("Kitchen", "Bedroom", "Office"))));
        touch((RecyclerView) screens.find("rv_list", 0), 2, 2); // only Office this time
        screens.click("tv_save", 0);
        screens.click("iv_editor_save", 0);
        // After any deletion lands, Kitchen must still be there, because only Office was marked on
        // this visit.
        assertTrue(until(3000, () -> cloud.sceneNames(account, null).size() < 3));
        assertEquals(Arrays.asList("Kitchen", "Bedroom"), cloud.sceneNames(account, null));
    }

    /** A scene named elsewhere with more than the dialog's 20 characters opens for renaming, cut to 20. */
    @Test
    public void longNamedSceneIsRenamed() {
        startLoggedIn();
        String longName = "Grandmother's living room"; // 25 characters; the cloud sets no limit
        // The scene is created through the API rather than the dialog, so its name can exceed the
        // dialog's limit. Both callbacks are empty, and the result is checked through the cloud
        // instead.
        LoginApi.newScene(longName, new YRResultCallback<Scene>() {
            @Override
            public void onSuccess(ResultCall<Scene> result) {
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
        assertTrue(until(3000, () -> cloud.sceneNames(account, null).size() == 1));
        screens.click("image_add_Scene", 0);
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        assertTrue(until(3000, () -> shows(Arrays.asList(longName))));
        screens.click("text_scene", 0);
        // The dialog is filled with the first 20 characters, "Grandmother's living".
        assertEquals(longName.substring(0, 20), text("edit_name"));
        dialog("Living room");
        assertTrue(until(3000, () -> shows(Arrays.asList("Living room"))));
        assertEquals(Arrays.asList("Living room"), cloud.sceneNames(account, null));
    }
}
