// Stand-in for the seedling SDK's card provider: the provider the seedling host calls for the app's seedling
// cards. Each call names a card callback and carries the seedling card id; it is handed to the matching
// ISeedlingCardObserver / ISeedlingCardLifecycle method, and the host's subscriptions are kept in SeedlingTool.
package com.oplus.pantanal.seedling

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.lifecycle.ISeedlingCardLifecycle
import com.oplus.pantanal.seedling.observer.ISeedlingCardObserver
import com.oplus.pantanal.seedling.util.Logger
import com.oplus.pantanal.seedling.util.SeedlingTool

abstract class SeedlingCardWidgetProvider : ContentProvider(), ISeedlingCardObserver, ISeedlingCardLifecycle {

    companion object {
        private const val TAG = "SeedlingCardWidgetProvider"
        const val KEY_DATA = "data"
        const val KEY_OLD_SIZE = "old_size"
        const val KEY_NEW_SIZE = "new_size"
        const val KEY_CLIENT_NAME = "client_name"
        const val KEY_CARD_IDS = "seedling_card_ids"
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = context ?: return null
        if (method == "onCardObserve") {
            val cards = extras?.getStringArrayList(KEY_CARD_IDS).orEmpty().mapNotNull { SeedlingCard.build(it) }
            SeedlingTool.observed(cards)
            onCardObserve(context, extras?.getString(KEY_CLIENT_NAME) ?: "", cards)
            return null
        }
        val card = arg?.let { SeedlingCard.build(it) }
        if (card == null) {
            Logger.e(TAG, "$method: no seedling card in $arg")
            return null
        }
        when (method) {
            "onSubscribed" -> {
                SeedlingTool.subscribed(card)
                onSubscribed(context, card)
            }
            "onUnSubscribed" -> {
                SeedlingTool.unSubscribed(card)
                onUnSubscribed(context, card)
            }
            "onCardCreate" -> onCardCreate(context, card)
            "onUpdateData" -> onUpdateData(context, card, extras?.getBundle(KEY_DATA) ?: Bundle())
            "onShow" -> onShow(context, card)
            "onSizeChanged" -> onSizeChanged(context, card, extras?.getInt(KEY_OLD_SIZE) ?: 0, extras?.getInt(KEY_NEW_SIZE) ?: 0)
            "onHide" -> onHide(context, card)
            "onDestroy" -> onDestroy(context, card)
            else -> Logger.e(TAG, "unknown call $method")
        }
        return null
    }

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
