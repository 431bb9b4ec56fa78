/*
 * Defines the FirmwareVersion protobuf message in the style of generated protobuf classes: three
 * optional uint32 fields (major 1, minor 2, patch 3), each with a presence bit in bitField0_. The
 * static block registers the file descriptor and builds the accessor table that the reflective
 * operations of GeneratedMessage rely on. Bytes come in through PARSER, whose stream constructor
 * fills the fields tag by tag. Values set in code go through the Builder setters and buildPartial,
 * which copies fields and presence bits into a new message. Size and output read the same bits, so
 * only fields that were set are written.
 */
package app.common;

import com.google.protobuf.AbstractParser;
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

/**
 * Messages shared by the instrument protocols: the firmware version that InstrumentInfo carries in
 * its fields 12 to 14. Written in the style of the other generated classes; the field numbers
 * (major 1, minor 2, patch 3) follow the order of the accessors that callers use.
 */
public final class CommonProto {
    /**
     * Set by the assigner callback during static initialization, together with the two fields
     * below; the reflective methods of the message and Builder read them afterwards.
     */
    private static Descriptors.FileDescriptor descriptor;
    private static Descriptors.Descriptor firmwareVersionDescriptor;
    /**
     * Maps Major, Minor and Patch to the get, set and has accessors of the message and Builder by
     * name, so these strings must match the accessor suffixes and the field order of the
     * descriptor.
     */
    private static GeneratedMessage.FieldAccessorTable firmwareVersionAccessorTable;

