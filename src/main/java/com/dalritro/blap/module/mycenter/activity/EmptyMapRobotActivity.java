/*
 * Shows one robot's status and lets the user drive it and send start, pause and recharge commands
 * over IMSocket. onCreate reads the RobotInfo extra and then runs initFunction, which turns the
 * cached function list into command signs, button visibility and a table of work states.
 * initRobotInfo then renders the first battery and state, and each matching push in onReceive
 * renders them again. workStateSign, set by initWorkState, is the shared gate that decides whether
 * a click or a direction touch is sent or refused. initFunction must run before initWorkState,
 * because initWorkState reads workStateList, isShowStart, isShowPause and isBattery.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.activity.UpdateVersionActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with IMSocket in onCreate and removed in onDestroy, so IMSocket delivers pushed
 * messages to onReceive while the screen exists.
 */
public class EmptyMapRobotActivity extends BaseActivity implements YRPushManager.NoticeListening {
    /**
     * Raw state code from the last initWorkState call, stored even when no table entry matches;
     * the menu and the firmware dialog read it.
     */
    private String workStateType = "0";
    /**
     * Fun sign of the last matched work state, such as "offline" or "charging". It stays empty
     * until a state matches, and while empty sendRototMsg sends nothing.
     */
    private String workStateSign = "";
    private RobotInfo robotInfo;
    private String deviceId;

    //方向控制按钮
    private String funSigns = "";
    /**
     * Filled once from CacheManager in initFunction; each entry pairs a fun sign with a list of
     * models carrying order signs and names.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Order signs for the four direction pads and the stop command. Each is taken from the last
     * model of the matching fun and stays empty if that fun is absent.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    /**
     * Order signs that sendRototMsg attaches to commands "100", "102" and "104", filled by
     * initFunction.
     */
    private String funStart = "";
    private String funStop = "";
    private String funPause = "";
    private String funCharge = "";
    /**
     * Set only when the fun list has "start" or "pause"; initWorkState changes the start and pause
     * button groups only when these are true.
     */
    private boolean isShowStart,isShowPause;
    /**
     * Copied from robotInfo in initRobotInfo and written onto controlBean before every send.
     */
    private String deviceIp;
    private String devicePort;
    private String authCode;
    /**
     * Created on the first send and reused by both setWorkState and sendRototMsg, which overwrite
     * its address, auth code and target each time.
     */
    private ImMessage.ControlBean controlBean;

