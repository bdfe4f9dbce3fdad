/*
 * Scene codes marking whether a call comes from the user-experience main or settings page.
 */
package com.oplus.weather.service.network.scene

object UserExperienceStateSceneConst {

    // 从天气用户体验主页面调用
    const val SCENE_USER_EXPERIENCE_MAIN = 10000

    // 从天气用户体验设置页面调用
    const val SCENE_USER_EXPERIENCE_SETTING = 10010
}
