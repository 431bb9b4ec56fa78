package app.instrument;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class InstrumentProto {
	/**
	 * These tables and descriptors are static and are read by the message classes when reflection
	 * is used; they have to be assigned before any reflective access.
	 */
	private static GeneratedMessage.FieldAccessorTable alarmTypeAccessorTable;
	private static Descriptors.FileDescriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable stateAccessorTable;
	private static GeneratedMessage.FieldAccessorTable rangeAccessorTable;
	private static GeneratedMessage.FieldAccessorTable alarmAccessorTable;
	private static GeneratedMessage.FieldAccessorTable statusAccessorTable;
	private static GeneratedMessage.FieldAccessorTable sensorAccessorTable;
	private static Descriptors.Descriptor dateTimeDescriptor;
	private static GeneratedMessage.FieldAccessorTable dateTimeAccessorTable;
	private static Descriptors.Descriptor commandDescriptor;
	private static GeneratedMessage.FieldAccessorTable commandAccessorTable;
	private static GeneratedMessage.FieldAccessorTable requestAccessorTable;
	private static Descriptors.Descriptor alarmTypeDescriptor;

	public interface StateOrBuilder extends MessageOrBuilder {
	}

	public interface RequestOrBuilder extends MessageOrBuilder {
	}

	public interface SensorOrBuilder extends MessageOrBuilder {
	}

	public interface AlarmTypeOrBuilder extends MessageOrBuilder {
	}

	public interface StatusOrBuilder extends MessageOrBuilder {
	}

	public interface AlarmOrBuilder extends MessageOrBuilder {
	}

	public interface RangeOrBuilder extends MessageOrBuilder {
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	public static final class Command extends GeneratedMessage implements CommandOrBuilder {
		/**
		 * Parsing always goes through the private stream constructor; the parser is the only route
		 * from bytes to a Command.
		 */
		public static Parser<Command> PARSER = new AbstractParser<Command>() {
			@Override
			public Command parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new Command(input, extensionRegistry);
			}
		};
		/**
		 * The default instance is built without parsing and gets its zero field values in the
		 * static block below; mergeFrom compares against it by identity to skip merging an empty
		 * default.
		 */
		private static final Command DEFAULT_INSTANCE = new Command(true);
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;
		private int bitField0_;
		private int arguments_;
		private final UnknownFieldSet unknownFields;

		static {
			DEFAULT_INSTANCE.initFields();
		}

		private Command(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();

			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();

					if (tag == 0) {
						done = true;
					} else {
						switch (tag) {
						case 8:
							// Tag 8 is field 1 with wire type 0 (1 << 3 | 0), so the command id
							// arrives as a varint; a value under any other field number or wire
							// type falls to the default branch and is kept as an unknown field.
							bitField0_ |= 1;
							arguments_ = input.AC();
							break;
						default:
							// parseUnknownField returns false on an end-group tag, which ends this
							// message; any other unrecognised field is stored so writeTo can emit
							// it again unchanged.
							if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// A parse failure still hands back this partly filled message, so a caller can
				// recover the fields read before the error; Builder.mergeFrom relies on that to
				// merge them before rethrowing.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so unknownFields, a final field, is always
				// assigned even when the loop throws.
				unknownFields = unknownFieldsBuilder.build();
				makeExtensionsImmutable();
			}
		}

		private Command(GeneratedMessage.Builder<?> builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private Command(boolean noInit) {
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Resets fields to their zero defaults before parsing, so a field missing from the input
		 * reads as 0.
		 */
		private void initFields() {
			arguments_ = 0;
		}

		public static Builder newBuilder(Command prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static Command getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			// Accessors are set up lazily on first reflective use, bound to this message class and
			// its builder.
			return InstrumentProto.commandAccessorTable.ensureFieldAccessorsInitialized(Command.class, Builder.class);
		}

		@Override
		public Parser<Command> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			// The size is cached once computed; -1 means not yet computed, which is safe because a
			// real size is never negative. The message is not changed after construction, so the
			// cache does not go stale.
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// Bit 1 of bitField0_ records presence, so an id explicitly set to 0 is still written,
			// while an unset id writes nothing and reads back as 0.
			if ((bitField0_ & 1) == 1) {
				size += CodedOutputStream.bb(1, arguments_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Called for its side effect of filling the size cache before writing, even though the
			// returned value is not used here.
			getSerializedSize();
			if ((bitField0_ & 1) == 1) {
				output.aW(1, arguments_);
			}
			getUnknownFields().writeTo(output);
		}

		public Command getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public boolean hasCommandId() {
			return ((bitField0_ & 1) == 1);
		}

		public int getCommandId() {
			return arguments_;
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// The message has no required fields, so it is always initialised; the result is still
			// memoised in the same shape as other messages.
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements CommandOrBuilder {
			private int bitField0_;
			private int arguments_;

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				// no nested message fields, so the flag is read without effect
				boolean alwaysUseFieldBuilders = Command.alwaysUseFieldBuilders;
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return InstrumentProto.commandAccessorTable.ensureFieldAccessorsInitialized(Command.class, Command.Builder.class);
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return InstrumentProto.commandDescriptor;
			}

			public Builder setCommandId(int value) {
				bitField0_ |= 1;
				arguments_ = value;
				onChanged();
				return this;
			}

			public Builder mergeFrom(Command other) {
				// Identity check only: a different instance that merely equals the default is
				// still merged field by field.
				if (other == Command.getDefaultInstance())
					return this;
				// Only present fields overwrite this builder, so an unset id in other leaves an id
				// already set here untouched.
				if (other.hasCommandId()) {
					setCommandId(other.getCommandId());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public Command getDefaultInstanceForType() {
				return Command.getDefaultInstance();
			}

			@Override
			public Builder clone() {
				// Clones by building a partial message and merging it into a fresh builder, so the
				// clone shares no mutable state with this builder.
				return create().mergeFrom(buildPartial());
			}

			public Command build() {
				Command result = buildPartial();
				// Never throws here, since isInitialized is always true, but keeps the standard
				// build contract.
				if (!result.isInitialized())
					throw newUninitializedMessageException(result);
				return result;
			}

			public Command buildPartial() {
				Command result = new Command(this);
				// Copies presence bits one by one so the built message reports hasCommandId()
				// exactly as the builder had it; the value itself is copied regardless.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x01) == 1)
					to_bitField0_ |= 1;
				result.arguments_ = arguments_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof Command) {
					return mergeFrom((Command) other);
				}
				// A message of another type is merged reflectively by the base class, which
				// matches fields by descriptor.
				super.mergeFrom(other);
				return this;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				Command parsedMessage = null;
				try {
					parsedMessage = Command.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On a failed parse the partly read message is still merged in the finally
					// block, so the builder keeps every field read before the error and the
					// exception is then rethrown.
					parsedMessage = (Command) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
		}
	}

	public interface CommandOrBuilder extends MessageOrBuilder {
	}

	public static final class DateTime extends GeneratedMessage implements DateTimeOrBuilder {
		public static Parser<DateTime> PARSER = new AbstractParser<DateTime>() {
			@Override
			public DateTime parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new DateTime(input, extensionRegistry);
			}
		};
		private static final DateTime DEFAULT_INSTANCE = new DateTime(true);
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;
		private int bitField0_;
		private int second_;
		private int minute_;
		private int hour_;
		private int day_;
		private int month_;
		private int year_;
		private final UnknownFieldSet unknownFields;

		static {
			DEFAULT_INSTANCE.initFields();
		}

		private DateTime(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();

			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();

					if (tag == 0) {
						done = true;
					} else {
						// Tags 8 to 48 are fields 1 to 6 as varints (field number << 3): year,
						// month, day, hour, minute, second in that order; each sets its own
						// presence bit, 1 through 32.
						switch (tag) {
						case 8:
							bitField0_ |= 1;
							year_ = input.AC();
							break;
						case 16:
							bitField0_ |= 2;
							month_ = input.AC();
							break;
						case 24:
							bitField0_ |= 4;
							day_ = input.AC();
							break;
						case 32:
							bitField0_ |= 8;
							hour_ = input.AC();
							break;
						case 40:
							bitField0_ |= 16;
							minute_ = input.AC();
							break;
						case 48:
							bitField0_ |= 32;
							second_ = input.AC();
							break;
						default:
							if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				unknownFields = unknownFieldsBuilder.build();
				makeExtensionsImmutable();
			}
		}

		private DateTime(GeneratedMessage.Builder<?> builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private DateTime(boolean noInit) {
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * All six parts default to 0 when absent; no range such as a month of 1 to 12 is checked
		 * anywhere, so out-of-range values pass through parse and build unchanged.
		 */
		private void initFields() {
			year_ = 0;
			month_ = 0;
			day_ = 0;
			hour_ = 0;
			minute_ = 0;
			second_ = 0;
		}

		public static Builder newBuilder(DateTime prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public static DateTime getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return InstrumentProto.dateTimeAccessorTable.ensureFieldAccessorsInitialized(DateTime.class, Builder.class);
		}

		@Override
		public Parser<DateTime> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			// Same caching as Command: -1 marks an uncomputed size.
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			// Only fields whose presence bit is set add to the size; for example, with year and
			// month set, the size is the two encoded fields plus any unknown fields.
			size = 0;
			if ((bitField0_ & 1) == 1) {
				size += CodedOutputStream.bb(1, year_);
			}
			if ((bitField0_ & 2) == 2) {
				size += CodedOutputStream.bb(2, month_);
			}
			if ((bitField0_ & 4) == 4) {
				size += CodedOutputStream.bb(3, day_);
			}
			if ((bitField0_ & 8) == 8) {
				size += CodedOutputStream.bb(4, hour_);
			}
			if ((bitField0_ & 16) == 16) {
				size += CodedOutputStream.bb(5, minute_);
			}
			if ((bitField0_ & 32) == 32) {
				size += CodedOutputStream.bb(6, second_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Fills the size cache before output, matching Command.writeTo.
			getSerializedSize();
			// Fields are written in field-number order, year first, so the output order does not
			// depend on the order the setters were called.
			if ((bitField0_ & 1) == 1) {
				output.aW(1, year_);
			}
			if ((bitField0_ & 2) == 2) {
				output.aW(2, month_);
			}
			if ((bitField0_ & 4) == 4) {
				output.aW(3, day_);
			}
			if ((bitField0_ & 8) == 8) {
				output.aW(4, hour_);
			}
			if ((bitField0_ & 16) == 16) {
				output.aW(5, minute_);
			}
			if ((bitField0_ & 32) == 32) {
				output.aW(6, second_);
			}
			getUnknownFields().writeTo(output);
		}

		public DateTime getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public boolean hasYear() {
			return ((bitField0_ & 1) == 1);
		}

		public boolean hasMonth() {
			return ((bitField0_ & 2) == 2);
		}

		public boolean hasDay() {
			return ((bitField0_ & 4) == 4);
		}

		public boolean hasHour() {
			return ((bitField0_ & 8) == 8);
		}

		public boolean hasMinute() {
			return ((bitField0_ & 16) == 16);
		}

		public boolean hasSecond() {
			return ((bitField0_ & 32) == 32);
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return new Builder(parent);
		}

		public int getDay() {
			return day_;
		}

		public int getHour() {
			return hour_;
		}

		public int getMinute() {
			return minute_;
		}

		public int getMonth() {
			return month_;
		}

		public int getSecond() {
			return second_;
		}

		public int getYear() {
			return year_;
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements DateTimeOrBuilder {
			private int bitField0_;
			private int year_;
			private int month_;
			private int day_;
			private int hour_;
			private int minute_;
			private int second_;

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				// no nested message fields, so the flag is read without effect
				boolean alwaysUseFieldBuilders = DateTime.alwaysUseFieldBuilders;
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return InstrumentProto.dateTimeAccessorTable.ensureFieldAccessorsInitialized(DateTime.class, DateTime.Builder.class);
			}

			public DateTime getDefaultInstanceForType() {
				return DateTime.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return InstrumentProto.dateTimeDescriptor;
			}

			public Builder setYear(int value) {
				bitField0_ |= 1;
				year_ = value;
				onChanged();
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public DateTime build() {
				DateTime result = buildPartial();
				if (!result.isInitialized())
					throw newUninitializedMessageException(result);
				return result;
			}

			public DateTime buildPartial() {
				DateTime result = new DateTime(this);
				// Each presence bit is carried over on its own: bit 1 year, 2 month, 4 day, 8
				// hour, 16 minute, 32 second. Values are copied whether set or not, so unset
				// fields stay at 0.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x01) == 1)
					to_bitField0_ |= 1;
				result.year_ = year_;
				if ((from_bitField0_ & 0x2) == 2)
					to_bitField0_ |= 2;
				result.month_ = month_;
				if ((from_bitField0_ & 0x4) == 4)
					to_bitField0_ |= 4;
				result.day_ = day_;
				if ((from_bitField0_ & 0x8) == 8)
					to_bitField0_ |= 8;
				result.hour_ = hour_;
				if ((from_bitField0_ & 0x10) == 16)
					to_bitField0_ |= 16;
				result.minute_ = minute_;
				if ((from_bitField0_ & 0x20) == 32)
					to_bitField0_ |= 32;
				result.second_ = second_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder setMonth(int value) {
				bitField0_ |= 2;
				month_ = value;
				onChanged();
				return this;
			}

			/**
			 * Merges only fields present in other; for example, merging a value with just hour set
			 * changes the hour and keeps this builder's date.
			 */
			public Builder mergeFrom(DateTime other) {
				if (other == DateTime.getDefaultInstance())
					return this;
				if (other.hasYear()) {
					setYear(other.getYear());
				}
				if (other.hasMonth()) {
					setMonth(other.getMonth());
				}
				if (other.hasDay()) {
					setDay(other.getDay());
				}
				if (other.hasHour()) {
					setHour(other.getHour());
				}
				if (other.hasMinute()) {
					setMinute(other.getMinute());
				}
				if (other.hasSecond()) {
					setSecond(other.getSecond());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public Builder setDay(int value) {
				bitField0_ |= 4;
				day_ = value;
				onChanged();
				return this;
			}

			public Builder setHour(int value) {
				bitField0_ |= 8;
				hour_ = value;
				onChanged();
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof DateTime) {
					return mergeFrom((DateTime) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder setMinute(int value) {
				bitField0_ |= 16;
				minute_ = value;
				onChanged();
				return this;
			}

			public Builder setSecond(int value) {
				bitField0_ |= 32;
				second_ = value;
				onChanged();
				return this;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DateTime parsedMessage = null;
				try {
					parsedMessage = DateTime.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// Keeps the fields parsed before the error; the finally block merges them
					// before the exception leaves this method.
					parsedMessage = (DateTime) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}
		}
	}

	public interface DateTimeOrBuilder extends MessageOrBuilder {
	}
}
