/*
 * A parcelable NFC device exposing the messages read from its tag.
 */
package com.miverex.interop.networking.devicehandling;

import android.os.Parcelable;

import com.miverex.interop.networking.nfc.NfcMessage;

public interface INfcDevice extends Parcelable {

    NfcMessage[] getMessages();
}
