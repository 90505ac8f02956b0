/*
 * Runs the remote-control screen for one cleaning robot, using the RobotInfo passed in by launch.
 * initView first calls initFunction, which reads the cached function list. That builds the
 * direction order signs, the state table and the mode list, and shows only the controls the list
 * names. Taps and held direction pads become IMSocket commands addressed to deviceId. Robot state
 * comes back through push messages in onReceive and through the state queries made in onResume.
 * All of these update the shared workState string through onStateChanged, and that string decides
 * which controls are enabled and whether mode and centre commands are sent at all.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.activity.CleanRobotActivity;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.adapter.ModeAdapter;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.DeviceVersionActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.activity.GetRobotErrorsListActivity;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for socket push notices once onCreate has registered it with IMSocket, until onDestroy
 * removes it. It also acts as the touch listener for the four direction pads.
 */
public class CleanWindowRobotActivity extends BaseActivity implements View.OnTouchListener, YRPushManager.NoticeListening {
    private Gson mGson = new Gson();
    private SelectDialog mSelectDialog;
    private Disposable mDisposable;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.ry_mode)
    RecyclerView ryMode;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.tv_clean_robot)
    TextView tvCleanRobot;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.rt_device_failure)
    RelativeLayout rt_device_failure;
    @BindView(R.id.tv_guzhang)
    TextView tv_guzhang;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.iv_new_failure)
    ImageView iv_new_failure;
    /**
     * Starts as "0". onResume and the two-argument setWorkState treat "0" or null as having no
     * known state: commands are refused with the offline dialog, and the state is fetched through
     * checkRobotState instead of the transit-98 query. onStateChanged replaces it with every code
     * it receives.
     */
    private String workState = "0";
    /**
     * Holds the last non-empty work mode reported by the robot. Empty values never overwrite it,
     * so an older mode can stay selected after a message that carries no mode.
     */
    private String clenModule;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String TAG = "CleanWindowRobotActivity";
    /**
     * Bound to the main looper so that the repeating timer task, which runs on the Timer's own
     * thread, posts its send back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String directionTag = "";
    private String direction = "";
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * The four direction order signs and the stop sign below stay empty until initFunction finds
     * the matching d_left, d_right, d_up, d_down and d_stop entries. Without those entries,
     * direction commands go out with an empty direction.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    private String funStart = "";//开始
    private String funStop = "";//结束
    private String funPause = "";//暂停
    private String funCharge = "";//充电
    private String funSigns = "";//功能标识名称
    /**
     * Each entry links a state order sign, the code the robot reports, to a funSign such as "work"
     * or "offline". onStateChanged searches it linearly, and initWorkStateDate fills it.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Holds the funSign of the last matched state. Mode taps are dropped only while it is
     * "offline".
     */
    private String workStateSign = "standby";
    private boolean isShowPause = true;
    private boolean isShowStart = true;
    private ModeAdapter modeAdapter;
    private String startOrderSign = "";
    private String stopOrderSign = "";
    private String pauseOrderSign = "";
    private String openRegion = "0";
    private String hadWork = "0";
    /**
     * This same list object is handed to ModeAdapter in initView, so initFunction must fill it
     * before the adapter is built. Later additions would not change the grid column count chosen
     * there.
     */
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private String deviceType;
    private String deviceIp;
    private String devicePort;
    private String deviceId;
    private String authCode;
    private String robotId;
    private RobotInfo robotInfo;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start the screen. The
     * RobotInfo travels as a Serializable under the key "robotInfo", which initView reads back and
     * expects to be present.
     */
    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, CleanWindowRobotActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("robotInfo", robotInfo);
        intent.putExtras(b);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must finish before registering for notices, because onReceive compares against
        // deviceId and updates views and lists that initView prepares.
        initView();
        IMSocket.addNoticeLing(this);
    }

    private void initView() {
        tvName.setText(getStringValue("CL_OPN_AOT_CleanReservation"));
        tvCleanRobot.setText(getStringValue("CL_WIN_CleanTheDevice"));
        tvUpdateVersion.setText(getStringValue("CL_OPN_FUT_FirmwareVersion"));
        tv_guzhang.setText(getStringValue("CL_OPN_ErrorNotice"));
        // Runs before anything else that reads its results: the mode adapter, the grid column
        // count and the initial onStateChanged all depend on modeList, workStateList and the
        // direction signs it fills.
        initFunction();
        // robotInfo and its getRobot() are dereferenced without checks, so launching without the
        // extra fails here.
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        if (robotInfo.getHadNoReadError()!=null) {
            if (robotInfo.getHadNoReadError().equals("1")) {
                iv_new_failure.setVisibility(View.VISIBLE);
            } else {
                iv_new_failure.setVisibility(View.GONE);
            }
        }
        // Registered here and unregistered in onDestroy; the receiver refreshes the error badge on
        // matching broadcasts.
        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCast, intentFilter);
        deviceType = robotInfo.getDeviceType();
        deviceId = robotInfo.getDeviceId();
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        authCode = robotInfo.getAuthCode();
        robotId = robotInfo.getRobot().getRobotId();
        tvName.setText((robotInfo.getDeviceName() != null ? robotInfo.getDeviceName() : robotInfo.getRobot().getRobotName()));
        // Closes the screen when any component posts "true" on DELETE_MY_ROBOT. The subscription
        // is disposed in onDestroy.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s != null) {
                    if (s.equals("true")) {
                        finish();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        //透明度范围是0~255
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        modeAdapter = new ModeAdapter(this, modeList);
        // Uses one column per mode up to four, then wraps. For example, 3 modes give 3 columns in
        // one row, and 7 modes give 4 columns over two rows. With no modes, no layout manager is
        // set.
        if (modeList.size() > 0) {
            if (modeList.size() < 5) {
                ryMode.setLayoutManager(new GridLayoutManager(this, modeList.size()));
            } else {
                ryMode.setLayoutManager(new GridLayoutManager(this, 4));
            }
        }

        ryMode.setAdapter(modeAdapter);
        modeAdapter.setSaveSelectClick(new ModeAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position) {
                // Sends transit command 106 with the tapped mode's order sign. The two-argument
                // setWorkState still refuses it when workState is "0" or null, even if the state
                // is not offline.
                if (workStateSign != null) {
                    if (!workStateSign.equals("offline")) {
                        setWorkState("106", modeList.get(position).getOrderSign());
                    }

                }
            }
        });
        // Applies the state stored in RobotInfo so the labels and enabled controls are correct
        // before the first query answers.
        onStateChanged(robotInfo.getWorkState());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_window_robot;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no known state, it asks through checkRobotState; otherwise it sends the transit-98
        // query to the device. Either answer feeds onStateChanged.
        if (workState == null || workState.equals("0")) {
            getIMRobotState();
        } else {
            getRobotState();
        }
    }

    /**
     * Handles the centre button, back, the error list, firmware version and the cleaning screen.
     * The centre and cleaning actions depend on the current workState.
     */
    @OnClick({R.id.image_center, R.id.image_back, R.id.rt_device_failure, R.id.tv_update_version, R.id.tv_clean_robot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_center:
                // Codes "4" and "1" are the same codes for which onStateChanged shows the
                // device_cj_zt image, so the button sends 102 in those states and 100 in all
                // others.
                if ("4".equals(workState) || "1".equals(workState)) {
                    setWorkState("102", "");
                } else {
                    setWorkState("100", "");
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.rt_device_failure:
                GetRobotErrorsListActivity.launch(this, deviceType, deviceId, authCode, deviceIp, devicePort);

                break;
            case R.id.tv_update_version:
                DeviceVersionActivity.launch(this, deviceId, robotId);
                break;
            case R.id.tv_clean_robot:
                CleanRobotActivity.start(this, robotInfo, workState);
                break;
        }
    }

    /**
     * Returning true consumes every event, so each pad receives the UP or CANCEL that ends its
     * press. On press, a pad lights up, vibrates for 100 ms and starts resending its direction. On
     * release or cancel, it clears the highlight, sends one 108 command with the stop sign as the
     * direction and the pad's direction as the tag, and stops the timer.
     */
    @Override
    @OnTouch({R.id.view_left, R.id.view_right, R.id.view_top, R.id.view_bottom})
    public boolean onTouch(View view, MotionEvent event) {
        Log.e("手势", "onTouch: " + event.getAction());
        switch (view.getId()) {
            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YRLog.e("手势=", "按下");
                        viewLeft.getBackground().setAlpha(255);
                        UIUtils.Vibrate(CleanWindowRobotActivity.this, 100);
                        startInstruction(directionLeft);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        YRLog.e("手势=", "抬起");
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionLeft);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YRLog.e("手势=", "按下");
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(CleanWindowRobotActivity.this, 100);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        YRLog.e("手势=", "抬起");
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YRLog.e("手势=", "按下");
                        UIUtils.Vibrate(CleanWindowRobotActivity.this, 100);
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        YRLog.e("手势=", "抬起");
                        viewTop.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YRLog.e("手势=", "按下");
                        UIUtils.Vibrate(CleanWindowRobotActivity.this, 100);
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        YRLog.e("手势=", "抬起");
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;
                }
                break;
        }
        return true;
    }



    /**
     * 弹出提示
     */
    private void deviveError(boolean isUpgrading) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(CleanWindowRobotActivity.this, 0.8f);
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
            public void onClick(int position) {
                if (position == SelectDialog.DIALOG_CONFIRM) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

    /**
     * 状态变化
     */
    private void onStateChanged(String workState) {
        this.workState = workState;
        for (WorkState workState1 : workStateList) {
            if (workState1.getOrderSign() != null && workState1.getOrderSign().equals(workState)) {
                workStateSign = workState1.getFunSign();
                YRLog.e("状态变化workStateSign444=", workStateSign);
                YRLog.e("状态变化workState.getOrderName444=", workState1.getOrderName());
                if (this.workState != null && !this.workState.equals("")) {
                    switch (workStateSign) {
                        case "offline":
                            tvState.setTextColor(getResources().getColor(R.color.offline));
                            tvState.setText(getStringValue("COM_Offline"));
                            setModeEnabled(false);
                            setDirectionEnabled(false);
                            break;
                        case "standby":
                            tvState.setTextColor(getResources().getColor(R.color.tv_gray_word));
                            tvState.setText(getStringValue("COM_Standby"));
                            setModeEnabled(true);
                            setDirectionEnabled(true);
                            break;
                        case "work":
                            tvState.setTextColor(getResources().getColor(R.color.tv_gray_word));
                            tvState.setText(getStringValue("COM_Working"));
                            setModeEnabled(true);
                            setDirectionEnabled(false);
                            break;
                        case "charging":
                            tvState.setTextColor(getResources().getColor(R.color.tv_red));
                            tvState.setText(getStringValue("COM_Charging"));
                            setModeEnabled(false);
                            setDirectionEnabled(false);
                            break;
                        case "fault":
                            tvState.setTextColor(getResources().getColor(R.color.tv_red));
                            tvState.setText(getStringValue("CL_ERROR"));
                            setModeEnabled(false);
                            setDirectionEnabled(true);
                            break;
                        case "finishedcharging":
                            tvState.setTextColor(getResources().getColor(R.color.tv_gray_word));
                            tvState.setText(getStringValue("COM_BatteryFull"));
                            setModeEnabled(false);
                            setDirectionEnabled(false);
                            break;
                        case "finish":
                            tvState.setTextColor(getResources().getColor(R.color.tv_red));
                            tvState.setText(getStringValue("COM_Finished"));
                            setModeEnabled(true);
                            setDirectionEnabled(true);

                            break;
                        case "online":
                            tvState.setTextColor(getResources().getColor(R.color.tv_gray_word));
                            tvState.setText(getStringValue("MA_Online"));
                            setModeEnabled(true);
                            setDirectionEnabled(true);
                            break;
                        case "shutdown":
                            tvState.setTextColor(getResources().getColor(R.color.tv_gray_word));
                            tvState.setText(getStringValue("CL_WIN_Stotp"));
                            setModeEnabled(false);
                            setDirectionEnabled(false);
                            break;
                    }
                    // Keeps the RobotInfo passed to CleanRobotActivity.start in step with the
                    // latest state.
                    if (robotInfo != null) {
                        robotInfo.setWorkState(workState1.getOrderSign());
                    }

                    Drawable img_drawable;
                    if (workState1.getOrderSign().equals("0") || workState1.getOrderSign().equals("5") || workState1.getOrderSign().equals("6") || workState1.getOrderSign().equals("7") || workState1.getOrderSign().equals("11")) {
                        imageCenter.setEnabled(false);
                        img_drawable = getResources().getDrawable(R.drawable.device_cj_qd_bdx);
                    } else {
                        if (workState1.getOrderSign().equals("4") || workState1.getOrderSign().equals("1")) {
                            imageCenter.setEnabled(true);
                            img_drawable = getResources().getDrawable(R.drawable.device_cj_zt);
                        } else {
                            img_drawable = getResources().getDrawable(R.drawable.device_cj_qd);
                            imageCenter.setEnabled(true);
                        }
                    }
                    imageCenter.setImageDrawable(img_drawable);

                }

            }
        }
    }

    /**
     * A disabled view does not deliver touches to its OnTouchListener, so disabling here also
     * stops the pads from sending direction commands. The background swap only shows that change.
     */
    private void setDirectionEnabled(boolean enable) {
        viewLeft.setEnabled(enable);
        viewRight.setEnabled(enable);
        viewTop.setEnabled(enable);
        viewBottom.setEnabled(enable);
        if (enable) {
            rlImageControl.setBackgroundResource(R.drawable.device_cj_ck);
        } else {
            rlImageControl.setBackgroundResource(R.drawable.device_cj_ck_bdx);
        }
    }

    /**
     * The adapter owns click gating; mode taps made while disabled do not reach
     * setSaveSelectClick.
     */
    private void setModeEnabled(boolean enable) {
        modeAdapter.setClickEnabled(enable);
    }

    /**
     * 接收指令
     */
    @Override
    public boolean onReceive(ImMessage<String> o) {
        if (o != null) {
            if (o.getControl() != null) {
                if (o.getControl().getTargetId() != null) {
                    if (o.getControl().getTargetId().equals(deviceId)) {
                        IMValue imValue = mGson.fromJson(o.getValue(), new TypeToken<IMValue>() {
                        }.getType());
                        if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                            if (imValue.getWorkMode() != null && !imValue.getWorkMode().equals("")) {
                                clenModule = imValue.getWorkMode();
                            }
                            if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                                onStateChanged(imValue.getWorkState());
                            }
                            selectModelImage(clenModule);
                        } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {
                            if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                                onStateChanged(imValue.getWorkState());
                            }
                            getData();
                        } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {
                        } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {
                            finish();
                        }

                    }
                }

            }
        }

        return false;
    }

    /**
     * 设置机器人状态
     */
    private void setWorkState(String transitCmd, String mode) {
        if (workState == null || workState.equals("0")) {
            deviveError(false);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(transitCmd);
            if (!mode.equals("")) {
                imRequestValue.setMode(mode);
            }
            ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> object) {
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                }
            });

        }

    }

    /**
     * 设置机器人状态
     */
    private void setWorkState(String transitCmd, String direction, String tag) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(transitCmd);
        imRequestValue.setDirection(direction);
        if (!tag.equals("")) {
            imRequestValue.setTag(tag);
        }
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> object) {
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends transit command 98 and reads MapDetailInfo from the reply. It ignores replies that
     * arrive after the activity is destroyed. It updates clenModule but does not refresh the mode
     * highlight; only noteCmd 102 does that.
     */
    private void getRobotState() {

        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> object) {
                if (object != null) {
                    if (object.getValue() != null) {
                        if (!ActivityUtils.isActivityDestroy(CleanWindowRobotActivity.this)) {
                            MapDetailInfo mapDetailInfo = object.getValue();
                            if (mapDetailInfo != null) {
                                if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                                    clenModule = mapDetailInfo.getWorkMode();
                                }
                                if (mapDetailInfo.getWorkState() != null && !mapDetailInfo.getWorkState().equals("")) {
                                    onStateChanged(mapDetailInfo.getWorkState());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });

    }

    /**
     * Asks the socket service for the robot's state through checkRobotState, with deviceType fixed
     * to "1" rather than taken from robotInfo. The reply is handled the same way as
     * getRobotState's.
     */
    private void getIMRobotState() {

        ImMapBean map = new ImMapBean();
        map.setAppKey("YOUR_APP_KEY");
        map.setAuthCode(authCode);
        map.setDeviceId(deviceId);
        map.setDeviceType("1");
        IMSocket.checkRobotState(map, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> object) {
                if (object != null) {
                    if (object.getValue() != null) {
                        if (!ActivityUtils.isActivityDestroy(CleanWindowRobotActivity.this)) {
                            MapDetailInfo mapDetailInfo = object.getValue();
                            if (mapDetailInfo != null) {
                                if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                                    clenModule = mapDetailInfo.getWorkMode();
                                }
                                if (mapDetailInfo.getWorkState() != null && !mapDetailInfo.getWorkState().equals("")) {
                                    onStateChanged(mapDetailInfo.getWorkState());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }


    /**
     * Each item emitted to the returned observer sends one 108 command with the integer direction
     * as text and no tag.
     */
    private DisposableObserver getObserver(int direction) {

        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                setWorkState("108", direction + "", "");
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
     * clear() disposes the current subscriptions but leaves the container usable, unlike
     * dispose().
     */
    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Undoes every registration from onCreate and initView and stops any repeating direction
     * command before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        IMSocket.removeNoticeLing(this);
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }
        stopTimer();
        unregisterReceiver(updateBroadCast);
        unSubscribe();
        super.onDestroy();
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Both references are set to null because a cancelled java.util.Timer and a cancelled
     * TimerTask cannot be scheduled again. startInstruction then builds fresh ones on the next
     * press.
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
     * Sends the direction at once, then every 2000 ms, until stopTimer runs. For example, a
     * 5-second hold sends at about 0, 2 and 4 s, plus the stop on release. If a task is still
     * scheduled when a second pad is pressed, schedule throws IllegalStateException; the catch
     * logs it and the first direction keeps repeating.
     */
    public void startInstruction(final String direction) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction, "");
                        }
                    });
                }
            };
        }
        try {
            timer.schedule(task, 0, 2 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches RobotInfo from the server only to refresh the unread-error badge. Error code 1002
     * sends the app back to its launch activity: it posts SET_CURRENT_ROBOT, closes the other
     * activities, switches the main tab to 0 and finishes this screen.
     */
    public void getData() {
        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> resultCall) {
                if (resultCall.getData() != null) {
                    RobotInfo robotInfoo = resultCall.getData();
                    if (robotInfoo.getHadNoReadError()!=null) {
                        if (robotInfoo.getHadNoReadError().equals("1")) {
                            iv_new_failure.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_failure.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (errorCode.getErrorCode() == 1002) {
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    RxBus.get().post("switch_main_tab", "0");
                    finish();
                }

            }
        });

    }


    /**
     * Each cached entry passes through both the if-chain, which fills order signs and the state
     * table, and the switch below, which shows the matching views. Views start hidden as the
     * layout defines them and are only ever shown here, so a function absent from the cache keeps
     * its control hidden.
     */
    public void initFunction() {
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    // Builds a "||"-separated list used only for the log line below, for example
                    // "d_up||mode||".
                    funSigns = funSigns + goodFunDate.getFunSign() + "||";
                    if (goodFunDate.getFunSign().equals("d_up")) {
                        // When an entry has several models, the last order sign wins.
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionUp = model.getOrderSign();
                        }
                        viewTop.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_down")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionDown = model.getOrderSign();
                        }
                        viewBottom.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_left")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionLeft = model.getOrderSign();
                        }
                        viewLeft.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_right")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionRight = model.getOrderSign();
                        }
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_stop")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            directionStop = model.getOrderSign();
                        }
                    } else if (goodFunDate.getFunSign().equals("start")) {
                        isShowStart = true;
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funStart = model.getOrderSign();
                            }
                        }

                    } else if (goodFunDate.getFunSign().equals("pause")) {
                        isShowPause = true;
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funPause = model.getOrderSign();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("charge")) {
                        for (GoodFunDate.Model model : goodFunDate.getModel()) {
                            if (model.getOrderSign() != null) {
                                funCharge = model.getOrderSign();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("offline")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("shutdown")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("work")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("standby")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finish")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("recharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("charging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("fault")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("upgrading")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("updatesuccessed")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("online")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("directcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("start")) {
                        isShowStart = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            startOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                    } else if (goodFunDate.getFunSign().equals("pause")) {
                        isShowPause = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            pauseOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                    } else if (goodFunDate.getFunSign().equals("stop")) {
                        isShowPause = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            stopOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                    }

                    switch (goodFunDate.getFunSign()) {
                        case "robotname":
                            tvName.setVisibility(View.VISIBLE);
                            break;
                        case "state":
                            tvState.setVisibility(View.VISIBLE);
                            break;
                        // Each model with a non-null order sign becomes one grid item, in cache
                        // order. Its icon and name are copied only when present.
                        case "mode":
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                if (model.getOrderSign() != null) {
                                    ClearDialogBean clearDialogBean = new ClearDialogBean();
                                    clearDialogBean.setOrderSign(model.getOrderSign());
                                    if (model.getOrderIcon() != null) {
                                        clearDialogBean.setOrderIcon(model.getOrderIcon());
                                    }
                                    if (model.getOrderName() != null) {
                                        clearDialogBean.setOrderName(model.getOrderName());
                                    }
                                    modeList.add(clearDialogBean);
                                    viewLine.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case "direction":
                            rlControl.setVisibility(View.VISIBLE);
                            break;

                        case "cleanrobot_fun":
                            tvCleanRobot.setVisibility(View.VISIBLE);
                            viewLine1.setVisibility(View.VISIBLE);
                            break;

                        case "robotver_fun":
                            tvUpdateVersion.setVisibility(View.VISIBLE);
                            viewLine2.setVisibility(View.VISIBLE);
                            break;
                        case "errornotice":
                            viewLine3.setVisibility(View.VISIBLE);
                            rt_device_failure.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        YRLog.e("指令标识名称funSigns=", "" + funSigns);
        YRLog.e("指令标识名称isShowStart=", "" + isShowStart);
        // Both flags start true and are only ever set to true, so the centre button is made
        // visible on every run.
        if (isShowStart || isShowPause) {
            imageCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one table entry per state function. When several models exist, the last non-null order
     * sign and name win. An entry with no models keeps a null order sign, and onStateChanged skips
     * it.
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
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

    //选择模式图片
    private void selectModelImage(String clenModule) {
        if (modeAdapter != null) {
            if (clenModule != null) {
                if (modeList.size() > 0) {
                    modeAdapter.setDate(clenModule);
                }
            }
        }

    }


    private UpdateBroadCast updateBroadCast;

    /**
     * Responds only to UPDATA_DEVICE_NAME broadcasts, as filtered in initView, and refreshes the
     * error badge when the "type" extra is "4".
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equals("4")) {
                getData();
            }

        }
    }


}
