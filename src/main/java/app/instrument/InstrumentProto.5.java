/*
 * Defines instrument message types and their builders on the com.google.b message runtime;
 * LifeHealth is the fully built-out example. Bytes come in through a static PARSER that runs a
 * parsing constructor, which fills each field and sets a matching presence bit. Output goes
 * through F(), a per-field sum kept in memoizedSize, and then a(), which writes the present fields
 * in field-number order followed by the kept unknown fields. Builders hold their own values and
 * presence bits and copy both into a fresh message in buildPartial. The static descriptor and
 * accessor-table fields on the outer class are shared by the nested types.
 */
package app.instrument;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

/**
 * Holds the shared static descriptors and accessor tables, the empty OrBuilder interfaces and the
 * nested message classes; each nested type reaches the outer statics directly through
 * InstrumentProto.
 */
public final class InstrumentProto {
    private static com.google.b.n.g configFieldAccessorTable;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.n.g statusFieldAccessorTable;
    /**
     * The Builder's Q() returns this descriptor, so it must be set before code asks a LifeHealth
     * builder for its descriptor.
     */
    private static com.google.b.i.a_2 lifeHealthDescriptor;
    /**
     * Both LifeHealth.A() and LifeHealth.Builder.A() read this table and pass it the LifeHealth
     * and Builder classes, so the message and its builder share one accessor table.
     */
    private static com.google.b.n.g alarmSettingFieldAccessorTable;
    private static com.google.b.n.g thresholdFieldAccessorTable;
    private static com.google.b.n.g recordFieldAccessorTable;
    private static com.google.b.n.g entryFieldAccessorTable;
    private static com.google.b.n.g settingsFieldAccessorTable;
    private static com.google.b.i.a_2 configDescriptor;
    private static com.google.b.n.g summaryFieldAccessorTable;
    private static com.google.b.i.a_2 statusDescriptor;

    /**
     * Empty interfaces extending y; SensorConfig implements SensorConfigOrBuilder, and LifeHealth
     * and its Builder implement RangeOrBuilder, declared further down.
     */
    public interface ConfigOrBuilder extends y {
    }

    public interface ConfigOrBuilder2 extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public interface AlarmOrBuilder extends y {
    }

    public interface SensorConfigOrBuilder extends y {
    }

    public interface RecordOrBuilder extends y {
    }

    public interface EntryOrBuilder extends y {
    }

    /**
     * An immutable message of twelve optional fields: nine ints, two booleans and a HealthState.
     * Which fields were actually supplied is recorded in bitField0, and any input it does not
     * recognise is carried along in unknownFields.
     */
    public static final class LifeHealth extends com.google.b.n implements RangeOrBuilder {
        /**
         * Each parse builds a new LifeHealth through the parsing constructor; b() delegates to
         * parsePartialFrom, so both entry points behave the same.
         */
        public static aa<LifeHealth> PARSER = new com.google.b.c() {
            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return parsePartialFrom(input, extensionRegistry);
            }

