// Stand-in for the app-store SDK's GameCenterLauncher: opens an oaps request in the game center app directly.
package com.fenrenia.oaps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.Map;

public class GameCenterLauncher {

    public static boolean isSupported(Context context, String path) {
        return Util.appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter());
    }

    public static boolean launch(Context context, Map request) {
        if (!isSupported(context, OapsWrapper.wrapper(request).getPath())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.buildUrl(context, request)));
            intent.setPackage(SimpleStringConverter.getPkgGameCenter());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            OapsLog.e(e);
            return false;
        }
    }
}
