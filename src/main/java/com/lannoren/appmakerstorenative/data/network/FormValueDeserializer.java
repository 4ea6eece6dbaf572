package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.entity.program.Value;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads a saved form answer {"id": formElementId, "value": ...}, whose value depends on the
 * element: text, date or image link as a string; checked options as an array of {"id"}; a chosen
 * option or a calendar entry as an object.
 */
public class FormValueDeserializer implements JsonDeserializer<FormValue> {
    @Override
    public FormValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        FormValue formValue = new FormValue();
        // "id" is required. If it is absent, get returns null and this line throws
        // NullPointerException. Input that is not an object already fails at getAsJsonObject.
        formValue.id = jsonObject.get("id").getAsLong();

        JsonElement value = jsonObject.get("value");
        // A missing or null value leaves valueList, valueObject and valueString all unset, with
        // only the id filled.
        if (value == null || value.isJsonNull()) {
            return formValue;
        }
        if (value.isJsonArray()) {
            formValue.valueList = new ArrayList<>();
            for (JsonElement element : value.getAsJsonArray()) {
                // Going through the context means any adapter registered for Value applies to each
                // element.
                formValue.valueList.add(context.<Value>deserialize(element, Value.class));
            }
        } else if (value.isJsonObject()) {
            // A calendar entry is also a Value, so a chosen option ({"id"}) reads the same way.
            formValue.valueObject = context.deserialize(value, CalendarDataModel.CalendarData.class);
        } else {
            // Numbers and booleans also end up here, as their string form. For example, 5 is
            // stored as "5".
            formValue.valueString = value.getAsString();
        }
        return formValue;
    }
}
