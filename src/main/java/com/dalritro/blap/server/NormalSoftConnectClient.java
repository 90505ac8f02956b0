/*
 * Drives one provisioning run as a single RxJava chain that switches the phone's Wi-Fi. It first
 * decides whether the phone is already on the robot hotspot; if not, it scans for the hotspot and
 * joins it. It then queries the robot over UDP, posts the home Wi-Fi credentials and server
 * addresses over HTTP, vets the reply, rejoins home Wi-Fi and asks the cloud whether the robot
 * came online. Because error_code is set as each stage begins, the stage that fails decides the
 * code given to ConnectCallBlack. A broadcast receiver raises the scan and hotspot flags exposed
 * through the two interfaces this class passes to ConnectUtil, and interrupt cancels the chain and
 * removes the receiver.
 */
package com.dalritro.blap.server;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalritro.blap.HttpResult;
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
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 普通机器人的热点配网：连上机器人热点（固定地址 192.168.4.1，设置 blap.robot），UDP 查版本号，
 * HTTP 把家里 Wi-Fi 和云端、IM 地址交给机器人，回到家里 Wi-Fi 后查询机器人是否在线。
 * 进度和错误码与 CameraClient 相同（10、11、100，失败 101/102/103/105/113/10510-10512）。
 */
public class NormalSoftConnectClient implements ConnectClient, ConnectScanInterface, ConnectWifiInterface {

    private static final String TAG = "NormalSoftConnectClient";

    /**
     * 配网方式：“0” 程序连接机器人热点，“1” 用户自己连接
     */
    public static String types = "1";

    private Context mContext;
    private RobotNetwork mNetwork;
    private ConnectCallBlack mCallBlack;
    private ConnectInfo mConnectInfo;
    /**
     * Replaced by the hotspot stage's result. robotMsg is set on it again after every replacement,
     * and after every change of robotMsg, so callbacks carry the latest robot info.
     */
    private ConnectResult mConnectResult;
    private RobotMsg robotMsg;
    private EspWifiAdminSimple simple;
    private LOGClientManger logClientManger;
    private Disposable disposable;
    private BroadcastReceiver broadcastReceiver;
    private String mVersion;
    /**
     * Message used when no more specific one applies; on a fresh instance it is also what the
     * offline case (105) reports.
     */
    private String errorMsg;
    private String fullWifiName;
    /**
     * Stage marker: 101 while reaching the hotspot and querying UDP, 102 from the robot HTTP call
     * onward, and 113 while returning home. The checks may overwrite it with 10510-10512 or 103,
     * and the final callback reports whatever it holds.
     */
    private int error_code;
    /**
     * True once lineRobot has run, meaning the phone left home Wi-Fi; the error path then rejoins
     * home before reporting.
     */
    private boolean FLAG_CHANGEWIFI;
    private boolean FLAG_LINK_ROBOTWIFI;
    /**
     * Volatile so that writes made by the receiver on the main thread are visible to the chain's
     * other threads.
     */
    private volatile boolean isScanSuccess;
    private volatile boolean isConnectRobotWifi;

    public NormalSoftConnectClient(Context context, RobotNetwork network, String type) {
        mContext = context;
        mNetwork = network;
        // Overwrites the static types, which affects every instance.
        types = type;
        logClientManger = LOGClientManger.getInstance();
        simple = new EspWifiAdminSimple(context);
        robotMsg = new RobotMsg();
        // Default failure text; it also seeds the first ConnectResult.
        errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_NetworkIsNotStableAndCauseTheRobotDisconnectedWithServer");
        mConnectResult = new ConnectResult(errorMsg);
    }

    /**
     * 机器人热点上的固定地址
     */
    private static String robotIp() {
        return System.getProperty("blap.robot", "192.168.4.1");
    }

