/*
 * Lets the user pick weekdays and a start time for a batch cleaning reservation, then sends it to
 * a device over IMSocket. launch passes the device credentials, the reserved-day string openId and
 * an optional preset hour and minute as Intent extras. onCreate fills the hour and minute wheels,
 * and initMyView reads the extras and positions the wheels. Each weekday tap flips a boolean and
 * edits the comma-terminated day string idStr. On submit, any selected day already in openId
 * triggers a confirmation dialog before submitTime; otherwise submitTime runs at once, and its
 * callback broadcasts an update and closes the screen.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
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
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity registers itself as the item-selected listener for both wheels, so every scroll
 * lands in onItemSelected and updates startHour or startMin, which submitTime reads later.
 */
public class NewBatchReservationActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.img_mod)
    ImageView img_mod;
    @BindView(R.id.img_tud)
    ImageView img_tud;
    @BindView(R.id.img_wed)
    ImageView img_wed;
    @BindView(R.id.img_thud)
    ImageView img_thud;
    @BindView(R.id.img_fid)
    ImageView img_fid;
    @BindView(R.id.img_sad)
    ImageView img_sad;
    @BindView(R.id.img_sund)
    ImageView img_sund;

    @BindView(R.id.text_1)
    TextView text_1;
    @BindView(R.id.text_2)
    TextView text_2;
    @BindView(R.id.text_3)
    TextView text_3;
    @BindView(R.id.text_4)
    TextView text_4;
    @BindView(R.id.text_5)
    TextView text_5;
    @BindView(R.id.text_6)
    TextView text_6;
    @BindView(R.id.text_7)
    TextView text_7;
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * One flag per weekday, toggled together with the matching image's selected state. The submit
     * branch reads them to find days that overlap openId.
     */
    boolean mod = false;
    boolean tud = false;
    boolean wed = false;
    boolean thud = false;
    boolean fid = false;
    boolean sad = false;
    boolean sund = false;
    /**
     * Codes of the selected days, each followed by a comma, in tap order: Monday to Saturday are
     * "1" to "6" and Sunday is "0". Selecting Monday then Sunday gives "1,0,".
     */
    String idStr = "";

    /**
     * Wheel indexes; because list index i holds value i, an index equals the hour or minute it
     * shows.
     */
    private int nowHourId = 0;      //当前小时
    private int nowMinuteId = 0;    //当前分钟

    private String authCode = "";
    private String deviceId = "";
    private String deviceIp;
    private String devicePort;
    private String openId;
    String type;
    private LoadDialog dialog;
    private SelectDialog mDeleteDialog;
    /**
     * Two-digit strings sent to the device. A wheel scroll replaces them with the picked list
     * entry.
     */
    String startHour = "00";
    String startMin = "00";
    /**
     * Filled with "00".."59" and "00".."23" by initeMinute and initHour; they back the two wheels.
     */
    List<String> minData = new ArrayList<>(); // 分钟数据源
    List<String> hourData = new ArrayList<>(); // 小时数据源

    /**
     * Every argument travels as a String extra, and initMyView reads them back under the same
     * keys. The hour and minute may be null or empty, and the current time is then used instead.
     */
    public static void launch(Context context, String type, String openId, String startHour, String startMinute, String authCode, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, NewBatchReservationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openId", openId);
        intent.putExtra("hour", startHour);
        intent.putExtra("minute", startMinute);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        // FLAG_ACTIVITY_NEW_TASK lets the caller start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batchreservation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The wheels are used straight after super.onCreate, so they must be bound once it
        // returns. initHour and initeMinute must give the wheels their data before initMyView
        // selects positions in them.
        super.onCreate(savedInstanceState);
        initHour();
        initeMinute();
        initMyView();
    }

    /**
     * Sets the localized toolbar, weekday and submit labels, copies the launch extras into fields
     * and turns the preset time into wheel positions.
     */
    public void initMyView() {
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));

        text_1.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_MON"));
        text_2.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_TUE"));
        text_3.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_WED"));
        text_4.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_THU"));
        text_5.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_FRI"));
        text_6.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SAT"));
        text_7.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SUN"));
        //新增预约
        Intent intent = getIntent();
        dialog = new LoadDialog(this);
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);
        type = intent.getStringExtra("type");
        authCode = intent.getStringExtra("authCode");
        deviceId = intent.getStringExtra("deviceId");
        deviceIp = intent.getStringExtra("deviceIp");
        devicePort = intent.getStringExtra("devicePort");
        openId = intent.getStringExtra("openId");
        startHour = intent.getStringExtra("hour");
        startMin = intent.getStringExtra("minute");
        //获取系统时间
        Calendar myCalendar = Calendar.getInstance();
        int currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = myCalendar.get(Calendar.MINUTE);

        // A preset hour is normalized to two digits. For example "7" parses to 7 and becomes "07",
        // and "15" stays "15". A non-numeric extra makes Integer.parseInt throw.
        if (startHour != null && !startHour.isEmpty()) {
            nowHourId = Integer.parseInt(startHour);
            if (nowHourId < 10) {
                startHour = "0" + nowHourId;
            } else {
                startHour = String.valueOf(nowHourId);
            }
        } else {
            // Without a preset, the current hour from the system clock is padded to two digits the
            // same way. The wheel position below parses it to the same number, and the next scroll
            // replaces it with the matching list entry.
            startHour = currentHour < 10 ? "0" + currentHour : String.valueOf(currentHour);
        }

        if (startMin != null && !startMin.isEmpty()) {
            nowMinuteId = Integer.parseInt(startMin);
            if (nowMinuteId < 10) {
                startMin = "0" + nowMinuteId;
            } else {
                startMin = String.valueOf(nowMinuteId);
            }
        } else {
            startMin = currentMinute < 10 ? "0" + currentMinute : String.valueOf(currentMinute);
        }
        // Parsing the padded text back to an int gives the list index directly, e.g. "07" selects
        // position 7, which holds "07".
        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
        tv_submit.setText(getStringValue("COM_Submit"));
    }


    /**
     * Weekday taps toggle the image, its flag and idStr together, so the three stay consistent;
     * tv_submit checks for overlaps and then sends the schedule.
     */
    @OnClick({R.id.img_mod, R.id.img_tud, R.id.img_wed, R.id.img_thud, R.id.img_fid, R.id.img_sad, R.id.img_sund, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mod:
                if (img_mod.isSelected()) {
                    img_mod.setSelected(false);
                    mod = false;
                    // Removal deletes the day code with its comma, e.g. "1,3," becomes "3,". Since
                    // every code is one digit followed by a comma, the replacement cannot match
                    // part of another code.
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("1,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_mod.setSelected(true);
                    mod = true;
                    // Adding appends the code with its trailing comma, so idStr always ends in ","
                    // when it is non-empty.
                    if (idStr.equals("")) {
                        idStr = "1,";
                    } else {
                        idStr = idStr + "1,";
                    }

                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.img_tud:
                if (img_tud.isSelected()) {
                    img_tud.setSelected(false);
                    tud = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("2,", "");
                    } else {
                        idStr = "";
                    }

                } else {
                    img_tud.setSelected(true);
                    tud = true;
                    if (idStr.equals("")) {
                        idStr = "2,";
                    } else {
                        idStr = idStr + "2,";
                    }

                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.img_wed:
                if (img_wed.isSelected()) {
                    img_wed.setSelected(false);
                    wed = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("3,", "");
                    } else {
                        idStr = "";
                    }

                } else {
                    img_wed.setSelected(true);
                    wed = true;
                    if (idStr.equals("")) {
                        idStr = "3,";
                    } else {
                        idStr = idStr + "3,";
                    }

                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.img_thud:
                if (img_thud.isSelected()) {
                    img_thud.setSelected(false);
                    thud = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("4,", "");
                    } else {
                        idStr = "";
                    }

                } else {
                    img_thud.setSelected(true);
                    thud = true;
                    if (idStr.equals("")) {
                        idStr = "4,";
                    } else {
                        idStr = idStr + "4,";
                    }

                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.img_fid:
                if (img_fid.isSelected()) {
                    img_fid.setSelected(false);
                    fid = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("5,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_fid.setSelected(true);
                    fid = true;
                    if (idStr.equals("")) {
                        idStr = "5,";
                    } else {
                        idStr = idStr + "5,";
                    }
                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.img_sad:
                if (img_sad.isSelected()) {
                    img_sad.setSelected(false);
                    sad = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("6,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_sad.setSelected(true);
                    sad = true;
                    if (idStr.equals("")) {
                        idStr = "6,";
                    } else {
                        idStr = idStr + "6,";
                    }
                }
                YRLog.e("预约idStr=", idStr);
                break;
            // Sunday is coded "0", not "7", both here and in the openId check below.
            case R.id.img_sund:
                if (img_sund.isSelected()) {
                    img_sund.setSelected(false);
                    sund = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("0,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_sund.setSelected(true);
                    sund = true;
                    if (idStr.equals("")) {
                        idStr = "0,";
                    } else {
                        idStr = idStr + "0,";
                    }
                }
                YRLog.e("预约idStr=", idStr);
                break;
            case R.id.tv_submit:
                YRLog.e("noticeMsg444", "noticeMsg444");
                // Submitting needs at least one day, and submitTime depends on this: it strips the
                // last character of idStr.
                if (idStr.equals("")) {
                    NotificationsUtil.newShow(this, getStringValue("CL_OPN_AOT_PleaseCheckWorkingDay"));
                } else {
                    YRLog.e("noticeMsg555", "noticeMsg555");
                    //判断本地是否有选中的预约时间
                    String openDays = "";
                    // If openId is null, no overlap check runs, openDays stays empty and the
                    // schedule is sent without confirmation.
                    if (openId != null) {
                        boolean isCheck =false;
                        //预约周一
                        if (mod) {
                            if (openId.contains("1")) {
                                openDays = getStringValue("CL_OPN_AOT_MON") + "、";
                                isCheck = true;
                            }else{
                                isCheck =false;
                            }
                        }
                        //预约周二
                        if (tud) {
                            if (openId.contains("2")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_TUE") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_TUE") + "、";
                                    isCheck = true;
                                }
                            }
                        }
                        //预约周三
                        if (wed) {
                            if (openId.contains("3")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_WED") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_WED") + "、";
                                    isCheck = true;
                                }
                            }
                        }
                        //预约周四
                        if (thud) {
                            if (openId.contains("4")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_THU") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_THU") + "、";
                                    isCheck = true;
                                }
                            }
                        }
                        //预约周五
                        if (fid) {
                            if (openId.contains("5")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_FRI") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_FRI") + "、";
                                    isCheck = true;
                                }
                            }
                        }
                        //周六
                        if (sad) {
                            if (openId.contains("6")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_SAT") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_SAT") + "、";
                                    isCheck = true;
                                }
                            }
                        }

                        // Sunday is matched on "0" in openId, the same code idStr uses for it.
                        if (sund) {
                            if (openId.contains("0")) {
                                if (isCheck) {
                                    openDays = openDays + getStringValue("CL_OPN_AOT_SUN") + "、";
                                }else{
                                    openDays = getStringValue("CL_OPN_AOT_SUN") + "、";
                                    isCheck = true;
                                }
                            }
                        }
                    }
                    //提交参数到接口（如果存在相同的时间、弹出提示框）
                    if (!openDays.equals("")) {
                        showPopuWin(openDays.substring(0, openDays.length() - 1));
                    } else {
                        submitTime();
                    }

                }
                break;
        }
    }

    /**
     * Builds zero-padded minute labels "00".."59" and hands them to the start-minute wheel.
     * nowMinuteId gets the current minute's index here, but initMyView overwrites it when a minute
     * is preset.
     */
    private void initeMinute() {

        Calendar myCalendar = Calendar.getInstance();
        int currentMinute = myCalendar.get(Calendar.MINUTE);

        minData.clear(); // 清空分钟数据源

        for (int i = 0; i < 60; i++) {  // 设置分钟信息
            if (i < 10) {

                // Padding keeps entries at two digits, so the value onItemSelected reports can be
                // sent unchanged.
                minData.add("0" + i); // 1.在小于10的数字前面+0
            } else {
                minData.add("" + i);
            }

            if (currentMinute == i) { // 得到初始的默认选中分钟columnNo
                nowMinuteId = minData.size() - 1;
            }
        }
        //开始时间滑块
        wheel_start_minute.setData(minData);// 数据源
        YRLog.e("wheel_end_minute", String.valueOf(minData));
        YRLog.e("wheel_start_minute", String.valueOf(minData));

    }

    /**
     * Builds "00".."23" for the start-hour wheel in the same way as initeMinute, using the system
     * clock's 24-hour field.
     */
    private void initHour() {

        Calendar myCalendar = Calendar.getInstance();
        int currentHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        // 设置小时信息
        hourData.clear(); // 清空数据源

        for (int i = 0; i < 24; i++) { // 设置小时信息
            if (i < 10) {
                hourData.add("0" + i); // 1.在小于10的数字前面+0
            } else {
                hourData.add("" + i);
            }
            if (currentHour == i) { // 得到初始的默认选中时间columnNo
                nowHourId = hourData.size();
            }
        }

        //开始时间小时滑块
        wheel_start_hour.setData(hourData);// 数据源
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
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
                break;
        }
    }

    /**
     * Builds command 149 with the selected days and start time and queues it on IMSocket. Hour,
     * minute and order ids go both into the nested Schedule and onto the request value itself.
     */
    public void submitTime() {
        // Strips the trailing comma, e.g. "1,3,0," becomes "1,3,0". An empty idStr would make
        // substring throw, which is why both callers run only after the empty check in onClick.
        String orderIds = idStr.substring(0, idStr.length() - 1);
        YRLog.e("选中的预约orderId", orderIds);
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("149");
        Schedule schedule = new Schedule();
        schedule.setHour(startHour);
        schedule.setMinute(startMin);
        schedule.setOrderIds(orderIds);
        imRequestValue.setSschedule(schedule);
        imRequestValue.setOrderIds(orderIds);
        imRequestValue.setHour("" + startHour);
        imRequestValue.setMinute("" + startMin);

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // Address fields are set only when the launch extras carried them.
        if (deviceIp != null) {
            controlBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        // The loading dialog stays up until either callback calls dismissDialog.
        if (dialog != null) {
            dialog.show();
        }

        // The reply arrives later through the callback, after submitTime has returned.
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> message) {
                dismissDialog();
                // Only a result of "0" counts as success. It broadcasts UPDATA_APPOINTMENT_TIME
                // with type "1" so listeners can refresh, then closes this screen. Any other reply
                // shows the server message if there is one and leaves the screen open for a retry.
                if (message.getValue() != null && message.getValue().getResult() != null && message.getValue().getResult().equals("0")) {
                    BaseActivity.showToast(getStringValue("COM_OperateSuccesful"));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(intent);
                    finish();
                } else {
                    if (message.getMsg() != null) {
                        BaseActivity.showToast(message.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                // A transport error also dismisses the dialog and shows a generic failure toast.
                dismissDialog();
                BaseActivity.showToast(getStringValue("COM_OperateFailed"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Null-checked because onDestroy may already have cleared the dialog before a reply comes in.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a confirmation listing the overlapping days; the dialog is created once and reused.
     * Because its listener is reset on every call, only the latest one answers.
     */
    public void showPopuWin(String openName) {

        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        String showTime = getStringValue("CL_OPN_AOT_XXXAlreadyHaveReservation");
        // The localized template's "XXX" is replaced by the day list in full-width brackets, e.g.
        // "（MON、WED）".
        showTime = showTime.replace("XXX", "（" + openName + "）");
        mDeleteDialog.setinistView(showTime);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                // Button 0 only closes the dialog and keeps the selection. Button 1 closes it and
                // sends the schedule anyway, overlap included.
                switch (position) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        submitTime();
                        break;
                }

            }
        });
    }


}
