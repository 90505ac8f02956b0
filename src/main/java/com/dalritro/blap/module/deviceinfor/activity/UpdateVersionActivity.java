/*
 * Lists the versions available for one robot's modules and lets the user send an upgrade request
 * for a selected module over the IM socket. On create it reads the launch extras and builds a
 * work-state lookup from cached function definitions. It then registers a broadcast receiver and
 * fetches robot info, and it loads the version list whether that fetch succeeds or fails. The
 * receiver handles two broadcast types: "1" picks a row and opens a confirm dialog, and "2"
 * carries work-state changes that either reload the list or redraw it. The fields deviceId,
 * authCode, model, percent, modelName and isCharge are written by these paths and handed to the
 * adapter as a whole on every redraw.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.deviceinfor.adapter.UpdateVersionAdapter;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.bean.MyDefaultRobotInfoBean;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, IRegisterIOTCListener {
    private static final int STS_CHANGE_SYSTEM_INFO = 1;
    private static final int STS_CHANGE_UI_INFO = 2;
    private static final int STS_CHANGE_UPDATE_SYS_BTN = 3;
    private static final int STS_CHANGE_UPDATE_UI_BTN = 4;
    /**
     * Camera-module value that, like a null camera entry, makes getRobotInfo set isIot to false.
     */
    private static final String CA_NULL = "CA_NULL";
    /**
     * deviceId, robotId and authCode start from the launch intent, and getRobotInfo overwrites
     * robotId and authCode when the server returns them. deviceType is read from preferences, not
     * from the extra written by launch.
     */
    private String deviceId = "";
    private String authCode = "";
    private String robotId = "";
    private String deviceType = "";
    private String deviceIP = "";
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    UpdateVersionAdapter adapter;
    /**
     * Backing list shared with the adapter. getData clears and refills it in place, so upIndex and
     * broadcast indices refer to this same list.
     */
    List<VersionData> versionDataList = new ArrayList<>();
    /**
     * Holds the single entry built by broadcast type "1", which setRobotUpdate sends as the update
     * payload.
     */
    List<VersionData> updateList = new ArrayList<>();
    List<VersionData> updateList1 = new ArrayList<>();
    List<MyDefaultRobotInfoBean.UpdateEntity> update = new ArrayList<>();
    boolean isAllUpdate = false;
    @BindView(R.id.tv_all_update)
    TextView tv_all_update;
    @BindView(R.id.tv_all_no_update)
    TextView tv_all_no_update;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    /**
     * Registered in initMyView and unregistered in onDestroy.
     */
    UpdateBroadCast updateBroadCast;
    /**
     * Function sign found by initWorkState for the last work-state code. It is "" when no cached
     * entry matches.
     */
    private String workStateSign;
    private SelectDialog mDeleteDialog;
    /**
     * Row index taken from the last type "1" broadcast. The dialog's confirm button uses it to
     * flag that row.
     */
    private int upIndex = 0;
    private String updateModel = "";
    /**
     * Starts true, matching the intent default. Type "2" broadcasts set it true only for the four
     * charging signs and false for every other sign.
     */
    boolean isCharge = true;
    private String workState = "";
    private String percent = "";
    private String deviceName = "";
    private String modelName = "";
    private String model = "";
    /**
     * Set from the first character of funDefine. It decides whether a successful send shows a
     * toast and is also passed to the adapter.
     */
    private boolean isNotice = false;
    boolean isIot=false;
    private Camera mCamera;
    /**
     * Lookup from device order code to function sign, filled once by initFunction and searched by
     * initWorkState.
     */
    List<WorkState> workStateList = new ArrayList<>();
    private String TAG = "UpdateVersionActivity 固件升级页面";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_version;
    }

    /**
     * The extra keys written here must match those read in initMyView. The deviceType extra is
     * written but not read back there.
     */
    public static void launch(Context context, String deviceId, String robotId, String deviceType, String authCode, boolean isCharge,
                              String funDefine) {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("robotId", robotId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("authCode", authCode);
        intent.putExtra("isCharge", isCharge);
        intent.putExtra("funDefine", funDefine);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMyView must run before getRobotInfo: it sets deviceId for the request and creates
        // the adapter that the callbacks update.
        initMyView();
        getRobotInfo();
    }

    public void initMyView() {
        mTVTitle.setText(getStringValue("CL_OPN_FUT_FirmwarUpgrade"));
        // Builds workStateList first, so later work-state codes from getRobotInfo or broadcasts
        // can be translated.
        initFunction();
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        robotId = intent.getStringExtra("robotId");
        deviceType = YouRenPreferences.getDeviceType();
        authCode = intent.getStringExtra("authCode");
        isCharge = intent.getBooleanExtra("isCharge", true);
        String funDefine = intent.getStringExtra("funDefine");
        YRLog.e("截取的funDefine=", funDefine);
        // isNotice changes only for a value of at least two characters. For example, "01" gives
        // true, "10" gives false, and "0" keeps the default false.
        if (funDefine.length() >= 2) {
            String substring = funDefine.substring(0, 1);
            YRLog.e("截取的funDefine=", funDefine);
            YRLog.e("截取的funDefine第二位=", substring);
            String ab = "ab";
            String substring2 = ab.substring(0, 1);
            YRLog.e("截取的funDefine=", ab);
            YRLog.e("截取的funDefine第二位=", substring2);
            if (substring.equals("0")) {
                isNotice = true;
            } else {
                isNotice = false;
            }
        }
        // The adapter gets the initial flags here. Later changes reach it only through
        // updateListView.
        adapter = new UpdateVersionAdapter(this, versionDataList, isCharge, isNotice, isIot);
        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATE_VERSION_CODE);
        // The receiver listens for the UPDATE_VERSION_CODE action. Without this registration, no
        // row selection or work-state change would reach the page.
        registerReceiver(updateBroadCast, intentFilter);
        adapter.setOnItemClickListener(this);
        rv_list.setAdapter(adapter);
    }

    public void initFunction() {
        // Keeps only definitions whose funSign is one of sixteen known state names. Every branch
        // makes the same call, so their order does not matter. A null cached list leaves
        // workStateList empty.
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    if (goodFunDate.getFunSign().equals("offline")) {//设备状态,offline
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
                    } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("directcharging")) {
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
                }
            }
        }
    }


    //初始化工作状态解析
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        // Copies name and sign from a function definition. If it has several models, the loop
        // overwrites orderSign, so only the last model's code is kept; with no models it is never
        // set.
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                workState.setOrderSign(model.getOrderSign());
            }
        }
        workStateList.add(workState);
    }

    //根据返回的workState转化状态
    public void initWorkState(String workState) {
        // Reset to "" first, so a code with no match cannot keep a previous sign. The loop does
        // not break, so when several entries share a code the last one wins.
        workStateSign = "";
        for (WorkState workStates : workStateList) {
            if (workState.equals(workStates.getOrderSign())) {
                workStateSign = workStates.getFunSign();
                if ("offline".equals(workStateSign)) {
                }
            }
        }
    }

    public void initIot(String authCode) {
        if (authCode != null) {
            DES3edeHelper des3edeHelper;
            // If decryption throws, the exception is only printed and the still-encrypted code is
            // passed to the camera.
            try {
                String signKey = YouRenSdkUtil.SIGNKEY;
                des3edeHelper = new DES3edeHelper(signKey.getBytes());
                authCode = des3edeHelper.decrypt(authCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IOTCamera.init();
        mCamera = new IOTCamera("Proscenic", deviceId, "admin", authCode);
        // The listener is registered before connecting, so IO-control replies from this camera
        // reach receiveIOCtrlData.
        mCamera.registerIOTCListener(this);
        mCamera.connect(deviceId);
        mCamera.start(0, "admin", authCode);
    }

    @OnClick({R.id.iv_red_back, R.id.iv_refresh, R.id.rl_net_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.iv_refresh:
                //刷新
                iv_refresh.setClickable(false);
                getData();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads robot info first. That request always chains into getData, whose
        // callbacks stop the spinner.
        getRobotInfo();
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    protected void onDestroy() {
        // mCamera is non-null only after initIot. Disconnecting and unregistering first stops
        // further callbacks into this activity.
        if (mCamera != null) {
            mCamera.disconnect();
            mCamera.unregisterIOTCListener(this);
            IOTCamera.uninit();
            mCamera = null;
        }
        super.onDestroy();
        // Drops queued camera messages so the handler cannot touch the adapter after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(updateBroadCast);
    }

    @Override
    public void onLoadMore() {

    }

    public void showPopuWin() {
        String title = "";
        if (isAllUpdate) {
            title = getString(R.string.空);
        } else {
            // Substitutes the selected module's name into the template. For example, a template
            // "Upgrade XXX" with updateModel "A" becomes "Upgrade A?".
            title = getStringValue("CL_OPN_FUT_UpgradeXXXModule") + "?";
            title = title.replace("XXX", updateModel);
        }
        // The dialog is created once and reused. The listener is replaced on every call, so
        // confirm always uses the current upIndex and isAllUpdate.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(title);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        if (isAllUpdate) {
                            for (int i = 0; i < versionDataList.size(); i++) {
                                versionDataList.get(i).setHideUpdate(true);
                            }
                        } else {
                            // Sets the hide flag on the chosen row before the request is sent.
                            versionDataList.get(upIndex).setHideUpdate(true);
                        }
                        // Sends updateList, which was filled by the same broadcast that opened
                        // this dialog.
                        setRobotUpdate();
                        mDeleteDialog.dismiss();
                        break;
                }
            }
        });
    }

    public void getData() {
        // A result of "0" means success. A null or empty data list clears the rows, while any
        // other result shows the server message and leaves the list as it was.
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, YouRenPreferences.getDeviceType(), new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> data) {
                // Both callbacks re-enable the refresh button and stop the spinner, so neither can
                // be left stuck after a request.
                iv_refresh.setClickable(true);
                srl_refresh.setRefreshing(false);
                if (data.getResult() != null && data.getResult().equals("0")) {
                    List<VersionData> gradationList = data.getData();
                    if (gradationList != null && !gradationList.isEmpty()) {
                        versionDataList.clear();
                        versionDataList.addAll(gradationList);
                        // The adapter gets the whole current device state along with the list, so
                        // values changed by broadcasts appear on each reload.
                        adapter.updateListView(versionDataList, isCharge, deviceId, authCode, robotId, deviceName, model, modelName, percent, isIot, deviceIP, deviceType);
                    } else {
                        versionDataList.clear();
                        adapter.updateListView(versionDataList, isCharge, deviceId, authCode, robotId, deviceName, model, modelName, percent, isIot, deviceIP, deviceType);
                    }
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                iv_refresh.setClickable(true);
                srl_refresh.setRefreshing(false);
                if (errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(UpdateVersionActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }


    public void setRobotUpdate() {
        // Builds transit command "127" carrying updateList, addressed to deviceId with authCode,
        // and queues it on the IM socket.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("127");
        imRequestValue.setUpdate(updateList);

        ImMessage.ControlBean targetMapbean = new ImMessage.ControlBean();
        targetMapbean.setAuthCode(authCode);
        targetMapbean.setTargetId(deviceId);
        IMSocket.addSendQueue(imRequestValue, targetMapbean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> bean) {
                // A success toast appears only when isNotice is set, but a failure toast is always
                // shown.
                if (isNotice) {
                    NotificationsUtil.newShow(UpdateVersionActivity.this, getStringValue("CL_OPN_FUT_UpdateRequestSentSuccessfully"));
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(UpdateVersionActivity.this, getStringValue("CL_OPN_FUT_UpdateRequestSentFail"));
            }
        });
    }

    //获取机器人设备信息
    public void getRobotInfo() {
        // Copies each non-null field into the activity fields. Null fields keep their earlier
        // values.
        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {

            @Override
            public void onSuccess(ResultCall<RobotInfo> data) {
                if (data.getData() != null) {
                    RobotInfo robotInfo = data.getData();
                    if (robotInfo.getUpdateMode() != null) {
                        model = robotInfo.getUpdateMode();
                    }
                    if (robotInfo.getWorkState() != null) {
                        workState = robotInfo.getWorkState();
                        initWorkState(workState);

                    }
                    if (robotInfo.getUpdatePro() != null) {
                        percent = robotInfo.getUpdatePro();
                    }
                    if (robotInfo.getUpdateModule() != null) {
                        modelName = robotInfo.getUpdateModule();
                    }
                    if (robotInfo.getRobot().getRobotModel() != null) {
                        deviceName = robotInfo.getRobot().getRobotModel();
                    }
                    if (robotInfo.getRobot().getRobotId() != null) {
                        robotId = robotInfo.getRobot().getRobotId();
                    }
                    if (robotInfo.getAuthCode() != null) {
                        authCode = robotInfo.getAuthCode();
                    }

                    // The IP and port are stored only when both are non-empty. The IP is also kept
                    // for the adapter.
                    if (robotInfo.getDeviceIp() != null && !robotInfo.getDeviceIp().equals("") &&
                            robotInfo.getDevicePort() != null && !robotInfo.getDevicePort().equals("")) {
                        YouRenPreferences.storeDeviceInfo(UpdateVersionActivity.this, robotInfo.getDeviceIp(),
                                robotInfo.getDevicePort(), deviceId);
                        deviceIP = robotInfo.getDeviceIp();
                    }
                    // A null camera entry or CA_NULL marks the robot as having no camera.
                    if (robotInfo.getRobot().getModules().getCamera() == null
                            || robotInfo.getRobot().getModules().getCamera().equals(CA_NULL)) {//无摄像头
                        isIot=false;
                    }
                }
                // getData is called on both success and error, so the version list loads even when
                // robot info cannot be fetched.
                getData();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                getData();
            }
        });
    }

    /**
     * These frame and session callbacks are required by IRegisterIOTCListener but do nothing here.
     * Only IO-control data is used.
     */
    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int i) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap) {

    }

    @Override
    public void receiveFrameRealData(Camera camera, int i, byte[] bytes, int i1, int i2, int i3) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        YRLog.e("IOT返回", "111");
        // Only data from this activity's own camera is forwarded. The message type travels in what
        // and the payload in the bundle.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            // Sends the data to the handler. The handler was created with the activity on the main
            // looper, so adapter updates run on the UI thread.
            handler.sendMessage(msg);
        }
    }

    /**
     * Parses IO-control replies. Only message type 8263 is acted on, and all other types are just
     * logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            YRLog.e("IOT返回原始数据", getString(data));
            // 模块升级结果：第4字节起为result，第24字节起为模块名
            if (msg.what == 8263) {
                byte[] moduleBytes = new byte[16];
                byte[] headerBytes = new byte[16];
                Packet.byteArrayToInt_Little(data, 0);
                int result = Packet.byteArrayToInt_Little(data, 4);
                // Packets shorter than 40 bytes are ignored, because the module name occupies
                // bytes 24 to 39. Bytes 8 to 23 are copied into headerBytes but not used further.
                if (data.length >= 40) {
                    System.arraycopy(data, 8, headerBytes, 0, 16);
                    System.arraycopy(data, 24, moduleBytes, 0, 16);
                    String moduleName = getString(moduleBytes);
                    YRLog.e("IOT返回指令", getString(moduleBytes));
                    YRLog.e("IOT返回指令result=", "" + result);
                    // A result of 1 reports success for the named module, and any other value
                    // reports failure.
                    if (result == 1) {
                        adapter.updateIOTState(true, moduleName);
                    } else {
                        adapter.updateIOTState(false, moduleName);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    private static String getString(byte[] data) {
        int length = data.length;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (data[i] == 0) {
                break;
            }
            buffer.append((char) data[i]);
        }
        return buffer.toString();
    }

    /**
     * An inner class, so it reads and writes the activity's fields and calls its methods directly.
     */
    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                // The index defaults to 0 and must be valid for versionDataList. Four fields are
                // copied into a new VersionData, so updateList does not share the row object.
                int index = intent.getIntExtra("index", 0);
                updateList.clear();
                updateModel = versionDataList.get(index).getSoftName();
                VersionData updateEntity = new VersionData();
                updateEntity.setIsForce(versionDataList.get(index).getIsForce());
                updateEntity.setUpdateUrls(versionDataList.get(index).getUpdateUrls());
                updateEntity.setSoftVer(versionDataList.get(index).getSoftVer());
                updateEntity.setSoftName(versionDataList.get(index).getSoftName());
                updateList.add(updateEntity);
                upIndex = index;
                isAllUpdate = false;
                showPopuWin();
            } else if (type.equals("2")) {
                //固件升级返回的状态
                String workState1 = intent.getStringExtra("workState");
                String eventDeviceId = intent.getStringExtra("deviceId");
                // Work-state broadcasts for other devices are ignored.
                if (deviceId.equals(eventDeviceId)) {
                    initWorkState(workState1);
                    // If initWorkState found no match, workStateSign is null and this throws.
                    if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging") || workStateSign.equals("bpcharging")
                            || workStateSign.equals("directcharging")) {
                        isCharge = true;
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        // The upgrade states take the module, percent and updateModel from the
                        // extras. percent and updateModel change only when present. modelName is
                        // cleared on success or failure, so no module stays shown as in progress.
                        modelName = intent.getStringExtra("model");
                        if (intent.getStringExtra("percent") != null) {
                            percent = intent.getStringExtra("percent");
                        }
                        if (intent.getStringExtra("updateModel") != null) {
                            model = intent.getStringExtra("updateModel");
                        }
                        if (workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                            modelName = "";
                        }
                        isCharge = false;
                    } else {
                        isCharge = false;
                    }
                    YRLog.e("收到广播workState=", workState1);
                    // Online and upgrade states reload the list from the server. Any other state
                    // clears modelName and redraws locally. For example, "charging" sets isCharge
                    // to true and redraws without a network call.
                    if (workStateSign.equals("online") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        getData();
                    } else {
                        modelName = "";
                        adapter.updateListView(versionDataList, isCharge, deviceId, authCode, robotId, deviceName, model, modelName, percent, isIot, deviceIP, deviceType);
                    }
                }
            }
        }
    }
}
