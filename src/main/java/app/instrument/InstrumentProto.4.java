package app.instrument;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class InstrumentProto {
    private static com.google.b.n.g configListAccessorTable;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.n.g configAccessorTable;
    private static com.google.b.n.g sensorConfigAccessorTable;
    private static com.google.b.i.a_2 eventLogDescriptor;
    private static com.google.b.n.g actionDescriptor;
    private static com.google.b.n.g nameValueAccessorTable;
    private static com.google.b.n.g dataAccessorTable;
    private static com.google.b.n.g eventAccessorTable;
    private static com.google.b.n.g statusAccessorTable;
    private static com.google.b.i.a_2 descriptorData;

    public interface ConfigListOrBuilder extends y {
    }

    public interface ConfigOrBuilder extends y {
    }

    public interface SensorConfigOrBuilder extends y {
    }

    public interface NameValueOrBuilder extends y {
    }

    public interface DataOrBuilder extends y {
    }

    public interface EventOrBuilder extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public static final class AlarmSetting extends com.google.b.n implements AlarmOrBuilder {
        public static aa<AlarmSetting> PARSER;
        private static final AlarmSetting defaultInstance;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Action action;
        private int bitField0_;
        private com.google.b.e data_;
        private int status_;
        private AlarmType type;
        private final aj unknownFields;
        private int value_;

        static {
            AlarmSetting.PARSER = new com.google.b.c() {
                @Override
                public Object b(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                    return parsePartialFrom(input, extensionRegistry);
                }

                public AlarmSetting parsePartialFrom(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                    return new AlarmSetting(input, extensionRegistry);
                }
            };
            (defaultInstance = new AlarmSetting(true)).initFields();
        }

        // Reads the message field by field until the end tag; unknown fields are kept aside.
        private AlarmSetting(final com.google.b.f input, final com.google.b.l extensionRegistry) {
            try {
                initFields();
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            // This branch never runs; it only lets the catch below name the
                            // checked parse exception.
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            // A tag packs field number and wire type as (field << 3) | type, so 10
                            // is field 1 length-delimited, 16/24/32/40 are fields 2 to 5 as
                            // varints; 0 means end of input.
                            int tag = input.As();
                            if (tag != 0) {
                                if (tag == 10) {
                                    bitField0_ |= 1;
                                    data_ = input.AB();
                                    continue;
                                }
                                if (tag == 16) {
                                    bitField0_ |= 2;
                                    status_ = input.AC();
                                    continue;
                                }
                                if (tag == 24) {
                                    // An enum number with no matching constant is not dropped: it
                                    // goes into the unknown fields under field 3, and the presence
                                    // bit stays clear so hasType() remains false.
                                    int rawValue = input.AD();
                                    AlarmType alarmType = AlarmType.valueOf(rawValue);
                                    if (alarmType == null) {
                                        unknownFieldsBuilder.bf(3, rawValue);
                                        continue;
                                    }
                                    bitField0_ |= 4;
                                    type = alarmType;
                                    continue;
                                }
                                if (tag == 32) {
                                    // As for field 3, an unrecognised action number is kept as
                                    // unknown field 4 and leaves hasAction() false.
                                    int rawValue = input.AD();
                                    Action alarmAction = Action.valueOf(rawValue);
                                    if (alarmAction == null) {
                                        unknownFieldsBuilder.bf(4, rawValue);
                                        continue;
                                    }
                                    bitField0_ |= 8;
                                    action = alarmAction;
                                    continue;
                                }
                                if (tag == 40) {
                                    bitField0_ |= 0x10;
                                    value_ = input.AG();
                                    continue;
                                }
                                // Any other tag is handed to the base class, which stores it in
                                // the unknown fields; a false return means an end-group tag, which
                                // also ends the loop.
                                if (a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (com.google.b.p invalid) {
                            throw invalid.g(this);
                        } catch (IOException ioException) {
                            throw new com.google.b.p(ioException.getMessage()).g(this);
                        }
                    } catch (Throwable failure) {
                        unknownFields = unknownFieldsBuilder.Ky();
                        Jo();
                        throw failure;
                    }
                }
                unknownFields = unknownFieldsBuilder.Ky();
                Jo();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private AlarmSetting(final com.google.b.n.a_2<?> builder) {
            super(builder);
            this.unknownFields = builder.z();
        }

        /**
         * Used only for the default instance; fields are filled afterwards by initFields.
         */
        private AlarmSetting(final boolean noInit) {
            this.unknownFields = aj.Ks();
        }

        public static AlarmSetting getDefaultInstance() {
            return AlarmSetting.defaultInstance;
        }

        /**
         * Defaults returned by getters when a field is absent: empty bytes, zero, the first
         * constant of each enum.
         */
        private void initFields() {
            this.data_ = com.google.b.e.aFA;
            this.status_ = 0;
            this.type = AlarmType.SE_TYPE_NONE;
            this.action = Action.SE_ACTION_OFF_OR_NO;
            this.value_ = 0;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(final AlarmSetting alarmSetting) {
            return newBuilder().mergeFrom(alarmSetting);
        }

        public static AlarmSetting parseFrom(final byte[] array) throws com.google.b.p {
            return AlarmSetting.PARSER.n(array);
        }

        public AlarmSetting getDefaultInstanceForType() {
            return AlarmSetting.defaultInstance;
        }

        @Override
        public v L() {
            return getDefaultInstanceForType();
        }

        @Override
        public aa<AlarmSetting> B() {
            return AlarmSetting.PARSER;
        }

        @Override
        public int F() {
            // The size is cached after the first call; -1 means not yet computed. The message is
            // immutable once built, so the cache never goes stale.
            final int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // Only fields whose presence bit is set are counted, matching what the write method
            // emits, plus the size of the unknown fields.
            final int bitField0_ = this.bitField0_;
            int n = 0;
            if ((bitField0_ & 0x1) == 0x1) {
                n = 0 + com.google.b.g.c(1, this.data_);
            }
            int bb = n;
            if ((this.bitField0_ & 0x2) == 0x2) {
                bb = n + com.google.b.g.bb(2, this.status_);
            }
            int n2 = bb;
            if ((this.bitField0_ & 0x4) == 0x4) {
                // Enums are sized by their wire number, not by ordinal.
                n2 = bb + com.google.b.g.bc(3, this.type.aE());
            }
            int bd;
            if ((this.bitField0_ & 0x8) == 0x8) {
                bd = n2 + com.google.b.g.bc(4, this.action.aE());
            }
            else {
                bd = n2;
            }
            int n3;
            if ((this.bitField0_ & 0x10) == 0x10) {
                n3 = bd + com.google.b.g.bd(5, this.value_);
            }
            else {
                n3 = bd;
            }
            return this.memoizedSerializedSize = n3 + this.z().F();
        }

        @Override
        public final aj z() {
            return this.unknownFields;
        }

        @Override
        protected com.google.b.n.g A() {
            return InstrumentProto.actionDescriptor.b(AlarmSetting.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            final byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized == 1) {
                return true;
            }
            if (memoizedIsInitialized == 0) {
                return false;
            }
            // There are no required fields, so the message is always initialized; the 0 branch is
            // never reached from this code.
            this.memoizedIsInitialized = 1;
            return true;
        }

        public boolean hasData() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public com.google.b.e getData() {
            return this.data_;
        }

        public boolean hasStatus() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public int getStatus() {
            return this.status_;
        }

        public boolean hasType() {
            return (this.bitField0_ & 0x4) == 0x4;
        }

        public AlarmType getType() {
            return this.type;
        }

        public boolean hasAction() {
            return (this.bitField0_ & 0x8) == 0x8;
        }

        public Action getAction() {
            return this.action;
        }

        public boolean hasValue() {
            return (this.bitField0_ & 0x10) == 0x10;
        }

        public int getValue() {
            return this.value_;
        }

        protected Builder newBuilderForType(final com.google.b.n.b parent) {
            return new Builder(parent);
        }

        @Override
        protected v.a_2 b(final com.google.b.n.b parent) {
            return newBuilderForType(parent);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public v.a_2 J() {
            return newBuilderForType();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public w.a_2 K() {
            return toBuilder();
        }

        @Override
        public void a(final com.google.b.g output) throws IOException {
            // Computes and caches the size first, which the writer relies on when nested messages
            // are length-prefixed.
            this.F();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.a(1, this.data_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.aW(2, this.status_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.aX(3, this.type.aE());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                output.aX(4, this.action.aE());
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                output.aY(5, this.value_);
            }
            // Unknown fields are written last, so values read but not understood survive a parse
            // and reserialize.
            this.z().a(output);
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Builder extends com.google.b.n.a_2 implements AlarmOrBuilder {
            private int bitField0_;
            private int status_;
            private int value_;
            private com.google.b.e data_ = com.google.b.e.aFA;
            private AlarmType type = AlarmType.SE_TYPE_NONE;
            private Action action = Action.SE_ACTION_OFF_OR_NO;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(final com.google.b.n.b parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = AlarmSetting.aLm;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected com.google.b.n.g A() {
                return InstrumentProto.actionDescriptor.b(AlarmSetting.class, Builder.class);
            }

            @Override
            public v L() {
                return getDefaultInstanceForType();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return InstrumentProto.eventLogDescriptor;
            }

            @Override
            public com.google.b.n.a_2 T() {
                return cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return cloneBuilder();
            }

            @Override
            public v V() {
                return buildPartial();
            }

            @Override
            public v W() {
                return build();
            }

            @Override
            public w X() {
                return build();
            }

            @Override
            public com.google.b.b.a_2 Y() {
                return cloneBuilder();
            }

            /**
             * Null is rejected because the message has no way to represent a null enum; absence is
             * expressed only by the presence bit.
             */
            public Builder setAction(final Action action) {
                if (action == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x8;
                this.action = action;
                onChanged();
                return this;
            }

            public Builder setType(final AlarmType type) {
                if (type == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.type = type;
                onChanged();
                return this;
            }

            public Builder setStatus(final int status) {
                this.bitField0_ |= 0x2;
                this.status_ = status;
                onChanged();
                return this;
            }

            public Builder setValue(final int value) {
                this.bitField0_ |= 0x10;
                this.value_ = value;
                onChanged();
                return this;
            }

            /**
             * Merging the shared default instance is a no-op. Otherwise only fields present in the
             * other message overwrite this builder; absent ones leave current values intact, and
             * unknown fields are appended.
             */
            public Builder mergeFrom(final AlarmSetting other) {
                if (other == AlarmSetting.getDefaultInstance()) {
                    return this;
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasAction()) {
                    setAction(other.getAction());
                }
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                f(other.z());
                return this;
            }

            /**
             * Null is rejected; an empty byte string is allowed and still marks the field present.
             */
            public Builder setData(final com.google.b.e data) {
                if (data == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.data_ = data;
                onChanged();
                return this;
            }

            @Override
            public com.google.b.a_2.a_3 b(final v other) {
                return mergeFromMessage(other);
            }

            @Override
            public v.a_2 c(final v other) {
                return mergeFromMessage(other);
            }

            @Override
            public Object clone() {
                return cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 d(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            public AlarmSetting getDefaultInstanceForType() {
                return AlarmSetting.getDefaultInstance();
            }

            /**
             * Copies through buildPartial, so the clone carries the same presence bits and values
             * but no link to this builder's parent.
             */
            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.b.b.a_2 f(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * Never throws in practice, since isInitialized is always true here.
             */
            public AlarmSetting build() {
                AlarmSetting result = buildPartial();
                if (!result.isInitialized()) {
                    throw p(result);
                }
                return result;
            }

            /**
             * Values are copied unconditionally, but presence bits are copied one by one, so a
             * field left at its default without a setter call stays absent in the result. Example:
             * after only setValue(7), the result has bits 0x10 and hasStatus() false.
             */
            public AlarmSetting buildPartial() {
                AlarmSetting result = new AlarmSetting(this);
                int fromBits = this.bitField0_;
                int toBits = 1;
                if ((fromBits & 0x1) != 0x1) {
                    toBits = 0;
                }
                result.data_ = this.data_;
                if ((fromBits & 0x2) == 0x2) {
                    toBits |= 0x2;
                }
                result.status_ = this.status_;
                if ((fromBits & 0x4) == 0x4) {
                    toBits |= 0x4;
                }
                result.type = this.type;
                if ((fromBits & 0x8) == 0x8) {
                    toBits |= 0x8;
                }
                result.action = this.action;
                int resultBits = (fromBits & 0x10) == 0x10 ? toBits | 0x10 : toBits;
                result.value_ = this.value_;
                result.bitField0_ = resultBits;
                // Notifies the base class that the builder has been built.
                Jp();
                return result;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Another AlarmSetting takes the typed, field-by-field merge; any other message type
             * falls back to the generic merge in the base class.
             */
            public Builder mergeFromMessage(final v other) {
                if (other instanceof AlarmSetting) {
                    return mergeFrom((AlarmSetting) other);
                }
                super.b(other);
                return this;
            }

            // Merges whatever was parsed, even when parsing fails part way.
            public Builder mergeFromStream(final com.google.b.f input, final com.google.b.l extensionRegistry) {
                try {
                    AlarmSetting partial = null;
                    AlarmSetting parsed;
                    try {
                        try {
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            parsed = AlarmSetting.PARSER.b(input, extensionRegistry);
                        } catch (com.google.b.p invalid) {
                            partial = (AlarmSetting) invalid.JB();
                            throw invalid;
                        }
                    } catch (Throwable failure) {
                        if (partial != null) {
                            mergeFrom(partial);
                        }
                        throw failure;
                    }
                    // On success the whole parsed message is merged, so fields already set here
                    // but absent in the input keep their values.
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                    return this;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * The first number is the declaration index, the second the wire number written to the
         * stream; here they coincide.
         */
        public enum Action implements ab
        {
            SE_ACTION_OFF_OR_NO(0, 0), 
            SE_ACTION_ON_OR_YES(1, 1);

            private static com.google.b.o.b<Action> parser;
            private static final Action[] VALUES;
            private final int index;
            private final int value;

            static {
                parser = new com.google.b.o.b<Action>() {};
                VALUES = values();
            }

            private Action(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for any number without a constant; the parser relies on this to send
             * such values to the unknown fields.
             */
            public static Action valueOf(final int n) {
                switch (n) {
                    default: {
                        return null;
                    }
                    case 1: {
                        return Action.SE_ACTION_ON_OR_YES;
                    }
                    case 0: {
                        return Action.SE_ACTION_OFF_OR_NO;
                    }
                }
            }

            @Override
            public final int aE() {
                return this.value;
            }
        }

        /**
         * Wire numbers run 0 to 9 with no gaps; adding a constant needs a matching case in valueOf
         * or it will be read back as unknown.
         */
        public enum AlarmType implements ab
        {
            SE_TYPE_NONE(0, 0), 
            SE_TYPE_EXPOSURE_WARN(1, 1), 
            SE_TYPE_EXPOSURE_ALARM(2, 2), 
            SE_TYPE_TWA_ALARM(3, 3), 
            SE_TYPE_STEL_ALARM(4, 4), 
            SE_TYPE_DEFICIENCY_WARN(5, 5), 
            SE_TYPE_DEFICIENCY_ALARM(6, 6), 
            SE_TYPE_UNDERRANGE_ALARM(7, 7), 
            SE_TYPE_OVERRANGE_ALARM(8, 8), 
            SE_TYPE_LOCK_ALARM(9, 9);

            private static com.google.b.o.b<AlarmType> parser;
            private static final AlarmType[] VALUES;
            private final int index;
            private final int value;

            static {
                parser = new com.google.b.o.b<AlarmType>() {};
                VALUES = values();
            }

            private AlarmType(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Null for numbers outside 0 to 9, which the parser keeps as unknown field 3 rather
             * than failing.
             */
            public static AlarmType valueOf(final int n) {
                switch (n) {
                    default: {
                        return null;
                    }
                    case 9: {
                        return AlarmType.SE_TYPE_LOCK_ALARM;
                    }
                    case 8: {
                        return AlarmType.SE_TYPE_OVERRANGE_ALARM;
                    }
                    case 7: {
                        return AlarmType.SE_TYPE_UNDERRANGE_ALARM;
                    }
                    case 6: {
                        return AlarmType.SE_TYPE_DEFICIENCY_ALARM;
                    }
                    case 5: {
                        return AlarmType.SE_TYPE_DEFICIENCY_WARN;
                    }
                    case 4: {
                        return AlarmType.SE_TYPE_STEL_ALARM;
                    }
                    case 3: {
                        return AlarmType.SE_TYPE_TWA_ALARM;
                    }
                    case 2: {
                        return AlarmType.SE_TYPE_EXPOSURE_ALARM;
                    }
                    case 1: {
                        return AlarmType.SE_TYPE_EXPOSURE_WARN;
                    }
                    case 0: {
                        return AlarmType.SE_TYPE_NONE;
                    }
                }
            }

            @Override
            public final int aE() {
                return this.value;
            }
        }
    }

    public interface AlarmOrBuilder extends y {
    }
}
