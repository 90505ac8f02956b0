package com.dalritro.blap.module.laser.bean;

import java.io.Serializable;

/**
 * 区域重命名
 */
public class ReNameRegionInfo implements Serializable {
}
