/*
 * Carries the request values shared by every request type: location, supported material modes and
 * type codes, market targeting, reward settings, bidding objects and pass-through maps. Subclass
 * builders fill the public fields of the abstract Builder, and the subclass constructor passes
 * that builder to this constructor. The constructor copies those fields and adds three values no
 * builder sets: a generated requestId, the current time, and an empty JSONObject for data shared
 * over the request's life. Each build calls the id generator and reads the clock again, even from
 * the same builder.
 */
package com.ixtavio.feed.api.params;

import com.ixtavio.ca.core.api.params.IServerBidding;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求基类.
 *
 */
public abstract class BaseRequest {

    /**
     * 地理位置经度.
     */
    public final double lon;

    /**
     * 地理位置纬度.
     */
    public final double lat;

    /**
     * 支持的素材类型.
     */
    public final int[] supportImageModes;

    /**
     * 支持的类型码集合.
     */
    public final int[] supportTypeCodes;

    /**
     * 市场定向：包名.
     */
    public final String marketModule;

    /**
     * 市场定向：CPD.
     */
    public final String marketCpd;

    /**
     * 支持的广告效果能力集.
     */
    public final int[] supportAdAbility;

    /**
     * 请求流水号，每个请求都会生成一个 requestId .
     */
    public final String requestId;

    /**
     * 请求时间戳.
     */
    public final long requestTime;

    /**
     * 在请求完成生命周期中，请求共享的数据.
     */
    public final JSONObject requestSharedData;

    /**
     * 自定义渲染 view 接口类.
     */
    public final AbsAdViewFactory adViewFactory;

    /**
     * 扩展字段.
     */
    public final JSONObject extJson;

    /**
     * 客户端竞价相关能力.
     */
    public final IServerBidding[] serverBidding;

    /**
     * Reward 广告奖励数量.
     */
    public final int rewardAmount;

    /**
     * Reward 广告奖励名称.
     */
    public final String rewardName;

    /**
     * 广告进入点ID.
     */
    public final String enterMod;

    /**
     * 媒体透传数据.
     */
    public final Map mediaTransparent;

    /**
     * 统计透传数据.
     */
    public final Map statTransparent;

    /**
     * 广告能力控制.
     */
    public final Map adAbilityCtrl;

    /**
     * 交互类型控制.
     */
    public final Map interactiveTypesCtrl;

    /**
     * requestId and requestTime are taken here, when the subclass's build() runs, not when the
     * builder was created. lat and lon stay 0.0 if they were never set on the builder.
     */
    public BaseRequest(Builder builder) {
        marketModule = builder.marketModule;
        marketCpd = builder.marketCpd;
        lat = builder.lat;
        lon = builder.lon;
        supportImageModes = builder.supportImageModes;
        supportTypeCodes = builder.supportTypeCodes;
        supportAdAbility = builder.supportAdAbility;
        requestId = IdUtilities.generateRequestId();
        requestTime = System.currentTimeMillis();
        // A new empty object is made for each request. The field is final but the object's
        // contents are mutable, so code holding the request can add entries to it.
        requestSharedData = new JSONObject();
        adViewFactory = builder.adViewFactory;
        extJson = builder.extJson;
        serverBidding = builder.serverBidding;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        enterMod = builder.enterMod;
        mediaTransparent = builder.mediaTransparent;
        statTransparent = builder.statTransparent;
        adAbilityCtrl = builder.adAbilityCtrl;
        interactiveTypesCtrl = builder.interactiveTypesCtrl;
    }

    public Map getAdAbilityCtrl() {
        return adAbilityCtrl;
    }

    public AbsAdViewFactory getAdViewFactory() {
        return adViewFactory;
    }

    public String getEnterMod() {
        return enterMod;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public Map getInteractiveTypesCtrl() {
        return interactiveTypesCtrl;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getMarketCpd() {
        return marketCpd;
    }

    public String getMarketModule() {
        return marketModule;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public IServerBidding[] getServerBidding() {
        return serverBidding;
    }

    public Map getStatTransparent() {
        return statTransparent;
    }

    /**
     * Returns the array passed to setSupportImageModes, not a copy, or null if it was never set.
     */
    public int[] getSupportImageModes() {
        return supportImageModes;
    }

    /**
     * 支持的类型码集合.
     *
     * @return
     */
    public int[] getSupportTypeCodes() {
        return supportTypeCodes;
    }

    /**
     * Abstract, so only subclass builders such as AdRequest.Builder are instantiated, and it has
     * no build() of its own. Only two fields have setters; the rest, including supportTypeCodes,
     * extJson and the maps, are assigned directly.
     */
    public abstract static class Builder {
        public String marketModule;
        public double lat;
        public double lon;
        public int[] supportImageModes;
        public int[] supportTypeCodes;
        public String marketCpd;
        public int[] supportAdAbility;
        public JSONObject extJson;
        public AbsAdViewFactory adViewFactory;
        public IServerBidding[] serverBidding;
        public String rewardName;
        public int rewardAmount;
        public String enterMod;
        public Map mediaTransparent;
        public Map statTransparent;
        public Map adAbilityCtrl;
        public Map interactiveTypesCtrl;

        /**
         * 设置自定义渲染 view 接口类.
         * @param adViewFactory 渲染 view 接口类
         * @return
         */
        public Builder setAdViewFactory(AbsAdViewFactory adViewFactory) {
            this.adViewFactory = adViewFactory;
            return this;
        }

        /**
         * 支持返回的素材类型.
         * @param supportImageModes
         * @return
         */
        public Builder setSupportImageModes(int... supportImageModes) {
            // Stores the varargs array as passed. Calling with no arguments stores an empty array,
            // which differs from the null default.
            this.supportImageModes = supportImageModes;
            return this;
        }
    }
}
