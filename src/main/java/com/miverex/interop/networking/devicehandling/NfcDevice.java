/*
 * Holds a scanned NFC tag together with the messages read from it, and carries both through a
 * parcel. writeToParcel writes the tag, then a message count, then each message, and CREATOR reads
 * the same sequence back. A null or empty message array is written as count 0, and both come back
 * as null.
 */
package com.miverex.interop.networking.devicehandling;

import android.nfc.Tag;
import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.interop.networking.nfc.NfcMessage;

public class NfcDevice implements INfcDevice {
    public static final Parcelable.Creator<NfcDevice> CREATOR
            = new Parcelable.Creator<NfcDevice>() {

        @Override
        public NfcDevice createFromParcel(Parcel in) {
            return readNfcDevice(in);
        }

        @Override
        public NfcDevice[] newArray(int size) {
            return newNfcDeviceArray(size);
        }

        private NfcDevice[] newNfcDeviceArray(int size) {
            return new NfcDevice[size];
        }

        private NfcDevice readNfcDevice(Parcel in) {
            // The tag is read first because writeToParcel writes it first; each message then
            // follows the count.
            Tag tag = Tag.CREATOR.createFromParcel(in);
            int numMessages = in.readInt();
            NfcMessage[] messages = null;
            if (numMessages > 0) {
                messages = new NfcMessage[numMessages];
                for (int i = 0; i < numMessages; i++) {
                    messages[i] = NfcMessage.CREATOR.createFromParcel(in);
                }
            }

            return new NfcDevice(tag, messages);
        }
    };

    private final Tag tag;
    private final NfcMessage[] messages;

    public NfcDevice(Tag tag, NfcMessage[] messages) {
        this.tag = tag;
        this.messages = messages;
    }

    @Override
    public NfcMessage[] getMessages() {
        return messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashing follows the tag alone; the messages are not included.
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        tag.writeToParcel(out, flags);
        // With three messages this writes the tag, the int 3, then messages 0 to 2 in order.
        if (messages != null) {
            out.writeInt(messages.length);
            for (int i = 0; i < messages.length; i++) {
                messages[i].writeToParcel(out, flags);
            }
        } else {
            out.writeInt(0);
        }
    }
}
