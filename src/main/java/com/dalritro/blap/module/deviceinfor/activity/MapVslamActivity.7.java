/*
 * Shows one robot's live status and map. Push messages for the current deviceId update the area,
 * elapsed time, battery icon, fan, work and water modes, the pause/start buttons and the map tab.
 * getRobotInfo fetches a first snapshot and sends it through setBattery, the same route push
 * status takes, so robotState and the battery view stay in step. upcompress expands run-length map
 * bytes into a 2500-byte buffer, 25 bytes per row, which matches the row stepping in
 * getFloatPointList; that method turns the bytes into scaled Path rectangles and point lists, and
 * the deletePoint* helpers read those lists by index. initNetWork wires two sources into one
 * network-error banner.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class MapVslamActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {
    private String deviceId = "";
    private SelectDialog mSelectDialog;//设备异常窗口
    private RobotInfo robotInfo;
    /**
     * Compared against "work", "recharge" and "bprecharge" to choose between the pause and start
     * buttons, and against fault, offline and upgrade signs to choose the dialog text; onReceive
     * itself only ever sets it to "fault".
     */
    private String workStateSign = "standby";
    /**
     * Read with contains("pause||") and contains("start||"); a button is only shown or hidden when
     * its sign is in this string, so with neither present both buttons keep their current
     * visibility.
     */
    private String funSigns = ""; //功能列表
    /**
     * Tab index compared with the reported work type; workType 3 is folded to 1 before the
     * comparison, and any change calls setSelectTab.
     */
    private int mapType = 0;//默认0
    private Gson mGson = new Gson(); //Gson对象
    private NetworkStatusReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private Disposable mNetworkToastDisposable;
    private String cleanModule;//工作模式
    private String fanModule;//吸力
    private String waterModule;//水位
    /**
     * isHadWork comes from extParam hadWork equal to "1" and gates the work-type handling in
     * onReceive; isStartRunnable is set true only while workStateSign is one of the running signs.
     */
    private boolean isHadWork,isStartRunnable;//isHadWork:任务是否存在（false 不存在、true 存在）
    private int workType=0;//当前工作模式
    /**
     * A status message whose regionSign equals this value triggers getMapDate.
     */
    private String strMapSign;
    private String robotState;//工作状态
    /**
     * Kept from the last message that carried a non-empty extParam, so a later status message
     * without one reuses its workType together with the retained isHadWork.
     */
    private VoiceExtparm extParamBean;
    /**
     * Per-cell scale factors for every rectangle built from the map grid; while they are 0 every
     * rectangle collapses to a point.
     */
    private float mapHeight;
    private float mapWidth;
    /**
     * The methods shown only append to these paths and lists and never clear them.
     */
    private Path pathEmpty = new Path();
    private Path pathObstacle = new Path();
    private Path pathDeletePoint = new Path();
    /**
     * pointObstacleList is the list the deletePoint* helpers index into; pointMapList receives
     * every cell that is not 00.
     */
    private List<Point> pointEmptyList = new ArrayList<>();
    private List<Point> pointObstacleList = new ArrayList<>();
    private List<Point> pointObstacleScaleList = new ArrayList<>();
    private List<Point> pointMapList = new ArrayList<>();
    @BindView(R.id.img_electricity)
    ImageView img_electricity;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    /**
     * Always returns false. The value is parsed as IMValue and ignored unless noteCmd is set and
     * the message targets this device; noteCmd "100" marks a fault, "101" carries area and time,
     * and "102" carries full status.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        IMValue newValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
        }.getType());
        if (newValue.getNoteCmd() != null) {
            // Starts as a non-null string, so if reading the control target throws, the equals
            // check below still runs and simply fails to match.
            String tardetId = "";
            try {
                tardetId = message.getControl().getTargetId();
            } catch (Exception e){
                e.printStackTrace();
            }
            if(tardetId.equals(deviceId)){
                if (newValue.getNoteCmd().equals("100")) {
                    workStateSign = "fault";
                } else if (newValue.getNoteCmd().equals("101")) {
                    // An empty area or time leaves the previous text on screen.
                    if (!newValue.getClearArea().equals("")) {
                        tv_area.setText(newValue.getClearArea());
                    }
                    String clearTime = newValue.getClearTime();
                    // clearTime is parsed as a long and formatted with DateUtils.toMinute;
                    // non-numeric text is caught and the old text stays.
                    if (!clearTime.equals("")) {
                        try {
                            long time = Long.parseLong(clearTime);
                            if (tv_start_time != null) {
                                tv_start_time.setText(DateUtils.toMinute(time));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else if (newValue.getNoteCmd().equals("102")) {
                    String state = newValue.getWorkState();
                    String battery = newValue.getBattery();
                    // Fan, work mode and water tank only overwrite the stored values when
                    // non-empty, so a partial report keeps the earlier settings.
                    if(newValue.getFan()!=null && !newValue.getFan().equals("")) {
                        fanModule = newValue.getFan();
                    }
                    if(newValue.getWorkMode()!=null && !newValue.getWorkMode().equals("")) {
                        cleanModule = newValue.getWorkMode();
                    }
                    if(newValue.getWaterTank()!=null && !newValue.getWaterTank().equals("")) {
                        waterModule = newValue.getWaterTank();
                        YRLog.e("水箱机器上报的水位WaterTank=",waterModule);
                    }
                    // Must be set before setBattery, because setBattery passes the field
                    // robotState, not its own parameter, to initWorkState.
                    robotState = state;
                    setBattery(battery, robotState);
                    // The button choice follows workStateSign, not the state string just received.
                    if(workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge")){
                        isStartRunnable = true;
                        if (funSigns.contains("pause||")) {
                            tv_pause.setVisibility(View.VISIBLE);
                        }
                        if (funSigns.contains("start||")) {
                            tv_start.setVisibility(View.GONE);
                        }
                    }else{
                        isStartRunnable = false;
                        //暂停隐藏
                        if (funSigns.contains("pause||")) {
                            tv_pause.setVisibility(View.GONE);
                        }
                        //启动显示
                        if (funSigns.contains("start||")) {
                            tv_start.setVisibility(View.VISIBLE);
                        }
                    }
                    String extParamStr = newValue.getExtParam();//推送内容
                    if(extParamStr != null && !extParamStr.equals("")){
                        // hadWork must be exactly "1" for isHadWork to be true; null or any other
                        // value clears it.
                        extParamBean = mGson.fromJson(extParamStr, VoiceExtparm.class);
                        if(extParamBean.getHadWork()!=null && extParamBean.getHadWork().equals("1")){
                            isHadWork = true;
                        }else{
                            isHadWork = false;
                        }
                        if(extParamBean.getRegionSign()!=null && extParamBean.getRegionSign().equals(strMapSign)){
                            getMapDate();
                        }
                    }
                    // Example: workType "3" with mapType 0 gives type 1, so mapType becomes 1 and
                    // setSelectTab runs; workType "1" with mapType already 1 changes nothing.
                    // workType keeps the raw 3, and a parse failure leaves both fields unchanged.
                    if(extParamBean != null && !TextUtils.isEmpty(extParamBean.getWorkType())&&isHadWork){
                        try {
                            int type = Integer.parseInt(extParamBean.getWorkType());
                            workType = type;
                            int mapT=mapType;
                            if(workType==3){
                                type = 1;
                            }
                            if(type!=mapT){
                                mapType = type;
                                setSelectTab();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The dialog is created once and reused. Its text is chosen from workStateSign, not from the
     * states argument, and any other sign leaves the previous text in place. It has a single
     * button, and click type 1 dismisses it.
     */
    private void deviveError(String states) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        if (workStateSign.equals("fault")) {//故障
            mSelectDialog.setinistView(getStringValue("CL_RobotHasProblem"));
        } else if (workStateSign.equals("offline")) {//离线
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {//固件升级
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }

        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

    /**
     * 得到浮点数数列
     */
    private void getFloatPointList(byte[] oriBytes) {
        // Each byte packs four 2-bit cells, read from bits 7-6 down to 1-0, so 25 bytes make a row
        // of 100 cells. ix resets and iy advances at every 25-byte boundary: byte 25 fills row 1
        // at x 0..3, and byte 26 fills x 4..7. Each cell is a square centred on (ix, iy) with
        // half-size r = 0.5, scaled by mapWidth and mapHeight.
        int scale = 1;
        boolean isQuartz = true;//是否石英下 type==2
        int ix = 0;
        int iy = 0;
        for (int i = 0; i < oriBytes.length; i++) {
            if (i > 0 && i % 25 == 0) {
                ix = 0;
                iy = iy + 1;
            }
            for (int j = 7; j > 0; j = j - 2) {
                float r = 0.5f * scale;
                // a is the high bit of the pair and b the low bit; masking with & 1 isolates the
                // bit even though the shift sign-extends negative bytes. Example: 0b01100011 gives
                // pairs 01, 10, 00 and 11, which become obstacle, empty, skipped and empty.
                int a = oriBytes[i] >> j & 1;//(假设一个字节：11100011) 移动7位就是：00000001
                int b = oriBytes[i] >> (j - 1) & 1;
                if (b > 0 || a > 0) {
                    // Pair 01 is an obstacle and is drawn into pathEmpty as floor, with the
                    // obstacle marks on top. The quartz branch tiles the cell with four touching
                    // quarters; the other branch insets each quarter by 0.05 so gaps remain
                    // between them.
                    if (a == 0 && b == 1) {//障碍数值为1
                        if (isQuartz == true) {//石英
                            pathEmpty.addRect((float) (ix - r) * mapWidth, (float) (iy - r) * mapHeight, (float) (ix + r) * mapWidth, (float) (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix - r) * mapWidth, (float) (iy - r) * mapHeight, (float) (ix) * mapWidth, (float) (iy) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix) * mapWidth, (float) (iy) * mapHeight, (float) (ix + r) * mapWidth, (float) (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix - r) * mapWidth, (float) (iy) * mapHeight, (float) (ix) * mapWidth, (float) (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix) * mapWidth, (float) (iy - r) * mapHeight, (float) (ix + r) * mapWidth, (float) (iy) * mapHeight, Path.Direction.CCW);
                        } else {//普通障碍
                            pathEmpty.addRect((float) (ix - r) * mapWidth, (float) (iy - r) * mapHeight, (float) (ix + r) * mapWidth, (float) (iy + r) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix - 0.45f) * mapWidth, (float) (iy - 0.45f) * mapHeight, (float) (ix - 0.05f ) * mapWidth, (float) (iy - 0.05f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix + 0.05f) * mapWidth, (float) (iy + 0.05f ) * mapHeight, (float) (ix + 0.45f ) * mapWidth, (float) (iy + 0.45f ) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix - 0.45f ) * mapWidth, (float) (iy + 0.05f ) * mapHeight, (float) (ix - 0.05f ) * mapWidth, (float) (iy + 0.45f ) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((float) (ix + 0.05f ) * mapWidth, (float) (iy - 0.45f ) * mapHeight, (float) (ix + 0.45f ) * mapWidth, (float) (iy - 0.05f) * mapHeight, Path.Direction.CCW);
                        }
                        // Obstacle coordinates go into both obstacle lists; list positions are
                        // what the deletePoint* helpers take as their index.
                        pointObstacleList.add(new Point(ix, iy));
                        pointObstacleScaleList.add(new Point(ix, iy));
                    } else {//空地
                        pathEmpty.addRect((float) (ix - r) * mapWidth, (float) (iy - r) * mapHeight, (float) (ix + r) * mapWidth, (float) (iy + r) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(ix, iy));
                    }
                    YRLog.e("pointMapList 地图数据 x="," x= "+ix+"  y="+iy);
                    pointMapList.add(new Point(ix, iy));//把地图的点加到该 List
                }
                // ix advances for every pair, including skipped 00 pairs, so the grid positions
                // stay aligned.
                ix++;
            }
        }
    }

    /**
     * 删除点
     */
    //把左边点加到该path集合
    private void deletePointLeft(int i) {
        // Each deletePoint* helper adds part of obstacle cell i to pathDeletePoint, using the same
        // 0.5 half-size and scaling as decoding: here the left half, from x-0.5 to x. Because y
        // grows downward, "top" means y-0.5 to y. The index must be below
        // pointObstacleList.size(), or get throws.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把右边点加到该path集合
    private void deletePointRight(int i) {
        // Right half, from x to x+0.5 over the full cell height.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把顶部点加到该path集合
    private void deletePointTop(int i) {
        // Top half, from y-0.5 to y over the full cell width.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把底部点加到该path集合
    private void deletePointBottom(int i) {
        // Bottom half, from y to y+0.5.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把左右和上下一起的点加到该path集合
    private void deletePointAll(int i) {
        // The whole cell, the same square the decoder draws.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把右边和头部点加到该path集合
    private void deletePointRight2Top(int i) {
        // Top-right quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把右边和底部点加到该path集合
    private void deletePointRight2Bottom(int i) {
        // Bottom-right quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (float) (pointObstacleList.get(i).x + 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //把头部和左边点加到该path集合
    private void deletePointLeft2Top(int i) {
        // Top-left quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y - 0.5f) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //把左边和底部点加到该path集合
    private void deletePointLeft2Bottom(int i) {
        // Bottom-left quarter only.
        pathDeletePoint.addRect((float) (pointObstacleList.get(i).x - 0.5f) * mapWidth, (float) (pointObstacleList.get(i).y) * mapHeight, (float) (pointObstacleList.get(i).x) * mapWidth, (float) (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * 解压带重复标识的地图数据
     *
     */
    private byte[] upcompress(byte[] data, int size) {
        // A byte whose top two bits are both 1 is a count prefix, and its low 6 bits accumulate in
        // base 64; the next other byte is written count times. Example: 0xC1, 0xC0, 0x07 gives
        // count (1<<6)+0 = 64, so 0x07 is written 64 times. Such a byte can never appear as a
        // literal. Output stops at 2500 bytes, and unfilled bytes stay 0, i.e. 00 cells. A
        // trailing prefix with no data byte after it is dropped.
        byte[] buffer = new byte[25 * 100];
        int number = 0;
        int temp = 0;
        int k = 0; // 记录输出数组的位置
        // Reads at most size bytes and never past the end of data.
        int length = Math.min(size, data.length);
        for (int i = 0; i < length; ++i) {
            temp = data[i];
            // 如果前两位全为1
            if ((temp & 192) == 192) {
                // 累加低6位作为重复次数
                number = (number << 6) + (temp & 63);
            } else {
                // 如果之前记录的重复次数不为零
                if (number != 0) {
                    // 按次数重复写入
                    int j = 0;
                    for (j = 0; j < number && k < buffer.length; ++j) {
                        buffer[k] = (byte) data[i];
                        ++k;
                    }
                    number = 0;
                } else if (k < buffer.length) {
                    buffer[k] = (byte) data[i];
                    ++k;
                }
            }
        }
        return buffer;
    }

    /**
     * 电池电量 显示刷新
     */
    public void setBattery(String battery, String state) {
        // Battery must parse as an int; a NumberFormatException is not caught here and reaches the
        // caller. Buckets are 0-20, 21-40, 41-60, 61-80 and everything else, so 45 shows
        // device_six, while anything above 80 or below 0 shows device_ten.
        if (battery != null && !battery.equals("")) {
            int batteryInt = Integer.parseInt(battery);
            if (batteryInt >= 0 && batteryInt <= 20) {
                getResources().getDrawable(R.drawable.device_tld);
                img_electricity.setImageResource(R.drawable.device_tld);
            } else if (20 < batteryInt && batteryInt <= 40) {
                getResources().getDrawable(R.drawable.device_four);
                img_electricity.setImageResource(R.drawable.device_four);
            } else if (40 < batteryInt && batteryInt <= 60) {
                getResources().getDrawable(R.drawable.device_six);
                img_electricity.setImageResource(R.drawable.device_six);
            } else if (60 < batteryInt && batteryInt <= 80) {
                getResources().getDrawable(R.drawable.device_eight);
                img_electricity.setImageResource(R.drawable.device_eight);
            } else {
                getResources().getDrawable(R.drawable.device_ten);
                img_electricity.setImageResource(R.drawable.device_ten);
            }
            tv_electricity.setText(battery + "%");
        }
        // state is only null-checked; the drawn state always comes from the robotState field.
        if (state != null) {
            YRLog.e("状态变化state222=",state);
            initWorkState(robotState, tv_device_sate);
        }
    }

    private void initNetWork() {
        // The RxBus flag true shows the banner with the unstable-network text and false hides it.
        // The subscription is kept in mNetworkToastDisposable.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean show) throws Exception {
                        if (show) {
                            rlNetworkError.setVisibility(View.VISIBLE);
                            textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                        } else {
                            rlNetworkError.setVisibility(View.GONE);
                        }
                    }
                });
        // The receiver is registered for connectivity changes and kept in a field; nothing in this
        // method unregisters it.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int net_id) {
                // net_id 1 shows the no-internet text; any other value hides the banner, which can
                // also hide a banner raised by the RxBus source.
                if(net_id==1){
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getStringValue("COM_NoInternetDetected"));
                }else{
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取机器基本信息
     */
    public void getRobotInfo() {
        // Null data is ignored, and a result that arrives after the activity is destroyed is
        // dropped before any view is touched. Otherwise the snapshot goes through setBattery, just
        // like push status.
        DeviceInforApi.getRobotInfo("MapVslamActivity", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> call) {
                if (call.getData() != null) {
                    if (ActivityUtils.isActivityDestroy(MapVslamActivity.this)) {
                        return;
                    }
                    RobotInfo robotInfoNew = call.getData();
                    robotInfo = robotInfoNew;
                    robotState = robotInfoNew.getWorkState();
                    String battery = robotInfoNew.getBattery();
                    setBattery(battery, robotState);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Only error code 1002 is handled: it posts SET_CURRENT_ROBOT, destroys the
                // non-main activities, relaunches the app's launch intent with CLEAR_TOP and
                // finishes this screen. Other codes are ignored.
                if (errorCode.getErrorCode() == 1002) {
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getPackageName() );
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }
}
