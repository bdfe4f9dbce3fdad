// Stands in for the mix-ad protocol's request data: positions and options (Wire, proto2).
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

public final class MixData extends Message<MixData, MixData.Builder> {
    public static final ProtoAdapter<MixData> ADAPTER = new ProtoAdapter_MixData();

    private static final long serialVersionUID = 0L;

    public final String moduleId;

    public final String parModuleId;

    public final List<String> posIds;

    public final String enterId;

    public final Map<String, String> ext;

    public final Map<String, String> mediaExps;

    public final String query;

    public final Integer adCount;

    public final List<Integer> cachedAdIds;

    public final List<Integer> cachedMatIds;

    public final Map<String, String> mediaTransparent;

    public final QueryIntentInfo queryIntentInfo;

    public final Map<Integer, Integer> adModeCountMap;

    public final Correlation correlation;

    public final String mspTransparent;

    public final List<Integer> supportInteractiveTypes;

    public final Map<String, String> adAbilityCtrl;

    public final Map<String, String> interactiveTypesCtrl;

    public final String enterMod;

    public MixData(String moduleId, String parModuleId, List<String> posIds, String enterId, Map<String, String> ext, Map<String, String> mediaExps, String query, Integer adCount, List<Integer> cachedAdIds, List<Integer> cachedMatIds, Map<String, String> mediaTransparent, QueryIntentInfo queryIntentInfo, Map<Integer, Integer> adModeCountMap, Correlation correlation, String mspTransparent, List<Integer> supportInteractiveTypes, Map<String, String> adAbilityCtrl, Map<String, String> interactiveTypesCtrl, String enterMod) {
        this(moduleId, parModuleId, posIds, enterId, ext, mediaExps, query, adCount, cachedAdIds, cachedMatIds, mediaTransparent, queryIntentInfo, adModeCountMap, correlation, mspTransparent, supportInteractiveTypes, adAbilityCtrl, interactiveTypesCtrl, enterMod, ByteString.EMPTY);
    }

