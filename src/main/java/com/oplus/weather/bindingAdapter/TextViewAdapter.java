/*
 * Binding adapters that change TextView text from layout attributes: alignment from a boolean,
 * text size adjusted for the system font scale, and text color chosen from theme attributes by the
 * rain interval setting. Sizes are read from and written back to the view in pixels, so each call
 * starts from whatever size the view has at that moment.
 */
package com.oplus.weather.bindingAdapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.oplus.weather.R;

public class TextViewAdapter {

    @BindingAdapter("textGravity")
    public static void setTextGravity(TextView view, boolean changeGravity){
        if (changeGravity) {
            // Gravity.RIGHT and Gravity.LEFT are absolute, not start and end, so right-to-left
            // layouts are not mirrored.
            view.setGravity(Gravity.RIGHT);
        }else {
            view.setGravity(Gravity.LEFT);
        }
    }

    @BindingAdapter("suitableFontSize")
    public static void setSuitableFontSize(TextView textView, int fontLevel){
        // A null view is skipped; the new size comes from COUIChangeTextUtil given the current
        // pixel size, the system font scale and the level, and is set back in pixels.
        if (textView != null) {
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    COUIChangeTextUtil.getSuitableFontSize(
                            textView.getTextSize(),
                            textView.getContext().getResources().getConfiguration().fontScale,
                            fontLevel
                    )
            );
        }
    }

    /**
     * @param textView        the text view to color
     * @param rainEnable      true if enable Rain Interval
     * @param isPrimaryString true to use the secondary neutral color, false for the primary neutral color
     */
    @BindingAdapter(value={"settingRainEnableTextColor", "settingRainEnableTextDesc"}, requireAll = true)
    public static void setSettingRainEnableTextColor(@NonNull TextView textView, boolean rainEnable, boolean isPrimaryString) {
        // When the rain interval is off, the tertiary label color is used whatever isPrimaryString
        // says.
        if(rainEnable) {
            if(isPrimaryString) {
                textView.setTextColor(COUIContextUtil.getAttrColor(
                        textView.getContext(),
                        R.attr.couiColorSecondNeutral
                ));
            } else {
                textView.setTextColor(COUIContextUtil.getAttrColor(
                        textView.getContext(),
                        R.attr.couiColorPrimaryNeutral
                ));
            }
        } else {
            textView.setTextColor(COUIContextUtil.getAttrColor(
                    textView.getContext(),
                    R.attr.couiColorLabelTertiary
            ));
        }

    }

    @BindingAdapter("suitableMaxFontSize")
    public static void suitableMaxFontSize(TextView view, float suitableMaxFontSize) {
        float textSize = view.getTextSize();
        float fontScale = view.getContext().getResources().getConfiguration().fontScale;
        // Removes the system scale to get the base size: 48px at scale 1.5 gives 32, and with a
        // limit of 1.25 the view is set to 32 × 1.25 = 40px; at or under the limit the size is
        // left as it is.
        int noScaleTextSize = Math.round(textSize / fontScale);
        if(fontScale > suitableMaxFontSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, noScaleTextSize * suitableMaxFontSize);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
