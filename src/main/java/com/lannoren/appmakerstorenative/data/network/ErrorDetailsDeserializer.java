package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads error details, an object of field name to messages such as
 * {"email": ["is taken"], "base": ["..."]}: every field goes into errorsMap, and email, login and
 * base also into their own lists. A single message instead of an array counts as a list of one.
 */
public class ErrorDetailsDeserializer implements JsonDeserializer<ErrorResponse.Details> {
    /**
     * Always returns a Details object with a non-null errorsMap, even for non-object input; the
     * email, login and base lists stay null unless matching messages arrive.
     */
    @Override
    public ErrorResponse.Details deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ErrorResponse.Details details = new ErrorResponse.Details();
        // LinkedHashMap keeps the fields in the order the server sent them.
        details.errorsMap = new LinkedHashMap<>();
        if (!json.isJsonObject()) {
            // A bare message or list of messages is taken as general ("base") errors.
            details.base = toList(json);
            return details;
        }
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            ArrayList<String> messages = toList(entry.getValue());
            details.errorsMap.put(entry.getKey(), messages);
            switch (entry.getKey()) {
                case "email":
                    details.email = messages;
                    break;
                case "login":
                    details.login = messages;
                    break;
                case "base":
                    details.base = messages;
                    break;
            }
        }
        return details;
    }

    /**
     * Never returns null. An object or JSON null value gives an empty list, and a primitive gives
     * a list of one.
     */
    private static ArrayList<String> toList(JsonElement json) {
        ArrayList<String> messages = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // Objects and nested arrays are kept as their JSON text instead of being dropped.
                // A JSON null element becomes the text "null".
                messages.add(element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
        } else if (json.isJsonPrimitive()) {
            messages.add(json.getAsString());
        }
        return messages;
    }
}
