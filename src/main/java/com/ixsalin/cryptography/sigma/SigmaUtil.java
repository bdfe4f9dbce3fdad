/*
 * Creates SigmaSceneData for a biz and scene and fills its key by negotiating with the server. It
 * gathers the device ID, the biz's EC signing public key with its version, and the application key
 * pair from CryptoCore, and fails early when one is missing or the key is not EC. A SigmaSession
 * is then set up with these identifiers and with parameters whose checker accepts only the
 * expected key version. For reuse scenes it negotiates only when CryptoCore holds no unexpired
 * Sigma data, under the static SIGMA_SCENE_DATA_LOCK, and saves the result there; for other scenes
 * it always negotiates and saves nothing. The handshake output becomes the new data's AES key.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.core.CryptoCore;
import com.ixsalin.cryptography.entity.ExceptionResponse;
import com.ixsalin.cryptography.entity.NegotiationParam;
import com.ixsalin.cryptography.entity.SceneConfig;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.exception.InvalidArgumentException;
import com.ixsalin.cryptography.exception.SceneNotFoundException;
import com.ixsalin.cryptography.keymanager.entity.ApplicationKeyPairs;
import com.ixsalin.cryptography.keymanager.entity.BizPublicKeys;
import com.ixsalin.cryptography.util.KeyUtil;
import com.ixsalin.cryptography.util.LogUtil;
import com.ixsalin.cryptography.util.SceneUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.json.JSONException;

public abstract class SigmaUtil {
    public static SceneData createAndSaveSceneData(CryptoCore cryptoCore, String biz, String scene,
                                                   NegotiationParam negotiationParam,
                                                   ExceptionResponse exceptionResponse)
            throws EncryptException, InvalidArgumentException, SceneNotFoundException, IOException,
            KeyException, JSONException {
        // Checked before any key lookup, so a missing device ID fails without touching key
        // storage.
        String deviceId = cryptoCore.getDevice();
        if (deviceId == null) {
            throw new InvalidArgumentException("DeviceId is null");
        }
        String algorithm = "EC";
        //获取BizPublicKeys
        PublicKey publicKey = null;
        long keyVersion = 0;
        // A null result leaves publicKey null and keyVersion 0, which the check below turns into
        // InvalidKeyException.
        BizPublicKeys bizPublicKeys = cryptoCore.getBizPublicKeys(biz, true,
                algorithm, exceptionResponse);
        if (bizPublicKeys != null) {
            publicKey = bizPublicKeys.getPublic4Sign();
            keyVersion = bizPublicKeys.getVersion();
        }

        if (publicKey == null) {
            throw new InvalidKeyException("Missing biz public key. "
                    + exceptionResponse.getException());
        }
        // getAlgorithm must return exactly "EC"; any other key type is rejected here.
        if (!publicKey.getAlgorithm().equals(algorithm)) {
            throw new InvalidKeyException("Current scene only supports " +
                    algorithm + " key, not " + publicKey.getAlgorithm() +
                    ". Please specify the correct biz or biz public key");
        }
        //获取ApplicationKeyPairs
        ApplicationKeyPairs appKeyPairs = cryptoCore.getApplicationKeyPairs(biz, exceptionResponse);
        if (appKeyPairs == null) {
            throw new KeyException("Missing application key pair. "
                    + exceptionResponse.getException());
        }

        // The version as a decimal string, so version 7 gives "7"; the checker compares it by
        // exact string equality, so "07" would not match.
        final String keyId = String.valueOf(keyVersion);
        final PublicKey peerPublicKey = publicKey;
        SceneConfig sceneConfig = cryptoCore.getSceneConfig(scene);
        //这一句决定SceneData的类型
        SceneData sceneData = new SigmaSceneData(sceneConfig.getNegotiationAlgorithm());
        SceneUtil.setSceneData(sceneConfig, sceneData);

        SigmaSession sigmaSession = new SigmaSession();
        //biz, hostname and device
        sigmaSession.setBiz(biz);
        sigmaSession.setHostname(cryptoCore.getBizHostname(biz));
        sigmaSession.setDevice(deviceId);
        sigmaSession.setScene(scene);

        //key params
        sigmaSession.setKeyIds(keyId, appKeyPairs.getAccessId());
        SigmaParameters parameters = new SigmaParameters.Builder()
                .setId(appKeyPairs.getAccessId())
                .setLocalPublicKey(appKeyPairs.getPublicKeyForSign())
                .setLocalPrivateKey(appKeyPairs.getPrivateKeyForSign())
                .setLocalPublicKeyFormat(LocalPublicKeyFormatEnum.PUB_FORMAT_ID)
                .setPeerPublicKeyChecker(new Sigma.PeerPublicKeyChecker() {
                    @Override
                    public PublicKey checkPublicKeyID(String certVersion) throws KeyException {
                        // On a matching version it returns the key fetched from CryptoCore above,
                        // not one taken from the message.
                        if (!keyId.equals(certVersion)) {
                            throw new KeyException("The server public keys used are inconsistent: "
                                    + "certVersion=" + certVersion);
                        }
                        return peerPublicKey;
                    }

                    @Override
                    public void checkPublicKey(PublicKey publicKey) {

                    }

                    @Override
                    public void checkCertificate(X509Certificate x509Certificate) {

                    }
                })
                .setKeyLength((sceneConfig.getEncryptAlgorithm() != null)
                        ? sceneConfig.getEncryptAlgorithm().getKeyLength() / 8 : 32)
                .build();
        sigmaSession.setParameters(parameters);
        //version params
        sigmaSession.setNegotiationVersion(sceneData.getVersion());

        if (sceneConfig.isNeedReuse()) {
            // The lock is static, so it covers every SigmaUtil call in the process; re-reading
            // CryptoCore inside it lets a thread that waited reuse data another thread just saved
            // rather than run a second handshake.
            synchronized (SIGMA_SCENE_DATA_LOCK) {
                SceneData data = cryptoCore.getSceneData(biz, sceneConfig.getScene());
                // Expired or non-Sigma stored data are treated like missing data.
                if (data == null || data.isExpired() || !(data instanceof SigmaSceneData)) {
                    LogUtil.d("SigmaUtil", "createAndSaveSceneData send a sigma message to pki server, biz is " + biz);
                    ((SigmaSceneData) sceneData).setEncryptKey(KeyUtil.bytesToSecretKey(sigmaSession.handshake()
                            , "AES"));
                    cryptoCore.saveSceneData(biz, sceneData);
                    LogUtil.d("SigmaUtil", "createAndSaveSceneData adopt and save to cryptoCore");
                } else {
                    // The data built above is dropped and no handshake is run.
                    sceneData = data;
                }
            }
        } else {
            // Nothing is written to CryptoCore here; SigmaFunction keeps the result in the session
            // only.
            LogUtil.d("SigmaUtil", "createAndSaveSceneData send a sigma message to pki server, biz is " + biz);
            ((SigmaSceneData) sceneData).setEncryptKey(KeyUtil.bytesToSecretKey(sigmaSession.handshake()
                    , "AES"));
        }
        return sceneData;
    }

    /**
     * Static and final, so every call shares one monitor.
     */
    public static final Object SIGMA_SCENE_DATA_LOCK = new Object();
}
