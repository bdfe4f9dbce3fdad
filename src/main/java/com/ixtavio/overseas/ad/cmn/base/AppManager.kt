/*
 * Process-wide singleton holding SDK base parameters that init sets once. init first validates
 * appId, brand and region, then passes them to OvCmnManger on every call. The rest runs only while
 * initialized is false: it stores the parameters and application context, sets up the
 * BroadcastManager network receiver, starts image setup on a background pool, initializes MixNet,
 * records the package name and version, refreshes IdTool ids, and finally sets initialized. Until
 * then, the getters return null or false; exit unregisters the network receiver.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.OvCmnManagerInitParams
import com.ixtavio.ad.overseas.base.OvCmnManger
import com.ixtavio.ad.overseas.base.manager.BroadcastManager
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.func.mixnet.api.MixNet
import com.ixtavio.cmn.third.id.IdTool
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.cmn.base.data.PkgInfoData
import kotlin.LazyThreadSafetyMode

/**
 * AppManager可以初始化一次即全局存在的基本参数和操作
 * */
class AppManager private constructor(){

    companion object{

        const val TAG = "AppManager"

        /**
         * Created lazily under a lock, so concurrent first calls share one instance.
         */
        val instance: AppManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppManager()
        }
    }

    private var appId: String? = null
    // 是否初始化完成
    private var initialized: Boolean = false
    private var release: Boolean = false
    private var appInfoData: PkgInfoData? = null
    private var context: Context? = null
    private var activeTime: Long? = null
    private var enableTrace: Boolean = false

    /**
     * Writes through the companion's instance, which is the only AppManager this code creates.
     */
    fun setIsRelease(release: Boolean){
        instance.setRelease(release);
    }

    fun exit(){
        //反注册网络监听
        BroadcastManager.getInstance().unregisterNetworkReceiver();
    }

    /**
     * Throws IllegalArgumentException when appId, brand or region is null or empty. The !!
     * conversions below rely on this check.
     */
    fun init(initParams: InitBaseParams){
        if (TextUtils.isEmpty(initParams.appId) || TextUtils.isEmpty(initParams.brand) || TextUtils.isEmpty(initParams.region)) {
            throw IllegalArgumentException("initParams is error!")
        }
        OvCmnManger.instance.init(
            OvCmnManagerInitParams(
                context = initParams.context.applicationContext,
                appId = initParams.appId!!,
                brand = initParams.brand!!,
                region = initParams.region!!,
                logDelegate = initParams.logDelegate
            )
        )
        // Calls after a successful init skip this block but still reach OvCmnManger above. If an
        // exception escapes before the last line, initialized stays false and a later call runs
        // the block again.
        if (!initialized){
            enableTrace = initParams.enableTrace
            appId = initParams.appId
            activeTime = initParams.activeTime
            context = initParams.context.applicationContext

            // start and end are reused across the steps below to log how many milliseconds each
            // phase took.
            var start = System.currentTimeMillis()
            BroadcastManager.getInstance().init(context)
            //注册网络监听
            BroadcastManager.getInstance().registerNetworkReceiver();
            var end = System.currentTimeMillis()

            CmnLogUtils.d(TAG, "initParams value init... " + initParams);

            //初始化图片模块
            ThreadPoolTool.executeBizTask {
                // Runs on the pool with the caller's context rather than the stored application
                // context, so it may finish after init returns.
                AdImageUtils.init(initParams.context,initParams.imageDelegate)
            }
            CmnLogUtils.d(TAG, "registerNetworkReceiver init cost time " + (end - start))
            start = System.currentTimeMillis()


            CmnLogUtils.d(TAG, "Brand and Region init cost time " + (start - end))
            MixNet.getInstance().init(context)
            end = System.currentTimeMillis()

            CmnLogUtils.d(TAG, "MixNet init cost time " + (end - start))

            appInfoData = PkgInfoData().also {
                it.setPkgName(context?.packageName)
                try {
                    // If context is null, the cast to non-null PackageInfo throws. The catch then
                    // leaves version code and name unset while the package name is already stored.
                    val pi = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0) as PackageInfo

                    it.setVerCode(pi.versionCode)
                    it.setVerName(pi.versionName)

                }catch (e: Exception){
                    CmnLogUtils.w(TAG,"", e)
                }
            }


            // Timing restarts from the end of the MixNet phase, so the PkgInfoData step is counted
            // in the logged IdTool cost.
            start = end
            IdTool.updateOpenId(context)
            IdTool.getGAID(context)
            end = System.currentTimeMillis()
            CmnLogUtils.d(TAG, "IdTool updateOpenId cost time " + (end - start))

            // Set last, so isInit reports true only after every step above has finished.
            initialized = true
        }
    }


    fun getAppId(): String? {
        return appId
    }

    fun getContext(): Context? {
        return context
    }

    fun getAppInfoData(): PkgInfoData? {
        return appInfoData
    }

    fun getActiveTime(): Long? {
        return activeTime
    }

    fun isRelease(): Boolean {
        return release
    }

    fun setRelease(release: Boolean) {
        this.release = release
    }

    fun isInit(): Boolean {
        return this.initialized
    }

    fun getEnableTrace(): Boolean {
        return enableTrace
    }
}
