// Stand-in for the platform's OplusDirectFindCallback: receives a direct-find (screen content) result.
package com.oplus.direct;

public abstract class OplusDirectFindCallback {
    public abstract void onDirectInfoFound(OplusDirectFindResult result);
}
