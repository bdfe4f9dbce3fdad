/*
 * Supplies a package name and an app version, both as strings.
 */
package com.heytap.common.iinterface;

public interface IApkInfo {

    String packageName();

    String appVersion();
}
