/*
 * Screens requests whose host is "gc". When the game center reports an OAPS version below 2,
 * accept rejects them and acceptOrFallback hands them to GameCenterLauncher instead. Every other
 * request goes to a new DefaultRequestFilter created on each call.
 */
package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

public class GameCenterRequestFilter implements RequestFilter {

    @Override
    public boolean accept(Context context, Map request) {
        if ("gc".equals(OapsWrapper.wrapper(request).getHost())
                && GameCenterVersion.getGameCenterVersion(context) < 2) {
            return false;
        }
        return new DefaultRequestFilter().accept(context, request);
    }

    @Override
    public boolean acceptOrFallback(Context context, Map request) {
        if ("gc".equals(OapsWrapper.wrapper(request).getHost())
                && GameCenterVersion.getGameCenterVersion(context) < 2) {
            return GameCenterLauncher.launch(context, request);
        }
        return new DefaultRequestFilter().acceptOrFallback(context, request);
    }
}
