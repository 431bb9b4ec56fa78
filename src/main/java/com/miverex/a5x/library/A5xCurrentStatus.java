/*
 * Carries one instrument's state across a Parcel: connection flags, names, model, and its
 * configuration and status objects. Whenever the config or status is set or read back from a
 * parcel, linkSensorConfigs gives each sensor status the config entry whose id matches it and
 * gives the status the instrument config. Callers can then move from a reading to its
 * configuration.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

public class A5xCurrentStatus implements Parcelable {
  boolean paired;
  boolean connecting;
  boolean connected;
  boolean shutDown;
  boolean available;
  String name;
  String customName;
  String model;
  private A5xInstrumentConfig instrumentConfig;
  private A5xInstrumentStatus instrumentStatus;

  /**
   * Returns true only when both objects are present and every sensor status slot is non-null and
   * has a matching config. With either object missing, nothing is linked and it returns false. A
   * failed match does not stop the loop from linking the remaining sensors.
   */
  private boolean linkSensorConfigs() {
    boolean allOK = false;

    // when both are set, link them
    if (instrumentStatus != null && instrumentConfig != null) {
      allOK = true;
      for (int i = 0 ; i < instrumentStatus.getSensorStatuses().length ; i++) {
        A5xSensorStatus currSensorStatus = instrumentStatus.getSensorStatus(i);
        if (currSensorStatus != null) {
          A5xSensorConfig currSensorConfig = instrumentConfig.getSensorById(currSensorStatus.getSensorId());
          if (currSensorConfig != null) {
            currSensorStatus.setSensorConfig(currSensorConfig);
          } else {
            allOK = false;
          }
        } else {
          allOK = false;
        }
      }

      // Runs even when some sensors had no match.
      instrumentStatus.setInstrumentConfig(instrumentConfig);
    }

    return allOK;
  }

  A5xCurrentStatus() {
  }

  public A5xInstrumentConfig getInstrumentConfig() {
    return instrumentConfig;
  }

  /**
   * A null or empty custom name falls back to the config's name. Without a config the custom name
   * is returned as it is, so an empty custom name with no config returns the empty string.
   */
  public String getDisplayName() {
    String displayName = this.customName;
    if ((this.customName == null || this.customName.length() == 0) && this.instrumentConfig != null) {
      displayName = this.instrumentConfig.getName();
    }

    return displayName;
  }

  public boolean isShutDown() {
    return this.shutDown;
  }

  public boolean isAvailable() {
    return this.available;
  }

  public A5xInstrumentStatus getInstrumentStatus() {
    return instrumentStatus;
  }

  /* package */ void setInstrumentConfig(A5xInstrumentConfig instrumentConfig) {
    // The link result is dropped here; setInstrumentStatus returns it.
    this.instrumentConfig = instrumentConfig;
    linkSensorConfigs();
  }

  /* package */ boolean setInstrumentStatus(A5xInstrumentStatus instrumentStatus) {
    this.instrumentStatus = instrumentStatus;
    return linkSensorConfigs();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getName() {
    return name;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isConnecting() {
    return connecting;
  }

  private A5xCurrentStatus(Parcel in) {
    // Reads fields in exactly the order writeToParcel writes them, so a change to one must be made
    // in the other as well. Booleans travel as a byte, with 1 meaning true.
    paired = in.readByte() == 1;
    connecting = in.readByte() == 1;
    connected = in.readByte() == 1;
    shutDown = in.readByte() == 1;
    name = in.readString();
    model = in.readString();
    instrumentConfig = in.readParcelable(A5xInstrumentConfig.class.getClassLoader());
    instrumentStatus = in.readParcelable(A5xInstrumentStatus.class.getClassLoader());
    available = in.readByte() == 1;
    customName = in.readString();

    // Links the freshly read status to the freshly read config.
    linkSensorConfigs();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (paired ? 1 : 0));
    dest.writeByte((byte) (connecting ? 1 : 0));
    dest.writeByte((byte) (connected ? 1 : 0));
    dest.writeByte((byte) (shutDown ? 1 : 0));
    dest.writeString(name);
    dest.writeString(model);
    dest.writeParcelable(instrumentConfig, flags);
    dest.writeParcelable(instrumentStatus, flags);
    dest.writeByte((byte) (available ? 1 : 0));
    dest.writeString(customName);
  }

  /**
   * The two required methods delegate to the createStatus and newStatusArray helpers.
   */
  public static final Parcelable.Creator<A5xCurrentStatus> CREATOR
          = new Parcelable.Creator<A5xCurrentStatus>() {
    public A5xCurrentStatus createStatus(Parcel in) {
      return new A5xCurrentStatus(in);
    }

    @Override
    public A5xCurrentStatus createFromParcel(Parcel in) {
      return createStatus(in);
    }

    public A5xCurrentStatus[] newStatusArray(int size) {
      return new A5xCurrentStatus[size];
    }

    @Override
    public A5xCurrentStatus[] newArray(int size) {
      return newStatusArray(size);
    }
  };
}
