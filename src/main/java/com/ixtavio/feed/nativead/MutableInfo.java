/*
 * Abstract key-value holder for an ad's internal state. It holds flags, statistic codes, exposure
 * stats and shared JSON data, and subclasses supply the raw get and put.
 */
package com.ixtavio.feed.nativead;

import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.List;

import org.json.JSONObject;

/**
 * 便于内部使用的便利类
 */
public abstract class MutableInfo {

  public abstract boolean isVisited();

  public abstract UniqueAd getUniqueAd();

  public abstract List getStatisticCodes();

  public abstract ExposeStat getExposeStat();

  public abstract JSONObject getRequestSharedData();
  
  public abstract JSONObject getCommonStatInfo();

  /**
   * 广告过滤原因扩展
   */
  public abstract JSONObject getAdFilterReasonExt();


  public abstract Object get(String key);

  public abstract void put(String key, Object value);

  /**
   * The result of get is unboxed to boolean. A missing key gives null, and unboxing it throws
   * NullPointerException. A value of another type throws ClassCastException. Both are caught, and
   * the default is returned instead. Example: after put("k", "true"), getBoolean("k", false)
   * returns false, because a String is not a Boolean.
   */
  public boolean getBoolean(String key, boolean defValue) {
    try {
      return (boolean) get(key);
    } catch (Exception e) {
    }
    return defValue;
  }
}
