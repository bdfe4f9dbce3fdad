// Stand-in for the seedling SDK's SeedlingCardOptions: how the host should show the data sent to a card.
package com.oplus.pantanal.seedling.update

import com.oplus.pantanal.seedling.bean.SeedlingHostEnum

data class SeedlingCardOptions(
    var pageId: String? = null,
    var isBgTransparent: Boolean = false,
    var removedOnTaskTop: Boolean = true,
    var floatSize: Int = 0,
    var isHideVisibleAreaTemplate: Map<SeedlingHostEnum, Boolean>? = null,
    var isHideShowAreaTemplate: Map<SeedlingHostEnum, Boolean>? = null
)
