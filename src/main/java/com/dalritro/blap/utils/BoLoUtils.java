/*
 * Holds small shared helpers and a set of broadcast action strings. submitErrorMsg uploads a log
 * text through LoginApi only when the stored flag from getLg is "1". div performs fixed-scale
 * decimal division. getAttachmentFileName pulls a file name out of a header-style string. The
 * action constants are public static but not final, so any code can reassign them, and senders and
 * receivers agree only while both read the same field; two of them use a dotted com.fully.funny
 * prefix instead of the underscore form, so take them from the constants rather than retyping
 * them.
 */
package com.dalritro.blap.utils;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;

import java.math.BigDecimal;

public class BoLoUtils {


    public static void submitErrorMsg(String emg) {
        // Upload happens only when the stored flag equals "1"; any other value skips it silently.
        if (YouRenPreferences.getLg().equals("1")) {
            LoginApi.uploadLog(
                    emg, new YRResultCallback<AllData>() {
                        @Override
                        public void onSuccess(ResultCall<AllData> res) {
                            YRLog.e("崩溃日志上传成功", "崩溃日志上传成功");
                        }

                        // Upload failures are ignored, so callers never learn whether the log
                        // reached the server.
                        @Override
                        public void onError(YRErrorCode code) {
                        }
                    });
        }
    }


