package com.heytap.common.iinterface;

import kotlin.jvm.functions.Function0;

public interface IDevice {
    String adg();

    String getCarrierName();

    /**
     * Takes a supplier, so the key is read each time, not fixed.
     */
    void setTapGlsbKey(Function0<String> haveGlsb);
}
