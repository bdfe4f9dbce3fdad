// Stands in for the overseas ads SDK's factory of template-ad views for one creative.
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;

public abstract class AbstractTemplateViewFactory {

    public abstract ITemplateAdView createTemplateView(Context context, TemplateAdViewAttributes styles);
}
