package com.ixsalin.cryptography.security.attestation;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.ixsalin.cryptography.teesdk.CryptoEngCmd;
import com.ixsalin.cryptography.teesdk.TAInterfaceException;
import com.ixsalin.cryptography.util.Base64Utils;
import com.ixsalin.cryptography.util.KeyUtil;
import com.ixsalin.cryptography.util.LogUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;

/** Key attestation util. */
public abstract class AttestationUtil {
    /**
     * Check whether v2 attestation is supported.
     *
     * @param keyAlgorithmValue the value of key algorithm
     */
    public static PKICertResult isSupportAttestationV2(int keyAlgorithmValue)
    {
        // The result is never null. It starts as unsupported, and only a zero status turns support
        // on.
        PKICertResult result = new PKICertResult();
        try
        {
            // The group status is read first for every algorithm value. If this call throws, the
            // user status is never queried.
            int gStatus = CryptoEngCmd.getPKIGroupCertStatus();
            // Value 1 requires both the user and the group certificate status to be valid
            if (keyAlgorithmValue == 1) {
                // Zero is the only accepted status. Any other value from either call goes into the
                // message, e.g. uStatus=3 and gStatus=0 give "Error status: uStatus=3,gStatus=0".
                int uStatus = CryptoEngCmd.getPKICertStatus();
                if (uStatus == 0 && gStatus == 0)
                {
                    result.setSupport(true);
                    return result;
                } else {
                    result.setErrorStatus(uStatus, gStatus);
                }
            } else {
                // For any value other than 1, the group status alone decides support.
                if (gStatus == 0)
                {
                    result.setSupport(true);
                    return result;
                } else {
                    result.setErrorStatus(gStatus);
                }
            }
        }
        catch (TAInterfaceException e)
        {
            // A TA failure leaves support false and keeps only the exception message, with no
            // status codes.
            result.setErrorMsg(e.getMessage());
        }

        return result;
    }

    /**
     * Converts certificate object to string.
     * @param certificate A {@code X509Certificate} instance to be transformed.
     * @return The certificate string
     * @throws CertificateEncodingException when the certificate is invalid
     */
    public static String encodeToString(X509Certificate certificate) throws CertificateEncodingException
    {
        // This is the Base64 of the DER bytes from getEncoded, with no PEM header added here.
        return Base64Utils.encodeToString(certificate.getEncoded());
    }

    /**
     * Create a random key pair and return the string of PEM format of the public key.
     *
     * @param keyAlgorithm A {@code ApplicationKeyAlgorithmEnum} instance  the algorithm of the public key
     * @return The base64 string of the PEM format public key
     * @throws KeyStoreException Throw when an exception occurs
     */
    public static String createRandomPublicKey(AttestationProperties.ApplicationKeyAlgorithmEnum keyAlgorithm)
            throws KeyStoreException {
        try {
            PublicKey publicKey;
            // Every non-RSA value is treated as EC, and getAlgorithm() supplies the curve name.
            if (keyAlgorithm == AttestationProperties.ApplicationKeyAlgorithmEnum.RSA) {
                // The pair is generated outside AndroidKeyStore and the private key is dropped on
                // return, so only the public key outlives this call.
                KeyPair keyPair = KeyUtil.generateRsaKeyPair(2048);
                publicKey = keyPair.getPublic();

            } else {
                KeyPair keyPair = KeyUtil.generateEcKeyPair(keyAlgorithm.getAlgorithm());
                publicKey = keyPair.getPublic();
            }
            // getEncoded gives the X.509 SubjectPublicKeyInfo bytes, which are Base64-encoded
            // before PEM wrapping.
            String pemPublicKey = Base64Utils.encodeToString(publicKey.getEncoded());
            return KeyUtil.publicKeyToPem(pemPublicKey);

        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            // Provider and parameter errors are folded into KeyStoreException, so callers handle
            // one checked type.
            throw new KeyStoreException("Failed to generate random key pair: " + e);
        }
    }

