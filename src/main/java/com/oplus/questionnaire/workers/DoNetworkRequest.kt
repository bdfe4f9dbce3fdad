/*
 * Pulls questionnaire guidance content and anti-fatigue strategies from the remote service and
 * syncs them into the local database and preferences. Both fetches sign their request the same
 * way: createRequestHeader takes the common header from BuildHeader, then adds a "sign" that is
 * the SHA-256 hex of the body JSON, appId, secret and the header's "ts" value. The questionnaire
 * body comes from the "serviceInfoParams" string in preferences, or a default when none is stored.
 * After a response whose data.code is 0, refreshLocalServiceInfo writes that response's data back
 * under the same key, so the next request sends it again. The device id goes into the header only
 * when the anti-ad-tracking switch is off.
 */
package com.oplus.questionnaire.workers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.QuestionnaireDto
import com.oplus.questionnaire.data.entity.ServiceContentsInfo
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyRequestBodyEntity
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.remote.BuildHeader
import com.oplus.questionnaire.data.remote.InputServiceInfoParams
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.utils.AppUtils
import com.oplus.questionnaire.utils.IdentifierManager
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PreferencesUtils
import java.lang.reflect.Type
import java.security.MessageDigest

/**
 * 从服务器拉取问卷的类
 */
object DoNetworkRequest {


    /**
     * 从服务器端拉取问卷信息
     */
    suspend fun getQuestionnairesFromServer(
        context: Context,
        service: QuestionnaireService,
        appId: String,
        appSecret: String
    ): Boolean {
        LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 1")
        // 创建请求头
        val (headers, requestBody) = createRequestHeaderAndBody(context, appId, appSecret)
        // Any exception from the network call ends the sync with false before any timestamp,
        // preference or database row changes.
        val questionnaireList = try {
            LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 2")
            service.getContent(appId, headers, requestBody)
        } catch (e: Exception) {
            LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 3")
            LogUtil.e("DoNetworkRequest", "getQuestionnairesFromServer has error -> $e")
            return false
        }
        LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 4 -> $questionnaireList")
        LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 4 -> ${questionnaireList.code}")
        LogUtil.i("DoNetworkRequest", "getQuestionnairesFromServer -> StatusCode = ${questionnaireList.code}")
        // Only the sync timestamp depends on the status code. The refresh decision below checks
        // data.code alone.
        if (questionnaireList.code == 200) {
            // 更新拉取时间戳
            PreferencesUtils.put(context, key = "lastSyncTimestamp", value = System.currentTimeMillis())
            LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 5")
        }
        // The check is evaluated a second time just below. It only reads the dto, so the logged
        // value matches the branch taken.
        LogUtil.i("DoNetworkRequest", "getQuestionnairesFromServer -> is need = ${checkIfNeedToRefreshLocalServiceInfo(questionnaireList)}")
        LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 6")
        // When data is null or data.code is not 0, nothing more is stored and the method returns
        // false, even after a 200.
        if (checkIfNeedToRefreshLocalServiceInfo(questionnaireList)) {
            LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 7")
            // This runs before the database work, so the stored params are replaced even when the
            // content list turns out to be empty.
            refreshLocalServiceInfo(context, questionnaireList)
            // 直接请求问卷内容
            return questionnaireList.data?.let { data ->
                LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 8")
                val serviceContentsInfos = data.serviceContentsInfos
                // A null or empty list clears every local questionnaire, and the method still
                // returns true because data was present.
                if (!serviceContentsInfos.isNullOrEmpty()) {
                    // 将serviceContentsInfos对象转换为Questionnaire类
                    LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 10")
                    val questionnaires = questionnaireList.mapperToQuestionnaireEntity()
                    // 过滤掉已被忽略的导向
                    val questionnaireListNeedInsert = questionnaires.fold(ArrayList<Questionnaire>()) { a, b ->
                        if (checkIfIsIgnored(context, b.serviceId)) a else a.apply { a.add(b) }
                    }
                    // 保存在数据库中
                    AppDatabase.getInstance(context).questionnaireDao().insertQuestionnaireList(questionnaireListNeedInsert)
                    LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 11 -> ${AppDatabase.getInstance(context).questionnaireDao().getQuestionnaireNeedToShow().size}")
                    // 服务器已经下线的导向
                    AppDatabase.getInstance(context).questionnaireDao()
                        .deleteQuestionnaireNotInServiceIdList(serviceContentsInfos.map { it.serviceId })
                    LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 12 -> ${AppDatabase.getInstance(context).questionnaireDao().getQuestionnaireNeedToShow().size}")
                } else {
                    LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer 9")
                    LogUtil.d("DoNetworkRequest", "delete ~~~~~~~~~~~~~~~~~~~~~~ 4")
                    AppDatabase.getInstance(context).questionnaireDao().deleteAllQuestionnaire()
                }
                // True means data was present and handled. Null data yields false.
                true
            } ?: false
        }
        return false
    }

