/*
 * Inflates or attaches the item_notice_child_ad layout and exposes its container frame and notice
 * image as final fields, with one bindable NoticeChildItem. Each static inflate and bind overload
 * resolves through ViewDataBinding using the item_notice_child_ad resource id and returns the
 * binding cast to this type, while setItem is left to the subclass and getItem returns the stored
 * item.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.adloop.data.NoticeChildItem;

/**
 * Base class for layout item_notice_child_ad.xml
 */
public abstract class ItemNoticeChildAdBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout flContainer;

    /**
     * Image the subclass tints from the item's period on each rebind.
     */
    @NonNull
    public final ImageView ivNotice;

    // variables
    @Bindable
    protected NoticeChildItem mItem;


    /**
     * Both views are fixed at construction; the frame comes before the image in the argument
     * order.
     */
    public ItemNoticeChildAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flContainer, ImageView ivNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivNotice = ivNotice;
    }

    public abstract void setItem(@Nullable NoticeChildItem item);

    public @Nullable NoticeChildItem getItem() {
        return mItem;
    }

    public static @NonNull ItemNoticeChildAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is not used; the call delegates with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static @NonNull ItemNoticeChildAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNoticeChildAdBinding>inflateInternal(inflater, R.layout.item_notice_child_ad, root, attachToRoot, component);
    }

    public static @NonNull ItemNoticeChildAdBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static @NonNull ItemNoticeChildAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ItemNoticeChildAdBinding>inflateInternal(inflater, R.layout.item_notice_child_ad, null, false, component);
    }

    public static ItemNoticeChildAdBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemNoticeChildAdBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view from item_notice_child_ad and casts the result to this type.
        return (ItemNoticeChildAdBinding)bind(component, view, R.layout.item_notice_child_ad);
    }
}
