// Stands in for the overseas ads SDK's drawn view of a template ad.
package com.ixtavio.overseas.ad.api.template;

import android.view.View;

public interface ITemplateAdView {

    View getView();
}
