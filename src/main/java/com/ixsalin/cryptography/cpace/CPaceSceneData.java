/*
 * Holds the AES encryption and MAC keys produced by a CPace negotiation and stores them as Base64
 * strings in the JSON that the base SceneData backup writes, reading them back the same way. It
 * reports itself as tied to the device rather than to a public key or certificate, and gives the
 * encryption key's byte count as its key length, or 0 when the key is unset.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.entity.NegotiationAlgorithmEnum;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.util.Base64Utils;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CPaceSceneData extends SceneData {

    public SecretKey mEncryptKey;
    public SecretKey mMacKey;

    public CPaceSceneData(NegotiationAlgorithmEnum algorithm) {
        super(algorithm);
    }

    @Override
    public JSONObject backup() throws JSONException {
        JSONObject obj = super.backup();
        // A key that is unset is left out of the JSON, and restore then treats its absence as
        // failure.
        if (mEncryptKey != null) {
            obj.put("encKey", Base64Utils.encodeToString(mEncryptKey.getEncoded()));
        }

        if (mMacKey != null) {
            obj.put("macKey", Base64Utils.encodeToString(mMacKey.getEncoded()));
        }
        return obj;
    }

    @Override
    public boolean restore(JSONObject obj) {
        super.restore(obj);
        String encKey = obj.optString("encKey");
        // Returns false if either key string is missing or empty; when only the MAC key is
        // missing, mEncryptKey has already been replaced before the false return.
        if (encKey.isEmpty()) {
            return false;
        }
        mEncryptKey = new SecretKeySpec(Base64Utils.decodeFromString(encKey), "AES");

        String macKey = obj.optString("macKey");
        if (macKey.isEmpty()) {
            return false;
        }
        // The MAC key is also rebuilt with the AES algorithm name.
        mMacKey = new SecretKeySpec(Base64Utils.decodeFromString(macKey), "AES");
        return true;
    }

    @Override
    public int getKeyLength() {
        return mEncryptKey != null ? mEncryptKey.getEncoded().length : 0;
    }

    @Override
    public boolean isRelatedPublicKey() {
        return false;
    }

    @Override
    public boolean isRelatedCertificate() {
        return false;
    }

    @Override
    public boolean isRelatedDevice() {
        return true;
    }

    public SecretKey getEncryptKey() {
        return mEncryptKey;
    }

    public void setEncryptKey(SecretKey encryptKey) {
        mEncryptKey = encryptKey;
    }

    public void setMacKey(SecretKey macKey) {
        mMacKey = macKey;
    }
}
