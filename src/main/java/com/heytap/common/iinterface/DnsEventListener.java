/*
 * Callback that receives a host name together with its list of IP address strings.
 */
package com.heytap.common.iinterface;

import java.util.List;

public interface DnsEventListener {
    void notifyIPListChange(String host, List<String> ipList);
}
