// Stands in for the overseas ads SDK's template-ad load listener.
package com.ixtavio.overseas.ad.api.template;

import com.ixtavio.overseas.ad.api.IErrorResult;

public interface ITemplateAdListener {

    void onError(IErrorResult errorResult);

    void onTemplateAdLoaded(ITemplateAd templateAd);
}
