/*
 * Stands in for com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider (a log upload
 * service's client): the access key pair; this stand-in sends nothing, so it only holds them.
 */
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider {

    final String accessKeyId;
    final String accessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
