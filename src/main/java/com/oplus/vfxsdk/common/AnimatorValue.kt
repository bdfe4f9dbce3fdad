package com.oplus.vfxsdk.common

import androidx.annotation.Keep

/**
 * Description: value data of an animator
 */
@Keep
data class AnimatorValue(val id : Int,val name:String,val currentTime:Float,val animLines:Array<AnimLine>,val eventLine : AnimLine? =null) {
}
