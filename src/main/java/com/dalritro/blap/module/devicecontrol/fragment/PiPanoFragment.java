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

/**
 * description: 派平台fragment
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    /**
     * Public, static and non-final, so any code can change the port for all instances; it is read
     * wherever the fragment opens its socket.
     */
    public static int PORT = 20325;

    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    private MyControlActivity mActivity;

    private LoadDialog loadDialog;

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
    Unbinder unbinder;
    /**
     * Starts at 0, the first entry of modes.
     */
    public int mode_index = 0;
    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;
    private UpdateBroadCast updateBroadCast;
    /**
     * Holds the time the last command was sent; 0 means none has been sent yet.
     */
    private long mSendTime = 0L; // 发送命令时间

    private Dialog mBottomDialog;
    private Dialog mCenterDialog;
    private SelectDialog mSelectDialog;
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
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private LinearLayoutManager mLayoutManager;
    private RobotInfo robotInfo;

    private String deviceId;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    /**
     * Boxed Boolean initialised to false, so unboxing it in a condition does not throw unless null
     * is assigned later.
     */
    private Boolean isStartPreview = false;
    private boolean isPreviewReady;

    private boolean isShowControl;
    private boolean isShowDirection = false;
    private boolean isShowStopDirection = false;
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isShowMap;
    private boolean isShowMode = false;
    private boolean isLaserMap;
    private boolean isShowFan = false;
    private boolean isShowWater = false;
    private boolean isShowBattery;

    private boolean isStart;

    private String battery;

    private boolean isSuccess;
    private boolean isChangeResolution;
    private boolean isAlive;
    private String selectItem;
    private boolean isdown;
    private boolean isPwdReconnect;
    private String isShare;

    private boolean isCloseGif;
    private TimerTask task;

    private boolean isPlaySound = true;


    /**
     * Order matters: lookups by index into this array, such as mode_index, select the projection
     * mode, so entries must not be reordered or removed.
     */
    private static String[] modes = new String[]{
            "EPM_HALFSPHEREUP",
            "EPM_RAW",
            "EPM_RAWPOLARPLANE",
            "EPM_CYLINDERPOLAR",
            "EPM_HALFSPHEREUPVR"
    };

    private String newCameraUid;
    private boolean nowIsAudioTrack;
    private long changeResolutionTime;

    private RecyclerView mRecyclerView;
    private RecyclerView modeRecyclerView;

    private Shotter shotter;
    private boolean mIsServiceDestroyed;
    private Disposable mNetworkToastDisposable;
    private CleanBroadCast cleanBroadCast;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private ImMessage.ControlBean controlBean;
    private Timer timer;
    private boolean isDestroy;
    private Socket client;
    private ServerSocket serverSocket = null;
    private InputStream im = null;
    private OutputStream om = null;
    /**
     * Blank finals: every constructor must assign both before it completes, or the class does not
     * compile.
     */
    private final int PI_SOFT_VR_ENCRYPT_RESP;
    /**
     * Paired with the response code above; both are fixed per instance once constructed.
     */
    private final int PI_SOFT_VR_ENCRYPT_REQ;
    private int count;
    private int stringDefinition;
    private int controllerState;
    private int nowDefinition;
    private String workState;
    private String workSign;
    private String workStateName;
    private String fan;
    private String waterTank;
    private String robotModel;
    private String clenModule;
    private String fanModule;
    private String waterModule;
    private String newPassWord;
    private List<GoodFunDate> goodFunDateLists;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;
    private List<WorkState> workList;
    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private CameraStateBean getCameraStateBean;
    private WaterTankBean waterTankBean;
    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;
    private float waterScale;
    private int waterPercent;
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private int waterProgress;
    private String funDefine;
    private Handler iotcameraHandler;
    private Handler viewGonHanler;
    private Handler handler;
    private Runnable r;


    // Updates the cleaned area and cleaning time for this device
    private class CleanBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is shared by every device, so each broadcast is filtered twice: only
            // type "1" for the device this fragment shows updates the views.
            String type = intent.getStringExtra("type");
            String deviceId = intent.getStringExtra("deviceId");
            // Checked before deviceId on purpose: an intent with a missing or different type ends
            // here, so a deviceId-less broadcast of another type never reaches the equals call
            // below.
            if (type != null && type.equals("1")) {
                // deviceId is read from the intent and is the receiver of equals, so a type "1"
                // broadcast without a "deviceId" extra throws here; the fragment's own deviceId
                // field may be null without harm.
                if (deviceId.equals(PiPanoFragment.this.deviceId)) {
                    String areas = intent.getStringExtra("clean_area");
                    // Null and empty values leave the last shown area in place, so a partial
                    // broadcast carrying only the time does not blank the area.
                    if (areas != null && !areas.equals("")) {
                        // The area string is shown as received, with no unit or formatting added
                        // here.
                        tvArea.setText(areas);
                    }
                    String cleanTime = intent.getStringExtra("clean_time");
                    // As with the area, a missing or empty time keeps the previous text rather
                    // than resetting it.
                    if (cleanTime != null && !cleanTime.equals("")) {
                        try {
                            // clean_time arrives as a decimal string of a long; anything
                            // unparsable such as "12.5" or "abc" is caught below and leaves the
                            // old time shown.
                            long longTime = Long.parseLong(cleanTime);
                            // The raw value is handed to DateUtils.toMinute for display, so its
                            // unit is whatever that helper expects.
                            tvStartTime.setText(DateUtils.toMinute(longTime));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
