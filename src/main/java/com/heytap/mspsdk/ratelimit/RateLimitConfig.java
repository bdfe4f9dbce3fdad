/*
 * Holds the three limits for one method: a cap on calls per time window, the window length and a
 * minimum gap between calls, all in whole seconds. RateLimitManager reads them through the getters
 * and refuses the call with -3 unless maxCalls and the window are above 0 and the interval is not
 * negative.
 */
package com.heytap.mspsdk.ratelimit;

public class RateLimitConfig {
   public int maxCalls;           // Maximum number of calls
   public int timeWindowSeconds;    // Time window in seconds (must be greater than 0)
   /**
    * Zero switches the interval check off, because the manager compares gaps only when this is
    * above 0.
    */
   public int callIntervalSeconds;       // Time interval between calls in seconds (must be non-negative)

   public RateLimitConfig(int maxCalls, int timeWindowSeconds, int callIntervalSeconds) {
      this.maxCalls = maxCalls;
      this.timeWindowSeconds = timeWindowSeconds;
      this.callIntervalSeconds = callIntervalSeconds;
   }

   @Override
   public String toString() {
      return "RateLimitConfig{" +
              "maxCalls=" + maxCalls +
              ", timeWindowSeconds=" + timeWindowSeconds +
              ", callIntervalSeconds=" + callIntervalSeconds +
              '}';
   }

   public int getCallIntervalSeconds() {
      return callIntervalSeconds;
   }

   public int getMaxCalls() {
      return maxCalls;
   }

   public int getTimeWindowSeconds() {
      return timeWindowSeconds;
   }

   public void setCallIntervalSeconds(int callIntervalSeconds) {
      this.callIntervalSeconds = callIntervalSeconds;
   }

   public void setMaxCalls(int maxCalls) {
      this.maxCalls = maxCalls;
   }

   public void setTimeWindowSeconds(int timeWindowSeconds) {
      this.timeWindowSeconds = timeWindowSeconds;
   }
}
