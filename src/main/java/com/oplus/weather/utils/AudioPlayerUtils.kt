package com.oplus.weather.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.oplus.weather.WeatherApplication
import java.io.File

/**
 * Plays the 16 kHz mono 16-bit PCM files that the TTS engine writes. play blocks until the file
 * has been written to the track, so callers run it off the main thread.
 */
@Suppress("UNUSED_PARAMETER")
class AudioPlayerUtils(context: Context) {
    @Volatile
    var audioTrack: AudioTrack? = null
        private set

    @Volatile
    private var stopped = false

    fun play(file: File) {
        stopInternal()
        stopped = false
        val minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(CHANNEL)
                    .setEncoding(ENCODING)
                    .build()
            )
            .setBufferSizeInBytes(maxOf(minSize, BUFFER_SIZE))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        audioTrack = track
        runCatching {
            track.play()
            var written = 0L
            file.inputStream().use { input ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (!stopped && audioTrack === track) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    val n = track.write(buffer, 0, read)
                    if (n > 0) written += n
                }
            }
            // Let the track play out what is still buffered before it is released.
            while (!stopped && audioTrack === track && track.playbackHeadPosition.toLong() < written / 2) {
                Thread.sleep(10)
            }
        }.onFailure {
            DebugLog.e(TAG, "play error ${it.message}")
        }
        // A play that ran to its end tells the listeners, on the main thread as they drive views;
        // a stop has already done so.
        if (!stopped && audioTrack === track) {
            stopInternal()
            WeatherApplication.getMainHandler().post { TtsBroadcastUtils.audioStop() }
        }
    }

    fun stopInternal() {
        stopped = true
        audioTrack?.let {
            runCatching {
                if (it.playState != AudioTrack.PLAYSTATE_STOPPED) it.stop()
                it.release()
            }
        }
        audioTrack = null
    }

    fun release() {
        stopInternal()
    }

    private companion object {
        const val TAG = "AudioPlayerUtils"
        const val SAMPLE_RATE = 16000
        const val CHANNEL = AudioFormat.CHANNEL_OUT_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val BUFFER_SIZE = 4096
    }
}
