/*
 * Carries the per-report values that getMonitorEventByKey substitutes into monitor URLs, all
 * read-only once created. Events come from the public constructor or from Builder. Builder's
 * private setters leave every field except the click result type and jump result at 0 or null.
 */
package com.ixtavio.ad.overseas.base.utils

/**
 * 上报时动态传入的参数值
 */
open class MonitorTrackEvent(
    // 下面参数信息比较宽泛，只要跟上报相关所有信息都汇聚到此处，供上报枚举时查询调用
    /**
     * 广告视频已播放时长
     */
    val mVideoPlayedTime: Int,
    /**
     * 点击位置
     */
    val mClickDownX: Int,
    val mClickDownY: Int,
    val mClickUpX: Int,
    val mClickUpY: Int,

    /**
     * 点击区域ID串 点击位置对应的枚举
     */
    val mClickPosType: String?,

    /**
     * 点击 返回类型
     */
    val mClickResultType: String?,

    /**
     * 广告在页面的下标
     */
    val mClickAdIndex: Int,

    /**
     * 行为上报点
     */
    val mActSource: String?,

    /**
     * deeplink 跳转情况
     */
    val mJumpRet: String?,

    /**
     * 上报时替换 __CONTENT__ 的内容链接
     */
    val mContentUrls: List<String>?
) {

    /**
     * Copies each builder field into the matching parameter; mClickPositionType becomes
     * mClickPosType.
     */
    private constructor(builder: Builder) : this(
        builder.mVideoPlayedTime,
        builder.mClickDownX,
        builder.mClickDownY,
        builder.mClickUpX,
        builder.mClickUpY,
        builder.mClickPositionType,
        builder.mClickResultType,
        builder.mClickAdIndex,
        builder.mActSource,
        builder.mJumpRet,
        builder.mContentUrls
    )

    /**
     * Setters return the builder for chaining. Each build call creates a new event from the
     * current values.
     */
    class Builder {
        var mActSource: String? = null
            private set
        var mClickAdIndex: Int = 0
            private set
        var mClickDownX: Int = 0
            private set
        var mClickDownY: Int = 0
            private set
        var mClickPositionType: String? = null
            private set
        var mClickResultType: String? = null
            private set
        var mClickUpX: Int = 0
            private set
        var mClickUpY: Int = 0
            private set
        var mContentUrls: List<String>? = null
            private set
        var mJumpRet: String? = null
            private set
        var mVideoPlayedTime: Int = 0
            private set

        fun build(): MonitorTrackEvent {
            return MonitorTrackEvent(this)
        }

        fun setClickResultType(clickResultType: String): Builder {
            mClickResultType = clickResultType
            return this
        }

        fun setJumpRet(jumpRet: String): Builder {
            mJumpRet = jumpRet
            return this
        }
    }
}
