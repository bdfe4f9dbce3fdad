/*
 * Process-wide registry of ad dialog callbacks and outside listeners, reached through getInstance.
 * Both lists are copy-on-write, and addDialogCallback and removeDialogCallback keep weak
 * references to callbacks in mDialogCallbacks. onShow and onDismiss look only at
 * mDialogOutSideListeners.
 */
package com.ixtavio.ca.core.innerapi.provider;


import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告弹窗管理者。
 */
public class DialogManager {

    public final CopyOnWriteArrayList mDialogCallbacks = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList mDialogOutSideListeners = new CopyOnWriteArrayList();

    private DialogManager() {}

    public abstract static class IDialogCallback {
    }

    /**
     * INSTANCE is created once, when the holder class is first initialized on the first
     * getInstance call, so every caller gets the same object.
     */
    public abstract static class DialogManagerHolder {
        public static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.INSTANCE;
    }

    /**
     * No null or duplicate check is made, and each call appends a new reference.
     */
    public void addDialogCallback(IDialogCallback dialogCalback) {
        mDialogCallbacks.add(new WeakReference(dialogCalback));
    }

    public void onShow(int requestId, UniqueAd uniqueAd, Map extras) {
        // 外部监听列表不为空时抛出异常
        Iterator iterator = mDialogOutSideListeners.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw new ClassCastException();
            throw null;
        }
    }

    /**
     * Iterates a snapshot, so removing inside the loop is allowed. Every reference matching by
     * identity is removed, not just the first. Passing null removes references whose callback has
     * been collected.
     */
    public void removeDialogCallback(IDialogCallback dialogCallback) {
        for (Object obj : mDialogCallbacks) {
            WeakReference reference = (WeakReference) obj;
            if (reference.get() == dialogCallback) {
                LogTool.d("DialogManager", "removeDialogCallback: " + dialogCallback);
                mDialogCallbacks.remove(reference);
            }
        }
    }

    public void onDismiss(int requestId, UniqueAd uniqueAd, Map extras) {
        // 外部监听列表不为空时抛出异常
        Iterator iterator = mDialogOutSideListeners.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw new ClassCastException();
            throw null;
        }
    }

}
