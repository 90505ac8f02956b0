/*
 * Sends the app's backend requests for accounts, profile, feedback, robot faults, sharing, scenes
 * and materials. Each public method fills a TreeMap of parameters and passes it to post, along
 * with a module path, an action name, a log tag and a Gson TypeToken. post resolves the URL and
 * builds a form body, then hands over to send. uploadFile builds a multipart body itself and joins
 * the same path at send. send logs the URL, the user id and the parameters under the tag, then
 * enqueues the call, so every public method returns before any reply arrives. No state is kept
 * between calls.
 */
package com.dalritro.blap.module.login.api;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.bean.Material;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Country;
import com.dalritro.blap.module.login.bean.ErrorCode;
import com.dalritro.blap.module.login.bean.ErrorInfo;
import com.dalritro.blap.module.login.bean.Feed;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.module.login.bean.Scene;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.main.bean.ServiceDate;
import com.dalritro.blap.module.mycenter.bean.ShareUserBen;
import com.dalritro.blap.okhttp.callback.MyCallback;
import com.dalritro.blap.okhttp.parse.GsonParser;
import com.dalritro.blap.okhttp.util.OkUtils;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 账号、用户、反馈、故障、分享、场景等接口。每个方法发送一个 POST（地址为 &lt;模块&gt;/&lt;方法&gt;.do），
 * 并只回调一次：result 为 "0" 时 onSuccess，其他情况 onError（网络失败为错误码 4）。
 */
public class LoginApi {

    /**
     * 登录（账号和密码 3DES 加密）
     */
    public static void login(String account, String pwd, String loginType, final YRResultCallback<AllData> callback) {
        // Both values start as null so they are defined even when encryption fails partway.
        String desAccount = null;
        String desPwd = null;
        // If either getDes call throws, the exception is only printed and the request still goes
        // out. For example, if the account encrypts but the password throws, desAccount is set and
        // desPwd stays null.
        try {
            desAccount = DES3edeHelper.getDes(account);
            desPwd = DES3edeHelper.getDes(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A TreeMap keeps keys in natural string order, so code that iterates the map, such as the
        // body builder and the parameter logger, sees the keys in the same order every time.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("account", desAccount);
        treeMap.put("pwd", desPwd);
        // Both flags are fixed at "1" on every login call; of the non-credential fields, only
        // loginType comes from the caller.
        treeMap.put("isReturnNew", "1");
        treeMap.put("encryptType", "1");
        treeMap.put("loginType", loginType);
        // The empty anonymous subclass {} keeps the full generic type ResultCall<AllData> at
        // runtime, which Gson needs to parse the nested type; every call in this class uses the
        // same pattern.
        post("common/", "login", "登录接口", treeMap, new TypeToken<ResultCall<AllData>>() {
        }, callback);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final YRResultCallback<User> callback) {
        // The map is empty, so the request has no parameters of its own; the body carries only
        // whatever getRequestBody adds.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("personal/", "getUserInfo", "获取用户信息接口", treeMap, new TypeToken<ResultCall<User>>() {
        }, callback);
    }

    /**
     * 初始化软件参数
     */
    public static void initSoft(final YRResultCallback<Session> callback) {
        // The version of the loaded language pack may be null when none has been stored, which is
        // why the map gets "" instead at the languageVer line.
        String languageVer = LanguageParserTool.getInstance().getStringValue("languageVer");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("appKey", YouRenSdkUtil.APPKEY);
        treeMap.put("channel", YouRenSdkUtil.CHANNEL);
        // deviceId comes from the application's IMEI, the same source uploadLog uses.
        treeMap.put("deviceId", DalriTroApplication.getImei());
        // deviceType is the literal "3" here, in checkNewVersionLogo and in uploadLog; keep them
        // in step if it changes.
        treeMap.put("deviceType", "3");
        treeMap.put("version", YouRenSdkUtil.VERSION_NAME);
        treeMap.put("languageCode", YouRenPreferences.getCurrentLanguage());
        treeMap.put("languageVer", languageVer != null ? languageVer : "");
        // useLanVer is a fixed literal, independent of version, which comes from
        // YouRenSdkUtil.VERSION_NAME.
        treeMap.put("useLanVer", "2.2.7");
        post("common/", "initSoft", "初始化软件接口", treeMap, new TypeToken<ResultCall<Session>>() {
        }, callback);
    }

