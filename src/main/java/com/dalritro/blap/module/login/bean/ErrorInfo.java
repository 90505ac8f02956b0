/*
 * Detail returned by getRobotErrorInfoById: title, description and solution text, filled from the
 * reply and readable only through getters.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 故障详情
 */
public class ErrorInfo {

    private String errorTitle;
    private String errorDesc;
    private String solution;

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getSolution() {
        return solution;
    }
}
