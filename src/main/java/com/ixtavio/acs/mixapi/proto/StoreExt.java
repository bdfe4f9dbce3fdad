/*
 * Holds one proto3 message made of scalar ids, int flags, strings and five lists of unsigned ids,
 * and converts it to and from Wire's binary form. Values are gathered in the mutable Builder and
 * frozen into an immutable StoreExt by build(), and newBuilder() opens a fresh Builder seeded from
 * an existing message. The nested adapter, reached through ADAPTER, writes a scalar only when it
 * differs from its DEFAULT_ constant and a list only when the list has elements. decode() rebuilds
 * a message by feeding each tag it reads into a new Builder. Tags the adapter does not know are
 * kept as raw bytes in unknownFields and written back out on encode, so they survive a decode and
 * encode round trip.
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
import java.util.List;
import java.util.Objects;

import okio.ByteString;

/**
 * Immutable value: every field is final, lists are frozen in the constructor, and the cached hash
 * is kept in the Wire base class. Adding a field means updating the constructor, newBuilder,
 * equals, hashCode, toString, the Builder and all five adapter methods, using the same tag in each
 * of them.
 */
public final class StoreExt extends Message<StoreExt, StoreExt.Builder> {
    /**
     * One shared adapter that every instance passes to the base constructor, so Wire's encode and
     * decode calls on this type all run through the nested adapter class.
     */
    public static final ProtoAdapter<StoreExt> ADAPTER = new ProtoAdapter_StoreExt();

    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ constant does two jobs: the Builder starts from it, and the adapter leaves a
     * field off the wire when the field equals it. Because decode also starts from a fresh
     * Builder, an omitted field comes back with the same value. For example, relateAppId 0 writes
     * no bytes and reads back as 0.
     */
    public static final Long DEFAULT_RELATEAPPID = 0L;

    public static final Long DEFAULT_RELATECATID = 0L;

    public static final Long DEFAULT_RELATECAT1ID = 0L;

    public static final Long DEFAULT_RELATETAGID = 0L;

    public static final Integer DEFAULT_REFRESHTIMES = 0;

    public static final Integer DEFAULT_PRSWITCH = 0;

    public static final Integer DEFAULT_DOWNLOADACTION = 0;

    public static final Integer DEFAULT_RECOMMENDACTION = 0;

    public static final Integer DEFAULT_PREVIEWSTATUS = 0;

    /**
     * The string defaults are empty strings rather than null, which matters because the
     * constructor rejects null. A Builder that never touches these fields still builds.
     */
    public static final String DEFAULT_ALGTYPE = "";

    public static final String DEFAULT_ALGID = "";

    public static final String DEFAULT_CHANNELID = "";

    public static final Long DEFAULT_PAGESRC = 0L;

    public static final String DEFAULT_EXPTRANS = "";

    public static final String DEFAULT_EXTENDINFO = "";

    public static final Integer DEFAULT_PAGEID = 0;

    public static final Integer DEFAULT_SUPPORTADVERTISETYPE = 0;

