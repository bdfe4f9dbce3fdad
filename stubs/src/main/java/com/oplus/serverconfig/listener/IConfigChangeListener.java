// Stand-in for the server config SDK's IConfigChangeListener: told which config keys changed, with their sids.
package com.oplus.serverconfig.listener;

import java.util.List;
import java.util.Map;

public interface IConfigChangeListener {
    void onConfigChange(List<String> changeConfigKeys, Map<String, String> sidMap);
}
