/*
 * Holds the result of one network call: a status code, an error message, the whole body as bytes
 * and a copy of the response headers. One constructor drains and closes an input stream into a
 * byte array, and the other takes the bytes as given.
 */
package com.ixtavio.acei.api.net;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NetResponse {
    private int code;
    private String errMsg;
    private byte[] inputBytes;
    private Map<String, String> respHeaders;

    public NetResponse(InputStream inputStream, Map<String, String> header, int code, String msg) {
        this.code = code;
        this.errMsg = msg;
        this.inputBytes = readBytes(inputStream);
        // Copying the headers keeps later changes to the caller's map out of the response; null
        // headers leave respHeaders null.
        if (header != null) {
            this.respHeaders = new HashMap<>(header);
        }
    }

    public NetResponse(byte[] inputBytes, Map<String, String> header, int code, String msg) {
        this.code = code;
        this.errMsg = msg;
        this.inputBytes = inputBytes;
        if (header != null) {
            this.respHeaders = new HashMap<String, String>(header);
        }
    }

    @Override
    public String toString() {
        return "NetResponse{" +
                "code=" + code +
                ", msg='" + errMsg + '\'' +
                ", inputBytes=" + Arrays.toString(inputBytes) +
                ", mHeader=" + respHeaders +
                '}';
    }

    private static byte[] readBytes(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // Stays null if reading fails, so a partial read yields null rather than truncated bytes.
        byte[] bytes = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            int len = 0;
            // Reads up to 2048 bytes per pass until end of stream; a 5000-byte body takes at least
            // three passes.
            while (-1 != (len = inputStream.read(b))) {
                outputStream.write(b, 0, len);
            }
            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            LogTool.w("FileTool", "inputStream2Bytes", e);
        } finally {
            try {
                // The stream is closed on both success and failure.
                inputStream.close();
            } catch (Exception e) {
                LogTool.w("NetResponse", "Close stream exception!", e);
            }
        }
        return bytes;
    }

    public Map<String, String> getRespHeaders() {
        return respHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public byte[] getInputBytes() {
        return inputBytes;
    }
}
