// Stand-in for the server config SDK's PbParseFactoryImpl: hands out the SDK's protobuf parsers.
package com.oplus.serverconfig.impl

import com.oplus.serverconfig.proto.IPbParseFactory

class PbParseFactoryImpl : IPbParseFactory {
    override fun createPbPubResponse() = PbPubResponseImpl()

    override fun createPbSettingConfig() = PbSettingConfigImpl()

    override fun createPbFastRefresh() = PbFastRefreshImpl()

    override fun createPbStaticFileList() = PbStaticFileListImpl()
}
