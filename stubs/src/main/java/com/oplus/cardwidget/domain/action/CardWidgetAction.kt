// Stand-in for the card SDK's CardWidgetAction: packs a card update and hands it to the launcher that shows
// the card. The launcher stand-in only keeps the last update it was handed for each widget code.
package com.oplus.cardwidget.domain.action

import android.content.Context
import android.util.Log
import com.oplus.cardwidget.domain.pack.BaseDataPack
import com.oplus.smartenginehelper.dsl.DSLCoder
import java.util.concurrent.ConcurrentHashMap

object CardWidgetAction {
    private const val TAG = "CardWidgetAction"

    /** Last packed data handed to the launcher, by widget code. */
    @JvmStatic
    val postedData = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun postUpdateCommand(context: Context, dataPack: BaseDataPack, widgetCode: String) {
        val coder = DSLCoder(widgetCode)
        if (!dataPack.onPack(coder)) {
            Log.d(TAG, "postUpdateCommand $widgetCode: nothing packed")
            return
        }
        postedData[widgetCode] = coder.toJson()
        Log.d(TAG, "postUpdateCommand $widgetCode handed to launcher")
    }
}
