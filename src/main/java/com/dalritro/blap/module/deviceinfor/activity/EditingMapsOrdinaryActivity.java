/*
 * Shows the saved maps of one robot as a list and lets the user delete, apply or rename them by
 * sending commands through IMSocket. On creation it requests the map list and puts the in-use map
 * first and the rest newest first. It then fetches each map one at a time through a chain of
 * getRegionMap callbacks; drawItemViewBitmap decodes each reply into Paths, wraps them with the
 * map name in a RegionBitmapBean and hands the growing list to EditingOrdinaryMapAdapter. The
 * robot's state code comes from the launching Intent or from pushed messages and is mapped through
 * cached function definitions to a sign such as "standby" or "charging". Every operation checks
 * that sign first and shows a notice instead when the robot is busy, faulty, offline or upgrading.
 * There are two sets of lists, the first-load lists and the "new" lists filled after a
 * pull-to-refresh, and isRefreshLoad decides which set the adapter and the edit callbacks use.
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
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.EditingMapAdapter;
import com.dalritro.blap.module.deviceinfor.adapter.EditingOrdinaryMapAdapter;
import com.dalritro.blap.module.deviceinfor.bean.EditMapNameBean;
import com.dalritro.blap.module.deviceinfor.bean.EditOrdinaryMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allevan.client.protocol.Base64Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the pull-to-refresh hook (onRefresh) and the IMSocket push listener (onReceive).
 * The listener is registered in initView and removed at the end of onDestroy, so state pushes are
 * only handled while this screen exists.
 */
public class EditingMapsOrdinaryActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, YRPushManager.NoticeListening {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.rt_refresh)
    RelativeLayout rtRefresh;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.map_view)
    ESMapView mapView;
    @BindView(R.id.lt_refresh)
    LinearLayout mLtRefresh;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;

    /**
     * Pixel size of one map cell on each axis. The measure listener in initView sets it to the
     * measured view size divided by mapCoefficient. Both stay 0 until that listener fires with
     * non-zero sizes. Every Path coordinate built in drawItemViewBitmap is a cell index multiplied
     * by one of these, so paths built before measurement have all coordinates at 0.
     */
    private float mapHeight;
    private float mapWidth;
    private long maptime;
    private Animation animation;
    private Gson gson;
    private RobotInfo robotInfo;
    private Canvas mCanvas;
    private Paint locationPaint;
    private Paint roundPaint;


    /**
     * Map metadata in display order: the map whose isUseMap is "1" first, then the others newest
     * first. Position i here is the same position the adapter shows. The delete, apply and rename
     * callbacks read mapSign from this list using the adapter index, so every removal or swap here
     * must be mirrored in the active bitmap list.
     */
    private List<RegionMapBean> regionMapBeanList = new ArrayList<>();
    /**
     * Collects the maps not in use so they can be sorted on their own before being appended after
     * the in-use map.
     */
    private List<RegionMapBean> noCurrentRegionMapBeanList = new ArrayList<>();
    /**
     * During a refresh, holds the maps whose editTime was not yet seen in regionMap. Only these
     * are fetched again, and the getRegionMap chain walks this list instead of regionMapBeanList.
     */
    private List<RegionMapBean> newRegionMapBeanList = new ArrayList<>();
    /**
     * Positions in regionMapBeanList of the maps queued in newRegionMapBeanList during a refresh.
     */
    private List<Integer> newRegionIndexList = new ArrayList<>();
    /**
     * Adapter data on the first load: one RegionBitmapBean per fetched map, appended in fetch
     * order so its order matches regionMapBeanList. Beans drawn during a refresh are appended
     * too, so that a later refresh finds them by editTime.
     */
    private List<RegionBitmapBean> regionBitmapBeanList = new ArrayList<>();
    /**
     * Adapter data after a refresh. It holds beans reused from regionBitmapBeanList for maps whose
     * editTime is unchanged, plus freshly drawn beans inserted at their map's position in
     * regionMapBeanList.
     */
    private List<RegionBitmapBean> newRegionBitmapBeanList = new ArrayList<>();
    private EditingOrdinaryMapAdapter editingMapAdapter;


    private int[] intColor4 = new int[8];
    private Gson mGson = new Gson();
    private Paint paintForbidden = null;
    private Paint paintPartition = null;
    private Paint paintViewSide = null;
    private Paint forbiddenSide = null;
    private Paint paintForbiddenBg = null;
    private Paint paintRound = null;
    private Paint paintCharge = null;
    private Paint paintCharge1 = null;
    private Paint paintText = null;
    private Paint locationRectPaint = null;
    /**
     * 文字大小
     */
    private float textSize = 9f * Resources.getSystem().getDisplayMetrics().density;

    /**
     * Becomes true once any list reply that carries a value arrives.
     */
    private boolean isGetList = false;
    /**
     * Chooses which bitmap list the adapter and the edit callbacks use: false means
     * regionBitmapBeanList, true means newRegionBitmapBeanList. Only onRefresh sets it, and
     * nothing in this class sets it back to false.
     */
    private boolean isRefreshLoad = false;

    /**
     * Maps the editTime of each map seen so far to its RegionMapBean. On a refresh, a map whose
     * editTime is already a key counts as unchanged, and its drawn bean is reused instead of being
     * fetched again.
     */
    private Map<Object, Object> regionMap = new HashMap<>();
    private List<GoodFunDate> goodFunDateList = new ArrayList<GoodFunDate>();
    private List<WorkState> workStateList = new ArrayList<WorkState>();

    /**
     * Current state sign that gates every map operation. It starts as "standby", so operations are
     * allowed until onWorkStateChanged finds a matching order sign. It keeps its last value when a
     * state code matches nothing.
     */
    private String workStateSign = "standby";
    /**
     * State code as sent by the robot; onWorkStateChanged translates it into workStateSign through
     * workStateList.
     */
    private String workState = "2";
    /**
     * Target id of this robot; onReceive ignores any message whose control target differs from it.
     * It stays empty when no robotInfo extra was given.
     */
    private String deviceId = "";
    private ImMessage.ControlBean controlBean;
    private ReductionMapDialog reductionMapDialog;
    private SelectDialog mDeleteDialog;
    private AddNewMapDialog mAddNewMapDialog;
    private Dialog dialog;
    /**
     * Set from the reply for the first map, and set true after the in-use map is cleared. While it
     * is true, the save branches of the add-map dialogs refuse to save.
     */
    private boolean isEmtMap;//是否有空地图
    private EditTextDialog editTextDialog;

    /**
     * Scale matrix reused by setJniBitmap. width is the screen width and height is 250 dp in
     * pixels; both are set in onCreate.
     */
    private Matrix matrix = new Matrix();
    private int width = 0;
    private int height = 0;

    /**
     * Starts this screen with the robot passed as a Serializable extra (it is read back with
     * getSerializableExtra) and the current state code. FLAG_ACTIVITY_NEW_TASK lets a Context that
     * is not an Activity start it.
     */
    public static void launch(Context context,RobotInfo robotInfo,String workState) {
        Intent intent = new Intent(context, EditingMapsOrdinaryActivity.class);
        intent.putExtra("robotInfo",robotInfo);
        intent.putExtra("workState",workState);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_editmap_ordinary_list;
    }

    /**
     * Order matters here. width and height are needed by setJniBitmap, and initView creates the
     * adapter and controlBean that the list reply uses. getRegionMapList therefore runs last,
     * because its callback writes into that adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        gson = new Gson();

        width = point.x;
        // Target height of 250 dp in pixels; with a density of 2.0 this is 500 px. Only
        // setJniBitmap reads it.
        height = PixTool.dip2px(this, 250);
        YRLog.e("获取地图控件的宽高", "width = " + width + ",height = " + height);

        initView();
        initMapView();
        getRegionMapList();

    }

    private void initView() {
        // Derives the cell size once the map view knows its size; zero sizes are skipped so the
        // cell size is never computed from a view that has not been laid out. Example: a 1000 by
        // 500 px view with mapCoefficient 100 gives mapWidth 10 and mapHeight 5. The cell at (3,
        // 4) then spans x 25 to 35 and y 17.5 to 22.5.
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                if (width==0||height==0)return;
                YRLog.e("地图比例 measuredWidth=",width+"");
                YRLog.e("地图比例 measuredHeight=",height+"");

                mapHeight =  height / mapCoefficient;
                mapWidth = width / mapCoefficient;
            }
        });

        tv_title.setText(getStringValue("CL_MAP_EditMap"));

        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tvRefresh.setText(getStringValue("COM_Updating"));

        // The rotating refresh icon stays visible until the getRegionMap chain reaches its last
        // map, where it is stopped and hidden.
        rtRefresh.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivRefresh.startAnimation(animation);

        intColor4 = UIUtils.intColor4(this);
        // Must run before onWorkStateChanged below, because it fills workStateList, the table that
        // maps state codes to signs.
        initFunction();

        Intent intent = getIntent();
        // May be null when the extra is missing. String.equals(null) is false, so no entry matches
        // and workStateSign stays "standby".
        workState = intent.getStringExtra("workState");
        // controlBean is only built when the extra is present. It carries the auth code, target
        // id, IP and port that address every command sent from this screen, and deviceId filters
        // incoming pushes in onReceive.
        if (intent.getSerializableExtra("robotInfo")!=null){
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


        // Paired with IMSocket.removeNoticeLing in onDestroy.
        IMSocket.addNoticeLing(this);

        // The adapter starts with the same regionBitmapBeanList instance that drawItemViewBitmap
        // appends to. Later setData calls pass whichever list isRefreshLoad selects.
        editingMapAdapter = new EditingOrdinaryMapAdapter(this,regionBitmapBeanList);
        rv_list.setAdapter(editingMapAdapter);

        // Needs the adapter to exist, because onWorkStateChanged enables or disables its clicks.
        onWorkStateChanged(workState);

        // All three item actions share one gate. They proceed only in standby, charging,
        // bpcharging or finishedcharging, and show a notice for the busy, fault, offline and
        // upgrade signs; any other sign does nothing. The index is the adapter position and is
        // used directly on regionMapBeanList, which relies on the two lists staying aligned.
        editingMapAdapter.setOnItemClick(new EditingMapAdapter.OnItemClickListener() {
            @Override
            public void deleteMap(int index) {
                if (workStateSign.equals("standby")||workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")) {
                    // Deletion is confirmed first through the shared SelectDialog, with type "1".
                    isShowDeleteDialog(regionMapBeanList.get(index).getMapSign()  ,index,"1");
                }else if (workStateSign.equals("work")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                }else if (workStateSign.equals("fault")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                }else if (workStateSign.equals("offline")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                }
            }

            @Override
            public void usemap(int index) {
                if (workStateSign.equals("standby")||workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")) {
                    // Applying a map sends the command at once, without a confirmation dialog.
                    changeRegionMap(regionMapBeanList.get(index).getMapSign(),index);
                }else if (workStateSign.equals("work")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                }else if (workStateSign.equals("fault")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                }else if (workStateSign.equals("offline")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                }
            }

            @Override
            public void editMapName(int index) {
                if (workStateSign.equals("standby")||workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")) {
                    // Opens the rename dialog. Its confirm button uses a narrower gate that leaves
                    // out standby.
                    isShowEditTextDialog(regionMapBeanList.get(index).getMapSign(), index);
                }else if (workStateSign.equals("work")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                }else if (workStateSign.equals("fault")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                }else if (workStateSign.equals("offline")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                }
            }
        });
        // Loading dialog shown while a delete request is pending; dismissDialog closes it in both
        // callbacks.
        dialog = new LoadDialog(this);
    }

    /**
     * 初始化地图View
     */
    private void initMapView() {
        // Prepares the paints and text size for map drawing. Each fill paint sets its alpha after
        // setColor, because setColor also replaces the alpha. The alphas are 102 of 255 (about
        // 40%) for partitions, 128 (about 50%) for forbidden areas and 26 (about 10%) for their
        // background.
        mCanvas = new Canvas();
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.commonly_black));
        //充电桩
        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));
        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);
        //分区
        paintPartition = new Paint(7);
        paintPartition.setColor(getResources().getColor(R.color.map_part_fill));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPartition.setAlpha(102);
        //分区轮廓边框
        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(1);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_forbidden_border));
        //禁区边框
        forbiddenSide = new Paint();
        forbiddenSide.setStrokeWidth(1);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(R.color.map_forbidden_side));
        //圆点
        paintRound = new Paint();
        paintRound.setAntiAlias(true);
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setColor(getResources().getColor(R.color.map_forbidden_side));
        //禁区
        paintForbidden = new Paint(7);
        paintForbidden.setColor(getResources().getColor(R.color.map_forbidden_fill));
        paintForbidden.setAntiAlias(true);
        paintForbidden.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbidden.setAlpha(128);
        //禁区,分区
        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        paintForbiddenBg.setAlpha(26);
        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_rect));

        // Outline paint with a 3 px stroke, in the same colour as locationPaint, which fills.
        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));
    }

    /**
     * The back icon simply finishes. The refresh link re-requests the whole list and leaves
     * isRefreshLoad as it is, so after a pull-to-refresh this also takes the refresh path.
     */
    @OnClick({R.id.iv_back, R.id.lt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lt_refresh:
                getRegionMapList();
                break;
        }
    }

    /**
     * 删除地图
     * @param index
     */
    private void delRegionMap(String mapSign,final int index) {
        // Deletes one map on the robot and mirrors the result locally. Index 0 holds the in-use
        // map after sorting, so it is sent with emptyMap "1" and, on success, kept in place as an
        // empty placeholder. Any other index is sent with "2" and removed from both
        // regionMapBeanList and the active bitmap list, so positions stay aligned.
        dialog.show();
        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("delRegionMap");
        if (index == 0) {
            imRequestValue.setEmptyMap("1");
        } else {
            imRequestValue.setEmptyMap("2");
        }
        imRequestValue.setDelRegionMap(mapSign);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> data) {
                dismissDialog();
                if (index == 0){
                    // Tells other screens listening on MAP_EDITINGMAP_FINISH that the map set
                    // changed; the same event follows a save and an apply.
                    RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "true");
                    // A 1 by 1 bitmap stands in for the cleared map's image, and the bean is
                    // flagged empty so the adapter can show it as an empty map.
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    regionMapBeanList.get(0).setBitmap(bitmap);
                    (isRefreshLoad ? newRegionBitmapBeanList : regionBitmapBeanList).get(0).setEmptyMap(true);
                    isEmtMap = true;
                    editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                    if (!isRefreshLoad){
                        regionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    }else{
                        // After a refresh, the placeholder bitmap goes into the refresh list,
                        // because that is what the adapter shows.
                        newRegionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }

                }else{
                    // Called before the removals below so the adapter's item count changes
                    // together with its data.
                    editingMapAdapter.changeItemSum();
                    regionMapBeanList.remove(index);
                    if (!isRefreshLoad){
                        regionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    }else{
                        newRegionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }

                }
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateSuccesful"));
            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 获取地图列表
     */
    private void getRegionMapList() {
        // Requests the map list, rebuilds regionMapBeanList from it and starts the per-map fetch
        // chain. On the first load every map is fetched; on a refresh only maps whose editTime is
        // new are fetched, and unchanged ones reuse their drawn bean. A reply with a null value,
        // or an error, shows the refresh link so the user can retry.
        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("getRegionMapList");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<RegionMapDate>>() {
            @Override
            public void onSuccess(ImMessage<RegionMapDate> data) {
                if (data.getValue() != null) {
                    if (data.getValue().getRegionMapList() != null) {
                        // The adapter's item count is the full count from the reply, set before
                        // any map is drawn.
                        editingMapAdapter.setItemSum(data.getValue().getRegionMapList().size());
                    }
                    regionMapBeanList.clear();
                    noCurrentRegionMapBeanList.clear();
                    // Maps with isUseMap "1" go straight into regionMapBeanList; all others wait
                    // in noCurrentRegionMapBeanList for sorting. isUseMap must be non-null for
                    // every entry.
                    if (data.getValue().getRegionMapList() != null && data.getValue().getRegionMapList().size() > 0){
                        for (RegionMapBean regionMapBean  : data.getValue().getRegionMapList()){
                            if (regionMapBean.getIsUseMap().equals("1")){
                                regionMapBeanList.add(regionMapBean);
                            }else{
                                noCurrentRegionMapBeanList.add(regionMapBean);
                            }
                        }
                    }
                    // Sorts newest first by createTime, which must parse as a long. Example: times
                    // 100, 300 and 200 end up as 300, 200, 100.
                    Collections.sort(noCurrentRegionMapBeanList, new Comparator<RegionMapBean>() {
                        @Override
                        public int compare(RegionMapBean o1, RegionMapBean o2) {
                            if (Long.parseLong(o1.getCreateTime()) <=  Long.parseLong(o2.getCreateTime())) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    // The in-use map therefore lands at index 0, which delRegionMap, saveRegionMap
                    // and changeRegionMap all rely on.
                    regionMapBeanList.addAll(noCurrentRegionMapBeanList);

                    if (regionMapBeanList.size() > 0) {
                        // Refresh path: each map's editTime is looked up in regionMap. Unseen maps
                        // are queued in newRegionMapBeanList, with their positions recorded and
                        // their editTime stored. Seen maps get every bean with that editTime
                        // copied from regionBitmapBeanList into newRegionBitmapBeanList. Example:
                        // if only map B of A, B, C was edited, B is queued and the beans of A and
                        // C are reused.
                        if (isRefreshLoad) {
                            newRegionMapBeanList.clear();
                            newRegionIndexList.clear();
                            if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0){
                                newRegionBitmapBeanList.clear();
                            }
                            for (int i = 0; i < regionMapBeanList.size(); i++) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBeanList.get(i).getCreateTime());
                                String editTime = regionMapBeanList.get(i).getEditTime();
                                RegionMapBean regionMapBean = (RegionMapBean) regionMap.get(editTime);
                                if (regionMapBean == null || regionMapBean.getEditTime() == null) {
                                    newRegionMapBeanList.add(regionMapBeanList.get(i));
                                    newRegionIndexList.add(i);
                                    regionMap.put(regionMapBeanList.get(i).getEditTime(), regionMapBeanList.get(i));
                                } else {
                                    for (RegionBitmapBean regionBitmapBean : regionBitmapBeanList) {
                                        if (regionBitmapBean.getEditTime().equals(editTime)) {
                                            newRegionBitmapBeanList.add(regionBitmapBean);
                                        }
                                    }
                                }

                            }
                            // The adapter shows the refresh list from here on, so its rows match
                            // regionMapBeanList even when nothing is fetched again.
                            editingMapAdapter.setData(newRegionBitmapBeanList);
                            // The chain starts only when something changed; otherwise the reused
                            // beans are left as they are.
                            if (newRegionMapBeanList.size() > 0) {
                                getRegionMap(newRegionMapBeanList.get(0).getMapSign()  , 0,true);
                            }
                        } else {
                            // First load: every editTime is remembered for later refreshes, and
                            // all maps are fetched one after another starting at index 0.
                            for (RegionMapBean regionMapBean : regionMapBeanList) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBean.getCreateTime());
                                regionMap.put(regionMapBean.getEditTime(), regionMapBean);
                            }
                            getRegionMap(regionMapBeanList.get(0).getMapSign()  , 0,false);
                        }
                    }
                    // Any reply that carries a value hides the refresh link, even when the list is
                    // empty.
                    isGetList = true;
                    mLtRefresh.setVisibility(View.GONE);
                } else {
                    mLtRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                mLtRefresh.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * 获取地图
     * @param index
     */
    private void getRegionMap(String mapSign, final int index, final boolean isRefresh) {
        // Fetches one map and, on success, draws it and then requests the next index. Maps
        // therefore arrive strictly one at a time, and each drawn bean is added in index order.
        // The isRefresh flag decides which list bounds the chain: regionMapBeanList on a first
        // load, newRegionMapBeanList on a refresh. Example with three maps: indexes 0, 1 and 2 are
        // requested in turn, and after 2 the refresh spinner is stopped and hidden.
        YRLog.e("获取地图数据index=",index+"");
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("getRegionMap");
        imRequestValue.setMapSign(mapSign);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> regionMapDate) {
                if (regionMapDate != null && regionMapDate.getValue() != null) {
                    YRLog.e("获取地图数据index22=",index+"");
                    // Drawing happens before the next request is queued, which keeps the adapter
                    // list in fetch order.
                    drawItemViewBitmap(regionMapDate.getValue(), index,isRefresh);
                    // Only the reply for the first map (position 0 of regionMapBeanList; on a
                    // refresh, index counts within newRegionMapBeanList) updates isEmtMap and the
                    // adapter's first-map flag.
                    if ((isRefresh ? newRegionIndexList.get(index) : index) == 0){//第一个地图
                        if (regionMapDate.getValue().getEmptyMap()!=null&&regionMapDate.getValue().getEmptyMap().equals("1")){
                            isEmtMap = true;
                            editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                        }else{
                            isEmtMap = false;
                            editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                        }
                    }
                }
                if (!isRefresh) {
                    if ((index + 1) < regionMapBeanList.size()) {
                        getRegionMap( regionMapBeanList.get(index + 1).getMapSign()  , index + 1,isRefresh);
                    }else{
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                    }

                } else {
                    if ((index + 1) < newRegionMapBeanList.size()) {
                        getRegionMap( newRegionMapBeanList.get(index + 1).getMapSign()  , index + 1,isRefresh);
                    }else{
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On failure the same map is requested again while the activity is alive, so the
                // chain resumes where it stopped; a destroyed activity ends it.
                if (!ActivityUtils.isActivityDestroy(EditingMapsOrdinaryActivity.this)) {
                    if (index < regionMapBeanList.size()) {
                        getRegionMap(mapSign  , index,isRefresh);
                    }
                }
            }
        });
    }


    /**
     * 新建地图
     */
    private void newRegionMap() {
        // Asks the robot to start a new map without saving the current one. The screen closes on
        // success and stays open with a notice on failure.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("newRegionMap");
        imRequestValue.setNewRegionMap("1");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> data) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 保存地图
     */
    private void saveRegionMap() {
        // Saves the in-use map (index 0) and asks for a new one with createNew "1". With an empty
        // list no mapSign is set and only createNew is sent. On success, other screens are
        // notified and this one closes.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("saveRegionMap");
        if (regionMapBeanList.size() > 0) {
            imRequestValue.setSaveRegionMap(regionMapBeanList.get(0).getMapSign());
        }
        imRequestValue.setCreateNew("1");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> data) {
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "true");
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 应用地图
     *  @param index
     */
    private void changeRegionMap(String mapSign, final int index) {
        // Makes the chosen map the in-use one. On success it is swapped with index 0 in both
        // regionMapBeanList and the active bitmap list, which keeps the in-use-first order.
        // Example: applying index 2 of A, B, C gives C, B, A.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("changeRegionMap");
        imRequestValue.setChangeRegionMap(mapSign);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> data) {
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "true");
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateSuccesful"));
                Collections.swap(regionMapBeanList, 0,index);
                if (!isRefreshLoad){
                    Collections.swap(regionBitmapBeanList, 0,index);
                    editingMapAdapter.setData(regionBitmapBeanList);
                }else{
                    Collections.swap(newRegionBitmapBeanList, 0,index);
                    editingMapAdapter.setData(newRegionBitmapBeanList);
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, error.getErrorMsg());
            }
        });
    }


    /**
     * 更改地图名称
     * @param index
     */
    private void renameRegionMap(String mapSign, final String mapName,final int index) {
        // The new name travels Base64-encoded inside a one-element rename list, with the mapSign
        // also set as changeRegionMap. mapName.getBytes() uses the platform default charset, which
        // is UTF-8 on Android; this matches the UTF-8 decoding of names in drawItemViewBitmap. On
        // success the name is updated through the adapter, and regionMapBeanList is not changed
        // here.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("renameRegionMap");
        EditMapNameBean editMapNameBean = new EditMapNameBean();
        editMapNameBean.setMapName(new BASE64Encoder().encode(mapName.getBytes()));
        editMapNameBean.setMapSign(mapSign);
        List<EditMapNameBean> list = new ArrayList<>();
        list.add(editMapNameBean);
        imRequestValue.setRenameRegionMap(list);
        imRequestValue.setChangeRegionMap(mapSign);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> data) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("COM_OperateSuccesful"));
                editingMapAdapter.changMapName(mapName,index);
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Switches every later list, delete, apply and fetch step onto the refresh lists, then
        // requests the list again.
        isRefreshLoad = true;
        getRegionMapList();
    }


    /**
     * Heading of the robot in degrees (0 north, 90 east, 180 south, 270 west) and its last track
     * cell. drawItemViewBitmap recomputes them for each map that has a track; a map without a
     * track leaves them as the previous map set them.
     */
    private int mDegree = 0;
    private int robotX = 0;
    private int robotY = 0;
    /**
     * Track points are only added to pathTrack and pointTrackList while this is true, and nothing
     * here changes it.
     */
    private boolean isShowTrack = true;
    /**
     * Scratch lists shared by drawItemViewBitmap, getFloatPointList and the delete helpers.
     * getFloatPointList fills them with the free and obstacle cells of the map being drawn, and
     * the helpers read a cell by its index in pointObstacleList. They are cleared at the start of
     * each drawItemViewBitmap, so only one map can be processed at a time.
     */
    private List<Point> pointTrackList = new ArrayList<>();
    private List<Point> pointEmptyList = new ArrayList<>();
    private List<Point> pointObstacleList = new ArrayList<>();
    /**
     * Number of cells that span the map view on each axis; the view size is divided by it to get
     * the cell size in pixels.
     */
    private float mapCoefficient = 100f; // 地图比例尺
    /**
     * Bounding box, in cells, of the obstacle cells of the last decoded map, passed into
     * EditOrdinaryMapBean. The values are only overwritten when a map has obstacle cells;
     * otherwise the previous map's values are passed on.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;
    /**
     * 处理单个地图数据
     * @param regionMapDate
     * @param index
     */
    private void drawItemViewBitmap(ImEditMapBean regionMapDate, int index,boolean isRefresh) {
        // Turns one map reply into a RegionBitmapBean and adds it to the adapter data. An empty
        // map gets a bean with only its name, times and the empty flag. Otherwise the grid becomes
        // four Paths: path fills every known cell, pathInside draws four small corner squares in
        // each obstacle cell, deptPath adds half- or quarter-cell rectangles on obstacle cells
        // according to their neighbours, and pathTrack joins the track points. Name and times
        // always come from regionMapBeanList at the map's position: index itself on a first load,
        // and on a refresh (where index counts within newRegionMapBeanList) the position recorded
        // in newRegionIndexList.
        int position = isRefresh ? newRegionIndexList.get(index) : index;
        pointEmptyList.clear();
        pointObstacleList.clear();

        Path path = new Path();
        Path pathInside = new Path();
        Path deptPath = new Path();
        Path pathTrack = new Path();
        pathInside.reset();
        deptPath.reset();
        path.reset();
        pointTrackList.clear();
        pathTrack.reset();

        // Empty map: the name arrives Base64-encoded and is decoded as UTF-8. The placeholder is
        // appended to regionBitmapBeanList, on a refresh also inserted at its position in
        // newRegionBitmapBeanList, and the list in use is shown.
        if (regionMapDate.getEmptyMap() != null && regionMapDate.getEmptyMap().equals("1")) {
            RegionBitmapBean regionBitmapBean  = new RegionBitmapBean();
            regionBitmapBean.setCreateTime(regionMapBeanList.get(position).getCreateTime());
            regionBitmapBean.setEditTime(regionMapBeanList.get(position).getEditTime());
            regionBitmapBean.setEmptyMap(true);
            String mapName = regionMapBeanList.get(position).getMapName();
            byte[] bs = Base64.decode(mapName, Base64.NO_WRAP);
            String s = null;
            try {
                s = new String(bs, "UTF-8");
                YRLog.e("处理地图地图下标index =", index+"地图名称mapName ="+s);
                regionBitmapBean.setMapName(s);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            regionBitmapBeanList.add(regionBitmapBean);
            if (isRefresh) {
                newRegionBitmapBeanList.add(position, regionBitmapBean);
            }
            YRLog.e("处理地图地图大小=","   regionBitmapBeanList="+regionBitmapBeanList.size());
            editingMapAdapter.setData(isRefresh ? newRegionBitmapBeanList : regionBitmapBeanList);
        }else{
            if (regionMapDate.getChargerPos()!=null&&regionMapDate.getChargerPos().contains(",")){
                String[] split = regionMapDate.getChargerPos().split(",");
                Float.parseFloat(split[0]);
                Float.parseFloat(split[1]);
            }

            /**
             *  深度地图
             */
            if (regionMapDate.getMap() != null && !regionMapDate.getMap().equals("")) {
                // Only map data whose first byte is 0 and that is at least 9 bytes long is parsed.
                // The first 9 bytes are skipped, upcompress expands the rest, and
                // getFloatPointList splits it into cells. Example: 40 decoded bytes give a 31-byte
                // payload.
                byte[] decode = Base64Util.decode(regionMapDate.getMap());
                if (decode.length >= 9 && decode[0] == 0x00) {
                    byte[] data_payload = new byte[decode.length - 9];
                    System.arraycopy(decode, 9, data_payload, 0, decode.length - 9);
                    getFloatPointList(upcompress(data_payload, data_payload.length),path,pathInside);
                    Log.e("", "解析时间: " + (System.currentTimeMillis() - maptime));

                    // For each obstacle cell, this loop first grows the bounding box. It then adds
                    // rectangles to deptPath on the cell's sides according to which of its eight
                    // neighbours are obstacles, free (in pointEmptyList) or unknown (in neither).
                    // Point.equals compares x and y, so contains works with new Point objects, but
                    // each contains is a linear scan, so the cost grows with the square of the
                    // cell count.
                    for (int i = 0; i < pointObstacleList.size(); i++) {
                        // The first obstacle cell seeds all four bounds; later cells only widen
                        // them.
                        if (i == 0) {
                            view_min_x = pointObstacleList.get(i).x;
                            view_min_y = pointObstacleList.get(i).y;
                            view_max_x = pointObstacleList.get(i).x;
                            view_max_y = pointObstacleList.get(i).y;
                        } else {
                            if (pointObstacleList.get(i).x > view_max_x) {
                                view_max_x = pointObstacleList.get(i).x;
                            }
                            if (pointObstacleList.get(i).x < view_min_x) {
                                view_min_x = pointObstacleList.get(i).x;
                            }
                            if (pointObstacleList.get(i).y > view_max_y) {
                                view_max_y = pointObstacleList.get(i).y;
                            }
                            if (pointObstacleList.get(i).y < view_min_y) {
                                view_min_y = pointObstacleList.get(i).y;
                            }
                        }

                        if (pointEmptyList.contains(pointObstacleList.get(i))) {
                            continue;
                        }
                        // First pass, at most one half per cell: the half facing a free neighbour
                        // is added when the opposite neighbour is unknown. Example: obstacle (5,
                        // 3) with (4, 3) unknown and (6, 3) free adds the right half, x 5 to 5.5.
                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//左
                            deletePointRight(i,deptPath);
                        } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {//右
                            deletePointLeft(i,deptPath);
                        } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {//上
                            deletePointBottom(i, deptPath);
                        } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {//下
                            deletePointTop(i,deptPath);
                        }

                        // An obstacle cell with no obstacle among its four direct neighbours gets
                        // its whole cell added.
                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))
                                && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))
                                && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {//全左右上下无障碍
                            deletePointAll(i,deptPath);
                        } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//左右两面都是空地
                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {//上
                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointRight(i,deptPath);
                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointLeft(i,deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointRight(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointRight(i,deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointLeft(i,deptPath);
                                } else {
                                    deletePointRight(i, deptPath);
                                }
                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {//下
                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {//左下右下都是障碍
                                    deletePointRight(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {//右下为障碍
                                    deletePointRight(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {//左下为障碍
                                    deletePointLeft(i, deptPath);
                                } else {
                                    deletePointRight(i, deptPath);
                                }

                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointRight(i, deptPath);
                                    } else {
                                        deletePointLeft(i, deptPath);
                                    }
                                } else {
                                    deletePointRight(i, deptPath);
                                }
                            } else {
                                deletePointRight(i, deptPath);
                            }
                        } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {//上下有无障碍区
                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//左面有障碍
                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {//左上左下都是障碍
                                    deletePointTop(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                    deletePointBottom(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                    deletePointTop(i, deptPath);
                                } else {//左上左下都没有障碍
                                    deletePointTop(i, deptPath);
                                }
                            } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//右面有障碍
                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {//右上右下都是障碍
                                    deletePointBottom(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {//右下有障碍
                                    deletePointBottom(i, deptPath);
                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {//右上有障碍
                                    deletePointTop(i, deptPath);
                                } else {//右上右下没有障碍
                                    deletePointTop(i, deptPath);
                                }
                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//左右都有障碍
                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                        deletePointTop(i, deptPath);
                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointBottom(i, deptPath);
                                    } else {
                                        deletePointTop(i, deptPath);
                                    }
                                } else {
                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {//左下+右下都有障碍
                                        deletePointBottom(i, deptPath);
                                    } else {
                                        deletePointTop(i, deptPath);
                                    }
                                }
                            } else {
                                deletePointTop(i, deptPath);
                            }
                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                            deletePointRight2Bottom(i, deptPath);
                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                            deletePointLeft2Bottom(i, deptPath);
                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                            deletePointRight2Top(i, deptPath);
                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                            deletePointLeft2Top(i, deptPath);
                        } else {
                            // Fallback: a half is added for each free direct neighbour, so one
                            // cell can receive up to four halves.
                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {//右
                                deletePointRight(i, deptPath);
                            }
                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {//左
                                deletePointLeft(i, deptPath);
                            }
                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {//下
                                deletePointBottom(i, deptPath);
                            }
                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {//上
                                deletePointTop(i, deptPath);
                            }
                        }
                    }
                }
            }

            /**
             * 运动轨迹数据
             */
            if (regionMapDate.getTrack() != null && !regionMapDate.getTrack().equals("")) {
                // Track bytes are read in pairs from index 4 on, each pair being one cell's x and
                // y; the first four bytes are skipped. Java bytes are signed, so a value above 127
                // becomes negative. Example: 10 bytes give points at indexes 4, 6 and 8.
                byte[] track = Base64Util.decode(regionMapDate.getTrack());
                mDegree = 0;
                Point trackValue = new Point();
                if (track.length > 0) {
                    for (int i = 4; i+1 <= track.length-1; i += 2) {
                        robotX = track[i];
                        robotY = track[i + 1];
                        if (isShowTrack){
                            // A new subpath starts when the previous point is (0, 0). That is the
                            // case for the first point and after any point recorded at (0, 0).
                            // Points are placed at the cell index times the cell size, which is
                            // the centre of the cell rectangle drawn by getFloatPointList.
                            if (trackValue.x == 0 && trackValue.y == 0) {
                                pathTrack.moveTo(robotX * mapWidth, robotY * mapHeight);
                            }
                            pathTrack.lineTo(robotX * mapWidth, robotY * mapHeight);
                            trackValue.set(robotX, robotY);
                            pointTrackList.add(new Point(robotX, robotY));
                        }
                    }
                }

                // Heading from the last two track points in screen coordinates, where y grows
                // downward. Example: from (2, 5) to (5, 6), atan2 gives about 18.4 degrees, so
                // mDegree becomes 90 (east). Exact diagonals of -45, 135 and -135 degrees match no
                // range and leave mDegree at 0; equal points also give 0.
                if (pointTrackList.size()>=2){
                    float preX = pointTrackList.get(pointTrackList.size() - 2).x;
                    float preY = pointTrackList.get(pointTrackList.size() - 2).y;
                    if (robotY == preY) {
                        if (robotX > preX) {
                            mDegree = 90;// 东
                        } else if (robotX == preX) {
                            mDegree = 0;// 北
                        } else {
                            mDegree = 270;// 西
                        }
                    } else if (robotX == preX) {
                        if (robotY > preY) {
                            mDegree = 180;// 南
                        } else {
                            mDegree = 0;// 北
                        }
                    } else {
                        double angle = Math.atan2(robotY - preY, robotX - preX) * 180 / Math.PI;
                        if (angle <= 45 && angle > 0 || angle < 0 && angle > -45) {
                            mDegree = 90;// 东
                        } else if (angle > 45 && angle < 90 || angle < 135 && angle > 90) {
                            mDegree = 180;// 南
                        } else if (angle > 135 && angle < 180 || angle > -180 && angle < -135) {
                            mDegree = 270;// 西
                        } else if (angle < -45 && angle > -90 || angle < -90 && angle > -135) {
                            mDegree = 0;// 北
                        }
                    }
                }
            }

            YRLog.e("处理地图index=",index+"   isRefresh="+isRefresh);
            // On a refresh the bean is inserted at its map's position in newRegionBitmapBeanList
            // (and appended to regionBitmapBeanList, for later refreshes to reuse); on a first
            // load it is appended to regionBitmapBeanList. Either way the adapter gets the whole
            // list again after each map.
            if (isRefresh) {
                EditOrdinaryMapBean editOrdinaryMapBean = new EditOrdinaryMapBean();
                editOrdinaryMapBean.setDate(path,pathInside,deptPath,pathTrack,mDegree,robotX,robotY,view_max_x,view_min_x,view_max_y,view_min_y,isShowTrack);
                RegionBitmapBean regionBitmapBean  = new RegionBitmapBean();
                regionBitmapBean.setEditOrdinaryMapBean(editOrdinaryMapBean);
                regionBitmapBean.setCreateTime(regionMapBeanList.get(position).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(position).getEditTime());
                String mapName = regionMapBeanList.get(position).getMapName();
                byte[] bs = Base64.decode(mapName, Base64.NO_WRAP);
                String s = null;
                try {
                    s = new String(bs, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index+"地图名称mapName ="+s);
                    regionBitmapBean.setMapName(s);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(regionBitmapBean);
                newRegionBitmapBeanList.add(position,regionBitmapBean);
                editingMapAdapter.setData(newRegionBitmapBeanList);
            }else{
                EditOrdinaryMapBean editOrdinaryMapBean = new EditOrdinaryMapBean();
                editOrdinaryMapBean.setDate(path,pathInside,deptPath,pathTrack,mDegree,robotX,robotY,view_max_x,view_min_x,view_max_y,view_min_y,isShowTrack);
                RegionBitmapBean regionBitmapBean  = new RegionBitmapBean();
                regionBitmapBean.setEditOrdinaryMapBean(editOrdinaryMapBean);
                regionBitmapBean.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                regionBitmapBean.setEditTime(regionMapBeanList.get(index).getEditTime());
                String mapName = regionMapBeanList.get(index).getMapName();
                byte[] bs = Base64.decode(mapName, Base64.NO_WRAP);
                String s = null;
                try {
                    s = new String(bs, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index+"地图名称mapName ="+s);
                    regionBitmapBean.setMapName(s);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(regionBitmapBean);
                YRLog.e("处理地图地图大小=","   regionBitmapBeanList="+regionBitmapBeanList.size());
                editingMapAdapter.setData(regionBitmapBeanList);
            }

        }

    }


    /**
     * Stops the adapter's animators, recycles every bitmap in both lists and clears them, then
     * closes the loading dialog and unregisters from IMSocket. A bean present in both lists is
     * skipped the second time because its bitmap is already recycled.
     */
    @Override
    protected void onDestroy() {
        editingMapAdapter.cancelAnimator();

        if (regionBitmapBeanList != null && regionBitmapBeanList.size() > 0){
            for (int i = 0 ; i < regionBitmapBeanList.size();i++){
                if (regionBitmapBeanList.get(i).getBitmap() != null && !regionBitmapBeanList.get(i).getBitmap().isRecycled()){
                    regionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            regionBitmapBeanList.clear();
        }

        if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0){
            for (int i = 0 ; i < newRegionBitmapBeanList.size();i++){
                if (newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()){
                    newRegionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            newRegionBitmapBeanList.clear();
        }

        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        IMSocket.removeNoticeLing(this);
    }

    /**
     * Handles pushes for this robot only. A non-empty workState in the JSON value replaces the
     * current code and is mapped to a sign; noteCmd "100" forces code "7" through the same
     * mapping. It always returns false.
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessage) {
        if (imMessage != null && imMessage.getControl() != null && imMessage.getControl().getTargetId() != null && imMessage.getControl().getTargetId().equals(deviceId)) {
            // The message value is a JSON string that Gson parses into IMValue.
            IMValue imValue = mGson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {}.getType());
            if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                workState =imValue.getWorkState();
                onWorkStateChanged(workState);
            }
            if (imValue.getNoteCmd() != null) {
                if (imValue.getNoteCmd().equals("100")) {
                    workState = "7";
                    onWorkStateChanged(workState);
                }else if (imValue.getNoteCmd().equals("102")){
                }

            }
        }
        return false;
    }


    /**
     * One ReductionMapDialog is created once and reused. Only button 1 acts: it applies the map
     * for type "2" when the robot is charging, bpcharging or finishedcharging, and shows a state
     * notice otherwise. Nothing happens unless DalriTroApplication.getLogin() is true.
     */
    private void isShowReductionDialog(final String mapSign,final int index, final String type) {
        if (DalriTroApplication.getLogin()){
            if (reductionMapDialog==null){
                reductionMapDialog=new ReductionMapDialog(this,0.8f);
            }
            reductionMapDialog.show();
            reductionMapDialog.setOnButtonClickListener(new ReductionMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case ReductionMapDialog.DIALOG_DISMISS:
                            reductionMapDialog.dismiss();
                            break;
                        case ReductionMapDialog.DIALOG_CONFIRM:
                            if (workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")) {
                                if (type.equals("2")){//应用地图
                                    changeRegionMap(mapSign,index);
                                }
                            }else if (workStateSign.equals("work")||workStateSign.equals("standby")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            }else if (workStateSign.equals("fault")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            }else if (workStateSign.equals("offline")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }

                            reductionMapDialog.dismiss();
                            break;
                        case ReductionMapDialog.DIALOG_CLOSE:
                            reductionMapDialog.dismiss();
                            break;
                    }

                }
            });
        }

    }


    /**
     * One SelectDialog is reused for three purposes, chosen by type: "1" delete, "2" apply (titled
     * as a restore for index 0) and "3" new map. The button listener is set again on every call,
     * so it always holds the current mapSign, index and type. Button 2 only closes, button 0
     * starts a new map without saving for type "3", and button 1 confirms the chosen action.
     */
    private void isShowDeleteDialog( final String mapSign, final int index, final String type) {
        if (DalriTroApplication.getLogin()){
            if (mDeleteDialog==null){
                mDeleteDialog=new SelectDialog(this,0.8f);
            }
            mDeleteDialog.show();
            if (type.equals("1")){//删除地图
                mDeleteDialog.setCloseVisiblty(false);
                mDeleteDialog.setTitleViewGone();
                mDeleteDialog.setinistView(getStringValue("CL_Map_ConfirmClearTheMap"));
                mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            }else if (type.equals("2")){//应用地图
                mDeleteDialog.setCloseVisiblty(false);
                if (index == 0){
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_RestoreMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_ConfirmToRestoreTheMap"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
                }else{
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ApplyTheMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouConfirmToApplyTheMap"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
                }
            }else if (type.equals("3")){//新建地图
                // Only the new-map variant shows the close icon and uses the save and don't-save
                // labels.
                mDeleteDialog.setCloseVisiblty(true);
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
                mDeleteDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
                mDeleteDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));
            }

            mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case SelectDialog.DIALOG_CLOSE:
                            mDeleteDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_DISMISS:
                            if (type.equals("3")){//新建地图
                                // Starting a new map without saving is allowed only in the
                                // charging signs, not in standby, unlike the confirm button below.
                                if (workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")){
                                    newRegionMap();
                                }else if (workStateSign.equals("work")||workStateSign.equals("standby")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                }else if (workStateSign.equals("fault")){
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                }else if (workStateSign.equals("offline")){
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                }
                            }
                            mDeleteDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            if (workStateSign.equals("standby")||workStateSign.equals("charging")||workStateSign.equals("bpcharging")||workStateSign.equals("finishedcharging")) {
                                if (type.equals("1")) {//删除地图
                                    delRegionMap(mapSign, index);
                                } else if (type.equals("2")) {//应用地图
                                    changeRegionMap(mapSign, index);
                                }else if (type.equals("3")){//新建地图
                                    // While the first map is flagged empty, saving is refused with
                                    // a notice.
                                    if (isEmtMap){//有空地图
                                        NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                                    }else{
                                        saveRegionMap();
                                    }
                                }
                            }else if (workStateSign.equals("work")||workStateSign.equals("finish")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")||workStateSign.equals("online")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            }else if (workStateSign.equals("fault")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            }else if (workStateSign.equals("offline")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }

                            mDeleteDialog.dismiss();
                            break;
                    }

                }
            });
        }

    }

    /**
     * Same new-map choice as type "3" of isShowDeleteDialog, on an AddNewMapDialog. Here both
     * buttons require a charging sign, and standby gets the recharge notice.
     */
    private void isShowAddDialog( final String mapSign,final int index, final String type) {
        if (DalriTroApplication.getLogin()) {
            if (mAddNewMapDialog == null) {
                mAddNewMapDialog = new AddNewMapDialog(this, 0.8f);
            }
            mAddNewMapDialog.show();
            if (type.equals("3")) {//新建地图
                mAddNewMapDialog.setCloseVisiblty(true);
                mAddNewMapDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mAddNewMapDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
                mAddNewMapDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
                mAddNewMapDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));
            }

            mAddNewMapDialog.setOnButtonClickListener(new AddNewMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case AddNewMapDialog.DIALOG_CLOSE:
                            mAddNewMapDialog.dismiss();
                            break;
                        case AddNewMapDialog.DIALOG_DISMISS:
                            if (type.equals("3")) {//新建地图
                                if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                    newRegionMap();
                                } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                } else if (workStateSign.equals("fault")) {
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                } else if (workStateSign.equals("offline")) {
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                }
                            }
                            mAddNewMapDialog.dismiss();
                            break;
                        case AddNewMapDialog.DIALOG_CONFIRM:
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                 if (type.equals("3")) {//新建地图
                                     if (isEmtMap){//有空地图
                                         NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                     }else{
                                         saveRegionMap();
                                     }
                                }
                            } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }

                            mAddNewMapDialog.dismiss();
                            break;
                    }

                }
            });
        }

    }


    /**
     * Pre-fills the current name from the adapter. Confirming renames only in charging, bpcharging
     * or finishedcharging, and only if adapter.isRename does not report the name as already used.
     * In standby, confirming shows the recharge notice, even though the item callback opened the
     * dialog in that state.
     */
    private void isShowEditTextDialog( final String mapSign,final int index) {
        if (DalriTroApplication.getLogin()) {
            if (editTextDialog == null) {
                editTextDialog = new EditTextDialog(this, 0.8f);
            }
            final String mapName = editingMapAdapter.getMapName(index);
            editTextDialog.show();
            editTextDialog.setinistView(getStringValue("CL_MAP_ChangeMapName"));
            editTextDialog.setEditext(mapName);
            editTextDialog.setRightViewText(getStringValue("COM_Sure"));
            editTextDialog.setDissViewText(getStringValue("COM_Cancel"));

            editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case EditTextDialog.DIALOG_DISMISS:
                            editTextDialog.dismiss();
                            break;
                        case EditTextDialog.DIALOG_CONFIRM:
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                if (editingMapAdapter.isRename(editTextDialog.getEditext())){//地图名称已存在
                                    NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_MapNameAlreadyExists"));
                                }else{
                                    renameRegionMap(mapSign,editTextDialog.getEditext(),index);
                                }
                            } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            }else if (workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")){
                                NotificationsUtil.newShow(EditingMapsOrdinaryActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            }
                            editTextDialog.dismiss();
                            break;
                    }

                }
            });
        }

    }



    /**
     * Closes the loading dialog if it still exists; onDestroy sets it to null.
     */
    public void dismissDialog(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }



    /**
     * Builds workStateList from the cached function list: each entry whose funSign is one of the
     * state signs below becomes a WorkState, and other signs are skipped. A null cache leaves the
     * table empty, so no code matches and workStateSign stays "standby".
     */
    public void initFunction(){
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null  ){
            for (GoodFunDate date : goodFunDateList){
                if (date.getFunSign()!=null){
                    if (date.getFunSign().equals("offline")){//机器人离线
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("work")){//工作
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("standby")){//空闲
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("finish")){
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("recharge")){//回充中
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("charging")){//充电中
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("finishedcharging")){//充满电
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("fault")){//故障
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("lowbattery")){//低电量
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("upgrading")){//升级中
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("updatesuccessed")){//升级成功
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("upgradeunsuccessful")){//升级不成功
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("online")){
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("bprecharge")){//电池包回充
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("bpcharging")){//电池包充电
                        initWorkStateDate(date);
                    }else if (date.getFunSign().equals("directcharging")){//立即充电
                        initWorkStateDate(date);
                    }

                }

            }

        }
    }

    /**
     * Copies the name and sign, then takes orderSign and orderName from the models; when several
     * models carry them, the last non-null value wins. Entries are only appended, never replaced.
     */
    public void initWorkStateDate( GoodFunDate date){
        WorkState workState = new WorkState();
        workState.setFunName(date.getFunName());
        workState.setFunSign(date.getFunSign());
        if (date.getModel()!=null){
            for (GoodFunDate.Model  model :date.getModel()){
                if (model.getOrderSign() != null){
                    workState.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null){
                    workState.setOrderName(model.getOrderName());
                }
            }
        }
        workStateList.add(workState);
    }

    /**
     * Scans the whole table. If several entries share the code the last one wins, and with no
     * match the previous sign is kept. Example: with an entry whose orderSign is "5" and funSign
     * is "charging", code "5" sets workStateSign to "charging". Only "directcharging" disables
     * item clicks in the adapter.
     */
    private void onWorkStateChanged(String workState){
        for(WorkState function : workStateList){
            if(function.getOrderSign()!=null&&function.getOrderSign().equals(workState)){
                workStateSign = function.getFunSign();
                YRLog.e("状态变化workStateSign444=", workStateSign);
                YRLog.e("状态变化workState.getOrderName444=", function.getOrderName());
            }
        }
        if (workStateSign.equals("directcharging")){//立即充电
            editingMapAdapter.initCanClick(false);//不能点击
        }else{//不是立即充电
            editingMapAdapter.initCanClick(true);//能点击
        }
    }



    /**
     * Returns a copy scaled by the ratio of the bitmap's size to width and height. A null or
     * recycled bitmap, or any exception, returns the input unchanged. Example: a 500 by 250 bitmap
     * with width 1000 and height 500 gives factors 0.5 and 0.5 and a 250 by 125 result.
     */
    public Bitmap setJniBitmap(Bitmap bitmap) {
        try {
            if ((bitmap != null) && bitmap.isRecycled() == false) {
                float widthScale = (float) bitmap.getWidth() / width;
                float heightScale = (float) bitmap.getHeight() / height;

                matrix.reset();
                matrix.setScale(widthScale, heightScale);

                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Back closes the screen directly and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Splits the expanded grid into cells. Each byte holds four 2-bit cells, high bits first, and
     * every 25 bytes start a new row, so rows are 100 cells wide. A pair of 0 then 1 is an
     * obstacle (edge) cell, and 1 then 0 or 1 then 1 is a free cell; 0 0 is skipped but still
     * advances x. Example: byte 0x63 (01 10 00 11) gives obstacle, free, skipped, free at x to x +
     * 3.
     */
    private void getFloatPointList(byte[] bytes, Path path,Path pathInside) {
        int i;
        int x = 0;
        int y = 0;
        for (i = 0; i < bytes.length; i++) {
            if (i > 0 && i % 25 == 0) {
                y++;
                x = 0;
            }
            for (int j = 7; j > 0; j -= 2) {
                // The mask after each shift keeps only one bit, so the sign extension of negative
                // bytes does not matter.
                int m = (bytes[i] >> j) & 0x01;
                int n = (bytes[i] >> (j - 1)) & 0x01;
                if (n > 0 || m > 0) {
                    if (m == 0 && n == 1) {//边缘点
                        //1、实面区域
                        path.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                        //2、外边框
                        float dz = 0.45f;
                        // With dz 0.45, dx2 is x - 0.05 and dx3 is x + 0.05, so the four
                        // rectangles are 0.4-cell squares in the corners of the cell, with a
                        // 0.1-cell gap through its centre. Example: for x 10 they span 9.55 to
                        // 9.95 and 10.05 to 10.45.
                        float dx1 = x - dz;
                        float dy1 = y - dz;
                        float dx2 = x - dz + dz - dz / 9;
                        float dy2 = y - dz + dz - dz / 9;
                        float dx3 = x + dz - dz + dz / 9;
                        float dy3 = y + dz - dz + dz / 9;
                        float dx4 = x + dz;
                        float dy4 = y + dz;
                        pathInside.addRect(dx1 * mapWidth, dy1 * mapHeight, dx2 * mapWidth, dy2 * mapHeight, Path.Direction.CCW);
                        pathInside.addRect(dx3 * mapWidth, dy3 * mapHeight, dx4 * mapWidth, dy4 * mapHeight, Path.Direction.CCW);
                        pathInside.addRect(dx1 * mapWidth, dy3 * mapHeight, dx2 * mapWidth, dy4 * mapHeight, Path.Direction.CCW);
                        pathInside.addRect(dx3 * mapWidth, dy1 * mapHeight, dx4 * mapWidth, dy2 * mapHeight, Path.Direction.CCW);
                        //3、障碍物
                        pointObstacleList.add(new Point(x, y));
                    } else {
                        //实面区域
                        path.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(x, y));
                    }
                }
                x++;
            }
        }
    }

    /**
     * Each helper below adds one rectangle to deptPath over part of the obstacle cell at index i,
     * in pixels. The left and right halves are split at x, the top and bottom halves at y, and the
     * corner variants cover a quarter. Example with mapWidth 10 and cell x 5: the left half spans
     * 45 to 50 and the right half 50 to 55.
     */
    private void deletePointLeft(int i,Path deptPath){//删除左
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointRight(int i,Path deptPath){//删除右
        deptPath.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointTop(int i, Path deptPath){//删除上
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointBottom(int i, Path deptPath){//删除下
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * Covers the same area as the cell's rectangle in path.
     */
    private void deletePointAll(int i, Path deptPath){//左右上下全删
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * Quarter from x to x + 0.5 and from y - 0.5 to y.
     */
    private void deletePointRight2Top(int i, Path deptPath){//删除右上
        deptPath.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointRight2Bottom(int i, Path deptPath){//删除右下
        deptPath.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y ) * mapHeight,
                (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointLeft2Top(int i, Path deptPath){//删除左上
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight,
                (pointObstacleList.get(i).x ) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    private void deletePointLeft2Bottom(int i, Path deptPath){//删除左下
        deptPath.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight,
                (pointObstacleList.get(i).x ) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * Run-length expansion into a fixed 2500-byte buffer (100 rows of 25 bytes). A byte whose top
     * two bits are both set is a count digit, and its low six bits are appended to the count in
     * base 64. The next byte of any other kind is written count times, or once when no count
     * precedes it. Output past 2500 bytes is dropped, and an unfilled tail stays 0. Example: C2 15
     * writes 15 twice, and C1 C0 15 writes it 64 times. A data byte with both top bits set is
     * never written itself.
     */
    private byte[] upcompress(byte[] src, int srcLength) {
        byte[] temp = new byte[50 * 50];
        int result_seek = 0;
        int mapdata_seek = 0;
        int zero_num = 0;
        for (mapdata_seek = 0; mapdata_seek < srcLength; mapdata_seek++) {
            if (((src[mapdata_seek]) & 0XC0) == 0XC0) {
                zero_num <<= 6;
                zero_num += (src[mapdata_seek]) & 0X3F;
            } else {
                if (zero_num != 0) {
                    // The copy loop also stops at the end of the buffer, so a large count cannot
                    // write past it; the count is reset afterwards for the next run.
                    for (int i = 0; i < zero_num && result_seek < temp.length; i++) {
                        temp[result_seek] = src[mapdata_seek];
                        result_seek++;
                    }
                    zero_num = 0;
                } else if (result_seek < temp.length) {
                    temp[result_seek] = src[mapdata_seek];
                    result_seek++;
                }
            }
        }
        return temp;
    }




}
