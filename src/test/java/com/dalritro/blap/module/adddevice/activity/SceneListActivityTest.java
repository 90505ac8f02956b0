package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Scene management from the device list: add, rename, reorder, delete. */
public class SceneListActivityTest extends AddDeviceTest {
    private RecyclerView list;

    private void dialog(String name) {
        screens.type("edit_name", 0, name);
        screens.click("tv_confirm", 0);
    }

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
        assertEquals(Arrays.asList("Living room", "Bedroom"), cloud.sceneNames(account, null));

        screens.click("iv_editor", 0);
        screens.click("img", 0); // the handle: drag it
        touch(list, 0, 1);
        assertTrue(shows(Arrays.asList("Bedroom", "Living room")));
        screens.click("iv_editor_save", 0);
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
        touch(list, 2, 2);
        touch(list, 0, 0);
        touch(list, 0, 0);
        touch(list, 0, 0); // Kitchen on, off, on again
        screens.click("tv_save", 0);
        assertTrue(shows(Arrays.asList("Bedroom")));
        screens.click("iv_editor_save", 0);
        assertTrue(until(3000, () -> cloud.sceneNames(account, null).size() == 1));
        assertEquals(Arrays.asList("Bedroom"), cloud.sceneNames(account, null));
        screens.back();
        assertTrue(until(3000, () -> shows(Arrays.asList("Bedroom"))));
    }
}