            public LifeHealth parsePartialFrom(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new LifeHealth(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-init constructor; its field defaults are filled in by the static block
         * below, which runs after this initializer.
         */
        private static final LifeHealth DEFAULT_INSTANCE = new LifeHealth(true);
        /**
         * Keeps fields the parser skipped, including out-of-range HealthState numbers, so that a()
         * can write them back after the known fields.
         */
        private final aj unknownFields;
        /**
         * -1 means not yet checked; isInitialized only ever stores 1 here.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means F() has not run yet; the first call stores the total and later calls return it
         * unchanged.
         */
        private int memoizedSize = -1;
        /**
         * Presence bits: 1 minValue, 2 maxValue, 4 avgValue, 8 min, 16 max, 32 average, 64 count,
         * 128 median, 256 state, 512 alarmed, 1024 sampleCount, 2048 valid.
         */
        private int bitField0;
        private int minValue;
        private int maxValue;
        private int avgValue;
        private int min;
        private int max;
        private int average;
        private int count;
        private int median;
        private HealthState state;
        private boolean alarmed;
        private int sampleCount;
        private boolean valid;

        static {
            // Gives the shared default instance zeros, false and the OK state while leaving
            // bitField0 at 0, so every has* method returns false on it.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Only unknownFields is set here; the other fields stay at Java defaults until initFields
         * runs, and state is null until then.
         */
        private LifeHealth(boolean noInit) {
            this.unknownFields = aj.Ks();
        }
        /**
         * Resets values only; presence bits are not touched, so a field counts as present only
         * after a parse or a builder sets its bit.
         */
        private void initFields() {
            this.minValue = 0;
            this.maxValue = 0;
            this.avgValue = 0;
            this.min = 0;
            this.max = 0;
            this.average = 0;
            this.count = 0;
            this.median = 0;
            this.state = HealthState.SS_LIFE_HEALTH_STATE_OK;
            this.alarmed = false;
            this.sampleCount = 0;
            this.valid = false;
        }
        /**
         * Reads tag/value pairs until a zero tag or an unhandled tag, setting the presence bit
         * before storing each value.
         */
        private LifeHealth(com.google.b.f input, com.google.b.l extensionRegistry) {
            try {
                // Runs first so any field absent from the input keeps its default, for example
                // state staying SS_LIFE_HEALTH_STATE_OK.
                this.initFields();
                int done = 0;
                aj.a_2 unknownFieldsBuilder = aj.Kr();

                try {
                    while (true) {
                        if (done != 0) {
                            // This return leaves through the finally block below, which is where
                            // unknownFields is assigned for a successful parse.
                            return;
                        }

                        int tag = input.As();
                        // Each case value is the field number times eight, matching the numbers
                        // used in F() and a(): 8 is field 1 (minValue), 80 is field 10 (state),
                        // 104 is field 13 (valid).
                        switch (tag) {
                            case 0:
                                done = 1;
                                break;
                            // minValue, count and sampleCount are read with AC and written with aW
                            // and bb, while the other ints use AG, aY and bd; a field's read and
                            // write calls must stay paired when one is changed.
                            case 8:
                                this.bitField0 |= 1;
                                this.minValue = input.AC();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.maxValue = input.AG();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.avgValue = input.AG();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.min = input.AG();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.max = input.AG();
                                break;
                            case 48:
                                this.bitField0 |= 32;
                                this.average = input.AG();
                                break;
                            case 56:
                                this.bitField0 |= 64;
                                this.count = input.AC();
                                break;
                            // There is no case for 64, so a field-8 entry in the input goes to the
                            // default branch.
                            case 72:
                                this.bitField0 |= 128;
                                this.median = input.AG();
                                break;
                            case 80:
                                // The raw number is read with AD and only accepted if forNumber
                                // knows it, which keeps state from ever holding null after
                                // parsing.
                                int rawValue = input.AD();
                                HealthState value = HealthState.forNumber(rawValue);
                                if (value == null) {
                                    // An unknown number such as 5 is stored as field 10 in the
                                    // unknown fields instead, so bit 256 stays clear and
                                    // getState() still returns the OK default.
                                    unknownFieldsBuilder.bf(10, rawValue);
                                } else {
                                    this.bitField0 |= 256;
                                    this.state = value;
                                }
                                break;
                            case 88:
                                this.bitField0 |= 512;
                                this.alarmed = input.Az();
                                break;
                            case 96:
                                this.bitField0 |= 1024;
                                this.sampleCount = input.AC();
                                break;
                            case 104:
                                this.bitField0 |= 2048;
                                this.valid = input.Az();
                                break;
                            default:
                                // The inherited a() handles tags with no case; a false return
                                // stops the loop just as a zero tag does.
                                if (!this.a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = 1;
                                }
                        }
                    }
                } catch (com.google.b.p e) {
                    throw e.g(this);
                } catch (IOException e) {
                    throw (new com.google.b.p(e.getMessage())).g(this);
                } finally {
                    this.unknownFields = unknownFieldsBuilder.Ky();
                    this.Jo();
                }
            } catch (Throwable t) {
                // Rethrows the com.google.b.p built above unchanged while leaving the constructor
                // free of a throws clause.
                throw sneakyThrow(t);
            }
        }
        /**
         * Used by buildPartial, which fills the values and bitField0 right after this call; only
         * unknownFields is taken from the builder here.
         */
        private LifeHealth(com.google.b.n.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.z();
        }
        public static LifeHealth parseFrom(byte[] data) throws com.google.b.p {
            // Runs the parsing constructor through PARSER.n on the whole byte array.
            return PARSER.n(data);
        }
        public static LifeHealth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public LifeHealth getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        @Override
        public final aj z() {
            return this.unknownFields;
        }
        @Override
        public aa<LifeHealth> B() {
            return PARSER;
        }
        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() {
            return newBuilder();
        }
        /**
         * Copies only the fields that are present in prototype, plus its unknown fields, into a
         * new builder.
         */
        public static Builder from(LifeHealth prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() {
            return from(this);
        }
        protected Builder newBuilderForType(com.google.b.n.b parent) {
            return new Builder(parent);
        }
        @Override
        protected com.google.b.n.g A() {
            // Uses the same outer table as the Builder's A(), so both resolve fields against the
            // same LifeHealth/Builder pair.
            return InstrumentProto.alarmSettingFieldAccessorTable.b(LifeHealth.class, Builder.class);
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
        public v L() {
            return getDefaultInstanceForType();
        }
        @Override
        protected v.a_2 b(com.google.b.n.b parent) {
            return newBuilderForType(parent);
        }
        /**
         * Each has* method tests one bit of bitField0 using the layout noted on that field.
         */
        public boolean hasMinValue() {
            return (this.bitField0 & 1) == 1;
        }
        /**
         * Getters return the stored value whether or not it is present, so an absent minValue
         * reads as 0; call the has* method to tell the two apart.
         */
        public int getMinValue() {
            return this.minValue;
        }
        public boolean hasMaxValue() {
            return (this.bitField0 & 2) == 2;
        }
        public int getMaxValue() {
            return this.maxValue;
        }
        public boolean hasAvgValue() {
            return (this.bitField0 & 4) == 4;
        }
        public int getAvgValue() {
            return this.avgValue;
        }
        public boolean hasMin() {
            return (this.bitField0 & 8) == 8;
        }
        public int getMin() {
            return this.min;
        }
        public boolean hasMax() {
            return (this.bitField0 & 16) == 16;
        }
        public int getMax() {
            return this.max;
        }
        public boolean hasAverage() {
            return (this.bitField0 & 32) == 32;
        }
        public int getAverage() {
            return this.average;
        }
        public boolean hasCount() {
            return (this.bitField0 & 64) == 64;
        }
        public int getCount() {
            return this.count;
        }
        public boolean hasMedian() {
            return (this.bitField0 & 128) == 128;
        }
        public int getMedian() {
            return this.median;
        }
        public boolean hasState() {
            return (this.bitField0 & 256) == 256;
        }
        public HealthState getState() {
            return this.state;
        }
        public boolean hasAlarmed() {
            return (this.bitField0 & 512) == 512;
        }
        public boolean getAlarmed() {
            return this.alarmed;
        }
        public boolean hasSampleCount() {
            return (this.bitField0 & 1024) == 1024;
        }
        public int getSampleCount() {
            return this.sampleCount;
        }
        public boolean hasValid() {
            return (this.bitField0 & 2048) == 2048;
        }
        public boolean getValid() {
            return this.valid;
        }
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
        @Override
        public int F() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += com.google.b.g.bb(1, this.minValue);
                }
                if ((this.bitField0 & 2) == 2) {
                    size += com.google.b.g.bd(2, this.maxValue);
                }
                if ((this.bitField0 & 4) == 4) {
                    size += com.google.b.g.bd(3, this.avgValue);
                }
                if ((this.bitField0 & 8) == 8) {
                    size += com.google.b.g.bd(4, this.min);
                }
                if ((this.bitField0 & 16) == 16) {
                    size += com.google.b.g.bd(5, this.max);
                }
                if ((this.bitField0 & 32) == 32) {
                    size += com.google.b.g.bd(6, this.average);
                }
                if ((this.bitField0 & 64) == 64) {
                    size += com.google.b.g.bb(7, this.count);
                }
                if ((this.bitField0 & 128) == 128) {
                    size += com.google.b.g.bd(9, this.median);
                }
                if ((this.bitField0 & 256) == 256) {
                    size += com.google.b.g.bc(10, this.state.aE());
                }
                if ((this.bitField0 & 512) == 512) {
                    size += com.google.b.g.r(11, this.alarmed);
                }
                if ((this.bitField0 & 1024) == 1024) {
                    size += com.google.b.g.bb(12, this.sampleCount);
                }
                if ((this.bitField0 & 2048) == 2048) {
                    size += com.google.b.g.r(13, this.valid);
                }
                // z() returns unknownFields, so kept unknown entries count toward the total just
                // as they are written at the end of a().
                size += this.z().F();
                this.memoizedSize = size;
                return size;
            }
        }
        @Override
        public void a(com.google.b.g output) throws IOException {
            // Fills memoizedSize before any field is written; the returned value itself is not
            // used here.
            this.F();
            if ((this.bitField0 & 1) == 1) {
                output.aW(1, this.minValue);
            }
            if ((this.bitField0 & 2) == 2) {
                output.aY(2, this.maxValue);
            }
            if ((this.bitField0 & 4) == 4) {
                output.aY(3, this.avgValue);
            }
            if ((this.bitField0 & 8) == 8) {
                output.aY(4, this.min);
            }
            if ((this.bitField0 & 16) == 16) {
                output.aY(5, this.max);
            }
            if ((this.bitField0 & 32) == 32) {
                output.aY(6, this.average);
            }
            if ((this.bitField0 & 64) == 64) {
                output.aW(7, this.count);
            }
            if ((this.bitField0 & 128) == 128) {
                output.aY(9, this.median);
            }
            if ((this.bitField0 & 256) == 256) {
                output.aX(10, this.state.aE());
            }
            if ((this.bitField0 & 512) == 512) {
                output.q(11, this.alarmed);
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.aW(12, this.sampleCount);
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.q(13, this.valid);
            }
            this.z().a(output);
        }

        // Rethrows any throwable without having to declare it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Mutable collector for LifeHealth values. Each setter sets the same bit the message uses,
         * and buildPartial copies values and bits into a new message.
         */
        public static final class Builder extends com.google.b.n.a_2 implements RangeOrBuilder {
            /**
             * Same bit layout as LifeHealth.bitField0.
             */
            private int bitField0;
            private int minValue;
            private int sampleCount;
            private int maxValue;
            private int avgValue;
            private int min;
            private int max;
            private int average;
            private int count;
            private int median;
            private boolean alarmed;
            private boolean valid;
            /**
             * Starts at the OK state, the same as the message default, so an unset state copies
             * across as OK.
             */
            private HealthState state = HealthState.SS_LIFE_HEALTH_STATE_OK;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(com.google.b.n.b parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = LifeHealth.aLm;
            }

            private static Builder create() {
                // Every new builder, including those from newBuilder and cloneBuilder, comes
                // through this factory.
                return new Builder();
            }

            @Override
            protected com.google.b.n.g A() {
                // Resolves the same outer accessor table as the message's A().
                return InstrumentProto.alarmSettingFieldAccessorTable.b(LifeHealth.class, Builder.class);
            }

            @Override
            public v L() {
                return this.getDefaultInstanceForType();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return InstrumentProto.lifeHealthDescriptor;
            }

            /**
             * T, U and Y return a copy made by cloneBuilder, V returns buildPartial, and W and X
             * return build; they only adapt the typed methods to the runtime's return types.
             */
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
                return this.build();
            }

            @Override
            public w X() {
                return this.build();
            }

            @Override
            public com.google.b.b.a_2 Y() {
                return this.cloneBuilder();
            }

            /**
             * Rejects null so that state always holds a constant, which a() relies on when it
             * calls aE().
             */
            public Builder setState(HealthState state) {
                if (state == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 256;
                this.state = state;
                this.onChanged();
                return this;
            }

            /**
             * Each setter marks the field present, stores the value, calls onChanged and returns
             * this so calls can be chained.
             */
            public Builder setCount(int count) {
                this.bitField0 |= 64;
                this.count = count;
                this.onChanged();
                return this;
            }

            public Builder setMedian(int median) {
                this.bitField0 |= 128;
                this.median = median;
                this.onChanged();
                return this;
            }

            public Builder setSampleCount(int sampleCount) {
                this.bitField0 |= 1024;
                this.sampleCount = sampleCount;
                this.onChanged();
                return this;
            }

            public Builder setMinValue(int minValue) {
                this.bitField0 |= 1;
                this.minValue = minValue;
                this.onChanged();
                return this;
            }

            public Builder setMaxValue(int maxValue) {
                this.bitField0 |= 2;
                this.maxValue = maxValue;
                this.onChanged();
                return this;
            }

            public Builder setAvgValue(int avgValue) {
                this.bitField0 |= 4;
                this.avgValue = avgValue;
                this.onChanged();
                return this;
            }

            public Builder setMin(int min) {
                this.bitField0 |= 8;
                this.min = min;
                this.onChanged();
                return this;
            }

            public Builder setMax(int max) {
                this.bitField0 |= 16;
                this.max = max;
                this.onChanged();
                return this;
            }

            public Builder setAverage(int average) {
                this.bitField0 |= 32;
                this.average = average;
                this.onChanged();
                return this;
            }

            /**
             * Copies only fields whose has* bit is set in other, overwriting this builder's
             * values; fields absent in other are left as they were.
             */
            public Builder mergeFrom(LifeHealth other) {
                // Compared by identity: the shared default instance has no presence bits, so the
                // builder is returned unchanged.
                if (other == LifeHealth.getDefaultInstance()) {
                    return this;
                }
                if (other.hasMinValue()) {
                    this.setMinValue(other.getMinValue());
                }
                if (other.hasMaxValue()) {
                    this.setMaxValue(other.getMaxValue());
                }
                if (other.hasAvgValue()) {
                    this.setAvgValue(other.getAvgValue());
                }
                if (other.hasMin()) {
                    this.setMin(other.getMin());
                }
                if (other.hasMax()) {
                    this.setMax(other.getMax());
                }
                if (other.hasAverage()) {
                    this.setAverage(other.getAverage());
                }
                if (other.hasCount()) {
                    this.setCount(other.getCount());
                }
                if (other.hasMedian()) {
                    this.setMedian(other.getMedian());
                }
                if (other.hasState()) {
                    this.setState(other.getState());
                }
                if (other.hasAlarmed()) {
                    this.setAlarmed(other.getAlarmed());
                }
                if (other.hasSampleCount()) {
                    this.setSampleCount(other.getSampleCount());
                }
                if (other.hasValid()) {
                    this.setValid(other.getValid());
                }
                // Merges other's unknownFields into this builder's through the inherited f
                // overload.
                this.f(other.z());
                return this;
            }

            @Override
            public com.google.b.a_2.a_3 b(v other) {
                return this.mergeFrom(other);
            }

            @Override
            public v.a_2 c(v other) {
                return this.mergeFrom(other);
            }

            @Override
            public Object clone() {
                return this.cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, com.google.b.l extensionRegistry) {
                return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(com.google.b.f input, com.google.b.l extensionRegistry) {
                return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, com.google.b.l extensionRegistry) {
                return this.mergeFrom(input, extensionRegistry);
            }

            public Builder cloneBuilder() {
                // Copies through a built message, so only fields whose presence bit is set, plus
                // unknown fields, reach the new builder.
                return create().mergeFrom(this.buildPartial());
            }

            public LifeHealth build() {
                // The check below always passes, because LifeHealth.isInitialized returns true in
                // every case.
                LifeHealth result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw this.p(result);
                }
                return result;
            }

            public LifeHealth buildPartial() {
                // Every value is copied whether or not its bit is set; the bits decide only what
                // has* reports and what F() and a() include. For example, after setMin(3) and
                // setValid(true), fromBits is 8|2048 = 2056, toBits ends as 2056 and result.min is
                // 3.
                LifeHealth result = new LifeHealth(this);
                int fromBits = this.bitField0;
                // Starts from bit 1 and clears it when minValue is absent; each later bit is ORed
                // in only when set, so toBits ends equal to fromBits within the low twelve bits.
                int toBits = 1;
                if ((fromBits & 1) != 1) {
                    toBits = 0;
                }
                result.minValue = this.minValue;
                if ((fromBits & 2) == 2) {
                    toBits |= 2;
                }
                result.maxValue = this.maxValue;
                if ((fromBits & 4) == 4) {
                    toBits |= 4;
                }
                result.avgValue = this.avgValue;
                if ((fromBits & 8) == 8) {
                    toBits |= 8;
                }
                result.min = this.min;
                if ((fromBits & 16) == 16) {
                    toBits |= 16;
                }
                result.max = this.max;
                if ((fromBits & 32) == 32) {
                    toBits |= 32;
                }
                result.average = this.average;
                if ((fromBits & 64) == 64) {
                    toBits |= 64;
                }
                result.count = this.count;
                if ((fromBits & 128) == 128) {
                    toBits |= 128;
                }
                result.median = this.median;
                if ((fromBits & 256) == 256) {
                    toBits |= 256;
                }
                result.state = this.state;
                if ((fromBits & 512) == 512) {
                    toBits |= 512;
                }
                result.alarmed = this.alarmed;
                if ((fromBits & 1024) == 1024) {
                    toBits |= 1024;
                }
                result.sampleCount = this.sampleCount;
                if ((fromBits & 2048) == 2048) {
                    toBits |= 2048;
                }
                result.valid = this.valid;
                result.bitField0 = toBits;
                this.Jp();
                return result;
            }

            public LifeHealth getDefaultInstanceForType() {
                return LifeHealth.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(v other) {
                // A LifeHealth takes the typed field-by-field merge; any other message goes to the
                // inherited b.
                if (other instanceof LifeHealth) {
                    return this.mergeFrom((LifeHealth) other);
                }
                super.b(other);
                return this;
            }

            public Builder setAlarmed(boolean alarmed) {
                this.bitField0 |= 512;
                this.alarmed = alarmed;
                this.onChanged();
                return this;
            }

            public Builder setValid(boolean valid) {
                this.bitField0 |= 2048;
                this.valid = valid;
                this.onChanged();
                return this;
            }

            /**
             * Parses a full message from the stream and merges it in; on failure whatever was
             * parsed is still merged before the exception goes on.
             */
            public Builder mergeFrom(com.google.b.f input, com.google.b.l extensionRegistry) {
                try {
                    LifeHealth parsedMessage = null;
                    try {
                        parsedMessage = LifeHealth.PARSER.b(input, extensionRegistry);
                    } catch (com.google.b.p e) {
                        // Casts the result of e.JB() to LifeHealth so the finally block below can
                        // merge it before the exception is rethrown.
                        parsedMessage = (LifeHealth) e.JB();
                        throw e;
                    } finally {
                        // Runs on both paths, so a successful parse and a recovered partial one
                        // are merged the same way.
                        if (parsedMessage != null) {
                            this.mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // Rethrows any throwable without having to declare it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * The state values for field 10; aE() gives the number used by a() and F(), and forNumber
         * goes from a number back to a constant.
         */
        public enum HealthState implements ab {
            SS_LIFE_HEALTH_STATE_OK(0, 0),
            SS_LIFE_HEALTH_STATE_WARN(1, 1),
            SS_LIFE_HEALTH_STATE_ALARM(2, 2),;

            private static final HealthState[] VALUES = values();
            private static com.google.b.o.b<HealthState> HEALTH_STATE_CONVERTER =
                    new com.google.b.o.b<HealthState>() {
                    };
            private final int index;
            private final int value;

            /**
             * The shown constants use the same number for index and value, 0 to 2.
             */
            private HealthState(int index, int value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public final int aE() {
                return this.value;
            }

            /**
             * Any number other than 0, 1 or 2 gives null, which the parsing constructor treats as
             * an unknown field entry.
             */
            public static HealthState forNumber(int number) {
                switch (number) {
                    case 0:
                        return SS_LIFE_HEALTH_STATE_OK;
                    case 1:
                        return SS_LIFE_HEALTH_STATE_WARN;
                    case 2:
                        return SS_LIFE_HEALTH_STATE_ALARM;
                    default:
                        return null;
                }
            }
        }
    }

    /**
     * Implemented by LifeHealth and LifeHealth.Builder.
     */
    public interface RangeOrBuilder extends y {
    }

    /**
     * A second message following the same pattern as LifeHealth: a static PARSER, a shared default
     * instance, presence bits in bitField0 and unknownFields kept on the message.
     */
    public static final class SensorConfig extends com.google.b.n implements SensorConfigOrBuilder {
        /**
         * Like LifeHealth.PARSER, each parse builds a new SensorConfig through its parsing
         * constructor.
         */
        public static aa<SensorConfig> PARSER = new com.google.b.c() {
            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return parsePartialFrom(input, extensionRegistry);
            }

            public SensorConfig parsePartialFrom(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new SensorConfig(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-init constructor and given its defaults by the static block below.
         */
        private static final SensorConfig DEFAULT_INSTANCE = new SensorConfig(true);
        private final aj unknownFields;
        private byte memoizedIsInitialized = -1;
        /**
         * Same -1 starting value as LifeHealth.memoizedSize.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits for the fields below, following the same pattern as LifeHealth.bitField0.
         */
        private int bitField0;
        private int address;
        /**
         * name, description, label and notes are declared as Object rather than as a concrete
         * type.
         */
        private Object name;
        private Object description;
        private ReadingUnit units;
        private ReadingSource resolution;
        private GasType gasType;
        private Object label;
        private int alarmLevel1;
        private AlarmType alarmType1;
        private int alarmLevel2;
        private AlarmType alarmType2;
        private int alarmLevel3;
        private AlarmType alarmType3;
        private int alarmLevel4;
        private AlarmType alarmType4;
        private int current;
        private int level;
        private int mode;
        private int parameter24;
        private int parameter26;
        private int offset;
        private int gain;
        private int parameter20;
        private int parameter21;
        private int parameter22;
        private int hysteresis;
        private int parameter18;
        private int humidity;
        private Object notes;

        static {
            // Runs after DEFAULT_INSTANCE is assigned, so the shared default gets its field values
            // before any other code can use it.
            DEFAULT_INSTANCE.initFields();
        }
    }
}