    /**
     * Tag 1, written as an unsigned 64-bit varint but held in a signed long, so ids at or above
     * 2^63 read back as negative numbers. OMIT_IDENTITY means a value of 0 is not written.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final long relateAppId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final long relateCatId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final long relateCat1Id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final long relateTagId;

    /**
     * Tag 5, int32: a negative value is sign-extended on the wire. So -1 costs one tag byte plus
     * ten varint bytes, while 1 costs one plus one.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int refreshTimes;

    /**
     * Tag 6, packed: all elements go into one length-delimited record, and an empty list writes
     * nothing. Elements are unsigned 64-bit values held in Long, with the same sign caveat as
     * relateAppId.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.PACKED
    )
    public final List<Long> exposedApps;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int prSwitch;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int downloadAction;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int recommendAction;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int previewStatus;

    /**
     * Tag 11, packed uint64 list, encoded, sized and decoded exactly like exposedApps.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.PACKED
    )
    public final List<Long> appIds;

    /**
     * Tag 12 and the first string field; the next string field uses tag 14, so tag 13 belongs to
     * no field of this message.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String algType;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String algId;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String channelId;

    /**
     * Tag 16, a signed int64, unlike the uint64 ids above. Both are plain varints on the wire, so
     * a negative pageSrc takes ten bytes after its tag.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final long pageSrc;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String expTrans;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String extendInfo;

    /**
     * Tag 19, packed uint64 list, handled the same way as exposedApps and appIds.
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.PACKED
    )
    public final List<Long> refreshExposeApps;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int pageId;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int supportAdvertiseType;

    /**
     * Tag 22, packed uint32 held in Integer. Values above 2^31 - 1 appear as negative ints in
     * Java.
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.PACKED
    )
    public final List<Integer> relateTagIds;

    /**
     * Tag 23, packed uint32 list, handled the same way as relateTagIds.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.PACKED
    )
    public final List<Integer> relateSecondCatIds;

    /**
     * Called from Builder.build() with the unknown-field bytes the Builder collected. Lists pass
     * through Internal.immutableCopyOf, so edits made to the Builder's lists after build() do not
     * show up in this message. Each string is checked for null before it is stored, and a null
     * throws IllegalArgumentException, so no message is created.
     */
    public StoreExt(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.relateAppId = builder.relateAppId;
        this.relateCatId = builder.relateCatId;
        this.relateCat1Id = builder.relateCat1Id;
        this.relateTagId = builder.relateTagId;
        this.refreshTimes = builder.refreshTimes;
        this.exposedApps = Internal.immutableCopyOf("exposedApps", builder.exposedApps);
        this.prSwitch = builder.prSwitch;
        this.downloadAction = builder.downloadAction;
        this.recommendAction = builder.recommendAction;
        this.previewStatus = builder.previewStatus;
        this.appIds = Internal.immutableCopyOf("appIds", builder.appIds);
        // The Builder starts every string as an empty string, so these checks trip only when a
        // caller sets null through a setter or through the public field. The checks run in field
        // order, so with several nulls the exception names the first one, algType before algId and
        // so on.
        if (builder.algType == null) {
            throw new IllegalArgumentException("builder.algType == null");
        }
        this.algType = builder.algType;
        if (builder.algId == null) {
            throw new IllegalArgumentException("builder.algId == null");
        }
        this.algId = builder.algId;
        if (builder.channelId == null) {
            throw new IllegalArgumentException("builder.channelId == null");
        }
        this.channelId = builder.channelId;
        this.pageSrc = builder.pageSrc;
        if (builder.expTrans == null) {
            throw new IllegalArgumentException("builder.expTrans == null");
        }
        this.expTrans = builder.expTrans;
        if (builder.extendInfo == null) {
            throw new IllegalArgumentException("builder.extendInfo == null");
        }
        this.extendInfo = builder.extendInfo;
        this.refreshExposeApps = Internal.immutableCopyOf("refreshExposeApps", builder.refreshExposeApps);
        this.pageId = builder.pageId;
        this.supportAdvertiseType = builder.supportAdvertiseType;
        this.relateTagIds = Internal.immutableCopyOf("relateTagIds", builder.relateTagIds);
        this.relateSecondCatIds = Internal.immutableCopyOf("relateSecondCatIds", builder.relateSecondCatIds);
    }

