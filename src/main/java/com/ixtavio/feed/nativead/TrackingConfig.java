package com.ixtavio.feed.nativead;

/**
 * 广告监控线配置
 *
 */
public abstract class TrackingConfig {
  /**
   * 获取上报监控线有效截止时间（Uninx时间戳，毫秒）
   */
  public abstract long getExpireTimeMs();

  /**
   * 获取监控线上报最大次数，此字段用于限制上报次数
   */
  public abstract int getMaxReportTimes();
}
