// Stand-in for the cloud config library's TestEnv: where the test config server is. None can be reached; the host uses the
// reserved ".invalid" domain.
package com.nearx.env

object TestEnv {
    @JvmStatic
    fun cloudConfigUrl() = "https://cloudconfig-test.invalid"
}
