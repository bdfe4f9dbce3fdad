/*
 * Defines a protobuf message named Response, with its Builder, its parser and the static wiring to
 * its descriptor. The message has two required int32 fields (ret, version) and five optional
 * fields. PARSER runs the stream constructor: each known tag stores a value and sets one bit in
 * bitField0_, and any other tag goes into the unknown field set. Serialization checks the same
 * bits, so only fields marked present are written, followed by the unknown fields. The Builder
 * keeps its own values and bits and copies both into a new Response in buildPartial. The outer
 * static block must build the descriptor and accessor table before reflection-based access works.
 */
package com.oplus.serverconfig.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Outer holder for the file descriptor, the message descriptor and the accessor table; all three
 * are set once by the static block at the end of the class.
 */
public abstract class PbPubResponse {

    /**
     * Stays null until the static initializer's assigner runs; getDescriptor and the nested
     * classes read it from then on.
     */
    public static Descriptors.FileDescriptor descriptor;

    /**
     * Filled with entry 0 of the file's message types, the only message the descriptor data
     * declares.
     */
    public static Descriptors.Descriptor internal_static_com_oplus_serverconfig_proto_Response_descriptor;

    /**
     * Built in the static block from the descriptor and property names. Accessors are bound lazily
     * by ensureFieldAccessorsInitialized on first use.
     */
    public static GeneratedMessage.FieldAccessorTable internal_static_com_oplus_serverconfig_proto_Response_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Protobuf type {@code com.oplus.serverconfig.proto.Response}
     */
    public static final class Response extends
            GeneratedMessage implements MessageOrBuilder {
        /**
         * Shared parser. parsePartialFrom does not check the required fields; the inherited
         * parseFrom entry points check them after parsing.
         */
        public static Parser PARSER = new AbstractParser() {
            @Override
            public Response parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Builds the message directly from the stream through the private parsing
                // constructor, without going through a Builder.
                return new Response(input, extensionRegistry);
            }
        };

        /**
         * Assigned in the static block below, then given default field values through initFields.
         */
        public static final Response defaultInstance;

        /**
         * Holds fields whose tags this message does not know, so they can be written back
         * unchanged by writeTo.
         */
        public final UnknownFieldSet unknownFields;

        /**
         * Used by buildPartial. Only the unknown fields come from the builder here; buildPartial
         * assigns the field values and presence bits afterwards.
         */
        private Response(GeneratedMessage.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Skips initFields, so the string fields stay null until initFields runs. The static block
         * calls it right after creating the default instance.
         */
        public Response(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private Response(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets defaults first, so a field missing from the input reads as 0, "" or empty bytes
            // rather than null.
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and wire type as (number << 3) | type; readTag
                    // returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // parseUnknownField stores the field in the builder and returns false
                            // only for an end-group tag, which also stops parsing.
                            if (!parseUnknownField(input, unknownFieldsBuilder,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is (1 << 3) | 0, field 1 as a varint. A field that appears twice
                        // keeps the last value read, because each case simply overwrites.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            ret_ = input.readInt32();
                            break;
                        }
                        // Tag 16 is (2 << 3) | 0, the required version field, as a varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            version_ = input.readInt32();
                            break;
                        }
                        // Tag 26 is (3 << 3) | 2, a length-delimited field. The raw bytes are
                        // stored, and getErrmsg decodes them to text only when asked.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            errmsg_ = input.readBytes();
                            break;
                        }
                        // Tag 34 is (4 << 3) | 2, the result field, kept as bytes with no text
                        // decoding.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            result_ = input.readBytes();
                            break;
                        }
                        // Tag 42 is (5 << 3) | 2; the bytes are stored for lazy decoding, the same
                        // as errmsg.
                        case 42: {
                            bitField0_ |= 0x00000010;
                            feedssession_ = input.readBytes();
                            break;
                        }
                        // Tag 48 is (6 << 3) | 0, reqGap as a varint.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            reqGap_ = input.readInt32();
                            break;
                        }
                        // Tag 58 is (7 << 3) | 2, terminatedReason as raw bytes.
                        case 58: {
                            bitField0_ |= 0x00000040;
                            terminatedReason_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message to the exception, so a caller such as
                // Builder.mergeFrom can recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as a protobuf exception that still carries the
                // partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so the unknown fields read so far are kept
                // with the partial message.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static Response getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Response getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds this class and Builder to the shared accessor table the first time reflection
            // needs it. Later calls reuse the bound table.
            return internal_static_com_oplus_serverconfig_proto_Response_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Response.class, Builder.class);
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x01 ret, 0x02 version, 0x04 errmsg, 0x08 result, 0x10 feedssession, 0x20
         * reqGap, 0x40 terminatedReason.
         */
        public int bitField0_;

