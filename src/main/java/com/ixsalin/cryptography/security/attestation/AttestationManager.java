/*
 * Asks the TEE crypto engine for a device attestation and keeps the result on the instance.
 * generateRaw and generateX509V2 each call clear first, then go through generate. generate builds
 * a JSON command with packParametersToCryptoEng, which calls packBasicAttestation (and through it
 * packTimeInfo, packPublicKeyInfo and getApplicationPublicKey) and, if asked, packIdAttestation.
 * It sends the command through CryptoEngCmd and parses the JSON reply into the public result
 * fields, which the getters return. Checked failures from packing, the engine, JSON or certificate
 * parsing are wrapped in EncryptException.
 */
package com.ixsalin.cryptography.security.attestation;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.exception.InvalidArgumentException;
import com.ixsalin.cryptography.security.attestation.AttestationProperties.ApplicationKeyAlgorithmEnum;
import com.ixsalin.cryptography.security.cert.CertUtils;
import com.ixsalin.cryptography.teesdk.CryptoEngCmd;
import com.ixsalin.cryptography.teesdk.TAInterfaceException;
import com.ixsalin.cryptography.teesdk.type.CryptoEngCmdType;
import com.ixsalin.cryptography.teesdk.type.PrivKeyLabelType;
import com.ixsalin.cryptography.util.Base64Utils;
import com.ixsalin.cryptography.util.DateUtil;
import com.ixsalin.cryptography.util.HexStringUtils;
import com.ixsalin.cryptography.util.KeyUtil;
import com.ixsalin.cryptography.util.LogUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AttestationManager {

    private static final String TAG = "AttestationManager";

    /**
     * These fields hold the results of the most recent generation and are shared by every caller
     * of this instance. mSigningCertEntity is set by both formats, mAttestationData and
     * mAttestationDataSignature only by generateRaw, and mAttestCertificate only by
     * generateX509V2.
     */
    public X509Certificate mSigningCertEntity;
    public List mSigningCertChain;
    public String mAttestationData;
    public byte[] mAttestationDataSignature;
    public X509Certificate mAttestCertificate;

    /**
     * Generate raw attestation data and its signature.
     * @param parameters Attestation generation parameters
     * @throws EncryptException EncryptException
     */
    public void generateRaw(AttestationParameters parameters) throws EncryptException{
        if(parameters == null){
            throw new NullPointerException("Attestation parameter is null");
        }
        // Results from an earlier call are wiped first. Fields are then set one by one, so an
        // exception part way through can leave some of this call's fields filled and the rest
        // null.
        clear();
        try{
            // The raw reply carries attestationData as text, signingCert as a certificate parsed
            // from its UTF-8 bytes, and signature as a hex string; for example "0a1f" becomes the
            // two bytes 0x0A, 0x1F.
            JSONObject jsonObject = generate("raw", parameters);
            mAttestationData = jsonObject.getString("attestationData");
            mSigningCertEntity = CertUtils.readCertificate(jsonObject.getString("signingCert").getBytes(StandardCharsets.UTF_8));
            mAttestationDataSignature = HexStringUtils.hexStringToByteArray(jsonObject.getString("signature"));
        }catch (JSONException | TAInterfaceException | CertificateException | IOException | InvalidKeySpecException | InvalidArgumentException | KeyStoreException e){
            throw new EncryptException(e);
        }
    }

    /**
     * Generate an X.509 attestation certificate.
     * @param parameters Certificate generation parameters
     * @throws EncryptException EncryptException
     */
    public void generateX509(AttestationParameters parameters) throws EncryptException{
        // The returned certificate is discarded here but stays readable through
        // getAttestCertificate.
        generateX509V2(parameters);
    }

    /**
     * Generate an X.509 attestation certificate.
     * @param parameters Certificate generation parameters
     * @return the generated attestation certificate
     * @throws EncryptException EncryptException
     */
    public X509Certificate generateX509V2(AttestationParameters parameters) throws EncryptException{
        if(parameters == null){
            throw new NullPointerException("Attestation parameter is null");
        }
        clear();
        try{
            JSONObject jsonObject = generate("x.509v3", parameters);
            mSigningCertEntity = CertUtils.readCertificate(jsonObject.getString("signingCert").getBytes(StandardCharsets.UTF_8));
            mAttestCertificate = CertUtils.readCertificate(jsonObject.getString("attestCert").getBytes(StandardCharsets.UTF_8));
            // Without this check, a reply that yields no certificate would return null; here it
            // fails as EncryptException instead.
            if(mAttestCertificate == null){
                throw new EncryptException("Generated attestation certificate is null");
            }

            return mAttestCertificate;
        }catch (CertificateException | IOException | JSONException | TAInterfaceException | InvalidKeySpecException | InvalidArgumentException | KeyStoreException e){
            throw new EncryptException(e);
        }
    }

    /**
     * targetFormat is put after packing, so this key always holds the caller's format. The reply
     * bytes are decoded as UTF-8 and must be a JSON object, otherwise JSONException is thrown.
     */
    public final JSONObject generate(String targetFormat, AttestationParameters parameters) throws InvalidArgumentException, TAInterfaceException, KeyStoreException, InvalidKeySpecException, JSONException {
        JSONObject jsonCmd = new JSONObject();
        CryptoEngCmdType cmdType = packParametersToCryptoEng(parameters, jsonCmd, targetFormat);
        jsonCmd.put("targetFormat", targetFormat);
        byte[] result = CryptoEngCmd.pkiCommonAsk(jsonCmd.toString(), cmdType);
        String resultStr = new String(result, StandardCharsets.UTF_8);
        return new JSONObject(resultStr);
    }

    public static CryptoEngCmdType packParametersToCryptoEng(AttestationParameters parameters, JSONObject jsonCmd, String targetFormat) throws InvalidArgumentException, KeyStoreException, InvalidKeySpecException, JSONException {
        // Basic attestation is the default. With ID attestation requested, the type becomes the
        // privacy variant when at least one of serial, IMEI or OS version is selected, and the
        // common variant, with no privacy field, when none is.
        CryptoEngCmdType cryptoEngCmdType = CryptoEngCmdType.CE_CMD_RUN_PKI_BASIC_ATTESTATION;
        packBasicAttestation(parameters, jsonCmd, targetFormat);

        if (parameters.isIdAttestationIncluded()) {
            if (packIdAttestation(parameters, jsonCmd)) {
                cryptoEngCmdType = CryptoEngCmdType.CE_CMD_RUN_PKI_PRIVACY_ID_ATTESTATION;
            } else {
                cryptoEngCmdType = CryptoEngCmdType.CE_CMD_RUN_PKI_COMMON_ID_ATTESTATION;
            }
        }

        return cryptoEngCmdType;
    }

    public static void packBasicAttestation(AttestationParameters parameters, JSONObject jsonObject, String targetFormat) throws InvalidArgumentException, KeyStoreException, InvalidKeySpecException, JSONException {
        packTimeInfo(parameters, jsonObject);
        // Null optional values are left out of the command. Limits count UTF-8 bytes, not
        // characters: a 64-character ASCII nonce passes, but 32 three-byte characters (96 bytes)
        // are rejected.
        if (parameters.getNonce() != null) {
            if (parameters.getNonce().getBytes(StandardCharsets.UTF_8).length >= 65) {
                throw new InvalidArgumentException("Nonce length needs to be less than 65 bytes");
            }

            jsonObject.put("nonce", parameters.getNonce());
        }

        if (parameters.getDevice() != null) {
            if (parameters.getDevice().getBytes(StandardCharsets.UTF_8).length >= 65) {
                throw new InvalidArgumentException("DeviceId length needs to be less than 65 bytes");
            }

            jsonObject.put("appDeviceId", parameters.getDevice());
        }

        if (parameters.getRotateDevice() != null) {
            if (parameters.getRotateDevice().getBytes(StandardCharsets.UTF_8).length >= 65) {
                throw new InvalidArgumentException("RotateDeviceId length needs to be less than 65 bytes");
            }

            jsonObject.put("appRotateDeviceId", parameters.getRotateDevice());
        }

        // The signing key alias is always sent, as the label code chosen by
        // getSigningKeyAliasCode, even when the caller never set it.
        jsonObject.put("signingKeyAlias", getSigningKeyAliasCode(parameters.getSigningKeyAlias()));

        if (parameters.getApplicationKeyAlias() != null) {
            // An alias may be at most 15 bytes; this check runs before packPublicKeyInfo uses the
            // alias for a keystore lookup.
            if (parameters.getApplicationKeyAlias().getBytes(StandardCharsets.UTF_8).length >= 16) {
                throw new InvalidArgumentException("ApplicationKeyAlias length needs to be less than 16 bytes");
            }

            jsonObject.put("applicationKeyAlias", parameters.getApplicationKeyAlias());
        }

        if (parameters.getApplicationKeyAlgorithm() != null) {
            jsonObject.put("applicationKeyAlgorithm", parameters.getApplicationKeyAlgorithm().getName());
        }

        packPublicKeyInfo(parameters, jsonObject, targetFormat);

        if (parameters.getApplicationCustomizeDataDgst() != null) {
            // The 64-character hex SHA-256 digest produced by the builder fits this 64-byte limit
            // exactly.
            if (parameters.getApplicationCustomizeDataDgst().getBytes(StandardCharsets.UTF_8).length >= 65) {
                throw new InvalidArgumentException("ApplicationCustomizeDataDgst length needs to be less than 65 bytes");
            }

            jsonObject.put("applicationCustomizeDataDgst", parameters.getApplicationCustomizeDataDgst());
        }
    }

    public static boolean packIdAttestation(AttestationParameters parameters, JSONObject jsonObject) throws JSONException {
        // Bits are serial 1, IMEI 2, OS version 4; the result is true only when at least one is
        // set.
        boolean isIdAttestation = false;
        int includeId = 0;
        if (parameters.isIncludedAttestationIdSerial()) {
            includeId = includeId | 1;
        }

        if (parameters.isIncludedAttestationIdImei()) {
            includeId = includeId | 2;
        }

        if (parameters.isIncludedOSVersion()) {
            includeId = includeId | 4;
        }

        if (includeId != 0) {
            // The extra high bit keeps leading zeros; it is cut off again by substring(1)
            includeId |= 8;
            isIdAttestation = true;
            // Example: serial and OS version give 1|4 = 5, then 13 = binary "1101", sent as "101";
            // IMEI alone gives 10 = "1010", sent as "010".
            jsonObject.put("privacy", Integer.toBinaryString(includeId).substring(1));
        }

        return isIdAttestation;
    }

    public static void packTimeInfo(AttestationParameters parameters, JSONObject jsonObject) throws InvalidArgumentException, JSONException {
        final int MAX_EXPIRE_DAYS = 90;
        final int DEFAULT_EXPIRE_DAYS = 30;

        long timestamp = parameters.getTimestamp();
        // -1 is the builder's default, meaning the current time minus 1000 ms.
        if (timestamp == -1) {
            timestamp = DateUtil.now() - 1000;
        }

        jsonObject.put("timestamp", String.valueOf(timestamp));

        int expireDays = parameters.getExpireDays();
        // 0 selects 30 days; afterwards only 0 through 90 pass, so -1 or 91 are rejected and 90 is
        // accepted.
        if (expireDays == 0) {
            LogUtil.d(TAG, "packTimeInfo use default expiration days");
            expireDays = DEFAULT_EXPIRE_DAYS;
        }

        if (expireDays > MAX_EXPIRE_DAYS || expireDays < 0) {
            throw new InvalidArgumentException("ExpireDays should not be greater than 90 or less than 0");
        }

        jsonObject.put("expireDays", expireDays);
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(timestamp);
        // Both bounds are written as 14-digit yyyyMMddHHmmss strings in GMT, so the device time
        // zone does not change them. notAfter is timestamp + expireDays × 86,400,000 ms; for
        // example, 30 days adds 2,592,000,000 ms.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String notBefore = format.format(mCal.getTime());
        mCal.setTimeInMillis(timestamp + TimeUnit.DAYS.toMillis(expireDays));
        String notAfter = format.format(mCal.getTime());
        jsonObject.put("notBefore", notBefore);
        jsonObject.put("notAfter", notAfter);
    }

    public static void packPublicKeyInfo(AttestationParameters parameters, JSONObject jsonObject, String targetFormat) throws InvalidArgumentException, KeyStoreException, InvalidKeySpecException, JSONException {
        // A caller-supplied key, as a string or a PublicKey, wins over any generated one and is
        // marked with security level APP.
        if (parameters.getApplicationPublicKeyStr() != null || parameters.getApplicationPublicKey() != null) {
            jsonObject.put("applicationPublicKey", getApplicationPublicKey(parameters));
            jsonObject.put("applicationKeySecurityLevel", "APP");
        } else if ("x.509v3".equals(targetFormat)) {
            if (parameters.getApplicationKeyAlgorithm() == null) {
                throw new InvalidArgumentException("Missing application key algorithm");
            }

            String applicationPublicKey;
            // A random key needs only the algorithm, while a keystore key also needs the
            // application key alias.
            if (parameters.isUseRandomPublicKey()) {
                LogUtil.d(TAG, "packPublicKeyInfo use the random public key");
                applicationPublicKey = AttestationUtil.createRandomPublicKey(parameters.getApplicationKeyAlgorithm());
            } else {
                LogUtil.d(TAG, "packPublicKeyInfo use android keystore public key");
                if (parameters.getApplicationKeyAlias() == null) {
                    throw new InvalidArgumentException("Missing application key alias");
                }

                applicationPublicKey = AttestationUtil.createApplicationPublicKey(parameters.getApplicationKeyAlgorithm(), parameters.getApplicationKeyAlias());
            }

            // A null result leaves both public key fields out rather than failing.
            if (applicationPublicKey != null) {
                jsonObject.put("applicationPublicKey", applicationPublicKey);
                jsonObject.put("applicationKeySecurityLevel", "APP");
            }
        }

    }

    public static String getApplicationPublicKey(AttestationParameters parameters) throws InvalidArgumentException, InvalidKeySpecException {
        // When an algorithm is set and only a string key is given, the string is parsed from PEM
        // to Base64 to key bytes. For EC keys, the curve is then checked against the enum. With no
        // algorithm, the key is passed on unchecked.
        ApplicationKeyAlgorithmEnum algorithm = parameters.getApplicationKeyAlgorithm();
        PublicKey publicKey = parameters.getApplicationPublicKey();
        if (algorithm != null) {
            if (publicKey == null) {
                try {
                    // Every enum value other than RSA is an elliptic curve, so all of them parse
                    // as EC.
                    String keyType = algorithm == ApplicationKeyAlgorithmEnum.RSA ? "RSA" : "EC";
                    byte[] keyData = Base64Utils.decodeFromString(KeyUtil.pemToPublicKey(parameters.getApplicationPublicKeyStr()));
                    publicKey = KeyUtil.bytesToPublicKey(keyData, keyType);
                } catch (NoSuchAlgorithmException e) {
                    throw new InvalidKeySpecException(e);
                }
            }

            try {
                // Example: with P_256, an EC key must be on secp256r1, and a secp384r1 key is
                // rejected; RSA keys skip this curve check.
                if ("EC".equals(publicKey.getAlgorithm()) && !KeyUtil.checkECGroup(publicKey, algorithm.getAlgorithm())) {
                    throw new InvalidKeySpecException("The algorithm of the incoming application public key is not " + algorithm);
                }
            } catch (NoSuchAlgorithmException | InvalidParameterSpecException e) {
                throw new InvalidKeySpecException(e);
            }
        }

        // The PublicKey object is re-encoded as Base64 of its encoded form, or the caller's string
        // is used as given; publicKeyToPem then produces the text that is measured and sent.
        String publicKeyStr = (publicKey == null) ? parameters.getApplicationPublicKeyStr() : Base64Utils.encodeToString(publicKey.getEncoded());
        publicKeyStr = KeyUtil.publicKeyToPem(publicKeyStr);

        // The limit is 1023 UTF-8 bytes of PEM text, checked after conversion.
        if (publicKeyStr.getBytes(StandardCharsets.UTF_8).length >= 1024) {
            throw new InvalidArgumentException("ApplicationPublicKey length needs to be less than 1024 bytes");
        }

        return publicKeyStr;
    }

    /**
     * 1 selects the device key label and 2 the group key label, which is also the builder default;
     * any other value, for example 0 or 3, selects the default device label.
     */
    public static int getSigningKeyAliasCode(int signingKeyAlias) {
        if (signingKeyAlias == 1) {
            return PrivKeyLabelType.DEVICE_EE_PRIV_KEY_LABEL.getCode();
        } else {
            return signingKeyAlias == 2 ? PrivKeyLabelType.GROUP_DEVICE_EE_PRIV_KEY_LABEL.getCode() : PrivKeyLabelType.DEFAULT_DEVICE_EE_PRIV_KEY_LABEL.getCode();
        }
    }

    /**
     * Called at the start of each generation so getters never return a mix of an earlier call's
     * results and this one's.
     */
    public final void clear() {
        mSigningCertEntity = null;
        mSigningCertChain = null;
        mAttestationData = null;
        mAttestationDataSignature = null;
        mAttestCertificate = null;
    }

    public X509Certificate getAttestCertificate() {
        return mAttestCertificate;
    }

    public String getAttestationData() {
        return mAttestationData;
    }

    public byte[] getAttestationDataSignature() {
        return mAttestationDataSignature;
    }

    public X509Certificate getSigningCertEntity() {
        return mSigningCertEntity;
    }
}
