/*
 * Defines a protocol buffer message with three optional fields: an outcome enum as field 1, a text
 * message as field 2 and a byte payload as field 3. The static initializer builds the file
 * descriptor and, through a callback, stores the message descriptor and its reflective field
 * accessor table. Incoming bytes go through PARSER into a stream constructor that records each
 * field and sets a presence bit for it. Outgoing messages are assembled in Builder, copied into a
 * new Result by buildPartial, and written back out with only the fields whose presence bits are
 * set. A Result counts as initialized only when its outcome is present.
 */
package app.protocol;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ResultProto {
   /**
    * Assigned once by the descriptor callback during class initialization; getDescriptor,
    * getDescriptorForType and both accessor table getters read these fields.
    */
   private static Descriptors.Descriptor resultDescriptor;
   private static GeneratedMessage.FieldAccessorTable resultFieldAccessors;
   private static Descriptors.FileDescriptor descriptor;

   static {
      // internalBuildGeneratedFileFrom calls this back with the finished FileDescriptor, so all
      // three static fields are set before the static block returns.
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor file) {
            // Must be assigned first, because the next statement reads it back through
            // getDescriptor.
            ResultProto.descriptor = file;
            ResultProto.resultDescriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
            // The accessor names are listed in field-number order (1, 2, 3) to match the
            // descriptor's fields.
            ResultProto.resultFieldAccessors = new GeneratedMessage.FieldAccessorTable(ResultProto.resultDescriptor, new String[]{"Outcome", "Message", "Payload"});
            return null;
         }
      };
      String[] descriptorData = new String[]{""};
      // Builds the descriptor from the serialized descriptor strings, with an empty dependency
      // array.
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   /**
    * Presence of each field is kept in bitField0_, so a field holding its default value can still
    * be told apart from one that was never set.
    */
   public static final class Result extends GeneratedMessage implements ResultProto.ResultOrBuilder {
      /**
       * Each call reads the stream into a brand-new Result through the private stream constructor.
       */
      public static Parser<ResultProto.Result> PARSER = new AbstractParser() {
         public ResultProto.Result parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new ResultProto.Result(input, extensionRegistry);
         }

      };
      /**
       * Built with the constructor that sets no field values; the static block below fills them
       * in, so this instance has default values and no presence bits.
       */
      private static final ResultProto.Result DEFAULT_INSTANCE = new ResultProto.Result(true);
      /**
       * Bit 1 marks outcome, bit 2 message and bit 4 payload.
       */
      private int bitField0_;
      private ByteString payload_;
      /**
       * Holds either a String (the default "") or a ByteString; getMessageBytes turns a String
       * into its UTF-8 bytes and stores those in its place.
       */
      private Object message_;
      private ResultProto.Result.Outcome outcome_;
      private final UnknownFieldSet unknownFields;
      /**
       * -1 means not yet checked, 0 means not initialized and 1 means initialized.
       */
      private byte memoizedIsInitialized = -1;
      /**
       * -1 means the size has not been computed yet.
       */
      private int memoizedSize = -1;

      static {
         DEFAULT_INSTANCE.initFields();
      }

      /**
       * Each tag is the field number shifted left by three plus the wire type, so 8 is field 1 as
       * a varint and 18 (2*8+2) and 26 (3*8+2) are fields 2 and 3 as length-delimited bytes. The
       * loop runs until the input ends or an unknown tag ends parsing.
       */
      private Result(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         try {
            // Sets defaults first, so a field that is missing from the input reads back as
            // FAILURE, "" or empty bytes, with its presence bit clear.
            this.initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  // readTag returns 0 at the end of input.
                  case 0:
                     done = true;
                     continue;
                  case 8:
                     int rawOutcome = input.readEnum();
                     ResultProto.Result.Outcome outcome = ResultProto.Result.Outcome.forNumber(rawOutcome);
                     // For example, an outcome of 5 goes to unknown fields under field number 1,
                     // so outcome_ stays FAILURE and hasOutcome stays false.
                     if (outcome == null) {
                        // Unknown enum numbers are kept as unknown fields
                        unknownFieldsBuilder.mergeVarintField(1, rawOutcome);
                        continue;
                     }

                     this.bitField0_ |= 1;
                     this.outcome_ = outcome;
                     continue;
                  case 18:
                     this.bitField0_ |= 2;
                     // The bytes are stored without checking them as UTF-8; getMessageBytes then
                     // returns them as they are.
                     this.message_ = input.readBytes();
                     continue;
                  case 26:
                     this.bitField0_ |= 4;
                     // If a field appears twice in the input, the later value replaces the earlier
                     // one.
                     this.payload_ = input.readBytes();
                     continue;
                  default:
                     // When parseUnknownField returns false, parsing stops here as if the input
                     // had ended.
                     if (this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                     }

                     done = true;
                     continue;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Attaches this partly read message so Builder.mergeFrom can keep what was read
               // before the error.
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               // Any other I/O failure is reported as an InvalidProtocolBufferException carrying
               // the partial message too.
               throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
               // Runs on both success and failure, so the final unknownFields field is always
               // assigned and the partial message keeps its unknown fields.
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
            }
         } catch (Throwable thrown) {
            // Lets the InvalidProtocolBufferException leave a constructor that declares no checked
            // exceptions.
            throw rethrow$(thrown);
         }
      }

      /**
       * Takes only the unknown fields from the builder; buildPartial copies the field values and
       * presence bits afterwards.
       */
      private Result(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.unknownFields = builder.getUnknownFields();
      }

      /**
       * Leaves outcome_, message_ and payload_ null until initFields runs.
       */
      private Result(boolean noInit) {
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      private void initFields() {
         this.outcome_ = ResultProto.Result.Outcome.FAILURE;
         this.message_ = "";
         this.payload_ = ByteString.EMPTY;
      }

      /**
       * Merges into a fresh builder, so only the prototype's present fields and unknown fields are
       * copied.
       */
      public static ResultProto.Result.Builder newBuilder(ResultProto.Result prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public static ResultProto.Result getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static ResultProto.Result.Builder newBuilder() {
         return ResultProto.Result.Builder.create();
      }

      /**
       * AbstractParser.parseFrom also checks isInitialized, so data without a recognised outcome
       * in field 1 is rejected here.
       */
      public static ResultProto.Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         // Links the accessor names to the reflective getters and setters of Result and Builder
         // the first time it is called.
         return ResultProto.resultFieldAccessors.ensureFieldAccessorsInitialized(ResultProto.Result.class, ResultProto.Result.Builder.class);
      }

      @Override
      public Parser<ResultProto.Result> getParserForType() {
         return PARSER;
      }

      @Override
      public int getSerializedSize() {
         // Worked example: with only outcome SUCCESS set, the enum takes one tag byte plus one
         // varint byte, so the size is 2; adding message "ok" adds one tag byte, one length byte
         // and two data bytes, giving 6 before unknown fields.
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
               size = 0 + CodedOutputStream.computeEnumSize(1, this.outcome_.getNumber());
            }

            int sizeWithMessage = size;
            if ((this.bitField0_ & 2) == 2) {
               sizeWithMessage = size + CodedOutputStream.computeBytesSize(2, this.getMessageBytes());
            }

            size = sizeWithMessage;
            if ((this.bitField0_ & 4) == 4) {
               size = sizeWithMessage + CodedOutputStream.computeBytesSize(3, this.payload_);
            }

            // The cached total includes unknown fields and is reused on later calls, because a
            // built Result has no setters.
            this.memoizedSize = size + this.getUnknownFields().getSerializedSize();
            return this.memoizedSize;
         }
      }

      @Override
      public ResultProto.Result.Builder newBuilderForType() {
         return this.builder();
      }

      @Override
      public ResultProto.Result.Builder toBuilder() {
         return this.toBuilderInternal();
      }

      @Override
      public Message getDefaultInstanceForType() {
         return this.defaultInstance();
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         // Computes and caches the size before any bytes are written.
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            // Fields are written in field-number order, each one only when its presence bit is
            // set; an outcome set to FAILURE on purpose is written, while the default one is not.
            output.writeEnum(1, this.outcome_.getNumber());
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getMessageBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.payload_);
         }

         // Unknown fields, including outcome numbers that forNumber does not recognise, are
         // written after the known fields.
         this.getUnknownFields().writeTo(output);
      }

      @Override
      protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
         return this.newBuilderInstance(parent);
      }

      public ResultProto.Result defaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public boolean hasOutcome() {
         return (this.bitField0_ & 1) == 1;
      }

      public ResultProto.Result.Outcome getOutcome() {
         return this.outcome_;
      }

      public boolean hasMessage() {
         return (this.bitField0_ & 2) == 2;
      }

      // Converts a string message to bytes once and caches the result
      public ByteString getMessageBytes() {
         Object message = this.message_;
         if (message instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)message);
            this.message_ = bytes;
            return bytes;
         } else {
            return (ByteString)message;
         }
      }

      public boolean hasPayload() {
         return (this.bitField0_ & 4) == 4;
      }

      public ByteString getPayload() {
         return this.payload_;
      }

      public ResultProto.Result.Builder builder() {
         return newBuilder();
      }

      public ResultProto.Result.Builder toBuilderInternal() {
         return newBuilder(this);
      }

      @Override
      public final boolean isInitialized() {
         // Only the outcome is needed; message and payload may be absent.
         byte initialized = this.memoizedIsInitialized;
         if (initialized != -1) {
            return initialized == 1;
         } else if (!this.hasOutcome()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      protected ResultProto.Result.Builder newBuilderInstance(GeneratedMessage.BuilderParent parent) {
         return new ResultProto.Result.Builder(parent);
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      // Rethrows any throwable without declaring it
      private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
         throw (T) thrown;
      }

      /**
       * A mutable twin of Result with its own presence bits; setters and mergeFrom set those bits,
       * and buildPartial copies both values and bits into a new Result.
       */
      public static final class Builder extends GeneratedMessage.Builder implements ResultProto.ResultOrBuilder {
         private int bitField0_;
         private ResultProto.Result.Outcome outcome_;
         private Object message_;
         private ByteString payload_;

         private Builder() {
            this.outcome_ = ResultProto.Result.Outcome.FAILURE;
            this.message_ = "";
            this.payload_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            this.outcome_ = ResultProto.Result.Outcome.FAILURE;
            this.message_ = "";
            this.payload_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            boolean forceBuilders = ResultProto.Result.alwaysUseFieldBuilders;
         }

         private static ResultProto.Result.Builder create() {
            return new ResultProto.Result.Builder();
         }

         @Override
         protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResultProto.resultFieldAccessors.ensureFieldAccessorsInitialized(ResultProto.Result.class, ResultProto.Result.Builder.class);
         }

         /**
          * Parses into a separate Result and then merges it, so fields already in this builder
          * stay unless the input sets them again.
          */
         public ResultProto.Result.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
               ResultProto.Result unfinished = null;

               ResultProto.Result parsed;
               try {
                  parsed = ResultProto.Result.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  unfinished = (ResultProto.Result)e.getUnfinishedMessage();
                  throw e;
               } finally {
                  // Keeps whatever was read before a parse failure
                  if (unfinished != null) {
                     this.mergeFrom(unfinished);
                  }

               }

               if (parsed != null) {
                  this.mergeFrom(parsed);
               }

               return this;
            } catch (Throwable thrown) {
               // Lets the checked parse exception leave without being declared.
               throw rethrow$(thrown);
            }
         }

         @Override
         public Message getDefaultInstanceForType() {
            return this.defaultInstance();
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return ResultProto.resultDescriptor;
         }




         @Override
         public ResultProto.Result build() {
            // Throws an UninitializedMessageException when outcome was never set, even though
            // outcome_ already holds FAILURE by default.
            return this.buildChecked();
         }



         /**
          * Setting FAILURE here still sets the presence bit, so the outcome counts as present and
          * will be written.
          */
         public ResultProto.Result.Builder setOutcome(ResultProto.Result.Outcome outcome) {
            if (outcome == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.outcome_ = outcome;
               this.onChanged();
               return this;
            }
         }

         @Override
         public ResultProto.Result.Builder mergeFrom(Message other) {
            return this.mergeFromInternal(other);
         }

         /**
          * Each field that is present in other overwrites this builder's value; absent fields are
          * left alone. Merging the shared default instance does nothing at all.
          */
         public ResultProto.Result.Builder mergeFrom(ResultProto.Result other) {
            if (other == ResultProto.Result.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasOutcome()) {
                  this.setOutcome(other.getOutcome());
               }

               if (other.hasMessage()) {
                  this.bitField0_ |= 2;
                  // The stored object is copied as it is, whether it is a String or a ByteString,
                  // with no conversion.
                  this.message_ = other.message_;
                  this.onChanged();
               }

               if (other.hasPayload()) {
                  this.setPayload(other.getPayload());
               }

               this.mergeUnknownFields(other.getUnknownFields());
               return this;
            }
         }


         @Override
         public ResultProto.Result.Builder clone() {
            return this.cloneBuilderCopy();
         }


         /**
          * A null payload is rejected; empty bytes are accepted and mark the field present.
          */
         public ResultProto.Result.Builder setPayload(ByteString payload) {
            if (payload == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.payload_ = payload;
               this.onChanged();
               return this;
            }
         }



         public ResultProto.Result defaultInstance() {
            return ResultProto.Result.getDefaultInstance();
         }

         public boolean hasOutcome() {
            return (this.bitField0_ & 1) == 1;
         }

         /**
          * Goes through buildPartial, so a builder with no outcome can still be cloned.
          */
         public ResultProto.Result.Builder cloneBuilderCopy() {
            return create().mergeFrom(this.buildPartial());
         }

         public ResultProto.Result buildChecked() {
            ResultProto.Result result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Values are copied whether or not their bits are set; the bits are carried over one at a
          * time. For example, fromBits 5 (outcome and payload) gives toBits 5, and hasMessage on
          * the result is false.
          */
         public ResultProto.Result buildPartial() {
            ResultProto.Result result = new ResultProto.Result(this);
            int fromBits = this.bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
               toBits = 0 | 1;
            }

            result.outcome_ = this.outcome_;
            int bitsWithMessage = toBits;
            if ((fromBits & 2) == 2) {
               bitsWithMessage = toBits | 2;
            }

            result.message_ = this.message_;
            toBits = bitsWithMessage;
            if ((fromBits & 4) == 4) {
               toBits = bitsWithMessage | 4;
            }

            result.payload_ = this.payload_;
            result.bitField0_ = toBits;
            // Lets the base builder class record that a message was built from it.
            this.onBuilt();
            return result;
         }

         @Override
         public final boolean isInitialized() {
            // Unlike Result.isInitialized, this is checked again on every call and not cached.
            return !this.hasOutcome() ? false : true;
         }

         /**
          * Messages of any other type fall back to the base class merge, which works field by
          * field through descriptors.
          */
         public ResultProto.Result.Builder mergeFromInternal(Message other) {
            if (other instanceof ResultProto.Result) {
               return this.mergeFrom((ResultProto.Result)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         // Rethrows any throwable without declaring it
         private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }

      /**
       * For each constant, index and value are the same here, and getNumber returns value as the
       * number used on the wire.
       */
      public enum Outcome implements Internal.EnumLite {
         FAILURE(0, 0),
         SUCCESS(1, 1),
         NOT_SUPPORTED(2, 2);

         /**
          * Lookups by number go straight to forNumber, so unknown numbers also give null here.
          */
         private static Internal.EnumLiteMap<ResultProto.Result.Outcome> INTERNAL_VALUE_MAP = new Internal.EnumLiteMap<ResultProto.Result.Outcome>() {
            public ResultProto.Result.Outcome findValueByNumber(int number) {
               return ResultProto.Result.Outcome.forNumber(number);
            }
         };
         private static final ResultProto.Result.Outcome[] VALUES = values();
         private final int index;
         private final int value;

         private Outcome(int index, int value) {
            this.index = index;
            this.value = value;
         }

         /**
          * Returns null for any number other than 0, 1 or 2; the stream constructor sends those
          * values to unknown fields.
          */
         public static ResultProto.Result.Outcome forNumber(int number) {
            switch(number) {
            case 0:
               return FAILURE;
            case 1:
               return SUCCESS;
            case 2:
               return NOT_SUPPORTED;
            default:
               return null;
            }
         }

         @Override
         public final int getNumber() {
            return this.value;
         }
      }
   }

   /**
    * Has no members of its own; Result and Builder both implement it, so they share one read-only
    * view type.
    */
   public interface ResultOrBuilder extends MessageOrBuilder {
   }
}
