package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera screen driven by TUTK and the PiPano SDK.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    private volatile boolean mIsServiceDestroyed;

    private PiPanoSDK mPiPanoSDK = null;
    public static int PORT = 20325;
    private ServerSocket serverSocket = null;
    private Socket client = null;
    private InputStream im = null;
    private OutputStream om = null;

    private String workState = "0";
    private String workSign = "offline";
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";

    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    private String deviceId;

    private String battery;

    private ExecutorService videoPlayThread;

    private CompositeDisposable mCompositeDisposable;

    private Runnable playRunnable;

    private Boolean isStartPreview;

    private boolean isSuccess;

    private boolean isPlayStart;
    private boolean isCloseGif;

    private boolean isDestroyed;

    // 麦克风开启标志
    private boolean isAudioTrack;

    // 语音
    private AudioUtil audioUtil;

    private boolean isVisible = false;

    private int avChanelIndex;

    private boolean isTutkSuccess;

    private Handler iotcameraHandler;

    private MyControlActivity mActivity;

    private class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String type = null;

            // A missing "type" extra is treated as an empty string so the equals checks below
            // cannot throw on null.
            if (intent.getStringExtra("type") == null) {
                type = "";
            } else {
                type = intent.getStringExtra("type");
            }


            // Type "2" marks only this device as faulted; broadcasts for other device ids are
            // ignored.
            if (type.equals("2")) {
                String id = intent.getStringExtra("deviceId");

                if (id != null && id.equals(deviceId)) {
                    workState = "7";
                    workSign = "fault";

                    initWorkState(workState);
                }
            } else if (type.equals("3")) {

                String id = intent.getStringExtra("deviceId");
                String workstate = intent.getStringExtra("workState");
                String battery2 = intent.getStringExtra("battery");
                String fan = intent.getStringExtra("fan");
                String workmode = intent.getStringExtra("workmode");
                String watertank = intent.getStringExtra("watertank");

                // A type "3" update with no work state is dropped entirely, even if it carries
                // battery or mode values.
                if (workstate != null && !workstate.equals("")) {
                    if (id != null && id.equals(deviceId)) {

                        // 如果服务器电量不为空则更新电量信息
                        if (battery2 != null && !battery2.equals("")) {
                            battery = battery2;
                            getElectricity(battery);
                        }
                        if (fan != null && !fan.equals("")) {
                            fanModule = fan;
                        }
                        if (workmode != null && !workmode.equals("")) {
                            cleanModule = workmode;
                        }
                        if (watertank != null && !watertank.equals("")) {
                            waterModule = watertank;
                        }
                        workState = workstate;
                        initWorkState(workState);
                    }

                }
            } else if (type.equals("5") || type.equals("6")) {

                String id = intent.getStringExtra("deviceId");
                if (id != null && id.equals(deviceId)) {

                    // For type "5" or "6" the main screen is relaunched first only when the
                    // preference says it was destroyed, so closing the camera screen does not
                    // leave the app with no screen.
                    if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                        MainActivity.launch(getActivity());
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                }
            }


        }
    }

    // 打扫
    private class CleanBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String type = intent.getStringExtra("type");
            String deviceId1 = intent.getStringExtra("deviceId");
            if (type != null && type.equals("1")) {
                if (deviceId1 != null && deviceId1.equals(deviceId)) {
                    String area = intent.getStringExtra("clean_area");
                    if (area != null && !area.equals("")) {
                        tvArea.setText(area);
                    }
                    String time = intent.getStringExtra("clean_time");
                    if (time != null && !time.equals("")) {
                        try {
                            // A clean_time that does not parse as a long leaves the previous time
                            // shown; the exception is only logged.
                            long longValue = Long.parseLong(time);
                            tvStartTime.setText(DateUtils.toMinute(longValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

    }

    // 关闭摄像头
    private class CameraCloseBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isCloseGif = true;

            Message msg = new Message();
            // Message 404 is handed to the camera handler so the stop work runs on that handler's
            // thread rather than in the receiver.
            msg.what = 404;
            iotcameraHandler.sendMessage(msg);
            if (isAudioTrack && audioUtil != null) {
                audioUtil.stopReceive();
            }
        }
    }

    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object s) {

                // Reconnects are skipped while the screen is hidden, after the camera-closed
                // broadcast set isCloseGif, or once the activity is gone.
                if (isVisible && !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
                    if (imageBg != null) {
                        // Only the first reconnect attempt after a drop resets the UI to the
                        // loading animation; count stays above zero for later emissions, so the
                        // screen is not reset again on every retry.
                        if (count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setSelected(false);
                            imageCutMax.setSelected(false);
                            imageToMax.setSelected(false);
                            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            setCenterDialogDismiss();
                        }
                    }
                    count++;
                    // All three success flags are cleared before the new play task starts, so
                    // state from the previous connection cannot mark the new one as ready.
                    isSuccess = false;
                    isTutkSuccess = false;
                    isPlayStart = false;
                    Log.i("tutk", "\u6b63\u5728\u91cd\u8fde");
                    MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  \u6b63\u5728\u91cd\u8fde");

                    if (videoPlayThread != null) {
                        if (!videoPlayThread.isShutdown()) {
                            // The old executor is interrupted before a new one is created, so at
                            // most one playRunnable is in flight; if it was already shut down the
                            // field keeps the old reference until reassigned below.
                            videoPlayThread.shutdownNow();
                            videoPlayThread = null;
                        }
                    }

                    videoPlayThread = Executors.newSingleThreadExecutor();

                    videoPlayThread.execute(playRunnable);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    // clear all
    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private int count = 0;

    private class TcpServer implements Runnable {

        @Override
        public void run() {
            // PORT is static and incremented before every bind, so each server run, including a
            // new fragment instance, binds a port one higher than the last; a failed bind is not
            // retried and simply ends this run.
            PORT++;
            try {
                // Binding to the loopback address keeps the port reachable only from processes on
                // this device, which is where the PiPano SDK connects from.
                serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The SDK is told the port only after the bind succeeded, so it never tries to connect
            // before the socket exists; isStartPreview is a Boolean and must be set before this
            // runs or the unboxing throws.
            if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
                mPiPanoSDK.setCheckICPort(PORT, TutkPiFragment.this);
                Log.i("tutk", "\u53d1\u9001\u7aef\u53e3 setCheckICPort");
            }


            if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
                try {
                    // accept() blocks until the SDK connects; the flags are rechecked only before
                    // this call, so a destroy after this point does not unblock it.
                    client = serverSocket.accept();
                    im = client.getInputStream();
                    om = client.getOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Each loop iteration forwards whatever one read returned; a read of -1 means
                    // the SDK closed its end and the loop ends.
                    while (isDestroyed == false && mIsServiceDestroyed == false && im != null && client != null) {
                        len = im.read(buffer);
                        if (len == -1) {
                            break;
                        } else {
                            // Only the first len bytes of the shared 1024-byte buffer are valid,
                            // so they are copied out before the buffer is overwritten by the next
                            // read.
                            byte[] real_data = new byte[len];
                            System.arraycopy(buffer, 0, real_data, 0, len);
                            // forward the received bytes to the device with a 4-byte length prefix
                            AVAPIs.avSendIOCtrl(avChanelIndex, 24649,
                                    parseContent(len, real_data), len + 4);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
