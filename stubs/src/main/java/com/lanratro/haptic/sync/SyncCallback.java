// Stand-in for the haptics library's SyncCallback: told how a synced pattern goes.
package com.lanratro.haptic.sync;

public interface SyncCallback {
}
