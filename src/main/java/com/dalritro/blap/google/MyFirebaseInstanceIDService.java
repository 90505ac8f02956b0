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
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    //保存token
    private void sendRegistrationToServer(String token) {
        // The token is stored locally; nothing here sends it to a server despite the method name.
        YouRenPreferences.saveGooleToken(this, token);
        YRLog.e(TAG, "token refreshed");
    }
}
