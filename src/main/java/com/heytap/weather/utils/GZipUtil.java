/*
 * Compresses bytes, streams and files into gzip, and expands gzip data back into bytes or text.
 * The byte and file entry points call two gzipStream overloads, which copy the input in 1024-byte
 * chunks through a GZIPOutputStream and rethrow IOException with context added. gzipToBytes
 * repeats that loop fully in memory. ungzip and ungzipToString read through GZIPInputStream in
 * 256-byte chunks and return null for null or empty input.
 */
package com.heytap.weather.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @ClassName: GZipUtil
 * @Description: GZip文件压缩工具类
 */
public class GZipUtil {
    public GZipUtil() {
    }

    /**
     * 将inputStream字节流直接内容压缩到指定名称的文件path中
     * @param inputStream
     * @param path 输出文件的路径
     * @throws IOException
     */
    public static void gzipStream(InputStream inputStream, File path) throws IOException {
        // Resources are closed in reverse order on exit, including the caller's stream, so
        // inputStream is both consumed and closed here.
        try (InputStream in = inputStream;
             OutputStream outputStream = Files.newOutputStream(path.toPath());
             GZIPOutputStream gZipOutputStream = new GZIPOutputStream(outputStream)) {
            byte[] tempContent = new byte[1024];


            int num;
            // read returns -1 at end of input and may return fewer than 1024 bytes, so only num
            // bytes are written each pass.
            while((num = inputStream.read(tempContent, 0, 1024)) != -1) {
                gZipOutputStream.write(tempContent, 0, num);
            }

            // finish writes the gzip trailer with the CRC and size; without it the output is not a
            // complete gzip stream.
            gZipOutputStream.finish();
            gZipOutputStream.flush();
            gZipOutputStream.close();
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            // The output file's absolute path goes into the message, and the original exception is
            // kept as the cause.
            throw new IOException((new StringBuilder()).append("Filepath:").append(path.getAbsolutePath()).toString(), e);
        }
    }

    /**
     * An empty array still produces a valid gzip file holding only the header and trailer.
     */
    public static void gzipBytes(byte[] content,File path) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(content);
        gzipStream(inputStream,path);
    }

    /**
     * 将文件内容压缩到指定名称的文件中，输入文件不存在时不做处理
     * @param inputFile 输入文件
     * @param outputPath 输出文件的路径
     * @throws IOException
     */
    public static void gzipFile(File inputFile, File outputPath) throws IOException {
        // A missing input file returns silently, and no output file is created.
        if (!inputFile.exists()){
            return;
        }
        gzipStream(new FileInputStream(inputFile),outputPath);
    }

    /**
     * 将inputStream字节流直接内容压缩到指定的输出的ByteArrayOutputStream中
     * @param inputStream
     * @param outputStream
     * @throws IOException
     */
    public static void gzipStream(InputStream inputStream, ByteArrayOutputStream outputStream) throws IOException {
        // outputStream is not listed as a resource, but closing the GZIPOutputStream closes it
        // too; closing a ByteArrayOutputStream has no effect, so the caller can still read its
        // bytes.
        try (InputStream in = inputStream;
             GZIPOutputStream gZipOutputStream = new GZIPOutputStream(outputStream)) {
            byte[] tempContent = new byte[1024];

            int num;
            while((num = inputStream.read(tempContent, 0, 1024)) != -1) {
                gZipOutputStream.write(tempContent, 0, num);
            }

            gZipOutputStream.finish();
            gZipOutputStream.flush();
            gZipOutputStream.close();
            inputStream.close();
        } catch (IOException e) {
            throw new IOException("gzip to ByteArrayOutputStream failure",e);
        }
    }

    /**
     * 将字节数组直接内容压缩到字节数组
     * @param content 待压缩的字节数组
     * @return 压缩后的字节数组
     * @throws IOException
     */
    public static byte[] gzipToBytes(byte[] content) throws IOException {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZipOutputStream = new GZIPOutputStream(outputStream);
            byte[] tempContent = new byte[1024];

            int num;
            while((num = inputStream.read(tempContent, 0, 1024)) != -1) {
                gZipOutputStream.write(tempContent, 0, num);
            }

            gZipOutputStream.finish();
            gZipOutputStream.flush();
            gZipOutputStream.close();
            inputStream.close();
            // close has already written the trailer, so the array holds the complete gzip data.
            return outputStream.toByteArray();
        } catch (IOException e) {
            throw new IOException("gzip to inputStream failure",e);
        }
    }

    /**
     * 解压数据
     * @param gzip
     * @return
     * @throws IOException
     */
    public static byte[] ungzip(byte[] gzip) throws IOException {
        // Null or zero-length input returns null, not an empty array.
        if (gzip == null || gzip.length == 0){
            return null;
        }
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            GZIPInputStream gunzip;

            in = new ByteArrayInputStream(gzip);
            // The constructor reads the gzip header at once, so data that is not gzip fails here
            // with a ZipException, which is an IOException.
            gunzip = new GZIPInputStream(in);
            try (GZIPInputStream stream = gunzip) {
                byte[] buffer = new byte[256];
                int n;
                // The loop ends only when read returns -1; a read of 0 bytes just continues.
                while ((n = gunzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
            }

            return out.toByteArray();
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 解压数据
     * @param gzip
     * @param charset
     * @return
     * @throws IOException
     */
    public static String ungzipToString(byte[] gzip,String charset) throws IOException {
        if (gzip == null || gzip.length == 0){
            return null;
        }
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(gzip);
            try (GZIPInputStream gunzip = new GZIPInputStream(in)) {
                byte[] buffer = new byte[256];
                int n;
                while ((n = gunzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
            }
            // charset is a charset name; an unknown name throws UnsupportedEncodingException.
            return out.toString(charset);
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }
}
