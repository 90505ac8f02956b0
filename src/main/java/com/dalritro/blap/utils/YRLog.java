package com.dalritro.blap.utils;

/**
 * 打印日志管理工具类：与 IMLog 是同一个工具（同样的方法），两个名字都可以用
 */
public class YRLog extends IMLog {
}
