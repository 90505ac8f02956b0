/*
 * Shows and edits the list of scheduled entries for one robot device, whose RobotInfo arrives as
 * the "robotInfo" extra set by launch. initMyView first fills timeList from the AppointmentTime
 * cached in preferences under userId+deviceId, or with seven closed placeholder entries. It then
 * calls getTimeList, which asks the device over IMSocket for the current list, caches the reply
 * and redraws the adapter. The iv_delete and keep views switch delete mode on and off, which
 * changes what tv_all_delete does. Deletions pass through showPopuWin's confirmation and then
 * deleteTime, which refetches on success. An UpdateBroadCast registered in initMyView and
 * unregistered in onDestroy lets other components trigger a refetch or a delete prompt.
 */
package com.dalritro.blap.module.deviceinfor.activity;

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

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.NewAppointmentListAdapter;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.bean.Schedule;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewAppoinmentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * True while delete mode is on; every updateListView call passes it so the adapter knows which
     * mode to draw.
     */
    boolean isDelete=false;
    /**
     * Backing list shared with the adapter. It is always refilled in place with clear plus
     * initTimeDate, so the adapter's reference to it stays valid.
     */
    List<Orders> timeList =new ArrayList<>();
    List<Orders> timeArr =new ArrayList<>();
    private String deviceId = "";
    private String authCode = "";
    private LoadDialog dialog;
    private IntentFilter intentFilter;
    private Disposable mNetworkToastDisposable;
    private SelectDialog mSelectDialog;
    private NetworkStatusReceiver networkChangeReceiver;
    boolean isGetTime=false;
    boolean isGetTimeDate=false;
    int getDateCount=0;
    private String deviceIp;
    private String devicePort;
    boolean isShow=false;
    private SelectDialog mDeleteDialog;
    String userId="";
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    NewAppointmentListAdapter newAppointmentListAdapter;
    RobotInfo robotInfo;
    /**
     * Comma-joined ids of the entries whose open flag is not "0"; getOpenId rebuilds it before the
     * batch screen is launched.
     */
    private String openId="";
    private String workStates="";
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Set by onRefresh so the next getTimeList skips the loading dialog, because the swipe spinner
     * is already showing; getTimeList resets it before sending.
     */
    private boolean isRefresh=false;
    /**
     * Comma-joined ids of every entry from the last successful fetch, with a trailing comma, for
     * example "1,2,0,". tv_all_delete uses it as the delete-all target.
     */
    String orDerId;
    UpdateBroadCast updateBroadCast;
    /**
     * "0" or "1" depending on funDefine; it is handed to the adapter and matches whether
     * tv_all_delete is shown.
     */
    String isAll="";
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.tv_all_delete1)
    TextView tv_all_delete1;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.ll_refreshL)
    LinearLayout ll_refreshL;

    @BindView(R.id.refreshL)
    LinearLayout refreshL;

    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;


    /**
     * initMyView reads the RobotInfo back and uses it without a null check, so callers must pass a
     * real instance.
     */
    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, NewAppoinmentListActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_appoinmentlist;
    }
    public  void initMyView() {
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));
        keep.setText(getStringValue("COM_Complete"));
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));

        tv_all_delete.setText(getStringValue("COM_Add"));
        tv_all_delete1.setText(getStringValue("COM_Add"));

        nothingMsgTV.setText(getStringValue("CL_OPN_AOT_YouHaveNotSetReservation"));

        dialog = new LoadDialog(this);
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(YouRenPreferences.getIsDestroyMain(NewAppoinmentListActivity.this)){
                    MainActivity.launch(NewAppoinmentListActivity.this);
                }
                finish();

            }
        });
        swipeLayout.setColorSchemeResources(R.color.tv_red);
        swipeLayout.setOnRefreshListener(this);
        userId=YouRenPreferences.getAccount(this).getUserId();
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        // A null funDefine, or one that is exactly "0", sets isAll to "0" and hides tv_all_delete;
        // any other single character sets "1" and shows it.
        if(robotInfo.getFunDefine()!=null){
            String d=robotInfo.getFunDefine();
            if(d.length()==1){
                if (d.equals("0")) {
                    isAll="0";
                    tv_all_delete.setVisibility(View.GONE);
                } else{
                    isAll="1";
                    tv_all_delete.setVisibility(View.VISIBLE);
                }
            }else {
                if (d.substring(0).equals(0)) {
                    isAll="0";
                    tv_all_delete.setVisibility(View.GONE);
                } else{
                    isAll="1";
                    tv_all_delete.setVisibility(View.VISIBLE);
                }
            }
        }else{
            isAll="0";
            tv_all_delete.setVisibility(View.GONE);
        }
        // deviceIp and devicePort stay null when RobotInfo has none. The requests below put them
        // on the ControlBean only when they are non-null.
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }
        deviceId=robotInfo.getDeviceId();
        authCode=robotInfo.getAuthCode();
        // The adapter receives this same timeList instance, which is why later refills keep it
        // cleared and appended rather than replaced.
        newAppointmentListAdapter = new NewAppointmentListAdapter(this, timeList, false, authCode, deviceId, deviceIp, devicePort, isAll);
        mRecyclerView.setAdapter(newAppointmentListAdapter);
        // 注册广播
        updateBroadCast = new UpdateBroadCast();
        // Only UPDATA_APPOINTMENT_TIME is listened for. onDestroy unregisters this same receiver
        // instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
        registerReceiver(updateBroadCast, filter);

        // The cache key is userId followed by deviceId, the same key getTimeList writes to. The
        // last fetched list therefore appears before the device answers.
        AppointmentTime appointmentTime = YouRenPreferences.getAppointmentTime(NewAppoinmentListActivity.this, userId+deviceId);
        timeList.clear();
        if(appointmentTime != null){
            if(appointmentTime.getOrders() != null){
                initTimeDate(appointmentTime);
                newAppointmentListAdapter.updateListView(timeList, isDelete);
            } else {
                //如果工作时间为null,设置为默认时间
                for (int i = 0; i < 7; i++) {
                    Orders orders = new Orders();
                    // Index 6 gets id "0", so the placeholder ids run "1" to "6" and then "0", the
                    // same order initTimeDate sorts into. Hour, minute and open all start as "0".
                    if (i == 6) {
                        orders.setOrderId("0");
                    } else {
                        orders.setOrderId("" + (i + 1));
                    }
                    orders.setHour("0");
                    orders.setMinute("0");
                    orders.setOpen("0");
                    timeList.add(orders);
                }
                newAppointmentListAdapter.updateListView(timeList, isDelete);
            }
        } else {
            //如果工作时间为null,设置为默认时间
            for (int i = 0; i < 7; i++) {
                Orders orders = new Orders();
                if (i == 6) {
                    orders.setOrderId("0");
                } else {
                    orders.setOrderId("" + (i + 1));
                }
                orders.setHour("0");
                orders.setMinute("0");
                orders.setOpen("0");
                timeList.add(orders);
            }
            newAppointmentListAdapter.updateListView(timeList, isDelete);
        }
        // Runs after the cached or default fill and replaces it once the device replies.
        getTimeList();
        CorrectTimeUtils.setCorrectTime();

    }

    /**
     * Sends a delete request for one id or a comma-joined list, set both inside a Schedule and
     * directly on the request. On result "0" it shows a success toast, clears the orDerId field
     * and refetches. Any other result shows the reply's msg if there is one, and a transport error
     * shows a failure toast; every path closes the loading dialog.
     */
    public void deleteTime(String orDerId) {

        YRLog.e("选中的预约orderId",orDerId);
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("117");
        Schedule sschedule = new Schedule();
        sschedule.setOrderIds(orDerId);
        imRequestValue.setDel_sschedule(sschedule);
        imRequestValue.setOrderIds(orDerId);

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();

        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp!=null){
            controlBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        if (dialog!=null){
            dialog.show();
        }
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> imMessage) {
                dismissDialog();
                // Success requires a value, a non-null result and a result equal to "0".
                if(imMessage.getValue()!=null && imMessage.getValue().getResult()!=null
                        && imMessage.getValue().getResult().equals("0")){
                    if (!ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this)) {
                        NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("COM_OperateSuccesful"));
                    }
                    // The parameter shadows the field, so this. is needed to clear the field.
                    // Until the refetch refills it, delete-all has no stale ids to resend.
                    NewAppoinmentListActivity.this.orDerId="";
                    getTimeList();
                }else{
                    if(imMessage.getMsg()!=null){
                        NotificationsUtil.newShow(NewAppoinmentListActivity.this, imMessage.getMsg());
                    }
                }
            }
            @Override
            public void onError(YRErrorCode yrErrorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this)) {
                    NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    /**
     * Type "1" refetches the list. Type "10" opens the delete prompt for the "orderId" extra as a
     * single delete (isDeleteAll false). Other types are ignored.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if(type.equals("1")){
                //收到后获取预约时间列表，更新界面
                YRLog.e("收到预约时间变动的通知","收到预约时间变动的通知");
                getTimeList();
            } else if(type.equals("10")){
                YRLog.e("预约广播1","预约广播1");
                String orderId = intent.getStringExtra("orderId");
                showPopuWin(getStringValue("CL_OPN_AOT_DeleteAllScheduleSetting"),orderId,false);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateBroadCast);
    }

    @OnClick({R.id.refreshL,R.id.keep, R.id.iv_delete,R.id.tv_all_delete,R.id.tv_all_delete1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Entering delete mode shows keep, hides iv_delete and relabels tv_all_delete as
                // delete-all. The keep case undoes all three.
                isDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
                newAppointmentListAdapter.updateListView(timeList, isDelete);
                break;
            case R.id.keep:
                isDelete = false;
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setText(getStringValue("COM_Add"));
                keep.setVisibility(View.GONE);
                newAppointmentListAdapter.updateListView(timeList, isDelete);
                break;
            case R.id.refreshL:
                getTimeList();
                break;
            case R.id.tv_all_delete1:
                // getOpenId must run first because launch reads the openId field it fills.
                getOpenId();
                NewBatchReservationActivity.launch(this,"1", openId, "", "", authCode, deviceId,deviceIp,devicePort);
                break;
            case R.id.tv_all_delete:
                // The branch depends on the label's current text, which is set in the iv_delete
                // and keep cases and after a confirmed delete-all. Matching COM_Add opens the
                // batch screen; any other text asks to delete all ids in orDerId.
                if (tv_all_delete.getText().equals(getStringValue("COM_Add"))) {
                    getOpenId();
                    NewBatchReservationActivity.launch(this,"1", openId, "", "", authCode, deviceId,deviceIp,devicePort);
                } else {
                    showPopuWin(getStringValue("COM_ConfirmToDelete"),orDerId,true);
                }
                break;
        }
    }

    /**
     * Entries whose open flag equals "0" are skipped, while entries with a null flag are included.
     * For example, ids 1, 2 and 0 with flags "1", "0" and "1" give "1,0". If no entry qualifies,
     * openId stays "".
     */
    public void getOpenId() {
        openId = "";
        for(Orders orders : timeList){
            if(orders.getOpen()!=null && orders.getOpen().equals("0")){
                continue;
            }
            if (openId.equals("")) {
                openId = orders.getOrderId();

            } else {
                openId = openId + "," + orders.getOrderId();
            }

        }
        if(openId!=null){
            YRLog.e("openId",openId);
        }

    }

    /**
     * Requests the current list from the device. While the activity is alive, a reply stops the
     * spinner, closes the dialog, caches the value under userId+deviceId and refills timeList. A
     * reply with orders also rebuilds orDerId; one without orders hides iv_delete, tv_all_delete
     * and keep. A transport error stops the spinner and shows a network-failure toast.
     */
    public void   getTimeList() {
        YRLog.e("获取预约时间","获取预约时间");
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("113");
        imRequestValue.setSschedule("");

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp!=null){
            controlBean.setDeviceIp(deviceIp);
        }
        if (devicePort!=null){
            controlBean.setDevicePort(devicePort);
        }



        // The dialog is shown only when this is not a swipe refresh and it is not already open, so
        // overlapping calls do not stack dialogs.
        if(!isRefresh){
            if(dialog!=null){
                if(!dialog.isShowing()){
                    dialog.show();
                }
            }
        }
        // Resetting before the send limits the flag to this one call.
        isRefresh=false;
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {

            @Override
            public void onSuccess(ImMessage<AppointmentTime> imMessage) {
                if (!ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this)) {

                    swipeLayout.setRefreshing(false);
                    dismissDialog();

                    AppointmentTime appointmentTime = imMessage.getValue();
                    // The reply is stored before it is checked.
                    YouRenPreferences.setAppointmentTime(NewAppoinmentListActivity.this,appointmentTime,userId+deviceId);
                    timeList.clear();
                    if(appointmentTime != null && appointmentTime.getOrders() != null){
                        initTimeDate(appointmentTime);
                        YRLog.e("获取预约时间","获取预约时间正确返回");
                        orDerId="";
                        // For example, orders with ids 1, 3 and 0 give "1,3,0,".
                        for(int i=0;i<imMessage.getValue().getOrders().size();i++){
                            String order = imMessage.getValue().getOrders().get(i).getOrderId() + ",";
                            orDerId=orDerId+order;
                        }
                        YRLog.e("orDerIdorDerId",orDerId);

                        isGetTimeDate=true;
                        newAppointmentListAdapter.updateListView(timeList, isDelete);

                    }else {
                        newAppointmentListAdapter.updateListView(timeList, isDelete);
                        iv_delete.setVisibility(View.GONE);
                        tv_all_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                if (!ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this)) {
                    if(swipeLayout!=null){
                        swipeLayout.setRefreshing(false);
                    }
                    YRLog.e("获取预约时间","获取预约时间错误***");

                    getDateCount++;
                    dismissDialog();
                    NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("CL_OPN_AOT_NetworkConnectFailed"));

                }
            }
        });
    }
    @Override
    public void onRefresh() {
        isRefresh=true;
        getTimeList();

    }

    /**
     * One SelectDialog is created and reused. Its text and listener are reset on each call so the
     * listener captures the current orDerId and isDeleteAll. Confirm dismisses the dialog and
     * calls deleteTime. For delete-all it then leaves delete mode; for a single delete it keeps
     * keep visible and iv_delete hidden.
     */
    public void showPopuWin(String msg,String orDerId,boolean isDeleteAll) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(msg);
        mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
        mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int checkedId) {
                switch (checkedId) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        deleteTime(orDerId);
                        if(isDeleteAll){
                            isDelete = false;
                            keep.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_all_delete.setText(getStringValue("COM_Add"));
                            newAppointmentListAdapter.updateListView(timeList, isDelete);
                        }else{
                            keep.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Seven passes append the orders in id order "1" to "6" and then "0". Entries with any other
     * id are dropped, and duplicate ids are kept in arrival order.
     */
    public void initTimeDate(AppointmentTime appointmentTime) {
        getOrders(appointmentTime,"1");
        getOrders(appointmentTime,"2");
        getOrders(appointmentTime,"3");
        getOrders(appointmentTime,"4");
        getOrders(appointmentTime,"5");
        getOrders(appointmentTime,"6");
        getOrders(appointmentTime,"0");
    }

    /**
     * Appends to timeList without clearing it, so callers clear the list first.
     */
    public void getOrders(AppointmentTime appointmentTime,String Id){
        for(Orders orders : appointmentTime.getOrders()){
            if(orders.getOrderId().equals(Id)){
                timeList.add(orders);
            }
        }
    }

    /**
     * Null-guarded because several callbacks call it.
     */
    public void dismissDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
