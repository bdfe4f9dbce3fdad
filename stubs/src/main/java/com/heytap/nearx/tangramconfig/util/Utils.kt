// Stand-in for the cloud config library's utilities: logging, stored settings, system properties, process and app facts,
// threads, files (MD5, zip) and reflection error helpers.
package com.heytap.nearx.tangramconfig.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.device.CommonConditions
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object LogUtils {
    @Volatile
    private var logger: Logger? = null

    @JvmStatic
    fun attach(logger: Logger) {
        this.logger = logger
    }

    @JvmStatic
    fun d(tag: String, msg: String) = logger?.d(tag, msg) ?: Unit

    @JvmStatic
    fun i(tag: String, msg: String) = logger?.i(tag, msg) ?: Unit

    @JvmStatic
    fun w(tag: String, msg: String) = logger?.w(tag, msg) ?: Unit

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, t: Throwable? = null) = logger?.e(tag, msg, t) ?: Unit
}

object SPUtils {
    private var sp: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context, processName: String) {
        val suffix = processName.substringAfter(':', "").let { if (it.isEmpty()) "" else "_$it" }
        sp = context.getSharedPreferences("tangram_config$suffix", Context.MODE_PRIVATE)
    }

    fun getSpInt(key: String, default: Int) = sp?.getInt(key, default) ?: default

    fun getSpLong(key: String, default: Long) = sp?.getLong(key, default) ?: default

    fun getSpString(key: String, default: String) = sp?.getString(key, default) ?: default

    fun updateSpInt(key: String, value: Int) {
        sp?.edit()?.putInt(key, value)?.apply()
    }

    fun updateSpLong(key: String, value: Long) {
        sp?.edit()?.putLong(key, value)?.apply()
    }
}

object SystemProperty {
    @SuppressLint("PrivateApi")
    @JvmStatic
    @JvmOverloads
    fun get(key: String, default: String = ""): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, default) as String? ?: default
    } catch (e: Throwable) {
        default
    }
}

object ProcessProperties {
    @JvmStatic
    fun getProcessName(context: Context): String? = try {
        Application.getProcessName()
    } catch (e: Throwable) {
        context.applicationInfo?.processName
    }
}

object AppInfoUtil {
    /** Whether the library should log verbosely; only when the app asks through this system property. */
    @JvmStatic
    fun getLogEnable(): Boolean = SystemProperty.get("log.tag.NearX.CloudConfig", "") == "VERBOSE"

    @JvmStatic
    fun getExResolution(context: Context, logger: Logger, productId: String): CommonConditions {
        val metrics = context.resources.displayMetrics
        return CommonConditions(metrics.widthPixels, metrics.heightPixels)
    }
}

object ThreadUtil {
    private val pool by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun executeInThreadPool(action: () -> Unit) {
        pool.execute(action)
    }
}

object ZipUtility {
    /** Zips the file into one entry of the zip at target. */
    @JvmStatic
    fun zipFile(file: File, target: String) {
        ZipOutputStream(FileOutputStream(target)).use { zip ->
            zip.putNextEntry(ZipEntry(file.name))
            FileInputStream(file).use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
}

fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

fun buildThreadNameWithSuffix(productId: String, suffix: String) = "NearX-$productId-$suffix"

fun updateThreadNameIfNeeded(productId: String, suffix: String) {
    val name = buildThreadNameWithSuffix(productId, suffix)
    if (Thread.currentThread().name != name) Thread.currentThread().name = name
}

/** The application context, where config files are kept. */
fun getStorageContext(context: Context): Context? = context.applicationContext

fun File.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}

/** Unpacks this zip into the directory; entries that would land outside it are refused. */
fun File.unzip(destDir: File, stat: TaskStat?): Boolean = try {
    ZipInputStream(inputStream()).use { zip ->
        val root = destDir.canonicalPath + File.separator
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(destDir, entry.name)
            if (!out.canonicalPath.startsWith(root)) throw SecurityException("zip entry outside target: ${entry.name}")
            if (entry.isDirectory) out.mkdirs() else {
                out.parentFile?.mkdirs()
                FileOutputStream(out).use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
    true
} catch (e: Exception) {
    stat?.onException(e)
    false
}

fun Type.hasUnresolvableType(): Boolean = when (this) {
    is Class<*> -> false
    is ParameterizedType -> actualTypeArguments.any { it.hasUnresolvableType() }
    is GenericArrayType -> genericComponentType.hasUnresolvableType()
    is TypeVariable<*>, is WildcardType -> true
    else -> true
}

fun Method.parameterError(index: Int, message: String, vararg args: Any): RuntimeException =
    IllegalArgumentException(String.format(message, *args) + " (parameter #${index + 1}) for method $declaringClass.$name")
