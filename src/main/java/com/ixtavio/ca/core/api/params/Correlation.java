/*
 * Immutable holder for weather status, temperature and a weather info map, created only through
 * the nested Builder.
 */
package com.ixtavio.ca.core.api.params;

import java.util.Map;

/**
 * 关联数据（天气等信息）
 *
 */
public class Correlation {

	/**
	 * 当前天气状况
	 */
	public final Integer weather;

	/**
	 * 当前气温
	 */
	public final Integer temperature;

	/**
	 * 天气信息
	 */
	public final Map weatherInfo;

	/**
	 * Copies the builder's values at build time, so later setter calls on the same builder do not
	 * change this instance; the map is stored by reference.
	 */
	private Correlation(Builder builder) {
		this.weather = builder.weather;
		this.temperature = builder.temperature;
		this.weatherInfo = builder.weatherInfo;
	}

	public Integer getTemperature() {
		return temperature;
	}

	public Integer getWeather() {
		return weather;
	}

	public Map getWeatherInfo() {
		return weatherInfo;
	}

	@Override
	public String toString() {
		return "Correlation{" + "weather=" + weather + ", temperature="
				+ temperature + ", weatherInfo=" + weatherInfo + '}';
	}

	/**
	 * Fields are public and each setter returns this for chaining; values never set stay null, and
	 * one builder can build several instances.
	 */
	public static final class Builder {
		public Integer weather;
		public Integer temperature;
		public Map weatherInfo;

		public Builder() {
		}

		public Correlation build() {
			return new Correlation(this);
		}

		/**
		 * 当前气温
		 *
		 * @param temperature 当前气温
		 */
		public Builder setTemperature(Integer temperature) {
			this.temperature = temperature;
			return this;
		}

		/**
		 * 当前天气状况
		 *
		 * @param weather 当前天气
		 */
		public Builder setWeather(Integer weather) {
			this.weather = weather;
			return this;
		}

		/**
		 * 天气信息
		 * @param weatherInfo 天气信息
		 */
		public Builder setWeatherInfo(Map weatherInfo) {
			this.weatherInfo = weatherInfo;
			return this;
		}
	}

}
