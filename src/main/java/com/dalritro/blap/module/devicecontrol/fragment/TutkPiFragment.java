/*
 * Shows a robot's live panoramic camera and its remote controls on one screen. synThread connects
 * through IOTCAPIs and AVAPIs with the device id as UID, reads frames and passes them to
 * PiPanoSDK. Meanwhile mThread and a loopback TcpServer relay a check exchange between that SDK
 * and the device until onCheckIC reports success. Worker threads reach the UI through
 * iotcameraHandler with messages 200, 404 and 801, and a -23 read result starts a 20-second retry.
 * Commands go out through IMSocket, and the cached function list plus broadcasts decide which
 * controls show and what state they display.
 */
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
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the PiPanoSDK listener for SDK readiness, preview readiness and check results, and as
 * the click listener for views inside its dialogs. Work is spread over the main thread, the
 * videoPlayThread executor running synThread, mThread reading device IO controls, TcpServer
 * threads, the animationThread waveform loop and the teardown thread kept in tutkExitThread. The
 * volatile fields and the boolean flags below are how these threads coordinate.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    /**
     * Show-mode names passed to mPiPanoSDK.setShowMode. The index into this array is mode_index,
     * so entries 0 to 4 must keep the same order as the label switch in onPreviewIsReady and the
     * selection switch in showPiModelDialog.
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};

    @BindView(R.id.image_bg)
    ImageView imageBg;

    //图形o点击
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    //点击图形的透明底
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    //方向控制按钮
    @BindView(R.id.image_control)
    ImageView imageControl;
    //截图
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_map)
    ImageView imageMap;
    @BindView(R.id.image_more)
    ImageView imageMore;
    //麦克风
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
    //网络断开显示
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
    //图形o的下边
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    //图形o的下边透明底
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    //图形o的左边
    @BindView(R.id.view_left)
    ImageView viewLeft;
    //图形o的左边透明底
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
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
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    Unbinder unbinder;

    /**
     * Set true in onStop and back to false at the end of onResume. onResume only rebuilds the
     * video loop when it is true, so the first resume after onCreateView does not start a second
     * connection. onDestroyView pairs it with isVisible to decide whether teardown still has to
     * run.
     */
    private boolean isFragmentStop;
    //设备号
    private String deviceId;
    private FunDialogAdapter fanAdapter, waterAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Byte values for the stream quality request. setResolution is called with the same numbers as
     * literals: 1 goes with the HD labels and 5 with the SD labels.
     */
    public static final byte AVIOCTRL_QUALITY_MAX = 0x01;
    public static final byte AVIOCTRL_QUALITY_MIN = 0x05;
    /**
     * Timer and task repeat a held direction command every 2000 ms. startInstruction creates both
     * and stopTimer cancels and nulls both; because startInstruction calls stopTimer first, at
     * most one repeating task exists.
     */
    private Timer timer;
    private TimerTask task;
    private String funDefine = "";
    /**
     * Slider bounds from the slide_max and slide_min functions. With the defaults waterMax holds
     * the smaller number (20) and waterMin the larger (80). The slider has waterMin - waterMax + 1
     * steps, 61 with the defaults, and progress p maps to the sent value waterMin - p + 1.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0.0F;
    private int waterPercent = 0;


    /**
     * 判断是否控制
     */
    private boolean isShowControl;
    private Disposable mNetworkToastDisposable;
    /**
     * True while the push-to-talk recording runs. Every path that starts receiving device audio
     * first stops the recording and clears this flag, so recording and receiving do not run
     * together.
     */
    private boolean isAudioRecord;

    /**
     * isAudioTrack tracks whether device audio is being received right now. nowIsAudioTrack is the
     * saved preference read in preparePlayRunnable, and it is what message 200 and onHiddenChanged
     * restore.
     */
    private boolean isAudioTrack = false;
    private boolean nowIsAudioTrack;

    // 语音
    private AudioUtil audioUtil;
    private Dialog mCenterDialog;
    private String isShare;
    /**
     * Static, so it is shared by every instance of this fragment. Each TcpServer run increments it
     * before binding, so each loopback server gets a port number different from the previous
     * run's.
     */
    public static int PORT = 20325;
    /**
     * Set when the check exchange has finished (onCheckIC with 0) or the view is destroyed. It is
     * volatile because mThread and the TcpServer threads poll it. Once it is true, mThread's loop
     * and TcpServer's read loop exit, and new TcpServer runs skip their setup.
     */
    private volatile boolean mIsServiceDestroyed;
    private Thread mThread;
    /**
     * Holds the most recent teardown thread started by tutkDestroy. synThread joins it before
     * initializing again, so a new session starts only after the latest teardown has finished.
     */
    private volatile Thread tutkExitThread;
    /**
     * These are the loopback server and its single accepted client. TcpServer opens them, mThread
     * writes device replies to om, and onCheckIC and onDestroyView close them. closeTcpServer
     * closes the server and client but does not null them.
     */
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    private String deviceIp;
    private String devicePort;
    private Socket client = null;
    private Shotter shotter;
    private boolean isLaserMap;
    private ImMessage.ControlBean controlBean;

    /**
     * PI
     */
    private PiPanoSDK mPiPanoSDK = null;
    private boolean isSuccess;
    /**
     * Read once when the fragment object is constructed. getGoodFunList builds every
     * function-driven control from this list, so a list cached later is not seen by this instance.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();

    /**
     * pi 相关参数设置
     */
    public int mode_index = 0;
    private long changeResolutionTime;
    /**
     * True from the moment an SD or HD choice is sent until message 801 arrives or onclick finds
     * it stale. While it is true, further SD and HD taps only close the dialog.
     */
    private boolean isChangeResolution;
    /**
     * Set by the camera-close broadcast and never cleared in this class. It blocks the 200 reveal,
     * the onResume and interval reconnects, and TcpServer starts.
     */
    private boolean isCloseGif;
    private Random random;
    private String newCameraUid;
    private List<ClearDialogBean> beanList;
   private String newPassWord = "123456";
    private List<WorkState> workList = new ArrayList<>();
    /**
     * Connection mode taken from St_SInfo.Mode after IOTC_Session_Check succeeds. initWorkState
     * draws the state icon only while it equals 2, which is also its initial value.
     */
    private int connMode = 2;
    private Dialog mBottomDialog;
    /**
     * workState is the raw status code reported for the device, and workSign is the function sign
     * that initWorkState maps it to through workList. Every command guard in this class tests
     * workSign.
     */
    private String workState = "0";
   private String workSign = "offline";
    //是否在线
    private boolean isOffline = false;
    private String workStateName = "\u79bb\u7ebf";
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";
    private String waterTank = "0";
    private String fan = "0";
    private long mSendTime = 0L;
    private String selectItem;
    private CameraStateBean cameraStateBean = new CameraStateBean();
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private RecyclerView modeRecyclerView;
    private FunDialogAdapter modeAdapter;
    /**
     * Stop flag for synThread's frame loop; when it is true the loop returns at its next pass.
     * onStop, onDestroyView and a -23 read set it. onResume, onHiddenChanged and the interval
     * observer clear it before starting a new run.
     */
    private boolean isPlayStart;
    /**
     * Command values read from the first model entry of each function in getGoodFunList. Each
     * stays empty when the device list has no such function.
     */
    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";
    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";
    /**
     * Result of IOTC_Session_Check. Only a non-negative value lets connMode and the resolution
     * labels be refreshed.
     */
    private int tutkMode = -1;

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
     * Boxed Boolean set by onPreviewIsReady and cleared in onDestroyView. Frames are dropped and
     * TcpServer is not started until it is true. It starts non-null, which the unboxing tests
     * elsewhere rely on.
     */
    private Boolean isStartPreview = false;

    /**
     * 语音发送的相关
     */
    private boolean isAlive = false;
    private boolean isDestroyed;
    private boolean isTutkSuccess;
    /**
     * False while the fragment is hidden through onHiddenChanged. onStop tears the session down
     * only for a visible fragment, the -23 path tears down only when visible, and the retry
     * observer reconnects only when visible.
     */
    private boolean isVisible = true;


    private View mViewfan, mViewWater;
    private SelectDialog mSelectDialog;
    /**
     * Starts true and only becomes false the first time the slider listener runs with a fault or
     * offline sign. While it stays true, progress changes made outside a drag send nothing to the
     * robot.
     */
    private boolean isCurrentEnter = true;
    private LoadDialog loadDialog;
    private MyControlActivity mActivity;

    /**
     * 广播
     */
    private CleanBroadCast cleanBroadCast;
    private UpdateBroadCast updateBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private WaterTankBean waterTankBean = new WaterTankBean();
    private Runnable playRunnable = null;
    private Runnable animationRunnable = null;
    /**
     * viewGonHanler hides the control panels after a delay. iotcameraHandler carries UI work from
     * background threads to the main looper.
     */
    private Handler viewGonHanler;
    private Handler iotcameraHandler;
    private String battery;
    private String slideCloseName = "";
    private String slideMaxName = "";
    private String slideMinName = "";
    /**
     * True only when the device list has watertankslide and character 15 of funDefine is "1". The
     * water option then opens the slider panel instead of the water dialog.
     */
    private boolean isWatertankSlide = false;
    private int waterProgress = 0;
    private boolean isShowMap;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is true, progress
     * changes only move the label, and the value is sent once on release.
     */
    private boolean isMoveProgess = false;
   private final int PI_SOFT_VR_ENCRYPT_RESP = 0X6050;
   private final int PI_SOFT_VR_ENCRYPT_REQ = 0X6049;
   private final int IOTYPE_USER_IPCAM_START = 0X01FF;
   private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
    /**
     * IOTC session id for the current connection, or -1 when there is none. tutkDestroy and
     * onDestroyView reset it, and tutkDestroy does nothing while it is -1.
     */
    private int iotc_session_id = -1;
    /**
     * avChanelIndex stays 0, and setResolution and TcpServer send IO controls on it. free_channel
     * comes from AudioUtil and is passed to avServExit and avServStop during teardown.
     */
    private int avChanelIndex = 0;
    private int free_channel = 0;
    /**
     * currentDefinition is the resolution now requested: 0 for SD, 1 for HD, -1 before any
     * request. nowDefinition is the saved choice read in preparePlayRunnable and applied when a
     * connection starts.
     */
    private int currentDefinition = -1;
    private int nowDefinition = -1;
    private String robotModel;
   /**
    * Single-thread executors. videoPlayThread runs playRunnable and is replaced on each reconnect.
    * animationThread runs the waveform loop and is shut down for good in onDestroyView.
    */
   private ExecutorService videoPlayThread = Executors.newSingleThreadExecutor();
   private ExecutorService animationThread = Executors.newSingleThreadExecutor();

   /**
    * Holds the 20-second retry intervals. unSubscribe clears it, which disposes them but keeps the
    * container usable for later additions.
    */
   private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * True while device audio is not being received, which selects the device_jygb icon. Every
     * toggle flips it together with isAudioTrack.
     */
    private boolean isPlaySound = true;
    /**
     * Counts 404 and reconnect events since the last 200. The loading gif and disabled controls
     * are set up only when it is 0, so repeated failures do not reload the gif.
     */
    private int count = 0;
    private boolean isStart = false;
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
    /**
     * Last d-pad direction pressed: 1 up, 2 down, 3 left, 4 right. The key-up branch uses it to
     * pick which arrow to clear and which tag the stop command carries.
     */
    private int controllerState = 1;

    /**
     * Both handlers are created here, before any view exists, so their callbacks check the
     * activity before touching views.
     */
    public TutkPiFragment() {
        // Bound to the main looper, so synThread, TcpServer and other worker threads can post UI
        // changes through it. The callback acts only on what 200, 404 and 801, and it returns
        // false in every case.
        iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean handleMessage(Message message) {
                // Messages that arrive after the activity is gone are dropped without touching any
                // view.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return false;
                }
                int what = message.what;
                // 200 is sent both when the first I-frame arrives and when the preview becomes
                // ready. Because this branch needs isSuccess and isStartPreview together, the
                // reveal happens on whichever of the two comes second. Resetting count lets the
                // next failure show the gif again.
                if (what == 200) {
                    // video is playing: hide the loading gif and restore the sound state
                    if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                        count = 0;
                        // The loading background is hidden and the controls enabled only for a
                        // non-empty, non-offline sign. While the device is offline, the gif and
                        // the disabled buttons stay as they were set at start.
                        if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                        // Restores device audio from the saved preference. To receive, any running
                        // recording is stopped first and receiving then starts; otherwise
                        // receiving is stopped. In both cases the two sound icons are redrawn from
                        // isPlaySound.
                        if (audioUtil != null) {
                            if (nowIsAudioTrack) {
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
                        setCenterDialogDismiss();
                    }
                    Log.i("tutk", "显示gif:404 ");
                    ++count;
                    // Both success flags drop on every 404. That gates the screenshot, dialogs and
                    // sound, and makes onConfigurationChanged force portrait, until a new first
                    // I-frame arrives.
                    isSuccess = false;
                    isTutkSuccess = false;
                } else if (what == 801) {
                    // resolution change finished
                    isChangeResolution = false;
                    changeResolutionTime = System.currentTimeMillis();
                    if (tvHD != null && tvSD != null) {
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }
                    switch (currentDefinition) {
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
        // Created with the constructing thread's looper. Each message, sent by onPreviewIsReady,
        // queues one delayed hide.
        viewGonHanler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // hide the control panels after 3 seconds while the video is shown
                viewGonHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the delay ends, because the connection may have
                        // failed or the view may have been destroyed during the 3 seconds.
                        if (!ActivityUtils.isActivityDestroy(getActivity()) && isSuccess && isStartPreview && !isCloseGif) {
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
        // Binding has to come first, because initTutkSDK writes to bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        // The order of the calls below matters. initTutkSDK sets funDefine, which getGoodFunList
        // reads for the slider flag, and getGoodFunList fills workList and the show flags that
        // initView and initWorkState read. initPiSDK runs after the frame loop has already been
        // started, so onVideoReceive drops frames while mPiPanoSDK is null.
        YRLog.e("进入TUTK摄像头页面","进入TUTK摄像头页面");
         //初始化tutk
        initTutkSDK();
        //初始化pi
        initPiSDK();
        // Errors while building the function-driven controls are only logged, so the screen still
        // opens with whatever controls were set before the failure.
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
  /**
   * Copies device data from MyControlActivity's static fields and decides which controls the
   * device supports. It then starts the key listener, the IO-control reader thread and the frame
   * loop. It needs robotInfo and robotInfo.getRobot() to be non-null, and the views bound in
   * onCreateView.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  private void initTutkSDK(){
      // The loading gif stays on screen until message 200 hides it.
      llBg.setVisibility(View.VISIBLE);
      GlideUtils.loadGif(getActivity(),imageBg,R.drawable.icon_camera_gif);
      mActivity = (MyControlActivity)this.getActivity();
      robotInfo = MyControlActivity.robotInfo;
      beanList = MyControlActivity.beanList;
      // Cached area and time from the activity are shown only when non-empty; empty values keep
      // the layout text.
      if(MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
          tvArea.setText(MyControlActivity.strArea);
      }
      if(MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
          tvStartTime.setText(MyControlActivity.strTime);
      }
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
      // controlBean addresses the commands sent through IMSocket; the command methods refill its
      // fields before each send.
      controlBean = new ImMessage.ControlBean();
      controlBean.setDeviceIp(deviceIp);
      controlBean.setDevicePort(devicePort);
      controlBean.setAuthCode(authCode);
      controlBean.setTargetId(deviceId);
      // On a first creation workSign still holds its initial "offline", so the status query goes
      // through IMSocket.checkRobotState. Both paths only fill fanModule, cleanModule and
      // waterModule.
      if (workSign.equals("offline")) {
          getIMRobotState();
      } else {
          getRobotState();
      }
      // A module value of "0" hides the charge buttons, and any other value, including null, shows
      // them. getGoodFunList runs later and shows them again when the device list has a charge
      // function.
      if(robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())){
          tvCharge.setVisibility(View.GONE);
          tvChargeMax.setVisibility(View.GONE);
      }else{
          tvCharge.setVisibility(View.VISIBLE);
          tvChargeMax.setVisibility(View.VISIBLE);
      }
      // Same rule for the battery display: only "0" turns it off, and a battery function in
      // getGoodFunList turns it back on.
      if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
          isShowBattery = false;
      }else{
          isShowBattery = true;
      }
      // The camera password arrives encrypted and is decrypted with DES3edeHelper keyed by the
      // bytes of the sign key constant. If decryption throws, newPassWord keeps its initial value.
      if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
          try {
              String key =  YouRenSdkUtil.SIGNKEY;
              newPassWord = new DES3edeHelper(key.getBytes()).decrypt(robotInfo.getCameraPwd());
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      // The device id doubles as the UID passed to IOTC_Connect_ByUID_Parallel.
      if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
          newCameraUid = robotInfo.getDeviceId();
          deviceId = robotInfo.getDeviceId();
      }
      // The device name takes priority over the robot name. When both are missing, the titles are
      // set to an empty string.
      if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
          waterTank = robotInfo.getRobot().getModules().getWaterTank();
          fan = robotInfo.getRobot().getModules().getFan();
          robotModel = robotInfo.getRobot().getRobotModel();
          String name = "";
          if (robotInfo.getDeviceName() !=  null && !robotInfo.getDeviceName().equals("")) {
              name = robotInfo.getDeviceName();
          } else if (robotInfo.getRobot().getRobotName() != null) {
              name = robotInfo.getRobot().getRobotName();
          }
          tvTitle.setText(name);
          tvTitleMax.setText(name);
      }
      // playRunnable must exist before it is executed. mThread starts polling IO controls on
      // channel 0 before any connection exists, and its loop keeps calling until the service flag
      // or an interrupt stops it.
      teleController();//远程控制
      preparePlayRunnable();
       onPiDecryptThread();
      videoPlayThread.execute(playRunnable);
  }
    /**
     * If creating the SDK throws, the error is only logged and mPiPanoSDK stays null.
     * onVideoReceive, setResolution's result handler and the teardown check for that null.
     */
    private void initPiSDK(){
        try {
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the localized labels, hides the arrow highlights, applies the current work state and
     * registers the three broadcast receivers. For slider devices it also wires up the water seek
     * bar. It runs after getGoodFunList because it reads isShowStart, isShowPause,
     * isWatertankSlide and the slider bounds.
     */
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
        // An alpha of 178 out of 255 keeps the network error strip partly see-through.
        mRlNetworkError.getBackground().setAlpha(178);
        //设置声音图标
        imageSoundSizeMax.setSelected(isPlaySound);
        if (isPlaySound) {
            imageSoundSize.setImageResource(R.drawable.device_jygb);
        } else {
            imageSoundSize.setImageResource(R.drawable.device_jy);
        }
        // Screenshot, full screen and sound stay disabled until message 200, or initWorkState with
        // a live video, enables them.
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
        // isStart decides whether the centre button sends start (100) or pause (102), so its
        // selected state mirrors it.
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
        //防止电量丢掉
        if (battery != null && !battery.equals("")) {
            // Drawn here because initWorkState only changes the battery view's visibility, not its
            // text.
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
            // Shared devices get no device-sound buttons; setMax repeats this test for the
            // landscape button.
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }
        //设置波形线
        random = new Random();
        // Runs on animationThread while isAlive is true and updates the waveform about ten times a
        // second.
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if(voiceLineView!=null) {
                        // Volume is log10 of a random number from 0 to 99, times 15. Example: 50
                        // gives 1.70 × 15 = 25.5, cast to 25; 99 gives 29.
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
        // All three receivers are registered on the activity and unregistered in onDestroyView, so
        // each onCreateView registers a fresh set.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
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
            // Only slider devices get this set-up. With the defaults 20 and 80 the bar gets 80 -
            // 20 + 1 = 61 steps. For the left-end label the close name is preferred over the min
            // name.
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

                // Moves the value label after every layout pass so it sits over the thumb.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // Example: a 640 px bar with 20 px padding on each side leaves 600 px.
                        // Progress 30 of 61 gives 295, then adding 20 and subtracting half of a 40
                        // px label leaves a left margin of 295.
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
                        // Outside a drag, for example setProgress from selectWaterImage, the value
                        // is sent only for an online device once isCurrentEnter has become false.
                        // During a drag only the label changes.
                        if (!isMoveProgess) {
                            if (!"fault".equals(workSign) && !"offline".equals(workSign)) {
                                //isCurrentEnter为true时不发送
                                if (!isCurrentEnter) {
                                    //进度换算为发送给机器人的水箱值，0表示关闭
                                    int watertank = waterMin - waterProgress + 1;
                                    // Example with the defaults: progress 1 sends 80 - 1 + 1 = 80,
                                    // progress 61 sends 20, and progress 0 sends 255 instead of
                                    // 81.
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
                            // During a drag the label shows progress + waterMax - 1, so 1 shows
                            // 20, 61 shows 80, and 0 shows nothing.
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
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
                        // On release the final value is sent once for any sign other than fault or
                        // offline, using the same mapping as during the drag, and the label is
                        // hidden again.
                        if (!"fault".equals(workSign) && !"offline".equals(workSign)) {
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
        // Forwards window focus changes to the SDK; if initPiSDK failed, nothing happens.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Called on the frame-loop thread for each frame. For an I-frame, the leading
     * start-code-delimited units are passed to the SDK separately before the whole frame goes in.
     * P-frames and frames of unknown type go in whole.
     */
    public void onVideoReceive(byte[] frameData, int size, String frameType) {
        // Frames are dropped after destruction, before the preview is ready and while the SDK is
        // missing, which is what lets the frame loop start before the SDK exists.
        if (isDestroyed || !isStartPreview || mPiPanoSDK == null) {
            return;
        }
        if (frameData != null && frameData.length > 0) {
            try {
                if (frameType.equals("I")) {
                    //把sps拿出来
                    int spsIndex = getDataIndex(frameData, size, 0x00000004);
                    // The search starts at index 4, past the leading start code, and the result is
                    // counted from 4. -1 means no second start code was found, and the frame is
                    // skipped.
                    if (spsIndex == -1) {
                        return;
                    }
                    // Example: start codes at bytes 0 and 14 give spsIndex 10, so bytes 0 to 13,
                    // the start code plus the unit, are copied.
                    byte[] sps = new byte[spsIndex + 4];
                    System.arraycopy(frameData, 0, sps, 0, sps.length);
                    mPiPanoSDK.onRawFrame(sps, sps.length);
                    //把pps拿出来
                    int ppsIndex = getDataIndex(frameData, size, spsIndex);
                    byte[] pps = new byte[ppsIndex + 4];
                    System.arraycopy(frameData, 4 + spsIndex, pps, 0, pps.length);
                    mPiPanoSDK.onRawFrame(pps, pps.length);
                } else if (frameType.equals("P")) {

                }
                // Checked again because onDestroyView on the main thread can run while this frame
                // is being split.
                if (!isDestroyed) {
                    mPiPanoSDK.onRawFrame(frameData, size);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //初始化的方法
    private void preparePlayRunnable() {
        //数据回显
        cameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        //去防止别人先开视频拿到了这个数据
        if (cameraStateBean.getDeviceId().equals(deviceId)) {
            // The saved camera state keeps one device id, so its mode, audio and resolution are
            // used only when they belong to this device.
            mode_index = cameraStateBean.getCameraModel();
            nowIsAudioTrack = cameraStateBean.isAudioTrack();
            nowDefinition = cameraStateBean.getDefinition();
        }

        // Every connection attempt, first or reconnect, runs this same runnable on the current
        // videoPlayThread.
        playRunnable = new Runnable() {
            @Override
            public void run() {
                synThread();
            }
        };
    }

    /**
     * 连接TUTK并循环接收视频帧
     */
    private synchronized void synThread() {
        // synchronized on the fragment, so a second run waits until the previous loop returns. The
        // steps are: wait for teardown, initialize IOTC and get a session id, then connect by UID
        // and start the AV client. After that it sets up audio, requests the stream and
        // resolution, and reads frames until isPlayStart is set or a terminating code arrives.
        try {
            // Copied to a local because tutkDestroy may replace the field. Joining makes the
            // previous session's exit calls finish before IOTC_Initialize2 runs again.
            Thread exitThread = tutkExitThread;
            if (exitThread != null) {
                exitThread.join();
            }
            IOTCAPIs.IOTC_Initialize2(0);
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
            iotc_session_id = IOTCAPIs.IOTC_Get_SessionID();
            avChanelIndex = 0;
            // A negative session id ends the attempt with no 404 and no retry, so the gif stays on
            // screen.
            if (iotc_session_id < 0) {
                return;
            } else {
                int ret_connect = IOTCAPIs.IOTC_Connect_ByUID_Parallel(newCameraUid, iotc_session_id);//根据UID来连接
                Log.i("tutk", "IOTC_Connect_ByUID_Parallel: " + ret_connect);
                mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "IOTC_Connect_ByUID_Parallel: " + ret_connect);
                // A connection succeeds when the return value equals the session id; any other
                // value sends 404 and clears pending retries.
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
                    // Either failure clears the retry intervals and sends 404; the session is not
                    // torn down here.
                    if (avserv < 0 || ret_client_start < 0) {
                        unSubscribe();
                        Message message = new Message();
                        message.what = 404;
                        iotcameraHandler.sendMessage(message);
                        return;
                    }
                    // A started client clears the retry intervals, so further reconnect ticks
                    // stop.
                    unSubscribe();
                    isTutkSuccess = true;
                    // The check server starts here only if the preview is already ready. Otherwise
                    // onPreviewIsReady starts it once it sees isTutkSuccess.
                    if (!mIsServiceDestroyed) {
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
                    // AudioUtil is bound to this session. Its free_channel, when not -1, replaces
                    // the stored one that teardown uses later.
                    audioUtil.init(0, iotc_session_id);
                    if (audioUtil != null) {
                        if (audioUtil.free_channel != -1) {
                            free_channel = audioUtil.free_channel;
                        }
                    }

                    // One 100000-byte buffer is reused for every read, so each frame is handed to
                    // onVideoReceive before the next read overwrites it.
                    byte[] frameInfo = new byte[16];
                    byte[] data = new byte[100000];//视频数据缓存
                    int[] nOutBufSize = new int[1];
                    int[] nOutFrameSize = new int[1];
                    int[] pnFrmIdx = new int[1];
                    boolean gotFirstIFrame = false;

                    byte[] byChR = new byte[2];
                    // Both this request and the start request below must return non-negative
                    // values for any frame to be read; their results are logged.
                    int ret_inner_snd_data_delay = AVAPIs.avSendIOCtrl(ret_client_start, 255, byChR, byChR.length);

                    byte[] chStatus = new byte[8];
                    int ret_ipcam_start = AVAPIs.avSendIOCtrl(ret_client_start, IOTYPE_USER_IPCAM_START, chStatus, chStatus.length); //手机请求摄像機开启传送影像

                    // A nowDefinition of 1 selects resolution byte 1, shown as HD. Any other
                    // value, including the default -1, selects byte 5, shown as SD.
                    // currentDefinition keeps the label choice for the UI thread.
                    if (nowDefinition != -1) {
                        if (nowDefinition == 1) {
                            setResolution((byte) 1);
                            currentDefinition = 1;
                        } else {
                            setResolution((byte) 5);
                            currentDefinition = 0;
                        }
                    } else {
                        setResolution((byte) 5);
                        currentDefinition = 0;
                    }

                    St_SInfo st_sInfo = new St_SInfo(); //SInfo 是从Server端接收到的对应Client端的状态资讯
                    tutkMode = IOTCAPIs.IOTC_Session_Check(iotc_session_id, st_sInfo);//返回的Mode是当前iotc_session_id使用的连接模式
                    // Only a successful session check updates connMode and posts a main-thread
                    // refresh of the state panel and the resolution labels.
                    if (tutkMode >= 0) {
                        connMode = st_sInfo.Mode;
                        Log.i("当前连接模式", connMode + "");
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
                                if (currentDefinition == 0) {
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                } else if (currentDefinition == 1) {
                                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                }
                            }
                        });
                    }
                    Log.i("tutk", "ret_inner_snd_data_delay: " + ret_inner_snd_data_delay + "   ret_ipcam_start: " + ret_ipcam_start);
                    mActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk" + "ret_inner_snd_data_delay: " + ret_inner_snd_data_delay + "   ret_ipcam_start: " + ret_ipcam_start);
                    // If either request failed, the method ends with no frame loop, no 404 and no
                    // retry, leaving the gif on screen.
                    if (ret_inner_snd_data_delay >= 0 && ret_ipcam_start >= 0) {
                        while (true) {
                            // isPlayStart is tested before each read, so onStop, onDestroyView or
                            // a hide and show can end this loop between frames.
                            if (!isPlayStart) {
                                int ret_frameInfo = AVAPIs.avRecvFrameData2(ret_client_start, data, 100000, nOutBufSize, nOutFrameSize, frameInfo, 16, pnFrmIdx, new int[1]);
                                // These negative read results are skipped, and the read is tried
                                // again at once.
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
                                    // -20010 leaves the loop quietly, with no 404 and no retry.
                                    break;
                                } else {
                                    if (nOutBufSize[0] != 0 && nOutBufSize[0] != -1) {
                                        String s = "";
                                        if (frameInfo[2] == (byte) 1) {
                                            s = "I";
                                        } else if (frameInfo[2] == (byte) 0) {
                                            s = "P";
                                        }
                                        // Only the first I-frame of a run sets isSuccess and sends
                                        // 200. gotFirstIFrame is local, so each reconnect reports
                                        // again.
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
                                        // Every frame goes to onVideoReceive with its size from
                                        // nOutBufSize, not the length of the buffer.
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
            // Landscape is allowed only once the preview, video and session are all up; otherwise
            // the activity is forced back to portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only after an onStop of a visible fragment, so the first resume after
        // creation reuses the loop that initTutkSDK already started.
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
                // Flags are reset before the new run, so isSuccess is set again only by the new
                // run's first I-frame.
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
                    // The old executor is shut down, which interrupts its thread, and then
                    // replaced. playRunnable then waits in synThread for the old run and the
                    // previous teardown.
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
        // Teardown here runs only for a visible fragment; a hidden one keeps its session until
        // onDestroyView.
        isFragmentStop = true;
        if (isVisible) {
            // Stops the frame loop and device audio, and resets the sound flag so the icon shows
            // the not-receiving state.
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
        // Setting this flag before anything is closed ends the IO-control reader and stops the
        // TcpServer loops and setup.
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

        // The frame loop is told to stop before the views are unbound.
        isPlayStart = true;
        unbinder.unbind();
        //置标志位,判断重连
        isSuccess = false;
        isTutkSuccess = false;


        Log.i("tutk", "onDestroy  " + isVisible);
        // onStop has already torn down a visible fragment; only a fragment stopped while hidden
        // still holds a session here.
        if (isFragmentStop && !isVisible) {
            tutkDestroy();
        }
        if (videoPlayThread != null) {
            if (!videoPlayThread.isShutdown()) {
                videoPlayThread.shutdownNow();
                videoPlayThread = null;
            }
        }
        // Reset even when tutkDestroy did not run, so any later tutkDestroy call does nothing.
        iotc_session_id = -1;

        // The preview is stopped before the SDK is destroyed, and the field is nulled so late
        // frames see no SDK.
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

        // Pending hide runnables and queued UI messages are dropped so none of them runs against
        // unbound views.
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        //注销广播
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);
        getActivity().unregisterReceiver(cameraCloseBroadCast);

        //断开SDK
        try {

            // Each close has its own try, so a failure in one does not leave the rest open. These
            // are the same objects TcpServer and mThread use.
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

        // Cancels any repeating direction command and clears the retry intervals.
        stopTimer();
        unSubscribe();
    }

    /**
     * Releases audio first. If a session exists, it then runs the AV and IOTC exit calls on a new
     * thread so the caller, often the main thread, does not wait. That thread is kept in
     * tutkExitThread for synThread to join.
     */
    private void tutkDestroy() {
        if (audioUtil != null) {
            audioUtil.release();
            audioUtil = null;
        }
        if (iotc_session_id != -1) {
            // The native exit calls run on their own thread so the caller does not block; the
            // thread gets its own copy of the session id, as the field is reset below.
            final int sid = iotc_session_id;
            final Thread exitThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    AVAPIs.avServExit(sid, free_channel);
                    AVAPIs.avServStop(free_channel);
                    AVAPIs.avClientExit(sid, 0);
                    AVAPIs.avClientStop(0);
                    int stopBySidResult = IOTCAPIs.IOTC_Connect_Stop_BySID(sid);
                    IOTCAPIs.IOTC_Connect_Stop();
                    IOTCAPIs.IOTC_Session_Close(sid);
                    int deinitializeResult = IOTCAPIs.IOTC_DeInitialize();
                    Log.i("tutk", "退出执行: " + " i1: " + stopBySidResult + "   i0: " + deinitializeResult);
                }
            });
            tutkExitThread = exitThread;
            exitThread.start();
            // Reset at once so a second call made before the thread finishes does not start a
            // second teardown.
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
        // Reads IO-control replies from the device on channel 0. Those of type 24656 with more
        // than 4 bytes are written to the loopback client's output stream, which passes them to
        // the SDK. Replies that arrive before a client has connected are dropped because om is
        // null.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] pnIOType = new int[1];
                    byte[] byServData = new byte[1024];
                    while (!mIsServiceDestroyed && !mThread.isInterrupted()) {
                        // Only the first nServResend bytes are valid, so they are copied to an
                        // exact-size array before writing.
                        int nServResend = AVAPIs.avRecvIOCtrl(0, pnIOType, byServData, 1024, 0);
                        if (nServResend > 4) {
                            if (mPiPanoSDK != null) {
                                if (pnIOType[0] == 24656) {
                                    byte[] myServData = new byte[nServResend];
                                    System.arraycopy(byServData, 0, myServData, 0, myServData.length);
                                    //转发数据
                                    try {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture request arrives with null data and does nothing.
        if (data == null) {
            return;
        }

        // 10387 is the capture request started from onclick, and -1 is Activity.RESULT_OK. Shotter
        // takes the screenshot, and a notice is shown when it finishes.
        if (requestCode == 10387 && resultCode == -1 && data != null) {
            shotter = new Shotter(getActivity(), data);
            shotter.startScreenShot(new Shotter.OnShotListener() {
                @Override
                public void onFinish() {
                    NotificationsUtil.newShow(DalriTroApplication.getInstance(),LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                }
            });
        }
    }

    /**
     * Runs when the SDK preview is ready. It restores the saved mode, updates the mode labels and
     * marks the preview as started. If the connection is already up it starts the check server. It
     * also sends 200, starts the first auto-hide and installs tap-to-toggle on the player view.
     */
    @Override
    public void onPreviewIsReady() {
        //模式
        cameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        if (cameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = cameraStateBean.getCameraModel();
        }

        // The mode is applied 200 ms later. Values above 4 fall back to 0 so the array index stays
        // in range.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);

        // Label keys per index; the mode dialog and the choices in onClick use the same mapping.
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        break;
                    case 1:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        break;
                    case 2:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        break;
                    case 3:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        break;
                    case 4:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        break;
                }
            }
        });

        isStartPreview = true;
        // Second place the check server can start, used when the connection came up before the
        // preview.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess) {
            Log.i("tutk", "开始解密 isStartPreview");
            new Thread(new TcpServer()).start();
        }
        Log.i("tutk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk 预览开始");
        // This 200 reveals the video only if the first I-frame has already set isSuccess;
        // otherwise the frame loop's own 200 does it later.
        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        // Starts the first 3-second auto-hide of the control panels.
        viewGonHanler.sendEmptyMessage(0);

        // Each tap release flips the panels for the current orientation, the same as tapping the
        // loading background. Returning false still lets the SDK receive the touch.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //process the touch event
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return false;
                        }
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (llControl.getVisibility() == View.VISIBLE) {
                                llControl.setVisibility(View.GONE);
                            } else {
                                llControl.setVisibility(View.VISIBLE);
                            }

                            if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                llFunctionSelect.setVisibility(View.GONE);
                            } else {
                                llFunctionSelect.setVisibility(View.VISIBLE);
                            }

                            if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                rlImageControlTransparent.setVisibility(View.GONE);
                            } else {
                                rlImageControlTransparent.setVisibility(View.VISIBLE);
                            }

                            if(rlBarMax.getVisibility() == View.VISIBLE){
                                rlBarMax.setVisibility(View.GONE);
                            }else{
                                rlBarMax.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (rlShow.getVisibility() == View.VISIBLE) {
                                rlShow.setVisibility(View.GONE);
                            } else {
                                rlShow.setVisibility(View.VISIBLE);
                            }

                            if (rlContent.getVisibility() == View.VISIBLE) {
                                rlContent.setVisibility(View.GONE);
                            } else {
                                rlContent.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Click targets bound by ButterKnife. Connection-dependent actions test isSuccess and
     * isStartPreview, and robot commands go through setWorkstate, which applies the work-sign
     * guards.
     */
    @OnClick({R.id.image_cut, R.id.image_cut_max, R.id.image_sound_size, R.id.image_sound_size_max, R.id.iv_red_back_max,
            R.id.ll_bg, R.id.image_map, R.id.image_content_delete, R.id.image_more, R.id.tv_operation_max, R.id.tv_operation,
            R.id.tv_charge_max, R.id.tv_charge, R.id.tv_start, R.id.tv_pause, R.id.image_center_transparent, R.id.image_control,
            2131296866, R.id.image_delet, 2131296887, R.id.tv_camera, R.id.tv_camera_max, R.id.image_to_min, R.id.image_to_max,
            R.id.tv_definition_max, R.id.image_center_transparent_start, R.id.image_center, R.id.image_center_pause,
            R.id.iv_red_back})
    @SuppressLint("WrongConstant")
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.image_center:
            case R.id.tv_start:
            case R.id.image_center_transparent:
            case R.id.image_center_transparent_start:
                // Example: with isStart false a tap sends 100 with startOrderSign. Once
                // initWorkState sees work or recharge, isStart is true and the same tap sends 102
                // with pauseOrderSign.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);

                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_to_max:
                // Full screen needs a connected, previewing, open camera, and is ignored while the
                // direction pad is showing.
                if (!isSuccess || isCloseGif || (!isStartPreview)) {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                } else if (rlControlBottom.getVisibility() == View.GONE) {
                    setMax();
                }
                break;
            case R.id.image_to_min:
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.iv_red_back:
                // Leaving the camera relaunches the main screen first when preferences say that
                // screen was destroyed.
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.tv_operation:
                // If a change is flagged and more than 2000 ms have passed since
                // changeResolutionTime, the flag is cleared and the time restamped so SD and HD
                // taps work again. changeResolutionTime is set only here and by message 801, not
                // when a resolution is chosen.
                if (isChangeResolution && (System.currentTimeMillis() - changeResolutionTime) > 2000) {
                    changeResolutionTime = System.currentTimeMillis();
                    isChangeResolution = false;
                }
                showDefinitionDialog();
                break;
            case R.id.tv_definition_max:
                if (isChangeResolution && (System.currentTimeMillis() - changeResolutionTime) > 2000) {
                    changeResolutionTime = System.currentTimeMillis();
                    isChangeResolution = false;
                }
                showDefinitionDialog();
                break;

            case R.id.tv_camera:
            case R.id.tv_camera_max:
                showPiModelDialog();
                break;

            case R.id.image_center_pause:
            case R.id.tv_pause:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.tv_charge:
            case R.id.tv_charge_max:
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_control:
                // The direction pad toggles here and is closed by its own delete button.
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_more:
                // Both buttons fetch fresh device info first; false opens the options screen and
                // true opens the map screen.
                getRobotInfo(false);
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.ll_bg:
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llControl.getVisibility() == View.VISIBLE) {
                        llControl.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.VISIBLE);
                    }

                    if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                        llFunctionSelect.setVisibility(View.GONE);
                    } else {
                        llFunctionSelect.setVisibility(View.VISIBLE);
                    }

                    if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                        rlImageControlTransparent.setVisibility(View.GONE);
                    } else {
                        rlImageControlTransparent.setVisibility(View.VISIBLE);
                    }

                    if(rlBarMax.getVisibility() == View.VISIBLE){
                        rlBarMax.setVisibility(View.GONE);
                    }else{
                        rlBarMax.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlShow.getVisibility() == View.VISIBLE) {
                        rlShow.setVisibility(View.GONE);
                    } else {
                        rlShow.setVisibility(View.VISIBLE);
                    }

                    if (rlContent.getVisibility() == View.VISIBLE) {
                        rlContent.setVisibility(View.GONE);
                    } else {
                        rlContent.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                // Screen capture needs API 21 or later plus a live video; the result comes back in
                // onActivityResult with code 10387.
                if (Build.VERSION.SDK_INT >= 21 && isSuccess && isStartPreview) {
                    Intent captureIntent = ((MediaProjectionManager) getActivity()
                            .getSystemService
                                    (Context.MEDIA_PROJECTION_SERVICE))
                            .createScreenCaptureIntent();
                    startActivityForResult(captureIntent, 10387);
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.tv_operation_max:
                showDialog();
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
        }
    }

    /**
     * Click handler for views created in the dialogs. It is attached with setOnClickListener(this)
     * when each dialog is built, so the dialog's view fields are set before these cases can run.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sd:
                // A new choice is ignored while a change is pending, and the dialog closes either
                // way. An accepted choice is saved together with the current mode and audio state.
                if (!isChangeResolution) {
                    // Byte code 5 is sent for SD and 1 for HD. currentDefinition stores 0 for SD
                    // and 1 for HD, and that is the value that gets persisted.
                    setResolution((byte) 5);
                    currentDefinition = 0;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    setResolution((byte) 1);
                    currentDefinition = 1;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.ll_definition:
                showDefinitionDialog();
                break;
            case R.id.ll_model:
                showPiModelDialog();
                break;
            case R.id.rt_water:
                rtWater.setVisibility(View.GONE);
                break;
            case R.id.tv_fan:
                setBottomDialogDismiss();
                showFunDialog(fanAdapter, fanList, "fan");
                break;
            case R.id.tv_model:
                setBottomDialogDismiss();
                showFunDialog(modeAdapter, modeList, "mode");
                break;
            case R.id.tv_water:
                setBottomDialogDismiss();
                if (isWatertankSlide) {
                    rtWater.setVisibility(View.VISIBLE);
                } else if (waterAdapter != null) {
                    showFunDialog(waterAdapter, waterList, "water");
                }
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_vr:
                // VR switches to full screen first and, unlike the other modes, is not saved.
                // setCameraMini drops back to mode 0 when leaving full screen.
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));

                setMax();

                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
                break;
            case R.id.image_close:
            case R.id.image_water_close:
            case R.id.image_close_wind:
                setCenterDialogDismiss();
                break;
            case R.id.tv_cancel:
                setBottomDialogDismiss();
                break;
            // Fan choices send 110 with fan values 2, 3 and 1, and only the chosen text is
            // coloured and selected.
            case R.id.tv_normal:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                tvNormal.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                tvStrong.setSelected(false);
                tvNormal.setSelected(true);
                tvCloseWind.setSelected(false);
                setWorkMode("110", "", "2");
                break;
            case R.id.tv_strong:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                tvStrong.setSelected(true);
                tvNormal.setSelected(false);
                tvCloseWind.setSelected(false);
                setWorkMode("110", "", "3");
                break;
            case R.id.tv_close_wind:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                tvCloseWind.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvStrong.setSelected(false);
                tvNormal.setSelected(false);
                tvCloseWind.setSelected(true);
                setWorkMode("110", "", "1");
                break;
            case R.id.tv_water_high:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(true);
                tvWaterNormal.setSelected(false);
                tvWaterLow.setSelected(false);
                // Water choices store the sent value in waterModule, so the next dialog opens with
                // it selected.
                waterModule = "20";
                setWaterMode("145", "20");
                break;
            case R.id.tv_water_normal:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(false);
                tvWaterNormal.setSelected(true);
                tvWaterLow.setSelected(false);
                waterModule = "40";
                setWaterMode("145", "40");
                break;
            case R.id.tv_water_low:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(false);
                tvWaterNormal.setSelected(false);
                tvWaterLow.setSelected(true);
                waterModule = "60";
                setWaterMode("145", "60");
                break;
        }
    }

    /**
     * Called when the SDK is initialized. It sets portrait orientation and, unless the preview
     * already runs, starts it with the same 640 by 480 input size that setResolution uses for SD.
     */
    @Override
    public void onSDKIsReady() {
        mPiPanoSDK.setScreenOrientation(1);
        if (!isStartPreview) {
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();
        }

        Log.i("tutk", "初始化完成");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk 初始化完成");
    }

    /**
     * All listed views report touches here. Returning true consumes every event, so each view gets
     * the matching UP or CANCEL after its DOWN.
     */
    @OnTouch({R.id.image_sound, R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right, R.id.view_top_transparent, R.id.view_bottom_transparent, R.id.view_left_transparent, R.id.view_right_transparent, R.id.image_sound_max})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.image_sound:
            case R.id.image_sound_max:
                if (audioUtil != null) {
                    // A touch within 300 ms of the last push-to-talk release is ignored.
                    if (System.currentTimeMillis() - lastClickTime > 300) {
                        showSoundAnimation(event, isSuccess);
                    }
                }
                break;

            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
                    // Holding an arrow highlights it, vibrates for 100 ms and starts a command
                    // that repeats every 2000 ms. Release or cancel clears the highlight, sends
                    // the stop command tagged with the direction, then cancels the repeat.
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_up_orderSign);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_up_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_bottom:
            case R.id.view_bottom_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha(255);
                        viewBottom.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_down_orderSign);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewBottomTransparent.getBackground().setAlpha(0);
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_down_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity(), 100);
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_left_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_right:
            case R.id.view_right_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha(255);
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_right_orderSign);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_right_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * 开关设备声音，开启声音时停止录音
     */
    private void setSound() {
        // Sound toggling needs a known non-zero work state, a connection and a started preview.
        if (workState == null || workState.equals("0")) {
            return;
        }
        if (!isSuccess) {
            return;
        }
        if (!isStartPreview) {
            return;
        }
        if (audioUtil != null) {
            // Ignored within 1000 ms of the last push-to-talk release, so lifting the finger does
            // not also toggle the sound.
            if (System.currentTimeMillis() - onTouchTime >= 1000) {
                isPlaySound = !isPlaySound;
                if (isPlaySound) {
                    audioUtil.stopReceive();
                    isAudioTrack = false;
                } else {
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
                }
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
                // Saved so the next session on this device restores the same receive state.
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, currentDefinition);
            }
        }
    }

    /**
     * Returns to the portrait layout. It restores the camera size and the portrait panels and
     * hides the full-screen-only buttons. It also switches from VR to mode 0, since VR is entered
     * only through full screen. The remote's back key also calls it.
     */
    public void setCameraMini() {
        //竖屏显示
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(1);

            if (mode_index >= 4) {
                //退回到第一个模式
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));//圆柱
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));

            }
        }


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        // WRAP_CONTENT height and MATCH_PARENT width undo the full-screen size set by setMax.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(params);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rlControl.setVisibility(View.VISIBLE);
        rlRecordLogo.setVisibility(View.GONE);
        rlShow.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        rlBar.setVisibility(View.VISIBLE);
        rlBarMax.setVisibility(View.GONE);
        llControl.setVisibility(View.GONE);
        imageSoundMax.setVisibility(View.GONE);
        tvChargeMax.setVisibility(View.GONE);
        imageCutMax.setVisibility(View.GONE);
        imageToMin.setVisibility(View.GONE);
        imageSoundSizeMax.setVisibility(View.GONE);
        rlImageControlTransparent.setVisibility(View.GONE);
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    private void setMax() {
        // Landscape layout: the camera fills the screen, the portrait panels hide and the
        // landscape panels show.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(params);
        rlControl.setVisibility(View.GONE);
        rlShow.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);

        rlBarMax.setVisibility(View.VISIBLE);

        rlImageControlTransparent.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.VISIBLE);
        imageSoundMax.setVisibility(View.VISIBLE);

        tvChargeMax.setVisibility(View.VISIBLE);
        // The screenshot button is offered only below API 29, matching getGoodFunList.
        if (Build.VERSION.SDK_INT < 29) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        // The SDK is told about the landscape layout last, after the views have switched.
        if (mPiPanoSDK != null) {
            //横向显示
            mPiPanoSDK.setScreenOrientation(3);
        }
    }

    /**
     * Hiding keeps the session and frame loop but stops device audio. Showing again restores audio
     * from the saved preference and queues another synThread run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            Log.i("tutk", "界面不可见");
            isVisible = false;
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
        } else {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            Log.i("tutk", "界面可见");
            isVisible = true;
            if (audioUtil != null) {
                if (nowIsAudioTrack) {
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
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            // The executor is recreated only when an earlier shutdown left it null. On the same
            // single-thread executor, the new run waits until any earlier run returns.
            if (videoPlayThread == null) {
                videoPlayThread = Executors.newSingleThreadExecutor();
            }
            isPlayStart = false;
            videoPlayThread.execute(playRunnable);
        }
    }


    /**
     * Builds a fresh grid dialog for fan, water or mode choices, refusing offline or upgrading
     * devices first. The chosen position indexes the list for that function, and its order sign is
     * sent through setWorkMode or setWaterMode.
     */
    private void showFunDialog(FunDialogAdapter funDialogAdapter, List<ClearDialogBean> funList, String funName) {
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        // A new dialog replaces mCenterDialog each time, so setCenterDialogDismiss closes the
        // latest one.
        mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View initView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle, null);
        imageCloseWind = (ImageView) initView.findViewById(R.id.image_close);
        modeRecyclerView = (RecyclerView) initView.findViewById(R.id.ry_clear);
        modeRecyclerView.setAdapter(funDialogAdapter);
        // Three choices per row.
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        modeRecyclerView.setLayoutManager(mLayoutManager);
        imageCloseWind.setOnClickListener(this);
        mCenterDialog.setContentView(initView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) initView.getLayoutParams();
        // The dialog width is the screen width minus 32 dp.
        params.width = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(32);
        params.bottomMargin = UIUtils.dp2px(8);
        initView.setLayoutParams(params);
        mCenterDialog.setCanceledOnTouchOutside(true);
        mCenterDialog.getWindow().setGravity(Gravity.CENTER);
        mCenterDialog.show();
        // Preselects the value last reported by the robot after show(), because the select helpers
        // only act while the dialog is showing.
        if (funName.equals("fan")) {
            selectFanImage(fanModule);
        } else if (funName.equals("water")) {
            selectWaterImage(waterModule);
        } else if (funName.equals("mode")) {
            selectModelImage(cleanModule);
        }
        // The listener is set again on every open and replaces the previous one, so funName and
        // funList captured here belong to this dialog.
        funDialogAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position) {
                mCenterDialog.dismiss();
                if (funName.equals("fan")) {
                    setWorkMode("110", "", funList.get(position).getOrderSign());
                } else if (funName.equals("water")) {
                    // The water choice indexes waterList rather than funList, so waterList must be
                    // filled before a water dialog is opened.
                    setWaterMode("145", waterList.get(position).getOrderSign());
                } else if (funName.equals("mode")) {
                    setWorkMode("106", funList.get(position).getOrderSign(), "");
                }
            }
        });
    }

    /**
     * Each select helper ignores null and acts only when its adapter exists and the centre dialog
     * is showing. That lets initWorkState call them at any time.
     */
    private void selectModelImage(String mode) {
        if (mode == null) {
            return;
        }
        if (modeAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            modeAdapter.setDate(mode);
        }
    }

    /**
     * For slider devices the reported value is turned back into progress. 255 means off and sets
     * 0; otherwise progress = waterMin - value + 1, so with the defaults 80 gives 1 and 20 gives
     * 61. Non-numeric text makes parseInt throw.
     */
    private void selectWaterImage(String modeStr) {
        if (modeStr == null) {
            return;
        }
        if (isWatertankSlide) {
            if (tv_percent != null && !TextUtils.isEmpty(modeStr)) {
                int waterTankNum = Integer.parseInt(modeStr);
                if (waterTankNum == 255) {
                    tv_percent.setText("0");
                    seek_bar.setProgress(0);
                } else {
                    YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
                    waterProgress = (waterMin - waterTankNum);
                    waterProgress = waterProgress + 1;
                    YRLog.e("水箱waterProgress=", "" + waterProgress);
                    //水箱显示
                    int show_num = waterProgress + waterMax - 1;
                    YRLog.e("水箱tv_percent要显示的数值=", "" + show_num);
                    tv_percent.setText("" + show_num);
                    tv_percent.setVisibility(View.INVISIBLE);
                    // A negative progress, which comes from a value above waterMin + 1, is not
                    // applied to the bar.
                    if (seek_bar != null && waterProgress >= 0) {
                        seek_bar.setProgress(waterProgress);
                    }
                }
            }
        } else {
            if (waterAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
                waterAdapter.setDate(modeStr);
            }
        }
    }

    private void selectFanImage(String modeStr) {
        if (modeStr == null) {
            return;
        }
        if (fanAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            fanAdapter.setDate(modeStr);
        }
    }

    /**
     * Opens the SD/HD choice only with a live video. The dialog object is reused, but its content
     * is inflated again on each call, so tvSD and tvHD point at the current buttons.
     */
    private void showDefinitionDialog() {
        if (!isSuccess) {
            return;
        }
        if (!isStartPreview) {
            return;
        }
        // Created once and reused by the definition and mode dialogs; showFunDialog replaces it
        // with a new one.
        if (mCenterDialog == null) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
        tvSD = (TextView) inflate.findViewById(R.id.tv_sd);
        tvHD = (TextView) inflate.findViewById(R.id.tv_hd);
        tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

        imageCloseWind = (ImageView) inflate.findViewById(R.id.image_close_wind);
        tvSD.setOnClickListener(this);
        tvHD.setOnClickListener(this);
        imageCloseWind.setOnClickListener(this);
        // currentDefinition 0 is SD and 1 is HD. Other values leave both the selection and the
        // labels unchanged.
        switch (currentDefinition) {
            case 0:
                tvSD.setSelected(true);
                tvHD.setSelected(false);
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                break;
            case 1:
                tvSD.setSelected(false);
                tvHD.setSelected(true);
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                break;
            default:
                break;
        }
        mCenterDialog.setContentView(inflate);
        mCenterDialog.show();
    } // 设备状态列表

    /**
     * Same pattern for the five show modes. Without a live video, a connection-failed notice is
     * shown instead.
     */
    private void showPiModelDialog() {
        if (isSuccess&&isStartPreview){
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);
            tvOriginal = dialogView.findViewById(R.id.tv_item_original);
            tvPlane = dialogView.findViewById(R.id.tv_item_plane);
            tvImmerse = dialogView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = dialogView.findViewById(R.id.tv_item_cylinder);
            tvVr = dialogView.findViewById(R.id.tv_item_vr);
            imageCloseWind = dialogView.findViewById(R.id.image_close_wind);
            tvOriginal.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            tvPlane.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
            tvImmerse.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
            tvCylinder.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
            tvVr.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
            tvOriginal.setOnClickListener(this);
            tvPlane.setOnClickListener(this);
            tvImmerse.setOnClickListener(this);
            tvCylinder.setOnClickListener(this);
            tvVr.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            switch (mode_index) {
                case 0://原始
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1://浸入
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2://平面
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3://圆柱
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4://VR
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(dialogView);
            mCenterDialog.show();
        }else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }
    }

    /**
     * Picks the battery icon by range and writes the value followed by "%". Example: "55" falls in
     * 41 to 60 and gets device_six; values above 80 or below 0 get device_ten. Non-numeric text
     * makes parseInt throw.
     */
    private void getElectricity(String batteryPercent) {
        if (batteryPercent != null && !batteryPercent.equals("")) {
            int batteryLevel = Integer.parseInt(batteryPercent);
            Drawable drawable = null;
            if (batteryLevel >= 0 && batteryLevel <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < batteryLevel && batteryLevel <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < batteryLevel && batteryLevel <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < batteryLevel && batteryLevel <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(batteryPercent + "%");
        }
    }

    /**
     * Only acts when isSuccess is true and preview has started. isStartPreview must be non-null when isSuccess is
     * true, because it is unboxed.
     */
    private void showSoundAnimation(MotionEvent event, boolean isSuccess) {
        if (isSuccess && isStartPreview) {
            // This branch runs on any touch action, DOWN included, and does not stamp
            // lastClickTime, so the next touch can start recording at once.
            if (isAudioTrack) {//正在接收语音时，停止接收并切换静音状态
                audioUtil.stopReceive();
                isPlaySound = !isPlaySound;
                imageSoundSizeMax.setSelected(isPlaySound);

                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
                isAudioTrack = false;

            } else {
                switch (event.getAction()) {
                    // DOWN starts recording and the waveform loop, while UP and CANCEL stop both.
                    // Only UP also stamps onTouchTime for setSound's 1000 ms guard.
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        isAlive = true;
                        if (animationThread != null && !animationThread.isShutdown()) {
                            animationThread.execute(animationRunnable);
                        }
                        audioUtil.startRecord();
                        isAudioRecord = true;
                        rlRecordLogo.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        isAlive = false;
                        rlRecordLogo.setVisibility(View.GONE);
                        //录音结束
                        audioUtil.stopRecord();
                        isAudioRecord=false;
                        onTouchTime = System.currentTimeMillis();
                        lastClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        //录音结束
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        lastClickTime = System.currentTimeMillis();
                        break;
                }
            }
        }
    }

    /**
     * Sends a mode command (106) or a fan command (110); an empty mode or fan is left out of the
     * request. Offline and upgrade signs open the error dialog instead, and a null workSign sends
     * nothing.
     */
    private void setWorkMode(String code, String mode, String fan) {
        if (workSign != null){
            if (workSign.equals("offline")) {
                deviveError(false);
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                //清扫模式 清扫力度设置
                if (!mode.equals("")) {
                    value.setMode(mode);
                }
                if (!fan.equals("")) {
                    value.setFan(fan);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                // Both callbacks ignore the outcome, so the panels change only when a later status
                // update arrives.
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }
        }
    }

    /**
     * Same as setWorkMode but carries the water value; the water dialog and buttons use it with
     * 145.
     */
    private void setWaterMode(String code, String waterTank) {
        if (workSign != null){
            if (workSign.equals("offline")){
                deviveError(false);
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                value.setWaterTank(waterTank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }

        }
    }


    /**
     * Two-argument command form for start, pause, charge and single direction steps. While
     * charging only start (100) is allowed, and offline and upgrade signs open the error dialog.
     */
    private void setWorkstate(String code, String orderSign) {
        // Example: while charging, pause (102) shows the start-the-robot notice, but start (100)
        // goes through.
        if (!code.equals("100")&&(workSign.equals("charging")||
                workSign.equals("bpcharging")||workSign.equals("finishedcharging"))){
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        }else if (workSign.equals("offline")){
            deviveError(false);
        }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
            deviveError(true);
        }else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(code);
            // Only codes 100, 102, 104 and 108 put orderSign into a field, as start, pause, charge or
            // direction. Any other code is sent with only the transit command.
            if (code.equals("100")) {
                value.setStart(orderSign);
            }
            else if (code.equals("102")) {
                value.setPause(orderSign);
            }
            else if (code.equals("104")) {
                value.setCharge(orderSign);
            }
            else if (code.equals("108")) {
                value.setDirection(orderSign);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                }
            });
        }


    }

    /**
     * Direction-stop form used on arrow release and on d-pad key up: direction carries the stop
     * value and tag the direction being ended. Charging and upgrade signs are refused; offline is
     * not tested here.
     */
    private void setWorkstate(String code, String direction, String tag) {
        if (workSign != null){
            if (workSign.equals("charging")||workSign.equals("bpcharging")||workSign.equals("finishedcharging")){
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                // An empty tag is dropped when the device has no d_stop function.
                if (tag.equals("") && !isShowStopDirection) {
                    return;
                }
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                value.setDirection(direction);
                value.setTag(tag);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }

        }

    }

    /**
     * Maps a status code from the device onto workSign and refreshes the whole control panel. A
     * null or empty workState returns with nothing updated.
     */
    private void initWorkState(String workState) {
        if (workState == null || workState.equals("")) {
            return;
        }
        // The workList entry whose orderSign equals the code supplies the label and the new
        // workSign. If several match, the last one wins; with no match, workSign keeps its
        // previous value. Example: an entry with sign "3" and funSign charging turns code "3" into
        // charging.
        if (workList != null&&workList.size()>0){
            for (int i =0;i<workList.size();i++){
                if (workState.equals(workList.get(i).getOrderSign())){
                    if (workList.get(i).getOrderName() != null){
                        tvState.setText(workList.get(i).getOrderName());
                    }
                    if (workList.get(i).getFunSign()!=null){
                        workSign = workList.get(i).getFunSign();
                    }
                }
            }
        }
        // Each sign sets isStart, the charge buttons and the control selection, and swaps start
        // and pause when both functions exist. online leaves isStart alone, lowbattery leaves
        // start and pause as they were, and signs without a case, such as directcharging, change
        // nothing here.
        switch (workSign) {
            case "work":
                isStart = true;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            case "standby":
                isStart = false;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            case "finish":
                isStart = false;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            case "offline":
                isStart = false;
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;

            case "bprecharge":
            case "recharge":
                isStart = true;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            case "bpcharging":
            case "charging":
                isStart = false;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            case "finishedcharging":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            case "lowbattery":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);

                break;
            case "fault":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            case "upgrading":
            case "updatesuccessed":
            case "upgradeunsuccessful":
                isStart = false;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            case "online":

                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
        }

        // Leaving offline sends 10000 once, and an offline or empty sign sends 401. In other cases
        // what stays 0, and the message is still sent. The iotcameraHandler callback acts only on
        // 200, 404 and 801.
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            Message msg6 = new Message();
            if (!workSign.equals("") && !workSign.equals("offline")) {
                if (isOffline) {
                    isOffline = false;
                    msg6.what = 10000;

                }
            } else {
                isOffline = true;
                msg6.what = 401;
            }
            iotcameraHandler.sendMessage(msg6);
        }
        // Non-offline signs enable start and show the battery if supported; cut and full screen
        // come back only when the video is up. Offline disables them.
        if (!workSign.equals("offline")) {
            tvStart.setEnabled(true);
            if (isShowBattery) {
                tvElectricityMax.setVisibility(View.VISIBLE);
            }

            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb_bkdj);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy_bkdj);
            }
            if (isSuccess) {
                imageCut.setEnabled(true);
                imageCutMax.setEnabled(true);
                imageToMax.setEnabled(true);
            }
        } else {
            tvStart.setEnabled(false);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            tvElectricityMax.setVisibility(View.GONE);
            imageCut.setEnabled(false);
            imageCutMax.setEnabled(false);
            imageToMax.setEnabled(false);

        }
        tvStart.setSelected(isStart);
        //风力设置动画
        selectFanImage(fanModule);
        //水箱设置动画
        selectWaterImage(waterModule);
        //设置动画
        selectModelImage(cleanModule);


        // Fault, low-battery and upgrade signs colour the state red. The icon is drawn only when
        // connMode is 2.
        if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
            tvState.setTextColor(getResources().getColor(R.color.tv_red));
            if (connMode == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_h);
                tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }else {
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            tvState.setTextColor(getResources().getColor(R.color.gray_word));
            if (connMode == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_hd);
                tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }else {
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


    /**
     * Shows or hides the unstable-network strip from the RxBus stream; the disposable is released
     * in onDestroyView.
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
     * One SelectDialog is reused. It is shown before its text is set, and has a single confirm
     * button that closes it.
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
                    case SelectDialog.DIALOG_CONFIRM:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Opens the operation sheet for the water, fan and mode functions the device has. Offline,
     * upgrading and charging devices are refused before anything is built.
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
        tvWater = (TextView) view.findViewById(R.id.tv_water);
        tvFan = (TextView) view.findViewById(R.id.tv_fan);
        tvModel = (TextView) view.findViewById(R.id.tv_model);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mViewWater = view.findViewById(R.id.view_water);
        mViewfan = view.findViewById(R.id.view_fan);
        // rtWater gets this listener so that tapping the slider panel hides it.
        rtWater.setOnClickListener(this);
        tvWater.setOnClickListener(this);
        tvFan.setOnClickListener(this);
        tvModel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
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
     * Result of the SDK's check. 0 means done: the reader thread and loopback sockets are shut and
     * the relay stops. Any other value starts a new TcpServer on the next port, provided the
     * connection, preview, camera and activity are still up.
     */
    @Override
    public void onCheckIC(int i) {
        if (i == 0) {
            Log.i("tutk", "====================解密成功==================== : " + i);
            // The flag is set first so mThread and the TcpServer read loop exit instead of
            // touching the closing streams.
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
            mIsServiceDestroyed = false;
            Log.i("tutk", "====================解密失败==================== : " + i);
            if (mIsServiceDestroyed || isCloseGif || !isTutkSuccess || !isStartPreview || ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            new Thread(new TcpServer()).start();
        }
    }

    /**
     * Builds the IO-control payload: the length in the byte form produced by
     * Packet.intToByteArray_Little, then the data. Lengths above 512 are cut to 512. Example: 300
     * bytes give a 516-byte array holding 300 in its first four bytes, then the 300 data bytes,
     * then zeros.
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
     * Scans from startIndex for the bytes 00 00 00 01 and returns their position counted from
     * startIndex, or -1. Example: startIndex 4 and a match at 14 return 10. Buffers shorter than 4
     * bytes return -1 at once.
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
     * Asks the device for a stream quality on an io thread, then sets the SDK input size and
     * labels on the main thread. 1 gives 160 by 120 and HD labels; 5 gives 640 by 480 and SD
     * labels. A negative send result emits nothing, so the UI is left unchanged.
     */
    private void setResolution(final byte quality) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emmit) throws Exception {
                // Bytes 0 to 3 hold avChanelIndex, byte 4 holds the quality, and bytes 5 to 7 stay
                // 0.
                byte[] buf = new byte[8];// 8个字节的缓冲区，专门用于发送数据
                System.arraycopy(Packet.intToByteArray_Little(avChanelIndex), 0, buf, 0, 4);//前4个字节存放通道id
                // 参数数据放入第5个字节
                buf[4] = quality;
                int ret = AVAPIs.avSendIOCtrl(avChanelIndex, IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
                        buf, buf.length);
                if (ret >= 0) {
                    emmit.onNext(ret);
                    emmit.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mPiPanoSDK == null) {
                    return;
                }
                switch (quality) {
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
     * Registers d-pad handling with the activity. Arrow presses count only on the first key-down
     * and more than 200 ms after the previous key event. mSendTime is restamped after every event,
     * including ignored ones.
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
                            // Each arrow sends one direction step and stores controllerState for
                            // the stop sent on key up.
                            if ((System.currentTimeMillis() - mSendTime) > 200 && event.getRepeatCount() == 0) {
                                Log.i("遥控器", "left--->");
                                setWorkstate("108", d_left_orderSign);
                                viewLeftTransparent.getBackground().setAlpha(255);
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
                    // On key up, OK or Enter toggles start and pause. Any other key clears the
                    // last arrow and sends the stop form with direction "5" and a tag from 1 to 4
                    // taken from controllerState.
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
                mSendTime = System.currentTimeMillis();
            }
        });
    }


    /**
     * Fetches fresh device info with a 10-second timeout and shows a loading dialog meanwhile. A
     * failed or empty result does nothing, and any error shows the timed-out notice.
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
                            // A map screen needs a map module other than "0". Radar "1" opens the
                            // laser region screen; otherwise funDefine decides between the Vslam
                            // and general map screens. Opening any map closes the camera activity.
                            if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                    MapLaserRegionActivity.launch(getActivity(), robotInfoHttpResult.getData());

                                } else {
                                    boolean isVslam = false;
                                    if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                                        String funDefine = robotInfo.getFunDefine();
                                        // substring(15, 16) is the 16th character. Example: a
                                        // 16-character funDefine ending in 1 selects Vslam, and
                                        // shorter strings never do.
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
     * Sends the direction at once and then every 2000 ms until stopTimer runs. Each send is posted
     * to the main looper through iotcameraHandler.
     */
    public void startInstruction(final String direction) {//后台启动任务，执行指令
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // stopTimer above clears any earlier task, so the new task captures this call's direction.
        // If the handler is null no task exists, and the schedule call below throws. That
        // exception is caught.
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
        try {
            timer.schedule(task, 0, 2000); //被schedule的TimerTask必须把它的运行内容封装在自己的run函数中
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and nulls both the timer and the task, so startInstruction builds new ones.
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

    /**
     * Sets up controls, order signs and visibility from the device's function list.
     */
    private void getGoodFunList(){
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                // Switches on each function sign. A null sign makes the string switch throw;
                // onCreateView catches it, so the remaining entries and the steps after the loop
                // are skipped. Single-value functions take the first model entry, while fan, water
                // and mode build one dialog entry per model entry.
                switch (goodFunDate.getFunSign()) {
                    case "charge":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            chargeOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        tvCharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "start":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            startOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvStart.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;
                        break;
                    case "pause":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            pauseOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;
                        break;
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_up_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_down_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_left_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_right_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    case "d_stop":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_stop_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    // The dialog list keeps model order, and showFunDialog sends the order sign of
                    // the chosen entry.
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                waterList.add(clearDialogBean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "fan":
                        isShowFan = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                fanList.add(clearDialogBean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    // Slider bound: the order sign is parsed as the number. A non-numeric sign
                    // keeps the default and is only logged.
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_close":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideClose(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    case "mode":
                        isShowMode = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                modeList.add(clearDialogBean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    // Slider support needs both this function and character 15 of funDefine (index
                    // 14) to be "1"; otherwise the water option uses the dialog. Example: a
                    // 15-character funDefine ending in 1 turns the slider on.
                    case "watertankslide":
                        isShowWater = true;
                        // the 15th character of funDefine flags slider support
                        if (funDefine.length() >= 15) {
                            String isSlide = funDefine.substring(14, 15);
                            if (isSlide.equals("1")) {
                                isWatertankSlide = true;
                                lt_progess.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    case "map":
                        imageMap.setVisibility(View.VISIBLE);
                        isShowMap = true;
                        break;
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        if (Build.VERSION.SDK_INT < 29) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "showcleanarea_fun":
                        llArea.setVisibility(View.VISIBLE);
                        break;
                    case "showcleantime_fun":
                        llTime.setVisibility(View.VISIBLE);
                        break;
                    case "videoresolution_fun":
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        tvOperation.setVisibility(View.VISIBLE);
                        break;
                    // Status signs are not controls. Each becomes a workList entry that maps a
                    // status code to its label and sign for initWorkState.
                    case "offline":
                    case "online":
                    case "work":
                    case "charging":
                    case "fault":
                    case "recharge":
                    case "bprecharge":
                    case "standby":
                    case "finish":
                    case "finishedcharging":
                    case "upgrading":
                    case "updatesuccessed":
                    case "upgradeunsuccessful":
                    case "bpcharging":
                    case "lowbattery":
                    case "directcharging":
                        setWorkStateFunId(goodFunDate);
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // A separator appears only between controls that are both visible. These steps run after
        // the loop, so every visibility is settled.
        if(tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE){
            viewLienVr.setVisibility(View.VISIBLE);
        }
        // The operation button appears when at least one of mode, fan or water exists.
        if(isShowMode || isShowFan || isShowWater){
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
        }
        if(tvDefinitionMax.getVisibility() ==  View.VISIBLE &&
                (tvCameraMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)){
            viewLien.setVisibility(View.VISIBLE);
        }
        if((tvDefinitionMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)
                && tvCameraMax.getVisibility() == View.VISIBLE){
            viewLien1.setVisibility(View.VISIBLE);
        }
        // Starts from the standby look; initView then applies the real work state.
        isStart = false;
        tvCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            tvStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        if (isShowPause) {
            tvPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * Without model entries the order sign stays null, so no status code can match that entry.
     */
    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                workState.setOrderName(goodFunDate.getModel().get(0).getOrderName());
            }
            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                workState.setOrderSign(goodFunDate.getModel().get(0).getOrderSign());
            }
        }
        workList.add(workState);
    }

    /**
     * 获取机器状态
     */
    public void getRobotState() {
        // Status request 98 through IMSocket. The reply only updates the stored fan, mode and
        // water values that the dialogs and slider preselect. The local controlBean carries only
        // the auth code and target id.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage != null && imMessage.getValue() != null) {
                    if (ActivityUtils.isActivityDestroy(getActivity()))
                        return;
                    MapDetailInfo sDetailInfo = imMessage.getValue();
                    if (sDetailInfo.getFan() != null && !sDetailInfo.getFan().equals("")) {
                        fanModule = sDetailInfo.getFan();
                    }
                    if (sDetailInfo.getWorkMode() != null && !sDetailInfo.getWorkMode().equals("")) {
                        cleanModule = sDetailInfo.getWorkMode();
                    }
                    if (sDetailInfo.getWaterTank() != null && !sDetailInfo.getWaterTank().equals("")) {
                        waterModule = sDetailInfo.getWaterTank();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }


    /**
     * Status query used when workSign is offline at start-up; it takes the same three fields from
     * the reply.
     */
    public void getIMRobotState(){
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage != null && imMessage.getValue() != null) {
                    if (ActivityUtils.isActivityDestroy(getActivity()))
                        return;
                    MapDetailInfo sDetailInfo = imMessage.getValue();
                    if (sDetailInfo.getFan() != null && !sDetailInfo.getFan().equals("")) {
                        fanModule = sDetailInfo.getFan();
                    }
                    if (sDetailInfo.getWorkMode() != null && !sDetailInfo.getWorkMode().equals("")) {
                        cleanModule = sDetailInfo.getWorkMode();
                    }
                    if (sDetailInfo.getWaterTank() != null && !sDetailInfo.getWaterTank().equals("")) {
                        waterModule = sDetailInfo.getWaterTank();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    /**
     * Handles device updates for this device id. Type 2 sets code "7" and sign fault, then
     * initWorkState may remap the sign through workList. Type 3 applies new battery, fan, mode,
     * water and state. Types 5 and 6 close the camera screen, and other ids and types are ignored.
     */
    private class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String type = null;

            // A missing type is read as empty and matches none of the branches.
            if (intent.getStringExtra("type") == null) {
                type = "";
            } else {
                type = intent.getStringExtra("type");
            }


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

                // An update without a state is ignored entirely, even if it carries battery or fan
                // values.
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
        /**
         * Type 1 for this device updates the area text and the duration. The time string is parsed
         * as a long and formatted by DateUtils.toMinute, and bad input is only logged.
         */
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
        /**
         * Marks the camera closed for good, shows the gif through 404 and stops device audio. The
         * onResume and interval reconnects are then skipped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isCloseGif = true;

            Message msg = new Message();
            msg.what = 404;
            iotcameraHandler.sendMessage(msg);
            if (isAudioTrack && audioUtil != null) {
                audioUtil.stopReceive();
            }
        }
    }

    /**
     * Observer for the 20-second retry interval. Each tick that finds the fragment visible and the
     * camera open rebuilds the executor and runs playRunnable again. unSubscribe in synThread ends
     * the ticks once an attempt gets a connect or client-start result.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object s) {

                if (isVisible && !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
                    if (imageBg != null) {
                        // As with message 404, only the first failure (count 0) reloads the gif
                        // and closes the centre dialog.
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
                    isSuccess = false;
                    isTutkSuccess = false;
                    isPlayStart = false;
                    Log.i("tutk", "\u6b63\u5728\u91cd\u8fde");
                    MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  \u6b63\u5728\u91cd\u8fde");

                    if (videoPlayThread != null) {
                        if (!videoPlayThread.isShutdown()) {
                            videoPlayThread.shutdownNow();
                            videoPlayThread = null;
                        }
                    }

                    // A fresh executor on each tick; the run then waits in synThread for the
                    // previous teardown.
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

    /**
     * Closes the previous loopback server and client before a new TcpServer binds. The fields stay
     * set until the new run reassigns them.
     */
    private void closeTcpServer() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // clear all
    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Loopback relay between the SDK and the device. It binds a new port, tells the SDK to connect
     * to it and accepts one client. Each chunk the client sends is forwarded to the device as
     * IO-control type 24649, and the device's replies come back through mThread on om.
     */
    private class TcpServer implements Runnable {

        @Override
        public void run() {
            // Example: with the initial 20325, the first run binds 20326 and the next binds 20327.
            PORT++;
            closeTcpServer();
            try {
                // Bound to the loopback address only, with a backlog of 50. A bind failure ends
                // the run without telling the SDK.
                serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The port is handed to the SDK only while the view, the check and the preview are
            // still live.
            if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
                mPiPanoSDK.setCheckICPort(PORT, TutkPiFragment.this);
                Log.i("tutk", "\u53d1\u9001\u7aef\u53e3 setCheckICPort");
            }


            // Tested again before accept, since the state can change between the two tests.
            if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
                try {
                    // accept blocks this thread until the SDK connects. If onCheckIC,
                    // onDestroyView or the next run closes the socket first, accept throws and the
                    // run ends here.
                    client = serverSocket.accept();
                    im = client.getInputStream();
                    om = client.getOutputStream();
                    byte[] buffer = new byte[512];
                    int len = 0;
                    // Reads up to 512 bytes at a time until end of stream, the end of the check or
                    // destruction of the view.
                    while (isDestroyed == false && mIsServiceDestroyed == false && im != null && client != null) {
                        len = im.read(buffer);
                        if (len == -1) {
                            break;
                        } else {
                            // Only the first len bytes of the shared 512-byte buffer are valid,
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
    }}
