/*
 * Drives a robot from a map screen. Pressing one of four arrow views lights it, vibrates and
 * starts a direction instruction. Releasing it dims the view, queues a stop command tagged with
 * that direction through IMSocket, and stops the timer. Every command pairs an ImRequestValue with
 * a ControlBean that takes the device id, auth code, IP and port from shared fields. Map data
 * comes either from addIMSendQueue with an ImMapBean or from addSendQueue with command 131. Both
 * show the progress animation only on the first request, and on any reply they re-enable map touch
 * and hide the progress view before a non-null value goes to getData.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.ESMapView;
import pub.devrel.easypermissions.EasyPermissions;

public class MapVslamActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_map)
    ESMapView mapView;
    /**
     * deviceId and authCode start empty and are copied into every outgoing ControlBean or
     * ImMapBean, so they must be set before any command or map request is sent.
     */
    private String deviceId = "";
    private String authCode = "";
    private String deviceIp;
    private String devicePort;
    /**
     * Compared against literal states such as "charging", "offline" and "upgrading" to decide
     * whether a movement command is queued or an error or notice is shown instead.
     */
    private String workStateSign = "standby" ;
    /**
     * Sent as the command string by setState; only 100, 102 and 104 attach an extra field.
     */
    private int mode = 0;
    /**
     * Sent, as a string, only together with mode 102.
     */
    private int isStop = 0;
    private String robotState ;
    /**
     * Created lazily by setWorkState and reused, with its address and auth fields overwritten on
     * every send so later changes to those fields are picked up.
     */
    private ImMessage.ControlBean controlBean ;
    private Animation animation ;
    @BindView(R.id.iv_progess)
    ImageView iv_progess;
    /**
     * The direction strings are initialized empty here; each is sent as the direction when its
     * arrow is pressed and as the tag when it is released.
     */
    private String directionLeft = "";//左边
    private String directionRight = "";//右边
    private String directionUp = ""; //上边
    private String directionDown = "";//下边
    private String directionStop = ""; //停止
    private String funStart = "";//开始
    private String funStop = ""; //停止
    private String funCharge = ""; //充电
    /**
     * Set true only when a map reply arrives successfully.
     */
    private boolean isGetMapData = false;
    /**
     * Volatile because both map requests read and clear it, so the progress animation starts on
     * the first request only, whichever method runs first.
     */
    private volatile boolean isFirstGetMap = true ; //是否第一次进来
    /**
     * Pushed to mapView after every map reply, success or error, which sets it false and
     * re-enables dragging.
     */
    private boolean isCloseTouch = false ; //关闭拖动


    /**
     * Always returns true so the view consumes ACTION_DOWN, which is what makes Android deliver
     * the matching ACTION_UP; all other actions, such as moves, fall to the default branches and
     * do nothing.
     */
    @Override
    @OnTouch({R.id.view_top,R.id.view_bottom,R.id.view_left,R.id.view_right})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.view_top:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        // Alpha 255 shows the arrow background while held, and alpha 0 on release
                        // hides it again.
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewTop.getBackground().setAlpha(0);
                        // Release sends command "108" with directionStop as the direction and the
                        // released arrow's direction as the tag, so the receiver can tell which
                        // movement is ending.
                        setWorkState("108" ,directionStop, directionUp);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_bottom:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108" , directionStop , directionDown);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_left:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);
                        UIUtils.Vibrate(this, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Here the timer stops before the stop command is queued, while the other
                        // three arrows queue it first.
                        stopTimer();
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop , directionLeft);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_right:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(this, 100);
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108" , directionStop , directionRight);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置工作状态
     */
    private void setWorkState(String cmd , String dir) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            // Posting to the main looper lets the notice be shown even when this is called off the
            // UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
        }
        // The three upgrade states go to deviveError and send nothing; any other state builds and
        // queues the command.
        if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(cmd);
            value.setDirection(dir);
            if(controlBean==null)
                controlBean = new ImMessage.ControlBean();
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            // Both callbacks are empty, so neither the reply nor an error reaches the caller or
            // the UI.
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode code) {

                }
            });
        }
    }

    /**
     * 设置工作状态
     */
    private void setWorkState(String cmd , String dir ,String tag) {
        // Charging, finished-charging and offline states return early, so nothing is queued in
        // those states.
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(this, getResources().getString(R.string.请先启动设备));
            return ;
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
            return ;
        }
        if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(cmd);
            value.setDirection(dir);
            // The tag carries the direction being released, which the two-argument version never
            // sets.
            value.setTag(tag);
            if(controlBean==null)
                controlBean = new ImMessage.ControlBean();
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode code) {

                }
            });
        }
    }

    /**
     * Sends the current mode as the command. For example, mode 102 with isStop 0 gives command
     * "102", stop set to funStop and isStop "0". Mode 100 adds funStart, mode 104 adds funCharge,
     * and any other value, including the initial 0, sends the command alone.
     */
    public void setState(){
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(mode+"");
        if(mode==100){
            value.setStart(funStart);
        }else if(mode==102){
            value.setStop(funStop);
            value.setIsStop(isStop + "");
        }else if(mode==104){
            value.setCharge(funCharge);
        }

        // A fresh ControlBean is built on each call instead of reusing controlBean.
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        bean.setDeviceIp(deviceIp);
        bean.setDevicePort(devicePort);
        IMSocket.addSendQueue(value,bean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     *  IM发送拿到地图信息
     */
    public void getIMMapDate() {
            // Request object for addIMSendQueue; the device type is fixed to "1".
            ImMapBean bean = new ImMapBean();
            bean.setAppKey("YOUR_APP_KEY");
            bean.setAuthCode(authCode);
            bean.setDeviceId(deviceId);
            bean.setDeviceType("1");
            if(isFirstGetMap){
                iv_progess.startAnimation(animation);
                isFirstGetMap = false;
            }
            IMSocket.addIMSendQueue(bean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> message) {
                    // Success and error both re-enable touch and hide the progress view, so the
                    // screen never stays locked after a reply. Only success sets isGetMapData.
                    isCloseTouch = false;
                    mapView.setCloseTouch(isCloseTouch);
                    iv_progess.clearAnimation();
                    iv_progess.setVisibility(View.GONE);
                    isGetMapData = true;
                    // The destroyed check comes after the view updates and guards only getData. A
                    // reply with a null value is dropped silently.
                    if(ActivityUtils.isActivityDestroy(MapVslamActivity.this))
                        return;
                    if(message.getValue()==null)
                        return;
                    getData(message);
                }

                @Override
                public void onError(YRErrorCode code) {
                    isCloseTouch = false;
                    mapView.setCloseTouch(isCloseTouch);
                    iv_progess.clearAnimation();
                    iv_progess.setVisibility(View.GONE);
                }
            });
    }

    /**
     * 发送拿到地图信息
     */
    private void getMapDate() {
        ImRequestValue value = new ImRequestValue();
        // Command "131" with an empty total goes through the same direct send queue that the
        // movement commands use, carrying the device IP and port.
        value.setTransitCmd("131");
        value.setTotal("");
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        bean.setDeviceIp(deviceIp);
        bean.setDevicePort(devicePort);
        if(isFirstGetMap){
            iv_progess.startAnimation(animation);
            isFirstGetMap = false;
        }
        IMSocket.addSendQueue(value, bean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                // Same handling as the IM map request: touch re-enabled, progress hidden, data
                // parsed only when the activity is alive and the value is non-null.
                isCloseTouch = false;
                mapView.setCloseTouch(isCloseTouch);
                isGetMapData = true;
                iv_progess.clearAnimation();
                iv_progess.setVisibility(View.GONE);
                if(ActivityUtils.isActivityDestroy(MapVslamActivity.this))
                    return;
                if(message.getValue()==null)
                    return;
                getData(message);
            }

            @Override
            public void onError(YRErrorCode code) {
                isCloseTouch = false;
                mapView.setCloseTouch(isCloseTouch);
                iv_progess.clearAnimation();
                iv_progess.setVisibility(View.GONE);
            }
        });
    }

}
