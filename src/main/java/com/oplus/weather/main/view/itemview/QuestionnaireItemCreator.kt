/*
 * Builds at most one QuestionnaireItem per city id and returns null when the card must not appear.
 * The checks run in this order: preview screen, the wrapper's showQuestion flag, a Chinese system
 * locale, a stored questionnaire count above zero, and the ignore check. Only after all of them
 * pass is the cached item reused or created, and its row, column, color options and period are
 * refreshed on every call.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.utils.DebugLog
import java.util.Locale

class QuestionnaireItemCreator : BindingItemCreator<QuestionnaireItem> {
    companion object {
        const val TAG = "QuestionnaireItemCreator"
    }

    /**
     * Keyed by city id and never cleared here, so each city keeps the same item across calls.
     */
    @VisibleForTesting
    val map = HashMap<Int, QuestionnaireItem>(1)

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?,
    ): QuestionnaireItem? {
        if (context is WeatherPreviewActivity) return null

        if (!ww.showQuestion) {
            DebugLog.d(TAG, "create null QuestionnaireItem, ww.showQuestion is false.")
            return null
        }

        runCatching {
            val systemLocalLanguage = Locale.getDefault().toString()
            // For example, "zh_CN" passes and "en_US" returns null. That return leaves create
            // itself, because runCatching is inline. If reading the locale throws, the failure is
            // only logged and creation goes on.
            if (!systemLocalLanguage.contains("zh")) {
                DebugLog.d(
                    TAG,
                    "create null QuestionnaireItem, unSupport locale:$systemLocalLanguage."
                )
                return null
            }
        }.onFailure {
            DebugLog.d(TAG, "check locale failed.")
        }

        if (QuestionnaireAction.getQuestionnaireCount() <= 0) {
            DebugLog.d(TAG, "create null QuestionnaireItem, has no questionnaire in db.")
            return null
        }

        if (QuestionnaireAction.isQuestionnaireIgnore()) {
            DebugLog.d(TAG, "create null QuestionnaireItem, is ignored.")
            return null
        }
        DebugLog.d(TAG, "start create QuestionnaireItem")
        var item = map[ww.weatherInfoModel.mCityId]
        if (item == null) {
            item = QuestionnaireItem(
                ww.weatherInfoModel.mCityId,
                ww.period
            )
            item.changePeriod(ww.period)
            map[ww.weatherInfoModel.mCityId] = item
        }
        BindingItemHelper.setRow(item, context, ww)
        BindingItemHelper.setColumn(item, context, ww)
        item.options = IDynamicColorOptions.createColorOptions(ww)
        item.changePeriod(ww.period)
        return item
    }

}
