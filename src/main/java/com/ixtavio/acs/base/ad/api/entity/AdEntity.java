/*
 * Holds one ad as parsed into fields, filled through the nested Builder, and answers the IAdEntity
 * getters from those fields. A few getters return constants instead of stored values. Nearly all
 * fields are final, but reqId and chainId stay public and writable after build. The lists are
 * stored as the same references the Builder held, so changing such a list later also changes the
 * entity. toString prints every field, which is why it must track any change to the field set.
 */
package com.ixtavio.acs.base.ad.api.entity;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.overseas.ad.api.IAdEntity;

import java.util.List;

/**
 * @Desc 广告相对应的实体类
 * @Desc 注意:如果消息体发生改变，需同时修改toString的方法
 */
public final class AdEntity implements IAdEntity {

	/**
	 * "-1" unless the Builder's default is replaced.
	 */
	public final String posId;
	/**
	 * getId turns this into its decimal string.
	 */
	public final long adId;
	public final long creativeId;
	public final long planId;
	public final String typeCode;
	public final String creativeCode;
	public final String title;
	public final String desc;
	public final String targetUrl;
	public final String deeplinkUrl;
	public final String picUrl;
	public final String storeUri;
	public final String transparent;
	public final int showTime; //展示时间
	public final long adExpirationTime;
	public final long planExpirationTime;
	public final int showLogo;
	public final int orderType;
	public final int colorType;
	public final String ext;
	public final String targetPkgName;
	public final String minSdkVersion;
	public final int targetMinAppVer;
	public final int targetMaxAppVer;
	public final String picMd5;
	public final int picId;
	public final boolean isAd;
	public final Object extra;
	public final String skipText;
	public final String adText;
	public final String clickText;
	public final String dspShowName;
	public final String btnText;

	public final int h5OpenMethod;
	public final int videoLteCacheable;
	public final int visibleTrack;
	public final List videoViewabilityExposeUrl; //视频可视化曝光链接
	/**
	 * Not final, so it can be reassigned after build.
	 */
	public String reqId;
	public final long ecpm;
	public final String traceId;
	public final String placementId; //广告位id
	public final boolean offlineShow;
	public final String pkg;
	public final int globalSpec;
	/**
	 * Raw List types; element types are not checked by the compiler.
	 */
	public final List clickUrls;
	public final List exposeBeginUrls;
	public final List exposeEndUrls;
	public final List trackInfos;
	/**
	 * Not final, like reqId; getChainId reads the current value.
	 */
	public String chainId;

	//构造函数
	public AdEntity(Builder b) {
		// Copies each Builder field one to one. Every final field must be assigned here, so a new
		// final field fails to compile until it is added to this list. Later changes to the
		// Builder's primitive or String fields do not reach an entity that is already built.
		posId = b.posId;
		adId = b.adId;
		planId = b.planId;
		typeCode = b.typeCode;
		creativeCode = b.creativeCode;
		title = b.title;
		desc = b.desc;
		targetUrl = b.targetUrl;
		picUrl = b.picUrl;
		storeUri = b.storeUri;
		exposeBeginUrls = b.exposeBeginUrls;
		exposeEndUrls = b.exposeEndUrls;
		clickUrls = b.clickUrls;
		transparent = b.transparent;
		showTime = b.showTime;
		adExpirationTime = b.adExpirationTime;
		planExpirationTime = b.planExpirationTime;
		showLogo = b.showLogo;
		orderType = b.orderType;
		colorType = b.colorType;
		ext = b.ext;
		targetPkgName = b.targetPkgName;
		targetMinAppVer = b.targetMinAppVer;
		targetMaxAppVer = b.targetMaxAppVer;
		minSdkVersion = b.minSdkVersion;
		picMd5 = b.picMd5;
		picId = b.picId;
		extra = b.extra;
		isAd = b.isAd;
		this.deeplinkUrl = b.deeplinkUrl;
		skipText = b.skipText;
		adText = b.adText;
		h5OpenMethod = b.h5OpenMethod;
		videoLteCacheable = b.videoLteCacheable;
		visibleTrack = b.visibleTrack;
		videoViewabilityExposeUrl = b.videoViewabilityExposeUrl;
		creativeId = b.creativeId;
		clickText = b.clickText;
		dspShowName = b.dspShowName;
		offlineShow = b.offlineShow;
		globalSpec = b.globalSpec;
		placementId = b.placementId;
		btnText = b.btnText;
		this.pkg = b.pkg;
		ecpm = b.ecpm;
		traceId = b.traceId;
		reqId = b.reqId;
		chainId = b.chainId;
		trackInfos = b.trackInfos;
	}

