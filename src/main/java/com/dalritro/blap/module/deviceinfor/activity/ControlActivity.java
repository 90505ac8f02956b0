/*
 * Runs a remote-control screen for one robot. It builds the robot's command signs and state table
 * from the cached function list, shows arrow pads and a center button, and sends commands through
 * the IMSocket send queue. It also keeps its state current from pushed messages. initView must
 * call initFunction before onWorkStateChanged, because the state mapping searches workStateList,
 * which initFunction fills. Every send goes through a setWorkState overload, which first checks
 * workStateSign. Touch, click, timer, dialog and push handlers all share workStateSign, isStop,
 * controlBean and the timer pair.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives its own arrow touches and IMSocket pushes. It registers as a push listener in initView
 * and unregisters in onDestroy.
 */
public class ControlActivity extends BaseActivity implements View.OnTouchListener, YRPushManager.NoticeListening {

    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView mImagBack;
    /**
     * The Timer runs its task on a background thread, so each tick posts through this main-looper
     * handler to send and to show any dialog or toast on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()); //获取主线程的Handler
    //本定时器的方法体
    private TimerTask task;
    /**
     * The timer and its task exist only while an arrow is held. startInstruction creates them and
     * stopTimer cancels both and sets them back to null.
     */
    private Timer timer;
    private RobotInfo robotInfo;
    /**
     * Holds the raw order sign the robot reports, from robotInfo and then from pushes. It is
     * matched against WorkState.orderSign to find workStateSign.
     */
    private String workState = "0";
    /**
     * Either 0 or 1. setWorkState("102") reads it to choose between sending pauseOrderSign (0) and
     * stopOrderSign (1), so it must be set just before that call.
     */
    private int isStop = 0;
    private SelectDialog mSelectDialog;
    //指令下发
    private String deviceId, authCode, deviceIp;
    /**
     * deviceId, authCode, deviceIp and devicePort are copied into controlBean before every send.
     */
    private String devicePort;

    /**
     * mGson parses the pushed IMValue and gson parses its extParam JSON.
     */
    private Gson mGson = new Gson();
    private Gson gson;
    private Dialog mPauseDialog;
    private TextView tv_clean_end;
    private TextView tv_clean_pause;
    private TextView tv_cancel_clean;
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Each direction sign holds the order sign of the last model under the matching d_* entry. It
     * stays "" when the robot has no such entry.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    /**
     * Filled in initFunction from the start, stop, pause and charge entries, skipping models whose
     * order sign is null.
     */
    private String funStart = "";
    private String funStop = "";
    private String funPause = "";
    private String funCharge = "";
    /**
     * A log-only string made by joining every funSign with a trailing "||", for example
     * "d_up||start||".
     */
    private String funSigns = "";
    /**
     * Holds one WorkState per state-type entry, in cache order, so onWorkStateChanged can turn a
     * raw order sign into a state name.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Starts as "standby", which none of the setWorkState checks block, so commands can be sent
     * before any state has been matched.
     */
    private String workStateSign = "standby";
    private boolean isShowPause = true;
    private boolean isShowStart = true;
    /**
     * setWorkState(String) puts these signs into its requests. They start empty.
     */
    private String startOrderSign = "";
    private String stopOrderSign = "";
    private String pauseOrderSign = "";
    /**
     * Created on the first send and reused after that; its device fields are rewritten before each
     * send.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Both are "0"/"1" strings taken from the intent. Pushes update them only with non-empty
     * extParam values. openRegion decides whether pausing skips the dialog.
     */
    private String openRegion = "0";
    private String hadWork = "0";
    private Disposable mIotDisposable;

