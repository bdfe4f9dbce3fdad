/*
 * A callback that ignores its Boolean argument and starts the user information download using the
 * bound TextView.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DownloadPrivacyUtils

class TitleUpdateTimeDownloadClick(
    private val textView: TextView
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        DownloadPrivacyUtils.downLoadUserInformation(textView)
    }
}
