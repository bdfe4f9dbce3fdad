/*
 * Feeds a list view with one row per WarnInfo, reusing each row's child views through a Holder
 * kept in the view tag. getView inflates warn_weather_item only when no recycled view is passed
 * in, then fills the title and content and hides either one when its string is empty. When a
 * source is present it is appended to the content. The row background and title color come from
 * comparing the level string with fixed codes, and the row alpha drops in night mode. The list
 * passed to the constructor is kept by reference, not copied.
 */
package com.oplus.weather.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.weather.R;
import com.oplus.weather.service.provider.model.WarnInfo;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalUtils;

import java.util.ArrayList;

/**
 * Adapter for the list of weather warnings.
 */
public class WarnWeatherAdapter extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null; getCount then reports 0 rows and getItem returns null.
     */
    private final ArrayList<WarnInfo> mData;
    private static final String TAG = "WarnWeatherAdapter";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_SOURCE = "key_source";

    /**
     * Compared with equals against WarnInfo.mLevelString in getView; any other non-null code gets
     * the same styling as WARN_LEVEL_5_WHITE.
     */
    private static final String WARN_LEVEL_1_RED = "1";
    private static final String WARN_LEVEL_2_ORANGE = "2";
    private static final String WARN_LEVEL_3_YELLOW = "3";
    private static final String WARN_LEVEL_4_BLUE = "4";
    private static final String WARN_LEVEL_5_WHITE = "5";

    /**
     * Row alpha in night mode; day mode sets 1f explicitly because a recycled row keeps the last
     * alpha it was given.
     */
    private static final float ALPHA_ITEM = 0.9f;

    /**
     * Child views of one row, looked up once and stored with setTag so a recycled convertView
     * skips findViewById.
     */
    public static final class Holder {
        public TextView mTitle;
        public TextView mContent;
        public RelativeLayout mParent;
    }

    public WarnWeatherAdapter(Context context,
            ArrayList<WarnInfo> data) {
        mData = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public WarnInfo getItem(int position) {
        // Returns null instead of throwing when the list is null or position is past the end, e.g.
        // size 3 and position 3.
        return (mData != null && position < mData.size()) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = null;
        // A fresh row is inflated and its children are looked up once; a recycled row brings its
        // Holder back through getTag.
        if (convertView == null) {
            holder = new Holder();
            view = mLayoutInflater.inflate(R.layout.warn_weather_item, null);
            holder.mParent = (RelativeLayout)view.findViewById(R.id.parent);
            holder.mTitle = (TextView)view.findViewById(R.id.warn_title);
            holder.mContent = (TextView)view.findViewById(R.id.warn_content);

            // Set only when the row is created; recycled rows keep this typeface, so it must not
            // vary per item here.
            holder.mTitle.setTypeface(LocalUtils.getTypeFace(
                "sans-serif-medium", true));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder)view.getTag();
        }

        // When position is past the list, the view is returned unchanged and still shows whatever
        // it was last bound to.
        if(mData != null && mData.size() > position) {
            WarnInfo info = mData.get(position);
            // Visibility is set in both branches because a recycled row may have been hidden for
            // an earlier item.
            if (TextUtils.isEmpty(info.mTitleString)) {
                holder.mTitle.setVisibility(View.GONE);
            } else {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(info.mTitleString);
            }

            if (TextUtils.isEmpty(info.mContentString)) {
                holder.mContent.setVisibility(View.GONE);
            } else {
                if(!TextUtils.isEmpty(info.mContentString)) {
                    holder.mContent.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.mSourceString)) {
                        holder.mContent.setText(info.mContentString);
                    } else {
                        // With content "Heavy rain" and source "Met office" the text becomes
                        // "Heavy rain (Met office)"; an empty source leaves the content as is.
                        holder.mContent.setText(info.mContentString +
                            " (" + info.mSourceString + ")");
                    }
                }
            }

            // Background, title color and alpha follow the level; a missing level gets white styling.
            if(info.mLevelString != null) {
                // Logs the level for every row bound, so this runs on each scroll rebind.
                DebugLog.d(TAG, "info.mLevelString" + info.mLevelString);

                if(info.mLevelString.equals(WARN_LEVEL_1_RED)) {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_1_red);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_red_1));
                } else if(info.mLevelString.equals(
                        WARN_LEVEL_2_ORANGE)) {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_2_orange);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_orange_2));
                } else if(info.mLevelString.equals(
                        WARN_LEVEL_3_YELLOW)) {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_3_yellow);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_yellow_3));
                } else if(info.mLevelString.equals(
                        WARN_LEVEL_4_BLUE)) {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_4_blue);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_blue_4));
                } else if(info.mLevelString.equals(
                        WARN_LEVEL_5_WHITE)) {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_5_white);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_white_5));
                } else {
                    holder.mParent.setBackgroundResource(
                        R.drawable.warn_level_5_white);
                    holder.mTitle.setTextColor(parent.getResources().getColor(
                        R.color.warn_white_5));
                }

                // Alpha is set on every bind, not once at inflation, since the parent view is
                // reused across items.
                if (LocalUtils.isNightMode()) {
                    holder.mParent.setAlpha(ALPHA_ITEM);
                } else {
                    holder.mParent.setAlpha(1f);
                }
            } else {
                holder.mParent.setBackgroundResource(
                    R.drawable.warn_level_5_white);
                holder.mTitle.setTextColor(parent.getResources().getColor(
                    R.color.warn_white_5));
                // Same alpha rule as the branch above, written inline.
                holder.mParent.setAlpha(LocalUtils.isNightMode() ? ALPHA_ITEM : 1f);
            }
        }

        return view;
    }
}