    /**
     * Both doubles pass through Double.toString, so BigDecimal starts from their short decimal
     * form; 0.1 stays 0.1 rather than its exact binary expansion. The quotient is rounded half-up
     * to len places and then narrowed to float. Example: div(2, 3, 2) gives 0.666..., rounded to
     * 0.67. A zero divisor throws ArithmeticException, and NaN or infinite inputs throw
     * NumberFormatException when the BigDecimal is built.
     */
    public static float div(double div1, double div2, int len) {

        // Only a negative scale is rejected, before any arithmetic. Scale 0 is allowed and rounds
        // to a whole number; for example div(7, 2, 0) gives 4.
        if (len < 0) {

            throw new IllegalArgumentException("The scale must be a positive integer or zero");

        }
        BigDecimal b1;
        b1 = new BigDecimal(Double.toString(div1));
        BigDecimal b2;
        b2 = new BigDecimal(Double.toString(div2));
        return b1.divide(
                b2,
                len,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Takes everything after the last '=' and strips double quotes, line feeds and carriage
     * returns, so filename="a.txt"\r\n becomes a.txt. replaceAll reads its first argument as a
     * regular expression, but these three patterns have no special characters and match literally.
     */
    public static String getAttachmentFileName(String s) {
        int lastIndexOf = s.lastIndexOf("=");
        // A result below 1 covers both a missing '=' (-1) and an '=' at index 0, and either
        // returns an empty string.
        if (lastIndexOf < 1) {
            return "";
        }
        // 去掉引号和换行符
        String fileName = s.substring(lastIndexOf + 1).replaceAll("\"", "").replaceAll("\n", "").replaceAll("\r", "");
        // Writes the bracketed name to standard output, which makes leading or trailing spaces
        // visible.
        System.out.println("[" + fileName + "]");
        return fileName;
    }


    /**
     * 切换成登录状态广播
     */
    public static String SENT_LOGIN = "com_fully_funny_login";
    /**
     * 切换成登出状态广播
     */
    public static String SENT_OUT = "com_fully_funny_out";

    public static String SHARE_ROBOT_NOTION = "com_fully_funny_share_robot_notion";

    //CLEAN_RECORD_DELETE清除记录界面解绑机器人
    public static String CLEAN_RECORD_DELETE = "com_fully_funny_clean_record_delete";

    public static String SET_OPEN_CARPET = "com_fully_funny_SET_OPEN_CARPET";

    public static String FEED_DELETE = "com_fully_funny_feedDelete";

    public static String SET_CURRENT_ROBOT = "com_fully_funny_set_current_robot";

    public static String SET_CURRENT_ROBOT_MAIN = "com_fully_funny_set_current_robot_main";

    //监听局域网还是外网
    public static String SET_ROBOT_CONNECT = "com_fully_funny_set_robot_connect";

    //update日程消息
    public static String UPDATA_APPOINTMENT_TIME = "com_fully_funny_update_appointment_time";
    public static String DEVICE_NO_BIN = "com_fully_funny_device_no_bin";

    //监听设备昵称
    public static String UPDATA_DEVICE_NAME = "com_fully_funny_update_device_name";

    //更新默认的机器人
    public static String UPDATA_MY_DEFAULT_ROBOT = "com_fully_funny_update_my_default_Robot";
    public static String DELETE_MY_ROBOT = "com_fully_funny_delete_my_robot";
    //根据拨轮控制不同工作状态广播
    public static String WORK_STATE_NOTICE = "com_fully_funny_WORK_STATE_NOTICE";
    //广播登陆过期
    public static String DALRITRO_STATE_ERROR = "com_fully_funny_DALRITRO_STATE_ERROR";
    //完成个人中心购买流程关闭界面
    public static String SENT_MYCONTRY_FINISH = "com_fully_funny_mycontry_finish";
    //更新版本号
    public static String UPDATE_VERSION_CODE = "com_fully_funny_update_version_code";
    //更新下载进度
    public static String UPDATE_VERSION_PERCENT = "com_fully_funny_update_version_percent";

    public static String REFRESH_CURRENT_FRAGMENT = "com_fully_funny_refresh_current_fragment";
    public static String REFRESH_MAP = "com_fully_funny_refresh_map";

    //update 更新机器人在家功能设置机器人昵称
    public static String UPDATE_INFOR = "com_fully_funny_updateInfor";
    //更新app名称logo广播
    public static String LOGO_UPDATE = "com_fully_funny_bl_logo_update";
    /**
     * 检查新版本广播
     */
    public static String SENT_CHECK_NEW_VERSION = "com_fully_funny_check_new_version";
    //更新语音包广播
    public static String VOICE_PACKAGE_UPDATE = "com_fully_funny_voice_package_update";
    //update 更新机器人在家功能设置机器人昵称
    public static String UPDATE_INFOR_NAME = "com_fully_funny_updateInforName";
    //未知状态结束
    public static String FINISH = "com_fully_funny_finsh";
    public static String FINISH_PASSWORD = "com_fully_funny_finshPassword";
    //更换手机号码
    public static String NEW_PHONE = "com_fully_funny_newPhone";
    //更换邮箱
    public static String NEW_EMAIL = "com_fully_funny_newEmail";
    //扫码传递的scid
    public static String SCID = "com_fully_funny_scId";
    //常用品消息
    public static String MATERIAL_LIST = "com_fully_funny_materialList";
    //删除错误信息
    public static String ERROR_DELETE = "com_fully_funny_errorDelete";
    //更新清扫区域选择
    public static String UPDATE_CLEARA_REA = "com_fully_funny_update_clear_area";
    //删除日程项
    public static String JAPPOINMENT = "com_fully_funny_jAppoinmetDelete";
    public static String MAP_EDITINGMAP_FINISH = "com_fully_funny_map_editingmap_finish"; //编辑地图完成


    public static String CAMERA_CLOSE = "com_fully_funny_camera_close_4135"; //关闭摄像头广播
    public static String CAMERA_IOT_DATA = "com_fully_funny_camera_iot_data"; //摄像头Iot广播

    //开启对应房间的超级吸力
    public static String SET_OPEN_REGION = "com_fully_funny_set_open_region"; //开启对应房间的超级吸力
    //删除拨轮时更新pop界面
    public static String ERROR_RECORD_DELETE = "com_fully_funny_clean_record_delete";
    //点击了服务气泡消息
    public static String CLICK_SERVICE_MENU = "com.fully.funnyclick_service_menu";
    //更新机器的状态是绑定或是未绑定的状态
    public static String REFRESH_MENU_DEVICE = "com.fully.funnyrefresh_menu_device";

    public static String KEYU_CAMERA_STATE_NOTICE = "com_fully_funny_keyu_camera_state_notice";
    //分区锁定选择的点击
    public static String MAP_VIEW_SELECT_PARTITION = "com_fully_funny_map_view_select_partition";
    //分区锁定删除按钮
    public static String MAP_VIEW_DELETE_PARTITION = "com_fully_funny_map_view_delete_partition";
    //禁区点选择
    public static String MAP_VIEW_SELECT_FORBIDDEN = "com_fully_funny_map_view_select_forbidden";
    //禁区点删除
    public static String MAP_VIEW_DELETE_FORBIDDEN = "com_fully_funny_map_view_delete_forbidden";
    //禁区线点删除
    public static String MAP_VIEW_DELETE_FORBIDDEN_LINE = "com_fully_funny_map_view_delete_forbidden_line";
    //房间选择
    public static String MAP_ROOM_VIEW_ON_TOUCH = "com_fully_funny_map_room_view_on_touch";
    //房间选择确认按钮
    public static String MAP_ROOM_VIEW_SELECT_POSITION = "com_fully_funny_map_room_view_select_position";

    public static String MAP_INTENT_TARGET = "com_fully_funny_map_intent_target";
}
