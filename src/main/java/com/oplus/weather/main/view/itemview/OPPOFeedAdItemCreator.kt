package com.oplus.weather.main.view.itemview

import androidx.annotation.Keep

import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemCreator

/**
 * OPPO 信息流广告 Item 的创建器，委托给 OPPOFeedAdManager 创建
 */

@Keep
class OPPOFeedAdItemCreator : BindingItemCreator<BindingItem> by OPPOFeedAdManager.createFeedAdItemCreator()
