/*
 * Shows the devices of one ScId as a two-column grid of cards and lets the user act on them.
 * refreshData first shows the list cached in preferences when isResume is true, then requests the
 * server list one second later, and notifyDataSetChanged binds it and rebuilds two position-keyed
 * lookups that setRobotWorkState and onClick use to turn a raw work state into a display model.
 * Tapping a card calls getRobotInfo, which either opens a control or map screen through
 * jumpActivity or shows an upgrade, charging or share dialog. Each card's small button opens a
 * popup menu that sends start, pause or charge commands over IMSocket, sets the current or default
 * device, or unbinds it. Long-press dragging reorders the cards, and updatePosition saves the new
 * order to the server when the drag ends. initView must run before any refresh because it creates
 * the adapter and reads ScId, and onDestroyView disposes every subscription kept in the fragment.
 */
package com.dalritro.blap.module.main.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalritro.blap.FunSign;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.TagSelectDialog;
import com.dalritro.blap.module.adddevice.activity.SearchResultsActivity;
import com.dalritro.blap.module.adddevice.activity.SelectDevicePlatFormActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.DeviceFunction;
import com.dalritro.blap.module.deviceinfor.bean.DeviceModel;
import com.dalritro.blap.module.deviceinfor.bean.ResultDevice;
import com.dalritro.blap.module.deviceinfor.bean.RobotCode;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BaonaUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.DevicePopupMenu;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * Acts as the click listener for every card's imageView_show button; convert stores the bound
 * DeviceDataInfo as that view's tag, and onClick reads it back to fill the popup menu.
 */
