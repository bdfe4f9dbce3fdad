/*
 * Helpers for a CPace-style key exchange on a named elliptic curve. They encode byte strings
 * (length-prefixed and ordered concatenation), build the generator input and hash it to a curve
 * point, sample scalars below the group order, multiply points with or without checks, and digest
 * the ISK transcript. createAndSaveSceneData ties these to a CPaceSession. It builds scene data
 * from the scene config, runs the handshake and derives the encrypt and MAC keys. For reusable
 * scenes it does this under CPACE_SCENE_DATA_LOCK, and only when no valid cached CPaceSceneData
 * exists.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.core.CryptoCore;
import com.ixsalin.cryptography.ec.EllipticCurveOverFpHelper;
import com.ixsalin.cryptography.ec.EllipticCurvePoint;
import com.ixsalin.cryptography.ec.HashingToEllipticCurves;
import com.ixsalin.cryptography.entity.NegotiationParam;
import com.ixsalin.cryptography.entity.SceneConfig;
import com.ixsalin.cryptography.entity.SceneData;
import com.ixsalin.cryptography.exception.InvalidArgumentException;
import com.ixsalin.cryptography.exception.SceneNotFoundException;
import com.ixsalin.cryptography.util.LogUtil;
import com.ixsalin.cryptography.util.SceneUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * cpace算法工具类
 */
public abstract class CPaceUtil {

    /**
     * 场景数据锁
     */
    public static final Object CPACE_SCENE_DATA_LOCK = new Object();

    /**
     * 字节比较
     *
     * @param bytesA 需要比较的字节
     * @param bytesB 被比较的字节
     * @return 比较结果，如果 {@code bytesA} > {@code bytesB} 则返回 true
     */
    public static boolean lexiographicallyLarger(byte[] bytesA, byte[] bytesB) {
        // Bytes compare as unsigned values, so 0x80 ranks above 0x7F; the first differing byte
        // decides.
        for (int i = 0, l = Math.min(bytesA.length, bytesB.length); i < l; i++) {
            int ai = Byte.toUnsignedInt(bytesA[i]), bi = Byte.toUnsignedInt(bytesB[i]);
            if (ai > bi) {
                return true;
            } else if (ai < bi) {
                return false;
            }
        }
        // With an equal common prefix the longer array wins, e.g. {1,2} vs {1} gives true; equal
        // arrays give false.
        return bytesA.length > bytesB.length;
    }

    /**
     * 该方法用于协议中字节的数组连接，主要特点是区分大小，越大的越靠前
     *
     * @param bytesA 需要比较的字节
     * @param bytesB 被比较的字节
     * @param bos    字节输出流
     */
    public static void ocat(byte[] bytesA, byte[] bytesB, ByteArrayOutputStream bos) throws IOException {
        // On equal arrays the else branch writes bytesB then bytesA, which are the same bytes, so
        // the output never depends on argument order.
        if (CPaceUtil.lexiographicallyLarger(bytesA, bytesB)) {
            bos.write(bytesA);
            bos.write(bytesB);
        } else {
            bos.write(bytesB);
            bos.write(bytesA);
        }
    }

    /**
     * prepend length to make this prefix-free
     *
     * @param arr a byte array
     * @return a byte array
     */
    public static byte[] prependLen(byte[] arr) throws IOException {
        // The extra 5 bytes of capacity cover the longest length prefix an int length can need
        // (five 7-bit groups).
        ByteArrayOutputStream bos = new ByteArrayOutputStream(arr.length + 5);
        prependLen(arr, bos);
        return bos.toByteArray();
    }

    public static void prependLen(byte[] arr, ByteArrayOutputStream bos) throws IOException {
        int len = arr.length;
        // The length is written as little-endian 7-bit groups with the high bit set on every byte
        // but the last; length 0 still writes one 0x00. E.g. 300 gives (300 & 0x7F) + 128 = 172,
        // then 300 >> 7 = 2 gives 0x02.
        do {
            if (len < 128) {
                bos.write(len);
            } else {
                bos.write((len & 0x7F) + 128);
            }
            len >>= 7;
        } while (len != 0);
        bos.write(arr);
    }

