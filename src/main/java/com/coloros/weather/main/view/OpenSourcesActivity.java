/*
 * Shows the open-source notices screen. onCreate inflates the layout, sets up the toolbar, an
 * optional status bar view and the scroll-linked app bar, then starts loading the notices.
 * ActionUtils.runAsync runs OpenSourcesHtmlLoader, and ActionUtils.onResult hands the resulting
 * Spanned to SpannedTextSetter, which writes it into textContent. setContentPadding widens the
 * scroll view's horizontal padding beyond the value BaseActivity supplies.
 */
package com.coloros.weather.main.view;

import android.os.Bundle;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.coloros.weather.extension.ActionUtils;
import com.coloros.weather.extension.AppBarHelper;
import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather2.R;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * ColorOS Weather open sources page.
 */
public final class OpenSourcesActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in openAppSettings before the load starts; SpannedTextSetter skips the update while
     * it is null.
     */
    private TextView textContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_sources);
        observeUiConfig();
        // Runs after setContentView so that the text view lookup in openAppSettings can find its
        // view.
        openAppSettings();

    }

    private void observeUiConfig() {
        ((COUIToolbar) findViewById(R.id.tool_bar)).setTitleTextAppearance(this, R.style.ToolbarTextAppearance);
        ((COUIToolbar) findViewById(R.id.tool_bar)).setTitle(R.string.open_sources);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.b(true);
        }
        BaseActivity.setupContentPadding(this, 0, 1, null);
        // When a status bar view is created, it is inserted at index 0 so it becomes the app bar's
        // first child.
        View statusBarView = createStatusBarView();
        if (statusBarView != null) {
            ((AppBarLayout) findViewById(R.id.appbar_layout)).addView(statusBarView, 0, statusBarView.getLayoutParams());
        }
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.content);
        AppBarHelper.attachScrollView(appBarLayout, nestedScrollView);
    }

    private void openAppSettings() {
        textContent = findViewById(R.id.text_content);
        ActionUtils.onResult(
            ActionUtils.runAsync(this, null, OpenSourcesHtmlLoader.INSTANCE, 1, null),
            new SpannedTextSetter()
        );
    }

    /**
     * One-argument function object that receives the loaded text; as an inner class it can reach
     * the activity's textContent.
     */
    private final class SpannedTextSetter extends Lambda<Unit> implements Function1<Spanned, Unit> {

        SpannedTextSetter() {
            super(1);
        }

        @Override
        public Unit invoke(Spanned spanned) {
            showSpanned(spanned);
            return Unit.INSTANCE;
        }

        public final void showSpanned(Spanned spanned) {
            if (textContent != null) {
                textContent.setText(spanned);
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item closes the activity, and super still runs so the base class also sees the
        // selection.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void setContentPadding(boolean changed, int padding) {
        // Adds the fixed dimen_24 offset to the incoming padding on left and right, while top and
        // bottom keep their current values. For example, a padding of 16 with the dimension
        // resolving to 48 px gives 64 px on both sides.
        int paddingValue = getResources().getDimensionPixelOffset(R.dimen.dimen_24);
        NestedScrollView content = (NestedScrollView) findViewById(R.id.content);
        // Does nothing if the content view is absent from the current layout.
        if (content != null) {
            int paddingStart = padding + paddingValue;
            content.setPadding(paddingStart, content.getPaddingTop(), paddingStart, content.getPaddingBottom());
        }
    }

    /**
     * Companion holder with no members; its extra constructor only accepts the marker and
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
