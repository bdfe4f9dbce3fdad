/*
 * Turns the cloud text-to-speech WebSocket protocol into JSON request strings and turns the
 * server's downlink messages into PCM frames for a StreamSessionCallback listener. The constructor
 * registers messageListener with the shared WebSocketStreamWrapper. From then on, onText routes
 * each AUDIO message either to a streaming decoder for Opus, PCM or WAV chunks, or to
 * downloadAndPlayAudio when the message carries an audio URL. FINAL messages mark the owning
 * StreamSession as finished. The volatile running flag, the Opus decoder, sampleRate, sentenceId
 * and the WAV header counter are shared between the socket callback and the playback loops, and
 * synchronization on the engine keeps Opus decoding to one thread at a time.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.heytap.voiceassistant.sdk.tts.Config;
import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.closure.log.Logger2;
import com.heytap.voiceassistant.sdk.tts.closure.session.StreamSession;
import com.heytap.voiceassistant.sdk.tts.closure.stream.StreamSessionCallback;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.TtsMessageListener;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.WebSocketStreamWrapper;
import com.score.rahasak.utils.OpusDecoder;

import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsStreamCloudEngine {
    private static final String TAG = "TtsStreamCloudEngine";

    /**
     * Values of the downlink "bizType" field that onText acts on; a message with any other bizType
     * is parsed and otherwise ignored.
     */
    private static final String TTS_BIZ_TYPE_AUDIO = "AUDIO";
    private static final String TTS_BIZ_TYPE_FINAL = "FINAL";

    /**
     * Values of the downlink "audioFormat" field, compared exactly by the switch statements in
     * onText and downloadAndPlayAudio; OPUS is also what onText assumes when the field is absent.
     */
    private static final String AUDIO_FORMAT_OPUS = "OPUS";
    private static final String AUDIO_FORMAT_PCM = "pcm";
    private static final String AUDIO_FORMAT_WAV = "wav";
    private static final String AUDIO_FORMAT_MP3 = "mp3";

    /**
     * 采样率
     */
    public int sampleRate = 16000;

    /**
     * session id
     */
    public volatile String sessionId = "";

    /**
     * Each decode and play loop checks this flag before every frame and stops sending audio once
     * it is false; downloadAndPlayAudio also reports errors and the end marker only while it is
     * true.
     */
    public volatile boolean running = true;

    /*wav格式状态，判断是wav音频文件头是否已经接受*/
    public volatile int wavBytesReceived = 0;

    /**
     * 切句后句子id
     */
    public volatile String sentenceId = "";

    /**
     * opus 解码器
     */
    public final OpusDecoder opusDecoder;

    /**
     * Each callback site casts this to StreamSessionCallback, so the object passed in must be one,
     * and onText reaches the current StreamSession through its owner.
     */
    public volatile StreamListener listener;


    /**
     * The engine is bound to one session id, and onText drops AUDIO messages whose ttsSessionId
     * differs from it.
     */
    public TtsStreamCloudEngine(String sessionId, StreamListener listener) {
        this.sessionId = sessionId;
        this.listener = listener;
        opusDecoder = new OpusDecoder();
        // The decoder starts as mono at the default 16000 Hz; onText calls init again when the
        // server reports a different rate.
        opusDecoder.init(sampleRate, 1);

        // messageListener is an instance field initializer, so it is already built when the
        // constructor body runs and hands it to the wrapper singleton.
        WebSocketStreamWrapper.getInstance().setListener(messageListener);
        running = true;
    }

    /**
     * 下行websocket数据监听
     */
    public TtsMessageListener messageListener = new TtsMessageListener() {

        // Parses one downlink JSON message; any parse or decode exception is caught at the bottom
        // and reported as error 26000, so a malformed message becomes an error callback rather
        // than a crash of the socket thread.
        @Override
        public void onText(String text) {
            // Log level 3 or lower is the threshold used throughout this class for verbose request
            // and message logging.
            if (Logger2.logLevel <= 3) {
                Logger2.infoAlways(TAG, String.format("onMessage String : %s", text));
            }
            if (listener != null) {
                try {
                    JSONObject jsonObject = new JSONObject(text);

                    // The resultCode values 3040, 4041 and 4042 are checked before bizType and
                    // turned into token errors, so such a message never reaches the audio
                    // branches.
                    if (3040 == jsonObject.optInt("resultCode")) {
                        ((StreamSessionCallback) listener).onError(3040,  "token 3040 invalid");
                    } else if(4041 == jsonObject.optInt("resultCode")) {
                        ((StreamSessionCallback) listener).onError(4041, "token 4041 invalid");
                    } else if(4042 == jsonObject.optInt("resultCode")) {
                        ((StreamSessionCallback) listener).onError(4042, "token 4042invalid");
                    } else if (TTS_BIZ_TYPE_AUDIO.equals(jsonObject.getString("bizType"))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only audio for this engine's own session is handled; a message for
                        // another ttsSessionId is silently dropped.
                        if (TextUtils.equals(sessionId, data.optString("ttsSessionId"))) {
                            // 音频格式
                            String audioFormat = data.optString("audioFormat", AUDIO_FORMAT_OPUS);
                            // A message that carries both audioType and audioUrl points at a
                            // complete audio file, which is downloaded and played synchronously on
                            // this thread instead of decoding inline data.
                            if (data.has("audioType") && data.has("audioUrl")) {
                                downloadAndPlayAudio(audioFormat, data.getString("audioUrl"));
                                return;
                            }

                            // getString throws JSONException when audio, status or sentenceId is
                            // missing, which lands in the catch below as error 26000.
                            String audio = data.getString("audio"); // 音频内容
                            String status = data.getString("status"); // 0 表示尾帧
                            // Stored in the shared field so the last received sentence id stays
                            // readable after the message is handled.
                            sentenceId = data.getString("sentenceId");
                            int paragraphSeq = data.optInt("paraSeq", -1);//TTS段落序号
                            String paragraphText = data.optString("sentence");//TTS段落文本
                            int sampleRate = data.optInt("sampleRate");
                            String mark = data.optString("mark","");
                            // optInt yields 0 when sampleRate is absent, so 0 keeps the current
                            // rate; any other new value re-initializes the decoder and updates the
                            // session's timing.
                            if (sampleRate != TtsStreamCloudEngine.this.sampleRate && sampleRate != 0) {
                                TtsStreamCloudEngine.this.sampleRate = sampleRate;
                                opusDecoder.init(sampleRate, 1);
                                StreamSession streamSession = ((StreamSessionCallback)listener).owner.session;
                                if (streamSession != null) {
                                    try {
                                        streamSession.sampleRate = sampleRate;
                                        // Bytes per millisecond of 16-bit mono audio: for 16000 Hz
                                        // this gives 16000 * 16 / 8000 = 32, for 24000 Hz it gives
                                        // 48.
                                        streamSession.bytesPerMs = (int) (sampleRate * 16.0 / 8000.0);
                                    } catch (Exception e) {
                                        Logger2.error("TtsStreamSession", "error sample rate! rate = " + sampleRate);
                                    }
                                }
                            }
                            int ttsNo = data.optInt("ttsNo", -1);//为1时回调首帧音频时间
                            // A ttsNo of 1 marks the first audio frame of the stream, reported to
                            // the global lifecycle listener with the current time.
                            if (ttsNo == 1 && HeytapTtsEngine.getsStreamTtsLifeCycleListener() != null) {
                                HeytapTtsEngine.getsStreamTtsLifeCycleListener().onFirstAudioFrame(sessionId, System.currentTimeMillis(), "stream");
                            }
                            // A status of "0" marks the last chunk, which makes the decoders send
                            // a null end-of-stream frame after the data.
                            boolean isFinalData = "0".equals(status);
                            switch (audioFormat) {
                                case AUDIO_FORMAT_OPUS:
                                    decodeOpusStream(audio, isFinalData, paragraphSeq, paragraphText, mark);
                                    break;
                                case AUDIO_FORMAT_PCM:
                                    decodePcmStream(audio, isFinalData, paragraphSeq, paragraphText, mark);
                                    break;
                                case AUDIO_FORMAT_WAV:
                                    decodeWavStream(audio, isFinalData);
                                    break;
                                case AUDIO_FORMAT_MP3:
                                    break;
                            }
                        }
                    } else if (TTS_BIZ_TYPE_FINAL.equals(jsonObject.getString("bizType"))) {
                        //end
                        Logger2.debug(TAG, "onFinal");
                        // A FINAL message reports the final-frame time and flags the session; no
                        // end-of-audio frame is sent from this branch.
                        if (HeytapTtsEngine.getsStreamTtsLifeCycleListener() != null) {
                            HeytapTtsEngine.getsStreamTtsLifeCycleListener().onFinalFrame(sessionId, System.currentTimeMillis());
                        }
                        StreamSession streamSession = ((StreamSessionCallback)listener).owner.session;
                        if (streamSession != null) {
                            streamSession.finalReceived = true;
                        }
                    }
                } catch (Exception e) {
                    // Also catches a ClassCastException from the listener casts above, reported
                    // with the same code 26000.
                    Logger2.errorWithThrowable(TAG, "decode audio error: ", e);
                    ((StreamSessionCallback) listener).onError(26000, "decode audio error: " + e.getMessage());
                }
            }
        }

        // Binary frames are only logged; all audio arrives base64-encoded inside text messages or
        // through a URL.
        @Override
        public void onBytes(ByteString bytes) {
            Logger2.debug(TAG, String.format("onMessage ByteString : %s", bytes));
        }
    };

    /**
     * Runs the HTTP download on the calling thread, plays the whole file through the listener, and
     * ends with a null end-of-stream frame only if both download and playback succeed. Download
     * failures report error 26001 and playback failures report 26002, and neither sends the end
     * marker.
     */
    public void downloadAndPlayAudio(String audioFormat, String audioUrl) {
        Logger2.debug(TAG, String.format("downloadAudioFileAndPlay audioFormat : %s" +
                " ,audioUrl : %s", audioFormat, audioUrl));
        if (!running) {
            return;
        }
        byte[] audioData = null;
        boolean allSucc = false;
        try {
            WebSocketStreamWrapper wrapper = WebSocketStreamWrapper.getInstance();
            wrapper.ensureHttpClient();
            // OkHttp's execute() blocks until the response arrives, so the WebSocket callback
            // thread waits for the whole download.
            Response response = wrapper.httpClient.newCall(new Request.Builder().url(audioUrl).get().build()).execute();
            // A non-2xx status closes the response and is turned into an exception so it goes
            // through the same 26001 error path as network failures.
            if (!response.isSuccessful()) {
                response.close();
                throw new IllegalStateException("http status " + response.code());
            }
            if(response.body() != null){
                audioData = response.body().bytes();
            }
            // Set only after the body is read, so any exception above leaves it false and skips
            // both playback and the end marker.
            allSucc = true;
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable(TAG, "downloadAudioFileAndPlay", throwable);
            if (running) {
                ((StreamSessionCallback) listener).onError(26001,  "downloadAudioFileAndPlay error: " + throwable.getMessage());
            }
        }
        if(allSucc){
            try {
                long begin = System.currentTimeMillis();
                switch (audioFormat) {
                    case AUDIO_FORMAT_OPUS:
                        playOpusFile(audioData);
                        break;
                    case AUDIO_FORMAT_PCM:
                        playPcmFile(audioData);
                        break;
                    case AUDIO_FORMAT_WAV:
                        playWavFile(audioData);
                        break;
                    case AUDIO_FORMAT_MP3:
                        break;
                }
            } catch (SpeechException e) {
                Logger2.errorWithThrowable(TAG, "downloadAudioFileAndPlay", e);
                if (running) {
                    ((StreamSessionCallback) listener).onError(26002,  e.getMessage() + "");
                }
                // Returning here keeps the end-of-stream frame from being sent after a failed
                // playback.
                return;
            } catch (Throwable throwable) {
                Logger2.errorWithThrowable(TAG, "downloadAudioFileAndPlay", throwable);
                if (running) {
                    ((StreamSessionCallback) listener).onError(26002,  "downloadAudioFileAndPlay error: " + throwable.getMessage());
                }
                return;
            }
        }

        // A null buffer with the final flag set tells the listener that the downloaded file has
        // been fully delivered.
        if(allSucc){
            if (running) {
                ((StreamSessionCallback)listener).onAudioFrame((byte[])null, 0, true);
            }
        }
    }

    /*
     * start to tts text
     */
    public final String buildStartRequest(ParamMap extraParams) throws JSONException {
        // START request: the shared base fields plus sentence-splitting settings, voice, format,
        // sample rate and optional speed and volume. Defaults are "xiaoou_female" for the voice,
        // "opus" for the format, "16000" (as a string) for the rate and "" for ttsType; org.json's
        // put drops the key when the value is null, so split settings left unset do not appear in
        // the message.
        JSONObject data = buildBaseParams(extraParams);
        data.put("splitVersion", extraParams.params.get("splitVersion"));
        data.put("splitCount", extraParams.params.get("splitCount"));
        String timbre = extraParams.params.get("role_name");
        if (timbre == null) {
            timbre = "xiaoou_female";
        }
        data.put("timbre", timbre);
        data.put("startSource", "Breeno.New");
        data.put("regex", extraParams.params.get("splitRegex"));
        data.put("firstSplitCount", extraParams.params.get("firstSplitCount"));
        String audioFormat = extraParams.params.get("tts_format");
        if (audioFormat == null) {
            audioFormat = "opus";
        }
        data.put("audioFormat", audioFormat);
        String sampleRate = extraParams.params.get("sample_rate");
        if (sampleRate == null) {
            sampleRate = "16000";
        }
        data.put("sampleRate", sampleRate);
        data.put("firstSplitRegex", extraParams.params.get("firstSplitRegex"));
        String ttsType = extraParams.params.get("ttsType");
        if (ttsType == null) {
            ttsType = "";
        }
        data.put("ttsType", ttsType);
        // speedGrade and volume are sent only when non-empty, so the server default applies
        // otherwise.
        if (!TextUtils.isEmpty(extraParams.params.get("speedGrade"))) {
            data.put("speedGrade", extraParams.params.get("speedGrade"));
        }
        if (!TextUtils.isEmpty(extraParams.params.get("volume"))) {
            data.put("volume", extraParams.params.get("volume"));
        }
        // The data object's closing brace is cut off, and the format's trailing "}}" closes both
        // data and the outer message. Example: data {"a":"b"} becomes
        // {"bizType":"START","data":{"a":"b"}}.
        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "START"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;
    }
    /*
     * 单次tts
     *
     * @param text 待合成文本
     */
    public final String buildTextRequest(ParamMap extraParams, String text) throws JSONException {
        // TEXT request carrying the text to synthesize; it builds its own field set rather than
        // calling buildBaseParams and adds the text, format, voice, rate, language, user token and
        // optional emotion. Defaults match buildStartRequest, and missing ids become empty
        // strings.
        JSONObject data = new JSONObject();
        String imei = Config.getSdkParams().params.get("imei");
        if (imei == null) {
            imei = "";
        }
        data.put("imei", imei).put("uid", Config.getSdkParams().params.get("uid") == null ? "" : Config.getSdkParams().params.get("uid"));
        String recordId = extraParams.params.get("recordId");
        if (recordId == null) {
            recordId = "";
        }
        data.put("recordId", recordId);
        String originalRecordId = extraParams.params.get("originalRecordId");
        if (originalRecordId == null) {
            originalRecordId = "";
        }
        data.put("originalRecordId", originalRecordId);
        String ttsType = extraParams.params.get("ttsType");
        if (ttsType == null) {
            ttsType = "";
        }
        data.put("ttsType", ttsType).put("text", text);
        String audioFormat = extraParams.params.get("tts_format");
        if (audioFormat == null) {
            audioFormat = "opus";
        }
        data.put("audioFormat", audioFormat);
        String timbre = extraParams.params.get("role_name");
        if (timbre == null) {
            timbre = "xiaoou_female";
        }
        data.put("timbre", timbre);
        String sampleRate = extraParams.params.get("sample_rate");
        if (sampleRate == null) {
            sampleRate = "16000";
        }
        data.put("sampleRate", sampleRate);
        data.put("appVersion", Config.getSdkParams().params.get("caller.ver.code"));
        String channelId = extraParams.params.get("channelId");
        if (channelId == null) {
            channelId = "";
        }
        data.put("channelId", channelId);
        String contextId = extraParams.params.get("contextId");
        if (contextId == null) {
            contextId = "";
        }
        data.put("contextId", contextId);
        String sessionId = extraParams.params.get("sessionId");
        if (sessionId == null) {
            sessionId = "";
        }
        data.put("sessionId", sessionId).put("ttsSessionId", extraParams.params.get("sid"));

        String ttsLanguage = extraParams.params.get("ttsLanguage");
        if (ttsLanguage == null) {
            ttsLanguage = "";
        }
        data.put("ttsLanguage", ttsLanguage);
        String userToken = extraParams.params.get("userToken");
        if (userToken == null) {
            userToken = "";
        }
        data.put("userToken", userToken);

        String heyTapAccountDeviceId = extraParams.params.get("heytapAccountDeviceId");
        if (heyTapAccountDeviceId == null) {
            heyTapAccountDeviceId = "";
        }
        data.put("heytapAccountDeviceId", heyTapAccountDeviceId);
        if (!TextUtils.isEmpty(extraParams.params.get("emotion"))) {
            data.put("emotion", extraParams.params.get("emotion"));
        }
        if (!TextUtils.isEmpty(extraParams.params.get("language"))) {
            data.put("language", extraParams.params.get("language"));
        }

        String header = extraParams.params.get("header");
        String clientContext = extraParams.params.get("clientContext");
        if (!TextUtils.isEmpty(header)) {
            // header and clientContext must hold JSON object text; malformed text makes the
            // JSONObject constructor throw JSONException to the caller.
            data.put("header", new JSONObject(header));
        }

        if (!TextUtils.isEmpty(clientContext)) {
            data.put("clientContext", new JSONObject(clientContext));

        }

        // 去掉data末尾的"}"，追加ssml字段后再闭合
        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}"
                , "bizType", "TEXT"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1) +
                        String.format(",\"%s\":%s}", "ssml",
                                JSONObject.quote(extraParams.params.get("ssml_text") != null ? extraParams.params.get("ssml_text") : "")));

        // The ssml field is appended after the other data fields, quoted and escaped by
        // JSONObject.quote, and is an empty string when ssml_text is not set.
        if (3 >= Logger2.logLevel) {
            // 请求中含userToken，日志不输出完整请求
            Logger2.infoAlways(TAG, "send tts request: TEXT, ttsSessionId: " + extraParams.params.get("sid"));
        }
        return message;

    }

    /*
     * continue text to tts
     */
    public final String buildContinueRequest(ParamMap extraParams) throws JSONException {
        // CONTINUE request: the base fields plus the voice, defaulting to "xiaoou_female"; the
        // brace trimming is the same as in buildStartRequest.
        JSONObject data = buildBaseParams(extraParams);
        String timbre = extraParams.params.get("role_name");
        if (timbre == null) {
            timbre = "xiaoou_female";
        }
        data.put("timbre", timbre);
        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "CONTINUE"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;

    }

    /**
     * FINAL request carrying only the base fields, wrapped with the same brace trimming as the
     * other requests.
     */
    public final String buildFinalRequest(ParamMap extraParams) throws JSONException {
        JSONObject data = buildBaseParams(extraParams);

        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "FINAL"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;
    }

    /**
     * CANCEL request carrying only the base fields.
     */
    public final String buildCancelRequest(ParamMap extraParams) throws JSONException {
        JSONObject data = buildBaseParams(extraParams);

        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "CANCEL"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;
    }

    /**
     * PAUSE request carrying only the base fields.
     */
    public final String buildPauseRequest(ParamMap extraParams) throws JSONException {
        JSONObject data = buildBaseParams(extraParams);
        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "PAUSE"
                , "data", data.toString().trim().substring(0, data.toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;
    }

    /**
     * RESTART request: the base fields plus lastSentenceId and text. buildBaseParams runs a second
     * time only to measure the string length, which is the same because both calls put the same
     * values.
     */
    public final String buildRestartRequest(ParamMap extraParams, String text, String lastSentenceId) throws JSONException {
        String message = String.format("{\"%s\":\"%s\",\"%s\":%s}}"
                , "bizType", "RESTART"
                , "data", buildBaseParams(extraParams).put("lastSentenceId", lastSentenceId).
                        put("text", text).toString().trim().substring(0, buildBaseParams(extraParams).put(
                        "lastSentenceId", lastSentenceId).put("text", text).toString().length() - 1));
        if (3 >= Logger2.logLevel) {
            Logger2.infoAlways(TAG, "send tts request:" + message);
        }
        return message;
    }


    /*
     * 各请求共用的参数
     */
    public final JSONObject buildBaseParams(ParamMap extraParams) throws JSONException {
        // Fields shared by the START, CONTINUE, FINAL, CANCEL, PAUSE and RESTART requests: device
        // and user ids from the global SDK params, request ids from extraParams (empty string when
        // absent), the ttsSessionId from "sid", and the optional header and clientContext JSON
        // objects.
        String header = extraParams.params.get("header");
        String clientContext = extraParams.params.get("clientContext");
        JSONObject data = new JSONObject();
        String imei = Config.getSdkParams().params.get("imei");
        if (imei == null) {
            imei = "";
        }
        data.put("imei", imei).put("uid", Config.getSdkParams().params.get("uid") == null ? "" : Config.getSdkParams().params.get("uid"));
        String recordId = extraParams.params.get("recordId");
        if (recordId == null) {
            recordId = "";
        }
        data.put("recordId", recordId);
        String originalRecordId = extraParams.params.get("originalRecordId");
        if (originalRecordId == null) {
            originalRecordId = "";
        }
        data.put("originalRecordId", originalRecordId);
        data.put("appVersion", Config.getSdkParams().params.get("caller.ver.code"));
        String channelId = extraParams.params.get("channelId");
        if (channelId == null) {
            channelId = "";
        }
        data.put("channelId", channelId);
        String contextId = extraParams.params.get("contextId");
        if (contextId == null) {
            contextId = "";
        }
        data.put("contextId", contextId);
        String sessionId = extraParams.params.get("sessionId");
        if (sessionId == null) {
            sessionId = "";
        }
        // The "sid" value becomes ttsSessionId, the id the server echoes back and onText compares
        // with this engine's sessionId.
        data.put("sessionId", sessionId).put("ttsSessionId", extraParams.params.get("sid"));
        String heyTapAccountDeviceId = extraParams.params.get("heytapAccountDeviceId");
        if (heyTapAccountDeviceId == null) {
            heyTapAccountDeviceId = "";
        }
        data.put("heytapAccountDeviceId", heyTapAccountDeviceId);
        if (!TextUtils.isEmpty(header)) {
            data.put("header", new JSONObject(header));
        }

        if (!TextUtils.isEmpty(clientContext)) {
            data.put("clientContext", new JSONObject(clientContext));

        }
        return data;
    }


    /**
     * 播放PCM流音频数据
     *
     * @param streamData  PCM音频数据
     * @param isFinalData 是否尾帧
     * @param mark 标记
     */
    public void decodePcmStream(String streamData, boolean isFinalData, int paragraphSeq, String paragraphText,String mark) {
        // Base64-decodes a raw PCM chunk and forwards it in slices, each tagged with the paragraph
        // number, mark and optional paragraph text in a Bundle. Errors are only logged, and the
        // end marker is still sent when isFinalData is set.
        if (!running) {
            return;
        }

        try {
            byte[] data = Base64.decode(streamData, Base64.DEFAULT);
            Bundle extra = new Bundle();
            extra.putInt("tts_paragraph_seq", paragraphSeq);
            extra.putString("mark", mark);
            if (!TextUtils.isEmpty(paragraphText)) {
                extra.putString("tts_paragraph_text", paragraphText);
            }
            if (data != null) {
                int totalSize = data.length;
                if (Logger2.logLevel <= 3) {
                    Logger2.debug(TAG, "pcm stream data totalSize: " + totalSize);
                }
                int index = 0;
                while (running) {
                    int left = totalSize - index;
                    if (left > 0) {
                        // 960 * 2 = 1920 bytes per slice; a 5000-byte chunk goes out as 1920, 1920
                        // and 1160 bytes, and the loop ends early if running turns false.
                        int fiexedLength = 960 * 2;
                        int playSize =  Math.min(left, fiexedLength);
                        fiexedLength = playSize;
                        byte[] playData = new byte[fiexedLength];
                        System.arraycopy(data, index, playData, 0, fiexedLength);
                        ((StreamSessionCallback) listener).onAudioFrameWithExtra(playData, 0, false, extra);
                        index += fiexedLength;
                    } else {
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable(TAG, "decodePcmAudio error: ", throwable);
        }
        // Sent even after a decode error, so the listener still learns that the stream ended.
        if (isFinalData) {
            ((StreamSessionCallback)listener).onAudioFrame((byte[])null, 0, true);
        }
    }

    /**
     * Sends a downloaded PCM file in the same 1920-byte slices as decodePcmStream, with no
     * paragraph extras and no end marker; downloadAndPlayAudio sends that marker afterwards.
     */
    public final void playPcmFile(byte[] data) {
        int totalSize = data.length;
        if (Logger2.logLevel <= 3) {
            Logger2.debug(TAG, "pcm file totalSize: " + totalSize);
        }
        int index = 0;
        while (running) {
            int left = totalSize - index;
            if (left > 0) {
                int fiexedLength = 960 * 2;
                int playSize =  Math.min(left, fiexedLength);
                fiexedLength = playSize;
                byte[] playData = new byte[fiexedLength];
                System.arraycopy(data, index, playData, 0, fiexedLength);
                ((StreamSessionCallback) listener).onAudioFrame(playData, 0, false);
                index += fiexedLength;
            } else {
                break;
            }

        }
    }


    /**
     * 播放OPUS流音频数据
     *
     * @param streamData  OPUS音频数据
     * @param isFinalData 是否尾帧
     * @param mark 标记
     */
    public synchronized void decodeOpusStream(String streamData, boolean isFinalData, int paragraphSeq, String paragraphText,String mark) {
        // Synchronized on the engine because playOpusFile uses the same decoder inside a block
        // synchronized on the engine. The chunk is a series of Opus packets, each preceded by a
        // 2-byte big-endian length, and every decoded packet is sent at once as a PCM frame with
        // the paragraph extras.
        if (!running) {
            return;
        }
        try {
            byte[] data = Base64.decode(streamData, Base64.DEFAULT);
            if (data != null) {
                //使用Opus Decoder解码
                int totalSize = data.length;
                int index = 0;
                byte[] sizeBuffer = new byte[2];
                // Holds 1920 bytes of decoded output per packet.
                int PCM_BUFFER_SIZE = 1920;
                byte[] pcmData = new byte[PCM_BUFFER_SIZE];
                Bundle extra = new Bundle();
                extra.putInt("tts_paragraph_seq", paragraphSeq);
                extra.putString("mark", mark);
                if (!TextUtils.isEmpty(paragraphText)) {
                    extra.putString("tts_paragraph_text", paragraphText);
                }
                // Runs while more than 2 bytes remain, so 1 or 2 trailing bytes are ignored rather
                // than read as a length header.
                while (totalSize - index > 2) {
                    System.arraycopy(data, index, sizeBuffer, 0, 2);
                    index += 2;
                    //大端模式
                    int inDataSize = (sizeBuffer[0] & 0xFF) << 8 | (sizeBuffer[1] & 0xFF);
                    byte[] inData = new byte[inDataSize];
                    //越界
                    if (totalSize - index < inDataSize) {
                        // A length larger than the bytes left aborts the whole chunk with error
                        // 25002, and packets decoded before it have already been delivered.
                        throw new SpeechException(25002,
                                "inSize: " + (totalSize - index) + ", inDataSize: " + inDataSize);
                    }
                    System.arraycopy(data, index, inData, 0, inDataSize);
                    index += inDataSize;

                    //每次只解码一帧即可
                    int frame = opusDecoder.decode(inData, pcmData, PCM_BUFFER_SIZE);
                    byte[] decodePcmData = new byte[frame * 2];
                    System.arraycopy(pcmData, 0, decodePcmData, 0, decodePcmData.length);
                    ((StreamSessionCallback) listener).onAudioFrameWithExtra(decodePcmData, 0, false, extra);
                }
            }
        } catch (SpeechException e) {
            // A SpeechException keeps its own code, such as 25002, while any other failure is
            // reported as 26000.
            Logger2.errorWithThrowable(TAG, "decode opus stream error: ", e);
            ((StreamSessionCallback) listener).onError(e.getErrorCode(),  "" + e.getMessage());
        } catch (Throwable e) {
            Logger2.errorWithThrowable(TAG, "decode opus stream error: ", e);
            ((StreamSessionCallback) listener).onError(26000,  "decode opus stream error: " + e.getMessage());
        }

        // The end marker follows even a failed chunk when it was the last one, so playback does
        // not wait for more audio.
        if (isFinalData) {
            ((StreamSessionCallback) listener).onAudioFrame((byte[])null, 0, true);
        }
    }

    /**
     * Decodes a downloaded Opus file with the same length-prefixed packet layout as
     * decodeOpusStream, but throws SpeechException 25002 to the caller instead of reporting it,
     * and sends frames without extras.
     */
    public final void playOpusFile(byte[] data) throws SpeechException {

        int totalSize = data.length;
        int index = 0;
        byte[] sizeBuffer = new byte[2];
        int PCM_BUFFER_SIZE = 1920;
        byte[] pcmData = new byte[PCM_BUFFER_SIZE];
        while (totalSize - index > 2) {
            System.arraycopy(data, index, sizeBuffer, 0, 2);
            index += 2;
            //大端模式
            int inDataSize = (sizeBuffer[0] & 0xFF) << 8 | (sizeBuffer[1] & 0xFF);
            byte[] inData = new byte[inDataSize];
            //越界
            if (totalSize - index < inDataSize) {
                throw new SpeechException(25002,
                        "inSize: " + (totalSize - index) + ", inDataSize: " + inDataSize);
            }
            System.arraycopy(data, index, inData, 0, inDataSize);
            index += inDataSize;

            // The lock is taken per packet rather than for the whole file, so streamed chunks can
            // interleave between packets; running is rechecked under the lock, and once it is
            // false the remaining packets are parsed but not decoded.
            synchronized (TtsStreamCloudEngine.this) {
                if (running) {
                    //每次只解码一帧即可
                    int frame = opusDecoder.decode(inData, pcmData, PCM_BUFFER_SIZE);
                    byte[] decodePcmData = new byte[frame * 2];
                    System.arraycopy(pcmData, 0, decodePcmData, 0, decodePcmData.length);
                    ((StreamSessionCallback) listener).onAudioFrame(decodePcmData, 0, false);
                }
            }
        }
    }

    /**
     * Size of the canonical WAV header that is skipped before any sample bytes are forwarded.
     */
    private static final int WAV_HEADER_LEN = 44;

    /**
     * 解析WAV流音频数据
     *
     * @param streamData  WAV音频数据
     * @param isFinalData 是否尾帧
     */
    public synchronized void decodeWavStream(String streamData, boolean isFinalData) {
        // Strips the 44-byte WAV header from the start of a stream whose header may be split over
        // several chunks, then forwards the rest in 1920-byte slices. wavBytesReceived counts
        // header bytes consumed so far and stays at 44 once the header is done. Unlike the Opus
        // and PCM paths, a base64 error is not caught here and propagates to onText, which reports
        // 26000.
        if (!running) {
            return;
        }
        byte[] data = Base64.decode(streamData, Base64.DEFAULT);
        if (data != null) {
            int totalSize = data.length;
            if (Logger2.logLevel <= 3) {
                Logger2.debug(TAG, "wav stream data totalSize: " + totalSize);
            }
            // The header is already consumed, so the whole chunk is audio.
            if (wavBytesReceived == WAV_HEADER_LEN) {
                int index = 0;
                while (running) {
                    int left = totalSize - index;
                    if (left > 0) {
                        int fiexedLength = 960 * 2;
                        int playSize =  Math.min(left, fiexedLength);
                        fiexedLength = playSize;
                        byte[] playData = new byte[fiexedLength];
                        System.arraycopy(data, index, playData, 0, fiexedLength);
                        ((StreamSessionCallback) listener).onAudioFrame(playData, 0, false);
                        index += fiexedLength;
                    } else {
                        break;
                    }
                }
            } else {
                // This chunk finishes the header. Example: 30 header bytes seen earlier and a
                // 100-byte chunk give index 14, and the remaining 86 bytes are forwarded.
                if (wavBytesReceived + totalSize >= WAV_HEADER_LEN) {
                    int index = WAV_HEADER_LEN - wavBytesReceived;
                    wavBytesReceived = WAV_HEADER_LEN;

                    while (running) {
                        int left = totalSize - index;
                        if (left > 0) {
                            int fiexedLength = 960 * 2;
                            int playSize =  Math.min(left, fiexedLength);
                            fiexedLength = playSize;
                            byte[] playData = new byte[fiexedLength];
                            System.arraycopy(data, index, playData, 0, fiexedLength);
                            ((StreamSessionCallback) listener).onAudioFrame(playData, 0, false);
                            index += fiexedLength;
                        } else {
                            break;
                        }
                    }
                } else {
                    // The chunk is entirely header, so it is only counted and nothing is played.
                    wavBytesReceived += totalSize;
                }
            }

        }

        if (isFinalData) {
            ((StreamSessionCallback) listener).onAudioFrame((byte[])null, 0, true);
            // Resetting after the last chunk lets the next stream on this engine skip its own
            // header again.
            wavBytesReceived = 0;
        }
    }

    /**
     * Plays a downloaded WAV file by skipping the fixed 44-byte header and sending the rest in
     * 1920-byte slices. A file of 44 bytes or fewer sends nothing, because left is never positive.
     */
    public final void playWavFile(byte[] data) {
        int totalSize = data.length;
        if (Logger2.logLevel <= 3) {
            Logger2.debug(TAG, "wav file totalSize: " + totalSize);
        }
        int index = WAV_HEADER_LEN;
        while (running) {
            int left = totalSize - index;
            if (left > 0) {
                int fiexedLength = 960 * 2;
                int playSize =  Math.min(left, fiexedLength);
                fiexedLength = playSize;
                byte[] playData = new byte[fiexedLength];
                System.arraycopy(data, index, playData, 0, fiexedLength);
                ((StreamSessionCallback) listener).onAudioFrame(playData, 0, false);
                index += fiexedLength;
            } else {
                break;
            }

        }
    }

    /**
     * Marker type for the constructor's listener parameter; it declares no methods, and the engine
     * reaches the callbacks only through casts to StreamSessionCallback.
     */
    public interface StreamListener {}

}
