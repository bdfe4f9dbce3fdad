/*
 * Builds the ca_webview_action event in group ad_event, recording an httpUrl and a visitId.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class WebViewActionOBusStatObject extends OBusStatObject
{
	private WebViewActionOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {

		public Builder setHttpUrl(String httpUrl) {
			put("httpUrl", httpUrl);
			return this;
		}
		public Builder setVisitId(String visitId) {
			put("visitId", visitId);
			return this;
		}

		/**
		 * Stamps the event identity and hands the filled builder to the private constructor, the
		 * only way to obtain an instance.
		 */
		@Override
		public WebViewActionOBusStatObject build() {
			setEventGroup("ad_event");
			setEventId("ca_webview_action");
			return new WebViewActionOBusStatObject(this);
		}
	}
}
