/*
 * Broadcast receiver that reacts to connectivity-change intents by checking whether the network is
 * available and then consulting its listener list. It also exposes a static zero-length byte array
 * named LOCK.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    public static final byte[] LOCK = new byte[0];
    /**
     * Starts with capacity three; the reference is final but the contents can change.
     */
    public final List mNetworkListenerList = new ArrayList<>(3);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean isAvailable = ConnMgrTool.isNetAvailable(context);
            Iterator iterator = mNetworkListenerList.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                if (isAvailable) {
                    throw null;
                }
                throw null;
            }
        }
    }
}
