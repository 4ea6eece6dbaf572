/*
 * Turns a gadget key into a Realm item class in this package by reflection, returning null when no
 * class of the built name can be loaded.
 */
package com.lannoren.appmakerstorenative.data.gadget_item

import android.util.Log

import io.realm.RealmObject

import org.apache.commons.lang3.text.WordUtils

object ItemClassGenerator {

    private val PACKAGE_NAME: String = ItemClassGenerator::class.java.`package`!!.name

    fun <T : RealmObject> getRealmItemClassForGadgetKey(key: String): Class<T>? {
        var realmItemClass: Class<T>? = null
        // Each underscore-separated word is title-cased, so "take_away" becomes "Take_Away" and
        // the class name below becomes "RealmTakeAwayItem".
        val beautifiedKey = WordUtils.capitalizeFully(key, '_')

        val className = "$PACKAGE_NAME.Realm${beautifiedKey.replace("_", "")}Item"
        try {
            realmItemClass = Class.forName(className) as Class<T>
        } catch (e: ClassNotFoundException) {
            Log.w("ItemClassGenerator", "Add $className implementation to project if you need it")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return realmItemClass
    }
}