    /**
     * 检查 App 新版本
     */
    public static void checkNewVersionLogo(final YRResultCallback<Version> callback) {
        // The method name ends in Logo, but the action sent is "checkNewVersion"; search by the
        // action string when matching this call to server logs.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceType", "3");
        treeMap.put("appKey", YouRenSdkUtil.APPKEY);
        treeMap.put("version", YouRenSdkUtil.VERSION_NAME);
        treeMap.put("channel", YouRenSdkUtil.CHANNEL);
        post("common/", "checkNewVersion", "检查新版本接口", treeMap, new TypeToken<ResultCall<Version>>() {
        }, callback);
    }

    /**
     * 获取语言包（错误码 508 为已是最新，509 为没有该语言）
     */
    public static void getCompanyLanguagePacketContent(String languageCode, String languageVer, final YRResultCallback<Map<String, String>> callback) {
        // Both values are sent exactly as given, and the reply's data is parsed as a flat
        // string-to-string map.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("languageCode", languageCode);
        treeMap.put("languageVer", languageVer);
        post("common/", "getCompanyLanguagePacketContent", "获取语言包接口", treeMap, new TypeToken<ResultCall<Map<String, String>>>() {
        }, callback);
    }

    /**
     * 切换语言
     */
    public static void changeSelectLanguage(String languageCode, final YRResultCallback<Version> callback) {
        // The reply is parsed into Version, the same type checkNewVersionLogo uses.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("languageCode", languageCode);
        post("common/", "changeSelectLanguage", "切换语言接口", treeMap, new TypeToken<ResultCall<Version>>() {
        }, callback);
    }

