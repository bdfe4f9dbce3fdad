// Stand-in for the cloud config library's @CountryCode: a parameter that carries the country code, matched on a field.
package com.heytap.nearx.tangramconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class CountryCode(val fieldName: String = "countryCode")
