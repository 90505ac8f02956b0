/*
 * Sends log records to the Aliyun Log Service through its Android SDK in three ways: as immediate
 * posts, as rows in the SDK's local database, or as text buffered per tag and posted later as one
 * record. A lazily built singleton picks an endpoint, project and logstore row from the app's area
 * and holds the configured LOGClient. Every public logging operation first checks isIntercept,
 * which starts true, so nothing is sent, stored or buffered until setIntercept(false) is called.
 * getLogGroup wraps each message with device and app fields.
 */
package com.dalritro.blap.utils;

import android.os.Build;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.server.ConnectUtil;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LOGClientManger {

    private static LOGClientManger logClientManger;
    private LOGClient logClient;
    private static final String TAG = "LOGClientManger";
    /**
     * Starts as true, which blocks all logging until it is cleared.
     */
    private boolean isIntercept = true;
    /**
     * Holds the per-tag buffers that saveByTag fills and that asyncUploadByTag or cleanByTag
     * consume. The concurrent map lets different threads work on separate tags.
     */
    private Map<String,StringBuilder> tagHask = new ConcurrentHashMap<>();

    /**
     * Each row holds an endpoint, a project and a logstore, and location selects the row.
     */
    private static String[][] dateArea = {{"http://cn-shenzhen.log.aliyuncs.com", "dalritro-sz", "dalritro"},
                                        {"http://cn-hongkong.log.aliyuncs.com", "dalritro-as", "dalritro"},
                                        {"http://us-west-1.log.aliyuncs.com", "dalritro-us", "dalritro"},
                                        {"http://eu-central-1.log.aliyuncs.com", "dalritro-eu", "dalritro"}};
    /**
     * Static and set only during first construction, so the region stays fixed for the life of the
     * process.
     */
    private static int location = 0;

    public static LOGClientManger getInstance() {
        // Locking on the class makes every call synchronize, not only the first, while the region,
        // credentials and client are set up once.
        synchronized (LOGClientManger.class) {
            if (logClientManger == null) {
                logClientManger = new LOGClientManger();
                // Area codes CN, AS, NA and EU map to rows 0 to 3. Any other value, null included,
                // leaves location at 0.
                String area = DalriTroApplication.getArea();
                if("CN".equals(area)){
                    location = 0;
                }else if("AS".equals(area)){
                    location = 1;
                }else if("NA".equals(area)){
                    location = 2;
                }else if("EU".equals(area)){
                    location = 3;
                }
                PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
                conf.setSocketTimeout(15 * 1000); // socket超时15秒。
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
                conf.setMaxErrorRetry(3); // 失败后最大重试次数3次。

                conf.setCachable(true);
                conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
                // The client is bound to the chosen row's endpoint, and the posting methods use
                // the same row's project and logstore, so the three stay consistent.
                LOGClient client = new LOGClient(DalriTroApplication.getInstance(), dateArea[location][0], credentialProvider, conf);
                logClientManger.setLogClient(client);
            }
        }
        return logClientManger;
    }

    /**
     * 设置是否拦截日志
     */
    public void setIntercept(boolean intercept){
        isIntercept = intercept;
    }

    private void setLogClient(LOGClient client) {
        this.logClient = client;
    }

    /**
     * 单条上传
     * @param TAG
     * @param log
     */
    public void asyncUploadLog(String TAG, String log) {
        // Returns before building anything while interception is on.
        if(isIntercept){
            return;
        }
        try {
            // 构造请求。参数分别是：project、logstore、logGroup。
            PostLogRequest request = new PostLogRequest(dateArea[location][1],
                    dateArea[location][2],
                    getLogGroup(TAG, log));
            // The post is asynchronous and its outcome is only logged in the callbacks. A
            // LogException thrown in this block is printed.
            logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    YRLog.e(LOGClientManger.TAG, "===onSuccess==request=" + result);
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    YRLog.e(LOGClientManger.TAG, "===onFailure==request=" + exception);
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
        }
    }

    //将日志写入本地数据库
    public void insertLogToDB(String TAG, String log){
        if(isIntercept){
            return;
        }
        LogEntity entity = new LogEntity();
        // The TAG argument is used, so every stored entry carries the caller's tag.
        entity.setJsonString(getLogGroup(TAG, log).LogGroupToJsonString());
        // The endpoint, project and store are saved with the record, so it stays tied to the
        // region chosen at startup.
        entity.setEndPoint(dateArea[location][0]);
        entity.setProject(dateArea[location][1]);
        entity.setStore(dateArea[location][2]);
        entity.setTimestamp(new Date().getTime());
        SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);
    }


    /**
     * The topic is the fixed text "device IP:", and the source is the current IP address, or " no
     * ip " when none is found.
     */
    private LogGroup getLogGroup(String TAG, String log){
        // 创建LogGroup，参数为topic和source。
        String ip = ConnectUtil.getIpAddressString();
        LogGroup logGroup = new LogGroup("device IP:", TextUtils.isEmpty(ip) ? " no ip " : ip );

        // 添加一个Log
        Log l = new Log();
        // 日志生成时间，内容为unix时间戳。秒为单位。
        l.PutContent("CurrentTime",""+System.currentTimeMillis()/1000);
        l.PutContent("System","Android");
        l.PutContent("IsRelease",String.valueOf(true));
        l.PutContent("AppId","com.fully.funny");
        l.PutContent("Device",Build.MANUFACTURER);
        l.PutContent("Product",Build.PRODUCT);
        l.PutContent("Brand",Build.BRAND);
        l.PutContent("DeviceId",YouRenSdkUtil.IMEI);
        l.PutContent("VersionSdkInt",""+Build.VERSION.SDK_INT);
        l.PutContent("Content", log);
        l.PutContent("Account", YouRenSdkUtil.ACCOUNT);
        l.PutContent("VersionName","2.2.7");
        l.PutContent("Tag", TAG);
        // A fresh random UUID for each group tells apart separate uploads of the same content.
        l.PutContent("LogGroupID",UUID.randomUUID().toString());
        logGroup.PutLog(l);
        return logGroup;
    }


    public void saveByTag(String TAG,String log){
        if(isIntercept){
            return;
        }
        // The first save for a tag starts the buffer with a "==" line, and each later save appends
        // one line; saving "x" then "y" gives "==\nx\ny\n".
        if(tagHask.containsKey(TAG)){
            tagHask.get(TAG).append(log).append("\n");
        }else{
            StringBuilder builder = new StringBuilder()
                    .append("==").append("\n").append(log).append("\n");
            tagHask.put(TAG, builder);
        }
    }
    public void asyncUploadByTag(String TAG){
        if(isIntercept){
            return;
        }
        try {
            if(tagHask.containsKey(TAG)){
                // remove hands over the buffer and clears it in one step, so the text is posted
                // once even if the post then fails; a later save starts a new buffer.
                LogGroup logGroup = getLogGroup(TAG,tagHask.remove(TAG).toString());
                // 构造请求。参数分别是：project、logstore、logGroup。
                PostLogRequest request = new PostLogRequest(dateArea[location][1],
                        dateArea[location][2],
                        logGroup);
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        YRLog.e(LOGClientManger.TAG, "===onSuccess==request=" + result);
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        YRLog.e(LOGClientManger.TAG, "===onFailure==request=" + exception);
                    }
                });
            }
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops the tag's buffer without sending it.
     */
    public void cleanByTag(String TAG){
        if(isIntercept){
            return;
        }
        if(tagHask.containsKey(TAG)){
            tagHask.remove(TAG);
        }
    }
}