        public int ret_;

        /**
         * <code>required int32 ret = 1;</code>
         */
        public boolean hasRet() {
            // True only if tag 8 was parsed or the builder set ret. Without it getRet returns the
            // default 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required int32 ret = 1;</code>
         */
        public int getRet() {
            // Returns 0 when ret is absent; use hasRet to tell an unset field from an explicit 0.
            return ret_;
        }

        public int version_;

        /**
         * <code>required int32 version = 2;</code>
         */
        public boolean hasVersion() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required int32 version = 2;</code>
         */
        public int getVersion() {
            return version_;
        }

        /**
         * Holds either a String or a ByteString: parsing stores bytes, and the two getters switch
         * it to whichever form was last asked for.
         */
        public Object errmsg_;

        /**
         * <code>optional string errmsg = 3;</code>
         */
        public boolean hasErrmsg() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional string errmsg = 3;</code>
         */
        public String getErrmsg() {
            Object ref = errmsg_;
            // Fast path: the text was already decoded or set as a String.
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String is cached only if the bytes are valid UTF-8. Invalid bytes
                // stay as they are, so writeTo still emits the original bytes, though the returned
                // text may differ from them.
                if (bs.isValidUtf8()) {
                    errmsg_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string errmsg = 3;</code>
         */
        public ByteString getErrmsgBytes() {
            Object ref = errmsg_;
            if (ref instanceof String) {
                // Encodes the String as UTF-8 and caches the result, so serializing again does not
                // re-encode it.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                errmsg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Plain bytes with no text form, so no String and ByteString switching is needed.
         */
        public ByteString result_;

        /**
         * <code>optional bytes result = 4;</code>
         */
        public boolean hasResult() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>optional bytes result = 4;</code>
         */
        public ByteString getResult() {
            return result_;
        }

        public Object feedssession_;

        /**
         * <code>optional string feedssession = 5;</code>
         */
        public boolean hasFeedssession() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>optional string feedssession = 5;</code>
         */
        public String getFeedssession() {
            // Decodes and caches the same way as getErrmsg: the String is kept only when the
            // stored bytes are valid UTF-8.
            Object ref = feedssession_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    feedssession_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string feedssession = 5;</code>
         */
        public ByteString getFeedssessionBytes() {
            // Encodes to UTF-8 once and caches the bytes; writeTo and getSerializedSize both call
            // it.
            Object ref = feedssession_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                feedssession_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Parsed from tag 48; stays 0 when absent, which hasReqGap tells apart from an explicit 0.
         */
        public int reqGap_;

        /**
         * <code>optional int32 reqGap = 6;</code>
         */
        public boolean hasReqGap() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * <code>optional int32 reqGap = 6;</code>
         */
        public int getReqGap() {
            return reqGap_;
        }

        public Object terminatedReason_;

        /**
         * <code>optional string terminatedReason = 7;</code>
         */
        public boolean hasTerminatedReason() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>optional string terminatedReason = 7;</code>
         */
        public String getTerminatedReason() {
            // Same lazy decoding as getErrmsg, applied to field 7.
            Object ref = terminatedReason_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    terminatedReason_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string terminatedReason = 7;</code>
         */
        public ByteString getTerminatedReasonBytes() {
            // Same lazy encoding as getErrmsgBytes, applied to field 7.
            Object ref = terminatedReason_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                terminatedReason_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Defaults for every field; the presence bits are left untouched, so all fields still read
         * as absent.
         */
        private void initFields() {
            ret_ = 0;
            version_ = 0;
            errmsg_ = "";
            result_ = ByteString.EMPTY;
            feedssession_ = "";
            reqGap_ = 0;
            terminatedReason_ = "";
        }

        /**
         * Cache for isInitialized: -1 not yet checked, 0 missing a required field, 1 complete.
         */
        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
                return isInitialized == 1;

            // ret and version are the two required fields; if either presence bit is clear, the
            // message is incomplete.
            if (!hasRet()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the size before any bytes are written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Each field is written only if its presence bit is set, in field-number order 1
                // to 7.
                output.writeInt32(1, ret_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, version_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // getErrmsgBytes turns a cached String back into UTF-8 bytes, and caches them,
                // before they are written.
                output.writeBytes(3, getErrmsgBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, result_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getFeedssessionBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, reqGap_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getTerminatedReasonBytes());
            }
            // Unknown fields are written last, after every known field.
            getUnknownFields().writeTo(output);
        }

        /**
         * Cache for getSerializedSize; -1 means not yet computed.
         */
        public int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag byte plus varint. For example, ret = 5 takes 1 + 1 = 2 bytes, while ret = -1
                // takes 1 + 10 = 11 bytes, because negative int32 values are sign-extended to 64
                // bits.
                size += CodedOutputStream
                        .computeInt32Size(1, ret_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, version_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Tag, then a length varint, then the bytes. For example, errmsg "abc" takes 1 + 1
                // + 3 = 5 bytes.
                size += CodedOutputStream
                        .computeBytesSize(3, getErrmsgBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, result_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getFeedssessionBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, reqGap_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getTerminatedReasonBytes());
            }
            // Includes the unknown fields so the total matches exactly what writeTo emits.
            size += getUnknownFields().getSerializedSize();
            // Stored, so later calls return this value without walking the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public Object writeReplace()
                throws ObjectStreamException {
            // Hands Java serialization the replacement object supplied by GeneratedMessage.
            return super.writeReplace();
        }

        public static Response parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // The inherited parseFrom throws InvalidProtocolBufferException if ret or version is
            // missing after parsing.
            return (Response) PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Response prototype) {
            // Starts from a new builder and copies only the fields the prototype marks as present.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            // A builder with a parent, so the parent is notified when this builder changes.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.oplus.serverconfig.proto.Response}
         */
        public static final class Builder extends
                GeneratedMessage.Builder
                implements MessageOrBuilder {
            @Override
            public GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_com_oplus_serverconfig_proto_Response_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Response.class, Builder.class);
            }

            // Construct using com.oplus.serverconfig.proto.PbPubResponse.Response.newBuilder()
            public Builder() {
                // No nested message fields here, so this call does nothing beyond the check
                // inside.
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // This message has no nested field builders to create.
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            public static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                // Resets each value to its default and clears its bit, so has-methods return false
                // afterwards.
                super.clear();
                ret_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                version_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                errmsg_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                result_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                feedssession_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                reqGap_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                terminatedReason_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            @Override
            public Builder clone() {
                // Copies through a partial build, so an incomplete builder can be cloned without
                // an exception.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return PbPubResponse.internal_static_com_oplus_serverconfig_proto_Response_descriptor;
            }

            @Override
            public Response getDefaultInstanceForType() {
                return Response.getDefaultInstance();
            }

            @Override
            public Response build() {
                // Throws if ret or version was never set. buildPartial gives the same result
                // without this check.
                Response result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Response buildPartial() {
                // Every value is copied whatever its bit. Only set bits pass to the result, so
                // builder bits 0x03 give a result with just ret and version present.
                Response result = new Response(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.ret_ = ret_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.version_ = version_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.errmsg_ = errmsg_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.result_ = result_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.feedssession_ = feedssession_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.reqGap_ = reqGap_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.terminatedReason_ = terminatedReason_;
                // Fields whose bits were clear still hold builder defaults, but report themselves
                // as absent.
                result.bitField0_ = to_bitField0_;
                // Tells GeneratedMessage.Builder that a message was built from this state.
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Uses the typed merge when the message is a Response; otherwise the generic merge
                // walks the fields through the descriptor.
                if (other instanceof Response) {
                    return mergeFrom((Response) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Response other) {
                // Identity check against the default instance: it has no bits set, so merging it
                // would change nothing.
                if (other == Response.getDefaultInstance()) return this;
                if (other.hasRet()) {
                    setRet(other.getRet());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                if (other.hasErrmsg()) {
                    // The stored object is copied as it is, String or ByteString, without decoding
                    // it.
                    bitField0_ |= 0x00000004;
                    errmsg_ = other.errmsg_;
                    onChanged();

                }
                if (other.hasResult()) {
                    // Merging replaces a value rather than combining it, so a field set in other
                    // overwrites this builder's value.
                    setResult(other.getResult());
                }
                if (other.hasFeedssession()) {
                    bitField0_ |= 0x00000010;
                    feedssession_ = other.feedssession_;
                    onChanged();

                }
                if (other.hasReqGap()) {
                    setReqGap(other.getReqGap());
                }
                if (other.hasTerminatedReason()) {
                    bitField0_ |= 0x00000040;
                    terminatedReason_ = other.terminatedReason_;
                    onChanged();

                }
                // Unknown fields from other are added to this builder's own unknown fields.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Not cached, unlike the message version, because the builder can still change.
                if (!hasRet()) {
                    return false;
                }
                if (!hasVersion()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Response parsedMessage = null;
                try {
                    // A partial parse, so missing required fields do not fail here; build checks
                    // them later.
                    parsedMessage = (Response) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers what was read before the error, so the finally block can merge it
                    // before the exception is rethrown.
                    parsedMessage = (Response) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Merges on success and on failure alike; the null check covers a failure
                        // with no partial message.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message's bitField0_: 0x01 for ret up to 0x40 for
             * terminatedReason.
             */
            public int bitField0_;

            public int ret_;

            /**
             * <code>required int32 ret = 1;</code>
             */
            public boolean hasRet() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required int32 ret = 1;</code>
             */
            public Builder setRet(int value) {
                // Marks ret present so buildPartial carries its bit into the message; onChanged
                // notifies any parent builder.
                bitField0_ |= 0x00000001;
                ret_ = value;
                onChanged();
                return this;
            }


            public int version_;

            /**
             * <code>required int32 version = 2;</code>
             */
            public boolean hasVersion() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required int32 version = 2;</code>
             */
            public Builder setVersion(int value) {
                // Setting version and ret are both needed before build succeeds.
                bitField0_ |= 0x00000002;
                version_ = value;
                onChanged();
                return this;
            }


            /**
             * Holds a String or a ByteString, whichever form mergeFrom copied from the source
             * message.
             */
            public Object errmsg_ = "";


            public ByteString result_ = ByteString.EMPTY;

            /**
             * <code>optional bytes result = 4;</code>
             */
            public Builder setResult(ByteString value) {
                // Rejects null before any state changes, so a failed call leaves the bits and
                // value unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                result_ = value;
                onChanged();
                return this;
            }


            public Object feedssession_ = "";


            public int reqGap_;

            /**
             * <code>optional int32 reqGap = 6;</code>
             */
            public Builder setReqGap(int value) {
                // Marks reqGap present; 0 is a valid value, and the bit is what tells it apart
                // from unset.
                bitField0_ |= 0x00000020;
                reqGap_ = value;
                onChanged();
                return this;
            }


            public Object terminatedReason_ = "";
        }

        static {
            // Builds the default instance with the constructor that skips initFields, then fills
            // its defaults.
            defaultInstance = new Response(true);
            defaultInstance.initFields();
        }
    }

    static {
        // Serialized descriptor of the message type, which the protobuf runtime parses into a
        // FileDescriptor.
        String[] descriptorData = {"\n\025pb_pub_response.proto\022\034com.oplus.server" +
                "config.proto\"\210\001\n\010Response\022\013\n\003ret\030\001 \002(\005\022\017\n" +
                "\007version\030\002 \002(\005\022\016\n\006errmsg\030\003 \001(\t\022\016\n\006resul" +
                "t\030\004 \001(\014\022\024\n\014feedssession\030\005 \001(\t\022\016\n\006reqGap" +
                "\030\006 \001(\005\022\030\n\020terminatedReason\030\007 \001(\t"};

        // Callback run once the descriptor is built; it fills the outer static fields.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry
                    assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Takes entry 0, the only message type the descriptor data declares.
                        internal_static_com_oplus_serverconfig_proto_Response_descriptor = getDescriptor().getMessageTypes().get(0);
                        // Property names in field-number order 1 to 7; the table looks up the
                        // matching get and has methods on Response and Builder by these names.
                        internal_static_com_oplus_serverconfig_proto_Response_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                internal_static_com_oplus_serverconfig_proto_Response_descriptor,
                                new String[]{"Ret", "Version", "Errmsg", "Result", "Feedssession", "ReqGap", "TerminatedReason",});
                        // Returning null means no extensions need registering.
                        return null;
                    }
                };
        // Builds the file descriptor with no dependencies and then invokes the assigner.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                }, assigner);
    }
}
