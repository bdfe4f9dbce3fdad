/*
 * Holds one weather city's record: names in local, English and traditional Chinese forms, parent,
 * province and country names, codes, timezone, location and visibility flags, street-level place
 * data and cached weather. Instances are built by constructors that fill different subsets of
 * fields, from an AIDL CityInfo, or by copyFrom from another record. Display methods choose a name
 * by the language mode that LocalUtils reports for mLocale. The timezone lives both as text in
 * mTimeZone and as a float in mTimezoneOffset; getCityCurrentTime re-parses the text on every call
 * and falls back to 8 when it is empty or not a number. After release the life index and today's
 * weather are null.
 */
package com.oplus.weather.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.coloros.aidl.CityInfo;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.main.model.SimpleWeather;
import com.oplus.weather.plugin.feature.AppFeature;
import com.oplus.weather.service.provider.model.WeatherInfo;
import com.oplus.weather.street.StreetManager;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalDateUtils;
import com.oplus.weather.utils.LocalUtils;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Serializable value object; copyFrom shares its weather list, life index and today weather by
 * reference rather than duplicating them.
 */
@SuppressLint("LintError")
public class CityInfoLocal implements Serializable {
    private static final String TAG = "CityInfoLocal";

    /**
     * Fallback offset as text; the default constructor and getCityTimezone parse it to 8.0f
     * whenever no usable timezone text is present.
     */
    private static final String DEFAULT_TIMEZONE = "8";

    /**
     * Returned by getId and set by setId; isVisibleLocaledCity treats -1 as having no attend id.
     */
    private int mAttendId;

    /**
     * Stays 0 when the chosen constructor does not supply a city id.
     */
    private int mCityId = 0;

    private String mCityName;

    private String mCityNameEn;

    private String mCityNameTw;

    private String mCityParent; // 城市上级(市/地区)

    private String mCityParentEn; // 城市上级(市/地区)EN

    private String mCityParentZhtw; // 城市上级(市/地区)ZHTW

    private String mCityProvince;

    private String mCityProvinceEnglish;

    private String mCityProvinceZhtw;

    private String mCityCountry;// 城市国家

    private String mCityCountryEnglish;// 城市国家EN

    private String mCityCountryZhtw;// 城市国家ZHTW

    /**
     * Starts empty; getCityCode turns null into "", and the CityInfo constructor marks the record
     * invalid when this is empty.
     */
    private String mCityCode = "";

    private boolean mVisibility;

    private long mUpdateTime;

    /**
     * isCurrentCity is true only when this equals 1.
     */
    private int mCurrent;

    /**
     * The same field is read by both getIsUpdate and isUpdate and written by both setIsUpdate and
     * setUpdate.
     */
    private int mIsUpdate;

    private boolean mIsLocation;

    /**
     * Offset as text, parsed by getCityTimezone; either passed in directly or derived from
     * mTimezoneId through LocalDateUtils.
     */
    private String mTimeZone;

    /**
     * Defaults to true; only the CityInfo constructor, the long constructor with a full address,
     * and setValid can leave it false.
     */
    private boolean mIsValid = true;

    /**
     * Stored raw; getFullAddress strips a single "prefix:" part on the way out.
     */
    private String mFullAddress = "";

    private String mLocale;

    private String mDailyAdLink = ""; //广告链接

    private String mTimezoneId;

    private String mSourceAdLink = ""; //广告链接

    private String mObserveAdLink = ""; //广告链接

    private String mCityCodeVersion;

    /**
     * Written by setCityCountryID and compared with "CN" in isSupportAirCity.
     */
    private String mCountyID;

    private String mPid;
    private String mCityShort;// 城市ShortName
    private String mCityParentCode;
    private String mCityInchina;
    /**
     * Exposed as isExist and setExist; the CityInfo constructor sets it only when
     * getCityIsAttend() returns 1.
     */
    private boolean mCityIsAttend = false;

    /**
     * Starts at 8.0 from DEFAULT_TIMEZONE and is overwritten by every getCityCurrentTime call, so
     * it can differ from mTimeZone until then.
     */
    private float mTimezoneOffset;  //时区值

    private int mUpdateState;

