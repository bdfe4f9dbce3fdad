/*
 * Compresses and decompresses data with GZIP, either between byte arrays or between
 * caller-supplied streams. The array helpers wrap the input in a stream, delegate to compress or
 * decompress, and return the collected bytes, or null for null input or a failed copy. The stream
 * methods copy in 4096-byte chunks and, when both streams are non-null, close both in finally, so
 * callers cannot reuse them afterwards.
 */
package com.ixtavio.cmn.jv.zip;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GZipTool
{
    public static byte[] zipBytes(byte[] data)
    {
        if (data != null) {
            InputStream is = new ByteArrayInputStream(data);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (compress(is,os)){
                // Reading the array after compress has closed os works because closing a
                // ByteArrayOutputStream has no effect on its contents.
                return os.toByteArray();
            }
        }

        return null;
    }

    public static byte[] unzipBytes(byte[] data) {
        if (data!=null){
            InputStream is = new ByteArrayInputStream(data);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // On failure os may already hold partial output; returning null discards it.
            if (decompress(is,os)){
                return os.toByteArray();
            }
        }
        return null;
    }

    /**
     * GZip压缩<br>
     */
    public static boolean compress(InputStream is, OutputStream os) {
        boolean ret = false;
        if (is != null && os != null){
            GZIPOutputStream gos = null;
            try {
                // With syncFlush false, flush does not force pending deflater output; finish below
                // writes the remaining data and the GZIP trailer.
                gos = new GZIPOutputStream(os, false);
                int count;
                byte[] data = new byte[4096];
                while (-1 != (count = is.read(data))) {
                    gos.write(data, 0, count);
                }
                gos.finish();
                gos.flush();
                ret = true;
            } catch (Exception e) {
                LogTool.w("GZipTool", "compress", e);
            }finally {
                if (gos!=null){
                    safeClose(gos);
                }
                safeClose(is);
                safeClose(os);
            }
        }

        return ret;
    }

    /**
     * A null argument throws NullPointerException inside the try, so it is only logged.
     */
    public static void safeClose(Closeable closable) {
        try {
            closable.close();
        } catch (Exception ex) {
            LogTool.w("GZipTool","safeClose",ex);
        }
    }

    /**
     * GZip解压缩<br>
     */
    public static boolean decompress(InputStream is, OutputStream os) {
        boolean ret = false;
        if (is != null && os != null){
            GZIPInputStream gis = null;
            try {
                // The constructor reads and checks the GZIP header at once, so non-GZIP input
                // throws here and the method returns false.
                gis = new GZIPInputStream(is);
                int count;
                byte[] data = new byte[4096];
                while (-1 != (count = gis.read(data))) {
                    os.write(data, 0, count);
                }
                os.flush();
                ret = true;
            } catch (Exception e) {
                LogTool.w("GZipTool","decompress",e);
            }finally {
                if (gis!=null){
                    safeClose(gis);
                }
                safeClose(is);
                safeClose(os);
            }
        }

        return ret;
    }
}
