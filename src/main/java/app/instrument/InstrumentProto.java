package app.instrument;

import app.common.CommonProto;
import app.protocol.ResultProto;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;

public final class InstrumentProto {

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable LIFE_HEALTH_DESCRIPTOR;
    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;
    private static com.google.protobuf.Descriptors.Descriptor settingsDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable builderAccessors;
    private static com.google.protobuf.Descriptors.Descriptor fileDescriptorProto;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable instrumentFieldTable;
    private static com.google.protobuf.Descriptors.Descriptor eventConfigDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable alarmSettingDescriptor;
    private static com.google.protobuf.Descriptors.Descriptor sensorDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable defaultInstance;
    private static com.google.protobuf.Descriptors.Descriptor lifeHealthFileDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable alarmSettingFieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor eventLogDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable actionDescriptor;
    private static com.google.protobuf.Descriptors.Descriptor enableDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable alarmFieldTable;
    private static com.google.protobuf.Descriptors.Descriptor evacuateDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable configFieldTable;
    private static com.google.protobuf.Descriptors.Descriptor clockDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable channelAccessors;
    private static com.google.protobuf.Descriptors.Descriptor passwordDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable limitAccessors;
    private static com.google.protobuf.Descriptors.Descriptor fileDescriptorRoot;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable alarmAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor descriptorData;
	/**
	 * These tables and descriptors are static and are read by the message classes when reflection
	 * is used; they have to be assigned before any reflective access.
	 */
	private static GeneratedMessage.FieldAccessorTable alarmTypeAccessorTable;
	private static Descriptors.FileDescriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable stateAccessorTable;
	private static GeneratedMessage.FieldAccessorTable rangeAccessorTable;
	private static GeneratedMessage.FieldAccessorTable statusAccessorTable;
	private static GeneratedMessage.FieldAccessorTable sensorAccessorTable;
	private static Descriptors.Descriptor dateTimeDescriptor;
	private static GeneratedMessage.FieldAccessorTable dateTimeAccessorTable;
	private static Descriptors.Descriptor commandDescriptor;
	private static GeneratedMessage.FieldAccessorTable commandAccessorTable;
	private static GeneratedMessage.FieldAccessorTable requestAccessorTable;
	private static Descriptors.Descriptor alarmTypeDescriptor;

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable configAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable eventAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable zoneAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor enabledFlagDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable enabledFlagAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor evacuationModeDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable evacuationModeAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable readingAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor configDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable configListAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable sensorConfigAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable nameValueAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable dataAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable configFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable statusFieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor lifeHealthDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable thresholdFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable recordFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable entryFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable settingsFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable summaryFieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor statusDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable firstAccessorTable;
  private static com.google.protobuf.Descriptors.FileDescriptor messageDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable secondAccessorTable;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable thirdAccessorTable;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable fourthAccessorTable;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable fifthAccessorTable;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable sixthAccessorTable;
  private static GeneratedMessage.FieldAccessorTable eighthFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable firstFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable sensorConfigFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable thirdFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable fourthFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable fifthFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable sixthFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable seventhFieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor eighthDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable calibrationFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable dataFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable sensorConfigFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable rangeFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable statusFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable settingsFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable reportFieldTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable readingFieldTable;
    private static com.google.protobuf.Descriptors.Descriptor calibrationDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable siteInfoFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable deviceInfoFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable sensorInfoFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable alarmSettingsFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable calibrationInfoFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable readingFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable datalogEntryFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable eventLogEntryFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable gasSettingsFieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor userInfoDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable userInfoFieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor siteInfoDescriptor;

    public interface AlarmTypeOrBuilderLite extends MessageOrBuilder {
    }

    public interface ConfigOrBuilder2 extends MessageOrBuilder {
    }

    public interface StatusOrBuilder extends MessageOrBuilder {
    }

    public interface AlarmOrBuilder extends MessageOrBuilder {
    }

    public interface RangeOrBuilder extends MessageOrBuilder {
    }

    public interface SensorConfigOrBuilder extends MessageOrBuilder {
    }

    public interface DataOrBuilder extends MessageOrBuilder {
    }

    public interface EventOrBuilder extends MessageOrBuilder {
    }

    public interface ReadingOrBuilder extends MessageOrBuilder {
    }

	public interface StateOrBuilder extends MessageOrBuilder {
	}

	public interface RequestOrBuilder extends MessageOrBuilder {
	}

	public interface SensorOrBuilder extends MessageOrBuilder {
	}

	public interface AlarmTypeOrBuilder extends MessageOrBuilder {
	}

	public interface CommandOrBuilder extends MessageOrBuilder {
	}

	public interface DateTimeOrBuilder extends MessageOrBuilder {
	}

    public interface ConfigOrBuilder extends MessageOrBuilder {
    }

    public interface ZoneOrBuilder extends MessageOrBuilder {
    }

    public interface ConfigListOrBuilder extends MessageOrBuilder {
    }

    public interface NameValueOrBuilder extends MessageOrBuilder {
    }

    public interface RecordOrBuilder extends MessageOrBuilder {
    }

    public interface EntryOrBuilder extends MessageOrBuilder {
    }

  public interface FirstMessageOrBuilder extends MessageOrBuilder {}

  public interface SecondMessageOrBuilder extends MessageOrBuilder {}

  public interface ThirdMessageOrBuilder extends MessageOrBuilder {}

  public interface FourthMessageOrBuilder extends MessageOrBuilder {}

  public interface FifthMessageOrBuilder extends MessageOrBuilder {}

  public interface SixthMessageOrBuilder extends MessageOrBuilder {}

  public interface EighthMessageOrBuilder extends MessageOrBuilder {}

  public interface NinthMessageOrBuilder extends MessageOrBuilder {}

    public interface SettingsOrBuilder extends MessageOrBuilder {
    }

    public interface ReportOrBuilder extends MessageOrBuilder {}

    public interface ChannelOrBuilder extends MessageOrBuilder {
    }

    public interface LogOrBuilder extends MessageOrBuilder {
    }

    public interface SiteInfoOrBuilder extends MessageOrBuilder {}

    public interface SensorInfoOrBuilder extends MessageOrBuilder {}

    public interface AlarmSettingsOrBuilder extends MessageOrBuilder {}

    public interface DeviceInfoOrBuilder extends MessageOrBuilder {}

    public interface EventLogEntryOrBuilder extends MessageOrBuilder {}

    public interface UserInfoOrBuilder extends MessageOrBuilder {}

    public interface DatalogEntryOrBuilder extends MessageOrBuilder {}

    public interface CalibrationInfoOrBuilder extends MessageOrBuilder {}

