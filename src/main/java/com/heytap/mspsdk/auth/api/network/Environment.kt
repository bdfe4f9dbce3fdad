/*
 * Holds a mutable, process-wide environment choice and maps it to a base host URL.
 */
package com.heytap.mspsdk.auth.api.network

object Environment {
    enum class Type {
        Release, // 生产环境
        Test     // 沙盒环境
    }

    @JvmField
    var mEnv: Type = Type.Release

    /**
     * Reads mEnv on each call, so changing mEnv affects the next lookup.
     */
    internal fun getHostDomain(): String {
        return when (mEnv) {
            Type.Release -> "https://oms-forward-cn.release.example"
            Type.Test -> "https://oms-test.test.example"
        }
    }
}
