/*
 * Returns the tab items of a take-away widget. It reads them from the local Realm cache when the
 * cache matches the widget's latest update time and fetches them from the API otherwise. The Realm
 * instance is opened and closed within each call.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems;
import com.lannoren.appmakerstorenative.data.realm.WidgetUpdates;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

public class TakeAwayTabsItemsRequest extends RetrofitSpiceRequest<TakeAwayTabsGadgetItems, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private long widgetId;

    public TakeAwayTabsItemsRequest(Context context, long widgetid) {
        super(TakeAwayTabsGadgetItems.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetid;
    }

    @Override
    public TakeAwayTabsGadgetItems loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        Realm realm = Realm.getDefaultInstance();
        TakeAwayTabsGadgetItems items;
        try {
            WidgetUpdates widgetUpdates = realm.where(WidgetUpdates.class)
                    .equalTo("id", widgetId).findFirst();

            // load from Realm DB if already have
            TakeAwayTabsGadgetItems tabsItems = realm.where(TakeAwayTabsGadgetItems.class)
                    .equalTo("id", widgetId)
                    .findFirst();
            // The cache is used only when both rows exist and their updatedAt values are equal.
            // For example, cached items at 10 against an update at 12 fall through to the network.
            // copyFromRealm detaches the result so it stays usable after the finally block closes
            // Realm.
            if(widgetUpdates != null && tabsItems != null && tabsItems.getUpdatedAt() == widgetUpdates.getUpdatedAt()) {
                return realm.copyFromRealm(tabsItems);
            }

            items = getService().getTakeAwayTabsItems(apiVersion, appUid, widgetId);
            // With no WidgetUpdates row, the fetched items are returned but not cached, because
            // there is no update time to stamp them with.
            if (widgetUpdates != null) {
                items.setId(widgetId);
                items.setUpdatedAt(widgetUpdates.getUpdatedAt());
                // Deleting the whole table first leaves only this widget's items cached, so saving
                // them drops any items cached for another widget.
                realm.executeTransaction(realm1 -> {
                    realm1.delete(TakeAwayTabsGadgetItems.class);
                    realm1.insertOrUpdate(items);
                });
            }
        } finally {
            realm.close();
        }
        return items;
    }

}
