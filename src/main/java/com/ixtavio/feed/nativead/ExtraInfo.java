/*
 * Abstract read-only view of an ad's extension settings: channel, billing and exposure timings,
 * tracking values, JS resource lists, module and position labels, and several display switches.
 * Grouped settings come back as nested abstract types: TriggerCondition holds the dynamic sticker
 * exposure rule (visible area ratio, visible duration, re-exposure interval), and
 * BrandReportStrategy holds the brand sticker report timing. Label declares no members. Every
 * getter is abstract, so the class keeps no state and subclasses supply each value.
 */
package com.ixtavio.feed.nativead;

import java.util.Map;

/**
 * 广告扩展信息
 */
public abstract class ExtraInfo {
    /**
     * 业务方渠道号
     *
     * @return 渠道
     */
    public abstract String getChannel();

    /**
     * 获取广告计费（计费点：多次计费）上报series，单位：毫秒<br>
     */
    public abstract long getCountTime();

    /**
     * 上报点击事件后暂停上报可见时长，单位：秒<br>
     */
    public abstract long getClickReportInterval();

    /**
     * 动态贴片配置接口
     */
    public abstract static class TriggerCondition {
        /**
         * 贴片有效显示区域（0~1.0f）<br>
         */
        public abstract float getVisibleAreaRatio();

        /**
         * 动态贴片有效显示时间,必须 > 0，单位：毫秒<br>
         */
        public abstract long getVisibleDuration();

        /**
         * 再曝光时长间隔，单位：毫秒<br>
         */
        public abstract long getReportInterval();
    }

    /**
     * 返回动态贴片配置
     */
    public abstract TriggerCondition getExposeTriggerCondition();

    /**
     * 广告来源位置标签
     */
    public abstract static class Label {
    }

    /**
     * 返回tkCon
     */
    public abstract String getTkCon();

    /**
     * 返回tkExt
     */
    public abstract String getTkExt();

    /**
     * 返回tkRef
     */
    public abstract String getTkRef();

    /**
     * 返回上传sendTracker的状态
     * true(默认) ：走sendTracker
     * false：不走sendTracker
     */
    public abstract boolean getUploadSendTrackStatus();

    /**
     * 返回广告js资源lrs的下载地址(以'||'拼接)
     */
    public abstract String getJsWhiteList();

    /**
     * 返回广告js资源所在的url
     */
    public abstract String getWebResourceUrl();

    /**
     * 返回激励广告埋点设计扩展字段
     */
    public abstract String getRequestId();

    public abstract long getShowFlag();//激励广告监测所需字段流程ID

    public abstract boolean isSkyFullSubScript();//激励广告判断激励角标是否全都显示

    public abstract String getShortTraceId();//激励广告监测所需字段激励id

    /**
     * 返回小图展示样式是否支持滑动关闭
     * false (默认) ：不支持（原有小图样式）
     * true:支持（关闭按钮）
     */
    public abstract boolean isDisableWebSlideClose();

    /**
     * @return 开发者服务端设置的埋点透传字段
     */
    public abstract Map getStatTransparentMap();

    public abstract int getJsWhiteListSwitch();//当前广告的js上下文安全校验开关

    /**
     * Returns the download token as a plain String. Nothing in this class checks or parses it.
     */
    public abstract String getDownloadToken();

    /**
     * 返回是否走快应用模板广告的下载二跳流程
     */
    public abstract boolean isQuickOpenApp();


    /**
     * Returned as an int rather than a boolean, so a caller has to compare it against the values
     * that subclasses produce.
     */
    public abstract int getEnableBidirectionalRotation();//是否支持翻转

    /**
     * 返回安装预约成功的token
     */
    public abstract int getAppInstDownload();

    public abstract String getWebResourceListUrl();//返回当前广告需要添加素材列表

    public abstract String getMarketModule();// 返回当前广告的流量所在模块

    public abstract String getModuleId();//返回广告的模块id

    public abstract String getServerTypeCode();//	视讯业务将投放请求中传入的serverTypeCode原值带出

    /**
     * 返回引流广告点击走连图打开，终点页面拉起弹框的间隔时间
     */
    public abstract int getLandingPageLaunchInterval();

    /**
     * 返回引流广告点击走连图打开，终点页面拉起弹框的次数上限
     */
    public abstract int getLandingPageLaunchLimitTimes();

    /**
     * 返回首页流量标签id
     */
    public abstract String getMarketCpd();

    /**
     * 返回广告点击方式
     */
    public abstract String getEnterMod();

    /**
     * 返回禁止点击样式，单点样式时，禁止点击返回combinedAppDetailView对象
     */
    public abstract boolean isButtonHidden();

    /**
     * 返回广告位信息索引
     */
    public abstract int getPosIndex();

    // 获取统计曝光点数据透传字段
    public abstract String getTraceId();

    /**
     * True when the ad has an instant jump back inside an H5 page. The value comes only from the
     * subclass.
     */
    public abstract boolean hasInstantBackInH5();

    /**
     * True when the ad is advertorial content. Like the other getters, it is read-only here.
     */
    public abstract boolean isAdvertorial();

    /**
     * Returns the BrandReportStrategy declared below. Callers read the brand sticker report timing
     * and delay through that object, not from ExtraInfo.
     */
    public abstract BrandReportStrategy getBrandReportStrategy();

    /**
     * impression2策略合集类
     */
    public abstract static class BrandReportStrategy {
        /** 获取品牌广告贴片类型开始上报时机（playBegin、visible），优先取该字段，若下发空或者非法值，则取旧的品牌贴片上报时机逻辑 */
        public abstract boolean isPlayBeginReportNew();
        /** 获取品牌广告贴片类型开始上报时机的延迟上报时间阈值（默认值0，表示立即上报），单位：秒 */
        public abstract int getPlayReportDelay();
        /** 获取品牌广告贴片类型触发曝光上报的时机是否采用 非web control 插件方案 */
        public abstract boolean getExposeReport();
    }

}
