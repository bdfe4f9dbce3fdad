package com.oplus.weather.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Decides whether a package is allowed by comparing the SHA-1 fingerprint of its first signing
 * certificate with fingerprints stored in code. Package names and fingerprints sit in two parallel
 * lists, where entry i of one pairs with entry i of the other. getWhiteListIndex finds the
 * matching indexes, getCertificateFromConstants maps them to the expected fingerprints, and
 * getCertificateSHA1Fingerprint computes the actual one. Packages that pass are cached in
 * WHITE_LIST_MAP, so later checks skip the package manager.
 */
public class ApkSignedInfoUtils {
    public static final String ONE_PLUS_WIDGET_PACKAGE_NAME = "net.oneplus.widget";
    public static final String ACCESS_AUTHORIZATION_ONE_PLUS_WIDGET = "23:52:7E:F3:0C:2E:B1:07:DC:50:D2:80:07:94:B5:D5:8E:60:67:FC";
    public static final String SPEECH_ASSIST_PACKAGE_NAME = "com.heytap.speechassist";
    private static final String TAG = "ApkSignedInfoUtils";
    private static final ArrayList<String> WHITE_LIST_PACKAGE_NAME = new ArrayList<>();
    private static final ArrayList<String> WHITE_LIST_CERTIFICATE = new ArrayList<>();
    /**
     * Cache of verified packages, keyed by package name, with the matched fingerprint as value;
     * only successes are stored.
     */
    private static final HashMap<String, String> WHITE_LIST_MAP = new HashMap<>();

    static {
        WHITE_LIST_PACKAGE_NAME.add(ONE_PLUS_WIDGET_PACKAGE_NAME);
        WHITE_LIST_CERTIFICATE.add(ACCESS_AUTHORIZATION_ONE_PLUS_WIDGET);
    }

    private static String getCertificateSHA1Fingerprint(Context ctx, String packageName) {
        Certificate c = null;
        PackageManager pm = ctx.getPackageManager();
        // An empty name falls back to this app's own package.
        String packageNameTmp = TextUtils.isEmpty(packageName) ? ctx.getPackageName() : packageName;
        PackageInfo p = null;
        if (pm != null) {
            try {
                p = pm.getPackageInfo(packageNameTmp, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.e(TAG, e.getMessage());
            }
        }

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        // Missing package info, factory or signatures yields an empty string. Only the first
        // signature is used after this point.
        if (cf == null || p == null || p.signatures == null || p.signatures.length < 1) {
            return "";
        }
        byte[] cert = p.signatures[0].toByteArray();
        InputStream input;
        try {
            input = new ByteArrayInputStream(cert);
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        // Stays null if the certificate could not be parsed or hashed, so the method can return
        // null as well as an empty string.
        String hexString = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            if (c != null && md != null) {
                byte[] publicKey = md.digest(c.getEncoded());
                hexString = byte2HexFormatted(publicKey);
            }
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        return hexString;
    }

    private static String byte2HexFormatted(byte[] arr) {
        if (arr == null || arr.length < 1) {
            return "";
        }
        int len = arr.length;
        StringBuilder str = new StringBuilder(len * 2);

        // two upper-case hex digits per byte, separated by ':'
        for (int i = 0; i < len; i++) {
            // Integer.toHexString sign-extends negative bytes, e.g. 0xAB (-85) gives "ffffffab",
            // trimmed below to "ab". Small values such as 10 give "a", padded to "0a".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (TextUtils.isEmpty(h)) {
                continue;
            }
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase(Locale.US));
            // There is no separator after the last byte, so a 20-byte SHA-1 digest becomes 20
            // pairs joined by 19 colons.
            if (i < (len - 1)) {
                str.append(':');
            }
        }
        return str.toString();
    }

    @NonNull
    private static int[] getWhiteListIndex(String packageName) {
        int[] whiteListsIndex;
        List<Integer> whiteListsIndexTmp = new ArrayList<>();
        int whiteListPackageSize = WHITE_LIST_PACKAGE_NAME.size();
        // Every matching index is kept, so a package listed twice yields two indexes. No match
        // yields an empty array, not null.
        for (int i = 0; i < whiteListPackageSize; i++) {
            if (packageName.equals(WHITE_LIST_PACKAGE_NAME.get(i))) {
                whiteListsIndexTmp.add(i);
            }
        }
        if (whiteListsIndexTmp.size() > 0) {
            whiteListsIndex = new int[whiteListsIndexTmp.size()];
            for (int i = 0; i < whiteListsIndexTmp.size(); i++) {
                whiteListsIndex[i] = whiteListsIndexTmp.get(i);
            }
        } else {
            whiteListsIndex = new int[]{};
        }
        return whiteListsIndex;
    }

    private static String[] getCertificateFromConstants(String packageName, @NonNull int[] whiteListsIndex) {
        // Slots stay null when packageName is empty or an index falls outside the certificate
        // list; the caller skips such entries.
        String[] certificateWhiteList = new String[whiteListsIndex.length];
        if (!TextUtils.isEmpty(packageName)) {
            int whiteListCertificateSize = WHITE_LIST_CERTIFICATE.size();
            for (int i = 0; i < whiteListsIndex.length; i++) {
                if (whiteListsIndex[i] >= 0 && whiteListsIndex[i] < whiteListCertificateSize) {
                    certificateWhiteList[i] = WHITE_LIST_CERTIFICATE.get(whiteListsIndex[i]);
                }
            }
        }

        return certificateWhiteList;
    }

    public static boolean checkCertificateWhiteList(Context ctx, String packageName) {
        // A cached success answers without a context. Otherwise a null context means no
        // fingerprint can be read, so the check fails.
        if (!TextUtils.isEmpty(WHITE_LIST_MAP.get(packageName))) {
            return true;
        } else if (ctx == null) {
            return false;
        }

        int[] whiteListsIndex = getWhiteListIndex(packageName);
        String[] certificateWhiteList = getCertificateFromConstants(packageName, whiteListsIndex);

        String certificate = "";
        for (String c : certificateWhiteList) {
            if (TextUtils.isEmpty(c)) {
                continue;
            }
            // The fingerprint is read only once a non-empty expected value exists, and is read
            // again for each such candidate.
            certificate = getCertificateSHA1Fingerprint(ctx, packageName);
            if (c.equals(certificate)) {
                // Only a match is cached; a package that fails is checked again in full on every
                // call.
                WHITE_LIST_MAP.put(packageName, certificate);
                return true;
            }
        }
        return false;
    }
}
