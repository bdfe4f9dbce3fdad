// Stand-in for the server config SDK's IPbStaticFileList: parses a static file list from protobuf bytes.
package com.oplus.serverconfig.proto;

import java.util.List;

public interface IPbStaticFileList {
    List<StaticFileInfo> parseFrom(byte[] data);
}
