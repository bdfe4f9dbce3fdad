/*
 * Builds three content provider URIs from a provider name prefix and keeps them in one static
 * instance, so callers compare and query the same URI objects.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.net.Uri;

public class DbParams {
  public final Uri mActivityStartCountUri;
  public final Uri mRecordCountUri;
  public final Uri mResetRecordCountWithTypeUri;
  public static DbParams instance;

  public DbParams(String eventContentProviderName) {
    mActivityStartCountUri =
        Uri.parse("content://" + eventContentProviderName + ".EventContentProvider/activity_started_count");
    mRecordCountUri = Uri.parse("content://" + eventContentProviderName + ".EventContentProvider/record_count");
    mResetRecordCountWithTypeUri =
        Uri.parse("content://" + eventContentProviderName + ".EventContentProvider/reset_record_count_with_type");
  }

  /**
   * Only the first call's name is used; later calls return the cached instance whatever name they
   * pass.
   */
  public static DbParams getInstance(String eventContentProviderName) {
    if (null == instance) {
      instance = new DbParams(eventContentProviderName);
    }
    return instance;
  }

  public Uri getActivityStartCountUri() {
    return mActivityStartCountUri;
  }

  public Uri getRecordCountUri() {
    return mRecordCountUri;
  }

  public Uri getResetRecordCountWithTypeUri() {
    return mResetRecordCountWithTypeUri;
  }
}
