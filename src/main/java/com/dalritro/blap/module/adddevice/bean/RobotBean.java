/*
 * Models the reply of getRobotGoodInfo. RobotBean wraps one RobotEntity, which carries the robot's
 * identity and image fields and three nested objects. Those are a ModulesEntity of feature
 * descriptions that itself holds a RobotNetwork, a SoftEntity with update time and version text,
 * and a ControlEntity of pause flags. Every class is a plain holder with getters and setters, so
 * values are exactly what was set or deserialized.
 */
package com.dalritro.blap.module.adddevice.bean;

/**
 * Unlike SelectDeviceBean and RobotNetwork, this class does not implement Serializable, so writing
 * it with Java serialization throws NotSerializableException.
 */
public class RobotBean {


    /**
     * robot : {"robotId":"10013","robotModel":"ZHHQRj20-C","robotName":"美国机器人","robotType":"150","modules":{"vision":"高清摄像","radar":"有","camera":"160° 广角13P摄像头","map":"有","clearModel_1":"智能地图","clearModel_2":"直线规划","clearModel_3":"弓字耕型","clearModel_4":"距离选择","clearModel_5":"圆形规划","clearModel_6":"自定义","suportCtrl":"支持","robotImg":"http://images.vendor.example:82/app/upload/robot/ZHHQRj20-B/20180531/1527770341289351.png","suportOrder":2,"voice":"有","suportViewState":1,"network":{"smartLink":"是","softAp":"是","softApWiFiSSID":"白菜儿哦啊","softApWiFiPwd":"密码","noiseLink":1}},"createTime":"2018-03-14 00:00:00","soft":{"updateTime":"2018-03-14 00:00:00","newVersion":"V1.0"},"inModel":"No","robotImg":"http://images.vendor.example:82/app/upload/good/20180522/152698131687226.png","control":{"workIsPause":0,"directionIsPause":0,"fanIsPause":0}}
     */

    private RobotEntity robot;

    /**
     * Stores the argument as is; after a null, getRobot returns null.
     */
    public void setRobot(RobotEntity robot) {
        this.robot = robot;
    }

    public RobotEntity getRobot() {
        return robot;
    }

    /**
     * A static nested class, so instances need no enclosing RobotBean.
     */
    public static class RobotEntity {
        /**
         * robotId : 10013
         * robotModel : ZHHQRj20-C
         * robotName : 美国机器人
         * robotType : 150
         * modules : {"vision":"高清摄像","radar":"有","camera":"160° 广角13P摄像头","map":"有","clearModel_1":"智能地图","clearModel_2":"直线规划","clearModel_3":"弓字耕型","clearModel_4":"距离选择","clearModel_5":"圆形规划","clearModel_6":"自定义","suportCtrl":"支持","robotImg":"http://images.vendor.example:82/app/upload/robot/ZHHQRj20-B/20180531/1527770341289351.png","suportOrder":2,"voice":"有","suportViewState":1,"network":{"smartLink":"是","softAp":"是","softApWiFiSSID":"白菜儿哦啊","softApWiFiPwd":"密码","noiseLink":1}}
         * createTime : 2018-03-14 00:00:00
         * soft : {"updateTime":"2018-03-14 00:00:00","newVersion":"V1.0"}
         * inModel : No
         * robotImg : http://images.vendor.example:82/app/upload/good/20180522/152698131687226.png
         * control : {"workIsPause":0,"directionIsPause":0,"fanIsPause":0}
         */

        private String robotId;
        private String robotModel;
        private String robotName;
        /**
         * Held as an int, while SelectDeviceBean keeps robotType as a String, so moving the value
         * between the two needs an explicit conversion.
         */
        private int robotType;
        /**
         * Null when no modules object was set, so callers of getModules must check before reading
         * features.
         */
        private ModulesEntity modules;
        private String createTime;
        /**
         * In the reply, soft sits beside modules, but its class is declared inside ModulesEntity;
         * the nesting only shapes the Java type name ModulesEntity.SoftEntity.
         */
        private ModulesEntity.SoftEntity soft;
        /**
         * Kept as text, as in the sample value, not as a boolean.
         */
        private String inModel;
        /**
         * A separate image from modules.robotImg; the two live on different objects and are set
         * independently.
         */
        private String robotImg;
        /**
         * Null until set; its flags are only reachable through a non-null ControlEntity.
         */
        private ControlEntity control;

        public String getInModel() {
            return inModel;
        }

