package app.instrument;

import app.common.CommonProto;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

/**
 * Holds the descriptor state and the message types for this file. Its static fields are shared by
 * every message declared here.
 */
public final class InstrumentProto {

    private static com.google.b.n.g LIFE_HEALTH_DESCRIPTOR;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.n.g builderAccessors;
    private static com.google.b.n.g alarmSettingDescriptor;
    private static com.google.b.n.g defaultInstance;
    private static com.google.b.n.g actionDescriptor;
    private static com.google.b.n.g alarmFieldTable;
    private static com.google.b.n.g configFieldTable;
    private static com.google.b.n.g channelAccessors;
    private static com.google.b.n.g alarmAccessorTable;
    private static com.google.b.i.a_2 descriptorData;

    public interface SensorOrBuilder extends y {
    }

    public interface SettingsOrBuilder extends y {
    }

    public interface AlarmOrBuilder extends y {
    }

    public interface ConfigOrBuilder extends y {
    }

    public interface ChannelOrBuilder extends y {
    }

    public interface LogOrBuilder extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public interface ReadingOrBuilder extends y {
    }

    /**
     * Immutable message with 42 optional fields. Presence is tracked by bits: bitField0 covers
     * fields 1 to 32 and bitField1 covers fields 33 to 42, in field-number order.
     */
    public static final class InstrumentInfo extends com.google.b.n implements ReadingOrBuilder {

        /**
         * Shared parser. Each call builds a new instance straight from the input.
         */
        public static aa<InstrumentProto.InstrumentInfo> PARSER = new com.google.b.c() {
            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return parsePartialFrom(input, extensionRegistry);
            }

            public InstrumentProto.InstrumentInfo parsePartialFrom(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new InstrumentProto.InstrumentInfo(input, extensionRegistry);
            }
        };

        /**
         * A single shared empty instance, returned by getDefaultInstance and
         * getDefaultInstanceForType.
         */
        private static final InstrumentProto.InstrumentInfo DEFAULT_INSTANCE = new InstrumentProto.InstrumentInfo(true);

        static {
            // This must run after the constructor above, or the shared default instance would hold
            // null strings and null enums.
            DEFAULT_INSTANCE.initFields();
        }

