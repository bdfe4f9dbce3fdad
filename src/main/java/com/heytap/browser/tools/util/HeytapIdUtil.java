/*
 * Keeps four device IDs from StdIDSDK, plus an OUID status flag, in a static table indexed by type
 * code. Each entry holds a raw value, an AES-encrypted form and a salted MD5 form, all mirrored in
 * one SharedPreferences file. Nothing happens until authorization is granted; after that, the
 * first getter call or initHeytapIDSDK initializes the SDK once, loads every entry from
 * preferences and starts a background fetch for each. Getters return whatever is cached; when the
 * requested form is empty they start another fetch, on the caller's thread when sync is true and
 * otherwise on the shared pool. Fetch results and clearStoreCache both write under LOCK_SET.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.browser.tools.PrivateConstants;
import com.oplus.stdid.sdk.StdIDSDK;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeytapIdUtil {
    private static final String PREF_FILE_NAME = "browser_tools_heytap_id";

    private static final String TAG = "HeytapIdUtil";

    /**
     * Type codes double as indices into sCache; checkType accepts 0 through MAX_INDEX, so 4 is
     * valid and 5 throws.
     */
    public static final int GUID = 0;
    public static final int OUID = 1;
    public static final int DUID = 2;
    public static final int AUID = 3;

    /**
     * This entry holds the string "1" or "0", built from the SDK's boolean status rather than an
     * ID string.
     */
    public static final int OUIDStatus = 4;
    private static final String EMPTY_STR = "";

    private static final int MAX_INDEX = 4;
    private static final Object LOCK_INIT = new Object();
    private static final Object LOCK_SET = new Object();
    /**
     * Minimum gap in milliseconds between two fetch attempts for the same entry.
     */
    private static final long RETRY_TIME_GAP = 2000L;

    /**
     * One entry per type code, created in the static block and never replaced afterwards; only its
     * fields change.
     */
    private static final IdInfo[] sCache = new IdInfo[MAX_INDEX + 1];
    /**
     * Set only after SDK init and the preference load finish inside LOCK_INIT, so a true value
     * means the cache is populated.
     */
    private static volatile boolean sInited;
    /**
     * Stays false until init runs, and while false no SDK fetch is ever started.
     */
    private static volatile boolean sSupported;
    /**
     * Gate checked by init; while false, init returns silently and every getter returns only the
     * empty initial values.
     */
    private static volatile boolean sAuthorize;

    static {
        // Each entry gets its own preference keys for the raw, encrypted and MD5 forms, and all
        // values start empty until initFromPref runs.
        sCache[GUID] = new IdInfo(GUID,
                "GUID",
                "diug",
                "diug_encrypt",
                "diug_md5",
                EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[OUID] = new IdInfo(OUID,
                "OUID",
                "diuo",
                "diuo_encrypt",
                "diuo_md5",
                EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[DUID] = new IdInfo(DUID,
                "DUID",
                "diud",
                "diud_encrypt",
                "diud_md5",
                EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[AUID] = new IdInfo(AUID,
                "AUID",
                "diua",
                "diua_encrypt",
                "diua_md5",
                EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[OUIDStatus] = new IdInfo(OUIDStatus,
                "OUIDStatus",
                "sutatsdiuo",
                "sutatsdiuo_encrypt",
                "sutatsdiuo_md5",
                EMPTY_STR, EMPTY_STR, EMPTY_STR);
    }

    /**
     * Grants authorization and initializes the ID SDK.
     */
    public static void initHeytapIDSDK(Context context) {
        // Authorization has to be set first because init returns without doing anything while
        // sAuthorize is false.
        allowAuthorize(true);

        init(context);
    }

    /**
     * Does nothing until authorization has been granted via {@link #allowAuthorize(boolean)}.
     */
    private static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        if (!sAuthorize) {
            return;
        }

        // Double-checked with the second test inside the lock, so concurrent first calls
        // initialize the SDK only once.
        if (sInited) {
            return;
        }

        synchronized (LOCK_INIT) {

            if (sInited) {
                return;
            }

            Context appContext = context.getApplicationContext();
            // SDK init must come before isSupported and before the per-entry fetches that the loop
            // starts.
            StdIDSDK.init(appContext);
            sSupported = StdIDSDK.isSupported();
            // Preferences are loaded first so getters have values at once; the async fetch then
            // overwrites an entry only when the SDK returns a different non-empty value.
            for (IdInfo info : sCache) {
                info.initFromPref(appContext);
                initIdFromSDK(appContext, info,false);
            }
            sInited = true;
        }
    }

    private static void initIdFromSDK(Context context, IdInfo info,boolean sync) {
        if (!sSupported) {
            return;
        }
        // mLoading keeps a second fetch for the same entry from starting while one is queued or
        // running.
        if (info == null || info.mLoading.get()) {
            return;
        }

        // If the last attempt for this entry ended at 10000 ms, a call at 11500 ms returns here
        // without fetching, and a call at 12000 ms proceeds.
        if (System.currentTimeMillis() - info.mLastRetryTime < RETRY_TIME_GAP) {
            return;
        }

        // Set before dispatch so concurrent callers see the entry as busy at once; getIdFromSDK
        // clears it when it finishes.
        info.mLoading.set(true);

        final Context appContext = context.getApplicationContext();
        if(sync){
            getIdFromSDK(appContext, info);
        }else{
            // In async mode the caller receives the current cached value, which may still be
            // empty.
            BrowserToolsThreadPool.getInstance().execute(() -> getIdFromSDK(appContext, info));
        }
    }

    private static void getIdFromSDK(Context context, IdInfo info) {
        // A reset() that runs between dispatch and execution clears the flag, so the queued task
        // then does nothing.
        if (!info.mLoading.get()) {
            return;
        }

        // Any SDK exception is swallowed, which leaves value null so nothing is cached; the timing
        // fields below are still updated.
        String value = null;
        try {
            switch (info.mIndex) {
                case GUID: {
                    value = StdIDSDK.getGUID(context);
                }
                break;
                case OUID: {
                    value = StdIDSDK.getOUID(context);
                }
                break;
                case DUID: {
                    value = StdIDSDK.getDUID(context);
                }
                break;
                case AUID: {
                    value = StdIDSDK.getAUID(context);
                }
                break;
                case OUIDStatus: {
                    boolean result = StdIDSDK.getOUIDStatus(context);
                    value = result ? "1" : "0";
                }
                break;
            }
        } catch (Throwable ignore) {
        }

        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(info.mValue) || !TextUtils.equals(info.mValue, value)) {
                // value 不为空且与之前缓存值不同时
                // 更新到缓存
                synchronized (LOCK_SET) {
                    info.mValue = value;
                    // A null result from encryption is stored as the empty string so the field
                    // stays non-null.
                    String enValue = CipherUtil.encryptAESWithCFB(value, PrivateConstants.getKey());
                    info.mEncryptValue = enValue == null ? EMPTY_STR : enValue;
                    // The raw value is hashed, placed inside a fixed format string and hashed
                    // again.
                    info.mMd5Value = MD5Utils.checkSum(String.format("^&ui%s47dr", MD5Utils.checkSum(value)));
                    info.saveToPref(context);
                }
            }
        }

        // Runs whether or not a value came back, so isInitedFromSDK turns true even after a failed
        // fetch, and the next attempt waits RETRY_TIME_GAP.
        info.mInitedFromSDK = true;
        info.mLastRetryTime = System.currentTimeMillis();
        info.mLoading.set(false);
    }

    /**
     * 是否手机支持OpenId
     */
    public static boolean isSupported(Context context) {
        checkContext(context);

        checkInited(context);

        // Returns false before authorization, because init returns early then and sSupported is
        // never set.
        return sSupported;
    }

    private static void checkInited(Context context) {
        if (!sInited) {
            init(context);
        }
    }

    private static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
    }

    private static void checkType(int type) {
        if (type < GUID || type > MAX_INDEX) {
            throw new IllegalArgumentException("unknow openid type");
        }
    }

    private static void checkMainThread(boolean sync) {
        // A sync fetch would block on the SDK call, so calling with sync true on the main looper
        // throws.
        if (sync && (Looper.myLooper() == Looper.getMainLooper())) {
            throw new IllegalArgumentException("can't run on MainThread when sync");
        }
    }

    /**
     * Returns the last known status while forcing a refresh. Clearing mValue makes getHeytapId see
     * an empty value and start an async fetch, whose result is normally not ready yet. Example:
     * cached "1" is cleared, the fetch starts and res is "", so "1" is put back and returned. A
     * non-empty res replaces the returned value.
     */
    public static String getOUIDStatusByHeytapId(Context context) {
        IdInfo info = sCache[OUIDStatus];
        String ouidStatus = info.mValue;
        if (!ouidStatus.isEmpty()) {
            info.mValue = EMPTY_STR;
        }

        String res = getHeytapId(context, OUIDStatus, false);
        if (res.isEmpty()) {
            info.mValue = ouidStatus;
        } else {
            ouidStatus = res;
        }
        return ouidStatus;
    }

    public static String getHeytapId(Context context, int type) {
        return getHeytapId(context, type, false);
    }

    /**
     * @param sync whether to fetch the ID from the SDK on the calling thread
     */
    public static String getHeytapId(Context context, int type, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(type);

        checkInited(context);

        IdInfo info = sCache[type];
        // The SDK is queried only when the raw form is empty; otherwise the cached value is
        // returned with no fetch.
        if (TextUtils.isEmpty(info.mValue)) {
            initIdFromSDK(context, info,sync);
        }
        return info.mValue;
    }

    /**
     * @param type the range is from 0 to 4
     * @return get heytap id md5
     */
    public static String getHeytapIdMd5(Context context, int type) {
        return getHeytapIdMd5(context, type, false);
    }

    public static String getHeytapIdMd5(Context context, int type, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(type);

        checkInited(context);

        IdInfo info = sCache[type];
        // Same flow as getHeytapId, but keyed on the MD5 form, so an entry with a raw value but an
        // empty hash still triggers a fetch.
        if (TextUtils.isEmpty(info.mMd5Value)) {
            initIdFromSDK(context, info, sync);
        }
        return info.mMd5Value;
    }

    /**
     * EncryptV2
     *
     * @param type the range is from 0 to 4
     */
    public static String getHeytapIdEncryptV2(Context context, int type) {
        return getHeytapIdEncryptV2(context, type, false);
    }

    public static String getHeytapIdEncryptV2(Context context, int type, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(type);

        checkInited(context);

        IdInfo info = sCache[type];
        // Same flow, keyed on the encrypted form, which is empty when encryption returned null.
        if (TextUtils.isEmpty(info.mEncryptValue)) {
            initIdFromSDK(context, info, sync);
        }
        return info.mEncryptValue;
    }

    /**
     * @param type the range is from 0 to 4
     * @return true once a fetch from the SDK has completed for this type
     */
    public static boolean isInitedFromSDK(int type) {
        checkType(type);
        return sCache[type].mInitedFromSDK;
    }

    /**
     * Runs on the pool under LOCK_SET, so it cannot interleave with a fetch result being written.
     * sInited stays true, so entries are refilled only by later getter calls.
     */
    public static void clearStoreCache(Context context) {
        checkContext(context);
        BrowserToolsThreadPool.getInstance().execute(() -> {
            synchronized (LOCK_SET) {
                for (IdInfo it : sCache) {
                    it.reset();
                }

                try {
                    context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .apply();
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * Setting false after init has run does not undo it: sInited stays true and getters keep
     * working.
     */
    public static void allowAuthorize(boolean authorize) {
        sAuthorize = authorize;
    }

    public static boolean isAuthorize() {
        return sAuthorize;
    }

    /**
     * Per-type cache entry: three preference keys plus the three current values, and the fetch
     * bookkeeping that getIdFromSDK and reset() update.
     */
    public static final class IdInfo {
        @NonNull
        final String mName;
        final int mIndex;
        @NonNull
        final String mKey;
        @NonNull
        final String mPrefName = PREF_FILE_NAME;
        @NonNull
        final String mEncryptKey;
        @NonNull
        final String mMd5Key;

        @NonNull
        String mValue;
        @NonNull
        String mEncryptValue;
        @NonNull
        String mMd5Value;

        /**
         * True from dispatch until the fetch completes or reset() runs.
         */
        @NonNull
        AtomicBoolean mLoading = new AtomicBoolean(false);
        /**
         * Zero means no attempt yet, so the first fetch is never throttled.
         */
        long mLastRetryTime = 0L;

        /**
         * Set by every completed fetch, whether it succeeded or failed, and cleared by reset().
         */
        boolean mInitedFromSDK = false;

        public IdInfo(int index, @NonNull String name, @NonNull String key,
                      @NonNull String encryptKey, @NonNull String md5Key,
                      @NonNull String value, @NonNull String encryptValue, @NonNull String mMd5Value) {
            this.mIndex = index;
            this.mName = name;
            this.mKey = key;
            this.mEncryptKey = encryptKey;
            this.mMd5Key = md5Key;
            this.mValue = value;
            this.mEncryptValue = encryptValue;
            this.mMd5Value = mMd5Value;
        }

        public void initFromPref(Context context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PREF_FILE_NAME,
                    Context.MODE_PRIVATE);
            mEncryptValue = sharedPreferences.getString(mEncryptKey, "");
            mMd5Value = sharedPreferences.getString(mMd5Key, "");
            // Missing keys read as "", which keeps the @NonNull fields non-null.
            mValue = sharedPreferences.getString(mKey, "");
        }

        public void saveToPref(Context context) {
            // apply() writes the preferences asynchronously; the in-memory fields are already
            // updated by the caller.
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(mKey, mValue)
                    .putString(mEncryptKey, mEncryptValue)
                    .putString(mMd5Key, mMd5Value)
                    .apply();

        }

        /**
         * Also clears the retry time and the loading flag, so the next getter can fetch at once.
         */
        public void reset() {
            mValue = mEncryptValue = mMd5Value = EMPTY_STR;
            mInitedFromSDK = false;
            mLastRetryTime = 0L;
            mLoading.set(false);
        }
    }
}
