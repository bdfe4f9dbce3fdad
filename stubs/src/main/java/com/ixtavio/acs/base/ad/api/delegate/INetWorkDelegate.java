// Stands in for the brand-ad SDK's pluggable network access.
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

public interface INetWorkDelegate {

    NetResponse execute(Context context, NetRequest netRequest);
}
