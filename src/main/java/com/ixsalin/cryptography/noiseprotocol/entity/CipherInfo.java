/*
 * Holds one encrypted message's ciphertext plus an optional nonce, IV and time, and converts it to
 * a CBOR map, to a JSON string, and back from CBOR. Each optional field uses a sentinel meaning
 * absent (-1 for the numbers, null for the arrays), and both encoders skip absent fields, so only
 * fields that were set reach the output. createFromCborByteArray reverses the CBOR form using the
 * same keys.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

import com.ixsalin.cryptography.util.Base64Utils;
import com.ixsalin.cryptography.util.cbor.CborByteString;
import com.ixsalin.cryptography.util.cbor.CborException;
import com.ixsalin.cryptography.util.cbor.CborHelper;
import com.ixsalin.cryptography.util.cbor.CborMap;
import com.ixsalin.cryptography.util.cbor.CborUnsignedInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information required for encryption and decryption including nonce, iv, time and cipherText.
 * The nonce, iv and time are optional.
 */
public class CipherInfo {
    /**
     * nonce.
     */
    public int mNonce = -1;

    /**
     * Optional IV.
     */
    public byte[] mIv = null;

    /**
     * Timestamp. The value -1 means absent, so it is left out of both encoded forms.
     */
    public long mTime = -1;

    /**
     * Cipher text
     */
    public byte[] mCipherText = null;

    public CipherInfo() {
    }

    /**
     * Builds a map keyed "nonce", "iv", "time" and "cipher" from the fields that are set. For
     * example, nonce 5 with ciphertext c and nothing else yields a two-entry map holding nonce and
     * cipher.
     */
    public byte[] toCborByteArray() throws CborException {
        CborMap cborMap = new CborMap();
        if (mNonce != -1) {
            cborMap.put("nonce", new CborUnsignedInteger(mNonce));
        }
        if (mIv != null) {
            cborMap.put("iv", new CborByteString(mIv));
        }
        if (mTime != -1) {
            cborMap.put("time", new CborUnsignedInteger(mTime));
        }
        if (mCipherText != null) {
            cborMap.put("cipher", new CborByteString(mCipherText));
        }
        return cborMap.toCborByteArray();
    }

    /**
     * Uses the same keys as the CBOR form, but byte arrays are written as Base64 text.
     */
    public String toJsonString() throws JSONException {
        JSONObject res = new JSONObject();
        if (mNonce != -1) {
            res.put("nonce", mNonce);
        }
        if (mIv != null) {
            res.put("iv", Base64Utils.encodeToString(mIv));
        }
        if (mTime != -1) {
            res.put("time", mTime);
        }
        if (mCipherText != null) {
            res.put("cipher", Base64Utils.encodeToString(mCipherText));
        }
        return res.toString();
    }

    /**
     * Keys missing from the map leave the defaults, so the result reports -1 or null for them. The
     * nonce value must convert to an Integer and the time to a Long, or the casts throw
     * ClassCastException.
     */
    public static CipherInfo createFromCborByteArray(byte[] cipherInfo) throws CborException {
        CipherInfo res = new CipherInfo();
        CborMap cborMap = CborHelper.createCborMapFromCborByteArray(cipherInfo);
        if (cborMap.containsKey("nonce")) {
            CborUnsignedInteger t = (CborUnsignedInteger) cborMap.get("nonce");
            res.setNonce(((Integer) t.toJavaObject()).intValue());
        }
        if (cborMap.containsKey("iv")) {
            res.setIv(((CborByteString) cborMap.get("iv")).toJavaObject());
        }
        if (cborMap.containsKey("time")) {
            CborUnsignedInteger t = (CborUnsignedInteger) cborMap.get("time");
            res.setTime(((Long) t.toJavaObject()).longValue());
        }
        if (cborMap.containsKey("cipher")) {
            res.setCipherText(((CborByteString) cborMap.get("cipher")).toJavaObject());
        }
        return res;
    }

    public byte[] getCipherText() {
        return mCipherText;
    }

    public byte[] getIv() {
        return mIv;
    }

    public int getNonce() {
        return mNonce;
    }

    public long getTime() {
        return mTime;
    }

    public void setCipherText(byte[] mCipherText) {
        this.mCipherText = mCipherText;
    }

    public void setIv(byte[] mIv) {
        this.mIv = mIv;
    }

    public void setNonce(int mNonce) {
        this.mNonce = mNonce;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }
}
