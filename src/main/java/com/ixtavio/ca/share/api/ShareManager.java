/*
 * Process-wide entry point for sharing. getInstance lazily creates one instance with
 * double-checked locking, init stores the configuration once, and onShare builds a WeChatShare for
 * the requested id and runs it. init must be called before onShare, which otherwise returns false.
 */
package com.ixtavio.ca.share.api;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.ca.share.ShareTarget;
import com.ixtavio.ca.share.WeChatShare;
import com.ixtavio.cmn.an.logan.LogTool;

public class ShareManager {

    private static final String TAG = "ShareManager";

    /**
     * volatile is needed for double-checked locking, so other threads never see a partly built
     * instance.
     */
    public static volatile ShareManager sShareManager;

    public final Context mContext;

    public ShareConfigs mShareConfigs;

    public ShareManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed later are ignored.
     */
    public static ShareManager getInstance(Context mContext) {
        if (sShareManager == null) {
            synchronized (ShareManager.class) {
                if (sShareManager == null) {
                    sShareManager = new ShareManager(mContext);
                }
            }
        }
        return sShareManager;
    }

    /**
     * The first non-null config sticks, and later calls are logged and ignored. Passing null
     * leaves it unset, so a later call can still set it.
     */
    public synchronized void init(ShareConfigs configs) {
        if (mShareConfigs != null) {
            LogTool.d(TAG, "init: init already " + mShareConfigs);
            return;
        }
        mShareConfigs = configs;
    }

    /**
     * 打开分享页
     *
     * @param targetId    目标平台id，参考{@link ShareTarget}
     * @param shareObject 分享内容
     * @return 是否分享成功
     */
    public boolean onShare(Activity activity, int targetId, ShareObject shareObject) {
        LogTool.i(TAG, "openShare: activity = " + activity + ", target = " + targetId + ", shareObject = " + shareObject);
        ShareConfigs configs = mShareConfigs;
        if (configs == null) {
            LogTool.d(TAG, "onShare: configs is null");
            return false;
        }
        ShareTarget target = null;
        // Id 1 chooses timeline and id 2 chooses friend. Any other id leaves target null, so
        // onShare returns false.
        switch (targetId) {
            case ShareTarget.WECHAT_MOMENTS:
                target = new WeChatShare(mContext, configs.wxAppId, shareObject, true);
                break;
            case ShareTarget.WECHAT_FRIEND:
                target = new WeChatShare(mContext, configs.wxAppId, shareObject, false);
                break;
            default:
                break;
        }
        boolean result = false;
        if (target != null) {
            result = target.share();
        }
        return result;
    }
}
