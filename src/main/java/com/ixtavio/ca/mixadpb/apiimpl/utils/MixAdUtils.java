/*
 * Builds the protobuf request body for a multi-ad request and the endpoint URL. encodeMixRequest
 * merges device data cached in PreRequestDataManager with the caller's MixAdRequest fields into a
 * MixHeader and a MixData. It then wraps them in a MixRequest and serializes that with its
 * ADAPTER. In tourist mode device identifiers and location are blanked, and most optional request
 * fields are copied only when set. The coordinate checks decide whether location enters the
 * header, and filterNullEntries cleans maps before they reach the builders.
 */
package com.ixtavio.ca.mixadpb.apiimpl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.proto.Correlation;
import com.ixtavio.ca.mixadpb.proto.IntentTag;
import com.ixtavio.ca.mixadpb.proto.MixData;
import com.ixtavio.ca.mixadpb.proto.MixHeader;
import com.ixtavio.ca.mixadpb.proto.MixRequest;
import com.ixtavio.ca.mixadpb.proto.QueryIntentInfo;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MixAdUtils {

  /**
   * Inclusive range: -90 and 90 pass, 90.5 fails; NaN fails both comparisons and is rejected.
   */
  public static boolean isValidLatitude(Double lat) {
    if (lat >= -90d && lat <= 90d) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Inclusive range: -180 and 180 pass, 180.1 fails; NaN is rejected.
   */
  public static boolean isValidLongitude(Double lon) {
    if (lon >= -180d && lon <= 180d) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns an empty string when context is null. Any error from the configuration lookup is
   * swallowed and handled like an empty configured URL.
   */
  public static String buildUrl(final Context context, boolean useHttp) {
    String url = "";
    if (context != null) {
      try {
        url = EnvDevConfig.getMixAdPbUrl(context);
      } catch (Throwable e) {
      }

      if (TextUtils.isEmpty(url)) {
        // Falls back to the built-in endpoint; only the scheme depends on useHttp.
        url = (useHttp ? "http" + "://" : "https" + "://") + "adx.ads.example/v2/mixapi/ad_list";
      }
    }
    return url;
  }

  /**
   * 将MixAdRequest转换成PB的序列化数据
   *
   * @return MixRequest PB的序列化数据
   */
  public static final byte[] encodeMixRequest(Context context, MixAdRequest request) {

    // Both groups of cached device data come from the same per-context singleton that also
    // supplies the Route-Data header in MixAdLoaderImpl.
    PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
    PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;

    long start = System.currentTimeMillis();
    String net = changedInfo.getNetType();
    String ouId = changedInfo.getOuId();
    String duId = changedInfo.getDuId();
    boolean ouidStatus = changedInfo.getOuidStatus();
    String webUA = changedInfo.getSysUA();
    // A non-empty user agent from the request overrides the system one.
    if (!TextUtils.isEmpty(request.webUA)) {
      webUA = request.webUA;
    }
    String bootMark = changedInfo.getBootMark();
    String updateMark = changedInfo.getUpdateMark();
    String brand = changedInfo.getBrand();
    String region = changedInfo.getRegion();
    String lang = changedInfo.getLanguage();

    int timeBootWidth = unChangedInfo.getScreenWidth();
    int timeHeight = unChangedInfo.getScreenHeight();
    String model = unChangedInfo.getModel();
    String cosversion = unChangedInfo.getCosVerName();
    String androidVersion = unChangedInfo.getAndroidVerName();
    String romversion = unChangedInfo.getRomVerName();
    String mspTransparent = unChangedInfo.getMspTransparent();
    LogTool.d("Utils",
        "parseRequest cacheData costTime:" + (System.currentTimeMillis() - start));
    MixRequest mixRequest = null;

    MixRequest.Builder builderRequest = new MixRequest.Builder();
    MixHeader.Builder headerBuilder = new MixHeader.Builder();
    //处理游客模式
    int clientMode = LogTool.getTouristModeSwitch(context) ? 1 : 0;

    // Device identifiers and location are sent only outside tourist mode; in tourist mode they are
    // set to empty strings explicitly rather than left unset.
    if (clientMode == 0) {
      headerBuilder.imei(unChangedInfo.getImei());
      // Both coordinates must be in range, or neither is sent: a longitude of 200 drops the
      // latitude too.
      if (isValidLongitude(request.lon) && isValidLatitude(request.lat)) {
        headerBuilder.lon(request.lon + "");
        headerBuilder.lat(request.lat + "");
      }
      headerBuilder.anId(request.androidId);
      headerBuilder.mac(request.macAddress);
    } else {
      headerBuilder.imei("");
      headerBuilder.lon("");
      headerBuilder.lat("");
      headerBuilder.anId("");
      headerBuilder.mac("");
    }

    headerBuilder.clientMode(clientMode);
    headerBuilder.bootMark(bootMark);
    headerBuilder.updateMark(updateMark);
    headerBuilder.ssoId(request.ssoId);
    headerBuilder.model(model);
    headerBuilder.make(brand);

    headerBuilder.osVersion(cosversion);
    headerBuilder.romVersion(romversion);
    headerBuilder.androidVersion(androidVersion);
    headerBuilder.apiVersion("1.0");
    headerBuilder.channel(request.channel);
    headerBuilder.region(region);
    headerBuilder.systemId(request.systemId);

    headerBuilder.pkgName(request.pkgName);
    headerBuilder.versionName(request.pkgVerName);
    headerBuilder.versionCode(new Long(request.pkgVerCode));
    headerBuilder.appOuidStatus(request.appOuidStatus);
    headerBuilder.net(net);
    headerBuilder.carrier(request.carrier);
    // Client time is the current epoch milliseconds as a decimal string.
    headerBuilder.clientTime("" + System.currentTimeMillis());
    headerBuilder.h(timeHeight);
    headerBuilder.w(timeBootWidth);
    headerBuilder.lang(lang);
    headerBuilder.ua(webUA);
    headerBuilder.instantVersion(request.instantVersion);

    headerBuilder.ouId(ouId);
    headerBuilder.duId(duId);
    headerBuilder.ouidStatus(ouidStatus);
    headerBuilder.ori(request.ori);
    headerBuilder.appStoreVn(request.appStoreVerName);
    headerBuilder.appStoreVc(request.appStoreVerCode);
    headerBuilder.linkSpeed(request.linkSpeed);

    headerBuilder.appId(request.appId);
    headerBuilder.vn(String.valueOf(request.versionCode));
    headerBuilder.scenesId(request.scenesId);
    headerBuilder.classifyByAge(request.classifyByAge);
    headerBuilder.accessType(7);

    // sdkToken is passed through filterNullEntries, so entries with a null key or value are
    // removed from the caller's map before it reaches the builder.
    if (request.sdkToken != null) {
      headerBuilder.sdkToken(filterNullEntries(request.sdkToken));
    }

    if (request.wxAppSupportAPI != null) {
      // These optional values are assigned straight to builder fields, and each only when the
      // request supplies it.
      headerBuilder.wxApiVer = request.wxAppSupportAPI;
    }
    if (request.openSdkVersion != null) {
      headerBuilder.wxOpenSdkVer = request.openSdkVersion;
    }
    if (request.minorsMode != null) {
      headerBuilder.minorsMode = request.minorsMode;
    }
    if (request.minorsModeEnable != null) {
      headerBuilder.minorsModeEnable = request.minorsModeEnable;
    }
    // 未成年模式年龄区间
    if (request.minorsModeAgeRange != null) {
      headerBuilder.minorsModeAgeRange = request.minorsModeAgeRange;
    }
    MixData.Builder mixDataBuilder = new MixData.Builder();
    mixDataBuilder.moduleId(request.moduleId);
    // An empty list is set rather than null when no position ids are given.
    if (request.posId != null && request.posId.length > 0) {
      mixDataBuilder.posIds(Arrays.asList(request.posId));
    } else {
      mixDataBuilder.posIds(new ArrayList<String>());
    }

      mixDataBuilder.enterId(request.enterId);
      mixDataBuilder.parModuleId(request.parModuleId);
    if (request.posSize != null && request.posSize.length > 0) {
      mixDataBuilder.posIds(Arrays.asList(request.posSize));
    }
    mixDataBuilder.query(request.query);
    // A null extMap becomes an empty HashMap through filterNullEntries.
    mixDataBuilder.ext(filterNullEntries(request.extMap));
    if (request.contentAdCount > 0) {
      // For example, contentAdCount 3 gives the map {1: 3}; a count of zero or less leaves
      // adModeCountMap unset.
      HashMap<Integer, Integer> mode_count_Map = new HashMap<Integer, Integer>();
      mode_count_Map.put(1, request.contentAdCount);
      mixDataBuilder.adModeCountMap = mode_count_Map;
    }
    // adCount is copied only when positive, so zero or negative keeps the builder's default.
    if (request.adCount > 0) {
      mixDataBuilder.adCount = request.adCount;
    }

    Correlation.Builder correlation = new Correlation.Builder();
    if (request.weather != null) {
      correlation.weather(request.weather);
    }
    if (request.temperature != null) {
      correlation.temperature(request.temperature);
    }
    if (request.weatherInfo != null) {
      correlation.weatherInfo(request.weatherInfo);
    }
    // The correlation message is always attached, even when no weather field was set.
    mixDataBuilder.correlation(correlation.build());
    if (request.cachedMatIds != null) {
      mixDataBuilder.cachedMatIds(request.cachedMatIds);
    }


    if (request.cachedAdIds != null) {
      mixDataBuilder.cachedAdIds(request.cachedAdIds);
    }
    // For example, ids {5, 8} give two IntentTag entries with tagId 5 and 8 inside one
    // QueryIntentInfo; a null or empty array adds nothing.
    if (request.queryIntentTagIds != null && request.queryIntentTagIds.length > 0) {
      List<IntentTag> intentTag = new ArrayList<IntentTag>();
      for (int id : request.queryIntentTagIds) {
        intentTag.add(new IntentTag.Builder().tagId(id).build());
      }
      QueryIntentInfo queryIntentInfo =
          new QueryIntentInfo.Builder().intentTag(intentTag).build();
      mixDataBuilder.queryIntentInfo(queryIntentInfo);
    }
    if (request.mediaExps != null) {
      mixDataBuilder.mediaExps(request.mediaExps);
    }
    // mspTransparent always comes from the cached unchanged device data, not from the request.
    mixDataBuilder.mspTransparent(mspTransparent);

    if (request.mediaTransparent != null) {
      mixDataBuilder.mediaTransparent(filterNullEntries(request.mediaTransparent));
    }
    if (request.supportInteractiveTypes != null) {
      mixDataBuilder.supportInteractiveTypes(request.supportInteractiveTypes);


    }
    if (request.adAbilityCtrl != null) {
      mixDataBuilder.adAbilityCtrl(request.adAbilityCtrl);


    }
    if(request.interactiveTypesCtrl != null) {
      mixDataBuilder.interactiveTypesCtrl(request.interactiveTypesCtrl);
    }
    if(!TextUtils.isEmpty(request.enterMod)) {
        mixDataBuilder.enterMod(request.enterMod);
    }

    MixHeader mixHeader = headerBuilder.build();
    mixRequest =
        builderRequest.mixHeader(mixHeader).mixData(mixDataBuilder.build())
            .build();
    LogTool.iArray("Utils", "parseRequest mixRequest", mixRequest);

    // Exceptions thrown while building or encoding propagate to the caller;
    // MixAdLoaderImpl.encodeRequest turns them into a null result.
    return MixRequest.ADAPTER.encode(mixRequest);
  }

  /**
   * Removes entries whose key or value is null from the given map in place, through its iterator,
   * and returns that same map; a null input gives a new empty HashMap. For example, {"a": "1",
   * "b": null} becomes {"a": "1"}. Any Throwable during removal, such as from a map that cannot be
   * modified, is swallowed, and the map comes back as it stands at that point.
   */
  public static Map filterNullEntries(Map map) {
    try {
      if (map == null) {
        map = new HashMap<>();
      }
      Set<Map.Entry> entrys = map.entrySet();
      Iterator<Map.Entry> it = entrys.iterator();
      while (it.hasNext()) {
        Map.Entry e = it.next();
        if (e.getKey() == null || e.getValue() == null) {
          it.remove();
        }
      }
    } catch (Throwable e) {

    }
    return map;
  }
}
