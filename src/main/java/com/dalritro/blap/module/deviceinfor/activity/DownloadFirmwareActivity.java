/*
 * Runs a robot firmware update in one of two modes picked by the "type" extra. In mode "1" it
 * downloads every firmware URL listed in a VersionData with OkHttp into the app's firmware
 * directory, counting completed files, and opens ResetDeviceActivity once all have arrived. In
 * mode "2" it starts HttpService and sends the device a UDP "upgrade:" message through the
 * application's shared UDP socket. A receive thread forwards the device's replies to mHandler,
 * which switches the screen on "upgrade:start", "upgrade:OK" or "upgrade:FAIL". One fifteen-minute
 * CountDownTimer, shared by both modes, turns a wait with no result into a failure. The firmware
 * name saved after a download and the module name are handed from mode "1" to mode "2" through
 * YouRenPreferences.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.activity.ResetDeviceActivity;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.UpdateUrl;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.server.HttpService;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * 下载固件界面
 */
public class DownloadFirmwareActivity extends BaseActivity {

    /**
     * ButterKnife binds these by view id; every state change below (downloading, updating, failed,
     * succeeded) is shown by changing their text, visibility or image.
     */
    @BindView(R.id.iv_progess)
    ImageView iv_progess;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;


    /**
     * Compared with equals() in initMyView, the timer, onClick, onKeyDown and onDestroy; only "1"
     * and "2" lead anywhere, and any other value leaves every branch idle.
     */
    String type = "";//1表示版本在线更新   2表示固件升级
    private ArrayList<String> firmList;//固件包网址
    /**
     * Only increments, under a lock on the activity; a download is treated as the last one when
     * this count equals firmList.size().
     */
    int firmCount = 0;//已下载的固件个数
    private String robotId = "";//机器人ID
    private String robotModel = "";//机器人名称

    private String TAG = "固件升级页面";
    /**
     * Shared by both modes: doDown, the mode "2" start-up and retry start it, and a success or
     * failure reply cancels it.
     */
    MyCount mc;  //十五分钟计时器
    UdpReceiveThread udpReceiveThread;
    UdpSendThread udpSendThread;

    /**
     * Integer.getInteger reads a JVM system property and falls back to 12002 when it is unset or
     * not a number.
     */
    int sentPort = Integer.getInteger("blap.robot.udp", 12002);//发送端口号
    private String sentIp = System.getProperty("blap.robot", "192.168.4.1");//UDP目的路由器的ip
    private InetAddress addressRecive;//接收消息的地址
    private String localIp = "";//手机的本地ip地址
    /**
     * Read from preferences in mode "2" and used as the path of the download URL sent to the
     * device.
     */
    private String firmName = "";//固件包名称

    /**
     * Replaces the "XXX" placeholder in status texts; stays "wifi" unless VersionData or the saved
     * preference supplies a name.
     */
    private String modeName = "wifi";//更新机器人模块

    /**
     * Set only when the device replies "upgrade:OK"; the confirm button and back arrow then open
     * ResetDeviceActivity with the cached ConnectInfo.
     */
    private boolean isUpdateSucess = false;

