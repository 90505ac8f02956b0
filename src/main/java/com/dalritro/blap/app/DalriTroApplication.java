/*
 * Application subclass that starts up the app process and serves as its shared hub. On creation it
 * sets up crash reporting, console and file logging, version and device identifiers, foreground
 * tracking, broadcast receivers and the app language, then subscribes to IM push messages. Each
 * push is parsed with Gson and turned into system broadcasts, status-bar notifications or dialog
 * activities. Which one depends on its command code, on whether the app is in the background and
 * on the user's stored preferences. Tapped notifications come back through a receiver that fetches
 * robot details and opens the matching screen. Static fields hold state shared across the app: the
 * instance, the robot list, session, area and IMEI caches, storage paths, and two activity lists
 * that logout and navigation helpers finish selectively.
 */
package com.dalritro.blap.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalritro.blap.dialog.ReLocationDialogActivity;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UserAgreementDialog;
import com.dalritro.blap.module.common.activity.AccountLoginInOtherActivity;
import com.dalritro.blap.module.common.activity.UserAgreementDialogActivity;
import com.dalritro.blap.module.common.bean.DeviceInfo;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.DialogActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.DeviceFunction;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRBroadcastReceiver;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorsListActivity;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.module.mycenter.activity.LanguageActivity;
import com.dalritro.blap.module.mycenter.activity.LanguageDialogActivity;
import com.dalritro.blap.module.mycenter.activity.ShareRobotActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.bumptech.glide.Glide;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DalriTroApplication extends MultiDexApplication {
    /**
     * Shared robot list for the whole process. addRobotInfoList replaces its contents in place.
     * getUpdateDeviceInfo and setCorrecTime scan it by device id, so a robot missing from it falls
     * back to a server request or is skipped.
     */
    public static List<RobotInfoData> robotInfoList = new ArrayList<>();//机器列表
    private long mTerminalType = 131073L;
    private static final String TAG = "DalriTroApplication";
    /**
     * Assigned in onCreate before any other setup runs. getInstance returns null if it is called
     * earlier, for example from a static initializer that runs before the Application is created.
     */
    public static DalriTroApplication app;
    public static boolean reLoginIMTag;
    /**
     * Set elsewhere and consumed by the RESTART_FRONT subscriber in initSdk. When the app returns
     * to the foreground while this is true, the IM login is sent again once and the flag is
     * cleared.
     */
    public static boolean reLoginServiceTag;
    private Context context;

    /**
     * These paths are built once, when the class is loaded, from the shared external storage root.
     * The firpath, photoPath and firmPath helpers use them only below Android Q and switch to
     * app-scoped directories from Q on.
     */
    public static String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Robot/Avatar/";
    /**
     * 固件存储路径
     */
    public static String FIR_PATH = Environment.getExternalStorageDirectory() + "/Robot/frwmware";
    /**
     * 日志存储路径
     */
    public static String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro/Log/";
    public static int _WIDTH = 0;
    public static int _HIEGH = 0;


    /**
     * Static accessor used throughout the class and its callbacks. It works only after onCreate
     * has stored the instance, which is why onCreate assigns app before calling initXlog and
     * initSdk.
     */
    public static DalriTroApplication getInstance() {
        return app;
    }

    public static float MAP_SIZE = 100;
    public static float SCREEN_SIZE = 1000;
    public static float SCALE = 1;
    private IntentFilter intentFilter;
    private NetworkStatusReceiver networkChangeReceiver;

    public static String STATUS_BAR_COVER_CLICK_ACTION = "com_fully_funny_launch";
    public static String NOTICE_CLEAN = "notice_clean";//清扫通知
    public static String NOTICE_START = "notice_start";//开始通知
    public static String NOTICE_END = "notice_end";//结束通知
    public static boolean mIsLogin = false;
    private SelectDialog mSelectDialog;
    private String nowDeviceId;
    /**
     * Created with the instance and registered with LocalBroadcastManager in onCreate for the
     * "YRBoadcast" action. onTerminate unregisters it and sets it to null, and the null check
     * there keeps a second call from failing.
     */
    private YRBroadcastReceiver pushBroadcastReceiver = new YRBroadcastReceiver();
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Lazily bound UDP socket on receivePort. It is shared by every caller of getUdpSocket and is
     * rebound only after it has been closed.
     */
    private DatagramSocket socket;
    int receivePort = 12002;

    /**
     * Returns the shared socket and creates it on first use or after it is closed. If binding to
     * port 12002 fails, the exception is only printed. On first use that returns null; after a
     * close it returns the old closed socket, because the field keeps its previous value.
     */
    public DatagramSocket getUdpSocket() {

        if (socket != null) {
            // An open socket is returned as is, so repeated calls hand every caller the same bound
            // port instead of trying to bind 12002 again, which would fail while it is in use.
            if (socket.isClosed()) {
                try {
                    socket = new DatagramSocket(receivePort);

                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                socket = new DatagramSocket(receivePort);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return socket;

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate or any class from a
        // secondary dex is touched. Otherwise classes outside the primary dex could not be loaded
        // on older runtimes.
        MultiDex.install(this);
    }

    @Override

    public void onCreate() {
        // The order matters. context and app are set first because initXlog and initSdk go through
        // getInstance, and the language is applied before pushListener so push handling and
        // LanguageParserTool see the chosen language.
        super.onCreate();
        context = this;
        app = this;
        // Crash reporting starts before the rest of setup so failures in later initialisation can
        // be captured. The false argument turns off the SDK's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        initXlog(getInstance());
        initSdk();
        // Registers the connectivity receiver. From then on, each switch to a mobile network shows
        // a localized toast.
        initNetWork();

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
        // From Android 13 on, a dynamically registered receiver must declare whether it is
        // exported, so the notification-click receiver is registered as not exported. Older
        // versions instead require senders to hold the package-scoped NOTIFICATION_CLICK
        // permission. Either way, only broadcasts with STATUS_BAR_COVER_CLICK_ACTION reach
        // onClickReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(onClickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(onClickReceiver, filter, getPackageName() + ".permission.NOTIFICATION_CLICK", null);
        }
        /* 注册广播接收者，处理 IM 长连接推送的通知消息，注册一次即可 */
        LocalBroadcastManager.getInstance(this).registerReceiver(pushBroadcastReceiver, new IntentFilter("YRBoadcast"));
        //设置语言

        Language language = YouRenPreferences.getLanguage(this);


        // When the stored language code is the literal "meiyoushezhi", the language is derived
        // from the device locale and that system language is saved. Any other stored code is used
        // directly.
        if (language.getLanguageCode().equals("meiyoushezhi")) {
            Locale locale;
            // From Android N the configuration holds a locale list, and its first entry is the
            // primary locale. Older versions expose only the single deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }

            String languageSystemCode = locale.getLanguage();
            String sysLanguage = locale.getLanguage();
            YRLog.e("设置的语言application+++", languageSystemCode);
            // The bare system language, such as "en" without a country, is saved before any
            // mapping, so later reads of the system language do not depend on judgeLanguageCode.
            YouRenPreferences.saveSystemLanguage(languageSystemCode);

            // The check is a substring test on "en,it". For an en_US locale, "en" matches,
            // sysLanguage becomes "en-US" and is passed with "en" to judgeLanguageCode. For de_DE,
            // "de" does not match and the app falls back to "it". An empty language code also
            // matches, giving "-" plus the country.
            if ("en,it".contains(sysLanguage)) {
                sysLanguage = locale.getLanguage() + "-" + locale.getCountry();
                YRLog.e("设置的语言application000", sysLanguage);
                lanStr = YouRenSdkUtil.judgeLanguageCode(sysLanguage, languageSystemCode);
            } else {
                lanStr = "it";
            }

            YRLog.e("设置的语言application111", lanStr);
        } else {
            // A language chosen explicitly in the app always wins over the device locale.
            lanStr = language.getLanguageCode();
        }
        YRLog.e("设置的语言application222", lanStr);
        // setLanguage applies lanStr through LanguageSetTool. pushListener then registers the IM
        // push listener; only one is added per process start because onCreate runs once per
        // process.
        setLanguage(lanStr);
        pushListener();
    }

    /**
     * Holds the language code chosen in onCreate. Its initializer runs during construction, before
     * onCreate, so it starts as an empty string and is always reassigned on both branches.
     */
    String lanStr = "";


    private void initXlog(Context context) {
        // Configures XLog with the tag "YR_TAG". The blacklist interceptor drops any log whose tag
        // is "22", which includes the debug line below that prints the cache path.
        LogConfiguration config = new LogConfiguration.Builder()
                //打印所有级别的日志
                .logLevel(Integer.MAX_VALUE)
                //所有打印日志的标签
                .tag("YR_TAG")
                .addInterceptor(new BlacklistTagsFilterInterceptor("22"))
                .build();

        Log.e("222", "==file==" + context.getExternalCacheDir());

        // Logs go both to logcat and to files under the external cache directory in "xlog". A new
        // file is named per date, each line is formatted with a millisecond timestamp, level and
        // tag, and a file is backed up once it reaches 1 * 1024 * 1024 = 1,048,576 bytes.
        XLog.init(config,
                //控制台打印日志
                new AndroidPrinter(),
                //文件保存
                new FilePrinter.Builder(context.getExternalCacheDir() + "/xlog")
                        //按日期命名日志文件
                        .fileNameGenerator(new DateFileNameGenerator())
                        .logFlattener(new PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))
                        //单个文件超过1M时备份
                        .backupStrategy(new FileSizeBackupStrategy(1 * 1024 * 1024))
                        .build());
    }


    /**
     * 首页页面集合
     */
    private List<Activity> activityList = new LinkedList<>();

    /**
     * 需要销毁页面集合
     */
    private List<Activity> activityDestroyList = new LinkedList<>();


    /**
     * Activities are only appended here; finishing one does not remove it from the list. exit and
     * gotoMainActivity therefore walk every activity ever added and call finish on each matching
     * entry again.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        // Finishes every activity in activityList, whatever its type. Activities registered only
        // through addEnterActivity are not touched here.
        for (Activity activity : activityList) {
            activity.finish();
        }

    }


    /**
     * 增加销毁页面
     *
     * @param activity
     */
    public void addEnterActivity(Activity activity) {
        // Adds to the list that the destroy helpers and getMsg scan. A caller that skips this
        // registration is left alone by all those helpers.
        activityDestroyList.add(activity);
    }


    /**
     * app登出销毁页面
     */
    public void destroyActivity() {
        // Finishes every registered non-null activity, including MainActivity and LoginActivity,
        // unlike destroyNoMainActivity.
        for (Activity activity : activityDestroyList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 退出登录或者被挤掉后
     */
    public void destroyNoMainActivity() {
        for (Activity activity : activityDestroyList) {
            // Keeps MainActivity and LoginActivity alive and finishes everything else. The null
            // check comes first because the list accepts null entries from addEnterActivity.
            if (activity != null&&!(activity instanceof MainActivity)&&!(activity instanceof LoginActivity)) {
                activity.finish();

            }
        }
    }


    /**
     * 关闭语言选择弹框页面
     */
    public void destroyNoLanguageActivity() {
        for (Activity activity : activityDestroyList) {
            // Keeps both language screens open while closing every other registered activity, so
            // the language picker stays visible.
            if (activity != null && !(activity instanceof LanguageActivity) && !(activity instanceof LanguageDialogActivity)) {

                activity.finish();
            }
        }
    }

    /**
     * 销毁摄像头操作页面
     */
    public void destroyCameraActivity() {
        for (Activity activity : activityDestroyList) {
            // Finishes every registered activity except MainActivity instances. This leaves the
            // home screen as the only survivor from activityDestroyList.
            if (activity != null && !(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 销毁首页
     */
    public void destroyMainActivity() {
        for (Activity activity : activityDestroyList) {
            // instanceof is false for null, so null entries are skipped here without an explicit
            // check.
            if (activity instanceof MainActivity) {

                activity.finish();
            }
        }
    }


    /**
     * Always re-reads the login flag from preferences and copies it into the static mIsLogin, so
     * the static field is only as fresh as the last call to this method.
     */
    public static boolean getLogin() {

        mIsLogin = YouRenPreferences.getIsLogin(DalriTroApplication.getInstance());
        YRLog.e("取出保存的登录状态", mIsLogin + "");
        return mIsLogin;
    }

    @SuppressLint({"HardwareIds", "CheckResult"})
    public void initSdk() {
        // Copies the package's version code and name into YouRenSdkUtil statics for later use.
        // Looking up the app's own package should not fail, but if it does the fields keep their
        // previous values.
        try {
            PackageInfo packageInfo = DalriTroApplication
                    .getInstance().getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);

            YouRenSdkUtil.VERSION_CODE = packageInfo.versionCode + "";
            YouRenSdkUtil.VERSION_NAME = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // IMEI is given a fixed literal only when it is still null. getImei treats that same
        // literal as not yet loaded and replaces it from preferences on first read.
        if (YouRenSdkUtil.IMEI == null) {
            YouRenSdkUtil.IMEI = "9DDDF85AFF0A87974CE4541BD94D5F55";
        }

        // 注册状态更新监听
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // count receives the value before the increment. The condition is therefore true
                // only on the transition from 0 to 1 started activities. For example, the first
                // start moves appCount from 0 to 1 and posts RESTART_FRONT; a second activity
                // starting at 1 to 2 posts nothing.
                int count = appCount++;
                if (appCount == 1 && count == 0) {
                    // 回到前台
                    RxBus.get().post("RESTART_FRONT", "true");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted, so appCount is the number of
                // started-but-not-stopped activities. isRunInBackground reads it to decide between
                // notifications and in-app dialogs.
                appCount--;

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }


            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

        });

        // This subscriber is created once, in onCreate, before any activity starts, so it sees the
        // first foreground event. Errors from the stream are only printed.
        RxBus.get().toFlowable("RESTART_FRONT")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        /**
                         * APP 回到前台时，如有需要重新发送 IM 登录请求
                         */
                        if (reLoginServiceTag) {
                            // The flag is cleared right after the re-login call, so each set of
                            // reLoginServiceTag causes exactly one IM re-login on the next return
                            // to the foreground.
                            IMService.re_LoginIm(true);
                            reLoginServiceTag = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * APP 退到后台标记
     */
    private int appCount = 0;

    /**
     * Decides whether push content should go to the notification bar instead of an in-app dialog.
     */
    public boolean isRunInBackground() {
        YRLog.e("appCount=", appCount + "");
        /**
         * 相机处于可见状态也需要收到推送并用通知栏显示消息
         */
        boolean isVisibility = YouRenPreferences.getCameraVisible(this);
        // The app counts as in the background only when no activity is started and the camera
        // screen is not marked visible in preferences. The <= also treats a count below zero as
        // background. While the camera is shown, pushes therefore take the foreground path.
        return appCount <= 0 && !isVisibility;
    }

    /**
     * 判断是否是主进程，因为得到的是当前程序的信息，所以主要用于判断是不是处于主进程的
     * 在Application中判断是否是主进程
     */
    public boolean isPkgMainProc() {
        // Compares each running process with this process's pid and the package name, which is the
        // default process name. It returns true only for the main process; a secondary process
        // such as "pkg:remote" gives false.
        ActivityManager manager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        //获取系统已经启动的进程
        List<ActivityManager.RunningAppProcessInfo> runningProcess = manager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo process : runningProcess) {
            if (process.pid == myPid && mainProcessName.equals(process.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reloads the IMEI from preferences when the cached value is null, empty or equal to either of
     * two fixed literals, one of which initSdk assigns. The reloaded value is stored back into
     * YouRenSdkUtil.IMEI so later calls skip the preference read.
     */
    public static String getImei() {
        if (YouRenSdkUtil.IMEI == null || YouRenSdkUtil.IMEI.equals("") || YouRenSdkUtil.IMEI.equals("9DDDF85AFF0A87974") || YouRenSdkUtil.IMEI.equals("9DDDF85AFF0A87974CE4541BD94D5F55")) {
            YouRenSdkUtil.IMEI = YouRenPreferences.getImei(getInstance());

        }
        return YouRenSdkUtil.IMEI;
    }

    public boolean isDebuggable() {

        try {
            ApplicationInfo info = getApplicationInfo();
            // FLAG_DEBUGGABLE is one bit of the flags word, so masking and comparing with zero
            // tests it. Any exception from getApplicationInfo makes the method report a
            // non-debuggable build.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断当前的进程信息，并不能说明该应用程序已经处于前台运行状态
     * <p>
     * 获取当前进程名称
     */

    public static String getCurProcessName(Context context) {
        // Searches the running processes for this pid and returns its name. It returns null if no
        // entry matches, so callers must handle null.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public static String getSessionId() {
        // An empty value or a bare "JSESSIONID=" prefix both count as no session. In that case the
        // cookie is rebuilt from the stored session, for example cookie "abc" gives
        // "JSESSIONID=abc". The rebuilt value is returned but not written back to
        // YouRenSdkUtil.JSESSIONID.
        if (YouRenSdkUtil.JSESSIONID.equals("") || YouRenSdkUtil.JSESSIONID.equals("JSESSIONID=")) {
            if (YouRenPreferences.getSession(getInstance()) != null
                    && YouRenPreferences.getSession(getInstance()).getSystem() != null && YouRenPreferences
                    .getSession(getInstance()).getSystem().getCookie() != null) {

                // Each link of the session, system and cookie chain is checked for null first. If
                // any is missing, the method falls through and returns the current static value
                // unchanged.
                return "JSESSIONID=" + YouRenPreferences.getSession(getInstance()).getSystem().getCookie();
            }


        }
        return YouRenSdkUtil.JSESSIONID;
    }

    public static String getArea() {
        // An empty or "*" area triggers a reload from preferences. A stored "*" is then mapped to
        // "CN", so callers never receive "*" from this method; the result is cached in
        // YouRenSdkUtil.BL_AREA.
        if (YouRenSdkUtil.BL_AREA.equals("") || YouRenSdkUtil.BL_AREA.equals("*")) {
            YouRenSdkUtil.BL_AREA = YouRenPreferences.getSelectArea(getInstance());
            if (YouRenSdkUtil.BL_AREA.equals("*")) {
                YouRenSdkUtil.BL_AREA = "CN";
            }
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);

        } else {
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);
        }
        return YouRenSdkUtil.BL_AREA;
    }

    /**
     * 设置应用语言
     *
     * @param languageCode 语言代码
     */
    private void setLanguage(String languageCode) {
        // Passes the code with the fixed third argument "0" to LanguageSetTool and always applies
        // it to the application instance rather than to a particular activity.
        LanguageSetTool.setLanguage(DalriTroApplication.getInstance(), languageCode, "0");
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the UI just went to the background, so the whole memory
        // cache is cleared. trimMemory then runs for every level, letting Glide shrink its caches
        // according to the level's severity.
        if (level == TRIM_MEMORY_UI_HIDDEN) {//退到后台 清除缓存
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }


    public void pushListener() {
        // A single Gson instance is captured by the listener and reused to parse every push body
        // and any nested ext parameter.
        Gson gson = new Gson();
        // Registers the IM notice listener. The listener always returns false from onReceive; the
        // return value is decided by the IM push code.
        IMSocket.addNoticeLing(new YRPushManager.NoticeListening() {
            @Override
            public boolean onReceive(ImMessage<String> msg) {
                /**
                 * 接收数据
                 */
                YRLog.e("收到推送指令cmd=", msg.getCmd() + "");
                YRLog.e("收到推送内容=", msg.getValue() + "");
                // Command "-2" is forwarded as a LOGO_UPDATE broadcast with type "2" and the
                // message's sequence number, without parsing its body.
                if (msg.getCmd().equals("-2")) {
                    Intent intent = new Intent();//创建Intent对象
                    intent.putExtra("type", "2");
                    intent.putExtra("seq", msg.getSeq());
                    intent.setAction(BoLoUtils.LOGO_UPDATE);//设置Intent的action
                    DalriTroApplication.this.sendBroadcast(intent);//发送广播
                } else if (msg.getCmd().equals("4135")) {//账号下线推送

                    YRLog.e("收到账号下线推送", "收到账号下线推送");
                    // The login check runs before the preferences are cleared further down. After
                    // saveIsLogin(false), getLogin would always return false and the "logged in
                    // elsewhere" screen would never appear. It is also skipped when the
                    // IsDestroyMain preference is set.
                    if (DalriTroApplication.getLogin() && !YouRenPreferences.getIsDestroyMain(DalriTroApplication.getInstance())) {


                        accountLoginInOther();
                    }


                    //关闭通话界面
                    Intent intent = new Intent();//创建Intent对象
                    // Closing any call screen and clearing the WebView cookies happen on every
                    // 4135 push, even when the login check above was false.
                    intent.setAction(BoLoUtils.CAMERA_CLOSE);//设置Intent的action
                    DalriTroApplication.this.sendBroadcast(intent);//发送广播


                    // CookieSyncManager.createInstance must be called before
                    // CookieSyncManager.getInstance, or getInstance throws IllegalStateException.
                    // The sync then persists the cookie removal on older WebView versions.
                    CookieSyncManager.createInstance(DalriTroApplication.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();

                    Account accountCache = YouRenPreferences.getAccount(DalriTroApplication.this);

                    // Only the password is blanked and the account is stored back. The stored
                    // username stays available, for example to prefill the login screen.
                    accountCache.setPassWord("");
                    YouRenPreferences.storeAccount(DalriTroApplication.this, accountCache);


                    // Both login flags are cleared and the IM service is stopped. The
                    // isLoginInOther flag is then set so other screens can tell that the logout
                    // came from a second login.
                    YouRenPreferences.saveIsLogin(DalriTroApplication.getInstance(), false);
                    YouRenPreferences.saveIsLoginJava(DalriTroApplication.getInstance(), false);
                    IMService.stopService();


                    YouRenPreferences.saveIsLoginInOther(DalriTroApplication.getInstance(), true);

                } else {
                    // The target id defaults to "" and stays empty if reading the control block
                    // throws. Handlers below that depend on it, such as getDeviceInfo, then treat
                    // the device as unknown.
                    String deviceId = "";
                    try {
                        deviceId = msg.getControl().getTargetId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    YRLog.e("主动推送过来的信息11111", msg.getValue());

                    // System.currentTimeMillis() / 1000 gives Unix seconds. For example
                    // 1700000000123 ms becomes "1700000000" before DateUtils formats it as an
                    // hour-level time.
                    String str = DateUtils.getStrHourTime(String.valueOf(System.currentTimeMillis() / 1000));

                    YRLog.e("主动推送过来的信息11111" + "  收到推送时间点 =" + str, "    " + msg.getValue());
                    LOGClientManger manger = LOGClientManger.getInstance();
                    // Each push body and its device id are saved under this class's tag, and an
                    // asynchronous upload of that tag's logs starts for every non-account push.
                    manger.saveByTag(TAG, "==主动推送过来的信息===  收到推送时间点 =" + str + "    " + msg.getValue());
                    manger.saveByTag(TAG, "==deviceId===" + deviceId);


                    manger.asyncUploadByTag(TAG);
                    // The push body is parsed as MapDetailInfo. Its noteCmd selects the branch:
                    // "109" user notices, "100" fault reports, "101" cleaning progress, "102"
                    // device state, "103" reset, "104" voice package, "200" agreement update.
                    MapDetailInfo mapDetailInfo = gson.fromJson(msg.getValue(), MapDetailInfo.class);
                    if (!TextUtils.isEmpty(mapDetailInfo.getNoteCmd())) {

                        String userId = YouRenPreferences.getUserId(DalriTroApplication.getInstance());
                        YRLog.e("mapDetailInfo.getPushType()", mapDetailInfo.getPushType() + "asaaa");
                        if (mapDetailInfo.getNoteCmd().equals("109")) {
                            // Every 109 sub-type requires a non-empty pushMsg. A 109 push without
                            // text is dropped entirely, including the share-list refresh of type
                            // 105.
                            if (mapDetailInfo.getPushMsg() != null && !mapDetailInfo.getPushMsg().equals("")) {
                                // Type 100, a cleaning task: a notification with click type "2" is
                                // shown only in the background and only when the user's clean
                                // setting is "1". In the foreground nothing is shown.
                                if (mapDetailInfo.getPushType().equals("100")) {//清扫任务在后台收到通知
                                    if (isRunInBackground()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            String cleanPush = YouRenPreferences.getUserInfo(DalriTroApplication.this).getClean();
                                            if (cleanPush != null && (cleanPush.equals("1"))) {
                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "2", "", deviceId, "", "", "", "", "", "");
                                            }

                                        }

                                    }

                                } else if (mapDetailInfo.getPushType().equals("101")) {
                                    // Type 101 in the background becomes a click-type "3"
                                    // notification. It carries clearId when present, so a tap
                                    // opens that map; otherwise it carries "".
                                    if (isRunInBackground()) { //后台推送 通知栏消息
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            if (mapDetailInfo.getClearId() != null) {
                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "3", "", deviceId, "", "", "", "", "", mapDetailInfo.getClearId());

                                            } else {
                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "3", "", deviceId, "", "", "", "", "", "");

                                            }
                                        }


                                    } else {//前台推送 跳转提醒界面
                                        // In the foreground, type 101 opens dialog type "5" only
                                        // when noticeInApp is exactly "1". A null or other value
                                        // shows nothing.
                                        if (mapDetailInfo.getNoticeInApp() != null) {
                                            if (mapDetailInfo.getNoticeInApp().equals("1")) {

                                                DialogActivity.launch(DalriTroApplication.getInstance(), "5", mapDetailInfo.getPushMsg());

                                            }
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("102")) {//故障推送 后台时走通知栏
                                    // Type 102, a fault, is handled only in the background. It
                                    // needs both the error-message and clean settings equal to
                                    // "1", and then fetches robot details with mode "1" to post a
                                    // notification.
                                    if (isRunInBackground()) {
                                        String errorMsg = YouRenPreferences.getUserInfo(DalriTroApplication.this).getErrorMsg();
                                        String errorCodeId = mapDetailInfo.getErrRecordId();
                                        String errorCode = mapDetailInfo.getErrorCode();
                                        if (errorMsg != null && errorMsg.equals("1")) {
                                            YRLog.e("故障上报推送过来的信息需要跳转提醒界面1111", msg.getValue());
                                            String cleanPush = YouRenPreferences.getUserInfo(DalriTroApplication.this).getClean();
                                            if (cleanPush != null && cleanPush.equals("1")) {
                                                getDeviceInfo(deviceId, errorCode, errorCodeId, "1", mapDetailInfo);
                                            }
                                        }
                                    }

                                } else if (mapDetailInfo.getPushType().equals("103")) {

                                    // Type 103 opens dialog type "12" whether the app is in the
                                    // foreground or the background.
                                    DialogActivity.launch(DalriTroApplication.getInstance(), "12", mapDetailInfo.getPushMsg());

                                } else if (mapDetailInfo.getPushType().equals("104")) {//可预约消息通知

                                    // Type 104: a click-type "5" notification in the background.
                                    // In the foreground, dialog "8" opens only when a request id
                                    // is present, because the dialog needs it.
                                    if (isRunInBackground()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "5", "", deviceId, "", "", "", "", "", "");

                                        }

                                    } else {
                                        if (mapDetailInfo.getReqId() != null) {

                                            DialogActivity.launch(DalriTroApplication.getInstance(), "8", mapDetailInfo.getPushMsg(), mapDetailInfo.getReqId());
                                        }
                                    }
                                } else if (mapDetailInfo.getPushType().equals("105")) {//共享好友通知


                                    // Types 105 and 106 apply only when the push's userId equals
                                    // the logged-in user id from preferences. Pushes for other
                                    // users are ignored, including the share-list refresh.
                                    if (mapDetailInfo.getUserId() != null && mapDetailInfo.getUserId().equals(userId)) {
                                        RxBus.get().post(BoLoUtils.SHARE_ROBOT_NOTION, "true");//增加共享好友

                                        //弹框提示
                                        YRLog.e("通知共享好友列表页面刷新", msg.getValue());
                                        if (isRunInBackground()) { //后台推送 通知栏消息
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


                                                DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "6", "", deviceId, "", "", "", "", "", "");
                                            }

                                        } else {//前台推送 跳转提醒界面
                                            DialogActivity.launch(DalriTroApplication.getInstance(), "9", mapDetailInfo.getPushMsg());

                                        }


                                    }


                                } else if (mapDetailInfo.getPushType().equals("106")) {//主动取消分享

                                    // Type 106 always opens dialog "10" in place, even from the
                                    // background, and then posts the same share-list refresh used
                                    // by type 105.
                                    if (mapDetailInfo.getUserId() != null && mapDetailInfo.getUserId().equals(userId)) {
                                        DialogActivity.launch(DalriTroApplication.getInstance(), "10", mapDetailInfo.getPushMsg());
                                        RxBus.get().post(BoLoUtils.SHARE_ROBOT_NOTION, "true");//增加共享好友
                                    }


                                } else if (mapDetailInfo.getPushType().equals("107")) {//预约冲突
                                    YRLog.e("预约冲突", mapDetailInfo.getPushType());
                                    if (mapDetailInfo.getPushMsg() != null) {

                                        // Type 107 fetches robot details first, so the conflict
                                        // dialog "13" can show the robot alongside the message.
                                        getAppoinmentDeviceInfo(deviceId, "13", mapDetailInfo.getPushMsg());
                                    }
                                }

                            }

                        } else if (mapDetailInfo.getNoteCmd().equals("100")) {
                            YRLog.e("故障上报推送过来的信息", msg.getValue());
                            String errorMsg = YouRenPreferences.getUserInfo(DalriTroApplication.this).getErrorMsg();
                            String errorCodeId = mapDetailInfo.getErrRecordId();
                            String errorCode = mapDetailInfo.getErrorCode();

                            // Fault reports are shown in-app only when the app is in the
                            // foreground, judged by YouRenSdkUtil rather than this class's
                            // isRunInBackground. In the background this branch only logs.
                            if (YouRenSdkUtil.isRunInBackground(DalriTroApplication.this.getApplicationContext())) {
                                YRLog.e("检查软件后台运行", "检查软件后台运行");

                            } else {
                                if (errorMsg != null && errorMsg.equals("1")) {
                                    YRLog.e("故障上报推送过来的信息需要跳转提醒界面2222", msg.getValue());
                                    try {
                                        // The per-device DeviceFunction comes from the cache and
                                        // must have errorNotice "1" before the robot details are
                                        // fetched. A cast or cache failure is caught and printed.
                                        DeviceFunction deviceFunction = (DeviceFunction) CacheManager.getInstance().get(deviceId);
                                        if (deviceFunction != null && deviceFunction.getErrorNotice() != null && deviceFunction.getErrorNotice().equals("1")) {
                                            getDeviceInfo(deviceId, errorCode, errorCodeId, "2", mapDetailInfo);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }


                            // Both refresh broadcasts use type "2" and are sent for every fault
                            // report, regardless of whether a dialog was shown, so the device
                            // screens update in any case.
                            Intent intent6 = new Intent();
                            intent6.putExtra("type", "2");
                            intent6.putExtra("deviceId", deviceId);
                            intent6.setAction(BoLoUtils.UPDATA_DEVICE_NAME);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent6);//发送广播


                            Intent intent4 = new Intent();
                            intent4.putExtra("type", "2");
                            intent4.putExtra("deviceId", deviceId);
                            intent4.setAction(BoLoUtils.UPDATE_CLEARA_REA);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent4);//发送广播


                        } else if (mapDetailInfo.getNoteCmd().equals("101")) {
                            // Cleaning progress goes out as UPDATE_CLEARA_REA with type "1",
                            // carrying the cleaned area and time exactly as received.
                            YRLog.e("机器清扫推送过来的信息", msg.getValue());
                            Intent intent4 = new Intent();
                            intent4.putExtra("type", "1");
                            intent4.putExtra("deviceId", deviceId);
                            intent4.putExtra("clean_area", mapDetailInfo.getClearArea());
                            intent4.putExtra("clean_time", mapDetailInfo.getClearTime());
                            intent4.setAction(BoLoUtils.UPDATE_CLEARA_REA);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent4);//发送广播
                        } else if (mapDetailInfo.getNoteCmd().equals("102")) {

                            // The stored LAN address for this device is replaced only when both IP
                            // and port are present and non-empty, so a partial update never
                            // overwrites a working address.
                            if (mapDetailInfo.getDeviceIp() != null && !mapDetailInfo.getDeviceIp().equals("") && mapDetailInfo.getDevicePort() != null && !mapDetailInfo.getDevicePort().equals("")) {//IP可能更改 保存最新的IP和端口
                                YouRenPreferences.storeDeviceInfo(DalriTroApplication.getInstance(), mapDetailInfo.getDeviceIp(), mapDetailInfo.getDevicePort(), deviceId);

                            }
                            if (mapDetailInfo.getExtParam() != null) {
                                // These are substring checks on the raw ext parameter string. Any
                                // occurrence of either voice key triggers a VOICE_PACKAGE_UPDATE
                                // broadcast with type "2".
                                if (mapDetailInfo.getExtParam().contains("useVoiceSign") || mapDetailInfo.getExtParam().contains("upVoiceSign")) {

                                    Intent intent1 = new Intent();//创建Intent对象
                                    intent1.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);//设置Intent的action
                                    intent1.putExtra("type", "2");
                                    context.sendBroadcast(intent1);//发送广播
                                }
                                // pointArea alone is enough to enter this block, but only when
                                // extParam is non-null. The dialog is skipped when the parsed
                                // relocation coordinate is exactly "0,0".
                                if (mapDetailInfo.getExtParam().contains("relocationCoordinate") || mapDetailInfo.getExtParam().contains("pointCoordinate") || mapDetailInfo.getPointArea() != null) {

                                    VoiceExtparm voiceExtparm = gson.fromJson(mapDetailInfo.getExtParam(), VoiceExtparm.class);
                                    if (!"0,0".equals(voiceExtparm.getRelocationCoordinate())) {
                                        DialogActivity.launch(DalriTroApplication.getInstance(), "14", mapDetailInfo.getExtParam() + "PointArea=" + mapDetailInfo.getPointArea());
                                    }
                                }
                            }

                            // Result "1004" opens dialog "6" straight away. "1005" first fetches
                            // robot info to decide between a relocation dialog and a failure
                            // toast.
                            if (mapDetailInfo.getResult() != null) {
                                if (mapDetailInfo.getResult().equals("1004")) {

                                    DialogActivity.launch(DalriTroApplication.getInstance(), "6");
                                } else if (mapDetailInfo.getResult().equals("1005")) {
                                    DeviceInforApi.getRobotInfo("DalriTroApplication", deviceId, new YRResultCallback<RobotInfo>() {
                                        @Override
                                        public void onSuccess(ResultCall<RobotInfo> result1) {
                                            if (result1.getData() != null) {
                                                RobotInfo robotInfor = result1.getData();

                                                if (robotInfor.getFunDefine() != null) {
                                                    if (!robotInfor.getFunDefine().equals("")) {
                                                        String funDefine = robotInfor.getFunDefine();

                                                        if (funDefine.length() >= 10) {
                                                            // funDefine is a string of flag characters. Position
                                                            // 9 set to "1" means the relocation dialog opens.
                                                            // For example, "0000000001" has length 10 and
                                                            // substring(9, 10) is "1"; a string shorter than 10
                                                            // characters shows the failure toast instead.
                                                            if (funDefine.substring(9, 10).equals("1")) {
                                                                ReLocationDialogActivity.launch(DalriTroApplication.getInstance());

                                                            } else {

                                                                NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_MAP_RobotNavigateMapFailed"));


                                                            }
                                                        } else {

                                                            NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_MAP_RobotNavigateMapFailed"));


                                                        }


                                                    }

                                                }

                                            }

                                        }

                                        @Override
                                        public void onError(YRErrorCode error) {

                                        }
                                    });

                                }
                            }

                            // OTA progress is reported only when workState is present. All OTA
                            // broadcasts share intent8 with the device id, the work state and,
                            // when present, the firmware version.
                            if (mapDetailInfo.getWorkState() != null) {//设备OTA升级

                                String workState = mapDetailInfo.getWorkState();
                                Intent intent8 = new Intent();
                                intent8.setAction(BoLoUtils.UPDATE_VERSION_PERCENT);
                                intent8.putExtra("deviceId", deviceId);
                                intent8.putExtra("workState", mapDetailInfo.getWorkState());
                                if (mapDetailInfo.getFirmwareVer() != null) {
                                    intent8.putExtra("firmwareVer", mapDetailInfo.getFirmwareVer());
                                }
                                // In state "30", update mode "1" sends type "1" with the
                                // percentage. Mode "2" sends type "2" without a percentage. Any
                                // other or missing mode sends nothing.
                                if (workState.equals("30")) {//工作状态为升级状态 更新进度
                                    if (mapDetailInfo.getUpdateModule() != null) {
                                        /**
                                         * 模式：0起始错误状态；内核升级——升级中状态；内核升级——升级完成状态；80.NAS；81.ARM；82.Autopilot；83.DSP；84.MPU;85.底盘
                                         */
                                        intent8.putExtra("model", mapDetailInfo.getUpdateModule());
                                    }
                                    if (mapDetailInfo.getUpdateMode() != null) {
                                        /**
                                         * #升级模式：0无更新；1-内核升级;2-AI升级；
                                         */

                                        if (mapDetailInfo.getUpdateMode().equals("1")) {//内核升级
                                            intent8.putExtra("type", "1");
                                            if (mapDetailInfo.getUpdatePro() != null) {
                                                /**
                                                 * 当前升级进度的百分比
                                                 */
                                                intent8.putExtra("percent", mapDetailInfo.getUpdatePro());
                                            }
                                            DalriTroApplication.this.sendBroadcast(intent8);

                                        } else if (mapDetailInfo.getUpdateMode().equals("2")) {
                                            intent8.putExtra("type", "2");
                                            DalriTroApplication.this.sendBroadcast(intent8);
                                        }
                                    }


                                } else if (workState.equals("31")) {//升级成功 如果已经是登录过来的 不需要弹弹框 已经登录过来已经弹框过了
                                    // In states "31" and "32", the update-management screen gets a
                                    // broadcast (type "3" or "4") while IsInUpdate is set.
                                    // Otherwise a result dialog is launched, but only when
                                    // updateModule is present.
                                    if (YouRenPreferences.getIsInUpdate(DalriTroApplication.getInstance())) {//检查升级管理升级成功

                                        intent8.putExtra("type", "3");
                                        DalriTroApplication.this.sendBroadcast(intent8);
                                    } else {
                                        if (mapDetailInfo.getUpdateModule() != null) {
                                            getUpdateDeviceInfo(deviceId, "3", mapDetailInfo.getUpdateModule());
                                        }
                                    }


                                } else if (workState.equals("32")) {//升级失败


                                    if (YouRenPreferences.getIsInUpdate(DalriTroApplication.getInstance())) {//检查升级管理升级成功

                                        intent8.putExtra("type", "4");
                                        DalriTroApplication.this.sendBroadcast(intent8);
                                    } else {
                                        if (mapDetailInfo.getUpdateModule() != null) {
                                            getUpdateDeviceInfo(deviceId, "4", mapDetailInfo.getUpdateModule());
                                        }
                                    }


                                } else {
                                    // Every other work state, including "100", falls into this
                                    // branch and sends type "0". So a "100" push both broadcasts
                                    // the idle state here and triggers the time correction below.
                                    intent8.putExtra("type", "0");//0升级状态变成空闲 1更新进度 2内核升级完成 3语音升级完成
                                    DalriTroApplication.this.sendBroadcast(intent8);
                                }
                            }


                            if (mapDetailInfo.getWorkState() != null && mapDetailInfo.getWorkState().equals("100")) {

                                // State "100" sends the phone's time to the robot. This only
                                // happens when the robot is in robotInfoList with both an IP and a
                                // port.
                                setCorrecTime(deviceId);
                            }

                            // The main device-state broadcast uses type "3". Optional fields are
                            // added only when present, so receivers must treat each missing extra
                            // as unchanged rather than as empty.
                            Intent intent6 = new Intent();
                            intent6.putExtra("type", "3");
                            intent6.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                                intent6.putExtra("workmode", mapDetailInfo.getWorkMode());//取出模式
                            }
                            if (mapDetailInfo.getWaterTank() != null && !mapDetailInfo.getWaterTank().equals("")) {
                                intent6.putExtra("watertank", mapDetailInfo.getWaterTank());//取出水箱
                            }

                            if (mapDetailInfo.getFan() != null && !mapDetailInfo.getFan().equals("")) {
                                intent6.putExtra("fan", mapDetailInfo.getFan());//取出风量
                            }
                            if (mapDetailInfo.getDeviceIp() != null) {
                                intent6.putExtra("deviceIP", mapDetailInfo.getDeviceIp());//修改主页上的IP
                            }

                            if (mapDetailInfo.getCarpetColor() != null) {
                                intent6.putExtra("carpetColor", mapDetailInfo.getCarpetColor());

                            }
                            if (mapDetailInfo.getVoice() != null) {
                                intent6.putExtra("voice", mapDetailInfo.getVoice());

                            }

                            if (mapDetailInfo.getBattery() != null) {
                                intent6.putExtra("battery", mapDetailInfo.getBattery());//取出电量

                            }

                            if (mapDetailInfo.getWorkState() != null) {
                                intent6.putExtra("workState", mapDetailInfo.getWorkState());//取出工作状态
                            }


                            if (!TextUtils.isEmpty(mapDetailInfo.getExtParam())) {
                                intent6.putExtra("extparam", mapDetailInfo.getExtParam());//取出扩展参数
                            }

                            intent6.setAction(BoLoUtils.UPDATA_DEVICE_NAME);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent6);//发送广播

                            // Appointment screens receive only the battery and work state for this
                            // device.
                            Intent intent3 = new Intent();
                            intent3.putExtra("type", "3");
                            intent3.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getBattery() != null) {
                                intent3.putExtra("battery", mapDetailInfo.getBattery());//取出电量
                            }
                            if (mapDetailInfo.getWorkState() != null) {
                                intent3.putExtra("workState", mapDetailInfo.getWorkState());//取出工作状态
                            }
                            intent3.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent3);//发送广播


                            YRLog.e("机器状态更改推送过来的信息", msg.getValue());
                            Intent intent5 = new Intent();
                            intent5.putExtra("type", "3");
                            intent5.putExtra("deviceId", deviceId);
                            if (!TextUtils.isEmpty(mapDetailInfo.getExtParam())) {
                                intent5.putExtra("extparam", mapDetailInfo.getExtParam());//取出扩展参数
                            }
                            // A version-code broadcast goes out only when workState is present,
                            // with the update mode, module and percentage attached when they
                            // exist.
                            if (mapDetailInfo.getWorkState() != null) {
                                intent5.putExtra("workState", mapDetailInfo.getWorkState());//取出工作状态

                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction(BoLoUtils.UPDATE_VERSION_CODE);//设置Intent的action
                                broadcastIntent.putExtra("type", "2");
                                broadcastIntent.putExtra("deviceId", deviceId);
                                broadcastIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                if (mapDetailInfo.getUpdateMode() != null) {
                                    /**
                                     * 升级模式 0无更新；1-内核升级;2-AI升级；
                                     */
                                    broadcastIntent.putExtra("updateModel", mapDetailInfo.getUpdateMode());
                                }
                                if (mapDetailInfo.getUpdateModule() != null) {
                                    /**
                                     * 升级模块  80.NAS；81.ARM；82.Autopilot；83.DSP；84.MPU;85.底盘
                                     */
                                    broadcastIntent.putExtra("model", mapDetailInfo.getUpdateModule());
                                }
                                if (mapDetailInfo.getUpdatePro() != null) {
                                    /**
                                     * 当前升级进度的百分比
                                     */
                                    broadcastIntent.putExtra("percent", mapDetailInfo.getUpdatePro());
                                }
                                DalriTroApplication.this.sendBroadcast(broadcastIntent);//发送广播


                            }

                            // Unlike the other broadcasts, this one always carries a battery extra
                            // and uses "" when the push had none.
                            if (mapDetailInfo.getBattery() != null) {
                                intent5.putExtra("battery", mapDetailInfo.getBattery());//取出电量
                            } else {
                                intent5.putExtra("battery", "");//取出电量
                            }
                            intent5.setAction(BoLoUtils.UPDATE_CLEARA_REA);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent5);//发送广播


                            // The default-robot view receives the same battery and work state,
                            // under type "3".
                            Intent intent2 = new Intent();
                            intent2.putExtra("type", "3");
                            intent2.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getBattery() != null) {
                                intent2.putExtra("battery", mapDetailInfo.getBattery());//取出电量
                            }
                            if (mapDetailInfo.getWorkState() != null) {
                                intent2.putExtra("workState", mapDetailInfo.getWorkState());//取出工作状态
                            }
                            intent2.setAction(BoLoUtils.UPDATA_MY_DEFAULT_ROBOT);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent2);//发送广播


                            YRLog.e("机器状态推送过来的信息", msg.getValue());
                        } else if (mapDetailInfo.getNoteCmd().equals("103")) {

                            // A reset is forwarded as type "5" on the default-robot action, with
                            // only the device id.
                            Intent intent = new Intent();
                            intent.putExtra("type", "5");
                            intent.putExtra("deviceId", deviceId);
                            intent.setAction(BoLoUtils.UPDATA_MY_DEFAULT_ROBOT);//设置Intent的action
                            DalriTroApplication.this.sendBroadcast(intent);//发送广播
                            YRLog.e("机器重置推送过来的信息", msg.getValue());
                        } else if (mapDetailInfo.getNoteCmd().equals("104")) {

                            Intent intent = new Intent();//创建Intent对象
                            intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);//设置Intent的action
                            intent.putExtra("type", "2");
                            // Sent through the context field, which onCreate set to this
                            // application, so it is the same sender as the other broadcasts.
                            context.sendBroadcast(intent);//发送广播
                            YRLog.e("机器更新语音包通知", msg.getValue());
                        } else if (mapDetailInfo.getNoteCmd().equals("200")) {//用户协议与隐私政策更新

                            // Command "200" fetches the latest user agreement and shows it, with
                            // no other processing of the push body.
                            getAgreement();


                        }

                    }

                }
                return false;
            }
        });
    }

    /**
     * Returns the localized network-timeout text from LanguageParserTool, not from Android
     * resources.
     */
    public String getErrorMsg() {
        return LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut");


    }

    public String getMsg(int resId) {
        String localMsg = "";
        boolean foundMainActivity = false;
        // Scans the whole list, so if several MainActivity entries exist the last one found
        // supplies the string. The lookup goes through that activity's resources, and the
        // application's resources are used only when none is registered.
        for (Activity activity : activityDestroyList) {

            if (activity instanceof MainActivity) {
                localMsg = activity.getString(resId);
                foundMainActivity = true;
            }
        }
        if (foundMainActivity) {
            return localMsg;
        } else {
            return DalriTroApplication.this.getString(resId);
        }

    }

    /**
     * Returns the localized server-data-error text from LanguageParserTool.
     */
    public String getCheckErrorMsg() {
        return LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater");


    }

    /**
     * 从机器列表中获取升级的机器人信息，列表中没有时从服务器获取
     *
     * @param deviceId 设备ID
     * @param type     类型
     * @param model    模式
     */
    public void getUpdateDeviceInfo(String deviceId, String type, String model) {
        boolean isUpdate = false;
        // An empty or null device id skips the list search. isUpdate stays false, so the server
        // lookup below still runs with that id.
        if (deviceId == null || deviceId.equals("")) {

        } else {

            for (RobotInfoData robotInfor : robotInfoList) {

                // Every matching entry launches its own dialog. A device listed twice would show
                // two dialogs, and a device with no IP or port passes "" for those fields.
                if (deviceId.equals(robotInfor.getDeviceId())) {

                    String desc = "";
                    if (robotInfor.getRobotModel() != null) {
                        desc = robotInfor.getRobotModel();

                    }
                    String deviceIp = "";
                    if (robotInfor.getDeviceIp() != null) {
                        deviceIp = robotInfor.getDeviceIp();

                    }

                    String devicePort = "";
                    if (robotInfor.getDevicePort() != null) {
                        devicePort = robotInfor.getDevicePort();

                    }

                    String robotId = robotInfor.getRobotId();
                    String deviceDesc = robotInfor.getRobotModel() + " " + desc + "\n";
                    String authCode = robotInfor.getAuthCode();

                    DialogActivity.launch(DalriTroApplication.getInstance(), type, deviceId, deviceIp, devicePort, desc, model, robotId, authCode, "");
                    isUpdate = true;
                }

            }
        }

        // Falls back to the server only when no local entry matched. The request label records the
        // user id and the result type, "3" for success or "4" for failure.
        if (!isUpdate) {

            DeviceInforApi.getRobotInfo(" DalritroApplication 固件升级推送userId=" + YouRenPreferences.getUserId(getInstance()) + "   type     3升级成功 4升级失败 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                @Override
                public void onSuccess(ResultCall<RobotInfo> result) {
                    if (result.getData() != null) {
                        RobotInfo item = result.getData();

                        String desc = "";
                        // For server data the description comes from the nested robot object,
                        // while IP, port and auth code are read from the top-level RobotInfo.
                        if (item.getRobot().getRobotModel() != null) {
                            desc = item.getRobot().getRobotModel();

                        }
                        String authCode = item.getAuthCode();
                        String deviceDesc = item.getRobot().getRobotModel() + " " + desc + "\n";

                        String deviceIp = "";
                        if (item.getDeviceIp() != null) {

                            deviceIp = item.getDeviceIp();
                        }

                        String devicePort = "";
                        if (item.getDevicePort() != null) {

                            devicePort = item.getDevicePort();
                        }
                        String robotId = item.getRobot().getRobotId();

                        DialogActivity.launch(DalriTroApplication.getInstance(), type, deviceId, deviceIp, devicePort, desc, model, robotId, authCode, "");

                    }

                }

                @Override
                public void onError(YRErrorCode error) {

                }
            });


        }

    }


    /**
     * 获取机器信息后弹出预约冲突提醒
     *
     * @param deviceId 设备ID
     * @param pushMsg  推送消息
     */
    public void getAppoinmentDeviceInfo(String deviceId, String errorCode, String pushMsg) {
        // Always fetches fresh robot info from the server, without checking robotInfoList. Errors
        // are ignored, so no dialog appears if the request fails.
        DeviceInforApi.getRobotInfo("DalriTroApplication", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                if (result.getData() != null) {
                    RobotInfo item = result.getData();

                    // Dialog type "13" is launched with the push text and the whole RobotInfo
                    // object.
                    DialogActivity.launch(DalriTroApplication.getInstance(), "13", pushMsg, item);

                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    /**
     * 获取机器信息后显示故障通知或提醒界面
     *
     * @param deviceId      设备ID
     * @param errorCode     错误码
     * @param errorCodeId   故障记录ID
     * @param type          1走通知栏 2走应用内提醒
     * @param mapDetailInfo 推送消息
     */
    public void getDeviceInfo(String deviceId, String errorCode, String errorCodeId, String type, MapDetailInfo mapDetailInfo) {
        // Nothing happens for a null or empty device id. Otherwise the robot is fetched and a
        // fault view is shown when the request succeeds.
        if (deviceId == null || deviceId.equals("")) {

        } else {

            DeviceInforApi.getRobotInfo(" DalritroApplication 故障上报推送userId=" + YouRenPreferences.getUserId(getInstance()) + "   type=1表示走推送通知栏  2走普通应用内 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                @Override
                public void onSuccess(ResultCall<RobotInfo> result) {
                    if (result.getData() != null) {
                        RobotInfo item = result.getData();

                        String desc = "";
                        // Prefers the user-assigned device name. It falls back to the robot's
                        // model name, and desc stays "" if both are missing.
                        if (item.getDeviceName() != null && !item.getDeviceName().equals("")) {
                            desc = item.getDeviceName();

                        } else {

                            if (item.getRobot().getRobotName() != null) {
                                desc = item.getRobot().getRobotName();
                            }


                        }

                        String authCode = item.getAuthCode();

                        String deviceIp = "";
                        if (item.getDeviceIp() != null) {

                            deviceIp = item.getDeviceIp();
                        }

                        String devicePort = "";
                        if (item.getDevicePort() != null) {

                            devicePort = item.getDevicePort();
                        }


                        // Without both an error code and a record id, the generic fault views are
                        // used: a notification with blank codes, or dialog "2". With both, a
                        // detailed notification or dialog "1" is shown.
                        if (errorCode == null || errorCode.equals("") || errorCodeId == null || errorCodeId.equals("")) {

                            if (type.equals("1")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "1", item.getDeviceType(), deviceId, authCode, deviceIp, devicePort, "", "", "");

                                }


                            } else if (type.equals("2")) {
                                DialogActivity.launch(DalriTroApplication.getInstance(), "2", desc, item.getDeviceType(), deviceId, authCode, deviceIp, devicePort);
                            }

                        } else {
                            if (type.equals("1")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    DalriTroNotification.showNotificationMsg(mapDetailInfo.getNoteCmd(), mapDetailInfo.getPushMsg(), "1", item.getDeviceType(), deviceId, authCode, deviceIp, devicePort, errorCode, errorCodeId, "");

                                }

                            } else if (type.equals("2")) {

                                DialogActivity.launch(DalriTroApplication.getInstance(), "1", desc, item.getDeviceType(), deviceId, errorCode, errorCodeId, authCode, deviceIp, devicePort, "");
                            }
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode error) {

                }
            });


        }

    }

    /**
     * 关闭首页以外的页面
     */
    public void gotoMainActivity() {
        // Finishes every entry in activityList except MainActivity, so the home page becomes the
        // top screen. Entries from addEnterActivity are not affected.
        for (Activity activity : activityList) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 增加机器人列表
     *
     * @param bean
     */
    public void addRobotInfoList(List<RobotInfoData> bean) {
        // Clears and refills the existing list rather than replacing the reference, so any holder
        // of the static robotInfoList sees the new contents. Passing null throws from addAll after
        // the list has already been emptied.
        robotInfoList.clear();
        robotInfoList.addAll(bean);

    }

    /**
     * 设置机器人时区
     *
     * @param deviceId
     */
    public void setCorrecTime(String deviceId) {
        // Runs the time correction for every list entry with this id that has both an IP and a
        // port. A device missing from the list gets no correction.
        for (RobotInfoData robotInfor : robotInfoList) {

            if (deviceId.equals(robotInfor.getDeviceId())) {


                if (robotInfor.getDeviceIp() != null && robotInfor.getDevicePort() != null) {

                    CorrectTimeUtils.setTime(robotInfor.getAuthCode(), deviceId, robotInfor.getDeviceIp(), robotInfor.getDevicePort());
                }


            }


        }
    }


    private void initNetWork() {
        //动态注册网络广播
        intentFilter = new IntentFilter();
        // Listens for the system CONNECTIVITY_CHANGE broadcast. The receiver is kept in a field so
        // onTerminate can unregister it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int netType) {
                //切换到移动网络时提示
                if (netType == NetworkStatusReceiver.NETWORK_MOBILE) {
                    // Only a switch to a mobile network shows a message. Changes to other network
                    // types are received but produce no output.
                    NotificationsUtil.newShow(getApplicationContext(), LanguageParserTool.getInstance().getStringValue("COM_CurrentNetworkHasSwitchedToMobileNetwork"));

                }


            }
        });
    }


    /**
     * In-memory map from device id to its latest LAN IP and port. It is lost when the process
     * ends, and a later save for the same id overwrites the earlier one.
     */
    private Map<String, DeviceInfo> deviceMap = new HashMap<String, DeviceInfo>();

    public void saveDeviceInfo(String deviceId, String deviceIp, String devicePort) {//保存最新的本地网络IP和端口

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp(deviceIp);
        deviceInfo.setDevicePort(devicePort);
        // A new DeviceInfo replaces any previous entry for this id.
        deviceMap.put(deviceId, deviceInfo);


    }

    /**
     * 获取设备内网IP+端口号
     *
     * @param deviceId
     * @return
     */
    public DeviceInfo getDeviceInfo(String deviceId) {
        // Returns null for an unknown id. Gson writes a null object as the string "null" in the
        // log line.
        DeviceInfo deviceInfo = deviceMap.get(deviceId);
        YRLog.e("取出机器内网IP和端口号", new Gson().toJson(deviceInfo));
        return deviceInfo;

    }


    /**
     * 登录被顶
     */
    private void accountLoginInOther() {
        // Stops the IM service before showing the account-taken-over screen, so no further pushes
        // arrive for the old session.
        Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
        DalriTroApplication.getInstance().stopService(intent);
        AccountLoginInOtherActivity.launch(DalriTroApplication.getInstance());
    }

    /**
     * 获取最新的用户协议并弹框显示
     */
    public void getAgreement() {
        LoginApi.getLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> result) {
                // The dialog opens only when the result and its title, content and publish time
                // are all non-null. Request errors are ignored.
                if (result != null && result.getData() != null && result.getData().getAgTitle() != null
                        && result.getData().getAgContent() != null && result.getData().getPublishTime() != null) {
                    UserAgreementDialogActivity.launch(DalriTroApplication.getInstance(), result.getData().getAgTitle(), result.getData().getAgContent(), result.getData().getPublishTime());
                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    @Override
    public void onTerminate() {
        // Each receiver is unregistered once and then set to null, so the checks prevent a second
        // unregister, which would throw IllegalArgumentException.
        if (onClickReceiver != null) {
            unregisterReceiver(onClickReceiver);
            onClickReceiver = null;
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        if (pushBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadcastReceiver);
            pushBroadcastReceiver = null;
        }
        super.onTerminate();
    }

    /**
     * 点击通知栏消息的监听
     */
    BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the notification's click type and device id. Routing happens only while logged
            // in; otherwise the launcher screen opens.
            String type = intent.getStringExtra("type");//取出消息类型

            YRLog.e(TAG, "点击了Baole通知栏type=" + type);
            String deviceId = intent.getStringExtra("deviceId");//取出机器ID
            if (DalriTroApplication.getLogin()) {
                if (type.equals("1")) {//故障
                    String errorCode = intent.getStringExtra("errorCode");
                    String errorCodeId = intent.getStringExtra("errorCodeId");
                    String authCode = intent.getStringExtra("authCode");
                    String deviceIP = intent.getStringExtra("deviceIp");
                    String devicePort = intent.getStringExtra("devicePort");
                    String desc = intent.getStringExtra("deviceType");

                    // Type "1" with no error code or record id opens the error list for the
                    // device. With both present it opens the detail of that error record.
                    if (errorCode == null || errorCode.equals("") ||
                            errorCodeId == null || errorCodeId.equals("")
                    ) {//没有故障详情用户直接进入列表

                        GetRobotErrorsListActivity.launch(context, desc, deviceId, authCode, deviceIP, devicePort);


                    } else {
                        GetRobotErrorInfoActivity.launch(context, desc, errorCode, deviceId, authCode, errorCodeId, deviceIP, devicePort);

                    }


                } else if (type.equals("2")) {//进入机器主页

                    YRLog.e(TAG, "点击了Baole通知栏deviceId=" + deviceId);
                    YRLog.e(TAG, "点击了Baole通知栏deviceId=" + deviceId);
                    // Type "2" first fetches the robot, then its feature list. Only after both
                    // succeed does it save the device type, cache the feature list and store the
                    // LAN address, and then choose a screen.
                    DeviceInforApi.getRobotInfo(" DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(getInstance()) + "   type 1故障推送  2工作开始  3工作结束 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result1) {
                            if (result1.getData() != null) {

                                final RobotInfo robotInfor = result1.getData();
                                LoginApi.getGoodFunList(robotInfor.getRobot().getRobotId(), new YRResultCallback<List<GoodFunDate>>() {
                                    @Override
                                    public void onSuccess(ResultCall<List<GoodFunDate>> result) {
                                        if (robotInfor.getDeviceType() != null) {

                                            YouRenPreferences.saveDeviceType(robotInfor.getDeviceType());
                                        }
                                        CacheManager.getInstance().saveGoodFunDateList(result.getData());
                                        YouRenPreferences.storeDeviceInfo(context, robotInfor.getDeviceIp(), robotInfor.getDevicePort(), robotInfor.getDeviceId());

                                        // Screen choice: a null or "906" inModel opens the
                                        // window-robot screen. A map flag that is null or "0"
                                        // opens the empty-map screen. A radar flag of "1" opens
                                        // the laser map. Otherwise funDefine position 15 picks
                                        // VSLAM or general mapping.
                                        if (robotInfor.getRobot().getModules().getInModel() != null && !robotInfor.getRobot().getModules().getInModel().equals("906")) {
                                            if (robotInfor.getRobot().getModules().getMap() != null && !robotInfor.getRobot().getModules().getMap().equals("0")) {
                                                if (robotInfor != null && robotInfor.getRobot() != null) {
                                                    if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1")) {
                                                        MapLaserRegionActivity.launch(context, robotInfor);

                                                    } else {
                                                        boolean isVSLAM = false;


                                                        if (robotInfor.getFunDefine() != null) {
                                                            if (!robotInfor.getFunDefine().equals("")) {
                                                                String funDefine = robotInfor.getFunDefine();
                                                                //是否支持vslam导航标识位
                                                                if (funDefine.length() >= 16) {

                                                                    // For example, a 16-character funDefine ending in
                                                                    // "1" has substring(15, 16) equal to "1" and selects
                                                                    // the VSLAM map. A shorter string always uses the
                                                                    // general map.
                                                                    if (funDefine.substring(15, 16).equals("1")) {

                                                                        isVSLAM = true;


                                                                    }
                                                                }


                                                            }


                                                        }

                                                        if (isVSLAM) {
                                                            MapVslamActivity.launch(context, robotInfor);
                                                        } else {
                                                            //支持一代建图
                                                            MapGeneralActivity.launch(context, robotInfor);

                                                        }


                                                    }
                                                }


                                            } else {


                                                //直接进入查看页面 无地图选择
                                                EmptyMapRobotActivity.start(context, robotInfor);
                                            }

                                        } else {//906或无型号的机器

                                            CleanWindowRobotActivity.launch(context, robotInfor);
                                        }

                                    }

                                    @Override
                                    public void onError(YRErrorCode error) {

                                    }
                                });


                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {

                        }
                    });
                } else if (type.equals("3")) {//进入地图
                    // Type "3" opens the cleaning record given by clearId. It applies the same
                    // inModel, map and radar rules as type "2", but goes to the map detail
                    // screens.
                    String clearId = intent.getStringExtra("clearId");
                    YRLog.e(TAG, "点击了Baole通知栏clearId=" + clearId);

                    YRLog.e(TAG, "点击了Baole通知栏clearId=" + clearId);

                    DeviceInforApi.getRobotInfo(" DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(getInstance()) + "   type 1故障推送  2工作开始  3工作结束 type=" + type, deviceId, new YRResultCallback<RobotInfo>() {
                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result) {
                            if (result.getData() != null) {
                                RobotInfo robotInfo = result.getData();

                                if (robotInfo.getRobot().getModules().getInModel() != null && !robotInfo.getRobot().getModules().getInModel().equals("906")) {


                                    if (robotInfo.getRobot().getModules().getMap() != null && !robotInfo.getRobot().getModules().getMap().equals("0")) {
                                        if (robotInfo != null && robotInfo.getRobot() != null) {

                                            if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                                // Laser robots open the JMapDetailActivity record
                                                // view with mode "3". A null device id is passed as
                                                // "".
                                                JMapDetailActivity.launch(context, clearId, "3", robotInfo.getDeviceId() == null ? "" : robotInfo.getDeviceId());

                                            } else {


                                                boolean isVSLAM = false;


                                                if (robotInfo.getFunDefine() != null) {
                                                    if (!robotInfo.getFunDefine().equals("")) {
                                                        String funDefine = robotInfo.getFunDefine();
                                                        //是否支持vslam导航标识位
                                                        if (funDefine.length() >= 16) {

                                                            if (funDefine.substring(15, 16).equals("1")) {

                                                                isVSLAM = true;


                                                            }


                                                        }

                                                    }


                                                }


                                                // The last argument is "2" when funDefine position
                                                // 15 is "1" (VSLAM) and "1" otherwise.
                                                if (isVSLAM) {
                                                    MapDetailActivity.launch(context, clearId, "3", robotInfo.getRobot().getRobotModel(), "2");
                                                } else {

                                                    MapDetailActivity.launch(context, clearId, "3", robotInfo.getRobot().getRobotModel(), "1");//支持一代建图
                                                }
                                            }

                                        }
                                    } else {
                                        EmptyMapRobotActivity.start(context, robotInfo);
                                    }


                                } else {//906或无型号的机器
                                    CleanWindowRobotActivity.launch(context, robotInfo);
                                }


                            }
                        }
                        @Override
                        public void onError(YRErrorCode error) {

                        }
                    });

                } else if (type.equals("5")) {//进入朋友共享请求


                    // Type "5" opens the sharing screen with argument 1.
                    ShareRobotActivity.launch(DalriTroApplication.getInstance(), 1);
                } else if (type.equals("6")) {

                    // Type "6" closes every registered screen except the main and login screens,
                    // brings the launcher activity forward with CLEAR_TOP, then posts
                    // switch_main_tab "0" so the home screen shows its first tab.
                    DalriTroApplication.this.destroyNoMainActivity();
                    Intent intent1 = DalriTroApplication.getInstance().getBaseContext().getPackageManager().getLaunchIntentForPackage(DalriTroApplication.getInstance().getPackageName());
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DalriTroApplication.getInstance().startActivity(intent1);
                    RxBus.get().post("switch_main_tab", "0");
                }


            } else {
                //未登录时打开应用启动页
                Intent intent1 = DalriTroApplication.getInstance().getBaseContext().getPackageManager().getLaunchIntentForPackage(DalriTroApplication.getInstance().getPackageName());
                // The launcher intent from getLaunchIntentForPackage already has the new-task
                // flag, which is needed to start an activity from this non-activity context.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DalriTroApplication.getInstance().startActivity(intent1);

            }

        }
    };

    /**
     * 关闭 Android P 及以上的隐藏 API 警告弹框
     */
    private void disableAPIDialog() {
        // The hidden-API warning exists only from Android P on, so older versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Reads the current ActivityThread through its static currentActivityThread method,
            // because the class is not public API.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Setting mHiddenApiWarningShown to true marks the warning as already shown. Any
            // reflection failure is only printed and startup continues.
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String firpath() {

        String firmPath;

        // From Android Q the firmware folder is under the app-scoped Downloads directory, which
        // needs no storage permission. Below Q the shared FIR_PATH is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            firmPath = DalriTroApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Robot/frwmware";

        } else {

            firmPath = DalriTroApplication.FIR_PATH;
        }
        YRLog.e("固件下载地址 path=", firmPath);

        return firmPath;
    }


    public static String photoPath() {

        String photoPath;

        // From Q the avatar folder is under the app-scoped Pictures directory. Below Q the shared
        // PHOTO_PATH is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoPath = DalriTroApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Robot/Avatar/";

        } else {

            photoPath = DalriTroApplication.PHOTO_PATH;
        }
        return photoPath;
    }


    public static String firmPath() {

        String firmPath;

        // Unlike firpath, from Q this puts firmware under the app-scoped Pictures directory. The
        // two helpers therefore return different folders on Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            firmPath = DalriTroApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Robot/frwmware";

        } else {

            firmPath = DalriTroApplication.FIR_PATH;
        }
        return firmPath;
    }


    public void writeLogFile(String message) {
        String logPath;
        // Chooses the log directory: app-scoped Downloads plus "/dalriTro/Log/" from Android Q,
        // otherwise the shared LOG_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            logPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + "dalriTro" + "/Log" + "/";

        } else {
            logPath = LOG_PATH;
        }
    }

    public void showPopuWin() {
    }



}