    /**
     * Passes the robot and two flags under the same keys that initView reads.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void launch(Context context, RobotInfo robotInfo, String openRegion, String hadWork) {

        Intent intent = new Intent(context, ControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        intent.putExtra("openRegion", openRegion);
        intent.putExtra("hadWork", hadWork);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_controul;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getStringValue("CL_OPN_RemoteController"));
        gson = new Gson();
        // The arrow backgrounds start fully transparent. onTouch raises one to 255 while it is
        // pressed and sets it back to 0 on release.
        viewTop.getBackground().setAlpha(0);//背景透明度 0~255透明度值
        viewBottom.getBackground().setAlpha(0);//背景透明度 0~255透明度值
        viewLeft.getBackground().setAlpha(0);//背景透明度 0~255透明度值
        viewRight.getBackground().setAlpha(0);//背景透明度 0~255透明度值
        //初始化功能按钮
        initFunction();

        Intent intent = getIntent();
        // launch always puts robotInfo. Without it the getters below would throw a
        // NullPointerException.
        robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
        openRegion = intent.getStringExtra("openRegion");
        hadWork = intent.getStringExtra("hadWork");
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        devicePort = robotInfo.getDevicePort();
        deviceIp = robotInfo.getDeviceIp();
        workState = robotInfo.getWorkState();
        // Maps the starting state so the center button shows working or idle before any push
        // arrives.
        onWorkStateChanged(workState);
        // Registers for pushes that reach onReceive. onDestroy removes the registration.
        IMSocket.addNoticeLing(this);
        mIotDisposable = RxBus.get().toFlowable(BoLoUtils.CAMERA_IOT_DATA).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        });
    }

    /**
     * Reads the cached function list once and sorts each entry by funSign. Direction entries keep
     * the last model's order sign, even a null one, and show their arrow. For example, d_up with
     * models [A, B] gives directionUp = B's sign and shows viewTop. Action entries keep the last
     * non-null sign. State entries become WorkState rows. Entries with a null funSign are skipped.
     */
    public void initFunction() {

        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        // With a null cached list, every sign stays "", no arrow is made visible here and
        // workStateList stays empty.
        if (goodFunDateList != null) {
            for (GoodFunDate funDate : goodFunDateList) {
                if (funDate.getFunSign() != null) {
                    funSigns = funSigns + funDate.getFunSign() + "||";
                    if (funDate.getFunSign().equals("d_up")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            directionUp = model.getOrderSign();
                        }
                        viewTop.setVisibility(View.VISIBLE);
                    } else if (funDate.getFunSign().equals("d_down")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            directionDown = model.getOrderSign();
                        }
                        viewBottom.setVisibility(View.VISIBLE);
                    } else if (funDate.getFunSign().equals("d_left")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            directionLeft = model.getOrderSign();
                        }
                        viewLeft.setVisibility(View.VISIBLE);
                    } else if (funDate.getFunSign().equals("d_right")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            directionRight = model.getOrderSign();
                        }
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (funDate.getFunSign().equals("d_stop")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            directionStop = model.getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("start")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            if (model.getOrderSign() != null) {
                                funStart = model.getOrderSign();
                            }
                        }
                        if (modelList != null && modelList.size() > 0) {
                            startOrderSign = modelList.get(0).getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("stop")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            if (model.getOrderSign() != null) {
                                funStop = model.getOrderSign();
                            }
                        }
                        if (modelList != null && modelList.size() > 0) {
                            stopOrderSign = modelList.get(0).getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("pause")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            if (model.getOrderSign() != null) {
                                funPause = model.getOrderSign();
                            }
                        }
                        if (modelList != null && modelList.size() > 0) {
                            pauseOrderSign = modelList.get(0).getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("charge")) {
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        for (GoodFunDate.Model model : modelList) {
                            if (model.getOrderSign() != null) {
                                funCharge = model.getOrderSign();
                            }
                        }
                    }
                    //初始化功能是否存在的数据
                    else if (funDate.getFunSign().equals("offline")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("work")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("standby")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("finish")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("recharge")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("charging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("fault")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("upgrading")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("updatesuccessed")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("online")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("directcharging")) {
                        initWorkStateDate(funDate);
                    } else if (funDate.getFunSign().equals("start")) {
                        isShowStart = true;
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        if (modelList != null && modelList.size() > 0) {
                            startOrderSign = modelList.get(0).getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("pause")) {
                        isShowPause = true;
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        if (modelList != null && modelList.size() > 0) {
                            pauseOrderSign = modelList.get(0).getOrderSign();
                        }
                    } else if (funDate.getFunSign().equals("stop")) {
                        isShowPause = true;
                        List<GoodFunDate.Model> modelList = funDate.getModel();
                        if (modelList != null && modelList.size() > 0) {
                            stopOrderSign = modelList.get(0).getOrderSign();
                        }
                    }
                }
            }
        }
        YRLog.e("指令标识名称funSigns=", "" + funSigns);
        YRLog.e("指令标识名称isShowStart=", "" + isShowStart);

