/*
 * Declares the binding type for the item_weather_info layout, exposing its title and value
 * TextViews and holding the MeteorologyInfo bean that fills them. The constructor receives both
 * TextViews from the subclass and keeps them in public final fields. The bind and inflate
 * overloads resolve through ViewDataBinding.bind or inflateInternal with the layout id. Calls that
 * omit the component use DataBindingUtil's default. Subclasses supply setBean, which must store
 * the bean in mBean so that getBean returns it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.model.MeteorologyInfo;

public abstract class ItemWeatherInfoBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView value;
    /**
     * Bean last passed to setBean; null until one is set, in which case the views show no text.
     */
    public MeteorologyInfo mBean;

    public ItemWeatherInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.value = value;
    }

    /**
     * Passes DataBindingUtil.getDefaultComponent() as the component so callers need not supply one.
     */
    public static ItemWeatherInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWeatherInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWeatherInfoBinding bind(View view, Object component) {
        return (ItemWeatherInfoBinding) ViewDataBinding.bind(component, view, R.layout.item_weather_info);
    }

    @Deprecated
    public static ItemWeatherInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemWeatherInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_weather_info, root,
                attachToRoot, component);
    }

    public static ItemWeatherInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWeatherInfoBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // view.
        return (ItemWeatherInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_weather_info, null,
                false, component);
    }

    public abstract void setBean(MeteorologyInfo bean);

    public MeteorologyInfo getBean() {
        return mBean;
    }
}
