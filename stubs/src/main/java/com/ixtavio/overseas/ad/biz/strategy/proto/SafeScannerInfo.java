// Stands in for the overseas ads strategy protocol's safe-scanner white lists (Wire message).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class SafeScannerInfo extends Message<SafeScannerInfo, SafeScannerInfo.Builder> {
    public static final ProtoAdapter<SafeScannerInfo> ADAPTER = new ProtoAdapter_SafeScannerInfo();

    private static final long serialVersionUID = 0L;

    public final List<String> appPackageWhiteList;

    public final List<String> install_channel_whitelist;

    public SafeScannerInfo(List<String> appPackageWhiteList, List<String> install_channel_whitelist) {
        this(appPackageWhiteList, install_channel_whitelist, ByteString.EMPTY);
    }

    public SafeScannerInfo(List<String> appPackageWhiteList, List<String> install_channel_whitelist, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appPackageWhiteList = Internal.immutableCopyOf("appPackageWhiteList", appPackageWhiteList);
        this.install_channel_whitelist = Internal.immutableCopyOf("install_channel_whitelist", install_channel_whitelist);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.appPackageWhiteList = Internal.copyOf("appPackageWhiteList", appPackageWhiteList);
        builder.install_channel_whitelist = Internal.copyOf("install_channel_whitelist", install_channel_whitelist);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SafeScannerInfo, Builder> {
        public List<String> appPackageWhiteList = Internal.newMutableList();
        public List<String> install_channel_whitelist = Internal.newMutableList();

        public Builder appPackageWhiteList(List<String> appPackageWhiteList) {
            Internal.checkElementsNotNull(appPackageWhiteList);
            this.appPackageWhiteList = appPackageWhiteList;
            return this;
        }

        public Builder install_channel_whitelist(List<String> install_channel_whitelist) {
            Internal.checkElementsNotNull(install_channel_whitelist);
            this.install_channel_whitelist = install_channel_whitelist;
            return this;
        }

        @Override
        public SafeScannerInfo build() {
            return new SafeScannerInfo(appPackageWhiteList, install_channel_whitelist, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SafeScannerInfo extends ProtoAdapter<SafeScannerInfo> {

        ProtoAdapter_SafeScannerInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SafeScannerInfo.class, "type.googleapis.com/com.ixtavio.overseas.ad.biz.strategy.proto.SafeScannerInfo", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(SafeScannerInfo value) {
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.appPackageWhiteList)
                + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.install_channel_whitelist)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SafeScannerInfo value) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.appPackageWhiteList);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.install_channel_whitelist);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SafeScannerInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.appPackageWhiteList.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.install_channel_whitelist.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SafeScannerInfo redact(SafeScannerInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
