package com.dalritro.blap.okhttp.callback;

/**
 * 预处理回调
 */

public class PreCallback {
}