    /**
     * Reverses the constructor. Scalars and strings are copied straight across, while each list
     * goes through Internal.copyOf into a mutable list, so adding to builder.appIds leaves this
     * message unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.relateAppId = this.relateAppId;
        builder.relateCatId = this.relateCatId;
        builder.relateCat1Id = this.relateCat1Id;
        builder.relateTagId = this.relateTagId;
        builder.refreshTimes = this.refreshTimes;
        builder.exposedApps = Internal.copyOf(this.exposedApps);
        builder.prSwitch = this.prSwitch;
        builder.downloadAction = this.downloadAction;
        builder.recommendAction = this.recommendAction;
        builder.previewStatus = this.previewStatus;
        builder.appIds = Internal.copyOf(this.appIds);
        builder.algType = this.algType;
        builder.algId = this.algId;
        builder.channelId = this.channelId;
        builder.pageSrc = this.pageSrc;
        builder.expTrans = this.expTrans;
        builder.extendInfo = this.extendInfo;
        builder.refreshExposeApps = Internal.copyOf(this.refreshExposeApps);
        builder.pageId = this.pageId;
        builder.supportAdvertiseType = this.supportAdvertiseType;
        builder.relateTagIds = Internal.copyOf(this.relateTagIds);
        builder.relateSecondCatIds = Internal.copyOf(this.relateSecondCatIds);
        // Unknown fields are carried over, so a message that is edited and rebuilt keeps the
        // fields it did not recognise and writes them out again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Field-by-field equality that also compares unknownFields, so two messages with the same
     * known values but different unrecognised bytes are not equal. Lists compare by order and
     * content, so [1, 2] and [2, 1] differ.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StoreExt)) return false;
        StoreExt o = (StoreExt) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(relateAppId, o.relateAppId)
                && Internal.equals(relateCatId, o.relateCatId)
                && Internal.equals(relateCat1Id, o.relateCat1Id)
                && Internal.equals(relateTagId, o.relateTagId)
                && Internal.equals(refreshTimes, o.refreshTimes)
                && exposedApps.equals(o.exposedApps)
                && Internal.equals(prSwitch, o.prSwitch)
                && Internal.equals(downloadAction, o.downloadAction)
                && Internal.equals(recommendAction, o.recommendAction)
                && Internal.equals(previewStatus, o.previewStatus)
                && appIds.equals(o.appIds)
                && Internal.equals(algType, o.algType)
                && Internal.equals(algId, o.algId)
                && Internal.equals(channelId, o.channelId)
                && Internal.equals(pageSrc, o.pageSrc)
                && Internal.equals(expTrans, o.expTrans)
                && Internal.equals(extendInfo, o.extendInfo)
                && refreshExposeApps.equals(o.refreshExposeApps)
                && Internal.equals(pageId, o.pageId)
                && Internal.equals(supportAdvertiseType, o.supportAdvertiseType)
                && relateTagIds.equals(o.relateTagIds)
                && relateSecondCatIds.equals(o.relateSecondCatIds);
    }

    /**
     * Computed once and cached in the base class's hashCode field, where 0 means not yet computed.
     * A hash that really comes out as 0 is therefore recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, letting
            // int overflow wrap. For example, with an unknownFields hash of u and relateAppId 5,
            // the value after this first field step is u * 37 + 5, since Long.hashCode(5) is 5.
            result = unknownFields().hashCode();
            result = result * 37 + Long.hashCode(relateAppId);
            result = result * 37 + Long.hashCode(relateCatId);
            result = result * 37 + Long.hashCode(relateCat1Id);
            result = result * 37 + Long.hashCode(relateTagId);
            result = result * 37 + Integer.hashCode(refreshTimes);
            // List hashes depend on element order, matching the order-sensitive list comparison in
            // equals.
            result = result * 37 + exposedApps.hashCode();
            result = result * 37 + Integer.hashCode(prSwitch);
            result = result * 37 + Integer.hashCode(downloadAction);
            result = result * 37 + Integer.hashCode(recommendAction);
            result = result * 37 + Integer.hashCode(previewStatus);
            result = result * 37 + appIds.hashCode();
            result = result * 37 + (algType != null ? algType.hashCode() : 0);
            result = result * 37 + (algId != null ? algId.hashCode() : 0);
            result = result * 37 + (channelId != null ? channelId.hashCode() : 0);
            result = result * 37 + Long.hashCode(pageSrc);
            result = result * 37 + (expTrans != null ? expTrans.hashCode() : 0);
            result = result * 37 + (extendInfo != null ? extendInfo.hashCode() : 0);
            result = result * 37 + refreshExposeApps.hashCode();
            result = result * 37 + Integer.hashCode(pageId);
            result = result * 37 + Integer.hashCode(supportAdvertiseType);
            result = result * 37 + relateTagIds.hashCode();
            result = result * 37 + relateSecondCatIds.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    /**
     * Every appended segment starts with a comma and a space. The final replace swaps the first
     * two characters for the class name and opening brace, so relateAppId 7 gives text starting
     * StoreExt{relateAppId=7, relateCatId=0. relateAppId is always appended first, so there are
     * always two characters to replace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", relateAppId=").append(relateAppId);
        builder.append(", relateCatId=").append(relateCatId);
        builder.append(", relateCat1Id=").append(relateCat1Id);
        builder.append(", relateTagId=").append(relateTagId);
        builder.append(", refreshTimes=").append(refreshTimes);
        // Scalars print even at their default value, while lists are printed only when they have
        // elements, so an empty list leaves no trace in the text.
        if (!exposedApps.isEmpty()) builder.append(", exposedApps=").append(exposedApps);
        builder.append(", prSwitch=").append(prSwitch);
        builder.append(", downloadAction=").append(downloadAction);
        builder.append(", recommendAction=").append(recommendAction);
        builder.append(", previewStatus=").append(previewStatus);
        if (!appIds.isEmpty()) builder.append(", appIds=").append(appIds);
        // Strings pass through Wire's Internal.sanitize before they are appended, so separator
        // characters inside a value do not blur the field boundaries in the output.
        if (algType != null) builder.append(", algType=").append(Internal.sanitize(algType));
        if (algId != null) builder.append(", algId=").append(Internal.sanitize(algId));
        if (channelId != null) builder.append(", channelId=").append(Internal.sanitize(channelId));
        builder.append(", pageSrc=").append(pageSrc);
        if (expTrans != null) builder.append(", expTrans=").append(Internal.sanitize(expTrans));
        if (extendInfo != null) builder.append(", extendInfo=").append(Internal.sanitize(extendInfo));
        if (!refreshExposeApps.isEmpty()) builder.append(", refreshExposeApps=").append(refreshExposeApps);
        builder.append(", pageId=").append(pageId);
        builder.append(", supportAdvertiseType=").append(supportAdvertiseType);
        if (!relateTagIds.isEmpty()) builder.append(", relateTagIds=").append(relateTagIds);
        if (!relateSecondCatIds.isEmpty()) builder.append(", relateSecondCatIds=").append(relateSecondCatIds);
        // The closing brace is appended after the replace, so the text always ends with the last
        // non-empty segment followed by the brace.
        return builder.replace(0, 2, "StoreExt{").append('}').toString();
    }

    /**
     * Mutable collector with public fields and chained setters. It keeps references to the lists
     * handed to its setters, so changing such a list before build() changes what gets built. After
     * build() returns, the message no longer follows the Builder.
     */
    public static final class Builder extends Message.Builder<StoreExt, Builder> {
        public long relateAppId;

