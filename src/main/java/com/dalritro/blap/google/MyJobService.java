/*
 * Target job for data messages; it only logs, and returning false from onStartJob marks the work
 * finished at once.
 */
package com.dalritro.blap.google;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks for no rescheduling if the job is stopped early.
        return false;
    }
}
