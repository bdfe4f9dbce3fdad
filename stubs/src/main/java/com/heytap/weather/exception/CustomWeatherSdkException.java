// Stand-in for the weather SDK's CustomWeatherSdkException: the unchecked failure of an SDK call, with the HTTP code and the server's city-info code.
package com.heytap.weather.exception;

public class CustomWeatherSdkException extends RuntimeException {
    private int httpCode;
    private int cityInfoCode;

    public CustomWeatherSdkException(String message) {
        super(message);
    }

    public CustomWeatherSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getCityInfoCode() {
        return cityInfoCode;
    }

    public void setCityInfoCode(int cityInfoCode) {
        this.cityInfoCode = cityInfoCode;
    }
}