public class DeviceListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.main_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.image_add)
    ImageView image_add;
    @BindView(R.id.rl_add_device)
    RelativeLayout rl_add_device;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;
    /**
     * Stored for the host through setOnTouchDragCallback.
     */
    private OnTouchDragCallback onTouchDragCallback;
    /**
     * Adapter whose list is the live data of the grid; onMove, notifyItemChanged and refreshData
     * change this list in place, and convert reads the position-keyed lookups while binding each
     * card.
     */
    CommRecyclerAdapter<DeviceDataInfo> messageRAdapter;
    private final String TAG = "DeviceListFragment";
    public static final String KEY_LIST_DATA = "LIST_DATA";
    /**
     * Argument key under which initView reads ScId from the fragment's arguments.
     */
    public static final String KEY_SCID = "SCID";
    /**
     * Sent with the list, tag and ordering requests, and used as the key under which the bound
     * list is saved to and read back from preferences.
     */
    private String ScId;
    /**
     * True once a server list has been bound; reset to false on a server error, after the final
     * failed retry, or through initDataState, and read by the host through isHasData().
     */
    private volatile boolean isHasData = false;
    /**
     * Page number sent with every list request; nothing in this class changes it, so each refresh
     * asks for page 1 with a page size of PAGE (30).
     */
    private int cuPage = 1;
    private final int PAGE = 30;
    /**
     * Collects the subscriptions of this fragment so onDestroyView can dispose them together; once
     * it is disposed, RxJava disposes any disposable added to it afterwards at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Reused by sendRobotMsg for every command, so fields set for one device stay in the object
     * until a later call overwrites them.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Reused by sendRobotMsg; setting start for one command leaves any earlier charge or pause
     * value in the same object.
     */
    private ImRequestValue mImRequestValue;
    private List<String> ListSign;
    private LoadDialog loadDialog;
    private DevicePopupMenu popupMenu;
    private TagSelectDialog tagSelectDialog;
    /**
     * For each list position that has models, maps a funSign to its DeviceModel; filled by
     * notifyDataSetChanged and notifyItemChanged.
     */
    SparseArrayCompat<Map<String, DeviceModel>> mapSparseArrayCompat = new SparseArrayCompat<>();//设备工作状态列表
    /**
     * For each list position that has models, maps a model's orderSign (the raw work-state value)
     * to its funSign, so a state goes state -> funSign here, then funSign -> DeviceModel in
     * mapSparseArrayCompat.
     */
    SparseArrayCompat<Map<String, String>> stateOrderSignList = new SparseArrayCompat<>();//设备工作状态列表
    /**
     * When true, refreshData does not turn on the pull spinner; set back to false as soon as a
     * list response or the final failure arrives.
     */
    private boolean isResumeLoading = false;//判断是否要显示更新数据的等待界面
    private SelectDialog selectDeleteDialog;
    private SelectDialog SetDefaultDialog;
    private SelectDialog mSelectDialog;
    private SelectDialog mUpdateDialog;
    private SelectDialog mCharginDialog;
    private SelectDialog mUpdatingDialog;
    /**
     * The latest list request; kept apart from compositeDisposable and disposed on its own in
     * onDestroyView.
     */
    private Disposable disposable;
    private long lastTime = 0;//上次时间
    /**
     * Cleared at the start of every refresh and set to true only when a refresh started with
     * isResume true has bound a server list.
     */
    public boolean isResumeGetDate = false;//在回到首页时候 是否刷新数据
    private Vibrator vibrator;//震动
    /**
     * Copy of the adapter list taken when a drag starts, before onMove reorders the live list;
     * updatePosition rebuilds the new order from this copy.
     */
    private List<DeviceDataInfo> deviceDataInfos = new ArrayList<>();
    /**
     * The order built by updatePosition and sent to the server.
     */
    List<DeviceDataInfo> deviceDataInfoList = new ArrayList<>();
    /**
     * Adapter position where the current drag began; endPosition starts equal to it and then
     * follows the last target passed to onMove.
     */
    private int startPosition = 0;
    private int endPosition;//结束下标
    /**
     * Set when the server accepted a new order, so the next refreshData does not put the older
     * cached list over the reordered adapter list; cleared when the next list response arrives.
     */
    private boolean isUserRobotPosition;//是否已提交排序接口
    /**
     * False from the start of refreshData until notifyDataSetChanged binds new data; while false,
     * convert shows the rlmengban overlay on each card.
     */
    private boolean isNewData;//是否已获取到最新数据
    private boolean isBin = false;

    public void setScId(String s) {
        this.ScId = s;
    }

    public String getScId() {
        return ScId;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_device_list;
    }

    /**
     * Wires the grid, drag helper, adapter, pull-to-refresh, popup menu and bus listener;
     * getArguments() is dereferenced directly, so the fragment must be created with an arguments
     * bundle holding KEY_SCID.
     */
    @Override
    protected void initView() {
        // Set of funSign values that may be shown; setRobotWorkState and onClick only use a state
        // whose funSign is in this list.
        ListSign = FunSign.getInstance().getListSign();
        isHasData = false;
        loadDialog = new LoadDialog(getActivity());
        tvNothing.setText(LanguageParserTool.getInstance().getStringValue("COM_NoRecord"));
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);//震动
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // Drag is driven by the callback field below, which allows long-press drag in four
        // directions and no swipe.
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ScId = getArguments().getString(KEY_SCID);
        // Binds one card; per-item state comes from the item itself, while the status text comes
        // from the position-keyed lookups built in notifyDataSetChanged.
        messageRAdapter = new CommRecyclerAdapter<DeviceDataInfo>(getActivity()) {
            @Override
            public void convert(CommRecyclerViewHolder holder, DeviceDataInfo item) {
                holder.setText(R.id.tv_device_type, item.getRobotModel());
                View imageView_show = holder.getView(R.id.imageView_show);
                // The item is kept on the button so onClick can get the DeviceDataInfo without a
                // position lookup.
                imageView_show.setTag(item);
                imageView_show.setOnClickListener(DeviceListFragment.this);
                View viewTag = holder.getView(R.id.view_tag);
                ImageView image_share = (ImageView) holder.getView(R.id.image_share);
                View views = holder.getView(R.id.views);
                YRLog.e("共享标识IsShare=", item.getIsShare());
                if ("1".equals(item.getIsShare())) {//代表该用户从某个地方 被别人共享了他
                    image_share.setVisibility(View.VISIBLE);
                } else {
                    image_share.setVisibility(View.GONE);
                }
                if (item.isCurrent()) {
                    viewTag.setVisibility(View.VISIBLE);
                } else {
                    viewTag.setVisibility(View.GONE);
                }
                // The user-set device name wins when non-empty; otherwise the robot name is used
                // when it is not null.
                if (item.getDeviceName() != null && !item.getDeviceName().equals("")) {
                    holder.setText(R.id.tv_device_name, item.getDeviceName());
                } else {
                    if (item.getRobotName() != null)
                        holder.setText(R.id.tv_device_name, item.getRobotName());
                }
                ImageView ivDeviceImag = (ImageView) holder.getView(R.id.iv_device_imag);
                GlideUtils.displayCustomQualityImage(item.getRobotImg(), ivDeviceImag, 100);
                TextView tv_device_sate = (TextView) holder.getView(R.id.tv_device_sate);
                // The status text is shown only when the device's function flags workstate_fun as
                // "1"; the views separator then appears only if the current-device tag or the
                // share icon is visible, for example a shared device with workstate_fun "1" shows
                // text, icon and separator.
                if (item.getFunction() != null && item.getFunction().getWorkstate_fun() != null && item.getFunction().getWorkstate_fun().equals("1")) {//车云状态文字
                    tv_device_sate.setVisibility(View.VISIBLE);
                    if (viewTag.getVisibility() == View.VISIBLE || image_share.getVisibility() == View.VISIBLE) {
                        views.setVisibility(View.VISIBLE);
                    } else {
                        views.setVisibility(View.GONE);
                    }
                } else {
                    tv_device_sate.setVisibility(View.GONE);
                    views.setVisibility(View.GONE);
                }
                RelativeLayout rlmengban = (RelativeLayout) holder.getView(R.id.rlmengban);
                if (isNewData) {
                    YRLog.e("aaaaaaaaaaaa", "aaaaaaaaa");
                    rlmengban.setVisibility(View.GONE);
                } else {
                    YRLog.e("aaaaaaaaaaaa", "bbbbbbbbbb");
                    rlmengban.setVisibility(View.VISIBLE);
                }
                // Uses the holder's layout position as the key into the lookups, matching the list
                // indexes under which notifyDataSetChanged stored them.
                setRobotWorkState(holder.getLayoutPosition(), item.getWorkState(), tv_device_sate);//设置车云工作状态
            }

            @Override
            public int getItemViewType(int position) {
                // Every card uses the same layout, and its id doubles as the view type.
                return R.layout.item_device_list;
            }
        };

        // Only a click on the carview child of a card counts as an item click.
        messageRAdapter.setOnclickViewId(R.id.carview);
        messageRAdapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position is treated as the first item.
                if (position < 0) {
                    position = 0;
                }
                DeviceDataInfo item = messageRAdapter.getData(position);//点击连接车云AC
                getRobotInfo(item.getDeviceId(), item);
            }
        });
        mRecyclerView.setAdapter(messageRAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color);
        // A pull starts refreshData(false), the only call here that skips the cached list and lets
        // the spinner logic run.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                YRLog.e("首页刷新数据  内部下拉刷新", "内部下拉刷新");
                refreshData(false);
            }
        });
        popupMenu = new DevicePopupMenu(getActivity());
        tagSelectDialog = new TagSelectDialog(getActivity());
        popupMenu.setAnimationStyle(R.style.popwin_anim_style);
        // The object passed back is the DeviceDataInfo that onClick set with popupMenu.setTag.
        popupMenu.setOnItemClickListener(new DevicePopupMenu.OnItemClickListener() {
            @Override
            public void onClick(DevicePopupMenu.MENUITEM menuitem, Object object) {
                final DeviceDataInfo deviceDataInfo = (DeviceDataInfo) object;
                if (menuitem == DevicePopupMenu.MENUITEM.ITEM1) {//启动
                    // A device whose work state is "0" only gets the offline dialog; no command is
                    // queued.
                    if (deviceDataInfo.getWorkState().equals("0")) {//设备离线跳转到另外界面
                        deviveOffline();
                    } else {
                        // The start state is set in onClick: it becomes false (pause) when the
                        // device's state maps to the funSign "recharge" or "work", so the first
                        // item then sends "102" instead of "100"; the item view's tag supplies the
                        // command value.
                        if (popupMenu.isStartState()) {//启动
                            sendRobotMsg("100", (String) popupMenu.getV_item1().getTag(), deviceDataInfo);
                        } else {//暂停
                            sendRobotMsg("102", (String) popupMenu.getV_item1().getTag(), deviceDataInfo);
                        }
                    }
                }
                if (menuitem == DevicePopupMenu.MENUITEM.ITEM2) {//充电
                    if (deviceDataInfo.getWorkState().equals("0")) {//设备离线跳转到另外界面
                        deviveOffline();
                    } else {
                        sendRobotMsg("104", (String) popupMenu.getV_item2().getTag(), deviceDataInfo);
                    }
                }
                // The dialog gets the device id, type and ScId; it is closed by the
                // SET_CURRENT_ROBOT bus listener registered below.
                if (menuitem == DevicePopupMenu.MENUITEM.ITEM3) {//设置当前设备
                    if (!tagSelectDialog.isShowing()) {
                        tagSelectDialog.setDeviceId(deviceDataInfo.getDeviceId());
                        tagSelectDialog.setDeviceType(deviceDataInfo.getDeviceType());
                        tagSelectDialog.setScId(ScId);
                        tagSelectDialog.show();
                    }
                }
                // Asks the server whether this device type already has a default; when had is "0"
                // the device is set at once, otherwise showSetDefault asks the user before
                // switching.
                if (menuitem == DevicePopupMenu.MENUITEM.ITEM4) {//设置为默认车云
                    ConnectApi.getInstans().isHadDefaultDevice(deviceDataInfo.getDeviceType()).subscribe(new Consumer<HttpResult<ResultDevice>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull HttpResult<ResultDevice> resultDeviceHttpResult) throws Exception {
                            if (ActivityUtils.isActivityDestroy(getActivity())) {
                                return;
                            }
                            if (resultDeviceHttpResult.isResultOk() && resultDeviceHttpResult.getData() != null) {
                                if (resultDeviceHttpResult.getData().getHad().equals("0")) {//没有
                                    setMyDefaultRobot(deviceDataInfo.getDeviceId(), deviceDataInfo.getDeviceType());
                                } else {//有呀
                                    showSetDefault(deviceDataInfo);
                                }
                            } else {
                                NotificationsUtil.newShow(getContext(), resultDeviceHttpResult.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
                }
                if (menuitem == DevicePopupMenu.MENUITEM.ITEM5) {//删除设备
                    showDeleteDevice(deviceDataInfo);
                }
            }
        });
        // Closes the tag dialog when SET_CURRENT_ROBOT is posted; showDeleteDevice posts the same
        // event after a successful unbind.
        compositeDisposable.add(RxBus.get().toFlowable(BoLoUtils.SET_CURRENT_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (tagSelectDialog != null && tagSelectDialog.isShowing()) {
                    tagSelectDialog.cancel();
                }
            }
        }));
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens platform selection with "1" and the current isBin value.
                SelectDevicePlatFormActivity.launch(getActivity(), "1", isBin);
            }
        });
    }

    /**
     * transitCmd is the command code ("100", "102" or "104"); cmdValue is the value stored with it.
     * Nothing is sent for a null or empty state, or for the offline and upgrade states listed
     * below.
     */
    private void sendRobotMsg(final String transitCmd, String cmdValue, DeviceDataInfo deviceInfor) {
        String workState = deviceInfor.getWorkState();
        if (workState == null || workState.equals("offline") || workState.equals("upgrading")
                || workState.equals("updatesuccessed") || workState.equals("upgradeunsuccessful")) {
            return;
        }
        // Catches the empty string, which the null check above lets through.
        if (TextUtils.isEmpty(workState)) {
            return;
        }
        if (mImRequestValue == null) {
            mImRequestValue = new ImRequestValue();
        }
        mImRequestValue.setTransitCmd(transitCmd);
        // Only the field that matches the command is set; the other two keep what earlier calls
        // stored in the reused request.
        if (transitCmd.equals("100")) {
            mImRequestValue.setStart(cmdValue);
        } else if (transitCmd.equals("104")) {
            mImRequestValue.setCharge(cmdValue);
        } else if (transitCmd.equals("102")) {
            mImRequestValue.setPause(cmdValue);
        }
        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }
        // IP and port are copied only when non-empty; otherwise the values already in the reused
        // controlBean are kept, while auth code and target id are always overwritten.
        if (!TextUtils.isEmpty(deviceInfor.getDeviceIp()))
            controlBean.setDeviceIp(deviceInfor.getDeviceIp());
        if (!TextUtils.isEmpty(deviceInfor.getDevicePort()))
            controlBean.setDevicePort(deviceInfor.getDevicePort());
        controlBean.setAuthCode(deviceInfor.getAuthCode());
        controlBean.setTargetId(deviceInfor.getDeviceId());
        // The message is queued on IMSocket; both callbacks only log, so the card status changes
        // only on a later refresh.
        IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> tImMessage) {
                YRLog.iOpen("发送  " + "onSuccess");
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                YRLog.iOpen("发送  " + "onError");
            }
        });
    }

    /**
     * On a successful result stores the default robot locally, broadcasts the change, then
     * refreshes with isResume true so the cached list shows at once without the pull spinner.
     */
    @SuppressLint("CheckResult")
    private void setMyDefaultRobot(final String deviceId, String deviceType) {
        ConnectApi.getInstans().setMyDefaultRobot(deviceId, deviceType).subscribe(new Consumer<HttpResult<RobotCode>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull HttpResult<RobotCode> robotCodeHttpResult) throws Exception {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                if (robotCodeHttpResult.isResultOk() && robotCodeHttpResult.getData() != null) {
                    upDefaultRobotData(deviceId, robotCodeHttpResult.getData());
                    YRLog.e("首页刷新数据  内部设置默认设备刷新", "内部设置默认设备刷新");
                    refreshData(true);
                } else {
                    NotificationsUtil.newShow(getContext(), robotCodeHttpResult.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Reuses one single-button dialog; confirm only dismisses it.
     */
    private void deviveOffline() {//设备不在线的时候显示
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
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
     * The dialog is reused, but its listener is replaced on every show so confirm always acts on
     * the device passed to this call; the dialog is dismissed before either button is handled.
     */
    private void showDeleteDevice(final DeviceDataInfo deviceDataInfo) {//删除某个设备
        if (selectDeleteDialog == null) {
            selectDeleteDialog = new SelectDialog(getActivity());
        }
        selectDeleteDialog.show();
        selectDeleteDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_RemoveRobot"));
        selectDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                selectDeleteDialog.dismiss();
                switch (which) {
                    case SelectDialog.DIALOG_CONFIRM:
                        DeviceInforApi.unBindRobot(deviceDataInfo.getDeviceId(), deviceDataInfo.getDeviceType(), new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> result) {
                                if (ActivityUtils.isActivityDestroy(getActivity())) {
                                    return;
                                }
                                // A result of "0" is treated as success, and the bus event both
                                // closes any open tag dialog and tells listeners the device set
                                // changed; any other result shows the server message.
                                if (result.getResult() != null && result.getResult().equals("0")) {
                                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                                } else {
                                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                                if (ActivityUtils.isActivityDestroy(getActivity())) {
                                    return;
                                }
                                NotificationsUtil.newShow(getContext(), LanguageParserTool.getInstance().getStringValue("COM_OperateFailed"));
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //设置默认
    private void showSetDefault(final DeviceDataInfo deviceDataInfo) {
        if (SetDefaultDialog == null) {
            SetDefaultDialog = new SelectDialog(getActivity());
        }
        SetDefaultDialog.show();
        SetDefaultDialog.setinistView(LanguageParserTool.getInstance().getStringValue("MA_DefaultDeviceExistsUnderCurrentBasicCategoryNeedToSwitch"));
        SetDefaultDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                SetDefaultDialog.dismiss();
                switch (which) {
                    case SelectDialog.DIALOG_CONFIRM:
                        setMyDefaultRobot(deviceDataInfo.getDeviceId(), deviceDataInfo.getDeviceType());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Refreshes each time the fragment becomes visible, unless a pull refresh is already running,
     * which avoids a second request on top of it.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                YRLog.e("首页刷新数据  内部fragment位置变化刷新", "内部fragment位置变化刷新");
                refreshData(true);
            }
        }
    }

    /**
     * Loads full robot info before opening a device; the load dialog is restarted here and stays
     * up through jumpActivity until the function list answers.
     */
    public void getRobotInfo(final String deviceId, final DeviceDataInfo item) {
        if (loadDialog.isShowing()) {
            loadDialog.cancel();
        }
        loadDialog.show();
        DeviceInforApi.getRobotInfo(TAG, deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                if (result.getData() != null) {
                    RobotInfo robotInfor = result.getData();
                    // All four must hold for the blocking path: update info present, isNeedUpdate
                    // "1", isForce "1", and the card's function update flag "1"; if any one fails,
                    // jumpActivity runs.
                    if (robotInfor.getUpdate() != null && "1".equals(robotInfor.getUpdate().getIsNeedUpdate()) &&
                            "1".equals(robotInfor.getUpdate().getIsForce()) && item.getFunction() != null
                            && item.getFunction().getUpdate() != null && item.getFunction().getUpdate().equals("1")) {
                        loadDialog.dismiss();
                        // A shared device cannot start the forced upgrade and only gets the
                        // contact-owner dialog.
                        if ("1".equals(robotInfor.getIsShare())) {//分享车云
                            isShowTipsDialog();
                        } else {
                            String workState = robotInfor.getWorkState();
                            // The robot's reported state is matched against the card's models; an
                            // upgrading state blocks entry, a charging state offers the upgrade,
                            // and any other state asks the user to charge first.
                            if (isUpdating(workState, item)) {//升级中
                                isShowUpdatingDialog("1");
                            } else {
                                if (isCharging(workState, item)) {
                                    isShowUpdateDialog(robotInfor);
                                } else {
                                    isShowCharingDialog(robotInfor);
                                }
                            }
                        }
                    } else {
                        jumpActivity(robotInfor);
                    }
                } else {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.dismiss();
                // Error code 510 shows the updating dialog with type "2"; any other error shows
                // the server message.
                if (code.getErrorCode() == 510) {
                    isShowUpdatingDialog("2");
                } else {
                    NotificationsUtil.newShow(getActivity(), code.getErrorMsg());
                }
            }
        });
    }


    /**
     * Fetches the robot's function list and picks the screen to open from it and from the robot's
     * modules; the subscription is added to compositeDisposable so it stops when the view goes.
     */
    private void jumpActivity(final RobotInfo robotInfor) {
        Disposable disposable = ConnectApi.getInstans().getGoodFunList(robotInfor.getRobot().getRobotId()).subscribe(new Consumer<HttpResult<List<GoodFunDate>>>() {
            @Override
            public void accept(HttpResult<List<GoodFunDate>> listHttpResult) throws Exception {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                if (listHttpResult.isResultOk()) {
                    loadDialog.dismiss();
                    // An empty or null function list skips all saving and opens the empty-map
                    // screen in the else branch below.
                    if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                        if (robotInfor.getDeviceType() != null) {
                            YouRenPreferences.saveDeviceType(robotInfor.getDeviceType());//设备类型
                        }
                        CacheManager.getInstance().saveGoodFunDateList(listHttpResult.getData());
                        // Type, function list and connection details are stored before launching,
                        // so the opened screen can read them.
                        YouRenPreferences.storeDeviceInfo(getActivity(), robotInfor.getDeviceIp(), robotInfor.getDevicePort(), robotInfor.getDeviceId());
                        boolean isHasMap = false;//判断设备是否有地图定位功能
                        boolean isHasLader = false;//判断设备是否有激光功能
                        // isHasMap and isHasLader become true when any entry's funSign is "map" or
                        // "radar".
                        for (GoodFunDate item : listHttpResult.getData()) {
                            if ("map".equals(item.getFunSign())) {
                                isHasMap = true;
                            }
                            if ("radar".equals(item.getFunSign())) {
                                isHasLader = true;
                            }
                        }
                        loadDialog.dismiss();
                        // && binds tighter than ||, so this is (robot, modules present and inModel
                        // "906") or (robot present and deviceType "20"); either one opens the
                        // window-cleaning screen.
                        if (robotInfor.getRobot() != null && robotInfor.getRobot().getModules() != null && "906".equals(robotInfor.getRobot().getModules().getInModel()) || (robotInfor.getRobot() != null && robotInfor.getDeviceType() != null && robotInfor.getDeviceType().equals("20"))) {
                            CleanWindowRobotActivity.launch(getActivity(), robotInfor);
                        } else if (robotInfor.getRobot().getModules().getMap() != null && robotInfor.getRobot().getModules().getMap().equals("0") && !isHasMap && !isHasLader &&
                                (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("0"))) {//都不可以
                            EmptyMapRobotActivity.start(getActivity(), robotInfor);
                        } else {// 有一个地图开启的
                            if (robotInfor.getRobot() != null) {
                                // The laser region screen needs the module radar flag "1" and a
                                // "radar" entry in the function list; otherwise the choice falls
                                // to funDefine.
                                if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1") && isHasLader) {//地图雷达都有
                                    MapLaserRegionActivity.launch(getActivity(), robotInfor);
                                } else {//funDefine 第16位为1时进入Vslam地图界面
                                    boolean isVslamMap = false;
                                    if (robotInfor.getFunDefine() != null && !robotInfor.getFunDefine().equals("")) {
                                        String funDefine = robotInfor.getFunDefine();
                                        // Index 15 is the sixteenth character; for example a
                                        // funDefine of length 16 whose last character is '1' opens
                                        // the Vslam map, while one shorter than 16 opens the
                                        // general map.
                                        if (funDefine.length() >= 16) {
                                            String substring = funDefine.substring(15, 16);
                                            if (substring.equals("1")) {
                                                isVslamMap = true;//需要显示
                                            }
                                        }
                                    }
                                    if (isVslamMap) {
                                        MapVslamActivity.launch(getActivity(), robotInfor);
                                    } else {
                                        MapGeneralActivity.launch(getActivity(), robotInfor);
                                    }
                                }
                            }

                        }
                    } else {
                        loadDialog.dismiss();
                        EmptyMapRobotActivity.start(getActivity(), robotInfor);
                    }
                } else {
                    loadDialog.dismiss();
                    Toast.makeText(getContext(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.dismiss();
            }
        });
        compositeDisposable.add(disposable);
    }


    public void setOnTouchDragCallback(OnTouchDragCallback onTouchDragCallback) {
        this.onTouchDragCallback = onTouchDragCallback;
    }

    /**
     * Drag callback type for the host; its setter stores the instance in onTouchDragCallback.
     */
    interface OnTouchDragCallback {
        void isDragChanged(boolean b);
    }

    /**
     * Resolves a card's raw state in two steps, state -> funSign -> DeviceModel, and shows that
     * model's order name in a colour chosen by funSign; if any lookup misses, the TextView keeps
     * its current text and colour.
     */
    private void setRobotWorkState(int position, String state, TextView view) {
        // getResources() below needs the fragment attached, so binding before attach leaves the
        // view untouched.
        if (!isAdded()) {//保证当前类依附于MainActivity
            return;
        }
        // An empty state is looked up as "0"; for example a state "3" whose model has funSign
        // "work" shows that model's name in gray, while "fault", "lowbattery" or "upgrading" turn
        // it red.
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        Map<String, String> orderStateList = stateOrderSignList.get(position);//每个界面状态列表不确定
        if (orderStateList != null && orderStateList.containsKey(state)) {
            Map<String, DeviceModel> deviceModelList = mapSparseArrayCompat.get(position);
            String orderStatus = orderStateList.get(state);
            if (ListSign.contains(orderStatus) && deviceModelList != null &&
                    deviceModelList.containsKey(orderStatus)) {
                DeviceModel deviceModel = deviceModelList.get(orderStatus);
                view.setText(deviceModel.getOrderName());
                if (deviceModel.getFunSign().equals("fault") || deviceModel.getFunSign().equals("lowbattery") || deviceModel.getFunSign().equals("upgrading")) {//如果是故障状态需要变成红色
                    view.setTextColor(getResources().getColor(R.color.tv_red));
                } else if (deviceModel.getFunSign().equals("offline")) {
                    view.setTextColor(getResources().getColor(R.color.offline));
                } else {
                    view.setTextColor(getResources().getColor(R.color.gray_word));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the list; isResume true shows the cached list first and never starts the spinner,
     * false comes from a pull. Every call sets isNewData false so cards show the overlay until new
     * data is bound.
     */
    public void refreshData(final boolean isResume) {
        if (empty_layout != null) {
            empty_layout.setVisibility(View.GONE);
        }
        if (rl_add_device != null) {
            rl_add_device.setVisibility(View.GONE);
        }
        isNewData = false;
        // After a saved reorder the cache still holds the old order, so it is not loaded over the
        // adapter list.
        if (!isUserRobotPosition) {
            if (isResume) {
                List<DeviceDataInfo> robotList = YouRenPreferences.getRobotList(ScId);
                if (robotList.size() > 0 && messageRAdapter != null) {
                    messageRAdapter.clearDate();
                    messageRAdapter.setData(robotList);
                    messageRAdapter.notifyDataSetChanged();
                }
            }
        }
        long startTime = System.currentTimeMillis();
        // Time since the previous list request, kept in the shared startApiTime; only logged, and
        // reset to 0 on a server error.
        long time = startTime - BaonaUtils.startApiTime;
        BaonaUtils.startApiTime = startTime;
        YRLog.e("首页刷新数据上一次时间  lastTime=", "" + lastTime);
        YRLog.e("首页刷新数据现在时间  startTime=", "" + startTime);
        YRLog.e("首页刷新数据上次到现在时间差  time=", "" + time);
        if (mSwipeRefreshLayout != null && !this.isResumeLoading && !isResume) {//保证不是刚进入车云的时候
            mSwipeRefreshLayout.setRefreshing(true);
        }
        this.isResumeGetDate = false;
        ConnectApi connectApi = ConnectApi.getInstans();
        // The request is delayed one second and runs on a new thread; results come back on the
        // main thread so the adapter and views can be changed directly.
        disposable = connectApi.getSceneMachineList(ScId, String.valueOf(cuPage), String.valueOf(PAGE)).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<List<DeviceDataInfo>>>() {
            @Override
            public void accept(HttpResult<List<DeviceDataInfo>> listHttpResult) throws Exception {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                isUserRobotPosition = false;
                isResumeLoading = false;
                // Any response clears the error count, so the single retry below is per run of
                // failures, not per fragment.
                refreshErrorCount = 0;
                if (listHttpResult.isResultOk() && listHttpResult.getData() != null) {
                    // Each device's function is cached by device id; an exception while caching is
                    // logged and the list is still bound.
                    try {
                        for (DeviceDataInfo info : listHttpResult.getData()) {
                            CacheManager.getInstance().put(info.getDeviceId(), info.getFunction());
                            YRLog.e("数据移动  获取到数据的deviceId=", "" + info.getDeviceId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged(listHttpResult.getData());
                    if (isResume) {
                        isResumeGetDate = true;
                    }
                } else {    //对服务端错误的处理
                    // A failed result clears the grid and stops the spinner without touching the
                    // empty or add-device layouts, which were hidden at the start.
                    BaonaUtils.startApiTime = 0;
                    isHasData = false;
                    messageRAdapter.clearDate();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                // The first failure retries once with isResume true; for example count 0 becomes
                // 1, which is under 2, so refreshData runs again, and if that also fails the count
                // reaches 2 and loading stops.
                refreshErrorCount++;
                if (refreshErrorCount < 2) {
                    refreshData(true);
                } else {
                    throwable.printStackTrace();
                    isResumeLoading = false;
                    isHasData = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Set by setRobotUpdate from funDefine; when true, a successful upgrade request shows a
     * confirmation toast.
     */
    private boolean isNotice;
    private int refreshErrorCount = 0;//请求数据错误次数

    /**
     * Returns the adapter's live list, the same one that dragging and notifyItemChanged change.
     */
    public List<DeviceDataInfo> getListData() {
        return messageRAdapter.getListData();
    }


    /**
     * Rebuilds the two state lookups on the main thread, then binds the list and caches it for
     * this ScId. Positions in the lookups match the indexes of datalist.
     */
    public void notifyDataSetChanged(final List<DeviceDataInfo> datalist) {
        Disposable disposable = Flowable.just(datalist).flatMap(new Function<List<DeviceDataInfo>, Publisher<List<DeviceDataInfo>>>() {
            @Override
            public Publisher<List<DeviceDataInfo>> apply(List<DeviceDataInfo> deviceDataInfos) throws Exception {
                // Inner maps are emptied before the outer containers are cleared, so no stale
                // entry survives for any position.
                for (int j = 0; j < mapSparseArrayCompat.size(); j++) {
                    mapSparseArrayCompat.valueAt(j).clear();
                }
                for (int j = 0; j < stateOrderSignList.size(); j++) {
                    stateOrderSignList.valueAt(j).clear();
                }
                mapSparseArrayCompat.clear();
                stateOrderSignList.clear();
                // Items without models get no entry, so lookups at their index return null and
                // setRobotWorkState leaves their status text as it is.
                for (int i = 0; i < deviceDataInfos.size(); i++) {
                    DeviceDataInfo item = deviceDataInfos.get(i);
                    if (item.getModel() != null && item.getModel().size() > 0) {
                        Map<String, DeviceModel> deviceModelMap = new ArrayMap<>();
                        Map<String, String> orderSignList = new ArrayMap<>();
                        for (DeviceModel deviceModel : item.getModel()) {
                            String funSign = deviceModel.getFunSign();
                            deviceModelMap.put(funSign, deviceModel);
                            // For example a model with orderSign "2" and funSign "charging" adds
                            // "2" -> "charging" here and "charging" -> model above; when two
                            // models share a key, the later one wins.
                            orderSignList.put(deviceModel.getOrderSign(), funSign);
                        }
                        // append is enough because i only grows, so keys arrive in ascending
                        // order.
                        mapSparseArrayCompat.append(i, deviceModelMap);
                        stateOrderSignList.append(i, orderSignList);
                    }
                }
                return Flowable.just(deviceDataInfos);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceDataInfo>>() {
            @Override
            public void accept(List<DeviceDataInfo> deviceDataInfos) throws Exception {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                // Set before notifyDataSetChanged so the rebinding hides the overlay on every
                // card.
                isNewData = true;
                // Saved under ScId so the next refreshData(true) can show this list before the
                // server answers.
                YouRenPreferences.saveRobotList(deviceDataInfos, ScId);
                mSwipeRefreshLayout.setRefreshing(false);
                isHasData = true;
                messageRAdapter.clearDate();
                messageRAdapter.setData(deviceDataInfos);
                messageRAdapter.notifyDataSetChanged();
                // An empty list shows the add-device layout when MainFragment.indexPage is 0, and
                // the no-record text otherwise.
                if (deviceDataInfos.size() == 0) {
                    if (MainFragment.indexPage == 0) {
                        empty_layout.setVisibility(View.GONE);
                        rl_add_device.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        rl_add_device.setVisibility(View.GONE);
                    }
                } else {
                    empty_layout.setVisibility(View.GONE);
                    rl_add_device.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Replaces one item and its state lookups at position. The lookups are stored under the
     * position key; if the new item has no models, the old lookups stay.
     */
    public void notifyItemChanged(int position, DeviceDataInfo item) {
        if (item != null) {
            if (item.getModel() != null && item.getModel().size() > 0) {
                Map<String, DeviceModel> deviceModelMap = new ArrayMap<>();
                Map<String, String> orderSignList = new ArrayMap<>();
                for (DeviceModel deviceModel : item.getModel()) {
                    deviceModelMap.put(deviceModel.getFunSign(), deviceModel);
                    orderSignList.put(deviceModel.getOrderSign(), deviceModel.getFunSign());
                }
                mapSparseArrayCompat.put(position, deviceModelMap);
                stateOrderSignList.put(position, orderSignList);
            }
            // The item replaces the entry at position in the adapter's list; a null item only
            // rebinds the existing card.
            messageRAdapter.getListData().set(position, item);
        }
        messageRAdapter.notifyItemChanged(position);
    }

    public boolean isHasData() {
        return isHasData;
    }

    /**
     * Makes isHasData() report false until the next list is bound.
     */
    public void initDataState() {
        isHasData = false;
    }

    @SuppressLint("CheckResult")
    private void upDateUserRobotPosition() {
        Flowable.just(messageRAdapter.getListData()).flatMap(new Function<List<DeviceDataInfo>, Publisher<HttpResult<String>>>() {
            @Override
            public Publisher<HttpResult<String>> apply(List<DeviceDataInfo> deviceDataInfos) throws Exception {
                StringBuilder deviceData = new StringBuilder();
                for (DeviceDataInfo item : messageRAdapter.getListData()) {
                    deviceData.append(item.getDeviceId());
                    deviceData.append(",");
                    YRLog.e("数据移动 提交接口拼接单个设备Id  deviceId=", item.getDeviceId());
                }
                return ConnectApi.getInstans().orderUserRobotPosition(deviceData.toString(), ScId);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {
                refreshData(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Drag handling for the grid: the first callback on a drag records where it began and copies
     * the list, onMove moves the live item each step, and releasing triggers updatePosition.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Any card may be a drop target.
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {//判断是否支持拖拽
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            // All four directions are allowed because items move across columns as well as rows;
            // swipe flags are 0, so onSwiped never has work.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // On the first non-idle callback the start position is stored and the list is copied
            // before onMove changes it; endPosition starts equal to startPosition in case no move
            // follows.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                startPosition = viewHolder.getAdapterPosition();
                endPosition = startPosition;
                YRLog.e("数据移动 设备移动移动开始  startPosition", "" + startPosition);
                deviceDataInfos.clear();
                deviceDataInfos.addAll(messageRAdapter.getListData());
            }
            //拖动结束
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {//滑动结束  更新数据到服务器
                YRLog.e("数据移动 设备移动移动结束  ", "" + endPosition);
                updatePosition();
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            // Each onMove overwrites endPosition, so after the drag it holds the last target,
            // which is the item's final index.
            endPosition = targetViewHolder.getAdapterPosition();//得到目标ViewHolder的position
            // Moves the item to the target for each step of the drag, so the adapter list is already
            // in the new order while dragging.
            messageRAdapter.getListData().add(endPosition, messageRAdapter.getListData().remove(fromPosition));
            messageRAdapter.notifyItemMoved(fromPosition, endPosition);
            YRLog.e("数据移动 设备移动移动的id  111", messageRAdapter.getListData().get(fromPosition).getDeviceId());
            YRLog.e("数据移动 设备移动移动的下标  111", fromPosition + "");
            YRLog.e("数据移动 设备移动移动的id  222", messageRAdapter.getListData().get(endPosition).getDeviceId());
            YRLog.e("数据移动 设备移动移动的下标  222", endPosition + "");
            return true;    //true支持移动，false不支持移动
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    private Flowable<Integer> getDataPosition(final String deviceId) {
        Flowable<Integer> integerFlowable = Flowable.just(deviceId).flatMap(new Function<String, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(String s) throws Exception {
                List<DeviceDataInfo> listData = messageRAdapter.getListData();
                for (int i = 0; i <listData.size() ; i++) {
                    if(deviceId.equals(listData.get(i).getDeviceId())){
                        return Flowable.just(i);
                    }
                }
                return Flowable.just(-1);
            }
        });
        return integerFlowable;

    }

    /**
     * Rebuilds the final order from the copy taken at drag start: every item except the dragged
     * one, then the dragged one inserted at endPosition; for example copy [A,B,C,D], start 1, end
     * 3 gives [A,C,D] then [A,C,D,B], sent as "A,C,D,B," with a trailing comma.
     */
    private void updatePosition() {
        StringBuilder deviceData = new StringBuilder();
        deviceDataInfoList.clear();
        for (int i = 0; i < deviceDataInfos.size(); i++) {
            if(i < startPosition){
                deviceDataInfoList.add(deviceDataInfos.get(i));
            }else if(i > startPosition){
                deviceDataInfoList.add(deviceDataInfos.get(i));
            }
        }
        deviceDataInfoList.add(endPosition,deviceDataInfos.get(startPosition));
        for (DeviceDataInfo item : deviceDataInfoList) {
            deviceData.append(item.getDeviceId());
            deviceData.append(",");
            YRLog.e("数据移动 提交接口拼接单个设备Id  deviceId=", item.getDeviceId());
        }
        // On success the flag stops the refresh from loading the older cached order; on error
        // nothing happens, and the grid keeps the dragged order until the next refresh.
        LoginApi.orderUserRobotPosition(deviceData.toString(), ScId, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall call) {
                isUserRobotPosition = true;
                refreshData(true);
            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     * Stores the new default with its auth code, device id and device type "1", then broadcasts
     * UPDATA_MY_DEFAULT_ROBOT with type "0" and the device id.
     */
    private void upDefaultRobotData(String deviceId, RobotCode resultData) {
        RobotMsg currentRobotMsg = new RobotMsg();
        currentRobotMsg.setAuthCode(resultData.getAuthCode());
        currentRobotMsg.setDeviceId(deviceId);
        currentRobotMsg.setDeviceType("1");
        YouRenPreferences.storeRobotMsg(getContext(), currentRobotMsg);
        Intent intents = new Intent();
        intents.putExtra("type", "0");
        intents.putExtra("deviceId", deviceId);
        intents.setAction(BoLoUtils.UPDATA_MY_DEFAULT_ROBOT);
        getContext().sendBroadcast(intents);
    }

    /**
     * Shown only when the application reports a login; returns false when the dialog is shown and
     * true otherwise. Confirm loads the forced version list and hands it to setRobotUpdate.
     */
    private boolean isShowUpdateDialog(final RobotInfo robotInfor) {
        if (DalriTroApplication.getLogin()) {
            if (mUpdateDialog == null) {
                mUpdateDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mUpdateDialog.show();
            String updateStr = LanguageParserTool.getInstance().getStringValue("COM_RobotNeedsToBeUpgraded") + "\n" +
                    LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_RobotMayReboot");

            mUpdateDialog.setinistView(updateStr);
            mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case SelectDialog.DIALOG_DISMISS://取消
                            mUpdateDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            mUpdateDialog.dismiss();
                            if (loadDialog.isShowing()) {
                                loadDialog.cancel();
                            }
                            loadDialog.show();
                            Disposable disposable = ConnectApi.getInstans().getRobotVersionForceInfoList(robotInfor.getRobot().getRobotId(), robotInfor.getDeviceId())
                                    .subscribe(new Consumer<HttpResult<List<VersionData>>>() {
                                        @Override
                                        public void accept(HttpResult<List<VersionData>> listHttpResult) throws Exception {
                                            if (ActivityUtils.isActivityDestroy(getActivity())) {
                                                return;
                                            }
                                            loadDialog.dismiss();
                                            // A failed or empty version list shows the generic
                                            // server-error toast and sends nothing.
                                            if (listHttpResult.isResultOk() && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                                setRobotUpdate(listHttpResult.getData(), robotInfor);
                                            } else {
                                                Toast.makeText(getContext(), LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            throwable.printStackTrace();
                                            if (ActivityUtils.isActivityDestroy(getActivity())) {
                                                return;
                                            }
                                            loadDialog.dismiss();
                                            Toast.makeText(getContext(), LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            compositeDisposable.add(disposable);
                            break;
                        default:
                            break;
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shown only when logged in; the "XXX" placeholder in the text takes the robot model, or is
     * removed when the model is empty, and stays as is when getRobot() is null. Either button only
     * dismisses.
     */
    private boolean isShowCharingDialog(RobotInfo robotInfor) {
        if (DalriTroApplication.getLogin()) {
            if (mCharginDialog == null) {
                mCharginDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mCharginDialog.show();
            mCharginDialog.setSinleButton(true);
            String charingStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_XXXChargeHint");
            if (robotInfor.getRobot() != null) {
                if (!TextUtils.isEmpty(robotInfor.getRobot().getRobotModel())) {
                    charingStr = charingStr.replace("XXX", robotInfor.getRobot().getRobotModel());
                } else {
                    charingStr = charingStr.replace("XXX", "");
                }
            }
            mCharginDialog.setinistView(charingStr);
            mCharginDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case SelectDialog.DIALOG_DISMISS://取消
                            mCharginDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            mCharginDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }

    //升级中不允许从其他地方进入
    private boolean isShowUpdatingDialog(String updateType) {
        if (DalriTroApplication.getLogin()) {
            if (mUpdatingDialog == null) {
                mUpdatingDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mUpdatingDialog.show();
            mUpdatingDialog.setSinleButton(true);
            String updatingStr = "";
            if (updateType.equals("1")) {
                updatingStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade") + "\n" +
                        LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_RobotMayReboot");
            } else if (updateType.equals("2")) {
                updatingStr = LanguageParserTool.getInstance().getStringValue("MA_ThisCategoryDoesNotBeSupportedInThisVersion");
            }
            mUpdatingDialog.setinistView(updatingStr);
            mUpdatingDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case SelectDialog.DIALOG_DISMISS://取消
                            mUpdatingDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            mUpdatingDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when any of the card's models has an orderSign equal to workState and a funSign of
     * "charging" or "finishedcharging"; for example state "5" with model "5" -> "charging" is
     * true. item.getModel() must not be null.
     */
    private boolean isCharging(String workState, DeviceDataInfo item) {
        boolean isCharging = false;
        for (DeviceModel deviceModel : item.getModel()) {
            if (deviceModel.getOrderSign().equals(workState)) {
                if (deviceModel.getFunSign().equals("charging") ||
                        deviceModel.getFunSign().equals("finishedcharging")) {
                    isCharging = true;
                }
            }
        }
        return isCharging;
    }

    /**
     * Same scan as isCharging, true for funSign "upgrading", "updatesuccessed" or
     * "upgradeunsuccessful".
     */
    private boolean isUpdating(String workState, DeviceDataInfo item) {
        boolean isUpdating = false;
        for (DeviceModel deviceModel : item.getModel()) {
            if (deviceModel.getOrderSign().equals(workState)) {
                if (deviceModel.getFunSign().equals("upgrading") ||
                        deviceModel.getFunSign().equals("updatesuccessed") ||
                        deviceModel.getFunSign().equals("upgradeunsuccessful")) {
                    isUpdating = true;
                }
            }
        }
        return isUpdating;
    }

    /**
     * Sends command "127" with the version list; new request and control objects are built here
     * instead of the reused fields, so no start, pause or charge value goes with it.
     */
    public void setRobotUpdate(List<VersionData> versionDataList, RobotInfo robotData) {
        // isNotice changes only when funDefine has at least two characters: first character "0"
        // sets it, anything else clears it; otherwise the value from an earlier call stays.
        if (robotData.getFunDefine() != null && robotData.getFunDefine().length() >= 2) {
            String substring = robotData.getFunDefine().substring(0, 1);
            YRLog.e("原来的=", robotData.getFunDefine());
            YRLog.e("截取的funDefine第二位=", substring);
            if (substring.equals("0")) {
                isNotice = true;
            } else {
                isNotice = false;
            }
        }
        ImRequestValue mImRequestValue = new ImRequestValue();
        mImRequestValue.setTransitCmd("127");
        mImRequestValue.setUpdate(versionDataList);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(robotData.getAuthCode());
        controlBean.setTargetId(robotData.getDeviceId());
        if (loadDialog.isShowing()) {
            loadDialog.cancel();
        }
        loadDialog.show();
        IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> message) {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
                if (isNotice) {
                    NotificationsUtil.newShow(getContext(), LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateRequestSentSuccessfully"));
                }
                YRLog.e("首页刷新数据  内部更新固件版本刷新", "内部更新固件版本刷新");
                // After the request is accepted the list is reloaded so the card shows the new
                // state.
                refreshData(true);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
                NotificationsUtil.newShow(getContext(), LanguageParserTool.getInstance().getStringValue("COM_ReSendUpdateRequestFailedPleaseTryAgain"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not a scan, and those go to super;
        // a cancelled scan has null contents and is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {//扫描二维码
            if (result.getContents() != null) {
                YRLog.e("扫描二维码得到的url", result.getContents());
                // Contents must contain "robot_type_model" and the fixed id string to open the
                // search results; otherwise one of two toasts explains why.
                if (result.getContents().contains("robot_type_model")) {
                    if (result.getContents().contains("8cb0d0f130374a50a90a66d4b2fc3a54")) {
                        SearchResultsActivity.launch(getActivity(), result.getContents(), "1", false);
                    } else {
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CWF_CheckBelongToCompanyOrNot"));
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CWF_TheQRCodeDoesNotBelongToRobot"));
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list request is not in compositeDisposable, so it is disposed on its own.
        if (disposable != null) {
            disposable.dispose();
        }
        compositeDisposable.dispose();
    }

    private void initshowView(DeviceFunction deviceFunction, final View parent) {
        if (deviceFunction != null) {
            parent.setVisibility(View.GONE);
            Disposable disposable = Flowable.just(deviceFunction.getStart(), deviceFunction.getCharge(), deviceFunction.getPause(), deviceFunction.getSettime()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if ("1".equals(s)) {
                        parent.setVisibility(View.VISIBLE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }


    }

    /**
     * Only the card button with a DeviceDataInfo tag and non-null function opens the menu; the
     * menu starts in start mode and switches to pause when the device's state resolves through the
     * lookups to "recharge" or "work".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_show && v.getTag() != null) {
            DeviceDataInfo deviceDataInfor = (DeviceDataInfo) v.getTag();
            if (deviceDataInfor.getFunction() != null) {
                popupMenu.setStartState(true);
                popupMenu.setTag(deviceDataInfor);
                // The lookups are keyed by list position, so the item's index in the live list is
                // found first; -1 skips the lookup and leaves start mode.
                int indexOf = messageRAdapter.getListData().indexOf(deviceDataInfor);
                if (indexOf != -1) {
                    Map<String, String> orderStateList = stateOrderSignList.get(indexOf);//每个界面状态列表不确定
                    if (orderStateList != null && orderStateList.containsKey(deviceDataInfor.getWorkState())) {
                        Map<String, DeviceModel> deviceModelList = mapSparseArrayCompat.get(indexOf);
                        final String orderStatus = orderStateList.get(deviceDataInfor.getWorkState());
                        if (ListSign.contains(orderStatus) && deviceModelList != null &&
                                deviceModelList.containsKey(orderStatus)) {
                            if ("recharge".equals(orderStatus) || "work".equals(orderStatus)) {
                                popupMenu.setStartState(false);//设置为暂停状态
                            }
                        }
                    }
                }
                popupMenu.loadShowDataView(deviceDataInfor.getFunction(), deviceDataInfor.getWorkState());
                popupMenu.showLocation(v);//按钮显示
            }
        }
    }

    /**
     * Reuses mUpdatingDialog with the contact-owner text; any button dismisses it, and the
     * listener replaces whichever one an earlier updating dialog set.
     */
    private boolean isShowTipsDialog() {
        if (DalriTroApplication.getLogin()) {
            if (mUpdatingDialog == null) {
                mUpdatingDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mUpdatingDialog.show();
            mUpdatingDialog.setSinleButton(true);
            String updatingStr = "";
            updatingStr = LanguageParserTool.getInstance().getStringValue("CL_OPN_ContactMainUser");
            mUpdatingDialog.setinistView(updatingStr);
            mUpdatingDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    mUpdatingDialog.dismiss();
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
