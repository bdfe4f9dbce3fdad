// Stands in for the brand-ad server's newer (type one) protocol; like the default one it sends nothing and returns no ad.
package com.ixtavio.acs.base.core.delegate;

import android.content.Context;

public class ProtoTypeOneDelegate extends DefaultProtoDelegate {
    public ProtoTypeOneDelegate(Context context) {
        super(context);
    }
}
