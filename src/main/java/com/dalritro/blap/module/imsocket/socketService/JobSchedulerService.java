package com.dalritro.blap.module.imsocket.socketService;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

/**
 * des: 用于在5.0以上系统设置定时任务
 */
@TargetApi(21)
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startMainService();
        // Returning false tells the system the job has no more work to do.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // 如果由于系统或者网络环境对job进行了暂停，onStopJob方法会被系统调用。
        startMainService();
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        startMainService();
    }

    public void startMainService() {
        // No service is started here; only the SDK level is read.
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
