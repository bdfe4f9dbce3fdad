/*
 * Builds a ripple drawable for pressed text. The ripple color is a state list made from the
 * theme's couiColorRipplePressBackground attribute and TRANSPARENT, the content layer is a
 * transparent ColorDrawable, and a COUITextPressMaskDrawable masks the ripple. After the super
 * constructor, initPadding reads horizontal and vertical padding from dimension resources and
 * applies them, so the ripple extends past the text.
 */
package com.garberex.appcompat.textviewcompatutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.statelistutil.COUIStateListUtil;

public class COUITextPressRippleDrawable extends RippleDrawable {
    /**
     * Alpha is zero, so this color draws nothing; it is used both as the content color and as the
     * second color of the ripple state list.
     */
    public static final int TRANSPARENT = Color.parseColor("#00000000");

    public COUITextPressRippleDrawable(Context context) {
        /*
        1. set ColorStateList
        2. set contentDrawable
        3. set mask
        */
        super(
                COUIStateListUtil.createColorStateList(COUIContextUtil.getAttrColor(context, com.support.appcompat.R$attr.couiColorRipplePressBackground), TRANSPARENT),
                new ColorDrawable(TRANSPARENT),
                new COUITextPressMaskDrawable()
        );
        initPadding(context);
    }

    // 设置padding
    public final void initPadding(Context context) {
        int horizontalPadding = context.getResources().getDimensionPixelOffset(com.support.appcompat.R$dimen.text_ripple_bg_padding_horizontal);
        int verticalPadding = context.getResources().getDimensionPixelOffset(com.support.appcompat.R$dimen.text_ripple_bg_padding_vertical);
        // The horizontal value goes to left and right, and the vertical value goes to top and
        // bottom.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
