/*
 * Holds one city's weather snapshot: current conditions, day and night forecast, air quality, sun
 * times, ad and video links, and a life index. Each getter returns its field as stored, and each
 * setter overwrites it with no checks or conversion. The current, warning, hourly, daily, AQI and
 * life-index parts each carry their own expiry value next to the data.
 */
package com.oplus.weather.service.provider.model;

import com.oplus.weather.base.LifeIndex;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes mLifeIndex, so LifeIndex must itself be
 * serializable for writing to succeed.
 */
public class WeatherInfo implements Serializable {

    // Full weather info id
    private int mId;
    // City id of weather belongs to
    private int mCityId;
    // Weather id
    private int mWeatherId;
    // Day weather
    private int mDayWeatherId;
    // Night weather
    private int mNightWeatherId;
    // Weather index
    private int mWeatherIndex;
    // Date
    private Long mDate;
    // Warning info for the city
    private String mWarnWeather;
    // Detailed warning info for the city
    private String mDetailWarnWeather;
    // Current weather for the city
    private String mCurrentWeather;
    // Temperature for the city
    private String mCurrentTemp;
    // Wind direction for the city
    private String mCurrentWindDirect;
    // Wind power for the city
    private String mCurrentWindPower;
    // The level of humidity for the city
    private String mCurrentHumidity;
    // The level of Ultraviolet for the city
    private int mCurrentUvIndex;
    // The level description of Ultraviolet for the city
    private String mCurrentUvDesc;
    // Day weather for the city
    private String mDayWeather;
    // Day temperature for the city
    private int mDayTemp;
    // Night weather for the city
    private String mNightWeather;
    // Night temperature for the city
    private int mNightTemp;
    // Pressure info
    private String mPressure;
    // The level of realfeel temp
    private String mRealFeelTemp;
    // Chance of rain
    private String mRainProbatility;
    // Visibility
    private String mVisibility;
    // AdLink info
    private String mObservedAdLink;
    /**
     * Like mObservedAdLink, these links are stored exactly as given. Of the four, only
     * mSourceAdLink and mDailyAdLink appear in toString.
     */
    private String mSourceAdLink;
    private String mDailyAdLink;
    private String mDailyDetailsAdLink;
    private String mHourlyAdLink;
    // Sunrise time
    private long mSunriseTime;
    // Sunset time
    private long mSunsetTime;
    // Forecast day weather video
    private String mForecastVideoUrl;
    /**
     * Paired with mForecastVideoUrl, and each has its own getter and setter. Neither appears in
     * toString.
     */
    private String mForecastVideoDeepLink;
    // Average PM25
    private int mAvgPm25;
    // Average Aqi
    private int mAvgAqi;
    // AQI level
    private String mAqiLevel;
    // CO index
    private int mAqiCO;
    // NO index
    private int mAqiNO;
    // NO2 index
    private int mAqiNO2;
    // O3 index
    private int mAqiO3;
    // SO index
    private int mAqiSO;
    // PM10 index
    private int mAqiPm10;
    // Wind degrees
    private int mCurrentWindDegrees;
    // Expiry times of the weather info parts
    private long mCurrentExpired;
    /**
     * Like mCurrentExpired, each of these stays 0 until its own setter runs. Nothing in this class
     * compares them with the clock.
     */
    private long mWarnExpired;
    private long mHoursExpired;
    private long mDaysExpired;
    private long mAqiExpired;
    /**
     * Non-null after construction, unless setLifeIndex is later given null.
     */
    private LifeIndex mLifeIndex;
    private long mLifeIndexExpired;

    private String mLogoUrl;

    /**
     * Creates an empty LifeIndex so getLifeIndex returns an object before any data is set. Every
     * other reference field starts null and every primitive starts at 0.
     */
    public WeatherInfo() {
        mLifeIndex = new LifeIndex();
    }

