/*
 * Small view helpers: build an image view with a fallback, set clickability or a click listener
 * while ignoring a null view, and compare a rectangle's area against a fraction of a reference
 * area.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtavio.ca.core.innerapi.provider.Providers;

/**
 * view 相关的工具类
 */
public abstract class ViewUtilities2 {

    public static ImageView createImageView(Context context) {
        try {
            // If Fresco init or the SimpleDraweeView constructor throws, the method returns a
            // plain ImageView instead.
            Providers.getInstance(context).initializeFresco();
            return new SimpleDraweeView(context);
        } catch (Throwable e) {
            return new ImageView(context);
        }
    }

    /**
     * 安全的设置view可点击属性
     */
    public static void setClickableSafely(View view, boolean clickable) {
        if (view == null) {
            return;
        }
        view.setClickable(clickable);
    }

    /**
     * 安全的设置view点击属性
     */
    public static void setClickListenerSafely(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * 矩形宽高乘积占view的宽高的乘积, 比较是不是比 factor大
     * @param view 要比较的view
     * @param rect 用于比较的矩形
     * @param factor 比较因子
     */
    public static boolean isViewAreaRatioReached(View view, Rect rect, float factor) {
        // Example: a 50x40 rect (area 2000) in a view measured 100x100 (area 10000) with factor
        // 0.2 gives a target of 2000, so the result is true. The comparison uses measured sizes,
        // so an unmeasured view has area 0, and any rect reaches it.
        float rectArea = rect.width() * rect.height();
        float viewArea = view.getMeasuredWidth() * view.getMeasuredHeight();
        float targetReachedArea = viewArea * factor;
        return rectArea >= targetReachedArea;
    }

    public static boolean isRectAreaRatioReached(int totalArea,Rect rect,float factor){
        // Same comparison as above, but against a caller-supplied total area instead of a view's
        // measured area.
        float rectArea = rect.width() * rect.height();
        float totalArea2 = totalArea  * factor;
        return  rectArea >= totalArea2;
    }

}
