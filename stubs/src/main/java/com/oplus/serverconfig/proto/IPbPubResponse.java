// Stand-in for the server config SDK's IPbPubResponse: parses the response envelope from protobuf bytes.
package com.oplus.serverconfig.proto;

public interface IPbPubResponse {
    PubResponseInfo parseFrom(byte[] data);
}