    public static byte[] prefixFreeCat(byte[]... arrays) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        prefixFreeCat(bos, arrays);
        return bos.toByteArray();
    }

    public static void prefixFreeCat(ByteArrayOutputStream bos, byte[]... arrays) throws IOException {
        // Each part gets its own length prefix, so part boundaries stay unambiguous; no arrays
        // yields an empty stream.
        for (byte[] bytes : arrays) {
            CPaceUtil.prependLen(bytes, bos);
        }
    }

    public static byte[] generatorString(String ciSuite, byte[] prsId, byte[] suffixA, byte[] suffixB, int hLen) throws IOException {
        // zero padding length
        int zPadLen = hLen - 1 - prependLen(prsId).length;
        zPadLen = Math.max(0, (zPadLen - prependLen(ciSuite.getBytes(StandardCharsets.UTF_8)).length));
        return prefixFreeCat(ciSuite.getBytes(StandardCharsets.UTF_8), prsId, new byte[zPadLen], suffixA, suffixB);
    }

    /**
     * 计算生成点
     *
     * @param ciSuite     套件标识字符串
     * @param prsId       Session SSID
     * @param suffixA     待生成的比较报文的字节
     * @param suffixB     被比较的报文
     * @param suite       加密套件
     * @param hashToCurve 传给编码方法的哈希方式标志
     */
    public static byte[] calculateGenerator(String ciSuite, byte[] prsId, byte[] suffixA, byte[] suffixB, SuitesEnum suite, boolean hashToCurve) throws EncryptException, IOException, NoSuchAlgorithmException {
        HashingToEllipticCurves h2c = new HashingToEllipticCurves(suite.getValue());
        // The padding target is the digest length of the hash h2c names for the suite; the ciSuite
        // bytes are also passed to encode, with the hashToCurve flag forwarded and a final false.
        return h2c.encode(generatorString(ciSuite, prsId, suffixA, suffixB, MessageDigest.getInstance(h2c.getHashName()).getDigestLength()), ciSuite.getBytes(StandardCharsets.UTF_8), hashToCurve, false);
    }

    public static byte[] sampleScalar(String secp256r1) throws InvalidParameterSpecException {
        return CPaceUtil.sampleScalar(CPaceUtil.getGroupOrder(secp256r1));
    }

    public static byte[] sampleScalar(BigInteger order) {
        // Byte size rounds the bit length up, e.g. a 256-bit order gives 32 bytes.
        int byteSize = (order.bitLength() + 7) / 8;
        byte[] result = new byte[byteSize];
        new SecureRandom().nextBytes(result);

        BigInteger bigIntegerResult = new BigInteger(1, result);

        // Random bytes are kept as-is only when 1 <= value < order - 1; any other value is reduced
        // modulo the order.
        if (bigIntegerResult.compareTo(BigInteger.ONE) >= 0 && bigIntegerResult.compareTo(order.subtract(BigInteger.ONE)) < 0) {
            return result;
        }

        // reduce modulo the order and left-pad / truncate to the fixed byte size
        byte[] reduced = bigIntegerResult.mod(order).toByteArray();
        // toByteArray can be shorter than byteSize or carry a leading sign byte. The copy
        // left-pads with zeros or drops extra leading bytes, so the result is always byteSize
        // long. E.g. 31 reduced bytes and byteSize 32 give offset -1, copied to index 1.
        byte[] padded = new byte[byteSize];
        int offset = reduced.length - byteSize;
        System.arraycopy(reduced, Math.max(offset, 0), padded, offset <= 0 ? -offset : 0, Math.min(reduced.length, byteSize));
        return padded;
    }

    public static BigInteger getGroupOrder(String secp256r1) throws InvalidParameterSpecException {
        try {
            AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance("EC");
            // An unknown curve name makes init throw InvalidParameterSpecException directly; only
            // a missing "EC" provider is wrapped.
            algorithmParameters.init(new ECGenParameterSpec(secp256r1));
            ECParameterSpec parameterSpec = algorithmParameters.getParameterSpec(ECParameterSpec.class);
            return parameterSpec.getOrder();
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidParameterSpecException(e.toString());
        }
    }

    public static byte[] scalarMult(String secp256r1, byte[] bts0, byte[] bts1) throws InvalidKeySpecException, InvalidParameterSpecException {
        ECParameterSpec parameterSpec = getECParameterSpec(secp256r1);
        // bts0 is an encoded point and bts1 an unsigned big-endian scalar; nothing is validated,
        // and the result is the uncompressed encoding.
        return EllipticCurvePoint.createFromEncodedPoint(parameterSpec, bts0).multiply(new BigInteger(1, bts1)).getEncoded(false);
    }

    public static ECParameterSpec getECParameterSpec(String secp256r1) throws InvalidParameterSpecException {
        ECParameterSpec parameterSpec;

        try {
            AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance("EC");
            algorithmParameters.init(new ECGenParameterSpec(secp256r1));
            parameterSpec = algorithmParameters.getParameterSpec(ECParameterSpec.class);
        } catch (NoSuchAlgorithmException | InvalidParameterSpecException e) {
            throw new InvalidParameterSpecException(e.toString());
        }

        return parameterSpec;
    }

    public static byte[] scalarMultVfy(String secp256r1, byte[] bts0, byte[] bts1) throws InvalidKeySpecException, InvalidParameterSpecException {
        ECParameterSpec parameterSpec = getECParameterSpec(secp256r1);

        // Only a prefix-valid point that decodes onto the curve is multiplied. A product equal to
        // the generator is rejected, and only the affine X is returned, not a full encoding.
        if (!isValid(parameterSpec.getCurve(), bts0)) {
            throw new InvalidKeySpecException("point is not on curve");
        }
        EllipticCurvePoint point = EllipticCurvePoint.createFromEncodedPoint(parameterSpec, bts0).multiply(new BigInteger(1, bts1));

        if (point.isGenerator()) {
            throw new InvalidKeySpecException("The new point is equal to the base point");
        }

        return point.getAffineX();
    }

    public static boolean isValid(EllipticCurve curve, byte[] bts) throws InvalidKeySpecException {
        // The leading byte must be a compressed (0x02/0x03) or uncompressed (0x04) marker; any
        // other value is rejected without decoding.
        if (bts[0] == 0x02 || bts[0] == 0x03 || bts[0] == 0x04) {
            return EllipticCurveOverFpHelper.isOnCurve(curve, EllipticCurveOverFpHelper.decodePoint(curve, bts));
        } else {
            return false;
        }
    }

    /**
     * 计算 ISK：对带长度前缀的标识、prsId、sid 与两段报文拼接后做摘要
     */
    public static byte[] prepareISK(String topId, byte[] prsId, byte[] sid, byte[] milestoneA, byte[] milestoneB, String digestAlgorithm, boolean useOcatOrder) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The transcript is "<topId>_ISK", prsId and sid, each length-prefixed, followed by both
        // milestones without prefixes. The milestones go in ocat order when useOcatOrder is set,
        // else A then B.
        CPaceUtil.prefixFreeCat(bos, (topId + "_ISK").getBytes(StandardCharsets.UTF_8), prsId, sid);
        if (useOcatOrder) {
            CPaceUtil.ocat(milestoneA, milestoneB, bos);
        } else {
            bos.write(milestoneA);
            bos.write(milestoneB);
        }
        return messageDigest.digest(bos.toByteArray());
    }

    /**
     * 创建并保存 {@link CPaceSceneData}
     *
     * @param cryptoCore        {@link CryptoCore}
     * @param biz               业务名称
     * @param sceneEnum         场景枚举
     * @param negotiationParam  协商具体参数，可以没有
     * @return {@link CPaceSceneData}
     * @throws InvalidArgumentException  设备 id 为空
     */
    public static SceneData createAndSaveSceneData(CryptoCore cryptoCore, String biz, String sceneEnum, NegotiationParam negotiationParam) throws EncryptException, InvalidArgumentException, SceneNotFoundException, IOException, InterruptedException, ExecutionException, TimeoutException, JSONException {
        // 判断设备 id
        String deviceId = cryptoCore.getDevice();
        // A null device fails before any config lookup or handshake; an empty string is not
        // rejected here.
        if (deviceId == null) {
            throw new InvalidArgumentException("DeviceId is null");
        }

        // 获取场景配置
        SceneConfig sceneConfig = cryptoCore.getSceneConfig(sceneEnum);

        // 设置场景数据
        CPaceSceneData sceneData = new CPaceSceneData(sceneConfig.getNegotiationAlgorithm());
        SceneUtil.setSceneData(sceneConfig, sceneData);

        // 开启会话
        CPaceSession session = new CPaceSession();
        session.setBiz(biz);
        session.setHostname(cryptoCore.getBizHostname(biz));
        session.setDevice(deviceId);
        session.setScene(sceneEnum);
        session.setNegotiationVersion(sceneData.getVersion());
        // The key size defaults to 32 bytes without an encrypt algorithm, otherwise it is key bits
        // / 8, e.g. 128 gives 16; the MAC key is always 32 bytes.
        int encryptSize = 32;
        if (sceneConfig.getEncryptAlgorithm() != null) {
            encryptSize = sceneConfig.getEncryptAlgorithm().getKeyLength() / 8;
        }

        if (sceneConfig.isNeedReuse()) {
            // 加锁，防止在多线程的情况下多次发送 cpace 协商消息
            synchronized (CPACE_SCENE_DATA_LOCK) {
                // 再次从内存中获取场景数据
                SceneData newSceneData = cryptoCore.getSceneData(biz, sceneConfig.getScene());
                if (newSceneData == null || newSceneData.isExpired() || !(newSceneData instanceof CPaceSceneData)) {
                    // 与服务端握手
                    LogUtil.d("CPaceUtil", "createAndSaveSceneData send a cpace message to pki server, biz is " + biz);
                    session.handshake();

                    // 生成业务密钥
                    sceneData.setEncryptKey(session.generateEncryptSecretKey(encryptSize));
                    sceneData.setMacKey(session.generateMacSecretKey(32));

                    // 保存
                    cryptoCore.saveSceneData(biz, sceneData);
                    LogUtil.d("CPaceUtil", "createAndSaveSceneData adopt and save to cryptoCore");
                } else {
                    // The cached entry is returned; the freshly built sceneData and the session go
                    // unused.
                    sceneData = (CPaceSceneData) newSceneData;
                }
            }
        } else {
            // 与服务端握手
            LogUtil.d("CPaceUtil", "createAndSaveSceneData send a cpace message to pki server, biz is " + biz);
            // Without reuse every call handshakes and nothing is saved to cryptoCore.
            session.handshake();

            // 生成业务密钥
            sceneData.setEncryptKey(session.generateEncryptSecretKey(encryptSize));
            sceneData.setMacKey(session.generateMacSecretKey(32));
        }

        return sceneData;
    }
}
