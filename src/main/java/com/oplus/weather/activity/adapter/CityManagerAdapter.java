/*
 * Shows the list of followed cities as weather cards in a RecyclerView and handles an edit mode
 * with checkboxes, drag reordering and slide-to-delete. setAttendCities loads the list, either
 * diffed or replaced in full, and onBindViewHolder fills each card from its CityInfoLocal. The
 * payload overload refreshes only the checkbox, the layout or the content animation. Row positions
 * are the shared key: mAttendCitys and mCheckStates are both indexed by adapter position, and move
 * keeps them aligned while a drag runs. mLocationCity, set by updateLocationCityIfNeeded from row
 * 0, pins the location card so nothing can be moved above it.
 */
package com.oplus.weather.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.base.CityInfoLocal;
import com.oplus.weather.main.model.SimpleWeather;
import com.oplus.weather.main.utils.UnusualWeatherUtils;
import com.oplus.weather.managers.SharedPreferenceManager;
import com.oplus.weather.managers.ToastManager;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LanguageCodeUtils;
import com.oplus.weather.utils.LocalUtils;
import com.oplus.weather.utils.ResourcesUtils;
import com.oplus.weather.widget.CardBackgroundDrawable;
import com.oplus.weather.widget.listener.CityItemPressFeedBackEventHandleLogicV2;
import com.oplus.weather.widget.listener.PressFeedBackController;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Of the methods that drop or reorder rows, only move shifts mCheckStates to follow the rows.
 * delete, removeAttendCity, updateLocationCityInfo and setAttendCities change mAttendCitys without
 * touching the check states.
 */
