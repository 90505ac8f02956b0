package com.dalritro.blap.module.main.bean;

/**
 * 机器的故障通知
 */
public class FaultNotificationInfo {
}
