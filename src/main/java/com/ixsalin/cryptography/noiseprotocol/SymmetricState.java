package com.ixsalin.cryptography.noiseprotocol;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.noiseprotocol.entity.CipherInfo;
import com.ixsalin.cryptography.noiseprotocol.entity.CipherStatePair;
import com.ixsalin.cryptography.noiseprotocol.entity.NoiseCipherEnum;
import com.ixsalin.cryptography.noiseprotocol.entity.NoiseHashEnum;
import com.ixsalin.cryptography.noiseprotocol.entity.NonceModeEnum;
import com.ixsalin.cryptography.util.cbor.CborException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Just used to handle pattern settings, to generate encrypted and decrypted instances,
 * and to handle key agreements. You could consider SymmetricState as a twofold state, which consists of CipherState
 * instance and a hash for handshake. In the implementation of this class, CipherState does most of the work.
 */
public class SymmetricState {
    /**
     * Hash function used for the handshake hash and the HKDF.
     */
    public MessageDigest mHash;
    /**
     * Handshake hash, initialized from the protocol name.
     * In subsequent sections, this part was mixed with a hashed value.
     */
    public byte[] h;

    /**
     * Chaining key, of the digest length of the hash.
     */
    public byte[] ck;

    /**
     * At first, it was set to false and was only set to true after receiving the first key.
     */
    public boolean hasKey;

    /**
     * Used to encrypt and decrypt.
     */
    public CipherState mCipherState;

    /**
     * Create the basic components required by {@link SymmetricState}, include {@link #mCipherState},
     * {@link #h} and {@link #ck}.
     *
     * @param protocolName the specified protocol name, used to initialize the handshake hash.
     * @param cipher Cipher algorithm enum.
     * @param hashEnum the enum of the hash algorithm.
     * @param nonceMode nonce processing mode.
     * @throws NoSuchAlgorithmException if the hash algorithm is not supported.
     */
    public SymmetricState(String protocolName, NoiseCipherEnum cipher, NoiseHashEnum hashEnum,
                          NonceModeEnum nonceMode) throws NoSuchAlgorithmException {
        // set hash method, default: SHA256
        mHash = NoiseUtil.createHash(hashEnum);
        // init by protocolName
        byte[] protocolData = protocolName.getBytes(StandardCharsets.UTF_8);
        // For SHA-256 this is 32, which sizes both h and ck.
        int hashSize = mHash.getDigestLength();

        //create handshakeHash.
        h = new byte[hashSize];
        ck = new byte[hashSize];
        hasKey = false;

        // create cipherstate
        mCipherState = new CipherState(cipher,nonceMode);

        // handshakeHash is always set whether protocolData.length > hashSize
        if (protocolData.length <= hashSize) {
            // A name no longer than the digest is used as is and zero-padded. For example, a
            // 25-byte name with SHA-256 fills h[0..24] and leaves 7 zero bytes.
            System.arraycopy(protocolData, 0, h, 0, protocolData.length);
            Arrays.fill(h, protocolData.length, h.length, (byte) 0x0);
        } else {
            // A longer name is hashed, so h always has the digest length.
            h = hash(protocolData);
        }
        // ck starts equal to h but in its own array, because hkdf later writes into ck in place
        // and would otherwise also overwrite h.
        System.arraycopy(h, 0, ck, 0, hashSize);
    }

