/*
 * Shows a robot's live camera feed through the IOTC camera SDK and lets the user drive and
 * configure the robot on the same screen through IMSocket requests. onCreate reads the intent and
 * the cached function list into fields and views, opens the camera session, asks the robot for its
 * current settings and subscribes to IM and network notices. SDK callbacks arrive off the main
 * thread and are re-posted as message codes to iotcameraHandler, which shows or hides the loading
 * overlay, reconnects and re-attaches the Monitor. workSign comes from the robot's reported state
 * and gates nearly every command sender. onDestroy tears the camera down on a background thread.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MRegisterMonitiorListener;
import com.tutk.IOTC.Monitor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 摄像头监控页面
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, YRPushManager.NoticeListening, IRegisterIOTCListener, MRegisterMonitiorListener {

    /**
     * Video surface. initCamera attaches mCamera's channel 0 to it, a resolution change detaches
     * and re-attaches it, and onDestroy detaches it and sets it to null, so late callbacks must
     * check it for null.
     */
    @BindView(R.id.monitor)
    Monitor monitor;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    /**
     * Rows of the bottom operation sheet. showDialog looks them up again from a newly inflated
     * layout each time it builds the sheet, and they are null until then.
     */
    private TextView tvWater;
    private TextView tvFan;
    private TextView tvCancel;
    private TextView tvModel;

    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.image_control)
    ImageView imageControl;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    /**
     * Buttons of the resolution dialog, assigned only in showDefinitionDialog. They are null until
     * that first runs, which is why the code that re-enables them checks for null.
     */
    private TextView tvSD;
    private TextView tvHD;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.image_map)
    ImageView imageMap;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    /**
     * Used only when isWatertankSlide is set. Its progress maps to a water level through waterMin
     * and waterMax, as done by the listener in initView.
     */
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_water_left)
    TextView tv_water_left;
    @BindView(R.id.tv_water_right)
    TextView tv_water_right;
    private RecyclerView modeRecyclerView;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    /**
     * mSelectDialog is the reused single-button notice built lazily by deviveError. mCenterDialog
     * hosts both the resolution picker and the fan, water and mode pickers, and each show replaces
     * its content with a newly inflated layout.
     */
    private SelectDialog mSelectDialog;
    private Dialog mCenterDialog;
    private Dialog mBottomDialog;
    /**
     * Passed in by launch and read throughout initView, where its getRobot().getModules() is
     * dereferenced before any null check.
     */
    private RobotInfo robotInfo;
    /**
     * Routing data (target id, auth code, ip, port) that every IMSocket request here is sent with.
     * initView fills it at its end, so getIMRobotState has to run after initView.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Last known mode, water and fan values. They come first from the state query in
     * getIMRobotState and later from status notices in onReceive, and the pickers use them to
     * preselect an entry.
     */
    private String clenModule;
    private String waterModule;
    /**
     * Battery percentage kept as a decimal string. getElectricity parses it with Integer.parseInt.
     */
    private String battery;
    private String authCode;
    private String deviceId;
    /**
     * Raw state code from the robot. initWorkState matches it against the orderSign of each
     * workList entry to find the display name and the workSign.
     */
    private String workState = "0";
    /**
     * When it equals "1", cameraStartShow and setMax hide the speaker toggles.
     */
    private String isShera;
    private String deviceIp;
    private String devicePort;
    private ImageView imageWaterClose;
    private ImageView imageCloseWind;
    private Disposable mNetworkToastDisposable;
    private TextView tvWaterNormal;
    private TextView tvWaterHigh;
    private TextView tvWaterLow;
    private TextView tvCloseWind;
    private TextView tvNormal;
    private TextView tvStrong;
    /**
     * Feature flags set from the cached function list in getGoodFunList. They decide which
     * controls and which operation-sheet rows appear.
     */
    private boolean isShowFan;
    private boolean isShowWater;
    private boolean isShowMode;
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isShowMap;
    private boolean isShowDirection;
    private boolean isShowBattery;
    private boolean isSuportBattery;
    private boolean isShowSolution;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.voicLine)
    VoiceLineView voicLine;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    /**
     * true when listening to camera audio should be on. initCamera restores it from the saved
     * camera state, and cameraStartShow re-applies it every time the video starts.
     */
    private boolean nowIsAudioTrack;
    private LinearLayoutManager mLayoutManager;
    private Disposable mDisposable;
    private Gson mGson;
    private LOGClientManger logClientManger;
    private LoadDialog loadDialog;
    /**
     * Timer and task that repeat a direction command while a direction pad is held. stopTimer
     * cancels and clears both.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Command values for each control, copied from the first model entry of the matching function
     * in getGoodFunList. Each stays empty when the robot lacks that function or the function has
     * no model.
     */
    private String d_up_orderSign = "";
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";
    private String pauseOrderSign = "";
    private String startOrderSign = "";
    private String chargeOrderSign = "";
    private boolean isLaser;
    private boolean isLaserMap;
    /**
     * Set when the function list has a d_stop entry. It lets the three-argument setWorkstate send
     * a stop even when the direction tag is empty.
     */
    private boolean isShowStopDirection;
    private String fan = "0";
    private String fanModule;
    private String waterTank = "0";
    private View mViewfan;
    private View mViewWater;
    /**
     * Whether the combined start button should act as pause. initWorkState sets it per state, and
     * the tv_start and image_center click reads it.
     */
    private boolean isStart;
    private List<ClearDialogBean> beanList = new ArrayList<>();
    /**
     * nowDefinition is the resolution restored from saved state and stays -1 when nothing matched.
     * currentDefinition is the one last requested, 0 for standard and 1 for high.
     */
    private int nowDefinition = -1;
    private int currentDefinition = -1;
    /**
     * Number of failure codes handled since the last successful show. The overlay and disabled
     * buttons are applied only when it is 0, so repeated failures do not reload the GIF, and a
     * success resets it to 0.
     */
    private int count = 0;
    /**
     * Camera password used by initCamera and every reconnect. initView replaces it with the
     * decrypted value from robotInfo when one is present.
     */
    private String newPassWord = "123456";
    /**
     * true once the video channel reports success and false after any failure code. It gates
     * screenshots, sound, full screen, the resolution dialog and taps on the video.
     */
    private boolean isSuccess;
    /**
     * Set by the 4135 notice in onReceive after the camera is released. From then on, success
     * codes no longer hide the loading overlay.
     */
    private boolean isCloseGif;
    /**
     * Limits the code-5 reconnect with the initial password to one attempt per activity instance.
     */
    private boolean isPwdReconnect;
    private String selectItem;
    int mMonitorHeight;
    int mMonitorWidth;
    /**
     * Tag under which LOGClientManger collects session and channel results. onDestroy uploads
     * everything saved under it.
     */
    private String TAG = "专业测试摄像头视频问题";

    /**
     * 进入普通摄像头页面
     *
     * @param context Activity上下文
     */
    public static void launch(Context context, String deviceId, RobotInfo robotInfo, CharSequence charSequence, CharSequence timeCharSequence) {
        // The area and time extras are put as CharSequence, but initView reads them with
        // getStringExtra, and a Bundle returns null when the stored value is not a String. In that
        // case the layout's default text stays. The RobotInfo travels as a Serializable inside a
        // Bundle.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("clearArea", charSequence);
        intent.putExtra("clearTime", timeCharSequence);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Blocks a new talk press during the one second between releasing the talk button and the
     * delayed stopSpeaking call.
     */
    private boolean isdown;
    /**
     * Saved audio and resolution choice. initView loads it, and initCamera applies it only when
     * its device id equals deviceId.
     */
    private CameraStateBean cameraStateBean = new CameraStateBean();
    /**
     * Camera session. Both the 4135 notice and the background teardown in onDestroy set it to
     * null, so readers copy it to a local or null-check it first.
     */
    private IOTCamera mCamera = null;
    /**
     * true means muted. It pairs with stopListening and the device_jygb icon, while false pairs
     * with startListening. After cameraStartShow or setSound it is the inverse of nowIsAudioTrack.
     */
    private boolean isPlaySound = true;
    private String robotModel = "";
    /**
     * Function sign of the current state, such as work, charging or offline. It starts as offline
     * and is changed by initWorkState or the fault notice, and nearly every command sender checks
     * it first.
     */
    private String workSign = "offline";
    private String workStateName = "离线";
    /**
     * Snapshot of the cached function definitions taken when the activity is constructed.
     * getGoodFunList turns it into flags, command values and adapters.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();

    /**
     * One WorkState per state-type function, filled by setWorkStateFunId. initWorkState looks
     * state codes up here.
     */
    private List<WorkState> workList = new ArrayList<>();
    /**
     * true while the landscape full-screen layout is shown. setMax sets it and setCameraMini
     * clears it.
     */
    public boolean isMax = false;
    public boolean isFirstGet = true;
    /**
     * true from the moment an SD or HD choice is sent until handler code 801 or the 20-second
     * fallback re-attaches the video. While it is set, further SD and HD taps are ignored.
     */
    private boolean isChangeResolution;
    private WaterTankBean waterTankBean = new WaterTankBean();
    private String funDefine = "";
    /**
     * Starts true and is cleared only by the seek bar listener when the state is fault or offline.
     * Until then, progress changes that do not come from a drag are never sent to the robot.
     */
    private boolean isCurrentEnter = true;
    /**
     * true while the user drags the water seek bar, between onStartTrackingTouch and
     * onStopTrackingTouch.
     */
    private boolean isMoveProgess = false;
    /**
     * Slider bounds. They default to 20 and 80 and are replaced by the slide_max and slide_min
     * values, so with the defaults the seek bar maximum is 80 - 20 + 1 = 61.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private int waterPercent = 0;
    private float waterScale = 0;
    /**
     * Latest seek bar progress, kept so that onStopTrackingTouch and the label layout listener can
     * read it.
     */
    private int waterProgress = 0;
    /**
     * Switches water control from the picker dialog to the slider. It is true only when the
     * function list has watertankslide, funDefine has '1' at index 14, and no later watertank
     * entry clears it.
     */
    private boolean isWatertankSlide = false;
    /**
     * Labels from the slide_close, slide_min and slide_max functions, shown at the ends of the
     * slider. The left end prefers the close label over the min label.
     */
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_control;
    }

    /**
     * Order matters here. initView fills deviceId, newPassWord, cameraStateBean and controlBean,
     * which initCamera and getIMRobotState read, and it runs getGoodFunList before initWorkState
     * needs workList. IMSocket registration comes last, after everything onReceive touches has
     * been set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initCamera();
        getIMRobotState();
        setNetworkErrorToast();
        IMSocket.addNoticeLing(this);
        YRLog.e("进入普通摄像头页面", "进入普通摄像头页面");
    }

    /**
     * Drives the talk-button level meter. Each empty message from mRunnable sets a random volume
     * on voicLine.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A random value from 0 to 99 is put on a log scale. For example, 50 gives log10(50) *
            // 15 ≈ 25.5, cast to 25, and 99 gives about 29.9, cast to 29.
            double v = Math.log10(new Random().nextInt(100)) * 15;
            voicLine.setVolume((int) v);
            return false;
        }
    });
    /**
     * Main-thread dispatcher for everything the camera side reports. It receives session and
     * channel result codes, IOCtrl message types such as 801 and 811, and the local codes 10
     * (resolution change) and 401/402 (posted by initWorkState). Because it runs on the main
     * looper, each case can touch views directly.
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages can arrive after the activity is gone, because SDK callbacks and delayed
            // posts keep coming until onDestroy clears the queue.
            if (ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                return false;
            }
            switch (msg.what) {
                // Only a channel result reaches this case as 2, because receiveSessionInfo drops
                // session result 2. The overlay is hidden only when the robot state is known and
                // not offline, and only if no 4135 teardown happened.
                case 2:
                    cameraStartShow();
                    isSuccess = true;
                    if (imageBg != null && !isCloseGif && (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                        count = 0;
                        GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                        llBg.setVisibility(View.GONE);
                        imageCut.setEnabled(true);
                        imageCutMax.setEnabled(true);
                        imageToMax.setEnabled(true);
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    break;
                // These failure codes share one handling. On the first failure only, it shows the
                // loading GIF and disables the capture, full-screen and sound controls, then
                // counts the failure and marks the video as not playing.
                case 3:
                case 4:
                case 1:
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;
                    isSuccess = false;
                    break;
                // Same overlay as the other failures, plus closing any open dialogs. It then
                // retries only connect(deviceId); start and the stream queries are not re-sent
                // here, unlike codes 5 and 6.
                case 8:
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        setBottomDialogDismiss();
                        setCenterDialogDismiss();
                    }
                    count++;
                    isSuccess = false;
                    if (deviceId != null && mCamera != null) {
                        mCamera.connect(deviceId);
                    }
                    Log.i("pisdk", "超时 再次连接 8");
                    break;
                // Posted by the SD and HD handlers right after the stream request. It stops audio
                // and video and detaches the Monitor so the view can be re-attached once the new
                // stream settles.
                case 10:
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;
                    isSuccess = false;
                    // A failure inside is only printed, so the fallback below is still scheduled.
                    if (deviceId != null && mCamera != null && newPassWord != null && monitor != null) {
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                            monitor.deattachCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 20 秒内分辨率仍未切换完成时重新挂载画面
                    iotcameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fallback does the same re-attach as code 801, but only if 801
                            // has not already cleared isChangeResolution within the 20 seconds. It
                            // also re-enables the SD and HD buttons.
                            if (isChangeResolution && !ActivityUtils.isActivityDestroy(CameraActivity.this) && mCamera != null && monitor != null) {
                                cameraStartShow();
                                isSuccess = true;
                                if (imageBg != null && !isCloseGif && (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                                    count = 0;
                                    GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                    llBg.setVisibility(View.GONE);
                                    imageCut.setEnabled(true);
                                    imageCutMax.setEnabled(true);
                                    imageToMax.setEnabled(true);
                                    imageSound.setEnabled(true);
                                    imageSoundMax.setEnabled(true);
                                }
                                monitor.attachCamera(mCamera, 0);
                                isChangeResolution = false;
                                Log.i("PISDK", "IOT   ---  801 ---");
                                if (tvHD != null && tvSD != null) {
                                    tvSD.setEnabled(true);
                                    tvHD.setEnabled(true);
                                }
                                Log.i("IOT", "超时20秒,分辨率没返回,重连camera");
                            }
                        }
                    }, 20000);
                    break;
                // Full reconnect: stop audio, video and the channel, disconnect, connect, restart
                // channel 0 with the current password, restart the show, and re-send the
                // stream-support, device-info and audio-format queries as initCamera does.
                case 6:
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                    }
                    count++;
                    isSuccess = false;
                    if (deviceId != null && mCamera != null) {
                        try {
                            mCamera.stopSpeaking(0);
                            mCamera.stopListening(0);
                            mCamera.stopShow(0);
                            mCamera.stop(0);
                            mCamera.disconnect();
                            mCamera.connect(deviceId);
                            mCamera.start(0, "admin", newPassWord);
                            StartCameraShow();
                            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                            mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("IOT", "超时 再次连接");
                    break;
                case 5:
                    // The first code 5 resets newPassWord to its initial literal and runs the full
                    // reconnect with it. Later code 5s only update the overlay and the count,
                    // because isPwdReconnect stays set.
                    if (!isPwdReconnect) {
                        isPwdReconnect = true;
                        newPassWord = "123456";
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        count++;
                        isSuccess = false;
                        if (deviceId != null && mCamera != null) {
                            try {
                                mCamera.stopSpeaking(0);
                                mCamera.stopListening(0);
                                mCamera.stopShow(0);
                                mCamera.stop(0);
                                mCamera.disconnect();
                                mCamera.connect(deviceId);
                                mCamera.start(0, "admin", newPassWord);
                                StartCameraShow();
                                mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        count++;
                        isSuccess = false;
                    }
                    break;
                // Posted by initWorkState when the state is empty or offline. It shows the overlay
                // only if video was playing and no 4135 teardown happened.
                case 401:
                    if (imageBg != null && isSuccess && !isCloseGif) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                    }
                    break;
                // Posted by initWorkState for every other state. It hides the overlay and
                // re-enables the controls only while video is playing.
                case 402:
                    if (imageBg != null && isSuccess && !isCloseGif) {
                        GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                        llBg.setVisibility(View.GONE);
                        imageCut.setEnabled(true);
                        imageCutMax.setEnabled(true);
                        imageToMax.setEnabled(true);
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    break;
                // Arrives through receiveIOCtrlData. It re-attaches the Monitor only if a
                // resolution change is pending. In every case it clears the pending flag,
                // re-enables SD and HD, and rewrites both labels from currentDefinition.
                case 801:
                    if (mCamera != null && monitor != null && isChangeResolution) {
                        cameraStartShow();
                        isSuccess = true;
                        if (imageBg != null && !isCloseGif && (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                            count = 0;
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                        monitor.attachCamera(mCamera, 0);
                    }
                    isChangeResolution = false;
                    if (tvHD != null && tvSD != null) {
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }
                    switch (currentDefinition) {
                        case 0:
                            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            break;
                        case 1:
                            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            break;
                    }
                    Log.i("PISDK", "IOT   801");
                    break;
                // IOCtrl type 811 only restarts the show.
                case 811:
                    StartCameraShow();
                    break;
            }
            // Returning false lets Handler.handleMessage run next, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    /**
     * Restarts the video and re-applies the saved listening choice. If nowIsAudioTrack is true it
     * starts listening and sets isPlaySound false; otherwise listening stops. The speaker icons
     * follow isPlaySound. It is called on resume and on every success code.
     */
    private void cameraStartShow() {
        if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
            if (mCamera != null) {
                StartCameraShow();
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
            }
        }
        // For a shared device ("1"), the speaker toggles are hidden after every show, overriding
        // what getGoodFunList made visible.
        if (isShera != null && isShera.equals("1")) {
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }
    }

    /**
     * IOTCamera.init must come before any IOTCamera is built. onDestroy and the 4135 notice call
     * IOTCamera.uninit to undo it.
     */
    private void initCamera() {
        IOTCamera.init();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        mCamera = new IOTCamera("ExampleCam", deviceId, "admin", newPassWord);
        mCamera.registerIOTCListener(this);
        // A new session connects and starts channel 0 with the admin user and newPassWord,
        // followed by the stream-support and device-info queries. The audio-format query below is
        // sent whether or not the session was already connected.
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(deviceId);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        }
        mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
        // Saved audio and resolution choices apply only when they were saved for this deviceId.
        // Otherwise nowDefinition stays -1 and standard resolution is requested.
        if (cameraStateBean.getDeviceId().equals(deviceId)) {
            nowIsAudioTrack = cameraStateBean.isAudioTrack();
            nowDefinition = cameraStateBean.getDefinition();
        }
        // Any value but 1 selects standard: the labels say SD, currentDefinition becomes 0, and
        // the stream request goes out with byte 5. A value of 1 selects HD with byte 1.
        if (nowDefinition == -1 || nowDefinition != 1) {
            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            currentDefinition = 0;
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
        } else {
            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            currentDefinition = 1;
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
        }
        if (monitor == null || mCamera == null) {
            return;
        }
        monitor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        // Portrait sizing: the Monitor is told the screen width by 250 dp, which matches the
        // height setCameraMini gives it, and zoom is capped at 3x.
        monitor.setScreenSize(UIUtils.getScreenWidth(), UIUtils.dp2px(250));
        monitor.setMaxZoom(3.0f);
        // Registering this activity routes the Monitor's events to receiveMonitorInfo.
        monitor.attachCamera(mCamera, 0);
        monitor.registerMonitor(this);
    }

    private void initView() {
        // Reads the intent and robotInfo into fields, builds control routing and features, wires
        // the water slider and the video-tap toggles, then applies the current state. initCamera
        // relies on deviceId, newPassWord and cameraStateBean all being set here first.
        tvOperationMax.setText(LanguageParserTool.getInstance().getStringValue("COM_Operation"));
        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
        logClientManger = LOGClientManger.getInstance();
        // Area and time come from launch and replace the layout's text only when present and
        // non-empty.
        if (intent.getStringExtra("clearArea") != null && !intent.getStringExtra("clearArea").equals("")) {
            tvArea.setText(intent.getStringExtra("clearArea"));
        }
        if (intent.getStringExtra("clearTime") != null && !intent.getStringExtra("clearTime").equals("")) {
            tvStartTime.setText(intent.getStringExtra("clearTime"));
        }
        // robotInfo.getRobot().getModules() is dereferenced here before the null checks that
        // follow, so launch must pass a RobotInfo with both set.
        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
            isLaser = true;
        } else {
            isLaser = false;
        }
        authCode = robotInfo.getAuthCode();
        if (robotInfo.getRobot() != null) {
            robotModel = robotInfo.getRobot().getRobotModel();
            String name = "";
            if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                name = robotInfo.getDeviceName();
            } else if (robotInfo.getRobot().getRobotName() != null) {
                name = robotInfo.getRobot().getRobotName();
            }
            tvTitle.setText(name);
            tvTitleMax.setText(name);
            if (robotInfo.getRobot().getModules() != null) {
                waterTank = robotInfo.getRobot().getModules().getWaterTank();
                fan = robotInfo.getRobot().getModules().getFan();
            }
        }
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null && robotInfo.getRobot().getModules().getSuportBattery() != null && "1".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isSuportBattery = true;
        } else {
            isSuportBattery = false;
        }
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null && robotInfo.getRobot().getModules().getSuportRecharge() != null && "1".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            tvCharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        } else {
            tvCharge.setVisibility(View.INVISIBLE);
            tvChargeMax.setVisibility(View.INVISIBLE);
        }
        if (robotInfo.getIsShare() != null) {
            isShera = robotInfo.getIsShare();
        }
        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        workState = robotInfo.getWorkState();
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }
        // A stored camera password is decrypted with DES3edeHelper, keyed by the bytes of
        // YouRenSdkUtil.SIGNKEY. If decryption throws, newPassWord keeps its initial value.
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            try {
                String key = YouRenSdkUtil.SIGNKEY;
                DES3edeHelper desHelper = new DES3edeHelper(key.getBytes());
                newPassWord = desHelper.decrypt(robotInfo.getCameraPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            fan = robotInfo.getRobot().getModules().getFan();
        }
        waterTank = robotInfo.getRobot().getModules().getWaterTank();
        authCode = robotInfo.getAuthCode();
        // funDefine must be set before getGoodFunList below, because its watertankslide case reads
        // characters from it.
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Filled here for the requests sent by getIMRobotState and the seek bar. The other senders
        // refill it before each request.
        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        try {
            // getGoodFunList sets isWatertankSlide and the slider bounds and labels, so the slider
            // setup below has to follow it.
            getGoodFunList();
            if (isWatertankSlide) {
                // One step per level plus a zero step. With the defaults, 80 - 20 + 1 = 61:
                // progress 0 means off (sent as 255), and progress 1 to 61 covers levels 80 down
                // to 20.
                seek_bar.setMax(waterMin - waterMax + 1);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // Repositions the value label over the thumb after each layout pass.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_percent.getLayoutParams(); //取控件tv当前的布局参数
                        int perWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // The label's left margin is the progress fraction of the track width,
                        // shifted by the right padding and half the label width. Example: a 600 px
                        // bar with 30 px padding on each side has a 540 px track. Progress 30 of
                        // 61 gives 265, plus 30 minus half of a 40 px label gives 275.
                        linearParams.leftMargin = (int) ((float) waterProgress / seek_bar.getMax() * (float) (perWidth));
                        linearParams.leftMargin = linearParams.leftMargin + seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(linearParams);
                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress = progress;//这里必须用一个全局变量接收进度值，onStopTrackingTouch()才能拿得到
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        // Handles changes not made by dragging, such as setProgress from
                        // selectWaterImage. In the fault or offline state they only clear
                        // isCurrentEnter; otherwise they are sent only once isCurrentEnter is
                        // already false.
                        if (!isMoveProgess) {
                            if ("fault".equals(workSign) || "offline".equals(workSign)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            } else {
                                if (!isCurrentEnter) {
                                    // Progress is mirrored into the robot's level as waterMin -
                                    // progress + 1. With the defaults, progress 1 sends 80 and
                                    // progress 61 sends 20, and progress 0 is replaced by 255.
                                    int newWatertank = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {// 进度为 0 时发送 255
                                        newWatertank = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", newWatertank + "");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", newWatertank + "");
                                }
                            }
                        } else {
                            // During a drag only the label changes, showing progress + waterMax -
                            // 1. With the defaults, progress 1 shows 20 and progress 61 shows 80.
                            // Nothing is sent until the drag ends.
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText((progress + waterMax - 1) + "");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");
                    }

                    // A finished drag sends the level once, with the same mapping as above, unless
                    // the robot is faulted or offline. The label is updated and then hidden again.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText((waterProgress + waterMax - 1) + "");
                        }
                        tv_percent.setVisibility(View.INVISIBLE);//停止拖动时，百分比隐藏
                        if (!"fault".equals(workSign) && !"offline".equals(workSign)) {
                            int newWatertank = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                newWatertank = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", newWatertank + "");
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", newWatertank + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGson = new Gson();
        // Direction-pad highlights start fully transparent. onTouch sets their alpha to 255 while
        // a pad is held and back to 0 on release.
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        // The network-error banner background is kept at alpha 178 of 255, about 70 percent
        // opaque.
        mRlNetworkError.getBackground().setAlpha(178);
        imageSoundSizeMax.setSelected(isPlaySound);
        if (isPlaySound) {
            imageSoundSize.setImageResource(R.drawable.device_jygb);
        } else {
            imageSoundSize.setImageResource(R.drawable.device_jy);
        }
        // Capture, full-screen and sound controls start disabled. The success codes in
        // iotcameraHandler enable them once video plays.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        // Loaded under the fixed key "CA_HI3518_N", the same key that setSound and the SD/HD
        // handlers save under. initCamera later checks its device id.
        cameraStateBean = YouRenPreferences.getCameraState(CameraActivity.this, "CA_HI3518_N");
        // Taps on the video do nothing until isSuccess is set. In landscape, each tap flips the
        // control column, function bar, top bar and transparent direction pad, each one
        // independently. In portrait it flips rlShow and rlContent.
        monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isActivityDestroy(CameraActivity.this) || !isSuccess) {
                    return;
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
        });
        // Runs after getGoodFunList has filled workList. isStart is then set again from workSign
        // alone, so for recharge, which initWorkState marks as started, the lines below set it
        // back to false.
        initWorkState(workState);
        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if ("36".equals("19")) {
            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + " (м2)");
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "(мин)");
        } else {
            tvCleanTheArea.setText(LanguageParserTool.getInstance().getStringValue("CL_CleaningArea") + "/m²");
            tvTime.setText(LanguageParserTool.getInstance().getStringValue("CL_CleanDuration") + "/min");
        }
        // Finishes the page when another screen posts "true" on DELETE_MY_ROBOT. onDestroy
        // disposes the subscription.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s != null && s.equals("true")) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Queues a state query (transit command 98). Its reply fills clenModule, waterModule and
     * fanModule for the pickers' preselection. Errors are ignored, which leaves those fields null,
     * and the select methods then return early.
     */
    public void getIMRobotState() {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setTransitCmd("98");
        // The reply is typed as ImMessage<MapDetailInfo>, and only its workMode, waterTank and fan
        // fields are read.
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessageString) {
                if (imMessageString.getValue().getWorkMode() != null) {
                    clenModule = imMessageString.getValue().getWorkMode();
                }
                if (imMessageString.getValue().getWaterTank() != null) {
                    waterModule = imMessageString.getValue().getWaterTank();
                }
                if (imMessageString.getValue().getFan() != null) {
                    fanModule = imMessageString.getValue().getFan();
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
            }
        });
    }

    @OnClick({R.id.image_cut, R.id.image_cut_max, R.id.image_sound_size, R.id.image_sound_size_max, R.id.iv_red_back, R.id.image_to_max, R.id.image_to_min, R.id.image_content_delete, R.id.tv_operation_max, R.id.tv_definition, R.id.tv_charge, R.id.tv_charge_max, R.id.tv_start, R.id.tv_pause, R.id.image_center_transparent, R.id.image_control, 2131296866, R.id.image_delet, 2131296887, R.id.image_to_min, R.id.image_to_max, R.id.tv_definition_max, R.id.image_center, R.id.iv_red_back_max, R.id.image_more, R.id.image_center_transparent_start, R.id.image_map, 2131296653})
    public void onclick(View view) {
        // Butter Knife routes the listed ids here, and only the cases below act. Robot commands go
        // out through setWorkstate with the order signs collected by getGoodFunList.
        switch (view.getId()) {
            case R.id.image_cut:
            case R.id.image_cut_max://截屏
                if (mCamera != null) {
                    // A screenshot is saved only when the channel is connected, the snapshot is
                    // non-null, video is playing and the robot is online. Snapshot is called
                    // twice, once for the check and once for the bitmap that gets saved.
                    if (mCamera.isChannelConnected(0) && mCamera.Snapshot(0) != null) {
                        if (isSuccess && !workSign.equals("offline"))
                            UIUtils.saveImageToGallery(this, mCamera.Snapshot(0));
                        else {
                            NotificationsUtil.newShow(this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                        }
                    }
                }
                break;
            case R.id.tv_definition:
            case R.id.tv_definition_max://清晰度
                showDefinitionDialog();
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                //静音
                setSound();
                break;
            case R.id.image_to_max:
                // Full screen needs playing video, no 4135 teardown and an online robot. The
                // switch is skipped while the bottom direction panel is open.
                if (!isSuccess || isCloseGif || workSign.equals("offline")) {
                    NotificationsUtil.newShow(this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                    return;
                }
                if (rlControlBottom.getVisibility() == View.GONE) {
                    setMax();
                }
                break;
            case R.id.image_to_min:
                setCameraMini();
                break;
            case R.id.iv_red_back://小屏返回按钮(竖屏)
                // Relaunches the main screen first when the saved flag says it was destroyed, then
                // closes this page through the application.
                if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                    MainActivity.launch(CameraActivity.this);
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.iv_red_back_max://放大情况下的返回按钮，其实是返回到小屏模式
                setCameraMini();
                break;
            case R.id.tv_pause:
                //停止
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.tv_start:
            case R.id.image_center:
                // The start button doubles as pause: isStart chooses between the start and pause
                // commands.
                if (isStart == false) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.tv_charge:
            case R.id.tv_charge_max:
                // setWorkstate turns this into a notice instead while the robot is charging.
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_control:
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.tv_operation_max:
                showDialog();
                break;
            // Fetches fresh robot info and opens the map screen that fits it; see getRobotInfo.
            case R.id.image_map://地图
                getRobotInfo();
                break;
            case R.id.image_more:
                PlatFormOptionActivity.launch(CameraActivity.this, robotInfo, workState);
                break;
            case R.id.image_center_transparent:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.image_center_transparent_start:
                //开始
                setWorkstate("100", startOrderSign);
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles views created in code: the operation-sheet rows, the SD, HD and close buttons of
     * mCenterDialog, and the water slider panel. Each sheet row closes the sheet before opening
     * its picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_water://水箱
                setBottomDialogDismiss();
                // Slider robots show the inline rtWater panel instead of the water picker. With
                // neither a slider nor a water adapter, the tap only closes the sheet.
                if (isWatertankSlide) {
                    rtWater.setVisibility(View.VISIBLE);
                } else if (waterAdapter != null) {
                    showFunDialog(waterAdapter, waterList, "water");
                }
                break;
            case R.id.tv_fan://风力
                setBottomDialogDismiss();
                showFunDialog(fanAdapter, fanList, "fan");
                break;
            case R.id.tv_model://模式
                setBottomDialogDismiss();
                showFunDialog(modeAdapter, modeList, "mode");
                break;
            case R.id.tv_cancel://取消
                setBottomDialogDismiss();
                break;
            //---------------------------------清晰度选择框-----------------//
            case R.id.tv_sd:
                // Only one resolution change runs at a time. Both buttons are disabled, the choice
                // is saved and the stream request sent, then code 10 detaches the video until code
                // 801 or the 20-second fallback arrives.
                if (!isChangeResolution) {
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    currentDefinition = 0;
                    tvDefinition.setText(getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(getStringValue("CL_CMA_SD"));
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                    YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, currentDefinition);
                    Log.i("PISDK", "IOT   标清  800");
                    // The flag is set before code 10 is posted, so the 20-second fallback
                    // scheduled there sees a pending change.
                    isChangeResolution = true;
                    Message msg = new Message();
                    msg.what = 10;
                    iotcameraHandler.sendMessage(msg);
                }
                // The dialog closes even when the tap was ignored because a change was already
                // pending.
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    currentDefinition = 1;
                    tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                    YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, currentDefinition);
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    Message msg = new Message();
                    msg.what = 10;
                    iotcameraHandler.sendMessage(msg);
                }
                setCenterDialogDismiss();
                break;
            case R.id.image_close_wind:
                setCenterDialogDismiss();
                break;
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.image_water_close:
                setCenterDialogDismiss();
                break;
            case R.id.rt_water:
                rtWater.setVisibility(View.GONE);
                break;
            case R.id.ll_definition:
                showDefinitionDialog();
                break;
        }
    }

    /**
     * 音频开关
     */
    private void setSound() {
        // Toggles phone-side listening to camera audio. When offline it does nothing. Before video
        // plays it shows the connection-failed notice instead. The new choice is saved together
        // with currentDefinition.
        if (workSign != null && !workSign.equals("offline")) {
            if (isSuccess) {
                isPlaySound = !isPlaySound;
                // After the flip, isPlaySound true means mute, so listening stops. If the channel
                // is not connected, neither branch runs, yet the icon and the saved state still
                // change.
                if (mCamera != null && mCamera.isChannelConnected(0) && isPlaySound) {
                    mCamera.stopListening(0);
                    nowIsAudioTrack = false;
                } else if (mCamera != null && mCamera.isChannelConnected(0) && !isPlaySound) {
                    mCamera.startListening(0);
                    nowIsAudioTrack = true;
                }
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
                // Saved under the same key that initView loads from, so the next visit restores
                // the listening choice.
                YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, currentDefinition);
            } else {
                NotificationsUtil.newShow(this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
            }

        }
    }

    /**
     * 切换竖屏
     */
    public void setCameraMini() {
        // Returns to portrait. The camera area wraps its content, the Monitor gets the 250 dp
        // height initCamera used, the portrait panels come back and the landscape-only controls
        // hide. It is called by back in landscape, by the minimize buttons and by the 103 notice.
        isMax = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        rlCamera.setLayoutParams(linearParams);
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
        linearParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams1.height = UIUtils.dp2px(250);
        monitor.setLayoutParams(linearParams1);
        monitor.setScreenSize(UIUtils.getScreenWidth(), UIUtils.dp2px(250));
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
        // Refreshes the battery label from the last reported value.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    /**
     * 切换全屏
     */
    private void setMax() {
        // Landscape layout: the camera area and the Monitor fill their parent, and the portrait
        // panels hide.
        isMax = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   //横屏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(linearParams);


        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
        linearParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        monitor.setLayoutParams(linearParams1);

        // The Monitor is told the screen width plus 70 dp, by the screen height.
        monitor.setScreenSize(UIUtils.getScreenWidth() + PixTool.dip2px(this, 70), UIUtils.getScreenHeight());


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
        // The screenshot button is offered only below API 29, matching getGoodFunList's screenshot
        // case.
        if (Build.VERSION.SDK_INT < 29) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // A shared device ("1") keeps the speaker toggle hidden in landscape as well.
        if (isShera != null && isShera.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }


    /**
     * Restarts the video and listening after onStop stopped the show.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("PISDK", "IOT onResume");
        cameraStartShow();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the show stops here; disconnecting is left to onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCamera != null) {
            mCamera.stopShow(0);
        }
    }

    /**
     * startShow runs on a new thread for each call.
     */
    private void StartCameraShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local copy keeps the null check and the call on the same object, because
                // onDestroy's teardown thread and the 4135 notice set mCamera to null.
                IOTCamera camera = mCamera;
                if (!ActivityUtils.isActivityDestroy(CameraActivity.this) && camera != null) {
                    camera.startShow(0, 0, CameraActivity.this);

                }
            }
        }).start();
    }

    /**
     * Runs on the SDK callback thread. Result codes are forwarded to iotcameraHandler except 2, so
     * only a channel result of 2 starts the show. Each result is also logged under TAG.
     */
    @Override
    public void receiveSessionInfo(final Camera camera, int resultCode) {
        if (resultCode != 2) {
            Message msg = new Message();
            msg.what = resultCode;
            iotcameraHandler.sendMessage(msg);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        logClientManger.saveByTag(TAG, "==PISDK===IOT  receiveSessionInfo: " + resultCode);

    }

    /**
     * Every channel result, including 2, goes to iotcameraHandler and is logged under TAG.
     */
    @Override
    public void receiveChannelInfo(final Camera camera, int avChannel, int resultCode) {
        Message msg = new Message();
        msg.what = resultCode;
        iotcameraHandler.sendMessage(msg);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        logClientManger.saveByTag(TAG, "==PISDK===IOT  receiveChannelInfo: " + resultCode);
    }

    /**
     * Starts at 1 and is incremented before each check, so monitor events 1 through 8 step through
     * the pan sequence in receiveMonitorInfo.
     */
    private int monitorEventCount = 1;

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {


    }

    @Override
    public void receiveFrameRealData(Camera camera, int avChannelId, byte[] data, int length, int buf, int frameCount) {
    }

    /**
     * IOCtrl replies use their message type as the handler's what code, sharing the code space
     * with session and channel results. The payload is attached under "data".
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        Bundle b = new Bundle();
        b.putByteArray("data", data);
        msg.setData(b);
        iotcameraHandler.sendMessage(msg);
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData1, int recvData2) {

    }

    /**
     * The first eight monitor events drive a fixed pan: left, stop, right, stop, down, stop, up,
     * stop. The ninth and later events are only logged.
     */
    @Override
    public void receiveMonitorInfo(int event_type, int arg1, int arg2) {
        Log.i("IOT", "get from monior event_type[" + event_type + "] arg1[" + arg1 + "] arg2[" + arg2 + "]");
        monitorEventCount++;
        if (monitorEventCount == 2) {
            monitor.TurnToLeftOn();
        } else if (monitorEventCount == 3) {
            monitor.PtzStop();
        } else if (monitorEventCount == 4) {
            monitor.TurnToRightOn();
        } else if (monitorEventCount == 5) {
            monitor.PtzStop();
        } else if (monitorEventCount == 6) {
            monitor.TurnToDownOn();
        } else if (monitorEventCount == 7) {
            monitor.PtzStop();
        } else if (monitorEventCount == 8) {
            monitor.TurnToUpOn();
        } else if (monitorEventCount == 9) {
            monitor.PtzStop();
        }
    }

    /**
     * Camera teardown runs on a background thread and ends with IOTCamera.uninit, while the
     * Monitor is detached right away on the main thread. After that, subscriptions, dialogs, the
     * IM listener, queued handler work and the direction timer are released.
     */
    @Override
    public void onDestroy() {
        // Cleared first, so a pending 20-second fallback finds nothing to do even if it runs
        // before the queue is cleared below.
        isChangeResolution = false;
        if (mCamera != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mCamera.unregisterIOTCListener(CameraActivity.this);
                    mCamera.stopSpeaking(0);
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    mCamera.disconnect();
                    IOTCamera.uninit();
                    mCamera = null;
                }
            }).start();

        }
        // Setting monitor to null lets the handler's null checks skip any message that still
        // arrives.
        if (monitor != null) {
            monitor.deattachCamera();
            monitor.unregisterMonitor(this);
            monitor = null;
        }
        super.onDestroy();
        logClientManger.asyncUploadByTag(TAG);
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) {
                mCenterDialog.dismiss();
            }
            mCenterDialog.cancel();
            mCenterDialog = null;
        }
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        IMSocket.removeNoticeLing(this);
        // Drops pending level-meter updates, together with the delayed resolution fallback and any
        // queued camera codes.
        handler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        stopTimer();
    }

    /**
     * --------------------------中间公用的dialog-----------
     */
    private void showFunDialog(final FunDialogAdapter fundialogadapter, final List<ClearDialogBean> funList, final String funName) {
        // Offline or upgrading robots get the error notice instead. Otherwise a three-column grid
        // of the given options is shown in mCenterDialog and the current value is preselected. A
        // pick sends fan (110), water (145) or mode (106).
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(this, R.style.BottomDialog);
            }
            // A fresh layout is inflated on each call, so imageCloseWind and modeRecyclerView
            // point at the latest dialog.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
            imageCloseWind = view.findViewById(R.id.image_close);
            modeRecyclerView = view.findViewById(R.id.ry_clear);
            modeRecyclerView.setAdapter(fundialogadapter);
            mLayoutManager = new GridLayoutManager(this, 3);
            modeRecyclerView.setLayoutManager(mLayoutManager);
            imageCloseWind.setOnClickListener(this);
            mCenterDialog.setContentView(view);
            mCenterDialog.show();
            // Preselection runs after show because the select methods update the adapter only
            // while the dialog is showing.
            if (funName.equals("fan")) {//风速
                selectFanImage(fanModule);
            } else if (funName.equals("water")) {//水量
                selectWaterImage(waterModule);
            } else if (funName.equals("mode")) {
                selectModelImage(clenModule);
            }
            fundialogadapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    mCenterDialog.dismiss();
                    if (funName.equals("fan")) {
                        // setWorkMode leaves out the field passed as "", so a fan pick sends only
                        // the fan and a mode pick sends only the mode.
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

    private void selectModelImage(String mode) {
        // A null value means the mode is not known yet, so nothing is marked.
        if (mode == null) {
            return;
        }
        if (modeAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            modeAdapter.setDate(mode);
        }
    }

    private void selectWaterImage(String waterTankNum) {
        // Slider robots map the reported level back to progress, the inverse of the send mapping.
        // With the defaults, 80 gives progress 1 and label 20, 20 gives progress 61 and label 80,
        // and 255 resets to 0. Other robots only mark the value in the picker if it is showing.
        // Integer.parseInt needs a decimal string.
        if (waterTankNum == null) {
            return;
        }
        if (isWatertankSlide) {
            if (tv_percent != null && !TextUtils.isEmpty(waterTankNum)) {
                int intlevel = Integer.parseInt(waterTankNum);
                if (intlevel == 255) {
                    tv_percent.setText("");
                    seek_bar.setProgress(0);
                } else {
                    YRLog.e("水箱设置上报的水位waterTankNum=", intlevel + "");
                    waterProgress = waterMin - intlevel + 1;
                    YRLog.e("水箱waterProgress=", waterProgress + "");

                    int percent = waterProgress + waterMax - 1;
                    YRLog.e("水箱tv_percent要显示的数值=", percent + "");
                    tv_percent.setText(percent + "");
                    tv_percent.setVisibility(View.INVISIBLE);
                    if (seek_bar != null) {
                        // A level above waterMin + 1 would give negative progress, which is not
                        // applied: level 82 gives -1 with the defaults.
                        if (waterProgress >= 0) {
                            seek_bar.setProgress(waterProgress);
                        }
                    }
                }
            }
        } else {
            if (waterAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
                waterAdapter.setDate(waterTankNum);
            }
        }
    }

    private void selectFanImage(String fan) {
        // Marks the fan value in the picker only when the fan adapter exists and the dialog is
        // showing.
        if (fan == null) {
            return;
        }
        if (fanAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            fanAdapter.setDate(fan);
        }
    }

    private void showDefinitionDialog() {
        // Offered only while video plays and the robot is online. It rebuilds the dialog content
        // on each call, marks the current choice and rewrites both resolution labels from
        // currentDefinition.
        if (!isSuccess || workSign.equals("offline")) {
            return;
        }
        if (mCenterDialog == null) {
            mCenterDialog = new Dialog(this, R.style.BottomDialog);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_camera_definition, null);
        tvSD = view.findViewById(R.id.tv_sd);
        tvHD = view.findViewById(R.id.tv_hd);
        tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
        imageCloseWind = view.findViewById(R.id.image_close_wind);
        tvSD.setOnClickListener(this);
        tvHD.setOnClickListener(this);
        imageCloseWind.setOnClickListener(this);
        switch (currentDefinition) {
            case 0:
                tvSD.setSelected(true);
                tvHD.setSelected(false);
                tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                break;
            case 1:
                tvSD.setSelected(false);
                tvHD.setSelected(true);
                tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                break;
        }
        mCenterDialog.setContentView(view);
        mCenterDialog.show();
    }

    /**
     * 摄像头响应事件
     *
     * @param view
     * @param event
     * @return
     */
    @OnTouch({R.id.image_sound, R.id.view_left, R.id.view_top, R.id.image_sound_max, R.id.view_right,
            R.id.view_bottom, R.id.view_left_transparent, R.id.view_top_transparent, R.id.view_right_transparent,
            R.id.view_bottom_transparent})
    public boolean onTouch(View view, MotionEvent event) {
        // Talk buttons forward the touch to showSoundAnimation. Each direction pad, in either
        // layout, sends its command on press and keeps repeating it through startInstruction.
        // Release or cancel sends the stop command tagged with that direction and cancels the
        // timer. Returning true consumes every event, so the whole gesture stays here.
        switch (view.getId()) {
            case R.id.image_sound:
            case R.id.image_sound_max:
                showSoundAnimation(event, isSuccess);
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    // On press: vibrate for 100 ms, light both the portrait and landscape pad,
                    // then start repeating the direction command.
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // On release or cancel: dim both pads, send the stop tagged with this
                    // direction's sign, and end the repeats.
                    case MotionEvent.ACTION_UP:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_left_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://向上
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_up_orderSign);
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
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_right_orderSign);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://向右
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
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
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_down_orderSign);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://向下
                        viewBottomTransparent.getBackground().setAlpha(0);
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * 按住对讲
     *
     * @param motionEvent
     */
    private void showSoundAnimation(MotionEvent motionEvent, boolean isSuccess) {
        // Push-to-talk. A press starts the meter thread and speaking. A release stops the meter at
        // once but calls stopSpeaking one second later. A cancel stops both at once. Nothing
        // happens before video plays or while offline.
        if (!isSuccess || workSign.equals("offline")) {
            return;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("IOT", "ACTION_DOWN");
                // A press within a second of the previous release is ignored, because isdown stays
                // true until the delayed stop runs.
                if (!isdown) {
                    isAlive = true;
                    mThread = new Thread(mRunnable);
                    mThread.start();
                    if (mCamera != null && mCamera.isChannelConnected(0)) {
                        mCamera.startSpeaking(0);
                    }
                    rlRecordLogo.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕
                Log.i("IOT", "ACTION_UP");
                isAlive = false;
                isdown = true;
                rlRecordLogo.setVisibility(View.GONE);
                // new Handler() binds to the calling thread's looper, here the main one. This post
                // is on neither handler nor iotcameraHandler, so onDestroy's queue clearing does
                // not reach it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCamera != null && mCamera.isChannelConnected(0)) {
                            mCamera.stopSpeaking(0);
                        }
                        isdown = false;
                    }
                }, 1000);
                break;
            case MotionEvent.ACTION_CANCEL: {
                Log.i("IOT", "ACTION_CANCEL");
                rlRecordLogo.setVisibility(View.GONE);
                isAlive = false;
                isdown = false;
                if (mCamera != null && mCamera.isChannelConnected(0)) {
                    mCamera.stopSpeaking(0);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * volatile because the meter thread reads it while the touch handling on the main thread
     * clears it.
     */
    private volatile boolean isAlive; // 标示 录音线程的状态
    private Thread mThread;
    // 更新 UI 的线程
    private Runnable mRunnable = new Runnable() {
        // Posts a meter update every 100 ms until isAlive is cleared. Each press starts a new
        // thread with this runnable.
        @Override
        public void run() {
            while (isAlive) {
                // 发送一个hander 让它去更新UI
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void setWorkMode(String transitCmd, String workMode, String fan) {
        // Sends a mode or fan setting. An empty workMode or fan argument leaves that field out of
        // the request. Offline and upgrade states show the error notice instead, and replies are
        // ignored.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            ImRequestValue requestValue = new ImRequestValue();
            requestValue.setTransitCmd(transitCmd);
            if (!workMode.equals("")) {
                requestValue.setMode(workMode);
            }
            if (!fan.equals("")) {
                requestValue.setFan(fan);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessageString) {
                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {
                }
            });
        }
    }

    private void setWaterMode(String transitCmd, String waterTank) {
        // Same gating as setWorkMode. The water value is set in every request, even when empty.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            ImRequestValue requestValue = new ImRequestValue();
            requestValue.setTransitCmd(transitCmd);
            requestValue.setWaterTank(waterTank);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessageString) {
                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {
                }
            });
        }
    }

    private void setWorkstate(String transitCmd, String orderSign) {
        // Charging states block every command except start (100) with a notice, and offline and
        // upgrade states get the error notice. Otherwise the order sign goes into the field
        // matching the command: start for 100, pause for 102, charge for 104, direction for 108.
        if (!transitCmd.equals("100") && (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
        } else if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            ImRequestValue requestValue = new ImRequestValue();
            requestValue.setTransitCmd(transitCmd);
            if (transitCmd.equals("100")) {
                requestValue.setStart(orderSign);
            } else if (transitCmd.equals("102")) {
                requestValue.setPause(orderSign);
            } else if (transitCmd.equals("104")) {
                requestValue.setCharge(orderSign);
            } else if (transitCmd.equals("108")) {
                requestValue.setDirection(orderSign);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            // ip and port are overwritten only when known, so values from an earlier fill are
            // kept.
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessageString) {
                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {
                }
            });


        }
    }

    private void setWorkstate(String transitCmd, String direction, String tag) {
        // Sends the stop-direction command (108) with the released direction as the tag. Unlike
        // the two-argument overload it has no offline branch. Charging and upgrade states still
        // show their notices.
        if (workSign != null) {
            if (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                // Example: on release, a robot without d_stop sends nothing if that direction's
                // sign is empty, while a robot with d_stop sends the stop whenever it is not
                // charging or upgrading.
                if (isShowStopDirection || !tag.equals("")) {
                    ImRequestValue requestValue = new ImRequestValue();
                    requestValue.setTransitCmd(transitCmd);
                    requestValue.setDirection(direction);
                    requestValue.setTag(tag);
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
                    IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> imMessageString) {

                        }

                        @Override
                        public void onError(YRErrorCode yrErrorCode) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 当前设备处于离线或者升级中建议后的返回
     *
     * @param isUpgrading true 代表升级中
     */
    private void deviveError(boolean isUpgrading) {
        // One SelectDialog is created lazily and reused. Each call shows it again with the offline
        // or upgrade message and a single confirm button that closes it.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        if (isUpgrading) {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                if (button == SelectDialog.DIALOG_CONFIRM) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

    private void getElectricity(String battery) {
        // Does nothing until a state and a battery value are known. The value must be a decimal
        // integer string, because Integer.parseInt is not guarded here.
        if (workSign == null || workSign.equals("") || battery == null || battery.equals("")) {
            return;
        }
        int batterys = Integer.parseInt(battery);
        Drawable img_off;
        // Five icons in bands of 20 with the upper bound included: 20 uses the lowest icon and 21
        // the next. Anything above 80, or below 0, uses the top icon.
        if (0 <= batterys && batterys <= 20) {
            img_off = getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < batterys && batterys <= 40) {
            img_off = getResources().getDrawable(R.drawable.device_four);
        } else if (40 < batterys && batterys <= 60) {
            img_off = getResources().getDrawable(R.drawable.device_six);
        } else if (60 < batterys && batterys <= 80) {
            img_off = getResources().getDrawable(R.drawable.device_eight);
        } else {
            img_off = getResources().getDrawable(R.drawable.device_ten);
        }
        tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
        tvElectricityMax.setText(battery + "%");
    }

    private void initWorkState(String workStates) {
        // Maps a raw state code to workSign through workList, sets start/pause visibility, charge
        // enabling and the direction button for that state, posts 401 or 402 to the video handler,
        // and refreshes the pickers. An unknown code keeps the previous workSign.
        if (workStates == null || workStates.equals("")) {
            return;
        }
        // The loop does not break, so when two entries share an order sign the last one decides
        // the name and the workSign.
        if (workList != null && workList.size() > 0) {
            for (int i = 0; i < workList.size(); i++) {
                if (workStates.equals(workList.get(i).getOrderSign())) {
                    if (workList.get(i).getOrderName() != null) {
                        tvState.setText(workList.get(i).getOrderName());
                    }
                    if (workList.get(i).getFunSign() != null) {
                        workSign = workList.get(i).getFunSign();
                    }
                }
            }
        }
        // States without a case here, such as directcharging, leave the controls as they were.
        switch (workSign) {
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
            case "work":
                isStart = true;
                tvPause.setEnabled(true);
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
            case "standby":
                isStart = false;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageToMax.setEnabled(true);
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
            case "fault":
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
            // lowbattery changes enabling only; the start and pause buttons keep their previous
            // visibility.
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
            // online does not change isStart.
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
        // Hands the overlay decision for the new state to the video handler, which runs it after
        // the current work on the main queue.
        if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
            Message msg = new Message();
            if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                msg.what = 402;
            } else {
                msg.what = 401;
            }
            iotcameraHandler.sendMessage(msg);
        }
        // Online-type states re-enable capture and full screen only if video is already playing,
        // and switch the speaker icon to its _bkdj variant. Offline disables those controls and
        // restores the plain icons.
        if (!workSign.equals("offline")) {
            if (isShowBattery) {
                tvElectricityMax.setVisibility(View.VISIBLE);
            }
            tvStart.setEnabled(true);
            if (isSuccess) {
                imageCut.setEnabled(true);
                imageCutMax.setEnabled(true);
                imageToMax.setEnabled(true);
            }
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb_bkdj);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy_bkdj);
            }
            tvState.setSelected(false);
        } else {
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
        }
        tvStart.setSelected(isStart);
        // Re-marks the current selections in any picker that is showing.
        selectFanImage(fanModule);
        selectWaterImage(waterModule);
        selectModelImage(clenModule);
        // Fault, low-battery and upgrade states show the state text in red.
        if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            tvState.setTextColor(getResources().getColor(R.color.tv_red));
        } else {
            tvState.setTextColor(getResources().getColor(R.color.gray_word));
        }
    }

    /**
     * Entry point for IMSocket notices. Connection notices (cmd -2) drive the reconnect banner,
     * cmd 4135 releases the camera, and messages addressed to this deviceId carry robot status by
     * noteCmd. It returns false in every case.
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessageString) {
        // seq -2, -3 and -4 show the reconnecting banner, but only for a logged-in user; -1 hides
        // it.
        if (imMessageString != null && "-2".equals(imMessageString.getCmd())) {
            switch (imMessageString.getSeq()) {
                case "-2":
                case "-3":
                case "-4":
                    if (YouRenPreferences.getIsLoginJava(CameraActivity.this)) {
                        mRlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getStringValue("COM_ReConnectingToServer"));
                    }
                    break;
                case "-1":
                    mRlNetworkError.setVisibility(View.GONE);
                    break;
            }
        }
        // Releases the camera for the rest of this page: the overlay comes on, isSuccess is
        // cleared, and isCloseGif is set so later success codes leave the overlay up.
        if (imMessageString != null && imMessageString.getCmd().equals("4135")) {
            isCloseGif = true;
            llBg.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
            isSuccess = false;
            // Skipped when the camera is already released. IOTCamera.uninit here undoes the init
            // from initCamera.
            if (mCamera != null && !ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                mCamera.stopListening(0);
                mCamera.stopSpeaking(0);
                mCamera.stopShow(0);
                mCamera.disconnect();
                mCamera.unregisterIOTCListener(this);
                IOTCamera.uninit();
                mCamera = null;
            }
        }
        if (imMessageString != null && imMessageString.getControl() != null) {
            if (imMessageString.getControl().getTargetId() != null && imMessageString.getControl().getTargetId().equals(deviceId)) {
                // The value string is parsed as JSON into IMValue.
                IMValue value = mGson.fromJson(imMessageString.getValue(), new TypeToken<IMValue>() {
                }.getType());
                // noteCmd 102 is a status report. Each non-empty field replaces the stored value
                // and refreshes its display.
                if (value.getNoteCmd() != null && value.getNoteCmd().equals("102")) {
                    if (value.getBattery() != null && !value.getBattery().equals("")) {
                        battery = value.getBattery();
                        getElectricity(battery);
                    }
                    if (value.getFan() != null && !value.getFan().equals("")) {
                        this.fanModule = value.getFan();
                        if (!ActivityUtils.isActivityDestroy(CameraActivity.this) && tvNormal != null) {
                            // The reported fan value becomes a display index: "0" to 1, "1" to 2,
                            // "2" to 0 and "3" to 3. Indices 0 and 1 both highlight the normal
                            // button, 2 the off button and 3 the strong button; other values clear
                            // the marks. This block runs only once tvNormal exists.
                            int intlevel = -1;
                            switch (fanModule) {
                                case "0":
                                    intlevel = 1;
                                    break;
                                case "1":
                                    intlevel = 2;
                                    break;
                                case "2":
                                    intlevel = 0;
                                    break;
                                case "3":
                                    intlevel = 3;
                                    break;
                            }
                            switch (intlevel) {
                                case 0:
                                case 1:
                                    tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvNormal.setTextColor(getResources().getColor(R.color.app_theme_color));
                                    tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvStrong.setSelected(false);
                                    tvNormal.setSelected(true);
                                    tvCloseWind.setSelected(false);
                                    break;
                                case 2:
                                    tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvCloseWind.setTextColor(getResources().getColor(R.color.app_theme_color));
                                    tvStrong.setSelected(false);
                                    tvNormal.setSelected(false);
                                    tvCloseWind.setSelected(true);
                                    break;
                                case 3:
                                    tvStrong.setTextColor(getResources().getColor(R.color.app_theme_color));
                                    tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvStrong.setSelected(true);
                                    tvNormal.setSelected(false);
                                    tvCloseWind.setSelected(false);
                                    break;
                                default:
                                    tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                                    tvStrong.setSelected(false);
                                    tvNormal.setSelected(false);
                                    tvCloseWind.setSelected(false);
                                    break;
                            }
                        }
                    }
                    if (value.getWorkMode() != null && !value.getWorkMode().equals("")) {//模式
                        clenModule = value.getWorkMode();
                        if ("36".equals("11")) {
                            if (robotModel != null && robotModel.equals("DUORO XCT")) {
                                if (clenModule.equals("3")) {
                                    clenModule = "1";
                                }
                            }
                        }
                        selectModelImage(clenModule);
                    }
                    if (value.getWaterTank() != null && !value.getWaterTank().equals("")) {
                        this.waterModule = value.getWaterTank();
                        if (!ActivityUtils.isActivityDestroy(CameraActivity.this) && tvWaterHigh != null) {
                            // Reported water values "20", "40" and "60" mark high, normal and low
                            // in that order; any other value clears all three. This block runs
                            // only once tvWaterHigh exists.
                            int intlevel = -1;
                            switch (waterModule) {
                                case "20":
                                    intlevel = 0;
                                    break;
                                case "40":
                                    intlevel = 1;
                                    break;
                                case "60":
                                    intlevel = 2;
                                    break;
                            }
                            switch (intlevel) {
                                case 0:
                                    tvWaterHigh.setSelected(true);
                                    tvWaterNormal.setSelected(false);
                                    tvWaterLow.setSelected(false);
                                    break;
                                case 1:
                                    tvWaterHigh.setSelected(false);
                                    tvWaterNormal.setSelected(true);
                                    tvWaterLow.setSelected(false);
                                    break;
                                case 2:
                                    tvWaterHigh.setSelected(false);
                                    tvWaterNormal.setSelected(false);
                                    tvWaterLow.setSelected(true);
                                    break;
                                default:
                                    tvWaterHigh.setSelected(false);
                                    tvWaterNormal.setSelected(false);
                                    tvWaterLow.setSelected(false);
                                    break;
                            }
                        }
                    }
                    // A new state code goes through initWorkState, which also posts the overlay
                    // update.
                    if (value.getWorkState() != null && !value.getWorkState().equals("")) {
                        workState = value.getWorkState();
                        initWorkState(workState);
                    }
                } else if (value.getNoteCmd() != null && value.getNoteCmd().equals("100")) {//故障
                    // noteCmd 100 forces the fault state. The code "7" is passed along, and
                    // workSign stays fault unless workList maps "7" to another sign.
                    workState = "7";
                    workSign = "fault";
                    initWorkState(workState);
                } else if (value.getNoteCmd() != null && value.getNoteCmd().equals("101")) {//面积、时间上报
                    // noteCmd 101 updates the cleaned area and duration. The duration is parsed as
                    // a long and formatted by DateUtils.toMinute.
                    if (value.getClearArea() != null && !value.getClearArea().equals("")) {
                        tvArea.setText(value.getClearArea());
                    }
                    if (value.getClearTime() != null && !value.getClearTime().equals("")) {
                        long time = Long.parseLong(value.getClearTime());
                        if (tvStartTime != null) {
                            tvStartTime.setText(DateUtils.toMinute(time));
                        }
                    }
                } else if (value.getNoteCmd() != null && value.getNoteCmd().equals("103")) {
                    // noteCmd 103 closes the page. In landscape it returns to portrait first, and
                    // it relaunches the main screen if that was destroyed.
                    if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setCameraMini();
                            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                                MainActivity.launch(CameraActivity.this);
                            }
                            DalriTroApplication.getInstance().destroyCameraActivity();
                        } else {
                            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                                MainActivity.launch(CameraActivity.this);
                            }
                            DalriTroApplication.getInstance().destroyCameraActivity();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置网络是否异常
     */
    private void setNetworkErrorToast() {
        // Shows the unstable-network banner while the flag from toFlowableHeadOverTime is true and
        // hides it otherwise. onDestroy disposes the subscription.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean headOverTime) throws Exception {
                if (headOverTime) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showDialog() {
        // Builds the bottom operation sheet, with the same offline and upgrade notices as the
        // senders plus the start prompt while charging. Only rows whose function flags are set are
        // shown, and the sheet spans the width at the bottom of the screen.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
            NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
        } else {
            if (mBottomDialog == null) {
                mBottomDialog = new Dialog(CameraActivity.this, R.style.BottomDialog);
            }
            View view = LayoutInflater.from(CameraActivity.this).inflate(R.layout.dialog_operation, null);
            tvWater = view.findViewById(R.id.tv_water);
            tvFan = view.findViewById(R.id.tv_fan);
            tvModel = view.findViewById(R.id.tv_model);
            tvCancel = view.findViewById(R.id.tv_cancel);
            mViewWater = view.findViewById(R.id.view_water);
            mViewfan = view.findViewById(R.id.view_fan);

            tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
            tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
            tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
            // rtWater gets its click listener here, so tapping the slider panel closes it only
            // after the sheet has been opened at least once.
            rtWater.setOnClickListener(CameraActivity.this);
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
            // The window attributes are set after setContentView: full width, and height wrapping
            // the rows.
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

    /**
     * 获取机器人信息并跳转到对应的地图页面
     */
    private void getRobotInfo() {
        // Fetches robot info with a 10-second timeout on the io scheduler and handles the result
        // on the main thread. A load dialog covers the request from subscribe until completion or
        // error.
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A new LoadDialog is created for each request, replacing any earlier
                        // reference.
                        loadDialog = new LoadDialog(CameraActivity.this);
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> robotInfoHttpResult) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        //判断机型，如果没有地图功能，就不跳转
                        if (robotInfoHttpResult.isResultOk() && robotInfoHttpResult.getData() != null
                                && robotInfoHttpResult.getData().getRobot().getModules().getMap() != null && !robotInfoHttpResult.getData().getRobot().getModules().getMap().equals("0")) {
                            // Robots with a map function open a map screen and this page finishes.
                            // Radar "1" opens the laser map; otherwise a funDefine with '1' at
                            // index 15 opens the visual map, and anything else opens the general
                            // map. Result code 1002 instead clears the current robot, closes
                            // non-main screens and restarts the launch activity with CLEAR_TOP.
                            boolean isVslam = false;
                            if (robotInfoHttpResult.getData().getRobot().getModules().getRadar() != null && robotInfoHttpResult.getData().getRobot().getModules().getRadar().equals("1")) {
                                MapLaserRegionActivity.launch(CameraActivity.this, robotInfoHttpResult.getData());
                            } else {
                                if (robotInfoHttpResult.getData().getFunDefine() != null && !robotInfoHttpResult.getData().getFunDefine().equals("")) {
                                    String fundefine = robotInfoHttpResult.getData().getFunDefine();
                                    // Index 15 needs at least 16 characters; shorter strings fall
                                    // through to the general map.
                                    if (fundefine.length() >= 16) {
                                        if (fundefine.substring(15, 16).equals("1")) {//视觉slam
                                            isVslam = true;
                                        }
                                    }
                                }
                                if (isVslam) {
                                    MapVslamActivity.launch(CameraActivity.this, robotInfoHttpResult.getData());
                                } else {
                                    MapGeneralActivity.launch(CameraActivity.this, robotInfoHttpResult.getData());
                                }
                            }
                            finish();
                        } else if (robotInfoHttpResult.getCode().equals("1002")) {
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                            DalriTroApplication.getInstance().destroyNoMainActivity();
                            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                    // Any failure, including the timeout, only hides the loader and shows a
                    // timeout notice.
                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(CameraActivity.this, getStringValue("COM_NetworkTimedOut"));
                    }

                    // The load dialog is released here on completion, whereas onError only
                    // dismisses it.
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
     * Dismisses without releasing, so mCenterDialog can be reused by the next picker.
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
     * In landscape, back only returns to portrait. In portrait it leaves through
     * destroyCameraActivity, relaunching the main screen first when it was destroyed, and returns
     * true so no other back handling runs for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setCameraMini();
                return false;
            }
            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                MainActivity.launch(CameraActivity.this);
            }
            DalriTroApplication.getInstance().destroyCameraActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 定时功能定时发送摄像头方向指令
     */
    public void startInstruction(final String direction) {
        // stopTimer sets both fields to null first, so a fresh Timer and TimerTask are built on
        // every call; a cancelled Timer cannot schedule again. The first send happens at once,
        // then every 2000 ms until release.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {

                @Override
                public void run() {
                    // Timer threads cannot touch views, so each tick posts the send to the main
                    // looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkstate("108", direction);
                        }
                    });
                }
            };
        }
        try {
            // Scheduling on a cancelled timer or reusing a task throws IllegalStateException,
            // which is caught here.
            timer.schedule(task, 0, 2000); // 每 2000ms 发送一次
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止定时任务
     */
    private void stopTimer() {
        // Does nothing when no timer is set. It is called on every pad press and release and in
        // onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void getGoodFunList() {
        // Walks the cached function list once. Each funSign shows its control, stores its command
        // value or adds picker options, and state-type signs become workList entries. Entries
        // whose model list is empty or missing keep the defaults.
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                switch (goodFunDate.getFunSign()) {
                    case "pause":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            pauseOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        // The pause flag is set even without a model entry, leaving pauseOrderSign
                        // empty.
                        isShowPause = true;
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
                    case "charge":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            chargeOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        // A charge function shows the charge buttons even if initView hid them for
                        // lack of recharge support.
                        tvCharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "map":
                        isShowMap = true;
                        imageMap.setVisibility(View.VISIBLE);
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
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
                    case "d_stop":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_stop_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    case "watertank":
                        // A watertank entry resets isWatertankSlide, so a watertankslide entry
                        // takes effect only if it comes after any watertank entry.
                        isShowWater = true;
                        isWatertankSlide = false;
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
                        waterAdapter = new FunDialogAdapter(this, waterList);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // Slider mode needs both this function and '1' at index 14 of funDefine,
                        // which initView sets before calling here.
                        if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                            isWatertankSlide = true;
                        }
                        break;
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    // A non-numeric slide_max keeps waterMax at its default;
                                    // slide_min below works the same way for waterMin.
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
                        fanAdapter = new FunDialogAdapter(this, fanList);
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
                        modeAdapter = new FunDialogAdapter(CameraActivity.this, modeList);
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
                        // Screenshot controls are offered only below API 29, matching the check in
                        // setMax.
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
                        isShowSolution = true;
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        rlShow.setVisibility(View.VISIBLE);
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        break;
                    // State-type functions are collected for initWorkState's lookup.
                    case "bprecharge":
                    case "recharge":
                    case "offline":
                    case "work":
                    case "standby":
                    case "finish":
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
                }
            }
        }
        // The operation button shows when at least one of mode, fan or water is offered. The
        // divider shows only when both the operation button and the resolution button are visible.
        if (isShowMode || isShowFan || isShowWater) {
            tvOperationMax.setVisibility(View.VISIBLE);
        }
        if (tvOperationMax.getVisibility() == View.VISIBLE && tvDefinitionMax.getVisibility() == View.VISIBLE) {
            viewLien.setVisibility(View.VISIBLE);
        }
        // Baseline controls before any state is known, the same as initWorkState's standby case.
        // initView applies the real state right after.
        isStart = false;
        tvCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageToMax.setEnabled(true);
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

    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        // Records the funSign together with the first model's name and order sign. initWorkState
        // matches the robot's state code against that order sign.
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
        // Entries are appended, so if two share an order sign, the later one wins in
        // initWorkState's loop.
        workList.add(workState);
    }
}