        private final aj unknownFields;
        private int bitField0;
        private int bitField1;
        private Object label;
        private Object nameBytes;
        private Object code;
        private int intervalCount;
        private int gain;
        private int channelCount;
        private int addr;
        private int bufferSize;
        private int bitDepth;
        private InstrumentProto.InstrumentInfo.Language language;
        private InstrumentProto.InstrumentInfo.GasType gasType;
        private CommonProto.FirmwareVersion primaryDevice;
        private CommonProto.FirmwareVersion scaleRange;
        private CommonProto.FirmwareVersion auxDevice;
        private boolean calibrated;
        private int alarmLevel;
        private boolean alarmEnabled;
        private int filterOrder;
        private boolean filterEnabled;
        private boolean active;
        private int holdTime;
        private int gainStep;
        private boolean bypass;
        private boolean autoRange;
        private boolean autoZero;
        private InstrumentProto.InstrumentInfo.InstrumentType instrumentType;
        private int rate;
        private int address;
        private int delay;
        private int length;
        private int checksum;
        private int bitField;
        private int channel;
        private int channel2;
        private int baudRate;
        private int dataBits;
        private int retryCount;
        private int interval;
        private int rangeMin;
        private int rangeMax;
        private boolean enabled;
        private int sampleCount;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        private InstrumentInfo(com.google.b.f input, com.google.b.l extensionRegistry) {
            // Both memo fields use -1 to mean "not computed yet". Any other value is treated as a
            // cached result.
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;

            try {
                // Defaults are set before reading, so any field missing from the input keeps its
                // default value and its presence bit stays clear.
                this.initFields();
                // Unknown fields are collected here during the loop and frozen into unknownFields
                // in the finally block.
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.As();
                        CommonProto.FirmwareVersion.Builder subBuilder;
                        // Each tag packs the field number and the wire type as (field << 3) |
                        // type. For example, 10 = (1 << 3) | 2 is field 1, length-delimited, and
                        // 80 = (10 << 3) | 0 is field 10, varint. A tag of 0 ends the loop.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.label = input.AB();
                                break;
                            case 18:
                                this.bitField0 |= 2;
                                this.nameBytes = input.AB();
                                break;
                            case 26:
                                this.bitField0 |= 4;
                                this.code = input.AB();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.intervalCount = input.AC();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.gain = input.AC();
                                break;
                            case 48:
                                this.bitField0 |= 32;
                                this.channelCount = input.AC();
                                break;
                            case 56:
                                this.bitField0 |= 64;
                                this.addr = input.AC();
                                break;
                            case 64:
                                this.bitField0 |= 128;
                                this.bufferSize = input.AC();
                                break;
                            case 72:
                                this.bitField0 |= 256;
                                this.bitDepth = input.AC();
                                break;
                            case 80: {
                                int value = input.AD();
                                InstrumentProto.InstrumentInfo.Language language = Language.forNumber(value);
                                // An enum number this code does not know is stored in the unknown
                                // fields under field 10. The presence bit stays clear, so getters
                                // see the default, but the raw value is still written back out on
                                // serialization.
                                if (language == null) {
                                    unknownFieldsBuilder.bf(10, value);
                                } else {
                                    this.bitField0 |= 512;
                                    this.language = language;
                                }
                            }
                            break;
                            case 88: {
                                int value = input.AD();
                                InstrumentProto.InstrumentInfo.GasType gasType = GasType.forNumber(value);
                                if (gasType == null) {
                                    // Unknown gas type numbers go into the unknown fields under
                                    // field 11 and leave the field unset.
                                    unknownFieldsBuilder.bf(11, value);
                                } else {
                                    this.bitField0 |= 1024;
                                    this.gasType = gasType;
                                }
                            }
                            break;
                            case 98:
                                subBuilder = null;
                                // If field 12 appears more than once, the new value is merged into
                                // the earlier one instead of replacing it. The bit check tells
                                // whether an earlier value exists.
                                if ((this.bitField0 & 2048) == 2048) {
                                    subBuilder = this.primaryDevice.toBuilder();
                                }

                                this.primaryDevice = input.a(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.primaryDevice);
                                    this.primaryDevice = subBuilder.build();
                                }

                                this.bitField0 |= 2048;
                                break;
                            case 106:
                                subBuilder = null;
                                // Field 13 merges repeated occurrences the same way as field 12.
                                if ((this.bitField0 & 4096) == 4096) {
                                    subBuilder = this.scaleRange.toBuilder();
                                }

                                this.scaleRange = input.a(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.scaleRange);
                                    this.scaleRange = subBuilder.build();
                                }

                                this.bitField0 |= 4096;
                                break;
                            case 114:
                                subBuilder = null;
                                // Field 14 merges repeated occurrences the same way as field 12.
                                if ((this.bitField0 & 8192) == 8192) {
                                    subBuilder = this.auxDevice.toBuilder();
                                }

