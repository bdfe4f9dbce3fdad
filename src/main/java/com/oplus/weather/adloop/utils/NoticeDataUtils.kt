/*
 * Builds and updates the notice lists kept on each WeatherWrapper's NoticeChildBaseBean. init
 * stores the carousel time and the config list in two volatile fields that the lookups read, so it
 * should run before the create methods: with no configs, addNotice, createAdData and
 * createInformation(bean, ...) add nothing, while createWeatherWarn and the rain removal still
 * act. Each create method builds items from one part of the weather, or from ads or articles, and
 * first drops that type's earlier items, so repeated calls replace rather than pile up. An item's
 * sortNum is copied from the config of its type.
 */
package com.oplus.weather.adloop.utils

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.ScrollBarAd
import com.oplus.weather.ad.model.Article
import com.oplus.weather.ad.model.ScrollbarConfigInfoVO
import com.oplus.weather.ad.model.ScrollbarInfoVO
import com.oplus.weather.adloop.data.NoticeChildBaseBean
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.adloop.type.NoticeType
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.NoticeLoopUtils
import com.oplus.weather.utils.DebugLog

/**
 * Fills the notice bar of a city from its weather. Which notice types show, and in which order,
 * comes from the scroll bar config ([init]); warnings always show, in their own pager.
 */
object NoticeDataUtils {

    private const val TAG = "NoticeDataUtils"
    /**
     * Marker that splits a meteorology link into the part before the info value and the part after
     * it.
     */
    private const val LINK_SPLIT = "&info="
    /**
     * Start of the next query parameter after the info value.
     */
    private const val LINK_ADD = "&"
    /**
     * The config gives the carousel time in seconds, so it is multiplied by this.
     */
    private const val MILLIS_PER_SECOND = 1000L

    /**
     * Seconds each notice stays. It is 0 until init runs, so loopTimeValid is false until then.
     */
    @Volatile
    private var carouselTime = 0

    /**
     * Replaced as a whole by init and never changed in place, so a reader on another thread sees
     * either the old list or the new one.
     */
    @Volatile
    private var configs: List<ScrollbarConfigInfoVO> = emptyList()

    @JvmStatic
    fun init(scrollbarInfo: ScrollbarInfoVO) {
        // init replaces the earlier state and does not merge with it.
        carouselTime = scrollbarInfo.carouselTime
        // A null config list becomes empty, which turns off every configured type.
        configs = scrollbarInfo.scrollbarConfigInfo.orEmpty()
        DebugLog.d(TAG, "init carouselTime:$carouselTime configs:${configs.size}")
    }

    /**
     * Returns the first config whose pointId equals the type. With duplicate pointIds the earlier
     * one wins, and it returns null when none match.
     */
    @JvmStatic
    fun getConfigByNoticeType(noticeType: String): ScrollbarConfigInfoVO? =
        configs.firstOrNull { it.pointId == noticeType }

    /** The bar loops only with a positive carousel time. */
    @JvmStatic
    fun loopTimeValid(): Boolean = carouselTime > 0

    /** Time each notice stays, in milliseconds; the config gives seconds. */
    @JvmStatic
    fun noticeDelayedTime(): Long = carouselTime * MILLIS_PER_SECOND

    /**
     * True if at least one notice in the bean is of the information type.
     */
    @JvmStatic
    fun isWeatherInfo(bean: NoticeChildBaseBean): Boolean =
        bean.notices.any { it.noticeType == NoticeType.TYPE_WEATHER_INFO }

    /**
     * The meteorology page link with its info parameter set to [info]; an empty link gives "".
     */
    @JvmStatic
    fun createMeteorologyLink(link: String?, info: String): String {
        // Both null and "" give "".
        if (link.isNullOrEmpty()) {
            return ""
        }
        // Example: "a?x=1&info=wind&y=2" splits into "a?x=1" and "wind&y=2".
        val split = link.split(LINK_SPLIT)
        if (split.size < 2) {
            // With no marker, the info parameter is appended. Example: "a?x=1" with "temp" gives
            // "a?x=1&info=temp".
            return link + LINK_SPLIT + info
        }
        // Keeps everything from the first "&" after the old value. Example: "wind&y=2" keeps
        // "&y=2", so the result is "a?x=1&info=temp&y=2".
        val addIndex = split[1].indexOf(LINK_ADD)
        val rest = if (addIndex > -1) split[1].substring(addIndex) else ""
        return split[0] + LINK_SPLIT + info + rest
    }

    /**
     * Reuses the wrapper's bean or creates one, with "" for a null location key, and stores it on
     * the wrapper so later calls share it.
     */
    private fun bean(ww: WeatherWrapper): NoticeChildBaseBean {
        return ww.noticeChildBaseBean ?: NoticeChildBaseBean(
            currentCityCode = ww.locationKey.orEmpty(),
            cityName = ww.weatherInfoModel.mCityName
        ).also { ww.noticeChildBaseBean = it }
    }

