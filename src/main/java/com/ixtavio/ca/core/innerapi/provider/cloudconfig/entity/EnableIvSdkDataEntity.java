/*
 * Holds one boolean flag, enalbe_ivsdk, inside a nested Data object, with toString output at both
 * levels.
 */
package com.ixtavio.ca.core.innerapi.provider.cloudconfig.entity;

public class EnableIvSdkDataEntity {

    public Data data;

    @Override public String toString() {
        return "EnableIvSdkDataEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner, non-static class, so each Data instance is tied to an enclosing EnableIvSdkDataEntity
     * instance.
     */
    public class Data{
        public boolean enalbe_ivsdk;

        @Override public String toString() {
            return "Data{" +
                    "enalbe_ivsdk=" + enalbe_ivsdk +
                    '}';
        }
    }

}