    /**
     * Always starts mode "1"; the VersionData travels as a Serializable in a separate Bundle
     * merged into the extras, and NEW_TASK lets a non-activity Context start the screen.
     */
    public static void launch(Context context, VersionData versionData,String robotId,String robotModel) {
        Intent starter = new Intent(context, DownloadFirmwareActivity.class);
        starter.putExtra("type", "1");
        starter.putExtra("robotId", robotId);
        starter.putExtra("robotModel", robotModel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionData", versionData);
        starter.putExtras(bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * The caller chooses the mode; "2" starts the UDP upgrade path and no VersionData is needed.
     */
    public static void launch(Context context, String robotId, String robotModel, String type) {
        Intent starter = new Intent(context, DownloadFirmwareActivity.class);
        starter.putExtra("robotId", robotId);
        starter.putExtra("robotModel", robotModel);
        starter.putExtra("type", type);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_firmware;
    }

    @Override
    protected void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        initMyView();

    }

    /**
     * Reads the extras, fills the labels, starts the spinner and resolves the phone's IP, then
     * branches on the mode.
     */
    public void initMyView() {
        YRLog.e("进入固件下载页面","===进入固件下载页面==");
        type = getIntent().getStringExtra("type");
        firmList = getIntent().getStringArrayListExtra("firmware");
        robotModel = getIntent().getStringExtra("robotModel");
        robotId = getIntent().getStringExtra("robotId");
        tv_state.setText(getStringValue("CWF_Downloading"));
        tv_content.setText(getStringValue("CWF_DownloadingTheFirmwareToUpgrade"));
        tv_confirm.setText(getStringValue("COM_Confirm"));
        tv_retry.setText(getStringValue("COM_TryAgain"));
        tv_cancel.setText(getStringValue("COM_Cancel"));
        // The localized template holds "XXX", which is replaced with the robot model.
        String robotName = LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_XXXRobot").replace("XXX", robotModel);
        tv_title.setText(robotName);

        // The same Animation object is restarted later by doDown, retry and the "upgrade:start"
        // reply, so it has to be loaded here first.
        animation = AnimationUtils.loadAnimation(DownloadFirmwareActivity.this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iv_progess.startAnimation(animation);

        // Embedded in the UDP upgrade message, so it is resolved before the send thread starts.
        localIp = YouRenSdkUtil.getIPAddress(this);
        YRLog.e("获取手机的ip=", localIp);

        // A fresh list replaces the one read from the extras, so downloads come only from the
        // VersionData URLs added below.
        firmList = new ArrayList<>();
        // 15 × 60 × 1000 = 900000 ms with a 1000 ms tick; onTick does nothing, so only onFinish
        // matters.
        mc = new MyCount(15 * 60 * 1000L, 1 * 1000);
        if (type.equals("1")) {

            Bundle extras = getIntent().getExtras();
            // Any exception here, such as missing version data, is only printed.
            try {
                VersionData versionData = (VersionData) extras.getSerializable("versionData");
                // Saved so a later mode "2" screen can show the same module name.
                if (versionData.getSoftName() != null) {
                    modeName = versionData.getSoftName();
                    YouRenPreferences.saveModelName(versionData.getSoftName());
                }

                if (versionData.getUpdateUrls() != null) {
                    List<UpdateUrl> updateList = versionData.getUpdateUrls();
                    YRLog.e("测试firmList",firmList+"");
                    YRLog.e("测试updateUrlList=",updateList.size()+"");
                    for (UpdateUrl updateUrl : updateList) {
                        YRLog.e("测试updateUrl.getUrl()",updateUrl.getUrl()+"");
                        firmList.add(updateUrl.getUrl());
                    }
                }


                doDown();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type.equals("2")) {
            // In this mode the back arrow is hidden and onKeyDown consumes Back, so the screen is
            // left through the cancel or confirm buttons that appear once a result arrives.
            iv_red_back.setVisibility(View.GONE);
            tv_state.setText(getStringValue("CWF_Downloading"));
            modeName = YouRenPreferences.getModelName();
            //启动本地HTTP服务，供设备下载固件
            Intent intent = new Intent(DownloadFirmwareActivity.this, HttpService.class);
            // Stopped again in onDestroy.
            startService(intent);

            // This is the base name saved by the last successful download in mode "1".
            firmName = YouRenPreferences.getFirmwareName();

            // Both threads use the application's single UDP socket; the receiver blocks on it
            // while the sender sends the upgrade request.
            udpReceiveThread = new UdpReceiveThread();//接收线程
            udpSendThread = new UdpSendThread();//发送线程
            udpReceiveThread.start();
            udpSendThread.start();

            //开启十五分钟计时器
            mc.start();
        }

    }


    /**
     * Resets the screen to its downloading state, starts the timeout and enqueues every URL at
     * once. The downloads run in parallel and finish in any order. With an empty list nothing is
     * enqueued, and only the timer ends the screen.
     */
    public void doDown() {
        iv_progess.startAnimation(animation);
        tv_state.setText(getStringValue("CWF_Downloading"));
        tv_content.setText(getStringValue("CWF_DownloadingTheFirmwareToUpgrade"));
        tv_confirm.setVisibility(View.GONE);
        tv_retry.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        mc.start();
        for (String firmUrl : firmList) {
            downloadFile(firmUrl);
        }
    }



    /**
     * Each call builds its own OkHttpClient and enqueues asynchronously; the callbacks run on a
     * background thread, so toasts are posted to the main looper.
     */
    private void downloadFile(String url) {
        final long startTime = System.currentTimeMillis();
        YRLog.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(url).build();
        final Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                YRLog.e("DOWNLOAD", "download failed");

                // 切换到主线程提示
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationsUtil.newShow(DownloadFirmwareActivity.this,getStringValue("CWF_DownloadFailed"
                        ));
                    }
                });

                e.printStackTrace();
                finish();
            }

            @Override
            public void onResponse(Response response) throws IOException {

                {

                    //储存下载文件的目录
                    String savePath = null;
                    String fileName = "";
                    BufferedSink sink = null;
                    try {
                        // Looks through every Content-Disposition header; when more than one
                        // mentions "filename", the last one wins.
                        List<String> nameList = response.headers().values("Content-Disposition");

                        for (String name : nameList) {
                            if(name.contains("filename")){
                                fileName =  BoLoUtils.getAttachmentFileName(name);
                            }
                            YRLog.e("响应头name=", name);
                        }
                        if(TextUtils.isEmpty(fileName)){
                            // For example, ".../fw/main_1.bin" gives "main_1.bin".
                            fileName = url.substring(url.lastIndexOf("/") + 1);//响应头没有文件名时从网址中截取
                        }
                        YRLog.e("响应头filename=", fileName);
                        // Strips the part suffix: "main_1.bin" and "main_2.bin" both become
                        // "main", the name the device is later told to fetch.
                        String fileBin = fileName.replace("_1.bin", "").replace("_2.bin", "");

                        //储存下载文件的目录
                        File file = new File(DalriTroApplication.firpath());
                        if (!file.exists()) file.mkdirs();
                        savePath = DalriTroApplication.firpath();
                        // Canonical paths resolve ".." and links, so a name such as "../x.bin"
                        // lands outside baseDir and is rejected; the IOException goes to the catch
                        // below and closes the screen.
                        File baseDir = new File(savePath).getCanonicalFile();
                        File target = new File(baseDir, fileName).getCanonicalFile();
                        if (!target.getPath().startsWith(baseDir.getPath() + File.separator)) {
                            throw new IOException("Invalid firmware file name: " + fileName);
                        }
                        // The status is checked before the sink is opened, so a non-2xx response
                        // creates no file.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected response code: " + response.code());
                        }
                        sink = Okio.buffer(Okio.sink(target));
                        // writeAll copies the whole response body into the target file.
                        sink.writeAll(response.body().source());

                        sink.close();
                        YRLog.e("响应头fileBin=", fileBin);

                        // Every successful file overwrites the saved name, so the file that
                        // finishes last decides it; the "_1"/"_2" parts of one image give the same
                        // name.
                        YouRenPreferences.saveFirmwareName(fileBin);

                        YRLog.e("DOWNLOAD 路径", "" + savePath);
                        YRLog.e("DOWNLOAD", "download success");

                        YRLog.e("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                        boolean allDone;
                        // Callbacks for several files can run at the same time on OkHttp threads,
                        // so the increment and the comparison share one lock and exactly one
                        // callback sees allDone. With two URLs, the first completion gives 1 ≠ 2
                        // and the second gives 2 = 2.
                        synchronized (DownloadFirmwareActivity.this) {
                            firmCount++;
                            allDone = firmCount == firmList.size();
                        }

                        if (allDone) {
                            // 切换到主线程提示
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationsUtil.newShow(DownloadFirmwareActivity.this,getStringValue("CWF_DownloadSuccessful"
                                    ));
                                }
                            });
                            //跳转重置设备页面
                            ResetDeviceActivity.launch(DownloadFirmwareActivity.this, robotId, robotModel);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        YRLog.e("DOWNLOAD", "download failed");
                        // 切换到主线程提示
                        Handler failHandler = new Handler(Looper.getMainLooper());
                        failHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                NotificationsUtil.newShow(DownloadFirmwareActivity.this,getStringValue("CWF_DownloadFailed"
                                ));
                            }
                        });
                        finish();
                    } finally {
                        // Makes sure the file handle is released when an exception skips the close
                        // above.
                        if (sink != null) {
                            sink.close();
                        }
                    }
                }
            }


        });
    }


    /**
     * Fifteen-minute timeout that turns a wait with no result into a failure.
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onFinish() {
            mc.cancel();
            // In mode "1", reaching the end means not every file finished in time, so the screen
            // closes. In mode "2", it shows the failed state with retry and cancel.
            if (type.equals("1")) {
                //固件下载失败
                NotificationsUtil.newShow(DownloadFirmwareActivity.this,getStringValue("CWF_DownloadFailed"
                ));
                finish();
            } else if (type.equals("2")) {
                iv_progess.clearAnimation();
                iv_progess.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
                tv_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
                tv_confirm.setVisibility(View.GONE);
                tv_retry.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                String contenr=getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed").replace("XXX",modeName);
                tv_content.setText(contenr);
            }

        }
    }


    private Animation animation;

    /**
     * Handles the four buttons; only confirm and the back arrow can open ResetDeviceActivity.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.tv_retry, R.id.iv_red_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // After a successful upgrade, the reset screen is built from the ConnectInfo
                // cached under "KEY_CONNECTINFO". Otherwise it uses this screen's robot id and
                // model.
                if (isUpdateSucess) {
                    ConnectInfo connectInfo = (ConnectInfo) CacheManager.getInstance().get("KEY_CONNECTINFO");
                    ResetDeviceActivity.launch(DownloadFirmwareActivity.this, connectInfo.getRobotId(), connectInfo.getRobotImg(),
                            connectInfo.getRobotModel(), 0,connectInfo.getInModel(),connectInfo.isBin());
                } else {
                    ResetDeviceActivity.launch(this, robotId, robotModel);
                }
                finish();
                break;
            case R.id.tv_cancel:
                //取消
                YRLog.e("取消","===取消==");
                finish();
                break;
            // Opens the reset screen only after success; the screen closes in every case.
            case R.id.iv_red_back:
                if (isUpdateSucess) {
                    ConnectInfo connectInfo = (ConnectInfo) CacheManager.getInstance().get("KEY_CONNECTINFO");
                    ResetDeviceActivity.launch(DownloadFirmwareActivity.this, connectInfo.getRobotId(), connectInfo.getRobotImg(),
                            connectInfo.getRobotModel(), 0,connectInfo.getInModel(),connectInfo.isBin());
                }
                finish();
                break;

            // Mode "1" runs doDown again for every URL. Mode "2" sends a new upgrade message,
            // restarts the timeout and shows the updating state; replies are still read by the
            // receive thread started in initMyView.
            case R.id.tv_retry:
                //重试
                if (type.equals("1")) {
                    doDown();
                } else if (type.equals("2")) {
                    //更新固件
                    new UdpSendThread().start();
                    //开启十五分钟计时器
                    mc.start();
                    tv_state.setText(getStringValue("MA_Updating"));
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    iv_progess.setImageDrawable(getResources().getDrawable(R.drawable.device_jzz));
                    iv_progess.startAnimation(animation);
                    String contenr=getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow").replace("XXX",modeName);
                    tv_content.setText(contenr);

                }
                YRLog.e("重试","===重试==");
                break;
        }
    }


    @Override
    protected void onDestroy() {

        iv_progess.clearAnimation();

        // Closing the application-wide socket makes a pending receive() throw, which ends the
        // receive loop.
        if (type.equals("2")) {
            YRLog.e(TAG, "关闭HttpService服务 ");
            Intent intent = new Intent(DownloadFirmwareActivity.this, HttpService.class);
            stopService(intent);
            DalriTroApplication.getInstance().getUdpSocket().close();
        }
        // The timer is cancelled so onFinish cannot touch this screen after it is destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only mode "1"; for any other mode the key is consumed and nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("1")) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //UDP发送消息的线程
    public class UdpSendThread extends Thread {

        private int i = 0;

        @Override
        public void run() {

            try {
                YRLog.e(TAG, sentPort + "");
                YRLog.e(TAG, sentIp + "");
                InetAddress serverAddress = InetAddress.getByName(sentIp);// 设置目的路由器的ip地址
                InetAddress.getLocalHost().getHostAddress();
                YRLog.e(TAG, sentPort + InetAddress.getLocalHost().getHostAddress());
                String str = "upgrade:http://" + localIp + ":8080/" + firmName + "\n";//封装数据包内容
                byte data[] = str.getBytes();

                DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, sentPort);//封装数据包
                // Failures are only printed and give no on-screen feedback; the timeout then
                // reports the failure.
                DalriTroApplication.getInstance().getUdpSocket().send(packet);//发送数据包
                YRLog.e(TAG, "发送成功，data: " + str);
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
    }


    //UDP收消息的线程
    public class UdpReceiveThread extends Thread {
        @Override
        public void run() {
            // Each pass waits one second, then blocks on receive until a datagram arrives.
            while (!isFinishing()) { // ends with the screen
                try {
                    UdpReceiveThread.sleep(1 * 1000);
                    // A datagram longer than 1024 bytes is cut to the first 1024.
                    byte[] buf = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    DalriTroApplication.getInstance().getUdpSocket().receive(packet);//阻塞等待消息
                    //取得数据报中的数据
                    //参数说明：offset -- 在缓存区中的位置，偏移量；length -- 有效数据的长度
                    String result = new String(packet.getData(), packet.getOffset(), packet.getLength());
                    YRLog.e(TAG, "UDP result: " + result);
                    YRLog.e(TAG, "UDP 接收到的消息端口号portt: " + packet.getPort());
                    // The UI can only be changed on the main thread, so the text is handed to
                    // mHandler.
                    Message message = new Message();
                    message.obj = result;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including the socket being closed in onDestroy, ends the
                    // thread.
                    break;
                }
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread. Replies are matched by substring.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            String result = (String) msg.obj;

            if (!TextUtils.isEmpty(result)) {

                YRLog.e("收到的数据是result=", result);

                // The checks run in the order OK, FAIL, start, so a datagram containing more than
                // one is handled by the first match.
                if (result.contains("upgrade:OK")) {

                    //升级成功
                    isUpdateSucess = true;
                    iv_progess.clearAnimation();
                    iv_progess.setImageDrawable(getResources().getDrawable(R.drawable.device_dui));
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    String contenr=getStringValue("CL_UpgradeXXXModuleSuccessful").replace("XXX",modeName);
                    tv_state.setText(contenr);
                    // Cancelling stops onFinish from later replacing the success state with a
                    // failure.
                    mc.cancel();

                } else if (result.contains("upgrade:FAIL")) {
                    //升级失败
                    mc.cancel();
                    iv_progess.clearAnimation();
                    iv_progess.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
                    tv_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    String failContent=getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed").replace("XXX",modeName);
                    tv_content.setText(failContent);

                } else if (result.contains("upgrade:start")) {
                    // The device has begun flashing; the spinner and the updating text come back
                    // while the timeout keeps running.
                    tv_state.setText(getStringValue("MA_Updating"));
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    iv_progess.setImageDrawable(getResources().getDrawable(R.drawable.device_jzz));
                    iv_progess.startAnimation(animation);
                    // With the default modeName, "XXX" becomes "wifi".
                    String contenr=getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow").replace("XXX",modeName);
                    tv_content.setText(contenr);

                }
            }

        }
    };

}