    static {
        String[] descriptorData = {""};
        // The protobuf runtime calls this once the file descriptor is built, and that call is what
        // fills the three static fields.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                // Index 0 is the first message type in the descriptor; the accessor table below
                // relies on that type being FirmwareVersion.
                firmwareVersionDescriptor = getDescriptor().getMessageTypes().get(0);
                firmwareVersionAccessorTable = new GeneratedMessage.FieldAccessorTable(firmwareVersionDescriptor, new String[]{"Major", "Minor", "Patch"});
                // Returning null means the file has no extensions to register.
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface FirmwareVersionOrBuilder extends MessageOrBuilder {
    }

    public static final class FirmwareVersion extends GeneratedMessage implements FirmwareVersionOrBuilder {
        /**
         * Parsing from bytes or streams goes through parsePartialFrom, which is the stream
         * constructor below; Builder.mergeFrom on a stream uses it too.
         */
        public static Parser<FirmwareVersion> PARSER = new AbstractParser<FirmwareVersion>() {
            public FirmwareVersion parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FirmwareVersion(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance with no presence bits and all values 0; Builder.mergeFrom
         * recognises it by identity and skips it.
         */
        private static final FirmwareVersion DEFAULT_INSTANCE = new FirmwareVersion(true);
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 1 for major, 2 for minor, 4 for patch. A field whose bit is clear is left
         * out of the size and the output, and its getter returns 0.
         */
        private int bitField0_;
        private int major_;
        private int minor_;
        private int patch_;
        /**
         * -1 marks the size as not yet computed; the message does not change after construction,
         * so the first computed value stays valid.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField reports an end-group
         * tag. A tag is field number << 3 | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as
         * varints; for example bytes 08 02 10 05 give major 2 and minor 5, and patch stays unset.
         * A repeated tag overwrites the earlier value. Any other tag, including a known number
         * with another wire type, is kept in unknownFields.
         */
        private FirmwareVersion(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 1;
                            major_ = input.readUInt32();
                            break;
                        case 16:
                            bitField0_ |= 2;
                            minor_ = input.readUInt32();
                            break;
                        case 24:
                            bitField0_ |= 4;
                            patch_ = input.readUInt32();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message rides on the exception so Builder.mergeFrom can still
                // merge the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are wrapped so that callers only ever see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so the final unknownFields is set before
                // the message leaves through an exception.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by Builder.buildPartial, which copies the field values and presence bits in right
         * after.
         */
        private FirmwareVersion(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only for DEFAULT_INSTANCE: every field keeps its zero default and no presence bit is
         * set.
         */
        private FirmwareVersion(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static FirmwareVersion getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(FirmwareVersion prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public FirmwareVersion getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized resolves the reflective accessors on first use,
            // against this class and Builder.
            return firmwareVersionAccessorTable.ensureFieldAccessorsInitialized(FirmwareVersion.class, Builder.class);
        }

        @Override
        public Parser<FirmwareVersion> getParserForType() {
            return PARSER;
        }

        public boolean hasMajor() {
            return (bitField0_ & 1) == 1;
        }

        public int getMajor() {
            return major_;
        }

        public boolean hasMinor() {
            return (bitField0_ & 2) == 2;
        }

        public int getMinor() {
            return minor_;
        }

        public boolean hasPatch() {
            return (bitField0_ & 4) == 4;
        }

        public int getPatch() {
            return patch_;
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so every instance counts as initialized, even an
            // empty one; Builder.build therefore never throws for missing fields.
            return true;
        }

        @Override
        public int getSerializedSize() {
            // Each set field costs one tag byte plus its varint. For example major 1, minor 12 and
            // patch 300 give 2 + 2 + 3 = 7 bytes, plus the size of any unknown fields.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, major_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, minor_);
            }
            if ((bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeUInt32Size(3, patch_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the size before writing, following the generated-code pattern.
            getSerializedSize();
            // Fields are written in field-number order and unknown fields last, so re-serializing
            // a parsed message keeps the fields this class does not know.
            if ((bitField0_ & 1) == 1) {
                output.writeUInt32(1, major_);
            }
            if ((bitField0_ & 2) == 2) {
                output.writeUInt32(2, minor_);
            }
            if ((bitField0_ & 4) == 4) {
                output.writeUInt32(3, patch_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart that holds its own copy of the three values and presence bits; each
         * setter marks its bit and calls onChanged so a parent builder, if there is one, learns of
         * the change.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FirmwareVersionOrBuilder {
            private int bitField0_;
            private int major_;
            private int minor_;
            private int patch_;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return firmwareVersionAccessorTable.ensureFieldAccessorsInitialized(FirmwareVersion.class, Builder.class);
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return firmwareVersionDescriptor;
            }

            @Override
            public FirmwareVersion getDefaultInstanceForType() {
                return FirmwareVersion.getDefaultInstance();
            }

            @Override
            public Builder clone() {
                // Copies by building a message and merging it into a fresh builder, so the clone
                // has no parent.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public FirmwareVersion build() {
                FirmwareVersion result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FirmwareVersion buildPartial() {
                // The int fields are copied, so later setter calls on this builder do not change
                // the built message; unknown fields come from the builder through the constructor.
                FirmwareVersion result = new FirmwareVersion(this);
                result.major_ = major_;
                result.minor_ = minor_;
                result.patch_ = patch_;
                result.bitField0_ = bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Another FirmwareVersion takes the typed path below; any other message type goes
                // to the reflective merge of the base class.
                if (other instanceof FirmwareVersion) {
                    return mergeFrom((FirmwareVersion) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(FirmwareVersion other) {
                // This is an identity check only: an equal but distinct empty message still runs
                // the checks below, which then change nothing.
                if (other == FirmwareVersion.getDefaultInstance()) {
                    return this;
                }
                // Only the fields present in other overwrite this builder, and unset fields leave
                // the current values; for example {major 2, minor 1} merged with {minor 4} gives
                // {major 2, minor 4}.
                if (other.hasMajor()) {
                    setMajor(other.getMajor());
                }
                if (other.hasMinor()) {
                    setMinor(other.getMinor());
                }
                if (other.hasPatch()) {
                    setPatch(other.getPatch());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FirmwareVersion parsedMessage = null;
                try {
                    // parsePartialFrom skips the initialization check, and with no required fields
                    // nothing more is needed.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partial message is still merged in the finally block
                    // before the exception propagates, so fields read before the error are kept.
                    parsedMessage = (FirmwareVersion) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setMajor(int value) {
                bitField0_ |= 1;
                major_ = value;
                onChanged();
                return this;
            }

            public Builder setMinor(int value) {
                bitField0_ |= 2;
                minor_ = value;
                onChanged();
                return this;
            }

            public Builder setPatch(int value) {
                bitField0_ |= 4;
                patch_ = value;
                onChanged();
                return this;
            }
        }
    }
}
