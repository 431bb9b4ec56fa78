/*
 * Holds one instrument's configuration message, InstrumentInfo, and ConfigBuilder, which assembles
 * it field by field. Each builder setter stores a value, ORs a presence bit into bitField0 or
 * bitField1 and calls onChanged. buildPartial then copies every value and those bits into a new
 * InstrumentInfo, and build adds an initialization check on top. mergeFrom takes over only the
 * fields the source reports as present, and it merges the three CommonProto.FirmwareVersion fields
 * instead of replacing them. mergeFromStream runs the parser's result through that same merge,
 * including a partial message when parsing fails.
 */
package app.instrument;

import app.common.CommonProto;
import com.google.b.aa;
import com.google.b.ab;
import com.google.b.af;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

public final class InstrumentProto {
    private static com.google.b.n.g siteInfoFieldAccessorTable;
    private static com.google.b.i.g fileDescriptor;
    /**
     * Static descriptor that ConfigBuilder.Q returns; it is shared by every builder instance.
     */
    private static com.google.b.i.a_2 settingsDescriptor;
    /**
     * Static accessor table that ConfigBuilder.A resolves against the InstrumentInfo and
     * ConfigBuilder classes each time A is called.
     */
    private static com.google.b.n.g builderAccessors;
    private static com.google.b.n.g deviceInfoFieldAccessorTable;
    private static com.google.b.n.g sensorInfoFieldAccessorTable;
    private static com.google.b.n.g alarmSettingsFieldAccessorTable;
    private static com.google.b.n.g calibrationInfoFieldAccessorTable;
    private static com.google.b.n.g readingFieldAccessorTable;
    private static com.google.b.n.g datalogEntryFieldAccessorTable;
    private static com.google.b.n.g eventLogEntryFieldAccessorTable;
    private static com.google.b.n.g gasSettingsFieldAccessorTable;
    private static com.google.b.i.a_2 userInfoDescriptor;
    private static com.google.b.n.g userInfoFieldAccessorTable;
    private static com.google.b.i.a_2 siteInfoDescriptor;

    /**
     * None of these interfaces declares a member of its own. InstrumentInfo and ConfigBuilder both
     * implement InstrumentInfoOrBuilder, so either one can be passed where that type is expected.
     */
    public interface SiteInfoOrBuilder extends y {}

    public interface SensorInfoOrBuilder extends y {}

    public interface AlarmSettingsOrBuilder extends y {}

    public interface DeviceInfoOrBuilder extends y {}

    public interface EventLogEntryOrBuilder extends y {}

    public interface UserInfoOrBuilder extends y {}

    public interface DatalogEntryOrBuilder extends y {}

    public interface CalibrationInfoOrBuilder extends y {}

    public interface ReadingOrBuilder extends y {}

    public interface InstrumentInfoOrBuilder extends y {}

