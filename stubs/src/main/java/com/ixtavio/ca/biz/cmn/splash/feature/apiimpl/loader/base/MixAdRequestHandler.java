// Stands in for the ads SDK's HTTP sender of splash-ad requests: the mix-ad requests go out through MixNet.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

import com.ixtavio.ca.mixadpb.apiimpl.MixNetHttpRequest;

public class MixAdRequestHandler extends MixNetHttpRequest {
}
