// Stand-in for the server config SDK's IPbFastRefresh: parses the modules' newest versions from protobuf bytes.
package com.oplus.serverconfig.proto;

import java.util.List;

public interface IPbFastRefresh {
    List<FastRefreshInfo> parseFrom(byte[] data);
}
