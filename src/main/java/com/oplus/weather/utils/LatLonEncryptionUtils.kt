/*
 * Masks a coordinate by replacing the last character of its Double.toString() text with the
 * CODE_BOOK_LAT entry at that digit's index, and returns an empty string on any failure.
 */
package com.oplus.weather.utils

import org.jetbrains.annotations.NotNull

// 把经纬度最后一位替换成特定字符

object LatLonEncryptionUtils {
    @NotNull
    private val CODE_BOOK_LAT = arrayOf("\$", "!", "%", "*", "#", "^", "~", "N", "K", "-")

    // 加密：返回当前经纬度的加码结果
    @JvmStatic
    @NotNull
    fun encrypt(number:Double) : String {
        try {
            val s = number.toString()
            if (s.isEmpty()) {
                return ""
            }
            // For example, 39.9042 becomes 39.904 plus the entry at index 2. NaN or Infinity end
            // in a letter, so digitToInt throws.
            val digit = s.last().digitToInt()
            val codeCharacter = CODE_BOOK_LAT[digit]
            return s.substring(0, s.length - 1) + codeCharacter
        } catch (e: Throwable) {
            DebugLog.e("LatLonEncryptionUtils", "encrypt error:${e.message}")
            return ""
        }
    }
}
