/*
 * Defines SensorConfig, a message with 29 optional fields: address, serial number, name, gas type,
 * resolution, units, description, four alarm level/type pairs, and parameters 16 to 29. Each field
 * has one presence bit in bitField0_. Values reach a SensorConfig either through Builder setters
 * and mergeFrom, which set the matching bit, or from a stream through PARSER. Builder.buildPartial
 * then copies every value into a new instance but carries over only the bits that were set. The
 * AlarmType and ReadingUnit enums map wire numbers to constants and return null for numbers they
 * don't know. The builder methods with short inherited names all delegate to copy, build,
 * buildPartial or mergeFrom, so every builder path ends in those few methods.
 */
package app.instrument;

import com.google.b.aa;
import com.google.b.ab;
import com.google.b.f;
import com.google.b.l;
import com.google.b.n;
import com.google.b.p;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

public final class InstrumentProto {
  private static n.g eighthFieldAccessorTable;
  private static n.g firstFieldAccessorTable;
  /**
   * Descriptor returned by the builder's Q(); it is static, so every SensorConfig builder reports
   * this same object.
   */
  private static com.google.b.i.a_2 sensorDescriptor;
  /**
   * Accessor table that the builder's A() binds to SensorConfig and its Builder on each call.
   */
  private static n.g sensorConfigFieldAccessorTable;
  private static n.g thirdFieldAccessorTable;
  private static n.g fourthFieldAccessorTable;
  private static n.g fifthFieldAccessorTable;
  private static n.g sixthFieldAccessorTable;
  private static n.g seventhFieldAccessorTable;
  private static com.google.b.i.a_2 eighthDescriptor;

  public interface SecondMessageOrBuilder extends y {}

  public interface ThirdMessageOrBuilder extends y {}

  public interface FirstMessageOrBuilder extends y {}

  public interface EighthMessageOrBuilder extends y {}

  public interface NinthMessageOrBuilder extends y {}

  public interface SensorConfigOrBuilder extends y {}

  public interface SixthMessageOrBuilder extends y {}

  public interface FourthMessageOrBuilder extends y {}

