/*
 * Shows one device's list of reservation orders and lets the user add, edit and delete them. The
 * list is fetched with socket command "200", copied into timeList (the same list the adapter
 * holds) and cached in preferences, while the order signs are joined into sign for delete-all.
 * Deletions send command "204" with one or all signs and, on success, fetch the list again. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy turns row events into a
 * single delete, an edit launch or a reload. initView must run before the first fetch, because it
 * reads the intent extras and builds the adapter and loading dialog that the fetch uses.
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

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.JAppoinmnetAdapter;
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
 * Two fetch paths share one set of view toggles. getTimeList is used on first load, on the retry
 * panel and on broadcast type "3". getTimeList1 is used after pull-to-refresh and after a
 * successful delete.
 */
public class JAppoinmentListActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.ll_refreshL)
    LinearLayout ll_refreshL;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.tv_all_delete1)
    TextView tv_all_delete1;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;//无任何预约时显示的文字
    /**
     * Both are optional; each is copied into a request bean only when non-null.
     */
    private String deviceIp, devicePort;
    /**
     * mDeleteDialog is created on first use and reused for every later delete confirmation.
     */
    private SelectDialog mSelectDialog, mDeleteDialog;
    /**
     * Marks delete mode; it is passed to the adapter on every setData call, so toggling it takes
     * effect only on the next setData.
     */
    private boolean isShowDelete = false;
    String deviceId;
    String userId;
    Dialog dialog;
    JAppoinmnetAdapter jAppoinmnetAdapter;
    /**
     * Comma-joined order ids rebuilt by getOpenId just before each JBatchReservationActivity
     * launch.
     */
    String openId = "";
    /**
     * Holds the sign of every fetched order, each followed by a comma, and is the argument for
     * delete-all; e.g. signs "a" and "b" give "a,b,".
     */
    String sign;
    String authCode;
    String cleanId;
    JappoinmentBroadCast jappoinmentBroadCast;
    int pageCount;
    /**
     * Reset to 1 on pull-to-refresh; while it is 1, a successful fetch stops the swipe spinner.
     */
    int page = 1;

    /**
     * The extra keys must match those read in initView; deviceIp and devicePort may be null.
     */
    public static void launch(Context context, String deviceId, String auth, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, JAppoinmentListActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", auth);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jappoinmentlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs before the first fetch is queued; only the call order is visible here.
        CorrectTimeUtils.setCorrectTime();
        getTimeList();
        jappoinmentBroadCast = new JappoinmentBroadCast();
        IntentFilter jappoinmentFilter = new IntentFilter();
        jappoinmentFilter.addAction(BoLoUtils.JAPPOINMENT);
        // Registered after the first fetch is queued, so a broadcast can arrive while that fetch
        // is still pending.
        registerReceiver(jappoinmentBroadCast, jappoinmentFilter);
    }

    /**
     * This single list instance is handed to the adapter and is only cleared and refilled in
     * place, never reassigned, so the adapter's reference stays current.
     */
    List<Orders> timeList = new ArrayList<>();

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
                // Starts MainActivity first when the preference reports it destroyed, then
                // finishes this screen in either case.
                if (YouRenPreferences.getIsDestroyMain(JAppoinmentListActivity.this)) {
                    MainActivity.launch(JAppoinmentListActivity.this);
                }
                finish();
            }
        });
        // The fetch and delete requests depend on these values, so they must be read before
        // getTimeList runs.
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        deviceIp = getIntent().getStringExtra("deviceIp");
        devicePort = getIntent().getStringExtra("devicePort");
        // userId plus deviceId forms the key under which each fetched AppointmentTime is cached.
        userId = YouRenPreferences.getAccount(JAppoinmentListActivity.this).getUserId();

        // At this point timeList is empty and delete mode is off.
        jAppoinmnetAdapter = new JAppoinmnetAdapter(this, timeList, isShowDelete);
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed 1000 ms. isRefresh is set so getTimeList1 skips the
                // loading dialog, because the swipe spinner already shows progress. page is set to
                // 1 so that its success handler stops the spinner.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        page = 1;
                        getTimeList1();
                    }
                }, 1000);
                // Runs at once when the swipe starts, not after the delay.
                mRecyclerView.setLoadMoreFinish();
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.keep, R.id.tv_all_delete, R.id.refreshL, R.id.tv_all_delete1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Enters delete mode: keep replaces the delete icon, tv_all_delete is relabelled
                // to delete-all, and the adapter redraws with isShowDelete on.
                isShowDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                //全部删除
                tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
                jAppoinmnetAdapter.setData(timeList, isShowDelete);
                break;
            case R.id.keep:
                // Leaves delete mode and reverses every change made by the iv_delete case.
                isShowDelete = false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setText(getStringValue("COM_Add"));
                jAppoinmnetAdapter.setData(timeList, isShowDelete);

                break;
            case R.id.refreshL:
                // Retry after an empty or failed fetch: the panel and buttons are hidden, and
                // getTimeList reshows them to match the response. The loading dialog appears
                // because isRefresh is false.
                ll_refreshL.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.GONE);
                getTimeList();
                break;
            case R.id.tv_all_delete:
                // The label of tv_all_delete doubles as the mode flag. It is compared against the
                // COM_Add string, so its text must stay in step with the setText calls in
                // initView, the click cases and showPopuWin.
                if (tv_all_delete.getText().equals(getStringValue("COM_Add"))) {
                    // getOpenId must run before the launch so openId reflects the current list.
                    // Empty sign, hour, minute and orderIds are passed here, unlike the edit path
                    // in the receiver.
                    getOpenId();
                    JBatchReservationActivity.launch(JAppoinmentListActivity.this, authCode, deviceId, deviceIp, devicePort, openId, "", "", "","");
                } else {
                    //全部删除
                    showPopuWin(getStringValue("COM_ConfirmToDelete"), sign, true);
                }
                break;
            // Shown only while the list is empty or failed to load; it always opens the add
            // screen.
            case R.id.tv_all_delete1:
                getOpenId();
                JBatchReservationActivity.launch(JAppoinmentListActivity.this, authCode, deviceId, deviceIp, devicePort, openId, "", "", "","");
                break;
        }
    }

    /**
     * Keeps every order whose open is null or anything other than "0", joined with commas in list
     * order; e.g. A open "1", B open "0", C open null give "A,C".
     */
    public void getOpenId() {
        openId = "";
        for (Orders orders : timeList) {
            if (orders.getOpen() == null || !orders.getOpen().equals("0")) {
                if (openId.equals("")) {
                    openId = orders.getOrderId();
                } else {
                    openId = openId + "," + orders.getOrderId();
                }
            }
        }
        if (openId != null) {
            YRLog.e("openId", openId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the window.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Matches the registration in onCreate.
        unregisterReceiver(jappoinmentBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 删除确认对话框，确认后删除定时
     */
    public void showPopuWin(String str, final String sign, final boolean isDeleteAll) {
        // Each call sets a new click listener, so the dialog acts on the sign and isDeleteAll of
        // the latest call.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(str);
        mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
        mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {
                switch (buttonIndex) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        //点击取消
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        //点击确定，删除定时

                        deleteTime(sign);
                        // The UI changes run right after deleteTime queues its request, without
                        // waiting for the result. Delete-all leaves delete mode, while a single
                        // delete keeps it so further rows can be removed.
                        if (isDeleteAll) {
                            isShowDelete = false;
                            keep.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_all_delete.setText(getStringValue("COM_Add"));
                            jAppoinmnetAdapter.setData(timeList, isShowDelete);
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
     * One-shot flag: each fetch reads it and clears it, so only the next fetch skips the loading
     * dialog.
     */
    private boolean isRefresh = false;

    //获取设备的预约定时列表
    public void getTimeList() {

        // The adapter is set again on every fetch; it is the same instance each time.
        mRecyclerView.setAdapter(jAppoinmnetAdapter);
        YRLog.e("mapDetailInfo.getPushType()", "获取预约时间");
        // The value is copied before clearing so that a flag set by pull-to-refresh suppresses the
        // dialog once only.
        boolean wasRefresh = isRefresh;
        isRefresh = false;
        if (!wasRefresh) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        YRLog.e("获取预约时间", "获取预约时间");
        ImRequestValue requestValue = new ImRequestValue();
        // Command "200" requests the device's reservation list; deleteTime uses "204" on the same
        // queue.
        requestValue.setTransitCmd("200");
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        if (deviceIp != null) {
            bean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            bean.setDevicePort(devicePort);
        }
        IMSocket.addSendQueue(requestValue, bean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> response) {
                // The callback arrives asynchronously, so views are touched only while the
                // activity still exists.
                if (!ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    if (page == 1) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissDialog();
                    final AppointmentTime value = response.getValue();
                    // sign is rebuilt from scratch on every successful response, so it never holds
                    // signs from an earlier list.
                    sign = "";
                    if (response.getValue().getOrders() != null) {
                        for (int i = 0; i < response.getValue().getOrders().size(); i++) {
                            sign = (sign + response.getValue().getOrders().get(i).getSign() + ",");
                            YRLog.e("获取预约时间11111111111111111111111111111111111111111", sign);
                        }
                    }
                    // The response is cached before any check of its orders, so an empty result
                    // also replaces the cached value.
                    YouRenPreferences.setAppointmentTime(JAppoinmentListActivity.this, value, userId + deviceId);
                    // Clearing before refilling keeps repeated fetches from appending duplicate
                    // rows.
                    timeList.clear();
                    if (value.getOrders() != null) {
                        YRLog.e("获取预约时间", "获取预约时间正确返回");
                        if (response.getValue().getOrders() != null && !response.getValue().getOrders().isEmpty()) {
                            if (response.getValue() != null && !response.getValue().equals("")) {
                                // Populated state: the delete icon and tv_all_delete are shown,
                                // while the retry panel and tv_all_delete1 are hidden. keep is
                                // hidden here regardless of isShowDelete.
                                iv_delete.setVisibility(View.VISIBLE);
                                refreshL.setVisibility(View.GONE);
                                ll_refreshL.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.VISIBLE);
                                tv_all_delete1.setVisibility(View.GONE);
                                if (page == 1) {
                                    timeList.clear();
                                }
                                keep.setVisibility(View.GONE);
                                timeList.addAll(response.getValue().getOrders());//获取到了预约时间
                                jAppoinmnetAdapter.setData(timeList, isShowDelete);
                            } else {//获取数据为空，此设备无预约时间
                                timeList.clear();
                                jAppoinmnetAdapter.setData(timeList, isShowDelete);
                                refreshL.setVisibility(View.VISIBLE);
                                ll_refreshL.setVisibility(View.VISIBLE);
                                tv_all_delete1.setVisibility(View.VISIBLE);
                                iv_delete.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.GONE);
                                keep.setVisibility(View.GONE);
                            }
                        } else {//获取数据为空，此设备无预约时间
                            // Empty state, used when orders are empty or null. The adapter is
                            // emptied and the retry panel and add button tv_all_delete1 are shown.
                            timeList.clear();
                            jAppoinmnetAdapter.setData(timeList, isShowDelete);
                            refreshL.setVisibility(View.VISIBLE);
                            ll_refreshL.setVisibility(View.VISIBLE);
                            tv_all_delete1.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_all_delete.setVisibility(View.GONE);
                            keep.setVisibility(View.GONE);
                        }
                    } else {//获取数据为空，此设备无预约时间
                        timeList.clear();
                        jAppoinmnetAdapter.setData(timeList, isShowDelete);
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        tv_all_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On failure the rows already shown are kept. The retry panel appears only when
                // timeList is empty, and tv_all_delete is made visible in both cases.
                if (!ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    tv_all_delete.setVisibility(View.VISIBLE);
                    if (timeList != null && timeList.size() > 0) {
                        refreshL.setVisibility(View.GONE);
                        ll_refreshL.setVisibility(View.GONE);
                        tv_all_delete1.setVisibility(View.GONE);
                    } else {
                        YRLog.e("获取预约时间", "获取预约时间错误***");
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete1.setVisibility(View.VISIBLE);
                        keep.setVisibility(View.GONE);
                    }
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissDialog();
                    //获取预约时间失败
                    NotificationsUtil.newShow(JAppoinmentListActivity.this, getStringValue("CL_OPN_AOT_NetworkConnectFailed"));
                }
            }
        });
    }

    /**
     * Sends the same request as getTimeList but treats the views differently. The delete icon
     * stays hidden while delete mode is on, and keep is not touched in the populated branch, so
     * delete mode survives the reload. On error the retry panel is shown even if rows remain.
     */
    public void getTimeList1() {
        mRecyclerView.setAdapter(jAppoinmnetAdapter);

        boolean wasRefresh = isRefresh;
        isRefresh = false;
        if (!wasRefresh) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        YRLog.e("获取预约时间", "获取预约时间");
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd("200");
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        if (deviceIp != null) {
            bean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            bean.setDevicePort(devicePort);
        }
        IMSocket.addSendQueue(requestValue, bean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> response) {
                if (!ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    if (page == 1) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissDialog();
                    AppointmentTime value = response.getValue();
                    sign = "";
                    if (response.getValue().getOrders() != null) {
                        for (int i = 0; i < response.getValue().getOrders().size(); i++) {
                            sign = (sign + response.getValue().getOrders().get(i).getSign() + ",");
                            YRLog.e("获取预约时间11111111111111111111111111111111111111111", sign);
                        }
                    }
                    YouRenPreferences.setAppointmentTime(JAppoinmentListActivity.this, value, userId + deviceId);
                    timeList.clear();
                    if (value.getOrders() != null) {
                        YRLog.e("获取预约时间", "获取预约时间正确返回");
                        if (response.getValue().getOrders() != null && !response.getValue().getOrders().isEmpty()) {
                            if (response.getValue() != null && !response.getValue().equals("")) {
                                // Keeps the delete icon hidden while isShowDelete is on, because
                                // keep is the visible control in that mode.
                                iv_delete.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
                                tv_all_delete1.setVisibility(View.GONE);
                                refreshL.setVisibility(View.GONE);
                                ll_refreshL.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    timeList.clear();
                                }
                                timeList.addAll(response.getValue().getOrders());//获取到了预约时间
                                jAppoinmnetAdapter.setData(timeList, isShowDelete);
                            } else {//获取数据为空，此设备无预约时间
                                timeList.clear();
                                jAppoinmnetAdapter.setData(timeList, isShowDelete);
                                refreshL.setVisibility(View.VISIBLE);
                                ll_refreshL.setVisibility(View.VISIBLE);
                                tv_all_delete.setVisibility(View.GONE);
                                keep.setVisibility(View.GONE);
                            }
                        } else {//获取数据为空，此设备无预约时间
                            timeList.clear();
                            jAppoinmnetAdapter.setData(timeList, isShowDelete);
                            refreshL.setVisibility(View.VISIBLE);
                            ll_refreshL.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_all_delete.setVisibility(View.GONE);
                            keep.setVisibility(View.GONE);
                        }
                    } else {//获取数据为空，此设备无预约时间
                        timeList.clear();
                        jAppoinmnetAdapter.setData(timeList, isShowDelete);
                        refreshL.setVisibility(View.VISIBLE);
                        ll_refreshL.setVisibility(View.VISIBLE);
                        tv_all_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    YRLog.e("获取预约时间", "获取预约时间错误***");
                    dismissDialog();
                    // Unlike getTimeList, the retry panel is shown here whether or not timeList
                    // still holds rows, and timeList itself is not cleared.
                    refreshL.setVisibility(View.VISIBLE);
                    ll_refreshL.setVisibility(View.VISIBLE);
                    tv_all_delete.setVisibility(View.GONE);
                    keep.setVisibility(View.GONE);
                    //获取预约时间失败
                    NotificationsUtil.newShow(JAppoinmentListActivity.this, getStringValue("CL_OPN_AOT_NetworkConnectFailed"));
                }
            }
        });
    }

    //删除预约时间，删除后，要重新获取预约时间，通知界面刷新
    //sign是预约的标识
    public void deleteTime(String sign) {
        YRLog.e("选中的预约orderId", sign);
        ImRequestValue requestValue = new ImRequestValue();
        // Command "204" removes the orders named by sign, which is either one row's sign or the
        // comma-joined list held in the sign field.
        requestValue.setTransitCmd("204");
        requestValue.setSign(sign);
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        if (deviceIp != null) {
            bean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            bean.setDevicePort(devicePort);
        }
        // The dialog is shown directly here; isRefresh is not consulted.
        dialog.show();
        IMSocket.addSendQueue(requestValue, bean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> response) {
                if (ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    return;
                }
                dismissDialog();
                // Success is accepted only when the result equals "0"; any other result shows the
                // server message when one is present.
                if (response.getValue() != null && response.getValue().getResult() != null &&
                        response.getValue().getResult().equals("0")) {
                    showToast(getStringValue("COM_OperateSuccesful"));
                    // The parameter shadows the field, so the qualified name is needed to clear
                    // the field. getTimeList1 then rebuilds it, and because isRefresh is false it
                    // shows the loading dialog.
                    JAppoinmentListActivity.this.sign = "";
                    //重新获取预约时间
                    getTimeList1();
                } else {
                    if (response.getMsg() != null) {
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (ActivityUtils.isActivityDestroy(JAppoinmentListActivity.this)) {
                    return;
                }
                dismissDialog();
                showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * An inner, non-static receiver, so it can call the activity's methods and read its fields.
     * The "type" extra selects the action: "1" confirms a single delete, "2" opens the edit screen
     * for one row, and "3" reloads the list.
     */
    public class JappoinmentBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            YRLog.e("预约广播", "预约广播");
            String optionType = intent.getStringExtra("type");
            if (optionType.equals("1")) {
                YRLog.e("预约广播1", "预约广播1");
                // Uses a local sign, so the activity-wide sign used by delete-all is kept.
                String rowSign = intent.getStringExtra("sign");
                // Passing false keeps delete mode active after the confirmation.
                showPopuWin(getStringValue("CL_OPN_AOT_DeleteAllScheduleSetting"), rowSign, false);
            } else if (optionType.equals("2")) {
                YRLog.e("预约广播1", "预约广播1");
                String rowSign = intent.getStringExtra("sign");
                String minute = intent.getStringExtra("minute");
                String hour = intent.getStringExtra("hour");
                String orderIds = intent.getStringExtra("orderIds");
                YRLog.e("minute222222", minute);
                YRLog.e("hour22222", hour);
                // openId is rebuilt from the current list and passed along with the row's sign,
                // hour, minute and orderIds.
                getOpenId();
                JBatchReservationActivity.launch(JAppoinmentListActivity.this, authCode, deviceId, deviceIp, devicePort, JAppoinmentListActivity.this.openId, rowSign, hour, minute, orderIds);
            } else if (optionType.equals("3")) {
                YRLog.e("mapDetailInfo.getPushType()", "aaa");
                // Uses getTimeList, so the loading dialog is shown unless a pull-to-refresh has
                // set isRefresh.
                getTimeList();
            }
        }
    }
}
