/*
 * Defines protocol-buffer style message types for an instrument, mainly DeviceStatus, which
 * carries eleven optional numeric, boolean and enum fields, each with a presence bit in bitField0.
 * A DeviceStatus is filled in one of two ways: the stream constructor reads it from input (reached
 * through PARSER, parseFrom or Builder.mergeFromStream), or a Builder collects values through
 * setters and buildPartialImpl copies them and their bits into a new message. For output, F()
 * computes and caches the encoded size and a() writes only the fields whose bit is set, followed
 * by unknown fields. Numeric enum values the enums do not list are kept in unknown fields instead
 * of being set.
 */
package app.instrument;

import app.common.CommonProto;
import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class InstrumentProto {
    private static com.google.b.n.g calibrationFieldTable;
    private static com.google.b.i.g descriptor;
    /**
     * Returned by DeviceStatus.Builder.Q(); like the field tables, it is static and shared by
     * every message and builder.
     */
    private static com.google.b.i.a_2 fileDescriptorProto;
    /**
     * Both DeviceStatus.A() and DeviceStatus.Builder.A() resolve their field access through this
     * one shared table, keyed by the message and builder classes.
     */
    private static com.google.b.n.g instrumentFieldTable;
    private static com.google.b.n.g dataFieldTable;
    private static com.google.b.n.g sensorConfigFieldTable;
    private static com.google.b.n.g rangeFieldTable;
    private static com.google.b.n.g alarmFieldTable;
    private static com.google.b.n.g statusFieldTable;
    private static com.google.b.n.g settingsFieldTable;
    private static com.google.b.n.g reportFieldTable;
    private static com.google.b.n.g readingFieldTable;
    private static com.google.b.i.a_2 calibrationDescriptor;

    public interface DataOrBuilder extends y {}

    public interface SensorConfigOrBuilder extends y {}

    public interface RangeOrBuilder extends y {}

    public interface AlarmOrBuilder extends y {}

    public interface StatusOrBuilder extends y {}

    public interface SettingsOrBuilder extends y {}

    public interface ReportOrBuilder extends y {}

    public interface ReadingOrBuilder extends y {}

    /**
     * Message type whose fields are fixed once it is built: it has no public setters, and the
     * stream constructor and buildPartialImpl are the only code that assigns its fields.
     */
    public static final class DeviceStatus extends com.google.b.n implements EventOrBuilder {
        /**
         * Each parse builds a new DeviceStatus through the stream constructor; parseFrom and
         * Builder.mergeFromStream both go through this object.
         */
        public static aa<DeviceStatus> PARSER = new com.google.b.c() {
            @Override
            public DeviceStatus b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new DeviceStatus(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-parse constructor, so its fields stay at Java defaults until the
         * static block below runs initFields; without that step getErrorCode and getEvacStatus
         * would return null on the default instance.
         */
        private static final DeviceStatus DEFAULT_INSTANCE = new DeviceStatus(true);
        /**
         * -1 means not yet computed, 1 means initialized; isInitialized fills it on the first
         * call.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet computed; F() stores the total here, which is sound because the fields
         * do not change after construction.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits, one per field: 1 sequence, 2 flowRate, 4 pressure, 8 temperature, 16
         * doorOpen, 32 level, 64 errorCode, 128 alarmActive, 256 pumpSpeed, 512 cycleCount, 1024
         * evacStatus. For example, a message with only sequence and level set has bitField0 = 1 +
         * 32 = 33.
         */
        private int bitField0;
        private EvacStatus evacStatus;
        private int cycleCount;
        private int pumpSpeed;
        private boolean alarmActive;
        private ErrorCode errorCode;
        private int level;
        private boolean doorOpen;
        private int temperature;
        private int pressure;
        private int flowRate;
        private int sequence;
        /**
         * Holds tags the switch does not match and enum numbers the enums cannot map; a() writes
         * them after all known fields.
         */
        private final aj unknownFields;

        static {
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Reads tags in a loop until a stop condition is reached, setting the presence bit of each
         * field it recognizes.
         */
        private DeviceStatus(com.google.b.f input, com.google.b.l extensionRegistry) {
            try {
                // Runs first so that fields missing from the input read as the proto defaults,
                // which for the two enums are their value-0 constants rather than null.
                initFields();
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                // Stays 0 while tags keep coming; set to 1 once a tag 0 arrives or the default
                // branch declines a tag.
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            // Tag 0 leaves the switch through break and reaches done = 1, so it
                            // ends the message.
                            int tag = input.As();
                            switch (tag) {
                                case 0:
                                    break;
                                // Each tag equals the field number shifted left by three with low
                                // bits 0, matching the numbers used in F() and a(): 8 is field 1,
                                // 16 is field 2, and so on up to 88 for field 11. A repeated tag
                                // simply overwrites the earlier value.
                                case 8:
                                    bitField0 |= 1;
                                    sequence = input.AC();
                                    continue;
                                case 16:
                                    bitField0 |= 2;
                                    // flowRate is the only int field read, sized and written with
                                    // its own trio of calls (AG here, bd in F(), aY in a()), so
                                    // changing its encoding means changing all three together.
                                    flowRate = input.AG();
                                    continue;
                                case 24:
                                    bitField0 |= 4;
                                    pressure = input.AC();
                                    continue;
                                case 32:
                                    bitField0 |= 8;
                                    temperature = input.AC();
                                    continue;
                                case 40:
                                    bitField0 |= 16;
                                    doorOpen = input.Az();
                                    continue;
                                case 48:
                                    bitField0 |= 32;
                                    level = input.AC();
                                    continue;
                                case 56:
                                    {
                                        // The raw number is kept apart from errorCode so that an
                                        // unmapped number can be preserved. For example, raw 12
                                        // gives forNumber null, so 12 is stored under unknown
                                        // field 7, bit 64 stays clear, hasError() is false and
                                        // getErrorCode() still returns IS_ERROR_CODE_NONE.
                                        int rawValue = input.AD();
                                        ErrorCode parsedErrorCode = ErrorCode.forNumber(rawValue);
                                        if (parsedErrorCode == null) {
                                            unknownFieldsBuilder.bf(7, rawValue);
                                            continue;
                                        }
                                        bitField0 |= 64;
                                        errorCode = parsedErrorCode;
                                        continue;
                                    }
                                case 64:
                                    bitField0 |= 128;
                                    alarmActive = input.Az();
                                    continue;
                                case 72:
                                    bitField0 |= 256;
                                    pumpSpeed = input.AC();
                                    continue;
                                case 80:
                                    bitField0 |= 512;
                                    cycleCount = input.AC();
                                    continue;
                                case 88:
                                    {
                                        // Same handling as field 7. For example, raw 5 has no
                                        // EvacStatus, so it goes to unknown field 11 and
                                        // hasEvacStatus() remains false.
                                        int rawValue = input.AD();
                                        EvacStatus parsedEvacStatus = EvacStatus.forNumber(rawValue);
                                        if (parsedEvacStatus == null) {
                                            unknownFieldsBuilder.bf(11, rawValue);
                                            continue;
                                        }
                                        bitField0 |= 1024;
                                        evacStatus = parsedEvacStatus;
                                        continue;
                                    }
                                default:
                                    // When this call returns true the tag has been handled and
                                    // reading continues; when it returns false control breaks to
                                    // done = 1, ending the parse just as tag 0 does.
                                    if (a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        continue;
                                    }
                                    break;
                            }
                            done = 1;
                        } catch (com.google.b.p e) {
                            throw e.g(this);
                        } catch (IOException e) {
                            throw new com.google.b.p(e.getMessage()).g(this);
                        }
                    } catch (Throwable e) {
                        unknownFields = unknownFieldsBuilder.Ky();
                        Jo();
                        throw e;
                    }
                }
                unknownFields = unknownFieldsBuilder.Ky();
                Jo();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Used only by Builder.buildPartialImpl, which then assigns each field value and the
         * presence bits onto the new object.
         */
        private DeviceStatus(com.google.b.n.a_2<?> builder) {
            super(builder);
            unknownFields = builder.z();
        }

        /**
         * The parameter is ignored; it only selects this constructor, which is used for
         * DEFAULT_INSTANCE alone and leaves field initialization to the static block.
         */
        private DeviceStatus(boolean noInit) {
            unknownFields = aj.Ks();
        }

        /**
         * Default values: zero for the ints, false for the booleans, and the value-0 constant for
         * each enum.
         */
        private void initFields() {
            sequence = 0;
            flowRate = 0;
            pressure = 0;
            temperature = 0;
            doorOpen = false;
            level = 0;
            errorCode = ErrorCode.IS_ERROR_CODE_NONE;
            alarmActive = false;
            pumpSpeed = 0;
            cycleCount = 0;
            evacStatus = EvacStatus.IS_EVAC_STATUS_IDLE;
        }

        /**
         * Starts from an empty builder and merges the prototype into it, so only fields with their
         * bit set are copied; passing the default instance returns an empty builder through
         * mergeFrom's identity check.
         */
        public static Builder toBuilder(DeviceStatus prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static DeviceStatus parseFrom(byte[] data) throws com.google.b.p {
            return PARSER.n(data);
        }

        public static DeviceStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Returns the same table as Builder.A(); both use the message and builder class pair as
         * the key.
         */
        @Override
        protected com.google.b.n.g A() {
            return InstrumentProto.instrumentFieldTable.b(DeviceStatus.class, Builder.class);
        }

        @Override
        public aa<DeviceStatus> B() {
            return PARSER;
        }

        /**
         * Adds up the encoded size of each field whose bit is set, then the size of the unknown
         * fields, and caches the total. Unset fields add nothing, so the default instance's size
         * is only that of its unknown fields. The bit checks must stay in step with a().
         */
        @Override
        public int F() {
            int memoizedSize = memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((bitField0 & 1) == 1) {
                // This is the first possible contribution, so assigning instead of adding is
                // equivalent here.
                size = 0 + com.google.b.g.bb(1, sequence);
            }
            if ((bitField0 & 2) == 2) {
                size += com.google.b.g.bd(2, flowRate);
            }
            if ((bitField0 & 4) == 4) {
                size += com.google.b.g.bb(3, pressure);
            }
            if ((bitField0 & 8) == 8) {
                size += com.google.b.g.bb(4, temperature);
            }
            if ((bitField0 & 16) == 16) {
                size += com.google.b.g.r(5, doorOpen);
            }
            if ((bitField0 & 32) == 32) {
                size += com.google.b.g.bb(6, level);
            }
            if ((bitField0 & 64) == 64) {
                // Enums are sized by their numeric value from aE(); every constant here has an
                // index equal to its value.
                size += com.google.b.g.bc(7, errorCode.aE());
            }
            if ((bitField0 & 128) == 128) {
                size += com.google.b.g.r(8, alarmActive);
            }
            if ((bitField0 & 256) == 256) {
                size += com.google.b.g.bb(9, pumpSpeed);
            }
            if ((bitField0 & 512) == 512) {
                size += com.google.b.g.bb(10, cycleCount);
            }
            if ((bitField0 & 1024) == 1024) {
                size += com.google.b.g.bc(11, evacStatus.aE());
            }
            return memoizedSerializedSize = size + z().F();
        }

        @Override
        public v.a_2 J() {
            return newBuilderInstance();
        }

        @Override
        public w.a_2 K() {
            return toBuilderInstance();
        }

        @Override
        public v L() {
            return defaultInstance();
        }

        /**
         * Calls F() first so the size cache is filled before any bytes are written. It then writes
         * fields in ascending field-number order from 1 to 11, each only when its bit is set, and
         * writes unknown fields last.
         */
        @Override
        public void a(com.google.b.g output) throws IOException {
            F();
            if ((bitField0 & 1) == 1) {
                output.aW(1, sequence);
            }
            if ((bitField0 & 2) == 2) {
                output.aY(2, flowRate);
            }
            if ((bitField0 & 4) == 4) {
                output.aW(3, pressure);
            }
            if ((bitField0 & 8) == 8) {
                output.aW(4, temperature);
            }
            if ((bitField0 & 16) == 16) {
                output.q(5, doorOpen);
            }
            if ((bitField0 & 32) == 32) {
                output.aW(6, level);
            }
            if ((bitField0 & 64) == 64) {
                output.aX(7, errorCode.aE());
            }
            if ((bitField0 & 128) == 128) {
                output.q(8, alarmActive);
            }
            if ((bitField0 & 256) == 256) {
                output.aW(9, pumpSpeed);
            }
            if ((bitField0 & 512) == 512) {
                output.aW(10, cycleCount);
            }
            if ((bitField0 & 1024) == 1024) {
                output.aX(11, evacStatus.aE());
            }
            z().a(output);
        }

        @Override
        protected v.a_2 b(com.google.b.n.b parent) {
            return newBuilderWithParent(parent);
        }

        public DeviceStatus defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSequence() {
            return (bitField0 & 1) == 1;
        }

        public int getSequence() {
            return sequence;
        }

        public boolean hasFlowRate() {
            return (bitField0 & 2) == 2;
        }

        public int getFlowRate() {
            return flowRate;
        }

        public boolean hasPressure() {
            return (bitField0 & 4) == 4;
        }

        public int getPressure() {
            return pressure;
        }

        public boolean hasTemperature() {
            return (bitField0 & 8) == 8;
        }

        public int getTemperature() {
            return temperature;
        }

        public boolean hasDoorOpen() {
            return (bitField0 & 16) == 16;
        }

        public boolean getDoorOpen() {
            return doorOpen;
        }

        public boolean hasLevel() {
            return (bitField0 & 32) == 32;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Presence of this field is reported by hasError (bit 64); an unset field returns
         * IS_ERROR_CODE_NONE.
         */
        public ErrorCode getErrorCode() {
            return errorCode;
        }

        public boolean hasAlarmActive() {
            return (bitField0 & 128) == 128;
        }

        public boolean getAlarmActive() {
            return alarmActive;
        }

        public boolean hasPumpSpeed() {
            return (bitField0 & 256) == 256;
        }

        public int getPumpSpeed() {
            return pumpSpeed;
        }

        public boolean hasCycleCount() {
            return (bitField0 & 512) == 512;
        }

        public int getCycleCount() {
            return cycleCount;
        }

        public boolean hasEvacStatus() {
            return (bitField0 & 1024) == 1024;
        }

        public EvacStatus getEvacStatus() {
            return evacStatus;
        }

        /**
         * J() reaches this and yields a new empty builder through Builder.create.
         */
        public Builder newBuilderInstance() {
            return newBuilder();
        }

        /**
         * K() reaches this and yields a builder holding this message's set fields, by way of
         * toBuilder.
         */
        public Builder toBuilderInstance() {
            return toBuilder(this);
        }

        protected Builder newBuilderWithParent(com.google.b.n.b parent) {
            return new Builder(parent);
        }

        public boolean hasError() {
            return (bitField0 & 64) == 64;
        }

        /**
         * The message has no required fields to check, so the first call stores 1 and every call
         * returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInit = memoizedIsInitialized;
            if (isInit != -1) {
                return isInit == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final aj z() {
            return unknownFields;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Mutable counterpart of DeviceStatus, with its own bitField0 using the same bit layout.
         * Each setter sets the field's bit, stores the value and calls onChanged, so a field's bit
         * is set exactly when a setter has run for it.
         */
        public static final class Builder extends com.google.b.n.a_2 implements EventOrBuilder {
            private int bitField0;
            private int sequence;
            private int flowRate;
            private int pressure;
            private int temperature;
            private boolean doorOpen;
            private int level;
            private boolean alarmActive;
            private int pumpSpeed;
            private int cycleCount;
            /**
             * Starts at the same enum defaults as the message's initFields, so fields that were
             * never set build into the same values a parsed message would have.
             */
            private ErrorCode errorCode = ErrorCode.IS_ERROR_CODE_NONE;
            private EvacStatus evacStatus = EvacStatus.IS_EVAC_STATUS_IDLE;

            private Builder() {
                super();
                initFields();
            }

            private Builder(com.google.b.n.b parent) {
                super(parent);
                initFields();
            }

            private void initFields() {
                boolean useBuilders = DeviceStatus.aLm;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected com.google.b.n.g A() {
                return InstrumentProto.instrumentFieldTable.b(DeviceStatus.class, Builder.class);
            }

            /**
             * All setters follow this order: set the bit, store the value, notify through
             * onChanged, and return this so calls can be chained.
             */
            public Builder setSequence(int value) {
                bitField0 |= 1;
                sequence = value;
                onChanged();
                return this;
            }

            @Override
            public v L() {
                return defaultInstance();
            }

            public Builder setFlowRate(int value) {
                bitField0 |= 2;
                flowRate = value;
                onChanged();
                return this;
            }

            public Builder setPressure(int value) {
                bitField0 |= 4;
                pressure = value;
                onChanged();
                return this;
            }

            public Builder setTemperature(int value) {
                bitField0 |= 8;
                temperature = value;
                onChanged();
                return this;
            }

            public Builder setLevel(int value) {
                bitField0 |= 32;
                level = value;
                onChanged();
                return this;
            }

            public Builder setPumpSpeed(int value) {
                bitField0 |= 256;
                pumpSpeed = value;
                onChanged();
                return this;
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return InstrumentProto.fileDescriptorProto;
            }

            public Builder setCycleCount(int value) {
                bitField0 |= 512;
                cycleCount = value;
                onChanged();
                return this;
            }

            @Override
            public com.google.b.n.a_2 T() {
                return clone2();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return clone2();
            }

            @Override
            public v V() {
                return buildPartialImpl();
            }

            @Override
            public v W() {
                return buildPartial();
            }

            @Override
            public w X() {
                return buildPartial();
            }

            @Override
            public com.google.b.b.a_2 Y() {
                return clone2();
            }

            /**
             * A null value is rejected before the bit is touched, so a failed call leaves the
             * builder unchanged.
             */
            public Builder setErrorCode(ErrorCode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 64;
                errorCode = value;
                onChanged();
                return this;
            }

            public Builder setEvacStatus(EvacStatus value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1024;
                evacStatus = value;
                onChanged();
                return this;
            }

            /**
             * Copies only the fields that are present in other, overwriting what the builder
             * holds; fields absent from other leave the builder as it was. For example, if the
             * builder has pressure 5 and other has pressure 7 but no level, the result is pressure
             * 7 with the builder's level unchanged. The default instance is skipped by an identity
             * check. Other's unknown fields are handed to f last.
             */
            public Builder mergeFrom(DeviceStatus other) {
                if (other == DeviceStatus.getDefaultInstance()) {
                    return this;
                }
                if (other.hasSequence()) {
                    setSequence(other.getSequence());
                }
                if (other.hasFlowRate()) {
                    setFlowRate(other.getFlowRate());
                }
                if (other.hasPressure()) {
                    setPressure(other.getPressure());
                }
                if (other.hasTemperature()) {
                    setTemperature(other.getTemperature());
                }
                if (other.hasDoorOpen()) {
                    setDoorOpen(other.getDoorOpen());
                }
                if (other.hasLevel()) {
                    setLevel(other.getLevel());
                }
                if (other.hasError()) {
                    setErrorCode(other.getErrorCode());
                }
                if (other.hasAlarmActive()) {
                    setAlarmActive(other.getAlarmActive());
                }
                if (other.hasPumpSpeed()) {
                    setPumpSpeed(other.getPumpSpeed());
                }
                if (other.hasCycleCount()) {
                    setCycleCount(other.getCycleCount());
                }
                if (other.hasEvacStatus()) {
                    setEvacStatus(other.getEvacStatus());
                }
                f(other.z());
                return this;
            }

            @Override
            public com.google.b.a_2.a_3 b(v message) {
                return mergeFromMessage(message);
            }

            @Override
            public v.a_2 c(v message) {
                return mergeFromMessage(message);
            }

            public DeviceStatus defaultInstance() {
                return DeviceStatus.getDefaultInstance();
            }

            @Override
            public Object clone() {
                return clone2();
            }

            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * Makes a snapshot through buildPartialImpl and merges it into a fresh builder, so the
             * copy gets the same set fields and bits and later changes to either builder do not
             * affect the other.
             */
            public Builder clone2() {
                return create().mergeFrom(buildPartialImpl());
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                throw (T) throwable;
            }

            /**
             * Same as buildPartialImpl except that it passes the result through isInitialized and
             * throws p(result) when that fails; W() and X() use this path, while V() and clone2
             * skip the check.
             */
            public DeviceStatus buildPartial() {
                DeviceStatus result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw p(result);
                }
                return result;
            }

            /**
             * Copies every value whatever its bit, but copies only the bits that are set; unset
             * builder fields still hold their defaults, so the result agrees with those bits. For
             * example, a builder bitField0 of 5 gives a result with bitField0 5, where hasSequence
             * and hasPressure are true and the other fields are defaults. Bits above 1024 are
             * never carried over.
             */
            public DeviceStatus buildPartialImpl() {
                DeviceStatus result = new DeviceStatus(this);
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.sequence = sequence;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.flowRate = flowRate;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.pressure = pressure;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.temperature = temperature;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.doorOpen = doorOpen;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.level = level;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.errorCode = errorCode;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.alarmActive = alarmActive;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.pumpSpeed = pumpSpeed;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.cycleCount = cycleCount;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.evacStatus = evacStatus;
                result.bitField0 = to_bitField0_;
                Jp();
                return result;
            }

            @Override
            public w.a_2 e(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * A DeviceStatus goes to the typed mergeFrom; any other message type is passed to the
             * superclass's b.
             */
            public Builder mergeFromMessage(v other) {
                if (other instanceof DeviceStatus) {
                    return mergeFrom((DeviceStatus)other);
                }
                super.b(other);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setDoorOpen(boolean value) {
                bitField0 |= 16;
                doorOpen = value;
                onChanged();
                return this;
            }

            public Builder setAlarmActive(boolean value) {
                bitField0 |= 128;
                alarmActive = value;
                onChanged();
                return this;
            }

            /**
             * Parses a complete message through PARSER and then merges it into this builder. When
             * parsing throws com.google.b.p, the message held by the exception (e.JB()) is still
             * merged in the finally block when it is not null, and only then is the exception
             * rethrown, so a failed call can leave the builder partly updated.
             */
            public Builder mergeFromStream(com.google.b.f input, com.google.b.l extensionRegistry) {
                try {
                    DeviceStatus parsedMessage = null;
                    try {
                        if (false) {
                            throw (com.google.b.p) null;
                        }
                        parsedMessage = DeviceStatus.PARSER.b(input, extensionRegistry);
                    } catch (com.google.b.p e) {
                        parsedMessage = (DeviceStatus) e.JB();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        }

        /**
         * Numeric codes for field 11; forNumber returns null for any number outside 0 to 4, which
         * tells the parser to keep the raw value as an unknown field.
         */
        public enum EvacStatus implements ab {
            IS_EVAC_STATUS_IDLE(0, 0),
            IS_EVAC_STATUS_SET(1, 1),
            IS_EVAC_STATUS_USER_ACK(2, 2),
            IS_EVAC_STATUS_USER_CLEAR(3, 3),
            IS_EVAC_STATUS_REMOTE_CLEAR(4, 4);

            private static com.google.b.o.b<EvacStatus> internalValueMap = new com.google.b.o.b<EvacStatus>() {
            };
            private static final EvacStatus[] VALUES = values();
            private final int index;
            private final int value;

            EvacStatus(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Maps a wire number to its constant, for example 3 to IS_EVAC_STATUS_USER_CLEAR and 5
             * to null.
             */
            public static EvacStatus forNumber(int value) {
                switch (value) {
                    case 0:
                        return IS_EVAC_STATUS_IDLE;
                    case 1:
                        return IS_EVAC_STATUS_SET;
                    case 2:
                        return IS_EVAC_STATUS_USER_ACK;
                    case 3:
                        return IS_EVAC_STATUS_USER_CLEAR;
                    case 4:
                        return IS_EVAC_STATUS_REMOTE_CLEAR;
                    default:
                        return null;
                }
            }

            @Override
            public final int aE() {
                return value;
            }
        }

        /**
         * Numeric codes for field 7, with values 0 to 10 and value equal to index for every
         * constant; 0, IS_ERROR_CODE_NONE, is the default.
         */
        public enum ErrorCode implements ab {
            IS_ERROR_CODE_NONE(0, 0),
            IS_ERROR_CODE_CHARGE(1, 1),
            IS_ERROR_CODE_UNKNOWN(2, 2),
            IS_ERROR_CODE_RAM(3, 3),
            IS_ERROR_CODE_EXT_MEMORY(4, 4),
            IS_ERROR_CODE_PROGRAM(5, 5),
            IS_ERROR_CODE_ADC(6, 6),
            IS_ERROR_CODE_TEMPERATURE(7, 7),
            IS_ERROR_CODE_NO_SENSORS(8, 8),
            IS_ERROR_CODE_PUMP_BLOCK(9, 9),
            IS_ERROR_CODE_DISPLAY(10, 10);

            private static com.google.b.o.b<ErrorCode> internalValueMap = new com.google.b.o.b<ErrorCode>() {
            };
            private static final ErrorCode[] VALUES = values();
            private final int index;
            private final int value;

            ErrorCode(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for any number outside 0 to 10, for example -1 or 11, which sends the
             * raw value to unknown field 7 during parsing.
             */
            public static ErrorCode forNumber(int value) {
                switch (value) {
                    case 0:
                        return IS_ERROR_CODE_NONE;
                    case 1:
                        return IS_ERROR_CODE_CHARGE;
                    case 2:
                        return IS_ERROR_CODE_UNKNOWN;
                    case 3:
                        return IS_ERROR_CODE_RAM;
                    case 4:
                        return IS_ERROR_CODE_EXT_MEMORY;
                    case 5:
                        return IS_ERROR_CODE_PROGRAM;
                    case 6:
                        return IS_ERROR_CODE_ADC;
                    case 7:
                        return IS_ERROR_CODE_TEMPERATURE;
                    case 8:
                        return IS_ERROR_CODE_NO_SENSORS;
                    case 9:
                        return IS_ERROR_CODE_PUMP_BLOCK;
                    case 10:
                        return IS_ERROR_CODE_DISPLAY;
                    default:
                        return null;
                }
            }

            @Override
            public final int aE() {
                return value;
            }
        }
    }

    public interface EventOrBuilder extends y {}

    /**
     * Second message type; like DeviceStatus it has a PARSER that builds instances from a stream,
     * a DEFAULT_INSTANCE made with the boolean constructor, and the same two memoization fields.
     */
    public static final class InstrumentInfo extends com.google.b.n implements ReadingOrBuilder {
        private Object serialNumber;

        /**
         * Two instrument types, with value and index equal for each.
         */
        public enum InstrumentType implements ab {
            IC_INSTRUMENT_TYPE_A4X(0, 0),
            IC_INSTRUMENT_TYPE_A5X(1, 1);

            private static com.google.b.o.b<InstrumentType> internalValueMap = new com.google.b.o.b<InstrumentType>() {
            };
            private static final InstrumentType[] VALUES = values();
            private final int index;
            private final int value;

            InstrumentType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * 0 gives IC_INSTRUMENT_TYPE_A4X and 1 gives IC_INSTRUMENT_TYPE_A5X; any other number,
             * such as 2, gives null.
             */
            public static InstrumentType forNumber(int value) {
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
                return value;
            }
        }

        public static aa<InstrumentInfo> PARSER = new com.google.b.c() {
            @Override
            public InstrumentInfo b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new InstrumentInfo(input, extensionRegistry);
            }
        };
        private static final InstrumentInfo DEFAULT_INSTANCE = new InstrumentInfo(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits are spread across bitField, bitField0 and bitField1 because this message
         * declares more fields than the single int used by DeviceStatus.
         */
        private int bitField1;
        private int sampleCount;
        private boolean enabled;
        private int rangeMax;
        private int rangeMin;
        private int interval;
        private int retryCount;
        private int dataBits;
        private int baudRate;
        private int channel2;
        private int channel;
        private int bitField0;
        private int bitField;
        private int checksum;
        private int length;
        private int delay;
        private int address;
        private int rate;
        private InstrumentType instrumentType;
        private boolean active;
        private boolean autoRange;
        private boolean alarmEnabled;
        private int alarmLevel;
        private int alarmDelay;
        private boolean keyLock;
        private boolean backlight;
        private int backlightTimeout;
        private boolean soundEnabled;
        private int volume;
        private boolean calibrated;
        private CommonProto.Entry lastCalibration;
        private CommonProto.Entry nextCalibration;
        private CommonProto.Entry manufactureDate;
        private OperatingMode operatingMode;
        private MeasurementUnit measurementUnit;
        private int timeout;
        private int language;
        private int unitCode;
        private int batteryLevel;
    }
}
