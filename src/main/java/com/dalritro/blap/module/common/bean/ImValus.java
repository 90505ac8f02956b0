package com.dalritro.blap.module.common.bean;

import com.dalritro.blap.module.imsocket.bean.IMValue;

/**
 * IM 返回的 value
 */
public class ImValus extends IMValue {
}
