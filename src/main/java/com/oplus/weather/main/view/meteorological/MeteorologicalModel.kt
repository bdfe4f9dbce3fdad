/*
 * A list entry whose key is persisted and whose type defaults to selected.
 */
package com.oplus.weather.main.view.meteorological

data class MeteorologicalModel(val key: String, var title: String?,  var type : Int = MeteorologicalAdapter.METEOROLOGY_MODEL_TYPE_SELECTED)
