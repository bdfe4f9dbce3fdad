// Stand-in for the haptics library's PlayerEventCallback: told of player events.
package com.lanratro.haptic.player;

public interface PlayerEventCallback {
}
