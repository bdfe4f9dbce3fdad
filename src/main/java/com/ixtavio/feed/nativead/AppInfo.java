package com.ixtavio.feed.nativead;

/**
 * 应用信息
 */
public abstract class AppInfo {

    /**
     * 获取应用包名
     */
    public abstract String getPackageName();

    /**
     * 获取应用版本号
     */
    public abstract long getVersionCode();

    /**
     * 获取应用版本名
     */
    public abstract String getVersionName();

    /**
     * 获取应用开发者
     */
    public abstract String getDeveloper();

    /**
     * 返回应用更新内容的说明url链接
     */
    public abstract String getDescUrl();

    /**
     * 返回隐私权限说明url链接
     */
    public abstract String getPrivacyUrl();

    /**
     * 返回隐私权限列表url链接
     */
    public abstract String getPermissionUrl();

    /**
     * 获取应用包md5
     */
    public abstract String getMd5();

    /**
     * 获取应用包大小，单位：bytes
     */
    public abstract long getSize();
}
