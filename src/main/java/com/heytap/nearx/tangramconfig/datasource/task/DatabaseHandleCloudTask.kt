/*
 * Takes the SourceDownRet from the content step and installs its payload as a SQLite config file.
 * process gunzips the temp config file into a uniquely named temporary file and renames it to the
 * path built from config id, version and type. onConfigure then opens the result read-only and
 * requires a "hey_config" table. The per-instance isInitializing flag lets only the first caller
 * decompress; a later caller reuses an existing target file. The result pairs the outcome with the
 * database path, even on failure.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat

import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.io.use

/**
 * 配置项持久化：对下载返回的配置项内容做持久化存储
 */
class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {

    private val logic by lazy { object : RealExecutor<SourceDownRet, Pair<Boolean, String>>(this) {} }

    /**
     * Set by the first decompress call and cleared only after the table check in onConfigure
     * passes.
     */
    private var isInitializing = AtomicBoolean(false)

    /**
     * Throws on first use if the previous step produced no config data.
     */
    private val configItem: ConfigData by lazy { data.updateConfig!! }

    //获取数据库存储文件路径
    private fun databasePath() =
        dirConfig.filePath(
            configItem.configId,
            configItem.configVersion,
            configItem.configType
        )

    override fun configId() = configItem.configId

    /**
     * Runs process() synchronously; enqueue hands the same work to the executor with a callback.
     */
    fun execute(): Pair<Boolean, String> = logic.execute()

    fun enqueue(callback: Callback<Pair<Boolean, String>>) {
        logic.enqueue(callback)
    }

    override fun process(): Pair<Boolean, String> {
        //解压
        val file = decompress(data)
        //执行配置
        val result = if (file != null) onConfigure(file) else false

        //返回结果
        return result to databasePath()
    }

    private fun decompress(inData: SourceDownRet): File? {
        // An invalid input yields null, and process then reports false without touching disk.
        if (!inData.isDataValid) {
            return null
        }

        stat?.setStep(2)

        //多线程安全控制
        val locking = isInitializing.compareAndSet(false, true)
        //目标文件
        val databaseFile = File(databasePath())
        //临时文件
        val tempTargetFile = File(
            databaseFile.parent,
            "${databaseFile.name}.tmp.${UUID.randomUUID()}"
        )

        //如果正在解压则直接返回
        if (!locking && databaseFile.exists()) {
            // Another call holds the flag and the target already exists, so the temp input is
            // dropped and the existing file reused.
            File(inData.tempConfigFile).apply { if (exists()) delete() }
            return databaseFile
        }

        //如果存放目录不存在，则创建
        databaseFile.parentFile?.apply {
            if (!exists()) {
                mkdirs()
            }
        }

        try {
            // The random UUID suffix keeps concurrent writers from sharing a temporary file.
            val sink = tempTargetFile.toSink().toBuffer()
            // The temp config file is read as gzip, so writeAll stores the decompressed bytes.
            val source = File(inData.tempConfigFile!!).toSource().toGzip()
            sink.writeAll(source)
            sink.flush()
            sink.close()
            source.close()

            //清理缓存
            File(inData.tempConfigFile).apply { if (exists()) delete() }

            //重命名失败但目标文件已存在时，仍使用目标文件
            if (!tempTargetFile.renameTo(databaseFile)) {
                // If the rename failed and no target exists, there is nothing usable, so the step
                // fails.
                if (!databaseFile.exists()) {
                    stat?.onException(RuntimeException("Rename failed: ${tempTargetFile.path} -> ${databaseFile.path}"))
                    tempTargetFile.delete()
                    return null
                }
                tempTargetFile.delete()
            }
            return databaseFile
        } catch (e: Exception) {
            // Any I/O or gzip error removes the partial temporary file and returns null.
            tempTargetFile.delete()
            stat?.onException(e)
            return null
        }
    }

    /**
     * 校验并初始化配置文件
     *
     * @param[databaseFile]配置文件
     *
     * @return 配置结果
     */
    private fun onConfigure(databaseFile: File): Boolean {
        if (!databaseFile.exists()) {
            //没有找到配置文件：${databaseFile.path}
            return false
        }

        stat?.setStep(3)
        return try {
            // The file is opened only in read-only mode below.
            databaseFile.setWritable(true)
            // 检查数据库文件是否有效
            val db = SQLiteDatabase.openDatabase(
                databaseFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
            // The bound argument makes the query return one row only when a table named hey_config
            // exists.
            db.rawQuery(
                "SELECT 1 FROM sqlite_master WHERE type='table' AND name = ? LIMIT 1",
                arrayOf("hey_config")
            ).use {
                // No row means the file is not a valid config database; the throw is caught below
                // and gives false.
                if (!it.moveToFirst() || it.getInt(0) == 0) {
                    throw SQLiteException("Database verification failed: table '${"hey_config"}' not found")
                }
            }

            isInitializing.set(false)

            // 关闭数据库连接
            if (db.isOpen) {
                db.close()
                stat?.setStep(4, databasePath())
                true
            } else {
                false
            }
        } catch (e: Exception) {
            stat?.onException(e)
            false
        }
    }
}
