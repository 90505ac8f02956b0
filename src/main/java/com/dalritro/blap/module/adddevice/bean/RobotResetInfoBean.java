/*
 * Reply type of getRobotResetInfo and setMyDefaultRobot. It holds an auth code, the reset and link
 * explanation texts and a reset image address, all Strings with plain getters and setters and no
 * logic.
 */
package com.dalritro.blap.module.adddevice.bean;

public class RobotResetInfoBean {
    /**
     * authCode : AUTH_CODE_PLACEHOLDER
     * resetExplain : 弱电提醒：请选择Wi-Fi信号良好的路由器或路由器
     * 重置说明：1.长按机器人重置按钮8S，直至设备spl-doma机器人重置成功
     * 2.无需等待机器人重启，重新将机器人连接Wi-Fi
     * 3.可咨询在线客服，获取操作视频帮助
     * 3G网络，无需连接wifi
     * linkExplain : 重置说明：重置说明：1.长按机器人重置按钮8S，直至设备spl-doma机器人重置成功
     * 2.无需等待机器人重启，重新将机器人连接Wi-Fi
     * 3.可咨询在线客服，获取操作视频帮助
     * 3G网络，无需连接wifi
     * resetImg : http://app.vendor.example/app/images/robot/my-pic-1.jpg
     */

    private String authCode;
    /**
     * The explanation can span several lines, as in the sample, and is stored as one String, so
     * any line breaks are part of the value.
     */
    private String resetExplain;
    private String linkExplain;
    /**
     * The image address is plain text; nothing here checks or loads it.
     */
    private String resetImg;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getResetExplain() {
        return resetExplain;
    }

    public void setResetExplain(String resetExplain) {
        this.resetExplain = resetExplain;
    }

    public String getLinkExplain() {
        return linkExplain;
    }

    public void setLinkExplain(String linkExplain) {
        this.linkExplain = linkExplain;
    }

    public String getResetImg() {
        return resetImg;
    }

    public void setResetImg(String resetImg) {
        this.resetImg = resetImg;
    }
}
