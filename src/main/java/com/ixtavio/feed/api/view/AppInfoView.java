/*
 * Builds the text of a TextView from an ad's app details and fits it into the view's max lines.
 * The text holds privacy, permission and description links, then the version and the developer,
 * with an inset divider drawable between parts. buildAppInfoText assembles the spans, and
 * ellipsizeText crops the developer and then the version until the layout fits, falling back to
 * two lines in one case. bindData sets the text, visibility and click handling, and invalidateUI
 * re-runs it after size, configuration, color or flag changes. Link taps set mSpanClicked, which
 * stops the ad click from also firing and makes window focus changes reach DialogManager until
 * focus returns.
 */
package com.ixtavio.feed.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.DialogManager;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.core.play.DividerLineDrawable;
import com.ixtavio.ca.core.play.DrawableSpan;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.AppInfo;

/**
 * Subclasses must implement the two-argument startDialogWebActivity, and may override getPartText,
 * getMinPartLen, getPartEllipsize, updateTextDrawState and onCreateAppInfoBuilder to change
 * content and styling per part type.
 */
public abstract class AppInfoView extends TextView {
    /**
     * Styles one plain text part by its part type: 0 developer, 1 version, 5 divider, matching
     * getPartText.
     */
    public class TextSpan extends TextAppearanceSpan {
        public final int mPartType;

        public TextSpan(int partType) {
            super(AppInfoView.this.getContext(), -1);
            mPartType = partType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The view's hook runs first, so any attributes the super call sets are applied on top
            // of it.
            AppInfoView.this.updateTextDrawState(mPartType, ds);
            super.updateDrawState(ds);
        }
    }

    private static final String TAG = "AppInfoView";
    private static final String PART_TEXT_DESC = "介绍";
    private static final String PART_TEXT_PERMISSION = "权限";
    private static final String PART_TEXT_PRIVACY = "隐私";
    private static final String PART_TEXT_VERSION = "V";
    public AppInfo mAppInfo;
    /**
     * Passed unchanged to the web dialog as the dark_mode extra; the deprecated boolean setter
     * maps true to 1 and false to 0.
     */
    public int mDialogDarkMode = 0;
    public FeedAd mFeedAd;
    /**
     * Rebuilds from the stored ad and app info, so invalidateUI can re-run binding without
     * arguments.
     */
    public final Runnable mBindDataRunnable = new Runnable() {
        @Override
        public void run() {
            bindData(mFeedAd, mAppInfo);
        }
    };
    /**
     * One drawable instance is shared by every divider in the text, so a color set in
     * onTextColorChanged recolors all of them.
     */
    public final DividerLineDrawable mDividerLineDrawable = new DividerLineDrawable();
    public boolean mIsShowAppInfo = true;
    public boolean mIsShowDesc = true;
    /**
     * Counts down in onSizeChanged; while it is still positive a size change rebuilds
     * synchronously instead of posting.
     */
    public int mMaxSyncInvalidateCount = 3;
    public ViewGroup mNativeAdView;
    public boolean mNaviBarForceDark;
    /**
     * -1 means not yet recorded; revertMaxLine records the view's max lines once and restores that
     * value before each bind.
     */
    public int mOriginMaxLine = -1;
    /**
     * Set by a link span's onClick and cleared when the window regains focus; it blocks the view's
     * click listener from forwarding to the ad.
     */
    public boolean mSpanClicked;

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Crops one part in place and returns the space left after it, which may be negative.
     * beforeSpace is the space offered, and reservedSpace is held back for later parts. Despite
     * its name, maxDisplayLength acts as the minimum number of characters kept.
     */
    public static int calculateAndCropText(SpannableStringBuilder stringBuilder, int beforeSpace, int reservedSpace, CharSequence text, float[] textWidths, int maxDisplayLength, int start, CharSequence ellipsis, int ellipsisWidth, boolean tryReduceEllipsis, CharSequence endAppend) {
        int finalSpace = beforeSpace;
        int numMin = maxDisplayLength;
        // Only the space above the reserve is used to count characters; when the offer doesn't
        // exceed the reserve, the part falls to its minimum length.
        if (beforeSpace > reservedSpace) {
            int tempSpace = beforeSpace - reservedSpace;
            numMin = getMaxCharNum(tempSpace, textWidths, maxDisplayLength, ellipsisWidth);
            finalSpace = reservedSpace + tempSpace;
        }
        // With this flag, any count above the minimum is cut back to the minimum.
        if (tryReduceEllipsis && numMin > maxDisplayLength) {
            numMin = maxDisplayLength;
        }
        int charsWidth = getCharsWidth(textWidths, numMin);
        // True when the part is shortened, that is, when an ellipsis will follow it; its width is
        // then charged as well.
        boolean removedEllipsis = numMin > 0 && numMin < text.length();
        // Example: beforeSpace 300, reservedSpace 60, 20 px characters, minimum 3, ellipsis 30,
        // text of 20 characters. 240 px gives 10 characters, charsWidth is 200, and 300 - 200 - 30
        // leaves 70.
        int afterSpace = (finalSpace - charsWidth) - (removedEllipsis ? ellipsisWidth : 0);
        // The builder must still hold the uncropped text at start, because cropAndReplaceText
        // replaces exactly text.length() characters there.
        cropAndReplaceText(stringBuilder, text, start, numMin, ellipsis, endAppend);
        LogTool.iArray(TAG, "calculateAndCropText,displayLength= ", Integer.valueOf(numMin), "crop stringBuilder=", stringBuilder, "before space=", Integer.valueOf(beforeSpace), "after space=", Integer.valueOf(afterSpace), "reservedSpace=", Integer.valueOf(reservedSpace));
        return afterSpace;
    }

