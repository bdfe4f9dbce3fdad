/*
 * Picks the start and end points of one lightning bolt in window coordinates for each
 * LightningType. The constructor stores the window size and calls init, which derives the x and y
 * ranges from it. Each generate call then draws random values inside those ranges and replaces
 * m_startPoint and m_endPoint with new vectors.
 */
package com.oplus.weathereffect.thunder;

import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;

public class LightningStartEndInfo {

    public float mWinWidth;
    public float mWinHeight;
    public Vector2 m_startPoint;                // 闪电的起始点
    public Vector2 m_endPoint;                // 闪电的结束点

    /**竖直闪电起终点的范围*/
    public float verticalStartX = 200;                   // 竖直闪电起点x的最小值
    public float verticalEndX = 880;              // 竖直闪电起点x的最大值
    public float verticalStartY = 2184;             // 竖直闪电起点的y
    public float verticalEndY = 900;             // 竖直闪电终点的y
    /**水平闪电起终点的范围*/
    public float horizontalStartY = 2184;         // 水平闪电起点y的上限
    public float horizontalEndY = 2000;          // 水平闪电起点y的下限
    public float horizontalMaxY = 1500;           // 水平闪电终点y的最大值
    public float horizontalMinY = 1200;           // 水平闪电终点y的最小值

    public LightningStartEndInfo(float winWidth, float winHeight){
        mWinWidth = winWidth;
        mWinHeight = winHeight;
        this.init();
    }


    /**
     * 按闪电类型生成每次闪电的起终点
     */
    public void generate(LightningType type) {
        // All three random values are drawn on every call, although each case uses only some of
        // them.
        float startX = MathUtils.random(verticalStartX, verticalEndX);
        float horStartPY = MathUtils.random(horizontalStartY, horizontalEndY);
        float horEndPY = MathUtils.random(horizontalMinY, horizontalMaxY);

        switch (type) {
            case LeftVertical: // 竖直左闪
                // The end x is drawn between 0 and the start x, so a left vertical bolt never ends
                // to the right of where it starts.
                float endX = MathUtils.random(0, startX);
                m_startPoint = new Vector2(startX, verticalStartY);
                m_endPoint = new Vector2(endX, verticalEndY);
                break;
            case RightVertical: // 竖直右闪
                float endX_ = MathUtils.random(startX, mWinWidth);
                m_startPoint = new Vector2(startX, verticalStartY);
                m_endPoint = new Vector2(endX_, verticalEndY);
                break;
            case LeftHorizontal:
                // Horizontal bolts run across the full width: from x 0 to mWinWidth here, and the
                // reverse for RightHorizontal.
                m_startPoint = new Vector2(0, horStartPY);
                m_endPoint = new Vector2(mWinWidth, horEndPY);
                break;
            case RightHorizontal:
                m_startPoint = new Vector2(mWinWidth, horStartPY);
                m_endPoint = new Vector2(0, horEndPY);
                break;
            case TopLeftHorizontal:
                // Top starts come from the bands outside the vertical start range: 0 to
                // verticalStartX here, and verticalEndX to mWinWidth for TopRightHorizontal.
                float startX2 = MathUtils.random(0,verticalStartX);
                m_startPoint = new Vector2(startX2, mWinHeight);
                m_endPoint = new Vector2(mWinWidth, horEndPY);
                break;
            case TopRightHorizontal:
                float startX3 = MathUtils.random(verticalEndX,mWinWidth);
                m_startPoint = new Vector2(startX3, mWinHeight);
                m_endPoint = new Vector2(0, horEndPY);
                break;
            // Not reached for any of the six declared types; if it were, it would leave the
            // previous points in place.
            default:
                break;
        }
    }

    /**
     * 根据窗口大小设置竖直和水平闪电起终点的范围
     */
    public void init(){
        // 竖直闪电的起点、终点的范围
        verticalStartX = 200;
        // For a 1080 x 2184 window, vertical bolts get start x 200 to 880, start y 2184 and end y
        // 892. Horizontal bolts get start y between 2184 and 1984 and end y between 1784 and 1584.
        verticalEndX = mWinWidth - 200;
        verticalStartY = mWinHeight;
        verticalEndY = mWinHeight/2 - 200;

        // 水平闪电的起点、终点的范围
        horizontalStartY = mWinHeight;
        horizontalEndY = mWinHeight - 200;
        horizontalMaxY = mWinHeight - 400;
        horizontalMinY = mWinHeight - 600;
    }


 }
