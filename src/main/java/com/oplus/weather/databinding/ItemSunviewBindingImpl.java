/*
 * Pushes a SunViewItem onto the sunrise and sunset card. setItem stores the item, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the flags under the lock; when either bit is set it reads the times, period and link from
 * the item and writes icons, labels, colours, press feedback and the click listener. Bit 0x2 also
 * reapplies the font size to the two time views.
 */
package com.oplus.weather.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.utils.Period;

public class ItemSunviewBindingImpl extends ItemSunviewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with ids but no bound values take slots 7 and 8, after the seven tagged views in slots
    // 0 to 6.
    sViewsWithIds.put(R.id.sunConstraintLayout, 7);
    sViewsWithIds.put(R.id.sunRiseSunSetView, 8);
  }
  /**
   * Created on the first pass that has a non-null item, then reused on later passes.
   */
  private OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;

  private long mDirtyFlags = -1L;
  public ItemSunviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: 0 is the root card, 1 and 2 the icons, 3 and 4 the labels, 5 and 6 the times,
    // and 7 and 8 the id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemSunviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (com.oplus.weather.widget.SunRiseSunSetView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags that mapBindings read, on every view that receives a bound value.
    this.imageViewSunRise.setTag(null);
    this.imageViewSunSet.setTag(null);
    this.sunRiseTime.setTag(null);
    this.sunSetTime.setTag(null);
    this.sunViewCard.setTag(null);
    this.tvSunrise.setTag(null);
    this.tvSunset.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation; it is the only bit that reapplies the font size.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 4 is the item; any other id is reported as not set.
    if (4 == variableId) {
      setItem((com.oplus.weather.main.view.itemview.SunViewItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset under the lock, so a setItem arriving during the pass marks a
    // new rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.oplus.weather.main.view.itemview.SunViewItem item = mItem;
    String itemSunRiseTime = null;
    java.lang.String linkString = null;
    android.view.View.OnClickListener itemOnClickAndroidViewViewOnClickListener = null;
    java.lang.String itemSunSetTime = null;
    int itemPeriod = 0;
    boolean weatherUtilNight = false;
    boolean androidTextTextUtilsIsEmptyLink = false;
    Drawable imageViewSunRiseDrawable = null;
    Drawable imageViewSunSetDrawable = null;
    java.lang.String tvSunriseText = null;
    java.lang.String tvSunsetText = null;
    int sunViewCardPressFeedback = 0;

    // Either bit 0x1 (item set) or bit 0x2 (full invalidation) recomputes every value.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item the defaults remain: period 0, null times, null listener and a null
        // link. The null link makes isEmpty true, so the press feedback becomes -1.
        if (item != null) {
            // read item.sunRiseTime
            itemSunRiseTime = item.getSunRiseTime();
            // read item.onClick(android.view.View)
            if (mItemOnClickAndroidViewViewOnClickListener == null) {
                // Allocated once; later passes only repoint it at the current item.
                mItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the listener only for a non-null item, so the card is clickable
            // only while an item is bound.
            itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);
            // read item.sunSetTime
            itemSunSetTime = item.getSunSetTime();
            // read item.period
            itemPeriod = item.getPeriod();
            // read item.link
            linkString = item.getLink();
        }

        // read Period.getNightTime(item.period)
        weatherUtilNight = Period.getNightTime(itemPeriod);
        // read TextUtils.isEmpty(item.link)
        androidTextTextUtilsIsEmptyLink = TextUtils.isEmpty(linkString);

        if((dirtyFlags & 0x3L) != 0) {
            if(weatherUtilNight) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(androidTextTextUtilsIsEmptyLink) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

        // read (Period.getNightTime(item.period)) ? (@drawable/ic_sun_sunset) : (@drawable/ic_sun_sunrise)
        imageViewSunRiseDrawable = ((weatherUtilNight) ? (AppCompatResources.getDrawable(imageViewSunRise.getContext(), R.drawable.ic_sun_sunset)) : (AppCompatResources.getDrawable(imageViewSunRise.getContext(), R.drawable.ic_sun_sunrise)));
        // read (Period.getNightTime(item.period)) ? (@string/sunrise) : (@string/sunset)
        tvSunsetText = tvSunset.getResources().getString(((weatherUtilNight) ? (R.string.sunrise) : (R.string.sunset)));
        // read (Period.getNightTime(item.period)) ? (@string/sunset) : (@string/sunrise)
        tvSunriseText = tvSunrise.getResources().getString(((weatherUtilNight) ? (R.string.sunset) : (R.string.sunrise)));
        // read (Period.getNightTime(item.period)) ? (@drawable/ic_sun_sunrise) : (@drawable/ic_sun_sunset)
        imageViewSunSetDrawable = ((weatherUtilNight) ? (AppCompatResources.getDrawable(imageViewSunSet.getContext(), R.drawable.ic_sun_sunrise)) : (AppCompatResources.getDrawable(imageViewSunSet.getContext(), R.drawable.ic_sun_sunset)));
        // read (TextUtils.isEmpty(item.link)) ? (-1) : (0)
        sunViewCardPressFeedback = ((androidTextTextUtilsIsEmptyLink) ? (-1) : (0));
    }

    // Writes the recomputed values. With a null item these writes clear both times and remove the
    // click listener.
    if ((dirtyFlags & 0x3L) != 0) {
        // The icons and labels swap at night: when getNightTime is true, the first slot shows the
        // sunset drawable and label, and the second slot shows the sunrise ones.
        ImageViewBindingAdapter.setImageDrawable(this.imageViewSunRise, imageViewSunRiseDrawable);
        // Tint and text colours take itemPeriod directly, so they change together with the icons
        // whenever the period changes.
        ViewAdapter.setWeatherMesImageTintWithAlpha(this.imageViewSunRise, 0, itemPeriod);
        ImageViewBindingAdapter.setImageDrawable(this.imageViewSunSet, imageViewSunSetDrawable);
        ViewAdapter.setWeatherMesImageTintWithAlpha(this.imageViewSunSet, 0, itemPeriod);
        TextViewSettingAdapter.setWeatherMesColorByPeriod(this.sunRiseTime, itemPeriod);
        TextViewBindingAdapter.setText(this.sunRiseTime, itemSunRiseTime);
        TextViewSettingAdapter.setWeatherMesColorByPeriod(this.sunSetTime, itemPeriod);
        TextViewBindingAdapter.setText(this.sunSetTime, itemSunSetTime);
        // Press feedback is -1 when the link is empty and 0 otherwise; for example, a null or ""
        // link gives -1.
        ViewAdapter.setViewPressFeedback(this.sunViewCard, sunViewCardPressFeedback);
        this.sunViewCard.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
        // Receives the item itself, which may be null.
        ViewAdapter.setCardBackgroundColor(this.sunViewCard, 5, item, false);
        TextViewSettingAdapter.setWeatherMesColorByPeriod(this.tvSunrise, itemPeriod);
        TextViewSettingAdapter.setWeatherTitleTextColor(this.tvSunrise, itemPeriod);
        TextViewBindingAdapter.setText(this.tvSunrise, tvSunriseText);
        TextViewSettingAdapter.setWeatherMesColorByPeriod(this.tvSunset, itemPeriod);
        TextViewSettingAdapter.setWeatherTitleTextColor(this.tvSunset, itemPeriod);
        TextViewBindingAdapter.setText(this.tvSunset, tvSunsetText);
    }
    // Only a full invalidation reaches here. setItem sets 1, and 1 & 0x2 is 0, so a new item
    // leaves the font size as it is; the constructor's invalidateAll sets 2, so the first pass
    // applies it.
    if ((dirtyFlags & 0x2L) != 0) {
        TextViewAdapter.setSuitableFontSize(this.sunRiseTime, 3);
        TextViewAdapter.setSuitableFontSize(this.sunSetTime, 3);
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.oplus.weather.main.view.itemview.SunViewItem value;
    /**
     * Returning null for a null item lets the caller install no listener rather than one with
     * nothing to forward to.
     */
    public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.SunViewItem value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      // Forwards the click to the item bound on the latest pass.
      this.value.onClick(view);
    }
  }

  @Override
  public void setItem(@Nullable com.oplus.weather.main.view.itemview.SunViewItem Item) {
    // The item is stored before the bit is set, so the scheduled pass reads the new item.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Notifies observers of property id 4 before scheduling the rebind.
    notifyPropertyChanged(4);
    super.requestRebind();
  }
}