	/**
	 * Fields are public and start at Java defaults, except posId "-1", isAd true, offlineShow
	 * false and globalSpec 0. extra, isAd, reqId, pkg and chainId have no setter and are set by
	 * assigning the field directly.
	 */
	public static class Builder {
		public String posId = "-1";
		public long adId;
		public long planId;
		public long creativeId;
		public String typeCode;
		public String creativeCode;
		public String title;
		public String desc;
		public String targetUrl;
		public String picUrl;
		public String storeUri;
		public List exposeBeginUrls;
		public List exposeEndUrls;
		public List clickUrls;
		public String transparent;
		public int showTime;
		public long adExpirationTime;
		public long planExpirationTime;
		public int showLogo;
		public int orderType;
		public int colorType;
		public String ext;
		public String targetPkgName;
		public String minSdkVersion;
		public int targetMinAppVer;
		public int targetMaxAppVer;
		public String picMd5;
		public int picId;
		public Object extra;
		public boolean isAd = true;
		public String deeplinkUrl;
		public String skipText;
		public String adText;
		public String clickText;
		public String dspShowName;
		public String btnText;
		public boolean offlineShow = false;
		public int h5OpenMethod;
		public int videoLteCacheable;
		public int visibleTrack;
		public List videoViewabilityExposeUrl; //视频可视化曝光链接
		public String reqId;
		public long ecpm;
		public String traceId;
		public String placementId;
		public String pkg;
		public int globalSpec = 0;
		public String chainId;
		public List trackInfos;

		/**
		 * Each call makes a new entity, but entities built from one Builder share its list
		 * references.
		 */
		public AdEntity build() {
			return new AdEntity(this);
		}

		/**
		 * Every setter stores the value and returns this, so calls can be chained before build().
		 */
		public Builder setAdExpirationTime(long adExpirationTime) {
			this.adExpirationTime = adExpirationTime;
			return this;
		}

		public Builder setAdId(long adId) {
			this.adId = adId;
			return this;
		}

		public Builder setAdText(String adText) {
			this.adText = adText;
			return this;
		}

		public Builder setBtnText(String btnText) {
			this.btnText = btnText;
			return this;
		}

		public Builder setClickText(String clickText) {
			this.clickText = clickText;
			return this;
		}

		public Builder setClickUrls(List clickUrls) {
			this.clickUrls = clickUrls;
			return this;
		}

		public Builder setColorType(int colorType) {
			this.colorType = colorType;
			return this;
		}

		public Builder setCreativeCode(String creativeCode) {
			this.creativeCode = creativeCode;
			return this;
		}

		public Builder setCreativeId(long creativeId) {
			this.creativeId = creativeId;
			return this;
		}

		public Builder setDeeplinkUrl(String deeplinkUrl) {
			this.deeplinkUrl = deeplinkUrl;
			return this;
		}

		/**
		 * The argument is stored in desc.
		 */
		public Builder setDesc(String description) {
			this.desc = description;
			return this;
		}

		public Builder setDspShowName(String dspShowName) {
			this.dspShowName = dspShowName;
			return this;
		}

		public Builder setEcpm(long ecpm) {
			this.ecpm = ecpm;
			return this;
		}

		public Builder setExposeBeginUrls(List exposeUrls) {
			this.exposeBeginUrls = exposeUrls;
			return this;
		}

		public Builder setExposeEndUrls(List exposeUrls) {
			this.exposeEndUrls = exposeUrls;
			return this;
		}

		public Builder setExt(String ext) {
			this.ext = ext;
			return this;
		}