    public MixData(String moduleId, String parModuleId, List<String> posIds, String enterId, Map<String, String> ext, Map<String, String> mediaExps, String query, Integer adCount, List<Integer> cachedAdIds, List<Integer> cachedMatIds, Map<String, String> mediaTransparent, QueryIntentInfo queryIntentInfo, Map<Integer, Integer> adModeCountMap, Correlation correlation, String mspTransparent, List<Integer> supportInteractiveTypes, Map<String, String> adAbilityCtrl, Map<String, String> interactiveTypesCtrl, String enterMod, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.moduleId = moduleId;
        this.parModuleId = parModuleId;
        this.posIds = Internal.immutableCopyOf("posIds", posIds);
        this.enterId = enterId;
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.mediaExps = Internal.immutableCopyOf("mediaExps", mediaExps);
        this.query = query;
        this.adCount = adCount;
        this.cachedAdIds = Internal.immutableCopyOf("cachedAdIds", cachedAdIds);
        this.cachedMatIds = Internal.immutableCopyOf("cachedMatIds", cachedMatIds);
        this.mediaTransparent = Internal.immutableCopyOf("mediaTransparent", mediaTransparent);
        this.queryIntentInfo = queryIntentInfo;
        this.adModeCountMap = Internal.immutableCopyOf("adModeCountMap", adModeCountMap);
        this.correlation = correlation;
        this.mspTransparent = mspTransparent;
        this.supportInteractiveTypes = Internal.immutableCopyOf("supportInteractiveTypes", supportInteractiveTypes);
        this.adAbilityCtrl = Internal.immutableCopyOf("adAbilityCtrl", adAbilityCtrl);
        this.interactiveTypesCtrl = Internal.immutableCopyOf("interactiveTypesCtrl", interactiveTypesCtrl);
        this.enterMod = enterMod;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.moduleId = moduleId;
        builder.parModuleId = parModuleId;
        builder.posIds = Internal.copyOf("posIds", posIds);
        builder.enterId = enterId;
        builder.ext = Internal.copyOf("ext", ext);
        builder.mediaExps = Internal.copyOf("mediaExps", mediaExps);
        builder.query = query;
        builder.adCount = adCount;
        builder.cachedAdIds = Internal.copyOf("cachedAdIds", cachedAdIds);
        builder.cachedMatIds = Internal.copyOf("cachedMatIds", cachedMatIds);
        builder.mediaTransparent = Internal.copyOf("mediaTransparent", mediaTransparent);
        builder.queryIntentInfo = queryIntentInfo;
        builder.adModeCountMap = Internal.copyOf("adModeCountMap", adModeCountMap);
        builder.correlation = correlation;
        builder.mspTransparent = mspTransparent;
        builder.supportInteractiveTypes = Internal.copyOf("supportInteractiveTypes", supportInteractiveTypes);
        builder.adAbilityCtrl = Internal.copyOf("adAbilityCtrl", adAbilityCtrl);
        builder.interactiveTypesCtrl = Internal.copyOf("interactiveTypesCtrl", interactiveTypesCtrl);
        builder.enterMod = enterMod;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MixData, Builder> {
        public String moduleId;
        public String parModuleId;
        public List<String> posIds = Internal.newMutableList();
        public String enterId;
        public Map<String, String> ext = Internal.newMutableMap();
        public Map<String, String> mediaExps = Internal.newMutableMap();
        public String query;
        public Integer adCount;
        public List<Integer> cachedAdIds = Internal.newMutableList();
        public List<Integer> cachedMatIds = Internal.newMutableList();
        public Map<String, String> mediaTransparent = Internal.newMutableMap();
        public QueryIntentInfo queryIntentInfo;
        public Map<Integer, Integer> adModeCountMap = Internal.newMutableMap();
        public Correlation correlation;
        public String mspTransparent;
        public List<Integer> supportInteractiveTypes = Internal.newMutableList();
        public Map<String, String> adAbilityCtrl = Internal.newMutableMap();
        public Map<String, String> interactiveTypesCtrl = Internal.newMutableMap();
        public String enterMod;

        public Builder moduleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder parModuleId(String parModuleId) {
            this.parModuleId = parModuleId;
            return this;
        }

        public Builder posIds(List<String> posIds) {
            Internal.checkElementsNotNull(posIds);
            this.posIds = posIds;
            return this;
        }

        public Builder enterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder mediaExps(Map<String, String> mediaExps) {
            Internal.checkElementsNotNull(mediaExps);
            this.mediaExps = mediaExps;
            return this;
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder adCount(Integer adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder cachedAdIds(List<Integer> cachedAdIds) {
            Internal.checkElementsNotNull(cachedAdIds);
            this.cachedAdIds = cachedAdIds;
            return this;
        }

        public Builder cachedMatIds(List<Integer> cachedMatIds) {
            Internal.checkElementsNotNull(cachedMatIds);
            this.cachedMatIds = cachedMatIds;
            return this;
        }

        public Builder mediaTransparent(Map<String, String> mediaTransparent) {
            Internal.checkElementsNotNull(mediaTransparent);
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder queryIntentInfo(QueryIntentInfo queryIntentInfo) {
            this.queryIntentInfo = queryIntentInfo;
            return this;
        }

        public Builder adModeCountMap(Map<Integer, Integer> adModeCountMap) {
            Internal.checkElementsNotNull(adModeCountMap);
            this.adModeCountMap = adModeCountMap;
            return this;
        }

        public Builder correlation(Correlation correlation) {
            this.correlation = correlation;
            return this;
        }

        public Builder mspTransparent(String mspTransparent) {
            this.mspTransparent = mspTransparent;
            return this;
        }

        public Builder supportInteractiveTypes(List<Integer> supportInteractiveTypes) {
            Internal.checkElementsNotNull(supportInteractiveTypes);
            this.supportInteractiveTypes = supportInteractiveTypes;
            return this;
        }

        public Builder adAbilityCtrl(Map<String, String> adAbilityCtrl) {
            Internal.checkElementsNotNull(adAbilityCtrl);
            this.adAbilityCtrl = adAbilityCtrl;
            return this;
        }

        public Builder interactiveTypesCtrl(Map<String, String> interactiveTypesCtrl) {
            Internal.checkElementsNotNull(interactiveTypesCtrl);
            this.interactiveTypesCtrl = interactiveTypesCtrl;
            return this;
        }

        public Builder enterMod(String enterMod) {
            this.enterMod = enterMod;
            return this;
        }

        @Override
        public MixData build() {
            return new MixData(moduleId, parModuleId, posIds, enterId, ext, mediaExps, query, adCount, cachedAdIds, cachedMatIds, mediaTransparent, queryIntentInfo, adModeCountMap, correlation, mspTransparent, supportInteractiveTypes, adAbilityCtrl, interactiveTypesCtrl, enterMod, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MixData extends ProtoAdapter<MixData> {
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        private final ProtoAdapter<Map<String, String>> mediaExps = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        private final ProtoAdapter<Map<String, String>> mediaTransparent = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        private final ProtoAdapter<Map<Integer, Integer>> adModeCountMap = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32);
        private final ProtoAdapter<Map<String, String>> adAbilityCtrl = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        private final ProtoAdapter<Map<String, String>> interactiveTypesCtrl = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_MixData() {
            super(FieldEncoding.LENGTH_DELIMITED, MixData.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.MixData", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(MixData value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.moduleId)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.parModuleId)
                + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.posIds)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.enterId)
                + ext.encodedSizeWithTag(6, value.ext)
                + mediaExps.encodedSizeWithTag(7, value.mediaExps)
                + ProtoAdapter.STRING.encodedSizeWithTag(16, value.query)
                + ProtoAdapter.INT32.encodedSizeWithTag(18, value.adCount)
                + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(19, value.cachedAdIds)
                + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(23, value.cachedMatIds)
                + mediaTransparent.encodedSizeWithTag(24, value.mediaTransparent)
                + QueryIntentInfo.ADAPTER.encodedSizeWithTag(25, value.queryIntentInfo)
                + adModeCountMap.encodedSizeWithTag(26, value.adModeCountMap)
                + Correlation.ADAPTER.encodedSizeWithTag(27, value.correlation)
                + ProtoAdapter.STRING.encodedSizeWithTag(29, value.mspTransparent)
                + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(30, value.supportInteractiveTypes)
                + adAbilityCtrl.encodedSizeWithTag(31, value.adAbilityCtrl)
                + interactiveTypesCtrl.encodedSizeWithTag(32, value.interactiveTypesCtrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(33, value.enterMod)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MixData value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.enterId);
            ext.encodeWithTag(writer, 6, value.ext);
            mediaExps.encodeWithTag(writer, 7, value.mediaExps);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.query);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.adCount);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 19, value.cachedAdIds);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 23, value.cachedMatIds);
            mediaTransparent.encodeWithTag(writer, 24, value.mediaTransparent);
            QueryIntentInfo.ADAPTER.encodeWithTag(writer, 25, value.queryIntentInfo);
            adModeCountMap.encodeWithTag(writer, 26, value.adModeCountMap);
            Correlation.ADAPTER.encodeWithTag(writer, 27, value.correlation);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mspTransparent);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 30, value.supportInteractiveTypes);
            adAbilityCtrl.encodeWithTag(writer, 31, value.adAbilityCtrl);
            interactiveTypesCtrl.encodeWithTag(writer, 32, value.interactiveTypesCtrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 33, value.enterMod);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MixData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.moduleId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.parModuleId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.posIds.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.enterId(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.ext.putAll(ext.decode(reader)); break;
                    case 7: builder.mediaExps.putAll(mediaExps.decode(reader)); break;
                    case 16: builder.query(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.adCount(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.cachedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 23: builder.cachedMatIds.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 24: builder.mediaTransparent.putAll(mediaTransparent.decode(reader)); break;
                    case 25: builder.queryIntentInfo(QueryIntentInfo.ADAPTER.decode(reader)); break;
                    case 26: builder.adModeCountMap.putAll(adModeCountMap.decode(reader)); break;
                    case 27: builder.correlation(Correlation.ADAPTER.decode(reader)); break;
                    case 29: builder.mspTransparent(ProtoAdapter.STRING.decode(reader)); break;
                    case 30: builder.supportInteractiveTypes.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 31: builder.adAbilityCtrl.putAll(adAbilityCtrl.decode(reader)); break;
                    case 32: builder.interactiveTypesCtrl.putAll(interactiveTypesCtrl.decode(reader)); break;
                    case 33: builder.enterMod(ProtoAdapter.STRING.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only unknown fields are cleared here, so queryIntentInfo and correlation are kept
         * unredacted; Wire-generated redact code also replaces each non-null nested message field
         * with that message's adapter redact result.
         */
        @Override
        public MixData redact(MixData value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
