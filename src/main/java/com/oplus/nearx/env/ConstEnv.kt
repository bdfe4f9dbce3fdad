/*
 * Supplies the test cloud-config URL by passing straight through to TestEnv.cloudConfigUrl.
 */
package com.oplus.nearx.env

import com.nearx.env.TestEnv

object ConstEnv {
    fun testConfigUrl(): String {
        return TestEnv.cloudConfigUrl()
    }
}
