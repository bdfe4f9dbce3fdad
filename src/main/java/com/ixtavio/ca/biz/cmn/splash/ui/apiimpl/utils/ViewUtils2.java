package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;

import java.io.File;

/**
 * ViewUtils2
 */
public abstract class ViewUtils2 {

    /**
     * set view size
     * @param view the view will set size
     * @param width the set width
     * @param height the set height
     */
    public static void setViewSize(final View view, int width, int height) {
        if (view == null) {
            return;
        }

        // A view with no layout params is left unchanged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Get screen adapt height
     *
     * 290 for screens of at least 1920 pixels high, scaled down proportionally
     * for screens higher than 1280 pixels, otherwise 193.
     *
     * @param context Context for obtaining screen information
     * @return adapt height
     */
    public static int getScreenAdaptHeight(Context context) {
        int height = 193;

        int screenHeight = WinMgrTool.getScreenHeight(context);
        if (screenHeight >= 1920) {
            height = 290;
        } else if (screenHeight > 1280) {
            // This scales linearly between the bounds. For 1600 px it gives 290 * 1600 / 1920 =
            // 241 after truncation. At 1280 the formula would give 193, so the steps meet.
            height = (int) (290 * (screenHeight * 1.0 / 1920));
        }
        return height;
    }

    /**
     * Crop the bitmap to suit the size requirements, take the center point to crop.
     *
     * @param bitmap        BitMap
     * @param targetHeight  the target height
     * @param targetWidth   the target width
     * @param isRecyclered  whether the source bitmap is recycled after cropping
     * @return BitMap
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int targetHeight, int targetWidth, boolean isRecyclered) {
        // targetHeight and targetWidth must be nonzero, or the integer division throws
        // ArithmeticException.
        if (bitmap == null) {
            return null;
        }

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        int cutWidth;
        int cutHeight;
        int startX;
        int startY;
        if (imgWidth > imgHeight) {
            cutWidth = imgWidth;
            cutHeight = imgWidth * targetHeight / targetWidth;
            startX = 0;
            if (imgHeight > cutHeight) {
                startY = (imgHeight - cutHeight) / 2;
            } else {
                startY = 0;
                cutHeight = imgHeight;
                cutWidth = imgHeight * targetWidth / targetHeight;
                startX = (imgWidth - cutWidth) / 2;
            }
        } else {
            startY = 0;
            cutWidth = imgHeight * targetWidth / targetHeight;
            if (imgWidth > cutWidth) {
                startX = (imgWidth - cutWidth) / 2;
                cutHeight = imgHeight;
            } else {
                startX = 0;
                cutWidth = imgWidth;
                cutHeight = imgWidth * targetHeight / targetWidth;
                startY = (imgHeight - cutHeight) / 2;
            }
        }

        // createBitmap throws if the crop rectangle falls outside the source.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, startX, startY, cutWidth, cutHeight, null, false);
        // createBitmap can return the source itself, so recycling is skipped then, or the result
        // would be unusable.
        if (isRecyclered && !bitmap.equals(resultBitmap)) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        LogTool.d("ViewUtils", "cropBitmap image size " + " width = " + imgWidth + ",height = " + imgHeight + " ,screenwidth = " + targetWidth + ",screenheigth = " + targetHeight);
        return resultBitmap;
    }

    /**
     * load Bitmap from file
     * @param filePath the desired path to bitmap
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String filePath) {
        // Missing or empty files return null without decoding. A file that fails to decode is
        // deleted, so later calls don't retry it.
        if (FileTool.isFileExists(filePath) && FileTool.getFolderOrFileSize(new File(filePath)) > 0) {
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            if (bmp != null) {
                return bmp;
            }
            FileTool.deleteFile(new File(filePath));
            LogTool.i("ViewUtils", "bitmap decode null, delFile filePath=" + filePath);
        }
        return null;
    }
}
