/*
 * Wraps the robot endpoints of a remote HTTP service as static asynchronous calls. The calls cover
 * listing, viewing and deleting clean records, reading and renaming a device, listing devices,
 * choosing the current device, binding, unbinding, online state and module version info. Each
 * method follows one pattern: build a fresh OkHttp client, a Gson parser for the expected
 * ResultCall shape, a URL under "robot/" and a sorted parameter map, log the URL, the stored user
 * id and the parameters under a per-call tag, then enqueue the request. The reply is logged again
 * and routed to the caller's YRResultCallback, with success only when its result field equals "0".
 * The class holds no state of its own; it reads the logger singleton, the application instance and
 * the stored user id.
 */
package com.dalritro.blap.module.deviceinfor.api;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.bean.CleanRecord;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotCode;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.main.bean.OnLineStateDate;
import com.dalritro.blap.okhttp.callback.MyCallback;
import com.dalritro.blap.okhttp.parse.GsonParser;
import com.dalritro.blap.okhttp.util.OkUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

/**
 * No fields and no instance behaviour; every member is a static request method that returns at
 * once, while its outcome arrives later through the callback it was given.
 */
public class DeviceInforApi {

    /**
     * 使用说明:获取指定机器的清扫记录接口
     */
    public static void getRobotClearList(String deviceId, String cuPage, String pageSize, String deviceType, final YRResultCallback<List<CleanRecord>> callback) {
        // A new client is made for each call and configured by OkUtils.initOkHttp before the
        // request is built, so whatever initOkHttp sets up applies to this request only because it
        // runs first.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultCall<List<CleanRecord>> at runtime, which erasure would otherwise lose; the parser
        // uses it to turn the reply body into the typed object that MyCallback hands to
        // onResponse.
        GsonParser parser = new GsonParser<ResultCall<List<CleanRecord>>>(new TypeToken<ResultCall<List<CleanRecord>>>() {
        });
        // YouRenSdkUtil.getUrl joins the endpoint name to the "robot/" segment; every URL in this
        // class is built the same way, and only the second argument changes.
        String url = YouRenSdkUtil.getUrl("robot/", "getRobotClearList");
        // TreeMap keeps keys in natural String order, so the parameters are logged and given to
        // getRequestBody as cuPage, deviceId, deviceType, pageSize, whatever the order of the put
        // calls. The paging values travel as strings and are not checked or parsed here.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        treeMap.put("deviceType", deviceType);
        // The logger is fetched once and captured by the anonymous callback below, so the request
        // lines and the later reply upload go to the same instance under the same tag.
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "获取指定机器的清扫记录接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        // The user id is read from stored preferences through the application singleton at request
        // time; it is only written to the log and is not put into the parameter map.
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        // enqueue returns immediately and the request runs asynchronously; the caller learns the
        // outcome only through the onResponse and onFailure overrides below, never from this
        // method's return.
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<List<CleanRecord>>>(parser) {
            @Override
            public void onResponse(ResultCall<List<CleanRecord>> response) {
                // The reply is handed to the log upload before its result is checked, so failed
                // results are recorded as well as successful ones.
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                // Only a non-null reply whose result equals the string "0" counts as success; a
                // result of "1", a missing result or a null reply all take the error branch. The
                // caller receives the whole ResultCall, not just the record list inside it.
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    // The error code and message come from YouRenSdkUtil.getYRErrorCode, which
                    // gets the reply as it is, including when it is null.
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures never reach getYRErrorCode; they are reported with the fixed
                // code 4 and the application's current error message, and the IOException itself
                // is dropped without being logged or passed on.
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:删除指定的清扫记录
     */
    public static void delRobotClearRecord(String clearId, final YRResultCallback<ResultCall> callback) {
        // Deletes one record chosen by clearId, the only parameter; the reply needs no payload, so
        // the parser targets a plain ResultCall.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        // The raw ResultCall token carries no generic argument, so any data field in the reply is
        // not given a specific type by the parser.
        GsonParser parser = new GsonParser<ResultCall>(new TypeToken<ResultCall>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "delRobotClearRecord");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("clearId", clearId);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "删除指定的清扫记录接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    // On success the caller gets the parsed ResultCall itself; nothing here checks
                    // that a record was actually removed beyond the result being "0".
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                // This code 4 is the same in every method of the class, so a caller cannot tell
                // from the code alone which request failed at the transport level.
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:删除全部的清扫记录
     */
    public static void delRobotAllClearRecord(String deviceId, final YRResultCallback<ResultCall> callback) {
        // Same shape as delRobotClearRecord, but the request carries only deviceId and no record
        // id; the callback again receives a plain ResultCall.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall>(new TypeToken<ResultCall>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "delRobotAllClearRecord");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // A null deviceId is stored as a null map value, since TreeMap permits null values; only
        // null keys would throw.
        treeMap.put("deviceId", deviceId);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "删除全部的清扫记录接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获取机器人设备详情信息接口
     */
    public static void getMyDefaultRobotInfo(String deviceId, final YRResultCallback<RobotInfo> callback) {
        // Takes a deviceId and expects ResultCall<RobotInfo> from the getMyDefaultRobotInfo
        // endpoint; its log tag is fixed text, unlike getRobotInfo, which adds a caller string in
        // front.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<RobotInfo>>(new TypeToken<ResultCall<RobotInfo>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "getMyDefaultRobotInfo");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        // The tag is defined before the logger here, unlike the other methods; the order has no
        // effect because both are only read after they are set.
        String tag = "获取机器人设备详情信息接口";
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<RobotInfo>>(parser) {
            @Override
            public void onResponse(ResultCall<RobotInfo> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    // The RobotInfo payload reaches the caller wrapped in its ResultCall, so the
                    // device details must be taken from the wrapper.
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获取机器人设备详情信息接口,日志标签前加上beforeMsg
     */
    public static void getRobotInfo(String beforeMsg, String deviceId, final YRResultCallback<RobotInfo> callback) {
        // Same RobotInfo reply shape and single deviceId parameter as getMyDefaultRobotInfo, but
        // it posts to the getRobotInfo endpoint.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<RobotInfo>>(new TypeToken<ResultCall<RobotInfo>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "getRobotInfo");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        // beforeMsg is joined by string concatenation, so an empty value leaves the fixed tag
        // unchanged and a null value makes the tag start with "null"; different callers can thus
        // be told apart in the log.
        String tag = beforeMsg + "获取机器人设备详情信息接口";
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<RobotInfo>>(parser) {
            @Override
            public void onResponse(ResultCall<RobotInfo> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:修改机器人名称接口
     */
    public static void changeRobotName(String deviceId, String deviceName, final YRResultCallback<ResultCall> callback) {
        // Sends deviceId and deviceName, sorted with deviceId first because 'I' sorts before 'N';
        // the new name goes out as given, with no empty or length check here.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall>(new TypeToken<ResultCall>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "changeRobotName");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceName", deviceName);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "修改机器人名称接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    // A "0" result is the only signal that the rename was accepted; the new name
                    // is not read back from the reply here.
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获取我的设备列表接口
     */
    public static void getMyRobotList(String cuPage, String pageSize, final YRResultCallback<List<RobotInfoData>> callback) {
        // The map carries only the paging values cuPage and pageSize; no device id or user id is
        // put into it.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        // The reply is parsed as a list of RobotInfoData, a different element type from the
        // RobotInfo used by the single-device methods.
        GsonParser parser = new GsonParser<ResultCall<List<RobotInfoData>>>(new TypeToken<ResultCall<List<RobotInfoData>>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "getMyRobotList");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "获取我的设备列表接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<List<RobotInfoData>>>(parser) {
            @Override
            public void onResponse(ResultCall<List<RobotInfoData>> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:设置机器人为当前设备接口
     */
    public static void setMyDefaultRobot(String deviceId, final YRResultCallback<RobotCode> callback) {
        // Marks the given device as the current one; the parser targets ResultCall<RobotCode>, and
        // deviceId is the only parameter.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<RobotCode>>(new TypeToken<ResultCall<RobotCode>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "setMyDefaultRobot");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "设置机器人为当前设备";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    // On success the reply goes to the caller unchanged, with the same "0" rule as
                    // every other method.
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:绑定机器人接口
     */
    public static void bindRobot(String deviceId, String robotId, final YRResultCallback<ResultCall> callback) {
        // Sends both deviceId and robotId, sorted deviceId then robotId; the caller must supply
        // both, as nothing here fills either in.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall>(new TypeToken<ResultCall>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "bindRobot");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("robotId", robotId);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "绑定机器人";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:删除当前绑定设备
     */
    public static void unBindRobot(String deviceId, String deviceType, final YRResultCallback<ResultCall> callback) {
        // Unbinding is chosen by deviceId together with deviceType, both taken from the caller,
        // and the reply is a plain ResultCall.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall>(new TypeToken<ResultCall>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "unBindRobot");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "删除当前设备当前设备";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获指定清扫记录的详情接口
     */
    public static void getRobotClearRecordInfo(String clearId, final YRResultCallback<MapDetailInfo> callback) {
        // Fetches the detail of one record, chosen by clearId as in delRobotClearRecord, and
        // parses it as ResultCall<MapDetailInfo>.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<MapDetailInfo>>(new TypeToken<ResultCall<MapDetailInfo>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "getRobotClearRecordInfo");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("clearId", clearId);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "获指定清扫记录的详情接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<MapDetailInfo>>(parser) {
            @Override
            public void onResponse(ResultCall<MapDetailInfo> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获取机器人当前在线状态
     */
    public static void getRobotOnLineState(String deviceId, final YRResultCallback<List<OnLineStateDate>> callback) {
        // Only deviceId comes from the caller; the other two parameters are fixed below, and the
        // reply is a list of OnLineStateDate.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<List<OnLineStateDate>>>(new TypeToken<ResultCall<List<OnLineStateDate>>>() {
        });
        String url = YouRenSdkUtil.getUrl("robot/", "getRobotOnLineState");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        // deviceType is always the literal "1" here, unlike unBindRobot and getRobotClearList,
        // which take it as an argument.
        treeMap.put("deviceType", "1");
        // appKey is the only parameter in this class taken from a constant rather than an
        // argument; the sorted order sent is appKey, deviceId, deviceType.
        treeMap.put("appKey", YouRenSdkUtil.APPKEY);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "获取机器人设备详情信息接口";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<List<OnLineStateDate>>>(parser) {
            @Override
            public void onResponse(ResultCall<List<OnLineStateDate>> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 使用说明:获取设备的更新模块信息
     */
    public static void getRobotUpdateInfoList(String deviceId, String robotId, String deviceType, final YRResultCallback<List<VersionData>> callback) {
        // Takes three caller values, deviceId, robotId and deviceType, and expects a list of
        // VersionData describing the device's modules.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        GsonParser parser = new GsonParser<ResultCall<List<VersionData>>>(new TypeToken<ResultCall<List<VersionData>>>() {
        });
        // The endpoint name sent is getRobotVersionInfoList, not a name matching this method, so
        // log and server entries appear under that name.
        String url = YouRenSdkUtil.getUrl("robot/", "getRobotVersionInfoList");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("robotId", robotId);
        // All three values are put as given; the sorted order sent is deviceId, deviceType,
        // robotId.
        treeMap.put("deviceType", deviceType);
        LOGClientManger logClientManger = LOGClientManger.getInstance();
        String tag = "获取设备的更新模块信息";
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        client.newCall(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url)).enqueue(new MyCallback<ResultCall<List<VersionData>>>(parser) {
            @Override
            public void onResponse(ResultCall<List<VersionData>> response) {
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            @Override
            public void onFailure(IOException e) {
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }
}
