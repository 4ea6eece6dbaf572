/*
 * Creates or updates an events item on the backend, optionally uploads a photo for it, then
 * replaces the local Realm copy with the server's version. The item id passed to the constructor
 * picks the mode. The photo step uses the id from the server's reply, so it also works for a newly
 * created item.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.utils.FilenameUtils;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

public class EventsCreateUpdateItemRequest extends RetrofitSpiceRequest<RealmEventsItem, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private long addedGadgetId;
    private JsonObject body;
    private String imagePath;
    private long itemId;
    private boolean isEdit;

    public EventsCreateUpdateItemRequest(Context context, long addedGadgetId, JsonObject body, String imagePath,
                                         long itemId) {
        super(RealmEventsItem.class, LannorenApi.class);

        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedGadgetId = addedGadgetId;
        this.body = body;
        this.imagePath = imagePath;
        this.itemId = itemId;
        // Any positive id means edit. Zero or a negative id, for example 0 for a new item, means
        // create.
        isEdit = itemId > 0;
    }

    @Override
    public RealmEventsItem loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        RealmEventsItem eventsItem;

        if(isEdit) {
            eventsItem = getService().updateEventsItem(apiVersion, appUid, addedGadgetId, itemId, body);
        } else {
            eventsItem = getService().createEventsItem(apiVersion, appUid, addedGadgetId, body);
        }

        // The photo step runs only when a path was given; a null or empty path skips it.
        if (!TextUtils.isEmpty(imagePath)) {
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            File imageFile = new File(imagePath);
            String extension = FilenameUtils.getExtension(imageFile.getName());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // When the platform map knows no MIME type for the extension, "jpg" falls back to
            // image/jpeg and any other extension falls back to image/png.
            if(TextUtils.isEmpty(mimeType)) {
                if ("jpg".equals(extension)) {
                    mimeType = "image/jpeg";
                } else {
                    mimeType = "image/png";
                }
            }

            multipartTypedOutput.addPart("widget_guestlist_data[photo]", new TypedFile(mimeType, imageFile));

            // A failed photo upload is only logged. The item from the create or update call is
            // kept, saved and returned, so the request still succeeds without the image.
            try {
                eventsItem = getService().updateEventsItemImage(apiVersion, appUid, addedGadgetId, eventsItem.getId(), multipartTypedOutput);
            } catch (RetrofitError retrofitError) {
                retrofitError.printStackTrace();
            }
        }

        // The owning gadget id is stamped on the item before saving, so the stored copy is linked
        // to addedGadgetId whatever the reply carried.
        eventsItem.setGadgetId(addedGadgetId);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A stored item with the same id is removed with deleteCascade before the insert, so the
        // old copy and its cascaded children are replaced, not merged.
        RealmEventsItem savedModel = realm.where(RealmEventsItem.class).equalTo("id", eventsItem.getId()).findFirst();

        if (savedModel != null) {
            savedModel.deleteCascade();
        }

        realm.insertOrUpdate(eventsItem);
        realm.commitTransaction();
        realm.close();
        return eventsItem;
    }
}
