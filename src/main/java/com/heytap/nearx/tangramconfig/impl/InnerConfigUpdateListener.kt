/*
 * Fans out config-update events to registered listeners. Each event is handed to the thread pool,
 * so the caller never waits on listener code. Every listener call is wrapped in `runCatching`, so
 * a listener that throws does not stop the rest from being notified. The copy-on-write list lets
 * listeners be added while an event is being delivered.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.CheckUpdateStatus
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.util.ThreadUtil
import java.util.concurrent.CopyOnWriteArrayList

class InnerConfigUpdateListener(val controller: TangramConfigCtrl) : IConfigUpdateListener {

    private val updateListeners = CopyOnWriteArrayList<IConfigUpdateListener>()

    override fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {
        if (updateListeners != null) {
            // A listener already in the list is not added again, so it receives each event once.
            if (!updateListeners.contains(updateListener)) {
                updateListeners.add(updateListener)
            }
        }
    }

    override fun onCheckUpdateStatus(status: CheckUpdateStatus) {
        // Listeners run on a pool thread, not on the thread that reported the status.
        ThreadUtil.executeInThreadPool {
            updateListeners.forEach {
                kotlin.runCatching {
                    it.onCheckUpdateStatus(status)
                }
            }
        }
    }

    override fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool {
            updateListeners.forEach {
                kotlin.runCatching {
                    it.onConfigUpdateProgress(checkupdateInfo, configVersionInfo)
                }
            }
        }
    }

    override fun onConfigUpdateAfter(state: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool {
            updateListeners.forEach {
                kotlin.runCatching {
                    it.onConfigUpdateAfter(state)
                }
            }
        }
    }

    override fun onConfigUpdateFailed(state: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool {
            updateListeners.forEach {
                kotlin.runCatching {
                    it.onConfigUpdateFailed(state)
                }
            }
        }
    }
}
