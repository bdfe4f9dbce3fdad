// Stand-in for the server config SDK's IPbSettingConfig: parses a setting config list from protobuf bytes.
package com.oplus.serverconfig.proto;

import java.util.List;

public interface IPbSettingConfig {
    List<SettingConfigInfo> parseFrom(byte[] data);
}
