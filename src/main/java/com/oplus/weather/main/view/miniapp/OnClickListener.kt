/*
 * Declares a click callback that takes the clicked View and returns a Boolean.
 */
package com.oplus.weather.main.view.miniapp

import android.view.View

interface OnClickListener {
    fun onClick(v:View):Boolean
}
