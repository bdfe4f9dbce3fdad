// Stands in for an ad loaded through AppLovin MAX mediation.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
