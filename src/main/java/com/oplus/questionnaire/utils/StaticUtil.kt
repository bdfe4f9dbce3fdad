/*
 * Records user operations per content type in the Room database and works out anti-fatigue state
 * from them: the total number of closes (operation type 0) and runs of consecutive closes within a
 * 30-day window. An exposure counter and the last operation type are kept in preferences.
 * insertUerOperation is the write path: it stores the row, records the last type, and for a close
 * checks the content type's strategy limits, writing the operation's timestamp into a preference
 * key when a limit is reached. The isReach methods run similar checks against the current clock.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import com.oplus.questionnaire.data.entity.useroperation.UserOperation
import com.oplus.questionnaire.data.local.AppDatabase

object StaticUtil {

    @JvmStatic
    fun isReachMaxCloseSumTime(context: Context, contentTypeId: Int, closeSum: Int): Boolean {
        val operationDao = AppDatabase.getInstance(context).userOperationDao()
        // Despite the name this is 30 days in milliseconds (2,592,000,000); the trailing 1000L
        // makes the product a Long.
        val nMinutes = 30 * 24 * 60 * 60 * 1000L
        val list = operationDao.querySpecificOperationInSpecificTimeAgo(
            contentTypeId,
            0,
            System.currentTimeMillis() - nMinutes
        )
        // A null result counts as zero closes, so closeSum of 0 or less always reports reached.
        val isReach = (list?.size ?: 0) >= closeSum
        LogUtil.v("StaticUtil", "isReachMaxCloseSumTime = $isReach")
        return isReach
    }

    @JvmStatic
    fun insertUerOperation(
        context: Context,
        serviceId: Int,
        contentTypeId: Int,
        operationType: Int,
        continuousClose: Int,
        timeMillis: Long
    ) {
        val userOperationDao = AppDatabase.getInstance(context).userOperationDao()
        val userOperation = UserOperation(
            null,
            serviceId,
            contentTypeId,
            operationType,
            timeMillis,
            TimestampUtils.transToString(timeMillis)
        )
        userOperationDao.insertUserOperation(userOperation)

        // The last operation type is stored for every operation type, not only closes.
        setLastUserOperationType(context, operationType)

        // 判断最近30天关闭次数
        if (operationType == 0) {
            val strategy = AppDatabase.getInstance(context)
                .antiFatigueStrategyDao()
                .getAntiFatigueStrategyByContentType(contentTypeId)
            if (strategy != null) {
                val list = AppDatabase.getInstance(context)
                    .userOperationDao()
                    .querySpecificOperationInSpecificTimeAgo(
                        contentTypeId,
                        0,
                        timeMillis - 30 * 24 * 60 * 60 * 1000L
                    )
                // The query runs after the insert, so the new close can count toward the limit;
                // with closeSumTimeLimit 3, the third close inside 30 days stamps the key.
                if (list != null && list.size >= strategy.closeSumTimeLimit) {
                    PreferencesUtils.put(
                        context,
                        key = "${contentTypeId}_sumCloseInvisibleTime",
                        value = timeMillis
                    )
                }
            }

            // 判断是否是连续关闭
            if (continuousClose == 0 && strategy != null) {
                val list = AppDatabase.getInstance(context)
                    .userOperationDao()
                    .queryAllOperationInSpecificTimeAgo(
                        contentTypeId,
                        timeMillis - 30 * 24 * 60 * 60 * 1000L
                    )
                val finds = findContinuousCloseOperationFromAllOperation(list, strategy.closeContinueTimeLimit)
                // finds is null, empty, or exactly closeContinueTimeLimit long, so this passes
                // when a run was found; a limit of 0 yields an empty list and also passes.
                if (finds != null && finds.size >= strategy.closeContinueTimeLimit) {
                    PreferencesUtils.put(
                        context,
                        key = "${contentTypeId}_continuousCloseInvisibleTime",
                        value = timeMillis
                    )
                }
            }
        }

        LogUtil.v(
            "StaticUtil",
            "insertUerOperation serviceId=$serviceId, contentTypeId=$contentTypeId, operationType=$operationType"
        )
    }

    @JvmStatic
    fun isReachMaxContinuousCloseSum(
        context: Context,
        serviceId: Int,
        continuousCloseInMonth: Int
    ): Boolean {
        val operationDao = AppDatabase.getInstance(context).userOperationDao()
        val nMinutes = 30 * 24 * 60 * 60 * 1000L
        val list = operationDao.queryAllOperationInSpecificTimeAgo(
            serviceId,
            System.currentTimeMillis() - nMinutes
        )
        val findList = findContinuousCloseOperationFromAllOperation(list, continuousCloseInMonth)
        // Same reading as above: no run found gives size 0 and returns false unless
        // continuousCloseInMonth is 0 or less.
        val isReach = (findList?.size ?: 0) >= continuousCloseInMonth
        LogUtil.v("StaticUtil", "isReachMaxContinuousCloseSum = $isReach")
        return isReach
    }

    @JvmStatic
    fun findContinuousCloseOperationFromAllOperation(
        list: List<UserOperation>?,
        operationSum: Int,
        operationType: Int = 0
    ): List<UserOperation>? {
        // Returns null when there are fewer operations than the run length asked for.
        if (list == null || list.size < operationSum) return null
        val finds = mutableListOf<UserOperation>()
        // Slides a window of operationSum items over the list in DAO order; for types [1,0,0,0]
        // and operationSum 3, i=0 fails and i=1 matches, so the three closes are returned. With no
        // match the result is an empty list, not null.
        for (i in 0 .. (list.size - operationSum)) {
            val subList = list.subList(i, i + operationSum)
            val isAllMatch = subList.all { it.operationType == operationType }
            if (isAllMatch) {
                finds.addAll(subList)
                finds.forEach {
                    LogUtil.d("StaticUtil", "findContinuousClose $it")
                }
                break
            }
        }
        return finds
    }

    @JvmStatic
    fun exposureSumTimeAddOne(context: Context, contentTypeId: Int?) {
        // A null contentTypeId is stored under the key "0_exposureSumTime".
        val exposureSumTime = getExposureSumTime(context, contentTypeId ?: 0)
        PreferencesUtils.put(
            context,
            key = "${contentTypeId ?: 0}_exposureSumTime",
            value = exposureSumTime + 1
        )
        LogUtil.v("StaticUtil", "contentTypeId = $contentTypeId exposureSumTime set to ${exposureSumTime + 1}")
    }

    @JvmStatic
    fun getExposureSumTime(context: Context, contentTypeId: Int): Int {
        return PreferencesUtils.getInt(
            context,
            key = "${contentTypeId}_exposureSumTime"
        )
    }

    @JvmStatic
    fun getLastUserOperationType(context: Context): Int {
        // Returns -1 when no operation has been recorded yet.
        return PreferencesUtils.getInt(
            context,
            key = "last_user_operation",
            defaultValue = -1
        )
    }

    @JvmStatic
    fun setLastUserOperationType(context: Context, operationType: Int) {
        PreferencesUtils.put(
            context,
            key = "last_user_operation",
            value = operationType
        )
    }
}
