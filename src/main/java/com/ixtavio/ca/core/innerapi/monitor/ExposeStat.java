/*
 * Records the time of each stage a feed ad passes through, keyed by stage name in a JSON object,
 * and sends a single "no expose" stat naming the first stage that never happened if exposure never
 * starts. onValid posts this Runnable to AsyncHandler with a delay. onClosed, onFiltered,
 * onInvalid and onFreed re-post it with no delay. onExposeStart and markExposed cancel it. run
 * fires the stat only in the foreground, and at most five times per ad request.
 */
package com.ixtavio.ca.core.innerapi.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdNoExposeOBusStatObject;
import com.ixtavio.ca.core.utils.AsyncHandler;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposeStat implements Runnable {
  /**
   * Creation time; stored timestamps at or after it are reported as offsets from it.
   */
  public final long mBaseTime;
  /**
   * Maps stage name to a millisecond timestamp; getReasonCode and getReason test only whether a
   * key is present.
   */
  public final JSONObject mStatJson;
  /**
   * Fallback delay of 50,000 ms, used when the feed adapter gives no positive delay.
   */
  public long mMaxDelayTime;
  public boolean mExposed;
  /**
   * Set only at the end of run; after that, report and run do nothing.
   */
  public boolean mReported;
  /**
   * The first non-empty reason passed to report; later reasons are ignored while it is set.
   */
  public String mReason;

  public FeedNativeAd mFeedNativeAd;

  public ExposeStat() {
    mBaseTime = System.currentTimeMillis();
    mStatJson = new JSONObject();
    mMaxDelayTime = 50_000L;
    mExposed = false;
  }

  public final boolean contains(String key) {
    return mStatJson.has(key);
  }

  /**
   * Checks stopping events first, then the first stage not reached, in the same order as
   * getReason, so the code and the text agree. For example, with onValid and onGetItemViewType
   * recorded but neither onBindHolderView nor onSetAdvanceAd, the result is 2008. onSetAdvanceAd
   * excuses both the view-type and bind stages.
   */
  public final int getReasonCode() {
    if (contains("onClosed")) {
      return 2002;
    } else if (contains("onFreed")) {
      return 2003;
    } else if (contains("onFiltered")) {
      return 2004;
    } else if (contains("onInvalid")) {
      return 2005;
    } else if (!contains("onValid")) {
      return 2006;
    } else if (!contains("onGetItemViewType") && !contains("onSetAdvanceAd")) {
      return 2007;
    } else if (!contains("onBindHolderView") && !contains("onSetAdvanceAd")) {
      return 2008;
    } else if (!contains("onAttachToWindow")) {
      return 2009;
    } else if (!contains("onVisibleArea")) {
      return 2010;
    } else if (!contains("onVisibleDuration")) {
      return 2011;
    } else {
      return 1000;
    }
  }

  public void setMaxDelayTime(long ms) {
    this.mMaxDelayTime = ms;
  }

  /**
   * Converts absolute times to offsets from mBaseTime: base 1,000,000 and onBindHolderView
   * 1,000,250 give 250. Earlier values stay as they are. Array entries are rewritten in place
   * inside mStatJson. Any exception stops the loop and returns what was added so far.
   */
  public Stat.StatMsgObject getStatMsgObject() {
    Stat.StatMsgObject msgObject = Stat.newStatMsgObject();
    try {
      Iterator<String> iterator = mStatJson.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        if (key == null) {
          continue;
        }
        Object value = mStatJson.opt(key);
        if (value instanceof Long) {
          long time = (long) value;
          if (time >= mBaseTime) {
            time = time - mBaseTime;
          }
          value = time;
        } else if (value instanceof JSONArray) {
          JSONArray jsonArray = (JSONArray) value;
          for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.opt(i);
            if (item instanceof Long) {
              long time = (long) item;
              if (time >= mBaseTime) {
                time = time - mBaseTime;
              }
              item = time;
              jsonArray.put(i, item);
            }
          }
        }
        msgObject.put(key, value);
      }
      // Lets the receiver rebuild absolute times from the offsets.
      msgObject.put("baseTime", mBaseTime);
    } catch (Exception e) {
    }
    return msgObject;
  }

  public final void logDebug(String msg) {
    LogTool.d("ExposeStat", getLogMsg(msg));
  }

  /**
   * Adds ad details only when the ad is a FeedNativeAdImpl.
   */
  public final String getLogMsg(String msg) {
    if (mFeedNativeAd instanceof FeedNativeAdImpl) {
      msg = msg + ", feedNativeAd = " + ((FeedNativeAdImpl)mFeedNativeAd).toSimpleString();
    }
    return msg;
  }

  public void onAttachToWindow() {
    putTimeMillis("onAttachToWindow");
  }

  public void onBindHolderView() {
    putTimeMillis("onBindHolderView");
  }

  public void onClicked() {
    putTimeMillis("onClicked");
  }

  /**
   * Stopping events report with zero delay, which replaces any pending delayed run.
   */
  public void onClosed(String closeReason) {
    putTimeMillis("onClosed");
    report(closeReason, 0);
  }

  public void onDetachFromWindow() {
    putTimeMillis("onDetachFromWindow");
  }

  /**
   * Cancels the pending run; report also refuses to schedule once this key exists.
   */
  public void onExposeStart() {
    putTimeMillis("onExposeStart");
    AsyncHandler.getHandler().removeCallbacks(this);
  }

  public void onFiltered(String filterReason) {
    putTimeMillis("onFiltered");
    report(filterReason, 0);
  }

  public void onFreed() {
    putTimeMillis("onFreed");
    report("onFreed", 0);
  }

  public void onGetItemViewType() {
    putTimeMillis("onGetItemViewType");
  }

  public void onInvalid(String invalidReason) {
    putTimeMillis("onInvalid");
    report(invalidReason, 0);
  }

  /**
   * Uses the adapter's delay, or mMaxDelayTime when there is no adapter or its value is 0 or less;
   * an adapter value of 0 gives 50,000 ms. The null reason lets getReason work out the cause at
   * run time.
   */
  public void onValid() {
    try {
      Context appContext = AppContext.get();
      IFeedUiAdapter feedAdapter = Providers.getInstance(appContext).getFeedUiAdapter();
      long delayTime = -1;
      if (feedAdapter != null) {
        delayTime = feedAdapter.getNoExposeStatDelayTime(appContext);
      }
      delayTime = delayTime <= 0 ? mMaxDelayTime : delayTime;
      putTimeMillis("onValid");
      report(null, delayTime);
    } catch (Exception e) {
      LogTool.e("ExposeStat", "onValid error!", e);
    }
  }

  /**
   * Both flags can be recorded in one call.
   */
  public void onVisibleChanged(boolean isVisibleArea, boolean isVisibleDuration) {
    if (isVisibleArea) {
      putTimeMillis("onVisibleArea");
    }
    if (isVisibleDuration) {
      putTimeMillis("onVisibleDuration");
    }
  }

  /**
   * Exceptions from JSONObject.put are swallowed, so a failed put simply leaves the key absent.
   */
  public final void put(String key, Object value) {
    try {
      mStatJson.put(key, value);
    } catch (Exception e) {
    }
  }

  public final void putTimeMillis(String key) {
    put(key, System.currentTimeMillis());
  }

  /**
   * Only one run is ever pending, because the old one is removed before posting; the latest delay
   * wins. For example, onValid posts at 50,000 ms, then onClosed re-posts at 0.
   */
  public final void report(String reason, long delayTime) {
    logDebug("report: reason = " + reason + ", delayMillis = " + delayTime);
    // Without an ad, nothing is ever scheduled, so setFeedNativeAd must come first.
    if (mReported || mFeedNativeAd == null) {
      logDebug("report: fail, mReported = " + mReported + ", mFeedNativeAd = " + mFeedNativeAd);
      return;
    }
    if (contains("onExposeStart")) {
      logDebug("report: ON_EXPOSE_START");
      return;
    }
    if (TextUtils.isEmpty(mReason)) {
      mReason = reason;
    }

    AsyncHandler.getHandler().removeCallbacks(this);
    AsyncHandler.getHandler().postDelayed(this, delayTime);
  }

  /**
   * Runs on the AsyncHandler thread after the delay.
   */
  @Override
  public void run() {
    Context context = AppContext.get();
    if (context == null || mReported) {
      return;
    }

    // In the background it returns without setting mReported, so a later report can schedule it
    // again.
    boolean isForeground = Providers.getInstance(context).isForeground();
    if (!isForeground) {
      logDebug("report: !isForeground");
      return;
    }

    String exposeStatStrategy = "";
    int reportCountSameRequest = 0;
    if (mFeedNativeAd != null) {
      JSONObject requestSharedData = mFeedNativeAd.getMutableInfo().getRequestSharedData();
      try {
        // The counter lives in the request's shared data, so all ads from one request share it. It
        // goes up before sending: a stored 2 becomes 3 and is reported as 3. Once it reaches 5,
        // nothing more is sent.
        reportCountSameRequest = requestSharedData.optInt("no_expose_report_count_same_request");
        if (reportCountSameRequest >= 5) {
          logDebug("report: reportCountSameRequest = " + reportCountSameRequest);
          return;
        }

        reportCountSameRequest++;
        requestSharedData.put("no_expose_report_count_same_request", reportCountSameRequest);

        // Builds the strategy as JSON with interval, pix and ts; it stays an empty string when
        // there is no condition.
        ExtraInfo.TriggerCondition condition = mFeedNativeAd.getExtraInfo().getExposeTriggerCondition();
        if (condition != null) {
          JSONObject exposeJsonObject = new JSONObject();
          exposeJsonObject.put("interval", condition.getReportInterval());
          exposeJsonObject.put("pix", condition.getVisibleAreaRatio());
          exposeJsonObject.put("ts", condition.getVisibleDuration());
          exposeStatStrategy = exposeJsonObject.toString();
        }

        mFeedNativeAd.getMonitors().getExposeStart();
      } catch (Throwable t) {
      }
    }

    // Recorded before getStatMsgObject, so the report time is included as an offset.
    putTimeMillis("reportTime");

    logDebug("report: ");

    String reason = getReason();
    // The stat code is the reason text; the message holds every stage offset plus the reason, the
    // count and the strategy.
    Stat.newStat(context, 205)
        .putStatCode(reason)
        .putStatMsg(getStatMsgObject()
                .put("noExposeReason", reason)
                .put("reportCountSameRequest", reportCountSameRequest)
                .put("exposeTrackStrategy", exposeStatStrategy)
                .getStatMsg())
        .setFeedNativeAd(mFeedNativeAd)
        .fire();

    // Sends the numeric code from getReasonCode to the core-link track as well.
    CoreLinkOBusTrackUtils.trackAdExpose(getReasonCode(), reason, new AdNoExposeOBusStatObject.Builder(), mFeedNativeAd, null, null);
    mReported = true;
  }

  /**
   * An explicit reason wins. Otherwise it uses the same order as getReasonCode, prefixing a
   * missing stage with "!". It returns "unknown" when every stage is present.
   */
  public final String getReason() {
    String reason = mReason;
    if (TextUtils.isEmpty(reason)) {
      if (contains("onClosed")) {
        reason = "onClosed";
      } else if (contains("onFreed")) {
        reason = "onFreed";
      } else if (contains("onFiltered")) {
        reason = "onFiltered";
      } else if (contains("onInvalid")) {
        reason = "onInvalid";
      } else if (!contains("onValid")) {
        reason = "!onValid";
      } else if (!contains("onGetItemViewType") && !contains("onSetAdvanceAd")) {
        reason = "!onGetItemViewType";
      } else if (!contains("onBindHolderView") && !contains("onSetAdvanceAd")) {
        reason = "!onBindHolderView";
      } else if (!contains("onAttachToWindow")) {
        reason = "!onAttachToWindow";
      } else if (!contains("onVisibleArea")) {
        reason = "!onVisibleArea";
      } else if (!contains("onVisibleDuration")) {
        reason = "!onVisibleDuration";
      }
    }
    if (TextUtils.isEmpty(reason)) {
      reason = "unknown";
    }
    return reason;
  }

  /**
   * Runs only once. It keeps an existing onExposeStart time and cancels any pending run.
   */
  public void markExposed() {
    if (!mExposed) {
      mExposed = true;
      if (!contains("onExposeStart")) {
        putTimeMillis("onExposeStart");
      }
      AsyncHandler.getHandler().removeCallbacks(this);
    }
  }

  public boolean isExposed() {
    return mExposed;
  }

  public void setFeedNativeAd(FeedNativeAd feedNativeAd) {
    this.mFeedNativeAd = feedNativeAd;
  }
}
