// Stand-in for the app-store SDK's DefaultRequestFilter: a request passes when the store app serving its host is installed.
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;

import java.util.Map;

public class DefaultRequestFilter implements RequestFilter {

    @Override
    public boolean accept(Context context, Map request) {
        String host = OapsWrapper.wrapper(request).getHost();
        if ("gc".equals(host)) {
            return Util.appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter());
        } else if ("mk_op".equals(host)) {
            return Util.appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString());
        }
        return Util.appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())
                || Util.appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString());
    }

    @Override
    public boolean acceptOrFallback(Context context, Map request) {
        return accept(context, request);
    }
}
