// Stand-in for the app-store SDK's SimpleStringConverter, which hands out the store apps' package names and turns
// the SDK's hidden strings back into text. The real names and the hidden strings are not restored here: the
// stores get names under the SDK's own prefix, so none is ever found installed, and hidden strings pass through
// as given (so a check against one is refused).
package com.fenrenia.oaps.Util;

public class SimpleStringConverter {

    public static String getPkgGameCenter() {
        return "com.fenrenia.gamecenter";
    }

    public static String getBrandOMarketString() {
        return "com.fenrenia.market";
    }

    public static String getBrandHtpMarketString() {
        return "com.fenrenia.market.htp";
    }

    public static String getBrandPMarketString() {
        return "com.fenrenia.market.p";
    }

    public static String decode(String hidden) {
        return hidden;
    }
}
