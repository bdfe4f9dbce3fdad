/*
 * Holds a salt byte array, encoded with the platform default charset.
 */
package com.ixtavio.acs.base.ad.api.utils;

public abstract class Constants {
    public static final byte[] MD5_SALT = "MD5_SALT_PLACEHOLDER".getBytes();
}
