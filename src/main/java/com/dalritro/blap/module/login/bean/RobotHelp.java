/*
 * Holds help data for one robot as strings: a question entry with its id, title and link, plus the
 * robot's id, image, name, model, help text link and video link.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class RobotHelp implements Serializable {
    /**
     * These five fields are public as well as exposed through getters and setters, so code may
     * read or write them directly; the four declared at the end of the class are private and
     * reachable only through their accessors.
     */
    public String qId;
    public String qTitle;
    public String qUrl;
    public String robotId;
    public String robotImg;

    /**
     * Getter and setter names keep the lower-case q of the field names, as in getqId, getqTitle
     * and getqUrl.
     */
    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getqUrl() {
        return qUrl;
    }

    public void setqUrl(String qUrl) {
        this.qUrl = qUrl;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    public void setHelpTextUrl(String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }

    public String getHtmlVideoUrl() {
        return htmlVideoUrl;
    }

    public void setHtmlVideoUrl(String htmlVideoUrl) {
        this.htmlVideoUrl = htmlVideoUrl;
    }

    private String robotName;
    private String robotModel;//机器人型号
    private String helpTextUrl;//机器人帮助说明文档
    private String htmlVideoUrl;//机器人视频地址
}
