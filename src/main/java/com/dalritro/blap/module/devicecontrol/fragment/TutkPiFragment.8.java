package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.Packet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;

    private Dialog mCenterDialog;
    private Dialog mBottomDialog;

    private Disposable mNetworkToastDisposable;//网络问题通知栏
    private TextView tvWater, tvFan, tvModel, tvCancel;
    private View mViewWater, mViewfan;


    //-----PiPanoSDK相关-----
    private PiPanoSDK mPiPanoSDK = null;
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    private Socket client;

    private MyControlActivity mActivity;
    private String workState = "0";
    private String workSign = "offline";

    private String deviceId;
    private SelectDialog mSelectDialog;
    private boolean isShowFan, isShowWater, isShowMode;

    private long mSendTime = 0;
    private volatile boolean mIsServiceDestroyed;
    private boolean isCloseGif;
    private boolean isTutkSuccess;
    private Boolean isStartPreview;
    private Thread mThread;
    private int avChanelIndex;

    private String startOrderSign, pauseOrderSign;
    private RobotInfo robotInfo;
    private Handler iotcameraHandler;
    private Timer timer;
    private TimerTask task;
    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private boolean isStart;
    private int controllerState;
    private String funDefine;
    private LoadDialog loadDialog;


    /**
     * The subscription is kept so it can be disposed later. A true value shows the
     * unstable-network banner, and false hides it.
     */
    private void setNetworkErrorToast() {
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean showNetworkToast) throws Exception {
                if (showNetworkToast) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One SelectDialog is created and reused for both messages. Its single button (index 1) only
     * closes it.
     */
    private void deviveError(boolean isUpgrade) {

        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpgrade) {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Offline and upgrade states get a blocking message, and charging states get a prompt to start
     * the robot. Only the remaining states open the bottom operation sheet. A null workSign does
     * nothing.
     */
    private void showDialog() {
        if (workSign == null) {
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        } else if (workSign.equals("charging") || workSign.equals("finishedcharging")
                || workSign.equals("bpcharging")) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            return;
        }
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        // The layout is inflated again on each call, and the dialog is reused. The field
        // references always point at the views of the latest inflation.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
        tvWater = (TextView) view.findViewById(R.id.tv_water);
        tvFan = (TextView) view.findViewById(R.id.tv_fan);
        tvModel = (TextView) view.findViewById(R.id.tv_model);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mViewWater = view.findViewById(R.id.view_water);
        mViewfan = view.findViewById(R.id.view_fan);
        rtWater.setOnClickListener(this);
        tvWater.setOnClickListener(this);
        tvFan.setOnClickListener(this);
        tvModel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The fan, water and mode rows appear only when the matching isShow flag is set. Each
        // divider is hidden together with its row.
        if (isShowFan) {
            mViewfan.setVisibility(View.VISIBLE);
            tvFan.setVisibility(View.VISIBLE);
        } else {
            mViewfan.setVisibility(View.GONE);
            tvFan.setVisibility(View.GONE);
        }
        if (isShowWater) {
            mViewWater.setVisibility(View.VISIBLE);
            tvWater.setVisibility(View.VISIBLE);
        } else {
            mViewWater.setVisibility(View.GONE);
            tvWater.setVisibility(View.GONE);
        }
        if (isShowMode) {
            tvModel.setVisibility(View.VISIBLE);
        } else {
            tvModel.setVisibility(View.GONE);
        }
        mBottomDialog.setContentView(view);
        WindowManager.LayoutParams params =
                mBottomDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mBottomDialog.getWindow().setAttributes(params);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.show();
    }

    /**
     * A result of 0 ends the local relay: the flag stops the TcpServer loop, the thread is
     * interrupted, and the server socket, both streams and the client are closed and nulled. Each
     * close has its own try, so one failure doesn't skip the rest. Any other result restarts a
     * TcpServer, but only while preview is running and the activity is alive.
     */
    @Override
    public void onCheckIC(int i) {
        if (i == 0) {
            Log.i("tutk", "====================解密成功==================== : " + i);
            mIsServiceDestroyed = true;
            mThread.interrupt();
            try {
                if (serverSocket != null && !serverSocket.isClosed()) {
                    serverSocket.close();
                    serverSocket = null;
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
                if (client != null && !client.isClosed()) {
                    client.close();
                    client = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // This is cleared before the guard below, so in this branch the guard is decided by
            // the other conditions.
            mIsServiceDestroyed = false;
            Log.i("tutk", "====================解密失败==================== : " + i);
            if (mIsServiceDestroyed || isCloseGif || !isTutkSuccess || !isStartPreview || ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            new Thread(new TcpServer()).start();
        }
    }

    /**
     * Builds a fixed 516-byte request: a 4-byte little-endian length, then up to 512 bytes of
     * content. The length is clamped to 512, so type 700 writes 512 and copies 512 bytes, while
     * type 100 writes 100 and leaves the tail zero. content must hold at least that many bytes, or
     * arraycopy throws.
     */
    private byte[] parseContent(int type, byte[] content) {
        int nReadSize = 0;
        byte[] cmdreq = new byte[516];
        if (type > 512) {
            nReadSize = 512;
        } else {
            nReadSize = type;
        }
        System.arraycopy(Packet.intToByteArray_Little(nReadSize), 0, cmdreq, 0, 4);
        System.arraycopy(content, 0, cmdreq, 4, nReadSize);
        return cmdreq;
    }

    /**
     * Looks for the 00 00 00 01 start code from startIndex onward. It returns the offset relative
     * to startIndex, not the absolute index: with startIndex 10 and a match at 13, it returns 3.
     * It returns -1 when length is under 4 or no match is found.
     */
    private int getDataIndex(byte[] pBuffer, int length, int startIndex) {
        if (length < 4) {
            return -1;
        }
        for (int i = startIndex, j = 0; i < length; i++, j++) {
            if (pBuffer[i] == 0x00 && pBuffer[i + 1] == 0x00 && pBuffer[i + 2] == 0x00 && pBuffer[i + 3] == 0x01) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Sends IO control type 800 on the current AV channel. The UI changes only after a
     * non-negative send result, so a failed send leaves the resolution labels and SDK input size
     * as they were.
     */
    private void setResolution(final byte iotCtrl) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emmit) throws Exception {
                // Layout: bytes 0-3 hold the channel index in little-endian order, byte 4 holds
                // the resolution value, and bytes 5-7 stay zero.
                byte[] buf = new byte[8];// 8个字节的缓冲区，专门用于发送数据
                System.arraycopy(Packet.intToByteArray_Little(avChanelIndex), 0, buf, 0, 4);//前4个字节存放通道id
                // 参数数据放入第5个字节
                buf[4] = iotCtrl;
                int ret = AVAPIs.avSendIOCtrl(avChanelIndex, 800,
                        buf, buf.length);
                // A negative result emits nothing and never completes, so the consumer below never
                // runs for it.
                if (ret >= 0) {
                    emmit.onNext(ret);
                    emmit.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The preview may already be released by the time the result arrives on the main
                // thread.
                if (mPiPanoSDK == null) {
                    return;
                }
                // Only values 1 and 5 are mapped. Value 1 sets a 160x120 input with a 120x120
                // content area and the HD label. Value 5 sets a 640x480 input with a 480x480
                // content area and the SD label. Any other value sends the command but changes
                // nothing here.
                switch (iotCtrl) {
                    case 1:
                        mPiPanoSDK.setInputImageContentSize(160, 120, 120, 120);
                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                        break;
                    case 5:
                        mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
                        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                        break;
                }

            }
        });
    }

    /**
     * Routes remote-control key events from the activity to the robot. Arrow keys send a direction
     * command on key down, and the matching stop command on key up.
     */
    private void teleController() {//电视遥控
        if (ActivityUtils.isActivityDestroy(getActivity()) || mActivity == null) {
            return;
        }
        mActivity.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
            @Override
            public void onFragmentKeyDown(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT://左
                            // A press counts only if it is the first event of that press (repeat
                            // count 0) and comes more than 200 ms after the last handled event.
                            // Holding a key therefore sends one command, not a stream.
                            if ((System.currentTimeMillis() - mSendTime) > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
                                // Remembers the last pressed direction (1 up, 2 down, 3 left, 4
                                // right), so the key-up branch knows which highlight to clear and
                                // which stop code to send.
                                controllerState = 3;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT://右
                            if ((System.currentTimeMillis() - mSendTime) > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "right--->");
                                setWorkstate("108", d_right_orderSign);
                                viewRightTransparent.getBackground().setAlpha(255);
                                controllerState = 4;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP://上
                            if ((System.currentTimeMillis() - mSendTime) > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "up--->");
                                setWorkstate("108", d_up_orderSign);
                                viewTopTransparent.getBackground().setAlpha(255);
                                controllerState = 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN://下
                            if ((System.currentTimeMillis() - mSendTime) > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "down--->");
                                setWorkstate("108", d_down_orderSign);
                                viewBottomTransparent.getBackground().setAlpha(255);
                                controllerState = 2;
                            }
                            break;
                        case KeyEvent.KEYCODE_BACK:
                            Log.i("遥控器", "KEYCODE_BACK--->");
                            setCameraMini();

                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER://确定
                            if (!isStart) {
                                setWorkstate("100", startOrderSign);
                            } else {
                                setWorkstate("102", pauseOrderSign);
                            }
                            break;
                        default:
                            // Any other key release sends "5" with the stored direction code and
                            // hides that direction's highlight. controllerState is not reset, so a
                            // later unrelated key-up repeats the same stop.
                            switch (controllerState) {
                                case 1://上
                                    viewTopTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "1");
                                    break;
                                case 2://下
                                    viewBottomTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "2");
                                    break;
                                case 3://左
                                    viewLeftTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "3");
                                    break;
                                case 4://右
                                    viewRightTransparent.getBackground().setAlpha(0);
                                    setWorkstate("108", "5", "4");
                                    break;
                            }
                            break;
                    }
                }
                // Updated after every event, key-ups included, so a key down within 200 ms of any
                // earlier event is dropped by the checks above.
                mSendTime = System.currentTimeMillis();
            }
        });
    }


    /**
     * Fetches robot info behind a loading dialog, with a 10-second timeout. When isMap is false it
     * opens the platform options. Otherwise it picks a map screen and closes the camera activity,
     * but only if the robot has a map.
     */
    private void getRobotInfo(final boolean isMap) {
        DeviceConnectApi.getInstans().getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> robotInfoHttpResult) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        if (!robotInfoHttpResult.isResultOk() || robotInfoHttpResult.getData() == null) {
                            return;
                        }
                        robotInfo = robotInfoHttpResult.getData();
                        if (!isMap) {
                            PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
                        } else {
                            // A map value of "0" or null means no map, and then nothing is
                            // launched. A radar value of "1" selects the laser map screen.
                            if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                    MapLaserRegionActivity.launch(getActivity(), robotInfoHttpResult.getData());

                                } else {
                                    boolean isVslam = false;
                                    if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                                        String funDefine = robotInfo.getFunDefine();
                                        // The 16th character (index 15) of funDefine flags Vslam
                                        // support. The length check keeps substring from throwing
                                        // on shorter strings.
                                        if (funDefine.length() >= 16 && funDefine.substring(15, 16).equals("1")) {//是否支持Vslam
                                            isVslam = true;
                                        }
                                    }
                                    if (isVslam) {
                                        MapVslamActivity.launch(getActivity(), robotInfo);
                                    } else {
                                        MapGeneralActivity.launch(getActivity(), robotInfo);
                                    }

                                }
                                DalriTroApplication.getInstance().destroyCameraActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));

                    }

                    @Override
                    public void onComplete() {
                        // Nulled so the next request creates a fresh dialog. onError only
                        // dismisses it.
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                            loadDialog.cancel();
                            loadDialog = null;
                        }

                    }
                });
    }

    private void setCenterDialogDismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    private void setBottomDialogDismiss() {
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    /**
     * Sends the direction command at once, then every 2 s. Each run is posted to iotcameraHandler,
     * so the command runs on that handler's thread, not the Timer thread.
     */
    public void startInstruction(final String direction) {//后台启动任务，执行指令

        if (timer == null) {
            timer = new Timer();
        }
        // The task is built once and keeps the first direction until stopTimer clears it. If the
        // handler is null no task exists, and the schedule call below throws. That exception is
        // caught.
        if (task == null) {
            if (iotcameraHandler != null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        iotcameraHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setWorkstate("108", direction);
                            }
                        });
                    }
                };
            }
        }
        // A TimerTask can be scheduled only once. A second call while it is running throws, the
        // exception is caught, and the existing repetition continues.
        try {
            timer.schedule(task, 0, 2000); //被schedule的TimerTask必须把它的运行内容封装在自己的run函数中
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are nulled so the next startInstruction makes a new Timer, since a cancelled Timer
     * can't be reused. It also makes a new task, which captures the new direction.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

}
