/*
 * Encrypts data for a session and scene with the AES key held in CPace scene data, and reports the
 * version of the negotiation that produced that key. Scene data comes first from the per-session
 * repository and then, for scenes set for reuse, from the core's stored data. When neither gives
 * CPace data, a new negotiation runs under mSceneDataLock and its result is saved to the session.
 * A per-scene CryptoConfig cache is filled after each use and dropped when new scene data is
 * created, so its next entry records the new version.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.AesUtil;
import com.ixsalin.cryptography.core.CryptoCore;
import com.ixsalin.cryptography.data.source.SessionSceneDataRepository;
import com.ixsalin.cryptography.entity.CryptoConfig;
import com.ixsalin.cryptography.entity.CryptoParameters;
import com.ixsalin.cryptography.entity.EncryptAlgorithmEnum;
import com.ixsalin.cryptography.entity.EncryptEnum;
import com.ixsalin.cryptography.entity.Function;
import com.ixsalin.cryptography.entity.NegotiationParam;
import com.ixsalin.cryptography.entity.SceneConfig;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.exception.InvalidAlgorithmException;
import com.ixsalin.cryptography.exception.InvalidArgumentException;
import com.ixsalin.cryptography.exception.SceneNotFoundException;
import com.ixsalin.cryptography.util.CipherUtil;
import com.ixsalin.cryptography.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import javax.crypto.SecretKey;

import org.json.JSONException;

public class CPaceFunction extends Function {

    public final CryptoCore mCryptoCore;
    /**
     * Keyed by scene; its value is cast to NegotiationParam when new scene data is negotiated.
     */
    public final Map mNegotiationParamMap;
    public final SessionSceneDataRepository mSessionSceneDataRepository;
    /**
     * Per-scene cache of CryptoConfig entries, filled by setCryptoConfig and cleared for a scene
     * by createAndSaveSceneData.
     */
    public final Map mCryptoConfigMap;
    /**
     * Negotiation holds only this lock, so cache writes guarded by mCryptoConfigLock do not wait
     * for it.
     */
    public final Object mSceneDataLock = new Object();
    public final Object mCryptoConfigLock = new Object();

    public CPaceFunction(CryptoCore cryptoCore, Map sessionNegotiationParams,
                         SessionSceneDataRepository sessionSceneDataRepository,
                         Map cryptoConfigs) {
        mCryptoCore = cryptoCore;
        mNegotiationParamMap = sessionNegotiationParams;
        mSessionSceneDataRepository = sessionSceneDataRepository;
        mCryptoConfigMap = cryptoConfigs;
    }

    @Override
    public String encrypt(byte[] plainText, String sessionId, String scene) throws EncryptException {
        try {
            SceneData sceneData = getSceneData(sessionId, scene);

            CPaceSceneData cPaceSceneData;
            // Any result that is not CPace data, null included, leads to negotiation;
            // createAndSaveSceneData checks the repository again under its lock, so callers that
            // race here get one shared result.
            if (sceneData instanceof CPaceSceneData) {
                cPaceSceneData = (CPaceSceneData) sceneData;
            } else {
                cPaceSceneData = (CPaceSceneData) createAndSaveSceneData(sessionId, scene);
            }

            SecretKey encryptKey = cPaceSceneData.getEncryptKey();
            EncryptAlgorithmEnum encryptAlgorithm = cPaceSceneData.getEncryptAlgorithm();
            // Only AES algorithms are accepted; any other raises InvalidAlgorithmException, which
            // is wrapped as EncryptException below.
            if (EncryptEnum.AES != encryptAlgorithm.getAlgorithm()) {
                throw new InvalidAlgorithmException(encryptAlgorithm.getAlgorithm().name());
            }

            CryptoParameters cryptoParameters = new CryptoParameters.Builder()
                    .setAlgorithm(CryptoParameters.AlgorithmEnum.getAlgorithm(encryptAlgorithm.getMethod()))
                    .setCryptoText(plainText)
                    .setKey(encryptKey)
                    .build();
            byte[] encryptedText = AesUtil.encrypt(cryptoParameters);
            // The ciphertext is returned as the JSON string that CipherUtil.wrap builds from it.
            String json = CipherUtil.wrap(encryptedText);

            // The cache entry is recorded only after encryption succeeds.
            setCryptoConfig(scene, cPaceSceneData);
            return json;
        } catch (InvalidAlgorithmException | InvalidArgumentException | JSONException | IOException
                | ExecutionException | SceneNotFoundException  | InterruptedException | TimeoutException e) {
            throw new EncryptException(e);
        }
    }

    @Override
    public CryptoConfig getCryptoConfig(String sessionId, String scene) throws EncryptException {
        try {
            // Builds the config from this session's own scene data, so the version matches the
            // one used for this session's ciphertext. The per-scene cache is still populated.
            SceneData sceneData = getSceneData(sessionId, scene);

            CPaceSceneData cPaceSceneData;
            if (sceneData instanceof CPaceSceneData) {
                cPaceSceneData = (CPaceSceneData) sceneData;
            } else {
                cPaceSceneData = (CPaceSceneData) createAndSaveSceneData(sessionId, scene);
            }

            setCryptoConfig(scene, cPaceSceneData);

            return new CPaceCryptoConfig(cPaceSceneData.getVersion());
        } catch (InvalidArgumentException | JSONException | IOException
                | ExecutionException | SceneNotFoundException  | InterruptedException | TimeoutException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * Construct the encryption configuration, representing the encryption configuration used for encryption with this SceneData at this time.
     */
    public final void setCryptoConfig(String scene, CPaceSceneData cPaceSceneData) {
        // The outer check lets a cache hit skip the lock, and the inner check stops two threads
        // from both inserting. An entry is never replaced here; only createAndSaveSceneData
        // removes one.
        if (!mCryptoConfigMap.containsKey(scene)) {
            synchronized (mCryptoConfigLock) {
                if (!mCryptoConfigMap.containsKey(scene)) {
                    mCryptoConfigMap.put(scene, new CPaceCryptoConfig(cPaceSceneData.getVersion()));
                }
            }
        }
    }

    /**
     * search sceneData
     */
    public final SceneData getSceneData(String sessionId, String scene) throws SceneNotFoundException {
        // Fetched first so that its reuse flag decides whether the core's stored data may be used.
        SceneConfig sceneConfig = mCryptoCore.getSceneConfig(scene);

        SceneData sceneData = mSessionSceneDataRepository.getSceneData(sessionId, scene);
        // The core is asked only when the session has nothing and the scene allows reuse. Missing
        // or expired data yields null, and a hit is added to the session repository so later calls
        // find it there.
        if (sceneData == null && sceneConfig.isNeedReuse()) {
            sceneData = mCryptoCore.getSceneData(sessionId, scene);
            if (sceneData != null && !sceneData.isExpired()) {
                mSessionSceneDataRepository.addSceneData(sessionId, sceneData);
            } else {
                sceneData = null;
            }
        }
        return sceneData;
    }

    /**
     * Create and persist SceneData.
     */
    public final SceneData createAndSaveSceneData(String sessionId, String scene) throws EncryptException, InvalidArgumentException, SceneNotFoundException, IOException, InterruptedException, ExecutionException, TimeoutException, JSONException {
        // Reads the repository again under the lock: if another thread has already stored CPace
        // data for this session, that data is returned with no new negotiation.
        synchronized (mSceneDataLock) {
            SceneData sceneData = mSessionSceneDataRepository.getSceneData(sessionId, scene);

            if (!(sceneData instanceof CPaceSceneData)) {
                sceneData = CPaceUtil.createAndSaveSceneData(mCryptoCore, sessionId, scene,
                        (NegotiationParam) mNegotiationParamMap.get(scene));

                // save sceneData to sessionRepository
                LogUtil.d(CPaceFunction.class.getSimpleName(), "createAndSaveSceneData adopt and save to session");
                mSessionSceneDataRepository.addSceneData(sessionId, sceneData);

                // Drops the cached config so that the next setCryptoConfig records the new data's
                // version instead of the old one.
                mCryptoConfigMap.remove(scene);
            }
            return sceneData;
        }
    }
}
