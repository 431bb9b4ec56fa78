package app.instrument;

import com.google.b.aa;
import com.google.b.aj;
import com.google.b.v;
import com.google.b.w;
import com.google.b.y;

import java.io.IOException;

public final class InstrumentProto {
  private static com.google.b.n.g firstAccessorTable;
  private static com.google.b.i.g messageDescriptor;
  private static com.google.b.n.g secondAccessorTable;
  private static com.google.b.n.g sensorConfigAccessorTable;
  private static com.google.b.n.g thirdAccessorTable;
  private static com.google.b.n.g fourthAccessorTable;
  private static com.google.b.n.g fifthAccessorTable;
  private static com.google.b.n.g sixthAccessorTable;
  private static com.google.b.i.a_2 fileDescriptor;

  public interface FirstMessageOrBuilder extends y {}

  public interface SecondMessageOrBuilder extends y {}

  public interface ThirdMessageOrBuilder extends y {}

  public interface FourthMessageOrBuilder extends y {}

  public interface SensorConfigOrBuilder extends
      y {

  }

  public interface FifthMessageOrBuilder extends y {}

  public interface SixthMessageOrBuilder extends y {}

    /**
     * Immutable message with 29 optional fields. Each field has a presence bit in bitField0, and
     * the field number is the bit index plus one, so field 29 uses 1 << 28 = 0x10000000. Only
     * three of the int's 32 bits remain free, so a field 33 would need a second bit word.
     */
    public static final class SensorConfig extends
            com.google.b.n implements
                SensorConfigOrBuilder {
        /**
         * Built through the no-init constructor. It is shared by every caller of
         * getDefaultInstance(), so it must never be mutated.
         */
        private static final SensorConfig DEFAULT_INSTANCE =
                new SensorConfig(true);
        private final aj unknownFields;
        /**
         * Shared parser. Both methods build a fresh SensorConfig from the stream, so one parser
         * instance serves every call.
         */
        public static aa<SensorConfig> PARSER =
                new com.google.b.c() {
                    @Override
                    public Object b(com.google.b.f input,
                                    com.google.b.l extensionRegistry)
                            throws com.google.b.p {
                        return parseSensorConfig(input, extensionRegistry);
                    }

                    public SensorConfig parseSensorConfig(com.google.b.f input,
                                          com.google.b.l extensionRegistry)
                            throws com.google.b.p {
                        return new SensorConfig(input, extensionRegistry);
                    }
                };
        // One presence bit per field, in field-number order.
        private int bitField0;
        /**
         * The string-typed fields below (serialNumber, name, description, parameter29) hold either
         * a String or a com.google.b.e byte form. The accessors switch the stored form lazily and
         * cache the result.
         */
        private int address;
        private Object serialNumber;
        private Object name;
        private GasType gasType;
        private ReadingSource resolution;
        private ReadingUnit units;
        private Object description;
        private int alarm1Level;
        private AlarmType alarm1Type;
        private int alarm2Level;
        private AlarmType alarm2Type;
        private int alarm3Level;
        private AlarmType alarm3Type;
        private int alarm4Level;
        private AlarmType alarm4Type;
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
        private Object parameter29;
        /**
         * -1 means not yet computed, 1 means initialized. Any other value makes isInitialized()
         * return false.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 means not yet computed. F() fills it once and returns the cached value afterwards,
         * which is correct only because fields never change after construction.
         */
        private int memoizedSerializedSize;

        // Reads fields from the wire until the end tag; enum numbers that are not
        // recognised are kept as unknown fields.
        private SensorConfig(com.google.b.f input,
                             com.google.b.l extensionRegistry)
                throws com.google.b.p {
            // Both memo fields start at -1 in every constructor, so the first F() or
            // isInitialized() call computes the value.
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Start from the field defaults, so a field absent from the input reads as its default
            // while its presence bit stays clear.
            initFields();
            aj.a_2 unknownFields = aj.Kr();
            boolean done = false;
            try {
                while (!done) {
                    // A tag is (field number << 3) | wire type. For example 8 = 1 << 3 | 0 is
                    // field 1 as a varint, 18 = 2 << 3 | 2 is field 2 length-delimited, and 234 =
                    // 29 << 3 | 2 is field 29 length-delimited.
                    int tag = input.As();
                    switch (tag) {
                        // Tag 0 marks end of input and stops the loop.
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0 |= 0x00000001;
                            address = input.AC();
                            break;
                        case 18:
                            bitField0 |= 0x00000002;
                            serialNumber = input.AB();
                            break;
                        case 26:
                            bitField0 |= 0x00000004;
                            name = input.AB();
                            break;
                        // Enum field 4. An unrecognised number is stored under field 4 in
                        // unknownFields and its presence bit stays clear. In that case
                        // getGasType() keeps returning the initFields default, while the raw value
                        // is still written back out with the unknown fields.
                        case 32: {
                            int rawValue = input.AD();
                            GasType value = GasType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(4, rawValue);
                            } else {
                                bitField0 |= 0x00000008;
                                gasType = value;
                            }
                            break;
                        }
                        // Enum field 5 (5 << 3 = 40). It follows the same unknown-value rule as
                        // field 4.
                        case 40: {
                            int rawValue = input.AD();
                            ReadingSource value = ReadingSource.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(5, rawValue);
                            } else {
                                bitField0 |= 0x00000010;
                                resolution = value;
                            }
                            break;
                        }
                        // Enum field 6 (6 << 3 = 48). It follows the same unknown-value rule as
                        // field 4.
                        case 48: {
                            int rawValue = input.AD();
                            ReadingUnit value = ReadingUnit.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(6, rawValue);
                            } else {
                                bitField0 |= 0x00000020;
                                units = value;
                            }
                            break;
                        }
                        case 58:
                            bitField0 |= 0x00000040;
                            description = input.AB();
                            break;
                        case 64:
                            bitField0 |= 0x00000080;
                            alarm1Level = input.AC();
                            break;
                        // Alarm type fields 9, 11, 13 and 15 use tags 72, 88, 104 and 120. Each
                        // one puts an unrecognised number under its own field number, not a shared
                        // one.
                        case 72: {
                            int rawValue = input.AD();
                            AlarmType value = AlarmType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(9, rawValue);
                            } else {
                                bitField0 |= 0x00000100;
                                alarm1Type = value;
                            }
                            break;
                        }
                        case 80:
                            bitField0 |= 0x00000200;
                            alarm2Level = input.AC();
                            break;
                        case 88: {
                            int rawValue = input.AD();
                            AlarmType value = AlarmType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(11, rawValue);
                            } else {
                                bitField0 |= 0x00000400;
                                alarm2Type = value;
                            }
                            break;
                        }
                        case 96:
                            bitField0 |= 0x00000800;
                            alarm3Level = input.AC();
                            break;
                        case 104: {
                            int rawValue = input.AD();
                            AlarmType value = AlarmType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(13, rawValue);
                            } else {
                                bitField0 |= 0x00001000;
                                alarm3Type = value;
                            }
                            break;
                        }
                        case 112:
                            bitField0 |= 0x00002000;
                            alarm4Level = input.AC();
                            break;
                        case 120: {
                            int rawValue = input.AD();
                            AlarmType value = AlarmType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.bf(15, rawValue);
                            } else {
                                bitField0 |= 0x00004000;
                                alarm4Type = value;
                            }
                            break;
                        }
                        // Fields 16 and up have tags of 128 or more, e.g. 16 << 3 = 128. Their
                        // bits continue the same sequence, so field 16 uses 1 << 15 = 0x8000.
                        case 128:
                            bitField0 |= 0x00008000;
                            parameter16 = input.AC();
                            break;
                        case 136:
                            bitField0 |= 0x00010000;
                            parameter17 = input.AC();
                            break;
                        case 144:
                            bitField0 |= 0x00020000;
                            parameter18 = input.AC();
                            break;
                        case 152:
                            bitField0 |= 0x00040000;
                            parameter19 = input.AC();
                            break;
                        case 160:
                            bitField0 |= 0x00080000;
                            parameter20 = input.AC();
                            break;
                        case 168:
                            bitField0 |= 0x00100000;
                            parameter21 = input.AC();
                            break;
                        case 176:
                            bitField0 |= 0x00200000;
                            parameter22 = input.AC();
                            break;
                        case 184:
                            bitField0 |= 0x00400000;
                            parameter23 = input.AC();
                            break;
                        case 192:
                            bitField0 |= 0x00800000;
                            parameter24 = input.AC();
                            break;
                        case 200:
                            bitField0 |= 0x01000000;
                            parameter25 = input.AC();
                            break;
                        case 208:
                            bitField0 |= 0x02000000;
                            parameter26 = input.AC();
                            break;
                        case 216:
                            bitField0 |= 0x04000000;
                            parameter27 = input.AC();
                            break;
                        case 224:
                            bitField0 |= 0x08000000;
                            parameter28 = input.AC();
                            break;
                        // Field 29 is length-delimited (29 << 3 | 2 = 234), unlike the varint
                        // fields 16 to 28.
                        case 234:
                            bitField0 |= 0x10000000;
                            parameter29 = input.AB();
                            break;
                        // Any other tag goes to a(...). When a(...) returns false, parsing stops
                        // as it does for tag 0, and whatever was read so far is kept.
                        default:
                            // A repeated field number overwrites the earlier value, so the last
                            // occurrence wins. Its presence bit stays set.
                            if (!a(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (com.google.b.p e) {
                // Attach this partly built message to the exception before rethrowing, so callers
                // can inspect what was parsed up to the failure.
                throw e.g(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped in the same exception type, so callers need to
                // handle only one checked type.
                throw new com.google.b.p(e.getMessage()).g(this);
            } finally {
                // Runs on success and on failure alike, so unknownFields is never left unassigned,
                // even in a message attached to an exception.
                this.unknownFields = unknownFields.Ky();
                Jo();
            }
        }

        // Use SensorConfig.newBuilder() to construct.
        private SensorConfig(com.google.b.n.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.z();
        }

        /**
         * The flag only picks this overload. Field values are left as the Java zero/null values,
         * not the initFields defaults, and the unknown fields start empty.
         */
        private SensorConfig(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = aj.Ks();
        }

        /**
         * Defaults for every field. The enum fields fall back to the named constants here, not to
         * null.
         */
        private void initFields() {
            address = 0;
            serialNumber = "";
            name = "";
            gasType = GasType.SC_GASTYPE_NOT_AVAILABLE;
            resolution = ReadingSource.SC_RESOLUTION_1000;
            units = ReadingUnit.SC_UNITS_PERCENT_LEL;
            description = "";
            alarm1Level = 0;
            alarm1Type = AlarmType.SC_ALARM_TYPE_NONE;
            alarm2Level = 0;
            alarm2Type = AlarmType.SC_ALARM_TYPE_NONE;
            alarm3Level = 0;
            alarm3Type = AlarmType.SC_ALARM_TYPE_NONE;
            alarm4Level = 0;
            alarm4Type = AlarmType.SC_ALARM_TYPE_NONE;
            parameter16 = 0;
            parameter17 = 0;
            parameter18 = 0;
            parameter19 = 0;
            parameter20 = 0;
            parameter21 = 0;
            parameter22 = 0;
            parameter23 = 0;
            parameter24 = 0;
            parameter25 = 0;
            parameter26 = 0;
            parameter27 = 0;
            parameter28 = 0;
            parameter29 = "";
        }

        /**
         * Copies the prototype into a new builder via mergeFrom, so the prototype itself is never
         * changed.
         */
        public static Builder newBuilder(SensorConfig prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Parsing an empty array has no tags, so it yields a message with every presence bit clear
         * and every field at its default.
         */
        public static SensorConfig parseFrom(byte[] data)
                throws com.google.b.p {
            return PARSER.n(data);
        }

        public static SensorConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        protected com.google.b.n.g A() {
            return InstrumentProto.sensorConfigAccessorTable.b(SensorConfig.class,
                    Builder.class);
        }

        @Override
        public aa<SensorConfig> B() {
            return PARSER;
        }

        /**
         * Only fields whose presence bit is set add to the size, so a field explicitly set to its
         * default still counts, while an unset field costs nothing. The unknown fields are added
         * last.
         */
        @Override
        public int F() {
            // A cached size is returned directly. Recomputing would give the same value, since the
            // fields never change.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 0x00000001) ==
                    0x00000001) {
                size += com.google.b.g.bb(1,
                        address);
            }
            if ((this.bitField0 & 0x00000002) ==
                    0x00000002) {
                size += com.google.b.g
                        .c(2, getSerialNumberBytes());
            }
            if ((this.bitField0 & 0x00000004) ==
                    0x00000004) {
                size += com.google.b.g
                        .c(3, getNameBytes());
            }
            if ((this.bitField0 & 0x00000008) ==
                    0x00000008) {
                // Enum fields are sized by their numeric value (aE()), not by their ordinal or
                // name.
                size += com.google.b.g.bc(4,
                        gasType.aE());
            }
            if ((this.bitField0 & 0x00000010) ==
                    0x00000010) {
                size += com.google.b.g.bc(5,
                        resolution.aE());
            }
            if ((this.bitField0 & 0x00000020) ==
                    0x00000020) {
                size += com.google.b.g.bc(6,
                        units.aE());
            }
            if ((this.bitField0 & 0x00000040) ==
                    0x00000040) {
                size += com.google.b.g.c(7,
                        getDescriptionBytes());
            }
            if ((this.bitField0 & 0x00000080) ==
                    0x00000080) {
                size += com.google.b.g.bb(8,
                        alarm1Level);
            }
            if ((this.bitField0 & 0x00000100) ==
                    0x00000100) {
                size += com.google.b.g.bc(9,
                        alarm1Type.aE());
            }
            if ((this.bitField0 & 0x00000200) ==
                    0x00000200) {
                size += com.google.b.g.bb(10,
                        alarm2Level);
            }
            if ((this.bitField0 & 0x00000400) ==
                    0x00000400) {
                size += com.google.b.g.bc(11,
                        alarm2Type.aE());
            }
            if ((this.bitField0 & 0x00000800) ==
                    0x00000800) {
                size += com.google.b.g.bb(12,
                        alarm3Level);
            }
            if ((this.bitField0 & 0x00001000) ==
                    0x00001000) {
                size += com.google.b.g.bc(13,
                        alarm3Type.aE());
            }
            if ((this.bitField0 & 0x00002000) ==
                    0x00002000) {
                size += com.google.b.g.bb(14,
                        alarm4Level);
            }
            if ((this.bitField0 & 0x00004000) ==
                    0x00004000) {
                size += com.google.b.g.bc(15,
                        alarm4Type.aE());
            }
            if ((this.bitField0 & 0x00008000) ==
                    0x00008000) {
                size += com.google.b.g.bb(16,
                        parameter16);
            }
            if ((this.bitField0 & 0x00010000) ==
                    0x00010000) {
                size += com.google.b.g.bb(17,
                        parameter17);
            }
            if ((this.bitField0 & 0x00020000) ==
                    0x00020000) {
                size += com.google.b.g.bb(18,
                        parameter18);
            }
            if ((this.bitField0 & 0x00040000) ==
                    0x00040000) {
                size += com.google.b.g.bb(19,
                        parameter19);
            }
            if ((this.bitField0 & 0x00080000) ==
                    0x00080000) {
                size += com.google.b.g.bb(20,
                        parameter20);
            }
            if ((this.bitField0 & 0x00100000) ==
                    0x00100000) {
                size += com.google.b.g.bb(21,
                        parameter21);
            }
            if ((this.bitField0 & 0x00200000) ==
                    0x00200000) {
                size += com.google.b.g.bb(22,
                        parameter22);
            }
            if ((this.bitField0 & 0x00400000) ==
                    0x00400000) {
                size += com.google.b.g.bb(23,
                        parameter23);
            }
            if ((this.bitField0 & 0x00800000) ==
                    0x00800000) {
                size += com.google.b.g.bb(24,
                        parameter24);
            }
            if ((this.bitField0 & 0x01000000) ==
                    0x01000000) {
                size += com.google.b.g.bb(25,
                        parameter25);
            }
            if ((this.bitField0 & 0x02000000) ==
                    0x02000000) {
                size += com.google.b.g.bb(26,
                        parameter26);
            }
            if ((this.bitField0 & 0x04000000) ==
                    0x04000000) {
                size += com.google.b.g.bb(27,
                        parameter27);
            }
            if ((this.bitField0 & 0x08000000) ==
                    0x08000000) {
                size += com.google.b.g.bb(28,
                        parameter28);
            }
            if ((this.bitField0 & 0x10000000) ==
                    0x10000000) {
                size += com.google.b.g
                        .c(29, getParameter29Bytes());
            }
            // Unknown fields, including unrecognised enum numbers kept during parsing, count
            // toward the size, so they are written back out.
            size += z().F();
            this.memoizedSerializedSize = size;
            return size;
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
            return getDefaultInstanceInternal();
        }

        @Override
        public void a(com.google.b.g output)
                throws IOException {
            // Computes and caches the size first, so nested length prefixes are available before
            // any bytes are written.
            F();
            if ((this.bitField0 & 0x00000001) ==
                    0x00000001) {
                output.aW(1, address);
            }
            if ((this.bitField0 & 0x00000002) ==
                    0x00000002) {
                output.a(2, getSerialNumberBytes());
            }
            if ((this.bitField0 & 0x00000004) ==
                    0x00000004) {
                output.a(3, getNameBytes());
            }
            if ((this.bitField0 & 0x00000008) ==
                    0x00000008) {
                // Writes the enum's numeric value. An unrecognised raw value is never here,
                // because it lives in unknownFields instead.
                output.aX(4, gasType.aE());
            }
            if ((this.bitField0 & 0x00000010) ==
                    0x00000010) {
                output.aX(5, resolution.aE());
            }
            if ((this.bitField0 & 0x00000020) ==
                    0x00000020) {
                output.aX(6, units.aE());
            }
            if ((this.bitField0 & 0x00000040) ==
                    0x00000040) {
                output.a(7, getDescriptionBytes());
            }
            if ((this.bitField0 & 0x00000080) ==
                    0x00000080) {
                output.aW(8, alarm1Level);
            }
            if ((this.bitField0 & 0x00000100) ==
                    0x00000100) {
                output.aX(9,
                        alarm1Type.aE());
            }
            if ((this.bitField0 & 0x00000200) ==
                    0x00000200) {
                output.aW(10, alarm2Level);
            }
            if ((this.bitField0 & 0x00000400) ==
                    0x00000400) {
                output.aX(11,
                        alarm2Type.aE());
            }
            if ((this.bitField0 & 0x00000800) ==
                    0x00000800) {
                output.aW(12, alarm3Level);
            }
            if ((this.bitField0 & 0x00001000) ==
                    0x00001000) {
                output.aX(13,
                        alarm3Type.aE());
            }
            if ((this.bitField0 & 0x00002000) ==
                    0x00002000) {
                output.aW(14, alarm4Level);
            }
            if ((this.bitField0 & 0x00004000) ==
                    0x00004000) {
                output.aX(15,
                        alarm4Type.aE());
            }
            if ((this.bitField0 & 0x00008000) ==
                    0x00008000) {
                output.aW(16, parameter16);
            }
            if ((this.bitField0 & 0x00010000) ==
                    0x00010000) {
                output.aW(17, parameter17);
            }
            if ((this.bitField0 & 0x00020000) ==
                    0x00020000) {
                output.aW(18, parameter18);
            }
            if ((this.bitField0 & 0x00040000) ==
                    0x00040000) {
                output.aW(19, parameter19);
            }
            if ((this.bitField0 & 0x00080000) ==
                    0x00080000) {
                output.aW(20, parameter20);
            }
            if ((this.bitField0 & 0x00100000) ==
                    0x00100000) {
                output.aW(21, parameter21);
            }
            if ((this.bitField0 & 0x00200000) ==
                    0x00200000) {
                output.aW(22, parameter22);
            }
            if ((this.bitField0 & 0x00400000) ==
                    0x00400000) {
                output.aW(23, parameter23);
            }
            if ((this.bitField0 & 0x00800000) ==
                    0x00800000) {
                output.aW(24, parameter24);
            }
            if ((this.bitField0 & 0x01000000) ==
                    0x01000000) {
                output.aW(25, parameter25);
            }
            if ((this.bitField0 & 0x02000000) ==
                    0x02000000) {
                output.aW(26, parameter26);
            }
            if ((this.bitField0 & 0x04000000) ==
                    0x04000000) {
                output.aW(27, parameter27);
            }
            if ((this.bitField0 & 0x08000000) ==
                    0x08000000) {
                output.aW(28, parameter28);
            }
            if ((this.bitField0 & 0x10000000) ==
                    0x10000000) {
                output.a(29,
                        getParameter29Bytes());
            }
            // Unknown fields go last, so their bytes come after all known fields even if they
            // arrived earlier in the input.
            z().a(output);
        }

        public boolean hasSerialNumber() {
            return ((this.bitField0 & 0x00000002) ==
                    0x00000002);
        }

        @Override
        protected v.a_2 b(com.google.b.n.b parent) {
            return newBuilderForType(parent);
        }

        public SensorConfig getDefaultInstanceInternal() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasAddress() {
            return ((this.bitField0 & 0x00000001) ==
                    0x00000001);
        }

        public int getAddress() {
            return address;
        }

        /**
         * Converts a String value to byte form on first call and keeps that form, so later
         * serialisation does not re-encode. After that, getSerialNumber() decodes it again.
         */
        public com.google.b.e getSerialNumberBytes() {
            Object ref = serialNumber;
            if (ref instanceof String) {
                com.google.b.e b =
                        com.google.b
                                .e.af((String) ref);
                serialNumber = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        public boolean hasName() {
            return ((this.bitField0 & 0x00000004) ==
                    0x00000004);
        }

        public com.google.b.e getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                com.google.b.e b =
                        com.google.b
                                .e.af((String) ref);
                name = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        public boolean hasGasType() {
            return ((this.bitField0 & 0x00000008) ==
                    0x00000008);
        }

        public GasType getGasType() {
            return gasType;
        }

        public boolean hasResolution() {
            return ((this.bitField0 & 0x00000010) ==
                    0x00000010);
        }

        public ReadingSource getResolution() {
            return resolution;
        }

        public boolean hasUnits() {
            return ((this.bitField0 & 0x00000020) ==
                    0x00000020);
        }

        public ReadingUnit getUnits() {
            return units;
        }

        public boolean hasDescription() {
            return ((this.bitField0 & 0x00000040) ==
                    0x00000040);
        }

        /**
         * Returns the stored String directly. Otherwise it decodes the byte form and replaces the
         * stored value with the String only when bs.An() is true, so when that check fails every
         * call decodes again.
         */
        public String getDescription() {
            Object ref = description;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.b.e bs = (com.google.b.e) ref;
            String s = bs.Am();
            if (bs.An()) {
                description = s;
            }
            return s;
        }

        /**
         * The same lazy swap as getSerialNumberBytes(). The field ends up holding whichever form
         * was asked for last.
         */
        public com.google.b.e getDescriptionBytes() {
            Object ref = description;
            if (ref instanceof String) {
                com.google.b.e b =
                        com.google.b
                                .e.af((String) ref);
                description = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        public boolean hasAlarm1Level() {
            return ((this.bitField0 & 0x00000080) ==
                    0x00000080);
        }

        public int getAlarm1Level() {
            return alarm1Level;
        }

        public boolean hasAlarm1Type() {
            return ((this.bitField0 & 0x00000100) ==
                    0x00000100);
        }

        public AlarmType getAlarm1Type() {
            return alarm1Type;
        }

        public boolean hasAlarm2Level() {
            return ((this.bitField0 & 0x00000200) ==
                    0x00000200);
        }

        public int getAlarm2Level() {
            return alarm2Level;
        }

        public boolean hasAlarm2Type() {
            return ((this.bitField0 & 0x00000400) ==
                    0x00000400);
        }

        public AlarmType getAlarm2Type() {
            return alarm2Type;
        }

        public boolean hasAlarm3Level() {
            return ((this.bitField0 & 0x00000800) ==
                    0x00000800);
        }

        public int getAlarm3Level() {
            return alarm3Level;
        }

        public boolean hasAlarm3Type() {
            return ((this.bitField0 & 0x00001000) ==
                    0x00001000);
        }

        public int getParameter26() {
            return parameter26;
        }

        public boolean hasParameter27() {
            return ((this.bitField0 & 0x04000000) ==
                    0x04000000);
        }

        public int getParameter27() {
            return parameter27;
        }

        public boolean hasParameter28() {
            return ((this.bitField0 & 0x08000000) ==
                    0x08000000);
        }

        public int getParameter28() {
            return parameter28;
        }

        public boolean hasParameter29() {
            return ((this.bitField0 & 0x10000000) ==
                    0x10000000);
        }

        /**
         * The same lazy swap as the other byte accessors. This one backs field 29 in F() and in
         * the write method.
         */
        public com.google.b.e getParameter29Bytes() {
            Object ref = parameter29;
            if (ref instanceof String) {
                com.google.b.e b =
                        com.google.b
                                .e.af((String) ref);
                parameter29 = b;
                return b;
            } else {
                return (com.google.b.e) ref;
            }
        }

        /**
         * Returns an empty builder. It does not copy this message.
         */
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a builder pre-filled with this message's fields via newBuilder(this).
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public AlarmType getAlarm3Type() {
            return alarm3Type;
        }

        public boolean hasAlarm4Level() {
            return ((this.bitField0 & 0x00002000) ==
                    0x00002000);
        }

        public int getAlarm4Level() {
            return alarm4Level;
        }

        public boolean hasAlarm4Type() {
            return ((this.bitField0 & 0x00004000) ==
                    0x00004000);
        }

        public AlarmType getAlarm4Type() {
            return alarm4Type;
        }

        public boolean hasParameter16() {
            return ((this.bitField0 & 0x00008000) ==
                    0x00008000);
        }

        public int getParameter16() {
            return parameter16;
        }

        public boolean hasParameter17() {
            return ((this.bitField0 & 0x00010000) ==
                    0x00010000);
        }

        public int getParameter17() {
            return parameter17;
        }

        public boolean hasParameter18() {
            return ((this.bitField0 & 0x00020000) ==
                    0x00020000);
        }

        public int getParameter18() {
            return parameter18;
        }

        public boolean hasParameter19() {
            return ((this.bitField0 & 0x00040000) ==
                    0x00040000);
        }

        public int getParameter19() {
            return parameter19;
        }

        public boolean hasParameter20() {
            return ((this.bitField0 & 0x00080000) ==
                    0x00080000);
        }

        public int getParameter20() {
            return parameter20;
        }

        public boolean hasParameter21() {
            return ((this.bitField0 & 0x00100000) ==
                    0x00100000);
        }

        public int getParameter21() {
            return parameter21;
        }

        public boolean hasParameter22() {
            return ((this.bitField0 & 0x00200000) ==
                    0x00200000);
        }

        public int getParameter22() {
            return parameter22;
        }

        public boolean hasParameter23() {
            return ((this.bitField0 & 0x00400000) ==
                    0x00400000);
        }

        public int getParameter23() {
            return parameter23;
        }

        public boolean hasParameter24() {
            return ((this.bitField0 & 0x00800000) ==
                    0x00800000);
        }

        public int getParameter24() {
            return parameter24;
        }

        public boolean hasParameter25() {
            return ((this.bitField0 & 0x01000000) ==
                    0x01000000);
        }

        public int getParameter25() {
            return parameter25;
        }

        public boolean hasParameter26() {
            return ((this.bitField0 & 0x02000000) ==
                    0x02000000);
        }

        /**
         * Same decode-and-cache rule as getDescription(). Note that a getNameBytes() call
         * afterwards converts the field back to byte form.
         */
        public String getName() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.b.e bs = (com.google.b.e) ref;
            String s = bs.Am();
            if (bs.An()) {
                name = s;
            }
            return s;
        }

        /**
         * Same decode-and-cache rule as getDescription().
         */
        public String getSerialNumber() {
            Object ref = serialNumber;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.b.e bs = (com.google.b.e) ref;
            String s = bs.Am();
            if (bs.An()) {
                serialNumber = s;
            }
            return s;
        }

        /**
         * The builder is tied to a parent, which receives notice of changes through the builder.
         */
        protected Builder newBuilderForType(
                com.google.b.n.b parent) {
            return new Builder(parent);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final aj z() {
            return unknownFields;
        }
    }
}
