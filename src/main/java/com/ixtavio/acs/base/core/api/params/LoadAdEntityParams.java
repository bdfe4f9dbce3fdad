/*
 * Carries the request context for loading one ad and is built through Builder. build rejects a
 * timeout of zero or less, then copies the builder's values into mostly final fields. requestId is
 * never copied from the builder, so it stays null until assigned directly. brandAdLoadType and
 * chainId remain writable after construction.
 */
package com.ixtavio.acs.base.core.api.params;

import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;

/**
 * 加载广告数据固定参数, 用于业务部分/调用Sdk那边获取
 *
 * 请求加载广告参数上下文
 * 用于SDK内部处理请求广告资源一些上下文信息
 */
public class LoadAdEntityParams {
	/**
	 * 本次请求广告超时时间(ms)
	 */
	public final long timeout;
	/**
	 * 请求加载广告发起的开始时间
	 */
	public final long startTime;
	/**
	 * 是否使用http
	 */
	public final boolean useHttp;
    /**
     * 是否回调到主线程
     */
    public final boolean callbackOnMainThread;
	/**
	 * 纬度
	 */
	public final double locationLat;
	/**
	 * 经度
	 */
	public final double locationLon;
	/**
	 * 计费类型
	 */
	public final int orderTypePreferred;
	/**
	 * 请求加载广告唯一标记
	 */
	public String requestId;
	/**
	 * 请求加载广告方式标记
	 */
	public BrandAdLoadType brandAdLoadType;
	/**
	 * 下载链ID 用来标记是否同属一次大任务列表
	 */
	public String chainId;

    /**
     * Copies every builder field except requestId. timeout, useHttp and callbackOnMainThread have
     * no setters, so callers change them through the builder's public fields.
     */
    public LoadAdEntityParams(Builder builder) {
		this.timeout = builder.timeout;
		this.startTime = builder.startTime;
        this.useHttp = builder.useHttp;
        this.locationLat = builder.locationLat;
        this.locationLon = builder.locationLon;
        this.orderTypePreferred = builder.orderTypePreferred;
		this.callbackOnMainThread = builder.callbackOnMainThread;
		this.brandAdLoadType = builder.brandAdLoadType;
		this.chainId = builder.chainId;
	}

    public static class Builder {
    	/**
    	 * Defaults to 3000 ms; build fails for any value of zero or less.
    	 */
    	public long timeout = 3000;
        public long startTime = 0;
    	public boolean useHttp = false;
		/**
		 * Defaults to Double.MAX_VALUE, far outside any real latitude or longitude, when no
		 * location is supplied.
		 */
		public double locationLat = Double.MAX_VALUE;
		public double locationLon = Double.MAX_VALUE;
		public int orderTypePreferred = 0;
		public boolean callbackOnMainThread = true; // 回调是否主线程执行:默认是主线程执行
		public BrandAdLoadType brandAdLoadType = BrandAdLoadType.LOAD_ON_LINE; // 默认都是在线请求加载
		/**
		 * Defaults to an empty string rather than null, so toString and callers see an empty id.
		 */
		public String chainId = ""; // 下载链ID 用来标记是否同属一次大任务列表

		public Builder() {
		}

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

		/**
		 * 设置位置信息的纬度
		 * @param lat
		 * @return
		 */
		public Builder setLocationLat(double lat) {
			this.locationLat = lat;
			return this;
		}

		/**
		 * 设置位置信息的经度
		 * @param lon
		 * @return
		 */
		public Builder setLocationLon(double lon) {
			this.locationLon = lon;
			return this;
		}

		/**
		 * 设置计费类型
		 * @param orderTypePreferred
		 * @return
		 */
		public Builder setOrderTypePreferred(int orderTypePreferred) {
			this.orderTypePreferred = orderTypePreferred;
			return this;
		}

		/**
		 * 设置资源加载方式
		 * @param brandAdLoadType
		 * @return
		 */
		public Builder setBrandAdLoadType(BrandAdLoadType brandAdLoadType) {
			this.brandAdLoadType = brandAdLoadType;
			return this;
		}

		/**
		 * 设置下载链ID
		 * @param chainId
		 * @return
		 */
		public Builder setChainId(String chainId) {
			this.chainId = chainId;
			return this;
		}

    	/**
    	 * Throws a checked Exception for timeout <= 0; for example, timeout set to 0 on the public
    	 * field fails here. Otherwise it returns a params object holding the builder's current
    	 * values.
    	 */
    	public LoadAdEntityParams build() throws Exception {
			if (this.timeout <= 0) {
				throw new Exception("timeout must be > 0.");
			}
    		return new LoadAdEntityParams(this);
    	}
    }


	@Override
	public String toString() {
		// Prints requestId as null unless it was assigned after construction.
		return "LoadAdEntityParams{" +
						"timeout=" + timeout +
						", startTime=" + startTime +
						", useHttp=" + useHttp +
						", locationLat=" + locationLat +
						", locationLon=" + locationLon +
						", orderTypePreferred=" + orderTypePreferred +
						", callbackOnMainThread=" + callbackOnMainThread +
						", requestId=" + requestId +
						", brandAdLoadType=" + brandAdLoadType +
						", chainId=" + chainId +
						'}';
	}
}
