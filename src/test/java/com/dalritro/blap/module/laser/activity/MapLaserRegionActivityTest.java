/*
 * Tests the laser map screen against the robot that openLaserMap binds. It covers the map's rooms
 * and robot position, start, pause and recharge, cleaning checked rooms, and map edits made
 * through map settings. Split, merge and rename change the robot's room list and are checked by
 * waiting on rooms(). No-go areas and walls are checked by reopening their editor, and refusals by
 * the latest toast or dialog text. Touches go through LaserAppTest.touch in overlay coordinates,
 * and the robot's x and y are percentages of the map.
 */
package com.dalritro.blap.module.laser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.widget.ForbiddenView;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.MapLineView;
import com.dalritro.blap.widget.SplitView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The laser robot's map screen: its map, control, room cleaning and map editing, against the stand-in robot
 * (native graphics, see package-info: SplitView measures the drawn line with PathMeasure).
 */
public class MapLaserRegionActivityTest extends LaserAppTest {

    /** Opens map settings and picks the item of that position (0: edit partitions, 1: no-go areas and walls). */
    private void mapSetting(int item) {
        screens.click("tv_map_set", 0);
        // click reports whether it found the item, so a missing settings position fails here
        // rather than later.
        assertTrue(screens.click("rl_item", item));
    }

    @Test
    public void mapShowsTheRobotsRoomsAndPosition() throws Exception {
        openLaserMap();

        List<RegionNameBean> rooms = rooms();
        assertEquals(2, rooms.size());
        assertEquals("Room 1", rooms.get(0).getRegionName());
        assertEquals("Room 2", rooms.get(1).getRegionName());
        // Room 1 lies to the left of Room 2.
        assertTrue(rooms.get(0).getCx() < rooms.get(1).getCx());
        assertEquals("Charging", text("tv_device_sate"));
        LaserMapView map = (LaserMapView) screens.find("view_map", 0);
        File shot = File.createTempFile("laser", ".png");
        // Taken so the map is drawn before its robot position is read.
        screens.shot(shot.getPath());
        shot.delete();
        // Robot coordinates are percentages of the smaller side: x = 50 on a 600-pixel side is
        // expected at 300, within 1.5 pixels.
        int side = Math.min(map.getWidth(), map.getHeight());
        assertEquals(robot.x * side / 100f, map.getRobotEndX(), 1.5f);
        assertEquals(robot.y * side / 100f, map.getRobotEndY(), 1.5f);
    }

    @Test
    public void startPauseAndRecharge() {
        openLaserMap();
        // A zero height would mean the button exists but is not laid out.
        assertTrue("the Start button is drawn", screens.find("tv_start", 0).getHeight() > 0);

        screens.click("tv_start", 0);
        assertTrue(waitUntil(() -> screens.find("tv_pause", 0) != null, 5000));
        // Start, pause and recharge leave the robot in work states 1, 2 and 4 in turn.
        assertEquals("1", robot.workState);

        screens.click("tv_pause", 0);
        assertTrue(waitUntil(() -> screens.find("tv_start", 0) != null, 5000));
        assertEquals("2", robot.workState);

        screens.click("tv_recharge", 0);
        assertTrue(waitUntil(() -> "4".equals(robot.workState), 5000));
    }

    @Test
    public void startCleansTheCheckedRooms() {
        openLaserMap();

        tapRoom("Room 2");
        assertTrue(room("Room 2").isSelect());
        // The tip counts the checked rooms, one here.
        assertEquals(value("CL_MAP_XXXPartitionHasBeenChecked").replace("XXX", "1"), text("tv_tip"));
        screens.click("tv_start", 0);

        // Only Room 2's clean count becomes 1; Room 1's stays 0.
        assertTrue(waitUntil(() -> "1".equals(room("Room 2").getCleanNum()), 10000));
        assertEquals("0", room("Room 1").getCleanNum());
        assertEquals("1", robot.workState);
    }

    /** Opens the split of Room 1 and draws a short stroke down its middle. */
    private SplitView strokeDownRoom1() {
        openLaserMap();
        mapSetting(0);
        screens.click("tv_split", 0);
        tapRoom("Room 1");
        SplitView split = (SplitView) overlays(SplitView.class).get(0);
        RegionNameBean room = room("Room 1");
        // Three points run from 20 above the room's centre to 20 below it; the last one is
        // repeated so the up event lands where the stroke ended.
        touch(split, room.getCx(), room.getCy() - 20, room.getCx(), room.getCy(), room.getCx(), room.getCy() + 20, room.getCx(), room.getCy() + 20);
        return split;
    }

    @Test
    public void splitCutsARoomAcrossAlongTheDrawnLine() {
        // a short stroke down the middle of Room 1 (x = 40 of 31..49) is drawn on across the room
        SplitView split = strokeDownRoom1();
        // Split positions are map percentages: the stroke at x = 40 is extended to y = 31 and 68,
        // the top and bottom of the room.
        assertEquals("40,31", split.getPosS());
        assertEquals("40,68", split.getPosE());
        screens.click("tv_edit_save", 0);

        assertTrue(waitUntil(() -> rooms().size() == 3, 10000));
        // The cut at x = 40 leaves Room 1 as columns 31 to 39 and a new Room 3 as 40 to 49, both
        // still spanning rows 31 to 68.
        assertEquals("31,31;39,68", room("Room 1").getAreaRect());
        assertEquals("40,31;49,68", room("Room 3").getAreaRect());
        assertTrue(screens.find("ll_control", 0) != null);
    }

