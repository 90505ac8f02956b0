/*
 * Lets the user pick an hour and minute on two wheels to create or change one scheduled time for a
 * device, and lets them delete that entry. onCreate fills the wheels with "00".."23" and
 * "00".."59" first, and then initMyView selects the starting positions, either from the
 * "hour"/"minute" extras or from the current clock. onItemSelected keeps startHour and startMin in
 * step with the wheels. Save sends command 115 through IMSocket's send queue, and Delete first
 * asks for confirmation and then sends command 117. Both use the same reply handling: a result of
 * "0" broadcasts BoLoUtils.UPDATA_APPOINTMENT_TIME and closes the screen, while anything else
 * keeps the screen open.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.bean.Schedule;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewAppointmentTimeActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;
    /**
     * Read from the "type" extra; it is compared with "2" in initMyView to decide whether the
     * delete button is shown.
     */
    String type = "1";

    String orderId = "";
    private String authCode = "";
    private String deviceId = "";

    /**
     * Hold the hour and minute exactly as they are sent in the requests; the wheels replace them
     * with their item text, such as "07".
     */
    String startHour = "00";
    String startMin = "00";
    /**
     * Item lists for the wheels, where the text at index i is i padded to two digits, so an item's
     * position equals its numeric value.
     */
    List<String> minData = new ArrayList<>();
    List<String> hourData = new ArrayList<>();
    private final int MAX_TEXT_SIZE = 18;  //最大字体
    private final int MIN_TEXT_SIZE = 16;  //最小字体

    private int nowHourId = 0;
    private int nowMinuteId = 0;
    private LoadDialog dialog;
    private SelectDialog mDeleteDialog;
    private String deviceIp;
    private String devicePort;
    String isAll ="";

    /**
     * Sets no "hour", "minute" or "isAll" extra, so the wheels open at the current time.
     */
    public static void launch(Context context, String type, String title, String orderId, String authCode, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, NewAppointmentTimeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        // The flag allows the context passed in to be a non-Activity context, which Android
        // requires for starting an activity outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the entry's stored hour and minute, and isAll, which can hide the delete button.
     */
    public static void launch(Context context, String type, String title, String orderId, String startHour, String startMin, String authCode, String deviceId, String deviceIp, String devicePort, String isAll) {
        Intent intent = new Intent(context, NewAppointmentTimeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("isAll", isAll);
        intent.putExtra("orderId", orderId);
        intent.putExtra("hour", startHour);
        intent.putExtra("minute", startMin);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        isAll = getIntent().getStringExtra("isAll");
        // The wheel data must be set before initMyView, because setSelectedItemPosition there
        // indexes into these lists.
        initHour();
        initeMinute();
        initMyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_appointment_time;
    }


    public void initMyView() {
        initToolbar(tbTool);
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tbTool.setCenterTitle(title);
        tv_submit.setText(getStringValue("COM_Save"));
        tv_delete.setText(getStringValue("COM_Delete"));
        dialog = new LoadDialog(this);
        orderId = intent.getStringExtra("orderId");
        authCode = intent.getStringExtra("authCode");
        deviceId = intent.getStringExtra("deviceId");
        deviceIp = intent.getStringExtra("deviceIp");
        devicePort = intent.getStringExtra("devicePort");
        startHour = intent.getStringExtra("hour");
        startMin = intent.getStringExtra("minute");
        // The current time is used only when no hour or minute extra was given.
        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMunit = c.get(Calendar.MINUTE);

        // Parsing and re-formatting pads the value to two digits, e.g. "7" gives nowHourId 7 and
        // startHour "07", and "15" stays "15".
        if (startHour != null && !startHour.isEmpty()) {
            nowHourId = Integer.parseInt(startHour);
            if (nowHourId < 10) {
                startHour = "0" + nowHourId;
            } else {
                startHour = nowHourId + "";
            }

        } else {
            startHour = nowHour < 10 ? "0" + nowHour : nowHour + "";
        }
        if (startMin != null && !startMin.isEmpty()) {
            nowMinuteId = Integer.parseInt(startMin);
            if (nowMinuteId < 10) {
                startMin = "0" + nowMinuteId;
            } else {
                startMin = nowMinuteId + "";
            }
        } else {
            startMin = nowMunit < 10 ? "0" + nowMunit : nowMunit + "";
        }

        // Because wheel item i is i padded, the parsed value is also its position, e.g. "09"
        // selects position 9.
        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
        // Delete is visible only when type is "2" and isAll is not "1"; every other combination
        // hides it.
        if (type.equals("2")) {
            if(isAll.equals("1")){
                tv_delete.setVisibility(View.GONE);
            }else{
                tv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            tv_delete.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.tv_submit, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitTime();
                break;
            case R.id.tv_delete:
                showPopuWin();
                break;
            default:
        }
    }

    /**
     * Sends the selected time to the device. Hour, minute and orderId go both into a nested
     * Schedule and into top-level request fields. The device is addressed by authCode and
     * deviceId, and IP and port are added only when they are non-null. The loading dialog stays up
     * until one of the callbacks dismisses it.
     */
    public void submitTime() {
        YRLog.e("选中的预约orderId", orderId);
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd("115");
        Schedule su_schedule = new Schedule();
        su_schedule.setHour(startHour);
        su_schedule.setMinute(startMin);
        su_schedule.setOrderId(orderId);
        requestValue.setOne_sschedule(su_schedule);
        requestValue.setOrderId(orderId);
        requestValue.setHour(startHour);
        requestValue.setMinute(startMin);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp != null) {
            controlBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        dialog.show();
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> value) {
                dismissDialog();
                // Only a result of "0" counts as success. On any other result the server message
                // is shown if there is one, and the screen stays open so the user can try again.
                if (value.getValue() != null && value.getValue().getResult() != null && value.getValue().getResult().equals("0")) {
                    showToast(getStringValue("COM_OperateSuccesful"));
                    Intent intent = new Intent();
                    // The broadcast tells any registered receiver that the schedule changed, and
                    // finish then returns to the previous screen.
                    intent.putExtra("type", "1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(intent);
                    finish();
                } else {
                    if (value.getMsg()!=null){
                        showToast(value.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                dismissDialog();
                showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * Same flow as submitTime, but with command 117. Here orderId is placed in the top-level field
     * and in the Schedule's orderIds rather than its orderId.
     */
    public void deleteTime() {
        YRLog.e("选中的预约orderId", orderId);
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd("117");
        requestValue.setOrderId(orderId);
        Schedule su_schedule = new Schedule();
        su_schedule.setOrderIds(orderId);
        requestValue.setDelone_sschedule(su_schedule);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp != null) {
            controlBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        dialog.show();
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> value) {
                dismissDialog();
                if (value.getValue() != null && value.getValue().getResult() != null && value.getValue().getResult().equals("0")) {
                    showToast(getStringValue("COM_OperateSuccesful"));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(intent);
                    finish();
                } else {
                    if (value.getMsg()!=null){
                        showToast(value.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                dismissDialog();
                showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes any callback that arrives after destruction skip
        // dismissDialog's work instead of touching the cancelled dialog.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 初始化分钟数据
     */
    private void initeMinute() {
        // Records the current minute's index in nowMinuteId; initMyView reassigns it when a minute
        // extra is present, and the wheel position itself is chosen there.
        Calendar c = Calendar.getInstance();
        int nowminute = c.get(Calendar.MINUTE);
        String sNow = "";
        minData.clear();
        // For example, i = 5 adds "05" and i = 42 adds "42", giving 60 items from "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                sNow = "0" + i;
                minData.add(sNow);
            } else {
                minData.add("" + i);
            }
            if (nowminute == i) {
                nowMinuteId = minData.size() - 1;
            }
        }


        wheel_start_minute.setData(minData);

        YRLog.e("wheel_end_minute", String.valueOf(minData));
        YRLog.e("wheel_start_minute", String.valueOf(minData));
    }


    /**
     * 初始化小时数据
     */
    private void initHour() {
        Calendar c = Calendar.getInstance();
        int nowhour = c.get(Calendar.HOUR_OF_DAY);
        String sNow = "";
        hourData.clear();
        // Adds 24 items from "00" to "23" in the same padded form as the minutes.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                sNow = "0" + i;
                hourData.add(sNow);
            } else {
                hourData.add(i + "");
            }
            if (nowhour == i) {
                nowHourId = hourData.size();
            }
        }
        wheel_start_hour.setData(hourData);
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // The wheel's id tells the two pickers apart. data is the selected item's string, already
        // padded, and it becomes the value that submitTime sends.
        switch (picker.getId()) {
            case R.id.wheel_start_hour:
                startHour = String.valueOf(data);
                YRLog.e("startHour", startHour);
                break;

            case R.id.wheel_start_minute:
                startMin = String.valueOf(data);
                YRLog.e("startMin", startMin);
                break;

            default:
        }
    }

    //展示删除弹出窗口
    public void showPopuWin() {
        // The dialog is created once and reused; the listener set below replaces the previous one
        // on each call.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8F);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(getStringValue("CL_OPN_AOT_DeleteAllScheduleSetting"));
        //监听窗口里面的按钮点击
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Button 0 only closes the dialog, button 1 closes it and then sends the delete,
                // and any other value is ignored.
                switch (which) {
                    case SelectDialog.DIALOG_DISMISS://取消
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        deleteTime();
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
