// Stands in for the overseas ads SDK's host hooks for the call-to-action of a native ad.
package com.ixtavio.overseas.ad.api.delegate;

public interface IMixAdActionDelegate {

    void onCTAStatusChanged(int status);

    void onUpdateCTAStatus(CTAStatusListener listener);

    interface CTAStatusListener {
        void onUpdate(int status);
    }
}
