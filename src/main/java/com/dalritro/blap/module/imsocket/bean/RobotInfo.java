package com.dalritro.blap.module.imsocket.bean;

import java.io.Serializable;

/**
 * 与java的交互数据实体类
 */
public class RobotInfo implements Serializable {
    /**
     * All fields are kept as strings, including battery and the module flags, so callers parse
     * numbers themselves.
     */
    private String robotId;
    private String robotName;//机器人名字
    private String robotModel;//机器人型号
    private String robotImg;//机器人图片
    private String battery;//机器人电量
    private String workState;//机器人工作态
    private ModulesBean modules;//机器人模块

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public ModulesBean getModules() {
        return modules;
    }

    public void setModules(ModulesBean modules) {
        this.modules = modules;
    }

    /**
     * The comment below shows the expected shape, with each module flag given as a string such as
     * "1".
     */
    public static class ModulesBean implements Serializable {
        /**
         * network : {"smartLink":"1","softAp":"1","noiseLink":"1"}
         * map : 1
         * camera : 1
         * radar : 1
         * vision : 1
         */

        private NetworkBean network;
        private String map;
        private String camera;
        private String radar;
        private String vision;

        public NetworkBean getNetwork() {
            return network;
        }

        public void setNetwork(NetworkBean network) {
            this.network = network;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public String getCamera() {
            return camera;
        }

        public void setCamera(String camera) {
            this.camera = camera;
        }

        public String getRadar() {
            return radar;
        }

        public void setRadar(String radar) {
            this.radar = radar;
        }

        public String getVision() {
            return vision;
        }

        public void setVision(String vision) {
            this.vision = vision;
        }

        /**
         * Each link mode flag is a string, as in the sample values of "1" below.
         */
        public static class NetworkBean implements Serializable {
            /**
             * smartLink : 1
             * softAp : 1
             * noiseLink : 1
             */

            private String smartLink;
            private String softAp;
            private String noiseLink;

            public String getSmartLink() {
                return smartLink;
            }

            public void setSmartLink(String smartLink) {
                this.smartLink = smartLink;
            }

            public String getSoftAp() {
                return softAp;
            }

            public void setSoftAp(String softAp) {
                this.softAp = softAp;
            }

            public String getNoiseLink() {
                return noiseLink;
            }

            public void setNoiseLink(String noiseLink) {
                this.noiseLink = noiseLink;
            }
        }
    }
}
