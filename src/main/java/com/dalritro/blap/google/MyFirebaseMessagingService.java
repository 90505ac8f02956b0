/*
 * Handles incoming Firebase Cloud Messaging messages. A data payload schedules MyJobService
 * through FirebaseJobDispatcher. A notification payload is shown again as a local system
 * notification that opens MainActivity when tapped. A message with both payloads takes both paths.
 */
package com.dalritro.blap.google;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.dalritro.blap.R;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.YRLog;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "DalriTroNotification";


    String userId = "";
    String deviceId = "";
    String errorCode = "";
    String errorCodeId = "";
    String pushType = "";
    String clearId = "";
    String noteCmd = "";

    Gson gson = new Gson();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data payloads schedule a job; a notification payload is shown in the status bar.
        YRLog.e("谷歌推送=--=====", remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            YRLog.e("谷歌推送=--=====", ""+remoteMessage.getData());
            // Each data message schedules a new job under the same fixed tag.
            scheduleJob();
        }


        // Check if message contains a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            // Only the body is passed on; the shown title is always the app name.
            sendNotification(notification.getBody());
        }

    }

    /**
     * Schedule async work using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // GooglePlayDriver hands scheduling to Google Play services on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP means that if MainActivity is already in the task, the activities above it are
        // removed rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Notification.Builder builder=null;
        // From API 26 a channel id is required; "0" matches the channel created before notify
        // below.
        if (Build.VERSION.SDK_INT >= 26) {
            builder=new Notification.Builder(this,"0");
        }else{
            builder=new Notification.Builder(this);
        }


        builder.setTicker("您有一条新消息。");//通知首次出现在通知栏，带上升动画效果的
        builder.setContentTitle(getString(R.string.app_name));//通知内容标题
        builder.setContentText(messageBody);//通知内容
        builder.setSmallIcon(R.drawable.icon_logo);//设置通知小ICON
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_logo));//设置通知大图标


        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE
                |Notification.DEFAULT_VIBRATE
                |Notification.DEFAULT_SOUND
                |Notification.DEFAULT_LIGHTS
                |Notification.DEFAULT_ALL);	//通知默认的声音 震动 呼吸灯

        builder.setWhen(System.currentTimeMillis());//通知产生的时间，会在通知信息里显示

        // Removes the notification from the status bar once it is tapped.
        builder.setAutoCancel(true);


//        给通知栏添加监听事件
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT));

        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id must equal the builder's "0". The channel turns off lights,
            // vibration, sound and badge, so on API 26+ these settings apply instead of the
            // builder defaults.
            NotificationChannel mChannel = new NotificationChannel("0", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            manager.createNotificationChannel(mChannel);
            YRLog.e(TAG, "通知栏版本=" + Build.VERSION.SDK_INT);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        manager.notify(0, builder.build());
    }
}
