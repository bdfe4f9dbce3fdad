/*
 * Builds a one-shot snapshot of app, device, network and identifier values for an ad request, and
 * hands it out once. prepare creates a new instance, stores it in the shared static slot, stamps
 * the time and then fills the fields. getRequestInfo takes whatever is in the slot and clears it,
 * so each snapshot is returned at most once, and never when it is more than 60 seconds old.
 * preload runs on an IO pool thread: it calls the encryption helper and the proto adapters once
 * with empty input, then discards the results and any Throwable.
 */
package com.ixtavio.acs.base.core.entity;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.proto.AdListRequest;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.acs.proto.SystemInfo;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.List;

public class RequestInfo {

    private static final String TAG = "RequestInfo";
    /**
     * Wall-clock time in milliseconds, set in prepare; getRequestInfo compares it against the
     * current time to drop stale snapshots.
     */
    private long prepareTime;

    private long appVerCode;
    private String appVerName;
    private String sdkVersionCode;
    private String netType;
    private int screenWidth;
    private int screenHeight;
    private String gaId;
    private String ouId;
    private String duId;
    /**
     * Boxed, so it stays null when prepare throws before the OUID status is read.
     */
    private Boolean ouidStatus;
    private List<Integer> cachedMatIds;
    private String routeData;

    /**
     * The only shared state. It is volatile, so a snapshot stored by prepare on one thread is
     * visible to getRequestInfo on another.
     */
    private static volatile RequestInfo sRequestInfo;

    private static void preload() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    EncryptUtils.executeEncryptBytesV2(new byte[]{0x01, 0x01});
                    SystemInfo systemInfo = new SystemInfo.Builder()
                            .build();
                    AdListRequest.ADAPTER.encode(new AdListRequest.Builder().build());
                    AdListResponse.ADAPTER.decode(new byte[]{});
                    AdLogUtils.d(TAG, "preload: ");
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Each call replaces any earlier snapshot, even one not yet taken. Any Throwable is logged and
     * swallowed.
     */
    public static void prepare(Context context) {
        try {
            preload();
            Context applicationContext = context.getApplicationContext();
            RequestInfo info = new RequestInfo();
            // The instance is stored before its fields are filled. If a later lookup throws, the
            // slot keeps a partly filled object, and its unset fields keep their defaults (0 or
            // null).
            sRequestInfo = info;
            info.prepareTime = System.currentTimeMillis();
            info.appVerCode = PkgMgrTool.getAppVerCode(applicationContext, applicationContext.getPackageName());
            info.appVerName = PkgMgrTool.getAppVerName(applicationContext, applicationContext.getPackageName());
            info.sdkVersionCode = String.valueOf(SDKTools.getSDKVersionParams().versionCode);
            info.netType = ConnMgrTool.getNetTypeName(applicationContext);
            info.screenWidth = WinMgrTool.getScreenWidth(applicationContext);
            info.screenHeight = WinMgrTool.getScreenHeight(applicationContext);
            info.gaId = IdTool.getGAID(applicationContext);
            info.ouId = IdTool.getOUID(applicationContext);
            info.duId = IdTool.getDUID(applicationContext);
            info.ouidStatus = IdTool.getOUIDStatus(applicationContext);
            info.cachedMatIds = Utils.getAllMatPicId();
            info.routeData = RouteDataTool.getRouteDataValue(applicationContext);
        } catch (Throwable e) {
            AdLogUtils.d(TAG, "prepare: ", e);
        }
    }

    public static RequestInfo getRequestInfo() {
        RequestInfo requestInfo = sRequestInfo;
        // Example: a snapshot prepared at time t is returned at t+60000, because the difference is
        // not greater than 60000. At t+60001 it gives null.
        if (requestInfo != null && System.currentTimeMillis() - requestInfo.prepareTime > 60000) {
            // only use request info prepared within the last 60s
            requestInfo = null;
        }
        // The slot is cleared on every call, whether or not the snapshot was fresh. A second call
        // returns null until prepare runs again.
        sRequestInfo = null;
        return requestInfo;
    }

    public long getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getNetType() {
        return netType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getGaId() {
        return gaId;
    }

    public String getOuId() {
        return ouId;
    }

    public String getDuId() {
        return duId;
    }

    public Boolean isOuidStatus() {
        return ouidStatus;
    }

    public List<Integer> getCachedMatIds() {
        return cachedMatIds;
    }

    public String getRouteData() {
        return routeData;
    }
}
