/*
 * Sets one weekly reservation time for a chosen set of weekdays and sends it to a device over the
 * IM socket. launch puts the connection details, the existing day list and the existing time into
 * the Intent. onCreate fills the hour and minute wheels, then initMyView reads the extras and
 * preselects the day icons and wheel positions. Each day toggle keeps a boolean flag, the icon's
 * selected state and the comma-terminated idStr in step. The save button calls submitTime, which
 * builds one Orders entry from idStr and the chosen time and shows the load dialog; on a "0"
 * result it broadcasts a refresh and closes the screen.
 */
package com.dalritro.blap.module.laser.activity;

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
import com.dalritro.blap.module.deviceinfor.adapter.CalendarHourTextAdapter;
import com.dalritro.blap.module.deviceinfor.adapter.CalendarMinuteTextAdapter;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel changes arrive through onItemSelected. initMyView attaches this listener to both wheels
 * after they already have their data.
 */
public class JBatchReservationActivity extends BaseActivity implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * Per-day selection flags. Each is true exactly when its day icon is selected, because the
     * initial parse and every toggle set the flag, the icon and idStr together.
     */
    boolean monday = false;
    boolean tuesday = false;
    boolean wednesday = false;
    boolean thursday = false;
    boolean friday = false;
    boolean saturday = false;
    boolean sunday = false;
    @BindView(R.id.img_sund)
    ImageView img_sund;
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
    TextView tv_submit;//批量预约的提交按钮

    private String openId;
    private String authCode;
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    /**
     * Sign sent with the order. When the caller passes none, submitTime fills it from getTime, and
     * the value is then kept for later submits on this screen.
     */
    String sign;
    /**
     * Selected day codes, each followed by a comma, in the order they were chosen; selecting
     * Monday and then Wednesday gives "1,3,". Codes run from 0 for Sunday to 6 for Saturday, as in
     * the switch in initMyView. An empty string means no day is chosen, and saving is then
     * refused.
     */
    String idStr = "";
    String timeStr;

    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;

    private CalendarHourTextAdapter mHourAdapter;//小时字体适配器

    private CalendarMinuteTextAdapter mMinuteAdapter;//分钟字体适配器

    private ArrayList<String> arry_hour = new ArrayList<String>();//小时数组
    private ArrayList<String> arry_minute = new ArrayList<String>();//分钟数组
    private int nowHourId = 0;//小时滚轮的当前处于第几条
    private int nowMinuteId = 0;//分钟滚轮的当前处于第几条
    private String mHourStr;//小时的字符串
    private String mMinuteStr;//分钟的字符串
    String hour = "" ;
    String minute = "" ;
    private LoadDialog dialog;
    /**
     * Raw day list from the Intent in the same code scheme as idStr, split on commas in
     * initMyView.
     */
    String orderIds = "";

    String orderId;
    /**
     * Hour and minute that get submitted. initMyView always replaces these defaults, and each
     * later wheel selection replaces them again, so "00" is never what is sent.
     */
    String startHour = "00";
    String startMin = "00";

    /**
     * Wheel labels. Each list index equals its numeric value, so a parsed hour or minute can be
     * used directly as a wheel position.
     */
    List<String> minData = new ArrayList<>();
    List<String> hourData = new ArrayList<>();

    /**
     * Starts this screen with everything submitTime needs; an empty hour or minute means use the
     * current time. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as an application
     * context start it. orderIds must not be null, because initMyView calls split on it.
     */
    public static void launch(Context context, String authCode, String deviceId, String deviceIp , String devicePort , String openId , String sign
            , String hour, String minute, String orderIds){
        Intent intent = new Intent(context, JBatchReservationActivity.class);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("openId", openId);
        intent.putExtra("sign", sign);
        intent.putExtra("minute", minute);
        intent.putExtra("hour", hour);
        intent.putExtra("orderIds", orderIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batchreservation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The wheels get their data before initMyView sets their selected positions, so the
        // positions index into lists that are already filled.
        super.onCreate(savedInstanceState);
        initHour();
        initeMinute();
        initMyView();
    }

    public  void initMyView(){
        initToolbar(tbTool);
        // Title and weekday labels come from the language parser, so they follow the app's chosen
        // language rather than Android string resources.
        tbTool.setTitle(getStringValue("CL_OPN_CleanReservation"));
        text_1.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_MON"));
        text_2.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_TUE"));
        text_3.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_WED"));
        text_4.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_THU"));
        text_5.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_FRI"));
        text_6.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SAT"));
        text_7.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_AOT_SUN"));
        Intent intent = getIntent();
        dialog = new LoadDialog(JBatchReservationActivity.this);
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);
        authCode = intent.getStringExtra("authCode");
        deviceId = intent.getStringExtra("deviceId");
        deviceIp = intent.getStringExtra("deviceIp");
        devicePort = intent.getStringExtra("devicePort");
        openId = intent.getStringExtra("openId");
        sign = intent.getStringExtra("sign");
        orderIds = intent.getStringExtra("orderIds");
        tv_submit.setText(getStringValue("COM_Save"));
        // Each known code selects its icon, sets its flag and is appended to idStr. Tokens other
        // than "0" to "6", including the empty token from an empty orderIds, are ignored. For
        // example, "1,5" leaves Monday and Friday selected and idStr as "1,5,". A repeated code
        // would be appended twice.
        String[] array = orderIds.split(",");
        for (String s : array) {
            switch (s) {
                case "0":
                    img_sund.setSelected(true);
                    sunday = true;
                    if (idStr.equals("")) {
                        idStr = "0,";
                    } else {
                        idStr += "0,";
                    }
                    break;
                case "1":
                    img_mod.setSelected(true);
                    monday = true;
                    if (idStr.equals("")) {
                        idStr = "1,";
                    } else {
                        idStr += "1,";
                    }
                    break;
                case "2":
                    img_tud.setSelected(true);
                    tuesday = true;
                    if (idStr.equals("")) {
                        idStr = "2,";
                    } else {
                        idStr += "2,";
                    }
                    break;
                case "3":
                    img_wed.setSelected(true);
                    wednesday = true;
                    if (idStr.equals("")) {
                        idStr = "3,";
                    } else {
                        idStr += "3,";
                    }
                    break;
                case "4":
                    img_thud.setSelected(true);
                    thursday = true;
                    if (idStr.equals("")) {
                        idStr = "4,";
                    } else {
                        idStr += "4,";
                    }
                    break;
                case "5":
                    img_fid.setSelected(true);
                    friday = true;
                    if (idStr.equals("")) {
                        idStr = "5,";
                    } else {
                        idStr += "5,";
                    }
                    break;
                case "6":
                    img_sad.setSelected(true);
                    saturday = true;
                    if (idStr.equals("")) {
                        idStr = "6,";
                    } else {
                        idStr += "6,";
                    }
                    break;
            }
        }
        // A non-empty hour or minute extra must be a decimal integer, otherwise parseInt throws.
        // It is re-padded to two digits to match the wheel labels, so "7" becomes "07".
        startHour = intent.getStringExtra("hour");
        startMin = intent.getStringExtra("minute");
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY);
        int m = now.get(Calendar.MINUTE);
        // With no hour given, the current hour is padded the same way, for example "07". The
        // parseInt below maps it to position 7.
        if(startHour == null || startHour.isEmpty()){
            startHour = h < 10 ? "0" + h : String.valueOf(h);
        } else {
            nowHourId = Integer.parseInt(startHour);
            if (nowHourId < 10) {
                startHour = "0" + nowHourId;
            } else {
                startHour = String.valueOf(nowHourId);
            }
        }
        if(startMin == null || startMin.isEmpty()){
            startMin = m < 10 ? "0" + m : String.valueOf(m);
        } else {
            nowMinuteId = Integer.parseInt(startMin);
            if (nowMinuteId < 10) {
                startMin = "0" + nowMinuteId;
            } else {
                startMin = String.valueOf(nowMinuteId);
            }
        }
        // The position equals the parsed value, because the labels run "00", "01", …; an hour of
        // "14" selects the fifteenth entry, which reads "14".
        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));
    }

    public String getTime(){
        // Integer division turns milliseconds into whole seconds, so 12345678 ms gives "12345".
        // The result is also stored in timeStr, which submitTime reads.
        timeStr = System.currentTimeMillis()/1000+"";
        return timeStr ;
    }

    @OnClick({R.id.img_fid,R.id.img_mod,R.id.img_sad ,R.id.img_sund ,R.id.img_thud ,R.id.img_tud ,R.id.img_wed,R.id.tv_submit
    })
    public void onClick(View v){
        // One handler serves the save button and all seven day icons. Each icon branch flips that
        // day between selected and unselected.
        switch (v.getId()){
            case R.id.tv_submit:
                String timeString = "";
                boolean isFirst = true;
                // Saving needs at least one day. submitTime strips the last character of idStr, so
                // it must not run with idStr empty.
                if(idStr.equals("")){
                    NotificationsUtil.newShow(JBatchReservationActivity.this,getStringValue("CL_OPN_AOT_PleaseCheckWorkingDay"));
                }else {
                    if(openId != null) {
                        if (monday) {
                            if(openId.contains("1")){
                                timeString += getStringValue("CL_OPN_AOT_MON")+"、";
                            }
                            isFirst = false;
                        }
                        if (tuesday) {
                            if(openId.contains("2")){
                                if (!isFirst ) {
                                    timeString+=(getStringValue("CL_OPN_AOT_TUE")+"、");
                                } else {
                                    timeString+=(getStringValue("CL_OPN_AOT_TUE")+"、");
                                }
                            }
                            isFirst = false;

                        }
                        if (wednesday) {
                            if(openId.contains("3")){
                                if (!isFirst ) {
                                    timeString+=(getStringValue("CL_OPN_AOT_WED")+"、");
                                } else {
                                    timeString+=(getStringValue("CL_OPN_AOT_WED")+"、");
                                }
                            }
                            isFirst = false;

                        }
                        if (thursday) {
                            if(openId.contains("4")){
                                if (!isFirst) {
                                    timeString+=(getStringValue("CL_OPN_AOT_THU")+"、");
                                } else {
                                    timeString+=(getStringValue("CL_OPN_AOT_THU")+"、");
                                }
                            }
                            isFirst = false;
                        }
                        if (friday) {
                            if(openId.contains("5")){

                                if (!isFirst ) {
                                    timeString+=(getStringValue("CL_OPN_AOT_FRI")+"、");
                                } else {
                                    timeString+=(getStringValue("CL_OPN_AOT_FRI")+"、");
                                }
                            }
                            isFirst = false;
                        }
                        if (saturday) {
                            if(openId.contains("6")){
                                if (!isFirst) {
                                    timeString+=(getStringValue("CL_OPN_AOT_SAT")+"、");
                                } else {
                                    timeString+=(getStringValue("CL_OPN_AOT_SAT")+"、");
                                }
                            }
                            isFirst = false;
                        }
                        if (sunday) {
                            if(openId.contains("0")) {
                                if (!isFirst) {
                                    timeString += (getStringValue("CL_OPN_AOT_SUN") + "、");
                                } else {
                                    timeString += (getStringValue("CL_OPN_AOT_SUN") + "、");
                                }
                            }
                        }
                    }
                    // Days that already have an open reservation are named in a confirmation
                    // first; otherwise the reservation is sent directly.
                    if (timeString.equals("")) {
                        submitTime();
                    } else {
                        showPopuWin(timeString);
                    }
                }


                break;
            case R.id.img_mod:
                // The icon's selected state is the source of truth for the toggle. Deselecting
                // clears the flag and removes the day's code, and selecting sets the flag and
                // appends the code.
                if(img_mod.isSelected()){
                    img_mod.setSelected(false);
                    monday = false;
                    // A non-empty idStr always ends in a comma, so removal goes through replace.
                    // For example, "1,3," loses Monday and becomes "3,". Because each code is a
                    // single digit followed by a comma, replacing "1," cannot touch another day's
                    // code.
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("1,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_mod.setSelected(true);
                    monday = true;
                    // A new day is always added at the end, so idStr keeps the order of clicks,
                    // for example "3,1,", not weekday order.
                    if(idStr.equals("")) {
                        idStr = "1,";
                    }else {
                        idStr += "1,";
                    }
                }
                break;
            // Wednesday toggle: the same pattern as Monday with code "3".
            case R.id.img_wed:
                if(img_wed.isSelected()){
                    img_wed.setSelected(false);
                    wednesday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("3,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_wed.setSelected(true);
                    wednesday = true;
                    if(idStr.equals("")) {
                        idStr = "3,";
                    }else {
                        idStr += "3,";
                    }

                }
                break;
            // Thursday toggle with code "4".
            case R.id.img_thud:
                if(img_thud.isSelected()){
                    img_thud.setSelected(false);
                    thursday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("4,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_thud.setSelected(true);
                    thursday = true;
                    if(idStr.equals("")) {
                        idStr = "4,";
                    }else {
                        idStr += "4,";
                    }
                }
                break;
            // Friday toggle with code "5".
            case R.id.img_fid:
                if(img_fid.isSelected()){
                    img_fid.setSelected(false);
                    friday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("5,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_fid.setSelected(true);
                    friday = true;
                    if(idStr.equals("")) {
                        idStr = "5,";
                    }else {
                        idStr += "5,";
                    }
                }
                break;
            // Saturday toggle with code "6".
            case R.id.img_sad:
                if(img_sad.isSelected()){
                    img_sad.setSelected(false);
                    saturday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("6,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_sad.setSelected(true);
                    saturday = true;
                    if(idStr.equals("")) {
                        idStr = "6,";
                    }else {
                        idStr += "6,";
                    }
                }
                break;
            // Sunday toggle with code "0", matching the "0" case in initMyView.
            case R.id.img_sund:
                if(img_sund.isSelected()){
                    img_sund.setSelected(false);
                    sunday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("0,","");
                    }else {
                        idStr = "";
                    }

                }else {
                    img_sund.setSelected(true);
                    sunday = true;
                    if(idStr.equals("")) {
                        idStr = "0,";
                    }else {
                        idStr += "0,";
                    }
                }
                break;

            // Tuesday toggle with code "2".
            case R.id.img_tud:
                if(img_tud.isSelected()){
                    img_tud.setSelected(false);
                    tuesday = false;
                    if(idStr.contains(",")) {
                        idStr =idStr.replace("2,","");
                    }else {
                        idStr = "";
                    }
                }else {
                    img_tud.setSelected(true);
                    tuesday = true;
                    if(idStr.equals("")) {
                        idStr = "2,";
                    }else {
                        idStr += "2,";
                    }
                }
                break;
        }
    }

    private  void initeMinute() {
        Calendar now = Calendar.getInstance();
        int m = now.get(Calendar.MINUTE);
        // Clearing first means a repeated call rebuilds the sixty labels "00" to "59" instead of
        // appending a second set.
        minData.clear();
        for (int j = 0; j <60 ; j++) {
            if(j < 10){
                minData.add("0"+j);
            }else {
                minData.add(j+"");
            }
            // Records the index of the current minute. initMyView overwrites it whenever a minute
            // extra is given.
            if(m == j){
                nowMinuteId = minData.size()-1;
            }
        }
        // The same list object is handed to the wheel, so the labels and positions seen in
        // onItemSelected match minData.
        wheel_start_minute.setData(minData);
        YRLog.e("wheel_end_minute",String.valueOf(minData));
        YRLog.e("wheel_start_minute",String.valueOf(minData));
    }
    private void initHour() {
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY);
        // Builds the twenty-four labels "00" to "23", padded the same way as the minutes.
        hourData.clear();
        for (int j = 0; j < 24; j++) {
            if(j < 10){
                hourData.add("0"+j);
            }else {
                hourData.add(j+"");
            }
            if(h == j){
                nowHourId = hourData.size();
            }
        }
        wheel_start_hour.setData(hourData);
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Both wheels share this listener and are told apart by view id. Only the label is kept;
        // the position is not needed because each label is its own value.
        switch (picker.getId()) {
            case R.id.wheel_start_hour:
                // The stored value is the zero-padded label, so choosing hour 7 on the wheel sets
                // startHour to "07".
                startHour = String.valueOf(data);
                YRLog.e("startHour", startHour);
                break;
            case R.id.wheel_start_minute:
                startMin = String.valueOf(data);
                YRLog.e("startMin", startMin);
                break;
        }
    }
    public void submitTime(){
        // A missing sign is replaced once by the current epoch seconds and then kept in the field,
        // so a second submit from this screen reuses the same value.
        if(sign == null || sign.isEmpty()){
            getTime();
            sign = timeStr;
        }
        // Drops the trailing comma, so "1,3," is sent as "1,3". idStr must not be empty here, or
        // substring gets an end index of -1 and throws.
        String child = idStr.substring(0,idStr.length()-1);;

                // All selected days go into one Orders entry that shares a single hour and minute,
                // and the entry is always marked valid with "1".
                Orders orders = new Orders();
                orders.setOrderIds(child);
                orders.setSign(sign);
                orders.setHour(""+startHour);
                orders.setMinute(""+startMin);
                orders.setValid("1");
                List<Orders> list = new ArrayList<>();
                list.add(orders);
                YRLog.e("选中的预约orderId",child);
                // The request carries the command code "202" and the one-element order list. The
                // control bean addresses it to the device by authCode and deviceId.
                ImRequestValue request = new ImRequestValue();
                request.setTransitCmd("202");
                request.setOrders(list);
                ImMessage.ControlBean control = new ImMessage.ControlBean();
                control.setAuthCode(authCode);
                control.setTargetId(deviceId);
                // IP and port are set only when the launcher supplied them, so null extras leave
                // those control fields unset.
                if (deviceIp != null) {
                    control.setDeviceIp(deviceIp);
                }

                if (devicePort != null) {
                    control.setDevicePort(devicePort);
                }
                // The dialog stays up until the callback calls dismissDialog, which happens on
                // both the success and error paths.
                if (dialog != null) {
                    dialog.show();
                }
                IMSocket.addSendQueue(request, control, new ImCallback<ImMessage<AppointmentTime>>() {
                    @Override
                    public void onSuccess(ImMessage<AppointmentTime> data) {
                        dismissDialog();
                        // Success needs a non-null value whose result equals "0". Any other result
                        // shows the message when there is one; with no message the user gets no
                        // feedback, but the screen stays open for another try.
                        if ((data.getValue() != null)  && data.getValue().getResult() != null && data.getValue().getResult().equals("0")) {
                            showToast(getStringValue("COM_OperateSuccesful"));
                            Intent intent = new Intent();
                            intent.putExtra("type", "3");
                            // The broadcast uses action JAPPOINMENT with type "3", so listeners
                            // can refresh their reservation list before this screen finishes.
                            intent.setAction(BoLoUtils.JAPPOINMENT);
                            sendBroadcast(intent);
                            finish();
                        } else if(data.getMsg() != null) {
                            showToast(data.getMsg());
                        }

                    }

                    @Override
                    public void onError(YRErrorCode yrError) {
                        // Any transport error shows only a generic failure toast. The selection is
                        // kept, so the user can save again.
                        dismissDialog();
                        showToast(getStringValue("COM_OperateFailed"));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog after cancelling it makes dismissDialog a no-op if a socket callback
        // arrives after the screen is gone.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }


    public void dismissDialog() {
        // Guards against a null dialog, which onDestroy may have cleared before a late callback.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Confirmation dialog, created lazily by showPopuWin and reused on later calls.
     */
    private SelectDialog mDeleteDialog;
    public void showPopuWin(String time) {
        if (mDeleteDialog == null) {
            // Created only on first use. Later calls show the same instance again.
            mDeleteDialog = new SelectDialog(JBatchReservationActivity.this, 0.8f);
        }
        mDeleteDialog.show();
        // The localized message has its "XXX" placeholder replaced by the given time in full-width
        // parentheses.
        mDeleteDialog.setinistView(getStringValue("CL_OPN_AOT_XXXAlreadyHaveReservation").replace("XXX","（"+ time+"）"));
        // The listener is set again on every call, replacing the one from any earlier call. Button
        // 0 only closes the dialog; button 1 closes it and sends the reservation through
        // submitTime, which needs a non-empty idStr.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int i) {

                switch (i)
                {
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
