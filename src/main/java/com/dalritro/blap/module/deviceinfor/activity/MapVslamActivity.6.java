/*
 * Turns each pushed device message into what the map screen shows: the clean area and start time
 * text, the charger marker, a stored per-map rotation, a highlighted area, a decoded obstacle map,
 * and the robot track with a heading. getData reads one ImMessage and updates the TextViews
 * directly. It rebuilds the Path and Point lists held in fields and ends with a single
 * setPathObstacle call. That call hands every path, the robot position, the heading and the
 * bounding box to the ESMapView. Map sign, rotation, robot position, bounds and paths persist
 * across messages, so a part missing from a message leaves the earlier values drawn. The first
 * message also decides whether mapType is switched to workType and the tab reselected.
 */
package com.dalritro.blap.module.deviceinfor.activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.allevan.client.protocol.Base64Util;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the click, touch, push-notice and permission callback interfaces; getData is where
 * one notice becomes map drawing state.
 */
public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    /**
     * All drawing state reaches mapView through setCharge, setViewRotation and setPathObstacle,
     * while rlView is given the same rotation so the two stay aligned.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    /**
     * Starts empty; together with the map sign it is the key for rotation lookups and saves in
     * YouRenPreferences.
     */
    private String deviceId = "";


    /**
     * Recycled and set to null at the start of every getData call, so a bitmap held here never
     * outlives the next message.
     */
    private Bitmap cacheBitmap;
    /**
     * pathEmpty, pathObstacle and pathDeletePoint are reset together each time a new map payload
     * is decoded; otherwise they keep the previous map.
     */
    private Path pathEmpty = new Path();

    private Path pathObstacle = new Path();
    private Path pathObstacleLine = new Path();
    private Path pathDeletePoint = new Path();
    /**
     * Holds the track in drawing coordinates; it is reset only when a message carries a track, so
     * without one the old track stays drawn.
     */
    private Path pathLine = new Path();

    /**
     * Track points in raw grid units, not scaled. They are added only while isShowTrack is true,
     * and the last two entries give the heading.
     */
    private List<Point> pointTrackList = new ArrayList<Point>();
    /**
     * contains on these ArrayLists matches by Point.equals, which compares x and y. Each call
     * scans the whole list, so the smoothing pass in getData grows roughly with the square of the
     * point count.
     */
    private List<Point> pointEmptyList = new ArrayList<Point>();
    private List<Point> pointObstacleList = new ArrayList<Point>();
    private List<Point> pointObstacleScaleList = new ArrayList<Point>();
    private List<Point> pointMapList = new ArrayList<Point>();
    /**
     * Gates both drawing the track and computing the heading; when false the track bytes are still
     * walked, so robotX and robotY still end at the last pair.
     */
    private boolean isShowTrack = false;
    /**
     * Takes only the values 0, 90, 180 or 270. It is reset to 0 for every message that carries a
     * track.
     */
    private int mDegree = 0;
    /**
     * Last track pair read from the message, in raw grid units; kept unchanged when a message has
     * no track.
     */
    private int robotX = 0;
    private int robotY = 0;
    /**
     * Bounding box of the decoded map. It is seeded from the first obstacle scale point and
     * widened by every obstacle scale point and every empty point; all four start at 0.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;
    /**
     * Multiplies raw area and track coordinates into drawing coordinates; as float fields they are
     * 0f until assigned.
     */
    private float mapWidth;
    private float mapHeight;

    /**
     * 0 by default; the value 1 enables point-area handling even when isHadWork is false, and the
     * first message may replace it with workType.
     */
    private int mapType = 0;
    /**
     * Replaced with a fresh PointArea on every call, so a message without a point area drops the
     * previous one.
     */
    private PointArea mPointArea;

    // Applies a pushed map message: clean info, charger, rotation, map points and track.
    private void getData(ImMessage<ImRequestValue> messageInfo){
        // Releases the bitmap's pixels before anything else runs; clearing the reference keeps a
        // recycled bitmap from being reused.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }

        // A null or empty value leaves the previous text in place.
        if (messageInfo.getValue().getClearArea() != null && !messageInfo.getValue().getClearArea().equals("")) {
            tv_area.setText(messageInfo.getValue().getClearArea());
        }

        // A value that is not a plain long, such as "abc", throws NumberFormatException, which is
        // caught; the start time text then keeps its old value.
        if (messageInfo.getValue().getClearTime() != null && !messageInfo.getValue().getClearTime().equals("")) {
            try {
                long clearTime = Long.parseLong(messageInfo.getValue().getClearTime());
                tv_start_time.setText(DateUtils.toMinute(clearTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Expects "x,y". Example: "12.5,30" shows the marker at 12.5, 30, while "0,30" hides it
        // because both parts must be above zero. A value with no comma also hides it.
        if (messageInfo.getValue() != null && messageInfo.getValue().getChargerPos() != null && messageInfo.getValue().getChargerPos().contains(",")) {
            try {
                // "12.5," splits to a single element because split drops trailing empty strings,
                // so reading index 1 throws. That exception is caught, and the marker then keeps
                // its previous state.
                String chargerPos[] = messageInfo.getValue().getChargerPos().split(",");
                float x = Float.parseFloat(chargerPos[0]);
                float y = Float.parseFloat(chargerPos[1]);
                if (x > 0 && y > 0) {
                    mapView.setCharge(true, x, y);
                } else {
                    mapView.setCharge(false, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mapView.setCharge(false, 0, 0);
        }
        // Only a non-empty sign can change the rotation; a message without one keeps the current
        // sign and angle.
        if (messageInfo.getValue().getMapSign() != null && !messageInfo.getValue().getMapSign().equals("")) {
            // 地图是新的地图
            if (strMapSign == null) {
                strMapSign = messageInfo.getValue().getMapSign();
                rotateNum = YouRenPreferences.getMapRotate(this, strMapSign, deviceId);
                rlView.setRotation(rotateNum);
                mapView.setViewRotation(rotateNum);
            }
            // On the first message the sign was just stored, so this test is false. A later,
            // different sign resets rotateNum to 0 and saves it, but this method does not reapply
            // it to the views.
            if (!strMapSign.equals(messageInfo.getValue().getMapSign())) {
                strMapSign = messageInfo.getValue().getMapSign();
                rotateNum = 0;
                YouRenPreferences.saveMapRotate(this, strMapSign, deviceId, rotateNum);
            }
        }

        mPointArea = new PointArea();
        // This check runs before the first-message tab switch at the end of the method, so the
        // first message is judged by mapType as it stood before that switch.
        if (isHadWork || mapType == 1) {
            if (messageInfo.getValue().getPointArea() != null) {
                mPointArea = messageInfo.getValue().getPointArea();
                // The area must contain both ';' and ','. Example: "2,3;5,7" with mapWidth and
                // mapHeight of 10 gives left 20, top 30, right 50, bottom 70.
                if (mPointArea != null && mPointArea.getArea() != null && mPointArea.getArea().contains(";") && mPointArea.getArea().contains(",")) {
                    AreaFloat areaFloat = new AreaFloat();
                    String arr[] = mPointArea.getArea().split(";");
                    // Parse failures here are not caught, so a malformed number leaves getData
                    // early and skips the map, track and view update below.
                    areaFloat.setLeftX(Float.parseFloat(arr[0].split(",")[0]) * mapWidth);
                    areaFloat.setTopY(Float.parseFloat(arr[0].split(",")[1]) * mapHeight);
                    areaFloat.setRightX(Float.parseFloat(arr[1].split(",")[0]) * mapWidth);
                    areaFloat.setBottomY(Float.parseFloat(arr[1].split(",")[1]) * mapHeight);
                    mPointArea.setAreafloats(areaFloat);
                }
            }
        }

        //地图
        if (messageInfo.getValue().getMap() != null && !messageInfo.getValue().getMap().equals("")) {
            // Base64 text is decoded to raw bytes before the header check.
            byte data[] = Base64Util.decode(messageInfo.getValue().getMap());
            // Only a payload of at least nine bytes whose first byte is 0 is handled. The first
            // nine bytes are dropped and the rest goes to upcompress; any other payload leaves the
            // previous lists, paths and bounds untouched.
            if (data != null && data.length >= 9 && data[0] == 0) {//解压缩
                byte map[] = new byte[data.length - 9];
                System.arraycopy(data, 9, map, 0, (data.length - 9));
                byte dataUnmap[] = upcompress(map, map.length);

                // Lists and paths are emptied first so getFloatPointList starts from nothing;
                // after it returns the code reads pointObstacleScaleList, pointObstacleList and
                // pointEmptyList.
                pointEmptyList.clear();
                pointObstacleList.clear();
                pointObstacleScaleList.clear();
                pathObstacle.reset();
                pathDeletePoint.reset();
                pathEmpty.reset();

                pointMapList.clear();
                getFloatPointList(dataUnmap);

                // Seeding from the first point replaces stale bounds. If the scale list is empty,
                // the old bounds stay and only the empty points below can widen them.
                if (pointObstacleScaleList.size() > 0) {
                    view_min_x = pointObstacleScaleList.get(0).x;
                    view_min_y = pointObstacleScaleList.get(0).y;
                    view_max_x = pointObstacleScaleList.get(0).x;
                    view_max_y = pointObstacleScaleList.get(0).y;
                    // The index runs over the scale list but also addresses pointObstacleList,
                    // which the size check on the next line guards.
                    for (int i = 0; i < pointObstacleScaleList.size(); i++) {
                        if (pointObstacleScaleList.get(i).x > view_max_x)
                            view_max_x = pointObstacleScaleList.get(i).x;
                        if (pointObstacleScaleList.get(i).x < view_min_x)
                            view_min_x = pointObstacleScaleList.get(i).x;
                        if (pointObstacleScaleList.get(i).y > view_max_y)
                            view_max_y = pointObstacleScaleList.get(i).y;
                        if (pointObstacleScaleList.get(i).y < view_min_y)
                            view_min_y = pointObstacleScaleList.get(i).y;

                        if (pointObstacleList.size() > i) {
                            // Obstacle points that also appear in the empty list get no delete
                            // call at all.
                            if (!pointEmptyList.contains(pointObstacleList.get(i))) {
                                // A side counts as open when its neighbour is in neither list.
                                // Open on the left with empty on the right calls deletePointRight;
                                // the next three branches mirror this for right, top and bottom.
                                // Example: obstacle (5,5), (4,5) in neither list, (6,5) empty
                                // gives deletePointRight(i).
                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                    deletePointRight(i);
                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                    deletePointLeft(i);
                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                    deletePointBottom(i);
                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                    deletePointTop(i);
                                }

                                // Runs in addition to the branch above. An obstacle with no
                                // obstacle among its four direct neighbours calls deletePointAll;
                                // otherwise the neighbour pattern picks the calls below.
                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                    deletePointAll(i);
                                } else {
                                    // Empty on both left and right. The choice between
                                    // deletePointRight and deletePointLeft depends on which
                                    // diagonal cells hold obstacles, and Right is the default.
                                    if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                        // Obstacle above but not below, so the upper diagonals
                                        // decide. Example: (5,4) and (6,4) are obstacles and (4,4)
                                        // is in neither list, which takes the first branch and
                                        // calls deletePointRight.
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointRight(i);
                                            } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointLeft(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointLeft(i);
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                    pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointLeft(i);
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointRight(i);
                                                } else {
                                                    deletePointLeft(i);
                                                }
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else {
                                            deletePointRight(i);
                                        }
                                    } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                        // Obstacle on the left only. Bottom is chosen only when
                                        // the lower-left diagonal is an obstacle and the
                                        // upper-left is not.
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                    pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointTop(i);
                                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointBottom(i);
                                                } else {
                                                    deletePointTop(i);
                                                }
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                    pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointBottom(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else {
                                            deletePointTop(i);
                                        }
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                        deletePointRight2Bottom(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                        deletePointLeft2Bottom(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointRight2Top(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                            pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointLeft2Top(i);
                                    } else {
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            deletePointRight(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                            deletePointLeft(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                            deletePointBottom(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            deletePointTop(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Empty points only widen the bounds that the obstacle pass has already set.
                if (pointEmptyList.size() > 0) {
                    for (int i = 0; i < pointEmptyList.size(); i++) {
                        if (pointEmptyList.get(i).x > view_max_x)
                            view_max_x = pointEmptyList.get(i).x;
                        if (pointEmptyList.get(i).x < view_min_x)
                            view_min_x = pointEmptyList.get(i).x;
                        if (pointEmptyList.get(i).y > view_max_y)
                            view_max_y = pointEmptyList.get(i).y;
                        if (pointEmptyList.get(i).y < view_min_y)
                            view_min_y = pointEmptyList.get(i).y;
                    }
                }
            }
        }

        if (messageInfo.getValue().getTrack() != null && !messageInfo.getValue().getTrack().equals("")) {
            // The track bytes are decoded and the track list, path and heading are cleared before
            // any pair is read.
            byte point[] = Base64Util.decode(messageInfo.getValue().getTrack());
            pointTrackList.clear();
            pathLine.reset();
            mDegree = 0;
            Point p = new Point();
            if (point.length > 0) {
                int count = point.length - 1;
                // The first four bytes are skipped and the rest is read as x,y pairs. With 10
                // bytes, i takes 4, 6 and 8, giving pairs (4,5), (6,7) and (8,9); with 9 bytes the
                // last byte is ignored.
                for (int i = 4; i + 1 <= count; i += 2) {
                    // Bytes are signed in Java, so each coordinate lies between -128 and 127.
                    robotX = point[i];
                    robotY = point[i + 1];
                    if (isShowTrack) {
                        // p starts at (0,0), so the first point begins the path with moveTo. A
                        // track point exactly at (0,0) makes the following point start a new
                        // subpath as well.
                        if (p.x == 0 && p.y == 0) {
                            pathLine.moveTo(robotX * mapWidth, robotY * mapHeight);
                        }
                        pathLine.lineTo(robotX * mapWidth, robotY * mapHeight);
                        p.set(robotX, robotY);
                        pointTrackList.add(new Point(robotX, robotY));
                    }
                }
            }
            if (isShowTrack) {
                // The heading needs at least two points and compares the last point with the one
                // before it.
                if (pointTrackList.size() >= 2) {
                    float x = pointTrackList.get(pointTrackList.size() - 2).x;
                    float y = pointTrackList.get(pointTrackList.size() - 2).y;
                    // Same row: moving to a larger x gives 90, a smaller x gives 270, and no
                    // movement gives 0.
                    if (robotY == y) {
                        if (robotX > x) {
                            mDegree = 90;
                        } else if (robotX == x) {
                            mDegree = 0;
                        } else {
                            mDegree = 270;
                        }
                    } else if (robotX == x) {
                        // Same column: a larger y gives 180 and a smaller y gives 0.
                        if (robotY > y) {
                            mDegree = 180;
                        } else {
                            mDegree = 0;
                        }
                    } else {
                        // Angle in degrees from the previous point to the current one. Example:
                        // (10,10) to (12,11) gives about 26.6, so 90. Exactly 135, -45 or -135
                        // match no range and leave 0.
                        double angle = Math.atan2(robotY - y, robotX - x) * 180 / Math.PI;
                        if ((angle <= 45 && angle > 0) || (angle < 0 && angle > -45)) {
                            mDegree = 90;
                        } else if ((angle > 45 && angle < 90) || (angle < 135 && angle > 90)) {
                            mDegree = 180;
                        } else if ((angle > 135 && angle < 180) || (angle > -180 && angle < -135)) {
                            mDegree = 270;
                        } else if ((angle < -45 && angle > -90) || (angle < -90 && angle > -135)) {
                            mDegree = 0;
                        }
                    }
                }
            }
        }

        // Always called, even when the message had no map or track, so the view gets whatever
        // paths and bounds are current.
        mapView.setPathObstacle(pathEmpty, pathObstacle, pathDeletePoint, pathLine, mDegree, robotX, robotY, view_max_x, view_min_x, view_max_y, view_min_y, isShowTrack, pathObstacleLine);
        YRLog.e("选项切换isFirstEnterMap=", "" + isFirstEnterMap);
        YRLog.e("选项切换mapType=", "" + mapType);
        YRLog.e("选项切换workType=", "" + workType);
        // Only on the first message, and only when the shown type differs from workType, are
        // mapType changed and setSelectTab called.
        if (isFirstEnterMap && mapType != workType) {
            mapType = workType;
            setSelectTab();
        }
        // Cleared after the first call whatever happened above, so later messages never switch the
        // tab here.
        isFirstEnterMap = false;
    }

    /**
     * Together with mapType == 1, it enables reading the point area in getData.
     */
    private boolean isHadWork;
    /**
     * The type that the first message switches mapType to when the two differ.
     */
    private int workType = 0;
    /**
     * The angle applied to rlView and mapView when the first map sign arrives, and the value saved
     * as 0 when the sign changes.
     */
    private int rotateNum = 0;
    /**
     * Null until the first non-empty map sign arrives; afterwards it holds the sign the current
     * rotation belongs to.
     */
    private String strMapSign;
    /**
     * True only until getData has run once.
     */
    private boolean isFirstEnterMap = true;


}
