// Stand-in for the weather service SDK's Weather: one city's weather as the weather service app returns it.
package com.oplus.weatherservicesdk.data;

import java.util.ArrayList;

public class Weather {
    public City city;
    public ObserveWeather observeWeather;
    public AirQuality airQuality;
    public ArrayList<DailyForecast> dailyForecastArrayList;
    public ArrayList<HourlyForecastWeather> hourlyForecastWeatherArrayList;
    public ArrayList<Alert> alert;
    public ShortRain shortRain;

    public static class City {
        public String cityName;
        public String cityCode;
        public String timeZone;
        public String timeZoneName;
    }

    public static class ObserveWeather {
        public float temp;
        public int weatherCode;
        public String weatherDesc;
        public float humidity;
        public float windSpeed;
        public float bodyTemp;
    }

    public static class AirQuality {
        public float pm25;
        public float pm10;
        public float co;
        public float no2;
        public float o3;
        public float aqi;
        public String aqiDesc;
        public String adLink;
    }

    public static class DailyForecast {
        public long date;
        public int dayWeatherId;
        public String dayWeather;
        public int nightWeatherId;
        public String nightWeather;
        public float tempMax;
        public float tempMin;
        public long sunriseTime;
        public long sunsetTime;
    }

    public static class HourlyForecastWeather {
        public int hourth;
        public long time;
        public double temp;
        public int weatherCode;
        public String weatherDesc;
        public int rainProbability;
        public int windDegrees;
        public int windSpeed;
        public int precipitationProbability;
    }

    public static class Alert {
        public String link;
        public String title;
        public String description;
        public int level;
        public String source;
    }

    public static class ShortRain {
        public long timestamp;
        public String notice;
        public int descId;
    }
}
