/*
 * Defines InstrumentInfo with three nested enumerations: gas type, language and instrument type.
 * Each one maps a fixed integer to a constant with forNumber and back again with aE. Four empty
 * interfaces extend y and add nothing of their own, and InstrumentInfo implements one of them.
 */
package app.instrument;
import com.google.b.ab;
import com.google.b.y;

public final class InstrumentProto {
  private static com.google.b.n.g alarmFieldTable;
  private static com.google.b.n.g defaultInstance;

  /**
   * Each of these four interfaces only extends y and declares no members, so implementing one
   * commits a class to y's contract alone.
   */
  public interface ConfigOrBuilder extends y {
  }

  public interface RecordOrBuilder extends y {
  }

  public interface EntryOrBuilder extends y {
  }

  public interface ReadingOrBuilder extends y {
  }

  /**
   * Holds a code object, a bit field and two memo fields that start at -1, alongside the three
   * nested enums.
   */
  public static final class InstrumentInfo extends com.google.b.n implements ReadingOrBuilder {
    private Object code;
    private int bitField;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Each constant's index and value are equal and run 0 to 6 in declaration order, so ordinal,
     * index and value all coincide.
     */
    public enum GasType implements ab {
      IC_COMB_GAS_TYPE_METHANE(0, 0),
      IC_COMB_GAS_TYPE_BUTANE(1, 1),
      IC_COMB_GAS_TYPE_PROPANE(2, 2),
      IC_COMB_GAS_TYPE_PENTANE(3, 3),
      IC_COMB_GAS_TYPE_NONANE(4, 4),
      IC_COMB_GAS_TYPE_HYDROGEN(5, 5),
      IC_COMB_GAS_TYPE_COMBUSTIBLE(6, 6),
      ;

      private final int index;
      private final int value;

      /**
       * Both numbers are stored here, but only value is returned by aE.
       */
      GasType(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * Converts a stored integer back to its constant. For example, 3 gives
       * IC_COMB_GAS_TYPE_PENTANE, while 7 or -1 falls to default and gives null, so callers must
       * check for null before using the result.
       */
      public static GasType forNumber(int value) {
        switch (value) {
          case 0:
            return IC_COMB_GAS_TYPE_METHANE;
          case 1:
            return IC_COMB_GAS_TYPE_BUTANE;
          case 2:
            return IC_COMB_GAS_TYPE_PROPANE;
          case 3:
            return IC_COMB_GAS_TYPE_PENTANE;
          case 4:
            return IC_COMB_GAS_TYPE_NONANE;
          case 5:
            return IC_COMB_GAS_TYPE_HYDROGEN;
          case 6:
            return IC_COMB_GAS_TYPE_COMBUSTIBLE;
          default: return null;
        }
      }

      /**
       * Returns value rather than index; for this enum the two are the same anyway.
       */
      @Override
      public final int aE() { return value; }

      private static com.google.b.o.b<GasType> internalValueMap =
        new com.google.b.o.b<GasType>() {
        };

      /**
       * values() is copied once during class initialization, in declaration order, so VALUES[i]
       * holds the constant whose value is i.
       */
      private static final GasType[] VALUES = values();
    }

    /**
     * Holds eighteen constants numbered 0 to 17, with index equal to value for each one.
     */
    public enum Language implements ab {
      IC_LANGUAGE_ENGLISH(0, 0),
      IC_LANGUAGE_SPANISH(1, 1),
      IC_LANGUAGE_GERMAN(2, 2),
      IC_LANGUAGE_PORTUGUESE(3, 3),
      IC_LANGUAGE_FRENCH(4, 4),
      IC_LANGUAGE_DANISH(5, 5),
      IC_LANGUAGE_FINNISH(6, 6),
      IC_LANGUAGE_ITALIAN(7, 7),
      IC_LANGUAGE_NORWEGIAN(8, 8),
      IC_LANGUAGE_DUTCH(9, 9),
      IC_LANGUAGE_POLISH(10, 10),
      IC_LANGUAGE_SWEDISH(11, 11),
      IC_LANGUAGE_HUNGARIAN(12, 12),
      IC_LANGUAGE_TURKISH(13, 13),
      IC_LANGUAGE_RUSSIAN(14, 14),
      IC_LANGUAGE_GREEK(15, 15),
      IC_LANGUAGE_CHINESE(16, 16),
      IC_LANGUAGE_JAPANESE(17, 17),
      ;

      private final int index;
      private final int value;

      Language(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * The switch covers exactly 0 to 17. For example, 17 gives IC_LANGUAGE_JAPANESE, and 18 or
       * any negative number gives null.
       */
      public static Language forNumber(int value) {
        switch (value) {
          case 0:
            return IC_LANGUAGE_ENGLISH;
          case 1:
            return IC_LANGUAGE_SPANISH;
          case 2:
            return IC_LANGUAGE_GERMAN;
          case 3:
            return IC_LANGUAGE_PORTUGUESE;
          case 4:
            return IC_LANGUAGE_FRENCH;
          case 5:
            return IC_LANGUAGE_DANISH;
          case 6:
            return IC_LANGUAGE_FINNISH;
          case 7:
            return IC_LANGUAGE_ITALIAN;
          case 8:
            return IC_LANGUAGE_NORWEGIAN;
          case 9:
            return IC_LANGUAGE_DUTCH;
          case 10:
            return IC_LANGUAGE_POLISH;
          case 11:
            return IC_LANGUAGE_SWEDISH;
          case 12:
            return IC_LANGUAGE_HUNGARIAN;
          case 13:
            return IC_LANGUAGE_TURKISH;
          case 14:
            return IC_LANGUAGE_RUSSIAN;
          case 15:
            return IC_LANGUAGE_GREEK;
          case 16:
            return IC_LANGUAGE_CHINESE;
          case 17:
            return IC_LANGUAGE_JAPANESE;
          default: return null;
        }
      }

      @Override
      public final int aE() { return value; }

      private static com.google.b.o.b<Language> internalValueMap =
        new com.google.b.o.b<Language>() {
        };

      /**
       * VALUES is filled in declaration order, so an array position equals the constant's value,
       * from 0 to 17.
       */
      private static final Language[] VALUES = values();
    }

    /**
     * Holds two constants, A4X with value 0 and A5X with value 1.
     */
    public enum InstrumentType implements ab {
      IC_INSTRUMENT_TYPE_A4X(0, 0),
      IC_INSTRUMENT_TYPE_A5X(1, 1),
      ;

      private final int index;
      private final int value;

      InstrumentType(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * Only 0 and 1 map to a constant; any other input, such as 2, returns null.
       */
      public static InstrumentType forNumber(int value) {
        switch (value) {
          case 0:
            return IC_INSTRUMENT_TYPE_A4X;
          case 1:
            return IC_INSTRUMENT_TYPE_A5X;
          default: return null;
        }
      }

      /**
       * Returns the stored value: 0 for A4X and 1 for A5X.
       */
      @Override
      public final int aE() { return value; }

      private static com.google.b.o.b<InstrumentType> internalValueMap =
        new com.google.b.o.b<InstrumentType>() {
        };

      /**
       * The cached array has two entries in declaration order, A4X first.
       */
      private static final InstrumentType[] VALUES = values();
    }
  }
}
