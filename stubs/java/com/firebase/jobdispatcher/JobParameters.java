/*
 * Stands in for com.firebase.jobdispatcher.JobParameters (job scheduling library): the running
 * job, over the platform's JobParameters.
 */
package com.firebase.jobdispatcher;

public class JobParameters {

    final android.app.job.JobParameters params;

    JobParameters(android.app.job.JobParameters params) {
        this.params = params;
    }
}
