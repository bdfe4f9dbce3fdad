/*
 * A single-method callback that passes a list of strings back to its caller.
 */
package com.ixtavio.ad.overseas.base.utils;

import java.util.List;

public interface IReportErrorCallback {

    void onReportErrorCallback(List<String> list);
}
