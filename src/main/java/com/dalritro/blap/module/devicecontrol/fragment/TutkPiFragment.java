package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    /**
     * Preview modes by position; mode_index picks one, so its value must stay in 0..4.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR",
            "EPM_HALFSPHEREUPVR"};

    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.image_control)
    ImageView imageControl;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_map)
    ImageView imageMap;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_water_left)
    TextView tv_water_left;
    @BindView(R.id.tv_water_right)
    TextView tv_water_right;
    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    Unbinder unbinder;

    private boolean isFragmentStop;
    private String deviceId;
    private FunDialogAdapter fanAdapter, waterAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Stream quality codes; the numbers run opposite to quality, so 0x01 is the highest and 0x05
     * the lowest.
     */
    public static final byte AVIOCTRL_QUALITY_MAX = 0x01;
    public static final byte AVIOCTRL_QUALITY_MIN = 0x05;
    private Timer timer;
    private TimerTask task;
    private String funDefine;
    private int waterMax;
    private int waterMin;
    private float waterScale;
    private int waterPercent;


    /**
     * 判断是否控制
     */
    private boolean isShowControl;
    private Disposable mNetworkToastDisposable;
    private boolean isAudioRecord;
    private boolean isAudioTrack;
    private boolean nowIsAudioTrack;
    private AudioUtil audioUtil;
    private Dialog mCenterDialog;
    private String isShare;
    /**
     * Local port for the socket server held in serverSocket; it is static and public, so every
     * instance shares the same value.
     */
    public static int PORT = 20325;
    /**
     * Volatile because the flag is written on the main thread and read by the background socket
     * thread in mThread, which needs to see the change without locking.
     */
    private volatile boolean mIsServiceDestroyed;
    private Thread mThread;
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    private String deviceIp;
    private String devicePort;
    private Socket client;
    private Shotter shotter;
    private boolean isLaserMap;
    private ImMessage.ControlBean controlBean;

    /**
     * PI
     */
    private PiPanoSDK mPiPanoSDK = null;
    private boolean isSuccess;

    private List<GoodFunDate> goodFunDateLists;
    public int mode_index = 0;
    private long changeResolutionTime;
    private boolean isChangeResolution;
    private boolean isCloseGif;
    private Random random;
    private String newCameraUid;
    private List<ClearDialogBean> beanList;
    /**
     * Holds a fixed default until a real camera password replaces it.
     */
    private String newPassWord = "CAMERA_PASSWORD";
    private List<WorkState> workList;
    private int connMode;
    private Dialog mBottomDialog;
    /**
     * Defaults describe an offline robot until the first status arrives: state "0", sign
     * "offline", and the matching display name.
     */
    private String workState = "0";
    private String workSign = "offline";
    private boolean isOffline = false;
    private String workStateName = "\u79bb\u7ebf";
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";
    private String waterTank = "0";
    private String fan = "0";
    /**
     * Zero means nothing has been sent yet, so the first send-time comparison always passes.
     */
    private long mSendTime = 0L;
    private String selectItem;
    private CameraStateBean getCameraStateBean;
    private List<ClearDialogBean> waterList, fanList, modeList;
    private RecyclerView modeRecyclerView;
    private FunDialogAdapter modeAdapter;
    private boolean isPlayStart;
    private String d_up_orderSign, d_down_orderSign, d_left_orderSign, d_right_orderSign, d_stop_orderSign, chargeOrderSign, startOrderSign, pauseOrderSign;

    private int tutkMode;

    private ImageView imageCloseWind, imageWaterClose;
    private TextView tvCancel;
    private TextView tvCloseWind;
    private TextView tvCylinder;
    private TextView tvFan;
    private TextView tvHD;
    private TextView tvImmerse;
    private TextView tvModel;
    private TextView tvNormal;
    private TextView tvOriginal;
    private TextView tvPlane;
    private TextView tvSD;
    private TextView tvStrong;
    private TextView tvVr;
    private TextView tvWater;
    private TextView tvWaterHigh;
    private TextView tvWaterLow;
    private TextView tvWaterNormal;

    private String authCode;
    /**
     * A Boolean object rather than a primitive, so it starts as null and means "not yet known"
     * until preview start is first reported.
     */
    private Boolean isStartPreview;
    private boolean isAlive;
    private boolean isDestroyed;
    private boolean isTutkSuccess;
    private boolean isVisible;


    private View mViewfan, mViewWater;
    private SelectDialog mSelectDialog;
    private boolean isCurrentEnter;
    private LoadDialog loadDialog;
    private MyControlActivity mActivity;

    /**
     * 广播
     */
    private CleanBroadCast cleanBroadCast;
    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private WaterTankBean waterTankBean;
    private Runnable playRunnable, animationRunnable;
    private Handler viewGonHanler;
    private Handler iotcameraHandler;
    private String battery;
    private String slideCloseName;
    private String slideMaxName;
    private String slideMinName;
    private boolean isWatertankSlide;
    private int waterProgress;
    private boolean isShowMap;
    private boolean isMoveProgess;


    /**
     * TUTK操作
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP;
    private final int PI_SOFT_VR_ENCRYPT_REQ;
    private final int IOTYPE_USER_IPCAM_START;
    private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ;

    private int iotc_session_id;
    private int avChanelIndex;
    private int free_channel;
    private int stringDefinition;
    private int nowDefinition;
    private String robotModel;
    private ExecutorService videoPlayThread;
    private ExecutorService animationThread;
    private CompositeDisposable mCompositeDisposable;
    private boolean isPlaySound;
    private int count;
    private boolean isStart;
    private RobotInfo robotInfo;
    private boolean isShowMode;
    private long lastClickTime;
    private long onTouchTime;
    private boolean isShowFan;
    private boolean isShowWater;
    private boolean isShowPause;
    private boolean isShowBattery;
    private boolean isShowStart;
    private boolean isShowStopDirection;
    private boolean isShowDirection;
    private int controllerState;


    /**
     * Receives cleaning progress broadcasts and copies area and elapsed time into the status
     * views; it runs on the main thread, so it may touch the bound views directly, but only while
     * they are bound.
     */
    private class CleanBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String cleanDeviceID = intent.getStringExtra("deviceId");
            // The type and id are null-checked but the device id is not, so a broadcast without
            // "deviceId" throws here; only type "1" for this fragment's own device updates the
            // view.
            if (type != null && type.equals("1") && cleanDeviceID.equals(deviceId)) {
                String getDeviceArea = intent.getStringExtra("clean_area");
                // An empty or missing area leaves the previously shown area in place instead of
                // blanking it.
                if (getDeviceArea != null && !getDeviceArea.equals("")) {
                    tvArea.setText(getDeviceArea);
                }
                String getDeviceTime = intent.getStringExtra("clean_time");
                if (getDeviceTime != null && !getDeviceTime.equals("")) {
                    // A non-numeric clean_time is caught and logged, so the shown time simply
                    // stays at its last value.
                    try {
                        // The raw value is read as a long count and turned into minutes by
                        // DateUtils before display.
                        long anotherLong = Long.parseLong(getDeviceTime);
                        tvStartTime.setText(DateUtils.toMinute(anotherLong));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Receives the request to close the camera preview and turns it into message 404 on the camera
     * handler, so the teardown happens on that handler's thread rather than inside the receiver.
     */
    private class CameraCloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭预览
            isCloseGif = true;
            Message message = new Message();
            message.what = 404;
            // The handler must be created before this receiver is registered; otherwise this line
            // throws on a null handler.
            iotcameraHandler.sendMessage(message);
            // Audio playback is stopped only if it was running and the helper exists, so a close
            // while muted does nothing further here.
            if (isAudioTrack && audioUtil != null) {
                audioUtil.stopReceive();
            }
        }
    }

}
