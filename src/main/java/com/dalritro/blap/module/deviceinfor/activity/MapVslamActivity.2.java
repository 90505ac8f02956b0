/*
 * Builds a robot's map screen from the RobotInfo passed in the launching Intent. initMyView
 * derives capability flags, work type and the device title from that object's string fields, and
 * wires the ESMapView with listeners that keep the LocationView markers aligned with map pan and
 * zoom. It subscribes to RxBus events that close the screen when the robot is deleted or reload
 * the map after editing, and registers three broadcast receivers for name changes, area updates
 * and IM state pushes. A single-thread scheduler then polls the map every five seconds, but only
 * while both isVisible and isStartRunnable are true; isStartRunnable is set from the robot's work
 * state.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.MoveChangedListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.ParamBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_electricity_src)
    ImageView img_electricity_src;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    //定点清扫
    @BindView(R.id.tv_map_point)
    TextView tv_map_point;
    //地图设置
    @BindView(R.id.tv_map_set)
    TextView tv_map_set;
    //清扫设置
    @BindView(R.id.tv_clean_set)
    TextView tv_clean_set;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_pause)
    TextView tv_pause;

    private Animation animation;
    private Bitmap cacheBitmap;
    /**
     * Addressing for outgoing control messages: initMyView fills in the device IP, port and auth
     * code, and uses the device id as the target.
     */
    private ImMessage.ControlBean controlBean;
    private LayoutAnimationController controller;
    private LayoutAnimationController controllerOut;
    private String deviceIp;
    private String devicePort;
    private Disposable disposableEditMapFinish;
    private VoiceExtparm extParamBean;
    private boolean isHadWork;
    private boolean isShare;
    private boolean isStartRunnable;
    private boolean isSuportBattery;
    private boolean isSupportLocation;
    private boolean isTotalMap;
    private Disposable mDisposable;
    private UpdateIMStateBroadCast mIMStateBroadCast;
    /**
     * Map size in mapCoefficient-pixel units. Whenever the map view reports a nonzero measured
     * size, both values are forced to the smaller of the two.
     */
    private float mapHeight;
    private float mapWidth;
    private RobotInfo robotInfo;
    private String robotState;
    private UpdateBroadCast updateBroadCast;
    private UpdateBroadCastName updateBroadCastName;
    /**
     * Last nonzero measured pixel size of the map view; zero until the first real layout arrives.
     */
    private int viewHeight;
    private int viewWidth;
    private String deviceId = "";
    private String authCode = "";
    private String robotModel = "";
    /**
     * Starts as "standby" and becomes "offline" in initMyView when the robot info has no work
     * state. The initial map load and the start/pause buttons branch on this value.
     */
    private String workStateSign = "standby";
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;
    /**
     * Together with isStartRunnable, this gates every scheduled map fetch; the shown code only
     * ever sets it to true.
     */
    private boolean isVisible = true;
    private boolean isShowTrack = false;
    /**
     * Divisor that turns measured pixels into map units. For example, a 1080x1500 view gives 10.8
     * and 15.0, and both are then clamped to 10.8.
     */
    private float mapCoefficient = 100.0F;
    private String funSigns = "";
    private int workType = 0;
    /**
     * Markers overlaid on the map. The coordinate listener applies each pan and zoom to all of
     * them, while the move listener animates only the first one.
     */
    private List<LocationView> locationViews = new ArrayList<>();
    private String funDefine = "";
    private Gson mGson = new Gson();
    /**
     * Stays "150" unless the robot's param JSON parses, in which case it takes ParamBean's mapDis.
     */
    private String mapDis = "150";
    private boolean isCloseTouch = false;
    /**
     * Set back to true every time a map-editing-finished event arrives, just before the map is
     * fetched again.
     */
    private boolean isNeedGetMap = true;

    /**
     * Must run after the views are bound, since it touches bound fields at once. It requires a
     * "robotInfo" Serializable extra with a non-null robot and modules; a missing extra makes the
     * later dereferences throw.
     */
    public void initMyView() {

        UIUtils.getScreenSize();
        isShowTrack = false;
        if ("36".equals("11")) {
            rlView.setBackgroundColor(getResources().getColor(R.color.map_laser_bj));
        }

        tv_tip.setText(getStringValue("CL_Map_ClickOnMapToStartSpotCleaning"));
        isCloseTouch = true;
        mapView.setCloseTouch(isCloseTouch);
        //默认旋转
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                // Zero sizes are skipped, so the map units keep their previous values until a real
                // layout arrives.
                if (width != 0 && height != 0) {
                    mapHeight = height / mapCoefficient;
                    mapWidth = width / mapCoefficient;
                    // Clamping to the smaller side keeps the map area square. For example,
                    // 1080x1920 gives 10.8 and 19.2, and both become 10.8.
                    if (mapHeight > mapWidth) {
                        mapHeight = mapWidth;
                    } else {
                        mapWidth = mapHeight;
                    }
                    viewWidth = width;
                    viewHeight = height;
                }
            }
        });

        mapView.setMapType("2");

        mapView.setCoordinateListener(new CoordinateListener() {
            @Override
            public void onListener(float translationX, float translationY, float argScale) {
                YRLog.e("地图点击事件 CoordinateListener", "地图点击事件");
                if (locationViews != null && locationViews.size() > 0) {
                    for (LocationView locationView : locationViews) {
                        locationView.setScaleX(argScale);
                        locationView.setScaleY(argScale);
                        // Translation is multiplied by the scale so markers follow the scaled map.
                        // For example, a translation of 20 at scale 1.5 moves a marker by 30
                        // pixels.
                        locationView.setTranslationX(translationX * argScale);
                        locationView.setTranslationY(translationY * argScale);
                        locationView.setScale(argScale);
                    }
                }

            }
        });

        mapView.setMoveChangedListener(new MoveChangedListener() {
            @Override
            public void onMoveChanged() {
                // The size check avoids get(0) throwing when no marker has been added yet.
                if (locationViews.size() > 0) {
                    locationViews.get(0).startAnimation();
                }
            }
        });

        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // The screen finishes only when the payload is exactly "true" and the user is
                // logged in; any other payload is ignored.
                if (s != null && s.equals("true") && DalriTroApplication.getLogin()) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        // Each edit-finished event resets isNeedGetMap and fetches the map at once, regardless of
        // the polling gate.
        disposableEditMapFinish = RxBus.get().toFlowable(BoLoUtils.MAP_EDITINGMAP_FINISH).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                isNeedGetMap = true;
                getMapDate();
            }
        });


        // 178 of 255 leaves the error banner about 70% opaque; the four direction arrows get fully
        // transparent backgrounds (alpha 0).
        rlNetworkError.getBackground().setAlpha(178);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        robotInfo = (RobotInfo) getIntent().getExtras().getSerializable("robotInfo");
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        robotState = robotInfo.getWorkState();

        robotModel = robotInfo.getRobot().getRobotModel();

        // IP and port are copied only when present. Otherwise the fields stay null and are passed
        // to controlBean as null.
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }

        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }

        // An existing controlBean is reused; only its addressing fields are overwritten.
        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);

        // isShare is only ever set to true here and is never reset, so its default of false means
        // "not shared".
        if (robotInfo.getIsShare() != null && robotInfo.getIsShare().equals("1")) {
            isShare = true;
        }

        if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
            funDefine = robotInfo.getFunDefine();

            // funDefine is read as a string of flag characters: a "1" at index 15 (the 16th
            // character) enables location support. For example, "0000000000000001" sets the flag,
            // while strings shorter than 16 characters leave it false.
            if (funDefine.length() >= 16 && (funDefine.substring(15, 16)).equals("1")) {
                isSupportLocation = true;
            }

        }

        if (robotInfo.getParam() != null && !robotInfo.getParam().equals("")) {

            // If the param JSON is malformed, the exception is printed and mapDis keeps its
            // default of "150".
            try {
                ParamBean paramBean = mGson.fromJson(robotInfo.getParam(), new TypeToken<ParamBean>() {
                }.getType());
                mapDis = paramBean.getMapDis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (robotInfo.getExtParam() != null && !robotInfo.getExtParam().equals("")) {
            YRLog.e("选项切换robotInfo.getExtParam()=", robotInfo.getExtParam());
            extParamBean = mGson.fromJson(robotInfo.getExtParam(), VoiceExtparm.class);
            // Only the exact string "1" counts as having worked; null or any other value clears
            // the flag.
            if (extParamBean.getHadWork() != null && extParamBean.getHadWork().equals("1")) {
                isHadWork = true;
            } else {
                isHadWork = false;
            }

            // workType is taken only when the robot has worked; a parse failure leaves it at 0.
            // The value 3 is folded into 1, so "3" gives 1 and "2" stays 2.
            if (!TextUtils.isEmpty(extParamBean.getWorkType()) && isHadWork) {
                try {
                    int currentWork = Integer.parseInt(extParamBean.getWorkType());
                    if (currentWork == 3) {
                        currentWork = 1;
                    }
                    workType = currentWork;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The cached map image is looked up per device id, so each robot keeps its own bitmap.
        cacheBitmap = YouRenPreferences.getMapCacheBitmap(deviceId);

        // Runs after the location, share, mapDis and work-type fields are set, so anything it
        // reads from them sees the values derived above.
        initFunction();

        // The camera icon is shown unless the camera module value is null or "CA_NULL".
        if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
            image_camera.setVisibility(View.VISIBLE);
        } else {
            image_camera.setVisibility(View.GONE);
        }


        String deviceName = "";
        // The title prefers the user-set device name, then the robot's model name, and otherwise
        // stays empty.
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            deviceName = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot().getRobotName() != null) {
            deviceName = robotInfo.getRobot().getRobotName();
        }
        tv_title.setText(deviceName);

        // A null or empty work state is treated as offline; any other value leaves "standby" in
        // place.
        if (robotState == null || robotState.equals("")) {
            workStateSign = "offline";
        }

        //是否显示电池功能字段
        if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isSuportBattery = false;
            tv_electricity.setVisibility(View.GONE);
            img_electricity.setVisibility(View.GONE);
            img_electricity_src.setVisibility(View.GONE);
        } else {
            isSuportBattery = true;
            tv_electricity.setVisibility(View.VISIBLE);
            img_electricity.setVisibility(View.VISIBLE);
        }

        // Same rule as the battery: recharge is hidden only for an explicit "0".
        if (robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            tv_recharge.setVisibility(View.GONE);
        } else {
            tv_recharge.setVisibility(View.VISIBLE);
        }

        // setBattery runs only when the robot info carries a battery value; it gets the raw work
        // state string as well.
        if (robotInfo.getBattery() != null) {
            setBattery(robotInfo.getBattery(), robotState);
        }

        updateModeldialog(robotInfo);
        //动画效果
        controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getApplication(),
                        R.anim.translate_dialog_in));
        // setDelay takes a fraction of the child animation's duration, so a delay of 1 starts each
        // child a full animation length after the previous one, in layout order.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(1);
        //动画效果
        controllerOut = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getApplication(),
                        R.anim.translate_dialog_out));
        controllerOut.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controllerOut.setDelay(1);
        //定点清扫
        tv_map_point.setText(getStringValue("CL_Map_SpotCleaning"));
        //地图设置
        tv_map_set.setText(getStringValue("CL_MAP_MapSettings"));
        //清扫设置
        tv_clean_set.setText(getStringValue("CL_MAP_CleaningSettings"));

        if ("36".equals("19")) {
            tv_clean_the_area.setText("(м2)");
            tv_clean_the_time.setText("(мин)");
        }
        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));

        // The three receivers stay registered with this activity as their context;
        // UPDATA_DEVICE_NAME drives the title updates handled below.
        updateBroadCastName = new UpdateBroadCastName();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCastName, mFilter);

        updateBroadCast = new UpdateBroadCast();
        IntentFilter modeFilter = new IntentFilter();
        modeFilter.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        registerReceiver(updateBroadCast, modeFilter);


        mIMStateBroadCast = new UpdateIMStateBroadCast();
        IntentFilter filterMovestate = new IntentFilter();
        filterMovestate.addAction(BoLoUtils.KEYU_CAMERA_STATE_NOTICE);
        registerReceiver(mIMStateBroadCast, filterMovestate);

        // On the initial load, an offline robot only fetches its last record, and only when
        // funSigns contains "lastcleanrecord||". An online robot fetches both its state and its
        // map.
        if (isTotalMap) {
            if (workStateSign.equals("offline")) {
                if (funSigns.contains("lastcleanrecord||")) {
                    getIMMapDate();
                }
            } else {
                getRobotState();
                getMapDate();
            }
        }

        if (robotInfo.getWorkState() != null) {
            robotInfo.getWorkState();

            // Only "work" or "recharge" shows the pause button and enables polling; every other
            // state shows start and leaves polling idle.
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
        // Runs on the scheduler's pool thread rather than the main thread; each tick is a no-op
        // unless both flags are true.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isVisible && isStartRunnable) {
                    getMapDate();
                }
            }
        };

        executorService = Executors.newScheduledThreadPool(1);
        // The first run happens immediately, then every 5 seconds at a fixed rate, on a single
        // thread, so ticks never overlap.
        executorService.scheduleAtFixedRate(runnable, 0, 5, TimeUnit.SECONDS);//0表示首次执行任务的延迟时间，5是每次执行任务的间隔 ，TimeUnit.SECONDS是时间单位
    }


    /**
     * A null deviceName extra is ignored. An empty name falls back to the robot's model name, or
     * to the empty string when that name is null.
     */
    private class UpdateBroadCastName extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getStringExtra("deviceName") != null) {
                String deviceName = intent.getStringExtra("deviceName");
                if (deviceName.equals("")) {
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_title.setText(deviceName);
                    }
                } else {
                    tv_title.setText(deviceName);
                }
            }
        }
    }

    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * robotState takes the pushed state on every broadcast, but the battery display is refreshed
     * only when the pushed device id matches this screen's device; a null id skips it.
     */
    public class UpdateIMStateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local deviceId shadows the field, which is why the comparison below reaches the
            // field through MapVslamActivity.this.
            String deviceId = intent.getStringExtra("deviceId");
            String state = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");
            robotState = state;

            if (deviceId != null) {
                if (deviceId.equals(MapVslamActivity.this.deviceId)) {
                    setBattery(battery, robotState);
                }
            }
        }
    }

}
