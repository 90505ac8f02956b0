package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PiPanoFragment extends Fragment implements View.OnClickListener,IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener,
        PiPanoSDK.OnSDKIsReadyListener,IRegisterIOTCListener{


    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.image_cut)
    TextView imageCut;//截屏
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;//切换分辨率选中状态
    @BindView(R.id.image_bg)
    ImageView imageBg;


    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;//切换分辨率选中状态
    @BindView(R.id.ll_control)
    LinearLayout llControl;//控制基本布局
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;//几个按钮布局
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;//方向布局

    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;

    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;

    @BindView(R.id.rl_show)
    LinearLayout rlShow;

    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;

    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;//水柱

    private boolean isSuccess;


    private int count = 0;

    private int stringDefinition = -1;
    private int controllerState = 1;

    private boolean isPwdReconnect;//是否重连登录

    private boolean isCloseGif;

    private int nowDefinition = -1;

    private String workState = "0";
    private String workSign = "";
    private String workStateName = "离线";

    private String fan = "0";
    private String waterTank = "0";

    private String robotModel = "";
    private String clenModule = "";
    private String fanModule = "";
    private String waterModule = "";

    private String newPassWord = "123456";

    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();

    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();

    private List<WorkState> workList = new ArrayList<>();

    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";

    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";

    private CameraStateBean getCameraStateBean = new CameraStateBean();
    private WaterTankBean waterTankBean= new WaterTankBean();

    private boolean isWatertankSlide = false;

    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";

    private int waterMax = 20;
    private int waterMin = 80;

    private float waterScale = 0.0f;
    private int waterPercent = 0;
    private boolean isMoveProgess = false;
    private boolean isCurrentEnter = true;
    private int waterProgress = 0;

    private String funDefine = "";

    private TextView tvHD;
    private TextView tvSD;

    private Boolean isStartPreview = false;

    private IOTCamera mCamera = null;
    private boolean isChangeResolution;
    /**
     * Message code for the decrypt reply; the main handler passes the "data" byte array of such a
     * message to PiSDKDecrypt.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP = 24656;
    private final int PI_SOFT_VR_ENCRYPT_REQ = 24649;
    private boolean mIsServiceDestroyed;
    private boolean isAlive;
    private String newCameraUid;

    /**
     * Bound to the main looper, so every case below runs on the UI thread and may touch views
     * directly. Nothing happens once the hosting activity is destroyed.
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return false;
            }
            switch (msg.what) {
                case 1:
                case 3:
                case 4:
                    isSuccess = false;
                    // count tracks consecutive failure messages; the loading gif is shown only on
                    // the first one, so repeated failures don't reload it. A success (cases 2,
                    // 200, 801) resets it to 0.
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;

                    break;
                case 2:
                    cameraStartShow();
                    isSuccess = true;

                    // The preview image is restored only when preview has started and the gif has
                    // not been closed, and the controls are enabled only when workSign is
                    // non-null, non-empty and not "offline".
                    if (imageBg!=null&&isStartPreview&&!isCloseGif) {
                        count = 0;
                        if (workSign!=null&&!workSign.equals("")&&!workSign.equals("offline")) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }

                        if (isStartPreview&&isSuccess) {

                            // A new reader thread is started on every success message, so several
                            // may run at once if case 2 or 200 arrives more than once.
                            if (!mIsServiceDestroyed){
                                //启动线程去读socket数据
                                new Thread(new TcpServer()).start();
                            }

                        }
                    }
                    break;

                case 5:
                    //重连，密码变更，重新登录设备重连
                    if (!isPwdReconnect) {
                        isPwdReconnect = true;
                        // The password is set back to "123456" before the restart below uses it.
                        newPassWord = "123456";
                        //视频停止播放
                        if (imageBg != null&&count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                            setBottomDialogDismiss();
                            setCenterDialogDismiss();
                        }
                        count++;
                        isSuccess = false;

                        // Full restart of the stream: stop speaking, listening and showing, stop
                        // the channel, disconnect, then connect, start and show again. Steps run
                        // in this order so the channel is torn down before it is reopened. Without
                        // newCameraUid nothing is reconnected and only the loading state shows.
                        if (newCameraUid!=null&&mCamera!=null){
                            try {
                                mCamera.stopSpeaking(0);
                                mCamera.stopListening(0);
                                mCamera.stopShow(0);
                                mCamera.stop(0);
                                mCamera.disconnect();
                                mCamera.connect(newCameraUid);
                                // Channel 0 is logged in as "admin" with newPassWord.
                                mCamera.start(0,"admin",newPassWord);
                                mCamera.startShow(0, 1, getActivity());
                                // The three requests after startShow ask for the supported
                                // streams, device info and audio output format again.
                                mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                        }

                    } else {
                        if (imageBg != null&&count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        }
                        count++;
                        isSuccess = false;
                    }
                    break;
                case 6:
                    // Same restart as case 5, but with no once-only guard, so every case-6 message
                    // reconnects the camera.
                    if (imageBg != null&&count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setBottomDialogDismiss();
                        setCenterDialogDismiss();
                    }
                    count++;
                    isSuccess = false;

                    if (newCameraUid!=null&&mCamera!=null){
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                            mCamera.stop(0);
                            mCamera.disconnect();
                            mCamera.connect(newCameraUid);
                            mCamera.start(0,"admin",newPassWord);
                            mCamera.startShow(0, 1, getActivity());
                            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                            mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }

                    Log.i("pisdk","超时再次连接 6");
                    break;
                case 8:
                    // Same restart as case 6; the extra log is written only when the reconnect was
                    // actually tried.
                    if (imageBg != null&&count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setBottomDialogDismiss();
                        setCenterDialogDismiss();
                    }
                    count++;
                    isSuccess = false;

                    if (newCameraUid!=null&&mCamera!=null){
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                            mCamera.stop(0);
                            mCamera.disconnect();
                            mCamera.connect(newCameraUid);
                            mCamera.start(0,"admin",newPassWord);
                            mCamera.startShow(0, 1, getActivity());
                            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                            mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        Log.i("pisdk","超时再次连接 connect 8");
                    }

                    Log.i("pisdk","超时再次连接 8");
                    break;
                case 10:
                    //切换分辨率：停止播放，20秒后仍未返回则重新开始显示
                    if (imageBg != null&&count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;
                    isSuccess = false;

                    // Only showing, speaking and listening stop; the connection stays open, so a
                    // 801 reply can resume with cameraStartShow.
                    if (mCamera != null) {
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Fallback: if the resolution change is still pending after 20 s
                    // (isChangeResolution still true), resume showing anyway and enable the HD/SD
                    // buttons again. If 801 arrived first it has cleared the flag, so this does
                    // nothing.
                    iotcameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity is checked again because this runs 20 s later, after
                            // the fragment may be gone.
                            if (isChangeResolution&&!ActivityUtils.isActivityDestroy(getActivity())&&mCamera != null) {
                                cameraStartShow();
                                isSuccess = true;
                                if (imageBg!=null&&!isCloseGif&&workSign!=null&&!workSign.equals("")&&!workSign.equals("offline")) {
                                    count = 0;
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                isChangeResolution = false;

                                if (tvHD!=null&&tvSD!=null){
                                    tvSD.setEnabled(true);
                                    tvHD.setEnabled(true);
                                }
                                Log.i("PISDK","iot  超时20秒,分辨率没返回,重连camera");
                            }
                        }
                    }, 20000);
                    break;
                case 801:
                    // 801 is the resolution-change reply. The stream is resumed only if a change
                    // is pending. The flag is cleared and the buttons are enabled even when
                    // nothing was pending.
                    if (mCamera != null&&isChangeResolution) {
                        cameraStartShow();
                        isSuccess = true;
                        if (imageBg!=null&&!isCloseGif&&workSign!=null&&!workSign.equals("")&&!workSign.equals("offline")) {
                            count = 0;
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                    }
                    isChangeResolution = false;

                    if (tvHD!=null&&tvSD!=null){
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }

                    // stringDefinition 0 shows the SD label and 1 the HD label. Any other value,
                    // such as the initial -1, leaves both labels as they are.
                    switch (stringDefinition) {
                        case 0:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            break;
                        case 1:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            break;

                    }
                    Log.i("PISDK","IOT   801");
                    break;
                case 811:
                    StartCameraShow();
                    break;
                case 401:
                    // 401 and 402 only switch between the loading gif and the live view while the
                    // stream counts as connected. They don't change count or isSuccess.
                    if (imageBg!=null&&isSuccess&&isStartPreview&&!isCloseGif){
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                    }

                    break;
                case 402:
                    if (imageBg!=null&&isSuccess&&isStartPreview&&!isCloseGif) {
                        GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                        llBg.setVisibility(View.GONE);
                        imageCut.setEnabled(true);
                        imageCutMax.setEnabled(true);
                        imageToMax.setEnabled(true);
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    break;
                case PI_SOFT_VR_ENCRYPT_RESP:
                    //获得透传数据

                    byte[] pb = null;

                    // The payload comes in the message Bundle under "data". If that key is
                    // missing, pb stays null and is still passed on.
                    Bundle bundle = msg.getData();
                    pb = bundle.getByteArray("data");

                    PiSDKDecrypt(pb);

                    break;
                case 200:
                    // Like case 2, but it doesn't call cameraStartShow and it needs isSuccess to
                    // be true already.
                    if (imageBg!=null&&isSuccess&&isStartPreview&&!isCloseGif){
                        count = 0;
                        if (workSign!=null&&!workSign.equals("")&&!workSign.equals("offline")) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }

                        if (isSuccess&&isStartPreview&&!mIsServiceDestroyed){
                            //启动线程去读socket数据
                            new Thread(new TcpServer()).start();
                        }
                    }
                    break;

            }


            return false;
        }
    });

    /**
     * This Handler has no Looper argument, so it uses the looper of the thread that creates the
     * fragment. Each message schedules one hide 2 s later; messages are not merged, so several
     * messages give several hides.
     */
    private Handler viewGonHanler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            viewGonHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityDestroy(getActivity())) {
                        return;
                    }
                    // The controls are hidden only while the live stream is showing. Landscape
                    // hides the full-screen bars; any other orientation hides rlShow and
                    // rlContent.
                    if (isSuccess&&isStartPreview&&!isCloseGif) {
                        // Only the requested orientation is compared, and only against
                        // SCREEN_ORIENTATION_LANDSCAPE; other landscape constants fall into the
                        // portrait branch.
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (llControl.getVisibility() == View.VISIBLE) {
                                llControl.setVisibility(View.GONE);
                            }
                            if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                llFunctionSelect.setVisibility(View.GONE);
                            }
                            if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {

                                rlImageControlTransparent.setVisibility(View.GONE);
                            }
                            if (rlBarMax.getVisibility() == View.VISIBLE) {
                                rlBarMax.setVisibility(View.GONE);
                            }

                        } else {

                            if (rlShow.getVisibility() == View.VISIBLE) {
                                rlShow.setVisibility(View.GONE);
                            }
                            if (rlContent.getVisibility() == View.VISIBLE) {
                                rlContent.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }, 2000);

            return false;
        }
    });



    /**
     * Drives the water-column animation with a random level instead of measured sound.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // volume is in 0..99. log10(0) is negative infinity, and casting that to int gives
            // Integer.MIN_VALUE. Other values give 0..29, for example 15*log10(50) ≈ 25.5, which
            // becomes 25.
            int volume = new Random().nextInt(100);

            double voiceValue = 15 * Math.log10(volume);
            voiceLineView.setVolume((int) voiceValue);
            return false;
        }
    });


    /**
     * Loops while isAlive and posts one update every 100 ms, about 10 per second. It must run on a
     * worker thread, because it sleeps. Setting isAlive to false ends it after at most one more
     * sleep.
     */
    private Runnable r = new Runnable() {

        @Override
        public void run() {
            while (isAlive) {

                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };

}
