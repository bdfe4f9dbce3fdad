/*
 * Static helpers read files from the app's assets, either decoding an image into a Bitmap or
 * copying its raw bytes into a direct ByteBuffer. Both open a stream through the AssetManager and
 * close it after reading. Their failures differ: loadBitmap rethrows an IOException wrapped in a
 * new IOException, while readAssetToByteBuffer prints the stack trace and returns null.
 */
package com.oplus.vfxsdk.common

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel

//assets文件读取
abstract class AssetsLoad {

    companion object {
        @Throws(IOException::class)
        fun loadBitmap(context: Context, fileName: String): Bitmap? {
            try {
                val `is`: InputStream = context.assets.open(fileName)
                val bitmap = BitmapFactory.decodeStream(`is`)
                `is`.close()
                return bitmap
            } catch (e: IOException) {
                throw IOException(e)
            }
        }
        fun readAssetToByteBuffer(context: Context,assetFileName:String ): ByteBuffer? {
            var byteBuffer: ByteBuffer? = null
            val assets: AssetManager = context.getAssets()
            try {
                val `is` : InputStream = assets.open(assetFileName);
                val channel : ReadableByteChannel  = Channels.newChannel(`is`)
                // The buffer's capacity comes from available(), the stream's own count of bytes it
                // can read.
                byteBuffer = ByteBuffer.allocateDirect(`is`.available())
                channel?.read(byteBuffer)
                // Flipping sets the limit to the bytes read and the position to zero, so callers
                // read from the start.
                byteBuffer.flip()
                channel?.close()
               `is`.close()
            } catch (e: Exception) {
                e.printStackTrace()
                byteBuffer = null
            }
            return byteBuffer
        }
    }

}
