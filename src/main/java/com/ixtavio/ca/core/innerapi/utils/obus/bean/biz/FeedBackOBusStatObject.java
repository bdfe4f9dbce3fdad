/*
 * Builds the feedback stat event: chained setters fill the ev, tn and tid fields, and build stamps
 * the event identity and wraps the builder.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class FeedBackOBusStatObject extends OBusStatObject
{
	/**
	 * Private, so Builder.build is the only way to get an instance.
	 */
	private FeedBackOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setEvent(String s) {
			put("ev", s);
			return this;
		}
		public Builder setTN(String s) {
			put("tn", s);
			return this;
		}

		public Builder setTid(String s) {
			put("tid", s);
			return this;
		}

		@Override
		public FeedBackOBusStatObject build() {
			setEventGroup("ad_event");
			setEventId("ca_sdk_feedback");
			return new FeedBackOBusStatObject(this);
		}
	}
}
