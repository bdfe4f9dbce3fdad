package com.oplus.weather.opush

object NotificationSwitchUnitConst {
    /**
     * Apart from retry (1), codes start at 10000 and step by 10.
     */
    object Scene {
        //重试上传
        const val SCENE_RETRY_UPLOAD = 1
        const val SCENE_MAIN_UPLOAD = 10000
        //设置 设置通知开关 的 上传
        const val SCENE_SETTING_UPLOAD = 10010
        //写 数据库 的 上传
        const val SCENE_DB_UPLOAD = 10020
        //通知权限 的 上传
        const val SCENE_NOTIFICATION_PERMISSION = 10030
        //关闭 隐私弹窗的 上传
        const val SCENE_PRIVACY_CLOSE = 10040
    }
}
