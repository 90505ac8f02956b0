/*
 * Lets the user choose a device type to set up. It fills a side menu with top-level categories and
 * shows the chosen category's devices in a grouped list whose groups stay expanded. A "recent" tab
 * is built from robot ids saved in preferences. When ids exist, the recent request runs first and
 * then chains to the category request; otherwise the category request runs at once and loads the
 * first category's devices. A broadcast carrying a category id reloads the device list. The flags
 * isHasRecent and isFirstGetRecent decide which list shows and whether onResume fetches recent
 * devices again. Scanning a matching QR code opens a search screen.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.adapter.ExPandableListViewAdapter;
import com.dalritro.blap.module.adddevice.adapter.MenuPlatFormAdapter;
import com.dalritro.blap.module.adddevice.adapter.RecentDeviceAdapter;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.adddevice.bean.SelectDeviceBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description:   首页中选中机器人平台
 */

public class SelectDevicePlatFormActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.rv_list_menu)
    LoadMoreRecyclerView mRecyclerMenu;
    @BindView(R.id.rv_list_device)
    ExpandableListView mRecyclerDevice;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_recent)
    ImageView iv_recent;
    @BindView(R.id.tv_recent)
    TextView tv_recent;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;

    @BindView(R.id.rt_recent)
    LinearLayout rtRecent;
    @BindView(R.id.refreshL)
    RelativeLayout refreshL;
    @BindView(R.id.title)
    TextView title;
    /**
     * Holds the last scanned content that passed both checks in onActivityResult; it is handed
     * unchanged to SearchResultsActivity.
     */
    private String mQRCodeUrl;
    /**
     * Read from the "type" extra in initView and forwarded unchanged to the recent adapter and to
     * the search screen; this screen never inspects it.
     */
    private String type;
    private LoadDialog loadDialog;//圆形加载progressBar
    private SelectDialog selectDialog;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.rv_list_recent)
    LoadMoreRecyclerView mRecyclerRecent;

    /**
     * Shared by reference with RecentDeviceAdapter and also passed again through setData. Each
     * successful recent fetch clears the list and refills it, so entries never pile up across
     * fetches.
     */
    List<SelectDeviceBean> recentDeviceList = new ArrayList<SelectDeviceBean>();

    private LinearLayoutManager mLayoutManager;
    private RecentDeviceAdapter recentDeviceAdapter;

    private EspWifiAdminSimple mWifiAdmin;

    private MenuPlatFormAdapter menuAdapter;
    private ExPandableListViewAdapter deviceAdapter;
    private List<FirstAppCategory> menuCategoryList;
    private List<FirstAppCategory> deviceCategoryList;
    /**
     * Set by pull-to-refresh so the next getData skips the loading dialog, because the swipe
     * spinner already shows progress. onSubscribe consumes it and sets it back to false.
     */
    private boolean isRefresh = false;//是否刷新
    /**
     * Stays true while the recent request started in initView is still pending, so the first
     * onResume does not fire a duplicate request. It turns false after a non-empty recent result,
     * after an error, or at once when no ids are saved.
     */
    private boolean isFirstGetRecent = true;
    /**
     * Set only in initView, when saved ids exist. While it is true, getData neither preselects the
     * first category nor loads its devices, so the recent list stays the visible one.
     */
    private boolean isHasRecent = false;//是否有最近选择的设备
    private boolean isBin;
    RefreshBroadCast refreshBroadCast;

    private List<SelectDeviceBean> mLiveBeen = new ArrayList<>();

    /**
     * Starts empty. getData fills it with the first category id, or the refresh broadcast sets it.
     * The retry panel and later refreshes reuse it, so the user's chosen category survives a
     * pull-to-refresh.
     */
    private String selecteaCaId = "";

    /**
     * Both extras are read back in initView. If "isBin" is missing it defaults to false there; if
     * "type" is missing it becomes null.
     */
    public static void launch(Context context, String type, boolean isBin) {
        Intent intent = new Intent(context, SelectDevicePlatFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * Sets up the adapters over the shared lists, picks the first request to send based on the
     * saved ids, registers the refresh receiver and wires the list listeners. The lists are
     * created before the adapters because the adapters are built around those exact instances.
     */
    private void initView() {
        iv_scan.setVisibility(View.VISIBLE);
        loadDialog = new LoadDialog(this);
        Intent intent = getIntent();
        isBin = intent.getBooleanExtra("isBin", false);

        type = intent.getStringExtra("type");

        title.setText(getStringValue("CWF_SelectType"));

        tv_recent.setText(getStringValue("CWF_RecentlySelected"));

        tvNothing.setText(getStringValue("COM_NoRecord"));

        mRecyclerMenu = (LoadMoreRecyclerView) findViewById(R.id.rv_list_menu);
        mRecyclerDevice = (ExpandableListView) findViewById(R.id.rv_list_device);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.app_theme_color);
        // Removes the default expand arrow. The group click handler below also keeps groups from
        // collapsing, so every category always shows its devices.
        mRecyclerDevice.setGroupIndicator(null);
        swipeLayout.setOnRefreshListener(this);
        mRecyclerMenu.setOnLoadMoreListener(this);

        menuCategoryList = new ArrayList<>();
        deviceCategoryList = new ArrayList<>();
        mWifiAdmin = new EspWifiAdminSimple(this);

        menuAdapter = new MenuPlatFormAdapter(this, menuCategoryList);
        mRecyclerMenu.setAdapter(menuAdapter);

        deviceAdapter = new ExPandableListViewAdapter(this, deviceCategoryList);
        mRecyclerDevice.setAdapter(deviceAdapter);


        recentDeviceAdapter = new RecentDeviceAdapter(this, recentDeviceList, type, isBin);

        mRecyclerRecent.setAdapter(recentDeviceAdapter);

        // A value of "0" or "" means no recent devices. In that case the recent header and list
        // are hidden and getData runs directly, because no recent request will chain to it.
        String robotIds = YouRenPreferences.getRobotIds(this);
        if (robotIds.equals("0") || robotIds.equals("")) {
            isFirstGetRecent = false;
            rtRecent.setVisibility(View.GONE);
            mRecyclerRecent.setVisibility(View.GONE);
            getData();
        } else {
            rtRecent.setVisibility(View.VISIBLE);
            mRecyclerRecent.setVisibility(View.VISIBLE);
            isHasRecent = true;
            // isShow is true so the recent tab is selected once data arrives. The category menu
            // loads afterwards from this request's onComplete or onError.
            getRecentData(robotIds, true);
            YRLog.e("最近绑定的设备robotIds=", robotIds);
        }

        swipeLayout.setVisibility(View.VISIBLE);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // Android reports a leaked receiver or throws when unregistering one that was never
        // registered.
        refreshBroadCast = new RefreshBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.REFRESH_MENU_DEVICE);
        registerReceiver(refreshBroadCast, intentFilter);

        // The callback receives a group index and a child index into deviceCategoryList. The robot
        // type is saved only when it is non-null, so a null type leaves the stored value
        // unchanged. The robot id is always saved, then ResetDeviceActivity starts with that
        // robot's id, image and models and the fixed values 0 and true. Finally this screen is
        // added to the application's activity list.
        deviceAdapter.setOnClickDeviceListener(new OnClickDeviceListener() {
            @Override
            public void onClick(int position1, int position2) {
                if (deviceCategoryList.get(position1).getRobot().get(position2).getRobotType() != null) {
                    YouRenPreferences.savePeiWangType(deviceCategoryList.get(position1).getRobot().get(position2).getRobotType());
                }
                YouRenPreferences.saveRobotId(SelectDevicePlatFormActivity.this, deviceCategoryList.get(position1).getRobot().get(position2).getRobotId());
                ResetDeviceActivity.launch(SelectDevicePlatFormActivity.this,
                        deviceCategoryList.get(position1).getRobot().get(position2).getRobotId(),
                        deviceCategoryList.get(position1).getRobot().get(position2).getRobotImg(),
                        deviceCategoryList.get(position1).getRobot().get(position2).getRobotModel(), 0,
                        deviceCategoryList.get(position1).getRobot().get(position2).getInModel(), true
                );
                DalriTroApplication.getInstance().addActivity(SelectDevicePlatFormActivity.this);
            }
        });

        // Returning true consumes the click, so groups expanded in getGoodListData cannot be
        // collapsed by tapping their headers.
        mRecyclerDevice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                return true;
            }
        });


        mRecyclerDevice.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                YRLog.e("列表滑动scrollState=", scrollState + "");
                YRLog.e("列表滑动view.getFirstVisiblePosition()=", absListView.getFirstVisiblePosition() + "");

                // A scroll state of 0 is SCROLL_STATE_IDLE. Once scrolling stops, pull-to-refresh
                // is enabled only if the device list rests at its first item. For example, if the
                // first visible position is 3, swiping is disabled, so an upward drag scrolls the
                // list instead of starting a refresh.
                if (scrollState == 0) {
                    if (absListView.getFirstVisiblePosition() == 0) {
                        swipeLayout.setEnabled(true);
                    } else {
                        swipeLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the saved ids again on every resume, so ids saved while this screen was hidden are
        // picked up.
        String robotIds = YouRenPreferences.getRobotIds(this);
        // When recent devices existed at creation, the recent list is refetched quietly (isShow
        // false) on each resume except the first, which the initView request still covers.
        // Otherwise the header is shown or hidden to match the ids. If ids have appeared since
        // creation, they are fetched with isShow true.
        if (isHasRecent) {
            if (!isFirstGetRecent) {
                getRecentData(robotIds, false);
            }
        } else {
            if (robotIds.equals("0") || robotIds.equals("")) {
                rtRecent.setVisibility(View.GONE);
                mRecyclerRecent.setVisibility(View.GONE);
            } else {
                rtRecent.setVisibility(View.VISIBLE);
                mRecyclerRecent.setVisibility(View.VISIBLE);
                if (!isFirstGetRecent) {
                    getRecentData(robotIds, true);
                }
                YRLog.e("最近绑定的设备robotIds=", robotIds);
            }
        }

    }

    /**
     * 获取最近指定的设备列表
     *
     * @param robotIds
     */
    private void getRecentData(String robotIds, boolean isShow) {
        // Fails with a timeout after 10 seconds. The request runs on the IO scheduler and results
        // arrive on the main thread, so the view updates in the callbacks are made on the UI
        // thread.
        DeviceConnectApi.getInstans().getAppointRobotGoodsList(robotIds)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<SelectDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                            return;
                        }

                    }

                    @Override
                    public void onNext(HttpResult<List<SelectDeviceBean>> result) {

                        if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                            return;
                        }

                        // A result counts as success only if it is OK and its list is non-empty.
                        // An OK but empty list takes the else branch, which hides the recent list
                        // and shows the device list.
                        if (null != result && result.isResultOk() && result.getData().size() > 0) {
                            recentDeviceList.clear();
                            recentDeviceList.addAll(result.getData());

                            if (isFirstGetRecent) {
                                isFirstGetRecent = false;
                            }

                            recentDeviceAdapter.setData(recentDeviceList);

                            // Only the first fetch, and a fetch for ids newly found in onResume,
                            // switch the screen to the recent tab. Quiet resume fetches update the
                            // list without changing which tab is shown.
                            if (isShow) {
                                mRecyclerRecent.setVisibility(View.VISIBLE);
                                mRecyclerDevice.setVisibility(View.GONE);
                                rtRecent.setSelected(true);
                                tv_recent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                iv_recent.setVisibility(View.VISIBLE);
                                mRecyclerRecent.setVisibility(View.VISIBLE);
                                mRecyclerDevice.setVisibility(View.GONE);
                                menuAdapter.intSelect();
                            }

                        } else {
                            if (!result.isResultOk() && null != result.getMsg()) {
                                NotificationsUtil.newShow(SelectDevicePlatFormActivity.this, result.getMsg());
                            }

                            mRecyclerRecent.setVisibility(View.GONE);
                            mRecyclerDevice.setVisibility(View.VISIBLE);
                        }

                    }

                    // In RxJava onError and onComplete are mutually exclusive, so getData is
                    // called here as well. Without it a failed or timed-out recent request would
                    // leave the category menu empty.
                    @Override
                    public void onError(Throwable e) {
                        mRecyclerRecent.setVisibility(View.GONE);
                        mRecyclerDevice.setVisibility(View.VISIBLE);
                        isFirstGetRecent = false;
                        getData();
                        NotificationsUtil.newShow(SelectDevicePlatFormActivity.this, getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"));

                    }

                    // Runs after a successful emission and chains to loading the category menu, so
                    // the menu always loads after the recent result has been handled.
                    @Override
                    public void onComplete() {

                        getData();

                    }
                });
    }


    /**
     * Loads the top-level categories for the side menu, with the same 10-second timeout and thread
     * switching as the recent request. When no recent tab exists, it also loads the devices of the
     * selected category.
     */
    private void getData() {

        DeviceConnectApi.getInstans().getFirstAppCategoryList()
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                            return;
                        }

                        // The dialog appears only for non-refresh loads. A pull-to-refresh resets
                        // isRefresh here and relies on the swipe spinner instead.
                        if (loadDialog != null && !loadDialog.isShowing()) {
                            if (!isRefresh) {
                                loadDialog.show();
                            } else {
                                isRefresh = false;
                            }
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<FirstAppCategory>> result) {

                        if (ActivityUtils.isActivityDestroy(SelectDevicePlatFormActivity.this)) {
                            return;
                        }

                        // Stops the swipe spinner as soon as any response arrives, whatever its
                        // outcome.
                        swipeLayout.setRefreshing(false);

                        if (null != loadDialog && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }

                        swipeLayout.setVisibility(View.VISIBLE);
                        if (null != result && result.isResultOk()) {

                            if (result.getData().size() > 0) {
                                menuCategoryList.clear();
                                menuCategoryList.addAll(result.getData());
                                menuAdapter.setData(menuCategoryList);
                                // Without a recent tab, the first category is highlighted by name,
                                // matching the id chosen just below.
                                if (!isHasRecent && null != menuCategoryList && menuCategoryList.size() > 0) {
                                    menuAdapter.intSelectName(menuCategoryList.get(0).getaCaName());
                                }

                                mRecyclerMenu.setAdapter(menuAdapter);
                                if (!isHasRecent) {
                                    // Only the first load picks index 0. After that, the stored id
                                    // is kept. For example, if a broadcast set it to the third
                                    // category, a pull-to-refresh reloads that category's devices.
                                    if (selecteaCaId.equals("")) {
                                        selecteaCaId = menuCategoryList.get(0).getaCaId();
                                    }
                                    getGoodListData(selecteaCaId);
                                }
                            }
                        } else {
                            if (null != result.getMsg()) {
                                NotificationsUtil.newShow(SelectDevicePlatFormActivity.this, result.getMsg());
                            }
                        }


                        // refreshL is the retry panel. It shows only while the menu is empty, and
                        // tapping it retries the load.
                        if (menuCategoryList.size() > 0) {
                            refreshL.setVisibility(View.GONE);
                        } else {
                            refreshL.setVisibility(View.VISIBLE);
                        }

                        // Posting the reset queues it on the UI thread after the current pass,
                        // clearing the spinner if it is still shown at this point.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            });
                        }

                    }

                    // Stops both progress indicators. If no menu was ever loaded, the swipe area
                    // is hidden so the retry panel is the only thing left to tap.
                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        if (null != loadDialog && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                        if (menuCategoryList.size() > 0) {
                            refreshL.setVisibility(View.GONE);
                        } else {
                            refreshL.setVisibility(View.VISIBLE);
                        }
                        // On error, when the menu is empty, the whole swipe area is hidden and only
                        // the retry panel stays visible.
                        swipeLayout.setVisibility(menuCategoryList.size() > 0 ? View.VISIBLE : View.GONE);

                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            });
                        }
                    }

                    // Dismisses the dialog and spinner again in case onNext returned early because
                    // the activity was destroyed.
                    @Override
                    public void onComplete() {
                        if (null != loadDialog && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                });

    }

    /**
     * The receiver registered in initView is removed. Dialogs still showing are dismissed so their
     * windows do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(refreshBroadCast);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog.cancel();
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            selectDialog.cancel();
        }
    }

    /**
     * 根据大类id获取子分类和产品
     *
     * @param aCaId
     */
    private void getGoodListData(String aCaId) {
        // An empty or null id does nothing, so tapping retry before any category is known leaves
        // the screen unchanged.
        if (!TextUtils.isEmpty(aCaId)) {
            // Unlike the other two requests, no timeout or schedulers are set here. The callbacks
            // run on whatever thread the returned observable emits on.
            DeviceConnectApi.getInstans().getFirstAppCategoryGoodList(aCaId)
                    .subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpResult<List<FirstAppCategory>> result) {
                            if (null != result && result.isResultOk() && result.getData() != null) {
                                deviceCategoryList.clear();
                                deviceCategoryList.addAll(result.getData());
                                deviceAdapter.setData(deviceCategoryList);

                                // Every group is expanded after each reload, because the adapter's
                                // new data arrives collapsed.
                                int count = mRecyclerDevice.getExpandableListAdapter().getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    mRecyclerDevice.expandGroup(i);//注意：因为mExpandableListView也继承自ListView，所以也有getCount()方法
                                }

                                // Without a recent tab, the recent header is unstyled and the
                                // device list is shown, so the category view is the active one.
                                if (!isHasRecent) {
                                    rtRecent.setSelected(false);
                                    tv_recent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    iv_recent.setVisibility(View.GONE);
                                    mRecyclerRecent.setVisibility(View.GONE);
                                    mRecyclerDevice.setVisibility(View.VISIBLE);
                                }


                                // Adds up ceil(n/2) for each group's robot count. For example,
                                // groups of 3, 4 and 0 robots give 2 + 2 + 0 = 4. The sum is only
                                // compared with zero, so it is positive exactly when some group
                                // has at least one robot.
                                int sum = 0;
                                for (FirstAppCategory category : deviceCategoryList) {
                                    if (null != category.getRobot()) {
                                        if ((category.getRobot().size() % 2) == 1) {
                                            sum = sum + category.getRobot().size() / 2 + 1;
                                        } else {
                                            sum = sum + category.getRobot().size() / 2;
                                        }
                                    }
                                }

                                // A non-empty result always shows the device list and hides the
                                // recent list, even when recent devices exist. An empty result
                                // shows the retry panel instead.
                                if (sum > 0) {
                                    refreshL.setVisibility(View.GONE);
                                    mRecyclerRecent.setVisibility(View.GONE);
                                    mRecyclerDevice.setVisibility(View.VISIBLE);
                                } else {
                                    refreshL.setVisibility(View.VISIBLE);
                                    mRecyclerRecent.setVisibility(View.GONE);
                                    mRecyclerDevice.setVisibility(View.GONE);
                                }

                            } else if (!result.isResultOk() && null != result.getMsg()) {
                                // On a server-side failure with a message, both lists are hidden
                                // and the retry panel is shown; tapping it requests the same
                                // category again.
                                refreshL.setVisibility(View.VISIBLE);
                                mRecyclerRecent.setVisibility(View.GONE);
                                mRecyclerDevice.setVisibility(View.GONE);
                                NotificationsUtil.newShow(SelectDevicePlatFormActivity.this, result.getMsg());
                            }
                        }

                        // A transport failure hides both lists and shows the retry panel with a
                        // timeout message. Unlike getData, this path has no pull-to-refresh
                        // spinner to stop.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            refreshL.setVisibility(View.VISIBLE);
                            mRecyclerRecent.setVisibility(View.GONE);
                            mRecyclerDevice.setVisibility(View.GONE);
                            NotificationsUtil.newShow(SelectDevicePlatFormActivity.this, getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * parseActivityResult returns null for request codes that did not come from IntentIntegrator;
     * those results go to the superclass. Null contents, as when the scan is cancelled, are
     * ignored. The content must contain "robot_type_model=" and also a fixed token string. Each
     * failed check shows its own message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (result != null) {
            if (result.getContents() != null) {
                if (result.getContents().contains("robot_type_model=")) {
                    if (result.getContents().contains("8cb0d0f130374a50a90a66d4b2fc3a54")) {
                        mQRCodeUrl = result.getContents();
                        // The full scanned content is passed on together with the type and isBin
                        // values this screen was launched with.
                        SearchResultsActivity.launch(this, mQRCodeUrl, type, isBin);
                        DalriTroApplication.getInstance().addActivity(this);
                    } else {
                        NotificationsUtil.newShow(this, getStringValue("CWF_CheckBelongToCompanyOrNot"));
                    }
                } else {
                    NotificationsUtil.newShow(this, getStringValue("CWF_TheQRCodeDoesNotDelong"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * ButterKnife routes the four bound views here: scan, back, the retry panel and the recent
     * tab.
     */
    @OnClick({R.id.iv_scan, R.id.iv_red_back, R.id.refreshL, R.id.rt_recent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                // Opens CustomCaptureActivity as the scanner screen. Its result comes back through
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(SelectDevicePlatFormActivity.this);
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                integrator.initiateScan();


                break;

            case R.id.iv_red_back:
                SelectDevicePlatFormActivity.this.finish();
                break;

            // If the menu is already loaded, only the devices for the stored category are fetched
            // again. Otherwise the whole chain restarts from the menu request.
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                if (menuCategoryList.size() > 0) {
                    getGoodListData(selecteaCaId);
                } else {
                    getData();
                }

                break;

            // Switches to the recent tab using data already loaded. No request is made, so the
            // list shows whatever the last recent fetch returned.
            case R.id.rt_recent:
                tv_recent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rtRecent.setSelected(true);
                iv_recent.setVisibility(View.VISIBLE);

                mRecyclerRecent.setVisibility(View.VISIBLE);
                mRecyclerDevice.setVisibility(View.GONE);

                menuAdapter.intSelect();

                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_platform;
    }

    /**
     * The refresh reloads only the menu. Devices reload as part of it only when there is no recent
     * tab.
     */
    @Override
    public void onRefresh() {
        YRLog.e("下拉刷新", "下拉刷新");
        isRefresh = true;
        getData();
    }

    /**
     * Only logs; no further data is paged in.
     */
    @Override
    public void onLoadMore() {
        YRLog.e("上拉加载", "上拉加载");
    }

    /**
     * Handles the REFRESH_MENU_DEVICE broadcast. The category id in the "aCaId" extra is stored so
     * retries and refreshes reuse it. That category's devices are loaded and the recent tab is
     * unstyled; the device list itself becomes visible once getGoodListData gets its result.
     */
    public class RefreshBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            selecteaCaId = intent.getStringExtra("aCaId");
            getGoodListData(selecteaCaId);

            rtRecent.setSelected(false);
            tv_recent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iv_recent.setVisibility(View.GONE);

        }

    }

}
