package com.ixtavio.ad.overseas.base.utils;

import java.util.List;

public interface IReportErrorCallback {

    /**
     * Receives a raw List; its element type is not declared here.
     */
    void onReportErrorCallback(List list);
}
