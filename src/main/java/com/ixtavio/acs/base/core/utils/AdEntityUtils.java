/*
 * Checks whether an ad entity can be shown, running tests that stop at the first failure: a
 * non-empty picture URL, then an app-version window that applies only to type code "24", then a
 * local file at storeUri. isValidAdEntity runs the tests in that order. When given a RetEntity, it
 * writes the ad's ids into it and, on failure, a result code, a sub-code and a message. The two
 * helpers return plain booleans and log their outcome.
 */
package com.ixtavio.acs.base.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class AdEntityUtils {
    /**
     * A null entity gives false without touching the file system; otherwise the answer is whether
     * a file exists at storeUri.
     */
    public static boolean isValidAdFile(AdEntity adEntity) {
        boolean ret = (adEntity != null && FileTool.isFileExists(adEntity.storeUri));
        AdLogUtils.d("AdEntityUtils", "isValidAdFile=" + ret);
        return ret;
    }

    /**
     * Returns true when there is nothing to check (null context or empty type code) and for every
     * type code other than "24". For "24", the version code reported for this app's own package
     * must lie in the inclusive range: with min 100 and max 200, the values 100, 150 and 200 pass
     * and 201 fails. The do/while(false) block lets each branch break to one shared log-and-return
     * exit.
     */
    public static boolean isValidAppVersion(Context context, String typeCode, int targetMinAppVer, int targetMaxAppVer) {
        boolean ret = false;
        do {
            if(context == null || TextUtils.isEmpty(typeCode)) {
                ret = true;
                break;
            }else if("24".equals(typeCode)) {
                // "24" is the type code for jumping to a page inside this app
                AdLogUtils.d("AdEntityUtils", "TYPE_CODE_JUMP_PAGE_IN_SELF_APP");
                String targetPkgName = context.getPackageName();
                AdLogUtils.d("AdEntityUtils", "target pkg name=" + (targetPkgName != null ? targetPkgName : "null"));

                if(TextUtils.isEmpty(targetPkgName)) {
                    ret = false;
                    break;
                }
                
                int targetAppVersion = PkgMgrTool.getAppVerCode(context, targetPkgName);
				AdLogUtils.d("AdEntityUtils", "minAppVer=" + targetMinAppVer + ",appVer=" + targetAppVersion + ",maxAppVer=" + targetMaxAppVer);

                if(targetMinAppVer <= targetAppVersion && targetAppVersion <= targetMaxAppVer) {
                    ret = true;
                    break;
                }else {
                    ret = false;
                    break;
                }
            }else {
                AdLogUtils.d("AdEntityUtils", "not TYPE_CODE_JUMP_PAGE_IN_SELF_APP,valid target url.");
                ret = true;
                break;
            }
        } while (false);
        AdLogUtils.d("AdEntityUtils", "isValidTargetUrl=" + ret);
        return ret;
    }

    public static boolean isValidAdEntity(Context context, AdEntity adEntity, RetEntity retEntity) {
        boolean ret = true;
        if (adEntity == null) {
            if(retEntity != null) {
                retEntity.setRet("2");
                retEntity.setRet2(-1);
                retEntity.setExtMsg("");
                retEntity.setAdId(-1L);
                retEntity.setCreativeId(-1L);
            }

            ret = false;
            return ret;
        }
        // The ids are set before the remaining checks so that every later failure reports which ad
        // and creative it concerns.
        if(retEntity != null) {
            retEntity.setAdId(adEntity.adId);
            retEntity.setCreativeId(adEntity.creativeId);
        }

        if(TextUtils.isEmpty(adEntity.picUrl)) {
            ret = false;
            if(retEntity != null) {
                retEntity.setRet("4");
                retEntity.setRet2(10013);
                retEntity.setExtMsg("pic url or md5 is null");
            }
            return ret;
        }

        if(!isValidAppVersion(context, adEntity.typeCode, adEntity.targetMinAppVer, adEntity.targetMaxAppVer)) {
            ret = false;
            if(retEntity != null) {
                retEntity.setRet("4");
                retEntity.setRet2(10015);
                retEntity.setExtMsg("app version is invalid");
            }

            return ret;
        }

        // The file check runs last; when it passes, retEntity holds only the ids set above and its
        // result fields stay as they were.
        if(!isValidAdFile(adEntity)) {
            ret = false;
            if(retEntity != null) {
                retEntity.setRet("3");
                retEntity.setRet2(10012);
                retEntity.setExtMsg("ad file not exit");
            }
        }

        return ret;
    }
}
