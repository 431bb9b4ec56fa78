/*
 * Defines the tag message kinds as a protocol-buffer style enumeration whose wire numbers equal
 * the declaration indices 0 to 14. It offers forNumber and a PARSER for reverse lookup, and it
 * builds a file descriptor once in a static initializer.
 */
package app.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;

public final class TagMessages {

	/**
	 * Index and value are identical for every constant here, so a kind's number also equals its
	 * ordinal. END_OF_TAG_MSG has 0 and INVALID_MSG has 14.
	 */
	public enum MessageKind implements Internal.EnumLite {
		END_OF_TAG_MSG(0, 0), BINARY_MSG(1, 1), LRR_LINK_ID_MSG(2, 2), BT_ADDR_MSG(3, 3), BT_PIN_MSG(4, 4), M7_ADDRESS_MSG(
				5, 5), M7_FREQ_TABLE_MSG(6, 6), PERSONNEL_MSG(7, 7), CONFIGURATION_MSG(8, 8), GX2_CYLINDER_MSG(9, 9), RESOURCE_ASSIGNMENT_MSG(
				10, 10), ASSET_MSG(11, 11), ASSET_USER_DATA_MSG(12, 12), BT_PAIRING_MSG(13, 13), INVALID_MSG(14, 14);

		@Override
		public final int getNumber() {
			return this.value;
		}

		/**
		 * Returns null for any number outside 0 to 14, such as 15 or -1, so code that decodes a
		 * kind must handle a null result.
		 */
		public static MessageKind forNumber(int number) {
			switch (number) {
			case 0:
				return END_OF_TAG_MSG;
			case 1:
				return BINARY_MSG;
			case 2:
				return LRR_LINK_ID_MSG;
			case 3:
				return BT_ADDR_MSG;
			case 4:
				return BT_PIN_MSG;
			case 5:
				return M7_ADDRESS_MSG;
			case 6:
				return M7_FREQ_TABLE_MSG;
			case 7:
				return PERSONNEL_MSG;
			case 8:
				return CONFIGURATION_MSG;
			case 9:
				return GX2_CYLINDER_MSG;
			case 10:
				return RESOURCE_ASSIGNMENT_MSG;
			case 11:
				return ASSET_MSG;
			case 12:
				return ASSET_USER_DATA_MSG;
			case 13:
				return BT_PAIRING_MSG;
			case 14:
				return INVALID_MSG;
			default:
				return null;
			}
		}

		private MessageKind(int index, int value) {
			this.index = index;
			this.value = value;
		}

		private static Internal.EnumLiteMap<MessageKind> PARSER = new Internal.EnumLiteMap<MessageKind>() {
		    public MessageKind findValueByNumber(int number) {
		        return MessageKind.forNumber(number);
		    }
		};
		private final int index;
		private final int value;
		private static final MessageKind[] VALUES = values();
	}

	private static Descriptors.FileDescriptor descriptor;

	static {
		String[] descriptorData = { "", "" };
		// The callback stores the built root in the static field and returns null, so no extension
		// registry is supplied. The build runs once, with no dependency descriptors.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
	}
}
