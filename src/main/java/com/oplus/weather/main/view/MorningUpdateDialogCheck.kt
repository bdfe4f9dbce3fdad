/*
 * Suspendable block that returns the result of MorningNoticeUpdateHelper.checkNeedShowUpdateDialog
 * as an untyped value.
 */
package com.oplus.weather.main.view

import com.oplus.weather.privacy.MorningNoticeUpdateHelper

internal class MorningUpdateDialogCheck : suspend () -> Any? {
    override suspend fun invoke(): Any? = MorningNoticeUpdateHelper.checkNeedShowUpdateDialog()
}
