/*
 * Single lookup contract that maps a URL string to a raw List result.
 */
package com.heytap.httpdns.webkit.extension.api;

import java.util.List;

public interface DnsNearX {

    List lookup(String url);

}
