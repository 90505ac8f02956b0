/*
 * Runs the map screen for one robot. initMyView reads the RobotInfo extra, builds the command
 * addressing, derives capabilities and sets up the native renderer. Once the map view reports a
 * size, it requests the map, and getData renders the reply into a bitmap and converts grid
 * coordinates to pixels with mapWidth and mapHeight. Pushes reaching onReceive update the work
 * state, which drives the buttons and a five-second refresh while the robot works. Edit modes
 * place RoomView, SplitView, ForbiddenView and MapLineView layers in rlView, and fitToMap keeps
 * them aligned with the map's zoom and pan.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.EditTextDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.SplitRegionListener;
import com.dalritro.blap.listener.SplitTouchListener;
import com.dalritro.blap.listener.TouchEventListener;
import com.dalritro.blap.listener.TouchEventSelectListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.deviceinfor.bean.ParamBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.MapSetBean;
import com.dalritro.blap.module.laser.bean.ReNameRegionInfo;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.SplitRegionBean;
import com.dalritro.blap.module.laser.bean.ViewSelectItemInfo;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ForbiddenView;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.MapLineView;
import com.dalritro.blap.widget.RoomView;
import com.dalritro.blap.widget.SplitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 激光机器的地图页：房间、机器、充电座和轨迹；开始、暂停、回充；选房间清扫；
 * 分割、合并、重命名房间；禁区和虚拟墙；进入预约和设置。
 * The map comes from transit 133; edits go out as PlatformUtils' region commands (empty transit
 * command, mapSign and the edited field), and the map is fetched again after the robot answers (a
 * second after a split or merge, whose answer PlatformUtils keeps) or pushes a change of that map
 * (extParam.regionSign).
 */
public class MapLaserRegionActivity extends BaseActivity implements YRPushManager.NoticeListening {

