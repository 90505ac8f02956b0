/*
 * Serializable category entry returned in lists by the three category and help endpoints. It holds
 * a string id, name, level, order and hadSub, plus a public list of nested Robot entries, each
 * with id, image, name, model, type and inModel text. The class has only getters and setters and
 * no logic.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;
import java.util.List;

public class FirstAppCategory implements Serializable {

    /**
     * aCaId : 17
     * aCaName : 全部品类
     * level : 1
     * order : 1
     * hadSub : 1
     * aCaName : 二级品类
     * aCaName : 机器人名称
     */

    private String aCaId;
    private String aCaName;
    /**
     * Category fields are Strings even where the sample shows numbers, so level or order compare
     * as text, where "10" sorts before "9".
     */
    private String level;
    private String order;
    /**
     * hadSub is text too, so checking it means comparing strings rather than testing a boolean.
     */
    private String hadSub;

    public String getaCaId() {
        return aCaId;
    }

    public void setaCaId(String aCaId) {
        this.aCaId = aCaId;
    }

    public String getaCaName() {
        return aCaName;
    }

    public void setaCaName(String aCaName) {
        this.aCaName = aCaName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getHadSub() {
        return hadSub;
    }

    public void setHadSub(String hadSub) {
        this.hadSub = hadSub;
    }


    /**
     * Public and also reachable through getRobot and setRobot, so it can be replaced directly; it
     * is null when no list was set.
     */
    public List<Robot> robot;





    /**
     * Inner (non-static) class, so each Robot holds a reference to an enclosing FirstAppCategory
     * and cannot be created without one; it does not implement Serializable.
     */
    public class Robot{
        public String inModel;

        public String getInModel() {
            return inModel;
        }

        public void setInModel(String inModel) {
            this.inModel = inModel;
        }

        public String getRobotType() {
            return robotType;
        }

        public void setRobotType(String robotType) {
            this.robotType = robotType;
        }

        /**
         * robotType is the only private field of Robot, reached only through its getter and
         * setter, while the other fields are also public.
         */
        private String robotType;
        public String robotId;
        public String robotImg;
        public String robotName;
        public String robotModel;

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
    }

    public List<Robot> getRobot() {
        return robot;
    }

    public void setRobot(List<Robot> robot) {
        this.robot = robot;
    }
}
