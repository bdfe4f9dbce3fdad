// Stand-in for the app-store SDK's BrandPMarketLauncher: whether the installed P market app opens a path directly.
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;

import java.util.Arrays;

public class BrandPMarketLauncher {

    public static boolean isSupported(Context context, String path) {
        return Util.appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString())
                && Arrays.asList(MarketPackageUtil.basePaths).contains(path);
    }
}
