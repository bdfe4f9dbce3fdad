/*
 * Holds the context, night-mode flag and JavaScript API manager used when a web page is embedded,
 * all set up once in the constructor. The context falls back to the application-wide one when none
 * is given, and both the flag and the manager are derived from that resolved context.
 */
package com.ixtavio.ca.ui.web.web.js.injector;

import android.content.Context;

import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.web.js.IMobileDownloadDialogBuilder;
import com.ixtavio.ca.ui.web.web.js.WebJsApiManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 嵌网页管理器
 */
public class WebInjectionManager extends WebInjection {
    public final Context mContext;
    public final WebJsApiManager mWebJsApiManager;
    /**
     * Starts false, and being atomic it can be read and flipped from more than one thread.
     */
    public final AtomicBoolean injectJs = new AtomicBoolean();
    public boolean isNightMode = false;

    public WebInjectionManager(Context context) {
        super();
        // This must come first, because the next two lines read mContext and would otherwise
        // receive null.
        this.mContext = context != null ? context : AppContext.get();
        // Read only once here, so a later theme change is not reflected unless this field is
        // reassigned.
        this.isNightMode = WebUtilities.isNightMode(this.mContext);
        this.mWebJsApiManager = new WebJsApiManager(this.mContext, 2, false);
    }

    public void setMobileDownloadDialogBuilder(IMobileDownloadDialogBuilder builder) {

    }


}
