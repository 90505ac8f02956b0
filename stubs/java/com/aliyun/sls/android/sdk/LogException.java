/*
 * Stands in for com.aliyun.sls.android.sdk.LogException (a log upload service's client): a failed
 * post.
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
}
