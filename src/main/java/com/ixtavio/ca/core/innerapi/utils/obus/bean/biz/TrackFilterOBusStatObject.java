/*
 * Builds the adtracks_filtered_record event in group ad_event, recording filter type, tracking
 * config, tracking type and URL fields.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class TrackFilterOBusStatObject extends OBusStatObject
{
	private TrackFilterOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setFilterType(String s) {
			put("filterType", s);
			return this;
		}

		public Builder setTrackConfig(String s) {
			put("trackingConfig", s);
			return this;
		}

		public Builder setTrackType(String s) {
			put("trackingType", s);
			return this;
		}

		/**
		 * The URL goes under key tracksUrlHeader, a name that does not match the setter, so
		 * readers of the event must look up that key.
		 */
		public Builder setTrackUrl(String s) {
			put("tracksUrlHeader", s);
			return this;
		}

		@Override
		public TrackFilterOBusStatObject build() {
			setEventGroup("ad_event");
			setEventId("adtracks_filtered_record");
			return new TrackFilterOBusStatObject(this);
		}
	}
}
