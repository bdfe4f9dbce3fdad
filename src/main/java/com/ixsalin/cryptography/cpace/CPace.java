/*
 * Runs one side of a CPace key exchange with the single hashing suite fixed in mSuites. createMSG
 * hashes the prs bytes, mCI and mSid into a generator point, draws a private scalar into mPri and
 * returns the scaled point joined with mAd. generateKey later splits the peer message, multiplies
 * the peer point by that same scalar and hashes the shared value with both messages into mISK. So
 * getMsg1 must run before readMsg2 on the same instance, and clear wipes the scalar, the local
 * message and the key between runs.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.ec.HashingSuites;

import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import lombok.SneakyThrows;

public class CPace {

    public final SuitesEnum mSuites = SuitesEnum.P256XMD_SHA256_SSWU_NU;
    public final HashingSuites mHashingSuites = HashingSuites.create(mSuites.getValue());

    /**
     * Passed unchanged to prepareISK when the key is hashed; true unless a caller changes it.
     */
    public boolean isOrderOrNot = true;
    public byte[] mAd = new byte[0]; // ad must be [] if ad is empty.
    public byte[] mCI = new byte[0]; // ci must be [] if ci is empty.
    public byte[] mSid = new byte[0]; // sid must be [] if sid is empty.
    public byte[] mPrs;
    /**
     * Private scalar drawn in createMSG and needed again by generateKey; null before the first
     * message and after clear.
     */
    public byte[] mPri;
    /**
     * This side's outgoing message, kept so generateKey can place it as msgA or msgB in the key
     * hash.
     */
    public byte[] mLocalMsg;
    public byte[] mISK;

    public void setPrs(byte[] prs) {
        if (prs == null) {
            mPrs = null;
        } else {
            // Stores a copy, so later changes to the caller's array do not alter the input that
            // createMSG uses.
            mPrs = prs.clone();
        }
    }

    public byte[] getMsg1() throws EncryptException {
        mLocalMsg = createMSG(mPrs);
        return mLocalMsg;
    }

    public byte[] readMsg2(byte[] msg) throws EncryptException {
        // Passes initiator as true, so the local message becomes msgA and the peer's message msgB
        // in the key hash.
        return generateKey(msg, true);
    }

    /**
     * Zeroes each array before dropping it, so the secret bytes do not stay in memory; mPrs, mAd,
     * mCI and mSid are left as they are for a later run.
     */
    public void clear() {
        if (mPri != null) {
            Arrays.fill(mPri, (byte) 0);
            mPri = null;
        }

        if (mLocalMsg != null) {
            Arrays.fill(mLocalMsg, (byte) 0);
            mLocalMsg = null;
        }

        if (mISK != null) {
            Arrays.fill(mISK, (byte) 0);
            mISK = null;
        }
    }

    public final byte[] createMSG(byte[] prs) throws EncryptException {
        try {
            if (prs == null) {
                throw new IllegalArgumentException("the prs parameter must be non-null");
            }

            if (prs.length == 0) {
                throw new IllegalArgumentException("the prs parameter must not be empty");
            }

            String DSI = "OPlus-Mobile-Security-CPace" + mHashingSuites.getSuitesName();
            byte[] openGenP = CPaceUtil.calculateGenerator(DSI, prs, mCI, mSid, mSuites, false);

            // A fresh scalar is drawn on every call, so each message uses a new ephemeral value
            // even when the prs is the same.
            mPri = CPaceUtil.sampleScalar(mHashingSuites.getEllipticCurveName());
            byte[] openScalarMultP = CPaceUtil.scalarMult(mHashingSuites.getEllipticCurveName(), openGenP, mPri);

            // The layout is what checkMsgLength expects: one byte holding the point length, the
            // point, an LEB128 ad length, then the ad.
            return CPaceUtil.prefixFreeCat(openScalarMultP, mAd);
        } catch (NoSuchAlgorithmException | IOException | InvalidParameterSpecException | InvalidKeySpecException | EncryptException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * Validates msg against p's length, copies the point bytes that follow the leading length byte
     * into p in place, and returns the ad. With a 65-byte p and a 3-byte ad, msg[0] is 65, the
     * point fills indexes 1 to 65, the length byte sits at 66 and the ad at 67 to 69.
     */
    public final byte[] dismantlingMsg(byte[] msg, byte[] p) {
        int pLen = p.length;
        int[] params = new int[2];
        checkMsgLength(msg, pLen, params);

        int adLenLength = params[0];
        int adLen = params[1];
        byte[] ad = new byte[adLen];
        System.arraycopy(msg, 1 + pLen + adLenLength, ad, 0, adLen);
        System.arraycopy(msg, 1, p, 0, pLen);
        return ad;
    }

    public final byte[] generateKey(byte[] msg, boolean initiator) throws EncryptException {
        // Sized as one leading byte plus two coordinates; when getKeyLength() is 32 this is 65
        // bytes, which checkMsgLength then requires in msg[0].
        byte[] peerMSGP = new byte[1 + (mHashingSuites.getKeyLength() * 2)];
        dismantlingMsg(msg, peerMSGP);

        return generateKey(msg, peerMSGP, initiator);
    }

    public final byte[] generateKey(byte[] msg, byte[] peerMSGP, boolean initiator) throws EncryptException {
        try {
            byte[] k = CPaceUtil.scalarMultVfy(mHashingSuites.getEllipticCurveName(), peerMSGP, mPri);
            // An empty result, or one whose value as a BigInteger is zero, is rejected before
            // anything is hashed.
            if (k.length == 0 || new BigInteger(k).signum() == 0) {
                throw new EncryptException("ScalarMultVfy results is empty or zero value");
            }

            String DSI = "OPlus-Mobile-Security-CPace" + mHashingSuites.getSuitesName();

            byte[] msgA;
            byte[] msgB;
            // Orders the messages by role so that both sides hash them in the same order; the
            // initiator's own message is always msgA.
            if (!initiator) {
                msgA = msg;
                msgB = mLocalMsg;
            } else {
                msgB = msg;
                msgA = mLocalMsg;
            }

            mISK = CPaceUtil.prepareISK(DSI, mSid, k, msgA, msgB, mHashingSuites.getHashName(), isOrderOrNot);

        } catch (InvalidParameterSpecException | InvalidKeySpecException | NoSuchAlgorithmException | IOException e) {
            throw new EncryptException(e);
        }
        return mISK;
    }

    @SneakyThrows
    public final void checkMsgLength(byte[] msg, int pLen, int[] params) {
        // The shortest accepted message is pLen + 2 bytes: the length byte, the point and at least
        // one ad-length byte.
        if (msg == null || msg.length < pLen + 2) {
            throw new EncryptException("Message length error: "
                    + (msg == null ? "message is null" : "length is " + msg.length));
        }

        // The point length must fit in one LEB128 byte with its high bit clear, so point lengths
        // above 127 are not accepted.
        if ((msg[0] & 0x80) != 0) {
            throw new EncryptException("Point length error: " + msg[0]);
        }

        if ((msg[0] & 0x7F) != pLen) {
            throw new EncryptException("Point length error: " + msg[0]);
        }

        leb128Decode(msg, 1 + pLen, params);

        int adLenLength = params[0];
        int adLen = params[1];
        // The message must be used up exactly. With pLen 65 and one length byte of 3, only a
        // 70-byte message passes.
        if (msg.length != 1 + pLen + adLenLength + adLen) {
            throw new EncryptException("AD length error: length is " + adLen);
        }
    }

    /**
     * Reads an unsigned LEB128 value that starts at off. Each byte adds its low seven bits times
     * 128 raised to its position, and a byte with its high bit clear ends the value. For the bytes
     * 0x85 0x01, params[0] becomes 2 and params[1] becomes 5 + 1*128 = 133.
     */
    public static void leb128Decode(byte[] data, int off, int[] params) {
        int value = 0;
        int i;
        for (i = 0; i < data.length - off; i++) {
            byte b = data[off + i];
            value += (b & 0x7F) * Math.pow(128, i);
            if ((b & 0x80) == 0) {
                break;
            }
        }

        params[0] = i + 1;
        params[1] = value;
    }

    /**
     * Returns the stored array itself, so a later clear zeroes the bytes that callers hold.
     */
    public byte[] getISK() {
        return mISK;
    }
}
