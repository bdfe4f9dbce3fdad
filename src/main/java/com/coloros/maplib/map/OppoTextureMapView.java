/*
 * A FrameLayout that hosts a map view created through PluginUtils and talks to it only by method
 * name. The constructor picks one of two class names depending on PluginUtils.isUsing2DAMap(),
 * creates that object, calls its "init" with the arguments it was given, and adds the returned
 * View as its child. Every other method, including the lifecycle calls onCreate, onResume, onPause
 * and onDestroy, passes its arguments to the method of the same name on the held object.
 */
package com.coloros.maplib.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.coloros.maplib.LogUtils;
import com.coloros.maplib.plugin.PluginUtils;

/**
 * android 使用Texture进行绘图的MapView
 *
 */
public class OppoTextureMapView extends FrameLayout {

    private static final String TAG = "OppoTextureMapView";

    private static final String MAP_CLASSNAME = "TextureMapView2D";
    private static final String SIMPLE_CLASSNAME = "TextureMapView";

    /**
     * Held as a plain Object and reached only through PluginUtils.call, so each method-name string
     * used below must match a method on whichever of the two classes was created.
     */
    private Object mMapView = null;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public OppoTextureMapView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public OppoTextureMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 样式
     */
    public OppoTextureMapView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtils.d(TAG, "OppoTextureMapView " + PluginUtils.isUsing2DAMap());
        View view = null;
        if (PluginUtils.isUsing2DAMap()) {
            mMapView = PluginUtils.newInstance(context, MAP_CLASSNAME);
        } else {
            mMapView = PluginUtils.newInstance(context, SIMPLE_CLASSNAME);
        }
        // Picks one of three "init" forms: no arguments when attrs is null and defStyle is 0,
        // attrs alone when defStyle is 0, and attrs plus defStyle otherwise, even if attrs is
        // null. For example, new OppoTextureMapView(ctx) runs this(ctx, null, 0) and ends up
        // calling "init" with no arguments.
        if (null == attrs && defStyle == 0) {
            view = (View) PluginUtils.call(mMapView, "init");
        } else if (defStyle == 0) {
            view = (View) PluginUtils.call(mMapView, "init", attrs);
        } else {
            view = (View) PluginUtils.call(mMapView, "init", attrs, defStyle);
        }
        // If "init" returns null, nothing is added and this layout stays empty.
        if (view != null) {
            addView(view);
        }
    }

    /**
     * map 对象
     *
     * @return map对象
     */
    public OppoMap getMap() {
        return (OppoMap) PluginUtils.call(mMapView, "getMap");
    }

    /**
     * OppoTextureMapView生命周期管理
     *
     * @param context  上下文
     * @param bundle Bundle
     */
    public void onCreate(Context context, Bundle bundle) {
        PluginUtils.call(mMapView, "onCreate", context, bundle);
    }

    /**
     * OppoTextureMapView生命周期管理
     */
    public void onDestroy() {
        PluginUtils.call(mMapView, "onDestroy");
    }

    /**
     * OppoTextureMapView生命周期管理
     */
    public void onPause() {
        PluginUtils.call(mMapView, "onPause");
    }

    /**
     * OppoTextureMapView生命周期管理
     */
    public void onResume() {
        PluginUtils.call(mMapView, "onResume");
    }

    /**
     * showZoomControls
     *
     * @param isShown 是否显示缩放按钮
     */
    public void showZoomControls(boolean isShown) {
        PluginUtils.call(mMapView, "showZoomControls", isShown);
    }

    /**
     * showScaleControl
     *
     * @param enabled 是否显示比例尺
     */
    public void showScaleControl(boolean enabled) {
        PluginUtils.call(mMapView, "showScaleControl", enabled);
    }

    /**
     * setPadding
     *
     * @param left   左间隙
     * @param top    上间隙
     * @param right  右间隙
     * @param bottom 底部间隙
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Does not call super, so the padding is applied to the held map object and not to this
        // FrameLayout.
        PluginUtils.call(mMapView, "setPadding", left, top, right, bottom);
    }

}
