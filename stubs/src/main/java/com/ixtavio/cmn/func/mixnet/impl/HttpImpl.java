// Stands in for the ads SDK's HTTP backend interface.
package com.ixtavio.cmn.func.mixnet.impl;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

public interface HttpImpl {

    NetResponse execSync(Context context, NetRequest request);
}
