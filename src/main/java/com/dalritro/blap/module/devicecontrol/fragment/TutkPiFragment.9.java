package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.List;

public class TutkPiFragment  extends Fragment implements View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    private String deviceId;
    private String authCode;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_control)
    ImageView imageControl;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_map)
    ImageView imageMap;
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
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_state)
    TextView tvState;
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
    private boolean isShowPause;
    private boolean isShowStart;
    private boolean isShowDirection;
    private boolean isShowStopDirection;
    private boolean isShowWater;
    private boolean isWatertankSlide;
    private boolean isShowFan;
    private boolean isShowMode;
    private boolean isShowControl;
    private boolean isShowMap;
    private boolean isLaserMap;
    private boolean isShowBattery;
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";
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
    private WaterTankBean waterTankBean;
    private int waterMax;
    private int waterMin;
    private String slideMaxName;
    private String slideMinName;
    private String slideCloseName;
    private boolean isStart;
    private String funDefine;

    /**
     * Sets up controls, order signs and visibility from the device's function list.
     */
    private void getGoodFunList(){
        // With a null or empty list the loop is skipped, but the reset steps after it still run.
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                // getFunSign() must not be null, because switching on a null String throws. Signs
                // that match no case are ignored.
                switch (goodFunDate.getFunSign()) {
                    case "charge":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Only the first model entry is used for single-command functions like
                            // charge, start, pause and directions. An empty or null model leaves
                            // the order sign unset while the control still shows.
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
                        // Start and pause only record flags here; their visibility is applied
                        // after the loop.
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
                        // The adapter wraps the same waterList that the loop appends to, so
                        // waterList must be non-null before this method runs. A second watertank
                        // entry appends to the list and replaces the adapter.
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
                        // fanList must be non-null; repeated fan entries append to the list
                        // instead of replacing it.
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                // waterTankBean must be non-null here and in the other slide
                                // cases, or this throws.
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                // A non-numeric order sign is only logged, so waterMax keeps its
                                // earlier value, 0 unless set before. The sign string is still
                                // stored on waterTankBean above.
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
                                // As with slide_max, a failed parse leaves waterMin unchanged
                                // while the raw sign is still stored.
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
                                // slide_close stores only the sign and name; no number is parsed
                                // for it.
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
                        // modeList must be non-null; the adapter shares the list that was just
                        // filled.
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // the 15th character of funDefine flags slider support
                        if (funDefine.length() >= 15) {
                            // substring(14, 15) takes the character at index 14, the 15th; the
                            // length check above avoids an out-of-range error on shorter strings.
                            // funDefine must be non-null before this case runs.
                            String isSlide = funDefine.substring(14, 15);
                            if (isSlide.equals("1")) {
                                isWatertankSlide = true;
                                // The progress bar shows only when the device lists watertankslide
                                // and this flag is "1"; isShowWater is set either way.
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
                        // The screenshot buttons show only below API level 29, so on newer systems
                        // a screenshot entry has no effect.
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
                    // All device state names go into workList through setWorkStateFunId, one entry
                    // per occurrence, so a duplicate sign adds a duplicate entry.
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
                        // workList must be non-null before this runs.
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
        // The divider between the resolution and camera buttons shows only when both were made
        // visible above; it depends on the switch having run first.
        if(tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE){
            viewLienVr.setVisibility(View.VISIBLE);
        }
        // Any of mode, fan or water tank turns on the control panel, so this must run after the
        // loop has set those flags.
        if(isShowMode || isShowFan || isShowWater){
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
        }
        // These divider checks read visibility set earlier in this method, including
        // tvOperationMax just above, so they must stay after it.
        if(tvDefinitionMax.getVisibility() ==  View.VISIBLE &&
                (tvCameraMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)){
            viewLien.setVisibility(View.VISIBLE);
        }
        if((tvDefinitionMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)
                && tvCameraMax.getVisibility() == View.VISIBLE){
            viewLien1.setVisibility(View.VISIBLE);
        }
        // Whatever the function list held, the screen starts in the not-started state: charge
        // enabled, direction control unselected, start shown and pause hidden.
        isStart = false;
        tvCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            tvStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        // Pause is hidden here even when supported; only the start controls show at first.
        if (isShowPause) {
            tvPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a WorkState from the first model entry. If the model is empty, the entry is still
     * added, holding only the fun sign.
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
        ImRequestValue imRequestValue = new ImRequestValue();
        // Command "98" is sent through the socket queue, and the reply fills the current fan, mode
        // and water tank values.
        imRequestValue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                // A null message or value is ignored. Otherwise the reply is dropped once the
                // activity is destroyed, so no fields change after teardown.
                if (imMessage != null && imMessage.getValue() != null) {
                    if (ActivityUtils.isActivityDestroy(getActivity()))
                        return;
                    MapDetailInfo sDetailInfo = imMessage.getValue();
                    // Null or empty fields keep the earlier values, so a partial reply overwrites
                    // only what it carries.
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

            // Errors are ignored, and the earlier module values stay as they were.
            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }


    /**
     * Asks for the robot state through checkRobotState instead of the send queue, then updates the
     * same three fields with the same rules as getRobotState.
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
                    // As above, only non-empty fields replace the stored fan, mode and water tank
                    // values.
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

            // A failed request leaves the state unchanged.
            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }
}
