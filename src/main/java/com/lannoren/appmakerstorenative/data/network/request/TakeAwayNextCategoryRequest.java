/*
 * Loads the category before or after a given one in a widget. On the returned record it sets how
 * many pages are needed to page through its items, using the page size of
 * TakeAwayGadgetItemsRequest.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * получаем next category
 */
public class TakeAwayNextCategoryRequest extends  RetrofitSpiceRequest<RealmTakeAwayItem, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private final long widgetId;
    private final long categoryId;

    /**
     * Direction strings sent as sequenceType. TakeAwayNextItemRequest reuses these same fields.
     */
    public static String SEQUENCE_TYPE_PREV = "prev";
    public static String SEQUENCE_TYPE_NEXT = "next";

    //next или prev
    private String sequenceType;

    public TakeAwayNextCategoryRequest(Context mContext, long widgetId, long categoryId, boolean isNext) {
        super(RealmTakeAwayItem.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);

        this.widgetId = widgetId;
        this.categoryId = categoryId;

        // true maps to "next" and false to "prev".
        this.sequenceType = isNext ? SEQUENCE_TYPE_NEXT : SEQUENCE_TYPE_PREV;
    }

    @Override
    public RealmTakeAwayItem loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        RealmTakeAwayItem nextCatItem = getService().getTakeAwayNextCategoryItems(apiVersion, appUid, widgetId, categoryId, sequenceType);

        //устанавливаем количество страниц, необходимое при подгрузке ленты
        int pagesCount = nextCatItem.getItemsCount()/TakeAwayGadgetItemsRequest.ITEMS_PER_PAGE + 1;

        // The page count is integer division plus one. For example, 45 items / 20 per page = 2,
        // and 2 + 1 = 3 pages.
        nextCatItem.setTotalPagesCount(pagesCount);

        return nextCatItem;
    }
}
