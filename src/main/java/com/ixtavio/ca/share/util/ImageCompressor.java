/*
 * Shrinks an image into PNG bytes below a byte limit. compressFile reads only the image bounds and
 * picks a starting inSampleSize with computeSampleSize. It then hands the same Options to
 * decodeCompressed, which decodes at smaller and smaller sample sizes. Once a decode's PNG reaches
 * the limit, it falls back to compressBitmap's search over scaled widths. Intermediate bitmaps are
 * recycled once encoded, and null means nothing under the limit was produced.
 */
package com.ixtavio.ca.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public abstract class ImageCompressor {

    public static byte[] compressFile(String file, int maxSize) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them at zero or below, so null is returned.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(file, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > 0 && height > 0) {
            int sampleSize = computeSampleSize(width, height, 4, maxSize);
            // A sample size of 0 means the limit was negative or zero, or the image is too large
            // even at a factor of 32.
            return sampleSize <= 0 ? null : decodeCompressed(file, options, maxSize, sampleSize);
        } else {
            return null;
        }
    }

    // Binary search on the scaled width for the largest PNG below maxSize, at most 10 attempts
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        byte[] result = null;

        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0) {
                int maxSizeLimit = 10;
                int maxBitmapSize = width;
                int minBitmapSize = 0;
                int availabilityLength = 0;

                while (minBitmapSize < maxBitmapSize) {
                    if (maxSizeLimit <= 0) {
                        break;
                    }
                    --maxSizeLimit;

                    // The midpoint rounds up, so each probe moves past the lower bound. For width
                    // 1000 the first probe is 500, and if that fits the next is 500 + 501 / 2 =
                    // 750.
                    int bitmapWidth = minBitmapSize + (maxBitmapSize - minBitmapSize + 1) / 2;
                    // Height is scaled in proportion to the probed width, so the aspect ratio is
                    // kept up to integer truncation.
                    int bitmapHeight = height * bitmapWidth / width;
                    if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                        break;
                    }

                    Bitmap compressed = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);
                    if (compressed == null) {
                        break;
                    }

                    byte[] compressed2 = compressPng(compressed, 100);
                    // createScaledBitmap can hand back the source itself when the size is
                    // unchanged. This check keeps the caller's bitmap from being recycled.
                    if (compressed != bitmap) {
                        recycleBitmap(compressed);
                    }

                    int contentLength = compressed2 != null ? compressed2.length : 0;
                    if (contentLength <= 0) {
                        break;
                    }

                    // Only output strictly below maxSize is accepted and the search moves to
                    // larger widths. Output at or above the limit lowers the upper bound instead.
                    if (contentLength < maxSize) {
                        if (contentLength > availabilityLength) {
                            result = compressed2;
                            availabilityLength = compressed2.length;
                        }

                        // The search stops early once the best result is within 2000 bytes of the
                        // limit, since further probes can gain little.
                        if (maxSize - availabilityLength <= 2000) {
                            break;
                        }
                        minBitmapSize = bitmapWidth;
                    } else {
                        maxBitmapSize = bitmapWidth;
                    }
                }
            }
        }

        return result;
    }

    public static byte[] decodeCompressed(String file, BitmapFactory.Options options, int maxSize, int sampleSize) {
        // The Options from the bounds pass are reused for real decoding, so ARGB_8888 carries over
        // and only inSampleSize changes per pass.
        options.inJustDecodeBounds = false;
        byte[] backup = null;
        int availabilityLength = 0;

        while(sampleSize >= 1) {
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            if (bitmap == null) {
                break;
            }

            byte[] compressed = compressPng(bitmap, 100);
            int contentLength = compressed != null ? compressed.length : 0;
            if (contentLength <= 0) {
                recycleBitmap(bitmap);
                break;
            }

            // When a finer decode reaches the limit, the width search runs on that bitmap. If it
            // finds nothing, the loop breaks and the best coarser result in backup is returned.
            if (contentLength >= maxSize) {
                byte[] result = compressBitmap(bitmap, maxSize);
                recycleBitmap(bitmap);
                if (result != null) {
                    return result;
                }
                break;
            }

            if (contentLength > availabilityLength) {
                backup = compressed;
                availabilityLength = contentLength;
            }

            // Halving the sample size decodes more detail on each pass, for example 8, then 4, 2
            // and 1, after which the loop ends.
            sampleSize >>= 1;
            recycleBitmap(bitmap);
        }
        return backup;
    }

    public static byte[] compressPng(Bitmap bitmap, int quality){
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
            return os.toByteArray();
        }
        return null;
    }

    public static void recycleBitmap(Bitmap bitmap){
        if(bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Returns the smallest power of two from 1 to 32 at which the estimated raw size, divided by
     * the factor squared, falls below maxSize. For 1000x800 at 4 bytes and a limit of 100000, the
     * raw size is 3200000 and the factor is 8, because 6400000 is the first product that exceeds
     * it.
     */
    public static int computeSampleSize(int width, int height, int perPixelBytes, int maxSize) {
        if (maxSize < 0) {
            return 0;
        } else {
            for(int sampleSize = 1; sampleSize <= 32; sampleSize *= 2) {
                if (width * height * perPixelBytes < maxSize * sampleSize * sampleSize) {
                    return sampleSize;
                }
            }
            return 0;
        }
    }
}
