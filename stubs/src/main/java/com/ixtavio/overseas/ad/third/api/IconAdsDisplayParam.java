// Stands in for the overseas ads SDK's display settings of icon ads.
package com.ixtavio.overseas.ad.third.api;

public class IconAdsDisplayParam {
}