    /**
     * 发送短信验证码（type：1 注册，2 找回密码，3 更换手机）
     */
    public static void sendSMS(String phone, String type, String smsType, final YRResultCallback<ResultCall> callback) {
        // type and smsType are separate parameters; smsType is passed through unchanged and
        // nothing here ties it to type.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("phone", phone);
        treeMap.put("type", type);
        treeMap.put("smsType", smsType);
        // ResultCall<ResultCall> is the token used wherever a reply needs no specific payload
        // type.
        post("common/", "sendSMS", "发送短信验证码接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 发送邮件验证码（type：1 注册，2 找回密码，3 更换邮箱）
     */
    public static void sendMail(String mail, String type, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("mail", mail);
        treeMap.put("type", type);
        post("common/", "sendMail", "发送邮件验证码接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 手机号注册
     */
    public static void registerPhone(String phone, String pwd, String code, final YRResultCallback<ResultCall> callback) {
        // Unlike login, pwd goes into the map as passed in, with no getDes call and no encryptType
        // flag.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("phone", phone);
        treeMap.put("pwd", pwd);
        treeMap.put("code", code);
        post("common/", "registerPhone", "手机注册接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 邮箱注册
     */
    public static void registerMail(String mail, String pwd, String code, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("mail", mail);
        treeMap.put("pwd", pwd);
        treeMap.put("code", code);
        post("common/", "registerMail", "邮箱注册接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 用手机号找回密码
     */
    public static void findPwdByPhone(String phone, String code, String pwd, final YRResultCallback<ResultCall> callback) {
        // The parameter order here is phone, code, pwd, while registerPhone takes phone, pwd,
        // code; callers must match each signature.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("phone", phone);
        treeMap.put("code", code);
        treeMap.put("pwd", pwd);
        post("common/", "findPwdByPhone", "手机找回密码接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 用邮箱找回密码
     */
    public static void findPwdByMail(String mail, String code, String pwd, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("mail", mail);
        treeMap.put("code", code);
        treeMap.put("pwd", pwd);
        post("common/", "findPwdByMail", "邮箱找回密码接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 退出登录
     */
    public static void logout(final YRResultCallback<ResultCall> callback) {
        // logout posts under "common/", while delAccount posts under "personal/".
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("common/", "logout", "退出登录接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 注销账号（错误码 511）
     */
    public static void delAccount(final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("personal/", "delAccount", "注销账号接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 设置头像（uploadFile 返回的 fileId）
     */
    public static void setUserFaceImg(String fileId, final YRResultCallback<ResultCall> callback) {
        // fileId is the value uploadFile returns in its AllData reply; the file must be uploaded
        // before this call.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("fileId", fileId);
        post("personal/", "setUserFaceImg", "设置头像接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 修改昵称
     */
    public static void editUserNickName(String nickName, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("nickName", nickName);
        post("personal/", "editUserNickName", "修改昵称接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 修改个人信息
     */
    public static void editUserInfo(String sex, String birthday, String country, String address, String countryCode, final YRResultCallback<ResultCall> callback) {
        // All five keys are put on every call, even when a value is null; TreeMap accepts null
        // values, so how they appear in the body depends on getRequestBody.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("sex", sex);
        treeMap.put("birthday", birthday);
        treeMap.put("country", country);
        treeMap.put("address", address);
        treeMap.put("countryCode", countryCode);
        post("personal/", "editUserInfo", "修改个人信息接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 国家列表
     */
    public static void countryList(final YRResultCallback<List<Country>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("common/", "countryList", "国家列表接口", treeMap, new TypeToken<ResultCall<List<Country>>>() {
        }, callback);
    }

    /**
     * 验证邮箱的验证码
     */
    public static void checkMail(String mail, String type, String code, final YRResultCallback<ResultCall> callback) {
        // The code is checked under "personal/", while sendMail, which sends it, posts under
        // "common/".
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("mail", mail);
        treeMap.put("type", type);
        treeMap.put("code", code);
        post("personal/", "checkMail", "验证邮箱接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 更换邮箱
     */
    public static void changeMail(String oldMail, String oldCode, String newMail, String newCode, final YRResultCallback<ResultCall> callback) {
        // Two codes are needed, one for the old address and one for the new one, and all four
        // values go in a single request.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("oldMail", oldMail);
        treeMap.put("oldCode", oldCode);
        treeMap.put("newMail", newMail);
        treeMap.put("newCode", newCode);
        post("personal/", "changeMail", "更换邮箱接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 更换手机号
     */
    public static void changePhone(String oldPhone, String oldCode, String newPhone, String newCode, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("oldPhone", oldPhone);
        treeMap.put("oldCode", oldCode);
        treeMap.put("newPhone", newPhone);
        treeMap.put("newCode", newCode);
        post("personal/", "changePhone", "更换手机接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 修改登录密码
     */
    public static void changeLoginPwd(String oldPwd, String newPwd, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("oldPwd", oldPwd);
        treeMap.put("newPwd", newPwd);
        post("personal/", "changeLoginPwd", "修改密码接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 打开或关闭消息推送（"1" 打开）
     */
    public static void isOpenPushMsg(String isOpenPush, final YRResultCallback<ResultCall> callback) {
        // isOpenPush is a string flag sent as given; nothing here limits it to particular values.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("isOpenPush", isOpenPush);
        post("personal/", "isOpenPushMsg", "推送开关接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 最新的用户协议
     */
    public static void getLastAgreement(final YRResultCallback<Agreement> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("common/", "getLastAgreement", "获取用户协议接口", treeMap, new TypeToken<ResultCall<Agreement>>() {
        }, callback);
    }

    /**
     * 同意用户协议
     */
    public static void agreeAgreement(String publishTime, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // publishTime is passed as a string and sent unchecked.
        treeMap.put("publishTime", publishTime);
        post("common/", "agreeAgreement", "同意用户协议接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 个人中心的菜单（userMenuTypes）
     */
    public static void getUserMenuConfig(final YRResultCallback<AllData> callback) {
        // AllData serves as the reply container for several unrelated calls (login, menus, share
        // count, uploads).
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("personal/", "getUserMenuConfig", "个人中心菜单接口", treeMap, new TypeToken<ResultCall<AllData>>() {
        }, callback);
    }

    /**
     * 未接受的分享数（shareNum）
     */
    public static void getUnAcceptShareNum(final YRResultCallback<AllData> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("personal/", "getUnAcceptShareNum", "未接受分享数接口", treeMap, new TypeToken<ResultCall<AllData>>() {
        }, callback);
    }

    /**
     * 服务页的菜单
     */
    public static void getServiceMenuConfig(final YRResultCallback<List<ServiceDate>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("common/", "getServiceMenuConfig", "服务菜单接口", treeMap, new TypeToken<ResultCall<List<ServiceDate>>>() {
        }, callback);
    }

    /**
     * 常见问题列表
     */
    public static void questionsList(String cuPage, String pageSize, final YRResultCallback<List<RobotHelp>> callback) {
        // Paging values are strings chosen by the caller; nothing here validates or computes them.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        // Common questions post under "personal/" but parse into RobotHelp, the same item type
        // getRobotHelpList returns.
        post("personal/", "questionsList", "常见问题接口", treeMap, new TypeToken<ResultCall<List<RobotHelp>>>() {
        }, callback);
    }

    /**
     * 我的反馈列表
     */
    public static void userIdeasList(String cuPage, String pageSize, final YRResultCallback<List<Feed>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        post("personal/", "userIdeasList", "反馈列表接口", treeMap, new TypeToken<ResultCall<List<Feed>>>() {
        }, callback);
    }

    /**
     * 删除一条反馈
     */
    public static void delUserIdeasInfo(String iId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // iId is the value Feed.getiId returns for an entry from userIdeasList.
        treeMap.put("iId", iId);
        post("personal/", "delUserIdeasInfo", "删除反馈接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 删除全部反馈
     */
    public static void delAllUserIdeas(final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        post("personal/", "delAllUserIdeas", "删除全部反馈接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 提交反馈（fileIds 为 uploadFile 返回的 fileId，逗号分隔）
     */
    public static void sumbitIdea(String title, String info, String fileIds, final YRResultCallback<ResultCall> callback) {
        // The action string "sumbitIdea" becomes part of the URL, so its spelling must stay as it
        // is to reach the same endpoint.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("title", title);
        treeMap.put("info", info);
        treeMap.put("fileIds", fileIds);
        post("personal/", "sumbitIdea", "提交反馈接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 机器的故障记录
     */
    public static void getRobotErrorsList(String deviceType, String cuPage, String pageSize, String deviceId, final YRResultCallback<List<ErrorCode>> callback) {
        // Unlike the other paged lists, this one also needs a device id and device type to pick
        // the robot.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceType", deviceType);
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        treeMap.put("deviceId", deviceId);
        post("robot/", "getRobotErrorsList", "故障列表接口", treeMap, new TypeToken<ResultCall<List<ErrorCode>>>() {
        }, callback);
    }

    /**
     * 故障详情
     */
    public static void getRobotErrorInfoById(String errorRecodeId, final YRResultCallback<ErrorInfo> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // errorRecodeId is the value ErrorCode.getErrorRecodeId returns for an entry from
        // getRobotErrorsList.
        treeMap.put("errorRecodeId", errorRecodeId);
        post("robot/", "getRobotErrorInfoById", "故障详情接口", treeMap, new TypeToken<ResultCall<ErrorInfo>>() {
        }, callback);
    }

    /**
     * 删除一条故障记录
     */
    public static void delRobotErrorById(String errorRecodeId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("errorRecodeId", errorRecodeId);
        post("robot/", "delRobotErrorById", "删除故障接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 删除机器的全部故障记录
     */
    public static void delAllRobotError(String deviceId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        post("robot/", "delAllRobotError", "删除全部故障接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 机器帮助列表
     */
    public static void getRobotHelpList(String cuPage, String pageSize, final YRResultCallback<List<RobotHelp>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        // Module strings end in "/" and may hold more than one path segment, as "family/help/"
        // does here.
        post("family/help/", "getRobotHelpList", "帮助列表接口", treeMap, new TypeToken<ResultCall<List<RobotHelp>>>() {
        }, callback);
    }

    /**
     * 机器帮助详情
     */
    public static void getRobotHelpInfo(String robotId, final YRResultCallback<RobotHelp> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // The key is robotId, not deviceId as in the robot/ calls.
        treeMap.put("robotId", robotId);
        post("family/help/", "getRobotHelpInfo", "帮助详情接口", treeMap, new TypeToken<ResultCall<RobotHelp>>() {
        }, callback);
    }

    /**
     * 机器分享给的用户
     */
    public static void getRobotShareUserList(String deviceId, String deviceType, String cuPage, String pageSize, final YRResultCallback<List<ShareUserBen>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        treeMap.put("cuPage", cuPage);
        treeMap.put("pageSize", pageSize);
        post("robot/", "getRobotShareUserList", "分享用户列表接口", treeMap, new TypeToken<ResultCall<List<ShareUserBen>>>() {
        }, callback);
    }

    /**
     * 把机器分享给用户
     */
    public static void shareRobotToUser(String deviceId, String deviceType, String account, final YRResultCallback<ResultCall> callback) {
        // account names the user who receives the share; deviceId and deviceType identify the
        // robot.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        treeMap.put("account", account);
        post("robot/", "shareRobotToUser", "分享机器接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 取消对用户的分享
     */
    public static void cancelShareRobotToUser(String deviceId, String deviceType, String account, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        treeMap.put("account", account);
        post("robot/", "cancelShareRobotToUser", "取消分享接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 机器在场景中的顺序（deviceIds 逗号分隔）
     */
    public static void orderUserRobotPosition(String deviceIds, String scId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // The order of the comma-separated ids is the order being saved for scene scId.
        treeMap.put("deviceIds", deviceIds);
        treeMap.put("scId", scId);
        post("robot/", "orderUserRobotPosition", "机器排序接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 非系统场景列表
     */
    public static void getSceneListNoSystem(final YRResultCallback<List<Scene>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Scene calls go under "family/", not "robot/".
        post("family/", "getSceneListNoSystem", "场景列表接口", treeMap, new TypeToken<ResultCall<List<Scene>>>() {
        }, callback);
    }

    /**
     * 新建场景
     */
    public static void newScene(String scName, final YRResultCallback<Scene> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("scName", scName);
        post("family/", "newScene", "新建场景接口", treeMap, new TypeToken<ResultCall<Scene>>() {
        }, callback);
    }

    /**
     * 修改场景名称
     */
    public static void editScene(String scName, String scId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("scName", scName);
        treeMap.put("scId", scId);
        post("family/", "editScene", "修改场景接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 场景的顺序（scIds 逗号分隔）
     */
    public static void changeSceneOrder(String scIds, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("scIds", scIds);
        post("family/", "changeSceneOrder", "场景排序接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 删除场景（scIds 逗号分隔）
     */
    public static void delSceneOrder(String scIds, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("scIds", scIds);
        // Despite the action name, this request deletes the scenes listed in scIds.
        post("family/", "delSceneOrder", "删除场景接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 耗材的使用时间
     */
    public static void getMaterialTimeList(String deviceId, String deviceType, final YRResultCallback<List<Material>> callback) {
        // deviceId and deviceType together identify the robot whose materials are listed.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        post("robot/", "getMaterialTimeList", "耗材列表接口", treeMap, new TypeToken<ResultCall<List<Material>>>() {
        }, callback);
    }

    /**
     * 重置耗材的使用时间
     */
    public static void resetMaterialUsedTime(String deviceId, String deviceType, String materialId, final YRResultCallback<ResultCall> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        treeMap.put("deviceType", deviceType);
        // materialId picks one entry from the getMaterialTimeList reply.
        treeMap.put("materialId", materialId);
        post("robot/", "resetMaterialUsedTime", "重置耗材接口", treeMap, new TypeToken<ResultCall<ResultCall>>() {
        }, callback);
    }

    /**
     * 机器型号的功能列表
     */
    public static void getGoodFunList(String robotId, final YRResultCallback<List<GoodFunDate>> callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("robotId", robotId);
        // The module is the two-segment path "family/good/".
        post("family/good/", "getGoodFunList", "机器功能列表接口", treeMap, new TypeToken<ResultCall<List<GoodFunDate>>>() {
        }, callback);
    }

    /**
     * 上传错误日志
     */
    public static void uploadLog(String errorLog, final YRResultCallback<AllData> callback) {
        // Like initSoft, this call adds its own device identity (IMEI, appKey, type "3") instead
        // of relying on the caller.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("deviceId", DalriTroApplication.getImei());
        treeMap.put("appKey", YouRenSdkUtil.APPKEY);
        treeMap.put("deviceType", "3");
        treeMap.put("errorLog", errorLog);
        post("common/", "uploadLog", "上传日志接口", treeMap, new TypeToken<ResultCall<AllData>>() {
        }, callback);
    }

    /**
     * 上传文件（表单的 file 部分），返回 fileId 和 url
     */
    public static void uploadFile(File file, final YRResultCallback<AllData> callback) {
        // The multipart body can't go through post, which always builds a form body from the map,
        // so this method builds the URL and body itself and calls send directly.
        String url = YouRenSdkUtil.getUrl("common/", "uploadFile");
        // The map is still empty when getCommonParams reads it, so only the common parameters
        // become form fields.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Each common parameter becomes a plain text part ahead of the file part.
        for (Map.Entry<String, String> entry : YouRenSdkUtil.getCommonParams(treeMap).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // OkHttp reads a File body while the request is being written, so the file must still
        // exist and be readable when the enqueued call runs.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The file name is added only after the body is built, so it affects only the parameter
        // log in send, not the request.
        treeMap.put("file", file.getName());
        // The prebuilt multipart request is passed as is; send treats it like any form request.
        send(YouRenSdkUtil.getRequest(builder.build(), url), url, "上传文件接口", treeMap, new TypeToken<ResultCall<AllData>>() {
        }, callback);
    }

    /**
     * Shared path for every form-encoded call: it turns module, action and map into a Request and
     * passes everything on to send.
     */
    private static void post(String module, String action, String tag, TreeMap<String, Object> treeMap,
                             TypeToken typeToken, YRResultCallback callback) {
        // The URL is derived from module plus action; for example, "common/" and "login" give the
        // login endpoint.
        String url = YouRenSdkUtil.getUrl(module, action);
        // The same map is both encoded into the body and passed on for logging.
        send(YouRenSdkUtil.getRequest(YouRenSdkUtil.getRequestBody(treeMap), url), url, tag, treeMap, typeToken, callback);
    }

    /**
     * 发送请求，按 tag 记日志；result 为 "0" 时 onSuccess，否则 onError
     */
    @SuppressWarnings("unchecked")
    private static void send(Request request, String url, final String tag, TreeMap<String, Object> treeMap,
                             TypeToken typeToken, final YRResultCallback callback) {
        // A new client is created and configured through initOkHttp for each request, so no
        // connection or client settings are shared between calls in this class.
        OkHttpClient client = new OkHttpClient();
        OkUtils.initOkHttp(client);
        // The parser uses the caller's TypeToken, so the reply's data field is parsed into the
        // type each public method declared.
        GsonParser parser = new GsonParser<ResultCall>(typeToken);
        final LOGClientManger logClientManger = LOGClientManger.getInstance();
        // Three log entries are written under the tag before the call is queued, so they exist
        // even when the request then fails.
        logClientManger.saveByTag(tag, "接口url=" + url);
        logClientManger.saveByTag(tag, "接口userId=" + YouRenPreferences.getUserId(DalriTroApplication.getInstance()));
        YouRenSdkUtil.logRequestParams(logClientManger, tag, treeMap);
        // enqueue runs the request asynchronously; send returns right away, and the outcome
        // reaches the callback later through MyCallback.
        client.newCall(request).enqueue(new MyCallback<ResultCall>(parser) {
            @Override
            public void onResponse(ResultCall response) {
                // The reply is handed to uploadLOGClientManger before any branching, so it is
                // logged on both success and error, including when it is null.
                YouRenSdkUtil.uploadLOGClientManger(logClientManger, tag, response);
                // Success needs a non-null reply whose result is exactly "0". For example, result
                // "0" leads to onSuccess, while "508", a null result or a null reply all go to
                // onError.
                if (response != null && response.getResult() != null && response.getResult().equals("0")) {
                    // onSuccess receives the whole parsed ResultCall object, not a data field
                    // taken out of it.
                    callback.onSuccess(response);
                } else {
                    // A null reply also reaches getYRErrorCode, which builds the error from
                    // whatever the response holds.
                    callback.onError(YouRenSdkUtil.getYRErrorCode(response));
                }
            }

            // onFailure covers I/O failures, where no reply was parsed; nothing is logged on this
            // path.
            @Override
            public void onFailure(IOException e) {
                // The error is built locally: code 4 and the application's current error message;
                // the IOException itself is not passed on.
                YRErrorCode errorCode = new YRErrorCode();
                errorCode.setErrorMsg(DalriTroApplication.getInstance().getErrorMsg());
                errorCode.setErrorCode(4);
                callback.onError(errorCode);
            }
        });
    }
}