    /**
     * Calculates the new value of the chain key and derives the key set to the
     * {@link #mCipherState}.
     *
     * @param inputKeyMaterial the input key material, such as a shared key or a psk.
     * @throws InvalidKeyException sharedKey is invalid
     */
    public void mixKey(byte[] inputKeyMaterial) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] tempKey = new byte[mCipherState.getKeyLength()];
        // The new chaining key is written back into ck. Only the first getKeyLength() bytes of the
        // second HKDF block go into tempKey.
        hkdf(ck, inputKeyMaterial, ck, tempKey);
        mCipherState.initializeKey(tempKey);
        // From here on, encryptAndHash and decryptAndHash encrypt instead of passing data through.
        hasKey = true;
    }

    /**
     * Mixes the byte array with the current handshake hash to generate a new value.
     *
     * @param data a byte array that will be mixed with handshake hash {@link #h}.
     */
    public void mixHash(byte[] data) {
        h = hash(h, data);
    }

    /**
     * Calculates the new value of {@link #ck}, {@link #h},
     * and obtains the key of encryption and decryption components.
     * The derived key is truncated to the digest length if it is longer.
     *
     * @param inputKeyMaterial the input key material.
     * @see #mixKey(byte[])
     */
    public void mixKeyAndHash(byte[] inputKeyMaterial) throws InvalidKeyException, NoSuchAlgorithmException {
        int digestLen = mHash.getDigestLength();
        // This buffer is sized by the key length, not the digest length. With a 32-byte key and
        // SHA-256, all 32 bytes of the second block are mixed into h.
        byte[] tempHash = new byte[mCipherState.getKeyLength()];
        byte[] tempKey = new byte[mCipherState.getKeyLength()];
        // Outputs are filled in order: the new chaining key, then the bytes mixed into h, then the
        // cipher key.
        hkdf(ck, inputKeyMaterial, ck, tempHash, tempKey);
        mixHash(tempHash);

        // Truncate the key to the digest length.
        if (tempKey.length > digestLen) {
            byte[] initializedKey = new byte[digestLen];
            System.arraycopy(tempKey, 0, initializedKey, 0, digestLen);
            tempKey = initializedKey;
        }
        mCipherState.initializeKey(tempKey);
        hasKey = true;
    }

    /**
     * Encrypts the data with the handshake hash as associated data if a key is set,
     * then mixes the result into the handshake hash.
     *
     * @param plainText the data that is not encrypted.
     * @return the encrypted data as cbor, or the plain text if no key is set.
     * @throws EncryptException if encryption fails.
     * @throws CborException if the cbor of encrypt data is not correct.
     */
    public byte[] encryptAndHash(final byte[] plainText) throws EncryptException, CborException {
        byte[] out;
        if (hasKey) {
            // The current h is the associated data, so the peer can decrypt only if both sides
            // have mixed identical data so far.
            out = mCipherState.encryptWithAd(h, plainText).toCborByteArray();
        } else {
            out = plainText;
        }
        // The bytes actually sent are hashed (the CBOR ciphertext, or the plain text when no key
        // is set), matching decryptAndHash, which hashes the received bytes.
        mixHash(out);
        return out;
    }

    /**
     * Decrypt the ciphertext with the handshake hash as associated data. If {@link #hasKey} is false, skip decrypting.
     *
     * @param cipherText the ciphertext you want to decrypt.
     * @return the plainText.
     * @throws EncryptException if decryption fails.
     * @throws CborException if the cbor of encrypt data is not correct.
     */
    public byte[] decryptAndHash(final byte[] cipherText) throws EncryptException, CborException {
        byte[] out;
        if (hasKey) {
            out = mCipherState.decryptWithAd(h, CipherInfo.createFromCborByteArray(cipherText));
        } else {
            out = cipherText;
        }
        // This runs after decryption because the old h was the associated data. The received
        // bytes, not the plain text, are mixed so both sides' h stays equal.
        mixHash(cipherText);
        return out;
    }
    /**
     * Used to generate encrypted instances. The chain key is used to derive the keys
     * of a pair of cipherstates.
     *
     * @return a {@link CipherStatePair}, which contains two cipherstates that have different keys.
     */
    public CipherStatePair split() throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] tempkA = new byte[mCipherState.getKeyLength()];
        byte[] tempkB = new byte[mCipherState.getKeyLength()];
        // Split uses empty input key material. The first block keys sc1 and the second keys sc2,
        // which become send and recv of the pair.
        hkdf(ck, new byte[0], 0, 0, tempkA, tempkB);
        CipherState sc1 = mCipherState.fork(tempkA);
        CipherState sc2 = mCipherState.fork(tempkB);
        return new CipherStatePair(sc1, sc2);
    }

    /**
     * Runs HKDF over all of inputKeyMaterial; see the overload below for the output rules.
     */
    public final void hkdf(byte[] chainingKey, byte[] inputKeyMaterial, byte[]... output)
            throws InvalidKeyException, NoSuchAlgorithmException {
        hkdf(chainingKey, inputKeyMaterial, 0, inputKeyMaterial.length, output);
    }

    /**
     * Requires one to three outputs, each no longer than the digest. A fourth output or later is
     * never written.
     */
    public final void hkdf(byte[] chainingKey, byte[] inputKeyMaterial, int offset, int length, byte[]... output)
            throws InvalidKeyException, NoSuchAlgorithmException {
        int numOutputs = output.length;
        int hashLength = mHash.getDigestLength();
        // Extract step: tempKey = HMAC(chainingKey, inputKeyMaterial[offset, offset + length)).
        byte[] tempKey = hmac(chainingKey, inputKeyMaterial, offset, length);
        byte[] in = new byte[hashLength + 1];

        in[0] = (byte) 0x01;
        // in.length - hashLength is 1, so the first block is HMAC(tempKey, 0x01).
        byte[] out1 = hmac(tempKey, in, 0, in.length - hashLength);
        System.arraycopy(out1, 0, output[0], 0, output[0].length);
        if (numOutputs == 1) {
            return;
        }

        // Each later block is HMAC(tempKey, previous block || counter), with counters 0x02 and
        // 0x03.
        System.arraycopy(out1, 0, in, 0, hashLength);
        in[hashLength] = 0x02;
        byte[] out2 = hmac(tempKey, in, 0, in.length);
        System.arraycopy(out2, 0, output[1], 0, output[1].length);
        if (numOutputs == 2) {
            return;
        }

        System.arraycopy(out2, 0, in, 0, hashLength);
        in[hashLength] = 0x03;
        byte[] out3 = hmac(tempKey, in, 0, in.length);
        System.arraycopy(out3, 0, output[2], 0, output[2].length);
    }

    public final byte[] hmac(byte[] key, byte[] data, int offset, int length)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac;
        // Only the SHA-256 digest maps to an HMAC; any other digest algorithm makes every HKDF
        // call throw.
        switch (mHash.getAlgorithm()) {
            case "SHA-256":
                mac = Mac.getInstance("HmacSHA256");
                break;
            default:
                throw new NoSuchAlgorithmException("Hmac " + mHash.getAlgorithm() + " not found");
        }
        mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        mac.update(data, offset, length);
        return mac.doFinal();
    }

    public final byte[] hash(byte[]... inputs) {
        // mHash is shared, so it is reset first. Inputs are concatenated in order; for example,
        // hash(h, data) = H(h || data).
        mHash.reset();
        for (byte[] bytes : inputs) {
            mHash.update(bytes);
        }
        return mHash.digest();
    }
}
