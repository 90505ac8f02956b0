/*
 * Stands in for com.aliyun.sls.android.sdk.LOGClient (a log upload service's client): a post is
 * kept in POSTED, where a test can read it, instead of being sent, and reported as a success.
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LOGClient {

    /** Every request posted through any client, oldest first. */
    public static final List<PostLogRequest> POSTED = new CopyOnWriteArrayList<>();

    final String endpoint;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        POSTED.add(request);
        callback.onSuccess(request, new PostLogResult());
    }
}
