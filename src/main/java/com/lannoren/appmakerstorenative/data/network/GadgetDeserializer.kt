/*
 * Deserializes a gadget in two passes. First, a reflective Gson parse uses adapters for the nested
 * types. Then the gadget key picks a gadget-specific item class, and each entry of the raw "items"
 * array is parsed into it and stored as contentItems. Every parsed item, and each entry of the
 * gadget's own items list, is stamped with the gadget id. Nested child items are reached
 * recursively, and searchable items get their search fields upper-cased.
 */
package com.lannoren.appmakerstorenative.data.network

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.gadget_item.ItemClassGenerator
import com.lannoren.appmakerstorenative.data.gadget_item.RealmChildItem
import com.lannoren.appmakerstorenative.data.gadget_item.RealmItem
import com.lannoren.appmakerstorenative.data.gadget_item.RealmSearchableItem
import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicContainer
import com.lannoren.appmakerstorenative.data.realm.RealmGadget
import com.lannoren.appmakerstorenative.data.realm.RealmLong
import com.lannoren.appmakerstorenative.data.realm.RealmString
import com.lannoren.appmakerstorenative.utils.NotIncludedGadget
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.realm.RealmList
import io.realm.RealmObject

import java.lang.reflect.Type

class GadgetDeserializer : JsonDeserializer<RealmGadget> {

    /**
     * Shared Gson with adapters only for nested types; since none is registered for RealmGadget,
     * the fromJson call below parses reflectively instead of re-entering this deserializer.
     */
    object GsonInstance {
        val gson = GsonBuilder().apply {
            registerTypeAdapter(ConditionalLogicContainer::class.java, ConditionalLogicDeserializer())
            registerTypeAdapter(DeliveryLocation::class.java, DeliveryLocationSerializerDeserializer())
            registerTypeAdapter(object : TypeToken<RealmList<RealmLong>>() {}.type, RealmListLongDeserializer())
            registerTypeAdapter(object : TypeToken<RealmList<RealmString>>() {}.type, RealmListStringDeserializer())
        }.create()
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmGadget {
        val jsonObject = json.asJsonObject

        val gson = GsonInstance.gson

        val gadget = gson.fromJson(json, RealmGadget::class.java)
        // Finished only when NotIncludedGadget reports the key as finished and the gadget is not
        // blocked.
        gadget.isFinished = NotIncludedGadget.isFinished(gadget.key) && !gadget.isBlocked

        // items all in one list property
        val items = jsonObject.get("items")?.takeIf { it.isJsonArray }?.asJsonArray
        // takeIf already drops non-array values, so a missing, non-array or empty "items" skips
        // this whole block, including the id stamping of gadget.items further down.
        if (items != null && !items.isJsonNull && items.size() > 0) {
            val itemClass: Class<RealmObject>? = ItemClassGenerator.getRealmItemClassForGadgetKey(gadget.key)
            // With no matching class for the key, contentItems is left as the reflective parse set
            // it.
            if (itemClass != null) {
                val dataItems: RealmList<RealmObject> = RealmList()

                for (itemJson in items) {
                    val item = gson.fromJson(itemJson, itemClass)
                    dataItems.add(item)
                    addGadgetIdToItem(item, gadget.id)
                }

                gadget.contentItems = dataItems
            }

            if (gadget.items != null) {
                for (item in gadget.items!!) {
                    addGadgetIdToItem(item as RealmObject, gadget.id)
                }
            }
        }

        return gadget
    }

    /**
     * The two checks are independent, so an item that is both a RealmItem and a RealmChildItem
     * gets its own id and search update, and also has its children walked.
     */
    private fun addGadgetIdToItem(item: RealmObject, gadgetId: Long) {
        if (item is RealmItem) {
            item.setGadgetId(gadgetId)

            updateSearchable(item)
        }

        if (item is RealmChildItem) {
            setChildItemsGadgetId(item, gadgetId)
        }
    }

    private fun updateSearchable(item: RealmItem) {
        if (item is RealmSearchableItem) {
            item.updateSearchFieldsToUpperCase()
        }
    }

    /**
     * Walks children depth-first, giving every nested item the same gadget id at any depth; a
     * child's search fields are upper-cased after its own children are handled.
     */
    private fun setChildItemsGadgetId(item: RealmChildItem, gadgetId: Long) {
        if (item.items != null) {
            for (realmItem in item.items!!) {
                realmItem.setGadgetId(gadgetId)

                if (realmItem is RealmChildItem) {
                    setChildItemsGadgetId(realmItem, gadgetId)
                }

                updateSearchable(realmItem)
            }
        }
    }
}
