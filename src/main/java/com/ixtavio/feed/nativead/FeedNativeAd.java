package com.ixtavio.feed.nativead;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;

import java.util.List;

/**
 * 自渲染广告，口播广告
 */
public abstract class FeedNativeAd {
  
  /**
   * 返回原生广告唯一id
   */
  public abstract String getId();

  /**
   * 获取标题, 不超过15个汉字
   *
   * @return 标题
   */
  public abstract String getTitle();

  /**
   * 获取副标题，不超过39个汉字
   *
   * @return 副标题
   */
  public abstract String getSubTitle();

  /**
   * 获取互动内容，不超过5个汉字
   *
   * @return 互动内容
   */
  public abstract String getInteractionText();

  /**
   * 获取互动类型，
   * 0表示无意义误点，1表示唤起下载应用，2表示唤起deeplink应用，3表示唤起页面
   */
  public abstract int getInteractionType();

  /**
   * 返回品牌简介对象
   */
  public abstract Material getBrandLogo();
  
  /**
   * 获得主图视频信息
   *
   * @return 返回结果可为空
   * 一图被返回一张，视频返回两张，一张为封面，一张为主视频
   */
  public abstract Material getVideoCover();

  /**
   * 获取物料列表，可能为空
   *
   * @return 物料列表
   */
  public abstract List getMaterials();

  /**
   * 获取主图展示形式，为了满足不同展现媒介的需求<br>
   * 1:横板图, 即横版图5:3xinxi<br>
   * 2:横版, 5:3 <br>
   * 3:3:2 <br>
   * 4:自适应展示 <br>
   *
   * @see Material
   */
  public abstract int getImageMode();

  /**
   * 返回广告数据加载时间，相对于1970.1.1 00:00:00的毫秒数<br>
   */
  public abstract long getLoadedTime();

  /**
   * 获取广告监测事件，可能为空<br>
   * 曝光，点击事件
   */
  public abstract StatisticMonitors getMonitors();

  /**
   * 广告点击动作集合
   */
  public abstract Action getAction();

  /**
   * 应用广告信息 不为空代表是应用广告
   */
  public abstract AppInfo getAppInfo();

  /**
   * 便于内部使用扩展参数
   */
  public abstract MutableInfo getMutableInfo();

  /**
   * Sub-ads as a raw List, like getMaterials. The signature fixes no element type, so each element
   * must be cast when read, and a wrong cast only fails at run time.
   */
  public abstract List getSubItems();


  /**
   * 应用预约信息
   */
  public abstract AppointmentInfo getAppointmentInfo();

  /**
   * 返回动态贴片配置信息
   */
  public abstract ExtraInfo getExtraInfo();
  /**
   * 获取动态贴片，返回null表示没有配置动态贴片。
   */
  public abstract LiveInfo getLiveInfo();

  /**
   * 获取广告位置
   */
  public abstract String getPosId();

  /**
   * 是否支持静默安装的能力
   */
  public abstract boolean getPreInstallCapability();

  /**
   * 返回视频素材持续时间, 单位: 毫秒
   * 返回 <= 0的值 代表不是视频素材
   */
  public abstract long getDuration();


  /**
   * Interactive and EnhanceStyle come from the core package, not this one, so this public class
   * depends on those types.
   */
  public abstract Interactive getInteractive();


  /**
   * 小游戏增强化模版
   */
  public abstract EnhanceStyle getEnhanceStyle();

}
