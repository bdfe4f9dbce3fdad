// Stands in for the ads SDK's host hook that may filter statistics reports; no host supplies one here.
package com.ixtavio.ca.core.innerapi.provider;

public interface IReportStatInterceptor {
}
