package com.oplus.serverconfig.proto;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PbFastRefresh {
    public static Descriptors.FileDescriptor descriptor;
    public static Descriptors.Descriptor internal_static_com_oplus_serverconfig_proto_FastRefresh_descriptor;
    public static GeneratedMessage.FieldAccessorTable internal_static_com_oplus_serverconfig_proto_FastRefresh_fieldAccessorTable;
    public static Descriptors.Descriptor internal_static_com_oplus_serverconfig_proto_RefreshConfig_descriptor;
    public static GeneratedMessage.FieldAccessorTable internal_static_com_oplus_serverconfig_proto_RefreshConfig_fieldAccessorTable;

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PbFastRefresh.descriptor = root;
                PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_descriptor = PbFastRefresh.getDescriptor().getMessageTypes().get(0);
                PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_descriptor, new String[]{"LatestVersion", "RefreshConfigs"});
                PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_descriptor = PbFastRefresh.getDescriptor().getMessageTypes().get(1);
                PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_descriptor, new String[]{"Module", "Version", "Action", "ModuleName"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0015pb_fast_refresh.proto\u0012\u001ccom.oplus.serverconfig.proto\"i\n\u000bFastRefresh\u0012\u0015\n\rlatestVersion\u0018\u0001 \u0001(\t\u0012C\n\u000erefreshConfigs\u0018\u0002 \u0003(\u000b2+.com.oplus.serverconfig.proto.RefreshConfig\"T\n\rRefreshConfig\u0012\u000e\n\u0006module\u0018\u0001 \u0002(\t\u0012\u000f\n\u0007version\u0018\u0002 \u0002(\u0003\u0012\u000e\n\u0006action\u0018\u0003 \u0002(\u0005\u0012\u0012\n\nmoduleName\u0018\u0004 \u0001(\t"}, new Descriptors.FileDescriptor[0], assigner);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class FastRefresh extends GeneratedMessage implements MessageOrBuilder {
        public static Parser<FastRefresh> PARSER = new AbstractParser<FastRefresh>() {
            @Override
            public FastRefresh parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FastRefresh(input, extensionRegistry);
            }
        };
        public static final FastRefresh defaultInstance = new FastRefresh(true);
        public int bitField0_;
        public byte memoizedIsInitialized;
        public int memoizedSerializedSize;
        public Object latestVersion_;
        public List<RefreshConfig> refreshConfigs_;
        public final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private FastRefresh(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        public FastRefresh(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static FastRefresh getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public FastRefresh getDefaultInstanceForType() {
            return defaultInstance;
        }

        private FastRefresh(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.bitField0_ |= 1;
                            this.latestVersion_ = input.readBytes();
                        } else if (tag == 18) {
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.refreshConfigs_ = new ArrayList<>();
                                mutable_bitField0_ |= 2;
                            }
                            this.refreshConfigs_.add(input.readMessage(RefreshConfig.PARSER, extensionRegistry));
                        } else if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.refreshConfigs_ = Collections.unmodifiableList(this.refreshConfigs_);
                    }
                    this.unknownFields = unknownFields2.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 2) == 2) {
                this.refreshConfigs_ = Collections.unmodifiableList(this.refreshConfigs_);
            }
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_fieldAccessorTable.ensureFieldAccessorsInitialized(FastRefresh.class, Builder.class);
        }

        @Override
        public Parser<FastRefresh> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasLatestVersion() {
            return (this.bitField0_ & 1) == 1;
        }

        public ByteString getLatestVersionBytes() {
            Object ref = this.latestVersion_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.latestVersion_ = b;
            return b;
        }

        public List<RefreshConfig> getRefreshConfigsList() {
            return this.refreshConfigs_;
        }

        public int getRefreshConfigsCount() {
            return this.refreshConfigs_.size();
        }

        public RefreshConfig getRefreshConfigs(int index) {
            return this.refreshConfigs_.get(index);
        }

        public final void initFields() {
            this.latestVersion_ = "";
            this.refreshConfigs_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == -1) {
                for (int i = 0; i < getRefreshConfigsCount(); i++) {
                    if (!getRefreshConfigs(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = 1;
                return true;
            } else if (isInitialized == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getLatestVersionBytes());
            }
            for (int i = 0; i < this.refreshConfigs_.size(); i++) {
                output.writeMessage(2, this.refreshConfigs_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getLatestVersionBytes());
            }
            for (int i2 = 0; i2 < this.refreshConfigs_.size(); i2++) {
                size2 += CodedOutputStream.computeMessageSize(2, this.refreshConfigs_.get(i2));
            }
            this.memoizedSerializedSize = size2 + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static FastRefresh parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(FastRefresh prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageOrBuilder {
            public int bitField0_;
            public Object latestVersion_;
            public RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> refreshConfigsBuilder_;
            public List<RefreshConfig> refreshConfigs_;

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_fieldAccessorTable.ensureFieldAccessorsInitialized(FastRefresh.class, Builder.class);
            }

            public Builder() {
                this.latestVersion_ = "";
                this.refreshConfigs_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.latestVersion_ = "";
                this.refreshConfigs_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getRefreshConfigsFieldBuilder();
                }
            }

            public static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.latestVersion_ = "";
                this.bitField0_ &= -2;
                RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> repeatedFieldBuilder = this.refreshConfigsBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.refreshConfigs_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_FastRefresh_descriptor;
            }

            @Override
            public FastRefresh getDefaultInstanceForType() {
                return FastRefresh.getDefaultInstance();
            }

            @Override
            public FastRefresh build() {
                FastRefresh result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public FastRefresh buildPartial() {
                FastRefresh result = new FastRefresh(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.latestVersion_ = this.latestVersion_;
                RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> repeatedFieldBuilder = this.refreshConfigsBuilder_;
                if (repeatedFieldBuilder == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.refreshConfigs_ = Collections.unmodifiableList(this.refreshConfigs_);
                        this.bitField0_ &= -3;
                    }
                    result.refreshConfigs_ = this.refreshConfigs_;
                } else {
                    result.refreshConfigs_ = repeatedFieldBuilder.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof FastRefresh) {
                    return mergeFrom((FastRefresh) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(FastRefresh other) {
                if (other == FastRefresh.getDefaultInstance()) {
                    return this;
                }
                if (other.hasLatestVersion()) {
                    this.bitField0_ |= 1;
                    this.latestVersion_ = other.latestVersion_;
                    onChanged();
                }
                if (this.refreshConfigsBuilder_ == null) {
                    if (!other.refreshConfigs_.isEmpty()) {
                        if (this.refreshConfigs_.isEmpty()) {
                            this.refreshConfigs_ = other.refreshConfigs_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureRefreshConfigsIsMutable();
                            this.refreshConfigs_.addAll(other.refreshConfigs_);
                        }
                        onChanged();
                    }
                } else if (!other.refreshConfigs_.isEmpty()) {
                    if (this.refreshConfigsBuilder_.isEmpty()) {
                        this.refreshConfigsBuilder_.dispose();
                        this.refreshConfigsBuilder_ = null;
                        this.refreshConfigs_ = other.refreshConfigs_;
                        this.bitField0_ &= -3;
                        this.refreshConfigsBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getRefreshConfigsFieldBuilder() : null;
                    } else {
                        this.refreshConfigsBuilder_.addAllMessages(other.refreshConfigs_);
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                for (int i = 0; i < getRefreshConfigsCount(); i++) {
                    if (!getRefreshConfigs(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                FastRefresh parsedMessage = null;
                FastRefresh parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (FastRefresh) FastRefresh.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (FastRefresh) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    // merge whatever was read before the failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public final void ensureRefreshConfigsIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.refreshConfigs_ = new ArrayList<>(this.refreshConfigs_);
                    this.bitField0_ |= 2;
                }
            }

            public int getRefreshConfigsCount() {
                RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> repeatedFieldBuilder = this.refreshConfigsBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.refreshConfigs_.size();
                }
                return repeatedFieldBuilder.getCount();
            }

            public RefreshConfig getRefreshConfigs(int index) {
                RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> repeatedFieldBuilder = this.refreshConfigsBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.refreshConfigs_.get(index);
                }
                return repeatedFieldBuilder.getMessage(index);
            }

            public final RepeatedFieldBuilder<RefreshConfig, RefreshConfig.Builder, MessageOrBuilder> getRefreshConfigsFieldBuilder() {
                if (this.refreshConfigsBuilder_ == null) {
                    this.refreshConfigsBuilder_ = new RepeatedFieldBuilder<>(this.refreshConfigs_, (this.bitField0_ & 2) == 2, getParentForChildren(), isClean());
                    this.refreshConfigs_ = null;
                }
                return this.refreshConfigsBuilder_;
            }
        }
    }

    public static final class RefreshConfig extends GeneratedMessage implements MessageOrBuilder {
        public static Parser<RefreshConfig> PARSER = new AbstractParser<RefreshConfig>() {
            @Override
            public RefreshConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RefreshConfig(input, extensionRegistry);
            }
        };
        public static final RefreshConfig defaultInstance = new RefreshConfig(true);
        public int action_;
        public int bitField0_;
        public byte memoizedIsInitialized;
        public int memoizedSerializedSize;
        public Object module_;
        public Object moduleName_;
        public final UnknownFieldSet unknownFields;
        public long version_;

        static {
            defaultInstance.initFields();
        }

        private RefreshConfig(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        public RefreshConfig(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RefreshConfig getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public RefreshConfig getDefaultInstanceForType() {
            return defaultInstance;
        }

        private RefreshConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.bitField0_ |= 1;
                            this.module_ = input.readBytes();
                        } else if (tag == 16) {
                            this.bitField0_ |= 2;
                            this.version_ = input.readInt64();
                        } else if (tag == 24) {
                            this.bitField0_ |= 4;
                            this.action_ = input.readInt32();
                        } else if (tag == 34) {
                            this.bitField0_ |= 8;
                            this.moduleName_ = input.readBytes();
                        } else if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields2.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(RefreshConfig.class, Builder.class);
        }

        @Override
        public Parser<RefreshConfig> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasModule() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getModule() {
            Object ref = this.module_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.module_ = s;
            }
            return s;
        }

        public ByteString getModuleBytes() {
            Object ref = this.module_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.module_ = b;
            return b;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getVersion() {
            return this.version_;
        }

        public boolean hasAction() {
            return (this.bitField0_ & 4) == 4;
        }

        public int getAction() {
            return this.action_;
        }

        public boolean hasModuleName() {
            return (this.bitField0_ & 8) == 8;
        }

        public ByteString getModuleNameBytes() {
            Object ref = this.moduleName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.moduleName_ = b;
            return b;
        }

        private void initFields() {
            this.module_ = "";
            this.version_ = 0;
            this.action_ = 0;
            this.moduleName_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == -1) {
                if (!hasModule()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else if (!hasVersion()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else if (!hasAction()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else {
                    this.memoizedIsInitialized = 1;
                    return true;
                }
            } else if (isInitialized == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getModuleBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.version_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(3, this.action_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getModuleNameBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getModuleBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeInt64Size(2, this.version_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeInt32Size(3, this.action_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeBytesSize(4, getModuleNameBytes());
            }
            this.memoizedSerializedSize = size2 + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(RefreshConfig prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageOrBuilder {
            public int action_;
            public int bitField0_;
            public Object module_ = "";
            public Object moduleName_ = "";
            public long version_;

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(RefreshConfig.class, Builder.class);
            }

            public Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            public static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.module_ = "";
                this.bitField0_ &= -2;
                this.version_ = 0;
                this.bitField0_ &= -3;
                this.action_ = 0;
                this.bitField0_ &= -5;
                this.moduleName_ = "";
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbFastRefresh.internal_static_com_oplus_serverconfig_proto_RefreshConfig_descriptor;
            }

            @Override
            public RefreshConfig getDefaultInstanceForType() {
                return RefreshConfig.getDefaultInstance();
            }

            @Override
            public RefreshConfig build() {
                RefreshConfig result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public RefreshConfig buildPartial() {
                RefreshConfig result = new RefreshConfig(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.module_ = this.module_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.version_ = this.version_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.action_ = this.action_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.moduleName_ = this.moduleName_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RefreshConfig) {
                    return mergeFrom((RefreshConfig) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(RefreshConfig other) {
                if (other == RefreshConfig.getDefaultInstance()) {
                    return this;
                }
                if (other.hasModule()) {
                    this.bitField0_ |= 1;
                    this.module_ = other.module_;
                    onChanged();
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                if (other.hasAction()) {
                    setAction(other.getAction());
                }
                if (other.hasModuleName()) {
                    this.bitField0_ |= 8;
                    this.moduleName_ = other.moduleName_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasModule()) {
                    return false;
                }
                if (!hasVersion()) {
                    return false;
                }
                if (hasAction()) {
                    return true;
                }
                return false;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                RefreshConfig parsedMessage = null;
                RefreshConfig parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (RefreshConfig) RefreshConfig.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (RefreshConfig) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    // merge whatever was read before the failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public boolean hasModule() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            public Builder setVersion(long value) {
                this.bitField0_ |= 2;
                this.version_ = value;
                onChanged();
                return this;
            }

            public boolean hasAction() {
                return (this.bitField0_ & 4) == 4;
            }

            public Builder setAction(int value) {
                this.bitField0_ |= 4;
                this.action_ = value;
                onChanged();
                return this;
            }
        }
    }
}
