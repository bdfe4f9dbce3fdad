/*
 * Stateless static helpers for rounded-corner clipping, dp-to-pixel conversion by display density,
 * an installed package's label and icon, Drawable-to-Bitmap conversion, byte counts formatted with
 * 1024-based units, and int clamping. convertDpToPixelFloat falls back to
 * FeedUtilities.getResources when no Resources are passed.
 */
package com.ixtavio.ca.ui.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;

import java.math.BigDecimal;

public abstract class Utils {
    
    public static void setViewRoundOutline(View targetView, final float cornerRadius) {
        if (targetView == null) {
            return;
        }
        // The provider reads the view's size each time the outline is queried, not once here.
        targetView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without clipping the outline only shapes shadows; this cuts off content drawn outside
        // the rounded rectangle.
        targetView.setClipToOutline(true);
    }

    public static int convertDpToPixel(float dp) {
        // The cast truncates toward zero: 1.5 dp at density 2.75 gives 4.125, returned as 4.
        return (int) convertDpToPixelFloat(dp);
    }

    public static float convertDpToPixelFloat(float dp) {
        return convertDpToPixelFloat(dp, null);
    }

    public static float convertDpToPixelFloat(float dp, Resources resources) {
        if (null == resources) {
            resources = FeedUtilities.getResources();
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: 16 dp at density 3.0 gives 48.0 pixels.
        return dp * displayMetrics.density;
    }

    public static String getAppLabel(Context context, String apkPkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure, such as a package that isn't installed, makes this return null, so
            // callers must handle null.
            ApplicationInfo in = pm.getApplicationInfo(apkPkgName, PackageManager.GET_META_DATA);
            return pm.getApplicationLabel(in).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String apkPkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo in = pm.getApplicationInfo(apkPkgName, PackageManager.GET_META_DATA);
            // Returns null on the same failures as getAppLabel.
            return pm.getApplicationIcon(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if ((drawable instanceof BitmapDrawable)) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            // The drawable's own Bitmap is returned rather than a redrawn copy.
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        Bitmap bitmap;
        // 无固有尺寸时使用 1x1 位图
        if ((drawable.getIntrinsicWidth() <= 0) || (drawable.getIntrinsicHeight() <= 0)) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap, and they stay set on the
        // drawable afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1, rounding
     * half up to scale decimals. Example: 1536 with scale 2 gives kiloByte 1.5, so "1.50 KB".
     * Below 1024 the raw double is printed, so 512 gives "512.0 B".
     */
    public static String getFormatSize(double size, int scale) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + " B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives the double's shortest decimal form, so rounding
            // acts on those digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(scale, BigDecimal.ROUND_HALF_UP) .toPlainString() + " KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(scale, BigDecimal.ROUND_HALF_UP) .toPlainString() + " MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(scale, BigDecimal.ROUND_HALF_UP) .toPlainString() + " GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(scale, BigDecimal.ROUND_HALF_UP) .toPlainString() + " TB";
    }

    /**
     * x is compared with min first, so if min exceeds max, any x below min returns min.
     */
    public static int clamp(int x, int min, int max) {
        if (x < min) {
            return min;
        }
        if (x > max) {
            return max;
        }
        return x;
    }
}