    public interface InstrumentInfoOrBuilder extends MessageOrBuilder {}


	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}

    // Builds the file descriptor from its serialized parts, then resolves each
    // message descriptor and its field accessor table.
    static {
        String[] descriptorData1 = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                settingsDescriptor = getDescriptor().getMessageTypes().get(0);
                builderAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        settingsDescriptor,
                        new String[]{
                                "NameUser",
                                "NameDepartment", "NameCompany", "SerialNumber", "SiteUsage", "LinkLossTimeout",
                                "PeriodicReadingFreqNoGas", "PeriodicReadingFreqGas", "PeriodicReadingFreqAlarm",
                                "Language", "CombGasType", "", "", "",
                                "", "", "", "BumpDueInterval", "MandownInstalled",
                                "MandownOn",
                                "BacklightTimeout", "DiscoverableModeTimeout", "VibeEnable",
                                "LedEnable", "HornEnable", "InstrumentType"
                                , "LinkLossTimeoutMin", "LinkLossTimeoutMax"
                                , "PeriodicReadingFreqNoGasMin", "PeriodicReadingFreqNoGasMax"
                                , "PeriodicReadingFreqGasMin", "PeriodicReadingFreqGasMax"
                                , "PeriodicReadingFreqAlarmMin", "PeriodicReadingFreqAlarmMax"
                                , "CalDueIntervalMin", "CalDueIntervalMax"
                                , "BumpDueIntervalMin", "BumpDueIntervalMax"
                                , "DiscoverableModeTimeoutMin", "DiscoverableModeTimeoutMax", "StealthEnable"
                                , "InitalTurnOnTime"
                        });
                fileDescriptorProto = getDescriptor().getMessageTypes().get(1);
                instrumentFieldTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        fileDescriptorProto,
                        new String[]{"NumberInstalledSensors", "Temperature", "BatteryVoltage", "BatteryPercentRemaining", "CheckmarkStatus", "LastBumpDate", "Error", "AtmosphericSamplingStatus", "AlarmStatus", "UnsentAlarmsBitmask", "EvacStatus"});
                eventConfigDescriptor = getDescriptor().getMessageTypes().get(2);
                alarmSettingDescriptor = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        eventConfigDescriptor,
                        new String[]{"TimeOfEvent", "Type", "Action",});
                sensorDescriptor = getDescriptor().getMessageTypes().get(3);
                defaultInstance = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        sensorDescriptor,
                        new String[]{
                                "Site", "SerialNumber", "Name", "", "Resolution",
                                "Units", "UnitsName", "CalibrationGas", "AlarmType1", "AlarmValue1",
                                "AlarmType2", "AlarmValue2", "AlarmType3", "AlarmValue3", "AlarmType4",
                                "AlarmValue4", "CalibrationGasMin", "CalibrationGasMax"
                                , "AlarmValue1Min", "AlarmValue1Max", "AlarmValue2Min"
                                , "AlarmValue2Max", "AlarmValue3Min", "AlarmValue3Max", "AlarmValue4Min"
                                , "AlarmValue4Max", "SpanStabilizationTime", "FullScaleRange"
                                , "SensorIRIdent",});
                lifeHealthFileDescriptor = getDescriptor().getMessageTypes().get(4);
                alarmSettingFieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        lifeHealthFileDescriptor,
                        new String[]{
                                "Site", "Read", "Peak", "Min", "Stel",
                                "", "LastCalDate", "Sensitivity", "LHStatus", "SensorLossOfComm",
                                "AlarmStatus", "ReadingsInvalid"
                        });
                eventLogDescriptor = getDescriptor().getMessageTypes().get(5);
                actionDescriptor = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        eventLogDescriptor,
                        new String[]{"TimeOfEvent", "Site", "Type", "Action", "Value"});
                enableDescriptor = getDescriptor().getMessageTypes().get(6);
                alarmFieldTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        enableDescriptor,
                        new String[]{"Enable"});
                evacuateDescriptor = getDescriptor().getMessageTypes().get(7);
                configFieldTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        evacuateDescriptor,
                        new String[]{"EvacuateAction"});
                clockDescriptor = getDescriptor().getMessageTypes().get(8);
                channelAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        clockDescriptor,
                        new String[]{"Year", "Month", "Day", "Hour", "Minute", "Second"});
                passwordDescriptor = getDescriptor().getMessageTypes().get(9);
                limitAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        passwordDescriptor,
                        new String[]{"Password"});
                fileDescriptorRoot = getDescriptor().getMessageTypes().get(10);
                alarmAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        fileDescriptorRoot,
                        new String[]{"Action", "Log", "BlockSize", "Result", "Block"});
                descriptorData = fileDescriptorRoot.getNestedTypes().get(0);
                LIFE_HEALTH_DESCRIPTOR = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        descriptorData,
                        new String[]{
                                "Content", "Cursor", "EntrySize", "EntryCount"});
                return null;
            }
        };
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData1, new com.google.protobuf.Descriptors.FileDescriptor[]{
                CommonProto.getDescriptor(), ResultProto.getDescriptor(),
        }, assigner);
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
							arguments_ = input.readUInt32();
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
				size += CodedOutputStream.computeUInt32Size(1, arguments_);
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
				output.writeUInt32(1, arguments_);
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
							year_ = input.readUInt32();
							break;
						case 16:
							bitField0_ |= 2;
							month_ = input.readUInt32();
							break;
						case 24:
							bitField0_ |= 4;
							day_ = input.readUInt32();
							break;
						case 32:
							bitField0_ |= 8;
							hour_ = input.readUInt32();
							break;
						case 40:
							bitField0_ |= 16;
							minute_ = input.readUInt32();
							break;
						case 48:
							bitField0_ |= 32;
							second_ = input.readUInt32();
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
				size += CodedOutputStream.computeUInt32Size(1, year_);
			}
			if ((bitField0_ & 2) == 2) {
				size += CodedOutputStream.computeUInt32Size(2, month_);
			}
			if ((bitField0_ & 4) == 4) {
				size += CodedOutputStream.computeUInt32Size(3, day_);
			}
			if ((bitField0_ & 8) == 8) {
				size += CodedOutputStream.computeUInt32Size(4, hour_);
			}
			if ((bitField0_ & 16) == 16) {
				size += CodedOutputStream.computeUInt32Size(5, minute_);
			}
			if ((bitField0_ & 32) == 32) {
				size += CodedOutputStream.computeUInt32Size(6, second_);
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
				output.writeUInt32(1, year_);
			}
			if ((bitField0_ & 2) == 2) {
				output.writeUInt32(2, month_);
			}
			if ((bitField0_ & 4) == 4) {
				output.writeUInt32(3, day_);
			}
			if ((bitField0_ & 8) == 8) {
				output.writeUInt32(4, hour_);
			}
			if ((bitField0_ & 16) == 16) {
				output.writeUInt32(5, minute_);
			}
			if ((bitField0_ & 32) == 32) {
				output.writeUInt32(6, second_);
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

    public static final class EvacuationMode extends com.google.protobuf.GeneratedMessage implements ConfigOrBuilder2 {
        public static Parser<EvacuationMode> PARSER = new com.google.protobuf.AbstractParser() {
            public EvacuationMode parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new EvacuationMode(input, extensionRegistry);
            }

        };
        private static final EvacuationMode DEFAULT_INSTANCE;
        private final UnknownFieldSet unknownFields;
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
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return evacuationModeAccessorTable.ensureFieldAccessorsInitialized(EvacuationMode.class, Builder.class);
        }

        @Override
        public Parser<EvacuationMode> getParserForType() {
            return PARSER;
        }

        /**
         * Size is cached after the first call; -1 means not yet computed, and the cache is never
         * cleared, which relies on instances being immutable once built.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            // Field 1 counts only when it was set explicitly or read from input, so a message that
            // never set type adds nothing to the size.
            if ((this.bitField0 & 1) == 1) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.type.getNumber());
            }
            // Unknown fields are counted too, so a value kept from an unrecognised enum number
            // still has its bytes sized and written.
            int total = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }

        public static Builder builderFrom(EvacuationMode evacuationMode) {
            return newBuilder().mergeFrom(evacuationMode);
        }

        public static EvacuationMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return newBuilderWithParent(parent);
        }

        protected Builder newBuilderWithParent(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilderInstance() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return toBuilderInstance();
        }

        @Override
        public Builder toBuilder() {
            return builderFrom(this);
        }


        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // The size is computed first so its cached value is ready before any bytes are
            // written.
            getSerializedSize();
            // Only a set has-bit writes field 1, so an explicitly set EVAC_TYPE_CLEAR is written
            // while a default one is not.
            if ((this.bitField0 & 1) == 1) {
                output.writeEnum(1, this.type.getNumber());
            }
            getUnknownFields().writeTo(output);
        }

        private EvacuationMode(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            byte b = -1;
            this.memoizedIsInitialized = b;
            this.memoizedSerializedSize = b;
            try {
                initFields();
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 means the input has ended, which finishes the parse
                            // normally.
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint; other tags go to the unknown fields.
                                if (tag != 8) {
                                    // The call returns false on an end-group tag, which also ends
                                    // this message.
                                    if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // An EvacuationType number this build does not know is kept as
                                    // an unknown varint field 1 instead of being dropped, so it
                                    // survives a re-serialize; the has-bit stays clear and type
                                    // keeps its default.
                                    int rawValue = input.readEnum();
                                    EvacuationType value = EvacuationType.forNumber(rawValue);
                                    // forNumber returns null for any number other than 0 or 1, for
                                    // example 2 or -1.
                                    if (value == null) {
                                        unknownFieldsBuilder.mergeVarintField(1, rawValue);
                                    } else {
                                        this.bitField0 |= 1;
                                        this.type = value;
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private EvacuationMode(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EvacuationMode(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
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
        public final UnknownFieldSet getUnknownFields() {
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
        public enum EvacuationType implements Internal.EnumLite {
            EVAC_TYPE_CLEAR(0, 0),
            EVAC_TYPE_EVACUATE(1, 1);

            private static com.google.protobuf.Internal.EnumLiteMap<EvacuationType> typeParser = new com.google.protobuf.Internal.EnumLiteMap<EvacuationType>() {
                public EvacuationType findValueByNumber(int number) {
                    return EvacuationType.forNumber(number);
                }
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
            public final int getNumber() {
                return this.value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder implements ConfigOrBuilder2 {
            private int bitField0;
            private EvacuationType type;

            private Builder() {
                this.type = EvacuationType.EVAC_TYPE_CLEAR;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = EvacuationMode.alwaysUseFieldBuilders;
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return evacuationModeAccessorTable.ensureFieldAccessorsInitialized(EvacuationMode.class, Builder.class);
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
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
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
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
                throw newUninitializedMessageException(buildPartial);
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
                onBuilt();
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

            public Builder mergeFromMessage(Message other) {
                if (other instanceof EvacuationMode) {
                    return mergeFrom((EvacuationMode) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public Builder mergeFrom(Message other) {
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
                mergeUnknownFields(evacuationMode.getUnknownFields());
                return this;
            }

            /**
             * If parsing fails partway, the fields read before the failure are still merged into
             * this builder before the error is re-thrown.
             */
            public Builder mergeFromStream(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    EvacuationMode unfinished = null;
                    EvacuationMode parsed;
                    try {
                        try {
                            parsed = EvacuationMode.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            unfinished = (EvacuationMode) e.getUnfinishedMessage();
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
            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }



            @Override
            public Builder clone() {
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
    public static final class EnabledFlag extends com.google.protobuf.GeneratedMessage implements StatusOrBuilder {
        public static Parser<EnabledFlag> PARSER = new com.google.protobuf.AbstractParser() {
            public EnabledFlag parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new EnabledFlag(input, extensionRegistry);
            }

        };
        private static final EnabledFlag DEFAULT_INSTANCE;
        private final UnknownFieldSet unknownFields;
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
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return enabledFlagAccessorTable.ensureFieldAccessorsInitialized(EnabledFlag.class, Builder.class);
        }

        @Override
        public Parser<EnabledFlag> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                // A set field adds its tag and one-byte boolean; an unset field adds nothing even
                // when false.
                size = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, this.enabled);
            }
            int total = size + getUnknownFields().getSerializedSize();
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

        protected Builder newBuilderWithParent(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        protected Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return newBuilderWithParent(parent);
        }

        public Builder toBuilder() {
            return newBuilder();
        }

        public Builder toBuilderInstance() {
            return builderFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return toBuilder();
        }



        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            getSerializedSize();
            // An explicitly set false is still written; only an unset flag is left out.
            if ((this.bitField0 & 1) == 1) {
                output.writeBool(1, this.enabled);
            }
            getUnknownFields().writeTo(output);
        }

        private EnabledFlag(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            byte b = -1;
            this.memoizedIsInitialized = b;
            this.memoizedSerializedSize = b;
            try {
                initFields();
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint; other tags go to the unknown fields.
                                if (tag != 8) {
                                    if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // The has-bit is set before the value is read, so if the read
                                    // fails the partial message already marks the field as
                                    // present.
                                    this.bitField0 |= 1;
                                    this.enabled = input.readBool();
                                }
                            } else {
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private EnabledFlag(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EnabledFlag(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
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
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder implements StatusOrBuilder {
            private int bitField0;
            private boolean enabled;

            private Builder() {
                this.enabled = false;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = EnabledFlag.alwaysUseFieldBuilders;
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return enabledFlagAccessorTable.ensureFieldAccessorsInitialized(EnabledFlag.class, Builder.class);
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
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
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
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
                throw newUninitializedMessageException(buildPartial);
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
                onBuilt();
                return enabledFlag;
            }

            public Builder cloneBuilderInstance() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFromMessage(Message other) {
                if (other instanceof EnabledFlag) {
                    return mergeFrom((EnabledFlag) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public Builder mergeFrom(Message other) {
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
                mergeUnknownFields(enabledFlag.getUnknownFields());
                return this;
            }

            /**
             * On a parse error, whatever was read before the failure is merged into this builder
             * before the error is re-thrown.
             */
            public Builder mergeFromStream(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    EnabledFlag unfinished = null;
                    EnabledFlag parsed;
                    try {
                        try {
                            parsed = EnabledFlag.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            unfinished = (EnabledFlag) e.getUnfinishedMessage();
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
            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }



            @Override
            public Builder clone() {
                return cloneBuilderInstance();
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class AlarmSetting extends com.google.protobuf.GeneratedMessage implements AlarmOrBuilder {
        public static Parser<AlarmSetting> PARSER;
        private static final AlarmSetting defaultInstance;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Action action;
        private int bitField0_;
        private com.google.protobuf.ByteString data_;
        private int status_;
        private AlarmType type;
        private final UnknownFieldSet unknownFields;
        private int value_;

        static {
            AlarmSetting.PARSER = new com.google.protobuf.AbstractParser() {

                public AlarmSetting parsePartialFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                    return new AlarmSetting(input, extensionRegistry);
                }
            };
            (defaultInstance = new AlarmSetting(true)).initFields();
        }

        // Reads the message field by field until the end tag; unknown fields are kept aside.
        private AlarmSetting(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            try {
                initFields();
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            // This branch never runs; it only lets the catch below name the
                            // checked parse exception.
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            // A tag packs field number and wire type as (field << 3) | type, so 10
                            // is field 1 length-delimited, 16/24/32/40 are fields 2 to 5 as
                            // varints; 0 means end of input.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    bitField0_ |= 1;
                                    data_ = input.readBytes();
                                    continue;
                                }
                                if (tag == 16) {
                                    bitField0_ |= 2;
                                    status_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 24) {
                                    // An enum number with no matching constant is not dropped: it
                                    // goes into the unknown fields under field 3, and the presence
                                    // bit stays clear so hasType() remains false.
                                    int rawValue = input.readEnum();
                                    AlarmType alarmType = AlarmType.valueOf(rawValue);
                                    if (alarmType == null) {
                                        unknownFieldsBuilder.mergeVarintField(3, rawValue);
                                        continue;
                                    }
                                    bitField0_ |= 4;
                                    type = alarmType;
                                    continue;
                                }
                                if (tag == 32) {
                                    // As for field 3, an unrecognised action number is kept as
                                    // unknown field 4 and leaves hasAction() false.
                                    int rawValue = input.readEnum();
                                    Action alarmAction = Action.valueOf(rawValue);
                                    if (alarmAction == null) {
                                        unknownFieldsBuilder.mergeVarintField(4, rawValue);
                                        continue;
                                    }
                                    bitField0_ |= 8;
                                    action = alarmAction;
                                    continue;
                                }
                                if (tag == 40) {
                                    bitField0_ |= 0x10;
                                    value_ = input.readSInt32();
                                    continue;
                                }
                                // Any other tag is handed to the base class, which stores it in
                                // the unknown fields; a false return means an end-group tag, which
                                // also ends the loop.
                                if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (com.google.protobuf.InvalidProtocolBufferException invalid) {
                            throw invalid.setUnfinishedMessage(this);
                        } catch (IOException ioException) {
                            throw new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable failure) {
                        unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw failure;
                    }
                }
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private AlarmSetting(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; fields are filled afterwards by initFields.
         */
        private AlarmSetting(final boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AlarmSetting getDefaultInstance() {
            return AlarmSetting.defaultInstance;
        }

        /**
         * Defaults returned by getters when a field is absent: empty bytes, zero, the first
         * constant of each enum.
         */
        private void initFields() {
            this.data_ = com.google.protobuf.ByteString.EMPTY;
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

        public static AlarmSetting parseFrom(final byte[] array) throws com.google.protobuf.InvalidProtocolBufferException {
            return AlarmSetting.PARSER.parseFrom(array);
        }

        public AlarmSetting getDefaultInstanceForType() {
            return AlarmSetting.defaultInstance;
        }


        @Override
        public Parser<AlarmSetting> getParserForType() {
            return AlarmSetting.PARSER;
        }

        @Override
        public int getSerializedSize() {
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
                n = 0 + com.google.protobuf.CodedOutputStream.computeBytesSize(1, this.data_);
            }
            int bb = n;
            if ((this.bitField0_ & 0x2) == 0x2) {
                bb = n + com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.status_);
            }
            int n2 = bb;
            if ((this.bitField0_ & 0x4) == 0x4) {
                // Enums are sized by their wire number, not by ordinal.
                n2 = bb + com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.type.getNumber());
            }
            int bd;
            if ((this.bitField0_ & 0x8) == 0x8) {
                bd = n2 + com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.action.getNumber());
            }
            else {
                bd = n2;
            }
            int n3;
            if ((this.bitField0_ & 0x10) == 0x10) {
                n3 = bd + com.google.protobuf.CodedOutputStream.computeSInt32Size(5, this.value_);
            }
            else {
                n3 = bd;
            }
            return this.memoizedSerializedSize = n3 + this.getUnknownFields().getSerializedSize();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InstrumentProto.actionDescriptor.ensureFieldAccessorsInitialized(AlarmSetting.class, Builder.class);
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

        public com.google.protobuf.ByteString getData() {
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

        protected Builder newBuilderForType(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }


        public Builder newBuilderForType() {
            return newBuilder();
        }


        public Builder toBuilder() {
            return newBuilder(this);
        }


        @Override
        public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
            // Computes and caches the size first, which the writer relies on when nested messages
            // are length-prefixed.
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeBytes(1, this.data_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeUInt32(2, this.status_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.writeEnum(3, this.type.getNumber());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                output.writeEnum(4, this.action.getNumber());
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                output.writeSInt32(5, this.value_);
            }
            // Unknown fields are written last, so values read but not understood survive a parse
            // and reserialize.
            this.getUnknownFields().writeTo(output);
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder implements AlarmOrBuilder {
            private int bitField0_;
            private int status_;
            private int value_;
            private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
            private AlarmType type = AlarmType.SE_TYPE_NONE;
            private Action action = Action.SE_ACTION_OFF_OR_NO;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = AlarmSetting.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InstrumentProto.actionDescriptor.ensureFieldAccessorsInitialized(AlarmSetting.class, Builder.class);
            }


            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return InstrumentProto.eventLogDescriptor;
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
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Null is rejected; an empty byte string is allowed and still marks the field present.
             */
            public Builder setData(final com.google.protobuf.ByteString data) {
                if (data == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.data_ = data;
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(final Message other) {
                return mergeFromMessage(other);
            }


            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public Builder mergeFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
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


            /**
             * Never throws in practice, since isInitialized is always true here.
             */
            public AlarmSetting build() {
                AlarmSetting result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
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
                onBuilt();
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
            public Builder mergeFromMessage(final Message other) {
                if (other instanceof AlarmSetting) {
                    return mergeFrom((AlarmSetting) other);
                }
                super.mergeFrom(other);
                return this;
            }

            // Merges whatever was parsed, even when parsing fails part way.
            public Builder mergeFromStream(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    AlarmSetting partial = null;
                    AlarmSetting parsed;
                    try {
                        try {
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            parsed = AlarmSetting.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (com.google.protobuf.InvalidProtocolBufferException invalid) {
                            partial = (AlarmSetting) invalid.getUnfinishedMessage();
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
        public enum Action implements Internal.EnumLite
        {
            SE_ACTION_OFF_OR_NO(0, 0), 
            SE_ACTION_ON_OR_YES(1, 1);

            private static com.google.protobuf.Internal.EnumLiteMap<Action> parser;
            private static final Action[] VALUES;
            private final int index;
            private final int value;

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<Action>() {
                    public Action findValueByNumber(int number) {
                        return Action.valueOf(number);
                    }
                };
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
            public final int getNumber() {
                return this.value;
            }
        }

        /**
         * Wire numbers run 0 to 9 with no gaps; adding a constant needs a matching case in valueOf
         * or it will be read back as unknown.
         */
        public enum AlarmType implements Internal.EnumLite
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

            private static com.google.protobuf.Internal.EnumLiteMap<AlarmType> parser;
            private static final AlarmType[] VALUES;
            private final int index;
            private final int value;

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<AlarmType>() {
                    public AlarmType findValueByNumber(int number) {
                        return AlarmType.valueOf(number);
                    }
                };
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
            public final int getNumber() {
                return this.value;
            }
        }
    }

    /**
     * An immutable summary of life and health readings. Every optional field has its own presence
     * bit in bitField0, so a field explicitly set to 0 or false still counts as present and is
     * still written out.
     */
    public static final class LifeHealth extends com.google.protobuf.GeneratedMessage implements RangeOrBuilder {
        public static Parser<LifeHealth> PARSER = new com.google.protobuf.AbstractParser() {

            public LifeHealth parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new LifeHealth(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance. mergeFrom compares against it by identity to skip merging an
         * all-default message.
         */
        private static final LifeHealth DEFAULT_INSTANCE = new LifeHealth(true);
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSize = -1;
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
            // Runs after DEFAULT_INSTANCE is constructed, so the shared default holds the same
            // zero, false and OK values that parsing starts from.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Used only for the default instance. Fields keep their Java defaults until the static
         * block calls initFields.
         */
        private LifeHealth(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }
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
         * Parses one message from the stream until tag 0 or an end-group tag ends it. Each tag is
         * the field number times 8 plus the wire type. For example, 80 = 10 * 8 + 0 is field 10 as
         * a varint, and 72 = 9 * 8 + 0 is field 9. A field that appears more than once keeps its
         * last value.
         */
        private LifeHealth(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            try {
                // Resets every field first, so any field absent from the input reads as its
                // default rather than an uninitialised value.
                this.initFields();
                int done = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    while (true) {
                        if (done != 0) {
                            return;
                        }

                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                break;
                            case 8:
                                this.bitField0 |= 1;
                                this.minValue = input.readUInt32();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.maxValue = input.readSInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.avgValue = input.readSInt32();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.min = input.readSInt32();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.max = input.readSInt32();
                                break;
                            case 48:
                                this.bitField0 |= 32;
                                this.average = input.readSInt32();
                                break;
                            case 56:
                                this.bitField0 |= 64;
                                this.count = input.readUInt32();
                                break;
                            case 72:
                                this.bitField0 |= 128;
                                this.median = input.readSInt32();
                                break;
                            case 80:
                                // An unrecognised state number is kept as unknown field 10 rather
                                // than dropped. It is then written back on serialization, and
                                // hasState() stays false.
                                int rawValue = input.readEnum();
                                HealthState value = HealthState.forNumber(rawValue);
                                if (value == null) {
                                    unknownFieldsBuilder.mergeVarintField(10, rawValue);
                                } else {
                                    this.bitField0 |= 256;
                                    this.state = value;
                                }
                                break;
                            case 88:
                                this.bitField0 |= 512;
                                this.alarmed = input.readBool();
                                break;
                            case 96:
                                this.bitField0 |= 1024;
                                this.sampleCount = input.readUInt32();
                                break;
                            case 104:
                                this.bitField0 |= 2048;
                                this.valid = input.readBool();
                                break;
                            default:
                                // Any other tag is handed on with the unknown-field builder. A
                                // false result means an end-group tag was read, which ends this
                                // message.
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = 1;
                                }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partially parsed message travels with the exception, so
                    // Builder.mergeFrom can still merge what was read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new com.google.protobuf.InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable t) {
                // Rethrows the checked parse exception unchanged, without this constructor having
                // to declare it.
                throw sneakyThrow(t);
            }
        }
        /**
         * Takes unknown fields from the builder. buildPartial then copies the field values and
         * presence bits.
         */
        private LifeHealth(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        public static LifeHealth parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LifeHealth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public LifeHealth getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        @Override
        public Parser<LifeHealth> getParserForType() {
            return PARSER;
        }
        public static Builder newBuilder() {
            return Builder.create();
        }
        public Builder newBuilderForType() {
            return newBuilder();
        }
        public static Builder from(LifeHealth prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() {
            return from(this);
        }
        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }
        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InstrumentProto.alarmSettingFieldAccessorTable.ensureFieldAccessorsInitialized(LifeHealth.class, Builder.class);
        }
        /**
         * Each has-method tests one bit of bitField0. Bits 1 to 2048 map in order to minValue,
         * maxValue, avgValue, min, max, average, count, median, state, alarmed, sampleCount and
         * valid.
         */
        public boolean hasMinValue() {
            return (this.bitField0 & 1) == 1;
        }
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
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    // minValue, count and sampleCount use one size and write routine, while
                    // maxValue, avgValue, min, max, average and median use another. The size call
                    // and the write call must stay paired per field, or the computed size will not
                    // match the bytes written.
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.minValue);
                }
                if ((this.bitField0 & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(2, this.maxValue);
                }
                if ((this.bitField0 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(3, this.avgValue);
                }
                if ((this.bitField0 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(4, this.min);
                }
                if ((this.bitField0 & 16) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(5, this.max);
                }
                if ((this.bitField0 & 32) == 32) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(6, this.average);
                }
                if ((this.bitField0 & 64) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(7, this.count);
                }
                if ((this.bitField0 & 128) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeSInt32Size(9, this.median);
                }
                if ((this.bitField0 & 256) == 256) {
                    // state is sized and written by its numeric value, the same number forNumber
                    // reads back.
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(10, this.state.getNumber());
                }
                if ((this.bitField0 & 512) == 512) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(11, this.alarmed);
                }
                if ((this.bitField0 & 1024) == 1024) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(12, this.sampleCount);
                }
                if ((this.bitField0 & 2048) == 2048) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(13, this.valid);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Called first so the cached size is filled in before any nested size lookups during
            // writing.
            this.getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeUInt32(1, this.minValue);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeSInt32(2, this.maxValue);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeSInt32(3, this.avgValue);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeSInt32(4, this.min);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeSInt32(5, this.max);
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeSInt32(6, this.average);
            }
            if ((this.bitField0 & 64) == 64) {
                output.writeUInt32(7, this.count);
            }
            if ((this.bitField0 & 128) == 128) {
                output.writeSInt32(9, this.median);
            }
            if ((this.bitField0 & 256) == 256) {
                output.writeEnum(10, this.state.getNumber());
            }
            if ((this.bitField0 & 512) == 512) {
                output.writeBool(11, this.alarmed);
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.writeUInt32(12, this.sampleCount);
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.writeBool(13, this.valid);
            }
            this.getUnknownFields().writeTo(output);
        }

        // Rethrows any throwable without having to declare it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Mutable builder for LifeHealth. Setters set the matching presence bit, so a value that
         * equals the default still counts as set.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder implements RangeOrBuilder {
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
             * Starts at OK, the value-0 constant, matching the parsed default.
             */
            private HealthState state = HealthState.SS_LIFE_HEALTH_STATE_OK;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = LifeHealth.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InstrumentProto.alarmSettingFieldAccessorTable.ensureFieldAccessorsInitialized(LifeHealth.class, Builder.class);
            }


            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return InstrumentProto.lifeHealthDescriptor;
            }







            public Builder setState(HealthState state) {
                // Null is rejected because a present state must map to a number when serialized.
                if (state == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 256;
                this.state = state;
                this.onChanged();
                return this;
            }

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
             * Copies only the fields present in other, overwriting this builder's values, and
             * appends other's unknown fields. Fields absent in other leave this builder's values
             * untouched.
             */
            public Builder mergeFrom(LifeHealth other) {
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
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }



            @Override
            public Builder clone() {
                return this.cloneBuilder();
            }




            public Builder cloneBuilder() {
                // Copies through a built snapshot, so the clone shares no mutable state with this
                // builder.
                return create().mergeFrom(this.buildPartial());
            }

            /**
             * Throws if the result is not initialized. For this message that never happens,
             * because every field is optional.
             */
            public LifeHealth build() {
                LifeHealth result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value, but presence bits only for fields that were set. toBits starts
             * at 1 and is cleared when minValue is unset, which gives the same result as the later
             * OR steps.
             */
            public LifeHealth buildPartial() {
                LifeHealth result = new LifeHealth(this);
                int fromBits = this.bitField0;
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
                this.onBuilt();
                return result;
            }

            public LifeHealth getDefaultInstanceForType() {
                return LifeHealth.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Uses the typed merge for LifeHealth and falls back to the generic merge for any
             * other message type.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof LifeHealth) {
                    return this.mergeFrom((LifeHealth) other);
                }
                super.mergeFrom(other);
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
             * Merges whatever was parsed, even if parsing failed partway through. The partial
             * message is taken from the exception and merged in the finally block, and then the
             * exception is rethrown. This means the builder can hold some fields even when the
             * call throws.
             */
            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    LifeHealth parsedMessage = null;
                    try {
                        parsedMessage = LifeHealth.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        parsedMessage = (LifeHealth) e.getUnfinishedMessage();
                        throw e;
                    } finally {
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
         * Numeric values 0 to 2 are what is read from and written to field 10. OK is 0, so it is
         * also the default.
         */
        public enum HealthState implements Internal.EnumLite {
            SS_LIFE_HEALTH_STATE_OK(0, 0),
            SS_LIFE_HEALTH_STATE_WARN(1, 1),
            SS_LIFE_HEALTH_STATE_ALARM(2, 2),;

            private static final HealthState[] VALUES = values();
            private static com.google.protobuf.Internal.EnumLiteMap<HealthState> HEALTH_STATE_CONVERTER =
                    new com.google.protobuf.Internal.EnumLiteMap<HealthState>() {
                        public HealthState findValueByNumber(int number) {
                            return HealthState.forNumber(number);
                        }
                    };
            private final int index;
            private final int value;

            private HealthState(int index, int value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for any number outside 0 to 2. The parser relies on this to route
             * unknown values into unknown fields.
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
     * Immutable message with 29 optional fields. Each field has a presence bit in bitField0_, and
     * the field number is the bit index plus one, so field 29 uses 1 << 28 = 0x10000000. Only
     * three of the int's 32 bits remain free, so a field 33 would need a second bit word.
     */
    public static final class SensorConfig extends
            com.google.protobuf.GeneratedMessage implements
                SensorConfigOrBuilder {
        /**
         * Built through the no-init constructor. It is shared by every caller of
         * getDefaultInstance(), so it must never be mutated.
         */
        private static final SensorConfig DEFAULT_INSTANCE =
                new SensorConfig(true);
        private final UnknownFieldSet unknownFields;
        /**
         * Shared parser. Both methods build a fresh SensorConfig from the stream, so one parser
         * instance serves every call.
         */
        public static Parser<SensorConfig> PARSER =
                new com.google.protobuf.AbstractParser() {
                    public SensorConfig parsePartialFrom(com.google.protobuf.CodedInputStream input,
                                          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new SensorConfig(input, extensionRegistry);
                    }
                };
        // One presence bit per field, in field-number order.
        private int bitField0_;
        /**
         * The string-typed fields below (serialNumber, name, description, parameter29) hold either
         * a String or a com.google.protobuf.ByteString byte form. The accessors switch the stored form lazily and
         * cache the result.
         */
        private int address;
        private Object serialNumber;
        private Object name;
        private GasType gasType;
        private Resolution resolution;
        private ReadingUnit units;
        private Object description;
        private int alarmLevel1;
        private AlarmType alarmType1;
        private int alarmLevel2;
        private AlarmType alarmType2;
        private int alarmLevel3;
        private AlarmType alarmType3;
        private int alarmLevel4;
        private AlarmType alarmType4;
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
        private SensorConfig(com.google.protobuf.CodedInputStream input,
                             com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Both memo fields start at -1 in every constructor, so the first F() or
            // isInitialized() call computes the value.
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Start from the field defaults, so a field absent from the input reads as its default
            // while its presence bit stays clear.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // A tag is (field number << 3) | wire type. For example 8 = 1 << 3 | 0 is
                    // field 1 as a varint, 18 = 2 << 3 | 2 is field 2 length-delimited, and 234 =
                    // 29 << 3 | 2 is field 29 length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks end of input and stops the loop.
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x00000001;
                            address = input.readUInt32();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            serialNumber = input.readBytes();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            name = input.readBytes();
                            break;
                        // Enum field 4. An unrecognised number is stored under field 4 in
                        // unknownFields and its presence bit stays clear. In that case
                        // getGasType() keeps returning the initFields default, while the raw value
                        // is still written back out with the unknown fields.
                        case 32: {
                            int rawValue = input.readEnum();
                            GasType value = GasType.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(4, rawValue);
                            } else {
                                bitField0_ |= 0x00000008;
                                gasType = value;
                            }
                            break;
                        }
                        // Enum field 5 (5 << 3 = 40). It follows the same unknown-value rule as
                        // field 4.
                        case 40: {
                            int rawValue = input.readEnum();
                            Resolution value = Resolution.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(5, rawValue);
                            } else {
                                bitField0_ |= 0x00000010;
                                resolution = value;
                            }
                            break;
                        }
                        // Enum field 6 (6 << 3 = 48). It follows the same unknown-value rule as
                        // field 4.
                        case 48: {
                            int rawValue = input.readEnum();
                            ReadingUnit value = ReadingUnit.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(6, rawValue);
                            } else {
                                bitField0_ |= 0x00000020;
                                units = value;
                            }
                            break;
                        }
                        case 58:
                            bitField0_ |= 0x00000040;
                            description = input.readBytes();
                            break;
                        case 64:
                            bitField0_ |= 0x00000080;
                            alarmLevel1 = input.readUInt32();
                            break;
                        // Alarm type fields 9, 11, 13 and 15 use tags 72, 88, 104 and 120. Each
                        // one puts an unrecognised number under its own field number, not a shared
                        // one.
                        case 72: {
                            int rawValue = input.readEnum();
                            AlarmType value = AlarmType.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(9, rawValue);
                            } else {
                                bitField0_ |= 0x00000100;
                                alarmType1 = value;
                            }
                            break;
                        }
                        case 80:
                            bitField0_ |= 0x00000200;
                            alarmLevel2 = input.readUInt32();
                            break;
                        case 88: {
                            int rawValue = input.readEnum();
                            AlarmType value = AlarmType.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(11, rawValue);
                            } else {
                                bitField0_ |= 0x00000400;
                                alarmType2 = value;
                            }
                            break;
                        }
                        case 96:
                            bitField0_ |= 0x00000800;
                            alarmLevel3 = input.readUInt32();
                            break;
                        case 104: {
                            int rawValue = input.readEnum();
                            AlarmType value = AlarmType.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(13, rawValue);
                            } else {
                                bitField0_ |= 0x00001000;
                                alarmType3 = value;
                            }
                            break;
                        }
                        case 112:
                            bitField0_ |= 0x00002000;
                            alarmLevel4 = input.readUInt32();
                            break;
                        case 120: {
                            int rawValue = input.readEnum();
                            AlarmType value = AlarmType.forNumber(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(15, rawValue);
                            } else {
                                bitField0_ |= 0x00004000;
                                alarmType4 = value;
                            }
                            break;
                        }
                        // Fields 16 and up have tags of 128 or more, e.g. 16 << 3 = 128. Their
                        // bits continue the same sequence, so field 16 uses 1 << 15 = 0x8000.
                        case 128:
                            bitField0_ |= 0x00008000;
                            parameter16 = input.readUInt32();
                            break;
                        case 136:
                            bitField0_ |= 0x00010000;
                            parameter17 = input.readUInt32();
                            break;
                        case 144:
                            bitField0_ |= 0x00020000;
                            parameter18 = input.readUInt32();
                            break;
                        case 152:
                            bitField0_ |= 0x00040000;
                            parameter19 = input.readUInt32();
                            break;
                        case 160:
                            bitField0_ |= 0x00080000;
                            parameter20 = input.readUInt32();
                            break;
                        case 168:
                            bitField0_ |= 0x00100000;
                            parameter21 = input.readUInt32();
                            break;
                        case 176:
                            bitField0_ |= 0x00200000;
                            parameter22 = input.readUInt32();
                            break;
                        case 184:
                            bitField0_ |= 0x00400000;
                            parameter23 = input.readUInt32();
                            break;
                        case 192:
                            bitField0_ |= 0x00800000;
                            parameter24 = input.readUInt32();
                            break;
                        case 200:
                            bitField0_ |= 0x01000000;
                            parameter25 = input.readUInt32();
                            break;
                        case 208:
                            bitField0_ |= 0x02000000;
                            parameter26 = input.readUInt32();
                            break;
                        case 216:
                            bitField0_ |= 0x04000000;
                            parameter27 = input.readUInt32();
                            break;
                        case 224:
                            bitField0_ |= 0x08000000;
                            parameter28 = input.readUInt32();
                            break;
                        // Field 29 is length-delimited (29 << 3 | 2 = 234), unlike the varint
                        // fields 16 to 28.
                        case 234:
                            bitField0_ |= 0x10000000;
                            parameter29 = input.readBytes();
                            break;
                        // Any other tag goes to a(...). When a(...) returns false, parsing stops
                        // as it does for tag 0, and whatever was read so far is kept.
                        default:
                            // A repeated field number overwrites the earlier value, so the last
                            // occurrence wins. Its presence bit stays set.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attach this partly built message to the exception before rethrowing, so callers
                // can inspect what was parsed up to the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped in the same exception type, so callers need to
                // handle only one checked type.
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so unknownFields is never left unassigned,
                // even in a message attached to an exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        // Use SensorConfig.newBuilder() to construct.
        private SensorConfig(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * The flag only picks this overload. Field values are left as the Java zero/null values,
         * not the initFields defaults, and the unknown fields start empty.
         */
        private SensorConfig(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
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
            resolution = Resolution.SC_RESOLUTION_1000;
            units = ReadingUnit.SC_UNITS_PERCENT_LEL;
            description = "";
            alarmLevel1 = 0;
            alarmType1 = AlarmType.SC_ALARM_TYPE_NONE;
            alarmLevel2 = 0;
            alarmType2 = AlarmType.SC_ALARM_TYPE_NONE;
            alarmLevel3 = 0;
            alarmType3 = AlarmType.SC_ALARM_TYPE_NONE;
            alarmLevel4 = 0;
            alarmType4 = AlarmType.SC_ALARM_TYPE_NONE;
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
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SensorConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InstrumentProto.sensorConfigAccessorTable.ensureFieldAccessorsInitialized(SensorConfig.class,
                    Builder.class);
        }

        @Override
        public Parser<SensorConfig> getParserForType() {
            return PARSER;
        }

        /**
         * Only fields whose presence bit is set add to the size, so a field explicitly set to its
         * default still counts, while an unset field costs nothing. The unknown fields are added
         * last.
         */
        @Override
        public int getSerializedSize() {
            // A cached size is returned directly. Recomputing would give the same value, since the
            // fields never change.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x00000001) ==
                    0x00000001) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1,
                        address);
            }
            if ((this.bitField0_ & 0x00000002) ==
                    0x00000002) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getSerialNumberBytes());
            }
            if ((this.bitField0_ & 0x00000004) ==
                    0x00000004) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x00000008) ==
                    0x00000008) {
                // Enum fields are sized by their numeric value (getNumber()), not by their ordinal or
                // name.
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(4,
                        gasType.getNumber());
            }
            if ((this.bitField0_ & 0x00000010) ==
                    0x00000010) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(5,
                        resolution.getNumber());
            }
            if ((this.bitField0_ & 0x00000020) ==
                    0x00000020) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(6,
                        units.getNumber());
            }
            if ((this.bitField0_ & 0x00000040) ==
                    0x00000040) {
                size += com.google.protobuf.CodedOutputStream.computeBytesSize(7,
                        getDescriptionBytes());
            }
            if ((this.bitField0_ & 0x00000080) ==
                    0x00000080) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(8,
                        alarmLevel1);
            }
            if ((this.bitField0_ & 0x00000100) ==
                    0x00000100) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(9,
                        alarmType1.getNumber());
            }
            if ((this.bitField0_ & 0x00000200) ==
                    0x00000200) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(10,
                        alarmLevel2);
            }
            if ((this.bitField0_ & 0x00000400) ==
                    0x00000400) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(11,
                        alarmType2.getNumber());
            }
            if ((this.bitField0_ & 0x00000800) ==
                    0x00000800) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(12,
                        alarmLevel3);
            }
            if ((this.bitField0_ & 0x00001000) ==
                    0x00001000) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(13,
                        alarmType3.getNumber());
            }
            if ((this.bitField0_ & 0x00002000) ==
                    0x00002000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(14,
                        alarmLevel4);
            }
            if ((this.bitField0_ & 0x00004000) ==
                    0x00004000) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(15,
                        alarmType4.getNumber());
            }
            if ((this.bitField0_ & 0x00008000) ==
                    0x00008000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(16,
                        parameter16);
            }
            if ((this.bitField0_ & 0x00010000) ==
                    0x00010000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(17,
                        parameter17);
            }
            if ((this.bitField0_ & 0x00020000) ==
                    0x00020000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(18,
                        parameter18);
            }
            if ((this.bitField0_ & 0x00040000) ==
                    0x00040000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(19,
                        parameter19);
            }
            if ((this.bitField0_ & 0x00080000) ==
                    0x00080000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(20,
                        parameter20);
            }
            if ((this.bitField0_ & 0x00100000) ==
                    0x00100000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(21,
                        parameter21);
            }
            if ((this.bitField0_ & 0x00200000) ==
                    0x00200000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(22,
                        parameter22);
            }
            if ((this.bitField0_ & 0x00400000) ==
                    0x00400000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(23,
                        parameter23);
            }
            if ((this.bitField0_ & 0x00800000) ==
                    0x00800000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(24,
                        parameter24);
            }
            if ((this.bitField0_ & 0x01000000) ==
                    0x01000000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(25,
                        parameter25);
            }
            if ((this.bitField0_ & 0x02000000) ==
                    0x02000000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(26,
                        parameter26);
            }
            if ((this.bitField0_ & 0x04000000) ==
                    0x04000000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(27,
                        parameter27);
            }
            if ((this.bitField0_ & 0x08000000) ==
                    0x08000000) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(28,
                        parameter28);
            }
            if ((this.bitField0_ & 0x10000000) ==
                    0x10000000) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(29, getParameter29Bytes());
            }
            // Unknown fields, including unrecognised enum numbers kept during parsing, count
            // toward the size, so they are written back out.
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }



        @Override
        public Message getDefaultInstanceForType() {
            return getDefaultInstanceInternal();
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Computes and caches the size first, so nested length prefixes are available before
            // any bytes are written.
            getSerializedSize();
            if ((this.bitField0_ & 0x00000001) ==
                    0x00000001) {
                output.writeUInt32(1, address);
            }
            if ((this.bitField0_ & 0x00000002) ==
                    0x00000002) {
                output.writeBytes(2, getSerialNumberBytes());
            }
            if ((this.bitField0_ & 0x00000004) ==
                    0x00000004) {
                output.writeBytes(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x00000008) ==
                    0x00000008) {
                // Writes the enum's numeric value. An unrecognised raw value is never here,
                // because it lives in unknownFields instead.
                output.writeEnum(4, gasType.getNumber());
            }
            if ((this.bitField0_ & 0x00000010) ==
                    0x00000010) {
                output.writeEnum(5, resolution.getNumber());
            }
            if ((this.bitField0_ & 0x00000020) ==
                    0x00000020) {
                output.writeEnum(6, units.getNumber());
            }
            if ((this.bitField0_ & 0x00000040) ==
                    0x00000040) {
                output.writeBytes(7, getDescriptionBytes());
            }
            if ((this.bitField0_ & 0x00000080) ==
                    0x00000080) {
                output.writeUInt32(8, alarmLevel1);
            }
            if ((this.bitField0_ & 0x00000100) ==
                    0x00000100) {
                output.writeEnum(9,
                        alarmType1.getNumber());
            }
            if ((this.bitField0_ & 0x00000200) ==
                    0x00000200) {
                output.writeUInt32(10, alarmLevel2);
            }
            if ((this.bitField0_ & 0x00000400) ==
                    0x00000400) {
                output.writeEnum(11,
                        alarmType2.getNumber());
            }
            if ((this.bitField0_ & 0x00000800) ==
                    0x00000800) {
                output.writeUInt32(12, alarmLevel3);
            }
            if ((this.bitField0_ & 0x00001000) ==
                    0x00001000) {
                output.writeEnum(13,
                        alarmType3.getNumber());
            }
            if ((this.bitField0_ & 0x00002000) ==
                    0x00002000) {
                output.writeUInt32(14, alarmLevel4);
            }
            if ((this.bitField0_ & 0x00004000) ==
                    0x00004000) {
                output.writeEnum(15,
                        alarmType4.getNumber());
            }
            if ((this.bitField0_ & 0x00008000) ==
                    0x00008000) {
                output.writeUInt32(16, parameter16);
            }
            if ((this.bitField0_ & 0x00010000) ==
                    0x00010000) {
                output.writeUInt32(17, parameter17);
            }
            if ((this.bitField0_ & 0x00020000) ==
                    0x00020000) {
                output.writeUInt32(18, parameter18);
            }
            if ((this.bitField0_ & 0x00040000) ==
                    0x00040000) {
                output.writeUInt32(19, parameter19);
            }
            if ((this.bitField0_ & 0x00080000) ==
                    0x00080000) {
                output.writeUInt32(20, parameter20);
            }
            if ((this.bitField0_ & 0x00100000) ==
                    0x00100000) {
                output.writeUInt32(21, parameter21);
            }
            if ((this.bitField0_ & 0x00200000) ==
                    0x00200000) {
                output.writeUInt32(22, parameter22);
            }
            if ((this.bitField0_ & 0x00400000) ==
                    0x00400000) {
                output.writeUInt32(23, parameter23);
            }
            if ((this.bitField0_ & 0x00800000) ==
                    0x00800000) {
                output.writeUInt32(24, parameter24);
            }
            if ((this.bitField0_ & 0x01000000) ==
                    0x01000000) {
                output.writeUInt32(25, parameter25);
            }
            if ((this.bitField0_ & 0x02000000) ==
                    0x02000000) {
                output.writeUInt32(26, parameter26);
            }
            if ((this.bitField0_ & 0x04000000) ==
                    0x04000000) {
                output.writeUInt32(27, parameter27);
            }
            if ((this.bitField0_ & 0x08000000) ==
                    0x08000000) {
                output.writeUInt32(28, parameter28);
            }
            if ((this.bitField0_ & 0x10000000) ==
                    0x10000000) {
                output.writeBytes(29,
                        getParameter29Bytes());
            }
            // Unknown fields go last, so their bytes come after all known fields even if they
            // arrived earlier in the input.
            getUnknownFields().writeTo(output);
        }

        public boolean hasSerialNumber() {
            return ((this.bitField0_ & 0x00000002) ==
                    0x00000002);
        }


        public SensorConfig getDefaultInstanceInternal() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasAddress() {
            return ((this.bitField0_ & 0x00000001) ==
                    0x00000001);
        }

        public int getAddress() {
            return address;
        }

        /**
         * Converts a String value to byte form on first call and keeps that form, so later
         * serialisation does not re-encode. After that, getSerialNumber() decodes it again.
         */
        public com.google.protobuf.ByteString getSerialNumberBytes() {
            Object ref = serialNumber;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                serialNumber = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public boolean hasName() {
            return ((this.bitField0_ & 0x00000004) ==
                    0x00000004);
        }

        public com.google.protobuf.ByteString getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                name = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public boolean hasGasType() {
            return ((this.bitField0_ & 0x00000008) ==
                    0x00000008);
        }

        public GasType getGasType() {
            return gasType;
        }

        public boolean hasResolution() {
            return ((this.bitField0_ & 0x00000010) ==
                    0x00000010);
        }

        public Resolution getResolution() {
            return resolution;
        }

        public boolean hasUnits() {
            return ((this.bitField0_ & 0x00000020) ==
                    0x00000020);
        }

        public ReadingUnit getUnits() {
            return units;
        }

        public boolean hasDescription() {
            return ((this.bitField0_ & 0x00000040) ==
                    0x00000040);
        }

        /**
         * Returns the stored String directly. Otherwise it decodes the byte form and replaces the
         * stored value with the String only when bs.isValidUtf8() is true, so when that check fails every
         * call decodes again.
         */
        public String getDescription() {
            Object ref = description;
            if (ref instanceof String) {
                return (String) ref;
            }
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                description = s;
            }
            return s;
        }

        /**
         * The same lazy swap as getSerialNumberBytes(). The field ends up holding whichever form
         * was asked for last.
         */
        public com.google.protobuf.ByteString getDescriptionBytes() {
            Object ref = description;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                description = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public boolean hasAlarmLevel1() {
            return ((this.bitField0_ & 0x00000080) ==
                    0x00000080);
        }

        public int getAlarmLevel1() {
            return alarmLevel1;
        }

        public boolean hasAlarmType1() {
            return ((this.bitField0_ & 0x00000100) ==
                    0x00000100);
        }

        public AlarmType getAlarmType1() {
            return alarmType1;
        }

        public boolean hasAlarmLevel2() {
            return ((this.bitField0_ & 0x00000200) ==
                    0x00000200);
        }

        public int getAlarmLevel2() {
            return alarmLevel2;
        }

        public boolean hasAlarmType2() {
            return ((this.bitField0_ & 0x00000400) ==
                    0x00000400);
        }

        public AlarmType getAlarmType2() {
            return alarmType2;
        }

        public boolean hasAlarmLevel3() {
            return ((this.bitField0_ & 0x00000800) ==
                    0x00000800);
        }

        public int getAlarmLevel3() {
            return alarmLevel3;
        }

        public boolean hasAlarmType3() {
            return ((this.bitField0_ & 0x00001000) ==
                    0x00001000);
        }

        public int getParameter26() {
            return parameter26;
        }

        public boolean hasParameter27() {
            return ((this.bitField0_ & 0x04000000) ==
                    0x04000000);
        }

        public int getParameter27() {
            return parameter27;
        }

        public boolean hasParameter28() {
            return ((this.bitField0_ & 0x08000000) ==
                    0x08000000);
        }

        public int getParameter28() {
            return parameter28;
        }

        public boolean hasParameter29() {
            return ((this.bitField0_ & 0x10000000) ==
                    0x10000000);
        }

        /**
         * The same lazy swap as the other byte accessors. This one backs field 29 in F() and in
         * the write method.
         */
        public com.google.protobuf.ByteString getParameter29Bytes() {
            Object ref = parameter29;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                parameter29 = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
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

        public AlarmType getAlarmType3() {
            return alarmType3;
        }

        public boolean hasAlarmLevel4() {
            return ((this.bitField0_ & 0x00002000) ==
                    0x00002000);
        }

        public int getAlarmLevel4() {
            return alarmLevel4;
        }

        public boolean hasAlarmType4() {
            return ((this.bitField0_ & 0x00004000) ==
                    0x00004000);
        }

        public AlarmType getAlarmType4() {
            return alarmType4;
        }

        public boolean hasParameter16() {
            return ((this.bitField0_ & 0x00008000) ==
                    0x00008000);
        }

        public int getParameter16() {
            return parameter16;
        }

        public boolean hasParameter17() {
            return ((this.bitField0_ & 0x00010000) ==
                    0x00010000);
        }

        public int getParameter17() {
            return parameter17;
        }

        public boolean hasParameter18() {
            return ((this.bitField0_ & 0x00020000) ==
                    0x00020000);
        }

        public int getParameter18() {
            return parameter18;
        }

        public boolean hasParameter19() {
            return ((this.bitField0_ & 0x00040000) ==
                    0x00040000);
        }

        public int getParameter19() {
            return parameter19;
        }

        public boolean hasParameter20() {
            return ((this.bitField0_ & 0x00080000) ==
                    0x00080000);
        }

        public int getParameter20() {
            return parameter20;
        }

        public boolean hasParameter21() {
            return ((this.bitField0_ & 0x00100000) ==
                    0x00100000);
        }

        public int getParameter21() {
            return parameter21;
        }

        public boolean hasParameter22() {
            return ((this.bitField0_ & 0x00200000) ==
                    0x00200000);
        }

        public int getParameter22() {
            return parameter22;
        }

        public boolean hasParameter23() {
            return ((this.bitField0_ & 0x00400000) ==
                    0x00400000);
        }

        public int getParameter23() {
            return parameter23;
        }

        public boolean hasParameter24() {
            return ((this.bitField0_ & 0x00800000) ==
                    0x00800000);
        }

        public int getParameter24() {
            return parameter24;
        }

        public boolean hasParameter25() {
            return ((this.bitField0_ & 0x01000000) ==
                    0x01000000);
        }

        public int getParameter25() {
            return parameter25;
        }

        public boolean hasParameter26() {
            return ((this.bitField0_ & 0x02000000) ==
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
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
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
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                serialNumber = s;
            }
            return s;
        }

        /**
         * The builder is tied to a parent, which receives notice of changes through the builder.
         */
        protected Builder newBuilderForType(
                com.google.protobuf.GeneratedMessage.BuilderParent parent) {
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
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

    public enum AlarmType
        implements Internal.EnumLite {
      SC_ALARM_TYPE_NONE(0, 0),
      SC_ALARM_TYPE_EXPOSURE_WARN(1, 1),
      SC_ALARM_TYPE_EXPOSURE_ALARM(2, 2),
      SC_ALARM_TYPE_TWA(3, 3),
      SC_ALARM_TYPE_STEL(4, 4),
      SC_ALARM_TYPE_DEFICIENCY_WARN(5, 5),
      SC_ALARM_TYPE_DEFICIENCY_ALARM(6, 6),
      ;

      private static com.google.protobuf.Internal.EnumLiteMap<AlarmType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<AlarmType>() {
              public AlarmType findValueByNumber(int number) {
                return AlarmType.forNumber(number);
              }
            };

      private static final AlarmType[] VALUES = values();

      private final int index;
      private final int value;

      private AlarmType(int index, int value) {
        this.index = index;
        this.value = value;
      }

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
      public final int getNumber() { return value; }
    }

    public enum ReadingUnit
        implements Internal.EnumLite {
      SC_UNITS_PERCENT_LEL(0, 0),
      SC_UNITS_PERCENT_CH4(1, 1),
      SC_UNITS_PERCENT_VOL(2, 2),
      SC_UNITS_PPM(3, 3),
      SC_UNITS_MGM3(4, 4),
      SC_UNITS_QUOT(5, 5),
      ;

      private static com.google.protobuf.Internal.EnumLiteMap<ReadingUnit>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ReadingUnit>() {
              public ReadingUnit findValueByNumber(int number) {
                return ReadingUnit.forNumber(number);
              }
            };

      private static final ReadingUnit[] VALUES = values();

      private final int index;
      private final int value;

      private ReadingUnit(int index, int value) {
        this.index = index;
        this.value = value;
      }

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
      public final int getNumber() { return value; }
    }

    public static final class Builder extends
        GeneratedMessage.Builder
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
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (SensorConfig.alwaysUseFieldBuilders) {
        }
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return InstrumentProto.sensorConfigFieldAccessorTable
            .ensureFieldAccessorsInitialized(SensorConfig.class, Builder.class);
      }


      @Override
      public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return InstrumentProto.sensorDescriptor;
      }


      public Builder setAddress(int value) {
        bitField0_ |= 0x00000001;
        address = value;
        onChanged();
        return this;
      }


      public Builder setAlarmLevel1(int value) {
        bitField0_ |= 0x00000080;
        alarmLevel1 = value;
        onChanged();
        return this;
      }


      public Builder setAlarmLevel2(int value) {
        bitField0_ |= 0x00000200;
        alarmLevel2 = value;
        onChanged();
        return this;
      }


      public Builder setAlarmLevel3(int value) {
        bitField0_ |= 0x00000800;
        alarmLevel3 = value;
        onChanged();
        return this;
      }


      public Builder setAlarmLevel4(int value) {
        bitField0_ |= 0x00002000;
        alarmLevel4 = value;
        onChanged();
        return this;
      }


      public Builder setParameter16(int value) {
        bitField0_ |= 0x00008000;
        parameter16 = value;
        onChanged();
        return this;
      }

      public Builder setAlarmType1(AlarmType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        alarmType1 = value;
        onChanged();
        return this;
      }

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
      public Builder clone() {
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


      public SensorConfig getDefaultInstanceForType() {
        return SensorConfig.getDefaultInstance();
      }

      public boolean hasAddress() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }


      public Builder copy() {
        return create().mergeFrom(buildPartial());
      }

      public SensorConfig build() {
        SensorConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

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
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(SensorConfig other) {
        if (other == SensorConfig.getDefaultInstance()) return this;
        if (other.hasAddress()) {
          setAddress(other.getAddress());
        }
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
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }


      public Builder mergeFrom(Message other) {
        if (other instanceof SensorConfig) {
          return mergeFrom((SensorConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) {
        SensorConfig parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (Throwable e) {
          // Keep whatever was parsed before the failure.
          if (e instanceof InvalidProtocolBufferException) {
            parsedMessage = (SensorConfig) ((InvalidProtocolBufferException) e).getUnfinishedMessage();
          }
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
        throw (T) thrown;
      }
    }

        /**
         * For the constants from 0 to 31 the index and the wire value are the same. Only
         * SC_RESOLUTION_NONE differs, with index 32 and wire value 255. Ordinal position cannot
         * stand in for the wire number.
         */
        public enum Resolution implements Internal.EnumLite {
            SC_RESOLUTION_1000(0, 0),
            SC_RESOLUTION_100(1, 1),
            SC_RESOLUTION_10(2, 2),
            SC_RESOLUTION_5(3, 3),
            SC_RESOLUTION_1(4, 4),
            SC_RESOLUTION_PNT5(5, 5),
            SC_RESOLUTION_PNT1(6, 6),
            SC_RESOLUTION_PNT05(7, 7),
            SC_RESOLUTION_PNT01(8, 8),
            SC_RESOLUTION_PNT005(9, 9),
            SC_RESOLUTION_PNT001(10, 10),
            SC_RESOLUTION_60(11, 11),
            SC_RESOLUTION_1_165(12, 12),
            SC_RESOLUTION_1_418(13, 13),
            SC_RESOLUTION_0_267(14, 14),
            SC_RESOLUTION_0_192(15, 15),
            SC_RESOLUTION_0_708(16, 16),
            SC_RESOLUTION_0_071(17, 17),
            SC_RESOLUTION_0_5621(18, 18),
            SC_RESOLUTION_0_2950(19, 19),
            SC_RESOLUTION_0_02806(20, 20),
            SC_RESOLUTION_1_997(21, 21),
            SC_RESOLUTION_1_248(22, 22),
            SC_RESOLUTION_0_1124(23, 23),
            SC_RESOLUTION_0_1403(24, 24),
            SC_RESOLUTION_0_0200(25, 25),
            SC_RESOLUTION_0_0295(26, 26),
            SC_RESOLUTION_0_0354(27, 27),
            SC_RESOLUTION_0_1475(28, 28),
            SC_RESOLUTION_1_332(29, 29),
            SC_RESOLUTION_0_1418(30, 30),
            SC_RESOLUTION_5_826(31, 31),
            /**
             * The wire value is 255, so code that assumes values are contiguous from 0 will miss
             * this constant.
             */
            SC_RESOLUTION_NONE(32, 255);

            private static com.google.protobuf.Internal.EnumLiteMap<Resolution> parser;
            private static final Resolution[] VALUES;
            private final int index;
            private final int value;

            /**
             * This returns the number written on the wire, which is not necessarily the index.
             */
            @Override
            public final int getNumber() {
                return this.value;
            }

            public static Resolution forNumber(final int value) {
                // The value 255 is tested before the switch because it is the only number outside
                // the contiguous range 0 to 31. It maps to SC_RESOLUTION_NONE. Any other number
                // outside 0 to 31 returns null, and callers must handle that null.
                if (value != 255) {
                    switch (value) {
                        case 0:
                            return Resolution.SC_RESOLUTION_1000;
                        case 1:
                            return Resolution.SC_RESOLUTION_100;
                        case 2:
                            return Resolution.SC_RESOLUTION_10;
                        case 3:
                            return Resolution.SC_RESOLUTION_5;
                        case 4:
                            return Resolution.SC_RESOLUTION_1;
                        case 5:
                            return Resolution.SC_RESOLUTION_PNT5;
                        case 6:
                            return Resolution.SC_RESOLUTION_PNT1;
                        case 7:
                            return Resolution.SC_RESOLUTION_PNT05;
                        case 8:
                            return Resolution.SC_RESOLUTION_PNT01;
                        case 9:
                            return Resolution.SC_RESOLUTION_PNT005;
                        case 10:
                            return Resolution.SC_RESOLUTION_PNT001;
                        case 11:
                            return Resolution.SC_RESOLUTION_60;
                        case 12:
                            return Resolution.SC_RESOLUTION_1_165;
                        case 13:
                            return Resolution.SC_RESOLUTION_1_418;
                        case 14:
                            return Resolution.SC_RESOLUTION_0_267;
                        case 15:
                            return Resolution.SC_RESOLUTION_0_192;
                        case 16:
                            return Resolution.SC_RESOLUTION_0_708;
                        case 17:
                            return Resolution.SC_RESOLUTION_0_071;
                        case 18:
                            return Resolution.SC_RESOLUTION_0_5621;
                        case 19:
                            return Resolution.SC_RESOLUTION_0_2950;
                        case 20:
                            return Resolution.SC_RESOLUTION_0_02806;
                        case 21:
                            return Resolution.SC_RESOLUTION_1_997;
                        case 22:
                            return Resolution.SC_RESOLUTION_1_248;
                        case 23:
                            return Resolution.SC_RESOLUTION_0_1124;
                        case 24:
                            return Resolution.SC_RESOLUTION_0_1403;
                        case 25:
                            return Resolution.SC_RESOLUTION_0_0200;
                        case 26:
                            return Resolution.SC_RESOLUTION_0_0295;
                        case 27:
                            return Resolution.SC_RESOLUTION_0_0354;
                        case 28:
                            return Resolution.SC_RESOLUTION_0_1475;
                        case 29:
                            return Resolution.SC_RESOLUTION_1_332;
                        case 30:
                            return Resolution.SC_RESOLUTION_0_1418;
                        case 31:
                            return Resolution.SC_RESOLUTION_5_826;
                        default:
                            return null;
                    }
                }
                return Resolution.SC_RESOLUTION_NONE;
            }

            private Resolution(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<Resolution>() {
                    public Resolution findValueByNumber(int number) {
                        return Resolution.forNumber(number);
                    }
                };
                VALUES = values();
            }
        }

        /**
         * As with Resolution, index and wire value match from 0 to 27. SC_GASTYPE_XCELL_UNKNOWN
         * has index 28 but wire value 255.
         */
        public enum GasType implements Internal.EnumLite {
            SC_GASTYPE_NOT_AVAILABLE(0, 0),
            SC_GASTYPE_DUOTOX_H2S(1, 1),
            SC_GASTYPE_DUOTOX_CO(2, 2),
            SC_GASTYPE_O2(3, 3),
            SC_GASTYPE_NO2(4, 4),
            SC_GASTYPE_CLO2(5, 5),
            SC_GASTYPE_CL2(6, 6),
            SC_GASTYPE_NH3(7, 7),
            SC_GASTYPE_SO2(8, 8),
            SC_GASTYPE_PH3(9, 9),
            SC_GASTYPE_HCN_C(10, 10),
            SC_GASTYPE_O3(11, 11),
            SC_GASTYPE_COMB(12, 12),
            SC_GASTYPE_CO(13, 13),
            SC_GASTYPE_CL2_DSERIES(14, 14),
            SC_GASTYPE_SO2_DSERIES(15, 15),
            SC_GASTYPE_IR(16, 16),
            SC_GASTYPE_H2S(17, 17),
            SC_GASTYPE_NO(18, 18),
            SC_GASTYPE_HCN_S(19, 19),
            SC_GASTYPE_HCN_A(20, 20),
            SC_GASTYPE_CO_10K(21, 21),
            SC_GASTYPE_PID(22, 22),
            SC_GASTYPE_DUOTOX_CO_2(23, 23),
            SC_GASTYPE_DUOTOX_NO2(24, 24),
            SC_GASTYPE_DUOTOX_SO2(25, 25),
            SC_GASTYPE_DUOTOX_H2S_2(26, 26),
            SC_GASTYPE_DUOTOX_H2S_3(27, 27),
            /**
             * This constant is reached only through the wire number 255, never through 28.
             */
            SC_GASTYPE_XCELL_UNKNOWN(28, 255);

            private static com.google.protobuf.Internal.EnumLiteMap<GasType> parser;
            private static final GasType[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            public static GasType forNumber(final int value) {
                // The value 255 is handled before the switch. Other numbers above 27, or any
                // negative number, return null.
                if (value != 255) {
                    switch (value) {
                        case 0:
                            return GasType.SC_GASTYPE_NOT_AVAILABLE;
                        case 1:
                            return GasType.SC_GASTYPE_DUOTOX_H2S;
                        case 2:
                            return GasType.SC_GASTYPE_DUOTOX_CO;
                        case 3:
                            return GasType.SC_GASTYPE_O2;
                        case 4:
                            return GasType.SC_GASTYPE_NO2;
                        case 5:
                            return GasType.SC_GASTYPE_CLO2;
                        case 6:
                            return GasType.SC_GASTYPE_CL2;
                        case 7:
                            return GasType.SC_GASTYPE_NH3;
                        case 8:
                            return GasType.SC_GASTYPE_SO2;
                        case 9:
                            return GasType.SC_GASTYPE_PH3;
                        case 10:
                            return GasType.SC_GASTYPE_HCN_C;
                        case 11:
                            return GasType.SC_GASTYPE_O3;
                        case 12:
                            return GasType.SC_GASTYPE_COMB;
                        case 13:
                            return GasType.SC_GASTYPE_CO;
                        case 14:
                            return GasType.SC_GASTYPE_CL2_DSERIES;
                        case 15:
                            return GasType.SC_GASTYPE_SO2_DSERIES;
                        case 16:
                            return GasType.SC_GASTYPE_IR;
                        case 17:
                            return GasType.SC_GASTYPE_H2S;
                        case 18:
                            return GasType.SC_GASTYPE_NO;
                        case 19:
                            return GasType.SC_GASTYPE_HCN_S;
                        case 20:
                            return GasType.SC_GASTYPE_HCN_A;
                        case 21:
                            return GasType.SC_GASTYPE_CO_10K;
                        case 22:
                            return GasType.SC_GASTYPE_PID;
                        case 23:
                            return GasType.SC_GASTYPE_DUOTOX_CO_2;
                        case 24:
                            return GasType.SC_GASTYPE_DUOTOX_NO2;
                        case 25:
                            return GasType.SC_GASTYPE_DUOTOX_SO2;
                        case 26:
                            return GasType.SC_GASTYPE_DUOTOX_H2S_2;
                        case 27:
                            return GasType.SC_GASTYPE_DUOTOX_H2S_3;
                        default:
                            return null;
                    }
                }
                return GasType.SC_GASTYPE_XCELL_UNKNOWN;
            }

            private GasType(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<GasType>() {
                    public GasType findValueByNumber(int number) {
                        return GasType.forNumber(number);
                    }
                };
                VALUES = values();
            }
        }
    }

    /**
     * This message holds three optional fields: channel (field 1, bit 0x1), eventType (field 2,
     * bit 0x2) and action (field 3, bit 0x4). Each getter returns a default when its bit is clear.
     */
    public static final class EventConfig extends com.google.protobuf.GeneratedMessage implements EventOrBuilder {

        private static final EventConfig DEFAULT_INSTANCE;
        public static Parser<EventConfig> parser;
        private byte memoizedIsInitialized;
        private int memoizedSize;
        private int bitField0;
        private EventAction action;
        private EventType eventType;
        private com.google.protobuf.ByteString channel;
        private final UnknownFieldSet unknownFields;

        static {
            parser = new com.google.protobuf.AbstractParser() {

                public EventConfig parsePartialFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                    return new EventConfig(input, extensionRegistry);
                }
            };
            // The default instance is built without reading any input. initFields then gives it
            // the same defaults that parsing starts from. Its presence bits stay 0, so every
            // hasX() is false.
            DEFAULT_INSTANCE = new EventConfig(true);
            EventConfig.DEFAULT_INSTANCE.initFields();
        }

        private EventConfig(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Both memo fields start at -1 so that size and initialisation are computed on first
            // use.
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            try {
                // The defaults are set before reading, so any field missing from the input keeps
                // its default.
                this.initFields();
                final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        try {
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            final int tag = input.readTag();
                            readField:
                            {
                                // A tag of 0 marks the end of input, so it falls through to done
                                // and stops the loop.
                                if (tag != 0) {
                                    // Tag 10 is field 1 with the length-delimited wire type, (1 <<
                                    // 3) | 2. The channel arrives as bytes.
                                    if (tag == 10) {
                                        this.bitField0 |= 0x1;
                                        this.channel = input.readBytes();
                                        break readField;
                                    }
                                    // Tag 16 is field 2 with the varint wire type, (2 << 3) | 0.
                                    if (tag == 16) {
                                        final int rawValue = input.readEnum();
                                        final EventType value = EventType.forNumber(rawValue);
                                        // A number the enum does not know is kept under field 2 in
                                        // the unknown fields rather than dropped. The presence bit
                                        // stays clear, so hasEventType() is false and the getter
                                        // keeps returning IE_TYPE_NONE. Because the number is
                                        // kept, it is written out again on serialisation.
                                        if (value == null) {
                                            unknownFields.mergeVarintField(2, rawValue);
                                        } else {
                                            this.bitField0 |= 0x2;
                                            this.eventType = value;
                                        }
                                        break readField;
                                    }
                                    // Tag 24 is field 3 with the varint wire type, (3 << 3) | 0.
                                    if (tag == 24) {
                                        final int rawValue = input.readEnum();
                                        final EventAction value2 = EventAction.forNumber(rawValue);
                                        // An unrecognised action number is preserved in the
                                        // unknown fields, just as for field 2. hasAction() stays
                                        // false.
                                        if (value2 == null) {
                                            unknownFields.mergeVarintField(3, rawValue);
                                        } else {
                                            this.bitField0 |= 0x4;
                                            this.action = value2;
                                        }
                                        break readField;
                                    }
                                    // Any other tag is handed on here. If the call returns false,
                                    // done is set and the loop ends.
                                    if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        break readField;
                                    }
                                }
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The exception is rethrown with this partly filled message attached.
                            // This lets a caller recover the fields that were read before the
                            // error.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            // A plain I/O failure is wrapped in the same parse exception type,
                            // with this message attached. Callers then only see one failure type
                            // from parsing.
                            throw new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    }
                } finally {
                    // This runs in a finally block, so the unknown fields are attached even when
                    // parsing throws. The partial message carried by the exception therefore still
                    // holds every unrecognised field read before the failure.
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        private EventConfig(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * This constructor is used only for the default instance. It starts with an empty set of
         * unknown fields.
         */
        private EventConfig(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private void initFields() {
            // These defaults must match the builder's constructors, or a built message and a
            // parsed message would differ for absent fields.
            this.channel = com.google.protobuf.ByteString.EMPTY;
            this.eventType = EventType.IE_TYPE_NONE;
            this.action = EventAction.IE_ACTION_OFF_OR_NO;
        }

        public static EventConfigBuilder newBuilderFrom(final EventConfig prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Parse failures surface as the declared exception type rather than as an I/O exception.
         */
        public static EventConfig parseFrom(final byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
            return EventConfig.parser.parseFrom(bytes);
        }

        public static EventConfig getDefaultInstance() {
            return EventConfig.DEFAULT_INSTANCE;
        }

        public static EventConfigBuilder newBuilder() {
            return EventConfigBuilder.create();
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InstrumentProto.alarmSettingDescriptor.ensureFieldAccessorsInitialized(EventConfig.class, EventConfigBuilder.class);
        }

        @Override
        public Parser<EventConfig> getParserForType() {
            return EventConfig.parser;
        }

        @Override
        public int getSerializedSize() {
            // A memoizedSize of -1 means the size has not been computed yet. After the first call
            // the cached total is returned, and it is not updated again.
            final int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 0x1) == 0x1) {
                // Each field counts only when its presence bit is set. Absent fields add nothing
                // to the encoded size.
                size2 += com.google.protobuf.CodedOutputStream.computeBytesSize(1, this.channel);
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                // The size uses the enum's wire number from getNumber(). For SC-style enums the wire
                // number can differ from the declaration index.
                size2 += com.google.protobuf.CodedOutputStream.computeEnumSize(2, this.eventType.getNumber());
            }
            if ((this.bitField0 & 0x4) == 0x4) {
                size2 += com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.action.getNumber());
            }
            // The total includes the unknown fields, so preserved unrecognised values are counted
            // in the size.
            return this.memoizedSize = size2 + this.getUnknownFields().getSerializedSize();
        }

        @Override
        public EventConfigBuilder newBuilderForType() {
            return this.newBuilderInstance();
        }

        @Override
        public EventConfigBuilder toBuilder() {
            return this.newBuilderFromThis();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.defaultInstance();
        }

        @Override
        public void writeTo(final com.google.protobuf.CodedOutputStream output) throws IOException {
            // The size is computed and cached before any bytes are written.
            this.getSerializedSize();
            // Fields are written in field-number order, 1, 2 and then 3. Only fields whose
            // presence bit is set are written, and unknown fields come last.
            if ((this.bitField0 & 0x1) == 0x1) {
                output.writeBytes(1, this.channel);
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                output.writeEnum(2, this.eventType.getNumber());
            }
            if ((this.bitField0 & 0x4) == 0x4) {
                output.writeEnum(3, this.action.getNumber());
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        protected EventConfigBuilder newBuilderForType(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return this.newBuilderInternal(parent);
        }

        public EventConfig defaultInstance() {
            return EventConfig.DEFAULT_INSTANCE;
        }

        public boolean hasChannel() {
            return (this.bitField0 & 0x1) == 0x1;
        }

        public com.google.protobuf.ByteString getChannel() {
            return this.channel;
        }

        public boolean hasEventType() {
            return (this.bitField0 & 0x2) == 0x2;
        }

        public EventType getEventType() {
            return this.eventType;
        }

        public boolean hasAction() {
            return (this.bitField0 & 0x4) == 0x4;
        }

        public EventAction getAction() {
            return this.action;
        }

        public EventConfigBuilder newBuilderInstance() {
            return newBuilder();
        }

        public EventConfigBuilder newBuilderFromThis() {
            return newBuilderFrom(this);
        }

        protected EventConfigBuilder newBuilderInternal(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new EventConfigBuilder(parent);
        }

        @Override
        public final boolean isInitialized() {
            // -1 means not yet checked. 1 means initialised.
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            // The message has no field that must be set, so it always reports itself initialised
            // and caches that result as 1.
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class EventConfigBuilder extends com.google.protobuf.GeneratedMessage.Builder implements EventOrBuilder {

            private int bitField0;
            private com.google.protobuf.ByteString channel;
            private EventType eventType;
            private EventAction action;

            /**
             * These initial values repeat the message defaults in initFields. Both places must
             * change together.
             */
            private EventConfigBuilder() {
                this.channel = com.google.protobuf.ByteString.EMPTY;
                this.eventType = EventType.IE_TYPE_NONE;
                this.action = EventAction.IE_ACTION_OFF_OR_NO;
                this.maybeForceBuilderInitialization();
            }

            private EventConfigBuilder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.channel = com.google.protobuf.ByteString.EMPTY;
                this.eventType = EventType.IE_TYPE_NONE;
                this.action = EventAction.IE_ACTION_OFF_OR_NO;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                final boolean alwaysUseFieldBuilders = EventConfig.alwaysUseFieldBuilders;
            }

            private static EventConfigBuilder create() {
                return new EventConfigBuilder();
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InstrumentProto.alarmSettingDescriptor.ensureFieldAccessorsInitialized(EventConfig.class, EventConfigBuilder.class);
            }

            @Override
            public Message getDefaultInstanceForType() {
                return this.defaultInstance();
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return InstrumentProto.eventConfigDescriptor;
            }




            @Override
            public EventConfig build() {
                return this.buildChecked();
            }



            public EventConfigBuilder setAction(final EventAction value) {
                // Null is rejected before the presence bit is set, so a failed call leaves the
                // builder unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x4;
                this.action = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder setEventType(final EventType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x2;
                this.eventType = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder setChannel(final com.google.protobuf.ByteString value) {
                // A null channel is rejected for the same reason. The presence bit is set only
                // after the check passes.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x1;
                this.channel = value;
                this.onChanged();
                return this;
            }

            public EventConfigBuilder mergeFrom(final EventConfig other) {
                // This is an identity check against the shared default instance. Merging it is a
                // no-op, because none of its presence bits are set. An equal but distinct empty
                // message goes through the field checks instead, with the same outcome.
                if (other == EventConfig.getDefaultInstance()) {
                    return this;
                }
                // Only fields marked present in the other message overwrite this builder. An
                // absent field in the other message never resets a value already set here.
                if (other.hasChannel()) {
                    this.setChannel(other.getChannel());
                }
                if (other.hasEventType()) {
                    this.setEventType(other.getEventType());
                }
                if (other.hasAction()) {
                    this.setAction(other.getAction());
                }
                // Unknown fields from the other message, including unrecognised enum numbers, are
                // merged as well as the known fields.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public EventConfigBuilder mergeFrom(final Message other) {
                return this.mergeFromMessage(other);
            }


            public EventConfig defaultInstance() {
                return EventConfig.getDefaultInstance();
            }

            public EventConfigBuilder cloneBuilder() {
                // The clone is made by building a partial message and merging it into a new
                // builder. Only fields with presence bits set are carried over, along with the
                // builder's unknown fields.
                return create().mergeFrom(this.buildPartial());
            }

            public EventConfig buildChecked() {
                // The check cannot fail for this message, because isInitialized always returns
                // true.
                final EventConfig result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public EventConfig buildPartial() {
                final EventConfig result = new EventConfig(this);
                final int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                // Every field value is copied whether or not its bit is set. The bits alone decide
                // presence, so an unset field carries its default value with hasX() false.
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.channel = this.channel;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.eventType = this.eventType;
                if ((from_bitField0_ & 0x4) == 0x4) {
                    to_bitField0_ |= 0x4;
                }
                result.action = this.action;
                // The result's presence bits mirror the builder's bits exactly. A field counts as
                // present only when a setter or a merge set it.
                result.bitField0 = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public EventConfigBuilder clone() {
                return this.cloneBuilder();
            }

            @Override
            public EventConfigBuilder mergeFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return this.mergeFromStream(input, extensionRegistry);
            }



            public EventConfigBuilder mergeFromMessage(final Message other) {
                // A message of this exact type takes the field-by-field merge. Any other message
                // type is passed to the superclass merge.
                if (other instanceof EventConfig) {
                    return this.mergeFrom((EventConfig) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public EventConfigBuilder mergeFromStream(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    EventConfig parsedMessage = null;
                    try {
                        try {
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            // If parsing throws, the partly read message is taken from the
                            // exception. The finally block below still merges it into this builder
                            // before the exception propagates. The builder can therefore hold some
                            // fields even though the call failed.
                            parsedMessage = EventConfig.parser.parsePartialFrom(input, extensionRegistry);
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            parsedMessage = (EventConfig) e.getUnfinishedMessage();
                            throw e;
                        }
                    } finally {
                        if (parsedMessage != null) {
                            this.mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public enum EventAction implements Internal.EnumLite {
            IE_ACTION_OFF_OR_NO(0, 0),
            IE_ACTION_ON_OR_YES(1, 1);

            private static com.google.protobuf.Internal.EnumLiteMap<EventAction> parser;
            private static final EventAction[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Only 0 and 1 are valid. Every other number returns null, and the parser stores it as
             * an unknown field.
             */
            public static EventAction forNumber(final int value) {
                switch (value) {
                    case 0:
                        return EventAction.IE_ACTION_OFF_OR_NO;
                    case 1:
                        return EventAction.IE_ACTION_ON_OR_YES;
                    default:
                        return null;
                }
            }

            private EventAction(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<EventAction>() {
                    public EventAction findValueByNumber(int number) {
                        return EventAction.forNumber(number);
                    }
                };
                VALUES = values();
            }
        }

        public enum EventType implements Internal.EnumLite {
            IE_TYPE_NONE(0, 0),
            IE_TYPE_MANDOWN(1, 1),
            IE_TYPE_INSTANT_ALERT(2, 2),
            IE_TYPE_PUMP_FAULT(3, 3),
            IE_TYPE_ALARM_RESET(4, 4),
            IE_TYPE_EVAC_USER_ACK(5, 5),
            IE_TYPE_BATTERY_WARN(6, 6),
            IE_TYPE_BATTERY_ALARM(7, 7),
            IE_TYPE_CONFIG_CHANGE_USER_ACTION(8, 8),
            IE_TYPE_EVAC_USER_CLEAR(9, 9),
            IE_TYPE_EXTERNAL_CONFIG_CHANGE(10, 10);

            private static com.google.protobuf.Internal.EnumLiteMap<EventType> parser;
            private static final EventType[] VALUES;
            private final int index;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * The values 0 to 10 are contiguous. Anything else returns null, so a reading from a
             * newer sender is kept only in the unknown fields.
             */
            public static EventType forNumber(final int value) {
                switch (value) {
                    case 0:
                        return EventType.IE_TYPE_NONE;
                    case 1:
                        return EventType.IE_TYPE_MANDOWN;
                    case 2:
                        return EventType.IE_TYPE_INSTANT_ALERT;
                    case 3:
                        return EventType.IE_TYPE_PUMP_FAULT;
                    case 4:
                        return EventType.IE_TYPE_ALARM_RESET;
                    case 5:
                        return EventType.IE_TYPE_EVAC_USER_ACK;
                    case 6:
                        return EventType.IE_TYPE_BATTERY_WARN;
                    case 7:
                        return EventType.IE_TYPE_BATTERY_ALARM;
                    case 8:
                        return EventType.IE_TYPE_CONFIG_CHANGE_USER_ACTION;
                    case 9:
                        return EventType.IE_TYPE_EVAC_USER_CLEAR;
                    case 10:
                        return EventType.IE_TYPE_EXTERNAL_CONFIG_CHANGE;
                    default:
                        return null;
                }
            }

            private EventType(final int index, final int value) {
                this.index = index;
                this.value = value;
            }

            static {
                parser = new com.google.protobuf.Internal.EnumLiteMap<EventType>() {
                    public EventType findValueByNumber(int number) {
                        return EventType.forNumber(number);
                    }
                };
                VALUES = values();
            }
        }
    }

    public static final class DeviceStatus extends com.google.protobuf.GeneratedMessage implements EventOrBuilder {
        public static Parser<DeviceStatus> PARSER = new com.google.protobuf.AbstractParser() {
            public DeviceStatus parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new DeviceStatus(input, extensionRegistry);
            }
        };
        /**
         * The default instance is built through the no-init constructor, so its field defaults
         * come only from the static block below. Code that runs before that block sees zeroed
         * fields and a null errorCode and evacStatus.
         */
        private static final DeviceStatus DEFAULT_INSTANCE = new DeviceStatus(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private int bitField0;
        private EvacStatus evacStatus;
        private int cycleCount;
        private int pumpSpeed;
        private boolean alarmActive;
        private ErrorCode errorCode;
        private int level;
        private boolean doorOpen;
        private int temperature;
        private int pressure;
        private int flowRate;
        private int sequence;
        private final UnknownFieldSet unknownFields;

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private DeviceStatus(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            try {
                initFields();
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            // Each tag packs the field number with a wire type in the low three
                            // bits, so 8 is field 1 (1 << 3 | 0) and 56 is field 7 (7 << 3 | 0).
                            // Tag 0 marks the end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                // Leaving the switch falls through to done = 1 and ends the loop.
                                // Every recognised field uses continue so it can read the next
                                // tag.
                                case 0:
                                    break;
                                case 8:
                                    // Each field owns one bit of bitField0, from 1 for field 1 up
                                    // to 1024 for field 11. F(), a(), the has-methods and
                                    // buildPartialImpl all test the same bits, so a new field
                                    // needs a fresh bit in every one of them.
                                    bitField0 |= 1;
                                    sequence = input.readUInt32();
                                    continue;
                                case 16:
                                    bitField0 |= 2;
                                    flowRate = input.readSInt32();
                                    continue;
                                case 24:
                                    bitField0 |= 4;
                                    pressure = input.readUInt32();
                                    continue;
                                case 32:
                                    bitField0 |= 8;
                                    temperature = input.readUInt32();
                                    continue;
                                case 40:
                                    bitField0 |= 16;
                                    doorOpen = input.readBool();
                                    continue;
                                case 48:
                                    bitField0 |= 32;
                                    level = input.readUInt32();
                                    continue;
                                case 56:
                                    {
                                        int rawValue = input.readEnum();
                                        ErrorCode parsedErrorCode = ErrorCode.forNumber(rawValue);
                                        // A wire value with no matching constant is kept in the
                                        // unknown fields under field number 7 and the presence bit
                                        // stays clear. hasError() then reports false and
                                        // getErrorCode() returns the IS_ERROR_CODE_NONE default,
                                        // while reserialising still emits the raw number from the
                                        // unknown fields.
                                        if (parsedErrorCode == null) {
                                            unknownFieldsBuilder.mergeVarintField(7, rawValue);
                                            continue;
                                        }
                                        bitField0 |= 64;
                                        errorCode = parsedErrorCode;
                                        continue;
                                    }
                                case 64:
                                    bitField0 |= 128;
                                    alarmActive = input.readBool();
                                    continue;
                                case 72:
                                    bitField0 |= 256;
                                    pumpSpeed = input.readUInt32();
                                    continue;
                                case 80:
                                    bitField0 |= 512;
                                    cycleCount = input.readUInt32();
                                    continue;
                                case 88:
                                    {
                                        int rawValue = input.readEnum();
                                        // Same rule as field 7: an unrecognised number is kept as
                                        // unknown field 11, evacStatus keeps its IDLE default and
                                        // hasEvacStatus() stays false.
                                        EvacStatus parsedEvacStatus = EvacStatus.forNumber(rawValue);
                                        if (parsedEvacStatus == null) {
                                            unknownFieldsBuilder.mergeVarintField(11, rawValue);
                                            continue;
                                        }
                                        bitField0 |= 1024;
                                        evacStatus = parsedEvacStatus;
                                        continue;
                                    }
                                default:
                                    // Tags not matched above go to the unknown-field handling. A
                                    // false result ends parsing the same way tag 0 does.
                                    if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                        continue;
                                    }
                                    break;
                            }
                            done = 1;
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable e) {
                        // The unknown fields are stored even when parsing fails, so the partly
                        // filled message attached to the exception is still complete enough to
                        // merge.
                        unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw e;
                    }
                }
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            } catch (Throwable throwable) {
                // Checked exceptions leave the constructor unchanged through rethrow, so callers
                // still receive the original parse or I/O exception.
                throw rethrow(throwable);
            }
        }

        private DeviceStatus(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        /**
         * The boolean is ignored. It only selects this overload, which skips parsing and starts
         * with the empty unknown-field set.
         */
        private DeviceStatus(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private void initFields() {
            sequence = 0;
            flowRate = 0;
            pressure = 0;
            temperature = 0;
            doorOpen = false;
            level = 0;
            // These enum defaults must match the Builder's field initialisers. Otherwise a fresh
            // builder and the default message would disagree.
            errorCode = ErrorCode.IS_ERROR_CODE_NONE;
            alarmActive = false;
            pumpSpeed = 0;
            cycleCount = 0;
            evacStatus = EvacStatus.IS_EVAC_STATUS_IDLE;
        }

        public static Builder toBuilder(DeviceStatus prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static DeviceStatus parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeviceStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InstrumentProto.instrumentFieldTable.ensureFieldAccessorsInitialized(DeviceStatus.class, Builder.class);
        }

        @Override
        public Parser<DeviceStatus> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed. The cached size is never reset, which relies on the
            // message not changing after construction.
            int memoizedSize = memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((bitField0 & 1) == 1) {
                // The first present field assigns instead of adding. Since size starts at 0 the
                // result is the same.
                size = 0 + com.google.protobuf.CodedOutputStream.computeUInt32Size(1, sequence);
            }
            if ((bitField0 & 2) == 2) {
                size += com.google.protobuf.CodedOutputStream.computeSInt32Size(2, flowRate);
            }
            if ((bitField0 & 4) == 4) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(3, pressure);
            }
            if ((bitField0 & 8) == 8) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(4, temperature);
            }
            if ((bitField0 & 16) == 16) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(5, doorOpen);
            }
            if ((bitField0 & 32) == 32) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(6, level);
            }
            if ((bitField0 & 64) == 64) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(7, errorCode.getNumber());
            }
            if ((bitField0 & 128) == 128) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(8, alarmActive);
            }
            if ((bitField0 & 256) == 256) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(9, pumpSpeed);
            }
            if ((bitField0 & 512) == 512) {
                size += com.google.protobuf.CodedOutputStream.computeUInt32Size(10, cycleCount);
            }
            if ((bitField0 & 1024) == 1024) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(11, evacStatus.getNumber());
            }
            // Unknown fields are part of the size, so an unrecognised enum value kept during
            // parsing still counts toward the encoded length.
            return memoizedSerializedSize = size + getUnknownFields().getSerializedSize();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilderInstance();
        }

        @Override
        public Builder toBuilder() {
            return toBuilderInstance();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return defaultInstance();
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // The size is computed before writing so the cached size is filled before any bytes go
            // out.
            getSerializedSize();
            // Fields are written in field-number order and only when their presence bit is set. A
            // field holding its default value but marked present is still written.
            if ((bitField0 & 1) == 1) {
                output.writeUInt32(1, sequence);
            }
            if ((bitField0 & 2) == 2) {
                output.writeSInt32(2, flowRate);
            }
            if ((bitField0 & 4) == 4) {
                output.writeUInt32(3, pressure);
            }
            if ((bitField0 & 8) == 8) {
                output.writeUInt32(4, temperature);
            }
            if ((bitField0 & 16) == 16) {
                output.writeBool(5, doorOpen);
            }
            if ((bitField0 & 32) == 32) {
                output.writeUInt32(6, level);
            }
            if ((bitField0 & 64) == 64) {
                output.writeEnum(7, errorCode.getNumber());
            }
            if ((bitField0 & 128) == 128) {
                output.writeBool(8, alarmActive);
            }
            if ((bitField0 & 256) == 256) {
                output.writeUInt32(9, pumpSpeed);
            }
            if ((bitField0 & 512) == 512) {
                output.writeUInt32(10, cycleCount);
            }
            if ((bitField0 & 1024) == 1024) {
                output.writeEnum(11, evacStatus.getNumber());
            }
            // Unknown fields come last, after all known fields.
            getUnknownFields().writeTo(output);
        }

        @Override
        protected Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return newBuilderWithParent(parent);
        }

        public DeviceStatus defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSequence() {
            return (bitField0 & 1) == 1;
        }

        public int getSequence() {
            return sequence;
        }

        public boolean hasFlowRate() {
            return (bitField0 & 2) == 2;
        }

        public int getFlowRate() {
            return flowRate;
        }

        public boolean hasPressure() {
            return (bitField0 & 4) == 4;
        }

        public int getPressure() {
            return pressure;
        }

        public boolean hasTemperature() {
            return (bitField0 & 8) == 8;
        }

        public int getTemperature() {
            return temperature;
        }

        public boolean hasDoorOpen() {
            return (bitField0 & 16) == 16;
        }

        public boolean getDoorOpen() {
            return doorOpen;
        }

        public boolean hasLevel() {
            return (bitField0 & 32) == 32;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Presence for this field is reported by hasError(), not a hasErrorCode method. It is
         * tested against bit 64.
         */
        public ErrorCode getErrorCode() {
            return errorCode;
        }

        public boolean hasAlarmActive() {
            return (bitField0 & 128) == 128;
        }

        public boolean getAlarmActive() {
            return alarmActive;
        }

        public boolean hasPumpSpeed() {
            return (bitField0 & 256) == 256;
        }

        public int getPumpSpeed() {
            return pumpSpeed;
        }

        public boolean hasCycleCount() {
            return (bitField0 & 512) == 512;
        }

        public int getCycleCount() {
            return cycleCount;
        }

        public boolean hasEvacStatus() {
            return (bitField0 & 1024) == 1024;
        }

        public EvacStatus getEvacStatus() {
            return evacStatus;
        }

        public Builder newBuilderInstance() {
            return newBuilder();
        }

        public Builder toBuilderInstance() {
            return toBuilder(this);
        }

        protected Builder newBuilderWithParent(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * This is the presence check for errorCode. mergeFrom relies on it to decide whether to
         * copy the error code.
         */
        public boolean hasError() {
            return (bitField0 & 64) == 64;
        }

        @Override
        public final boolean isInitialized() {
            byte isInit = memoizedIsInitialized;
            if (isInit != -1) {
                return isInit == 1;
            }
            // No field is required, so the answer is always true once computed.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder implements EventOrBuilder {
            private int bitField0;
            private int sequence;
            private int flowRate;
            private int pressure;
            private int temperature;
            private boolean doorOpen;
            private int level;
            private boolean alarmActive;
            private int pumpSpeed;
            private int cycleCount;
            /**
             * These start values must match DeviceStatus.initFields. buildPartialImpl copies them
             * into the result even when no presence bit is set.
             */
            private ErrorCode errorCode = ErrorCode.IS_ERROR_CODE_NONE;
            private EvacStatus evacStatus = EvacStatus.IS_EVAC_STATUS_IDLE;

            private Builder() {
                super();
                initFields();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
                initFields();
            }

            private void initFields() {
                boolean useBuilders = DeviceStatus.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InstrumentProto.instrumentFieldTable.ensureFieldAccessorsInitialized(DeviceStatus.class, Builder.class);
            }

            public Builder setSequence(int value) {
                bitField0 |= 1;
                sequence = value;
                onChanged();
                return this;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return defaultInstance();
            }

            public Builder setFlowRate(int value) {
                bitField0 |= 2;
                flowRate = value;
                onChanged();
                return this;
            }

            public Builder setPressure(int value) {
                bitField0 |= 4;
                pressure = value;
                onChanged();
                return this;
            }

            public Builder setTemperature(int value) {
                bitField0 |= 8;
                temperature = value;
                onChanged();
                return this;
            }

            public Builder setLevel(int value) {
                bitField0 |= 32;
                level = value;
                onChanged();
                return this;
            }

            public Builder setPumpSpeed(int value) {
                bitField0 |= 256;
                pumpSpeed = value;
                onChanged();
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return InstrumentProto.fileDescriptorProto;
            }

            public Builder setCycleCount(int value) {
                bitField0 |= 512;
                cycleCount = value;
                onChanged();
                return this;
            }




            @Override
            public DeviceStatus build() {
                return buildPartial();
            }



            /**
             * Null is rejected because an enum field cannot hold null and serialising would call
             * getNumber() on it.
             */
            public Builder setErrorCode(ErrorCode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 64;
                errorCode = value;
                onChanged();
                return this;
            }

            public Builder setEvacStatus(EvacStatus value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1024;
                evacStatus = value;
                onChanged();
                return this;
            }

            public Builder mergeFrom(DeviceStatus other) {
                // Merging the default instance is skipped because it has no presence bits and no
                // unknown fields, so it would change nothing.
                if (other == DeviceStatus.getDefaultInstance()) {
                    return this;
                }
                // Only fields present in other overwrite this builder. Absent fields leave the
                // builder's values as they are, and repeated merges let the last present value
                // win.
                if (other.hasSequence()) {
                    setSequence(other.getSequence());
                }
                if (other.hasFlowRate()) {
                    setFlowRate(other.getFlowRate());
                }
                if (other.hasPressure()) {
                    setPressure(other.getPressure());
                }
                if (other.hasTemperature()) {
                    setTemperature(other.getTemperature());
                }
                if (other.hasDoorOpen()) {
                    setDoorOpen(other.getDoorOpen());
                }
                if (other.hasLevel()) {
                    setLevel(other.getLevel());
                }
                if (other.hasError()) {
                    setErrorCode(other.getErrorCode());
                }
                if (other.hasAlarmActive()) {
                    setAlarmActive(other.getAlarmActive());
                }
                if (other.hasPumpSpeed()) {
                    setPumpSpeed(other.getPumpSpeed());
                }
                if (other.hasCycleCount()) {
                    setCycleCount(other.getCycleCount());
                }
                if (other.hasEvacStatus()) {
                    setEvacStatus(other.getEvacStatus());
                }
                // Unknown fields from other are merged as well, so unrecognised enum values
                // survive a merge.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                return mergeFromMessage(message);
            }

            public DeviceStatus defaultInstance() {
                return DeviceStatus.getDefaultInstance();
            }

            @Override
            public Builder clone() {
                return clone2();
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            public Builder clone2() {
                // The copy is made by building a snapshot and merging it into a new builder, so
                // later changes to either builder do not affect the other.
                return create().mergeFrom(buildPartialImpl());
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                throw (T) throwable;
            }

            /**
             * isInitialized() always returns true, so this check never throws today. It only
             * matters if required fields are added.
             */
            public DeviceStatus buildPartial() {
                DeviceStatus result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public DeviceStatus buildPartialImpl() {
                DeviceStatus result = new DeviceStatus(this);
                // Values are always copied, but a presence bit reaches the result only when it was
                // set here. A field never set keeps its default without being marked present.
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.sequence = sequence;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.flowRate = flowRate;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.pressure = pressure;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.temperature = temperature;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.doorOpen = doorOpen;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.level = level;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.errorCode = errorCode;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.alarmActive = alarmActive;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.pumpSpeed = pumpSpeed;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.cycleCount = cycleCount;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.evacStatus = evacStatus;
                // The bits are assigned after all values, so the result's has-methods reflect
                // exactly the builder's set calls.
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }



            public Builder mergeFromMessage(Message other) {
                // A message of the same type uses the typed field-by-field merge. Any other
                // message goes to the generic merge in the superclass.
                if (other instanceof DeviceStatus) {
                    return mergeFrom((DeviceStatus)other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setDoorOpen(boolean value) {
                bitField0 |= 16;
                doorOpen = value;
                onChanged();
                return this;
            }

            public Builder setAlarmActive(boolean value) {
                bitField0 |= 128;
                alarmActive = value;
                onChanged();
                return this;
            }

            public Builder mergeFromStream(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    DeviceStatus parsedMessage = null;
                    try {
                        if (false) {
                            throw (com.google.protobuf.InvalidProtocolBufferException) null;
                        }
                        parsedMessage = DeviceStatus.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // On a parse failure the partly parsed message is taken from the exception
                        // so the finally block can merge what was read before the error.
                        parsedMessage = (DeviceStatus) e.getUnfinishedMessage();
                        // The exception is still rethrown after the merge, so callers see the
                        // failure but the builder keeps the fields read before the error.
                        throw e;
                    } finally {
                        // parsedMessage can only be null here if the failure carried no partial
                        // message. In that case the builder is left unchanged.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        }

        public enum EvacStatus implements Internal.EnumLite {
            IS_EVAC_STATUS_IDLE(0, 0),
            IS_EVAC_STATUS_SET(1, 1),
            IS_EVAC_STATUS_USER_ACK(2, 2),
            IS_EVAC_STATUS_USER_CLEAR(3, 3),
            IS_EVAC_STATUS_REMOTE_CLEAR(4, 4);

            private static com.google.protobuf.Internal.EnumLiteMap<EvacStatus> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<EvacStatus>() {
                public EvacStatus findValueByNumber(int number) {
                    return EvacStatus.forNumber(number);
                }
            };
            private static final EvacStatus[] VALUES = values();
            private final int index;
            private final int value;

            EvacStatus(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for numbers outside 0..4. The parser treats null as an unknown value
             * and keeps the raw number as an unknown field.
             */
            public static EvacStatus forNumber(int value) {
                switch (value) {
                    case 0:
                        return IS_EVAC_STATUS_IDLE;
                    case 1:
                        return IS_EVAC_STATUS_SET;
                    case 2:
                        return IS_EVAC_STATUS_USER_ACK;
                    case 3:
                        return IS_EVAC_STATUS_USER_CLEAR;
                    case 4:
                        return IS_EVAC_STATUS_REMOTE_CLEAR;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }

        public enum ErrorCode implements Internal.EnumLite {
            IS_ERROR_CODE_NONE(0, 0),
            IS_ERROR_CODE_CHARGE(1, 1),
            IS_ERROR_CODE_UNKNOWN(2, 2),
            IS_ERROR_CODE_RAM(3, 3),
            IS_ERROR_CODE_EXT_MEMORY(4, 4),
            IS_ERROR_CODE_PROGRAM(5, 5),
            IS_ERROR_CODE_ADC(6, 6),
            IS_ERROR_CODE_TEMPERATURE(7, 7),
            IS_ERROR_CODE_NO_SENSORS(8, 8),
            IS_ERROR_CODE_PUMP_BLOCK(9, 9),
            IS_ERROR_CODE_DISPLAY(10, 10);

            private static com.google.protobuf.Internal.EnumLiteMap<ErrorCode> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
                public ErrorCode findValueByNumber(int number) {
                    return ErrorCode.forNumber(number);
                }
            };
            private static final ErrorCode[] VALUES = values();
            private final int index;
            private final int value;

            ErrorCode(int index, int value) {
                this.index = index;
                this.value = value;
            }

            /**
             * Returns null for numbers outside 0..10, which sends such values to the unknown
             * fields during parsing.
             */
            public static ErrorCode forNumber(int value) {
                switch (value) {
                    case 0:
                        return IS_ERROR_CODE_NONE;
                    case 1:
                        return IS_ERROR_CODE_CHARGE;
                    case 2:
                        return IS_ERROR_CODE_UNKNOWN;
                    case 3:
                        return IS_ERROR_CODE_RAM;
                    case 4:
                        return IS_ERROR_CODE_EXT_MEMORY;
                    case 5:
                        return IS_ERROR_CODE_PROGRAM;
                    case 6:
                        return IS_ERROR_CODE_ADC;
                    case 7:
                        return IS_ERROR_CODE_TEMPERATURE;
                    case 8:
                        return IS_ERROR_CODE_NO_SENSORS;
                    case 9:
                        return IS_ERROR_CODE_PUMP_BLOCK;
                    case 10:
                        return IS_ERROR_CODE_DISPLAY;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }



    /**
     * Immutable message with 42 optional fields. Presence is tracked by bits: bitField0 covers
     * fields 1 to 32 and bitField1 covers fields 33 to 42, in field-number order.
     */
    public static final class InstrumentInfo extends com.google.protobuf.GeneratedMessage implements ReadingOrBuilder {

        /**
         * Shared parser. Each call builds a new instance straight from the input.
         */
        public static Parser<InstrumentProto.InstrumentInfo> PARSER = new com.google.protobuf.AbstractParser() {

            public InstrumentProto.InstrumentInfo parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new InstrumentProto.InstrumentInfo(input, extensionRegistry);
            }
        };

        /**
         * A single shared empty instance, returned by getDefaultInstance and
         * getDefaultInstanceForType.
         */
        private static final InstrumentProto.InstrumentInfo DEFAULT_INSTANCE = new InstrumentProto.InstrumentInfo(true);

        static {
            // This must run after the constructor above, or the shared default instance would hold
            // null strings and null enums.
            DEFAULT_INSTANCE.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0;
        private int bitField1;
        private Object label;
        private Object nameBytes;
        private Object code;
        private int intervalCount;
        private int gain;
        private int channelCount;
        private int addr;
        private int bufferSize;
        private int bitDepth;
        private InstrumentProto.InstrumentInfo.Language language;
        private InstrumentProto.InstrumentInfo.GasType gasType;
        private CommonProto.FirmwareVersion primaryDevice;
        private CommonProto.FirmwareVersion scaleRange;
        private CommonProto.FirmwareVersion auxDevice;
        private boolean calibrated;
        private int alarmLevel;
        private boolean alarmEnabled;
        private int filterOrder;
        private boolean filterEnabled;
        private boolean active;
        private int holdTime;
        private int gainStep;
        private boolean bypass;
        private boolean autoRange;
        private boolean autoZero;
        private InstrumentProto.InstrumentInfo.InstrumentType instrumentType;
        private int rate;
        private int address;
        private int delay;
        private int length;
        private int checksum;
        private int bitField;
        private int channel;
        private int channel2;
        private int baudRate;
        private int dataBits;
        private int retryCount;
        private int interval;
        private int rangeMin;
        private int rangeMax;
        private boolean enabled;
        private int sampleCount;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        private InstrumentInfo(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Both memo fields use -1 to mean "not computed yet". Any other value is treated as a
            // cached result.
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;

            try {
                // Defaults are set before reading, so any field missing from the input keeps its
                // default value and its presence bit stays clear.
                this.initFields();
                // Unknown fields are collected here during the loop and frozen into unknownFields
                // in the finally block.
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        CommonProto.FirmwareVersion.Builder subBuilder;
                        // Each tag packs the field number and the wire type as (field << 3) |
                        // type. For example, 10 = (1 << 3) | 2 is field 1, length-delimited, and
                        // 80 = (10 << 3) | 0 is field 10, varint. A tag of 0 ends the loop.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.label = input.readBytes();
                                break;
                            case 18:
                                this.bitField0 |= 2;
                                this.nameBytes = input.readBytes();
                                break;
                            case 26:
                                this.bitField0 |= 4;
                                this.code = input.readBytes();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.intervalCount = input.readUInt32();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.gain = input.readUInt32();
                                break;
                            case 48:
                                this.bitField0 |= 32;
                                this.channelCount = input.readUInt32();
                                break;
                            case 56:
                                this.bitField0 |= 64;
                                this.addr = input.readUInt32();
                                break;
                            case 64:
                                this.bitField0 |= 128;
                                this.bufferSize = input.readUInt32();
                                break;
                            case 72:
                                this.bitField0 |= 256;
                                this.bitDepth = input.readUInt32();
                                break;
                            case 80: {
                                int value = input.readEnum();
                                InstrumentProto.InstrumentInfo.Language language = Language.forNumber(value);
                                // An enum number this code does not know is stored in the unknown
                                // fields under field 10. The presence bit stays clear, so getters
                                // see the default, but the raw value is still written back out on
                                // serialization.
                                if (language == null) {
                                    unknownFieldsBuilder.mergeVarintField(10, value);
                                } else {
                                    this.bitField0 |= 512;
                                    this.language = language;
                                }
                            }
                            break;
                            case 88: {
                                int value = input.readEnum();
                                InstrumentProto.InstrumentInfo.GasType gasType = GasType.forNumber(value);
                                if (gasType == null) {
                                    // Unknown gas type numbers go into the unknown fields under
                                    // field 11 and leave the field unset.
                                    unknownFieldsBuilder.mergeVarintField(11, value);
                                } else {
                                    this.bitField0 |= 1024;
                                    this.gasType = gasType;
                                }
                            }
                            break;
                            case 98:
                                subBuilder = null;
                                // If field 12 appears more than once, the new value is merged into
                                // the earlier one instead of replacing it. The bit check tells
                                // whether an earlier value exists.
                                if ((this.bitField0 & 2048) == 2048) {
                                    subBuilder = this.primaryDevice.toBuilder();
                                }

                                this.primaryDevice = input.readMessage(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.primaryDevice);
                                    this.primaryDevice = subBuilder.build();
                                }

                                this.bitField0 |= 2048;
                                break;
                            case 106:
                                subBuilder = null;
                                // Field 13 merges repeated occurrences the same way as field 12.
                                if ((this.bitField0 & 4096) == 4096) {
                                    subBuilder = this.scaleRange.toBuilder();
                                }

                                this.scaleRange = input.readMessage(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.scaleRange);
                                    this.scaleRange = subBuilder.build();
                                }

                                this.bitField0 |= 4096;
                                break;
                            case 114:
                                subBuilder = null;
                                // Field 14 merges repeated occurrences the same way as field 12.
                                if ((this.bitField0 & 8192) == 8192) {
                                    subBuilder = this.auxDevice.toBuilder();
                                }

                                this.auxDevice = input.readMessage(CommonProto.FirmwareVersion.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.auxDevice);
                                    this.auxDevice = subBuilder.build();
                                }

                                this.bitField0 |= 8192;
                                break;
                            case 120:
                                this.bitField0 |= 16384;
                                this.calibrated = input.readBool();
                                break;
                            case 128:
                                this.bitField0 |= 32768;
                                this.alarmLevel = input.readUInt32();
                                break;
                            case 136:
                                this.bitField0 |= 65536;
                                this.alarmEnabled = input.readBool();
                                break;
                            case 144:
                                this.bitField0 |= 131072;
                                this.filterOrder = input.readUInt32();
                                break;
                            case 152:
                                this.bitField0 |= 262144;
                                this.filterEnabled = input.readBool();
                                break;
                            case 160:
                                this.bitField0 |= 524288;
                                this.active = input.readBool();
                                break;
                            case 168:
                                this.bitField0 |= 1048576;
                                this.holdTime = input.readUInt32();
                                break;
                            case 176:
                                this.bitField0 |= 2097152;
                                this.gainStep = input.readUInt32();
                                break;
                            case 184:
                                this.bitField0 |= 4194304;
                                this.bypass = input.readBool();
                                break;
                            case 192:
                                this.bitField0 |= 8388608;
                                this.autoRange = input.readBool();
                                break;
                            case 200:
                                this.bitField0 |= 16777216;
                                this.autoZero = input.readBool();
                                break;
                            case 208: {
                                int value = input.readEnum();
                                InstrumentProto.InstrumentInfo.InstrumentType instrumentType = InstrumentType.forNumber(value);
                                if (instrumentType == null) {
                                    // Unknown instrument type numbers go into the unknown fields
                                    // under field 26 and leave the field unset, the same as for
                                    // field 10.
                                    unknownFieldsBuilder.mergeVarintField(26, value);
                                } else {
                                    this.bitField0 |= 33554432;
                                    this.instrumentType = instrumentType;
                                }
                            }
                            break;
                            case 216:
                                this.bitField0 |= 67108864;
                                this.rate = input.readUInt32();
                                break;
                            case 224:
                                this.bitField0 |= 134217728;
                                this.address = input.readUInt32();
                                break;
                            case 232:
                                this.bitField0 |= 268435456;
                                this.delay = input.readUInt32();
                                break;
                            case 240:
                                this.bitField0 |= 536870912;
                                this.length = input.readUInt32();
                                break;
                            case 248:
                                this.bitField0 |= 1073741824;
                                this.checksum = input.readUInt32();
                                break;
                            case 256:
                                // -2147483648 is bit 31, the sign bit, so field 32 uses the last
                                // presence bit of bitField0. The masked == test still works
                                // because only that bit survives the AND.
                                this.bitField0 |= -2147483648;
                                this.bitField = input.readUInt32();
                                break;
                            case 264:
                                // Fields 33 to 42 do not fit in the first 32-bit word, so their
                                // presence bits live in bitField1, starting again at bit 0.
                                this.bitField1 |= 1;
                                this.channel = input.readUInt32();
                                break;
                            case 272:
                                this.bitField1 |= 2;
                                this.channel2 = input.readUInt32();
                                break;
                            case 280:
                                this.bitField1 |= 4;
                                this.baudRate = input.readUInt32();
                                break;
                            case 288:
                                this.bitField1 |= 8;
                                this.dataBits = input.readUInt32();
                                break;
                            case 296:
                                this.bitField1 |= 16;
                                this.retryCount = input.readUInt32();
                                break;
                            case 304:
                                this.bitField1 |= 32;
                                this.interval = input.readUInt32();
                                break;
                            case 312:
                                this.bitField1 |= 64;
                                this.rangeMin = input.readUInt32();
                                break;
                            case 320:
                                this.bitField1 |= 128;
                                this.rangeMax = input.readUInt32();
                                break;
                            case 328:
                                this.bitField1 |= 256;
                                this.enabled = input.readBool();
                                break;
                            case 336:
                                this.bitField1 |= 512;
                                this.sampleCount = input.readUInt32();
                                break;
                            default:
                                // Tags not listed above are handed to a(...). A false return stops
                                // parsing; the fields read so far are kept.
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The parse exception is passed on with this partly built object attached.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Plain I/O errors are wrapped so that every parse failure reaches the caller
                    // as the same exception type.
                    throw (new com.google.protobuf.InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                } finally {
                    // This runs even when parsing fails, so unknown fields gathered before the
                    // error are still attached to the object.
                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable e) {
                // Passes checked parse errors on without declaring them
                throw rethrow(e);
            }
        }

        /**
         * The builder's unknown fields are carried over, so values this code does not recognise
         * survive a rebuild.
         */
        private InstrumentInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * This constructor only builds DEFAULT_INSTANCE. It leaves the fields unset; the static
         * block then fills them through initFields.
         */
        private InstrumentInfo(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static InstrumentProto.InstrumentInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.label = "";
            this.nameBytes = "";
            this.code = "";
            this.intervalCount = 0;
            this.gain = 0;
            this.channelCount = 0;
            this.addr = 0;
            this.bufferSize = 0;
            this.bitDepth = 0;
            // These defaults are what the getters return when a field's presence bit is clear. The
            // default instance always holds exactly these values.
            this.language = Language.IC_LANGUAGE_ENGLISH;
            this.gasType = GasType.IC_COMB_GAS_TYPE_METHANE;
            this.primaryDevice = CommonProto.FirmwareVersion.getDefaultInstance();
            this.scaleRange = CommonProto.FirmwareVersion.getDefaultInstance();
            this.auxDevice = CommonProto.FirmwareVersion.getDefaultInstance();
            this.calibrated = false;
            this.alarmLevel = 0;
            this.alarmEnabled = false;
            this.filterOrder = 0;
            this.filterEnabled = false;
            this.active = false;
            this.holdTime = 0;
            this.gainStep = 0;
            this.bypass = false;
            this.autoRange = false;
            this.autoZero = false;
            this.instrumentType = InstrumentType.IC_INSTRUMENT_TYPE_A4X;
            this.rate = 0;
            this.address = 0;
            this.delay = 0;
            this.length = 0;
            this.checksum = 0;
            this.bitField = 0;
            this.channel = 0;
            this.channel2 = 0;
            this.baudRate = 0;
            this.dataBits = 0;
            this.retryCount = 0;
            this.interval = 0;
            this.rangeMin = 0;
            this.rangeMax = 0;
            this.enabled = false;
            this.sampleCount = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Starts from a new builder and merges the prototype in, so only fields set on the
         * prototype are copied.
         */
        public static ConfigBuilder newBuilder(InstrumentInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Parses the whole array through PARSER. Parse failures reach the caller as
         * com.google.protobuf.InvalidProtocolBufferException.
         */
        public static InstrumentProto.InstrumentInfo parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConfigBuilder newBuilder() {
            return ConfigBuilder.create();
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Looks up the accessors for this class and its ConfigBuilder from the shared
            // builderAccessors table.
            return InstrumentProto.builderAccessors.ensureFieldAccessorsInitialized(InstrumentProto.InstrumentInfo.class, InstrumentProto.InstrumentInfo.ConfigBuilder.class);
        }

        @Override
        public Parser<InstrumentProto.InstrumentInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first call. This is only valid because the message
            // cannot change after it is built.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                // Size terms are added in field-number order, matching the write order in a(...).
                // Only fields whose presence bit is set count.
                if ((this.bitField0 & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(1, this.getUnitBytes());
                }

                if ((this.bitField0 & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, this.getName2Bytes());
                }

                if ((this.bitField0 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, this.getTextBytes());
                }

                if ((this.bitField0 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(4, this.intervalCount);
                }

                if ((this.bitField0 & 16) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(5, this.gain);
                }

                if ((this.bitField0 & 32) == 32) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(6, this.channelCount);
                }

                if ((this.bitField0 & 64) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(7, this.addr);
                }

                if ((this.bitField0 & 128) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(8, this.bufferSize);
                }

                if ((this.bitField0 & 256) == 256) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(9, this.bitDepth);
                }

                if ((this.bitField0 & 512) == 512) {
                    // Enum fields are sized by their number, taken from getNumber(), not by their ordinal
                    // position.
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(10, this.language.getNumber());
                }

                if ((this.bitField0 & 1024) == 1024) {
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(11, this.gasType.getNumber());
                }

                if ((this.bitField0 & 2048) == 2048) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(12, this.primaryDevice);
                }

                if ((this.bitField0 & 4096) == 4096) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, this.scaleRange);
                }

                if ((this.bitField0 & 8192) == 8192) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(14, this.auxDevice);
                }

                if ((this.bitField0 & 16384) == 16384) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(15, this.calibrated);
                }

                if ((this.bitField0 & 32768) == 32768) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(16, this.alarmLevel);
                }

                if ((this.bitField0 & 65536) == 65536) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(17, this.alarmEnabled);
                }

                if ((this.bitField0 & 131072) == 131072) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(18, this.filterOrder);
                }

                if ((this.bitField0 & 262144) == 262144) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(19, this.filterEnabled);
                }

                if ((this.bitField0 & 524288) == 524288) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(20, this.active);
                }

                if ((this.bitField0 & 1048576) == 1048576) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(21, this.holdTime);
                }

                if ((this.bitField0 & 2097152) == 2097152) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(22, this.gainStep);
                }

                if ((this.bitField0 & 4194304) == 4194304) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(23, this.bypass);
                }

                if ((this.bitField0 & 8388608) == 8388608) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(24, this.autoRange);
                }

                if ((this.bitField0 & 16777216) == 16777216) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(25, this.autoZero);
                }

                if ((this.bitField0 & 33554432) == 33554432) {
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(26, this.instrumentType.getNumber());
                }

                if ((this.bitField0 & 67108864) == 67108864) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(27, this.rate);
                }

                if ((this.bitField0 & 134217728) == 134217728) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(28, this.address);
                }

                if ((this.bitField0 & 268435456) == 268435456) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(29, this.delay);
                }

                if ((this.bitField0 & 536870912) == 536870912) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(30, this.length);
                }

                if ((this.bitField0 & 1073741824) == 1073741824) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(31, this.checksum);
                }

                if ((this.bitField0 & -2147483648) == -2147483648) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(32, this.bitField);
                }

                if ((this.bitField1 & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(33, this.channel);
                }

                if ((this.bitField1 & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(34, this.channel2);
                }

                if ((this.bitField1 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(35, this.baudRate);
                }

                if ((this.bitField1 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(36, this.dataBits);
                }

                if ((this.bitField1 & 16) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(37, this.retryCount);
                }

                if ((this.bitField1 & 32) == 32) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(38, this.interval);
                }

                if ((this.bitField1 & 64) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(39, this.rangeMin);
                }

                if ((this.bitField1 & 128) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(40, this.rangeMax);
                }

                if ((this.bitField1 & 256) == 256) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(41, this.enabled);
                }

                if ((this.bitField1 & 512) == 512) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(42, this.sampleCount);
                }

                // Unknown fields are included, so the total matches the extra bytes that a(...)
                // writes at the end.
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public ConfigBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public ConfigBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected ConfigBuilder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new ConfigBuilder(parent);
        }

        // Passes checked parse errors on without declaring them
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }


        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // The size is computed and cached before anything is written. The output relies on
            // these sizes being known first.
            this.getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.getUnitBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, this.getName2Bytes());
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeBytes(3, this.getTextBytes());
            }

            if ((this.bitField0 & 8) == 8) {
                output.writeUInt32(4, this.intervalCount);
            }

            if ((this.bitField0 & 16) == 16) {
                output.writeUInt32(5, this.gain);
            }

            if ((this.bitField0 & 32) == 32) {
                output.writeUInt32(6, this.channelCount);
            }

            if ((this.bitField0 & 64) == 64) {
                output.writeUInt32(7, this.addr);
            }

            if ((this.bitField0 & 128) == 128) {
                output.writeUInt32(8, this.bufferSize);
            }

            if ((this.bitField0 & 256) == 256) {
                output.writeUInt32(9, this.bitDepth);
            }

            if ((this.bitField0 & 512) == 512) {
                output.writeEnum(10, this.language.getNumber());
            }

            if ((this.bitField0 & 1024) == 1024) {
                output.writeEnum(11, this.gasType.getNumber());
            }

            if ((this.bitField0 & 2048) == 2048) {
                output.writeMessage(12, this.primaryDevice);
            }

            if ((this.bitField0 & 4096) == 4096) {
                output.writeMessage(13, this.scaleRange);
            }

            if ((this.bitField0 & 8192) == 8192) {
                output.writeMessage(14, this.auxDevice);
            }

            if ((this.bitField0 & 16384) == 16384) {
                output.writeBool(15, this.calibrated);
            }

            if ((this.bitField0 & 32768) == 32768) {
                output.writeUInt32(16, this.alarmLevel);
            }

            if ((this.bitField0 & 65536) == 65536) {
                output.writeBool(17, this.alarmEnabled);
            }

            if ((this.bitField0 & 131072) == 131072) {
                output.writeUInt32(18, this.filterOrder);
            }

            if ((this.bitField0 & 262144) == 262144) {
                output.writeBool(19, this.filterEnabled);
            }

            if ((this.bitField0 & 524288) == 524288) {
                output.writeBool(20, this.active);
            }

            if ((this.bitField0 & 1048576) == 1048576) {
                output.writeUInt32(21, this.holdTime);
            }

            if ((this.bitField0 & 2097152) == 2097152) {
                output.writeUInt32(22, this.gainStep);
            }

            if ((this.bitField0 & 4194304) == 4194304) {
                output.writeBool(23, this.bypass);
            }

            if ((this.bitField0 & 8388608) == 8388608) {
                output.writeBool(24, this.autoRange);
            }

            if ((this.bitField0 & 16777216) == 16777216) {
                output.writeBool(25, this.autoZero);
            }

            if ((this.bitField0 & 33554432) == 33554432) {
                output.writeEnum(26, this.instrumentType.getNumber());
            }

            if ((this.bitField0 & 67108864) == 67108864) {
                output.writeUInt32(27, this.rate);
            }

            if ((this.bitField0 & 134217728) == 134217728) {
                output.writeUInt32(28, this.address);
            }

            if ((this.bitField0 & 268435456) == 268435456) {
                output.writeUInt32(29, this.delay);
            }

            if ((this.bitField0 & 536870912) == 536870912) {
                output.writeUInt32(30, this.length);
            }

            if ((this.bitField0 & 1073741824) == 1073741824) {
                output.writeUInt32(31, this.checksum);
            }

            if ((this.bitField0 & -2147483648) == -2147483648) {
                output.writeUInt32(32, this.bitField);
            }

            if ((this.bitField1 & 1) == 1) {
                output.writeUInt32(33, this.channel);
            }

            if ((this.bitField1 & 2) == 2) {
                output.writeUInt32(34, this.channel2);
            }

            if ((this.bitField1 & 4) == 4) {
                output.writeUInt32(35, this.baudRate);
            }

            if ((this.bitField1 & 8) == 8) {
                output.writeUInt32(36, this.dataBits);
            }

            if ((this.bitField1 & 16) == 16) {
                output.writeUInt32(37, this.retryCount);
            }

            if ((this.bitField1 & 32) == 32) {
                output.writeUInt32(38, this.interval);
            }

            if ((this.bitField1 & 64) == 64) {
                output.writeUInt32(39, this.rangeMin);
            }

            if ((this.bitField1 & 128) == 128) {
                output.writeUInt32(40, this.rangeMax);
            }

            if ((this.bitField1 & 256) == 256) {
                output.writeBool(41, this.enabled);
            }

            if ((this.bitField1 & 512) == 512) {
                output.writeUInt32(42, this.sampleCount);
            }

            // Unknown fields are written last, after every known field, so input that was not
            // recognised is passed through unchanged.
            this.getUnknownFields().writeTo(output);
        }

        public InstrumentProto.InstrumentInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Presence of the unit comes from bit 0 of bitField0, which the parser sets for tag 10.
         * The value itself is held in label.
         */
        public boolean hasUnit() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * The field can hold either a String or bytes. The decoded String replaces the stored
         * bytes only when isValidUtf8() returns true; otherwise every call decodes the bytes again.
         */
        public String getUnit() {
            Object ref = this.label;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.label = s;
                }

                return s;
            }
        }

        /**
         * A stored String is converted to bytes once, and the bytes are kept for later size and
         * write calls.
         */
        public com.google.protobuf.ByteString getUnitBytes() {
            Object ref = this.label;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                this.label = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Presence comes from bit 1, which the parser sets for tag 18. The value is held in
         * nameBytes.
         */
        public boolean hasName2() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Works the same way as getUnit: the String form is cached only when isValidUtf8() returns true.
         */
        public String getName2() {
            Object ref = this.nameBytes;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.nameBytes = s;
                }

                return s;
            }
        }

        public com.google.protobuf.ByteString getName2Bytes() {
            Object ref = this.nameBytes;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                this.nameBytes = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Presence comes from bit 2, which the parser sets for tag 26. The value is held in code.
         */
        public boolean hasText() {
            return (this.bitField0 & 4) == 4;
        }
        public String getText() {
            Object ref = this.code;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.code = s;
                }
                return s;
            }
        }

        public com.google.protobuf.ByteString getTextBytes() {
            Object ref = this.code;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                this.code = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public boolean hasIntervalCount() {
            return (this.bitField0 & 8) == 8;
        }

        public int getIntervalCount() {
            return this.intervalCount;
        }

        public boolean hasGain() {
            return (this.bitField0 & 16) == 16;
        }

        public int getGain() {
            return this.gain;
        }

        public boolean hasChannelCount() {
            return (this.bitField0 & 32) == 32;
        }

        public int getChannelCount() {
            return this.channelCount;
        }

        public boolean hasFrameCount() {
            return (this.bitField0 & 64) == 64;
        }

        public int getFrameCount() {
            return this.addr;
        }

        public boolean hasBufferSize() {
            return (this.bitField0 & 128) == 128;
        }

        public int getBufferSize() {
            return this.bufferSize;
        }

        public boolean hasBitDepth() {
            return (this.bitField0 & 256) == 256;
        }

        public int getBitDepth() {
            return this.bitDepth;
        }

        public boolean hasStatus() {
            return (this.bitField0 & 512) == 512;
        }

        public InstrumentProto.InstrumentInfo.Language getStatus() {
            return this.language;
        }

        public boolean hasMode() {
            return (this.bitField0 & 1024) == 1024;
        }

        public InstrumentProto.InstrumentInfo.GasType getMode() {
            return this.gasType;
        }

        public boolean hasPrimaryDevice() {
            return (this.bitField0 & 2048) == 2048;
        }

        public CommonProto.FirmwareVersion getPrimaryDevice() {
            return this.primaryDevice;
        }

        public boolean hasSecondaryDevice() {
            return (this.bitField0 & 4096) == 4096;
        }

        public CommonProto.FirmwareVersion getSecondaryDevice() {
            return this.scaleRange;
        }

        public boolean hasAuxDevice() {
            return (this.bitField0 & 8192) == 8192;
        }

        public CommonProto.FirmwareVersion getAuxDevice() {
            return this.auxDevice;
        }

        public boolean hasCalibrated() {
            return (this.bitField0 & 16384) == 16384;
        }

        public boolean getCalibrated() {
            return this.calibrated;
        }

        public boolean hasPriority() {
            return (this.bitField0 & 32768) == 32768;
        }

        public int getPriority() {
            return this.alarmLevel;
        }

        public boolean hasMuted() {
            return (this.bitField0 & 65536) == 65536;
        }

        public boolean getMuted() {
            return this.alarmEnabled;
        }

        public boolean hasFilterOrder() {
            return (this.bitField0 & 131072) == 131072;
        }

        public int getFilterOrder() {
            return this.filterOrder;
        }

        public boolean hasOnline() {
            return (this.bitField0 & 262144) == 262144;
        }

        public boolean getOnline() {
            return this.filterEnabled;
        }

        public boolean hasActive() {
            return (this.bitField0 & 524288) == 524288;
        }

        public boolean getActive() {
            return this.active;
        }

        public boolean hasTimeout() {
            return (this.bitField0 & 1048576) == 1048576;
        }

        public int getTimeout() {
            return this.holdTime;
        }

        public boolean hasRevision() {
            return (this.bitField0 & 2097152) == 2097152;
        }

        public int getRevision() {
            return this.gainStep;
        }

        public boolean hasLocked() {
            return (this.bitField0 & 4194304) == 4194304;
        }

        public boolean getLocked() {
            return this.bypass;
        }

        public boolean hasVerified() {
            return (this.bitField0 & 8388608) == 8388608;
        }

        public boolean getVerified() {
            return this.autoRange;
        }

        public boolean hasInverted() {
            return (this.bitField0 & 16777216) == 16777216;
        }

        public boolean getInverted() {
            return this.autoZero;
        }

        public boolean hasInstrumentType() {
            return (this.bitField0 & 33554432) == 33554432;
        }

        public InstrumentProto.InstrumentInfo.InstrumentType getInstrumentType() {
            return this.instrumentType;
        }

        public boolean hasOffset() {
            return (this.bitField0 & 67108864) == 67108864;
        }

        public int getOffset() {
            return this.rate;
        }

        public boolean hasAddress() {
            return (this.bitField0 & 134217728) == 134217728;
        }

        public int getAddress() {
            return this.address;
        }

        public boolean hasStopBits() {
            return (this.bitField0 & 268435456) == 268435456;
        }

        public int getStopBits() {
            return this.delay;
        }

        public boolean hasLength() {
            return (this.bitField0 & 536870912) == 536870912;
        }

        public int getLength() {
            return this.length;
        }

        public boolean hasChecksum() {
            return (this.bitField0 & 1073741824) == 1073741824;
        }

        public int getChecksum() {
            return this.checksum;
        }

        public boolean hasVersion() {
            return (this.bitField0 & -2147483648) == -2147483648;
        }

        public int getVersion() {
            return this.bitField;
        }

        public boolean hasChannel() {
            return (this.bitField1 & 1) == 1;
        }

        public int getChannel() {
            return this.channel;
        }

        public boolean hasPort() {
            return (this.bitField1 & 2) == 2;
        }

        public int getPort() {
            return this.channel2;
        }

        public boolean hasBaudRate() {
            return (this.bitField1 & 4) == 4;
        }

        public int getBaudRate() {
            return this.baudRate;
        }

        public boolean hasDataBits() {
            return (this.bitField1 & 8) == 8;
        }

        public int getDataBits() {
            return this.dataBits;
        }

        public boolean hasRetryCount() {
            return (this.bitField1 & 16) == 16;
        }

        public int getRetryCount() {
            return this.retryCount;
        }

        public boolean hasParity() {
            return (this.bitField1 & 32) == 32;
        }

        public int getParity() {
            return this.interval;
        }

        public boolean hasRangeMin() {
            return (this.bitField1 & 64) == 64;
        }

        public int getRangeMin() {
            return this.rangeMin;
        }

        public boolean hasRangeMax() {
            return (this.bitField1 & 128) == 128;
        }

        public int getRangeMax() {
            return this.rangeMax;
        }

        public boolean hasEnabled() {
            return (this.bitField1 & 256) == 256;
        }

        public boolean getEnabled() {
            return this.enabled;
        }

        public boolean hasSampleCount() {
            return (this.bitField1 & 512) == 512;
        }

        public int getSampleCount() {
            return this.sampleCount;
        }



    public enum GasType implements Internal.EnumLite {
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
       * The index is the constant's position in declaration order and the value is its number on
       * the wire; here they are equal for every constant, but a new constant must keep its value
       * stable even if it is inserted out of order.
       */
      GasType(int index, int value) {
        this.index = index;
        this.value = value;
      }

      /**
       * Returns null for any number outside 0..6, so a caller reading an unrecognized or newer gas
       * type gets null rather than an exception and must handle that case.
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
       * Returns the wire number, not the ordinal, so reordering the constants does not change what
       * is written as long as the values stay the same.
       */
      @Override
      public final int getNumber() { return value; }

      private static com.google.protobuf.Internal.EnumLiteMap<GasType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<GasType>() {
            public GasType findValueByNumber(int number) {
                return GasType.forNumber(number);
            }
        };

      /**
       * Cached once because values() builds a new array on each call.
       */
      private static final GasType[] VALUES = values();
    }

    public enum Language implements Internal.EnumLite {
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
       * Maps 0..17 to a language and returns null for anything else; a caller must check for null
       * before using the result.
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
      public final int getNumber() { return value; }

      private static com.google.protobuf.Internal.EnumLiteMap<Language> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Language>() {
            public Language findValueByNumber(int number) {
                return Language.forNumber(number);
            }
        };

      private static final Language[] VALUES = values();
    }

    public enum InstrumentType implements Internal.EnumLite {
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
       * Only 0 and 1 are recognized; any other number yields null, so a new instrument type needs
       * a case added here as well as a constant.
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

      @Override
      public final int getNumber() { return value; }

      private static com.google.protobuf.Internal.EnumLiteMap<InstrumentType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<InstrumentType>() {
            public InstrumentType findValueByNumber(int number) {
                return InstrumentType.forNumber(number);
            }
        };

      private static final InstrumentType[] VALUES = values();
    }

        public static final class ConfigBuilder extends com.google.protobuf.GeneratedMessage.Builder implements InstrumentInfoOrBuilder {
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
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> primaryGasBuilder;
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> secondaryGasBuilder;
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> tertiaryGasBuilder;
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
             * These defaults must match the ones in the other constructor. A field whose bit is
             * clear still gets copied into built messages, so its default is what readers see.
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
             * Same defaults as the no-argument constructor. The argument is passed on to the
             * superclass.
             */
            private ConfigBuilder(com.google.protobuf.GeneratedMessage.BuilderParent builder) {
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
             * Creating all three nested builders up front, when the flag is set, moves the three
             * message fields into builder mode before any setter runs.
             */
            private void maybeForceBuilderInitialization() {
                if (InstrumentInfo.alwaysUseFieldBuilders) {
                    getPrimaryDeviceFieldBuilder();
                    getSecondaryDeviceFieldBuilder();
                    getAuxDeviceFieldBuilder();
                }
            }

            /**
             * Creates the nested builder lazily from the current tertiaryGas. The plain field is
             * then set to null so the builder is the only holder of the value. After this,
             * buildPartial and the merge methods must read through the builder, which they do by
             * checking whether it is null.
             */
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getAuxDeviceFieldBuilder() {
                if (tertiaryGasBuilder == null) {
                    tertiaryGasBuilder = new SingleFieldBuilder<>(tertiaryGas, getParentForChildren(), isClean());
                    tertiaryGas = null;
                }
                return tertiaryGasBuilder;
            }

            private static ConfigBuilder create() {
                return new ConfigBuilder();
            }

            /**
             * Same lazy handover as getAuxDeviceFieldBuilder, for primaryGas. Once this has run,
             * primaryGas is null and must not be read directly.
             */
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getPrimaryDeviceFieldBuilder() {
                if (primaryGasBuilder == null) {
                    primaryGasBuilder = new SingleFieldBuilder<>(primaryGas, getParentForChildren(), isClean());
                    primaryGas = null;
                }
                return primaryGasBuilder;
            }

            /**
             * Same lazy handover as getAuxDeviceFieldBuilder, for secondaryGas.
             */
            private SingleFieldBuilder<CommonProto.FirmwareVersion, CommonProto.FirmwareVersion.Builder, CommonProto.FirmwareVersionOrBuilder> getSecondaryDeviceFieldBuilder() {
                if (secondaryGasBuilder == null) {
                    secondaryGasBuilder = new SingleFieldBuilder<>(secondaryGas, getParentForChildren(), isClean());
                    secondaryGas = null;
                }
                return secondaryGasBuilder;
            }

            public ConfigBuilder setDataBits(int scale) {
                // The bit must match the one buildPartial copies for scale, 0x8 in bitField1.
                bitField1 |= 8;
                this.scale = scale;
                onChanged();
                return this;
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InstrumentProto.builderAccessors.ensureFieldAccessorsInitialized(InstrumentInfo.class, InstrumentInfo.ConfigBuilder.class);
            }

            public ConfigBuilder setRetryCount(int retryCount) {
                bitField1 |= 0x10;
                this.retryCount = retryCount;
                onChanged();
                return this;
            }

            public ConfigBuilder setParity(int interval) {
                bitField1 |= 0x20;
                this.interval = interval;
                onChanged();
                return this;
            }

            public ConfigBuilder setRangeMin(int timeout) {
                bitField1 |= 0x40;
                this.timeout = timeout;
                onChanged();
                return this;
            }

            public ConfigBuilder setRangeMax(int threshold) {
                bitField1 |= 0x80;
                this.threshold = threshold;
                onChanged();
                return this;
            }

            public ConfigBuilder setSampleCount(int sampleCount) {
                bitField1 |= 0x200;
                this.sampleCount = sampleCount;
                onChanged();
                return this;
            }


            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return InstrumentProto.settingsDescriptor;
            }







            /**
             * A null enum is rejected, so gasType is never null while its bit is set.
             */
            public ConfigBuilder setMode(GasType gasType) {
                if (gasType == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x400;
                this.gasType = gasType;
                onChanged();
                return this;
            }

            /**
             * A null is rejected here as in setGasType. Bit 0x2000000 marks instrumentType
             * present.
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

            /**
             * A null is rejected here as in setGasType. Bit 0x200 marks language present.
             */
            public ConfigBuilder setStatus(Language language) {
                if (language == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x200;
                this.language = language;
                onChanged();
                return this;
            }

            /**
             * Merges into the current primaryGas only when bit 0x800 (2048) is already set and the
             * value is not the shared default instance. Otherwise the incoming value replaces it
             * outright, so the default instance is never changed by a merge. Once the field
             * builder exists, the merge is handed to it instead. The presence bit is set in either
             * case.
             */
            public ConfigBuilder mergePrimaryDevice(CommonProto.FirmwareVersion value) {
                if (primaryGasBuilder == null) {
                    // For example, with bitField0 = 0x800 and a primaryGas already set, the fields
                    // of value are layered over the existing ones. With bitField0 = 0, value
                    // simply becomes primaryGas.
                    primaryGas = (bitField0 & 0x800) == 2048 && primaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(primaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    primaryGasBuilder.mergeFrom(value);
                }
                bitField0 |= 0x800;
                return this;
            }

            /**
             * A null label is rejected with NullPointerException. An empty string is accepted and
             * still marks the field present.
             */
            public ConfigBuilder setUnit(String label) {
                if (label == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                this.label = label;
                onChanged();
                return this;
            }

            public InstrumentInfo getDefaultInstanceForType() {
                return InstrumentInfo.getDefaultInstance();
            }

            /**
             * Same rule as mergePrimaryDevice, keyed on bit 0x1000 (4096).
             */
            public ConfigBuilder mergeSecondaryDevice(CommonProto.FirmwareVersion value) {
                if (secondaryGasBuilder == null) {
                    secondaryGas = (bitField0 & 0x1000) == 4096 && secondaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(secondaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    secondaryGasBuilder.mergeFrom(value);
                }
                bitField0 |= 0x1000;
                return this;
            }

            /**
             * A null is rejected as in setUnit. Bit 0x2 marks unit present.
             */
            public ConfigBuilder setName2(String unit) {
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
             * Same rule as mergePrimaryDevice, keyed on bit 0x2000 (8192).
             */
            public ConfigBuilder mergeAuxDevice(CommonProto.FirmwareVersion value) {
                if (tertiaryGasBuilder == null) {
                    tertiaryGas = (bitField0 & 0x2000) == 8192 && tertiaryGas != CommonProto.FirmwareVersion.getDefaultInstance() ? CommonProto.FirmwareVersion.newBuilder(tertiaryGas).mergeFrom(value).buildPartial() : value;
                    onChanged();
                } else {
                    tertiaryGasBuilder.mergeFrom(value);
                }
                bitField0 |= 0x2000;
                return this;
            }

            /**
             * A null is rejected as in setUnit. Bit 0x4 marks code present.
             */
            public ConfigBuilder setText(String code) {
                if (code == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                this.code = code;
                onChanged();
                return this;
            }

            public ConfigBuilder setMuted(boolean alarmEnabled) {
                bitField0 |= 0x10000;
                this.alarmEnabled = alarmEnabled;
                onChanged();
                return this;
            }


            @Override
            public ConfigBuilder clone() {
                return cloneBuilder();
            }

            /**
             * The copy goes through buildPartial and mergeFrom, so only fields marked present are
             * carried over. Nested builders are not shared with the clone.
             */
            public ConfigBuilder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Unlike buildPartial, this refuses a result that reports itself as not initialized
             * and throws instead of returning it.
             */
            public InstrumentInfo build() {
                InstrumentInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value into a new message whatever its state, but carries over only the
             * presence bits that are set. Unset fields therefore keep their builder defaults and
             * report as absent. Each bit here must match the bit used by the field's setter. For
             * example, setScale sets bitField1 0x8 and buildPartial copies 0x8 to scale. Moving a
             * bit on one side only makes the field's presence wrong.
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
                result.nameBytes = unit;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.code = code;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.intervalCount = slot;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.gain = gain;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.channelCount = port;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.addr = address;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.bufferSize = pulse;
                if ((from_bitField0_ & 0x00000100) == 0x00000100) {
                    to_bitField0_ |= 0x00000100;
                }
                result.bitDepth = heat;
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
                // When a nested builder exists, the plain field was set to null at handover, so
                // the value must come from the builder.
                if (primaryGasBuilder == null) {
                    result.primaryDevice = primaryGas;
                } else {
                    result.primaryDevice = primaryGasBuilder.build();
                }
                if ((from_bitField0_ & 0x00001000) == 0x00001000) {
                    to_bitField0_ |= 0x00001000;
                }
                if (secondaryGasBuilder == null) {
                    result.scaleRange = secondaryGas;
                } else {
                    result.scaleRange = secondaryGasBuilder.build();
                }
                if ((from_bitField0_ & 0x00002000) == 0x00002000) {
                    to_bitField0_ |= 0x00002000;
                }
                if (tertiaryGasBuilder == null) {
                    result.auxDevice = tertiaryGas;
                } else {
                    result.auxDevice = tertiaryGasBuilder.build();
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
                result.active = invert;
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
                result.address = duration;
                if ((from_bitField0_ & 0x10000000) == 0x10000000) {
                    to_bitField0_ |= 0x10000000;
                }
                result.delay = delay;
                if ((from_bitField0_ & 0x20000000) == 0x20000000) {
                    to_bitField0_ |= 0x20000000;
                }
                result.length = limitLow;
                if ((from_bitField0_ & 0x40000000) == 0x40000000) {
                    to_bitField0_ |= 0x40000000;
                }
                result.checksum = limitHigh;
                // 0x80000000 is the sign bit of an int. The check still holds because both sides
                // are the same negative value.
                if ((from_bitField0_ & 0x80000000) == 0x80000000) {
                    to_bitField0_ |= 0x80000000;
                }
                result.bitField = ratio;
                // Fields past the 32 bits of bitField0 take their presence from bitField1,
                // starting again at bit 0x1 with channel.
                int from_bitField1_ = bitField1;
                int to_bitField1_ = 0;
                if ((from_bitField1_ & 0x00000001) == 0x00000001) {
                    to_bitField1_ |= 0x00000001;
                }
                result.channel = channel;
                if ((from_bitField1_ & 0x00000002) == 0x00000002) {
                    to_bitField1_ |= 0x00000002;
                }
                result.channel2 = offsetY;
                if ((from_bitField1_ & 0x00000004) == 0x00000004) {
                    to_bitField1_ |= 0x00000004;
                }
                result.baudRate = offsetX;
                if ((from_bitField1_ & 0x00000008) == 0x00000008) {
                    to_bitField1_ |= 0x00000008;
                }
                result.dataBits = scale;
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
                result.rangeMin = timeout;
                if ((from_bitField1_ & 0x00000080) == 0x00000080) {
                    to_bitField1_ |= 0x00000080;
                }
                result.rangeMax = threshold;
                if ((from_bitField1_ & 0x00000100) == 0x00000100) {
                    to_bitField1_ |= 0x00000100;
                }
                result.enabled = enabled;
                if ((from_bitField1_ & 0x00000200) == 0x00000200) {
                    to_bitField1_ |= 0x00000200;
                }
                result.sampleCount = sampleCount;
                // The masks are assigned only after all copies, so the result never holds bits for
                // fields that were not copied.
                result.bitField0 = to_bitField0_;
                result.bitField1 = to_bitField1_;
                onBuilt();
                return result;
            }

            public ConfigBuilder setOnline(boolean filterEnabled) {
                bitField0 |= 0x40000;
                this.filterEnabled = filterEnabled;
                onChanged();
                return this;
            }

            @Override
            public ConfigBuilder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * Merging the shared default instance changes nothing, so it returns at once.
             * Otherwise each field present in other overwrites the one here, and nested messages
             * are merged rather than replaced. Unknown fields are merged last.
             */
            public ConfigBuilder mergeFrom(InstrumentInfo other) {
                if (other == InstrumentInfo.getDefaultInstance()) {
                    return this;
                }
                // The three text fields are copied as stored rather than through their setters, so
                // the setters' null checks are not applied here.
                if (other.hasUnit()) {
                    bitField0 |= 0x00000001;
                    label = other.label;
                    onChanged();
                }
                if (other.hasName2()) {
                    bitField0 |= 0x00000002;
                    unit = other.nameBytes;
                    onChanged();
                }
                if (other.hasText()) {
                    bitField0 |= 0x00000004;
                    code = other.code;
                    onChanged();
                }
                if (other.hasIntervalCount()) {
                    setIntervalCount(other.getIntervalCount());
                }
                if (other.hasGain()) {
                    setGain(other.getGain());
                }
                if (other.hasChannelCount()) {
                    setChannelCount(other.getChannelCount());
                }
                if (other.hasFrameCount()) {
                    setFrameCount(other.getFrameCount());
                }
                if (other.hasBufferSize()) {
                    setBufferSize(other.getBufferSize());
                }
                if (other.hasBitDepth()) {
                    setBitDepth(other.getBitDepth());
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasMode()) {
                    setMode(other.getMode());
                }
                if (other.hasPrimaryDevice()) {
                    mergePrimaryDevice(other.getPrimaryDevice());
                }
                if (other.hasSecondaryDevice()) {
                    mergeSecondaryDevice(other.getSecondaryDevice());
                }
                if (other.hasAuxDevice()) {
                    mergeAuxDevice(other.getAuxDevice());
                }
                if (other.hasCalibrated()) {
                    setCalibrated(other.getCalibrated());
                }
                if (other.hasPriority()) {
                    setPriority(other.getPriority());
                }
                if (other.hasMuted()) {
                    setMuted(other.getMuted());
                }
                if (other.hasFilterOrder()) {
                    setFilterOrder(other.getFilterOrder());
                }
                if (other.hasOnline()) {
                    setOnline(other.getOnline());
                }
                if (other.hasActive()) {
                    setActive(other.getActive());
                }
                if (other.hasTimeout()) {
                    setTimeout(other.getTimeout());
                }
                if (other.hasRevision()) {
                    setRevision(other.getRevision());
                }
                if (other.hasLocked()) {
                    setLocked(other.getLocked());
                }
                if (other.hasVerified()) {
                    setVerified(other.getVerified());
                }
                if (other.hasInverted()) {
                    setInverted(other.getInverted());
                }
                if (other.hasInstrumentType()) {
                    setInstrumentType(other.getInstrumentType());
                }
                if (other.hasOffset()) {
                    setOffset(other.getOffset());
                }
                if (other.hasAddress()) {
                    setAddress(other.getAddress());
                }
                if (other.hasStopBits()) {
                    setStopBits(other.getStopBits());
                }
                if (other.hasLength()) {
                    setLength(other.getLength());
                }
                if (other.hasChecksum()) {
                    setChecksum(other.getChecksum());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                if (other.hasChannel()) {
                    setChannel(other.getChannel());
                }
                if (other.hasPort()) {
                    setPort(other.getPort());
                }
                if (other.hasBaudRate()) {
                    setBaudRate(other.getBaudRate());
                }
                if (other.hasDataBits()) {
                    setDataBits(other.getDataBits());
                }
                if (other.hasRetryCount()) {
                    setRetryCount(other.getRetryCount());
                }
                if (other.hasParity()) {
                    setParity(other.getParity());
                }
                if (other.hasRangeMin()) {
                    setRangeMin(other.getRangeMin());
                }
                if (other.hasRangeMax()) {
                    setRangeMax(other.getRangeMax());
                }
                if (other.hasEnabled()) {
                    setEnabled(other.getEnabled());
                }
                if (other.hasSampleCount()) {
                    setSampleCount(other.getSampleCount());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public ConfigBuilder setActive(boolean invert) {
                bitField0 |= 0x80000;
                this.invert = invert;
                onChanged();
                return this;
            }


            /**
             * Messages of another type fall back to the generic merge in the superclass.
             */
            public ConfigBuilder mergeFrom(Message other) {
                if (other instanceof InstrumentInfo) {
                    return mergeFrom((InstrumentInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public ConfigBuilder setLocked(boolean bypass) {
                bitField0 |= 0x400000;
                this.bypass = bypass;
                onChanged();
                return this;
            }


            public ConfigBuilder setVerified(boolean autoRange) {
                bitField0 |= 0x800000;
                this.autoRange = autoRange;
                onChanged();
                return this;
            }

            public ConfigBuilder setIntervalCount(int slot) {
                bitField0 |= 8;
                this.slot = slot;
                onChanged();
                return this;
            }

            public ConfigBuilder setInverted(boolean autoZero) {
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
             * No field of this builder is required, so it always reports itself initialized.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ConfigBuilder setChannelCount(int port) {
                bitField0 |= 0x20;
                this.port = port;
                onChanged();
                return this;
            }

            public ConfigBuilder setFrameCount(int address) {
                bitField0 |= 0x40;
                this.address = address;
                onChanged();
                return this;
            }

            public ConfigBuilder setBufferSize(int pulse) {
                bitField0 |= 0x80;
                this.pulse = pulse;
                onChanged();
                return this;
            }

            /**
             * Merges a message read from the stream into this builder. If parsing fails part way,
             * whatever the parser had already decoded is merged before the exception goes on, so
             * fields read before the failure are kept. Every throwable is passed on through
             * rethrowUnchecked, which lets checked exceptions leave this method without a throws
             * clause.
             */
            public ConfigBuilder mergeFromStream(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                try {
                    InstrumentInfo unfinishedMsg = null;
                    InstrumentInfo parsedMsg;
                    try {
                        try {
                            // Keeps the checked parse exception catchable below.
                            if (false) {
                                throw (com.google.protobuf.InvalidProtocolBufferException) null;
                            }
                            parsedMsg = InstrumentInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Take the partly parsed message before rethrowing so the outer
                            // handler can still merge it.
                            unfinishedMsg = (InstrumentInfo) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable thrown) {
                        // This is null when the failure was not a parse exception or carried no
                        // partial message; then nothing is merged.
                        if (unfinishedMsg != null) {
                            mergeFrom(unfinishedMsg);
                        }
                        throw thrown;
                    }
                    // Only a completed parse reaches here, and the null check guards a parser that
                    // returns no message.
                    if (parsedMsg != null) {
                        mergeFrom(parsedMsg);
                    }
                    return this;
                } catch (Throwable undeclared) {
                    throw rethrowUnchecked(undeclared);
                }
            }

            public ConfigBuilder setBitDepth(int heat) {
                bitField0 |= 0x100;
                this.heat = heat;
                onChanged();
                return this;
            }

            public ConfigBuilder setPriority(int alarmLevel) {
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

            public ConfigBuilder setTimeout(int holdTime) {
                bitField0 |= 0x100000;
                this.holdTime = holdTime;
                onChanged();
                return this;
            }

            public ConfigBuilder setRevision(int gainStep) {
                bitField0 |= 0x200000;
                this.gainStep = gainStep;
                onChanged();
                return this;
            }

            public ConfigBuilder setOffset(int rate) {
                bitField0 |= 0x4000000;
                this.rate = rate;
                onChanged();
                return this;
            }

            public ConfigBuilder setAddress(int duration) {
                bitField0 |= 0x8000000;
                this.duration = duration;
                onChanged();
                return this;
            }

            public ConfigBuilder setStopBits(int delay) {
                bitField0 |= 0x10000000;
                this.delay = delay;
                onChanged();
                return this;
            }

            public ConfigBuilder setLength(int limitLow) {
                bitField0 |= 0x20000000;
                this.limitLow = limitLow;
                onChanged();
                return this;
            }

            public ConfigBuilder setChecksum(int limitHigh) {
                bitField0 |= 0x40000000;
                this.limitHigh = limitHigh;
                onChanged();
                return this;
            }

            public ConfigBuilder setVersion(int ratio) {
                // Ratio takes the last bit of bitField0, so any further field has to use
                // bitField1.
                bitField0 |= 0x80000000;
                this.ratio = ratio;
                onChanged();
                return this;
            }

            public ConfigBuilder setChannel(int channel) {
                bitField1 |= 1;
                this.channel = channel;
                onChanged();
                return this;
            }

            public ConfigBuilder setPort(int offsetY) {
                bitField1 |= 2;
                this.offsetY = offsetY;
                onChanged();
                return this;
            }

            public ConfigBuilder setBaudRate(int offsetX) {
                bitField1 |= 4;
                this.offsetX = offsetX;
                onChanged();
                return this;
            }

            // Throws any throwable without the caller having to declare it.
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast is unchecked, so at run time the original throwable is thrown as is,
                // checked or not. The declared RuntimeException return only lets callers write
                // "throw rethrowUnchecked(...)" so the compiler sees the path end.
                throw (T) thrown;
            }
        }
    }

    public interface ValueOrBuilder extends MessageOrBuilder {
    }

    /**
     * The password sent with VALIDATE_PASSWORD: one uint32, field 1, the message that the static
     * block above names Password (passwordDescriptor, limitAccessors).
     */
    public static final class Value extends com.google.protobuf.GeneratedMessage implements ValueOrBuilder {
        public static Parser<Value> PARSER = new com.google.protobuf.AbstractParser<Value>() {
            public Value parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Value(input, extensionRegistry);
            }
        };
        private static final Value DEFAULT_INSTANCE = new Value(true);
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private int value_;
        private int memoizedSerializedSize = -1;

        private Value(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 1;
                            value_ = input.readUInt32();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private Value(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Value(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Value getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Value parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Value getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return limitAccessors.ensureFieldAccessorsInitialized(Value.class, Builder.class);
        }

        @Override
        public Parser<Value> getParserForType() {
            return PARSER;
        }

        public boolean hasValue() {
            return (bitField0_ & 1) == 1;
        }

        public int getValue() {
            return value_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, value_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeUInt32(1, value_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements ValueOrBuilder {
            private int bitField0_;
            private int value_;

            private Builder() {
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return limitAccessors.ensureFieldAccessorsInitialized(Value.class, Builder.class);
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return passwordDescriptor;
            }

            @Override
            public Value getDefaultInstanceForType() {
                return Value.getDefaultInstance();
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public Value build() {
                return buildPartial();
            }

            @Override
            public Value buildPartial() {
                Value result = new Value(this);
                result.value_ = value_;
                result.bitField0_ = bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Value) {
                    return mergeFrom((Value) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Value other) {
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Value parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Value) e.getUnfinishedMessage();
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

            public Builder setValue(int value) {
                bitField0_ |= 1;
                value_ = value;
                onChanged();
                return this;
            }
        }
    }
}
