/*
 * Starts the stamp location work, as a job on Lollipop and later and as this started service on
 * older versions. The service reuses StampGeoServiceDelegate: onCreate stops the service when the
 * user is unauthorized under protection or there are no stamps. onStartCommand then requests a
 * location update, and the delegate's success callback stops the service.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;

public class StampGeoService extends Service {
    private StampGeoServiceDelegate mServiceDelegate;

    public static void start(Context context) {
        // On Lollipop and later this service is not started from here; the job service does the
        // work instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StampGeoJobService.start(context);
        }else {
            Intent startIntent = getStartIntent(context);
            context.startService(startIntent);
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, StampGeoService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceDelegate = new StampGeoServiceDelegate(this);
        mServiceDelegate.onCreate();
        // Stops when there are no stamps, or when the user is not authorized and app protection is
        // on.
        if (!(UserToken.isAuthorized() || !RealmAppStatus.getInstance().isProtection()) || !mServiceDelegate.hasStamps()) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("StampGeoService", "onStartCommand");
        mServiceDelegate.setFinishCallback(new StampGeoServiceDelegate.OnFinishCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                stopSelf();
            }
        });
        // A location update is requested only when stamps exist.
        if (mServiceDelegate.hasStamps()) {
            mServiceDelegate.requestLocationUpdate();
        }
        // Not sticky: if the process is killed, the system does not restart the service until
        // another start call.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        mServiceDelegate.onDestroy();
        super.onDestroy();
    }
}
