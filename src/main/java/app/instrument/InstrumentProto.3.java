package app.instrument;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class InstrumentProto {

    private static com.google.b.n.g configAccessorTable;
    private static com.google.b.i.g fileDescriptor;
    private static com.google.b.n.g alarmAccessorTable;
    private static com.google.b.n.g eventAccessorTable;
    private static com.google.b.n.g zoneAccessorTable;
    private static com.google.b.i.a_2 enabledFlagDescriptor;
    private static com.google.b.n.g enabledFlagAccessorTable;
    private static com.google.b.i.a_2 evacuationModeDescriptor;
    private static com.google.b.n.g evacuationModeAccessorTable;
    private static com.google.b.n.g readingAccessorTable;
    private static com.google.b.n.g commandAccessorTable;
    private static com.google.b.i.a_2 configDescriptor;

    public interface ConfigOrBuilder extends y {
    }

    public interface AlarmOrBuilder extends y {
    }

    public interface EventOrBuilder extends y {
    }

    public interface ZoneOrBuilder extends y {
    }

    public interface ReadingOrBuilder extends y {
    }

    public interface CommandOrBuilder extends y {
    }

    public interface ConfigOrBuilder2 extends y {
    }

    public interface StatusOrBuilder extends y {
    }

    public static final class EvacuationMode extends com.google.b.n implements ConfigOrBuilder2 {
        public static aa<EvacuationMode> PARSER = new com.google.b.c() {
            public EvacuationMode parseMessage(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new EvacuationMode(input, extensionRegistry);
            }

            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return parseMessage(input, extensionRegistry);
            }
        };
        private static final EvacuationMode DEFAULT_INSTANCE;
        private final aj unknownFields;
        private int bitField0;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private EvacuationType type;

        static {
            EvacuationMode evacuationMode = new EvacuationMode(true);
            DEFAULT_INSTANCE = evacuationMode;
            evacuationMode.initFields();
        }

        private void initFields() {
            this.type = EvacuationType.EVAC_TYPE_CLEAR;
        }

        @Override
        protected com.google.b.n.g A() {
            return evacuationModeAccessorTable.b(EvacuationMode.class, Builder.class);
        }

        @Override
        public aa<EvacuationMode> B() {
            return PARSER;
        }

        /**
         * Size is cached after the first call; -1 means not yet computed, and the cache is never
         * cleared, which relies on instances being immutable once built.
         */
        @Override
        public int F() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            // Field 1 counts only when it was set explicitly or read from input, so a message that
            // never set type adds nothing to the size.
            if ((this.bitField0 & 1) == 1) {
                size = 0 + com.google.b.g.bc(1, this.type.aE());
            }
            // Unknown fields are counted too, so a value kept from an unrecognised enum number
            // still has its bytes sized and written.
            int total = size + z().F();
            this.memoizedSerializedSize = total;
            return total;
        }

        public static Builder builderFrom(EvacuationMode evacuationMode) {
            return newBuilderInstance().mergeFrom(evacuationMode);
        }

        public static EvacuationMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected v.a_2 b(com.google.b.n.b parent) {
            return newBuilderWithParent(parent);
        }

        protected Builder newBuilderWithParent(com.google.b.n.b parent) {
            return new Builder(parent);
        }

        public Builder toBuilderInstance() {
            return newBuilderInstance();
        }

        public Builder newBuilder() {
            return builderFrom(this);
        }

        @Override
        public v.a_2 J() {
            return toBuilderInstance();
        }

        @Override
        public w.a_2 K() {
            return newBuilder();
        }

        @Override
        public v L() {
            return getDefaultInstanceForType();
        }

        public static Builder newBuilderInstance() {
            return Builder.create();
        }

        @Override
        public void a(com.google.b.g output) throws IOException {
            // The size is computed first so its cached value is ready before any bytes are
            // written.
            F();
            // Only a set has-bit writes field 1, so an explicitly set EVAC_TYPE_CLEAR is written
            // while a default one is not.
            if ((this.bitField0 & 1) == 1) {
                output.aX(1, this.type.aE());
            }
            z().a(output);
        }

        private EvacuationMode(com.google.b.f input, com.google.b.l extensionRegistry) {
            byte b = -1;
            this.memoizedIsInitialized = b;
            this.memoizedSerializedSize = b;
            try {
                initFields();
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.As();
                            // A tag of 0 means the input has ended, which finishes the parse
                            // normally.
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint; other tags go to the unknown fields.
                                if (tag != 8) {
                                    // The call returns false on an end-group tag, which also ends
                                    // this message.
                                    if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // An EvacuationType number this build does not know is kept as
                                    // an unknown varint field 1 instead of being dropped, so it
                                    // survives a re-serialize; the has-bit stays clear and type
                                    // keeps its default.
                                    int rawValue = input.AD();
                                    EvacuationType value = EvacuationType.forNumber(rawValue);
                                    // forNumber returns null for any number other than 0 or 1, for
                                    // example 2 or -1.
                                    if (value == null) {
                                        unknownFieldsBuilder.bf(1, rawValue);
                                    } else {
                                        this.bitField0 |= 1;
                                        this.type = value;
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (com.google.b.p e) {
                            throw e.g(this);
                        } catch (IOException e2) {
                            throw new com.google.b.p(e2.getMessage()).g(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFieldsBuilder.Ky();
                        Jo();
                        throw th;
                    }
                }
                this.unknownFields = unknownFieldsBuilder.Ky();
                Jo();
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private EvacuationMode(com.google.b.n.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.z();
        }

        private EvacuationMode(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = aj.Ks();
        }

        public EvacuationMode getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasType() {
            return (this.bitField0 & 1) == 1;
        }

        public EvacuationType getType() {
            return this.type;
        }

        /**
         * This message has no required fields, so the check always succeeds and caches 1 on first
         * call.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != -1) {
                return b == 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public final aj z() {
            return this.unknownFields;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each constant carries an index and a wire value; here both are equal, 0 and 1, and only
         * the value is written out.
         */
        public enum EvacuationType implements ab {
            EVAC_TYPE_CLEAR(0, 0),
            EVAC_TYPE_EVACUATE(1, 1);

            private static com.google.b.o.b<EvacuationType> typeParser = new com.google.b.o.b<EvacuationType>() {
            };
            private static final EvacuationType[] VALUES = values();
            private final int index;
            private final int value;

            EvacuationType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Maps a wire number to a constant: 0 is EVAC_TYPE_CLEAR, 1 is EVAC_TYPE_EVACUATE,
             * anything else is null.
             */
            public static EvacuationType forNumber(int i) {
                if (i == 0) {
                    return EVAC_TYPE_CLEAR;
                }
                if (i != 1) {
                    return null;
                }
                return EVAC_TYPE_EVACUATE;
            }

            @Override
            public final int aE() {
                return this.value;
            }
        }

        public static final class Builder extends com.google.b.n.a_2 implements ConfigOrBuilder2 {
            private int bitField0;
            private EvacuationType type;

            private Builder() {
                this.type = EvacuationType.EVAC_TYPE_CLEAR;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = EvacuationMode.aLm;
            }

            @Override
            protected com.google.b.n.g A() {
                return evacuationModeAccessorTable.b(EvacuationMode.class, Builder.class);
            }

            private Builder(com.google.b.n.b parent) {
                super(parent);
                this.type = EvacuationType.EVAC_TYPE_CLEAR;
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * A null type is rejected with NullPointerException, so the has-bit is only ever set
             * alongside a real value.
             */
            public Builder setType(EvacuationType evacuationType) {
                if (evacuationType != null) {
                    this.bitField0 |= 1;
                    this.type = evacuationType;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public v L() {
                return getDefaultInstanceForType();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return evacuationModeDescriptor;
            }

            public EvacuationMode getDefaultInstanceForType() {
                return EvacuationMode.getDefaultInstance();
            }

            /**
             * build rejects an uninitialized result; with no required fields this check always
             * passes here.
             */
            public EvacuationMode build() {
                EvacuationMode buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw p(buildPartial);
            }

            @Override
            public com.google.b.n.a_2 T() {
                return cloneBuilderInstance();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return cloneBuilderInstance();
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
                return cloneBuilderInstance();
            }

            /**
             * Only bit 1 of the builder's has-bits is carried over; the type value is copied even
             * when unset so the built message keeps the default.
             */
            public EvacuationMode buildPartial() {
                EvacuationMode evacuationMode = new EvacuationMode(this);
                int i = this.bitField0;
                int toBitField = (i & 1) != 1 ? 0 : 1;
                evacuationMode.type = this.type;
                evacuationMode.bitField0 = toBitField;
                Jp();
                return evacuationMode;
            }

            /**
             * Cloning goes through a partial build and a merge, so the clone gets the same has-bit
             * and unknown fields.
             */
            public Builder cloneBuilderInstance() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFromMessage(v other) {
                if (other instanceof EvacuationMode) {
                    return mergeFrom((EvacuationMode) other);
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

            /**
             * Merging the shared default instance is a no-op; otherwise a set type overwrites this
             * builder's, and unknown fields are merged in.
             */
            public Builder mergeFrom(EvacuationMode evacuationMode) {
                if (evacuationMode == EvacuationMode.getDefaultInstance()) {
                    return this;
                }
                if (evacuationMode.hasType()) {
                    setType(evacuationMode.getType());
                }
                f(evacuationMode.z());
                return this;
            }

            /**
             * If parsing fails partway, the fields read before the failure are still merged into
             * this builder before the error is re-thrown.
             */
            public Builder mergeFromStream(com.google.b.f input, com.google.b.l extensionRegistry) {
                try {
                    EvacuationMode unfinished = null;
                    EvacuationMode parsed;
                    try {
                        try {
                            parsed = EvacuationMode.PARSER.b(input, extensionRegistry);
                        } catch (com.google.b.p e) {
                            unfinished = (EvacuationMode) e.JB();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (unfinished != null) {
                            mergeFrom(unfinished);
                        }
                        throw th;
                    }
                    // Fields from a successful parse are merged, not assigned, so fields already
                    // set here survive unless the input sets them again.
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public Object clone() {
                return cloneBuilderInstance();
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * A message with one optional boolean, field 1, whose presence is tracked separately from its
     * value.
     */
    public static final class EnabledFlag extends com.google.b.n implements StatusOrBuilder {
        public static aa<EnabledFlag> PARSER = new com.google.b.c() {
            public EnabledFlag parseMessage(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new EnabledFlag(input, extensionRegistry);
            }

            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                return parseMessage(input, extensionRegistry);
            }
        };
        private static final EnabledFlag DEFAULT_INSTANCE;
        private final aj unknownFields;
        private int bitField0;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private boolean enabled;

        static {
            EnabledFlag enabledFlag = new EnabledFlag(true);
            DEFAULT_INSTANCE = enabledFlag;
            enabledFlag.initFields();
        }

        private void initFields() {
            this.enabled = false;
        }

        @Override
        protected com.google.b.n.g A() {
            return enabledFlagAccessorTable.b(EnabledFlag.class, Builder.class);
        }

        @Override
        public aa<EnabledFlag> B() {
            return PARSER;
        }

        @Override
        public int F() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                // A set field adds its tag and one-byte boolean; an unset field adds nothing even
                // when false.
                size = 0 + com.google.b.g.r(1, this.enabled);
            }
            int total = size + z().F();
            this.memoizedSerializedSize = total;
            return total;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder builderFrom(EnabledFlag enabledFlag) {
            return newBuilder().mergeFrom(enabledFlag);
        }

        public static EnabledFlag getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        protected Builder newBuilderWithParent(com.google.b.n.b parent) {
            return new Builder(parent);
        }

        @Override
        protected v.a_2 b(com.google.b.n.b parent) {
            return newBuilderWithParent(parent);
        }

        public Builder toBuilder() {
            return newBuilder();
        }

        public Builder toBuilderInstance() {
            return builderFrom(this);
        }

        @Override
        public v.a_2 J() {
            return toBuilder();
        }

        @Override
        public w.a_2 K() {
            return toBuilderInstance();
        }

        @Override
        public v L() {
            return getDefaultInstanceForType();
        }

        @Override
        public void a(com.google.b.g output) throws IOException {
            F();
            // An explicitly set false is still written; only an unset flag is left out.
            if ((this.bitField0 & 1) == 1) {
                output.q(1, this.enabled);
            }
            z().a(output);
        }

        private EnabledFlag(com.google.b.f input, com.google.b.l extensionRegistry) {
            byte b = -1;
            this.memoizedIsInitialized = b;
            this.memoizedSerializedSize = b;
            try {
                initFields();
                aj.a_2 unknownFieldsBuilder = aj.Kr();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.As();
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint; other tags go to the unknown fields.
                                if (tag != 8) {
                                    if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // The has-bit is set before the value is read, so if the read
                                    // fails the partial message already marks the field as
                                    // present.
                                    this.bitField0 |= 1;
                                    this.enabled = input.Az();
                                }
                            } else {
                                done = true;
                            }
                        } catch (com.google.b.p e) {
                            throw e.g(this);
                        } catch (IOException e2) {
                            throw new com.google.b.p(e2.getMessage()).g(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFieldsBuilder.Ky();
                        Jo();
                        throw th;
                    }
                }
                this.unknownFields = unknownFieldsBuilder.Ky();
                Jo();
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private EnabledFlag(com.google.b.n.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.z();
        }

        private EnabledFlag(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = aj.Ks();
        }

        public EnabledFlag getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasEnabled() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean getEnabled() {
            return this.enabled;
        }

        /**
         * No field is required, so the check always succeeds and caches 1 on first call.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != -1) {
                return b == 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public final aj z() {
            return this.unknownFields;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Builder extends com.google.b.n.a_2 implements StatusOrBuilder {
            private int bitField0;
            private boolean enabled;

            private Builder() {
                this.enabled = false;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = EnabledFlag.aLm;
            }

            @Override
            protected com.google.b.n.g A() {
                return enabledFlagAccessorTable.b(EnabledFlag.class, Builder.class);
            }

            private Builder(com.google.b.n.b parent) {
                super(parent);
                this.enabled = false;
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Setting either value marks the field present, so a later merge or write keeps an
             * explicit false.
             */
            public Builder setEnabled(boolean value) {
                this.bitField0 |= 1;
                this.enabled = value;
                onChanged();
                return this;
            }

            @Override
            public v L() {
                return getDefaultInstanceForType();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return enabledFlagDescriptor;
            }

            public EnabledFlag getDefaultInstanceForType() {
                return EnabledFlag.getDefaultInstance();
            }

            public EnabledFlag build() {
                EnabledFlag buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw p(buildPartial);
            }

            @Override
            public com.google.b.n.a_2 T() {
                return cloneBuilderInstance();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return cloneBuilderInstance();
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
                return cloneBuilderInstance();
            }

            /**
             * Only bit 1 is carried into the built message; the value is copied even when unset,
             * so it stays false.
             */
            public EnabledFlag buildPartial() {
                EnabledFlag enabledFlag = new EnabledFlag(this);
                int i = this.bitField0;
                int toBitField = (i & 1) != 1 ? 0 : 1;
                enabledFlag.enabled = this.enabled;
                enabledFlag.bitField0 = toBitField;
                Jp();
                return enabledFlag;
            }

            public Builder cloneBuilderInstance() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFromMessage(v other) {
                if (other instanceof EnabledFlag) {
                    return mergeFrom((EnabledFlag) other);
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

            /**
             * The shared default is skipped; a present flag overwrites this builder's value, and
             * unknown fields are merged in.
             */
            public Builder mergeFrom(EnabledFlag enabledFlag) {
                if (enabledFlag == EnabledFlag.getDefaultInstance()) {
                    return this;
                }
                if (enabledFlag.hasEnabled()) {
                    setEnabled(enabledFlag.getEnabled());
                }
                f(enabledFlag.z());
                return this;
            }

            /**
             * On a parse error, whatever was read before the failure is merged into this builder
             * before the error is re-thrown.
             */
            public Builder mergeFromStream(com.google.b.f input, com.google.b.l extensionRegistry) {
                try {
                    EnabledFlag unfinished = null;
                    EnabledFlag parsed;
                    try {
                        try {
                            parsed = EnabledFlag.PARSER.b(input, extensionRegistry);
                        } catch (com.google.b.p e) {
                            unfinished = (EnabledFlag) e.JB();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (unfinished != null) {
                            mergeFrom(unfinished);
                        }
                        throw th;
                    }
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public w.a_2 e(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public Object clone() {
                return cloneBuilderInstance();
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

}
