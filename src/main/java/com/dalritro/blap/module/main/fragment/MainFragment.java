/*
 * Shows the home screen: it fetches the signed-in user's scene list, turns each scene into a tab
 * paired with a DeviceListFragment page in a ViewPager, and switches the toolbar between a
 * populated look and an empty "add device" look. The static indexPage holds the selected page and
 * is shared by the page listener, the RxBus refresh handlers, onResume and the push-message
 * handler, which all act on listFragment at that index. initView must run first: it registers with
 * IMSocket, builds the adapter and subscribes to the bus, and onDestroyView undoes those
 * registrations. Connection notices toggle a network banner, while device notes either patch one
 * row's battery and work state or reload the whole scene list.
 */
package com.dalritro.blap.module.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.activity.CustomCaptureActivity;
import com.dalritro.blap.module.adddevice.activity.SceneListActivity;
import com.dalritro.blap.module.adddevice.activity.SearchResultsActivity;
import com.dalritro.blap.module.adddevice.activity.SelectDevicePlatFormActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.SceneInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BaonaUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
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
import java.util.List;

import org.reactivestreams.Publisher;

public class MainFragment extends BaseFragment implements YRPushManager.NoticeListening, DeviceListFragment.OnTouchDragCallback {
    private final String TAG = "MainFragment";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_tb)
    ViewGroup ll_tb;
    @BindView(R.id.image_logo_bg)
    ImageView image_logo_bg;
    @BindView(R.id.linerTabLayout)
    LinearLayout llTab;
    /**
     * Adapter built once in initView; its page list is swapped through setNewFragments whenever
     * the scene list reloads.
     */
    private SimpleFragmentPageAdapter fragmentStatePagerAdapter;
    @BindView(R.id.image_scan)
    ImageView imageScan;
    @BindView(R.id.image_top_add)
    ImageView imageTopAdd;
    //添加设备图片
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.image_add_Scene)
    ImageView imageViewAddScene;
    /**
     * One page per scene, in the same order as the tabs, so tab i and page i describe the same
     * scene. initNetWork replaces this with a new list object, and every handler reads whichever
     * list is current.
     */
    private List<DeviceListFragment> listFragment;
    /**
     * Static, so the selected page is shared by all instances of this fragment and outlives a view
     * rebuild; initNetWork keeps it when it is still below the scene count.
     */
    public static int indexPage = 0;
    /**
     * Set to true once a connection-loss notice arrives after the grace period; nothing here sets
     * it back to false, so later loss notices show the banner straight away.
     */
    private boolean isShowIMState;
    /**
     * Start of the 15-second grace period, set in initView, during which connection-loss notices
     * do not show the banner.
     */
    private long IMErrorTime;
    private Vibrator vibrator;
    private View view;
    private LoadDialog loadDialog;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    /**
     * Subscription to robot-switch events, kept apart from the composites and disposed in
     * onDestroyView.
     */
    private Disposable disposableNo;
    /**
     * Passed as the last argument to the device-platform and search-result screens; nothing in
     * this class assigns it, so it stays false.
     */
    private boolean isBin = false;//判断是否是bin文件

    /**
     * Holds scene-list requests and initDataState jobs; disposed in onDestroyView, after which
     * anything added is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the REFRESH_CURRENT_FRAGMENT bus subscription.
     */
    private CompositeDisposable refreshData = new CompositeDisposable();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Starts the grace period checked in onReceive.
        IMErrorTime = System.currentTimeMillis();
        // Registers this fragment so onReceive gets push notices; the matching removal is in
        // onDestroyView.
        IMSocket.addNoticeLing(this);
        imageScan.setVisibility(View.VISIBLE);
        listFragment = new ArrayList<>();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Keeps up to three pages on each side of the current one alive, so nearby scenes keep
        // their loaded lists while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                YRLog.e(TAG, "===position==" + position);
                // Records the selection so bus, resume and push handlers act on the visible scene.
                indexPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter starts with the still-empty list; real pages arrive later through
        // setNewFragments.
        fragmentStatePagerAdapter = new SimpleFragmentPageAdapter(getChildFragmentManager(), listFragment);
        viewPager.setAdapter(fragmentStatePagerAdapter);
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the TabLayout's own handling.
                return false;
            }
        });
        // Restyles a tab's custom view whenever it gains or loses selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabText(true, tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabText(false, tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With auto-refresh off, the TabLayout does not rebuild tabs from the adapter when its
        // data changes, so the custom tabs added in initNetWork are kept.
        tabLayout.setupWithViewPager(viewPager, false);
        //TODO 收到广播后更新当前fragmnet的数据  切换机器人
        disposableNo = RxBus.get().toFlowable(BoLoUtils.SET_CURRENT_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                YRLog.e("首页刷新数据  收到广播SET_CURRENT_ROBOT", "indexPage=" + indexPage);
                // A robot switch reloads the scene list from the server, which rebuilds every tab
                // and page.
                initNetWork();
            }
        });
        //TODO 收到后更新当前fragmnet的数据
        refreshData.add(RxBus.get().toFlowable(BoLoUtils.REFRESH_CURRENT_FRAGMENT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Checks the index first, because indexPage can point past a list that has just
                // been replaced or is still empty.
                if (listFragment.size() > 0 && listFragment.size() > indexPage) {
                    YRLog.e("首页刷新数据  SET_CURRENT_ROBOT_MAIN", "indexPage=" + indexPage);
                    listFragment.get(indexPage).refreshData(true);
                }
            }
        }));
        // First load of the scenes once the pager and tabs are wired.
        initNetWork();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        YRLog.e(TAG, "isVisible==" + isVisible + "===ind==" + indexPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible page each time this fragment resumes, with the same bounds check
        // as the bus handler.
        if (listFragment.size() > 0 && listFragment.size() > indexPage) {
            YRLog.e("首页刷新数据  SET_CURRENT_ROBOT_MAIN", "indexPage=" + indexPage);
            listFragment.get(indexPage).refreshData(true);
        }
    }

    /**
     * 获取场景列表
     */
    private void initNetWork() {
        // Nobody is logged in: no request is made and the toolbar keeps whatever state it already
        // shows.
        if (!DalriTroApplication.getLogin()) {
            return;
        }
        YRLog.e("getSceneList,getSceneList1", "getSceneList");
        // Errors are retried through RetryWithDelay, built with 3 and 500, before they reach the
        // error consumer below.
        compositeDisposable.add(ConnectApi.getInstans().getSceneList().retryWhen(new RetryWithDelay(3, 500))
                .subscribe(new Consumer<HttpResult<List<SceneInfo>>>() {
                               @Override
                               public void accept(final HttpResult<List<SceneInfo>> httpResult) throws Exception {
                                   // Drops the result when the host activity is gone, since every
                                   // step below touches views.
                                   if (ActivityUtils.isActivityDestroy(getActivity())) {
                                       return;
                                   }
                                   // A successful, non-empty result shows the white toolbar, tabs
                                   // and pager. A failure, null data or an empty list shows the
                                   // add-device button instead and returns early, leaving the
                                   // existing pages in place.
                                   if (httpResult.isResultOk() && httpResult.getData() != null && httpResult.getData().size() > 0) {
                                       ll_tb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                                       imageLogo.setImageResource(R.drawable.device_logo);
                                       imageScan.setImageResource(R.drawable.add_sys);
                                       imageTopAdd.setImageResource(R.drawable.device_cd_h);
                                       imageAdd.setVisibility(View.GONE);
                                       llTab.setVisibility(View.VISIBLE);
                                       viewPager.setVisibility(View.VISIBLE);
                                   } else {
                                       ll_tb.setBackgroundDrawable(null);
                                       imageLogo.setImageResource(R.drawable.index_logo);
                                       imageScan.setImageResource(R.drawable.index_sys);
                                       imageTopAdd.setImageResource(R.drawable.index_cd);
                                       imageAdd.setVisibility(View.VISIBLE);
                                       llTab.setVisibility(View.GONE);
                                       viewPager.setVisibility(View.GONE);
                                       return;
                                   }
                                   List<SceneInfo> scenes = httpResult.getData();
                                   // Clamps a stale selection, for example indexPage 4 with three
                                   // scenes becomes 0, while indexPage 2 with three scenes is
                                   // kept.
                                   if (indexPage >= scenes.size()) {
                                       YRLog.e(TAG, "===indexPage==" + indexPage);
                                       indexPage = 0;
                                   }
                                   // Saves the selection so it can be restored after the rebuild,
                                   // because removing and adding tabs and replacing pages can fire
                                   // tab and page callbacks that overwrite indexPage.
                                   final int selectedPage = indexPage;
                                   tabLayout.removeAllTabs();
                                   // A new list object is needed: setNewFragments clears the
                                   // adapter's current list before adopting the new one, so
                                   // reusing the same object would empty it.
                                   listFragment = new ArrayList<>();
                                   for (int i = 0; i < scenes.size(); i++) {
                                       SceneInfo sceneInfo = scenes.get(i);
                                       tabLayout.addTab(newTab(sceneInfo));
                                       DeviceListFragment fragment = new DeviceListFragment();
                                       // The scene id reaches the page both through the setter and
                                       // through the "SCID" argument.
                                       fragment.setScId(sceneInfo.getScId());
                                       Bundle bundle = new Bundle();
                                       bundle.putString("SCID", sceneInfo.getScId());
                                       fragment.setArguments(bundle);
                                       // This class's drag callback, isDragChanged, does nothing.
                                       fragment.setOnTouchDragCallback(MainFragment.this);
                                       listFragment.add(fragment);
                                   }
                                   fragmentStatePagerAdapter.setNewFragments(listFragment);
                                   indexPage = selectedPage;
                                   // Jumps to the restored page without a scroll animation.
                                   viewPager.setCurrentItem(indexPage, false);
                                   if (listFragment.size() > 0 && listFragment.size() > indexPage) {
                                       YRLog.e("首页刷新数据  获取场景后再刷新下数据", "indexPage=" + indexPage);
                                       // Skips the request when the page already fetched on its
                                       // own resume (isResumeGetDate); otherwise
                                       // BaonaUtils.startApiTime is reset to 0 before the forced
                                       // refresh.
                                       if (!listFragment.get(indexPage).isResumeGetDate) {
                                           BaonaUtils.startApiTime = 0;
                                           listFragment.get(indexPage).refreshData(true);
                                           //防止onresume执行两次后台请求
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only printed; the toolbar and pages stay as they
                                // were.
                                throwable.printStackTrace();
                                if (ActivityUtils.isActivityDestroy(getActivity())) {
                                    return;
                                }
                            }
                        }));

    }

    /**
     * Builds a tab with the item_tag_text layout and keeps the SceneInfo as its tag. Names longer
     * than 12 characters are cut to the first 11 plus "...", so a 15-character name shows as 14
     * characters, while a 12-character name is shown whole.
     */
    private TabLayout.Tab newTab(SceneInfo sceneInfo) {
        if (sceneInfo == null) {
            return null;
        }
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.item_tag_text);
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text_tag);
        if (sceneInfo.getScName().length() > 12) {
            textView.setText(sceneInfo.getScName().substring(0, 11) + "...");
        } else {
            textView.setText(sceneInfo.getScName());
        }
        tab.setTag(sceneInfo);
        return tab;
    }

    /**
     * Styles a tab's custom view: selected tabs get 16sp bold black text and a visible indicator,
     * others 14sp normal text in dark_black with the indicator gone. A tab without a custom view
     * is ignored.
     */
    private void changeTabText(boolean selected, View view) {
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.text_tag);
        View textIndicator = view.findViewById(R.id.view_tag);
        if (selected) {
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
            textIndicator.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_black));
            textView.setTextSize(14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体正常
            textIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * The three add and scan actions first pass through isShowDialog, so they only go ahead for a
     * logged-in user; image_delet just hides the network banner.
     */
    @OnClick({R.id.image_add_Scene, R.id.image_delet, R.id.image_scan, R.id.image_top_add, R.id.image_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_add_Scene:
                SceneListActivity.launch(getActivity());
                break;
            case R.id.image_delet:
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_top_add:
                if (isShowDialog()) {
                    SelectDevicePlatFormActivity.launch(getActivity(), "1", isBin);
                }
                break;
            case R.id.image_scan:
                if (isShowDialog()) {
                    // Starts a ZXing scan from this fragment with the app's capture screen; the
                    // result comes back through onActivityResult.
                    IntentIntegrator.forSupportFragment(this).setCaptureActivity(CustomCaptureActivity.class).initiateScan(); // `this` is the Fragment calling
                }
                break;
            case R.id.image_add:
                if (isShowDialog()) {
                    SelectDevicePlatFormActivity.launch(getActivity(), "1", isBin);
                }
                break;
        }
    }

    private SelectDialog mSelectDialog;

    /**
     * Returns true at once when logged in. Otherwise it shows a login prompt and returns false
     * without waiting for an answer, so the caller's action never runs on that click. The dialog
     * is created once and reused, and its button listener is set again on each call; confirming
     * dismisses it and opens the login screen.
     */
    private boolean isShowDialog() {
        if (DalriTroApplication.getLogin()) {
            return true;
        } else {
            if (mSelectDialog == null) {
                mSelectDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mSelectDialog.show();
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
            mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int type) {
                    switch (type) {
                        case SelectDialog.DIALOG_DISMISS:
                            mSelectDialog.dismiss();

                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            mSelectDialog.dismiss();
                            LoginActivity.launch(getActivity());
                            break;
                    }
                }
            });
        }

        return false;
    }

    /**
     * 扫码获得的URL
     */
    private String mQRCodeUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, result);
        if (scanResult != null) {
            // Null contents, such as a cancelled scan, are ignored without a message.
            if (scanResult.getContents() != null) {
                String url = scanResult.getContents();
                YRLog.e("扫描二维码得到的url", url);
                // A code must contain "robot_type_model" and a fixed identifier string to open the
                // search screen; each failed check shows its own translated message.
                if (url.contains("robot_type_model")) {
                    if (url.contains("8cb0d0f130374a50a90a66d4b2fc3a54")) {
                        mQRCodeUrl = url;
                        SearchResultsActivity.launch(getActivity(), mQRCodeUrl, "1", isBin);
                    } else {
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CWF_CheckBelongToCompanyOrNot"));
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CWF_TheQRCodeDoesNotBelongToRobot"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Undoes every registration made in initView so no push notice or bus event reaches this
     * fragment's views after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMSocket.removeNoticeLing(this);
        disposableNo.dispose();
        compositeDisposable.dispose();
        refreshData.dispose();
    }


    private IMValue mImValue;

    @SuppressLint("CheckResult")
    @Override
    public boolean onReceive(ImMessage<String> notice) {
        if (notice != null && notice.getCmd().equals("-2")) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return false;
            }
            switch (notice.getSeq()) {
                case "-3":
                case "-4":
                case "-2":
                    // Loss notices only start showing the banner once 15 000 ms have passed since
                    // initView, and only while YouRenPreferences reports a Java login.
                    if ((System.currentTimeMillis() - IMErrorTime > 15 * 1000)) {
                        isShowIMState = true;
                    }
                    if (isShowIMState && YouRenPreferences.getIsLoginJava(getActivity())) {
                        rlNetworkError.setVisibility(View.VISIBLE);/*@重连中(断开连接后发送的通知数据)*/
                        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                    }
                    break;
                case "-1":
                    rlNetworkError.setVisibility(View.GONE);/*@已连接(建立成功连接后发送的通知数据)*/
                    break;
            }
        }
        if (notice != null && notice.getControl() != null && notice.getControl().getTargetId() != null) {
            mImValue = JSONObject.parseObject(notice.getValue(), IMValue.class);
            final IMValue imValue = mImValue;
            // The target id is matched against the device ids of the current page's rows.
            String deviceId = notice.getControl().getTargetId();
            if (!TextUtils.isEmpty(deviceId) && "102".equals(mImValue.getNoteCmd())) {
                // The lookup and row update run on a computation thread and the result comes back
                // to the main thread; it emits the matched row index or -1.
                Flowable.just(deviceId).flatMap(new Function<String, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(String s) throws Exception {
                        // Resets every page except the current one before the row is patched.
                        initDataState(indexPage);
                        // Pages without loaded data are not searched and yield -1.
                        if (listFragment.get(indexPage).isHasData()) {
                            List<DeviceDataInfo> deviceDataInfos = listFragment.get(indexPage).getListData();
                            for (int i = 0; i < deviceDataInfos.size(); i++) {
                                DeviceDataInfo deviceDataInfo = deviceDataInfos.get(i);
                                if (s.equals(deviceDataInfo.getDeviceId())) {
                                    deviceDataInfo.setBattery(imValue.getBattery());
                                    deviceDataInfo.setWorkState(imValue.getWorkState());
                                    // Only the first row with a matching id is updated.
                                    return Flowable.just(i);
                                }
                            }
                        }
                        return Flowable.just(-1);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) throws Exception {
                                if (position != -1) {
                                    // Saves the updated list under the page's scene id before
                                    // redrawing just the changed row.
                                    YouRenPreferences.saveRobotList(listFragment.get(indexPage).getListData(), listFragment.get(indexPage).getScId());
                                    listFragment.get(indexPage).notifyItemChanged(position, null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            } else if ("103".equals(mImValue.getNoteCmd())) {
                // This branch does not check the target id for emptiness; an empty id matches no
                // row, so no reload happens.
                initDataState(indexPage);
                getDataPosition(deviceId).
                        subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) throws Exception {
                                // A reload happens only when the device is on the current page,
                                // since getDataPosition returns -1 otherwise.
                                if (position >= 0) {
                                    initNetWork();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
        return false;
    }

    /*设置除了选中的页面的页面的显示状态*/
    private void initDataState(int position) {
        // Runs the reset on a computation thread and skips the given index, so with three pages
        // and position 1, pages 0 and 2 are reset. The job is tracked in compositeDisposable.
        Disposable disposable = Flowable.just(position).observeOn(Schedulers.computation()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        for (int i = 0; i < listFragment.size(); i++) {
                            if (i != integer) {
                                listFragment.get(i).initDataState();
                            }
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

    /**
     * Reads the current page's list when subscribed, not when called, and emits the first index
     * whose device id equals the target, or -1 when none does.
     */
    private Flowable<Integer> getDataPosition(final String target) {
        return Flowable.just(target).flatMap(new Function<String, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(String s) throws Exception {
                List<DeviceDataInfo> deviceDataInfos = listFragment.get(indexPage).getListData();
                for (int i = 0; i < deviceDataInfos.size(); i++) {
                    DeviceDataInfo deviceDataInfo = deviceDataInfos.get(i);
                    if (s.equals(deviceDataInfo.getDeviceId())) {
                        return Flowable.just(i);
                    }
                }
                return Flowable.just(-1);
            }
        });
    }

    @Override
    public void isDragChanged(boolean dragging) {
    }

    /**
     * FragmentPagerAdapter that records the tags of the fragments it creates, so a whole set of
     * pages can be removed and replaced when the scene list changes.
     */
    public class SimpleFragmentPageAdapter extends FragmentPagerAdapter {
        private List<DeviceListFragment> mFragments;
        private FragmentManager fragmentManager;
        /**
         * Tags in FragmentPagerAdapter's own naming form, so findFragmentByTag finds the fragments
         * it created; a tag is added on each instantiateItem call.
         */
        private List<String> tags = new ArrayList<>();

        public SimpleFragmentPageAdapter(FragmentManager fm, List<DeviceListFragment> fragments) {
            super(fm);
            fragmentManager = fm;
            mFragments = fragments;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, so the new fragments take over positions held by old ones.
            return POSITION_NONE;
        }

        /**
         * Removes every tracked fragment and runs the removal at once with
         * executePendingTransactions, so the superclass cannot find an old fragment under the same
         * tag and reuse it. Then it clears the old list, adopts the new one and notifies the
         * pager.
         */
        public void setNewFragments(List<DeviceListFragment> fragments) {
            if (tags != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (int i = 0; i < tags.size(); i++) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tags.get(i));
                    ft.remove(fragment);
                }
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                tags.clear();
            }
            if (mFragments != null) {
                mFragments.clear();
            }
            mFragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag is built from the container id and the item id, as the superclass names the
            // fragment it adds.
            tags.add(makeFragmentName(container.getId(), getItemId(position)));
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Shows the fragment, because destroyItem hides pages instead of detaching them.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the page instead of detaching it, so its view is kept. A position past the end
            // of a shrunken list falls back to the one before it: with two pages, position 2 hides
            // page 1, and position 3 hides nothing.
            if (position < mFragments.size()) {
                Fragment fragment = mFragments.get(position);
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            } else {
                int index = position - 1;
                if (index < mFragments.size()) {
                    Fragment fragment = mFragments.get(index);
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }

        private String makeFragmentName(int viewId, long id) {
            // Mirrors the superclass's tag format "android:switcher:<viewId>:<id>".
            return "android:switcher:" + viewId + ":" + id;
        }
    }
}
