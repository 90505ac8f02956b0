/*
 * Runs a robot's map screen. It fetches the robot's details to decide which camera screen to open,
 * checks runtime permissions before opening it, and may offer a firmware upgrade. It can repeat
 * command "108" every two seconds through a timer until that timer is stopped. Two settings popups
 * are shown from the bottom, placed just above llMapSet. When the activity is destroyed, it saves
 * the map rotation and a rotated snapshot of rlView, then releases the map, subscriptions,
 * receivers, dialogs and the timer.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.devicecontrol.activity.CameraActivity;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.ESMapView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields hold the device identity and screen state that the request, permission, dialog and
 * teardown methods share.
 */
public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening ,EasyPermissions.PermissionCallbacks{
    private String deviceId = "";
    private String authCode = "";
    private String robotModel = "";
    /**
     * Starts as "standby"; updateModeldialog reads it to tell whether the robot is in one of four
     * charging states.
     */
    private String workStateSign = "standby";
    private String strMapSign;
    private PopupWindow mapPopupWindow;
    private PopupWindow cleanPopupWindow;
    private SelectDialog mSelectDialog;
    private SelectDialog mUpdateDialog;
    private boolean isStartRunnable;
    private LoadDialog loadDialog;
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.ll_map_set)
    LinearLayout llMapSet;
    /**
     * Set in getRobotInfoLantch and read after the permission check: true opens MyControlActivity,
     * false opens CameraActivity.
     */
    private boolean isPi;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    private NetworkStatusReceiver networkChangeReceiver;
    private RobotInfo robotInfo;
    private ScheduledExecutorService executorService = null;
    private Disposable disposableEditMapFinish;
    private Disposable mDisposable;
    private Disposable mNetworkToastDisposable;
    /**
     * Rotation in degrees, saved on destroy and used to turn the snapshot; for example, 90 turns
     * the captured bitmap a quarter turn.
     */
    private int rotateNum = 0;
    private UpdateBroadCast updateBroadCast;
    private UpdateIMStateBroadCast mIMStateBroadCast;
    private UpdateBroadCastName updateBroadCastName;
    /**
     * Requests the robot's details with a 10-second timeout on the io scheduler and handles the
     * result on the main thread. A LoadDialog is shown from subscription until onComplete or
     * onError.
     */
    private void getRobotInfoLantch(){
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new dialog is made for each request; onComplete cancels it and clears the
                // field, so a later request starts fresh.
                loadDialog = new LoadDialog(MapVslamActivity.this);
                loadDialog.show();
            }

            @Override
            public void onNext(HttpResult<RobotInfo> httpResult) {
                if(httpResult.isResultOk() && httpResult.getData()!=null){
                    if(httpResult.isResultOk() && httpResult.getData()!=null){
                        robotInfo = httpResult.getData();
                        // When the camera module is null or "CA_NULL", nothing is launched; only
                        // the load dialog closes.
                        if(robotInfo.getRobot().getModules().getCamera()!=null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")){
                            // "CA_HI3518_N" on any version, or "CA_HI3518_P" below Lollipop, takes
                            // the isPi=false path. "CA_R16_P" below Lollipop only shows a message.
                            // Any other camera, such as "CA_HI3518_P" on Lollipop or later, takes
                            // the isPi=true path.
                            if (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_N") || (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {//如果是海思非派的视频
                                isPi = false;
                                requestPermission();
                            }else if (robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//如果是派的视频
                                isPi = true;
                                NotificationsUtil.newShow(MapVslamActivity.this, getStringValue( "CL_CMA_CameraSupport5"));
                            }else{
                                isPi = true;
                                requestPermission();
                            }
                        }
                    }else{
                        // For code "1002", the app posts SET_CURRENT_ROBOT, closes its non-main
                        // activities and restarts from the launch intent with CLEAR_TOP, then
                        // finishes this screen.
                        if(httpResult.getCode()!=null && httpResult.getCode().equals("1002")){
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT,"true");
                            DalriTroApplication.getInstance().destroyNoMainActivity();
                            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The camera button is re-enabled on both the error and completion paths, so it
                // works again whatever the request's outcome.
                image_camera.setEnabled(true);
                if(loadDialog!=null){
                    loadDialog.dismiss();
                }
                NotificationsUtil.newShow(MapVslamActivity.this,getStringValue("COM_NetworkTimedOut"));
            }

            @Override
            public void onComplete() {
                image_camera.setEnabled(true);
                if(loadDialog!=null){
                    if(loadDialog.isShowing()){
                        loadDialog.dismiss();
                    }
                    loadDialog.cancel();
                    loadDialog = null;
                }
            }
        });
    }

    /**
     * On Android M and later, all four permissions must be held before a camera screen opens. If
     * any is missing, confirming the dialog requests them with code 1, and the answer comes back
     * through onRequestPermissionsResult. Below M, permissions are granted at install, so the
     * screen opens at once.
     */
    private void requestPermission() {
        //获取相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), perms)) {
                // Already have permission, do the thing
                if (isPi) {
                    // The current area and start-time texts are passed on, so the next screen can
                    // show the same values.
                    MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                } else {
                    CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                }
                // Finishing removes this map screen from the back stack once the camera screen is
                // started.
                finish();
            } else {
                new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority"))
                        .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MapVslamActivity.this, perms, 1);
                            }
                        }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        } else {
            if (isPi) {
                MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            } else {
                CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        final String[] mPerms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPerms)) {
            // Already have permission, do the thing
            if (isPi) {
                MyControlActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            } else {
                CameraActivity.launch(MapVslamActivity.this, deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        } else {
            new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MapVslamActivity.this, mPerms, 1);
                        }
                    }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial, the user is sent to the app's system settings to grant the permissions
        // by hand.
        new AppSettingsDialog.Builder(this).build().show();
    }

    /**
     * Does nothing for a shared robot (isShare "1"). Otherwise it prompts only when isNeedUpdate
     * is "1" and the stored firmware value is non-null and differs from firmwareVer. For example,
     * stored "A" and reported "B" shows the dialog. Either button then stores "B", so the next
     * call with "B" stays silent. A null stored value never prompts.
     */
    public void updateModeldialog(final RobotInfo robotInfor) {
        if (robotInfo.getIsShare() != null && robotInfo.getIsShare().equals("1")) {
            return;
        }
        String firmwareUpdate = YouRenPreferences.getFirmwareUpdate(this,deviceId);//本地存储的firmwareUpdate
        if (robotInfor.getUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate().equals("1")) {
            if (firmwareUpdate != null  && robotInfor.getFirmwareVer() != null && !firmwareUpdate.equals(robotInfor.getFirmwareVer())) {
                // The dialog is created once and reused; its text and listener are set again on
                // every show.
                if (mUpdateDialog == null) {
                    mUpdateDialog = new SelectDialog(this,0.8f);
                }
                mUpdateDialog.show();
                mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
                mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                mUpdateDialog.dismiss();
                                // Saving the reported version here means that dismissing the
                                // prompt also stops it returning for this firmware.
                                YouRenPreferences.setFirmwareUpdate(MapVslamActivity.this, deviceId, robotInfor.getFirmwareVer());
                                break;
                            case 1:
                                YouRenPreferences.setFirmwareUpdate(MapVslamActivity.this, deviceId, robotInfor.getFirmwareVer());
                                // FunDefine falls back to an empty string, so
                                // UpdateVersionActivity never receives null for it.
                                String Funtionres = "";
                                if (robotInfor.getFunDefine() != null ) {
                                    Funtionres = robotInfor.getFunDefine();
                                }
                                boolean robotAlerStauts = false;
                                // robotAlerStauts is true only for "charging", "finishedcharging",
                                // "bpcharging" and "directcharging"; every other state, including
                                // the default "standby", gives false.
                                if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging") || workStateSign.equals("bpcharging") || workStateSign.equals("directcharging")) {
                                    robotAlerStauts = true;
                                }
                                UpdateVersionActivity.launch(MapVslamActivity.this, deviceId, robotInfor.getRobot().getRobotId(), robotModel, authCode, robotAlerStauts,Funtionres);
                                mUpdateDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Both are created lazily by startInstruction and set back to null by stopTimer.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Calls setWorkState("108", direction) at once and then every 2000 ms. The Timer thread posts
     * each call to the main looper. An existing task is reused, so the direction captured when it
     * was first built stays in effect until stopTimer clears it.
     */
    public void startInstruction(final String direction){
        if(timer==null){
            timer = new Timer();
        }

        if(task == null){
            task = new TimerTask(){
                @Override
                public void run(){
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction);
                        }
                    });
                }
            };
        }
        // Timer.schedule throws IllegalStateException when the task is already scheduled or
        // cancelled, or the timer is cancelled; catching it keeps a repeated call from crashing
        // the screen.
        try {
            timer.schedule(task,0,2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and clears both the timer and the task, so the next startInstruction builds new ones
     * with its own direction.
     */
    private void stopTimer(){
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The snapshot is taken before super.onDestroy and mapView.release, while rlView still
            // holds its drawn content; the rotation is stored under strMapSign and deviceId.
            YouRenPreferences.saveMapRotate(this,strMapSign,deviceId,rotateNum);
            // 获取屏幕
            rlView.setDrawingCacheEnabled(true);
            // The cache is copied before caching is turned off, because turning it off destroys
            // the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(rlView.getDrawingCache());
            rlView.setDrawingCacheEnabled(false);
            if(bitmap!=null && !bitmap.isRecycled()) {
                float px = rotateNum;
                Matrix matrix = new Matrix();
                matrix.setRotate(px);
                // Produces a copy turned by rotateNum degrees around the origin; with 90 the
                // result's width and height swap.
                Bitmap bBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                YouRenPreferences.saveMapCacheBitmap(bBitmap,deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if(mapView!=null){
            mapView.release();
        }
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
        if(disposableEditMapFinish!=null){
            disposableEditMapFinish.dispose();
            disposableEditMapFinish=null;
        }
        if(executorService!=null&&!executorService.isShutdown()){
            executorService.shutdownNow();
            executorService = null;
        }

        if(mNetworkToastDisposable!=null){
            mNetworkToastDisposable.dispose();
            mNetworkToastDisposable = null;
        }
        isStartRunnable = false;

        if(loadDialog!=null){
            if(loadDialog.isShowing()){
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each of these must have been registered earlier in this activity's life.
        unregisterReceiver(updateBroadCast);
        unregisterReceiver(mIMStateBroadCast);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updateBroadCastName);
        // Removes this activity as a notice listener, so socket notices stop reaching a destroyed
        // screen.
        IMSocket.removeNoticeLing(this);
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
                mSelectDialog.cancel();
            }
        }
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog.cancel();
            }
        }
        // Stopping the timer last ensures no "108" command is posted after teardown.
        stopTimer();
    }

    /**
     * Builds the map settings popup on first use and reuses it later. It dims the window to 0.7
     * while the popup shows, and a dismiss restores full brightness unless the activity is already
     * destroyed.
     */
    private void showMapPopupWindow(View parent) {
        if(mapPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_map_set, null);
            mapPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow进入和退出动画
            mapPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            mapPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(this, 0.7f);
            showMapSetDialog(popView);
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The destroyed check skips window changes on an activity that is already
                    // gone.
                    if(!ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                        if(mapPopupWindow.isShowing()){
                            mapPopupWindow.dismiss();
                        }
                        UIUtils.setBackgroundAlpha(MapVslamActivity.this, 1f);
                    }
                }
            });
        }
        // The bottom offset is screenHeight minus llMapSet's top plus 20. For example, with a
        // height of 1920 and a top of 1700, the offset is 240, so the popup's bottom edge sits 20
        // px above llMapSet.
        int[] locations = new int[2];
        llMapSet.getLocationInWindow(locations);
        // 取两种屏幕高度中较大的一个
        int screenHeight = UIUtils.getScreentHeight(this) > UIUtils.getScreenHeight() ? UIUtils.getScreentHeight(this) : UIUtils.getScreenHeight();
        UIUtils.setBackgroundAlpha(this, 0.7f);
        mapPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, (screenHeight-locations[1])+20);
    }

    /**
     * Uses the same build-once pattern as the map popup, but with popup_clean_set filled by
     * showCleanSetDialog. It is also anchored above llMapSet, not above the view that was passed
     * in.
     */
    private void showCleanPopupWindow(View parent) {
        if(cleanPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow进入和退出动画
            cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(this, 0.7f);
            showCleanSetDialog(popView);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(!ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                    if(cleanPopupWindow.isShowing()){
                        cleanPopupWindow.dismiss();
                    }
                    UIUtils.setBackgroundAlpha(MapVslamActivity.this, 1f);
                }
            }
        });
        }
        int[] locations = new int[2];
        llMapSet.getLocationInWindow(locations);
        // 取两种屏幕高度中较大的一个
        int screenHeight = UIUtils.getScreentHeight(this) > UIUtils.getScreenHeight() ? UIUtils.getScreentHeight(this) : UIUtils.getScreenHeight();
        UIUtils.setBackgroundAlpha(this, 0.7f);
        // The offset is computed the same way as in showMapPopupWindow, so both popups open in the
        // same place.
        cleanPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, (screenHeight-locations[1])+20);
    }

}
