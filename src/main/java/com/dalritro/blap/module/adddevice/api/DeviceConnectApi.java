/*
 * Turns the server's device-adding and robot-catalog POST endpoints into RxJava Observables. Each
 * public method fills a TreeMap of string parameters and has the shared HttpMethodsClient build a
 * request body from it with getDefaultRequestBody. It then calls the matching method of the
 * Retrofit-generated Api proxy and composes the client's applySchedulers onto the result. The
 * proxy sits in a static field that the private constructor creates and that a RefreshUrlCallBack
 * recreates whenever the client reports a new main URL.
 */
package com.dalritro.blap.module.adddevice.api;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.adddevice.bean.SelectDeviceBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.main.bean.MyDefaultRobotInfoBean;
import com.dalritro.blap.server.HttpMethodsClient;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DeviceConnectApi {
    /**
     * The single instance; null until the first getInstans call creates it.
     */
    static DeviceConnectApi connectApi;
    /**
     * Shared client that supplies the Retrofit instance, the request-body builder and the
     * scheduler transformer for every method.
     */
    private HttpMethodsClient client = HttpMethodsClient.getInstance();
    /**
     * Static proxy read by every request method, so replacing it in the callback redirects all
     * later calls at once.
     */
    private static Api api;

    private DeviceConnectApi() {
        api = client.retrofit.create(Api.class);
        // A Retrofit proxy stays bound to the Retrofit instance that created it, so without this
        // callback calls would keep the base URL in force at construction. newMainUrl rebuilds api
        // from client.retrofit as it stands when the callback fires.
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api = client.retrofit.create(Api.class);
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * constructor and its callback registration run only while connectApi is still null.
     */
    public static DeviceConnectApi getInstans() {
        if (connectApi == null) {
            connectApi = new DeviceConnectApi();
        }
        return connectApi;
    }

    /**
     * Both ints become decimal text through string concatenation, and page is sent under the key
     * cuPage. For example, page 2 with pageSize 20 gives the map {cuPage=2, pageSize=20}.
     */
    public Observable<HttpResult<List<SelectDeviceBean>>> getAllRobotGoodsList(int page, int pageSize) {
        // TreeMap keeps its keys sorted, so getDefaultRequestBody receives the entries in key
        // order whatever order they were put in; the same holds in every method below.
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("cuPage", "" + page);
        parameter.put("pageSize", "" + pageSize);
        return api.getAllRobotGoodsList(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<List<SelectDeviceBean>>>applySchedulers());
    }


    /**
     * robotIds goes out as one string value, and the concatenation turns a null argument into the
     * text "null" rather than a null value.
     */
    public Observable<HttpResult<List<SelectDeviceBean>>> getAppointRobotGoodsList(String robotIds) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("robotIds", "" + robotIds);
        return api.getAppointRobotGoodsList(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<List<SelectDeviceBean>>>applySchedulers());
    }

    /**
     * Unlike robotIds, deviceId is put unchanged, so a null argument becomes a null map value and
     * getDefaultRequestBody decides how that is sent.
     */
    public Observable<HttpResult<RobotResetInfoBean>> setMyDefaultRobot(String deviceId) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("deviceId", deviceId);
        return api.setMyDefaultRobot(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<RobotResetInfoBean>>applySchedulers());
    }

    /**
     * An empty TreeMap is still passed, so the request carries whatever body getDefaultRequestBody
     * builds from no entries.
     */
    public Observable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfo() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        return api.getMyDefaultRobotInfo(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<MyDefaultRobotInfoBean>>applySchedulers());
    }

    /**
     * Sends robotId alone and reads the reply as RobotResetInfoBean, the same type that
     * setMyDefaultRobot returns.
     */
    public Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(String robotId) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("robotId", robotId);
        return api.getRobotResetInfo(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<RobotResetInfoBean>>applySchedulers());
    }

    public Observable<HttpResult<RobotNetwork>> getRobotNetwork(String robotModel) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("robotModel", robotModel);
        return api.getRobotNetwork(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<RobotNetwork>>applySchedulers());
    }

    /**
     * Sends robotId and robotModel together, with robotId first in the sorted map, and parses the
     * reply into RobotBean.
     */
    public Observable<HttpResult<RobotBean>> getRobotGoodInfo(String robotId, String robotModel) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("robotId", robotId);
        parameter.put("robotModel", robotModel);
        return api.getRobotGoodInfo(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<RobotBean>>applySchedulers());
    }

    public Observable<HttpResult<RobotInfo>> getRobotInfo(String deviceId) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("deviceId", deviceId);
        return api.getRobotInfo(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<RobotInfo>>applySchedulers());
    }

    public Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryList() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        return api.getFirstAppCategoryList(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<List<FirstAppCategory>>>applySchedulers());
    }

    /**
     * Sends the category id aCaId and reads a list of FirstAppCategory, whose nested robot list
     * can carry the entries.
     */
    public Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryGoodList(String aCaId) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("aCaId", aCaId);
        return api.getFirstAppCategoryGoodList(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<List<FirstAppCategory>>>applySchedulers());
    }

    /**
     * Takes the same parameter and returns the same reply type as getFirstAppCategoryGoodList, but
     * posts to a help-list path.
     */
    public Observable<HttpResult<List<FirstAppCategory>>> getRobotHelpList(String aCaId) {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("aCaId", aCaId);
        return api.getRobotHelpList(client.getDefaultRequestBody(parameter)).compose(client.<HttpResult<List<FirstAppCategory>>>applySchedulers());
    }

    /**
     * Each method posts the whole prepared RequestBody to a path relative to the base URL of the
     * Retrofit instance that built the proxy.
     */
    public interface Api {

        @POST("robot/getAllRobotGoodsList.do")
        Observable<HttpResult<List<SelectDeviceBean>>> getAllRobotGoodsList(
                @Body RequestBody body);

        @POST("robot/getAppointRobotGoodsList.do")
        Observable<HttpResult<List<SelectDeviceBean>>> getAppointRobotGoodsList(
                @Body RequestBody body);

        @POST("robot/setMyDefaultRobot.do")
        Observable<HttpResult<RobotResetInfoBean>> setMyDefaultRobot(
                @Body RequestBody body);

        @POST("index/getMyDefaultRobotInfo.do")
        Observable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfo(
                @Body RequestBody body);

        @POST("robot/getRobotResetInfo.do")
        Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(
                @Body RequestBody body);

        @POST("robot/getRobotGoodInfo.do")
        Observable<HttpResult<RobotNetwork>> getRobotNetwork(
                @Body RequestBody body);

        @POST("robot/getRobotGoodInfo.do")
        Observable<HttpResult<RobotBean>> getRobotGoodInfo(
                @Body RequestBody body);

        @POST("robot/getRobotInfo.do")
        Observable<HttpResult<RobotInfo>> getRobotInfo(
                @Body RequestBody body);

        @POST("family/app/getFirstAppCategoryList.do")
        Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryList(
                @Body RequestBody body);

        @POST("family/app/getFirstAppCategoryGoodList.do")
        Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryGoodList(
                @Body RequestBody body);

        @POST("family/help/getRobotHelpList.do")
        Observable<HttpResult<List<FirstAppCategory>>> getRobotHelpList(
                @Body RequestBody body);

    }

}
