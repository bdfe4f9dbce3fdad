/*
 * Gives subclasses one FileServiceImpl built from the CloudConfigCtrl on first access and reused
 * on every later access.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl

abstract class ProxyManager(private val cloudConfigCtrl: CloudConfigCtrl) {

    val fileService: FileServiceImpl by lazy {
        FileServiceImpl(cloudConfigCtrl)
    }
}
