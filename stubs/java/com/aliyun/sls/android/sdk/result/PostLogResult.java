/*
 * Stands in for com.aliyun.sls.android.sdk.result.PostLogResult (a log upload service's client):
 * the answer to a post.
 */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
