/*
 * Encrypts bytes for a biz and scene with an AES key agreed through a Sigma negotiation, and
 * reports the scene's crypto config. Both public methods first call getSceneData, which checks the
 * session repository and, for scenes marked for reuse, falls back to the data stored in
 * CryptoCore. When that yields no SigmaSceneData they call createAndSaveSceneData, which
 * negotiates under mSceneDataLock and puts the result into the session. mCryptoConfigMap is shared
 * per scene and written under mCryptoConfigLock: setCryptoConfig only adds missing scenes, while a
 * new negotiation overwrites the entry. Checked exceptions from lookup, negotiation and encryption
 * reach callers wrapped in EncryptException.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.AesUtil;
import com.ixsalin.cryptography.core.CryptoCore;
import com.ixsalin.cryptography.data.source.SessionSceneDataRepository;
import com.ixsalin.cryptography.entity.CryptoConfig;
import com.ixsalin.cryptography.entity.CryptoParameters;
import com.ixsalin.cryptography.entity.EncryptAlgorithmEnum;
import com.ixsalin.cryptography.entity.EncryptEnum;
import com.ixsalin.cryptography.entity.ExceptionResponse;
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
import java.security.KeyException;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONException;

/**
 * 实现 Sigma 协商流程
 */
public class SigmaFunction extends Function {
    /**
     * Held across the session re-check and the whole negotiation, so only one thread of this
     * instance negotiates at a time; a thread that waited re-reads the session and takes data
     * saved in the meantime.
     */
    public final Object mSceneDataLock = new Object();
    /**
     * Guards writes to mCryptoConfigMap; the first containsKey check in setCryptoConfig runs
     * without it.
     */
    public final Object mCryptoConfigLock = new Object();

    public final SessionSceneDataRepository mSessionSceneDataRepository;
    public final CryptoCore mCryptoCore;
    /**
     * Keyed by scene and holding SigmaCryptoConfig values built from a negotiated version, so one
     * entry serves every biz of that scene.
     */
    public final Map mCryptoConfigMap;
    /**
     * Keyed by scene; a scene without an entry passes null as the NegotiationParam to SigmaUtil.
     */
    public final Map mNegotiationParamMap;
    public final ExceptionResponse mExceptionResponse;

    /**
     * The maps are kept by reference, so entries this class puts are visible to whoever supplied
     * them.
     */
    public SigmaFunction(CryptoCore cryptoCore, Map negotiationParamMap, SessionSceneDataRepository repository,
                         Map sigmaCryptoConfigMap, ExceptionResponse exceptionResponse) {
        mCryptoCore = cryptoCore;
        mNegotiationParamMap = negotiationParamMap;
        mSessionSceneDataRepository = repository;
        mCryptoConfigMap = sigmaCryptoConfigMap;
        mExceptionResponse = exceptionResponse;
    }

    @Override
    public String encrypt(byte[] sourceData, String biz, String scene) throws EncryptException {
        try {
            SceneData sceneData = getSceneData(biz, scene);
            // instanceof is false for null too, so both a missing entry and data from another
            // protocol lead to a new negotiation.
            if (!(sceneData instanceof SigmaSceneData)) {
                sceneData = createAndSaveSceneData(biz, scene);
            }

            SigmaSceneData sigmaSceneData = (SigmaSceneData) sceneData;
            SecretKey key = sigmaSceneData.getEncryptKey();
            EncryptAlgorithmEnum algorithm = sigmaSceneData.getEncryptAlgorithm();
            EncryptEnum encryptEnum = algorithm.getAlgorithm();
            String result;
            // Only AES is handled; any other EncryptEnum ends in InvalidAlgorithmException, which
            // the catch below wraps. The cipher mode comes from algorithm.getMethod() mapped to a
            // CryptoParameters algorithm.
            if (EncryptEnum.AES == encryptEnum) {
                result = AesUtil.encrypt(new CryptoParameters.Builder()
                        .setAlgorithm(CryptoParameters.AlgorithmEnum.getAlgorithm(algorithm.getMethod()))
                        .setCryptoText(sourceData)
                        .setKey(key)
                        .build());
            } else {
                throw new InvalidAlgorithmException(encryptEnum.name());
            }
            String encryptResult = CipherUtil.wrap(result);
            // The config is recorded only after encryption succeeds. It keeps the first version
            // stored for the scene until a new negotiation replaces it.
            setCryptoConfig(scene, sigmaSceneData);
            return encryptResult;
        } catch (InvalidAlgorithmException | InvalidArgumentException | JSONException
                | SceneNotFoundException | KeyException | IOException e) {
            throw new EncryptException(e);
        }
    }

