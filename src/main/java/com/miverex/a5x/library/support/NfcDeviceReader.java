/*
 * Turns the messages read from an NFC tag into a Bluetooth device. It scans the tag's messages for
 * a pairing message, parses that payload as a protobuf Bluetooth record, and builds the device
 * through a factory. getFactory picks the factory, preferring customFactory when it is set and
 * otherwise a default that constructs BtDevice.
 */
package com.miverex.a5x.library.support;

import app.protocol.TagMessages;
import app.bluetooth.BluetoothProto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.BtDevice;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.INfcDevice;
import com.miverex.interop.networking.nfc.NfcTagReader;
import com.miverex.interop.networking.nfc.NfcMessage;

/**
 * Contains operations for retrieving data from an INfcDevice
 *
 */
public class NfcDeviceReader {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "com.miverex.a5x.library.a.c";

    private static BtDeviceFactory customFactory;
    private static BtDeviceFactory defaultFactory = new DefaultBtDeviceFactory();

    /**
     * Falls back to the default factory whenever customFactory is null, so callers always get a
     * usable factory.
     */
    public static BtDeviceFactory getFactory() {
        if(customFactory == null) {
            return defaultFactory;
        }
        return customFactory;
    }

    private static class DefaultBtDeviceFactory implements BtDeviceFactory {

        @Override
        public IBtDevice createDevice(String address, String name) {
            return new BtDevice(address, name);
        }
    }

    public interface BtDeviceFactory {
        IBtDevice createDevice(String address, String name);
    }

    /**
     * Returns a bluetooth device based on the first {@link com.miverex.interop.networking.nfc.NfcMessage} in {@code device}
     * with a {@code MessageKind} BT_PAIRING_MSG that can be parsed.
     * @param device The NFC device that was read.
     * @return An IBtDevice, or null if none was found
     */
    public static IBtDevice readPairingDevice(final INfcDevice device) {
        if(device != null) {
            Logger.debug(TAG, "Found nfc device");
            // A null or empty message array skips the loop and ends in the null return.
            if(device.getMessages() != null && device.getMessages().length > 0) {
                for(NfcMessage msg : device.getMessages()) {
                    Logger.debug(TAG, "Found: " + msg.getType() + " - " + NfcTagReader.hexDump(msg.getPayload()));
                    // Messages of any other kind are only logged and then skipped.
                    if(msg.getType() == TagMessages.MessageKind.BT_PAIRING_MSG) {
                        try {
                            final BluetoothProto.BluetoothDevice2 res = BluetoothProto.BluetoothDevice2.parseFrom(msg.getPayload());

                            //read device name if present
                            String deviceName = null;
                            if(res.hasDeviceName()) {
                                deviceName = res.getDeviceName();
                            }

                            // The address bytes are hex-dumped, trimmed, and each whitespace
                            // character is turned into a colon, so space-separated byte pairs
                            // become a colon-separated address; the name stays null when the
                            // record has none.
                            return getFactory().createDevice(NfcTagReader.hexDump(res.getBluetoothAddress()
                                            .toByteArray())
                                            .trim()
                                            .replaceAll("\\s", ":"), deviceName);
                        } catch (InvalidProtocolBufferException ex) {
                            // A payload that fails to parse is logged and the loop moves on to the
                            // next message, so a later valid pairing message can still be used.
                            Logger.error(TAG, "Error reading tag info", ex);
                        }
                    }
                }
            }
        }
        // Reached when the device is null, has no messages, or has no pairing message that parses.
        return null;
    }
}