    /**
     * Lays the text out with this TextView's paint, spacing, padding, break and hyphenation
     * settings, so line counts match what the view would show.
     */
    public static StaticLayout createLayout(TextView textView, CharSequence charSequence, int width, int ellipsizeWidth) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        float spacingMult = textView.getLineSpacingMultiplier();
        float spacingAdd = textView.getLineSpacingExtra();
        boolean includePad = textView.getIncludeFontPadding();
        LogTool.d(TAG, "createLayout: getBreakStrategy = " + textView.getBreakStrategy());
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textView.getPaint(), width).setAlignment(align).setLineSpacing(spacingAdd, spacingMult).setIncludePad(includePad).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency());
        // Despite its name, the value is used as the max line count; a negative value means no
        // line limit.
        int i = Integer.MAX_VALUE;
        if (ellipsizeWidth >= 0) {
            i = ellipsizeWidth;
        }
        builder.setMaxLines(i);
        // Fixes the direction heuristic so measured line widths don't depend on the view's
        // resolved direction.
        builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
        return builder.build();
    }

    /**
     * Replaces the text at start with its first displayLength characters, then the ellipsis if it
     * was shortened, then endAppend. Later indices in the builder shift by the length difference.
     */
    public static void cropAndReplaceText(SpannableStringBuilder stringBuilder, CharSequence text, int start, int displayLength, CharSequence ellipsis, CharSequence endAppend) {
        // A count of zero, or one beyond the text length, leaves the builder untouched, so the
        // full text stays in place.
        if (stringBuilder == null || text == null || displayLength <= 0 || displayLength > text.length()) {
            return;
        }
        int oldLength = text.length();
        SpannableStringBuilder tmpBuilder = new SpannableStringBuilder(text.subSequence(0, displayLength)).append(displayLength >= oldLength ? "" : ellipsis);
        if (endAppend != null) {
            tmpBuilder = tmpBuilder.append(endAppend);
        }
        LogTool.d(TAG, "cropAndReplaceText: endAppend = " + endAppend + ", displayText = " + tmpBuilder);
        // start must point at an unmodified copy of text inside stringBuilder.
        stringBuilder.replace(start, oldLength + start, tmpBuilder);
    }

    /**
     * Sums the widths of the first maxCharNum characters, or of all of them if there are fewer;
     * zero, null or an empty array gives 0.
     */
    public static int getCharsWidth(float[] textWidths, int maxCharNum) {
        int length;
        if (textWidths == null || (length = textWidths.length) == 0 || maxCharNum == 0) {
            return 0;
        }
        int width = 0;
        int i = 0;
        int actualCharNum = 0;
        while (i < length) {
            // Each width is rounded up on its own, so the sum can exceed the paint's fractional
            // total and errs toward less fitting.
            width += (int) Math.ceil(textWidths[i]);
            actualCharNum++;
            if (actualCharNum >= maxCharNum) {
                break;
            }
            i++;
        }
        return width;
    }

    @NonNull
    private CharSequence getDividingLineInternal() {
        SpannableStringBuilder spanString = new SpannableStringBuilder("");
        Drawable originDrawable = mDividerLineDrawable;
        int inset = FeedUtilities.dp2px(4.0f);
        int insetV = FeedUtilities.dp2px(2.0f);
        InsetDrawable insetDrawable = new InsetDrawable(originDrawable, inset, insetV, inset, insetV);
        // Bounds are set by hand as the line's minimum size plus the insets on each side.
        insetDrawable.setBounds(0, 0, originDrawable.getMinimumWidth() + (inset * 2), originDrawable.getMinimumHeight() + (insetV * 2));
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. ellipsizeText relies on the divider being exactly this
        // many characters when it strips the divider before the developer.
        spanString.append("     ", new DrawableSpan(insetDrawable), 33);
        return spanString;
    }

    /**
     * Counts the leading characters that fit in space, always keeping at least minNum characters
     * or the whole text if it is shorter. Null widths give 0.
     */
    public static int getMaxCharNum(int space, float[] textWidths, int minNum, int ellipsisWidth) {
        if (textWidths == null) {
            return 0;
        }
        int length = textWidths.length;
        int width = 0;
        int actualCharNum = 0;
        int i = 0;
        while (i < length) {
            int charWidth = (int) Math.ceil(textWidths[i]);
            // Past the minimum, a character is rejected if it plus an ellipsis would reach the
            // space; the last character needs no ellipsis. Example: space 240, 20 px characters,
            // ellipsis 30. At i = 10, 200 + 20 + 30 = 250 ≥ 240, so 10 is returned.
            if (i >= minNum && width + charWidth + (i < length - 1 ? ellipsisWidth : 0) >= space) {
                return actualCharNum;
            }
            width += charWidth;
            actualCharNum++;
            i++;
        }
        return actualCharNum;
    }

    /**
     * Returns one advance width per char, measured with the view's paint; returns null if either
     * argument is null.
     */
    public static float[] getTextWidths(TextView textView, CharSequence text) {
        if (textView == null || text == null) {
            return null;
        }
        float[] textWidths = new float[text.length()];
        textView.getPaint().getTextWidths(text, 0, text.length(), textWidths);
        return textWidths;
    }

    /**
     * Uses the whole array as the count; a null array gives 0.
     */
    public static int getTotalWidth(float[] textWidths) {
        return getCharsWidth(textWidths, textWidths != null ? textWidths.length : 0);
    }

    /**
     * Adds up the rounded-up widths of every laid-out line, treating multi-line text as one long
     * run that ellipsizeText compares with viewWidth × maxLines.
     */
    public static int getTotalWidth(StaticLayout staticLayout) {
        if (staticLayout != null) {
            int lineCount = staticLayout.getLineCount();
            int width = 0;
            for (int i = 0; i < lineCount; i++) {
                width += (int) Math.ceil(staticLayout.getLineWidth(i));
            }
            return width;
        }
        return 0;
    }

    /**
     * Appends a clickable label only when linkUrl is non-empty, and returns whether it did. A
     * divider goes first unless the builder is still empty.
     */
    public final boolean appendLinkText(final int partType, SpannableStringBuilder stringBuilder, final String linkUrl, final CharSequence text, final String title) {
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.append(getDividingLineInternal(), new TextSpan(5), 33);
        }
        // A tap marks mSpanClicked before opening the dialog, so the view's own click listener,
        // which fires for the same tap, skips the ad click.
        stringBuilder.append(text, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogTool.d(TAG, "onClick: " + String.valueOf(text));
                mSpanClicked = true;
                startDialogWebActivity(linkUrl, title);
            }

            // Not calling super skips ClickableSpan's default link color and underline, so the
            // look comes only from updateTextDrawState.
            @Override
            public void updateDrawState(TextPaint ds) {
                AppInfoView.this.updateTextDrawState(partType, ds);
            }
        }, 33);
        return true;
    }

    /**
     * Appends privacy, permission and then description, in that order; the first two calls always
     * run. The description is added only while mIsShowDesc is set. Returns true if any link was
     * added.
     */
    public boolean appendLinkTexts(SpannableStringBuilder stringBuilder, AppInfo appInfo) {
        boolean result1 = appendLinkText(2, stringBuilder, appInfo.getPrivacyUrl(), getPartText(2, appInfo), "隐私政策");
        boolean result2 = appendLinkText(3, stringBuilder, appInfo.getPermissionUrl(), getPartText(3, appInfo), "应用权限");
        boolean result3 = false;
        if (mIsShowDesc && appendLinkText(4, stringBuilder, appInfo.getDescUrl(), getPartText(4, appInfo), "应用介绍")) {
            result3 = true;
        }
        return result1 || result2 || result3;
    }

    /**
     * Returns the index where the text starts, which ellipsizeText needs for cropping, or -1 with
     * nothing appended when the text is empty.
     */
    public final int appendText(SpannableStringBuilder stringBuilder, int partType, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.append(getDividingLineInternal(), new TextSpan(5), 33);
        }
        int start = stringBuilder.length();
        stringBuilder.append(text, new TextSpan(partType), 33);
        return start;
    }

    /**
     * Losing focus while a link dialog is open is reported as a show, and regaining it as a
     * dismiss, both with type 1 and the current ad.
     */
    public final void dealFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            DialogManager.getInstance().onDismiss(1, mFeedAd, null);
        } else {
            DialogManager.getInstance().onShow(1, mFeedAd, null);
        }
    }

    /**
     * Crops the version and developer parts so that the whole text fits into the view's max lines,
     * retrying a few times with the space that still exceeds.
     */
    public final SpannableStringBuilder ellipsizeText(TextView textView, SpannableStringBuilder stringBuilder, CharSequence version, int versionStart, CharSequence developer, int developerStart) {
        // result aliases the caller's builder, so the first crop attempt edits it in place;
        // originBuilder keeps an uncut copy for retries.
        SpannableStringBuilder result = stringBuilder;
        try {
            long startTime = System.currentTimeMillis();
            CharSequence versionText = version == null ? "" : version;
            CharSequence developerText = developer == null ? "" : developer;
            CharSequence versionEllipsis = getPartEllipsize(1);
            CharSequence developerEllipsis = getPartEllipsize(0);
            if (versionEllipsis == null) {
                versionEllipsis = "";
            }
            if (developerEllipsis == null) {
                developerEllipsis = "";
            }
            Paint paint = textView.getPaint();
            // Width for text is the measured width minus total padding, so this gives up when
            // called before measuring.
            int viewWidth = textView.getMeasuredWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
            int maxLines = textView.getMaxLines();
            // Without a finite positive line limit, a paint and a measured width, there is no
            // space to fit, so the text is returned as is.
            if (maxLines <= 0 || maxLines == Integer.MAX_VALUE || paint == null || viewWidth <= 0) {
                return stringBuilder;
            }
            SpannableStringBuilder originBuilder = new SpannableStringBuilder(stringBuilder);
            StaticLayout layout = createLayout(textView, stringBuilder, viewWidth, -1);
            int lineCount = layout.getLineCount();
            int totalTextWidth = getTotalWidth(layout);
            // Example: viewWidth 300 and maxLines 2 give 600; lines of 280, 290 and 100 total 670,
            // so exceedWidth is 70.
            int totalSpace = viewWidth * maxLines;
            float exceedWidth = totalTextWidth - totalSpace;
            // Nothing is cropped when the text is no wider than the total space and needs no more
            // lines than allowed.
            if (!(exceedWidth > 0.0f) && lineCount <= maxLines) {
                LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", totalTextWidth, ", viewWidth = ", viewWidth,
                        ", maxLines = ", maxLines, ", exceedWidth = ", exceedWidth, ", developer = ", developerText,
                        ", version = ", versionText, ", costTime = ", System.currentTimeMillis() - startTime,
                        ", stringBuilder = ", stringBuilder);
                return stringBuilder;
            }
            int totalLength = stringBuilder.length();
            int versionLength = versionText.length();
            int developerLength = developerText.length();
            int versionEllipsisWidth = (int) Math.ceil(paint.measureText(versionEllipsis.toString()));
            int developerEllipsisWidth = (int) Math.ceil(paint.measureText(developerEllipsis.toString()));
            float[] developerWidths = getTextWidths(textView, developerText);
            int totalDeveloperWidth = getTotalWidth(developerWidths);
            float[] versionWidths = getTextWidths(textView, versionText);
            int totalVersionWidth = getTotalWidth(versionWidths);
            // Width of everything except the developer and version, treated as fixed in every
            // attempt.
            int otherWidth = totalTextWidth - totalDeveloperWidth - totalVersionWidth;
            int minVersionLength = getMinPartLen(1, mAppInfo);
            int minDeveloperLen = getMinPartLen(0, mAppInfo);
            String minVersionText = getMinPartText(1, mAppInfo);
            String minDeveloperText = getMinPartText(0, mAppInfo);
            // The minimal forms' widths are the floors: the developer crop reserves
            // minVersionWidth so that the version can still show its minimal text.
            int minVersionWidth = (int) Math.ceil(paint.measureText(minVersionText));
            int minDeveloperWidth = (int) Math.ceil(paint.measureText(minDeveloperText));
            int extraExceedWidth = 0;
            int ellipsizeCount = 0;
            while (true) {
                int availableSpace = totalSpace - otherWidth;
                // The version ellipsis width is kept out of the developer's share, and so is any
                // overflow measured in earlier attempts.
                int developerSpace = availableSpace - versionEllipsisWidth - extraExceedWidth;
                // The developer is cropped before the version because it sits after the version,
                // so shortening it leaves versionStart valid.
                int residueSpace = calculateAndCropText(result, developerSpace, minVersionWidth, developerText,
                        developerWidths, minDeveloperLen, developerStart, developerEllipsis, developerEllipsisWidth,
                        false, null);
                // The version gets only what the developer left, with no reserve, and its count is
                // cut back to its minimum.
                calculateAndCropText(result, residueSpace, 0, versionText, versionWidths, minVersionLength,
                        versionStart, versionEllipsis, versionEllipsisWidth, true, null);
                // True when the cropped parts together are exactly as long as their minimal texts,
                // taken as both parts being at their floor; it is computed before newlines are
                // inserted.
                boolean isAtLowerLimit = totalLength - versionLength - developerLength
                        == result.length() - minDeveloperText.length() - minVersionText.length();
                // break the text into lines manually so that the layout fills each line completely
                for (int line = 1; line < maxLines; line++) {
                    // Each break is measured from the string start against line × viewWidth. With
                    // viewWidth 300 and 2 lines, one newline goes where the width reaches 300, and
                    // only if the text is wider than 300.
                    float lineEnd = line * viewWidth;
                    if (totalTextWidth <= lineEnd) {
                        break;
                    }
                    result = result.insert(paint.breakText(result.toString(), true, lineEnd, null), "\n");
                }
                StaticLayout ellipsizedLayout = createLayout(textView, result, viewWidth, -1);
                int ellipsizedLineCount = ellipsizedLayout.getLineCount();
                boolean lineExceed = ellipsizedLineCount > maxLines;
                if (lineExceed) {
                    // Width on lines past the limit is added to extraExceedWidth, so the next
                    // attempt gives the developer that much less space.
                    for (int line = maxLines; line < ellipsizedLineCount; line++) {
                        extraExceedWidth += (int) Math.ceil(ellipsizedLayout.getLineWidth(line));
                    }
                }
                LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", totalTextWidth, ", viewWidth = ", viewWidth,
                        ", maxLines = ", maxLines, ", exceedWidth = ", exceedWidth, ", totalDeveloperWidth = ",
                        totalDeveloperWidth, ", developer = ", developerText, ", totalDeveloperLength = ",
                        developerLength, ", version = ", versionText, ", totalVersionWidth = ", totalVersionWidth,
                        ", minVersionLength =", minVersionLength, ", minVersionText =", minVersionText,
                        ", minVersionWidth =", minVersionWidth, ", versionLength =", versionLength,
                        ", minDeveloperLen =", minDeveloperLen, ", minDeveloperText =", minDeveloperText,
                        ", minDeveloperWidth =", minDeveloperWidth, ", ellipsizedLineCount = ", ellipsizedLineCount,
                        ", lineExceed = ", lineExceed, ", ellipsizeCount = ", ellipsizeCount,
                        ", extraExceedWidth = ", extraExceedWidth, ", textSize = ", textView.getTextSize(),
                        ", isAtLowerLimit = ", isAtLowerLimit, ", mOriginMaxLine = ", mOriginMaxLine,
                        ", costTime = ", System.currentTimeMillis() - startTime, ", stringBuilder = ", result);
                ellipsizeCount++;
                // A retry starts from a fresh copy of the uncut text. After three attempts the
                // loop falls through with that uncut copy unless the fallback below applies.
                if (lineExceed && !isAtLowerLimit) {
                    result = new SpannableStringBuilder(originBuilder);
                    if (ellipsizeCount < 3) {
                        continue;
                    }
                }
                // single line is not enough: drop the divider before the developer and move it to a second line
                if (isAtLowerLimit && lineExceed && mOriginMaxLine == 1 && developerLength > 0) {
                    // Only for a view first set to one line: the developer is cropped to fit a
                    // whole line of its own.
                    calculateAndCropText(originBuilder, viewWidth, 0, developerText, developerWidths, minDeveloperLen,
                            developerStart, developerEllipsis, developerEllipsisWidth, false, null);
                    CharSequence dividingLine = getDividingLineInternal();
                    // Strips the divider that sits directly before the developer; the version text
                    // ahead of it keeps its index.
                    originBuilder.replace(developerStart - dividingLine.length(), developerStart, "");
                    // The version gets the single line's space plus the divider's text width, then
                    // a newline that pushes the developer to the second line.
                    int residueWidth = calculateAndCropText(originBuilder,
                            availableSpace + (int) Math.ceil(paint.measureText(dividingLine.toString())), 0,
                            versionText, versionWidths, minVersionLength, versionStart, versionEllipsis,
                            versionEllipsisWidth, false, "\n");
                    LogTool.dArray(TAG, "ellipsizeText: dividingLine = ", dividingLine, ", dividingLine.length() = ",
                            dividingLine.length(), ", residueWidth = ", residueWidth);
                    // A non-negative remainder means the version fits; the two-line limit set here
                    // is undone by revertMaxLine on the next bind.
                    if (residueWidth >= 0) {
                        setMaxLines(2);
                        return originBuilder;
                    }
                }
                return result;
            }
        } catch (Throwable e) {
            LogTool.d(TAG, "ellipsizeText: ", e);
            return result;
        }
    }

    /**
     * Minimum characters kept when cropping: 4 for the version (part 1), 3 for anything else.
     */
    public int getMinPartLen(int partType, AppInfo appInfo) {
        return partType == 1 ? 4 : 3;
    }

    public CharSequence getPartEllipsize(int partType) {
        return "...";
    }

    /**
     * Maps a part type to its text: 0 developer, 1 version, 2 to 4 the fixed link labels, 5 a new
     * divider, and anything else empty.
     */
    public CharSequence getPartText(int partType, AppInfo appInfo) {
        switch (partType) {
            case 0:
                return appInfo.getDeveloper();
            case 1:
                String versionName = appInfo.getVersionName();
                // Only a non-empty version gets the PART_TEXT_VERSION prefix; an empty or null
                // name is returned unchanged.
                return !TextUtils.isEmpty(versionName) ? PART_TEXT_VERSION + versionName : versionName;
            case 2:
                return PART_TEXT_PRIVACY;
            case 3:
                return PART_TEXT_PERMISSION;
            case 4:
                return PART_TEXT_DESC;
            case 5:
                return getDividingLineInternal();
            default:
                return "";
        }
    }

    /**
     * Example: version "V2.15.0" with a minimum of 4 becomes "V2.1..."; text no longer than the
     * minimum is kept whole, and null becomes "".
     */
    public final String getMinPartText(int partType, AppInfo appInfo) {
        int partLen = getMinPartLen(partType, appInfo);
        CharSequence text = getPartText(partType, appInfo);
        if (!TextUtils.isEmpty(text) && text.length() > partLen) {
            CharSequence ellipsis = getPartEllipsize(partType);
            return new SpannableStringBuilder(text.subSequence(0, partLen)).append(ellipsis).toString();
        }
        return text != null ? text.toString() : "";
    }

    /**
     * Does nothing until app info has been bound; the pending rebind is dropped first, so at most
     * one stays queued.
     */
    public final void invalidateUI(boolean immediately) {
        if (mAppInfo == null) {
            return;
        }
        removeCallbacks(mBindDataRunnable);
        if (immediately) {
            mBindDataRunnable.run();
        } else {
            post(mBindDataRunnable);
        }
    }

    /**
     * Deferred because this runs from setTextColor, which the TextView constructor can call before
     * this class's fields, including mDividerLineDrawable, are initialized.
     */
    public final void onTextColorChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                int textColor = AppInfoView.this.getCurrentTextColor();
                int r = Color.red(textColor);
                int g = Color.green(textColor);
                int b = Color.blue(textColor);
                // Weighted brightness from 0 to 255; white text (255, 255, 255) scores 255 > 127
                // and takes the first divider color.
                int brightness = ((r * 299) + (g * 587) + (b * 114)) / 1000;
                mDividerLineDrawable.setColor(brightness > 127 ? 872415231 : 520093696);
                AppInfoView.this.invalidateUI();
            }
        });
    }

    /**
     * Must run before ellipsizeText, which reads getMaxLines and may raise it to 2 for a one-line
     * view.
     */
    public final void revertMaxLine() {
        if (mOriginMaxLine == -1) {
            mOriginMaxLine = getMaxLines();
        }
        setMaxLines(mOriginMaxLine);
        LogTool.dArray(TAG, "revertMaxLine,initMaxLine=", Integer.valueOf(mOriginMaxLine));
    }

    /**
     * App info is shown only when the flag is on and isDownloadBtn accepts the ad.
     */
    public final boolean shouldShowAppInfo(FeedAd feedAd) {
        boolean isDownloadBtn = isDownloadBtn(feedAd);
        LogTool.dArray(TAG, "shouldShowAppInfo,isDownloadBtn", Boolean.valueOf(isDownloadBtn), ",isShowAppInfo=", Boolean.valueOf(mIsShowAppInfo));
        return mIsShowAppInfo && isDownloadBtn;
    }

    /**
     * Stores the view that clicks outside links are forwarded to.
     */
    public void binNativeAdView(ViewGroup nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    /**
     * With a NativeAdTemplateView target, clicks go to its subtitle view when there is one.
     */
    public void binNativeAdView(NativeAdTemplateView nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    /**
     * Uses the ad's own app info; feedAd must not be null here.
     */
    public boolean bindData(FeedAd feedAd) {
        return bindData(feedAd, feedAd.getAppInfo());
    }

    /**
     * Returns null when there is no app info, display is off, or nothing was appended; otherwise
     * returns the text already fitted by ellipsizeText.
     */
    public CharSequence buildAppInfoText(FeedAd feedAd, AppInfo appInfo) {
        if (appInfo == null || !shouldShowAppInfo(feedAd)) {
            return null;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (feedAd != null) {
            // Subclass content goes in first, so any link or part added after it is preceded by a
            // divider.
            onCreateAppInfoBuilder(feedAd, stringBuilder);
        }
        CharSequence version = getPartText(1, appInfo);
        CharSequence developer = getPartText(0, appInfo);
        boolean hasLinkText = appendLinkTexts(stringBuilder, appInfo);
        // The version is appended before the developer; ellipsizeText depends on this order.
        int versionStartIndex = appendText(stringBuilder, 1, version);
        int developerStartIndex = appendText(stringBuilder, 0, developer);
        if (stringBuilder.length() <= 0) {
            return null;
        }
        // A trailing space follows the last part whenever a link was added.
        if (hasLinkText) {
            stringBuilder.append(" ");
        }
        return ellipsizeText(this, stringBuilder, version, versionStartIndex, developer, developerStartIndex);
    }

    /**
     * Records the ad and app info for later rebinds, resets max lines, builds the text and hides
     * the view (GONE) when it is empty.
     */
    public boolean bindData(FeedAd feedAd, AppInfo appInfo) {
        removeCallbacks(mBindDataRunnable);
        // Transparent highlight, so a tapped link shows no highlight color.
        setHighlightColor(0);
        mFeedAd = feedAd;
        mAppInfo = appInfo;
        revertMaxLine();
        CharSequence stringBuilder = buildAppInfoText(feedAd, appInfo);
        LogTool.dArray(TAG, "setAppInfo: appInfoText = ", stringBuilder, ",textSize=", Float.valueOf(getTextSize()));
        boolean result = !TextUtils.isEmpty(stringBuilder);
        setVisibility(result ? 0 : 8);
        setText(stringBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it, the links would not
        // respond.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogTool.d(TAG, "onClick: appInfoView mSpanClicked = " + mSpanClicked);
                // A tap on a link reaches both the span and this listener. The flag keeps a link
                // tap from also clicking the ad, and it stays set until the window regains focus,
                // so the web dialog's focus changes reach DialogManager.
                if (!mSpanClicked) {
                    View targetView = mNativeAdView;
                    View jumpView = null;
                    // With a template view, the subtitle view takes the click if one exists;
                    // otherwise the stored view is clicked.
                    if (targetView instanceof NativeAdTemplateView) {
                        NativeAdTemplateView nativeAdView = (NativeAdTemplateView) targetView;
                        jumpView = nativeAdView.getSubTitleView();
                    }
                    if (jumpView != null) {
                        jumpView.performClick();
                    } else if (targetView != null) {
                        targetView.performClick();
                    }
                }
            }
        });
        return result;
    }

    @Deprecated
    public int getClickableTextColor() {
        return getCurrentTextColor();
    }

    @Deprecated
    public CharSequence getDividingLine() {
        return getDividingLineInternal();
    }

    public void invalidateUI() {
        invalidateUI(false);
    }

    /**
     * True only for a FeedAdImpl whose native ad has interaction type 3 and whose download type is
     * not 1.
     */
    public boolean isDownloadBtn(FeedAd feedAd) {
        if (!(feedAd instanceof FeedAdImpl)) {
            return false;
        }
        if (feedAd.getNativeAd().getInteractionType() == 3) {
            FeedAdImpl feedAdImpl = (FeedAdImpl) feedAd;
            if (feedAdImpl.getDownloadType() != 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invalidateUI();
    }

    /**
     * Hook for subclasses to put content at the start of the builder; called only with a non-null
     * ad.
     */
    public void onCreateAppInfoBuilder(FeedAd feedAd, SpannableStringBuilder stringBuilder) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean startUpdate = true;
        int i = mMaxSyncInvalidateCount;
        mMaxSyncInvalidateCount = i - 1;
        if (i <= 0) {
            startUpdate = false;
        }
        invalidateUI(startUpdate);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogTool.d(TAG, "onWindowFocusChanged,hasWindowFocus=" + hasWindowFocus);
        if (mSpanClicked) {
            dealFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus) {
            mSpanClicked = false;
        }
    }

    /**
     * Default styling for every part and link: current text color, no underline, no fake bold;
     * partType lets subclasses vary it.
     */
    public void updateTextDrawState(int partType, TextPaint textPaint) {
        textPaint.setColor(getCurrentTextColor());
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(false);
    }

    @Deprecated
    public void setClickableTextColor(int color) {
    }

    @Deprecated
    public void setCropSequence(int size) {
    }

    @Deprecated
    public void setDialogForceDarkMode(boolean enable) {
        mDialogDarkMode = enable ? 1 : 0;
    }

    public void setDialogDarkMode(int mode) {
        mDialogDarkMode = mode;
    }

    @Deprecated
    public void setDividingLine(@NonNull CharSequence dividingLine) {
    }

    /**
     * Both setters rebuild only when the value actually changes.
     */
    public void setIsShowAppInfo(boolean isShowAppInfo) {
        if (mIsShowAppInfo == isShowAppInfo) {
            return;
        }
        mIsShowAppInfo = isShowAppInfo;
        invalidateUI();
    }

    public void setNaviBarForceDark(boolean naviBarForceDark) {
        mNaviBarForceDark = naviBarForceDark;
    }

    public void setShowDesc(boolean isShowDesc) {
        if (mIsShowDesc == isShowDesc) {
            return;
        }
        mIsShowDesc = isShowDesc;
        invalidateUI();
    }

    @Deprecated
    public void setTextSequence(int sequence) {
    }

    /**
     * Both overloads rebuild, because the divider color depends on the new text color.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        onTextColorChanged();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        onTextColorChanged();
    }

    /**
     * Opens the activity class supplied by the UI adapter with the URL, title and display flags as
     * extras. A null class or an exception is logged and reported to both stat channels.
     */
    public void startDialogWebActivity(String httpUrl, String title, int darkModeOverlay, boolean cancelExitAnimation) {
        String statMsg = null;
        Context context = getContext();
        Exception ex = null;
        try {
            boolean naviBarForceDark = mNaviBarForceDark;
            View targetView = mNativeAdView;
            if (targetView instanceof NativeAdTemplateView) {
                NativeAdTemplateView nativeAdView = (NativeAdTemplateView) targetView;
                nativeAdView.getFactoryConfig();
            }
            boolean showWhenLocked = false;
            Class<?> dialogWebActivity = FeedUiAdapterHelper2.getUiAdapter().getDialogWebActivity();
            FeedAd feedAd = mFeedAd;
            // show_when_locked is true only when there is an ad and FeedUtilities.isShowWhenLocked
            // accepts its native ad.
            if (feedAd != null && FeedUtilities.isShowWhenLocked(feedAd.getNativeAd())) {
                showWhenLocked = true;
            }
            if (dialogWebActivity == null) {
                statMsg = "dialogWebActivity is null";
            } else {
                Intent intent = new Intent(context, dialogWebActivity);
                intent.putExtra("http_url", httpUrl);
                intent.putExtra("title", title);
                intent.putExtra("dark_mode", mDialogDarkMode);
                intent.putExtra("dark_mode_overlay", darkModeOverlay);
                intent.putExtra("cancel_exit_animation", cancelExitAnimation);
                intent.putExtra("show_when_locked", showWhenLocked);
                intent.putExtra("navi_bar_dark", naviBarForceDark);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Returns on success; only a null activity class or an exception reaches the
                // reporting below.
                return;
            }
        } catch (Exception e) {
            ex = e;
            statMsg = FeedUtilities.getExceptionMessage(e);
            LogTool.w(TAG, "startDialogWebActivity: ", ex);
        }
        // statMsg holds either the null-class message or the exception message from FeedUtilities.
        LogTool.w(TAG, "startDialogWebActivity: fail , statMsg = " + statMsg);
        Stat.newStat(context, 6).putStatMsg(statMsg).putStatUrl(httpUrl).putStatType("startDialogWebActivity").setFeedNativeAd(mFeedAd != null ? mFeedAd.getNativeAd() : null).fire();
        TecOBusStat.getInstance(context).track(new WebOBusStatObject.Builder().setRetMsg("startDialogWebActivity failed").setErrorMsg(statMsg).setUrl(httpUrl).setCallTrace(ex).setFeedNativeAd(mFeedAd != null ? mFeedAd.getNativeAd() : null).setRetCode(1003).build());
    }

    /**
     * Called from link taps with the link's URL and dialog title; implementations choose the dark
     * mode overlay and exit animation for the four-argument overload.
     */
    public abstract void startDialogWebActivity(String httpUrl, String title);
}
