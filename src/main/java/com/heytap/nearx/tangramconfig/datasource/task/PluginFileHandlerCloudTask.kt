/*
 * Installs a downloaded plugin package as a directory of files and returns its checked
 * TapManifest. process gunzips the download into a scratch file, unzips that into a scratch
 * directory, and renames the scratch directory onto the target directory. It then reads the
 * TapManifest file there and checks every other file's MD5 against the manifest's plugin list. The
 * AtomicBoolean isInitializing is set in decompress and cleared only in onConfigure. decompress
 * reports its own failures to the optional TaskStat and still returns the target directory.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.md5
import com.heytap.nearx.tangramconfig.util.unzip
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 解压后安装插件
 *
 */
class PluginFileHandlerCloudTask(
    private val dirConfig: IFilePath,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, TapManifest> {

    /**
     * Throws a NullPointerException on first access if the download result has no updateConfig.
     */
    private val configItem by lazy {
        data.updateConfig!!
    }

    /**
     * Base path of the scratch file that receives the gunzipped download; decompress appends a
     * random UUID to it.
     */
    private fun configName() =
        dirConfig.filePath(
            "${configItem.configId}_plugin_temp",
            configItem.configVersion,
            2
        )

    private val logic by lazy {
        PluginFileHandlerLogic(this)
    }

    private fun zipFileName(): String =
        dirConfig.filePath(configItem.configId, configItem.configVersion, 3)

    @Throws(IOException::class)
    fun execute(): TapManifest {
        return logic.execute()
    }

    fun enqueue(callback: Callback<TapManifest>) {
        logic.enqueue(callback)
    }

    override fun configId(): String = configItem.configId


    /**
     * Set while an unpack is claimed; a later decompress that finds it set and a non-empty target
     * directory skips unpacking.
     */
    private var isInitializing = AtomicBoolean(false)

    /**
     * 1. 对资源进行处理
     * 1.1. 解压[SourceDownRet.tempConfigFile]
     */
    @Throws(IOException::class)
    override fun process(): TapManifest {
        val file = decompress(data)
        //读取TapManifest中的插件列表,插件为空不调用configure方法
        val tapManifest = convertTapManifest(file)
        // An empty plugin list, including the empty TapManifest returned on any failed check,
        // leaves isInitializing set.
        if (tapManifest.pluginList.isNotEmpty()) {
            onConfigure(file)
        }
        return tapManifest

    }

    /**
     * 解压文件，返回资源文件目录
     */
    private fun decompress(inData: SourceDownRet): File {
        val destFile = File(configName())
        // Random suffixes keep each run's scratch file and scratch directory apart from other
        // runs.
        val dest = File(destFile.parent, destFile.name + ".tmp." + UUID.randomUUID())
        val zipFile = File(zipFileName())
        val tempZipDir =
            File(zipFile.parent, zipFile.name + ".tmp." + UUID.randomUUID())
        //create Dir
        if (!zipFile.exists()) {
            // Creates the target as a directory, so on a fresh install zipFile.list() is empty
            // rather than null.
            zipFile.mkdirs()
        }
        if (!inData.isDataValid()) {
            return zipFile
        }
        stat?.setStep(2)
        // Only a run that claims the flag, or finds the target empty, unpacks; otherwise the
        // download is discarded and the existing files are reused.
        if (!isInitializing.compareAndSet(false, true) &&
            (zipFile.exists() && !zipFile.list().isNullOrEmpty())
        ) {
            File(inData.tempConfigFile).takeIf { it.exists() }?.delete()
            return zipFile
        }
        // unzip
        try {
            //从暂存的文件地址中读取插件文件并保存到目标位置
            File(inData.tempConfigFile!!).toSource().toGzip().use { src ->
                dest.toSink().toBuffer().use { sink ->
                    sink.writeAll(src)
                    sink.flush()
                }
            }
            // The compressed download is removed as soon as its gunzipped copy is written.
            File(inData.tempConfigFile).delete()
            //创建临时文件路径
            if (!tempZipDir.exists()) {
                tempZipDir.mkdirs()
            }
            // 开始解压
            if (dest.unzip(tempZipDir, stat)) {
                // 解压成功
                if (!tempZipDir.renameTo(zipFile)) {
                    // 重命名失败，生效上次record
                    if (!zipFile.exists() || zipFile.list().isNullOrEmpty()) {
                        // A failed rename is reported only when no earlier unpacked files remain
                        // in the target directory; otherwise those earlier files stay in use.
                        stat?.onException(RuntimeException("Rename dir failed: ${tempZipDir.path} -> ${zipFile.path}"))
                    }
                    deleteFile(tempZipDir)
                }
                dest.delete()
            } else {
                deleteFile(tempZipDir)
                dest.delete()
            }
        } catch (e: Exception) {
            // On any exception, both scratch items are removed and the error is reported, but the
            // caller still gets the target directory.
            dest.delete()
            deleteFile(tempZipDir)
            stat?.onException(e)
            return zipFile
        }
        return zipFile

    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory.
     */
    private fun deleteFile(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    deleteFile(f)
                }
            }
        }
        file.delete()
    }


    /**
     * 2.资源生效，放开读写权限
     */
    private fun onConfigure(configFile: File) {
        if (!configFile.exists()) {
            return
        }
        stat?.setStep(3)
        try {
            configFile.setWritable(true)
            // Releases the claim taken in decompress, so the next download can replace the plugin
            // files.
            isInitializing.set(false)
            if (configFile.canRead()) {
                stat?.setStep(4, configFile.absolutePath)
            }
        } catch (e: SQLException) {
            stat?.onException(e)
        }
    }

    /**
     * @param file 插件文件所在目录
     * @return TapManifest 转换生成的实例对象
     */
    @Throws(
        IOException::class
    )
    private fun convertTapManifest(file: File): TapManifest {
        val md5Index = CopyOnWriteArrayList<String>()
        if (!file.exists() || !file.isDirectory) {
            return TapManifest()
        }
        // Only a file named exactly TapManifest counts as the manifest; if it is missing or
        // unreadable, the result is an empty TapManifest.
        val manifestFile = file.listFiles { pathname ->
            pathname?.name == "TapManifest"
        }?.
        firstOrNull()
        val tapManifest: TapManifest = if (manifestFile != null
            && manifestFile.canRead()
        ) {
            val data = manifestFile.readBytes()
            val decode: () -> TapManifest? = {
                if (data.isNotEmpty()) TapManifest.ADAPTER.decode(data) else null
            }
            // A zero-length manifest file yields the default TapManifest without calling the
            // decoder.
            decode.invoke() ?: TapManifest()
        } else {
            TapManifest()
        }

        // A null plugin list makes the safe call yield null, and an empty one fails takeIf, so
        // both reach the elvis branch and return an empty TapManifest.
        tapManifest.pluginList?.takeIf {
            it.isNotEmpty()
        }?.forEach {
            //判断pluginList中的MD5校验值是否存在
            if (it.md5.isNullOrEmpty()) {
                // A single plugin without an MD5 rejects the whole manifest.
                stat?.onException(RuntimeException("TapManifest中${it.pluginName}插件文件MD5值为空...请检查TapManifest文件!"))
                return TapManifest()
            }
            md5Index.add(it.md5!!)

        } ?: kotlin.run {
            return TapManifest()
        }

        // index only counts the checked files and guards against overflow; it does not affect the
        // result.
        var index = 0
        file.listFiles()?.
        filter { it.name != "TapManifest" }
            ?.forEach {
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                }
                // Matching is by membership, so two files with identical content both pass against
                // a single plugin entry.
                val md5 = it.md5()
                //判断文件原本的MD5校验值与TapManifest中的是否匹配
                if (!md5Index.contains(md5)) {
                    // Step -6 marks an MD5 mismatch before the empty manifest is returned.
                    stat?.setStep(-6)
                    stat?.onException(RuntimeException("${it.name}文件MD5值校验失败，${it.name} MD5：$md5 PluginInfo MD5：$md5Index ...请检查插件文件！"))
                    return TapManifest()
                }
                index++
            }
        return tapManifest

    }
}
