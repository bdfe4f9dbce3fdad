// Stands in for the MSP SDK's error of a call refused by its rate limit.
package com.heytap.mspsdk.ratelimit;

public class MspRateLimitExceededException extends RuntimeException {
    public final int code;

    public MspRateLimitExceededException(int code, String message) {
        super(message);
        this.code = code;
    }
}