    /**
     * 检查轮询到的问卷是否被忽略过
     */
    fun checkIfIsIgnored(context: Context, serviceId: Int): Boolean {
        // A serviceId counts as ignored if at least one row matches it.
        return AppDatabase.getInstance(context).ignoredServiceDao().getIgnoredServiceByServiceId(serviceId).isNotEmpty()
    }

    /**
     * 检查是否需要拉取问卷内容
     */
    fun checkIfNeedToRefreshLocalServiceInfo(dto: QuestionnaireDto): Boolean {
        // Only data.code == 0 requests a refresh. Null data means no refresh.
        dto.data?.run {
            // 服务端服务导向的状态码返回0，则为本地需要拉取
            if (code == 0) {
                return true
            }
        }
        return false
    }

    /**
     * 创建请求头和请求体，签名规则：(BODY + "&" + APPKEY + "=" + SECRET + "&" + TIMESTAMP)进行SHA256取签名
     */
    fun createRequestHeaderAndBody(
        appContext: Context,
        appId: String,
        appSecret: String
    ): Pair<HashMap<String, String>, InputServiceInfoParams> {
        // 获取设备OUID
        val duid = getOUid(appContext)
        LogUtil.d("DoNetworkRequest", "getQuestionnairesFromServer duid =$duid")

        // 创建请求实体
        val (requestBodyEntity, rowRequestBodyEntityStr) = createRequestBody(appContext)

        // 创建请求Header
        val headers = createRequestHeader(appContext, rowRequestBodyEntityStr, duid, appId, appSecret)

        // The header is signed over the raw string from createRequestBody, not over a
        // re-serialization of the parsed entity. The stored JSON text, with its field order and
        // formatting, is therefore what gets signed.
        return Pair(headers, requestBodyEntity)
    }

    /**
     * 创建带SIGN的请求Header
     */
    fun createRequestHeader(
        appContext: Context,
        jsonStr: String,
        duid: String?,
        appId: String,
        appSecret: String
    ): HashMap<String, String> = run {
        // createSign reads the "ts" entry of this map, so generateHeader must already have set it.
        // "sign" is added last, on top of the generated entries.
        BuildHeader.generateHeader(appContext, duid, appId, appSecret).apply {
            // 签名规则：(row + "&" + APPKEY + "=" + SECRET + "&" + TIMESTAMP)进行SHA256取签名
            val row = createSign(jsonStr, this, appId, appSecret)

            // 生成SIGN
            val sign = sha256(row)

            put("sign", sign)
        }
    }

    /**
     * 创建SIGN
     */
    fun createSign(jsonStr: String, header: HashMap<String, String>, appId: String, appSecret: String): String {
        // 签名规则：(row + "&" + APPKEY + "=" + SECRET + "&" + TIMESTAMP)
        return StringBuffer().apply {
            // With body {"a":1}, appId A, secret S and ts 100, the signed text is {"a":1}&A=S&100.
            // A missing "ts" appends the text "null".
            append(jsonStr)
            append("&")
            append(appId)
            append("=")
            append(appSecret)
            append("&")
            append(header["ts"])
        }.toString()
    }

    /**
     * 创建请求实体
     */
    fun createRequestBody(
        appContext: Context,
    ): Pair<InputServiceInfoParams, String> {
        // 获取本地serviceInfoParams
        val localServiceInfo = getLocalServiceInfo(appContext)
        LogUtil.v("DoNetworkRequest", "getLocalServiceInfo =$localServiceInfo")
        // 判断是否为空，若为空，则使用空对象；若不为空，则直接使用本地内容
        return if (localServiceInfo != null && localServiceInfo.isNotEmpty()) {
            val inputServiceInfoParamsType: Type = object : TypeToken<InputServiceInfoParams>() {}.type
            Pair(Gson().fromJson<InputServiceInfoParams>(localServiceInfo, inputServiceInfoParamsType), localServiceInfo)
        } else {
            // The module id matches the one in the strategy request body.
            val newServiceInfoParams = InputServiceInfoParams("030301", null, null)
            Pair(newServiceInfoParams, Gson().toJson(newServiceInfoParams))
        }
    }

    /**
     * 更新拉取的导向服务内容信息
     */
    fun refreshLocalServiceInfo(
        context: Context,
        model: QuestionnaireDto,
    ) {
        // Null data leaves the stored params unchanged. Otherwise the whole stored value is
        // overwritten, and a timestamp that is not numeric is stored as null.
        model.data?.run {
            InputServiceInfoParams(
                moduleId = moduleId,
                serviceInfo = serviceContentsInfoMapperToServiceInfoParams(serviceContentsInfos)?.toMutableList(),
                timestamp = timestamp?.toLongOrNull()
            ).run {
                // 将最新的导向内容信息储存到本地
                PreferencesUtils.put(context, key = "serviceInfoParams", value = Gson().toJson(this))
            }
        }
    }

