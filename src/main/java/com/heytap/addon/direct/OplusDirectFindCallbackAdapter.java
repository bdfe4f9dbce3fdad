/*
 * Subclasses the platform direct-find callback so that each platform result it receives is wrapped
 * in the addon OplusDirectFindResult.
 */
package com.heytap.addon.direct;

class OplusDirectFindCallbackAdapter extends com.oplus.direct.OplusDirectFindCallback {

    OplusDirectFindCallback outer;

    public OplusDirectFindCallbackAdapter(OplusDirectFindCallback cb) {
    }

    @Override
    public void onDirectInfoFound(com.oplus.direct.OplusDirectFindResult result) {
        // On R or later the wrapper's constructor first creates its own platform result, which the
        // setter then replaces with the one received.
        new com.heytap.addon.direct.OplusDirectFindResult().setOplusDirectFindResult(result);
        throw null;
    }
}
