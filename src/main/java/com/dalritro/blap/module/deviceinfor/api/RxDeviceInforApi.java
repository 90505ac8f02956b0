/*
 * Lazily created singleton wrapping the robot-info and voice-configuration endpoints. Each method
 * puts its ids into a TreeMap, has HttpMethodsClient build the request body, calls the Retrofit
 * Api proxy and composes the client's scheduler transformer onto the returned Observable. The
 * static proxy is recreated from client.retrofit whenever the client reports a new main URL.
 */
package com.dalritro.blap.module.deviceinfor.api;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceDate;
import com.dalritro.blap.server.HttpMethodsClient;

import io.reactivex.Observable;

import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class RxDeviceInforApi {
    private HttpMethodsClient client=HttpMethodsClient.getInstance();
    static RxDeviceInforApi rxDeviceInforApi;
    private static Api api;

    private RxDeviceInforApi() {
        api=client.retrofit.create(Api.class);
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api=client.retrofit.create(Api.class);
            }
        });
    }
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RxDeviceInforApi getInstans(){
        if (rxDeviceInforApi==null){
            rxDeviceInforApi=new RxDeviceInforApi();
        }
        return rxDeviceInforApi;
    }
    /**
     * Only deviceId is sent; the reply's data is parsed as a RobotInfo.
     */
    public Observable<HttpResult<RobotInfo>> getRobotInfo(String deviceId) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        return  api.getRobotInfo(client.getDefaultRequestBody(map)).compose(client.<HttpResult<RobotInfo>>applySchedulers());
    }
    /**
     * The deviceType argument is sent under "deviceType", and deviceId is sent under "deviceId".
     */
    public Observable<HttpResult<VoiceDate>> getCompanyVoiceConfig(String deviceId, String deviceType) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("deviceType",deviceType);

        return  api.getCompanyVoiceConfig(client.getDefaultRequestBody(map)).compose(client.<HttpResult<VoiceDate>>applySchedulers());
    }

    /**
     * Sends the same two keys as getCompanyVoiceConfig, but to the robot voice endpoint.
     */
    public Observable<HttpResult<VoiceDate>>getRobotVoiceConfig(String deviceId, String deviceType) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("deviceType",deviceType);
        return  api.getRobotVoiceConfig(client.getDefaultRequestBody(map)).compose(client.<HttpResult<VoiceDate>>applySchedulers());

    }

    /**
     * Endpoint paths are relative to the base URL of client.retrofit, and each method takes a
     * prebuilt request body.
     */
    public interface Api{
        @POST("robot/getRobotInfo.do")
        Observable<HttpResult<RobotInfo>> getRobotInfo(@Body RequestBody body);
        @POST("family/company/getCompanyVoiceConfig.do")
        Observable<HttpResult<VoiceDate>> getCompanyVoiceConfig(@Body RequestBody body);


        @POST("family/company/getRobotVoiceConfig.do")
        Observable<HttpResult<VoiceDate>> getRobotVoiceConfig(@Body RequestBody body);

        @POST("robot/unBindRobot.do")
        Observable<HttpResult<RobotInfo>> unBindRobot(@Body RequestBody body);

    }
}
