/*
 * Streams a robot's IOTC camera into a PiPanoSDK panorama view and sends cleaning, direction and
 * settings commands to the robot through IMSocket. onCreateView connects the camera, creates the
 * SDK view and builds the controls from the cached function list; onSDKIsReady then starts the
 * preview and onPreviewIsReady marks it live. IOTC callbacks arrive off the main thread and are
 * re-sent as Messages to iotcameraHandler, which swaps the loading GIF, enables buttons,
 * reconnects and completes resolution switches, while raw frames go straight to onRawFrame. A
 * TcpServer thread relays bytes between a loopback port given to the SDK and the camera's IOCtrl
 * channel. workSign, resolved from the robot's work state, gates commands and shapes the controls.
 */
package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import io.reactivex.disposables.Disposable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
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
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * description: 派平台fragment
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    /**
     * Port for the loopback relay. Each TcpServer run increments it before binding, and because
     * the field is static the count carries over between fragment instances in the same process:
     * the first run after start binds 20326, the next 20327, and so on. A port is never reused
     * within one process.
     */
    public static int PORT = 20325;

    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    /**
     * The hosting activity, cast in initIOTSDK. teleController registers its key listener on it,
     * so this fragment only works inside that activity type.
     */
    private MyControlActivity mActivity;

    /**
     * Progress dialog created in getRobotInfo's onSubscribe and shown while the request runs.
     * onNext and onError dismiss it, onComplete also cancels and clears it, and onDestroyView
     * releases it if still set.
     */
    private LoadDialog loadDialog;

    /**
     * Thread running r to animate voiceLineView while a talk button is held. It is not joined or
     * interrupted; it ends on its own at the next check once isAlive is cleared.
     */
    private Thread thread;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.image_control)
    ImageView imageControl;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_water_left)
    TextView tv_water_left;
    @BindView(R.id.tv_water_right)
    TextView tv_water_right;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    @BindView(R.id.image_map)
    ImageView imageMap;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    /**
     * Released as the last step of onDestroyView, after everything there that still reaches bound
     * views has run.
     */
    Unbinder unbinder;
    /**
     * Index into modes, restored from the saved camera state for this device and saved again
     * whenever a mode other than VR is picked. onPreviewIsReady resets values above 4 to 0 before
     * indexing, and setCameraMini drops 4 back to 0 when full screen ends.
     */
    public int mode_index = 0;
    /**
     * Created in initPiSDK and left null if that constructor throws. onDestroyView stops and
     * destroys it and sets it back to null, which onRawFrame checks before handing frames on.
     */
    private PiPanoSDK mPiPanoSDK = null;
    /**
     * Created in initIOTSDK and released either on the background thread started by onDestroyView
     * or by CameraCloseBroadCast, so most callers check it for null before use.
     */
    private IOTCamera mCamera = null;
    private UpdateBroadCast updateBroadCast;
    /**
     * Time of the last key event of any kind seen by teleController; a D-pad press is acted on
     * only when more than 200 ms have passed since then.
     */
    private long mSendTime = 0L; // 发送命令时间

    /**
     * Bottom sheet built by showDialog with the water, fan and mode rows. It is created once and
     * reused, getting fresh content each time it opens, and is released in onDestroyView.
     */
    private Dialog mBottomDialog;
    /**
     * 底部对话框
     */
    private Dialog mCenterDialog;
    /**
     * 警告对话框
     */
    private SelectDialog mSelectDialog;
    /**
     * tvHD and tvSD are assigned each time showDefinitionDialog builds its content and are null
     * until it first opens, which is why iotcameraHandler checks both before re-enabling them.
     */
    private TextView tvHD;
    private TextView tvStrong;
    private TextView tvSD;
    private TextView tvNormal;
    private TextView tvPlane;
    private TextView tvCylinder;
    private TextView tvImmerse;
    private TextView tvVr;
    private TextView tvModel;
    private TextView tvOriginal;
    private TextView tvCancel;
    private TextView tvFan;
    private TextView tvWater;
    private TextView tvCloseWind;
    private TextView tvWaterHigh;
    private TextView tvWaterLow;
    private TextView tvWaterNormal;
    private ImageView imageCloseWind;
    private ImageView imageWaterClose;
    private View mViewWater;
    private View mViewfan;
    /**
     * Built in getGoodFunList only when the function list has a fan, mode or watertank entry, so
     * any of them can stay null; the select methods check them before highlighting.
     */
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Copied from MyControlActivity.robotInfo in initIOTSDK and replaced by the fresh copy
     * whenever getRobotInfo succeeds.
     */
    private RobotInfo robotInfo;

    /**
     * deviceId, deviceIp, devicePort and authCode address the robot; every command copies them
     * into controlBean right before it is queued.
     */
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    /**
     * Set true in onPreviewIsReady and false when the preview stops in onDestroyView or
     * CameraCloseBroadCast. It is a boxed Boolean, and onRawFrame synchronizes on whichever
     * instance it holds at that moment.
     */
    private Boolean isStartPreview = false;
    /**
     * Cleared in onSDKIsReady just before startPreview and set in onPreviewIsReady; onRawFrame
     * returns -1 for every frame while it is false.
     */
    private boolean isPreviewReady;

    /**
     * Set by getGoodFunList when a mode, fan or water function exists; setMax then makes llControl
     * visible in full screen.
     */
    private boolean isShowControl;
    /**
     * Set by the direction function; setMax shows the transparent direction pad when it is true.
     */
    private boolean isShowDirection = false;
    /**
     * Set when the function list contains d_stop. The three-argument setWorkstate skips a stop
     * only when its tag is empty and this flag is false.
     */
    private boolean isShowStopDirection = false;
    /**
     * isShowStart and isShowPause gate every visibility change initWorkState and getGoodFunList
     * make to the start and pause controls, so a robot without those functions never gets them
     * shown by this class.
     */
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isShowMap;
    private boolean isShowMode = false;
    private boolean isLaserMap;
    /**
     * isShowFan and isShowWater decide which rows of the bottom sheet showDialog makes visible.
     */
    private boolean isShowFan = false;
    private boolean isShowWater = false;
    /**
     * Set by initIOTSDK from the battery module flag and forced true by a battery function entry;
     * initWorkState makes the battery label visible only when this is true and the robot is not
     * offline.
     */
    private boolean isShowBattery;

    //点击中心：暂停or开始  暂停or恢复
    private boolean isStart;

    /**
     * Last battery percentage as a decimal string. getElectricity parses it, so a value that is
     * not an integer throws there.
     */
    private String battery;

	// ---------------------------------
	private boolean isSuccess;
    /**
     * True from an SD or HD pick until message 801, the 20-second fallback or a later tap on the
     * definition button clears it. While it is true the SD and HD buttons send nothing.
     */
    private boolean isChangeResolution;
    /**
     * Read in a loop by the animation thread in r; volatile so that the clear made on the main
     * thread is seen and the loop stops.
     */
    private volatile boolean isAlive;
    private String selectItem;
    /**
     * True from the release of a talk button until its delayed stopSpeaking runs one second later;
     * a press during that window does not start talking or the animation again.
     */
    private boolean isdown;
    /**
     * Makes message 5 reconnect only the first time it arrives; later 5 messages only show the
     * GIF. No code in this class clears it again.
     */
    private boolean isPwdReconnect;
    /**
     * Share flag from robotInfo; the value "1" hides both robot-sound buttons, in initView and
     * again in setMax.
     */
    private String isShare;

    /**
     * Set by CameraCloseBroadCast and never cleared in this class. After that the handler no
     * longer hides the loading GIF, full screen is refused and no new TcpServer is started.
     */
    private boolean isCloseGif;
    /**
     * Repeating direction task created by startInstruction and cancelled by stopTimer.
     */
    private TimerTask task;

    /**
     * True means camera audio is off, that is listening is stopped. cameraStartShow derives it as
     * the inverse of nowIsAudioTrack and setSound flips it.
     */
    private boolean isPlaySound = true;


    /**
     * Show modes passed to setShowMode, indexed by mode_index. onClick sets indices 0 to 4 to
     * match these entries and onPreviewIsReady picks labels by the same index, so index 1
     * (EPM_RAW) gets the Original label and index 0 the Cylinder label. Reordering breaks both.
     */
    private static String[] modes = new String[]{
            "EPM_HALFSPHEREUP",
            "EPM_RAW",
            "EPM_RAWPOLARPLANE",
            "EPM_CYLINDERPOLAR",
            "EPM_HALFSPHEREUPVR"
    };

    /**
     * Camera UID, taken from the robot's deviceId in initIOTSDK; the reconnect cases in
     * iotcameraHandler do nothing while it is null.
     */
    private String newCameraUid;
    /**
     * Whether the app listens to camera audio; saved with the camera state and reapplied by
     * cameraStartShow on every display restart.
     */
    private boolean nowIsAudioTrack;
    /**
     * Time of the last definition-button tap that cleared a pending resolution change; see
     * onclick. It is never set when the change starts.
     */
    private long changeResolutionTime;

    private RecyclerView mRecyclerView;
    /**
     * RecyclerView in the current function dialog, replaced each time showFunDialog inflates new
     * content.
     */
    private RecyclerView modeRecyclerView;

    /**
     * Screenshot helper created from the projection grant in onActivityResult.
     */
    private Shotter shotter;
    /**
     * Gates the loopback relay: while true no TcpServer is started and a running one leaves its
     * read loop at the next read. onCheckIC sets it on result 0 and clears it on any other result,
     * and onDestroyView sets it.
     */
    private boolean mIsServiceDestroyed;
    /**
     * Subscription created by setNetworkErrorToast and disposed in onDestroyView.
     */
    private Disposable mNetworkToastDisposable;
    private CleanBroadCast cleanBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    /**
     * Addressing data passed with every IMSocket command; the send methods refresh it from the
     * device fields before each send.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Timer for repeated direction commands. It is recreated for each press because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer;
    /**
     * Set at the start of onDestroyView; TcpServer checks it before handing its port to the SDK
     * and before each read.
     */
    private boolean isDestroy;
    /**
     * client, serverSocket and the two streams below are written by the TcpServer thread and
     * closed by onDestroyView and closeTcpServer from other threads; om is also used by
     * PiSDKDecrypt.
     */
    private Socket client;
    private ServerSocket serverSocket = null;
    private InputStream im = null;

	private OutputStream om = null;
    /**
     * IOCtrl message type whose payload iotcameraHandler passes to PiSDKDecrypt, which writes it
     * to the loopback client.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP = 24656;
    /**
     * Same value as the IOCtrl type TcpServer uses when it forwards socket reads to the camera.
     */
    private final int PI_SOFT_VR_ENCRYPT_REQ = 24649;


    /**
     * Number of failure or reconnect messages since the last success. Only the first of a run,
     * when count is still 0, shows the GIF and disables the buttons; success messages reset it to
     * 0.
     */
    private int count = 0;

    /**
     * Resolution in use: -1 before any choice, 0 for SD (stream request byte 5), 1 for HD (byte
     * 1). Saved with the camera state on each pick.
     */
    private int currentDefinition = -1;
    /**
     * Last D-pad direction pressed on a remote: 1 up, 2 down, 3 left, 4 right. Any key release
     * other than Enter or centre sends the stop for this direction.
     */
    private int controllerState = 1;

    /**
     * Resolution from the saved camera state, -1 if nothing was saved for this device; initIOTSDK
     * treats every value except 1 as SD.
     */
    private int nowDefinition = -1;

    /**
     * Robot state code as reported. initWorkState looks it up in workList to derive workSign, the
     * state name that gates commands and UI; workSign starts empty.
     */
    private String workState = "0";
    private String workSign = "";
    private String workStateName = "离线";

    private String fan = "0";
    private String waterTank = "0";

    private String robotModel = "";
    /**
     * Current cleaning mode, fan and water selections reported by the robot; the select methods
     * highlight them in open dialogs and selectWaterImage also moves the slider.
     */
    private String clenModule = "";
    private String fanModule = "";
    private String waterModule = "";

    /**
     * Camera password: starts at a fixed default and is replaced by the decrypted cameraPwd in
     * initIOTSDK. The first message 5 resets it to that default before reconnecting.
     */
    private String newPassWord = "123456";

    /**
     * Function definitions read from CacheManager when the fragment is constructed; getGoodFunList
     * turns them into visible controls, order signs and dialog lists.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();

    /**
     * Dialog entries built by getGoodFunList from the water, fan and mode functions; each adapter
     * is created around the same list instance.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();

    /**
     * Entries built by setWorkStateFunId, mapping a state code (orderSign) to a state name
     * (funSign) and a label (orderName).
     */
    private List<WorkState> workList = new ArrayList<>();

    /**
     * Order signs sent with direction commands, taken from the first model of each d_ function;
     * each stays empty when the robot lacks that function.
     */
    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";

    /**
     * Order signs for the charge, start and pause commands, empty until getGoodFunList finds the
     * matching functions.
     */
    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";

    /**
     * Saved camera settings stored under the key CA_HI3518_P. They are reloaded in initIOTSDK and
     * onPreviewIsReady and applied only when their device id equals deviceId.
     */
    private CameraStateBean cameraStateBean = new CameraStateBean();
    /**
     * Collects the slide_max, slide_min and slide_close order signs read by getGoodFunList.
     */
    private WaterTankBean waterTankBean= new WaterTankBean();

    /**
     * True when the function list has watertankslide and funDefine has '1' at index 14; water is
     * then set with the seek bar instead of the water dialog.
     */
    private boolean isWatertankSlide = false;

    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";

    /**
     * Bounds of the water slider from slide_max and slide_min; with the defaults the bar has 80 -
     * 20 + 1 = 61 steps. Progress p shows the label p + waterMax - 1 and is sent as waterMin - p +
     * 1, so p = 1 shows 20 and sends 80, and p = 61 shows 80 and sends 20.
     */
    private int waterMax = 20;
    private int waterMin = 80;

    private float waterScale = 0.0f;
    private int waterPercent = 0;
    /**
     * True while the user drags the water slider; progress changes then only move the label, and
     * the value is sent once on release.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true. A progress change not made by dragging while the robot is faulted or offline
     * clears it, and only after that do such changes in other states send the water level.
     */
    private boolean isCurrentEnter = true;
    /**
     * Last slider progress. 0 means the tank is closed and is sent as 255.
     */
    private int waterProgress = 0;

    /**
     * Feature flag string from robotInfo, read by position: index 14 enables the water slider.
     */
    private String funDefine = "";

    /**
     * Runs on the main looper so that IOTC callbacks from camera threads can touch views. msg.what
     * is an IOTC session or channel result, an IOCtrl message type, or one of this class's own
     * codes: 10 after a resolution pick, 200 after preview start, 401 and 402 after a state
     * change. Messages arriving after the activity is destroyed are dropped.
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return false;
            }
            switch (msg.what) {
                // Results 1, 3 and 4 mark the stream as down; the GIF appears only on the first
                // failure of a run.
                case 1:
                case 3:
                case 4:
                    isSuccess = false;
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;

                    break;
                // Channel up: restart display with the saved audio setting, hide the GIF when the
                // robot is online, and start the loopback relay, but only once the preview is live
                // and not closed by broadcast.
                case 2:
                    cameraStartShow();
                    isSuccess = true;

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

                            if (!mIsServiceDestroyed){
                                //启动线程去读socket数据
                                new Thread(new TcpServer()).start();
                            }

                        }
                    }
                    break;

                // The first message 5 reconnects with the default password and tears the stream
                // down fully; each later 5 only counts as another failure.
                case 5:
                    //重连，密码变更，重新登录设备重连
                    if (!isPwdReconnect) {
                        isPwdReconnect = true;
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

                        if (newCameraUid!=null&&mCamera!=null){
                            // Full restart in order: stop talk, listening, display and channel,
                            // drop and reopen the session by UID, log in, restart display, then
                            // request supported streams, device info and audio output format
                            // again. Exceptions are printed, and the GIF stays until a success
                            // message.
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

                    } else {
                        if (imageBg != null&&count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        }
                        count++;
                        isSuccess = false;
                    }
                    break;
                // Messages 6 and 8 reconnect with the current password every time they arrive,
                // unlike 5, which does so only once.
                case 6:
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

                    // Only talk, listening and display stop here; the session and channel stay up,
                    // so the fallback below only needs cameraStartShow.
                    if (mCamera != null) {
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    iotcameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Message 801 clears isChangeResolution when it arrives first, which
                            // turns this 20000 ms fallback into a no-op; a tap on the definition
                            // button can also clear it.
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
                // Message 801, forwarded from receiveIOCtrlData, finishes a pending resolution
                // change: display restarts only if one is pending, then the flag is cleared and SD
                // and HD re-enabled in every case.
                case 801:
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

                    // currentDefinition 0 shows the SD label and 1 the HD label. Any other value,
                    // such as the initial -1, leaves both labels as they are.
                    switch (currentDefinition) {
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
                // Message 811, forwarded from receiveIOCtrlData, restarts display on a new thread.
                case 811:
                    StartCameraShow();
                    break;
                // 401 and 402 come from initWorkState: 401 (offline or no state) shows the GIF and
                // disables the camera buttons, 402 reverses it. Both act only while the stream is
                // connected and previewing.
                case 401:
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
                // The payload carried under "data" from receiveIOCtrlData goes on to the loopback
                // client.
                case PI_SOFT_VR_ENCRYPT_RESP:
                    //获得透传数据

                    byte[] pb = null;

                    Bundle bundle = msg.getData();
                    pb = bundle.getByteArray("data");

                    PiSDKDecrypt(pb);

                    break;
                // 200 comes from onPreviewIsReady. Message 2 starts the relay only when the
                // preview is already live, so this case covers a camera that connected before the
                // preview was ready.
                case 200:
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
     * Each message schedules a check 2000 ms later that hides the overlays if the stream is live:
     * the full-screen controls in landscape, rlShow and rlContent in portrait. Built with
     * Handler(Callback), so it uses the looper of the thread that constructs the fragment.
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
                    if (isSuccess&&isStartPreview&&!isCloseGif) {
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
     * Drives the talk animation with a random level: nextInt(100) gives 0 to 99 and 15 * log10
     * maps 10 to 15 and 99 to 29. A value of 1 gives 0, and 0 gives negative infinity, which the
     * int cast turns into Integer.MIN_VALUE.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            int volume = new Random().nextInt(100);

            double voiceValue = 15 * Math.log10(volume);
            voiceLineView.setVolume((int) voiceValue);
            return false;
        }
    });


    /**
     * Body of the talk animation thread: posts one empty message to handler every 100 ms until
     * isAlive is cleared.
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

    /**
     * Restarts display on channel 0 with the saved audio choice: listening on when the saved state
     * has audio, off otherwise, with the mute icons updated to match. Does nothing without a
     * camera or after the activity is destroyed.
     */
    private void cameraStartShow() {
        if (mCamera != null) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }

            if (cameraStateBean.getDeviceId().equals(deviceId)) {
                mode_index = cameraStateBean.getCameraModel();
                nowIsAudioTrack = cameraStateBean.isAudioTrack();
                nowDefinition = cameraStateBean.getDefinition();
            }

            if (nowIsAudioTrack) {
                isPlaySound = false;
                mCamera.startListening(0);
            } else {
                isPlaySound = true;
                mCamera.stopListening(0);
            }

            if (imageSoundSizeMax != null) {
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
            }
            mCamera.startShow(0, 1, getActivity());
        }
    }

	/**
	 * Binding must come first because the init methods write to bound views; initPiSDK needs
	 * videoview as the SDK's container, and initView registers the receivers that onDestroyView
	 * later unregisters.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_control_pi,container,false);
        unbinder = ButterKnife.bind(this, resultView);
		YRLog.e("进入PI摄像头页面", "进入PI摄像头页面");
        initIOTSDK();
        initPiSDK();
        initView();
        setNetworkErrorToast();
		return resultView;
	}

    /**
     * Reads the robot from MyControlActivity, fills the device fields and controlBean, asks the
     * robot for its current settings, decrypts the camera password and connects the IOTC camera.
     * The camera is constructed and this fragment registered as its listener before any connect
     * call.
     */
    private void initIOTSDK() {
        IOTCamera.init();
        // Session alive timeout of 15 passed to the IOTC library, set right after its init and
        // before any session is created.
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        mActivity = (MyControlActivity) getActivity();
        robotInfo = MyControlActivity.robotInfo;
        if (MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
            tvArea.setText(MyControlActivity.strArea);
        }
        if (MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
            tvStartTime.setText(MyControlActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (null != robotInfo.getIsShare()) {
            isShare = robotInfo.getIsShare();
        }
        if (robotInfo.getBattery() != null
                && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        if (robotInfo.getWorkState() != null
                && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
        }
        try {
            if (robotInfo.getFunDefine() != null
                    && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine() ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // workList is still empty here because getGoodFunList runs later in initView, so workSign
        // keeps its empty start value and the branch below calls getRobotState; initView calls
        // initWorkState again once the list exists.
        initWorkState(workState);
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        authCode = robotInfo.getAuthCode();
        deviceId = robotInfo.getDeviceId();
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // 显示机器状态
        if (workSign.equals("offline")) {
            getIMRobotState();
        } else {
            getRobotState();
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules()
                .getSuportRecharge() != null
                && "0".equals(robotInfo.getRobot().getModules()
                .getSuportRecharge())) {
            // 不支持回充功能
            tvCharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            tvCharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules()
                .getSuportBattery() != null
                && "0".equals(robotInfo.getRobot().getModules()
                .getSuportBattery())) {
            // 不支持显示电量
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        if (robotInfo.getCameraPwd() != null
                && !robotInfo.getCameraPwd().equals("")) {
            // The stored camera password is decrypted by DES3edeHelper with the bytes of
            // YouRenSdkUtil.SIGNKEY; if that throws, the default password stays in place.
            try {
                DES3edeHelper helper = new DES3edeHelper(
                        YouRenSdkUtil.SIGNKEY.getBytes());
                newPassWord = helper.decrypt(robotInfo.getCameraPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera UID is the robot's deviceId; without one newCameraUid stays null and the
        // handler's reconnect cases do nothing.
        if (robotInfo.getDeviceId() != null
                && !robotInfo.getDeviceId().equals("")){
            newCameraUid = robotInfo.getDeviceId();
            deviceId = robotInfo.getDeviceId();
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null) {
            waterTank = robotInfo.getRobot().getModules().getWaterTank();
            fan = robotInfo.getRobot().getModules().getFan();
            robotModel = robotInfo.getRobot().getRobotModel();
        }
        String device_title = "";
        if (robotInfo.getDeviceName() != null
                && !robotInfo.getDeviceName().equals(""))
            device_title = robotInfo.getDeviceName();
        else if (robotInfo.getRobot().getRobotName() != null) {
            device_title = robotInfo.getRobot().getRobotName();
        }
        tvTitle.setText(device_title);
        tvTitleMax.setText(device_title);
        teleController();
        // Saved camera settings are keyed by this string and reused only when they belong to the
        // same device; otherwise the field defaults remain.
        cameraStateBean = YouRenPreferences.getCameraState(getActivity(),
                "CA_HI3518_P");
        if (cameraStateBean.getDeviceId().equals(deviceId)){
            mode_index = cameraStateBean.getCameraModel();
            nowIsAudioTrack = cameraStateBean.isAudioTrack();
            nowDefinition = cameraStateBean.getDefinition();
        }

        mCamera = new IOTCamera("Proscenic", newCameraUid, "admin", newPassWord);
        mCamera.registerIOTCListener(PiPanoFragment.this);
        // A fresh connect happens only when no session is open: disconnect, connect, log in on
        // channel 0, request stream support and device info, then choose the stream. A saved
        // definition of 1 sends byte 1 and shows HD; any other value sends byte 5 and shows SD.
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(newCameraUid);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0,
                    808,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0,
                    816,
                    AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            if (nowDefinition != -1) {
                if (nowDefinition == 1) {
                    mCamera.sendIOCtrl(
                            0,
                            800,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                    (byte) 1));
                    currentDefinition = 1;
                    tvOperation.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_HD"));
                } else {
                    mCamera.sendIOCtrl(
                            0,
                            800,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                    (byte) 5));
                    currentDefinition = 0;
                    tvOperation.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_SD"));
                }
            } else {
                mCamera.sendIOCtrl(
                        0,
                        800,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                (byte) 5));
                currentDefinition = 0;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            }
        }
        // The audio output format request is sent whether or not a new session was started above.
        mCamera.sendIOCtrl(0,
                810,
                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
    }

    /**
     * Creates the SDK inside videoview with this fragment as its check listener, then registers
     * for the preview-ready callback. A failure is printed and leaves mPiPanoSDK null.
     */
    private void initPiSDK(){
        try {
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview,this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets localized labels, builds the controls from the function list, disables the camera
     * buttons until the stream succeeds, resolves the work state, registers the three receivers
     * and wires the water slider.
     */
    private void initView() {

        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Direction pad highlights start fully transparent; onTouch raises them to 255 while
        // pressed. The network banner is 70 percent opaque: (int) (0.7 * 255) = 178.
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);

        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        mRlNetworkError.getBackground().setAlpha((int) (0.7*255));


        imageSoundSizeMax.setSelected(isPlaySound);

        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        // Second state pass, now that getGoodFunList has filled workList and the start and pause
        // flags, so workSign can resolve.
        initWorkState(workState);
        if (workSign.equals("work")) {//工作
            isStart = true;
        } else {//暂停
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);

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
        if (isShare != null && isShare.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }
        //注册刷新名字广播
        updateBroadCast = new UpdateBroadCast();
        // All three receivers are registered on the activity and unregistered in onDestroyView, so
        // a receiver added here must be removed there too.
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
            // The slider is configured only when isWatertankSlide is set; its max is waterMin -
            // waterMax + 1, which is 61 with the defaults.
            if (isWatertankSlide) {
                seek_bar.setMax(waterMin - waterMax + 1);

                // The left label prefers the close name and falls back to the minimum name; with
                // neither it keeps its layout text.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // Keeps tv_percent over the thumb on every layout pass: margin = progress / max *
                // track width + right padding - half the label width. Progress 30 of 61 on a 600
                // px bar with 30 px padding each side and a 40 px label gives (int) 265.6 = 265,
                // then 265 + 30 - 20 = 275.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_percent
                                .getLayoutParams();
                        int seekWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        layoutParams.leftMargin = (int) ((float) waterProgress / (float) seek_bar.getMax() * (float) seekWidth);
                        layoutParams.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(layoutParams);
                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is recorded first so that the layout listener and
                        // onStopTrackingTouch read the new value.
                        waterProgress = progress;

                        YRLog.e("水箱进度条有变动progress", "" + progress);

                        // While dragging only the label follows: progress 0 clears it, and
                        // progress 5 with waterMax 20 shows 24.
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
                            // For changes not made by dragging, one made while faulted or offline
                            // only clears isCurrentEnter; later changes in other states send the
                            // converted level with command 145.
                            if ("fault".equals(workSign) || "offline".equals(workSign)) {
                                if (isCurrentEnter) {
                                    // 屏蔽一次性更新事件，下一次正常更新
                                    isCurrentEnter = false;
                                }
                            } else {
                                // 只是进度有变化
                                if (!isCurrentEnter) {
                                    // Converts progress back to the robot's level, waterMin -
                                    // progress + 1, with 0 sent as 255. Progress 31 with the
                                    // defaults sends 50.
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

                        tv_percent.setVisibility(View.INVISIBLE);
                        if (!"fault".equals(workSign) && !"offline".equals(workSign)) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle resume to the SDK view.
        mPiPanoSDK.onResume();
        Log.i("PISDK", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The display channel that onStop stopped starts again once the camera had shown video.
        if (isSuccess) {
            StartCameraShow();
        }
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
        // Only the display channel stops here, and onStart starts it again. Speaking, listening
        // and the connection stay open until onDestroyView.
        if (mCamera != null) {
            mCamera.stopShow(0);//停止显示
        }
    }
    /**
     * Teardown order: stop and destroy the SDK on the main thread, release the camera on a
     * background thread, then close dialogs, stop handlers and receivers, set mIsServiceDestroyed
     * to end the relay loop, close the sockets and finally unbind the views.
     */
    @Override
    public void onDestroyView() {
        isDestroy = true;

        if (mPiPanoSDK != null) {
            if (isStartPreview) {
                isStartPreview = false;
                mPiPanoSDK.stopPreview();
            }
            mPiPanoSDK.onDestroy();
            mPiPanoSDK = null;
        }
        // Camera shutdown runs on its own thread: the listener is removed first, then talk,
        // listening and display stop, the session disconnects and the IOTC library is released.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    mCamera.unregisterIOTCListener(PiPanoFragment.this);
                    mCamera.stopSpeaking(0);//停止讲话
                    mCamera.stopListening(0);//停止听
                    mCamera.stopShow(0);//停止显示
                    mCamera.disconnect();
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
        // Each dialog is dismissed if showing, cancelled and cleared; the show methods create new
        // ones on demand.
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
        // Pending messages and runnables are removed, including the 20-second resolution fallback
        // and the delayed talk stop, so none runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        viewGonHanler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(updateBroadCast);
        getActivity().unregisterReceiver(cleanBroadCast);//设备清扫面积
        getActivity().unregisterReceiver(cameraCloseBroadCast);
        // Set before the sockets close so a relay thread that wakes sees the stop flag. Closing
        // the server socket and client unblocks a pending accept or read with an IOException,
        // which ends that thread.
        mIsServiceDestroyed = true;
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

    @Override
    public void onSDKIsReady() {
        // Called by the SDK once it can render. The preview starts only if it is not already
        // running, and isPreviewReady is cleared so frames are dropped until onPreviewIsReady.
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

    @Override
    public void onPreviewIsReady() {
        // Restores the saved show mode, updates the mode labels, marks the preview live, sends
        // message 200 so the handler can hide the GIF and start the relay, schedules the overlay
        // auto-hide and installs the tap handler.
        isPreviewReady = true;
        //恢复上次配置
        cameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");
        if (cameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = cameraStateBean.getCameraModel();
        }
        // setShowMode is applied 200 ms later on iotcameraHandler, with indices above 4 reset to 0
        // before indexing modes.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //防止出现异常显示
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);

        // Labels follow mode_index: 0 Cylinder, 1 Original, 2 Flat, 3 Cylindrical, 4 VR. This post
        // runs before the delayed clamp, so an index of 7 leaves the labels as they were while
        // mode 0 is applied.
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0: {
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                    }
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
                    case 4: {
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        });

        isStartPreview = true;
        Log.i("pisdk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk预览开始");
        Message message1 = new Message();
        message1.what = 200;
        iotcameraHandler.sendMessage(message1);
        viewGonHanler.sendEmptyMessage(0);


        // A tap on the panorama toggles each overlay on its own, by orientation. Returning false
        // lets the player view still handle the gesture itself.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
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

                                if (rlBarMax.getVisibility() == View.VISIBLE) {
                                    rlBarMax.setVisibility(View.GONE);
                                } else {
                                    rlBarMax.setVisibility(View.VISIBLE);
                                }

                                if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                    rlImageControlTransparent.setVisibility(View.GONE);
                                } else {
                                    rlImageControlTransparent.setVisibility(View.VISIBLE);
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
                        }
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards window focus changes from the host activity to the SDK.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }


    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // A session result of 2 is not forwarded, so case 2 in the handler is reached through
        // channel results instead.
        if (resultCode != 2) {
            Message message1 = new Message();
            message1.what = resultCode;
            iotcameraHandler.sendMessage(message1);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveSessionInfo: " + resultCode);
    }

    /**
     * IOT 接口回调
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Message message1 = new Message();
        message1.what = resultCode;
        iotcameraHandler.sendMessage(message1);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveChannelInfo: " + resultCode);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Every IOCtrl reply is forwarded with its type as msg.what and the payload under "data",
        // so IOCtrl types share one code space with the session and channel results in
        // iotcameraHandler.
        if (avIOCtrlMsgType == 24656) {
            Log.i("PISDK", "receiveIOCtrlData   IOT 回调" + Thread.currentThread().getName());
        }
        Message message = new Message();
        message.what = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        message.setData(bundle);
        iotcameraHandler.sendMessage(message);
    }

    @Override
    public void receiveFrameRealData(Camera camera, int avChannel, byte[] data, int dataLength, int av_chn, int frameFlag) {
        // Frame flag 4 goes through onRawFrame with splitting, flag 2 without; flag 1 and any
        // other flag are ignored. Exceptions from the SDK are printed and the frame is skipped.
        switch (frameFlag) {
            case 1:
                break;
            case 4:

                try {
                    onRawFrame(data, dataLength, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    onRawFrame(data, dataLength, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Feeds an encoded frame to the SDK and returns its result, or -1 when the preview is not
     * ready, the SDK is gone or the frame is empty. With isStart, the two leading segments located
     * by Monitor.getdataIndex are fed on their own before the whole buffer.
     */
    public int onRawFrame(byte[] data, int size, boolean isStart) throws Exception {
        synchronized (isStartPreview) {
            if (!isPreviewReady) {
                return -1;
            }
            if (mPiPanoSDK == null) {
                return -1;
            }
            if (size == 0) {
                return -1;
            }
            if (data.length == 0) {
                return -1;
            }

            if (isStart) {
                // start is the index found from offset 4 and startNext the one found from start.
                // With start 20 and startNext 30, raw1 is bytes 0 to 23 and raw2 the 34 bytes from
                // offset 24. A start of -1 drops the whole frame.
                int start = Monitor.getdataIndex(data, size, 4);
                if (start == -1) {
                    return -1;
                }
                byte[] raw1 = new byte[start + 4];
                System.arraycopy(data, 0, raw1, 0, raw1.length);
                int startNext = Monitor.getdataIndex(data, size, start);
                mPiPanoSDK.onRawFrame(raw1, raw1.length);
                byte[] raw2 = new byte[startNext + 4];
                System.arraycopy(data, start + 4, raw2, 0, raw2.length);
                mPiPanoSDK.onRawFrame(raw2, raw2.length);
            }
            // The whole buffer is fed last in both paths, and its result is what the caller gets.
            return mPiPanoSDK.onRawFrame(data, size);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10387 is the screen capture intent from onclick and -1 is Activity.RESULT_OK;
        // the granted projection data builds a Shotter, which shows a success notice when the shot
        // is done. A null intent returns at once.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 10387 && resultCode == -1 && data != null) {
            shotter = new Shotter(getActivity(), data);
            shotter.startScreenShot(new Shotter.OnShotListener() {
                @Override
                public void onFinish() {

                    NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                }
            });
        }
    }


    /**
     * Click handler bound by ButterKnife for the main and full-screen controls. Start, pause and
     * charge go through setWorkstate with commands 100, 102 and 104, and camera features need a
     * live stream.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_camera, R.id.iv_red_back_max, R.id.tv_definition_max, R.id.image_cut, R.id.image_sound_size, R.id.tv_camera_max, R.id.image_center, R.id.image_more, R.id.image_sound_size_max, R.id.image_cut_max, R.id.iv_red_back, R.id.tv_operation, R.id.tv_operation_max, R.id.image_to_max, R.id.image_to_min, R.id.ll_bg, R.id.image_content_delete, R.id.image_delet, R.id.image_control, R.id.tv_charge, R.id.tv_charge_max, R.id.image_map, R.id.image_center_transparent, R.id.tv_pause, R.id.tv_start, 2131296866, 2131296887})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_definition_max:
            case R.id.tv_operation:
                // A pending resolution change is abandoned when the button is tapped more than
                // 2000 ms after the last such release; changeResolutionTime starts at 0, so the
                // first tap during a change always clears it.
                if (isChangeResolution) {
                    if (System.currentTimeMillis() - changeResolutionTime > 2000) {
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog();
                break;
            case R.id.tv_camera:
            case R.id.tv_camera_max:  //换镜头
                showPiModelDialog();
                break;
            case R.id.image_center:
            case R.id.tv_start:
            case R.id.image_center_transparent:   //开始 暂停
                // The centre buttons toggle on isStart: start (100) when stopped, pause (102) when
                // running.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.tv_pause:  //暂停
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.tv_charge:
            case R.id.tv_charge_max:  //充电
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            case R.id.image_to_max:  //最大化
                // Full screen needs a live stream not closed by broadcast, and is ignored while
                // the bottom control panel is open.
                if (isSuccess && !isCloseGif && isStartPreview) {
                    if (rlControlBottom.getVisibility() == View.GONE) {
                        setMax();
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_to_min: //最小化
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.image_control:
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_bg:
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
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

                        if (rlBarMax.getVisibility() == View.VISIBLE) {
                            rlBarMax.setVisibility(View.GONE);
                        } else {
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
                }
                break;
            case R.id.iv_red_back:
                // Reopens the main screen only when the preference says it was destroyed, then
                // closes all camera screens.
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                //销毁所有相机页面
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                // MediaProjection needs API 21 and a live stream; the grant comes back in
                // onActivityResult under request 10387.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSuccess && isStartPreview) {   // 截屏
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Intent intent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(intent, 10387);
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.tv_operation_max:
                showDialog();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Click handler for views inside the dialogs and sheets built in this class, each of which
        // registers this fragment as its listener.
        switch (view.getId()) {
            case R.id.tv_sd:
                // SD: stop display, request the stream with byte 5, save, and send message 10 so
                // the handler shows the GIF and arms the 20-second fallback. Nothing is sent while
                // a change is pending; the dialog closes either way.
                if (!isChangeResolution) {
                    Log.i("pisdk", "标清");
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    mCamera.stopShow(0);
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                    currentDefinition = 0;
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                // HD mirrors SD with stream byte 1 and currentDefinition 1.
                if (!isChangeResolution) {
                    Log.i("pisdk", "高清");
                    tvHD.setEnabled(false);
                    tvSD.setEnabled(false);
                    mCamera.stopShow(0);
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                    currentDefinition = 1;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);
                }
                setCenterDialogDismiss();
                break;
            case R.id.image_close_wind:
                setCenterDialogDismiss();
                break;
            case R.id.tv_cancel:
                setBottomDialogDismiss();
                break;
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.image_water_close:
                setCenterDialogDismiss();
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
            // Each mode item applies its show mode, labels and index at once and saves the state;
            // the index set must match its position in modes.
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
                break;
            // VR switches to full screen before setting its mode and, unlike the other modes, does
            // not save the state.
            case R.id.tv_item_vr:
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                setMax();
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.tv_model:
                setBottomDialogDismiss();
                showFunDialog(modeAdapter, modeList, "mode");
                break;
            case R.id.tv_water:
                setBottomDialogDismiss();
                // With the slider enabled, the water row opens the slider panel instead of the
                // level dialog.
                if (isWatertankSlide) {
                    rtWater.setVisibility(View.VISIBLE);
                    break;
                }
                if (waterAdapter != null) {
                    showFunDialog(waterAdapter, waterList, "water");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 改静音
     */
    private void setSound() {
        // An offline robot ignores the tap without a notice; otherwise a stream that is not live
        // shows the failure notice.
        if (workSign != null && !workSign.equals("offline")) {
            if (!isSuccess || !isStartPreview) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                return;
            }

            // Toggle first, then apply to channel 0 only when it is connected; the icons and saved
            // state change even when it is not. From muted, a tap starts listening and saves audio
            // as on.
            isPlaySound = isPlaySound ? false : true;
            if (mCamera != null && mCamera.isChannelConnected(0) && isPlaySound) {
                mCamera.stopListening(0);
                nowIsAudioTrack = false;
            } else if (mCamera != null && mCamera.isChannelConnected(0) && !isPlaySound) {
                mCamera.startListening(0);
                nowIsAudioTrack = true;
            }
            if (isPlaySound) {
                imageSoundSizeMax.setSelected(true);
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSizeMax.setSelected(false);
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, currentDefinition);
        }
    }

    /**
     * 退出全屏
     */
    public void setCameraMini() {
        // Back to portrait: leaving VR (index 4 or above) switches to mode 0, the camera box wraps
        // its content and the portrait controls return while the full-screen ones hide.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mode_index >= 4) {
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));

            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);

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

    /**
     * 全屏模式
     */
    private void setMax() {
        //全屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);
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

        // The full-screen screenshot button stays hidden on Android 10 (Q) and later, matching the
        // API 29 check in getGoodFunList.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imageCutMax.setVisibility(View.VISIBLE);
        }

        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices never show the robot-sound button in full screen.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }

        if (isShowDirection) {
            rlImageControlTransparent.setVisibility(View.VISIBLE);
        }

        if (isShowControl) {
            llControl.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(3);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops listening and display but keeps the session; showing again restores both
        // through cameraStartShow.
        if (hidden) {
            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                if (mCamera != null) {
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    Log.i("pisdk", "界面不可见");
                }
            }
        }
        if (!hidden && mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
            cameraStartShow();
            Log.i("pisdk", "界面可见");
        }
    }

    /**
     * 选择风量
     */
    private void selectFanImage(String sel) {
        // Highlights sel in the fan dialog, but only while the centre dialog is showing; a null
        // sel is ignored.
        if (sel == null) {
            return;
        }
        if (fanAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            fanAdapter.setDate(sel);
        }
    }

    /**
     * 选择模式
     */
    private void selectModelImage(String sel) {
        // Same as selectFanImage for the cleaning mode dialog.
        if (sel == null) {
            return;
        }
        if (modeAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            modeAdapter.setDate(sel);
        }
    }

    /**
     * 选择水量
     */
    private void selectWaterImage(String sel) {
        // With the slider, sel is a tank level that moves the bar and label; otherwise it is
        // highlighted in the water dialog when that is showing.
        if (sel == null) {
            return;
        }
        //判断一下水箱模式显示
        if (isWatertankSlide) {
            if (tv_percent != null && !TextUtils.isEmpty(sel)) {
                int waterTankNum = Integer.parseInt(sel);
                // 255 means closed: empty label and progress 0. A non-numeric sel throws
                // NumberFormatException from parseInt.
                if (waterTankNum == 0xFF) {
                    tv_percent.setText("");
                    seek_bar.setProgress(0);
                } else {
                    YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
                    // Level 30 with the defaults gives progress 80 - 30 + 1 = 51 and label 51 + 20
                    // - 1 = 70. A level above waterMin + 1 gives a negative progress, which is not
                    // applied to the bar.
                    waterProgress = waterMin - waterTankNum + 1;//转换为它的waterProgress的值域
                    YRLog.e("水箱waterProgress=", "" + waterProgress);
                    int tv_per = (waterProgress + waterMax - 1);//界面上要显示的数值
                    YRLog.e("水箱tv_percent要显示的数值=", "" + tv_per);
                    tv_percent.setText("" + tv_per);
                    tv_percent.setVisibility(View.INVISIBLE);
                    if (seek_bar != null && waterProgress >= 0) {
                        seek_bar.setProgress(waterProgress);
                    }
                }
            }
        } else {
            if (waterAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
                waterAdapter.setDate(sel);
            }
        }
    }

    /**
     * 显示模式功能弹出框
     */
    private void showFunDialog(final FunDialogAdapter funDialogAdapter, final List<ClearDialogBean> funList, final String funName) {
        // Offline or upgrading robots get the error dialog instead. Otherwise the shared centre
        // dialog gets new content: the given adapter in a three-column grid with a close button.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle, null);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close);
            modeRecyclerView = (RecyclerView) contentView.findViewById(R.id.ry_clear);

            modeRecyclerView.setAdapter(funDialogAdapter);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            modeRecyclerView.setLayoutManager(mLayoutManager);
            imageCloseWind.setOnClickListener(this);
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
            // The highlight is applied after show because the select methods act only on a showing
            // dialog.
            if (funName.equals("fan")) {
                selectFanImage(fanModule);
            } else if (funName.equals("water")) {
                selectWaterImage(waterModule);
            } else if (funName.equals("mode")) {
                selectModelImage(clenModule);
            }

            //点击事件
            funDialogAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    mCenterDialog.dismiss();
                    if (funName.equals("fan")) {
                        setWorkMode("110", "", funList.get(position).getOrderSign());
                    } else if (funName.equals("water")) {
                        setWaterMode("145", waterList.get(position).getOrderSign());
                    } else if (funName.equals("mode")) {
                        setWorkMode("106", funList.get(position).getOrderSign(), "");
                    }
                }
            });
        }
    }

    /**
     * 清晰度选择弹窗
     */
    private void showDefinitionDialog() {
        // Opens only with a live stream; otherwise the tap does nothing and no notice is shown.
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
            tvSD = (TextView) contentView.findViewById(R.id.tv_sd);
            tvHD = (TextView) contentView.findViewById(R.id.tv_hd);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close_wind);
            tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            tvSD.setOnClickListener(this);
            tvHD.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            // The highlighted button and both labels follow currentDefinition: 0 is SD and 1 is HD.
            // Any other value leaves everything unchanged.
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
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
        }
    }//录音变量

    private void showPiModelDialog() {
        // Highlights the item for mode_index; tvOriginal is index 0 and tvImmerse index 1,
        // following modes. Without a live stream a failure notice is shown instead.
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);

            tvOriginal = (TextView) contentView.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) contentView.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) contentView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) contentView.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) contentView.findViewById(R.id.tv_item_vr);
            imageCloseWind = contentView.findViewById(R.id.image_close_wind);
            //添加多语言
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
                case 0:
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
        }else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }
    }

    // 未连接或未开始预览时锁定竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isStartPreview||!isSuccess){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets the battery icon and percent text. Bands are 0 to 20, 21 to 40, 41 to 60 and 61 to 80;
     * anything else, negatives included, gets the full icon, so "55" picks device_six. Needs a
     * non-empty workSign; non-numeric text throws from parseInt.
     */
    private void getElectricity(String electricity) {
        if (workSign==null||workSign.equals("")||electricity==null||electricity.equals("")){
            return;
        }
        Drawable drawable;
        int elcticityNum = Integer.parseInt(electricity);
        if (0 <= elcticityNum && elcticityNum <= 20) {
            drawable = getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < elcticityNum && elcticityNum <= 40) {
            drawable = getResources().getDrawable(R.drawable.device_four);
        } else if (40 < elcticityNum && elcticityNum <= 60) {
            drawable = getResources().getDrawable(R.drawable.device_six);
        } else if (60 < elcticityNum && elcticityNum <= 80) {
            drawable = getResources().getDrawable(R.drawable.device_eight);
        } else {
            drawable = getResources().getDrawable(R.drawable.device_ten);
        }
        tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvElectricityMax.setText(electricity + "%");
    }

    /**
     * Press-and-hold direction pad: a press highlights, vibrates 100 ms and starts repeating the
     * direction; release or cancel clears the highlight, sends a stop with the direction as tag
     * and stops the timer. Returning true consumes the events so the release reaches this view.
     */
    @OnTouch({R.id.view_top, R.id.view_top_transparent, R.id.view_right, R.id.view_right_transparent,
            R.id.view_left, R.id.view_left_transparent, R.id.view_bottom, R.id.view_bottom_transparent,R.id.image_sound,R.id.image_sound_max})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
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
                        setWorkstate("108",d_stop_orderSign, d_up_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_right_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_left_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }
                break;
            // Talk buttons hand the event on with the current isSuccess.
            case R.id.image_sound://录音按钮
            case R.id.image_sound_max:
                    showSoundAnimation(event,isSuccess);
                break;
        }
        return true;
    }
    /**
     * 录音动画
     */
    private void showSoundAnimation(MotionEvent event,boolean isSuccess) {
        // Hold to talk: a press starts the animation thread and speaking, cancel stops both at
        // once, and release stops the animation at once and speaking one second later.
        if (!isSuccess||!isStartPreview){
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // isdown is true during the one-second window after a release, so a quick re-press
                // does not start a second animation thread.
                if (!this.isdown) {
                    isAlive = true;
                    thread = new Thread(r);
                    thread.start();
                    if (mCamera != null && mCamera.isChannelConnected(0)) {
                        mCamera.startSpeaking(0);//打开对讲
                    }
                    rlRecordLogo.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                rlRecordLogo.setVisibility(View.GONE);
                isAlive = false;
                this.isdown = false;
                if (mCamera != null && mCamera.isChannelConnected(0)) {
                    mCamera.stopSpeaking(0);//关闭对讲
                }
                break;
            case MotionEvent.ACTION_UP://松开后延时关闭对讲
                this.isAlive = false;
                this.isdown = true;
                rlRecordLogo.setVisibility(View.GONE);
                iotcameraHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The delayed close is skipped if the activity was destroyed or the
                        // channel dropped; isdown is reset either way.
                        if (!ActivityUtils.isActivityDestroy(getActivity()) && mCamera != null && mCamera.isChannelConnected(0)) {
                            mCamera.stopSpeaking(0);
                        }
                        isdown = false; //关闭对讲
                    }
                }, (long) 1000);
                break;
        }
    }

    /**
     * Sends a work-mode change. An empty workMode or fan means that field is left out of the
     * request.
     */
    private void setWorkMode(String transitCmd, String workMode, String fan) {
        // Commands are refused for a null, offline or upgrading state, the last two with the error
        // dialog.
        if (workSign==null){
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }

        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
        if (!workMode.equals("")){
            value.setMode(workMode);
        }
        if (!fan.equals("")){
            value.setFan(fan);
        }
        // controlBean is refreshed from the device fields on every send; the callbacks ignore both
        // success and error.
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
    // 水箱模式
    private void setWaterMode(String transitCmd, String waterTank) {
        // Same checks and addressing as setWorkMode, with the level placed in the waterTank field.
        if (workSign==null){
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }

        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
        value.setWaterTank(waterTank);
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends start (100), pause (102), charge (104) or a direction (108), putting orderSign in the
     * field for that command. While charging only start passes; offline and upgrading robots get
     * the error dialog. workSign must not be null here, as it is compared directly.
     */
    private void setWorkstate(String transitCmd, String orderSign) {

        //充电中，禁止进行除启动任务之外的操作
        if (!transitCmd.equals("100") && (workSign.equals("bpcharging") ||
                workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);

        if (transitCmd.equals("100")) {
            value.setStart(orderSign);
        } else if (transitCmd.equals("102")) {
            value.setPause(orderSign);
        } else if (transitCmd.equals("104")) {
            value.setCharge(orderSign);
        } else if (transitCmd.equals("108")) {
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends the stop for a released direction: direction holds the stop sign and tag the released
     * direction. Charging and upgrading states are refused, with no offline check. With an empty
     * tag it is sent only if the robot has d_stop.
     */
    private void setWorkstate(String transitCmd, String direction, String tag) {
        if (workSign==null){
            return;
        }
        if (workSign.equals("bpcharging") || workSign.equals("charging")
                || workSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        if (tag.equals("")&&!isShowStopDirection){
            return;
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
    /**
     * Reuses one SelectDialog with a single confirm button: upgrade text when isUpgrading, offline
     * text otherwise; confirm dismisses it.
     */
    private void deviveError(boolean isUpgrading) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpgrading){
            //固件正在更新中，不能操作
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));//机器设备不在线
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int which) {
                if (which == SelectDialog.DIALOG_CONFIRM) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

	/**
	 * Shows or hides the unstable-network banner from RxBus events; the subscription is disposed
	 * in onDestroyView.
	 */
	@SuppressLint("CheckResult")
	private void setNetworkErrorToast() {
		mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(@NonNull Boolean isShow) throws Exception {
						if (isShow) {
							mRlNetworkError.setVisibility(View.VISIBLE);
							textNetwork
									.setText(LanguageParserTool.getInstance()
											.getStringValue(
													"COM_NetworkIsNotStable"));
						} else {
							mRlNetworkError.setVisibility(View.GONE);
						}
					}
				});
	}

	// 刷新控制类型
	private void initWorkState(String workState) {
		// Resolves workState to workSign and the state label through workList, then sets start,
		// pause, charge and control states. A null or empty code changes nothing; with no match
		// workSign keeps its previous value; with several matches the last one wins.
		if (workState != null && !workState.equals("")) {
			if (workList != null && workList.size() > 0) {
				for (int i = 0; i < workList.size(); i++) {
					if (workState.equals(workList.get(i).getOrderSign())) {
						if (workList.get(i).getOrderName() != null)
							tvState.setText(workList.get(i).getOrderName());
						if (workList.get(i).getFunSign() != null)
							workSign = workList.get(i).getFunSign();

					}
				}
			}
			// 文字与图标
			switch (workSign) {
			// Each case sets isStart and the charge buttons; working and returning states show
			// pause, the others show start. lowbattery leaves start and pause as they were, and a
			// sign with no case changes none of these.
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
			case "work":
				isStart = true;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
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
			case "bprecharge":
			case "recharge":
				isStart = true;
				tvCharge.setEnabled(false);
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
			case "bpcharging":
			case "charging":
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
				
				case "finishedcharging":
					isStart = false;
					tvCharge.setEnabled(true);
					tvChargeMax.setEnabled(true);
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
			case "fault":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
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
			case "lowbattery":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(false);

				break;
			case "upgrading":
			case "updatesuccessed":
			case "upgradeunsuccessful":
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
			}

			// Tells the handler to show or hide the GIF for offline or online; the handler acts
			// only while the stream is live.
			if (!ActivityUtils.isActivityDestroy(getActivity())) {
				Message msg = new Message();
				if (workSign.equals("") || workSign.equals("offline")) {
					msg.what = 401;
				} else {
					msg.what = 402;
				}
				iotcameraHandler.sendMessage(msg);
			}

			// Offline disables start, screenshot and full screen and hides the battery; otherwise
			// start is enabled, the _bkdj sound icons are used and, with a live stream, the camera
			// buttons are enabled.
			if (workSign.equals("offline")) {
				tvStart.setEnabled(false);
				tvElectricityMax.setVisibility(View.GONE);
				if (isPlaySound) {
					imageSoundSize.setImageResource(R.drawable.device_jygb);
				} else {
					imageSoundSize.setImageResource(R.drawable.device_jy);
				}
				imageCut.setEnabled(false);
				imageCutMax.setEnabled(false);
				imageToMax.setEnabled(false);
				tvState.setSelected(true);
			} else {
				if (isShowBattery) {
					tvElectricityMax.setVisibility(View.VISIBLE);
				}
				tvStart.setEnabled(true);
				if (isPlaySound) {
					imageSoundSize.setImageResource(R.drawable.device_jygb_bkdj);
				} else {
					imageSoundSize.setImageResource(R.drawable.device_jy_bkdj);
				}
				if (isSuccess && isStartPreview) {
					imageCut.setEnabled(true);
					imageCutMax.setEnabled(true);
					imageToMax.setEnabled(true);
				}
				tvState.setSelected(false);
			}
			tvStart.setSelected(isStart);
			// 风机
			selectFanImage(fanModule);
			// 水量
			selectWaterImage(waterModule);
			// 模式
			selectModelImage(clenModule);

			// Fault, low battery and the upgrade states show the state label in red; all others in
			// gray.
			if (workSign.equals("fault") || workSign.equals("lowbattery")||workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
				tvState.setTextColor(getResources().getColor(R.color.tv_red));
			} else {
				tvState.setTextColor(getResources().getColor(R.color.gray_word));
			}
		}
	}

	/**
	 * Opens the bottom control sheet unless the robot is offline, upgrading or charging; rows
	 * appear only for supported functions. rtWater is wired here too so a tap on it closes the
	 * slider panel.
	 */
	private void showDialog() {
		if(workSign!=null){
			if (workSign.equals("offline")) {
				deviveError(false);
			}else if (workSign.equals("upgrading") ||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
				deviveError(true);
			}else if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
				NotificationsUtil.newShow(getActivity(),LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
			}else {
				if (mBottomDialog == null) {
					mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
				}
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
				tvWater = view.findViewById(R.id.tv_water);
				tvFan = view.findViewById(R.id.tv_fan);
				tvModel = view.findViewById(R.id.tv_model);
				tvCancel = view.findViewById(R.id.tv_cancel);
				
				tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
				tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
				tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
				tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
				
				mViewWater = view.findViewById(R.id.view_water);
				mViewfan = view.findViewById(R.id.view_fan);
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
				WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				mBottomDialog.getWindow().setAttributes(params);
				mBottomDialog.setCanceledOnTouchOutside(true);
				mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
				mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
				mBottomDialog.show();
			}
		}
	}

	// ----------------------------------PISDK---------------------------------------
	@Override
	public void onCheckIC(int result) {
		// SDK check result: 0 sets mIsServiceDestroyed, stopping the relay; any other value clears
		// it and, with a live stream not closed by broadcast, starts a new TcpServer on the next
		// port.
		if (result == 0) {
			Log.i("PISDK ", "====================解密成功==================== : "
					+ result);
			mIsServiceDestroyed = true;

		} else {
			mIsServiceDestroyed = false;
			Log.i("PISDK ", "====================解密失败==================== : "
					+ result);
			if (isSuccess && isStartPreview && !mIsServiceDestroyed
					&& !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
				new Thread(new TcpServer()).start();
			}
		}
	}

	/**
	 * Writes a camera IOCtrl payload to the loopback client on a new thread, since Android rejects
	 * socket I/O on the main thread. Nothing is written until TcpServer has accepted a client.
	 */
	private void PiSDKDecrypt(final byte[] bytes) {
		Log.i("PISDK",
				bytes.length + "=========receiveIOCtrlData=========" + new String(bytes));
		if (om != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						om.write(bytes);
						om.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Packs a relay payload into a 516-byte buffer: four length bytes from
	 * Packet.intToByteArray_Little, then the data. cmd is the length and is capped at 512; a
	 * 10-byte read fills bytes 4 to 13 and leaves the rest zero.
	 */
	private byte[] parseContent(int cmd, byte[] data) {
		byte[] IOCtrlBuf = new byte[516];
		if (cmd > 512) {
			cmd = 512;
		}
		System.arraycopy(Packet.intToByteArray_Little(cmd), 0, IOCtrlBuf, 0, 4);
		System.arraycopy(data, 0, IOCtrlBuf, 4, cmd);
		return IOCtrlBuf;
	}

	// -----------------------------------键盘操作-------------------------------------

	private void teleController() {
		// Registers a key listener on the activity for remotes: D-pad presses send a direction
		// once, Back leaves full screen, an Enter or centre release toggles start and pause, and
		// any other release sends the stop for the last direction.
		if (!ActivityUtils.isActivityDestroy(getActivity()) && mActivity != null) {
			mActivity
					.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
						@Override
						public void onFragmentKeyDown(KeyEvent event) {

							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								int keyCode = event.getKeyCode();
								switch (keyCode) {
								case KeyEvent.KEYCODE_DPAD_UP:
									// A press counts only when more than 200 ms have passed since
									// the previous key event and it is not an auto-repeat.
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "up--->");
											setWorkstate("108", d_up_orderSign);
											viewTopTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 1;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_DOWN:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "down--->");
											setWorkstate("108",
													d_down_orderSign);
											viewBottomTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 2;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_LEFT:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "left--->");
											setWorkstate("108",
													d_left_orderSign);
											viewLeftTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 3;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_RIGHT:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "right--->");
											setWorkstate("108",
													d_right_orderSign);
											viewRightTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 4;
										}
									}
									break;
								case KeyEvent.KEYCODE_BACK:
									Log.i("遥控器", "KEYCODE_BACK--->");
									setCameraMini();
									break;
								}
							} else if (event.getAction() == KeyEvent.ACTION_UP) {
								// Key-ups other than Enter or centre send the stop for
								// controllerState, even for keys that never sent a direction.
								if (event.getRepeatCount() == 0) {
									if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
											|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
										if (!isStart) {
											Log.i("遥控器", "100--->");
											setWorkstate("100", startOrderSign);
										} else {
											setWorkstate("102", pauseOrderSign);
										}
									} else {
										switch (controllerState) {
										case 1:
											viewTopTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_up_orderSign);
											break;
										case 2:
											viewBottomTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_down_orderSign);
											break;
										case 3:
											viewLeftTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_left_orderSign);
											break;
										case 4:
											viewRightTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_right_orderSign);
											break;
										}
									}
								}
							}
							// Updated after every event, releases included, so a press within 200
							// ms of a release is ignored.
							mSendTime = System.currentTimeMillis();
						}
					});
		}
	}

    /**
     * Fetches fresh robot info with a 10-second timeout on the io scheduler and handles it on the
     * main thread. With isOpenMap, a robot with maps opens a map screen and closes the camera
     * screens; otherwise the options screen opens. A failed result shows nothing; an error shows a
     * timeout notice.
     */
    private void getRobotInfo(final boolean isOpenMap) {
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDialog = new LoadDialog(getActivity());
                loadDialog.show();
            }

            @Override
            public void onNext(HttpResult<RobotInfo> value) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                if (value.isResultOk() && value.getData() != null) {
                    robotInfo = value.getData();
                    if (isOpenMap) {
                        // A map flag of "0" or null opens nothing. Otherwise radar "1" selects the
                        // laser map, and funDefine index 15 decides between vslam and general, so
                        // "0000000000000001" (16 characters) opens vslam and a shorter string the
                        // general map.
                        if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                            if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                MapLaserRegionActivity.launch(getActivity(), value.getData());
                            } else {
                                boolean isVslam = false;
                                if (value.getData().getFunDefine() != null && !value.getData().getFunDefine().equals("")) {
                                    String robotFunDefine = value.getData().getFunDefine();
                                    if (robotFunDefine.length() >= 16) {
                                        String vslamFlag = robotFunDefine.substring(15, 16);
                                        if (vslamFlag.equals("1")) {
                                            isVslam = true;
                                        }
                                    }
                                }
                                if (isVslam) {
                                    MapVslamActivity.launch(getActivity(), value.getData());
                                } else {
                                    MapGeneralActivity.launch(getActivity(), value.getData());
                                }
                            }
                            DalriTroApplication.getInstance().destroyCameraActivity();
                        }
                    } else {
                        PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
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

    /**
     * Dismisses without releasing, so the same dialog can be reused for the next content.
     */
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
     * Starts repeating a direction command: the first send is immediate and later ones follow
     * every 2000 ms until stopTimer runs.
     */
    public void startInstruction(final String direction) {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // stopTimer above clears any earlier task, so the new task captures this call's
        // direction. If iotcameraHandler is null the task stays null and nothing is scheduled.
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

            // The task runs immediately and then every 2000 ms until stopTimer. schedule(null, ...)
            // throws; that exception is caught and only printed.
            timer.schedule(task, 0, 2000);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Cancels and drops both so the next press builds a new Timer, since a cancelled Timer cannot
     * schedule again.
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
     * Turns each cached function into visible controls, order signs, dialog lists and flags, in
     * list order, so a later duplicate overwrites earlier signs. Afterwards it draws the
     * separators and puts start and pause in their stopped look.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                // getFunSign must not be null, as a switch on a null String throws
                // NullPointerException.
                switch (goodFunDate.getFunSign()) {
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
                    case "d_stop":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_stop_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // Reads funDefine, which initIOTSDK sets before this runs; the slider is
                        // used only when index 14 is '1'.
                        if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                            isWatertankSlide = true;
                            lt_progess.setVisibility(View.VISIBLE);
                        }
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

                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;

                    //清扫模式
                    case "mode":
                        isShowMode = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }

                                modeList.add(bean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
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
                    // State functions change no UI here; they become workList entries for
                    // initWorkState.
                    case "recharge":
                    case "offline":
                    case "work":
                    case "standby":
                    case "finish":
                    case "bprecharge":
                    case "bpcharging":
                    case "charging":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "updatesuccessed":
                    case "upgradeunsuccessful":
                    case "online":
                    case "directcharging":
                        setWorkStateFunId(goodFunDate);
                        break;


                    case "fan":
                        isShowFan = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }

                                fanList.add(bean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;

                    //水箱
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                waterList.add(bean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    // slide_max and slide_min set the slider bounds; a sign that is not a number
                    // keeps the default and is printed.
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide_max = goodFunDate.getModel().get(0).getOrderSign();
                            if (slide_max != null) {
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
                            String slideMin = goodFunDate.getModel().get(0).getOrderSign();
                            if (slideMin != null) {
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
                            String slideClose = goodFunDate.getModel().get(0).getOrderSign();
                            if (slideClose != null) {
                                waterTankBean.setSlideClose(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                                }
                            }
                        }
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
                    case "map":
                        isShowMap = true;
                        imageMap.setVisibility(View.VISIBLE);
                        break;
                    case "radar":
                        isLaserMap = true;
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

                    case "sendrecord_fun"://声音发送
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        // Screenshot buttons are shown only below API 29, matching setMax.
                        if (Build.VERSION.SDK_INT < 29) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Separators appear only between two visible neighbours in the bar.
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
        }
        if (tvDefinitionMax.getVisibility() == View.VISIBLE && (tvCameraMax.getVisibility() == View.VISIBLE
                || tvOperationMax.getVisibility() == View.VISIBLE)) {
            viewLien.setVisibility(View.VISIBLE);
        }
        if ((tvDefinitionMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)
                && tvCameraMax.getVisibility() == View.VISIBLE) {
            viewLien1.setVisibility(View.VISIBLE);
        }
        // Starts in the stopped look; initWorkState corrects it once the state is known.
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

    /***
     * 根据功能数据生成工作状态并加入列表
     * @param goodFunDate
     */
    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        // An entry with no model keeps a null orderSign and never matches in initWorkState.
        WorkState state = new WorkState();
        state.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                state.setOrderName(goodFunDate.getModel().get(0).getOrderName());//存储工作状态名称
            }
            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                state.setOrderSign(goodFunDate.getModel().get(0).getOrderSign());//存储工作状态
            }
        }
        workList.add(state);
    }//水箱模式

    /**
     * 获取机器状态
     */
    public void getRobotState() {
        // Command 98 asks for the current settings using a fresh ControlBean with only auth code
        // and target. Non-empty fan, mode and water values are kept for the dialogs; errors are
        // ignored.
        ImRequestValue controlVlue = new ImRequestValue();
        controlVlue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        IMSocket.addSendQueue(controlVlue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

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

    public void getIMRobotState() {
        // Same query through IMSocket.checkRobotState with an ImMapBean; initIOTSDK uses it when
        // the robot is offline.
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
        // Starts display on a new thread, re-checking the activity and camera when the thread
        // runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityDestroy(getActivity()) && null != mCamera) {  //使用摄像头看视频
                    mCamera.startShow(0, 1, getActivity()); //启动摄像头
                }
            }
        }).start();
    }

    /**
     * Required by IRegisterIOTCListener; frame data is handled in receiveFrameRealData instead.
     */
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

    /**
     * Stops the camera for good: shows the GIF, clears the stream flags, sets isCloseGif and
     * releases the camera and IOTC library. No code in this class reconnects afterwards.
     */
    private class CameraCloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isCloseGif = true;
            llBg.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
            isSuccess = false;
            isStartPreview = false;

            if (mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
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
            // Type "2" marks this device faulted, "3" is a status update with battery, fan, mode
            // and water, and "5" or "6" leaves the camera screens. Broadcasts for other devices
            // are ignored.
            String type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
            if (type.equals("2")) {
                String deviceIdValue = intent.getStringExtra("deviceId");
                if (deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    // workSign is set directly; if a workList entry has state code "7",
                    // initWorkState replaces it with that entry's funSign.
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
                // A status update is applied only when it carries a work state; battery, fan, mode
                // and water change only when present.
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
            // Only type "1" for this device updates the labels; clean_time is parsed as a long and
            // formatted by DateUtils.toMinute, and a bad number is printed and skipped.
            String type = intent.getStringExtra("type");
            String deviceIdValue = intent.getStringExtra("deviceId");
            if (type != null && type.equals("1")) {
                if (deviceIdValue != null && deviceIdValue.equals(deviceId)) {
                    String clean_area = intent.getStringExtra("clean_area");
                    if (clean_area != null && !clean_area.equals("")) {
                        tvArea.setText(clean_area);
                    }
                    String clean_time = intent.getStringExtra("clean_time");
                    if (clean_time != null && !clean_time.equals("")) {
                        try {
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

    /**
     * Closes the previous server and client before a new bind; closing unblocks a pending accept
     * or read in the old thread with an IOException, which ends it. The fields are not cleared.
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

    /**
     * One relay session: bind the next port on loopback, give it to the SDK, accept one client and
     * forward each read to the camera as IOCtrl until the stream closes or the fragment stops.
     */
    private class TcpServer implements Runnable {
        @Override
        public void run() {
            // PORT is bumped before the old server closes; a bind failure on that port ends this
            // run without retrying.
            PORT++; //在tcp server连接的时候端口递增，使每次连接采用不同端口
            closeTcpServer();
            try {
                // Backlog 50; InetAddress.getByName(null) is the loopback address, so only local
                // clients can connect.
                serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName(null)); //只在本机回环地址上监听
                Log.i("PISDK", "建立服务器成功");
            } catch (IOException e) {
                Log.i("PISDK", "建立连接失败, 端口:" + PORT);
                e.printStackTrace();
                return;
            }
            // The port goes to the SDK only while the preview is live and the relay has not been
            // stopped.
            if (!isDestroy && !mIsServiceDestroyed) {
                if (isStartPreview) {
                    mPiPanoSDK.setCheckICPort(PORT, PiPanoFragment.this); //将PORT值放入sdk
                }
            }
            if (!isDestroy && !mIsServiceDestroyed) {
                if (isStartPreview) {
                    try {
                        // accept blocks until a client connects or closeTcpServer or onDestroyView
                        // closes the socket.
                        client = serverSocket.accept();
                        Log.i("PISDK", "serverSocket.accept()");

                        im = client.getInputStream();
                        om = client.getOutputStream();

                        byte[] buffer = new byte[512];
                        int length;
                        while (!isDestroy && !mIsServiceDestroyed) {
                            length = im.read(buffer); //length 是字节数
                            // 读到-1表示连接已关闭
                            if (length == -1) {
                                return;
                            }
                            // Only the bytes actually read are copied, so a 10-byte read yields a
                            // 10-byte array rather than the whole 512-byte buffer.
                            byte[] buffers = new byte[length];
                            System.arraycopy(buffer, 0, buffers, 0, length);
                            Log.i("PISDK 解密发送数据", "length = " + length + " buffers = " + new String(buffers));
                            // Each read becomes one IOCtrl with the 516-byte packed buffer; reads
                            // are at most 512 bytes, so parseContent never caps them.
                            mCamera.sendIOCtrl(0, 24649,
                                    parseContent(length, buffers)); //将收到的数据发送给摄像头
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }}
