package com.dalritro.blap.module.deviceinfor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The vSLAM robot's saved maps (Edit map, from the map screen's map settings): list, use, rename, delete, save. */
public class EditingMapsOrdinaryActivityTest extends RobotTest {

    /** The map screen of a charging vSLAM robot that also keeps a map called Kitchen. */
    private void openMapScreen() {
        startWith("102");
        robot.savedMap("Kitchen");
        openRobot("MapVslamActivity");
        assertTrue(until(10000, () -> !heard("131").isEmpty()));
    }

    /** Opens Edit map from the map settings and waits until every row has its map. */
    private void openEditor(int rows) {
        mapSetting(1);
        assertTrue(dump(), screens.waitForScreen("EditingMapsOrdinaryActivity", 5000));
        assertTrue(dump(), until(10000, () -> list().getAdapter().getItemCount() == rows && name(rows - 1).length() > 0));
    }

    /** Taps an entry of the map settings (0 Save map, 1 Edit map, 2 Rotate map), opening them once the map has come. */
    private void mapSetting(int entry) {
        assertTrue(dump(), until(10000, () -> screens.find("rl_item", entry) != null || !screens.click("tv_map_set", 0)));
        assertTrue(dump(), screens.click("rl_item", entry));
    }

    private RecyclerView list() {
        return (RecyclerView) screens.find("rv_list", 0);
    }

    /** The list scrolled to row i, as the user's swipe does; that row's view. */
    private View row(int i) {
        list().scrollToPosition(i);
        screens.pump();
        return list().getLayoutManager().findViewByPosition(i);
    }

    private String name(int i) {
        View row = row(i);
        return row == null || row.findViewById(R.id.tv_progress).getVisibility() == View.VISIBLE ? ""
                : ((TextView) row.findViewById(R.id.tv_map_name)).getText().toString();
    }

