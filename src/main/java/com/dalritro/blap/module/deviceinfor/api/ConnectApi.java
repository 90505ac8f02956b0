/*
 * Wraps the robot-binding, connection-status, scene, sharing and logging HTTP endpoints of one
 * Retrofit interface behind a lazily created singleton. Each public method packs its arguments
 * into a TreeMap, has HttpMethodsClient.getDefaultRequestBody turn it into a request body, calls
 * the matching Api method and, in most cases, composes the client's scheduler transformer onto the
 * stream for the caller to subscribe. The two submitConnectInfo overloads and uploadLog(Object)
 * subscribe themselves and discard the reply. The online check by RobotMsg goes over IMSocket
 * instead of HTTP. The socket callback passes replies through the shared stateMap to a delayed,
 * retried poll.
 */
package com.dalritro.blap.module.deviceinfor.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.ResultDevice;
import com.dalritro.blap.module.deviceinfor.bean.RobotCode;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.RobotState;
import com.dalritro.blap.module.deviceinfor.bean.SceneInfo;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.TokenInfo;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.IMLog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ConnectApi {

    /**
     * Shared HTTP client that supplies the Retrofit instance, the request bodies and the scheduler
     * transformers used by the methods below.
     */
    private HttpMethodsClient client=HttpMethodsClient.getInstance();
    static ConnectApi connectApi;
    /**
     * Static, and recreated from client.retrofit whenever the client reports a new main URL, so
     * requests built after that use the refreshed proxy while streams already created keep the one
     * they were built with.
     */
    private static Api api;
    /**
     * Keyed by device id, this holds an online RobotState written by the IM socket callback and
     * read after the poll delay in getRobotOnLineState(RobotMsg). It is a ConcurrentHashMap
     * because the write and the read may happen on different threads.
     */
    private ConcurrentHashMap<String, RobotState> stateMap;

    private     ConnectApi() {
        api=client.retrofit.create(Api.class);
        stateMap=new ConcurrentHashMap<String, RobotState>(10);
        // Registers for main-URL changes so the Api proxy is rebuilt; the constructor is private,
        // so the registration happens once per instance created by getInstans.
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api=client.retrofit.create(Api.class);
            }
        });
    }


    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static ConnectApi getInstans(){
        if (connectApi==null){
            connectApi=new ConnectApi();
        }
        return connectApi;
    }
    /**
     * Camera uid and password are added only when the uid is non-empty; with a null or empty uid
     * the binding goes out without camera fields and the password argument is ignored.
     */
    public Observable<HttpResult<String>> bindRobot(String deviceId, String robotId, String cameraUid, String carmerPwd) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("robotId",robotId);
        if (!TextUtils.isEmpty(cameraUid)){
            map.put("cameraUid",cameraUid);
            map.put("cameraPwd",carmerPwd);
        }
        return api.bindRobot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applySchedulers());
    }
    /**
     * The Wi-Fi SSID is passed through DES3edeHelper.getDes before sending; if that throws, the
     * stack trace is printed and "wifiSSid" goes into the map as null instead of failing the call.
     */
    public Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(String wifiSsid,String deviceId, String robotId, String cameraUid, String carmerPwd,String deviceType) {
        String wifi=null;
        try {
             wifi= DES3edeHelper.getDes(wifiSsid);
        }catch (Exception e){
            e.printStackTrace();
        }
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("wifiSSid",wifi);
        map.put("robotId",robotId);
        map.put("deviceType",deviceType);
        if (!TextUtils.isEmpty(cameraUid)){
            map.put("cameraUid",cameraUid);
            map.put("cameraPwd",carmerPwd);
        }
        return api.bindRobotAndSetDefaultIfNot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applySchedulers());
    }

    public Observable<HttpResult<RobotCode>> setMyDefaultRobot(String deviceId, String deviceType) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("deviceType",deviceType);
        return api.setMyDefaultRobot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<RobotCode>>applySchedulers());
    }
    /**
     * Polls the HTTP online-state endpoint until the first returned RobotState has state "1".
     * doOnNext turns any other reply (failed result, null or empty list, other state) into an
     * exception, and retryWhen hands it to RetryWithDelay, whose resubscription sends the POST
     * again. Example: a reply of [{state:"0"}] throws and leads to another request, while
     * [{state:"1"}] passes and that state is emitted.
     */
    public Flowable<RobotState> getRobotOnLineState(final String deviceId, final String appKey, final String authCode, final String robotErroCode) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("authCode",authCode);
        map.put("deviceType","1");
        map.put("appKey",appKey);
        map.put("robotLastCode",appKey);

        return api.getRobotOnLineState(client.getDefaultRequestBody(map)).doOnNext(new Consumer<HttpResult<List<RobotState>>>() {
            @Override
            public void accept(@NonNull HttpResult<List<RobotState>> listHttpResult) throws Exception {
                if (listHttpResult.isResultOk()&&listHttpResult.getData()!=null&&listHttpResult.getData().size()>0){
                    RobotState state=listHttpResult.getData().get(0);
                    String s = state.getState();
                    IMLog.e("222","===获取机器网络的数据==getRobotOnLineState=="+"1".equals(s));
                    if ("1".equals(s)){
                    }else {
                        throw new Exception("机器没有联网");
                    }
                }else {
                    throw  new Exception("机器没有联网");
                }
            }
        }).retryWhen(new RetryWithDelay(30, 3000, "机器没有联网"))
                .flatMap(new Function<HttpResult<List<RobotState>>, Publisher<RobotState>>() {
                    @Override
                    public Publisher<RobotState> apply(HttpResult<List<RobotState>> listHttpResult) throws Exception {
                        // Reached only after doOnNext has accepted the reply, so the list is known
                        // to be non-empty and get(0) succeeds.
                        RobotState robotState = listHttpResult.getData().get(0);
                        return Flowable.just(robotState);
                    }
                });

    }

    /**
     * Asks the robot over the IM socket whether it is online and emits its RobotState once a
     * positive reply has been stored. The reply arrives through a callback rather than the stream,
     * so the chain sends the query, waits three seconds on delay's default scheduler, then looks
     * in stateMap for a state the callback saved.
     */
    public Flowable<RobotState> getRobotOnLineState(final RobotMsg tRobotMsg) {
        // Clears an entry left by an earlier call so it cannot satisfy this check at once; this
        // runs when the method is called, not when the Flowable is subscribed.
        if (stateMap.containsKey(tRobotMsg.getDeviceId())){
            stateMap.remove(tRobotMsg.getDeviceId());
        }

       return Flowable.just(tRobotMsg).map(new Function<RobotMsg, RobotMsg>() {
            @Override
            public RobotMsg apply(final RobotMsg robotMsg) {
                // The callback stores the state only when robotIsOnline() is true, so offline
                // replies, null messages and errors all leave the map without an entry and the
                // later lookup fails.
                IMSocket.checkRobotState(robotMsg, new ImCallback<ImMessage<RobotState>>() {
                    @Override
                    public void onSuccess(ImMessage<RobotState> stateImMessage) {
                        IMLog.e("RobotState","====getRobotOnLineState=="+stateImMessage);
                        if (stateImMessage!=null&&stateImMessage.getValue()!=null){
                            RobotState robotState = stateImMessage.getValue();
                            if (robotState.robotIsOnline()){
                                stateMap.put(tRobotMsg.getDeviceId(),robotState);
                            }
                        }
                    }
                    @Override
                    public void onError(YRErrorCode yrErrorCode) {

                    }
                });
                // The message passes on unchanged; the result comes back only through stateMap.
                return robotMsg;
            }
        }).delay(3, TimeUnit.SECONDS).flatMap(new Function<RobotMsg, Publisher<RobotState>>() {
            @Override
            public Publisher<RobotState> apply(RobotMsg robotMsg) throws Exception {
                // remove both reads and clears the entry, so a stored state is emitted once. The
                // lookup uses only the device id, so a late reply to an earlier attempt also
                // counts.
                if (stateMap.containsKey(tRobotMsg.getDeviceId())&&stateMap.get(tRobotMsg.getDeviceId())!=null){
                   return Flowable.just(stateMap.remove(tRobotMsg.getDeviceId()));
                }else {
                    // retryWhen resubscribes from Flowable.just, so each retry sends a fresh
                    // socket query and waits another three seconds; the exception text matches the
                    // one given to RetryWithDelay.
                    throw new Exception("机器没有联网");
                }

            }
        }).retryWhen(new RetryWithDelay(20,10,"机器没有联网"));

    }

    /**
     * Reports a connection attempt and ignores the reply; errors only print a stack trace. It
     * subscribes on a new thread and observes on the main thread. The codeVer argument goes out
     * under "netWork", while "codeVer" carries the fixed string "2.2.7".
     */
    public void submitConnectInfo(String deviceId, String robotCode, String codeVer, String isSucess, String robotErro, String wifiSSid, String wifiFrequency){
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("netWork",codeVer);
        map.put("robotId",robotCode);
        map.put("errorCode",robotErro);
        map.put("isSucess",isSucess);
        map.put("wifiSSid",wifiSSid);
        map.put("wifiFrequency",wifiFrequency);
        map.put("codeVer","2.2.7");
        // deviceId is included only when it is non-empty.
        if (!TextUtils.isEmpty(deviceId))
        map.put("deviceId",deviceId);
        map.put("deviceType",isSucess);
        api.submitConnectInfo(client.getDefaultRequestBody(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(@NonNull HttpResult<String> stringHttpResult) throws Exception {
            }

        }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }
    /**
     * Sends the same report as the overload above, adding the robot's last error code, device
     * type, firmware version, and the phone model and SDK level passed through getDes. Error codes
     * cached under two CacheManager keys are taken out with remove, so each cached code goes with
     * at most one report.
     */
    @SuppressLint("CheckResult")
    public void submitConnectInfo(RobotMsg robotMsg, final String robotCode, String netWork, String isSucess, String robotErro, final String wifiSSid, String wifiFrequency){
        TreeMap<String, Object> map=new TreeMap<>();
        if (robotMsg!=null){
            map.put("deviceId",robotMsg.getDeviceId());
            map.put("robotLastCode",robotMsg.getErrorCode());
            map.put("deviceType",robotMsg.getDeviceType());
        }else {
            // Without a RobotMsg the last robot error code comes from the cache; that key is
            // consumed only on this branch.
            String ROBOT_ERROR_SAVE_CODE=(String)CacheManager.getInstance().remove("ROBOT_ERROR_SAVE_CODE");
            if (!TextUtils.isEmpty(ROBOT_ERROR_SAVE_CODE)){
                map.put("robotLastCode",ROBOT_ERROR_SAVE_CODE);
            }
        }
        // Removed on both branches, so a cached current code is consumed by the next report
        // whether or not a RobotMsg is given.
        String ERROR_SAVE_CODE = (String)CacheManager.getInstance().remove("ERROR_SAVE_CODE");
        if (!TextUtils.isEmpty(ERROR_SAVE_CODE)){
            map.put("robotCurrentCode",ERROR_SAVE_CODE);

        }
        map.put("netWork",netWork);
        map.put("robotId",robotCode);
        map.put("errorCode",robotErro);
        map.put("isSucess",isSucess);
        map.put("wifiSSid",wifiSSid);
        map.put("wifiFrequency",wifiFrequency);
        map.put("codeVer","2.2.7");
        // firmwareVer is sent only when both the message and its version are non-null.
        if (robotMsg!=null&&robotMsg.getVersion()!=null)
        map.put("firmwareVer", robotMsg.getVersion());
        // Brand and model are joined as "BRAND:MODEL" and the SDK level is made a decimal string
        // before encoding; if a getDes call throws, the report still goes out, lacking the keys
        // not yet added.
        try {
            map.put("model", DES3edeHelper.getDes(Build.BRAND+":"+Build.MODEL));
            map.put("sv", DES3edeHelper.getDes(String.valueOf(Build.VERSION.SDK_INT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
              api.submitConnectInfo(client.getDefaultRequestBody(map)).subscribeOn(Schedulers.newThread())
                      .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<String>>() {
                  @Override
                  public void accept(@NonNull HttpResult<String> stringHttpResult) throws Exception {
                  }

              }
                      , new Consumer<Throwable>() {
                          @Override
                          public void accept(@NonNull Throwable throwable) throws Exception {
                              throwable.printStackTrace();
                          }
                      });

    }
    /**
     * Returns the upload for the caller to subscribe; errorLog is sent as given.
     */
    public Flowable<HttpResult<String>> uploadLog(String deviceId, String appKey, String deviceType, String errorLog) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("appKey",appKey);
        map.put("deviceType",deviceType);
        map.put("errorLog",errorLog);
        return api.uploadLog(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());
    }

    /**
     * Fire-and-forget variant that serialises any object with fastjson. Serialisation runs inside
     * flatMap, so it happens at subscription time and a failure reaches the error consumer, which
     * only prints it, instead of throwing to the caller.
     */
    @SuppressLint("CheckResult")
    public void uploadLog(String deviceId, String appKey, String deviceType, final Object object) {
        final TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("appKey",appKey);
        map.put("deviceType",deviceType);
        Flowable.just(map).flatMap(new Function<TreeMap, Publisher<HttpResult<String>>>() {
            @Override
            public Publisher<HttpResult<String>> apply(TreeMap treeMap) throws Exception {
                treeMap.put("errorLog",JSON.toJSONString(object));
                return api.uploadLog(client.getDefaultRequestBody(treeMap)).compose(client.<HttpResult<String>>applyFlowableSchedulers());
            }
        }).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Retrofit endpoint declarations; each path is relative to the base URL of client.retrofit,
     * and every method takes the body built from a parameter map.
     */
    public interface Api{
        @POST("robot/bindRobot.do")
        Observable<HttpResult<String>> bindRobot(@Body RequestBody body);

        @POST("robot/bindRobotAndSetDefaultIfNot.do")
        Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(@Body RequestBody body);

        @POST("robot/setMyDefaultRobot.do")
        Observable<HttpResult<RobotCode>> setMyDefaultRobot(@Body RequestBody body);

        @POST("robot/getRobotOnLineState.do")
        Flowable<HttpResult<List<RobotState>>> getRobotOnLineState(@Body RequestBody body);

        @POST("robot/submitConnectInfo.do")
        Flowable<HttpResult<String>> submitConnectInfo(@Body RequestBody body);
        @POST("common/uploadLog.do")
        Flowable<HttpResult<String>> uploadLog(@Body RequestBody body);

        @POST("robot/getMyRobotList.do")
        Flowable<HttpResult<List<RobotInfoData>>> getMyRobotList(@Body RequestBody body);
        @POST("robot/orderUserRobotPosition.do")
        Flowable<HttpResult<String>> orderUserRobotPosition(@Body RequestBody body);

        @POST("personal/getAppToken.do")
        Flowable<HttpResult<TokenInfo>> getAppToken(@Body RequestBody body);

        @POST("robot/getRobotVersionForceInfoList.do")
        Flowable<HttpResult<List<VersionData>>> getRobotVersionForceInfoList(@Body RequestBody body);

        @POST("family/getSceneList.do")
        Flowable<HttpResult<List<SceneInfo>>> getSceneList(@Body RequestBody body);

        @POST("family/getSceneListNoSystem.do")
        Flowable<HttpResult<List<SceneInfo>>> getSceneListNoSystem(@Body RequestBody body);

        @POST("family/getSceneMachineList.do")
        Flowable<HttpResult<List<DeviceDataInfo>>> getSceneMachineList(@Body RequestBody body);

        @POST("family/changeMachineScene.do")
        Flowable<HttpResult<String>> changeMachineScene(@Body RequestBody body);

        @POST("family/newScene.do")
        Flowable<HttpResult<SceneInfo>>  newScene(@Body RequestBody body);

        @POST("family/good/getGoodFunList.do")
        Flowable<HttpResult<List<GoodFunDate>>> getGoodFunList(@Body RequestBody body);


        @POST("family/getGoodScene.do")
        Flowable<HttpResult<List<SceneInfo>>> getGoodScene(@Body RequestBody body);

        @POST("family/good/isHadDefaultDevice.do")
        Flowable<HttpResult<ResultDevice>> isHadDefaultDevice(@Body RequestBody body);


        @POST("robot/getRobotWifiUpdateInfo.do")
        Flowable<HttpResult<VersionData> >getRobotWifiUpdateInfoList(@Body RequestBody body);

        @POST("robot/getShareToMyRobotList.do")
        Flowable<HttpResult<List<ShareRobotInfo>>> getShareToMyRobotList(@Body RequestBody body);

        @POST("robot/acceptReqRobot.do")
        Flowable<HttpResult<String>> acceptReqRobot(@Body RequestBody body);

        @POST("robot/refuseReqRobot.do")
        Flowable<HttpResult<String>> refuseReqRobot(@Body RequestBody body);

        @POST("robot/removeShareRobot.do")
        Flowable<HttpResult<String>> removeShareRobot(@Body RequestBody body);


        @POST("common/sumbitStatisticsInfo.do")
        Flowable<HttpResult<String>>  sumbitStatisticsInfo(@Body RequestBody body);
    }


    /**
     * The page number goes out under "cuPage", the same key used by getSceneMachineList and
     * getShareToMyRobotList.
     */
    public Flowable<HttpResult<List<RobotInfoData>>> getMyRobotList(String curPage,String pageSize){
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("cuPage",curPage);
        map.put("pageSize",pageSize);
        return api.getMyRobotList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<RobotInfoData>>>applyFlowableSchedulers());
    }

    public Flowable<HttpResult<String>> orderUserRobotPosition(String deviceIds,String scId){
        TreeMap<String, Object> map=new TreeMap<>();
        // The comma-separated device ids are sent under "deviceIds", and the scene id under "scId".
        map.put("deviceIds",deviceIds);
        map.put("scId",scId);
        return api.orderUserRobotPosition(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());

    }

    /**
     * deviceType is fixed at "3" for this request.
     */
    public Flowable<HttpResult<TokenInfo>> getAppToken(String appkey, String devidId) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("appKey", appkey);
        map.put("deviceId",devidId);
        map.put("deviceType","3");
        return api.getAppToken(client.getDefaultRequestBody(map)).compose(client.<HttpResult<TokenInfo>>applyFlowableSchedulers());
    }

    /**
     * The robot id (first argument) goes out as "robotId" and the device id (second) as
     * "deviceId".
     */
    public Flowable<HttpResult<List<VersionData>>> getRobotVersionForceInfoList(String robotId,String deviceId) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("robotId",robotId);
        map.put("deviceId",deviceId);
      return   api.getRobotVersionForceInfoList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<VersionData>>>applyFlowableSchedulers());

    }


    /**
     * Takes no parameters of its own, so the body is built from an empty map; getSceneListNoSystem
     * below does the same for its endpoint.
     */
    public Flowable<HttpResult<List<SceneInfo>>> getSceneList(){
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        return api.getSceneList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<SceneInfo>>>applyFlowableSchedulers());
    }


    public Flowable<HttpResult<List<SceneInfo>>> getSceneListNoSystem(){
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        return api.getSceneListNoSystem(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<SceneInfo>>>applyFlowableSchedulers());
    }

    /**
     * senId is sent as "scId" and pageNo as "cuPage".
     */
    public Flowable<HttpResult<List<DeviceDataInfo>>> getSceneMachineList(String senId,String pageNo,String pageSize){
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("scId",senId);
        map.put("cuPage",pageNo);
        map.put("pageSize",pageSize);
        return api.getSceneMachineList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<DeviceDataInfo> >>applyFlowableSchedulers());
    }

    public Flowable<HttpResult<String>> changeMachineScene(String deviceId, String deviceType, String newScid) {
        TreeMap<String, Object> map=new TreeMap<>();
        map.put("deviceId",deviceId);
        map.put("deviceType",deviceType);
        map.put("scId",newScid);
        return api.changeMachineScene(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());
     }

    public Flowable<HttpResult<SceneInfo>> newScene(String name) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("scName",name);
        return api.newScene(client.getDefaultRequestBody(map)).compose(client.<HttpResult<SceneInfo>>applyFlowableSchedulers());
    }

    public Flowable<HttpResult<List<GoodFunDate>>>  getGoodFunList(String robotId) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("robotId",robotId);
        return api.getGoodFunList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<GoodFunDate>>>applyFlowableSchedulers());

    }

    /**
     * binduser is sent under "appKey" and type under "deviceType".
     */
    public Flowable<HttpResult<List<SceneInfo>>> getGoodScene(String deviceId, String type, String binduser) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("deviceId",deviceId);
        map.put("deviceType",type);
        map.put("appKey",binduser);
        return api.getGoodScene(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<SceneInfo>>>applyFlowableSchedulers());

    }

    public Flowable<HttpResult<ResultDevice>> isHadDefaultDevice(String type) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("deviceType",type);
      return   api.isHadDefaultDevice(client.getDefaultRequestBody(map)).compose(client.<HttpResult<ResultDevice>>applyFlowableSchedulers());

    }


    /**
     * id goes out as "robotId"; the reply holds a single VersionData rather than a list.
     */
    public Flowable<HttpResult<VersionData>>   getRobotWifiUpdateInfoList(String id, String deviceId, String type) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("robotId",id);
        map.put("deviceId",deviceId);
        map.put("deviceType",type);
       return    api.getRobotWifiUpdateInfoList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<VersionData>>applyFlowableSchedulers());
    }

    public Flowable<HttpResult<List<ShareRobotInfo>>> getShareToMyRobotList(String cuPage,String pageSize) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("cuPage",cuPage);
        map.put("pageSize",pageSize);
        return api.getShareToMyRobotList(client.getDefaultRequestBody(map)).compose(client.<HttpResult<List<ShareRobotInfo>>>applyFlowableSchedulers());

    }


    /**
     * The request id goes out as "reqId"; refuseReqRobot and removeShareRobot send the same single
     * key to their own endpoints.
     */
    public Flowable<HttpResult<String>> acceptReqRobot(String rid) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("reqId",rid);
        return api.acceptReqRobot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());
    }

    public Flowable<HttpResult<String>>  refuseReqRobot(String rid) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("reqId",rid);
        return api.refuseReqRobot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());

    }

    public Flowable<HttpResult<String>> removeShareRobot(String rid) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("reqId",rid);
        return api.removeShareRobot(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());

    }

    /**
     * Reads the IMEI and the stored user id at call time; appDeviceType is fixed at "3", as in
     * getAppToken, and content is sent under "statics".
     */
    public Flowable<HttpResult<String>> sumbitStatisticsInfo(String content) {
        TreeMap<String, Object> map=new TreeMap<String, Object>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("appDeviceId", DalriTroApplication.getImei());
        map.put("appDeviceType","3");
        map.put("userId", YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        map.put("statics",content);

        return api.sumbitStatisticsInfo(client.getDefaultRequestBody(map)).compose(client.<HttpResult<String>>applyFlowableSchedulers());

    }
}
