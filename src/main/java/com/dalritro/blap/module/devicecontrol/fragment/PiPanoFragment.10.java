package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    private String deviceId;//设备唯一标识

    private boolean isCloseGif;
    private boolean isSuccess;
    private boolean isDestroy;//用来标志是否销毁了该界面
    private String authCode;
    private String workState; //机器工作状态
    private String workSign;
    private boolean mIsServiceDestroyed;//用来标记是否在连接的时候退出
    private List<WorkState> workList;

    private Boolean isStartPreview = false;
    public static int PORT = 20325;
    private Socket client;
    private ServerSocket serverSocket = null;
    private InputStream im = null; // 输入流
    private OutputStream om = null; // 输出流
    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;

    /***
     * 根据功能数据生成工作状态并加入列表
     * @param goodFunDate
     */
    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        // A new WorkState is appended for every call; the list does not check for duplicates of
        // the same function sign.
        WorkState state = new WorkState();
        state.setFunSign(goodFunDate.getFunSign());
        // Only the first model entry is used; with no models the state keeps only its function
        // sign.
        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                state.setOrderName(goodFunDate.getModel().get(0).getOrderName());//存储工作状态名称
            }
            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                state.setOrderSign(goodFunDate.getModel().get(0).getOrderSign());//存储工作状态
            }
        }
        workList.add(state);
    }

    private String battery;//电量
    private String clenModule;//工作模式
    private String fanModule;//风机模式
    private String waterModule;//水箱模式

    /**
     * 获取机器状态
     */
    public void getRobotState() {
        ImRequestValue controlVlue = new ImRequestValue();
        // Transit command "98" asks for the robot state over the message socket; the reply fills
        // the mode fields below.
        controlVlue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        IMSocket.addSendQueue(controlVlue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

            @Override
            public void onSuccess(ImMessage<MapDetailInfo> robotState) {
                // The reply is dropped once the host activity is destroyed, so late callbacks do
                // not touch a closed screen.
                if (robotState != null && robotState.getValue() != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                    MapDetailInfo info = robotState.getValue();
                    // An empty or missing field keeps the previously known value instead of
                    // clearing it.
                    if (info.getFan() != null && !info.getFan().equals("")) {
                        fanModule = info.getFan();
                    }
                    if (info.getWorkMode() != null && !info.getWorkMode().equals("")) {
                        clenModule = info.getWorkMode();
                    }
                    if (info.getWaterTank() != null && !info.getWaterTank().equals("")) {
                        waterModule = info.getWaterTank();
                    }
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    public void getIMRobotState() {
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> robotState) {
                if (robotState != null && robotState.getValue() != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                    MapDetailInfo info = robotState.getValue();
                    if (info.getFan() != null && !info.getFan().equals("")) {
                        fanModule = info.getFan();
                    }
                    if (info.getWorkMode() != null && !info.getWorkMode().equals("")) {
                        clenModule = info.getWorkMode();
                    }
                    if (info.getWaterTank() != null && !info.getWaterTank().equals("")) {
                        waterModule = info.getWaterTank();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    //开启视频线程
    private void StartCameraShow() {
        // startShow runs on a separate thread so the UI thread is not blocked while the camera
        // starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityDestroy(getActivity()) && null != mCamera) {  //使用摄像头看视频
                    mCamera.startShow(0, 1, getActivity()); //启动摄像头
                }
            }
        }).start();
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int n, int m, int extra) {
    }

    private class CameraCloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing the camera shows the animated placeholder again and resets the preview
            // flags, so a later preview starts from scratch.
            isCloseGif = true;
            llBg.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
            isSuccess = false;
            isStartPreview = false;

            if (mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                // Audio and video are stopped before disconnecting, then the listener is removed
                // and the camera layer uninitialised; mCamera is set to null so the other paths
                // that check it skip work.
                mCamera.stopListening(0);
                mCamera.stopSpeaking(0);
                mCamera.stopShow(0);
                mCamera.disconnect();
                mCamera.unregisterIOTCListener(PiPanoFragment.this);
                IOTCamera.uninit();
                mCamera = null;
            }
        }
    }

    /***
     * 更新工作状态
     */
    private class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type becomes an empty string so the comparisons below cannot fail on null.
            String type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
            if (type.equals("2")) {
                String deviceIdValue = intent.getStringExtra("deviceId");
                if (deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    // Type "2" marks the matching device as faulted with state "7".
                    workState = "7";
                    workSign = "fault";
                    initWorkState(workState);
                }
            } else if (type.equals("3")) {  //对机器状态改变的操作
                String deviceIdValue = intent.getStringExtra("deviceId");
                String workStateValue = intent.getStringExtra("workState");
                String batteryValue = intent.getStringExtra("battery");
                String fanValue = intent.getStringExtra("fan");
                String waterTankValue = intent.getStringExtra("watertank");
                String workModeValue = intent.getStringExtra("workmode");
                // A status update is applied only when it names this device and carries a
                // non-empty work state; blank optional fields keep the old values.
                if (workStateValue != null && !workStateValue.equals("") && deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    if (batteryValue != null && !batteryValue.equals("")) {
                        battery = batteryValue;
                        getElectricity(battery);
                    }
                    if (fanValue != null && !fanValue.equals("")) {
                        fanModule = fanValue;
                    }
                    if (workModeValue != null && !workModeValue.equals("")) {
                        clenModule = workModeValue;
                    }
                    if (waterTankValue != null && !waterTankValue.equals("")) {
                        waterModule = waterTankValue;
                    }
                    workState = workStateValue;
                    initWorkState(workState);
                }
            } else if (type.equals("5") || type.equals("6")) {
                String deviceIdValue = intent.getStringExtra("deviceId");
                if (deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    //返回主界面并关闭摄像头界面
                    if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                        MainActivity.launch(getActivity());
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                }
            }
        }
    }

    private class CleanBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceIdValue = intent.getStringExtra("deviceId");
            // Only type "1" for this device updates the cleaning area and time.
            if (type != null && type.equals("1")) {
                if (deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    String clean_area = intent.getStringExtra("clean_area");
                    if (clean_area != null && !clean_area.equals("")) {
                        tvArea.setText(clean_area);
                    }
                    String clean_time = intent.getStringExtra("clean_time");
                    if (clean_time != null && !clean_time.equals("")) {
                        try {
                            // A clean_time that is not a number is logged and the displayed time
                            // stays unchanged.
                            long cleanTime = Long.parseLong(clean_time);
                            tvStartTime.setText(DateUtils.toMinute(cleanTime));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }
    }

    private class TcpServer implements Runnable {
        @Override
        public void run() {
            // PORT is static, so the increment is shared by every instance and survives the
            // fragment; each run binds one port above the last, e.g. 20325 becomes 20326 on the
            // first run and 20327 on the next.
            PORT++; //在tcp server连接的时候端口递增，使每次连接采用不同端口
            try {
                // The backlog is 50 and the address from getByName(null) is the loopback
                // interface, so only processes on the same device can connect.
                serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName(null)); //只在本机回环地址上监听
                Log.i("PISDK", "建立服务器成功");
            } catch (IOException e) {
                Log.i("PISDK", "建立连接失败, 端口:" + PORT);
                e.printStackTrace();
                // On a bind failure the thread ends without telling the SDK any port, so no check
                // connection is ever accepted for this run.
                return;
            }
            // The destroy flags and the preview flag are read again before each blocking step,
            // because the fragment may have been closed while the socket was being bound.
            if (!isDestroy && !mIsServiceDestroyed) {
                if (isStartPreview) {
                    // The SDK learns the port only after the bind succeeded, so it never dials a
                    // port nobody listens on; this fragment receives the result through
                    // OnCheckICListener.
                    mPiPanoSDK.setCheckICPort(PORT, PiPanoFragment.this); //将PORT值放入sdk
                }
            }
            if (!isDestroy && !mIsServiceDestroyed) {
                if (isStartPreview) {
                    try {
                        // accept() blocks this worker thread until the SDK connects; only one
                        // client is served per run.
                        client = serverSocket.accept();
                        Log.i("PISDK", "serverSocket.accept()");

                        im = client.getInputStream();
                        om = client.getOutputStream();

                        byte[] buffer = new byte[1024];
                        int length;
                        // The loop exits when either destroy flag is set, but that is checked only
                        // between reads, so a blocked read keeps the thread alive until data or
                        // end of stream arrives.
                        while (!isDestroy && !mIsServiceDestroyed) {
                            length = im.read(buffer); //length 是字节数
                            // 读到-1表示连接已关闭
                            if (length == -1) {
                                return;
                            }
                            // Only the bytes actually read are copied, so a 10-byte read yields a
                            // 10-byte array rather than the whole 1024-byte buffer.
                            byte[] buffers = new byte[length];
                            System.arraycopy(buffer, 0, buffers, 0, length);
                            Log.i("PISDK 解密发送数据", "length = " + length + " buffers = " + new String(buffers));
                            // Each chunk read from the SDK is forwarded on channel 0 with I/O
                            // control type 24649, after parseContent has shaped it with its
                            // length.
                            mCamera.sendIOCtrl(0, 24649,
                                    parseContent(length, buffers)); //将收到的数据发送给摄像头
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
