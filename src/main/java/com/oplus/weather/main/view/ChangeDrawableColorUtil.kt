/*
 * Recolours drawables by drawing them into a bitmap and giving every pure-white or pure-black
 * pixel the RGB of a chosen colour, while each pixel keeps its own alpha. readyRes runs this with
 * black over ICON_FOR_HOURS_WEATHER_DARK and keeps the results in map by resource id until release
 * clears it.
 */
package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.WeatherLocalResUtils

/**
 * fileName: ChangeDrawableColorUtil.kt
 *
 * @Description 切换Drawable颜色
 */
object ChangeDrawableColorUtil {
    /**
     * Draws the drawable at its intrinsic size into a new bitmap; the bounds are set first so the
     * drawing fills the whole bitmap.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val width = drawable.intrinsicWidth // 取 drawable 的长宽
        val height = drawable.intrinsicHeight
        drawable.setBounds(0, 0, width, height)
        // Opaque drawables need no alpha channel, so they get the smaller RGB_565 format; anything
        // translucent keeps ARGB_8888.
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888
        else Bitmap.Config.RGB_565 // 取 drawable 的颜色格式
        val bitmap = Bitmap.createBitmap(width, height, config) // 建立对应 bitmap
        val canvas = Canvas(bitmap) // 建立对应 bitmap 的画布
        drawable.draw(canvas) // 把 drawable 内容画到画布中
        return bitmap
    }


    fun changeColor(context: Context, color: Int, drawable: Drawable, colorIndex: Int = 0): Drawable {
        val bitmap = drawableToBitmap(drawable)
        val width = bitmap?.width
        val height = bitmap?.height
        val pixels = IntArray(width!! * height!!)
        bitmap?.getPixels(pixels, 0, width, 0, 0, width, height)
        var alpha: Int
        var red: Int
        var green: Int
        var blue: Int

        // Only exact matches change. With color black, a half-transparent white pixel 0x80FFFFFF
        // becomes 0x80000000, while a grey pixel 0xFF808080 is left as it is.
        for (i in pixels.indices) {
            alpha = Color.alpha(pixels[i])
            red = Color.red(pixels[i])
            green = Color.green(pixels[i])
            blue = Color.blue(pixels[i])
            if (red == 255 && green == 255 && blue == 255) {
                    red = Color.red(color);
                    green = Color.green(color);
                    blue = Color.blue(color);
                pixels[i] = Color.argb(alpha, red, green, blue)
            }
            if(red == 0 && green == 0 && blue == 0) {
                pixels[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
            }
        }
        // The result is always ARGB_8888, so alpha is kept even when the source bitmap was
        // RGB_565.
        val bitmap1 = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
        return BitmapDrawable(context.resources, bitmap1)
    }

    /**
     * Recoloured icons keyed by drawable resource id; readyRes fills it and release empties it.
     */
    val map = hashMapOf<Int, Drawable>()


    @SuppressLint("UseCompatLoadingForDrawables")
    fun readyRes() {
        val context = WeatherApplication.getAppContext()
        for (i in WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK) {
            try {
                if (i > 0) {
                    // Ids of zero or below are skipped, and a null drawable skips its id through
                    // continue. Any Throwable from loading or recolouring is swallowed, so one bad
                    // icon leaves only its own entry missing.
                    map[i] = changeColor(context, Color.BLACK, context.getDrawable(i) ?: continue)
                }
            } catch (t: Throwable) {
            }
        }
    }

    fun release() {
        map.clear()
    }
}
