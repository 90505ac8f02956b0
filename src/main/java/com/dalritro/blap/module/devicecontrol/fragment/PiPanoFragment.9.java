package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Pano camera screen of the device control: fetches robot info to open the map or
 * platform screen, dismisses dialogs, runs a periodic direction command timer, and
 * reads the device's function list to show or hide controls.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {
    private String deviceId;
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
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    private boolean isShowBattery;
    private boolean isShowControl;
    private boolean isShowDirection;
    private boolean isShowFan;
    private boolean isShowMap;
    private boolean isShowMode;
    private boolean isShowPause;
    private boolean isShowStart;
    private boolean isShowStopDirection;
    private boolean isShowWater;
    private boolean isStart;
    private LoadDialog loadDialog;
    private RobotInfo robotInfo;
    private Dialog mCenterDialog;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private Dialog mBottomDialog;
    private boolean isLaserMap;
    private List<GoodFunDate> goodFunDateLists;
    private String workState;
    private TimerTask task;
    private Timer timer;
    private String funDefine;
    private Handler iotcameraHandler;

    /**
     * isOpenMap chooses the outcome: true opens a map screen if the robot has a map module, false
     * opens the platform options screen with the current workState. A failed result or null data
     * does nothing apart from closing the loading dialog.
     */
    private void getRobotInfo(final boolean isOpenMap) {
        // The request times out after 10 s, and the timeout arrives in onError as a
        // network-timeout notice. Results are handled on the main thread because they touch
        // dialogs and start activities.
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new dialog is created on each subscribe, so overlapping calls overwrite the
                // field, and only the latest dialog is dismissed by the callbacks.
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
                        // A map module value of null or "0" means there is no map, so nothing is
                        // launched and the camera activity is kept.
                        if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                            // Radar "1" takes precedence over the funDefine flag and opens the
                            // laser region map.
                            if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                MapLaserRegionActivity.launch(getActivity(), value.getData());
                            } else {
                                boolean isVslam = false;
                                if (value.getData().getFunDefine() != null && !value.getData().getFunDefine().equals("")) {
                                    String slideDefine = value.getData().getFunDefine();
                                    // funDefine is a positional flag string: index 15 (the 16th
                                    // character) set to "1" selects the VSLAM map screen. Strings
                                    // shorter than 16 characters fall back to the general map
                                    // screen instead of throwing.
                                    if (slideDefine.length() >= 16) {
                                        String slideDefine1 = slideDefine.substring(15, 16);
                                        if (slideDefine1.equals("1")) {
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
                            // The camera activity is destroyed only after a map screen has been
                            // launched.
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

                // onNext has already dismissed the dialog; onComplete also cancels it and clears
                // the field. onError only dismisses it and leaves the field set.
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

    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private WaterTankBean waterTankBean;
    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;

    public void startInstruction(final String direction) {
        if (timer == null) {
            timer = new Timer();
        }
        // The task is created only once, so the direction captured by the first call stays in
        // effect until stopTimer clears the task. If iotcameraHandler is null the task stays null
        // and nothing is scheduled.
        if (task == null) {
            if (iotcameraHandler != null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the command is
                        // posted to the handler to run on that handler's looper.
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

            // The task runs immediately and then every 2000 ms until stopTimer. A Timer rejects a
            // second schedule of the same TimerTask and rejects scheduling after cancel, and
            // schedule(null, ...) throws too. Those exceptions are caught and only printed, so a
            // repeated call while a direction is held does not crash.
            timer.schedule(task, 0, 2000);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Both the Timer and the task are nulled so the next startInstruction builds fresh ones; a
     * cancelled Timer or TimerTask cannot be scheduled again.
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
     * Applies the device's function list to the controls. It only ever sets views to VISIBLE and
     * flags to true, and never hides what an earlier call showed. An empty or null list leaves
     * everything as it was, apart from the final start/pause reset.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                // A funSign that matches no case is ignored. A null funSign would throw in a
                // string switch.
                switch (goodFunDate.getFunSign()) {
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Only the first model entry's orderSign is kept as the command for
                            // this direction.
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
                        // The stop command sign is optional, but the flag is set either way.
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
                        // Index 14 (the 15th character) of funDefine enables the slider variant of
                        // the water tank. funDefine is dereferenced here without a null check, so
                        // it must be set before this list is read whenever "watertankslide" can
                        // appear.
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
                            // Entries are appended to modeList without clearing it, so calling
                            // this method again duplicates the options. modeList must be non-null
                            // beforehand, and the adapter is rebuilt over the whole list.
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
                        // All of these work-state signs are handled by setWorkStateFunId rather
                        // than by a control here.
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

                                // fanList is appended to like modeList: it is not cleared, so
                                // repeated calls add duplicates.
                                fanList.add(bean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;

                    //水箱
                    case "watertank":
                        // Both "watertank" and "watertankslide" mark water as shown. Only
                        // "watertank" fills the option list.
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
                                // waterList is appended to like the other lists: it is not
                                // cleared, so repeated calls add duplicates.
                                waterList.add(bean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide_max = goodFunDate.getModel().get(0).getOrderSign();
                            if (slide_max != null) {
                                // waterTankBean must already exist. The raw sign is stored even
                                // when it is not numeric; in that case the parse below fails and
                                // waterMax keeps its previous value (0 on first use).
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    // For example, an orderSign of "100" gives waterMax = 100.
                                    waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide_max = goodFunDate.getModel().get(0).getOrderSign();
                            if (slide_max != null) {
                                waterTankBean.setSlideMin(goodFunDate.getModel().get(0).getOrderSign());

                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                try {
                                    // For example, an orderSign of "0" gives waterMin = 0. A
                                    // non-numeric sign leaves waterMin unchanged.
                                    waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_close":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide_max = goodFunDate.getModel().get(0).getOrderSign();
                            if (slide_max != null) {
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
                        // The screenshot buttons appear only below API 29 (Android 10). From
                        // Android 10 on, they stay hidden even when the device offers the
                        // function.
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
        // The divider is shown only between two visible neighbours, and it is evaluated after the
        // loop so that the order of entries in the list does not matter.
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }
        // Mode, fan or water each enable the operation panel entry.
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
        }
        // These divider checks read tvOperationMax, so they must stay after the step above that
        // can make it visible.
        if (tvDefinitionMax.getVisibility() == View.VISIBLE && (tvCameraMax.getVisibility() == View.VISIBLE
                || tvOperationMax.getVisibility() == View.VISIBLE)) {
            viewLien.setVisibility(View.VISIBLE);
        }
        if ((tvDefinitionMax.getVisibility() == View.VISIBLE || tvOperationMax.getVisibility() == View.VISIBLE)
                && tvCameraMax.getVisibility() == View.VISIBLE) {
            viewLien1.setVisibility(View.VISIBLE);
        }
        // The screen starts in the "not started" state: start controls are visible, pause controls
        // are hidden, and the charge buttons are enabled.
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
}
