// Stands in for the ads SDK's bridge to a third-party ad network's dislike dialog; that network is not built in, so nothing is set.
package com.ixtavio.ca.ttad.api;

import com.ixtavio.feed.api.ad.UniqueAd;

public abstract class TTAdUtilities {

    public interface DislikeDialogCreator {
    }

    public static void setDislikeDialog(UniqueAd ad, DislikeDialogCreator creator) {
    }
}
