/*
 * Abstract share destination: subclasses supply a numeric id and a share action, and register
 * stores instances in one concurrent static map.
 */
package com.ixtavio.ca.share;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ShareTarget {

    /**
     * 分享目标: 微信好友
     */
    public static final int WECHAT_FRIEND = 2;

    /**
     * 分享目标: 微信朋友圈
     */
    public static final int WECHAT_MOMENTS = 1;

    public static final Map registry = new ConcurrentHashMap();

    public static void register(ShareTarget shareTarget) {
        if (shareTarget == null) {
            return;
        }
        // A later target with the same id replaces the earlier entry.
        registry.put(shareTarget.getId(), shareTarget);
    }

    public abstract int getId();

    public abstract boolean share();
}
