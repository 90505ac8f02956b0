/*
 * Decides whether a target name matches the Wi-Fi SSID the phone is currently connected to, and
 * emits a single true or false. The check runs on the computation scheduler and the answer is
 * observed on the Android main thread, so subscribers can update the UI directly.
 */
package com.dalritro.blap.server;

import android.content.Context;
import android.text.TextUtils;

import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class NormalSeachName implements ISeachName{

    private static final String TAG = "NormalSeachName";

    /**
     * Source of the connected SSID; created once in the constructor from the given Context.
     */
    private EspWifiAdminSimple simple;

    public NormalSeachName(Context context){
        simple = new EspWifiAdminSimple(context);
    }

    @Override
    public Flowable<Boolean> contrastName(String name) {
        return Flowable.just(name).flatMap(new Function<String, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(@NonNull String name) throws Exception {


                //--对比一下==截取第一个_之前的部分 和 当前连接的热点名截取的部分

                int index = name.indexOf("_");
                // Only an underscore after the first character counts here. A name like "_x"
                // (index 0) or a name with no underscore (-1) goes to the containment test below.
                if (index>0){//有_就可以截取
                    String targetPrefix = name.substring(0, index);
                    String connectedSsid = simple.getWifiConnectedSsid();
                    if (!TextUtils.isEmpty(connectedSsid)){
                        int index2 = connectedSsid.indexOf("_");
                        if (index2>0){
                            String connectedPrefix = connectedSsid.substring(0,index2);

                            YRLog.e(TAG,"==截取的要求连接的==="+targetPrefix);
                            YRLog.e(TAG,"==截取的当前的==="+connectedPrefix);
                            // Example: name "ROBOT_A1" and SSID "ROBOT_B2" both cut down to
                            // "ROBOT", so the result is true. An SSID with no underscore after its
                            // first character gives false.
                            if (targetPrefix.equals(connectedPrefix)){
                                return Flowable.just(true);
                            }
                        }
                    }
                }else{
                    String connectSsid = simple.getWifiConnectedSsid();
                    // Plain containment: name "ROBOT" matches SSID "ROBOT_B2".
                    if (!TextUtils.isEmpty(connectSsid) && connectSsid.contains(name)){
                        return Flowable.just(true);
                    }
                }


                return Flowable.just(false);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
