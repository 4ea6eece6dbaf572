/*
 * Issues or clears a stamp on an added widget by sending a code to the server. It then records a
 * server correlation and replaces the locally stored stamp for that widget. A guest user's session
 * id is sent with the call, while an authorized user sends null. The time is taken before the call
 * so ServerCorrelation.create receives the moment the request started. Both saves run in separate
 * Realm transactions, and the Realm is closed in a finally block.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.ServerCorrelation;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.stamp.StampResponse;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

public class CreateAndClearStampByTokenRequest extends RetrofitSpiceRequest<StampResponse.StampCreate, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private String sessionId;
    private long addedWidgetId;
    private long id;
    private JsonObject body;
    private boolean clear;

    public CreateAndClearStampByTokenRequest(Context context, String sessionId, long addedWidgetId, long id, String code, boolean clear) {
        super(StampResponse.StampCreate.class, LannorenApi.class);
        setValues(context, sessionId, addedWidgetId, id, clear);

        // The body is {"stamp_issuance": {"code": code}} for both the create call and the clear
        // call.
        body = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        body.add("stamp_issuance", jsonObject);
    }

    private void setValues(Context context, String sessionId, long addedWidgetId, long id, boolean clear) {
        // For an authorized user the sessionId field stays null.
        if (!UserToken.isAuthorized()) {
            this.sessionId = sessionId;
        }
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedWidgetId = addedWidgetId;
        this.id = id;
        this.clear = clear;
    }

    @Override
    public StampResponse.StampCreate loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        // This is captured before the network call, so the server's round-trip time falls after
        // this timestamp.
        long startRequestTime = System.currentTimeMillis();
        StampResponse.StampCreate stampCreate;
        // The clear flag selects the endpoint. Both endpoints take the same arguments and return
        // the same response type.
        if (clear) {
            stampCreate = getService().clearStamp(apiVersion, appUid, addedWidgetId, id, sessionId, body);
        } else {
            stampCreate = getService().createStamp(apiVersion, appUid, addedWidgetId, id, sessionId, body);
        }
        final RealmStampItem serverStamp = stampCreate.getStampData();
        Realm realm = Realm.getDefaultInstance();
        try {
            // The correlation is saved before the stamp. If the correlation transaction throws,
            // the stamp is not updated.
            updateServerCorrelation(realm, serverStamp, startRequestTime);
            updateStampItem(realm, serverStamp, addedWidgetId);
        } finally {
            realm.close();
        }
        return stampCreate;
    }

    /**
     * Replaces whatever stamp is stored for the widget with the server's stamp inside one
     * transaction. The first match goes through deleteCascade and is then removed itself. The
     * server stamp is then tagged with the widget id and inserted.
     */
    public static void updateStampItem(Realm realm, final RealmStampItem serverStamp, final long addedWidgetId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first stamp with this gadget id is removed. The method assumes at most
                // one is stored per widget.
                RealmStampItem stampItem = realm.where(RealmStampItem.class).equalTo("gadgetId", addedWidgetId).findFirst();
                if (stampItem != null) {
                    stampItem.deleteCascade();
                    stampItem.deleteFromRealm();
                }
                serverStamp.setGadgetId(addedWidgetId);
                realm.insertOrUpdate(serverStamp);
            }
        });
    }

    /**
     * The correlation is built outside the transaction from the server stamp and the request start
     * time. The transaction writes it only when create returns a non-null value.
     */
    public static void updateServerCorrelation(Realm realm, final RealmStampItem serverStamp, long startRequestTime) {
        final ServerCorrelation serverCorrelation = ServerCorrelation.create(serverStamp, startRequestTime);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A null correlation still opens and commits an empty transaction.
                if (serverCorrelation != null) {
                    realm.insertOrUpdate(serverCorrelation);
                }
            }
        });

    }
}