    @Test
    public void aSplitLineDraggedBackOntoItsStartIsNotSent() {
        SplitView split = strokeDownRoom1();
        // Converts the percentage positions back into overlay units, so the end handle can be
        // grabbed where it is drawn.
        float wc = split.getWidth() / 100f, hc = split.getHeight() / 100f;
        String[] s = split.getPosS().split(","), e = split.getPosE().split(",");
        float sx = Integer.parseInt(s[0]) * wc, sy = Integer.parseInt(s[1]) * hc;

        // the end handle dragged back onto the start leaves no line to send
        touch(split, Integer.parseInt(e[0]) * wc, Integer.parseInt(e[1]) * hc, sx, sy + 3, sx, sy + 3);
        screens.click("tv_edit_save", 0);
        assertEquals(value("CL_MAP_PleaseDrawOneDividingLine"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mergeJoinsTwoRooms() {
        openLaserMap();
        mapSetting(0);
        screens.click("tv_merge", 0);
        tapRoom("Room 1");
        // Room 1 and Room 2 are checked in turn, and the merged room keeps the name Room 1.
        tapRoom("Room 2");

        screens.click("tv_edit_save", 0);

        assertTrue(waitUntil(() -> rooms().size() == 1, 10000));
        assertEquals("Room 1", rooms().get(0).getRegionName());
    }

    @Test
    public void renameGivesARoomANewName() {
        openLaserMap();
        mapSetting(0);
        screens.click("tv_rename", 0);
        tapRoom("Room 2");
        // A non-ASCII name checks that it reaches the robot and comes back unchanged.
        screens.type("edit_name", 0, "Küche");

        screens.click("tv_confirm", 0);

        assertTrue(waitUntil(() -> room("Küche") != null, 10000));
        assertNull(room("Room 2"));
    }

    @Test
    public void noGoAreaAndVirtualWallAreKeptByTheRobot() {
        openLaserMap();
        mapSetting(1);
        screens.click("tv_add_forbidden", 0);
        screens.click("tv_add_wall", 0);
        // The new area and wall are read before saving, so they can be compared with what comes
        // back.
        String area = ((ForbiddenView) overlays(ForbiddenView.class).get(0)).getMapcoordinate();
        String wall = ((MapLineView) overlays(MapLineView.class).get(0)).getPosS();

        screens.click("tv_edit_save", 0);
        assertTrue(waitUntil(() -> ShadowToast.showedToast(value("COM_OperateSuccesful")), 10000));
        screens.waitFor(1000);
        // After saving the overlays are gone, so the ones found after reopening come back from the
        // robot.
        assertTrue(overlays(ForbiddenView.class).isEmpty());
        mapSetting(1);

        assertEquals(1, overlays(ForbiddenView.class).size());
        assertEquals(1, overlays(MapLineView.class).size());
        assertEquals(area, ((ForbiddenView) overlays(ForbiddenView.class).get(0)).getMapcoordinate());
        assertEquals(wall, ((MapLineView) overlays(MapLineView.class).get(0)).getPosS());
    }

    @Test
    public void roomEditsAskForWhatIsMissing() {
        openLaserMap();
        mapSetting(0);
        screens.click("tv_split", 0);
        // Each refusal is checked before what it asks for is given: first no room, then no line.
        // Merging with one room checked is refused as well, and the room count stays 2.
        screens.click("tv_edit_save", 0);
        assertEquals(value("CL_MAP_PleaseCheckThePartitionToSplit"), ShadowToast.getTextOfLatestToast());
        tapRoom("Room 1");
        screens.click("tv_edit_save", 0);
        assertEquals(value("CL_MAP_PleaseDrawOneDividingLine"), ShadowToast.getTextOfLatestToast());

        screens.click("tv_merge", 0);
        tapRoom("Room 1");
        screens.click("tv_edit_save", 0);
        assertEquals(value("CL_MAP_PleaseCheckTwoAdjacentPartitions"), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rooms().size());
    }

    @Test
    public void aWorkingRobotsMapIsNotEdited() {
        openLaserMap();
        screens.click("tv_start", 0);
        assertTrue(waitUntil(() -> screens.find("tv_pause", 0) != null, 5000));

        mapSetting(0);

        assertEquals(value("CL_MAP_OperationFailedPleasePauseTheRobotFirst"), ShadowToast.getTextOfLatestToast());
        // The edit bar must not appear.
        assertFalse(screens.find("ll_edit", 0) != null);
    }

    @Test
    public void anOfflineRobotIsNotStarted() {
        openLaserMap();
        // The offline state has to reach the status text before Start is tried.
        robot.setOnline(false);
        assertTrue(waitUntil(() -> "Offline".equals(text("tv_device_sate")), 5000));

        screens.click("tv_start", 0);

        assertEquals(value("CL_RobotIsOffine"), text("dialog_selection"));
        // Start is refused with a dialog, and the robot does not enter state 1.
        assertFalse("1".equals(robot.workState));
    }

    @Test
    public void aWallEndingOnTheDockedRobotIsNotSaved() {
        openLaserMap();
        mapSetting(1);
        screens.click("tv_add_wall", 0);
        MapLineView wall = (MapLineView) overlays(MapLineView.class).get(0);
        float w = wall.getWidth(), h = wall.getHeight();
        // A first tap at the overlay's centre; the robot's position is then worked out in overlay
        // units, as a percentage of each side.
        touch(wall, w / 2, h / 2);
        float rx = robot.x * w / 100f, ry = robot.y * h / 100f;

        // its end handle dragged onto the docked robot
        touch(wall, w / 2 + 100, h / 2, rx, ry, rx, ry);
        screens.click("tv_edit_save", 0);
        assertEquals(value("CL_MAP_UnableToSetTheRobotLocatedAreaAsAVirtualWall"), ShadowToast.getTextOfLatestToast());
    }
}
