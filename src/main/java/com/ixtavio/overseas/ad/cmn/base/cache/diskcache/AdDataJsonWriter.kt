/*
 * Writes a JSON string as UTF-8 bytes into the file it is given, streamed through Glide's
 * StreamEncoder; write returns the writer's success flag.
 */
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.model.StreamEncoder

import java.io.ByteArrayInputStream
import java.io.File

import kotlin.text.Charsets

class AdDataJsonWriter(private val json: String) : DiskCache.Writer {

    override fun write(file: File): Boolean {
        // A fresh array pool is made on every write, so no buffers are shared between writes.
        val encoder = StreamEncoder(LruArrayPool())
        val byteArray = json.toByteArray(Charsets.UTF_8)
        return StreamFileWriter(encoder, ByteArrayInputStream(byteArray), Options()).write(file)
    }
}
