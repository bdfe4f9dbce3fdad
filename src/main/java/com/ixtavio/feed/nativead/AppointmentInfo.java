/*
 * Abstract read-only view of one appointment entry: its type (0 for an ad, 1 otherwise), title and
 * memo, begin and end times in Unix seconds, id, alert time, tracking data with its trace id, and
 * the jump targets (target URL, deeplink, instant URL). Subclasses supply every value, and the
 * class keeps no state of its own, so callers only read it through these getters.
 */
package com.ixtavio.feed.nativead;

public abstract class AppointmentInfo {

  /**
   * 获取预约类型。
   * 0-广告类型。
   * 1-非广告类型。
   */
  public abstract int getType();

  /**
   * 获取预约内容。 预约内容对应当前广告的标题。非广告预约通过feed流返回。
   */
  public abstract String getTitle();

  /**
   * 获取备注。非广告预约通过feed流返回。
   */
  public abstract String getMemo();

  /**
   * 获取绑定直播间的开始时间（Uninx时间戳，秒）。广告类型的预约，通过广告内容区域id由SDK API返回。
   * 非广告预约通过feed流返回。
   */
  public abstract long getBeginTime();

  /**
   * 获取绑定直播间的结束时间（Uninx时间戳，秒）。广告类型的预约，通过广告内容区域id由SDK API返回。
   * 非广告预约通过feed流返回。
   */
  public abstract long getEndTime();

  /**
   * 获取预约id。 预约内容通过feed流返回。
   */
  public abstract long getId();

  /**
   * 获取预约的提醒时间
   */
  public abstract int getAlertTime();
  /**
   * 非广告预约的trackingUrl
   */
  public abstract String getTrackings();

  /**
   * 上报trackUrl所需trace id
   */
  public abstract String getTraceId();

  /**
   * 直播间的跳转的targetUrl，针对广告预约或深度预约时需要
   */
  public abstract String getTargetUrl();

  /**
   * 直播间的跳转的deeplink，针对广告预约或深度预约时需要
   */
  public abstract String getDeeplinkUrl();

  /**
   * 直接应用二跳，针对广告预约或深度预约时，存在该字段，则禁止走该点击动作
   */
  public abstract String getInstantUrl();

}
