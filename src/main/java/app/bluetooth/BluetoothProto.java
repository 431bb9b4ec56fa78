/*
 * Defines a protocol-buffer message for a Bluetooth device record with six optional fields: an
 * address and a PIN as bytes, a name and a service identifier as text, and two enums for service
 * type and pairing mode. A static block builds the file descriptor and, through the assigner
 * callback, stores it with the first message type and a reflection accessor table. Messages come
 * either from PARSER, which reads tagged fields off a CodedInputStream, or from
 * BluetoothDeviceBuilder, whose buildPartial copies its collected values into a new message. One
 * bit per field in bitField0_ records presence, and serialization writes only fields whose bit is
 * set, followed by any unknown fields kept from parsing.
 */
package app.bluetooth;

import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class BluetoothProto {
    /**
     * Assigned only inside the assigner callback, which sets it before the next statement reads it
     * back through getDescriptor.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"", ""};
        // Runs inside internalBuildGeneratedFileFrom once the descriptor is built. The order
        // matters: the message type and the accessor table are both derived from the descriptor
        // stored first. Returning null means no extension registry is handed back for a further
        // update step.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                BluetoothProto.descriptor = root;
                BluetoothProto.fileDescriptor = (Descriptors.Descriptor) BluetoothProto.getDescriptor().getMessageTypes().get(0);
                // The names follow field numbers 1 to 6. The accessor table joins each one to get,
                // has and set prefixes when ensureFieldAccessorsInitialized later looks up
                // accessors by reflection on the message and builder classes.
                BluetoothProto.internalFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(BluetoothProto.fileDescriptor, new String[]{"BluetoothAddress", "DeviceName", "ServiceUUID", "Service", "Pairing", "PinCode"});
                return null;
            }
        };
        // This file depends on no other descriptor files, hence the empty dependency array; the
        // callback above fills the static fields before this call returns.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    /**
     * These declarations come after the static block but have no initializers, so Java does not
     * overwrite the values the callback already stored.
     */
    private static GeneratedMessage.FieldAccessorTable internalFieldAccessorTable;
    /**
     * Holds the BluetoothDevice2 message type, the first in the file, which the builder's
     * getDescriptorForType returns.
     */
    private static Descriptors.Descriptor fileDescriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Shared by the message and its builder; it adds nothing to MessageOrBuilder.
     */
    public interface BluetoothDeviceOrBuilder extends MessageOrBuilder {
    }

    public static final class BluetoothDevice2 extends GeneratedMessage implements BluetoothDeviceOrBuilder {
        /**
         * Parsing from bytes goes through the AbstractParser base, which calls parsePartialFrom
         * below and so the stream-reading constructor.
         */
        public static Parser<BluetoothDevice2> PARSER = new com.google.protobuf.AbstractParser() {

            public BluetoothDevice2 parsePartialFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new BluetoothDevice2(input, extensionRegistry);
            }
        };
        /**
         * Built with the constructor that skips parsing; its field defaults are filled by the
         * static block that follows.
         */
        private static final BluetoothDevice2 defaultInstance = new BluetoothDevice2(true);
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private com.google.protobuf.ByteString bluetoothAddress_;
        private Object deviceName_;
        private Object serviceUUID_;
        private ServiceType service_;
        private PairingMode pairing_;
        private com.google.protobuf.ByteString pinCode_;
        /**
         * A value of -1 in either memo means not yet computed; isInitialized and getSerializedSize
         * fill them on first call.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        /**
         * Reads fields until end of input or an end-group tag, setting a presence bit for each
         * recognized field. Fields may arrive in any order and repeats overwrite, so the last
         * value for a field number wins.
         */
        private BluetoothDevice2(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                initFields();
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        // never runs; lets the checked catch clauses below compile
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. For example 10 is field 1 with wire type 2 (length-delimited), and
                        // 32 is field 4 with wire type 0 (varint). A tag of 0 signals end of
                        // input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                // Unrecognized tags are kept in the unknown-field set;
                                // parseUnknownField returns false on an end-group tag, which ends
                                // this message.
                                if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 10:
                                this.bitField0_ |= 1;
                                this.bluetoothAddress_ = input.readBytes();
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                // The name is stored as raw bytes here and decoded to a String
                                // only when getDeviceName is first called.
                                this.deviceName_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.serviceUUID_ = input.readBytes();
                                break;
                            case 32: {
                                int rawValue = input.readEnum();
                                ServiceType value = ServiceType.forNumber(rawValue);
                                if (value == null) {
                                    // An enum number this code does not know, say 7, is kept as an
                                    // unknown varint under field 4. hasService then stays false
                                    // and getService returns the default AudioGateway, while
                                    // writeTo still emits the 7.
                                    unknownFieldsBuilder.mergeVarintField(4, rawValue);
                                    break;
                                } else {
                                    this.bitField0_ |= 8;
                                    this.service_ = value;
                                    break;
                                }
                            }
                            case 40: {
                                int rawValue = input.readEnum();
                                PairingMode value = PairingMode.forNumber(rawValue);
                                if (value == null) {
                                    unknownFieldsBuilder.mergeVarintField(5, rawValue);
                                    break;
                                } else {
                                    this.bitField0_ |= 16;
                                    this.pairing_ = value;
                                    break;
                                }
                            }
                            case 50:
                                this.bitField0_ |= 32;
                                this.pinCode_ = input.readBytes();
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partly filled message lets mergeFromStream keep the fields
                    // read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other I/O errors are rewrapped so callers see one protocol-buffer exception
                    // type carrying the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    // Runs on success and on failure, so the final unknownFields is always
                    // assigned before the object escapes in an exception.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                }
            } catch (Throwable t) {
                // The constructor declares no checked exceptions, so sneakyThrow rethrows the
                // protocol exception unchanged without a throws clause.
                throw sneakyThrow(t);
            }
        }

        /**
         * Field values and presence bits are not taken here; buildPartial assigns them right after
         * this constructor returns.
         */
        private BluetoothDevice2(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private BluetoothDevice2(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static BluetoothDevice2 getDefaultInstance() {
            return defaultInstance;
        }

        public static BluetoothDeviceBuilder newBuilder() {
            return BluetoothDeviceBuilder.create();
        }

        public static BluetoothDeviceBuilder newBuilder(BluetoothDevice2 prototype) {
            // Only fields marked present in the prototype are copied into the new builder.
            return newBuilder().mergeFrom(prototype);
        }

        public static BluetoothDevice2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Defaults reported by getters for fields whose presence bit is clear; the builder's field
         * initializers use the same values.
         */
        private void initFields() {
            this.bluetoothAddress_ = com.google.protobuf.ByteString.EMPTY;
            this.deviceName_ = "";
            this.serviceUUID_ = "";
            this.service_ = ServiceType.AudioGateway;
            this.pairing_ = PairingMode.Legacy;
            this.pinCode_ = com.google.protobuf.ByteString.EMPTY;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return internalFieldAccessorTable.ensureFieldAccessorsInitialized(BluetoothDevice2.class, BluetoothDeviceBuilder.class);
        }

        @Override
        public Parser<BluetoothDevice2> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeBytesSize(1, this.bluetoothAddress_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, getServiceUUIDBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.service_.getNumber());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(5, this.pairing_.getNumber());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(6, this.pinCode_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Computes and caches the size first; this also converts the name and service
            // identifier to bytes, which the writes below reuse.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.bluetoothAddress_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getServiceUUIDBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeEnum(4, this.service_.getNumber());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeEnum(5, this.pairing_.getNumber());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, this.pinCode_);
            }
            // Unknown fields go last, so values kept during parsing, such as unrecognized enum
            // numbers, survive a parse-and-write round trip.
            getUnknownFields().writeTo(output);
        }



        @Override
        protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return newBuilderForParent(parent);
        }

        public BluetoothDeviceBuilder newBuilderForType() {
            return newBuilder();
        }

        public BluetoothDeviceBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used when this message is edited as a nested field of another builder, so changes are
         * reported to that parent.
         */
        protected BluetoothDeviceBuilder newBuilderForParent(GeneratedMessage.BuilderParent parent) {
            return new BluetoothDeviceBuilder(parent);
        }

        public BluetoothDevice2 getDefaultInstanceRef() {
            return defaultInstance;
        }

        public boolean hasBluetoothAddress() {
            return (this.bitField0_ & 1) == 1;
        }

        public com.google.protobuf.ByteString getBluetoothAddress() {
            return this.bluetoothAddress_;
        }

        public boolean hasDeviceName() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Decodes the stored bytes on first call. The decoded String replaces the bytes only when
         * they are valid UTF-8; otherwise the original bytes stay, so writeTo re-emits them
         * unchanged instead of the lossy decoded text.
         */
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceName_ = s;
            }
            return s;
        }

        /**
         * The reverse of getDeviceName: a String is encoded once and the ByteString replaces it,
         * so the field may switch form between calls.
         */
        public com.google.protobuf.ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (!(ref instanceof String)) {
                return (com.google.protobuf.ByteString) ref;
            }
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            this.deviceName_ = b;
            return b;
        }

        public boolean hasServiceUUID() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Same lazy encoding as getDeviceNameBytes, applied to the service identifier.
         */
        public com.google.protobuf.ByteString getServiceUUIDBytes() {
            Object ref = this.serviceUUID_;
            if (!(ref instanceof String)) {
                return (com.google.protobuf.ByteString) ref;
            }
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            this.serviceUUID_ = b;
            return b;
        }

        public boolean hasService() {
            return (this.bitField0_ & 8) == 8;
        }

        public ServiceType getService() {
            return this.service_;
        }

        public boolean hasPairing() {
            return (this.bitField0_ & 16) == 16;
        }

        public PairingMode getPairing() {
            return this.pairing_;
        }

        public boolean hasPinCode() {
            return (this.bitField0_ & 32) == 32;
        }

        public com.google.protobuf.ByteString getPinCode() {
            return this.pinCode_;
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Wire numbers 0 and 1 map to the two constants; index and value coincide for both.
         */
        public enum ServiceType implements Internal.EnumLite {
            AudioGateway(0, 0),
            AltairSensor(1, 1);

            private static Internal.EnumLiteMap<ServiceType> internalValueMap = new Internal.EnumLiteMap<ServiceType>() {
                public ServiceType findValueByNumber(int number) {
                    return ServiceType.forNumber(number);
                }
            };
            private static final ServiceType[] VALUES = values();
            private final int index;
            private final int value;

            private ServiceType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for any number without a constant, which the parse loop takes as the
             * signal to keep the raw number as an unknown field.
             */
            public static ServiceType forNumber(int value) {
                switch (value) {
                    case 0:
                        return AudioGateway;
                    case 1:
                        return AltairSensor;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.value;
            }
        }

        /**
         * Wire numbers 0 to 4 map one-to-one to the five constants, and forNumber returns null
         * outside that range.
         */
        public enum PairingMode implements Internal.EnumLite {
            Legacy(0, 0),
            SSPJustWorks(1, 1),
            SSPNumericComparison(2, 2),
            SSPPassKeyEntry(3, 3),
            SSPOutOfBand(4, 4);

            private static Internal.EnumLiteMap<PairingMode> internalValueMap = new Internal.EnumLiteMap<PairingMode>() {
                public PairingMode findValueByNumber(int number) {
                    return PairingMode.forNumber(number);
                }
            };
            private static final PairingMode[] VALUES = values();
            private final int index;
            private final int value;

            private PairingMode(int index, int value) {
                this.index = index;
                this.value = value;
            }

            public static PairingMode forNumber(int value) {
                switch (value) {
                    case 0:
                        return Legacy;
                    case 1:
                        return SSPJustWorks;
                    case 2:
                        return SSPNumericComparison;
                    case 3:
                        return SSPPassKeyEntry;
                    case 4:
                        return SSPOutOfBand;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.value;
            }
        }

        /**
         * Keeps its own copy of every field with the same defaults as the message, plus presence
         * bits that buildPartial carries over.
         */
        public static final class BluetoothDeviceBuilder extends GeneratedMessage.Builder implements BluetoothDeviceOrBuilder {
            private int bitField0_;
            private com.google.protobuf.ByteString bluetoothAddress_ = com.google.protobuf.ByteString.EMPTY;
            private Object deviceName_ = "";
            private Object serviceUUID_ = "";
            private ServiceType service_ = ServiceType.AudioGateway;
            private PairingMode pairing_ = PairingMode.Legacy;
            private com.google.protobuf.ByteString pinCode_ = com.google.protobuf.ByteString.EMPTY;

            private BluetoothDeviceBuilder() {
                initFields();
            }

            private BluetoothDeviceBuilder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                initFields();
            }

            private void initFields() {
                if (BluetoothDevice2.alwaysUseFieldBuilders) {
                }
            }

            private static BluetoothDeviceBuilder create() {
                return new BluetoothDeviceBuilder();
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BluetoothProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(BluetoothDevice2.class, BluetoothDeviceBuilder.class);
            }

            @Override
            public Message getDefaultInstanceForType() {
                return getDefaultInstanceValue();
            }

            public BluetoothDeviceBuilder cloneBuilder() {
                // Goes through a partial message, so only fields whose presence bit is set reach
                // the new builder.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BluetoothProto.fileDescriptor;
            }

            public BluetoothDevice2 getDefaultInstanceValue() {
                return BluetoothDevice2.getDefaultInstance();
            }

            public BluetoothDevice2 build() {
                BluetoothDevice2 result = buildPartial();
                // isInitialized on the message always returns true here, so this path returns the
                // result.
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * All six values are copied whether set or not, but only the set bits are carried. For
             * example, a builder where only setPinCode was called has bits 32, so the result has
             * hasPinCode true and every other has method false while those getters return the
             * defaults.
             */
            public BluetoothDevice2 buildPartial() {
                BluetoothDevice2 result = new BluetoothDevice2(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.bluetoothAddress_ = this.bluetoothAddress_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.deviceName_ = this.deviceName_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.serviceUUID_ = this.serviceUUID_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.service_ = this.service_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.pairing_ = this.pairing_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.pinCode_ = this.pinCode_;
                result.bitField0_ = to_bitField0_;
                // Tells the library base that a message was built from this builder.
                onBuilt();
                return result;
            }

            /**
             * Only fields present in other overwrite this builder's values; merging the default
             * instance has no effect, which the identity check short-circuits.
             */
            public BluetoothDeviceBuilder mergeFrom(BluetoothDevice2 other) {
                if (other == BluetoothDevice2.getDefaultInstance()) {
                    return this;
                }
                if (other.hasBluetoothAddress()) {
                    setBluetoothAddress(other.getBluetoothAddress());
                }
                if (other.hasDeviceName()) {
                    this.bitField0_ |= 2;
                    // Copies the stored object as is, String or ByteString, without converting it.
                    this.deviceName_ = other.deviceName_;
                    onChanged();
                }
                if (other.hasServiceUUID()) {
                    this.bitField0_ |= 4;
                    this.serviceUUID_ = other.serviceUUID_;
                    onChanged();
                }
                if (other.hasService()) {
                    setService(other.getService());
                }
                if (other.hasPairing()) {
                    setPairing(other.getPairing());
                }
                if (other.hasPinCode()) {
                    setPinCode(other.getPinCode());
                }
                // Unknown fields from other are combined with this builder's rather than replacing
                // them.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails partway, the finally block still merges the fields read before the
             * error into this builder, and then the original exception is rethrown.
             */
            public BluetoothDeviceBuilder mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    BluetoothDevice2 parsedMessage = null;
                    try {
                        // never runs; lets the checked catch clause below compile
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        parsedMessage = BluetoothDevice2.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (BluetoothDevice2) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Each setter rejects null, marks the field present and calls onChanged so a parent
             * builder, if any, learns of the change.
             */
            public BluetoothDeviceBuilder setBluetoothAddress(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.bluetoothAddress_ = value;
                onChanged();
                return this;
            }

            public BluetoothDeviceBuilder setService(ServiceType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.service_ = value;
                onChanged();
                return this;
            }

            public BluetoothDeviceBuilder setPairing(PairingMode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 16;
                this.pairing_ = value;
                onChanged();
                return this;
            }

            public BluetoothDeviceBuilder setPinCode(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 32;
                this.pinCode_ = value;
                onChanged();
                return this;
            }

            /**
             * A BluetoothDevice2 takes the typed fast path; any other Message goes to the
             * superclass's descriptor-based merge.
             */
            public BluetoothDeviceBuilder mergeFromMessage(Message other) {
                if (other instanceof BluetoothDevice2) {
                    return mergeFrom((BluetoothDevice2) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public BluetoothDeviceBuilder mergeFrom(Message other) {
                // Routes the generic Message overload to the type check in mergeFromMessage.
                return mergeFromMessage(other);
            }


            @Override
            public BluetoothDeviceBuilder clone() {
                // The copy goes through buildPartial, so it holds the same set fields and values.
                return cloneBuilder();
            }







            @Override
            public BluetoothDeviceBuilder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                // Overrides the library's stream merge so that parsing and the merge of partial
                // results go through mergeFromStream.
                return mergeFromStream(input, extensionRegistry);
            }



            // rethrows checked exceptions without declaring them
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Same undeclared rethrow as the message class's helper, used by mergeFromStream.
                throw (T) thrown;
            }
        }
    }
}
