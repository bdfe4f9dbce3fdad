/*
 * Converts coordinates between WGS84 and GCJ02 for points inside a fixed longitude/latitude box,
 * and returns points outside it unchanged. Only gcj02ToWgs84 is public. It inverts the private
 * forward transform wgs84ToGcj02 by repeated correction. The forward transform runs transformLat
 * and transformLng on offsets from the base point (105, 35), then scales those offsets into
 * degrees with the ellipsoid constants. The object holds no mutable state, so every method depends
 * only on its arguments.
 */
package com.oplus.weather.location.calibration

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标转换工具类
 * 主要用于WGS84（GPS）和GCJ02（国测局/高德坐标系）之间的转换
 */
object CoordinateTransform {
    
    // 常量定义
    private const val OFFSET_LAT = 35.0  // 纬度偏移基准
    private const val OFFSET_LNG = 105.0  // 经度偏移基准
    /**
     * Despite the name, this is the 180 in lat / 180 * PI: a degree value becomes radians by
     * dividing by it and multiplying by PI.
     */
    private const val DEGREES_TO_RAD = 180.0  // 度转弧度系数
    private const val EE = 0.00669342162296594323  // 地球偏心率平方
    private const val SEMI_MAJOR_AXIS = 6378245.0  // 克拉索夫斯基椭球体长半轴

    /** 中国大陆经纬度范围，用于判断是否需要转换（精度不敏感） */
    private const val CHINA_BOUND_WEST = 72.004
    private const val CHINA_BOUND_EAST = 137.8347
    private const val CHINA_BOUND_SOUTH = 0.8293
    private const val CHINA_BOUND_NORTH = 55.8271

    /** GCJ02 -> WGS84 反向逼近时的迭代次数 */
    private const val REPEAT_TIMES = 10


    /** 偏移量转换公式中使用的系数（勿改） */
    private const val TRANSFORM_LAT_BASE = -100.0
    private const val TRANSFORM_LNG_BASE = 300.0
    private const val SIN_2X_FREQ = 2.0
    private const val SIN_6X_FREQ = 6.0
    private const val COED_LAT_SQRT = 0.2
    private const val COED_LAT_X = 2.0
    private const val COED_LAT_Y = 3.0
    private const val COED_LAT_YY = 0.2
    private const val COED_LAT_XY = 0.1
    private const val SIN_COED = 20.0
    private const val SIN_COED_40 = 40.0
    private const val SIN_COED_160 = 160.0
    private const val SIN_COED_320 = 320.0
    private const val COED_LNG_XX = 0.1
    private const val COED_LNG_Y = 2.0
    private const val CONF_LNG_SQRT = 0.1
    private const val CONF_LNG_XY = 0.1
    private const val SIN_CONF_150 = 150.0
    private const val SIN_CONF_300 = 300.0
    private const val DIV_3 = 3.0
    private const val SIN_FRAC = 2.0 / 3.0
    private const val DIV_12 = 12.0
    private const val DIV_30 = 30.0

    /**
     * GCJ02 转 WGS84 的迭代逼近（国测局加密坐标 -> WGS84）
     *
     * @param lng GCJ02 经度（国测局坐标系）
     * @param lat GCJ02 纬度（国测局坐标系）
     * @return DoubleArray 长度为2的数组，[0]为经度(WGS84)，[1]为纬度(WGS84)
     */
    @JvmStatic
    fun gcj02ToWgs84(lng: Double, lat: Double): DoubleArray {
        // The box test runs on the GCJ02 input itself. A point outside, e.g. (150.0, 30.0), comes
        // back unchanged.
        if (outOfChina(lng, lat)) {
            return doubleArrayOf(lng, lat)
        }
        // The first guess is the GCJ02 point itself, because the shift is small next to the
        // coordinates. Each round forward-transforms the guess and subtracts how far its image
        // missed the input.
        val wgsGuess = doubleArrayOf(lng, lat)
        // Runs exactly REPEAT_TIMES rounds, with no early exit and no convergence check.
        for (i in 0 until REPEAT_TIMES) {
            val gcj = wgs84ToGcj02(wgsGuess[0], wgsGuess[1])
            wgsGuess[0] -= (gcj[0] - lng)
            wgsGuess[1] -= (gcj[1] - lat)
        }
        // The result is the array mutated in the loop, newly allocated on each call.
        return wgsGuess
    }

