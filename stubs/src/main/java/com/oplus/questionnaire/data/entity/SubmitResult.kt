// Stand-in for the questionnaire library's SubmitResult: what the questionnaire page reports on submitting.
package com.oplus.questionnaire.data.entity

import com.google.gson.annotations.SerializedName

data class SubmitResult(
    @SerializedName("success") val success: Boolean
)
