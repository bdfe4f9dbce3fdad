/*
 * Holds one strategy reply as an immutable protobuf message of fifteen optional or repeated
 * fields, and converts it to and from the proto2 wire format. Callers fill a Builder and call
 * build(), or hand bytes to ADAPTER.decode, which reads tags one by one into a Builder and then
 * builds. ADAPTER.encode walks the fields in tag order, skipping null ones, and appends any
 * unrecognized bytes kept from decoding, so fields this class does not know about survive a round
 * trip. newBuilder copies a message back into a Builder, which is also how redact produces a
 * modified copy.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class StrategyResponse extends Message<StrategyResponse, StrategyResponse.Builder> {
    /**
     * A single shared adapter instance; the constructor passes it to Message so the base class can
     * serialize this message, and nested adapters such as SafeScannerInfo.ADAPTER are reached the
     * same way from the encode and decode paths below.
     */
    public static final ProtoAdapter<StrategyResponse> ADAPTER = new ProtoAdapter_StrategyResponse();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this class substitutes these constants for absent fields: decode and the Builder
     * leave a missing scalar as null, so a reader that wants the declared default must apply it,
     * for example taking DEFAULT_MARKETGOBACK (1) when marketGoback is null.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_MSG = "";

    public static final Long DEFAULT_NEXTTIME = 0L;

    public static final String DEFAULT_EXT = "";

    public static final Integer DEFAULT_ADSERVER_REQUEST_TIMEOUT = 0;

    public static final String DEFAULT_ADSERVER_URL = "";

    public static final String DEFAULT_MARKETTOKEN = "";

    public static final Long DEFAULT_LASTUPDATETIME = 0L;

    public static final Boolean DEFAULT_LOGPRINTSWITCH = false;

    public static final Integer DEFAULT_MARKETSHOWSTYLE = 0;

    public static final Integer DEFAULT_MARKETGOBACK = 1;

    /**
     * Like DEFAULT_MARKETGOBACK, this default is not the zero value of its type, so treating a
     * null marketAtd as false would disagree with the declared default of true.
     */
    public static final Boolean DEFAULT_MARKETATD = true;

    /**
     * The tag number, not the Java name, identifies the field on the wire; renaming a field keeps
     * compatibility with peers, while changing a tag or its adapter type does not.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long nextTime;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ext;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer adserver_request_timeout;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adserver_url;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String marketToken;

    /**
     * A nested message encoded length-delimited under tag 8; it is null when the input carried no
     * tag-8 record.
     */
    @WireField(
        tag = 8,
        adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.SafeScannerInfo#ADAPTER"
    )
    public final SafeScannerInfo safeScannerInfo;

    /**
     * Repeated fields are never null in a built message, because the Builder starts them as empty
     * lists; an input with no tag-9 records yields an empty list.
     */
    @WireField(
        tag = 9,
        adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ChannelAppInfo> channelAppInfo;

    @WireField(
        tag = 10,
        adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<PosIdInfo> posIdInfoList;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long lastUpdateTime;

    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean logPrintSwitch;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer marketShowStyle;

    @WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer marketGoback;

    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean marketAtd;

    public StrategyResponse(Integer code, String msg, Long nextTime, String ext,
        Integer adserver_request_timeout, String adserver_url, String marketToken,
        SafeScannerInfo safeScannerInfo, List<ChannelAppInfo> channelAppInfo,
        List<PosIdInfo> posIdInfoList, Long lastUpdateTime, Boolean logPrintSwitch,
        Integer marketShowStyle, Integer marketGoback, Boolean marketAtd) {
        // Used when there are no unrecognized fields to keep, so ByteString.EMPTY is passed as the
        // unknown-field bytes.
        this(code, msg, nextTime, ext, adserver_request_timeout, adserver_url, marketToken, safeScannerInfo, channelAppInfo, posIdInfoList, lastUpdateTime, logPrintSwitch, marketShowStyle, marketGoback, marketAtd, ByteString.EMPTY);
    }

    public StrategyResponse(Integer code, String msg, Long nextTime, String ext,
        Integer adserver_request_timeout, String adserver_url, String marketToken,
        SafeScannerInfo safeScannerInfo, List<ChannelAppInfo> channelAppInfo,
        List<PosIdInfo> posIdInfoList, Long lastUpdateTime, Boolean logPrintSwitch,
        Integer marketShowStyle, Integer marketGoback, Boolean marketAtd, ByteString unknownFields) {
        // The unknown-field bytes go to the base class, which returns them from unknownFields()
        // for equals, hashCode, encode and redact.
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.nextTime = nextTime;
        this.ext = ext;
        this.adserver_request_timeout = adserver_request_timeout;
        this.adserver_url = adserver_url;
        this.marketToken = marketToken;
        this.safeScannerInfo = safeScannerInfo;
        // equals, hashCode and toString call methods on both lists without a null check, so the
        // message relies on the values passed here being lists; the Builder supplies empty ones by
        // default.
        this.channelAppInfo = Internal.immutableCopyOf("channelAppInfo", channelAppInfo);
        this.posIdInfoList = Internal.immutableCopyOf("posIdInfoList", posIdInfoList);
        this.lastUpdateTime = lastUpdateTime;
        this.logPrintSwitch = logPrintSwitch;
        this.marketShowStyle = marketShowStyle;
        this.marketGoback = marketGoback;
        this.marketAtd = marketAtd;
    }

    @Override
    public Builder newBuilder() {
        // Every field is carried over, including the unknown-field bytes, so build() on an
        // unchanged builder yields a message equal to this one.
        Builder builder = new Builder();
        builder.code = code;
        builder.msg = msg;
        builder.nextTime = nextTime;
        builder.ext = ext;
        builder.adserver_request_timeout = adserver_request_timeout;
        builder.adserver_url = adserver_url;
        builder.marketToken = marketToken;
        builder.safeScannerInfo = safeScannerInfo;
        // The builder gets its lists through Internal.copyOf because redact later rewrites the
        // elements of builder.channelAppInfo and builder.posIdInfoList in place.
        builder.channelAppInfo = Internal.copyOf(channelAppInfo);
        builder.posIdInfoList = Internal.copyOf(posIdInfoList);
        builder.lastUpdateTime = lastUpdateTime;
        builder.logPrintSwitch = logPrintSwitch;
        builder.marketShowStyle = marketShowStyle;
        builder.marketGoback = marketGoback;
        builder.marketAtd = marketAtd;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StrategyResponse)) return false;
        StrategyResponse o = (StrategyResponse) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unrecognized bytes are not equal; Internal.equals handles nulls on the scalar
        // fields, while the lists are compared directly since they are never null.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(code, o.code)
            && Internal.equals(msg, o.msg)
            && Internal.equals(nextTime, o.nextTime)
            && Internal.equals(ext, o.ext)
            && Internal.equals(adserver_request_timeout, o.adserver_request_timeout)
            && Internal.equals(adserver_url, o.adserver_url)
            && Internal.equals(marketToken, o.marketToken)
            && Internal.equals(safeScannerInfo, o.safeScannerInfo)
            && channelAppInfo.equals(o.channelAppInfo)
            && posIdInfoList.equals(o.posIdInfoList)
            && Internal.equals(lastUpdateTime, o.lastUpdateTime)
            && Internal.equals(logPrintSwitch, o.logPrintSwitch)
            && Internal.equals(marketShowStyle, o.marketShowStyle)
            && Internal.equals(marketGoback, o.marketGoback)
            && Internal.equals(marketAtd, o.marketAtd);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose true hash is 0 therefore recomputes on every call, which is correct but
        // slower.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for null; for example with running value h and code = 5, this line gives h * 37 + 5,
            // since an Integer's hash is its value.
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (nextTime != null ? nextTime.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (adserver_request_timeout != null ? adserver_request_timeout.hashCode() : 0);
            result = result * 37 + (adserver_url != null ? adserver_url.hashCode() : 0);
            result = result * 37 + (marketToken != null ? marketToken.hashCode() : 0);
            result = result * 37 + (safeScannerInfo != null ? safeScannerInfo.hashCode() : 0);
            // The lists are hashed without a null check, matching equals, which compares them
            // directly.
            result = result * 37 + channelAppInfo.hashCode();
            result = result * 37 + posIdInfoList.hashCode();
            result = result * 37 + (lastUpdateTime != null ? lastUpdateTime.hashCode() : 0);
            result = result * 37 + (logPrintSwitch != null ? logPrintSwitch.hashCode() : 0);
            result = result * 37 + (marketShowStyle != null ? marketShowStyle.hashCode() : 0);
            result = result * 37 + (marketGoback != null ? marketGoback.hashCode() : 0);
            result = result * 37 + (marketAtd != null ? marketAtd.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " separator, and only non-empty lists
        // are shown; the final replace turns the first separator into the class name prefix.
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        // String fields go through Internal.sanitize before being appended, while numbers,
        // booleans and nested messages are appended as they are.
        if (msg != null) builder.append(", msg=").append(Internal.sanitize(msg));
        if (nextTime != null) builder.append(", nextTime=").append(nextTime);
        if (ext != null) builder.append(", ext=").append(Internal.sanitize(ext));
        if (adserver_request_timeout != null) builder.append(", adserver_request_timeout=").append(adserver_request_timeout);
        if (adserver_url != null) builder.append(", adserver_url=").append(Internal.sanitize(adserver_url));
        if (marketToken != null) builder.append(", marketToken=").append(Internal.sanitize(marketToken));
        if (safeScannerInfo != null) builder.append(", safeScannerInfo=").append(safeScannerInfo);
        if (!channelAppInfo.isEmpty()) builder.append(", channelAppInfo=").append(channelAppInfo);
        if (!posIdInfoList.isEmpty()) builder.append(", posIdInfoList=").append(posIdInfoList);
        if (lastUpdateTime != null) builder.append(", lastUpdateTime=").append(lastUpdateTime);
        if (logPrintSwitch != null) builder.append(", logPrintSwitch=").append(logPrintSwitch);
        if (marketShowStyle != null) builder.append(", marketShowStyle=").append(marketShowStyle);
        if (marketGoback != null) builder.append(", marketGoback=").append(marketGoback);
        if (marketAtd != null) builder.append(", marketAtd=").append(marketAtd);
        // With only code = 0 and msg = "ok" set, the buffer holds ", code=0, msg=ok" and becomes
        // "StrategyResponse{code=0, msg=ok}"; with nothing set, the buffer is empty, replace(0, 2,
        // ...) clamps its end to length 0, and the result is "StrategyResponse{}".
        return builder.replace(0, 2, "StrategyResponse{").append('}').toString();
    }

    /**
     * A mutable accumulator that decode fills tag by tag and callers fill through the chained
     * setters; build() may be called more than once and each call constructs a new message from
     * the current field values.
     */
    public static final class Builder extends Message.Builder<StrategyResponse, Builder> {
        public Integer code;

        public String msg;

        public Long nextTime;

        public String ext;

        public Integer adserver_request_timeout;

        public String adserver_url;

        public String marketToken;

        public SafeScannerInfo safeScannerInfo;

        public List<ChannelAppInfo> channelAppInfo;

        public List<PosIdInfo> posIdInfoList;

        public Long lastUpdateTime;

        public Boolean logPrintSwitch;

        public Integer marketShowStyle;

        public Integer marketGoback;

        public Boolean marketAtd;

        public Builder() {
            // These lists must be mutable because decode appends each repeated element with add()
            // rather than through the setter.
            channelAppInfo = Internal.newMutableList();
            posIdInfoList = Internal.newMutableList();
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder nextTime(Long nextTime) {
            this.nextTime = nextTime;
            return this;
        }

        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder adserver_request_timeout(Integer adserver_request_timeout) {
            this.adserver_request_timeout = adserver_request_timeout;
            return this;
        }

        public Builder adserver_url(String adserver_url) {
            this.adserver_url = adserver_url;
            return this;
        }

        public Builder marketToken(String marketToken) {
            this.marketToken = marketToken;
            return this;
        }

        public Builder safeScannerInfo(SafeScannerInfo safeScannerInfo) {
            this.safeScannerInfo = safeScannerInfo;
            return this;
        }

        /**
         * The element check runs before the assignment, so a list containing a null element is
         * rejected and the builder keeps its previous list; the given list object itself is
         * stored, so changes the caller makes to it before build() are seen by build().
         */
        public Builder channelAppInfo(List<ChannelAppInfo> channelAppInfo) {
            Internal.checkElementsNotNull(channelAppInfo);
            this.channelAppInfo = channelAppInfo;
            return this;
        }

        public Builder posIdInfoList(List<PosIdInfo> posIdInfoList) {
            Internal.checkElementsNotNull(posIdInfoList);
            this.posIdInfoList = posIdInfoList;
            return this;
        }

        public Builder lastUpdateTime(Long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public Builder logPrintSwitch(Boolean logPrintSwitch) {
            this.logPrintSwitch = logPrintSwitch;
            return this;
        }

        public Builder marketShowStyle(Integer marketShowStyle) {
            this.marketShowStyle = marketShowStyle;
            return this;
        }

        public Builder marketGoback(Integer marketGoback) {
            this.marketGoback = marketGoback;
            return this;
        }

        public Builder marketAtd(Boolean marketAtd) {
            this.marketAtd = marketAtd;
            return this;
        }

        @Override
        public StrategyResponse build() {
            // super.buildUnknownFields() collects the bytes added through addUnknownFields, which
            // decode uses to carry unrecognized tags into the message.
            return new StrategyResponse(code, msg, nextTime, ext, adserver_request_timeout, adserver_url, marketToken, safeScannerInfo, channelAppInfo, posIdInfoList, lastUpdateTime, logPrintSwitch, marketShowStyle, marketGoback, marketAtd, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_StrategyResponse extends ProtoAdapter<StrategyResponse> {
        public ProtoAdapter_StrategyResponse() {
            // Messages of this type are encoded length-delimited when nested inside another
            // message, and the adapter is declared for proto2 syntax, so fields are optional
            // rather than defaulted.
            super(FieldEncoding.LENGTH_DELIMITED, StrategyResponse.class, "type.googleapis.com/StrategyResponse", Syntax.PROTO_2, null, "adstrategy.proto");
        }

        @Override
        public int encodedSize(StrategyResponse value) {
            // Each term is the encoded size of one field including its tag, and a null field adds
            // nothing; the sum must match exactly what encode writes, so adding a field means
            // updating this method, both encode methods and decode together.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
                + ProtoAdapter.INT64.encodedSizeWithTag(3, value.nextTime)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ext)
                + ProtoAdapter.INT32.encodedSizeWithTag(5, value.adserver_request_timeout)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.adserver_url)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.marketToken)
                + SafeScannerInfo.ADAPTER.encodedSizeWithTag(8, value.safeScannerInfo)
                + ChannelAppInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.channelAppInfo)
                + PosIdInfo.ADAPTER.asRepeated().encodedSizeWithTag(10, value.posIdInfoList)
                + ProtoAdapter.INT64.encodedSizeWithTag(11, value.lastUpdateTime)
                + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.logPrintSwitch)
                + ProtoAdapter.INT32.encodedSizeWithTag(13, value.marketShowStyle)
                + ProtoAdapter.INT32.encodedSizeWithTag(14, value.marketGoback)
                + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.marketAtd)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StrategyResponse value) throws IOException {
            // Fields are written in ascending tag order and null fields are skipped, so a message
            // with only code set encodes to just the tag-1 record followed by any unknown bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.adserver_request_timeout);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.adserver_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.marketToken);
            SafeScannerInfo.ADAPTER.encodeWithTag(writer, 8, value.safeScannerInfo);
            ChannelAppInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.channelAppInfo);
            PosIdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.posIdInfoList);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.lastUpdateTime);
            ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.logPrintSwitch);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.marketShowStyle);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.marketGoback);
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.marketAtd);
            // Unrecognized bytes captured during decoding are written last and unchanged, which
            // keeps fields that this class does not define intact when a message is decoded and
            // re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, StrategyResponse value) throws IOException {
            // A ReverseProtoWriter fills its output from the end backwards, so the calls run in
            // the opposite order to the forward encoder, unknown bytes first and tag 1 last, to
            // produce the same byte layout.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.marketAtd);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.marketGoback);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.marketShowStyle);
            ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.logPrintSwitch);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.lastUpdateTime);
            PosIdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.posIdInfoList);
            ChannelAppInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.channelAppInfo);
            SafeScannerInfo.ADAPTER.encodeWithTag(writer, 8, value.safeScannerInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.marketToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.adserver_url);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.adserver_request_timeout);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
        }

        @Override
        public StrategyResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be passed to endMessageAndGetUnknownFields after the
            // loop; the pair marks where this message begins and ends in the input, and the loop
            // ends when nextTag returns -1 at that boundary.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar tag that occurs more than once is written through its setter each
                    // time, so the last value wins: two tag-1 records holding 3 and then 7 leave
                    // code as 7.
                    case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.nextTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.ext(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.adserver_request_timeout(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.adserver_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.marketToken(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.safeScannerInfo(SafeScannerInfo.ADAPTER.decode(reader)); break;
                    // Repeated tags append rather than replace, so every tag-9 record adds one
                    // ChannelAppInfo in the order the records appear.
                    case 9: builder.channelAppInfo.add(ChannelAppInfo.ADAPTER.decode(reader)); break;
                    case 10: builder.posIdInfoList.add(PosIdInfo.ADAPTER.decode(reader)); break;
                    case 11: builder.lastUpdateTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 12: builder.logPrintSwitch(ProtoAdapter.BOOL.decode(reader)); break;
                    case 13: builder.marketShowStyle(ProtoAdapter.INT32.decode(reader)); break;
                    case 14: builder.marketGoback(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.marketAtd(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // An unrecognized tag is handed to the reader, which keeps its bytes so
                        // the call after the loop can return them for the builder.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Collecting unknown fields after the loop, once all tags have been read, is what lets
            // the built message re-encode tags this class does not recognize.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public StrategyResponse redact(StrategyResponse value) {
            // Working on a builder from newBuilder leaves the original message untouched and
            // returns a new one.
            Builder builder = value.newBuilder();
            // No field in this class is marked for redaction, so scalars and strings are kept as
            // they are and only nested messages are passed to their own adapters' redact.
            if (builder.safeScannerInfo != null) builder.safeScannerInfo = SafeScannerInfo.ADAPTER.redact(builder.safeScannerInfo);
            Internal.redactElements(builder.channelAppInfo, ChannelAppInfo.ADAPTER);
            Internal.redactElements(builder.posIdInfoList, PosIdInfo.ADAPTER);
            // Unknown fields are dropped because their contents cannot be inspected, so a redacted
            // message never carries unrecognized bytes from the input.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
