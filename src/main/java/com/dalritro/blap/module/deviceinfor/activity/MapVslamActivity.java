/*
 * Drives a robot's map and control screen, opened through launch with a serialized RobotInfo, and
 * keeps the robot's name, work state and battery display current from outside broadcasts. onCreate
 * sets up the views, then the network, and then registers the instance with IMSocket for push
 * notices. The fields hold the map drawing buffers (paths, point lists, view bounds), the robot's
 * capability flags, the command strings, and the widgets and lists behind the cleaning mode, fan,
 * water and map setting popups. The inner receivers change the shared title text, robotState and
 * battery display; initMyView and initNetWork are called from onCreate.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.allevan.client.protocol.Base64Util;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.MoveChangedListener;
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
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.ParamBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.utils.DeviceStatusNotifyReq;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.MapSetBean;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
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

/**
 * One instance serves four callback roles: view clicks, view touches, IM push notices from
 * YRPushManager, and EasyPermissions runtime permission results, so all of them share the fields
 * below.
 *
 * The fields below are filled by initFunction from the cached feature list. Until then every order
 * sign is an empty string and every display flag is false, so a feature the machine lacks leaves
 * its view in the layout's default state and its sign empty.
 *
 * 功能：Map
 *
 * Implements the click, touch, push-notice and permission callback interfaces; getData is where
 * one notice becomes map drawing state.
 *
 * Fields hold the device identity and screen state that the request, permission, dialog and
 * teardown methods share.
 *
 * Serves as its own permission, push-notice, click and touch listener, as the implemented
 * interfaces require.
 */
