/*
 * Defines two protocol-buffer style enumerations, one for request verbs and one for message
 * identifiers. Each maps its constants to wire numbers through getNumber and back through
 * forNumber. Each also holds a PARSER that routes findValueByNumber to forNumber, so both lookup
 * paths share one switch. A static initializer builds the file descriptor once, when the class is
 * loaded.
 */
package app.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;

public final class Commands {

	/**
	 * Verb numbers run from 1 to 6, one above each constant's declared index, so number 0 is not a
	 * valid verb.
	 */
	public enum Verb implements Internal.EnumLite {
		GET(0, 1), SET(1, 2), POST(2, 3), REPLY(3, 4), SUBSCRIBE(4, 5), UNSUBSCRIBE(5, 6);

		@Override
		public final int getNumber() {
			return this.value;
		}

		/**
		 * Returns the constant with the matching wire number, or null for any number outside 1 to
		 * 6. For example, forNumber(5) gives SUBSCRIBE and forNumber(0) gives null, so callers
		 * must check for null.
		 */
		public static Verb forNumber(int number) {
			switch (number) {
			case 1:
				return GET;
			case 2:
				return SET;
			case 3:
				return POST;
			case 4:
				return REPLY;
			case 5:
				return SUBSCRIBE;
			case 6:
				return UNSUBSCRIBE;
			default:
				return null;
			}
		}

		private Verb(int index, int value) {
			this.index = index;
			this.value = value;
		}

		/**
		 * Exposes forNumber through the protobuf EnumLiteMap interface and adds no logic of its
		 * own.
		 */
		private static Internal.EnumLiteMap<Verb> PARSER = new Internal.EnumLiteMap<Verb>() {
		    public Verb findValueByNumber(int number) {
		        return Verb.forNumber(number);
		    }
		};
		private final int index;
		private final int value;
		private static final Verb[] VALUES = values();
	}

	/**
	 * Wire numbers fall in separate ranges (1 to 4, 10 to 17, 100 to 106, 150 to 154, 200 to 204
	 * and 300 to 315) and do not follow declaration order. RTC_DATE is declared last, with index
	 * 38, yet carries number 151.
	 */
	public enum MessageId implements Internal.EnumLite {
		SIMPLE_RESULT(0, 1), DEVICE_INFO(1, 150), RTC_TIME(2, 152), TIMEZONE(3, 153), POWER(4, 154), LOG_INFO(5, 10), LOG_REQUEST(
				6, 11), LOG_DATA(7, 12), LOG_CONFIG(8, 15), LOG_EVENT(9, 16), LOG_PERIODIC(10, 17), TIC_FACTORY_CONFIG(
				11, 2), TIC_USER_CONFIG(12, 3), TIC_SCENE_ARRAY(13, 4), G1_TABLE_OF_CONTENTS(14, 100), G1_LOGGED_DATA(
				15, 101), G1_CONFIGURATION(16, 106), AS_SETTINGS_SCOUT(17, 200), AS_SETTINGS_BASE(18, 201), AS_SETTINGS_MAIN(
				19, 202), AS_SETTINGS_FACTORY(20, 203), AS_LOGBOOK(21, 204), A4X_A5X_BT_INST_CFG(22, 300), A4X_A5X_BT_SENSOR_CFG(
				23, 301), A4X_A5X_BT_INST_STATUS(24, 302), A4X_A5X_BT_SENSOR_STATUS(25, 303), A4X_A5X_BT_INST_EVENT(26,
				304), A4X_A5X_BT_SENSOR_EVENT(27, 305), A4X_A5X_BT_PING(28, 306), A4X_A5X_BT_PAIR_INDICATOR(29, 307), A4X_A5X_BT_EVACUATE(
				30, 308), A4X_A5X_BT_CFG_CHANGE_REQ(31, 309), A4X_A5X_BT_PURPOSEFUL_DISCONNECT(32, 310), A4X_A5X_BT_CLEAR_UNSENT_ALARMS(
				33, 311), A4X_A5X_BT_ATMOSPHERIC_SAMPLING(34, 312), A4X_A5X_BT_DATE_TIME(35, 313), A4X_A5X_BT_VALIDATE_PASSWORD(
				36, 314), A4X_A5X_BT_LOG(37, 315), RTC_DATE(38, 151);

