/*
 * Lets the user create or edit one recurring cleaning reservation for a robot and sends it to the
 * device over IMSocket. onCreate fills the hour and minute wheels first. initMyView then reads the
 * intent extras, the robot's funDefine flags and the starting time, weekdays and sign.
 * initFunction builds the option lists and water slider from the cached function list, and getMap
 * decides whether the region map shows. The choices live in shared fields (startHour, startMin,
 * idStr, clenModule, fanModule, waterModule, cleanRegions, sign) that save and submitTime read,
 * while the map arrives later through getIncrementMap.
 */
package com.dalritro.blap.module.laser.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.TouchEventListener;
import com.dalritro.blap.listener.TouchEventSelectListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.CalendarHourTextAdapter;
import com.dalritro.blap.module.deviceinfor.adapter.CalendarMinuteTextAdapter;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.bean.Mschedule;
import com.dalritro.blap.module.laser.adapter.CombinationBatchTimeDialogAdapter;
import com.dalritro.blap.module.laser.adapter.CombinationBatchWeekDialogAdapter;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.ViewSelectItemInfo;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RoomView;
import com.dalritro.blap.widget.widget.IndicatorSeekBar;
import com.dalritro.blap.widget.widget.OnSeekChangeListener;
import com.dalritro.blap.widget.widget.SeekParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：新建合并预约页面
 */
