/*
 * Lists a robot's cleaning reservations and lets the user add, edit, toggle and delete them, with
 * every device exchange sent through IMSocket.addSendQueue. onCreate reads the RobotInfo given to
 * launch, loads the list with getTimeList, and registers a receiver for BoLoUtils.JAPPOINMENT
 * broadcasts whose type extra asks to delete one schedule, edit one or reload. The shared timeList
 * backs the adapter and is cleared and refilled on each successful load, while sign holds the
 * joined signs that delete-all sends. The type field, taken from the robot's radar module flag,
 * picks the 2xx or the 4xx command code for each request. A successful toggle or delete starts a
 * reload, so the list then matches what the device reports.
 */
package com.dalritro.blap.module.laser.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.bean.Mschedule;
import com.dalritro.blap.module.imsocket.bean.Schedule;
import com.dalritro.blap.module.laser.adapter.JCombinationAppoinmnetAdapter;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture reaches onRefresh, which reloads
 * through getTimeList without the blocking dialog.
 */
public class JCombinationAppoinmentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.tv_all_delete1)
    TextView tv_all_delete1;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * The field has the same name as its type, so in expression context such as
     * JCombinationAppoinmnetAdapter.setData the name means this field, while new
     * JCombinationAppoinmnetAdapter.onSaveSelectClickListener() still names the nested type. It is
     * built in initView around timeList and then given the same list object on every setData call.
     */
    JCombinationAppoinmnetAdapter JCombinationAppoinmnetAdapter;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;//网络不好页面

    @BindView(R.id.ll_refreshL)
    LinearLayout ll_refreshL;
    /**
     * True while rows are in delete mode; iv_delete sets it and keep clears it, and it is passed
     * with every setData so the adapter can draw rows to match.
     */
    private boolean isShowDelete = false;
    String deviceId;
    String authCode;
    /**
     * Comma-joined orderIds of the orders that getOpenId treats as open; reset to empty on each
     * getOpenId call.
     */
    String openId = "";
    @BindView(R.id.keep)
    TextView keep;
    /**
     * "1" when the robot's radar module is "1", otherwise "0". "1" selects commands 200, 202 and
     * 204 and the Mschedule fields; "0" selects 400, 402 and 404.
     */
    private String type = "0";
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;//没有预约
    RobotInfo robotInfo;
    String userId;
    /**
     * One list object shared by the adapter and by the batch reservation screen launches; it is
     * cleared and refilled in place rather than replaced, so those holders keep seeing current
     * rows.
     */
    List<Orders> timeList = new ArrayList<>();
    private boolean isRefresh = false;
    Dialog dialog;
    String cleanId;
    private SelectDialog mDeleteDialog;
    private SelectDialog mSelectDialog;
    private String deviceIp;
    private String devicePort;
    /**
     * Each loaded order's sign followed by a comma, so signs "a" and "b" give "a,b,". Sent by the
     * delete-all confirmation and cleared after a successful delete.
     */
    String sign;
    /**
     * Index of the row most recently opened for editing from a type "2" broadcast.
     */
    private int positions;
    private String openRegion;
    /**
     * robotInfo must not be null, because initView dereferences it and its robot and modules
     * without checks; openRegion is only carried through to JCombinationBatchReservationActivity.
     */
    public static void launch(Context context, RobotInfo robotInfo,String openRegion) {
        Intent intent = new Intent(context, JCombinationAppoinmentListActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.putExtra("openRegion", openRegion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jappoinmentlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getTimeList because the request reads type, authCode, deviceId
        // and the adapter that initView sets up.
        super.onCreate(savedInstanceState);
        initView();
        CorrectTimeUtils.setCorrectTime();
        getTimeList();
        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        jappoinmentBroadCast = new JappoinmentBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.JAPPOINMENT);
        registerReceiver(jappoinmentBroadCast, filter);
    }

    /**
     * Sets the localized texts, reads the extras, derives type and the connection fields, builds
     * the adapter and the LoadDialog, and routes the adapter's on/off switch to submitTime.
     */
    private void initView() {
        initToolbar(tbTool);
        keep.setText(getStringValue("COM_Complete"));
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));
        tv_all_delete.setText(getStringValue("COM_Add"));
        tv_all_delete1.setText(getStringValue("COM_Add"));
        nothingMsgTV.setText(getStringValue("CL_OPN_AOT_YouHaveNotSetReservation"));
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the stored flag reports MainActivity as destroyed, it is launched again
                // before this screen finishes.
                if (YouRenPreferences.getIsDestroyMain(JCombinationAppoinmentListActivity.this)) {
                    MainActivity.launch(JCombinationAppoinmentListActivity.this);
                }
                finish();
            }
        });
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        openRegion = getIntent().getStringExtra("openRegion");
        // Only the exact string "1" gives type "1"; a null or any other radar value gives "0".
        // getRobot() and getModules() must be non-null here.
        if (robotInfo.getRobot().getModules().getRadar()!=null&&robotInfo.getRobot().getModules().getRadar().equals("1")){
            type = "1";
        }else{
            type = "0";
        }
        // IP and port are copied only when present; otherwise they stay null and each ControlBean
        // built later leaves them unset.
        if (robotInfo.getDeviceIp()!=null){
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort()!=null){
            devicePort = robotInfo.getDevicePort();
        }
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        // userId joined with deviceId forms the preference key under which each successful load
        // caches the AppointmentTime.
        userId = YouRenPreferences.getAccount(this).getUserId();
        JCombinationAppoinmnetAdapter = new JCombinationAppoinmnetAdapter(this, timeList, isShowDelete);
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeResources(R.color.tv_red);
        swipeLayout.setOnRefreshListener(this);
        // The adapter reports the row position and the new on/off state, and submitTime sends that
        // single change to the device.
        JCombinationAppoinmnetAdapter.setSaveSelectClick(new JCombinationAppoinmnetAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(View v, int position, boolean isValid) {
                submitTime(position, isValid);
            }
        });
    }

    /**
     * One handler for five views. The text of tv_all_delete doubles as the mode flag: it reads the
     * "COM_Add" string outside delete mode and "COM_DeleteAllRecord" inside it.
     */
    @OnClick({R.id.iv_delete,R.id.refreshL,R.id.keep, R.id.tv_all_delete,R.id.tv_all_delete1})
    public void onClick(View view) {
        switch (view.getId()) {
            // Enters delete mode: keep appears as the done button, the trash icon hides, and the
            // header button turns into delete-all.
            case R.id.iv_delete:
                isShowDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                break;
            // Leaves delete mode and restores the add label, undoing exactly what the iv_delete
            // case set.
            case R.id.keep:
                isShowDelete = false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setText(getStringValue("COM_Add"));
                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                break;
            // refreshL is the empty or failed panel; tapping it hides the panel and both header
            // controls, and the getTimeList callbacks decide what to show again.
            case R.id.refreshL:
                ll_refreshL.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.GONE);
                getTimeList();
                break;
            case R.id.tv_all_delete:
                // Compares the visible text with the localized "COM_Add" string, so the branch
                // follows the label set in the iv_delete and keep cases. The add path passes null
                // where the edit path in the receiver passes the chosen Orders.
                if (tv_all_delete.getText().equals(getStringValue("COM_Add"))) {
                    //前往新增页面
                    JCombinationBatchReservationActivity.launch(this,null, robotInfo,timeList,openRegion);
                    } else {
                    // Delete-all sends sign, the comma-joined signs of every loaded schedule.
                    showPopuWin(getStringValue("COM_ConfirmToDelete"), sign, true);//删除所有预约
                }
                break;
            // tv_all_delete1 is the add button shown with the empty panel, so it always opens the
            // add screen.
            case R.id.tv_all_delete1:
                JCombinationBatchReservationActivity.launch(this,null, robotInfo,timeList,openRegion);
                break;
        }
    }


    /**
     * Orders whose open is exactly "0" are skipped; any other value, null included, counts as
     * open. For orderIds 7 with open "1", 8 with open "0" and 9 with open null, openId becomes
     * "7,9".
     */
    public void getOpenId() {
        openId = "";
        for (Orders order : timeList) {
            if (order.getOpen() != null && order.getOpen().equals("0")) {
            } else {
                if (openId.equals("")) {
                    openId = order.getOrderId();
                } else {
                    openId = openId + "," + order.getOrderId();
                }
            }
        }
        if (openId!=null){
            YRLog.e("openId",openId);
        }
    }

    JappoinmentBroadCast jappoinmentBroadCast;

    /**
     * Dismissing the dialog here keeps a LoadDialog from outliving its activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        unregisterReceiver(jappoinmentBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reuses one SelectDialog and replaces its button listener on every call, so a confirm acts on
     * the sign and isAllDelete of the latest call only.
     */
    public void showPopuWin(String str, String sign, boolean isAllDelete) {
        if (mDeleteDialog==null){
            mDeleteDialog = new SelectDialog(JCombinationAppoinmentListActivity.this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(str);
        mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
        mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int tag) {
                switch (tag) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    // The delete request goes out first, but the view changes below happen at
                    // once, before the device replies.
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        deleteTime(sign);
                        // Delete-all leaves delete mode completely, while a single delete keeps
                        // keep visible and the trash icon hidden so the user can go on removing
                        // rows.
                        if (isAllDelete) {
                            isShowDelete = false;
                            keep.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_all_delete.setText(getStringValue("COM_Add"));
                            JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                        } else {
                            keep.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends command 200 with an empty Mschedule for radar robots, or 400 otherwise, to deviceId
     * with authCode and the optional IP and port. On success it rebuilds sign, caches the reply,
     * refills timeList and switches between the list and the empty panel; on failure it keeps any
     * rows already loaded.
     */
    public void getTimeList() {
        mRecyclerView.setAdapter(JCombinationAppoinmnetAdapter);
        // The dialog is shown only for a non-refresh load on a live activity. isRefresh is reset
        // here, so only the load it was set for skips the dialog.
        boolean wasRefresh = isRefresh;
        isRefresh = false;
        if (!ActivityUtils.isActivityDestroy(this) && !wasRefresh) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        YRLog.e("获取预约时间", "获取预约时间");
        ImRequestValue requestValue = new ImRequestValue();
        if (type.equals("1")){
            requestValue.setTransitCmd("200");
            requestValue.setMschedule("");
        }else{
            requestValue.setTransitCmd("400");
        }
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        if (deviceIp!=null){
            control.setDeviceIp(deviceIp);
        }
        if (devicePort!=null){
            control.setDevicePort(devicePort);
        }
        // Both callbacks touch views, so each first checks that the activity is still alive and
        // drops the reply otherwise.
        IMSocket.addSendQueue(requestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                if (!ActivityUtils.isActivityDestroy(JCombinationAppoinmentListActivity.this)) {
                    swipeLayout.setRefreshing(false);
                    dismissDialog();
                    AppointmentTime appointmentTime = data.getValue();
                    sign = "";
                    // Builds sign from every returned order, so three orders with signs "a", "b"
                    // and "c" give "a,b,c,".
                    if (data.getValue().getOrders() != null) {
                        for (int i = 0; i < data.getValue().getOrders().size(); i++) {
                            String id = data.getValue().getOrders().get(i).getSign()+",";
                            sign = sign+id;
                            YRLog.e("获取预约时间11111111111111111111111111111111111111111",sign);

                        }
                    }
                    // The reply is cached even when it has no orders, so the stored copy always
                    // matches the latest successful load.
                    YouRenPreferences.setAppointmentTime(JCombinationAppoinmentListActivity.this, appointmentTime, userId + deviceId);
                    // Cleared before branching so each outcome below starts from an empty list.
                    timeList.clear();
                    if (appointmentTime.getOrders() != null) {
                        YRLog.e("获取预约时间", "获取预约时间正确返回");
                        if (data.getValue().getOrders() != null && !data.getValue().getOrders().isEmpty()) {
                            if (data.getValue() != null && !data.getValue().equals("")) {
                                // While delete mode is on, shown by keep being visible, the trash
                                // icon stays hidden; otherwise it comes back.
                                if (keep.getVisibility()==View.VISIBLE){
                                    iv_delete.setVisibility(View.GONE);
                                }else{
                                    iv_delete.setVisibility(View.VISIBLE);
                                }
                                tv_all_delete1.setVisibility(View.GONE);
                                refreshL.setVisibility(View.GONE);
                                ll_refreshL.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    timeList.clear();
                                }
                                timeList.addAll(data.getValue().getOrders());
                                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                                // The list was checked non-empty above, so get(0) is in range.
                                YRLog.e("cleanRegions",data.getValue().getOrders().get(0).getCleanRegions());
                            } else {
                                timeList.clear();
                                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                                refreshL.setVisibility(View.VISIBLE);
                                ll_refreshL.setVisibility(View.VISIBLE);
                                iv_delete.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.GONE);
                                tv_all_delete1.setVisibility(View.VISIBLE);
                                keep.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty order list shows the no-reservation panel with
                            // tv_all_delete1 as the add button and hides every delete-mode
                            // control.
                            timeList.clear();
                            JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                            refreshL.setVisibility(View.VISIBLE);
                            ll_refreshL.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_all_delete.setVisibility(View.GONE);
                            tv_all_delete1.setVisibility(View.VISIBLE);
                            keep.setVisibility(View.GONE);
                        }
                    } else {
                        // Null orders get the same empty-panel layout as an empty list.
                        timeList.clear();
                        JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        tv_all_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(JCombinationAppoinmentListActivity.this)) {
                    // The header button stays only while rows exist, since add and delete-all are
                    // of no use on top of the empty panel.
                    tv_all_delete.setVisibility(timeList != null && timeList.size() > 0 ? View.VISIBLE : View.GONE);
                    if (timeList != null && timeList.size() > 0) {
                        refreshL.setVisibility(View.GONE);
                        ll_refreshL.setVisibility(View.GONE);
                        tv_all_delete1.setVisibility(View.GONE);
                    } else {
                        YRLog.e("获取预约时间","获取预约时间错误***");
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        keep.setVisibility(View.GONE);
                    }
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissDialog();
                    NotificationsUtil.newShow(JCombinationAppoinmentListActivity.this, getStringValue("CL_OPN_AOT_NetworkConnectFailed"));
                }
            }
        });
    }

    /**
     * Sends the same request as getTimeList and is used to reload after a delete. It differs in
     * its view handling: the non-empty branch leaves iv_delete alone, and a failure with rows
     * already loaded only hides refreshL, so the delete-mode state left by showPopuWin survives
     * the reload.
     */
    public void getTimeList1() {
        mRecyclerView.setAdapter(JCombinationAppoinmnetAdapter);
        boolean wasRefresh = isRefresh;
        isRefresh = false;
        if (!ActivityUtils.isActivityDestroy(this) && !wasRefresh) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        YRLog.e("获取预约时间", "获取预约时间");
        ImRequestValue requestValue = new ImRequestValue();
        if (type.equals("1")){
            requestValue.setTransitCmd("200");
            requestValue.setMschedule("");
        }else{
            requestValue.setTransitCmd("400");
        }
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        if (deviceIp!=null){
            control.setDeviceIp(deviceIp);
        }
        if (devicePort!=null){
            control.setDevicePort(devicePort);
        }
        IMSocket.addSendQueue(requestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                if (!ActivityUtils.isActivityDestroy(JCombinationAppoinmentListActivity.this)) {
                    swipeLayout.setRefreshing(false);
                    dismissDialog();
                    AppointmentTime appointmentTime = data.getValue();
                    sign = "";
                    if (data.getValue().getOrders() != null) {
                        for (int i = 0; i < data.getValue().getOrders().size(); i++) {
                            String id = data.getValue().getOrders().get(i).getSign()+",";
                            sign = sign+id;
                            YRLog.e("获取预约时间11111111111111111111111111111111111111111",sign);

                        }
                    }
                    YouRenPreferences.setAppointmentTime(JCombinationAppoinmentListActivity.this, appointmentTime, userId + deviceId);
                    timeList.clear();
                    if (appointmentTime.getOrders() != null) {
                        YRLog.e("获取预约时间", "获取预约时间正确返回");
                        if (data.getValue().getOrders() != null && !data.getValue().getOrders().isEmpty()) {
                            if (data.getValue() != null && !data.getValue().equals("")) {
                                refreshL.setVisibility(View.GONE);
                                ll_refreshL.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.VISIBLE);
                                tv_all_delete1.setVisibility(View.GONE);
                                if (page == 1) {
                                    timeList.clear();
                                }
                                timeList.addAll(data.getValue().getOrders());
                                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);

                            } else {
                                timeList.clear();
                                JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                                refreshL.setVisibility(View.VISIBLE);
                                ll_refreshL.setVisibility(View.VISIBLE);
                                tv_all_delete.setVisibility(View.GONE);
                                tv_all_delete1.setVisibility(View.VISIBLE);
                                keep.setVisibility(View.GONE);
                            }
                        } else {
                            timeList.clear();
                            JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                            refreshL.setVisibility(View.VISIBLE);
                            ll_refreshL.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_all_delete1.setVisibility(View.VISIBLE);
                            tv_all_delete.setVisibility(View.GONE);
                            keep.setVisibility(View.GONE);
                        }
                    } else {
                        timeList.clear();
                        JCombinationAppoinmnetAdapter.setData(timeList, isShowDelete);
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete.setVisibility(View.GONE);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        keep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(JCombinationAppoinmentListActivity.this)) {
                    if (timeList != null && timeList.size() > 0) {
                        refreshL.setVisibility(View.GONE);
                    } else {
                        YRLog.e("获取预约时间","获取预约时间错误***");
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        tv_all_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissDialog();
                    NotificationsUtil.newShow(JCombinationAppoinmentListActivity.this, getStringValue("CL_OPN_AOT_NetworkConnectFailed"));
                }
            }
        });
    }

    /**
     * Starts at 1; the success handlers clear timeList again when it equals 1 before adding the
     * orders.
     */
    int page = 1;
    int pageCount;


    /**
     * scheduleSign is either one row's sign from a type "1" broadcast or the joined sign list for
     * delete-all. Success is a result of "0": it toasts, clears sign and reloads through
     * getTimeList1; any other result shows the device message when there is one.
     */
    public  void deleteTime(String scheduleSign) {
        YRLog.e("选中的预约orderId", scheduleSign);
        ImRequestValue requestValue = new ImRequestValue();
        // Radar robots get command 204 with the sign set both on the request and on a Schedule
        // under del_mschedule; others get 404 with the sign in signs.
        if (type.equals("1")){
            requestValue.setTransitCmd("204");
            requestValue.setSign(scheduleSign);
            Schedule schedule = new Schedule();
            schedule.setSign(scheduleSign);
            requestValue.setDel_mschedule(schedule);
        }else{
            requestValue.setTransitCmd("404");
            requestValue.setSigns(scheduleSign);
        }

        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        if (deviceIp!=null){
            control.setDeviceIp(deviceIp);
        }
        if (devicePort!=null){
            control.setDevicePort(devicePort);
        }
        // Shown without the isShowing check used elsewhere; the callbacks dismiss it on both
        // success and error.
        dialog.show();
        IMSocket.addSendQueue(requestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                dismissDialog();
                if (data.getValue() != null && data.getValue().getResult() != null && data.getValue().getResult().equals("0")) {
                    BaseActivity.showToast(getStringValue("COM_OperateSuccesful"));
                    sign = "";
                    getTimeList1();
                } else if (data.getMsg() != null) {
                    BaseActivity.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                BaseActivity.showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Marks the load as a pull-to-refresh so getTimeList does not also show the blocking
        // LoadDialog while the swipe spinner is already visible. getTimeList resets the flag, so
        // later loads show the dialog again.
        isRefresh = true;
        getTimeList();
    }

    /**
     * Receives BoLoUtils.JAPPOINMENT broadcasts. The local variable type shadows the activity's
     * type field inside onReceive, so the field that picks command codes is left untouched.
     */
    public class JappoinmentBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            YRLog.e("预约广播", "预约广播");
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                YRLog.e("预约广播1", "预约广播1");
                // Uses a local sign, so the activity-wide sign used by delete-all is kept.
                String rowSign = intent.getStringExtra("sign");
                showPopuWin(getStringValue("CL_OPN_AOT_DeleteAllScheduleSetting"), rowSign, false);//删除列表
            } else if ("2".equals(type)) {
                //编辑
                int position = intent.getIntExtra("position", 0);
                // A missing position extra defaults to 0; out-of-range values are ignored, so with
                // three rows a position of 3 does nothing.
                if (position < 0 || position >= timeList.size()) {
                    return;
                }
                positions = position;
                Orders order = timeList.get(positions);
                YRLog.e("robotInforobotInfo", JSONObject.toJSONString(robotInfo));
                // Editing passes the chosen order together with the whole timeList, where the add
                // buttons pass null for the order.
                JCombinationBatchReservationActivity.launch(JCombinationAppoinmentListActivity.this,order, robotInfo,timeList,openRegion);
            } else if ("3".equals(type)) {
                getTimeList();
            }

        }
    }

    /**
     * Toggles one schedule on or off by sending its valid flag: "1" for on, "0" for off. position is
     * the adapter position and must be a valid index into timeList. The Orders entry is changed in
     * place, so the list shows the new state even if the request fails. Radar models send command
     * 202 with both an Mschedule copy and the order. Others send command 402 with the order only.
     */
    public void submitTime(int position, boolean isValid) {

        // Shown only if not already visible, so a toggle during a load does not show the same
        // dialog twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        ImRequestValue requestValue = new ImRequestValue();
        // For radar robots the order gets orderIds set from its own orderId, and an Mschedule
        // copies its sign, regions, time, fan, water tank, mode and new valid flag, so the device
        // receives the schedule in both forms.
        if (type.equals("1")){
            List<Orders> list = new ArrayList<>();
            Orders order = timeList.get(position);
            order.setOrderIds(timeList.get(position).getOrderId());
            if (isValid){
                order.setValid("1");
            }else{
                order.setValid("0");
            }
            list.add(timeList.get(position));
            Mschedule mschedule = new Mschedule();
            mschedule.setSign(timeList.get(position).getSign());
            mschedule.setCleanRegions(timeList.get(position).getCleanRegions());
            mschedule.setOrderIds(timeList.get(position).getOrderId());
            mschedule.setHour(timeList.get(position).getHour());
            mschedule.setMinute(timeList.get(position).getMinute());
            mschedule.setFan(timeList.get(position).getFan());
            mschedule.setWaterTank(timeList.get(position).getWaterTank());
            mschedule.setMode(timeList.get(position).getMode());
            if (isValid){
                mschedule.setValid("1");
            }else {
                mschedule.setValid("0");
            }
            List<Mschedule> mschedules = new ArrayList<>();
            mschedules.add(mschedule);
            requestValue.setTransitCmd("202");
            requestValue.setMschedule(mschedules);
            requestValue.setOrders(list);
        }else{
            // Non-radar robots receive only the changed order with its valid flag.
            List<Orders> list = new ArrayList<>();
            Orders order = timeList.get(position);
            if (isValid){
                order.setValid("1");
            }else{
                order.setValid("0");
            }
            list.add(timeList.get(position));
            requestValue.setTransitCmd("402");
            requestValue.setOrders(list);
        }

        // Unlike the other requests, the control fields come straight from robotInfo, and each is
        // set only when non-null.
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        if (robotInfo != null && robotInfo.getAuthCode() != null) {
            control.setAuthCode(robotInfo.getAuthCode());
        }
        if (robotInfo != null && robotInfo.getDeviceId() != null) {
            control.setTargetId(robotInfo.getDeviceId());
        }
        if (robotInfo != null && robotInfo.getDeviceIp() != null) {
            control.setDeviceIp(robotInfo.getDeviceIp());
        }
        if (robotInfo != null && robotInfo.getDevicePort() != null) {
            control.setDevicePort(robotInfo.getDevicePort());
        }
        IMSocket.addSendQueue(requestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> message) {
                dismissDialog();
                // Only a result of "0" counts as success; a reply without it shows its message if
                // present, and the row keeps the flag already set in timeList.
                if (message.getValue() != null && message.getValue().getResult() != null && message.getValue().getResult().equals("0")) {
                    BaseActivity.showToast(getStringValue("COM_OperateSuccesful"));
                    // Reloads with isRefresh set, so getTimeList skips the loading dialog that was
                    // just dismissed.
                    isRefresh = true;
                    getTimeList();
                } else if (message.getMsg() != null) {
                    BaseActivity.showToast(message.getMsg());
                }
            }

            // A transport failure shows the generic failure toast and does not reload, so the row
            // keeps the locally changed flag.
            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                BaseActivity.showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }


}
