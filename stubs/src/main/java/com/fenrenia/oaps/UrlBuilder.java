// Stand-in for the app-store SDK's UrlBuilder: turns an oaps request into the content URI of the store app that
// serves its host, with the request's parameters as the query.
package com.fenrenia.oaps;

import android.content.Context;
import android.net.Uri;

import com.fenrenia.oaps.Util.SimpleStringConverter;

import java.util.Map;

public class UrlBuilder {

    public static String buildUrl(Context context, Map request) {
        OapsWrapper wrapper = OapsWrapper.wrapper(request);
        String host = wrapper.getHost();
        String pkg;
        if ("gc".equals(host)) {
            pkg = SimpleStringConverter.getPkgGameCenter();
        } else if ("mk_op".equals(host)) {
            pkg = SimpleStringConverter.getBrandPMarketString();
        } else {
            pkg = SimpleStringConverter.getBrandOMarketString();
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(pkg + ".oaps")
                .appendPath(host).appendEncodedPath(wrapper.getPath().replaceFirst("^/", ""));
        for (Object o : wrapper.getParams().entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() != null) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }
}