        public void setInModel(String inModel) {
            this.inModel = inModel;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public void setRobotModel(String robotModel) {
            this.robotModel = robotModel;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public void setRobotType(int robotType) {
            this.robotType = robotType;
        }

        public void setModules(ModulesEntity modules) {
            this.modules = modules;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSoft(ModulesEntity.SoftEntity soft) {
            this.soft = soft;
        }

        public void setRobotImg(String robotImg) {
            this.robotImg = robotImg;
        }

        public void setControl(ControlEntity control) {
            this.control = control;
        }

        public String getRobotId() {
            return robotId;
        }

        public String getRobotModel() {
            return robotModel;
        }

        public String getRobotName() {
            return robotName;
        }

        /**
         * Returns 0 when robotType was never set, because the field is a primitive int.
         */
        public int getRobotType() {
            return robotType;
        }

        public ModulesEntity getModules() {
            return modules;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ModulesEntity.SoftEntity getSoft() {
            return soft;
        }

        public String getRobotImg() {
            return robotImg;
        }

        public ControlEntity getControl() {
            return control;
        }

        /**
         * The feature flags are text, as in the sample; suportOrder and suportViewState are
         * numbers.
         */
        public static class ModulesEntity {
            /**
             * vision : 高清摄像
             * radar : 有
             * camera : 160° 广角13P摄像头
             * map : 有
             * clearModel_1 : 智能地图
             * clearModel_2 : 直线规划
             * clearModel_3 : 弓字耕型
             * clearModel_4 : 距离选择
             * clearModel_5 : 圆形规划
             * clearModel_6 : 自定义
             * suportCtrl : 支持
             * robotImg : http://images.vendor.example:82/app/upload/robot/ZHHQRj20-B/20180531/1527770341289351.png
             * suportOrder : 2
             * voice : 有
             * suportViewState : 1
             * network : {"smartLink":"是","softAp":"是","softApWiFiSSID":"白菜儿哦啊","softApWiFiPwd":"密码","noiseLink":1}
             */

            private String vision;
            private String radar;
            private String camera;
            private String map;
            /**
             * The six clear modes are separate text fields rather than a list, so adding a seventh
             * means a new field with its own accessors.
             */
            private String clearModel_1;
            private String clearModel_2;
            private String clearModel_3;
            private String clearModel_4;
            private String clearModel_5;
            private String clearModel_6;
            private String suportCtrl;

            public void setSuportOrder(int suportOrder) {
                this.suportOrder = suportOrder;
            }

            /**
             * A primitive int, so it reads as 0 when the reply leaves it out; the String features
             * read as null in that case.
             */
            private int suportOrder;
            private String voice;
            /**
             * Also a primitive int, so it defaults to 0 like suportOrder.
             */
            private int suportViewState;
            /**
             * Reuses the top-level RobotNetwork, the same type that getRobotNetwork returns on its
             * own.
             */
            private RobotNetwork network;

            public void setVision(String vision) {
                this.vision = vision;
            }

            public void setRadar(String radar) {
                this.radar = radar;
            }

            public void setCamera(String camera) {
                this.camera = camera;
            }

            public void setMap(String map) {
                this.map = map;
            }

            public void setClearModel_1(String clearModel_1) {
                this.clearModel_1 = clearModel_1;
            }

            public void setClearModel_2(String clearModel_2) {
                this.clearModel_2 = clearModel_2;
            }

            public void setClearModel_3(String clearModel_3) {
                this.clearModel_3 = clearModel_3;
            }

            public void setClearModel_4(String clearModel_4) {
                this.clearModel_4 = clearModel_4;
            }

            public void setClearModel_5(String clearModel_5) {
                this.clearModel_5 = clearModel_5;
            }

            public void setClearModel_6(String clearModel_6) {
                this.clearModel_6 = clearModel_6;
            }

            public void setSuportCtrl(String suportCtrl) {
                this.suportCtrl = suportCtrl;
            }

            public void setVoice(String voice) {
                this.voice = voice;
            }

            public void setSuportViewState(int suportViewState) {
                this.suportViewState = suportViewState;
            }

            public void setNetwork(RobotNetwork network) {
                this.network = network;
            }

            public String getVision() {
                return vision;
            }

            public String getRadar() {
                return radar;
            }

            public String getCamera() {
                return camera;
            }

            public String getMap() {
                return map;
            }

            public String getClearModel_1() {
                return clearModel_1;
            }

            public String getClearModel_2() {
                return clearModel_2;
            }

            public String getClearModel_3() {
                return clearModel_3;
            }

            public String getClearModel_4() {
                return clearModel_4;
            }

            public String getClearModel_5() {
                return clearModel_5;
            }

            public String getClearModel_6() {
                return clearModel_6;
            }

            public String getSuportCtrl() {
                return suportCtrl;
            }

            public int getSuportOrder() {
                return suportOrder;
            }

            public String getVoice() {
                return voice;
            }

            public int getSuportViewState() {
                return suportViewState;
            }

            /**
             * Returns the nested network description, or null when none was set.
             */
            public RobotNetwork getNetwork() {
                return network;
            }



            /**
             * A static nested class, so it needs no ModulesEntity instance, which matters because
             * RobotEntity rather than ModulesEntity holds it.
             */
            public static class SoftEntity {
                /**
                 * updateTime : 2018-03-14 00:00:00
                 * newVersion : V1.0
                 */

                private String updateTime;
                /**
                 * Both values stay as the reply's text; nothing here parses the time or compares
                 * versions.
                 */
                private String newVersion;

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setNewVersion(String newVersion) {
                    this.newVersion = newVersion;
                }

                /**
                 * Returns the time as unparsed text; callers that need a date must parse it
                 * themselves.
                 */
                public String getUpdateTime() {
                    return updateTime;
                }

                public String getNewVersion() {
                    return newVersion;
                }
            }
        }

        /**
         * Static holder of three int pause flags; each is 0 when never set because the fields are
         * primitives, matching the sample's values.
         */
        public static class ControlEntity {
            /**
             * workIsPause : 0
             * directionIsPause : 0
             * fanIsPause : 0
             */

            private int workIsPause;
            private int directionIsPause;
            private int fanIsPause;

            /**
             * Setters take any int without a range check, so values other than 0 and 1 are stored
             * unchanged.
             */
            public void setFanIsPause(int fanIsPause) {
                this.fanIsPause = fanIsPause;
            }

            public void setDirectionIsPause(int directionIsPause) {
                this.directionIsPause = directionIsPause;
            }

            public void setWorkIsPause(int workIsPause) {
                this.workIsPause = workIsPause;
            }

            public int getFanIsPause() {
                return fanIsPause;
            }

            public int getDirectionIsPause() {
                return directionIsPause;
            }

            public int getWorkIsPause() {
                return workIsPause;
            }
        }
    }
}