    private void tap(int i, int id) {
        row(i).findViewById(id).performClick();
        screens.pump();
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The list's pull-to-refresh (onRefresh, which no view of the layout calls): the robot's list asked for again. */
    private void refresh() {
        screens.waitFor(1000); // the user reads the list first: the app refuses the same request again within 600 ms
        ((EditingMapsOrdinaryActivity) screens.top().get()).onRefresh();
        screens.pump();
    }

    /** Back to the map screen and into Edit map again: the rows as the robot now lists them. */
    private void reopenEditor(int rows) {
        screens.waitFor(1000); // the user reads the list first: the app refuses the same list request again within 600 ms
        screens.click("iv_back", 0);
        assertTrue(screens.waitForScreen("MapVslamActivity", 5000));
        openEditor(rows);
    }

    /** The robot's maps, each fetched and drawn: the one in use first (In use, Restore), then the others (Apply). */
    @Test
    public void theListShowsTheMapInUseFirstThenTheOthers() {
        openMapScreen();
        openEditor(2);

        assertEquals(1, heard("getRegionMapList").size());
        assertEquals(2, heard("getRegionMap").size());
        assertEquals("Map 1", name(0));
        assertEquals(lang("CL_MAP_InUse"), ((TextView) row(0).findViewById(R.id.tv_using)).getText().toString());
        assertEquals(lang("CL_MAP_Restore"), ((TextView) row(0).findViewById(R.id.tv_use)).getText().toString());
        assertEquals("Kitchen", name(1));
        assertEquals(lang("CL_MAP_Apply"), ((TextView) row(1).findViewById(R.id.tv_use)).getText().toString());
    }

    /** A refresh lists each map once: the one in use, then the others newest first, with the one the robot saved since. */
    @Test
    public void refreshingTheListShowsEachMapOnce() {
        openMapScreen();
        screens.waitFor(1100); // saved a second after Kitchen, so listed before it
        robot.savedMap("Garage");
        openEditor(3);
        assertEquals("Garage", name(1));
        screens.waitFor(1100);
        robot.savedMap("Attic");

        refresh();
        assertTrue(dump(), until(10000, () -> "Attic".equals(name(1))));
        assertEquals("Map 1", name(0));
        assertEquals("Garage", name(2));
        assertEquals("Kitchen", name(3));
    }

    /** A refresh fetches only the map the robot saved since, and shows it in its own place under its own name. */
    @Test
    public void aRefreshShowsTheMapSavedSinceInItsPlace() {
        openMapScreen();
        openEditor(2);
        screens.waitFor(1100); // saved a second after Kitchen, so listed before it
        robot.savedMap("Garage");

        refresh();
        assertTrue(dump(), until(10000, () -> "Garage".equals(name(1))));
        assertEquals(3, heard("getRegionMap").size());
        assertEquals("Map 1", name(0));
        assertEquals("Kitchen", name(2));
    }

    /** A second refresh still shows the map that the first one fetched, though it is not fetched again. */
    @Test
    public void aSecondRefreshKeepsTheMapTheFirstOneFetched() {
        openMapScreen();
        openEditor(2);
        screens.waitFor(1100);
        robot.savedMap("Garage");
        refresh();
        assertTrue(dump(), until(10000, () -> "Garage".equals(name(1))));
        screens.waitFor(1100);
        robot.savedMap("Attic");

        refresh();
        assertTrue(dump(), until(10000, () -> "Attic".equals(name(1))));
        assertEquals(4, heard("getRegionMap").size());
        assertEquals("Garage", name(2));
        assertEquals("Kitchen", name(3));
    }

    /** A refresh while the maps are still coming: the map that comes after it shows once, in its own place. */
    @Test
    public void aRefreshWhileTheMapsAreComingShowsEachMapOnce() throws InterruptedException {
        openMapScreen();
        mapSetting(1);
        assertTrue(dump(), screens.waitForScreen("EditingMapsOrdinaryActivity", 5000));
        for (int t = 0; t < 10000 && heard("getRegionMap").isEmpty(); t += 10) {
            screens.pump();
            Thread.sleep(10);
        }
        synchronized (robot) { // the robot answers the second map only after the refresh is asked for
            refresh();
        }
        assertTrue(dump(), until(10000, () -> heard("getRegionMapList").size() == 2 && name(1).length() > 0));
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Map 1", name(0));
        assertEquals("Kitchen", name(1));
    }

    /** Clearing the map in use after a refresh drew it again: its row shows the empty map. */
    @Test
    public void clearingTheMapInUseAfterARefreshShowsItEmpty() {
        openMapScreen();
        openEditor(2);
        tap(0, R.id.rt_edit_name);
        screens.type("edit_name", 0, "Hall");
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(5000, () -> "Hall".equals(name(0))));

        refresh(); // the renamed map is fetched again: its row shows Kitchen's until it has come
        assertTrue(dump(), until(10000, () -> heard("getRegionMap").size() == 3 && "Hall".equals(name(0))));
        tap(0, R.id.tv_delete);
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(5000, () -> row(0).findViewById(R.id.rt_empty_map).getVisibility() == View.VISIBLE));
        assertEquals("1", field(heard("delRegionMap").get(0), "emptyMap"));
    }

    /** Apply on a map: the robot uses it, and the list (now and next time) puts it first. */
    @Test
    public void applyingAMapMakesItTheOneInUse() {
        openMapScreen();
        openEditor(2);

        tap(1, R.id.tv_use);
        assertTrue(dump(), until(5000, () -> "Kitchen".equals(name(0))));
        assertEquals("m2", field(heard("changeRegionMap").get(0), "changeRegionMap"));
        assertEquals(lang("COM_OperateSuccesful"), ShadowToast.getTextOfLatestToast());
        reopenEditor(2);
        assertEquals("Kitchen", name(0));
        assertEquals("Map 1", name(1));
    }

    /** Renaming refuses a name another map has; a new name goes to the robot, which keeps it. */
    @Test
    public void renamingRefusesATakenNameAndKeepsANewOne() {
        openMapScreen();
        openEditor(2);

        tap(1, R.id.rt_edit_name);
        assertEquals("Kitchen", text("edit_name"));
        screens.type("edit_name", 0, "Map 1");
        screens.click("tv_confirm", 0);
        assertEquals(lang("CL_MAP_MapNameAlreadyExists"), ShadowToast.getTextOfLatestToast());
        assertTrue(heard("renameRegionMap").isEmpty());

        tap(1, R.id.rt_edit_name);
        screens.type("edit_name", 0, "Garage");
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(5000, () -> "Garage".equals(name(1))));
        assertEquals(base64("Garage"), heard("renameRegionMap").get(0).getAsJsonArray("renameRegionMap")
                .get(0).getAsJsonObject().get("mapName").getAsString().trim());
        reopenEditor(2);
        assertEquals("Garage", name(1));
    }

    /** Deleting a map asks first; confirmed, the robot drops it and the row goes. */
    @Test
    public void deletingAMapAsksThenTheRobotDropsIt() {
        openMapScreen();
        openEditor(2);

        tap(1, R.id.tv_delete);
        assertEquals(lang("CL_Map_ConfirmClearTheMap"), text("dialog_selection"));
        screens.click("tv_confirm", 0);
        assertTrue(dump(), until(5000, () -> list().getAdapter().getItemCount() == 1));
        assertEquals("m2", field(heard("delRegionMap").get(0), "delRegionMap"));
        assertEquals("2", field(heard("delRegionMap").get(0), "emptyMap"));
        reopenEditor(1);
        assertEquals("Map 1", name(0));
    }

    /** Save map (map settings): a robot that has not cleaned yet has no map to save; after a run it saves. */
    @Test
    public void savingTheMapNeedsACleaningRunFirst() {
        openMapScreen();

        mapSetting(0);
        assertTrue(dump(), until(5000, () -> lang("CL_Map_PleaseStartCleaningFirstThenSaveMap").equals(ShadowToast.getTextOfLatestToast())));

        robot.cleanRun(System.currentTimeMillis() / 1000 - 600, 300);
        mapSetting(0);
        assertTrue(dump(), until(5000, () -> lang("COM_OperateSuccesful").equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, heard("saveRegionMap").size());
    }

    /** A robot gone offline while the list is open: Apply is refused on the phone and nothing is sent. */
    @Test
    public void anOfflineRobotsMapsAreNotApplied() {
        openMapScreen();
        openEditor(2);

        robot.setOnline(false);
        // the cloud's offline notice has reached the screen (a tap before it still goes out to the robot)
        assertTrue(dump(), until(10000, () -> "offline".equals(ReflectionHelpers.getField(screens.top().get(), "workStateSign"))));
        tap(1, R.id.tv_use);
        assertEquals(lang("CL_MAP_OperationFailedRobotIsOffline"), ShadowToast.getTextOfLatestToast());
        assertEquals("Map 1", name(0));
        assertTrue(heard("changeRegionMap").isEmpty());
    }
}
