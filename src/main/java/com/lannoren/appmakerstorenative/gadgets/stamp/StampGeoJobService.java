/*
 * Runs the stamp location work as a JobScheduler job on Lollipop and later. start schedules a job
 * that may run at once and needs any network. onStartJob checks authorization and stored stamps,
 * then asks the shared StampGeoServiceDelegate for a location update. The delegate's finish
 * callback ends the job, asking for a reschedule only on error.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StampGeoJobService extends JobService {
    public static final int JOB_ID = 11;
    public static final int JOB_ID_SCHEDULED= 12;
    private StampGeoServiceDelegate mServiceDelegate;

    public static void start(Context context){
        JobScheduler scheduler = (JobScheduler) context.getSystemService( Context.JOB_SCHEDULER_SERVICE);
        // A zero override deadline lets the job run as soon as the network requirement is met;
        // scheduling again with the same JOB_ID replaces a pending job.
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, StampGeoJobService.class))
                .setOverrideDeadline(0)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        scheduler.schedule(jobInfo);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceDelegate = new StampGeoServiceDelegate(this);
        mServiceDelegate.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.d("StampGeoService", "onStartJob");
        // The callback is installed before the location request, so the delegate can end this job
        // once it is done.
        mServiceDelegate.setFinishCallback(new StampGeoServiceDelegate.OnFinishCallback() {
            @Override
            public void onError() {
                jobFinished(jobParameters, true);
            }

            @Override
            public void onSuccess() {
                jobFinished(jobParameters, false);
            }
        });
        boolean result = false;
        // Work goes on when the user is authorized, or when app status exists and protection is
        // off; otherwise the job returns false at once.
        if (!(!UserToken.isAuthorized() && (RealmAppStatus.getInstance() == null || RealmAppStatus.getInstance().isProtection()))) {
            if (mServiceDelegate.hasStamps()) {
                mServiceDelegate.requestLocationUpdate();
                // True tells the system that the job keeps running until jobFinished is called
                // from the callback.
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means a stopped job is not rescheduled by the system.
        return false;
    }

    @Override
    public void onDestroy() {
        mServiceDelegate.onDestroy();
        super.onDestroy();
    }
}
