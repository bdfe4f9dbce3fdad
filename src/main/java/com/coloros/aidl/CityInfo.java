/*
 * Carries city and place details across processes as a Parcelable whose whole state is one Bundle.
 * Each accessor reads or writes a fixed key, so a value is seen only by a getter that uses the
 * same key and the matching type. Parceling writes the Bundle as it is, and the Parcel constructor
 * reads it back. Keys set by the sending side therefore arrive even when this class has no setter
 * for them, and the getters read them on the receiving side.
 */
package com.coloros.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class CityInfo implements Parcelable {
    /**
     * Sole state of the record: it starts empty and is replaced as a whole when the record is
     * built from a Parcel. It is public, so callers may also put or read keys directly.
     */
    public Bundle mBundle = new Bundle();

    /**
     * Creates an empty record, so every string getter returns null and every numeric getter
     * returns zero, as Bundle does for absent keys.
     */
    public CityInfo() {
    }

    public void setLocationKey(String locationKey) {
        // Setters overwrite any earlier value under the key; passing null stores a null mapping,
        // which the getter then returns as null.
        this.mBundle.putString("s_location_key", locationKey);
    }

    public String getLocationKey() {
        return this.mBundle.getString("s_location_key");
    }

    public String getCityNameLocal() {
        return this.mBundle.getString("s_city_name_local");
    }

    public void setCityNameLocal(String cityNameLocal) {
        this.mBundle.putString("s_city_name_local", cityNameLocal);
    }

    public String getCityNameEn() {
        return this.mBundle.getString("s_city_name_en");
    }

    public void setCityNameEn(String cityNameEn) {
        this.mBundle.putString("s_city_name_en", cityNameEn);
    }

    public String getLocalLanguage() {
        return this.mBundle.getString("s_local_language");
    }

    public void setRegionNameEn(String regionNameEn) {
        this.mBundle.putString("s_region_name_en", regionNameEn);
    }

    public void setRegionNameLocal(String regionNameLocal) {
        this.mBundle.putString("s_region_name_local", regionNameLocal);
    }

    public String getCountryNameEn() {
        return this.mBundle.getString("s_country_name_en");
    }

    public void setCountryNameEn(String countryNameEn) {
        this.mBundle.putString("s_country_name_en", countryNameEn);
    }

    public String getCountryNameLocal() {
        return this.mBundle.getString("s_country_name_local");
    }

    public void setCountryNameLocal(String countryNameLocal) {
        this.mBundle.putString("s_country_name_local", countryNameLocal);
    }

    public String getProvinceNameEn() {
        return this.mBundle.getString("s_province_name_en");
    }

    public void setProvinceNameEn(String provinceNameEn) {
        this.mBundle.putString("s_province_name_en", provinceNameEn);
    }

    public String getProvinceNameLocal() {
        return this.mBundle.getString("s_province_name_local");
    }

    public void setProvinceNameLocal(String provinceNameLocal) {
        this.mBundle.putString("s_province_name_local", provinceNameLocal);
    }

    public String getParentCityNameEn() {
        return this.mBundle.getString("s_parent_city_name_en");
    }

    public void setParentCityNameEn(String parentCityNameEn) {
        this.mBundle.putString("s_parent_city_name_en", parentCityNameEn);
    }

    public String getParentCityNameLocal() {
        return this.mBundle.getString("s_parent_city_name_local");
    }

    public void setParentCityNameLocal(String parentCityNameLocal) {
        this.mBundle.putString("s_parent_city_name_local", parentCityNameLocal);
    }

    /**
     * An absent key or a value of another type comes back as 0, so 0 cannot be told apart from
     * unset.
     */
    public int getAttendCity() {
        return this.mBundle.getInt("i_attend_city");
    }

    public int getCityId() {
        return this.mBundle.getInt("i_city_id");
    }

    public String getCityNameTw() {
        return this.mBundle.getString("s_city_name_tw");
    }

    /**
     * Returns 0L when the key was never set.
     */
    public long getUpdateTime() {
        return this.mBundle.getLong("l_updatetime");
    }

    public int getIsUpdate() {
        return this.mBundle.getInt("i_is_update");
    }

    public String getTimeZone() {
        return this.mBundle.getString("s_timezone");
    }

    public String getFullAddress() {
        return this.mBundle.getString("s_full_address");
    }

    public String getTimeZoneId() {
        return this.mBundle.getString("s_timezone_id");
    }

    public void setTimeZoneId(String timeZoneId) {
        this.mBundle.putString("s_timezone_id", timeZoneId);
    }

    /**
     * Read with getString because the setter below stores it with putString; changing only one
     * side to int would make the other side see its default.
     */
    public String getParentCityId() {
        return this.mBundle.getString("i_parent_city_id");
    }

    public void setParentCityId(String parentCityId) {
        this.mBundle.putString("i_parent_city_id", parentCityId);
    }

    public String getCityShort() {
        return this.mBundle.getString("s_city_short");
    }

    public String getProvinceNameTw() {
        return this.mBundle.getString("s_province_name_tw");
    }

    public String getCountryNameTw() {
        return this.mBundle.getString("s_country_name_tw");
    }

    public String getCityParentCode() {
        return this.mBundle.getString("s_city_parent_code");
    }

    public String getCityInChina() {
        return this.mBundle.getString("s_city_in_chine");
    }

    public int getCityIsAttend() {
        return this.mBundle.getInt("b_city_is_attend");
    }

    /**
     * Returns 0.0f when unset, which is also a valid offset, so unset and a zero offset look the
     * same.
     */
    public float getTimezoneOffset() {
        return this.mBundle.getFloat("f_timezone_offset");
    }

    public void setIsNewCityCode(int isNewCityCode) {
        this.mBundle.putInt("is_new_city_code", isNewCityCode);
    }

    public void setPlaceId(String placeId) {
        this.mBundle.putString("s_place_id", placeId);
    }

    public void setPlaceType(int placeType) {
        this.mBundle.putInt("s_place_type", placeType);
    }

    public void setPlaceName(String placeName) {
        this.mBundle.putString("s_place_name", placeName);
    }

    public void setPlaceDetailStatus(int status) {
        this.mBundle.putInt("place_Detail_Status", status);
    }

    /**
     * Rebuilds the record from a Parcel that writeToParcel produced, reading back the one Bundle
     * that was written. The class's own loader is passed so the Bundle can resolve any Parcelable
     * values inside it.
     */
    public CityInfo(Parcel in) {
        this.mBundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the Bundle, and the flags are not consulted, so the constructor above must
        // read exactly one Bundle in return.
        dest.writeBundle(this.mBundle);
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel when unmarshalling
     * and newArray when it builds typed arrays.
     */
    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the contract expects.
            return new CityInfo[size];
        }
    };
}