        public long relateCatId;

        public long relateCat1Id;

        public long relateTagId;

        public int refreshTimes;

        public List<Long> exposedApps;

        public int prSwitch;

        public int downloadAction;

        public int recommendAction;

        public int previewStatus;

        public List<Long> appIds;

        public String algType;

        public String algId;

        public String channelId;

        public long pageSrc;

        public String expTrans;

        public String extendInfo;

        public List<Long> refreshExposeApps;

        public int pageId;

        public int supportAdvertiseType;

        public List<Integer> relateTagIds;

        public List<Integer> relateSecondCatIds;

        /**
         * Starts every field at its default. Scalars and strings come from the DEFAULT_ constants,
         * and each list starts as a new empty mutable list, because decode calls add() on these
         * lists directly.
         */
        public Builder() {
            relateAppId = DEFAULT_RELATEAPPID;
            relateCatId = DEFAULT_RELATECATID;
            relateCat1Id = DEFAULT_RELATECAT1ID;
            relateTagId = DEFAULT_RELATETAGID;
            refreshTimes = DEFAULT_REFRESHTIMES;
            exposedApps = Internal.newMutableList();
            prSwitch = DEFAULT_PRSWITCH;
            downloadAction = DEFAULT_DOWNLOADACTION;
            recommendAction = DEFAULT_RECOMMENDACTION;
            previewStatus = DEFAULT_PREVIEWSTATUS;
            appIds = Internal.newMutableList();
            algType = DEFAULT_ALGTYPE;
            algId = DEFAULT_ALGID;
            channelId = DEFAULT_CHANNELID;
            pageSrc = DEFAULT_PAGESRC;
            expTrans = DEFAULT_EXPTRANS;
            extendInfo = DEFAULT_EXTENDINFO;
            refreshExposeApps = Internal.newMutableList();
            pageId = DEFAULT_PAGEID;
            supportAdvertiseType = DEFAULT_SUPPORTADVERTISETYPE;
            relateTagIds = Internal.newMutableList();
            relateSecondCatIds = Internal.newMutableList();
        }

