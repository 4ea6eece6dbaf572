/*
 * Gson adapter for DeliveryLocation. It writes custom fields as an object mapping each field id to
 * its value, but reads them from a JSON array of DeliveryCustomField entries. Both directions
 * handle the rest of the object with a new default Gson that lacks this adapter, and then replace
 * or fill in the custom fields.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DeliveryLocationSerializerDeserializer implements JsonSerializer<DeliveryLocation>,
        JsonDeserializer<DeliveryLocation> {

    private static final String CUSTOM_FIELDS = "custom_fields";

    @Override
    public JsonElement serialize(DeliveryLocation src, Type typeOfSrc, JsonSerializationContext context) {

        // A new Gson is used because serializing the same type through the context would call this
        // serializer again.
        Gson gson = new Gson();
        JsonElement resultJsonElement = gson.toJsonTree(src, typeOfSrc);

        JsonObject rootJsonObject = resultJsonElement.getAsJsonObject();


        List<DeliveryCustomField> customFields = src.getCustomFields();
        if (customFields != null) {
            JsonObject customFieldsJsonObject = new JsonObject();

            for (DeliveryCustomField customField : customFields) {
                // A field with id 7 and value "blue" is written as "7": "blue".
                JsonElement fieldValue = new JsonPrimitive(customField.getValue());
                customFieldsJsonObject.add(String.valueOf(customField.getId()), fieldValue);
            }

            // Replaces the default list form with the id-to-value object; a null list leaves the
            // default output unchanged.
            rootJsonObject.remove(CUSTOM_FIELDS);
            rootJsonObject.add(CUSTOM_FIELDS, customFieldsJsonObject);
        }

        return rootJsonObject;
    }

    @Override
    public DeliveryLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();
        DeliveryLocation deliveryLocation = gson.fromJson(json, typeOfT);

        JsonElement customFieldsJsonElement = json.getAsJsonObject().get(CUSTOM_FIELDS);
        // A missing key keeps the result of the default parse; a value that is present must be an
        // array, or getAsJsonArray throws.
        if (customFieldsJsonElement != null) {
            Type type = new TypeToken<List<DeliveryCustomField>>() {
            }.getType();

            List<DeliveryCustomField> customFieldList = gson.fromJson(customFieldsJsonElement.getAsJsonArray(), type);
            deliveryLocation.setCustomFields(customFieldList);
        }

        return deliveryLocation;
    }
}
