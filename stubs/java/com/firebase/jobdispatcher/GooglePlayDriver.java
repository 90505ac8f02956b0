/*
 * Stands in for com.firebase.jobdispatcher.GooglePlayDriver (job scheduling library): hands jobs
 * to the platform's JobScheduler, to run as soon as possible; a job replaces the one with the
 * same tag.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        JobInfo info = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service))
                .setOverrideDeadline(0)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(info);
    }
}
