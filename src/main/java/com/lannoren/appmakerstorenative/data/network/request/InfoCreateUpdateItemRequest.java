/*
 * Creates or updates an information item, optionally uploads its photo, and writes the server's
 * result into Realm in place of any stored copy. The four-argument constructor sets up a create.
 * The five-argument one chains to it and switches to edit mode, so the constructor chosen, not the
 * id value, decides the endpoint. The distance kept on a stored item is carried over to the new
 * copy before the old one is deleted.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.utils.FilenameUtils;
import com.google.gson.JsonObject;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

public class InfoCreateUpdateItemRequest extends RetrofitSpiceRequest<RealmInformationItem, LannorenApi> {

    private Context context;
    private String apiVersion;
    private String appUid;
    private long addedGadgetId;
    private JsonObject body;
    private String imagePath;
    private long itemId;
    private boolean isEdit;

    public InfoCreateUpdateItemRequest(Context context, long addedGadgetId, JsonObject body, String imagePath) {
        super(RealmInformationItem.class, LannorenApi.class);
        this.context = context;
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedGadgetId = addedGadgetId;
        this.body = body;
        this.imagePath = imagePath;
    }

    public InfoCreateUpdateItemRequest(Context context, long addedGadgetId, JsonObject body, String imagePath,
                                         long itemId) {
        this(context, addedGadgetId, body, imagePath);
        this.itemId = itemId;
        // Edit mode is set whenever this constructor is used, even with an id of 0.
        isEdit = true;
    }

    @Override
    public RealmInformationItem loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        RealmInformationItem informationItem;

        if(isEdit) {
            informationItem = getService().updateInformationItem(apiVersion, appUid, addedGadgetId, itemId, body);
        } else {
            informationItem = getService().createInformationItem(apiVersion, appUid, addedGadgetId, body);
        }

        if (!TextUtils.isEmpty(imagePath)) {
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            File imageFile = new File(imagePath);
            String extension = FilenameUtils.getExtension(imageFile.getName());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // When the platform map has no MIME type for the extension, "jpg" becomes image/jpeg
            // and anything else becomes image/png.
            if(TextUtils.isEmpty(mimeType)) {
                if ("jpg".equals(extension)) {
                    mimeType = "image/jpeg";
                } else {
                    mimeType = "image/png";
                }
            }

            multipartTypedOutput.addPart("widget_information_data[photo]", new TypedFile(mimeType, imageFile));

            // A failed upload is caught and logged, so the created or updated item is still saved
            // and returned without the new image. The upload targets the id from the server's
            // reply, so new items get their photo too.
            try {
                informationItem = getService().updateInformationItemImage(apiVersion, appUid, addedGadgetId, informationItem.getId(), multipartTypedOutput);
            } catch (RetrofitError retrofitError) {
                retrofitError.printStackTrace();
            }
        }

        informationItem.setGadgetId(addedGadgetId);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The stored item is looked up inside the transaction so its distance can be copied to the
        // server copy. Then deleteCascade removes the old object and its cascaded children, and
        // insertOrUpdate writes the replacement.
        RealmInformationItem savedModel = realm.where(RealmInformationItem.class).equalTo("id", informationItem.getId()).findFirst();

        if (savedModel != null) {
            informationItem.setDistance(savedModel.getDistance());
            savedModel.deleteCascade();
        }

        realm.insertOrUpdate(informationItem);
        realm.commitTransaction();
        realm.close();
        return informationItem;
    }
}
