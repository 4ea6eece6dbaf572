/*
 * Gson deserializer that turns a JSON object keyed by numeric ids into a ConditionalLogicContainer
 * holding a RealmList of ConditionalLogicFormEditor. Each property value is parsed through the
 * context and then given its key as its id, in the order entrySet returns them.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicContainer;
import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicFormEditor;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class ConditionalLogicDeserializer implements JsonDeserializer<ConditionalLogicContainer> {
    @Override
    public ConditionalLogicContainer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        RealmList<ConditionalLogicFormEditor> conditionalLogicFormEditorList = new RealmList<>();
        for (Map.Entry<String, JsonElement> entry: entries) {
            ConditionalLogicFormEditor conditionalLogicFormEditor = context.deserialize(entry.getValue(), ConditionalLogicFormEditor.class);
            // Keys must be decimal long strings, so a key "12" becomes id 12. A non-numeric key
            // throws NumberFormatException and ends the whole parse.
            conditionalLogicFormEditor.setId(Long.valueOf(entry.getKey()));
            conditionalLogicFormEditorList.add(conditionalLogicFormEditor);
        }

        // An empty JSON object still yields a container, with an empty list.
        ConditionalLogicContainer conditionalLogicContainer = new ConditionalLogicContainer();
        conditionalLogicContainer.setConditionalLogicFormEditorArrayList(conditionalLogicFormEditorList);
        return conditionalLogicContainer;
    }
}
