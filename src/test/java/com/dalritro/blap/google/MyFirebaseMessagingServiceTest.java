/*
 * Feeds MyFirebaseMessagingService intents shaped like delivered pushes through Robolectric's
 * service controller. It checks the effects through the shadowed system services. A notification
 * body extra must show up as the text of a posted notification. A plain data extra must leave a
 * pending job whose service is MyJobService.
 */
package com.dalritro.blap.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push handed in by the push service: a notification part shows in the status bar, a data part schedules the job. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushedNotificationShowsInTheStatusBar() {
        // The gcm.notification.body key makes this a notification part with that body, and "from"
        // names the sender.
        Intent push = new Intent().putExtra("from", "fcm").putExtra("gcm.notification.body", "Cleaning finished");

        // create() then startCommand hands the intent to the service as the system would on
        // delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects this push to be the first notification; if none was posted, the call
        // throws rather than the assertion failing.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Cleaning finished", shadowOf(shown).getContentText());
    }

    @Test
    public void pushedDataSchedulesTheJobService() {
        // Only a plain extra and no gcm.notification keys, so the message carries data alone.
        Intent push = new Intent().putExtra("from", "fcm").putExtra("deviceId", "r1");

        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is found by its service's class name, not by its id.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
    }
}
