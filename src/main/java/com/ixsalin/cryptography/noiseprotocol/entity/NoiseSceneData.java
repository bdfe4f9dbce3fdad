/*
 * Scene data for Noise negotiations that keeps the send and receive cipher states. backup saves
 * their keys as Base64, and restore rebuilds both states from those keys. It also reports which
 * negotiation algorithms involve a certificate or a public key.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

import com.ixsalin.cryptography.entity.NegotiationAlgorithmEnum;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.noiseprotocol.CipherState;
import com.ixsalin.cryptography.util.Base64Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoiseSceneData extends SceneData {

    public CipherStatePair cipherStatePair;

    public NoiseSceneData(NegotiationAlgorithmEnum negotiationAlgorithm) {
        super(negotiationAlgorithm);
    }

    /**
     * Adds sendKey and recvKey only when the pair exists and each key is non-null, so a backup
     * taken while no pair is set holds neither.
     */
    @Override
    public JSONObject backup() throws JSONException {
        JSONObject res = super.backup();
        if (cipherStatePair != null) {
            byte[] send = cipherStatePair.getSender().getKey();
            byte[] recv = cipherStatePair.getReceiver().getKey();
            if (send != null) {
                res.put("sendKey", Base64Utils.encodeToString(send));
            }
            if (recv != null) {
                res.put("recvKey", Base64Utils.encodeToString(recv));
            }
        }
        return res;
    }

    /**
     * Both states are always created as AESGCM with RANDOM_IV, because the backup stores only
     * keys. If either key is missing, optString yields an empty string and the method returns
     * false, leaving cipherStatePair unchanged.
     */
    @Override
    public boolean restore(JSONObject sceneData) {
        super.restore(sceneData);

        // Restore cipher state pair.
        CipherState sendCipherState = new CipherState(
                NoiseCipherEnum.AESGCM,
                NonceModeEnum.RANDOM_IV);
        CipherState recvCipherState = new CipherState(
                NoiseCipherEnum.AESGCM,
                NonceModeEnum.RANDOM_IV);
        String sendKeyBase64Str = sceneData.optString("sendKey");
        String recvKeyBase64Str = sceneData.optString("recvKey");
        if (sendKeyBase64Str.isEmpty() || recvKeyBase64Str.isEmpty()) {
            return false;
        }
        sendCipherState.initializeKey(Base64Utils.decodeFromString(sendKeyBase64Str));
        recvCipherState.initializeKey(Base64Utils.decodeFromString(recvKeyBase64Str));
        this.cipherStatePair = new CipherStatePair(sendCipherState, recvCipherState);

        return true;
    }

    /**
     * True only for NOISE_NK, NOISE_KK and NOISE_IK.
     */
    @Override
    public boolean isRelatedCertificate() {
        return this.mNegotiationAlgorithm == NegotiationAlgorithmEnum.NOISE_NK ||
                this.mNegotiationAlgorithm == NegotiationAlgorithmEnum.NOISE_KK ||
                this.mNegotiationAlgorithm == NegotiationAlgorithmEnum.NOISE_IK;
    }

    /**
     * True only for NOISE_KK.
     */
    @Override
    public boolean isRelatedPublicKey() {
        return this.mNegotiationAlgorithm == NegotiationAlgorithmEnum.NOISE_KK;
    }

    /**
     * Returns 0 until a pair with a sender exists; otherwise returns the sender's key length.
     */
    @Override
    public int getKeyLength() {
        if (this.cipherStatePair == null || this.cipherStatePair.getSender()== null) {
            return 0;
        }
        return this.cipherStatePair.getSender().getKeyLength();
    }

    @Override
    public boolean isRelatedDevice() {
        return true;
    }

    public CipherStatePair getCipherStatePair() {
        return cipherStatePair;
    }

    public void setCipherStatePair(CipherStatePair cipherStatePair) {
        this.cipherStatePair = cipherStatePair;
    }
}
