/*
 * Static entry point that passes a FeedUiAdapter on to FeedUiAdapterHelper2.registerUiAdapter; it
 * keeps no state of its own.
 */
package com.ixtavio.feed.api;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;

public abstract class FeedUiAdapterHelper {
  /**
   * 设置UiAdapter
   *
   */
  public static void setFeedUiAdapter(final FeedUiAdapter adapter) {
    FeedUiAdapterHelper2.registerUiAdapter(adapter);
  }

}
