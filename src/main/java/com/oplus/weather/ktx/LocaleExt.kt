package com.oplus.weather.ktx

import android.os.LocaleList
import java.util.Locale

/**
 * The first locale of the user's locale list, read on every access so a language change is seen
 * at once.
 */
val defaultLocale: Locale
    get() = LocaleList.getDefault().get(0) ?: Locale.getDefault()
