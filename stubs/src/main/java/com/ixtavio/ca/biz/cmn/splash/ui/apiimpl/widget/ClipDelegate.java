// Stands in for the ads SDK's view that can be clipped to a rectangle with round corners during a splash link animation.
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.graphics.Rect;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;

public interface ClipDelegate {

    void setClipRect(Rect clipRect);

    void setRoundCorner(RoundCornerParams roundCorner);
}
