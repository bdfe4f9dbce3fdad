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
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PbFileDiffResult {
   public static Descriptors.FileDescriptor descriptor;
   public static Descriptors.Descriptor internal_static_com_oplus_serverconfig_proto_FileDiffResult_descriptor;
   public static GeneratedMessage.FieldAccessorTable internal_static_com_oplus_serverconfig_proto_FileDiffResult_fieldAccessorTable;
   public static Descriptors.Descriptor internal_static_com_oplus_serverconfig_proto_DiffInfo_descriptor;
   public static GeneratedMessage.FieldAccessorTable internal_static_com_oplus_serverconfig_proto_DiffInfo_fieldAccessorTable;

   static {
      // Serialized form of pb_file_diff_result.proto
      String[] descriptorData = {"\n\u0019pb_file_diff_result.proto\u0012\u001ccom.oplus.serverconfig.proto\"N\n\u000eFileDiffResult\u0012<\n\fdiffInfoList\u0018\u0001 \u0003(\u000b2&.com.oplus.serverconfig.proto.DiffInfo\"}\n\bDiffInfo\u0012\u000e\n\u0006module\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000b\n\u0003url\u0018\u0003 \u0001(\t\u0012\u0011\n\tdiffBytes\u0018\u0004 \u0001(\f\u0012\u000f\n\u0007diffMd5\u0018\u0005 \u0001(\t\u0012\u0013\n\u000blastFileMd5\u0018\u0006 \u0001(\t\u0012\r\n\u0005retry\u0018\u0007 \u0001(\u0005"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            PbFileDiffResult.descriptor = root;
            PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_descriptor = PbFileDiffResult.getDescriptor().getMessageTypes().get(0);
            PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_descriptor, new String[]{"DiffInfoList"});
            PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_descriptor = PbFileDiffResult.getDescriptor().getMessageTypes().get(1);
            PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_descriptor, new String[]{"Module", "Type", "Url", "DiffBytes", "DiffMd5", "LastFileMd5", "Retry"});
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static final class FileDiffResult extends GeneratedMessage implements MessageOrBuilder {
      public static final int DIFFINFOLIST_FIELD_NUMBER = 1;
      private static final long serialVersionUID = 0L;
      private int memoizedSerializedSize = -1;
      private List<DiffInfo> diffInfoList_;
      private byte memoizedIsInitialized = -1;
      private final UnknownFieldSet unknownFields;

      public static Parser<FileDiffResult> PARSER = new AbstractParser<FileDiffResult>() {
         public FileDiffResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FileDiffResult(input, extensionRegistry);
         }
      };

      private static final FileDiffResult defaultInstance = new FileDiffResult(true);

      private FileDiffResult(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.unknownFields = builder.getUnknownFields();
      }

      private FileDiffResult(boolean noInit) {
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      private FileDiffResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.initFields();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean listCreated = false;
         boolean done = false;
         while(!done) {
            try {
               try {
                  int tag = input.readTag();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 10) {
                     if(!listCreated) {
                        this.diffInfoList_ = new ArrayList<DiffInfo>();
                        listCreated = true;
                     }

                     this.diffInfoList_.add(input.readMessage(DiffInfo.PARSER, extensionRegistry));
                  } else if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
               }
            } catch (Throwable e) {
               if(listCreated) {
                  this.diffInfoList_ = Collections.unmodifiableList(this.diffInfoList_);
               }

               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw e;
            }
         }

         if(listCreated) {
            this.diffInfoList_ = Collections.unmodifiableList(this.diffInfoList_);
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_descriptor;
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_fieldAccessorTable.ensureFieldAccessorsInitialized(PbFileDiffResult.FileDiffResult.class, PbFileDiffResult.FileDiffResult.Builder.class);
      }

      public Parser<FileDiffResult> getParserForType() {
         return PARSER;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public List<DiffInfo> getDiffInfoListList() {
         return this.diffInfoList_;
      }

      public List<? extends DiffInfoOrBuilder> getDiffInfoListOrBuilderList() {
         return this.diffInfoList_;
      }

      public int getDiffInfoListCount() {
         return this.diffInfoList_.size();
      }

      public DiffInfo getDiffInfoList(int index) {
         return this.diffInfoList_.get(index);
      }

      public DiffInfoOrBuilder getDiffInfoListOrBuilder(int index) {
         return this.diffInfoList_.get(index);
      }

      private void initFields() {
         this.diffInfoList_ = Collections.emptyList();
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized != -1) {
            return isInitialized == 1;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();

         for(int i = 0; i < this.diffInfoList_.size(); ++i) {
            output.writeMessage(1, this.diffInfoList_.get(i));
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;

            for(int i = 0; i < this.diffInfoList_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(1, this.diffInfoList_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      public Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(InputStream input) throws IOException {
         return PARSER.parseFrom(input);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.FileDiffResult parseDelimitedFrom(InputStream input) throws IOException {
         return PARSER.parseDelimitedFrom(input);
      }

      public static PbFileDiffResult.FileDiffResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(CodedInputStream input) throws IOException {
         return PARSER.parseFrom(input);
      }

      public static PbFileDiffResult.FileDiffResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.FileDiffResult.Builder newBuilder() {
         return PbFileDiffResult.FileDiffResult.Builder.create();
      }

      public PbFileDiffResult.FileDiffResult.Builder newBuilderForType() {
         return newBuilder();
      }

      public static PbFileDiffResult.FileDiffResult.Builder newBuilder(PbFileDiffResult.FileDiffResult prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public PbFileDiffResult.FileDiffResult.Builder toBuilder() {
         return newBuilder(this);
      }

      public PbFileDiffResult.FileDiffResult.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
         return new PbFileDiffResult.FileDiffResult.Builder(parent);
      }

      public static FileDiffResult getDefaultInstance() {
         return PbFileDiffResult.FileDiffResult.defaultInstance;
      }

      public FileDiffResult getDefaultInstanceForType() {
         return PbFileDiffResult.FileDiffResult.defaultInstance;
      }

      static {
         PbFileDiffResult.FileDiffResult.defaultInstance.initFields();
      }

      public static final class Builder extends GeneratedMessage.Builder implements MessageOrBuilder {
         public int bitField0_;
         public List diffInfoList_ = Collections.emptyList();
         public RepeatedFieldBuilder diffInfoListBuilder_;

         public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_fieldAccessorTable.ensureFieldAccessorsInitialized(PbFileDiffResult.FileDiffResult.class, PbFileDiffResult.FileDiffResult.Builder.class);
         }

         public Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(GeneratedMessage.alwaysUseFieldBuilders) {
               this.getDiffInfoListFieldBuilder();
            }

         }

         public static PbFileDiffResult.FileDiffResult.Builder create() {
            return new PbFileDiffResult.FileDiffResult.Builder();
         }

         public PbFileDiffResult.FileDiffResult.Builder clear() {
            super.clear();
            if(this.diffInfoListBuilder_ == null) {
               this.diffInfoList_ = Collections.emptyList();
               this.bitField0_ &= -2;
            } else {
               this.diffInfoListBuilder_.clear();
            }

            return this;
         }

         public PbFileDiffResult.FileDiffResult.Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_FileDiffResult_descriptor;
         }

         public FileDiffResult getDefaultInstanceForType() {
            return PbFileDiffResult.FileDiffResult.getDefaultInstance();
         }

         public PbFileDiffResult.FileDiffResult build() {
            PbFileDiffResult.FileDiffResult result = this.buildPartial();
            if(!result.isInitialized()) {
               throw AbstractMessage.Builder.newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public PbFileDiffResult.FileDiffResult buildPartial() {
            PbFileDiffResult.FileDiffResult result = new PbFileDiffResult.FileDiffResult(this);
            if(this.diffInfoListBuilder_ == null) {
               if((this.bitField0_ & 1) == 1) {
                  this.diffInfoList_ = Collections.unmodifiableList(this.diffInfoList_);
                  this.bitField0_ &= -2;
               }

               result.diffInfoList_ = this.diffInfoList_;
            } else {
               result.diffInfoList_ = this.diffInfoListBuilder_.build();
            }

            this.onBuilt();
            return result;
         }

         public PbFileDiffResult.FileDiffResult.Builder mergeFrom(Message other) {
            if(other instanceof PbFileDiffResult.FileDiffResult) {
               return this.mergeFrom((PbFileDiffResult.FileDiffResult)other);
            }

            super.mergeFrom(other);
            return this;
         }

         public PbFileDiffResult.FileDiffResult.Builder mergeFrom(PbFileDiffResult.FileDiffResult other) {
            if(other == PbFileDiffResult.FileDiffResult.getDefaultInstance()) {
               return this;
            } else {
               if(this.diffInfoListBuilder_ == null) {
                  if(!other.diffInfoList_.isEmpty()) {
                     if(this.diffInfoList_.isEmpty()) {
                        this.diffInfoList_ = other.diffInfoList_;
                        this.bitField0_ &= -2;
                     } else {
                        this.ensureDiffInfoListIsMutable();
                        this.diffInfoList_.addAll(other.diffInfoList_);
                     }

                     this.onChanged();
                  }
               } else if(!other.diffInfoList_.isEmpty()) {
                  if(this.diffInfoListBuilder_.isEmpty()) {
                     this.diffInfoListBuilder_.dispose();
                     this.diffInfoListBuilder_ = null;
                     this.diffInfoList_ = other.diffInfoList_;
                     this.bitField0_ &= -2;
                     this.diffInfoListBuilder_ = GeneratedMessage.alwaysUseFieldBuilders?this.getDiffInfoListFieldBuilder():null;
                  } else {
                     this.diffInfoListBuilder_.addAllMessages(other.diffInfoList_);
                  }
               }

               this.mergeUnknownFields(other.getUnknownFields());
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public PbFileDiffResult.FileDiffResult.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PbFileDiffResult.FileDiffResult partial = null;

            PbFileDiffResult.FileDiffResult parsed;
            try {
               parsed = PbFileDiffResult.FileDiffResult.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               partial = (PbFileDiffResult.FileDiffResult)e.getUnfinishedMessage();
               throw e;
            } finally {
               if(partial != null) {
                  this.mergeFrom(partial);
               }

            }

            if(parsed != null) {
               this.mergeFrom(parsed);
            }

            return this;
         }

         public final void ensureDiffInfoListIsMutable() {
            if((this.bitField0_ & 1) != 1) {
               this.diffInfoList_ = new ArrayList(this.diffInfoList_);
               this.bitField0_ |= 1;
            }

         }

         public final RepeatedFieldBuilder getDiffInfoListFieldBuilder() {
            if(this.diffInfoListBuilder_ == null) {
               this.diffInfoListBuilder_ = new RepeatedFieldBuilder(this.diffInfoList_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
               this.diffInfoList_ = null;
            }

            return this.diffInfoListBuilder_;
         }
      }
   }

   public static final class DiffInfo extends GeneratedMessage implements DiffInfoOrBuilder {
      private int bitField0_;
      private Object module_;
      private int type_;
      private Object url_;
      private ByteString diffBytes_;
      private Object diffMd5_;
      private Object lastFileMd5_;
      private int retry_;
      private byte memoizedIsInitialized = -1;
      private int memoizedSerializedSize = -1;
      private final UnknownFieldSet unknownFields;
      public static final int MODULE_FIELD_NUMBER = 1;
      public static final int TYPE_FIELD_NUMBER = 2;
      public static final int URL_FIELD_NUMBER = 3;
      public static final int DIFFBYTES_FIELD_NUMBER = 4;
      public static final int DIFFMD5_FIELD_NUMBER = 5;
      public static final int LASTFILEMD5_FIELD_NUMBER = 6;
      public static final int RETRY_FIELD_NUMBER = 7;
      private static final long serialVersionUID = 0L;

      public static Parser<DiffInfo> PARSER = new AbstractParser<DiffInfo>() {
         public DiffInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new DiffInfo(input, extensionRegistry);
         }
      };

      private static final DiffInfo defaultInstance = new DiffInfo(true);

      private DiffInfo(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.unknownFields = builder.getUnknownFields();
      }

      private DiffInfo(boolean noInit) {
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      private DiffInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.initFields();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;
         while(!done) {
            try {
               try {
                  int tag = input.readTag();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 10) {
                     this.bitField0_ |= 1;
                     this.module_ = input.readBytes();
                  } else if(tag == 16) {
                     this.bitField0_ |= 2;
                     this.type_ = input.readInt32();
                  } else if(tag == 26) {
                     this.bitField0_ |= 4;
                     this.url_ = input.readBytes();
                  } else if(tag == 34) {
                     this.bitField0_ |= 8;
                     this.diffBytes_ = input.readBytes();
                  } else if(tag == 42) {
                     this.bitField0_ |= 16;
                     this.diffMd5_ = input.readBytes();
                  } else if(tag == 50) {
                     this.bitField0_ |= 32;
                     this.lastFileMd5_ = input.readBytes();
                  } else if(tag == 56) {
                     this.bitField0_ |= 64;
                     this.retry_ = input.readInt32();
                  } else if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
               }
            } catch (Throwable e) {
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw e;
            }
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_descriptor;
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbFileDiffResult.DiffInfo.class, PbFileDiffResult.DiffInfo.Builder.class);
      }

      public Parser<DiffInfo> getParserForType() {
         return PARSER;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public boolean hasModule() {
         return (this.bitField0_ & 1) == 1;
      }

      public String getModule() {
         Object ref = this.module_;
         if(ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
               this.module_ = value;
            }

            return value;
         }
      }

      public ByteString getModuleBytes() {
         Object ref = this.module_;
         if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.module_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasType() {
         return (this.bitField0_ & 2) == 2;
      }

      public int getType() {
         return this.type_;
      }

      public boolean hasUrl() {
         return (this.bitField0_ & 4) == 4;
      }

      public String getUrl() {
         Object ref = this.url_;
         if(ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
               this.url_ = value;
            }

            return value;
         }
      }

      public ByteString getUrlBytes() {
         Object ref = this.url_;
         if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.url_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasDiffBytes() {
         return (this.bitField0_ & 8) == 8;
      }

      public ByteString getDiffBytes() {
         return this.diffBytes_;
      }

      public boolean hasDiffMd5() {
         return (this.bitField0_ & 16) == 16;
      }

      public String getDiffMd5() {
         Object ref = this.diffMd5_;
         if(ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
               this.diffMd5_ = value;
            }

            return value;
         }
      }

      public ByteString getDiffMd5Bytes() {
         Object ref = this.diffMd5_;
         if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.diffMd5_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasLastFileMd5() {
         return (this.bitField0_ & 32) == 32;
      }

      public String getLastFileMd5() {
         Object ref = this.lastFileMd5_;
         if(ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
               this.lastFileMd5_ = value;
            }

            return value;
         }
      }

      public ByteString getLastFileMd5Bytes() {
         Object ref = this.lastFileMd5_;
         if(ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.lastFileMd5_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasRetry() {
         return (this.bitField0_ & 64) == 64;
      }

      public int getRetry() {
         return this.retry_;
      }

      private void initFields() {
         this.module_ = "";
         this.type_ = 0;
         this.url_ = "";
         this.diffBytes_ = ByteString.EMPTY;
         this.diffMd5_ = "";
         this.lastFileMd5_ = "";
         this.retry_ = 0;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized != -1) {
            return isInitialized == 1;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getModuleBytes());
         }

         if((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.type_);
         }

         if((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.getUrlBytes());
         }

         if((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.diffBytes_);
         }

         if((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, this.getDiffMd5Bytes());
         }

         if((this.bitField0_ & 32) == 32) {
            output.writeBytes(6, this.getLastFileMd5Bytes());
         }

         if((this.bitField0_ & 64) == 64) {
            output.writeInt32(7, this.retry_);
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if((this.bitField0_ & 1) == 1) {
               size += CodedOutputStream.computeBytesSize(1, this.getModuleBytes());
            }

            if((this.bitField0_ & 2) == 2) {
               size += CodedOutputStream.computeInt32Size(2, this.type_);
            }

            if((this.bitField0_ & 4) == 4) {
               size += CodedOutputStream.computeBytesSize(3, this.getUrlBytes());
            }

            if((this.bitField0_ & 8) == 8) {
               size += CodedOutputStream.computeBytesSize(4, this.diffBytes_);
            }

            if((this.bitField0_ & 16) == 16) {
               size += CodedOutputStream.computeBytesSize(5, this.getDiffMd5Bytes());
            }

            if((this.bitField0_ & 32) == 32) {
               size += CodedOutputStream.computeBytesSize(6, this.getLastFileMd5Bytes());
            }

            if((this.bitField0_ & 64) == 64) {
               size += CodedOutputStream.computeInt32Size(7, this.retry_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      public Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      public static PbFileDiffResult.DiffInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(InputStream input) throws IOException {
         return PARSER.parseFrom(input);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.DiffInfo parseDelimitedFrom(InputStream input) throws IOException {
         return PARSER.parseDelimitedFrom(input);
      }

      public static PbFileDiffResult.DiffInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(CodedInputStream input) throws IOException {
         return PARSER.parseFrom(input);
      }

      public static PbFileDiffResult.DiffInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static PbFileDiffResult.DiffInfo.Builder newBuilder() {
         return PbFileDiffResult.DiffInfo.Builder.create();
      }

      public PbFileDiffResult.DiffInfo.Builder newBuilderForType() {
         return newBuilder();
      }

      public static PbFileDiffResult.DiffInfo.Builder newBuilder(PbFileDiffResult.DiffInfo prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public PbFileDiffResult.DiffInfo.Builder toBuilder() {
         return newBuilder(this);
      }

      public PbFileDiffResult.DiffInfo.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
         return new PbFileDiffResult.DiffInfo.Builder(parent);
      }

      public static DiffInfo getDefaultInstance() {
         return PbFileDiffResult.DiffInfo.defaultInstance;
      }

      public DiffInfo getDefaultInstanceForType() {
         return PbFileDiffResult.DiffInfo.defaultInstance;
      }

      static {
         PbFileDiffResult.DiffInfo.defaultInstance.initFields();
      }

      public static final class Builder extends GeneratedMessage.Builder implements PbFileDiffResult.DiffInfoOrBuilder {
         public int bitField0_;
         public Object module_;
         public int type_;
         public Object url_;
         public ByteString diffBytes_;
         public Object diffMd5_;
         public Object lastFileMd5_;
         public int retry_;

         public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbFileDiffResult.DiffInfo.class, PbFileDiffResult.DiffInfo.Builder.class);
         }

         public Builder() {
            this.module_ = "";
            this.url_ = "";
            this.diffBytes_ = ByteString.EMPTY;
            this.diffMd5_ = "";
            this.lastFileMd5_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            this.module_ = "";
            this.url_ = "";
            this.diffBytes_ = ByteString.EMPTY;
            this.diffMd5_ = "";
            this.lastFileMd5_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(GeneratedMessage.alwaysUseFieldBuilders) {
               ;
            }

         }

         public static Builder create() {
            return new Builder();
         }

         public Builder clear() {
            super.clear();
            this.module_ = "";
            this.bitField0_ &= -2;
            this.type_ = 0;
            this.bitField0_ &= -3;
            this.url_ = "";
            this.bitField0_ &= -5;
            this.diffBytes_ = ByteString.EMPTY;
            this.bitField0_ &= -9;
            this.diffMd5_ = "";
            this.bitField0_ &= -17;
            this.lastFileMd5_ = "";
            this.bitField0_ &= -33;
            this.retry_ = 0;
            this.bitField0_ &= -65;
            return this;
         }

         public Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return PbFileDiffResult.internal_static_com_oplus_serverconfig_proto_DiffInfo_descriptor;
         }

         public DiffInfo getDefaultInstanceForType() {
            return PbFileDiffResult.DiffInfo.getDefaultInstance();
         }

         public PbFileDiffResult.DiffInfo build() {
            PbFileDiffResult.DiffInfo result = this.buildPartial();
            if(!result.isInitialized()) {
               throw AbstractMessage.Builder.newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public PbFileDiffResult.DiffInfo buildPartial() {
            PbFileDiffResult.DiffInfo result = new PbFileDiffResult.DiffInfo(this);
            int fromBits = this.bitField0_;
            int toBits = 0;
            if((fromBits & 1) == 1) {
               toBits |= 1;
            }

            result.module_ = this.module_;
            if((fromBits & 2) == 2) {
               toBits |= 2;
            }

            result.type_ = this.type_;
            if((fromBits & 4) == 4) {
               toBits |= 4;
            }

            result.url_ = this.url_;
            if((fromBits & 8) == 8) {
               toBits |= 8;
            }

            result.diffBytes_ = this.diffBytes_;
            if((fromBits & 16) == 16) {
               toBits |= 16;
            }

            result.diffMd5_ = this.diffMd5_;
            if((fromBits & 32) == 32) {
               toBits |= 32;
            }

            result.lastFileMd5_ = this.lastFileMd5_;
            if((fromBits & 64) == 64) {
               toBits |= 64;
            }

            result.retry_ = this.retry_;
            result.bitField0_ = toBits;
            this.onBuilt();
            return result;
         }

         public Builder mergeFrom(Message other) {
            if(other instanceof PbFileDiffResult.DiffInfo) {
               return this.mergeFrom((PbFileDiffResult.DiffInfo)other);
            }

            super.mergeFrom(other);
            return this;
         }

         public Builder mergeFrom(PbFileDiffResult.DiffInfo other) {
            if(other == PbFileDiffResult.DiffInfo.getDefaultInstance()) {
               return this;
            } else {
               if(other.hasModule()) {
                  this.bitField0_ |= 1;
                  this.module_ = other.module_;
                  this.onChanged();
               }

               if(other.hasType()) {
                  this.setType(other.getType());
               }

               if(other.hasUrl()) {
                  this.bitField0_ |= 4;
                  this.url_ = other.url_;
                  this.onChanged();
               }

               if(other.hasDiffBytes()) {
                  this.setDiffBytes(other.getDiffBytes());
               }

               if(other.hasDiffMd5()) {
                  this.bitField0_ |= 16;
                  this.diffMd5_ = other.diffMd5_;
                  this.onChanged();
               }

               if(other.hasLastFileMd5()) {
                  this.bitField0_ |= 32;
                  this.lastFileMd5_ = other.lastFileMd5_;
                  this.onChanged();
               }

               if(other.hasRetry()) {
                  this.setRetry(other.getRetry());
               }

               this.mergeUnknownFields(other.getUnknownFields());
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PbFileDiffResult.DiffInfo partial = null;

            PbFileDiffResult.DiffInfo parsed;
            try {
               parsed = PbFileDiffResult.DiffInfo.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               partial = (PbFileDiffResult.DiffInfo)e.getUnfinishedMessage();
               throw e;
            } finally {
               if(partial != null) {
                  this.mergeFrom(partial);
               }

            }

            if(parsed != null) {
               this.mergeFrom(parsed);
            }

            return this;
         }

         public Builder setType(int value) {
            this.bitField0_ |= 2;
            this.type_ = value;
            this.onChanged();
            return this;
         }

         public Builder setDiffBytes(ByteString value) {
            if(value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.diffBytes_ = value;
               this.onChanged();
               return this;
            }
         }

         public Builder setRetry(int value) {
            this.bitField0_ |= 64;
            this.retry_ = value;
            this.onChanged();
            return this;
         }
      }
   }

   public interface DiffInfoOrBuilder extends MessageOrBuilder {
   }
}
