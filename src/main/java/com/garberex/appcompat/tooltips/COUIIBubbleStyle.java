/*
 * Defines the contract for a tooltip bubble style. It supplies its layout and default style
 * parameters, fills a container, sizes it for a direction index, and reports its widths.
 */
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.view.ViewGroup;

public interface COUIIBubbleStyle {

    void setContentText(CharSequence charSequence);

    void sizeBubbleStyle(ViewGroup container, int directionIndex);

    void initBubbleStyle(ViewGroup container);

    int getLayoutId();

    int[] getDefStyleParams();

    void setToolTipsAction(IToolTipsAction toolTipsAction, Context context, int popMenuLayoutId);

    void dismissWindow();

    int getMaxWidth();

    int getRealWidth(int padding, ViewGroup container);
}
