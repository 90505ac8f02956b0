/*
 * Provisions a robot that carries a P2P camera onto the home Wi-Fi. First the phone joins the
 * robot's soft-AP hotspot and finds the robot's UID and IP with a LAN search. It then asks the
 * robot for its details over HTTP, changes the camera password and sends the home SSID and
 * password to the robot through camera IO-control messages. Finally it rejoins the home network
 * and asks the server whether the robot came online. connectRobot runs one RxJava chain on a new
 * thread; its stages pass results through shared fields (uid, ip, robotMsg, mConnectResult,
 * mVersion) and record their stage in error_code for the failure handler. Camera listener
 * callbacks, a broadcast receiver and a network callback run beside the chain and set flags it or
 * ConnectUtil reads; interrupt undoes them.
 */
package com.dalritro.blap.server;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.EventData;
import com.dalritro.blap.module.deviceinfor.bean.RobotState;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.server.bean.ConnectCallBlack;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.ConnectResult;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.server.bean.WifiInfoMsg;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.tool.p2pcamera.IOTSearchResult;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.IMLog;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.st_LanSearchInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * One instance is both the driver of the flow and the listener for its camera and Wi-Fi events.
 * Fields such as uid, isSearched and the stage flags are never cleared, so a second connectRobot
 * on the same instance starts with the previous attempt's values.
 */
public class CameraClient implements ConnectClient, ConnectScanInterface, ConnectWifiInterface, IRegisterIOTCListener{

    private static final String TAG = "CameraClient";
    private IOTCamera mCamera;
    /**
     * Null until a LAN search fills it. While null, lanSearch accepts the first device that
     * answers; once set, only a device with this exact UID matches.
     */
    String uid=null;
    String ip=null;
    /**
     * The constructor replaces this with a random six-digit value. changeCameraPassword sends it
     * as the camera's new password and, after the camera confirms, stores its DES form in
     * desPassWord.
     */
    private String newPassWord="123456";
    private ConnectCallBlack mCameraCall;
    private Disposable disposable;
    private Context mContext;
    private ConnectInfo mConnectInfo;
    private ConnectResult mConnectResult;
    /**
     * Stays null unless the camera acknowledged the password change or the encryption threw; it is
     * copied into robotMsg only on final success.
     */
    private String desPassWord;
    /**
     * Set true by an 819 reply in receiveIOCtrlData and false by channel result 5;
     * changeCameraPassword reads it 3 s after sending its request.
     */
    private boolean isChangePassSuccess;
    private RobotNetwork mNetwork;
    private EspWifiAdminSimple simple;
    /**
     * Stage marker: 101 joining the hotspot, 102 robot info, 120 camera password, 103 app-key
     * mismatch, 113 back to home Wi-Fi, 105 robot offline, 10510 to 10512 home Wi-Fi problems.
     * Whatever value it holds when the chain fails is the code the callback receives.
     */
    private int error_code;
    private RobotMsg robotMsg;
    private String mVersion;
    /**
     * Home network SSID, set before the LAN search; receiveIOCtrlData matches the camera's AP list
     * against it, and changeBeforeWifi looks it up among saved networks.
     */
    String wifiSsid=null;
    String mWifiPassword=null;
    /**
     * Hotspot SSID with any numeric error suffix removed, set in lineRobot and rescanned by the
     * failure handler.
     */
    String fullWifiName=null;
    /**
     * Volatile because the broadcast receiver writes these on the main thread while they are read
     * through the interface methods from the chain's worker threads.
     */
    private volatile boolean isScanSuccess;
    private volatile boolean isConnectRobotWifi;
    /**
     * True once this flow decides to move the phone onto the hotspot, so the failure handler knows
     * to bring it back to the previous network.
     */
    private boolean FLAG_CHANGEWIFI;
    /**
     * True when the phone is already on the robot hotspot at the start, which skips scanning and
     * joining.
     */
    private boolean FLAG_LINK_ROBOTWIFI;
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver broadcastReceiver;
    private String types = "1";
    /**
     * -1 together with an empty SSID means no previous network is recorded; changeBeforeWifi then
     * finds the home SSID among saved configurations and records it here.
     */
    private int before_netWorkId = -1;
    private String before_ssid = "";
    private String errorMsg;
    private LOGClientManger logClientManger;
    private Gson gson;

    /**
     * Set once the home SSID is found in an AP list. It stops further list requests and is never
     * reset.
     */
    private boolean isSearched;

    /**
     * Lets the caller record the network id the phone used before provisioning, which
     * changeBeforeWifi rejoins on failure.
     */
    public void setBefore_netWorkId(int before_netWorkId) {
        this.before_netWorkId = before_netWorkId;
    }

    /**
     * Pairs with the network id above; changeWifi checks the connected SSID against this value.
     */
    public void setBefore_ssid(String before_ssid) {
        this.before_ssid = before_ssid;
    }

    /**
     * IOTCamera.init() prepares the camera SDK for the LAN searches and sessions that follow.
     * interrupt does not undo it; the teardown after a matched AP list calls IOTCamera.uninit().
     * The new password lies in 100000 to 999999 because nextInt(900000) returns 0 to 899999.
     */
    public CameraClient(Context context, RobotNetwork network, String type){
        IOTCamera.init();
        // 随机生成6位数字的摄像头新密码
        newPassWord = "" + (100000 + new SecureRandom().nextInt(900000));
        mContext = context;
        types = type;
        logClientManger = LOGClientManger.getInstance();
        mNetwork = network;
        robotMsg = new RobotMsg();
        errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_NetworkIsNotStableAndCauseTheRobotDisconnectedWithServer");
        simple = new EspWifiAdminSimple(context);
        // Starts the shared result with the unstable-network message, so a failure reported before
        // any stage sets a message still carries that text.
        mConnectResult = new ConnectResult(errorMsg);
        gson = new Gson();
    }

