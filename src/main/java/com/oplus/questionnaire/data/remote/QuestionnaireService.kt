/*
 * Declares the Retrofit API for the questionnaire backend as two suspending POST calls. Each call
 * sends the app id in the path, a header map from BuildHeader and a Gson-encoded body. create
 * builds the OkHttp client with timeouts and body-level logging and returns the generated
 * implementation.
 */
package com.oplus.questionnaire.data.remote

import com.oplus.questionnaire.data.entity.QuestionnaireDto
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDto
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyRequestBodyEntity
import com.oplus.questionnaire.utils.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionnaireService {

    /**
     * Suspends until the response arrives, and HTTP or conversion errors are thrown to the caller
     * rather than returned.
     */
    @POST("operate_service/{appId}/v2/prod/get_antifatigue_strategy")
    suspend fun getAntiFatigueStrategy(
        @Path("appId") appId: String,
        @HeaderMap header: HashMap<String, String>,
        @Body body: AntiFatigueStrategyRequestBodyEntity
    ): AntiFatigueStrategyDto

    @POST("operate_service/{appId}/v3/prod/get_content")
    suspend fun getContent(
        @Path("appId") appId: String,
        @HeaderMap header: HashMap<String, String>,
        @Body body: InputServiceInfoParams
    ): QuestionnaireDto

    companion object {
        /**
         * The value is in seconds and is applied separately to the connect, read and write
         * timeouts.
         */
        private const val TIME_OUT = 30L
        private const val BASE_URL = "https://questionnaire-api.example/"
        private const val HTTP_LOGGER_TAG = "QuestionnaireNetworkHelper"
        /**
         * Each call builds a new OkHttpClient and Retrofit instance.
         */
        fun create(): QuestionnaireService {
            val loggingInterceptor = HttpLoggingInterceptor { message ->
                LogUtil.d(HTTP_LOGGER_TAG, message)
            }
            // BODY level logs request and response headers and bodies through LogUtil.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Masks the secret header's value in the log, which works only while the name matches
            // the one BuildHeader sets.
            loggingInterceptor.redactHeader(BuildHeader.SECRET)

            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .apply {
                    addInterceptor(loggingInterceptor)
                }
                .build()

            // Gson converts both the request bodies and the nullable response DTOs.
            // A run with a questionnaire service of its own (a test host, a stand-in) names it in the
            // system property questionnaire.server.address.
            return Retrofit.Builder()
                .baseUrl(System.getProperty("questionnaire.server.address", BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(QuestionnaireService::class.java)
        }
    }
}
