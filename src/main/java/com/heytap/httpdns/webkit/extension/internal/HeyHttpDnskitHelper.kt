/*
 * Builds an HTTP DNS HeyCenter from a ConfigNearX, or returns null if the config is null or the
 * preferences file cannot be opened. It first creates the logger with its optional hook. It then
 * adds the URL parser, the optional request handler and app info through the static
 * HeyCenter.addService, and registers device info on the new instance. Next it opens the
 * per-product preferences and database and builds the environment and HttpDnsConfig, from which it
 * creates an HttpDnsCore. The core is registered as the HttpDns component, followed by a default
 * user agent and a request header handler.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.Locale

object HeyHttpDnskitHelper {

    /**
     * Returns null both for a null config and when getSharedPreferences throws. In the second case
     * the services already added through HeyCenter.addService are not removed here.
     */
    fun build(context: Context, config: ConfigNearX?): HeyCenter? {
        return config?.let { config ->
            val level = config.logLevel
            val logger = Logger(level.toLogLevel())
            config.logHook?.let {
                logger.setLogHook(it.toLogHook())
            }

            val heyCenter = HeyCenter(context, logger)
            HeyCenter.addService(IUrlParse::class.java, HttpUrlParse())
            config.requestHandler?.let {
                HeyCenter.addService(IRequestHandler::class.java, it.toIRequestHandler())
            }
            HeyCenter.addService(IApkInfo::class.java, ApkInfo(context, logger))
            heyCenter.regComponent(IDevice::class.java, DeviceInfo(
                context,
                logger,
                adgValid = config.heyTapId,
                allUseGlsbKey = config.allUseGlsbKey
            )
            )
            val processProperties: ProcessProperties
            // A non-blank productId such as "abc" gives the suffix "_abc" passed to the database;
            // a null or blank id gives an empty suffix. ProcessProperties likewise receives either
            // the id or an empty string.
            val processFlag =
                if (config.productId?.isNotBlank() == true) "_${config.productId}" else ""
            processProperties = ProcessProperties(
                context,
                logger,
                if (config.productId?.isNotBlank() == true) config.productId else ""
            )

            val spHttpDns: SharedPreferences = try {
                context.getSharedPreferences(
                    processProperties.prefName,
                    Context.MODE_PRIVATE
                )
            } catch (throwable: Throwable) {
                logger.e("HeyTap init", throwable.message.default())
                // Because let is inline, this return leaves build itself, not only the let block.
                return null
            }

            val myDatabase = HttpDnsDao.getDataBase(
                context,
                logger,
                processProperties.processFlag,
                processFlag
            )

            // The region is upper-cased with the default locale for the environment, while
            // HttpDnsConfig below receives it unchanged.
            val env =
                EnvironmentVariant(
                    config.apiEnv.toEnv(),
                    config.region.uppercase(Locale.getDefault())
                )

            // Reads back the IApkInfo service added above so its app version can go into
            // HttpDnsConfig.
            val iApkInfo =
                HeyCenter.getService(IApkInfo::class.java)

            val httpDnsConfig = HttpDnsConfig(
                true,
                config.region,
                iApkInfo?.appVersion().default(),
                true,
                config.isSyncUpdateDnsList
            )

            val allnetHttpDnsConfig = AllnetDnsConfig(false, "")
            val httpDns = HttpDnsCore(
                heyCenter,
                env,
                httpDnsConfig,
                allnetHttpDnsConfig,
                myDatabase,
                spHttpDns,
                null,
                null
            )

            // Without network access permission the core is still registered, but init() is not
            // called here.
            if (NetAccessPermission.hasAccessNetPermission()) httpDns.init()
            heyCenter.regComponent(
                HttpDns::class.java,
                httpDns
            )
            setDefaultUserAgent(heyCenter, Version.userAgent())
            heyCenter.addRequestHeaderHandle(RequestHeaderHandle())
            // As the last expression of let, this center is the value build returns.
            heyCenter
        }
    }


}