    @Override
    public void interrupt(){
        YRLog.e("执行销毁方法","执行销毁方法111");
        disposable.dispose();
        if(mCamera != null){
            mCamera.stopListening(0);
            mCamera.stopSpeaking(0);
            mCamera.stopShow(0);
            mCamera.stop(0);
            mCamera.unregisterIOTCListener(this);
            mCamera = null;
            YRLog.e("执行销毁方法","执行销毁方法222");

        }
        // The callback exists only after bindToNetwork ran on API 21 or later; unregistering it
        // releases the network request made there.
        if(networkCallback!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(manager!=null){
                try{

                    manager.unregisterNetworkCallback(networkCallback);
                }catch (Exception e){
                }

            }
        }
        try {
            mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void connectRobot(final ConnectInfo connectInfo, ConnectCallBlack mCameraCall) {
        //广播的注册
        registerWifiReceiver(mContext);
        this.mCameraCall = mCameraCall;
        mConnectInfo = connectInfo;
        mConnectResult.setRobotMsg(robotMsg);
        YRLog.e("已知型号mConnectInfo=",gson.toJson(mConnectInfo));
        disposable = Flowable.just(mNetwork.getSoftApWiFiSSID())
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@NonNull String ssid) throws Exception {
                        // Decides whether the phone is already on the robot hotspot. With an
                        // underscore after position 0, only the text before the first '_' is
                        // compared: required 'ABC_1' and current 'ABC_7F' both give 'ABC', so the
                        // flags mark the hotspot as joined and 'ABC' flows on. Otherwise the
                        // current SSID only has to contain the whole pattern.
                        int index = ssid.indexOf("_");
                        if(index > 0){
                            String fullCode = ssid.substring(0, index);
                            String currSsid = simple.getWifiConnectedSsid();
                            if(!TextUtils.isEmpty(currSsid) && (index = currSsid.indexOf("_")) > 0){
                                currSsid = currSsid.substring(0, index);
                                IMLog.e("222","==截取的要求连接的==="+fullCode);
                                IMLog.e("222","==截取的当前的==="+currSsid);
                                logClientManger.saveByTag(TAG,"==截取的要求连接的==="+fullCode);
                                logClientManger.saveByTag(TAG,"==截取的当前的==="+currSsid);
                                if (mConnectInfo.getApSsid()!=null){
                                    logClientManger.saveByTag(TAG,"==配网的wifi名称==="+mConnectInfo.getApSsid());

                                }
                                if (mConnectInfo.getWifiFrequency()!=null){
                                    logClientManger.saveByTag(TAG,"==配网的wifi频率==="+mConnectInfo.getWifiFrequency());

                                }
                                if(fullCode.equals(currSsid)){
                                    FLAG_CHANGEWIFI = false;
                                    FLAG_LINK_ROBOTWIFI = true;
                                }
                            }
                            return Flowable.just(fullCode);
                        }
                        String currSsid = simple.getWifiConnectedSsid();
                        if(!TextUtils.isEmpty(currSsid) && currSsid.contains(ssid)){
                            // Caches the joined hotspot name under the same key the broadcast
                            // receiver uses.
                            CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", currSsid);
                            FLAG_CHANGEWIFI = false;
                            FLAG_LINK_ROBOTWIFI = true;
                        }
                        return Flowable.just(ssid);
                    }
                })
                .flatMap(new Function<String, Publisher<ConnectResult>>() {
                    @Override
                    public Publisher<ConnectResult> apply(String s) throws Exception {
                        // Already on the hotspot: the robot's UID and IP come straight from four
                        // LAN search rounds, and no answer fails the chain. Otherwise the flow
                        // records that the phone is being moved, so the failure handler can move
                        // it back, and lineRobot scans for and joins the hotspot.
                        if (FLAG_LINK_ROBOTWIFI){
                            wifiSsid= connectInfo.getApSsid();
                            mWifiPassword= connectInfo.getApPassword();
                            IOTSearchResult result= lanSearch(4);
                            if (result==null){
                                throw new Exception("获取机器人信息错误");
                            }
                            IMLog.d(TAG,"CONNECT_WIFI - "+result.uid);
                            logClientManger.saveByTag(TAG,"CONNECT_WIFI - "+result.uid);
                            uid=result.uid;
                            ip=result.ip;
                            ConnectResult result1 = new ConnectResult(ip,"");
                            result1.setUid(uid);
                            logClientManger.saveByTag(TAG,"==已经连接上扫地机热点==="+s);
                            return Flowable.just(result1);
                        }else {
                            error_code = 101;
                            FLAG_CHANGEWIFI = true;
                            wifiSsid = connectInfo.getApSsid();
                            logClientManger.saveByTag(TAG,"==还没连接上扫地机热点 需要去连接==="+s);
                           return lineRobot(s);
                        }
                    }
                })
                .flatMap(new Function<ConnectResult, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ConnectResult result) throws Exception {
                        // Records a successful hotspot join for analytics, then adopts this
                        // stage's ConnectResult (robot IP and UID) as the shared result. The
                        // robotMsg attached at the start stays on the old object and is attached
                        // again after the robot answers.
                        EventData data=new EventData();
                        data.setModule("pw");
                        data.setEventSign("pw_setNetwork");
                        data.setStatus("1");
                        data.setStaTime(System.currentTimeMillis()/1000 +"");
                        BuriedSandTool.getInstance().addWifiList(mConnectInfo.getApSsid(),data);
                        mConnectResult = result;
                        logClientManger.saveByTag(TAG,"==开始发送UDP，获取机器人的版本号===");
                        // The string sendUdp emits is kept in mVersion and written into robotMsg
                        // whether the flow succeeds or fails.
                        return ConnectUtil.sendUdp( logClientManger, TAG);
                    }
                })
                .flatMap(new Function<String, Publisher<HttpResult<RobotMsg>>>() {
                    @Override
                    public Publisher<HttpResult<RobotMsg>> apply(@NonNull String s) throws Exception {
                        mVersion = s;
                        // From here, a failure, including the HTTP request failing after its
                        // retries, is reported as 102.
                        error_code = 102;
                        mCameraCall.revcice(10, mConnectResult);
                        YouRenPreferences.getOssBean();
                        // Sends the home SSID and password, the server and IM addresses with their
                        // ports, and a fixed "5" to the robot at the IP found by the LAN search.
                        // RetryWithDelay(2, 8000) resubscribes the request when it fails.
                        return HttpRobotClient.getInstance(mConnectResult.getIp())
                                .reqeust()
                                .getRobotInfor(
                                        mConnectInfo.getApSsid(),
                                        mConnectInfo.getApPassword(),
                                        YouRenSdkUtil.getNotHttpUrl(),
                                        String.valueOf(8082),
                                        YouRenSdkUtil.getIMUrl(),
                                        String.valueOf(20008),
                                        "5" )
                                .retryWhen(new RetryWithDelay(2, 8000).setErrorMessage("连接机器人http请求get重试错误"));
                    }
                })
                .flatMap(new Function<HttpResult<RobotMsg>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull HttpResult<RobotMsg> result) throws Exception {
                        // A successful reply with data moves on to the camera stage. An
                        // unsuccessful or empty reply is logged in full and emits false, which the
                        // next stage turns into an error carrying the connection-timeout message.
                        if(result.isResultOk() && result.getData() != null){
                            robotMsg = result.getData();
                            mConnectResult.setRobotMsg(robotMsg);
                            String rssi = robotMsg.getRssi();
                            String wifi = robotMsg.getWifi();
                            YRLog.e("机器返回型号robotMsgo=",gson.toJson(robotMsg));
                            EventData data=new EventData();
                            data.setModule("pw");
                            data.setEventSign("pw_sendWifiInfo");
                            data.setStatus("1");
                            data.setReason(gson.toJson(robotMsg));
                            data.setStaTime(System.currentTimeMillis()/1000 +"");
                            BuriedSandTool.getInstance().addSendWifiInfo(mConnectInfo.getRobotModel(),data);
                            // Rejects poor home Wi-Fi before the camera is touched. An rssi of
                            // -1000 gives 10510 when wifi is "3" and 10511 when it is "4". Any
                            // other value below -75 gives 10512, so -1000 with another wifi value
                            // also ends as 10512; -80 fails while -75 passes. A non-numeric rssi
                            // makes parseInt throw, and the failure is reported as 102.
                            if(rssi != null && !rssi.isEmpty()){
                                int rssiCode = Integer.parseInt(rssi);
                                if (rssiCode == -1000 && wifi.equals("3")) {
                                    error_code = 10510;
                                    errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10510Desc");
                                    logClientManger.saveByTag(TAG,"==搜不到要连接的家庭wifi，且机器不支持5g===");
                                    return Flowable.just(false);
                                }
                                if (rssiCode == -1000 && wifi.equals("4")) {
                                    error_code = 10511;
                                    errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10511Desc");
                                    logClientManger.saveByTag(TAG,"==搜不到要连接的家庭wifi，机器支持5g===");
                                    return Flowable.just(false);
                                }
                                if(rssiCode < -75){
                                    error_code = 10512;
                                    errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10512Desc");
                                    logClientManger.saveByTag(TAG,"==家庭wifi信号弱===");
                                    return Flowable.just(false);
                                }
                                // Both branches do the same from here: cache the robot's error
                                // code, stamp the UID, open a camera session with the fixed admin
                                // login, register this object for its callbacks, then run
                                // changeCameraPassword. The branch without rssi skips the signal
                                // checks.
                                mConnectResult.setRobotMsg(robotMsg);
                                CacheManager.getInstance().put("ROBOT_ERROR_SAVE_CODE", robotMsg.getErrorCode());
                                robotMsg.setUid(uid);
                                mCamera = new IOTCamera("robotname", uid, "admin", "123456");
                                mCamera.registerIOTCListener(CameraClient.this);
                                mCamera.connect(uid);
                                error_code = 120;
                                return changeCameraPassword(mConnectResult.getUid(), mConnectInfo.getCamera());
                            }else {
                                CacheManager.getInstance().put("ROBOT_ERROR_SAVE_CODE", robotMsg.getErrorCode());
                                robotMsg.setUid(uid);
                                mCamera = new IOTCamera("robotname", uid, "admin", "123456");
                                mCamera.registerIOTCListener(CameraClient.this);
                                mCamera.connect(uid);
                                error_code = 120;
                                return changeCameraPassword(mConnectResult.getUid(), mConnectInfo.getCamera());
                            }
                        }else {
                            String errorInfo = gson.toJson(result);
                            EventData data=new EventData();
                            data.setModule("pw");
                            data.setEventSign("pw_sendWifiInfo");
                            data.setStatus("1");
                            data.setReason("==连接机器人获取机器人信息错误==getRobotInfo=="+errorInfo);
                            data.setStaTime(System.currentTimeMillis()/1000 +"");
                            BuriedSandTool.getInstance().addSendWifiInfo(mConnectInfo.getRobotModel(),data);
                            IMLog.e("222","==连接机器人获取机器人信息错误==getRobotInfo=="+result);
                            logClientManger.saveByTag(TAG,"==连接机器人获取机器人信息错误==getRobotInfo=="+result);
                            //判断获取机器人信息失败
                            errorMsg = LanguageParserTool.getInstance().getStringValue("COM_RobotConnectionTimedOut");
                            return Flowable.just(false);
                        }
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(Boolean aBoolean) throws Exception {
                        // Only a true from the camera-password stage reaches the app-key check. A
                        // false can only come from the robot-info stage, and it becomes an error
                        // that keeps that stage's error_code and message.
                        if(aBoolean){
                            // Goes on only when the robot's reported app key equals the fixed key
                            // string. Otherwise 103 and the company-check message are set and
                            // false flows on.
                            if("YOUR_APP_KEY".equals(robotMsg.getAppKey())){
                                // Starts the AV session and asks for the camera's Wi-Fi AP list.
                                // The 833 reply arrives in receiveIOCtrlData, which sends the home
                                // credentials itself, so this chain goes on only with the phone's
                                // side.
                                mCamera.start(0, "admin", "123456");
                                // 请求wifi热点列表
                                mCamera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
                                return Flowable.just(true);
                            }else{
                                error_code = 103;
                                //判断是不是公司的机器
                                errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_CheckBelongToCompanyOrNot");
                                mConnectResult.setMsg(errorMsg);
                                return Flowable.just(false);
                            }
                        }else{
                            return Flowable.error(new Exception("isChangePassSuccess=" + false));
                        }
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Function<Boolean, Publisher<RobotState>>() {
                    @Override
                    public Publisher<RobotState> apply(@NonNull Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            // Rejoins the home network first; the online check that follows
                            // relies on the phone having internet again.
                            mCameraCall.revcice(11,mConnectResult);
                            // 113 is reported if rejoining the home network or the online query
                            // fails.
                            error_code = 113;
                            return ConnectUtil.connectTheWfif(mContext, mConnectInfo.getApSsid(), CameraClient.this)
                                    .flatMap(new Function<Boolean, Publisher<RobotState>>() {
                                        @Override
                                        public Publisher<RobotState> apply(@NonNull Boolean b) throws Exception {
                                            // Queries the server with the device id, app key and
                                            // auth code that the robot returned in its reply.
                                            return ConnectApi.getInstans()
                                                    .getRobotOnLineState(
                                                            robotMsg.getDeviceId(),
                                                            robotMsg.getAppKey(),
                                                            robotMsg.getAuthCode(),
                                                            TAG
                                                    );
                                        }
                                    });
                        }else {
                            // A false here comes from the app-key check, so the failure handler
                            // reports 103 with the message already set.
                            throw new Exception("");
                        }

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RobotState>() {
                    @Override
                    public void accept(RobotState result) throws Exception {
                        // The version is stamped on both outcomes, so the callback sees the UDP
                        // version whenever one was received.
                        if(!TextUtils.isEmpty(mVersion)){
                            robotMsg.setUdpVersion(mVersion);
                        }
                        // The DES password reaches robotMsg only on success. 105 means every local
                        // step finished but the server does not list the robot as online, and the
                        // log is uploaded for that case.
                        if(result.robotIsOnline()){
                            robotMsg.setDesPassWord(desPassWord);
                            //最终的成功结果
                            mCameraCall.revcice(100,mConnectResult);
                        }else{
                            //有可能该机器没有跟服务器进行连接
                            error_code = 105;
                            logClientManger.saveByTag(TAG,"==检查机器人是否连接上服务器==result.robotIsOnline()=="+result.robotIsOnline());
                            mConnectResult.setMsg(errorMsg);
                            mCameraCall.revcice(error_code,mConnectResult);
                            logClientManger.asyncUploadByTag(TAG);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        LOGClientManger.getInstance().asyncUploadLog(TAG, JSONObject.toJSONString(throwable));
                        // Failure path: logs and uploads the error, records failed analytics for
                        // the hotspot (101) or robot-info (102) stage, then decides how to report
                        // it.
                        if(!TextUtils.isEmpty(mVersion)){
                            robotMsg.setUdpVersion(mVersion);
                        }
                        YRLog.e("配网失败","错误码error_code="+error_code);
                        if(error_code == 101){
                            EventData data=new EventData();
                            data.setModule("pw");
                            data.setEventSign("pw_setNetwork");
                            data.setStatus("0");
                            data.setStaTime(System.currentTimeMillis()/1000 +"");
                            BuriedSandTool.getInstance().addWifiList(mConnectInfo.getApSsid(),data);
                        }
                        if(error_code == 102){
                            EventData data=new EventData();
                            data.setModule("pw");
                            data.setEventSign("pw_sendWifiInfo");
                            data.setStatus("0");
                            data.setStaTime(System.currentTimeMillis()/1000 +"");
                            BuriedSandTool.getInstance().addSendWifiInfo(mConnectInfo.getRobotModel(),data);
                        }

                        logClientManger.saveByTag(TAG,"失败的原因："+throwable.toString());
                        logClientManger.asyncUploadByTag(TAG);
                        // noScanMsg is the localized text lineRobot gives to its hotspot-scan
                        // retry. The rescan below runs only when the failure carries a different
                        // message and the phone was moved onto the hotspot by this flow.
                        String noScanMsg = LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot") != null ? LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot") : "";
                        if(!noScanMsg.equals(throwable.getMessage()) && FLAG_CHANGEWIFI){
                            // After rejoining the previous network, scans again for the hotspot
                            // under fullWifiName. A positive suffix code from
                            // NormalSoftConnectClient.checkWifiName is cached under
                            // ERROR_SAVE_CODE and replaces the message with RobotConnectFactory's
                            // text for it. Every outcome, including a failed rejoin, still reports
                            // the stage's error_code.
                            disposable = changeBeforeWifi().flatMap(new Function<Boolean, Publisher<ScanResult>>() {
                                @Override
                                public Publisher<ScanResult> apply(Boolean b) throws Exception {
                                    IMLog.e("222","===fullWifiName=="+fullWifiName);
                                    logClientManger.saveByTag(TAG,"===fullWifiName=="+fullWifiName);
                                    if(b){
                                        return ConnectUtil.scanWifi(mContext, fullWifiName);
                                    }else {
                                        return Flowable.error(new Exception(errorMsg));
                                    }
                                }
                            }).map(new Function<ScanResult, Integer>() {
                                @Override
                                public Integer apply(ScanResult scanResult) throws Exception {
                                    if(scanResult != null){
                                        return NormalSoftConnectClient.checkWifiName(scanResult.SSID);
                                    }
                                    // -1 stands for no hotspot found, which keeps the message the
                                    // stages set.
                                    return -1;
                                }
                            })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(@NonNull Integer integer) throws Exception {
                                            if(integer > 0){
                                                CacheManager.getInstance().put("ERROR_SAVE_CODE", String.valueOf(integer));
                                                mConnectResult.setMsg(RobotConnectFactory.getErrorMsg(integer, mContext));
                                                mCameraCall.revcice(error_code, mConnectResult);
                                            }else{
                                                mCameraCall.revcice(error_code,mConnectResult);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            throwable.printStackTrace();
                                            mCameraCall.revcice(error_code,mConnectResult);
                                        }
                                    });

                        }else{
                            if(FLAG_CHANGEWIFI){
                                changeBeforeWifi();
                            }
                            // Reports the failing stage's code with whatever message the stages
                            // left in the shared result.
                            mCameraCall.revcice(error_code,mConnectResult);
                        }
                    }
                });
    }

    /**
     * Emits false without contacting the camera when there is no UID or the robot reports no
     * camera ("CA_NULL" or blank). Otherwise it starts the session and sends an 818 request that
     * pairs the fixed old password with newPassWord, then emits true. Either value is checked 3 s
     * later.
     */
    private Flowable<Boolean> changeCameraPassword(final String uid, final String camera){
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                if(TextUtils.isEmpty(uid) || camera == null || camera.equals("CA_NULL") || camera.equals("")){
                    emitter.onNext(false);
                }else{
                    mCamera.start(0, "admin", "123456");
                    // 修改摄像头密码请求
                    mCamera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent("123456", newPassWord));
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .delay(3000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            if(isChangePassSuccess){
                                try {
                                    desPassWord = DES3edeHelper.getDes(newPassWord);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return Flowable.just(true);
                            }else{
                                return Flowable.error( new Exception("isChangePassSuccess="+isChangePassSuccess));
                            }
                        }else{
                            return Flowable.just(true);
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(3, 1000, "修改摄像头密码失败"));
    }

    @Override
    public void receiveFrameRealData(Camera camera, int avChannel, byte[] buf, int length, int camIndex, int type) {
        Log.e(TAG, "receiveIOCtrlData: " + length);
    }

    /**
     * Cleared before the credential attempts and set by an 835 reply. It is volatile because the
     * reply is written from the camera listener while the retry loop polls it on a worker thread.
     */
    private volatile boolean set_wifi_ssid_succ;
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Log.e(TAG, "receiveIOCtrlData: " + avIOCtrlMsgType);
        // 修改密码响应
        if(avIOCtrlMsgType == 819){
            isChangePassSuccess = true;
        }
        // 设置wifi响应
        if(avIOCtrlMsgType == 835){
            set_wifi_ssid_succ = true;
        }else if(avIOCtrlMsgType == 833) {
            // wifi热点列表响应
            int cnt = Packet.byteArrayToInt_Little(data, 0);
            int structSize = AVIOCTRLDEFs.SWifiAp.getTotalSize();
            // 40 bytes is the count plus one 36-byte entry head (32 SSID bytes and 4 single
            // bytes). An empty list or a shorter payload is ignored and no new list is requested.
            if(cnt > 0 && data.length >= 40) {
                for (int idx = 0; idx < cnt; idx += 1) {
                    int offset = 4 + idx * structSize;
                    // Stops at the first entry whose 36-byte head would run past the payload, so a
                    // count larger than the data reads only the entries that are present.
                    if (offset < 0 || offset + 32 + 4 > data.length) {
                        break;
                    }
                    byte[] ssid = new byte[32];
                    System.arraycopy(data, 4 + idx * structSize, ssid, 0, 32);
                    // The SSID length is the number of bytes before the first zero, at most 32:
                    // 'Home' followed by zeros gives 4.
                    int ssidlen = 0;
                    for(int i = 0; i < 32; i++) {
                        if(ssid[i] == 0) {
                            break;
                        }
                        ssidlen++;
                    }
                    byte[] realssid = new byte[ssidlen];
                    System.arraycopy(data, 4 + idx * structSize, realssid, 0, ssidlen);
                    try {
                        Log.d(TAG, " receiveIOCtrlData "+new String(realssid));
                        System.out.print(" receiveIOCtrlData "+new String(realssid));
                        // Matches the home SSID exactly. The first match ends the scan.
                        if(wifiSsid.equals(new String(realssid, "UTF-8"))){
                            // The four bytes right after the SSID field; mode and enctype go back
                            // to the camera in the set-Wi-Fi request.
                            byte mode = data[4 + idx * structSize + 32];
                            byte enctype  = data[4 + idx * structSize + 32 + 1];
                            byte signal = data[4 + idx * structSize + 32 + 2];
                            byte status =data[4 + idx * structSize + 32 + 3];
                            final AVIOCTRLDEFs.SWifiAp ap= new AVIOCTRLDEFs.SWifiAp(realssid,mode,enctype,signal,status);
                            isSearched = true;
                            // Sends the credentials off the callback thread: up to five 834
                            // requests 2 s apart, stopping early once an 835 reply sets
                            // set_wifi_ssid_succ, so this takes 2 to 10 s. The flow emits true
                            // even after five unanswered tries.
                            Flowable.just(ap).flatMap(new Function<AVIOCTRLDEFs.SWifiAp, Publisher<Boolean>>() {
                                @Override
                                public Publisher<Boolean> apply(@NonNull AVIOCTRLDEFs.SWifiAp s) throws Exception {
                                    set_wifi_ssid_succ = false;
                                    //5次尝试连接wifi
                                    for(int i=0;i<5;i++){
                                         mCamera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(s.ssid, mWifiPassword.getBytes(), s.mode, s.enctype));
                                         Thread.sleep(2000);
                                         if(set_wifi_ssid_succ){
                                             break;
                                         }
                                     }
                                    return Flowable.just(true);
                                }
                            }).delay(2,TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                                            IMLog.e("222","===set_wifi_ssid_succ=="+set_wifi_ssid_succ);
                                            logClientManger.saveByTag(TAG,"===set_wifi_ssid_succ=="+set_wifi_ssid_succ);
                                            mCamera.unregisterIOTCListener(CameraClient.this);
                                            mCamera.stopListening(0);
                                            mCamera.stopSpeaking(0);
                                            mCamera.stopShow(0);
                                            mCamera.stop(0);
                                            IOTCamera.uninit();
                                            mCamera = null;
                                            Log.e("执行销毁方法","执行销毁方法3333 ");
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            throwable.printStackTrace();
                                        }
                                    });
                            break;
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The home SSID was not in this list, so a fresh list is requested from the same
                // camera. Requests repeat with each reply until the SSID shows up.
                if (!isSearched){
                        camera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
                }
            }

        }
    }



    /**
     * Joins the robot hotspot when the phone is not on it. It scans for an SSID matching code
     * through RetryWithDelay(60, 3000) with the localized can't-scan text and pairs the hit with
     * the phone's current Wi-Fi info. It then connects through another RetryWithDelay(60, 3000),
     * waits 2 s and LAN-searches the robot's UID and IP. This object is handed to ConnectUtil as
     * both the scan and the Wi-Fi interface.
     */
    private Flowable<ConnectResult> lineRobot(String code){
        return Flowable.just(code)
                .flatMap(new Function<String, Publisher<ConnectResult>>() {
                    @Override
                    public Publisher<ConnectResult> apply(String s) throws Exception {
                        ConnectScanInterface connectScanInterface= (ConnectScanInterface) CameraClient.this;
                        ConnectWifiInterface connectWifiInterface= (ConnectWifiInterface) CameraClient.this;
                        return ConnectUtil.scanWifi(mContext, s,connectScanInterface)
                                .retryWhen(new RetryWithDelay(60, 3000, LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot")))
                                .zipWith(ConnectUtil.getCurrentWifiInfo(mContext), new BiFunction<ScanResult, WifiInfoMsg, WifiInfoMsg>() {
                                    @Override
                                    public WifiInfoMsg apply(ScanResult scanResult, @NonNull WifiInfoMsg wifiInfoMsg) throws Exception {
                                        // 热点名称末尾带错误码时去掉错误码部分
                                        int errorCode= checkWifiName(scanResult.SSID);
                                        if(errorCode>0){
                                            int position=scanResult.SSID.lastIndexOf("_");
                                            fullWifiName=scanResult.SSID.substring(0,position);
                                        }else {
                                            fullWifiName=scanResult.SSID;
                                        }
                                        wifiInfoMsg.setScanResult(scanResult);
                                        return wifiInfoMsg;
                                    }
                                })
                                .flatMap(new Function<WifiInfoMsg, Publisher<WifiInfoMsg>>() {
                                    @Override
                                    public Publisher<WifiInfoMsg> apply(@NonNull WifiInfoMsg wifiInfoMsg) throws Exception {
                                        return ConnectUtil.connectTheWfif(mContext, wifiInfoMsg.getScanResult(), connectWifiInterface)
                                                .map(new Function<Boolean, WifiInfoMsg>() {
                                                    @Override
                                                    public WifiInfoMsg apply(@NonNull Boolean aBoolean) throws Exception {
                                                        if (aBoolean){
                                                            return wifiInfoMsg;
                                                        }
                                                        else{
                                                            // A false from connectTheWfif becomes an exception
                                                            // carrying the localized hotspot-failed text, so the
                                                            // retry wrapper tries again.
                                                            throw  new NullPointerException(LanguageParserTool.getInstance().getStringValue("CWF_ConnectRobotsHotspotFailed"));
                                                        }
                                                    }
                                                })
                                                .retryWhen(new RetryWithDelay(60, 3000).setErrorMessage("连接机器人wifi=connectTheWfif"));
                                    }
                                })
                                .delay(2, TimeUnit.SECONDS)
                                .map(new Function<WifiInfoMsg, ConnectResult>() {
                                    @Override
                                    public ConnectResult apply(WifiInfoMsg s) throws Exception {
                                        // Mirrors the already-joined branch of connectRobot: the
                                        // home credentials are loaded for receiveIOCtrlData, then
                                        // four LAN search rounds must find a device or the chain
                                        // fails.
                                        if(s!=null){
                                            wifiSsid=mConnectInfo.getApSsid();
                                            mWifiPassword=mConnectInfo.getApPassword();
                                            IOTSearchResult result=lanSearch(4);
                                            if (result==null){
                                                throw new Exception("获取机器人信息错误");
                                            }
                                            IMLog.d(TAG,"CONNECT_WIFI - "+result.uid);
                                            logClientManger.saveByTag(TAG,"CONNECT_WIFI - "+result.uid);
                                            uid=result.uid;
                                            ip=result.ip;
                                            ConnectResult result1 = new ConnectResult(ip,"");
                                            result1.setUid(uid);
                                            return result1;
                                        }else {
                                            return null;
                                        }

                                    }
                                });
                    }
                });
    }


    /**
     * 获取本机ip地址
     *
     * @return ip地址
     */
    public  String getIpAddressString() {
        // Returns the first IPv4 address that is not loopback, in the order interfaces and their
        // addresses are enumerated. It returns an empty string when none is found or the
        // enumeration throws.
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 检测扫描到的热点名称
     * 返回名称最后一个"_"之后的数字
     * -1 表示 没有或无法解析
     * @return
     */
    private int checkWifiName(String ssid){
        // Needs at least two underscores; with a single one the first and last index match and it
        // belongs to the base name. 'Robot_AB_10512' gives 10512, 'Robot_AB' gives -1, and
        // 'Robot_AB_x' fails to parse and gives -1. A negative suffix such as '_-3' parses as -3,
        // and callers treat anything not above 0 as no code.
        if(!TextUtils.isEmpty(ssid)){
            int a= ssid.indexOf("_");
            int b= ssid.lastIndexOf("_");
            if(a!=b){
                try {
                    String newCode=ssid.substring(b+1);
                    IMLog.e("222","==错误码是=code=="+newCode);
                    logClientManger.saveByTag(TAG,"==错误码是=code=="+newCode);
                    return Integer.valueOf(newCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Requests any Wi-Fi network with the default internet requirement removed, so a hotspot
     * without internet qualifies. When one becomes available, the whole process is bound to it,
     * and sockets the app opens afterwards use that network. An earlier callback of this object is
     * unregistered first, so only one request stays active. The receiver calls this each time the
     * phone lands on the robot hotspot.
     */
    public void bindToNetwork(final Context mContext){
        //设置当前网络
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);


                if (networkCallback != null && connectivityManager != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (Exception e) {
                    }
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (connectivityManager != null) {
                            try {
                                NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
                                YRLog.e(TAG, "==NetworkInfo=" + netInfo);
                                if(netInfo != null){
                                    logClientManger.saveByTag(TAG,"==NetworkInfo=" + netInfo);
                                }

                                YRLog.bugly_e(TAG, "==NetworkInfo=" + netInfo);
                                // bindProcessToNetwork exists from API 23; older versions use the
                                // static setProcessDefaultNetwork. An IllegalStateException from
                                // either is only logged.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    YRLog.e(TAG, "==设置当前网络=");
                                    connectivityManager.bindProcessToNetwork(network);
                                } else {
                                    YRLog.e(TAG, "==设置当前网络=");
                                    ConnectivityManager.setProcessDefaultNetwork(network);
                                }
                            } catch (IllegalStateException e) {
                                YRLog.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ");
                                logClientManger.saveByTag(TAG,"ConnectivityManager.NetworkCallback.onAvailable: ");
                            }
                        }
                    }
                };
                if (connectivityManager != null) {
                    connectivityManager.requestNetwork(builder.build(), networkCallback);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Two broadcast kinds set the flags behind the interface methods. A finished scan sets
     * isScanSuccess. A CONNECTED network state whose SSID contains the soft-AP pattern caches the
     * SSID, sets isConnectRobotWifi and binds the process to that Wi-Fi. The other actions in the
     * filter reach onReceive but change nothing. Each call stores a new receiver, and interrupt
     * unregisters the one stored.
     */
    private void registerWifiReceiver(final Context context) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){
                    YRLog.e(TAG, "=WifiManager=扫描完成===");
                    isScanSuccess=true;
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
                    YRLog.i(TAG, "wifi转换广播 ");
                    Parcelable parcelableExtra = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra){
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.State state = networkInfo.getState();

                        boolean isConnected = state == NetworkInfo.State.CONNECTED;

                        if (isConnected){
                            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if (wifiManager!=null){
                                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                YRLog.i(TAG, "连接到网络 " + connectionInfo.getSSID());
                                // getSSID() usually returns the name wrapped in quotes, which a
                                // contains() check tolerates.
                                if (connectionInfo.getSSID().contains(mNetwork.getSoftApWiFiSSID())){
                                    CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", connectionInfo.getSSID());
                                    isConnectRobotWifi=true;
                                    bindToNetwork(context);
                                }

                            }
                        }
                    }
                }
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Puts the phone back on a regular network. With no previous network recorded, it disconnects
     * and searches saved configurations for the home SSID; WifiConfiguration.SSID is quoted, so
     * the first and last characters are cut and '"Home"' matches 'Home'. That network is recorded
     * as the previous one and joined. Otherwise the recorded id is joined directly. It emits true
     * or an error with the rejoin-failed message.
     */
    private Flowable<Boolean> changeBeforeWifi(){
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                if(before_netWorkId == -1 || before_ssid.equals("")){
                    wifiManager.disconnect();
                    WifiConfiguration configuration = null;
                    List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
                    for(WifiConfiguration config : configurations){
                        if(config.SSID.substring(1, config.SSID.length() - 1).equals(wifiSsid.trim())){
                            configuration = config;
                            break;
                        }
                    }
                    if(configuration != null){
                        before_netWorkId = configuration.networkId;
                        before_ssid = configuration.SSID;
                        if(changeWifi(wifiManager, configuration.networkId, wifiSsid)){
                            emitter.onNext(true);
                        }else {
                            emitter.onError(new Exception("转换回之前的wifi错误"));
                        }
                    }else{
                        emitter.onError(new Exception("转换回之前的wifi错误"));
                    }
                }else {
                    //正常连接的wifi
                    if(changeWifi(wifiManager,before_netWorkId,before_ssid)){
                        emitter.onNext(true);
                    }else {
                        emitter.onError(new Exception("转换回之前的wifi错误"));
                    }
                }

                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Variant that finds before_ssid through ConnectUtil.isExsits and emits the result of
     * enableNetwork without checking the connection. With no match it disconnects and emits an
     * error.
     */
    private Flowable<Boolean> changeBeforeWifiA(){
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                WifiConfiguration configuration = ConnectUtil.isExsits(before_ssid, wifiManager);
                if(configuration != null){
                    emitter.onNext(wifiManager.enableNetwork(configuration.networkId, true));
                }else{
                    wifiManager.disconnect();
                    emitter.onError(new Exception("没有记录之前的wifi"));
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Runs up to ten rounds of disconnect, 1 s wait, enableNetwork with disable-others set, 0.5 s
     * wait and an SSID check. It blocks its thread for about 15 s when the network never comes up.
     * Success needs the connected SSID to contain ssid, which also holds for the quoted form
     * getSSID returns. An interrupt is logged and the loop goes on.
     */
    private boolean changeWifi(WifiManager wifiManager, int netId, String ssid){
        int maxTry = 10;
        boolean success = false;

        for (int i = 0; i < maxTry ; i++) {
            try {
                wifiManager.disconnect();
                Thread.sleep(1000);
                wifiManager.enableNetwork(netId, true);

                Thread.sleep(500);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo.getSSID().contains(ssid)){
                    success = true;
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    /**
     * Runs up to maxRounds SDK LAN searches and returns the first device whose UID equals uid, or
     * any first device while uid is null. A round with no replies sleeps 200 ms; a round with
     * replies but no match goes straight on. With 4 rounds and no replies, it sleeps about 800 ms
     * in total before returning null.
     */
    private IOTSearchResult lanSearch(int maxRounds) {

        IOTSearchResult result;
        List<IOTSearchResult> search_result_list = new ArrayList<IOTSearchResult>();
        for (int i = 0; i < maxRounds; i++) {
            st_LanSearchInfo[] searchInfos = Camera.SearchLAN();
            if (searchInfos != null && searchInfos.length > 0) {
                for (st_LanSearchInfo searchInfo : searchInfos) {
                    String strUID = new String(searchInfo.UID);
                    if(uid!=null && uid.equals(strUID)){
                        result = new IOTSearchResult(new String(searchInfo.UID), new String(searchInfo.IP));
                        search_result_list.add(result);
                        return search_result_list.get(0);
                    }else {
                        if (uid==null){
                            result = new IOTSearchResult(new String(searchInfo.UID), new String(searchInfo.IP));
                            search_result_list.add(result);
                            return search_result_list.get(0);
                        }
                    }
                }

            } else {
                try {
                    Thread.sleep((long) 200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        Log.e(TAG, "receiveSessionInfo: " + resultCode);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Log.e(TAG, "receiveChannelInfo: " + resultCode);
        if(resultCode != 1 && resultCode == 5){
            isChangePassSuccess = false;
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }
    @Override
    public void receiveExtraInfo(Camera Camera, int avChannel, int currResolution, int dev_sensor_type, int support_video_format) {

    }

    @Override
    public boolean isScanSuccess() {
        return isScanSuccess;
    }

    @Override
    public void resetScanSuccess() {
        isScanSuccess=false;
    }

    @Override
    public boolean isWifiSuccess() {
        return isConnectRobotWifi;
    }

    @Override
    public void resetWifiSuccess() {
        isConnectRobotWifi=false;
    }
}
