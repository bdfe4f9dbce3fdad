/*
 * Fills the item_future_day views from a FutureDayWeatherChildItem: the date, weekday and
 * temperature texts with their placeholder twins, the rainfall line and the weather icon, plus
 * their colours, alpha and content descriptions, and a click handler on the root. setItem and
 * invalidateAll only set dirty bits under the instance lock and request a rebind; executeBindings
 * later takes and clears those bits and applies everything in one pass. Bit 0x1 (new item) and bit
 * 0x2 (full refresh) both reapply the item's values. Margins, font sizing and text gravity are
 * reapplied only for bit 0x2. A single OnClickListenerImpl is kept and pointed at each new item,
 * so clicks reach the current one.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem;

public class ItemFutureDayBindingImpl extends ItemFutureDayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have an id but no binding get array slots 9 to 15 here. The nine views with
    // bindings take slots 0 to 8, which is why mapBindings is asked for 16 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_content, 9);
    sViewsWithIds.put(R.id.first_view, 10);
    sViewsWithIds.put(R.id.week_start, 11);
    sViewsWithIds.put(R.id.barrier, 12);
    sViewsWithIds.put(R.id.lin_weather, 13);
    sViewsWithIds.put(R.id.barrier2, 14);
    sViewsWithIds.put(R.id.barrier4, 15);
  }

  // cached click listener for the root layout, reused across rebinds
  private ItemFutureDayBindingImpl.OnClickListenerImpl itemClickListener;

  public ItemFutureDayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ItemFutureDayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows the layout, not the order of the constructor's parameters: for example,
    // the root FrameLayout is slot 0 and the date placeholder slot 1, ahead of the date text at
    // slot 2.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[12]
        , (androidx.constraintlayout.widget.Barrier) bindings[14]
        , (androidx.constraintlayout.widget.Barrier) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.Space) bindings[10]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.Barrier) bindings[11]
        );
    // Clears the tags on the nine views that bindings touch, now that their references are held.
    this.imageViewWeatherTypeIcon.setTag(null);
    this.rootLayout.setTag(null);
    this.textViewDate.setTag(null);
    this.textViewDatePlaceholder.setTag(null);
    this.textViewRainfall.setTag(null);
    this.textViewTemperature.setTag(null);
    this.textViewTemperaturePlaceholder.setTag(null);
    this.textViewWeek.setTag(null);
    this.textViewWeekPlaceholder.setTag(null);
    setRootTag(root);
    // Leaves bit 0x2 set, so the first pass also sets margins, font size and gravity even if
    // setItem is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 4 is the item; any other id leaves state unchanged and returns false.
    if (4 == variableId) {
      setItem((com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable FutureDayWeatherChildItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // ORs in bit 0x1 rather than assigning it, so a pending full refresh (0x2) from
      // invalidateAll is kept and still does its margin and gravity work.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing happen together under the lock, so a setItem that arrives during this
      // pass sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are what the views receive when item is null. For example, invalidateAll with
    // no item sets every alpha to 0.0f, so the icon and texts are fully transparent. Texts get
    // null, the icon gets resource 0, and the rainfall text gets visibility 0, which is
    // View.VISIBLE.
    float itemItemAlpha = 0.0f;
    com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem item = mItem;
    float itemItemRainfallAlpha = 0.0f;
    boolean itemItemShowDateInfo = false;
    java.lang.CharSequence itemItemDate = null;
    String itemItemDateMaxStr = null;
    java.lang.CharSequence itemItemTemperature = null;
    int itemItemPeriod = 0;
    java.lang.String itemItemWeek = null;
    java.lang.String itemItemTemperatureMaxStr = null;
    int itemItemShowPrecipitationProbability = 0;
    int itemItemWeatherIconDark = 0;
    java.lang.String itemItemDescription = null;
    java.lang.String itemItemPrecipitationProbability = null;
    int textViewDateAndroidVisibilityVisibleViewViewGONE = 0;
    android.view.View.OnClickListener itemOnFutureDayClickedListener = null;
    java.lang.String itemItemWeatherType = null;
    int textViewDatePlaceholderAndroidVisibilityFloat4Float8 = 0;
    java.lang.String itemItemWeekMaxStr = null;

    if ((dirtyFlags & 0x3L) != 0) {


      if ((dirtyFlags & 0x3L) != 0) {
          // read item.itemAlpha
          itemItemAlpha = ((item) != null) ? item.getItemAlpha() : 0;
          // read item.showDateInfo
          itemItemShowDateInfo = ((item) != null) ? item.isShowDateInfo() : false;
          // read item.date
          itemItemDate = ((item) != null) ? item.getDate() : null;
          // read item.dateMaxStr
          itemItemDateMaxStr = ((item) != null) ? item.getDateMaxStr() : null;
          // read item.temperature
          itemItemTemperature = ((item) != null) ? item.getTemperature() : null;
          // read item.period
          itemItemPeriod = ((item) != null) ? item.getPeriod() : 0;
          // read item.week
          itemItemWeek = ((item) != null) ? item.getWeek() : null;
          // read item.temperatureMaxStr
          itemItemTemperatureMaxStr = ((item) != null) ? item.getTemperatureMaxStr() : null;
          // read item.showPrecipitationProbability
          itemItemShowPrecipitationProbability = ((item) != null) ? item.getShowPrecipitationProbability() : 0;
          // read item.weatherIconDark
          itemItemWeatherIconDark = ((item) != null) ? item.getWeatherIconDark() : 0;
          // read item.weatherType
          itemItemWeatherType = ((item) != null) ? item.getWeatherType() : null;
          // read item.weekMaxStr
          itemItemWeekMaxStr = ((item) != null) ? item.getWeekMaxStr() : null;
          // read item.description
          itemItemDescription = ((item) != null) ? item.getDescription() : null;
          // read item.precipitationProbability
          itemItemPrecipitationProbability = ((item) != null) ? item.getPrecipitationProbability() : null;
          // read item.itemRainfallAlpha
          itemItemRainfallAlpha = ((item) != null) ? item.getItemRainfallAlpha() : 0;
      }
      // The listener is fetched only for a non-null item; with a null item the local stays null,
      // and the root's click listener is set to null below.
      if (item != null) {
          if (itemClickListener == null) {
              itemClickListener = new ItemFutureDayBindingImpl.OnClickListenerImpl();
          }
          // setValue returns the shared instance for a non-null item, so the same object stays on
          // the root across items and only its target changes.
          itemOnFutureDayClickedListener = itemClickListener.setValue(item);
      }
      if ((dirtyFlags & 0x3L) != 0) {
          dirtyFlags |= itemItemShowDateInfo ? 0x820L : 0x410L;
          // read showDateInfo ? VISIBLE : GONE
          textViewDateAndroidVisibilityVisibleViewViewGONE = ((itemItemShowDateInfo) ? (View.VISIBLE) : (View.GONE));
          // read showDateInfo ? 4 : 8
          textViewDatePlaceholderAndroidVisibilityFloat4Float8 = ((itemItemShowDateInfo) ? (4) : (8));
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
        dirtyFlags |= safeUnbox(com.oplus.weather.utils.LocalUtils.isNeedShortenedMargins()) ? 0x288L : 0x144L;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Runs for either bit, so a full refresh also reapplies the item's values. Every text view
        // except the date and temperature placeholders is coloured by the item's period.
        com.oplus.weather.main.base.BindingAdapters.loadImgFromRes(this.imageViewWeatherTypeIcon, itemItemWeatherIconDark);
        this.rootLayout.setOnClickListener(itemOnFutureDayClickedListener);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewDate, itemItemPeriod);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDate, itemItemDate);
        this.textViewDate.setVisibility(textViewDateAndroidVisibilityVisibleViewViewGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDatePlaceholder, itemItemDateMaxStr);
        this.textViewDatePlaceholder.setVisibility(textViewDatePlaceholderAndroidVisibilityFloat4Float8);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewRainfall, itemItemPeriod);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRainfall, itemItemPrecipitationProbability);
        // The item's int is used as the visibility value unchanged, so it has to be View.VISIBLE,
        // INVISIBLE or GONE; a null item yields 0, which is VISIBLE.
        this.textViewRainfall.setVisibility(itemItemShowPrecipitationProbability);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewTemperature, itemItemPeriod);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTemperature, itemItemTemperature);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTemperaturePlaceholder, itemItemTemperatureMaxStr);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewWeek, itemItemPeriod);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWeek, itemItemWeek);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewWeekPlaceholder, itemItemPeriod);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWeekPlaceholder, itemItemWeekMaxStr);

        // These guards compare against the running platform's API level: setContentDescription
        // needs level 4 and View.setAlpha needs level 11.
        if (getBuildSdkInt() >= 4) {

            this.imageViewWeatherTypeIcon.setContentDescription(itemItemWeatherType);
            // The temperature and its placeholder share one description, so accessibility reads
            // the same text for both.
            this.textViewTemperature.setContentDescription(itemItemDescription);
            this.textViewTemperaturePlaceholder.setContentDescription(itemItemDescription);
        }
        if (getBuildSdkInt() >= 11) {

            this.imageViewWeatherTypeIcon.setAlpha(itemItemAlpha);
            this.textViewDate.setAlpha(itemItemAlpha);
            // The rainfall line has its own alpha, the other views here use itemAlpha, and the
            // date placeholder gets no alpha at all.
            this.textViewRainfall.setAlpha(itemItemRainfallAlpha);
            this.textViewTemperature.setAlpha(itemItemAlpha);
            this.textViewTemperaturePlaceholder.setAlpha(itemItemAlpha);
            this.textViewWeek.setAlpha(itemItemAlpha);
            this.textViewWeekPlaceholder.setAlpha(itemItemAlpha);
        }
    }
    // This block runs only for bit 0x2, which comes from construction or invalidateAll. A later
    // change in isNeedShortenedMargins or isRtl is not picked up by setItem alone.
    if ((dirtyFlags & 0x2L) != 0) {

        // safeUnbox turns a null Boolean into false, so an unknown answer picks dimen_16 over
        // dimen_13. The same choice sets the date placeholder's start margin and the end margins
        // of both temperature views.
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setMarginStart(this.textViewDatePlaceholder, safeUnbox(com.oplus.weather.utils.LocalUtils.isNeedShortenedMargins()) ? (this.textViewDatePlaceholder.getResources().getDimension(R.dimen.dimen_13)) : (this.textViewDatePlaceholder.getResources().getDimension(R.dimen.dimen_16)));
        com.oplus.weather.bindingAdapter.TextViewAdapter.suitableMaxFontSize(this.textViewRainfall, 1.0f);
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setMarginEnd(this.textViewTemperature, safeUnbox(com.oplus.weather.utils.LocalUtils.isNeedShortenedMargins()) ? (this.textViewTemperature.getResources().getDimension(R.dimen.dimen_13)) : (this.textViewTemperature.getResources().getDimension(R.dimen.dimen_16)));
        com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setMarginEnd(this.textViewTemperaturePlaceholder, safeUnbox(com.oplus.weather.utils.LocalUtils.isNeedShortenedMargins()) ? (this.textViewTemperaturePlaceholder.getResources().getDimension(R.dimen.dimen_13)) : (this.textViewTemperaturePlaceholder.getResources().getDimension(R.dimen.dimen_16)));

        // The week text and its placeholder take their gravity from the same isRtl check, so both
        // are aligned the same way.
        com.oplus.weather.bindingAdapter.TextViewAdapter.setTextGravity(this.textViewWeek, com.oplus.weather.utils.LocalUtils.isRtl());
        com.oplus.weather.bindingAdapter.TextViewAdapter.setTextGravity(this.textViewWeekPlaceholder, com.oplus.weather.utils.LocalUtils.isRtl());

    }
  }
  /**
   * Shared click target: onClick forwards to the item stored last. setValue returns null for a
   * null item, so a listener with no target is never handed out.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private FutureDayWeatherChildItem value;
    @Override
    public void onClick(android.view.View view) {
      value.onFutureDayClicked(view);
    }

    public OnClickListenerImpl setValue(FutureDayWeatherChildItem value){
    this.value = value;
    return this.value == null ? null : this;}
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
  flag mapping end*/
}
