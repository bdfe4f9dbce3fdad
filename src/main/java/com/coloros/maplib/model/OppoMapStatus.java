/*
 * Holds a snapshot of map camera state: rotation, target coordinate, overlook, zoom, target screen
 * point and bounds. It can be filled in three ways: by calling getters on a plugin-side status
 * object, by passing the six values directly (which is what Builder.build does), or by reading a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order. The wrapped
 * mMapStatus is set only by the Object constructor and is never parcelled, so it is null after
 * building or unparceling.
 */
package com.coloros.maplib.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.maplib.plugin.PluginUtils;

/**
 * 地图状态类，可从MapStatus间接获取地图状态参数
 *
 */
public class OppoMapStatus implements Parcelable {

    private static String TAG = "OppoMapStatus";

    /**
     * 旋转角
     */
    public float rotate;

    /**
     * 目标位置
     */
    public OppoLatLng target;

    /**
     * 俯视的角度，默认是0
     */
    public float overlook;

    /**
     * 缩放级别
     */
    public float zoom;

    /**
     * 目标位置的屏幕坐标
     */
    public Point targetScreen;

    /**
     * 地图Bounds
     */
    public OppoLatLngBounds bounds;

    /**
     * Kept only when the status was built from a plugin object; the other two constructors leave
     * it null.
     */
    private Object mMapStatus;

    /**
     * 构造方法
     *
     * @param mMapStatus MapStatus
     */
    public OppoMapStatus(Object mMapStatus) {
        this.mMapStatus = mMapStatus;
        // Each float field is unboxed from the Object that PluginUtils.call returns, so the plugin
        // must return a Float: a null return throws NullPointerException and any other type throws
        // ClassCastException. The target is read from "getLatLng".
        rotate = (float) PluginUtils.call(mMapStatus, "getRotate");
        target = (OppoLatLng) PluginUtils.call(mMapStatus, "getLatLng");
        overlook = (float) PluginUtils.call(mMapStatus, "getOverlook");
        zoom = (float) PluginUtils.call(mMapStatus, "getZoom");
        targetScreen = (Point) PluginUtils.call(mMapStatus, "getTargetScreen");
        bounds = (OppoLatLngBounds) PluginUtils.call(mMapStatus, "getBounds");
    }

    /**
     * Latitude and longitude are labelled "target 1" and "target 2". The target and screen lines
     * are skipped when those fields are null, and bounds is never printed. For example, zoom 15,
     * rotate 0 and overlook 0 with no target and no screen point give "zoom: 15.0\nrotate:
     * 0.0\noverlook: 0.0\n".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (target != null) {
            sb.append("target 1: ").append(target.getLatitude())
                    .append("\n").append("target 2: ").append(target.getLongitude())
                    .append("\n");
        }
        if (targetScreen != null) {
            sb.append("target screen x: ").append(targetScreen.x)
                    .append("\n").append("target screen y: ").append(targetScreen.y)
                    .append("\n");

        }
        sb.append("zoom: ").append(zoom).append("\n").append("rotate: ").append(rotate)
                .append("\n").append("overlook: ").append(overlook)
                .append("\n");

        return sb.toString();
    }

    /**
     * 构造方法
     *
     * @param rotate      地图旋转角度
     * @param target      目标点地理坐标
     * @param overlook    地图俯仰角度
     * @param zoom        地图缩放级别
     * @param targetScreen 目标点在屏幕上的位置
     * @param bounds      地图Bounds
     */
    public OppoMapStatus(float rotate, OppoLatLng target, float overlook, float zoom,
                         Point targetScreen, OppoLatLngBounds bounds) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
        this.bounds = bounds;
    }

    /**
     * 构造方法
     *
     * @param parcel Parcel
     */
    public OppoMapStatus(Parcel parcel) {
        // Reads in the order writeToParcel writes: float, parcelable, float, float, parcelable,
        // parcelable. Each parcelable is loaded with the class loader of its expected type.
        rotate = parcel.readFloat();
        target = parcel.readParcelable(OppoLatLng.class.getClassLoader());
        overlook = parcel.readFloat();
        zoom = parcel.readFloat();
        targetScreen = parcel.readParcelable(Point.class.getClassLoader());
        bounds = parcel.readParcelable(OppoLatLngBounds.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(rotate);
        // writeParcelable records a null marker for a null value, so a null target, screen point
        // or bounds comes back as null.
        parcel.writeParcelable(target, flags);
        parcel.writeFloat(overlook);
        parcel.writeFloat(zoom);
        parcel.writeParcelable(targetScreen, flags);
        parcel.writeParcelable(bounds, flags);
    }

    /**
     * 更新地图状态的Builder类
     */
    public static final class Builder {
        /**
         * 旋转角
         */
        private float rotate = 0;  //地图旋转角度

        /**
         * 目标位置
         */
        private OppoLatLng target = null;   //目标点地理坐标

        /**
         * 俯视的角度，默认是0
         */
        private float overlook = 0;   //地图俯仰角度

        /**
         * 设定地图缩放比例
         */
        private float zoom = 0;   //地图缩放级别

        /**
         * 目标位置的屏幕坐标
         */
        private Point targetScreen = null;   //目标点在屏幕的位置

        /**
         * 设定地图界面的经纬度范围
         */
        private OppoLatLngBounds bounds = null; //地图Bounds

        /**
         * 构造方法
         */
        public Builder() {

        }

        /**
         * 构造方法
         */
        public Builder(OppoMapStatus mapStatus) {
            // Copies references, not objects: the builder shares target, targetScreen and bounds
            // with the source status, and changing the public x or y of the shared Point affects
            // both.
            rotate = mapStatus.rotate;  //旋转角
            target = mapStatus.target;
            overlook = mapStatus.overlook;
            zoom = mapStatus.zoom;
            targetScreen = mapStatus.targetScreen;
            bounds = mapStatus.bounds;
        }

        /**
         * 设定地图界面的经纬度范围
         *
         * @param bounds 地图范围.
         */
        public Builder bound(OppoLatLngBounds bounds) {
            // Stored as given, with no check against target or zoom.
            this.bounds = bounds;
            return this;
        }

        /**
         * 设定地图的俯视角度
         *
         * @param overlook 地图俯视角度.
         * @return Builder
         */
        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        /**
         * 设定地图的旋转角度
         *
         * @param rotate 地图旋转角度
         * @return Builder
         */
        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        /**
         * 设定地图中心点
         *
         * @param target 目标地理坐标
         * @return Builder
         */
        public Builder target(OppoLatLng target) {
            this.target = target;
            return this;
        }

        /**
         * 设定地图中心点的屏幕坐标
         *
         * @param targetScreen 目标点的屏幕坐标
         * @return Builder
         */
        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        /**
         * 设定地图的缩放级别
         *
         * @param zoom 地图缩放级别
         * @return Builder
         */
        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /**
         * 创建MapStatus
         *
         * @return OppoMapStatus
         */
        public OppoMapStatus build() {
            // Creates a new status on each call from the current values. Fields that were never
            // set stay 0 or null, and the wrapped plugin object is null.
            return new OppoMapStatus(rotate, target, overlook, zoom, targetScreen, bounds);
        }
    }


    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<OppoMapStatus> CREATOR = new Creator<OppoMapStatus>() {
        @Override
        public OppoMapStatus createFromParcel(Parcel in) {
            return new OppoMapStatus(in);
        }

        @Override
        public OppoMapStatus[] newArray(int size) {
            return new OppoMapStatus[size];
        }
    };
}
