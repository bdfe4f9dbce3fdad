/*
 * Display info that adds two empty, mutable lists, one for animation resource IDs and one for
 * asset names.
 */
package com.garberex.appcompat.card

class AnimDisplayInfo constructor(title: CharSequence = "",
                                  summary: CharSequence = "") :
    BaseDisplayInfo(title, summary) {
    val animResources: MutableList<Int> = ArrayList()
    val animAssets: MutableList<String> = ArrayList()
}
