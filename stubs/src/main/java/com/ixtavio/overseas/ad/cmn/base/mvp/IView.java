// Stands in for the overseas ads SDK's MVP view marker.
package com.ixtavio.overseas.ad.cmn.base.mvp;

public interface IView {
}
