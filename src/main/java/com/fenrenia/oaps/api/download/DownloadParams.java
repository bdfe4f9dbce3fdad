package com.fenrenia.oaps.api.download;

import android.text.TextUtils;

import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Download params, include pkgName, saveDir, etc.</p>
 *
 * <p>How to get the DownloadParams?
 * First, call {@link #newBuilder()} to create a {@link Builder} instance.
 * Next call {@link Builder#build()} to create a {@link DownloadParams} instance.</p>
 */
public class DownloadParams {

	public Map params;

	public DownloadReqWrapper wrapper;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * The builder's own map is assigned, not copied, so addParam calls made on the same builder
	 * after build() still show up in getParams().
	 */
	private DownloadParams(Builder builder) {
		this.params = builder.params;
		wrapper = DownloadReqWrapper.wrapper(params);

		// Null or empty strings are skipped here and in the checks below, so they never overwrite
		// an entry put in by addParam.
		if (!TextUtils.isEmpty(builder.pkgName)) {
			wrapper.setPkgName(builder.pkgName);
		}

		if (!TextUtils.isEmpty(builder.module)) {
			wrapper.setEnterModule(builder.module);
		}

		if (!TextUtils.isEmpty(builder.cpd)) {
			wrapper.setExtModule(builder.cpd);
		}

		if (!TextUtils.isEmpty(builder.channel)) {
			wrapper.setChannelPkg(builder.channel);
		}

		if (!TextUtils.isEmpty(builder.saveDir)) {
			wrapper.setSaveDir(builder.saveDir);
		}

		if (!TextUtils.isEmpty(builder.traceId)) {
			wrapper.setTraceId(builder.traceId);
		}

        // A type of 0 counts as unset and is not written; the builder starts at 1.
        if (builder.type != 0) {
            wrapper.setDownloadType(builder.type);
        }

		// adId 0 counts as unset.
		if (builder.adId != 0) {
			wrapper.setAdId(builder.adId);
		}

		if (!TextUtils.isEmpty(builder.adPos)) {
			wrapper.setAdPos(builder.adPos);
		}

		if (!TextUtils.isEmpty(builder.adContent)) {
			wrapper.setAdContent(builder.adContent);
		}

		if (!TextUtils.isEmpty(builder.token)) {
			wrapper.setToken(builder.token);
		}

		if (!TextUtils.isEmpty(builder.clientTraceId)) {
			wrapper.setClientTraceId(builder.clientTraceId);
		}

		// Written on every build, even when showNotify was never set and is still 0.
		wrapper.setShowNotification(builder.showNotify);

		if (!TextUtils.isEmpty(builder.transferStatData)) {
			wrapper.setTransferStatData(builder.transferStatData);
		}
	}

	/**
	 * Fields without a setter (saveDir, adId, adPos, adContent, showNotify, clientTraceId,
	 * transferStatData) are set directly on the public field.
	 */
	public static class Builder {

		public Map params;

		/**
		 * 1 is the plain download type; setReserve only switches between 1 and 7.
		 */
		public int type = 1;

		public String pkgName;

		public String module;

		public String cpd;

		public String channel;

		public String saveDir;

		public String traceId;

		public int adId;

		public String adPos;

		public String adContent;

		public String token;

		public int showNotify;

		public String clientTraceId;

		public String transferStatData;

		public Builder() {
			params = new HashMap();
		}

		/**
		 * Add customize params; empty keys or values are ignored.
		 * @param key
		 * @param value
		 * @return
		 */
		public Builder addParam(String key, String value) {
			if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value)) {
				params.put(key, value);
			}
			return this;
		}

		/**
		 * build a DownloadParams.
		 * @return DownloadParams instance.
		 */
		public DownloadParams build() {
			return new DownloadParams(this);
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setCpd(String cpd) {
			this.cpd = cpd;
			return this;
		}

		public Builder setModule(String module) {
			this.module = module;
			return this;
		}

		public Builder setPkgName(String pkgName) {
			this.pkgName = pkgName;
			return this;
		}

		/**
		 * Switches between reserve (7) and plain download (1); other types stay unchanged.
		 */
		public Builder setReserve(boolean reserve) {
			if (7 == type || 1 == type) {
				type = reserve ? 7 : 1;
			}
			return this;
		}

		public Builder setToken(String token) {
			this.token = token;
			return this;
		}

		public Builder setTraceId(String traceId) {
			this.traceId = traceId;
			return this;
		}

		/**
		 * download type.
		 * @param type
		 * @return
		 */
		public Builder setType(int type) {
			this.type = type;
			return this;
		}
	}

	/**
	 * get params from DownloadParams instance.
	 * @return params.
	 */
	public Map getParams() {
		return params;
	}
}
