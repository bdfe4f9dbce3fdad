/*
 * Runs one lightning bolt at a time for the thunder effect. init picks a random type, builds a
 * LightningStartEndInfo and a LightningSprite from it, and registers a completion listener that
 * clears mIsWorking. startWorking sets the flags so the next render call regenerates the bolt
 * through refresh instead of drawing, and later render calls draw the sprite. stopWorking asks the
 * sprite to fade out, after which the listener ends the run.
 */
package com.oplus.weathereffect.thunder;

import com.oplus.weathereffect.Period;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.Disposable;
import com.valberen.gdxlite.utils.Dispose;

public class LightningWrapper implements Disposable {

    public int mWinWidth;
    public int mWinHeight;
    public LightningSprite mLightningBoltSp;
    public LightningStartEndInfo mStartEndInfo;
    public int lightningType; // 制定随机闪电的类型
    public boolean mIsWorking = false; // 整个闪电播放是否结束
    public float mStopLightningAlpha = 1.f; // 本次闪电播放 结束/消失的过度渐变
    public boolean mRefresh = true; // 是否刷新本次闪电,每次生成闪电的类型和外形特征都不一样
    public boolean mIsDaytime = true; // 是否展示白天，默认展示白天的闪电

    public LightningWrapper(int w, int h) {
        mWinWidth = w;
        mWinHeight = h;
        this.init();
    }

    public void init() {
        // 随机产生闪电的类型
        lightningType = MathUtils.random(LightningType.LeftVertical.ordinal(),LightningType.TopRightHorizontal.ordinal());

        // 初始化生成每次闪电的起终点
        mStartEndInfo = new LightningStartEndInfo(mWinWidth, mWinHeight);
        mStartEndInfo.generate(LightningType.values()[lightningType]);

        // init runs inside the constructor, so the sprite is always built with the default daytime
        // value; switchDayNight updates it afterwards.
        mLightningBoltSp = new LightningSprite(mStartEndInfo.m_startPoint,mStartEndInfo.m_endPoint, mWinWidth, mWinHeight, LightningType.values()[lightningType], mIsDaytime);
        mLightningBoltSp.create();
        mLightningBoltSp.setOnCompletionListener(new LightningSprite.OnCompletionListener() {
            @Override
            public void onCompletion(LightningSprite lightningSprite) {
                setIsWorking(false);
            }
        });
    }


    public void refresh() {
        if (mLightningBoltSp != null) {
            // 随机产生闪电的类型
            lightningType = MathUtils.random(LightningType.LeftVertical.ordinal(),LightningType.TopRightHorizontal.ordinal());

            // 生成本次闪电的起终点
            mStartEndInfo.generate(LightningType.values()[lightningType]);
            // The existing sprite and range object are reused; only the type and endpoints change,
            // and the bolt shape is regenerated.
            mLightningBoltSp.reset(mStartEndInfo.m_startPoint, mStartEndInfo.m_endPoint, LightningType.values()[lightningType]);
            mLightningBoltSp.genLighting();
        }
    }

    public void render(TextureBinder textureBinder) {
        if (mStopLightningAlpha == 0.f) return;

        // The frame that refreshes draws nothing; drawing starts on the next call, always with a
        // zero time step.
        if (mRefresh) {
            refresh();
            mRefresh = false;
        } else {
            if (mLightningBoltSp != null) {
                mLightningBoltSp.render(0f, textureBinder);
            }
        }
    }

    public void startWorking() {
        mStopLightningAlpha = 1.f;
        mRefresh = true;
        setIsWorking(true);
    }

    public void stopWorking() {
        mLightningBoltSp.fadeOut();
    }


    @Override
    public void dispose() {
        Dispose.dispose(mLightningBoltSp);
        mLightningBoltSp = null;
    }

    public void switchDayNight(int period) {
        // A day/night result of 0 counts as daytime; any other value selects the night look.
        mIsDaytime = Period.getDayNightPeriod(period) == 0;
        if (mLightningBoltSp != null) {
            mLightningBoltSp.setIsDaytime(mIsDaytime);
        }
    }

    public void setIsWorking(boolean isWorking) {
        mIsWorking = isWorking;
    }
}
