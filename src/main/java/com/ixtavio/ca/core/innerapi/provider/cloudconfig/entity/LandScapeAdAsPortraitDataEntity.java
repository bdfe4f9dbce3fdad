/*
 * Wraps a single boolean, isLandscapeAdAsPortrait, in a nested Data object; toString prints
 * "data=null" when data is unset.
 */
package com.ixtavio.ca.core.innerapi.provider.cloudconfig.entity;

public class LandScapeAdAsPortraitDataEntity {

    public Data data;

    @Override public String toString() {
        return "LandScapeAdAsPortraitDataEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so creating one requires an enclosing
     * LandScapeAdAsPortraitDataEntity instance.
     */
    public class Data{
        public boolean isLandscapeAdAsPortrait;
        @Override public String toString() {
            return "Data{" +
                    "isLandscapeAdAsPortrait=" + isLandscapeAdAsPortrait +
                    '}';
        }
    }

}
