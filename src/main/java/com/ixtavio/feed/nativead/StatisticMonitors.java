/*
 * Abstract holder of an ad's monitoring points. Each point is a StatisticMonitor with its report
 * URLs, a delay in milliseconds and a map of values passed through to tracking.
 */
package com.ixtavio.feed.nativead;

import java.util.List;
import java.util.Map;

// 检测点(exposeStart、exposeEnd、click)实体类,一个检测点可能有多个地址
public abstract class StatisticMonitors {
  // 广告曝光上报地址集合
  public abstract StatisticMonitor getExposeStart();

  /**
   * Monitoring point for click reports. Like getExposeStart, it returns a StatisticMonitor.
   */
  public abstract StatisticMonitor getClick();

  /**
   * Looks up a monitoring point by a numeric code. Code values are defined by subclasses.
   */
  public abstract StatisticMonitor getStatisticMonitor(int code);

  public abstract static class StatisticMonitor {
    /**
     * @return 监测上报地址
     */
    public abstract List getMonitorUrls();

    /**
     * @return 延迟时长，单位：毫秒，用于曝光事件playBegin
     */
    public abstract long getTimeInterval();
    
    /**
     * Returns a raw Map of tracking values that are passed through unchanged.
     */
    public abstract Map getTrackTransparent();
  }

}
