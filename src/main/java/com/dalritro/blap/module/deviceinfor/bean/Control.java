package com.dalritro.blap.module.deviceinfor.bean;

import com.dalritro.blap.module.imsocket.bean.ImMessage;

/**
 * 推送里的 control
 */
public class Control extends ImMessage.ControlBean {
}
