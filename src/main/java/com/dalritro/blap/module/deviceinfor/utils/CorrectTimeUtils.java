/*
 * Pushes the phone's current clock to the user's devices. setCorrectTime fetches the device list
 * from the server, caches it in the application object and calls setTime for each device whose
 * work state is not "0". setTime builds the time string with getTime, which appends the weekday
 * code from getWeek, and queues one command per device on IMSocket. The results of both the list
 * request and each send are ignored, so failures pass silently and nothing is retried.
 */
package com.dalritro.blap.module.deviceinfor.utils;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.YRLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 校正时间
 */
public class CorrectTimeUtils {
    public static void setCorrectTime(){
        //获取云端设备
        DeviceInforApi.getMyRobotList("1", "50", new YRResultCallback<List<RobotInfoData>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotInfoData>> resultCall) {
                // A null or empty list leaves the application cache unchanged and sends no
                // command.
                if (resultCall.getData()!=null&&!resultCall.getData().isEmpty()&&resultCall.getData().size()>0){
                    List<RobotInfoData> list = resultCall.getData();
                    DalriTroApplication.getInstance().addRobotInfoList(list);
                    for (RobotInfoData robotInfoData : list) {
                        // Only the exact value "0" is skipped; any other work state, including an
                        // empty string, gets a time command.
                        if (robotInfoData.getWorkState().equals("0")) {
                            continue;
                        }
                        // If either the IP or the port is missing, both are sent as empty strings,
                        // so a device with only an IP still gets blank values for both.
                        if (robotInfoData.getDeviceIp() != null && robotInfoData.getDevicePort() != null) {
                            setTime(robotInfoData.getAuthCode(),robotInfoData.getDeviceId(),robotInfoData.getDeviceIp(),robotInfoData.getDevicePort());
                        }else{
                            setTime(robotInfoData.getAuthCode(),robotInfoData.getDeviceId(),"","");
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
    /**
     * @param authCode 设备认证码
     * @param targetId 设备id
     * @param ip 设备ip，可为空
     * @param port 设备端口，可为空
     */
    public static void setTime(String authCode,String targetId,String ip,String port){
        //获取当前时间
        Date currentTime = new Date(System.currentTimeMillis());
        String currentTimeStr = getTime(currentTime);
        YRLog.e("选中的时间", currentTimeStr);
        ImRequestValue value = new ImRequestValue();
        // The addition happens before the string concatenation, so the command string is "139",
        // not "7132".
        value.setTransitCmd(7+132+"");
        // The same text is written through both setSetTime and setSettime, so both request fields
        // carry an identical timestamp.
        value.setSetTime("" + currentTimeStr);
        value.setSettime("" +currentTimeStr);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(targetId);
        control.setDeviceIp(ip);
        control.setDevicePort(port);
        // Both callbacks are empty, so the caller gets no signal of delivery or failure.
        IMSocket.addSendQueue(value, control, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> imMessage) {

            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {

            }
        });
    }

    /**
     * 得到时间 yyyyMMddHHmm 和星期
     */
    public static String getTime(Date currentTime){
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. It and getWeek's Calendar both use the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        String dateString = formatter.format(currentTime);
        String week = getWeek(currentTime);
        // The result is always 16 characters: twelve digits from year to minute, a literal "00",
        // then the two-digit weekday. For example, any Wednesday at 09:05 ends in "0905" + "00" +
        // "03".
        dateString = dateString+"00"+week;
        return dateString;
    }

    /**
     * 根据时间获取星期
     */
    public static String getWeek(Date currentTime) {
        String chooseTimeWeek = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);

        chooseTimeWeek = chooseTimeWeek + "" ;
        // Calendar numbers the days from SUNDAY=1 to SATURDAY=7, and each branch yields that value
        // minus one, zero-padded: Sunday gives "00" and Saturday gives "06". Exactly one branch
        // matches for any date.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            chooseTimeWeek = chooseTimeWeek +"00";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            chooseTimeWeek = chooseTimeWeek +"01";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            chooseTimeWeek = chooseTimeWeek +"02";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            chooseTimeWeek = chooseTimeWeek +"03";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            chooseTimeWeek = chooseTimeWeek +"04";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            chooseTimeWeek = chooseTimeWeek +"05";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            chooseTimeWeek = chooseTimeWeek +"06";
        }
        YRLog.e("获取星期几",chooseTimeWeek);
        return chooseTimeWeek;
    }
}
