/*
 * Read-only holder of one user's account and face image for a shared robot.
 */
package com.dalritro.blap.module.mycenter.bean;

/**
 * 机器分享的用户
 */
public class ShareUserBen {

    private String account;
    private String faceImg;

    public String getAccount() {
        return account;
    }

    public String getFaceImg() {
        return faceImg;
    }
}
