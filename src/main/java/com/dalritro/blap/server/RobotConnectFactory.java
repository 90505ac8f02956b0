/*
 * Static helpers that turn a RobotNetwork's smart-link and soft-AP keys into a connection client
 * or a request code, and map result codes to user-facing messages. buildConnectClient picks the
 * client from the soft-AP key alone, while buildConnetCode looks first at the smart-link key and
 * then at the soft-AP key. The CODE_ constants are result and state codes, and getErrorMsg
 * resolves a few of them to localized strings through LanguageParserTool.
 */
package com.dalritro.blap.server;

import android.content.Context;
import android.text.TextUtils;

import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.tool.LanguageParserTool;

public class RobotConnectFactory {

    /**
     * Keys compared with the values returned by RobotNetwork; matching is exact and case-sensitive
     * through equals.
     */
    private static final String KEY_SL_ESP = "SL_ESP";
    private static final String KEY_SL_RTEK ="SL_RTEK";
    private static final String KEY_SA_NORMAL = "SA_NORMAL";
    private static final String KEY_SA_CAMERA = "SA_CAMERA";

    /**
     * Result codes: 100 is success, and failures mostly fall in the 101 to 131 range. Four-digit
     * and five-digit values mark finer variants, and 999 means unknown.
     */
    public static final int CODE_SUCCESS = 100;
    //错误码从101开始
    public static final int CODE_FAIL_CHECK_ROBOT = 113;
    public static final int CODE_FAIL_BIND_ROBOT = 114;//绑定失败
    public static final int CODE_FAIL_NOT_ONLINE_ROBOT = 105;//查找不在线
    public static final int CODE_FAIL_HTTP_ROBOT = 102;//访问机器人失败
    public static final int CODE_FAIL_NO_KEY = 103;// 密钥错误
    public static final int CODE_SHOW_DIALOG = 104;
    public static final int CODE_FAIL_HTTP_ROBOT_AUTO = 1020;//访问机器人失败==自动
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI = 101;//连接机器人热点异常
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI_UNLOACTION = 1010;
    public static final int CODE_FAIL_TO_CONNECT_ROBOT_WIFI_UNWRITE = 1011;
    public static final int CODE_FAIL_ERROR_TIME_OUT = 127;
    public static final int CODE_FAIL_UNKNOWN_CLIENT = 119;//未匹配的
    public static final int CODE_FAIL_ERROR_INMODEL = 131;
    public static final int CODE_FAIL_WEEK_WIFI = 10512;//路由信号太弱
    public static final int CODE_FAIL_NO_WIFI_NO_5G = 10510;//当前路由不支持2.4G，机器人不支持5G网络
    public static final int CODE_FAIL_NO_WIFI_5G = 10511;//当前路由不支持2.4GHz，机器人不支持5G网络
    public static final int CODE_FAIL_GET_IP = 125;

    public static final int CODE_FAIL_CAMERA_CHANGE_PASS_ERROR = 120;//修改密码不成功

    public static final int CODE_FAIL_UNKNOWN = 999;//未知错误

    /**
     * State codes, kept apart from the result codes above.
     */
    public static final int CODE_STATE_HTTP_ROBOT = 10;  //访问机器人的状态
    public static final int CODE_STATE_CHECK_ROBOT = 11;//查询的状态

    /**
     * Returns NormalSoftConnectClient for SA_NORMAL and CameraClient for SA_CAMERA. An empty, null
     * or other soft-AP value returns null, so callers must check the result before use. The
     * smart-link value has no effect on the choice.
     */
    public static ConnectClient buildConnectClient(Context mContext, RobotNetwork robotNetwork,String sn){
        robotNetwork.getSmartLink();
        String cameralink = robotNetwork.getSoftAp();

        if (!TextUtils.isEmpty(cameralink)){
            if (KEY_SA_NORMAL.equals(cameralink)) {
                return new NormalSoftConnectClient(mContext,robotNetwork,sn);
            }else if (KEY_SA_CAMERA.equals(cameralink)){
                return new CameraClient(mContext,robotNetwork,sn);
            }
        }
        return null;
    }

    /**
     * 返回错误信息描述
     */
    public static String getErrorMsg(int code, Context context) {

        String msg = "";
        // Only four codes map to localized text, looked up by key in LanguageParserTool.
        switch (code){
            case CODE_SUCCESS:
                msg = LanguageParserTool.getInstance().getStringValue("CWF_WiFiPasswordIsWrongPleaseReinput");
                break;
            case CODE_FAIL_TO_CONNECT_ROBOT_WIFI:
                msg = LanguageParserTool.getInstance().getStringValue("CWF_RobotDoNotSupport5G");
                break;
            case CODE_FAIL_HTTP_ROBOT:
                msg = LanguageParserTool.getInstance().getStringValue("CWF_ConnectToWiFiRouterFailed");
                break;
            case CODE_FAIL_NO_KEY:
                msg = LanguageParserTool.getInstance().getStringValue("CWF_TheRobotHasError");
                break;
            // Codes without a case fall back to the raw number, e.g. 999 gives "ERROR IS 999".
            default:
                msg = "ERROR IS "+code;
                break;
        }
        return msg;
    }

    /**
     * 根据smartlink和softap 返回不同的请求码
     */
    public static String buildConnetCode(RobotNetwork r){
        String smartLink = r.getSmartLink();
        String softap = r.getSoftAp();

        // A non-empty smart-link equal to SL_ESP or SL_RTEK yields "1", whatever the soft-AP key
        // is.
        if (!TextUtils.isEmpty(smartLink)){
            if (KEY_SL_ESP.equals(smartLink)&&KEY_SA_NORMAL.equals(softap)){
                return "1";
            }else if (KEY_SL_ESP.equals(smartLink)){
                return "1";
            }else if (KEY_SL_RTEK.equals(smartLink)){
                return "1";
            }
        }

        // Every other combination, including both keys empty, ends in "2". For example, smart-link
        // SL_ESP gives "1", while smart-link "X" with soft-AP SA_CAMERA gives "2".
        if (!TextUtils.isEmpty(softap)){
            if (KEY_SA_CAMERA.equals(softap)){
                return "2";
            }else if (KEY_SA_NORMAL.equals(softap)){
                return "2";
            }
        }

        return "2";
    }
}
