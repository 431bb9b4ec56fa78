/*
 * A parcelable device that opens a Transport from a Context and reports whether it is connected.
 */
package com.miverex.interop.networking.devicehandling;

import android.content.Context;
import android.os.Parcelable;

import com.miverex.interop.networking.connection.Transport;

import java.io.IOException;

public interface IDevice extends Parcelable {

    Transport connect(Context context) throws IOException;

    boolean isConnected();
}