    /** Adds a notice of a configured type, replacing an earlier one of the same type. */
    private fun addNotice(bean: NoticeChildBaseBean, item: NoticeChildItem): Boolean {
        // A type with no config adds nothing and returns false, and any item of that type already
        // in the list stays.
        val config = getConfigByNoticeType(item.noticeType) ?: return false
        // A config without a sort value gives 0.
        item.sortNum = config.sort ?: 0
        // Removal comes before the add, so a type added here holds a single item.
        NoticeLoopUtils.removeDataByType(bean.notices, item.noticeType)
        bean.notices.add(item)
        return true
    }

    @JvmStatic
    fun createWeatherWarn(ww: WeatherWrapper) {
        // Warnings go into bean.warns and skip the config lookup, so they show whatever the config
        // holds.
        val bean = bean(ww)
        // Cleared first, so a null warnList leaves the list empty and isHaveWarning false.
        bean.warns.clear()
        ww.warnList?.forEach { warn ->
            if (warn.mTitleString.isNullOrEmpty()) {
                // Warnings without a title are skipped.
                return@forEach
            }
            // Level "1" to "4" picks red, orange, yellow or blue. Any other level, null included,
            // picks white. Example: "2" gives the orange icon.
            val icon = when (warn.mLevelString) {
                "1" -> R.drawable.ic_warn_red
                "2" -> R.drawable.ic_warn_orange
                "3" -> R.drawable.ic_warn_yellow
                "4" -> R.drawable.ic_warn_blue
                else -> R.drawable.ic_warn_white
            }
            // The warning object is kept on the item for its click handling, and a null addLink
            // becomes an empty action.
            bean.warns.add(NoticeChildItem(
                noticeType = NoticeType.TYPE_WARN,
                title = warn.mTitleString,
                icon = WeatherApplication.getAppContext().getDrawable(icon),
                action = warn.addLink.orEmpty(),
                period = ww.period
            ).apply { warnInfo = warn })
        }
        // The flag follows whether at least one titled warning was added.
        bean.isHaveWarning = bean.warns.isNotEmpty()
    }

    @JvmStatic
    fun createRainfall(ww: WeatherWrapper) {
        val bean = bean(ww)
        val info = ww.rainfallInfo
        // Set before the config check, so it reflects the data even when the rain type is not
        // configured.
        bean.isRain = !info.isNullOrEmpty()
        if (info.isNullOrEmpty()) {
            // No rain text removes the earlier rain notice.
            NoticeLoopUtils.removeDataByType(bean.notices, NoticeType.TYPE_RAIN)
            return
        }
        addNotice(bean, NoticeChildItem(
            noticeType = NoticeType.TYPE_RAIN,
            title = info,
            icon = WeatherApplication.getAppContext().getDrawable(R.drawable.ic_rainfall_default_dark),
            action = ww.rainfallLink.orEmpty(),
            period = ww.period
        ))
    }

    @JvmStatic
    fun createCCTVWeatherForecast(ww: WeatherWrapper) {
        val model = ww.weatherInfoModel
        // Needs a video URL or a deep link. With neither, the method returns without removing an
        // earlier forecast notice.
        if (model.mForecastVideoUrl.isNullOrEmpty() && model.mForecastVideoDeepLink.isNullOrEmpty()) {
            return
        }
        // The title is the current weather description, or "" when there is none.
        addNotice(bean(ww), NoticeChildItem(
            noticeType = NoticeType.TYPE_CCTV_WEATHER_FORECAST,
            title = model.mNowWeatherDesc.orEmpty(),
            forecastVideoDeepLink = model.mForecastVideoDeepLink,
            forecastVideoUrl = model.mForecastVideoUrl,
            period = ww.period
        ))
    }

    @JvmStatic
    fun createAirQuality(ww: WeatherWrapper) {
        val model = ww.weatherInfoModel
        // Needs a positive AQI and a non-empty level. Otherwise an earlier air notice stays.
        if (model.mAqi <= 0 || model.mAqiLevel.isNullOrEmpty()) {
            return
        }
        // Example: AQI 75 with level "Good" gives the air quality label followed by " 75 Good".
        val title = WeatherApplication.getAppContext().getString(R.string.menu_air_quality) +
            " ${model.mAqi} ${model.mAqiLevel}"
        addNotice(bean(ww), NoticeChildItem(
            noticeType = NoticeType.TYPE_AIR_QUALITY,
            title = title,
            action = model.mAirQualityAdLink,
            period = ww.period
        ))
    }

