/*
 * Immutable description of a map app (package name, icon, display name), created through its
 * nested Builder, which copies the builder's current values into final fields at build time;
 * MapSearchTool produces these and reads only pkgName to choose a search target.
 */
package com.ixtavio.cmn.third.map.api;

import android.graphics.drawable.Drawable;

/**
 * 搜索app实体
 *
 */
public class SearchAppEntity {

    /**
     * app包信息
     */
    public final String pkgName;

    /**
     * app图标
     */
    public final Drawable appIcon;

    /**
     * app名称
     */
    public final String appName;


    /**
     * Fields the builder never set stay null here.
     */
    private SearchAppEntity(final Builder builder) {
        this.pkgName = builder.pkgName;
        this.appIcon = builder.appIcon;
        this.appName = builder.appName;
    }

    /**
     * Fields are public and the builder can be reused; each build produces a new entity from
     * whatever values are set at that moment.
     */
    public static class Builder {

        /**
         * app包信息
         */
        public String pkgName;

        /**
         * app图标
         */
        public Drawable appIcon;

        /**
         * app名称
         */
        public String appName;

        /**
         * 设置app包信息
         */
        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        /**
         * 设置app图标
         */
        public Builder setAppIcon(Drawable appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        /**
         * 设置app名称
         */
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 创建SearchAppEntity对象
         */
        public SearchAppEntity build() {
            return new SearchAppEntity(this);
        }
    }

    @Override
    public String toString() {
        return "SearchAppEntity{" +
                "pkgName=" + pkgName +
                ", appIcon=" + appIcon +
                ", appName=" + appName +
                '}';
    }

}
