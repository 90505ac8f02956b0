/*
 * Keeps the app's local state in Android SharedPreferences through static save and get pairs, each
 * of which opens a named preference file, writes with apply (putLanguageData uses commit) and
 * reads back with a fixed default. Objects are turned into JSON with Gson or fastjson, and the
 * account JSON is encrypted before it is stored. Several files are shared by unrelated keys: the
 * session file also holds the IMEI and the OSS settings, and the FIRMWARE_NAME file holds six
 * separate values. The static fields INIT_TIME_TEMP, INIT_SYS_TIME, lg and sl cache values read
 * from the stored Session, and storeSession resets the two time caches so the next read sees the
 * new session. Storing a RobotMsg or a RobotInfo also refreshes YRPushManager and posts the object
 * on RxBus.
 */
package com.dalritro.blap.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.module.common.bean.DeviceInfo;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.FirmUpdate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.DataInfoArry;
import com.dalritro.blap.module.login.bean.FunctionArry;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.OssBean;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.bean.FaultNotificationInfo;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存本地数据
 */

public class YouRenPreferences {

    /**
     * Used as a preference file name, not as a key: firmware name, model name, firmware update
     * JSON, pairing device type, device type and the location permission flag all live in this one
     * file, told apart by their inner keys.
     */
    private static String FIRMWARE_NAME = "com_fully_funny_firmware_name";

    private static final String PREFERENCE_SELECT_AREA = "com_fully_funny_yr_select_area";
    private static final String PREFERENCE_USER_LANGUAGE = "com_fully_funny_yrb_user_language";
    private static final String PREFERENCE_LANGUAGE_INDEX = "com_fully_funny_dalritro_language_index";
    /**
     * A key prefix rather than a file name; putLanguageData and getLanguageData append the country
     * code to it and keep the result in the file named "config".
     */
    private static final String PREFERENCE_LANGUAGE = "com.fully.funnylanguage_";
    private static final String PREFERENCE_SYSTEM_LANGUAGE = "com_fully_funny_dalritro_system_language";

    private static final String PREFERENCE_IS_LOGIN = "com_fully_funny_yrb_is_login";
    private static final String PREFERENCE_USER_IS_SET_LANGUAGE = "com_fully_funny_yrb_user_isSetLanguage";
    public static final String IMAGE_QUALITY = "";
    /**
     * A URL query suffix in the form of an OSS image-processing request that resizes an image to
     * 256 by 256.
     */
    public static final String PRODUCT_IMAGE = "?x-oss-process=image/resize,w_256,h_256";
    public static final String PRODUCT_DETAIL_IMAGE = "";
    public static final String REMEMBER_PHONE = "com_fully_funny_yr_phone";

    /**
     * This file holds three unrelated keys: "my_session" for the Session JSON, "ble_imei" and
     * "my_oss_wifi"; storeSession rewrites only the first, so the other two survive a new login.
     */
    private static final String PREFERENCE_SESSION = "com_fully_funny_dalritro_session";
    //服务器返回的系统时间
    private static long INIT_TIME_TEMP;
    /**
     * Cache for getSysTimes; while it is empty the stored session is read again, and storeSession
     * empties it together with INIT_TIME_TEMP, where 0 plays the same "not loaded" role for
     * getTimesTamp.
     */
    private static String INIT_SYS_TIME ="";

    private static final String PREFERENCE_USER_ACCOUNT = "com_fully_funny_yrb_user_account";
    private static final String PREFERENCE_USER_INFO = "com_fully_funny_yrb_userInfo";
    private static final String PREFERENCE_USER_ID = "com_fully_funny_yrb_user_id";
    /**
     * This file holds both the RobotMsg JSON and, under a per-user key, the recent robot id list
     * built by saveRobotId.
     */
    private static final String PREFERENCE_ROBOTMSG = "com_fully_funny_robot_message";
    private static final String PREFERENCE_IS_LOGIN_IN_OTHER = "com_fully_funny_yrb_is_login_in_other";
    private static final String ROBOT_FAULT_NOTIFICATION = "com_fully_funny_ROBOT_FAULT_NOTIFICATION";
    private static final String ROBOT_APPOINTMENT_TIME = "com_fully_funny_dalritro_appointment_time";
    private static final String ROBOT_DEVICE_INFO = "com_fully_funny_robot_device_info";
    private static final String PREFERENCE_IS_ACCEPT_AGREEMENT = "com_fully_funny_yrb_is_accept_agreement";
    public static final String PREFERENCE_WORD_UPDATETIME = "com_fully_funny_yrb_word_update_time";
    private static final String PREFERENCE_CAMERA_STATE = "com_fully_funny_preference_camera_state";
    private static final String PREFERENCE_DEFAULT_ROBOT_DEVICEID = "com_fully_funny_dalritro_default_robot_deviceId";
    private static final String PREFERENCE_IS_IN_UPDATE = "com_fully_funny_yrb_is_in_update";
    private static final String PREFERENCE_IS_DESTROY_MAIN = "com_fully_funny_yrb_is_destroy_main";
    private static final String PREFERENCE_IS_LOGIN_JAVA = "com_fully_funny_yrb_is_login_java";