    /**
     * Create an application key pair and return the string of PEM format of the public key.
     *
     * @param keyAlgorithm A {@code ApplicationKeyAlgorithmEnum} instance  the algorithm of the public key
     * @param applicationKeyAlias the alias of the public key
     * @return The base64 string of the PEM format public key
     * @throws KeyStoreException Throw when an exception occurs
     */
    public static String createApplicationPublicKey(AttestationProperties.ApplicationKeyAlgorithmEnum keyAlgorithm, String applicationKeyAlias)
            throws KeyStoreException {
        // Clearing the alias first means the returned key was created by this call. A failed
        // delete is only logged, and generation still runs.
        deleteKeyIfExists(applicationKeyAlias);

        try {
            KeyPairGenerator keyPairGenerator = null;
            KeyGenParameterSpec.Builder builder = null;
            if (keyAlgorithm == AttestationProperties.ApplicationKeyAlgorithmEnum.RSA) {
                keyPairGenerator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                // RSA keys are fixed at 2048 bits and allow only PSS signing and OAEP encryption.
                builder = new KeyGenParameterSpec.Builder(applicationKeyAlias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY | KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(2048)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA224, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512);

            } else {

                // PURPOSE_AGREE_KEY exists only from API 31 (S), so EC keys are not created on
                // older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    keyPairGenerator = KeyPairGenerator.getInstance((KeyProperties.KEY_ALGORITHM_EC), "AndroidKeyStore");

                    // DIGEST_NONE lets the key sign data the caller has already hashed.
                    builder = new KeyGenParameterSpec.Builder(applicationKeyAlias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY | KeyProperties.PURPOSE_AGREE_KEY)
                            .setAlgorithmParameterSpec(new ECGenParameterSpec(keyAlgorithm.getAlgorithm()))
                            .setDigests(KeyProperties.DIGEST_NONE,KeyProperties.DIGEST_SHA224, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512);
                } else {
                    LogUtil.d("AttestationUtil", "createApplicationPublicKey unsupported create " + KeyProperties.KEY_ALGORITHM_EC + " key, SDK_INT=" + Build.VERSION.SDK_INT);
                }
            }

            // This is reached only for EC below S. Callers get null rather than an exception, so
            // they must check for it.
            if (builder == null) {
                LogUtil.e("AttestationUtil", "createApplicationPublicKey builder is null");
                return null;
            }

            // The private key stays in AndroidKeyStore under applicationKeyAlias, and only its
            // public half is exported.
            keyPairGenerator.initialize(builder.build());
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            return KeyUtil.publicKeyToPem(Base64Utils.encodeToString(keyPair.getPublic().getEncoded()));

        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new KeyStoreException("Failed to generate application key pair through AndroidKeyStore: " + e);
        }
    }

    public static void deleteKeyIfExists(String applicationKeyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded with null parameters before aliases can be queried.
            keyStore.load(null);
            if (keyStore.containsAlias(applicationKeyAlias)) {
                keyStore.deleteEntry(applicationKeyAlias);
            }
        } catch (CertificateException | KeyStoreException | IOException | NoSuchAlgorithmException e){
            // Deletion is best-effort. Any failure is logged and swallowed so key creation can go
            // on.
            LogUtil.w("AttestationUtil", "Failed to delete existing key: "+e.getMessage());
        }
    }

    /**
     * A mark class of verifying whether support v2 attestation.
     */
    public static class PKICertResult {
        public boolean mIsSupport;
        public String mErrorMsg;

        /**
         * A new result means unsupported with no error message until a setter runs.
         */
        public PKICertResult() {
            mIsSupport = false;
            mErrorMsg = null;
        }


        public void setErrorMsg(String errorMsg) {
            mErrorMsg = errorMsg;
        }

        public String getErrorMsg() { return mErrorMsg; }

        public boolean isSupport() {
            return mIsSupport;
        }

        public void setSupport(boolean support) {
            mIsSupport = support;
        }

        public void setErrorStatus(int uStatus, int gStatus) {
            setErrorMsg("Error status: uStatus=" + uStatus + ",gStatus=" + gStatus);
        }

        public void setErrorStatus(int gStatus) {
            setErrorMsg("Error status: gStatus=" + gStatus);
        }
    }
}
