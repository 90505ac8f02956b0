/*
 * Collects installed app-store packages and queues robot control commands on the IMSocket send
 * queue. The three command builders share one pattern. An ImRequestValue carries the transit
 * command and any command fields, and an ImMessage.ControlBean carries the auth code and target
 * id. Both go to IMSocket.addSendQueue with a callback whose success and error handlers are empty,
 * so callers get no result or failure signal back from these methods.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;

import java.util.ArrayList;
import java.util.List;

public class BaonaUtils {
    public static long startApiTime;


    /**
     * Returns only the names that match ten fixed app-store package names, in the order the
     * package manager lists them; the list is empty when none match or the package list is null.
     */
    public static List<String> getPackageList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only, which is enough because only packageName is
        // read.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                //包名
                String pckName = packageInfos.get(i).packageName;
                // Every installed package name is logged, not just the matching ones.
                YRLog.e("获取应用市场包名packName=", pckName);
                if(pckName.equals("com.tencent.android.qqdownloader")//应用宝
                        ||pckName.equals("com.baidu.appsearch")//百度市场
                        ||pckName.equals("com.xiaomi.market")//小米应用商店
                        ||pckName.equals("com.oppo.market")//oppo
                        ||pckName.equals("com.huawei.appmarket")//华为
                        ||pckName.equals("com.bbk.appstore")//vivo
                        ||pckName.equals("com.sec.android.app.samsungapps")//三星
                        ||pckName.equals("com.meizu.mstore")//魅族
                        ||pckName.equals("com.lenovo.leos.appstore")//联想
                        ||pckName.equals("com.qihoo.appstore")){//360
                    packageNames.add(pckName);
                }
            }
        }
        return packageNames;
    }

    public static void setWorkState(String controlCmd, String authCode, String targetId) {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd(controlCmd);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(targetId);
        // Sends only the transit command; unlike setWorkMode, the request carries no mode, fan or
        // water-tank field.
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> socketChatBean) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    public static void setDirection(String controlCmd, String key, String action, String authCode, String targetId) {
        ImRequestValue seting = new ImRequestValue();
        seting.setTransitCmd(controlCmd);
        // The key goes out as the direction and the action as the tag of the same request.
        seting.setDirection(key);
        seting.setTag(action);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(targetId);
        IMSocket.addSendQueue(seting, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> socketChatBean) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }


    public static void setWorkMode(String controlCmd, String sweepType, String strength, String waterTank, String authCode, String targetId) {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd(controlCmd);
        // An empty string leaves that field unset on the request; for example sweepType "",
        // strength "2" and waterTank "" send only the fan value. A null argument throws
        // NullPointerException here because equals is called on it.
        if(!sweepType.equals("")) {
            requestValue.setMode(sweepType);
        }
        if(!strength.equals("")) {
            requestValue.setFan(strength);
        }
        if(!waterTank.equals("")) {
            requestValue.setWaterTank(waterTank);
        }
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(targetId);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> socketChatBean) {

            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }
}
