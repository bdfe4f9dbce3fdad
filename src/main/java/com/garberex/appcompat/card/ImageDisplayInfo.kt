/*
 * Display info with no title or summary, holding an optional array of image resource IDs.
 */
package com.garberex.appcompat.card

class ImageDisplayInfo protected constructor(): BaseDisplayInfo(null, null) {
    var imageResources: Array<Int>? = null
}