    /**
     * WGS84 转 GCJ02
     *
     * @param lng WGS84 经度（GPS坐标系）
     * @param lat WGS84 纬度（GPS坐标系）
     * @return DoubleArray 长度为2的数组，[0]为经度(GCJ02)，[1]为纬度(GCJ02)
     */
    @JvmStatic
    private fun wgs84ToGcj02(lng: Double, lat: Double): DoubleArray {
        // Returning the input for outside points also shapes the inverse. If an iterated guess
        // leaves the box, its error is guess minus input, so the guess is reset to the input
        // coordinates.
        if (outOfChina(lng, lat)) {
            return doubleArrayOf(lng, lat)
        }
        // Both polynomials take offsets from the base point. For example, lng 116.0, lat 40.0
        // enters them as x = 11.0, y = 5.0.
        val dLat = transformLat(lng - OFFSET_LNG, lat - OFFSET_LAT)
        val dLng = transformLng(lng - OFFSET_LNG, lat - OFFSET_LAT)
        // magic becomes 1 - EE * sin²(lat) and is reused in both radii below.
        val radLat = lat / DEGREES_TO_RAD * Math.PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // dLat is divided by the meridian radius a(1-EE)/magic^1.5 (magic * sqrtMagic equals
        // magic^1.5) and multiplied by 180/PI, which turns the offset into degrees of latitude.
        val mgLat = lat + (dLat * DEGREES_TO_RAD) / ((SEMI_MAJOR_AXIS * (1 - EE)) / (magic * sqrtMagic) * Math.PI)
        // Longitude uses the parallel radius (a / sqrtMagic) * cos(lat). The result is in [lng,
        // lat] order, matching the public method.
        val mgLng = lng + (dLng * DEGREES_TO_RAD) / ((SEMI_MAJOR_AXIS / sqrtMagic) * cos(radLat) * Math.PI)
        return doubleArrayOf(mgLng, mgLat)
    }

    /**
     * 纬度转换计算
     */
    private fun transformLat(x: Double, y: Double): Double {
        // x and y are offsets from the base point. sqrt(abs(x)) keeps the root defined for points
        // west of longitude 105.
        var ret = TRANSFORM_LAT_BASE + COED_LAT_X * x + COED_LAT_Y * y +
                COED_LAT_YY * y * y + COED_LAT_XY * x * y + COED_LAT_SQRT * sqrt(abs(x))
        ret += (SIN_COED * sin(SIN_6X_FREQ * x * Math.PI) + SIN_COED * sin(SIN_2X_FREQ * x * Math.PI)) *
                SIN_FRAC
        ret += (SIN_COED * sin(y * Math.PI) + SIN_COED_40 * sin(y / COED_LAT_Y * Math.PI)) * SIN_FRAC
        ret += (SIN_COED_160 * sin(y / 12.0 * Math.PI) + SIN_COED_320 * sin(y * Math.PI / 30.0)) * SIN_FRAC
        return ret
    }

    /**
     * 经度转换计算
     */
    private fun transformLng(x: Double, y: Double): Double {
        // Same structure as transformLat with different coefficients. The low-frequency sine terms
        // here take x where transformLat takes y.
        var ret = TRANSFORM_LNG_BASE + x + COED_LNG_Y * y + COED_LNG_XX * x * x +
                CONF_LNG_XY * x * y + CONF_LNG_SQRT * sqrt(abs(x))
        ret += (SIN_COED * sin(SIN_6X_FREQ * x * Math.PI) + SIN_COED * sin(SIN_2X_FREQ * x * Math.PI)) *
                SIN_FRAC
        ret += (SIN_COED * sin(x * Math.PI) + SIN_COED_40 * sin(x / COED_LAT_Y * Math.PI)) * SIN_FRAC
        ret += (SIN_CONF_150 * sin(x / 12.0 * Math.PI) + SIN_CONF_300 * sin(x / 30.0 * Math.PI)) * SIN_FRAC
        return ret
    }

    /**
     * 判断是否在边界外
     */
    private fun outOfChina(lng: Double, lat: Double): Boolean {
        // Bounds are inclusive: lng 72.004 or lat 55.8271 counts as inside, while lng 137.8348
        // counts as outside.
        return !(CHINA_BOUND_WEST <= lng && lng <= CHINA_BOUND_EAST) ||
                lat < CHINA_BOUND_SOUTH || lat > CHINA_BOUND_NORTH
    }
}
