// Stand-in for the app-store SDK's BrandMarketLauncher: whether an installed market app opens a path directly.
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;

import java.util.Arrays;

public class BrandMarketLauncher {

    public static boolean isSupported(Context context, String path) {
        boolean installed = Util.appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())
                || Util.appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString());
        return installed && Arrays.asList(MarketPackageUtil.basePaths).contains(path);
    }
}
