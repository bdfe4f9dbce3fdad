/*
 * Builds the JSON request body that ServerInterceptor sends: a header object with device, OS, app
 * and network details plus the request's systemId, and a data object with resourceId and
 * resourceCount, each then overlaid with the caller's extra maps. The result is serialized as
 * UTF-8 bytes.
 */
package com.ixtavio.acei.net;

import android.content.Context;

import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class ParamUtil {
  private static final String TAG = "ParamUtil";
  public static byte[] buildBodyBytes(Context context, NetRequest netRequest) {
    JSONObject jsonBody = new JSONObject();
    try {
      JSONObject jsonHeader = new JSONObject();
      jsonHeader.put("imei", ImeiTool.getImei(context));
      jsonHeader.put("ouId", IdTool.getOUID(context));
      jsonHeader.put("duId", IdTool.getDUID(context));
      jsonHeader.put("make", BrandTool.getBrand(context));
      jsonHeader.put("osVersion", OSPropertyTool.getCOSVerName());
      jsonHeader.put("romVersion", OSPropertyTool.getOSVerName());
      jsonHeader.put("androidVersion", OSBuildTool.getAnVerName());
      jsonHeader.put("systemId", netRequest.systemId);
      String pkgName = context.getPackageName();
      jsonHeader.put("pkgName", pkgName);
      jsonHeader.put("versionName", PkgMgrTool.getAppVerName(context, pkgName));
      jsonHeader.put("versionCode", PkgMgrTool.getAppVerCode(context, pkgName));
      jsonHeader.put("net", ConnMgrTool.getNetEnv(context));
      jsonHeader.put("clientTime", System.currentTimeMillis());
      jsonHeader.put("ua", getUserAgent());

      // Caller-supplied dataHeader entries are added after the built-in fields, so a key such as
      // pkgName in the map replaces the computed value.
      if(netRequest.dataHeader != null) {
        addMapToJson(jsonHeader, netRequest.dataHeader);
      }

      JSONObject jsonData = new JSONObject();
      jsonData.put("resourceId", netRequest.resourceId);
      jsonData.put("resourceCount", netRequest.resourceCount);

      if(netRequest.dataBody != null) {
        addMapToJson(jsonData, netRequest.dataBody);
      }

      jsonBody.put("header", jsonHeader);
      jsonBody.put("data", jsonData);
    } catch(Exception e) {
      LogTool.e(TAG, "getBodyBytes error!", e);
    }
    // Reached even after an exception above; if the exception came before the header and data
    // objects were attached, the bytes encode just {}.
    String aceiRequestData = jsonBody.toString();
    return aceiRequestData.getBytes(Charset.forName("utf-8"));
  }

  public static String getUserAgent() {
    String ua = "";
    try {
      // System.getProperty returns null when http.agent is unset, and JSONObject.put with a null
      // value removes the key, so ua is then left out of the header.
      ua = System.getProperty("http.agent");
    } catch(Exception e) {
      LogTool.w(TAG,"",e);
    }
    return ua;
  }

  /**
   * Copies every entry into jsonObject and returns that same object. Keys are cast to String
   * during iteration, so a non-String key throws; the exception is caught and logged, and the
   * entries copied before it stay in place.
   */
  public static JSONObject addMapToJson(JSONObject jsonObject, Map map) {
    if(map == null) {
      return jsonObject;
    }
    try {
      Set<String> keySet = map.keySet();
      for(String key : keySet) {
        jsonObject.put(key, map.get(key));
      }
    } catch(Exception e) {
      LogTool.e(TAG, "addMapToJson error", e);
    }
    return jsonObject;
  }
}
