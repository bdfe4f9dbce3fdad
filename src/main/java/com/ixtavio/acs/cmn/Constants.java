/*
 * Re-exports the three brand identifiers from Brand under local constant names.
 */
package com.ixtavio.acs.cmn;

import com.ixtavio.cmn.biz.ext.Brand;

public abstract class Constants {
    public static final String BRAND_OF_O = Brand.O;
    public static final String BRAND_OF_P = Brand.P;
    public static final String BRAND_OF_R = Brand.R;
}