		@Override
		public final int getNumber() {
			return this.value;
		}

		/**
		 * Each constant needs its own case here, or forNumber returns null for it. Gaps in the
		 * ranges, such as 5 or 13, fall to the default and return null, while forNumber(151)
		 * returns RTC_DATE.
		 */
		public static MessageId forNumber(int number) {
			switch (number) {
			case 1:
				return SIMPLE_RESULT;
			case 150:
				return DEVICE_INFO;
			case 151:
				return RTC_DATE;
			case 152:
				return RTC_TIME;
			case 153:
				return TIMEZONE;
			case 154:
				return POWER;
			case 10:
				return LOG_INFO;
			case 11:
				return LOG_REQUEST;
			case 12:
				return LOG_DATA;
			case 15:
				return LOG_CONFIG;
			case 16:
				return LOG_EVENT;
			case 17:
				return LOG_PERIODIC;
			case 2:
				return TIC_FACTORY_CONFIG;
			case 3:
				return TIC_USER_CONFIG;
			case 4:
				return TIC_SCENE_ARRAY;
			case 100:
				return G1_TABLE_OF_CONTENTS;
			case 101:
				return G1_LOGGED_DATA;
			case 106:
				return G1_CONFIGURATION;
			case 200:
				return AS_SETTINGS_SCOUT;
			case 201:
				return AS_SETTINGS_BASE;
			case 202:
				return AS_SETTINGS_MAIN;
			case 203:
				return AS_SETTINGS_FACTORY;
			case 204:
				return AS_LOGBOOK;
			case 300:
				return A4X_A5X_BT_INST_CFG;
			case 301:
				return A4X_A5X_BT_SENSOR_CFG;
			case 302:
				return A4X_A5X_BT_INST_STATUS;
			case 303:
				return A4X_A5X_BT_SENSOR_STATUS;
			case 304:
				return A4X_A5X_BT_INST_EVENT;
			case 305:
				return A4X_A5X_BT_SENSOR_EVENT;
			case 306:
				return A4X_A5X_BT_PING;
			case 307:
				return A4X_A5X_BT_PAIR_INDICATOR;
			case 308:
				return A4X_A5X_BT_EVACUATE;
			case 309:
				return A4X_A5X_BT_CFG_CHANGE_REQ;
			case 310:
				return A4X_A5X_BT_PURPOSEFUL_DISCONNECT;
			case 311:
				return A4X_A5X_BT_CLEAR_UNSENT_ALARMS;
			case 312:
				return A4X_A5X_BT_ATMOSPHERIC_SAMPLING;
			case 313:
				return A4X_A5X_BT_DATE_TIME;
			case 314:
				return A4X_A5X_BT_VALIDATE_PASSWORD;
			case 315:
				return A4X_A5X_BT_LOG;
			default:
				return null;
			}
		}

		/**
		 * The index records the declaration position and the value holds the wire number.
		 * getNumber reports only the value.
		 */
		private MessageId(int index, int value) {
			this.index = index;
			this.value = value;
		}

		private static Internal.EnumLiteMap<MessageId> PARSER = new Internal.EnumLiteMap<MessageId>() {
		    public MessageId findValueByNumber(int number) {
		        return MessageId.forNumber(number);
		    }
		};
		private final int index;
		private final int value;
		private static final MessageId[] VALUES = values();
	}

	private static Descriptors.FileDescriptor descriptor;

	static {
		String[] descriptorData = { "", "", "" };
		// The builder passes the finished root descriptor to this callback. The callback stores it
		// in the static field and returns null, so no extension registry is supplied.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		// Builds the descriptor from the string parts with no dependency descriptors.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
	}
}
