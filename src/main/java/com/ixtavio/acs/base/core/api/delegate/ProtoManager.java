/*
 * A singleton that caches one IProtoDelegate per protocol type in a SparseArray. It hands out the
 * delegate for currentProtoType and creates it on first request. Type 1 gets ProtoTypeOneDelegate,
 * and any other type gets DefaultProtoDelegate. init switches the type to 1 and creates that
 * delegate right away.
 */
package com.ixtavio.acs.base.core.api.delegate;

import android.content.Context;
import android.util.SparseArray;

import com.ixtavio.acs.base.core.delegate.DefaultProtoDelegate;
import com.ixtavio.acs.base.core.delegate.ProtoTypeOneDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class ProtoManager {
    /**
     * Starts at 0, which selects DefaultProtoDelegate until init sets it to 1.
     */
    public int currentProtoType = 0;

    public final SparseArray protoMap = new SparseArray(2);

    public static ProtoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IProtoDelegate getProtoDelegate(Context context) {
        IProtoDelegate result = (IProtoDelegate) protoMap.get(currentProtoType);
        AdLogUtils.d("ProtoManagerJ", "getProtoDelegate currentProtoType = " + currentProtoType + ", protoDelegate = " + result);
        if (result == null) {
            if(currentProtoType == 1) {
                result = new ProtoTypeOneDelegate(context);
            } else {
                result = new DefaultProtoDelegate(context);
            }
            addProtoDelegate(currentProtoType, result);
        }
        return result;
    }

    public final void addProtoDelegate(int protoType, IProtoDelegate protoDelegate) {
        AdLogUtils.d("ProtoManagerJ", "addProtoDelegate protoType = " + protoType + ", protoDelegate = " + protoDelegate);
        // The unlocked check skips the lock in the common case. The recheck under the class lock
        // keeps the first delegate registered for a type, so a delegate created by a racing call
        // is not stored.
        if (protoMap.get(protoType) == null && protoDelegate != null) {
            synchronized (ProtoManager.class) {
                if (protoMap.get(protoType) == null) {
                    protoMap.put(protoType, protoDelegate);
                }
            }
        }
    }

    /**
     * Must run before getProtoDelegate if the type-1 delegate is wanted; otherwise a default
     * delegate gets cached under type 0.
     */
    public void init(Context context) {
            currentProtoType = 1;
        getProtoDelegate(context);

    }

    public abstract static class SingletonHolder {
        public static final ProtoManager INSTANCE = new ProtoManager();
    }

}
