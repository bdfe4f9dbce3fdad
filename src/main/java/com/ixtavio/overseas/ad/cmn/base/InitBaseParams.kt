/*
 * Collects SDK start-up settings in a chained builder and copies them into an InitBaseParams when
 * the builder is passed to its constructor. Each property is read once through the builder's
 * getters at construction, so later builder calls do not change an existing instance. The
 * delegates and the skip list are the same objects the builder holds. BaseBuilder is generic over
 * its own subclass, so every chaining setter returns the subclass type and a chain keeps access to
 * subclass methods.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context

import com.ixtavio.ad.overseas.base.delegate.ILogDelegate
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

import java.util.ArrayList

/**
 * Identity fields are read-only once built, while trace, delegates, WebView type and skip list
 * stay vars that callers can change on this instance.
 */
open class InitBaseParams(builder:BaseBuilder<*>){
    val context = builder.getContext()
    /**
     * Null here means the matching setter was never called.
     */
    val systemId = builder.getSystemId()
    val channel = builder.getChannel()
    val appId = builder.getAppId()
    val brand = builder.getBrand()
    val region = builder.getRegion()
    /**
     * Zero when no activation time was set or null was passed.
     */
    val activeTime = builder.getActiveTime()
    var enableTrace = builder.getEnableTrace()
    var actionDelegate = builder.getActionDelegate()
    // 用于SDK内部日志的输出
    var logDelegate = builder.getLogDelegate()
    var imageDelegate = builder.getImageDelegate()
    //WebView优化类型
    var webViewOptimizeType = builder.getWebViewOptimizeType()
    //跳过哪些广告渠道的初始化
    var skipInitChannelList = builder.getSkipInitChannelList()

    /**
     * Includes every property, so the context's and the delegates' own toString output appears in
     * the text.
     */
    override fun toString(): String {
        return "InitBaseParams(context=$context, systemId=$systemId, channel=$channel, appId=$appId, " +
                "brand=$brand, region=$region, activeTime=$activeTime, enableTrace=$enableTrace, " +
                "actionDelegate=$actionDelegate, logDelegate=$logDelegate, imageDelegate=$imageDelegate, " +
                "webViewOptimizeType=$webViewOptimizeType, skipInitChannelList=$skipInitChannelList)"
    }


    /**
     * The builder starts at OPTIMIZE_TYPE_NONE until openWebViewOptimize picks another value.
     */
    enum class WebViewOptimizeType{
        OPTIMIZE_TYPE_NONE,
        OPTIMIZE_TYPE_ONLY_PROVIDER,
        OPTIMIZE_TYPE_NORMAL,
        OPTIMIZE_TYPE_REFLECT
    }

    // interface ---begin
    /**
     * SDK外部的调用方，暴露给Extends Builder
     */
    open class BaseBuilder<T:BaseBuilder<T>>(context: Context){
        /**
         * Starts as the constructor argument; setContext can swap it before the params are built.
         */
        private var context = context
        private var systemId:String? = null
        private var channel:String? = null
        private var appId:String? = null
        private var brand:String? = null
        private var region:String? = null
        private var activeTime:Long = 0L
        // 是否开启trace 上报
        private var enableTrace = false
        private var actionDelegate: IActionDelegate? = null
        // 用于SDK内部日志的输出
        private var logDelegate: ILogDelegate? = null
        private var imageDelegate: IImageDelegate? = null
        //WebView优化类型
        private var webViewOptimizeType =  WebViewOptimizeType.OPTIMIZE_TYPE_NONE

        //跳过哪些广告渠道的初始化
        private var skipInitChannelList:ArrayList<Int>? = null

        //是否开启 链路打点打印
        public fun enableTrace(enableTrace:Boolean?):T{
            // A null argument switches tracing off rather than keeping the earlier value.
            this.enableTrace = enableTrace?:false
            // Unchecked cast that holds only when T is the concrete builder class, as in class
            // MyBuilder : BaseBuilder<MyBuilder>; every setter below relies on the same rule.
            return this as T
        }

        //激活时间
        public fun setActiveTime(activeTime:Long?):T{
            this.activeTime = activeTime?: 0L
            return this as T
        }

        public fun openWebViewOptimize(openWebViewOptimize: WebViewOptimizeType):T{
            this.webViewOptimizeType = openWebViewOptimize
            return this as T
        }

        public fun setActionDelegate(actionDelegate: IActionDelegate?):T{
            this.actionDelegate = actionDelegate
            return this as T
        }

        public fun setAppId(appId: String?):T{
            // Null becomes an empty string, so after any call the getter no longer returns null;
            // the other string setters follow the same rule.
            this.appId = appId?:""
            return this as T
        }

        public fun setBrand(brand: String?):T{
            this.brand = brand?:""
            return this as T
        }

        public fun setChannel(channel: String?):T{
            this.channel = channel?:""
            return this as T
        }

        public fun setImageDelegate(imageDelegate: IImageDelegate?):T{
            this.imageDelegate = imageDelegate
            return this as T
        }

        public fun setLogDelegate(logDelegate: ILogDelegate?):T{
            this.logDelegate = logDelegate
            return this as T
        }

        public fun setRegion(region:String?):T{
            this.region = region?:""
            return this as T
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getSkipInitChannelList and the built params.
         */
        public fun setSkipInitChannel(skipInitChannelList:ArrayList<Int>):T{
            this.skipInitChannelList = skipInitChannelList
            return this as T
        }

        public fun setSystemId(systemId: String?):T{
            this.systemId = systemId?:""
            return this as T
        }


        /**
         * Returns Unit, unlike the other setters, so it ends a call chain.
         */
        public fun setContext(context: Context){
            this.context = context
        }
        fun getContext():Context{
            return context
        }
        fun getSystemId():String?{
            return systemId
        }
        fun getChannel():String?{
            return channel
        }
        fun getAppId():String?{
            return appId
        }
        fun getBrand():String?{
            return brand
        }
        fun getRegion():String?{
            return region
        }
        fun getActiveTime():Long{
            return activeTime
        }
        fun getEnableTrace():Boolean{
            return enableTrace
        }
        fun getActionDelegate():IActionDelegate?{
            return actionDelegate
        }
        fun getLogDelegate():ILogDelegate?{
            return logDelegate
        }
        fun getImageDelegate():IImageDelegate?{
            return  imageDelegate
        }
        fun getWebViewOptimizeType(): WebViewOptimizeType{
            return  webViewOptimizeType
        }
        /**
         * Null unless setSkipInitChannel was called.
         */
        fun getSkipInitChannelList():ArrayList<Int>?{
            return  skipInitChannelList
        }
    }
    // interface ---end
}
