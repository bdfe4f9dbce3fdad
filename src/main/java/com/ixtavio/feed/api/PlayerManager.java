/*
 * Tracks a single current player through a weak reference, so making a new player current stops
 * the previous one.
 */
package com.ixtavio.feed.api;

import com.ixtavio.cmn.an.logan.LogTool;

import java.lang.ref.WeakReference;

public class PlayerManager {
    public static volatile PlayerManager sPlayerManager;
    public WeakReference mPlayerReference;
    public static PlayerManager getInstance() {
        if (sPlayerManager == null) {
            synchronized (PlayerManager.class) {
                if (sPlayerManager == null) {
                    sPlayerManager = new PlayerManager();
                }
            }
        }
        return sPlayerManager;
    }

    public void setCurrentPlayer(IPlayer player) {
        IPlayer oldPlayer = mPlayerReference != null ? (IPlayer) mPlayerReference.get() : null;
        LogTool.i("PlayerManager", "setCurrentPlayer: oldPlayer = " + oldPlayer + ", player = " + player);
        // Setting the same player again does not stop it. Passing null stops the old player and
        // clears the reference, and an old player that was already collected is skipped.
        if (oldPlayer != null && oldPlayer != player) {
            oldPlayer.stopPlay();
        }
        mPlayerReference = player != null ? new WeakReference(player) : null;
    }

    public interface IPlayer {
        void stopPlay();
    }
}
