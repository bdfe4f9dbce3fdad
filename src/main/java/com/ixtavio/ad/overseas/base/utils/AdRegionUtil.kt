package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.biz.ext.RegionTool
import java.util.Locale

object AdRegionUtil {
	private const val TAG = "AdRegionUtil"

	val EU_COUNTRY = arrayOf(
		"AT",  //奥地利
		"BE",  //比利时
		"CH",  //瑞士
		"CZ",  //捷克
		"DE",  //德国
		"DK",  //丹麦
		"EE",  //爱沙尼亚
		"ES",  //西班牙
		"FI",  //芬兰
		"FR",  //法国
		"GB",  //英国
		"GR",  //希腊
		"HR",  //克罗地亚
		"HU",  //匈牙利
		"IE",  //爱尔兰
		"LT",  //立陶宛
		"LU",  //卢森堡
		"LV",  //拉脱维亚
		"MD",  //摩尔多瓦
		"ME",  //黑山
		"MK",  //马其顿
		"NL",  //荷兰
		"NO",  //挪威
		"PL",  //波兰
		"PT",  //葡萄牙
		"RO",  //罗马尼亚
		"RS",  //塞尔维亚
		"SE",  //瑞典
		"SI",  //斯洛文尼亚
		"SK",  //斯洛伐克
		"TR",  //土耳其
		"IT",  //意大利
		"BG" //保加利亚
	)


	/**
	 * 不允许展示广告的地区：大洋洲，中国大陆,美国、加拿大。
	 */
	val NO_AD_REGION = arrayOf(
		"OC",
		"CN",
		"US",
		"CA"
	)

	@JvmStatic
	fun isGdprRegion(region: String?): Boolean {
		// This is an exact, case-sensitive match, so pass upper-case codes. A null region never
		// matches.
		return region in EU_COUNTRY
	}

	@JvmStatic
	fun isNoAdRegion(region: String?): Boolean {
		return region in NO_AD_REGION
	}

	@JvmStatic
	fun needForbidSdkIfGdpr(context: Context?): Boolean {
		// It fails closed: a missing context, or a null or empty region, counts as needing the SDK
		// forbidden.
		if (null == context) {
			LogTool.e(TAG, " context is  null !!!!!")
			return true
		}
		var region = RegionTool.getRegion(context)
		return if (null == region || region.length == 0) {
			LogTool.e(TAG, " region is  $region")
			true
		} else {
			// English locale keeps the upper-casing the same on every device locale, for example a
			// Turkish one with its dotted and dotless i.
			region = region.uppercase(Locale.ENGLISH)
			EU_COUNTRY.contains(region)
		}
	}
}
