/*
 * Runs this side of a four-message authenticated ECDH exchange carried in JSON, in this order.
 * getMsg1 sends an ephemeral secp256r1 key and an optional nonce. readMsg2 derives AES and HMAC
 * keys from the shared secret, decrypts the peer's reply and verifies its signature. getMsg3
 * returns this side's signed and encrypted identity. readMsg4 checks the peer's acknowledgement
 * MAC, and getISK derives the session key. Each step reads fields set by the one before it, and
 * clear wipes those byte arrays.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.EccUtil;
import com.ixsalin.cryptography.algorithm.KDFUtil;
import com.ixsalin.cryptography.algorithm.MACUtil;
import com.ixsalin.cryptography.ec.EllipticCurveOverFpHelper;
import com.ixsalin.cryptography.ec.EllipticCurvePoint;
import com.ixsalin.cryptography.exception.InvalidArgumentException;
import com.ixsalin.cryptography.security.cert.CertUtils;
import com.ixsalin.cryptography.util.Base64Utils;
import com.ixsalin.cryptography.util.KeyUtil;
import com.ixsalin.cryptography.util.LogUtil;
import com.ixsalin.cryptography.util.cbor.CborArray;
import com.ixsalin.cryptography.util.cbor.CborByteString;
import com.ixsalin.cryptography.util.cbor.CborException;
import com.ixsalin.cryptography.util.cbor.CborUnsignedInteger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Sigma {

    /**
     * Fixed salt used for both HKDF calls that derive mKe and mKm. getISK instead uses the nonces
     * as its salt.
     */
    public final static byte[] SALT_0 = new byte[32];

    /**
     * Hooks that receiveSPublicKey calls on the peer's static identity. The certificate and key
     * checks are optional, but an ID from the peer cannot be mapped to a key unless a checker is
     * supplied.
     */
    public interface PeerPublicKeyChecker {

        /**
         * 通过对端id映射到对应的公钥
         *
         * @param id 对方公钥或者证书的唯一标识
         * @return 该唯一标志对应的公钥
         */
        PublicKey checkPublicKeyID(String id) throws KeyException;

        /**
         * 检查对方的公钥证书,该方法用于定制证书的检查逻辑 {@link #checkPublicKey(PublicKey)}
         *
         * @param cert 对方的证书
         */
        void checkCertificate(X509Certificate cert);

        /**
         * 检查对方的公钥,该方法用于定制公钥的检查逻辑
         *
         * @param peerEPublicKey 对方的公钥
         */
        void checkPublicKey(PublicKey peerEPublicKey);

    }

    public final SecureRandom mSecureRandom;

    public final SigmaParameters mParameters;

    /**
     * Curve parameters of this side's ephemeral key. readMsg2 needs them to decode the peer's
     * compressed ephemeral point, so getMsg1 must run first.
     */
    public ECParameterSpec mTempECParameterSpec;

    public PrivateKey mEPrivateKey;

    /**
     * This side's ephemeral public key in compressed form. It is sent in msg1 and signed again in
     * the msg3 context.
     */
    public byte[] mEPubCompressed;
    public byte[] mRecvEPubCompressed;
    public byte[] mRecvOtherData;

    /**
     * Na is created here only when useRandomN is set, and Nb is taken from msg2 if it is present.
     * Both are placed in the signed contexts and make up the salt for getISK.
     */
    public byte[] mRandomNa;
    public byte[] mRandomNb;

    /**
     * Raw ECDH output. It is the input keying material for mKe, mKm and the session key.
     */
    public byte[] mZ;

    /**
     * mKe is the AES-GCM key for msg2 and msg3, and mKm is the HMAC key for the signed contexts
     * and the msg4 MAC. Both are 32 bytes.
     */
    public byte[] mKe;
    public byte[] mKm;
    /**
     * Session key cached by getISK.
     */
    public byte[] mKey;

    public Sigma(SigmaParameters parameters) {
        this.mParameters = parameters;
        this.mSecureRandom = new SecureRandom();
    }

    /**
     * 根据初始化参数构建msg1
     *
     * @return msg1
     * @throws EncryptException 构建失败
     */
    public String getMsg1() throws EncryptException {
        try {
            // A new ephemeral pair is made on every call, so calling getMsg1 again replaces the
            // private key and curve parameters used by readMsg2.
            KeyPair ephKeyPair = KeyUtil.generateEcKeyPair("secp256r1");
            ECPublicKey ePublicKey = (ECPublicKey) ephKeyPair.getPublic();
            mTempECParameterSpec = ePublicKey.getParams();

            // Compressed point encoding, the same form the peer's ephemeral key is expected to use
            // in msg2.
            mEPubCompressed = EllipticCurveOverFpHelper.encodePoint1(mTempECParameterSpec.getCurve(), ePublicKey.getW(), true);
            mEPrivateKey = ephKeyPair.getPrivate();

            JSONObject msg1 = new JSONObject();
            msg1.put("ePublicKey", Base64Utils.encodeToString(mEPubCompressed));

            // Na is 16 random bytes. readMsg4 and getISK check it for null, so its absence is a
            // valid case.
            if (mParameters.isUseRandomN()) {
                mRandomNa = new byte[16];
                mSecureRandom.nextBytes(mRandomNa);
                msg1.put("na", Base64Utils.encodeToString(mRandomNa));
            }

            // otherData is sent unencrypted here. It is authenticated later because it is added to
            // the msg2, msg3 and msg4 contexts.
            if (mParameters.getOtherData() != null) {
                msg1.put("otherData", Base64Utils.encodeToString(mParameters.getOtherData()));
            }

            return msg1.toString();
        } catch (InvalidAlgorithmParameterException | JSONException | NoSuchAlgorithmException
                 | NoSuchProviderException e) {
            LogUtil.e("Sigma", "getMsg1 error. " + e);
            throw new EncryptException(e);
        }
    }

    /**
     * 接收msg2的内容,派生会话密钥并验证对端签名
     *
     * @param msg2 msg2 的内容
     * @throws EncryptException 接收失败
     */
    public void readMsg2(String msg2) throws EncryptException {

        try {
            JSONObject msg2Object = new JSONObject(msg2);
            mRecvEPubCompressed = Base64Utils.decodeFromString(msg2Object.getString("ePublicKey"));
            // optString returns an empty string for a missing field, so an absent or empty nb
            // leaves mRandomNb null.
            if (!msg2Object.optString("nb").isEmpty()) {
                mRandomNb = Base64Utils.decodeFromString(msg2Object.getString("nb"));
            }

            byte[] cipherText = Base64Utils.decodeFromString(msg2Object.getString("cipherText"));
            byte[] iv = Base64Utils.decodeFromString(msg2Object.getString("iv"));

            // Decodes the peer's point on this side's own curve.
            ECPublicKey recvEPublicKey
                    = EllipticCurvePoint.createFromEncodedPoint(mTempECParameterSpec, mRecvEPubCompressed)
                    .getPublicKey();

            // Default KDF labels are used when the parameters leave them null. Both sides must use
            // the same labels, or the keys differ and decryption fails.
            String dkEncInfo = (mParameters.getEncKdfInfo() == null
                    ? "sigma encrypt key" : mParameters.getEncKdfInfo());
            String dkMacInfo = (mParameters.getMacKdfInfo() == null
                    ? "sigma mac key" : mParameters.getMacKdfInfo());

            mZ = EccUtil.ecdh(mEPrivateKey, recvEPublicKey);
            // Same secret and salt with different info strings give two independent 32-byte keys,
            // one for encryption and one for MAC.
            mKe = KDFUtil.hkdfWithSha256(mZ, SALT_0, dkEncInfo.getBytes(StandardCharsets.UTF_8), 32);
            mKm = KDFUtil.hkdfWithSha256(mZ, SALT_0, dkMacInfo.getBytes(StandardCharsets.UTF_8), 32);

            // GCM decryption throws if the ciphertext, tag or IV has been altered, so the
            // plaintext is never parsed unless it is authentic.
            byte[] msg2EncData = cipher(Cipher.DECRYPT_MODE, mKe, cipherText, iv);
            JSONObject msg2Plain = new JSONObject(new String(msg2EncData, StandardCharsets.UTF_8));

            if (!msg2Plain.optString("otherData").isEmpty()) {
                mRecvOtherData = Base64Utils.decodeFromString(msg2Plain.getString("otherData"));
            }

            byte[] signature = Base64Utils.decodeFromString(msg2Plain.getString("signature"));

            // The second integer in the protocol tag marks which message the context is for: 1 for
            // msg2, 0 for msg3, 2 for msg4. This stops a signature or MAC made for one message
            // from matching another.
            CborArray msg2Context = new CborArray();
            CborArray contextProtocol = new CborArray(4L).add(new CborUnsignedInteger(0L))
                    .add(new CborUnsignedInteger(1L));
            msg2Context.add(contextProtocol);

            // If no Na was sent, 16 zero bytes fill this slot, so the context keeps the same shape
            // that the peer builds.
            if (mRandomNa != null) {
                msg2Context.add(new CborByteString(mRandomNa));
            } else {
                msg2Context.add(new CborByteString(new byte[16]));
            }

            // Adds the peer's static key encoding as the third context element, so this call must
            // come before the ephemeral key is added.
            PublicKey recvSPublicKey = receiveSPublicKey(msg2Plain, msg2Context);
            // Context order is: tag, verifier's nonce, signer's static key, signer's ephemeral
            // key, verifier's otherData, signer's otherData. getMsg3 follows the same pattern with
            // the roles swapped.
            msg2Context.add(new CborByteString(mRecvEPubCompressed));
            if (mParameters.getOtherData() != null) {
                msg2Context.add(new CborByteString(mParameters.getOtherData()));
            }
            if (mRecvOtherData != null) {
                msg2Context.add(new CborByteString(mRecvOtherData));
            }
            // The peer signs an HMAC of the CBOR bytes under Km, not the bytes themselves. The
            // signature can only verify if the peer derived the same Z, which ties its static key
            // to this exchange.
            if (!EccUtil.ecdsaVerify(MACUtil.hmacSha256(msg2Context.toCborByteArray(), mKm), signature, recvSPublicKey)) {
                throw new SignatureException("Message two verification failed");
            }
        } catch (InvalidAlgorithmParameterException | CborException | JSONException
                 | NoSuchPaddingException | IllegalBlockSizeException | CertificateException
                 | NoSuchAlgorithmException | BadPaddingException | IOException
                 | com.ixsalin.cryptography.exception.InvalidArgumentException
                 | KeyException | InvalidKeySpecException | InvalidParameterSpecException
                 | SignatureException e) {
            LogUtil.e("Sigma", "readMsg2 error. " + e);
            throw new EncryptException(e);
        }

    }

    /**
     * 构建msg3：签名并加密本端的公钥信息
     *
     * @return 三消息的内容
     * @throws EncryptException 构建失败
     */
    public String getMsg3() throws EncryptException {
        try {
            // Built like the msg2 context, but this side is the signer, so it uses Nb and this
            // side's own keys.
            CborArray msg3Context = new CborArray();
            CborArray contextProtocol = new CborArray(4L).add(new CborUnsignedInteger(0L))
                    .add(new CborUnsignedInteger(0L));
            msg3Context.add(contextProtocol);

            if (mRandomNb != null) {
                msg3Context.add(new CborByteString(mRandomNb));
            } else {
                msg3Context.add(new CborByteString(new byte[16]));
            }

            // The JSON overload used below must pick the same format, so the peer can rebuild
            // these exact bytes from the fields it receives.
            packLocalPublicKey(msg3Context);

            msg3Context.add(new CborByteString(mEPubCompressed));

            // Verifier's otherData comes first, then the signer's. This is the reverse of the
            // order in readMsg2, because the roles are reversed.
            if (mRecvOtherData != null) {
                msg3Context.add(new CborByteString(mRecvOtherData));
            }
            if (mParameters.getOtherData() != null) {
                msg3Context.add(new CborByteString(mParameters.getOtherData()));
            }

            // Signs with the local static private key. mKm must already exist, so readMsg2 has to
            // succeed before this call.
            byte[] signature = EccUtil.ecdsaSign(MACUtil.hmacSha256(msg3Context.toCborByteArray(), mKm), mParameters.getLocalPrivateKey());
            JSONObject msg3 = new JSONObject();
            packLocalPublicKey(msg3);
            msg3.put("signature", Base64Utils.encodeToString(signature));

            byte[] msg3EncData = msg3.toString().getBytes(StandardCharsets.UTF_8);
            // A new random 12-byte IV is made for each message, as GCM requires a distinct IV for
            // every encryption under the same key.
            byte[] iv = new byte[12];
            mSecureRandom.nextBytes(iv);
            byte[] cipherData = cipher(Cipher.ENCRYPT_MODE, mKe, msg3EncData, iv);
            JSONObject msg3Cipher = new JSONObject();
            msg3Cipher.put("cipherText", Base64Utils.encodeToString(cipherData));
            msg3Cipher.put("iv", Base64Utils.encodeToString(iv));

            // Only cipherText and iv are sent. The identity and signature are inside the
            // ciphertext.
            return msg3Cipher.toString();

        } catch (com.ixsalin.cryptography.exception.InvalidArgumentException |
                 InvalidAlgorithmParameterException | CborException | JSONException
                 | NoSuchPaddingException | IllegalBlockSizeException | CertificateEncodingException |
                 NoSuchAlgorithmException | BadPaddingException | InvalidKeyException
                 | EncryptException e) {
            LogUtil.e("Sigma", "getMsg3 error. " + e);
            throw new EncryptException(e);
        }
    }

    /**
     * 接收msg4 <br>
     *
     * @param mac 对端发来的mac
     * @throws EncryptException 接收消息4失败
     */
    public void readMsg4(String mac) throws EncryptException {

        try {
            // The msg4 context holds no keys. Its authenticity comes only from the HMAC under mKm,
            // which only a party holding Z can compute.
            CborArray msg4Context = new CborArray();
            CborArray contextProtocol = new CborArray(4L).add(new CborUnsignedInteger(0L))
                    .add(new CborUnsignedInteger(2L));
            msg4Context.add(contextProtocol);

            if (mRandomNa != null) {
                msg4Context.add(new CborByteString(mRandomNa));
            } else {
                msg4Context.add(new CborByteString(new byte[16]));
            }

            // Only this side's otherData is included here. The peer's received otherData is not
            // part of the msg4 context.
            if (mParameters.getOtherData() != null) {
                msg4Context.add(new CborByteString(mParameters.getOtherData()));
            }

            // Ack label, "ack" by default. It must match the label the peer used when computing
            // the MAC.
            String dkMsg4Ack = (mParameters.getMsg4KdfAck() == null
                    ? "ack" : mParameters.getMsg4KdfAck());
            msg4Context.add(new CborByteString(dkMsg4Ack.getBytes(StandardCharsets.UTF_8)));

            // Recomputes the MAC and compares it byte for byte with the Base64-decoded value. A
            // different length or any differing byte throws.
            byte[] actualMac = MACUtil.hmacSha256(msg4Context.toCborByteArray(), mKm);
            byte[] expectedMac = Base64Utils.decodeFromString(mac);
            if (!Arrays.equals(actualMac, expectedMac)) {
                throw new SignatureException("Message four verification failed");
            }
        } catch (CborException | EncryptException | SignatureException  e) {
            LogUtil.e("Sigma", "readMsg4 error. " + e);
            throw new EncryptException(e);
        }

    }

    /**
     * 生成最终的密钥内容
     *
     * @return 最终密钥
     * @throws EncryptException 密钥派生失败
     */
    public byte[] getISK() throws EncryptException {
        // Derived once and cached. Later calls return the same array until clear() sets it to
        // null.
        if (mKey == null) {
            // Salt layout is Na in bytes 0 to 15 and Nb from byte 16. For example, with only Na
            // present the salt is Na followed by 16 zero bytes, and with neither present it is 32
            // zero bytes.
            byte[] randomN = new byte[32];
            if (mRandomNa != null) {
                System.arraycopy(mRandomNa, 0, randomN, 0, 16);
            }
            if (mRandomNb != null) {
                System.arraycopy(mRandomNb, 0, randomN, 16, mRandomNb.length);
            }

            String dkSkEncInfo = (mParameters.getKsKdfInfo() == null
                    ? "sigma session key" : mParameters.getKsKdfInfo());
            // Output length is getKeyLength(), so the session key size is set independently of the
            // fixed 32-byte mKe and mKm.
            mKey = KDFUtil.hkdfWithSha256(mZ, randomN,
                    dkSkEncInfo.getBytes(StandardCharsets.UTF_8), mParameters.getKeyLength());
        }
        return mKey;
    }

    /**
     * 清空所有含有敏感信息的比特数组
     */
    public void clear() {
        // The curve parameters and private key cannot be zeroed from here, so their references are
        // only dropped. The byte arrays are overwritten before being set to null.
        this.mTempECParameterSpec = null;
        this.mEPrivateKey = null;

        if (mEPubCompressed != null) {
            Arrays.fill(mEPubCompressed, (byte) 0);
            mEPubCompressed = null;
        }

        if (mRecvEPubCompressed != null) {
            Arrays.fill(mRecvEPubCompressed, (byte) 0);
            mRecvEPubCompressed = null;
        }


        if (mRecvOtherData != null) {
            Arrays.fill(mRecvOtherData, (byte) 0);
            mRecvOtherData = null;
        }

        if (mRandomNa != null) {
            Arrays.fill(mRandomNa, (byte) 0);
            mRandomNa = null;
        }

        if (mRandomNb != null) {
            Arrays.fill(mRandomNb, (byte) 0);
            mRandomNb = null;
        }

        if (mZ != null) {
            Arrays.fill(mZ, (byte) 0);
            mZ = null;
        }

        if (mKe != null) {
            Arrays.fill(mKe, (byte) 0);
            mKe = null;
        }

        if (mKm != null) {
            Arrays.fill(mKm, (byte) 0);
            mKm = null;
        }

        if (mKey != null) {
            Arrays.fill(mKey, (byte) 0);
            mKey = null;
        }


    }

    /**
     * Appends the local static identity to a signed context: ID as UTF-8, certificate as its
     * encoded form, or the public key as a compressed point. It throws if the chosen item is
     * missing.
     */
    public final void packLocalPublicKey(CborArray localContext) throws com.ixsalin.cryptography.exception.InvalidArgumentException, CertificateEncodingException {
        if (mParameters.getLocalPublicKeyFormat() == LocalPublicKeyFormatEnum.PUB_FORMAT_ID) {
            if (mParameters.getID() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("ID is null");
            }
            localContext.add(new CborByteString(mParameters.getID().getBytes(StandardCharsets.UTF_8)));
        } else if (mParameters.getLocalPublicKeyFormat() == LocalPublicKeyFormatEnum.PUB_FORMAT_CERT) {
            if (mParameters.getLocalCertificate() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("Local certificate is null");
            }
            localContext.add(new CborByteString(mParameters.getLocalCertificate().getEncoded()));
        } else {
            if (mParameters.getLocalPublicKey() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("Local public key is null");
            }
            // The local public key must be an EC key, and it is encoded compressed just like the
            // ephemeral keys.
            ECPublicKey ecPublicKey = (ECPublicKey) mParameters.getLocalPublicKey();

            byte[] ecPubEncoded = EllipticCurveOverFpHelper.encodePoint1(
                    ecPublicKey.getParams().getCurve(), ecPublicKey.getW(), true
            );
            localContext.add(new CborByteString(ecPubEncoded));
        }
    }

    /**
     * JSON counterpart of the CBOR overload. It writes the same item, as the field id, certificate
     * or sPublicKey, which are the names receiveSPublicKey looks for.
     */
    public final void packLocalPublicKey(JSONObject localContext) throws com.ixsalin.cryptography.exception.InvalidArgumentException,
            CertificateEncodingException, JSONException {
        if (mParameters.getLocalPublicKeyFormat() == LocalPublicKeyFormatEnum.PUB_FORMAT_ID) {
            if (mParameters.getID() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("ID is null");
            }
            localContext.put("id", mParameters.getID());
        } else if (mParameters.getLocalPublicKeyFormat() == LocalPublicKeyFormatEnum.PUB_FORMAT_CERT) {
            if (mParameters.getLocalCertificate() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("Local certificate is null");
            }
            localContext.put("certificate", Base64Utils.encodeToString(
                    mParameters.getLocalCertificate().getEncoded()
            ));
        } else {
            if (mParameters.getLocalPublicKey() == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException("Local public key is null");
            }

            ECPublicKey ecPublicKey = (ECPublicKey) mParameters.getLocalPublicKey();

            byte[] ecPubEncoded = EllipticCurveOverFpHelper.encodePoint1(
                    ecPublicKey.getParams().getCurve(), ecPublicKey.getW(), true
            );

            localContext.put("sPublicKey", Base64Utils.encodeToString(ecPubEncoded));
        }
    }

    /**
     * Reads the peer's static identity from decrypted msg2 and appends the bytes that identified
     * it to the context. Certificate is checked first, then sPublicKey, then id, and if none is
     * present it throws.
     */
    public final PublicKey receiveSPublicKey(JSONObject msg2, CborArray msg2Context)
            throws com.ixsalin.cryptography.exception.InvalidArgumentException, IOException, KeyException,
            NoSuchAlgorithmException, CertificateException, InvalidKeySpecException, InvalidParameterSpecException {
        PeerPublicKeyChecker peerPublicKeyChecker = mParameters.getPeerPublicKeyChecker();
        PublicKey recvSPublicKey = null;
        if (!msg2.optString("certificate").isEmpty()) {
            X509Certificate peerCertificate = CertUtils.readCertificate(Base64Utils.decodeFromString(
                    msg2.optString("certificate")
            ));
            if (peerPublicKeyChecker != null) {
                peerPublicKeyChecker.checkCertificate(peerCertificate);
            }
            recvSPublicKey = peerCertificate.getPublicKey();
            // The certificate is re-encoded from the parsed object rather than taken from the
            // received Base64 bytes.
            msg2Context.add(new CborByteString(peerCertificate.getEncoded()));
        } else if (!msg2.optString("sPublicKey").isEmpty()) {
            byte[] recvSPublicKeyEnc = Base64Utils.decodeFromString(
                    msg2.optString("sPublicKey")
            );
            // The peer's curve comes from a configured standard name such as secp256r1, not from
            // the ephemeral key's parameters.
            String peerPublicKeyAlgName = mParameters.getPeerPublicKeyAlgorithm();
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(peerPublicKeyAlgName));
            recvSPublicKey = EllipticCurvePoint
                    .createFromEncodedPoint(parameters.getParameterSpec(ECParameterSpec.class), recvSPublicKeyEnc)
                    .getPublicKey();

            if (peerPublicKeyChecker != null) {
                peerPublicKeyChecker.checkPublicKey(recvSPublicKey);
            }

            // The raw received encoding goes into the context, exactly as the peer signed it.
            msg2Context.add(new CborByteString(recvSPublicKeyEnc));
        } else if (!msg2.optString("id").isEmpty()) {
            String idContent = msg2.optString("id");
            if (peerPublicKeyChecker == null) {
                throw new com.ixsalin.cryptography.exception.InvalidArgumentException(
                        "Missing method to map to public key based on id");
            }
            // The checker resolves the ID to a key. If it returns null, the check below rejects
            // it.
            recvSPublicKey = peerPublicKeyChecker.checkPublicKeyID(idContent);
            msg2Context.add(new CborByteString(idContent.getBytes(StandardCharsets.UTF_8)));
        } else {
            throw new com.ixsalin.cryptography.exception.InvalidArgumentException(
                    "The transmitted data lacks the static public key information of the peer");
        }

        if (recvSPublicKey == null) {
            throw new com.ixsalin.cryptography.exception.InvalidArgumentException(
                    "Peer static public key is null after parsing");
        }

        return recvSPublicKey;
    }

    /**
     * AES-GCM with a 128-bit tag. A 32-byte key gives AES-256. On encryption the tag is appended
     * to the output, and on decryption it is verified from the end of the input.
     */
    public static byte[] cipher(int encryptOrDecrypt, byte[] key, byte[] data, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
        cipher.init(encryptOrDecrypt, aesKey, gcmParameterSpec);
        return cipher.doFinal(data);
    }


}