		public Builder setGlobalSpec(int globalSpec) {
			this.globalSpec = globalSpec;
			return this;
		}

		public Builder setH5OpenMethod(int h5OpenMethod) {
			this.h5OpenMethod = h5OpenMethod;
			return this;
		}

		public Builder setMinSdkVersion(String minSdkVersion) {
			this.minSdkVersion = minSdkVersion;
			return this;
		}

		public Builder setOfflineShow(boolean offlineShow) {
			this.offlineShow = offlineShow;
			return this;
		}

		public Builder setOrderType(int orderType) {
			this.orderType = orderType;
			return this;
		}

		public Builder setPicId(int picId) {
			this.picId = picId;
			return this;
		}

		public Builder setPicMd5(String picMd5) {
			this.picMd5 = picMd5;
			return this;
		}

		public Builder setPicUrl(String picUrl) {
			this.picUrl = picUrl;
			return this;
		}

		public Builder setPlacementId(String placementId) {
			this.placementId = placementId;
			return this;
		}

		public Builder setPlanExpirationTime(long planExpirationTime) {
			this.planExpirationTime = planExpirationTime;
			return this;
		}

		public Builder setPlanId(long planId) {
			this.planId = planId;
			return this;
		}

		/**
		 * Passing null replaces the "-1" default with null.
		 */
		public Builder setPosId(String posId) {
			this.posId = posId;
			return this;
		}

		public Builder setShowLogo(int showLogo) {
			this.showLogo = showLogo;
			return this;
		}

		public Builder setShowTime(int showTime) {
			this.showTime = showTime;
			return this;
		}

		public Builder setSkipText(String skipText) {
			this.skipText = skipText;
			return this;
		}

		public Builder setStoreUri(String storeUri) {
			this.storeUri = storeUri;
			return this;
		}

		public Builder setTargetMaxAppVer(int targetMaxAppVer) {
			this.targetMaxAppVer = targetMaxAppVer;
			return this;
		}

		public Builder setTargetMinAppVer(int targetMinAppVer) {
			this.targetMinAppVer = targetMinAppVer;
			return this;
		}

		public Builder setTargetPkgName(String targetPkgName) {
			this.targetPkgName = targetPkgName;
			return this;
		}

		public Builder setTargetUrl(String targetUrl) {
			this.targetUrl = targetUrl;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTraceId(String traceId) {
			this.traceId = traceId;
			return this;
		}

		public Builder setTrackInfos(List trackInfos) {
			this.trackInfos = trackInfos;
			return this;
		}

		public Builder setTransparent(String transparent) {
			this.transparent = transparent;
			return this;
		}

		public Builder setTypeCode(String typeCode) {
			this.typeCode = typeCode;
			return this;
		}

		public Builder setVideoLteCacheable(int videoLteCacheable) {
			this.videoLteCacheable = videoLteCacheable;
			return this;
		}

		public Builder setVideoViewabilityExposeUrl(List videoViewabilityExposeUrl) {
			this.videoViewabilityExposeUrl = videoViewabilityExposeUrl;
			return this;
		}

		public Builder setVisibleTrack(int visibleTrack) {
			this.visibleTrack = visibleTrack;
			return this;
		}
	}

	@Override
	public String getId() {
		// An unset adId gives "0".
		return String.valueOf(adId);
	}

	@Override
	public String getAdSource() {
		// The same constant for every instance, whatever the data.
		return "brandsdk";
	}

	@Override
	public String getChannel() {
		// Always "10".
		return String.valueOf(10);
	}

	@Override
	public String getTypeCode() {
		return typeCode;
	}

	@Override
	public String getTargetUrl() {
		return targetUrl;
	}

	@Override
	public String getDplUrl() {
		return deeplinkUrl;
	}

	@Override
	public String getEdlUrl() {
		return deeplinkUrl;
	}

	@Override
	public String getPkg() {
		return pkg;
	}

	@Override
	public int getCreative() {
		// Not stored; AcsAdUtils computes it from this entity on every call.
		return AcsAdUtils.getCreative(this);
	}

	@Override
	public String getPosId() {
		return posId;
	}

