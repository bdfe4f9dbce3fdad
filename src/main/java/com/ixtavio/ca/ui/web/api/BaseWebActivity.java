/*
 * Abstract Activity that hands its lifecycle callbacks and web-page actions to one
 * WebActivityHelper built with this activity. Subclasses supply the layout id, which onCreate
 * passes to the helper after super.onCreate. The helper's cast callback is routed back to this
 * class's overridable afterPlayCasted. Back presses go to the helper first, and fall through to
 * the default Activity behaviour only when it returns false.
 */
package com.ixtavio.ca.ui.web.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.view.PlayerView;

public abstract class BaseWebActivity extends Activity {
    /**
     * Anonymous subclass, so the helper's cast callback reaches this activity's afterPlayCasted
     * and any subclass override of it.
     */
    public final WebActivityHelper mWebActivityHelper = new WebActivityHelper(this){
        @Override
        public void afterPlayCasted(PlayerView playerView, PlayCast.CastResult castResult) {
            BaseWebActivity.this.afterPlayCasted(playerView, castResult);
        }
    };

    abstract public int getContentLayout();

    /**
     * Empty by default; override it to react to a cast's result and player view.
     */
    public void afterPlayCasted(PlayerView playerView, PlayCast.CastResult result) {

    }

    public boolean isInFullScreen() {
        return mWebActivityHelper.isInFullScreen();
    }

    public int getWebScrollY() {
        return mWebActivityHelper.getWebScrollY();
    }

    public void setWebWindowScrollY(boolean needScrollToVideoTop, int videoHeight) {
        mWebActivityHelper.setWebWindowScrollY(needScrollToVideoTop, videoHeight);
    }

    public void back() {
        mWebActivityHelper.back();
    }

    public void castBack() {
        mWebActivityHelper.castBack();
    }

    public void share() {
        mWebActivityHelper.share();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebActivityHelper.onCreate(savedInstanceState, getContentLayout());
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebActivityHelper.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebActivityHelper.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the helper, since super is not called here.
        mWebActivityHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!mWebActivityHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The helper is cleaned up before super.onDestroy, the reverse of the other callbacks,
        // which call super first.
        mWebActivityHelper.onDestroy();
        super.onDestroy();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mWebActivityHelper.onConfigurationChanged(newConfig);
    }

}