        /**
         * Setters store the value as given and return this for chaining. There is no range check,
         * so any long or int is accepted and encoded as is.
         */
        public Builder relateAppId(long relateAppId) {
            this.relateAppId = relateAppId;
            return this;
        }

        public Builder relateCatId(long relateCatId) {
            this.relateCatId = relateCatId;
            return this;
        }

        public Builder relateCat1Id(long relateCat1Id) {
            this.relateCat1Id = relateCat1Id;
            return this;
        }

        public Builder relateTagId(long relateTagId) {
            this.relateTagId = relateTagId;
            return this;
        }

        public Builder refreshTimes(int refreshTimes) {
            this.refreshTimes = refreshTimes;
            return this;
        }

        /**
         * Rejects a list that holds a null element, since a packed record has no way to encode
         * null. The list itself is stored by reference and not copied until build().
         */
        public Builder exposedApps(List<Long> exposedApps) {
            Internal.checkElementsNotNull(exposedApps);
            this.exposedApps = exposedApps;
            return this;
        }

        public Builder prSwitch(int prSwitch) {
            this.prSwitch = prSwitch;
            return this;
        }

        public Builder downloadAction(int downloadAction) {
            this.downloadAction = downloadAction;
            return this;
        }

        public Builder recommendAction(int recommendAction) {
            this.recommendAction = recommendAction;
            return this;
        }

        public Builder previewStatus(int previewStatus) {
            this.previewStatus = previewStatus;
            return this;
        }

        /**
         * Same element check as exposedApps; appIds, refreshExposeApps, relateTagIds and
         * relateSecondCatIds all follow this pattern.
         */
        public Builder appIds(List<Long> appIds) {
            Internal.checkElementsNotNull(appIds);
            this.appIds = appIds;
            return this;
        }

        /**
         * String setters do no null check. A null stored here is caught only when build() runs the
         * constructor.
         */
        public Builder algType(String algType) {
            this.algType = algType;
            return this;
        }