                                this.auxDevice = input.a(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.auxDevice);
                                    this.auxDevice = subBuilder.build();
                                }

                                this.bitField0 |= 8192;
                                break;
                            case 120:
                                this.bitField0 |= 16384;
                                this.calibrated = input.Az();
                                break;
                            case 128:
                                this.bitField0 |= 32768;
                                this.alarmLevel = input.AC();
                                break;
                            case 136:
                                this.bitField0 |= 65536;
                                this.alarmEnabled = input.Az();
                                break;
                            case 144:
                                this.bitField0 |= 131072;
                                this.filterOrder = input.AC();
                                break;
                            case 152:
                                this.bitField0 |= 262144;
                                this.filterEnabled = input.Az();
                                break;
                            case 160:
                                this.bitField0 |= 524288;
                                this.active = input.Az();
                                break;
                            case 168:
                                this.bitField0 |= 1048576;
                                this.holdTime = input.AC();
                                break;
                            case 176:
                                this.bitField0 |= 2097152;
                                this.gainStep = input.AC();
                                break;
                            case 184:
                                this.bitField0 |= 4194304;
                                this.bypass = input.Az();
                                break;
                            case 192:
                                this.bitField0 |= 8388608;
                                this.autoRange = input.Az();
                                break;
                            case 200:
                                this.bitField0 |= 16777216;
                                this.autoZero = input.Az();
                                break;
                            case 208: {
                                int value = input.AD();
                                InstrumentProto.InstrumentInfo.InstrumentType instrumentType = InstrumentType.forNumber(value);
                                if (instrumentType == null) {
                                    // Unknown instrument type numbers go into the unknown fields
                                    // under field 26 and leave the field unset, the same as for
                                    // field 10.
                                    unknownFieldsBuilder.bf(26, value);
                                } else {
                                    this.bitField0 |= 33554432;
                                    this.instrumentType = instrumentType;
                                }
                            }
                            break;
                            case 216:
                                this.bitField0 |= 67108864;
                                this.rate = input.AC();
                                break;
                            case 224:
                                this.bitField0 |= 134217728;
                                this.address = input.AC();
                                break;
                            case 232:
                                this.bitField0 |= 268435456;
                                this.delay = input.AC();
                                break;
                            case 240:
                                this.bitField0 |= 536870912;
                                this.length = input.AC();
                                break;
                            case 248:
                                this.bitField0 |= 1073741824;
                                this.checksum = input.AC();
                                break;
                            case 256:
                                // -2147483648 is bit 31, the sign bit, so field 32 uses the last
                                // presence bit of bitField0. The masked == test still works
                                // because only that bit survives the AND.
                                this.bitField0 |= -2147483648;
                                this.bitField = input.AC();
                                break;
                            case 264:
                                // Fields 33 to 42 do not fit in the first 32-bit word, so their
                                // presence bits live in bitField1, starting again at bit 0.
                                this.bitField1 |= 1;
                                this.channel = input.AC();
                                break;
                            case 272:
                                this.bitField1 |= 2;
                                this.channel2 = input.AC();
                                break;
                            case 280:
                                this.bitField1 |= 4;
                                this.baudRate = input.AC();
                                break;
                            case 288:
                                this.bitField1 |= 8;
                                this.dataBits = input.AC();
                                break;
                            case 296:
                                this.bitField1 |= 16;
                                this.retryCount = input.AC();
                                break;
                            case 304:
                                this.bitField1 |= 32;
                                this.interval = input.AC();
                                break;
                            case 312:
                                this.bitField1 |= 64;
                                this.rangeMin = input.AC();
                                break;
                            case 320:
                                this.bitField1 |= 128;
                                this.rangeMax = input.AC();
                                break;
                            case 328:
                                this.bitField1 |= 256;
                                this.enabled = input.Az();
                                break;
                            case 336:
                                this.bitField1 |= 512;
                                this.sampleCount = input.AC();
                                break;
                            default:
                                // Tags not listed above are handed to a(...). A false return stops
                                // parsing; the fields read so far are kept.
                                if (!this.a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (com.google.b.p e) {
                    // The parse exception is passed on with this partly built object attached.
                    throw e.g(this);
                } catch (IOException e) {
                    // Plain I/O errors are wrapped so that every parse failure reaches the caller
                    // as the same exception type.
                    throw (new com.google.b.p(e.getMessage())).g(this);
                } finally {
                    // This runs even when parsing fails, so unknown fields gathered before the
                    // error are still attached to the object.
                    this.unknownFields = unknownFieldsBuilder.Ky();
                    this.Jo();
                }
            } catch (Throwable e) {
                // Passes checked parse errors on without declaring them
                throw rethrow(e);
            }
        }

        /**
         * The builder's unknown fields are carried over, so values this code does not recognise
         * survive a rebuild.
         */
        private InstrumentInfo(com.google.b.n.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.z();
        }

        /**
         * This constructor only builds DEFAULT_INSTANCE. It leaves the fields unset; the static
         * block then fills them through initFields.
         */
        private InstrumentInfo(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = aj.Ks();
        }

        public static InstrumentProto.InstrumentInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.label = "";
            this.nameBytes = "";
            this.code = "";
            this.intervalCount = 0;
            this.gain = 0;
            this.channelCount = 0;
            this.addr = 0;
            this.bufferSize = 0;
            this.bitDepth = 0;
            // These defaults are what the getters return when a field's presence bit is clear. The
            // default instance always holds exactly these values.
            this.language = Language.IC_LANGUAGE_ENGLISH;
            this.gasType = GasType.IC_COMB_GAS_TYPE_METHANE;
            this.primaryDevice = CommonProto.FirmwareVersion.getDefaultInstance();
            this.scaleRange = CommonProto.FirmwareVersion.getDefaultInstance();
            this.auxDevice = CommonProto.FirmwareVersion.getDefaultInstance();
            this.calibrated = false;
            this.alarmLevel = 0;
            this.alarmEnabled = false;
            this.filterOrder = 0;
            this.filterEnabled = false;
            this.active = false;
            this.holdTime = 0;
            this.gainStep = 0;
            this.bypass = false;
            this.autoRange = false;
            this.autoZero = false;
            this.instrumentType = InstrumentType.IC_INSTRUMENT_TYPE_A4X;
            this.rate = 0;
            this.address = 0;
            this.delay = 0;
            this.length = 0;
            this.checksum = 0;
            this.bitField = 0;
            this.channel = 0;
            this.channel2 = 0;
            this.baudRate = 0;
            this.dataBits = 0;
            this.retryCount = 0;
            this.interval = 0;
            this.rangeMin = 0;
            this.rangeMax = 0;
            this.enabled = false;
            this.sampleCount = 0;
        }

        /**
         * Starts from a new builder and merges the prototype in, so only fields set on the
         * prototype are copied.
         */
        public static ConfigBuilder newBuilder(InstrumentInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Parses the whole array through PARSER. Parse failures reach the caller as
         * com.google.b.p.
         */
        public static InstrumentProto.InstrumentInfo parseFrom(byte[] data) throws com.google.b.p {
            return PARSER.n(data);
        }

        public static ConfigBuilder newBuilder() {
            return ConfigBuilder.newBuilder();
        }

        @Override
        protected com.google.b.n.g A() {
            // Looks up the accessors for this class and its ConfigBuilder from the shared
            // builderAccessors table.
            return InstrumentProto.builderAccessors.b(InstrumentProto.InstrumentInfo.class, InstrumentProto.InstrumentInfo.ConfigBuilder.class);
        }

        @Override
        public aa<InstrumentProto.InstrumentInfo> B() {
            return PARSER;
        }

        @Override
        public int F() {
            // The size is cached after the first call. This is only valid because the message
            // cannot change after it is built.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                // Size terms are added in field-number order, matching the write order in a(...).
                // Only fields whose presence bit is set count.
                if ((this.bitField0 & 1) == 1) {
                    size += com.google.b.g.c(1, this.getUnitBytes());
                }

                if ((this.bitField0 & 2) == 2) {
                    size += com.google.b.g.c(2, this.getNameBytes());
                }

                if ((this.bitField0 & 4) == 4) {
                    size += com.google.b.g.c(3, this.getTextBytes());
                }

                if ((this.bitField0 & 8) == 8) {
                    size += com.google.b.g.bb(4, this.intervalCount);
                }

                if ((this.bitField0 & 16) == 16) {
                    size += com.google.b.g.bb(5, this.gain);
                }

                if ((this.bitField0 & 32) == 32) {
                    size += com.google.b.g.bb(6, this.channelCount);
                }

                if ((this.bitField0 & 64) == 64) {
                    size += com.google.b.g.bb(7, this.addr);
                }

                if ((this.bitField0 & 128) == 128) {
                    size += com.google.b.g.bb(8, this.bufferSize);
                }

                if ((this.bitField0 & 256) == 256) {
                    size += com.google.b.g.bb(9, this.bitDepth);
                }

                if ((this.bitField0 & 512) == 512) {
                    // Enum fields are sized by their number, taken from aE(), not by their ordinal
                    // position.
                    size += com.google.b.g.bc(10, this.language.aE());
                }

                if ((this.bitField0 & 1024) == 1024) {
                    size += com.google.b.g.bc(11, this.gasType.aE());
                }

                if ((this.bitField0 & 2048) == 2048) {
                    size += com.google.b.g.e(12, this.primaryDevice);
                }

                if ((this.bitField0 & 4096) == 4096) {
                    size += com.google.b.g.e(13, this.scaleRange);
                }

                if ((this.bitField0 & 8192) == 8192) {
                    size += com.google.b.g.e(14, this.auxDevice);
                }

                if ((this.bitField0 & 16384) == 16384) {
                    size += com.google.b.g.r(15, this.calibrated);
                }

                if ((this.bitField0 & 32768) == 32768) {
                    size += com.google.b.g.bb(16, this.alarmLevel);
                }

                if ((this.bitField0 & 65536) == 65536) {
                    size += com.google.b.g.r(17, this.alarmEnabled);
                }

                if ((this.bitField0 & 131072) == 131072) {
                    size += com.google.b.g.bb(18, this.filterOrder);
                }

                if ((this.bitField0 & 262144) == 262144) {
                    size += com.google.b.g.r(19, this.filterEnabled);
                }

                if ((this.bitField0 & 524288) == 524288) {
                    size += com.google.b.g.r(20, this.active);
                }

                if ((this.bitField0 & 1048576) == 1048576) {
                    size += com.google.b.g.bb(21, this.holdTime);
                }

                if ((this.bitField0 & 2097152) == 2097152) {
                    size += com.google.b.g.bb(22, this.gainStep);
                }

                if ((this.bitField0 & 4194304) == 4194304) {
                    size += com.google.b.g.r(23, this.bypass);
                }

                if ((this.bitField0 & 8388608) == 8388608) {
                    size += com.google.b.g.r(24, this.autoRange);
                }

                if ((this.bitField0 & 16777216) == 16777216) {
                    size += com.google.b.g.r(25, this.autoZero);
                }

                if ((this.bitField0 & 33554432) == 33554432) {
                    size += com.google.b.g.bc(26, this.instrumentType.aE());
                }

                if ((this.bitField0 & 67108864) == 67108864) {
                    size += com.google.b.g.bb(27, this.rate);
                }

                if ((this.bitField0 & 134217728) == 134217728) {
                    size += com.google.b.g.bb(28, this.address);
                }

                if ((this.bitField0 & 268435456) == 268435456) {
                    size += com.google.b.g.bb(29, this.delay);
                }

                if ((this.bitField0 & 536870912) == 536870912) {
                    size += com.google.b.g.bb(30, this.length);
                }

                if ((this.bitField0 & 1073741824) == 1073741824) {
                    size += com.google.b.g.bb(31, this.checksum);
                }

                if ((this.bitField0 & -2147483648) == -2147483648) {
                    size += com.google.b.g.bb(32, this.bitField);
                }

                if ((this.bitField1 & 1) == 1) {
                    size += com.google.b.g.bb(33, this.channel);
                }

                if ((this.bitField1 & 2) == 2) {
                    size += com.google.b.g.bb(34, this.channel2);
                }

                if ((this.bitField1 & 4) == 4) {
                    size += com.google.b.g.bb(35, this.baudRate);
                }

                if ((this.bitField1 & 8) == 8) {
                    size += com.google.b.g.bb(36, this.dataBits);
                }

                if ((this.bitField1 & 16) == 16) {
                    size += com.google.b.g.bb(37, this.retryCount);
                }

                if ((this.bitField1 & 32) == 32) {
                    size += com.google.b.g.bb(38, this.interval);
                }

                if ((this.bitField1 & 64) == 64) {
                    size += com.google.b.g.bb(39, this.rangeMin);
                }

                if ((this.bitField1 & 128) == 128) {
                    size += com.google.b.g.bb(40, this.rangeMax);
                }

                if ((this.bitField1 & 256) == 256) {
                    size += com.google.b.g.r(41, this.enabled);
                }

                if ((this.bitField1 & 512) == 512) {
                    size += com.google.b.g.bb(42, this.sampleCount);
                }

                // Unknown fields are included, so the total matches the extra bytes that a(...)
                // writes at the end.
                size += this.z().F();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public v.a_2 J() {
            return this.createBuilder();
        }

        @Override
        public w.a_2 K() {
            return this.copyToBuilder();
        }

        @Override
        public v L() {
            return this.getDefaultInstanceForType();
        }

        @Override
        public void a(com.google.b.g output) throws IOException {
            // The size is computed and cached before anything is written. The output relies on
            // these sizes being known first.
            this.F();
            if ((this.bitField0 & 1) == 1) {
                output.a(1, this.getUnitBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                output.a(2, this.getNameBytes());
            }

            if ((this.bitField0 & 4) == 4) {
                output.a(3, this.getTextBytes());
            }

            if ((this.bitField0 & 8) == 8) {
                output.aW(4, this.intervalCount);
            }

            if ((this.bitField0 & 16) == 16) {
                output.aW(5, this.gain);
            }

            if ((this.bitField0 & 32) == 32) {
                output.aW(6, this.channelCount);
            }

            if ((this.bitField0 & 64) == 64) {
                output.aW(7, this.addr);
            }

            if ((this.bitField0 & 128) == 128) {
                output.aW(8, this.bufferSize);
            }

            if ((this.bitField0 & 256) == 256) {
                output.aW(9, this.bitDepth);
            }

            if ((this.bitField0 & 512) == 512) {
                output.aX(10, this.language.aE());
            }

            if ((this.bitField0 & 1024) == 1024) {
                output.aX(11, this.gasType.aE());
            }

            if ((this.bitField0 & 2048) == 2048) {
                output.b(12, this.primaryDevice);
            }

            if ((this.bitField0 & 4096) == 4096) {
                output.b(13, this.scaleRange);
            }

            if ((this.bitField0 & 8192) == 8192) {
                output.b(14, this.auxDevice);
            }

            if ((this.bitField0 & 16384) == 16384) {
                output.q(15, this.calibrated);
            }

            if ((this.bitField0 & 32768) == 32768) {
                output.aW(16, this.alarmLevel);
            }

            if ((this.bitField0 & 65536) == 65536) {
                output.q(17, this.alarmEnabled);
            }

            if ((this.bitField0 & 131072) == 131072) {
                output.aW(18, this.filterOrder);
            }

            if ((this.bitField0 & 262144) == 262144) {
                output.q(19, this.filterEnabled);
            }

            if ((this.bitField0 & 524288) == 524288) {
                output.q(20, this.active);
            }

            if ((this.bitField0 & 1048576) == 1048576) {
                output.aW(21, this.holdTime);
            }

            if ((this.bitField0 & 2097152) == 2097152) {
                output.aW(22, this.gainStep);
            }

            if ((this.bitField0 & 4194304) == 4194304) {
                output.q(23, this.bypass);
            }

            if ((this.bitField0 & 8388608) == 8388608) {
                output.q(24, this.autoRange);
            }

            if ((this.bitField0 & 16777216) == 16777216) {
                output.q(25, this.autoZero);
            }

            if ((this.bitField0 & 33554432) == 33554432) {
                output.aX(26, this.instrumentType.aE());
            }

            if ((this.bitField0 & 67108864) == 67108864) {
                output.aW(27, this.rate);
            }

            if ((this.bitField0 & 134217728) == 134217728) {
                output.aW(28, this.address);
            }

            if ((this.bitField0 & 268435456) == 268435456) {
                output.aW(29, this.delay);
            }

            if ((this.bitField0 & 536870912) == 536870912) {
                output.aW(30, this.length);
            }

            if ((this.bitField0 & 1073741824) == 1073741824) {
                output.aW(31, this.checksum);
            }

            if ((this.bitField0 & -2147483648) == -2147483648) {
                output.aW(32, this.bitField);
            }

            if ((this.bitField1 & 1) == 1) {
                output.aW(33, this.channel);
            }

            if ((this.bitField1 & 2) == 2) {
                output.aW(34, this.channel2);
            }

            if ((this.bitField1 & 4) == 4) {
                output.aW(35, this.baudRate);
            }

            if ((this.bitField1 & 8) == 8) {
                output.aW(36, this.dataBits);
            }

            if ((this.bitField1 & 16) == 16) {
                output.aW(37, this.retryCount);
            }

            if ((this.bitField1 & 32) == 32) {
                output.aW(38, this.interval);
            }

            if ((this.bitField1 & 64) == 64) {
                output.aW(39, this.rangeMin);
            }

            if ((this.bitField1 & 128) == 128) {
                output.aW(40, this.rangeMax);
            }

            if ((this.bitField1 & 256) == 256) {
                output.q(41, this.enabled);
            }

            if ((this.bitField1 & 512) == 512) {
                output.aW(42, this.sampleCount);
            }

            // Unknown fields are written last, after every known field, so input that was not
            // recognised is passed through unchanged.
            this.z().a(output);
        }

        public InstrumentProto.InstrumentInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Presence of the unit comes from bit 0 of bitField0, which the parser sets for tag 10.
         * The value itself is held in label.
         */
        public boolean hasUnit() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * The field can hold either a String or bytes. The decoded String replaces the stored
         * bytes only when An() returns true; otherwise every call decodes the bytes again.
         */
        public String getUnit() {
            Object ref = this.label;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.b.e bs = (com.google.b.e) ref;
                String s = bs.Am();
                if (bs.An()) {
                    this.label = s;
                }

                return s;
            }
        }

        /**
         * A stored String is converted to bytes once, and the bytes are kept for later size and
         * write calls.
         */
        public com.google.b.e getUnitBytes() {
            Object ref = this.label;
            if (ref instanceof String) {
                com.google.b.e b = com.google.b.e.af((String) ref);
                this.label = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        /**
         * Presence comes from bit 1, which the parser sets for tag 18. The value is held in
         * nameBytes.
         */
        public boolean hasName() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Works the same way as getUnit: the String form is cached only when An() returns true.
         */
        public String getName() {
            Object ref = this.nameBytes;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.b.e bs = (com.google.b.e) ref;
                String s = bs.Am();
                if (bs.An()) {
                    this.nameBytes = s;
                }

                return s;
            }
        }

        public com.google.b.e getNameBytes() {
            Object ref = this.nameBytes;
            if (ref instanceof String) {
                com.google.b.e b = com.google.b.e.af((String) ref);
                this.nameBytes = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        /**
         * Presence comes from bit 2, which the parser sets for tag 26. The value is held in code.
         */
        public boolean hasMode() {
            return (this.bitField0 & 4) == 4;
        }

        public static enum InstrumentType implements ab {
            IC_INSTRUMENT_TYPE_A4X(0, 0),
            IC_INSTRUMENT_TYPE_A5X(1, 1);

            private static com.google.b.o.b<InstrumentProto.InstrumentInfo.InstrumentType> internalValueMap = new com.google.b.o.b<InstrumentProto.InstrumentInfo.InstrumentType>() {
            };
            private final int value;
            private final int index;
            /**
             * values() is called once and the array is kept, so later lookups do not copy it
             * again.
             */
            private static final InstrumentProto.InstrumentInfo.InstrumentType[] VALUES = values();

            /**
             * index is the position within the enum and value is the number on the wire. Right now
             * the two are equal, but sizing and writing use only value, through aE().
             */
            private InstrumentType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Only 0 and 1 map to a constant; any other number gives null. The parser relies on
             * that null to send the value to the unknown fields.
             */
            public static InstrumentProto.InstrumentInfo.InstrumentType forNumber(int value) {
                switch (value) {
                    case 0:
                        return IC_INSTRUMENT_TYPE_A4X;
                    case 1:
                        return IC_INSTRUMENT_TYPE_A5X;
                    default:
                        return null;
                }
            }

            @Override
            public final int aE() {
                return this.value;
            }
        }
    }

}
