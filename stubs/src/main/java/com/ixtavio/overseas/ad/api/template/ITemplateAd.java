// Stands in for the overseas ads SDK's template ad: an ad that builds its own view.
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IBaseAd;

public interface ITemplateAd extends IBaseAd {

    void setAdListener(IAdListener adListener);

    boolean isAdValid();

    View buildTemplateView(Context context);

    View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes);

    String getPkg();

    void destroy();
}
