/*
 * Anything that exposes its bytes; the packet and listener types build on it.
 */
package com.miverex.interop.networking.framing;

public interface DataHolder {
    byte[] getData();
}
