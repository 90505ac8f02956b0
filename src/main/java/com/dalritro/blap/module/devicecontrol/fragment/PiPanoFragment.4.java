package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Fragment showing a panoramic camera preview through PiPanoSDK over an IOTCamera connection, next
 * to the robot's work controls and a water tank slider. Everything registered or opened in
 * initView is released in onDestroyView.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {


    Unbinder unbinder;
    private Boolean isStartPreview = false;
    private boolean isPlaySound = true;
    private LoadDialog loadDialog;
    private SelectDialog mSelectDialog;
    private boolean isDestroy;
    private boolean isPreviewReady;
    private String battery;

    @BindView(R.id.view_top)//上
            ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_left)//左
            ImageView viewLeft;
    @BindView(R.id.view_left_transparent)//左
            ImageView viewLeftTransparent;
    @BindView(R.id.view_right)//右
            ImageView viewRight;
    @BindView(R.id.view_right_transparent)//右
            ImageView viewRightTransparent;
    @BindView(R.id.view_bottom)//下
            ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)//下
            ImageView viewBottomTransparent;

    @BindView(R.id.image_center)//主摄像头
            ImageView imageCenter;
    @BindView(R.id.image_center_transparent)//主摄像头
            ImageView imageCenterTransparent;

    @BindView(R.id.image_cut)//左：截屏
            TextView imageCut;
    @BindView(R.id.image_cut_max)    //左：截屏
            ImageView imageCutMax;

    @BindView(R.id.image_to_max)    //右：全屏
            ImageView imageToMax;

    @BindView(R.id.image_sound)    //左：麦克风
            TextView imageSound;
    @BindView(R.id.image_sound_max)    //左：麦克风
            ImageView imageSoundMax;

    @BindView(R.id.image_sound_size)    //右：扬声器
            ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)    //右：扬声器
            ImageView imageSoundSizeMax;

    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;

    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    @BindView(R.id.tv_time)    //右上：时间   /min
            TextView tvTime;
    @BindView(R.id.tv_clean_the_area)    //左上：清扫面积  /m2
            TextView tvCleanTheArea;

    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_water_left)
    TextView tv_water_left;
    @BindView(R.id.tv_water_right)
    TextView tv_water_right;

    private String isShare;


    private MyControlActivity mActivity;


    private ServerSocket serverSocket = null;
    private Socket client;
    private InputStream im = null;
    private OutputStream om = null;
    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;

    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private Dialog mBottomDialog;
    private Disposable mNetworkToastDisposable;
    private boolean mIsServiceDestroyed;
    private Handler iotcameraHandler;
    private Handler viewGonHanler;

    /**
     * Needs workState, workSign and the water tank fields set before it runs, because
     * workSign.equals is called directly and throws if workSign is null.
     */
    private void initView() {

        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        // A failure while reading the function list is only logged, so the rest of the view still
        // gets set up.
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);

        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        // 0.7 * 255 gives an alpha of 178, so the network error banner is about 70% opaque.
        mRlNetworkError.getBackground().setAlpha((int) (0.7*255));


        imageSoundSizeMax.setSelected(isPlaySound);

        // Capture, full screen and microphone stay disabled here; nothing in this method turns
        // them back on.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        initWorkState(workState);
        // Any workSign other than "work" counts as paused, and the center button's selected state
        // follows that.
        if (workSign.equals("work")) {//工作
            isStart = true;
        } else {//暂停
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);

        // An empty battery string is skipped, so the battery display keeps its previous state.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }

        if ("36".equals("19")) {//俄语

            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + " (м2)");
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "(мин)");
        } else {
            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + "/m²");
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "/min");
        }
        // When isShare is "1", the speaker controls are hidden.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }
        //注册刷新名字广播
        updateBroadCast = new UpdateBroadCast();
        // Each of the three receivers registered here is unregistered in onDestroyView. Adding a
        // receiver without a matching unregister would leak it with the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        getActivity().registerReceiver(updateBroadCast, filter);


        //注册关闭摄像头广播
        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, filter2);

        //注册设备清扫面积广播
        cleanBroadCast = new CleanBroadCast();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        getActivity().registerReceiver(cleanBroadCast, filter3);

        /***********************处理水箱进度条********************/
        try {
            if (isWatertankSlide) {
                // The slider runs from 0 to waterMin - waterMax + 1, and progress 0 stands for
                // "off". For example, waterMin 3 and waterMax 1 give a maximum of 3.
                seek_bar.setMax(waterMin - waterMax + 1);

                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // The listener is never removed, so it runs on every layout pass and keeps the
                // label in step with waterProgress.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_percent
                                .getLayoutParams();
                        int seekWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // The label is placed at the progress fraction of the track width, then
                        // shifted left by half its own width so it sits centered. With progress 2
                        // of 4 on a 400 px track, leftMargin starts at 200.
                        layoutParams.leftMargin = (int) ((float) waterProgress / (float) seek_bar.getMax() * (float) seekWidth);
                        layoutParams.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(layoutParams);
                    }
                });
                // While the user drags, only the label changes and the command is sent on release.
                // Changes made from code send a command unless the state or isCurrentEnter blocks
                // it.
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress = progress;

                        YRLog.e("水箱进度条有变动progress", "" + progress);

                        // Progress 0 shows no text. Otherwise the label is progress + waterMax -
                        // 1, so with waterMax 1, progress 2 shows 2.
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            // 说明拖动过进度条
                            if (progress == 0) {
                                // 0%的情况下不显示文字
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText(progress + waterMax - 1 + "");
                            }
                        } else {
                            // In the "fault" or "offline" state nothing is sent. Only the first
                            // change consumes isCurrentEnter, and later changes do nothing.
                            if ("fault".equals(workState) || "offline".equals(workState)) {
                                if (isCurrentEnter) {
                                    // 屏蔽一次性更新事件，下一次正常更新
                                    isCurrentEnter = false;
                                }
                            } else {
                                // 只是进度有变化
                                if (!isCurrentEnter) {
                                    // Slider positions map in reverse to tank levels: with
                                    // waterMin 3, progress 1 sends 3 and progress 3 sends 1.
                                    // Progress 0 sends 255.
                                    int mWatertank = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {
                                        mWatertank = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", "" + mWatertank);
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", mWatertank + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", "" + waterProgress);
                        if (waterProgress == 0) {
                            // 0%的情况下不显示文字
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText(waterProgress + waterMax - 1 + "");
                        }

                        // After release the label is hidden again. Its text is still updated so
                        // the next drag starts from the right value.
                        tv_percent.setVisibility(View.INVISIBLE);
                        if (!"fault".equals(workState) && !"offline".equals(workState)) {
                            // 应对水箱等级最小/最大-1
                            int mWatertank = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                mWatertank = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", "" + mWatertank);
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", mWatertank + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler;

    //点击中心：暂停or开始  暂停or恢复
    private boolean isStart;
    private Dialog mCenterDialog;

    private String workState;
    private String workSign;

    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;
    private ImMessage.ControlBean controlBean;
    // 是否处于拖动状态，不是的基础上可以更新进度条数据
    private boolean isMoveProgess;
    // 是否处于一次待更新状态，不是的基础上可以更新进度条数据
    private boolean isCurrentEnter;
    private int waterProgress;

    @Override
    public void onResume() {
        super.onResume();
        // mPiPanoSDK must already exist by the time onResume runs, because it is called without a
        // null check.
        mPiPanoSDK.onResume();
        Log.i("PISDK", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("PISDK", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("PISDK", "onStop");
        // Only the display channel stops here. Speaking, listening and the connection stay open
        // until onDestroyView.
        if (mCamera != null) {
            mCamera.stopShow(0);//停止显示
        }
    }
    @Override
    public void onDestroyView() {
        isDestroy = true;

        // The preview is stopped and the SDK destroyed on the main thread first. After that the
        // field is null, so the check in the worker thread below is only reached if something sets
        // it again.
        if (mPiPanoSDK != null) {
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            mPiPanoSDK.onDestroy();
            mPiPanoSDK = null;
        }
        // Camera teardown runs on a separate thread so that disconnecting does not block the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    // The listener is removed before the channels stop, so no callbacks reach this
                    // fragment while its views are being unbound.
                    mCamera.unregisterIOTCListener(PiPanoFragment.this);
                    mCamera.stopSpeaking(0);//停止讲话
                    mCamera.stopListening(0);//停止听
                    mCamera.stopShow(0);//停止显示
                    mCamera.disconnect();
                    // IOTCamera.uninit comes after disconnect, once this camera no longer uses the
                    // library.
                    IOTCamera.uninit();
                    mCamera = null;
                }
                if (mPiPanoSDK != null) {
                    mPiPanoSDK.onDestroy();
                    mPiPanoSDK = null;
                }
            }
        }).start();
        Log.i("PISDK", "onDestroyView");
        super.onDestroyView();
        stopTimer();
        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing())
                mCenterDialog.dismiss();
            mCenterDialog.cancel();
            mCenterDialog = null;
        }
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing())
                mBottomDialog.dismiss();
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing())
                mSelectDialog.dismiss();
            mSelectDialog.cancel();
            mSelectDialog = null;

        }

        if (loadDialog != null) {
            if (loadDialog.isShowing())
                loadDialog.dismiss();
            loadDialog.cancel();
            loadDialog = null;
        }
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        // handler, viewGonHanler and iotcameraHandler must all be non-null by now, or this call
        // throws before the receivers, sockets and binder are released.
        handler.removeCallbacksAndMessages(null);
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        // These unregister calls throw if the matching registration in initView never happened.
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);//设备清扫面积
        getActivity().unregisterReceiver(cameraCloseBroadCast);
        mIsServiceDestroyed = true;
        // Each stream and socket is closed in its own try block, so one failure does not keep the
        // others open.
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
        unbinder.unbind();
    }

    /**
     * If a preview is already running, only the orientation is set again. isPreviewReady is
     * cleared so the next ready callback can set it.
     */
    @Override
    public void onSDKIsReady() {
        mPiPanoSDK.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);//屏幕方向
        if (!isStartPreview) {
            isPreviewReady = false;
            //设置输入界面和输出界面 必须在 startPrivew之前调用
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();//开启预览
        }
        Log.i("pisdk", "初始化完成");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk初始化完成");
    }

    private CleanBroadCast cleanBroadCast;//清扫广播
    /**
     * Updates the cleaned area and time only for messages of type "1" whose deviceId matches this
     * fragment's device.
     */
    private class CleanBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String mDeviceId = intent.getStringExtra("deviceId");
            if (type != null && type.equals("1")) {
                if (mDeviceId.equals(deviceId)) {
                    //清扫面积
                    String clean_area = intent.getStringExtra("clean_area");
                    if (clean_area!=null&&!clean_area.equals("")) {
                        tvArea.setText(clean_area);
                    }
                    //清扫时间
                    String clean_time = intent.getStringExtra("clean_time");
                    if (clean_time!=null&&!clean_time.equals("")) {
                        try {
                            // clean_time must be a whole number that DateUtils.toMinute can
                            // convert. Text that is not a number is logged, and the old time stays
                            // on screen.
                            long l = Long.parseLong(clean_time);
                            tvStartTime.setText(DateUtils.toMinute(l));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


    }
}
