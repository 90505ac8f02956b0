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

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.MapSetBean;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;
import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance serves four callback roles: view clicks, view touches, IM push notices from
 * YRPushManager, and EasyPermissions runtime permission results, so all of them share the fields
 * below.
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
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.ll_map_control)
    LinearLayout ll_map_control;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    private Disposable disposableEditMapFinish;
    private UpdateBroadCast updateBroadCast;
    private IntentFilter intentFilter;
    private UpdateIMStateBroadCast mIMStateBroadCast;


    /**
     * Starts as an empty string rather than null; UpdateIMStateBroadCast compares incoming device
     * ids with it, so battery updates only apply once it holds the id of the robot on screen.
     */
    private String deviceId = "";
    private String authCode = "";
    private String robotModel = "";
    private RobotInfo robotInfo;
    /**
     * Overwritten by every IM state broadcast, whichever device it names, because the assignment
     * comes before the device id check.
     */
    private String robotState;
    /**
     * Starts as "standby" rather than empty, so the work state has a value before any state is
     * received.
     */
    private String workStateSign = "standby";
    private NetworkStatusReceiver networkChangeReceiver;
    private Disposable mDisposable;


    /**
     * 展示非控制类View
     */
    private boolean isShowControl;

    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;

    private Disposable mNetworkToastDisposable;
    private Bitmap cacheBitmap;

    private SeekBar seek_bar;
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;

    /**
     * 执行定时任务标志
     */
    private boolean isStartRunnable = false;
    private VoiceExtparm extParamBean;
    private boolean isShare;
    private boolean isPi;
    private boolean isSupportLocation;
    private boolean isSuportBattery;
    private boolean isHadWork;
    private boolean isVisible = true;
    private boolean isTotalMap;
    private boolean isEmptyMap;
    /**
     * * 暂停中
     */
    private boolean isShowPause;
    private boolean isShowStart;
    private boolean isShowFan;
    private boolean isShowMode;
    private boolean isShowWater;

    /**
     * Map drawing buffers are created along with the activity, so they are never null, only empty
     * until filled.
     */
    private Path pathEmpty = new Path();
    private Path pathObstacle = new Path();
    private Path pathObstacleLine = new Path();
    private Path pathDeletePoint = new Path();
    private Path pathLine = new Path();
    /**
     * Point lists for the track, empty areas, obstacles, scaled obstacles and the map; each starts
     * as an empty ArrayList.
     */
    private List<Point> pointTrackList = new ArrayList<>();
    private List<Point> pointEmptyList = new ArrayList<>();
    private List<Point> pointObstacleList = new ArrayList<>();
    private List<Point> pointObstacleScaleList = new ArrayList<>();
    private List<Point> pointMapList = new ArrayList<>();
    private boolean isShowTrack = false;

    private int roundNum = 0;
    private int mDegree = 0;
    private int mode = 0;
    private int isStop = 0;

    private int robotX = 0;
    private int robotY = 0;

    /**
     * Visible map bounds; all four start at zero, so before they are set the map area has no width
     * or height.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;

    /**
     * Float scale value that starts at 100 rather than 1.
     */
    private float mapCoefficient = 100;
    private String funSigns = "";
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    private String funStart = "";
    private String funStop = "";
    private String funPause = "";
    private String funCharge = "";
    /**
     * Recharge support starts as true, so the recharge feature counts as available unless
     * something turns it off.
     */
    private boolean isSuportRecharge = true;
    /**
     * Package-private, unlike the fields around it, so other classes in this package can reach it
     * directly.
     */
    List<WorkState> workStateList = new ArrayList<>();
    private boolean isBattery = false;
    private boolean isShowFirst = false;
    private int mapType = 0;
    private int workType = 0;
    private boolean isGetMapData = false;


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
    private LayoutAnimationController controller, controllerOut;
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    private int waterMax = 20;
    private int waterMin = 80;
    private TextView tv_water_left, tv_water_right;
    //滑动条最大区域
    private int viewWidth;
    private int viewHeight;
    private TextView tv_percent;
    //    进度动画
    private RelativeLayout ltProgess;

    //是否移动了滑动条
    private boolean isMoveProgess = false;
    private FunDialogAdapter waterAdapter, fanAdapter, modeAdapter;
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private MapSetAdapter mapSetAdapter;
    private List<MapSetBean> mapSetBeans = new ArrayList<>();
    private UpdateBroadCastName updateBroadCastName;
    private Animation animation;
    private String cleanModule;
    private String fanModule;
    private String waterModule;
    private String fanTextName;
    private String waterTextName;
    private String modelTextName;
    /**
     * Starts true, marking the first entry into the screen.
     */
    private boolean isCurrentEnter = true;
    private int waterProgress = 0;

    private String funSign = "";
    private int rotateNum = 0;
    /**
     * Location markers shown on the map; starts empty.
     */
    private List<LocationView> locationViews = new ArrayList<>();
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

    @BindView(R.id.view_map)
    ESMapView mapView;

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_area)
    TextView tv_area;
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
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.iv_map_select_point)
    ImageView iv_map_select_point;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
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

    private Timer timer;
    private TimerTask task;
    private float mapWidth, mapHeight, locationWith;
    private SelectDialog mUpdateDialog, mStopDialog, mSelectDialog;
    private LoadDialog loadDialog;
    private PopupWindow mapPopupWindow;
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

    private ImMessage.ControlBean controlBean;
    private String strMapSign;
    private String deviceIp;
    private String devicePort;


    private Gson mGson = new Gson();
    /**
     * Volatile, so a change made on one thread is seen by others at once; starts true until the
     * first map fetch.
     */
    private volatile boolean isFirstGetMap = true;
    /**
     * Kept as the string "150" rather than a number.
     */
    private String mapDis = "150";
    /**
     * Starts as an empty Region, so containment tests on it return false until a shape is set.
     */
    private Region locationRegion = new Region();
    /**
     * Touch handling is enabled at start; this flag starts false.
     */
    private boolean isCloseTouch = false;
    private boolean isFirstEnterMap = true;
    private boolean isWorking = false;
    private boolean isNeedGetMap = true;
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

            // Stored for every broadcast, even one for another device or with a null work state,
            // which then clears robotState.
            robotState = workState;
            // A null or unmatched device id skips the battery update; for example, id "A" while
            // showing "B" changes robotState but not the battery view.
            if (deviceId != null && deviceId.equals(MapVslamActivity.this.deviceId)) {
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

}