    private static final String TAG = "MapLaserRegionActivity";

    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_clean_record)
    ImageView iv_clean_record;
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.view_map)
    LaserMapView viewMap;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.ll_control)
    LinearLayout ll_control;
    @BindView(R.id.tv_map_set)
    TextView tv_map_set;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_edit_room)
    LinearLayout ll_edit_room;
    @BindView(R.id.ll_edit_forbidden)
    LinearLayout ll_edit_forbidden;
    @BindView(R.id.tv_split)
    TextView tv_split;
    @BindView(R.id.tv_merge)
    TextView tv_merge;
    @BindView(R.id.tv_rename)
    TextView tv_rename;
    @BindView(R.id.tv_add_forbidden)
    TextView tv_add_forbidden;
    @BindView(R.id.tv_add_wall)
    TextView tv_add_wall;
    @BindView(R.id.tv_edit_cancel)
    TextView tv_edit_cancel;
    @BindView(R.id.tv_edit_save)
    TextView tv_edit_save;

    //编辑类型：0 无，3 分区编辑，4 禁区与虚拟墙（与地图设置的positionType相同）
    private static final int EDIT_NONE = 0;
    private static final int EDIT_ROOM = 3;
    private static final int EDIT_FORBIDDEN = 4;
    /**
     * Used only as a positionType from the map settings popup. It is never stored in editType,
     * because the popup handles it by rotating the map instead of entering an edit mode.
     */
    private static final int ROTATE_MAP = 5;
    //分区编辑的操作
    private static final int ROOM_SPLIT = 1;
    /**
     * roomAction holds 0 when no room action is chosen. setEditType resets it to 0, so a new edit
     * session always starts without an action.
     */
    private static final int ROOM_MERGE = 2;
    private static final int ROOM_RENAME = 3;

    private RobotInfo robotInfo;
    private ImMessage.ControlBean controlBean;
    /**
     * Compared with each push's control targetId in onReceive, so pushes for other robots are
     * dropped.
     */
    private String deviceId = "";
    private String robotState;
    /**
     * The funSign of the current state, found by matching the robot's raw state against
     * workStateList. Buttons, polling and the error dialog all test this value, not robotState.
     */
    private String workStateSign = "standby";
    /**
     * Capability flags read by character position. Index 9 enables regions, and indexes 2 and 12
     * choose the combination appointment list.
     */
    private String funDefine = "";
    /**
     * The default used when the robot's param has no mapDis. It is passed on to every
     * ForbiddenView.
     */
    private String mapDis = "150";
    /**
     * 0 means the split has no limit. A positive value is taken from param.maxRegionNum and
     * checked in saveSplit.
     */
    private int maxRegionNum = 0;
    /**
     * Order signs sent with start, pause and charge. initFunction fills them from the cached
     * function list, and they stay empty if the list lacks those entries.
     */
    private String funStart = "", funPause = "", funCharge = "";
    private List<WorkState> workStateList = new ArrayList<>();
    /**
     * isSupportRegion comes from funDefine, regionclean and isRotate from the function list, and
     * isOpenRegion and isHadWork from extParam. isRoomClean needs isSupportRegion, regionclean and
     * isOpenRegion together.
     */
    private boolean isSupportRegion, regionclean, isOpenRegion, isHadWork, isRotate;

    /**
     * Every call to the native renderer passes mapTime as its key. onDestroy frees the memory kept
     * under that key.
     */
    private BlMapUtils nativeJNI;
    private String mapTime;
    /**
     * Reused from reply to reply while the grid size stays the same; getData replaces it when the
     * size changes.
     */
    private Bitmap mapBitmap;
    /**
     * The sign of the map last drawn. It is empty until the first reply, which keeps the map
     * settings popup closed. It is also the key for the saved rotation and is sent with every
     * edit.
     */
    private String strMapSign = "";
    /**
     * Holds 0, 90, 180 or 270 degrees. It is loaded when a new map sign arrives and saved in
     * onDestroy.
     */
    private int rotateNum = 0;
    private int viewWidth, viewHeight;
    /**
     * The grid size of the map. It is 1000 by 1000 unless the reply's mapType is -1 and carries
     * its own width and height.
     */
    private int jniMapWidth = 1000, jniMapHeight = 1000;
    /**
     * Pixels per grid cell on each axis. Example: a 1080 px wide view and a 1000-cell grid give
     * 1.08, so grid x 500 is drawn at 540 px.
     */
    private float mapWidth = 1f, mapHeight = 1f;
    /**
     * Kept as strings and handed unchanged to setBitmapBackground. A reply without one of these
     * points keeps the value from an earlier reply.
     */
    private String leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY;
    private int mRegionNum = 0;
    /**
     * Both are empty when the map has no regions. areaAdjoin becomes "2,2" when the robot sends a
     * blank value.
     */
    private String adjoinRegion = "", areaAdjoin = "";
    /**
     * The robot position in grid cells. saveForbidden converts it to pixels to stop a wall being
     * drawn through the robot.
     */
    private int robotX, robotY;
    /**
     * Built up across replies. setTrack resets it only when a track's header marks a new start,
     * and otherwise appends the new points.
     */
    private Path pathTrack = new Path();
    private Gson mGson = new Gson();

    /**
     * Replaced on every map reply. Each entry's regionNum string is the id used by getRoom, splits
     * and renames.
     */
    private List<RegionNameBean> regionNames = new ArrayList<>();
    private List<MapArea> forbiddenAreaList = new ArrayList<>();
    private List<MapArea> cleanAreaList = new ArrayList<>();
    private List<VirtualWallBean> virtualWallBeans = new ArrayList<>();
    //选中清扫的房间
    private List<Integer> selectRegions = new ArrayList<>();

    /**
     * Created on the first map reply and kept for the life of the screen; later replies only
     * update its data.
     */
    private RoomView viewRoom;
    private SplitView splitView;
    /**
     * These lists have entries only in the forbidden edit mode. Views that report IsDestroy are
     * removed on delete events and skipped on save.
     */
    private List<ForbiddenView> forbiddenViews = new ArrayList<>();
    private List<MapLineView> lineViews = new ArrayList<>();
    private int editType = EDIT_NONE;
    private int roomAction = 0;
    /**
     * -1 while no room is chosen for splitting. removeSplitView restores it whenever the split
     * layer goes away.
     */
    private int splitRegionNum = -1;

    private PopupWindow mapPopupWindow;
    private List<MapSetBean> mapSetBeans = new ArrayList<>();
    private MapSetAdapter mapSetAdapter;
    private SelectDialog mSelectDialog;
    private EditTextDialog editTextDialog;
    /**
     * All four subscriptions are disposed in onDestroy, so no bus event reaches a finished screen.
     */
    private Disposable disposableSelectRoom, disposableForbidden, disposableDelete, disposableDeleteRobot;
    private ScheduledExecutorService executorService;
    /**
     * Written on the main thread and read by the polling thread, hence volatile. isStartRunnable
     * is true while the robot works, and isVisible is true between onResume and onPause.
     */
    private volatile boolean isStartRunnable = false;
    private volatile boolean isVisible = true;

    /**
     * The NEW_TASK flag lets callers without an activity start this screen. The RobotInfo extra
     * must be present, because initMyView reads it without a check.
     */
    public static void launch(Context context, RobotInfo data) {
        Intent intent = new Intent(context, MapLaserRegionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", data);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_laser_region;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
        // Registered after initMyView, so deviceId and the views are ready for the first push.
        // onDestroy removes the registration.
        IMSocket.addNoticeLing(this);
    }

    public void initMyView() {
        // Assumes the extras carry a RobotInfo, as launch always supplies.
        robotInfo = (RobotInfo) getIntent().getExtras().getSerializable("robotInfo");
        deviceId = robotInfo.getDeviceId();
        robotState = robotInfo.getWorkState();
        // Addresses every command sent from this screen: auth code, target device, IP and port.
        controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(robotInfo.getDeviceIp());
        controlBean.setDevicePort(robotInfo.getDevicePort());

        if (!TextUtils.isEmpty(robotInfo.getDeviceName())) {
            tv_title.setText(robotInfo.getDeviceName());
        } else if (robotInfo.getRobot() != null) {
            tv_title.setText(robotInfo.getRobot().getRobotName());
        }
        //funDefine 第10位为1时支持分区
        if (robotInfo.getFunDefine() != null) {
            funDefine = robotInfo.getFunDefine();
            // Example: "0000000001" has '1' at index 9 and enables regions; any string shorter
            // than 10 characters leaves them off.
            isSupportRegion = funDefine.length() >= 10 && funDefine.substring(9, 10).equals("1");
        }
        if (!TextUtils.isEmpty(robotInfo.getParam())) {
            // A malformed param, or a maxRegionNum that is not a number, is only logged. Values
            // read before the failure are kept, and the rest keep their defaults.
            try {
                ParamBean paramBean = mGson.fromJson(robotInfo.getParam(), ParamBean.class);
                if (!TextUtils.isEmpty(paramBean.getMapDis())) {
                    mapDis = paramBean.getMapDis();
                }
                if (!TextUtils.isEmpty(paramBean.getMaxRegionNum())) {
                    maxRegionNum = Integer.parseInt(paramBean.getMaxRegionNum());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(robotInfo.getExtParam())) {
            // Sets isOpenRegion and isHadWork from the saved extParam. The return value is
            // ignored, because no map has been drawn yet.
            setExtParam(robotInfo.getExtParam());
        }

        tv_appointment.setText(getStringValue("CL_OPN_CleanReservation"));
        tv_map_set.setText(getStringValue("CL_MAP_MapSettings"));
        tv_start.setText(getStringValue("CL_MAP_StartCleaning"));
        tv_pause.setText(getStringValue("CL_MAP_SuspendCleaning"));
        tv_split.setText(getStringValue("CL_MAP_Split"));
        tv_merge.setText(getStringValue("CL_MAP_Combine"));
        tv_rename.setText(getStringValue("CL_MAP_ToNamePartition"));
        tv_add_forbidden.setText(getStringValue("CL_MAP_AddAForbiddenArea"));
        tv_add_wall.setText(getStringValue("CL_MAP_AddVirtualWall"));
        tv_edit_cancel.setText(getStringValue("COM_Cancel"));
        tv_edit_save.setText(getStringValue("COM_Save"));
        // Must run before setBattery, since initWorkState looks the state up in the workStateList
        // this fills.
        initFunction();
        setBattery(robotInfo.getBattery(), robotState);

        // The current time serves as this screen's key for the native renderer's state, so
        // separate screens keep separate native maps.
        mapTime = System.currentTimeMillis() + "";
        nativeJNI = new BlMapUtils();
        // Each resource colour goes through a hex string before it reaches the renderer, along
        // with the key for this screen.
        nativeJNI.setMapObstacleColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setMapUnknownColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.white))));
        nativeJNI.setColor4(mapTime, UIUtils.intColor4(this));

        //地图控件有了大小后再取地图
        viewMap.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                // A zero size is ignored. Each non-zero measurement stores the size that getData
                // divides by the grid size, then requests the map again.
                if (width != 0 && height != 0) {
                    viewWidth = width;
                    viewHeight = height;
                    getMapDate();
                }
            }
        });
        //地图缩放平移时，上面的编辑层跟着走
        viewMap.setCoordinateListener(new CoordinateListener() {
            @Override
            public void onListener(float dx, float dy, float ms) {
                // Every child of rlView except the map follows, which includes layers added later
                // during editing.
                for (int i = 0; i < rlView.getChildCount(); i++) {
                    if (rlView.getChildAt(i) != viewMap) {
                        fitToMap(rlView.getChildAt(i));
                    }
                }
            }
        });
        //松手的点交给房间层判断
        viewMap.setTouchEventSelectListener(new TouchEventSelectListener() {
            @Override
            public void onTouchActionUp(boolean isCanSelect, float x, float y) {
                // Taps count only while rooms are being edited, or outside editing when room
                // cleaning is possible; the && binds before the ||.
                if (viewRoom != null && (editType == EDIT_ROOM || editType == EDIT_NONE && isRoomClean())) {
                    viewRoom.setSelectRoom(isCanSelect, x, y);
                }
            }
        });

        disposableSelectRoom = RxBus.get().toFlowable(BoLoUtils.MAP_ROOM_VIEW_SELECT_POSITION, ViewSelectItemInfo.class).subscribe(new Consumer<ViewSelectItemInfo>() {
            @Override
            public void accept(ViewSelectItemInfo info) throws Exception {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    return;
                }
                // A single click picks a room for the current room action. An event that is
                // neither single nor double replaces selectRegions. Double clicks are ignored
                // here.
                if (info.isSingleClick()) {
                    // Only the first number in the list is used for a single click.
                    onRoomChosen(info.getIntegerList().get(0));
                } else if (!info.isDoubleClick()) {
                    selectRegions.clear();
                    selectRegions.addAll(info.getIntegerList());
                    if (selectRegions.size() > 0) {
                        // Example: with rooms 2 and 5 selected, XXX becomes 2.
                        tv_tip.setText(getStringValue("CL_MAP_XXXPartitionHasBeenChecked").replace("XXX", selectRegions.size() + ""));
                        tv_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_tip.setVisibility(View.GONE);
                    }
                }
            }
        });
        //禁区或虚拟墙被选中，其他的收起操作点
        disposableForbidden = RxBus.get().toFlowable(BoLoUtils.MAP_VIEW_SELECT_FORBIDDEN).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Every ForbiddenView except the one whose timestamp equals the event gets
                // setSelect(true).
                for (ForbiddenView forbiddenView : forbiddenViews) {
                    if (!s.equals(forbiddenView.getCurrentTimeMillis())) {
                        forbiddenView.setSelect(true);
                    }
                }
                // A value of "2" leaves the wall views as they are; any other value applies
                // setSelect(true) to all of them.
                if (!s.equals("2")) {
                    for (MapLineView lineView : lineViews) {
                        lineView.setSelect(true);
                    }
                }
            }
        });
        // Both delete events run the same sweep, and any view that reports IsDestroy leaves both
        // its list and rlView.
        disposableDelete = RxBus.get().toFlowable(BoLoUtils.MAP_VIEW_DELETE_FORBIDDEN).mergeWith(RxBus.get().toFlowable(BoLoUtils.MAP_VIEW_DELETE_FORBIDDEN_LINE)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The loop walks backwards, so removing by index does not skip the next item.
                for (int i = forbiddenViews.size() - 1; i >= 0; i--) {
                    if (forbiddenViews.get(i).IsDestroy()) {
                        rlView.removeView(forbiddenViews.remove(i));
                    }
                }
                for (int i = lineViews.size() - 1; i >= 0; i--) {
                    if (lineViews.get(i).IsDestroy()) {
                        rlView.removeView(lineViews.remove(i));
                    }
                }
            }
        });
        //设置页删除了机器，地图页关闭
        disposableDeleteRobot = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only the string "true" closes the screen.
                if ("true".equals(s)) {
                    finish();
                }
            }
        });

        //工作中每5秒刷新一次地图
        executorService = Executors.newScheduledThreadPool(1);
        // A single background thread ticks every 5 s, starting 5 s after creation. Each tick calls
        // getMapDate only while the screen is visible and the robot works.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isVisible && isStartRunnable) {
                    getMapDate();
                }
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    /**
     * 功能列表：开始、暂停、回充的指令，工作状态，分区清扫，旋转地图
     */
    public void initFunction() {
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        // Without a cached list nothing is set: the start, pause and charge signs stay empty and
        // workStateList stays empty, so no state can be matched.
        if (goodFunDateList == null) {
            return;
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            if (goodFunDate.getFunSign() == null) {
                continue;
            }
            // When a function has several models, the last non-null orderSign and the last
            // non-null orderName win.
            String orderSign = "";
            String orderName = null;
            if (goodFunDate.getModel() != null) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        orderSign = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        orderName = model.getOrderName();
                    }
                }
            }
            // start, pause and charge give command values, and the two _fun entries only switch
            // features on. The state names are collected for initWorkState's lookup, and any other
            // sign is ignored.
            switch (goodFunDate.getFunSign()) {
                case "start":
                    funStart = orderSign;
                    break;
                case "pause":
                    funPause = orderSign;
                    break;
                case "charge":
                    funCharge = orderSign;
                    if (orderName != null) {
                        tv_recharge.setText(orderName);
                    }
                    break;
                case "regionclean_fun":
                    regionclean = true;
                    break;
                case "rotatemap_fun":
                    isRotate = true;
                    break;
                case "offline":
                case "work":
                case "standby":
                case "finish":
                case "recharge":
                case "charging":
                case "finishedcharging":
                case "fault":
                case "lowbattery":
                case "upgrading":
                case "updatesuccessed":
                case "upgradeunsuccessful":
                case "online":
                case "bprecharge":
                case "bpcharging":
                case "directcharging":
                    WorkState workState = new WorkState();
                    workState.setFunSign(goodFunDate.getFunSign());
                    workState.setFunName(goodFunDate.getFunName());
                    workState.setOrderSign(orderSign);
                    workState.setOrderName(orderName);
                    workStateList.add(workState);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 工作状态：状态名、按钮的显示与可用
     */
    public void initWorkState(String state) {
        // A null or empty state sets offline first, though a WorkState whose orderSign is also
        // empty still replaces it. A state with no match keeps the previous workStateSign and
        // label.
        if (state == null || state.equals("")) {
            workStateSign = "offline";
        }
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null && workState.getOrderSign().equals(state)) {
                workStateSign = workState.getFunSign();
                tv_device_sate.setText(workState.getOrderName());
                break;
            }
        }
        // Example: going from work to charging, isStartRunnable is still true and working is
        // false, so one last map fetch runs and then polling stops.
        boolean working = isWorking();
        //从工作变成其他状态时刷新一次地图
        if (isStartRunnable && !working) {
            getMapDate();
        }
        isStartRunnable = working;
        tv_start.setVisibility(working ? View.GONE : View.VISIBLE);
        tv_pause.setVisibility(working ? View.VISIBLE : View.GONE);
        // The recharge button shows as selected while returning or charging, and onClick ignores
        // taps on it then.
        tv_recharge.setSelected(workStateSign.equals("recharge") || workStateSign.equals("bprecharge") || isCharging());
        viewMap.setIsWorking(working);
    }

    private boolean isWorking() {
        // recharge and bprecharge count as working, so polling and the pause button continue while
        // the robot heads back to charge.
        return workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge");
    }

    private boolean isCharging() {
        return workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging") || workStateSign.equals("directcharging");
    }

    /**
     * 离线、升级中不能操作
     */
    private boolean isCanNotOperate() {
        return workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful");
    }

    /**
     * 选房间清扫：机器支持分区、有分区清扫功能且地图已分区
     */
    private boolean isRoomClean() {
        return isSupportRegion && regionclean && isOpenRegion;
    }

    public void setBattery(String battery, String state) {
        // An empty battery value leaves the icon and text as they were. The state is applied in
        // every case.
        if (battery != null && !battery.equals("")) {
            img_electricity.setImageDrawable(PlatformUtils.battery2drawable(this, battery));
            tv_electricity.setText(battery + "%");
        }
        robotState = state;
        initWorkState(state);
    }

    /**
     * 推送的extParam：任务是否存在、是否已分区；regionSign为当前地图时地图有改动，返回true
     */
    private boolean setExtParam(String extParam) {
        VoiceExtparm extParamBean = mGson.fromJson(extParam, VoiceExtparm.class);
        // A missing flag counts as "0". The result is true only when regionSign equals the sign of
        // the map on screen.
        isHadWork = "1".equals(extParamBean.getHadWork());
        isOpenRegion = "1".equals(extParamBean.getOpenRegion());
        return strMapSign.equals(extParamBean.getRegionSign());
    }

    /**
     * All buttons of the control bar and the edit bar land here and are told apart by id.
     */
    @OnClick({R.id.iv_red_back, R.id.iv_clean_record, R.id.tv_appointment, R.id.tv_map_set, R.id.tv_start, R.id.tv_pause,
            R.id.tv_recharge, R.id.tv_split, R.id.tv_merge, R.id.tv_rename, R.id.tv_add_forbidden, R.id.tv_add_wall,
            R.id.tv_edit_cancel, R.id.tv_edit_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                // MainActivity is relaunched first when the preference marks it destroyed; then
                // this screen finishes.
                if (YouRenPreferences.getIsDestroyMain(this)) {
                    MainActivity.launch(this);
                }
                finish();
                break;
            case R.id.iv_clean_record://设置
                PlatFormOptionActivity.launch(this, robotInfo, robotState);
                break;
            case R.id.tv_appointment://预约
                openAppointment();
                break;
            case R.id.tv_map_set:
                showMapPopupWindow(tv_map_set);
                break;
            case R.id.tv_start:
                // Start, pause and charge are refused with the dialog while the robot is offline
                // or in any of the upgrade states.
                if (isCanNotOperate()) {
                    deviveError();
                    return;
                }
                ImRequestValue start = new ImRequestValue();
                start.setTransitCmd("100");
                start.setStart(funStart);
                //选了房间时只扫这些房间
                if (isRoomClean() && selectRegions.size() > 0) {
                    // Example: selectRegions [1, 3] sends cleanRegions "1,3". With no selection,
                    // or without room cleaning, the field is left unset.
                    start.setCleanRegions(TextUtils.join(",", selectRegions));
                }
                sendCmd(start);
                break;
            case R.id.tv_pause:
                if (isCanNotOperate()) {
                    deviveError();
                    return;
                }
                ImRequestValue pause = new ImRequestValue();
                pause.setTransitCmd("102");
                pause.setPause(funPause);
                pause.setIsStop("0");
                sendCmd(pause);
                break;
            case R.id.tv_recharge:
                // The robot is already returning or charging, so a tap does nothing and sends no
                // command.
                if (tv_recharge.isSelected()) {
                    return;
                }
                if (isCanNotOperate()) {
                    deviveError();
                    return;
                }
                ImRequestValue charge = new ImRequestValue();
                charge.setTransitCmd("104");
                charge.setCharge(funCharge);
                sendCmd(charge);
                break;
            case R.id.tv_split:
                // Each room action first shows its own instruction; the real work starts when
                // RoomView reports a chosen room.
                setRoomAction(ROOM_SPLIT, "CL_MAP_PleaseCheckThePartitionToSplit");
                break;
            case R.id.tv_merge:
                setRoomAction(ROOM_MERGE, "CL_MAP_PleaseCheckTwoAdjacentPartitions");
                break;
            case R.id.tv_rename:
                setRoomAction(ROOM_RENAME, "CL_MAP_ClickOnThePartitionToRenameIt");
                break;
            case R.id.tv_add_forbidden:
                addForbiddenView(null);
                break;
            case R.id.tv_add_wall:
                addLineView(null);
                break;
            case R.id.tv_edit_cancel:
                // Cancel discards local edits by leaving the mode and fetching the map again,
                // which redraws what the robot has saved.
                setEditType(EDIT_NONE);
                getMapDate();
                break;
            case R.id.tv_edit_save:
                // Forbidden mode saves areas and walls. Room mode saves by roomAction; rename
                // saves nothing here, as it sends when its dialog is confirmed, and no chosen
                // action saves nothing.
                if (editType == EDIT_FORBIDDEN) {
                    saveForbidden();
                } else if (roomAction == ROOM_SPLIT) {
                    saveSplit();
                } else if (roomAction == ROOM_MERGE) {
                    saveMerge();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 预约列表：组合任务或激光，与设置页的选择相同
     */
    private void openAppointment() {
        // Example: a funDefine with '1' at index 2 opens the combination list. A string of 3 or
        // fewer characters always opens the plain list, and index 12 is read only when the string
        // has 13 or more.
        boolean combination = false;
        if (funDefine.length() >= 13) {
            combination = funDefine.substring(2, 3).equals("1") || funDefine.substring(12, 13).equals("1");
        } else if (funDefine.length() > 3) {
            combination = funDefine.substring(2, 3).equals("1");
        }
        if (combination) {
            // The robot is saved before the combination list opens, and isOpenRegion is passed as
            // "1" or "0".
            YouRenPreferences.saveRobotInfo(robotInfo);
            JCombinationAppoinmentListActivity.launch(this, robotInfo, isOpenRegion ? "1" : "0");
        } else {
            JAppoinmentListActivity.launch(this, deviceId, robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
        }
    }

    private void sendCmd(ImRequestValue value) {
        // The reply is ignored on success, because this screen's state changes only through
        // onReceive pushes. A failure shows a toast unless the screen is gone.
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
            }

            @Override
            public void onError(YRErrorCode code) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    /**
     * The dialog is made once and reused. Its text names offline for that state, and firmware
     * upgrade for the upgrade states.
     */
    private void deviveError() {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        if (workStateSign.equals("offline")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                mSelectDialog.dismiss();
            }
        });
    }

    /**
     * 取地图（133）
     */
    private void getMapDate() {
        // Every call sends a fresh 133 request with the same fixed trackNum and mapSign values,
        // from the measure listener, the poll, cancel, pushes and edits alike.
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("133");
        value.setTrackNum("AAA=");
        value.setMapSign("AAA=");
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                // Replies may arrive after the screen is destroyed. Any result other than "0" is
                // dropped without a message.
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this) || message.getValue() == null) {
                    return;
                }
                if ("0".equals(message.getValue().getResult())) {
                    getData(message.getValue());
                }
            }

            @Override
            public void onError(YRErrorCode code) {
            }
        });
    }

    /**
     * 画地图：位图、房间、禁区、虚拟墙、充电座、机器和轨迹（坐标是栅格，乘以mapWidth/mapHeight为像素）
     */
    private void getData(ImRequestValue requestValue) {
        viewMap.setGetMap(true);
        // The robot counts as absent unless robotPos contains a comma and is longer than 2
        // characters.
        viewMap.setNoRobotPos(!(requestValue.getRobotPos() != null && requestValue.getRobotPos().contains(",") && requestValue.getRobotPos().length() > 2));
        // A malformed number or a missing array element anywhere in the reply stops the rest of
        // the drawing. Whatever was set before the failure stays.
        try {
            if (!TextUtils.isEmpty(requestValue.getLeftMaxPoint())) {
                // Example: "120,340" gives X "120" and Y "340", both kept as strings.
                String[] sll = requestValue.getLeftMaxPoint().split(",");
                leftMaxPointX = sll[0];
                leftMaxPointY = sll[1];
            }
            if (!TextUtils.isEmpty(requestValue.getRightMaxPoint())) {
                String[] sll = requestValue.getRightMaxPoint().split(",");
                rightMaxPointX = sll[0];
                rightMaxPointY = sll[1];
            }
            if (!TextUtils.isEmpty(requestValue.getCenterPoint())) {
                String[] sll = requestValue.getCenterPoint().split(",");
                centerPointX = sll[0];
                centerPointY = sll[1];
            }
            if (!TextUtils.isEmpty(requestValue.getMapSign())) {
                // Rotation is reloaded only when the map sign changes, so a rotation made on this
                // screen survives later refreshes of the same map.
                if (!requestValue.getMapSign().equals(strMapSign)) {
                    strMapSign = requestValue.getMapSign();
                    rotateNum = YouRenPreferences.getMapRotate(this, strMapSign, deviceId);
                    rlView.setRotation(rotateNum);
                    viewMap.setViewRotation(rotateNum);
                }
            }
            //-1 有边界的地图，实际宽高；否则1000*1000
            boolean isBoundaryMap = "-1".equals(requestValue.getMapType());
            if (isBoundaryMap && !TextUtils.isEmpty(requestValue.getMapWidth()) && !TextUtils.isEmpty(requestValue.getMapHeight())) {
                jniMapWidth = Integer.parseInt(requestValue.getMapWidth());
                jniMapHeight = Integer.parseInt(requestValue.getMapHeight());
                // A non-positive size returns before the bitmap and the scale are touched.
                if (jniMapWidth <= 0 || jniMapHeight <= 0) {
                    return;
                }
            } else {
                jniMapWidth = 1000;
                jniMapHeight = 1000;
            }
            // A new ARGB bitmap is made only when the grid size differs from the current one.
            if (mapBitmap == null || mapBitmap.getWidth() != jniMapWidth || mapBitmap.getHeight() != jniMapHeight) {
                mapBitmap = Bitmap.createBitmap(jniMapWidth, jniMapHeight, Bitmap.Config.ARGB_8888);
            }
            viewMap.setViewCoefficient(jniMapWidth, jniMapHeight);
            // Every grid coordinate below is multiplied by these two scales. Example: viewHeight
            // 900 and a 600-row grid give 1.5, so row 100 is drawn at 150 px.
            mapWidth = viewWidth / (float) jniMapWidth;
            mapHeight = viewHeight / (float) jniMapHeight;

            mRegionNum = TextUtils.isEmpty(requestValue.getRegionNum()) ? 0 : Integer.parseInt(requestValue.getRegionNum());
            // Adjacency data is used only when the reply reports at least one region; otherwise
            // both strings stay empty.
            adjoinRegion = requestValue.getAdjoinRegion() != null && mRegionNum > 0 ? requestValue.getAdjoinRegion() : "";
            areaAdjoin = "";
            if (requestValue.getAreaAdjoin() != null && mRegionNum > 0) {
                areaAdjoin = requestValue.getAreaAdjoin().trim().equals("") ? "2,2" : requestValue.getAreaAdjoin();
            }
            if (!TextUtils.isEmpty(requestValue.getMap())) {
                // Boundary maps use the unlimited-size call with the adjacency data, and other
                // maps the 1000 by 1000 call. A null result keeps the previous background.
                String drawn = isBoundaryMap ? nativeJNI.getBitMapJNIUnLimite(mapTime, mapBitmap, requestValue.getMap(), adjoinRegion, new int[1], true, areaAdjoin, true)
                        : nativeJNI.getBitMapJNI1000(mapTime, mapBitmap, requestValue.getMap(), true);
                if (drawn != null) {
                    viewMap.setBitmapBackground(mapBitmap, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY, false);
                }
            }
            // The charger is hidden unless chargerPos contains a comma.
            if (requestValue.getChargerPos() != null && requestValue.getChargerPos().contains(",")) {
                String[] charge = requestValue.getChargerPos().split(",");
                viewMap.setCharge(true, Float.parseFloat(charge[0]), Float.parseFloat(charge[1]));
            } else {
                viewMap.setCharge(false, 0, 0);
            }
            // Stored in grid cells for the wall check in saveForbidden. A robotPos without a comma
            // keeps the previous position.
            if (requestValue.getRobotPos() != null && requestValue.getRobotPos().contains(",")) {
                String[] pos = requestValue.getRobotPos().split(",");
                robotX = Integer.parseInt(pos[0]);
                robotY = Integer.parseInt(pos[1]);
                viewMap.setRobotPos(robotX, robotY);
            }
            if (!TextUtils.isEmpty(requestValue.getTrack())) {
                // The track arrives as Base64, and setTrack parses the decoded bytes.
                setTrack(Base64.decode(requestValue.getTrack(), Base64.NO_WRAP));
            }

            // Areas are converted with the scale computed above, so they must be parsed after
            // mapWidth and mapHeight are set.
            forbiddenAreaList = getAreas(requestValue.getForbiddenArea());
            cleanAreaList = getAreas(requestValue.getCleanArea());
            // Cleared first, so an empty or "[]" list removes the walls of the previous reply.
            virtualWallBeans.clear();
            if (!TextUtils.isEmpty(requestValue.getVirtualWall()) && !requestValue.getVirtualWall().equals("[]")) {
                virtualWallBeans = mGson.fromJson(requestValue.getVirtualWall(), new TypeToken<List<VirtualWallBean>>() {
                }.getType());
                for (VirtualWallBean wall : virtualWallBeans) {
                    // A wall without both ends keeps no pixel rectangle and is skipped when the
                    // forbidden edit mode builds its views.
                    if (wall.getPosS() != null && wall.getPosS().contains(",") && wall.getPosE() != null && wall.getPosE().contains(",")) {
                        AreaFloat areas = new AreaFloat();
                        areas.setLeftX(Float.parseFloat(wall.getPosS().split(",")[0]) * mapWidth);
                        areas.setTopY(Float.parseFloat(wall.getPosS().split(",")[1]) * mapHeight);
                        areas.setRightX(Float.parseFloat(wall.getPosE().split(",")[0]) * mapWidth);
                        areas.setBottomY(Float.parseFloat(wall.getPosE().split(",")[1]) * mapHeight);
                        wall.setAreafloats(areas);
                    }
                }
            }

            //房间：regionNum从1开始，名称为Base64的UTF-8
            regionNames = new ArrayList<>();
            if (!TextUtils.isEmpty(requestValue.getRegionNames()) && !requestValue.getRegionNames().equals("[]")) {
                regionNames = mGson.fromJson(requestValue.getRegionNames(), new TypeToken<List<RegionNameBean>>() {
                }.getType());
                for (RegionNameBean room : regionNames) {
                    if (!TextUtils.isEmpty(room.getRegionNum())) {
                        room.setRn(Integer.parseInt(room.getRegionNum()) - 1);
                    }
                    if (!TextUtils.isEmpty(room.getRegionName())) {
                        room.setRegionName(new String(Base64.decode(room.getRegionName(), Base64.NO_WRAP), "UTF-8"));
                    } else {
                        // A room without a name gets "Room " followed by getRn().
                        room.setRegionName("Room " + room.getRn());
                    }
                    // A room whose areaRect is missing or inverted keeps no pixel bounds, so it
                    // cannot be split.
                    RectF rect = getRoomRect(room);
                    if (rect != null) {
                        room.setL(rect.left);
                        room.setT(rect.top);
                        room.setR(rect.right);
                        room.setB(rect.bottom);
                        room.setCx(rect.centerX());
                        room.setCy(rect.centerY());
                    }
                }
            }
            // The room layer is refreshed before the lists go to the map view.
            setRoomView();
            // These are the same lists that setEditType reads later, so an edit session always
            // starts from the last drawn map.
            viewMap.setChildViewData(regionNames, forbiddenAreaList, cleanAreaList, virtualWallBeans, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁区、划区："[{area:"x1,y1;x2,y2"}]"
     */
    private List<MapArea> getAreas(String json) {
        // Example: area "100,200;300,400" at scales 1.08 and 1.08 gives left 108, top 216, right
        // 324 and bottom 432.
        List<MapArea> list = new ArrayList<>();
        // Returns a new empty list for no areas, so callers never see null.
        if (TextUtils.isEmpty(json) || json.equals("[]")) {
            return list;
        }
        list = mGson.fromJson(json, new TypeToken<List<MapArea>>() {
        }.getType());
        for (MapArea mapArea : list) {
            // An entry without ';' keeps no pixel rectangle and is left out when the forbidden
            // edit mode builds its views.
            if (mapArea.getArea() != null && mapArea.getArea().contains(";")) {
                String[] points = mapArea.getArea().split(";");
                AreaFloat areas = new AreaFloat();
                areas.setLeftX(Float.parseFloat(points[0].split(",")[0]) * mapWidth);
                areas.setTopY(Float.parseFloat(points[0].split(",")[1]) * mapHeight);
                areas.setRightX(Float.parseFloat(points[1].split(",")[0]) * mapWidth);
                areas.setBottomY(Float.parseFloat(points[1].split(",")[1]) * mapHeight);
                mapArea.setAreaFloats(areas);
            }
        }
        return list;
    }

    /**
     * 房间的矩形 "l,t;r,b"（栅格）换成像素
     */
    private RectF getRoomRect(RegionNameBean room) {
        // Returns null for a missing rectangle or one without ';'. A zero-width or zero-height
        // rectangle is still returned.
        if (room.getAreaRect() == null || !room.getAreaRect().contains(";")) {
            return null;
        }
        String[] rect = room.getAreaRect().split(";");
        // The coordinates must be integers, unlike areas and walls, which parse floats.
        float l = Integer.parseInt(rect[0].split(",")[0]) * mapWidth;
        float t = Integer.parseInt(rect[0].split(",")[1]) * mapHeight;
        float r = Integer.parseInt(rect[1].split(",")[0]) * mapWidth;
        float b = Integer.parseInt(rect[1].split(",")[1]) * mapHeight;
        // An inverted rectangle, with left past right or top below bottom, counts as no rectangle.
        if (l > r || t > b) {
            return null;
        }
        return new RectF(l, t, r, b);
    }

    /**
     * 房间层：一个RoomView盖在地图上，点中的房间由位图查出
     */
    private void setRoomView() {
        // Built once. Its tap listener feeds the room under each touch to RoomView in the matching
        // mode.
        if (viewRoom == null) {
            viewRoom = new RoomView(this);
            viewRoom.setTouchEventListener(new TouchEventListener() {
                @Override
                public void onActionDownListener(float x, float y) {
                    viewRoom.setChooseRoom(getRegionNum(x, y));
                }

                @Override
                public void onActionMerge(float x, float y) {
                    viewRoom.setMergeChooseRoom(getRegionNum(x, y));
                }

                @Override
                public void onActionSplit(float x, float y) {
                    viewRoom.setSplitChooseRoom(getRegionNum(x, y));
                }
            });
            // Inserted at index 1, above the first child and below the layers that editing adds
            // later with addView.
            rlView.addView(viewRoom, 1);
        }
        // Refreshed with the latest rooms, rotation and multi-select set on each reply.
        viewRoom.setViewData(viewWidth, viewHeight, rotateNum, regionNames, 1);
        viewRoom.setSelectItemInfo(selectRegions);
        if (editType == EDIT_ROOM) {
            // Split and rename pass (true, false, false), merge passes (false, true, false), and
            // outside room editing all three are false.
            viewRoom.setClickModel(roomAction != ROOM_MERGE, roomAction == ROOM_MERGE, false);
        } else {
            viewRoom.setClickModel(false, false, false);
        }
        fitToMap(viewRoom);
        // The map accepts room taps in room editing, or when room cleaning is possible.
        viewMap.setRoomIsCanClick(editType == EDIT_ROOM || isRoomClean());
        viewMap.setCentralPoint(regionNames);
    }

    /**
     * 点中的房间号：先由位图查，查不到时按房间矩形
     */
    private int getRegionNum(float x, float y) {
        // Touch pixels are divided by the scale to get grid cells. Example: x 540 at scale 1.08 is
        // cell 500.
        int regionNum = nativeJNI.getBitMapXY(mapTime, (int) (x / mapWidth), (int) (y / mapHeight));
        YRLog.e(TAG, "点中的房间 x=" + x + " y=" + y + " regionNum=" + regionNum);
        // A result of 0 or less falls back to the room rectangles. Rectangles may overlap, and the
        // first match in regionNames wins.
        if (regionNum <= 0) {
            for (RegionNameBean room : regionNames) {
                RectF rect = getRoomRect(room);
                if (rect != null && rect.contains(x, y)) {
                    return Integer.parseInt(room.getRegionNum());
                }
            }
        }
        return regionNum;
    }

    /**
     * 编辑层跟随地图的缩放和平移
     */
    private void fitToMap(View view) {
        // The layer takes the map's scale, and its translation is the map's offset times that
        // scale. Example: scale 2 and dx 30 shift the layer by 60 px.
        float scale = viewMap.getScale();
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(viewMap.getDx() * scale);
        view.setTranslationY(viewMap.getDy() * scale);
        // Each layer class is also told the scale directly, through its own setScale.
        if (view instanceof RoomView) {
            ((RoomView) view).setScale(scale);
        } else if (view instanceof ForbiddenView) {
            ((ForbiddenView) view).setScale(scale);
        } else if (view instanceof MapLineView) {
            ((MapLineView) view).setScale(scale);
        } else if (view instanceof SplitView) {
            ((SplitView) view).setScale(scale);
        }
    }

    /**
     * 轨迹：byte[1]为每点字节数，2、4、6处为小端的面积、起始和结束序号，8起为点
     */
    private void setTrack(byte[] path) {
        // A track needs the 8-byte header and a positive point size; otherwise the path is left as
        // it is.
        if (path == null || path.length < 8 || path[1] <= 0) {
            return;
        }
        // Each point holds x and then y, each half the point size. Example: point size 8 gives a
        // 4-byte x and a 4-byte y.
        int unitLen = path[1] / 2;
        // Reads the 2 bytes at offset 4. A 0 there drops the earlier points; any other value
        // appends the new points to the path.
        if (PlatformUtils.toIntLittleEndian(path, 2, 4) == 0) {
            pathTrack.reset();
        }
        int count = 0;
        float lastX = 0, lastY = 0;
        // Reading stops when less than one whole point remains. Example: 24 bytes with point size
        // 8 read points at offsets 8 and 16.
        for (int i = 8; i <= path.length - path[1]; i += path[1]) {
            int x = PlatformUtils.toIntLittleEndian(path, unitLen, i);
            int y = PlatformUtils.toIntLittleEndian(path, unitLen, i + unitLen);
            // Reading stops at the first point with -100000 in either coordinate.
            if (x == -100000 || y == -100000) {
                break;
            }
            // moveTo runs only on an empty path, so appended points continue the previous line.
            if (pathTrack.isEmpty()) {
                pathTrack.moveTo(x * mapWidth, y * mapHeight);
            }
            pathTrack.lineTo(x * mapWidth, y * mapHeight);
            lastX = x;
            lastY = y;
            count++;
        }
        // The last point is in grid cells, and it and the count cover only this reply's points.
        // Both are 0 when no point was read.
        viewMap.setTrackPath(pathTrack, lastX, lastY, count);
    }

    /**
     * 地图设置：分区编辑（有分区时）、禁区与虚拟墙、旋转地图
     */
    private void showMapPopupWindow(View parent) {
        // Refused while offline or upgrading, and before any map has been drawn.
        if (isCanNotOperate()) {
            deviveError();
            return;
        }
        if (strMapSign.equals("")) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_CanNotToGetTheMapFromRobot"));
            return;
        }
        // The popup is built once. Later openings only pass the current regionNames.size() > 0 to
        // the adapter again.
        if (mapPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_map_set, null);
            mapPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mapPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            mapPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mapSetBeans.add(newMapSetBean(R.drawable.laser_map_partition, getStringValue("CL_MAP_EditPartition"), EDIT_ROOM));
            mapSetBeans.add(newMapSetBean(R.drawable.laser_map_forbidden, getStringValue("CL_MAP_ForbiddenAreaVirtualWall"), EDIT_FORBIDDEN));
            // The rotate item appears only if the function list had rotatemap_fun.
            if (isRotate) {
                mapSetBeans.add(newMapSetBean(R.drawable.device_dtsz_xzdt, getStringValue("CL_MAP_RotateMap"), ROTATE_MAP));
            }
            mapSetAdapter = new MapSetAdapter(this, mapSetBeans, regionNames.size() > 0);
            RecyclerView recyclerView = popView.findViewById(R.id.ry_map_set);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(mapSetAdapter);
            mapSetAdapter.setSaveSelectClick(new MapSetAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int positionType, boolean isSelect) {
                    mapPopupWindow.dismiss();
                    if (positionType == ROTATE_MAP) {
                        // Rotates clockwise in 90° steps, and 270 + 90 wraps to 0. The value is
                        // saved only in onDestroy.
                        rotateNum = rotateNum + 90 >= 360 ? 0 : rotateNum + 90;
                        // rlView turns with every layer on it, and the map view and the room view
                        // are told the angle separately.
                        rlView.setRotation(rotateNum);
                        viewMap.setViewRotation(rotateNum);
                        if (viewRoom != null) {
                            viewRoom.setViewRotate(rotateNum);
                        }
                    } else if (isWorking()) {
                        // Edit modes are refused while the robot works or returns to charge.
                        NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("CL_MAP_OperationFailedPleasePauseTheRobotFirst"));
                    } else {
                        setEditType(positionType);
                    }
                }
            });
        } else {
            mapSetAdapter.setDate(false, regionNames.size() > 0);
        }
        mapPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private MapSetBean newMapSetBean(int imgRes, String text, int positionType) {
        MapSetBean mapSetBean = new MapSetBean();
        mapSetBean.setImgRes(imgRes);
        mapSetBean.setTvRes(text);
        mapSetBean.setPositionType(positionType);
        return mapSetBean;
    }

    /**
     * 进入或退出编辑：编辑时隐藏控制栏，退出时去掉编辑层
     */
    private void setEditType(int type) {
        // Every mode change first clears all edit layers and selections, so switching or
        // cancelling never carries half-made edits over.
        editType = type;
        roomAction = 0;
        removeSplitView();
        for (ForbiddenView forbiddenView : forbiddenViews) {
            rlView.removeView(forbiddenView);
        }
        forbiddenViews.clear();
        for (MapLineView lineView : lineViews) {
            rlView.removeView(lineView);
        }
        lineViews.clear();
        selectRegions.clear();
        if (viewRoom != null) {
            viewRoom.cleanView();
            viewRoom.setClickModel(false, false, false);
        }
        // The control bar shows only outside editing; the edit bar and one of its two rows show
        // inside it.
        ll_control.setVisibility(type == EDIT_NONE ? View.VISIBLE : View.GONE);
        ll_edit.setVisibility(type == EDIT_NONE ? View.GONE : View.VISIBLE);
        ll_edit_room.setVisibility(type == EDIT_ROOM ? View.VISIBLE : View.GONE);
        ll_edit_forbidden.setVisibility(type == EDIT_FORBIDDEN ? View.VISIBLE : View.GONE);
        tv_tip.setVisibility(View.GONE);
        if (type == EDIT_FORBIDDEN) {
            //禁区和虚拟墙交给编辑层显示
            viewMap.hideChildView(false, true, false);
            // Only entries with pixel rectangles become editable views. The others drop out of the
            // editing set, so a save omits them.
            for (MapArea mapArea : forbiddenAreaList) {
                if (mapArea.getAreaFloats() != null) {
                    addForbiddenView(mapArea.getAreaFloats());
                }
            }
            for (VirtualWallBean wall : virtualWallBeans) {
                if (wall.getAreafloats() != null) {
                    addLineView(wall.getAreafloats());
                }
            }
        } else {
            // Leaving forbidden mode, or entering room mode, shows the map's own layers again.
            viewMap.showChildView();
        }
        viewMap.setRoomIsCanClick(type == EDIT_ROOM || isRoomClean());
    }

    /**
     * 分区编辑的操作：先点房间，分割再画分割线
     */
    private void setRoomAction(int action, String tip) {
        // Choosing an action drops any split line and RoomView's current choices; merge also
        // clears its double-click data.
        roomAction = action;
        removeSplitView();
        if (viewRoom != null) {
            viewRoom.cleanView();
            if (action == ROOM_MERGE) {
                viewRoom.setDoubleClickData(null);
            }
            viewRoom.setClickModel(action != ROOM_MERGE, action == ROOM_MERGE, false);
        }
        tv_tip.setText(getStringValue(tip));
        tv_tip.setVisibility(View.VISIBLE);
    }

    /**
     * 单选到一个房间：分割时放上分割线层，重命名时弹出输入框
     */
    private void onRoomChosen(final int regionNum) {
        // Only split and rename react to a single click. A merge is read from RoomView when it is
        // saved.
        if (roomAction == ROOM_SPLIT) {
            removeSplitView();
            // A room without usable bounds cannot be split, and the click is ignored.
            RegionNameBean room = getRoom(regionNum);
            final RectF rect = room == null ? null : getRoomRect(room);
            if (rect == null) {
                return;
            }
            splitRegionNum = regionNum;
            splitView = new SplitView(this);
            // The split layer gets the view size, the scales and the room's pixel rectangle.
            splitView.setViewCoefficient(viewWidth, viewHeight, mapWidth, mapHeight, rect);
            //画的线延长到房间的边上
            splitView.setRegionListener(new SplitRegionListener() {
                @Override
                public void onRegionListener(int left, int top, int right, int bottom, boolean hasLine) {
                    // A gesture that produced no line leaves the layer as it is.
                    if (!hasLine) {
                        return;
                    }
                    // SplitView reports grid cells, so the ends are converted to pixels first. A
                    // mostly horizontal line is then stretched to the left and right edges of the
                    // room, others to the top and bottom. Example: (10,50) to (60,55) has dx 50 ≥
                    // dy 5.
                    float sx = left * mapWidth, sy = top * mapHeight, ex = right * mapWidth, ey = bottom * mapHeight;
                    PointF start, end;
                    if (Math.abs(ex - sx) >= Math.abs(ey - sy)) {
                        start = PlatformUtils.setLineToLeft(sx, sy, ex, ey, rect);
                        end = PlatformUtils.setLineToRight(sx, sy, ex, ey, rect);
                    } else {
                        start = PlatformUtils.setLineToTop(sx, sy, ex, ey, rect);
                        end = PlatformUtils.setLineToBottom(sx, sy, ex, ey, rect);
                    }
                    splitView.setLineToBound(start.x, start.y, end.x, end.y);
                }
            });
            //线外的点击换一个房间
            splitView.setSplitTouchListener(new SplitTouchListener() {
                @Override
                public void onActionUpListener(float sx, float sy) {
                    // A tap on another room moves RoomView's split choice; this listener leaves
                    // splitRegionNum unchanged.
                    int other = getRegionNum(sx, sy);
                    if (other > 0 && other != splitRegionNum && viewRoom != null) {
                        viewRoom.setSplitChooseRoom(other);
                    }
                }
            });
            // Added last, so it sits above every other layer.
            rlView.addView(splitView);
            fitToMap(splitView);
            tv_tip.setText(getStringValue("CL_MAP_PleaseDrawOneDividingLine"));
            tv_tip.setVisibility(View.VISIBLE);
        } else if (roomAction == ROOM_RENAME) {
            final RegionNameBean room = getRoom(regionNum);
            if (room == null) {
                return;
            }
            if (editTextDialog == null) {
                editTextDialog = new EditTextDialog(this);
            }
            editTextDialog.show();
            editTextDialog.setinistView(getStringValue("CL_MAP_ToNamePartition"));
            // The field starts with the room's current name.
            editTextDialog.setEditext(room.getRegionName());
            editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    editTextDialog.dismiss();
                    // Cancel or empty input sends nothing. Either way RoomView is reset so the
                    // next room can be renamed.
                    if (which == EditTextDialog.DIALOG_CONFIRM && !TextUtils.isEmpty(editTextDialog.getEditext())) {
                        saveRename(regionNum, editTextDialog.getEditext());
                    }
                    if (viewRoom != null) {
                        viewRoom.cleanView();
                        viewRoom.setClickModel(true, false, false);
                    }
                }
            });
        }
    }

    /**
     * Matches the regionNum string, so 3 matches "3" but not "03".
     */
    private RegionNameBean getRoom(int regionNum) {
        for (RegionNameBean room : regionNames) {
            if ((regionNum + "").equals(room.getRegionNum())) {
                return room;
            }
        }
        return null;
    }

    private void removeSplitView() {
        if (splitView != null) {
            rlView.removeView(splitView);
            splitView = null;
        }
        splitRegionNum = -1;
    }

    private void saveSplit() {
        // The checks run in order: a room is chosen, the line crosses it, and the room count is
        // below the limit. Example: maxRegionNum 8 with 8 rooms blocks the split, and 0 never
        // does.
        if (splitView == null || splitRegionNum <= 0) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseCheckThePartitionToSplit"));
            return;
        }
        if (!splitView.isRegionContainLine()) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseDrawOneDividingLine"));
            return;
        }
        //分区数已到上限
        if (maxRegionNum > 0 && regionNames.size() >= maxRegionNum) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_TheNumberOfPartitionsHasReachedTheUpperLimit"));
            return;
        }
        SplitRegionBean splitRegionBean = new SplitRegionBean();
        splitRegionBean.setRegionNum(splitRegionNum + "");
        splitRegionBean.setPosS(splitView.getPosS());
        splitRegionBean.setPosE(splitView.getPosE());
        PlatformUtils.setSplitRegion(controlBean, this, strMapSign, splitRegionBean);
        // The screen leaves edit mode at once, without waiting for the robot's answer.
        setEditType(EDIT_NONE);
        getMapDateLater();
    }

    private void saveMerge() {
        // RoomView returns null until it has a merge selection, and its string is sent to the
        // robot unchanged.
        String mergeRegion = viewRoom == null ? null : viewRoom.getSelectViewPosition();
        if (mergeRegion == null) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseCheckTwoAdjacentPartitions"));
            return;
        }
        PlatformUtils.setMergeRegion(controlBean, this, strMapSign, mergeRegion);
        setEditType(EDIT_NONE);
        getMapDateLater();
    }

    /**
     * PlatformUtils的分区命令自己处理回复，1秒后再取地图
     */
    private void getMapDateLater() {
        // Posted on rlView, so it runs on the main thread. The destroy check covers a screen
        // finished within that second.
        rlView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    getMapDate();
                }
            }
        }, 1000);
    }

    /**
     * The name is sent as Base64 of its UTF-8 bytes, the form getData decodes. Example: "Hall" is
     * sent as "SGFsbA==".
     */
    private void saveRename(int regionNum, String name) {
        ReNameRegionInfo info = new ReNameRegionInfo();
        info.setRegionNum(regionNum + "");
        try {
            info.setRegionName(Base64.encodeToString(name.getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ReNameRegionInfo> list = new ArrayList<>();
        list.add(info);
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("");
        value.setMapSign(strMapSign);
        value.setRenameRegion(list);
        // sendEdit fetches the map again on success, which shows the new name.
        sendEdit(value);
    }

    /**
     * 新禁区放在地图中间，已有的按原位置
     */
    private void addForbiddenView(AreaFloat areaFloat) {
        ForbiddenView forbiddenView = new ForbiddenView(this);
        // An existing area is placed from its pixel rectangle. A new area gets the regions of
        // every existing area, and each of those views gets setForSelect(true).
        if (areaFloat != null) {
            forbiddenView.setMapSize(rotateNum, viewWidth, viewHeight, mapWidth, mapHeight, areaFloat, mapDis);
        } else {
            List<Region> regions = new ArrayList<>();
            for (ForbiddenView view : forbiddenViews) {
                regions.add(new Region(view.getEndRegion()));
                view.setForSelect(true);
            }
            // The grid size is passed as strings, along with the current rotation and scales.
            forbiddenView.setMapSize(rotateNum, viewWidth, viewHeight, mapWidth, mapHeight, regions, 0, 0, jniMapWidth + "", jniMapHeight + "", -1, mapDis);
        }
        rlView.addView(forbiddenView);
        fitToMap(forbiddenView);
        forbiddenViews.add(forbiddenView);
    }

    private void addLineView(AreaFloat areaFloat) {
        MapLineView lineView = new MapLineView(this);
        if (areaFloat != null) {
            lineView.setMapSize(viewWidth, viewHeight, mapWidth, mapHeight, areaFloat);
        } else {
            lineView.setViewCoefficient(viewWidth, viewHeight, mapWidth, mapHeight);
        }
        rlView.addView(lineView);
        fitToMap(lineView);
        lineViews.add(lineView);
    }

    /**
     * 保存禁区和虚拟墙（替换机器上的两个列表）；虚拟墙不能压在机器上
     */
    private void saveForbidden() {
        // Builds the full list to send. Deleted views and views without coordinates are left out,
        // so saving with none sends empty lists.
        List<Map<String, String>> areas = new ArrayList<>();
        for (ForbiddenView forbiddenView : forbiddenViews) {
            if (!forbiddenView.IsDestroy() && forbiddenView.getMapcoordinate() != null) {
                Map<String, String> area = new HashMap<>();
                area.put("area", forbiddenView.getMapcoordinate());
                areas.add(area);
            }
        }
        List<VirtualWallBean> walls = new ArrayList<>();
        for (MapLineView lineView : lineViews) {
            if (lineView.IsDestroy() || lineView.getLineCoordinate() == null) {
                continue;
            }
            // The robot is tested in pixels. Example: robot (500,400) at scale 1.08 is tested at
            // (540,432). One such wall stops the whole save and keeps edit mode open.
            if (lineView.isOnMapLine(Math.round(robotX * mapWidth), Math.round(robotY * mapHeight))) {
                NotificationsUtil.newShow(this, getStringValue("CL_MAP_UnableToSetTheRobotLocatedAreaAsAVirtualWall"));
                return;
            }
            walls.add(lineView.getLineCoordinate());
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("");
        value.setMapSign(strMapSign);
        // Both fields are always sent as JSON, "[]" when empty.
        value.setForbiddenArea(mGson.toJson(areas));
        value.setVirtualWall(mGson.toJson(walls));
        sendEdit(value);
        // Edit mode is left right after sending. sendEdit redraws the map on success.
        setEditType(EDIT_NONE);
    }

    private void sendEdit(ImRequestValue value) {
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    return;
                }
                // Only result "0" counts as success; a reply without a value counts as failure.
                if (message.getValue() != null && "0".equals(message.getValue().getResult())) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateSuccesful"));
                    getMapDate();
                } else {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    /**
     * 推送：102 状态和电量（extParam 带 hadWork、openRegion、regionSign），101 本次清扫的面积和时间
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        // Returns false in every case, including messages this screen handles.
        if (message.getControl() == null || !deviceId.equals(message.getControl().getTargetId())) {
            return false;
        }
        // The push value is a JSON string parsed into IMValue.
        IMValue newValue = mGson.fromJson(message.getValue(), IMValue.class);
        if ("102".equals(newValue.getNoteCmd())) {
            if (!TextUtils.isEmpty(newValue.getExtParam())) {
                // The old isOpenRegion is kept to notice a change. The map is fetched again when
                // regionSign names the shown map or the region flag flipped, but never during
                // editing, so on-screen edits are not overwritten.
                boolean openRegion = isOpenRegion;
                if ((setExtParam(newValue.getExtParam()) || openRegion != isOpenRegion) && editType == EDIT_NONE) {
                    getMapDate();
                }
            }
            // State and battery are applied for every 102 push, with or without extParam.
            setBattery(newValue.getBattery(), newValue.getWorkState());
        } else if ("101".equals(newValue.getNoteCmd())) {
            if (!TextUtils.isEmpty(newValue.getClearArea())) {
                tv_area.setText(newValue.getClearArea());
            }
            if (!TextUtils.isEmpty(newValue.getClearTime())) {
                // clearTime is parsed as a long and formatted by DateUtils.toMinute.
                tv_start_time.setText(DateUtils.toMinute(Long.parseLong(newValue.getClearTime())));
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The poll runs again only while the screen is in front.
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Saved before teardown under the current map sign and device, so getData restores it when
        // the same map returns.
        YouRenPreferences.saveMapRotate(this, strMapSign, deviceId, rotateNum);
        super.onDestroy();
        IMSocket.removeNoticeLing(this);
        // Stops the poll before its thread is shut down. shutdownNow also interrupts a tick in
        // progress.
        isStartRunnable = false;
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        // Each bus subscription is disposed, so no event reaches the destroyed views.
        for (Disposable disposable : new Disposable[]{disposableSelectRoom, disposableForbidden, disposableDelete, disposableDeleteRobot}) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
        }
        viewMap.release();
        // The native memory for this screen's key is freed last, after the map view is released.
        nativeJNI.cleanMapMemory(mapTime);
    }
}
