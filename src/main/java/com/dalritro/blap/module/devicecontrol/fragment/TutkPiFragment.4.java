package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    Unbinder unbinder;

    private CompositeDisposable mCompositeDisposable;
    private Disposable mNetworkToastDisposable;
    private Boolean isStartPreview; //是否开始播放
    private boolean isFragmentStop;    //判断是否需要重新初始化
    private boolean isCloseGif; //取消播放
    private AudioUtil audioUtil;
    private MyControlActivity mActivity;
    private boolean isDestroyed;    //是否销毁的标志位
    private boolean isVisible;      //是否可视
    private int avChanelIndex;      //音频通道id(0)
    private String newCameraUid;    //TUTK的UID

    private int iotc_session_id;    //TUTK相对的iotc_session_id的通道id编号
    private ExecutorService videoPlayThread;    //播放视频的线程号
    private ExecutorService animationThread;    //gif动画播放的线程号
    private boolean isTutkSuccess;   //是否连接上TUTK
    private boolean isPlayStart;    //播放是否开始
    private int connMode; //连接模式
    private int tutkMode;
    private boolean isAlive;
    private int count;
    private boolean isSuccess;      //是否成功
    private boolean isAudioTrack;   //判断当前音频有没有在播放
    private boolean isPlaySound;    //播放声音的标志位
    private String workState = "0";       //当前模式
    private int nowDefinition;      //当前分辨率
    private int stringDefinition;   //当前分辨率的字符转换
    private int free_channel;       //通道号
    private Runnable playRunnable;  //播放视频的runnable

    private Handler viewGonHanler;  //控制view是否隐藏的定时器
    private Handler iotcameraHandler;//消息合并处理的定时器

    private UpdateBroadCast updateBroadCast;     //更新通知的广播接收者
    private CleanBroadCast cleanBroadCast;       //清空通知的广播接受者
    private CameraCloseBroadCast cameraCloseBroadCast;   //关闭摄像头的广播接收者
    private Dialog mCenterDialog;   //中间弹窗
    private Dialog mBottomDialog;   //底部弹窗
    private SelectDialog mSelectDialog; //选择弹窗
    private LoadDialog loadDialog;  //网络请求的弹窗

    private PiPanoSDK mPiPanoSDK = null;
    private Socket client;
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    private String newPassWord = "YOUR_CAMERA_PASSWORD";                  //摄像头密码

    private volatile boolean mIsServiceDestroyed;
    private Thread mThread;

    /**
     * 连接TUTK并循环接收视频帧
     */
    private synchronized void synThread() {
        try {
            IOTCAPIs.IOTC_Initialize2(0);
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
            iotc_session_id = IOTCAPIs.IOTC_Get_SessionID();
            avChanelIndex = 0;
            if (iotc_session_id < 0) {
                return;
            } else {
                int ret_connect = IOTCAPIs.IOTC_Connect_ByUID_Parallel(newCameraUid, iotc_session_id);//根据UID来连接
                Log.i("tutk", "IOTC_Connect_ByUID_Parallel: " + ret_connect);
                mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "IOTC_Connect_ByUID_Parallel: " + ret_connect);
                // Only a return value equal to the session id just obtained counts as connected;
                // any other value, including a negative error code, ends in the 404 branch at the
                // bottom.
                if (ret_connect == iotc_session_id) {
                    Log.i("tutk", "当前线程: " + Thread.currentThread().getName());
                    int avserv = AVAPIs.avInitialize(32); //平台对所有的通道最大同时连接的个数
                    int[] pnResend = new int[1];
                    int ret_client_start = AVAPIs.avClientStart(iotc_session_id, "admin", newPassWord, 10000, pnResend, 0);
                    Log.i("tutk", "连接状态: " + ret_client_start);
                    /**
                     * 连接状态
                     */
                    mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "  连接状态" + ret_client_start);
                    // Either failure sends message 404 and ends the attempt before any stream
                    // flags are set, so isTutkSuccess stays false and the screen stays in
                    // portrait.
                    if (avserv < 0 || ret_client_start < 0) {
                        unSubscribe();
                        Message message = new Message();
                        message.what = 404;
                        iotcameraHandler.sendMessage(message);
                        return;
                    }
                    // Once the client has started, the pending subscriptions are dropped before
                    // playback state is set.
                    unSubscribe();
                    isTutkSuccess = true;
                    if (!mIsServiceDestroyed) {
                        // The decode server only starts if the view is alive, playback was not
                        // cancelled and preview has begun; otherwise frames are still received
                        // below but nothing starts listening for them.
                        if (!isCloseGif) {
                            if (isStartPreview) {
                                Log.i("tutk", "开始解密 isTutkSuccess");
                                //开始解码
                                new Thread(new TcpServer()).start();
                            }
                        }
                    }

                    //数据接收：
                    audioUtil = new AudioUtil(getActivity());
                    audioUtil.init(0, iotc_session_id);
                    // This check cannot fail, because the object was created two lines above.
                    // free_channel keeps its previous value when the audio helper reports -1.
                    if (audioUtil != null) {
                        if (audioUtil.free_channel != -1) {
                            free_channel = audioUtil.free_channel;
                        }
                    }

                    // The frame receive buffer holds 100000 bytes. The same size is passed to
                    // avRecvFrameData2, so the two numbers must change together.
                    byte[] frameInfo = new byte[16];
                    byte[] data = new byte[100000];//视频数据缓存
                    int[] nOutBufSize = new int[1];
                    int[] nOutFrameSize = new int[1];
                    int[] pnFrmIdx = new int[1];
                    boolean gotFirstIFrame = false;

                    byte[] byChR = new byte[2];
                    // Both IO control requests must return a value of zero or more, or the receive
                    // loop below never runs.
                    int ret_inner_snd_data_delay = AVAPIs.avSendIOCtrl(ret_client_start, 255, byChR, byChR.length);

                    byte[] chStatus = new byte[8];
                    int ret_ipcam_start = AVAPIs.avSendIOCtrl(ret_client_start, 511, chStatus, chStatus.length); //手机请求摄像機开启传送影像

                    // A nowDefinition of 1 selects resolution byte 1, shown as HD. Any other
                    // value, including the default -1, selects byte 5, shown as SD.
                    // stringDefinition keeps the label choice for the UI thread.
                    if (nowDefinition != -1) {
                        if (nowDefinition == 1) {
                            setResolution((byte) 1);
                            stringDefinition = 1;
                        } else {
                            setResolution((byte) 5);
                            stringDefinition = 0;
                        }
                    } else {
                        setResolution((byte) 5);
                        stringDefinition = 0;
                    }

                    St_SInfo st_sInfo = new St_SInfo(); //SInfo 是从Server端接收到的对应Client端的状态资讯
                    // A negative result skips the mode update and the definition labels, but frame
                    // reception still goes ahead.
                    tutkMode = IOTCAPIs.IOTC_Session_Check(iotc_session_id, st_sInfo);//返回的Mode是当前iotc_session_id使用的连接模式
                    if (tutkMode >= 0) {
                        connMode = st_sInfo.Mode;
                        Log.i("当前连接模式", connMode + "");
                        // The label update is posted to the handler because this method runs on a
                        // worker thread, and it checks the activity and view again because they
                        // may be gone by then.
                        iotcameraHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.isActivityDestroy(getActivity()) || tvState == null) {
                                    return;
                                }
                                /**
                                 * 判断清晰度
                                 */
                                initWorkState(workState);
                                if (stringDefinition == 0) {
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                } else if (stringDefinition == 1) {
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                }
                            }
                        });
                    }
                    Log.i("tutk", "ret_inner_snd_data_delay: " + ret_inner_snd_data_delay + "   ret_ipcam_start: " + ret_ipcam_start);
                    mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "ret_inner_snd_data_delay: " + ret_inner_snd_data_delay + "   ret_ipcam_start: " + ret_ipcam_start);
                    if (ret_inner_snd_data_delay >= 0 && ret_ipcam_start >= 0) {
                        // The loop has no exit of its own. It ends only when isPlayStart becomes
                        // true (set by onStop, onDestroyView or a timeout), on error -20010, or on
                        // an exception.
                        while (true) {
                            if (!isPlayStart) {
                                int ret_frameInfo = AVAPIs.avRecvFrameData2(ret_client_start, data, 100000, nOutBufSize, nOutFrameSize, frameInfo, 16, pnFrmIdx, new int[1]);
                                // These error codes are treated as passing conditions and the loop
                                // retries at once, with no sleep between attempts.
                                if (ret_frameInfo == -20012 || ret_frameInfo == -20014) {
                                    continue;
                                } else if (ret_frameInfo == -20013) {
                                    continue;
                                } else if (ret_frameInfo == -20015) {
                                    continue;
                                } else if (ret_frameInfo == -23) {
                                    isPlayStart = true;
                                    Log.i("tutk", "连接超时");
                                    /**
                                     * 连接超时
                                     */
                                    mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "  连接超时");
                                    Message message = new Message();
                                    message.what = 404;
                                    iotcameraHandler.sendMessage(message);
                                    if (isVisible) {
                                        tutkDestroy();
                                    }
                                    /**
                                     * 发起订阅，每20s触发一次
                                     */
                                    mCompositeDisposable.add(Observable.interval(20, TimeUnit.SECONDS)
                                            .subscribeWith(getObserver()));
                                    break;
                                } else if (ret_frameInfo == -20010) {
                                    break;
                                } else {
                                    // Frames with a size of 0 or -1 are skipped. Byte 2 of
                                    // frameInfo marks the frame type: 1 is I, 0 is P, and any
                                    // other value gives an empty type string.
                                    if (nOutBufSize[0] != 0 && nOutBufSize[0] != -1) {
                                        String s = "";
                                        if (frameInfo[2] == (byte) 1) {
                                            s = "I";
                                        } else if (frameInfo[2] == (byte) 0) {
                                            s = "P";
                                        }
                                        if (s.equals("I") && !gotFirstIFrame) {
                                            isSuccess = true;
                                            Log.i("tutk", "得到第一帧I数据");
                                            /**
                                             * 得到第一帧I数据
                                             */
                                            mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "  得到第一帧I数据");
                                            Message message = new Message();
                                            message.what = 200;
                                            iotcameraHandler.sendMessage(message);
                                            gotFirstIFrame = true;
                                        }
                                        onVideoReceive(data, nOutBufSize[0], s);
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                } else {
                    unSubscribe();
                    Message message = new Message();
                    message.what = 404;
                    iotcameraHandler.sendMessage(message);
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /**
         * 防止重连时横屏
         */
        if (!isStartPreview || !isSuccess || !isTutkSuccess) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        // Reconnection only happens when coming back from onStop while visible. count limits the
        // gif background reset to the first reconnect.
        if (isFragmentStop && isVisible) {
            //可以重连
            if (!isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
                if (imageBg != null && count == 0) {
                    llBg.setVisibility(View.VISIBLE);   //显示背景图
                    imageCut.setSelected(false);
                    imageCutMax.setSelected(false);
                    imageToMax.setSelected(false);
                    GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                    setCenterDialogDismiss();
                }
                count++;
                //重新连接，初始化标志位
                isSuccess = false;
                isTutkSuccess = false;
                isPlayStart = false;
                Log.i("tutk", "正在重连");
                /**
                 * 正在重连
                 */
                if (videoPlayThread != null) {
                    if (!videoPlayThread.isShutdown()) {
                        videoPlayThread.shutdownNow();
                        videoPlayThread = null;
                    }
                }
                videoPlayThread = Executors.newSingleThreadExecutor();
                videoPlayThread.execute(playRunnable);
            }
        }

        isFragmentStop = false;

        mPiPanoSDK.onResume();

        Log.i("tutk", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tutk", "onPause ");
    }

    @Override
    public void onStop() {
        Log.i("tutk", "onStop  " + isVisible);
        // isFragmentStop tells onResume to reconnect and tells onDestroyView whether teardown is
        // still needed.
        isFragmentStop = true;
        if (isVisible) {
            // Setting isPlayStart makes the frame receive loop return on its next pass, before the
            // session is closed below.
            isPlayStart = true;
            isPlaySound = true;
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            if (videoPlayThread != null) {
                if (!videoPlayThread.isShutdown()) {
                    videoPlayThread.shutdownNow();
                    videoPlayThread = null;
                }
            }
            tutkDestroy();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // This volatile flag stops the IO control forwarding thread and blocks the decode server
        // from starting.
        mIsServiceDestroyed = true;

        try {
            if (mThread != null) {
                mThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        isDestroyed = true;
        isAlive = false;

        if (animationThread != null) {
            animationThread.shutdownNow();
            animationThread = null;
        }

        isPlayStart = true;
        unbinder.unbind();
        //置标志位,判断重连
        isSuccess = false;
        isTutkSuccess = false;


        Log.i("tutk", "onDestroy  " + isVisible);
        // Teardown runs here only when onStop did not already do it, which happens when the
        // fragment was stopped while not visible.
        if (isFragmentStop && !isVisible) {
            tutkDestroy();
        }
        if (videoPlayThread != null) {
            if (!videoPlayThread.isShutdown()) {
                videoPlayThread.shutdownNow();
                videoPlayThread = null;
            }
        }
        // Setting the id to -1 makes any later tutkDestroy call skip the native teardown.
        iotc_session_id = -1;

        if (mPiPanoSDK != null) {
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            mPiPanoSDK.onDestroy();
            mPiPanoSDK = null;
        }

        super.onDestroyView();
        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) mCenterDialog.dismiss();
            mCenterDialog.cancel();
            mCenterDialog = null;
        }
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) mBottomDialog.dismiss();
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) mSelectDialog.dismiss();
            mSelectDialog.cancel();
            mSelectDialog = null;
        }
        if (loadDialog != null) {
            if (loadDialog.isShowing()) loadDialog.dismiss();
            loadDialog.cancel();
            loadDialog = null;
        }

        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }

        // Pending handler messages are removed so that 404/200 messages and posted runnables do
        // not touch views after they are unbound.
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        //注销广播
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);
        getActivity().unregisterReceiver(cameraCloseBroadCast);

        //断开SDK
        try {

            if (serverSocket != null) {
                if (!serverSocket.isClosed()) {
                    serverSocket.close();
                    serverSocket = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            if (im != null) {
                im.close();
                im = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (om != null) {
                om.close();
                om = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (client != null) {
                if (!client.isClosed()) {
                    client.close();
                    client = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopTimer();
        unSubscribe();
    }

    /**
     * This releases audio and closes the TUTK session at most once for each session id. The id is
     * cleared on the calling thread right after the thread starts, so a second call does nothing.
     */
    private void tutkDestroy() {
        if (audioUtil != null) {
            audioUtil.release();
            audioUtil = null;
        }
        if (iotc_session_id != -1) {
            // The native exit calls run on their own thread so the caller does not block. The
            // thread reads the field iotc_session_id, which is set to -1 straight after start(),
            // so the calls may receive -1 instead of the original id.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AVAPIs.avServExit(iotc_session_id, free_channel);
                    AVAPIs.avServStop(free_channel);
                    AVAPIs.avClientExit(iotc_session_id, 0);
                    AVAPIs.avClientStop(0);
                    int i1 = IOTCAPIs.IOTC_Connect_Stop_BySID(iotc_session_id);
                    IOTCAPIs.IOTC_Connect_Stop();
                    IOTCAPIs.IOTC_Session_Close(iotc_session_id);
                    int i0 = IOTCAPIs.IOTC_DeInitialize();
                    Log.i("tutk", "退出执行: " + " i1: " + i1 + "   i0: " + i0);
                }
            }).start();
            iotc_session_id = -1;
        }
    }


    /**
     * 播放有关的方法-------------------------------------------------------------------------------------------
     */

    /**
     * 接收IO控制数据并转发到输出流
     */
    private void onPiDecryptThread() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] pnIOType = new int[1];
                    byte[] byServData = new byte[1024];
                    // The thread keeps running until the view is destroyed or the thread is
                    // interrupted. avRecvIOCtrl is called with a timeout of 0.
                    while (!mIsServiceDestroyed && !mThread.isInterrupted()) {
                        int nServResend = AVAPIs.avRecvIOCtrl(0, pnIOType, byServData, 1024, 0);
                        // Only payloads longer than 4 bytes with IO type 24656 are forwarded, and
                        // only while the SDK instance exists.
                        if (nServResend > 4) {
                            if (mPiPanoSDK != null) {
                                if (pnIOType[0] == 24656) {
                                    // Only the received length is copied, so stale bytes from
                                    // earlier, longer messages in the 1024-byte buffer are never
                                    // written.
                                    byte[] myServData = new byte[nServResend];
                                    System.arraycopy(byServData, 0, myServData, 0, myServData.length);
                                    //转发数据
                                    try {
                                        // Until the decode server sets om, data received here is
                                        // dropped.
                                        if (om != null) {
                                            /**
                                             * 发送数据
                                             */
                                            om.write(myServData);
                                            om.flush();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }

}