    @Override
    public CryptoConfig getCryptoConfig(String biz, String scene) throws EncryptException {
        try {
            // Builds the config from this biz's own scene data, so the version matches the one
            // used for this biz's ciphertext. The per-scene cache is still populated.
            SceneData sceneData = getSceneData(biz, scene);
            if (!(sceneData instanceof SigmaSceneData)) {
                sceneData = createAndSaveSceneData(biz, scene);
            }
            setCryptoConfig(scene, (SigmaSceneData) sceneData);
            // A new SigmaCryptoConfig is returned instead of the cached entry, so a biz whose data
            // has version 5 gets 5 even if the scene's cache still holds 3.
            return new SigmaCryptoConfig(((SigmaSceneData) sceneData).getVersion());
        } catch (InvalidArgumentException | JSONException | SceneNotFoundException
                | KeyException | IOException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * Finds usable data without negotiating: the session first, then, only when the scene allows
     * reuse, the CryptoCore store. Stored data that is expired is neither returned nor copied into
     * the session; data already in the session is returned without an expiry check. Returns null
     * when nothing is found.
     */
    private SceneData getSceneData(String biz, String scene) throws SceneNotFoundException {
        SceneConfig sceneConfig = mCryptoCore.getSceneConfig(scene);
        SceneData sceneData = mSessionSceneDataRepository.getSceneData(biz, scene);
        if (sceneData == null && sceneConfig.isNeedReuse()) {
            sceneData = mCryptoCore.getSceneData(biz, scene);
            if (sceneData != null && !sceneData.isExpired()) {
                //save to session
                mSessionSceneDataRepository.addSceneData(biz, sceneData);
            } else {
                sceneData = null;
            }
        }
        return sceneData;
    }

    /**
     * The session is read again inside the lock because another thread may have finished a
     * negotiation while this one waited; only if it still holds no SigmaSceneData does SigmaUtil
     * run a handshake.
     */
    private SceneData createAndSaveSceneData(String biz, String scene) throws EncryptException,
            InvalidArgumentException, SceneNotFoundException, IOException, KeyException,
            JSONException {
        SceneData sceneData;
        synchronized (mSceneDataLock) {
            final SceneData data = mSessionSceneDataRepository.getSceneData(biz, scene);
            if (!(data instanceof SigmaSceneData)) {
                sceneData = SigmaUtil.createAndSaveSceneData(mCryptoCore, biz, scene,
                        (NegotiationParam) mNegotiationParamMap.get(scene), mExceptionResponse);
                LogUtil.d("SigmaFunction", "createAndSaveSceneData adopt and save to session");
                //save to session
                mSessionSceneDataRepository.addSceneData(biz, sceneData);
                // Replace the cached config with the version of the new data.
                synchronized (mCryptoConfigLock) {
                    mCryptoConfigMap.put(scene,
                            new SigmaCryptoConfig(((SigmaSceneData) sceneData).getVersion()));
                }
            } else {
                sceneData = data;
            }
        }
        return sceneData;
    }

    /**
     * Put-if-absent with a double check: the unlocked containsKey skips the lock when the scene is
     * already present, and the repeat under the lock stops two threads from both writing. With
     * scene "s" mapped to version 3, passing data of version 5 leaves 3.
     */
    public final void setCryptoConfig(String scene, SigmaSceneData sceneData) {
        if (!mCryptoConfigMap.containsKey(scene)) {
            synchronized (mCryptoConfigLock) {
                if (!mCryptoConfigMap.containsKey(scene)) {
                    mCryptoConfigMap.put(scene, new SigmaCryptoConfig(sceneData.getVersion()));
                }
            }
        }
    }
}
