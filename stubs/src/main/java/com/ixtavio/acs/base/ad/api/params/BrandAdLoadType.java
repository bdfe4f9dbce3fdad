// Stands in for the brand-ad SDK's kind of ad load.
package com.ixtavio.acs.base.ad.api.params;

public enum BrandAdLoadType {
    LOAD_ON_LINE
}