    /**
     * The isGet flags record that a value really came from the session; sl and lg are public, so
     * other code can read the cached value without going through getSl or getLg.
     */
    private static boolean isGetSl;
    public static  String sl;
    private static boolean isGetLg;
    public static  String lg;

    private static final String PREFERENCE_DEVICE_FUNCTION = "com_fully_funny_dalritro_device_function";
    private static final String PREFERENCE_CATCH_LIST = "com_fully_funny_list";
    private static final String CAMERA_PASSWORD = "com_fully_funny_camera_password";
    private static final String VERSION_UPDATE = "com_fully_funny_robot_version_update";
    private static final String PREFERENCE_SELECT_MATER = "com_fully_funny_mater";
    private static final String PREFERENCE_SELECT_GOOGLE = "com_fully_funny_google_token";
    private static final String PREFERENCE_IS_FIRST = "com_fully_funny_yr_is_first";
    private static final String ROBOT_FIRMWARE_UPDATE = "com_fully_funny_robot_firmware_update";
    private static final String PREFERENCE_ROBOTINFO = "com_fully_funny_robot_info";
    public static final String PREFERENCE_APPID = "com_fully_funny_yrsdk_appid";
    private static String PROCESS_CAMERA_HIDE = "com.fully.funnyprocess_camera_hide";
    //地图缓存
    private static final String MAP_VIEW_CACHE = "com_fully_funny_map_view_cache";
    private static final String MAP_VIEW_ANGLE = "com_fully_funny_MAP_VIEW_ANGLE";

    /**
     * Each caller picks its own key inside the one file; getFirstMessage defaults to true, so a
     * key never written reads as "first time" until false is saved.
     */
    public static void saveFirstMessage(Context context, String key ,boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_FIRST, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * The "0" default from getHas marks nothing saved; the same file also holds the
     * "appointdialog" key used by saveHasAppoint.
     */
    public static void saveHas(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_MATER, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_SELECT_MATER, value);
        editor.apply();
    }
    public static String getHas(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_MATER, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(PREFERENCE_SELECT_MATER, "0");
    }

    public static void saveHasAppoint(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_MATER, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appointdialog", value);
        editor.apply();
    }
    public static String getHasAppoint(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_MATER, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("appointdialog", "0");
    }

