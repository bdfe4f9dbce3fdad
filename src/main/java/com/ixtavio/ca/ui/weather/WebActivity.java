/*
 * Web page screen for the feed that, once a video is cast into it, ties playback to a collapsible
 * nested container. afterPlayCasted picks the layout: on failure only the second back button is
 * hidden. On success the top bar goes away and three listeners are attached, for pausing on
 * collapse, collapsing on a play-state change, and mirroring scroll into the web window.
 * dispatchTouchEvent keeps the touching flag that the collapse rule reads. applyTheme paints day
 * or night colors in onCreate and again on each configuration change.
 */
package com.ixtavio.ca.ui.weather;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.view.SwipeBackLayout;
import com.ixtavio.ca.ui.web.api.BaseWebActivity;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.NestedContainer;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.view.PlayerView;

public class WebActivity extends BaseWebActivity {

    /**
     * True between a down event and an up or cancel event, so a play-state change does not
     * collapse the container while a gesture is in progress.
     */
    public boolean touching;

    @Override
    public int getContentLayout() {
        return R$layout.ca_activity_web;
    }

    @Override
    public void afterPlayCasted(PlayerView playerView, PlayCast.CastResult result) {
        super.afterPlayCasted(playerView, result);
        // A null player, a null result or an unsuccessful cast each count as failure.
        if (playerView == null || result == null || !result.success) {
            findViewById(R$id.feed_web_back2).setVisibility(View.GONE);
        } else {
            findViewById(R$id.feed_top_bar).setVisibility(View.GONE);
            NestedContainer container = (NestedContainer) findViewById(R$id.feed_nested_container);

            // 窗口滚动时根据折叠状态暂停、恢复视频
            ViewTreeObserver vto = container.getViewTreeObserver();
            // The listener goes on the container's tree observer, so it hears scrolls anywhere in
            // that window.
            vto.addOnScrollChangedListener(new CollapsePlaybackListener(this, container, playerView));

            // 播放状态变化时，若不在触摸、全屏状态则自动折叠视频
            playerView.addOnPlayStateChangedListener(new MediaPlayerView.OnPlayStateChangedListener() {
                @Override
                public void onPlayStateChanged(int newState) {
                    LogTool.d("WebActivity", "onPlayStateChanged: newState = " + newState + ", mIsTouching = " + touching);
                    // Collapses only for state 64, and never during a touch or in full screen.
                    if (newState == 64 && !touching && !isInFullScreen()) {
                        container.collapse();
                    }
                }
            });

            // 滚动时同步网页窗口的滚动位置
            container.addOnScrollListener(new NestedContainer.OnScrollListener() {
                @Override
                public void onScroll(boolean at, int scrollY) {
                    setWebWindowScrollY(at, scrollY);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Matches on the masked action, so extra fingers going down or up leave the flag as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies colors so a switch between night and day mode while the activity is alive is
        // picked up.
        applyTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R$anim.ca_translate_right_in, 0);

        // Builds the adapter, which registers itself with FeedUiAdapterHelper, before the base
        // onCreate runs.
        WeatherFeedUiAdapter.getInstance();
        super.onCreate(savedInstanceState);
        applyTheme();

        // One listener for both buttons, told apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R$id.feed_web_back2) {
                    back();
                } else if (id == R$id.feed_ctrl_share) {
                    share();
                }
            }
        };
        findViewById(R$id.feed_web_back2).setOnClickListener(listener);
        findViewById(R$id.feed_ctrl_share).setOnClickListener(listener);
        final View divider = findViewById(R$id.feed_web_divider);
        divider.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Shown only once the web content is scrolled away from the top.
                divider.setVisibility(getWebScrollY() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void applyTheme() {
        boolean night = WebUtilities.isNightMode(this);
        // Night mode gives black backgrounds with white icons; day mode gives the reverse.
        int backgroundColor = night ? Color.BLACK : Color.WHITE;
        int foregroundColor = night ? Color.WHITE : Color.BLACK;
        findViewById(R$id.feed_web_root).setBackgroundColor(backgroundColor);
        findViewById(R$id.feed_top_bar).setBackgroundColor(backgroundColor);
        ((ImageView) findViewById(R$id.feed_web_back)).setColorFilter(foregroundColor);
        ((ImageView) findViewById(R$id.feed_web_share)).setColorFilter(foregroundColor);

        Window window = getWindow();
        // Both modes lay content out behind the status bar. Only day mode adds the light status
        // bar flag, so its icons are drawn dark on the white background.
        int flags = night ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE :
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.setNavigationBarColor(night ? Color.BLACK : Color.WHITE);
        window.getDecorView().setSystemUiVisibility(flags);
        // This flag lets the window draw bar backgrounds, which the transparent status bar color
        // below relies on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);


        SwipeBackLayout mSwipeBackLayout = (SwipeBackLayout) findViewById(R$id.feed_swipe_back);
        mSwipeBackLayout.setSwipeListener(new SwipeBackLayout.ISwipeBackListener() {
            @Override
            public void onBackFinish() {
                castBack();
                finish();
                overridePendingTransition(-1, -1);
            }
        });
        View statusBarView = findViewById(R$id.feed_status_bar);
        View naviBarView = findViewById(R$id.feed_navi_bar);
        // The status and navigation placeholders take the page background, since content shows
        // beneath the transparent status bar.
        statusBarView.setBackgroundColor(backgroundColor);
        naviBarView.setBackgroundColor(backgroundColor);
        // The placeholders are resized to the bar heights the swipe layout reports; a view without
        // layout params keeps its size.
        mSwipeBackLayout.setStatusBarHeightListener(new SwipeBackLayout.IStatusBarHeightListener() {
            @Override
            public void onStatusBarHeightChanged(int height) {
                ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    statusBarView.setLayoutParams(lp);
                }
            }

            @Override
            public void onNaviBarHeightChanged(int height) {
                LogTool.d("WebActivity", "onNaviBarHeightChanged" + height);
                ViewGroup.LayoutParams lp = naviBarView.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    naviBarView.setLayoutParams(lp);
                }
            }
        });
    }
}
