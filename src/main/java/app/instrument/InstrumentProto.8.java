package app.instrument;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class InstrumentProto {
    private static com.google.b.n.g LIFE_HEALTH_DESCRIPTOR;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.i.a_2 eventConfigDescriptor;
    private static com.google.b.n.g alarmSettingDescriptor;
    private static com.google.b.n.g alarmSettingFieldAccessorTable;
    private static com.google.b.n.g actionDescriptor;
    private static com.google.b.n.g alarmFieldTable;
    private static com.google.b.n.g configFieldTable;
    private static com.google.b.n.g alarmAccessorTable;
    private static com.google.b.i.a_2 descriptorData;

    public interface AlarmOrBuilder extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public interface DataOrBuilder extends y {
    }

    public interface SettingsOrBuilder extends y {
    }

    public interface ConfigOrBuilder extends y {
    }

    public static final class SensorConfig extends com.google.b.n implements SensorConfigOrBuilder {

        /**
         * For the constants from 0 to 31 the index and the wire value are the same. Only
         * SC_RESOLUTION_NONE differs, with index 32 and wire value 255. Ordinal position cannot
         * stand in for the wire number.
         */
        public enum Resolution implements ab {
            SC_RESOLUTION_1000(0, 0),
            SC_RESOLUTION_100(1, 1),
            SC_RESOLUTION_10(2, 2),
            SC_RESOLUTION_5(3, 3),
            SC_RESOLUTION_1(4, 4),
            SC_RESOLUTION_PNT5(5, 5),
            SC_RESOLUTION_PNT1(6, 6),
            SC_RESOLUTION_PNT05(7, 7),
            SC_RESOLUTION_PNT01(8, 8),
            SC_RESOLUTION_PNT005(9, 9),
            SC_RESOLUTION_PNT001(10, 10),
            SC_RESOLUTION_60(11, 11),
            SC_RESOLUTION_1_165(12, 12),
            SC_RESOLUTION_1_418(13, 13),
            SC_RESOLUTION_0_267(14, 14),
            SC_RESOLUTION_0_192(15, 15),
            SC_RESOLUTION_0_708(16, 16),
            SC_RESOLUTION_0_071(17, 17),
            SC_RESOLUTION_0_5621(18, 18),
            SC_RESOLUTION_0_2950(19, 19),
            SC_RESOLUTION_0_02806(20, 20),
            SC_RESOLUTION_1_997(21, 21),
            SC_RESOLUTION_1_248(22, 22),
            SC_RESOLUTION_0_1124(23, 23),
            SC_RESOLUTION_0_1403(24, 24),
            SC_RESOLUTION_0_0200(25, 25),
            SC_RESOLUTION_0_0295(26, 26),
            SC_RESOLUTION_0_0354(27, 27),
            SC_RESOLUTION_0_1475(28, 28),
            SC_RESOLUTION_1_332(29, 29),
            SC_RESOLUTION_0_1418(30, 30),
            SC_RESOLUTION_5_826(31, 31),
            /**
             * The wire value is 255, so code that assumes values are contiguous from 0 will miss
             * this constant.
             */
            SC_RESOLUTION_NONE(32, 255);

            private static com.google.b.o.b<Resolution> parser;
            private static final Resolution[] VALUES;
            private final int index;
            private final int value;

            /**
             * This returns the number written on the wire, which is not necessarily the index.
             */
            @Override
            public final int aE() {
                return this.value;
            }

            public static Resolution forNumber(final int value) {
                // The value 255 is tested before the switch because it is the only number outside
                // the contiguous range 0 to 31. It maps to SC_RESOLUTION_NONE. Any other number
                // outside 0 to 31 returns null, and callers must handle that null.
                if (value != 255) {
                    switch (value) {
                        case 0:
                            return Resolution.SC_RESOLUTION_1000;
                        case 1:
                            return Resolution.SC_RESOLUTION_100;
                        case 2:
                            return Resolution.SC_RESOLUTION_10;
                        case 3:
                            return Resolution.SC_RESOLUTION_5;
                        case 4:
                            return Resolution.SC_RESOLUTION_1;
                        case 5:
                            return Resolution.SC_RESOLUTION_PNT5;
                        case 6:
                            return Resolution.SC_RESOLUTION_PNT1;
                        case 7:
                            return Resolution.SC_RESOLUTION_PNT05;
                        case 8:
                            return Resolution.SC_RESOLUTION_PNT01;
                        case 9:
                            return Resolution.SC_RESOLUTION_PNT005;
                        case 10:
                            return Resolution.SC_RESOLUTION_PNT001;
                        case 11:
                            return Resolution.SC_RESOLUTION_60;
                        case 12:
                            return Resolution.SC_RESOLUTION_1_165;
                        case 13:
                            return Resolution.SC_RESOLUTION_1_418;
                        case 14:
                            return Resolution.SC_RESOLUTION_0_267;
                        case 15:
                            return Resolution.SC_RESOLUTION_0_192;
                        case 16:
                            return Resolution.SC_RESOLUTION_0_708;
                        case 17:
                            return Resolution.SC_RESOLUTION_0_071;
                        case 18:
                            return Resolution.SC_RESOLUTION_0_5621;
                        case 19:
                            return Resolution.SC_RESOLUTION_0_2950;
                        case 20:
                            return Resolution.SC_RESOLUTION_0_02806;
                        case 21:
                            return Resolution.SC_RESOLUTION_1_997;
                        case 22:
                            return Resolution.SC_RESOLUTION_1_248;
                        case 23:
                            return Resolution.SC_RESOLUTION_0_1124;
                        case 24:
                            return Resolution.SC_RESOLUTION_0_1403;
                        case 25:
                            return Resolution.SC_RESOLUTION_0_0200;
                        case 26:
                            return Resolution.SC_RESOLUTION_0_0295;
                        case 27:
                            return Resolution.SC_RESOLUTION_0_0354;
                        case 28:
                            return Resolution.SC_RESOLUTION_0_1475;
                        case 29:
                            return Resolution.SC_RESOLUTION_1_332;
                        case 30:
                            return Resolution.SC_RESOLUTION_0_1418;
                        case 31:
                            return Resolution.SC_RESOLUTION_5_826;
                        default:
                            return null;
                    }
                }
                return Resolution.SC_RESOLUTION_NONE;
            }

            private Resolution(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.b.o.b<Resolution>() {
                };
                VALUES = values();
            }
        }

        /**
         * As with Resolution, index and wire value match from 0 to 27. SC_GASTYPE_XCELL_UNKNOWN
         * has index 28 but wire value 255.
         */
        public enum GasType implements ab {
            SC_GASTYPE_NOT_AVAILABLE(0, 0),
            SC_GASTYPE_DUOTOX_H2S(1, 1),
            SC_GASTYPE_DUOTOX_CO(2, 2),
            SC_GASTYPE_O2(3, 3),
            SC_GASTYPE_NO2(4, 4),
            SC_GASTYPE_CLO2(5, 5),
            SC_GASTYPE_CL2(6, 6),
            SC_GASTYPE_NH3(7, 7),
            SC_GASTYPE_SO2(8, 8),
            SC_GASTYPE_PH3(9, 9),
            SC_GASTYPE_HCN_C(10, 10),
            SC_GASTYPE_O3(11, 11),
            SC_GASTYPE_COMB(12, 12),
            SC_GASTYPE_CO(13, 13),
            SC_GASTYPE_CL2_DSERIES(14, 14),
            SC_GASTYPE_SO2_DSERIES(15, 15),
            SC_GASTYPE_IR(16, 16),
            SC_GASTYPE_H2S(17, 17),
            SC_GASTYPE_NO(18, 18),
            SC_GASTYPE_HCN_S(19, 19),
            SC_GASTYPE_HCN_A(20, 20),
            SC_GASTYPE_CO_10K(21, 21),
            SC_GASTYPE_PID(22, 22),
            SC_GASTYPE_DUOTOX_CO_2(23, 23),
            SC_GASTYPE_DUOTOX_NO2(24, 24),
            SC_GASTYPE_DUOTOX_SO2(25, 25),
            SC_GASTYPE_DUOTOX_H2S_2(26, 26),
            SC_GASTYPE_DUOTOX_H2S_3(27, 27),
            /**
             * This constant is reached only through the wire number 255, never through 28.
             */
            SC_GASTYPE_XCELL_UNKNOWN(28, 255);

            private static com.google.b.o.b<GasType> parser;
            private static final GasType[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int aE() {
                return this.value;
            }

            public static GasType forNumber(final int value) {
                // The value 255 is handled before the switch. Other numbers above 27, or any
                // negative number, return null.
                if (value != 255) {
                    switch (value) {
                        case 0:
                            return GasType.SC_GASTYPE_NOT_AVAILABLE;
                        case 1:
                            return GasType.SC_GASTYPE_DUOTOX_H2S;
                        case 2:
                            return GasType.SC_GASTYPE_DUOTOX_CO;
                        case 3:
                            return GasType.SC_GASTYPE_O2;
                        case 4:
                            return GasType.SC_GASTYPE_NO2;
                        case 5:
                            return GasType.SC_GASTYPE_CLO2;
                        case 6:
                            return GasType.SC_GASTYPE_CL2;
                        case 7:
                            return GasType.SC_GASTYPE_NH3;
                        case 8:
                            return GasType.SC_GASTYPE_SO2;
                        case 9:
                            return GasType.SC_GASTYPE_PH3;
                        case 10:
                            return GasType.SC_GASTYPE_HCN_C;
                        case 11:
                            return GasType.SC_GASTYPE_O3;
                        case 12:
                            return GasType.SC_GASTYPE_COMB;
                        case 13:
                            return GasType.SC_GASTYPE_CO;
                        case 14:
                            return GasType.SC_GASTYPE_CL2_DSERIES;
                        case 15:
                            return GasType.SC_GASTYPE_SO2_DSERIES;
                        case 16:
                            return GasType.SC_GASTYPE_IR;
                        case 17:
                            return GasType.SC_GASTYPE_H2S;
                        case 18:
                            return GasType.SC_GASTYPE_NO;
                        case 19:
                            return GasType.SC_GASTYPE_HCN_S;
                        case 20:
                            return GasType.SC_GASTYPE_HCN_A;
                        case 21:
                            return GasType.SC_GASTYPE_CO_10K;
                        case 22:
                            return GasType.SC_GASTYPE_PID;
                        case 23:
                            return GasType.SC_GASTYPE_DUOTOX_CO_2;
                        case 24:
                            return GasType.SC_GASTYPE_DUOTOX_NO2;
                        case 25:
                            return GasType.SC_GASTYPE_DUOTOX_SO2;
                        case 26:
                            return GasType.SC_GASTYPE_DUOTOX_H2S_2;
                        case 27:
                            return GasType.SC_GASTYPE_DUOTOX_H2S_3;
                        default:
                            return null;
                    }
                }
                return GasType.SC_GASTYPE_XCELL_UNKNOWN;
            }

            private GasType(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.b.o.b<GasType>() {
                };
                VALUES = values();
            }
        }
    }

    public interface SensorConfigOrBuilder extends y {
    }

    /**
     * This message holds three optional fields: channel (field 1, bit 0x1), eventType (field 2,
     * bit 0x2) and action (field 3, bit 0x4). Each getter returns a default when its bit is clear.
     */
    public static final class EventConfig extends com.google.b.n implements EventOrBuilder {

        private static final EventConfig DEFAULT_INSTANCE;
        public static aa<EventConfig> parser;
        private byte memoizedIsInitialized;
        private int memoizedSize;
        private int bitField0;
        private EventAction action;
        private EventType eventType;
        private com.google.b.e channel;
        private final aj unknownFields;

        static {
            parser = new com.google.b.c() {
                @Override
                public Object b(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                    return this.parsePartial(input, extensionRegistry);
                }

                public EventConfig parsePartial(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                    return new EventConfig(input, extensionRegistry);
                }
            };
            // The default instance is built without reading any input. initFields then gives it
            // the same defaults that parsing starts from. Its presence bits stay 0, so every
            // hasX() is false.
            DEFAULT_INSTANCE = new EventConfig(true);
            EventConfig.DEFAULT_INSTANCE.initFields();
        }

        private EventConfig(final com.google.b.f input, final com.google.b.l extensionRegistry) {
            // Both memo fields start at -1 so that size and initialisation are computed on first
            // use.
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            try {
                // The defaults are set before reading, so any field missing from the input keeps
                // its default.
                this.initFields();
                final aj.a_2 unknownFields = aj.Kr();
                try {
                    boolean done = false;
                    while (!done) {
                        try {
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            final int tag = input.As();
                            readField:
                            {
                                // A tag of 0 marks the end of input, so it falls through to done
                                // and stops the loop.
                                if (tag != 0) {
                                    // Tag 10 is field 1 with the length-delimited wire type, (1 <<
                                    // 3) | 2. The channel arrives as bytes.
                                    if (tag == 10) {
                                        this.bitField0 |= 0x1;
                                        this.channel = input.AB();
                                        break readField;
                                    }
                                    // Tag 16 is field 2 with the varint wire type, (2 << 3) | 0.
                                    if (tag == 16) {
                                        final int rawValue = input.AD();
                                        final EventType value = EventType.forNumber(rawValue);
                                        // A number the enum does not know is kept under field 2 in
                                        // the unknown fields rather than dropped. The presence bit
                                        // stays clear, so hasEventType() is false and the getter
                                        // keeps returning IE_TYPE_NONE. Because the number is
                                        // kept, it is written out again on serialisation.
                                        if (value == null) {
                                            unknownFields.bf(2, rawValue);
                                        } else {
                                            this.bitField0 |= 0x2;
                                            this.eventType = value;
                                        }
                                        break readField;
                                    }
                                    // Tag 24 is field 3 with the varint wire type, (3 << 3) | 0.
                                    if (tag == 24) {
                                        final int rawValue = input.AD();
                                        final EventAction value2 = EventAction.forNumber(rawValue);
                                        // An unrecognised action number is preserved in the
                                        // unknown fields, just as for field 2. hasAction() stays
                                        // false.
                                        if (value2 == null) {
                                            unknownFields.bf(3, rawValue);
                                        } else {
                                            this.bitField0 |= 0x4;
                                            this.action = value2;
                                        }
                                        break readField;
                                    }
                                    // Any other tag is handed on here. If the call returns false,
                                    // done is set and the loop ends.
                                    if (this.a(input, unknownFields, extensionRegistry, tag)) {
                                        break readField;
                                    }
                                }
                                done = true;
                            }
                        } catch (com.google.b.p e) {
                            // The exception is rethrown with this partly filled message attached.
                            // This lets a caller recover the fields that were read before the
                            // error.
                            throw e.g(this);
                        } catch (IOException e2) {
                            // A plain I/O failure is wrapped in the same parse exception type,
                            // with this message attached. Callers then only see one failure type
                            // from parsing.
                            throw new com.google.b.p(e2.getMessage()).g(this);
                        }
                    }
                } finally {
                    // This runs in a finally block, so the unknown fields are attached even when
                    // parsing throws. The partial message carried by the exception therefore still
                    // holds every unrecognised field read before the failure.
                    this.unknownFields = unknownFields.Ky();
                    this.Jo();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        private EventConfig(final com.google.b.n.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            this.unknownFields = builder.z();
        }

        /**
         * This constructor is used only for the default instance. It starts with an empty set of
         * unknown fields.
         */
        private EventConfig(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            this.unknownFields = aj.Ks();
        }

        private void initFields() {
            // These defaults must match the builder's constructors, or a built message and a
            // parsed message would differ for absent fields.
            this.channel = com.google.b.e.aFA;
            this.eventType = EventType.IE_TYPE_NONE;
            this.action = EventAction.IE_ACTION_OFF_OR_NO;
        }

        public static EventConfigBuilder newBuilderFrom(final EventConfig prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Parse failures surface as the declared exception type rather than as an I/O exception.
         */
        public static EventConfig parseFrom(final byte[] bytes) throws com.google.b.p {
            return EventConfig.parser.n(bytes);
        }

        public static EventConfig getDefaultInstance() {
            return EventConfig.DEFAULT_INSTANCE;
        }

        public static EventConfigBuilder newBuilder() {
            return EventConfigBuilder.create();
        }

        @Override
        protected com.google.b.n.g A() {
            return InstrumentProto.alarmSettingDescriptor.b(EventConfig.class, EventConfigBuilder.class);
        }

        @Override
        public aa<EventConfig> B() {
            return EventConfig.parser;
        }

        @Override
        public int F() {
            // A memoizedSize of -1 means the size has not been computed yet. After the first call
            // the cached total is returned, and it is not updated again.
            final int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 0x1) == 0x1) {
                // Each field counts only when its presence bit is set. Absent fields add nothing
                // to the encoded size.
                size2 += com.google.b.g.c(1, this.channel);
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                // The size uses the enum's wire number from aE(). For SC-style enums the wire
                // number can differ from the declaration index.
                size2 += com.google.b.g.bc(2, this.eventType.aE());
            }
            if ((this.bitField0 & 0x4) == 0x4) {
                size2 += com.google.b.g.bc(3, this.action.aE());
            }
            // The total includes the unknown fields, so preserved unrecognised values are counted
            // in the size.
            return this.memoizedSize = size2 + this.z().F();
        }

        @Override
        public v.a_2 J() {
            return this.newBuilderInstance();
        }

        @Override
        public w.a_2 K() {
            return this.newBuilderFromThis();
        }

        @Override
        public v L() {
            return this.defaultInstance();
        }

        @Override
        public void a(final com.google.b.g output) throws IOException {
            // The size is computed and cached before any bytes are written.
            this.F();
            // Fields are written in field-number order, 1, 2 and then 3. Only fields whose
            // presence bit is set are written, and unknown fields come last.
            if ((this.bitField0 & 0x1) == 0x1) {
                output.a(1, this.channel);
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                output.aX(2, this.eventType.aE());
            }
            if ((this.bitField0 & 0x4) == 0x4) {
                output.aX(3, this.action.aE());
            }
            this.z().a(output);
        }

        @Override
        protected v.a_2 b(final com.google.b.n.b parent) {
            return this.newBuilderInternal(parent);
        }

        public EventConfig defaultInstance() {
            return EventConfig.DEFAULT_INSTANCE;
        }

        public boolean hasChannel() {
            return (this.bitField0 & 0x1) == 0x1;
        }

        public com.google.b.e getChannel() {
            return this.channel;
        }

        public boolean hasEventType() {
            return (this.bitField0 & 0x2) == 0x2;
        }

        public EventType getEventType() {
            return this.eventType;
        }

        public boolean hasAction() {
            return (this.bitField0 & 0x4) == 0x4;
        }

        public EventAction getAction() {
            return this.action;
        }

        public EventConfigBuilder newBuilderInstance() {
            return newBuilder();
        }

        public EventConfigBuilder newBuilderFromThis() {
            return newBuilderFrom(this);
        }

        protected EventConfigBuilder newBuilderInternal(final com.google.b.n.b parent) {
            return new EventConfigBuilder(parent);
        }

        @Override
        public final boolean isInitialized() {
            // -1 means not yet checked. 1 means initialised.
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            // The message has no field that must be set, so it always reports itself initialised
            // and caches that result as 1.
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final aj z() {
            return this.unknownFields;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class EventConfigBuilder extends com.google.b.n.a_2 implements EventOrBuilder {

            private int bitField0;
            private com.google.b.e channel;
            private EventType eventType;
            private EventAction action;

            /**
             * These initial values repeat the message defaults in initFields. Both places must
             * change together.
             */
            private EventConfigBuilder() {
                this.channel = com.google.b.e.aFA;
                this.eventType = EventType.IE_TYPE_NONE;
                this.action = EventAction.IE_ACTION_OFF_OR_NO;
                this.maybeForceBuilderInitialization();
            }

            private EventConfigBuilder(final com.google.b.n.b parent) {
                super(parent);
                this.channel = com.google.b.e.aFA;
                this.eventType = EventType.IE_TYPE_NONE;
                this.action = EventAction.IE_ACTION_OFF_OR_NO;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                final boolean alwaysUseFieldBuilders = EventConfig.aLm;
            }

            private static EventConfigBuilder create() {
                return new EventConfigBuilder();
            }

            @Override
            protected com.google.b.n.g A() {
                return InstrumentProto.alarmSettingDescriptor.b(EventConfig.class, EventConfigBuilder.class);
            }

            @Override
            public v L() {
                return this.defaultInstance();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return InstrumentProto.eventConfigDescriptor;
            }

            @Override
            public com.google.b.n.a_2 T() {
                return this.cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return this.cloneBuilder();
            }

            @Override
            public v V() {
                return this.buildPartial();
            }

            @Override
            public v W() {
                return this.buildChecked();
            }

            @Override
            public w X() {
                return this.buildChecked();
            }

            @Override
            public com.google.b.b.a_2 Y() {
                return this.cloneBuilder();
            }

            public EventConfigBuilder setAction(final EventAction value) {
                // Null is rejected before the presence bit is set, so a failed call leaves the
                // builder unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x4;
                this.action = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder setEventType(final EventType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x2;
                this.eventType = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder setChannel(final com.google.b.e value) {
                // A null channel is rejected for the same reason. The presence bit is set only
                // after the check passes.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x1;
                this.channel = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder mergeFrom(final EventConfig other) {
                // This is an identity check against the shared default instance. Merging it is a
                // no-op, because none of its presence bits are set. An equal but distinct empty
                // message goes through the field checks instead, with the same outcome.
                if (other == EventConfig.getDefaultInstance()) {
                    return this;
                }
                // Only fields marked present in the other message overwrite this builder. An
                // absent field in the other message never resets a value already set here.
                if (other.hasChannel()) {
                    this.setChannel(other.getChannel());
                }
                if (other.hasEventType()) {
                    this.setEventType(other.getEventType());
                }
                if (other.hasAction()) {
                    this.setAction(other.getAction());
                }
                // Unknown fields from the other message, including unrecognised enum numbers, are
                // merged as well as the known fields.
                this.f(other.z());
                return this;
            }

            @Override
            public com.google.b.a_2.a_3 b(final v other) {
                return this.mergeFromMessage(other);
            }

            @Override
            public v.a_2 c(final v other) {
                return this.mergeFromMessage(other);
            }

            public EventConfig defaultInstance() {
                return EventConfig.getDefaultInstance();
            }

            public EventConfigBuilder cloneBuilder() {
                // The clone is made by building a partial message and merging it into a new
                // builder. Only fields with presence bits set are carried over, along with the
                // builder's unknown fields.
                return create().mergeFrom(this.buildPartial());
            }

            public EventConfig buildChecked() {
                // The check cannot fail for this message, because isInitialized always returns
                // true.
                final EventConfig result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw p(result);
                }
                return result;
            }

            public EventConfig buildPartial() {
                final EventConfig result = new EventConfig(this);
                final int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                // Every field value is copied whether or not its bit is set. The bits alone decide
                // presence, so an unset field carries its default value with hasX() false.
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.channel = this.channel;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.eventType = this.eventType;
                if ((from_bitField0_ & 0x4) == 0x4) {
                    to_bitField0_ |= 0x4;
                }
                result.action = this.action;
                // The result's presence bits mirror the builder's bits exactly. A field counts as
                // present only when a setter or a merge set it.
                result.bitField0 = to_bitField0_;
                this.Jp();
                return result;
            }

            @Override
            public Object clone() {
                return this.cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 d(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return this.mergeFromStream(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return this.mergeFromStream(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return this.mergeFromStream(input, extensionRegistry);
            }

            public EventConfigBuilder mergeFromMessage(final v other) {
                // A message of this exact type takes the field-by-field merge. Any other message
                // type is passed to the superclass merge.
                if (other instanceof EventConfig) {
                    return this.mergeFrom((EventConfig) other);
                }
                super.b(other);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public EventConfigBuilder mergeFromStream(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                try {
                    EventConfig parsedMessage = null;
                    try {
                        try {
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            // If parsing throws, the partly read message is taken from the
                            // exception. The finally block below still merges it into this builder
                            // before the exception propagates. The builder can therefore hold some
                            // fields even though the call failed.
                            parsedMessage = EventConfig.parser.b(input, extensionRegistry);
                        } catch (com.google.b.p e) {
                            parsedMessage = (EventConfig) e.JB();
                            throw e;
                        }
                    } finally {
                        if (parsedMessage != null) {
                            this.mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public enum EventAction implements ab {
            IE_ACTION_OFF_OR_NO(0, 0),
            IE_ACTION_ON_OR_YES(1, 1);

            private static com.google.b.o.b<EventAction> parser;
            private static final EventAction[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int aE() {
                return this.value;
            }

            /**
             * Only 0 and 1 are valid. Every other number returns null, and the parser stores it as
             * an unknown field.
             */
            public static EventAction forNumber(final int value) {
                switch (value) {
                    case 0:
                        return EventAction.IE_ACTION_OFF_OR_NO;
                    case 1:
                        return EventAction.IE_ACTION_ON_OR_YES;
                    default:
                        return null;
                }
            }

            private EventAction(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.b.o.b<EventAction>() {
                };
                VALUES = values();
            }
        }

        public enum EventType implements ab {
            IE_TYPE_NONE(0, 0),
            IE_TYPE_MANDOWN(1, 1),
            IE_TYPE_INSTANT_ALERT(2, 2),
            IE_TYPE_PUMP_FAULT(3, 3),
            IE_TYPE_ALARM_RESET(4, 4),
            IE_TYPE_EVAC_USER_ACK(5, 5),
            IE_TYPE_BATTERY_WARN(6, 6),
            IE_TYPE_BATTERY_ALARM(7, 7),
            IE_TYPE_CONFIG_CHANGE_USER_ACTION(8, 8),
            IE_TYPE_EVAC_USER_CLEAR(9, 9),
            IE_TYPE_EXTERNAL_CONFIG_CHANGE(10, 10);

            private static com.google.b.o.b<EventType> parser;
            private static final EventType[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int aE() {
                return this.value;
            }

            /**
             * The values 0 to 10 are contiguous. Anything else returns null, so a reading from a
             * newer sender is kept only in the unknown fields.
             */
            public static EventType forNumber(final int value) {
                switch (value) {
                    case 0:
                        return EventType.IE_TYPE_NONE;
                    case 1:
                        return EventType.IE_TYPE_MANDOWN;
                    case 2:
                        return EventType.IE_TYPE_INSTANT_ALERT;
                    case 3:
                        return EventType.IE_TYPE_PUMP_FAULT;
                    case 4:
                        return EventType.IE_TYPE_ALARM_RESET;
                    case 5:
                        return EventType.IE_TYPE_EVAC_USER_ACK;
                    case 6:
                        return EventType.IE_TYPE_BATTERY_WARN;
                    case 7:
                        return EventType.IE_TYPE_BATTERY_ALARM;
                    case 8:
                        return EventType.IE_TYPE_CONFIG_CHANGE_USER_ACTION;
                    case 9:
                        return EventType.IE_TYPE_EVAC_USER_CLEAR;
                    case 10:
                        return EventType.IE_TYPE_EXTERNAL_CONFIG_CHANGE;
                    default:
                        return null;
                }
            }

            private EventType(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.b.o.b<EventType>() {
                };
                VALUES = values();
            }
        }
    }

    public interface EventOrBuilder extends y {
    }
}
