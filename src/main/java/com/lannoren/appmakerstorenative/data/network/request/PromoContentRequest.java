/*
 * Downloads the promo content for a widget and keeps it in Realm as the single stored promo
 * content, replacing whatever was there before.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

public class PromoContentRequest extends RetrofitSpiceRequest<RealmPromoContent, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private final long widgetId;

    public PromoContentRequest(Context context, long widgetId) {
        super(RealmPromoContent.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
    }

    @Override
    public RealmPromoContent loadDataFromNetwork() throws Exception {
        RealmPromoContent promoContent = getService().getPromoContent(apiVersion, appUid, widgetId);
        Realm realm = Realm.getDefaultInstance();

        // The query has no filter, so it deletes the first stored promo content whatever its
        // widget. Deletion and insert commit together in one transaction. If the server returns
        // null, the old content is still deleted and null is returned.
        realm.executeTransaction(realm1 -> {
            RealmPromoContent oldPromoContent = realm1.where(RealmPromoContent.class).findFirst();

            if(oldPromoContent != null) {
                oldPromoContent.deleteCascade();
            }

            if (promoContent != null) {
                realm1.insertOrUpdate(promoContent);
            }
        });
        realm.close();
        return promoContent;
    }
}
