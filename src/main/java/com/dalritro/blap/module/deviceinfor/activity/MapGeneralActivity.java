/*
 * Displays one robot's cleaning map and status, and sends it start, pause, recharge and direction
 * commands. onCreate reads the RobotInfo passed by launch and derives buttons, command signs and a
 * state table from the cached function list. It then registers four broadcast receivers and starts
 * a one-thread scheduler that requests map data every five seconds while isStartRunnable is true.
 * Each map reply goes through getData, which base64-decodes it, expands it with upcompress,
 * unpacks grid cells in getFloatPointList, adds half-cell trimming rectangles and a robot heading,
 * and hands every Path to ESMapView. Raw state strings from the intent, broadcasts or the server
 * reach initWorkState through setBattery, which stores the matched function sign in workStateSign;
 * the command handlers check that field before sending.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CameraActivity;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.utils.DeviceStatusNotifyReq;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.allevan.client.protocol.Base64Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MapGeneralActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MapGeneralActivity";

    /**
     * Stores the RobotInfo as a Serializable under the key "robotInfo", which initMyView reads
     * back with the same key. FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as
     * a service or the application context, start this screen.
     */
    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, MapGeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * ButterKnife injects these views by id. initMyView dereferences many of them at once, so
     * binding must be complete before onCreate calls it.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_clean_record)
    ImageView iv_clean_record;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.image_delet)
    ImageView imageDelet;
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.ll_electricity)
    LinearLayout llElectricity;
    @BindView(R.id.iv_rotation)
    ImageView iv_rotation;
    @BindView(R.id.image_control)
    ImageView image_control;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    @BindView(R.id.image_center)
    ImageView image_center;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    @BindView(R.id.rt_clean_area)
    RelativeLayout rt_clean_area;
    @BindView(R.id.rt_clean_time)
    RelativeLayout rt_clean_time;
    @BindView(R.id.img_electricity_src)
    ImageView imgElectricitySrc;
    @BindView(R.id.img_electricity)
    ImageView imgElectricity;
    @BindView(R.id.lt_start)
    RelativeLayout lt_start;
    @BindView(R.id.rv_clean)
    RelativeLayout rv_clean;
    @BindView(R.id.lt_recharge)
    RelativeLayout lt_recharge;

    /**
     * Set from robotInfo in initMyView. It is sent as targetId in every control bean, and each
     * receiver compares it against the "deviceId" extra to ignore broadcasts for other robots.
     */
    private String deviceId = "";
    private String authCode = "";
    /**
     * Raw state string as the device reports it, not a function sign. It starts from the intent
     * and is replaced by type "3" broadcasts. It is passed to PlatFormOptionActivity and to
     * deviveError when the robot is offline.
     */
    private String robotState;
    /**
     * Function sign such as "work", "charging" or "offline", resolved by initWorkState from the
     * raw state. Every command path tests it before sending. It begins as "standby" and becomes
     * "offline" in initMyView when the intent carries no state.
     */
    private String workStateSign = "standby";
    private NetworkStatusReceiver networkChangeReceiver;
    /**
     * Tracks whether the remote-control panel rlControlBottom is open. The image_control click
     * flips it each time.
     */
    private boolean isShowControl;
    private UpdateBroadCast updateBroadCast;
    private Disposable mDisposable;
    /**
     * Single-thread scheduler that polls the map. It is shut down with shutdownNow in onDestroy,
     * so no poll runs after the screen is gone.
     */
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;
    private boolean isVisible = true;
    /**
     * Cleared and refilled on each map reply: pathEmpty holds a full square for every known cell,
     * pathObstacle holds four small squares for each obstacle cell, and pathDeletePoint holds the
     * half or quarter cells trimmed off obstacle edges.
     */
    private Path pathEmpty = new Path();
    private Path pathObstacle = new Path();
    private Path pathObstacleLine = new Path();
    private Path pathDeletePoint = new Path();
    /**
     * Robot track polyline in pixels. It is rebuilt from the track bytes on each reply that
     * carries a track.
     */
    private Path pathLine = new Path();
    /**
     * Grid coordinates as (column, row), not pixels. pointObstacleList and pointObstacleScaleList
     * receive the same points in the same order, so index i refers to the same cell in both.
     */
    private List<Point> pointTrackList = new ArrayList<>();
    private List<Point> pointEmptyList = new ArrayList<>();
    private List<Point> pointObstacleList = new ArrayList<>();
    private List<Point> pointObstacleScaleList = new ArrayList<>();
    private boolean isShowTrack = false;
    /**
     * Map rotation in degrees, in steps of 90. The rotation click wraps it back to 0 after
     * reaching 360.
     */
    private int roundNum = 0;
    /**
     * Heading of the robot icon, one of 0, 90, 180 or 270. getData recomputes it from the last two
     * track points.
     */
    private int mDegree = 0;
    /**
     * Transit command that setState sends: 100 starts, 102 stops or pauses, and 104 sends the
     * robot to charge.
     */
    private int mode = 0;
    /**
     * Sent with mode 102 only. Pause actions set 0 and the clean-end action sets 1.
     */
    private int isStop = 0;
    /**
     * Last track point in grid units. The map view uses it to place the robot even when no track
     * path is built.
     */
    private int robotX = 0;
    private int robotY = 0;
    /**
     * Bounding box of the obstacle cells in grid units. It keeps the previous values when a reply
     * has no obstacle cells.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;
    /**
     * The view size is divided by this value to get the pixel size of one grid cell. A grid row
     * holds 100 cells, so an 800 px wide view gives mapWidth 8 and 100 cells span exactly 800 px.
     */
    private float mapCoefficient = 100.0f;
    /**
     * Every function sign from the cache, each followed by "||", for example
     * "start||pause||charge||". contains checks include the delimiter so that one sign is not
     * matched inside another.
     */
    private String funSigns = "";
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Order signs taken from the function list. They are sent as the direction of command 108, or
     * as start/stop/charge in setState. Each stays empty when its function is absent.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    private String funStart = "";
    private String funStop = "";
    private String funPause = "";
    private String funCharge = "";
    private String robotModel = "";
    /**
     * Gate for the five-second map poll. It is true while the robot works or returns to charge,
     * set by button clicks and by type "3" broadcasts.
     */
    private boolean isStartRunnable;
    private SelectDialog mSelectDialog;
    private UpdateBroadCastName updateBroadCastName;
    /**
     * Chooses which screen the camera button opens: true opens MyControlActivity, false opens
     * CameraActivity. It is set in getRobotInfoLantch from the camera module type.
     */
    private boolean isPi;
    private boolean isSuportBattery;
    private boolean isSuportRecharge = true;
    /**
     * Set when the function list contains "totalmap". Only then does initMyView fetch a map before
     * the first poll.
     */
    private boolean isTotalMap;
    private UpdateIMStateBroadCast mIMStateBroadCast;
    /**
     * Pixel size of one grid cell, set by the measure listener. Both stay 0 until the view has
     * been measured, and any Path built before that collapses to zero-size shapes.
     */
    private float mapHeight;
    private float mapWidth;
    private RobotInfo robotInfo;
    /**
     * Slide-in and slide-out layout animations for the remote-control panel. Built once in
     * initMyView.
     */
    private LayoutAnimationController controller;
    private LayoutAnimationController controllerOut;
    /**
     * Repeat the held direction command every two seconds while a direction pad is pressed.
     * stopTimer cancels both and sets them to null.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * True when the function list contains "start" or "pause". initWorkState changes the start and
     * pause buttons only when these allow it.
     */
    private boolean isShowStart;
    private boolean isShowPause;
    private Disposable mNetworkToastDisposable;
    private IntentFilter intentFilter;
    /**
     * One entry per state function, filled by initWorkStateDate in the order the cache lists them.
     * initWorkState takes the first entry whose order sign matches.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Set by the "battery" function sign. It lets initWorkState hide the battery row while offline
     * and show it again otherwise.
     */
    private boolean isBattery = false;
    private boolean isShowFirst = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMyView runs after super.onCreate, which must have set the layout and bound the
        // views. initNetWork runs afterwards, so network banners cannot appear before the map
        // screen is set up.
        super.onCreate(savedInstanceState);
        initMyView();
        initNetWork();
    }

    public void initMyView() {

        isShowTrack = false;
        // Turns the measured view size into the pixel size of one cell. A zero width or height is
        // ignored, so a zero-size measure pass does not wipe an earlier scale.
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int w, int h) {
                if (w != 0 && h != 0) {
                    mapHeight = h / mapCoefficient;
                    mapWidth = w / mapCoefficient;
                }
            }
        });
        mapView.setMapType("1");

        // Closes this screen when another part of the app posts "true" on DELETE_MY_ROBOT while
        // the user is logged in. The subscription is disposed in onDestroy.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String str) throws Exception {
                        if (str != null && str.equals("true")) {
                            if (DalriTroApplication.getLogin()) {
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // 178 of 255 makes the network banner about 70% opaque. The four direction pads start
        // fully transparent, and onTouch raises each to 255 while it is held.
        rlNetworkError.getBackground().setAlpha(178);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        // Requires the extras that launch sets. If the activity is started without them, getExtras
        // returns null and this line throws.
        robotInfo = (RobotInfo) getIntent().getExtras().getSerializable("robotInfo");
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        robotState = robotInfo.getWorkState();
        robotModel = robotInfo.getRobot().getRobotModel();
        // Must run before the module checks below, because they overwrite the camera and battery
        // visibility set by function signs. It must also run before the isTotalMap test, which it
        // sets.
        initFunction();

        // The camera module has the last word: the icon shows unless the module is null or
        // "CA_NULL", even when the "camera" function sign was present.
        if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
            image_camera.setVisibility(View.VISIBLE);
        } else {
            image_camera.setVisibility(View.GONE);
        }

        String name = "";
        // Title order: the user-given device name when non-empty, otherwise the robot's model
        // name, otherwise an empty title.
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            name = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot().getRobotName() != null) {
            name = robotInfo.getRobot().getRobotName();
        }
        tv_title.setText(name);

        // A missing or empty initial state is treated as offline. Any other value leaves "standby"
        // until initWorkState resolves it.
        if (robotState == null || robotState.equals("")) {
            workStateSign = "offline";
        }

        // The battery row is hidden only when suportBattery is exactly "0". A null or any other
        // value shows it.
        if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isSuportBattery = false;
            llElectricity.setVisibility(View.GONE);
        } else {
            isSuportBattery = true;
            llElectricity.setVisibility(View.VISIBLE);
        }

        if (robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            tv_recharge.setVisibility(View.GONE);
        } else {
            tv_recharge.setVisibility(View.VISIBLE);
        }

        // Address fields are overwritten only when the server supplied them. Otherwise deviceIp
        // and devicePort stay null and are sent as null in control beans.
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }

        // setBattery also runs initWorkState, so the first state label and button layout are
        // applied here only when the intent carries a battery value.
        if (robotInfo.getBattery() != null) {
            setBattery(robotInfo.getBattery(), robotState);
        }
        updateModeldialog(robotInfo);

        controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getApplication(),
                        R.anim.translate_dialog_in));
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // The delay is a fraction of the animation length applied to each child in order, not a
        // fixed time.
        controller.setDelay(1.0f); // 这里设置的是延迟，是以后面所进入屏幕的先后顺序而延迟的，而不是时间

        controllerOut = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getApplication(),
                        R.anim.translate_dialog_out));
        controllerOut.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controllerOut.setDelay(1.0f); // 这里设置的是延迟，是以后面所进入屏幕的先后顺序而延迟的，而不是时间

        if (!"36".equals("19")) {
            tv_clean_the_area.setText(getStringValue("CL_CleaningArea") + "/" + "m\u00B2");
            tv_clean_the_time.setText(getStringValue("CL_CleanDuration") + "/min");
        } else {
            tv_clean_the_area.setText(getStringValue("CL_CleaningArea") + " (\u043C2)");
            tv_clean_the_time.setText(getStringValue("CL_CleanDuration") + "(\u043C\u0438\u043D)");
        }

        // Preloads the "unstable" text so the banner reads correctly if it is shown before any
        // network event arrives.
        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
        //注册接收广播
        updateBroadCastName = new UpdateBroadCastName();
        IntentFilter updateIntent = new IntentFilter();
        updateIntent.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCastName, updateIntent);

        //注册接收广播
        updateBroadCast = new UpdateBroadCast();
        IntentFilter update = new IntentFilter();
        update.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        registerReceiver(updateBroadCast, update);


        //注册接收广播
        mIMStateBroadCast = new UpdateIMStateBroadCast();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BoLoUtils.KEYU_CAMERA_STATE_NOTICE);
        registerReceiver(mIMStateBroadCast, stateFilter);

        // First map load. An offline robot can only show its last cleaning record, fetched over
        // the IM channel when "lastcleanrecord" is supported. Any other state asks the device for
        // its live map.
        if (isTotalMap) {
            if (workStateSign.equals("offline")) {
                if (funSigns.contains("lastcleanrecord||")) {
                    getIMMapDate();
                }
            } else {
                getMapDate();
            }
        }

        if (robotInfo.getWorkState() != null) {
            String state = robotInfo.getWorkState();
            // workStateSign here reflects the initWorkState run through setBattery above. Without
            // a battery value it is still "standby" or "offline", so Start is shown and polling
            // stays off.
            if (workStateSign.equals("work") || workStateSign.equals("recharge")) {
                tv_pause.setVisibility(View.VISIBLE);
                tv_start.setVisibility(View.GONE);

                isStartRunnable = true;
            } else {
                isStartRunnable = false;
                tv_pause.setVisibility(View.GONE);
                tv_start.setVisibility(View.VISIBLE);
            }
        }

        // Runs on the scheduler thread and only enqueues a request. Each tick is skipped while
        // isStartRunnable is false, so an idle robot is not polled.
        runnable = new Runnable() {

            @Override
            public void run() {
                if (isVisible && isStartRunnable) {
                    getMapDate();
                }

            }
        };

        executorService = Executors.newScheduledThreadPool(1);
        //把Runnable任务提交给了Executor，并且设置了规定的执行频率
        executorService.scheduleAtFixedRate(runnable, 0, 5, TimeUnit.SECONDS);

    }

    /**
     * Walks the cached function list once. For each entry with a sign it records the sign in
     * funSigns, captures command order signs and button labels, and hands state signs to
     * initWorkStateDate. The switch below then shows the views those functions enable. A null list
     * leaves all defaults. Signs such as "start" and "showcleanarea_fun" take part in both the if
     * chain and the switch.
     */
    public void initFunction() {
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    funSigns += goodFunDate.getFunSign() + "||";
                    //上控制
                    if (goodFunDate.getFunSign().equals("d_up")) {
                        // The last model's order sign wins, even if it is null, and getModel()
                        // must be non-null for direction entries. For models [a, b], directionUp
                        // ends as b's sign.
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionUp = model.getOrderSign();
                        }
                        viewTop.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_down")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionDown = model.getOrderSign();
                        }
                        viewBottom.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_left")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionLeft = model.getOrderSign();
                        }
                        viewLeft.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_right")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionRight = model.getOrderSign();
                        }
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_stop")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionStop = model.getOrderSign();
                        }
                    } else if (goodFunDate.getFunSign().equals("start")) {
                        // Start, pause and charge keep the last non-null order sign, and also
                        // relabel their buttons with the server-supplied order name.
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funStart = model.getOrderSign();
                            }
                            if (model.getOrderName() != null) {
                                tv_start.setText(model.getOrderName());
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("stop")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funStop = model.getOrderSign();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("pause")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funPause = model.getOrderSign();
                            }
                            if (model.getOrderName() != null) {
                                tv_pause.setText(model.getOrderName());
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("charge")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funCharge = model.getOrderSign();
                            }
                            if (model.getOrderName() != null) {
                                tv_recharge.setText(model.getOrderName());
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("showcleanarea_fun") || goodFunDate.getFunSign().equals("showcleantime_fun")) {

                    } else if (goodFunDate.getFunSign().equals("offline")) {
                        // Each state sign adds one row to workStateList. initWorkState later uses
                        // these rows to map a raw device state to a sign and a label.
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("work")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("standby")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finish")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("recharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("charging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("fault")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("upgrading") || goodFunDate.getFunSign().equals("updatesuccessed") || goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("online")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("totalmap")) {
                        isTotalMap = true;
                    }

                    // A second pass over the same sign that turns on the views for optional
                    // features. Unknown signs fall to default and change nothing.
                    switch (goodFunDate.getFunSign()) {
                        //是否更新
                        case "update":
                            // robotInfo is already read from the intent when initMyView calls this
                            // method, so the upgrade prompt check has the data it needs.
                            updateModeldialog(robotInfo);
                            break;
                        //是否显示电量
                        case "battery":
                            isBattery = true;
                            llElectricity.setVisibility(View.VISIBLE);
                            break;
                        //是否有工作状态
                        case "workstate_fun":
                            tv_device_sate.setVisibility(View.VISIBLE);
                            break;
                        //是否有旋转地图
                        case "rotatemap_fun":
                            iv_rotation.setVisibility(View.VISIBLE);
                            break;
                        //是否有遥控器
                        case "direction":
                            image_control.setVisibility(View.VISIBLE);
                            break;
                        //是否显示摄像头
                        case "camera":
                            image_camera.setVisibility(View.VISIBLE);
                            break;
                        case "showcleanarea_fun":
                            rt_clean_area.setVisibility(View.VISIBLE);
                            break;
                        case "showcleantime_fun":
                            rt_clean_time.setVisibility(View.VISIBLE);
                            break;
                        case "start":
                            // isShowStart/isShowPause record the capability so initWorkState may
                            // later swap the buttons. Pause only sets its flag because its button
                            // visibility depends on the current state.
                            isShowStart = true;
                            lt_start.setVisibility(View.VISIBLE);
                            tv_start.setVisibility(View.VISIBLE);
                            break;
                        case "pause":
                            isShowPause = true;
                            break;
                        case "charge":
                            lt_recharge.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds one WorkState from a state function. When there are several models, the last non-null
     * order sign and the last non-null order name win independently. For models [{sign "1", name
     * "A"}, {sign null, name "B"}] the result is sign "1", name "B".
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                if (model.getOrderSign() != null) {
                    workState.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null) {
                    workState.setOrderName(model.getOrderName());
                }
            }
        }
        workStateList.add(workState);
    }

    /**
     * Finds the first WorkState whose order sign equals the raw state, stores its function sign in
     * workStateSign, shows its label and rearranges the controls. An unmatched state changes
     * nothing. Throughout, setSelected(true) acts as a disabled mark: onClick ignores selected
     * start, pause, recharge and control buttons, but only acts on a selected camera button. For
     * example, raw "3" matching {funSign "work", orderSign "3"} hides Start, shows Pause and
     * enables the camera.
     */
    public void initWorkState(String state, TextView tv_device_sate) {
        YRLog.e("状态变化state333=", state);
        YRLog.e("状态变化funSigns333=", funSigns);
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null && workState.getOrderSign().equals(state)) {
                workStateSign = workState.getFunSign();
                tv_device_sate.setText(workState.getOrderName());
                YRLog.e("状态变化workStateSign444=", workStateSign);
                YRLog.e("状态变化workState.getOrderName444=", workState.getOrderName());
                // Offline: Start stays visible but is marked disabled, Pause is hidden, and
                // recharge and remote control are disabled. The camera is also disabled, because
                // its click needs the selected state.
                if (workState.getFunSign().equals("offline")) {
                    //离线
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            lt_start.setVisibility(View.VISIBLE);
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(true);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    image_center.setSelected(false);
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(false);
                } else if (workState.getFunSign().equals("work")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.GONE);
                            image_center.setVisibility(View.GONE);
                            tv_start.setSelected(true);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.VISIBLE);
                            tv_pause.setSelected(false);
                            image_center_pause.setVisibility(View.VISIBLE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("standby")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            tv_pause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(false);
                    image_control.setSelected(false);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("finish")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            tv_pause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(false);
                    image_control.setSelected(false);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.GONE);
                            image_center.setVisibility(View.GONE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.VISIBLE);
                            tv_pause.setSelected(false);
                            image_center_pause.setVisibility(View.VISIBLE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("bpcharging")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            tv_pause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("finishedcharging")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            tv_pause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(true);
                } else if (workState.getFunSign().equals("fault") || workState.getFunSign().equals("lowbattery")) {

                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            tv_pause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(false);
                    image_control.setSelected(false);
                    image_camera.setSelected(true);

                } else if (workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(true);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(true);
                    image_control.setSelected(true);
                    image_camera.setSelected(true);

                } else if (workState.getFunSign().equals("online")) {//未工作
                    if (isShowStart || isShowPause) {
                        if (isShowStart) {
                            tv_start.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            tv_start.setSelected(false);
                        }
                        if (isShowPause) {
                            tv_pause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    } else {
                        lt_start.setVisibility(View.GONE);
                    }
                    tv_recharge.setSelected(false);
                    image_control.setSelected(false);
                    image_camera.setSelected(true);
                }

                // INVISIBLE rather than GONE keeps the battery row's space while offline, so the
                // layout does not shift when the robot comes back.
                if (!workState.getFunSign().equals("offline")) {
                    if (isBattery) {
                        llElectricity.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isBattery) {
                        llElectricity.setVisibility(View.INVISIBLE);
                    }
                }

                // The charging bolt shows only for charging signs. Every other state hides it
                // again, so a stale bolt does not remain.
                if (workState.getFunSign().equals("bpcharging") || workState.getFunSign().equals("charging") || workState.getFunSign().equals("directcharging")) {
                    imgElectricitySrc.setVisibility(View.VISIBLE);
                } else {
                    imgElectricitySrc.setVisibility(View.GONE);
                }

                // Problem states turn the label red with a warning icon.
                // setCompoundDrawablesWithIntrinsicBounds sizes that icon itself, while the normal
                // branch must call setBounds first because setCompoundDrawables uses the
                // drawable's current bounds.
                if (workState.getFunSign().equals("fault") || workState.getFunSign().equals("lowbattery")
                        || workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed")
                        || workState.getFunSign().equals("upgradeunsuccessful")) {
                    tv_device_sate.setTextColor(getResources().getColor(R.color.tv_red));
                    Drawable drawableRight = getResources().getDrawable(R.drawable.device_h);
                    tv_device_sate.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                } else {
                    tv_device_sate.setTextColor(getResources().getColor(R.color.gray_word));
                    Drawable drawable = getResources().getDrawable(R.drawable.device_hd);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_device_sate.setCompoundDrawables(drawable, null, null, null);
                }
                // Stops at the first match, so when two rows share an order sign the earlier cache
                // entry decides the state.
                break;
            }
        }
    }

    /**
     * Shared by both setWorkState overloads and refreshed with the current address and auth code
     * on every send. setState and getMapDate build their own beans instead.
     */
    private ImMessage.ControlBean controlBean;

    /**
     * tv_clean_pause and tv_clean_end are handled by id only. They have no bound fields in this
     * class.
     */
    @OnClick({R.id.image_camera, R.id.tv_start, R.id.tv_pause, R.id.image_center,
            R.id.tv_recharge, R.id.image_control, R.id.image_delet, R.id.iv_red_back, R.id.iv_rotation,
            R.id.iv_clean_record, R.id.tv_clean_pause, R.id.tv_clean_end, R.id.image_center_pause, R.id.image_content_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                // Reopens the main screen first when the preference says it was destroyed, so
                // pressing back does not leave the app without a home screen.
                if (YouRenPreferences.getIsDestroyMain(this)) {
                    MainActivity.launch(this);
                }
                finish();
                break;
            //遥控器显示和隐藏
            case R.id.image_control:
                // A selected control button means the current state forbids remote control, so the
                // tap is ignored. Otherwise the panel flips between the slide-in and slide-out
                // animations.
                if (!image_control.isSelected()) {
                    isShowControl = !isShowControl;
                    if (isShowControl) {
                        rlControlBottom.setVisibility(View.VISIBLE);
                        rlControlBottom.setLayoutAnimation(controller);
                        rlControlBottom.startLayoutAnimation();
                    } else {
                        rlControlBottom.setVisibility(View.GONE);
                        rlControlBottom.setLayoutAnimation(controllerOut);
                        rlControlBottom.startLayoutAnimation();
                    }
                }

                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                rlControlBottom.setLayoutAnimation(controllerOut);
                rlControlBottom.startLayoutAnimation();
                break;
            case R.id.image_camera:
                // Only a selected camera button acts. It is disabled until the info request ends,
                // in onError or onComplete, so repeated taps cannot start parallel requests.
                if (image_camera.isSelected()) {
                    image_camera.setEnabled(false);
                    getRobotInfoLantch();
                }
                break;
            case R.id.iv_clean_record:
                if (robotInfo != null) {
                    PlatFormOptionActivity.launch(this, robotInfo, robotState);
                }
                break;
            case R.id.iv_rotation:
                // The rotation is applied before the wrap: 270 becomes 360 and is set (which looks
                // like 0), then the counter resets so the next tap gives 90.
                roundNum += 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360) roundNum = 0;
                break;

            case R.id.tv_start: //开始工作
                // Start sends mode 100 and resumes polling so the map follows the cleaning run.
                // Offline and upgrade states open the error dialog instead.
                if (!tv_start.isSelected()) {
                    if (!(workStateSign.equals("offline") || workStateSign.equals("upgrading")
                            || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful"))) {
                        mode = 100;
                        setState();
                        isStartRunnable = true;
                    } else {
                        deviveError(workStateSign);
                    }
                }
                break;
            case R.id.image_center_pause:
            case R.id.tv_pause:
                // Pause sends mode 102 with isStop 0, clears DeviceStatusNotifyReq's list and
                // stops polling. The image_center_pause icon shares this path.
                if (!tv_pause.isSelected()) {
                    if (!(workStateSign.equals("offline") || workStateSign.equals("upgrading")
                            || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful"))) {
                        mode = 102;
                        isStop = 0;
                        setState();
                        DeviceStatusNotifyReq.getIntance(MapGeneralActivity.this).cleanList();
                        isStartRunnable = false;
                    } else {
                        deviveError(workStateSign);
                    }
                }
                break;
            case R.id.image_center:
                // The centre icon toggles: unselected sends start, selected sends stop with isStop
                // 0. It checks the state before the selection, unlike the text buttons.
                if (!(workStateSign.equals("offline") || workStateSign.equals("upgrading")
                        || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful"))) {
                    if (!image_center.isSelected()) {
                        mode = 100;
                        setState();
                    } else {
                        mode = 102;
                        isStop = 0;
                        setState();
                        DeviceStatusNotifyReq.getIntance(MapGeneralActivity.this).cleanList();
                        isStartRunnable = false;
                    }
                } else {
                    deviveError(workStateSign);
                }
                break;
            case R.id.tv_recharge: //回充
                // Recharge sends mode 104 and turns polling on so the return trip shows on the
                // map. A selected button means recharge is not allowed in the current state.
                if (!tv_recharge.isSelected()) {
                    if (!(workStateSign.equals("offline") || workStateSign.equals("upgrading")
                            || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful"))) {
                        mode = 104;
                        setState();
                        isStartRunnable = true;
                    } else {
                        deviveError(workStateSign);
                    }
                }
                break;

            case R.id.tv_clean_pause:
                // Same as pause except the clean-end action sets isStop 1. That flag is the only
                // difference the device receives between the two.
                mode = 102;
                isStop = 0;
                setState();
                DeviceStatusNotifyReq.getIntance(MapGeneralActivity.this).cleanList();
                isStartRunnable = false;

                break;
            case R.id.tv_clean_end:
                mode = 102;
                isStop = 1;
                setState();
                DeviceStatusNotifyReq.getIntance(MapGeneralActivity.this).cleanList();
                isStartRunnable = false;
                break;
            case R.id.image_delet:
                rlNetworkError.setVisibility(View.GONE);
                break;
        }
    }

    @OnTouch({R.id.view_left, R.id.view_right, R.id.view_top, R.id.view_bottom})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.view_top:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTop.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_right:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_left:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);
                        UIUtils.Vibrate(this, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The left pad cancels the repeat before sending stop, while the others
                        // send first. All of this runs on the main thread, where the timer's posts
                        // also land.
                        stopTimer();
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionLeft);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Filled from robotInfo only when present and placed in every control bean. Without them the
     * beans carry null address fields.
     */
    private String deviceIp;
    private String devicePort;

    /**
     * Called every two seconds by the held-pad timer. Charging states get a reminder toast,
     * offline and upgrade states get the error dialog, and any other state enqueues command 108
     * with the direction sign. Send results are ignored.
     */
    private void setWorkState(String cmd, String direction) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });
        } else if (workStateSign.equals("offline")) {
            // deviveError chooses its text from workStateSign, not from this argument, so passing
            // robotState does not change the message.
            deviveError(robotState);
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(cmd);
            imRequestValue.setDirection(direction);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

                @Override
                public void onError(YRErrorCode code) {
                }

                @Override
                public void onSuccess(ImMessage<MapDetailInfo> result) {

                }
            });
        }
    }

    /**
     * The release variant: like the two-argument form, but it also tags the request with the
     * direction being released. Its charging reminder comes from a string resource instead of
     * getStringValue.
     */
    private void setWorkState(String cmd, String direction, String tag) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(this, getResources().getString(R.string.请先启动设备));
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(cmd);
            imRequestValue.setDirection(direction);
            imRequestValue.setTag(tag);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

                @Override
                public void onError(YRErrorCode code) {
                }

                @Override
                public void onSuccess(ImMessage<MapDetailInfo> result) {

                }
            });
        }
    }

    /**
     * Builds one request from mode and sends it with a new control bean. For example, mode 102
     * with isStop 1 sends cmd "102", stop = funStop and isStop "1". Mode 100 adds start, mode 104
     * adds charge, and any other mode sends the command number alone. Results are ignored.
     */
    public void setState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(mode + "");
        if (mode == 100) {
            imRequestValue.setStart(funStart);
        } else if (mode == 102) {
            imRequestValue.setStop(funStop);
            imRequestValue.setIsStop(isStop + "");
        } else if (mode == 104) {
            imRequestValue.setCharge(funCharge);
        }

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });

    }

    /**
     * Requests the stored map through the IM queue rather than the device transit channel, with
     * device type "1". initMyView uses it for offline robots. A reply is drawn only if the
     * activity is still alive and carries a value.
     */
    public void getIMMapDate() {
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.addIMSendQueue(imMapBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                    if (message.getValue() != null) {
                        getData(message);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     * 获取地图实时数据
     */
    private void getMapDate() {
        // Command 131 with an empty total asks the device for its current map and track. Both the
        // scheduler and initMyView call it, and the reply goes to getData under the same liveness
        // check.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("131");
        imRequestValue.setTotal("");

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);

        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                    if (message.getValue() != null) {
                        getData(message);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     * Applies one map reply. Area and time update their labels, the charger marker is placed or
     * hidden, and a present map rebuilds every map Path and the obstacle bounds. A present track
     * rebuilds the path and heading. Finally everything is pushed to the view. Fields the reply
     * omits keep their previous values.
     */
    private void getData(ImMessage<ImRequestValue> message) {
        if (message.getValue().getClearArea() != null && !message.getValue().getClearArea().equals("")) {
            tv_area.setText(message.getValue().getClearArea());
        }
        if (message.getValue().getClearTime() != null && !message.getValue().getClearTime().equals("")) {
            try {
                // The time arrives in seconds and DateUtils.toMinute formats it. A non-numeric
                // value is printed and ignored, leaving the old text.
                long seconds = Long.parseLong(message.getValue().getClearTime());
                tv_start_time.setText(DateUtils.toMinute(seconds));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Expects "x,y" with both values positive. "12.5,30" places the charger, and "0,30" hides
        // it. "abc,1" throws NumberFormatException and "5," yields a single element because split
        // drops trailing empty strings, so strs[1] throws; both are caught and leave the marker as
        // it was.
        if (message.getValue() != null && message.getValue().getChargerPos() != null && message.getValue().getChargerPos().contains(",")) {
            try {
                String[] strs = message.getValue().getChargerPos().split(",");
                float x = Float.parseFloat(strs[0]);
                float y = Float.parseFloat(strs[1]);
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

        if (message.getValue().getMap() != null && !message.getValue().getMap().equals("")) {
            byte[] bytes = Base64Util.decode(message.getValue().getMap());
            // Only a decoded map longer than 9 bytes whose first byte is 0 is rebuilt. The 9-byte
            // header is skipped and the rest is expanded, and any other payload leaves the
            // previous map drawn.
            if (bytes.length > 9 && bytes[0] == 0) {  //map 是否压缩
                byte[] b_img = new byte[bytes.length - 9];
                System.arraycopy(bytes, 9, b_img, 0, bytes.length - 9);
                byte[] srcBytes = upcompress(b_img, b_img.length);
                // The lists and Paths are cleared before the rebuild so each reply replaces the
                // last map instead of adding to it. pathLine is left alone here because the track
                // section handles it.
                pointEmptyList.clear();
                pointObstacleList.clear();
                pointObstacleScaleList.clear();
                pathObstacle.reset();
                pathDeletePoint.reset();
                pathEmpty.reset();

                getFloatPointList(srcBytes);

                // The bounds come from obstacle cells only, starting at the first cell and
                // widening as each cell is visited.
                if (pointObstacleScaleList.size() > 0) {//设置最大最小值
                    view_min_x = pointObstacleScaleList.get(0).x;
                    view_min_y = pointObstacleScaleList.get(0).y;
                    view_max_x = pointObstacleScaleList.get(0).x;
                    view_max_y = pointObstacleScaleList.get(0).y;
                    for (int i = 0; i < pointObstacleScaleList.size(); i++) {
                        if (pointObstacleScaleList.get(i).x > view_max_x) {
                            view_max_x = pointObstacleScaleList.get(i).x;
                        }
                        if (pointObstacleScaleList.get(i).x < view_min_x) {
                            view_min_x = pointObstacleScaleList.get(i).x;
                        }
                        if (pointObstacleScaleList.get(i).y > view_max_y) {
                            view_max_y = pointObstacleScaleList.get(i).y;
                        }
                        if (pointObstacleScaleList.get(i).y < view_min_y) {
                            view_min_y = pointObstacleScaleList.get(i).y;
                        }

                        // For each obstacle cell, each of its four neighbours is either an
                        // obstacle, empty, or unknown (in neither list). From that pattern, half-
                        // or quarter-cell rectangles are added to pathDeletePoint on the sides
                        // facing open space, so walls are trimmed toward the room. Every
                        // List.contains scans linearly, so the cost grows with the square of the
                        // cell count, up to 10000 cells per reply.
                        if (pointObstacleList.size() > i) {
                            if (!pointEmptyList.contains(pointObstacleList.get(i))) {   //检测该点是否为空
                                // First pass, four mirror cases: an unknown cell on one side and
                                // an empty cell on the opposite side. For obstacle (5,5) with
                                // (4,5) unknown and (6,5) empty, deletePointRight trims the half
                                // from x 5 to 5.5, the side facing the empty cell.
                                if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)))
                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))
                                        && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {   //左边是否为障碍物  右边空
                                    deletePointRight(i);
                                } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)))
                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))
                                        && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {   //右边是否为障碍物 左边空
                                    deletePointLeft(i);
                                } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)))
                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))
                                        && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {    //上面是否为障碍物 下边空
                                    deletePointBottom(i);
                                } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)))
                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                        && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {    //下边是否为障碍物 上边空
                                    deletePointTop(i);
                                }

                                // Second pass, which can add to the first. A cell with no obstacle
                                // neighbour is an isolated point and is trimmed as a whole.
                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))
                                        && (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) && (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)))) {  //删除点四边全空
                                    deletePointAll(i);
                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {  //左右是空
                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {   //上面有 下面障碍物
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {

                                            deletePointRight(i);
                                        } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointLeft(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointRight(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointRight(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointLeft(i);
                                        } else {
                                            deletePointRight(i);
                                        }
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) { //下面有  上面障碍物
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointRight(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointRight(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointLeft(i);
                                        } else {
                                            deletePointRight(i);
                                        }
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {   //上下是障碍物
                                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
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

                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) { //上下是空
                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {   //左边有 右边障碍物
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {

                                            deletePointTop(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointBottom(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointTop(i);
                                        } else {
                                            deletePointTop(i);
                                        }
                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) { //左边空 右边障碍物
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointBottom(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            deletePointBottom(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointTop(i);
                                        } else {
                                            deletePointTop(i);
                                        }

                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                        //左右都有障碍物
                                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i); //默认删除上面
                                            } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointBottom(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                            deletePointBottom(i);
                                        } else {
                                            deletePointTop(i);
                                        }

                                    } else {   //上下都空
                                        deletePointTop(i);
                                    }
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                    deletePointRight2Bottom(i);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                    deletePointLeft2Bottom(i);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointRight2Top(i);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointLeft2Top(i);
                                } else {
                                    if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)))
                                        deletePointRight(i);
                                    if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)))
                                        deletePointLeft(i);
                                    if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)))
                                        deletePointBottom(i);
                                    if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)))
                                        deletePointTop(i);
                                }
                            }
                        }

                    }
                }
            }

        }


        if (message.getValue().getTrack() != null && !message.getValue().getTrack().equals("")) {
            // Track bytes after the first four are (x, y) pairs as signed Java bytes, so values
            // above 127 read as negative. The loop bound requires both bytes of a pair, so with 9
            // bytes the pairs at 4–5 and 6–7 are used and byte 8 is dropped. robotX/robotY end as
            // the last pair even when no path is built.
            byte[] bytes = Base64Util.decode(message.getValue().getTrack());
            pointTrackList.clear();
            pathLine.reset();
            mDegree = 0;
            Point point = new Point();
            if (bytes.length > 0) {
                for (int i = 4; i + 1 <= bytes.length - 1; i = i + 2) {
                    robotX = bytes[i];
                    robotY = bytes[i + 1];
                    if (isShowTrack) {
                        // point starts at (0,0), so the first track point gets a moveTo, and so
                        // does any point after an exact (0,0) point. Every point then extends the
                        // line.
                        if (point.x == 0 && point.y == 0) {
                            pathLine.moveTo(robotX * mapWidth, robotY * mapHeight);
                        }
                        pathLine.lineTo(robotX * mapWidth, robotY * mapHeight);
                        point.set(robotX, robotY);
                        pointTrackList.add(new Point(robotX, robotY));
                    }
                }
            }
            // Heading compares the last point with the one before it. With y growing downward, 0
            // faces smaller y, 90 larger x, 180 larger y and 270 smaller x. (5,5)→(6,5) gives 90
            // and (5,5)→(5,7) gives 180. (5,5)→(6,7) has atan2 of about 63.4° and gives 180. Exact
            // angles of 135, -45 or -135 fall in no range and keep 0.
            if (isShowTrack && pointTrackList.size() >= 2) {
                float x = pointTrackList.get(pointTrackList.size() - 2).x;
                float y = pointTrackList.get(pointTrackList.size() - 2).y;
                if (robotY == y) {
                    if (robotX > x) {
                        mDegree = 90;
                    } else if (robotX == x) {
                        mDegree = 0;
                    } else {
                        mDegree = 270;
                    }
                } else if (robotX == x) {
                    if (robotY > y) {
                        mDegree = 180;
                    } else {
                        mDegree = 0;
                    }
                } else {
                    double jiaodu = Math.atan2(robotY - y, robotX - x) * 180 / Math.PI;
                    if (jiaodu <= 45 && jiaodu > 0 || jiaodu < 0 && jiaodu > -45) {
                        mDegree = 90;
                    } else if ((jiaodu > 45 && jiaodu < 90) || (jiaodu < 135 && jiaodu > 90)) {
                        mDegree = 180;
                    } else if ((jiaodu > 135 && jiaodu < 180) || jiaodu > -180 && jiaodu < -135) {
                        mDegree = 270;
                    } else if ((jiaodu < -45 && jiaodu > -90) || (jiaodu < -90 && jiaodu > -135)) {
                        mDegree = 0;
                    }
                }


            }
        }
        // Sent after every reply, even when only area or time changed. In that case the view
        // receives the Paths from the last map and track.
        mapView.setPathObstacle(pathEmpty, pathObstacle, pathDeletePoint, pathLine, mDegree, robotX, robotY, view_max_x, view_min_x, view_max_y, view_min_y, isShowTrack, pathObstacleLine);
    }

    //遥控器设备状态提示框
    private void deviveError(String errorText) {
        // One dialog is reused for every state error, with its text chosen from workStateSign. For
        // any sign other than fault, offline or upgrade states, the dialog shows whatever text it
        // was last given.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(MapGeneralActivity.this, 0.8f);
        }
        mSelectDialog.show();
        if (workStateSign.equals("fault")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotHasProblem"));
        } else if (workStateSign.equals("offline")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }
        mSelectDialog.setSinleButton(true);

        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case SelectDialog.DIALOG_CONFIRM:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 地图模型数据转换
     *
     * @param object_info
     */
    private void getFloatPointList(byte[] object_info) {
        // Each byte holds four 2-bit cells, high bits first, and 25 bytes make one row, so rows
        // are 100 cells wide. The 2500-byte buffer from upcompress gives 100 rows. Pair 00 is
        // unknown and skipped, 01 is an obstacle, and 10 or 11 is empty. For byte 0x64 (0110
        // 0100), column 0 is an obstacle, 1 empty, 2 an obstacle and 3 unknown.
        int l = 0;
        int k = 0;
        for (int j = 0; j < object_info.length; j++) {
            if (j > 0 && j % 25 == 0) {
                k++;
                l = 0;
            }
            for (int h = 7; h > 0; h = h - 2) {
                // Shift binds tighter than &, so this reads bit h and bit h-1. Sign extension of
                // negative bytes does not matter because & 1 keeps only the shifted bit.
                int a = object_info[j] >> h & 1;
                int b = object_info[j] >> h - 1 & 1;
                if (b > 0 || a > 0) {
                    if (a == 0 && b == 1) {

                        if ("1".equals("2")) {
                            pathEmpty.addRect((l - 0.5f) * mapWidth, (k - 0.5f) * mapHeight, (l + 0.5f) * mapWidth, (k + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l - 0.5f) * mapWidth, (k - 0.5f) * mapHeight, (l) * mapWidth, (k) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l) * mapWidth, (k) * mapHeight, (l + 0.5f) * mapWidth, (k + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l - 0.5f) * mapWidth, (k) * mapHeight, (l) * mapWidth, (k + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l) * mapWidth, (k - 0.5f) * mapHeight, (l + 0.5f) * mapWidth, (k) * mapHeight, Path.Direction.CCW);
                        } else {
                            // Every obstacle also gets a full square in pathEmpty, plus four
                            // squares 0.4 cell wide around a 0.1 gap at its centre. With mapWidth
                            // 8 and l = 10, the full square spans 76–84 px and the top-left
                            // quadrant spans 76.4–79.6 px.
                            pathEmpty.addRect((l - 0.5f) * mapWidth, (k - 0.5f) * mapHeight, (l + 0.5f) * mapWidth, (k + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l - 0.45f) * mapWidth, (k - 0.45f) * mapHeight, (l - 0.05f) * mapWidth, (k - 0.05f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l + 0.05f) * mapWidth, (k + 0.05f) * mapHeight, (l + 0.45f) * mapWidth, (k + 0.45f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l - 0.45f) * mapWidth, (k + 0.05f) * mapHeight, (l - 0.05f) * mapWidth, (k + 0.45f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((l + 0.05f) * mapWidth, (k - 0.45f) * mapHeight, (l + 0.45f) * mapWidth, (k - 0.05f) * mapHeight, Path.Direction.CCW);

                        }

                        pointObstacleList.add(new Point(l, k));
                        pointObstacleScaleList.add(new Point(l, k));

                    } else {

                        pathEmpty.addRect((l - 0.5f) * mapWidth, (k - 0.5f) * mapHeight, (l + 0.5f) * mapWidth, (k + 0.5f) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(l, k));
                    }
                }
                // Advances the column after every 2-bit pair, including unknown ones, so unknown
                // cells still take up their grid positions.
                l++;
            }
        }
    }


    /**
     * Trims the left half of obstacle i, from half a cell left of its centre to the centre, over
     * the cell's full height.
     */
    private void deletePointLeft(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        }

    }

    /**
     * Trims the right half of obstacle i, from its centre to half a cell right, over the full
     * height.
     */
    private void deletePointRight(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        }

    }

    /**
     * Trims the top half of obstacle i, from half a cell above its centre down to the centre, over
     * the full width.
     */
    private void deletePointTop(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
        }

    }

    //bottom
    private void deletePointBottom(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);

        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.55f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.55f) * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);

        }


    }

    /**
     * Trims the whole square of obstacle i, used for cells with no obstacle neighbour.
     */
    private void deletePointAll(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.55f) * mapWidth, (pointObstacleList.get(i).y - 0.55f) * mapHeight, (pointObstacleList.get(i).x + 0.55f) * mapWidth, (pointObstacleList.get(i).y + 0.55f) * mapHeight, Path.Direction.CCW);
        }

    }

    /**
     * Trims the upper-right quarter of obstacle i, toward an empty diagonal between a right and an
     * upper wall neighbour.
     */
    private void deletePointRight2Top(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);

        }

    }

    /**
     * Trims the lower-right quarter of obstacle i, toward an empty diagonal between a right and a
     * lower wall neighbour.
     */
    private void deletePointRight2Bottom(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);
        }

    }

    /**
     * Trims the upper-left quarter of obstacle i, toward an empty diagonal between a left and an
     * upper wall neighbour.
     */
    private void deletePointLeft2Top(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
        }

    }

    /**
     * Trims the lower-left quarter of obstacle i, toward an empty diagonal between a left and a
     * lower wall neighbour.
     */
    private void deletePointLeft2Bottom(int i) {
        if ("1".equals("1")) {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        } else {
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);
        }
    }

    /**
     * Run-length expansion into a fixed 2500-byte buffer, zero-filled past the decoded data, so
     * short input reads as unknown cells. A byte whose top two bits are set is a count byte. Its
     * low six bits are appended to k as a base-64 digit, and the next data byte is written k
     * times. [0xC3, 0x55] writes 0x55 three times, and [0xC1, 0xC2, 0x55] gives k = 64 + 2 = 66
     * copies.
     */
    private byte[] upcompress(byte[] srcBytes, int srcLen) {
        byte[] destBytes = new byte[2500];
        int i, j;
        i = 0;
        j = 0;
        int k = 0;
        while (i < srcLen) {
            if ((srcBytes[i] & 0xC0) == 0xC0)
                k = (k << 6) + (srcBytes[i] & 0x3F);
            else {
                // A count of 0, as after a lone 0xC0, writes the data byte once. Writes stop at
                // the buffer end, and a count byte left at the end of the input is dropped.
                if (k != 0) {
                    int l;
                    for (l = 0; l < k && j < destBytes.length; ++l) {
                        destBytes[j] = srcBytes[i];
                        ++j;
                    }
                    k = 0;
                } else if (j < destBytes.length) {
                    destBytes[j] = srcBytes[i];
                    ++j;
                }
            }
            ++i;
        }
        return destBytes;
    }

    //接收当前设备状态信息
    public class UpdateIMStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String currentDeviceId = intent.getStringExtra("deviceId");
            String state = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");
            if (currentDeviceId != null && currentDeviceId.equals(deviceId)) {
                setBattery(battery, state);
            }
        }
    }

    /**
     * Sets the battery icon and percentage, then resolves the state. The value must parse as an
     * int or this throws. Bands: 0–20, 21–40, 41–60, 61–80, and anything else (above 80 or
     * negative) gets the full icon, so 55 shows the 60% icon.
     */
    public void setBattery(String battery, String state) {
        if (battery != null && !battery.equals("")) {
            int bat = Integer.parseInt(battery);
            Drawable leftDrawable = null;
            if (bat >= 0 && bat <= 20) {
                leftDrawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < bat && bat <= 40) {
                leftDrawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < bat && bat <= 60) {
                leftDrawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < bat && bat <= 80) {
                leftDrawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                leftDrawable = getResources().getDrawable(R.drawable.device_ten);
            }
            imgElectricity.setImageDrawable(leftDrawable);
            tv_electricity.setText(battery + "%");
        }
        // A missing state becomes "0" and still runs initWorkState, so it changes the screen only
        // if some state function uses "0" as its order sign.
        if (state == null || state.equals("")) {
            state = "0";
        }
        if (state != null) {
            YRLog.e("状态变化state222=", state);
            initWorkState(state, tv_device_sate);
        }
    }

    /**
     * Two sources share one banner. The RxBus head-over-time stream shows "unstable" on true and
     * hides it on false. The connectivity receiver shows "no internet" for type 1 and hides it
     * otherwise. The latest event wins, and image_delet also hides it.
     */
    private void initNetWork() {
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean isNetwork) throws Exception {
                        if (isNetwork) {
                            rlNetworkError.setVisibility(View.VISIBLE);
                            textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                        } else {
                            rlNetworkError.setVisibility(View.GONE);
                        }
                    }
                });
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int type) {
                if (type == 1) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getStringValue("COM_NoInternetDetected"));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Refreshes robotInfo from the server and reapplies battery and state. Error code 1002 posts
     * SET_CURRENT_ROBOT, closes every activity except the main one and restarts the app's launch
     * activity with CLEAR_TOP before finishing.
     */
    public void getRobotInfo() {
        DeviceInforApi.getRobotInfo("MapGeneralActivity", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> call) {
                if (call.getData() != null && !ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                    RobotInfo robotInfo = call.getData();
                    MapGeneralActivity.this.robotInfo = robotInfo;
                    String state = robotInfo.getWorkState();
                    String battery = robotInfo.getBattery();
                    setBattery(battery, state);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                if (code.getErrorCode() == 1002) {
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Progress dialog for the camera info request. It is created on subscribe and cleared in
     * onComplete or onDestroy.
     */
    private LoadDialog loadDialog;

    /**
     * Fetches fresh robot info before opening the camera screen. The network call runs on the io
     * scheduler with results on the main thread, and after 10 seconds it fails with a timeout that
     * reaches onError and shows "network timed out".
     */
    private void getRobotInfoLantch() {
        DeviceConnectApi.getInstans().getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDialog = new LoadDialog(MapGeneralActivity.this);
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> infor) {
                            // On success the camera module chooses the screen. "CA_HI3518_N", or
                            // "CA_HI3518_P" below Android 5.0, goes to CameraActivity. "CA_R16_P"
                            // below 5.0 only shows a toast. Every other module, including
                            // "CA_HI3518_P" on 5.0 or later, goes to MyControlActivity. A null or
                            // "CA_NULL" module does nothing.
                            if (infor.isResultOk() && infor.getData() != null) {
                                robotInfo = infor.getData();
                                if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
                                    if (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_N")
                                            || (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                                        isPi = false;
                                        requestPermission();
                                    } else if (robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                        isPi = true;
                                        NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("CL_CMA_CameraSupport5"));
                                    } else {
                                        isPi = true;
                                        requestPermission();
                                    }
                                }
                            } else if (infor.getCode() != null && infor.getCode().equals("1002")) {
                                RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                                DalriTroApplication.getInstance().destroyNoMainActivity();
                                Intent intent = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getPackageName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Re-enables the camera button that the click disabled. The dialog is
                        // dismissed but kept, and onComplete, which clears it, does not follow an
                        // error.
                        image_camera.setEnabled(true);
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("COM_NetworkTimedOut"));
                    }

                    @Override
                    public void onComplete() {
                        image_camera.setEnabled(true);
                        if (loadDialog != null) {
                            if (loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            loadDialog.cancel();
                            loadDialog = null;
                        }
                    }
                });
    }

    /**
     * From Android 6.0, storage, microphone and camera must all be granted before the chosen
     * camera screen opens. This screen closes once it opens. Otherwise a dialog offers the system
     * request with code 1, whose result returns through onRequestPermissionsResult. Below 6.0
     * these permissions are granted at install, so the screen opens at once.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPermissionList)) {
                if (isPi) {
                    // The current area and time labels are passed as CharSequences so the next
                    // screen can show the same figures.
                    MyControlActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
                } else {
                    CameraActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
                }
                finish();
            } else {
                new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority")).setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MapGeneralActivity.this, mPermissionList, 1);
                    }
                }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        } else {
            if (isPi) {
                MyControlActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
            } else {
                CameraActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
            }
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        final String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPermissionList)) {
            if (isPi) {
                MyControlActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
            } else {
                CameraActivity.launch(this, deviceId, robotInfo, tv_area.getText(), tv_start_time.getText());
            }
            finish();
        } else {

            new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority")).setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(MapGeneralActivity.this, mPermissionList, 1);
                }
            }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens EasyPermissions' settings dialog so the user can grant the permissions from the
        // system app settings.
        new AppSettingsDialog.Builder(this).build().show();
    }

    private class UpdateBroadCastName extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null name is ignored. An empty name falls back to the robot's model name, and an
            // empty title is set if there is none.
            if (intent.getStringExtra("deviceName") != null) {
                String name = intent.getStringExtra("deviceName");
                if (name.equals("")) {
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_title.setText(name);
                    }
                } else {
                    tv_title.setText(name);
                }
            }
        }
    }

    //接收通知
    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceIds = intent.getStringExtra("deviceId");
            if (type != null && deviceIds.equals(deviceId)) {
                if (type.equals("1")) {
                    //清扫面积
                    String clear_area = intent.getStringExtra("clean_area");
                    if (!clear_area.equals("")) {
                        tv_area.setText(clear_area);
                    }
                    //清扫时长
                    String clear_time = intent.getStringExtra("clean_time");
                    if (!clear_time.equals("")) {
                        try {
                            long seconds = Long.parseLong(clear_time);
                            if (tv_start_time != null) {
                                tv_start_time.setText(DateUtils.toMinute(seconds));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("2")) {
                    // Changes only the sign, not the label or buttons. The start, pause and
                    // recharge handlers then let clicks through, and deviveError would show the
                    // fault text.
                    workStateSign = "fault";
                } else if (type.equals("3")) {
                    String state = intent.getStringExtra("workState");
                    String battery = intent.getStringExtra("battery");
                    robotState = state;
                    // setBattery runs initWorkState first, so the test below sees the sign for the
                    // new state when it matched. Polling and the start/pause swap follow that
                    // sign, limited to buttons the function list offers.
                    setBattery(battery, robotState);
                    if (workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge")) {
                        isStartRunnable = true;
                        if (funSigns.contains("pause||"))
                            tv_pause.setVisibility(View.VISIBLE);
                        if (funSigns.contains("start||"))
                            tv_start.setVisibility(View.GONE);
                    } else {
                        isStartRunnable = false;
                        if (funSigns.contains("pause||"))
                            tv_pause.setVisibility(View.GONE);
                        if (funSigns.contains("start||"))
                            tv_start.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Shows the upgrade prompt when the robot is not shared ("1"), the server marks an update as
     * needed, and the stored firmware version is non-null and differs from the current one. Either
     * button stores the current version, so the prompt does not return for that version. Sharing
     * is read from the field while the update data comes from the argument.
     */
    public void updateModeldialog(RobotInfo robotInfor) {
        if (robotInfo.getIsShare() == null || !robotInfo.getIsShare().equals("1")) {
            String firmware = YouRenPreferences.getFirmwareUpdate(this, deviceId);
            if (robotInfor.getUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate().equals("1")
                    && firmware != null && robotInfor.getFirmwareVer() != null && !firmware.equals(robotInfor.getFirmwareVer())) {

                if (null == mUpdateDialog) {
                    mUpdateDialog = new SelectDialog(MapGeneralActivity.this, 0.8f);
                }
                mUpdateDialog.show();
                mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
                mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        switch (index) {
                            case SelectDialog.DIALOG_DISMISS: //取消
                                mUpdateDialog.dismiss();
                                YouRenPreferences.setFirmwareUpdate(MapGeneralActivity.this, deviceId, robotInfor.getFirmwareVer());
                                break;
                            case SelectDialog.DIALOG_CONFIRM: //确定
                                YouRenPreferences.setFirmwareUpdate(MapGeneralActivity.this, deviceId, robotInfor.getFirmwareVer());
                                String funDefine = "";
                                if (robotInfor.getFunDefine() != null) {
                                    funDefine = robotInfor.getFunDefine();
                                }
                                // The update screen is told whether the robot is on a charging
                                // sign. Standby, work and every other sign pass false.
                                boolean isCharging = false;
                                if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging") || workStateSign.equals("bpcharging")
                                        || workStateSign.equals("directcharging")) {
                                    isCharging = true;
                                }
                                UpdateVersionActivity.launch(MapGeneralActivity.this, deviceId, robotInfor.getRobot().getRobotId(), robotModel, authCode, isCharging, funDefine);
                                mUpdateDialog.dismiss();
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * On the first press this creates a timer and a task bound to this direction. The task posts
     * setWorkState to the main thread at once and then every 2000 ms. If the task is already
     * scheduled, as when a second pad is pressed before the first is released, schedule throws
     * IllegalStateException. That exception is caught, and the first direction keeps repeating.
     */
    public void startInstruction(String direction) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction);
                        }
                    });
                }
            };
        }
        try {
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束定时器
     */
    private void stopTimer() {
        // A cancelled Timer cannot be reused, so both references are cleared and the next press
        // builds new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The map view is released before super.onDestroy, while the view is still attached.
        if (mapView != null) {
            mapView.release();
        }
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // shutdownNow stops future polls, and isStartRunnable is cleared so a tick already running
        // skips its request.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
        //网络错误提示
        if (null != mNetworkToastDisposable) {
            mNetworkToastDisposable.dispose();
            mNetworkToastDisposable = null;
        }
        isStartRunnable = false;

        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        // Each receiver was registered once during onCreate and is unregistered here.
        // unregisterReceiver throws for a receiver that is not registered, so all four must have
        // been registered.
        unregisterReceiver(updateBroadCast);
        unregisterReceiver(mIMStateBroadCast);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updateBroadCastName);
        // Dialogs still showing when the activity is destroyed would leak their windows, so they
        // are dismissed here.
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
                mSelectDialog.cancel();
            }
        }
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog.cancel();
            }
        }
        // Cancels any held-pad repeat so no direction command is sent after the screen is gone.
        stopTimer();
    }

    private SelectDialog mUpdateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_general;
    }

    /**
     * 控制暂停和开始的隐藏和显示
     */
    public void initShowHide() {
        if (tv_start.getVisibility() == View.VISIBLE || tv_pause.getVisibility() == View.VISIBLE) {
            lt_start.setVisibility(View.VISIBLE);
        } else {
            lt_start.setVisibility(View.GONE);
        }
    }

}
