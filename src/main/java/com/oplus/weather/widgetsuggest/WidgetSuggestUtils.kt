package com.oplus.weather.widgetsuggest

import android.content.Context
import kotlin.jvm.JvmStatic

// The widget suggestion dialog is switched off: nothing is shown and every query answers false.
internal object WidgetSuggestUtils {
    @JvmStatic
    fun canWidgetSuggestDialog(): Boolean {
        return false
    }

    @JvmStatic
    fun setHasOtherDialogShowAndCloseWidgetDialog(hasShow: Boolean) {
    }

    /**
     * Returns false and never invokes dismiss, so callers must not rely on that callback to
     * continue.
     */
    @JvmStatic
    fun showWidgetSuggestDialog(
        context: Context,
        pageId: Int,
        dismiss: Function0<Unit>? = null
    ): Boolean {
        return false
    }

    @JvmStatic
    fun onDestroy() {
    }
}