@SuppressLint("LintError")
public class CityManagerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "CityManagerAdapter";
    private static final int ITEM_UPDATE_STATE_DEFAULT = 0;
    /**
     * Payload for notifyItemChanged that the payload bind turns into a checkbox-state and alpha
     * refresh only, with no full rebind.
     */
    private static final int PAYLOAD_KEY_CHECK_BOX = 1;
    /**
     * Payload that sets the row's update state to 2 and then fully rebinds, so the bind runs
     * animateShowCardContext once.
     */
    public static final int PAYLOAD_SHOW_CONTEXT = 2;
    /**
     * Like PAYLOAD_SHOW_CONTEXT, but the bind first replaces the city's weather with
     * SimpleWeather.createFakeSimpleWeather() before animating.
     */
    public static final int PAYLOAD_SHOW_CONTEXT_EMPTY = 3;
    /**
     * Payload that refreshes both checkbox state and card margins. The payload bind skips it while
     * the holder reports it is animating.
     */
    public static final int PAYLOAD_KEY_CHECK_BOX_LAYOUT = 10;

    /**
     * Pixel offsets resolved once in the constructor. In edit mode the city name's start margin is
     * mCityNameAnimationInDistance plus mCityNameBaseMarginOffset, and outside edit mode it is the
     * base offset alone.
     */
    public int mAnimationInDistance;
    public int mCityNameBaseMarginOffset;
    public int mCityNameAnimationInDistance;
    /**
     * Backing list where row position equals list index. setAttendCities with update=true replaces
     * this reference with the caller's list, and getAttendCitys returns the live list rather than
     * a copy.
     */
    private ArrayList<CityInfoLocal> mAttendCitys = new ArrayList<>();
    private final Context mContext;
    private boolean mIsTempShowAsCelsius;
    /**
     * Read at bind time only, so after changing it callers must notify the rows to refresh
     * checkboxes, drag handles and content descriptions.
     */
    public boolean mIsEditMode;
    private final ItemTouchHelper mItemTouchHelper;
    public static final String DEFAULT_CITY_TEMP_STRING = "--\u00b0";
    private static final int ALPHA_ENABLE = 255;
    private final LayoutInflater mLayoutInflater;
    private OnListItemClickListener mItemClickListener;
    private OnCityMoveFinishedListener mMoveFinishedListener;

    /**
     * Non-null only when updateLocationCityIfNeeded found a visible local city at row 0. While it
     * is set, move refuses target 0 and row 0 shows the locate icon.
     */
    private CityInfoLocal mLocationCity = null;
    /**
     * Maps adapter position to a checked flag. Entries may be stored as false, so counts must look
     * at the values, not the size.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private final String mCannotSortedText;
    /**
     * Last drop target passed to move, reset to -1 by moveFinished. It lets the cannot-sort toast
     * show once per hover over row 0 instead of on every drag step.
     */
    private int lastMoveTo = -1;

    /**
     * City code whose card gets the shared-element transition name during bind. It is set through
     * setEnterLocationKey.
     */
    private String enterLocationKey = "";
    private CityItemPressFeedBackEventHandleLogicV2 pressFeedBackHandleLogic;

    private final boolean mIsDarkMode;
    /**
     * Preference keys for the slide-delete hint. While the boolean under mDelKey is false, binding
     * row mDelAnimalPosition starts the hint animation and stores true under mDelAnimalIngKey.
     */
    private String mDelKey = "del";
    private String mDelAnimalIngKey = "delAnimalIng";
    /**
     * Scratch flag used only inside setItemContentDescription, set while scanning checked
     * positions and reset to false right after use.
     */
    private volatile boolean mIsSelect;
    /**
     * Row index whose bind may trigger the delete hint animation; 1 is the second card.
     */
    private int mDelAnimalPosition = 1;

    /**
     * onCreateViewHolder only ever creates ItemTouchViewHolder, so this cast to the typed overload
     * holds for every holder of this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemTouchViewHolder) holder, position);
    }

    /**
     * Routes RecyclerView's payload bind to the typed overload below, which decides between a
     * partial and a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        onBindViewHolder((ItemTouchViewHolder) holder, position, payloads);
    }

    /**
     * Dimensions, the cannot-sort text and the night-mode flag are read once here. Card
     * backgrounds therefore keep the night-mode state from construction time.
     */
    public CityManagerAdapter(Context context, LayoutInflater layoutInflater,
                              ItemTouchHelper itemTouchHelper, boolean isTempShowAsCelsius) {
        mContext = context;
        mLayoutInflater = layoutInflater;
        mItemTouchHelper = itemTouchHelper;
        mIsTempShowAsCelsius = isTempShowAsCelsius;
        mAnimationInDistance = context.getResources().getDimensionPixelOffset(R.dimen.dimen_42);
        mCityNameAnimationInDistance = context.getResources().getDimensionPixelOffset(R.dimen.dimen_32);
        mCityNameBaseMarginOffset = context.getResources().getDimensionPixelOffset(R.dimen.city_card_text_lr_margin);
        mCannotSortedText = context.getString(R.string.location_city_cannot_be_sorted);
        mIsDarkMode = LocalUtils.isNightMode();
        mIsSelect = false;
    }

    /**
     * A null code means "the location city": it returns 0 only when row 0 is a local city,
     * otherwise -1. Other codes are searched from the end, so with duplicates the last index wins;
     * for rows [A, B, A], looking up "A" returns 2.
     */
    public int findCityByCityCode(String cityCode) {
        if (cityCode == null) {
            if (mAttendCitys.isEmpty()) {
                return -1;
            } else {
                return mAttendCitys.get(0).isLocalCity() ? 0 : -1;
            }
        }

        for (int i = mAttendCitys.size() - 1; i >= 0; i--) {
            if (cityCode.equals(mAttendCitys.get(i).getCityCode())) {
                return i;
            }
        }

        return -1;
    }

    public void updateCitySimpleWeather(int cityId) {
        updateCitySimpleWeather(cityId, null);
    }

    /**
     * An id of -1 targets row 0 only, and only if it is a local city. A virtual location or one
     * with no weather gets the empty-content payload, and otherwise the row is fully rebound.
     * Other ids are matched from the end. With info given, the weather is copied and the row
     * rebound only when equals reports a difference, so info.getTodayWeather() must be non-null. A
     * null info sends the empty-content payload instead.
     */
    public void updateCitySimpleWeather(int cityId, CityInfoLocal info) {
        if (cityId == -1 && !mAttendCitys.isEmpty()) {
            CityInfoLocal cityInfoLocal = mAttendCitys.get(0);
            if (cityInfoLocal != null && cityInfoLocal.isLocalCity()) {
                if (cityInfoLocal.isVirtualLocationCity() || cityInfoLocal.getTodayWeather() == null) {
                    notifyItemChanged(0, PAYLOAD_SHOW_CONTEXT_EMPTY);
                } else {
                    notifyItemChanged(0);
                }
            }
            return;
        }
        for (int i = mAttendCitys.size() - 1; i >= 0; i--) {
            CityInfoLocal cityInfo = mAttendCitys.get(i);
            if (cityInfo == null) {
                continue;
            }
            if (cityInfo.getId() == cityId) {
                if (info != null) {
                    if (!info.getTodayWeather().equals(cityInfo.getTodayWeather())) {
                        cityInfo.setTodayWeather(info.getTodayWeather());
                        notifyItemChanged(i);
                    }
                } else {
                    notifyItemChanged(i, PAYLOAD_SHOW_CONTEXT_EMPTY);
                }
                return;
            }
        }
    }

    /**
     * Removes the first non-zero row whose code matches the new location, then overwrites row 0
     * with cityInfo while keeping row 0's weather. For [Local(X), A, B] and a location with A's
     * code, A is removed from row 1 and its weather is moved onto row 0 first. Row 0 then keeps
     * A's weather after copyFrom, with cityInfo's identity. It returns true only if a row was
     * removed.
     */
    public boolean updateLocationCityInfo(CityInfoLocal cityInfo) {
        boolean needRemove = false;
        if (!mAttendCitys.isEmpty()) {
            for (int i = 0; i < mAttendCitys.size(); i++) {
                if (TextUtils.equals(mAttendCitys.get(i).getCityCode(), cityInfo.getCityCode())
                        && i != 0) {
                    SimpleWeather weather = mAttendCitys.get(i).getTodayWeather();
                    if (mAttendCitys.get(0).isLocalCity()) {
                        mAttendCitys.get(0).setTodayWeather(weather);
                    }
                    mAttendCitys.remove(i);
                    notifyItemRemoved(i);
                    needRemove = true;
                    break;
                }
            }

            // No match is ever removed at index 0, so the list is still non-empty here.
            CityInfoLocal local = mAttendCitys.get(0);
            if (local.isLocalCity()) {
                SimpleWeather weather = local.getTodayWeather();
                local.copyFrom(cityInfo);
                local.setTodayWeather(weather);
                notifyItemChanged(0);
            }
        }
        return needRemove;
    }

    /**
     * The local city row cannot be dragged. Positions with no city count as draggable because
     * isLocalCity returns false for them.
     */
    public boolean canDraggable(int position) {
        return !isLocalCity(position);
    }

    public void editAnimatingCancelEvent() {
        if (pressFeedBackHandleLogic != null) {
            pressFeedBackHandleLogic.cancelFeedBackAnim();
        }
    }

    /**
     * Returns the position itself, so an item's id changes whenever rows move. Positions past the
     * end map to 0.
     */
    @Override
    public long getItemId(int position) {
        if (mAttendCitys != null && position < mAttendCitys.size()) {
            return position;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mAttendCitys != null ? mAttendCitys.size() : 0;
    }

    /**
     * A full bind. Out-of-range positions and null entries only clear the location flag, though
     * out-of-range rows still reach the delete-hint block at the end.
     */
    public void onBindViewHolder(ItemTouchViewHolder holder, int position) {
        if (mAttendCitys == null || position <= -1 || position >= mAttendCitys.size()) {
            holder.setLocationCity(false);
        } else {
            CityInfoLocal cityInfo = mAttendCitys.get(position);
            if (cityInfo == null) {
                holder.setLocationCity(false);
                return;
            }

            if (enterLocationKey.equals(cityInfo.getCityCode())) {
                DebugLog.d(TAG, "sharedElementAnim enter==>position:" + position);
                String transitionName = mContext.getResources().getString(R.string.main_shared_transition_name);
                holder.itemView.findViewById(R.id.relative_layout_card_view).setTransitionName(transitionName);
            }
            // This must run before getInflatedCheckbox and payloadCardLayout below, because both
            // read holder.isLocationCity.
            holder.setLocationCity(cityInfo.isLocalCity());
            if (mIsEditMode && cityInfo.isLocalCity()) {
                holder.setLocationCityUIDisable(holder.itemView.getContext());
            } else {
                holder.setLocationCityUIEnable(holder.itemView.getContext());
            }
            updateCityLayoutMargin(holder, cityInfo.isLocalCity());

            /* city name and marquee START */
            if (cityInfo.canShowStreetName()) {
                // Street-level names are the city name and place name joined by a space and
                // scrolled as a marquee. Plain names are ellipsized at the end instead.
                holder.mCityName.setText(cityInfo.getCityName() + " " + cityInfo.getPlaceName());
                holder.mCityName.startScrolling(1, true);
            } else {
                holder.mCityName.setText(cityInfo.getCityName());
                holder.mCityName.setEllipsize(TextUtils.TruncateAt.END);
            }
            /* city name and marquee END */

            /* location city icon */
            if (position == 0 && mLocationCity != null) {
                holder.mLocateCityIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mLocateCityIcon.setVisibility(View.GONE);
            }
            SimpleWeather simpleWeather = cityInfo.getTodayWeather();
            if (simpleWeather != null) {
                // Virtual location cities always show the "--°" placeholder even when a
                // temperature exists. Other rows show the temperature converted to local digits
                // with the degree string appended.
                if (simpleWeather.getCurrentTemp() != null && !cityInfo.isVirtualLocationCity()) {
                    String temperature = mContext.getString(R.string.degree_only);
                    String resultTmp = LocalUtils.convertNumberToLocal(LocalUtils.getTempString(simpleWeather.getCurrentTemperature())) + temperature;
                    holder.mCityTmpTextView.setText(resultTmp);
                } else {
                    holder.mCityTmpTextView.setText(DEFAULT_CITY_TEMP_STRING);
                }

                int weatherId = simpleWeather.getWeatherId();
                // The card background depends on the weather id, the day or night period in the
                // city's own timezone, dark mode, and whether unusual weather applies. Unusual
                // weather is computed from humidity, PM2.5, wind and an expire time derived from
                // sunrise and sunset.
                int weatherDayOrNight = simpleWeather.getPeriod(cityInfo.getCityTimezone());

                long expireTime = UnusualWeatherUtils.getExpireTime(weatherId, weatherDayOrNight,
                        cityInfo.getCityTimezone(), simpleWeather.getSunriseTime(), simpleWeather.getSunsetTime());
                boolean isSupportUnusualWeather = UnusualWeatherUtils.supportUnusualWeather(
                        cityInfo.getCityCode(), simpleWeather.getHumidity(), simpleWeather.getPm25(),
                        simpleWeather.getWind(), expireTime, cityInfo.isSupportAirCity());
                CardBackgroundDrawable.setViewBackground(holder.mRelativeLayoutCardView, weatherId,
                        weatherDayOrNight, mIsDarkMode, isSupportUnusualWeather);

                /* weather text and marquee START */

                String weatherName = simpleWeather.getWeatherName();
                // A one-character weather name gets no ellipsize and so no marquee. Longer names
                // scroll.
                if (weatherName.length() == 1) {
                    holder.mWeatherTextView.setEllipsize(null);
                } else {
                    holder.mWeatherTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
                holder.mWeatherTextView.setText(simpleWeather.getWeatherName());
                /* weather text and marquee END */

                if ("~".equals(simpleWeather.getAQILevel())) {
                    holder.mAirAQITextView.setText("");
                    if (position == 0 && mLocationCity != null && cityInfo.isVirtualLocationCity()) {
                        holder.mAirAQITextView.setText(mContext.getString(R.string.click_obtain_current_location));
                    }
                } else {
                    String aqiTemp = String.format(mContext.getString(R.string.air_quality_today_title),
                            simpleWeather.getAQILevel(), String.valueOf(simpleWeather.getAqi()));
                    String curLanguage = LanguageCodeUtils.getWeatherLanguageParam();
                    if (curLanguage.contains("zh")) {
                        aqiTemp = aqiTemp.replace("\uFF1A", "");
                    }
                    holder.mAirAQITextView.setText(aqiTemp);
                }
            } else {
                holder.mCityName.setText("");
                holder.mWeatherTextView.setText("");
                holder.mCityTmpTextView.setText("");
                holder.mAirAQITextView.setText("");
                holder.mLocateCityIcon.setVisibility(View.GONE);
                Drawable background = holder.mRelativeLayoutCardView.getBackground();
                if (background instanceof CardBackgroundDrawable) {
                    ((CardBackgroundDrawable) background).changeToDefault(mIsDarkMode);
                } else {
                    CardBackgroundDrawable defaultCardBackgroundDrawable = new CardBackgroundDrawable();
                    defaultCardBackgroundDrawable.changeToDefault(mIsDarkMode);
                    holder.mRelativeLayoutCardView.setBackground(defaultCardBackgroundDrawable);
                }
            }
            // A checkbox is requested only for non-local rows in edit mode and may come back null.
            // It is tagged with its city and hidden from accessibility, because the card's content
            // description already announces the selection.
            COUICheckBox checkBox = holder.getInflatedCheckbox(mIsEditMode && !holder.isLocationCity);
            if (checkBox != null) {
                checkBox.setTag(cityInfo);
                payloadCheckBox(holder, checkBox, position);
                checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            // Runs even with a null checkbox, because margins, alphas and the drag handle must be
            // reset for every row.
            payloadCardLayout(holder, checkBox, position);

            setItemContentDescription(holder, position);

            // State 1 is set by setAttendCities for inserted rows, and state 2 by the show-context
            // payloads. Each is reset to the default after animating so the animation plays once
            // per request. Any other state cancels animations and shows the real card over the
            // placeholder.
            int updateState = cityInfo.getUpdateState();
            if (updateState == 1) {
                holder.animateShowCard(cityInfo.getTodayWeather() != null && cityInfo.getTodayWeather().getCityId() != -2);
                cityInfo.setUpdateState(ITEM_UPDATE_STATE_DEFAULT);
            } else if (updateState == 2) {
                holder.animateShowCardContext();
                cityInfo.setUpdateState(ITEM_UPDATE_STATE_DEFAULT);
            } else {
                holder.cancelShowAnimation();
                holder.mPlaceholderCardView.setVisibility(View.GONE);
                holder.mRelativeLayoutCardView.setVisibility(View.VISIBLE);
            }
        }

        // This block runs for every bind, even for out-of-range positions. The slide layout is
        // given getBindingAdapterPosition rather than the position argument.
        boolean isDeledAnimal = SharedPreferenceManager
                .getBoolean(WeatherApplication.getAppContext(), mDelKey, false);
        holder.smlDel.setPosition(holder.getBindingAdapterPosition());
        holder.smlDel.setIsEditMode(mIsEditMode);
        // The hint replays on each bind of row 1 until the preference under mDelKey reads true.
        if (position == mDelAnimalPosition && !isDeledAnimal) {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    mDelAnimalIngKey, Boolean.TRUE);
            holder.smlDel.startDelAnimal();
        }
    }

    /**
     * Sets the end margin of the city name container to dimen_12 for the local city and dimen_8
     * otherwise. The float dimension is truncated to whole pixels.
     */
    private void updateCityLayoutMargin(ItemTouchViewHolder holder, boolean isLocal) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                holder.llCityName.getLayoutParams();
        final float marginEnd;
        if (isLocal) {
            marginEnd = mContext.getResources().getDimension(R.dimen.dimen_12);
        } else {
            marginEnd = mContext.getResources().getDimension(R.dimen.dimen_8);
        }
        layoutParams.setMarginEnd((int) marginEnd);
        holder.llCityName.setLayoutParams(layoutParams);
    }

    /**
     * In edit mode, non-local rows show and enable the drag handle, push the name right by the
     * animation distance, fade out temperature and weather, and show the checkbox. All other rows
     * undo this and also reset the card's translationX. Card margins are dimen_8 on both sides in
     * either case.
     */
    public void payloadCardLayout(final ItemTouchViewHolder holder, COUICheckBox checkBox, int position) {
        if (mIsEditMode && !holder.isLocationCity) {
            holder.mDragImageView.setEnabled(true);
            // ALPHA_ENABLE / 255f is 1.0, so the handle is fully opaque.
            holder.mDragImageView.setAlpha(ALPHA_ENABLE / 255f);
            ViewGroup.MarginLayoutParams cityNameMargin = (ViewGroup.MarginLayoutParams) holder.llCityName.getLayoutParams();
            cityNameMargin.setMarginStart(mCityNameAnimationInDistance + mCityNameBaseMarginOffset);
            holder.llCityName.setLayoutParams(cityNameMargin);

            holder.mDragImageView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.mContainerView.getLayoutParams();
            setCardMargin(margin);
            holder.mContainerView.setLayoutParams(margin);

            holder.mCityTmpTextView.setAlpha(0f);
            holder.mWeatherTextView.setAlpha(0f);
            if (checkBox != null) {
                checkBox.setAlpha(1f);
            }
        } else {
            holder.mDragImageView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.mContainerView.getLayoutParams();
            setCardMargin(margin);
            holder.mContainerView.setLayoutParams(margin);

            holder.mRelativeLayoutCardView.setTranslationX(0f);
            holder.mCityTmpTextView.setAlpha(1f);
            holder.mWeatherTextView.setAlpha(1f);
            if (checkBox != null) {
                checkBox.setAlpha(0f);
            }

            ViewGroup.MarginLayoutParams cityNameMargin = (ViewGroup.MarginLayoutParams) holder.llCityName.getLayoutParams();
            cityNameMargin.setMarginStart(mCityNameBaseMarginOffset);
            holder.llCityName.setLayoutParams(cityNameMargin);
        }
    }

    private void setCardMargin(ViewGroup.MarginLayoutParams p) {
        p.setMarginStart(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8));
        p.setMarginEnd(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8));
    }

    /**
     * Negative positions are ignored, and an empty payload list means a full bind. Only the first
     * payload is read and cast to int, so every payload sent to this adapter must be an Integer
     * and later merged payloads are ignored. The position must also index mAttendCitys, because it
     * is read without a bounds check.
     */
    public void onBindViewHolder(@NonNull ItemTouchViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < 0) {
            return;
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (mIsEditMode && mAttendCitys.get(position).isLocalCity()) {
                holder.setLocationCityUIDisable(holder.itemView.getContext());
            } else {
                holder.setLocationCityUIEnable(holder.itemView.getContext());
            }
            // The description is rebuilt here from the texts currently on the holder, before any
            // payload-specific change below.
            setItemContentDescription(holder, position);
            final Object object = payloads.get(0);
            switch (((int) object)) {
                case PAYLOAD_KEY_CHECK_BOX:
                    if (!holder.isLocationCity) {
                        COUICheckBox cb = holder.getInflatedCheckbox(mIsEditMode && !holder.isLocationCity);
                        payloadCheckBox(holder, cb, position);
                        // Temperature and weather are hidden in edit mode (alpha 0) and fully
                        // shown otherwise (255F/255F is 1).
                        float alphaVal = mIsEditMode ? 0F : (255F / 255F);
                        holder.mCityTmpTextView.setAlpha(alphaVal);
                        holder.mWeatherTextView.setAlpha(alphaVal);
                    }
                    break;
                case PAYLOAD_KEY_CHECK_BOX_LAYOUT:
                    // While holder.isAnimating() is true, this payload changes nothing for the
                    // row.
                    if (!holder.isAnimating()) {
                        COUICheckBox cb = holder.getInflatedCheckbox(mIsEditMode && !holder.isLocationCity);
                        payloadCheckBox(holder, cb, position);
                        payloadCardLayout(holder, cb, position);
                    }
                    break;
                case PAYLOAD_SHOW_CONTEXT:
                    CityInfoLocal cityInfo = mAttendCitys.get(position);
                    if (cityInfo != null) {
                        cityInfo.setUpdateState(2);
                    }
                    onBindViewHolder(holder, position);
                    break;
                case PAYLOAD_SHOW_CONTEXT_EMPTY:
                    cityInfo = mAttendCitys.get(position);
                    if (cityInfo != null) {
                        cityInfo.setTodayWeather(SimpleWeather.createFakeSimpleWeather());
                        cityInfo.setUpdateState(2);
                    }
                    onBindViewHolder(holder, position);
                    break;
                default:
                    onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Local rows and null checkboxes are left untouched. Checked maps to state 2 and unchecked to
     * state 0. Outside edit mode jumpDrawablesToCurrentState shows the new state without a
     * transition.
     */
    private void payloadCheckBox(final ItemTouchViewHolder holder, COUICheckBox checkBox, int position) {
        if (checkBox == null) {
            return;
        }
        if (!holder.isLocationCity) {
            checkBox.setState(mCheckStates.get(position) ? 2 : 0);
            if (!mIsEditMode) {
                checkBox.jumpDrawablesToCurrentState();
            }
        }
    }

    /**
     * Builds the card's spoken text with ArrayList.toString, so it reads like "[selected-text,
     * name, air, temp, weather, drag-hint]". In edit mode, selection comes first and the drag hint
     * last, while temperature and weather are kept only for the location row. Outside edit mode
     * the list is name, air, temperature and weather. It must run after the texts are set, because
     * it reads them back from the views.
     */
    private void setItemContentDescription(final ItemTouchViewHolder holder, int position) {
        ArrayList<Object> list = new ArrayList<>();
        if (mIsEditMode) {
            ArrayList<Integer> checkedAttendCities = getCheckedAttendCities();
            if (!checkedAttendCities.isEmpty()) {
                // Selection is found by scanning every checked position for this row, using
                // mIsSelect as the accumulator.
                checkedAttendCities.forEach(tempPosition -> {
                    if (tempPosition == position) {
                        mIsSelect = true;
                    }
                });
            }
            list.add(mIsSelect ? WeatherApplication.getAppContext().getResources().getString(R.string.is_selected)
                    : WeatherApplication.getAppContext().getResources().getString(R.string.is_not_selected));
            mIsSelect = false;
        }
        list.add(holder.mCityName.getText());
        list.add(holder.mAirAQITextView.getText());
        if (!mIsEditMode || holder.isLocationCity) {
            list.add(holder.mCityTmpTextView.getText());
            list.add(holder.mWeatherTextView.getText());
        }
        if (mIsEditMode) {
            list.add(WeatherApplication.getAppContext().getResources().getString(R.string.city_manager_drag));
        }
        holder.mRelativeLayoutCardView.setContentDescription(list.toString());
    }

    @NotNull
    @Override
    public ItemTouchViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        return onCreateSlideViewHolder(viewGroup);
    }

    /**
     * Only the row is removed; mCheckStates keeps its old position keys.
     */
    public void delete(int position) {
        if (mAttendCitys == null || position <= -1 || position >= mAttendCitys.size()) {
            return;
        }
        mAttendCitys.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Handles one drag step. While a location city exists, target 0 is refused, and the toast
     * shows only when the previous target was not 0. The list is then shifted so the item lands
     * exactly at index to. Equal from and to leave the list unchanged but still notify.
     */
    public void move(int from, int to) {
        if (mLocationCity != null && to == 0) {
            if (lastMoveTo != 0) {
                DebugLog.v(TAG, "move location exsit, cannot move to 0, return");
                ToastManager.INSTANCE.showToast(mCannotSortedText, WeatherApplication.getAppContext(), false);
            }
            lastMoveTo = to;
            return;
        } else {
            lastMoveTo = to;
        }

        if (mAttendCitys == null || mAttendCitys.isEmpty()) {
            DebugLog.w(TAG, "move mAttendCitys.isEmpty(), return");
            return;
        }
        int size = mAttendCitys.size();
        if (from < 0 || to < 0 || from >= size || to >= size) {
            DebugLog.w(TAG, "move invalid index, return");
            return;
        }
        // For from 0 to 2 on [A,B,C,D], inserting at 3 gives [A,B,C,A,D] and removing index 0
        // gives [B,C,A,D], so A sits at 2.
        if (from < to) {
            CityInfoLocal cityInfo = mAttendCitys.get(from);
            mAttendCitys.add(to + 1, cityInfo);
            mAttendCitys.remove(from);
        } else if (from > to) {
            CityInfoLocal cityInfo = mAttendCitys.get(from);
            mAttendCitys.add(to, cityInfo);
            mAttendCitys.remove(from + 1);
        }
        updateListCheckedStates(from, to);
        notifyItemMoved(from, to);
    }

    /**
     * Keeps check flags attached to their rows after move. It does nothing when no flag was ever
     * stored. Adjacent moves swap the two flags, and longer moves write delta+1 flags walking from
     * to back toward from.
     */
    private void updateListCheckedStates(int from, int to) {
        if (mCheckStates == null || mCheckStates.size() <= 0) {
            DebugLog.d(TAG, "no checked states to update");
            return;
        }

        int delta = Math.abs(from - to);
        boolean preState = mCheckStates.get(from);
        boolean nextState = mCheckStates.get(to);
        if (delta <= 1) {
            mCheckStates.put(to, preState);
            mCheckStates.put(from, nextState);
            return;
        }

        // shift the check states of the items between from and to by one slot
        for (int i = 0; i <= delta; i++) {
            boolean followState;
            if (from < to) {
                mCheckStates.put(to - i, preState);
                followState = mCheckStates.get(to - i - 1);
            } else {
                mCheckStates.put(to + i, preState);
                followState = mCheckStates.get(to + i + 1);
            }
            preState = nextState;
            nextState = followState;
        }
    }

    /**
     * Creates a holder and wires its listeners. The press-feedback logic is shared by all rows and
     * created lazily, so it is recreated here after pressFeedBackClear.
     */
    @SuppressLint("NotifyDataSetChanged")
    private ItemTouchViewHolder onCreateSlideViewHolder(ViewGroup viewGroup) {
        if (pressFeedBackHandleLogic == null) {
            pressFeedBackHandleLogic = new CityItemPressFeedBackEventHandleLogicV2();
        }

        View view = mLayoutInflater.inflate(R.layout.city_manager_item, viewGroup, false);

        final ItemTouchViewHolder viewHolder = new ItemTouchViewHolder(view);
        view.setTag(viewHolder);

        viewHolder.clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // The field is read on every touch, so after pressFeedBackClear touches skip
                // feedback until a new holder recreates it. Returning false lets click and
                // long-click still fire.
                if (pressFeedBackHandleLogic != null) {
                    PressFeedBackController.INSTANCE.processPressEvent(v, ev, pressFeedBackHandleLogic);
                }
                return false;
            }
        });

        viewHolder.clMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mItemClickListener must be set through setOnListItemClick before the first
                // click; there is no null check.
                mItemClickListener.onListItemClick(viewHolder);
            }
        });

        viewHolder.clMain.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // When the slide layout's cached view is itself and closed, the long click is not
                // consumed. Otherwise any cached open slide is closed before the listener is told.
                if (viewHolder.smlDel.getViewCache() == viewHolder.smlDel
                        && !viewHolder.smlDel.getIsOpen()) {
                    return false;
                }
                if (viewHolder.smlDel.getViewCache() != null) {
                    viewHolder.smlDel.quickClose();
                }
                mItemClickListener.onItemLongClick(viewHolder);
                DebugLog.e(TAG, "setOnSmoothScrollListener mLastSlideViewWithStatusOn.shrink()");
                return true;
            }
        });

        viewHolder.mDragImageView.setOnTouchListener((view1, motionEvent) -> {
            // Dragging starts on ACTION_DOWN on the handle in edit mode only, and never for the
            // local city row.
            if (mIsEditMode && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (canDraggable(viewHolder.getAdapterPosition())) {
                    mItemTouchHelper.startDrag(viewHolder);
                }
            }
            return false;
        });

        viewHolder.icDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is marked checked before the listener is called, so the listener can
                // find it through the checked positions. Local city rows ignore the delete tap.
                int delCityPosition = viewHolder.getBindingAdapterPosition();
                if (!isLocalCity(delCityPosition)) {
                    if (mCheckStates == null) {
                        mCheckStates = new SparseBooleanArray();
                    }
                    mCheckStates.put(delCityPosition, true);
                    mItemClickListener.onSlideDeleteItemClick(viewHolder);
                }
            }
        });

        ViewCompat.setAccessibilityDelegate(viewHolder.icDel, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The delete icon is announced as a Button labelled with the delete string.
                info.setClassName(Button.class.getName());
                CharSequence contentDescription = ResourcesUtils.getString(R.string.delete);
                info.setContentDescription(contentDescription);
            }
        });

        return viewHolder;
    }

    public void setItemChecked(final ItemTouchViewHolder viewHolder, boolean checked) {
        if (viewHolder != null) {
            setItemChecked(viewHolder.getAdapterPosition(), checked);
        }
    }

    /**
     * Negative positions and the local city row are never checked. Each change sends
     * PAYLOAD_KEY_CHECK_BOX for that row only.
     */
    public void setItemChecked(int position, boolean checked) {
        if (position < 0 || isLocalCity(position)) {
            return;
        }
        if (mCheckStates == null) {
            mCheckStates = new SparseBooleanArray();
        }
        mCheckStates.put(position, checked);
        notifyItemChanged(position, PAYLOAD_KEY_CHECK_BOX);
    }

    public boolean isLocalCity(int position) {
        CityInfoLocal cityInfo = getAttendCity(position);
        return cityInfo != null && cityInfo.isLocalCity();
    }

    /**
     * Each row is notified once inside setItemChecked and again by the range notify. The local
     * city row stays unchecked.
     */
    public void selectAll(boolean checked) {
        for (int i = 0; i < getItemCount(); i++) {
            setItemChecked(i, checked);
        }
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_KEY_CHECK_BOX);
    }

    /**
     * Positions that were never stored read as false.
     */
    public boolean isItemChecked(int position) {
        if (mCheckStates == null) {
            return false;
        }
        return mCheckStates.get(position);
    }

    /**
     * Counts only true values, because entries may be stored as false by setItemChecked, move or
     * updateListCheckedStates.
     */
    public int getCheckItemCount() {
        if (mCheckStates == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < mCheckStates.size(); i++) {
            if (mCheckStates.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    public void removeAttendCity(int index) {
        if (mAttendCitys == null || index < 0 || index >= mAttendCitys.size()) {
            DebugLog.e(TAG, "removeAttendCity error: " + index);
            return;
        }
        mAttendCitys.remove(index);
        notifyItemRemoved(index);
    }

    public void clearCheckStatesWithoutNotify() {
        if (mCheckStates != null) {
            mCheckStates.clear();
        }
    }

    /**
     * Unlike clearCheckStatesWithoutNotify, this refreshes every row's checkbox through the
     * payload.
     */
    public void clearCheckStates() {
        if (mCheckStates != null) {
            mCheckStates.clear();
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_KEY_CHECK_BOX);
        }
    }

    public interface OnAnimEndListener {
        void onStartEditAnimEnd();

        void onStopEditAnimEnd();
    }

    /**
     * Null becomes an empty list. With update=true the diff is computed against the old list, the
     * caller's list becomes the backing list, and inserted rows get update state 1 so their bind
     * plays the show animation. Other diff events are forwarded as notifications. With
     * update=false the contents are copied into the existing list and everything is rebound.
     */
    public synchronized void setAttendCities(ArrayList<CityInfoLocal> cities, boolean update) {
        if (cities == null) {
            cities = new ArrayList<>();
        }
        if (update) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CityManagerDiffCallback(mAttendCitys, cities));
            mAttendCitys = cities;
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    for (int i = 0; i < count; i++) {
                        // mAttendCitys already points at the new list here, and this size check
                        // keeps the insert range inside it.
                        if (mAttendCitys.size() > (position + i)) {
                            mAttendCitys.get(position + i).setUpdateState(1);
                        }
                    }
                    DebugLog.i("onInserted", "onInserted " + position + " |||  " + count);
                    notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    notifyItemRangeChanged(position, count, payload);
                }
            });
        } else {
            mAttendCitys.clear();
            mAttendCitys.addAll(cities);
            notifyDataSetChanged();
        }
    }

    @Nullable
    public CityInfoLocal getAttendCity(int position) {
        if (mAttendCitys != null && position >= 0 && position < mAttendCitys.size()) {
            return mAttendCitys.get(position);
        }
        return null;
    }

    public ArrayList<CityInfoLocal> getAttendCitys() {
        return mAttendCitys;
    }

    /**
     * Returns checked positions in ascending key order, limited to rows that exist. An entry is
     * also skipped once its index inside the sparse array reaches the city count.
     */
    @NonNull
    public ArrayList<Integer> getCheckedAttendCities() {
        SparseBooleanArray checkItemStates = getCheckItemStates();
        if (checkItemStates == null) {
            return new ArrayList<>();
        }
        ArrayList<Integer> stickedPositions = new ArrayList<>();
        int size = checkItemStates.size();
        int cityCount = mAttendCitys.size();
        for (int i = 0; i < size; i++) {
            int position = checkItemStates.keyAt(i);
            if (checkItemStates.valueAt(i) && cityCount > i && position >= 0 && position < cityCount) {
                stickedPositions.add(position);
            }
        }
        return stickedPositions;
    }

    /**
     * Reruns the row-0 check, so call it after the list changes. mLocationCity is cleared first,
     * so a non-local or hidden row 0 leaves it null.
     */
    public void updateLocationCityIfNeeded() {
        mLocationCity = null;
        if (getItemCount() > 0) {
            CityInfoLocal cityInfo = mAttendCitys.get(0);
            if (cityInfo != null && cityInfo.isVisibleLocalCity()) {
                mLocationCity = cityInfo;
            }
        }
    }

    public String getCityCode(int position) {
        // Returns null for -1 and for positions at or past the end of the list.
        return (getItemCount() <= position || position == -1) ? null : mAttendCitys.get(position).getCityCode();
    }

    public SparseBooleanArray getCheckItemStates() {
        return mCheckStates;
    }

    public void setCelsius(boolean isCelsius) {
        mIsTempShowAsCelsius = isCelsius;
    }

    public void setEnterLocationKey(String key) {
        enterLocationKey = key;
    }

    /**
     * Resets the last target so the next drag onto row 0 shows the toast again, then tells the
     * listener.
     */
    public void moveFinished() {
        lastMoveTo = -1;
        if (mMoveFinishedListener != null) {
            mMoveFinishedListener.onCityMoveFinished();
        }
    }

    /**
     * Releases the shared feedback logic. Existing touch listeners then skip feedback because they
     * check the field for null.
     */
    public void pressFeedBackClear() {
        if (pressFeedBackHandleLogic != null) {
            pressFeedBackHandleLogic.clearResource();
            pressFeedBackHandleLogic = null;
        }
    }

    /**
     * With the location city cleared, move no longer refuses target 0.
     */
    public void clearLocationCity() {
        mLocationCity = null;
    }

    public void setOnCityMoveFinishedListener(OnCityMoveFinishedListener listener) {
        mMoveFinishedListener = listener;
    }

    public void setOnListItemClick(OnListItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Notified once by moveFinished when a drag ends.
     */
    public interface OnCityMoveFinishedListener {
        void onCityMoveFinished();
    }

    /**
     * Receives row taps, long presses and slide-delete taps for the holder they came from.
     */
    public interface OnListItemClickListener {
        void onListItemClick(final RecyclerView.ViewHolder viewHolder);

        void onItemLongClick(final ItemTouchViewHolder viewHolder);

        void onSlideDeleteItemClick(final ItemTouchViewHolder itemViewHolder);
    }
}
