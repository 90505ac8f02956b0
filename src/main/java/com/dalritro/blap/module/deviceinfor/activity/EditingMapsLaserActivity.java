/*
 * Shows the robot's saved maps as scaled thumbnails and lets the user clear, delete, apply, rename
 * or add a map by sending commands over IMSocket. onCreate fixes the thumbnail size and builds the
 * paints. getRegionMapList then fetches the list and puts in-use maps first. getRegionMap walks
 * that list one request at a time, and drawItemViewBitmap turns each reply into a RegionBitmapBean
 * for the adapter. A pull-to-refresh repeats the list call but reuses thumbnails whose editTime is
 * unchanged, found through regionMap, and fetches only the rest. Every user action is gated on
 * workStateSign, which onWorkStateChanged derives from work-state codes taken from the intent and
 * from onReceive.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import Decoder.BASE64Encoder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.AddNewMapDialog;
import com.dalritro.blap.dialog.EditTextDialog;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.ReductionMapDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.EditingMapAdapter;
import com.dalritro.blap.module.deviceinfor.bean.EditMapNameBean;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑地图
 */
public class EditingMapsLaserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, YRPushManager.NoticeListening {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_newAdd)
    TextView tv_newAdd;
    /**
     * Thumbnail list; its adapter is bound in initView to regionBitmapBeanList and later handed
     * whichever bitmap list is current through setData.
     */
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    /**
     * Shows regionBitmapBeanList until a pull-to-refresh has run and newRegionBitmapBeanList
     * afterwards. Every edit made after a command succeeds must change the list that isRefreshLoad
     * selects, or rows and maps fall out of step.
     */
    private EditingMapAdapter editingMapAdapter;
    /**
     * Maps from the last list reply: those flagged in use first, then the rest newest first.
     * Adapter positions index into this list, so removals and swaps here must be mirrored on the
     * bitmap list being shown.
     */
    private List<RegionMapBean> regionMapBeanList = new ArrayList<>();
    /**
     * Scratch list that holds the maps not in use only while they are sorted by createTime, before
     * they are appended to regionMapBeanList.
     */
    private List<RegionMapBean> noCurrentRegionMapBeanList = new ArrayList<>();

    /**
     * During a refresh, the maps whose editTime has no cached thumbnail and so must be fetched
     * again, kept in list order; getRegionMap walks it by index.
     */
    private List<RegionMapBean> newRegionMapBeanList = new ArrayList<>();
    /**
     * Parallel to newRegionMapBeanList: entry k is the position in regionMapBeanList of the k-th
     * map to fetch. drawItemViewBitmap uses it to insert that thumbnail at its proper row.
     */
    private List<Integer> newRegionIndexList = new ArrayList<>();

    /**
     * Every thumbnail built so far, appended in the order replies arrive. On the first load its
     * positions match regionMapBeanList because maps are fetched strictly in order; refreshes
     * search it by editTime to reuse images.
     */
    private List<RegionBitmapBean> regionBitmapBeanList = new ArrayList<>();
    /**
     * Thumbnails shown after a refresh, rebuilt in regionMapBeanList order from reused entries
     * plus newly drawn ones inserted at their positions.
     */
    private List<RegionBitmapBean> newRegionBitmapBeanList = new ArrayList<>();
    /**
     * Loading dialog shown while a command is in flight and closed by dismissDialog; onDestroy
     * sets it to null.
     */
    private Dialog dialog;
    /**
     * Replaced in initView by UIUtils.intColor4 and passed to nativeJNI.setColor4 for every map
     * that is drawn.
     */
    private int[] intColor4 = new int[8];

    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.lt_refresh)
    LinearLayout mLtRefresh;

    /**
     * Native map helper; every colour setting, render and region query is keyed by sign followed
     * by the map's mapSign, so one key stands for one map of one device.
     */
    private BlMapUtils nativeJNI;
    /**
     * One canvas shared by all draws. drawItemViewBitmap re-points it at each new bitmap, so a
     * draw relies on no other draw running at the same time.
     */
    private Canvas mCanvas;
    private Paint paintPartition;// 分区画笔
    private Paint paintRound;// 虚拟墙定点画笔
    private Paint paintwallLine;// 虚拟墙画笔
    private Paint paintForbidden, paintViewSide;// 禁区画笔
    private Paint paintCharge;// 充电桩描边
    private Paint paintCharge1;// 充电桩白芯
    private Gson mGson = new Gson();
    private Paint paintForbiddenBg;// 禁区背景画笔
    private Paint forbiddenSide;// 禁区边框画笔

    private Paint locationPaint,roundPaint,locationRectPaint;// 定位点画笔

    /**
     * Label text size: 9 scaled by the system display density, for example 27 px at density 3.
     */
    private float textSize = 9 * Resources.getSystem().getDisplayMetrics().density;
    private Paint paintText = null;
    private boolean isGetList = false;//执行完列表对应的地图接口
    /**
     * True when the map at position 0 has no usable size or was just cleared. The add-map dialogs
     * refuse to save while it is set, and the adapter receives the same value.
     */
    private boolean isEmtMap = false;//是否为空地图
    private ReductionMapDialog reductionMapDialog;
    private SelectDialog mDeleteDialog;
    private EditTextDialog editTextDialog;
    private AddNewMapDialog mAddNewMapDialog;
    /**
     * Set by pull-to-refresh and never cleared. From then on every delete, clear and apply updates
     * newRegionBitmapBeanList instead of regionBitmapBeanList.
     */
    private boolean isRefreshLoad = false;
    /**
     * Cache of maps keyed by editTime. A map whose editTime changed gets a new key, so a refresh
     * treats it as unseen and fetches its image again.
     */
    private Map<Object, Object> regionMap = new HashMap<>();
    @BindView(R.id.rt_refresh)
    RelativeLayout rtRefresh;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Built once by initFunction from cached function data; each entry pairs a work-state code
     * (orderSign) with a sign (funSign).
     */
    private List<WorkState> workStateList = new ArrayList<>();
    /**
     * Sign that every action is gated on. It stays "standby" until a received code matches an
     * entry in workStateList.
     */
    private String workStateSign = "standby";
    /**
     * Raw work-state code, first from the intent and then from the latest notice.
     */
    private String workState = "2";//工作状态
    private Animation animation;
    private String deviceId = "";
    private ImMessage.ControlBean controlBean;
    private RobotInfo robotInfo;
    private Matrix matrix = new Matrix();
    /**
     * Thumbnail width and height in pixels. onCreate sets them, and setJniBitmap scales every map
     * bitmap to exactly this size.
     */
    private int width = 0;// 地图宽
    private int height = 0;// 地图高

    /**
     * Region label centres that nativeJNI reports for the map being drawn; replaced on each draw.
     */
    private List<RegionNameBean> regionNamesList = new ArrayList<>();
    private boolean isNeedGetMap = false;//是否需要刷新列表
    /**
     * Prefix for native map keys. initView turns it into the deviceId followed by "editor_", so
     * the same mapSign on two devices gives two different keys.
     */
    private String sign = "editor_";//用于区分地图对象

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen. robotInfo
     * is read back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void launch(Context context, RobotInfo robotInfo, String workState) {
        Intent intent = new Intent(context, EditingMapsLaserActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.putExtra("workState", workState);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取屏幕的宽高
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        gson = new Gson();
        width = outSize.x;
        width = width - PixTool.dip2px(this, 35);
        height = PixTool.dip2px(this, 250);
        YRLog.e("获取地图控件的宽高", "width = " + width + ",height = " + height);

        // The order matters. initView creates the adapter and controlBean that the list request
        // and its callbacks use, and initMapView builds the paints before any map reply can be
        // drawn.
        initView();
        initMapView();
        getRegionMapList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editmap_list;
    }

    private void initView() {
        tv_title.setText(getStringValue("CL_MAP_EditMap"));
        tv_newAdd.setText(getStringValue("CL_MAP_AddANewMap"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));

        tvRefresh.setText(getStringValue("COM_Updating"));
        // Overlay with a spinning icon; it stays up until getRegionMap has drawn the last map of
        // the chain.
        rtRefresh.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        ivRefresh.startAnimation(animation);

        // Colour array later handed to the native side for every map.
        intColor4 = UIUtils.intColor4(this);

        // Must run before onWorkStateChanged below, which looks codes up in the workStateList that
        // this fills.
        initFunction();
        Intent intent = getIntent();
        workState = intent.getStringExtra("workState");
        // controlBean addresses every command sent from this screen to the robot given in the
        // intent.
        if (intent.getSerializableExtra("robotInfo") != null) {
            robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
            controlBean = new ImMessage.ControlBean();
            if (robotInfo != null) {
                controlBean.setAuthCode(robotInfo.getAuthCode());
                controlBean.setTargetId(robotInfo.getDeviceId());
                controlBean.setDeviceIp(robotInfo.getDeviceIp());
                controlBean.setDevicePort(robotInfo.getDevicePort());
                deviceId = robotInfo.getDeviceId();
            }
        }
        // Example: deviceId "D1" gives the key prefix "D1editor_".
        sign = robotInfo.getDeviceId()+sign;
        // Registers for onReceive notices; onDestroy removes the registration again.
        IMSocket.addNoticeLing(this);
        editingMapAdapter = new EditingMapAdapter(this,regionBitmapBeanList);
        rv_list.setAdapter(editingMapAdapter);
        // Maps the intent's code to workStateSign and sets the adapter's clickability before any
        // tap can arrive.
        onWorkStateChanged(workState);
        // Each tap checks workStateSign first. Delete and rename are allowed in standby or any
        // charging sign, while use and restore need one of the three charging signs. Other known
        // signs show the matching reason, and a sign in none of the lists, such as directcharging,
        // does nothing.
        editingMapAdapter.setOnItemClick(new EditingMapAdapter.OnItemClickListener() {
            @Override
            public void deleteMap(int index) {
                // edType "1" makes the shared dialog a delete; at position 0 it shows the
                // clear-map texts, and delRegionMap then empties that map instead of removing it.
                if (workStateSign.equals("standby") ||
                        workStateSign.equals("charging") ||
                        workStateSign.equals("bpcharging") ||
                        workStateSign.equals("finishedcharging")) {
                    //删除地图
                    isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(),index,"1");
                } else if (workStateSign.equals("work") ||
                        workStateSign.equals("finish") ||
                        workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") ||
                        workStateSign.equals("lowbattery") ||
                        workStateSign.equals("online")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") ||
                        workStateSign.equals("updatesuccessed") ||
                        workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                }

            }

            @Override
            public void usemap(int index) {
                // Position 0 is the first row, where in-use maps are placed. Its button opens the
                // reduction dialog to restore; any other row opens the apply dialog with edType
                // "2". Standby is refused here, unlike delete.
                if (index == 0) {
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        //重置地图
                        isShowReductionDialog(regionMapBeanList.get(index).getMapSign(),index,"2");
                    } else if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") ||
                            workStateSign.equals("updatesuccessed") ||
                            workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    }
                } else {
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        //应用地图
                        isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(),index,"2");
                    } else if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") ||
                            workStateSign.equals("updatesuccessed") ||
                            workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    }
                }
            }

            @Override
            public void editMapName(int index) {
                // Renaming uses the same gate as delete: standby or any charging sign.
                if (workStateSign.equals("standby") ||
                        workStateSign.equals("charging") ||
                        workStateSign.equals("bpcharging") ||
                        workStateSign.equals("finishedcharging")) {
                    //编辑地图名称
                    isShowEditTextDialog(regionMapBeanList.get(index).getMapSign(), index);
                } else if (workStateSign.equals("work") ||
                        workStateSign.equals("finish") ||
                        workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") ||
                        workStateSign.equals("lowbattery") ||
                        workStateSign.equals("online")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") ||
                        workStateSign.equals("updatesuccessed") ||
                        workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                }
            }
        });

        // Single loading dialog reused by every command of this screen.
        dialog = new LoadDialog(this);
    }

    private void initMapView() {
        nativeJNI = new BlMapUtils();
        mCanvas = new Canvas();
        // 初始化画笔
        paintText = new Paint();
        // Region label paint; textSize follows display density.
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.commonly_black));
        // 初始化画笔
        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));
        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);
        // Fill for clean regions and the location rectangle, drawn under a thin border from
        // paintViewSide.
        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintPartition.setColor(getResources().getColor(
                R.color.map_part_fill));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 102 of 255 leaves region fills about 40% opaque, so the map shows through.
        paintPartition.setAlpha(102);
        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(1);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(
                R.color.map_forbidden_border));
        forbiddenSide = new Paint();
        forbiddenSide.setStrokeWidth(1);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(
                R.color.map_forbidden_side));
        paintRound = new Paint();
        paintRound.setAntiAlias(true);
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setColor(getResources().getColor(
                R.color.map_forbidden_side));

        paintwallLine = new Paint();
        // Virtual wall line, 2.5 px wide, between two 12 px end squares drawn with paintRound.
        paintwallLine.setStrokeWidth(2.5f);
        paintwallLine.setAntiAlias(true);
        paintwallLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintwallLine.setColor(getResources().getColor(
                R.color.map_forbidden_side));
        // Hatch lines inside forbidden areas, drawn over paintForbiddenBg and framed by
        // forbiddenSide.
        paintForbidden = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintForbidden.setColor(getResources().getColor(R.color.map_forbidden_fill));
        paintForbidden.setAntiAlias(true);
        paintForbidden.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 128 makes the hatch lines about half opaque.
        paintForbidden.setAlpha(128);

        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        // Alpha 26 gives forbidden areas a faint tint, about 10% opaque.
        paintForbiddenBg.setAlpha(26);


        // locationPaint fills the pin, roundPaint paints its white centre and locationRectPaint
        // outlines the area with a 3 px stroke.
        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_rect));

        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));

    }

    @OnClick({R.id.iv_back, R.id.lt_refresh, R.id.tv_newAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_newAdd:
                // tv_newAdd becomes selected only after getRegionMap has loaded the last
                // thumbnail, so adding is refused while maps are still loading.
                if (tv_newAdd.isSelected()) {
                    // Charging signs open the add dialog. The next check is a separate if, not an
                    // else, but the two sets of signs do not overlap, so at most one branch runs.
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        //创建一张新地图
                        isShowAddDialog("", 0, "3");

                    }
                    if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") ||
                            workStateSign.equals("updatesuccessed") ||
                            workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    }
                } else {
                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_Map_LoadingMapTryLater"));
                }
                break;
            // The retry button reloads without setting isRefreshLoad, so it takes the first-load
            // path unless a pull-to-refresh has already run.
            case R.id.lt_refresh:
                getRegionMapList();
                break;

        }
    }

    private void delRegionMap(String mapSign, int index) {
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("delRegionMap");
        // The map at position 0 is never removed. emptyMap "1" asks the robot to clear it, and any
        // other position sends "2" to delete.
        if (index == 0) {
            requestValue.setEmptyMap("1");
        } else {
            requestValue.setEmptyMap("2");
        }
        requestValue.setDelRegionMap(mapSign);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                dismissDialog();
                tv_newAdd.setVisibility(View.VISIBLE);
                // A cleared map keeps its row with a 1 by 1 placeholder bitmap and is flagged
                // empty, so the add dialogs will not save it until it has a size again.
                if (index == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    regionMapBeanList.get(0).setBitmap(bitmap);
                    (isRefreshLoad ? newRegionBitmapBeanList : regionBitmapBeanList).get(0).setEmptyMap(true);
                    isEmtMap = true;//空地图
                    editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                    if (!isRefreshLoad) {
                        regionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    } else {
                        newRegionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }
                } else {
                    // Removes the same index from regionMapBeanList and from the shown bitmap
                    // list, so adapter positions keep pointing at the right maps.
                    editingMapAdapter.changeItemSum();
                    regionMapBeanList.remove(index);
                    if (!isRefreshLoad) {
                        regionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    } else {
                        newRegionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }
                }
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateSuccesful"));
            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                // The loading dialog is dismissed first in every case; the toast is skipped once
                // the activity is gone.
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }


    private void getRegionMapList() {

        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMapList");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<RegionMapDate>>() {
            @Override
            public void onSuccess(ImMessage<RegionMapDate> bean) {
                if (bean.getValue() != null) {
                    if (bean.getValue().getRegionMapList() != null){
                        // The adapter learns the item count before the lists are rebuilt.
                        editingMapAdapter.setItemSum(bean.getValue().getRegionMapList().size());
                    }
                    regionMapBeanList.clear();
                    noCurrentRegionMapBeanList.clear();
                    if (bean.getValue().getRegionMapList() != null && bean.getValue().getRegionMapList().size() > 0) {
                        // With five or more maps the add button is hidden; fewer shows it again.
                        if (bean.getValue().getRegionMapList().size() >= 5) {
                            tv_newAdd.setVisibility(View.GONE);
                        } else {
                            tv_newAdd.setVisibility(View.VISIBLE);
                        }
                        for (RegionMapBean regionMap : bean.getValue().getRegionMapList()) {
                            // Maps flagged "1" are in use and go first; all others wait in the
                            // scratch list for sorting.
                            if (regionMap.getIsUseMap().equals("1")){
                                regionMapBeanList.add(regionMap);
                            }else {
                                noCurrentRegionMapBeanList.add(regionMap);
                            }
                        }

                    }
                    // Sorts newest first by createTime parsed as a long. The comparator returns 1
                    // when o1 is not newer, so times 100, 300, 200 come out 300, 200, 100.
                    Collections.sort(noCurrentRegionMapBeanList, new Comparator<RegionMapBean>() {
                        @Override
                        public int compare(RegionMapBean o1, RegionMapBean o2) {
                            if (Long.parseLong(o1.getCreateTime()) <= Long.parseLong(o2.getCreateTime())) {
                                return 1;
                            }
                            return -1;
                        }
                    });

                    // In-use maps followed by the sorted rest. Whenever one map is flagged,
                    // position 0 is the map the robot uses, which the position 0 rules in the
                    // dialogs depend on.
                    regionMapBeanList.addAll(noCurrentRegionMapBeanList);

                    if (regionMapBeanList.size() > 0) {
                        // Refresh path: reuse cached thumbnails and fetch only maps whose editTime
                        // is new.
                        if (isRefreshLoad) {
                            newRegionMapBeanList.clear();
                            newRegionIndexList.clear();
                            if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
                                // A shown thumbnail is kept when its editTime equals that of any
                                // map still listed. The others are recycled before the list is
                                // cleared below.
                                for (int y = 0; y < newRegionBitmapBeanList.size(); y++) {
                                    // 地图仍在列表里且 editTime 未变的，下面会复用它的图，不回收
                                    boolean reused = false;
                                    for (RegionMapBean listed : regionMapBeanList) {
                                        reused = reused || newRegionBitmapBeanList.get(y).getEditTime().equals(listed.getEditTime());
                                    }
                                    // The isRecycled check skips bitmaps already recycled, so no
                                    // bitmap is recycled twice.
                                    if (!reused && newRegionBitmapBeanList.get(y).getBitmap() != null && !newRegionBitmapBeanList.get(y).getBitmap().isRecycled()) {
                                        newRegionBitmapBeanList.get(y).getBitmap().recycle();
                                    }
                                }
                                newRegionBitmapBeanList.clear();
                            }

                            // For each listed map in order, a cached editTime reuses the matching
                            // beans from regionBitmapBeanList. Otherwise the map is queued with
                            // its position and cached. Example: maps A, B, C with A and C cached
                            // give shown [A, C], queue [B] and index list [1]; B's thumbnail is
                            // later inserted at 1.
                            for (int i = 0; i < regionMapBeanList.size(); i++) {
                                RegionMapBean regionMapBean = null;
                                YRLog.e("创建时间排序CreateTime =", regionMapBeanList.get(i).getCreateTime());
                                String editTime = regionMapBeanList.get(i).getEditTime();
                                regionMapBean = (RegionMapBean) regionMap.get(editTime);
                                if (regionMapBean != null && regionMapBean.getEditTime() != null) {
                                    for (RegionBitmapBean regionBitmapBean : regionBitmapBeanList) {
                                        // Every cached bean with this editTime is appended, so two
                                        // beans sharing one editTime would both appear.
                                        if (regionBitmapBean.getEditTime().equals(editTime)) {
                                            newRegionBitmapBeanList.add(regionBitmapBean);
                                        }
                                    }
                                } else {
                                    newRegionMapBeanList.add(regionMapBeanList.get(i));
                                    newRegionIndexList.add(i);
                                    regionMap.put(regionMapBeanList.get(i).getEditTime(), regionMapBeanList.get(i));
                                }

                            }
                            // Reused thumbnails show at once; fetched ones are inserted as their
                            // replies arrive.
                            editingMapAdapter.setData(newRegionBitmapBeanList);
                            // Only the first queued map is requested here; getRegionMap chains the
                            // rest.
                            if (newRegionMapBeanList.size() > 0) {
                                getRegionMap(newRegionMapBeanList.get(0).getMapSign(), 0, true);
                            }
                        } else {
                            // First load: every map is cached by editTime, then fetched one by one
                            // from position 0.
                            for (RegionMapBean regionMapBean : regionMapBeanList) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBean.getCreateTime());
                                regionMap.put(regionMapBean.getEditTime(), regionMapBean);
                            }
                            getRegionMap(regionMapBeanList.get(0).getMapSign(), 0, false);
                        }
                    }
                    // A reply with a value hides the retry button; a null value or an error shows
                    // it.
                    isGetList = true;
                    mLtRefresh.setVisibility(View.GONE);

                } else {
                    mLtRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                mLtRefresh.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_ServerErrorPleaseTryAgainLater"));
            }
        });
    }

    //获取地图
    private void getRegionMap(final String region_id, final int index, final boolean isRefresh) {
        // Fetches one map's data by its mapSign and draws it, then requests the next index, so
        // maps load strictly one after another. index counts in regionMapBeanList, or in
        // newRegionMapBeanList when isRefresh is set.
        YRLog.e("获取地图数据index=", "" + index);
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMap");
        requestValue.setMapSign(region_id);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> bean) {
                if (bean != null && bean.getValue() != null) {
                    YRLog.e("获取地图数据index22=", "" + index);
                    drawItemViewBitmap(bean.getValue(), index, isRefresh);
                    // During a refresh the queue index is turned into a list position, and only
                    // the map at position 0 sets isEmtMap. Example: queue [B] with index list [1]
                    // gives position 1, and the flag is left alone.
                    if ((isRefresh ? newRegionIndexList.get(index) : index) == 0) {
                        int type = 0;
                        if (bean.getValue().getMapType() != null && bean.getValue().getMapType().equals("-1")) {
                            type = -1;//无限地图
                        }
                        // A map counts as non-empty only for mapType "-1" with both sizes present
                        // and positive. Type "-1" with "800" and "600" clears the flag; any other
                        // type sets it.
                        if (type == -1 && bean.getValue().getMapWidth() != null && !bean.getValue().getMapWidth().equals("")
                                && bean.getValue().getMapHeight() != null && !bean.getValue().getMapHeight().equals("")) {
                            int mapWidth = Integer.parseInt(bean.getValue().getMapWidth());
                            int mapHeight = Integer.parseInt(bean.getValue().getMapHeight());
                            if (mapWidth > 0 && mapHeight > 0) {
                                isEmtMap = false;//不是空地图
                                editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                            } else {
                                isEmtMap = true;//空地图
                                editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                            }

                        } else {
                            isEmtMap = true;//空地图
                            editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                        }
                    }

                }
                // Chains to the next map, or finishes once the last one is done.
                if (!isRefresh) {
                    if (index + 1 < regionMapBeanList.size()) {
                        getRegionMap(regionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    } else {
                        // Last map loaded: the spinner stops, the overlay hides and the add button
                        // turns selected with white text, which onClick checks before adding.
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        tv_newAdd.setSelected(true);
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                    }

                } else {
                    if (index + 1 < newRegionMapBeanList.size()) {
                        getRegionMap(newRegionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    } else {
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        tv_newAdd.setSelected(true);
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                    }

                }
            }

            @Override
            public void onError(YRErrorCode code) {
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                // On error, while the activity lives, the same map is requested again. In both
                // modes the index is checked against regionMapBeanList.
                if (index < regionMapBeanList.size()) {
                    getRegionMap(region_id, index, isRefresh);
                }
            }
        });
    }

    private void newRegionMap() {
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("newRegionMap");
        // Asks the robot to start a new map without saving the current one.
        requestValue.setNewRegionMap("1");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                dismissDialog();
                // Posts "false" under MAP_EDITINGMAP_FINISH on RxBus and sets isNeedGetMap before
                // closing this screen.
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    private void saveRegionMap() {
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("saveRegionMap");
        // Sends the first map's mapSign when the list is not empty; with an empty list the field
        // stays unset. createNew "1" comes with the save.
        if (regionMapBeanList.size() > 0) {
            requestValue.setSaveRegionMap(regionMapBeanList.get(0).getMapSign());
        }
        requestValue.setCreateNew("1");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                dismissDialog();
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();

            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    private void changeRegionMap(String mapSign, final int index) {
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("changeRegionMap");
        requestValue.setChangeRegionMap(mapSign);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                dismissDialog();
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                // The applied map moves to position 0 in regionMapBeanList and in the shown bitmap
                // list together. For example, index 3 swaps with 0 and the other rows stay put.
                Collections.swap(regionMapBeanList, 0, index);
                if (!isRefreshLoad) {
                    Collections.swap(regionBitmapBeanList, 0, index);
                    editingMapAdapter.setData(regionBitmapBeanList);
                } else {
                    Collections.swap(newRegionBitmapBeanList, 0, index);
                    editingMapAdapter.setData(newRegionBitmapBeanList);
                }

            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                // This command shows the error message from the reply, while the other commands
                // show a fixed text.
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, code.getErrorMsg());
            }
        });
    }

    private void renameRegionMap(String mapSign, String mapName, final int index) {
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("renameRegionMap");
        EditMapNameBean editMapNameBean = new EditMapNameBean();
        // The new name is sent as Base64 of getBytes() in the default charset, which is UTF-8 on
        // Android and so matches the UTF-8 decoding in drawItemViewBitmap.
        editMapNameBean.setMapName(new BASE64Encoder().encode(mapName.getBytes()));
        editMapNameBean.setMapSign(mapSign);
        List<EditMapNameBean> editMapNameBeanList = new ArrayList<>();
        editMapNameBeanList.add(editMapNameBean);
        requestValue.setRenameRegionMap(editMapNameBeanList);
        // The same mapSign also goes in the changeRegionMap field of this rename request.
        requestValue.setChangeRegionMap(mapSign);

        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                dismissDialog();
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                // Only the adapter's row name changes on success; regionMapBeanList keeps the name
                // it was loaded with.
                editingMapAdapter.changMapName(mapName, index);


            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                if (ActivityUtils.isActivityDestroy(EditingMapsLaserActivity.this)) {
                    return;
                }
                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }


    //    下拉刷新的时候
    @Override
    public void onRefresh() {
        // The flag stays set, so this and every later load take the reuse path in
        // getRegionMapList.
        isRefreshLoad = true;
        getRegionMapList();
    }

    /**
     * 绘制地图图片
     */
    private void drawItemViewBitmap(ImEditMapBean mapBean, int position, boolean update) {
        // 刷新时 position 是在 newRegionMapBeanList 里的序号，地图在 regionMapBeanList 里的位置记在 newRegionIndexList
        int mapPosition = update ? newRegionIndexList.get(position) : position;
        // Colours are set on this map's native object before it renders. Each resource colour goes
        // through a hex string and Color.parseColor back to an int.
        nativeJNI.setMapObstacleColor(sign+mapBean.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));// 地图障碍物颜色
        nativeJNI.setMapScanColor(sign+mapBean.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));// 地图边缘颜色
        nativeJNI.setMapUnknownColor(sign+mapBean.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.white))));// 地图背景颜色
        nativeJNI.setColor4(sign+mapBean.getMapSign(), intColor4);
        // Empty map: no native render. A 2 by 2 placeholder is scaled to thumbnail size, flagged
        // empty, named and stored like a drawn map.
        if (mapBean.getEmptyMap() != null && mapBean.getEmptyMap().equals("1")) {
            Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            if (update) {
                RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                regionBitmapBean.setBitmap(setJniBitmap(bmp));
                regionBitmapBean.setCreateTime(regionMapBeanList.get(mapPosition).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(mapPosition).getEditTime());
                regionBitmapBean.setEmptyMap(true);
                // Names arrive Base64 encoded and are decoded as UTF-8; a charset error only logs
                // and leaves the name unset.
                byte[] b = Base64.decode(regionMapBeanList.get(mapPosition).getMapName(), Base64.NO_WRAP);
                String mapName = null;
                try {
                    mapName = new String(b, "UTF-8");
                    YRLog.e("处理地图地图下标index =", position + "地图名称mapName =" + mapName);
                    regionBitmapBean.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The bean is also appended to the cache list so a later refresh can reuse it by
                // editTime. It is inserted at mapPosition so it lands between the reused rows.
                regionBitmapBeanList.add(regionBitmapBean);
                newRegionBitmapBeanList.add(mapPosition, regionBitmapBean);
                editingMapAdapter.setData(newRegionBitmapBeanList);
            } else {
                RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                regionBitmapBean.setBitmap(setJniBitmap(bmp));
                regionBitmapBean.setCreateTime(regionMapBeanList.get(position).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(position).getEditTime());
                regionBitmapBean.setEmptyMap(true);
                byte[] b = Base64.decode(regionMapBeanList.get(position).getMapName(), Base64.NO_WRAP);
                String mapName = null;
                try {
                    mapName = new String(b, "UTF-8");
                    YRLog.e("处理地图地图下标index =", position + "地图名称mapName =" + mapName);
                    regionBitmapBean.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // First load: appending keeps positions equal to regionMapBeanList because
                // getRegionMap asks for maps strictly in order.
                regionBitmapBeanList.add(regionBitmapBean);
                YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                editingMapAdapter.setData(regionBitmapBeanList);
            }
            return;
        }


        // The whole draw sits in one try block. Any parse or native exception is logged, and no
        // bean is added for this map.
        Path chargeIconPath = new Path();
        ImEditMapBean edBean = mapBean;
        boolean isWorkAreaReq = true;
        try {
            int type = 0;
            if (edBean.getMapType() != null && edBean.getMapType().equals("-1")) {
                type = -1;// 无限地图
            }
            Bitmap bitmap;
            // An unlimited map with a positive size gets a bitmap of that size; anything else gets
            // 1000 by 1000. For example, "-1", "640", "480" gives 640 by 480, and type "0" gives
            // 1000 by 1000.
            if (type == -1 && edBean.getMapWidth() != null && !edBean.getMapWidth().equals("") && edBean.getMapHeight() != null && !edBean.getMapHeight().equals("")) {
                // These locals shadow the width and height fields, so the thumbnail size used by
                // setJniBitmap stays untouched.
                int width = Integer.parseInt(edBean.getMapWidth());
                int height = Integer.parseInt(edBean.getMapHeight());
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                }
            } else {
                bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                // All later drawing in this method goes into the new bitmap through the shared
                // canvas.
                mCanvas.setBitmap(bitmap);
            }
            int regionNum = 0;
            if (edBean.getRegionNum() != null && !edBean.getRegionNum().equals("")) {
                regionNum = Integer.parseInt(edBean.getRegionNum());
            }
            String adjoinRegion = "";
            // The adjoin strings are passed only when the map has regions; areaAdjoin also needs
            // an unlimited map, and a blank value becomes the literal "2,2".
            if (edBean.getAdjoinRegion() != null && regionNum > 0) {
                adjoinRegion = edBean.getAdjoinRegion();
            }
            String areaAdjoin = "";
            if (edBean.getAreaAdjoin() != null && type == -1 && regionNum > 0) {
                areaAdjoin = edBean.getAreaAdjoin();
                if (areaAdjoin.trim().equals("")) {
                    areaAdjoin = "2,2";
                }
            }
            // The native render runs only when map data is present. Unlimited maps use the call
            // that takes the adjoin strings, a one-element int array and isWorkAreaReq; other
            // types use the fixed-size call.
            if (edBean.getMap() != null && !edBean.getMap().equals("")) {
                if (type == -1) {
                    nativeJNI.getBitMapJNIUnLimite(sign+mapBean.getMapSign(), bitmap, edBean.getMap(), adjoinRegion, new int[1], true, areaAdjoin, isWorkAreaReq);
                } else {
                    nativeJNI.getBitMapJNI1000(sign+mapBean.getMapSign(), bitmap, edBean.getMap(), true);
                }
            }
            if (edBean.getForbiddenArea() != null) {
                List<MapArea> areaList = edBean.getForbiddenArea();
                if (areaList != null && areaList.size() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        if (areaList.get(i).getArea() != null) {
                            // An area string has the form "L,T;R,B", left-top corner then
                            // right-bottom corner; entries without both separators are skipped.
                            if (areaList.get(i).getArea().contains(";") && areaList.get(i).getArea().contains(",")) {
                                String area[] = areaList.get(i).getArea().split(";");
                                float L = Float.parseFloat(area[0].split(",")[0]);
                                float T = Float.parseFloat(area[0].split(",")[1]);
                                float R = Float.parseFloat(area[1].split(",")[0]);
                                float B = Float.parseFloat(area[1].split(",")[1]);
                                // The hatch steps are a tenth of the height and of the width.
                                float hightIntance = (B - T) / 10;// 填充高度
                                float width = (R - L) / 10;// 填充宽度
                                mCanvas.drawRect(L, T, R, B, paintForbiddenBg);
                                // Nine lines run from the left edge to the top edge, then a
                                // diagonal, then nine from the bottom edge to the right edge: 19
                                // parallel lines. For L=100, T=200, R=300, B=400 the steps are 20,
                                // the first line runs (100,220) to (120,200) and the diagonal
                                // (100,400) to (300,200).
                                mCanvas.drawLine(L, T + hightIntance, L + width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 2 * hightIntance, L + 2 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 3 * hightIntance, L + 3 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 4 * hightIntance, L + 4 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 5 * hightIntance, L + 5 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 6 * hightIntance, L + 6 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 7 * hightIntance, L + 7 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 8 * hightIntance, L + 8 * width, T, paintForbidden);
                                mCanvas.drawLine(L, T + 9 * hightIntance, L + 9 * width, T, paintForbidden);
                                mCanvas.drawLine(L, B, R, T, paintForbidden);
                                mCanvas.drawLine(L + width, B, R, T + hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 2 * width, B, R, T + 2 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 3 * width, B, R, T + 3 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 4 * width, B, R, T + 4 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 5 * width, B, R, T + 5 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 6 * width, B, R, T + 6 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 7 * width, B, R, T + 7 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 8 * width, B, R, T + 8 * hightIntance, paintForbidden);
                                mCanvas.drawLine(L + 9 * width, B, R, T + 9 * hightIntance, paintForbidden);
                                // The border is drawn last so it sits on top of the hatch.
                                mCanvas.drawRect(L, T, R, B, forbiddenSide);
                            }
                        }

                    }
                }
            }
            if (edBean.getCleanArea() != null) {
                List<MapArea> areaList = edBean.getCleanArea();
                if (areaList != null && areaList.size() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        // Clean regions use the same "L,T;R,B" form: a translucent fill, then a
                        // thin border.
                        if (areaList.get(i).getArea() != null && areaList.get(i).getArea().contains(";") && areaList.get(i).getArea().contains(",")) {
                            String area[] = areaList.get(i).getArea().split(";");
                            float L = Float.parseFloat(area[0].split(",")[0]);
                            float T = Float.parseFloat(area[0].split(",")[1]);
                            float R = Float.parseFloat(area[1].split(",")[0]);
                            float B = Float.parseFloat(area[1].split(",")[1]);
                            mCanvas.drawRect(L, T, R, B, paintPartition);
                            mCanvas.drawRect(L, T, R, B, paintViewSide);
                        }
                    }
                }
            }
            if (edBean.getVirtualWall() != null) {
                List<VirtualWallBean> wallList = edBean.getVirtualWall();
                if (wallList != null && wallList.size() > 0) {
                    for (int i = 0; i < wallList.size(); i++) {
                        // A wall needs both a start and an end "x,y" point; a wall missing either
                        // is skipped.
                        if (wallList.get(i).getPosS() != null && wallList.get(i).getPosS().contains(",")) {
                            if (wallList.get(i).getPosE() != null && wallList.get(i).getPosE().contains(",")) {
                                String point1 = wallList.get(i).getPosS();
                                String point2 = wallList.get(i).getPosE();// 定点
                                String p1[] = point1.split(",");
                                String p2[] = point2.split(",");
                                float x = Float.parseFloat(p1[0]);// 起始点
                                float y = Float.parseFloat(p1[1]);
                                float lastX = Float.parseFloat(p2[0]);// 结束点
                                float lastY = Float.parseFloat(p2[1]);
                                // Each end gets a 12 px square centred on it, 6 px each side,
                                // before the line joins them.
                                mCanvas.drawRect(x - 6, y - 6, x + 6, y + 6, paintRound);
                                mCanvas.drawRect(lastX - 6, lastY - 6, lastX + 6, lastY + 6, paintRound);
                                mCanvas.drawLine(x, y, lastX, lastY, paintwallLine);
                            }
                        }
                    }
                }
            }
            // The native side reports region centres as a JSON list. An empty reply leaves
            // regionNamesList empty, so no labels are drawn.
            String psr = nativeJNI.getRegionAreaAndCenterPoint(sign+mapBean.getMapSign());
            Log.e("区块名称", "getRegionAreaAndCenterPoint: " + psr);
            regionNamesList.clear();
            if (!TextUtils.isEmpty(psr)) {
                regionNamesList = mGson.fromJson(psr, new TypeToken<List<RegionNameBean>>() {
                }.getType());
            }
            if (edBean.getRegionNames() != null) {
                List<RegionNameBean> pointAreaList = edBean.getRegionNames();
                if ((pointAreaList != null && pointAreaList.size() > 0)) {
                    for (int i = 0; i < pointAreaList.size(); i++) {
                        if (pointAreaList.get(i).getRegionNum() != null && !pointAreaList.get(i).getRegionNum().equals("")) {
                            // rn is the region number less one; it is stored only when regionNum
                            // is present.
                            int rn = Integer.parseInt(pointAreaList.get(i).getRegionNum()) - 1;
                            pointAreaList.get(i).setRn(rn);
                        }
                        if (pointAreaList.get(i).getRegionName() != null && !pointAreaList.get(i).getRegionName().equals("")) {
                            // Stored names are Base64 encoded UTF-8 text. A missing name becomes
                            // "Room " plus rn, so region number "3" gives "Room 2".
                            byte[] b = Base64.decode(pointAreaList.get(i).getRegionName(), Base64.NO_WRAP);
                            String str = new String(b, "UTF-8");
                            pointAreaList.get(i).setRegionName(str);
                        } else {
                            pointAreaList.get(i).setRegionName("Room " + pointAreaList.get(i).getRn());
                        }

                        // The rectangle's four corners are stored only when ordered, left not past
                        // right and top not past bottom.
                        if (pointAreaList.get(i).getAreaRect() != null && pointAreaList.get(i).getRegionName() != null && pointAreaList.get(i).getAreaRect().contains(";") ) {
                            String area[] = pointAreaList.get(i).getAreaRect().split(";");
                            int L = Integer.parseInt(area[0].split(",")[0]);
                            int T = Integer.parseInt(area[0].split(",")[1]);
                            int R = Integer.parseInt(area[1].split(",")[0]);
                            int B = Integer.parseInt(area[1].split(",")[1]);
                            if (L <= R && T <= B) {
                                pointAreaList.get(i).setL(L);
                                pointAreaList.get(i).setT(T);
                                pointAreaList.get(i).setR(R);
                                pointAreaList.get(i).setB(B);
                            }
                            for (int j = 0; j < regionNamesList.size(); j++) {
                                // A native entry whose rn, as text, equals this region's regionNum
                                // string supplies the label centre. Region number "3" therefore
                                // matches native rn 3, not the local rn of 2.
                                if (pointAreaList.get(i).getRegionNum().equals(regionNamesList.get(j).getRn() + "")){
                                    pointAreaList.get(i).setCx(regionNamesList.get(j).getCx());
                                    pointAreaList.get(i).setCy(regionNamesList.get(j).getCy());
                                    pointAreaList.get(i).setCx(regionNamesList.get(j).getCx());
                                    pointAreaList.get(i).setCy(regionNamesList.get(j).getCy());
                                    String regionName = pointAreaList.get(i).getRegionName();
                                    // Labels longer than 8 characters are cut to 8 plus "...":
                                    // "LivingRoomEast" becomes "LivingRo...".
                                    if (regionName.length() > 8)
                                        regionName = regionName.substring(0, 8) + "...";
                                    YRLog.e("区块名称坐标 编辑地图   regionNames.get(i).getRegionName()", pointAreaList.get(i).getRegionName() + "   cx=" + regionNamesList.get(j).getCx() + "   cy=" + regionNamesList.get(j).getCy());
                                    float strWid = paintText.measureText(regionName);
                                    Rect bounds = new Rect();
                                    paintText.getTextBounds(regionName, 0, regionName.length(), bounds);
                                    int textWidth = bounds.width();
                                    // The label is centred horizontally on cx with integer halving
                                    // and its baseline at cy. For cx 200 and text 41 px wide, it
                                    // starts at x 180.
                                    mCanvas.drawText(regionName, regionNamesList.get(j).getCx() - (textWidth / 2), regionNamesList.get(j).getCy(), paintText);
                                }
                            }

                        }
                    }
                }
            }
            // The location area is drawn as a filled rectangle with a pin at its centre and an
            // outline on top.
            if (edBean.getPointArea() != null) {
                PointArea pointArea = edBean.getPointArea();
                if (pointArea != null && pointArea.getArea() != null ) {
                    if(pointArea.getArea().contains(";") && pointArea.getArea().contains(",")) {
                        String area[] = pointArea.getArea().split(";");
                        float L = Float.parseFloat(area[0].split(",")[0]);
                        float T = Float.parseFloat(area[0].split(",")[1]);
                        float R = Float.parseFloat(area[1].split(",")[0]);
                        float B = Float.parseFloat(area[1].split(",")[1]);

                        float cX = L + ((R - L) / 2);
                        float cY = T + ((B - T) / 2);
                        Path  path = new Path();
                        Path  p = new Path();
                        mCanvas.drawRect(L, T, R, B, paintPartition);
                        // The pin's tip lies 33.3 px below the centre. For area "0,0;100,100" the
                        // centre is (50,50) and the tip (50,83.3), with a 25 px circle and a white
                        // 12.5 px dot.
                        path.moveTo(cX - 19.1f, cY + 16.2f);
                        path.lineTo(cX ,cY+33.3f);
                        path.lineTo(cX + 19.1f,cY+16.2f);
                        path.addCircle(cX,cY,25, Path.Direction.CCW);
                        p.addCircle(cX,cY,12.5f,Path.Direction.CCW);
                        mCanvas.drawPath(path,locationPaint);
                        mCanvas.drawPath(p,roundPaint);
                        mCanvas.drawRect(L,T,R,B,locationRectPaint);
                    }
                }
            }
            // Charger position is "x,y"; a filled circle of radius 15 is drawn there.
            if (edBean.getChargerPos() != null && edBean.getChargerPos().contains(",") && edBean.getChargerPos().length() > 1) {
                String p[] = edBean.getChargerPos().split(",");
                float x = Float.parseFloat(p[0]);
                float y = Float.parseFloat(p[1]);
                mCanvas.drawCircle(x,y, 15,paintCharge);

                // A closed six-vertex white glyph sits inside the circle, spanning y-9 to y+9 and
                // x-7 to x+7.
                chargeIconPath.reset();
                chargeIconPath.moveTo(x, y - 9);
                chargeIconPath.lineTo(x + 2, y-2);
                chargeIconPath.lineTo(x + 7, y-2);
                chargeIconPath.lineTo(x, y + 9);
                chargeIconPath.lineTo(x - 2, y+2);
                chargeIconPath.lineTo(x - 7, y+2);
                chargeIconPath.close();
                mCanvas.drawPath(chargeIconPath,paintCharge1);

            }
            YRLog.e("处理地图index=", position + "   isRefresh=" + update);
            // Same bean building as for empty maps, but with the drawn bitmap and no empty flag.
            if (update) {
                RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                regionBitmapBean.setBitmap(setJniBitmap(bitmap));
                regionBitmapBean.setCreateTime(regionMapBeanList.get(mapPosition).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(mapPosition).getEditTime());
                byte[] b = Base64.decode(regionMapBeanList.get(mapPosition).getMapName(), Base64.NO_WRAP);
                String mapName = null;
                try {
                    mapName = new String(b, "UTF-8");
                    YRLog.e("处理地图地图下标index =", position + "地图名称mapName =" + mapName);
                    regionBitmapBean.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(regionBitmapBean);
                // Inserted at its list position; reused rows before it were appended in order, so
                // the insert keeps the list in regionMapBeanList order.
                newRegionBitmapBeanList.add(mapPosition, regionBitmapBean);

                editingMapAdapter.setData(newRegionBitmapBeanList);
            } else {
                RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                regionBitmapBean.setBitmap(setJniBitmap(bitmap));
                regionBitmapBean.setCreateTime(regionMapBeanList.get(position).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(position).getEditTime());
                byte[] b = Base64.decode(regionMapBeanList.get(position).getMapName(), Base64.NO_WRAP);
                String mapName = null;
                try {
                    mapName = new String(b, "UTF-8");
                    YRLog.e("处理地图地图下标index =", position + "地图名称mapName =" + mapName);
                    regionBitmapBean.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(regionBitmapBean);
                YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                editingMapAdapter.setData(regionBitmapBeanList);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter's animator is cancelled before the bitmaps it may be showing are recycled.
        editingMapAdapter.cancelAnimator();
        // Recycles every thumbnail of the first-load list and empties it.
        if (regionBitmapBeanList != null && regionBitmapBeanList.size() > 0) {
            for (int i = 0; i < regionBitmapBeanList.size(); i++) {
                if (regionBitmapBeanList.get(i).getBitmap() != null && !regionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    regionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            regionBitmapBeanList.clear();
        }
        // A bean reused after a refresh sits in both lists; the isRecycled check stops this loop
        // from recycling its bitmap a second time.
        if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
            for (int i = 0; i < newRegionBitmapBeanList.size(); i++) {
                if (newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    newRegionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            newRegionBitmapBeanList.clear();
        }
        super.onDestroy();
        // The loading dialog is closed if still showing, then unregistered from notices so
        // onReceive no longer reaches this activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        IMSocket.removeNoticeLing(this);
    }


    private void isShowReductionDialog(String regionId, int position, String edType) {
        // Does nothing unless the user is logged in. The dialog is created once, but its listener
        // is replaced on every call so the callback uses this call's regionId and position.
        if (DalriTroApplication.getLogin() == false) {
            return;
        }
        if (reductionMapDialog == null) {
            reductionMapDialog = new ReductionMapDialog(this, 0.8f);
        }
        reductionMapDialog.show();
        reductionMapDialog.setOnButtonClickListener(new ReductionMapDialog.OnButtonClickListener() {
            @Override
            public void onClick(int selectIndex) {
                switch (selectIndex) {
                    case ReductionMapDialog.DIALOG_DISMISS://取消
                        reductionMapDialog.dismiss();
                        break;
                    case ReductionMapDialog.DIALOG_CONFIRM://确定
                        // Confirm acts only in a charging sign with edType "2", applying the map;
                        // other signs show their reason. Every button closes the dialog.
                        if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            if (edType.equals("2")) {
                                //应用本张地图
                                changeRegionMap(regionId, position);
                            }
                        } else if (workStateSign.equals("work") ||
                                workStateSign.equals("standby") ||
                                workStateSign.equals("finish") ||
                                workStateSign.equals("recharge") ||
                                workStateSign.equals("bprecharge") ||
                                workStateSign.equals("lowbattery") ||
                                workStateSign.equals("online")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                        } else if (workStateSign.equals("fault")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                        } else if (workStateSign.equals("offline")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                        } else if (workStateSign.equals("upgrading") ||
                                workStateSign.equals("updatesuccessed") ||
                                workStateSign.equals("upgradeunsuccessful")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                        }
                        reductionMapDialog.dismiss();
                        break;
                    case ReductionMapDialog.DIALOG_CLOSE://关闭
                        reductionMapDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void isShowDeleteDialog(String regionId, int position, String edType) {
        // Does nothing unless logged in. One dialog serves delete, apply and add; edType chooses
        // its texts and what each button does.
        if (DalriTroApplication.getLogin() == false) {
            return;
        }
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        // edType "1" is delete, with the clear texts at position 0; "2" is apply, with the restore
        // texts at position 0; "3" is add and also shows the close button.
        if (edType.equals("1")) {
            mDeleteDialog.setCloseVisiblty(false);
            if (position == 0) {
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ClearMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                YRLog.e("取出的翻译内容 清空=", getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));//确
                mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));//取
            } else {
                mDeleteDialog.setTitleViewText(getStringValue("CL_OPN_DeleteMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                YRLog.e("取出的翻译内容 删除=", getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));//确
                mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));//取
            }

        } else if (edType.equals("2")) {
            mDeleteDialog.setCloseVisiblty(false);
            if (position == 0) {
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_RestoreMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_ConfirmToRestoreTheMap"));
                mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));//确
                mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));//取
            } else {
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ApplyTheMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouConfirmToApplyTheMap"));
                mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));//确
                mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));//取
            }
        } else if (edType.equals("3")) {
            mDeleteDialog.setCloseVisiblty(true);
            mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
            mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
            mDeleteDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
            mDeleteDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));//取
            YRLog.e("取出的翻译内容 新增=", getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
        }
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int selectIndex) {
                switch (selectIndex) {
                    // In add mode the dismiss button means add without saving, which sends
                    // newRegionMap in a charging sign. For other types it only closes.
                    case SelectDialog.DIALOG_DISMISS://取消
                        //新增地图
                        if (edType.equals("3")) {
                            //新增
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                newRegionMap();
                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("standby") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") ||
                                    workStateSign.equals("updatesuccessed") ||
                                    workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }
                        }
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM://确定
                        // Confirm runs in standby or any charging sign: "1" deletes or clears, "2"
                        // applies, and "3" saves the current map unless isEmtMap is set.
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            if (edType.equals("1")) {
                                //删除
                                delRegionMap(regionId, position);
                            } else if (edType.equals("2")) {
                                //应用
                                changeRegionMap(regionId, position);
                            } else if (edType.equals("3")) {
                                //新增地图
                                if (isEmtMap) {
                                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                } else {
                                    saveRegionMap();
                                }
                            }
                        } else if (workStateSign.equals("work") ||
                                workStateSign.equals("finish") ||
                                workStateSign.equals("recharge") ||
                                workStateSign.equals("bprecharge") ||
                                workStateSign.equals("lowbattery") ||
                                workStateSign.equals("online")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                        } else if (workStateSign.equals("fault")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                        } else if (workStateSign.equals("offline")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                        } else if (workStateSign.equals("upgrading") ||
                                workStateSign.equals("updatesuccessed") ||
                                workStateSign.equals("upgradeunsuccessful")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                        }
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CLOSE://关闭
                        mDeleteDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void isShowAddDialog(String regionId, int position, String edType) {
        // Does nothing unless logged in; the listener is replaced on each call so it sees this
        // call's edType.
        if (DalriTroApplication.getLogin() == false) {
            return;
        }
        if (mAddNewMapDialog == null) {
            mAddNewMapDialog = new AddNewMapDialog(this, 0.8f);
        }
        mAddNewMapDialog.show();

        // Only edType "3" sets texts, which are the same as the add mode of the shared select
        // dialog.
        if (edType.equals("3")) {
            mAddNewMapDialog.setCloseVisiblty(true);
            mAddNewMapDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
            mAddNewMapDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
            mAddNewMapDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
            mAddNewMapDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));//取
        }
        mAddNewMapDialog.setOnButtonClickListener(new AddNewMapDialog.OnButtonClickListener() {
            @Override
            public void onClick(int selectIndex) {
                switch (selectIndex) {
                    // The dismiss button means add without saving, sending newRegionMap in a
                    // charging sign.
                    case AddNewMapDialog.DIALOG_DISMISS://取消
                        //新增地图
                        if (edType.equals("3")) {
                            //新增
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                newRegionMap();
                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("standby") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") ||
                                    workStateSign.equals("updatesuccessed") ||
                                    workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }
                        }
                        mAddNewMapDialog.dismiss();
                        break;
                    case AddNewMapDialog.DIALOG_CONFIRM://确定
                        // Confirm needs a charging sign and saves the current map before adding,
                        // unless position 0 is empty.
                        if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {

                            if (edType.equals("3")) {
                                //新增地图
                                if (isEmtMap) {
                                    NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                } else {
                                    saveRegionMap();
                                }
                            }
                        } else if (workStateSign.equals("work") ||
                                workStateSign.equals("standby") ||
                                workStateSign.equals("finish") ||
                                workStateSign.equals("recharge") ||
                                workStateSign.equals("bprecharge") ||
                                workStateSign.equals("lowbattery") ||
                                workStateSign.equals("online")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                        } else if (workStateSign.equals("fault")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                        } else if (workStateSign.equals("offline")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                        } else if (workStateSign.equals("upgrading") ||
                                workStateSign.equals("updatesuccessed") ||
                                workStateSign.equals("upgradeunsuccessful")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                        }
                        mAddNewMapDialog.dismiss();
                        break;
                    case AddNewMapDialog.DIALOG_CLOSE://关闭
                        mAddNewMapDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void isShowEditTextDialog(String regionId, int position) {
        // Does nothing unless logged in. The edit box is prefilled with the adapter's current name
        // for this row.
        if (DalriTroApplication.getLogin() == false) {
            return;
        }
        if (editTextDialog == null) {
            editTextDialog = new EditTextDialog(this, 0.8f);
        }
        String oldMapName = editingMapAdapter.getMapName(position);
        editTextDialog.show();
        editTextDialog.setinistView(getStringValue("CL_MAP_ChangeMapName"));
        editTextDialog.setEditext(oldMapName);
        editTextDialog.setRightViewText(getStringValue("COM_Sure"));//确
        editTextDialog.setDissViewText(getStringValue("COM_Cancel"));//取

        editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
            @Override
            public void onClick(int selectIndex) {
                // Only cancel and confirm are handled; any other button index leaves the dialog as
                // it is.
                switch (selectIndex) {
                    case EditTextDialog.DIALOG_DISMISS://取消
                        editTextDialog.dismiss();
                        break;
                    case EditTextDialog.DIALOG_CONFIRM://确定
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            //重命名地图
                            if (editingMapAdapter.isRename(editTextDialog.getEditext())) {
                                NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_MapNameAlreadyExists"));
                            } else {
                                renameRegionMap(regionId, editTextDialog.getEditext(), position);
                            }
                        } else if (workStateSign.equals("work") ||
                                workStateSign.equals("finish") ||
                                workStateSign.equals("recharge") ||
                                workStateSign.equals("bprecharge") ||
                                workStateSign.equals("lowbattery") ||
                                workStateSign.equals("online")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                        } else if (workStateSign.equals("fault")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                        } else if (workStateSign.equals("offline")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                        } else if (workStateSign.equals("upgrading") ||
                                workStateSign.equals("updatesuccessed") ||
                                workStateSign.equals("upgradeunsuccessful")) {
                            NotificationsUtil.newShow(EditingMapsLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                        }
                        editTextDialog.dismiss();
                        break;

                }
            }
        });
    }

    public void dismissDialog() {
        // dialog is null after onDestroy, hence the check before dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Gson gson;

    @Override
    public boolean onReceive(ImMessage<String> request) {
        // Only notices whose control targets this screen's deviceId are handled. Their value is
        // JSON parsed into IMValue.
        if (request != null && request.getControl() != null && request.getControl().getTargetId() != null && request.getControl().getTargetId().equals(deviceId)) {
            IMValue imValueBean = mGson.fromJson(request.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // A non-empty work-state code is passed through onWorkStateChanged, which updates
            // workStateSign and the adapter.
            if (imValueBean.getWorkState() != null && !imValueBean.getWorkState().equals("")) {
                workState = imValueBean.getWorkState();
                onWorkStateChanged(workState);
            }
            if (imValueBean.getNoteCmd() != null) {
                // noteCmd "100" forces code "7" through the same mapping.
                if (imValueBean.getNoteCmd().equals("100")) {
                    workState = "7";
                    onWorkStateChanged(workState);
                } else if (imValueBean.getNoteCmd().equals("102")) {
                }
            }
        }
        return false;
    }


    public void initFunction() {
        // Only entries whose funSign is one of the sixteen signs listed below become WorkState
        // entries; null and other signs are skipped. Entries are appended without clearing, and
        // initView calls this once.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate funDate : goodFunDateList) {
                if (funDate.getFunSign() != null) {
                    if (funDate.getFunSign().equals("offline")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("work")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("standby")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("finish")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("recharge")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("charging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("fault")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("upgrading")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("updatesuccessed")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(funDate);
                    }else if (funDate.getFunSign().equals("online")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("directcharging")) {
                        initWorkStateDate(funDate);
                    }
                }
            }
        }
    }

    public void initWorkStateDate(GoodFunDate funDate) {
        WorkState workState = new WorkState();
        workState.setFunName(funDate.getFunName());
        workState.setFunSign(funDate.getFunSign());
        if (funDate.getModel() != null) {
            // Across the models, the last non-null orderSign and orderName win. For example,
            // orderSigns "a" then "b" leave "b".
            for (GoodFunDate.Model model : funDate.getModel()) {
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

    private void onWorkStateChanged(String workStateDate) {
        // Every entry is scanned and the last one whose orderSign equals the code sets the sign.
        // With no match the previous sign, first "standby", is kept.
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null) {
                if (workState.getOrderSign().equals(workStateDate)) {
                    workStateSign = workState.getFunSign();
                    YRLog.e("状态变化workStateSign444=", workStateSign);
                    YRLog.e("状态变化workState.getOrderName444=", workState.getOrderName());
                }
            }
        }
        editingMapAdapter.setWorkSign(workStateSign);
        // In directcharging the adapter rows are made not clickable; any other sign enables them.
        if (workStateSign.equals("directcharging")) {
            //处于直充状态不能接收任何事件
            editingMapAdapter.initCanClick(false);
        } else {
            editingMapAdapter.initCanClick(true);
        }
    }
    /**
     * 按地图控件的宽高缩放位图
     *
     * @param bm
     * @return
     */
    public Bitmap setJniBitmap(Bitmap bm) {
        try {
            // A null or recycled bitmap is returned unchanged.
            if (bm == null || bm.isRecycled()) {
                return bm;
            }
            // Width and height scale separately, so the aspect ratio is not kept. A 1000 by 1000
            // map into a 975 by 750 view scales by 0.975 and 0.75.
            float scaleWidth = (float) width / (float) bm.getWidth();
            float scaleHeight = (float) height / (float) bm.getHeight();
            matrix.reset();
            matrix.setScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any scaling failure the original, unscaled bitmap is returned.
        return bm;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and consumes the key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
