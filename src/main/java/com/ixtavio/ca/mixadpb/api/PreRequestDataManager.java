/*
 * Keeps per-process caches of the device, app and environment values used to build ad requests, so
 * request code can read them instead of fetching each one on demand. A single instance, created
 * lazily by getInstance, owns one UnChangedInfo for values that stay fixed and one ChangedInfo for
 * values that can drift. prepare() fills both in a business-pool task and also queues two IO-pool
 * warm-ups: one runs each listed protobuf adapter once, and the other loads the boot and update
 * marks and runs the encryption routine. The getters of both caches fetch a value themselves while
 * it is still empty, and ChangedInfo's getters also refetch once start() has let 15 seconds pass.
 */
package com.ixtavio.ca.mixadpb.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.mixapi.proto.FiveFigure;
import com.ixtavio.acs.mixapi.proto.LBSInfo;
import com.ixtavio.acs.mixapi.proto.LiveInfo;
import com.ixtavio.acs.mixapi.proto.StoreBiz;
import com.ixtavio.acs.mixapi.proto.StoreExt;
import com.ixtavio.ca.mixadpb.innerapi.MspIdMappingTool;
import com.ixtavio.ca.mixadpb.innerapi.RequestUtils;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.AppInfo;
import com.ixtavio.ca.mixadpb.proto.AppReq;
import com.ixtavio.ca.mixadpb.proto.AppointmentInfo;
import com.ixtavio.ca.mixadpb.proto.BlockingTag;
import com.ixtavio.ca.mixadpb.proto.Data;
import com.ixtavio.ca.mixadpb.proto.Interactive;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixData;
import com.ixtavio.ca.mixadpb.proto.MixHeader;
import com.ixtavio.ca.mixadpb.proto.MixRequest;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.ca.mixadpb.proto.MixSortAd;
import com.ixtavio.ca.mixadpb.proto.OuterChannelReqExt;
import com.ixtavio.ca.mixadpb.proto.OuterChannelRespExt;
import com.ixtavio.ca.mixadpb.proto.Track;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PreRequestDataManager {
    private static final String TAG = "PreRequestDataManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile PreRequestDataManager sPreRequestManager;
    public Context mContext;
    public volatile UnChangedInfo unChangedInfo;
    public volatile ChangedInfo changedInfo;

    public PreRequestDataManager(Context context) {
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // held by this long-lived singleton.
        mContext = context.getApplicationContext();
        unChangedInfo = new UnChangedInfo(mContext);
        changedInfo = new ChangedInfo(mContext);
    }

    /**
     * The work runs in a task handed to ThreadPoolTool.executeBizTask. Calling prepare again
     * refetches every field and calls changedInfo.start() again, which restarts the freshness
     * window.
     */
    public void prepare() {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    // Both calls only submit a task through ThreadPoolTool.executeIOTask; their
                    // own timings are logged from inside those tasks.
                    prepareClassCode();
                    prepareSoData();

                    changedInfo.netType = RequestUtils.getNetEnv(mContext);
                    changedInfo.ouId = RequestUtils.getOUID(mContext);
                    changedInfo.duId = RequestUtils.getDUID(mContext);
                    changedInfo.ouidStatus = RequestUtils.getOUIDStatus(mContext);
                    changedInfo.routeData = RequestUtils.getRouteDataValue(mContext);
                    changedInfo.sysUA = RequestUtils.getSysUA();
                    changedInfo.brand = RequestUtils.getBrand(mContext);
                    changedInfo.region = RequestUtils.getRegion(mContext);
                    changedInfo.language = RequestUtils.getLanguage();
                    // Marks the ChangedInfo values fresh. After 15000 ms the scheduled task sets
                    // isExpired to true, and from then on its getters fetch again on every call.
                    changedInfo.start();

                    unChangedInfo.instantVersion = RequestUtils.getInstantVersion(mContext);
                    unChangedInfo.cosVerName = RequestUtils.getCOSVerName();
                    unChangedInfo.androidVerName = RequestUtils.getAnVerName();
                    unChangedInfo.romVerName = RequestUtils.getOSVerName();
                    unChangedInfo.screenWidth = RequestUtils.getScreenWidth(mContext);
                    unChangedInfo.screenHeight = WinMgrTool.getScreenHeight(mContext);
                    unChangedInfo.pkgName = RequestUtils.getPackageName(mContext);
                    // pkgName is assigned on the line above and passed here and to getAppVerName,
                    // so these lines must stay after that assignment.
                    unChangedInfo.appVerCode =
                            RequestUtils.getAppVerCode(mContext, unChangedInfo.pkgName);
                    unChangedInfo.model = RequestUtils.getModel();
                    unChangedInfo.appVerName =
                            RequestUtils.getAppVerName(mContext, unChangedInfo.pkgName);
                    unChangedInfo.mspTransparent = MspIdMappingTool.getMspTransparent(mContext);

                    long costTime = System.currentTimeMillis() - startTime;
                    LogTool.d(TAG, "prepare costTime = " + costTime);
                } catch (Throwable e) {
                    LogTool.w(TAG, "prepare: ", e);
                }
            }
        });
    }

    /**
     * Encodes empty builders of the three request messages and decodes an empty byte array for
     * each listed response-side message. This loads each adapter and runs it once before a real
     * request; an empty array decodes to a message with default fields. Any throwable is dropped.
     */
    public final void prepareClassCode() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    MixData.ADAPTER.encode(new MixData.Builder().build());
                    MixHeader.ADAPTER.encode(new MixHeader.Builder().build());
                    MixRequest.ADAPTER.encode(new MixRequest.Builder().build());
                    // Each timing is measured from the same startTime, so the values are
                    // cumulative. For example, 5, 12 and 20 ms would mean the request encodes took
                    // 5 ms, the first decode group 7 ms and the second 8 ms; spendTime ends up
                    // equal to or just above responseSpendTime2.
                    long requestSpendTiem = System.currentTimeMillis() - startTime;

                    MixResponse.ADAPTER.decode(new byte[] {});
                    Ad.ADAPTER.decode(new byte[] {});
                    AdPosData.ADAPTER.decode(new byte[] {});
                    Track.ADAPTER.decode(new byte[] {});
                    Mat.ADAPTER.decode(new byte[] {});
                    BlockingTag.ADAPTER.decode(new byte[] {});
                    AppInfo.ADAPTER.decode(new byte[] {});
                    LiveInfo.ADAPTER.decode(new byte[] {});
                    long responseSpendTime1 = System.currentTimeMillis() - startTime;

                    AppointmentInfo.ADAPTER.decode(new byte[] {});
                    AppReq.ADAPTER.decode(new byte[] {});
                    Data.ADAPTER.decode(new byte[] {});
                    FiveFigure.ADAPTER.decode(new byte[] {});
                    Interactive.ADAPTER.decode(new byte[] {});
                    Item.ADAPTER.decode(new byte[] {});
                    LBSInfo.ADAPTER.decode(new byte[] {});
                    MixSortAd.ADAPTER.decode(new byte[] {});
                    OuterChannelReqExt.ADAPTER.decode(new byte[] {});
                    OuterChannelRespExt.ADAPTER.decode(new byte[] {});
                    StoreBiz.ADAPTER.decode(new byte[] {});
                    StoreExt.ADAPTER.decode(new byte[] {});
                    long responseSpendTime2 = System.currentTimeMillis() - startTime;

                    long spendTime = System.currentTimeMillis() - startTime;
                    LogTool.dArray(TAG, "prepareClassCode requestTime = ",
                            requestSpendTiem, ", mainResponseTime = ", responseSpendTime1,
                            ", otherResponseTime = ", responseSpendTime2, ", totalTime: ", spendTime);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Preloads the boot/update marks and warms up the encryption routine.
     */
    public final void prepareSoData() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    // Writes straight into the shared ChangedInfo fields, which can happen before
                    // or after prepare's own task reaches changedInfo.start(). These two fields
                    // are not set anywhere else in prepare.
                    changedInfo.bootMark = RequestUtils.getBootMark();
                    changedInfo.updateMark = RequestUtils.getUpdateMark();
                    long costTime = System.currentTimeMillis() - startTime;
                    LogTool.d(TAG,
                            "preload updateMark bootMark costTime:" + costTime);

                    startTime = System.currentTimeMillis();
                    // The two-byte input only serves to run the encryption path once; its result
                    // is discarded.
                    EncryptUtils.executeEncryptBytesV2(new byte[] { 1, 1 });
                    costTime = System.currentTimeMillis() - startTime;
                    LogTool.d(TAG,
                            "preload encrypt costTime:" + costTime);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument. The second null check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static PreRequestDataManager getInstance(Context context) {
        if (null == sPreRequestManager) {
            synchronized (PreRequestDataManager.class) {
                if (null == sPreRequestManager) {
                    sPreRequestManager = new PreRequestDataManager(context);
                }
            }
        }
        return sPreRequestManager;
    }

    /**
     * Values fetched once and reused for the life of the process. Each getter fetches when its
     * field is null, or for strings when it is empty, so a lookup that returns an empty value is
     * retried on the next call. The getters are not synchronized: two threads may fetch at the
     * same time, and the later write wins.
     */
    public static class UnChangedInfo {
        public volatile String imei;
        public volatile String instantVersion;
        public volatile String cosVerName;
        public volatile String androidVerName;
        public volatile String romVerName;
        public volatile Integer screenWidth;
        public volatile Integer screenHeight;
        public volatile String appVerName;
        public volatile String pkgName;
        public volatile Integer appVerCode;
        public volatile String model;
        public volatile String mspTransparent;
        /**
         * The owning manager's application context, passed to the RequestUtils and
         * MspIdMappingTool lookups.
         */
        public Context context;

        public UnChangedInfo(Context context) {
            this.context = context;
        }

        public String getAndroidVerName() {
            if (TextUtils.isEmpty(androidVerName)) {
                androidVerName = RequestUtils.getAnVerName();
            }
            return androidVerName;
        }

        public String getAppVerName() {
            if (TextUtils.isEmpty(appVerName)) {
                appVerName = RequestUtils.getAppVerName(context, getPkgName());
            }
            return appVerName;
        }

        public String getCosVerName() {
            if (TextUtils.isEmpty(cosVerName)) {
                cosVerName = RequestUtils.getCOSVerName();
            }
            return cosVerName;
        }

        public String getImei() {
            if (TextUtils.isEmpty(imei)) {
                imei = RequestUtils.getImei(context);
            }
            return imei;
        }

        public String getInstantVersion() {
            if (TextUtils.isEmpty(instantVersion)) {
                instantVersion = RequestUtils.getInstantVersion(context);
            }
            return instantVersion;
        }

        public String getModel() {
            if (TextUtils.isEmpty(model)) {
                model = RequestUtils.getModel();
            }
            return model;
        }

        public String getMspTransparent() {
            if (TextUtils.isEmpty(mspTransparent)) {
                mspTransparent = MspIdMappingTool.getMspTransparent(context);
            }
            return mspTransparent;
        }

        public String getPkgName() {
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = RequestUtils.getPackageName(context);
            }
            return pkgName;
        }

        public String getRomVerName() {
            if (TextUtils.isEmpty(romVerName)) {
                romVerName = RequestUtils.getOSVerName();
            }
            return romVerName;
        }

        /**
         * Returns 0 while the lookup yields null. Because the field then stays null, a later call
         * fetches again.
         */
        public int getAppVerCode() {
            if (appVerCode == null) {
                appVerCode = RequestUtils.getAppVerCode(context, getPkgName());
            }
            return appVerCode != null ? appVerCode : 0;
        }

        public int getScreenHeight() {
            if (screenHeight == null) {
                screenHeight = RequestUtils.getScreenHeight(context);
            }
            return screenHeight != null ? screenHeight : 0;
        }

        public int getScreenWidth() {
            if (screenWidth == null) {
                screenWidth = RequestUtils.getScreenWidth(context);
            }
            return screenWidth != null ? screenWidth : 0;
        }
    }

    /**
     * Values that can change while the process runs. Each getter fetches when its field is empty
     * or when isExpired is true. Only start() sets isExpired back to false, so once it expires
     * every getter call performs a fresh lookup and overwrites the field.
     */
    public static class ChangedInfo {
        public volatile ArrayList<Integer> cachedMatIds;
        public volatile Long dailyLteTraffic;
        public volatile Long materialTotalSize;
        public volatile Boolean minorsMode;
        public volatile Integer minorsModeAgeRange;
        public volatile Boolean supportMinorsMode;
        public volatile String classifyByAge;
        public volatile String region;
        public volatile Boolean ouidStatus;
        public volatile String duId;
        public volatile String ouId;
        public volatile String enterId;
        public volatile String netType;
        public volatile String brand;
        public volatile String sysUA;
        public volatile String routeData;
        public volatile String language;
        public volatile String updateMark;
        public volatile String bootMark;
        public Context context;
        /**
         * Starts false, so before start() is first called the getters rely only on the emptiness
         * check.
         */
        public volatile boolean isExpired = false;

        public ChangedInfo(Context context) {
            this.context = context;
        }

        public String getBootMark() {
            if (isExpired || TextUtils.isEmpty(bootMark)) {
                bootMark = RequestUtils.getBootMark();
            }
            return bootMark;
        }

        public String getBrand() {
            if (isExpired || TextUtils.isEmpty(brand)) {
                brand = RequestUtils.getBrand(context);
            }
            return brand;
        }

        public String getDuId() {
            if (isExpired || TextUtils.isEmpty(duId)) {
                duId = RequestUtils.getDUID(context);
            }
            return duId;
        }

        public String getLanguage() {
            if (isExpired || TextUtils.isEmpty(language)) {
                language = RequestUtils.getLanguage();
            }
            return language;
        }

        public String getNetType() {
            if (isExpired || TextUtils.isEmpty(netType)) {
                netType = RequestUtils.getNetEnv(context);
            }
            return netType;
        }

        public String getOuId() {
            if (isExpired || TextUtils.isEmpty(ouId)) {
                ouId = RequestUtils.getOUID(context);
            }
            return ouId;
        }

        public String getRegion() {
            if (isExpired || TextUtils.isEmpty(region)) {
                region = RequestUtils.getRegion(context);
            }
            return region;
        }

        public String getRouteData() {
            if (isExpired || TextUtils.isEmpty(routeData)) {
                routeData = RequestUtils.getRouteDataValue(context);
            }
            return routeData;
        }

        public String getSysUA() {
            if (isExpired || TextUtils.isEmpty(sysUA)) {
                sysUA = RequestUtils.getSysUA();
            }
            return sysUA;
        }

        public String getUpdateMark() {
            if (isExpired || TextUtils.isEmpty(updateMark)) {
                updateMark = RequestUtils.getUpdateMark();
            }
            return updateMark;
        }

        /**
         * Unlike the string getters, this one fetches only when the field is null; a null result
         * is reported as false.
         */
        public boolean getOuidStatus() {
            if (isExpired || ouidStatus == null) {
                ouidStatus = RequestUtils.getOUIDStatus(context);
            }
            return ouidStatus != null ? ouidStatus : false;
        }

        /**
         * Each call resets the flag and schedules its own timer. Timers from earlier calls are not
         * cancelled and still set the flag when they fire.
         */
        public final void start() {
            isExpired = false;
            ThreadPoolTool.scheduleTask(new Runnable() {
                @Override public void run() {
                    isExpired = true;
                }
            }, 15000, TimeUnit.MILLISECONDS);
        }

        public boolean isExpired() {
            return isExpired;
        }
    }

}
