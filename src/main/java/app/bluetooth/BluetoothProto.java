package app.bluetooth;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.o;
import com.google.b.p;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class BluetoothProto {
    private static i.g descriptor;

    static {
        String[] descriptorData = {"", ""};
        i.g.a_2 assigner = new i.g.a_2() {
            @Override
            public k b(i.g root) {
                BluetoothProto.descriptor = root;
                BluetoothProto.fileDescriptor = (i.a_2) BluetoothProto.getDescriptor().IT().get(0);
                BluetoothProto.internalFieldAccessorTable = new n.g(BluetoothProto.fileDescriptor, new String[]{"BluetoothAddress", "DeviceName", "ServiceUUID", "Service", "Pairing", "PinCode"});
                return null;
            }
        };
        i.g.a(descriptorData, new i.g[0], assigner);
    }

    private static n.g internalFieldAccessorTable;
    private static i.a_2 fileDescriptor;

    public static i.g getDescriptor() {
        return descriptor;
    }

    public interface BluetoothDeviceOrBuilder extends y {
    }

    public static final class BluetoothDevice2 extends n implements BluetoothDeviceOrBuilder {
        public static aa<BluetoothDevice2> PARSER = new com.google.b.c() {
            @Override
            public Object b(com.google.b.f input, l extensionRegistry) {
                return parsePartialFrom(input, extensionRegistry);
            }

            public BluetoothDevice2 parsePartialFrom(com.google.b.f input, l extensionRegistry) {
                return new BluetoothDevice2(input, extensionRegistry);
            }
        };
        private static final BluetoothDevice2 defaultInstance = new BluetoothDevice2(true);
        private final aj unknownFields;
        private int bitField0_;
        private com.google.b.e bluetoothAddress_;
        private Object deviceName_;
        private Object serviceUUID_;
        private ServiceType service_;
        private PairingMode pairing_;
        private com.google.b.e pinCode_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        private BluetoothDevice2(com.google.b.f input, l extensionRegistry) {
            try {
                initFields();
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                boolean done = false;
                try {
                    while (!done) {
                        // never runs; lets the checked catch clauses below compile
                        if (false) {
                            throw (p) null;
                        }
                        int tag = input.As();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 10:
                                this.bitField0_ |= 1;
                                this.bluetoothAddress_ = input.AB();
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                this.deviceName_ = input.AB();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.serviceUUID_ = input.AB();
                                break;
                            case 32: {
                                int rawValue = input.AD();
                                ServiceType value = ServiceType.forNumber(rawValue);
                                if (value == null) {
                                    unknownFieldsBuilder.bf(4, rawValue);
                                    break;
                                } else {
                                    this.bitField0_ |= 8;
                                    this.service_ = value;
                                    break;
                                }
                            }
                            case 40: {
                                int rawValue = input.AD();
                                PairingMode value = PairingMode.forNumber(rawValue);
                                if (value == null) {
                                    unknownFieldsBuilder.bf(5, rawValue);
                                    break;
                                } else {
                                    this.bitField0_ |= 16;
                                    this.pairing_ = value;
                                    break;
                                }
                            }
                            case 50:
                                this.bitField0_ |= 32;
                                this.pinCode_ = input.AB();
                                break;
                        }
                    }
                } catch (p e) {
                    throw e.g(this);
                } catch (IOException e) {
                    throw new p(e.getMessage()).g(this);
                } finally {
                    this.unknownFields = unknownFieldsBuilder.Ky();
                    Jo();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        private BluetoothDevice2(n.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.z();
        }

        private BluetoothDevice2(boolean noInit) {
            this.unknownFields = aj.Ks();
        }

        public static BluetoothDevice2 getDefaultInstance() {
            return defaultInstance;
        }

        public static BluetoothDeviceBuilder newBuilder() {
            return BluetoothDeviceBuilder.create();
        }

        public static BluetoothDeviceBuilder newBuilder(BluetoothDevice2 prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static BluetoothDevice2 parseFrom(byte[] data) throws p {
            return PARSER.n(data);
        }

        private void initFields() {
            this.bluetoothAddress_ = com.google.b.e.aFA;
            this.deviceName_ = "";
            this.serviceUUID_ = "";
            this.service_ = ServiceType.AudioGateway;
            this.pairing_ = PairingMode.Legacy;
            this.pinCode_ = com.google.b.e.aFA;
        }

        @Override
        public v L() {
            return defaultInstance;
        }

        @Override
        public final aj z() {
            return this.unknownFields;
        }

        @Override
        protected n.g A() {
            return internalFieldAccessorTable.b(BluetoothDevice2.class, BluetoothDeviceBuilder.class);
        }

        @Override
        public aa<BluetoothDevice2> B() {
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
        public int F() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + com.google.b.g.c(1, this.bluetoothAddress_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.g.c(2, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.g.c(3, getServiceUUIDBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += com.google.b.g.bc(4, this.service_.aE());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += com.google.b.g.bc(5, this.pairing_.aE());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += com.google.b.g.c(6, this.pinCode_);
            }
            size += z().F();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void a(com.google.b.g output) throws IOException {
            F();
            if ((this.bitField0_ & 1) == 1) {
                output.a(1, this.bluetoothAddress_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.a(2, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.a(3, getServiceUUIDBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.aX(4, this.service_.aE());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.aX(5, this.pairing_.aE());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.a(6, this.pinCode_);
            }
            z().a(output);
        }

        @Override
        public v.a_2 J() {
            return newBuilderForType();
        }

        @Override
        public w.a_2 K() {
            return toBuilder();
        }

        @Override
        protected v.a_2 b(n.b parent) {
            return newBuilderForParent(parent);
        }

        public BluetoothDeviceBuilder newBuilderForType() {
            return newBuilder();
        }

        public BluetoothDeviceBuilder toBuilder() {
            return newBuilder(this);
        }

        protected BluetoothDeviceBuilder newBuilderForParent(n.b parent) {
            return new BluetoothDeviceBuilder(parent);
        }

        public BluetoothDevice2 getDefaultInstanceRef() {
            return defaultInstance;
        }

        public boolean hasBluetoothAddress() {
            return (this.bitField0_ & 1) == 1;
        }

        public com.google.b.e getBluetoothAddress() {
            return this.bluetoothAddress_;
        }

        public boolean hasDeviceName() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.b.e bs = (com.google.b.e) ref;
            String s = bs.Am();
            if (bs.An()) {
                this.deviceName_ = s;
            }
            return s;
        }

        public com.google.b.e getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (!(ref instanceof String)) {
                return (com.google.b.e) ref;
            }
            com.google.b.e b = com.google.b.e.af((String) ref);
            this.deviceName_ = b;
            return b;
        }

        public boolean hasServiceUUID() {
            return (this.bitField0_ & 4) == 4;
        }

        public com.google.b.e getServiceUUIDBytes() {
            Object ref = this.serviceUUID_;
            if (!(ref instanceof String)) {
                return (com.google.b.e) ref;
            }
            com.google.b.e b = com.google.b.e.af((String) ref);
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

        public com.google.b.e getPinCode() {
            return this.pinCode_;
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public enum ServiceType implements ab {
            AudioGateway(0, 0),
            AltairSensor(1, 1);

            private static o.b<ServiceType> internalValueMap = new o.b<ServiceType>() {
            };
            private static final ServiceType[] VALUES = values();
            private final int index;
            private final int value;

            private ServiceType(int index, int value) {
                this.index = index;
                this.value = value;
            }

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
            public final int aE() {
                return this.value;
            }
        }

        public enum PairingMode implements ab {
            Legacy(0, 0),
            SSPJustWorks(1, 1),
            SSPNumericComparison(2, 2),
            SSPPassKeyEntry(3, 3),
            SSPOutOfBand(4, 4);

            private static o.b<PairingMode> internalValueMap = new o.b<PairingMode>() {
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
            public final int aE() {
                return this.value;
            }
        }

        public static final class BluetoothDeviceBuilder extends n.a_2 implements BluetoothDeviceOrBuilder {
            private int bitField0_;
            private com.google.b.e bluetoothAddress_ = com.google.b.e.aFA;
            private Object deviceName_ = "";
            private Object serviceUUID_ = "";
            private ServiceType service_ = ServiceType.AudioGateway;
            private PairingMode pairing_ = PairingMode.Legacy;
            private com.google.b.e pinCode_ = com.google.b.e.aFA;

            private BluetoothDeviceBuilder() {
                initFields();
            }

            private BluetoothDeviceBuilder(n.b parent) {
                super(parent);
                initFields();
            }

            private void initFields() {
                if (BluetoothDevice2.aLm) {
                }
            }

            private static BluetoothDeviceBuilder create() {
                return new BluetoothDeviceBuilder();
            }

            @Override
            protected n.g A() {
                return BluetoothProto.internalFieldAccessorTable.b(BluetoothDevice2.class, BluetoothDeviceBuilder.class);
            }

            @Override
            public v L() {
                return getDefaultInstanceValue();
            }

            public BluetoothDeviceBuilder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public i.a_2 Q() {
                return BluetoothProto.fileDescriptor;
            }

            public BluetoothDevice2 getDefaultInstanceValue() {
                return BluetoothDevice2.getDefaultInstance();
            }

            public BluetoothDevice2 build() {
                BluetoothDevice2 result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw p(result);
            }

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
                Jp();
                return result;
            }

            public BluetoothDeviceBuilder mergeFrom(BluetoothDevice2 other) {
                if (other == BluetoothDevice2.getDefaultInstance()) {
                    return this;
                }
                if (other.hasBluetoothAddress()) {
                    setBluetoothAddress(other.getBluetoothAddress());
                }
                if (other.hasDeviceName()) {
                    this.bitField0_ |= 2;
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
                f(other.z());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public BluetoothDeviceBuilder mergeFromStream(com.google.b.f input, l extensionRegistry) {
                try {
                    BluetoothDevice2 parsedMessage = null;
                    try {
                        // never runs; lets the checked catch clause below compile
                        if (false) {
                            throw (p) null;
                        }
                        parsedMessage = BluetoothDevice2.PARSER.b(input, extensionRegistry);
                    } catch (p e) {
                        parsedMessage = (BluetoothDevice2) e.JB();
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

            public BluetoothDeviceBuilder setBluetoothAddress(com.google.b.e value) {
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

            public BluetoothDeviceBuilder setPinCode(com.google.b.e value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 32;
                this.pinCode_ = value;
                onChanged();
                return this;
            }

            public BluetoothDeviceBuilder mergeFromMessage(v other) {
                if (other instanceof BluetoothDevice2) {
                    return mergeFrom((BluetoothDevice2) other);
                }
                super.b(other);
                return this;
            }

            @Override
            public com.google.b.a_2.a_3 b(v other) {
                return mergeFromMessage(other);
            }

            @Override
            public v.a_2 c(v other) {
                return mergeFromMessage(other);
            }

            @Override
            public Object clone() {
                return cloneBuilder();
            }

            @Override
            public w X() {
                return build();
            }

            @Override
            public com.google.b.b.a_2 Y() {
                return cloneBuilder();
            }

            @Override
            public n.a_2 T() {
                return cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return cloneBuilder();
            }

            @Override
            public v W() {
                return build();
            }

            @Override
            public v V() {
                return buildPartial();
            }

            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(com.google.b.f input, l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            // rethrows checked exceptions without declaring them
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