    @BindView(R.id.image_robot)
    ImageView imageViewRobot;
    @BindView(R.id.text_robot_name)
    TextView textViewRobotName;
    @BindView(R.id.text_robot_state)
    TextView textViewRobotState;
    @BindView(R.id.image_robot_control)
    ImageView imageViewRobotControl;
    @BindView(R.id.text_robot_battery)
    TextView textViewRobotBattery;
    @BindView(R.id.linear_start)
    LinearLayout linearLayoutStart;
    @BindView(R.id.image_robot_start)
    ImageView imageViewRobotStart;
    @BindView(R.id.text_start)
    TextView textViewStart;
    @BindView(R.id.linear_recharge)
    LinearLayout linearLayoutRecharge;
    @BindView(R.id.image_robot_charging)
    ImageView imageViewRobotCharging;
    @BindView(R.id.text_charging)
    TextView textViewCharging;
    @BindView(R.id.toolbar_menu)
    ImageView imageViewMenu;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.controlView)
    View controlView;

    @BindView(R.id.image_robot_pause)
    ImageView image_robot_pause;
    @BindView(R.id.text_pause)
    TextView text_pause;
    @BindView(R.id.linear_pause)
    LinearLayout linear_pause;

    @BindView(R.id.image_center)
    ImageView image_center;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;

    /**
     * Used by Vibrate for the short buzz when a direction pad is pressed.
     */
    private Vibrator vib;  //声明一个振动器对象
    /**
     * Reused for the offline and firmware-upgrade notices; it is created on first use.
     */
    private SelectDialog mSelectDialog;
    /**
     * Firmware-update prompt, created in updateModeldialog and dismissed in onDestroy if it is
     * still showing.
     */
    private SelectDialog mUpdateDialog;

    /**
     * Drive the repeating direction command while a pad is held; stopTimer nulls both so the next
     * press builds new ones.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Created once and reused by every sendRototMsg call instead of being rebuilt for each
     * command.
     */
    private ImRequestValue mImRequestValue;
    /**
     * Last push payload parsed by onReceive.
     */
    private IMValue mImValue;
    /**
     * Subscription that closes this screen when a DELETE_MY_ROBOT event is posted; disposed in
     * onDestroy.
     */
    private Disposable disposableBind;
    /**
     * Labels read from the fun models; starOrderName is put back on the start text on each
     * initWorkState call.
     */
    private String starOrderName;
    private String pauseOrderName;
    private String reChangeOrderName;


    @BindView(R.id.tb_tools)
    BLToolbar mToolbar;

    /**
     * Layout inflated by BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_emtpy_map_robot;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen.
     */
    public static void start(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, EmptyMapRobotActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // robotInfo and deviceId must be set before initFunction, because its "update" case calls
        // updateModeldialog, which uses both.
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        deviceId = robotInfo.getDeviceId();
        // Order matters: initFunction fills workStateList and the show flags that initRobotInfo's
        // call to initWorkState relies on.
        initFunction();
        initView();
        initRobotInfo();

        // From here on, pushed messages reach onReceive.
        IMSocket.addNoticeLing(this);
        //列表变动通知
        disposableBind = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String getType) throws Exception {
                        finish();
                    }
                });
    }

    /**
     * Makes two passes over each fun sign. The if-chain stores order signs and labels, shows the
     * direction pads and sends state signs to initWorkStateDate. The switch below then sets
     * visibility and flags. "start", "pause" and "charge" match in both passes. When a fun has
     * several models, each loop overwrites the value, so the last model wins. For example, "start"
     * with models A then B leaves funStart and the start label as B's.
     */
    public void initFunction() {
        // Appends to the list, so a second call would add every entry again.
        goodFunDateList.addAll(CacheManager.getInstance().getGoodFunDateList());
        //设置功能按钮方向
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    funSigns += goodFunDate.getFunSign() + "||";

                    if (goodFunDate.getFunSign().equals("d_up")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                directionUp = model.getOrderSign();
                            }
                        }
                        // A direction pad becomes visible only when its fun is present; otherwise
                        // it keeps its layout visibility.
                        viewTop.setVisibility(View.VISIBLE);

                    } else if (goodFunDate.getFunSign().equals("d_down")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                directionDown = model.getOrderSign();
                            }
                        }
                        viewBottom.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_left")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                directionLeft = model.getOrderSign();
                            }
                        }
                        viewLeft.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_right")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                directionRight = model.getOrderSign();
                            }
                        }
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_stop")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                directionStop = model.getOrderSign();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("start")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                funStart = model.getOrderSign();
                                // The start label is set here and restored from starOrderName each
                                // time initWorkState runs.
                                textViewStart.setText(model.getOrderName());
                                starOrderName = model.getOrderName();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("stop")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                funStop = model.getOrderSign();
                                pauseOrderName = model.getOrderName();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("pause")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                funPause = model.getOrderSign();
                                // The "stop" branch above also writes pauseOrderName, so whichever
                                // of "stop" or "pause" comes later in the list sets it.
                                pauseOrderName = model.getOrderName();
                                text_pause.setText(model.getOrderName());
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("charge")) {
                        if (goodFunDate.getModel() != null) {
                            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                                funCharge = model.getOrderSign();
                                textViewCharging.setText(model.getOrderName());
                                reChangeOrderName = model.getOrderName();
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("offline")) {
                        // These fun signs are robot work states, not buttons; they are copied into
                        // workStateList for initWorkState to match against.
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
                    } else if (goodFunDate.getFunSign().equals("finishedcharging")) {//充电完成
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
                    }


                    // Second pass over the same sign, for visibility and flags. Signs that match
                    // no case are ignored.
                    switch (goodFunDate.getFunSign()) {
                        case "battery"://当前电量
                            // Lets initWorkState and setRobotBattery show or hide the battery
                            // text; without the "battery" fun they leave it at its layout default.
                            isBattery = true;
                            textViewRobotBattery.setVisibility(View.VISIBLE);
                            break;
                        case "workstate_fun"://工作状态
                            textViewRobotState.setVisibility(View.VISIBLE);
                            break;
                        case "direction"://操控
                            imageViewRobotControl.setVisibility(View.VISIBLE);
                            break;
                        case "start"://清洁吸尘
                            isShowStart = true;
                            linearLayoutStart.setVisibility(View.VISIBLE);
                            // The center start image is shown in the same step as the start row,
                            // so the two stay in sync.
                            image_center.setVisibility(View.VISIBLE);
                            image_center.setSelected(false);//默认未选中
                            break;
                        case "pause":
                            isShowPause = true;
                            break;
                        case "charge"://回充
                            linearLayoutRecharge.setVisibility(View.VISIBLE);
                            break;
                        case "update":
                            // Opens the firmware prompt while onCreate is still running, before
                            // the first state is rendered.
                            updateModeldialog(robotInfo);
                            break;
                    }
                }
            }
        }

    }


    /**
     * Work-state table built by initWorkStateDate. Each entry maps a raw state code (orderSign) to
     * its fun sign and display name.
     */
    List<WorkState> workStateList = new ArrayList<>();

    /**
     * Copies the fun's name and sign, then takes orderSign and orderName from the last model,
     * because each loop overwrites them. With no models, both stay unset.
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                workState.setOrderSign(model.getOrderSign());
                workState.setOrderName(model.getOrderName());
            }
        }
        workStateList.add(workState);

    }

    //根据工作状态type刷新界面
    public void initWorkState(String type, TextView textViewRobotState) {
        // Each call first resets the start, charge and control buttons to their enabled images and
        // makes them clickable. The matched state then disables what does not apply, so a state
        // with no branch below leaves everything enabled.
        if(isShowStart){
            imageViewRobotStart.setClickable(true);
            image_center.setClickable(true);
            imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc);
            image_center.setImageResource(R.drawable.device_qdsp);
        }
        imageViewRobotCharging.setClickable(true);
        imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc);
        textViewStart.setText(starOrderName);
        imageViewRobotControl.setClickable(true);
        imageViewRobotControl.setImageResource(R.drawable.device_cka);
        this.workStateType = type;
        // type is compared with each orderSign. If nothing matches, workStateSign and the state
        // text keep their previous values, and only the reset above takes effect.
        for (WorkState bean : workStateList) {
            if (bean.getOrderSign().equals(type)) {
                workStateSign = bean.getFunSign();
                textViewRobotState.setText(bean.getOrderName());

                // Offline disables start, charge and control and shows grey images. The start row
                // stays visible but does nothing when tapped.
                if (bean.getFunSign().equals("offline")) {//离线

                    textViewStart.setText(starOrderName);
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotStart.setClickable(false);
                    image_center.setClickable(false);
                    if (isShowStart) {
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc_bkdj);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    image_center.setImageResource(R.drawable.device_qdqp);
                    imageViewRobotControl.setClickable(false);
                    imageViewRobotControl.setImageResource(R.drawable.device_cka_bkdj);
                } else if (bean.getFunSign().equals("work")) {//工作
                    if(isShowPause){
                        linear_pause.setVisibility(View.VISIBLE);
                        image_center_pause.setVisibility(View.VISIBLE);
                        image_robot_pause.setImageResource(R.drawable.device_qyxz_zt);
                        image_center_pause.setImageResource(R.drawable.device_ztsp);
                        image_robot_pause.setClickable(true);
                        image_center_pause.setClickable(true);
                    }
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.GONE);
                        image_center.setVisibility(View.GONE);
                    }
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    imageViewRobotControl.setClickable(false);
                    imageViewRobotControl.setImageResource(R.drawable.device_cka_bkdj);

                } else if (bean.getFunSign().equals("standby")) {//待命
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                } else if (bean.getFunSign().equals("finish")) {//完成
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }

                } else if (bean.getFunSign().equals("recharge")) {//回充
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.GONE);
                        image_center.setVisibility(View.GONE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.VISIBLE);
                        image_center_pause.setVisibility(View.VISIBLE);
                        image_robot_pause.setImageResource(R.drawable.device_qyxz_zt);
                        image_center_pause.setImageResource(R.drawable.device_ztsp);
                        image_robot_pause.setClickable(true);
                        image_center_pause.setClickable(true);
                    }

                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    imageViewRobotControl.setClickable(false);
                    imageViewRobotControl.setImageResource(R.drawable.device_cka_bkdj);

                } else if (bean.getFunSign().equals("charging")) {//充电
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }

                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                } else if (bean.getFunSign().equals("finishedcharging")) {
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    imageViewRobotControl.setClickable(false);
                    imageViewRobotControl.setImageResource(R.drawable.device_cka_bkdj);
                } else if (bean.getFunSign().equals("fault")) {//故障
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                } else if (bean.getFunSign().equals("lowbattery")) {//低电量
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                } else if (bean.getFunSign().equals("upgrading") || bean.getFunSign().equals("updatesuccessed") || bean.getFunSign().equals("upgradeunsuccessful")) {//固件升级   - 固件升级成功 固件升级失败
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                    imageViewRobotCharging.setClickable(false);
                    imageViewRobotStart.setClickable(false);
                    imageViewRobotStart.setImageResource(R.drawable.device_qyxz_kc_bkdj);
                    imageViewRobotCharging.setImageResource(R.drawable.device_qyxz_hc_bkdj);
                    image_center.setImageResource(R.drawable.device_qdqp);
                    imageViewRobotControl.setClickable(false);
                    imageViewRobotControl.setImageResource(R.drawable.device_cka_bkdj);

                }else if (bean.getFunSign().equals("online")) {//在线
                    if(isShowStart){
                        linearLayoutStart.setVisibility(View.VISIBLE);
                        image_center.setVisibility(View.VISIBLE);
                    }
                    if(isShowPause){
                        linear_pause.setVisibility(View.GONE);
                        image_center_pause.setVisibility(View.GONE);
                    }
                }
                // Fault, low battery and the upgrade states are shown as alerts: red text with the
                // device_h icon and visible battery. Every other matched state shows grey text
                // with device_hd and hides the battery with INVISIBLE, which keeps its space.
                if (bean.getFunSign().equals("fault") || bean.getFunSign().equals("lowbattery") ||
                        bean.getFunSign().equals("upgrading") || bean.getFunSign().equals("updatesuccessed") || bean.getFunSign().equals("upgradeunsuccessful")) {
                    if(isBattery){
                        textViewRobotBattery.setVisibility(View.VISIBLE);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.device_h);
                    textViewRobotState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    textViewRobotState.setTextColor(getResources().getColor(R.color.tv_red));
                } else {
                    if(isBattery){
                        textViewRobotBattery.setVisibility(View.INVISIBLE);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.device_hd);
                    // setCompoundDrawables uses the given bounds, so they are set here to the
                    // drawable's minimum size, matching what the other branch gets from
                    // WithIntrinsicBounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textViewRobotState.setCompoundDrawables(drawable, null, null, null);
                    textViewRobotState.setTextColor(getResources().getColor(R.color.gray_word));

                }
            }
        }


    }

    /**
     * Set by initFunction when the "battery" fun exists; it only gates visibility changes to
     * textViewRobotBattery.
     */
    private boolean isBattery = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the repeating direction timer so it stops sending after the screen closes. Then
        // it removes the push listener, ends the delete subscription and dismisses any open
        // dialog.
        stopTimer();
        IMSocket.removeNoticeLing(this);
        disposableBind.dispose();
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog.cancel();
            }
        }
    }

    /**
     * The pad backgrounds start fully transparent; onTouch sets alpha to 255 while a pad is
     * pressed and back to 0 on release.
     */
    private void initView() {
        initToolbar(mToolbar);
        mToolbar.setTitle(getStringValue("MA_MyRobot"));
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Takes the connection details used by every send, then renders the model name, image, battery
     * and initial work state. The else branch shows a "no records" toast and closes the screen.
     */
    @SuppressLint("CheckResult")
    private void initRobotInfo() {
        if (robotInfo != null) {
            deviceIp = robotInfo.getDeviceIp();
            devicePort = robotInfo.getDevicePort();
            authCode = robotInfo.getAuthCode();

            mToolbar.setCenterTitle(robotInfo.getRobot().getRobotModel());
            textViewRobotName.setText(robotInfo.getRobot().getRobotModel());
            GlideUtils.displayCustomQualityImage(robotInfo.getRobot().getRobotImg(), imageViewRobot, 100);
            // getBattery is a numeric string; setRobotBattery returns early when it is empty.
            setRobotBattery(robotInfo.getBattery());
            initWorkState(robotInfo.getWorkState(), textViewRobotState);
        } else {
            Toast.makeText(this, getStringValue("COM_NoRecords"), Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    /**
     * ButterKnife routes all listed ids to onClick.
     */
    @OnClick({
            R.id.toolbar_menu,
            R.id.image_robot_control,
            R.id.image_content_delete,
            R.id.image_robot_start,
            R.id.image_robot_charging,
            R.id.image_robot_pause,
            R.id.image_center_pause,
            R.id.image_center, //两个开始合并
    })
    public void onClick(View v) {
        // The toolbar menu opens the platform options with the current raw state code. The control
        // image and image_content_delete both toggle the control panel. The two start images share
        // one command, and the two pause images share another.
        switch (v.getId()) {
            case R.id.toolbar_menu://菜单
                PlatFormOptionActivity.launch(this, robotInfo, workStateType);
                break;
            case R.id.image_robot_control://控制移动机器人
            case R.id.image_content_delete:
                showControlView();
                break;
            case R.id.image_robot_start://开始
            case R.id.image_center:
                // sendRototMsg pairs "100" with funStart, "102" with funPause and "104" with
                // funCharge.
                sendRototMsg("100");
                break;
            case R.id.image_robot_charging://充电
                // While charging or fully charged, a charge tap shows a message and sends nothing.
                if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
                    NotificationsUtil.newShow(EmptyMapRobotActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                    return;
                }
                sendRototMsg("104");
                break;
            case R.id.image_robot_pause://暂停清扫
            case R.id.image_center_pause://暂停清扫
                sendRototMsg("102");
                break;
        }

    }

    private void loadFunc() {
        CacheManager.getInstance().getGoodFunDateList();
    }


    /**
     * Pressing a pad highlights it, vibrates and starts the timer that repeats that direction.
     * Release or cancel clears the highlight and sends one "108" with directionStop as the
     * direction and the pressed direction as the tag, then stops the timer. Returning true
     * consumes the event, so the pad goes on to receive the matching UP or CANCEL.
     */
    @OnTouch({
            R.id.view_top,
            R.id.view_bottom,
            R.id.view_right,
            R.id.view_left
    })
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewTop.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate();
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewRight.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);
                        Vibrate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        viewLeft.getBackground().setAlpha(0);
                        setWorkState("108", directionStop, directionLeft);
                        stopTimer();
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Buzzes for 100 ms.
     */
    private void Vibrate() {
        vib.vibrate(100);//震动指定的毫秒数
    }


    /**
     * Called on the main thread for the stop command and on the Timer thread for repeats. Messages
     * and dialogs are therefore posted to the main looper instead of being shown directly.
     * Charging states show a toast, offline and upgrade states open deviveError, and any other
     * sign builds a new ImRequestValue and queues it.
     */
    private void setWorkState(String transitCmd, String direction, String tag) {
        //充电、离线、升级时不能操作
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")||workStateSign.equals("bpcharging")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationsUtil.newShow(EmptyMapRobotActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });
        } else if (workStateSign.equals("offline")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deviveError(false);
                }
            });
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deviveError(true);
                }
            });
        } else {
            // Unlike sendRototMsg, each call builds a new request carrying the command, direction
            // and tag.
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(transitCmd);
            imRequestValue.setDirection(direction);
            imRequestValue.setTag(tag);

            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            // Only null is skipped here, so an empty IP or port is still written; sendRototMsg
            // skips empty values as well.
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(robotInfo.getDeviceId());
            // Both callbacks are empty, so the result of each send is ignored.
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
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
     * Uses one dialog for both notices: the upgrade text when isUpgrade is true, otherwise the
     * offline text. It has a single confirm button that only closes it.
     */
    private void deviveError(boolean isUpgrade) {
        if (null == mSelectDialog) {
            mSelectDialog = new SelectDialog(EmptyMapRobotActivity.this, 0.8f);
        }
        mSelectDialog.show();
        if (isUpgrade) {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case SelectDialog.DIALOG_CONFIRM:
                        mSelectDialog.dismiss();
                        break;
                    default:
                        break;

                }
            }
        });
    }


    /**
     * When the control panel is open, Back closes the panel instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (controlView.getVisibility() == View.VISIBLE) {
            controlView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the panel if it is hidden and closes it if it is visible.
     */
    private void showControlView() {
        if (controlView.getVisibility() == View.VISIBLE) {
            controlView.setVisibility(View.GONE);
        } else {
            controlView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends a start, pause or charge command for the current state. Offline and upgrade states
     * match the empty first branch, so the tap is dropped without a message, unlike setWorkState.
     * An empty workStateSign, meaning no state matched yet, also sends nothing. Example: tapping
     * start in "standby" sets transitCmd "100", attaches funStart and queues the request.
     */
    private void sendRototMsg(String transitCmd) {
        if (workStateSign == null) {
            return;
        }
        if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
        } else if (!TextUtils.isEmpty(workStateSign)) {
            if (mImRequestValue == null) {
                mImRequestValue = new ImRequestValue();
            }
            mImRequestValue.setTransitCmd(transitCmd);

            // Only the field for the current command is set on the reused request.
            if (transitCmd.equals("100")) {
                mImRequestValue.setStart(funStart);
            } else if (transitCmd.equals("102")) {
                mImRequestValue.setPause(funPause);
            } else if (transitCmd.equals("104")) {
                mImRequestValue.setCharge(funCharge);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            if (!TextUtils.isEmpty(deviceIp)) {
               controlBean.setDeviceIp(deviceIp);
            }
            if (!TextUtils.isEmpty(devicePort)) {
                controlBean.setDevicePort(devicePort);
            }
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(robotInfo.getDeviceId());

            IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    YRLog.iOpen("发送  onSuccess");
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                    YRLog.iOpen("发送  onError");
                }
            });
        }
    }

    /**
     * Picks an icon by percentage: 0–20 gives device_tld, 21–40 device_four, 41–60 device_six and
     * 61–80 device_eight. Anything else, including values above 80 and negative values, gives
     * device_ten. For example, "55" selects device_six and shows "55%". A non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void setRobotBattery(String battreyStatus) {

        if (TextUtils.isEmpty(battreyStatus)) {
            return;
        }
        int battery = Integer.parseInt(battreyStatus);
        Drawable drawable;
        if (battery >= 0 && battery <= 20) {
            drawable = getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < battery && battery <= 40) {
            drawable = getResources().getDrawable(R.drawable.device_four);
        } else if (40 < battery && battery <= 60) {
            drawable = getResources().getDrawable(R.drawable.device_six);
        } else if (60 < battery && battery <= 80) {
            drawable = getResources().getDrawable(R.drawable.device_eight);
        } else {
            drawable = getResources().getDrawable(R.drawable.device_ten);
        }
        // The text is updated even without the "battery" fun; isBattery only decides whether it is
        // made visible.
        if(isBattery){
            textViewRobotBattery.setVisibility(View.VISIBLE);
        }
        textViewRobotBattery.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textViewRobotBattery.setText(battreyStatus + "%");
    }

    /**
     * Handles only messages whose control target is this robot. Their value is parsed with
     * fastjson, and only noteCmd "102" refreshes the battery and the work state. It returns false
     * in every case.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null && message.getControl().getTargetId().equals(robotInfo.getDeviceId())) {
            mImValue = JSONObject.parseObject(message.getValue(), IMValue.class);
            if (mImValue.getNoteCmd() != null && mImValue.getNoteCmd().equals("102")) {
                setRobotBattery(mImValue.getBattery());
                initWorkState(mImValue.getWorkState(), textViewRobotState);
            }
        }
        return false;
    }

    /**
     * The prompt shows only when the update flag is "1", a stored version exists, a firmware
     * version exists and the two differ. A null stored value means no prompt. Both buttons save
     * the current firmware version, so the prompt does not return for that version.
     */
    public void updateModeldialog(RobotInfo robot) {

        String firmwareUpdate = YouRenPreferences.getFirmwareUpdate(this, deviceId);//是否弹过
        if (robot.getUpdate() != null && robot.getUpdate().getIsNeedUpdate() != null
                && robot.getUpdate().getIsNeedUpdate().equals("1") && firmwareUpdate != null &&
                robot.getFirmwareVer() != null && !firmwareUpdate.equals(robot.getFirmwareVer())) {
            if (mUpdateDialog == null) {
                mUpdateDialog = new SelectDialog(this, 0.8f);
            }
            mUpdateDialog.show();
            mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
            mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int position) {
                    switch (position) {
                        case SelectDialog.DIALOG_DISMISS:
                            mUpdateDialog.dismiss();
                            //存一下
                            YouRenPreferences.setFirmwareUpdate(EmptyMapRobotActivity.this, deviceId, robot.getFirmwareVer());
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            //存一下
                            YouRenPreferences.setFirmwareUpdate(EmptyMapRobotActivity.this, deviceId, robot.getFirmwareVer());
                            // funDefine falls back to an empty string so UpdateVersionActivity
                            // never receives null.
                            String funDefine = (robot.getFunDefine() != null) ? robot.getFunDefine() : "";
                            boolean isNatrual = false;
                            // workStateType is read when the button is tapped, so it is the state
                            // initWorkState stored after this dialog was built, not the initial
                            // "0".
                            if (workStateType.equals("5") || workStateType.equals("6") || workStateType.equals("12")) {
                                isNatrual = true;
                            }
                            UpdateVersionActivity.launch(EmptyMapRobotActivity.this, deviceId, robot.getRobot().getRobotId(), robot.getRobot().getRobotModel(), authCode, isNatrual, funDefine);
                            mUpdateDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });


        }

    }

    //定时器更新
    public void startInstruction(final String direction) {
        // The Timer and the task are created lazily. The task captures the direction of the press
        // that created it, and stopTimer clears both.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Repeats run on the Timer thread with a null tag, unlike the stop sent on
                    // release.
                    setWorkState("108", direction, null);
                }
            };
        }

        try {
            // Sends at once, then every 2000 ms. If the task is already scheduled, as when another
            // pad is pressed first, Timer throws IllegalStateException; the catch prints it and
            // the earlier direction keeps repeating.
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both are nulled and the next startInstruction
     * creates new ones.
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

}
