/*
 * Reports whether the test environment flag is set, treating any failure of the check, including a
 * missing class, as false.
 */
package com.ixtavio.cmn.func.mixnet.impl.utils;

import com.ixtavio.cmn.envdev.api.EnvDevConfig;

/**
 * Desc :去判环境需要
 */
public abstract class TaphttpEnvUtils {

    public static boolean isTaphttpTestEnv() {
        try {
            return EnvDevConfig.isTaphttpTestEnv();
        } catch (Throwable e) {
            return false;
        }
    }


}