    @Override
    public String toString() {
        // Covers mId through mAqiPm10. It leaves out the daily-details and hourly ad links, the
        // forecast video fields, the expiries, the life index and the logo URL. Several int fields
        // are wrapped in quotes, so a UV index of 3 prints as mCurrentUvIndex='3'.
        return "WeatherInfo{" +
                "mId=" + mId +
                ", mCityId=" + mCityId +
                ", mWeatherId=" + mWeatherId +
                ", mDayWeatherId=" + mDayWeatherId +
                ", mNightWeatherId=" + mNightWeatherId +
                ", mWeatherIndex=" + mWeatherIndex +
                ", mDate=" + mDate +
                ", mWarnWeather='" + mWarnWeather + '\'' +
                ", mDetailWarnWeather='" + mDetailWarnWeather + '\'' +
                ", mCurrentWeather='" + mCurrentWeather + '\'' +
                ", mCurrentTemp='" + mCurrentTemp + '\'' +
                ", mCurrentWindDirect='" + mCurrentWindDirect + '\'' +
                ", mCurrentWindPower='" + mCurrentWindPower + '\'' +
                ", mCurrentHumidity='" + mCurrentHumidity + '\'' +
                ", mCurrentUvIndex='" + mCurrentUvIndex + '\'' +
                ", mCurrentUvDesc='" + mCurrentUvDesc + '\'' +
                ", mDayWeather='" + mDayWeather + '\'' +
                ", mDayTemp=" + mDayTemp +
                ", mNightWeather='" + mNightWeather + '\'' +
                ", mNightTemp=" + mNightTemp +
                ", mPressure='" + mPressure + '\'' +
                ", mRealFeelTemp='" + mRealFeelTemp + '\'' +
                ", mRainProbatility='" + mRainProbatility + '\'' +
                ", mVisibility='" + mVisibility + '\'' +
                ", mObservedAdLink='" + mObservedAdLink + '\'' +
                ", mSourceAdLink='" + mSourceAdLink + '\'' +
                ", mDailyAdLink='" + mDailyAdLink + '\'' +
                ", mSunriseTime='" + mSunriseTime + '\'' +
                ", mSunsetTime='" + mSunsetTime + '\'' +
                ", mAvgPm25=" + mAvgPm25 +
                ", mAvgAqi=" + mAvgAqi +
                ", mAqiLevel='" + mAqiLevel + '\'' +
                ", mAqiCO='" + mAqiCO + '\'' +
                ", mAqiNO='" + mAqiNO + '\'' +
                ", mAqiNO2='" + mAqiNO2 + '\'' +
                ", mAqiO3='" + mAqiO3 + '\'' +
                ", mAqiSO='" + mAqiSO + '\'' +
                ", mAqiPm10='" + mAqiPm10 + '\'' +
                '}';
    }

    // Get AQI
    public int getAQI() {
        // Returns the average-AQI field, the same one setAQI writes.
        return mAvgAqi;
    }

    // Get AQI level
    public String getAQILevel() {
        // The text level is stored apart from the numeric AQI, and nothing here keeps the two in
        // step.
        return mAqiLevel;
    }

    public int getAqiCO(){
        return mAqiCO;
    }

    public long getAqiExpired() {
        // Stays 0 until setAqiExpired is called.
        return mAqiExpired;
    }

    public int getAqiNO(){
        return mAqiNO;
    }

    public int getAqiNO2(){
        return mAqiNO2;
    }

    public int getAqiO3(){
        return mAqiO3;
    }

    public int getAqiPm10(){
        return mAqiPm10;
    }

    public int getAqiSO(){
        return mAqiSO;
    }

    public int getCityId() {
        return mCityId;
    }

    public long getCurrentExpired() {
        // Expiry of the current-conditions part, 0 until set.
        return mCurrentExpired;
    }

    public String getCurrentHumidity() {
        return mCurrentHumidity;
    }

    // Get current temp
    public String getCurrentTemp() {
        // Current temperature is kept as a String, while mDayTemp and mNightTemp are ints.
        return mCurrentTemp;
    }

    public String getCurrentUvDesc() {
        return mCurrentUvDesc;
    }

    public int getCurrentUvIndex() {
        // Numeric UV index. The text form comes from getCurrentUvDesc and is set separately.
        return mCurrentUvIndex;
    }

    // Get current weather
    public String getCurrentWeather() {
        return mCurrentWeather;
    }

    // Get wind degrees for current weather
    public int getCurrentWindDegrees() {
        // Wind is held both as an int of degrees here and as direction text in
        // getCurrentWindDirect. The two are set independently.
        return mCurrentWindDegrees;
    }

    // Get wind direction for current weather
    public String getCurrentWindDirect() {
        return mCurrentWindDirect;
    }

    // Get wind power for current weather
    public String getCurrentWindPower() {
        return mCurrentWindPower;
    }

    public String getDailyAdLink() {
        return mDailyAdLink;
    }

    public String getDailyDetailsAdLink() {
        return mDailyDetailsAdLink;
    }

    public Long getDate() {
        // mDate is a boxed Long, so this returns null until setDate runs. Unboxing that result
        // into a long would then throw NullPointerException.
        return mDate;
    }

    /**
     * 获取日间温度
     */
    public int getDayTemp() {
        // A plain int, so it reads 0 both when unset and when the day temperature is zero.
        return mDayTemp;
    }

    /**
     * 获取日间天气
     */
    public String getDayWeather() {
        return mDayWeather;
    }