        public Builder algId(String algId) {
            this.algId = algId;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder pageSrc(long pageSrc) {
            this.pageSrc = pageSrc;
            return this;
        }

        public Builder expTrans(String expTrans) {
            this.expTrans = expTrans;
            return this;
        }

        public Builder extendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public Builder refreshExposeApps(List<Long> refreshExposeApps) {
            Internal.checkElementsNotNull(refreshExposeApps);
            this.refreshExposeApps = refreshExposeApps;
            return this;
        }

        public Builder pageId(int pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder supportAdvertiseType(int supportAdvertiseType) {
            this.supportAdvertiseType = supportAdvertiseType;
            return this;
        }

        public Builder relateTagIds(List<Integer> relateTagIds) {
            Internal.checkElementsNotNull(relateTagIds);
            this.relateTagIds = relateTagIds;
            return this;
        }

        public Builder relateSecondCatIds(List<Integer> relateSecondCatIds) {
            Internal.checkElementsNotNull(relateSecondCatIds);
            this.relateSecondCatIds = relateSecondCatIds;
            return this;
        }

        /**
         * super.buildUnknownFields() joins the bytes gathered through addUnknownFields into one
         * ByteString. Because the constructor then checks the strings, build() can throw
         * IllegalArgumentException.
         */
        @Override
        public StoreExt build() {
            return new StoreExt(this, super.buildUnknownFields());
        }
    }

    /**
     * Stateless codec for StoreExt. encodedSize, both encode methods and decode must agree on
     * every tag, adapter and omit-at-default test, or the computed size will not match the bytes
     * actually written.
     */
    public static final class ProtoAdapter_StoreExt extends ProtoAdapter<StoreExt> {
        public ProtoAdapter_StoreExt() {
            // LENGTH_DELIMITED because a StoreExt nested in another message is written as a
            // length-prefixed record. The other arguments give the type URL, proto3 syntax, no
            // identity value and the path of the source .proto file.
            super(FieldEncoding.LENGTH_DELIMITED, StoreExt.class, "type.googleapis.com/proto.cpd.StoreExt", Syntax.PROTO_3, null, "cpd/StoreExt.proto");
        }

        /**
         * Adds up exactly the bytes the forward encoder writes, using the same default tests, so a
         * length prefix can be sized before writing. For example, a message with only relateAppId
         * 300 is one tag byte plus a two-byte varint, 3 bytes in all.
         */
        @Override
        public int encodedSize(StoreExt value) {
            int size = 0;
            // Objects.equals boxes the long to Long and compares it with the boxed default. So 0
            // is skipped and any other value, including a negative one, is counted.
            if (!Objects.equals(value.relateAppId, DEFAULT_RELATEAPPID)) {
                size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.relateAppId);
            }
            if (!Objects.equals(value.relateCatId, DEFAULT_RELATECATID)) {
                size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.relateCatId);
            }
            if (!Objects.equals(value.relateCat1Id, DEFAULT_RELATECAT1ID)) {
                size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.relateCat1Id);
            }
            if (!Objects.equals(value.relateTagId, DEFAULT_RELATETAGID)) {
                size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.relateTagId);
            }
            if (!Objects.equals(value.refreshTimes, DEFAULT_REFRESHTIMES)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.refreshTimes);
            }
            // Packed lists need no default test because an empty list adds 0. For [1, 300] this
            // counts one tag byte, one length byte and three payload bytes (one for 1, two for
            // 300), 5 in all.
            size += ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(6, value.exposedApps);
            if (!Objects.equals(value.prSwitch, DEFAULT_PRSWITCH)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.prSwitch);
            }
            if (!Objects.equals(value.downloadAction, DEFAULT_DOWNLOADACTION)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.downloadAction);
            }
            if (!Objects.equals(value.recommendAction, DEFAULT_RECOMMENDACTION)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.recommendAction);
            }
            if (!Objects.equals(value.previewStatus, DEFAULT_PREVIEWSTATUS)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.previewStatus);
            }
            size += ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(11, value.appIds);
            if (!Objects.equals(value.algType, DEFAULT_ALGTYPE)) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.algType);
            }
            if (!Objects.equals(value.algId, DEFAULT_ALGID)) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.algId);
            }
            if (!Objects.equals(value.channelId, DEFAULT_CHANNELID)) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.channelId);
            }
            if (!Objects.equals(value.pageSrc, DEFAULT_PAGESRC)) {
                size += ProtoAdapter.INT64.encodedSizeWithTag(16, value.pageSrc);
            }
            if (!Objects.equals(value.expTrans, DEFAULT_EXPTRANS)) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.expTrans);
            }
            if (!Objects.equals(value.extendInfo, DEFAULT_EXTENDINFO)) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.extendInfo);
            }
            size += ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(19, value.refreshExposeApps);
            if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(20, value.pageId);
            }
            if (!Objects.equals(value.supportAdvertiseType, DEFAULT_SUPPORTADVERTISETYPE)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(21, value.supportAdvertiseType);
            }
            size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(22, value.relateTagIds);
            size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(23, value.relateSecondCatIds);
            // Unknown fields are already stored in encoded form with their own tags, so their raw
            // byte count is added as is.
            size += value.unknownFields().size();
            return size;
        }

        /**
         * Writes known fields in ascending tag order, then appends the preserved unknown bytes.
         * Each skip condition mirrors the matching test in encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, StoreExt value) throws IOException {
            if (!Objects.equals(value.relateAppId, DEFAULT_RELATEAPPID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.relateAppId);
            }
            if (!Objects.equals(value.relateCatId, DEFAULT_RELATECATID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.relateCatId);
            }
            if (!Objects.equals(value.relateCat1Id, DEFAULT_RELATECAT1ID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.relateCat1Id);
            }
            if (!Objects.equals(value.relateTagId, DEFAULT_RELATETAGID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.relateTagId);
            }
            if (!Objects.equals(value.refreshTimes, DEFAULT_REFRESHTIMES)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.refreshTimes);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 6, value.exposedApps);
            if (!Objects.equals(value.prSwitch, DEFAULT_PRSWITCH)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.prSwitch);
            }
            if (!Objects.equals(value.downloadAction, DEFAULT_DOWNLOADACTION)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.downloadAction);
            }
            if (!Objects.equals(value.recommendAction, DEFAULT_RECOMMENDACTION)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.recommendAction);
            }
            if (!Objects.equals(value.previewStatus, DEFAULT_PREVIEWSTATUS)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.previewStatus);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 11, value.appIds);
            if (!Objects.equals(value.algType, DEFAULT_ALGTYPE)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.algType);
            }
            if (!Objects.equals(value.algId, DEFAULT_ALGID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.algId);
            }
            if (!Objects.equals(value.channelId, DEFAULT_CHANNELID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.channelId);
            }
            if (!Objects.equals(value.pageSrc, DEFAULT_PAGESRC)) {
                ProtoAdapter.INT64.encodeWithTag(writer, 16, value.pageSrc);
            }
            if (!Objects.equals(value.expTrans, DEFAULT_EXPTRANS)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.expTrans);
            }
            if (!Objects.equals(value.extendInfo, DEFAULT_EXTENDINFO)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.extendInfo);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 19, value.refreshExposeApps);
            if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 20, value.pageId);
            }
            if (!Objects.equals(value.supportAdvertiseType, DEFAULT_SUPPORTADVERTISETYPE)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 21, value.supportAdvertiseType);
            }
            ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 22, value.relateTagIds);
            ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 23, value.relateSecondCatIds);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Produces the same bytes as the forward encoder, but ReverseProtoWriter fills its buffer
         * from the end, so the calls run in the opposite order: unknown bytes first, then tags 23
         * down to 1. Moving any call here changes where that field lands in the output.
         */
        @Override
        public void encode(ReverseProtoWriter writer, StoreExt value) throws IOException {
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 23, value.relateSecondCatIds);
            ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 22, value.relateTagIds);
            if (!Objects.equals(value.supportAdvertiseType, DEFAULT_SUPPORTADVERTISETYPE)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 21, value.supportAdvertiseType);
            }
            if (!Objects.equals(value.pageId, DEFAULT_PAGEID)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 20, value.pageId);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 19, value.refreshExposeApps);
            if (!Objects.equals(value.extendInfo, DEFAULT_EXTENDINFO)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.extendInfo);
            }
            if (!Objects.equals(value.expTrans, DEFAULT_EXPTRANS)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.expTrans);
            }
            if (!Objects.equals(value.pageSrc, DEFAULT_PAGESRC)) {
                ProtoAdapter.INT64.encodeWithTag(writer, 16, value.pageSrc);
            }
            if (!Objects.equals(value.channelId, DEFAULT_CHANNELID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.channelId);
            }
            if (!Objects.equals(value.algId, DEFAULT_ALGID)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.algId);
            }
            if (!Objects.equals(value.algType, DEFAULT_ALGTYPE)) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.algType);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 11, value.appIds);
            if (!Objects.equals(value.previewStatus, DEFAULT_PREVIEWSTATUS)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.previewStatus);
            }
            if (!Objects.equals(value.recommendAction, DEFAULT_RECOMMENDACTION)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.recommendAction);
            }
            if (!Objects.equals(value.downloadAction, DEFAULT_DOWNLOADACTION)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.downloadAction);
            }
            if (!Objects.equals(value.prSwitch, DEFAULT_PRSWITCH)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.prSwitch);
            }
            ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 6, value.exposedApps);
            if (!Objects.equals(value.refreshTimes, DEFAULT_REFRESHTIMES)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.refreshTimes);
            }
            if (!Objects.equals(value.relateTagId, DEFAULT_RELATETAGID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.relateTagId);
            }
            if (!Objects.equals(value.relateCat1Id, DEFAULT_RELATECAT1ID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.relateCat1Id);
            }
            if (!Objects.equals(value.relateCatId, DEFAULT_RELATECATID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.relateCatId);
            }
            if (!Objects.equals(value.relateAppId, DEFAULT_RELATEAPPID)) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.relateAppId);
            }
        }

        /**
         * Starts from a fresh Builder, so any field missing from the input keeps its default. If a
         * scalar tag appears twice, the later value wins because the setter overwrites the earlier
         * one.
         */
        @Override
        public StoreExt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage has to be passed back to endMessageAndGetUnknownFields,
            // which closes this message's bounds in the reader and returns the unknown bytes it
            // gathered.
            long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.relateAppId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.relateCatId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.relateCat1Id(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.relateTagId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 5: builder.refreshTimes(ProtoAdapter.INT32.decode(reader)); break;
                    // List tags call add() on the Builder's list instead of a setter. Each
                    // decode() call yields one element, so elements build up across repeated
                    // records with the same tag.
                    case 6: builder.exposedApps.add(ProtoAdapter.UINT64.decode(reader)); break;
                    case 7: builder.prSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.downloadAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.recommendAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.previewStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.appIds.add(ProtoAdapter.UINT64.decode(reader)); break;
                    case 12: builder.algType(ProtoAdapter.STRING.decode(reader)); break;
                    // There is no case for tag 13, so a field with that tag falls through to
                    // default and is kept as unknown bytes.
                    case 14: builder.algId(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.channelId(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.pageSrc(ProtoAdapter.INT64.decode(reader)); break;
                    case 17: builder.expTrans(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.extendInfo(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.refreshExposeApps.add(ProtoAdapter.UINT64.decode(reader)); break;
                    case 20: builder.pageId(ProtoAdapter.INT32.decode(reader)); break;
                    case 21: builder.supportAdvertiseType(ProtoAdapter.INT32.decode(reader)); break;
                    case 22: builder.relateTagIds.add(ProtoAdapter.UINT32.decode(reader)); break;
                    case 23: builder.relateSecondCatIds.add(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // readUnknownField keeps the field's raw bytes in the reader so they can
                        // be attached to the message below. A field with a new tag is kept this
                        // way instead of causing the decode to fail.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Unknown bytes are added before build(), so the constructor receives them together
            // with the decoded fields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Returns a copy whose known fields are unchanged and whose unknown fields are dropped. No
         * field here is marked for redaction, so nothing else is cleared.
         */
        @Override
        public StoreExt redact(StoreExt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