    /**
     * Null until setWeatherInfoList or copyFrom supplies a list.
     */
    private List<WeatherInfo> mWeatherInfoList = null;
    /**
     * Created empty per instance; release clears and nulls it, so getLifeIndex may return null
     * afterwards.
     */
    private LifeIndex mLifeIndex = new LifeIndex();
    private SimpleWeather mTodayWeather;

    private String placeId; //内部id
    /**
     * -1 until a constructor or setPlaceType gives a type.
     */
    private int placeType = -1;
    private String placeName; //地址名
    /**
     * Passed to StreetManager by canShowStreetName and isSupportStreetLevel to decide street-level
     * support.
     */
    private int placeDetailStatus;
    private int itemType;
    private boolean virtualLocationCity = false;//是否是虚拟定位城市

    private final static int STREET_NORMAL = 5;
    private final static int STREET_LANDSCAPE = 6;

    /**
     * Empty or null gives "". With exactly one colon, "home:Main St" gives "Main St". "a:b:c"
     * splits into three parts and is returned whole. "abc:" splits into just ["abc"], because
     * split drops the trailing empty string, so it is also returned whole.
     */
    public String getFullAddress() {
        if (TextUtils.isEmpty(mFullAddress)) {
            return "";
        }
        // an address of the form "prefix:address" yields only the part after the colon
        if (mFullAddress.contains(":")) {
            String[] s = mFullAddress.split(":");
            if (s.length == 2) {
                return s[1];
            } else {
                return mFullAddress;
            }
        }
        return mFullAddress;
    }

    public void setFullAddress(String address) {
        this.mFullAddress = address;
    }

    /**
     * Every other constructor chains here first, so the offset starts at 8.0 even when a later
     * timezone string says otherwise.
     */
    public CityInfoLocal() {
        this.mTimezoneOffset = Float.parseFloat(DEFAULT_TIMEZONE);
    }

    /**
     * Sets only the item type; every other field keeps its default.
     */
    public CityInfoLocal(int itemType) {
        this();
        this.itemType = itemType;
    }

    /**
     * Sets attend id and locale but no traditional name; string fields it does not set stay null,
     * except those with initializers.
     */
    public CityInfoLocal(int attendId, int cityId, String cityName, String cityNameEn,
                         String cityCode, long updateTime, int current, boolean visibility,
                         int isUpdate, boolean isLocation, String timeZone, String locale) {
        this();
        this.mAttendId = attendId;
        this.mCityId = cityId;
        this.mCityName = cityName;
        this.mCityNameEn = cityNameEn;
        this.mCityCode = cityCode;
        this.mUpdateTime = updateTime;
        this.mCurrent = current;
        this.mVisibility = visibility;
        this.mIsUpdate = isUpdate;
        this.mIsLocation = isLocation;
        this.mTimeZone = timeZone;
        this.mIsValid = true;
        this.mLocale = locale;
    }

    /**
     * Sets the traditional name but no locale, so getCityName and getCityNameLocal query the
     * language mode with a null mLocale.
     */
    public CityInfoLocal(int attendId, int cityId, String cityName, String cityNameEn, String cityNameTw,
                         String cityCode, long updateTime, int current, boolean visibility, int isUpdate,
                         boolean isLocation, String timeZone) {
        this();
        this.mAttendId = attendId;
        this.mCityId = cityId;
        this.mCityName = cityName;
        this.mCityNameEn = cityNameEn;
        this.mCityNameTw = cityNameTw;
        this.mCityCode = cityCode;
        this.mUpdateTime = updateTime;
        this.mCurrent = current;
        this.mIsUpdate = isUpdate;
        this.mIsLocation = isLocation;
        this.mTimeZone = timeZone;
        this.mIsValid = true;
        this.mVisibility = visibility;
    }

    /**
     * Takes no attend id, so mAttendId stays 0 rather than -1.
     */
    public CityInfoLocal(int cityId, String cityName, String cityNameEn,
                         String cityCode, long updateTime, int current, boolean visibility,
                         int isUpdate, boolean isLocation, String timeZone) {
        this();
        this.mCityId = cityId;
        this.mCityName = cityName;
        this.mCityNameEn = cityNameEn;
        this.mCityCode = cityCode;
        this.mUpdateTime = updateTime;
        this.mCurrent = current;
        this.mVisibility = visibility;
        this.mIsUpdate = isUpdate;
        this.mIsLocation = isLocation;
        this.mTimeZone = timeZone;
        this.mIsValid = true;
    }

