/*
 * Handles geofence events delivered as intents on a worker thread. It first checks that an app
 * status exists and, when protection is on, that a user token is present. It then reads the event
 * and acts only on enter transitions. Each triggering geofence's request id is parsed as a place
 * id and looked up in the default Realm, and a notification is posted whose tap target depends on
 * the place's push page. Tapping opens either the place detail screen on top of the main list,
 * optionally with the QR dialog, or an intent built from the notification text.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.GadgetActivityNoActionBar;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.LauncherUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import io.realm.Realm;

import java.util.List;

public class PoiGeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "PoiGeofenceService";

    public PoiGeofenceTransitionsIntentService() {
        super("PoiGeofenceTransitionsIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        RealmAppStatus realmAppStatus = RealmAppStatus.getInstance();

        // Stops before reading the event when no app status is stored, or when a protected app has
        // no user token.
        if (realmAppStatus == null
                || (realmAppStatus.isProtection()
                && TextUtils.isEmpty(UserToken.getStaticToken()))) {
            Log.e(TAG, "Not authorized");
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // В том случае, если получили ошибку
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(this,
                    geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }

        // Получить тип триггера
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Проверить тип триггера
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            // Получить триггеры
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            // Only ENTER transitions raise notifications; other transition types fall through
            // without any action.
            sendNotifications(triggeringGeofences);
            Log.i(TAG, triggeringGeofences.toString());
        }
    }

    private void sendNotifications(List<Geofence> triggeringGeofences) {
        //Send notification for each geofence
        Realm realm = Realm.getDefaultInstance();
        for (Geofence geofence : triggeringGeofences) {
            // The request id is parsed as the place's numeric id; geofences with no matching place
            // are skipped.
            long id = Long.valueOf(geofence.getRequestId());
            RealmPoiItem realmPoiItem = realm.where(RealmPoiItem.class)
                    .equalTo("id", id)
                    .findFirst();

            if (realmPoiItem != null) {
                sendNotification(realmPoiItem);
            }
        }
        // The Realm opened above is closed after the loop, and the place objects are only used
        // before that point.
        realm.close();
    }

    private void sendNotification(RealmPoiItem mPoiItem) {

        String description;
        String pushText = mPoiItem.getNotification();
        // The notification body is the custom push text when it is set, and otherwise the place's
        // address.
        if (TextUtils.isEmpty(pushText)) {
            description = mPoiItem.getAddress();
        } else {
            description = pushText;
        }

        PendingIntent intent;


        // An empty push page selects DESCRIPTION, the same as the default branch.
        switch (Pages.getPageByText(mPoiItem.getPushPage())) {
            case QR_IMAGE:
                intent = generateStartPoiIntent(mPoiItem.getGadgetId(), mPoiItem.getId(), true);
                LauncherUtils.generateNotification(this, description, mPoiItem.getName(), intent, false, (int) mPoiItem.getId());
                break;
            case CALL_PHONE:
            case EMAIL:
            case SMS_PHONE:
            case YOUTUBE_URL:
            case FACEBOOK_URL:
                // For these pages the push text itself goes to getLaunchIntent as the target to
                // open; FLAG_UPDATE_CURRENT updates a matching PendingIntent with request code 0
                // instead of creating a new one.
                intent = PendingIntent.getActivity(this, 0,
                        LauncherUtils.getLaunchIntent(pushText), PendingIntent.FLAG_UPDATE_CURRENT);
                LauncherUtils.generateNotification(this, description, mPoiItem.getName(), intent, false, (int) mPoiItem.getId());
                break;
            case DESCRIPTION:
            default:
                intent = generateStartPoiIntent(mPoiItem.getGadgetId(), mPoiItem.getId(), false);
                LauncherUtils.generateNotification(this, description, mPoiItem.getName(), intent, false, (int) mPoiItem.getId());
        }

        Log.d(TAG, mPoiItem.toString());
    }

    /**
     * Builds a back stack of the main list and then the detail screen, both given one bundle with
     * the gadget, parent and current item ids and the QR flag.
     */
    private PendingIntent generateStartPoiIntent(long gadgetId, long poiId, boolean showQrCode) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

        GadgetParamBundle gadgetParamBundle = new GadgetParamBundle();
        gadgetParamBundle.setGadgetId(gadgetId);
        // The parent id starts as the gadget id; the detail fragment's onCreate overrides it with
        // the current item id.
        gadgetParamBundle.setParentId(gadgetId);
        gadgetParamBundle.setCurrentItemId(poiId);
        Bundle bundle = gadgetParamBundle.getBundle();
        bundle.putBoolean(PoiDetailFragment.ARG_SHOW_QR_CODE, showQrCode);

        Intent main = GadgetActivity.getStartIntent(this, PoiMainFragment.class.getCanonicalName(), bundle);
        Intent detail = GadgetActivityNoActionBar.getStartIntent(this, PoiDetailFragment.class.getCanonicalName(), bundle);

        taskStackBuilder.addNextIntentWithParentStack(main).addNextIntent(detail);
        // The request code is gadgetId + poiId, e.g. 3 + 40 = 43; FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent with that code, so the new QR flag takes effect.
        return taskStackBuilder.getPendingIntent((int) (gadgetId + poiId), PendingIntent.FLAG_CANCEL_CURRENT);

    }


}
