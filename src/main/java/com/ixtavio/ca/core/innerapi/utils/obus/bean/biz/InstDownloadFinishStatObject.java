/*
 * Builds the ad_event stat sdk_appinstDL_download_result, carrying an install result, package name
 * and version name.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class InstDownloadFinishStatObject extends OBusStatObject {
	private InstDownloadFinishStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setInstInstallResult(String instInstallResult) {
			put("instInstallResult", instInstallResult);
			return this;
		}

		/**
		 * Overrides the base setter to return this Builder, so the chain can continue with
		 * setInstInstallResult or setVersionName; the value goes under key pkgName.
		 */
		@Override
		public Builder setPkgName(String pkgName) {
			put("pkgName", pkgName);
			return this;
		}

		public Builder setVersionName(String versionName) {
			put("versionName", versionName);
			return this;
		}

		@Override
		public InstDownloadFinishStatObject build() {
			setEventGroup("ad_event");
			setEventId("sdk_appinstDL_download_result");
			return new InstDownloadFinishStatObject(this);
		}
	}
}