  /**
   * Holds the values built by Builder.buildPartial or read by PARSER. buildPartial writes its
   * fields directly, so each field mirrors the builder field of the same name and uses the same
   * presence bit.
   */
  public static final class SensorConfig extends n
      implements SensorConfigOrBuilder {

    /**
     * Stream parser used by Builder.mergeFrom(f, l). Both b and parsePartialFrom construct a new
     * SensorConfig from the input, so each call yields a fresh message rather than filling an
     * existing one.
     */
    public static aa<SensorConfig> PARSER = new com.google.b.c() {
      @Override
      public Object b(f input, l extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
      }

      public SensorConfig parsePartialFrom(f input, l extensionRegistry) {
        return new SensorConfig(input, extensionRegistry);
      }
    };

    // Presence bits, one per field.
    private int bitField0_;

    /**
     * Presence bit 0x10000000, the highest bit in use. Held as Object and assigned by reference
     * from the builder in buildPartial and from another message in mergeFrom.
     */
    private Object parameter29;

    private int parameter28;

    private int parameter27;

    private int parameter26;

    private int parameter25;

    private int parameter24;

    private int parameter23;

    private int parameter22;

    private int parameter21;

    private int parameter20;

    private int parameter19;

    private int parameter18;

    private int parameter17;

    private int parameter16;

    /**
     * Alarm settings come in four level/type pairs, and pair N uses adjacent bits with the level
     * below the type. For example, pair 4 uses 0x2000 for the level and 0x4000 for the type, while
     * pair 1 uses 0x80 and 0x100.
     */
    private AlarmType alarmType4;

    private int alarmLevel4;

    private AlarmType alarmType3;

    private int alarmLevel3;

    private AlarmType alarmType2;

    private int alarmLevel2;

    private AlarmType alarmType1;

    private int alarmLevel1;

    /**
     * Presence bit 0x40. Like serialNumber and name, it is held as Object and taken by reference
     * when merged.
     */
    private Object description;

    private ReadingUnit units;

    private Resolution resolution;

    private GasType gasType;

    private Object name;

    private Object serialNumber;

    /**
     * Presence bit 0x1, the lowest bit in the word.
     */
    private int address;

    /**
     * True only when bit 0x1 was set in the builder that produced this message. getAddress returns
     * the stored int either way, so a zero from getAddress alone does not say whether an address
     * was given.
     */
    public boolean hasAddress() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getAddress() {
      return address;
    }

    /**
     * Seven alarm kinds numbered 0 to 6. Each constant's index equals its wire value, and aE()
     * returns that value.
     */
    public enum AlarmType
        implements ab {
      SC_ALARM_TYPE_NONE(0, 0),
      SC_ALARM_TYPE_EXPOSURE_WARN(1, 1),
      SC_ALARM_TYPE_EXPOSURE_ALARM(2, 2),
      SC_ALARM_TYPE_TWA(3, 3),
      SC_ALARM_TYPE_STEL(4, 4),
      SC_ALARM_TYPE_DEFICIENCY_WARN(5, 5),
      SC_ALARM_TYPE_DEFICIENCY_ALARM(6, 6),
      ;

      private static com.google.b.o.b<AlarmType>
          internalValueMap =
            new com.google.b.o.b<AlarmType>() {};

      private static final AlarmType[] VALUES = values();

      private final int index;
      private final int value;

      private AlarmType(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * Maps a wire number back to a constant. Any number outside 0..6, such as 7 or -1, yields
       * null rather than an exception, so callers must check the result before use.
       */
      public static AlarmType forNumber(int value) {
        switch (value) {
          case 0: return SC_ALARM_TYPE_NONE;
          case 1: return SC_ALARM_TYPE_EXPOSURE_WARN;
          case 2: return SC_ALARM_TYPE_EXPOSURE_ALARM;
          case 3: return SC_ALARM_TYPE_TWA;
          case 4: return SC_ALARM_TYPE_STEL;
          case 5: return SC_ALARM_TYPE_DEFICIENCY_WARN;
          case 6: return SC_ALARM_TYPE_DEFICIENCY_ALARM;
          default: return null;
        }
      }

      @Override
      public final int aE() { return value; }
    }

    /**
     * Six reading units numbered 0 to 5. As with AlarmType, index and value are equal for each
     * constant, and aE() returns the value.
     */
    public enum ReadingUnit
        implements ab {
      SC_UNITS_PERCENT_LEL(0, 0),
      SC_UNITS_PERCENT_CH4(1, 1),
      SC_UNITS_PERCENT_VOL(2, 2),
      SC_UNITS_PPM(3, 3),
      SC_UNITS_MGM3(4, 4),
      SC_UNITS_QUOT(5, 5),
      ;

      private static com.google.b.o.b<ReadingUnit>
          internalValueMap =
            new com.google.b.o.b<ReadingUnit>() {};

      private static final ReadingUnit[] VALUES = values();

      private final int index;
      private final int value;

      private ReadingUnit(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * Maps 0..5 to a unit. Any other number, for example 6, returns null, which callers must
       * handle before passing the result to setUnits, since setUnits throws on null.
       */
      public static ReadingUnit forNumber(int value) {
        switch (value) {
          case 0: return SC_UNITS_PERCENT_LEL;
          case 1: return SC_UNITS_PERCENT_CH4;
          case 2: return SC_UNITS_PERCENT_VOL;
          case 3: return SC_UNITS_PPM;
          case 4: return SC_UNITS_MGM3;
          case 5: return SC_UNITS_QUOT;
          default: return null;
        }
      }

      @Override
      public final int aE() { return value; }
    }

    /**
     * Mutable staging area for one SensorConfig. Each setter sets its field's presence bit in
     * bitField0_, stores the value, calls onChanged(), and returns this so calls can be chained.
     * buildPartial and copy read these fields to produce messages.
     */
    public static final class Builder extends
        n.a_2
       implements SensorConfigOrBuilder {
      private int bitField0_;
      private int address;
      private int alarmLevel1;
      private int alarmLevel2;
      private int alarmLevel3;
      private int alarmLevel4;
      private int parameter16;
      private int parameter17;
      private int parameter18;
      private int parameter19;
      private int parameter20;
      private int parameter21;
      private int parameter22;
      private int parameter23;
      private int parameter24;
      private int parameter25;
      private int parameter26;
      private int parameter27;
      private int parameter28;
      /**
       * Strings start empty and enums start at a fixed constant. Together with the null checks in
       * the enum setters, this keeps those fields non-null through setter calls.
       */
      private Object serialNumber = "";
      private Object name = "";
      private GasType gasType = GasType.SC_GASTYPE_NOT_AVAILABLE;
      private Resolution resolution = Resolution.SC_RESOLUTION_1000;
      private ReadingUnit units = ReadingUnit.SC_UNITS_PERCENT_LEL;
      private Object description = "";
      private AlarmType alarmType1 = AlarmType.SC_ALARM_TYPE_NONE;
      private AlarmType alarmType2 = AlarmType.SC_ALARM_TYPE_NONE;
      private AlarmType alarmType3 = AlarmType.SC_ALARM_TYPE_NONE;
      private AlarmType alarmType4 = AlarmType.SC_ALARM_TYPE_NONE;
      private Object parameter29 = "";

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          n.b parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (SensorConfig.aLm) {
        }
      }

      /**
       * Returns a builder with every presence bit clear; copy starts from one of these.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Rebinds the shared static table to SensorConfig and Builder on every call instead of
       * caching the result here.
       */
      @Override
      protected n.g A() {
        return InstrumentProto.sensorConfigFieldAccessorTable
            .b(SensorConfig.class, Builder.class);
      }

      /**
       * L() and getDefaultInstanceForType both return SensorConfig's shared default instance.
       * mergeFrom(SensorConfig) skips that same instance by identity.
       */
      @Override
      public v L() {
        return getDefaultInstanceForType();
      }

      @Override
      public com.google.b.i.a_2 Q() {
        return InstrumentProto.sensorDescriptor;
      }

      /**
       * T, U and Y all return copy(), so each yields a new builder rather than this one.
       */
      @Override
      public n.a_2 T() {
        return copy();
      }

      /**
       * Presence bit 0x1. Any int is accepted, including 0 and negatives, and setting 0 still
       * marks the field present.
       */
      public Builder setAddress(int value) {
        bitField0_ |= 0x00000001;
        address = value;
        onChanged();
        return this;
      }

      @Override
      public com.google.b.a_2.a_3 U() {
        return copy();
      }

      /**
       * Presence bit 0x80, the first of the alarm bits. The levels of pairs 2 to 4 follow at
       * 0x200, 0x800 and 0x2000.
       */
      public Builder setAlarmLevel1(int value) {
        bitField0_ |= 0x00000080;
        alarmLevel1 = value;
        onChanged();
        return this;
      }

      /**
       * V() returns buildPartial without the initialization check; W() and X() go through build,
       * which applies it.
       */
      @Override
      public v V() {
        return buildPartial();
      }

      public Builder setAlarmLevel2(int value) {
        bitField0_ |= 0x00000200;
        alarmLevel2 = value;
        onChanged();
        return this;
      }

      @Override
      public v W() {
        return build();
      }

      public Builder setAlarmLevel3(int value) {
        bitField0_ |= 0x00000800;
        alarmLevel3 = value;
        onChanged();
        return this;
      }

      @Override
      public w X() {
        return build();
      }

      public Builder setAlarmLevel4(int value) {
        bitField0_ |= 0x00002000;
        alarmLevel4 = value;
        onChanged();
        return this;
      }

      @Override
      public com.google.b.b.a_2 Y() {
        return copy();
      }

      /**
       * Parameters 16 to 28 each use bit 1 << (N - 1). For example, parameter16 gets 1 << 15 =
       * 0x8000, and parameter28 gets 1 << 27 = 0x08000000.
       */
      public Builder setParameter16(int value) {
        bitField0_ |= 0x00008000;
        parameter16 = value;
        onChanged();
        return this;
      }

      /**
       * Null is rejected before any state changes, so a failed call leaves both the bit and the
       * old value intact. The same order holds in the other enum setters.
       */
      public Builder setAlarmType1(AlarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        alarmType1 = value;
        onChanged();
        return this;
      }

      /**
       * Presence bit 0x8, between name at 0x4 and resolution at 0x10.
       */
      public Builder setGasType(GasType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        gasType = value;
        onChanged();
        return this;
      }

      public Builder setResolution(Resolution value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        resolution = value;
        onChanged();
        return this;
      }

      /**
       * Presence bit 0x20. Values from ReadingUnit.forNumber must be checked for null first, since
       * this throws on null.
       */
      public Builder setUnits(ReadingUnit value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        units = value;
        onChanged();
        return this;
      }

      public Builder setParameter17(int value) {
        bitField0_ |= 0x00010000;
        parameter17 = value;
        onChanged();
        return this;
      }

      public Builder setParameter18(int value) {
        bitField0_ |= 0x00020000;
        parameter18 = value;
        onChanged();
        return this;
      }

      public Builder setParameter19(int value) {
        bitField0_ |= 0x00040000;
        parameter19 = value;
        onChanged();
        return this;
      }

      public Builder setParameter20(int value) {
        bitField0_ |= 0x00080000;
        parameter20 = value;
        onChanged();
        return this;
      }

      public Builder setParameter21(int value) {
        bitField0_ |= 0x00100000;
        parameter21 = value;
        onChanged();
        return this;
      }

      public Builder setParameter22(int value) {
        bitField0_ |= 0x00200000;
        parameter22 = value;
        onChanged();
        return this;
      }

      public Builder setParameter23(int value) {
        bitField0_ |= 0x00400000;
        parameter23 = value;
        onChanged();
        return this;
      }

      public Builder setParameter24(int value) {
        bitField0_ |= 0x00800000;
        parameter24 = value;
        onChanged();
        return this;
      }

      public Builder setParameter25(int value) {
        bitField0_ |= 0x01000000;
        parameter25 = value;
        onChanged();
        return this;
      }

      public Builder setParameter26(int value) {
        bitField0_ |= 0x02000000;
        parameter26 = value;
        onChanged();
        return this;
      }

      public Builder setParameter27(int value) {
        bitField0_ |= 0x04000000;
        parameter27 = value;
        onChanged();
        return this;
      }

      public Builder setParameter28(int value) {
        bitField0_ |= 0x08000000;
        parameter28 = value;
        onChanged();
        return this;
      }

      public Builder setAlarmType2(AlarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        alarmType2 = value;
        onChanged();
        return this;
      }

      /**
       * b and c route to mergeFrom(v), which dispatches on the runtime type of other.
       */
      @Override
      public com.google.b.a_2.a_3 b(v other) {
        return mergeFrom(other);
      }

      public Builder setAlarmType3(AlarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00001000;
        alarmType3 = value;
        onChanged();
        return this;
      }

      @Override
      public v.a_2 c(v other) {
        return mergeFrom(other);
      }

      /**
       * Returns a new builder from copy(). Later setter calls on either builder do not change the
       * other's fields.
       */
      @Override
      public Object clone() {
        return copy();
      }

      public Builder setAlarmType4(AlarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00004000;
        alarmType4 = value;
        onChanged();
        return this;
      }

      /**
       * d, e and f all read from a stream through mergeFrom(f, l), so all share its partial-merge
       * behaviour on failure.
       */
      @Override
      public com.google.b.a_2.a_3 d(f input, l extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
      }

      public SensorConfig getDefaultInstanceForType() {
        return SensorConfig.getDefaultInstance();
      }

      public boolean hasAddress() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      @Override
      public w.a_2 e(f input, l extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
      }

      /**
       * Snapshots this builder through buildPartial, then merges the snapshot into a fresh
       * builder. Because mergeFrom copies only fields whose presence bits are set, the copy's
       * bitField0_ matches this one's.
       */
      public Builder copy() {
        return create().mergeFrom(buildPartial());
      }

      /**
       * Runs buildPartial, then rejects the result when its isInitialized() is false by throwing
       * what p(result) returns. The builder's own isInitialized() returns true.
       */
      public SensorConfig build() {
        SensorConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw p(result);
        }
        return result;
      }

      /**
       * Copies every field value whatever its bit, but carries over only the bits that are set, so
       * an unset field's value travels while its presence test on the result reports unset.
       * Example: after only setAddress(5) and setUnits(SC_UNITS_PPM), from_bitField0_ is 0x21,
       * to_bitField0_ ends as 0x21, and name still arrives as the empty string.
       */
      public SensorConfig buildPartial() {
        SensorConfig result = new SensorConfig(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.address = address;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.serialNumber = serialNumber;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.name = name;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.gasType = gasType;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.resolution = resolution;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.units = units;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.description = description;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.alarmLevel1 = alarmLevel1;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.alarmType1 = alarmType1;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.alarmLevel2 = alarmLevel2;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.alarmType2 = alarmType2;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.alarmLevel3 = alarmLevel3;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.alarmType3 = alarmType3;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.alarmLevel4 = alarmLevel4;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.alarmType4 = alarmType4;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.parameter16 = parameter16;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.parameter17 = parameter17;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.parameter18 = parameter18;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.parameter19 = parameter19;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.parameter20 = parameter20;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.parameter21 = parameter21;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.parameter22 = parameter22;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.parameter23 = parameter23;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00800000;
        }
        result.parameter24 = parameter24;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x01000000;
        }
        result.parameter25 = parameter25;
        if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
          to_bitField0_ |= 0x02000000;
        }
        result.parameter26 = parameter26;
        if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
          to_bitField0_ |= 0x04000000;
        }
        result.parameter27 = parameter27;
        if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
          to_bitField0_ |= 0x08000000;
        }
        result.parameter28 = parameter28;
        if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
          to_bitField0_ |= 0x10000000;
        }
        result.parameter29 = parameter29;
        // The bit word is written once, after all values are copied, and holds exactly the set
        // bits from 0x1 to 0x10000000.
        result.bitField0_ = to_bitField0_;
        Jp();
        return result;
      }

      /**
       * Overlays only the fields present in other; absent fields leave this builder's values and
       * bits untouched. The identity check returns at once for the default instance, skipping
       * every presence test.
       */
      public Builder mergeFrom(SensorConfig other) {
        if (other == SensorConfig.getDefaultInstance()) return this;
        if (other.hasAddress()) {
          setAddress(other.getAddress());
        }
        // Serial number, name, description and parameter29 get no setter call here. The bit is set
        // and the object reference is taken directly from other, followed by onChanged().
        if (other.hasSerialNumber()) {
          bitField0_ |= 0x00000002;
          serialNumber = other.serialNumber;
          onChanged();
        }
        if (other.hasName()) {
          bitField0_ |= 0x00000004;
          name = other.name;
          onChanged();
        }
        // Enum fields go through their setters, so a present but null enum in other would throw
        // here partway through the merge, after earlier fields were already applied.
        if (other.hasGasType()) {
          setGasType(other.getGasType());
        }
        if (other.hasResolution()) {
          setResolution(other.getResolution());
        }
        if (other.hasUnits()) {
          setUnits(other.getUnits());
        }
        if (other.hasDescription()) {
          bitField0_ |= 0x00000040;
          description = other.description;
          onChanged();
        }
        if (other.hasAlarmLevel1()) {
          setAlarmLevel1(other.getAlarmLevel1());
        }
        if (other.hasAlarmType1()) {
          setAlarmType1(other.getAlarmType1());
        }
        if (other.hasAlarmLevel2()) {
          setAlarmLevel2(other.getAlarmLevel2());
        }
        if (other.hasAlarmType2()) {
          setAlarmType2(other.getAlarmType2());
        }
        if (other.hasAlarmLevel3()) {
          setAlarmLevel3(other.getAlarmLevel3());
        }
        if (other.hasAlarmType3()) {
          setAlarmType3(other.getAlarmType3());
        }
        if (other.hasAlarmLevel4()) {
          setAlarmLevel4(other.getAlarmLevel4());
        }
        if (other.hasAlarmType4()) {
          setAlarmType4(other.getAlarmType4());
        }
        if (other.hasParameter16()) {
          setParameter16(other.getParameter16());
        }
        if (other.hasParameter17()) {
          setParameter17(other.getParameter17());
        }
        if (other.hasParameter18()) {
          setParameter18(other.getParameter18());
        }
        if (other.hasParameter19()) {
          setParameter19(other.getParameter19());
        }
        if (other.hasParameter20()) {
          setParameter20(other.getParameter20());
        }
        if (other.hasParameter21()) {
          setParameter21(other.getParameter21());
        }
        if (other.hasParameter22()) {
          setParameter22(other.getParameter22());
        }
        if (other.hasParameter23()) {
          setParameter23(other.getParameter23());
        }
        if (other.hasParameter24()) {
          setParameter24(other.getParameter24());
        }
        if (other.hasParameter25()) {
          setParameter25(other.getParameter25());
        }
        if (other.hasParameter26()) {
          setParameter26(other.getParameter26());
        }
        if (other.hasParameter27()) {
          setParameter27(other.getParameter27());
        }
        if (other.hasParameter28()) {
          setParameter28(other.getParameter28());
        }
        if (other.hasParameter29()) {
          bitField0_ |= 0x10000000;
          parameter29 = other.parameter29;
          onChanged();
        }
        f(other.z());
        return this;
      }

      @Override
      public com.google.b.b.a_2 f(f input, l extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
      }

      /**
       * SensorConfig goes to the typed merge; any other message type is handed to the superclass's
       * b.
       */
      public Builder mergeFrom(v other) {
        if (other instanceof SensorConfig) {
          return mergeFrom((SensorConfig)other);
        } else {
          super.b(other);
          return this;
        }
      }

      /**
       * Checks no fields, so the builder itself never reports as incomplete.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole SensorConfig from input and overlays it on this builder. If the failure is
       * a p, the partly read message from JB() is kept, the finally block merges it, and then the
       * throwable propagates. A caller that catches it therefore finds the builder holding every
       * field read before the failure. Any other throwable leaves parsedMessage null, so nothing
       * is merged.
       */
      public Builder mergeFrom(
          f input,
          l extensionRegistry) {
        SensorConfig parsedMessage = null;
        try {
          parsedMessage = PARSER.b(input, extensionRegistry);
        } catch (Throwable e) {
          // Keep whatever was parsed before the failure.
          if (e instanceof p) {
            parsedMessage = (SensorConfig) ((p) e).JB();
          }
          // sneakyThrow never returns normally. The throw keyword only satisfies the compiler's
          // flow check, and e leaves unwrapped even when it is a checked exception.
          throw sneakyThrow(e);
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      // Rethrows any throwable, checked ones included, without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and
        // thrown propagates as itself.
        throw (T) thrown;
      }
    }
  }
}
