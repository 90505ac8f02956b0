/*
 * Hosts the app's main screen: a pager of up to four module fragments with a row of four tab
 * buttons beneath it. The modules shown come from the session's appModule string, or all four by
 * default. initFragment builds fragmentList in a fixed order and records each module's page index
 * and icon/title type, then shows and labels the matching buttons. Page swipes, tab clicks, the
 * RxBus "switch_main_tab" event and a "feed" intent extra all go through changeItem, which moves
 * the pager and restyles the buttons so posTab stays in step. Keys go to the market fragment while
 * its page is current; otherwise back needs two presses to exit.
 */
package com.dalritro.blap.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.UserAgreementDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.fragment.MainFragment;
import com.dalritro.blap.module.main.fragment.MarketFragment;
import com.dalritro.blap.module.main.fragment.ServiceFragment;
import com.dalritro.blap.module.mycenter.fragment.MyCenterFragment;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.ui.ControlScrollViewPager;
import com.dalritro.blap.ui.OnPageScrollListener;
import com.dalritro.blap.ui.ViewPagerUtil;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.TabRadioButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    @BindView(R.id.mainViewPager)
    ControlScrollViewPager mainViewPager;


    @BindView(R.id.rdoBtnOne)
    TabRadioButton rdoBtnOne;
    @BindView(R.id.rdoBtnTwo)
    TabRadioButton rdoBtnTwo;
    @BindView(R.id.rdoBtnThree)
    TabRadioButton rdoBtnThree;
    @BindView(R.id.rdoBtnFour)
    TabRadioButton rdoBtnFour;

    /**
     * Fragments are created on first use and reused if initFragment runs again; their order in
     * fragmentList fixes the page indexes.
     */
    private MainFragment mainFragment;
    private MarketFragment mMarketFragment;
    private ServiceFragment mServiceFragment;
    private MyCenterFragment mMineFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Index of the selected page, changed only by switchTabButton and only to a known page index;
     * onKeyDown compares it with the shop page's index.
     */
    private int posTab = 0;
    /**
     * Module key taken from a non-empty "feed" extra and looked up in modelsMap, e.g. "shop"; the
     * default "0" is replaced before any lookup.
     */
    private String feed = "0";
    //模块 -> 标签索引 及 模块 -> {图标, 标题类型}
    private Map<String, Integer> modelsMap;
    /**
     * Each value is {drawable id, title type}; initFragment maps title type 0 to 3 onto the
     * device, mall, service and profile strings.
     */
    private Map<String, int[]> modelsVauls;
    private FragmentManager fm;
    private final static String KEY_FAMILY = "family";
    private final static String KEY_SHOP = "shop";
    private final static String KEY_SERVICE = "service";
    private final static String KEY_USER = "user";
    /**
     * Default module list, replaced by the session's appModule when present; each module is
     * detected with String.contains on this text.
     */
    private String appModel = KEY_FAMILY + "," + KEY_SHOP + "," + KEY_SERVICE + "," + KEY_USER;
    /**
     * Button ids indexed by page position, so a module's button follows its page index rather than
     * being fixed per module.
     */
    private int[] viewIds = {R.id.rdoBtnOne, R.id.rdoBtnTwo, R.id.rdoBtnThree, R.id.rdoBtnFour};
    /**
     * Created in initView and disposed in onDestroy; holds the RxBus subscription.
     */
    CompositeDisposable compositeDisposable;

    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    public MainActivity() {
    }

    //转到主页
    public static void launch(Context context) {
        // NEW_TASK lets this start from a context that is not an activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //跳转主页并切换到指定模块
    public static void launch1(Context context, String feed) {
        // feed is a module key such as "service"; onCreate switches to that page, and an unknown
        // key leaves the first page shown.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("feed", feed);
        context.startActivity(intent);
    }

    //跳转主页 刷新语言
    public static void launch2(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // initView sees this flag and closes the other activities through destroyNoMainActivity.
        intent.putExtra("changelanguage", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the feed lookup and the RxBus subscription below, which use the
        // modelsMap and compositeDisposable it creates.
        initView();
        getHandSetInfo();

        if (DalriTroApplication.getLogin()) {
            CorrectTimeUtils.setCorrectTime();
            // Stored as false here and set to true when the user exits with a double back press.
            YouRenPreferences.saveIsDestroyMain(this, false);
        }


        Language language = YouRenPreferences.getLanguage(this);
        YRLog.e("languageCode  MainActivity11==", language.getLanguageCode() + "");

        boolean isSet = YouRenPreferences.getIsSetLanguage(this);
        YRLog.e("languageCode  MainActivity  isSet==", isSet + "");

        //设置过语言的情况下
        if (isSet) {
            // Applies the stored language code unless it equals "meiyoushezhi".
            if (!language.getLanguageCode().equals("meiyoushezhi")) {
                setLanguage(language.getLanguageCode());
            }

            //已登录且当前未在设置语言时 检查是否同意协议
            if (DalriTroApplication.getLogin() &&
                    !YouRenPreferences.getIsNowSetLanguage(this)) {
                // The agreement dialog needs a logged-in user with an id who has not accepted yet
                // and no language change in progress; setCancelable(false) stops back or an
                // outside touch from dismissing it.
                User user = YouRenPreferences.getUserInfo(this);
                if (user.getUserId() != null) {
                    //如果没有同意协议
                    if (!YouRenPreferences.getIsIsAcceptAgreement(this, user.getUserId())) {
                        UserAgreementDialog userAgreementDialog =
                                new UserAgreementDialog(this, 0.8f);
                        userAgreementDialog.show();
                        userAgreementDialog.setCancelable(false);
                    }
                }
            }
        }
        //没有设置过语言的情况下
        else {
            // Same agreement check as above; no language is applied on this branch.
            if (DalriTroApplication.getLogin() &&
                    !YouRenPreferences.getIsNowSetLanguage(this)) {
                User user = YouRenPreferences.getUserInfo(this);
                if (user.getUserId() != null) {
                    if (!YouRenPreferences.getIsIsAcceptAgreement(this, user.getUserId())) {
                        UserAgreementDialog userAgreementDialog =
                                new UserAgreementDialog(this, 0.8f);
                        userAgreementDialog.show();
                        userAgreementDialog.setCancelable(false);
                    }
                }
            }
        }

        // Only the argument "0" acts, switching to page 0; other values are ignored. Adding the
        // disposable lets onDestroy end the subscription.
        compositeDisposable
                .add(RxBus.get().toFlowable("switch_main_tab").subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String arg) throws Exception {
                        if ("0".equals(arg)) {
                            changeItem(0);
                        }
                    }
                }));


        // Example: appModel "family,service" gives service index 1, so feed "service" calls
        // changeItem(1); a key not in modelsMap does nothing.
        if (getIntent().getStringExtra("feed") != null &&
                !getIntent().getStringExtra("feed").isEmpty()) {
            feed = getIntent().getStringExtra("feed");
            if (modelsMap.containsKey(feed)) {
                changeItem(modelsMap.get(feed));
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("mainActivity", "onResume");

    }

    private void initView() {

        Log.e("mainActivity", "initView");
        //修改语言的情况下 销毁其他界面
        if (getIntent().getBooleanExtra("changelanguage", false)) {
            DalriTroApplication.getInstance().destroyNoMainActivity();
        }

        // Created before initFragment so it exists when onCreate adds the subscription.
        compositeDisposable = new CompositeDisposable();
        initFragment();
        initViewPager();
        // Highlights the first button and sets posTab to 0 to match the pager's starting page.
        switchTabButton(0);

    }

    private void initFragment() {

        // Both maps are rebuilt and every button hidden, so only modules found in appModel end up
        // visible.
        modelsMap = new ArrayMap<>();
        modelsVauls = new ArrayMap<>();
        rdoBtnOne.setVisibility(View.GONE);
        rdoBtnTwo.setVisibility(View.GONE);
        rdoBtnThree.setVisibility(View.GONE);
        rdoBtnFour.setVisibility(View.GONE);

        // Falls back to the default appModel when the session, its system or its appModule is
        // null.
        if (YouRenPreferences.getSession(this) == null ||
                YouRenPreferences.getSession(this).getSystem() == null
                || YouRenPreferences.getSession(this).getSystem().getAppModule() == null) {
            YRLog.e(TAG, "=使用默认的模块=" + "注意，需要配置基本模块");
        } else {
            appModel = YouRenPreferences.getSession(this)
                    .getSystem().getAppModule();
        }

        // Modules are added in the fixed order family, shop, service, user; each index is size-1
        // right after its add. Example: "shop,user" gives shop 0 and user 1, so shop uses
        // rdoBtnOne and user rdoBtnTwo.
        fragmentList.clear();
        if (appModel.contains(KEY_FAMILY)) {
            if (mainFragment == null) mainFragment = new MainFragment();
            fragmentList.add(mainFragment);
            modelsMap.put(KEY_FAMILY, fragmentList.size() - 1);
            modelsVauls.put(KEY_FAMILY, new int[]{R.drawable.main_tab_equipment, 0});
        }
        if (appModel.contains(KEY_SHOP)) {
            if (mMarketFragment == null) mMarketFragment = new MarketFragment();
            fragmentList.add(mMarketFragment);
            modelsMap.put(KEY_SHOP, fragmentList.size() - 1);
            modelsVauls.put(KEY_SHOP, new int[]{R.drawable.main_tab_market, 1});
        }
        if (appModel.contains(KEY_SERVICE)) {
            if (mServiceFragment == null) mServiceFragment = new ServiceFragment();
            fragmentList.add(mServiceFragment);
            modelsMap.put(KEY_SERVICE, fragmentList.size() - 1);
            modelsVauls.put(KEY_SERVICE, new int[]{R.drawable.main_tab_service, 2});
        }
        if (appModel.contains(KEY_USER)) {
            if (mMineFragment == null) mMineFragment = new MyCenterFragment();
            fragmentList.add(mMineFragment);
            modelsMap.put(KEY_USER, fragmentList.size() - 1);
            modelsVauls.put(KEY_USER, new int[]{R.drawable.main_tab_mine, 3});
        }

        // For each module, shows the button at its page index and tags it with that index; onClick
        // reads the tag back.
        for (String key : modelsMap.keySet()) {
            int pos = modelsMap.get(key);
            TabRadioButton view = (TabRadioButton) findViewById(viewIds[pos]);
            view.setTag(pos);
            int[] vaule = modelsVauls.get(key);
            view.setVisibility(View.VISIBLE);
            view.setTopDrawable(vaule[0]);
            // Title type picks the string key; a type outside 0 to 3 would leave an empty label.
            String tabName = "";
            if (vaule[1] == 0) tabName = getStringValue("MA_Device");
            if (vaule[1] == 1) tabName = getStringValue("MA_OnLineMall");
            if (vaule[1] == 2) tabName = getStringValue("MA_Service");
            if (vaule[1] == 3) tabName = getStringValue("CT_Profile");
            view.getText().setText(tabName);
        }
    }

    @Override
    protected void onDestroy() {
        YRLog.e("首页销毁", "首页销毁");
        // ActivityUtils.isActivityDestroy chooses between closing only the other activities and
        // calling destroyActivity.
        if (ActivityUtils.isActivityDestroy(this)) {
            Log.e("首页销毁", "当前界面已finish");
            DalriTroApplication.getInstance().destroyNoMainActivity();
        } else {
            Log.e("首页销毁", "当前界面还存活");
            DalriTroApplication.getInstance().destroyActivity();
        }
        // Disposed before super.onDestroy so later RxBus events no longer reach changeItem.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /***
     * 初始化mainViewPager
     */
    private void initViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Limit equals the page count, so no module page is destroyed while the user moves between
        // tabs.
        mainViewPager.setOffscreenPageLimit(modelsMap.size());
        mainViewPager.setAdapter(viewPagerAdapter);
        mainViewPager.setCurrentItem(0, false);

        // Swipes end in changeItem, which keeps the buttons and posTab matched to the page.
        ViewPagerUtil.bind(mainViewPager, new OnPageScrollListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScroll(int position, int positionOffset, float positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positon) {
                changeItem(positon);
            }
        });
    }

    /**
     * Reads fragmentList directly, so the page count and order are whatever initFragment built.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the fragment's view from the container before the superclass detaches the
            // fragment.
            View v = ((Fragment) object).getView();
            container.removeView(v);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions at or past the list size wrap modulo the size; with 3 pages, position 4
            // becomes 1.
            position = (fragmentList.size() <= position) ? position % fragmentList.size() : position;
            return super.instantiateItem(container, position);
        }
    }

    @OnClick({R.id.rdoBtnOne, R.id.rdoBtnTwo, R.id.rdoBtnThree, R.id.rdoBtnFour})
    public void onClick(View view) {
        // The tag is the page index set in initFragment. Clicking page 0 also posts
        // REFRESH_CURRENT_FRAGMENT, even when that page is already current.
        int pos = (int) view.getTag();
        if (pos == 0) {
            RxBus.get().post(BoLoUtils.REFRESH_CURRENT_FRAGMENT, "");
        }
        changeItem(pos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the shop page is selected, every key goes to that fragment and back never quits.
        if (modelsMap.containsKey(KEY_SHOP) && posTab == modelsMap.get(KEY_SHOP)
                && mMarketFragment != null) {
            mMarketFragment.onKeyDown(keyCode, event);
            //返回true阻止WebView事件冒泡向上传递；fasle处理向上传递按键事件
            return true;
        } else {
            // mExitTime starts at 0, so the first back press always shows the prompt. A second
            // press within 2000 ms saves the destroy flag, runs destroyActivity and finishes.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //两次按键间隔超过2秒时只提示
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    NotificationsUtil.newShow(DalriTroApplication.getInstance(),
                            getStringValue("COM_ClicksAgainToQuitAPP"));
                    mExitTime = System.currentTimeMillis();
                } else {

                    //退出  置为true
                    YouRenPreferences.saveIsDestroyMain(this, true);

                    //就退出APP
                    try {
                        DalriTroApplication.getInstance().destroyActivity();
                    } catch (Exception e) {
                        // A failure in destroyActivity is only logged, so finish still runs.
                        e.printStackTrace();
                    }
                    finish();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Time in milliseconds of the last "press again" prompt.
     */
    private long mExitTime;

    /**
     * Moves the pager without animation, then updates the buttons; switchTabButton ignores an
     * index that is not a page.
     */
    public void changeItem(int position) {
        mainViewPager.setCurrentItem(position, false);
        switchTabButton(position);
    }

    public int getPosTab() {
        return posTab;
    }

    private void switchTabButton(int pos) {
        // Every one of the four buttons is restyled: the one at pos is selected in the theme
        // colour, the rest deselected in black.
        if (modelsMap.containsValue(pos)) {
            posTab = pos;
            for (int i = 0; i < viewIds.length; i++) {
                TabRadioButton view = (TabRadioButton) findViewById(viewIds[i]);
                if (i == pos) {
                    view.setSelected(true);
                    view.getText().setTextColor(UIUtils.getColor(R.color.app_theme_color));
                } else {
                    view.setSelected(false);
                    view.getText().setTextColor(UIUtils.getColor(R.color.default_black));
                }
            }
        }
    }

    //设置语言
    private void setLanguage(String languageCode) {
        LanguageSetTool.setLanguage(this, languageCode, "0");
    }

    /**
     * Builds one line from the device model, SDK, Android release and app version, logs it and
     * returns it.
     */
    private String getHandSetInfo() {
        //手机型号
        String phoneModel = android.os.Build.MODEL;
        //当前sdk版本
        String phoneSdkVersion = Build.VERSION.SDK;
        //当前安卓系统版本
        String phoneAndroidVersion = Build.VERSION.RELEASE;
        //当前软件版本
        String appVersion = getAppVersionName(this);

        String phoneInfo = "手机型号:" + phoneModel + ",SDK版本:" + phoneSdkVersion + ",系统版本:" +
                phoneAndroidVersion + ",软件版本:" + appVersion;
        YRLog.e("手机信息=", phoneInfo);

        return phoneInfo;
    }

    //获取软件版本号
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
