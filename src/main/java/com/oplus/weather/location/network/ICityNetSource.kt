package com.oplus.weather.location.network

/**
 * 城市网络数据源接口
 * 用于封装底层SDK/网络服务的城市信息请求能力，返回城市信息及底层响应错误码
 *
 * @param CityInfoResult 城市信息结果的具体类型，由具体网络实现类决定
 */
interface ICityNetSource<CityInfoResult> {
    /**
     * 根据经纬度从网络获取城市信息
     * 该方法为挂起函数，适用于协程环境调用
     *
     * @param longitude 经度值
     * @param latitude 纬度值
     * @param scene 场景标识，可选参数，默认值为-1
     * @return 包含城市信息及HTTP响应码的CityResult对象，可能为null
     */
    suspend fun getCityFromNet(longitude: Double, latitude: Double, scene: Int = -1): CityResult<CityInfoResult>?
}
