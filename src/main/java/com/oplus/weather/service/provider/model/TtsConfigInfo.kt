/*
 * Carries one role name string, mapped to the JSON key role_name and to field index 1, with a
 * fixed default.
 */
package com.oplus.weather.service.provider.model

import com.google.gson.annotations.SerializedName
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

data class TtsConfigInfo(

        @SerializedName("role_name")
        @FieldIndex(index = 1)
        var roleName: String = "xiaoou_female_kouyu"
)
