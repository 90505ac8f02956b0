/*
 * Lets the user pick a do-not-disturb start and end time on four hour and minute wheels, then
 * sends that time to a device through IMSocket. launch passes in the current window and the
 * device's addressing as extras. onCreate reads them, fills the wheels with zero-padded values,
 * and then positions the wheels from sTime and eTime. Scrolling a wheel updates startHour,
 * startMin, endHour or endMin through onItemSelected, and the save view builds an "HH:mm" request
 * from those four strings. A result of "0" broadcasts an update and closes the screen; any other
 * reply or an error keeps it open and shows a toast.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * describe:勿扰时间
 */

public class DisturbTimeActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.starding)
    TextView starding;
    @BindView(R.id.wheel_end_hour)
    WheelPicker wheel_end_hour;
    @BindView(R.id.start_text)
    TextView start_text;
    @BindView(R.id.end_text)
    TextView end_text;
    @BindView(R.id.wheel_end_minute)
    WheelPicker wheel_end_minute;
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;

    /**
     * These default to 23:00 start and 07:00 end and apply when the incoming sTime or eTime is
     * null or empty. Each field is later overwritten, either from the parsed extras or from wheel
     * selections. These four strings are exactly what startDisturbTime sends.
     */
    String endHour="07";
    String endMin="00";
    String startHour="23";
    String startMin="00";
    private int nowMinuteId = 0;
    private int nowHourId = 0;
    List<String> minData = new ArrayList<>();
    List<String> hourData = new ArrayList<>();
    private LoadDialog dialog;
    private String authCode="";
    private String deviceId="";
    String sTime="";
    String eTime="";
    private String deviceIp;
    private String devicePort;
    /**
     * Taken from the launcher and sent back unchanged in the request; nothing on this screen edits
     * it.
     */
    String isOpen = "";
    /**
     * FLAG_ACTIVITY_NEW_TASK lets mContext be a non-Activity context. sTime and eTime are expected
     * to contain a colon separating hour from minute, or to be null or empty so the defaults
     * apply.
     */
    public static void launch(Context mContext, String isOpen, String sTime, String eTime, String authCode, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(mContext, DisturbTimeActivity.class);
        intent.putExtra("sTime", sTime);
        intent.putExtra("isOpen",isOpen);
        intent.putExtra("eTime", eTime);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
        // The wheels must receive their data before getDisturbTime selects positions, because
        // those positions index into minData and hourData.
        initeMinute();
        initHour();
        getDisturbTime();
    }
     private void initMyView(){
        initToolbar(tbTool);

        tbTool.setTitle(getStringValue("CL_OPN_DisturbTime"));
        starding.setText(getStringValue("COM_Save"));
        start_text.setText(getStringValue("CL_MAP_StartTime"));
        end_text.setText(getStringValue("CL_MAP_EndTime"));
        dialog =new LoadDialog(this);
        Intent intent = getIntent();
        // Every extra may be null. deviceIp and devicePort are null-checked later, while authCode
        // and deviceId are passed on as read.
        isOpen=intent.getStringExtra("isOpen");
        YRLog.e("isOisOpenisOpenisOpenisOpenisOpenpen",isOpen);
        sTime = intent.getStringExtra("sTime");
        eTime = intent.getStringExtra("eTime");
        authCode = intent.getStringExtra("authCode");
        deviceId = intent.getStringExtra("deviceId");
        deviceIp = intent.getStringExtra("deviceIp");
        devicePort = intent.getStringExtra("devicePort");
        // One listener serves all four wheels; onItemSelected tells them apart by view id.
        wheel_end_minute.setOnItemSelectedListener(this);
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);
        wheel_end_hour.setOnItemSelectedListener(this);

     }

     /**
      * Splits each time at its first colon. For example, "22:30" gives startHour "22" and startMin
      * "30" and selects wheel positions 22 and 30. This works because position i of each wheel
      * holds the zero-padded text for i. The text must contain a colon, and both parts must parse
      * as integers within the wheel ranges, or substring or parseInt throws. The parsed strings
      * are kept as they are, so they are what gets sent if the user saves without scrolling.
      */
     public void getDisturbTime(){
         if (sTime != null && !sTime.isEmpty()){
             startHour=sTime.substring(0,sTime.indexOf(":"));
             startMin=sTime.substring(sTime.indexOf(":")+1, sTime.length());
             YRLog.e("startHourstartHourstartHour",startHour);
             YRLog.e("startMinstartMinstartMinstartMin",startMin);
             wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
             wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
         }else {
             wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
             wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
         }
         if (eTime != null && !eTime.isEmpty()){
             endHour=eTime.substring(0,eTime.indexOf(":"));
             endMin=eTime.substring(eTime.indexOf(":")+1, eTime.length());
             wheel_end_hour.setSelectedItemPosition(Integer.parseInt(endHour));
             wheel_end_minute.setSelectedItemPosition(Integer.parseInt(endMin));
         }else {
             wheel_end_hour.setSelectedItemPosition(Integer.parseInt(endHour));
             wheel_end_minute.setSelectedItemPosition(Integer.parseInt(endMin));
         }

     }

    public void startDisturbTime() {
        // If the defaults were used and no wheel was moved, this yields "23:00" and "07:00".
        sTime=startHour+":"+startMin;
        eTime=endHour+":"+endMin;
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("213");
        value.setsTime(sTime);
        value.seteTime(eTime);
        YRLog.e("sTisTimesTimesTimesTimeme",sTime);
        YRLog.e("eTimeeTimeeTimeeTime",eTime);
        YRLog.e("isOisOpenisOpenisOpenisOpenisOpenpen",isOpen);
        value.setIsOpen(isOpen);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        // Only non-null addressing is copied into the control bean; a null ip or port leaves that
        // setter uncalled.
        if (deviceIp != null) {
            control.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            control.setDevicePort(devicePort);
        }
        // The dialog stays up until onSuccess or onError dismisses it.
        dialog.show();
        IMSocket.addSendQueue(value, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                dismissDialog();
                // Only a non-null value whose result is exactly "0" counts as success; a missing
                // value or result takes the failure branch.
                if (data.getValue() != null && data.getValue().getResult() != null && data.getValue().getResult().equals("0")) {
                    showToast(getStringValue("COM_OperateSuccesful"));
                    // The broadcast carries type "5" on the BoLoUtils.UPDATA_DEVICE_NAME action,
                    // so listeners can refresh before this screen finishes.
                    Intent intent = new Intent();
                    intent.putExtra("type","5");
                    intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                    sendBroadcast(intent);
                    finish();
                } else {
                    // A failed reply with no message only dismisses the dialog and keeps the
                    // screen open.
                    if (data.getMsg() != null) {
                        showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }




    /**
     * 初始化分钟数据
     */
    private void initeMinute() {
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Clearing first keeps the list at exactly 60 entries if this runs again. Both minute
        // wheels are given the same list.
        minData.clear();
        // Entries are zero-padded, so index i holds the text for i; for example, index 5 is "05".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minData.add("0" + i);
            } else {
                minData.add(i + "");
            }
            if (minute == i) {
                nowMinuteId = minData.size() - 1;
            }
        }
        wheel_end_minute.setData(minData);
        wheel_start_minute.setData(minData);
        YRLog.e("wheel_end_minute", String.valueOf(minData));
        YRLog.e("wheel_start_minute", String.valueOf(minData));

    }
    /**
     * 初始化小时数据
     */

    private void initHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Builds "00" to "23" so that the index equals the hour, which matches the parseInt
        // positions used in getDisturbTime.
        hourData.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add(i + "");
            }
            if (hour == i) {
                nowHourId = hourData.size();
            }
        }
        wheel_end_hour.setData(hourData);
        wheel_start_hour.setData(hourData);
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // data is the wheel's entry string, already zero-padded, so selecting position 7 stores
        // "07".
        switch (picker.getId()) {
            case R.id.wheel_start_hour:
                startHour = String.valueOf(data);
                YRLog.e("startHour", startHour);
                break;
            case R.id.wheel_start_minute:
                startMin = String.valueOf(data);
                YRLog.e("startMin", startMin);
                break;
            case R.id.wheel_end_hour:
                endHour = String.valueOf(data);
                YRLog.e("endHour", endHour);
                break;
            case R.id.wheel_end_minute:
                endMin = String.valueOf(data);
                YRLog.e("endMin", endMin);
                break;
        }
    }
    @OnClick({R.id.starding})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.starding:
                // Saves whichever four strings are current. Start and end are not compared, so a
                // range that crosses midnight, like the default 23:00 to 07:00, is sent as it is.
                startDisturbTime();
                break;
        }
}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disturb_time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling the dialog turns a later dismissDialog call from a socket
        // callback into a no-op once the activity is gone.
        if (dialog!=null) {
        dialog.cancel();
        dialog=null;
        }
    }

    public  void dismissDialog() {
        if (dialog!=null) {
            dialog.dismiss();
        }
    }
}