    @Override
    public void connectRobot(final ConnectInfo connectInfo, ConnectCallBlack callBlack) {
        // Registered before the chain starts so that scan and connect broadcasts during the run
        // are not missed; interrupt unregisters it.
        registerWifiReceiver(mContext);
        mCallBlack = callBlack;
        mConnectInfo = connectInfo;
        mConnectResult.setRobotMsg(robotMsg);
        // Kept so interrupt can cancel the run; the error path reassigns it to its follow-up scan.
        disposable = Flowable.just(mNetwork.getSoftApWiFiSSID())
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@NonNull String ssid) throws Exception {
                        // 有“_”时只比较第一个“_”之前的部分，否则当前热点名包含它即可
                        String currSsid = simple.getWifiConnectedSsid();
                        // E.g. SSID Robot_AB with current network Robot_X9 compares Robot with
                        // Robot, counts as joined and emits Robot. An SSID without "_", or with
                        // "_" only at index 0, matches any current name containing it. The emitted
                        // value is the name used for scanning.
                        int index = ssid.indexOf("_");
                        if (index > 0) {
                            String fullCode = ssid.substring(0, index);
                            if (!TextUtils.isEmpty(currSsid) && (index = currSsid.indexOf("_")) > 0
                                    && fullCode.equals(currSsid.substring(0, index))) {
                                CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", currSsid);
                                FLAG_LINK_ROBOTWIFI = true;
                            }
                            return Flowable.just(fullCode);
                        }
                        if (!TextUtils.isEmpty(currSsid) && currSsid.contains(ssid)) {
                            CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", currSsid);
                            FLAG_LINK_ROBOTWIFI = true;
                        }
                        return Flowable.just(ssid);
                    }
                })
                .flatMap(new Function<String, Publisher<ConnectResult>>() {
                    @Override
                    public Publisher<ConnectResult> apply(String s) throws Exception {
                        if (FLAG_LINK_ROBOTWIFI) {
                            logClientManger.saveByTag(TAG, "==已经连接上扫地机热点===" + s);
                            // Already on the hotspot, so scanning is skipped and the robot address
                            // is used directly.
                            return Flowable.just(new ConnectResult(robotIp(), ""));
                        }
                        // Set before scanning, so scan, join and UDP failures report 101.
                        error_code = 101;
                        logClientManger.saveByTag(TAG, "==还没连接上扫地机热点 需要去连接===" + s);
                        return lineRobot(s);
                    }
                })
                .flatMap(new Function<ConnectResult, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ConnectResult result) throws Exception {
                        EventData data = new EventData();
                        data.setModule("pw");
                        data.setEventSign("pw_setNetwork");
                        data.setStatus("1");
                        data.setStaTime(System.currentTimeMillis() / 1000 + "");
                        BuriedSandTool.getInstance().addWifiList(mConnectInfo.getApSsid(), data);
                        // Adopts the stage's result, which carries the robot ip used for the HTTP
                        // call below.
                        mConnectResult = result;
                        mConnectResult.setRobotMsg(robotMsg);
                        // The UDP reply string arrives in the next step as mVersion.
                        return ConnectUtil.sendUdp(logClientManger, TAG);
                    }
                })
                .flatMap(new Function<String, Publisher<HttpResult<RobotMsg>>>() {
                    @Override
                    public Publisher<HttpResult<RobotMsg>> apply(@NonNull String s) throws Exception {
                        // From here a failed HTTP call reports 102, once the retries given by
                        // RetryWithDelay(2, 8000) are used up. The two port strings and heartTime
                        // are sent exactly as given.
                        mVersion = s;
                        error_code = 102;
                        // Progress 10: the robot answered on the hotspot.
                        mCallBlack.revcice(10, mConnectResult);
                        // 把家里的 Wi-Fi、云端地址和 IM 地址交给机器人
                        return HttpRobotClient.getInstance(mConnectResult.getIp())
                                .reqeust()
                                .getRobotInfor(
                                        mConnectInfo.getApSsid(),
                                        mConnectInfo.getApPassword(),
                                        YouRenSdkUtil.getNotHttpUrl(),
                                        String.valueOf(8082),
                                        YouRenSdkUtil.getIMUrl(),
                                        String.valueOf(20008),
                                        "5")
                                .retryWhen(new RetryWithDelay(2, 8000).setErrorMessage("连接机器人http请求get重试错误"));
                    }
                })
                .flatMap(new Function<HttpResult<RobotMsg>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull HttpResult<RobotMsg> result) throws Exception {
                        EventData data = new EventData();
                        data.setModule("pw");
                        data.setEventSign("pw_sendWifiInfo");
                        data.setStatus("1");
                        data.setStaTime(System.currentTimeMillis() / 1000 + "");
                        // Recorded as sent even when the checks below reject the reply.
                        BuriedSandTool.getInstance().addSendWifiInfo(mConnectInfo.getRobotModel(), data);
                        // A bad or empty reply keeps error_code 102 but switches the message to a
                        // timeout text.
                        if (!result.isResultOk() || result.getData() == null) {
                            logClientManger.saveByTag(TAG, "==连接机器人获取机器人信息错误==getRobotInfo==" + result.getMsg());
                            errorMsg = LanguageParserTool.getInstance().getStringValue("COM_RobotConnectionTimedOut");
                            return Flowable.just(false);
                        }
                        robotMsg = result.getData();
                        mConnectResult.setRobotMsg(robotMsg);
                        String rssi = robotMsg.getRssi();
                        String wifi = robotMsg.getWifi();
                        // rssi -1000：机器人搜不到家里的 Wi-Fi；wifi "3" 不支持 5G，"4" 支持 5G；低于 -75 信号太弱
                        if (!TextUtils.isEmpty(rssi)) {
                            // Order matters. -1000 with wifi "3" gives 10510, and with "4" gives
                            // 10511. With any other wifi value, -1000 falls to the next test and
                            // gives 10512. E.g. "-80" also gives 10512, while "-75" passes. A
                            // non-numeric rssi throws here and the run fails with 102.
                            int rssiCode = Integer.parseInt(rssi);
                            if (rssiCode == -1000 && "3".equals(wifi)) {
                                error_code = 10510;
                                errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10510Desc");
                                return Flowable.just(false);
                            }
                            if (rssiCode == -1000 && "4".equals(wifi)) {
                                error_code = 10511;
                                errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10511Desc");
                                return Flowable.just(false);
                            }
                            if (rssiCode < -75) {
                                error_code = 10512;
                                errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_ErrorCode10512Desc");
                                return Flowable.just(false);
                            }
                        }
                        // Cached only after the signal checks have passed.
                        CacheManager.getInstance().put("ROBOT_ERROR_SAVE_CODE", robotMsg.getErrorCode());
                        // 判断是不是公司的机器
                        if (!YouRenSdkUtil.APPKEY.equals(robotMsg.getAppKey())) {
                            // Unlike the other checks, this one also writes its message into
                            // mConnectResult at once.
                            error_code = 103;
                            errorMsg = LanguageParserTool.getInstance().getStringValue("CWF_CheckBelongToCompanyOrNot");
                            mConnectResult.setMsg(errorMsg);
                            return Flowable.just(false);
                        }
                        return Flowable.just(true);
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Function<Boolean, Publisher<RobotState>>() {
                    @Override
                    public Publisher<RobotState> apply(@NonNull Boolean aBoolean) throws Exception {
                        // Reached 3 seconds after the checks for both outcomes. false becomes an
                        // error with an empty message, so the error consumer reports the code that
                        // a check left.
                        if (!aBoolean) {
                            throw new Exception("");
                        }
                        // 回到家里的 Wi-Fi，再向云端查询机器人是否上线
                        mCallBlack.revcice(11, mConnectResult);
                        // From here failures report 113; progress 11 has just been sent.
                        error_code = 113;
                        // Rejoins home Wi-Fi on a computation thread. The emitted Boolean is not
                        // inspected; the online query runs after any emission.
                        return ConnectUtil.connectTheWfif(mContext, mConnectInfo.getApSsid(), NormalSoftConnectClient.this)
                                .subscribeOn(Schedulers.computation())
                                .flatMap(new Function<Boolean, Publisher<RobotState>>() {
                                    @Override
                                    public Publisher<RobotState> apply(@NonNull Boolean b) throws Exception {
                                        // Asks the cloud using the device id, app key and auth
                                        // code from the robot's reply.
                                        return ConnectApi.getInstans().getRobotOnLineState(
                                                robotMsg.getDeviceId(),
                                                robotMsg.getAppKey(),
                                                robotMsg.getAuthCode(),
                                                TAG);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RobotState>() {
                    @Override
                    public void accept(RobotState state) throws Exception {
                        // The UDP version is attached only at the end, on success and failure
                        // alike.
                        if (!TextUtils.isEmpty(mVersion)) {
                            robotMsg.setUdpVersion(mVersion);
                        }
                        // Online gives 100; otherwise the run reports 105 with errorMsg as the
                        // message.
                        if (state.robotIsOnline()) {
                            mCallBlack.revcice(100, mConnectResult);
                        } else {
                            error_code = 105;
                            mConnectResult.setMsg(errorMsg);
                            mCallBlack.revcice(error_code, mConnectResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        YRLog.e(TAG, "配网失败 错误码error_code=" + error_code);
                        if (!TextUtils.isEmpty(mVersion)) {
                            robotMsg.setUdpVersion(mVersion);
                        }
                        // Only failures at the hotspot (101) or HTTP (102) stages record a failed
                        // tracking event, mirroring the success events recorded above.
                        if (error_code == 101 || error_code == 102) {
                            EventData data = new EventData();
                            data.setModule("pw");
                            data.setStatus("0");
                            data.setStaTime(System.currentTimeMillis() / 1000 + "");
                            if (error_code == 101) {
                                data.setEventSign("pw_setNetwork");
                                BuriedSandTool.getInstance().addWifiList(mConnectInfo.getApSsid(), data);
                            } else {
                                data.setEventSign("pw_sendWifiInfo");
                                BuriedSandTool.getInstance().addSendWifiInfo(mConnectInfo.getRobotModel(), data);
                            }
                        }
                        logClientManger.saveByTag(TAG, "失败的原因：" + throwable.toString());
                        mConnectResult.setMsg(errorMsg);
                        // Falls back to an empty string when the localized text is missing, so the
                        // equals below does not throw. A throwable with a null message never
                        // equals it.
                        String noScanMsg = LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot") != null ? LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot") : "";
                        // 离开过家里的 Wi-Fi 且不是找不到热点：先回到家里的 Wi-Fi，再扫描机器人热点名末尾的错误码
                        if (FLAG_CHANGEWIFI && !noScanMsg.equals(throwable.getMessage())) {
                            // Replaces disposable so interrupt also cancels this follow-up. After
                            // rejoining home it scans for fullWifiName, and a trailing code such
                            // as 105 in Robot_AB_105 is cached and turned into the message. The
                            // callback fires with error_code either way, even if the scan fails.
                            disposable = ConnectUtil.connectTheWfif(mContext, mConnectInfo.getApSsid(), NormalSoftConnectClient.this)
                                    .flatMap(new Function<Boolean, Publisher<ScanResult>>() {
                                        @Override
                                        public Publisher<ScanResult> apply(Boolean b) throws Exception {
                                            return ConnectUtil.scanWifi(mContext, fullWifiName);
                                        }
                                    })
                                    .map(new Function<ScanResult, Integer>() {
                                        @Override
                                        public Integer apply(ScanResult scanResult) throws Exception {
                                            return checkWifiName(scanResult.SSID);
                                        }
                                    })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(@NonNull Integer code) throws Exception {
                                            // 0 or -1 from checkWifiName means no code, so the
                                            // earlier message stays.
                                            if (code > 0) {
                                                CacheManager.getInstance().put("ERROR_SAVE_CODE", String.valueOf(code));
                                                mConnectResult.setMsg(RobotConnectFactory.getErrorMsg(code, mContext));
                                            }
                                            mCallBlack.revcice(error_code, mConnectResult);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            mCallBlack.revcice(error_code, mConnectResult);
                                        }
                                    });
                        } else {
                            // Either no Wi-Fi switch happened or the hotspot was never found, so
                            // the failure is reported directly.
                            mCallBlack.revcice(error_code, mConnectResult);
                        }
                    }
                });
    }

    /**
     * 扫描并连接机器人热点（各最多 60 次，间隔 3 秒）
     */
    private Flowable<ConnectResult> lineRobot(String code) {
        // Set before scanning, so even a failed scan makes the error path rejoin home Wi-Fi.
        FLAG_CHANGEWIFI = true;
        // The third RetryWithDelay argument is the same localized text the error consumer compares
        // with to detect a hotspot that was never found.
        return ConnectUtil.scanWifi(TAG, mContext, code, this)
                .retryWhen(new RetryWithDelay(60, 3000, LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot")))
                .zipWith(ConnectUtil.getCurrentWifiInfo(mContext), new BiFunction<ScanResult, WifiInfoMsg, WifiInfoMsg>() {
                    @Override
                    public WifiInfoMsg apply(ScanResult scanResult, @NonNull WifiInfoMsg wifiInfoMsg) throws Exception {
                        // 热点名称末尾带错误码时去掉错误码部分
                        if (checkWifiName(scanResult.SSID) > 0) {
                            // E.g. Robot_AB_105 gives fullWifiName Robot_AB, while Robot_AB has
                            // one "_" and is kept whole. The error path later scans with this
                            // name.
                            fullWifiName = scanResult.SSID.substring(0, scanResult.SSID.lastIndexOf("_"));
                        } else {
                            fullWifiName = scanResult.SSID;
                        }
                        // The scan result travels on to the join step inside the WifiInfoMsg.
                        wifiInfoMsg.setScanResult(scanResult);
                        return wifiInfoMsg;
                    }
                })
                .flatMap(new Function<WifiInfoMsg, Publisher<WifiInfoMsg>>() {
                    @Override
                    public Publisher<WifiInfoMsg> apply(@NonNull final WifiInfoMsg wifiInfoMsg) throws Exception {
                        return ConnectUtil.connectTheWfif(mContext, wifiInfoMsg.getScanResult(), NormalSoftConnectClient.this)
                                .map(new Function<Boolean, WifiInfoMsg>() {
                                    @Override
                                    public WifiInfoMsg apply(@NonNull Boolean aBoolean) throws Exception {
                                        // A false join is turned into an error so that retryWhen
                                        // runs the join again.
                                        if (aBoolean) {
                                            return wifiInfoMsg;
                                        }
                                        throw new NullPointerException(LanguageParserTool.getInstance().getStringValue("CWF_ConnectRobotsHotspotFailed"));
                                    }
                                })
                                .retryWhen(new RetryWithDelay(60, 3000).setErrorMessage("连接机器人wifi=connectTheWfif"));
                    }
                })
                .delay(2, TimeUnit.SECONDS)
                .map(new Function<WifiInfoMsg, ConnectResult>() {
                    @Override
                    public ConnectResult apply(WifiInfoMsg s) throws Exception {
                        // Emitted after the 2-second delay above, at the same robot address as the
                        // already-joined path.
                        return new ConnectResult(robotIp(), "");
                    }
                });
    }

    /**
     * 检测扫描到的热点名称
     * 返回名称最后一个"_"之后的数字（至少两个"_"），-1 表示没有或无法解析
     */
    public static int checkWifiName(String ssid) {
        // E.g. "A_B_12" gives 12, "A_12" gives -1 (only one "_"), "A_B_x" gives -1, "A_B_0" gives
        // 0 and "A_B_-3" gives -3. Callers treat only values above 0 as a code.
        if (!TextUtils.isEmpty(ssid)) {
            int a = ssid.indexOf("_");
            int b = ssid.lastIndexOf("_");
            if (a != b) {
                try {
                    return Integer.valueOf(ssid.substring(b + 1));
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private void registerWifiReceiver(Context context) {
        // A new receiver per run; the field holds the latest one, which is the one interrupt
        // unregisters.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any scan-results broadcast sets the flag, whatever networks it found; only
                // resetScanSuccess clears it.
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    isScanSuccess = true;
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (parcelableExtra != null && ((NetworkInfo) parcelableExtra).getState() == NetworkInfo.State.CONNECTED) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                        // 连上机器人热点后把进程绑定到它（热点没有外网）
                        if (connectionInfo != null && connectionInfo.getSSID() != null
                                && connectionInfo.getSSID().contains(mNetwork.getSoftApWiFiSSID())) {
                            // Matched by containment, so the quoted form that getSSID returns
                            // still matches the hotspot name.
                            CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", connectionInfo.getSSID());
                            // Disconnects do not clear this flag; only resetWifiSuccess does.
                            isConnectRobotWifi = true;
                            ConnectUtil.bindToNetwork(context);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void interrupt() {
        // Before connectRobot, disposable is null and the receiver is unset, so the dispose step
        // is skipped and the unregister failure is caught.
        if (disposable != null) {
            disposable.dispose();
        }
        try {
            mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // 没有注册过
        }
    }

    @Override
    public boolean isScanSuccess() {
        return isScanSuccess;
    }

    @Override
    public void resetScanSuccess() {
        isScanSuccess = false;
    }

    @Override
    public boolean isWifiSuccess() {
        return isConnectRobotWifi;
    }

    @Override
    public void resetWifiSuccess() {
        isConnectRobotWifi = false;
    }
}