        // An unselected center button means the robot is not working and a tap sends "100". A
        // selected one means the tap leads to "102".
        if (isShowStart || isShowPause) {
            imageCenter.setVisibility(View.VISIBLE);
            if (isShowStart) {
                imageCenter.setSelected(false);
            } else {
                imageCenter.setSelected(true);
            }
        }

    }

    /**
     * 设置中间按钮的选中状态，true 工作中，false 未工作
     *
     * @param isSelect
     */
    public void setSelectedButton(boolean isSelect) {
        YRLog.e("指令标识名称isShowStart=", "" + isShowStart);
        YRLog.e("指令标识名称isSelect=", "" + isSelect);
        // Only this case gives unselected. For example, isShowStart true with isSelect true
        // selects the button, and isShowStart true with isSelect false clears it.
        if (isShowStart && !isSelect) {//isShowStart为true且isSelect为false时显示开始状态
            imageCenter.setSelected(false);
        } else {
            imageCenter.setSelected(true);
        }
    }

    /**
     * Builds one WorkState from an entry. When there are several models, the last non-null
     * orderSign and the last non-null orderName are taken separately, so they can come from
     * different models. A null model list gives a row with only the name and sign. A repeated
     * entry adds a second row.
     */
    public void initWorkStateDate(GoodFunDate funDate) {
        WorkState workState = new WorkState();
        workState.setFunName(funDate.getFunName());
        workState.setFunSign(funDate.getFunSign());
        List<GoodFunDate.Model> modelList = funDate.getModel();
        if (modelList != null) {
            for (GoodFunDate.Model model : modelList) {
                if (model.getOrderSign() != null) {

                    workState.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null) {

                    workState.setOrderName(model.getOrderName());
                }
            }
        }
        workStateList.add(workState);
    }

    /**
     * Scans every WorkState, and each row whose orderSign equals the raw state reapplies, so the
     * last match sets workStateSign. For example, raw "5" matching a row with funSign "work" sets
     * workStateSign "work" and selects the button. When nothing matches, workStateSign and the
     * button stay as they were.
     */
    private void onWorkStateChanged(String workState) {
        for (WorkState state : workStateList) {
            if (state.getOrderSign() != null) {
                if (state.getOrderSign().equals(workState)) {
                    workStateSign = state.getFunSign();
                    YRLog.e("状态变化workStateSign444=", workStateSign);
                    YRLog.e("状态变化workState.getOrderName444=", state.getOrderName());
                    if (state != null && !state.equals("")) {

                        // Only work, recharge and bprecharge select the button. The other listed
                        // names clear it. A name with no case here, such as directcharging,
                        // changes workStateSign but leaves the button alone.
                        switch (workStateSign) {
                            case "offline":
                                setSelectedButton(false);
                                break;
                            case "work":
                                setSelectedButton(true);
                                break;
                            case "standby":
                                setSelectedButton(false);
                                break;
                            case "finish":
                                setSelectedButton(false);
                                break;
                            case "recharge":
                            case "bprecharge":
                                setSelectedButton(true);
                                break;
                            case "charging":
                            case "bpcharging":
                                setSelectedButton(false);
                                break;
                            case "finishedcharging":
                                setSelectedButton(false);
                                break;
                            case "fault":
                                setSelectedButton(false);
                                break;
                            case "lowbattery":
                                setSelectedButton(false);
                                break;
                            case "upgrading":
                            case "updatesuccessed":
                            case "upgradeunsuccessful":
                                setSelectedButton(false);
                                break;
                            case "online":
                                setSelectedButton(false);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a movement command and is called on every timer tick while an arrow is held. The
     * checks run in this order: a charging state shows a toast, offline shows the offline dialog,
     * an upgrade state shows the upgrade dialog, and anything else is queued. Its callback does
     * nothing, so the screen ignores both success and error.
     */
    private void setWorkState(String transitCmd, String direction) {
        // directcharging is blocked here, but the single-argument overload does not block it.
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")
                || workStateSign.equals("bpcharging") || workStateSign.equals("directcharging")) {
            NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
        } else {
            if (workStateSign.equals("offline")) {
                deviveError(false, "2");
            } else {
                //固件升级状态不能操作
                if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed")
                        || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(true, "2");

                } else {
                    ImRequestValue imRequestValue = new ImRequestValue();
                    imRequestValue.setTransitCmd(transitCmd);
                    imRequestValue.setDirection(direction);

                    // The device fields are written again on every call, so the shared bean always
                    // carries the current robot's address and code.
                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    controlBean.setDeviceIp(deviceIp);
                    controlBean.setDevicePort(devicePort);
                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);

                    IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> data) {
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Works like the two-argument overload but also sets a tag. onTouch calls it on release with
     * directionStop as the direction and the released arrow's sign as the tag.
     */
    private void setWorkState(String transitCmd, String direction, String tag) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")
                || workStateSign.equals("bpcharging") || workStateSign.equals("directcharging")) {
            NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
        } else {
            if (workStateSign.equals("offline")) {
                deviveError(false, "2");
            } else {
                //固件升级状态不能操作
                if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed")
                        || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(true, "2");
                } else {
                    ImRequestValue imRequestValue = new ImRequestValue();
                    imRequestValue.setTransitCmd(transitCmd);
                    imRequestValue.setDirection(direction);
                    imRequestValue.setTag(tag);
                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    controlBean.setDeviceIp(deviceIp);
                    controlBean.setDevicePort(devicePort);
                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);
                    IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> data) {


                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the center-button commands. Only "100" skips the charging check, so it can still be
     * sent while charging. The offline and upgrade checks apply to every command.
     */
    private void setWorkState(String str) {
        if (!str.equals("100")) {
            if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")
                    || workStateSign.equals("bpcharging")) {
                NotificationsUtil.newShow(this, getStringValue("CL_PleaseStartTheRobot"));
                return;
            }
        }

        if (workStateSign.equals("offline")) {
            deviveError(false, "2");
        } else {
            //固件升级状态不能操作
            if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed")
                    || workStateSign.equals("upgradeunsuccessful")) {
                deviveError(true, "2");
            } else {
                ImRequestValue imRequestValue = new ImRequestValue();
                imRequestValue.setTransitCmd(str);
                // For example, "102" with isStop 1 sends isStop "1" together with stopOrderSign.
                // With isStop 0 it sends pauseOrderSign. Any other command carries startOrderSign.
                if (str.equals("102")) {
                    imRequestValue.setIsStop(isStop + "");
                    if (isStop == 0) {
                        imRequestValue.setPause(pauseOrderSign);
                    } else {
                        imRequestValue.setStop(stopOrderSign);
                    }
                } else {
                    imRequestValue.setStart(startOrderSign);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> data) {
                        // Flips the button from its current look instead of from the robot's
                        // reported state. A later push through onWorkStateChanged can overwrite
                        // it.
                        if (imageCenter.isSelected()) {
                            setSelectedButton(false);
                        } else {
                            setSelectedButton(true);
                        }
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        // On error the button stays as it was and only a toast is shown.
                        NotificationsUtil.newShow(ControlActivity.this, getStringValue("COM_OperateFailed"));
                    }
                });

            }
        }
    }

    /**
     * Shows the shared SelectDialog with a message chosen by type. Type "1" is two-button;
     * choosing position 1 sets isStop to 1 and sends "102". Type "2" is single-button and only
     * dismisses, with text picked by isFirmwareUpgrade. The dialog is shown before its text is
     * set.
     */
    private void deviveError(final boolean isFirmwareUpgrade, final String type) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }

        mSelectDialog.show();
        if (type.equals("1")) {
            mSelectDialog.setinistView(getStringValue("CL_MAP_RobotHasAnUnfinishedCleaningTask"));
            mSelectDialog.setSinleButton(false);
        } else if (type.equals("2")) {
            if (isFirmwareUpgrade) {
                mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
            } else {
                mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
            }

            mSelectDialog.setSinleButton(true);
        }
        // The listener is replaced on every call, so the type it checks is always the one from the
        // latest call.
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case SelectDialog.DIALOG_DISMISS:
                        mSelectDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        if (type.equals("1")) {
                            isStop = 1;
                            setWorkState("102");
                        }
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds a bottom sheet with end, pause and cancel choices. The Dialog object is reused, but
     * its content view is inflated again on each call.
     */
    private void showPauseDialog() {
        if (mPauseDialog == null) {
            mPauseDialog = new Dialog(this, R.style.BottomDialog);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_map_pause, null);
        tv_clean_end = (TextView) contentView.findViewById(R.id.tv_clean_end);
        tv_clean_pause = (TextView) contentView.findViewById(R.id.tv_clean_pause);
        tv_cancel_clean = (TextView) contentView.findViewById(R.id.tv_cancel_clean);
        tv_clean_end.setText(getStringValue("CL_MAP_StopCleaning"));
        tv_clean_pause.setText(getStringValue("CL_MAP_SuspendCleaning"));
        tv_cancel_clean.setText(getStringValue("COM_Cancel"));
        mPauseDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Stretches the sheet to the full screen width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        mPauseDialog.setCanceledOnTouchOutside(true);
        mPauseDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPauseDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        tv_clean_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending sets isStop to 1 before sending "102" so that stopOrderSign is sent.
                // Pausing sets 0 so that pauseOrderSign is sent.
                isStop = 1;
                setWorkState("102");
                mPauseDialog.dismiss();
            }
        });
        tv_clean_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStop = 0;
                setWorkState("102");
                mPauseDialog.dismiss();
            }
        });
        tv_cancel_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseDialog.dismiss();
            }
        });
        mPauseDialog.show();
    }

    /**
     * The center button sends "100" when unselected. When selected, a robot whose radar module is
     * "1" pauses at once if openRegion is "1" and otherwise opens the end/pause sheet. Other
     * robots always pause with isStop 0.
     */
    @OnClick({R.id.back_img, R.id.image_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.image_center:


                if (!imageCenter.isSelected()) {
                    setWorkState("100");
                } else {
                    // getRadar is checked for null, but getRobot() and getModules() must not be
                    // null.
                    if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                        if (openRegion.equals("1")) {
                            isStop = 0;
                            setWorkState("102");
                        } else {
                            showPauseDialog();
                        }
                    } else {
                        isStop = 0;
                        setWorkState("102");
                    }

                }
                break;
        }
    }

    /**
     * Each arrow gives a vibration, highlights itself and starts repeating its direction on press.
     * On release it removes the highlight, sends directionStop tagged with its own sign and stops
     * the timer. MOVE events do nothing. Returning true consumes ACTION_DOWN, which Android needs
     * before it will send the later ACTION_UP to this view.
     */
    @OnTouch({R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right})
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewTop.getBackground().setAlpha(255);//背景透明度 0~255透明度值
                        startInstruction(directionUp);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        viewTop.getBackground().setAlpha(0);//背景透明度 0~255透明度值
                        // The stop is sent on the main thread before the timer is cancelled. A
                        // tick already posted to the handler can still run after it.
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewBottom.getBackground().setAlpha(255);//背景透明度 0~255透明度值
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0);//背景透明度 0~255透明度值
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);//背景透明度 0~255透明度值

                        startInstruction(directionLeft);
                        Vibrate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Here the timer is stopped before the stop is sent, which is the reverse
                        // of the other arrows, so no new tick can be posted after this point.
                        stopTimer();
                        viewLeft.getBackground().setAlpha(0);//背景透明度 0~255透明度值
                        setWorkState("108", directionStop, directionLeft);
                        break;
                }
                break;
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewRight.getBackground().setAlpha(255);//背景透明度 0~255透明度值
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0);//背景透明度 0~255透明度值
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                }
                break;


        }

        return true;
    }

    private void Vibrate() {
        //实例化震动器
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 100 milliseconds.
        vibrator.vibrate(100);//这个100是震动时长
    }

    /**
     * 开始指令
     *
     * @param direction
     */
    public void startInstruction(final String direction) {
        stopTimer();
        // 当定时器为空时重建
        if (timer == null) {
            timer = new Timer();
        }
        //当本定时器方法体对象为空时重建方法体并指定所需要执行的方法
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread and posts the send to the main looper, so
                    // setWorkState's dialogs and toasts run on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction);
                        }
                    });
                }
            };
        }
        //开始本定时器并设置第一次调用方法的时间和周期时长
        try {
            // Sends at once and then every 2000 ms. Holding an arrow for 5 s sends at 0, 2 and 4
            // s.
            timer.schedule(task, 0, 2 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both objects and sets them to null so the next press makes new ones. A cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private void stopTimer() {
        // 注销定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so that no push reaches this screen while it is being torn down.
        IMSocket.removeNoticeLing(this);
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        }
        if (mIotDisposable != null && !mIotDisposable.isDisposed()) {
            mIotDisposable.dispose();
        }
        // Stopping the timer here keeps ticks from sending commands after the screen is gone.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Acts only on messages whose control targetId equals this robot's deviceId. It parses the
     * value as IMValue. A non-empty workState is mapped again, and non-empty extParam fields
     * update openRegion and hadWork. noteCmd "100" sets workState to "7" and maps it again.
     * noteCmd "103" on a live activity may relaunch MainActivity and closes the camera activity.
     * It always returns false.
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessage) {

        if (imMessage != null) {
            if (imMessage.getControl() != null && imMessage.getControl().getTargetId() != null && imMessage.getControl().getTargetId().equals(deviceId)) {
                IMValue imValue = mGson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {
                }.getType());
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    onWorkStateChanged(workState);
                }
                if (imValue.getExtParam() != null && !imValue.getExtParam().equals("")) {
                    String extParam = imValue.getExtParam();
                    YRLog.e("收到推送数据 extParam=", extParam);
                    VoiceExtparm voiceExtparm = gson.fromJson(extParam, VoiceExtparm.class);
                    // Each flag is replaced only when its value is non-empty, so a partial
                    // extParam keeps the earlier values.
                    if (!TextUtils.isEmpty(voiceExtparm.getOpenRegion())) {
                        openRegion = voiceExtparm.getOpenRegion();
                    }
                    if (!TextUtils.isEmpty(voiceExtparm.getHadWork())) {

                        hadWork = voiceExtparm.getHadWork();
                    }
                }
                if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {
                    workState = 7 + "";
                    onWorkStateChanged(workState);
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {

                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103") && !ActivityUtils.isActivityDestroy(this)) {
                    // MainActivity is launched only when the stored preference says it was
                    // destroyed. destroyCameraActivity runs either way.
                    if (YouRenPreferences.getIsDestroyMain(this)) {

                        MainActivity.launch(this);
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                }
            }
        }
        return false;
    }
}
