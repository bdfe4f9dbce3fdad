/*
 * Holds current, sunrise and sunset times in the units that Period.getPeriod wraps by 24 * 60.
 * From them it tells whether the current time falls in the 120-unit window after sunrise or before
 * sunset. getGradientPercent turns the position inside those windows into a ratio from 0 to 1, and
 * equals and clone let callers compare and copy a snapshot.
 */
package com.oplus.weathereffect;

public class TimeInfo implements Cloneable {
    public int mCurrentTime;

    public int mSunriseTime;

    public int mSunsetTime;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeInfo)) {
            return false;
        }
        return mCurrentTime == ((TimeInfo) o).mCurrentTime
                && mSunsetTime == ((TimeInfo) o).mSunsetTime
                && mSunriseTime == ((TimeInfo) o).mSunriseTime;
    }

    public boolean needSunrise() {
        return between(mSunriseTime, mSunriseTime + 2 * 60, mCurrentTime);
    }

    public boolean needSunset() {
        return between(mSunsetTime - 2 * 60, mSunsetTime, mCurrentTime);
    }

    /**
     * Only a span with sunset after sunrise gets a gradient; otherwise getGradientPercent returns
     * 0.
     */
    public boolean needGradient() {
        return mSunsetTime > mSunriseTime;
    }


    /**
     * 获取当前渐变百分比
     *
     * @return 0~1
     */
    public float getGradientPercent() {
        if (!needGradient()) {
            return 0;
        }

        // Example: sunrise 360 and current 420 give 60 / 120 = 0.5, rising to 1 at 480.
        if (between(mSunriseTime, mSunriseTime + 2 * 60, mCurrentTime)) {
            return (mCurrentTime - mSunriseTime) / (float) (2 * 60);
        }

        // The sunset window also rises toward 1: sunset 1080 and current 1020 give 1 - 60 / 120 =
        // 0.5.
        if (between(mSunsetTime - 2 * 60, mSunsetTime, mCurrentTime)) {
            return 1 - (mSunsetTime - mCurrentTime) / (float) (2 * 60);
        }

        return 0;
    }

    @Override
    public String toString() {
        return "mCurrentTime " + mCurrentTime + " mSunriseTime " + mSunriseTime + " mSunsetTime " + mSunsetTime;
    }

    @Override
    public TimeInfo clone() {
        TimeInfo timeInfo;
        try {
            timeInfo = (TimeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            timeInfo = new TimeInfo();
            Debugger.e("TimeInfo", e.getMessage());
        }
        return timeInfo;
    }

    /**
     * Inclusive at both ends, and false whenever rangeStart is not below rangeEnd.
     */
    public final boolean between(int rangeStart, int rangeEnd, int value) {
        if (rangeStart >= rangeEnd) {
            return false;
        }
        return (value >= rangeStart && value <= rangeEnd);
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }


    public int getSunriseTime() {
        return mSunriseTime;
    }

    public int getSunsetTime() {
        return mSunsetTime;
    }

    public void setCurrentTime(int currentTime) {
        mCurrentTime = currentTime;
    }

    public void setSunriseTime(int sunriseTime) {
        mSunriseTime = sunriseTime;
    }

    public void setSunsetTime(int sunsetTime) {
        mSunsetTime = sunsetTime;
    }
}
