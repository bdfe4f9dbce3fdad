package com.coloros.maplib.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.maplib.model.OppoLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 线绘制的可选参数选项类
 *
 */
public class OppoPolylineOptions extends OppoOverlayOptions implements Parcelable {

    private static final String TAG = "OppoPolylineOptions";

    /**
     * 点
     */
    private List<OppoLatLng> mPoints = new ArrayList<>();

    /**
     * 线的宽度
     */
    private int mWidth = 5;

    /**
     * 纹理列表
     */
    private List<String> mTexturePathList;

    /**
     * 纹理列表资源名称
     */
    private String mAssetName;

    /**
     * 纹理列表资源
     */
    private List<Integer> mTextureResList;

    /**
     * 纹理对应的索引
     */
    private List<Integer> mIndexList;

    /**
     * 线颜色
     */
    private int mColor = -1;

    /**
     * 线颜色列表
     */
    private List<Integer> mColors;

    /**
     * 是否显示虚线
     */
    private boolean mDottedLine;

    /**
     * zIndex
     */
    private int mZIndex;

    /**
     * 纹理资源id
     */
    private int mResId = -1;

    /**
     * 构造方法
     */
    public OppoPolylineOptions() {
    }

    /**
     * 设置线的点
     *
     * @param point 添加一个点
     * @return PolylineOptions
     */
    public OppoPolylineOptions add(OppoLatLng point) {
        // Appends to whatever list mPoints holds. After points(list) that is the caller's own
        // list, so the caller sees the new point too. After points(null) this throws
        // NullPointerException.
        mPoints.add(point);
        return this;
    }

    /**
     * 设置线的点
     *
     * @param points 添加多个点
     * @return PolylineOptions
     */
    public OppoPolylineOptions add(OppoLatLng... points) {
        // Calling with no arguments adds nothing. Passing a null array throws NullPointerException
        // from Arrays.asList.
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so a field added or moved here must be moved there too. mColors, mTextureResList and
        // mIndexList are not written, so a copy rebuilt from a Parcel has them null.
        dest.writeTypedList(mPoints);
        dest.writeInt(mWidth);
        dest.writeByte((byte) (mDottedLine ? 1 : 0));
        dest.writeInt(mZIndex);
        dest.writeInt(mColor);
        dest.writeStringList(mTexturePathList);
        dest.writeString(mAssetName);
        dest.writeInt(mResId);
    }

    /**
     * 构造方法
     * @param in Parcel
     */
    public OppoPolylineOptions(Parcel in) {
        // Reads in the same order as writeToParcel. A point list or path list that was null when
        // written comes back as null here, not as an empty list, so getPoints() can then return
        // null.
        mPoints = in.createTypedArrayList(OppoLatLng.CREATOR);
        mWidth = in.readInt();
        mDottedLine = in.readByte() != 0;
        mZIndex = in.readInt();
        mColor = in.readInt();
        mTexturePathList = in.createStringArrayList();
        mAssetName = in.readString();
        mResId = in.readInt();
    }

    /**
     * 设置线的一般颜色
     *
     * @param color int
     * @return PolylineOptions
     */
    public OppoPolylineOptions color(int color) {
        this.mColor = color;
        return this;
    }

    /**
     * 设置线的多段颜色
     *
     * @param colors int
     * @return PolylineOptions
     */
    public OppoPolylineOptions colorsValues(List<Integer> colors) {
        // Like the other list setters, this stores the list as given and does not copy it.
        this.mColors = colors;
        return this;
    }

    /**
     * 设置自定义纹理图片
     *
     * @param resId 自定义纹理图片
     * @return PolylineOptions
     */
    public OppoPolylineOptions customTexture(int resId) {
        this.mResId = resId;
        return this;
    }

    /**
     * 通过 assets目录下的相对路径设置纹理
     * @param assetName assets目录下的相对路径设置纹理
     * @return PolylineOptions
     */
    public OppoPolylineOptions customTexture(String assetName) {
        this.mAssetName = assetName;
        return this;
    }

    /**
     * 纹理列表
     * @param texturePathList 纹理列表
     * @return PolylineOptions
     */
    public OppoPolylineOptions customTextureList(List<String> texturePathList) {
        this.mTexturePathList = texturePathList;
        return this;
    }

    /**
     * 纹理资源列表
     * @param textureResList 纹理资源列表
     * @return PolylineOptions
     */
    public OppoPolylineOptions customTextureResList(List<Integer> textureResList) {
        this.mTextureResList = textureResList;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置是否为虚线
     *
     * @param dottedLine 是否为虚线, 默认false
     * @return PolylineOptions
     */
    public OppoPolylineOptions dottedLine(boolean dottedLine) {
        this.mDottedLine = dottedLine;
        return this;
    }

    /**
     * 获取资源名称
     * @return 返回资源名称
     */
    public String getAssetName() {
        return mAssetName;
    }

    /**
     * 获取绘制颜色
     * @return 返回绘制颜色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 获取颜色列表
     * @return 返回颜色列表
     */
    public List<Integer> getColors() {
        return mColors;
    }

    /**
     * 获取纹理对应的索引
     * @return 返回纹理对应的索引
     */
    public List<Integer> getIndexList() {
        return mIndexList;
    }

    /**
     * 获取经纬度坐标集合
     * @return List<OppoLatLng>
     */
    public List<OppoLatLng> getPoints() {
        return mPoints;
    }

    /**
     * 获取自定义纹理图片
     * @return 返回自定义纹理图片
     */
    public int getResId() {
        return mResId;
    }

    /**
     * 获取纹理列表
     * @return 返回纹理列表
     */
    public List<String> getTexturePathList() {
        return mTexturePathList;
    }

    /**
     * 获取纹理资源列表
     * @return 返回纹理资源列表
     */
    public List<Integer> getTextureResList() {
        return mTextureResList;
    }

    /**
     * 获取线宽度
     * @return 返回线宽度
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 获取z轴数值
     * @return 返回z轴数值
     */
    public int getZIndex() {
        return mZIndex;
    }

    /**
     * 是否显示虚线
     * @return 是否显示虚线
     */
    public boolean isDottedLine() {
        return mDottedLine;
    }

    /**
     * 设置点坐标数组
     *
     * @param points 点坐标数组
     * @return PolylineOptions
     */
    public OppoPolylineOptions points(List<OppoLatLng> points) {
        // Keeps the caller's list itself rather than a copy, so later changes on either side show
        // in both.
        this.mPoints = points;
        return this;
    }

    /**
     * 设置纹理对应的索引
     * @param indexList 纹理对应的索引
     * @return PolylineOptions
     */
    public OppoPolylineOptions textureIndex(List<Integer> indexList) {
        this.mIndexList = indexList;
        return this;
    }

    /**
     * 设置线宽度
     *
     * @param width 像素点为单位，默认为5
     * @return PolylineOptions
     */
    public OppoPolylineOptions width(int width) {
        this.mWidth = width;
        return this;
    }

    /**
     * 设置z轴数值
     *
     * @param zIndex 图层的 z 轴数值，默认为0
     * @return PolylineOptions
     */
    public OppoPolylineOptions zIndex(int zIndex) {
        this.mZIndex = zIndex;
        return this;
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances from a
     * Parcel. It hands each Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<OppoPolylineOptions> CREATOR = new Creator<OppoPolylineOptions>() {
        @Override
        public OppoPolylineOptions createFromParcel(Parcel in) {
            return new OppoPolylineOptions(in);
        }

        @Override
        public OppoPolylineOptions[] newArray(int size) {
            return new OppoPolylineOptions[size];
        }
    };
}
