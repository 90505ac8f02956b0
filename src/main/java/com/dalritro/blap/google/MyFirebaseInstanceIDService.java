package com.dalritro.blap.google;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.utils.YRLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "谷歌推送";
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        saveToken(FirebaseInstanceId.getInstance().getToken());
    }

    //保存token
    private void saveToken(String token) {
        // The token is stored locally; nothing here sends it to a server.
        YouRenPreferences.saveGooleToken(this, token);
        YRLog.e(TAG, "token refreshed");
    }
}
