/*
 * Sets up app-wide objects when the process starts, in a fixed order: the Dagger API component
 * first, then Realm, the user token, app content settings and notification channels. A static
 * lookup from any Context then gives other code, such as the gadget update service, access to the
 * component.
 */
package com.lannoren.appmakerstorenative

import android.content.Context
import android.support.multidex.MultiDexApplication

import com.lannoren.appmakerstorenative.dagger.ApiComponent
import com.lannoren.appmakerstorenative.dagger.ApiModule
import com.lannoren.appmakerstorenative.dagger.DaggerApiComponent
import com.lannoren.appmakerstorenative.data.user_realm.UserToken
import com.lannoren.appmakerstorenative.managers.RealmUtils
import com.lannoren.appmakerstorenative.utils.AppContentSettings
import com.lannoren.appmakerstorenative.utils.LauncherUtils

class AMSApplication : MultiDexApplication() {
    /**
     * Stays null until onCreate builds it, which is why readers such as the gadget update service
     * use a safe call on it.
     */
    var apiComponent: ApiComponent? = null
        private set

    override fun onCreate() {
        super.onCreate()
        initDaggerComponents()
        RealmUtils.initRealm(this)
        UserToken.init()
        initAppContent()
        LauncherUtils.createNotificationChannels(this)
    }

    private fun initDaggerComponents() {
        apiComponent = DaggerApiComponent.builder()
                .apiModule(ApiModule(this))
                .build()
    }

    private fun initAppContent() {
        AppContentSettings.getInstance().init()
    }

    companion object {
        /**
         * Casts the application context, so it throws ClassCastException if the running
         * application is not an AMSApplication.
         */
        operator fun get(context: Context): AMSApplication = context.applicationContext as AMSApplication
    }
}
