package com.oplus.weather.service.provider.model

/**
 * @Desc 天气数据
 */
data class WeatherInfoModel(
    var mCityId: Int = 0,           // 城市ID
    var mCityName: String = "",    // 城市名称，输出参数
    var mPlaceName: String = "", //地标建筑名称
    var mNowDate: Long = 0L,//当前时间
    var mNowWindSpeed: String? = null, // 风速，输出参数
    var mNowWindPower: String? = null, // 风力，输出参数
    var mNowWindDegrees: Int = 0,    //风向输出参数
    var mNowHumidity: String? = null,// 湿度，输出参数
    var mCurrentUvIndex: Int = 0,   //紫外线值 ,输出参数
    var mWeatherCode: Int = 0,      //当前天气信息输出参数
    var mNowWeatherDesc: String? = null,  //当前天气描述信息输出参数
    var mNowTemp: String? = null,    //当前温度，输出参数
    var mDayWeatherCode: Int = 0,  //白天天气图标信息输出参数
    var mNightWeatherCode: Int = 0, //夜晚的天气图标信息输出参数
    var mForecastVideoDeepLink: String? = null,   //播报链接，输出参数
    var mForecastVideoUrl: String? = null,
    var mAlertHomeDesc: String? = null,  //预警消息描述输出参数
    var mDayWeatherDesc: String? = null,   //白天天气信息描述输出参数
    var mNightWeatherDesc: String? = null, //晚上天气信息描述输出参数
    var maxDayTemp: Int = 0,    //最高气温，输出参数
    var minNightTemp: Int = 0,  //最低气温，输出参数
    var mPressure: String? = null,     // 气压，输出参数
    var mBodyTemp: String? = null,    //体感温度，输出参数
    var mVisibility: String? = null,   //能见度，输出参数
    var mObservedAdLink: String? = null,  //同城直播链接adl
    var mObservedTodayAdLink: String? = null, //同城直播播报链接adl
    var mMeteorologyLink: String = "",  //同城直播链接
    var mAirQualityLink: String = "",  //空气质量详情
    var mBottomUrlAdLink: String? = null, //链接底部的跳转adl
    var mFutureFifteenAdLink: String? = null, //未来15天
    var mDailyDetailsAdLink: String? = null, //每日详情
    var mBottomUrl: String = "", //adl广告链接
    var mSunriseTime: Long = 0L,     //日出时间输出参数
    var mSunsetTime: Long = 0L,      //日落时间输出参数
    var mTomorrowSunriseTime: Long = 0L,   //明天日出时间输出参数
    var mMoonriseTime: Long = 0L,     //月升时间输出参数
    var mMoonsetTime: Long = 0L,      //月落时间输出参数
    var mMoonPhase: String? = null,    //月相学名,
    var mMoonPhaseCode: String? = null,          //月相标识
    var pM25: Int = 0,  //PM2.5
    var mAqi: Int = 0,  //空气质量指数
    var mAqiLevel: String? = null, // 空气质量等级
    var mAqiCO: Int = 0, //一氧化碳
    var mAqiNO: Int = 0, //一氧化氮
    var mAqiNO2: Int = 0, //二氧化氮
    var mAqiO3: Int = 0, //臭氧
    var mAqiSO: Int = 0, //一氧化硫
    var mAqiPm10: Int = 0, //可吸入颗粒物小于10的
    var pm25: Int = 0, //细颗粒物PM2.5
    var mAirQualityAdLink: String = "", // 空气质量详情adl
    var mLifeIndex: LifeIndexModel = LifeIndexModel(),
    var forecastTimeSeconds: String = "",//更新时间输出参数
    var mHotspotCarouselModels:List<HotspotCarouselModel>? = null,
    var tempUnitInfo: String = "",
    var windUnitInfo: String = "",
    var airPressureUnitInfo: String = "",
    var weatherVisibilityUnitInfo: String = "",
    var descLink: String = ""
)
