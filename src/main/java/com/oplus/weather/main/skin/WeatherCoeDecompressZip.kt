package com.oplus.weather.main.skin

import android.content.Context
import android.content.SharedPreferences
import com.oplus.weather.common.utils.DebugLog
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

const val TAG = "decompressZipToCache"
private const val NUMBER_4 = 4
private const val NUMBER_1024 = 1024
private const val NUMBER_FF = 255
const val COE_ENGINE_SP_NAME = "coe_engine_name"
const val COE_ENGINE_PARENT_DIR = "coeEngineDir"
const val COE_ENGINE_FILE_NAME_FINISH = "coe_engine_file_name_finish"

fun resetCoeFinishState(context: Context, isFinish: Boolean) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(COE_ENGINE_SP_NAME, Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = sharedPreferences.edit()
    editor.putBoolean(COE_ENGINE_FILE_NAME_FINISH, isFinish)
    // commit writes synchronously, so the flag is on disk before the caller goes on.
    editor.commit()
}

/**
 * Decompresses a ZIP file into a directory under the app data directory.
 * If the directory already exists, isCache is set and it holds valid files, it skips decompression.
 *
 * @param context     The application context.
 * @param bytes       The byte array of the ZIP file.
 * @param hash        The directory name (e.g., "76a9ebd8").
 * @param isCache     Whether to check for existing files (cache hit).
 * @param expectedFiles Optional list of files to verify in the cache (e.g., ["1.png", "2.png"]).
 *                    If empty, any non-empty directory counts as valid.
 * @return The decompressed directory, or null on error.
 */
fun decompressZipToCache(
    context: Context,
    bytes: ByteArray,
    hash: String,
    isCache: Boolean,
    expectedFiles: List<String> = emptyList()
): File? {
    val cacheDir: File = File(context.dataDir, COE_ENGINE_PARENT_DIR)
    val targetDir: File = File(cacheDir, hash)
    // Check if already
    // exists
    if (targetDir.exists()) {
        // With isCache false, an existing directory is always deleted and rebuilt.
        if (isCache && hasValidFiles(targetDir, expectedFiles)) {
            DebugLog.d(
                TAG,
                "decompressZipToCache Directory already exists, skip decompression."
            )
            return targetDir
        } // Clear invalid cache
        // The whole parent directory is removed, not just this hash, so only one unpacked set is
        // ever kept on disk.
        val result: Boolean = cacheDir.deleteRecursively()
        DebugLog.d(TAG, "decompressZipToCache delete  $cacheDir result: $result")
    } else {
        val result: Boolean = cacheDir.deleteRecursively()
        DebugLog.d(
            TAG,
            "decompressZipToCache $targetDir no exists, delete  $cacheDir result: $result"
        )
    }
    // The flag is cleared before anything is written, so a crash during extraction leaves it
    // false.
    resetCoeFinishState(context, false)
    // Create target directory
    if (!targetDir.mkdirs()) {
        DebugLog.e(TAG, "decompressZipToCache Failed to create directory: $targetDir")
        return null
    } // Save original ZIP file
    val originalZipFile: File = File(targetDir, "original.zip")
    try {
        // A failed save is only logged, because extraction reads from the in-memory bytes, not
        // this file.
        FileOutputStream(originalZipFile).use { fos -> fos.write(bytes) }
        DebugLog.d(
            TAG,
            "decompressZipToCache Original ZIP saved to " + originalZipFile.absolutePath + ", bytes:" + bytes.size
        )
    } catch (e: IOException) {
        DebugLog.e(TAG, "decompressZipToCache Failed to save original ZIP file", e)
        // Continue with decompression even if save fails
    }
    ZipInputStream(ByteArrayInputStream(bytes)).use { zipInputStream ->
        try {
            var zipEntry: ZipEntry?
            while ((zipInputStream.nextEntry.also { zipEntry = it }) != null) {
                val entryName: String = zipEntry!!.name
                val sanitizedName: String = entryName.replace("../", "")

                val outputFile: File = File(targetDir, sanitizedName)

                // Security check to prevent Zip Path Traversal vulnerability
                if (!outputFile.toPath().normalize().startsWith(targetDir.toPath().normalize())) {
                    DebugLog.e(TAG, "decompressZipToCache Invalid file path: " + outputFile.absolutePath)
                    continue
                }

                if (zipEntry!!.isDirectory) {
                    // Handle directory
                    if (!outputFile.exists()) {
                        if (!outputFile.mkdirs()) {
                            DebugLog.e(TAG, "decompressZipToCache Failed to create directory: $outputFile")
                        }
                    }
                } else {
                    // Handle file
                    if (outputFile.exists()) {
                        DebugLog.w(
                            TAG,
                            "decompressZipToCache File already exists: " + outputFile.name + ", skipping."
                        )
                        // Existing files are never overwritten, so the first entry with a name
                        // wins, and an entry named original.zip keeps the copy saved above.
                        continue  // Skip existing files
                    }

                    // Ensure parent directories exist for this file
                    outputFile.parentFile?.mkdirs()

                    // Extract the file
                    FileOutputStream(outputFile).use { fos ->
                        val buffer: ByteArray = ByteArray(NUMBER_1024)
                        var length: Int
                        // read returns -1 at the end of the current entry, which ends the loop.
                        while (zipInputStream.read(buffer).also { length = it } > 0) {
                            fos.write(buffer, 0, length)
                        }
                    }
                }
                // Close current entry
                zipInputStream.closeEntry()
            }
            // This is reached only after every entry is processed. Any IOException clears the flag
            // and returns null, leaving partly written files in place.
            resetCoeFinishState(context, true)
            DebugLog.i(
                TAG,
                "decompressZipToCache decompressZipToCache finish " + targetDir.name
            )
        } catch (e: IOException) {
            resetCoeFinishState(context, false)
            DebugLog.e(TAG, "decompressZipToCache Error during decompression", e)
            return null
        } finally {
            try {
                zipInputStream.close()
            } catch (e: IOException) {
                DebugLog.e(TAG, "decompressZipToCache Failed to close ZipInputStream", e)
            }
        }
    }
    DebugLog.i(
        TAG,
        "decompressZipToCache Decompressed to $targetDir"
    )
    return targetDir
}

