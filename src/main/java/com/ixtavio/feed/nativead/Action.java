package com.ixtavio.feed.nativead;

/**
 * 广告点击动作实体类
 */
public abstract class Action {
  
  /**
   * 获取点击行为类型
   */
  public abstract int getType();

  /**
   * 获取落地页Url
   */
  public abstract String getTargetUrl();

  /**
   * 获取响应deeplink Url
   */
  public abstract String getDeeplinkUrl();


  /**
   * 返回应用宝二跳信息
   */
  public abstract String getInstantAppUrl();

  /**
   * 返回跳转应用宝前拦截浮层图标样式
   */
  public abstract String getInstantCreateIcon();

  /**
   * ture：表示没有target或者唤起失败的话直接报错
   * false：表示应用宝不支持唤起的时候，有targetUrl的话就加载targetUrl地址，没有就做下载行为，目前默认为true
   */
  public abstract boolean isWebNecessary();

  /**
   * 返回当前广告是否支持直接market直接下载
   * @return ture:支持 false:不支持
   */
  public abstract boolean isMarketDp();
  /**
   * 获取下载包名
   * @return 下载包名
   */
  public abstract String getPackageName();
  /**
   * 获取微信小程序id
   * @return 微信小程序id
   */
  public abstract String getWxMiniProgramId();
  /**
   * 获取微信小程序跳转路径
   * @return 微信小程序跳转路径
   */
  public abstract String getWxMiniProgramPath();

  /**
   * API<br>
   * 获取抖音直播间到抖音跳转身份id<br>
   * @return 0到页面，1到直播间，默认是0
   */
  public abstract int getTkPosition();

  /**
   * API<br>
   * 获取抖音直播间到抖音跳转直播间id<br>
   * @return 直播间的id
   */
  public abstract String getTkRoomId();

  /**
   * API<br>
   * 获取抖音直播间到抖音跳转直播间透传id，如果跳转直播间，那么需要拼接在唤端url中，回传至抖音方
   * @return 抖音直播间到抖音跳转直播间透传id
   */
  public abstract String getTkTrans();

  /**
   * API<br>
   * 获取抖音跳转商品or订单透传id，如果跳转商品等的deeplink url，那么需要拼接在唤端url中，回传至抖音方
   * @return 抖音跳转商品or订单透传id
   */
  public abstract String getTkRequestId();

  /**
   * API<br>
   * 获取个人号dp跳转之后的透传信息，可透传微信小程序刷新用的密钥，用户信息等
   */
  public abstract String getWxExtInfo();

}