    /**
     * 获取日间天气Id
     */
    public int getDayWeatherId() {
        return mDayWeatherId;
    }

    public long getDaysExpired() {
        // Expiry of the daily part, kept separately from the hourly one.
        return mDaysExpired;
    }

    /**
     * 获取详细预警信息
     */
    public String getDetailWarnWeather() {
        // Stored apart from getWarnWeather, and each has its own setter.
        return mDetailWarnWeather;
    }

    public String getForecastVideoDeepLink() {
        return mForecastVideoDeepLink;
    }

    /**
     * 预报日天气视频
     */
    public String getForecastVideoUrl() {
        return mForecastVideoUrl;
    }

    public long getHoursExpired() {
        // Expiry of the hourly part.
        return mHoursExpired;
    }

    public int getId() {
        return mId;
    }

    public LifeIndex getLifeIndex() {
        // Returns the held object itself, so changes made through it show up in this WeatherInfo.
        return mLifeIndex;
    }

    public long getLifeIndexExpired() {
        // Expiry of the life-index part, 0 until setLifeIndexExpired runs.
        return mLifeIndexExpired;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * 获取夜间温度
     */
    public int getNightTemp() {
        return mNightTemp;
    }

    /**
     * 获取夜间天气
     */
    public String getNightWeather() {
        return mNightWeather;
    }

    /**
     * 获取夜间天气Id
     */
    public int getNightWeatherId() {
        return mNightWeatherId;
    }

    public String getObservedAdLink() {
        return mObservedAdLink;
    }

    // Get pm2.5
    public int getPM25() {
        // Returns the average PM2.5 field, which setPM25 writes.
        return mAvgPm25;
    }

    // Get Pressure
    public String getPressure() {
        return mPressure;
    }

    // Get rain probability
    public String getRainProbatility() {
        return mRainProbatility;
    }

    public String getRealFeelTemp() {
        return mRealFeelTemp;
    }

    public String getSourceAdLink() {
        return mSourceAdLink;
    }

    /**
     * 日出时间
     */
    public long getSunriseTime() {
        // Returned exactly as stored by setSunriseTime; no time-zone or unit conversion happens
        // here.
        return mSunriseTime;
    }

    /**
     * 获取日落时间
     */
    public long getSunsetTime() {
        return mSunsetTime;
    }

    // Get visibility
    public String getVisibility() {
        return mVisibility;
    }

    public long getWarnExpired() {
        // Expiry of the warning part, independent of the warning text fields.
        return mWarnExpired;
    }

    /**
     * 获取预警信息
     */
    public String getWarnWeather() {
        return mWarnWeather;
    }

    /**
     * 获取天气Id
     */
    public int getWeatherId() {
        return mWeatherId;
    }

    /**
     * 获取天气指数
     */
    public int getWeatherIndex() {
        return mWeatherIndex;
    }

    public String getmHourlyAdLink() {
        // The getter and setter keep the field's m prefix in their names, so callers must use
        // getmHourlyAdLink and setmHourlyAdLink exactly.
        return mHourlyAdLink;
    }

    /**
     * Save AQI
     */
    public void setAQI(final int aqi) {
        // Writes mAvgAqi, the field that getAQI returns and toString prints as mAvgAqi.
        mAvgAqi = aqi;
    }

    /**
     * Save AQI level
     */
    public void setAQILevel(final String level) {
        mAqiLevel = level;
    }

    public void setAqiCO(final int co) {
        mAqiCO = co;
    }

    public void setAqiExpired(final long time) {
        // Sets only the AQI part's expiry. The other parts' expiries are left unchanged.
        mAqiExpired = time;
    }

    public void setAqiNO(final int NO) {
        mAqiNO = NO;
    }

    public void setAqiNO2(final int NO2) {
        mAqiNO2 = NO2;
    }

    public void setAqiO3(final int o3) {
        mAqiO3 = o3;
    }

    public void setAqiPm10(final int pm10) {
        mAqiPm10 = pm10;
    }

    public void setAqiSO(final int so) {
        mAqiSO = so;
    }

    public void setCityId(final int cityId) {
        mCityId = cityId;
    }

    public void setCurrentExpired(final long time) {
        mCurrentExpired = time;
    }

    public void setCurrentHumidity(final String currentHumidity) {
        mCurrentHumidity = currentHumidity;
    }

    /**
     * Save current temp
     */
    public void setCurrentTemp(final String temp) {
        mCurrentTemp = temp;
    }

    public void setCurrentUvDesc(final String currentUvDesc) {
        mCurrentUvDesc = currentUvDesc;
    }

    public void setCurrentUvIndex(final int currentUvIndex) {
        mCurrentUvIndex = currentUvIndex;
    }

    /**
     * Save current weather
     */
    public void setCurrentWeather(final String weather) {
        mCurrentWeather = weather;
    }

    /**
     * Save wind degrees for current weather
     */
    public void setCurrentWindDegrees(final int degrees) {
        mCurrentWindDegrees = degrees;
    }

    /**
     * Save wind direction for current weather
     */
    public void setCurrentWindDirect(final String direction) {
        mCurrentWindDirect = direction;
    }

    /**
     * Save wind power for current weather
     */
    public void setCurrentWindPower(final String power) {
        mCurrentWindPower = power;
    }

    public void setDailyAdLink(final String dailyAdLink) {
        mDailyAdLink = dailyAdLink;
    }

    public void setDailyDetailsAdLink(String dailyDetailsAdLink) {
        mDailyDetailsAdLink = dailyDetailsAdLink;
    }

    public void setDate(final Long date) {
        // Accepts null, which getDate then returns as is.
        mDate = date;
    }

    public void setDayTemp(final int dayTemp) {
        mDayTemp = dayTemp;
    }

    public void setDayWeather(final String dayWeather) {
        mDayWeather = dayWeather;
    }

    public void setDayWeatherId(final int dayWeatherId) {
        mDayWeatherId = dayWeatherId;
    }

    public void setDaysExpired(final long time) {
        mDaysExpired = time;
    }

    public void setDetailWarnWeather(final String detailWarnWeather) {
        mDetailWarnWeather = detailWarnWeather;
    }

    public void setForecastVideoDeepLink(String forecastVideoDeepLink) {
        mForecastVideoDeepLink = forecastVideoDeepLink;
    }

    public void setForecastVideoUrl(final String forecastVideoUrl) {
        mForecastVideoUrl = forecastVideoUrl;
    }

    public void setHoursExpired(final long time) {
        mHoursExpired = time;
    }

    public void setId(final int id) {
        mId = id;
    }

    public LifeIndex setLifeIndex(final LifeIndex lifeIndex) {
        // Replaces the LifeIndex made by the constructor. Passing null makes getLifeIndex return
        // null.
        mLifeIndex = lifeIndex;
        // Returns the stored argument so a caller can chain on it.
        return mLifeIndex;
    }

    public void setLifeIndexExpired(final long time) {
        mLifeIndexExpired = time;
    }

    public void setLogoUrl(final String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public void setNightTemp(final int nightTemp) {
        mNightTemp = nightTemp;
    }

    public void setNightWeather(final String nightWeather) {
        mNightWeather = nightWeather;
    }

    public void setNightWeatherId(final int nightWeatherId) {
        mNightWeatherId = nightWeatherId;
    }

    public void setObservedAdLink(final String observedAdLink) {
        mObservedAdLink = observedAdLink;
    }

    /**
     * Save pm2.5
     */
    public void setPM25(final int pm25) {
        // Writes mAvgPm25, the field getPM25 reads.
        mAvgPm25 = pm25;
    }

    /**
     * Save pressure
     */
    public void setPressure(final String pressure) {
        mPressure = pressure;
    }

    /**
     * Save rain probability
     */
    public void setRainProbatility(final String realfeel) {
        // Despite the parameter name realfeel, this stores the chance of rain, not the real-feel
        // value.
        mRainProbatility = realfeel;
    }

    /**
     * Save realfeel temp
     */
    public void setRealFeelTemp(final String realfeel) {
        // Writes mRealFeelTemp only. setRainProbatility is the setter that fills the rain field.
        mRealFeelTemp = realfeel;
    }

    public void setSourceAdLink(final String sourceAdLink) {
        mSourceAdLink = sourceAdLink;
    }

    public void setSunriseTime(final long sunriseTime) {
        mSunriseTime = sunriseTime;
    }

    public void setSunsetTime(final long sunsetTime) {
        mSunsetTime = sunsetTime;
    }

    /**
     * Save visibility
     */
    public void setVisibility(final String visibility) {
        mVisibility = visibility;
    }

    public void setWarnExpired(final long time) {
        mWarnExpired = time;
    }

    /**
     * Save预警
     */
    public void setWarnWeather(final String warnWeather) {
        mWarnWeather = warnWeather;
    }

    /**
     * Save天气Id
     */
    public void setWeatherId(final int weatherId) {
        mWeatherId = weatherId;
    }

    /**
     * Save天气指数
     */
    public void setWeatherIndex(final int weatherIndex) {
        mWeatherIndex = weatherIndex;
    }

    public void setmHourlyAdLink(String mHourlyAdLink) {
        // "this." is required because the parameter has the same name as the field and would
        // otherwise shadow it.
        this.mHourlyAdLink = mHourlyAdLink;
    }
}