public class MapVslamActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MapVslamActivity";
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.image_delet)
    ImageView imageDelet;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    /**
     * Bottom control bar, toggled by image_control and closed by image_content_delete.
     */
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.ll_map_control)
    LinearLayout ll_map_control;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    /**
     * Camera button; its tap action runs only while it is selected, and initWorkState deselects it
     * only for the offline state.
     */
    @BindView(R.id.image_camera)
    ImageView image_camera;
    private Disposable disposableEditMapFinish;
    private UpdateBroadCast updateBroadCast;
    private IntentFilter intentFilter;
    private UpdateIMStateBroadCast mIMStateBroadCast;


    /**
     * Starts as an empty string rather than null; UpdateIMStateBroadCast compares incoming device
     * ids with it, so battery updates only apply once it holds the id of the robot on screen.
     * deviceId and authCode start empty and are copied into every outgoing ControlBean or
     * ImMapBean, so they must be set before any command or map request is sent.
     * Starts empty; together with the map sign it is the key for rotation lookups and saves in
     * YouRenPreferences.
     * UpdateIMStateBroadCast compares an incoming deviceId against this, so state updates tagged
     * with another id do not reach setBattery.
     */
    private String deviceId = "";
    private String authCode = "";
    private String robotModel = "";
    /**
     * Passed as it stands to updateModeldialog when the update feature is found.
     * While null, the clean-record button does nothing.
     */
    private RobotInfo robotInfo;
    /**
     * Overwritten by every IM state broadcast that names this screen's device.
     * Passed with robotInfo to PlatFormOptionActivity when the clean-record button is tapped.
     */
    //机器状态
    //工作状态
    private String robotState;
    /**
     * Starts as "standby" rather than empty, so the work state has a value before any state is
     * received.
     * Starts as "standby" and becomes "offline" in initMyView when the robot info has no work
     * state. The initial map load and the start/pause buttons branch on this value.
     * Compared against literal states such as "charging", "offline" and "upgrading" to decide
     * whether a movement command is queued or an error or notice is shown instead.
     * Compared against "work", "recharge" and "bprecharge" to choose between the pause and start
     * buttons, and against fault, offline and upgrade signs to choose the dialog text; onReceive
     * itself only ever sets it to "fault".
     * Starts as "standby"; updateModeldialog reads it to tell whether the robot is in one of four
     * charging states.
     * Robot work state as a string. Map save and edit are allowed only for "standby", "charging",
     * "bpcharging" and "finishedcharging", and water commands are blocked for "fault" and
     * "offline". It starts as "standby", so those checks pass before any state arrives.
     */
    /*机器人的工作状态标识*/
    //机器设备状态指令
    private String workStateSign = "standby";
    private NetworkStatusReceiver networkChangeReceiver;
    private Disposable mDisposable;


    /**
     * 展示非控制类View
     * Flipped on each accepted image_control tap; true means the control bar was last shown.
     */
    private boolean isShowControl;

    /**
     * Network error banner, hidden by the image_delet button.
     */
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;

    private Disposable mNetworkToastDisposable;
    /**
     * Recycled and set to null at the start of every getData call, so a bitmap held here never
     * outlives the next message.
     * onResume restarts the map view from this bitmap, but only in map mode and only once it is
     * non-null.
     */
    private Bitmap cacheBitmap;

    //拖动的滑杆
    private SeekBar seek_bar;
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;

    /**
     * 执行定时任务标志
     * Set true after a start or recharge command and false after any pause or stop command.
     */
    //开始
    private boolean isStartRunnable = false;
    /**
     * Kept from the last message that carried a non-empty extParam, so a later status message
     * without one reuses its workType together with the retained isHadWork.
     */
    private VoiceExtparm extParamBean;
    private boolean isShare;
    /**
     * Set in getRobotInfoLantch and read after the permission check: true opens MyControlActivity,
     * false opens CameraActivity.
     */
    private boolean isPi;
    //是否支持定点清扫
    private boolean isSupportLocation;
    private boolean isSuportBattery;
    /**
     * When true, switching map tabs or tapping recharge opens showStopDialog with "1", "2" or "0"
     * and does not act directly.
     * Together with mapType == 1, it enables reading the point area in getData.
     * isHadWork comes from extParam hadWork equal to "1" and gates the work-type handling in
     * onReceive; isStartRunnable is set true only while workStateSign is one of the running signs.
     */
    //是否处于工作状态
    //isHadWork:任务是否存在（false 不存在、true 存在）
    private boolean isHadWork;
    /**
     * Together with isStartRunnable, this gates every scheduled map fetch; the shown code only
     * ever sets it to true.
     */
    private boolean isVisible = true;
    private boolean isTotalMap;
    /**
     * When true, the save action in the map panel does nothing.
     */
    private boolean isEmptyMap;
    /**
     * * 暂停中
     * Flags for which control panels the machine supports. isShowWater is set by either watertank
     * or watertankslide, and isTotalMap is set by the totalmap feature.
     * Together with isShowStart, decides whether initWorkState manages the start and pause views;
     * when both are false those views are simply hidden.
     */
    private boolean isShowPause;
    //UI显示开关
    private boolean isShowStart;
    private boolean isShowFan;
    private boolean isShowMode;
    /**
     * Decide which sections of the cleaning panel are shown; the mode and fan sections also need a
     * non-empty list.
     */
    private boolean isShowWater;

    /**
     * Map drawing buffers are created along with the activity, so they are never null, only empty
     * until filled.
     * pathEmpty, pathObstacle and pathDeletePoint are reset together each time a new map payload
     * is decoded; otherwise they keep the previous map.
     * The methods shown only append to these paths and lists and never clear them.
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
     * Point lists for the track, empty areas, obstacles, scaled obstacles and the map; each starts
     * as an empty ArrayList.
     * Track points in raw grid units, not scaled. They are added only while isShowTrack is true,
     * and the last two entries give the heading.
     */
    private List<Point> pointTrackList = new ArrayList<>();
    /**
     * contains on these ArrayLists matches by Point.equals, which compares x and y. Each call
     * scans the whole list, so the smoothing pass in getData grows roughly with the square of the
     * point count.
     * pointObstacleList is the list the deletePoint* helpers index into; pointMapList receives
     * every cell that is not 00.
     */
    private List<Point> pointEmptyList = new ArrayList<>();
    private List<Point> pointObstacleList = new ArrayList<>();
    private List<Point> pointObstacleScaleList = new ArrayList<>();
    /**
     * A point-area start requires the first marker's center point to be in this list.
     */
    private List<Point> pointMapList = new ArrayList<>();
    /**
     * Gates both drawing the track and computing the heading; when false the track bytes are still
     * walked, so robotX and robotY still end at the last pair.
     */
    private boolean isShowTrack = false;

    /**
     * Accumulated map rotation in degrees, stepped by 90 and reset to 0 once it reaches 360.
     */
    private int roundNum = 0;
    /**
     * Takes only the values 0, 90, 180 or 270. It is reset to 0 for every message that carries a
     * track.
     */
    private int mDegree = 0;
    /**
     * Command code given to setState: 100 start, 102 pause or stop, 104 recharge.
     * Sent as the command string by setState; only 100, 102 and 104 attach an extra field.
     */
    private int mode = 0;
    /**
     * Only tv_clean_pause, tv_clean_end, tv_pause and image_center's pause set this.
     * Sent, as a string, only together with mode 102.
     */
    //0：暂停 1：停止
    private int isStop = 0;

    /**
     * Last track pair read from the message, in raw grid units; kept unchanged when a message has
     * no track.
     */
    private int robotX = 0;
    private int robotY = 0;

    /**
     * Visible map bounds; all four start at zero, so before they are set the map area has no width
     * or height.
     * Bounding box of the decoded map. It is seeded from the first obstacle scale point and
     * widened by every obstacle scale point and every empty point; all four start at 0.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;

    /**
     * Float scale value that starts at 100 rather than 1.
     * Divisor that turns measured pixels into map units. For example, a 1080x1500 view gives 10.8
     * and 15.0, and both are then clamped to 10.8.
     */
    private float mapCoefficient = 100;
    /**
     * Only logged by initWorkState.
     * Read with contains("pause||") and contains("start||"); a button is only shown or hidden when
     * its sign is in this string, so with neither present both buttons keep their current
     * visibility.
     */
    //所购机器所有功能标识码
    //功能列表
    private String funSigns = "";
    //所购机器所有功能列表
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    /**
     * The direction strings are initialized empty here; each is sent as the direction when its
     * arrow is pressed and as the tag when it is released.
     */
    //方向标识码
    //左边
    private String directionLeft = "";
    //右边
    private String directionRight = "";
    //上边
    private String directionUp = "";
    //下边
    private String directionDown = "";
    //停止方向控制
    private String directionStop = "";
    /**
     * funStart, funStop and funPause keep the last non-null order sign from their feature's
     * models. If the feature is absent, they stay empty.
     */
    //开始 停止
    private String funStart = "";
    /**
     * funStop and funCharge both start empty and are copied into the stop or charge field of the
     * request that showStopDialog sends on confirm.
     */
    //停止
    private String funStop = "";
    //暂停
    private String funPause = "";
    //回充
    private String funCharge = "";
    /**
     * Recharge support starts as true, so the recharge feature counts as available unless
     * something turns it off.
     */
    private boolean isSuportRecharge = true;
    /**
     * Package-private, unlike the fields around it, so other classes in this package can reach it
     * directly.
     * Holds one WorkState per status feature (offline, work, charging and so on), in feature-list
     * order. A sign listed twice gives two entries.
     * Lookup table from state code (orderSign) to function sign and display name; an empty list
     * makes initWorkState a no-op.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Set only by the battery feature, together with showing tv_electricity.
     * Battery views are shown or hidden by initWorkState only when this is true; otherwise they
     * keep their current visibility.
     */
    private boolean isBattery = false;
    private boolean isShowFirst = false;
    /**
     * Set to 0 when the fixed-point feature shows ll_map_control, just before setSelectTab is
     * called.
     * 0 by default; the value 1 enables point-area handling even when isHadWork is false, and the
     * first message may replace it with workType.
     * Tab index compared with the reported work type; workType 3 is folded to 1 before the
     * comparison, and any change calls setSelectTab.
     * 0是地图模式，其他为选点模式
     */
    /*以下用作判断地图显示模式*/
    //0代表全局地图，1代表 标点地图
    private int mapType = 0;
    /**
     * The type that the first message switches mapType to when the two differ.
     */
    //当前工作模式
    private int workType = 0;
    /**
     * Until true, the map-settings button shows a "cannot get the map" notice and no popup.
     * Set true only when a map reply arrives successfully.
     */
    private boolean isGetMapData = false;


    /**
     * These arrows are made visible only when the matching d_up, d_down, d_left or d_right feature
     * is present. ButterKnife must have bound them before initFunction runs, or setVisibility
     * would throw a NullPointerException.
     */
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;
    @BindView(R.id.iv_rotation)
    ImageView iv_rotation;
    @BindView(R.id.iv_progess)
    ImageView iv_progess;

    @BindView(R.id.image_center)
    ImageView image_center;

    private View cleanWaterView, cleanFanView;
    private PopupWindow cleanPopupWindow;
    private TextView textViewFan, textViewWater, textViewModel;
    //弹出框列表
    private RecyclerView cleanModeRecyclerView, fanModeRecyclerView, waterModeRecyclerView;
    //弹出框列表布局
    private LinearLayout cleanModelLinearLayout, cleanFanLinearLayout, cleanWaterLinearLayout;
    /**
     * Layout animation played when the control bar is shown; controllerOut is played when the bar
     * is hidden.
     */
    private LayoutAnimationController controller, controllerOut;
    /**
     * When true, the water section uses the seek bar; otherwise it uses the waterList grid.
     * Picks how a reported water level is shown: on the seek bar when true, as the selected item
     * in the water dialog list when false.
     */
    //是否水箱滑动
    private boolean isWatertankSlide = false;
    /**
     * Labels for the slider's close, minimum and maximum stops, taken from the first model of
     * slide_close, slide_min and slide_max.
     * End labels for the water slider; an empty string skips setText, leaving the layout's own
     * text in place.
     */
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * Defaults kept when slide_max or slide_min is absent or its order sign does not parse as an
     * integer.
     * Slider range bounds as the conversions below use them. The bar max is waterMin - waterMax +
     * 1, which is 61 with these defaults. Position p maps to watertank waterMin - p + 1 and shows
     * the number p + waterMax - 1.
     */
    //水位
    private int waterMax = 20;
    /**
     * selectWaterImage turns a reported water level into slider progress with waterMin - level +
     * 1, then into displayed text with progress + waterMax - 1.
     */
    private int waterMin = 80;
    private TextView tv_water_left, tv_water_right;
    //滑动条最大区域
    //地图相关参数
    private int viewWidth;
    /**
     * Last nonzero measured pixel size of the map view; zero until the first real layout arrives.
     */
    private int viewHeight;
    //拖动的百分比
    private TextView tv_percent;
    //    进度动画
    private RelativeLayout ltProgess;

    //是否移动了滑动条
    /**
     * True while the user drags the seek bar; set in onStartTrackingTouch and cleared in
     * onStopTrackingTouch.
     */
    private boolean isMoveProgess = false;
    private FunDialogAdapter waterAdapter, fanAdapter, modeAdapter;
    /**
     * Option lists for the water, fan and mode dialogs. Each is wrapped by the adapter of the same
     * kind once its feature has been read.
     * The select*Image methods apply a reported value to a dialog adapter only when its list is
     * non-empty.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private MapSetAdapter mapSetAdapter;
    /**
     * Map-setting entries: positionType 1 is save, 2 is edit and 5 is rotate. They are added in
     * the cached list's order, so the menu follows that order.
     */
    private List<MapSetBean> mapSetBeans = new ArrayList<>();
    private UpdateBroadCastName updateBroadCastName;
    private Animation animation;
    /**
     * Stored cleaning mode code; initWorkState passes it to selectModelImage each time it matches
     * a state.
     */
    //清扫方式
    private String cleanModule;
    /**
     * Passed to selectFanImage on every matched state change.
     */
    //吸力模式
    private String fanModule;
    //水量模式
    private String waterModule;
    private String fanTextName;
    private String waterTextName;
    /**
     * Only checked for null, to decide whether each section title is set.
     */
    private String modelTextName;
    /**
     * Starts true, marking the first entry into the screen.
     * Starts true, and while it is true, progress changes not made by a drag send no water
     * command. Only such a change made while the state is "fault" or "offline" clears it.
     */
    private boolean isCurrentEnter = true;
    /**
     * Current seek bar position, where 0 stands for the watertank value 255. It is shared by the
     * progress listener, the stop-tracking handler and the label-positioning layout listener.
     */
    private int waterProgress = 0;

    /**
     * Read only by the directcharging branch of initWorkState.
     */
    private String funSign = "";
    /**
     * The angle applied to rlView and mapView when the first map sign arrives, and the value saved
     * as 0 when the sign changes.
     * Rotation in degrees, saved on destroy and used to turn the snapshot; for example, 90 turns
     * the captured bitmap a quarter turn.
     */
    //旋转角度
    private int rotateNum = 0;
    /**
     * Location markers shown on the map; starts empty.
     * Markers overlaid on the map. The coordinate listener applies each pan and zoom to all of
     * them, while the move listener animates only the first one.
     * Map markers; touch on them is locked while the robot works, and only the first one is used
     * for a point-area start.
     * Views rotated to the same angle as the map on each rotate tap.
     * Tracks the overlays added to rlView so they can be removed later. Every branch of
     * setSelectTab empties it first, so at most one overlay exists at a time.
     */
    private List<LocationView> locationViews = new ArrayList<>();
    /**
     * Read as a string of one-character flags by the watertankslide case. If it is shorter than 15
     * characters, the slider stays off.
     */
    private String funDefine = "";

    @BindView(R.id.tv_map_set)
    TextView tv_map_set;
    @BindView(R.id.ll_map_set)
    LinearLayout llMapSet;
    @BindView(R.id.tv_map_max)
    TextView tv_map_max;
    @BindView(R.id.ll_map_max)
    LinearLayout ll_map_max;
    private RecyclerView mapSetRecyclerView;

    /**
     * Map view; the rotation button turns it in 90-degree steps.
     * All drawing state reaches mapView through setCharge, setViewRotation and setPathObstacle,
     * while rlView is given the same rotation so the two stay aligned.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;

    /**
     * Hint text, visible only in point-map mode (mapType 1) and only for states outside the busy,
     * offline and upgrade group.
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Its selected state gates every command sent from the cleaning panel; while it is unselected,
     * taps on mode, fan and water items send nothing.
     */
    @BindView(R.id.tv_clean_set)
    TextView tv_clean_set;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.iv_clean_record)
    ImageView iv_clean_record;

    //工作中
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    /**
     * Status label whose text color initWorkState picks by state group: red, offline color or
     * normal.
     */
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    //回充
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.iv_map_select_point)
    ImageView iv_map_select_point;
    //开始 停止
    @BindView(R.id.tv_start)
    TextView tv_start;
    //暂停
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
    /**
     * Charging overlay on the battery icon, shown only for the charging-type states.
     */
    @BindView(R.id.img_electricity_src)
    ImageView img_electricity_src;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.iv_map_max_tip)
    ImageView iv_map_max_tip;
    @BindView(R.id.image_control)
    ImageView image_control;
    @BindView(R.id.tv_map_point)
    TextView tv_map_point;
    @BindView(R.id.ll_map_point)
    LinearLayout ll_map_point;

    /**
     * Both are created lazily by startInstruction and set back to null by stopTimer.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Map size in mapCoefficient-pixel units. Whenever the map view reports a nonzero measured
     * size, both values are forced to the smaller of the two.
     * Per-cell scale factors for every rectangle built from the map grid; while they are 0 every
     * rectangle collapses to a point.
     * Multiplies raw area and track coordinates into drawing coordinates; as float fields they are
     * 0f until assigned.
     * setSelectTab passes these, with viewWidth, viewHeight, rotateNum and mapDis, to
     * LocationView.setViewSize so the overlay's coordinate frame matches the drawn map.
     */
    private float mapWidth, mapHeight, locationWith;
    //设备异常窗口
    //停止弹窗
    private SelectDialog mUpdateDialog, mStopDialog, mSelectDialog;
    /**
     * Dismissed only while it is showing; see loadingDialogCancel.
     */
    private LoadDialog loadDialog;
    private PopupWindow mapPopupWindow;
    /**
     * Replaced with a fresh PointArea on every call, so a message without a point area drops the
     * previous one.
     */
    //地图选点
    private PointArea mPointArea;


    /**
     * Wraps the RobotInfo in a Bundle under the key "robotInfo", which the activity must read back
     * under the same key. FLAG_ACTIVITY_NEW_TASK lets the call work from a Context that is not an
     * Activity, such as a service or the application context.
     */
    public static void launch(Context context, RobotInfo data) {
        Intent intent = new Intent(context, MapVslamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", data);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Addressing for outgoing control messages: initMyView fills in the device IP, port and auth
     * code, and uses the device id as the target.
     * Created lazily by setWorkState and reused, with its address and auth fields overwritten on
     * every send so later changes to those fields are picked up.
     * Passed along with every command sent from both panels, whether through IMSocket or
     * PlatformUtils.setWorkMode.
     */
    //机器控制指令
    private ImMessage.ControlBean controlBean;
    /**
     * Null until the first non-empty map sign arrives; afterwards it holds the sign the current
     * rotation belongs to.
     * A status message whose regionSign equals this value triggers getMapDate.
     * Value sent with saveRegionMap; each send flips it between "0" and "1".
     */
    private String strMapSign;
    private String deviceIp;
    private String devicePort;


    //Gson对象
    private Gson mGson = new Gson();
    /**
     * Volatile, so a change made on one thread is seen by others at once; starts true until the
     * first map fetch.
     * Volatile because both map requests read and clear it, so the progress animation starts on
     * the first request only, whichever method runs first.
     */
    //是否第一次进来
    private volatile boolean isFirstGetMap = true;
    /**
     * Kept as the string "150" rather than a number.
     * Stays "150" unless the robot's param JSON parses, in which case it takes ParamBean's mapDis.
     */
    //地图距离
    private String mapDis = "150";
    /**
     * Starts as an empty Region, so containment tests on it return false until a shape is set.
     */
    private Region locationRegion = new Region();
    /**
     * Touch handling is enabled at start; this flag starts false.
     * While true, camera and control-bar taps are ignored.
     * Pushed to mapView after every map reply, success or error, which sets it false and
     * re-enables dragging.
     */
    //关闭拖动
    private boolean isCloseTouch = false;
    /**
     * True only until getData has run once.
     */
    private boolean isFirstEnterMap = true;
    /**
     * Set by the work branch of initWorkState and cleared when a later state is not work, which
     * triggers one map reload.
     */
    private boolean isWorking = false;
    /**
     * Set back to true every time a map-editing-finished event arrives, just before the map is
     * fetched again.
     */
    private boolean isNeedGetMap = true;
    /**
     * Display name of the matched state; while working it is joined with cleanModuleName, e.g. a
     * name "Cleaning" and mode "Auto" give "Cleaning-Auto".
     */
    private String workStateName = "";
    private String cleanModuleName = "";

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate must run first so the base activity is ready before initMyView touches
        // any views.
        super.onCreate(bundle);
        initMyView();
        initNetWork();
        // Registration comes last, after view and network setup, so push notices are delivered
        // only once both have run.
        IMSocket.addNoticeLing(this);
    }

    /**
     * Updates the title when a rename broadcast arrives; a broadcast without a "deviceName" extra
     * leaves the title as it is.
     */
    private class UpdateBroadCastName extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is read twice, once for the null check and once to keep the value, so name
            // is never null below.
            if (intent.getStringExtra("deviceName") != null) {
                String name = intent.getStringExtra("deviceName");
                // An empty new name falls back to the stored robot name; for example, "" with a
                // stored name "R1" shows "R1".
                if (name.equals("")) {
                    // An empty name requires robotInfo and its robot to be set; if getRobot()
                    // returned null, this call would throw.
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        // Reached only when the stored name is null, so the title is set to the
                        // empty string.
                        tv_title.setText(name);
                    }
                } else {
                    tv_title.setText(name);
                }
            }

        }
    }


    /**
     * IM更新状态广播
     */
    public class UpdateIMStateBroadCast extends BroadcastReceiver {

        /**
         * Each broadcast carries three extras: deviceId, workState and battery, all read as
         * strings and possibly null.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The local deviceId hides the field of the same name, so the comparison below has to
            // reach the field through MapVslamActivity.this.
            String deviceId = intent.getStringExtra("deviceId");
            String workState = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");

            // A null or unmatched device id skips the update; for example, id "A" while
            // showing "B" changes neither robotState nor the battery view.
            if (deviceId != null && deviceId.equals(MapVslamActivity.this.deviceId)) {
                // Stored only for this device; a null work state clears robotState.
                robotState = workState;
                // Passes the raw battery string and the state just stored, so the battery view and
                // robotState come from the same broadcast.
                setBattery(battery, robotState);
            }
        }
    }


    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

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

    /*
     * Reads the purchased machine's feature list from CacheManager and turns it into state for a robot
     * control screen: each feature sign may show a view, store an order sign to send later, rename a
     * button, add entries to the mode, fan, water or map-setting lists, or record a status text.
     * initFunction walks the features once, first through an if-else chain that captures order signs,
     * labels and status records, then through a switch on the same sign that sets visibility and
     * builds dialog data. Status features go to initWorkStateDate, which appends to workStateList.
     * Because initFunction touches bound views and appends to lists and strings without clearing them,
     * it must run after view binding, and running it again would duplicate entries.
     */
    /**
     * 拆分所购机器支持的功能
     */
    public void initFunction() {
        // The cached list replaces the field's initial empty list. A null result ends the method
        // before any view is touched.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList == null) {
            return;
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            // A null sign is skipped here so that neither the equals calls nor the String switch
            // below throw a NullPointerException.
            if (goodFunDate.getFunSign() == null) {
                continue;
            }
            funSigns = funSigns + goodFunDate.getFunSign() + "||";

            // Direction features keep the order sign of their last model: with models signed A
            // then B, directionUp ends as B. The arrow view is shown even if that sign is empty.
            if (goodFunDate.getFunSign().equals("d_up")) {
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
                    // d_stop stores its sign without showing any view.
                    directionStop = model.getOrderSign();
                }
            } else if (goodFunDate.getFunSign().equals("start")) {
                // Null order signs and names are skipped, so an earlier value is kept. The start
                // feature also gets tv_start made visible in the switch below.
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funStart = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        tv_start.setText(model.getOrderName());//修改UI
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
                        tv_pause.setText(model.getOrderName());//修改UI
                    }
                }
            } else if (goodFunDate.getFunSign().equals("charge")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funCharge = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        tv_recharge.setText(model.getOrderName());//修改UI
                    }
                }
            } else if (goodFunDate.getFunSign().equals("showcleanarea_fun") || goodFunDate.getFunSign().equals("showcleantime_fun")) {

            } else if (goodFunDate.getFunSign().equals("offline")) {
                // Every status sign from offline to bpcharging goes through initWorkStateDate.
                // These branches differ only in the sign they match.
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
            } else if (goodFunDate.getFunSign().equals("upgrading")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("updatesuccessed")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("online")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("totalmap")) {
                // totalmap only raises this flag and has no case in the switch.
                isTotalMap = true;
            }

            // The switch runs for every feature, including those already handled above. So start
            // takes its order sign and label from the chain and its visibility here. Signs with no
            // case, such as the status ones, pass through unchanged.
            switch (goodFunDate.getFunSign()) {
                case "battery":
                    isBattery = true;//显示电量
                    tv_electricity.setVisibility(View.VISIBLE);
                    break;
                case "workstate_fun":
                    tv_device_sate.setVisibility(View.VISIBLE);
                    break;
                case "direction":
                    image_control.setVisibility(View.VISIBLE);
                    break;
                case "camera":
                    image_camera.setVisibility(View.VISIBLE);
                    break;
                case "start"://开始 停止
                    isShowStart = true;
                    tv_start.setVisibility(View.VISIBLE);
                    break;
                case "pause"://暂停
                    isShowPause = true;
                    break;
                case "charge"://回充
                    tv_recharge.setVisibility(View.VISIBLE);
                    break;
                case "pointarea_fun"://定点清扫
                    // The fixed-point panel is shown, map type reset to 0 and setSelectTab called
                    // only when isSupportLocation is already true at this point. The save and edit
                    // map entries below depend on the same flag.
                    if (isSupportLocation) {
                        ll_map_control.setVisibility(View.VISIBLE);
                        mapType = 0;
                        setSelectTab();
                    }
                    break;
                case "setmap":
                    tv_map_set.setVisibility(View.VISIBLE);
                    break;
                case "setclean_fun":
                    tv_clean_set.setVisibility(View.VISIBLE);
                    break;
                case "saveregionmap_fun"://保存地图
                    if (isSupportLocation) {
                        MapSetBean mapSetBean2 = new MapSetBean();
                        mapSetBean2.setImgRes(R.drawable.device_dtsz_bcdt);
                        mapSetBean2.setTvRes(getStringValue("CL_MAP_SaveMap"));
                        mapSetBean2.setPositionType(1);
                        mapSetBeans.add(mapSetBean2);
                    }
                    break;
                case "editregionmap_fun"://编辑地图
                    if (isSupportLocation) {
                        MapSetBean mapSetBean3 = new MapSetBean();
                        mapSetBean3.setImgRes(R.drawable.device_dtsz_bjdt);
                        mapSetBean3.setTvRes(getStringValue("CL_MAP_EditMap"));
                        mapSetBean3.setPositionType(2);
                        mapSetBeans.add(mapSetBean3);
                    }
                    break;
                case "rotatemap_fun"://旋转地图
                    // Rotate-map is added regardless of isSupportLocation.
                    MapSetBean mapSetBean5 = new MapSetBean();
                    mapSetBean5.setImgRes(R.drawable.device_dtsz_xzdt);
                    mapSetBean5.setTvRes(getStringValue("CL_MAP_RotateMap"));
                    mapSetBean5.setPositionType(5);
                    mapSetBeans.add(mapSetBean5);
                    break;
                case "update":

                    updateModeldialog(robotInfo);
                    break;
                case "mode":
                    isShowMode = true;
                    if (goodFunDate.getFunName() != null) {
                        modelTextName = goodFunDate.getFunName();
                    }
                    // Each model becomes one dialog option and keeps its order sign even when
                    // null. Icon and name are copied only when present, and the icon address is
                    // logged. A null or empty model list still creates an adapter over modeList.
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                YRLog.e("模式图标地址", goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            modeList.add(clearDialogBean);
                        }
                    }
                    // The adapter is rebuilt around the same modeList, so a second mode feature
                    // would add its options after the first ones.
                    modeAdapter = new FunDialogAdapter(this, modeList);
                    break;
                case "watertank":
                    isShowWater = true;
                    // A watertank feature listed after watertankslide switches the slider off
                    // again, so the later of the two decides.
                    isWatertankSlide = false;
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            waterList.add(clearDialogBean);
                        }
                    }
                    waterAdapter = new FunDialogAdapter(this, waterList);
                    break;
                case "watertankslide":
                    isShowWater = true;
                    // the 15th flag of funDefine switches the water tank to slider mode
                    if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                        // For example, a 15-character funDefine ending in "1" turns the slider on.
                        // Any other character at that index leaves the value set earlier.
                        isWatertankSlide = true;
                    }
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    break;
                case "slide_close":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        // Only the first model is read, and its name is kept only when its order
                        // sign is non-null.
                        boolean b1 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b1) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                            }
                        }
                    }
                    break;
                case "slide_min":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        boolean b2 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b2) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideMinName = goodFunDate.getModel().get(0).getOrderName();
                            }
                            try {
                                // The order sign is parsed as the slider minimum: "30" gives
                                // waterMin 30. A non-numeric sign prints the stack trace and
                                // leaves the previous value.
                                waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "slide_max":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        boolean b3 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b3) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                            }
                            try {
                                // The maximum is parsed the same way: a sign of "60" sets waterMax
                                // to 60, and a non-numeric sign keeps the previous value.
                                waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "fan":
                    isShowFan = true;
                    if (goodFunDate.getFunName() != null) {
                        fanTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            // Fan options are built like the mode options, with the icon address
                            // logged under its own tag.
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                YRLog.e("风机图标地址", goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            fanList.add(clearDialogBean);
                        }
                    }
                    fanAdapter = new FunDialogAdapter(this, fanList);
                    break;
            }
        }
    }

    /**
     * 整理机器状态列表
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        // Copies the feature's name and sign, then scans all models. Each non-null order sign or
        // name overwrites the previous one, so with models named X then Y the state ends with Y. A
        // null model list leaves the order fields unset.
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
        // Appended without a duplicate check, so repeated calls for the same sign add repeated
        // states.
        workStateList.add(workState);
    }

    /*
     * Shows the robot's map screen and drives its start, pause, recharge, camera, map and settings
     * controls from the robot's reported work state. initWorkState looks up an incoming state code in
     * workStateList, stores the matching funSign and name in workStateSign and workStateName, and sets
     * visibility and the "selected" flag on each button. onClick then reads those selected flags and
     * workStateSign to decide whether a tap does anything, so the controls only respond correctly
     * after a state has been applied. The selected flag blocks tv_start, tv_pause, tv_recharge and
     * image_control, but enables image_camera, tv_clean_set and tv_map_set. Robot commands are issued
     * by assigning mode just before each setState call.
     */
    /**
     * 改变工作状态下的视图
     *
     * @param state    状态标识
     * @param textView 显示状态名称的控件
     */
    public void initWorkState(String state, TextView textView) {
        YRLog.e("\u72b6\u6001\u53d8\u5316state333=", state);
        YRLog.e("\u72b6\u6001\u53d8\u5316funSigns333=", funSigns);
        // Linear scan; entries with a null orderSign are skipped, and only the first entry whose
        // orderSign equals state is applied because its block ends with break. A state with no
        // matching entry changes nothing on screen.
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null) {
                if (workState.getOrderSign().equals(state)) {
                    // workStateSign is what onClick later checks to reject commands in offline or
                    // upgrade states.
                    workStateSign = workState.getFunSign();
                    workStateName = workState.getOrderName();
                    // While working, every marker is locked against touch and the label shows the
                    // state name plus the cleaning mode name when one is known.
                    if (workStateSign.equals("work")) {
                        for (LocationView point : locationViews) {
                            point.setCloseTouch(true);
                        }
                        if (!TextUtils.isEmpty(cleanModuleName)) {
                            textView.setText(workStateName + "-" + cleanModuleName);
                        } else {
                            textView.setText(workStateName);
                        }

                    } else {
                        // Any other state unlocks the markers and shows just the state name.
                        for (LocationView point : locationViews) {
                            point.setCloseTouch(false);
                        }
                        textView.setText(workStateName);
                    }
                    YRLog.e("\u72b6\u6001\u53d8\u5316workStateSign444=", workStateSign);
                    YRLog.e("\u72b6\u6001\u53d8\u5316workState.getOrderName444=", workState.getOrderName());

                    // The tip is hidden for offline, work, return-to-dock, low battery, upgrade
                    // and direct-charging states; for all others it follows the map mode.
                    if (workState.getFunSign().equals("offline") || workState.getFunSign().equals("work") ||
                            workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge") ||
                            workState.getFunSign().equals("lowbattery") ||
                            workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") ||
                            workState.getFunSign().equals("upgradeunsuccessful")
                            || workStateSign.equals("directcharging")) {
                        tv_tip.setVisibility(View.GONE);
                    } else {
                        if (mapType == 1) {
                            tv_tip.setVisibility(View.VISIBLE);
                        } else {
                            tv_tip.setVisibility(View.GONE);
                        }
                    }

                    // This check runs before the work branch below sets isWorking, so consecutive
                    // work updates never reload; the first non-work update after working reloads
                    // the map once and clears the flag, so later non-work updates do not reload
                    // again.
                    if (isWorking) {// 从工作状态变成其他状态，需要重新刷新地图
                        if (!workStateSign.equals("work")) {
                            isWorking = false;
                            getMapDate();
                        }
                    }


                    //离线状态
                    if (workState.getFunSign().equals("offline")) {
                        // Offline: start is shown but selected, so onClick ignores it; pause is
                        // hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(true);
                            }
                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                image_center_pause.setVisibility(View.GONE);
                            }
                            // Called after start and pause views change in every branch that
                            // manages them.
                            initShowHide();
                        } else {
                            // When neither start nor pause is managed, only the start view is
                            // hidden here.
                            tv_start.setVisibility(View.GONE);
                        }
                        // Offline: recharge and control-bar taps are blocked, and camera, cleaning
                        // settings and map settings are disabled.
                        image_center.setSelected(false);
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(false);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);

                    } else if (workState.getFunSign().equals("work")) {//工作状态
                        // Marks the robot as working so the next non-work state reloads the map.
                        isWorking = true;
                        // Working: start is hidden and pause is shown unselected, so pause can be
                        // tapped.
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
                            tv_start.setVisibility(View.GONE);
                        }
                        // Working: recharge is allowed, the control bar is blocked, camera and
                        // cleaning settings are enabled, map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(false);


                    } else if (workState.getFunSign().equals("standby")) {//就绪或者待机状态
                        // Standby: start is shown and tappable, pause is hidden and marked
                        // blocked.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Standby: every control is usable, including recharge, control bar,
                        // camera, cleaning settings and map settings.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("finish")) {//完成
                        // Finish is handled exactly like standby.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge")) {
                        // Returning to dock: like working, pause is shown so the return can be
                        // paused and start is hidden.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Returning to dock: recharge and control bar are blocked, camera enabled,
                        // cleaning and map settings disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);


                    } else if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("bpcharging")) {
                        // Charging: start is shown and tappable, pause hidden.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Charging: recharge and control bar blocked, camera and map settings
                        // enabled, cleaning settings disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(true);

                    } else if (workState.getFunSign().equals("finishedcharging")) {
                        // Finished charging: same start and pause handling as charging.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Finished charging differs from charging only in enabling cleaning
                        // settings.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("fault")) {
                        // Fault: start is shown and tappable, pause hidden.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Fault: recharge and control bar allowed, camera and cleaning settings
                        // enabled, map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("lowbattery")) {
                        // Low battery: start is shown and tappable, pause hidden.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Low battery: recharge and control bar allowed, camera enabled, cleaning
                        // and map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                        // Upgrade states: start is shown but selected, so it is blocked; onClick
                        // also sends these states to deviveError.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Upgrade states: recharge and control bar blocked, camera enabled, both
                        // settings buttons disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("online")) {
                        // Online: same start, pause and selection layout as standby, except
                        // pause's selected flag is left unchanged.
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
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);

                    } else if (funSign.equals("directcharging")) {
                        // Direct charging only changes selected flags; start and pause visibility
                        // are left as they were.
                        tv_start.setSelected(false);
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    }

                    // Battery views are shown for every non-offline state when isBattery is set,
                    // with the charging overlay only for charging, finished charging, bpcharging
                    // and direct charging.
                    if (!workState.getFunSign().equals("offline")) {
                        if (isBattery) {
                            tv_electricity.setVisibility(View.VISIBLE);
                            img_electricity.setVisibility(View.VISIBLE);
                            //更新充电图片
                            if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("finishedcharging") || workState.getFunSign().equals("bpcharging") || workState.getFunSign().equals("directcharging")) {
                                img_electricity_src.setVisibility(View.VISIBLE);
                            } else {
                                img_electricity_src.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Offline hides the battery views; the level text is INVISIBLE so it keeps
                        // its layout space, while the icons are GONE.
                        if (isBattery) {
                            tv_electricity.setVisibility(View.INVISIBLE);
                            img_electricity.setVisibility(View.GONE);
                            img_electricity_src.setVisibility(View.GONE);
                        }
                    }

                    // The fan, cleaning and water mode icons are refreshed on every matched state
                    // from the last stored mode codes.
                    selectFanImage(fanModule);
                    selectModelImage(cleanModule);
                    selectWaterImage(waterModule);

                    // Fault, low battery and upgrade states color the status red; offline uses its
                    // own color and everything else the normal title color.
                    if (workState.getFunSign().equals("fault") || workState.getFunSign().equals("lowbattery") || workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                        tv_device_sate.setTextColor(getResources().getColor(R.color.tv_red));
                    } else {
                        if (workState.getFunSign().equals("offline")) {
                            tv_device_sate.setTextColor(getResources().getColor(R.color.text_bj));
                        } else {
                            tv_device_sate.setTextColor(getResources().getColor(R.color.title_view));
                        }
                    }
                    // Stops at the first match so a later entry with the same orderSign cannot
                    // override it.
                    break;
                }

            }

        }
    }

    //点击事件
    @Override
    @OnClick({2131296595, 2131297324, 2131297367, 2131297337, 2131296550, 2131296599, 2131296462, 2131296470,
            2131296463, 2131296464, 2131296469, 2131296887, 2131296473, 2131296676, 2131296679, 2131297290, 2131297190})
    public void onClick(View view) {
        // Dispatches on the tapped view id; most cases re-check the selected flags set by
        // initWorkState, so a tap on a blocked control returns without sending a command.
        switch (view.getId()) {
            case R.id.image_camera://选择相机，查看监控
                // Camera taps are ignored while touch is closed and do nothing unless the camera
                // is selected.
                if (isCloseTouch) {
                    return;
                }

                if (image_camera.isSelected()) {
                    // Disabled before the request so a second tap cannot start another; this
                    // method never enables it again.
                    image_camera.setEnabled(false);
                    getRobotInfoLantch();
                }

                break;

            case R.id.iv_clean_record://跳转清扫记录
                // With no robotInfo the tap does nothing.
                if (robotInfo != null) {
                    PlatFormOptionActivity.launch(this, robotInfo, robotState);
                }
                break;

            case R.id.ll_map_max:// 全局地图模式
                // Tapping the active tab is a no-op; while isHadWork is set the stop dialog opens
                // with "1" and the tab does not change.
                if (mapType == 0) {
                    return;
                }
                if (isHadWork) {
                    showStopDialog("1");
                    return;
                }
                mapType = 0;
                setSelectTab();

                break;

            case R.id.ll_map_point:// 指点地图模式
                if (mapType == 1) {
                    return;
                }
                // Same rules as the global tab, using dialog code "2".
                if (isHadWork) {
                    showStopDialog("2");
                    return;
                }

                mapType = 1;
                setSelectTab();

                break;

            case R.id.iv_red_back:
                // Relaunches MainActivity when the preference reports it destroyed, then always
                // finishes this screen.
                if (YouRenPreferences.getIsDestroyMain(this)) {
                    MainActivity.launch(this);
                }
                finish();
                break;

            case R.id.iv_rotation://旋转地图

                // Example: taps give 90, 180, 270, then 360; the view is set to 360 degrees, which
                // looks like 0, and the counter resets so the next tap gives 90.
                roundNum += 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360) {
                    roundNum = 0;
                }

                break;

            case R.id.image_delet://取消网络异常布局
                rlNetworkError.setVisibility(View.GONE);
                break;

            case R.id.image_content_delete://关闭控制栏
                // The bar is hidden first and the out animation is played on it afterwards.
                rlControlBottom.setVisibility(View.GONE);

                rlControlBottom.setLayoutAnimation(controllerOut);
                rlControlBottom.startLayoutAnimation();
                break;

            case R.id.image_control://显示隐藏遥控器
                if (isCloseTouch) {
                    return;
                }
                // A selected control button means the state blocks the remote; isShowControl flips
                // only on accepted taps.
                if (image_control.isSelected()) {
                    return;
                }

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

                break;

            case R.id.tv_clean_set: //获取清扫方式，吸力方式，水量方式

                // The cleaning settings popup opens only while the button is selected.
                if (tv_clean_set.isSelected()) {

                    showCleanPopupWindow(tv_clean_set);
                }

                break;

            case R.id.tv_map_set://选择地图

                if (tv_map_set.isSelected()) {

                    // The map popup needs map data; without it a localized notice is shown.
                    if (isGetMapData) {
                        showMapPopupWindow(tv_map_set);
                    } else {

                        NotificationsUtil.newShow(this, getStringValue("CL_MAP_CanNotToGetTheMapFromRobot"));
                    }


                }

                break;


            case R.id.tv_clean_pause://暂停
                // Pause and stop send the same command code 102 and differ only in isStop, 0 for
                // pause and 1 for stop.
                mode = 102;
                isStop = 0;
                setState();

                // Each pause or stop also calls cleanList on DeviceStatusNotifyReq and clears
                // isStartRunnable.
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;
                break;

            case R.id.tv_clean_end://停止
                mode = 102;
                isStop = 1;
                setState();

                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;

                break;


            // Both pause views share this path, and only tv_pause's selected flag is checked, even
            // when the center pause image was tapped.
            case R.id.tv_pause://暂停
            case R.id.image_center_pause://暂停
                if (tv_pause.isSelected()) {
                    return;
                }
                // In offline or upgrade states the command is not sent; deviveError handles the
                // tap instead.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }
                // isStop is reset here, so this tap always sends a pause.
                mode = 102;
                isStop = 0;
                setState();
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;

                break;

            case R.id.tv_start://开始
                if (tv_start.isSelected()) {
                    return;
                }
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // With markers placed, start sends a point-area clean for the first marker only,
                // with a clean count of "1" and the marker's time as its sign.
                if (locationViews != null && locationViews.size() > 0) {//有标点时按标点区域清扫

                    // The first marker must have a map coordinate and a center point contained in
                    // pointMapList; otherwise the user is asked to mark the point.
                    if (locationViews.get(0).getMapCoordinate() == null || !pointMapList.contains(locationViews.get(0).getCenterPoint())) {
                        NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseMarkThePointToBeCleaned"));

                    } else {
                        PointArea pointArea = new PointArea();
                        pointArea.setArea(locationViews.get(0).getMapCoordinate());
                        pointArea.setSign(locationViews.get(0).getCurrentTimeMillis());
                        pointArea.setCleanNum("1");
                        setPointArea(pointArea);
                    }

                } else {
                    // Without markers a normal start (code 100) is sent and isStartRunnable is
                    // set.
                    mode = 100;
                    setState();

                    isStartRunnable = true;
                }

                break;


            case R.id.image_center://启动机器

                // The center button has no selected early return; only offline and upgrade states
                // stop it.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // Unselected sends start (100); selected sends pause (102) and runs the same
                // cleanup as the pause buttons.
                if (!image_center.isSelected()) {

                    mode = 100;
                    setState();

                } else {
                    mode = 102;
                    isStop = 0;
                    setState();


                    DeviceStatusNotifyReq.getIntance(this).cleanList();
                    isStartRunnable = false;
                }

                break;

            case R.id.tv_recharge://回充

                // Recharge is blocked while selected, and offline or upgrade states go to
                // deviveError.
                if (tv_recharge.isSelected()) {
                    return;
                }

                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // While isHadWork is set the stop dialog opens with "0"; otherwise recharge (code
                // 104) is sent and isStartRunnable is set.
                if (isHadWork) {
                    showStopDialog("0");
                } else {
                    mode = 104;
                    setState();
                    isStartRunnable = true;

                }
                break;
            default:
                break;
        }
    }

    /*
     * Drives a robot from a map screen. Pressing one of four arrow views lights it, vibrates and
     * starts a direction instruction. Releasing it dims the view, queues a stop command tagged with
     * that direction through IMSocket, and stops the timer. Every command pairs an ImRequestValue with
     * a ControlBean that takes the device id, auth code, IP and port from shared fields. Map data
     * comes either from addIMSendQueue with an ImMapBean or from addSendQueue with command 131. Both
     * show the progress animation only on the first request, and on any reply they re-enable map touch
     * and hide the progress view before a non-null value goes to getData.
     */
 //关闭拖动


    /**
     * Always returns true so the view consumes ACTION_DOWN, which is what makes Android deliver
     * the matching ACTION_UP; all other actions, such as moves, fall to the default branches and
     * do nothing.
     */
    @Override
    @OnTouch({R.id.view_top,R.id.view_bottom,R.id.view_left,R.id.view_right})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.view_top:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        // Alpha 255 shows the arrow background while held, and alpha 0 on release
                        // hides it again.
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTop.getBackground().setAlpha(0);
                        // Release sends command "108" with directionStop as the direction and the
                        // released arrow's direction as the tag, so the receiver can tell which
                        // movement is ending.
                        setWorkState("108" ,directionStop, directionUp);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_bottom:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108" , directionStop , directionDown);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_left:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);
                        UIUtils.Vibrate(this, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Here the timer stops before the stop command is queued, while the other
                        // three arrows queue it first.
                        stopTimer();
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop , directionLeft);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_right:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108" , directionStop , directionRight);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置工作状态
     */
    private void setWorkState(String cmd , String dir) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            // Posting to the main looper lets the notice be shown even when this is called off the
            // UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });
            return;
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
            return;
        }
        // The three upgrade states go to deviveError and send nothing; any other state builds and
        // queues the command.
        if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(cmd);
            value.setDirection(dir);
            if(controlBean==null)
                controlBean = new ImMessage.ControlBean();
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            // Both callbacks are empty, so neither the reply nor an error reaches the caller or
            // the UI.
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode code) {

                }
            });
        }
    }

    /**
     * 设置工作状态
     */
    private void setWorkState(String cmd , String dir ,String tag) {
        // Charging, finished-charging and offline states return early, so nothing is queued in
        // those states.
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(this, getResources().getString(R.string.请先启动设备));
            return ;
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
            return ;
        }
        if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(cmd);
            value.setDirection(dir);
            // The tag carries the direction being released, which the two-argument version never
            // sets.
            value.setTag(tag);
            if(controlBean==null)
                controlBean = new ImMessage.ControlBean();
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode code) {

                }
            });
        }
    }

    /**
     * Sends the current mode as the command. For example, mode 102 with isStop 0 gives command
     * "102", stop set to funStop and isStop "0". Mode 100 adds funStart, mode 104 adds funCharge,
     * and any other value, including the initial 0, sends the command alone.
     */
    public void setState(){
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(mode+"");
        if(mode==100){
            value.setStart(funStart);
        }else if(mode==102){
            value.setStop(funStop);
            value.setIsStop(isStop + "");
        }else if(mode==104){
            value.setCharge(funCharge);
        }

        // A fresh ControlBean is built on each call instead of reusing controlBean.
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        bean.setDeviceIp(deviceIp);
        bean.setDevicePort(devicePort);
        IMSocket.addSendQueue(value,bean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     *  IM发送拿到地图信息
     */
    public void getIMMapDate() {
            // Request object for addIMSendQueue; the device type is fixed to "1".
            ImMapBean bean = new ImMapBean();
            bean.setAppKey("YOUR_APP_KEY");
            bean.setAuthCode(authCode);
            bean.setDeviceId(deviceId);
            bean.setDeviceType("1");
            if(isFirstGetMap){
                iv_progess.startAnimation(animation);
                isFirstGetMap = false;
            }
            IMSocket.addIMSendQueue(bean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> message) {
                    // Success and error both re-enable touch and hide the progress view, so the
                    // screen never stays locked after a reply. Only success sets isGetMapData.
                    isCloseTouch = false;
                    mapView.setCloseTouch(isCloseTouch);
                    iv_progess.clearAnimation();
                    iv_progess.setVisibility(View.GONE);
                    isGetMapData = true;
                    // The destroyed check comes after the view updates and guards only getData. A
                    // reply with a null value is dropped silently.
                    if(ActivityUtils.isActivityDestroy(MapVslamActivity.this))
                        return;
                    if(message.getValue()==null)
                        return;
                    getData(message);
                }

                @Override
                public void onError(YRErrorCode code) {
                    isCloseTouch = false;
                    mapView.setCloseTouch(isCloseTouch);
                    iv_progess.clearAnimation();
                    iv_progess.setVisibility(View.GONE);
                }
            });
    }

    /**
     * 发送拿到地图信息
     */
    private void getMapDate() {
        ImRequestValue value = new ImRequestValue();
        // Command "131" with an empty total goes through the same direct send queue that the
        // movement commands use, carrying the device IP and port.
        value.setTransitCmd("131");
        value.setTotal("");
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        bean.setDeviceIp(deviceIp);
        bean.setDevicePort(devicePort);
        if(isFirstGetMap){
            iv_progess.startAnimation(animation);
            isFirstGetMap = false;
        }
        IMSocket.addSendQueue(value, bean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                // Same handling as the IM map request: touch re-enabled, progress hidden, data
                // parsed only when the activity is alive and the value is non-null.
                isCloseTouch = false;
                mapView.setCloseTouch(isCloseTouch);
                isGetMapData = true;
                iv_progess.clearAnimation();
                iv_progess.setVisibility(View.GONE);
                if(ActivityUtils.isActivityDestroy(MapVslamActivity.this))
                    return;
                if(message.getValue()==null)
                    return;
                getData(message);
            }

            @Override
            public void onError(YRErrorCode code) {
                isCloseTouch = false;
                mapView.setCloseTouch(isCloseTouch);
                iv_progess.clearAnimation();
                iv_progess.setVisibility(View.GONE);
            }
        });
    }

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

    /*
     * Shows one robot's live status and map. Push messages for the current deviceId update the area,
     * elapsed time, battery icon, fan, work and water modes, the pause/start buttons and the map tab.
     * getRobotInfo fetches a first snapshot and sends it through setBattery, the same route push
     * status takes, so robotState and the battery view stay in step. upcompress expands run-length map
     * bytes into a 2500-byte buffer, 25 bytes per row, which matches the row stepping in
     * getFloatPointList; that method turns the bytes into scaled Path rectangles and point lists, and
     * the deletePoint* helpers read those lists by index. initNetWork wires two sources into one
     * network-error banner.
     */
    /**
     * Always returns false. The value is parsed as IMValue and ignored unless noteCmd is set and
     * the message targets this device; noteCmd "100" marks a fault, "101" carries area and time,
     * and "102" carries full status.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        IMValue newValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
        }.getType());
        if (newValue.getNoteCmd() != null) {
            // Starts as a non-null string, so if reading the control target throws, the equals
            // check below still runs and simply fails to match.
            String tardetId = "";
            try {
                tardetId = message.getControl().getTargetId();
            } catch (Exception e){
                e.printStackTrace();
            }
            if(tardetId.equals(deviceId)){
                if (newValue.getNoteCmd().equals("100")) {
                    workStateSign = "fault";
                } else if (newValue.getNoteCmd().equals("101")) {
                    // An empty area or time leaves the previous text on screen.
                    if (!newValue.getClearArea().equals("")) {
                        tv_area.setText(newValue.getClearArea());
                    }
                    String clearTime = newValue.getClearTime();
                    // clearTime is parsed as a long and formatted with DateUtils.toMinute;
                    // non-numeric text is caught and the old text stays.
                    if (!clearTime.equals("")) {
                        try {
                            long time = Long.parseLong(clearTime);
                            if (tv_start_time != null) {
                                tv_start_time.setText(DateUtils.toMinute(time));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else if (newValue.getNoteCmd().equals("102")) {
                    String state = newValue.getWorkState();
                    String battery = newValue.getBattery();
                    // Fan, work mode and water tank only overwrite the stored values when
                    // non-empty, so a partial report keeps the earlier settings.
                    if(newValue.getFan()!=null && !newValue.getFan().equals("")) {
                        fanModule = newValue.getFan();
                    }
                    if(newValue.getWorkMode()!=null && !newValue.getWorkMode().equals("")) {
                        cleanModule = newValue.getWorkMode();
                    }
                    if(newValue.getWaterTank()!=null && !newValue.getWaterTank().equals("")) {
                        waterModule = newValue.getWaterTank();
                        YRLog.e("水箱机器上报的水位WaterTank=",waterModule);
                    }
                    // Must be set before setBattery, because setBattery passes the field
                    // robotState, not its own parameter, to initWorkState.
                    robotState = state;
                    setBattery(battery, robotState);
                    // The button choice follows workStateSign, not the state string just received.
                    if(workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge")){
                        isStartRunnable = true;
                        if (funSigns.contains("pause||")) {
                            tv_pause.setVisibility(View.VISIBLE);
                        }
                        if (funSigns.contains("start||")) {
                            tv_start.setVisibility(View.GONE);
                        }
                    }else{
                        isStartRunnable = false;
                        //暂停隐藏
                        if (funSigns.contains("pause||")) {
                            tv_pause.setVisibility(View.GONE);
                        }
                        //启动显示
                        if (funSigns.contains("start||")) {
                            tv_start.setVisibility(View.VISIBLE);
                        }
                    }
                    String extParamStr = newValue.getExtParam();//推送内容
                    if(extParamStr != null && !extParamStr.equals("")){
                        // hadWork must be exactly "1" for isHadWork to be true; null or any other
                        // value clears it.
                        extParamBean = mGson.fromJson(extParamStr, VoiceExtparm.class);
                        if(extParamBean.getHadWork()!=null && extParamBean.getHadWork().equals("1")){
                            isHadWork = true;
                        }else{
                            isHadWork = false;
                        }
                        if(extParamBean.getRegionSign()!=null && extParamBean.getRegionSign().equals(strMapSign)){
                            getMapDate();
                        }
                    }
                    // Example: workType "3" with mapType 0 gives type 1, so mapType becomes 1 and
                    // setSelectTab runs; workType "1" with mapType already 1 changes nothing.
                    // workType keeps the raw 3, and a parse failure leaves both fields unchanged.
                    if(extParamBean != null && !TextUtils.isEmpty(extParamBean.getWorkType())&&isHadWork){
                        try {
                            int type = Integer.parseInt(extParamBean.getWorkType());
                            workType = type;
                            int mapT=mapType;
                            if(workType==3){
                                type = 1;
                            }
                            if(type!=mapT){
                                mapType = type;
                                setSelectTab();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The dialog is created once and reused. Its text is chosen from workStateSign, not from the
     * states argument, and any other sign leaves the previous text in place. It has a single
     * button, and click type 1 dismisses it.
     */
    private void deviveError(String states) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        if (workStateSign.equals("fault")) {//故障
            mSelectDialog.setinistView(getStringValue("CL_RobotHasProblem"));
        } else if (workStateSign.equals("offline")) {//离线
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {//固件升级
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }

        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                if (type == SelectDialog.DIALOG_CONFIRM) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

    /**
     * 得到浮点数数列
     */
    private void getFloatPointList(byte[] oriBytes) {
        // Each byte packs four 2-bit cells, read from bits 7-6 down to 1-0, so 25 bytes make a row
        // of 100 cells. ix resets and iy advances at every 25-byte boundary: byte 25 fills row 1
        // at x 0..3, and byte 26 fills x 4..7. Each cell is a square centred on (ix, iy) with
        // half-size r = 0.5, scaled by mapWidth and mapHeight.
        int scale = 1;
        boolean isQuartz = true;//是否石英下 type==2
        int ix = 0;
        int iy = 0;
        for (int i = 0; i < oriBytes.length; i++) {
            if (i > 0 && i % 25 == 0) {
                ix = 0;
                iy = iy + 1;
            }
            for (int j = 7; j > 0; j = j - 2) {
                float r = 0.5f * scale;
                // a is the high bit of the pair and b the low bit; masking with & 1 isolates the
                // bit even though the shift sign-extends negative bytes. Example: 0b01100011 gives
                // pairs 01, 10, 00 and 11, which become obstacle, empty, skipped and empty.
                int a = oriBytes[i] >> j & 1;//(假设一个字节：11100011) 移动7位就是：00000001
                int b = oriBytes[i] >> (j - 1) & 1;
                if (b > 0 || a > 0) {
                    // Pair 01 is an obstacle and is drawn into pathEmpty as floor, with the
                    // obstacle marks on top. The quartz branch tiles the cell with four touching
                    // quarters; the other branch insets each quarter by 0.05 so gaps remain
                    // between them.
                    if (a == 0 && b == 1) {//障碍数值为1
                        if (isQuartz == true) {//石英
                            pathEmpty.addRect((ix - r) * mapWidth, (iy - r) * mapHeight, (ix + r) * mapWidth, (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix - r) * mapWidth, (iy - r) * mapHeight, (float) (ix) * mapWidth, (float) (iy) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix) * mapWidth, (float) (iy) * mapHeight, (ix + r) * mapWidth, (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix - r) * mapWidth, (float) (iy) * mapHeight, (float) (ix) * mapWidth, (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix) * mapWidth, (iy - r) * mapHeight, (ix + r) * mapWidth, (float) (iy) * mapHeight, Path.Direction.CCW);
                        } else {//普通障碍
                            pathEmpty.addRect((ix - r) * mapWidth, (iy - r) * mapHeight, (ix + r) * mapWidth, (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix - 0.45f) * mapWidth, (iy - 0.45f) * mapHeight, (ix - 0.05f ) * mapWidth, (iy - 0.05f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix + 0.05f) * mapWidth, (iy + 0.05f ) * mapHeight, (ix + 0.45f ) * mapWidth, (iy + 0.45f ) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix - 0.45f ) * mapWidth, (iy + 0.05f ) * mapHeight, (ix - 0.05f ) * mapWidth, (iy + 0.45f ) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((ix + 0.05f ) * mapWidth, (iy - 0.45f ) * mapHeight, (ix + 0.45f ) * mapWidth, (iy - 0.05f) * mapHeight, Path.Direction.CCW);
                        }
                        // Obstacle coordinates go into both obstacle lists; list positions are
                        // what the deletePoint* helpers take as their index.
                        pointObstacleList.add(new Point(ix, iy));
                        pointObstacleScaleList.add(new Point(ix, iy));
                    } else {//空地
                        pathEmpty.addRect((ix - r) * mapWidth, (iy - r) * mapHeight, (ix + r) * mapWidth, (iy + r) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(ix, iy));
                    }
                    YRLog.e("pointMapList 地图数据 x="," x= "+ix+"  y="+iy);
                    pointMapList.add(new Point(ix, iy));//把地图的点加到该 List
                }
                // ix advances for every pair, including skipped 00 pairs, so the grid positions
                // stay aligned.
                ix++;
            }
        }
    }

    /**
     * 删除点
     */
    //把左边点加到该path集合
    private void deletePointLeft(int i) {
        // Each deletePoint* helper adds part of obstacle cell i to pathDeletePoint, using the same
        // 0.5 half-size and scaling as decoding: here the left half, from x-0.5 to x. Because y
        // grows downward, "top" means y-0.5 to y. The index must be below
        // pointObstacleList.size(), or get throws.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把右边点加到该path集合
    private void deletePointRight(int i) {
        // Right half, from x to x+0.5 over the full cell height.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把顶部点加到该path集合
    private void deletePointTop(int i) {
        // Top half, from y-0.5 to y over the full cell width.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把底部点加到该path集合
    private void deletePointBottom(int i) {
        // Bottom half, from y to y+0.5.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把左右和上下一起的点加到该path集合
    private void deletePointAll(int i) {
        // The whole cell, the same square the decoder draws.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把右边和头部点加到该path集合
    private void deletePointRight2Top(int i) {
        // Top-right quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把右边和底部点加到该path集合
    private void deletePointRight2Bottom(int i) {
        // Bottom-right quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把头部和左边点加到该path集合
    private void deletePointLeft2Top(int i) {
        // Top-left quarter only.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把左边和底部点加到该path集合
    private void deletePointLeft2Bottom(int i) {
        // Bottom-left quarter only.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * 解压带重复标识的地图数据
     *
     */
    private byte[] upcompress(byte[] data, int size) {
        // A byte whose top two bits are both 1 is a count prefix, and its low 6 bits accumulate in
        // base 64; the next other byte is written count times. Example: 0xC1, 0xC0, 0x07 gives
        // count (1<<6)+0 = 64, so 0x07 is written 64 times. Such a byte can never appear as a
        // literal. Output stops at 2500 bytes, and unfilled bytes stay 0, i.e. 00 cells. A
        // trailing prefix with no data byte after it is dropped.
        byte[] buffer = new byte[25 * 100];
        int number = 0;
        int temp = 0;
        int k = 0; // 记录输出数组的位置
        // Reads at most size bytes and never past the end of data.
        int length = Math.min(size, data.length);
        for (int i = 0; i < length; ++i) {
            temp = data[i];
            // 如果前两位全为1
            if ((temp & 192) == 192) {
                // 累加低6位作为重复次数
                number = (number << 6) + (temp & 63);
            } else {
                // 如果之前记录的重复次数不为零
                if (number != 0) {
                    // 按次数重复写入
                    int j = 0;
                    for (j = 0; j < number && k < buffer.length; ++j) {
                        buffer[k] = data[i];
                        ++k;
                    }
                    number = 0;
                } else if (k < buffer.length) {
                    buffer[k] = data[i];
                    ++k;
                }
            }
        }
        return buffer;
    }

    /**
     * 电池电量 显示刷新
     */
    public void setBattery(String battery, String state) {
        // Battery must parse as an int; a NumberFormatException is not caught here and reaches the
        // caller. Buckets are 0-20, 21-40, 41-60, 61-80 and everything else, so 45 shows
        // device_six, while anything above 80 or below 0 shows device_ten.
        if (battery != null && !battery.equals("")) {
            int batteryInt = Integer.parseInt(battery);
            if (batteryInt >= 0 && batteryInt <= 20) {
                getResources().getDrawable(R.drawable.device_tld);
                img_electricity.setImageResource(R.drawable.device_tld);
            } else if (20 < batteryInt && batteryInt <= 40) {
                getResources().getDrawable(R.drawable.device_four);
                img_electricity.setImageResource(R.drawable.device_four);
            } else if (40 < batteryInt && batteryInt <= 60) {
                getResources().getDrawable(R.drawable.device_six);
                img_electricity.setImageResource(R.drawable.device_six);
            } else if (60 < batteryInt && batteryInt <= 80) {
                getResources().getDrawable(R.drawable.device_eight);
                img_electricity.setImageResource(R.drawable.device_eight);
            } else {
                getResources().getDrawable(R.drawable.device_ten);
                img_electricity.setImageResource(R.drawable.device_ten);
            }
            tv_electricity.setText(battery + "%");
        }
        // state is only null-checked; the drawn state always comes from the robotState field.
        if (state != null) {
            YRLog.e("状态变化state222=",state);
            initWorkState(robotState, tv_device_sate);
        }
    }

    private void initNetWork() {
        // The RxBus flag true shows the banner with the unstable-network text and false hides it.
        // The subscription is kept in mNetworkToastDisposable.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean show) throws Exception {
                        if (show) {
                            rlNetworkError.setVisibility(View.VISIBLE);
                            textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                        } else {
                            rlNetworkError.setVisibility(View.GONE);
                        }
                    }
                });
        // The receiver is registered for connectivity changes and kept in a field; nothing in this
        // method unregisters it.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int net_id) {
                // net_id 1 shows the no-internet text; any other value hides the banner, which can
                // also hide a banner raised by the RxBus source.
                if(net_id==1){
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getStringValue("COM_NoInternetDetected"));
                }else{
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取机器基本信息
     */
    public void getRobotInfo() {
        // Null data is ignored, and a result that arrives after the activity is destroyed is
        // dropped before any view is touched. Otherwise the snapshot goes through setBattery, just
        // like push status.
        DeviceInforApi.getRobotInfo("MapVslamActivity", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> call) {
                if (call.getData() != null) {
                    if (ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                        return;
                    }
                    RobotInfo robotInfoNew = call.getData();
                    robotInfo = robotInfoNew;
                    robotState = robotInfoNew.getWorkState();
                    String battery = robotInfoNew.getBattery();
                    setBattery(battery, robotState);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Only error code 1002 is handled: it posts SET_CURRENT_ROBOT, destroys the
                // non-main activities, relaunches the app's launch intent with CLEAR_TOP and
                // finishes this screen. Other codes are ignored.
                if (errorCode.getErrorCode() == 1002) {
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getPackageName() );
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /*
     * Runs a robot's map screen. It fetches the robot's details to decide which camera screen to open,
     * checks runtime permissions before opening it, and may offer a firmware upgrade. It can repeat
     * command "108" every two seconds through a timer until that timer is stopped. Two settings popups
     * are shown from the bottom, placed just above llMapSet. When the activity is destroyed, it saves
     * the map rotation and a rotated snapshot of rlView, then releases the map, subscriptions,
     * receivers, dialogs and the timer.
     */
    /**
     * Requests the robot's details with a 10-second timeout on the io scheduler and handles the
     * result on the main thread. A LoadDialog is shown from subscription until onComplete or
     * onError.
     */
    private void getRobotInfoLantch(){
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new dialog is made for each request; onComplete cancels it and clears the
                // field, so a later request starts fresh.
                loadDialog = new LoadDialog(MapVslamActivity.this);
                loadDialog.show();
            }

            @Override
            public void onNext(HttpResult<RobotInfo> httpResult) {
                    if(httpResult.isResultOk() && httpResult.getData()!=null){
                        robotInfo = httpResult.getData();
                        // When the camera module is null or "CA_NULL", nothing is launched; only
                        // the load dialog closes.
                        if(robotInfo.getRobot().getModules().getCamera()!=null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")){
                            // "CA_HI3518_N" on any version, or "CA_HI3518_P" below Lollipop, takes
                            // the isPi=false path. "CA_R16_P" below Lollipop only shows a message.
                            // Any other camera, such as "CA_HI3518_P" on Lollipop or later, takes
                            // the isPi=true path.
                            if (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_N") || (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {//如果是海思非派的视频
                                isPi = false;
                                requestPermission();
                            }else if (robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//如果是派的视频
                                isPi = true;
                                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue( "CL_CMA_CameraSupport5"));
                            }else{
                                isPi = true;
                                requestPermission();
                            }
                        }
                    }else{
                        // For code "1002", the app posts SET_CURRENT_ROBOT, closes its non-main
                        // activities and restarts from the launch intent with CLEAR_TOP, then
                        // finishes this screen.
                        if(httpResult.getCode()!=null && httpResult.getCode().equals("1002")){
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT,"true");
                            DalriTroApplication.getInstance().destroyNoMainActivity();
                            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
            }

            @Override
            public void onError(Throwable e) {
                // The camera button is re-enabled on both the error and completion paths, so it
                // works again whatever the request's outcome.
                image_camera.setEnabled(true);
                if(loadDialog!=null){
                    loadDialog.dismiss();
                }
                NotificationsUtil.newShow(MapVslamActivity.this,getStringValue("COM_NetworkTimedOut"));
            }

            @Override
            public void onComplete() {
                image_camera.setEnabled(true);
                if(loadDialog!=null){
                    if(loadDialog.isShowing()){
                        loadDialog.dismiss();
                    }
                    loadDialog.cancel();
                    loadDialog = null;
                }
            }
        });
    }

    /**
     * On Android M and later, all four permissions must be held before a camera screen opens. If
     * any is missing, confirming the dialog requests them with code 1, and the answer comes back
     * through onRequestPermissionsResult. Below M, permissions are granted at install, so the
     * screen opens at once.
     */
    private void requestPermission() {
        //获取相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), perms)) {
                // Already have permission, do the thing
                if (isPi) {
                    // The current area and start-time texts are passed on, so the next screen can
                    // show the same values.
                    MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                } else {
                    CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                }
                // Finishing removes this map screen from the back stack once the camera screen is
                // started.
                finish();
            } else {
                new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority"))
                        .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MapVslamActivity.this, perms, 1);
                            }
                        }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        } else {
            if (isPi) {
                MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            } else {
                CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        final String[] mPerms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPerms)) {
            // Already have permission, do the thing
            if (isPi) {
                MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            } else {
                CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        } else {
            new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MapVslamActivity.this, mPerms, 1);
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
        // After a denial, the user is sent to the app's system settings to grant the permissions
        // by hand.
        new AppSettingsDialog.Builder(this).build().show();
    }

    /**
     * Does nothing for a shared robot (isShare "1"). Otherwise it prompts only when isNeedUpdate
     * is "1" and the stored firmware value is non-null and differs from firmwareVer. For example,
     * stored "A" and reported "B" shows the dialog. Either button then stores "B", so the next
     * call with "B" stays silent. A null stored value never prompts.
     */
    public void updateModeldialog(final RobotInfo robotInfor) {
        if (robotInfo.getIsShare() != null && robotInfo.getIsShare().equals("1")) {
            return;
        }
        String firmwareUpdate = YouRenPreferences.getFirmwareUpdate(this,deviceId);//本地存储的firmwareUpdate
        if (robotInfor.getUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate().equals("1")) {
            if (firmwareUpdate != null  && robotInfor.getFirmwareVer() != null && !firmwareUpdate.equals(robotInfor.getFirmwareVer())) {
                // The dialog is created once and reused; its text and listener are set again on
                // every show.
                if (mUpdateDialog == null) {
                    mUpdateDialog = new SelectDialog(this,0.8f);
                }
                mUpdateDialog.show();
                mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
                mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case SelectDialog.DIALOG_DISMISS:
                                mUpdateDialog.dismiss();
                                // Saving the reported version here means that dismissing the
                                // prompt also stops it returning for this firmware.
                                YouRenPreferences.setFirmwareUpdate(MapVslamActivity.this, deviceId, robotInfor.getFirmwareVer());
                                break;
                            case SelectDialog.DIALOG_CONFIRM:
                                YouRenPreferences.setFirmwareUpdate(MapVslamActivity.this, deviceId, robotInfor.getFirmwareVer());
                                // FunDefine falls back to an empty string, so
                                // UpdateVersionActivity never receives null for it.
                                String Funtionres = "";
                                if (robotInfor.getFunDefine() != null ) {
                                    Funtionres = robotInfor.getFunDefine();
                                }
                                boolean robotAlerStauts = false;
                                // robotAlerStauts is true only for "charging", "finishedcharging",
                                // "bpcharging" and "directcharging"; every other state, including
                                // the default "standby", gives false.
                                if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging") || workStateSign.equals("bpcharging") || workStateSign.equals("directcharging")) {
                                    robotAlerStauts = true;
                                }
                                UpdateVersionActivity.launch(MapVslamActivity.this, deviceId, robotInfor.getRobot().getRobotId(), robotModel, authCode, robotAlerStauts,Funtionres);
                                mUpdateDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }
    /**
     * Calls setWorkState("108", direction) at once and then every 2000 ms. The Timer thread posts
     * each call to the main looper. An existing task is reused, so the direction captured when it
     * was first built stays in effect until stopTimer clears it.
     */
    public void startInstruction(final String direction){
        if(timer==null){
            timer = new Timer();
        }

        if(task == null){
            task = new TimerTask(){
                @Override
                public void run(){
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction);
                        }
                    });
                }
            };
        }
        // Timer.schedule throws IllegalStateException when the task is already scheduled or
        // cancelled, or the timer is cancelled; catching it keeps a repeated call from crashing
        // the screen.
        try {
            timer.schedule(task,0,2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and clears both the timer and the task, so the next startInstruction builds new ones
     * with its own direction.
     */
    private void stopTimer(){
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The snapshot is taken before super.onDestroy and mapView.release, while rlView still
            // holds its drawn content; the rotation is stored under strMapSign and deviceId.
            YouRenPreferences.saveMapRotate(this,strMapSign,deviceId,rotateNum);
            // 获取屏幕
            rlView.setDrawingCacheEnabled(true);
            // The cache is copied before caching is turned off, because turning it off destroys
            // the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(rlView.getDrawingCache());
            rlView.setDrawingCacheEnabled(false);
            if(bitmap!=null && !bitmap.isRecycled()) {
                float px = rotateNum;
                Matrix matrix = new Matrix();
                matrix.setRotate(px);
                // Produces a copy turned by rotateNum degrees around the origin; with 90 the
                // result's width and height swap.
                Bitmap bBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                YouRenPreferences.saveMapCacheBitmap(bBitmap,deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if(mapView!=null){
            mapView.release();
        }
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
        if(disposableEditMapFinish!=null){
            disposableEditMapFinish.dispose();
            disposableEditMapFinish=null;
        }
        if(executorService!=null&&!executorService.isShutdown()){
            executorService.shutdownNow();
            executorService = null;
        }

        if(mNetworkToastDisposable!=null){
            mNetworkToastDisposable.dispose();
            mNetworkToastDisposable = null;
        }
        isStartRunnable = false;

        if(loadDialog!=null){
            if(loadDialog.isShowing()){
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each of these must have been registered earlier in this activity's life.
        unregisterReceiver(updateBroadCast);
        unregisterReceiver(mIMStateBroadCast);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updateBroadCastName);
        // Removes this activity as a notice listener, so socket notices stop reaching a destroyed
        // screen.
        IMSocket.removeNoticeLing(this);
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
        // Stopping the timer last ensures no "108" command is posted after teardown.
        stopTimer();
    }

    /**
     * Builds the map settings popup on first use and reuses it later. It dims the window to 0.7
     * while the popup shows, and a dismiss restores full brightness unless the activity is already
     * destroyed.
     */
    private void showMapPopupWindow(View parent) {
        if(mapPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_map_set, null);
            mapPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow进入和退出动画
            mapPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            mapPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(this, 0.7f);
            showMapSetDialog(popView);
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The destroyed check skips window changes on an activity that is already
                    // gone.
                    if(!ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                        if(mapPopupWindow.isShowing()){
                            mapPopupWindow.dismiss();
                        }
                        UIUtils.setBackgroundAlpha(MapVslamActivity.this, 1f);
                    }
                }
            });
        }
        // The bottom offset is screenHeight minus llMapSet's top plus 20. For example, with a
        // height of 1920 and a top of 1700, the offset is 240, so the popup's bottom edge sits 20
        // px above llMapSet.
        int[] locations = new int[2];
        llMapSet.getLocationInWindow(locations);
        // 取两种屏幕高度中较大的一个
        int screenHeight = UIUtils.getScreentHeight(this) > UIUtils.getScreenHeight() ? UIUtils.getScreentHeight(this) : UIUtils.getScreenHeight();
        UIUtils.setBackgroundAlpha(this, 0.7f);
        mapPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, (screenHeight-locations[1])+20);
    }

    /**
     * Uses the same build-once pattern as the map popup, but with popup_clean_set filled by
     * showCleanSetDialog. It is also anchored above llMapSet, not above the view that was passed
     * in.
     */
    private void showCleanPopupWindow(View parent) {
        if(cleanPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow进入和退出动画
            cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(this, 0.7f);
            showCleanSetDialog(popView);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(!ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                    if(cleanPopupWindow.isShowing()){
                        cleanPopupWindow.dismiss();
                    }
                    UIUtils.setBackgroundAlpha(MapVslamActivity.this, 1f);
                }
            }
        });
        }
        int[] locations = new int[2];
        llMapSet.getLocationInWindow(locations);
        // 取两种屏幕高度中较大的一个
        int screenHeight = UIUtils.getScreentHeight(this) > UIUtils.getScreenHeight() ? UIUtils.getScreentHeight(this) : UIUtils.getScreenHeight();
        UIUtils.setBackgroundAlpha(this, 0.7f);
        // The offset is computed the same way as in showMapPopupWindow, so both popups open in the
        // same place.
        cleanPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, (screenHeight-locations[1])+20);
    }

    /*
     * Drives two settings panels of a robot map screen. The map panel saves the map, opens the map
     * editor or rotates the map view; the cleaning panel sets clean mode, fan level and water level.
     * Both panels look up child views and create adapters only on first use, then rebind their click
     * listeners on every call. Choices go to the robot through IMSocket or PlatformUtils.setWorkMode,
     * gated by the shared workStateSign string and, in the cleaning panel, by whether tv_clean_set is
     * selected. The water slider converts between the robot's watertank value and a seek bar position
     * using waterMin and waterMax, with 255 mapped to position 0.
     */
    // Map settings popup: 1 saves the map, 2 opens the map editor, 5 rotates the map
    private void showMapSetDialog(View view) {
        // Adapter and grid are built on the first call only; later calls reuse them and only
        // rebind the click listener below.
        if (mapSetAdapter == null) {
            mapSetAdapter = new MapSetAdapter(this, mapSetBeans, true);
        }
        if (mapSetRecyclerView == null) {
            mapSetRecyclerView = view.findViewById(R.id.ry_map_set);
            mapSetRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mapSetRecyclerView.setAdapter(mapSetAdapter);
        }
        // The listener is replaced on every call, so it always acts on the current field values.
        mapSetAdapter.setSaveSelectClick(new MapSetAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position, boolean isMove) {
                switch (position) {
                    case 1://保存地图
                        // A tap reported with isMove set is ignored for save and edit.
                        if (isMove)
                            break;
                        if (isEmptyMap) {//地图为空时候  不能重新保存
                            break;
                        }
                        // Saving is allowed only while the robot stands by or is in one of the
                        // charging states; otherwise a hint is shown and nothing is sent.
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            // The load dialog is created once and reused; both callbacks below
                            // cancel it through loadingDialogCancel.
                            if (loadDialog == null) {
                                loadDialog = new LoadDialog(MapVslamActivity.this);
                            }
                            loadDialog.show();
                            ImRequestValue imRequestValue = new ImRequestValue();
                            imRequestValue.setOpCmd("saveRegionMap");
                            // Alternates the sign: null, empty or "1" becomes "0", and anything
                            // else becomes "1". Successive saves therefore send "0", "1", "0" and
                            // so on.
                            if (TextUtils.isEmpty(strMapSign) || "1".equals(strMapSign)) {
                                strMapSign = "0";
                            } else {
                                strMapSign = "1";
                            }
                            imRequestValue.setSaveRegionMap(strMapSign);
                            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ResultCall>>() {
                                @Override
                                public void onSuccess(ImMessage<ResultCall> device) {
                                    loadingDialogCancel();
                                    // Result "0" means success and reloads the map through
                                    // getMapDate. "1014" shows the start-cleaning-first hint. Any
                                    // other result, or a null message, value or result, is shown
                                    // as a failure.
                                    if (device != null && device.getValue() != null && device.getValue().getResult() != null && device.getValue().getResult().equals("0")) {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateSuccesful"));
                                        getMapDate();
                                    } else if (device != null && device.getValue() != null && device.getValue().getResult() != null && device.getValue().getResult().equals("1014")) {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseStartCleaningFirstThenSaveMap"));
                                    } else {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode code) {
                                    loadingDialogCancel();
                                    NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
                                }
                            });
                        } else {
                            NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                        }
                        break;
                    case 2://编辑地图
                        if (isMove)
                            break;

                        // Same state gate as saving; the editor is launched with robotInfo and
                        // robotState.
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            EditingMapsOrdinaryActivity.launch(MapVslamActivity.this, robotInfo, robotState);
                        } else {
                            NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                        }
                        break;
                    case 5://旋转地图
                        if (!isMove) {
                            // Fast double taps are ignored, so one tap turns the map by exactly 90
                            // degrees.
                            if (!UIUtils.isFastDoubleClick()) {
                                rotateNum = rotateNum + 90;
                                // Cycles through 0, 90, 180 and 270, then back to 0, so the angle
                                // never grows past 270.
                                if (rotateNum >= 360) {
                                    rotateNum = 0;
                                }
                                // The container, the map view and each location view all get the
                                // same absolute angle, which keeps them aligned.
                                rlView.setRotation(rotateNum);
                                mapView.setViewRotation(rotateNum);
                                if (locationViews != null && locationViews.size() > 0) {
                                    for (LocationView locationView : locationViews) {
                                        locationView.setViewRotate(rotateNum);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The popup closes after a tap, except for moves and for rotate, which keeps it
                // open so the user can rotate again.
                if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
                    if (!isMove && position != 5) {
                        mapPopupWindow.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Fills the cleaning panel from view. The mode, fan and water sections appear only when their
     * flags and lists allow, and their child views are looked up once and cached in fields. The
     * water section uses either the seek bar or the waterList grid, depending on isWatertankSlide.
     */
    private void showCleanSetDialog(View view) {
        if (modeList != null && modeList.size() > 0 && isShowMode) {
            // Cached on the first call; later calls keep the views found then, whatever view is
            // passed.
            if (cleanModelLinearLayout == null) {
                cleanModelLinearLayout = view.findViewById(R.id.ll_mode);
                cleanModelLinearLayout.setVisibility(View.VISIBLE);
            }
            if (modeAdapter == null) {
                modeAdapter = new FunDialogAdapter(this, modeList);
            }

            if (cleanModeRecyclerView == null) {
                cleanModeRecyclerView = view.findViewById(R.id.ry_clean_mode);
                cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                cleanModeRecyclerView.setAdapter(modeAdapter);
            }
            // All three section titles are set inside the mode branch. Each is set only when the
            // mode section is shown and its matching name field is non-null.
            if (textViewModel == null && modelTextName != null) {
                textViewModel = view.findViewById(R.id.tv_clean_model);
                textViewModel.setText(getStringValue("CL_OPN_CleanMode"));
            }

            if (textViewFan == null && fanTextName != null) {
                textViewFan = view.findViewById(R.id.tv_clean_fan);
                textViewFan.setText(getStringValue("CL_MAP_SuctionControl"));
            }

            if (textViewWater == null && waterTextName != null) {
                textViewWater = view.findViewById(R.id.tv_clean_water);
                textViewWater.setText(getStringValue("CL_OPN_MopControl"));
            }

            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (tv_clean_set.isSelected()) {
                        final String modeSign = modeList.get(position).getOrderSign();
                        // The mode is sent twice: once through PlatformUtils.setWorkMode with
                        // command "106", and once as an IMSocket transit command "106" whose reply
                        // updates the local state.
                        PlatformUtils.setWorkMode(controlBean, "106", modeList.get(position).getOrderSign(), "", "");

                        YRLog.e("机器模式  设置cleanModule= ", cleanModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setTransitCmd("106");
                        imRequestValue.setMode(modeList.get(position).getOrderSign());

                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> device) {
                                // cleanModule and the shown state are updated only on a successful
                                // reply.
                                cleanModule = modeSign;
                                selectModelImage(cleanModule);
                                initWorkState(robotState, tv_device_sate);
                            }

                            @Override
                            public void onError(YRErrorCode code) {

                            }
                        });

                    }
                }
            });
        }

        // Shown when fanList is non-empty and isShowFan is set.
        if (fanList.size() > 0 && isShowFan) {
            if (cleanFanLinearLayout == null) {
                cleanFanLinearLayout = view.findViewById(R.id.ll_clean_fan);
                cleanFanLinearLayout.setVisibility(View.VISIBLE);
            }

            // The divider above the fan section appears only when the mode section is shown too.
            if (cleanFanView == null && modeList != null && modeList.size() > 0 && isShowMode) {
                cleanFanView = view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            if (fanAdapter == null) {
                fanAdapter = new FunDialogAdapter(this, fanList);
            }

            if (fanModeRecyclerView == null) {
                fanModeRecyclerView = view.findViewById(R.id.ry_clean_fan);
                fanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                fanModeRecyclerView.setAdapter(fanAdapter);
            }
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (tv_clean_set.isSelected()) {
                        // The fan level goes in the fourth argument, with command "110".
                        PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                    }
                }
            });
        }

        // When isShowWater is false, the else branch at the end hides the section instead.
        if (isShowWater) {
            if (cleanWaterLinearLayout == null) {
                cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                cleanWaterLinearLayout.setVisibility(View.VISIBLE);
            }
            if (isWatertankSlide) {
                int tempMin = waterMin, tempMax = waterMax;
                if (ltProgess == null) {
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.VISIBLE);
                }
                if (tv_percent == null) {
                    tv_percent = view.findViewById(R.id.tv_percent);
                }
                if (seek_bar == null) {
                    seek_bar = view.findViewById(R.id.seek_bar);
                    // The range is set once, when the bar is first found; with the defaults it is
                    // 80 - 20 + 1 = 61.
                    seek_bar.setMax(waterMin - waterMax + 1);
                }

                YRLog.e("水箱isWatertankSlide=", isWatertankSlide + "");

                if (tv_percent != null) {
                    try {
                        // A missing water value is treated as 255, the slider's zero position.
                        if (waterModule == null)
                            waterModule = "255";
                        YRLog.e("水箱waterModule=", waterModule + "");
                        // A non-numeric waterModule throws here; the catch leaves the slider and
                        // label unchanged.
                        int watertankNum = Integer.parseInt(waterModule);
                        if (watertankNum == 255) {
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(0);
                        } else {
                            YRLog.e("水箱waterTankNum=", watertankNum + "");
                            // Converts watertank to slider position. With the defaults, 80 gives
                            // position 1 and shows 20, 20 gives 61 and shows 80, and 255 gives 0
                            // with blank text.
                            waterProgress = waterMin - watertankNum + 1;
                            YRLog.e("水箱waterProgress=", waterProgress + "");
                            int tempPara = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=", tempPara + "");
                            tv_percent.setText(tempPara + "");
                            // The number stays hidden until a drag begins, when the progress
                            // listener makes it visible.
                            tv_percent.setVisibility(View.INVISIBLE);
                            if (seek_bar != null) {
                                // A watertank above waterMin + 1, such as 82, gives a negative
                                // position, which is not applied to the bar.
                                if (waterProgress >= 0) {
                                    seek_bar.setProgress(waterProgress);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // After each layout pass, places tv_percent over the thumb. Its left margin is the
                // share waterProgress / max of the track width between the paddings, plus the
                // right padding, minus half the label width. For example, position 30 of 61 on a
                // 610-pixel track gives 300 before that adjustment.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();

                        params.leftMargin = (int) (waterProgress / (float) seek_bar.getMax() * (seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight()));

                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;

                        tv_percent.setLayoutParams(params);
                    }

                });
                if (tv_water_left == null) {
                    tv_water_left = view.findViewById(R.id.tv_water_left);
                }

                // The left label prefers slideCloseName and falls back to slideMinName.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }

                if (tv_water_right == null) {
                    tv_water_right = view.findViewById(R.id.tv_water_right);
                }

                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // In slider mode the water grid is hidden.
                if (waterModeRecyclerView == null) {
                    waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.GONE);
                }
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Stored on every change, whether from a drag or from code, so the layout
                        // listener and the stop handler use the latest position.
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        // Changes not made by a drag come from setProgress calls. During a drag,
                        // only the label updates, and the command waits for onStopTrackingTouch.
                        if (!isMoveProgess) {
                            if (!"fault".equals(workStateSign) && !"offline".equals(workStateSign)) {//用户未手动滑动进度条，而是设备状态有变化才会调用
                                if (!isCurrentEnter) {//水箱初次接入流程未结束  流程结束之前不能给机器人发送设置命令
                                    // Same conversion as at drag end: with the defaults, position
                                    // 1 sends 80, and position 0 sends 255.
                                    int watertank = waterMin - waterProgress + 1;
                                    if (waterProgress == 0)
                                        watertank = 255;
                                    YRLog.e("水箱提交给机器人的watertank=", watertank + "");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                                }
                            } else {
                                if (isCurrentEnter) {//判断水箱初始化的状态
                                    isCurrentEnter = false;//走到这里流程才算走完
                                }
                            }
                        } else {
                            // While dragging, the label shows the number live and is blank at
                            // position 0.
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText((progress + waterMax - 1) + "");
                            }
                        }

                    }


                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing the thumb sends the final level once, unless the robot is in
                        // "fault" or "offline".
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0)
                            tv_percent.setText("");
                        else
                            tv_percent.setText((waterProgress + waterMax - 1) + "");

                        tv_percent.setVisibility(View.INVISIBLE);

                        if (!"fault".equals(workStateSign) && !"offline".equals(workStateSign)) {
                            // Position p sends waterMin + 1 - p; with the defaults, 61 sends 20,
                            // and 0 sends 255 instead.
                            int watertank = waterMin + 1 - waterProgress;
                            if (waterProgress == 0)
                                watertank = 255;
                            YRLog.e("水箱提交给机器人的watertank=", watertank + "");
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                        }
                    }
                });
            } else {
                // Grid mode needs a non-empty waterList; with an empty list, nothing more is set
                // up here.
                if (waterList.size() > 0) {
                    if (ltProgess == null) {
                        ltProgess = view.findViewById(R.id.lt_progess);
                        ltProgess.setVisibility(View.GONE);
                    }
                    // The divider above the water grid appears only when a fan or mode section is
                    // shown.
                    if (cleanWaterView == null && ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode))) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    if (waterAdapter == null) {
                        waterAdapter = new FunDialogAdapter(this, waterList);
                    }
                    if (waterModeRecyclerView == null) {
                        waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                        waterModeRecyclerView.setVisibility(View.VISIBLE);
                        waterModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        waterModeRecyclerView.setAdapter(waterAdapter);
                    }
                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            if (tv_clean_set.isSelected()) {
                                // The water choice goes in the last argument with command "145",
                                // the same command the slider sends.
                                PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                            }
                        }
                    });
                }
            }
        } else {
            // Hidden only when it is first looked up here; a layout made visible on an earlier
            // call keeps that state.
            if (cleanWaterLinearLayout == null) {
                cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                cleanWaterLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Shows a robot's map in one of two modes, map mode (mapType 0) or point-selection mode (any other
     * value); setSelectTab restyles the two tabs and rebuilds a LocationView overlay on top of the
     * ESMapView to match. Robot commands go through IMSocket.addSendQueue with the shared controlBean.
     * getRobotState caches the work, water and fan settings and passes battery and state to
     * setBattery. setPointArea sends a chosen area and reloads map data when it succeeds. Broadcast
     * receivers update the title and battery display, and setSelectTab draws from whatever
     * workStateSign, isHadWork, mPointArea and the map geometry fields hold when it is called.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_vslam;
    }

    public void setSelectTab(){
        if(mapType==0){
            //地图模式
             if (modeAdapter != null) modeAdapter.setIsUnClick(false);
            if (textViewModel != null)textViewModel.setTextColor(getResources().getColor(R.color.default_black));
            iv_map_max_tip.setVisibility(View.VISIBLE);
            tv_map_max.setTextColor(getResources().getColor(R.color.tv_red));
            iv_map_select_point.setVisibility(View.INVISIBLE);
            tv_map_point.setTextColor(getResources().getColor(R.color.darkgrey_red_text));
            tv_tip.setVisibility(View.GONE);
            // Old overlays are removed from rlView and the list is cleared, so switching back to
            // map mode leaves no selection marker behind.
            if(locationViews!=null&&locationViews.size()>0) {
                for (int i = 0; i < locationViews.size(); i++) {
                    rlView.removeView(locationViews.get(i));
                }
                locationViews.clear();
            }
            mapView.setPointArea(mPointArea);
            mapView.setCloseLocation(true);
        }else {
            //选点模式
            if (modeAdapter != null) modeAdapter.setIsUnClick(true);
            if (textViewModel != null)textViewModel.setTextColor(getResources().getColor(R.color.map_mode_gray));
            iv_map_max_tip.setVisibility(View.INVISIBLE);
            tv_map_max.setTextColor(getResources().getColor(R.color.darkgrey_red_text));
            iv_map_select_point.setVisibility(View.VISIBLE);
            tv_map_point.setTextColor(getResources().getColor(R.color.tv_red));
            // In these states the tip is always hidden. Otherwise it shows only when mapType is
            // exactly 1, so any other non-zero value also hides it.
            if(workStateSign.equals("offline")||workStateSign.equals("work")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")
                    ||workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")||workStateSign.equals("directcharging")){
                tv_tip.setVisibility(View.GONE);
            }else {
                if(mapType==1)tv_tip.setVisibility(View.VISIBLE);
                else tv_tip.setVisibility(View.GONE);
            }
            // While the robot is marked as working, no draggable overlay is added. The map view
            // gets the area with close-location turned off.
            if(isHadWork){
                //工作状态
                if(locationViews!=null&&locationViews.size()>0) {
                    for (int i = 0; i < locationViews.size(); i++) {
                        rlView.removeView(locationViews.get(i));
                    }
                    locationViews.clear();
                }
                // This branch turns close-location off before setting the area, which is the
                // reverse of the order used in map mode.
                mapView.setCloseLocation(false);
                mapView.setPointArea(mPointArea);
            }else {
                //非工作状态
                mapView.setCloseLocation(true);
                if(locationViews!=null&&locationViews.size()>0) {
                    for (int i = 0; i < locationViews.size(); i++) {
                        rlView.removeView(locationViews.get(i));
                    }
                    locationViews.clear();
                }
                LocationView locationView=new LocationView(this,"0");
                //通过设置X，Y值，来改变实体坐标系位置
                if(mPointArea!=null&&mPointArea.getAreafloats()!=null&&mPointArea.getAreafloats().getBottomY()>0)locationView.setData((mPointArea.getAreafloats().getRightX()-mPointArea.getAreafloats().getLeftX())/2+mPointArea.getAreafloats().getLeftX(),(mPointArea.getAreafloats().getBottomY()-mPointArea.getAreafloats().getTopY())/2+mPointArea.getAreafloats().getTopY());
                //根据缩放比，平移量，来确定实体坐标系的大小和位置
                locationView.setViewSize(viewWidth,viewHeight,rotateNum,mapWidth,mapHeight,mapDis,mapView.getDx(),mapView.getDy());
                // Scale and translation copy the map view's, so the overlay lines up with the map.
                // For example, dx 50 at scale 2 shifts it by 100 px.
                locationView.setScaleX(mapView.getScale());
                locationView.setScaleY(mapView.getScale());
                locationView.setTranslationX(mapView.getDx()*mapView.getScale());
                locationView.setTranslationY(mapView.getDy()*mapView.getScale());
                locationView.setScale(mapView.getScale());

                // The overlay is added to the layout and to locationViews together; the next
                // setSelectTab call depends on this to remove it.
                rlView.addView(locationView);
                locationViews.add(locationView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapType==0&&cacheBitmap!=null){
            mapView.start(cacheBitmap);
        }
    }

    private void selectWaterImage(String waterTankNum) {
        if (isShowWater) {
            if (isWatertankSlide) {
                //水箱是拖动进度条，则显示
                if (tv_percent != null) {
                    // A level of 255 clears the percentage text and resets the slider to 0. Any
                    // non-numeric level makes Integer.parseInt throw.
                    if (Integer.parseInt(waterTankNum) == 255) {
                        tv_percent.setText("");
                        seek_bar.setProgress(0);
                    } else {
                        YRLog.e("水箱设置上报的水位waterTankNum=", Integer.parseInt(waterTankNum) + "");
                        // For example, a reported level of 60 gives progress 80 - 60 + 1 = 21, and
                        // text 21 + 20 - 1 = 40.
                        waterProgress = waterMin - Integer.parseInt(waterTankNum) + 1;
                        YRLog.e("水箱waterProgress=", waterProgress + "");
                        int showNum = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=", showNum + "");
                        tv_percent.setText(showNum + "");
                        // The text is updated even though it stays invisible, so it holds the
                        // latest value if it is shown later.
                        tv_percent.setVisibility(View.INVISIBLE);
                        // A level above 81 makes the progress negative; for example, 82 gives -1.
                        // In that case the slider keeps its old position.
                        if (seek_bar != null && waterProgress >= 0) {
                            seek_bar.setProgress(waterProgress);
                        }
                    }
                }
            } else {
                //修改弹窗选中状态
                if (waterAdapter != null && waterTankNum != null && waterList.size() > 0) {
                    // In list mode the adapter marks the entry matching waterTankNum as selected.
                    waterAdapter.setDate(waterTankNum);
                }

            }
        }

    }

    private void selectFanImage(String fan) {
        // The fan selection is applied only when the adapter exists, the value is non-null, the
        // list is loaded and the fan option is shown.
        if (fanAdapter != null && fan != null && fanList.size() > 0&&isShowFan) fanAdapter.setDate(fan);
    }

    private void selectModelImage(String model) {
        if (!TextUtils.isEmpty(model)) {
            // The status label changes only while workStateSign is "work". The loop does not
            // break, so if several entries match, the last one sets cleanModuleName.
            for (ClearDialogBean clearDialogBean : modeList) {
                if (model.equals(clearDialogBean.getOrderSign())&&workStateSign.equals("work")) {
                    cleanModuleName = clearDialogBean.getOrderName();
                    tv_device_sate.setText(workStateName + "-" + cleanModuleName);
                }
            }
        }
        // The mode adapter selection is updated whether or not the robot is working, provided the
        // mode option is shown.
        if (modeAdapter != null && model != null && modeList.size() > 0&&isShowMode) modeAdapter.setDate(model);
    }

    /**
     * Requests the robot's current state. Null fields in the reply leave the previously cached
     * module values in place, and errors are ignored.
     */
    private void getRobotState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                if (message.getValue().getWorkMode() != null)
                    cleanModule = message.getValue().getWorkMode();
                if (message.getValue().getWaterTank() != null)
                    waterModule = message.getValue().getWaterTank();
                if (message.getValue().getFan() != null) fanModule = message.getValue().getFan();
                // setBattery is called only when the reply carries a non-empty work state;
                // robotState is updated at the same point.
                if (message.getValue().getWorkState() != null && !message.getValue().getWorkState().equals("")) {
                    String battery_level = message.getValue().getBattery();
                    robotState = message.getValue().getWorkState();//设备工作状态
                    setBattery(battery_level, robotState);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends the selected area as the "pointArea" operation. Success shows a toast and calls
     * getMapDate to refresh the map; failure shows a toast only.
     */
    private void setPointArea(PointArea pointArea) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("pointArea");
        imRequestValue.setPointArea(pointArea);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateSuccesful"));
                getMapDate();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    private void loadingDialogCancel() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and reused. Its listener is replaced on each call, so the
     * callback always sees the latest doType.
     */
    private void showStopDialog(String doType) {
        if (null == mStopDialog) {
            mStopDialog = new SelectDialog(this, 0.8f);
        }
        mStopDialog.show();
        mStopDialog.setinistView(getStringValue("CL_MAP_RobotHasAnUnfinishedCleaningTask"));
        mStopDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                // Button 0 only closes the dialog; button 1 closes it and sends a command.
                switch (i) {
                    case SelectDialog.DIALOG_DISMISS:
                        mStopDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mStopDialog.dismiss();
                        ImRequestValue imRequestValue = new ImRequestValue();
                        // A doType of "0" sends a transit command carrying funCharge. Every other
                        // doType sends a different transit command with isStop "1" and funStop.
                        if(doType.equals("0")){
                            imRequestValue.setTransitCmd("104");
                            imRequestValue.setCharge(funCharge);
                        }else {
                            imRequestValue.setTransitCmd("102");
                            imRequestValue.setIsStop("1");
                            imRequestValue.setStop(funStop);
                        }
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> message) {
                                // On success the robot is marked as not working. Then "1" switches
                                // to map mode, "2" switches to point mode and redraws, and "0"
                                // keeps the current tab. Failure changes nothing.
                                isHadWork = false;
                                if(doType.equals("1")){
                                    mapType=0;
                                    setSelectTab();
                                }else {
                                    if(doType.equals("2")){
                                        mapType=1;
                                        setSelectTab();
                                    }
                                }
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                            }
                        });
                        break;
                }
            }
        });
    }

    public void initShowHide(){

    }
}
