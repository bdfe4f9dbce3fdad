/*
 * Wire-style proto2 message with an optional int type and two optional strings, number and
 * content. Each field is a boxed value where null means absent, and a field that is set to 0 or ""
 * is still encoded. The Builder collects the values and build() creates the immutable message.
 * ProtoAdapter_AdAction encodes and decodes the bytes, keeping unknown tags for re-encoding.
 */
package com.ixtavio.acs.proto;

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

import okio.ByteString;

public final class AdAction extends Message<AdAction, AdAction.Builder> {
	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<AdAction> ADAPTER = new ProtoAdapter_AdAction();

	public static final Integer DEFAULT_TYPE = 0;

	public static final String DEFAULT_NUMBER = "";

	public static final String DEFAULT_CONTENT = "";

	/**
	 * <pre>
	 *AdAction	操作类型
	 * </pre>
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.OPTIONAL
	)
	public final Integer type;

	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.OPTIONAL
	)
	public final String number;

	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.OPTIONAL
	)
	public final String content;

	public AdAction(Integer type, String number, String content) {
		this(type, number, content, ByteString.EMPTY);
	}

	/**
	 * All three fields may be null. Nothing here fills in a default, so null means the field was
	 * not present.
	 */
	public AdAction(Integer type, String number, String content, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.type = type;
		this.number = number;
		this.content = content;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.type = type;
		builder.number = number;
		builder.content = content;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof AdAction)) return false;
		AdAction o = (AdAction) other;
		// Internal.equals compares in a null-safe way, so two messages with the same fields absent
		// are equal.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(type, o.type)
				&& Internal.equals(number, o.number)
				&& Internal.equals(content, o.content);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// An absent field adds 0 before the next multiply by 37, so null and a value whose
			// hash is 0 mix in the same way.
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (number != null ? number.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// If all fields are null, the builder is empty and replace(0, 2, ...) only inserts the
		// prefix, giving "AdAction{}".
		if (type != null) builder.append(", type=").append(type);
		if (number != null) builder.append(", number=").append(Internal.sanitize(number));
		if (content != null) builder.append(", content=").append(Internal.sanitize(content));
		return builder.replace(0, 2, "AdAction{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<AdAction, Builder> {
		public Integer type;

		public String number;

		public String content;

		public Builder() {
		}

		/**
		 * <pre>
		 *AdAction	操作类型
		 * </pre>
		 */
		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder number(String number) {
			this.number = number;
			return this;
		}

		public Builder content(String content) {
			this.content = content;
			return this;
		}

		@Override
		public AdAction build() {
			return new AdAction(type, number, content, super.buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_AdAction extends ProtoAdapter<AdAction> {
		public ProtoAdapter_AdAction() {
			super(FieldEncoding.LENGTH_DELIMITED, AdAction.class, "type.googleapis.com/AdAction", Syntax.PROTO_2, null, "response.proto");
		}

		@Override
		public int encodedSize(AdAction value) {
			// For proto2 optional fields, the adapter writes nothing for null. An explicitly set 0
			// or "" still costs its tag and value, unlike Track's zero skipping.
			return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
					+ ProtoAdapter.STRING.encodedSizeWithTag(2, value.number)
					+ ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, AdAction value) throws IOException {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.number);
			ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public void encode(ReverseProtoWriter writer, AdAction value) throws IOException {
			// Same bytes as the forward encode: the reverse writer fills from the end, so the
			// steps run backwards from unknown fields to tag 1.
			writer.writeBytes(value.unknownFields());
			ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.number);
			ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
		}

		@Override
		public AdAction decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					// If a tag appears more than once, each later value overwrites the earlier
					// one, so the last occurrence wins.
					case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
					case 2: builder.number(ProtoAdapter.STRING.decode(reader)); break;
					case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
					default: {
						reader.readUnknownField(tag);
					}
				}
			}
			builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
			return builder.build();
		}

		@Override
		public AdAction redact(AdAction value) {
			// Only unknown fields are dropped. Type, number and content are copied through
			// unchanged.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