    /**
     * Derives mTimeZone from timezoneId but does not re-parse mTimezoneOffset, which stays 8.0
     * until getCityCurrentTime runs.
     */
    public CityInfoLocal(String cityName, String cityNameEn, String cityCode,
                         long updateTime, int current, boolean visibility,
                         int isUpdate, boolean isLocation, String timezoneId, String locale) {
        this();
        this.mCityName = cityName;
        this.mCityNameEn = cityNameEn;
        this.mCityCode = cityCode;
        this.mUpdateTime = updateTime;
        this.mCurrent = current;
        this.mVisibility = visibility;
        this.mIsUpdate = isUpdate;
        this.mIsLocation = isLocation;
        this.mTimezoneId = timezoneId;
        this.mIsValid = true;
        this.mLocale = locale;
        this.mTimeZone = LocalDateUtils.convertTimezoneById(timezoneId);
    }

    /**
     * Covers the stored form of a city, including validity, full address, code version and place
     * fields; it does not set mIsLocation.
     */
    public CityInfoLocal(int attendCity, int cityId, String cityName, String cityNameEn, String cityNameTw, String cityCode, long updateTime,
                         int current, boolean visibility, int isUpdate, String locale, String timeZone,
                         boolean isValid, String fullAddress, String cityCodeVersion,
                         String placeId, int placeType, String placeName, int placeDetailStatus) {
        this();
        this.mAttendId = attendCity;
        this.mCityId = cityId;
        this.mCityName = cityName;
        this.mCityNameEn = cityNameEn;
        this.mCityNameTw = cityNameTw;
        this.mCityCode = cityCode;
        this.mUpdateTime = updateTime;
        this.mCurrent = current;
        this.mVisibility = visibility;
        this.mIsUpdate = isUpdate;
        this.mLocale = locale;
        this.mTimeZone = timeZone;
        this.mIsValid = isValid;
        this.mFullAddress = fullAddress;
        this.placeId = placeId;
        this.placeType = placeType;
        this.placeName = placeName;
        this.placeDetailStatus = placeDetailStatus;
        this.mCityCodeVersion = cityCodeVersion;
        // With an empty address the record is forced valid, so a false isValid argument only
        // sticks when a full address is present.
        if (TextUtils.isEmpty(mFullAddress)) {
            this.mIsValid = true;
        }
    }

    /**
     * A null info leaves a default record with offset 8.0, an empty city code and mIsValid still
     * true.
     */
    public CityInfoLocal(CityInfo info) {
        this();
        if (info != null) {
            this.mAttendId = info.getAttendCity();
            this.mCityId = info.getCityId();
            this.mCityCode = (info.getLocationKey());
            this.mCityName = info.getCityNameLocal();
            this.mCityNameEn = info.getCityNameEn();
            this.mCityNameTw = info.getCityNameTw();
            this.mLocale = info.getLocalLanguage();
            this.mCityCountry = info.getCountryNameLocal();
            this.mCityCountryEnglish = info.getCountryNameEn();
            this.mCityCountryZhtw = info.getCountryNameTw();
            this.mCityParent = info.getParentCityNameLocal();
            this.mCityParentEn = info.getParentCityNameEn();
            this.mCityProvince = info.getProvinceNameLocal();
            this.mCityProvinceEnglish = info.getProvinceNameEn();
            this.mCityProvinceZhtw = info.getProvinceNameTw();
            this.mCityShort = info.getCityShort();
            this.mPid = info.getParentCityId();
            this.mCityParentCode = info.getCityParentCode();
            this.mCityIsAttend = info.getCityIsAttend() == 1;
            this.mFullAddress = info.getFullAddress();
            // Validity follows the location key: an empty or null key makes the record invalid.
            this.mIsValid = !TextUtils.isEmpty(mCityCode);
            this.mIsUpdate = info.getIsUpdate();
            this.mUpdateTime = info.getUpdateTime();
            this.mCityInchina = info.getCityInChina();
            this.mTimezoneId = info.getTimeZoneId();

            // Without a timezone id both the text and the float offset come straight from info.
            // With an id the text is converted and then parsed. For example "5.5" gives 5.5f, and
            // unparsable text leaves the 8.0 set by the default constructor.
            if (TextUtils.isEmpty(this.mTimezoneId)) {
                this.mTimeZone = info.getTimeZone();
                this.mTimezoneOffset = info.getTimezoneOffset();
            } else {
                this.mTimeZone = LocalDateUtils.convertTimezoneById(mTimezoneId);
                try {
                    this.mTimezoneOffset = Float.parseFloat(this.mTimeZone);
                } catch (NumberFormatException ignored) {
                }
            }

        }
    }

