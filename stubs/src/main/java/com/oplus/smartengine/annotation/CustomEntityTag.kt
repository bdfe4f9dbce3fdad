// Stand-in for the smart engine's CustomEntityTag: names the custom card view class the engine creates for a tag.
package com.oplus.smartengine.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CustomEntityTag(val tag: String)
