/*
 * Loads the stamp card for one widget and replaces the locally stored copy. The first item of the
 * response is tagged with the widget id. Then, in one Realm transaction, any stored stamp item
 * with that gadgetId is removed along with its dependent data, and the new item is inserted. The
 * full response is returned to the listener.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.stamp.StampResponse;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

public class StampItemsRequest extends RetrofitSpiceRequest<StampResponse, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private long addedWidgetId;

    //для отправки на сервер токена сессии пользователя если юзер не авторизовался
    private String sessionId;

    private Context context;

    public StampItemsRequest(Context context, String sessionId, long addedWidgetId) {
        super(StampResponse.class, LannorenApi.class);

        this.context = context;

        // When the user is logged in, sessionId stays null, and the server call receives null
        // instead of the value passed in.
        if(!UserToken.isAuthorized()) {
            this.sessionId = sessionId;
        }

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedWidgetId = addedWidgetId;
    }

    @Override
    public StampResponse loadDataFromNetwork() throws Exception {

        // Only items.get(0) is stored below, so an empty item list makes get(0) throw before Realm
        // is opened.
        StampResponse stampResponse = getService().getStampItems(apiVersion, appUid, addedWidgetId, sessionId);

        //устанавливаем гаджет id
        RealmStampItem stampItem = stampResponse.getItems().get(0);
        // Setting the gadget id locally lets the gadgetId lookup in the transaction below find
        // this record on the next load.
        stampItem.setGadgetId(addedWidgetId);

        // The default instance is opened on the thread running the request and closed after the
        // transaction.
        Realm realm = Realm.getDefaultInstance();

        // Deletion and insertion run in one transaction, so an exception inside it cancels both
        // and leaves the previous stamp item in place.
        realm.executeTransaction(realm1 -> {
            //берем предыдущие марки
            RealmStampItem oldStampItem = realm1.where(RealmStampItem.class).equalTo("gadgetId", addedWidgetId).findFirst();
            // deleteCascade is called while the object is still valid, because after
            // deleteFromRealm the object can no longer be accessed.
            if(oldStampItem != null) {
                //удаляем зависисые данные марки
                oldStampItem.deleteCascade();
                //вначале удаляем старый
                oldStampItem.deleteFromRealm();
            }

            //сохраняем новый
            realm1.insertOrUpdate(stampItem);
        });

        realm.close();
        return stampResponse;
    }
}
