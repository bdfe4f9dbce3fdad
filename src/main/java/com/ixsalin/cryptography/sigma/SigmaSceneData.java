/*
 * Scene data for Sigma negotiation that adds the negotiated AES key to the base SceneData fields.
 * backup stores the key Base64-encoded under "encKey", and restore rebuilds it as an AES
 * SecretKeySpec. getKeyLength reports the key's encoded length in bytes, such as 32 for a 256-bit
 * key, and 0 before a key is set.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.entity.NegotiationAlgorithmEnum;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.util.Base64Utils;

import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sigma协议 SceneData
 * 保存协商的密钥
 *
 */
public class SigmaSceneData extends SceneData {
    public SecretKey mEncryptKey;

    /**
     * @param negotiationAlgorithm 协商通道加密算法
     */
    public SigmaSceneData(NegotiationAlgorithmEnum negotiationAlgorithm) {
        super(negotiationAlgorithm);
    }

    @Override
    public JSONObject backup() throws JSONException {
        JSONObject object = super.backup();
        Key encryptKey = mEncryptKey;
        // Without a key no "encKey" entry is written, so restoring that backup returns false.
        if (encryptKey != null) {
            object.put("encKey", Base64Utils.encodeToString(encryptKey.getEncoded()));
        }
        return object;
    }

    @Override
    public boolean restore(JSONObject object) {
        super.restore(object);
        String key = object.optString("encKey");
        // optString gives an empty string for a missing entry, so absent and empty both return
        // false, after the base fields have already been restored.
        if (key.isEmpty()) {
            return false;
        } else {
            // The algorithm label is fixed to AES whatever key was backed up.
            mEncryptKey = new SecretKeySpec(Base64Utils.decodeFromString(key), "AES");
            return true;
        }
    }

    @Override
    public int getKeyLength() {
        Key encryptKey = mEncryptKey;
        if (encryptKey != null) {
            return encryptKey.getEncoded().length;
        } else {
            return 0;
        }
    }

    public SecretKey getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public boolean isRelatedCertificate() {
        return true;
    }

    @Override
    public boolean isRelatedDevice() {
        return true;
    }

    @Override
    public boolean isRelatedPublicKey() {
        return true;
    }

    public void setEncryptKey(SecretKey encryptKey) {
        mEncryptKey = encryptKey;
    }
}
