/*
 * Shows a privacy statement read from a raw HTML resource under a toolbar, with a scroll view
 * placed below the app bar. readStatementFile reads the file line by line, and translateLine swaps
 * each line's "@..._N" reference for a string from the package's resources before
 * resolveUrlPlaceholders fills in URL keys. setupStatementText parses the joined text as HTML, and
 * makeLinksClickable lays a ClickableSpan over every link span. onCreate must assign statementText
 * before setSidePadding or setupStatementText use it.
 */
package com.coloros.weather.privacy;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.g.w;
import androidx.core.widget.NestedScrollView;

import b.m.h;

import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather.utils.DisplayUtils;
import com.coloros.weather.utils.LinkClickMovementMethod;
import com.coloros.weather.utils.LogUtils;
import com.coloros.weather2.R;
import com.garberex.appcompat.a.u;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyStatementActivity extends BaseActivity {
    private static final Pattern stringRefPattern = Pattern.compile("@.*_[\\d]{1,3}");
    private static final Pattern urlRefPattern = Pattern.compile("@string/url_([\\w]*)_[\\d]{1,3}");

    private TextView statementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyBackgroundColor(R.color.coui_common_background_color);
        setContentView(R.layout.activity_privacy_statement);
        statementText = findViewById(R.id.statement_text);
        a((COUIToolbar) findViewById(R.id.tool_bar));
        c().b(true);
        final NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // The scroll view is held in a final local because the posted lambda below reads it.
        w.b((View) scrollView, true);
        final AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // Posted so the app bar has been measured first; by then the status-bar padding set on the
        // next line is already part of its measured height.
        appBarLayout.post(() -> alignScrollViewBelowAppBar(appBarLayout, scrollView));
        // Top padding equal to the status bar height keeps the toolbar below the status bar.
        appBarLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        statementText.setFocusable(true);
        statementText.requestFocus();
        setupStatementText();
    }

    /**
     * The new params take the old params' size and add a top margin of the bar height, so the text
     * starts right under the bar; scrolling back to the top keeps the first line visible after the
     * shift.
     */
    private static void alignScrollViewBelowAppBar(AppBarLayout appBarLayout, NestedScrollView scrollView) {
        int barHeight = appBarLayout.getMeasuredHeight();
        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(scrollView.getLayoutParams());
        scrollParam.topMargin = barHeight;
        scrollView.setLayoutParams(scrollParam);
        scrollView.scrollTo(0, 0);
    }

    private void setupStatementText() {
        StringBuilder statementString = readStatementFile();
        // The movement method is set so taps on link spans in the text reach their click handlers.
        statementText.setMovementMethod(LinkClickMovementMethod.getInstance());
        SpannableStringBuilder style = makeLinksClickable(Html.fromHtml(statementString.toString()));
        statementText.setText(style);
        // A multiplier of 1.04 on a 50 px line height gives 52 px.
        applyLineSpacing(statementText, 1.04f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a read failure the text gathered so far is still returned, so a partial or empty
     * statement is shown instead of an error. Lines are joined without separators, so breaks must
     * come from the HTML markup.
     */
    private StringBuilder readStatementFile() {
        BufferedReader reader = null;
        StringBuilder statement = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(
                    getResources().openRawResource(R.raw.weather_statement), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are translated one at a time, and a line with no match comes back
                // unchanged.
                String lineText = translateLine(line);
                if (lineText != null) {
                    statement.append(lineText);
                }
            }
        } catch (Exception e) {
            LogUtils.e("PrivacyStatementActivity", "initText error occurred with : " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    LogUtils.e("PrivacyStatementActivity",
                            "initText close reader error occurred with : " + e.getMessage());
                }
            }
        }
        return statement;
    }

    // Replaces the first "@..._N" resource reference in the line with its string, then resolves URL references.
    private String translateLine(String line) {
        String text = null;
        try {
            // A new package context is made for every line, and each lookup names the same package
            // explicitly.
            Context hostContext = createPackageContext("com.coloros.weather2", Context.CONTEXT_IGNORE_SECURITY);
            if (hostContext != null) {
                Resources resources = hostContext.getResources();
                Matcher matcher = stringRefPattern.matcher(line);
                if (matcher != null && matcher.find()) {
                    String stringKey = matcher.group();
                    if (stringKey != null) {
                        // String.replace swaps every copy of the matched key in the line, not only
                        // the first.
                        text = line.replace(stringKey,
                                resources.getText(resources.getIdentifier(stringKey, "", "com.coloros.weather2")));
                        text = resolveUrlPlaceholders(text, resources);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("PrivacyStatementActivity", "getTranslateLineText error occurred with : " + e.getMessage());
        }
        // Any lookup failure falls back to the raw line, so a bad key leaves its placeholder
        // visible but loses no text.
        return text != null ? text : line;
    }

    private String resolveUrlPlaceholders(String line, Resources resources) {
        Matcher matcher = urlRefPattern.matcher(line);
        if (matcher == null) {
            return line;
        }
        // The matcher keeps scanning the string it was built from, so earlier replacements do not
        // shift the positions of later matches.
        while (matcher.find()) {
            String urlKey = matcher.group();
            if (urlKey == null) {
                continue;
            }
            line = line.replace(urlKey,
                    resources.getText(resources.getIdentifier(urlKey, "", "com.coloros.weather2")));
        }
        return line;
    }

    private void applyLineSpacing(TextView textView, float multiplier) {
        if (textView != null) {
            u.a(textView, textView.getLineHeight() * multiplier);
        }
    }

    private SpannableStringBuilder makeLinksClickable(Spanned text) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        // Html.fromHtml turns each anchor tag into a URLSpan, and these are the spans collected
        // here.
        URLSpan[] spans = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            int begin = strBuilder.getSpanStart(urlSpan);
            int end = strBuilder.getSpanEnd(urlSpan);
            int flags = strBuilder.getSpanFlags(urlSpan);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    String url = urlSpan.getURL();
                    if (!TextUtils.isEmpty(url)
                            && !h.b(url, "bootreg://private.policy", true)
                            && !h.b(url, "settings://advertisement.statement", true)) {
                        ds.setUnderlineText(false);
                        ds.setColor(getColor(R.color.summary_color));
                    }
                }
            };
            // The clickable span covers the same range with the same flags; the URLSpan stays in
            // place alongside it.
            strBuilder.setSpan(clickable, begin, end, flags);
        }
        return strBuilder;
    }

    @Override
    protected void setSidePadding(boolean largeMode) {
        // Outside large mode the side padding is reset to zero, while top and bottom padding are
        // kept as they are.
        int sidePadding = 0;
        if (largeMode) {
            sidePadding = getResources().getDimensionPixelOffset(R.dimen.dimen_183);
        }
        statementText.setPadding(sidePadding, statementText.getPaddingTop(),
                sidePadding, statementText.getPaddingBottom());
    }
}
