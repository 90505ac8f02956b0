package com.dalritro.blap.module.login.bean;

import com.dalritro.blap.module.deviceinfor.bean.SceneInfo;

/**
 * 场景
 */
public class Scene extends SceneInfo {
}
