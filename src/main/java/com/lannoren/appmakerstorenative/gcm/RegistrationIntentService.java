/*
 * Fetches the Firebase token on the IntentService worker thread and registers it with the backend
 * through DeviceRegister. The token is saved only when that registration succeeds.
 */
package com.lannoren.appmakerstorenative.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Locks on the TAG string constant, so concurrent runs in this process register and
            // store one at a time. Any failure is logged and nothing is saved.
            synchronized (TAG) {
                FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
                String token = instanceID.getToken();
                Log.i(TAG, "GCM Registration Token received");

                boolean isRegisteredServer = DeviceRegister.registerWithServer(this, token);
                if (isRegisteredServer) {
                    DeviceRegister.storeRegistrationId(this, token);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }
}
