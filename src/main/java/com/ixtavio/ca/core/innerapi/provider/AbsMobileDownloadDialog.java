package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

/**
 * 非wifi下载的弹出框
 */
public abstract class AbsMobileDownloadDialog {
    /**
     * 弹窗需要展示场景下，宿主侧是否要展示H5的弹窗
     * @return true 展示
     *         false 不展示
     */
    public boolean needH5MobileDownloadDialog(){
        // By default the host shows the H5 dialog. Override and return false to keep it hidden.
        return true;
    }
    /**
     * 设置外部的夜间模式
     *
     * @param isNightMode 夜间模式与否
     */
    public abstract void setInternalControlNightMode(boolean isNightMode);

    /**
     * 显示弹窗，默认忽略root并转交给不带view的show
     */
    public void show(boolean isDarkMode, View root, Runnable onPositiveButtonClickRunnable, Runnable onNegativeButtonClickRunnable, Runnable onDownloadStartRunnable,ExtInfo extInfo) {
        // This default drops root. A subclass that needs the anchor view must override this
        // overload.
        show(isDarkMode, onPositiveButtonClickRunnable, onNegativeButtonClickRunnable, onDownloadStartRunnable, extInfo);
    }

    /**
     * 显示弹窗
     *
     * @param isDarkMode 是否是夜间模式
     * @param onPositiveButtonClick 点击了继续下载的回调
     * @param onNegativeButtonClick 点击了取消的回调
     */
    public abstract void show(boolean isDarkMode, Runnable onPositiveButtonClick, Runnable onNegativeButtonClick, Runnable onDownloadStartRunnable,ExtInfo extInfo);

    /**
     * 夜间模式改变时的事件处理
     *
     * @param isDarkMode 是否改为夜间模式
     */
    public abstract void onModeChanged(boolean isDarkMode);

    /**
     * 外部调用dialog执行开始下载的动作
     *
     * @param isDarkMode 是否是夜间模式
     */
    public abstract void onDownloadStart(boolean isDarkMode, ExtInfo extInfo);

    /**
     * 下载流程中需要使用到的额外的数据
     */
    public static abstract class ExtInfo {
        public abstract long getByteCost();
    }

     /**
     * 获取内部弹窗的点击结果
     *
     * @return 内部弹窗的点击事件值
     */
    public abstract int getMobileDownloadDialogClickResult();

    public abstract void dismiss();
}