@Throws(NoSuchAlgorithmException::class)
fun fastHash(input: ByteArray): String {
    // SHA-1 yields 20 bytes, which become 40 uppercase hex characters.
    val digest: ByteArray = MessageDigest.getInstance("SHA-1").digest(input)
    return hexBytes(digest)
}

private fun hexBytes(bytes: ByteArray): String {
    val HEX_ARRAY: CharArray = "0123456789ABCDEF".toCharArray()
    val hexChars: CharArray = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // The mask maps signed bytes to 0..255. Without it, ushr on a negative byte gives an index
        // past 15; for example, -1 becomes 255, which is "FF".
        val v: Int = bytes[j].toInt() and NUMBER_FF
        hexChars[j * 2] = HEX_ARRAY[v ushr 4]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    return String(hexChars)
}

/**
 * Checks if a folder is valid (non-empty and contains expected files).
 *
 * @param directory The folder to check.
 * @param expectedFiles Optional list of file names to verify (e.g., ["1.png", "2.png"]).
 *                    If empty, any non-empty directory counts as valid.
 * @return True if the folder is valid, false otherwise.
 */
fun hasValidFiles(directory: File, expectedFiles: List<String> = emptyList()): Boolean {
    if (!directory.isDirectory) {
        return false
    }
    try {
        if (expectedFiles.isEmpty()) {
            val files: Array<File>? = directory.listFiles()
            // listFiles returns null on an I/O error, and that counts as invalid.
            return files != null && files.isNotEmpty()
        } // Strict check: verify all expected files exist and are non-empty
        for (fileName: String in expectedFiles) {
            val file: File = File(directory, fileName)
            // Zero-length files count as missing.
            if (!file.exists() || !file.isFile || file.length() <= 0) {
                return false
            }
        }
        return true
    } catch (e: IOException) {
        DebugLog.w(
            TAG,
            "decompressZipToCache Error checking directory contents: " + e.message
        )
        return false
    }
}
