/*
 * Masks geographic coordinates inside free text by cutting each number after its third fractional
 * digit and replacing the fourth with a code-book symbol. replaceCoordinatesGeneral runs the three
 * patterns in turn, each over the output of the previous one. For each match, replaceWithPattern
 * takes a lat/lon key with an unsigned decimal value, turns a comma into a dot, masks the value
 * with encrypt(String) and rebuilds the key, separator and value with buildReplacement. Values
 * that are not plain numbers, that lack a separator or that have fewer than four fractional digits
 * come back unchanged. Errors are logged and the text is returned as it was.
 */
package com.heytap.weather.utils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LatLonEncryptionUtils {

    private static final String TAG = "LatLonEncryptionUtils";
    /**
     * Inputs longer than this are cut to their first 50 characters before any check, so digits
     * past that point never reach the output.
     */
    private static final int MAX_INPUT_LENGTH = 50;
    private static final int NUMBER_OF_BITS_TO_PROCESS = 4;
    private static final int RESERVED_QUANTITY = 3;
    private static final int RADIX = 10;
    /**
     * Group 1 is the key (with its quotes in the first pattern) and group 2 is the value. A value
     * must be unsigned digits, one '.' or ',', then more digits, so a value written with a leading
     * sign is not matched by any pattern.
     */
    private static final Pattern[] COORDINATE_PATTERNS = {
            Pattern.compile("(\"(?:lon|lat|longitude|latitude)\")\\s*:\\s*(\\d+[.,]\\d+)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(lon|lat|longitude|latitude)\\s*=\\s*(\\d+[.,]\\d+)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(lon|lat|longitude|latitude)\\s*[:\\s]+(\\d+[.,]\\d+)", Pattern.CASE_INSENSITIVE),
    };
    /**
     * Indexed by the value 0–9 of the masked digit; its ten entries cover every decimal digit, so
     * mapCharacter's fallback is not reached for a digit.
     */
    private static final String[] CODE_BOOK_LAT = {"$", "!", "%", "*", "#", "^", "~", "N", "K", "-"};

    /**
     * Holds the ASCII comma, the full-width comma and the dot; the first of any of them in the
     * input is taken as the decimal point.
     */
    private static final Set<Character> DECIMAL_SEPARATOR_SET = new HashSet<>();

    static {
        DECIMAL_SEPARATOR_SET.add(',');
        DECIMAL_SEPARATOR_SET.add('，');
        DECIMAL_SEPARATOR_SET.add('.');
    }

    /**
     * input must be non-null, since its length is read before the try block. Worked example:
     * "12.34567" has its separator at index 2 and five fractional digits, so the result is
     * "12.345" followed by the code-book entry for 6, and the trailing 7 is dropped.
     */
    public static String encrypt(String input) {
        if (input.length() > MAX_INPUT_LENGTH) {
            LogUtils.d(TAG, "Input string too long, truncating");
            input = input.substring(0, MAX_INPUT_LENGTH);
        }

        try {
            if (!isValidNumberFormat(input)) {
                return input;
            }

            int numberIndex = findDecimalSeparatorIndex(input);
            if (numberIndex == -1) {
                return input;
            }

            // At least four characters must follow the separator; "12.345" has only three and is
            // returned as is, which also keeps the charAt below in range.
            if (input.length() - numberIndex - 1 < NUMBER_OF_BITS_TO_PROCESS
                ) {
                return input;
            }

            // Keep the first three fractional digits and mask the fourth one
            String extractedDigits = input.substring(numberIndex + 1, numberIndex + RESERVED_QUANTITY + 1);
            char nextChar = input.charAt(numberIndex + RESERVED_QUANTITY + 1);

            String encryptedLongTail = mapCharacter(nextChar);
            // The integer part and separator are kept as written, so a comma separator stays a
            // comma.
            return input.substring(0, numberIndex + 1) + extractedDigits + encryptedLongTail;
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "Number format error: " + e.getMessage());
        } catch (StringIndexOutOfBoundsException e) {
            LogUtils.e(TAG, "String index error: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG, "Unexpected error: " + e.getMessage());
        }

        // Reached only after a caught exception, and returns the possibly truncated input.
        return input;
    }

    /**
     * A null or empty string is returned unchanged; if one pattern fails, the result of the
     * patterns already applied is kept.
     */
    public static String replaceCoordinatesGeneral(String jsonStr) {
        try {
            if (jsonStr != null && !jsonStr.isEmpty()) {
                for (Pattern pattern : COORDINATE_PATTERNS) {
                    jsonStr = replaceWithPattern(jsonStr, pattern);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "replaceCoordinatesGeneral error :" + e.getMessage());
        }

        return jsonStr;
    }

    /**
     * The output separator is ':' unless the match has '=' and no ':', and one space follows it
     * only when the match had whitespace on both sides of ':' or '='. "lat = 39.90421" from the
     * second pattern gives "lat= 39.904" plus the masked digit, and "lat 39.90421" from the third
     * gives "lat:39.904" plus it.
     */
    private static String buildReplacement(String prefix, String value, String originalMatch) {
        boolean isJsonStyle = prefix != null && prefix.startsWith("\"");
        boolean hasColon = originalMatch.contains(":");
        boolean hasEquals = originalMatch.contains("=");

        StringBuilder sb = new StringBuilder();
        sb.append(!isJsonStyle && prefix == null ? "" : prefix);
        if (hasColon || !hasEquals) {
            sb.append(":");
        } else if (hasEquals) {
            sb.append("=");
        }

        if (originalMatch.matches(".*\\s+[:=]\\s+.*")) {
            sb.append(" ");
        }
        sb.append(value);
        return sb.toString();
    }

    /**
     * Infinity and NaN are returned as their text. A double whose String.valueOf uses an exponent,
     * such as 1.0E-5, fails the format check and is returned as that text.
     */
    public static String encrypt(double input) {
        if (Double.isInfinite(input) || Double.isNaN(input)) {
            return String.valueOf(input);
        }
        return encrypt(String.valueOf(input));
    }

    private static int findDecimalSeparatorIndex(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (DECIMAL_SEPARATOR_SET.contains(input.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After trimming, accepts only digits, at most one separator and a single sign in the first
     * position, and needs at least one digit: "+1.5" passes, while "1.2.3" and "1e5" fail.
     */
    private static boolean isValidNumberFormat(String input) {
        input = input.trim();
        if (input.isEmpty()) {
            return false;
        }

        boolean hasDigit = false;
        boolean hasDecimalSeparator = false;
        boolean hasSign = false;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (DECIMAL_SEPARATOR_SET.contains(c)) {
                if (hasDecimalSeparator) {
                    return false;
                }
                hasDecimalSeparator = true;
            } else if (c == '+' || c == '-') {
                if (i != 0 || hasSign) {
                    return false;
                }
                hasSign = true;
            } else {
                return false;
            }
        }

        return hasDigit;
    }

    /**
     * Non-digit characters are returned as they are. Character.isDigit also accepts non-ASCII
     * decimal digits, whose value from Character.digit still indexes the code book.
     */
    private static String mapCharacter(char c) {
        if (Character.isDigit(c)) {
            int digit = Character.digit(c, RADIX);
            return digit < CODE_BOOK_LAT.length ? CODE_BOOK_LAT[digit] : String.valueOf(c);
        }
        return String.valueOf(c);
    }

    private static String replaceWithPattern(String input, Pattern pattern) {
        if (input == null || pattern == null) {
            return input;
        }

        // Every piece is written back through quoteReplacement, so characters that Matcher treats
        // as special in a replacement come out literally.
        Matcher matcher = pattern.matcher(input);
        StringBuffer sb = new StringBuffer();
        boolean hasMatch = false;

        while (matcher.find()) {
            hasMatch = true;
            String prefix = matcher.group(1);
            String value = matcher.group(2);

            if (value == null || value.trim().isEmpty()) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(0)));
                continue;
            }

            try {
                // A comma decimal is turned into a dot before masking, so "lat: 39,90421" comes
                // out with a dot.
                String normalizedValue = value.trim().replace(',', '.');
                String encryptedValue = encrypt(normalizedValue);

                String replacement = "";
                if (encryptedValue == null) {
                    LogUtils.d(TAG, "Encryption failed for coordinate: " + normalizedValue);
                    replacement = matcher.group(0);
                } else {
                    replacement = buildReplacement(prefix, encryptedValue, matcher.group(0));
                }

                matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to process coordinate: " + value + ", error: " + e.getMessage());
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(0)));
            }
        }

        // With no match, the original string is returned instead of a copy.
        if (hasMatch) {
            matcher.appendTail(sb);
            return sb.toString();
        }
        return input;
    }
}
