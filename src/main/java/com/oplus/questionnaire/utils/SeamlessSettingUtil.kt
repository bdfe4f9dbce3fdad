/*
 * Holds one process-wide, assignable callback through which other code forwards view clicks and
 * intent jumps; it stays null until something sets it.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import android.content.Intent
import android.view.View

object SeamlessSettingUtil {

    var seamlessSettingInterface: SeamlessSettingInterface? = null

    interface SeamlessSettingInterface {
        fun doOnClick(view: View?, position: Int)
        fun doOnJump(context: Context, intent: Intent?, finish: Boolean = false, resultCode: Int = 0): Boolean
    }
}
