/*
 * Gson deserializer that builds a Country from a JSON object, returning null when the element,
 * "name" or "id" is absent. "phone_code" may arrive as a single value or as an array, and only its
 * first array entry is kept.
 */
package com.lannoren.appmakerstorenative.data.network

import com.lannoren.appmakerstorenative.data.realm.Country
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class CountryDeserializer : JsonDeserializer<Country> {

    override fun deserialize(json: JsonElement?, typeOfT: Type,
                             context: JsonDeserializationContext): Country? {
        val jsonObject = json?.asJsonObject

        if (json == null || jsonObject?.get("name") == null || jsonObject.get("id") == null) {
            return null
        }

        val name = jsonObject["name"].asString
        val iso2 = jsonObject["iso2"].asString
        val id = jsonObject["id"].asLong

        var phoneCode: String? = null
        val phoneCodeElement = json.asJsonObject.get("phone_code")

        // phoneCode stays null when the field is missing, JSON null or an empty array; for
        // ["7","8"] it becomes "7".
        if (phoneCodeElement != null && !phoneCodeElement.isJsonNull) {
            if (phoneCodeElement.isJsonArray) {
                val phoneCodeArray = phoneCodeElement.asJsonArray
                if (phoneCodeArray.size() > 0) {
                    phoneCode = phoneCodeArray[0].asString
                }
            } else {
                phoneCode = phoneCodeElement.asString
            }
        }

        return Country(id).apply {
            this.name = name
            this.phoneCode = phoneCode
            this.iso2 = iso2
        }
    }
}
