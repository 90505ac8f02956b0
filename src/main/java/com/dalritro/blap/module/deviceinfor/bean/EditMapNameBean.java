/*
 * Pairs a map name with its map sign as two Strings, both null until their setters run. Nothing
 * here checks or trims them.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class EditMapNameBean {

    private String mapName;
    private String mapSign;

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
