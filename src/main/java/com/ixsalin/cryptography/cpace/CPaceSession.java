/*
 * Drives a client CPace handshake with a server and derives AES keys from the shared key that
 * results. handshake gets key material from CryptoEngCmd for a fresh nonce, uses it as the prs for
 * a CPace message, posts that message with the session's identifiers to the negotiation endpoint,
 * and feeds the reply to the CPace instance, keeping the key in mISK. The setters must be called
 * first, and generateEncryptSecretKey and generateMacSecretKey return a key only after a
 * successful handshake.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.KDFUtil;
import com.ixsalin.cryptography.teesdk.CryptoEngCmd;
import com.ixsalin.cryptography.teesdk.TAInterfaceException;
import com.ixsalin.cryptography.teesdk.type.HmacAlg;
import com.ixsalin.cryptography.util.Base64Utils;
import com.ixsalin.cryptography.util.HttpUtil;
import com.ixsalin.cryptography.util.KeyUtil;
import com.ixsalin.cryptography.util.LogUtil;
import com.ixsalin.cryptography.util.ThreadUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class CPaceSession {

    public final CPace mCPace = new CPace();
    public String mBiz;
    public String mDevice;
    public String mHostname;
    public String mCI;
    public String mSid;
    public String mScene;
    public byte[] mISK;
    public long mNegotiationVersion;

    /**
     * Interact with the server to perform negotiation and complete mutual authentication
     */
    public void handshake() throws EncryptException, IOException, InterruptedException, ExecutionException, TimeoutException, JSONException {
        try {
            // Wipes any scalar, message and key left from an earlier run, so a repeated handshake
            // starts fresh.
            mCPace.clear();

            // generate nonce
            SecureRandom random = new SecureRandom();
            // A new 32-byte nonce is made for each handshake; it feeds the prs derivation and is
            // also sent to the server.
            byte[] nonce = new byte[32];
            random.nextBytes(nonce);

            // get okm and PSK version
            String pskResponse = generatePsk(nonce);
            JSONObject pskObj = new JSONObject(pskResponse);
            // The response must carry okm and version; if either is missing, a JSONException is
            // thrown, then logged and rethrown below.
            String okm = pskObj.getString("okm");
            String pskVersion = pskObj.getString("version");
            mCPace.setPrs(Base64Utils.decodeFromString(okm));
            byte[] msg1 = mCPace.getMsg1();

            // Construct the request body for handshake
            JSONObject postDataJosn = new JSONObject();
            postDataJosn.put("bizId", mBiz);
            postDataJosn.put("clientIdentifier", mCI);
            postDataJosn.put("deviceId", mDevice);
            postDataJosn.put("scene", mScene);
            postDataJosn.put("message", Base64Utils.encodeToString(msg1));
            postDataJosn.put("nonce", Base64Utils.encodeToString(nonce));
            postDataJosn.put("sid", mSid);
            postDataJosn.put("label", "SMYijOgbT1JfVMug");
            postDataJosn.put("pskVersion", pskVersion);
            postDataJosn.put("negotiationVersion", mNegotiationVersion);

            String url = HttpUtil.organizeURL(mHostname, "/crypto/keysuit/negotiation/cpace");
            HttpUtil.HttpResponse httpResponse = HttpUtil.post(postDataJosn.toString(), url);
            if (httpResponse.isSuccess()) {
                String body = httpResponse.getData();
                // The success body is the server's message in Base64; readMsg2 hashes it as msgB,
                // after this side's own message.
                mCPace.readMsg2(Base64Utils.decodeFromString(body));
                mISK = mCPace.getISK();
            } else {
                throw new IOException("CPace post error: " + httpResponse.getBody());
            }
        } catch (JSONException | IOException | ExecutionException | InterruptedException | EncryptException | TimeoutException e) {
            LogUtil.e(CPaceSession.class.getSimpleName(), "handshake error. " + e.getMessage());
            // Each failure is logged and rethrown unchanged, so callers see the original exception
            // type.
            throw e;
        }
    }

    public SecretKey generateEncryptSecretKey(int encKeyLen) throws EncryptException {
        final String ENC_SUB_ISK_INFO = "cpace_encryption_subisk";
        byte[] encInfo = ENC_SUB_ISK_INFO.getBytes(StandardCharsets.UTF_8);
        return generateSecretKey(encInfo, encKeyLen);
    }

    public SecretKey generateMacSecretKey(int keyLen) throws EncryptException {
        final String MAC_SUB_ISK_INFO_PREFIX = "cpace_mac_subisk";
        // Appending the device id makes the MAC key differ per device, while the encryption key
        // from the same ISK does not.
        String macInfoStr = MAC_SUB_ISK_INFO_PREFIX + mDevice;
        byte[] macInfo = macInfoStr.getBytes(StandardCharsets.UTF_8);
        return generateSecretKey(macInfo, keyLen);
    }

    public SecretKey generateSecretKey(byte[] info, int keyLen) throws EncryptException {
        // Returns null rather than throwing before a handshake has set mISK, so callers must check
        // for null.
        if (mISK == null) {
            return null;
        }

        if (keyLen <= 0) {
            throw new IllegalArgumentException("Key len must be greater than 0");
        }

        if (info == null) {
            throw new IllegalArgumentException("the kdf info parameter must be non-null");
        }
        // HKDF with SHA-256 over mISK, with a fixed 32-byte salt and info as context, gives keyLen
        // bytes that are wrapped as an AES key.
        return KeyUtil.bytesToSecretKey(KDFUtil.hkdfWithSha256(mISK, new byte[32], info, keyLen), "AES");
    }

    /**
     * Runs the derivation on a background thread and waits at most one second; a slower result
     * throws TimeoutException. It asks for 32 bytes with HMAC-SHA256 and returns the JSON string
     * that handshake parses for okm and version.
     */
    public final String generatePsk(byte[] nonce) throws InterruptedException, ExecutionException, TimeoutException {
        return (String) ThreadUtil.postOnBackgroundThread(new Callable() {
            @Override
            public String call() throws TAInterfaceException, JSONException {
                final String PSK_INFO_FOR_CPACE = "cpace_prs";
                return CryptoEngCmd.pkiHkdf0("SMYijOgbT1JfVMug",
                        nonce, PSK_INFO_FOR_CPACE.getBytes(StandardCharsets.UTF_8), 32,
                        HmacAlg.HMAC_SHA256);
            }
        }).get(1, TimeUnit.SECONDS);
    }

    public void setBiz(String biz) {
        mBiz = biz;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setNegotiationVersion(long version) {
        mNegotiationVersion = version;
    }

    public void setHostname(String hostname) {
        mHostname = hostname;
    }

    public void setScene(String scene) {
        mScene = scene;
    }
}
