/*
 * Fetches one page of take-away entries for a widget. The page can be limited to a category, to a
 * search text, and to an element type of items or categories. The constructors turn absent values
 * into null. When searching, loadDataFromNetwork adds an all-levels scope before calling
 * getTakeAwayGadgetItems with every parameter.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayGadgetItemsRequest  extends RetrofitSpiceRequest<RealmTakeAwayItem.TakeAwayGadgetItemWrapper, LannorenApi> {
    /**
     * Values for elementType. The second constructor's last parameter is passed through as
     * elementType as well.
     */
    public static final String SHOW_ONLY_ITEMS = "items";
    public static final String SHOW_ONLY_CATEGORIES = "categories";

    private String apiVersion;
    private String appUid;

    private long widgetId;

    //categories or items
    private String elementType;

    private Long categoryId;

    private int page;

    private String searchQuery;

    private Integer itemsCount;

    /**
     * Default page size. TakeAwayNextCategoryRequest also uses it to compute page counts.
     */
    public static final int ITEMS_PER_PAGE = 20;

    public TakeAwayGadgetItemsRequest(Context mContext, long widgetId, Long categoryId, int page, String searchQuery, String elementType) {

        super(RealmTakeAwayItem.TakeAwayGadgetItemWrapper.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);
        this.widgetId = widgetId;

        this.page = page;

        // Empty search text is kept as null, which also leaves levels null in loadDataFromNetwork.
        if (!TextUtils.isEmpty(searchQuery)) {
            this.searchQuery = searchQuery;
        }

        this.elementType = elementType;

        // Both null and 0 mean no category, and categoryId then stays null. The null check comes
        // first because the comparison with 0 unboxes the Long.
        if (categoryId != null && categoryId != 0)
            this.categoryId = categoryId;

        this.itemsCount = ITEMS_PER_PAGE;
    }

    /**
     * Takes no search text and a custom page size. The parameter named SHOW_ONLY_CATEGORIES is
     * simply the element type string.
     */
    public TakeAwayGadgetItemsRequest(Context context, long mAddedWidgetId, Long categoryId, int count, int newPageNumber, String SHOW_ONLY_CATEGORIES) {
        this(context, mAddedWidgetId, categoryId, newPageNumber, null, SHOW_ONLY_CATEGORIES);
        // Runs after the delegated constructor has set itemsCount to ITEMS_PER_PAGE, so count
        // replaces the default of 20.
        this.itemsCount = count;
    }


    @Override
    public RealmTakeAwayItem.TakeAwayGadgetItemWrapper loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // Stays null unless searching. For example, a searchQuery of "pizza" sends levels
        // "all_levels"; an empty query sends no level scope.
        String levels = null;

        //если мы выполняем поиск, то ищем во всех уровнях
        if (!TextUtils.isEmpty(searchQuery)) {
            levels = "all_levels";
        }

        RealmTakeAwayItem.TakeAwayGadgetItemWrapper wrapper = getService().getTakeAwayGadgetItems(apiVersion, appUid, widgetId, categoryId,
                page, itemsCount, searchQuery, levels, elementType);

        return wrapper;
    }
}
