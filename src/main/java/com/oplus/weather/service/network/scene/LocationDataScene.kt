package com.oplus.weather.service.network.scene

//天气数据和天气广告数据 params中 scene 取值定义
object LocationDataScene {

    //定位卡片拉取天气数据
    const val SCENE_LOCATION_SEEDLING_CARD = 10000

    //天气服务同步定位切换城市
    const val SCENE_DESTINATION_SEEDLING = 10010

    //城市管理页 - 拉取数据
    const val SCENE_IN_CITY_MANAGER_PAGE = 10020

    //最小化APP管理页面请求数据
    const val SCENE_MIN_APP_PAGE = 10030

    //隐私政策异常拉取
    const val SCENE_PRIVACY_MIN_APP_LOCATION = 10040

    //隐私政策界面 拉取天气数据  用户还未同意用户协议
    const val SCENE_PRIVACY_USER_AGREEMENT = 10041

    //隐私政策界面 拉取天气数据  用户同意用户协议固定卡片功能后避免拉数据
    const val SCENE_PRIVACY_BASIC_FUNCTION = 10042

    //隐私政策界面 拉取天气数据  用户同意用户协议后陈述基本条款
    const val SCENE_PRIVACY_STATEMENT_BASIC_YET = 10043

    //隐私政策界面 拉取天气数据  单独同意用户协议
    const val SCENE_PRIVACY_SINGLE_AGREE = 10044

    //隐私政策界面 拉取天气数据  单独同意定位
    const val SCENE_PRIVACY_LOCATION_AGREE = 10045

    //隐私政策界面 拉取天气数据  已经同意用户协议， 不同意定位
    const val SCENE_PRIVACY_LOCATION_DISAGREE = 10046

    //隐私政策界面 拉取天气数据  已经同意用户协议，不同意 最小化app定位
    const val SCENE_PRIVACY_MIN_APP_LOCATION_DISAGREE = 10047

    //--------隐私更新 拉取天气数据 埋点-----------
    const val SCENE_PRIVACY_USER_NEED_KNOW_UPDATE = 10048

    //快捷卡片打开时拉取天气数据
    const val SCENE_QUICK_CARD_UPDATE = 10080

    //快捷卡片设置界面拉取数据
    const val SCENE_QUICK_CARD_SETTING_UPDATE_WEATHER = 10090

    //快捷卡片设置界面拉取定位城市列表
    const val SCENE_QUICK_CARD_SETTING_GET_CITY_DATA = 10100

    //天气服务同步手机城市切换
    const val SCENE_WEATHER_UPDATE_CARD_DATA = 10070


    //定位请求成功， 请拉取手机端天气数据 (内存定位)
    const val SCENE_QUICK_CARD_UPDATE_LOCATION_SUCCESS = 10060


    /**
     * Codes are not declared in numeric order (10070 and 10060 come after 10100), so check the
     * whole list before picking a new value.
     */
    const val SCENE_SEEDLING_CARD_UPDATE_WEATHER_BY_LOCATION_SUCCESS = 10110

    //定位城市 且省市与当前定位相同才更新请求
    const val SCENE_SEEDLING_CARD_WEATHER_UPDATE = 10120

    //定位城市 且省市与当前定位相同才更新请求
    const val SCENE_SEEDLING_CARD_UPDATE_WEATHER_DATA = 10130

    //手表删除手机城市
    const val SCENE_WATCH_DELETE = 10140

    //天气服务插入城市
    const val SCENE_WEATHER_SERVICE_INSET_CITY = 10150

    //手表切换手机城市
    const val SCENE_WATCH_UPDATE_CITY = 10160

    //时钟同步APP切换城市
    const val SCENE_CLOCK_UPDATE_CITY = 10170

    //省市县数量修改后更新天气
    const val SCENE_WEATHER_SERVICE_UPDATE_CITY = 10180

    //天气服务授权定位进来后更新定位省市并定位刷新
    const val SCENE_WEATHER_SERVICE_UPDATE_LOCATION_CITY = 10190

    /**
     * 10200 is used here, and 10210 is used by the next constant.
     */
    const val SCENE_OLD_WEATHER_SERVICE_UPDATE_CITY = 10200

    // 重回通知栏拉取定位
    const val SCENE_SETTING_WEATHER_SERVICE_AGREE = 10210

    /**
     * Negative, so it cannot match any of the 10000-based codes defined here.
     */
    const val SCENE_LOCATION_UNKNOW = -1


}
