// Stand-in for the crypto SDK's Crypto entry point: hands out digital-envelope sessions sealed to a business's public
// key. The keys ship with the app as resources com/ixsalin/cryptography/biz/<business>.pub (Base64 X.509, EC P-256).
package com.ixsalin.cryptography;

import com.ixsalin.cryptography.digitalenvelope.entity.EciesNegotiationParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Crypto {
    private static final Map<String, PublicKey> BIZ_KEYS = new ConcurrentHashMap<>();

    private Crypto() {
    }

    public static Session acquireSession(String businessName, Map<String, EciesNegotiationParam> scenes)
            throws EncryptException {
        PublicKey key = BIZ_KEYS.get(businessName);
        if (key == null) {
            key = loadBizKey(businessName);
            BIZ_KEYS.put(businessName, key);
        }
        return new Session(key, scenes);
    }

    private static PublicKey loadBizKey(String businessName) throws EncryptException {
        try (InputStream in = Crypto.class.getResourceAsStream("biz/" + businessName + ".pub")) {
            if (in == null) {
                throw new EncryptException("no public key for business " + businessName);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] der = Base64.getMimeDecoder().decode(out.toString(StandardCharsets.US_ASCII.name()).trim());
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(der));
        } catch (EncryptException e) {
            throw e;
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }
}
