package stubs.instrument;

import android.nfc.Tag;
import android.nfc.tech.NfcV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.util.Arrays;

/**
 * STAND-IN part of the host: the phone's NFC-V reader, which Robolectric lacks. Reading blocks
 * (ISO 15693 read single block 0x20, read multiple blocks 0x23) answers from the tag image of the
 * {@link StandInInstrument} whose tag was tapped.
 */
@Implements(NfcV.class)
public class ShadowInstrumentTag extends ShadowBasicTagTechnology {
    @RealObject
    private NfcV nfcV;

    @Implementation
    protected byte[] transceive(byte[] command) {
        Tag tag = nfcV.getTag();
        StandInInstrument instrument = StandInInstrument.forTag(tag.getId());
        byte[] image = instrument.tagImage();
        int uidLength = tag.getId().length;
        // Any command except 0x23 gets a one-block read answer here, whereas a real tag acts on
        // the command's code.
        int block = command[2 + uidLength] & 0xFF;
        // Read Multiple Blocks (0x23) carries the number of blocks less one
        int count = command[1] == 0x23 ? (command[3 + uidLength] & 0xFF) + 1 : 1;
        byte[] response = new byte[1 + 4 * count];
        for (int i = 0; i < count; i++) {
            // each block's bytes go out in the reverse order, as the tag sends them
            for (int b = 0; b < 4; b++) {
                int at = (block + i) * 4 + b;
                response[1 + i * 4 + 3 - b] = at < image.length ? image[at] : 0;
            }
        }
        return response;
    }

    static byte[] idOf(String address) {
        String[] parts = address.split(":");
        byte[] id = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            id[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return id;
    }

    static boolean sameId(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
