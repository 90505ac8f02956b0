/*
 * Drives two settings panels of a robot map screen. The map panel saves the map, opens the map
 * editor or rotates the map view; the cleaning panel sets clean mode, fan level and water level.
 * Both panels look up child views and create adapters only on first use, then rebind their click
 * listeners on every call. Choices go to the robot through IMSocket or PlatformUtils.setWorkMode,
 * gated by the shared workStateSign string and, in the cleaning panel, by whether tv_clean_set is
 * selected. The water slider converts between the robot's watertank value and a seek bar position
 * using waterMin and waterMax, with 255 mapped to position 0.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.MapSetBean;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.view_map)
    ESMapView mapView;

    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    /**
     * Its selected state gates every command sent from the cleaning panel; while it is unselected,
     * taps on mode, fan and water items send nothing.
     */
    @BindView(R.id.tv_clean_set)
    TextView tv_clean_set;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    private RobotInfo robotInfo;
    private String robotState;
    /**
     * Passed along with every command sent from both panels, whether through IMSocket or
     * PlatformUtils.setWorkMode.
     */
    private ImMessage.ControlBean controlBean;

    /**
     * Robot work state as a string. Map save and edit are allowed only for "standby", "charging",
     * "bpcharging" and "finishedcharging", and water commands are blocked for "fault" and
     * "offline". It starts as "standby", so those checks pass before any state arrives.
     */
    private String workStateSign = "standby";

    private RelativeLayout ltProgess;
    private SeekBar seek_bar;
    private TextView tv_percent;
    private TextView tv_water_left;
    private TextView tv_water_right;

    /**
     * Decide which sections of the cleaning panel are shown; the mode and fan sections also need a
     * non-empty list.
     */
    private boolean isShowWater, isShowFan, isShowMode;
    /**
     * When true, the water section uses the seek bar; otherwise it uses the waterList grid.
     */
    private boolean isWatertankSlide = false;
    /**
     * End labels for the water slider; an empty string skips setText, leaving the layout's own
     * text in place.
     */
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * Slider range bounds as the conversions below use them. The bar max is waterMin - waterMax +
     * 1, which is 61 with these defaults. Position p maps to watertank waterMin - p + 1 and shows
     * the number p + waterMax - 1.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    /**
     * True while the user drags the seek bar; set in onStartTrackingTouch and cleared in
     * onStopTrackingTouch.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true, and while it is true, progress changes not made by a drag send no water
     * command. Only such a change made while the state is "fault" or "offline" clears it.
     */
    private boolean isCurrentEnter = true;
    /**
     * Current seek bar position, where 0 stands for the watertank value 255. It is shared by the
     * progress listener, the stop-tracking handler and the label-positioning layout listener.
     */
    private int waterProgress = 0;
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();


    private MapSetAdapter mapSetAdapter;
    private List<MapSetBean> mapSetBeans = new ArrayList<>();

    private RecyclerView mapSetRecyclerView;
    private PopupWindow mapPopupWindow;

    private LoadDialog loadDialog;

    /**
     * When true, the save action in the map panel does nothing.
     */
    private boolean isEmptyMap;

    /**
     * Value sent with saveRegionMap; each send flips it between "0" and "1".
     */
    private String strMapSign;
    //旋转角度
    private int rotateNum = 0;

    /**
     * Views rotated to the same angle as the map on each rotate tap.
     */
    private List<LocationView> locationViews = new ArrayList<>();

    // Map settings popup: 1 saves the map, 2 opens the map editor, 5 rotates the map
    private void showMapSetDialog(View view) {
        // Adapter and grid are built on the first call only; later calls reuse them and only
        // rebind the click listener below.
        if (mapSetAdapter == null) {
            mapSetAdapter = new MapSetAdapter(this, mapSetBeans, true);
        }
        if (mapSetRecyclerView == null) {
            mapSetRecyclerView = view.findViewById(R.id.ry_map_set);
            mapSetRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mapSetRecyclerView.setAdapter(mapSetAdapter);
        }
        // The listener is replaced on every call, so it always acts on the current field values.
        mapSetAdapter.setSaveSelectClick(new MapSetAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position, boolean isMove) {
                switch (position) {
                    case 1://保存地图
                        // A tap reported with isMove set is ignored for save and edit.
                        if (isMove)
                            break;
                        if (isEmptyMap) {//地图为空时候  不能重新保存
                            break;
                        }
                        // Saving is allowed only while the robot stands by or is in one of the
                        // charging states; otherwise a hint is shown and nothing is sent.
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            // The load dialog is created once and reused; both callbacks below
                            // cancel it through loadingDialogCancel.
                            if (loadDialog == null) {
                                loadDialog = new LoadDialog(MapVslamActivity.this);
                            }
                            loadDialog.show();
                            ImRequestValue imRequestValue = new ImRequestValue();
                            imRequestValue.setOpCmd("saveRegionMap");
                            // Alternates the sign: null, empty or "1" becomes "0", and anything
                            // else becomes "1". Successive saves therefore send "0", "1", "0" and
                            // so on.
                            if (TextUtils.isEmpty(strMapSign) || "1".equals(strMapSign)) {
                                strMapSign = "0";
                            } else {
                                strMapSign = "1";
                            }
                            imRequestValue.setSaveRegionMap(strMapSign);
                            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ResultCall>>() {
                                @Override
                                public void onSuccess(ImMessage<ResultCall> device) {
                                    loadingDialogCancel();
                                    // Result "0" means success and reloads the map through
                                    // getMapDate. "1014" shows the start-cleaning-first hint. Any
                                    // other result, or a null message, value or result, is shown
                                    // as a failure.
                                    if (device != null && device.getValue() != null && device.getValue().getResult() != null && device.getValue().getResult().equals("0")) {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateSuccesful"));
                                        getMapDate();
                                    } else if (device != null && device.getValue() != null && device.getValue().getResult() != null && device.getValue().getResult().equals("1014")) {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseStartCleaningFirstThenSaveMap"));
                                    } else {
                                        NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode code) {
                                    loadingDialogCancel();
                                    NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
                                }
                            });
                        } else {
                            NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                        }
                        break;
                    case 2://编辑地图
                        if (isMove)
                            break;

                        // Same state gate as saving; the editor is launched with robotInfo and
                        // robotState.
                        if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                            EditingMapsOrdinaryActivity.launch(MapVslamActivity.this, robotInfo, robotState);
                        } else {
                            NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                        }
                        break;
                    case 5://旋转地图
                        if (!isMove) {
                            // Fast double taps are ignored, so one tap turns the map by exactly 90
                            // degrees.
                            if (!UIUtils.isFastDoubleClick()) {
                                rotateNum = rotateNum + 90;
                                // Cycles through 0, 90, 180 and 270, then back to 0, so the angle
                                // never grows past 270.
                                if (rotateNum >= 360) {
                                    rotateNum = 0;
                                }
                                // The container, the map view and each location view all get the
                                // same absolute angle, which keeps them aligned.
                                rlView.setRotation(rotateNum);
                                mapView.setViewRotation(rotateNum);
                                if (locationViews != null && locationViews.size() > 0) {
                                    for (LocationView locationView : locationViews) {
                                        locationView.setViewRotate(rotateNum);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The popup closes after a tap, except for moves and for rotate, which keeps it
                // open so the user can rotate again.
                if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
                    if (!isMove && position != 5) {
                        mapPopupWindow.dismiss();
                    }
                }
            }
        });
    }

    private LinearLayout cleanModelLinearLayout, cleanFanLinearLayout, cleanWaterLinearLayout;
    private RecyclerView cleanModeRecyclerView, fanModeRecyclerView, waterModeRecyclerView;
    private TextView textViewModel, textViewFan, textViewWater;
    private String cleanModule; //记录要设置的清扫模式
    private String waterModule; //记录要设置的水箱或者Icca清扫模式

    private FunDialogAdapter modeAdapter, fanAdapter, waterAdapter;
    private View cleanFanView, cleanWaterView;
    /**
     * Only checked for null, to decide whether each section title is set.
     */
    private String modelTextName, fanTextName, waterTextName;


    /**
     * Fills the cleaning panel from view. The mode, fan and water sections appear only when their
     * flags and lists allow, and their child views are looked up once and cached in fields. The
     * water section uses either the seek bar or the waterList grid, depending on isWatertankSlide.
     */
    private void showCleanSetDialog(View view) {
        if (modeList != null && modeList.size() > 0 && isShowMode) {
            // Cached on the first call; later calls keep the views found then, whatever view is
            // passed.
            if (cleanModelLinearLayout == null) {
                cleanModelLinearLayout = view.findViewById(R.id.ll_mode);
                cleanModelLinearLayout.setVisibility(View.VISIBLE);
            }
            if (modeAdapter == null) {
                modeAdapter = new FunDialogAdapter(this, modeList);
            }

            if (cleanModeRecyclerView == null) {
                cleanModeRecyclerView = view.findViewById(R.id.ry_clean_mode);
                cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                cleanModeRecyclerView.setAdapter(modeAdapter);
            }
            // All three section titles are set inside the mode branch. Each is set only when the
            // mode section is shown and its matching name field is non-null.
            if (textViewModel == null && modelTextName != null) {
                textViewModel = view.findViewById(R.id.tv_clean_model);
                textViewModel.setText(getStringValue("CL_OPN_CleanMode"));
            }

            if (textViewFan == null && fanTextName != null) {
                textViewFan = view.findViewById(R.id.tv_clean_fan);
                textViewFan.setText(getStringValue("CL_MAP_SuctionControl"));
            }

            if (textViewWater == null && waterTextName != null) {
                textViewWater = view.findViewById(R.id.tv_clean_water);
                textViewWater.setText(getStringValue("CL_OPN_MopControl"));
            }

            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (tv_clean_set.isSelected()) {
                        final String modeSign = modeList.get(position).getOrderSign();
                        // The mode is sent twice: once through PlatformUtils.setWorkMode with
                        // command "106", and once as an IMSocket transit command "106" whose reply
                        // updates the local state.
                        PlatformUtils.setWorkMode(controlBean, "106", modeList.get(position).getOrderSign(), "", "");

                        YRLog.e("机器模式  设置cleanModule= ", cleanModule);
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setTransitCmd("106");
                        imRequestValue.setMode(modeList.get(position).getOrderSign());

                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> device) {
                                // cleanModule and the shown state are updated only on a successful
                                // reply.
                                cleanModule = modeSign;
                                selectModelImage(cleanModule);
                                initWorkState(robotState, tv_device_sate);
                            }

                            @Override
                            public void onError(YRErrorCode code) {

                            }
                        });

                    }
                }
            });
        }

        // Shown when fanList is non-empty and isShowFan is set.
        if (fanList.size() > 0 && isShowFan) {
            if (cleanFanLinearLayout == null) {
                cleanFanLinearLayout = view.findViewById(R.id.ll_clean_fan);
                cleanFanLinearLayout.setVisibility(View.VISIBLE);
            }

            // The divider above the fan section appears only when the mode section is shown too.
            if (cleanFanView == null && modeList != null && modeList.size() > 0 && isShowMode) {
                cleanFanView = view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            if (fanAdapter == null) {
                fanAdapter = new FunDialogAdapter(this, fanList);
            }

            if (fanModeRecyclerView == null) {
                fanModeRecyclerView = view.findViewById(R.id.ry_clean_fan);
                fanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                fanModeRecyclerView.setAdapter(fanAdapter);
            }
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    if (tv_clean_set.isSelected()) {
                        // The fan level goes in the fourth argument, with command "110".
                        PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                    }
                }
            });
        }

        // When isShowWater is false, the else branch at the end hides the section instead.
        if (isShowWater) {
            if (cleanWaterLinearLayout == null) {
                cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                cleanWaterLinearLayout.setVisibility(View.VISIBLE);
            }
            if (isWatertankSlide) {
                int tempMin = waterMin, tempMax = waterMax;
                if (ltProgess == null) {
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.VISIBLE);
                }
                if (tv_percent == null) {
                    tv_percent = view.findViewById(R.id.tv_percent);
                }
                if (seek_bar == null) {
                    seek_bar = view.findViewById(R.id.seek_bar);
                    // The range is set once, when the bar is first found; with the defaults it is
                    // 80 - 20 + 1 = 61.
                    seek_bar.setMax(waterMin - waterMax + 1);
                }

                YRLog.e("水箱isWatertankSlide=", isWatertankSlide + "");

                if (tv_percent != null) {
                    try {
                        // A missing water value is treated as 255, the slider's zero position.
                        if (waterModule == null)
                            waterModule = "255";
                        YRLog.e("水箱waterModule=", waterModule + "");
                        // A non-numeric waterModule throws here; the catch leaves the slider and
                        // label unchanged.
                        int watertankNum = Integer.parseInt(waterModule);
                        if (watertankNum == 255) {
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(0);
                        } else {
                            YRLog.e("水箱waterTankNum=", watertankNum + "");
                            // Converts watertank to slider position. With the defaults, 80 gives
                            // position 1 and shows 20, 20 gives 61 and shows 80, and 255 gives 0
                            // with blank text.
                            waterProgress = waterMin - watertankNum + 1;
                            YRLog.e("水箱waterProgress=", waterProgress + "");
                            int tempPara = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=", tempPara + "");
                            tv_percent.setText(tempPara + "");
                            // The number stays hidden until a drag begins, when the progress
                            // listener makes it visible.
                            tv_percent.setVisibility(View.INVISIBLE);
                            if (seek_bar != null) {
                                // A watertank above waterMin + 1, such as 82, gives a negative
                                // position, which is not applied to the bar.
                                if (waterProgress >= 0) {
                                    seek_bar.setProgress(waterProgress);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // After each layout pass, places tv_percent over the thumb. Its left margin is the
                // share waterProgress / max of the track width between the paddings, plus the
                // right padding, minus half the label width. For example, position 30 of 61 on a
                // 610-pixel track gives 300 before that adjustment.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();

                        params.leftMargin = (int) (waterProgress / (float) seek_bar.getMax() * (seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight()));

                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;

                        tv_percent.setLayoutParams(params);
                    }

                });
                if (tv_water_left == null) {
                    tv_water_left = view.findViewById(R.id.tv_water_left);
                }

                // The left label prefers slideCloseName and falls back to slideMinName.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }

                if (tv_water_right == null) {
                    tv_water_right = view.findViewById(R.id.tv_water_right);
                }

                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // In slider mode the water grid is hidden.
                if (waterModeRecyclerView == null) {
                    waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.GONE);
                }
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Stored on every change, whether from a drag or from code, so the layout
                        // listener and the stop handler use the latest position.
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        // Changes not made by a drag come from setProgress calls. During a drag,
                        // only the label updates, and the command waits for onStopTrackingTouch.
                        if (!isMoveProgess) {
                            if (!"fault".equals(workStateSign) && !"offline".equals(workStateSign)) {//用户未手动滑动进度条，而是设备状态有变化才会调用
                                if (!isCurrentEnter) {//水箱初次接入流程未结束  流程结束之前不能给机器人发送设置命令
                                    // Same conversion as at drag end: with the defaults, position
                                    // 1 sends 80, and position 0 sends 255.
                                    int watertank = waterMin - waterProgress + 1;
                                    if (waterProgress == 0)
                                        watertank = 255;
                                    YRLog.e("水箱提交给机器人的watertank=", watertank + "");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                                }
                            } else {
                                if (isCurrentEnter) {//判断水箱初始化的状态
                                    isCurrentEnter = false;//走到这里流程才算走完
                                }
                            }
                        } else {
                            // While dragging, the label shows the number live and is blank at
                            // position 0.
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

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing the thumb sends the final level once, unless the robot is in
                        // "fault" or "offline".
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0)
                            tv_percent.setText("");
                        else
                            tv_percent.setText((waterProgress + waterMax - 1) + "");

                        tv_percent.setVisibility(View.INVISIBLE);

                        if (!"fault".equals(workStateSign) && !"offline".equals(workStateSign)) {
                            // Position p sends waterMin + 1 - p; with the defaults, 61 sends 20,
                            // and 0 sends 255 instead.
                            int watertank = waterMin + 1 - waterProgress;
                            if (waterProgress == 0)
                                watertank = 255;
                            YRLog.e("水箱提交给机器人的watertank=", watertank + "");
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", watertank + "");
                        }
                    }
                });
            } else {
                // Grid mode needs a non-empty waterList; with an empty list, nothing more is set
                // up here.
                if (waterList.size() > 0) {
                    if (ltProgess == null) {
                        ltProgess = view.findViewById(R.id.lt_progess);
                        ltProgess.setVisibility(View.GONE);
                    }
                    // The divider above the water grid appears only when a fan or mode section is
                    // shown.
                    if (cleanWaterView == null && ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode))) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    if (waterAdapter == null) {
                        waterAdapter = new FunDialogAdapter(this, waterList);
                    }
                    if (waterModeRecyclerView == null) {
                        waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                        waterModeRecyclerView.setVisibility(View.VISIBLE);
                        waterModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        waterModeRecyclerView.setAdapter(waterAdapter);
                    }
                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            if (tv_clean_set.isSelected()) {
                                // The water choice goes in the last argument with command "145",
                                // the same command the slider sends.
                                PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                            }
                        }
                    });
                }
            }
        } else {
            // Hidden only when it is first looked up here; a layout made visible on an earlier
            // call keeps that state.
            if (cleanWaterLinearLayout == null) {
                cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                cleanWaterLinearLayout.setVisibility(View.GONE);
            }
        }
    }
}
