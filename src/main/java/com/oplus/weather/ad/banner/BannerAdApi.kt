/*
 * Declares the banner ad API type, implementing IBannerAdApi with no members of its own.
 */
package com.oplus.weather.ad.banner

import com.oplus.weather.banner.IBannerAdApi

class BannerAdApi : IBannerAdApi
