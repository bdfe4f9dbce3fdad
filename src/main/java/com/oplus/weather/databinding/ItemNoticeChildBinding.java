/*
 * Inflates or attaches the item_notice_child layout and exposes its notice image and notice text
 * as final fields, together with one bindable NoticeChildItem. Every static inflate and bind
 * overload passes the item_notice_child resource id to ViewDataBinding, which builds the concrete
 * binding and returns it cast to this type. setItem is abstract, so how an item reaches the two
 * views is decided by the subclass; getItem returns the stored reference.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.adloop.data.NoticeChildItem;

/**
 * Base class for layout item_notice_child.xml
 */
public abstract class ItemNoticeChildBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final TextView tvNotice;

    // variables
    @Bindable
    protected NoticeChildItem mItem;


    /**
     * The image comes before the text in the argument order, and both fields are fixed from then
     * on.
     */
    public ItemNoticeChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivNotice, TextView tvNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNotice = ivNotice;
        this.tvNotice = tvNotice;
    }

    public abstract void setItem(@Nullable NoticeChildItem item);

    /**
     * Returns null until a subclass stores an item.
     */
    public @Nullable NoticeChildItem getItem() {
        return mItem;
    }

    public static @NonNull ItemNoticeChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but unused; the call delegates with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static @NonNull ItemNoticeChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNoticeChildBinding>inflateInternal(inflater, R.layout.item_notice_child, root, attachToRoot, component);
    }

    public static @NonNull ItemNoticeChildBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static @NonNull ItemNoticeChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the view is returned unattached.
        return ViewDataBinding.<ItemNoticeChildBinding>inflateInternal(inflater, R.layout.item_notice_child, null, false, component);
    }

    public static ItemNoticeChildBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemNoticeChildBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemNoticeChildBinding)bind(component, view, R.layout.item_notice_child);
    }
}
