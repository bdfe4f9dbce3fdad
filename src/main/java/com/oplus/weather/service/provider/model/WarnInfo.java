/*
 * Carries the text of one weather warning and compares two warnings field by field. Equal warnings
 * also hash equally.
 */
package com.oplus.weather.service.provider.model;

import java.util.Objects;

public class WarnInfo {
    public String       mTitleString;
    public String       mContentString;
    public String       mSourceString;
    public String       mLevelString;
    public String       mDefenseGuideInformation;
    public String       addLink;
    public String       mDescLink;

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final WarnInfo warnInfo = (WarnInfo) other;
        // The chained negations return false as soon as any of the seven fields differ and true
        // only when all match. Objects.equals counts two nulls as equal.
        return !Objects.equals(mTitleString, warnInfo.mTitleString) ||
                !Objects.equals(mContentString, warnInfo.mContentString) ||
                !Objects.equals(mSourceString, warnInfo.mSourceString) ||
                !Objects.equals(mLevelString, warnInfo.mLevelString) ||
                !Objects.equals(mDefenseGuideInformation, warnInfo.mDefenseGuideInformation) ||
                !Objects.equals(mDescLink, warnInfo.mDescLink) ||
                !Objects.equals(addLink, warnInfo.addLink) ? false : true;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, which keeps the hash codes of equal objects equal.
        // A field added to or dropped from one method must change in the other too.
        return Objects.hash(mTitleString, mContentString, mSourceString, mLevelString, mDefenseGuideInformation, mDescLink, addLink);
    }
}