    /**
     * 请求体服务内容信息封装
     */
    fun serviceContentsInfoMapperToServiceInfoParams(list: List<ServiceContentsInfo>?) =
        if (list.isNullOrEmpty()) null else list.map { it.mapperToServiceInfoParams() }

    /**
     * 获取用户标识
     */
    fun getOUid(appContext: Context): String? {
        // 是否开启反广告跟踪
        val isAntiAdvertiseSwitchOn = IdentifierManager.isAntiAdvertiseSwitchOn(appContext)
        LogUtil.d("DoNetworkRequest", "isAntiAdvertiseSwitchOn -> $isAntiAdvertiseSwitchOn")
        // 开启反广告跟踪时传入指定值""
        return if (isAntiAdvertiseSwitchOn) "" else getOUIDFromStdId(appContext)
    }

    /**
     * getOUID is read between initSdk and clearSdk, so the SDK is set up and released again on
     * every call.
     */
    fun getOUIDFromStdId(appContext: Context): String? {
        // 初始化设备信息
        IdentifierManager.initSdk(appContext)

        // 获取OUID
        val duid = IdentifierManager.getOUID(appContext)

        // 释放设备信息
        IdentifierManager.clearSdk(appContext)


        return duid
    }

    /**
     * 获取服务导向包括时间戳的本地保存内容
     */
    fun getLocalServiceInfo(
        appContext: Context,
    ): String? {
        // 获取本地serviceInfoParams
        return PreferencesUtils.getString(appContext, key = "serviceInfoParams")
    }

    /**
     * SHA256摘要，返回十六进制字符串作为签名内容
     */
    fun sha256(str: String): String {
        //获取SHA256
        val messageDigest = MessageDigest.getInstance("SHA-256")
        // Kotlin's toByteArray() encodes as UTF-8, so non-ASCII body text is hashed by its UTF-8
        // bytes.
        val bytes = messageDigest.digest(str.toByteArray())
        //对于得到的bytes进行处理
        var tempValue: Int
        var sign = ""
        for (b in bytes) {
            //将整数转换为十六进制形式的字符串
            tempValue = b.toInt() and 0xFF
            sign += String.format("%02x", tempValue)
        }
        return sign
    }

    /**
     * ############################## 抗疲劳策略拉取相关 ##################################
     */

    /**
     * 从服务器拉取策略配置
     *
     * @return 服务器返回的策略列表，请求失败或状态码不为200时为null
     */
    suspend fun getStrategyFromServer(
        context: Context,
        dao: AntiFatigueStrategyDao,
        service: QuestionnaireService,
        appId: String,
        appSecret: String
    ): List<AntiFatigueStrategy>? {
        val (entity, header) = createHeaderAndBodyForStrategyRequest(appId, context, appSecret)
        val strategyDto = try {
            service.getAntiFatigueStrategy(appId, header, entity)
        } catch (e: Exception) {
            LogUtil.e("DoNetworkRequest", "getStrategyFromServer has error -> $e")
            return null
        }
        // A status other than 200 returns null and leaves the local strategy table untouched. A
        // 200 replaces the table as a whole.
        if (strategyDto.code == 200) {
            val localList = strategyDto.map2StrategyList()
            // Both branches clear the table and record the sync time. An empty server list returns
            // an empty list, not null, which lets callers tell "server has none" apart from a
            // failed request.
            return if (localList.isNotEmpty()) {
                dao.clearAntiFatigueStrategy()
                dao.insertAntiFatigueStrategy(localList)
                LogUtil.v("DoNetworkRequest", "local strategy data replace by server")
                PreferencesUtils.put(context, key = "lastSyncStrategyTimestamp", value = System.currentTimeMillis())
                localList
            } else {
                dao.clearAntiFatigueStrategy()
                LogUtil.v("DoNetworkRequest", "local strategy clear because server has no strategy data")
                PreferencesUtils.put(context, key = "lastSyncStrategyTimestamp", value = System.currentTimeMillis())
                localList
            }
        }
        return null
    }

    /**
     * 生成抗疲劳策略请求体和Header
     */
    fun createHeaderAndBodyForStrategyRequest(
        appId: String,
        context: Context,
        appSecret: String
    ): Pair<AntiFatigueStrategyRequestBodyEntity, HashMap<String, String>> {
        // 构建请求体
        val entity = AntiFatigueStrategyRequestBodyEntity(
            "030301",
            appId,
            AppUtils.getAppName(context),
            AppUtils.getVersionName(context),
            AppUtils.getVersionCode(context),
            System.currentTimeMillis().toString(),
        )
        // The body carries the current time as a string, so its JSON, and therefore the signature,
        // differs on every request.
        val strEntity = Gson().toJson(entity)
        // 创建请求Header
        val header = createRequestHeader(context, strEntity, getOUid(context), appId, appSecret)
        return Pair(entity, header)
    }
}
