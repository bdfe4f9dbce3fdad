/*
 * Locale helpers for weather card text. They check the default locale's language or layout
 * direction, convert ASCII digit runs into the default locale's number format, and colour the
 * first occurrence of a substring. Every method reads Locale.getDefault() at call time and caches
 * nothing, so results follow locale changes.
 */
package com.oplus.weather.quickcard.utils;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("LintError")
public class WeatherCardLocalUtils {

    private static final String TAG = "WeatherCardLocalUtils";
    private static final String LANGUAGE_CODE_ARAB = "ar";
    private static final String LANGUAGE_CODE_CN = "zh";
    private static final String LANGUAGE_CODE_FARSI = "fa";
    private static final String LANGUAGE_CODE_MY = "my";
    public static final String RTL_GUIDE_CHARACTER = "\u202B";  // right-to-left embedding
    /**
     * Unicode left-to-right embedding character, the counterpart of RTL_GUIDE_CHARACTER.
     */
    public static final String LTR_GUIDE_CHARACTER = "\u202A";
    /**
     * \d* also matches empty strings, so find() returns zero-length matches between non-digits.
     * These give count 0 and are skipped by the inner loop.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d*");

    /**
     * Digit runs are cut into pieces of at most 18 digits. Eighteen nines is below Long.MAX_VALUE,
     * so Long.valueOf never overflows.
     */
    private static final int NUMBER_SPLIT_SIZE = 18;


    /**
     * Compares only the language code, so any region of Arabic or Farsi counts.
     */
    public static boolean currentLanguageIsArabOrFarsi() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language.equalsIgnoreCase(LANGUAGE_CODE_ARAB) || language.equalsIgnoreCase(LANGUAGE_CODE_FARSI);
    }

    /**
     * Uses the locale's layout direction, so it also covers right-to-left languages other than
     * Arabic and Farsi.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean currentLanguageIsMy() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language.equalsIgnoreCase(LANGUAGE_CODE_MY);
    }

    /**
     * Null or empty input is returned unchanged.
     */
    public static String convertNumberToLocal(@Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String result = content;
        final Matcher matcher = NUMBER_PATTERN.matcher(content);
        while (matcher.find()) {
            String number = matcher.group();
            // split long digit runs so each part fits into a long
            int count = number.length() / NUMBER_SPLIT_SIZE;
            int rem = number.length() % NUMBER_SPLIT_SIZE;
            if (rem != 0) {
                count++;
            }
            for (int i = 0; i < count; i++) {
                String subNum;
                // The last piece takes the rest of the run, so it can be shorter than 18 digits.
                if (i == count - 1) {
                    subNum = number.substring(i * NUMBER_SPLIT_SIZE);
                } else {
                    subNum = number.substring(i * NUMBER_SPLIT_SIZE, (i + 1) * NUMBER_SPLIT_SIZE);
                }
                try {
                    final NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
                    format.setGroupingUsed(false);
                    // Setting the minimum integer digits to the piece length keeps leading zeros,
                    // so "007" stays three digits instead of becoming 7.
                    format.setMinimumIntegerDigits(subNum.length());
                    // replaceFirst searches result from its start. Because subNum is digits only,
                    // it works as a literal regex. Grouping is off, and any commas or Arabic
                    // thousands separators (U+066C) the format leaves are stripped.
                    result = result.replaceFirst(subNum,
                            format
                                    .format(Long.valueOf(subNum))
                                    .replaceAll(",", "")
                                    .replaceAll("\u066C", ""));
                } catch (ArrayIndexOutOfBoundsException e) {
                    DebugLog.e(TAG, "convertNumberToLocal->ArrayIndexOutOfBoundsException subNum=" + subNum);
                }
            }
        }
        return result;
    }

    /**
     * regex is matched literally with indexOf, and only its first occurrence is coloured; a null
     * from yields an empty span. For example, from "Rain 35%" with regex "35%" colours indices 5
     * to 8.
     */
    @NonNull
    public static SpannableString tintTextSpan(String from, String regex, @ColorInt int color) {
        final SpannableString builder = new SpannableString(from == null ? "" : from);
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(regex)) {
            DebugLog.d(TAG, "change color span source or regex is null");
        } else {
            final int start = from.indexOf(regex);
            DebugLog.d(TAG, "changeColorSpan " + from + " find " + regex + " in " + start);
            if (start >= 0) {
                final int end = start + regex.length();
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Compares only the language code, so any Chinese region or script counts.
     */
    public static boolean currentLanguageIsCN() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language.equalsIgnoreCase(LANGUAGE_CODE_CN);
    }
}
