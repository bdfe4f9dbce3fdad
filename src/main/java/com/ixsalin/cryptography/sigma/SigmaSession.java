/*
 * Runs the two-round Sigma exchange with the server over HTTP and returns the key bytes the engine
 * derives. handshake sends message 1, wrapped with the session's identifiers, to the prepare
 * endpoint, passes the reshaped reply to readMsg2, then sends message 3 to the confirm endpoint
 * and passes that reply to readMsg4. setParameters must be called before handshake, since mSigma
 * is only created there, and the other setters fill the fields that packParam1 and packParam2
 * send.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.util.HttpUtil;
import com.ixsalin.cryptography.util.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SigmaSession {
    public String mBiz;
    public String mDevice;
    public String mHostname;               //主站节点名
    /**
     * Sent as certVersion in the prepare request.
     */
    public String mPeerPublicKeyVersion;   //密钥版本
    public String mAccessId;
    public String mScene;
    public long mNegotiationVersion;

    /**
     * Sent as needBizRandomNumber in the prepare request; true unless changed directly.
     */
    public boolean isNeedBizRandomNumber = true;//业务方是否需要随机数
    /**
     * Sent as needMsg4 in the confirm request; true unless changed directly.
     */
    public boolean isNeedMsg4 = true; //是否需要接收Msg4

    public Sigma mSigma;

    public void setParameters(SigmaParameters parameters) {
        mSigma = new Sigma(parameters);
    }

    /**
     * The steps run strictly in order 1, 2, 3, 4: message 3 is only requested after message 2 was
     * read, and the key only after message 4.
     */
    public byte[] handshake() throws EncryptException, IOException, JSONException {
        try {
            mSigma.clear();
            //prepare
            String param = packParam1(mSigma.getMsg1());
            HttpUtil.HttpResponse response = HttpUtil.post(param,
                    HttpUtil.organizeURL(mHostname, "/crypto/keysuit/negotiation/sigma/prepare"));
            // A failed prepare aborts with the response body in the message, so the confirm
            // request is never sent.
            if (!response.isSuccess()) {
                throw new IOException("Sigma prepare post error: " + response.getBody());
            }
            String responseData = response.getData();
            mSigma.readMsg2(parseResponse1(responseData));

            //confirm
            param = packParam2(mSigma.getMsg3());
            response = HttpUtil.post(param,
                    HttpUtil.organizeURL(mHostname, "/crypto/keysuit/negotiation/sigma/confirm"));
            if (!response.isSuccess()) {
                throw new IOException("Sigma confirm post error: " + response.getBody());
            }
            responseData = response.getData();
            mSigma.readMsg4(responseData);
            return mSigma.getISK();
        } catch (JSONException | EncryptException | IOException e) {
            LogUtil.e("SigmaSession", "handshake error. " + e.getMessage());
            throw e;
        }
    }

    /**
     * Turns the engine's message 1 into the prepare request: ePublicKey is required (getString
     * throws JSONException when it is absent) and is renamed tmpPublicKey, while na and otherData
     * are copied only when non-empty, since optString yields an empty string for a missing key.
     */
    public final String packParam1(String param) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bizId", mBiz);
        jsonObject.put("certVersion", mPeerPublicKeyVersion);
        jsonObject.put("deviceId", mDevice);
        jsonObject.put("scene", mScene);
        jsonObject.put("needBizRandomNumber", isNeedBizRandomNumber);
        jsonObject.put("negotiationVersion", mNegotiationVersion);

        JSONObject params = new JSONObject(param);
        String epk = params.getString("ePublicKey");
        String na = params.optString("na");
        String others = params.optString("otherData");

        jsonObject.put("tmpPublicKey", epk);
        if (!na.isEmpty()) {
            jsonObject.put("na", na);
        }
        if (!others.isEmpty()) {
            jsonObject.put("otherDataFromTerminal", others);
        }
        return jsonObject.toString();
    }

    /**
     * Only cipherText and iv are taken from message 3, and both must be present.
     */
    public final String packParam2(String msg3Data) throws JSONException {
        JSONObject msg3 = new JSONObject(msg3Data);
        String msg3Cipher = msg3.getString("cipherText");
        String iv = msg3.getString("iv");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bizId", mBiz);
        jsonObject.put("accessId", mAccessId);
        jsonObject.put("deviceId", mDevice);
        jsonObject.put("scene", mScene);
        jsonObject.put("needMsg4", isNeedMsg4);
        jsonObject.put("msg3CipherInfo", msg3Cipher);
        jsonObject.put("iv", iv);
        jsonObject.put("negotiationVersion", mNegotiationVersion);

        return jsonObject.toString();
    }

    /**
     * Renames the prepare reply into the shape passed to readMsg2: tmpPublicKey becomes
     * ePublicKey, msg2CipherInfo becomes cipherText, iv is kept, and nb is added only when
     * non-empty.
     */
    public final String parseResponse1(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        String iv = res.getString("iv");
        String msg2 = res.getString("msg2CipherInfo");
        String epk = res.getString("tmpPublicKey");
        String nb = res.optString("nb");

        JSONObject param = new JSONObject();
        param.put("ePublicKey", epk);
        param.put("iv", iv);
        param.put("cipherText", msg2);
        if (!nb.isEmpty()) {
            param.put("nb", nb);
        }
        return param.toString();
    }

    public void setBiz(String biz) {
        mBiz = biz;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setHostname(String hostname) {
        mHostname = hostname;
    }

    /**
     * The key version goes into the prepare request and the access ID into the confirm request.
     */
    public void setKeyIds(String bizKeyVersion, String accessId) {
        mPeerPublicKeyVersion = bizKeyVersion;
        mAccessId = accessId;
    }

    public void setNegotiationVersion(long version) {
        mNegotiationVersion = version;
    }

    public void setScene(String scene) {
        mScene = scene;
    }
}