    /**
     * Message carrying one instrument's settings. ConfigBuilder.buildPartial writes every field
     * and copies the presence bits, so a zero, false or empty value can be told apart from an
     * unset one only through bitField0 and bitField1.
     */
    public static final class InstrumentInfo extends com.google.b.n implements InstrumentInfoOrBuilder {
        /**
         * Parser that mergeFromStream reads through. Both of its methods end in the stream-reading
         * constructor, so each parse yields a fresh InstrumentInfo.
         */
        public static aa<InstrumentInfo> PARSER = new com.google.b.c() {
            @Override
            public Object b(com.google.b.f input, com.google.b.l extensionRegistry) {
                // Forwards the untyped entry point to the typed parsePartialFrom below, which
                // returns the same object.
                return parsePartialFrom(input, extensionRegistry);
            }

            public InstrumentInfo parsePartialFrom(com.google.b.f input, com.google.b.l extensionRegistry) {
                return new InstrumentInfo(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance built through the boolean constructor. ConfigBuilder.mergeFrom
         * skips any source that is the same reference as getDefaultInstance().
         */
        private static final InstrumentInfo DEFAULT_INSTANCE = new InstrumentInfo(true);
        /**
         * Presence bits for the ten fields from channel to sampleCount, which take bits 0x1
         * through 0x200 in declaration order of the builder's setters: channel 0x1, offsetY 0x2,
         * offsetX 0x4, scale 0x8 and so on up to sampleCount 0x200.
         */
        private int bitField1;
        private int sampleCount;
        private boolean enabled;
        private int threshold;
        private int timeout;
        private int interval;
        private int retryCount;
        private int scale;
        private int offsetX;
        private int offsetY;
        private int channel;
        /**
         * Presence bits for the first 32 fields, from label at 0x1 through ratio at 0x80000000.
         * All 32 bits of this int are in use, so the remaining ten fields are tracked in
         * bitField1.
         */
        private int bitField0;
        private int ratio;
        private int limitHigh;
        private int limitLow;
        private int delay;
        private int duration;
        private int rate;
        /**
         * The enum and FirmwareVersion fields hold references. The builder never lets the enum
         * fields become null, because its enum setters throw on null.
         */
        private InstrumentType instrumentType;
        private boolean autoZero;
        private boolean autoRange;
        private boolean bypass;
        private int gainStep;
        private int holdTime;
        private boolean invert;
        private boolean filterEnabled;
        private int filterOrder;
        private boolean alarmEnabled;
        private int alarmLevel;
        private boolean calibrated;
        private CommonProto.FirmwareVersion tertiaryGas;
        private CommonProto.FirmwareVersion secondaryGas;
        private CommonProto.FirmwareVersion primaryGas;
        private GasType gasType;
        private Language language;
        private int heat;
        private int pulse;
        private int address;
        private int port;
        private int gain;
        private int slot;
        /**
         * label, unit and code are typed Object. ConfigBuilder's setters always store a String,
         * while mergeFrom copies the source's object across as it is.
         */
        private Object code;
        private Object unit;
        private Object label;
        /**
         * Kept apart from the named fields; it is final, so it is fixed when the message is
         * constructed.
         */
        private final aj unknownFields;

        /**
         * Instrument model selector. Each constant carries an index and a wire number, and for
         * both constants these are equal: A4X is 0 and A5X is 1.
         */
        public enum InstrumentType implements ab {
            IC_INSTRUMENT_TYPE_A4X(0, 0),
            IC_INSTRUMENT_TYPE_A5X(1, 1);

            private static com.google.b.o.b<InstrumentType> internalValueMap = new com.google.b.o.b<InstrumentType>() {};
            private static final InstrumentType[] VALUES = values();
            private final int index;
            private final int value;

            InstrumentType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Maps a wire number back to a constant. Any number other than 0 or 1, for example 2
             * or -1, gives null rather than an exception, so callers must handle null.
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

            /**
             * Returns the wire number, not the index. For each constant c, forNumber(c.aE()) gives
             * back c; for example, A5X gives 1, and forNumber(1) gives A5X.
             */
            @Override
            public final int aE() {
                return value;
            }
        }

        /**
         * Mutable counterpart of InstrumentInfo with one field per message field, plus three
         * lazily created nested builders for the FirmwareVersion fields. Setters return this so
         * that calls can be chained, and build or buildPartial turns the accumulated state into a
         * message.
         */
        public static final class ConfigBuilder extends com.google.b.n.a_2 implements InstrumentInfoOrBuilder {
            /**
             * Same bit layout as InstrumentInfo.bitField0. Every update in this class ORs a bit in
             * and none clears one, so a field that has been set once stays marked present for the
             * life of the builder.
             */
            private int bitField0;
            private int bitField1;
            private int duration;
            private int delay;
            private int limitLow;
            private int limitHigh;
            private int ratio;
            private int channel;
            private int offsetY;
            private int offsetX;
            private int scale;
            private int retryCount;
            private int interval;
            private int timeout;
            private int threshold;
            private boolean enabled;
            private int sampleCount;
            /**
             * The three nested builders stay null until the matching get...FieldBuilder runs. From
             * then on, the plain field of the same name is null and the nested builder holds the
             * value, so at any time exactly one of the pair is in use.
             */
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> primaryGasBuilder;
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> secondaryGasBuilder;
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> tertiaryGasBuilder;
            private int slot;
            private int gain;
            private int port;
            private int address;
            private int pulse;
            private int heat;
            private boolean calibrated;
            private int alarmLevel;
            private boolean alarmEnabled;
            private int filterOrder;
            private boolean filterEnabled;
            private boolean invert;
            private int holdTime;
            private int gainStep;
            private boolean bypass;
            private boolean autoRange;
            private boolean autoZero;
            private int rate;
            private Object label;
            private Object unit;
            private Object code;
            private Language language;
            private GasType gasType;
            private CommonProto.FirmwareVersion primaryGas;
            private CommonProto.FirmwareVersion secondaryGas;
            private CommonProto.FirmwareVersion tertiaryGas;
            private InstrumentType instrumentType;

            /**
             * Sets the non-zero defaults: empty strings, English, methane, A4X and the default
             * FirmwareVersion messages. Numeric and boolean fields keep Java's 0 and false, and no
             * presence bit is set, so a fresh builder reports nothing as present.
             */
            private ConfigBuilder() {
                this.label = "";
                this.unit = "";
                this.code = "";
                this.language = Language.IC_LANGUAGE_ENGLISH;
                this.gasType = GasType.IC_COMB_GAS_TYPE_METHANE;
                this.primaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.secondaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.tertiaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.instrumentType = InstrumentType.IC_INSTRUMENT_TYPE_A4X;
                maybeForceBuilderInitialization();
            }

            /**
             * Applies the same defaults as the no-argument constructor and also passes the parent
             * to the superclass. The two constructors must be changed together when a default
             * changes.
             */
            private ConfigBuilder(com.google.b.n.b builder) {
                super(builder);
                this.label = "";
                this.unit = "";
                this.code = "";
                this.language = Language.IC_LANGUAGE_ENGLISH;
                this.gasType = GasType.IC_COMB_GAS_TYPE_METHANE;
                this.primaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.secondaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.tertiaryGas = CommonProto.FirmwareVersion.getDefaultInstance();
                this.instrumentType = InstrumentType.IC_INSTRUMENT_TYPE_A4X;
                maybeForceBuilderInitialization();
            }

            /**
             * When InstrumentInfo.aLm is true, all three nested builders are created up front.
             * Otherwise each one is created only when first needed.
             */
            private void maybeForceBuilderInitialization() {
                if (InstrumentInfo.aLm) {
                    getPrimaryGasFieldBuilder();
                    getSecondaryGasFieldBuilder();
                    getTertiaryGasFieldBuilder();
                }
            }

            /**
             * On the first call, wraps the current tertiaryGas in a nested builder and sets the
             * plain field to null. buildPartial and mergeTertiaryGas then go through the builder,
             * and later calls return the same instance.
             */
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getTertiaryGasFieldBuilder() {
                if (tertiaryGasBuilder == null) {
                    tertiaryGasBuilder = new af<>(tertiaryGas, Js(), Jr());
                    tertiaryGas = null;
                }
                return tertiaryGasBuilder;
            }

            /**
             * Builder with defaults only, used by cloneBuilder as the target of the copy.
             */
            private static ConfigBuilder create() {
                return new ConfigBuilder();
            }

            /**
             * Same lazy hand-over as getTertiaryGasFieldBuilder, applied to primaryGas.
             */
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getPrimaryGasFieldBuilder() {
                if (primaryGasBuilder == null) {
                    primaryGasBuilder = new af<>(primaryGas, Js(), Jr());
                    primaryGas = null;
                }
                return primaryGasBuilder;
            }

            /**
             * Same lazy hand-over as getTertiaryGasFieldBuilder, applied to secondaryGas.
             */
            private af<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getSecondaryGasFieldBuilder() {
                if (secondaryGasBuilder == null) {
                    secondaryGasBuilder = new af<>(secondaryGas, Js(), Jr());
                    secondaryGas = null;
                }
                return secondaryGasBuilder;
            }

            /**
             * Scalar setters such as this one accept any int, including zero and negatives. Each
             * sets its bit (here 0x8 in bitField1), calls onChanged and returns this. For example,
             * setScale(0).setTimeout(5) marks both fields present even though scale is zero.
             */
            public ConfigBuilder setScale(int scale) {
                bitField1 |= 8;
                this.scale = scale;
                onChanged();
                return this;
            }

            /**
             * Looks up the accessors for InstrumentInfo and this builder in the shared
             * builderAccessors table; the lookup runs on every call rather than being cached here.
             */
            @Override
            protected com.google.b.n.g A() {
                return InstrumentProto.builderAccessors.b(InstrumentInfo.class, InstrumentInfo.ConfigBuilder.class);
            }

            public ConfigBuilder setRetryCount(int retryCount) {
                bitField1 |= 0x10;
                this.retryCount = retryCount;
                onChanged();
                return this;
            }

            /**
             * interval takes bit 0x20 of bitField1, and timeout and threshold follow at 0x40 and
             * 0x80; buildPartial tests the same masks.
             */
            public ConfigBuilder setInterval(int interval) {
                bitField1 |= 0x20;
                this.interval = interval;
                onChanged();
                return this;
            }

            public ConfigBuilder setTimeout(int timeout) {
                bitField1 |= 0x40;
                this.timeout = timeout;
                onChanged();
                return this;
            }

            public ConfigBuilder setThreshold(int threshold) {
                bitField1 |= 0x80;
                this.threshold = threshold;
                onChanged();
                return this;
            }

            /**
             * 0x200 is the highest bit used in bitField1; setEnabled holds 0x100, just below it.
             */
            public ConfigBuilder setSampleCount(int sampleCount) {
                bitField1 |= 0x200;
                this.sampleCount = sampleCount;
                onChanged();
                return this;
            }

            /**
             * L through Y, b, c, clone and the stream overloads d, e and f do no work of their
             * own. Each one forwards to getDefaultInstanceForType, cloneBuilder, buildPartial,
             * build, mergeFrom or mergeFromStream and returns what that method returns.
             */
            @Override
            public v L() {
                return getDefaultInstanceForType();
            }

            @Override
            public com.google.b.i.a_2 Q() {
                return InstrumentProto.settingsDescriptor;
            }

            @Override
            public com.google.b.n.a_2 T() {
                return cloneBuilder();
            }

            @Override
            public com.google.b.a_2.a_3 U() {
                return cloneBuilder();
            }

            /**
             * Goes through buildPartial, so unlike W and X it never runs the isInitialized check
             * on the result.
             */
            @Override
            public v V() {
                return buildPartial();
            }

            /**
             * Goes through build, so it can throw in cases where V would return a message.
             */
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
             * Null is rejected before the bit is set. A failed call therefore leaves both the
             * value and its presence unchanged; the same holds for the other enum and string
             * setters.
             */
            public ConfigBuilder setGasType(GasType gasType) {
                if (gasType == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x400;
                this.gasType = gasType;
                onChanged();
                return this;
            }

            /**
             * Bit 0x2000000 sits between autoZero (0x1000000) and rate (0x4000000) in bitField0,
             * and buildPartial copies it under the same mask.
             */
            public ConfigBuilder setInstrumentType(InstrumentType instrumentType) {
                if (instrumentType == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x2000000;
                this.instrumentType = instrumentType;
                onChanged();
                return this;
            }

            public ConfigBuilder setLanguage(Language language) {
                if (language == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x200;
                this.language = language;
                onChanged();
                return this;
            }

            /**
             * Combines values only when primaryGas is already marked present (0x800, which is
             * 2048) and is not the default instance. For example, if A was merged earlier and B
             * comes now, the field becomes a message built from A and then merged with B. With the
             * bit clear, B simply replaces the field.
             */
            public ConfigBuilder mergePrimaryGas(CommonProto.FirmwareVersion value) {
                if (primaryGasBuilder == null) {
                    primaryGas = (bitField0 & 0x800) == 2048 && primaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(primaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    // Once a nested builder exists, the plain field is null, so the value has to
                    // go to the builder instead.
                    primaryGasBuilder.f(value);
                }
                // The bit is set in both branches, even when value is the default instance, so the
                // field counts as present after any merge.
                bitField0 |= 0x800;
                return this;
            }

            /**
             * Replaces the empty-string default and marks bit 0x1, even when the new label is
             * itself empty, so setLabel("") still makes hasLabel-style presence true in the built
             * message.
             */
            public ConfigBuilder setLabel(String label) {
                if (label == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                this.label = label;
                onChanged();
                return this;
            }

            /**
             * Returns the shared default message; L forwards here.
             */
            public InstrumentInfo getDefaultInstanceForType() {
                return InstrumentInfo.getDefaultInstance();
            }

            /**
             * Same combine-or-replace rule as mergePrimaryGas, using bit 0x1000 (4096).
             */
            public ConfigBuilder mergeSecondaryGas(CommonProto.FirmwareVersion value) {
                if (secondaryGasBuilder == null) {
                    secondaryGas = (bitField0 & 0x1000) == 4096 && secondaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(secondaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    secondaryGasBuilder.f(value);
                }
                bitField0 |= 0x1000;
                return this;
            }

            public ConfigBuilder setUnit(String unit) {
                if (unit == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                this.unit = unit;
                onChanged();
                return this;
            }

            public ConfigBuilder setCalibrated(boolean calibrated) {
                bitField0 |= 0x4000;
                this.calibrated = calibrated;
                onChanged();
                return this;
            }

            /**
             * Both b and c dispatch through mergeFrom(v), so an InstrumentInfo argument takes the
             * typed path.
             */
            @Override
            public com.google.b.a_2.a_3 b(v other) {
                return mergeFrom(other);
            }

            /**
             * Same combine-or-replace rule as mergePrimaryGas, using bit 0x2000 (8192).
             */
            public ConfigBuilder mergeTertiaryGas(CommonProto.FirmwareVersion value) {
                if (tertiaryGasBuilder == null) {
                    tertiaryGas = (bitField0 & 0x2000) == 8192 && tertiaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(tertiaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    tertiaryGasBuilder.f(value);
                }
                bitField0 |= 0x2000;
                return this;
            }

            public ConfigBuilder setCode(String code) {
                if (code == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                this.code = code;
                onChanged();
                return this;
            }

            public ConfigBuilder setAlarmEnabled(boolean alarmEnabled) {
                bitField0 |= 0x10000;
                this.alarmEnabled = alarmEnabled;
                onChanged();
                return this;
            }

            @Override
            public v.a_2 c(v other) {
                return mergeFrom(other);
            }

            /**
             * Returns the result of cloneBuilder, so the copy goes through a built snapshot rather
             * than a field-by-field copy.
             */
            @Override
            public Object clone() {
                return cloneBuilder();
            }

            /**
             * Copies by snapshot: buildPartial turns the current state into a message, and a fresh
             * default builder merges it in. Only fields the snapshot reports as present carry
             * over. The snapshot is a new object, so the default-instance shortcut in mergeFrom
             * never skips it.
             */
            public ConfigBuilder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Builds through buildPartial, then throws p(result) if the message's isInitialized
             * returns false. This builder's own isInitialized always returns true and plays no
             * part in the check.
             */
            public InstrumentInfo build() {
                InstrumentInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw p(result);
                }
                return result;
            }

            /**
             * Copies every field into the new message whether or not it was set, and copies each
             * presence bit one for one. For example, bitField1 = 0x208 (scale and sampleCount set)
             * gives a result whose bitField1 is also 0x208, while unset fields arrive with their
             * defaults and a clear bit.
             */
            public InstrumentInfo buildPartial() {
                InstrumentInfo result = new InstrumentInfo(this);
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.label = label;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.unit = unit;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.code = code;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.slot = slot;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.gain = gain;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.port = port;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.address = address;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.pulse = pulse;
                if ((from_bitField0_ & 0x00000100) == 0x00000100) {
                    to_bitField0_ |= 0x00000100;
                }
                result.heat = heat;
                if ((from_bitField0_ & 0x00000200) == 0x00000200) {
                    to_bitField0_ |= 0x00000200;
                }
                result.language = language;
                if ((from_bitField0_ & 0x00000400) == 0x00000400) {
                    to_bitField0_ |= 0x00000400;
                }
                result.gasType = gasType;
                if ((from_bitField0_ & 0x00000800) == 0x00000800) {
                    to_bitField0_ |= 0x00000800;
                }
                // Reads from the nested builder when one exists, because the get...FieldBuilder
                // methods set the plain field to null at that point.
                if (primaryGasBuilder == null) {
                    result.primaryGas = primaryGas;
                } else {
                    result.primaryGas = primaryGasBuilder.Ka();
                }
                if ((from_bitField0_ & 0x00001000) == 0x00001000) {
                    to_bitField0_ |= 0x00001000;
                }
                if (secondaryGasBuilder == null) {
                    result.secondaryGas = secondaryGas;
                } else {
                    result.secondaryGas = secondaryGasBuilder.Ka();
                }
                if ((from_bitField0_ & 0x00002000) == 0x00002000) {
                    to_bitField0_ |= 0x00002000;
                }
                if (tertiaryGasBuilder == null) {
                    result.tertiaryGas = tertiaryGas;
                } else {
                    result.tertiaryGas = tertiaryGasBuilder.Ka();
                }
                if ((from_bitField0_ & 0x00004000) == 0x00004000) {
                    to_bitField0_ |= 0x00004000;
                }
                result.calibrated = calibrated;
                if ((from_bitField0_ & 0x00008000) == 0x00008000) {
                    to_bitField0_ |= 0x00008000;
                }
                result.alarmLevel = alarmLevel;
                if ((from_bitField0_ & 0x00010000) == 0x00010000) {
                    to_bitField0_ |= 0x00010000;
                }
                result.alarmEnabled = alarmEnabled;
                if ((from_bitField0_ & 0x00020000) == 0x00020000) {
                    to_bitField0_ |= 0x00020000;
                }
                result.filterOrder = filterOrder;
                if ((from_bitField0_ & 0x00040000) == 0x00040000) {
                    to_bitField0_ |= 0x00040000;
                }
                result.filterEnabled = filterEnabled;
                if ((from_bitField0_ & 0x00080000) == 0x00080000) {
                    to_bitField0_ |= 0x00080000;
                }
                result.invert = invert;
                if ((from_bitField0_ & 0x00100000) == 0x00100000) {
                    to_bitField0_ |= 0x00100000;
                }
                result.holdTime = holdTime;
                if ((from_bitField0_ & 0x00200000) == 0x00200000) {
                    to_bitField0_ |= 0x00200000;
                }
                result.gainStep = gainStep;
                if ((from_bitField0_ & 0x00400000) == 0x00400000) {
                    to_bitField0_ |= 0x00400000;
                }
                result.bypass = bypass;
                if ((from_bitField0_ & 0x00800000) == 0x00800000) {
                    to_bitField0_ |= 0x00800000;
                }
                result.autoRange = autoRange;
                if ((from_bitField0_ & 0x01000000) == 0x01000000) {
                    to_bitField0_ |= 0x01000000;
                }
                result.autoZero = autoZero;
                if ((from_bitField0_ & 0x02000000) == 0x02000000) {
                    to_bitField0_ |= 0x02000000;
                }
                result.instrumentType = instrumentType;
                if ((from_bitField0_ & 0x04000000) == 0x04000000) {
                    to_bitField0_ |= 0x04000000;
                }
                result.rate = rate;
                if ((from_bitField0_ & 0x08000000) == 0x08000000) {
                    to_bitField0_ |= 0x08000000;
                }
                result.duration = duration;
                if ((from_bitField0_ & 0x10000000) == 0x10000000) {
                    to_bitField0_ |= 0x10000000;
                }
                result.delay = delay;
                if ((from_bitField0_ & 0x20000000) == 0x20000000) {
                    to_bitField0_ |= 0x20000000;
                }
                result.limitLow = limitLow;
                if ((from_bitField0_ & 0x40000000) == 0x40000000) {
                    to_bitField0_ |= 0x40000000;
                }
                result.limitHigh = limitHigh;
                // 0x80000000 is the int sign bit. The masked value and the constant are then the
                // same negative int, so the equality test works without unsigned arithmetic.
                if ((from_bitField0_ & 0x80000000) == 0x80000000) {
                    to_bitField0_ |= 0x80000000;
                }
                result.ratio = ratio;
                // The second word is handled the same way and covers only its low ten bits,
                // channel through sampleCount.
                int from_bitField1_ = bitField1;
                int to_bitField1_ = 0;
                if ((from_bitField1_ & 0x00000001) == 0x00000001) {
                    to_bitField1_ |= 0x00000001;
                }
                result.channel = channel;
                if ((from_bitField1_ & 0x00000002) == 0x00000002) {
                    to_bitField1_ |= 0x00000002;
                }
                result.offsetY = offsetY;
                if ((from_bitField1_ & 0x00000004) == 0x00000004) {
                    to_bitField1_ |= 0x00000004;
                }
                result.offsetX = offsetX;
                if ((from_bitField1_ & 0x00000008) == 0x00000008) {
                    to_bitField1_ |= 0x00000008;
                }
                result.scale = scale;
                if ((from_bitField1_ & 0x00000010) == 0x00000010) {
                    to_bitField1_ |= 0x00000010;
                }
                result.retryCount = retryCount;
                if ((from_bitField1_ & 0x00000020) == 0x00000020) {
                    to_bitField1_ |= 0x00000020;
                }
                result.interval = interval;
                if ((from_bitField1_ & 0x00000040) == 0x00000040) {
                    to_bitField1_ |= 0x00000040;
                }
                result.timeout = timeout;
                if ((from_bitField1_ & 0x00000080) == 0x00000080) {
                    to_bitField1_ |= 0x00000080;
                }
                result.threshold = threshold;
                if ((from_bitField1_ & 0x00000100) == 0x00000100) {
                    to_bitField1_ |= 0x00000100;
                }
                result.enabled = enabled;
                if ((from_bitField1_ & 0x00000200) == 0x00000200) {
                    to_bitField1_ |= 0x00000200;
                }
                result.sampleCount = sampleCount;
                // Both bit words are stored on the result only after every value has been copied.
                result.bitField0 = to_bitField0_;
                result.bitField1 = to_bitField1_;
                Jp();
                return result;
            }

            public ConfigBuilder setFilterEnabled(boolean filterEnabled) {
                bitField0 |= 0x40000;
                this.filterEnabled = filterEnabled;
                onChanged();
                return this;
            }

            /**
             * d, e and f all parse through mergeFromStream; they differ only in the return type
             * they declare.
             */
            @Override
            public com.google.b.a_2.a_3 d(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * Merges field by field and takes only the fields that other reports as present, so
             * absent fields never overwrite values already set here. Scalar and enum fields go
             * through the setters, which set the presence bits and call onChanged once per copied
             * field.
             */
            public ConfigBuilder mergeFrom(InstrumentInfo other) {
                // This is a reference comparison. Merging the shared empty instance would change
                // nothing, so the whole walk is skipped.
                if (other == InstrumentInfo.getDefaultInstance()) {
                    return this;
                }
                // The three text fields are assigned directly instead of going through setLabel,
                // setUnit and setCode. The source's object is taken over as it is, without the
                // setters' null check.
                if (other.hasLabel()) {
                    bitField0 |= 0x00000001;
                    label = other.label;
                    onChanged();
                }
                if (other.hasUnit()) {
                    bitField0 |= 0x00000002;
                    unit = other.unit;
                    onChanged();
                }
                if (other.hasCode()) {
                    bitField0 |= 0x00000004;
                    code = other.code;
                    onChanged();
                }
                if (other.hasSlot()) {
                    setSlot(other.getSlot());
                }
                if (other.hasGain()) {
                    setGain(other.getGain());
                }
                if (other.hasPort()) {
                    setPort(other.getPort());
                }
                if (other.hasAddress()) {
                    setAddress(other.getAddress());
                }
                if (other.hasPulse()) {
                    setPulse(other.getPulse());
                }
                if (other.hasHeat()) {
                    setHeat(other.getHeat());
                }
                if (other.hasLanguage()) {
                    setLanguage(other.getLanguage());
                }
                if (other.hasGasType()) {
                    setGasType(other.getGasType());
                }
                // FirmwareVersion fields are merged into what this builder already holds rather
                // than replaced; see mergePrimaryGas for the rule.
                if (other.hasPrimaryGas()) {
                    mergePrimaryGas(other.getPrimaryGas());
                }
                if (other.hasSecondaryGas()) {
                    mergeSecondaryGas(other.getSecondaryGas());
                }
                if (other.hasTertiaryGas()) {
                    mergeTertiaryGas(other.getTertiaryGas());
                }
                if (other.hasCalibrated()) {
                    setCalibrated(other.getCalibrated());
                }
                if (other.hasAlarmLevel()) {
                    setAlarmLevel(other.getAlarmLevel());
                }
                if (other.hasAlarmEnabled()) {
                    setAlarmEnabled(other.getAlarmEnabled());
                }
                if (other.hasFilterOrder()) {
                    setFilterOrder(other.getFilterOrder());
                }
                if (other.hasFilterEnabled()) {
                    setFilterEnabled(other.getFilterEnabled());
                }
                if (other.hasInvert()) {
                    setInvert(other.getInvert());
                }
                if (other.hasHoldTime()) {
                    setHoldTime(other.getHoldTime());
                }
                if (other.hasGainStep()) {
                    setGainStep(other.getGainStep());
                }
                if (other.hasBypass()) {
                    setBypass(other.getBypass());
                }
                if (other.hasAutoRange()) {
                    setAutoRange(other.getAutoRange());
                }
                if (other.hasAutoZero()) {
                    setAutoZero(other.getAutoZero());
                }
                if (other.hasInstrumentType()) {
                    setInstrumentType(other.getInstrumentType());
                }
                if (other.hasRate()) {
                    setRate(other.getRate());
                }
                if (other.hasDuration()) {
                    setDuration(other.getDuration());
                }
                if (other.hasDelay()) {
                    setDelay(other.getDelay());
                }
                if (other.hasLimitLow()) {
                    setLimitLow(other.getLimitLow());
                }
                if (other.hasLimitHigh()) {
                    setLimitHigh(other.getLimitHigh());
                }
                if (other.hasRatio()) {
                    setRatio(other.getRatio());
                }
                if (other.hasChannel()) {
                    setChannel(other.getChannel());
                }
                if (other.hasOffsetY()) {
                    setOffsetY(other.getOffsetY());
                }
                if (other.hasOffsetX()) {
                    setOffsetX(other.getOffsetX());
                }
                if (other.hasScale()) {
                    setScale(other.getScale());
                }
                if (other.hasRetryCount()) {
                    setRetryCount(other.getRetryCount());
                }
                if (other.hasInterval()) {
                    setInterval(other.getInterval());
                }
                if (other.hasTimeout()) {
                    setTimeout(other.getTimeout());
                }
                if (other.hasThreshold()) {
                    setThreshold(other.getThreshold());
                }
                if (other.hasEnabled()) {
                    setEnabled(other.getEnabled());
                }
                if (other.hasSampleCount()) {
                    setSampleCount(other.getSampleCount());
                }
                f(other.z());
                return this;
            }

            public ConfigBuilder setInvert(boolean invert) {
                bitField0 |= 0x80000;
                this.invert = invert;
                onChanged();
                return this;
            }

            @Override
            public w.a_2 e(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * An InstrumentInfo source takes the typed field-by-field path; any other message is
             * passed to the superclass's b, and this builder is returned either way.
             */
            public ConfigBuilder mergeFrom(v other) {
                if (other instanceof InstrumentInfo) {
                    return mergeFrom((InstrumentInfo) other);
                }
                super.b(other);
                return this;
            }

            public ConfigBuilder setBypass(boolean bypass) {
                bitField0 |= 0x400000;
                this.bypass = bypass;
                onChanged();
                return this;
            }

            @Override
            public com.google.b.b.a_2 f(com.google.b.f input, com.google.b.l extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            public ConfigBuilder setAutoRange(boolean autoRange) {
                bitField0 |= 0x800000;
                this.autoRange = autoRange;
                onChanged();
                return this;
            }

            public ConfigBuilder setSlot(int slot) {
                bitField0 |= 8;
                this.slot = slot;
                onChanged();
                return this;
            }

            public ConfigBuilder setAutoZero(boolean autoZero) {
                bitField0 |= 0x1000000;
                this.autoZero = autoZero;
                onChanged();
                return this;
            }

            public ConfigBuilder setGain(int gain) {
                bitField0 |= 0x10;
                this.gain = gain;
                onChanged();
                return this;
            }

            public ConfigBuilder setEnabled(boolean enabled) {
                bitField1 |= 0x100;
                this.enabled = enabled;
                onChanged();
                return this;
            }

            /**
             * Always true, so the builder's own state never blocks build; only the built message's
             * isInitialized decides whether build throws.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ConfigBuilder setPort(int port) {
                bitField0 |= 0x20;
                this.port = port;
                onChanged();
                return this;
            }

            public ConfigBuilder setAddress(int address) {
                bitField0 |= 0x40;
                this.address = address;
                onChanged();
                return this;
            }

            public ConfigBuilder setPulse(int pulse) {
                bitField0 |= 0x80;
                this.pulse = pulse;
                onChanged();
                return this;
            }

            /**
             * Parses a whole InstrumentInfo from input and merges it in. If parsing throws
             * com.google.b.p, the exception's JB() result, cast to InstrumentInfo, is merged
             * before the exception is rethrown, so what it holds stays in this builder even though
             * the call fails.
             */
            public ConfigBuilder mergeFromStream(com.google.b.f input, com.google.b.l extensionRegistry) {
                try {
                    InstrumentInfo unfinishedMsg = null;
                    InstrumentInfo parsedMsg;
                    try {
                        try {
                            // Keeps the checked parse exception catchable below.
                            if (false) {
                                throw (com.google.b.p) null;
                            }
                            parsedMsg = InstrumentInfo.PARSER.b(input, extensionRegistry);
                        } catch (com.google.b.p e) {
                            unfinishedMsg = (InstrumentInfo) e.JB();
                            throw e;
                        }
                    } catch (Throwable thrown) {
                        // This branch is also reached for throwables other than the parse
                        // exception. In that case unfinishedMsg is still null and nothing is
                        // merged.
                        if (unfinishedMsg != null) {
                            mergeFrom(unfinishedMsg);
                        }
                        throw thrown;
                    }
                    // A null parser result merges nothing, and the builder is still returned.
                    if (parsedMsg != null) {
                        mergeFrom(parsedMsg);
                    }
                    return this;
                } catch (Throwable undeclared) {
                    // Every throwable, checked or not, leaves through rethrowUnchecked, so callers
                    // see the original exception without this method declaring it. The throw
                    // keyword only satisfies Java's definite-return rules, since rethrowUnchecked
                    // itself always throws.
                    throw rethrowUnchecked(undeclared);
                }
            }

            public ConfigBuilder setHeat(int heat) {
                bitField0 |= 0x100;
                this.heat = heat;
                onChanged();
                return this;
            }

            public ConfigBuilder setAlarmLevel(int alarmLevel) {
                bitField0 |= 0x8000;
                this.alarmLevel = alarmLevel;
                onChanged();
                return this;
            }

            public ConfigBuilder setFilterOrder(int filterOrder) {
                bitField0 |= 0x20000;
                this.filterOrder = filterOrder;
                onChanged();
                return this;
            }

            public ConfigBuilder setHoldTime(int holdTime) {
                bitField0 |= 0x100000;
                this.holdTime = holdTime;
                onChanged();
                return this;
            }

            public ConfigBuilder setGainStep(int gainStep) {
                bitField0 |= 0x200000;
                this.gainStep = gainStep;
                onChanged();
                return this;
            }

            public ConfigBuilder setRate(int rate) {
                bitField0 |= 0x4000000;
                this.rate = rate;
                onChanged();
                return this;
            }

            public ConfigBuilder setDuration(int duration) {
                bitField0 |= 0x8000000;
                this.duration = duration;
                onChanged();
                return this;
            }

            public ConfigBuilder setDelay(int delay) {
                bitField0 |= 0x10000000;
                this.delay = delay;
                onChanged();
                return this;
            }

            public ConfigBuilder setLimitLow(int limitLow) {
                bitField0 |= 0x20000000;
                this.limitLow = limitLow;
                onChanged();
                return this;
            }

            public ConfigBuilder setLimitHigh(int limitHigh) {
                bitField0 |= 0x40000000;
                this.limitHigh = limitHigh;
                onChanged();
                return this;
            }

            /**
             * Uses the top bit of bitField0, 0x80000000; ratio is the last field that fits in the
             * first word.
             */
            public ConfigBuilder setRatio(int ratio) {
                bitField0 |= 0x80000000;
                this.ratio = ratio;
                onChanged();
                return this;
            }

            /**
             * First field tracked in bitField1, at bit 0x1; setOffsetY and setOffsetX follow at
             * 0x2 and 0x4.
             */
            public ConfigBuilder setChannel(int channel) {
                bitField1 |= 1;
                this.channel = channel;
                onChanged();
                return this;
            }

            public ConfigBuilder setOffsetY(int offsetY) {
                bitField1 |= 2;
                this.offsetY = offsetY;
                onChanged();
                return this;
            }

            public ConfigBuilder setOffsetX(int offsetX) {
                bitField1 |= 4;
                this.offsetX = offsetX;
                onChanged();
                return this;
            }

            // Throws any throwable without the caller having to declare it.
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so it cannot fail at run time, and the
                // original throwable is thrown unchanged. At the call site, T is inferred as
                // RuntimeException.
                throw (T) thrown;
            }
        }
    }
}