    /**
     * The token shares its key with its file name; getGooleToken returns "Android" when no token
     * has been stored.
     */
    public static void saveGooleToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_GOOGLE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_SELECT_GOOGLE, token);
        editor.apply();
    }
    public static String getGooleToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_GOOGLE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(PREFERENCE_SELECT_GOOGLE, "Android");
    }
    public static boolean getFirstMessage(Context context ,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_FIRST, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,true);
    }
    /**
     * Every save also empties YouRenSdkUtil.BL_AREA in memory, whatever area is being stored.
     */
    public static void saveSelectArea(Context context, String area) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_AREA, Activity.MODE_PRIVATE);
        YouRenSdkUtil.BL_AREA = "";
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_SELECT_AREA, area);
        editor.apply();
    }
    public static String getSelectArea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SELECT_AREA, Activity.MODE_PRIVATE);
        // "*" is returned when no area has been stored yet.
        return sharedPreferences.getString(PREFERENCE_SELECT_AREA, "*");
    }

    /**
     * 保存本地数据
     */
    public static void storeAccount(Context context, Account account) {
        // The account name is pushed into YouRenSdkUtil.ACCOUNT before encryption, so it is set
        // even if encryption fails.
        String accountJson = new Gson().toJson(account);
        YouRenSdkUtil.ACCOUNT = account.getAccount();
        try {
            // If encrypt throws, accountJson still holds the plain JSON and that is what gets
            // stored; getAccount handles both forms.
            accountJson = DES3edeHelper.encrypt(accountJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YRLog.e("保存账号加密数据", accountJson);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_USER_ACCOUNT, accountJson);
        editor.apply();
    }

    public static Account getAccount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Activity.MODE_PRIVATE);
        Account account = new Account();
        account.setAccount("");
        account.setPassWord("");
        // The default is the JSON of an account with empty name and password, so a missing entry
        // goes down the plain-JSON path below.
        String s = sharedPreferences.getString(PREFERENCE_USER_ACCOUNT, new Gson().toJson(account));
        YRLog.e("取出账号原数据", s);
        // Text containing "account" is taken as plain JSON and parsed directly; anything else is
        // treated as cipher text from storeAccount.
        if (!s.contains("account")) {
            // A stored value carrying the encryption-failure marker is not decrypted; the empty
            // account is returned instead.
            if (s.contains("加密失败")) {
                return account;
            }
            // Decryption builds a helper from the bytes of YouRenSdkUtil.SIGNKEY, while
            // storeAccount uses the static encrypt method.
            s = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes()).decrypt(s);
        }
        // decrypt reports failure with a marker string instead of throwing, so that case yields a
        // fresh empty account rather than a Gson parse of the marker.
        if (s.equals("解密失败")) {
            account = new Account();
            account.setPassWord("");
            account.setAccount("");
            return account;
        }
        return new Gson().fromJson(s, Account.class);
    }

    /**
     * 读取本地数据
     */
    public static User getUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_INFO, Activity.MODE_PRIVATE);
        User defaultUser = new User();
        defaultUser.setNickName("");
        defaultUser.setFaceImg("");
        // Defaulting to the JSON of a user with empty nickname and face image means a missing
        // entry still parses to a non-null User.
        String s = sharedPreferences.getString(PREFERENCE_USER_INFO, new Gson().toJson(defaultUser));
        return new Gson().fromJson(s, User.class);
    }

    /**
     * The id is read from a separate key in the user-info file, written by storeUserInfo; it is ""
     * until a user is stored, and saveRobotId and getRobotIds build their key from it.
     */
    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_INFO, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(PREFERENCE_USER_ID, "");
    }

    /**
     * 保存本地数据
     */
    public static void storeUserInfo(Context context, User user) {
        // Both the full JSON and the bare user id go through one editor, so the two entries are
        // applied together; user must not be null.
        String userInfoJson = new Gson().toJson(user);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_USER_INFO, userInfoJson);
        editor.putString(PREFERENCE_USER_ID, user.getUserId());
        editor.apply();
    }

    /**
     * 清空本地数据
     */
    public static void cleanAccount(Context context) {
        // Clears only the account file; user info, session and login flags are kept in their own
        // files and are left as they are.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_ACCOUNT, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public static void storeRobotMsg(Context context, RobotMsg robotMsg) {
        // fastjson writes this JSON while getRobotMsg builds its default with Gson; both sides
        // read it back with fastjson.
        String json = JSON.toJSONString(robotMsg);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_ROBOTMSG, json);
        editor.apply();
        // apply updates the in-memory preferences at once, so anything refreshRobotMsg reads from
        // this file already sees the new message; the RxBus post then hands the same object to
        // subscribers.
        YRPushManager.getInstance().refreshRobotMsg();
        RxBus.get().post(robotMsg);
    }

    public static RobotMsg getRobotMsg(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Activity.MODE_PRIVATE);
        RobotMsg defaultRobotMsg = new RobotMsg();
        defaultRobotMsg.setAppKey("");
        defaultRobotMsg.setDeviceId("");
        // When nothing is stored the default is a message with empty app key and device id, so the
        // result is not null.
        String something = sharedPreferences.getString(PREFERENCE_ROBOTMSG, new Gson().toJson(defaultRobotMsg));
        return JSON.parseObject(something, RobotMsg.class);
    }

    public static Session getSession(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        // With no stored session the empty string reaches Gson, which returns null, so callers
        // must check for null.
        String s = sharedPreferences.getString("my_session", "");
        return new Gson().fromJson(s, Session.class);
    }

    public static void storeSession(Context context, Session session) {
        // Clearing both caches before saving makes the next getTimesTamp and getSysTimes read this
        // session instead of the old one.
        INIT_SYS_TIME = "";
        INIT_TIME_TEMP = 0;
        // The stored timestamp is the save time on this device in milliseconds, overwriting
        // whatever the session carried.
        session.setTimesTamp(System.currentTimeMillis());

        String sessionJson = new Gson().toJson(session);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("my_session", sessionJson);
        editor.apply();
    }


    public static long getTimesTamp() {
        // 0 means not loaded; a missing session returns 0 without filling the cache, so later
        // calls keep rereading the file until a session exists.
        if (INIT_TIME_TEMP == 0) {
            SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
            String s = sharedPreferences.getString("my_session", "");
            // Parsing the whole session just to get its timestamp happens once; after that the
            // cached value is returned until storeSession resets it.
            Session session = new Gson().fromJson(s, Session.class);
            if (session == null) {
                return 0;
            }
            long timesTamp = session.getTimesTamp();
            INIT_TIME_TEMP =timesTamp;
            return INIT_TIME_TEMP;
        }else {
            return  INIT_TIME_TEMP;
        }


    }

    public static String getSysTimes(){
        // The cache is filled only when the session has a soft section with a non-empty sysTime;
        // otherwise "" is returned and the next call looks again.
        if (INIT_SYS_TIME.equals("")) {
            Session session = getSession(DalriTroApplication.getInstance());
            //将Session的sysTime 存入临时变量
            if (session != null && session.getSoft() != null && !TextUtils.isEmpty(session.getSoft().getSysTime())) {
                INIT_SYS_TIME =session.getSoft().getSysTime();
            }
        }
        return INIT_SYS_TIME;
    }


    public static void storeLanguage(Context context, Language language) {
        String languageJson = new Gson().toJson(language);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_LANGUAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_USER_LANGUAGE, languageJson);
        editor.apply();
    }

    public static Language getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_LANGUAGE, Activity.MODE_PRIVATE);
        Language language = new Language();
        // This placeholder code is what the caller receives when no language has been stored.
        language.setLanguageCode("meiyoushezhi");
        String s = sharedPreferences.getString(PREFERENCE_USER_LANGUAGE, new Gson().toJson(language));
        language = new Gson().fromJson(s, Language.class);
        // Logging dereferences the parsed language, so the stored JSON must parse to an object.
        YRLog.e("取出保存的语言标识", language.getLanguageCode());
        return language;
    }

    /**
     * Shares a file with saveIsNowSetLanguage but uses its own key; both flags default to false.
     */
    public static void saveIsSetLanguage(Context context, boolean isSetLanguage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_USER_IS_SET_LANGUAGE, isSetLanguage);
        editor.apply();
    }

    public static boolean getIsSetLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_USER_IS_SET_LANGUAGE, false);
    }

    public static void saveIsNowSetLanguage(Context context, boolean isSetLanguage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isNowSetlanguage", isSetLanguage);
        editor.apply();
    }

    public static boolean getIsNowSetLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isNowSetlanguage", false);
    }


    /**
     * Uses the application context, so it can be called without a Context; getCurrentLanguage
     * falls back to "en".
     */
    public static void saveCurrentLanguage(String currentLanguage) {
        YRLog.e("保存的语言标识currentLanguage=", currentLanguage);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentLanguage", currentLanguage);
        editor.apply();
    }


    public static String getCurrentLanguage() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX, Activity.MODE_PRIVATE);
        String currentLanguage = sharedPreferences.getString("currentLanguage","en");
        YRLog.e("取出语言对应的标识  index=", currentLanguage);
        return currentLanguage;
    }


    /**
     * getSystemLanguage returns "" until this has been called.
     */
    public static void saveSystemLanguage(String systemLanguage) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SYSTEM_LANGUAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("system_Language", systemLanguage);
        editor.apply();
    }

    public static String getSystemLanguage() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SYSTEM_LANGUAGE, Activity.MODE_PRIVATE);
        String systemLanguage = sharedPreferences.getString("system_Language", "");
        YRLog.e("获取到的系统语言systemLanguage=",systemLanguage+"");
        return systemLanguage;
    }

    /**
     * Also mirrors the flag into DalriTroApplication.mIsLogin, so the in-memory state and the stored
     * state change together.
     */
    public static void saveIsLogin(Context context, boolean isLogin) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN, isLogin);
        editor.apply();
        DalriTroApplication.mIsLogin = isLogin;
    }

    /**
     * Reads only the stored flag, not DalriTroApplication.mIsLogin, and returns false before the
     * first save.
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_IS_LOGIN, false);
    }
    /**
     * Kept in its own file and, unlike saveIsLogin, not mirrored into any in-memory field.
     */
    public static void saveIsLoginJava(Context context, boolean isLogin) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN_JAVA, isLogin);
        editor.apply();
    }

    public static boolean getIsLoginJava(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_IS_LOGIN_JAVA, false);
    }

    /**
     * Default false, so an app that never saved the flag reads as not updating.
     */
    public static void saveIsInUpdate(Context context, boolean inUpdate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_IN_UPDATE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_IS_IN_UPDATE, inUpdate);
        editor.apply();
    }

    public static boolean getIsInUpdate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_IN_UPDATE, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_IS_IN_UPDATE, false);
    }

    /**
     * Default false until some code records that the main screen was destroyed.
     */
    public static void saveIsDestroyMain(Context context, boolean destroy) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_IS_DESTROY_MAIN, destroy);
        editor.apply();
    }

    public static boolean getIsDestroyMain(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_IS_DESTROY_MAIN, false);
    }

    /**
     * 保存IMEI
     */
    public static void saveImei(Context context, String imei) {
        // Lives in the session file under its own key, so storeSession leaves it untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ble_imei", imei);
        editor.apply();
    }

    public static String getImei(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        // Without a saved IMEI a fixed fallback string is returned, never null.
        return sharedPreferences.getString("ble_imei", "9DDDF85AFF0A87974");
    }

    /**
     * 保存默认机器人ID
     */
    public static void saveDefaultRobotDeviceId(Context context, String deviceId) {
        // Stored in a file of its own; getDefaultRobotDeviceId returns "" when none is set.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ble_default_robot_deviceId", deviceId);
        editor.apply();
    }

    public static String getDefaultRobotDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("ble_default_robot_deviceId", "");
    }

    /**
     * The file name and key differ here; the flag reads false until saved.
     */
    public static void saveIsLoginInOther(Context context, boolean isLoginInOther) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("login_in_other", isLoginInOther);
        editor.apply();
    }

    public static boolean getIsLoginInOther(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean("login_in_other", false);
    }

    public static FaultNotificationInfo getRobotFaultNotification(Context context, String deviceId) {
        // One file holds one entry per device id; an unknown id gives "" and Gson returns null for
        // it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION, Activity.MODE_PRIVATE);
        String s = sharedPreferences.getString(deviceId, "");
        return new Gson().fromJson(s, FaultNotificationInfo.class);
    }

    public static void setRobotFaultNotification(Context context, FaultNotificationInfo info, String deviceId) {
        // Saving for the same device id overwrites the previous notification.
        String faultNotificationJson = new Gson().toJson(info);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId, faultNotificationJson);
        editor.apply();
    }

    public static AppointmentTime getAppointmentTime(Context context, String deviceId) {
        // Like the fault notification, keyed by device id and null when nothing is stored for it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME, Activity.MODE_PRIVATE);
        String s = sharedPreferences.getString(deviceId, "");
        return new Gson().fromJson(s, AppointmentTime.class);
    }

    public static void setAppointmentTime(Context context, AppointmentTime time, String deviceId) {
        String appointmentTimeJson = new Gson().toJson(time);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId, appointmentTimeJson);
        editor.apply();
    }

    public static void storeDeviceInfo(Context context, String deviceIp, String devicePort, String deviceId) {
        // Only IP and port go into the bean; the device id is used as the preference key, not
        // stored in the value.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp(deviceIp);
        deviceInfo.setDevicePort(devicePort);
        String deviceInfos = new Gson().toJson(deviceInfo);
        YRLog.e("保存机器内网IP和端口号", deviceInfos);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_DEVICE_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId, deviceInfos);
        editor.apply();
    }

    public static DeviceInfo getDeviceInfo(Context context,String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_DEVICE_INFO, Activity.MODE_PRIVATE);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp("");
        deviceInfo.setDevicePort("");
        // A device never stored yields a DeviceInfo with empty IP and port instead of null.
        String result = sharedPreferences.getString(deviceId, new Gson().toJson(deviceInfo));
        YRLog.e("取出机器内网IP和端口号", result);
        return new Gson().fromJson(result, DeviceInfo.class);
    }

    /**
     * One string per device id; getFirmwareUpdate returns "" for a device with none saved.
     */
    public static void setFirmwareUpdate(Context context,String deviceId , String updateVersion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId, updateVersion);
        editor.apply();
    }

    public static String getFirmwareUpdate(Context context ,String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId, "");
    }

    /**
     * Uses the application context and the fixed key "systemversion"; getVersion returns "" until
     * stored.
     */
    public static void storeVersion(String  value) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(VERSION_UPDATE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("systemversion", value);
        editor.apply();
    }
    public static String getVersion() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(VERSION_UPDATE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("systemversion", "");
    }

    /**
     * Each agreement key is a separate boolean, false until accepted.
     */
    public static void saveIsAcceptAgreement(Context context, String key, boolean isAccept) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isAccept);
        editor.apply();
    }

    public static boolean getIsIsAcceptAgreement(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * The file name is the state prefix plus sn, so each sn gets its own file holding device id,
     * camera model, audio flag and definition.
     */
    public static void saveCameraState(Context context, String deviceId, String sn, int cameraModel, boolean audioTrack, int definition) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_CAMERA_STATE+sn, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceId", deviceId);
        // Camera model 4 is stored as 0, so getCameraState never returns 4; any other value, such
        // as 2, is stored unchanged.
        if (cameraModel == 4) {
            cameraModel = 0;
        }
        editor.putInt("cameraModel", cameraModel);
        editor.putBoolean("isAudioTrack", audioTrack);
        editor.putInt("definition",definition);
        editor.apply();
    }

    public static CameraStateBean getCameraState(Context context, String deviceId) {
        // The id passed here forms the file name suffix, so it reads back what saveCameraState
        // wrote when the same string was passed as sn.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_CAMERA_STATE+deviceId, Activity.MODE_PRIVATE);
        CameraStateBean stateBean = new CameraStateBean();
        stateBean.setDeviceId(sharedPreferences.getString("deviceId", ""));
        stateBean.setCameraModel(sharedPreferences.getInt("cameraModel", 0));
        stateBean.setAudioTrack(sharedPreferences.getBoolean("isAudioTrack", false));
        // Definition falls back to -1 when never saved, while camera model falls back to 0.
        stateBean.setDefinition(sharedPreferences.getInt("definition",-1));
        return stateBean;
    }

    /**
     * Keeps a most-recent-first comma list of robot ids per user, holding at most six entries.
     */
    public static void saveRobotId(Context context, String robotId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String retStr = "";
        // The list is read through getRobotIds, so it comes from the same per-user key this method
        // writes.
        String result = getRobotIds(context);
        YRLog.e("将要保存的robotId=", robotId);
        if (!result.equals("")) {
            // Removes an earlier copy of the id, trying "id," first, then ",id", then the bare id,
            // so the list separators stay consistent.
            if (result.contains(robotId)) {
                if (result.contains(robotId + ",")) {
                    result = result.replace(robotId + ",", "");
                } else if (result.contains("," + robotId)) {
                    result = result.replace("," + robotId, "");
                } else {
                    result = result.replace(robotId, "");
                }
            }
            // Puts the new id in front: stored "a,b,c" with "b" saved becomes "a,c" after removal
            // and then "b,a,c"; if only "b" was stored, "b," results and split drops the trailing
            // empty part.
            robotId += "," + result;

        }
        String[] split = robotId.split("\\*");
        List<String> strList = Arrays.asList(robotId.split(","));
        // Index 5 appends its entry and stops, so at most six ids are kept: stored "a,b,c,d,e,f"
        // with "g" saved gives "g,a,b,c,d,e".
        for (int i = 0; i < strList.size(); i++) {
            YRLog.e("处理后的111 list.get(i)=", strList.get(i));
            if (i == 0) {
                retStr = strList.get(i);
            } else if (i == 5) {
                retStr += "," + strList.get(i);
                break;
            } else {
                retStr += "," + strList.get(i);
                YRLog.e("处理后的的111robotIdStr=", retStr);
            }

        }
        YRLog.e("处理后的的robotIdStr=", retStr);
        // The key is a fixed prefix plus the current user id, so each user has a separate list;
        // getRobotIds must build the identical key.
        editor.putString("8cb0d0f130374a50a90a66d4b2fc3a54" + getUserId(context), retStr);
        editor.apply();

    }

    public static String getRobotIds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_ROBOTMSG, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString("8cb0d0f130374a50a90a66d4b2fc3a54" + getUserId(context), "");
        YRLog.e("取出保存的robotIds=", result);
        return result;
    }

    /**
     * 从Session中读取并缓存lg，取不到时为"0"
     */
    public static String getLg() {
        // Reloads when nothing was cached yet or the cache is empty; on failure lg becomes "0" but
        // isGetLg stays false, so the next call tries the session again.
        if(!isGetLg  || TextUtils.isEmpty(lg)){
            Session session = YouRenPreferences.getSession(DalriTroApplication.getInstance());
            if (session !=null && session.getSoft() != null && session.getSoft().getLg() != null ){
                isGetLg = true;
                lg= session.getSoft().getLg();
            }else {
                lg ="0";
            }
        }
        return lg;

    }


    /**
     * 从Session中读取并缓存sl，取不到时为"0"
     */
    public static String getSl() {
        // Same reload rule as getLg, using the sl field of the session's soft section.
        if(!isGetSl || TextUtils.isEmpty(sl)){
            Session session = getSession(DalriTroApplication.getInstance());
            if (session !=null  && session.getSoft() != null && session.getSoft().getSl() != null ){
                isGetSl = true;
                sl =session.getSoft().getSl();
            }else {
                sl ="0";
            }
        }
        return sl;

    }

    /**
     * The list is wrapped in FunctionArry and stored under the sn, one entry per device.
     */
    public static void saveDeviceFunction(List<GoodFunDate> goodFunDate ,String sn){
        FunctionArry functionArry = new FunctionArry();
        functionArry.setGoodFunDateList(goodFunDate);
        String deviceFunctions = new Gson().toJson(functionArry);
        YRLog.e("保存设备配置的功能", deviceFunctions);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_FUNCTION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(sn, deviceFunctions);
        editor.apply();
    }

    public static List<GoodFunDate> getDeviceFunction(String sn) {
        SharedPreferences sharedPreferences =DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_FUNCTION, Activity.MODE_PRIVATE);
        List<GoodFunDate> goodFunDateList = new ArrayList<>();
        FunctionArry functionArry = new FunctionArry();
        functionArry.setGoodFunDateList(goodFunDateList);
        // An unknown sn falls back to the JSON of an empty wrapper, so callers receive the list
        // parsed from it rather than the raw default object.
        String result = sharedPreferences.getString(sn, new Gson().toJson(functionArry));
        YRLog.e("取出设备配置的功能", result);
        functionArry = new Gson().fromJson(result, FunctionArry.class);
        goodFunDateList = functionArry.getGoodFunDateList();
        return goodFunDateList;
    }
    /**
     * Both the firmware name and model name default to "*" when never saved.
     */
    public static String getFirmwareName() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("firmwarename", "*");
    }
    public static void saveFirmwareName(String value) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firmwarename", value);
        editor.apply();
    }
    public static String getModelName() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("modelname", "*");
    }
    public static void saveModelName(String value) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("modelname", value);
        editor.apply();
    }
    /**
     * Stored as Gson JSON in the FIRMWARE_NAME file under "firmwareUpdate".
     */
    public static void saveFimUpdate(FirmUpdate firm) {
        String firmJson = new Gson().toJson(firm);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firmwareUpdate", firmJson);
        editor.apply();
    }

    public static FirmUpdate getFimUpdate() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        FirmUpdate firmUpdate = new FirmUpdate();
        // With nothing saved, a blank FirmUpdate is serialised and parsed back, so the result is
        // not null and its getIp call in the log is safe to make.
        String s = sharedPreferences.getString("firmwareUpdate", new Gson().toJson(firmUpdate));
        firmUpdate = new Gson().fromJson(s, FirmUpdate.class);
        YRLog.e("取出保存的扫地机ip", firmUpdate.getIp());
        return firmUpdate;
    }

    /**
     * 摄像头页面是否可见
     *
     */
    public static void saveCameraVisible(Context cxt,boolean isVisible) {

        // MODE_MULTI_PROCESS is used so that other processes reading this file see the flag, both
        // here and in getCameraVisible.
        SharedPreferences sharedPreferences = cxt.getSharedPreferences(PROCESS_CAMERA_HIDE, Activity.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("bl_camera", isVisible);
        editor.apply();
    }

    /**
     * Reads through the same multi-process mode as saveCameraVisible and returns false before any
     * write.
     */
    public static boolean getCameraVisible(Context cxt) {
        SharedPreferences sharedPreferences = cxt.getSharedPreferences(PROCESS_CAMERA_HIDE, Activity.MODE_MULTI_PROCESS);
       return sharedPreferences.getBoolean("bl_camera",false);
    }

    /**
     * 地图角度
     *
     */
    public static void saveMapRotate(Context context,String robtId, String mapId ,int rotate) {
        // Nothing is saved for a null or empty robot id or a null map id; the key is the two
        // strings joined, so robot "r1" with map "7" uses "r17".
        if (robtId == null || robtId.equals("") || mapId == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(MAP_VIEW_ANGLE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(robtId+mapId, rotate);
        editor.apply();
    }
    public static int getMapRotate(Context context,String robtId, String mapId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MAP_VIEW_ANGLE, Activity.MODE_PRIVATE);

        // Does no null check of its own; a missing entry gives rotation 0.
        return sharedPreferences.getInt(robtId+mapId,0);
    }

    /**
     * Follows the same order as storeRobotMsg: write with apply, refresh YRPushManager, then post
     * the object on RxBus.
     */
    public static void saveRobotInfo(RobotInfo robotInfo) {
        String json = JSON.toJSONString(robotInfo);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_ROBOTINFO,Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_ROBOTINFO, json);
        editor.apply();
        YRPushManager.getInstance().refreshRobotMsg();
        RxBus.get().post(robotInfo);
    }
    public static RobotInfo getRobotInfo() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_ROBOTINFO, Activity.MODE_PRIVATE);
        RobotInfo defaultRobotInfo = new RobotInfo();
        defaultRobotInfo.setDeviceId("");
        // The default has an empty device id, so a missing entry still parses to a RobotInfo.
        String something = sharedPreferences.getString(PREFERENCE_ROBOTINFO , new Gson().toJson(defaultRobotInfo));
        return JSON.parseObject(something, RobotInfo.class);
    }

    public static OssBean getOssBean(){
        YRLog.e("取出OSS","取出OSS");
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        // Shares the session file; with nothing stored, Gson is given "" and returns null.
        String ossJson = sharedPreferences.getString("my_oss_wifi", "");
        YRLog.e("取出OSS","取出OSS"+"  jobStr="+ossJson);
        return new Gson().fromJson(ossJson, OssBean.class);
    }

    public static void storeOssBean(OssBean ossBean) {
        // ossBean is dereferenced for logging before serialisation, so it must not be null.
        YRLog.e("保存OSS","保存OSS"+ossBean.getOssKey());
        String ossJson = new Gson().toJson(ossBean);
        YRLog.e("保存OSS","保存OSS"+"  sessionStr="+ossJson);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("my_oss_wifi", ossJson);
        editor.apply();
    }

    public static void putLanguageData(String country, Map<String, String> data) {
        String key = PREFERENCE_LANGUAGE + country;

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj;

        // All entries go into one JSONObject, and that single object becomes the only element of
        // the stored array.
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        jsonObj = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                // An entry that put rejects is dropped silently and the rest are still stored.
                jsonObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        jsonArray.put(jsonObj);

        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, jsonArray.toString());
        // commit writes synchronously, unlike the apply calls elsewhere in this class, so the data
        // is on disk when this returns.
        editor.commit();
    }

    public static Map<String, String> getLanguageData(String country) {
        String key = PREFERENCE_LANGUAGE + country;
        Map<String, String> data = new HashMap<>();
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences("config", Activity.MODE_PRIVATE);
        // A country never stored yields "", the JSONArray constructor throws, and the empty map is
        // returned.
        String result = sharedPreferences.getString(key, "");
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Every object in the array is merged into one map, so a later duplicate key
            // overwrites an earlier one; entries read before an exception are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = jsonObj.names();
                if (null != jsonArray1) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        String jsonKey = jsonArray1.getString(j);
                        String value = jsonObj.getString(jsonKey);
                        data.put(jsonKey, value);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Stored in the FIRMWARE_NAME file; the pairing device type and the device type both default
     * to "1".
     */
    public static void savePeiWangType(String peiWangType) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("peiWangDeviceType", peiWangType);
        editor.apply();
    }

    public static String getPeiWangDeviceType() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("peiWangDeviceType", "1");
    }

    public static void saveDeviceType(String type) {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceType", type);
        editor.apply();
    }

    public static String getDeviceType() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("deviceType", "1");
    }

    /**
     * 地图缓存
     *
     */

    public static void saveMapCacheBitmap(Bitmap bitmap,String key) {
        // Returns early for a null or recycled bitmap or a null key, and in that case the bitmap
        // is not recycled.
        if (bitmap == null || bitmap.isRecycled() || key == null) return;
        try {
            SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(MAP_VIEW_CACHE, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // JPEG at quality 25 keeps the Base64 text stored in preferences small; the loss of
            // quality is accepted for this cache.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, output);
            String cache = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
            editor.putString(key, cache);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path past the guard, so the caller hands it over and
            // must not draw it afterwards.
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getMapCacheBitmap(String key) {
        // A null or empty key returns null without touching preferences.
        if (key == null || key.equals("")) return null;
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(MAP_VIEW_CACHE, Activity.MODE_PRIVATE);
        String cache = sharedPreferences.getString(key, "");
        Bitmap bitmap = null;
        try {
            // A missing key gives "", which decodes to an empty byte array, and decodeByteArray
            // then returns null.
            byte[] bis = Base64.decode(cache, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * The device list is wrapped in DataInfoArry and stored per user id in the list cache file.
     */
    public static void saveRobotList(List<DeviceDataInfo> mDatas ,String userId){
        DataInfoArry dataInfoArry= new DataInfoArry();
        dataInfoArry.setDeviceDataInfoList(mDatas);
        String robotListJson = new Gson().toJson(dataInfoArry);
        YRLog.e("保存设备配置的功能", robotListJson);
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_CATCH_LIST, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(userId, robotListJson);
        editor.apply();
    }

    public static List<DeviceDataInfo> getRobotList(String userId) {
        SharedPreferences sharedPreferences =DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_CATCH_LIST, Activity.MODE_PRIVATE);
        List<DeviceDataInfo> mDatas = new ArrayList<>();
        DataInfoArry dataInfoArry = new DataInfoArry();
        dataInfoArry.setDeviceDataInfoList(mDatas);
        // A user with no cached list gets the JSON of an empty wrapper, so the parse yields the
        // list from that wrapper instead of failing.
        String result = sharedPreferences.getString(userId, new Gson().toJson(dataInfoArry));
        DataInfoArry infoArry = new Gson().fromJson(result, DataInfoArry.class);
        mDatas= infoArry.getDeviceDataInfoList();
        return mDatas;
    }

    /**
     * Stored as the string "0" or "1"; saveIsGiveLocationPremiss only ever writes "1", so nothing
     * in this class turns it back to "0".
     */
    public static String getIsGiveLocationPremiss() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString("isGivePremiss", "0");
    }
    public static void saveIsGiveLocationPremiss() {
        SharedPreferences sharedPreferences = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isGivePremiss", "1");
        editor.apply();
    }



}
