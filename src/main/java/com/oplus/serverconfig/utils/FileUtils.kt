/*
 * Provides file helpers: writing a byte array through a sibling ".tmp" file that is then renamed
 * over the target, reading a whole file as bytes or text, copying streams in 4096-byte chunks, and
 * creating directories. writeBytes calls makeDirs on the parent before opening the temp file, and
 * toByteArray fills its buffer through copy. writeBytes and readFile catch exceptions from their
 * work, log them, and return false or null.
 */
package com.oplus.serverconfig.utils

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    private const val TAG = "FileUtils"

    fun writeBytes(file: File, bytes: ByteArray, overwrite: Boolean): Boolean {
        // An existing file is only replaced when overwrite is set; otherwise nothing is written.
        if (file.exists()) {
            if (!overwrite) {
                return false
            }
        }
        // The result is ignored because makeDirs also returns false for a directory that already
        // exists; if the directory truly cannot be made, the FileOutputStream constructor throws
        // instead.
        makeDirs(file.parentFile)
        val tmpFile = File(file.absolutePath + ".tmp")
        var writeSuccess = false
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(tmpFile))
            bos.write(bytes)
            // Flushing pushes the buffered bytes into the temp file before the rename, since close
            // only runs later in finally.
            bos.flush()
            // Write to a temporary file first, then move it into place
            writeSuccess = tmpFile.renameTo(file) || (file.delete() && tmpFile.renameTo(file))
        } catch (e: Exception) {
            LogUtils.e(TAG, "writeBytes, error : ${e.message}")
        } finally {
            bos?.close()
            // The temp file is deleted after an exception or a failed rename, so a failed write
            // leaves no stray ".tmp" file.
            if (!writeSuccess) {
                tmpFile.delete()
            }
        }
        return writeSuccess
    }

    fun writeBytes(dFile: File, data: ByteArray) = writeBytes(dFile, data, true)

    fun toByteArray(file: File): ByteArray? {
        if (!file.isFile) return null
        return FileInputStream(file).use { fis ->
            val bos = ByteArrayOutputStream(file.length().toInt())
            copy(fis, bos)
            bos.toByteArray()
        }
    }

    /**
     * Reads the whole file as text, or returns null if it can't be read.
     */
    fun readFile(file: File?): String? {
        if (file == null) {
            return null
        }
        if (!file.isFile || !file.canRead()) {
            return null
        }
        var reader: FileReader? = null
        try {
            reader = FileReader(file)
            val sb = StringBuilder()
            val buffer = CharArray(4096)
            var l: Int
            // read gives the count filled, up to 4096, or -1 at the end, so only l chars are
            // appended.
            while ((reader.read(buffer, 0, buffer.size).also { l = it }) != -1) {
                sb.append(buffer, 0, l)
            }
            return sb.toString()
        } catch (e: Exception) {
            LogUtils.d(TAG, "readFile, error : ${e.message}")
        } finally {
            reader?.close()
        }
        return null
    }

    fun copy(from: InputStream, to: OutputStream) {
        val buff = ByteArray(4096)
        var read: Int
        while (from.read(buff, 0, buff.size).also { read = it } != -1) {
            to.write(buff, 0, read)
        }
    }

    /**
     * Returns true only when the directory did not exist before this call and exists afterwards;
     * null or an existing directory gives false.
     */
    fun makeDirs(dir: File?): Boolean {
        return if (dir == null) {
            false
        } else if (!dir.isDirectory) {
            dir.mkdirs()
            dir.isDirectory
        } else {
            false
        }
    }
}
