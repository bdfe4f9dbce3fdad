/*
 * Holds one proto3 Data message and converts it to and from protobuf bytes through the Wire
 * runtime. Instances are immutable. The Builder collects field values and build() passes them to
 * the constructor, which rejects a null id or imei and freezes both maps; newBuilder() goes the
 * other way and hands out mutable copies. ProtoAdapter_Data, shared as ADAPTER, does the wire
 * work: encodedSize and both encode methods skip scalar fields equal to their defaults, decode
 * fills a fresh Builder tag by tag and keeps unrecognized tags as unknown fields, and redact
 * rebuilds a copy through the Builder. Values in posMap are AdPosData messages, which that type's
 * own adapter handles.
 */
package com.ixtavio.acs.mixapi.proto;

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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Data extends Message<Data, Data.Builder> {
    /**
     * Every constructor passes this instance to the Message superclass, so encoding any Data goes
     * through ProtoAdapter_Data.
     */
    public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are the proto3 identity values. The Builder starts from them, and the adapter
     * compares against them to decide which fields to leave out of the encoding.
     */
    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_IMEI = "";

    /**
     * This is a boxed Integer, so the adapter compares the int field with it through
     * Objects.equals after autoboxing; a value of 0 means expireSeconds is not written at all.
     */
    public static final Integer DEFAULT_EXPIRESECONDS = 0;

    /**
     * Tag 1 uses OMIT_IDENTITY, so an empty id is not serialized; an absent id and an empty id
     * decode to the same message.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String imei;

    /**
     * Each value is encoded with AdPosData.ADAPTER under a string key. Maps have no identity
     * omission, but an empty map simply produces no entries.
     */
    @WireField(
            tag = 3,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.ixtavio.acs.mixapi.proto.AdPosData#ADAPTER"
    )
    public final Map<String, AdPosData> posMap;

    /**
     * 广告数据过期时间
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int expireSeconds;

    /**
     * 扩展字段
     */
    @WireField(
            tag = 5,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;

    /**
     * Builds a message with no unknown fields; it applies the same null checks and map copying as
     * the full constructor.
     */
    public Data(String id, String imei, Map<String, AdPosData> posMap, int expireSeconds,
                 Map<String, String> ext) {
        this(id, imei, posMap, expireSeconds, ext, ByteString.EMPTY);
    }

    public Data(String id, String imei, Map<String, AdPosData> posMap, int expireSeconds,
                      Map<String, String> ext, ByteString unknownFields) {
        // The superclass stores the adapter and the raw unknown-field bytes, which encode later
        // writes out again and equals compares.
        super(ADAPTER, unknownFields);
        // An absent string field is represented by the empty default, never null. Passing null,
        // for example through Builder.id(null), fails here with IllegalArgumentException when
        // build() runs.
        if (id == null) {
            throw new IllegalArgumentException("id == null");
        }
        this.id = id;
        if (imei == null) {
            throw new IllegalArgumentException("imei == null");
        }
        this.imei = imei;
        // The immutable copies detach the message from the caller's maps, so later changes to a
        // Builder's map cannot alter a message that is already built.
        this.posMap = Internal.immutableCopyOf("posMap", posMap);
        this.expireSeconds = expireSeconds;
        this.ext = Internal.immutableCopyOf("ext", ext);
    }

    @Override
    public Data.Builder newBuilder() {
        // The builder gets mutable copies, so it can be edited, for example by redact, without
        // touching this immutable message. Unknown fields carry over, so a rebuilt message encodes
        // them again.
        Data.Builder builder = new Data.Builder();
        builder.id = id;
        builder.imei = imei;
        builder.posMap = Internal.copyOf(posMap);
        builder.expireSeconds = expireSeconds;
        builder.ext = Internal.copyOf(ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Data)) return false;
        Data o = (Data) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different unrecognized bytes are not equal. The maps compare by entries, and entry order
        // does not matter.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(imei, o.imei)
                && posMap.equals(o.posMap)
                && Internal.equals(expireSeconds, o.expireSeconds)
                && ext.equals(o.ext);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash happens to be 0 is recomputed on every call. Each step multiplies by
        // 37 and adds the next field's hash, so with unknown-field hash u and id hash a the first
        // two steps give u*37 + a.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + posMap.hashCode();
            result = result * 37 + Integer.hashCode(expireSeconds);
            result = result * 37 + ext.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present part is appended with a leading ", ", and the first two characters are then
        // replaced by "Data{". Because expireSeconds is always appended, the buffer is never empty
        // at that point. For id "x", imei "", empty maps and expireSeconds 60 the result is
        // "Data{id=x, imei=, expireSeconds=60}".
        StringBuilder builder = new StringBuilder();
        if (id != null) {
            builder.append(", id=").append(Internal.sanitize(id));
        }
        if (imei != null) {
            builder.append(", imei=").append(Internal.sanitize(imei));
        }
        if (!posMap.isEmpty()) {
            builder.append(", posMap=").append(posMap);
        }
        builder.append(", expireSeconds=").append(expireSeconds);
        if (!ext.isEmpty()) {
            builder.append(", ext=").append(ext);
        }
        return builder.replace(0, 2, "Data{").append('}').toString();
    }

    /**
     * Its public fields can be set directly or through the chained setters; nothing is validated
     * until build() calls the constructor.
     */
    public static final class Builder extends Message.Builder<Data, Data.Builder> {
        public String id;

        public String imei;

        public Map<String, AdPosData> posMap;

        public int expireSeconds;

        public Map<String, String> ext;

        public Builder() {
            id = DEFAULT_ID;
            imei = DEFAULT_IMEI;
            // The maps start empty and mutable so that decode can merge entries into them with
            // putAll.
            posMap = Internal.newMutableMap();
            expireSeconds = DEFAULT_EXPIRESECONDS;
            ext = Internal.newMutableMap();
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        /**
         * This replaces the map rather than merging into it, and keeps the caller's map object
         * itself; the map is copied only when build() runs.
         */
        public Builder posMap(Map<String, AdPosData> posMap) {
            Internal.checkElementsNotNull(posMap);
            this.posMap = posMap;
            return this;
        }

        public Builder expireSeconds(int expireSeconds) {
            this.expireSeconds = expireSeconds;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public Data build() {
            // buildUnknownFields returns the bytes added through addUnknownFields, for example by
            // decode or newBuilder.
            return new Data(id, imei, posMap, expireSeconds, ext, super.buildUnknownFields());
        }
    }

    /**
     * The adapter holds no state apart from the two lazily created map adapters.
     */
    public static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
        private ProtoAdapter<Map<String, AdPosData>> posMap;

        private ProtoAdapter<Map<String, String>> ext;

        public ProtoAdapter_Data() {
            // Declares length-delimited encoding, the type URL used when the message is packed
            // into an Any, proto3 syntax and the source .proto file name.
            super(FieldEncoding.LENGTH_DELIMITED, Data.class, "type.googleapis.com/proto.Data", Syntax.PROTO_3, null, "MixResponse.proto");
        }

        @Override
        public int encodedSize(Data value) {
            // This size must match what encode writes, so it skips exactly the same fields. For id
            // "", imei "", empty maps, expireSeconds 300 and no unknown fields the total is 3
            // bytes: one key byte for tag 4 plus a two-byte varint for 300.
            return (!Objects.equals(value.id, DEFAULT_ID) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (!Objects.equals(value.imei, DEFAULT_IMEI) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imei) : 0)
                    + posMapAdapter().encodedSizeWithTag(3, value.posMap)
                    + (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS) ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.expireSeconds) : 0)
                    + extAdapter().encodedSizeWithTag(5, value.ext)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Data value) throws IOException {
            // Fields are written in ascending tag order, followed by the raw unknown-field bytes
            // exactly as they were read.
            if (!Objects.equals(value.id, DEFAULT_ID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            }
            if (!Objects.equals(value.imei, DEFAULT_IMEI)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
            }
            posMapAdapter().encodeWithTag(writer, 3, value.posMap);
            if (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.expireSeconds);
            }
            extAdapter().encodeWithTag(writer, 5, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, Data value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so this writes unknown fields
            // first and the fields in descending tag order; the finished bytes come out in the
            // same order as the forward encode.
            writer.writeBytes(value.unknownFields());
            extAdapter().encodeWithTag(writer, 5, value.ext);
            if (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.expireSeconds);
            }
            posMapAdapter().encodeWithTag(writer, 3, value.posMap);
            if (!Objects.equals(value.imei, DEFAULT_IMEI)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
            }
            if (!Objects.equals(value.id, DEFAULT_ID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            }
        }

        @Override
        public Data decode(ProtoReader reader) throws IOException {
            // The builder starts at the defaults, so a field missing from the input stays "", 0 or
            // an empty map.
            Data.Builder builder = new Data.Builder();
            final long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A scalar tag that appears twice keeps
            // its last value, while each map tag carries one entry that putAll merges, so a later
            // entry overwrites an earlier one with the same key.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.imei(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.posMap.putAll(posMapAdapter().decode(reader));
                        break;
                    case 4:
                        builder.expireSeconds(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.ext.putAll(extAdapter().decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read and buffered rather than dropped, then
                        // attached below so that encoding the message again preserves them.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Data redact(Data value) {
            // Redaction keeps id, imei, expireSeconds and ext unchanged, redacts each AdPosData
            // value with that type's adapter, and removes all unknown fields.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.posMap, AdPosData.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        private ProtoAdapter<Map<String, AdPosData>> posMapAdapter() {
            // The map adapter is created on the first call and stored; later calls reuse the
            // stored one.
            ProtoAdapter<Map<String, AdPosData>> result = posMap;
            if (result == null) {
                result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AdPosData.ADAPTER);
                posMap = result;
            }
            return result;
        }

        private ProtoAdapter<Map<String, String>> extAdapter() {
            ProtoAdapter<Map<String, String>> result = ext;
            if (result == null) {
                result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
                ext = result;
            }
            return result;
        }
    }
}
