/*
 * Computes random start and end points for one lightning bolt in window coordinates. init derives
 * the allowed bands from the window size, overwriting the field defaults. generate then draws
 * random values in those bands and stores the points for the requested LightningType in
 * m_startPoint and m_endPoint, which stay null until generate is first called.
 */
package com.oplus.weathereffect.holothunder;

import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;

public class LightningStartEndInfo {
    public float verticalStartX = 200.f;
    public float verticalEndX = 880.f;
    public float verticalStartY = 2184.f;
    public float verticalEndY = 900.f;

    public float horizontalStartY  = 2184.f;
    public float horizontalEndY = 2000.f;
    public float horizontalMaxY = 1500.f;
    public float horizontalMinY = 1200.f;


    public Vector2 m_startPoint;
    public Vector2 m_endPoint;

    public float mWinWidth;
    public float mWinHeight;
    public LightningStartEndInfo(float winWidth, float winHeight) {
        mWinWidth = winWidth;
        mWinHeight = winHeight;
        init();
    }

    /**
     * For a 1080x2400 window: vertical start x lies in 200..880 and vertical bolts run from y 2400
     * to 1000; horizontal starts lie in 2200..2400 and targets in 1800..2000.
     */
    public void init() {
        verticalStartX = 200.f;
        verticalEndX = mWinWidth - 200.f;
        verticalStartY = mWinHeight;
        verticalEndY = mWinHeight / 2 - 200.f;

        horizontalStartY = mWinHeight;
        horizontalEndY = mWinHeight - 200.f;
        horizontalMaxY = mWinHeight - 400.f;
        horizontalMinY = mWinHeight - 600.f;
    }

    public void generate(LightningType type) {
        float startX;
        float startY;
        float endX;
        float endY;

        // all three are drawn up front, whatever the type
        float verticalX = MathUtils.random(verticalStartX, verticalEndX);
        float horizontalY = MathUtils.random(horizontalStartY, horizontalEndY);
        float horizontalTargetY = MathUtils.random(horizontalMinY, horizontalMaxY);

        switch (type) {
            case LeftVertical: {
                startX = verticalX;

                // The left variant ends anywhere between x 0 and the start, the right variant
                // between the start and the window width.
                endX = MathUtils.random(0, startX);
                startY =  verticalStartY;
                endY = verticalEndY;
                // Fresh Vector2 instances are made on each call, so points handed out earlier are
                // not changed.
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }

            case RightVertical: {
                startX = verticalX;
                endX = MathUtils.random(startX, mWinWidth);
                startY =  verticalStartY;
                endY = verticalEndY;
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }

            case LeftHorizontal: {
                // Horizontal bolts span the full width, left to right here and right to left in
                // the next case, moving from the start band to the target band.
                startY = horizontalY;
                endY =  horizontalTargetY;
                startX = 0;
                endX = mWinWidth;
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }

            case RightHorizontal: {
                startY = horizontalY;
                endY =  horizontalTargetY;
                startX = mWinWidth;
                endX = 0;
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }

            case TopLeftHorizontal: {
                // Top variants start at y = mWinHeight inside the outer 200-px margin
                // (0..verticalStartX or verticalEndX..mWinWidth) and end at the opposite side
                // edge.
                startX = MathUtils.random(0, verticalStartX);
                endY =  horizontalTargetY;
                startY = mWinHeight;
                endX = mWinWidth;
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }

            case TopRightHorizontal: {
                startX = MathUtils.random(verticalEndX, mWinWidth);
                endY =  horizontalTargetY;
                startY = mWinHeight;
                endX = 0;
                m_startPoint = new Vector2(startX, startY);
                m_endPoint = new Vector2(endX, endY);
                break;
            }
            // Not reached for any LightningType value, since each of the six has its own case.
            default: break;
        }
    }
}
