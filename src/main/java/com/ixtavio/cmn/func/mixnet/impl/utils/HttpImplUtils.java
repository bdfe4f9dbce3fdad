/*
 * Picks an HTTP implementation at runtime by probing optional client libraries in a fixed order.
 * Building each library's config builder is the probe: any Throwable, such as a missing class,
 * moves on to the next candidate. The default implementation is the final fallback.
 */
package com.ixtavio.cmn.func.mixnet.impl.utils;

import com.heytap.okhttp.extension.HeyConfig;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.impl.DefaultHttpImpl;
import com.ixtavio.cmn.func.mixnet.impl.HeyHttpImpl;
import com.ixtavio.cmn.func.mixnet.impl.HttpImpl;
import com.ixtavio.cmn.func.mixnet.impl.NearxHttpImpl;

public abstract class HttpImplUtils {
  public static HttpImpl createHttpImpl() {
    HttpImpl httpImpl = null;
    try {
      // The builder string is only logged, so this line serves purely as a presence check.
      String test = new HeyConfig.Builder().toString();
      LogTool.i("HttpImplUtils", test);
      httpImpl = new HeyHttpImpl();
    } catch (Throwable e) {
    }

    if (httpImpl == null) {
      try {
        String test = new com.heytap.nearx.okhttp.extension.HeyConfig.Builder().toString();
        LogTool.i("HttpImplUtils", test);
        httpImpl = new NearxHttpImpl();
      } catch (Throwable e) {
      }
    }
    // Reached when both probes threw, so a value is always returned rather than null.
    if (httpImpl == null) {
      httpImpl = new DefaultHttpImpl();
    }
    return httpImpl;
  }
}
