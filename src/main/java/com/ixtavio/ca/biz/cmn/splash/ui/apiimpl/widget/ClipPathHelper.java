/*
 * Builds a clip outline from a stored rectangle and optional per-corner radii, and applies it to a
 * Canvas for a host view that calls applyClip while drawing. Both setters store a non-null
 * argument and invalidate the host, so the next draw picks up the change. applyClip rebuilds the
 * path from scratch on every call. With a rect but no corner params the clip is the plain
 * rectangle; with no rect nothing is clipped.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;

/**
 * 按裁剪区域和圆角参数裁剪宿主视图的绘制内容
 */
public class ClipPathHelper implements ClipDelegate {

    /**
     * Per-corner radii read as topLeft, topRight, bottomRight and bottomLeft; stays null until a
     * non-null value is set, and cannot be cleared through the setter afterwards.
     */
    public RoundCornerParams roundCorner;
    /**
     * Reused on every draw and reset before each rebuild, so contours from earlier draws do not
     * pile up.
     */
    public Path clipPath = new Path();
    public Rect clipRect;
    public View host;
    public ClipPathHelper(View view) {
        this.host = view;
    }

    @Override
    public void setClipRect(Rect rect) {
        // A null rect is ignored and the previous rect stays in effect; the Rect instance is kept
        // by reference and its fields are read again on each applyClip, so later changes to it
        // show on the next draw.
        if (rect != null) {
            clipRect = rect;
            host.invalidate();
        }
    }

    @Override
    public void setRoundCorner(RoundCornerParams roundCorner) {
        if (roundCorner != null){
            this.roundCorner = roundCorner;
            host.invalidate();
        }
    }

    public void applyClip(Canvas canvas){
        // Without a rect the canvas is left unclipped, even if corner radii are set.
        if (clipRect == null) {
            return;
        }
        clipPath.reset();
        if (roundCorner != null) {
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // running from the radius along one edge to the radius along the other; for rect
            // (0,0,200,100) with topLeft 20 the path starts at (20,0) and ends by curving from
            // (0,20) through (0,0) back to (20,0).
            clipPath.moveTo(clipRect.left + roundCorner.topLeft, clipRect.top);

            clipPath.lineTo(clipRect.right - roundCorner.topRight, clipRect.top);
            clipPath.quadTo(clipRect.right, clipRect.top,
                    clipRect.right, clipRect.top + roundCorner.topRight);
            clipPath.lineTo(clipRect.right, clipRect.bottom - roundCorner.bottomRight);
            clipPath.quadTo(clipRect.right, clipRect.bottom,
                    clipRect.right - roundCorner.bottomRight, clipRect.bottom);
            clipPath.lineTo(clipRect.left + roundCorner.bottomLeft, clipRect.bottom);
            clipPath.quadTo(clipRect.left, clipRect.bottom,
                    clipRect.left, clipRect.bottom - roundCorner.bottomLeft);
            clipPath.lineTo(clipRect.left, clipRect.top + roundCorner.topLeft);
            clipPath.quadTo(clipRect.left, clipRect.top,
                    clipRect.left + roundCorner.topLeft, clipRect.top);
        } else {
            clipPath.moveTo(clipRect.left, clipRect.top);
            clipPath.lineTo(clipRect.right, clipRect.top);
            clipPath.lineTo(clipRect.right, clipRect.bottom);
            clipPath.lineTo(clipRect.left, clipRect.bottom);
            clipPath.lineTo(clipRect.left, clipRect.top);
        }
        clipPath.close();
        // Intersects the canvas's current clip with the path, so later drawing through this canvas
        // is confined to it.
        canvas.clipPath(clipPath);
    }
}
