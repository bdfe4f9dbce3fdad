/*
 * Turns a downloaded config item's raw content into a verified payload file on disk. process
 * writes the content bytes to a scratch file, zips that into a second file and deletes the scratch
 * copy. checkAndCopyFile then parses a binary header from the zipped file and checks a signature
 * over the remaining bytes with the public key. On success it writes those bytes to a
 * "temp_config" path and returns that path inside SourceDownRet, and on failure it returns false
 * with a null path, so every later step depends on the boolean.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.util.Log

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.ZipUtility

import java.io.File
import java.io.IOException

import kotlin.io.use

import okio.ByteString

/**
 * 配置项内容处理步骤：对下载返回的配置项内容做压缩保存
 */
class ContentHandleCloudTask(
    private val dirConfig: DirConfig,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * The config code as text is the task id used by the executor and stat reporting.
     */
    override fun configId() = configItem.config_code.toString()

    /**
     * Built lazily around this task, so execute() runs process() through the shared executor
     * logic.
     */
    private val logic by lazy { object : RealExecutor<UpdateConfigItem, SourceDownRet>(this) {} }

    fun execute(): SourceDownRet = logic.execute()

    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        val content = configItem.content
        val (success, file) = writeToFile(content)
        // Each non-null assertion throws if the item lacks code, type, version or config version;
        // missing content becomes an empty string.
        val configData = ConfigData(
            configItem.config_code!!,
            configItem.type!!,
            configItem.version!!,
            configItem.config_version!!,
            configItem.content?.toString() ?: ""
        )
        // file is the verified payload path, or null whenever success is false.
        return SourceDownRet(success, file, configData)
    }

    internal fun writeToFile(content: ByteString): Pair<Boolean, String?> {
        // Both paths share config code, version and index 0 and differ only by suffix, so a
        // repeated download of the same version overwrites them.
        val path = dirConfig.filePath(configItem.config_code!!, configItem.version!!, 0, "temp_un_file")

        val configFileName = dirConfig.filePath(configItem.config_code!!, configItem.version!!, 0, "temp_file")
        Log.e("CloudConfig", "writeToFile configFileName : ${configFileName}")
        Log.e("CloudConfig", "writeToFile content : ${content}")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")
        val file = File(path)
        // use closes the buffered sink, which flushes the bytes before the zip step reads the
        // file.
        file.toSink().toBuffer().use {
            it.write(content)
        }
        ZipUtility.zipFile(file, configFileName)
        // Only the zipped copy is needed from here on.
        if (file.exists()) {
            file.delete()
        }
        val configFile = File(configFileName)
        if (configFile.exists()) {
            Log.e("CloudConfig", "checkAndCopyFile " + configFile.exists())
        }

        // The header and signature are read from the zipped file, not from the raw content.
        return checkAndCopyFile(configFileName)
    }

    /**
     * Overwrites the file at filePath with the given bytes and closes the sink afterwards.
     */
    fun writeByteStringToFile(byteString: ByteString, filePath: String) {
        File(filePath).toSink().toBuffer().use {
            it.write(byteString)
        }
    }

    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        // A null path skips everything and yields false to null.
        filePath?.let { path ->
            try {
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 1")
                stat?.setStep(1)
                //读取文件头，取出签名信息与配置项版本
                with(File(path).toSource().toBuffer()) {
                    Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 000")
                    // Both leading shorts are read only to advance past them.
                    this.readShort()
                    this.readShort()
                    val headContentLen = this.readInt()
                    val signatureLen = this.readShort().toInt()
                    // The signature bytes in the header are skipped; otherInfo is what is passed
                    // to verify.
                    this.readByteArray(signatureLen.toLong())
                    val configItemId = this.readInt()
                    this.readByte()
                    // Length of the rest of the header, for example headContentLen 100 and
                    // signatureLen 64 give 100 - 2 - 64 - 5 = 29 bytes.
                    val otherInfo = this.readByteArray((headContentLen - 2 - signatureLen - (2 + 2 + 1)).toLong())
                    // Everything after the header is the payload that is verified and then stored.
                    val gzipFile = this.readByteArray()

                    // The source is closed before verification, so the file can be deleted later.
                    this.close()
                    Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 111")
                    if (SecurityUtils.ECDSA.verify(gzipFile, otherInfo, publicKey)) {
                        Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 222")
                        // The target name uses the item id read from the header, not
                        // configItem.version.
                        val configFileName = dirConfig.filePath(
                            configId(),
                            configItemId,
                            0, "temp_config"
                        )
                        Log.e("CloudConfig", "checkAndCopyFile configFileName : $configFileName")
                        val targetFile = File(
                            configFileName
                        )
                        with(targetFile.toSink().toBuffer()) {
                            write(gzipFile)
                            flush()
                            close()
                        }

                        // The zipped file is removed only on success; after a failed check it
                        // stays on disk.
                        File(path).delete()
                        Log.e("CloudConfig", "checkAndCopyFile 111 configFileName : $configFileName")
                        return true to configFileName
                    } else {
                        // -101 marks a failed signature check; control falls through to false to
                        // null.
                        stat?.setStep(-101)
                        stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    }
                }
            } catch (e: Exception) {
                // Any read error, such as a file shorter than the header claims, is reported and
                // gives false to null.
                Log.e("CloudConfig", "checkAndCopyFile Exception : " + e.message)
                stat?.onException(e)
            }
        }
        return false to null
    }
}