    /** One notice for the meteorology page, led by the "feels like" value. */
    @JvmStatic
    fun createMeteorology(ww: WeatherWrapper) {
        val model = ww.weatherInfoModel
        val bodyTemp = model.mBodyTemp
        // Needs both the page link and a feels-like value. Otherwise the earlier notice stays.
        if (model.mMeteorologyLink.isEmpty() || bodyTemp.isNullOrEmpty()) {
            return
        }
        // The action is the page link with its info parameter set to "temp".
        addNotice(bean(ww), NoticeChildItem(
            noticeType = NoticeType.TYPE_METEOROLOGY_BODY_TEMP,
            title = bodyTemp,
            action = createMeteorologyLink(model.mMeteorologyLink, "temp"),
            period = ww.period
        ))
    }

    /** Life indexes whose notice type ("06" + position) is configured. */
    @JvmStatic
    fun createLifeIndex(ww: WeatherWrapper) {
        // With no life index data, nothing changes.
        val lifeIndexVOs = ww.lifeIndexVOs ?: return
        val bean = bean(ww)
        lifeIndexVOs.indexVOs?.forEach { indexVO ->
            if (indexVO == null || indexVO.name.isNullOrEmpty() || indexVO.pos !in 1..9) {
                // Skips null entries, entries without a name, and positions outside 1..9, so the
                // type code stays four characters.
                return@forEach
            }
            // Example: pos 3 gives type "0603" and a title of name and info joined by a space, or
            // the name alone when info is null. Because it goes through addNotice, only configured
            // positions appear, and a later entry with the same pos replaces an earlier one.
            addNotice(bean, NoticeChildItem(
                noticeType = "060${indexVO.pos}",
                title = listOfNotNull(indexVO.name, indexVO.info).joinToString(" "),
                action = indexVO.adUrl.orEmpty(),
                env = lifeIndexVOs.env ?: -1,
                period = ww.period
            ))
        }
    }

    /** Scroll bar ads, one notice each, all under the ad type's config. */
    @JvmStatic
    fun createAdData(bean: NoticeChildBaseBean, ads: List<ScrollBarAd>, period: Int) {
        // Old ads are removed even when the ad type has no config, so a missing config clears
        // them.
        val config = getConfigByNoticeType(NoticeType.TYPE_SDK_ADS)
        NoticeLoopUtils.removeDataByType(bean.notices, NoticeType.TYPE_SDK_ADS)
        if (config == null) {
            return
        }
        // Added directly rather than through addNotice, which would remove the previous ad on each
        // add and leave only the last. Every ad gets the same sortNum and is told apart only by
        // adUid.
        ads.forEach { ad ->
            bean.notices.add(NoticeChildItem(
                noticeType = NoticeType.TYPE_SDK_ADS,
                adUid = ad.adUid,
                period = period
            ).apply { sortNum = config.sort ?: 0 })
        }
    }

    /** Information articles with a title and a link, one notice each. */
    @JvmStatic
    fun createInformation(bean: NoticeChildBaseBean, articles: List<Article>?, period: Int) {
        // Same order as createAdData: old information items are removed before the config check.
        val config = getConfigByNoticeType(NoticeType.TYPE_WEATHER_INFO)
        NoticeLoopUtils.removeDataByType(bean.notices, NoticeType.TYPE_WEATHER_INFO)
        if (config == null) {
            return
        }
        // A null article list leaves no information items.
        articles?.forEach { article ->
            val title = article.title
            // Skips articles without a title or with neither a URL nor a deep link.
            if (title.isNullOrEmpty() || (article.url.isNullOrEmpty() && article.deeplink.isNullOrEmpty())) {
                return@forEach
            }
            bean.notices.add(NoticeChildItem(
                noticeType = NoticeType.TYPE_WEATHER_INFO,
                title = title,
                action = article.url.orEmpty(),
                period = period
            ).apply {
                // A null content type becomes 0, and the deep link is kept alongside the URL for
                // the click.
                sortNum = config.sort ?: 0
                deepLink = article.deeplink
                contentType = article.contentType ?: 0
            })
        }
    }

    /** The exp information line stored with the weather. */
    @JvmStatic
    fun createInformation(ww: WeatherWrapper) {
        // Goes through addNotice, so it takes the place of earlier information notices, articles
        // included.
        val information = ww.informationWeather ?: return
        val title = information.informationTitle
        val link = information.informationLink
        // Needs both a title and a link.
        if (title.isNullOrEmpty() || link.isNullOrEmpty()) {
            return
        }
        addNotice(bean(ww), NoticeChildItem(
            noticeType = NoticeType.TYPE_WEATHER_INFO,
            title = title,
            action = link,
            period = ww.period
        ))
    }
}