public class JCombinationBatchReservationActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener, YRPushManager.NoticeListening {
    private final static String TAG = "JBatchReservationActivi";
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.rl_week)
    RelativeLayout rl_week;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.view_mode)
    View view_mode;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.rl_suction)
    RelativeLayout rl_suction;
    @BindView(R.id.view_suction)
    View view_suction;
    @BindView(R.id.tv_suction)
    TextView tv_suction;
    @BindView(R.id.rl_water)
    RelativeLayout rl_water;
    @BindView(R.id.view_water)
    View view_water;
    @BindView(R.id.tv_water)
    TextView tv_water;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_repeat)
    TextView tv_repeat;
    @BindView(R.id.tv_mode_clean)
    TextView tv_mode_clean;//模式
    @BindView(R.id.tv_water_dragging)
    TextView tv_water_dragging;//拖地
    @BindView(R.id.tv_suction_clean)
    TextView tv_suction_clean;//吸力
    @BindView(R.id.go_election)
    ImageView go_election;
    @BindView(R.id.rl_election)
    RelativeLayout rl_election;
    @BindView(R.id.tv_election_clean)
    TextView tv_election_clean;//选区清扫
    @BindView(R.id.view_election)
    View view_election;

    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.view_laser)
    LaserMapView viewLaser;

    private LoadDialog dialog;
    private IMValue imValue;
    /**
     * Set from the robot's radar module in initMyView; it selects the radar form of the request in
     * submitTime.
     */
    private boolean isRadar = false;
    private ImageView iv_cancel_dialog;
    private TextView tv_save_dialog;
    private SelectDialog mDeleteDialog;
    /**
     * One slot per weekday, filled by the week sheet's Save button: idStr1 holds Sunday "0," and
     * idStr2 to idStr7 hold "1," to "6,". Joining them always yields the days in Sunday-first
     * order with no repeats, and weekStr1 to weekStr7 hold the matching labels.
     */
    private String idStr1, idStr2, idStr3, idStr4, idStr5, idStr6, idStr7;
    private String weekStr1, weekStr2, weekStr3, weekStr4, weekStr5, weekStr6, weekStr7;
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    private List<GoodFunDate.Model> cleanModelList = new ArrayList<>();
    private List<GoodFunDate.Model> waterModelList = new ArrayList<>();
    private List<GoodFunDate.Model> fanModelList = new ArrayList<>();
    /**
     * Weekday options shown by the week sheet, built once in initFunction.
     */
    private List<GoodFunDate.Model> weeekList = new ArrayList<>();
    /**
     * Selected weekdays as a comma-terminated list such as "1,3,5,". Empty means no day is chosen,
     * which save rejects, and submitTime drops the last character to remove the trailing comma.
     */
    String idStr = "";
    private RobotInfo robotInfo;
    /**
     * Wheel indexes of the starting time; getTimeStr overwrites them with the parsed hour and
     * minute of the reservation.
     */
    private int nowHourId = 0, nowMinuteId = 0;
    private String authCode = "";
    private String deviceId = "";
    private String sign = "";
    private String timeStr = "";
    /**
     * Weekday list taken from the incoming order, orderId first, otherwise orderIds. getWeek reads
     * it and falls back to today's weekday when it is empty.
     */
    private String orderIds = "";
    /**
     * Hour and minute as the wheels show them, for example "08"; onItemSelected replaces them and
     * submitTime sends them.
     */
    private String startHour = "00";
    private String startMin = "00";
    private LoadMoreRecyclerView rv_list_dialog;
    private CalendarHourTextAdapter mHourAdapter;
    private CalendarMinuteTextAdapter mMinuteAdapter;
    private LinearLayoutManager mLayoutManager;
    private Orders orders;
    private Dialog mCleanDialog;
    private List<String> minData = new ArrayList<>(), hourData = new ArrayList<>();
    private String weekStr = "";
    /**
     * Mode, water and suction values sent with the reservation. They stay as written unless the
     * order or the first entry of the cached function list replaces them in initFunction, or the
     * user picks another option.
     */
    private String clenModule = "clearModel_7";
    private String waterModule = "1";
    private String fanModule = "0";
    /**
     * Weekday selection reported by the week adapter as a comma-separated string. It is applied to
     * idStr only when the sheet's Save button is pressed, and isOncleak records that the adapter
     * reported at least once.
     */
    private String mSelectSrts = "";
    private CombinationBatchTimeDialogAdapter mCleanAdapter;
    private CombinationBatchTimeDialogAdapter mWaterAdapter;
    private CombinationBatchTimeDialogAdapter mFanAdapter;
    private boolean isOncleak = false;
    /**
     * Other reservations of the robot, passed in by launch; getSign reads their signs to choose a
     * free one for a new reservation.
     */
    private List<Orders> timeList = new ArrayList<>();
    private String signs = "";
    private String noticeMsg = "";
    /**
     * Control target built in initMyView from robotInfo and used by getIncrementMap and
     * getIsHadWork.
     */
    private ImMessage.ControlBean controlBean;
    private String deviceIp, devicePort;
    /**
     * Subscription to room selections from the overlay, disposed in onDestroy.
     */
    private Disposable disposableSelectRoom;
    private boolean isBoundaryMap;
    private Gson mGson = new Gson();
    /**
     * Set when the function list contains incrementmap; only then does the measure listener
     * request the map.
     */
    private boolean isIncrementMap = false;
    private List<RegionNameBean> regionNames = new ArrayList<>();
    /**
     * isOpenRegion comes from the intent or a push message, and isSupportRegion from funDefine;
     * getMap needs both, plus regionclean.
     */
    private boolean isOpenRegion = false;
    private boolean isSupportRegion = false;
    private String leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY;
    private String funDefine = "";
    /**
     * True while region cleaning is switched on; go_election is shown unselected in that state.
     */
    private boolean isOpenClean = false;
    private boolean regionclean = false;
    private boolean isHadWork = false;


    /**
     * 跳转
     *
     * @param context
     * @param isOpenRegion
     */
    public static void launch(Context context, Orders orders, RobotInfo robotInfo, List<Orders> list, String isOpenRegion) {
        // The extras are read back in initMyView under the same keys, and only the exact string
        // "1" for isOpenRegion enables region mode. The list is cast to Serializable, so its
        // runtime class must be serializable, such as ArrayList. FLAG_ACTIVITY_NEW_TASK lets a
        // context that is not an activity start this screen.
        Intent starter = new Intent(context, JCombinationBatchReservationActivity.class);
        starter.putExtra("orders", orders);
        starter.putExtra("openRegion", isOpenRegion);
        starter.putExtra("robotInfo", robotInfo);
        starter.putExtra("timeList", (Serializable) list);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batchreservation_new;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The wheels need their data from initHour and initeMinute before
        // getTimeStr positions them, initFunction reads orders, robotInfo and isWatertankfunDefine
        // set by initMyView, and getMap needs regionclean, which only initFunction sets.
        initHour();
        initeMinute();
        initMyView();
        initFunction();
        getMap();
        IMSocket.addNoticeLing(this);
    }

    /**
     * Region adjacency data copied from the last map reply in getData and handed to the native
     * renderer; both stay empty when the reply reports no regions.
     */
    private String adjoinRegion = "";
    private String areaAdjoin = "";
    /**
     * Native map renderer; every call passes mapTime as the key of this screen's map memory, which
     * onDestroy releases.
     */
    private BlMapUtils nativeJNI = null;
    private int rotateNum = 0;
    private String strMapSign;
    /**
     * Region count from the last map reply; zero makes getData clear adjoinRegion and areaAdjoin.
     */
    private int mRegionNum = 0;
    private int viewWidth, viewHeight;
    /**
     * View pixels per map cell on each axis, set in getData for boundary maps. They start at 1 so
     * that scaling region rectangles and dividing touch positions work before any size is known.
     */
    private float mapWidth = 1f, mapHeight = 1f;
    private int[] intColor4 = new int[8];
    private Bitmap mapBitmap;

    public void initMyView() {
        // Reads the intent and sets up the labels, the robot's control target and capability
        // flags, and the starting time, weekdays and sign. It also sets the native map colors and
        // the listeners that tie the map, the room overlay, the scroll view and the water slider
        // together.
        intColor4 = UIUtils.intColor4(this);
        dialog = new LoadDialog(this);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));
        tv_repeat.setText(getStringValue("CL_OPN_AOT_Repeat"));
        tv_mode_clean.setText(getStringValue("CL_OPN_CleanMode"));
        tv_water_dragging.setText(getStringValue("CL_OPN_MopControl"));
        tv_election_clean.setText(getStringValue("CL_OPN_CleaningForSelectedArea"));
        tv_suction_clean.setText(getStringValue("CL_MAP_SuctionControl"));
        tv_talk.setText(getStringValue("CL_OPN_IfThePartitionOfTheMapBeChanged"));

        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);

        Intent intent = getIntent();

        // Any value other than the string "1", including a missing extra, leaves region mode off;
        // onReceive may switch it later from a push message.
        if (intent.getStringExtra("openRegion") != null && intent.getStringExtra("openRegion").equals("1"))
            isOpenRegion = true;
        else
            isOpenRegion = false;
        // Without an order the screen works on a fresh Orders, and the fields it leaves empty make
        // getTimeStr, getWeek and getSign use their fallbacks.
        if (intent.getSerializableExtra("orders") != null)
            orders = (Orders) intent.getSerializableExtra("orders");
        else
            orders = new Orders();

        tv_save.setText(getStringValue("COM_Save"));
        // The control target built here takes the auth code, device id, ip and port, each only
        // when present. getIncrementMap and getIsHadWork send to it, while submitTime builds its
        // own copy from robotInfo.
        if (intent.getSerializableExtra("robotInfo") != null) {
            robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
            controlBean = new ImMessage.ControlBean();
            if (robotInfo != null && robotInfo.getAuthCode() != null)
                controlBean.setAuthCode(robotInfo.getAuthCode());
            if (robotInfo != null && robotInfo.getDeviceId() != null) {
                deviceId = robotInfo.getDeviceId();
                controlBean.setTargetId(deviceId);
            }

            if (robotInfo != null && robotInfo.getDeviceIp() != null) {
                controlBean.setDeviceIp(robotInfo.getDeviceIp());
            }
            if (robotInfo != null && robotInfo.getDevicePort() != null) {
                controlBean.setDevicePort(robotInfo.getDevicePort());
            }
        } else {
            robotInfo = new RobotInfo();
        }
        // A radar value of exactly "1" makes submitTime send the schedule in the radar form; the
        // chain expects robotInfo to carry robot and module data.
        if (this.robotInfo.getRobot().getModules().getRadar() != null && this.robotInfo.getRobot().getModules().getRadar().equals("1")) {
            isRadar = true;
        }

        startHour = orders.getHour();
        startMin = orders.getMinute();
        // orderId takes precedence over orderIds; the chosen value seeds the weekday selection in
        // getWeek.
        if (orders.getOrderId() != null && !orders.getOrderId().isEmpty()) {
            orderIds = orders.getOrderId();
        } else {
            if (orders.getOrderIds() != null && !orders.getOrderIds().isEmpty()) {
                orderIds = orders.getOrderIds();
            }
        }
        //旧区域数据
        if (orders.getCleanRegions() != null && !orders.getCleanRegions().isEmpty()) {
            // An order with regions such as "2,5" pre-selects rooms 2 and 5 in subRegionRnList,
            // which getData passes to the room overlay; items that are not integers are skipped by
            // the catch. Region cleaning then starts on, with go_election and the save button
            // unselected. An order without regions starts with region cleaning off and both
            // selected.
            String[] strings = orders.getCleanRegions().split(",");
            for (String string : strings) {
                try {
                    subRegionRnList.add(Integer.parseInt(string));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tv_save.setSelected(false);
            go_election.setSelected(false);
            isOpenClean = true;
        } else {
            go_election.setSelected(true);
            isOpenClean = false;
            tv_save.setSelected(true);
        }

        // The list of existing reservations only feeds getSign; a missing extra leaves it empty,
        // which makes getSign pick "1" for a new order.
        if (intent.getSerializableExtra("timeList") != null)
            timeList = (List<Orders>) intent.getSerializableExtra("timeList");
        else
            timeList = new ArrayList<>();
        // funDefine is read as a string of flag characters by position: index 9, the tenth
        // character, enables region support, and index 14, the fifteenth, enables the water
        // slider. A string with '1' at both positions sets both flags, while a string shorter than
        // 10 characters leaves both false.
        if (this.robotInfo.getFunDefine() != null && !this.robotInfo.getFunDefine().equals("")) {
            funDefine = this.robotInfo.getFunDefine();
            //寸单定义规则
            if (funDefine.length() >= 10) {
                try {
                    isSupportRegion = funDefine.substring(9, 10).equals("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (funDefine.length() >= 15) {
                try {
                    if (funDefine.substring(14, 15).equals("1")) {
                        isWatertankfunDefine = true;
                    } else {
                        isWatertankfunDefine = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These run after orders, orderIds and timeList are set because each one reads them;
        // getTimeStr also moves the wheels, so it relies on the data set in initHour and
        // initeMinute.
        getTimeStr(); //初始化时间
        getWeek();  //初始化日期
        getSign(); //获取sign

        // mapTime, the current time in milliseconds as a string, identifies this screen's native
        // map memory. Each color goes through Integer.toHexString and back through
        // Color.parseColor, so a resource color 0xFF112233 becomes "#ff112233" and yields the same
        // ARGB value.
        mapTime = System.currentTimeMillis() + "";
        nativeJNI = new BlMapUtils();
        nativeJNI.setMapObstacleColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setMapUnknownColor(mapTime, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.white))));
        nativeJNI.setColor4(mapTime, intColor4);
        // The map request waits until the view has a real size, because getData divides viewWidth
        // and viewHeight by the map's size to get mapWidth and mapHeight. A zero width or height
        // is ignored, and the request is only sent when the incrementmap function is present.
        viewLaser.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                if (width != 0 && height != 0) {
                    viewWidth = width;
                    viewHeight = height;
                    if (isIncrementMap) {
                        getIncrementMap();
                    }
                }
            }
        });

        // Keeps the room overlay aligned with the laser map as it is panned or zoomed. Both scale
        // by ms and the offsets are multiplied by ms, so dx 10 with ms 2 moves the overlay 20
        // pixels.
        viewLaser.setCoordinateListener(new CoordinateListener() {
            @Override
            public void onListener(float dx, float dy, float ms) {
                if (roomViews != null && roomViews.size() > 0) {
                    roomViews.get(0).setScaleX(ms);
                    roomViews.get(0).setScaleY(ms);
                    roomViews.get(0).setTranslationX(dx * ms);
                    roomViews.get(0).setTranslationY(dy * ms);
                    roomViews.get(0).setScale(ms);
                }
            }
        });


        // While a finger is on the map, the parent ScrollView is told not to intercept, so a drag
        // pans the map instead of scrolling the page; ACTION_UP allows interception again.
        // Returning false lets the map view still handle the event.
        rlView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    //允许ScrollView截断点击事件
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    //ScrollView禁止截断点击事件
                }
                return false;
            }
        });

        // Room selections from the overlay arrive through RxBus, and single and double clicks are
        // ignored. Any other event replaces integerRegionRnList with the reported rooms and marks
        // isClink, so save will not fall back to the order's old regions. The save button is
        // selected only when at least one room is chosen, and events after the activity is
        // destroyed are dropped.
        disposableSelectRoom = RxBus.get().toFlowable(BoLoUtils.MAP_ROOM_VIEW_SELECT_POSITION, ViewSelectItemInfo.class).subscribe(new Consumer<ViewSelectItemInfo>() {
            @Override
            public void accept(ViewSelectItemInfo viewSelectItemInfo) throws Exception {
                if (viewSelectItemInfo.isDoubleClick() || viewSelectItemInfo.isSingleClick()) {
                } else {
                    if (ActivityUtils.isActivityDestroy(JCombinationBatchReservationActivity.this)) {
                    } else {
                        integerRegionRnList.clear();
                        isClink = true;
                        integerRegionRnList.addAll(viewSelectItemInfo.getIntegerList());
                        if (integerRegionRnList == null || integerRegionRnList.isEmpty())
                            tv_save.setSelected(false);
                        else
                            tv_save.setSelected(true);
                        YRLog.e("cleanRegions", String.valueOf(isClink));
                    }
                }
            }
        });

        // The slider runs in reverse of the stored water value, so every reading converts through
        // slideMin and slideMax, which initFunction must have set; Integer.parseInt fails on a
        // missing value.
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                YRLog.e("seekParams.slideMax", String.valueOf(Integer.parseInt(slideMax) - 1));
                // While dragging, the bubble shows the raw progress, or the close label when the
                // thumb sits at slideMax minus 1, the position used for the closed state.
                if (seekParams.progress == Integer.parseInt(slideMax) - 1) {
                    YRLog.e("seekParams.progress", String.valueOf(seekParams.progress));
                    tv_water.setText(slideCloseName);
                } else {
                    tv_water.setText(String.valueOf(seekParams.progress));
                }
                tv_water.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the progress becomes the stored value: the close position stores
                // "255", and any other position stores slideMax minus progress plus slideMin. With
                // slideMax 1 and slideMin 3, progress 2 stores "2" and progress 3 stores "1".
                if (seekBar.getProgress() == Integer.parseInt(slideMax) - 1) {
                    waterModule = "255";
                } else {
                    waterModule = Integer.parseInt(slideMax) - seekBar.getProgress() + Integer.parseInt(slideMin) + "";
                }
                tv_water.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The region-cleaning row shows only when the robot supports regions, the function list has
     * regionclean_fun and region mode is open; the map and its hint also need region cleaning
     * switched on. It runs again after the go_election toggle and after a push message changes
     * isOpenRegion.
     */
    private void getMap() {
        if (isSupportRegion && regionclean && isOpenRegion) {
            if (isOpenClean) {
                tv_talk.setVisibility(View.VISIBLE);
                rlView.setVisibility(View.VISIBLE);
            } else {
                tv_talk.setVisibility(View.GONE);
                rlView.setVisibility(View.GONE);
            }
            view_election.setVisibility(View.VISIBLE);
            rl_election.setVisibility(View.VISIBLE);
        } else {
            view_election.setVisibility(View.GONE);
            rl_election.setVisibility(View.GONE);
            tv_talk.setVisibility(View.GONE);
            rlView.setVisibility(View.GONE);
        }
    }


    /**
     * Integer division by 1000 drops the milliseconds, so the result is whole seconds since the
     * epoch as a string, also kept in timeStr.
     */
    public String getTime() {
        timeStr = System.currentTimeMillis() / 1000 + "";
        return timeStr;
    }

    //点击事件
    @OnClick({R.id.tv_save, R.id.rl_week, R.id.rl_mode, R.id.rl_suction, R.id.rl_water, R.id.rv_volume, R.id.go_election, 2131296428})
    public void onClick(View view) {
        // One handler serves every bound click. The water row opens the inline slider only when
        // both the watertankslide function and the funDefine flag are present; otherwise the list
        // sheet opens, but only if the watertank function exists.
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.rl_week:
                showModelDialog("week");
                break;
            case R.id.rl_mode:
                showModelDialog("mode");
                break;
            case R.id.rl_suction:
                showModelDialog("fun");
                break;
            case R.id.rl_water:
                if (isWatertankslide && isWatertankfunDefine) {
                    rv_volume.setVisibility(View.VISIBLE);
                } else {
                    if (isWatertank)
                        showModelDialog("water");
                }
                break;
            case R.id.rv_volume:
                rv_volume.setVisibility(View.GONE);
                break;
            case R.id.go_election:
                // Tapping flips region cleaning. An unselected go_election means region cleaning
                // is on and the save button stays unselected until a room is picked; getMap then
                // shows or hides the map to match.
                if (go_election.isSelected()) {
                    go_election.setSelected(false);
                    isOpenClean = true;
                    tv_save.setSelected(false);
                } else {
                    go_election.setSelected(true);
                    tv_save.setSelected(true);
                    isOpenClean = false;
                }
                getMap();
                break;
        }
    }

    /**
     * Comma-separated regions sent with the reservation, built in save from the overlay selection
     * or from the order's old value.
     */
    private String cleanRegions = "";
    //旧区域选择
    private List<Integer> integerRegionRnList = new ArrayList<>();
    /**
     * Rooms pre-selected from the order's old regions and handed to the overlay each time a map is
     * drawn. roomViews holds at most one overlay, and isClink records that the overlay reported a
     * selection.
     */
    private List<Integer> subRegionRnList = new ArrayList<>();
    private List<RoomView> roomViews = new ArrayList<>();
    private boolean isClink;

    /**
     * 保存
     */
    private void save() {
        // In region mode the chosen rooms are joined into a fresh cleanRegions, so a selection of
        // [2, 5] gives "2,5"; the overlay keeps the selection in case a check below fails.
        if (roomViews != null) {
            if (isOpenClean) {
                cleanRegions = "";
                if (integerRegionRnList.size() > 0) {
                    for (int i = 0; i < integerRegionRnList.size(); i++) {
                        if (cleanRegions.isEmpty()) {
                            cleanRegions = "" + integerRegionRnList.get(i);
                        } else {
                            cleanRegions = cleanRegions + "," + integerRegionRnList.get(i);
                        }
                    }
                } else {
                    // With no rooms chosen, the order's own regions are reused only if the user
                    // never touched the overlay; after a selection that ended empty, cleanRegions
                    // stays empty.
                    if (!isClink) {
                        if (orders.getCleanRegions() != null && !orders.getCleanRegions().isEmpty()) {
                            cleanRegions = orders.getCleanRegions();
                        }
                    }
                }
            }
        }
        YRLog.e("cleanRegions", cleanRegions);
        // Region mode needs at least one region, and at least one weekday must be chosen; either
        // failure shows a message and sends nothing.
        if (isOpenClean && cleanRegions.isEmpty()) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectAPartition"));
            return;
        }
        if (idStr.equals("")) {
            NotificationsUtil.newShow(this, getStringValue("CL_OPN_AOT_PleaseCheckWorkingDay"));
            return;
        }


        // The weekday labels are picked by substring tests on the order's orderIds, so "1,3"
        // yields the Monday and Wednesday labels, each followed by 、. The Monday test assigns
        // rather than appends, so it starts the text anew.
        if (orders.getOrderIds() != null) {
            String orderIds = orders.getOrderIds();
            if (orderIds.contains("1")) {
                noticeMsg = getStringValue("CL_OPN_AOT_MON") + "、";
            }
            if (orderIds.contains("2")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_TUE") + "、";
            }
            if (orderIds.contains("3")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_WED") + "、";
            }

            if (orderIds.contains("4")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_THU") + "、";
            }
            if (orderIds.contains("5")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_FRI") + "、";
            }
            if (orderIds.contains("6")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_SAT") + "、";
            }
            if (orderIds.contains("0")) {
                noticeMsg = noticeMsg + getStringValue("CL_OPN_AOT_SUN") + "、";
            }
        }

        submitTime();
    }

    /**
     * 初始化分钟
     */
    private void initeMinute() {
        // Fills the minute wheel with "00" to "59", so an entry's index equals its value;
        // getTimeStr relies on this when it selects position Integer.parseInt(startMin).
        // nowMinuteId records the index of the current minute.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        minData.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minData.add("0" + i);
            } else {
                minData.add("" + i);
            }
            if (minute == i) {
                nowMinuteId = minData.size() - 1;
            }
        }
        wheel_start_minute.setData(minData);
    }

    /**
     * 初始化小时
     */
    private void initHour() {
        // Fills the hour wheel with "00" to "23" the same way, so position 7 shows "07";
        // getTimeStr later overwrites nowHourId with the order's hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        hourData.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }

            if (hour == i) {
                nowHourId = hourData.size();
            }
        }
        wheel_start_hour.setData(hourData);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The wheels hand back the zero-padded strings from their data lists, so startHour becomes
        // for example "08"; the picker's id tells which field to update.
        switch (picker.getId()) {
            case R.id.wheel_start_hour:
                startHour = data + "";
                break;
            case R.id.wheel_start_minute:
                startMin = data + "";
                break;
        }
    }


    /**
     * 提交
     */
    public void submitTime() {
        // Builds the request from the shared choices and sends it. Radar robots get transit
        // command "202" carrying the same values twice, once as an Mschedule and once as an
        // Orders; other robots get "402" with a single Orders.
        ImRequestValue imRequestValue = new ImRequestValue();
        if (isRadar) {
            // idStr always ends with a comma, so dropping the last character turns "0,3,5," into
            // "0,3,5"; save has already rejected an empty idStr, which this substring could not
            // handle.
            String idStr2 = idStr.substring(0, idStr.length() - 1);
            YRLog.e("JBatchReservationActivity2", idStr2);
            Mschedule mschedule = new Mschedule();
            mschedule.setSign(sign);
            mschedule.setCleanRegions(cleanRegions);
            YRLog.e("JBatchReservationActivity3", sign);
            mschedule.setOrderIds(idStr2);//0,1,3,5,6
            mschedule.setHour(startHour + "");
            mschedule.setMinute(startMin + "");
            YRLog.e("JCombinationBatchReservationActivity", startMin);
            YRLog.e("JCombinationBatchReservationActivity", startHour);
            // An existing order keeps its valid flag and a new one is sent as "1"; in this branch
            // the hour and minute keep their zero padding.
            if (orders != null && orders.getValid() != null && !orders.getValid().isEmpty()) {
                mschedule.setValid(orders.getValid());
            } else {
                mschedule.setValid("1");
            }
            //set值
            mschedule.setFan(fanModule);
            YRLog.e("JCombinationBatchReservationActivity", fanModule);
            mschedule.setWaterTank(waterModule);
            YRLog.e("JCombinationBatchReservationActivity", waterModule);
            mschedule.setMode(clenModule);
            YRLog.e("JCombinationBatchReservationActivity", clenModule);
            List<Mschedule> li = new ArrayList();
            li.add(mschedule);
            List<Orders> oli = new ArrayList<>();
            // This local Orders shadows the field, which is why the valid check below goes through
            // this.orders.
            Orders orders = new Orders();
            orders.setSign(sign);
            orders.setCleanRegions(cleanRegions);
            YRLog.e("JBatchReservationActivity3", sign);
            orders.setOrderIds(idStr2);//0,1,3,5,6
            orders.setHour(startHour + "");
            orders.setMinute(startMin + "");
            if (this.orders != null && this.orders.getValid() != null && !this.orders.getValid().isEmpty()) {
                orders.setValid(this.orders.getValid());
            } else {
                orders.setValid("1");
            }
            orders.setFan(fanModule);
            orders.setWaterTank(waterModule);
            orders.setMode(clenModule);
            oli.add(orders);
            imRequestValue.setTransitCmd("202");
            imRequestValue.setMschedule(li);
            imRequestValue.setOrders(oli);
        } else {
            Orders ors = new Orders();
            ors.setOrderIds(idStr.substring(0, idStr.length() - 1));
            ors.setSign(sign);
            // Here the hour and minute pass through Integer.parseInt, so "08" is sent as "8", and
            // valid is always "1" whatever the existing order held.
            int sh = Integer.parseInt(startHour);
            int sm = Integer.parseInt(startMin);
            ors.setHour(sh + "");
            ors.setMinute(sm + "");
            ors.setValid("1");
            //set值
            ors.setFan(fanModule);
            ors.setWaterTank(waterModule);
            ors.setMode(clenModule);
            List<Orders> li = new ArrayList();
            li.add(ors);
            imRequestValue.setTransitCmd("402");
            imRequestValue.setOrders(li);
        }
        // The control target is rebuilt from robotInfo, and deviceId is stored in the field
        // because the success callback uses it to save the map rotation.
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        if (robotInfo != null && robotInfo.getAuthCode() != null)
            controlBean.setAuthCode(robotInfo.getAuthCode());
        if (robotInfo != null && robotInfo.getDeviceId() != null) {
            deviceId = robotInfo.getDeviceId();
            controlBean.setTargetId(deviceId);
        }
        if (robotInfo != null && robotInfo.getDeviceIp() != null)
            controlBean.setDeviceIp(robotInfo.getDeviceIp());
        if (robotInfo != null && robotInfo.getDevicePort() != null)
            controlBean.setDevicePort(robotInfo.getDevicePort());
        if (dialog != null) {
            dialog.show();
        }
        // Both outcomes close the loading dialog, and only a reply with result "0" counts as
        // success. Success saves the map rotation for this sign and device, sends a JAPPOINMENT
        // broadcast with type "3" and closes the screen. Any other result or a transport error
        // shows the failure text and leaves the screen open for another try.
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                dismissDialog();
                if (data.getValue() != null && data.getValue().getResult() != null && data.getValue().getResult().equals("0")) {
                    showToast(getStringValue("COM_OperateSuccesful"));
                    YouRenPreferences.saveMapRotate(JCombinationBatchReservationActivity.this, sign, deviceId, rotateNum);
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.JAPPOINMENT);
                    intent.putExtra("type", "3");
                    sendBroadcast(intent);
                    finish();
                    isClink = false;
                } else {
                    showToast(getStringValue("COM_OperateFailed"));
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Native map memory is released with the same mapTime key used to draw. The dialogs are
        // dismissed and dropped, and disposing the RxBus subscription stops room events from
        // reaching this finished activity.
        if (nativeJNI != null)
            nativeJNI.cleanMapMemory(mapTime);
        super.onDestroy();
        IMSocket.removeNoticeLing(this);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
        if (mCleanDialog != null) {
            if (mCleanDialog.isShowing()) {
                mCleanDialog.dismiss();
            }
            mCleanDialog.cancel();
            mCleanDialog = null;
        }

        if (disposableSelectRoom != null) {
            disposableSelectRoom.dispose();
            disposableSelectRoom = null;
        }
    }

    public void dismissDialog() {
        // The null check covers a late reply that arrives after onDestroy has cleared the dialog.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 已有预约提示
     */
    public void showPopuWin(String name) {
        // One SelectDialog is created lazily and reused. The name is wrapped in full-width
        // parentheses and substituted for "XX" in the localized text. Button 1 closes the dialog
        // and submits again through submitTime, and button 0 only closes it.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        String newName = "（" + name + "）";
        String temp = getStringValue("CL_OPN_AOT_XXXAlreadyHaveReservation");  //您已经有XXX预约
        mDeleteDialog.setinistView(temp.replace("XX", newName));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        submitTime();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 功能弹窗
     *
     * @param type
     */
    private void showModelDialog(final String type) {
        // Any previous bottom sheet is dismissed and dropped so only one exists, and a fresh one
        // is inflated for the requested type ("week", "mode", "fun" or "water").
        if (mCleanDialog != null) {
            if (mCleanDialog.isShowing()) {
                mCleanDialog.dismiss();
            }
            mCleanDialog.cancel();
            mCleanDialog = null;
        }
        int lid = 0;
        mCleanDialog = new Dialog(this, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_content_week, null);
        iv_cancel_dialog = (ImageView) view.findViewById(R.id.iv_cancel_dialog);
        tv_save_dialog = (TextView) view.findViewById(R.id.tv_save_dialog);
        rv_list_dialog = (LoadMoreRecyclerView) view.findViewById(R.id.rv_list_dialog);
        // Only the week sheet has a cancel icon and a Save button. The option sheets commit on
        // tapping an item, so their button reads Cancel and just closes.
        if (type.equals("week")) {
            iv_cancel_dialog.setVisibility(View.VISIBLE);
            tv_save_dialog.setText(getStringValue("COM_Save"));
        } else {
            iv_cancel_dialog.setVisibility(View.GONE);
            tv_save_dialog.setText(getStringValue("COM_Cancel"));
        }
        // The type string is mapped to a number; "week" and any unknown type leave lid at 0 and
        // fall to the week adapter below.
        switch (type) {
            case "mode":
                lid = 1;
                break;
            case "fun":
                lid = 2;
                break;
            case "water":
                lid = 3;
                break;
        }
        switch (lid) {
            case 1:
                // Each option adapter gets the current value so it can mark it. Tapping an item
                // stores its orderSign in the matching field (clenModule, fanModule or
                // waterModule), refreshes the marks, shows the item's name on the row and closes
                // the sheet.
                mCleanAdapter = new CombinationBatchTimeDialogAdapter(this, clenModule, cleanModelList);
                rv_list_dialog.setAdapter(mCleanAdapter);
                mCleanAdapter.setSaveSelectClick(new CombinationBatchTimeDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        YRLog.e("JCombinationBatchReservationActivity", cleanModelList.get(position).getOrderSign());
                        clenModule = cleanModelList.get(position).getOrderSign();
                        selectModelImage();
                        tv_mode.setText(cleanModelList.get(position).getOrderName());
                        mCleanDialog.dismiss();
                    }
                });
                break;
            case 2:
                mFanAdapter = new CombinationBatchTimeDialogAdapter(this, fanModule, fanModelList);
                rv_list_dialog.setAdapter(mFanAdapter);
                mFanAdapter.setSaveSelectClick(new CombinationBatchTimeDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        YRLog.e("JCombinationBatchReservationActivity", fanModelList.get(position).getOrderSign());
                        fanModule = fanModelList.get(position).getOrderSign();
                        fanChange();
                        tv_suction.setText(fanModelList.get(position).getOrderName());
                        mCleanDialog.dismiss();
                    }
                });
                break;
            case 3:
                mWaterAdapter = new CombinationBatchTimeDialogAdapter(this, waterModule, waterModelList);
                rv_list_dialog.setAdapter(mWaterAdapter);
                mWaterAdapter.setSaveSelectClick(new CombinationBatchTimeDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        YRLog.e("JCombinationBatchReservationActivity", waterModelList.get(position).getOrderSign());
                        waterModule = waterModelList.get(position).getOrderSign();
                        waterChange();
                        tv_water.setText(waterModelList.get(position).getOrderName());
                        mCleanDialog.dismiss();
                    }
                });
                break;
            default:
                // The week adapter starts from idStr and only reports its selection as a
                // comma-separated string; nothing changes until the sheet's Save button runs.
                mWeekAdapter = new CombinationBatchWeekDialogAdapter(this, idStr, weeekList);
                rv_list_dialog.setAdapter(mWeekAdapter);
                mWeekAdapter.setSaveSelectClick(new CombinationBatchWeekDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position, String strs) {
                        mSelectSrts = strs;
                        isOncleak = true;
                        YRLog.e("JCombinationBatchReservationActivity", strs);
                    }
                });
                break;
        }
        // The sheet is stretched to the full screen width, anchored at the bottom and closable by
        // tapping outside.
        mLayoutManager = new LinearLayoutManager(this);
        rv_list_dialog.setLayoutManager(mLayoutManager);
        mCleanDialog.setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCleanDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mCleanDialog.show();

        iv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
            }
        });

        // For the week sheet, Save turns the adapter's last report into idStr and the row label,
        // and every sheet then closes. If the adapter never reported, the selection is left
        // unchanged.
        tv_save_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("week")) {
                    if (isOncleak) {
                        YRLog.e("JBatchReservationActivity11", mSelectSrts);
                        String[] sll = mSelectSrts.split(",");
                        weekStr = "";
                        idStr = "";
                        idStr1 = "";
                        idStr2 = "";
                        idStr3 = "";
                        idStr4 = "";
                        idStr5 = "";
                        idStr6 = "";
                        idStr7 = "";
                        weekStr1 = "";
                        weekStr2 = "";
                        weekStr3 = "";
                        weekStr4 = "";
                        weekStr5 = "";
                        weekStr6 = "";
                        weekStr7 = "";
                        int num = 0;
                        // Each token sets its own day slot, so repeats collapse and unknown tokens
                        // map to -1 and are ignored. The tokens "3", "0", "5" give idStr "0,3,5,",
                        // always in Sunday-first order.
                        for (String week : sll) {
                            switch (week) {
                                case "1":
                                    num = 1;
                                    break;
                                case "2":
                                    num = 2;
                                    break;
                                case "3":
                                    num = 3;
                                    break;
                                case "4":
                                    num = 4;
                                    break;
                                case "5":
                                    num = 5;
                                    break;
                                case "6":
                                    num = 6;
                                    break;
                                case "0":
                                    num = 0;
                                    break;
                                default:
                                    num = -1;
                                    break;
                            }
                            switch (num) {
                                case 1: {
                                    idStr2 = "1,";
                                    weekStr2 = getStringValue("CL_OPN_AOT_MON") + "  ";
                                    break;
                                }
                                case 2: {
                                    idStr3 = "2,";
                                    weekStr3 = getStringValue("CL_OPN_AOT_TUE") + "  ";
                                    break;
                                }
                                case 3: {
                                    idStr4 = "3,";
                                    weekStr4 = getStringValue("CL_OPN_AOT_WED") + "  ";
                                    break;
                                }
                                case 4: {
                                    idStr5 = "4,";
                                    weekStr5 = getStringValue("CL_OPN_AOT_THU") + "  ";
                                    break;
                                }
                                case 5: {
                                    idStr6 = "5,";
                                    weekStr6 = getStringValue("CL_OPN_AOT_FRI") + "  ";
                                    break;
                                }
                                case 6: {
                                    idStr7 = "6,";
                                    weekStr7 = getStringValue("CL_OPN_AOT_SAT") + "  ";
                                    break;
                                }
                                case 0: {
                                    idStr1 = "0,";
                                    weekStr1 = getStringValue("CL_OPN_AOT_SUN") + "  ";
                                    break;
                                }
                            }
                        }
                        weekStr = weekStr1 + weekStr2 + weekStr3 + weekStr4 + weekStr5 + weekStr6 + weekStr7;
                        // When no day was chosen, idStr is already empty, so getWeek rebuilds it
                        // from orderIds or, for a new order, from today's weekday; an empty
                        // selection is never stored.
                        if (weekStr.isEmpty()) {
                            getWeek();
                        } else {
                            // A label replaces the day names when the days form a known set: seven
                            // items give the everyday label, exactly "0" and "6" the weekend
                            // label, and exactly 1 to 5 the working-day label. Splitting drops the
                            // trailing empty item, so "1,2,3,4,5," counts as five.
                            idStr = idStr1 + idStr2 + idStr3 + idStr4 + idStr5 + idStr6 + idStr7;
                            String[] slls = idStr.split(",");
                            if (slls.length == 7) {
                                weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_Everyday");
                            } else {
                                if ((slls.length == 2) && (idStr.contains("0") && idStr.contains("6"))) {
                                    weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_Weekend");
                                } else {
                                    if ((slls.length == 5) && (idStr.contains("1") && idStr.contains("2") && idStr.contains("3") && idStr.contains("4") && idStr.contains("5"))) {
                                        weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_WorkingDay");
                                    }
                                }
                            }
                            tv_week.setText(weekStr);
                        }
                    }
                    YRLog.e("JBatchReservationActivity11", idStr);
                }
                mCleanDialog.dismiss();
            }
        });

    }


    /**
     * Pushes the current mode into its adapter so the open sheet redraws its mark, and does
     * nothing when the adapter was never created or the dialog is gone; waterChange and fanChange
     * do the same for their values.
     */
    private void selectModelImage() {
        YRLog.e("JCombinationBatchReservationActivity=", clenModule);
        if (mCleanAdapter != null) {
            if (mCleanDialog != null) {
                mCleanAdapter.setDate(clenModule);
                mCleanAdapter.notifyDataSetChanged();
            }
        }
    }

    public void waterChange() {
        YRLog.e("JCombinationBatchReservationActivity=", waterModule);
        if (mWaterAdapter != null) {
            if (mCleanDialog != null) {
                mWaterAdapter.setDate(waterModule);
                mWaterAdapter.notifyDataSetChanged();
            }
        }
    }

    public void fanChange() {
        if (mFanAdapter != null) {
            if (mCleanDialog != null) {
                mFanAdapter.setDate(fanModule);
                mFanAdapter.notifyDataSetChanged();
            }
        }
    }

    private CombinationBatchWeekDialogAdapter mWeekAdapter;
    /**
     * 功能
     */
    private int mapType = 0;
    private boolean isWatertank;//是否有水箱
    private boolean isWatertankslide;//水箱是否可滑动
    private boolean isWatertankfunDefine;  //funDefine第15位是否为1
    private String slideMaxName;  //水箱最大显示名称
    /**
     * slideMax is static, so every instance of this screen shares it and it keeps the last value
     * read by initFunction. slideMin, slideMax and slideClose hold orderSign strings that are
     * parsed as integers wherever the slider is set or read.
     */
    public static String slideMax;  //水箱右滑杆最大值
    private String slideMinName;  //水箱最小显示名称
    private String slideMin;  //水箱右滑杆最小值
    private String slideCloseName;  //水箱关闭显示名称
    private String slideClose;  //水箱关闭值
    @BindView(R.id.indicatorSeekBar)
    IndicatorSeekBar indicatorSeekBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.rv_volume)  //水量选择
            RelativeLayout rv_volume;
    @BindView(R.id.iv_volume)
    ImageView iv_volume;


    /**
     * 获取功能函数
     */
    public void initFunction() {
        // Reads the cached function list. For each known funSign it fills the option lists, shows
        // the matching row and picks the starting value: the order's own value when it has one,
        // else the first model's orderSign. It then builds the weekday list and configures the
        // water slider.
        List<GoodFunDate> cacheList = CacheManager.getInstance().getGoodFunDateList();
        if (cacheList != null)
            goodFunDateList.addAll(cacheList);

        if (goodFunDateList != null) {
            for (GoodFunDate dateModel : goodFunDateList) {
                if (dateModel.getFunSign() != null) {
                    switch (dateModel.getFunSign()) {
                        case "mode": {
                            if (dateModel.getModel() != null) {
                                cleanModelList.addAll(dateModel.getModel());
                            }
                            rl_mode.setVisibility(View.VISIBLE);
                            view_mode.setVisibility(View.VISIBLE);
                            // The label comes from the model whose orderSign equals the order's
                            // mode; if none matches, the row keeps its layout text while
                            // clenModule still holds the order's value.
                            if (orders.getMode() != null && !orders.getMode().isEmpty()) {
                                clenModule = orders.getMode();
                                for (int j = 0; j < dateModel.getModel().size(); j++) {
                                    if (clenModule.equals(dateModel.getModel().get(j).getOrderSign())) {
                                        tv_mode.setText(dateModel.getModel().get(j).getOrderName());
                                    }
                                }
                            } else {
                                tv_mode.setText(dateModel.getModel().get(0).getOrderName());
                                clenModule = dateModel.getModel().get(0).getOrderSign();
                            }
                            break;
                        }
                        case "watertank": {
                            isWatertank = true;
                            if (dateModel.getModel() != null) {
                                waterModelList.addAll(dateModel.getModel());
                            }
                            // The water and suction rows appear only when the robot's modules also
                            // report that part as "1"; the value and label are set either way.
                            if (robotInfo.getRobot().getModules().getWaterTank() != null && robotInfo.getRobot().getModules().getWaterTank().equals("1")) {
                                rl_water.setVisibility(View.VISIBLE);
                                view_water.setVisibility(View.VISIBLE);
                            }
                            if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                                waterModule = orders.getWaterTank();
                                for (int j = 0; j < dateModel.getModel().size(); j++) {
                                    if (waterModule.equals(dateModel.getModel().get(j).getOrderSign())) {
                                        tv_water.setText(dateModel.getModel().get(j).getOrderName());
                                    }
                                }
                            } else {
                                tv_water.setText(dateModel.getModel().get(0).getOrderName());
                                waterModule = dateModel.getModel().get(0).getOrderSign();
                            }
                            break;
                        }
                        case "fan": {
                            if (dateModel.getModel() != null) {
                                fanModelList.addAll(dateModel.getModel());
                            }
                            if (robotInfo.getRobot().getModules().getFan() != null && robotInfo.getRobot().getModules().getFan().equals("1")) {
                                rl_suction.setVisibility(View.VISIBLE);
                                view_suction.setVisibility(View.VISIBLE);
                            }
                            if (orders.getFan() != null && !orders.getFan().isEmpty()) {
                                fanModule = orders.getFan();
                                for (int j = 0; j < dateModel.getModel().size(); j++) {
                                    if (fanModule.equals(dateModel.getModel().get(j).getOrderSign())) {
                                        tv_suction.setText(dateModel.getModel().get(j).getOrderName());
                                    }
                                }
                            } else {
                                tv_suction.setText(dateModel.getModel().get(0).getOrderName());
                                fanModule = dateModel.getModel().get(0).getOrderSign();
                            }
                            break;
                        }
                        case "regionclean_fun": { //选区清扫
                            regionclean = true;
                            break;
                        }
                        case "incrementmap":
                            this.isIncrementMap = true; //增量地图
                            break;
                        // This relies on isWatertankfunDefine having been set from funDefine in
                        // initMyView, which runs first; the slider row becomes visible only when
                        // both agree.
                        case "watertankslide":
                            isWatertankslide = true;
                            if (isWatertankfunDefine) {
                                rl_water.setVisibility(View.VISIBLE);
                                view_water.setVisibility(View.VISIBLE);
                            }
                            break;
                        // The slider limits and labels come from the first model of each of these
                        // entries. slide_close is optional, and when it is missing the slider is
                        // set up differently below.
                        case "slide_max"://水箱右滑杆最大namemodel
                            slideMaxName = dateModel.getModel().get(0).getOrderName();
                            slideMax = dateModel.getModel().get(0).getOrderSign();
                            break;
                        case "slide_min"://水箱右滑杆最小namemodel
                            slideMinName = dateModel.getModel().get(0).getOrderName();
                            slideMin = dateModel.getModel().get(0).getOrderSign();
                            break;
                        case "slide_close"://水箱关闭namemodel
                            slideCloseName = dateModel.getModel().get(0).getOrderName();
                            slideClose = dateModel.getModel().get(0).getOrderSign();
                            break;
                    }
                }
            }
        }

        // The week sheet lists Monday ("1") first and Sunday ("0") last, while the stored signs
        // keep Sunday as 0, matching getWeek and submitTime.
        List<GoodFunDate.Model> list = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            if (i == 6) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("0");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_SUN"));
                list.add(modelc1);
            } else if (i == 0) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("1");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_MON"));
                list.add(modelc1);
            } else if (i == 1) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("2");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_TUE"));
                list.add(modelc1);
            } else if (i == 2) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("3");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_WED"));
                list.add(modelc1);
            } else if (i == 3) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("4");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_THU"));
                list.add(modelc1);
            } else if (i == 4) {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("5");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_FRI"));
                list.add(modelc1);
            } else {
                GoodFunDate.Model modelc1 = new GoodFunDate.Model();
                modelc1.setOrderSign("6");
                modelc1.setOrderName(getStringValue("CL_OPN_AOT_SAT"));
                list.add(modelc1);
            }
        }
        weeekList.addAll(list);

        //滑轮设施
        if (isWatertankslide && isWatertankfunDefine) {
            // The slider's max is slideMin and its min is slideMax, so a stored value is read back
            // as slideMin plus slideMax minus progress. Without a close value the range runs from
            // slideMax to slideMin; with one it starts a step lower to make room for the closed
            // position.
            indicatorSeekBar.setMax(Float.parseFloat(slideMin));//左边滑动最大

            indicatorSeekBar.setUserSeekAble(true);
            text_maxName.setText(slideMaxName);
            if (slideClose == null || slideClose.isEmpty()) {  //水箱关闭没有
                indicatorSeekBar.setMin(Float.parseFloat(slideMax));//右滑杆最小值
                text_minName.setText(slideMinName);
                if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                    // A stored water value w is placed at slideMin + slideMax - w, so with
                    // slideMin 3 and slideMax 1, w = 1 lands at progress 3. Without a stored value
                    // the thumb starts at the midpoint, (3 + 1) / 2 = 2.
                    int progress = ((Integer.parseInt(slideMin) + Integer.parseInt(slideMax)) - Integer.parseInt(orders.getWaterTank()));
                    indicatorSeekBar.setProgress(progress);  //滑动位置
                } else {
                    indicatorSeekBar.setProgress((Integer.parseInt(slideMin) + Integer.parseInt(slideMax)) / 2);  //滑动位置
                }
            } else {  //水箱关闭有
                indicatorSeekBar.setMin(Float.parseFloat(slideMax) - 1);//右滑杆最小值
                text_minName.setText(slideCloseName);
                if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                    // With the close position present the same mapping is used, so w = 1 still
                    // lands at progress 3, and the default becomes (3 + 1 + 1) / 2 = 2 after
                    // integer division.
                    int progress = ((Integer.parseInt(slideMin) + Integer.parseInt(slideMax)) - Integer.parseInt(orders.getWaterTank()));
                    indicatorSeekBar.setProgress(progress);
                } else {
                    indicatorSeekBar.setProgress((Integer.parseInt(slideMin) + Integer.parseInt(slideMax) + 1) / 2);
                }
            }

            // The row text and waterModule are set to match. "255" shows the close label and is
            // kept as is, and any other stored value w shows slideMin + slideMax - w. With no
            // stored value both become the midpoint, "2" for slideMin 3 and slideMax 1.
            if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                if (orders.getWaterTank().equals("255")) {
                    tv_water.setText(slideCloseName);
                    waterModule = "255";
                } else {
                    String waterLevelText = (Integer.parseInt(slideMin) + Integer.parseInt(slideMax) - Integer.parseInt(orders.getWaterTank())) + "";
                    tv_water.setText(waterLevelText);
                    waterModule = orders.getWaterTank();
                }
            } else {
                String waterLevelText = ((Integer.parseInt(slideMax) + Integer.parseInt(slideMin)) / 2) + "";
                tv_water.setText(waterLevelText);
                waterModule = waterLevelText;
            }
        }
    }

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.text_minName)
    TextView text_minName;
    @BindView(R.id.text_maxName)
    TextView text_maxName;
    @BindView(R.id.tv_talk)
    TextView tv_talk;

    @Override
    public boolean onReceive(ImMessage<String> message) {
        if (message != null) {
            // Only messages addressed to this robot's device id are handled. A noteCmd of "102"
            // with extParam updates isHadWork and isOpenRegion from the robot's report, refreshes
            // the region rows and asks for the map again. The method always returns false.
            if (message.getControl() != null && message.getControl().getTargetId() != null && message.getControl().getTargetId().equals(robotInfo.getDeviceId())) {
                imValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
                }.getType());
                if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                    if (imValue.getExtParam() != null && !imValue.getExtParam().isEmpty()) {
                        VoiceExtparm voiceExtparm = mGson.fromJson(imValue.getExtParam(), VoiceExtparm.class);
                        if (voiceExtparm.getHadWork() != null && !voiceExtparm.getHadWork().isEmpty() && voiceExtparm.getHadWork().equals("1"))
                            isHadWork = true;
                        else
                            isHadWork = false;
                        if (voiceExtparm.getOpenRegion() != null && !voiceExtparm.getOpenRegion().isEmpty() && voiceExtparm.getOpenRegion().equals("1")) {
                            isOpenRegion = true;
                        } else {
                            isOpenRegion = false;
                        }
                        getMap();
                        getIncrementMap();
                    }
                }
            }
        }
        return false;
    }

    private void getIsHadWork() {
        // Asks the robot whether it has worked and stores the answer in isHadWork, where only "1"
        // counts as true. The loading dialog covers the request and closes on either outcome, and
        // an error shows its message.
        dialog.show();
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("isHadWork");
        imRequestValue.setIsHadWork("1");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> data) {
                dialog.dismiss();
                if (data.getValue().getHadWork() != null && data.getValue().getHadWork().equals("1")) {
                    isHadWork = true;
                } else {
                    isHadWork = false;
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                NotificationsUtil.newShow(JCombinationBatchReservationActivity.this, errorCode.getErrorMsg());

            }
        });
    }

    //获取增量地图的请求次数，失败时重试一次
    int retryCount = 0;

    //获取增量地图
    private void getIncrementMap() {
        // retryCount counts calls since the last good reply. The first failed request is retried
        // once because the count is then 1, and a second failure shows the error instead. A reply
        // with result "0" is drawn and resets the count, while a reply with any other result
        // neither draws nor resets it.
        retryCount++;
        YRLog.e("0000", String.valueOf(retryCount));

        ImRequestValue imRequestValue = new ImRequestValue();
        // The request uses transit command "133" with fixed trackNum and mapSign values and goes
        // to the control target built in initMyView.
        imRequestValue.setTransitCmd("133");
        imRequestValue.setTrackNum("AAA=");
        imRequestValue.setMapSign("AAA=");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> data) {
                if (data != null && data.getValue() != null && data.getValue().getResult() != null && data.getValue().getResult().equals("0")) {
                    getData(data.getValue());
                    retryCount = 0;
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e("0000", String.valueOf(retryCount));
                if (retryCount == 1) {
                    getIncrementMap();
                } else {
                    NotificationsUtil.newShow(JCombinationBatchReservationActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }

    private int jniMapWidth, jniMapHeight;//地图位图大小
    private String mapTime = "";


    //获取地图
    private void getData(ImRequestValue requestValue) {
        // Rebuilds the map from one reply: reference points, map kind, rotation, bitmap size and
        // scale, region data, the drawn bitmap and the room overlay. Everything runs inside one
        // try, so a field that fails to parse stops the rest of the update while the earlier steps
        // stay applied.
        viewLaser.setGetMap(true);  //正在获取地图
        viewLaser.setRoomIsCanClick(true);
        // The robot position counts as present only when it contains a comma and is longer than
        // two characters, as in "12,34".
        if (requestValue.getRobotPos() != null && requestValue.getRobotPos().contains(",") && requestValue.getRobotPos().length() > 2) {
            viewLaser.setNoRobotPos(false);
        } else {
            viewLaser.setNoRobotPos(true);
        }

        try {
            // Each point arrives as "x,y" and is kept as two strings; a value without a comma
            // throws on sll[1] and ends the update through the catch.
            if (requestValue.getLeftMaxPoint() != null && !requestValue.getLeftMaxPoint().equals("")) { //左
                String[] sll = requestValue.getLeftMaxPoint().split(",");
                leftMaxPointX = sll[0];
                leftMaxPointY = sll[1];
            }
            if (requestValue.getRightMaxPoint() != null && !requestValue.getRightMaxPoint().equals("")) {  //右
                String[] sll = requestValue.getRightMaxPoint().split(",");
                rightMaxPointX = sll[0];
                rightMaxPointY = sll[1];
            }
            if (requestValue.getCenterPoint() != null && !requestValue.getCenterPoint().equals("")) {

                String[] sll = requestValue.getCenterPoint().split(",");
                centerPointX = sll[0];
                centerPointY = sll[1];
            }

            if (requestValue.getMapType() != null && requestValue.getMapType().equals("-1")) { //地图边界   -1  试边界   1 是栅格
                isBoundaryMap = true;
            } else {
                isBoundaryMap = false;
            }

            // The saved rotation is looked up by the order's sign when editing, else by the map's
            // sign. It is applied to the map view, its container and the room overlay so all three
            // turn together, and submitTime saves rotateNum under the reservation's sign on
            // success.
            if (requestValue.getMapSign() != null && !requestValue.getMapSign().equals("")) {
                strMapSign = requestValue.getMapSign();
                if (orders.getSign() != null && !orders.getSign().isEmpty())
                    rotateNum = YouRenPreferences.getMapRotate(this, orders.getSign(), deviceId);
                else
                    rotateNum = YouRenPreferences.getMapRotate(this, strMapSign, deviceId);
                viewLaser.setViewRotation(rotateNum); //地图旋转
                rlView.setRotation(rotateNum);
                if (roomViews != null && roomViews.size() > 0) {
                    roomViews.get(0).setViewRotate(rotateNum);
                }
            }
            // A boundary map with a size gets a bitmap of exactly that size and a scale in view
            // pixels per map cell, so a 900-pixel-wide view over a 300-cell map gives mapWidth
            // 3.0. A zero or negative size ends the update here. Any other map gets a 1000 by 1000
            // bitmap and keeps the previous scale.
            if (isBoundaryMap && requestValue.getMapWidth() != null && !requestValue.getMapWidth().equals("") && requestValue.getMapHeight() != null && !requestValue.getMapHeight().equals("")) {//地图宽 高
                jniMapWidth = Integer.parseInt(requestValue.getMapWidth());//JNI是1000*1000 ，边界地图是实际大小
                jniMapHeight = Integer.parseInt(requestValue.getMapHeight());//JNI是1000*1000 ，边界地图是实际大小
                if (jniMapWidth <= 0 || jniMapHeight <= 0) {
                    return;
                }
                mapBitmap = Bitmap.createBitmap(jniMapWidth, jniMapHeight, Bitmap.Config.ARGB_8888);
                viewLaser.setViewCoefficient(jniMapWidth, jniMapHeight);  //将地图的宽高传过去
                mapWidth = viewWidth / (float) jniMapWidth;
                mapHeight = viewHeight / (float) jniMapHeight;
            } else {//地图宽 高
                mapBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            }


            // Adjacency data is only kept when the map has regions, and a present but blank
            // areaAdjoin becomes "2,2".
            if (requestValue.getRegionNum() != null && !requestValue.getRegionNum().equals("")) {//地图中区域数量
                mRegionNum = Integer.parseInt(requestValue.getRegionNum());
            } else {
                mRegionNum = 0;
            }


            if (requestValue.getAdjoinRegion() != null && mRegionNum > 0) {//数组 鼠标长按区域标识
                adjoinRegion = requestValue.getAdjoinRegion();
            } else {
                adjoinRegion = "";
            }

            if (requestValue.getAreaAdjoin() != null && mRegionNum > 0) {//宽和高，用来判断是相邻区域 ,
                areaAdjoin = requestValue.getAreaAdjoin();
                if (areaAdjoin.trim().equals("")) {
                    areaAdjoin = "2,2";
                }
            } else {
                areaAdjoin = "";
            }
            if (requestValue.getMapType() != null && requestValue.getMapType().equals("-1")) { //地图边界   -1  试边界   1 是栅格
                mapType = -1;
            } else {
                mapType = 1;
            }

            // Only boundary maps are drawn into the bitmap by the native code; the map view gets
            // the bitmap and the reference points only when that call returns a bitmap.
            if (requestValue.getMap() != null && !requestValue.getMap().equals("") && mapBitmap != null) {//地图数据
                //只有边界地图才绘制到位图上
                String drawnBitmap = null;
                if (isBoundaryMap) {
                    if (mapType == -1)
                        drawnBitmap = nativeJNI.getBitMapJNIUnLimite(mapTime, mapBitmap, requestValue.getMap(), adjoinRegion, new int[1], true, areaAdjoin, true);
                    else
                        drawnBitmap = nativeJNI.getBitMapJNI1000(mapTime, mapBitmap, requestValue.getMap(), true);
                }
                if (drawnBitmap != null) {
                    viewLaser.setBitmapBackground(mapBitmap, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY, true);
                }
            }
            regionNames.clear();
            // Region names arrive as a JSON array; an empty string or "[]" leaves the list empty.
            if (requestValue.getRegionNames() != null && !requestValue.getRegionNames().equals("") && !requestValue.getRegionNames().equals("[]")) { //所有区域
                regionNames = mGson.fromJson(requestValue.getRegionNames().toString(), new TypeToken<List<RegionNameBean>>() {
                }.getType());
                if (regionNames.size() > 0) {
                    for (int i = 0; i < regionNames.size(); i++) {
                        if (regionNames.get(i).getRegionNum() != null && !regionNames.get(i).getRegionNum().equals(""))
                            regionNames.get(i).setRn(Integer.parseInt(regionNames.get(i).getRegionNum()) - 1);
                        if (regionNames.get(i).getRegionName() != null && !regionNames.get(i).getRegionName().equals("")) {
                            byte[] bName = Base64.decode(regionNames.get(i).getRegionName(), Base64.NO_WRAP);
                            regionNames.get(i).setRegionName(new String(bName, "UTF-8"));
                        } else {
                            regionNames.get(i).setRegionName("Room " + regionNames.get(i).getRn());
                        }
                        if (regionNames.get(i).getAreaRect() != null && regionNames.get(i).getAreaRect().contains(";")) {
                            // areaRect has the form "l,t;r,b" in map cells and is scaled to view
                            // pixels. With mapWidth and mapHeight 3, "10,20;40,60" gives l 30, t
                            // 60, r 120, b 180 and the centre (75, 120). An inverted rectangle is
                            // skipped and keeps no bounds.
                            String[] rectss = regionNames.get(i).getAreaRect().split(";");
                            float l = Integer.parseInt(rectss[0].split(",")[0]) * mapWidth;
                            float t = Integer.parseInt(rectss[0].split(",")[1]) * mapHeight;
                            float r = Integer.parseInt(rectss[1].split(",")[0]) * mapWidth;
                            float b = Integer.parseInt(rectss[1].split(",")[1]) * mapHeight;
                            if (l > r || t > b) {
                                continue;
                            }
                            regionNames.get(i).setL(l);
                            regionNames.get(i).setT(t);
                            regionNames.get(i).setR(r);
                            regionNames.get(i).setB(b);
                            regionNames.get(i).setCx(l + (r - l) / 2); //中心点
                            regionNames.get(i).setCy(t + (b - t) / 2); //中心点
                        }
                    }
                }
            }

            // One RoomView overlay is reused: it is created and added to rlView on the first map,
            // and later maps only refresh it. It shows the regions, starts with the order's rooms
            // selected and copies the map view's current scale and offset.
            if (roomViews != null && roomViews.size() > 0) {
                roomViews.get(0).setViewData(viewWidth, viewHeight, rotateNum, regionNames, 2);
                roomViews.get(0).setSelectItemInfo(subRegionRnList);
                roomViews.get(0).setClickModel(false, false, false);
                roomViews.get(0).setScaleX(viewLaser.getScale());
                roomViews.get(0).setScaleY(viewLaser.getScale());
                roomViews.get(0).setTranslationX(viewLaser.getDx() * viewLaser.getScale());
                roomViews.get(0).setTranslationY(viewLaser.getDy() * viewLaser.getScale());
                roomViews.get(0).setTouchEventListener(new TouchEventListener() {
                    @Override
                    public void onActionMerge(float x, float y) {

                    }

                    @Override
                    public void onActionDownListener(float x, float y) {
                        // A touch in view pixels is divided by the scale to get map cells, so x 90
                        // with mapWidth 3 gives 30. The native lookup at that cell tells the
                        // overlay which room to mark.
                        float mapx = x / mapWidth;
                        float mapy = y / mapHeight;
                        YRLog.e(TAG, "按下地图的坐标" + "mapx=" + mapx + "   mapy=" + mapy);
                        int regionNum = nativeJNI.getBitMapXY(mapTime, (int) mapx, (int) mapy);
                        roomViews.get(0).setChooseRoom(regionNum);
                    }

                    @Override
                    public void onActionSplit(float x, float y) {

                    }
                });

            } else {
                final RoomView viewRoom = new RoomView(JCombinationBatchReservationActivity.this);
                viewRoom.setViewData(viewWidth, viewHeight, rotateNum, regionNames, 2);
                viewRoom.setSelectItemInfo(subRegionRnList);
                viewRoom.setClickModel(false, false, false);
                viewRoom.setScaleX(viewLaser.getScale());
                viewRoom.setScaleY(viewLaser.getScale());
                viewRoom.setTranslationX(viewLaser.getDx() * viewLaser.getScale());
                viewRoom.setTranslationY(viewLaser.getDy() * viewLaser.getScale());
                viewRoom.setTouchEventListener(new TouchEventListener() {
                    @Override
                    public void onActionMerge(float x, float y) {

                    }

                    @Override
                    public void onActionDownListener(float x, float y) {
                        float mapx = x / mapWidth;
                        float mapy = y / mapHeight;
                        YRLog.e(TAG, "按下地图的坐标" + "mapx=" + mapx + "   mapy=" + mapy);
                        int regionNum = nativeJNI.getBitMapXY(mapTime, (int) mapx, (int) mapy);
                        viewRoom.setChooseRoom(regionNum);
                    }

                    @Override
                    public void onActionSplit(float x, float y) {

                    }
                });
                rlView.addView(viewRoom);
                roomViews.add(viewRoom);
            }
            // The map view gets the region centres and forwards lifted touches to the overlay,
            // which decides whether the point selects a room.
            viewLaser.setCentralPoint(regionNames);
            viewLaser.setTouchEventSelectListener(new TouchEventSelectListener() {
                @Override
                public void onTouchActionUp(boolean isCanSelect, float x, float y) {
                    YRLog.e("地图触摸事件传递   区块room接收点击事件 x=", x + "   y=" + y + "   isCanSelect=" + isCanSelect);
                    if (roomViews != null && roomViews.size() > 0) {
                        roomViews.get(0).setSelectRoom(isCanSelect, x, y);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新格式化时间显示
     */
    public void getTimeStr() {
        // Normalises the order's time to two digits and moves the wheels there, so hour "7"
        // becomes "07" and selects wheel position 7. Without an hour or minute the current time is
        // used, and the positions work because each wheel's index equals its value.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (startHour != null && !startHour.isEmpty()) {
            nowHourId = Integer.parseInt(startHour);
            if (nowHourId < 10) {
                startHour = "0" + nowHourId;
            } else {
                startHour = nowHourId + "";
            }
        } else {
            // The fallback is not zero-padded, so at 7 o'clock startHour is "7" until a wheel
            // reports a selection; parsing it below still yields position 7.
            startHour = hour + "";
        }

        if (startMin != null && !startMin.isEmpty()) {
            nowMinuteId = Integer.parseInt(startMin);
            if (nowMinuteId < 10) {
                startMin = "0" + nowMinuteId;
            } else {
                startMin = nowMinuteId + "";
            }
        } else {
            startMin = minute + "";
        }

        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
    }

    /**
     * 获取今天周几
     * 日历类里面的星期从周日开始
     */
    public void getWeek() {
        // Rebuilds idStr and weekStr by appending, so it expects idStr to be empty on entry, as it
        // is at start-up and after the week sheet clears it. orderIds "1,3" gives idStr "1,3," and
        // both day names, and unknown items are skipped.
        if (orderIds != null && !orderIds.isEmpty()) {
            String[] strs = orderIds.split(",");
            for (String week : strs) {
                switch (week) {
                    case "0": {
                        idStr = idStr + "0,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_SUN") + "  ";
                        break;
                    }
                    case "1": {
                        idStr = idStr + "1,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_MON") + "  ";
                        break;
                    }
                    case "2": {
                        idStr = idStr + "2,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_TUE") + "  ";
                        break;
                    }
                    case "3": {
                        idStr = idStr + "3,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_WED") + "  ";
                        break;
                    }
                    case "4": {
                        idStr = idStr + "4,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_THU") + "  ";
                        break;
                    }
                    case "5": {
                        idStr = idStr + "5,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_FRI") + "  ";
                        break;
                    }
                    case "6": {
                        idStr = idStr + "6,";
                        weekStr = weekStr + getStringValue("CL_OPN_AOT_SAT") + "  ";
                        break;
                    }
                }
            }
        } else {
            // Calendar counts Sunday as 1 and Saturday as 7, so each day shifts down by one: a
            // Wednesday (4) gives idStr "3,".
            Calendar calendar = Calendar.getInstance();
            int week1 = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week1) {
                case 1: {
                    weekStr = getStringValue("CL_OPN_AOT_SUN");
                    idStr = "0,";
                    break;
                }
                case 2: {
                    weekStr = getStringValue("CL_OPN_AOT_MON");
                    idStr = "1,";
                    break;
                }
                case 3: {
                    weekStr = getStringValue("CL_OPN_AOT_TUE");
                    idStr = "2,";
                    break;
                }
                case 4: {
                    weekStr = getStringValue("CL_OPN_AOT_WED");
                    idStr = "3,";
                    break;
                }
                case 5: {
                    weekStr = getStringValue("CL_OPN_AOT_THU");
                    idStr = "4,";
                    break;
                }
                case 6: {
                    weekStr = getStringValue("CL_OPN_AOT_FRI");
                    idStr = "5,";
                    break;
                }
                case 7: {
                    weekStr = getStringValue("CL_OPN_AOT_SAT");
                    idStr = "6,";
                    break;
                }
            }
        }
        // Known sets get one label instead of the day names, by the same rules as the week sheet;
        // split drops the trailing empty item, so "0,6," counts as two.
        String[] slls = idStr.split(",");
        if (slls.length == 7) {
            weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_Everyday");
        } else {
            if ((slls.length == 2) && (idStr.contains("0") && idStr.contains("6"))) {
                weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_Weekend");
            } else {
                if ((slls.length == 5) && (idStr.contains("1") && idStr.contains("2") && idStr.contains("3") && idStr.contains("4") && idStr.contains("5"))) {
                    weekStr = LanguageParserTool.getInstance().getStringValue("CL_AOT_WorkingDay");
                }
            }
        }
        tv_week.setText(weekStr);
    }

    private void getSign() {
        // An existing order keeps its sign. For a new one, every other reservation's sign is
        // collected as "s," into signs, and the smallest number from 1 that does not appear in it
        // is chosen, so signs "1,2,4," gives "3".
        if (orders.getSign() != null && !orders.getSign().isEmpty()) {
            sign = orders.getSign();
        } else {
            if (timeList != null && !timeList.isEmpty()) {
                for (int i = 0; i < timeList.size(); i++) {
                    sign = timeList.get(i).getSign() + ",";
                    signs = signs + sign;
                    YRLog.e("JBatchReservationActivity1", sign);
                }
                // The test is a substring check on the joined text, so signs "12," makes both 1
                // and 2 count as taken and gives "3".
                for (int i = 1; i < 9999; i++) {
                    if (!signs.contains(i + "")) {
                        sign = i + "";
                        YRLog.e("JBatchReservationActivity1", sign);
                        break;
                    }
                }
            } else {
                // With no other reservations a new order gets sign "1".
                sign = "1";
                YRLog.e("JBatchReservationActivity1", sign);
            }
        }
    }


}
