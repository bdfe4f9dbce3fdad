/*
 * Holds one tag record with an id, name, description, a "transparent" string, a type, a url and
 * any number of child records of the same type, so records nest into a tree. The class is an
 * immutable protobuf message built on the Wire library: Builder collects values, build() freezes
 * them, and ProtoAdapter_BlockingTag converts between bytes and instances. The adapter's decode
 * fills a Builder field by field and recurses into itself for each child. encode writes fields 1
 * to 7 in tag order and then replays unknown fields. encodedSize mirrors encode so nested messages
 * get a correct length prefix.
 */
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class BlockingTag extends Message<BlockingTag, BlockingTag.Builder> {
    /**
     * Shared codec for this type; the tags field names it as its own adapter, so the same instance
     * encodes and decodes children at every depth.
     */
    public static final ProtoAdapter<BlockingTag> ADAPTER = new ProtoAdapter_BlockingTag();
    private static final long serialVersionUID = 0L;
    /**
     * These defaults are not applied by the constructor or decoder, so a field absent from the
     * input stays null rather than taking these values.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_TRANSPARENT = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_URL = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String desc;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String transparent;

    /**
     * Self-referencing repeated field: each child is a full BlockingTag that may hold its own
     * children, and decode descends once per nesting level.
     */
    @WireField(
            adapter = "com.ixtavio.ca.mixadpb.proto.BlockingTag#ADAPTER",
            tag = 5,
            label = WireField.Label.REPEATED
    )
    public final List<BlockingTag> tags;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String url;

    public BlockingTag(Integer id, String name, String desc, String transparent, List<BlockingTag> tags, Integer type, String url) {
        this(id, name, desc, transparent, tags, type, url, ByteString.EMPTY);
    }

    /**
     * Everything else routes here; unknownFields carries bytes for tags this class does not know
     * so they survive a decode and re-encode round trip.
     */
    public BlockingTag(Integer id, String name, String desc, String transparent, List<BlockingTag> tags, Integer type, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.transparent = transparent;
        // Stores an immutable copy, so later changes to the caller's or builder's list do not
        // alter this message.
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.type = type;
        this.url = url;
    }

    public BlockingTag.Builder newBuilder() {
        BlockingTag.Builder builder = new BlockingTag.Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.desc = this.desc;
        builder.transparent = this.transparent;
        // Gives the builder its own mutable copy, so edits to builder.tags cannot reach the
        // immutable list held by this message.
        builder.tags = Internal.copyOf("tags", this.tags);
        builder.type = this.type;
        builder.url = this.url;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BlockingTag)) {
            return false;
        } else {
            BlockingTag o = (BlockingTag) other;
            // Unknown fields are compared too, so two messages with identical known fields but
            // different unrecognised bytes are not equal; tags is compared directly because the
            // constructor never leaves it null.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.name, o.name) && Internal.equals(this.desc, o.desc) && Internal.equals(this.transparent, o.transparent) && this.tags.equals(o.tags) && Internal.equals(this.type, o.type) && Internal.equals(this.url, o.url);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose real hash is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null, and int
            // overflow simply wraps; with only id=2 set, later steps add 0 after each multiply.
            result1 = result1 * 37 + (this.id != null ? this.id.hashCode() : 0);
            result1 = result1 * 37 + (this.name != null ? this.name.hashCode() : 0);
            result1 = result1 * 37 + (this.desc != null ? this.desc.hashCode() : 0);
            result1 = result1 * 37 + (this.transparent != null ? this.transparent.hashCode() : 0);
            result1 = result1 * 37 + this.tags.hashCode();
            result1 = result1 * 37 + (this.type != null ? this.type.hashCode() : 0);
            result1 = result1 * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result1;
            this.hashCode = result1;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if (this.desc != null) {
            builder.append(", desc=").append(this.desc);
        }

        if (this.transparent != null) {
            builder.append(", transparent=").append(this.transparent);
        }

        if (!this.tags.isEmpty()) {
            builder.append(", tags=").append(this.tags);
        }

        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }

        // Each present field adds a leading ", "; replacing the first two characters turns it into
        // the prefix, so id=3 alone gives "BlockingTag{id=3}". With nothing set the builder is
        // empty, and the replace still yields "BlockingTag{}".
        return builder.replace(0, 2, "BlockingTag{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BlockingTag, BlockingTag.Builder> {
        public Integer id;
        public String name;
        public String desc;
        public String transparent;
        /**
         * Starts as an empty mutable list because decode appends children to it directly instead
         * of going through the tags() setter.
         */
        public List<BlockingTag> tags = Internal.newMutableList();
        public Integer type;
        public String url;

        public Builder() {
        }

        public BlockingTag.Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public BlockingTag.Builder name(String name) {
            this.name = name;
            return this;
        }

        public BlockingTag.Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public BlockingTag.Builder transparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public BlockingTag.Builder tags(List<BlockingTag> tags) {
            // Rejects a list containing null elements up front; the list itself is kept by
            // reference until build() copies it.
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        public BlockingTag.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public BlockingTag.Builder url(String url) {
            this.url = url;
            return this;
        }

        public BlockingTag build() {
            // buildUnknownFields packs whatever unknown tags were collected while decoding, or an
            // empty value if none were added.
            return new BlockingTag(this.id, this.name, this.desc, this.transparent, this.tags, this.type, this.url, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BlockingTag extends ProtoAdapter<BlockingTag> {
        public ProtoAdapter_BlockingTag() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written with a byte-length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, BlockingTag.class);
        }

        public int encodedSize(BlockingTag value) {
            // Must add up to exactly the bytes encode writes, including the unknown-field bytes,
            // since the writer uses it for the length prefix of nested messages; null fields
            // contribute 0, as encode skips them.
            return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0) + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) : 0) + (value.transparent != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.transparent) : 0) + BlockingTag.ADAPTER.asRepeated().encodedSizeWithTag(5, value.tags) + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.type) : 0) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, BlockingTag value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            }

            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }

            if (value.desc != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            }

            if (value.transparent != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transparent);
            }

            // Writes one tag-5 entry per child, each with its own length; an empty list writes
            // nothing.
            BlockingTag.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.tags);
            if (value.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            }

            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            }

            // Unknown fields are appended raw after the known ones, so their original relative
            // order among themselves is kept.
            writer.writeBytes(value.unknownFields());
        }

        public BlockingTag decode(ProtoReader reader) throws IOException {
            BlockingTag.Builder builder = new BlockingTag.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once the end of this message's bytes is reached, and
                // endMessage closes the scope opened by beginMessage.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated scalar tag simply overwrites the builder value, so the last
                        // occurrence in the input wins.
                        builder.id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.transparent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // Each tag-5 occurrence decodes one child recursively and appends it, so
                        // children keep their input order.
                        builder.tags.add(BlockingTag.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // stored, so encode can write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public BlockingTag redact(BlockingTag value) {
            BlockingTag.Builder builder = value.newBuilder();
            // Children are redacted recursively; no field here is marked redacted, so id, name and
            // the other known values stay and only unknown fields are dropped at every level.
            Internal.redactElements(builder.tags, BlockingTag.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
