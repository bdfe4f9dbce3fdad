/*
 * Draws a clear night sky as a continuously rendered weather effect. Every frame draws a
 * star-trail layer, and while no trail is running it also draws a shooting-star layer on top, with
 * both sharing one texture binder between begin and end. A runnable posted on the host view asks
 * the shooting-star sprite to fire every 5000 ms. Pause and dispose remove that runnable, and
 * resume posts it again. Long touches are passed to the star-trail sprite, and the fold state
 * picks the star layout before the sprites are built.
 */
package com.oplus.weathereffect.sunny;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.PhoneFoldState;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class SunnyNightEffect extends WeatherEffect {

    public AdditionInfo mAdditionInfo;

    public TextureBinder mTextureBinder;
    public StarTrailSprite mStarTrailSprite;
    public ShootingStarSprite mShootingStarSprite;

    public NightStarConfig mNightStarConfig;

    public SunnyNightEffect(WeatherEffectViewInterface sv, int winWidth, int winHeight, AdditionInfo additionInfo) {
        super(sv, winWidth, winHeight);
        Debugger.d("SunnyNightEffect", "SunnyNightEffect created!");
        // A null info falls back to a default AdditionInfo, so later fold-state reads never see
        // null.
        mAdditionInfo = (additionInfo == null) ? new AdditionInfo() : additionInfo;
        // Must run before the star-trail sprite is built, because that constructor reads the star
        // count and trail center from mNightStarConfig.
        initNightStarConfig();
        mTextureBinder = new DefaultTextureBinder(0, 6, 7);
        // Star size scales with screen density relative to 640 dpi; for example, 480 dpi gives
        // 0.75.
        mStarTrailSprite = new StarTrailSprite(mNightStarConfig.mStarsAmount, mNightStarConfig.mStarTrailCenter, ((float)mDeviceDpi) / 640);
        mStarTrailSprite.create();
        mStarTrailSprite.resize(getWidth(), getHeight());
        mShootingStarSprite = new ShootingStarSprite();
        mShootingStarSprite.create();
        mShootingStarSprite.resize(getWidth(), getHeight());
        if (mWeatherSurfaceView != null) {
            // mShootingRunnable is set by a field initializer, so it already exists when the
            // constructor body posts it here.
            mWeatherSurfaceView.postDelayed(mShootingRunnable, 5000);
        }

        setContinuousRendering(true);
    }


    public final void initNightStarConfig() {
        // Only the FOLDED state selects NORMAL_STARS; every other state gets FOLDABLE_STARS.
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            mNightStarConfig = NightStarConfig.NORMAL_STARS;
        } else {
            mNightStarConfig = NightStarConfig.FOLDABLE_STARS;
        }
    }

    @Override
    public void renderContent(float deltaTime) {
        // 首先渲染星空
        mTextureBinder.begin();
        mStarTrailSprite.setViewportY(getViewportY());
        mStarTrailSprite.setAlpha(getAlpha());
        mStarTrailSprite.render(deltaTime, mTextureBinder);
        // Shooting stars are skipped while a star trail plays, and they are timed by getTime()
        // rather than by the frame delta.
        if (!mStarTrailSprite.isStarTrailing()) {
            mShootingStarSprite.setAlpha(getAlpha());
            mShootingStarSprite.render(getTime(), mTextureBinder);
        }
        mTextureBinder.end();
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        mStarTrailSprite.onLongTouchDown();
    }

    @Override
    public void onLongTouchUp() {
        super.onLongTouchUp();
        mStarTrailSprite.onLongTouchUp();
    }

    @Override
    public void pause() {
        super.pause();
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.removeCallbacks(mShootingRunnable);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.postDelayed(mShootingRunnable, 5000);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        Dispose.dispose(mShootingStarSprite);
        Dispose.dispose(mStarTrailSprite);
        setContinuousRendering(false);
        if (mWeatherSurfaceView != null) {
            // Removing the callback stops the runnable from calling shootStars on a disposed
            // sprite.
            mWeatherSurfaceView.removeCallbacks(mShootingRunnable);
        }
    }

    public Runnable mShootingRunnable = new Runnable() {

        @Override
        public void run() {
            mShootingStarSprite.shootStars();
            if (mWeatherSurfaceView != null) {
                // Re-posting itself keeps a 5000 ms cycle going for as long as the view exists and
                // the callback is not removed.
                mWeatherSurfaceView.postDelayed(mShootingRunnable, 5000);
            }
        }
    };

    @Override
    public int requiredFPS() {
        return mPowerSaveMode ? 30 : 60;
    }

}
