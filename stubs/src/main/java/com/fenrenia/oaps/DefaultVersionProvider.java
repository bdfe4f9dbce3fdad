// Stand-in for the app-store SDK's DefaultVersionProvider: the game center's oaps level when its meta-data names
// none: 0 when not installed, 2 from version 7300 on (the first with the oaps provider), else 1.
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.SimpleStringConverter;

public class DefaultVersionProvider {

    public static float getVersion(Context context) {
        int versionCode = CompatibilityChecker.getVersionCode(context, SimpleStringConverter.getPkgGameCenter());
        if (versionCode <= 0) {
            return 0f;
        }
        return versionCode >= 7300 ? 2f : 1f;
    }
}
