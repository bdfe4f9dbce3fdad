/*
 * Integer scene codes separating card city selection from city-manager search requests.
 */
package com.oplus.weather.service.network.scene

object HotCitySceneConst {

    // 卡片城市选择
    const val SCENE_CARD_SELECT = 10000

    //城市管理页面搜索
    const val SCENE_CITY_MANAGER_SEARCH = 10010
}