	// 1: expose begin urls, 2: click urls
	@Override
	public List getEventUrlList(int objectId) {
		// Any other id, such as 0 or 3, returns null; exposeEndUrls and trackInfos cannot be
		// reached through this method, and an unset list is also returned as null.
		switch (objectId) {
			case 1:
				return exposeBeginUrls;
			case 2:
				return clickUrls;
		}
		return null;
	}

	@Override
	public String getReqId() {
		return reqId;
	}

	@Override
	public String getChainId() {
		return this.chainId;
	}

	@Override
	public String getTraceId() {
		return traceId;
	}

	@Override
	public long getEcpm() {
		return ecpm;
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	@Override
	public int getStoreType() {
		// Constant 1 for every entity.
		return 1;
	}

	@Override
	public int getAppSize() {
		// No size field exists here, so this is always 0.
		return 0;
	}

	@Override
	public int getAdmSource() {
		return 0;
	}

	@Override
	public String toString() {
        // Null fields print as "null". Some String values are quoted and others, such as reqId,
        // pkg and traceId, are not. The first eleven entries each start on a new line and the rest
        // share one line.
        return "AdEntity{"
                + "\n     posId='" + posId + '\''
                + "\n     , adId=" + adId
                + "\n     , reqId=" + reqId
                + "\n     , chainId=" + chainId
                + "\n     , placementId=" + placementId
                + "\n     , pkg=" + pkg
                + "\n     , typeCode='" + typeCode + '\''
                + "\n     , creativeCode='" + creativeCode + '\''
                + "\n     , deeplinkUrl='" + deeplinkUrl + '\''
                + "\n     ," + "targetUrl='" + targetUrl + '\''
                + "\n     ," + "picUrl='" + picUrl + '\''
                + "\n" + ", planId=" + planId
                + ", title='" + title + '\''
                + ", creativeId=" + creativeId
                + ", desc='" + desc + '\''
                + ", storeUri='" + storeUri + '\''
                + ", transparent='" + transparent + '\''
                + ", showTime=" + showTime
                + ", adExpirationTime=" + adExpirationTime
                + ", planExpirationTime=" + planExpirationTime
                + ", showLogo=" + showLogo
                + ", orderType=" + orderType
                + ", colorType=" + colorType
                + ", ext='" + ext + '\''
                + ", targetPkgName='" + targetPkgName + '\''
                + ", minSdkVersion='" + minSdkVersion + '\''
                + ", targetMinAppVer=" + targetMinAppVer
                + ", targetMaxAppVer=" + targetMaxAppVer
                + ", picMd5='" + picMd5 + '\''
                + ", picId=" + picId
                + ", isAd=" + isAd
                + ", extra=" + extra
                + ", skipText='" + skipText + '\''
                + ", adText='" + adText + '\''
                + ", h5OpenMethod=" + h5OpenMethod
                + ", videoLteCacheable=" + videoLteCacheable
                + ", visibleTrack=" + visibleTrack
                + ", videoViewabilityExposeUrl=" + videoViewabilityExposeUrl
                + ", clickText='" + clickText + '\''
                + ", dspShowName='" + dspShowName + '\''
                + ", offlineShow=" + offlineShow
                + ", globalSpec=" + globalSpec
                + ", btnText=" + btnText
                + ", ecpm=" + ecpm
                + ", traceId=" + traceId
                + ", clickUrls=" + clickUrls
                + ", exposeBeginUrls=" + exposeBeginUrls
                + ", trackInfos=" + trackInfos
                + ", exposeEndUrls=" + exposeEndUrls
                + '}';
    }

	/**
	 * Pairs a type string with its list of URLs; both references are final but the list itself is
	 * not copied.
	 */
	public static class Tracking {

		public final String type;
		public final List urls;

		public Tracking(String type, List urls) {
			this.type = type;
			this.urls = urls;
		}

		@Override
		public String toString() {
			// With type "click" and urls [a], this gives Tracking{type='click'urls='[a]'}.
			return "Tracking{"
			+ "type='" + type + '\''
			+ "urls='" + urls + '\''
			+ '}';
		}

	}

}
