/*
 * Shows a robot's map in one of two modes, map mode (mapType 0) or point-selection mode (any other
 * value); setSelectTab restyles the two tabs and rebuilds a LocationView overlay on top of the
 * ESMapView to match. Robot commands go through IMSocket.addSendQueue with the shared controlBean.
 * getRobotState caches the work, water and fan settings and passes battery and state to
 * setBattery. setPointArea sends a chosen area and reloads map data when it succeeds. Broadcast
 * receivers update the title and battery display, and setSelectTab draws from whatever
 * workStateSign, isHadWork, mPointArea and the map geometry fields hold when it is called.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.dalritro.blap.widget.LocationView;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own permission, push-notice, click and touch listener, as the implemented
 * interfaces require.
 */
public class MapVslamActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, YRPushManager.NoticeListening, View.OnClickListener, View.OnTouchListener {
    /**
     * UpdateIMStateBroadCast compares an incoming deviceId against this, so state updates tagged
     * with another id do not reach setBattery.
     */
    private String deviceId = "";
    private RobotInfo robotInfo;
    /**
     * funStop and funCharge both start empty and are copied into the stop or charge field of the
     * request that showStopDialog sends on confirm.
     */
    private String funStop="";
    private String funCharge="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_vslam;
    }

    /**
     * 0是地图模式，其他为选点模式
     */
    private int mapType = 0;
    /**
     * Dismissed only while it is showing; see loadingDialogCancel.
     */
    private LoadDialog loadDialog;
    private String cleanModule;
    private String waterModule;
    private String fanModule;

    //地图
    @BindView(R.id.view_map)
    ESMapView mapView;
    //地图模式
    @BindView(R.id.iv_map_max_tip)
    ImageView iv_map_max_tip;
    @BindView(R.id.tv_map_max)
    TextView tv_map_max;
    //选点模式
    @BindView(R.id.iv_map_select_point)
    ImageView iv_map_select_point;
    @BindView(R.id.tv_map_point)
    TextView tv_map_point;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    //机器设备状态指令
    private String workStateSign = "standby";
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    private TextView textViewModel;
    //拖动的百分比
    private TextView tv_percent;
    //拖动的滑杆
    private SeekBar seek_bar;
    //是否处于工作状态
    private boolean isHadWork = false;
    //水位
    private int waterMax = 20;
    /**
     * selectWaterImage turns a reported water level into slider progress with waterMin - level +
     * 1, then into displayed text with progress + waterMax - 1.
     */
    private int waterMin = 80;
    private int waterProgress = 0;
    private boolean isShowMode;
    private boolean isShowWater;
    private boolean isShowFan;
    /**
     * Picks how a reported water level is shown: on the seek bar when true, as the selected item
     * in the water dialog list when false.
     */
    private boolean isWatertankSlide = false;
    //停止弹窗
    private SelectDialog mStopDialog;

    /**
     * The select*Image methods apply a reported value to a dialog adapter only when its list is
     * non-empty.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();

    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;

    //机器控制指令
    private ImMessage.ControlBean controlBean;

    //地图选点
    private PointArea mPointArea;
    //地图相关参数
    private int viewWidth;
    private int viewHeight;
    /**
     * setSelectTab passes these, with viewWidth, viewHeight, rotateNum and mapDis, to
     * LocationView.setViewSize so the overlay's coordinate frame matches the drawn map.
     */
    private float mapWidth;
    private float mapHeight;
    private int rotateNum = 0;

    /**
     * Tracks the overlays added to rlView so they can be removed later. Every branch of
     * setSelectTab empties it first, so at most one overlay exists at a time.
     */
    private List<LocationView> locationViews = new ArrayList<>();

    //地图距离
    private String mapDis = "150";

    private String workStateName = "";
    private String cleanModuleName = "";

    //机器状态
    private String robotState;
    /**
     * onResume restarts the map view from this bitmap, but only in map mode and only once it is
     * non-null.
     */
    private Bitmap cacheBitmap;

    public void setSelectTab(){
        if(mapType==0){
            //地图模式
             if (modeAdapter != null) modeAdapter.setIsUnClick(false);
            if (textViewModel != null)textViewModel.setTextColor(getResources().getColor(R.color.default_black));
            iv_map_max_tip.setVisibility(View.VISIBLE);
            tv_map_max.setTextColor(getResources().getColor(R.color.tv_red));
            iv_map_select_point.setVisibility(View.INVISIBLE);
            tv_map_point.setTextColor(getResources().getColor(R.color.darkgrey_red_text));
            tv_tip.setVisibility(View.GONE);
            // Old overlays are removed from rlView and the list is cleared, so switching back to
            // map mode leaves no selection marker behind.
            if(locationViews!=null&&locationViews.size()>0) {
                for (int i = 0; i < locationViews.size(); i++) {
                    rlView.removeView(locationViews.get(i));
                }
                locationViews.clear();
            }
            mapView.setPointArea(mPointArea);
            mapView.setCloseLocation(true);
        }else {
            //选点模式
            if (modeAdapter != null) modeAdapter.setIsUnClick(true);
            if (textViewModel != null)textViewModel.setTextColor(getResources().getColor(R.color.map_mode_gray));
            iv_map_max_tip.setVisibility(View.INVISIBLE);
            tv_map_max.setTextColor(getResources().getColor(R.color.darkgrey_red_text));
            iv_map_select_point.setVisibility(View.VISIBLE);
            tv_map_point.setTextColor(getResources().getColor(R.color.tv_red));
            // In these states the tip is always hidden. Otherwise it shows only when mapType is
            // exactly 1, so any other non-zero value also hides it.
            if(workStateSign.equals("offline")||workStateSign.equals("work")||workStateSign.equals("recharge")||workStateSign.equals("bprecharge")||workStateSign.equals("lowbattery")
                    ||workStateSign.equals("upgrading")||workStateSign.equals("updatesuccessed")||workStateSign.equals("upgradeunsuccessful")||workStateSign.equals("directcharging")){
                tv_tip.setVisibility(View.GONE);
            }else {
                if(mapType==1)tv_tip.setVisibility(View.VISIBLE);
                else tv_tip.setVisibility(View.GONE);
            }
            // While the robot is marked as working, no draggable overlay is added. The map view
            // gets the area with close-location turned off.
            if(isHadWork){
                //工作状态
                if(locationViews!=null&&locationViews.size()>0) {
                    for (int i = 0; i < locationViews.size(); i++) {
                        rlView.removeView(locationViews.get(i));
                    }
                    locationViews.clear();
                }
                // This branch turns close-location off before setting the area, which is the
                // reverse of the order used in map mode.
                mapView.setCloseLocation(false);
                mapView.setPointArea(mPointArea);
            }else {
                //非工作状态
                mapView.setCloseLocation(true);
                if(locationViews!=null&&locationViews.size()>0) {
                    for (int i = 0; i < locationViews.size(); i++) {
                        rlView.removeView(locationViews.get(i));
                    }
                    locationViews.clear();
                }
                LocationView locationView=new LocationView(this,"0");
                //通过设置X，Y值，来改变实体坐标系位置
                if(mPointArea!=null&&mPointArea.getAreafloats()!=null&&mPointArea.getAreafloats().getBottomY()>0)locationView.setData((mPointArea.getAreafloats().getRightX()-mPointArea.getAreafloats().getLeftX())/2+mPointArea.getAreafloats().getLeftX(),(mPointArea.getAreafloats().getBottomY()-mPointArea.getAreafloats().getTopY())/2+mPointArea.getAreafloats().getTopY());
                //根据缩放比，平移量，来确定实体坐标系的大小和位置
                locationView.setViewSize(viewWidth,viewHeight,rotateNum,mapWidth,mapHeight,mapDis,mapView.getDx(),mapView.getDy());
                // Scale and translation copy the map view's, so the overlay lines up with the map.
                // For example, dx 50 at scale 2 shifts it by 100 px.
                locationView.setScaleX(mapView.getScale());
                locationView.setScaleY(mapView.getScale());
                locationView.setTranslationX(mapView.getDx()*mapView.getScale());
                locationView.setTranslationY(mapView.getDy()*mapView.getScale());
                locationView.setScale(mapView.getScale());

                // The overlay is added to the layout and to locationViews together; the next
                // setSelectTab call depends on this to remove it.
                rlView.addView(locationView);
                locationViews.add(locationView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapType==0&&cacheBitmap!=null){
            mapView.start(cacheBitmap);
        }
    }

    private void selectWaterImage(String waterTankNum) {
        if (isShowWater) {
            if (isWatertankSlide) {
                //水箱是拖动进度条，则显示
                if (tv_percent != null) {
                    // A level of 255 clears the percentage text and resets the slider to 0. Any
                    // non-numeric level makes Integer.parseInt throw.
                    if (Integer.parseInt(waterTankNum) == 255) {
                        tv_percent.setText("");
                        seek_bar.setProgress(0);
                    } else {
                        YRLog.e("水箱设置上报的水位waterTankNum=", Integer.parseInt(waterTankNum) + "");
                        // For example, a reported level of 60 gives progress 80 - 60 + 1 = 21, and
                        // text 21 + 20 - 1 = 40.
                        waterProgress = waterMin - Integer.parseInt(waterTankNum) + 1;
                        YRLog.e("水箱waterProgress=", waterProgress + "");
                        int showNum = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=", showNum + "");
                        tv_percent.setText(showNum + "");
                        // The text is updated even though it stays invisible, so it holds the
                        // latest value if it is shown later.
                        tv_percent.setVisibility(View.INVISIBLE);
                        // A level above 81 makes the progress negative; for example, 82 gives -1.
                        // In that case the slider keeps its old position.
                        if (seek_bar != null && waterProgress >= 0) {
                            seek_bar.setProgress(waterProgress);
                        }
                    }
                }
            } else {
                //修改弹窗选中状态
                if (waterAdapter != null && waterTankNum != null && waterList.size() > 0) {
                    // In list mode the adapter marks the entry matching waterTankNum as selected.
                    waterAdapter.setDate(waterTankNum);
                }

            }
        }

    }

    private void selectFanImage(String fan) {
        // The fan selection is applied only when the adapter exists, the value is non-null, the
        // list is loaded and the fan option is shown.
        if (fanAdapter != null && fan != null && fanList.size() > 0&&isShowFan) fanAdapter.setDate(fan);
    }

    private void selectModelImage(String model) {
        if (!TextUtils.isEmpty(model)) {
            // The status label changes only while workStateSign is "work". The loop does not
            // break, so if several entries match, the last one sets cleanModuleName.
            for (ClearDialogBean clearDialogBean : modeList) {
                if (model.equals(clearDialogBean.getOrderSign())&&workStateSign.equals("work")) {
                    cleanModuleName = clearDialogBean.getOrderName();
                    tv_device_sate.setText(workStateName + "-" + cleanModuleName);
                }
            }
        }
        // The mode adapter selection is updated whether or not the robot is working, provided the
        // mode option is shown.
        if (modeAdapter != null && model != null && modeList.size() > 0&&isShowMode) modeAdapter.setDate(model);
    }

    /**
     * Requests the robot's current state. Null fields in the reply leave the previously cached
     * module values in place, and errors are ignored.
     */
    private void getRobotState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                if (message.getValue().getWorkMode() != null)
                    cleanModule = message.getValue().getWorkMode();
                if (message.getValue().getWaterTank() != null)
                    waterModule = message.getValue().getWaterTank();
                if (message.getValue().getFan() != null) fanModule = message.getValue().getFan();
                // setBattery is called only when the reply carries a non-empty work state;
                // robotState is updated at the same point.
                if (message.getValue().getWorkState() != null && !message.getValue().getWorkState().equals("")) {
                    String battery_level = message.getValue().getBattery();
                    robotState = message.getValue().getWorkState();//设备工作状态
                    setBattery(battery_level, robotState);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends the selected area as the "pointArea" operation. Success shows a toast and calls
     * getMapDate to refresh the map; failure shows a toast only.
     */
    private void setPointArea(PointArea pointArea) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("pointArea");
        imRequestValue.setPointArea(pointArea);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateSuccesful"));
                getMapDate();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    private void loadingDialogCancel() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and reused. Its listener is replaced on each call, so the
     * callback always sees the latest doType.
     */
    private void showStopDialog(String doType) {
        if (null == mStopDialog) {
            mStopDialog = new SelectDialog(this, 0.8f);
        }
        mStopDialog.show();
        mStopDialog.setinistView(getStringValue("CL_MAP_RobotHasAnUnfinishedCleaningTask"));
        mStopDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                // Button 0 only closes the dialog; button 1 closes it and sends a command.
                switch (i) {
                    case 0:
                        mStopDialog.dismiss();
                        break;
                    case 1:
                        mStopDialog.dismiss();
                        ImRequestValue imRequestValue = new ImRequestValue();
                        // A doType of "0" sends a transit command carrying funCharge. Every other
                        // doType sends a different transit command with isStop "1" and funStop.
                        if(doType.equals("0")){
                            imRequestValue.setTransitCmd("104");
                            imRequestValue.setCharge(funCharge);
                        }else {
                            imRequestValue.setTransitCmd("102");
                            imRequestValue.setIsStop("1");
                            imRequestValue.setStop(funStop);
                        }
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> message) {
                                // On success the robot is marked as not working. Then "1" switches
                                // to map mode, "2" switches to point mode and redraws, and "0"
                                // keeps the current tab. Failure changes nothing.
                                isHadWork = false;
                                if(doType.equals("1")){
                                    mapType=0;
                                    setSelectTab();
                                }else {
                                    if(doType.equals("2")){
                                        mapType=1;
                                        setSelectTab();
                                    }
                                }
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                            }
                        });
                        break;
                }
            }
        });
    }

    public void initShowHide(){

    }

    /**
     * Handles only intents that carry a deviceName extra.
     */
    private class UpdateBroadCastName extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("deviceName") != null) {
                String deviceName = intent.getStringExtra("deviceName");
                // An empty name falls back to the robot's stored name, so robotInfo must be set
                // before such a broadcast arrives. If the stored name is null, the title is set to
                // the empty string.
                if (deviceName.equals("")) {
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_title.setText(deviceName);
                    }
                } else {
                    tv_title.setText(deviceName);
                }
            }
        }
    }

    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    public class UpdateIMStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("deviceId");
            String workState = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");
            // robotState takes the broadcast's workState before the id check runs; only the
            // setBattery call is limited to this activity's deviceId.
            robotState = workState;
            if (id != null && id.equals(deviceId)) {
                setBattery(battery, robotState);
            }
        }
    }

}
