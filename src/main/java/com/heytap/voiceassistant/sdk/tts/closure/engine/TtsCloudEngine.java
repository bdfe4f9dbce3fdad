/*
 * Turns cloud TTS messages from the shared WebSocket into PCM chunks for an audio sink. The
 * constructor registers messageListener with WebSocketWrapper; onText parses each JSON frame and
 * drops frames whose recordId differs from this engine's. It routes TEXT_START to handleFormat,
 * TEXT_STREAM to handleAudioPayload, and TEXT_END to an end-of-stream call on the sink.
 * handleFormat sets audioFormat and may reinitialize the Opus decoder, which handleAudioPayload
 * then relies on. The volatile running flag lets another thread stop delivery between chunks, and
 * parse or decode failures are reported to the sink's owner as error 26000.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

import android.text.TextUtils;
import android.util.Base64;

import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.closure.log.Logger2;
import com.heytap.voiceassistant.sdk.tts.closure.player.ErrorReporter;
import com.heytap.voiceassistant.sdk.tts.closure.player.ErrorReporter.TtsAudioSink;
import com.heytap.voiceassistant.sdk.tts.closure.session.TtsSession;
import com.heytap.voiceassistant.sdk.tts.closure.util.LogBuilder;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.MessageListener;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.WebSocketWrapper;
import com.score.rahasak.utils.OpusDecoder;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsCloudEngine {
    /**
     * Starts at 16000 Hz and tracks the rate the decoder was last initialized with; handleFormat
     * compares against it to decide whether to reinitialize.
     */
    public int sampleRate = 16000;
    /**
     * Only AUDIO frames carrying this id are processed; it is set from the session id and passed
     * to the lifecycle callbacks.
     */
    public volatile String recordId = "";
    public volatile boolean running = true;
    /**
     * Counts wav header bytes consumed, from 0 up to 44; once it reaches 44, every later payload
     * byte is treated as audio.
     */
    public volatile int wavBytesReceived = 0;
    /**
     * OPUS: opus文件
     * wav: 逐段打包并携带wav文件开头44字节的wav文件
     * pcm: pcm文件
     */
    public String audioFormat = "OPUS";

    /**
     * Mono decoder whose rate follows sampleRate; handleAudioPayload uses it while holding the
     * engine's monitor.
     */
    public final OpusDecoder opusDecoder;
    /**
     * Declared as AudioSink but cast to TtsAudioSink wherever it is used, so any sink passed in
     * must be that type. A null sink makes onText ignore every frame.
     */
    public volatile AudioSink sink;

    public MessageListener messageListener = new MessageListener() {
        @Override
        public void onText(String text) {
            if(Logger2.logLevel <= 3){
                Logger2.debug("TtsCloudEngine", String.format("onMessage String : %s", text));
            }
            if (sink == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(text);
                // getString throws on a missing field, so a malformed frame falls into the catch
                // below and is reported rather than skipped. Frames with any other bizType are
                // dropped without notice.
                String bizType = jsonObject.getString("bizType");
                if ("AUDIO".equals(bizType)) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String id = dataObject.getString("recordId");
                    if (!recordId.equals(id)) {
                        //过滤非本次请求录音数据
                        return;
                    }
                    String dataType = dataObject.getString("dataType");
                    switch (dataType) {
                        case "TEXT_START":
                            handleFormat(TtsCloudEngine.this, dataObject);
                            break;
                        case "TEXT_STREAM":
                            handleAudioPayload(TtsCloudEngine.this, dataObject);
                            break;
                        // A null buffer with the end flag set tells the sink that no more audio
                        // follows; the lifecycle listener then receives the last-frame time.
                        case "TEXT_END":
                            ((TtsAudioSink) sink).onAudioData(null, 0, true);
                            if (HeytapTtsEngine.getTtsLifeCycleListener() != null) {
                                HeytapTtsEngine.getTtsLifeCycleListener().onLastAudioFrame(recordId, System.currentTimeMillis());
                            }
                            break;
                        default:
                            // An unknown type lands in the catch below and is reported as error
                            // 26000, the same as a parse failure.
                            throw new IllegalArgumentException("unknown data type: " + dataType);
                    }
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable("TtsCloudEngine", "decode audio error: ", e);
                ErrorReporter.reportError(((TtsAudioSink) sink).owner,
                        new SpeechException(26000, LogBuilder.newBuilder("decode audio error: ").append(e.getMessage()).toString()));
            }
        }

        @Override
        public void onBytes(ByteString data) {
            // Binary frames are only logged; audio is handled only from the Base64 text frames in
            // onText.
            Logger2.info("TtsCloudEngine", String.format("onMessage ByteString : %s", data));
        }
    };

    public static void handleFormat(TtsCloudEngine engine, JSONObject dataObject) throws JSONException {
        // optInt yields 0 when the field is absent, and 0 keeps the current rate. For example,
        // 24000 arriving on a 16000 engine reinitializes the decoder and sets bytesPerMs to 48.
        int sampleRate = dataObject.optInt("sampleRate");
        Logger2.info("TtsCloudEngine", "receive sample rate: " + sampleRate);
        if (sampleRate != engine.sampleRate && sampleRate != 0) {
            engine.sampleRate = sampleRate;
            engine.opusDecoder.init(sampleRate, 1);
            TtsSession ttsSession = ((TtsAudioSink) engine.sink).owner.session;
            if (ttsSession != null){
                try {
                    ttsSession.sampleRate = sampleRate;
                    // 16-bit mono: bytes per millisecond
                    ttsSession.bytesPerMs = (int) (sampleRate * 16.0 / 8000.0);
                } catch (Exception e) {
                    Logger2.error("TtsSession", "error sample rate! rate = " + sampleRate);
                }
            }
        }

        // getString throws if audioFormat is missing, which skips onFirstAudioFrame. The value
        // picks the branch in handleAudioPayload, and a value matching no branch drops every
        // payload.
        engine.audioFormat = dataObject.getString("audioFormat");
        if (HeytapTtsEngine.getTtsLifeCycleListener() != null) {
            HeytapTtsEngine.getTtsLifeCycleListener().onFirstAudioFrame(engine.recordId, System.currentTimeMillis(), "stream");
        }
    }

    /**
     * True only for non-empty text that begins exactly with <speak> and ends exactly with
     * </speak>; surrounding whitespace makes it false.
     */
    public static boolean isSsml(String text) {
        return !TextUtils.isEmpty(text) && text.startsWith("<speak>") && text.endsWith("</speak>");
    }

    public static void handleAudioPayload(TtsCloudEngine engine, JSONObject dataObject) throws JSONException {
        final String payload = dataObject.getString("payload");
        switch (engine.audioFormat) {
            case "OPUS": {
                // Holding the engine's monitor serializes decoder use with any other code that
                // locks this engine; the running check inside it drops payloads after a stop.
                synchronized (engine) {
                    if (!engine.running) {
                        break;
                    }
                    try {
                        byte[] opus = Base64.decode(payload, Base64.DEFAULT);
                        if (opus != null) {
                            // Decodes into a 1920-byte buffer with a frame size of 1920 and copies
                            // out two bytes per returned sample, so 960 samples yield the full
                            // 1920 bytes.
                            byte[] pcm = new byte[1920];
                            int samples = engine.opusDecoder.decode(opus, pcm, 1920);
                            int size = samples * 2;
                            byte[] opusAudio = new byte[size];
                            System.arraycopy(pcm, 0, opusAudio, 0, size);
                            ((TtsAudioSink) engine.sink).onAudioData(opusAudio, 0, false);
                        }
                    } catch (Throwable e) {
                        Logger2.errorWithThrowable("TtsCloudEngine", "decode opus stream error: ", e);
                        // A decode failure is reported but leaves running unchanged, so later
                        // payloads are still decoded.
                        ErrorReporter.reportError(((TtsAudioSink) engine.sink).owner,
                                new SpeechException(26000, "decode opus stream error: " + e.getMessage()));
                    }
                    break;
                }
            }
            // This branch does not take the engine's monitor; running is checked again before each
            // chunk.
            case "pcm": {
                if (!engine.running) {
                    break;
                }
                // Splits the decoded bytes into chunks of at most 1920: a 5000-byte payload gives
                // 1920, 1920 and 1160, and clearing running stops delivery before the next chunk.
                int framePktSize = 60 * 32;
                try {
                    byte[] pcmData = Base64.decode(payload, Base64.DEFAULT);
                    if (pcmData != null) {
                        int totalSize = pcmData.length;
                        int remainingBytes = totalSize;
                        int pcmOffset = 0;
                        while (engine.running) {
                            remainingBytes = totalSize - pcmOffset;
                            if (remainingBytes <= 0) {
                                break;
                            }
                            int pcmSize = Math.min(remainingBytes, framePktSize);
                            byte[] pcmAudio = new byte[pcmSize];
                            System.arraycopy(pcmData, pcmOffset, pcmAudio, 0, pcmSize);
                            pcmOffset += pcmSize;
                            ((TtsAudioSink) engine.sink).onAudioData(pcmAudio, 0, false);
                        }
                    }
                } catch (Throwable e) {
                    // Errors in this branch are only logged, not reported to the owner.
                    Logger2.errorWithThrowable("TtsCloudEngine", "decodePcmAudio error: ", e);
                }
                break;
            }
            case "wav": {
                int totalSize;
                int remainingBytes;
                int pcmOffset;
                synchronized (engine) {
                    if (!engine.running) {
                        break;
                    }
                    int framePktSize = 60 * 32;
                    byte[] pcmData = Base64.decode(payload, Base64.DEFAULT);
                    if (pcmData == null) {
                        break;
                    }
                    totalSize = pcmData.length;
                    remainingBytes = totalSize;
                    pcmOffset = 0;
                    if (Logger2.logLevel <= 3) {
                        Logger2.info("TtsCloudEngine", "wav stream data totalSize: " + totalSize);
                    }
                    // Header state: at 44 the whole payload is audio; otherwise this payload
                    // either completes the header or is counted and discarded.
                    if (engine.wavBytesReceived == 44) {
                        while (engine.running) {
                            remainingBytes = totalSize - pcmOffset;
                            if (remainingBytes <= 0) {
                                break;
                            }
                            int pcmSize = Math.min(remainingBytes, framePktSize);
                            byte[] pcmAudio = new byte[pcmSize];
                            System.arraycopy(pcmData, pcmOffset, pcmAudio, 0, pcmSize);
                            pcmOffset += pcmSize;
                            ((TtsAudioSink) engine.sink).onAudioData(pcmAudio, 0, false);
                        }
                    } else if (engine.wavBytesReceived + totalSize >= 44) {
                        // skip the rest of the 44-byte wav header
                        remainingBytes = 44 - engine.wavBytesReceived;
                        // Example: with 30 header bytes already seen and a 100-byte payload, 14
                        // bytes are skipped and the remaining 86 go to the sink in one chunk.
                        pcmOffset += remainingBytes;
                        engine.wavBytesReceived = 44;
                        while (engine.running) {
                            remainingBytes = totalSize - pcmOffset;
                            if (remainingBytes <= 0) {
                                break;
                            }
                            int pcmSize = Math.min(remainingBytes, framePktSize);
                            byte[] pcmAudio = new byte[pcmSize];
                            System.arraycopy(pcmData, pcmOffset, pcmAudio, 0, pcmSize);
                            pcmOffset += pcmSize;
                            ((TtsAudioSink) engine.sink).onAudioData(pcmAudio, 0, false);
                        }
                    } else {
                        // The whole payload is still header, so nothing reaches the sink; two
                        // 20-byte payloads leave the count at 40.
                        engine.wavBytesReceived += totalSize;
                    }
                    break;
                }
            }
        }
    }

    public TtsCloudEngine(String sessionId, AudioSink sink) {
        this.recordId = sessionId;
        this.sink = sink;
        opusDecoder = new OpusDecoder();
        // Starts at the 16000 Hz default; handleFormat reinitializes the decoder when the server
        // announces a different nonzero rate.
        opusDecoder.init(sampleRate, 1);
        // Registers on the shared singleton so that incoming text frames reach onText.
        WebSocketWrapper.getInstance().setMessageListener(this.messageListener);
        this.running = true;
    }

    /**
     * Declares no methods; code here reaches the sink only through casts to TtsAudioSink.
     */
    public interface AudioSink {
    }
}
