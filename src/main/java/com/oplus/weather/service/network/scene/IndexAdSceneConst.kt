/*
 * Integer scene codes telling which screen or card issues an ad request.
 */
package com.oplus.weather.service.network.scene

object IndexAdSceneConst {

    const val SCENE_AD_SAVE_DATA = 1

    //获取首页广告
    const val SCENE_INDEX_AD_QUERY = 70000

    //获取首页广告
    const val SCENE_SEEDLING_CARD = 70010

    //获取快捷卡片上的广告
    const val SCENE_SHORT_CUT_CARD = 70020
}
