/*
 * Bundles the extra inputs of a weather effect (wind level and direction, time info, a PM value,
 * phone fold state, and sunrise and sunset type codes) into one mutable, cloneable value. The
 * shorter constructors chain down to the full one, which substitutes defaults for a null wind
 * level, time info or fold state. equals compares every field, but it counts the sunrise and
 * sunset types only when the time info says it needs them. clone replaces the time info with the
 * result of TimeInfo.clone().
 */
package com.oplus.weathereffect;

public class AdditionInfo implements Cloneable {
    public int mPMValue;
    public PhoneFoldState mPhoneFoldState;
    public int mSunriseType;
    public int mSunsetType;
    public TimeInfo mTimeInfo;
    public WindDirection mWindDirection;
    public WindLevel mWindLevel;

    public enum WindDirection {
        LEFTWIND(1),
        RIGHTWIND(2);
        
        /**
         * Numeric code of the direction: 1 for left, 2 for right.
         */
        public final int mWindDirection;

        private WindDirection(int windDirection) {
            this.mWindDirection = windDirection;
        }
    }

    public AdditionInfo() {
        // Defaults here are light wind, a fresh TimeInfo and a PM value of 0. The next constructor
        // then adds the folded state, left wind, and sunrise and sunset types of 0.
        this(WindLevel.LIGHT, new TimeInfo(), 0);
    }

    public AdditionInfo(WindLevel windLevel, TimeInfo timeInfo, int pmValue) {
        this(windLevel, timeInfo, pmValue, PhoneFoldState.FOLDED, WindDirection.LEFTWIND, 0, 0);
    }

    public AdditionInfo(WindLevel windLevel, TimeInfo timeInfo, int pmValue, PhoneFoldState polystate, WindDirection direction, int sunriseType, int sunsetType) {
        // A null wind level, time info or fold state falls back to LIGHT, a new TimeInfo or
        // FOLDED. The direction is stored as given, even when it is null.
        this.mWindLevel = windLevel != null ? windLevel : WindLevel.LIGHT;
        this.mTimeInfo = timeInfo != null ? timeInfo : new TimeInfo();
        this.mPMValue = pmValue;
        this.mPhoneFoldState = polystate != null ? polystate : PhoneFoldState.FOLDED;
        this.mWindDirection = direction;
        this.mSunriseType = sunriseType;
        this.mSunsetType = sunsetType;
    }

    public WindLevel getWindLevel() {
        return this.mWindLevel;
    }

    public TimeInfo getTimeInfo() {
        return this.mTimeInfo;
    }

    public WindDirection getWindDirection() {
        return this.mWindDirection;
    }

    public int getSunriseType() {
        return this.mSunriseType;
    }

    public int getSunsetType() {
        return this.mSunsetType;
    }

    public void setWindLevel(WindLevel windLevel) {
        this.mWindLevel = windLevel;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.mTimeInfo = timeInfo;
    }

    public int getPMValue() {
        return this.mPMValue;
    }

    public void setPMValue(int PMValue) {
        this.mPMValue = PMValue;
    }

    public void setPhoneFoldState(PhoneFoldState phoneFoldState) {
        this.mPhoneFoldState = phoneFoldState;
    }

    public void setWindDirection(WindDirection windDirection) {
        this.mWindDirection = windDirection;
    }

    public void setSunriseType(int sunriseType) {
        this.mSunriseType = sunriseType;
    }

    public void setSunsetType(int sunsetType) {
        this.mSunsetType = sunsetType;
    }

    public boolean equals(Object o) {
        if (!(o instanceof AdditionInfo)) {
            return false;
        }
        AdditionInfo other = (AdditionInfo) o;
        // Enum fields and time info are compared with equals, and the PM value with ==. For
        // example, two infos that differ only in sunrise type are equal when
        // mTimeInfo.needSunrise() returns false.
        return this.mWindLevel.equals(other.mWindLevel) && this.mWindDirection.equals(other.mWindDirection) && this.mPhoneFoldState.equals(other.mPhoneFoldState) && this.mTimeInfo.equals(other.mTimeInfo) && this.mPMValue == other.mPMValue && sunriseTypeEqual(other.mSunriseType) && sunsetTypeEqual(other.mSunsetType);
    }

    // The sunrise type only matters when the time info needs a sunrise.
    public final boolean sunriseTypeEqual(int type) {
        return !this.mTimeInfo.needSunrise() || this.mSunriseType == type;
    }

    // The sunset type only matters when the time info needs a sunset.
    public final boolean sunsetTypeEqual(int type) {
        return !this.mTimeInfo.needSunset() || this.mSunsetType == type;
    }

    /**
     * super.clone already copies every field, so the setters below store the same values again.
     * Only the time info changes, becoming whatever mTimeInfo.clone() returns, which requires
     * mTimeInfo to be non-null.
     */
    public AdditionInfo clone() {
        try {
            AdditionInfo info = (AdditionInfo) super.clone();
            info.setWindLevel(this.mWindLevel);
            info.setTimeInfo(this.mTimeInfo.clone());
            info.setPMValue(this.mPMValue);
            info.setPhoneFoldState(this.mPhoneFoldState);
            info.setWindDirection(this.mWindDirection);
            info.setSunriseType(this.mSunriseType);
            info.setSunsetType(this.mSunsetType);
            return info;
        } catch (CloneNotSupportedException e) {
            Debugger.e("AdditionInfo", e.getMessage());
            // On failure the message is logged and a default-valued AdditionInfo is returned in
            // place of a copy, so callers never receive null.
            return new AdditionInfo();
        }
    }

    public String toString() {
        return "AdditionInfo{mWindLevel=" + this.mWindLevel + ", mTimeInfo=" + this.mTimeInfo + ", mPMValue=" + this.mPMValue + ", mPhoneFoldState=" + this.mPhoneFoldState + ", mWindDirection=" + this.mWindDirection + ", mSunriseType=" + this.mSunriseType + ", mSunsetType=" + this.mSunsetType + '}';
    }

    public PhoneFoldState getPhoneFoldState() {
        return this.mPhoneFoldState;
    }
}
