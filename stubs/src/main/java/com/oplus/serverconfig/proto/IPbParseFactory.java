// Stand-in for the server config SDK's IPbParseFactory: hands out the parsers of the server's protobuf responses.
package com.oplus.serverconfig.proto;

public interface IPbParseFactory {
    IPbPubResponse createPbPubResponse();

    IPbSettingConfig createPbSettingConfig();

    IPbFastRefresh createPbFastRefresh();

    IPbStaticFileList createPbStaticFileList();
}
