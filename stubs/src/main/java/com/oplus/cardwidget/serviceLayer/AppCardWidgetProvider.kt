// Stand-in for the card SDK's AppCardWidgetProvider: the provider a launcher calls for the app's cards. Each
// call names a card command and carries the widget code(s); it is handed to the matching callback below.
package com.oplus.cardwidget.serviceLayer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

abstract class AppCardWidgetProvider : ContentProvider() {

    abstract fun getCardLayoutName(widgetCode: String): String

    open fun onCardCreate(context: Context, widgetCode: String) {}

    open fun onCardsObserve(context: Context, widgetCodes: MutableList<String>) {}

    open fun subscribed(context: Context, widgetCode: String) {}

    open fun unSubscribed(context: Context, widgetCode: String) {}

    open fun onResume(context: Context, widgetCode: String) {}

    open fun onPause(context: Context, widgetCode: String) {}

    open fun onDestroy(context: Context, widgetCode: String) {}

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = context ?: return null
        val widgetCode = arg ?: ""
        when (method) {
            "getCardLayoutName" -> return Bundle().apply { putString("layout_name", getCardLayoutName(widgetCode)) }
            "onCardCreate" -> onCardCreate(context, widgetCode)
            "onCardsObserve" -> onCardsObserve(context, extras?.getStringArrayList("widget_codes") ?: ArrayList())
            "subscribed" -> subscribed(context, widgetCode)
            "unSubscribed" -> unSubscribed(context, widgetCode)
            "onResume" -> onResume(context, widgetCode)
            "onPause" -> onPause(context, widgetCode)
            "onDestroy" -> onDestroy(context, widgetCode)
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
