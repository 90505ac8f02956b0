package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.Random;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    //设备号
    private String deviceId;

    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_water_left)
    TextView tv_water_left;
    @BindView(R.id.tv_water_right)
    TextView tv_water_right;

    //水箱滑动条的进度
    private int waterProgress;
    //是否正在滑动进行中
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    //水箱滑动条显示的最大值，最小值
    private int waterMax;
    private int waterMin;

    //图形o点击
    @BindView(R.id.image_center)
    ImageView imageCenter;
    //点击图形的透明底
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    //图形o的左边
    @BindView(R.id.view_left)
    ImageView viewLeft;
    //图形o的左边透明底
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    //图形o的右边
    @BindView(R.id.view_right)
    ImageView viewRight;
    //图形o的右边透明底
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    //图形o的上边
    @BindView(R.id.view_top)
    ImageView viewTop;
    //图形o的上边透明底
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    //图形o的下边
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    //图形o的下边透明底
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;

    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    //网络断开显示
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;

    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    //截图
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    //麦克风
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.text_network)
    TextView textNetwork;

    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    private ImMessage.ControlBean controlBean;
    private String battery;
    private String workSign = "offline";
    private String isShare;
    private Runnable animationRunnable;
    private boolean isAlive;
    private boolean isDestroyed;
    private boolean isStart = false;//当前工作中还是停止
    private String workState = "0";

    private boolean isAudioTrack = false;
    private boolean nowIsAudioTrack;

    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private CleanBroadCast cleanBroadCast;

    private class CleanBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String deviceId1 = intent.getStringExtra("deviceId");
            // Only type "1" results for this fragment's device update the area and time. type is
            // null-checked, but deviceId1 is compared directly.
            if (type != null && type.equals("1") && deviceId1.equals(deviceId)) {
                String clean_area = intent.getStringExtra("clean_area");
                if (clean_area != null && !clean_area.equals("")) {
                    tvArea.setText(clean_area);
                }
                String clean_time = intent.getStringExtra("clean_time");
                if (clean_time != null && !clean_time.equals("")) {
                    try {
                        // clean_time must be a whole number. Anything else is caught and the shown
                        // time is left unchanged.
                        long aLong = Long.parseLong(clean_time);
                        String s = DateUtils.toMinute(aLong);
                        tvStartTime.setText(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    private CameraStateBean getCameraStateBean;

    private class CameraCloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A close broadcast posts message 404 to the camera handler. It also stops audio
            // receiving when audio was being played.
            isCloseGif = true;
            Message message = new Message();
            message.what = 404;
            iotcameraHandler.sendMessage(message);
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }
        }
    }

    public int mode_index = 0;
    private Random random;

    private void initView() {
        //设置界面

        tvOperationMax.setText(LanguageParserTool.getInstance().getStringValue("COM_Operation"));
        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));

        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));

        //设置透明度
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        mRlNetworkError.getBackground().setAlpha(178);
        //设置声音图标
        imageSoundSizeMax.setSelected(isPlaySound);
        if (isPlaySound) {
            imageSoundSize.setImageResource(R.drawable.device_jygb);
        } else {
            imageSoundSize.setImageResource(R.drawable.device_jy);
        }
        // Capture, fullscreen and sound controls start disabled.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        //通过workState来显示界面的样式

        initWorkState(workState);
        //回显状态
        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
        //防止电量丢掉
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }

        if ("36".equals("19")) {
            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + " (м2)");
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "(мин)");
        } else {
            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + "/" + "m" + '\u00B2');
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "/" + "min");
        }

        //判断是否是分享
        if (isShare != null && isShare.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }
        //设置波形线
        random = new Random();
        // The loop runs on whatever thread starts it, until isAlive turns false. It sets a
        // pseudo-random volume every 100 ms. For a draw of 99, 15 × log10(99) is about 29.9, so
        // the volume is 29.
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if(voiceLineView!=null) {
                        voiceLineView.setVolume((int) (Math.log10((double) random.nextInt(100)) * 15));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }
        };

        //设备名称更新的广播
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        // These receivers are registered on the activity, not the fragment. Each must be
        // unregistered with the same instance kept in its field.
        getActivity().registerReceiver(updateBroadCast, filter2);

        //关闭摄像头的广播
        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, filter3);

        //机器人清扫结果数据
        cleanBroadCast = new CleanBroadCast();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        getActivity().registerReceiver(cleanBroadCast, filter4);

        //设置水箱滑动条
        try {
            if (isWatertankSlide) {
                //刻度数为最小值与最大值之差加1
                seek_bar.setMax(waterMin - waterMax + 1);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }

                // Runs on every layout pass, so the label is re-centred over the thumb each time
                // the bar is laid out. For example, with a usable width of 400, waterProgress 2
                // and max 4, the margin is 200, then paddingRight is added and half the label
                // width taken away.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        // 获取SeekBar的宽度：控件宽度 - paddingLeft - paddingRight
                        int seekBarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // 设置tv_percent的中心点x坐标 = seekBarWidth * (progress / max)
                        layoutParams.leftMargin = (int) (seekBarWidth * ((float) waterProgress / seek_bar.getMax()));
                        // 设置tv_percent的左边界 + paddingRight
                        layoutParams.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(layoutParams);
                    }
                });

                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        //设置水箱的进度值
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        // While the user drags, changes only update the floating label. The
                        // command is sent once in onStopTrackingTouch, so a drag does not flood
                        // the robot with mode 145 commands.
                        if (!isMoveProgess) {
                            if (!"fault".equals(workState) && !"offline".equals(workState)) {
                                //isCurrentEnter为true时不发送
                                if (!isCurrentEnter) {
                                    //进度换算为发送给机器人的水箱值，0表示关闭
                                    int watertank = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {
                                        watertank = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", "" + watertank);
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", "" + watertank);
                                }
                            } else {
                                //设置一下状态给下次监听事件不触发。
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            }
                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                // The label shows the level on the waterMax-based scale. With
                                // waterMax 1, progress 1 shows 1, and progress 0 shows an empty
                                // label.
                                tv_percent.setText("" + (progress + waterMax - 1));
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
                        //结束拖动
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", "" + waterProgress);
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText("" + (waterProgress + waterMax - 1));
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        // No water command is sent while the device is in fault or offline. The
                        // label is still updated and hidden.
                        if (!"fault".equals(workState) && !"offline".equals(workState)) {
                            //进度换算为发送给机器人的水箱值，0表示关闭
                            int watertank = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                watertank = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", "" + watertank);
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", "" + watertank);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //窗口焦点变化的回调
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The SDK is forwarded focus changes only once it has been created.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }

    public void onVideoReceive(byte[] frameData, int size, String frameType) {
        if (isDestroyed || !isStartPreview || mPiPanoSDK == null) {
            return;
        }
        if (frameData != null && frameData.length > 0) {
            try {
                if (frameType.equals("I")) {
                    //把sps拿出来
                    int spsIndex = getDataIndex(frameData, size, 0x00000004);
                    if (spsIndex == -1) {
                        return;
                    }
                    // The length includes 4 bytes past the returned index, so the copy starts at
                    // offset 0 and takes spsIndex + 4 bytes.
                    byte[] sps = new byte[spsIndex + 4];
                    System.arraycopy(frameData, 0, sps, 0, sps.length);
                    mPiPanoSDK.onRawFrame(sps, sps.length);
                    //把pps拿出来
                    int ppsIndex = getDataIndex(frameData, size, spsIndex);
                    byte[] pps = new byte[ppsIndex + 4];
                    // This copy starts 4 bytes after spsIndex and takes ppsIndex + 4 bytes from
                    // there.
                    System.arraycopy(frameData, 4 + spsIndex, pps, 0, pps.length);
                    mPiPanoSDK.onRawFrame(pps, pps.length);
                } else if (frameType.equals("P")) {

                }
                // Re-checked because destroy may happen during the extraction above.
                if (!isDestroyed) {
                    mPiPanoSDK.onRawFrame(frameData, size);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //初始化的方法
    private void startNewThread() {
        //数据回显
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        //去防止别人先开视频拿到了这个数据
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
            nowIsAudioTrack = getCameraStateBean.isAudioTrack();
            nowDefinition = getCameraStateBean.getDefinition();
        }

        // Playback is deferred to synThread, which runs whenever playRunnable is started.
        playRunnable = new Runnable() {
            @Override
            public void run() {
                synThread();
            }
        };
    }

    private Runnable playRunnable;

    private PiPanoSDK mPiPanoSDK = null;
    private Boolean isStartPreview;
    private boolean isPlaySound;
    private int nowDefinition;
}
