/*
 * Posts a status-bar notification whose tap sends a broadcast limited to this app's package,
 * carrying every given field except pushMsg as an extra; pushMsg is only the visible text. Each
 * call uses a new id, so earlier notifications stay and keep their own extras.
 */
package com.dalritro.blap.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalritro.blap.R;

/**
 * 通知栏消息：点击时发送 com_fully_funny_launch 广播，由 DalriTroApplication.onClickReceiver 按 type 跳转
 */
public class DalriTroNotification {

    /**
     * Static counter shared by all calls; it is incremented before use, so the first id is 1.
     */
    private static int notifyId = 0;

    /**
     * @param type 1故障 2进入机器主页 3进入地图 5共享请求 6回到首页
     */
    public static void showNotificationMsg(String noteCmd, String pushMsg, String type, String deviceType, String deviceId,
                                           String authCode, String deviceIp, String devicePort, String errorCode,
                                           String errorCodeId, String clearId) {
        DalriTroApplication app = DalriTroApplication.getInstance();
        Intent intent = new Intent(DalriTroApplication.STATUS_BAR_COVER_CLICK_ACTION);
        intent.setPackage(app.getPackageName());
        intent.putExtra("noteCmd", noteCmd);
        intent.putExtra("type", type);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorCodeId", errorCodeId);
        intent.putExtra("clearId", clearId);
        // The same number is the PendingIntent request code, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification.
        notifyId++;
        // FLAG_IMMUTABLE is given because newer Android versions reject a PendingIntent that
        // states no mutability.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        // API 26 and later require a channel id; "0" must match the channel created below.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(app, "0");
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setContentTitle(app.getString(R.string.app_name));
        builder.setContentText(pushMsg);
        builder.setSmallIcon(R.drawable.icon_logo);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every call only refreshes its name.
            manager.createNotificationChannel(new NotificationChannel("0", app.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notifyId, builder.build());
    }
}
