/*
 * Drives one on-demand lightning bolt: it picks a random LightningType, has LightningStartEndInfo
 * generate the endpoints and builds one LightningSprite, which is then reused. startWorking sets
 * mIsWorking and a refresh request; the next render call regenerates the path and draws nothing
 * that frame, and later calls draw the sprite. stopWorking only starts the sprite's fade-out, and
 * the sprite's completion listener clears mIsWorking, which HoloThunderEffect checks to choose
 * between this bolt and its thunder sprite.
 */
package com.oplus.weathereffect.holothunder;

import com.oplus.weathereffect.Period;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.Disposable;
import com.valberen.gdxlite.utils.Dispose;

public class LightningWrapper implements Disposable {
    public LightningStartEndInfo mStartEndInfo;
    public LightningSprite mLightningBoltSp;
    public boolean mIsWorking = false;
    /**
     * render returns early while this is zero; in this class it is only ever set to 1.
     */
    public float mStopLightningAlpha = 1.0f;
    public boolean mRefresh = true;
    /**
     * Read when init builds the sprite; later changes reach the sprite through switchDayNight.
     */
    public boolean mIsDaytime = true; //default daytime
    public int mWinWidth;
    public int mWinHeight;

    /**
     * Ordinal of the current LightningType.
     */
    public int lightningType;

    public LightningWrapper(int screenWidth, int screenHeight) {
        mWinWidth = screenWidth;
        mWinHeight = screenHeight;
        init();
    }

    public void init() {
        // Random ordinal in the LeftVertical..TopRightHorizontal range, mapped back to a type
        // through values().
        lightningType = MathUtils.random(LightningType.LeftVertical.ordinal(), LightningType.TopRightHorizontal.ordinal());
        mStartEndInfo = new LightningStartEndInfo(mWinWidth, mWinHeight);
        mStartEndInfo.generate(LightningType.values()[lightningType]);

        mLightningBoltSp = new LightningSprite(mStartEndInfo.m_startPoint, mStartEndInfo.m_endPoint, mWinWidth, mWinHeight, LightningType.values()[lightningType], mIsDaytime);
        mLightningBoltSp.create();
        mLightningBoltSp.setOnCompletionListener(new LightningSprite.OnCompletionListener() {
            @Override
            public void onCompletion(LightningSprite sprite) {
                setIsWorking(false);
            }
        });
    }

    /**
     * Reuses the existing sprite with a new random type and endpoints instead of creating a new
     * one; does nothing after dispose.
     */
    public void refresh() {
        if (mLightningBoltSp != null) {
            lightningType = MathUtils.random(LightningType.LeftVertical.ordinal(), LightningType.TopRightHorizontal.ordinal());
            mStartEndInfo.generate(LightningType.values()[lightningType]);
            mLightningBoltSp.reset(mStartEndInfo.m_startPoint, mStartEndInfo.m_endPoint, LightningType.values()[lightningType]);
            mLightningBoltSp.genLighting();
        }
    }

    public void render(TextureBinder textureBinder) {
        if(mStopLightningAlpha == 0.0f){
            return;
        }
        // The refresh frame only regenerates the bolt and draws nothing; drawing resumes on the
        // next call.
        if(mRefresh){
            refresh();
            mRefresh = false;
        }else {
            if (mLightningBoltSp != null) {
                mLightningBoltSp.render(0, textureBinder);
            }
        }
    }

    public void startWorking(){
        mStopLightningAlpha = 1.0f;
        mRefresh = true;
        setIsWorking(true);
    }

    public void stopWorking(){
        mLightningBoltSp.fadeOut();
    }

    @Override
    public void dispose() {
        // Clearing the sprite turns later refresh and switchDayNight calls into no-ops.
        Dispose.dispose(mLightningBoltSp);
        mLightningBoltSp = null;
    }

    public void switchDayNight(int sceneNumber) {
        // period 0 is daytime
        mIsDaytime = (Period.getDayNightPeriod(sceneNumber) == 0);
        if (mLightningBoltSp != null) {
            mLightningBoltSp.setIsDaytime(mIsDaytime);
        }
    }

    public void setIsWorking(boolean isWorking){
        mIsWorking = isWorking;
    }

}
