// Stands in for the mix-ad protocol's sub item of an ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Item extends Message<Item, Item.Builder> {
    public static final ProtoAdapter<Item> ADAPTER = new ProtoAdapter_Item();

    private static final long serialVersionUID = 0L;

    public final String title;

    public final String subTitle;

    public final Integer itemType;

    public final String targetUrl;

    public final String dplUrl;

    public final String instantUrl;

    public final String videoUrl;

    public final Integer videoDuration;

    public final List<Mat> mats;

    public final List<Track> tracks;

    public final List<Tag> tags;

    public final Map<String, String> ext;

    public final String wechatAppletId;

    public final String wechatAppletPath;

    public Item(String title, String subTitle, Integer itemType, String targetUrl, String dplUrl, String instantUrl, String videoUrl, Integer videoDuration, List<Mat> mats, List<Track> tracks, List<Tag> tags, Map<String, String> ext, String wechatAppletId, String wechatAppletPath) {
        this(title, subTitle, itemType, targetUrl, dplUrl, instantUrl, videoUrl, videoDuration, mats, tracks, tags, ext, wechatAppletId, wechatAppletPath, ByteString.EMPTY);
    }

    public Item(String title, String subTitle, Integer itemType, String targetUrl, String dplUrl, String instantUrl, String videoUrl, Integer videoDuration, List<Mat> mats, List<Track> tracks, List<Tag> tags, Map<String, String> ext, String wechatAppletId, String wechatAppletPath, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.subTitle = subTitle;
        this.itemType = itemType;
        this.targetUrl = targetUrl;
        this.dplUrl = dplUrl;
        this.instantUrl = instantUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.mats = Internal.immutableCopyOf("mats", mats);
        this.tracks = Internal.immutableCopyOf("tracks", tracks);
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.wechatAppletId = wechatAppletId;
        this.wechatAppletPath = wechatAppletPath;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.subTitle = subTitle;
        builder.itemType = itemType;
        builder.targetUrl = targetUrl;
        builder.dplUrl = dplUrl;
        builder.instantUrl = instantUrl;
        builder.videoUrl = videoUrl;
        builder.videoDuration = videoDuration;
        builder.mats = Internal.copyOf("mats", mats);
        builder.tracks = Internal.copyOf("tracks", tracks);
        builder.tags = Internal.copyOf("tags", tags);
        builder.ext = Internal.copyOf("ext", ext);
        builder.wechatAppletId = wechatAppletId;
        builder.wechatAppletPath = wechatAppletPath;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Item, Builder> {
        public String title;
        public String subTitle;
        public Integer itemType;
        public String targetUrl;
        public String dplUrl;
        public String instantUrl;
        public String videoUrl;
        public Integer videoDuration;
        public List<Mat> mats = Internal.newMutableList();
        public List<Track> tracks = Internal.newMutableList();
        public List<Tag> tags = Internal.newMutableList();
        public Map<String, String> ext = Internal.newMutableMap();
        public String wechatAppletId;
        public String wechatAppletPath;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder itemType(Integer itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder dplUrl(String dplUrl) {
            this.dplUrl = dplUrl;
            return this;
        }

        public Builder instantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder videoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder mats(List<Mat> mats) {
            Internal.checkElementsNotNull(mats);
            this.mats = mats;
            return this;
        }

        public Builder tracks(List<Track> tracks) {
            Internal.checkElementsNotNull(tracks);
            this.tracks = tracks;
            return this;
        }

        public Builder tags(List<Tag> tags) {
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder wechatAppletId(String wechatAppletId) {
            this.wechatAppletId = wechatAppletId;
            return this;
        }

        public Builder wechatAppletPath(String wechatAppletPath) {
            this.wechatAppletPath = wechatAppletPath;
            return this;
        }

        @Override
        public Item build() {
            return new Item(title, subTitle, itemType, targetUrl, dplUrl, instantUrl, videoUrl, videoDuration, mats, tracks, tags, ext, wechatAppletId, wechatAppletPath, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Item extends ProtoAdapter<Item> {
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_Item() {
            super(FieldEncoding.LENGTH_DELIMITED, Item.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Item", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Item value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, value.itemType)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.targetUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.dplUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.instantUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.videoUrl)
                + ProtoAdapter.INT32.encodedSizeWithTag(8, value.videoDuration)
                + Mat.ADAPTER.asRepeated().encodedSizeWithTag(9, value.mats)
                + Track.ADAPTER.asRepeated().encodedSizeWithTag(10, value.tracks)
                + Tag.ADAPTER.asRepeated().encodedSizeWithTag(11, value.tags)
                + ext.encodedSizeWithTag(12, value.ext)
                + ProtoAdapter.STRING.encodedSizeWithTag(13, value.wechatAppletId)
                + ProtoAdapter.STRING.encodedSizeWithTag(14, value.wechatAppletPath)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Item value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.itemType);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.targetUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.dplUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.instantUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.videoUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.videoDuration);
            Mat.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.mats);
            Track.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.tracks);
            Tag.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.tags);
            ext.encodeWithTag(writer, 12, value.ext);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.wechatAppletId);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.wechatAppletPath);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Item decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.itemType(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.dplUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.mats.add(Mat.ADAPTER.decode(reader)); break;
                    case 10: builder.tracks.add(Track.ADAPTER.decode(reader)); break;
                    case 11: builder.tags.add(Tag.ADAPTER.decode(reader)); break;
                    case 12: builder.ext.putAll(ext.decode(reader)); break;
                    case 13: builder.wechatAppletId(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.wechatAppletPath(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only unknown fields are cleared here, so the mats, tracks and tags lists keep their
         * elements unredacted; Wire-generated redact code also passes each element of repeated
         * message fields through that message's adapter redact.
         */
        @Override
        public Item redact(Item value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
