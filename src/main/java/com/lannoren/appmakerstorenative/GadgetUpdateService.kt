/*
 * Refreshes locally stored gadgets in the background. Each pass fetches the app status from the
 * API, stores it in Realm, asks the content manager which gadgets changed, and downloads those
 * gadgets either one by one or through a single full-content request. A progress notification
 * shows while gadgets are fetched, and the stored promo content is replaced when a promo gadget
 * was among them. An optional ResultReceiver passed in the start intent is told when the pass
 * ends, and the shared stop flag lets stop() cut the per-gadget work short.
 */
package com.lannoren.appmakerstorenative

import android.app.Activity
import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.app.NotificationCompat

import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent
import com.lannoren.appmakerstorenative.data.realm.WidgetUpdates
import com.lannoren.appmakerstorenative.data.user_realm.UserToken
import com.lannoren.appmakerstorenative.managers.RealmContentManager
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter
import com.lannoren.appmakerstorenative.utils.ListUtils

import io.realm.Realm

import retrofit.RetrofitError

class GadgetUpdateService : IntentService(GadgetUpdateService::class.java.name) {
    private var mApi: LannorenApi? = null
    private var mApiVersion: String? = null
    private var mAppUid: String? = null
    /**
     * Set on the first handled intent and never cleared here, so this instance runs at most one
     * update pass; later intents only replace mIntent.
     */
    private var mIsRunning = false
    private var mIntent: Intent? = null

    override fun onCreate() {
        super.onCreate()
        mIsStopped = false
        mApiVersion = applicationContext.getString(R.string.api_version)
        mAppUid = applicationContext.getString(R.string.api_key)
        val apiComponent = AMSApplication.get(this).apiComponent
        mApi = apiComponent?.api

    }

    override fun onHandleIntent(intent: Intent?) {
        // Kept so sendUpdateResult can read the receiver extra once the update pass finishes.
        mIntent = intent
        if (!mIsRunning) {
            mIsRunning = true
            startUpdating()
        }
    }

    private fun startUpdating() {

        val realm = Realm.getDefaultInstance()
        try {
            // Only RetrofitError is caught below, including one raised later by updatePromoGadget;
            // after such a failure the receiver is still notified, and the finally block closes
            // the Realm on every path.
            val appStatusSettings = mApi!!.getAppStatusRequest(mApiVersion, mAppUid)
            val manager = RealmContentManager.getInstance()
            manager.updateAppStatus(realm, appStatusSettings)
            val set = manager.getWidgetUpdates(realm, appStatusSettings)
            if (set.size > 0) {
                updateGadgets(realm, set)
            }
        } catch (e: RetrofitError) {
            e.printStackTrace()
        } finally {
            realm.close()
        }

        sendUpdateResult()
    }

    private fun updateGadgets(realm: Realm, set: Set<WidgetUpdates>) {
        val manager = RealmContentManager.getInstance()
        val notifyManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(applicationContext, "id.instapp.apps.appUSSISoftwareMobilegadgets_update_channel")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        var promoGadgetId: Long? = null//If promo gadget updated, we will additionally update promo content
        // For example, 11 changed gadgets take the single full-content request, while 10 take 10
        // separate gadget requests.
        val updateAppContent = set.size > 10//If more than 10 gadgets need to be refreshed - update all gadgets once
        if (!updateAppContent) {
            var i = 0
            for (widget in set) {
                if (mIsStopped) break
                // The count is shown before it is incremented, so for 4 gadgets the notifications
                // read 0/4, 1/4, 2/4 and 3/4.
                builder.setContentTitle(this.applicationContext.getString(R.string.notification_updating_gadgets) + " (" + i + "/" + set.size + ")")
                        .setProgress(set.size, i, false)
                notifyManager.notify(NOTIFICATION_ID, builder.build())
                i++
                try {
                    val gadget = mApi!!.getGadget(mApiVersion, mAppUid, widget.id)
                    gadget.updatedAt = widget.updatedAt
                    // The stop flag is checked again after the network call, since stop() may have
                    // been called while the request was in flight.
                    if (!mIsStopped) manager.addGadgetToRealm(realm, gadget)
                    if (gadget.key == "promo") promoGadgetId = gadget.id
                } catch (e: RetrofitError) {
                    e.printStackTrace()
                }

            }
        } else {
            builder.setContentTitle(this.applicationContext.getString(R.string.notification_updating_gadgets))
            notifyManager.notify(NOTIFICATION_ID, builder.build())
            try {
                // Authorized users send no session id; anonymous users send a device-derived
                // Android id instead.
                val sessionId = if (UserToken.isAuthorized()) null else AndroidIdDeviceParameter.generateAndroidId(this)
                val content = mApi!!.getAppContent(mApiVersion, mAppUid, sessionId, null)
                manager.updateAppContent(realm, content)
                if (!mIsStopped && !ListUtils.isEmpty(content.gadgets)) {
                    for (widget in set) {
                        val gadget =
                                content.gadgets.firstOrNull { it.id == widget.id }
                        if (gadget != null) {
                            gadget.updatedAt = widget.updatedAt
                            manager.addGadgetToRealm(realm, gadget)
                            if (gadget.key == "promo") promoGadgetId = gadget.id
                        }
                    }
                }
            } catch (e: RetrofitError) {
                e.printStackTrace()
            }

        }

        if (promoGadgetId != null) {
            updatePromoGadget(promoGadgetId)//If there is promo gadget in app, update it separately
        }

        notifyManager.cancel(NOTIFICATION_ID)//Remove progress
    }

    private fun updatePromoGadget(gadgetId: Long) {

        // Fetched before the Realm transaction opens; this call has no catch of its own, so a
        // RetrofitError here reaches the catch in startUpdating.
        val promoContent = mApi!!.getPromoContent(mApiVersion, mAppUid, gadgetId)

        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { realm ->
            val oldPromo = realm.where(RealmPromoContent::class.java).findFirst()
            oldPromo?.deleteCascade()
            if (promoContent != null) {
                realm.insertOrUpdate(promoContent)//Add fresh promo to realm
            }
        }
        realm.close()
    }

    /*
     * Update is completed, notify the update receiver if one was passed.
     */
    private fun sendUpdateResult() {
        if (mIntent != null && mIntent!!.hasExtra(UPDATE_RECEIVER)) {
            val resultReceiver = mIntent!!.getParcelableExtra<ResultReceiver>(UPDATE_RECEIVER)
            resultReceiver?.send(Activity.RESULT_OK, Bundle.EMPTY)
        }
    }

    companion object {
        val UPDATE_RECEIVER = "id.instapp.apps.appUSSISoftwareMobile.update_receiver"
        /**
         * Shared across instances so stop() can reach an update that is already running; onCreate
         * resets it to false for each new service instance.
         */
        private var mIsStopped = false
        val NOTIFICATION_ID = 3

        fun start(context: Context, resultReceiver: ResultReceiver?) {
            val intent = Intent(context, GadgetUpdateService::class.java)
            if (resultReceiver != null) {
                intent.putExtra(UPDATE_RECEIVER, resultReceiver)
            }
            context.startService(intent)
        }

        fun stop(context: Context) {
            val intent = Intent(context, GadgetUpdateService::class.java)
            context.stopService(intent)
            // The per-gadget loop checks this before each fetch, and the full-content path checks
            // it before storing gadgets.
            mIsStopped = true//To prevent updating during service stopping
        }
    }


}
