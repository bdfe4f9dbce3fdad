/*
 * Contract that turns one seedling card bean into a JSON object.
 */
package com.oplus.weather.seedlingcard.pack

import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import org.json.JSONObject

interface ISeedlingCardDataPack<T : BaseSeedlingCardBean> {

    fun onPack(data: T): JSONObject
}
