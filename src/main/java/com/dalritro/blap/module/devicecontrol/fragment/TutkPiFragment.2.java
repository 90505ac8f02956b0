package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera control screen for one robot: the TUTK connection supplies the video stream and PiPanoSDK
 * renders it into videoview. The fragment also acts as the SDK's IC-check, preview-ready and
 * SDK-ready listener.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener,IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    @BindView(R.id.tv_title)
     TextView tvTitle;
    @BindView(R.id.tv_charge)
     TextView tvCharge;
    @BindView(R.id.ll_function_select)
     LinearLayout llFunctionSelect;
    @BindView(R.id.ll_control)
     LinearLayout llControl;
    private TextView tvHD;
    private TextView tvSD;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_sound_size)
     ImageView imageSoundSize;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.tv_start_time)
     TextView tvStartTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_content)
     LinearLayout rlContent;
    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_charge_max)
   TextView tvChargeMax;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_max)
   ImageView imageSoundMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.tv_definition_max)
   TextView tvDefinitionMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.image_to_max)
   ImageView imageToMax;
    @BindView(R.id.ll_bg)
   LinearLayout llBg;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    /**
     * Cleared only by the 404 message in this file; it is set again elsewhere once a session is
     * up.
     */
    private boolean isTutkSuccess;//tutk连接的状态
    private PiPanoSDK mPiPanoSDK = null;
   /**
    * Kept as is when the robot has no camera password or decrypting it throws; a decrypted value
    * replaces it in initTutkSDK.
    */
   private String newPassWord = "CAMERA_PASSWORD_PLACEHOLDER";
   private RobotInfo robotInfo;
   private String newCameraUid;
   /**
    * Values like workState, waterTank and fan are held as strings to match what RobotInfo returns.
    */
   private String workState = "0";
   /**
    * Starts as "offline", so initTutkSDK always takes the getIMRobotState branch on first entry.
    */
   private String workSign = "offline";//机器状态
   private String waterTank = "0";
   private String fan = "0";
   private MyControlActivity mActivity;
   private String deviceId;
   private String deviceIp;
   private String devicePort;
   private String authCode;
   private String battery;
   private String isShare;
   private boolean isShowBattery;
   private List<ClearDialogBean> beanList;
   private ImMessage.ControlBean controlBean;
   private AudioUtil audioUtil;
   private final int PI_SOFT_VR_ENCRYPT_RESP = 0X6050;
   private final int PI_SOFT_VR_ENCRYPT_REQ = 0X6049;
   private final int IOTYPE_USER_IPCAM_START = 0X01FF;
   private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
   /**
    * Both executors are single-threaded, so work posted to either runs one task at a time in
    * submission order.
    */
   private ExecutorService videoPlayThread = Executors.newSingleThreadExecutor();
   private ExecutorService animationThread = Executors.newSingleThreadExecutor();
    Unbinder unbinder;
   private boolean isAudioTrack;
   private boolean isAudioRecord;
  private  boolean isAlive;
  private boolean isSuccess;

    private String robotModel;
    private boolean isCloseGif;
    private boolean isChangeResolution;
    private long changeResolutionTime;
    private boolean nowIsAudioTrack;

   private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Runnable playRunnable = null;
    private Runnable animationRunnable = null;
    private Boolean isStartPreview = false;
    private boolean isVisible = true;
    private boolean isPlaySound = true;
    /**
     * Counts consecutive 404 messages. The loading overlay is shown only at count 0, so repeated
     * drops do not reload the gif; a 200 message resets it.
     */
    private int count = 0;
    /**
     * 0 means SD and 1 means HD when the 801 handler sets the label; -1 leaves the label
     * unchanged.
     */
    private int stringDefinition = -1;
    /**
     * -1 marks "no session yet".
     */
    private int iotc_session_id = -1;
    private int avChanelIndex = 0;
    private int controllerState = 1;
    private int nowDefinition = -1;
    private int tutkMode = -1;
    private int connMode = 2;
    private int free_channel = 0;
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
    private WaterTankBean waterTankBean = new WaterTankBean();
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * These defaults put min above max (80 vs 20); they are expected to be overwritten from the
     * water tank settings.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0.0F;
    private int waterPercent = 0;
    private boolean isMoveProgess = false;
    private boolean isCurrentEnter = true;
    private int waterProgress = 0;
    private String funDefine = "";
    private CameraStateBean getCameraStateBean = new CameraStateBean();
    private Handler iotcameraHandler;
    private Handler viewGonHanler;

    public TutkPiFragment() {
        // Bound to the main looper, so the view changes in the callback are safe even when
        // messages are sent from the video or decrypt threads. The handler is built in the
        // constructor, before any view exists, so each branch must cope with unbound views.
        iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean handleMessage(Message message) {
                // A message can arrive after the activity is gone; touching views then would
                // crash.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return false;
                }
                int what = message.what;
                if (what == 200) {
                    // video is playing: hide the loading gif and restore the sound state
                    if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                        count = 0;
                        // Controls stay disabled while the robot is offline, even though video
                        // frames arrive.
                        if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                        if (audioUtil != null) {
                            // Audio playback and recording are exclusive: turning on playback
                            // first stops any active recording and re-enables the sound buttons.
                            if (nowIsAudioTrack) {
                                // isPlaySound is inverted against isAudioTrack: true means the
                                // mute-off icon is shown and audio is not being received.
                                isPlaySound = false;
                                if (isAudioRecord) {
                                    rlRecordLogo.setVisibility(View.GONE);
                                    isAlive = false;
                                    audioUtil.stopRecord();
                                    isAudioRecord = false;
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                audioUtil.startReceive();
                                isAudioTrack = true;
                            } else {
                                isPlaySound = true;
                                audioUtil.stopReceive();
                                isAudioTrack = false;
                            }
                            imageSoundSizeMax.setSelected(isPlaySound);
                            if (isPlaySound) {
                                imageSoundSize.setImageResource(R.drawable.device_jygb);
                            } else {
                                imageSoundSize.setImageResource(R.drawable.device_jy);
                            }
                        }
                    }
                } else if (what == 404) {
                    // connection lost: show the loading gif and disable the controls
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        // Dismisses any open center dialog, because its controls are disabled
                        // while the connection is down.
                        setCenterDialogDismiss();
                    }
                    Log.i("tutk", "显示gif:404 ");
                    // Incremented even when imageBg is null, so once views exist no overlay is
                    // shown until a 200 resets count.
                    ++count;
                    isSuccess = false;
                    isTutkSuccess = false;
                } else if (what == 801) {
                    // resolution change finished
                    isChangeResolution = false;
                    // Timestamp of the last completed resolution switch, kept so that new switches
                    // can be rate-limited.
                    changeResolutionTime = System.currentTimeMillis();
                    // The HD/SD buttons are created outside view binding and may not exist yet.
                    if (tvHD != null && tvSD != null) {
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }
                    switch (stringDefinition) {
                        case 0:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            break;
                        case 1:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            break;
                        default:
                            break;
                    }
                    Log.i("tutk", "pisdk   801");
                }
                return false;
            }
        });
        // Created without a looper, so it uses the looper of the thread that builds the fragment,
        // normally the main thread.
        viewGonHanler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // hide the control panels after 3 seconds while the video is shown
                viewGonHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The state is re-checked when the delay ends, not when the message was
                        // sent, so panels stay visible if the stream dropped in between.
                        if (!ActivityUtils.isActivityDestroy(getActivity()) && isSuccess && isStartPreview && !isCloseGif) {
                            // Landscape (full screen) and portrait use different panel sets, and
                            // only the set for the current orientation is hidden.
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
                }, 3000L);
                return false;
            }
        });
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_pi, container, false);
        unbinder = ButterKnife.bind(this, view);
        YRLog.e("进入TUTK摄像头页面","进入TUTK摄像头页面");
         //初始化tutk
        initTutkSDK();
        //初始化pi
        initPiSDK();
        try {
            //初始化业务功能所需数据
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        setNetworkErrorToast();
        return view;
    }
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  private void initTutkSDK(){
      llBg.setVisibility(View.VISIBLE);
      GlideUtils.loadGif(getActivity(),imageBg,R.drawable.icon_camera_gif);
      // Assumes the host is always MyControlActivity; any other host throws ClassCastException.
      mActivity = (MyControlActivity)this.getActivity();
      // Robot data is read from static fields on MyControlActivity, so they must be filled before
      // this fragment is created.
      robotInfo = MyControlActivity.robotInfo;
      beanList = MyControlActivity.beanList;
      if(MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
          tvArea.setText(MyControlActivity.strArea);
      }
      if(MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
          tvStartTime.setText(MyControlActivity.strTime);
      }
      // Dereferences getRobot() without a null check, while the later block checks it; a null
      // robot fails here first.
      robotModel = robotInfo.getRobot().getRobotModel();
      if(robotInfo.getIsShare() != null){
          isShare = robotInfo.getIsShare();
      }
      if(robotInfo.getBattery() != null && !robotInfo.getBattery().equals("")){
          battery = robotInfo.getBattery();
      }
      if(robotInfo.getWorkState() != null && !robotInfo.getWorkState().equals("")){
          workState = robotInfo.getWorkState();
      }
      try {
          if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
              funDefine = robotInfo.getFunDefine();
          }
      }catch (Exception e){
          e.printStackTrace();
      }
      deviceIp = robotInfo.getDeviceIp();
      devicePort = robotInfo.getDevicePort();
      authCode = robotInfo.getAuthCode();
      deviceId = robotInfo.getDeviceId();
      controlBean = new ImMessage.ControlBean();
      controlBean.setDeviceIp(deviceIp);
      controlBean.setDevicePort(devicePort);
      controlBean.setAuthCode(authCode);
      controlBean.setTargetId(deviceId);
      if (workSign.equals("offline")) {
          getIMRobotState();
      } else {
          getRobotState();
      }
      // Recharge and battery are shown unless the module flag is exactly "0"; a null or any other
      // value counts as supported.
      if(robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())){
          tvCharge.setVisibility(View.GONE);
          tvChargeMax.setVisibility(View.GONE);
      }else{
          tvCharge.setVisibility(View.VISIBLE);
          tvChargeMax.setVisibility(View.VISIBLE);
      }
      if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
          isShowBattery = false;
      }else{
          isShowBattery = true;
      }
      if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
          try {
              // The camera password arrives 3DES-encrypted with the shared SIGNKEY. If decryption
              // fails, newPassWord keeps its previous value.
              String key =  YouRenSdkUtil.SIGNKEY;
              newPassWord = new DES3edeHelper(key.getBytes()).decrypt(robotInfo.getCameraPwd());
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      // The device id also serves as the TUTK camera UID.
      if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
          newCameraUid = robotInfo.getDeviceId();
          deviceId = robotInfo.getDeviceId();
      }
      if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
          waterTank = robotInfo.getRobot().getModules().getWaterTank();
          fan = robotInfo.getRobot().getModules().getFan();
          robotModel = robotInfo.getRobot().getRobotModel();
          String name = "";
          // The user-set device name takes priority; otherwise the model's robot name is used, or
          // "" if both are missing.
          if (robotInfo.getDeviceName() !=  null && !robotInfo.getDeviceName().equals("")) {
              name = robotInfo.getDeviceName();
          } else if (robotInfo.getRobot().getRobotName() != null) {
              name = robotInfo.getRobot().getRobotName();
          }
          tvTitle.setText(name);
          tvTitleMax.setText(name);
      }
      // Order matters: teleController and the thread setup must create playRunnable before it is
      // submitted below, or execute receives null and throws.
      teleController();//远程控制
      startNewThread();
       // Started before playback, so the decrypt handler is ready when the first encrypted stream
       // response arrives.
       onPiDecryptThread();
      videoPlayThread.execute(playRunnable);
  }
    private void initPiSDK(){
        try {
            // Construction failures are logged only, leaving mPiPanoSDK null, so later uses must
            // check for it.
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
