/*
 * Abstract holder for VideoLifecycleListener. Its eight abstract callbacks cover setup,
 * preparation, play, pause, stop, mute changes, end and errors, and an implementer must override
 * all of them.
 */
package com.ixtavio.feed.api;

import android.os.Bundle;

public abstract class VideoController {
  public abstract static class VideoLifecycleListener {
      public abstract void onVideoSetUp();

      public abstract void onVideoPlay();

      public abstract void onVideoPause();

      public abstract void onVideoStop();

      public abstract void onVideoMute(boolean isMute);

      public abstract void onVideoEnd();
      public abstract void onVideoPrepared();

      public abstract void onVideoError(int code, int extra, Bundle bundle, Throwable throwable);
  }

}
