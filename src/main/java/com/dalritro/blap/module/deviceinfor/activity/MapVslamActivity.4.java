/*
 * Shows the robot's map screen and drives its start, pause, recharge, camera, map and settings
 * controls from the robot's reported work state. initWorkState looks up an incoming state code in
 * workStateList, stores the matching funSign and name in workStateSign and workStateName, and sets
 * visibility and the "selected" flag on each button. onClick then reads those selected flags and
 * workStateSign to decide whether a tap does anything, so the controls only respond correctly
 * after a state has been applied. The selected flag blocks tv_start, tv_pause, tv_recharge and
 * image_control, but enables image_camera, tv_clean_set and tv_map_set. Robot commands are issued
 * by assigning mode just before each setState call.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.utils.DeviceStatusNotifyReq;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：Map
 */
public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {


    /**
     * Stored cleaning mode code; initWorkState passes it to selectModelImage each time it matches
     * a state.
     */
    private String cleanModule;//清扫方式
    /**
     * Layout animation played when the control bar is shown; controllerOut is played when the bar
     * is hidden.
     */
    private LayoutAnimationController controller;
    private LayoutAnimationController controllerOut;
    /**
     * Passed to selectFanImage on every matched state change.
     */
    private String fanModule; //吸力模式
    /**
     * Map view; the rotation button turns it in 90-degree steps.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;
    /**
     * Camera button; its tap action runs only while it is selected, and initWorkState deselects it
     * only for the offline state.
     */
    @BindView(R.id.image_camera)
    ImageView image_camera;
    @BindView(R.id.tv_clean_set)
    TextView tv_clean_set;
    @BindView(R.id.image_center)
    ImageView image_center;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;
    @BindView(R.id.image_control)
    ImageView image_control;
    @BindView(R.id.tv_map_set)
    TextView tv_map_set;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    /**
     * Hint text, visible only in point-map mode (mapType 1) and only for states outside the busy,
     * offline and upgrade group.
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Bottom control bar, toggled by image_control and closed by image_content_delete.
     */
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    /**
     * Status label whose text color initWorkState picks by state group: red, offline color or
     * normal.
     */
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    /**
     * Charging overlay on the battery icon, shown only for the charging-type states.
     */
    @BindView(R.id.img_electricity_src)
    ImageView img_electricity_src;

    /**
     * When true, switching map tabs or tapping recharge opens showStopDialog with "1", "2" or "0"
     * and does not act directly.
     */
    private boolean isHadWork;
    /**
     * Flipped on each accepted image_control tap; true means the control bar was last shown.
     */
    private boolean isShowControl;
    /**
     * Together with isShowStart, decides whether initWorkState manages the start and pause views;
     * when both are false those views are simply hidden.
     */
    private boolean isShowPause;
    private boolean isShowStart;
    private String waterModule;//水量模式

    /*机器人的工作状态标识*/
    private String workStateSign = "standby";
    /**
     * Passed with robotInfo to PlatFormOptionActivity when the clean-record button is tapped.
     */
    private String robotState;


    /**
     * Set true after a start or recharge command and false after any pause or stop command.
     */
    private boolean isStartRunnable;// 开始

    /**
     * While null, the clean-record button does nothing.
     */
    private RobotInfo robotInfo;

    /**
     * A point-area start requires the first marker's center point to be in this list.
     */
    private List<Point> pointMapList = new ArrayList<>();
    /**
     * Accumulated map rotation in degrees, stepped by 90 and reset to 0 once it reaches 360.
     */
    private int roundNum = 0;
    /**
     * Command code given to setState: 100 start, 102 pause or stop, 104 recharge.
     */
    private int mode = 0;
    /**
     * Only tv_clean_pause and tv_clean_end set this; tv_pause and image_center leave the previous
     * value in place.
     */
    private int isStop = 0;// 0：暂停 1：停止

    /**
     * Only logged by initWorkState.
     */
    private String funSigns = "";
    /**
     * Lookup table from state code (orderSign) to function sign and display name; an empty list
     * makes initWorkState a no-op.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Battery views are shown or hidden by initWorkState only when this is true; otherwise they
     * keep their current visibility.
     */
    private boolean isBattery = false;


    /*以下用作判断地图显示模式*/
    private int mapType = 0; //0代表全局地图，1代表 标点地图


    /**
     * Network error banner, hidden by the image_delet button.
     */
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    /**
     * Until true, the map-settings button shows a "cannot get the map" notice and no popup.
     */
    private boolean isGetMapData = false;
    /**
     * Read only by the directcharging branch of initWorkState.
     */
    private String funSign = "";
    /**
     * Map markers; touch on them is locked while the robot works, and only the first one is used
     * for a point-area start.
     */
    private List<LocationView> locationViews = new ArrayList<>();
    /**
     * While true, camera and control-bar taps are ignored.
     */
    private boolean isCloseTouch = false;

    /**
     * Set by the work branch of initWorkState and cleared when a later state is not work, which
     * triggers one map reload.
     */
    private boolean isWorking = false;

    /**
     * Display name of the matched state; while working it is joined with cleanModuleName, e.g. a
     * name "Cleaning" and mode "Auto" give "Cleaning-Auto".
     */
    private String workStateName = "";
    private String cleanModuleName = "";


    /**
     * 改变工作状态下的视图
     *
     * @param state    状态标识
     * @param textView 显示状态名称的控件
     */
    public void initWorkState(String state, TextView textView) {
        YRLog.e("\u72b6\u6001\u53d8\u5316state333=", state);
        YRLog.e("\u72b6\u6001\u53d8\u5316funSigns333=", funSigns);
        // Linear scan; entries with a null orderSign are skipped, and only the first entry whose
        // orderSign equals state is applied because its block ends with break. A state with no
        // matching entry changes nothing on screen.
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null) {
                if (workState.getOrderSign().equals(state)) {
                    // workStateSign is what onClick later checks to reject commands in offline or
                    // upgrade states.
                    workStateSign = workState.getFunSign();
                    workStateName = workState.getOrderName();
                    // While working, every marker is locked against touch and the label shows the
                    // state name plus the cleaning mode name when one is known.
                    if (workStateSign.equals("work")) {
                        for (LocationView point : locationViews) {
                            point.setCloseTouch(true);
                        }
                        if (!TextUtils.isEmpty(cleanModuleName)) {
                            textView.setText(workStateName + "-" + cleanModuleName);
                        } else {
                            textView.setText(workStateName);
                        }

                    } else {
                        // Any other state unlocks the markers and shows just the state name.
                        for (LocationView point : locationViews) {
                            point.setCloseTouch(false);
                        }
                        textView.setText(workStateName);
                    }
                    YRLog.e("\u72b6\u6001\u53d8\u5316workStateSign444=", workStateSign);
                    YRLog.e("\u72b6\u6001\u53d8\u5316workState.getOrderName444=", workState.getOrderName());

                    // The tip is hidden for offline, work, return-to-dock, low battery, upgrade
                    // and direct-charging states; for all others it follows the map mode.
                    if (workState.getFunSign().equals("offline") || workState.getFunSign().equals("work") ||
                            workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge") ||
                            workState.getFunSign().equals("lowbattery") ||
                            workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") ||
                            workState.getFunSign().equals("upgradeunsuccessful")
                            || workStateSign.equals("directcharging")) {
                        tv_tip.setVisibility(View.GONE);
                    } else {
                        if (mapType == 1) {
                            tv_tip.setVisibility(View.VISIBLE);
                        } else {
                            tv_tip.setVisibility(View.GONE);
                        }
                    }

                    // This check runs before the work branch below sets isWorking, so consecutive
                    // work updates never reload; the first non-work update after working reloads
                    // the map once and clears the flag, so later non-work updates do not reload
                    // again.
                    if (isWorking) {// 从工作状态变成其他状态，需要重新刷新地图
                        if (!workStateSign.equals("work")) {
                            isWorking = false;
                            getMapDate();
                        }
                    }


                    //离线状态
                    if (workState.getFunSign().equals("offline")) {
                        // Offline: start is shown but selected, so onClick ignores it; pause is
                        // hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(true);
                            }
                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                image_center_pause.setVisibility(View.GONE);
                            }
                            // Called after start and pause views change in every branch that
                            // manages them.
                            initShowHide();
                        } else {
                            // When neither start nor pause is managed, only the start view is
                            // hidden here.
                            tv_start.setVisibility(View.GONE);
                        }
                        // Offline: recharge and control-bar taps are blocked, and camera, cleaning
                        // settings and map settings are disabled.
                        image_center.setSelected(false);
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(false);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);

                    } else if (workState.getFunSign().equals("work")) {//工作状态
                        // Marks the robot as working so the next non-work state reloads the map.
                        isWorking = true;
                        // Working: start is hidden and pause is shown unselected, so pause can be
                        // tapped.
                        if (isShowStart || isShowPause) {

                            if (isShowStart) {
                                tv_start.setVisibility(View.GONE);
                                image_center.setVisibility(View.GONE);
                                tv_start.setSelected(true);
                            }
                            if (isShowPause) {
                                tv_pause.setVisibility(View.VISIBLE);
                                tv_pause.setSelected(false);
                                image_center_pause.setVisibility(View.VISIBLE);

                            }
                            initShowHide();
                        } else {
                            tv_start.setVisibility(View.GONE);
                        }
                        // Working: recharge is allowed, the control bar is blocked, camera and
                        // cleaning settings are enabled, map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(false);


                    } else if (workState.getFunSign().equals("standby")) {//就绪或者待机状态
                        // Standby: start is shown and tappable, pause is hidden and marked
                        // blocked.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }
                            initShowHide();
                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Standby: every control is usable, including recharge, control bar,
                        // camera, cleaning settings and map settings.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("finish")) {//完成
                        // Finish is handled exactly like standby.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }
                            initShowHide();
                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge")) {
                        // Returning to dock: like working, pause is shown so the return can be
                        // paused and start is hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.GONE);
                                image_center.setVisibility(View.GONE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.VISIBLE);
                                tv_pause.setSelected(false);
                                image_center_pause.setVisibility(View.VISIBLE);
                            }

                            initShowHide();


                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Returning to dock: recharge and control bar are blocked, camera enabled,
                        // cleaning and map settings disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);


                    } else if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("bpcharging")) {
                        // Charging: start is shown and tappable, pause hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }
                            initShowHide();


                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Charging: recharge and control bar blocked, camera and map settings
                        // enabled, cleaning settings disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(true);

                    } else if (workState.getFunSign().equals("finishedcharging")) {
                        // Finished charging: same start and pause handling as charging.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }

                            initShowHide();


                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Finished charging differs from charging only in enabling cleaning
                        // settings.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);
                    } else if (workState.getFunSign().equals("fault")) {
                        // Fault: start is shown and tappable, pause hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }

                            initShowHide();


                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Fault: recharge and control bar allowed, camera and cleaning settings
                        // enabled, map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("lowbattery")) {
                        // Low battery: start is shown and tappable, pause hidden.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                tv_pause.setSelected(true);
                                image_center_pause.setVisibility(View.GONE);
                            }

                            initShowHide();


                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Low battery: recharge and control bar allowed, camera enabled, cleaning
                        // and map settings disabled.
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                        // Upgrade states: start is shown but selected, so it is blocked; onClick
                        // also sends these states to deviveError.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(true);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                image_center_pause.setVisibility(View.GONE);
                            }

                            initShowHide();
                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        // Upgrade states: recharge and control bar blocked, camera enabled, both
                        // settings buttons disabled.
                        tv_recharge.setSelected(true);
                        image_control.setSelected(true);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    } else if (workState.getFunSign().equals("online")) {
                        // Online: same start, pause and selection layout as standby, except
                        // pause's selected flag is left unchanged.
                        if (isShowStart || isShowPause) {
                            if (isShowStart) {
                                tv_start.setVisibility(View.VISIBLE);
                                image_center.setVisibility(View.VISIBLE);
                                tv_start.setSelected(false);
                            }

                            if (isShowPause) {
                                tv_pause.setVisibility(View.GONE);
                                image_center_pause.setVisibility(View.GONE);
                            }

                            initShowHide();
                        } else {
                            tv_start.setVisibility(View.GONE);
                            tv_pause.setVisibility(View.GONE);
                        }

                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(true);
                        tv_map_set.setSelected(true);

                    } else if (funSign.equals("directcharging")) {
                        // Direct charging only changes selected flags; start and pause visibility
                        // are left as they were.
                        tv_start.setSelected(false);
                        tv_recharge.setSelected(false);
                        image_control.setSelected(false);
                        image_camera.setSelected(true);
                        tv_clean_set.setSelected(false);
                        tv_map_set.setSelected(false);
                    }

                    // Battery views are shown for every non-offline state when isBattery is set,
                    // with the charging overlay only for charging, finished charging, bpcharging
                    // and direct charging.
                    if (!workState.getFunSign().equals("offline")) {
                        if (isBattery) {
                            tv_electricity.setVisibility(View.VISIBLE);
                            img_electricity.setVisibility(View.VISIBLE);
                            //更新充电图片
                            if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("finishedcharging") || workState.getFunSign().equals("bpcharging") || workState.getFunSign().equals("directcharging")) {
                                img_electricity_src.setVisibility(View.VISIBLE);
                            } else {
                                img_electricity_src.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Offline hides the battery views; the level text is INVISIBLE so it keeps
                        // its layout space, while the icons are GONE.
                        if (isBattery) {
                            tv_electricity.setVisibility(View.INVISIBLE);
                            img_electricity.setVisibility(View.GONE);
                            img_electricity_src.setVisibility(View.GONE);
                        }
                    }

                    // The fan, cleaning and water mode icons are refreshed on every matched state
                    // from the last stored mode codes.
                    selectFanImage(fanModule);
                    selectModelImage(cleanModule);
                    selectWaterImage(waterModule);

                    // Fault, low battery and upgrade states color the status red; offline uses its
                    // own color and everything else the normal title color.
                    if (workState.getFunSign().equals("fault") || workState.getFunSign().equals("lowbattery") || workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                        tv_device_sate.setTextColor(getResources().getColor(R.color.tv_red));
                    } else {
                        if (workState.getFunSign().equals("offline")) {
                            tv_device_sate.setTextColor(getResources().getColor(R.color.text_bj));
                        } else {
                            tv_device_sate.setTextColor(getResources().getColor(R.color.title_view));
                        }
                    }
                    // Stops at the first match so a later entry with the same orderSign cannot
                    // override it.
                    break;
                }

            }

        }
    }

    //点击事件
    @Override
    @OnClick({2131296595, 2131297324, 2131297367, 2131297337, 2131296550, 2131296599, 2131296462, 2131296470,
            2131296463, 2131296464, 2131296469, 2131296887, 2131296473, 2131296676, 2131296679, 2131297290, 2131297190})
    public void onClick(View view) {
        // Dispatches on the tapped view id; most cases re-check the selected flags set by
        // initWorkState, so a tap on a blocked control returns without sending a command.
        switch (view.getId()) {
            case R.id.image_camera://选择相机，查看监控
                // Camera taps are ignored while touch is closed and do nothing unless the camera
                // is selected.
                if (isCloseTouch) {
                    return;
                }

                if (image_camera.isSelected()) {
                    // Disabled before the request so a second tap cannot start another; this
                    // method never enables it again.
                    image_camera.setEnabled(false);
                    getRobotInfoLantch();
                }

                break;

            case R.id.iv_clean_record://跳转清扫记录
                // With no robotInfo the tap does nothing.
                if (robotInfo != null) {
                    PlatFormOptionActivity.launch(this, robotInfo, robotState);
                }
                break;

            case R.id.ll_map_max:// 全局地图模式
                // Tapping the active tab is a no-op; while isHadWork is set the stop dialog opens
                // with "1" and the tab does not change.
                if (mapType == 0) {
                    return;
                }
                if (isHadWork) {
                    showStopDialog("1");
                    return;
                }
                mapType = 0;
                setSelectTab();

                break;

            case R.id.ll_map_point:// 指点地图模式
                if (mapType == 1) {
                    return;
                }
                // Same rules as the global tab, using dialog code "2".
                if (isHadWork) {
                    showStopDialog("2");
                    return;
                }

                mapType = 1;
                setSelectTab();

                break;

            case R.id.iv_red_back:
                // Relaunches MainActivity when the preference reports it destroyed, then always
                // finishes this screen.
                if (YouRenPreferences.getIsDestroyMain(this)) {
                    MainActivity.launch(this);
                }
                finish();
                break;

            case R.id.iv_rotation://旋转地图

                // Example: taps give 90, 180, 270, then 360; the view is set to 360 degrees, which
                // looks like 0, and the counter resets so the next tap gives 90.
                roundNum += 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360) {
                    roundNum = 0;
                }

                break;

            case R.id.image_delet://取消网络异常布局
                rlNetworkError.setVisibility(View.GONE);
                break;

            case R.id.image_content_delete://关闭控制栏
                // The bar is hidden first and the out animation is played on it afterwards.
                rlControlBottom.setVisibility(View.GONE);

                rlControlBottom.setLayoutAnimation(controllerOut);
                rlControlBottom.startLayoutAnimation();
                break;

            case R.id.image_control://显示隐藏遥控器
                if (isCloseTouch) {
                    return;
                }
                // A selected control button means the state blocks the remote; isShowControl flips
                // only on accepted taps.
                if (image_control.isSelected()) {
                    return;
                }

                isShowControl = !isShowControl;


                if (isShowControl) {
                    rlControlBottom.setVisibility(View.VISIBLE);
                    rlControlBottom.setLayoutAnimation(controller);
                    rlControlBottom.startLayoutAnimation();

                } else {

                    rlControlBottom.setVisibility(View.GONE);
                    rlControlBottom.setLayoutAnimation(controllerOut);
                    rlControlBottom.startLayoutAnimation();
                }

                break;

            case R.id.tv_clean_set: //获取清扫方式，吸力方式，水量方式

                // The cleaning settings popup opens only while the button is selected.
                if (tv_clean_set.isSelected()) {

                    showCleanPopupWindow(tv_clean_set);
                }

                break;

            case R.id.tv_map_set://选择地图

                if (tv_map_set.isSelected()) {

                    // The map popup needs map data; without it a localized notice is shown.
                    if (isGetMapData) {
                        showMapPopupWindow(tv_map_set);
                    } else {

                        NotificationsUtil.newShow(this, getStringValue("CL_MAP_CanNotToGetTheMapFromRobot"));
                    }


                }

                break;


            case R.id.tv_clean_pause://暂停
                // Pause and stop send the same command code 102 and differ only in isStop, 0 for
                // pause and 1 for stop.
                mode = 102;
                isStop = 0;
                setState();

                // Each pause or stop also calls cleanList on DeviceStatusNotifyReq and clears
                // isStartRunnable.
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;
                break;

            case R.id.tv_clean_end://停止
                mode = 102;
                isStop = 1;
                setState();

                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;

                break;


            // Both pause views share this path, and only tv_pause's selected flag is checked, even
            // when the center pause image was tapped.
            case R.id.tv_pause://暂停
            case R.id.image_center_pause://暂停
                if (tv_pause.isSelected()) {
                    return;
                }
                // In offline or upgrade states the command is not sent; deviveError handles the
                // tap instead.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }
                // isStop is not reset here, so it keeps whatever the last clean-pause or clean-end
                // tap set.
                mode = 102;
                setState();
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;

                break;

            case R.id.tv_start://开始
                if (tv_start.isSelected()) {
                    return;
                }
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // With markers placed, start sends a point-area clean for the first marker only,
                // with a clean count of "1" and the marker's time as its sign.
                if (locationViews != null && locationViews.size() > 0) {//有标点时按标点区域清扫

                    // The first marker must have a map coordinate and a center point contained in
                    // pointMapList; otherwise the user is asked to mark the point.
                    if (locationViews.get(0).getMapCoordinate() == null || !pointMapList.contains(locationViews.get(0).getCenterPoint())) {
                        NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseMarkThePointToBeCleaned"));

                    } else {
                        PointArea pointArea = new PointArea();
                        pointArea.setArea(locationViews.get(0).getMapCoordinate());
                        pointArea.setSign(locationViews.get(0).getCurrentTimeMillis());
                        pointArea.setCleanNum("1");
                        setPointArea(pointArea);
                    }

                } else {
                    // Without markers a normal start (code 100) is sent and isStartRunnable is
                    // set.
                    mode = 100;
                    setState();

                    isStartRunnable = true;
                }

                break;


            case R.id.image_center://启动机器

                // The center button has no selected early return; only offline and upgrade states
                // stop it.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // Unselected sends start (100); selected sends pause (102) and runs the same
                // cleanup as the pause buttons.
                if (!image_center.isSelected()) {

                    mode = 100;
                    setState();

                } else {
                    mode = 102;
                    setState();


                    DeviceStatusNotifyReq.getIntance(this).cleanList();
                    isStartRunnable = false;
                }

                break;

            case R.id.tv_recharge://回充

                // Recharge is blocked while selected, and offline or upgrade states go to
                // deviveError.
                if (tv_recharge.isSelected()) {
                    return;
                }

                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                    return;
                }

                // While isHadWork is set the stop dialog opens with "0"; otherwise recharge (code
                // 104) is sent and isStartRunnable is set.
                if (isHadWork) {
                    showStopDialog("0");
                } else {
                    mode = 104;
                    setState();
                    isStartRunnable = true;

                }
                break;
            default:
                break;
        }
    }

}
