package com.oplus.weather.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * A small SoundPool for short UI sounds.
 */
class SoundPoolHelper {
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(MAX_STREAMS)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    /** Loads a raw resource; returns the sound id. */
    fun loadFile(context: Context, resId: Int, priority: Int): Int = soundPool.load(context, resId, priority)

    /** Loads a sound file by path; returns the sound id. */
    fun loadFile(path: String, priority: Int): Int = soundPool.load(path, priority)

    /** The listener gets (soundPool, sampleId, status) once a load completes. */
    fun setCompleteListener(listener: (SoundPool, Int, Int) -> Unit) {
        soundPool.setOnLoadCompleteListener { pool, sampleId, status -> listener(pool, sampleId, status) }
    }

    fun play(soundId: Int, leftVolume: Float, rightVolume: Float, priority: Int, loop: Int, rate: Float): Int =
        soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate)

    fun release() {
        soundPool.release()
    }

    private companion object {
        const val MAX_STREAMS = 1
    }
}
