/*
 * Holds one scene as strings: an id, a name, two flags and a separate scIds value.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class SceneInfo implements Serializable {
    /**
     * Both flags stay raw text, and callers decide how to read them.
     */
    private String isDefault;
    private String isSystem;
    private String scId;
    private String scName;

    /**
     * Independent of scId: setting either leaves the other unchanged, and nothing here splits or
     * parses this value.
     */
    private String scIds;

    public String getScIds() {
        return scIds;
    }

    public void setScIds(String scIds) {
        this.scIds = scIds;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
