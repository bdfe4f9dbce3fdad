package com.ixtavio.feed.nativead;

/**
 * Dynamic overlay tied to a live room. FeedNativeAd.getLiveInfo returns null when none is
 * configured.
 */
public abstract class LiveInfo {
   /**
    * 返回动态贴片的position
    * 0表示在播放层
    * 1表示在详情页浮窗
    */
   public abstract int getPosition();

   /**
    * 返回动态贴片的类型
    * 0表示实时弹窗
    * 1表示秒杀开团提醒
    * 2表示代表团服
    */
   public abstract int getLiveType();

   /**
    * 直播间标识
    */
   public abstract String getOpenRoomId();

   public abstract String getRequestId();
}