    public String getCityName() {
        String name;
        // language modes 0 and 1 prefer the local name, falling back to the English one
        switch (LocalUtils.getLanguageMode(WeatherApplication.getAppContext(), mLocale)) {
            case 0:
            case 1:
                name = mCityName;
                // Blank text or the literal "null" in any case counts as missing; for example "  "
                // or "NULL" falls back to the English name.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim()) || name.trim().equalsIgnoreCase("null")) {
                    return mCityNameEn;
                } else {
                    return mCityName;
                }
            case 2:
                return mCityNameEn;
            default:
                return mCityNameEn;
        }
    }

    /**
     * In modes 0 and 1 returns null for an empty name and trims otherwise. Other modes return
     * mCityName untrimmed, which may be empty or null, unlike getCityName, which switches to
     * English there.
     */
    public String getCityNameLocal() {
        String name;
        final int modelChina = LocalUtils.getLanguageMode(WeatherApplication.getAppContext(), mLocale);
        DebugLog.d(TAG, "language:" + modelChina);
        switch (modelChina) {
            case 0:
            case 1:
                name = mCityName;
                if (TextUtils.isEmpty(name)) {
                    return null;
                } else {
                    return mCityName.trim();
                }
            default:
                return mCityName;
        }
    }

    /**
     * Requires a visible location city that also has an attend id other than -1.
     */
    public boolean isVisibleLocaledCity() {
        return isVisibleLocalCity() && this.getId() != -1;
    }

    public boolean isVisibleLocalCity() {
        return this.mIsLocation && this.mVisibility;
    }

    /**
     * Goes through getCityCurrentTime, so it also refreshes mTimezoneOffset.
     */
    public boolean isDayTime() {
        return LocalDateUtils.isTimeMillisDayTime(getCityCurrentTime());
    }

    /**
     * Writes the freshly parsed offset back into mTimezoneOffset before computing the time, so
     * getTimezoneOffset reflects mTimeZone afterwards.
     */
    public long getCityCurrentTime() {
        mTimezoneOffset = getCityTimezone();
        return LocalDateUtils.getTimeMillonWithTimeZone(mTimezoneOffset);
    }

    /**
     * "5.5" gives 5.5f. Null or "" uses DEFAULT_TIMEZONE, and text such as "abc" fails parsing;
     * both give 8.0f. The stored offset field is not consulted.
     */
    public float getCityTimezone() {
        String timezone = getTimeZone();
        if (TextUtils.isEmpty(timezone)) {
            timezone = DEFAULT_TIMEZONE;
        }
        float fTimezone;
        try {
            fTimezone = Float.parseFloat(timezone);
        } catch (NumberFormatException e) {
            fTimezone = Float.parseFloat(DEFAULT_TIMEZONE);
        }
        return fTimezone;
    }

    /**
     * Null input is ignored. mCountyID, mUpdateState and itemType are not copied and keep this
     * object's values. The list, life index and today weather are copied as references.
     */
    public void copyFrom(@Nullable CityInfoLocal cityInfoLocal) {
        if (cityInfoLocal != null) {
            this.mAttendId = cityInfoLocal.mAttendId;
            this.mCityId = cityInfoLocal.mCityId;
            this.mCityName = cityInfoLocal.mCityName;
            this.mCityNameEn = cityInfoLocal.mCityNameEn;
            this.mCityNameTw = cityInfoLocal.mCityNameTw;
            this.mCityCode = cityInfoLocal.mCityCode;
            this.mUpdateTime = cityInfoLocal.mUpdateTime;
            this.mCurrent = cityInfoLocal.mCurrent;
            this.mVisibility = cityInfoLocal.mVisibility;
            this.mIsUpdate = cityInfoLocal.mIsUpdate;
            this.mIsLocation = cityInfoLocal.mIsLocation;
            this.mTimeZone = cityInfoLocal.mTimeZone;
            this.mIsValid = cityInfoLocal.mIsValid;
            this.mFullAddress = cityInfoLocal.mFullAddress;
            this.mLocale = cityInfoLocal.mLocale;
            this.mTimezoneId = cityInfoLocal.mTimezoneId;
            this.mDailyAdLink = cityInfoLocal.mDailyAdLink;
            this.mSourceAdLink = cityInfoLocal.mSourceAdLink;
            this.mObserveAdLink = cityInfoLocal.mObserveAdLink;
            this.mPid = cityInfoLocal.mPid;
            this.mCityShort = cityInfoLocal.mCityShort;
            this.mCityParent = cityInfoLocal.mCityParent;
            this.mCityParentZhtw = cityInfoLocal.mCityParentZhtw;
            this.mCityParentEn = cityInfoLocal.mCityParentEn;
            this.mCityProvince = cityInfoLocal.mCityProvince;
            this.mCityProvinceZhtw = cityInfoLocal.mCityProvinceZhtw;
            this.mCityProvinceEnglish = cityInfoLocal.mCityProvinceEnglish;
            this.mCityCountry = cityInfoLocal.mCityCountry;
            this.mCityCountryZhtw = cityInfoLocal.mCityCountryZhtw;
            this.mCityCountryEnglish = cityInfoLocal.mCityCountryEnglish;
            this.mCityParentCode = cityInfoLocal.mCityParentCode;
            this.mCityInchina = cityInfoLocal.mCityInchina;
            this.mCityIsAttend = cityInfoLocal.mCityIsAttend;
            this.mCityCodeVersion = cityInfoLocal.mCityCodeVersion;
            this.mTimezoneOffset = cityInfoLocal.mTimezoneOffset;
            this.mWeatherInfoList = cityInfoLocal.mWeatherInfoList;
            this.mLifeIndex = cityInfoLocal.mLifeIndex;
            this.mTodayWeather = cityInfoLocal.mTodayWeather;
            this.virtualLocationCity = cityInfoLocal.isVirtualLocationCity();
            this.placeId = cityInfoLocal.placeId;
            this.placeType = cityInfoLocal.placeType;
            this.placeName = cityInfoLocal.placeName;
            this.placeDetailStatus = cityInfoLocal.placeDetailStatus;
        }
    }

    /**
     * Export builds always answer false. Otherwise the country id must equal "CN" ignoring case,
     * and a null id gives false.
     */
    public boolean isSupportAirCity() {
        if (AppFeature.isExpVersion) {
            return false;
        }

        return "CN".equalsIgnoreCase(mCountyID);
    }

    /**
     * Also needs street level switched on in StreetManager and a non-empty placeName, but unlike
     * isSupportStreetLevel it does not exclude virtual location cities.
     */
    public boolean canShowStreetName() {
        return StreetManager.getServerAndCloudIsSupportStreetLevel(placeDetailStatus)
                && StreetManager.isStreetLevelOpened()
                && this.mIsLocation
                && this.placeName != null && !this.placeName.isEmpty();
    }

    /**
     * Excludes virtual location cities but, unlike canShowStreetName, ignores the street-level
     * switch and placeName.
     */
    public boolean isSupportStreetLevel() {
        return StreetManager.getServerAndCloudIsSupportStreetLevel(placeDetailStatus)
                && this.mIsLocation
                && !this.virtualLocationCity;
    }

    /**
     * After this, getLifeIndex and getTodayWeather return null, so callers must check for null
     * before using them.
     */
    public void release() {
        if (null != mTodayWeather) {
            mTodayWeather = null;
        }
        if (null != mLifeIndex) {
            mLifeIndex.getIndices().clear();
            mLifeIndex = null;
        }
    }

    public String getCityCodeVersion() {
        return mCityCodeVersion;
    }

    public void setCityCodeVersion(String cityCodeVersion) {
        mCityCodeVersion = cityCodeVersion;
    }

    /**
     * Never returns null: a null code becomes "".
     */
    public String getCityCode() {
        return mCityCode == null ? "" : mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getCityCountry() {
        return mCityCountry;
    }

    public void setCityCountry(String cityCountry) {
        mCityCountry = cityCountry;
    }

    public String getCityCountryEn() {
        return mCityCountryEnglish;
    }

    public void setCityCountryEn(String cityCountryEn) {
        mCityCountryEnglish = cityCountryEn;
    }

    public String getCityCountryZhtw() {
        return mCityCountryZhtw;
    }

    public void setCityCountryZhtw(String cityCountryZhtw) {
        mCityCountryZhtw = cityCountryZhtw;
    }

    public boolean isCurrentCity() {
        return mCurrent == 1;
    }

    public String getCityInchina() {
        return mCityInchina;
    }

    public void setCityInchina(String mCityInchina) {
        this.mCityInchina = mCityInchina;
    }

    public int getCityId() {
        return mCityId;
    }

    public int getPlaceDetailStatus() {
        return this.placeDetailStatus;
    }

    public String getCityNameEn() {
        return mCityNameEn;
    }

    public String getCityNameTw() {
        return mCityNameTw;
    }

    public void setCityNameTw(String cityNameTw) {
        this.mCityNameTw = cityNameTw;
    }

    public String getCityParent() {
        return mCityParent;
    }

    /**
     * Name used when two cities share a name: the city name followed by its parent city name
     * (local or English, matching getCityName's language choice), or the plain name without one.
     */
    public String getCityNameAndCityPrent() {
        String name = getCityName();
        int mode = LocalUtils.getLanguageMode(WeatherApplication.getAppContext(), mLocale);
        // In modes 0 and 1 an empty local parent falls back to the English parent. Name
        // "Springfield" with parent "Clark" gives "Springfield Clark", while parent "Springfield"
        // or an empty parent gives just "Springfield".
        String parent = (mode == 0 || mode == 1) && !TextUtils.isEmpty(mCityParent) ? mCityParent : mCityParentEn;
        if (TextUtils.isEmpty(parent) || TextUtils.equals(parent, name)) {
            return name;
        }
        return name + " " + parent;
    }

    public String getCityParentCode() {
        return mCityParentCode;
    }

    public String getCityParentEn() {
        return mCityParentEn;
    }

    public String getCityPrefectureZhtw() {
        return mCityParentZhtw;
    }

    public String getCityProvince() {
        return mCityProvince;
    }

    public String getCityProvinceEn() {
        return mCityProvinceEnglish;
    }

    public String getCityProvinceZhtw() {
        return mCityProvinceZhtw;
    }

    public void setCityProvinceZhtw(String cityProvinceZhtw) {
        this.mCityProvinceZhtw = cityProvinceZhtw;
    }

    public String getCityShort() {
        return mCityShort;
    }

    public String getCountyID() {
        return mCountyID;
    }

    public int getCurrent() {
        return mCurrent;
    }

    public String getDailyAdLink() {
        return mDailyAdLink;
    }

    /**
     * Returns the attend id, not mCityId.
     */
    public int getId() {
        return mAttendId;
    }

    public int getIsUpdate() {
        return mIsUpdate;
    }

    public int getItemType() {
        return this.itemType;
    }

    public LifeIndex getLifeIndex() {
        return mLifeIndex;
    }

    public String getLocale() {
        return mLocale;
    }

    public String getObserveAdLink() {
        return mObserveAdLink;
    }

    public String getPid() {
        return mPid;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public String getPlaceName() {
        return this.placeName;
    }

    public int getPlaceType() {
        return this.placeType;
    }

    public String getSourceAdLink() {
        return mSourceAdLink;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public String getTimezoneId() {
        return mTimezoneId;
    }

    /**
     * Returns the last stored value, which may be the constructor's 8.0 if getCityCurrentTime has
     * not run since mTimeZone changed.
     */
    public float getTimezoneOffset() {
        return mTimezoneOffset;
    }

    public SimpleWeather getTodayWeather() {
        return mTodayWeather;
    }

    public int getUpdateState() {
        return mUpdateState;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public List<WeatherInfo> getWeatherInfoList() {
        return mWeatherInfoList;
    }

    public boolean isExist() {
        return mCityIsAttend;
    }

    public boolean isLocalCity() {
        return mIsLocation;
    }

    public void setLocalCity(boolean isLocation) {
        this.mIsLocation = isLocation;
    }

    /**
     * Same value as getIsUpdate.
     */
    public int isUpdate() {
        return mIsUpdate;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public boolean isVirtualLocationCity() {
        return virtualLocationCity;
    }

    public void setVirtualLocationCity(boolean virtualLocationCity) {
        this.virtualLocationCity = virtualLocationCity;
    }
    /**
     * Stores into mCountyID, the field isSupportAirCity checks.
     */
    public void setCityCountryID(String mCountryID) {
        this.mCountyID = mCountryID;
    }

    public void setCityId(int mCityId) {
        this.mCityId = mCityId;
    }

    public void setCityNameEn(String cityNameEn) {
        this.mCityNameEn = cityNameEn;
    }

    public void setCityNameLocal(String cityName) {
        this.mCityName = cityName;
    }

    public void setCityParent(String mCityParent) {
        this.mCityParent = mCityParent;
    }

    public void setCityParentCode(String cityParentCode) {
        this.mCityParentCode = cityParentCode;
    }

    public void setCityParentEn(String cityParentEn) {
        this.mCityParentEn = cityParentEn;
    }

    public void setCityParentZhtw(String cityParentZhtw) {
        this.mCityParentZhtw = cityParentZhtw;
    }

    public void setCityProvince(String mCityProvince) {
        this.mCityProvince = mCityProvince;
    }

    public void setCityProvinceEn(String cityProvinceEn) {
        this.mCityProvinceEnglish = cityProvinceEn;
    }

    public void setCityShort(String mCityShort) {
        this.mCityShort = mCityShort;
    }

    public void setCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    public void setDailyAdLink(String mDailyAdLink) {
        this.mDailyAdLink = mDailyAdLink;
    }

    /**
     * Writes mCityIsAttend, the flag that isExist returns.
     */
    public void setExist(boolean mCityIsAttend) {
        this.mCityIsAttend = mCityIsAttend;
    }

    public void setId(int attendId) {
        this.mAttendId = attendId;
    }

    /**
     * Writes the same flag as setLocalCity.
     */
    public void setIsLocation(boolean islocation) {
        this.mIsLocation = islocation;
    }

    public void setIsUpdate(int mIsUpdate) {
        this.mIsUpdate = mIsUpdate;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLifeIndex(LifeIndex lifeIndex) {
        this.mLifeIndex = lifeIndex;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    public void setObserveAdLink(String mObserveAdLink) {
        this.mObserveAdLink = mObserveAdLink;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public void setPlaceDetailStatus(int level) {
        this.placeDetailStatus = level;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public void setSourceAdLink(String mSourceAdLink) {
        this.mSourceAdLink = mSourceAdLink;
    }

    public void setTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
    }

    public void setTimezoneId(String mTimezoneId) {
        this.mTimezoneId = mTimezoneId;
    }

    public void setTimezoneOffset(float mTimezoneOffset) {
        this.mTimezoneOffset = mTimezoneOffset;
    }

    public void setTodayWeather(SimpleWeather mTodayWeather) {
        this.mTodayWeather = mTodayWeather;
    }

    /**
     * Writes the same field as setIsUpdate.
     */
    public void setUpdate(int isUpdate) {
        this.mIsUpdate = isUpdate;
    }

    public void setUpdateState(int mUpdateState) {
        this.mUpdateState = mUpdateState;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    /**
     * Overrides any validity derived by a constructor.
     */
    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    public void setVisibility(boolean visibility) {
        this.mVisibility = visibility;
    }

    public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
        this.mWeatherInfoList = weatherInfoList;
    }
}
